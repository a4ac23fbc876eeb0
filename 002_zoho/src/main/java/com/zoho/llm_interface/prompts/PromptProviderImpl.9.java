package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates as text block constants. Each one is a format string whose %s slots
 * are filled by position. Adding, removing or reordering a slot therefore changes the arguments
 * that must be passed to it. Blank lines, the tabs produced by \t escapes and the spaces kept by
 * \s are all part of the resulting string.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Image-based variant with a single %s slot, placed directly in front of "**#OBJECTIVE:**"
     * with no line break. Inserted text therefore needs its own trailing newline to keep the
     * objective heading on a line of its own. The closing delimiter sits on the last content line,
     * so the common 16-space indentation of the content lines is what gets stripped, and every
     * prompt line starts at column zero. The space before \s after "**#OUTPUT:**" is kept along
     * with the one \s produces, because trailing spaces are removed before escapes are applied.
     * The \s after the datatype list likewise keeps one trailing space. Protected, so subclasses
     * can read this template as well as classes in this package. Since it is a format string, a
     * literal percent sign added anywhere in the text must be written as %%.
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
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
     * Template with three positional %s slots, in this order. The first sits directly before "-
     * Predefined Tables:" on the same line. The second holds the predefined tables on the
     * following line. The third is the language name inside the double quotes of the closing
     * instruction. The first slot has no line break after it, so text passed there must end with
     * its own newline or it runs into the "- Predefined Tables:" label. The \s after that label
     * survives the text block's removal of trailing spaces and keeps one space at the end of the
     * line. Each \t becomes a real tab after the 12-space source indentation is stripped, so the
     * nested rule lists keep their tab indentation however the source is indented. When this is
     * filled through String.format or formatted, any literal percent sign added to the text must
     * be written as %%. Otherwise it is read as a conversion and can throw or consume an argument.
     * A language value containing a double quote would close the quoted name early.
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
            <Table Link Name>[Table Display Name]{
            <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            \t- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup
            # Examples:
            Schema: claim_management_system;
            claims[Claims]{
            claim_id[Claim ID](autonumber),
            client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),
            policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),
            claim_amount[Claim Amount](currency),
            claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),
            claim_date[Claim Date](date),
            documents[Documents](large_text),
            payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),
            eligibility_status[Eligibility Status](boolean)
            }

            task_management[Task Management]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            task_description[Task Description](text),
            assigned_to[Assigned To](text),
            due_date[Due Date](date),
            task_status[Task Status](picklist[Not Started,In Progress,Completed]),
            priority[Priority](picklist[Low,Medium,High])
            }

            claim_status_tracking[Claim Status Tracking]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            status_update[Status Update](large_text),
            update_date[Update Date](datetime),
            updated_by[Updated By](text)
            }

            audit_logging[Audit Logging]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            action_taken[Action Taken](text),
            action_date[Action Date](datetime),
            performed_by[Performed By](text)
            }

            customers[Customers]{
            avatax_exemption_number[Avatax Exemption Number](text),
            avatax_use_code[Avatax Use Code](text),
            billing_address_attention[Billing Address Attention](text),
            billing_address_city[Billing Address City](text),
            billing_address_country[Billing Address Country](text),
            billing_address_fax_number[Billing Address Fax Number](text),
            billing_address_phone[Billing Address Phone](text),
            billing_address_state[Billing Address State](text),
            billing_address_street1[Billing Address Street 1](text),
            billing_address_street2[Billing Address Street 2](text),
            billing_address_zip_code[Billing Address Zip Code](text),
            company_name[Company Name](text),
            country_code[Country Code](text),
            created_time[Created Time](datetime),
            credit_limit[Credit Limit](decimal),
            customer_display_name[Customer Display Name](text),
            exchange_rate[Exchange Rate](decimal),
            facebook[Facebook](text),
            gst_number[GST Number](text),
            last_modified_time[Last Modified Time](datetime),
            legal_name[Legal Name](text),
            opening_balance_amount[Opening Balance Amount](decimal),
            outstanding_receivable_amount[Outstanding Receivable Amount](decimal),
            owner_id[Owner ID](text),
            pan[PAN](text),
            remarks[Remarks](large_text),
            shipping_address_attention[Shipping Address Attention](text),
            shipping_address_city[Shipping Address City](text),
            shipping_address_country[Shipping Address Country](text),
            shipping_address_fax_number[Shipping Address Fax Number](text),
            shipping_address_phone[Shipping Address Phone](text),
            shipping_address_state[Shipping Address State](text),
            shipping_address_street1[Shipping Address Street 1](text),
            shipping_address_street2[Shipping Address Street 2](text),
            shipping_address_zip_code[Shipping Address Zip Code](text),
            status[Status](text),
            tax_exemption_code[Tax Exemption Code](text),
            tax_percentage[Tax Percentage](text),
            tax_regime[Tax Regime](text),
            tax_registration_number[Tax Registration Number](text),
            twitter[Twitter](text),
            unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),
            vat_registration_number[VAT Registration Number](text),
            vat_treatment[VAT Treatment](text)
            }
            Answer concisely without any explanations and descriptions
            ###Generate the (<Table Display Name>,<Column Display Name>) alone in the "%s" language. The link names should remain in English for technical purposes.
            STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.""";


    /**
     * Schema prompt without integration tables, with three positional %s slots. In order, they are
     * the app description inside <app_description>, the use cases inside <use_cases>, and the
     * language name inside quotes near the end. Swapping the first two arguments still formats
     * without error but places the description under the use-case tag, so argument order must
     * match tag order. The rules and column requirements are wrapped in plain tags rather than
     * Markdown headings. After the 12-space source indentation is stripped, the \t escapes give
     * the nested column rules real tab indentation. The \s markers keep a single trailing space on
     * the lines that end with them. No access modifier, so only classes in this package can read
     * it directly. As with the other templates, a literal percent sign added to the text must be
     * doubled to survive formatting.
     */
    static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_V2 = """
            <Context>
            Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases.\s
            Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
            </Context>

            <rules>
            1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.
            2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.
            3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
            </rules>
            <column_requirments>\t1. Define 8-12 columns per table
            \t2. Column Syntax - TWO FORMATS ONLY:
            \t\ta) Regular/Non-Relationship Fields:
            \t\t   Format: `<column_link_name>[Column Display Name](<datatype>)`
            \t\t   Example: date[Date](date)
            \t\t   Example: status[Status](picklist[Draft,Pending,Approved])
            \t\t  \s
            \t\tb) Lookup/Relationship Fields:
            \t\t   Format: `<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)`
            \t\t   Example: parent_request[Parent Request](lookup[request_name], Yes, requests, many_to_one)
            \t\t  \s
            \t3. Supported Datatypes:\s
            \t   boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup
            \t  \s
            \t4. Natural Key Field Rules (CRITICAL): Use the autonumber or primary business identifier field
            \t\t   Examples: request_name, item_name, scenario_id
            \t
            \t5. STRICTLY FORBIDDEN - Never include these fields:
            \t\ta) System/Audit fields:\s
            \t\t   id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id
            \t\tb) Sensitive data:\s
            \t\t   password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key
            \t\tc) Workflow/Platform fields:\s
            \t\t   approval_status, workflow_state, blueprint_stage, assigned_to (use user_lookup instead if needed)
            </column_requirments>
            <app_description>
            %s
            </app_description>

            <use_cases>
            %s
            </use_cases>

            <output_format>
            Schema: <schema_name>;
            <table_link_name>[Table Display Name]{
            \t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}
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

            ###Generate the (<Table Display Name>,<Column Display Name>) alone in the "%s" language. The link names should remain in English for technical purposes.
            OUTPUT only the schema without any explanation.""";

}
