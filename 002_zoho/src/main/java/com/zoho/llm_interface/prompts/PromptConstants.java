/*
 * Holds fixed prompt text, going by its content: format templates with %s slots, datatype
 * vocabularies for schema fields, notations for writing tables, columns and lookups, and worked
 * example schemas, CSV data, agent, blueprint and workflow listings. Every member is a
 * package-private static final String, so only code in the same package can read them, by
 * concatenation or String.format, and nothing here holds mutable state or needs a call order.
 * Several constants repeat the text of others rather than referring to them, so editing one leaves
 * its copies unchanged.
 */
package com.zoho.llm_interface.prompts;

/**
 * Java supplies a public no-argument constructor here, yet no instance is needed to read anything,
 * because every field is static; the class serves only as a namespace for the strings.
 */
public class PromptConstants {
    /**
     * Has two %s specifiers, which String.format fills in order: the first follows the literal
     * TableName:: prefix and the second becomes the body between the braces. For example, the
     * arguments "orders" and "id(number)" yield "TableName::orders{\nid(number)\n}\n". The body
     * sits on its own line and the trailing newline lets several formatted tables be appended back
     * to back.
     */
    static final String FORM_FORMAT = "TableName::%s{\n%s\n}\n";

    /**
     * Comma-separated datatype vocabulary with 26 entries, the widest here. It is the only list
     * that also carries the file and media types file_upload, image, signature, audio and video.
     * Bracketed parts such as <options in csv> are placeholders meant to be read as written; Java
     * substitutes nothing into them.
     */
    static final String DATA_TYPES_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup";
    /**
     * Same sequence as DATA_TYPES_STRING minus the five file and media types, leaving 21 entries
     * in unchanged relative order. COLUMN_REQUIRMENTS item 4 repeats this exact list inside its
     * own text, so changing the vocabulary here means editing that copy as well.
     */
    static final String DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup";
    /**
     * Extends the 21-entry list with one final type, integrated_service_lookup, whose brackets
     * describe a service name and module pair. That bracket is the only one in the list that holds
     * a comma, so splitting this string on commas alone would cut the last entry in two. The
     * example schemas APP_SCHEMA_EXAMPLE_WITH_INTEGRATION and
     * EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES use this spelling.
     */
    static final String DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]";
        /**
         * Identical to the list above except that the last type is spelled external_lookup instead
         * of integrated_service_lookup. EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES_NEW shows the
         * same switch in example form, so the two _NEW constants agree on that name.
         */
        static final String DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING_NEW = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]";
    /**
     * One %s slot, so the value lands after a heading line. The template closes with two newlines,
     * which leaves a blank line before any section appended next; IMAGE_CONTENT_TEMPLATE below has
     * the same shape.
     */
    static final String APP_IMAGE_DESCRIPTION_TEMPLATE = "App Image Description:\n%s\n\n";
    /**
     * Same heading-then-value shape as the template above. A percent sign inside the formatted
     * value does no harm because it arrives as an argument. A bare % added to the template text
     * itself, though, would make String.format throw unless it is written as %%.
     */
    static final String IMAGE_CONTENT_TEMPLATE = "Image(s)'s Content:\n%s\n\n";
    /**
     * Renders a dash-led bullet on one line; for example, formatting with "Tracks invoices" gives
     * "- Application Description: Tracks invoices\n\n". The two newlines keep it apart from
     * USE_CASES_TEMPLATE if the two are appended one after the other.
     */
    static final String APPLICATION_DESCRIPTION_TEMPLATE = "- Application Description: %s\n\n";
    /**
     * Same bullet shape as APPLICATION_DESCRIPTION_TEMPLATE, with one %s. The whole use-case text
     * goes onto a single bullet, so any line breaks must come from the argument itself.
     */
    static final String USE_CASES_TEMPLATE = "- Key Use Cases: %s\n\n";

    /**
     * Text block of numbered rules. The \t escapes become tab characters only after the block's
     * shared leading spaces are stripped, so each rule keeps one leading tab and the two
     * sub-bullets of rule 6 keep two. The closing delimiter sits on the last content line, so the
     * string ends right after "tokens" with no newline. Rule 3 gives the lookup syntax that the
     * example schemas follow: natural key, Yes/No, target, cardinality, in that order.
     */
    static final String COLUMN_REQUIRMENTS = """
            \t1. Define 5-10 columns per table
            \t2. Base field: `<column_name>(<type>)` (e.g., full_name)
            \t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`
            \t4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
            \t5. Do NOT redefine predefined table fields
            \t6. ** Never include **:
            \t\t- System fields: id, createdBy, updatedAt, etc
            \t\t- Sensitive datas: passwords, CVV, SSN, tokens""";


    /**
     * Example schema whose lookups follow rule 3 of COLUMN_REQUIRMENTS. In client_feedback,
     * quote(lookup[name],No, custom_quotes, many_to_one) gives the name(text) field of
     * custom_quotes as natural key, No as the nullable flag, then the target table and the
     * cardinality. The Schema line carries only the block's shared indentation, while the lines
     * below it have extra tab characters in the source. Text block stripping removes only the
     * shared prefix, so those tabs stay in the string.
     */
    static final String APP_SCHEMA_EXAMPLE = """
            Schema: quotation_management;
            			custom_quotes{
            			name(text),
            			quote_id(autonumber),
            			client_name(person_name),
            			client_email(email),
            			client_address(address),
            			client_phone(phone_number),
            			product_name(text),
            			product_description(large_text),
            			quote_amount(currency),
            			discount(percentage),
            			tax_amount(decimal),
            			quote_status(picklist[draft, sent, approved, rejected]),
            			valid_until(date),
            			is_delivered(boolean),
            			delivery_date(date),
            			quote_url(url),
            			tags(multiselect_picklist[priority, follow-up, high-value])
            			}

            			client_feedback{
            			quote(lookup[name],No, custom_quotes, many_to_one),
            			client_name(person_name),
            			feedback_text(large_text),
            			feedback_rating(picklist[positive, neutral, negative]),
            			is_resolved(boolean),
            			resolution_date(datetime),
            			feedback_tags(multiselect_picklist[urgent, clarification_needed, resolved])
            			}

            			delivery_details{
            			quote(lookup[name],No, custom_quotes, many_to_one),
            			delivery_status(picklist[shipped, in-transit, delivered, canceled]),
            			courier_name(text),
            			courier_contact(phone_number),
            			tracking_id(text),
            			estimated_arrival(date),
            			delivery_notes(large_text)
            			}""";


    /**
     * Example in the older integrated notation: client, policy_details and payment_reference use
     * integrated_service_lookup with a service and module pair in brackets instead of the
     * four-part lookup. Task_Management, Claim_Status_Tracking and Audit_Logging still reach
     * Claims through ordinary lookups on claim_id. The last table, Customers, shares its name with
     * the module in policy_details' brackets and lists only plain text, decimal, datetime and
     * large_text columns, with no lookups.
     */
    static final String APP_SCHEMA_EXAMPLE_WITH_INTEGRATION = """
            Schema: claim_management_system;
            Claims{
            claim_id(autonumber),
            client(integrated_service_lookup[Zoho CRM, Contacts]),
            policy_details(integrated_service_lookup[Zoho CRM, Customers]),
            claim_amount(currency),
            claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),
            claim_date(date),
            documents(large_text),
            payment_reference(integrated_service_lookup[Zoho Invoice, Payments Received]),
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
            }""";


    /**
     * The same claims example rewritten in the display-name notation of APP_SCHEMA_FORMAT: every
     * table and column carries a link name followed by a display name in brackets. Links to other
     * services are ordinary four-part lookups whose target is written Service::module, for
     * instance a lookup on Last_Name with Yes as nullable flag and many_to_one cardinality. That
     * naming matches the Service::Module entries of INTEGRATED_SERVICES. Internal lookups target
     * the lowercase claims table.
     */
    static final String APP_SCHEMA_EXAMPLE_WITH_INTEGRATION_LATEST = """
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
            }""";


    /**
     * Training example in the integrated_service_lookup notation. Its field lines are indented
     * four spaces deeper than the braces, and text block stripping removes only the shared
     * indentation, so those four spaces stay in the string. departments is declared last even
     * though training_programs already looks it up through department_name, so in this example a
     * table is referenced before its block appears.
     */
    static final String APP_SCHEMA_EXAMPLE_WITH_INTEGRATION_NEW = """
            Schema: training_management;
            training_programs{
                program_name(text),
                program_description(large_text),
                start_date(date),
                end_date(date),
                department(lookup[department_name],No, departments, many_to_one),
                trainer(integrated_service_lookup[Zoho People, employee]),
                venue(text)
            }

            employee_progress{
                employee(integrated_service_lookup[Zoho People, employee]),
                training_program(lookup[program_name],No, training_programs, many_to_one),
                progress_percentage(percentage),
                completion_status(picklist[not_started, in_progress, completed]),
                feedback(large_text)
            }

            compliance_evaluation{
                training_program(lookup[program_name],No, training_programs, many_to_one),
                evaluation_date(date),
                evaluator(integrated_service_lookup[Zoho People, employee]),
                compliance_status(picklist[compliant, non_compliant]),
                comments(large_text)
            }

            skills_assessment{
                employee(integrated_service_lookup[Zoho People, employee]),
                training_program(lookup[program_name],No, training_programs, many_to_one),
                skill_name(text),
                skill_level(picklist[beginner, intermediate, advanced]),
                assessment_date(date),
                assessor(integrated_service_lookup[Zoho People, employee]),
                comments(large_text)
            }

            departments{
                department_name(text),
                department_head(integrated_service_lookup[Zoho People, employee])
            }""";

    /**
     * Notation template for a single table. The closing delimiter stands on its own line with the
     * same indentation as the content, so the string ends with "}\n". Each column's parentheses
     * list datatype, nullable flag, reference table and cardinality, and the four allowed
     * cardinalities are spelled out inline.
     */
    static final String FORM_SCHEMA_FORMAT = """
            <Table Link Name>[Table Display Name]{
            <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            """;


    /**
     * Same notation as FORM_SCHEMA_FORMAT, preceded by a "Schema: <Schema name>;" line, the form
     * the app-level examples begin with. The column line is a separate copy, so the two templates
     * must be edited together to keep their column notation the same.
     */
    static final String APP_SCHEMA_FORMAT = """
            Schema: <Schema name>;
            <Table Link Name>[Table Display Name]{
            <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            """;


    /**
     * Column notation: snake_case link name, display name in brackets, datatype in parentheses;
     * name[Name](person_name) in NEW_EMPLOYEE_APP_SCHEMA fits it. The same text is spelled out
     * again inside FORM_SCHEMA_FORMAT_NEW and APP_SCHEMA_FORMAT_NEW rather than concatenated, so
     * those copies do not follow edits made here.
     */
    static final String FIELD_FORMAT = "<column_link_name>[Column Display Name](<datatype>)";

    /**
     * Lookup notation: after the display name, the parentheses take lookup[natural_key], the
     * Yes/No nullable flag, the target table and the cardinality, in that order.
     * employee[Employee](lookup[name],No, employee_profile, many_to_one) from
     * NEW_EMPLOYEE_APP_SCHEMA is one instance. Like FIELD_FORMAT, this text is copied into the
     * _NEW schema templates.
     */
    static final String LOOKUP_FIELD_FORMAT = "<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)";

    /**
     * The body line starts with a literal tab that survives indentation stripping. After it come
     * FIELD_FORMAT's text, another literal tab, LOOKUP_FIELD_FORMAT's text and the closing brace,
     * all on one line. The string ends with a newline after that brace because the closing
     * delimiter stands on its own line.
     */
    static final String FORM_SCHEMA_FORMAT_NEW = """
            <table_link_name>[Table Display Name]{
            	<column_link_name>[Column Display Name](<datatype>)	<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}
            """;


    /**
     * Same as FORM_SCHEMA_FORMAT_NEW with a "Schema: <schema_name>;" header first. The header uses
     * a snake_case placeholder where APP_SCHEMA_FORMAT writes "<Schema name>".
     */
    static final String APP_SCHEMA_FORMAT_NEW = """
            Schema: <schema_name>;
            <table_link_name>[Table Display Name]{
            	<column_link_name>[Column Display Name](<datatype>)	<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}
            """;


    /**
     * The same 21 types as DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING, separated by comma and space,
     * with picklist options shown as option1,option2,... without spaces. The commas inside those
     * brackets have no following space, so splitting on ", " keeps each picklist and
     * multiselect_picklist entry whole; only the separators and bracket placeholders differ from
     * the older list.
     */
    static final String DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING_NEW = "boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup";


    /**
     * Fourteen column names separated by comma and space, covering record identity, creator,
     * updater, modifier, owner and record-id columns. Several appear in both camelCase and
     * snake_case spelling, such as ownerId and owner_id, so each naming style of the same column
     * is a separate entry. These are concrete names for the system fields that rule 6 of
     * COLUMN_REQUIRMENTS excludes.
     */
    static final String AUDIT_FIELDS = "id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id";
    /**
     * Eight lowercase snake_case names in the same comma-and-space layout. They give concrete
     * names for the kind of data that rule 6 of COLUMN_REQUIRMENTS lists as sensitive.
     */
    static final String SENSITIVE_FIELDS = "password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key";

    // Sample picklist field definitions

    static final String GENDER_PICKLIST = "gender[Gender](picklist[male,female,other]),\n";
    /**
     * Each picklist line, like GENDER_PICKLIST above it, ends with a comma and a newline, so lines
     * can be appended one after another into a table body.
     */
    static final String DEPARTMENT_PICKLIST = "department[Department](picklist[HR,finance,IT,marketing]),\n";
    /**
     * Options are snake_case words separated by commas without spaces, so assistant_manager is one
     * option, not two.
     */
    static final String DESIGNATION_PICKLIST = "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n";

    /**
     * Only this line ends without the comma, so it has to be the last field of a body.
     * GENDER_PICKLIST, DEPARTMENT_PICKLIST, DESIGNATION_PICKLIST and this one, appended in that
     * order, give exactly the last four field lines of the employee block in EMPLOYEE_APP_SCHEMA.
     */
    static final String HOBBIES_PICKLIST = "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n";

    /**
     * Schema-level example mixing both column notations: the first six employee fields have no
     * display name, while the four picklists carry one. time_out(time, Yes) gives the nullable
     * flag as a second argument to a plain field and is the only optional column here. The string
     * ends with a newline after the attendance block.
     */
    static final String EMPLOYEE_APP_SCHEMA = """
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
            """;

    /**
     * Every table and column in this version carries a display name, and the first table is named
     * employee_profile. Both attendance and performance therefore target employee_profile in their
     * lookups, and lookup[name] refers to that table's person_name field. Renaming the table's
     * link name means changing both lookup targets too.
     */
    static final String NEW_EMPLOYEE_APP_SCHEMA = """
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
            """;

    /**
     * Has no Schema header line, so it is only a series of table blocks. In the performance block
     * the capitalised display text sits before the brackets and the snake_case link name inside
     * them, for example Evaluation Date[evaluation_date], the reverse of FIELD_FORMAT's order. The
     * lookups here target employee rather than employee_profile.
     */
    static final String NEW_EMPLOYEE_APP_SCHEMA_LATEST = """
            employee{
            name(person_name),
            email(email),
            address(address),
            phone_number(phone_number),
            date_of_birth(date),
            employee_id(number),
            gender[Gender](picklist[male,female,other]),
            department[Department](picklist[HR,finance,IT,marketing]),
            designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            attendance{
            employee(lookup[name],No, employee, many_to_one),
            date(date),
            time_in(time),
            time_out(time, Yes)
            }
            Performance[performance]{
            Employee[employee](lookup[name],No, employee, many_to_one),
            Evaluation Date[evaluation_date](date),
            Performance Score[performance_score](number),
            Feedback[feedback](large_text)
            }
            """;

    /**
     * Minimal example with one attendance table. Its employee column is an
     * integrated_service_lookup naming a service and module pair in place of a local table, so no
     * employee table is defined in this text.
     */
    static final String EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES = """
            Schema: employee_management;
            attendance{
            attendance_id(number),
            employee(integrated_service_lookup[Zoho People,Employee]),
            date(date),
            time_in(time),
            time_out(time, Yes)
            }
            """;

    /**
     * Matches the constant above character for character, except that the column type reads
     * external_lookup, in line with the vocabulary of
     * DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING_NEW.
     */
    static final String EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES_NEW = """
            Schema: employee_management;
            attendance{
            attendance_id(number),
            employee(external_lookup[Zoho People,Employee]),
            date(date),
            time_in(time),
            time_out(time, Yes)
            }
            """;

    /**
     * Written in the same comma-and-newline layout as the picklist lines, so it can take the place
     * of DEPARTMENT_PICKLIST in an appended body. Its lookup arguments carry no spaces after the
     * commas, unlike the lookups in APP_SCHEMA_EXAMPLE.
     */
    static final String DEPARTMENT_LOOKUP = "department[Department](lookup[department_name],No,department,many_to_one),\n";
    /**
     * Uses the link name employee_info with an id column first, followed by the same field lines
     * as the picklist-based employee body, except that DEPARTMENT_LOOKUP's line stands in place of
     * the department picklist. That lookup targets a department table that this text does not
     * define.
     */
    static final String EMPLOYEE_TABLE_SCHEMA = """
            employee_info[Employee Info]{
            id[Id](number),
            name[Name](person_name),
            email[Email](email),
            address[Address](address),
            phone_number[Phone Number](phone_number),
            date_of_birth[Date Of Birth](date),
            gender[Gender](picklist[male,female,other]),
            department[Department](lookup[department_name],No,department,many_to_one),
            designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            """;

    /**
     * Same text as EMPLOYEE_TABLE_SCHEMA. As a separate literal, it has to be edited on its own
     * whenever the other changes.
     */
    static final String RECOMMEND_FIELDS_EXAMPLE_OUTPUT = """
            employee_info[Employee Info]{
            id[Id](number),
            name[Name](person_name),
            email[Email](email),
            address[Address](address),
            phone_number[Phone Number](phone_number),
            date_of_birth[Date Of Birth](date),
            gender[Gender](picklist[male,female,other]),
            department[Department](lookup[department_name],No,department,many_to_one),
            designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            """;

    /**
     * The same table body appears inside MISSING_TABLES_IN_APP_SCHEMA_PROMPT as its example
     * output. date_of_birth(date,yes) marks the only optional column, with a lowercase yes and no
     * space after the comma.
     */
    static final String MISSING_TABLES_EXAMPLE_OUTPUT = """
            customer{
            customer_id(number),
            customer_name(person_name),
            email(email),
            phone_number(phone_number),
            address(address),
            date_of_birth(date,yes),
            is_active(boolean),
            date_added(date)
            }
            """;

    /**
     * The one %s slot receives the table names and sits between two fences. Each \"\"\" escape
     * yields three literal double quotes, since an unescaped run of three would end the text
     * block. The \s escape keeps the space after "Below." that trailing-space stripping would
     * otherwise drop. The final \"\"\" runs straight into the closing delimiter, so the string
     * ends with the fence and no newline. No other percent sign appears, so String.format needs at
     * least one argument; extra ones are ignored.
     */
    static final String MISSING_TABLES_IN_APP_SCHEMA_PROMPT = """
            Provide Table details for the following Tables in the Desired Format Below.\s

            Desired Output Format:
            \"\"\"
            <Table Link Name>[Table Display Name]{
            <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            \"\"\"

            \"\"\"
            %s
            \"\"\"

            Example Input:
            \"\"\"
            customer
            \"\"\"

            Example Output:
            \"\"\"
            customer{
            customer_id(number),
            customer_name(person_name),
            email(email),
            phone_number(phone_number),
            address(address),
            date_of_birth(date,yes),
            is_active(boolean),
            date_added(date)
            }
            \"\"\"""";

    /**
     * Small input example in the display-name notation with only id[Id] and name[Name].
     * RECOMMEND_FIELDS_EXAMPLE_OUTPUT is the matching larger body, which keeps those two as its
     * first two fields and adds the rest after them.
     */
    static final String RECOMMEND_FIELDS_EXAMPLE_INPUT = """
            employee[Employee]{
            id[Id](number),
            name[Name](person_name),
            }
            """;

    /**
     * A header row and five data rows joined by \n, with no trailing newline; each row has ten
     * values, matching the ten columns of EXAMPLE_CSV_DATA_FORMAT. Dates use the dd-MMM-yyyy
     * pattern (two-digit day, three-letter month, four-digit year joined by hyphens) and times
     * HH:mm:ss on a 24-hour clock. The last column joins a date and a time with a space.
     */
    static final String EXAMPLE_CSV_OUTPUT_2 = "\"Name\",\"Email\",\"Address\",\"Phone Number\",\"Date Of Birth\",\"Gender\",Grade\",\"In Time\", \"Out Time\",\"Home Work Submission Time\"\n\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"";

    /**
     * Describes each column as "Name"[TYPE{pattern}], after a table label and a colon. The pattern
     * letters follow Java's date-format letters, where MMM is the abbreviated month name and HH
     * the hour from 0 to 23. ENUM lists its allowed values in braces, and VARCHAR columns take no
     * pattern.
     */
    static final String EXAMPLE_CSV_DATA_FORMAT = "Student : (\"Name\"[VARCHAR],\"Email\"[VARCHAR],\"Address\"[VARCHAR],\"Phone Number\"[VARCHAR],\"Date Of Birth\"[DATE{dd-MMM-yyyy}],\"Gender\"[ENUM{Male,Female,Other}],\"Grade\"[VARCHAR],\"In Time\"[TIME{HH:mm:ss}],\"Out Time\"[TIME{HH:mm:ss}],\"Home Work Submission Time\"[DATETIME{dd-MMM-yyyy HH:mm:ss}])";


    /**
     * Catalogue of external modules written as Service::Module(field list), one entry per line
     * with blank lines between entries. A trailing blank line means the string ends with two
     * newlines. Some field names contain parentheses themselves, such as Current Generator(s) or a
     * reason field with a bracketed note, so the parenthesis that closes a field list is the last
     * one on its line, not the first. Field names may hold spaces and slashes and are separated by
     * commas.
     */
    static final String INTEGRATED_SERVICES = """
            SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)

            SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)

            SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)

            SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)

            SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)

            SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)

            SalesForce::Solution(Id,Solution Details,Solution Title)

            Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)

            Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)

            Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)

            Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)

            Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)

            Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)

            Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)

            Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)

            Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)

            Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)

            Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)

            Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)

            Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)

            Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)

            Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)

            Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)

            Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)

            Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)

            Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)

            Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)

            Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)

            Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)

            Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)

            Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)

            Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)

            Zoho People::Department(Department Name,Mail Alias)

            Zoho People::Designation(Designation Name,EEO Category,Mail Alias)

            Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)

            Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)

            Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)

            Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)

            Zoho People::Travel Expense(Employee ID,Travel ID)

            Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)

            """;



    /**
     * Sample agent listing in the shape of AI_AGENTS_FORMAT, with tools whose action is one of
     * get_record, update_record and add_record. Inside the text block \\n yields a backslash
     * followed by n, the JSON escape that a JSON reader turns into a line break, so the sample
     * response becomes two lines. The \t\t\t escape before "instructions" becomes three tab
     * characters.
     */
    static final String AI_AGENTS_EXAMPLES = """
            {
                "agents": [
                    {
                        "title": "Claim Review Assistant",
                        "description": "Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.",
                        "module": "Claims",
                        "trigger_type": "custom_action",
                        "trigger_name": "Review Claim",
                        "tools": [
                            {
                                "name": "Get Claim Details",
                                "description": "Retrieve all information about the selected claim, including client, policy, amount, and status.",
                                "action": "get_record",
                                "module_name": "Claims"
                            },
                            {
                                "name": "Get Claim Status History",
                                "description": "Fetch the status update history and comments for the selected claim.",
                                "action": "get_record",
                                "module": "Claim Status Tracking"
                            },
                            {
                                "name": "Update Claim Status",
                                "description": "Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).",
                                "action": "update_record",
                                "module_name": "Claims"
                            },
                            {
                                "name": "Add Status Tracking Entry",
                                "description": "Add a new status update entry with comments for the selected claim.",
                                "action": "add_record",
                                "module_name": "Claim Status Tracking"
                            }
                        ],
            \t\t\t"instructions": [
                            "- For the given claim record, understand it's context and current status.",
                            "- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim",
                            "- If a status change is required, update the claim's status accordingly. in the claims form",
                            "- Add a new entry in Claim Status Updates to log the status change and any reviewer comments",
                            "- Confirm the updates and notify the relevant stakeholders if needed",
                            "- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.",
                            "-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status."
                        ]
                ]
            }""";


    /**
     * Agent template whose ${...} markers are plain text: nothing in Java expands them, and the
     * string holds no % sign, so passing it through String.format would leave it unchanged. The //
     * notes set length limits for the agent title and the trigger button name, and one placeholder
     * lists the three allowed tool actions. The string ends with a newline.
     */
    static final String AI_AGENTS_FORMAT = """
            {
              "agents": [
                {
                  "title": "${Agent's Name}", // The agent's name should be concise, crisp, and consist of two words.
            \t\t"description": "${Agent's Description}",
            \t\t"module": "${Agent's Module}",
            \t\t"trigger_type": "custom_action",
            \t\t"trigger_name": "${Agent's Trigger Button Name}", // Button name should be concise and within two to three words.
                  "tools": [
                    {
                      "name": "${Tool Name}",
             \t\t\t"description": "${Tool Description}",
                      "action": "${add_record,get_record,update_record}",
                      "module_name": "${module name}"
                    }
                    // Add more tools as needed
                  ],
                  "instructions": [
                    "${Instruction 1}",
                    "${Instruction 2}",]
                }
                // Add second agent here
              ]
            }
            """;

    /**
     * Output-shape template fenced by the literal triple quotes that the \"\"\" escapes produce.
     * Its single object line names four keys, and the placeholder limits the description to at
     * most ten words. Nothing follows the closing fence, not even a newline.
     */
    static final String BLUEPRINT_OUTPUT_FORMAT = """
            \"\"\"
            [
            {"link_name":"<blueprint_link_name>","title":"<blueprint_title>","description":"<blueprint_description_in_at_most_10_words>", "related_form":"<form_name>"}
            ]
            \"\"\"""";

    /**
     * Two sample objects using the four keys of BLUEPRINT_OUTPUT_FORMAT. link_name is the
     * snake_case form of the title, for example tutor_matching_process for Tutor Matching Process,
     * and related_form holds a form name. The string ends with a newline.
     */
    static final String BLUEPRINT_EXAMPLE = """
            [
            {"link_name":"tutor_matching_process","title":"Tutor Matching Process", "description":"Matching tutor with student based on subject and availability", "related_form":"Appointment_Booking"},
            {"link_name":"payment_process","title":"Payment Process", "description":"Handling payment for tutoring sessions", "related_form":"Payment_Process"}
            ]
            """;

    /**
     * Ordinary string, not a text block, so line breaks exist only where \n appears: after the
     * opening bracket, after the entry line and after the final bracket. The entry names ten keys
     * from title to repeat_interval, each with an angle-bracket placeholder. The description
     * placeholder caps it at fifteen words, against ten for blueprints.
     */
    static final String WORKFLOW_OUTPUT_FORMAT = "[\n[\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]\n]\n";

    /**
     * Ten sample workflows whose lines are indented four spaces deeper than the closing delimiter,
     * so each keeps four leading spaces after text block stripping. The entries show how fields
     * depend on workflow_type. Form Workflow fills form_workflow_event and its sub-event and
     * leaves repeat_interval empty. Date field Workflow sets field_name with a repeat_interval of
     * Once. Custom Schedule Workflow fills only repeat_interval, with Once, Monthly or Daily. A
     * Form Workflow sets field_name only with the User Input sub-event.
     */
    static final String WORKFLOW_EXAMPLE = """
                [
                {"title":"Set email field value","link_name":"set_email_field_value","description":"set email field value with login user email id and disable the field","formName":"registration", "workflow_type":"Form Workflow","action":"set_field_value","form_workflow_event":"created", "form_workflow_sub_event":"Load","field_name":"","repeat_interval":""},
                {"title":"Leave application Validation","link_name":"leave_application_validation","description":"fetch available leaves and cancel submit if no leave is available ","formName":"apply_leave", "workflow_type":"Form Workflow","action":"cancel_submit","form_workflow_event":"created or edited", "form_workflow_sub_event":"Validation","field_name":"","repeat_interval":""},
                {"title":"Reduce Available Leaves","link_name":"reduce_available_leaves", "description":"On successful leave application reduce available leave", "formName":"add_Leave", "workflow_type":"Form Workflow", "action":"set_field_value", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                {"title":"Open Add Course Material form","link_name":"open_add_course_material_form", "description":"Open add Course Material form for the added course", "formName":"add_Course_material", "workflow_type":"Form Workflow", "action":"open_url", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                {"title":"Parent-Teacher Conference Reminder","link_name":"parent_teacher_conference_reminder", "description":"remind parents about the upcoming conference via email", "formName":"parent_teacher_conference", "workflow_type":"Date field Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"date","repeat_interval":"Once"},
                {"title":"Parent Teacher Meeting Email","link_name":"parent_teacher_meeting_email","description":"send an email to all the parents about the meeting next week","formName":"student","workflow_type":"Custom Schedule Workflow","action":"send_mail", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Once"},
                {"title":"Appointment Feedback","link_name":"appointment_feedback","description":"send feedback email to the student","formName":"feedback", "workflow_type":"Form Workflow", "action":"send_mail", "form_workflow_event":"created", "form_workflow_sub_event":"Successful","field_name":"", "repeat_interval":""},
                {"title":"Tutor Availability Update","link_name":"tutor_availability_update","description":"notify student when tutor updates availability","formName":"tutor","workflow_type":"Form Workflow","action":"send_notification","form_workflow_event":"edited", "form_workflow_sub_event":"User Input", "field_name":"availability", "repeat_interval":""}
                {"title":"Monthly Attendance Summary","link_name":"monthly_attendance_summary", "description":"send a summary of attendance to HR every month", "formName":"attendance", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Monthly" }
                {"title":"Product Feedback Analytics","link_name":"product_feedback_analytics", "description":"Analyze product feedback ratings of the day for insights and generate report", "formName":"Feedback", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"", "repeat_interval":"Daily"}
                ]
            """;

}
