package com.zoho.llm_interface.prompts;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Supplies schema-generation prompts. Every call reads llmType, and it drives both the template
 * choice and the model set on the chat. A null value matches neither LLMType.ZIA nor
 * LLMType.OPEN_AI, so it leads to the generic template and no setModel call.
 */
public class PromptProviderImpl implements PromptProvider {

    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * Public and mutable. Each call reads the current value, so assigning it between calls
     * switches templates and models for later calls.
     */
    public LLMType llmType;

    // Builds the chat for an app schema prompt: the template is chosen by whether image content,
    // file content or integrated services are given, and the model by the LLM type.
    @Override
    public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, Set<String> services, String imageDescription, List<AppImage> images, String fileContent, App app, UseCase modifiedUseCase, int noOfFieldsPerForm, boolean isNewPrompt) throws Exception {
        // The chat exists before any branch runs. This method adds exactly one user message to it,
        // at the end.
        Chat chat = getChatInstance(null);
        String prompt;
        // Starts as an empty string rather than null, so the %s slots below print nothing when
        // neither fill branch applies. String.format would render a null reference as the text
        // null.
        String templateContent = "";
        // This block only prepares templateContent; the prompt itself is chosen further down. This
        // first case needs an image description and at least one service. Its text is consumed
        // only by the services prompt near the end, because the image-only prompt requires
        // services to be exactly null.
        if (imageDescription != null && services != null && !services.isEmpty()) {
            // Each heading is added only when its text is non-blank, so blank input leaves no
            // empty section behind.
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }
            if (!Util.isBlank(imageDescription)) {
                // Appended with += so it follows the description when both exist. When the
                // description is blank, templateContent is still "" and this becomes the whole
                // block. Example: description "Fleet app" and image text "Form A" give "App Image
                // Description:\nFleet app\n\nImage(s)'s Content:\nForm A\n\n".
                templateContent += String.format("Image(s)'s Content:\n%s\n\n", imageDescription);
            }
        } else if (appDescription != null && !Util.isBlank(appDescription) && imageDescription == null && fileContent == null) {
            // Reached only when there is no image description and fileContent is null, so any
            // non-null fileContent keeps this block from running. The items are dash-prefixed and
            // end in a blank line so they read as a list under "# Inputs:" in the services prompt,
            // and "- Predefined Tables:" then starts on its own line.
            templateContent = String.format("""
                            - Application Description: %s
                            
                            """,
                    appDescription);
            // Use cases are serialized as JSON here, while the other prompts use
            // UseCase.getUseCasesString. This part is added only together with a non-blank
            // description, so use cases alone never reach templateContent.
            templateContent += String.format("""
                            - Key Use Cases: %s
                            
                            """,
                    UseCase.convertUseCasesToJSON(useCases));
        }
        // Prompt selection runs in a fixed order: image-only (image description present and
        // services exactly null), then non-empty file content, then the LLMType.ZIA prompt when
        // isNewPrompt is false, then the generic prompt, which is replaced when services are
        // present. Reordering changes which prompt wins when several inputs are given. An image
        // description with a non-null but empty services set skips this branch.
        if (imageDescription != null && services == null) {
            // With services null and an image description present, neither fill branch above runs.
            // templateContent is therefore "" here, and the OBJECTIVE heading directly follows the
            // context paragraph. The datatype list and output_format block match those in the
            // other templates.
            prompt = String.format("""
                            **#CONTEXT:**
                            You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).

                            %s**#OBJECTIVE:**
                            Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).

                            **#RESPONSE EXPECTATIONS & RULES:**

                            **Image's Content Analysis**:
                            Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.
                            Identify the key objects, actions, and decision points shown in the flowchart.

                            **Schema Design**:
                            Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).
                            Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).
                            Include appropriate **datatypes** for each column by referring the supported datatypes given below.
                            Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.
                            **Exclude system-managed** fields such as:
                            \tcreated_at, modified_at
                            \tcreated_by, modified_by
                            \tAny platform-managed metadata (e.g., record owner, last updated time)

                            **Platform Integration:**
                            Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.
                            Ensure your schema design can **seamlessly support these modules** without duplicating functionality.

                            **Logical Coverage:**
                            Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).
                            Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).

                            **#OUTPUT:** \s
                            Database Schema in the requested custom format.

                            <column_datatype>
                            column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                            <column_datatype>
                            <output_format>
                            Schema: <Schema name>;
                            <suggested Table Name>{
                            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                            }
                            <output_format>

                            **#Examples:**
                            <Example_1>
                            Schema: employee_management;

                            employee{
                            employee_id(number),
                            name(person_name),
                            email(email),
                            address(address),
                            phone_number(phone_number),
                            date_of_birth(date),
                            gender(picklist[male,female,other]),
                            department(picklist[HR,finance,IT,marketing]),
                            designation(picklist[manager,assistant_manager,executive,trainer,intern]),
                            hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                            }
                            attendance{
                            attendance_id(number),
                            employee(lookup[name],No, employee, many_to_one),
                            date(date),
                            time_in(time),
                            time_out(time, Yes)
                            }
                            <Example_1>

                            <Example_2>
                            Schema: library_management;
                            book{
                            title(text),
                            author(person_name),
                            isbn(text),
                            publication_date(date),
                            genre(picklist[fiction,non-fiction,science,history,biography]),
                            available_copies(number),
                            total_copies(number),
                            book_id(text)
                            }
                            member{
                            name(person_name),
                            email(email),
                            phone_number(phone_number),
                            address(address),
                            membership_id(text),
                            registration_date(date),
                            membership_type(picklist[regular,premium]),
                            active_status(boolean)
                            }
                            loan{
                            member(lookup[membership_id],No, member, many_to_one),
                            book(lookup[book_id],No, book, many_to_one),
                            loan_date(date),
                            due_date(date),
                            return_date(date, Yes),
                            fine_amount(currency)
                            }
                            fine{
                            loan(lookup[loan_id],No, loan, one_to_one),
                            fine_amount(currency),
                            paid_status(boolean),
                            payment_date(date, Yes)
                            }
                            <Example_2>

                            **#Note:**
                            Ensure that the provided output is in the desired output format.
                            Provide only the output without any explanations.""", templateContent);
        } else if (Util.isNotEmpty(fileContent)) {
            // Argument order matters: fileContent fills the "File Content" slot and appDescription
            // fills "File Description". The escaped quotes put literal triple quotes into the text
            // block, which delimit each input. templateContent plays no part in this prompt, and a
            // null appDescription prints as the text null.
            prompt = String.format("""
                            For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module.\s
                            
                            File Content:
                            \"\"\"
                            %s
                            \"\"\"
                            
                            File Description:
                            \"\"\"
                            %s
                            \"\"\"
                            
                            <column_datatype>
                            boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                            </column_datatype>
                            
                            <output_format>
                            Schema: <Schema name>;
                            <suggested Table Name>{
                            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                            }
                            </output_format>
                            
                            <example>
                            Schema: employee_management;
                            employee{
                            name(person_name),
                            email(email),
                            address(address),
                            phone_number(phone_number),
                            date_of_birth(date),
                            employee_id(number),
                            gender(picklist[male,female,other]),
                            department(picklist[HR,finance,IT,marketing]),
                            designation(picklist[manager,assistant_manager,executive,trainer,intern]),
                            hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                            }
                            attendance{
                            employee(lookup[name],No, employee, many_to_one),
                            date(date),
                            time_in(time),
                            time_out(time, Yes)
                            }
                            performance{
                            employee(lookup[name],No, employee, many_to_one),
                            evaluation_date(date),
                            performance_score(number),
                            feedback(large_text)
                            }
                            </example>
                            
                            OUTPUT only the schema without any explanation.""",
                    fileContent, appDescription);
        } else if (LLMType.ZIA.equals(llmType) && !isNewPrompt) {
            // Arguments bind in order: %d takes noOfFieldsPerForm, and the two %s take the
            // description and the use-case string. The \s escapes keep trailing spaces that a text
            // block would otherwise strip. This prompt does not draw on services or
            // templateContent, so services given with this LLM type do not reach the model.
            prompt = String.format("""
                            For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables.Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description.\s

                            App Description:
                            \"\"\"
                            %s
                            \"\"\"

                            Use Cases:
                            \"\"\"
                            %s
                            \"\"\"

                            column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s

                            Desired Output:
                            \"\"\"
                            Schema: <Schema name>;
                            <suggested Table Name>{
                            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
                            gender(picklist[male,female,other]),
                            department(picklist[HR,finance,IT,marketing]),
                            designation(picklist[manager,assistant_manager,executive,trainer,intern]),
                            hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                            }
                            attendance{
                            attendance_id(number),
                            employee(lookup[name],No, employee, many_to_one),
                            date(date),
                            time_in(time),
                            time_out(time, Yes)
                            }
                            \"\"\"
                            Do not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10.\s
                            """,
                    noOfFieldsPerForm,
                    appDescription,
                    UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
        } else {
            // The fallback for every case above that did not match, so OPEN_AI and any other
            // non-ZIA type always end here unless image-only or file input applies. isNewPrompt
            // has no effect on the template for those types. When services are present, this
            // string is built and then discarded below.
            prompt = String.format("""
                    <Context>
                    Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases.\s
                    Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
                    </Context>
                    
                    <rules>
                    1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.
                    2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.
                    3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
                    4. Generate at least 8 to 12 columns in each table EXCLUDING audit fields (or) tracking fields such as id, created_at, updated_at, created_by, updated_by, etc
                    5. DO NOT generate columns with sensitive fields like passwords, CVV, SSN, tokens, etc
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
                    <suggested Table Name>{
                    <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                    }
                    </output_format>
                    
                    <example>
                    Schema: employee_management;
                    employee{
                    name(person_name),
                    email(email),
                    address(address),
                    phone_number(phone_number),
                    date_of_birth(date),
                    employee_id(number),
                    gender(picklist[male,female,other]),
                    department(picklist[HR,finance,IT,marketing]),
                    designation(picklist[manager,assistant_manager,executive,trainer,intern]),
                    hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                    }
                    attendance{
                    employee(lookup[name],No, employee, many_to_one),
                    date(date),
                    time_in(time),
                    time_out(time, Yes)
                    }
                    performance{
                    employee(lookup[name],No, employee, many_to_one),
                    evaluation_date(date),
                    performance_score(number),
                    feedback(large_text)
                    }
                    </example>
                    
                    OUTPUT only the schema without any explanation.""", appDescription, UseCase.getUseCasesString(useCases));
            // Replaces the generic prompt entirely when at least one service is given. This prompt
            // has no use-case slot of its own, so the description, use cases or image text reach
            // it only through templateContent. If neither fill branch ran, the inputs list holds
            // only the predefined tables.
            if (services != null && !services.isEmpty()) {
                // The first %s is templateContent, placed right after "# Inputs:". The second is
                // the predefined-table text built from integrationMeta and services. The rules
                // tell the model to reference those tables only through lookups and to leave them
                // out of its output.
                prompt = String.format("""
                                Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
                                
                                # Inputs:
                                %s- Predefined Tables:\s
                                %s
                                
                                **Schema Design**:
                                Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).
                                Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).
                                Include appropriate **datatypes** for each column by referring the supported datatypes given below.
                                Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.
                                \tAny platform-managed metadata (e.g., record owner, last updated time)
                                
                                **Platform Integration:**
                                Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.
                                Ensure your schema design can **seamlessly support these modules** without duplicating functionality.
                                
                                **Logical Coverage:**
                                Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).
                                Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).
                                
                                # Column Requirements:
                                \t1. Define 5-10 columns per table
                                \t2. Base field: `<column_name>(<type>)` (e.g., full_name)
                                \t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`
                                \t4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                                \t5. Do NOT redefine predefined table fields
                                \t6. ** Never include **:
                                \t\t- System fields: id, createdBy, updatedAt, etc
                                \t\t- Sensitive datas: passwords, CVV, SSN, tokens
                                # Table Requirements:
                                \t1. Use snake_case only for new table names
                                \t2. Predefined tables are already generated based on provided descriptions and use cases.\s
                                \t3. USE Predefined tables only for lookup relations. Do NOT include these tables in the output, either verbatim or reformatted
                                
                                # Connection Rules:
                                \t- All tables (new/predefined) can reference each other
                                \t- New tables MUST CONNECT to predefined tables via lookups where applicable
                                \t- DO NOT leave any table dangling.
                                \t- Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier
                                \t- Use exact values for refer with predefined tables
                                \t- Cardinality must match use case requirements
                                
                                # Output Requirements:
                                \t- DO NOT use Markdown or any formatting like **bold**, bullet points, or headers.\t- Output EXACTLY in this format
                                Schema: <Schema name>;
                                <suggested Table Name>{
                                <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                }
                                \t- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup
                                # Examples:
                                Schema: claim_management_system;
                                Claims{
                                claim_id(autonumber),
                                client(lookup[Last Name], Yes, Zoho CRM::contacts, many_to_one),
                                policy_details(lookup[Customer Display Name], Yes, Zoho Books::customers, many_to_one),
                                claim_amount(currency),
                                claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),
                                claim_date(date),
                                documents(large_text),
                                payment_reference(lookup[Payment Date], Yes, Zoho Invoice::customer_payment|, many_to_one),
                                eligibility_status(boolean)
                                }
                                
                                Task_Management{
                                claim(lookup[claim_id],No, Claims, many_to_one),
                                task_description(text),
                                assigned_to(text),
                                due_date(date),
                                task_status(picklist[Not Started,In Progress,Completed]),
                                priority(picklist[Low,Medium,High])
                                }
                                
                                Claim_Status_Tracking{
                                claim(lookup[claim_id],No, Claims, many_to_one),
                                status_update(large_text),
                                update_date(datetime),
                                updated_by(text)
                                }
                                
                                Audit_Logging{
                                claim(lookup[claim_id],No, Claims, many_to_one),
                                action_taken(text),
                                action_date(datetime),
                                performed_by(text)
                                }
                                
                                Customers{
                                avatax_exemption_number(text),
                                avatax_use_code(text),
                                billing_address_attention(text),
                                billing_address_city(text),
                                billing_address_country(text),
                                billing_address_fax_number(text),
                                billing_address_phone(text),
                                billing_address_state(text),
                                billing_address_street1(text),
                                billing_address_street2(text),
                                billing_address_zip_code(text),
                                company_name(text),
                                country_code(text),
                                created_time(datetime),
                                credit_limit(decimal),
                                customer_display_name(text),
                                exchange_rate(decimal),
                                facebook(text),
                                gst_number(text),
                                last_modified_time(datetime),
                                legal_name(text),
                                opening_balance_amount(decimal),
                                outstanding_receivable_amount(decimal),
                                owner_id(text),
                                pan(text),
                                remarks(large_text),
                                shipping_address_attention(text),
                                shipping_address_city(text),
                                shipping_address_country(text),
                                shipping_address_fax_number(text),
                                shipping_address_phone(text),
                                shipping_address_state(text),
                                shipping_address_street1(text),
                                shipping_address_street2(text),
                                shipping_address_zip_code(text),
                                status(text),
                                tax_exemption_code(text),
                                tax_percentage(text),
                                tax_regime(text),
                                tax_registration_number(text),
                                twitter(text),
                                unused_credits_receivable_amount(decimal),
                                vat_registration_number(text),
                                vat_treatment(text)
                                }
                                Answer concisely without any explanations and descriptions
                                STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.""",
                        templateContent,
                        constructIntegrationMetaInAppSchemaFormat(integrationMeta, services));
            }
        }
        // The model is set only for OPEN_AI, and for ZIA when isNewPrompt is true; that ZIA
        // pairing applies whichever template was chosen, including the image and file prompts. The
        // ZIA prompt used when isNewPrompt is false, and any other type, keep whatever model the
        // chat already carries.
        if (LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
        } else if (LLMType.ZIA.equals(llmType) && isNewPrompt) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }
        // java.util.logging fills {0} with the prompt at INFO level, so the full text is written
        // to the log. That includes any file content and descriptions passed in.
        LOGGER.log(Level.INFO, "AppSchema Prompt: {0}", prompt);
        // The whole prompt goes as a single user text message; no system message is added here.
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }
}
