/*
 * Holds package-private string constants that are joined into prompt text asking for
 * database-style schemas, table column lists, sample CSV data and agent definitions. Three kinds
 * of strings sit together: format templates with %s slots for String.format, type vocabularies
 * listing the allowed column datatypes, and worked examples that show the expected notation, such
 * as name(type) columns and lookup[...] relationship columns. The schema examples use only types
 * drawn from the DATA_TYPES lists, and their relationship columns follow the slot order set out in
 * FORM_SCHEMA_FORMAT. Nothing changes at run time, since every field is a compile-time constant.
 */
package com.zoho.llm_interface.prompts;

/**
 * Declares no methods, so it is a plain holder of constants. Because the fields have package
 * access, only classes in this same package can read them. Because the fields are compile-time
 * constants, javac copies their values into the classes that read them, so changing a value means
 * recompiling those readers as well.
 */
public class PromptConstants {
    /**
     * Takes two %s arguments in order: the table name, then the already formatted column body. For
     * example, "orders" and "id(number)" yield "TableName::orders{\nid(number)\n}\n". The trailing
     * newline lets several formatted tables be concatenated back to back.
     */
    static final String FORM_FORMAT = "TableName::%s{\n%s\n}\n";

    /**
     * Full datatype vocabulary of 26 comma-separated entries. Bracketed entries take a parameter:
     * picklist and multiselect_picklist take their options inline, and lookup takes the key column
     * of the referenced table, as quote_status(picklist[draft, sent, approved, rejected]) in
     * APP_SCHEMA_EXAMPLE shows. It is the one list here that includes the five media and file
     * types file_upload, image, signature, audio and video.
     */
    static final String DATA_TYPES_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url," +
                                            "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>]," +
                                            "file_upload,image,signature,audio,video,notes,user_lookup";

    /**
     * Same vocabulary as DATA_TYPES_STRING without file_upload, image, signature, audio and video,
     * which leaves 21 entries. COLUMN_REQUIRMENTS embeds this list in its fourth rule, so editing
     * it changes that rule text too.
     */
    static final String DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url," +
                                            "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>]," +
                                            "notes,user_lookup";
    /**
     * Adds one entry to the 21-type list: integrated_service_lookup, whose bracket takes a service
     * name and a module name separated by a comma. Because that comma sits inside the brackets,
     * splitting the string naively on ',' would cut the last entry in two; the same holds for
     * picklist placeholders once they are filled with options. The trainer and employee columns of
     * APP_SCHEMA_EXAMPLE_WITH_INTEGRATION_NEW show this type in use.
     */
    static final String DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url," +
                                            "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>]," +
                                            "notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]";

    /**
     * Identical to DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING except that the final entry is
     * spelled external_lookup. EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES_NEW is the example
     * written with this spelling, so the two have to change together to stay consistent.
     */
    static final String DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING_NEW = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url," +
                                            "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>]," +
                                            "notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]";
    /**
     * Puts a description of an application image under a heading. The single %s receives the text,
     * and the trailing blank line keeps the next appended section separate.
     */
    static final String APP_IMAGE_DESCRIPTION_TEMPLATE = "App Image Description:\n%s\n\n";

    /**
     * Same shape as APP_IMAGE_DESCRIPTION_TEMPLATE, but it labels content taken from one or more
     * images. It takes one %s argument and ends in a blank line.
     */
    static final String IMAGE_CONTENT_TEMPLATE = "Image(s)'s Content:\n%s\n\n";

    /**
     * Renders a "- " bullet with one %s slot for the description text, followed by a blank line,
     * so USE_CASES_TEMPLATE can be appended directly after it as the next bullet.
     */
    static final String APPLICATION_DESCRIPTION_TEMPLATE = "- Application Description: %s\n\n";

    /**
     * Second bullet in the same style, with one %s slot for the use-case text. A literal % inside
     * the argument does no harm, because String.format parses only the format string for
     * specifiers, not the values passed in.
     */
    static final String USE_CASES_TEMPLATE = "- Key Use Cases: %s\n\n";

    /**
     * Numbered rule list, one tab-indented rule per line, that fixes the column notation for
     * generated tables. It asks for 5 to 10 columns, plain columns as name(type), and relationship
     * columns as name(lookup[parent field], Yes/No nullable, target table, cardinality). Rule 4 is
     * built by concatenating DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING between two literals; because
     * every part is a constant, the result is still a compile-time constant. Rule 6 has two
     * double-tab sub-bullets that exclude system and sensitive fields. The text ends without a
     * newline.
     */
    static final String COLUMN_REQUIRMENTS = "\t1. Define 5-10 columns per table\n" +
            "\t2. Base field: `<column_name>(<type>)` (e.g., full_name)\n" +
            "\t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`\n" +
            "\t4. Datatypes: "
                + DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING +
            "\n" +
            "\t5. Do NOT redefine predefined table fields\n" +
            "\t6. ** Never include **:\n" +
            "\t\t- System fields: id, createdBy, updatedAt, etc\n" +
            "\t\t- Sensitive datas: passwords, CVV, SSN, tokens";

    /**
     * Worked three-table schema in the bare notation. A header line "Schema: <name>;" comes first,
     * then tables of name(type) columns, and two child tables point to custom_quotes through
     * quote(lookup[name],No, custom_quotes, many_to_one), where name is a real column of
     * custom_quotes. The source lines are indented with three real tabs, which the text block
     * strips as common indentation. The \t escapes are processed afterwards, so every table line
     * ends up starting with three tab characters while the header line has none. The closing
     * delimiter shares the last line, so there is no trailing newline.
     */
    static final String APP_SCHEMA_EXAMPLE = """
			Schema: quotation_management;
			\t\t\tcustom_quotes{
			\t\t\tname(text),
			\t\t\tquote_id(autonumber),
			\t\t\tclient_name(person_name),
			\t\t\tclient_email(email),
			\t\t\tclient_address(address),
			\t\t\tclient_phone(phone_number),
			\t\t\tproduct_name(text),
			\t\t\tproduct_description(large_text),
			\t\t\tquote_amount(currency),
			\t\t\tdiscount(percentage),
			\t\t\ttax_amount(decimal),
			\t\t\tquote_status(picklist[draft, sent, approved, rejected]),
			\t\t\tvalid_until(date),
			\t\t\tis_delivered(boolean),
			\t\t\tdelivery_date(date),
			\t\t\tquote_url(url),
			\t\t\ttags(multiselect_picklist[priority, follow-up, high-value])
			\t\t\t}
			
			\t\t\tclient_feedback{
			\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),
			\t\t\tclient_name(person_name),
			\t\t\tfeedback_text(large_text),
			\t\t\tfeedback_rating(picklist[positive, neutral, negative]),
			\t\t\tis_resolved(boolean),
			\t\t\tresolution_date(datetime),
			\t\t\tfeedback_tags(multiselect_picklist[urgent, clarification_needed, resolved])
			\t\t\t}
			
			\t\t\tdelivery_details{
			\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),
			\t\t\tdelivery_status(picklist[shipped, in-transit, delivered, canceled]),
			\t\t\tcourier_name(text),
			\t\t\tcourier_contact(phone_number),
			\t\t\ttracking_id(text),
			\t\t\testimated_arrival(date),
			\t\t\tdelivery_notes(large_text)
			\t\t\t}""";

    /**
     * Integration variant of the schema example. Besides local tables linked by lookup[claim_id],
     * several Claims columns point at external service modules with
     * integrated_service_lookup[service, module] written inline, without the nullable, target and
     * cardinality slots. The Customers table is spelled out in full using text, decimal, datetime
     * and large_text columns. The eight-space indentation is stripped entirely, and the string has
     * no trailing newline.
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
     * Same tables as APP_SCHEMA_EXAMPLE_WITH_INTEGRATION, including an identical Customers table,
     * but external references use the general relationship form lookup[<display column>], Yes,
     * <service>::<module>, many_to_one. The service-qualified target reuses the "::" separator of
     * INTEGRATED_SERVICES and FORM_FORMAT. For the contacts target, the key Last Name is a column
     * listed under that module in INTEGRATED_SERVICES. These external references are marked
     * nullable (Yes), while the local claim lookups are No.
     */
    static final String APP_SCHEMA_EXAMPLE_WITH_INTEGRATION_LATEST = """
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
        }""";

    /**
     * Five-table example that uses integrated_service_lookup, matching the vocabulary of
     * DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING. Local relationships run through
     * training_programs.program_name and departments.department_name. The departments table is
     * declared last, even though training_programs already looks it up, so the example shows a
     * reference to a table defined further down. Once the two leading tabs are stripped, the
     * column lines keep four spaces of indentation.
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
     * Describes one table with a placeholder for each slot. The part in parentheses lists, in
     * order, the datatype, the Yes/No nullable flag, the referenced table, and a cardinality of
     * one_to_one, one_to_many, many_to_one or many_to_many. Plain columns fill only the leading
     * slots, as time_out(time, Yes) shows for a nullable column with no reference.
     */
    static final String FORM_SCHEMA_FORMAT = "<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n";
    /**
     * Equal to FORM_SCHEMA_FORMAT with a first line "Schema: <Schema name>;" added; this is the
     * header that examples such as EMPLOYEE_APP_SCHEMA begin with.
     */
    static final String APP_SCHEMA_FORMAT = "Schema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n";

    /**
     * Newer notation without a Schema header: one line describes a plain column and one a
     * relationship column. The block strips eight leading spaces, so each column line keeps the
     * single tab that follows them. The closing delimiter is on its own line, so the string ends
     * with a newline.
     */
    static final String APP_SCHEMA_FORMAT_NEW = """
        <table_name>{
        	<column_name>(<type>)
        	<relationship_column_name>(lookup[<parent_table_column>], <Yes/No>, <TARGET_NAME>, <cardinality>)
        }
        """;


    /**
     * Reusable column lines. Each ends in ",\n" except HOBBIES_PICKLIST, which ends in "\n" only.
     * Concatenating GENDER, DEPARTMENT, DESIGNATION and HOBBIES in that order therefore gives a
     * comma-separated block with no trailing comma, matching the last four columns of
     * EMPLOYEE_APP_SCHEMA.
     */
    static final String GENDER_PICKLIST = "gender(picklist[male,female,other]),\n";

    /**
     * Department column with fixed options. DEPARTMENT_LOOKUP is the alternative form that turns
     * the same column into a relationship to a department table, as EMPLOYEE_TABLE_SCHEMA does.
     */
    static final String DEPARTMENT_PICKLIST = "department(picklist[HR,finance,IT,marketing]),\n";
    /**
     * Five designation options, written with underscores instead of spaces, in the same spelling
     * used wherever designation appears in the employee examples.
     */
    static final String DESIGNATION_PICKLIST = "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n";
    /**
     * Uses multiselect_picklist, so a record may hold several of the seven options. It goes last
     * in a concatenated block because it has no trailing comma.
     */
    static final String HOBBIES_PICKLIST = "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n";

    /**
     * Employee example with a Schema header and explicit numeric id columns. Its attendance table
     * links back through employee(lookup[name],No, employee, many_to_one), and time_out(time, Yes)
     * is the one nullable column. The closing delimiter sits on its own line, so the string ends
     * with a newline.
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
            """;

    /**
     * Variant of EMPLOYEE_APP_SCHEMA that drops attendance_id and moves employee_id after
     * date_of_birth. It also adds a performance table that looks up employee by name, so two child
     * tables have many_to_one links to one parent.
     */
    static final String NEW_EMPLOYEE_APP_SCHEMA = """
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
			""";

    /**
     * Same three tables as NEW_EMPLOYEE_APP_SCHEMA but without the "Schema: employee_management;"
     * line, which fits the header-less notation of APP_SCHEMA_FORMAT_NEW.
     */
    static final String NEW_EMPLOYEE_APP_SCHEMA_LATEST = """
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
			""";

    /**
     * Single-table example in which the employee column references an external service module
     * through integrated_service_lookup[<service>,<module>] instead of a local lookup, so no
     * employee table is declared.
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
     * Identical to EMPLOYEE_APP_SCHEMA_WITH_INTEGRATED_MODULES except that the type is spelled
     * external_lookup, matching DATA_TYPES_WITH_INTEG_WITHOUT_BLOB_FIELDS_STRING_NEW.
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
     * Relationship column written without spaces after the commas. Its slots are lookup key
     * department_name, nullable No, target table department and cardinality many_to_one. It ends
     * in ",\n" like the picklist fragments, so it can replace DEPARTMENT_PICKLIST in a
     * concatenated block.
     */
    static final String DEPARTMENT_LOOKUP = "department(lookup[department_name],No,department,many_to_one),\n";

    /**
     * Sample table in which department is DEPARTMENT_LOOKUP's relationship column and the primary
     * column is named id. Its text matches RECOMMEND_FIELDS_EXAMPLE_OUTPUT character for
     * character.
     */
    static final String EMPLOYEE_TABLE_SCHEMA = """
            employee_info{
            id(number),
            name(person_name),
            email(email),
            address(address),
            phone_number(phone_number),
            date_of_birth(date),
            gender(picklist[male,female,other]),
            department(lookup[department_name],No,department,many_to_one),
            designation(picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            """;

    /**
     * Expected result paired with RECOMMEND_FIELDS_EXAMPLE_INPUT. The two input columns id(number)
     * and name(person_name) are kept, eight more are added, and the table appears as
     * employee_info. It shares its text with EMPLOYEE_TABLE_SCHEMA, so editing one without the
     * other makes them drift apart.
     */
    static final String RECOMMEND_FIELDS_EXAMPLE_OUTPUT = """
            employee_info{
            id(number),
            name(person_name),
            email(email),
            address(address),
            phone_number(phone_number),
            date_of_birth(date),
            gender(picklist[male,female,other]),
            department(lookup[department_name],No,department,many_to_one),
            designation(picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            """;

    /**
     * Sample completed table for a table named on its own; the same block appears as the example
     * output inside MISSING_TABLES_IN_APP_SCHEMA_PROMPT. Its nullable column is
     * date_of_birth(date,yes), which uses a lowercase flag.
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
     * Request for full definitions of tables known only by name. The single %s receives the list
     * of names and sits between triple-quote fences. In each ""\" the backslash stops the third
     * quote from closing the text block, so a literal three-quote fence is output; the final
     * ""\"""" is such a fence followed by the real closing delimiter, so the string ends in three
     * quotes with no newline. The \s keeps the first line's trailing space from being stripped.
     * The text has no other % sign, so String.format with one argument such as "customer" fills it
     * without error.
     */
    static final String MISSING_TABLES_IN_APP_SCHEMA_PROMPT = """
            Provide Table details for the following Tables in the Desired Format Below.\s

            Desired Output Format:
            ""\"
            <suggested Table Name>{
            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            ""\"

            ""\"
            %s
            ""\"

            Example Input:
            ""\"
            customer
            ""\"

            Example Output:
            ""\"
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
            ""\"""";

    /**
     * Minimal input table holding only id and name, the starting point from which
     * RECOMMEND_FIELDS_EXAMPLE_OUTPUT is built.
     */
    static final String RECOMMEND_FIELDS_EXAMPLE_INPUT = """
            employee{
            id(number),
            name(person_name),
            }
            """;

    /**
     * Five sample rows under a ten-column header, with row values double-quoted and separated by
     * commas. The date, time and datetime values follow the patterns declared in
     * EXAMPLE_CSV_DATA_FORMAT: Date Of Birth uses dd-MMM-yyyy and Home Work Submission Time uses
     * dd-MMM-yyyy HH:mm:ss. The rows are joined with \n, and the last row has no trailing newline.
     */
    static final String EXAMPLE_CSV_OUTPUT_2 = "\"Name\",\"Email\",\"Address\",\"Phone Number\",\"Date Of Birth\",\"Gender\",Grade\",\"In Time\", \"Out Time\",\"Home Work Submission Time\"\n" +
                                               "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n" +
                                               "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n" +
                                               "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n" +
                                               "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n" +
                                               "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"";

    /**
     * Column-type description for the sample data: the table name, " : (", then each column as its
     * quoted name followed by a bracketed type. DATE, TIME and DATETIME carry date-pattern letters
     * in braces, and ENUM carries its allowed values, here Male, Female and Other, which are the
     * values used in the Gender column of EXAMPLE_CSV_OUTPUT_2.
     */
    static final String EXAMPLE_CSV_DATA_FORMAT = "Student : (\"Name\"[VARCHAR],\"Email\"[VARCHAR],\"Address\"[VARCHAR]," +
                                                  "\"Phone Number\"[VARCHAR],\"Date Of Birth\"[DATE{dd-MMM-yyyy}],\"Gender\"[ENUM{Male,Female,Other}],\"Grade\"[VARCHAR]," +
                                                  "\"In Time\"[TIME{HH:mm:ss}],\"Out Time\"[TIME{HH:mm:ss}],\"Home Work Submission Time\"[DATETIME{dd-MMM-yyyy HH:mm:ss}])";
    /**
     * Catalogue of external service modules, one entry per module in the form
     * Service::Module(column, column, ...). Entries are separated by a blank line, and the whole
     * string ends in "\n\n". Column names may contain spaces, slashes, periods and parentheses, as
     * in "Enter the Reason for request (If others is chosen)", so a parser has to read from the
     * first "(" after the module name to the entry's final ")" rather than stopping at the first
     * ")". A Service::Module pair is what a lookup target names in
     * APP_SCHEMA_EXAMPLE_WITH_INTEGRATION_LATEST.
     */
    static final String INTEGRATED_SERVICES = "SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)\n\nSalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)\n\nSalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)\n\nSalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)\n\nSalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)\n\nSalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)\n\nSalesForce::Solution(Id,Solution Details,Solution Title)\n\nZoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)\n\nZoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)\n\nZoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)\n\nZoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)\n\nZoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)\n\nZoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n\nZoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)\n\nZoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)\n\nZoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)\n\nZoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)\n\nZoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n\nZoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)\n\nZoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)\n\nZoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)\n\nZoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)\n\nZoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)\n\nZoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)\n\nZoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n\nZoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)\n\nZoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)\n\nZoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n\nZoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)\n\nZoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)\n\nZoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\nZoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\nZoho People::Department(Department Name,Mail Alias)\n\nZoho People::Designation(Designation Name,EEO Category,Mail Alias)\n\nZoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)\n\nZoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\nZoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)\n\nZoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)\n\nZoho People::Travel Expense(Employee ID,Travel ID)\n\nZoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)\n\n";

    /**
     * One agent definition with the fields of AI_AGENTS_FORMAT filled in: a module, a
     * custom_action trigger with its button name, four tools whose actions are drawn from
     * get_record, update_record and add_record, and a list of instruction strings. In the sample
     * response, each \\n is an escaped backslash followed by n, so the Java string holds those two
     * characters. Inside a JSON string value they read as a newline escape, not as a real line
     * break.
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
						"instructions": [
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
     * Skeleton that the agent output is expected to follow. The ${...} placeholders are plain
     * text, not format specifiers, and the // notes carry limits such as a two-word title and a
     * two-to-three-word trigger name. The action placeholder limits tools to add_record,
     * get_record and update_record. The text contains no % sign, so it can be passed through
     * String.format without escaping.
     */
    static final String AI_AGENTS_FORMAT = """
			{
			  "agents": [
			    {
			      "title": "${Agent's Name}", // The agent's name should be concise, crisp, and consist of two words.
					"description": "${Agent's Description}",
					"module": "${Agent's Module}",
					"trigger_type": "custom_action",
					"trigger_name": "${Agent's Trigger Button Name}", // Button name should be concise and within two to three words.
			      "tools": [
			        {
			          "name": "${Tool Name}",
			 			"description": "${Tool Description}",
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

}
