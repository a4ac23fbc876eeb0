package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates as constant strings with %s slots, filled in order by
 * String.format-style calls. A literal percent sign added to any template would be read as a
 * format specifier and throw at fill time, so it must be written as %%. Values passed in as
 * arguments are not scanned for specifiers, so user text containing % is harmless there.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * Takes exactly three arguments, in this order: the inputs block, the predefined tables
     * listing, and the language name for display names. With fewer arguments the fill throws
     * MissingFormatArgumentException; extra ones are silently ignored. Only display names are
     * localised; link names stay English snake_case. Lookup targets use the same Service::module
     * form that MODULE_SELECTION_PROMPT returns. Rewording the output section, including the
     * lookup syntax with its four parameters, changes the shape of the replies the model sends
     * back. The column rules forbid system fields such as created_time and owner_id, yet the
     * customers example block lists them. Any edit to either part changes what the model sees.
     */
    static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_V2 = "Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "\n# Inputs:\n%s\n- Predefined Tables: \n%s\n# Schema Design:\n" +
            "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n" +
            "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n" +
            "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n" +
            "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n" +
            "Do NOT duplicate predefined table functionality - reference them via lookups instead.\n\n" +
            "**Platform Integration:**\n" +
            "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n" +
            "Ensure schema design can **seamlessly support these modules** without duplicating functionality.\n\n" +
            "**Logical Coverage:**\n" +
            "Schema must account for **all functional logic** and **business requirements** from the use cases.\n" +
            "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n" +
            "\n# Column Requirements:\n" +
            "\t1. Define 5-10 columns per table\n" +
            "\t2. Column Syntax - TWO FORMATS ONLY:\n" +
            "\t\ta) Regular/Non-Relationship Fields:\n" +
            "\t\t   Format: `<column_link_name>[Column Display Name](<datatype>)`\n" +
            "\t\t   Example: date[Date](date)\n" +
            "\t\t   Example: status[Status](picklist[Draft,Pending,Approved])\n" +
            "\t\t   \n" +
            "\t\tb) Lookup/Relationship Fields:\n" +
            "\t\t   Format: `<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)`\n" +
            "\t\t   Example: account[Account](lookup[Account_Name], No, ZohoCRM::Accounts, many_to_one)\n" +
            "\t\t   Example: parent_request[Parent Request](lookup[request_name], Yes, requests, many_to_one)\n" +
            "\t\t   \n" +
            "\t3. Supported Datatypes: \n" +
            "\t   boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup\n" +
            "\t   \n" +
            "\t4. Natural Key Field Rules (CRITICAL):\n" +
            "\t\ta) For Predefined Tables: Use EXACT field name with underscores replacing spaces\n" +
            "\t\t   Examples:\n" +
            "\t\t   - ZohoCRM::Accounts use Account_Name (not Account Name)\n" +
            "\t\t   \n" +
            "\t\tb) For New Tables: Use the autonumber or primary business identifier field\n" +
            "\t\t   Examples: request_name, item_name, scenario_id\n" +
            "\t\t\n" +
            "\t5. Do NOT redefine predefined table fields in new tables\n" +
            "\t\n" +
            "\t6. STRICTLY FORBIDDEN - Never include these fields:\n" +
            "\t\ta) System/Audit fields: \n" +
            "\t\t   id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id\n" +
            "\t\tb) Sensitive data: \n" +
            "\t\t   password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key\n" +
            "\t\tc) Workflow/Platform fields: \n" +
            "\t\t   approval_status, workflow_state, blueprint_stage, assigned_to (use user_lookup instead if needed)\n" +
            "\n# Table Requirements:\n" +
            "\t1. Use snake_case ONLY for new table link names (e.g., quote_requests, pricing_scenarios)\n" +
            "\t2. Use Title Case for table display names (e.g., Quote Requests, Pricing Scenarios)\n" +
            "\t3. Predefined tables are already designed - DO NOT recreate them\n" +
            "\t4. DO NOT include predefined tables in output (even if connected via lookup)\n" +
            "\t5. New tables SHOULD connect to predefined tables where business logic requires\n" +
            "\t6. Avoid creating tables that duplicate predefined table functionality\n" +
            "\n# Connection Rules:\n" +
            "\t- All new tables must connect to at least ONE other table (new or predefined)\n" +
            "\t- NO dangling/orphaned tables allowed\n" +
            "\t- Use lookups to establish all relationships\n" +
            "\t- Ensure cardinality matches actual business requirements\n" +
            "\t- Every lookup must reference a natural business key, not system IDs\n" +
            "\n# Output Requirements:\n" +
            "\t1. DO NOT use Markdown formatting (**bold**, bullets, headers, code blocks)\n" +
            "\t2. Output raw text ONLY in this EXACT format:\n" +
            "\t\tSchema: <schema_name>;\n" +
            "<table_link_name>[Table Display Name]{\n" +
            "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
            "\t3. Do NOT include predefined tables in output - reference them via lookups only\n" +
            "\t4. Ensure proper syntax: regular fields have 1 parameter, lookups have 4 parameters\n" +
            "\n# Examples:\n" +
            "Schema: claim_management_system;\n" +
            "claims[Claims]{\n" +
            "claim_id[Claim ID](autonumber),\n" +
            "client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),\n" +
            "policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),\n" +
            "claim_amount[Claim Amount](currency),\n" +
            "claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n" +
            "claim_date[Claim Date](date),\n" +
            "documents[Documents](large_text),\n" +
            "payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),\n" +
            "eligibility_status[Eligibility Status](boolean)\n" +
            "}\n" +
            "\n" +
            "task_management[Task Management]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "task_description[Task Description](text),\n" +
            "assigned_to[Assigned To](text),\n" +
            "due_date[Due Date](date),\n" +
            "task_status[Task Status](picklist[Not Started,In Progress,Completed]),\n" +
            "priority[Priority](picklist[Low,Medium,High])\n" +
            "}\n" +
            "\n" +
            "claim_status_tracking[Claim Status Tracking]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "status_update[Status Update](large_text),\n" +
            "update_date[Update Date](datetime),\n" +
            "updated_by[Updated By](text)\n" +
            "}\n" +
            "\n" +
            "audit_logging[Audit Logging]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "action_taken[Action Taken](text),\n" +
            "action_date[Action Date](datetime),\n" +
            "performed_by[Performed By](text)\n" +
            "}\n" +
            "\n" +
            "customers[Customers]{\n" +
            "avatax_exemption_number[Avatax Exemption Number](text),\n" +
            "avatax_use_code[Avatax Use Code](text),\n" +
            "billing_address_attention[Billing Address Attention](text),\n" +
            "billing_address_city[Billing Address City](text),\n" +
            "billing_address_country[Billing Address Country](text),\n" +
            "billing_address_fax_number[Billing Address Fax Number](text),\n" +
            "billing_address_phone[Billing Address Phone](text),\n" +
            "billing_address_state[Billing Address State](text),\n" +
            "billing_address_street1[Billing Address Street 1](text),\n" +
            "billing_address_street2[Billing Address Street 2](text),\n" +
            "billing_address_zip_code[Billing Address Zip Code](text),\n" +
            "company_name[Company Name](text),\n" +
            "country_code[Country Code](text),\n" +
            "created_time[Created Time](datetime),\n" +
            "credit_limit[Credit Limit](decimal),\n" +
            "customer_display_name[Customer Display Name](text),\n" +
            "exchange_rate[Exchange Rate](decimal),\n" +
            "facebook[Facebook](text),\n" +
            "gst_number[GST Number](text),\n" +
            "last_modified_time[Last Modified Time](datetime),\n" +
            "legal_name[Legal Name](text),\n" +
            "opening_balance_amount[Opening Balance Amount](decimal),\n" +
            "outstanding_receivable_amount[Outstanding Receivable Amount](decimal),\n" +
            "owner_id[Owner ID](text),\n" +
            "pan[PAN](text),\n" +
            "remarks[Remarks](large_text),\n" +
            "shipping_address_attention[Shipping Address Attention](text),\n" +
            "shipping_address_city[Shipping Address City](text),\n" +
            "shipping_address_country[Shipping Address Country](text),\n" +
            "shipping_address_fax_number[Shipping Address Fax Number](text),\n" +
            "shipping_address_phone[Shipping Address Phone](text),\n" +
            "shipping_address_state[Shipping Address State](text),\n" +
            "shipping_address_street1[Shipping Address Street 1](text),\n" +
            "shipping_address_street2[Shipping Address Street 2](text),\n" +
            "shipping_address_zip_code[Shipping Address Zip Code](text),\n" +
            "status[Status](text),\n" +
            "tax_exemption_code[Tax Exemption Code](text),\n" +
            "tax_percentage[Tax Percentage](text),\n" +
            "tax_regime[Tax Regime](text),\n" +
            "tax_registration_number[Tax Registration Number](text),\n" +
            "twitter[Twitter](text),\n" +
            "unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),\n" +
            "vat_registration_number[VAT Registration Number](text),\n" +
            "vat_treatment[VAT Treatment](text)\n" +
            "}\n" +
            "\n# Final Instructions:\n" +
            "- Answer concisely without explanations or descriptions\n" +
            "- ###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. Link names must remain in English snake_case for technical purposes\n" +
            "- Output ONLY the schema definition - no surrounding text, no explanations\n";




    /**
     * Takes two arguments: the industries list, then the inputs. The inputs slot is followed
     * directly by "# Output Format" with no separator, so the inputs argument must end with a
     * newline. Otherwise the heading joins its last line, e.g. "...Use Cases: X# Output Format".
     * The reply is a JSON object with one key, "industry", whose value is "NA" when no listed
     * industry fits.
     */
    protected static final String SERVICE_SELECTION_PROMPT = "Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List\n\n" +
            "# Industries List\n" +
            "%s\n\n" +
            "# Inputs\n" +
            "%s"+
            "# Output Format\n" +
            "If the industry is identified as \"NA\":\n" +
            "{\"industry\": \"NA\"}\n" +
            "Otherwise:\n" +
            "{\n" +
            "  \"industry\": \"<Primary Industry>\"\n" +
            "}\n\n" +
            ""+
            "Provide only the JSON as requested in the output format without any explanation of surrounding text";

    /**
     * This is a text block, so the common leading indentation is stripped. The closing delimiter
     * sits on the last content line and does not count toward that indentation. The \s escape
     * keeps the one trailing space that text blocks would otherwise drop, and line endings become
     * \n whatever the source file uses. Takes two arguments: the industries list, which is placed
     * inside the triple backticks as a map of industry to services, then the description and use
     * cases. The JSON braces in the examples are plain text to String.format and need no escaping.
     * The reply shape matches SERVICE_SELECTION_PROMPT, so either template yields {"industry":
     * ...} with "NA" for no match.
     */
    protected static final String SERVICE_SELECTION_PROMPT_V1 = """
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
                        ```""" ;
    /**
     * Takes two arguments: the services-with-modules listing, then the inputs. As in
     * SERVICE_SELECTION_PROMPT, the inputs argument must end with a newline before "# Output
     * Format". The reply lists entries as "Service::module" strings under "modules". That is the
     * same double-colon form the schema prompt uses for lookup targets into predefined tables.
     */
    protected static final String MODULE_SELECTION_PROMPT = "Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.\n\n" +
            "# Services List with Modules\n" +
            "%s\n\n" +
            "# Inputs\n" +
            "%s"+
            "# Output Format\n" +
            "{\n" +
            "\"modules\": [\"Service::module\", \"Service::module\", ...]\n" +
            "}\n\n" +
            ""+
            "Provide only the JSON as requested in the output format without any explanation of surrounding text";


    /**
     * Takes one argument, the change description. The "// Examples" line is part of the prompt
     * text, not a Java comment. The reply is a JSON array of exactly three short step strings, in
     * the fixed order: identify, verify, prepare.
     */
    private static final String THOUGHT_LOGS_PROMPT = "Generate a preparation steps for provided description based on available components. \n\n" +
            "Description:\n%s\n\n" +
            "Available components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n" +
            "1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n" +
            "2. Follow this mandatory sequences:\n" +
            "   -  Resource identification (Locating/Identifying/Collecting)\n" +
            "   - Pre-modification verification (Verifying/Checking/Validating)\n" +
            "   - Change specification (Preparing/Planning/Configuring)\n" +
            "3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n" +
            "4. Never include: \n" +
            "   - User confirmation steps\n" +
            "   - Post-execution actions\n" +
            "   - Numbered lists outside JSON\n\n" +
            "// Examples for reference:\n" +
            "Input: \"Make Email mandatory in Employee Form\"\n" +
            "Output:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\n" +
            "Input: \"Add staff form with fields\"\n" +
            "Output: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]";


    /**
     * This is the example shape where each role maps to a list of single-entry objects, one per
     * form. PERMISSIONS_OUTPUT_FORMAT uses one object per role instead. Because it is concatenated
     * from constants only, it may contain no % sign.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_OLD = "{ \n" +
            "    \"Admin\" : [{\"students\" : \"full_access\"}, {\"tutors\" : \"full_access\"}, {\"appointments\" : \"full_access\"},{\"session_reminders\" : \"full_access\"},{\"payments\" : \"full_access\"},{\"tutor_ratings\" : \"full_access\"}], \n" +
            "    \"Support_Staff\" : \"[{\"students\" : \"view_all,export\"}, {\"tutors\" : \"view_all,export\"}, {\"appointments\" : \"view_all,modify_all,import,export\"}], \n" +
            "}\n";
    /**
     * This is the example shape where each role maps directly to an object of form name to a
     * comma-separated permission string. It is concatenated into USER_PERMISSION_SET_OLD and
     * USER_PERMISSION_SET, so editing it changes both prompts. Like every embedded piece, it must
     * stay free of % signs.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT = "{ \n" +
            "    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
            "}\n";
    /**
     * This is the example shape embedded in the image and file-content prompts. It adds a third
     * role and mixes key case ("tutor", "Appointments"). It sits beside those prompts' rule that
     * form names keep their exact case and spelling. It must stay free of % signs, like the other
     * embedded examples.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_NEW = "{ \n" +
            "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
            "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
            "}\n";
    /**
     * Takes two arguments: the user profiles, then the forms, which are wrapped in triple double
     * quotes. Its permission vocabulary (form_entry, modify_all) differs from the one in
     * USER_PERMISSION_SET (create, update_all). Replies from the two prompts therefore use
     * different permission names for the same idea.
     */
    public static final String USER_PERMISSION_SET_OLD = "Provide me the possible permissions that should be provided for the internal users below. Provide it in the expected JSON format below. Provide the JSON alone. \n\n" +
            "possible permissions per form in an application:\n\n" +
            "no_access - no access to the form. \n" +
            "form_entry - able to access the form and make form submission. \n" +
            "view - permission to view the record entries made by self. \n" +
            "update - permission to update the record entries made by self. \n" +
            "delete - permission to delete the record entries made by self. \n" +
            "view_all - able to view all the records submitted by every one in the form. \n" +
            "modify_all - able to modify all the records submitted by every one in the form. \n" +
            "import - able to import records into the form\n" +
            "export - able to export all the records from the form. \n" +
            "full_access - full access to all the above permissions.\n\n"
            +
            "User Profiles:\n%s\n\n"
            +
            "Forms in the Application:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "Expected output format:\n" +
            PERMISSIONS_OUTPUT_FORMAT +
            "Provide only the output JSON without any surrounding text or explanation text strictly.";

    /**
     * Takes three arguments: application, user profiles JSON, and forms. The application slot runs
     * straight into "User Profiles", so that argument needs its own trailing newline or separator.
     * The forms slot is already wrapped in square brackets. For example, "Tutoring\n", "{...}" and
     * "students, tutors" yield "Application: Tutoring\nUser Profiles JSON..." and "[students,
     * tutors]". The embedded example comes from PERMISSIONS_OUTPUT_FORMAT.
     */
    public static final String USER_PERMISSION_SET = "Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. " +
            "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +
            "Task:\n" +
            "1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n" +
            "2. Generate the permission sets for each user profile in the expected JSON format\n" +
            "Instructions:\n" +
            "Match Permissions with Responsibilities and Avoid Unnecessary Permissions\n" +
            "Each form in the application can have the following permissions:\n" +
            "1. create - able to access the form and make form submission. \n" +
            "2. view - permission to view the record entries made by self. \n" +
            "3. view_all - able to view all the records submitted by everyone in the form. \n" +
            "4. update - permission to update the record entries made by self. \n" +
            "5. update_all - able to update all the records submitted by everyone in the form. \n"
            +
            "6. delete - permission to delete all the record entries. \n" +
            "7. import - able to import records into the form\n" +
            "8. export - able to export all the records from the form. \n" +
            "9. no_access - no access to the form. \n" +
            "10. full_access - permission for full access to all the above permissions.\n\n" +
            "Application: %sUser Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\n" +
            "Expected output format:\n" +
            PERMISSIONS_OUTPUT_FORMAT +
            "\n" +
            "Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.";


        /**
         * Takes three arguments: application, user profiles and forms, each placed on its own
         * line. Only text goes through these slots. Any image the prompt refers to is not part of
         * this string. The instructions steer toward broad grants such as view_all and
         * full_access, unlike USER_PERMISSION_SET's "avoid unnecessary permissions".
         */
        public static final String USER_PERMISSION_SET_WITH_IMAGE =
            "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\n" +
                    "Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. " +
                    "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

                    "**Task:**\n" +
                    "1. Analyze the role descriptions to determine relevant responsibilities.\n" +
                    "2. Map permissions to forms based on form and tasks described in the roles.\n" +
                    "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" +
                    "**Instructions:**\n" +
                    "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
                    "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
                    "3. Format the output strictly as JSON, adhering to the example format.\n" +
                    "4. Forms are case sensitive, retain its case and spelling\n\n" +
                    "**Permissions:**\n" +
                    "1. create - submit new entries via the form.\n" +
                    "2. view - view records created by the user.\n" +
                    "3. view_all - view all records created by all users.\n" +
                    "4. update - edit records created by the user.\n" +
                    "5. update_all - edit all records created by all users.\n" +
                    "6. delete - delete all records.\n" +
                    "7. import - bulk import records.\n" +
                    "8. export - bulk export records.\n" +
                    "9. no_access - no form access.\n" +
                    "10. full_access - all permissions listed above.\n\n" +
                    "**Inputs:**\n" +
                    "Application: %s\nUser Profiles: %s\nForms: %s\n\n" +
                    "**Output Format Example:**\n" +
                    PERMISSIONS_OUTPUT_FORMAT_NEW +
                    "\n" +
                    "Output only the JSON in the specified format, without comments or explanations.";


    /**
     * Takes four arguments, in order: application, user profiles, forms and file content. The file
     * content comes last, so large content does not push the other inputs apart. Apart from the
     * opening OCR paragraph and image wording, the instruction and permission text matches
     * USER_PERMISSION_SET_WITH_IMAGE. Edits meant for both prompts must be made in both.
     */
    public static final String USER_PERMISSION_SET_WITH_FILE_CONTENT =
                    "Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. " +
                    "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

                    "**Task:**\n" +
                    "1. Analyze the role descriptions to determine relevant responsibilities.\n" +
                    "2. Map permissions to forms based on form and tasks described in the roles.\n" +
                    "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" +
                    "**Instructions:**\n" +
                    "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
                    "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
                    "3. Format the output strictly as JSON, adhering to the example format.\n" +
                    "4. Forms are case sensitive, retain its case and spelling\n\n" +
                    "**Permissions:**\n" +
                    "1. create - submit new entries via the form.\n" +
                    "2. view - view records created by the user.\n" +
                    "3. view_all - view all records created by all users.\n" +
                    "4. update - edit records created by the user.\n" +
                    "5. update_all - edit all records created by all users.\n" +
                    "6. delete - delete all records.\n" +
                    "7. import - bulk import records.\n" +
                    "8. export - bulk export records.\n" +
                    "9. no_access - no form access.\n" +
                    "10. full_access - all permissions listed above.\n\n" +
                    "**Inputs:**\n" +
                    "Application: %s\nUser Profiles: %s\nForms: %s\nfilecontent: %s\n\n" +
                    "**Output Format Example:**\n" +
                    PERMISSIONS_OUTPUT_FORMAT_NEW +
                    "\n" +
                    "Output only the JSON in the specified format, without comments or explanations.";



}
