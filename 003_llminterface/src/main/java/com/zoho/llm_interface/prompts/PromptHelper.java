/*
 * Builds the text prompts sent to a language model for suggesting use cases, generating table
 * schemas, finding references between tables, recommending columns and producing synthetic CSV
 * rows. Prompt templates are static final strings, assembled once when the class loads from shared
 * fragments: the data type lists, the schema line format and the example schemas and CSV rows. The
 * static methods fill the templates with String.format, using plain descriptions, use-case lists
 * serialized by UseCase.convertUseCasesToJSON, or schema text rendered from App, Form and Field
 * beans. Some methods return the finished string and others wrap it in a Chat as a user message,
 * with a system message before it where one is needed. The class holds no mutable state, so calls
 * need no particular order.
 */
package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * Holder for templates and builders, all static; nothing here reads instance state, so callers use
 * the class name directly.
 */
public class PromptHelper {

    /**
     * Full list of column types the model may choose from, inlined into every form-level prompt;
     * picklist and lookup entries carry a bracketed argument that the model must fill in.
     */
    private static final String DATA_TYPES_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url," +
            "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>]," +
            "file_upload,image,signature,audio,video,notes,user_lookup";

    /**
     * Same list as DATA_TYPES_STRING but without file_upload, image, signature, audio and video;
     * the whole-app schema templates (TYPE_4, TYPE_4_1, TYPE_5, TYPE_6) use this one.
     */
    private static final String DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING = "boolean,text,large_text,email,number,person_name,address,phone_number,currency," +
            "date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>]," +
            "lookup[<natural key of the reference table>],notes,user_lookup";

    /**
     * Schema line format that writes relation cardinality as ratios (1:1, 1:N, M:1, M:N) and
     * allows No for the reference and the cardinality.
     */
    private static final String FORM_SCHEMA_FORMAT_OLD = "TableName::<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name/No>,relation cardinality with parent table(1:1,1:N,M:1,M:N,No))\n" +
            "}\n";

    /**
     * Per-table output format that the model is asked to follow: one "TableName::name{" header,
     * one column per line as name(datatype, is_nullable, reference table, cardinality), then a
     * closing brace. constructFormSchemaInCustomFormat writes existing tables back to the model in
     * this same shape.
     */
    private static final String FORM_SCHEMA_FORMAT = "TableName::<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n";

    /**
     * FORM_SCHEMA_FORMAT with a leading "Schema: <name>;" line, used where the model must return a
     * whole application rather than one table.
     */
    private static final String APP_SCHEMA_FORMAT = "Schema: <Schema name>;\n" +
            "TableName::<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n";

    /**
     * Reusable column lines spliced into the example schemas; this one and DEPARTMENT_PICKLIST end
     * in ",\n", so the line that follows them in a schema starts on a new line.
     */
    private static final String GENDER_PICKLIST = "gender(picklist[male,female,other]),\n";

    private static final String DEPARTMENT_PICKLIST = "department(picklist[HR,finance,IT,marketing]),\n";

    private static final String DESIGNATION_PICKLIST = "designation(picklist[manager,assistant_manager,executive,intern])\n";

    private static final String HOBBIES_PICKLIST = "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n";


    /**
     * Few-shot example of a complete app schema in APP_SCHEMA_FORMAT, with two tables; the
     * attendance table shows a lookup column in the full four-part form (lookup[name], No,
     * employee, many_to_one) and an optional column written as time_out(time, Yes).
     */
    private static final String EMPLOYEE_APP_SCHEMA = "Schema: employee_management;\n\nTableName::employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            GENDER_PICKLIST +
            DEPARTMENT_PICKLIST +
            DESIGNATION_PICKLIST +
            HOBBIES_PICKLIST +
            "}\n\n" +
            "TableName::attendance{\n" +
            "attendance_id(number)\n" +
            "employee(lookup[name],No, employee, many_to_one)\n" +
            "date(date)\n" +
            "time_in(time)\n" +
            "time_out(time, Yes)\n" +
            "}\n";


    /**
     * Lookup column fragment that pairs with a department table by its department_name natural
     * key, used in the single-table examples in place of DEPARTMENT_PICKLIST.
     */
    private static final String DEPARTMENT_LOOKUP = "department(lookup[department_name],No,department,many_to_one),\n";


    /**
     * Single-table example for the form-level prompts; it mixes plain types, two picklists, a
     * multiselect picklist and the department lookup so that the model sees each column notation
     * at least once.
     */
    private static final String EMPLOYEE_TABLE_SCHEMA = "TableName::employee_info{\n" +
            "id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            GENDER_PICKLIST +
            DEPARTMENT_LOOKUP +
            DESIGNATION_PICKLIST +
            HOBBIES_PICKLIST +
            "}\n";


    /**
     * First placeholder is the number of use cases and second is the app description; the reply is
     * expected as a JSON object with "name" and a "use cases" array of single-key objects mapping
     * heading to description.
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT = "For the given App description below\n" +
            "Suggest application name and %s use cases with a heading and a one line description in the format given below.\n" +
            "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n" +
            "Desired Format in JSON: \n" +
            "{\n" +
            "\"name\" : \"<app name>\",\n" +
            "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
            "}\n" +
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Eg: \n" +
            "Input:\n" +
            "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n" +
            "\n" +
            "Output:\n" +
            "{\n" +
            "\"name\": \"Employee Onboarding\",\n" +
            "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
            "}";

    /**
     * Placeholders in order: count phrase such as "2 more use cases", app description, and the
     * JSON of use cases the model must not repeat. The reply is a bare JSON array of
     * heading-to-description objects.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT = "For the given App description below. " +
            "provide %s with a heading and a one line description in the following format. Ensure the provided use cases are not in the Preferred Use Cases given below. " +
            "\n\nApp Description:\n" +
            "\"\"\"\n" +
            "%s \n" +
            "\"\"\"\n" +
            "Preferred Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Desired Format in JSON:\n" +
            "[{\"<heading>\" : \"<description>\"}]\n" +
            "\n" +
            "Example Output:\n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

    /**
     * Same three placeholders and reply shape as ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT;
     * only the wording of the format instruction differs ("following desired JSON format").
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT_UNDER_EVAL = "For the given App description below. " +
            "provide %s with a heading and a one line description in the following desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. " +
            "\n\nApp Description:\n" +
            "\"\"\"\n" +
            "%s \n" +
            "\"\"\"\n" +
            "Preferred Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Desired Format in JSON:\n" +
            "[{\"<heading>\" : \"<description>\"}]\n" +
            "\n" +
            "Example Output:\n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

    /**
     * Four placeholders: count phrase, app description, preferred use-case JSON and not-preferred
     * use-case JSON; the model is told to avoid both lists.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT = "For the given App description below. " +
            "provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. " +
            "\n\nApp Description:\n" +
            "\"\"\"\n" +
            "%s \n" +
            "\"\"\"\n" +
            "Preferred Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Not Preferred Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Desired Format in JSON:\n" +
            "[{\"<heading>\" : \"<description>\"}]\n" +
            "\n" +
            "Example Output:\n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

    /**
     * Two placeholders, app description then the user's own use case; the reply carries a boolean
     * isUseCaseRelevant key beside the heading key, so parsers must pick the heading out of an
     * object that holds two keys.
     */
    private static final String ADD_CUSTOM_USE_CASE_PROMPT = "For the given App description below and the use case description given below. \n" +
            "provide a response in the given JSON format below with a heading, a one line description of the use case description and if the given use case is relevant to the application in the following format.\n" +
            "\n" +
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Use Case Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Desired Format in JSON:\n" +
            "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n" +
            "\nExample Output:\n" +
            "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}";


    /**
     * Four placeholders in order: %d columns per table, %s app description, %s use-case JSON, %d
     * columns again, because the column count is repeated after the data type list; callers must
     * pass the count twice.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_4 = "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. "
            + "Ensure you provide a complete schema.\n"
            + "\nApp Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nUse Cases:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\ncolumn datatype can be one of ("
            + DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING
            + "). \n" + "\nGenerate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. \n"
            + "\nDesired Output:\n"
            + "\"\"\"\n"
            + APP_SCHEMA_FORMAT
            + "\"\"\"\n" + "\n"
            + "\nExample Output:\n"
            + "\"\"\"\n"
            + EMPLOYEE_APP_SCHEMA
            + "\"\"\"\n";


    /**
     * Only three placeholders (%d, %s, %s): the column count appears once, at the start, and the
     * repeated instruction block after the data types is absent, so
     * getAppGenerationFormPerUseCasePromptType4 passes three arguments.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_4_1 = "For the given App description below, " +
            "suggest a detailed database schema definition in the below format. Ensure that it satisfies" +
            " the following use cases. Generate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. Ensure you provide a complete schema.\n" +
            "\nApp Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\nUse Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\ncolumn datatype can be one of (" + DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING +
            "). \n" + "\nDesired Output:\n" +
            "\"\"\"\n" +
            APP_SCHEMA_FORMAT +
            "\"\"\"\n" +
            "\n" +
            "\nExample Output:\n" +
            "\"\"\"\n" +
            EMPLOYEE_APP_SCHEMA +
            "\"\"\"\n";


    /**
     * Same four placeholders and layout as APP_SCHEMA_GENERATION_PROMPT_TYPE_4, closing the first
     * paragraph with "Provide a Comprehensive Schema" instead of "provide a complete schema".
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5 = "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies" +
            " the following use cases. Generate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. "
            + "Ensure that you Provide a Comprehensive Schema.\n"
            + "\nApp Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nUse Cases:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\ncolumn datatype can be one of ("
            + DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING
            + "). \n" + "\nGenerate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. \n"
            + "\nDesired Output:\n"
            + "\"\"\"\n"
            + APP_SCHEMA_FORMAT
            + "\"\"\"\n" + "\n"
            + "\nExample Output:\n"
            + "\"\"\"\n"
            + EMPLOYEE_APP_SCHEMA
            + "\"\"\"\n";


    /**
     * Same four placeholders and layout as APP_SCHEMA_GENERATION_PROMPT_TYPE_4, closing the first
     * paragraph with "Provide the Whole Schema".
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_6 = "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies" +
            " the following use cases. Generate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. "
            + "Ensure that you Provide the Whole Schema.\n"
            + "\nApp Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nUse Cases:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\ncolumn datatype can be one of ("
            + DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING
            + "). \n" + "\nGenerate a table for each use case with %d columns. " +
            "Add tables as needed. Refrain from making duplicate columns and tables." +
            " Refrain from creating dangling table references. \n"
            + "\nDesired Output:\n"
            + "\"\"\"\n"
            + APP_SCHEMA_FORMAT
            + "\"\"\"\n" + "\n"
            + "\nExample Output:\n"
            + "\"\"\"\n"
            + EMPLOYEE_APP_SCHEMA
            + "\"\"\"\n";


    /**
     * Example reply for MISSING_TABLES_IN_APP_SCHEMA_PROMPT; its date_of_birth(date,yes) line
     * shows the short form where only the nullable flag follows the type.
     */
    private static final String MISSING_TABLES_EXAMPLE_OUTPUT = "TableName::customer{\n" +
            "customer_id(number),\n" +
            "customer_name(person_name),\n" +
            "email(email),\n" +
            "phone_number(phone_number),\n" +
            "address(address),\n" +
            "date_of_birth(date,yes),\n" +
            "is_active(boolean),\n" +
            "date_added(date)\n" +
            "}\n";


    /**
     * The single placeholder takes the table names to be described and comes after the format
     * block; the example input gives one name and the example output gives the matching table.
     */
    private static final String MISSING_TABLES_IN_APP_SCHEMA_PROMPT = "Provide Table details for the following Tables in the Desired Format Below. \n" +
            "\nDesired Output Format:\n" +
            "\"\"\"\n" +
            FORM_SCHEMA_FORMAT +
            "\"\"\"\n" +
            "\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\nExample Input:\n" +
            "\"\"\"\n" +
            "customer\n" +
            "\"\"\"\n" +
            "\nExample Output:\n" +
            "\"\"\"\n" +
            MISSING_TABLES_EXAMPLE_OUTPUT +
            "\"\"\"";

    /**
     * Example use-case list in the same JSON shape that UseCase.convertUseCasesToJSON is expected
     * to produce, paired with EXAMPLE_TABLES_ORDER_MGMT as one input/output shot.
     */
    private static final String EXAMPLE_USE_CASES_ORDER_MGMT = "[{\"Order Tracking\":\"Track the status of orders placed by customers.\"}," +
            "{\"Inventory Management\":\"Manage and update inventory levels for efficient order fulfillment.\"}," +
            "{\"Customer Support\":\"Provide customer support for order-related inquiries and issues.\"}," +
            "{\"Order History\":\"Allow customers to view their past orders and order details.\"}," +
            "{\"Order Notifications\":\"Send notifications to customers regarding the status of their orders.\"}]\n";

    private static final String EXAMPLE_USE_CASES_EMP_MGMT = "[{\"Employee Information Management\":\"Manage and update employee information such as personal details, job title, and department.\"}," +
            "{\"Attendance Tracking\":\"Track and record employee attendance and working hours.\"}," +
            "{\"Performance Evaluation\":\"Evaluate employee performance based on predefined criteria and provide feedback.\"}," +
            "{\"Leave Management\":\"Manage and track employee leave requests and approvals.\"}," +
            "{\"Task Assignment\":\"Assign tasks to employees and track their progress.\"}" +
            "]\n";

    /**
     * Expected output for the order example: a JSON array of table names, at least one per use
     * case.
     */
    private static final String EXAMPLE_TABLES_ORDER_MGMT = "[\"Order\",\"Product\",\"Customer\",\"Order Item\",\"Customer Support\",\"Order History\"]\n";

    private static final String EXAMPLE_TABLES_EMP_MGMT = "[\"Employee\",\"Department\",\"Attendance\",\"Performance Evaluation\",\"Leave\",\"Task\"]\n";

    /**
     * Few-shot completion prompt: one worked input/output pair, then the caller's use-case JSON,
     * ending with "Output:" so that the model continues with a table-name array.
     */
    private static final String APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT = "For the given Use Cases below, Provide possible table names in application." +
            " Generate at least a table for each use case. Add tables as needed.  \n"
            + "\nInput:\n"
            + EXAMPLE_USE_CASES_ORDER_MGMT
            + "\nOutput:\n"
            + EXAMPLE_TABLES_ORDER_MGMT
            + "\nInput:\n"
            + "%s\n"
            + "\nOutput:";

    /**
     * Same as APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT but with the employee-management example
     * pair; getPossibleTablesPrompt chooses between the two.
     */
    private static final String APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT_EMP = "For the given Use Cases below, Provide possible table names in application." +
            " Generate at least a table for each use case. Add tables as needed.  \n"
            + "\nInput:\n"
            + EXAMPLE_USE_CASES_EMP_MGMT
            + "\nOutput:\n"
            + EXAMPLE_TABLES_EMP_MGMT
            + "\nInput:\n"
            + "%s\n"
            + "\nOutput:";


    /**
     * Variant of the employee table example without the department lookup and hobbies columns; it
     * uses employee_id rather than id as the key column.
     */
    private static final String EMPLOYEE_TABLE_SCHEMA_NO_LOOKUP = "TableName::employee_info{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            GENDER_PICKLIST +
            DESIGNATION_PICKLIST +
            "}\n";

    /**
     * Reduced table format with only name(datatype) per column, with no nullability, reference or
     * cardinality parts.
     */
    private static final String FORM_SCHEMA_FORMAT_NO_LOOKUP = "TableName::<suggested Table Name>{\n" +
            "<column name>(datatype)\n" +
            "}\n";


    /**
     * Three placeholders in order: schema name, table description and existing tables;
     * getFormFieldsParallelPrompt fills them with the app description, the form description and
     * the use-case JSON. The prompt asks for at least 10 columns.
     */
    private static final String APP_SCHEMA_PARALLEL_SUGGEST_FORM_FIELDS_PROMPT = "For the given Schema name and the Table description below, suggest columns in the below format. \n" +
            "Provide at least 10 columns for the new Table. \n" +
            "\nSchema Name:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n" +
            "\nTable Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n" +
            "\nExisting Tables:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n"
            + "column datatype can be one of (" + DATA_TYPES_STRING + "). \n\n"
            + "Desired Output:\n" + "\"\"\"\n" + FORM_SCHEMA_FORMAT + "\"\"\"\n\n"
            + "Example Output:\n" + "\"\"\"\n" +
            EMPLOYEE_TABLE_SCHEMA
            + "\"\"\"\n";


    /**
     * Lookup reply format as an array of keyed objects, one per reference, with cardinality
     * written as ratios.
     */
    private static final String LOOKUP_INFO_FORMAT =  "[{\"table\" : \"<table name>\"," +
            "\"column\" : \"<column_name>\", \"reference_table name\" : \"<reference table name>\", \"reference_column\" : \"<natural key column of reference table>\", \"reference_type\" : \"<relation cardinality with parent table(1:1,1:N,M:1,M:N)>\"}]";

    /**
     * Positional form of LOOKUP_INFO_FORMAT: each reference is a five-string array of table,
     * column, reference table, reference natural key column and cardinality, in that order.
     */
    private static final String LOOKUP_INFO_FORMAT_1 = "[[\"<table name>\","
            + "\"<column_name>\","
            + "\"<reference table name>\", "
            + "\"<natural key column of reference table>\","
            + "\"<relation cardinality with parent table(1:1,1:N,M:1,M:N)>\"]]";

    /**
     * Example row for the keyed lookup format; it uses a reference_table key where
     * LOOKUP_INFO_FORMAT writes "reference_table name".
     */
    private static final String LOOKUP_INFO_EXAMPLE_FORMAT =  "{\"table\" : \"invoices\"," +
            "\"column\" : \"order_id\", \"reference_table\" : \"order_tracking\", \"reference_column\" : \"order_id\", \"reference_type\": \"M:1\"}]";

    /**
     * One worked reference in the positional format: invoices.order_id pointing at
     * order_tracking.order_id with M:1 cardinality.
     */
    private static final String LOOKUP_INFO_EXAMPLE_FORMAT_1 = "[[\"invoices\","
            + "\"order_id\","
            + "\"order_tracking\","
            + "\"order_id\","
            + "\"M:1\"]]";

    /**
     * One placeholder for the rendered schema text; the prompt asks for the positional array
     * format and shows LOOKUP_INFO_EXAMPLE_FORMAT_1 as the sample reply.
     */
    private static final String APP_SCHEMA_PARALLEL_LOOKUP = "find possible references in the app schema below. \nProvide it in the JSON Array format below [\n" +
            "App Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "Desired JSON Format:\"\"\"\n"+
            LOOKUP_INFO_FORMAT_1 +
            "\n" +
            "\"\"\"\n" +
            "Example output:\n" +
            LOOKUP_INFO_EXAMPLE_FORMAT_1;

    /**
     * Two placeholders, table description then existing schema; it has no worked example, only the
     * data type list and FORM_SCHEMA_FORMAT.
     */
    private static final String FORM_FIELDS_BY_APP_SCHEMA_GENERATION_PROMPT = "For the given Table description below, suggest columns in the below format. Relate with other tables given in the schema below if needed. \n"
            + "\nTable Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExisting Schema:\n"
            + "\"\"\"\n %s "
            + "\"\"\"\n"
            + "\ncolumn datatype can be one of (" + DATA_TYPES_STRING + "). \n"
            + "Desired Output:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"";


    /**
     * Three placeholders (schema name, table description, comma-joined existing table names)
     * filled by getSuggestedFormFieldsPrompt; it asks for exactly 10 columns and ends with the
     * employee example.
     */
    private static final String FORM_FIELDS_GENERATION_PROMPT = "For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. \n"
            + "Provide 10 columns for the new Table. \n"
            + "\nSchema Name:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nTable Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExisting Tables:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "column datatype can be one of (" + DATA_TYPES_STRING + "). \n"
            + "\nDesired Output:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"\n"
            + "\nExample Output:\n"
            + "\"\"\"\n"
            + EMPLOYEE_TABLE_SCHEMA
            + "\"\"\"\n";

    /**
     * Four %s placeholders: app description, schema text inside a fenced block, number of fields
     * and the form description; the count is taken through %s, so an int argument is printed as
     * its decimal text.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_PROMPT =
            "For the given app description and app schema. "
            + "\n\nApp Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nApp Schema:\n"
            + "```\n"
            + "%s\n"
            + "```\n"
            + "\ncolumn datatype can be one of (" + DATA_TYPES_STRING + "). \n"
            + "\nRecommend %s fields for %s Form apart from the existing fields in the following JSON Format. \n"
            + "\nDesired Format:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"";

    /**
     * Six placeholders: table name, not-preferred columns, existing tables, the table's current
     * schema, %d column count, table name again.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT_OLDER = "Add additional columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. "
            + "\n"
            + "\n"
            + "Not Preferred Columns:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExisting Tables in the Schema:\n"
            + "%s\n"
            + "\n"
            + "column datatype can be one of (" + DATA_TYPES_STRING + "). \n\n"
            + "\nDesired Output Format:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"\n\n"
            + "%s\n"
            + "Provide %d additional columns for the %s Table.";

    /**
     * One placeholder for the target table name; getRecommendFormFieldsPrompt sends it as the
     * system message to steer column naming.
     */
    public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT = "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ";

    /**
     * Before-state of the recommend-fields example: a table with only id and name, paired with
     * RECOMMEND_FIELDS_EXAMPLE_OUTPUT as the after-state.
     */
    private static final String RECOMMEND_FIELDS_EXAMPLE_INPUT = "TableName::employee{\n" +
            "id(number),\n" +
            "name(person_name),\n" +
            "}\n";

    /**
     * After-state of the example: the same id and name columns followed by added columns, so the
     * model sees that existing columns are kept and new ones appended (the table name changes to
     * employee_info).
     */
    private static final String RECOMMEND_FIELDS_EXAMPLE_OUTPUT = "TableName::employee_info{\n" +
            "id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            GENDER_PICKLIST +
            DEPARTMENT_LOOKUP +
            DESIGNATION_PICKLIST +
            HOBBIES_PICKLIST +
            "}\n";

    /**
     * Seven placeholders: table name, not-preferred columns, existing tables, current schema, %d
     * count, then the table name twice for the closing instructions.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT_OLD = "Add additional columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. "
            + "\n"
            + "\n"
            + "Not Preferred Columns:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExisting Tables in the Schema:\n"
            + "%s\n"
            + "\n"
            + "column datatype can be one of (" + DATA_TYPES_STRING + "). \n\n"
            + "\nDesired Output Format:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"\n\n"
            + "%s\n"
            + "\nExample Table:\n"
            + "\"\"\"\n"
            + RECOMMEND_FIELDS_EXAMPLE_INPUT
            + "\"\"\"\n"
            + "\nExample Table after Additional Columns:\n"
            + "\"\"\"\n"
            + RECOMMEND_FIELDS_EXAMPLE_OUTPUT
            + "\"\"\"\n"
            + "\nProvide %d additional columns for the %s Table.\n"
            + "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. \n";


    /**
     * Eight placeholders in order: %d count, table name, not-preferred columns, existing tables,
     * current table schema, %d count, table name, table name. getRecommendFormFieldsPrompt passes
     * exactly these in the same order; adding or removing a %s here would shift every later
     * argument.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = "Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. "
            + "\n"
            + "\n"
            + "Not Preferred Columns:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExisting Tables in the Schema:\n"
            + "%s\n"
            + "\n"
            + "column datatype can be one of (" + DATA_TYPES_STRING + "). \n\n"
            + "\nDesired Output Format:\n"
            + "\"\"\"\n"
            + FORM_SCHEMA_FORMAT
            + "\"\"\"\n\n"
            + "%s\n"
            + "\nExample Table:\n"
            + "\"\"\"\n"
            + RECOMMEND_FIELDS_EXAMPLE_INPUT
            + "\"\"\"\n"
            + "\nExample Table after Additional Columns:\n"
            + "\"\"\"\n"
            + RECOMMEND_FIELDS_EXAMPLE_OUTPUT
            + "\"\"\"\n"
            + "\nProvide %d additional columns for the %s Table.\n"
            + "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. \n";


    /**
     * Two placeholders, table name and field list; five rows are fixed in the text and every value
     * must be quoted.
     */
    private static final String GENERATE_SYNTHETIC_DATA_PROMPT_OLD = "Generate 5 rows of synthetic data for the following columns of %s Table. Columns:\n"
            + "(%s) in CSV format.\n"
            + "Header Row is not needed.\n"
            + "Enclose every value with in quotes. escape double quotes within the value as needed .";

    /**
     * Three placeholders: the table name twice, then the field list; five rows are fixed in the
     * text.
     */
    private static final String GENERATE_SYNTHETIC_DATA_PROMPT = "Generate 5 rows of synthetic data in CSV format for the following columns of %s Table. "
            + "\nColumns of %s Table:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "Header Row is not needed.";

    /**
     * Unquoted CSV sample rows for a seven-column student table.
     */
    private static final String EXAMPLE_CSV_OUTPUT_1 = "John Doe,johndoe@gmail.com,123 Main St,123-456-7890,01/01/2000,Male,10\n" +
            "Jane Smith,janesmith@gmail.com,456 Elm St,987-654-3210,02/02/2001,Female,11\n" +
            "Mike Johnson,mikejohnson@gmail.com,789 Oak St,555-555-5555,03/03/2002,Male,9\n" +
            "Emily Davis,emilydavis@gmail.com,321 Pine St,111-222-3333,04/04/2003,Female,8\n" +
            "David Brown,davidbrown@gmail.com,654 Maple St,444-444-4444,05/05/2004,Male,7\n";

    /**
     * Quoted sample rows for the ten-column student table in EXAMPLE_CSV_DATA_FORMAT; dates, times
     * and datetimes follow the dd-MMM-yyyy, HH:mm:ss and dd-MMM-yyyy HH:mm:ss patterns that
     * getFieldNameWithDatatype attaches to such fields.
     */
    private static final String EXAMPLE_CSV_OUTPUT_2 = "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n" +
            "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n" +
            "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n" +
            "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n" +
            "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"";

    private static final String EXAMPLE_CSV_OUTPUT_2_OLD = "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"01/01/2000\",\"Male\",\"10\"\n" +
            "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"02/02/2001\",\"Female\",\"11\"\n" +
            "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"03/03/2002\",\"Male\",\"9\"\n" +
            "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"04/04/2003\",\"Female\",\"8\"\n" +
            "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"05/05/2004\",\"Male\",\"7\"\n";

    /**
     * Placeholders: %d row count, table name, %d row count again, then the caller's
     * "Table(col,...)" line; the example input lists only seven column names, while the example
     * output holds ten values per row.
     */
    private static final String GENERATE_SYNTHETIC_DATA_PROMPT_1 = "Generate %d rows of synthetic data in CSV format for the following columns of %s Table. "
            + "\n"
            + "\nHeader Row is not needed. Provide the Row data alone. Refrain from providing anything apart from %d rows of data. \n"
            + "\nDesired Output Format:\n"
            + "CSV"
            + "\n"
            + "\nInput:\n"
            + "Student(Name,Email,Address,Phone Number,Date Of Birth,Gender,Grade)\n"
            + "\nOutput:\n"
            + EXAMPLE_CSV_OUTPUT_2
            + "\nInput:\n"
            + "%s\n"
            + "\nOutput:";

    private static final String EXAMPLE_CSV_DATA_FORMAT_OLD = "Student(Name[VARCHAR],Email[VARCHAR],Address[VARCHAR],Phone Number[VARCHAR],Date Of Birth[DATE],Gender[ENUM{Male,Female,Other}],Grade[VARCHAR])\n";
    /**
     * Sample input in the Name[TYPE{options}] notation that getFieldNameWithDatatype builds, with
     * date and time patterns and enum options inside braces.
     */
    private static final String EXAMPLE_CSV_DATA_FORMAT = "Student(Name[VARCHAR],Email[VARCHAR],Address[VARCHAR],Phone Number[VARCHAR],Date Of Birth[DATE{dd-MMM-yyyy}],Gender[ENUM{Male,Female,Other}],Grade[VARCHAR],In Time[TIME{HH:mm:ss}], Out Time[TIME{HH:mm:ss}],Home Work Submission Time[DATETIME{dd-MMM-yyyy HH:mm:ss}])";


    /**
     * Same four placeholders as GENERATE_SYNTHETIC_DATA_PROMPT_1, but the example input is the
     * typed EXAMPLE_CSV_DATA_FORMAT, so its shot matches the typed column list built by
     * getGenerateSyntheticDataByDatatypePrompt.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_PROMPT_EVAL = "Generate %d rows of synthetic data in CSV format for the following columns of %s Table. "
            + "\n"
            + "\nHeader Row is not needed. Provide the Row data alone. Refrain from providing anything apart from %d rows of data. \n"
            + "\nDesired Output Format:\n"
            + "CSV"
            + "\n"
            + "\nInput:\n"
            + EXAMPLE_CSV_DATA_FORMAT
            + "\nOutput:\n"
            + EXAMPLE_CSV_OUTPUT_2
            + "\nInput:\n"
            + "%s\n"
            + "\nOutput:";

    /**
     * One placeholder for the schema; it places no newline between %s and the closing quotes, so
     * the schema text should end with its own newline.
     */
    private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_PROMPT = "Generate 5 rows of synthetic data for each table in CSV format for the Schema below. each table data should be delimited by an extra newline character. "
            + "\n\nSchema:\n"
            + "\"\"\"\n"
            + "%s"
            + "\"\"\"\n"
            + "\nHeader Row is not needed. Enclose every value with in quotes. escape double quotes within the value as needed. ";


    private static final String EXAMPLE_APP_SCHEMA_OLD = "Student(Student Name, Email, Address, Phone Number, Date Of Birth, Gender, Grade Level, Parent Id)\n"
            + "Parent(Parent Name, Email, Address, Phone Number)\n"
            + "Teacher(Teacher Name, Email, Address, Phone Number, Department)\n";

    /**
     * Example schema in the one-line-per-table "Name(col, ...)" shape; Student refers to its
     * parent by Parent Name, the same way getGenerateSyntheticDataPrompt(App) lists a lookup by
     * its display field name.
     */
    private static final String EXAMPLE_APP_SCHEMA = "Student(Student Name, Email, Address, Phone Number, Date Of Birth, Gender, Grade Level, Parent Name)\n"
            + "Parent(Parent Name, Email, Address, Phone Number)\n"
            + "Teacher(Teacher Name, Email, Address, Phone Number, Department)\n";



    /**
     * Example multi-table reply: each table is a "Name:" header line followed by five rows, with a
     * blank line between tables; student rows reuse the parent names so that the rows reference
     * one another.
     */
    private static final String EXAMPLE_CSV_OUTPUT_OLD = "Student:\n"
            + "John Doe,john.doe@example.com,123 Main St,1234567890,2000-01-01,Male,10,Haily Pearlman\n"
            + "Jane Smith,jane.smith@example.com,456 Elm St,9876543210,2001-02-02,Female,11,Ephrem Stuckley\n"
            + "Michael Johnson,michael.johnson@example.com,789 Oak St,5555555555,2002-03-03,Male,12,Mitch Coxwell\n"
            + "Sara Davis,sara.davis@example.com,321 Pine St,1111111111,2003-04-04,Female,9,Ollie Lambden\n"
            + "Robert Wilson,robert.wilson@example.com,654 Maple St,9999999999,2004-05-05,Male,8,Berna Winger\n"
            + "\n"
            + "Parent:\n"
            + "Haily Pearlman,haily.pearlman@example.com,123 Main St,1234567890\n"
            + "Ephrem Stuckley,ephrem.stuckley@example.com,456 Elm St,9876543210\n"
            + "Mitch Coxwell,mitch.coxwell@example.com,789 Oak St,5555555555\n"
            + "Ollie Lambden,ollie.lambden@example.com,321 Pine St,1111111111\n"
            + "Berna Winger,berna.winger@example.com,654 Maple St,9999999999\n"
            + "\n"
            + "Teacher:\n"
            + "\"Mr. Johnson\",\"mrjohnson@example.com\",\"123 Main St\",\"1234567890\",\"Mathematics\"\n"
            + "\"Mrs. Smith\",\"mrssmith@example.com\",\"456 Elm St\",\"9876543210\",\"English\"\n"
            + "\"Ms. Davis\",\"msdavis@example.com\",\"789 Oak St\",\"5555555555\",\"Science\"\n"
            + "\"Mr. Wilson\",\"mrwilson@example.com\",\"321 Pine St\",\"1111111111\",\"History\"\n"
            + "\"Mrs. Brown\",\"mrsbrown@example.com\",\"654 Maple St\",\"9999999999\",\"Art\"\n";



    /**
     * One placeholder for the app schema; the example input and output are each wrapped in triple
     * quotes.
     */
    private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT_OLDER = "Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. each table data should be delimited by an extra newline character. "
            + "\nProvide Synthetic data for the schema given below like the example output. Escape double quotes within the value using quotes as needed. Provide data that is parseable with a CSV parser. "
            + "\n\nApp Schema:\n"
            + "\"\"\"\n"
            + "%s"
            + "\"\"\"\n"
            + "\nExample Input:\n"
            + "\"\"\"\n"
            + EXAMPLE_APP_SCHEMA
            + "\"\"\"\n"
            + "\nExample Output:\n"
            + "\"\"\"\n"
            + EXAMPLE_CSV_OUTPUT_OLD
            + "\"\"\"\n\n";


    /**
     * One placeholder immediately followed by the closing triple quotes, so the schema text must
     * end with a newline for the quotes to sit on their own line;
     * getGenerateSyntheticDataPrompt(App) always ends each table line with "\n".
     */
    private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT = "Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. each table data should be delimited by an extra newline character. "
            + "\nProvide Synthetic data for the schema given below like the example output. Escape double quotes within the value using quotes as needed. Provide data that is parseable with a CSV parser. "
            + "\n\nApp Schema:\n"
            + "\"\"\"\n"
            + "%s"
            + "\"\"\""
            + "\n\nExample Input:\n"
            + EXAMPLE_APP_SCHEMA
            + "\nExample Output:\n"
            + EXAMPLE_CSV_OUTPUT_OLD
            + "\n";

    /**
     * Same table blocks as EXAMPLE_CSV_OUTPUT_OLD, but addresses now contain commas and are
     * wrapped in double quotes, showing the quoting rule that
     * GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT_UNDER_EVAL asks for.
     */
    private static final String EXAMPLE_CSV_OUTPUT = "Student:\n"
            + "John Doe,john.doe@example.com,\"123, Main St\",1234567890,2000-01-01,Male,10,Haily Pearlman\n"
            + "Jane Smith,jane.smith@example.com,\"456, Elm St\",9876543210,2001-02-02,Female,11,Ephrem Stuckley\n"
            + "Michael Johnson,michael.johnson@example.com,\"789, Oak St\",5555555555,2002-03-03,Male,12,Mitch Coxwell\n"
            + "Sara Davis,sara.davis@example.com,\"321, Pine St\",1111111111,2003-04-04,Female,9,Ollie Lambden\n"
            + "Robert Wilson,robert.wilson@example.com,\"654, Maple St\",9999999999,2004-05-05,Male,8,Berna Winger\n"
            + "\n"
            + "Parent:\n"
            + "Haily Pearlman,haily.pearlman@example.com,\"123, Main St\",1234567890\n"
            + "Ephrem Stuckley,ephrem.stuckley@example.com,\"456, Elm St\",9876543210\n"
            + "Mitch Coxwell,mitch.coxwell@example.com,\"789, Oak St\",5555555555\n"
            + "Ollie Lambden,ollie.lambden@example.com,\"321, Pine St\",1111111111\n"
            + "Berna Winger,berna.winger@example.com,654 Maple St,9999999999\n"
            + "\n"
            + "Teacher:\n"
            + "Mr. Johnson,mrjohnson@example.com,\"123, Main St\",1234567890,Mathematics\n"
            + "Mrs. Smith,mrssmith@example.com,\"456, Elm St\",9876543210,English\n"
            + "Ms. Davis,msdavis@example.com,\"789, Oak St\",5555555555,Science\n"
            + "Mr. Wilson,mrwilson@example.com,\"321, Pine St\",1111111111,History\n"
            + "Mrs. Brown,mrsbrown@example.com,\"654, Maple St\",9999999999,Art\n";

    /**
     * One placeholder for the app schema; it asks for per-table column counts to match and for
     * comma-containing values to be double-quoted, and shows only an example output, with no
     * example input.
     */
    private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT_UNDER_EVAL = "Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. each table data should be delimited by an extra newline character. "
            + "\nProvide Synthetic data for the App Schema given below. Make sure to match the column count of the table with generated synthetic data column count."
            + "Make sure to wrap the value using Double Quotes, if the value contains a comma symbol. Provide data that is parseable with a CSV parser. "
            + "\n\nApp Schema:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\nExample Output:\n"
            + EXAMPLE_CSV_OUTPUT
            + "\n";

    /**
     * System-role text that frames the model as a product manager and excludes use cases about
     * planning, workflows, integrations and notifications.
     */
    private static final String GENERATE_USE_CASE_SYS_PROMPT = "You are a product manager speaking to a database administrator. " +
            "Describe the requirements in the form of use cases in the below given output format to create the given application. " +
            "Refrain from suggesting use cases like Planning, workflows, integrations and notifications. " +
            "Do not use the word database in the use cases." +
            "Use case descriptions can be framed in a way such that, it can only enable " +
            "any action or workflow using the underlying data model";

    /**
     * Two placeholders, table name and the already formatted column lines; the template adds the
     * newline before the closing brace, so the column text should not end with one.
     */
    public static final String FORM_FORMAT = "TableName::%s{\n" +
            "%s" +
            "\n}\n";

    /**
     * Fills the quoted-CSV template with the table name and a caller-formatted field list; five
     * rows are fixed by the template.
     */
    public static String getGenerateSyntheticDataPromptOld(String formName, String fieldNames) {
        return String.format(GENERATE_SYNTHETIC_DATA_PROMPT_OLD, formName, fieldNames);
    }

    /**
     * The table name is passed twice because the template names the table in both its request line
     * and its column header.
     */
    public static String getGenerateSyntheticDataPrompt(String formName, String fieldNames) {
        return String.format(GENERATE_SYNTHETIC_DATA_PROMPT, formName, formName, fieldNames);
    }

    public static String getGenerateSyntheticDataPrompt1(String formName, String fieldNames) {
        // Row count 5 fills both %d slots, and the last slot gets "formName(fieldNames)", e.g.
        // "Student(Name,Email)", matching the example input line of the template.
        return String.format(GENERATE_SYNTHETIC_DATA_PROMPT_1, 5, formName, 5, formName + "(" + fieldNames + ")");
    }

    /**
     * Builds a typed single-form data prompt: only fields for which Util.isDataGeneratedByAI
     * returns true are listed, each in Name[TYPE{options}] form, and the rows are fixed at 5.
     */
    public static String getGenerateSyntheticDataByDatatypePrompt(Form form) {
        String formName = form.getFormName();
        // The joining collector wraps the list as "FormName(...)" even when no field passes the
        // filter, in which case the result is "FormName()".
        String formInfo = form.getFields().stream()
                .filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
                .map(PromptHelper :: getFieldNameWithDatatype) //Name[VARCHAR], DOB[DATE], Address[VARCHAR]
                .collect(Collectors.joining(",", formName + "(", ")"));
        // Argument order mirrors GENERATE_SYNTHETIC_DATA_FORM_PROMPT_EVAL: rows, table name, rows
        // again, column list.
        return String.format(GENERATE_SYNTHETIC_DATA_FORM_PROMPT_EVAL, 5, formName, 5, formInfo);
    }

    /**
     * Renders one field as name[DBTYPE] or name[DBTYPE{options}], where DBTYPE is the enum
     * constant name from the field type's getDBColumnType(). Date, datetime and time fields get
     * their format pattern as options, and picklists with options get their values, comma-joined.
     */
    private static String getFieldNameWithDatatype(Field field) {
        Field.FieldType fieldType = field.getFieldType();
        boolean hasFieldOptions;
        String fieldOptions;
        // && binds tighter than ||, so this branch is taken for every non-picklist type and also
        // for a picklist whose option list is null; such a picklist matches none of the date or
        // time checks and ends up with no braces.
        if(!Field.FieldType.PICKLIST.equals(fieldType) && !Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType) || field.getPickListOptions() == null) {
            if (Field.FieldType.DATE.equals(fieldType)) {
                hasFieldOptions = true;
                fieldOptions = "dd-MMM-yyyy";
            } else if (Field.FieldType.DATE_TIME.equals(fieldType)) {
                hasFieldOptions = true;
                fieldOptions = "dd-MMM-yyyy HH:mm:ss";
            } else if (Field.FieldType.TIME.equals(fieldType)) {
                hasFieldOptions = true;
                fieldOptions = "HH:mm:ss";
            } else {
                fieldOptions = "";
                hasFieldOptions = false;
            }
        } else {
            hasFieldOptions = true;
            fieldOptions = String.join(",", field.getPickListOptions());
        }

        // Braces are added only when options exist; a picklist with a non-null but empty option
        // list still gets "{}". For example, a date field DOB becomes "DOB[<type>{dd-MMM-yyyy}]".
        fieldOptions = hasFieldOptions ?  "{".concat(fieldOptions).concat("}") : "";
        // fieldType is dereferenced here without a check, so every field that reaches this method
        // must have a type.
        return field.getFieldName().concat("[").concat(fieldType.getDBColumnType().name().concat(fieldOptions)).concat("]");
    }


    /**
     * Passes the caller's schema text through unchanged into the single placeholder.
     */
    public static String getGenerateSyntheticDataWholeAppPrompt(String appSchema) {
        return String.format(GENERATE_SYNTHETIC_DATA_WHOLE_APP_PROMPT, appSchema);
    }

    /**
     * Renders every form as "FormName(col,col,...)\n" and places the result in the one-shot
     * whole-app template; a form with no fields renders as "FormName()".
     */
    public static String getGenerateSyntheticDataPrompt(App app) {
        // Empty delimiter: the pieces added for each form are concatenated as they are, and the
        // ")" and "\n" added per form supply the line structure.
        StringJoiner appSchemaInfo = new StringJoiner("");
        for(Form form : app.getForms()){
            appSchemaInfo.add(form.getFormName()).add("(");
            StringJoiner fieldInfo = new StringJoiner(",");
            for(Field field : form.getFields()){
                // A field counts as a lookup when it carries reference info, not by its field
                // type; such columns are listed under the referenced display field name. For
                // example, a Parent lookup showing "Parent Name" is listed as Parent Name, as in
                // EXAMPLE_APP_SCHEMA.
                boolean isLookup = field.getReferenceInfo() != null;
                if(isLookup) {
                    fieldInfo.add(field.getReferenceInfo().getDisplayFieldName());
                } else {
                    fieldInfo.add(field.getFieldName());
                }
            }
            // The field list is added as one piece, so the comma delimiter of fieldInfo never
            // mixes with the form-level joiner.
            appSchemaInfo.add(fieldInfo.toString());
            appSchemaInfo.add(")").add("\n");
        }
        // The StringJoiner is formatted through %s, which calls its toString().
        return String.format(GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT, appSchemaInfo);
    }

    /**
     * Wraps a request for three suggested use cases in a Chat holding a single user message; no
     * system message is added.
     */
    public static Chat getSuggestedUseCasesPrompt(String appDescription) {
        Chat chat = new Chat();
        String prompt = getSuggestedUseCasesPrompt(appDescription, 3);
        chat.addMessage(Chat.ROLE.USER, prompt);
        return chat;
    }

    /**
     * The count is formatted through %s, so the int prints as its decimal text.
     */
    private static String getSuggestedUseCasesPrompt(String appDescription, int numberOfUseCases) {
        return String.format(GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT, numberOfUseCases, appDescription);
    }

    /**
     * Builds a request for more use cases; when notPreferredUseCases is non-null, even if it is
     * empty, the four-slot template is used and both lists are serialized, otherwise only the
     * preferred list is included.
     */
    public static Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase>
            preferredUseCases, List<UseCase> notPreferredUseCases) {
        String noOfUseCasesSubStr;
        // Plural is added only when the count exceeds 1: 1 gives "1 more use case", 3 gives "3
        // more use cases", and 0 or a negative count keeps the singular.
        noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if(numberOfUseCases > 1){
            noOfUseCasesSubStr += "s";
        }
        String prompt = "";
        // The choice depends only on null, not on emptiness, so an empty list still yields a "Not
        // Preferred Use Cases" section holding whatever convertUseCasesToJSON returns for it.
        if(notPreferredUseCases != null){
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT, noOfUseCasesSubStr,
                    appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
                    UseCase.convertUseCasesToJSON(notPreferredUseCases));
        } else {
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT, noOfUseCasesSubStr,
                    appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
        }
        Chat chat = new Chat();
        chat.addMessage(Chat.ROLE.USER, prompt);
        return chat;
    }

    /**
     * Same count phrase and branching as addNUseCasesPrompt; only the preferred-only branch
     * differs, using the UNDER_EVAL template whose wording is slightly changed.
     */
    public static Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase>
            preferredUseCases, List<UseCase> notPreferredUseCases) {
        String noOfUseCasesSubStr;
        noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if(numberOfUseCases > 1){
            noOfUseCasesSubStr += "s";
        }
        String prompt = "";
        if(notPreferredUseCases != null){
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT, noOfUseCasesSubStr,
                    appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
                    UseCase.convertUseCasesToJSON(notPreferredUseCases));
        } else {
            // The not-preferred branch above still uses the same template as addNUseCasesPrompt,
            // so the two methods differ only when notPreferredUseCases is null.
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT_UNDER_EVAL, noOfUseCasesSubStr,
                    appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
        }
        Chat chat = new Chat();
        chat.addMessage(Chat.ROLE.USER, prompt);
        return chat;
    }


    /**
     * Returns the bare prompt string rather than a Chat, so the caller decides the message role.
     */
    public static String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription){
        return String.format(ADD_CUSTOM_USE_CASE_PROMPT, appDescription, customUseCaseDescription);
    }

    /**
     * Type1 maps to the TYPE_5 template; the per-table column count fills both %d slots.
     */
    public static String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm){
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_5, noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
    }

    /**
     * Type2 maps to the TYPE_6 template, with the column count passed twice as in Type1.
     */
    public static String getAppGenerationFormPerUseCasePromptType2(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm){
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_6, noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
    }

    /**
     * Type3 maps to the TYPE_4 template, with the column count passed twice.
     */
    public static String getAppGenerationFormPerUseCasePromptType3(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm){
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_4, noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
    }

    /**
     * Type4 maps to TYPE_4_1, which has one %d, so the column count is passed only once.
     */
    public static String getAppGenerationFormPerUseCasePromptType4(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm){
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_4_1, noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases));
    }

    /**
     * Table names go in as given; despite the parameter name, no splitting or reformatting is done
     * here.
     */
    public static String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
        return String.format(MISSING_TABLES_IN_APP_SCHEMA_PROMPT, tableNamesInCSV);
    }

    /**
     * Chooses a few-shot table-suggestion prompt by the use-case titles and appends their JSON;
     * every title must be non-null because toLowerCase is called on each.
     */
    public static String getPossibleTablesPrompt(List<UseCase> useCases) {
        //determine if it's related to Order management
        boolean isOrderRelated = useCases.stream().
                anyMatch(useCase -> useCase.getTitle().toLowerCase().contains("order"));
        // When any title contains "order" the employee-management example is used, otherwise the
        // order-management example; for instance, a title of "Order Tracking" selects
        // APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT_EMP.
        String promptStr = !isOrderRelated ? APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT : APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT_EMP;
        return String.format(promptStr, UseCase.convertUseCasesToJSON(useCases));
    }

    /**
     * Argument order follows the template's slots: app description into Schema Name, form
     * description into Table Description and use-case JSON into Existing Tables.
     */
    public static String getFormFieldsParallelPrompt(String appDescription, String formDescription, List<UseCase> useCases) {
        return String.format(APP_SCHEMA_PARALLEL_SUGGEST_FORM_FIELDS_PROMPT, appDescription, formDescription, UseCase.convertUseCasesToJSON(useCases));
    }

    /**
     * Sends the app as app.toJSON() text rather than in the TableName:: format used by
     * getAppLookupsPrompt.
     */
    public static String getAppLookupsPromptOld(App app) {
        return String.format(APP_SCHEMA_PARALLEL_LOOKUP, app.toJSON());
    }

    /**
     * Renders each form of the app in the TableName:: column format and joins the blocks with
     * newlines into the reference-finding prompt.
     */
    public static String getAppLookupsPrompt(App app) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        for(String formName : app.getFormNames()){
            // The original form name is used for the lookup inside the App, while its snake-case
            // form is used as the table name shown to the model.
            stringJoiner.add(constructFormSchemaInCustomFormat(app, formName, Util.convertToSnakeCase(formName)));
        }
        return String.format(APP_SCHEMA_PARALLEL_LOOKUP, stringJoiner);
    }

    /**
     * Lists the app's forms as comma-separated snake-case names and uses the snake-case app name
     * as the schema name, so every name the model sees is in the same style.
     */
    public static String getSuggestedFormFieldsPrompt(App app, String formDescription) {
        // Joined with "," and no spaces; an app with no forms yields an empty Existing Tables
        // block.
        String existingTables = app.getFormNames().stream().map(Util::convertToSnakeCase).collect(Collectors.joining(","));
        return String.format(FORM_FIELDS_GENERATION_PROMPT, Util.convertToSnakeCase(app.getAppName()), formDescription, existingTables);
    }

    /**
     * The field count is a plain int formatted through %s; the arguments must stay in template
     * order: description, schema, count, form description.
     */
    public static String getRecommendFormFieldsWithAppSchemaPrompt(String appDescription,
                                                                   String appSchema, int noOfFieldsToRecommend,
                                                                   String formDescription) {
        return String.format(RECOMMEND_FIELDS_WITH_SCHEMA_PROMPT, appDescription, appSchema, noOfFieldsToRecommend, formDescription);
    }

    /**
     * Builds a two-message chat asking for more columns for one form: the current table in
     * TableName:: format, the app's table list and the columns to avoid. The form must exist in
     * the app, since constructFormSchemaInCustomFormat looks it up by this name.
     */
    public static Chat getRecommendFormFieldsPrompt(
            App app, String recommendFieldsFormName,
            List<String> notPreferredFields,
            int noOfFieldsToRecommend) {
        String recFieldsFormNameInSnakeCase = Util.convertToSnakeCase(recommendFieldsFormName);
        String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
        // Produces "<app_snake>(<form1_snake>,<form2_snake>)"; the target form itself is included
        // because every form name is listed.
        String existingFormsInSchema = app.getFormNames().stream().map(Util::convertToSnakeCase).collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));

        // A null notPreferredFields becomes an empty string, so the prompt keeps its section with
        // nothing inside; the count fills both %d slots and the snake-case table name fills the
        // three name slots.
        String recommendFieldsPrompt = String.format(RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,  notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, recFieldsFormNameInSnakeCase);
        Chat chat = new Chat();
        // The system instruction is added before the user request, so it comes first in the chat.
        chat.addMessage(Chat.ROLE.SYSTEM, String.format(RECOMMEND_FIELDS_SYSTEM_PROMPT, recFieldsFormNameInSnakeCase));
        chat.addMessage(Chat.ROLE.USER, recommendFieldsPrompt);
        return chat;
    }

    /**
     * Renders one form as "TableName::<snake>{", one line per field, then "}". Each line is
     * snake_name(type[...],nullable,ref,cardinality), with the trailing parts written only where
     * needed. The nullable flag is written as true or false rather than Yes or No.
     */
    public static String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase){
        StringBuilder existingFieldsBuilder = new StringBuilder();
        existingFieldsBuilder.append("TableName::").append(formNameInSnakeCase).append("{").append("\n");
        // The lookup uses the name exactly as given; if no form has that name, form.getFields()
        // below fails, so callers must pass an existing form name.
        Form form = app.getForm(formName);
        for(Field field : form.getFields()) {
            Field.FieldType fieldType = field.getFieldType();
            // Picklist and multiselect picklist share one rendering path; lookups are recognised
            // by field type here, unlike getGenerateSyntheticDataPrompt(App), which checks for
            // reference info.
            boolean isPicklist = Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
            boolean isMandatory = field.getIsMandatory();
            boolean isLookup = Field.FieldType.LOOKUP.equals(fieldType);
            // Field names are snake-cased the same way as table names, so the column names match
            // those the model is asked to return.
            existingFieldsBuilder.append(Util.convertToSnakeCase(field.getFieldName())).append("(");
            if(isPicklist){
                // With options, this writes type[opt1,opt2]; with null options it writes nothing,
                // leaving the parentheses without a type, such as "status()".
                String pickListFieldInfo = field.getPickListOptions() != null ? fieldType.getFieldTypeString().concat("[")
                        .concat(String.join(",", field.getPickListOptions())).concat("]") : "";
                existingFieldsBuilder.append(pickListFieldInfo);
            } else if(isLookup) {
                // A lookup column shows the snake-case display field name of the referenced form
                // as its natural key, mirroring lookup[department_name] in DEPARTMENT_LOOKUP;
                // getReferenceInfo() must be non-null for lookup fields.
                existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString()).append("[").append(Util.convertToSnakeCase(field.getReferenceInfo().getDisplayFieldName())).append("]");
            } else {
                existingFieldsBuilder.append(fieldType.getFieldTypeString());
            }

            // The nullable slot is written when the field is optional, giving ",true", and is
            // always written for lookups so that the reference and cardinality keep their
            // positions; a mandatory lookup therefore gets ",false".
            if(!isMandatory || isLookup){
                existingFieldsBuilder.append(",").append(!isMandatory);
            }
            // Example: an optional lookup to form "Department" produces
            // "(lookup[<display>],true,<department snake>,<reference type string>)", matching the
            // order in FORM_SCHEMA_FORMAT.
            if(isLookup) {
                existingFieldsBuilder.append(",").append(Util.convertToSnakeCase(field.getReferenceInfo().getRefFormName()))
                        .append(",").append(field.getReferenceInfo().getReferenceType().getReferenceTypeString());
            }
            existingFieldsBuilder.append(")").append("\n");
        }
        // The closing brace ends with a newline, so blocks joined by getAppLookupsPrompt are
        // separated by a blank line.
        existingFieldsBuilder.append("}").append("\n");
        return existingFieldsBuilder.toString();
    }

}
