package com.zoho.llm_interface.prompts;

/**
 * Prompt templates for model calls, held as text-block constants. Text blocks strip trailing
 * spaces from each line, so lines ending in \s keep exactly one space through that escape. Each %s
 * is a positional format slot filled in order. A literal percent sign added to a template that
 * gets formatted must be written %%.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Takes one slot, placed directly before the OBJECTIVE heading with no line break. The
     * inserted context must end with its own newline, or be empty, to keep that heading on its own
     * line. The datatype list and output_format block set the shape of the schema text asked for:
     * a "Schema: name;" line, then name{...} blocks. Each column entry in those blocks gives
     * datatype, nullability, referenced table and cardinality. The protected modifier lets
     * subclasses reuse the template.
     */
    protected static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION_V_4 = """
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
            	created_at, modified_at
            	created_by, modified_by
            	Any platform-managed metadata (e.g., record owner, last updated time)
            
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
            Provide only the output without any explanations.""";

    /**
     * Takes two slots, in order. The first is a block inserted right before the "- Predefined
     * Tables" line, so it needs a trailing newline for the same reason as above. The second is the
     * predefined table list. In the examples, lookups to predefined tables name their target as
     * Service::module, the same form MODULE_SELECTION_PROMPT asks for. The \t in the Output
     * Requirements line is a tab escape, not a line break, so both bullets land on one line of the
     * sent text.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_V1 = """
        Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
    
        # Inputs:
        %s- Predefined Tables:\s
        %s
    
        **Schema Design**:
        Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).
        Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).
        Include appropriate **datatypes** for each column by referring the supported datatypes given below.
        Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.
        	Any platform-managed metadata (e.g., record owner, last updated time)
    
        **Platform Integration:**
        Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.
        Ensure your schema design can **seamlessly support these modules** without duplicating functionality.
    
        **Logical Coverage:**
        Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).
        Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).
    
        # Column Requirements:
        	1. Define 5-10 columns per table
        	2. Base field: `<column_name>(<type>)` (e.g., full_name)
        	3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`
        	4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
        	5. Do NOT redefine predefined table fields
        	6. ** Never include **:
        		- System fields: id, createdBy, updatedAt, etc
        		- Sensitive datas: passwords, CVV, SSN, tokens
        # Table Requirements:
        	1. Use snake_case only for new table names
        	2. Predefined tables are already generated based on provided descriptions and use cases.\s
        	3. USE Predefined tables only for lookup relations. Do NOT include these tables in the output, either verbatim or reformatted
    
        # Connection Rules:
        	- All tables (new/predefined) can reference each other
        	- New tables MUST CONNECT to predefined tables via lookups where applicable
        	- DO NOT leave any table dangling.
        	- Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier
        	- Use exact values for refer with predefined tables
        	- Cardinality must match use case requirements
    
        # Output Requirements:
        	- DO NOT use Markdown or any formatting like **bold**, bullet points, or headers.\t- Output EXACTLY in this format
        Schema: <Schema name>;
        <suggested Table Name>{
        <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
        }
        	- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup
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
        STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.""";

    /**
     * Takes two slots: the industries list, then the inputs block. The inputs slot is followed
     * directly by "# Output Format", so the inputs need a trailing newline. The reply asked for is
     * a one-key JSON object whose value is either a listed industry or the literal "NA" when none
     * fits.
     */
    protected static final String SERVICE_SELECTION_PROMPT = """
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
    
    Provide only the JSON as requested in the output format without any explanation of surrounding text""";

    /**
     * Takes two slots: the services list with their modules, then the inputs block, which needs
     * the same trailing newline. The reply asked for is JSON with a "modules" array of
     * "Service::module" strings. Names in the first slot should already be in that form so the
     * picks can be matched back to it.
     */
    protected static final String MODULE_SELECTION_PROMPT = """
    Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.
    
    # Services List with Modules
    %s
    
    # Inputs
    %s# Output Format
    {
    "modules": ["Service::module", "Service::module", ...]
    }
    
    Provide only the JSON as requested in the output format without any explanation of surrounding text""";

    /**
     * Takes one slot, the change description. The line beginning with // sits inside the text
     * block, so it is literal prompt text sent to the model, not a Java comment. Removing it
     * changes the prompt. The reply asked for is a JSON array of three short strings in a fixed
     * order: identification, verification, specification.
     */
    private static final String THOUGHT_LOGS_PROMPT = """
    Generate a preparation steps for provided description based on available components.\s
    
    Description:
    %s
    
    Available components in Zoho Creator : Form, Field, Workflow, Reports, BPA
    
    1. Generate 3 internal preparation steps using ONLY 3-5 words in given format
    2. Follow this mandatory sequences:
       -  Resource identification (Locating/Identifying/Collecting)
       - Pre-modification verification (Verifying/Checking/Validating)
       - Change specification (Preparing/Planning/Configuring)
    3. Output FORMAT: ["Step1", "Step2", ...]
    4. Never include:\s
       - User confirmation steps
       - Post-execution actions
       - Numbered lists outside JSON
    
    // Examples for reference:
    Input: "Make Email mandatory in Employee Form"
    Output:["Locating Employee Form and Email field", "Verifying current requirement status", "Preparing mandatory property update"]
    
    Input: "Add staff form with fields"
    Output: ["Identifying required form structure", "Checking existing form conflicts", "Preparing field configurations"]""";

    /**
     * Takes two positional slots: the page components JSON first, then the portal description.
     * Swapping the arguments swaps them in the prompt. The reply is asked to keep the JSON shape
     * of the first slot.
     */
    private static final String PAGE_COMPONENTS_PROMPT = """
    For the given page components json of a portal below below. Fill meaningful text content based on the portal description given below.\s
    
    Page Components JSON:
    %s
    
    Portal description:
    %s
    
    Ensure that you provide it in the JSON format given above""";

    /**
     * Has no format slots. It ends with a newline because the closing delimiter sits on its own
     * line. In this shape each role maps to an array of single-entry objects, one per form.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_OLD = """
    {\s
        "Admin" : [{"students" : "full_access"}, {"tutors" : "full_access"}, {"appointments" : "full_access"},{"session_reminders" : "full_access"},{"payments" : "full_access"},{"tutor_ratings" : "full_access"}],\s
        "Support_Staff" : "[{"students" : "view_all,export"}, {"tutors" : "view_all,export"}, {"appointments" : "view_all,modify_all,import,export"}],\s
    }
    """;

    /**
     * Has no format slots. Each role maps to one object from form name to a comma-separated list
     * of permission names. This is the same example text embedded in USER_PERMISSION_SET and
     * USER_PERMISSION_SET_OLD.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT = """
    {\s
        "Admin" : {"students" : "full_access", "tutors" : "full_access", "appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutors" : "view_all,export", "appointments" : "view_all,modify_all,import,export"},\s
    }
    """;

    /**
     * Has the same shape as PERMISSIONS_OUTPUT_FORMAT, plus a third role. Form names differ in
     * case from that constant ("tutor", "Appointments"). This matches the case-keeping rule in
     * USER_PERMISSION_SET_WITH_IMAGE, which embeds this same example text.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_NEW = """
    {\s
        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
    }
    """;

    /**
     * Takes two slots: user profiles, then forms. The forms land between escaped triple quotes.
     * The \"\"\" escape is needed because an unescaped triple quote would end the text block. The
     * permission names here include form_entry and modify_all, a different set from the create and
     * update_all used in USER_PERMISSION_SET.
     */
    public static final String USER_PERMISSION_SET_OLD = """
    Provide me the possible permissions that should be provided for the internal users below. Provide it in the expected JSON format below. Provide the JSON alone.\s
    
    possible permissions per form in an application:
    
    no_access - no access to the form.\s
    form_entry - able to access the form and make form submission.\s
    view - permission to view the record entries made by self.\s
    update - permission to update the record entries made by self.\s
    delete - permission to delete the record entries made by self.\s
    view_all - able to view all the records submitted by every one in the form.\s
    modify_all - able to modify all the records submitted by every one in the form.\s
    import - able to import records into the form
    export - able to export all the records from the form.\s
    full_access - full access to all the above permissions.
    
    User Profiles:
    %s
    
    Forms in the Application:
    \"\"\"
    %s
    \"\"\"
    
    Expected output format:
    {\s
        "Admin" : {"students" : "full_access", "tutors" : "full_access", "appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutors" : "view_all,export", "appointments" : "view_all,modify_all,import,export"},\s
    }
    Provide only the output JSON without any surrounding text or explanation text strictly.""";

    /**
     * Takes three slots, in order: application, user profiles JSON, forms. The application slot is
     * followed directly by "User Profiles JSON", so that value must end with a newline. The forms
     * slot is already wrapped in square brackets, so it expects a comma-separated list without its
     * own brackets. full_access is defined as covering the other nine permission names.
     */
    public static final String USER_PERMISSION_SET = """
    Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s
    
    Task:
    1. Based on the role descriptions, determine which permissions are appropriate for each user profile.
    2. Generate the permission sets for each user profile in the expected JSON format
    Instructions:
    Match Permissions with Responsibilities and Avoid Unnecessary Permissions
    Each form in the application can have the following permissions:
    1. create - able to access the form and make form submission.\s
    2. view - permission to view the record entries made by self.\s
    3. view_all - able to view all the records submitted by everyone in the form.\s
    4. update - permission to update the record entries made by self.\s
    5. update_all - able to update all the records submitted by everyone in the form.\s
    6. delete - permission to delete all the record entries.\s
    7. import - able to import records into the form
    8. export - able to export all the records from the form.\s
    9. no_access - no access to the form.\s
    10. full_access - permission for full access to all the above permissions.
    
    Application: %sUser Profiles JSON with description:
    %s
    
    Forms Available in the Application:
    [%s]
    
    Expected output format:
    {\s
        "Admin" : {"students" : "full_access", "tutors" : "full_access", "appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutors" : "view_all,export", "appointments" : "view_all,modify_all,import,export"},\s
    }
    
    Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.""";

    /**
     * Takes three slots, each on its own labelled line: application, user profiles, forms. Unlike
     * USER_PERMISSION_SET, none of these values needs a trailing newline. The reply is asked to
     * keep form names in the input's exact case and spelling, so its keys can be compared directly
     * against the forms passed in.
     */
    public static final String USER_PERMISSION_SET_WITH_IMAGE = """
    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.
    Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s
    
    **Task:**
    1. Analyze the role descriptions to determine relevant responsibilities.
    2. Map permissions to forms based on form and tasks described in the roles.
    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.
    
    **Instructions:**
    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
    3. Format the output strictly as JSON, adhering to the example format.
    4. Forms are case sensitive, retain its case and spelling
    
    **Permissions:**
    1. create - submit new entries via the form.
    2. view - view records created by the user.
    3. view_all - view all records created by all users.
    4. update - edit records created by the user.
    5. update_all - edit all records created by all users.
    6. delete - delete all records.
    7. import - bulk import records.
    8. export - bulk export records.
    9. no_access - no form access.
    10. full_access - all permissions listed above.
    
    **Inputs:**
    Application: %s
    User Profiles: %s
    Forms: %s
    
    **Output Format Example:**
    {\s
        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
    }
    
    Output only the JSON in the specified format, without comments or explanations.""";

} // PromptProviderImpl
