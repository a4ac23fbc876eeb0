package com.zoho.llm_interface.prompts;
import com.zoho.llm_interface.LLMType;
import java.util.logging.Logger;

/**
 * Holds the prompt templates as String.format patterns. The order of the %d and %s placeholders in
 * each template fixes the order and type of its arguments. Passing a String where %d stands throws
 * IllegalFormatConversionException, and passing too few arguments throws
 * MissingFormatArgumentException. Any literal percent sign added to a template must be written as
 * %%. Text put in through %s is not parsed again, so percent signs inside user input are harmless.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * The constructor is private, so instances can only be created from inside this class.
     */
    private PromptProviderImpl() {}

    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * This field is public and not final, so any code holding an instance can set or replace it at
     * any time.
     */
    public LLMType llmType;

    /**
     * Takes the arguments (int count, int count, String description). The same count fills both %d
     * slots, for example 3 and 3 to ask for three use cases. Each \s keeps a trailing space that
     * the text block would otherwise strip. Each \""" prints three literal quotes, which fence off
     * the user's description. The closing delimiter sits right after the final brace, so the
     * prompt ends without a newline. The example output follows the desired JSON shape, so change
     * the two together.
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT = """
            For the given App description below
            Suggest application name and %d use cases with a heading and a one line description in the format given below.
            Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases.\s
    
            Desired Format in JSON:\s
            {
            "name" : "<app name>",
            "use cases" : [{"<heading>" : "<description>"}]
            }
            App Description:
            \"""
            %s
            \"""
            
            Exclude existing built-in features: Audit Fields, Reports, Workflows, BPA, Integrations, Notifications/Emails.
    
            Eg:\s
            Input:
            Generate an employee onboarding application to capture new hire information and share training content and learning modules.
    
            Output:
            {
            "name": "Employee Onboarding",
            "use cases" : [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."},{"Training Content Sharing" : "Share training content with new hires during the onboarding process."},{"Learning Module Access" : "Provide access to learning modules for new hires to enhance their skills and knowledge."}]
            }""";

    /**
     * Takes the arguments (int count, int count, String extra). The %s sits right before "Eg:"
     * with no line break, so any text passed in must end with its own newline, or it runs into the
     * example. Passing an empty string drops that section cleanly. The last line glues the closing
     * brace to "Provide only the output..." with no space.
     */
    private static final String GENERATE_USE_CASES_BY_IMAGE_PROMPT = """
            Analyze the given image based on the application creation context.
            Suggest application name and %d use cases with a heading and a one line description in the format given below.
            Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases.\s
            Desired Format in JSON:\s
            {
            "name" : "<app name>",
            "use cases" : [{"<heading>" : "<description>"}]
            }
            %sEg:\s
            Input:
            Generate an employee onboarding application to capture new hire information and share training content and learning modules.
            
            Output:
            {
            "name": "Employee Onboarding",
            "use cases" : [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."},{"Training Content Sharing" : "Share training content with new hires during the onboarding process."},{"Learning Module Access" : "Provide access to learning modules for new hires to enhance their skills and knowledge."}]
            }Provide only the output in the desired format.""";

    /**
     * Takes the arguments (int count, int count, String fileContent, String fileDescription). The
     * file content comes before the description, and swapping them would quietly put each text
     * under the wrong heading. Both are fenced by literal triple quotes, so content that contains
     * triple quotes can end the fence early.
     */
    private static final String GENERATE_USE_CASES_BY_FILE_PROMPT = """
            Analyze the given file content based on the application creation context.
            Suggest application name and %d use cases with a heading and a one line description in the format given below.
            Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases.\s
            Desired Format in JSON:\s
            {
            "name" : "<app name>",
            "use cases" : [{"<heading>" : "<description>"}]
            }
            File Content:
            \"""
            %s
            \"""
            
            File Description:
            \"""
            %s
            \"""
            
            Eg:\s
            Input:
            Generate an employee onboarding application to capture new hire information and share training content and learning modules.
            
            Output:
            {
            "name": "Employee Onboarding",
            "use cases" : [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."},{"Training Content Sharing" : "Share training content with new hires during the onboarding process."},{"Learning Module Access" : "Provide access to learning modules for new hires to enhance their skills and knowledge."}]
            }
            Provide only the output in the desired format.""";

    /**
     * Takes three strings: (countPhrase, description, preferredUseCases). The first slot is %s,
     * not %d, and it completes the phrase "provide %s with a heading". It should therefore be a
     * noun phrase such as "2 use cases", not a bare number. The \s after the description keeps a
     * trailing space inside the fence.
     */
    protected static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT = """
            For the given App description below. provide %s with a heading and a one line description in the following format. Ensure the provided use cases are not in the Preferred Use Cases given below.\s
            
            App Description:
            \"""
            %s\s
            \"""
            Preferred Use Cases:
            \"""
            %s
            \"""
            
            Desired Format in JSON:
            [{"<heading>" : "<description>"}]
    
            Example Output:
            [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."}]Provide only the output in the desired format.""";

    /**
     * Takes the same three arguments in the same order as the template above. This one asks for
     * the "desired JSON format" and has no trailing "Provide only the output" instruction. The
     * model output is therefore less constrained, so any parser that reads it must allow extra
     * text around the JSON.
     */
    protected static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT_UNDER_EVAL = """
            For the given App description below. provide %s with a heading and a one line description in the following desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below.\s
            
            App Description:
            \"""
            %s\s
            \"""
            Preferred Use Cases:
            \"""
            %s
            \"""
            
            Desired Format in JSON:
            [{"<heading>" : "<description>"}]
    
            Example Output:
            [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."}]""";

    /**
     * Takes four strings: (countPhrase, description, preferredUseCases, notPreferredUseCases). The
     * two lists are easy to swap, and swapping them is not detected here because both sections
     * only ask for exclusion.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT = """
            For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below.\s
            
            App Description:
            \"""
            %s\s
            \"""
            Preferred Use Cases:
            \"""
            %s
            \"""
            
            Not Preferred Use Cases:
            \"""
            %s
            \"""
            
            Desired Format in JSON:
            [{"<heading>" : "<description>"}]
    
            Example Output:
            [{"New Hire Information Capture" : "Capture new hire information for employee onboarding process."}]Provide only the output in the desired format.""";


    /**
     * Takes the arguments (String description, String useCaseDescription). The requested object
     * mixes a fixed boolean key, isUseCaseRelevant, with one dynamic heading key. A reader must
     * therefore take the heading from whichever key is not isUseCaseRelevant.
     */
    private static final String ADD_CUSTOM_USE_CASE_PROMPT = """
            For the given App description below and the use case description given below.\s
            provide a response in the given JSON format below with a heading, a one line description of the use case description and if the given use case is relevant to the application in the following format.
    
            App Description:
            \"""
            %s
            \"""
            
            Use Case Description:
            \"""
            %s
            \"""
    
            Desired Format in JSON:
            {"isUseCaseRelevant" : <boolean>, "<heading>" : "<description>"}
    
            Example Output:
            {"isUseCaseRelevant" : true, "New Hire Information Capture" : "Capture new hire information for employee onboarding process."}""";


    /**
     * Takes the arguments (int columns, String description, String useCases, int columns). The
     * column count appears both first and last, so the same int must be passed twice, around the
     * two strings. The closing delimiter is on its own line, so this prompt ends with a newline.
     * Whitespace-only lines do not affect how much indentation is stripped.
     */
    static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_OLD= """
             For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.
             
             App Description:
             \"""
             %s
             \"""
    
             Use Cases: 
             \"""
             %s
             \"""
             
             column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
    
             Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references.\s
             
             Desired Output:
             \"""
             Schema: <Schema name>;
             <suggested Table Name>{
             <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
             }
             \"""
             
           
             Example Output:
             \"""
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
             \"""
             """;

    /**
     * Takes the arguments (int columns, String description, String useCases). Unlike the template
     * above, the column count appears only once. This template also caps picklist options at 10
     * and asks for parseable output with no extra explanation.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_LLAMA = """
             For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables.Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description.\s
             
             App Description:
             \"""
             %s
             \"""
    
             Use Cases: 
             \"""
             %s
             \"""
             
             column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
    
             Desired Output:
             \"""
             Schema: <Schema name>;
             <suggested Table Name>{
             <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
             }
             \"""
             
           
             Example Output:
             \"""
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
             \"""
             Do not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10.\s
             """;

    /**
     * This is a plain string literal with \n escapes instead of a text block, so the line breaks
     * are written out by hand. Takes two strings: (description, useCases). The opening and closing
     * tags of each section are identical, and the model sees them exactly as written here.
     */
    protected static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG = "Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and use_cases.  \n\n1. Analyze the app_description and use_cases to identify core entities, attributes, and logical relationships.  \n2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.  \n3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.  \n4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.  \n5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n\n<app_description>\n%s\n<app_description>\n\n<use_cases>\n%s\n<use_cases>\n\n<column_datatype>\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n<column_datatype>\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n<output_format>\n\n<Example>\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n<Example>\nOUTPUT only the schema without any explanation.";

    /**
     * Takes two strings: (description, useCases). It has no column-count placeholder, because the
     * rules fix it at 5 to 10 columns per table. Passing an extra count argument would be silently
     * ignored by String.format rather than rejected. The missing space in "usabilityEnsure" is
     * part of the text sent to the model.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_NEW = """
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

            OUTPUT only the schema without any explanation.""";



    /**
     * Takes two strings: (description, useCases), the same as the template above. This one asks
     * for 8 to 12 columns per table. It forbids tables for built-in features and bans sensitive
     * columns such as passwords or tokens. The leading numbers on the rules are sent to the model
     * as written.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_1 = """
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

            OUTPUT only the schema without any explanation.""";

}
