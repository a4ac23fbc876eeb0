package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Builds the prompt text and Chat requests for industry detection, service and module selection,
 * and schema generation. Apart from the static logger, the only state is llmType.
 */
public class PromptProviderImpl implements PromptProvider {

    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());

    /**
     * This is set from outside the class. Only ZIA changes behaviour here: it gets a different
     * service-selection prompt and a fixed model in both selection methods. A null value behaves
     * like any type other than ZIA.
     */
    public LLMType llmType;

    @Override
    public String getIntegAppGenerationFormSystemPrompt() {
        // The \s escapes keep the trailing spaces that a text block would otherwise strip from
        // line ends.
        final String integAppNoteAboutBuiltInFunctionalities = """
            As a Data Model designer using the Zoho Creator Platform, your task is to effectively utilize the built-in functionalities ( with separate tables and columns provided by Zoho Creator)  to create detailed database schema definition on Zoho Creator.\s

            Built In Functionalities:
            Audit Fields\s
            Reporting\s
            Workflows\s
            Actions can be notifications, email, sms or field updates.
            Workflow Types:
              Form Workflows
              Record Workflows\s
              Schedule Workflows\s
            Business Process Automation (stages and transitions)
            Integration Fields (integrated_service_lookup)\s
            Lookup Fields (lookup)
            Push Notifications and Emails

            Built in functionalities has separate tables provided by Zoho Creator platform. Hence, Refrain from considering them in the data model.\s""";

        // Formatting with a lone "%s" returns the note unchanged. The argument is not scanned for
        // format specifiers, so percent signs in the note are harmless.
        return String.format("%s",

                integAppNoteAboutBuiltInFunctionalities);

    }

    @Override
    public Chat getIndustryInfoPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Unlike the two selection prompts, this one passes the images list on to the chat.
        Chat chat = getChatInstance(images);

        // The services list sits directly before "- NA" with no separator, so NA starts its own
        // bullet only if that text ends with a line break. The three %s take the list, the
        // description and the use cases, in that order. Any literal percent sign added to this
        // template must be written as %% or String.format throws.
        String prompt = String.format("""
                Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:

                ### Determine the Industry
                Classify the application into **one primary industry** from the predefined list:
                - %s- NA

                If any service is explicitly mentioned, prioritize its inclusion and do not return "NA."
                If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.

                Input Format

                App Description:
                %s

                Use Cases:
                %s

                Rules:
                    Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
                    Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.
                    Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.
                \tNA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.

                Output Format

                If the industry is identified as "NA":
                {"industry": "NA"}
                Otherwise:
                {
                  "industry": "<Primary Industry>",
                  "services": ["<Service1>", "<Service2>", ...],
                  "cross_industry_services": ["<Service1>", "<Service2>", ...]
                }
                Example 1
                Input:
                  App Description:
                  A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.

                  Use Cases:
                  [{"title":"Manage client relationships","description":"Track and organize client interactions and sales pipelines."},
                  {"title":"Track project progress","description":"Assign tasks and milestones for each client project and track progress collaboratively."}]

                Output:
                  {
                    "industry": "Sales and Marketing",
                    "services": ["ZohoCRM", "SalesForce"],
                    "cross_industry_services": ["Zoho Projects"]
                  }
                Example 2
                Input:
                  App Description:
                  "A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing."

                  Use Cases:
                      Create and assign tasks to team members with deadlines.
                      Track project progress using Gantt charts and Kanban boards.
                      Integrate real-time chat for seamless team communication.

                Output:
                  {
                    "industry": "Project Management and Collaboration",
                    "services": ["Zoho Projects"]
                  }
                Example 3
                Input:
                  App Description:
                  Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.
                \s\s
                  Use Cases:
                  [{"Tenant Management" : "Manage and store detailed information about tenants for easy access."},
                    {"Rent Payment Tracking" : "Track and record rent payments to ensure timely collection."},
                    {"Maintenance Request Handling" : "Facilitate tenant requests for property maintenance and repairs."},
                    {"Lease Agreement Management" : "Store and manage lease agreements for each property and tenant."}]

                Output:
                  {"industry": "NA"}

                Provide only the JSON as requested in the output format without any explanation of surrounding text.""",
                constructServicesListForIndustryFilter(integrationMeta), appDescription, UseCase.convertUseCasesToJSON(useCases));

        // The full prompt, including the user's description and use cases, is written to the log
        // at INFO level. The {0} pattern is filled through MessageFormat, and only the pattern is
        // parsed, so braces in the prompt do not disturb it.
        LOGGER.log(Level.INFO, "Prompt for Industry Info: {0}", prompt);
        // The prompt goes in as a single user text message after it is fully built. Any change to
        // the prompt after this line would not reach the chat.
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

        return chat;
    }

    @Override
    public Chat getServiceSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // No images are attached to this chat; image information reaches the prompt only as the
        // imagesContent text.
        Chat chat = getChatInstance(null);

        String templateContent = "";
        // A non-null imagesContent switches to image mode. The description is labelled as an image
        // description and the use cases are left out. Even an empty imagesContent picks this mode;
        // it only skips the content section.
        if (imagesContent != null) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                // Here the description is labelled as an image description, matching the
                // image-mode wording of the template.
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }
            if (!Util.isBlank(imagesContent)) {
                templateContent = templateContent + String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else {
            // In text mode the use cases are added only together with a non-blank description.
            // With a null or blank description, templateContent stays empty and "# Inputs" is
            // followed directly by "# Output Format".
            if (appDescription != null && !Util.isBlank(appDescription)) {
                if (appDescription != null && !Util.isBlank(appDescription)) {
                    templateContent = String.format("- Application Description: %s\n\n", appDescription);
                }
                // Use cases are converted to JSON only in text mode; in image mode they are not
                // sent at all.
                templateContent = templateContent + String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
            }
        }

        // The %s for the inputs sits right against "# Output Format", so the trailing "\n\n" of
        // each input section supplies the blank line before that heading. For example, the
        // description "Payroll" with one use case gives "- Application Description: Payroll\n\n-
        // Key Use Cases: ...\n\n# Output Format".
        String prompt = String.format("""
                Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List

                # Industries List
                %s

                # Inputs
                %s# Output Format
                If the industry is identified as "NA":
                {"industry": "NA"}
                Otherwise:
                {
                  "industry": "<Primary Industry>"
                }

                Provide only the JSON as requested in the output format without any explanation of surrounding text""",
                constructServicesListForIndustryFilter(integrationMeta), templateContent
        );

        // Enums are compared with ==, so a null llmType falls through to the generic prompt and no
        // model is set here.
        if (LLMType.ZIA == llmType) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
            // For ZIA the generic prompt built above is thrown away and replaced by this one, so
            // edits to the generic template have no effect for that type. The industry list is
            // built again from integrationMeta for this call.
            prompt = String.format("""
                    # Task
                    Identify the primary industry for this application based on the User Provided Application description and use cases given below. check if it is available in the industries list and Return "NA" if no match exists in the Industries List. If explicitly mentioned services match an industry, prioritize that industry.

                    # Industries List

                    ```%s```
                    Industry List is in the following format:
                    {
                      <Industry name> : [<Services>]
                    }


                    # Examples

                    ## Example 1
                    **User Provided Application Description:**
                    ```
                    Sales Lead Management System
                    - Track customer interactions
                    - Manage sales pipeline
                    - Zoho CRM integration for contact synchronization
                    - Email campaign automation
                    ```

                    **Key Use Cases:**
                    ```json
                    [{"Lead Tracking":"Monitor and track potential customers through sales funnel"},{"Contact Management":"Store and organize customer contact information"}]
                    ```

                    **Output:**
                    ```json
                    {"industry": "CRM & Contact Management"}
                    ```

                    ## Example 2
                    **User Provided Application Description:**
                    ```
                    Employee Time Tracking Portal
                    - Clock in/out functionality
                    - Project time allocation
                    - Weekly timesheet reports
                    - Integration with Slack for notifications
                    ```

                    **Key Use Cases:**
                    ```json
                    [{"Time Logging":"Record employee work hours"},{"Project Time Tracking":"Allocate hours to specific projects"}]
                    ```

                    **Output:**
                    ```json
                    {"industry": "NA"}
                    ```

                    ---


                    # User Provided Application Description:\s

                    '''
                    %s

                    # Output Format
                    Return JSON only, no explanations:
                    ```json
                    {"industry": "NA"}
                    ```
                    or
                    ```json
                    {"industry": "<Primary Industry within the Industry list above>"}
                    ```""",
                    constructServicesListForIndustryFilter(integrationMeta), templateContent);
        }

        // The ZIA prompt replaces the generic one before this point, so the log shows the text
        // actually sent.
        LOGGER.log(Level.INFO, "Prompt for Service selection: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getModuleSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta, String service) {
        // No images are attached to this chat; image information reaches the prompt only as the
        // imagesContent text.
        Chat chat = getChatInstance(null);

        // This builds the same input layout as getServiceSelectionPrompt, and both templates place
        // it right before "# Output Format". Keep the two blocks in step.
        String templateContent = "";
        if (imagesContent != null) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }
            if (!Util.isBlank(imagesContent)) {
                templateContent = templateContent + String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                if (appDescription != null && !Util.isBlank(appDescription)) {
                    templateContent = String.format("- Application Description: %s\n\n", appDescription);
                }
                templateContent = templateContent + String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
            }
        }

        // The model is asked for "Service::module" strings. The list it chooses from comes from
        // constructModulesListForIndustryFilter, restricted by the given service.
        String prompt = String.format("""
                Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.

                # Services List with Modules
                %s

                # Inputs
                %s# Output Format
                {
                "modules": ["Service::module", "Service::module", ...]
                }

                Provide only the JSON as requested in the output format without any explanation of surrounding text""",
                constructModulesListForIndustryFilter(integrationMeta, service), templateContent
        );

        LOGGER.log(Level.INFO, "Prompt for Module selection: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        // For ZIA only the model changes here. The prompt text is the same for every type, unlike
        // in service selection.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
        }
        return chat;
    }

    /**
     * The input picks one of four prompts: images with use cases; images with a description that
     * is not just whitespace; images alone; and, when images is null or empty, the
     * description-and-use-cases prompt at the end.
     */
    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> images, int noOfFieldsPerForm) {

        // A non-empty images list is what leads into the three image prompts. Null and empty lists
        // are treated alike.
        if (images != null && images.size() > 0) {
            if (useCases != null && useCases.size() > 0) {
                // In this branch appDescription is presented as the image description, and
                // noOfFieldsPerForm fills both column-count placeholders. The \"\"\" escapes emit
                // literal triple quotes, which unescaped would close the text block.
                return String.format(
                        """
                                Analyze the given image based on the application creation context.
                                For the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.

                                Image Description:
                                \"\"\"
                                %s
                                \"\"\"

                                Use Cases:
                                \"\"\"
                                %s
                                \"\"\"

                                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s

                                Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references.\s

                                Desired Output:
                                \"\"\"
                                Schema: <Schema name>;
                                <Table Link Name>[Table Display Name]{
                                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                }
                                \"\"\"


                                Example Output:
                                \"\"\"
                                Schema: employee_management;

                                employee{
                                employee_id(number),
                                name(person_name),
                                email(email),
                                address(address),
                                phone_number(phone_number),
                                date_of_birth(date),
                                gender[Gender](picklist[male,female,other]),
                                department[Department](picklist[HR,finance,IT,marketing]),
                                designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                                hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                                }
                                attendance{
                                attendance_id(number),
                                employee(lookup[name],No, employee, many_to_one),
                                date(date),
                                time_in(time),
                                time_out(time, Yes)
                                }
                                \"\"\"
                                """,
                        noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm
                );
            } else if (appDescription != null && appDescription.trim().length() != 0) {
                // This is reached only with images and no use cases. Because of the trim, a
                // description of only whitespace counts as absent and falls to the images-only
                // prompt.
                return String.format(

                        """
                                Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).

                                1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
                                2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
                                3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
                                4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
                                5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
                                6. MUST return only the schema in the specified output_format without any explanation or description.

                                <app_description>
                                %s
                                <app_description>

                                <column_datatype>
                                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                                <column_datatype>
                                <output_format>
                                Schema: <Schema name>;
                                <Table Link Name>[Table Display Name]{
                                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                }
                                <output_format>

                                <Example>
                                Schema: employee_management;

                                employee{
                                employee_id(number),
                                name(person_name),
                                email(email),
                                address(address),
                                phone_number(phone_number),
                                date_of_birth(date),
                                gender[Gender](picklist[male,female,other]),
                                department[Department](picklist[HR,finance,IT,marketing]),
                                designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                                hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                                }
                                attendance{
                                attendance_id(number),
                                employee(lookup[name],No, employee, many_to_one),
                                date(date),
                                time_in(time),
                                time_out(time, Yes)
                                }
                                <Example>
                                """, appDescription);
            } else {
                // This is fixed text with no placeholders. It is used when images are present but
                // both the use cases and the description are missing.
                return """
                        Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).

                        1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
                        2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
                        3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
                        4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
                        5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
                        6. MUST return only the schema in the specified output_format without any explanation or description.

                        <column_datatype>
                        column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                        <column_datatype>
                        <output_format>
                        Schema: <Schema name>;
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        <output_format>

                        <Example>
                        Schema: employee_management;

                        employee{
                        employee_id(number),
                        name(person_name),
                        email(email),
                        address(address),
                        phone_number(phone_number),
                        date_of_birth(date),
                        gender[Gender](picklist[male,female,other]),
                        department[Department](picklist[HR,finance,IT,marketing]),
                        designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                        hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                        }
                        attendance{
                        attendance_id(number),
                        employee(lookup[name],No, employee, many_to_one),
                        date(date),
                        time_in(time),
                        time_out(time, Yes)
                        }
                        <Example>
                        """;

            }
        }
        // This is used whenever images is null or empty, whatever the state of the use cases or
        // description. The use cases go in through getUseCasesString here, not the JSON conversion
        // used by the other prompts. The "%s" values are inserted without escaping, so user text
        // with braces or tags lands in the prompt as written.
        return String.format(
                """
                        <Context>
                        Generate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
                        </Context>

                        <rules>
                        Ensure every table has a text-type identifier for lookups,
                        For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
                        Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.
                        </rules>

                        <app_description>
                        %s
                        </app_description>

                        <use_cases>
                        %s
                        </use_cases>

                        <column_datatype>
                        boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                        </column_datatype>

                        <output_format>
                        Schema: <Schema name>;
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        </output_format>

                        <example>
                        Schema: employee_management;
                        employee_profile[Employee Profile]{
                        name[Name](person_name),
                        email[Email](email),
                        address[Address](address),
                        phone_number[Phone Number](phone_number),
                        date_of_birth[Date Of Birth](date),
                        employee_id[Employee Id](number),
                        gender[Gender](picklist[male,female,other]),
                        department[Department](picklist[HR,finance,IT,marketing]),
                        designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                        hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                        }
                        attendance[Attendance]{
                        employee[Employee](lookup[name],No, employee_profile, many_to_one),
                        date[Date](date),
                        time_in[Time In](time),
                        time_out[Time Out](time, Yes)
                        }
                        performance[Performance]{
                        employee[Employee](lookup[name],No, employee_profile, many_to_one),
                        evaluation_date[Evaluation Date](date),
                        performance_score[Performance Score](number),
                        feedback[Feedback](large_text)
                        }
                        </example>

                        OUTPUT only the schema without any explanation.""", appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
    }


}
