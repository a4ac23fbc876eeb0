package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;
import org.json.JSONArray;
import org.json.JSONObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Holds the prompt templates as String.format patterns. The order of the %d and %s placeholders in
 * each template fixes the order and type of its arguments. Passing a String where %d stands throws
 * IllegalFormatConversionException, and passing too few arguments throws
 * MissingFormatArgumentException. Any literal percent sign added to a template must be written as
 * %%. Text put in through %s is not parsed again, so percent signs inside user input are harmless.
 */
public class PromptProviderImpl implements PromptProvider {
    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * This field is public and not final, so any code holding an instance can set or replace it at
     * any time.
     */
	/**
	 * This field is read on every call to choose the Chat's LLM type and, for ZIA, its model. It
	 * is public and not final, so a reassignment affects only calls made after it.
	 */
    /**
     * The field is public and read on every call, so it must be set before
     * generateBluePrintProcess runs. Any value other than OPEN_AI leaves the model unset here.
     */
	/**
	 * Read on every call rather than copied at construction, so changing it affects only chats
	 * built afterwards. It is passed straight to each new Chat and is compared against OPEN_AI to
	 * choose the model in the second overload.
	 */
    /**
     * This is read each time a prompt is built. It must be set before any prompt method is called,
     * because every Chat takes its value at construction.
     */
	/**
	 * Read on every call to pick the Chat type and model, so it must be set before any prompt is
	 * built. When it is not OPEN_AI, no model override is applied.
	 */
    /**
     * Read only to choose a model override for LLMType.ZIA. When it is left null, no override is
     * applied.
     */
    /**
     * Public and mutable. Each call reads the current value, so assigning it between calls
     * switches templates and models for later calls.
     */
    /**
     * Every Chat built here is created with this type; only OPEN_AI gets an explicit model
     * override in getAppSchemaPrompt.
     */
    /**
     * Chooses the type for chats built with new Chat(llmType) and decides the OpenAI and ZIA model
     * overrides. getAISkillsPrompt and getPageComponents do not read it.
     */
    /**
     * This is read on every call, so changing it only affects chats built afterwards.
     */
    /**
     * Assign this before calling any method here: every Chat is built from it, and the OPEN_AI
     * model override checks it.
     */
    public LLMType llmType;

    /**
     * The constructor is private, so instances can only be created from inside this class.
     */
    private PromptProviderImpl() {}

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


/**
 * Holds the prompt texts as private constants with printf-style placeholders that are filled by
 * position. Only the number and order of %d and %s in each template decide which arguments a
 * caller must pass. All four templates ask the model for the same "Schema: <name>;" plus
 * "table{...}" response layout, and only the integration template adds the
 * integrated_service_lookup datatype. Editing one template's datatype list or output format
 * without the others lets responses differ in shape depending on which prompt produced them.
 */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG = "For the given App description below, suggest a detailed database schema definition in the below format. \n" +
            "Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. \n" +
            "Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n" +
            "Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n" +
            "\n" +
            "App Description:\n" +
            "\n" +
            "%s\n" +
            "\n" +
            "Use Cases:\n" +
            "%s\n" +
            "\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]).\n" +
            "\n" +
            "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below. \n" +
            "\n" +
            "**Important Note**\n" +
            "Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains\n" +
            "customer relationship management, \n" +
            "project management,\n" +
            "bug tracking\n" +
            "human resources management,\n" +
            "Recruitment\n" +
            "\n" +
            "About Integration Fields in Zoho Creator:\n" +
            "It is represented with integrated_service_lookup field type above. \n" +
            "Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.\n" +
            "\n" +
            "In Creator, integration forms are an integral component that connects Zoho Creator to:\n" +
            "External services such as Salesforce etc.\n" +
            "Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.\n" +
            "\n" +
            "------\n" +
            "Integrated Services Format:\n" +
            "\n" +
            "<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
            "\n" +
            "SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)\n" +
            "\n" +
            "SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)\n" +
            "\n" +
            "SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)\n" +
            "\n" +
            "SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)\n" +
            "\n" +
            "SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)\n" +
            "\n" +
            "SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)\n" +
            "\n" +
            "SalesForce::Solution(Id,Solution Details,Solution Title)\n" +
            "\n" +
            "Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)\n" +
            "\n" +
            "Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)\n" +
            "\n" +
            "Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)\n" +
            "\n" +
            "Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)\n" +
            "\n" +
            "Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)\n" +
            "\n" +
            "Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n" +
            "\n" +
            "Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)\n" +
            "\n" +
            "Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)\n" +
            "\n" +
            "Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)\n" +
            "\n" +
            "Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)\n" +
            "\n" +
            "Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n" +
            "\n" +
            "Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)\n" +
            "\n" +
            "Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)\n" +
            "\n" +
            "Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)\n" +
            "\n" +
            "Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)\n" +
            "\n" +
            "Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)\n" +
            "\n" +
            "Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)\n" +
            "\n" +
            "Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n" +
            "\n" +
            "Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)\n" +
            "\n" +
            "Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)\n" +
            "\n" +
            "Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n" +
            "\n" +
            "Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)\n" +
            "\n" +
            "Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)\n" +
            "\n" +
            "Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
            "\n" +
            "Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
            "\n" +
            "Zoho People::Department(Department Name,Mail Alias)\n" +
            "\n" +
            "Zoho People::Designation(Designation Name,EEO Category,Mail Alias)\n" +
            "\n" +
            "Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)\n" +
            "\n" +
            "Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
            "\n" +
            "Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)\n" +
            "\n" +
            "Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)\n" +
            "\n" +
            "Zoho People::Travel Expense(Employee ID,Travel ID)\n" +
            "\n" +
            "Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)\n" +
            "\n" +
            "\n" +
            "\n" +
            "Desired Output:\n" +
            "\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\n" +
            "\n" +
            "Example Output format if none of the integrated modules are used:\n" +
            "\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\n" +
            "Example Output format if any of the integrated modules are used:\n" +
            "\n" +
            "Schema: employee_management;\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(integrated_service_lookup[Zoho People,Employee]),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\n" +
            "**Important Note**\n" +
            "Notice how the employee module is just looked up from the integrated service, instead of creating an extra duplicate table and integrated_service_lookup field type is used instead of lookup field type."
            ;

    /**
     * Same argument order as the integration template: %d column count, %s image description, %s
     * use cases, %d column count again, four arguments in total. The triple-quote lines around
     * each inserted value mark where the caller's text starts and ends inside the prompt. Nothing
     * in the template escapes the inserted text, so a value that itself contains triple quotes
     * leaves those markers ambiguous. The datatype list leaves out integrated_service_lookup, and
     * no service catalog is included. Responses to this prompt are therefore only steered toward
     * plain lookup and user_lookup references. The example output repeats the employee and
     * attendance tables from the integration template word for word, so the shared layout stays
     * identical across prompts.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE = "Analyze the given image based on the application creation context.\n" +
            "For the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
            "\n" +
            "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n" +
            "\n" +
            "Desired Output:\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";

    /**
     * Takes a single %s, the image description, and no column count or use cases. A call built for
     * the four-argument templates still formats without error, because Java's String.format
     * ignores surplus arguments. The extra values simply do not appear in the prompt. The
     * guidelines name the kinds of image expected (flowcharts, ER diagrams, app screenshots, menu
     * cards) and give a separate rule for each. Any new image kind needs its own line under
     * "Context-Specific Adjustments" if it should be handled differently. As in the other image
     * templates, integrated_service_lookup is not an allowed datatype. The output format and
     * example block are the same text as in the other templates, so a change to the expected
     * response layout has to be repeated here.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_NEW = "Analyze the given images in the context of creating a low-code application. Interpret the image(s) and their descriptions holistically to identify all necessary components, processes, and relationships. Ensure that the generated database schema is complete, logically consistent, and aligns with the application's expected functionalities.\n" +
            "Assume the image may contain one or more of the following: flowcharts, ER diagrams, app screenshots, menu cards, or similar structured data.\n" +
            "\n" +
            "**Guidelines for Schema Generation:**\n" +
            "1. **Comprehensiveness:**\n" +
            "   - Create tables and columns that cover all details from the images without omissions.\n" +
            "   - Include inferred entities or processes essential for workflow execution or data management, even if not explicitly mentioned in the images.\n" +
            "\n" +
            "2. **Scalability:**\n" +
            "   - Design base tables that support scalability and can integrate seamlessly with Business Process Management (BPM) and Workflow Automation.\n" +
            "\n" +
            "3. **Context-Specific Adjustments:**\n" +
            "   - For flowcharts: Ensure the schema includes all necessary tables and relationships to replicate the flow logically and accurately.\n" +
            "   - For ER diagrams: Directly translate the diagram's entities and relationships into the schema.\n" +
            "   - For app screenshots or menu cards: Derive tables based on visible data, fields, or UI elements.\n" +
            "\n" +
            "**Avoid:**\n" +
            "1. Duplicate columns or tables that might lead to redundancy.\n" +
            "2. Dangling references without proper parent-child relationships.\n" +
            "3. Overcomplicating the schema by explicitly defining tables that can be managed through BPM or workflow automation.\n" +
            "4. Explicitly creating default `id` fields in tables, as these are implicitly managed.\n" +
            "\n" +
            "**Handling Ambiguities or Conflicts:**\n" +
            "- If any part of the image lacks clarity or conflicts with logical schema requirements, make reasonable assumptions and choose tables wisely.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "**Column Datatypes:**\n" +
            "- Datatypes can be chosen from: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup. \n" +
            "\n" +
            "**Desired Output Format:**\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";

    /**
     * Takes a single %s, the image description, with no column count and no use cases. It is the
     * smallest of the three image templates. Unlike the "NEW" variant it gives no per-image-kind
     * guidance, and unlike the use-case variant it sets no per-table column target. Its datatype
     * list, output format and example match the use-case image template character for character.
     * Keeping them aligned means one parser can read replies from any of the four prompts.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE = "Analyze the given image based on the application creation context.\n" +
            "For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
            "\n" +
            "Desired Output:\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";

/**
 * Prompt templates for schema generation, kept as private static final text blocks. Each %s is
 * positional: when a template is formatted with String.format, the arguments fill the markers in
 * order. A literal percent sign added to any template would have to be written as %% there. The
 * datatype list and the Schema/table output format are repeated in every template, so a change to
 * either has to be copied into each one to keep the outputs consistent.
 */

    /**
     * Takes one argument, the image description, which is inserted as text between the triple
     * quotes. Those quotes are written as \"\"\" because a bare """ would end the text block
     * early. The \s keeps the trailing space after the datatype list, since text blocks otherwise
     * strip trailing whitespace. The example shows the column shape: employee(lookup[name],No,
     * employee, many_to_one) means a lookup on the name key of the employee table, not nullable,
     * with many attendance rows to one employee.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_1 = """
        Analyze the given image based on the application creation context.
        For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.
        Ensure that the schema contains only the base tables with scalability.
        Exclude providing the tables related to the workflows or blueprint actions as it is customizable with the help of Zoho Creator.
        
        Image Description:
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
        """;

        /**
         * Takes one argument, the app description. The images themselves are not formatted into
         * the text, so this wording assumes they are sent alongside it. The opening and closing
         * tags are spelled the same, e.g. <app_description> both times. The closing delimiter sits
         * at the same indent as the content, so the two leading spaces are removed and each line
         * starts at column 0.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_2 =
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
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  <Example>
  """;

        /**
         * Has no %s marker, so it needs no arguments. Passing it through String.format with extra
         * arguments leaves the text unchanged, because unused arguments are ignored. This is the
         * image-only counterpart of the template above; it drops the app_description block and
         * keeps the numbered rules the same.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITHOUT_APPDESCRIPTION =
  """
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
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  <Example>
  """;

        /**
         * Takes one argument, the app description. It differs from the enhancement variant only in
         * the leading OCR instruction and rule 7, which tells the model to keep OCR text out of
         * the output. That matters because the output is expected to contain the schema alone.
         */
        private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION =
  """
  If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
  Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).

  1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
  2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
  3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
  4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
  5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
  6. MUST return only the schema in the specified output_format without any explanation or description.
  7. DO NOT include OCR Text in output.

  <app_description>
  %s
  <app_description>

  <column_datatype>
  column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
  <column_datatype>
  <output_format>
  Schema: <Schema name>;
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  <Example>
  """;
        
        /**
         * Has no %s marker. It is the same as the with-description OCR template, minus the
         * app_description block, so keep the numbered rules and examples of the two in step.
         */
        private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION =
  """
  If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
  Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).

  1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
  2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
  3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
  4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
  5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
  6. MUST return only the schema in the specified output_format without any explanation or description.
  7. DO NOT include OCR Text in output.

  <column_datatype>
  column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
  <column_datatype>
  <output_format>
  Schema: <Schema name>;
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  <Example>
  """;
        
        /**
         * Takes two arguments, in this order: the file content first, then the file description.
         * Swapping them would put the description where the content belongs. The closing """
         * follows the last sentence on the same line, so the string has no trailing newline.
         * Because the content lines set the common indent, that indent is stripped. This
         * template's example adds a performance table and omits the *_id columns from attendance
         * and performance.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE = """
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
        
        OUTPUT only the schema without any explanation.""";
        
        /**
         * Takes three arguments, in order: app description, use cases, then the integrated
         * services listing in <Service>::<Module>(<fields>) form. It is the only template that
         * allows external_lookup[<service,module>] and that asks the model to leave out audit
         * fields such as created_at and updated_by. It also gives two examples, one without
         * integrated modules and one with them. The text ends with \s before the closing
         * delimiter, so the string ends in a single space and no newline. The blank lines hold
         * only whitespace and are ignored when the common indent is worked out. The content lines
         * therefore lose their 16 leading spaces.
         */
        private static final String APP_SCHEMA_GENERATION_USER_PROMPT = """
                For the given App description below, suggest a detailed database schema definition excluding audit fields (or) tracking fields such as (created_at, updated_at, created_by and updated_by) in the below desired output format.\s
        
                Ensure that it satisfies the following use cases. Ensure that you Provide a Comprehensive Schema.\s
        
                App Description:
                %s
        
                Use Cases:
                %s
        
                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]).
        
                Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below.\s
        
                **Important Note**
                Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains
                customer relationship management,\s
                project management,
                bug tracking
                human resources management,
                Recruitment
        
                About Integration Fields in Zoho Creator:
                It is represented with external_lookup field type above.\s
                Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.
        
                In Zoho Creator, integration forms are an integral component that connects Zoho Creator to:
                Other services like ZohoCRM, ZohoPeople, ZohoRecruit and services such as Salesforce etc.
        
                ------
        
                Integrated Services Format:
        
                <IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
        
                %s
        
                ------
        
                Desired Output:
                Schema: <Schema name>;
                <suggested Table Name>{
                <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
        
                Example Output format if none of the integrated modules are used:
        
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
        
        
                Example Output format if any of the integrated modules are used:
        
                Schema: employee_management;
                attendance{
                attendance_id(number),
                employee(external_lookup[Zoho People,Employee]),
                date(date),
                time_in(time),
                time_out(time, Yes)
                }
        
        
                **Important Note**
                Notice how the Employee module of an integrated service(Zoho People) is referred instead of explicitly creating an employee table and external_lookup field type is used instead of lookup field type.\s""";

/**
 * The type Prompt provider.
 */
    /**
     * Is the user prompt template used while generating app schema.
     */
    private static final String APP_SCHEMA_GENERATION_USER_PROMPT_NEW = """
        For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as created_at, updated_at, created_by, and updated_by in the desired output format.
        
        Ensure that:
        
        	1. The schema satisfies the provided use cases.
        	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.
        	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.
        	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.
        	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.
        	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.
        	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.
        
        App Description:
        
        	%s
        
        Use Cases:
        
        	%s
        
        Column Datatypes:
        
        	boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]
        
        Important Notes:
        
        	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.
        	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:
        		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.
        		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.
        		- Use integrated_service_lookup field type to reference integrated modules.
        	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.
        	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.
        	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.
        
        Integrated Services:
        
        	Format:
        		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
        
        	**Services List:**
        		%s
        
        Output Format:
        
        	Schema: <Schema name>;
        	<suggested Table Name>{
        	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])
        	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
        	<other column name>(datatype)
        	}Examples:
        
        	**Case 1: When Integrated Modules Are Used**
        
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
        }
        	**Case 2: When New Tables Are Created**
        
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
        			}
        Deliverables:
        
        	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.
        """;
    /**
     * This template revises an existing schema when no integrations are involved. It has exactly
     * three %s slots, filled in order: app description, updated use cases, current schema text.
     * Its datatype list leaves out external_lookup and it has no services section, so it can't
     * produce integration columns. Every column, including non-lookup ones, uses the single long
     * shape with nullability, reference table and cardinality. The rules ask for 5 to 10 columns
     * per table and no dangling tables. Each table must also have a text identifier that lookups
     * can reference. The closing delimiter sits on the last text line, so the string ends with
     * "explanation." and no trailing newline.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_ADDED_USECASES = """
            <Context>
            Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
            </Context>
            
            <rules>
            Ensure every table has a text-type identifier for lookups,
            For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
            Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.
            </rules>
            
            <app_description>
            %s
            </app_description>
            
            <updated_use_cases>
            %s
            </updated_use_cases>
            
            <app_schema>
            %s
            </app_schema>
            
            <column_datatype>
            boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
            </column_datatype>
            
            <output_format>
            Schema: <Schema name>;
            <suggested Table Name>{
            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            </output_format>
            
            OUTPUT only the schema without any explanation.""";
    /**
     * Four positional %s slots are filled in this order: app description, updated use cases,
     * existing schema, then the services list inside Integrated_services. Swapping the argument
     * order puts the schema where the use cases belong without any error. Unlike the template
     * without integrations, this one offers external_lookup and integrated_service_lookup columns.
     * Its output format shows three column shapes: integration lookup, normal lookup with
     * nullability and cardinality, and plain column. It has no example schemas, so the model
     * relies on the rules and notes alone. It ends with a blank line before the closing delimiter,
     * so the string ends in two newlines. A literal percent sign added anywhere here must be
     * written as %% or formatting throws.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_ADDED_USECASES = """
            <Context>
            Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
            </Context>
            
            <Rules>
            	1. The schema satisfies the provided use cases.
            	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.
            	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.
            	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.
            	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.
            	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.
            	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.
            </rules>
            
            <app_description>
            	%s
            </app_description>
            
            <updated_use_cases>
            %s
            </updated_use_cases>
            
            <app_schema>
            %s
            </app_schema>
            
            <column_datatype>
            boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]
            </column_datatype>
            
            Important Notes:
            	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.
            	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:
            		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.
            		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.
            		- Use integrated_service_lookup field type to reference integrated modules.
            	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.
            	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.
            	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.
            
            <Integrated_services>
            	Format:
            		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
            
            	**Services List:**
            		%s
            </Integrated_services>
            
            <output_format>
            	Schema: <Schema name>;
            	<suggested Table Name>{
            	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])
            	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            	<other column name>(datatype)
            	}
            </output_format>
            
            Deliverables:
            	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.
            
            """;
    /**
     * System Prompt supplied while generating app schema
     */
    final static String APP_SCHEMA_GENERATION_SYSTEM_PROMPT = """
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
    /**
     * This template has two %s slots, filled in order with app description and use cases. It asks
     * only for an industry label chosen from five categories or "NA", and it never returns
     * services. Any reader of its reply should expect a JSON object whose only required key is
     * "industry". "NA" is the value that means no category matched. The field is package-private,
     * so classes in this package can read it directly. As with the other templates, a literal
     * percent sign must be written as %% once the string is used as a format pattern.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT = """
            Given the following **App Description** and **Use Cases**, determine the industry of the application. Adhere to the following:
            
            ### Determine the Industry
            Classify the application into one of the predefined industry categories:
            - Sales and Marketing
            - Recruitment and Talent Management
            - Human Resources Management
            - Project Management and Collaboration
            - Bug Tracking and Issue Management
            - NA
            
            If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.
            
            Input Format
            
            App Description:
            %s
            
            Use Cases:
            %s
            
            Rules:
            	Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
            
            Output Format
            
            If the industry is identified as "NA":
            {
              "industry": "NA"
            }
            Otherwise:
            {
              "industry": "<Industry>",
            }
            
            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";

    /**
     * This template has two %s slots: app description, then use cases. The industry list and its
     * services are fixed here, while the dynamic-list version takes them as an argument. The reply
     * is JSON with "industry", "services" and "cross_industry_services". "NA" on its own means no
     * integration, and the rules force "NA" whenever the text says integration isn't wanted, even
     * if an industry would otherwise match. Example 2 omits cross_industry_services, so a reply
     * can lack that key as well as the services keys in the NA case. Service names are spelled as
     * in the brackets, for example "ZohoCRM" with no space and "SalesForce". The "\s\s" line keeps
     * two spaces that text-block stripping would otherwise remove.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT_NEW = """
            Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:
            
            ### Determine the Industry
            Classify the application into **one primary industry** from the predefined list:
            - Sales and Marketing ["ZohoCRM","SalesForce"]
            - Recruitment and Talent Management ["Zoho Recruit"]
            - Human Resources Management ["Zoho People"]
            - Project Management and Collaboration ["Zoho Projects"]
            - Bug Tracking and Issue Management ["Zoho BugTracker"]
            - Accounting and Invoicing ["Zoho Books", "Zoho Expense", "Zoho Invoice"]
            - NA
            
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
            	NA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.
            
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

            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";


    /**
     * The first %s is the industry list. The template puts "- NA" directly after it with no line
     * break, so the supplied text must end with a newline, and every entry after the first must
     * start with "- " itself. For example, "Sales and Marketing [\"ZohoCRM\"]\n- Human Resources
     * Management [\"Zoho People\"]\n" gives three list lines ending in "- NA". The second and
     * third %s take the app description and the use cases, in that order, once the list has filled
     * the first slot. Each service list in square brackets is what the model copies into
     * "services", so the names it returns follow those spellings. The example outputs name fixed
     * services whatever list is passed in. The "\s\s" line keeps its two spaces, because a text
     * block strips trailing blanks from every line.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT_DYNAMIC_LIST = """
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
            	NA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.
            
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

            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";
    /**
     * This template has three %s slots, filled in order: app description, use cases, generated
     * schema text. Unlike the other templates, it requests no JSON or fixed structure. It asks for
     * a rating out of 10 followed by suggestions, so the reply is free text and a caller can't
     * rely on a parseable score. The closing delimiter sits on the last line, so the prompt ends
     * with "Suggestions for Improvement:" and no newline, leaving the model to continue from that
     * heading.
     */
    static final String APP_SCHEMA_RATING_PROMPT = """
            Evaluate the given schema against the app description and use cases.
            Inputs:
            
                App Description: %s
                Use Cases: %s
                Output Schema: %s
            
            Outputs:
            
                Rating (out of 10):
                Suggestions for Improvement:""";

/**
 * Holds the prompt texts as Java text blocks. Those with %s and %d slots are positional format
 * patterns, so callers must pass the arguments in the order the slots appear. Under String.format,
 * a %d slot needs an integral argument and throws otherwise. A literal percent sign added to such
 * a template has to be written as %%.
 */

	/**
	 * Three %s slots, in order: schema name, table description, existing tables. The column count
	 * of 10 is fixed in the text rather than passed in. Each \""" inside the block yields literal
	 * triple quotes without closing the text block. The trailing \s keeps a space that text-block
	 * processing would otherwise strip from the line end.
	 */
	private static final String FORM_FIELDS_GENERATION_PROMPT = """
			For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed.\s
			Provide 10 columns for the new Table.\s
			
			Schema Name:
			\"""
			%s
			\"""
			
			Table Description:
			\"""
			%s
			\"""
			
			Existing Tables:
			\"""
			%s
			\"""
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
			
			Desired Output:
			\"""
			<suggested Table Name>{
			<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"""
			
			Example Output:
			\"""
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
			\"""
			Provide only the output table without any surrounding or explanation text strictly.""";

/**
 * One %s slot for the table name. The \s keeps the final space, and with the delimiter on the same
 * line the string has no trailing newline.
 */
public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT =
			"""
			Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s""";

	/**
	 * Takes eight arguments in this order: the column count (%d), the table name, the
	 * not-preferred columns, the existing tables, and a free block placed after the desired
	 * format. Then come the column count again (%d) and the table name twice more. Reordering any
	 * line here changes which argument lands where. The closing delimiter sits on its own line, so
	 * the result ends with a newline.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = """
			Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables.\s


			Not Preferred Columns:
			\"""
			%s
			\"""

			Existing Tables in the Schema:
			%s

			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s


			Desired Output Format:
			\"""
			<suggested Table Name>{
			<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"""

			%s
			
			Example Table:
			\"""
			employee{
			id(number),
			name(person_name),
			}
			\"""

			Example Table after Additional Columns:
			\"""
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
			\"""

			Provide %d additional columns for the %s Table.
			Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s
			""";

	/*
	 * Prompts of synthetic data generation
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT = """
			Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema.\s
			Ensure that the provided synthetic data is aligned with today's date, which is %s.""";

	/**
	 * Arguments are the row count (%d), application name, application description and today's
	 * date. No line break follows the name or description slot, so the inserted text runs straight
	 * into the next label unless it brings its own separator.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT = """
			Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.
			Application Name: %sApplication Description: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.""";

	/**
	 * The row count is asked for twice, so the same integer has to be passed in both %d slots:
	 * count, table name, count, column spec. The column spec should follow the sample input's
	 * shape: a table name, then a bracketed list of quoted column names, each with a type and
	 * optional format, e.g. "Date Of Birth"[DATE{dd-MMM-yyyy}]. The prompt ends at "Output:" so
	 * the reply continues from there.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT = """
			Generate %d rows of synthetic data in CSV format for the following columns of %s Table.\s

			Refrain from providing anything apart from %d rows of data.\s

			Desired Output Format:
			CSV

			Input:
			Student : ("Name"[VARCHAR],"Email"[VARCHAR],"Address"[VARCHAR],"Phone Number"[VARCHAR],"Date Of Birth"[DATE{dd-MMM-yyyy}],"Gender"[ENUM{Male,Female,Other}],"Grade"[VARCHAR],"In Time"[TIME{HH:mm:ss}],"Out Time"[TIME{HH:mm:ss}],"Home Work Submission Time"[DATETIME{dd-MMM-yyyy HH:mm:ss}])
			Output:
			"Name","Email","Address","Phone Number","Date Of Birth","Gender",Grade","In Time", "Out Time","Home Work Submission Time"
			"John Doe","johndoe@gmail.com","123 Main St","123-456-7890","14-Aug-2004","Male","10","08:00:00","16:00:00","09-Jun-2022 10:00:00"
			"Jane Smith","janesmith@gmail.com","456 Elm St","987-654-3210","12-Feb-2000","Female","11","09:00:00","17:00:00","04-Apr-2022 08:00:00"
			"Mike Johnson","mikejohnson@gmail.com","789 Oak St","555-555-5555","24-Jan-2001","Male","9","10:00:00","18:00:00","12-Oct-2022 17:00:00"
			"Emily Davis","emilydavis@gmail.com","321 Pine St","111-222-3333","06-Sep-2004","Female","8","11:00:00","19:00:00","24-Mar-2022 12:00:00"
			"David Brown","davidbrown@gmail.com","654 Maple St","444-444-4444","01-Nov-2003","Male","7","12:00:00","20:00:00","18-Aug-2022 11:00:00"
			Input:
			%s
			
			Output:""";

	/**
	 * One %s slot for the app schema. The expected reply is an array of [title, description, form
	 * name] triples. The block ends with a newline because the closing delimiter is on its own
	 * line.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT = """
			For the given App Schema, suggest two most relevant blueprint (process management) in the below format. generate a 2 line description with a title for this blueprint.

			The blueprint has two key components - Stages and Transitions.
			Stages - These are the different milestones in the process.
			Transitions - These are the intermediate phase between two stages. They act as a link between the two stages and the conditions required to be satisfied for moving between one state to another is defined here.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blue print title>","<<blue print description in at most 10 words>>","<form_name>"]
			]

			Example Output:
			[
			["Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
			["Payment Process","Handling payment for tutoring sessions","payment"]
			]
			""";
	
	/**
	 * One %s slot for the app schema. The reply is asked for as an array of three-string entries:
	 * title, description, form name. The form name has to match the schema exactly, case included,
	 * so it can be matched back to a form.
	 */
	static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_NEW = """
			For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";


	/**
	 * One %s slot for the app schema. The image the text refers to is not part of this string and
	 * has to reach the model by other means.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_IMAGE = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.
			Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";
			
	/**
	 * Two %s slots: the app schema first, then the file content. Unlike the schema, the file
	 * content is not wrapped in triple quotes.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_FILE_CONTENT = """
			For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""
			
			filecontent:
			%s

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";

	/**
	 * Sample blueprint as one object with three arrays. Each "blueprint_connections" entry is
	 * [from stage, to stage, transition]. The names there must appear exactly in "stages" and
	 * "transitions". The last connection leads back to the first stage, so this sample is a cycle
	 * with no end state.
	 */
	public static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD = """
			{
			    "stages": [
			      "Stock Level Assessment",
			      "Reorder Decision",
			      "Order Placement",
			      "Stock Update",
			      "Inventory Review"
			    ],
			    "transitions": [
			      "Approve Reorder",
			      "Confirm Order",
			      "Update Stock",
			      "Review Inventory",
			      "Assess Stock"
			    ],
			    "blueprint_connections": [
			      ["Stock Level Assessment", "Reorder Decision", "Approve Reorder"],
			      ["Reorder Decision", "Order Placement", "Confirm Order"],
			      ["Order Placement", "Stock Update", "Update Stock"],
			      ["Stock Update", "Inventory Review", "Review Inventory"],
			      ["Inventory Review", "Stock Level Assessment", "Assess Stock"]
			    ]
			  }""";
			
	/**
	 * Same shape as the previous sample, but with branching. "Bids received" leads to both "Bid
	 * rejected" and "Bid accepted". "Product rejected" loops back to "Contract signed" through a
	 * renegotiation transition. Each transition name is used by exactly one connection.
	 */
	private static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD1 = """
			{
			"stages" : [
			    "Bids received",
			    "Bid rejected",
			    "Bid accepted",
			    "Contract signed",
			    "Under quality inspection",
			    "Product rejected",
			    "Goods received",
			    "Payment approved",
			    "Credit payment"
			],
			"transitions" : [
			    "Reject bid",
			    "Accept bid",
			    "Sign contract",
			    "Perform quality check",
			    "Reject product",
			    "Renegotiate contract",
			    "Accept product",
			    "Notify approval",
			    "Reimburse expenses"
			],
			"blueprint_connections" : [
			    ["Bids received", "Bid rejected", "Reject bid"],
			    ["Bids received", "Bid accepted", "Accept bid"],
			    ["Bid accepted", "Contract signed", "Sign contract"],
			    ["Contract signed", "Under quality inspection", "Perform quality check"],
			    ["Under quality inspection", "Product rejected", "Reject product"],
			    ["Product rejected", "Contract signed", "Renegotiate contract"],
			    ["Under quality inspection", "Goods received", "Accept product"],
			    ["Goods received", "Payment approved", "Notify approval"],
			    ["Payment approved", "Credit payment", "Reimburse expenses"]
			]
			}""";
			
	/**
	 * Sample blueprint as an array of state objects. Each has a "state" name, a "transitions" list
	 * of {to, action} objects, and a list of "actions". Every "to" names a state defined in the
	 * same array. Order Cancelled and Order Closed have empty transitions and act as end states.
	 * No format slots, so it can be embedded as an argument without escaping.
	 */
	static final String BLUE_PRINT_PROCESS_EXAMPLE = """
			[
			    {
			        "state": "Order Placed",
			        "transitions": [
			            {
			                "to": "Order Confirmed",
			                "action": "Confirm Order"
			            },
			            {
			                "to": "Order Pending Payment",
			                "action": "Set Order to Pending Payment"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Order Received Notification to Customer",
			            "Reserve Inventory Temporarily",
			            "Check Payment Status",
			            "Trigger Fraud Detection Process (if applicable)"
			        ]
			    },
			    {
			        "state": "Order Pending Payment",
			        "transitions": [
			            {
			                "to": "Order Confirmed",
			                "action": "Confirm Order"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Payment Reminder to Customer",
			            "Hold Order in Pending State",
			            "Monitor Payment Gateway for Updates"
			        ]
			    },
			    {
			        "state": "Order Confirmed",
			        "transitions": [
			            {
			                "to": "Order Processed",
			                "action": "Process Order"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Order Confirmation Email to Customer",
			            "Allocate Inventory Permanently",
			            "Generate Pick List for Fulfillment"
			        ]
			    },
			    {
			        "state": "Order Processed",
			        "transitions": [
			            {
			                "to": "Order Shipped",
			                "action": "Ship Order"
			            },
			            {
			                "to": "Order On Hold",
			                "action": "Place Order On Hold"
			            }
			        ],
			        "actions": [
			            "Pack Order",
			            "Generate Shipping Label",
			            "Update Inventory and Order Status"
			        ]
			    },
			    {
			        "state": "Order On Hold",
			        "transitions": [
			            {
			                "to": "Order Processed",
			                "action": "Resume Order Processing"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Notify Customer of Order Hold Status",
			            "Flag Order for Manual Review",
			            "Investigate and Resolve Issues"
			        ]
			    },
			    {
			        "state": "Order Shipped",
			        "transitions": [
			            {
			                "to": "Order Delivered",
			                "action": "Confirm Delivery"
			            },
			            {
			                "to": "Order Returned",
			                "action": "Initiate Return Process"
			            },
			            {
			                "to": "Order Lost",
			                "action": "Mark Order as Lost"
			            }
			        ],
			        "actions": [
			            "Send Shipment Notification to Customer",
			            "Track Order via Courier",
			            "Update Shipping Status"
			        ]
			    },
			    {
			        "state": "Order Delivered",
			        "transitions": [
			            {
			                "to": "Order Closed",
			                "action": "Close Order"
			            },
			            {
			                "to": "Order Returned",
			                "action": "Initiate Return Process"
			            }
			        ],
			        "actions": [
			            "Confirm Delivery with Customer",
			            "Send Delivery Confirmation Email",
			            "Finalize Payment and Close Transaction"
			        ]
			    },
			    {
			        "state": "Order Returned",
			        "transitions": [
			            {
			                "to": "Order Refunded",
			                "action": "Process Refund"
			            },
			            {
			                "to": "Order Replacement Shipped",
			                "action": "Ship Replacement Order"
			            }
			        ],
			        "actions": [
			            "Inspect Returned Items",
			            "Update Inventory with Returned Items",
			            "Notify Customer of Return Status"
			        ]
			    },
			    {
			        "state": "Order Refunded",
			        "transitions": [
			            {
			                "to": "Order Closed",
			                "action": "Close Order"
			            }
			        ],
			        "actions": [
			            "Process and Confirm Refund",
			            "Notify Customer of Refund Completion",
			            "Update Financial Records"
			        ]
			    },
			    {
			        "state": "Order Replacement Shipped",
			        "transitions": [
			            {
			                "to": "Order Delivered",
			                "action": "Confirm Delivery of Replacement"
			            }
			        ],
			        "actions": [
			            "Send Replacement Shipment Notification",
			            "Track Replacement Order",
			            "Update Shipping Status for Replacement"
			        ]
			    },
			    {
			        "state": "Order Lost",
			        "transitions": [
			            {
			                "to": "Order Refunded",
			                "action": "Process Refund for Lost Order"
			            },
			            {
			                "to": "Order Replacement Shipped",
			                "action": "Ship Replacement Order for Lost Order"
			            }
			        ],
			        "actions": [
			            "Notify Customer of Loss",
			            "Investigate Lost Order with Courier",
			            "Determine Next Steps (Refund or Replacement)"
			        ]
			    },
			    {
			        "state": "Order Cancelled",
			        "transitions": [],
			        "actions": [
			            "Notify Customer of Cancellation",
			            "Release Reserved Inventory",
			            "Process Refund (if payment was completed)",
			            "Close Order"
			        ]
			    },
			    {
			        "state": "Order Closed",
			        "transitions": [],
			        "actions": [
			            "Finalize All Records",
			            "Archive Order Details",
			            "Generate Order Closure Report"
			        ]
			    }
			]
			""";

/**
 * Implementation of PromptProvider that, in the shown body, holds only prompt templates as static
 * final String constants and keeps no instance fields. Instances therefore carry no per-call
 * state, and the templates read the same from every instance and every thread. Edits to a template
 * take effect only where it is formatted, so argument counts and order at those call sites must be
 * kept in step with the placeholders in the text.
 */


    private static final String GENERATE_BLUE_PRINT_PROCESS_OLD = "For the given Form Schema and Blue print description, suggest a comprehensive and detailed process blueprint " +
            "along with how each transition will lead to the successive stage in the below output JSON Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
            "The process blueprint has two key components - Stages and Transitions.\nStages - These are the different milestones in the process." +
            "\nTransitions - These are the intermediate phase between two stages. They act as a link between " +
            "the two stages and the conditions required to be satisfied for moving between one state to another is defined here. " +
            "\n" +
            "keep the transition names unique to each stage.\n\n" +
            "Form Schema:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "BluePrint Description:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "Output JSON Format:\n" +
            "{\n" +
            "\"stages\" : \"<array of meaningful stage names>\",\n" +
            "\"transitions\" : \"<array of transition names in verb form>\",\n" +
            "\"blueprint_connections\" : [\"<stage 1 name>\", \"<stage 2 name>\", \"<transition name>\"]\n" +
            "}\n\n" +
            "Example Output:[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Received Notification to Customer\",\n" +
            "            \"Reserve Inventory Temporarily\",\n" +
            "            \"Check Payment Status\",\n" +
            "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Pending Payment\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Payment Reminder to Customer\",\n" +
            "            \"Hold Order in Pending State\",\n" +
            "            \"Monitor Payment Gateway for Updates\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Confirmed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Confirmation Email to Customer\",\n" +
            "            \"Allocate Inventory Permanently\",\n" +
            "            \"Generate Pick List for Fulfillment\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Processed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Shipped\",\n" +
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Pack Order\",\n" +
            "            \"Generate Shipping Label\",\n" +
            "            \"Update Inventory and Order Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order On Hold\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Order Hold Status\",\n" +
            "            \"Flag Order for Manual Review\",\n" +
            "            \"Investigate and Resolve Issues\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Shipment Notification to Customer\",\n" +
            "            \"Track Order via Courier\",\n" +
            "            \"Update Shipping Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Delivered\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Confirm Delivery with Customer\",\n" +
            "            \"Send Delivery Confirmation Email\",\n" +
            "            \"Finalize Payment and Close Transaction\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Returned\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Inspect Returned Items\",\n" +
            "            \"Update Inventory with Returned Items\",\n" +
            "            \"Notify Customer of Return Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Refunded\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Process and Confirm Refund\",\n" +
            "            \"Notify Customer of Refund Completion\",\n" +
            "            \"Update Financial Records\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Replacement Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Replacement Shipment Notification\",\n" +
            "            \"Track Replacement Order\",\n" +
            "            \"Update Shipping Status for Replacement\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Lost\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Loss\",\n" +
            "            \"Investigate Lost Order with Courier\",\n" +
            "            \"Determine Next Steps (Refund or Replacement)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Cancelled\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Cancellation\",\n" +
            "            \"Release Reserved Inventory\",\n" +
            "            \"Process Refund (if payment was completed)\",\n" +
            "            \"Close Order\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Closed\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Finalize All Records\",\n" +
            "            \"Archive Order Details\",\n" +
            "            \"Generate Order Closure Report\"\n" +
            "        ]\n" +
            "    }\n" +
            "]\n";


    static final String GENERATE_BLUE_PRINT_PROCESS = "For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
            "State in Business Process Management\n" +
            "Definition: \nIn BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \nState transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \nA state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
            "Form Schema:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "BluePrint Description:\n\"\"\"\n%s - %s\n\"\"\"\n\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Received Notification to Customer\",\n" +
            "            \"Reserve Inventory Temporarily\",\n" +
            "            \"Check Payment Status\",\n" +
            "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Pending Payment\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Payment Reminder to Customer\",\n" +
            "            \"Hold Order in Pending State\",\n" +
            "            \"Monitor Payment Gateway for Updates\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Confirmed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Confirmation Email to Customer\",\n" +
            "            \"Allocate Inventory Permanently\",\n" +
            "            \"Generate Pick List for Fulfillment\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Processed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Shipped\",\n" +
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Pack Order\",\n" +
            "            \"Generate Shipping Label\",\n" +
            "            \"Update Inventory and Order Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order On Hold\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Order Hold Status\",\n" +
            "            \"Flag Order for Manual Review\",\n" +
            "            \"Investigate and Resolve Issues\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Shipment Notification to Customer\",\n" +
            "            \"Track Order via Courier\",\n" +
            "            \"Update Shipping Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Delivered\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Confirm Delivery with Customer\",\n" +
            "            \"Send Delivery Confirmation Email\",\n" +
            "            \"Finalize Payment and Close Transaction\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Returned\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Inspect Returned Items\",\n" +
            "            \"Update Inventory with Returned Items\",\n" +
            "            \"Notify Customer of Return Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Refunded\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Process and Confirm Refund\",\n" +
            "            \"Notify Customer of Refund Completion\",\n" +
            "            \"Update Financial Records\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Replacement Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Replacement Shipment Notification\",\n" +
            "            \"Track Replacement Order\",\n" +
            "            \"Update Shipping Status for Replacement\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Lost\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Loss\",\n" +
            "            \"Investigate Lost Order with Courier\",\n" +
            "            \"Determine Next Steps (Refund or Replacement)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Cancelled\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Cancellation\",\n" +
            "            \"Release Reserved Inventory\",\n" +
            "            \"Process Refund (if payment was completed)\",\n" +
            "            \"Close Order\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Closed\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Finalize All Records\",\n" +
            "            \"Archive Order Details\",\n" +
            "            \"Generate Order Closure Report\"\n" +
            "        ]\n" +
            "    }\n" +
            "]\n"+
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";


// Prompt text constants used for generating BPM state machines and workflow suggestions.

    static final String GENERATE_BLUE_PRINT_PROCESS_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.\n" +
            "Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
            "Ensure that \n"+
            "    - if any flow is present in the image, it is represented in the state machine\n" +
            "\n" +
            "State in Business Process Management\n" +
            "Definition: \n" +
            "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n" +
            "\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n" +
            "\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \n" +
            "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n" +
            "\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \n" +
            "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n" +
            "\n" +
            "Form Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "BluePrint Description:\n" +
            "\"\"\"\n" +
            "%s - %s\n" +
            "\"\"\"\n" +
            "\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Received Notification to Customer\",\n" +
            "            \"Reserve Inventory Temporarily\",\n" +
            "            \"Check Payment Status\",\n" +
            "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Pending Payment\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Payment Reminder to Customer\",\n" +
            "            \"Hold Order in Pending State\",\n" +
            "            \"Monitor Payment Gateway for Updates\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Confirmed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Confirmation Email to Customer\",\n" +
            "            \"Allocate Inventory Permanently\",\n" +
            "            \"Generate Pick List for Fulfillment\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Processed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Shipped\",\n" +
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Pack Order\",\n" +
            "            \"Generate Shipping Label\",\n" +
            "            \"Update Inventory and Order Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order On Hold\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Order Hold Status\",\n" +
            "            \"Flag Order for Manual Review\",\n" +
            "            \"Investigate and Resolve Issues\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Shipment Notification to Customer\",\n" +
            "            \"Track Order via Courier\",\n" +
            "            \"Update Shipping Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Delivered\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Confirm Delivery with Customer\",\n" +
            "            \"Send Delivery Confirmation Email\",\n" +
            "            \"Finalize Payment and Close Transaction\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Returned\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Inspect Returned Items\",\n" +
            "            \"Update Inventory with Returned Items\",\n" +
            "            \"Notify Customer of Return Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Refunded\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Process and Confirm Refund\",\n" +
            "            \"Notify Customer of Refund Completion\",\n" +
            "            \"Update Financial Records\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Replacement Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Replacement Shipment Notification\",\n" +
            "            \"Track Replacement Order\",\n" +
            "            \"Update Shipping Status for Replacement\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Lost\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Loss\",\n" +
            "            \"Investigate Lost Order with Courier\",\n" +
            "            \"Determine Next Steps (Refund or Replacement)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Cancelled\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Cancellation\",\n" +
            "            \"Release Reserved Inventory\",\n" +
            "            \"Process Refund (if payment was completed)\",\n" +
            "            \"Close Order\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Closed\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Finalize All Records\",\n" +
            "            \"Archive Order Details\",\n" +
            "            \"Generate Order Closure Report\"\n" +
            "        ]\n" +
            "    }\n" +
            "]\n" +
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    private static final String GENERATE_BLUE_PRINT_PROCESS_WITH_FILE_CONTENT = "Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
            "Ensure that \n"+
            "    - if any flow is present in the filecontent, it is represented in the state machine\n" +
            "\n" +
            "State in Business Process Management\n" +
            "Definition: \n" +
            "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n" +
            "\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n" +
            "\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \n" +
            "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n" +
            "\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \n" +
            "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n" +
            "\n" +
            "Form Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "BluePrint Description:\n" +
            "\"\"\"\n" +
            "%s - %s\n" +
            "\"\"\"\n" +
            "\n" +
            "Filecontent:\n" +
            "%s\n" +
            "\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Received Notification to Customer\",\n" +
            "            \"Reserve Inventory Temporarily\",\n" +
            "            \"Check Payment Status\",\n" +
            "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Pending Payment\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Payment Reminder to Customer\",\n" +
            "            \"Hold Order in Pending State\",\n" +
            "            \"Monitor Payment Gateway for Updates\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Confirmed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Order Confirmation Email to Customer\",\n" +
            "            \"Allocate Inventory Permanently\",\n" +
            "            \"Generate Pick List for Fulfillment\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Processed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Shipped\",\n" +
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Pack Order\",\n" +
            "            \"Generate Shipping Label\",\n" +
            "            \"Update Inventory and Order Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order On Hold\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Processed\",\n" +
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Order Hold Status\",\n" +
            "            \"Flag Order for Manual Review\",\n" +
            "            \"Investigate and Resolve Issues\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Shipment Notification to Customer\",\n" +
            "            \"Track Order via Courier\",\n" +
            "            \"Update Shipping Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Delivered\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Confirm Delivery with Customer\",\n" +
            "            \"Send Delivery Confirmation Email\",\n" +
            "            \"Finalize Payment and Close Transaction\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Returned\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Inspect Returned Items\",\n" +
            "            \"Update Inventory with Returned Items\",\n" +
            "            \"Notify Customer of Return Status\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Refunded\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Closed\",\n" +
            "                \"action\": \"Close Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Process and Confirm Refund\",\n" +
            "            \"Notify Customer of Refund Completion\",\n" +
            "            \"Update Financial Records\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Replacement Shipped\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Delivered\",\n" +
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Send Replacement Shipment Notification\",\n" +
            "            \"Track Replacement Order\",\n" +
            "            \"Update Shipping Status for Replacement\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Lost\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Refunded\",\n" +
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Loss\",\n" +
            "            \"Investigate Lost Order with Courier\",\n" +
            "            \"Determine Next Steps (Refund or Replacement)\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Cancelled\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Notify Customer of Cancellation\",\n" +
            "            \"Release Reserved Inventory\",\n" +
            "            \"Process Refund (if payment was completed)\",\n" +
            "            \"Close Order\"\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"state\": \"Order Closed\",\n" +
            "        \"transitions\": [],\n" +
            "        \"actions\": [\n" +
            "            \"Finalize All Records\",\n" +
            "            \"Archive Order Details\",\n" +
            "            \"Generate Order Closure Report\"\n" +
            "        ]\n" +
            "    }\n" +
            "]\n" +
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    private static final String GENERATE_WORKFLOW_PROMPT_OLD = "" +
            "For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed. \n" +
            "\n" +
            "Workflow supported is of two different types. \n" +
            "Form workflows - Form workflow refers to the workflow triggered when there is an activity on a form\n" +
            "Schedule workflows - Create and execute actions on a scheduled date and time. \n" +
            "\n" +
            "a form workflow can be triggered upon one of the following events and following sub events, while using the form. \n" +
            "\n" +
            "Form workflow events:\n" +
            "create_record - Create a new record in the form. \n" +
            "edit_record - Edit an existing record in the form\n" +
            "delete_record - Delete an existing record in the form\n" +
            "\n" +
            "Form workflow sub events: \n" +
            "form_load - On load of a form. supported in (create_record, edit_record)\n" +
            "field_input - On User Input of a field. (create_record, edit_record)\n" +
            "field_update - On Update of a field. (edit_record)\n" +
            "validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)\n" +
            "submit_form - On Successful Form Submission. (create_record, edit_record)\n" +
            "validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)\n" +
            "delete_record - on successful record Deletion. (delete_record)\n" +
            "\n" +
            "Schedule workflows:\n" +
            "On a scheduled date, time or date time. \n" +
            "Create and execute actions on a scheduled date and time without any user input. \n" +
            "These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time. \n" +
            "\n" +
            "Actions:\n" +
            "send_email\n" +
            "send_notification\n" +
            "show_success_message\n" +
            "redirect_to_form\n" +
            "hide_field\n" +
            "show_field\n" +
            "enable_field\n" +
            "disable_field\n" +
            "set_field_value\n" +
            "\n" +
            "App Schema:\n" +
            "%s\n" +
            "\n" +
            "Output Format:\n" +
            "[\n" +
            "[\"<workflow title>\",\"<workflow description in at most 10 words>\",\"<associated_form_name>\", \"<form_workflow / scheduled_workflow>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\"]\n" +
            "]\n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"scheduled_workflow\",\"send_mail\", \"\", \"\", \"\"],\n" +
            "[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"form_workflow\", \"send_mail\", \"create_record\", \"submit_form\",\"\"],\n" +
            "[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"form_workflow\",\"send_notification\",\"edit_record\", \"field_input\", \"availability\"]\n" +
            "]\n" +
            "";


/**
 * Prompt template constants used to build workflow generation requests.
 */

    /**
     * Private, so only this class can use it. Takes two %s arguments, the number of workflows to
     * suggest and then the app schema. Unlike the other templates, it has no slot for an app
     * description. The numbers in parentheses after each type, event and sub-event are part of the
     * prompt text only. The example output uses the names, such as "Form Workflow" and
     * "Validation", not the numbers, so a reply is expected to carry names. The priority list
     * ranks validation workflows and workflows that update other forms after a successful
     * submission ahead of scheduled and date field workflows. The leave examples that follow show
     * those first two kinds. It uses the same nine-slot row layout as the other templates, so
     * replies have the same shape whichever template produced them.
     */
    private static final String GENERATE_WORKFLOW_PROMPT_FORMAT_1 = "Suggest %s most relevant workflows for the given App Schema in the output format given below.Make sure to Provide the structured output JSON alone that can be parsed.\n"
            + "Workflow priority:\n"
            + "1. form workflow with Validation sub event. eg., Cancel submit in leave application form if no leave is available for that employee\n"
            + "2. form workflow to update relevant data in other forms on successful form submission. Eg., Reduce available leaves count on successful leave application\n"
            + "3. Custom Schedule Workflow\n"
            + "4. Date field Workflow\n"
            + "Workflow Types:\n"
            + "Form Workflow(1) - Form workflow refers to the workflow triggered when there is an activity on a form\n"
            + "Custom Schedule Workflow(4) - Create and execute actions on a scheduled date and time and on requested interval without any user input.\n"
            + "Date field Workflow(3) - actions are scheduled to be executed based on the value of date field, date-time field or time field in form records. this schedule runs separately for each and every record.\n\n"

            + "a form workflow can be triggered upon one of the following events and following sub events, while using the form. \n\n"

            + "Form workflow events:\n"
            + "created(1) - when a new record is created in the form. \n"
            + "edited(2) - when an existing record is edited in the form\n"
            + "deleted(3) - when an existing record is deleted in the form\n"
            + "created or edited(4) - when a new record is created or an existing record is edited in the form\n\n"

            + "Form workflow sub events: \n"
            + "Load(2) - On load of a form. supported in (created, edited)\n"
            + "Validation(3) - Validation on Form Submission or Record Deletion, this event is useful to validate the values entered by the user before Submission or any discrepancies before the record is deleted. (created, edited, deleted)\n"
            + "Successful(4) - On Successful Form Submission or Record Deletion. (created, edited, deleted)\n"
            + "User Input(5) - On User Input of a field. (created, edited)\n"
            + "Update(6) - On Update of a field. (edited)\n\n\n"

            + "Repeat interval for Custom schedule workflow and date field workflow: Once, Daily, Weekly, Monthly, Yearly \n"
            + "Actions:\n"
            + "send_email - can be used to send a mail to one or multiple recipients.\n"
            + "send_notification - to send a notification to the recipient user through zoho creator mobile / web apps. \n"
            + "hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field. \n"
            + "show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field. \n"
            + "enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field. \n"
            + "disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field. \n"
            + "set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1. \n"
            + "cancel submit - for eg: if leave is applied without available leaves, we can cancel submit \n\n"

            + "App Schema:\n" + "%s\n\n"

            + "Output Format:\n"
            + "[\n"
            + "[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
            + "]\n\n"

            + "Example Output:\n"
            + "[\n"
            + "[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
            + "[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
            + "[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
            + "[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
            + "[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
            + "[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
            + "]\n";

    /**
     * Fills with three %s arguments in order: how many workflows to generate, the app description,
     * then the app schema. Unlike FORMAT_1, it is not private, so other classes in this package
     * can reach it. Each reply row is asked to be a JSON array of nine strings in the fixed order
     * shown under Output Format: title, description, form name, workflow type, action, event,
     * sub-event, field and repeat interval. The examples use an empty string for a slot that does
     * not apply. Event and sub-event are empty for scheduled and date field workflows, and repeat
     * interval is empty for form workflows. Reordering, adding or removing a slot shifts the
     * position of every later value in each row. Any code that picks values out of a reply by
     * position would then read the wrong slot. The limit of 15 words for descriptions is stated
     * both in the row layout and in the guidelines, so it has to be kept consistent in both
     * places.
     */
    static final String GENERATE_WORKFLOW_PROMPT_FORMAT_2 = "Generate %s structured workflows based on the provided App Description, App Schema, and Workflow Description, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n\n"

            + "Workflow Specifications:\n\n"

            + "Workflow Types:\n"
            + "    - Form Workflow: Triggered by activity on a form.\n"
            + "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
            + "    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n\n"

            + "Form Workflow Events:\n"
            + "    - created: Triggered when a new record is created in the form.\n"
            + "    - edited: Triggered when an existing record is edited in the form.\n"
            + "    - deleted: Triggered when an existing record is deleted in the form.\n"
            + "    - created or edited: Triggered when a record is created or edited.\n\n"

            + "Form Workflow Sub-Events:\n"
            + "    - Load: Triggered on form load (supported for created, edited).\n"
            + "    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
            + "    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
            + "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
            + "    - Update: Triggered on updating a field (supported for edited).\n\n"

            + "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
            + "    - Once, Daily, Weekly, Monthly, Yearly\n\n"

            + "Supported Actions:\n"
            + "    - send_email: Send emails to one or multiple recipients.\n"
            + "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
            + "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
            + "    - open_url: Open form, report, or any URL.\n"
            + "    - hide_field: Hide a specific field based on user input.\n"
            + "    - show_field: Show a specific field based on user input.\n"
            + "    - enable_field: Enable a specific field based on user input.\n"
            + "    - disable_field: Disable a specific field based on user input.\n"
            + "    - set_field_value: Automatically set a field's value.\n\n"

            + "Inputs:\n"
            + "    App Description:\n"
            + "    %s\n"

            + "    App Schema:\n"
            + "    \"\"\"\n"
            + "    %s\n"
            + "\"\"\"\n\n"

            + "Output Format:\n"
            + "    Output should be a JSON array of workflows, each adhering to this format:    \n"
            + "    [\n"
            + "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
            + "    ]\n\n"

            + "Example Output:\n"
            + "    [\n"
            + "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
            + "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
            + "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
            + "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
            + "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
            + "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
            + "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
            + "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
            + "    ]\n\n"

            + "Guidelines:\n"
            + "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
            + "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
            + "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
            + "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
            + "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n";

    /**
     * Takes the same three %s arguments as GENERATE_WORKFLOW_PROMPT_FORMAT_2, in the same order:
     * workflow count, app description, app schema. The image itself has no slot in this text, so
     * it is not carried by this string. The OCR instruction comes first so that text is pulled
     * from the image before the schema and description are weighed. The model is also told to
     * leave that text out, which keeps the reply limited to the JSON array. Apart from the opening
     * lines, the specification, output format, examples and guidelines are repeated word for word
     * from FORMAT_2. Adding or renaming a type, event, sub-event, action or interval in one
     * template without the others means the model is offered a different vocabulary depending on
     * which input was given.
     */
    static final String GENERATE_WORKFLOW_PROMPT_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Description and App Schema to suggest workflows. DO NOT include OCR Text in output.\n"
            + "Analyze the given image and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given Image, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n\n"
            + "Workflow Specifications:\n\n"

            + "Workflow Types:\n"
            + "    - Form Workflow: Triggered by activity on a form.\n"
            + "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
            + "    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n\n"

            + "Form Workflow Events:\n"
            + "    - created: Triggered when a new record is created in the form.\n"
            + "    - edited: Triggered when an existing record is edited in the form.\n"
            + "    - deleted: Triggered when an existing record is deleted in the form.\n"
            + "    - created or edited: Triggered when a record is created or edited.\n\n"

            + "Form Workflow Sub-Events:\n"
            + "    - Load: Triggered on form load (supported for created, edited).\n"
            + "    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
            + "    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
            + "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
            + "    - Update: Triggered on updating a field (supported for edited).\n\n"

            + "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
            + "    - Once, Daily, Weekly, Monthly, Yearly\n\n"

            + "Supported Actions:\n"
            + "    - send_email: Send emails to one or multiple recipients.\n"
            + "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
            + "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
            + "    - open_url: Open form, report, or any URL.\n"
            + "    - hide_field: Hide a specific field based on user input.\n"
            + "    - show_field: Show a specific field based on user input.\n"
            + "    - enable_field: Enable a specific field based on user input.\n"
            + "    - disable_field: Disable a specific field based on user input.\n"
            + "    - set_field_value: Automatically set a field's value.\n\n"

            + "Inputs:\n"
            + "    App Description:\n"
            + "    %s\n"

            + "    App Schema:\n"
            + "    \"\"\"\n"
            + "    %s\n"
            + "\"\"\"\n\n"

            + "Output Format:\n"
            + "    Output should be a JSON array of workflows, each adhering to this format:    \n"
            + "    [\n"
            + "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
            + "    ]\n\n"

            + "Example Output:\n"
            + "    [\n"
            + "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
            + "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
            + "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
            + "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
            + "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
            + "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
            + "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
            + "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
            + "    ]\n\n"

            + "Guidelines:\n"
            + "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
            + "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
            + "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
            + "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
            + "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n";

    /**
     * Takes four %s arguments in this order: the number of workflows to ask for, the app
     * description, the app schema, and the file content. It is the only template here with a
     * fourth slot. If it is filled with String.format using only the three arguments the other
     * templates take, the call throws MissingFormatArgumentException instead of leaving the file
     * content empty. The schema sits between triple quotes and the file content follows on its own
     * labelled line, so each input has a marked start and end in the prompt. Text passed in as an
     * argument is not parsed for format specifiers, so percent signs inside the schema or file
     * content need no escaping. Any percent sign added to the fixed text of any of these templates
     * must be written as %%. The nine-slot row layout under Output Format is the same as in the
     * other templates. If replies from all of them are read the same way, a change here has to be
     * made in every template.
     */
    static final String GENERATE_WORKFLOW_PROMPT_WITH_FILE_CONTENT = "Analyze the given filecontent and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given filecontent, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n\n"
            + "Workflow Specifications:\n\n"

            + "Workflow Types:\n"
            + "    - Form Workflow: Triggered by activity on a form.\n"
            + "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
            + "    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n\n"

            + "Form Workflow Events:\n"
            + "    - created: Triggered when a new record is created in the form.\n"
            + "    - edited: Triggered when an existing record is edited in the form.\n"
            + "    - deleted: Triggered when an existing record is deleted in the form.\n"
            + "    - created or edited: Triggered when a record is created or edited.\n\n"

            + "Form Workflow Sub-Events:\n"
            + "    - Load: Triggered on form load (supported for created, edited).\n"
            + "    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
            + "    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
            + "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
            + "    - Update: Triggered on updating a field (supported for edited).\n\n"

            + "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
            + "    - Once, Daily, Weekly, Monthly, Yearly\n\n"

            + "Supported Actions:\n"
            + "    - send_email: Send emails to one or multiple recipients.\n"
            + "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
            + "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
            + "    - open_url: Open form, report, or any URL.\n"
            + "    - hide_field: Hide a specific field based on user input.\n"
            + "    - show_field: Show a specific field based on user input.\n"
            + "    - enable_field: Enable a specific field based on user input.\n"
            + "    - disable_field: Disable a specific field based on user input.\n"
            + "    - set_field_value: Automatically set a field's value.\n\n"

            + "Inputs:\n"
            + "    App Description:\n"
            + "    %s\n"
            + "    App Schema:\n"
            + "    \"\"\"\n"
            + "    %s\n"
            + "\t\"\"\"\n"
            + "\tfilecontent:\n"
            + "\t%s\n\n"
            + "Output Format:\n"
            + "    Output should be a JSON array of workflows, each adhering to this format:    \n"
            + "    [\n"
            + "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
            + "    ]\n\n"

            + "Example Output:\n"
            + "    [\n"
            + "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
            + "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
            + "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
            + "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
            + "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
            + "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
            + "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
            + "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
            + "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
            + "    ]\n\n"

            + "Guidelines:\n"
            + "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
            + "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
            + "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
            + "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
            + "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n";

/**
 * Holds prompt templates as format strings. Each %s is filled by position, so callers must pass
 * arguments in the order the placeholders appear in the text.
 */

    /**
     * Workflow-suggestion template with two %s slots. The first takes the existing blueprints and
     * the second takes the app schema. Swapping the arguments would place the schema under the
     * blueprint heading and the blueprints under the schema heading. Any literal percent sign
     * added to this text must be written as %%, or formatting will throw or consume an argument
     * meant for a slot. The \s escapes keep a trailing space on those lines, which a text block
     * would otherwise strip. Lines in the config example that sit deeper than the common margin
     * keep their extra indentation after the margin is removed. The closing delimiter sits on its
     * own line, so the formatted string ends with a newline. The model is asked for bare,
     * parseable JSON made of three-element arrays: title, a description of at most 15 words, and
     * workflow type. Any change to that shape or order must be matched wherever the reply is
     * parsed.
     */
    private static final String GENERATE_WORKFLOW_PROMPT = """
            For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed.\s
            Refrain from providing workflows that can be captured in existing BPM Blueprints given below.\s
            
            Existing BPM Blueprints:
            %s
            
            Workflow Types:
            form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
            custom_scheduled_workflow - Create and execute actions on a specific date and time.
            form_schedule_date_field_workflow - trigger a schedule based on a date field values in form records(date and datetime fields are supported)
            
            a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
            
            Form workflow events:
            create_record - Create a new record in the form.\s
            edit_record - Edit an existing record in the form
            delete_record - Delete an existing record in the form
            
            Form workflow sub events:\s
            form_load - On load of a form. supported in (create_record, edit_record)
            field_input - On User Input of a field. (create_record, edit_record)
            field_update - On Update of a field. (edit_record)
            validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
            submit_form - On Successful Form Submission. (create_record, edit_record)
            validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
            delete_record - on successful record Deletion. (delete_record)
            
            Custom Schedule workflows:
            On a scheduled date, time or date time.\s
            Create and execute actions on a scheduled date and time without any user input.\s
            These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
            Example - An e-mail can be sent to all organization users reminding them to submit claims on the 10th of every month.\s
            
            Form Schedules on Date field Workflows:
            
            Starts to run on the date and time values recorded in a form date,datetime field entries.
            Example - A notification can be sent to employees on/before/after 'n' minutes/hours/days/weeks their onboarding, prompting them to collect their assets and access cards. It will be sent based on the onboarding date mentioned by the employee.
            Has the following config options:
            {
                form:<associated_form_name>
                workflow_name:<workflow_name>,
                start_date_field: <date_field>,
                execute_workflow: <on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>,
                at_time:"09:47:00",
                repeat_interval:<once/daily/weekly/monthly/yearly>,
                end_date_field:<date_field>,
                execute_workflow_until:<on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>
            }
            
            
            Actions:
            send_email - can be used to send a mail to one or multiple recipients.
            send_notification - to send a notification to the recipient user through zoho creator mobile / web apps.\s
            hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field.\s
            show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field.\s
            enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field.\s
            disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field.\s
            set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1.\s
            
            App Schema:
            %s
            
            Output Format:
            [
            ["<workflow_title>","<workflow description in at most 15 words>","<workflow_type>"]
            ]
            
            Example Output:
            [
            ["Parent Teacher Meeting Email","send an email to all the parents about the meeting next week","scheduled_workflow"],
            ["Appointment Feedback","send feedback email to the student","form_workflow"],
            ["Availability Notification","notify student when tutor updates availability","form_workflow"]
            ]
            """;

    /**
     * Integration-mapping template with three %s slots, filled in this order: how many suggestions
     * to return, the app description, then the application tables. Because the count uses %s
     * rather than %d, either a number or a string formats without error. The service catalogue is
     * literal JSON on a single line. It currently holds no percent signs, and any that are added
     * must be doubled. Its braces and quotes are plain text to the formatter. The expected reply
     * is a list of arrays holding the application table name, the service name and the module
     * name, in that order. A parser reading the result relies on that position order. The closing
     * delimiter follows the last bracket directly, so this string has no trailing newline.
     */
    private static final String GET_INTEGRATION_MODULES_PROMPT_OLD = """
            For the given App Description and Application Tables below,\s
            Connect pre-built Integrated Services and Modules that two re-used instead of the application tables.\s
            Provide %s most relevant integration suggestions among the given tables. Provide it in the desired JSON output format given below without any surrounding text.
            
            Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.
            
            App Description:
            %s
            
            Application Tables:
            %s
            
            ------
            
            Integrated Services Format:
            
            
            [{"Service Name":"ZohoCRM","Module Name":"Leads","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Capture potential customers' information before they are qualified as prospects."},{"Service Name":"ZohoCRM","Module Name":"Accounts","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage information about companies or organizations that your business interacts with."},{"Service Name":"ZohoCRM","Module Name":"Contacts","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Store details about individuals associated with accounts, including personal information."},{"Service Name":"ZohoCRM","Module Name":"Deals","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Track potential sales opportunities and manage the sales pipeline."},{"Service Name":"ZohoCRM","Module Name":"Campaigns","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Organize and manage marketing campaigns to track their effectiveness and ROI."},{"Service Name":"ZohoCRM","Module Name":"Cases","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Handle customer support requests and manage service-related issues."},{"Service Name":"ZohoCRM","Module Name":"Solutions","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Document solutions to common issues for customer support reference."},{"Service Name":"ZohoCRM","Module Name":"Products","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage products or services offered by your organization, including pricing and inventory data."},{"Service Name":"ZohoCRM","Module Name":"Quotes","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Generate quotes for customers based on selected products and pricing information."},{"Service Name":"ZohoCRM","Module Name":"Sales Orders","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Track confirmed orders from customers for products or services sold."},{"Service Name":"ZohoCRM","Module Name":"Invoices","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage billing information and track payments from customers."},{"Service Name":"ZohoCRM","Module Name":"Vendors","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Maintain records of suppliers and vendors from whom products are procured."},{"Service Name":"ZohoCRM","Module Name":"Purchase Orders","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage orders placed with vendors for products or services required by the business."},{"Service Name":"Zoho Recruit","Module Name":"Candidates","Associated Tags":["Human Resource","Zoho"],"Description":"Centralizes all candidate information, allowing recruiters to track and manage data effectively."},{"Service Name":"Zoho Recruit","Module Name":"Job Openings","Associated Tags":["Human Resource","Zoho"],"Description":"Allows recruiters to create and manage job postings effectively."},{"Service Name":"Zoho Recruit","Module Name":"Contacts","Associated Tags":["Human Resource","Zoho"],"Description":"Maintain a comprehensive database of contacts, ensuring that recruiters have easy access to relevant information."},{"Service Name":"Zoho Recruit","Module Name":"Clients","Associated Tags":["Human Resource","Zoho"],"Description":"Managing relationships with businesses or organizations that require recruitment services. It provides tools to track client details and their hiring needs."},{"Service Name":"Zoho Projects","Module Name":"Project","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Module serves as the central hub for managing all aspects of a project."},{"Service Name":"Zoho Projects","Module Name":"Tasks","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Module allows users to break down projects into manageable tasks and subtasks."},{"Service Name":"Zoho Projects","Module Name":"Bug","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Designed for tracking issues or bugs that arise during the project lifecycle."},{"Service Name":"Zoho People","Module Name":"Address Proof","Associated Tags":["Human Resource","Zoho"],"Description":"Allows organizations to collect and verify employee address proof documents."},{"Service Name":"Zoho People","Module Name":"Bonafide Letter","Associated Tags":["Human Resource","Zoho"],"Description":"Enables HR to generate official letters for employees, confirming their employment status."},{"Service Name":"Zoho People","Module Name":"Department","Associated Tags":["Human Resource","Zoho"],"Description":"This module facilitates the management of different departments within an organization."},{"Service Name":"Zoho People","Module Name":"Designation","Associated Tags":["Human Resource","Zoho"],"Description":"Allows HR to define various job titles within the organization."},{"Service Name":"Zoho People","Module Name":"Employee","Associated Tags":["Human Resource","Zoho"],"Description":"Manages all employee-related information. This centralized database ensures easy access to employee records for HR personnel."},{"Service Name":"Zoho People","Module Name":"Exit Details","Associated Tags":["Human Resource","Zoho"],"Description":"Module is designed to manage the process when an employee leaves the organization."},{"Service Name":"Zoho People","Module Name":"Experience Letter","Associated Tags":["Human Resource","Zoho"],"Description":"This module allows HR to generate experience letters for employees upon their departure or at their request."},{"Service Name":"Zoho People","Module Name":"Time Off","Associated Tags":["Human Resource","Zoho"],"Description":"The Time Off module manages employee leave requests and approvals."},{"Service Name":"Zoho People","Module Name":"Task","Associated Tags":["Human Resource","Zoho"],"Description":"The Task module enables HR teams to create, assign, and track tasks related to various HR processes."},{"Service Name":"Zoho People","Module Name":"Travel Request","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"This module streamlines the process of submitting travel requests by employees."},{"Service Name":"Zoho BugTracker","Module Name":"Bugs","Associated Tags":["Bugs","Zoho"],"Description":"The Bugs module in Zoho Bugtracker is designed for efficient bug tracking and management."},{"Service Name":"Zoho BugTracker","Module Name":"Projects","Associated Tags":["Bugs","Zoho"],"Description":"The Projects module serves as the foundation for organizing work within Zoho Bugtracker."},{"Service Name":"Salesforce","Module Name":"Accounts","Associated Tags":["CRM","Salesforce"],"Description":"The Account module in Salesforce is essential for managing all information related to companies or organizations that a business interacts with."},{"Service Name":"Salesforce","Module Name":"Campaign","Associated Tags":["CRM","Salesforce"],"Description":"The Campaign module allows users to plan, execute, and analyse marketing campaigns."},{"Service Name":"Salesforce","Module Name":"Case","Associated Tags":["CRM","Salesforce"],"Description":"The Case module is designed for managing customer service requests and support issues."},{"Service Name":"Salesforce","Module Name":"Product","Associated Tags":["CRM","Salesforce"],"Description":"The Product module allows businesses to manage their product catalogue effectively."},{"Service Name":"Salesforce","Module Name":"Solution","Associated Tags":["CRM","Salesforce"],"Description":"The Solution module provides a repository for knowledge articles related to products or services."},{"Service Name":"Salesforce","Module Name":"Lead","Associated Tags":["CRM","Salesforce"],"Description":"The Lead module is focused on potential customers who have shown interest in a product or service."}]
            
            Expected output format:
            [
              ["<application_table_name>", "<integrated_service_name>", "<integrated_module_name>"]
            ]""";


/**
 * Prompt text constants used for integration module suggestions, workflow
 * generation and app schema generation from a specification.
 */
    /**
     * The three %s placeholders are filled in order with the suggestion count, the App
     * Description, and the Application Tables text. Swapping arguments puts the description where
     * the count belongs.
     */
    private static final String GET_INTEGRATION_MODULES_PROMPT = """
            For the given App Description and Application Tables below, Provide %s relevant integration suggestion among the tables given in Application Tables below.\s
            Your job is to Connect pre-built Integrated Services and Integration Modules that can be re-used instead of the application tables given below. Suggest three possible Application modules that can be replaced by integration modules given below.

            Provide it in the desired JSON output format given below without any surrounding text.

            Integration forms in Zoho Creator:
            Integration forms create a link between two services for seamless data transfer. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.

            In Creator, integration forms are an integral component that connects Zoho Creator to:
            External services such as Salesforce, QuickBooks, etc.
            Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.

            Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.

            Provide the suggestions based on the modules fields.\s

            App Description:
            %s

            Application Tables:

            %s


            ------

            Integrated Services Format:

            <IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)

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

            Zoho Projects::Portals(Portal Id,Portal Name)

            Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)

            Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)

            Zoho Projects::Milestones()

            Zoho Projects::Timesheets()

            Zoho Projects::Task Lists()

            Zoho Projects::Events()

            Zoho Projects::Clients()

            Zoho Projects::Users()

            Zoho Projects::Search()

            Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)

            Zoho BugTracker::Portals(ID,Portal Name)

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

            ----------

            Expected output format:
            [
              ["<application_table>", "<integrated_service_name>", "<integrated_module_name_only>", "<confidence_percent>", "<reason for the choice>"]
            ]

            Provide confidence based on the field similarity between matching modules.\s
            """;
    /**
     * There is exactly one %s, which takes the App Schema text. Any literal percent sign added to
     * this prompt would have to be written as %% if the string is passed through String.format.
     */
    private static final String GENERATE_ALL_WORKFLOWS_PROMPT = """ 
            For the given App Schema, suggest six most relevant workflows in the output format given below.\s
            Make sure each workflow is different from each other.\s
            For eg: if a workflow can be captured in Business Process Management blueprint,\s
            Refrain from suggesting other workflows that which can be captured with in a Business process.\s
            Think and provide variety of possible workflows based on relevant workflow events, sub events and actions.\s
            
            Workflow supported is of four different types.\s
            form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
            scheduled_workflow - Create and execute actions on a specified date / time. supports repeat intervals (once, daily, weekly, monthly, yearly)
            scheduled_workflow_date_time_field - Create and execute actions based on a scheduled date, datetime or time field of a form record. supports repeat intervals (once, daily, weekly, monthly, yearly)
            bpm_blueprint_workflow - Business Process Management blueprint with states and transitions.\s
            
            a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
            
            Form workflow events:
            create_record - Create a new record in the form.\s
            edit_record - Edit an existing record in the form
            delete_record - Delete an existing record in the form
            
            Form workflow sub events:\s
            form_load - On load of a form. supported in (create_record, edit_record)
            field_input - On User Input of a field. (create_record, edit_record)
            field_update - On Update of a field. (edit_record)
            validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
            submit_form - On Successful Form Submission. (create_record, edit_record)
            validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
            delete_record - on successful record Deletion. (delete_record)
            
            Schedule workflows:
            On a scheduled date, time or date time.\s
            Create and execute actions on a scheduled date and time without any user input.\s
            These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
            
            Actions:
            send_email
            send_notification
            show_success_message
            redirect_to_form
            hide_field
            show_field
            enable_field
            disable_field
            set_field_value
            
            App Schema:
            %s
            
            Output Format:
            [   \s
            ["<workflow_type>", "<workflow_title>","<workflow description in at most 10 words>","<associated_form_name>", "<associated_field_name>"]
            ]
            
            Example Output:
            [
            ["bpm_blueprint_workflow","Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
            ["scheduled_workflow", "Parent Teacher Meeting Email","Send an email to all the parents about the meeting next week","student"],
            ["form_workflow","Appointment Feedback","Send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
            ["scheduled_workflow_date_time_field", "Student Birthday Wish","Send birthday wishes email to the student every year","student", "date_of_birth"]
            ]
            """;
    /**
     * This prompt has no %s placeholder. It embeds a fixed tutoring app schema, so its output can
     * be compared against the same input every time.
     */
    private static final String GENERATE_ALL_WORKFLOWS_EVAL = """ 
            For the given App Schema, suggest six most relevant workflows in the output format given below.\s
            Make sure each workflow is different from each other.\s
            For eg: if a workflow can be captured in Business Process Management blueprint,\s
            Refrain from suggesting other workflows that which can be captured with in a Business process.\s
            Think and provide variety of possible workflows based on relevant workflow events, sub events and actions.\s
            
            Workflow Types:
            bpm_state_machine - Business Process Management blueprint with states and transitions.\s
            form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
            scheduled_workflow - Create and execute actions on a specified date / time. supports repeat intervals (once, daily, weekly, monthly, yearly)
            scheduled_workflow_date_time_field - Create and execute actions based on a scheduled date, datetime or time field of a form record. supports repeat intervals (once, daily, weekly, monthly, yearly)
            
            a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
            
            Form workflow events:
            create_record - Create a new record in the form.\s
            edit_record - Edit an existing record in the form.\s
            delete_record - Delete an existing record in the form.\s
            
            Form workflow sub events:\s
            form_load - On load of a form. supported in (create_record, edit_record)
            field_input - On User Input of a field. (create_record, edit_record)
            field_update - On Update of a field. (edit_record)
            validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
            submit_form - On Successful Form Submission. (create_record, edit_record)
            validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
            delete_record - on successful record Deletion. (delete_record)
            
            Schedule workflows:
            On a scheduled date, time or date time.\s
            Create and execute actions on a scheduled date and time without any user input.\s
            These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
            
            Actions:
            send_email
            send_notification
            show_success_message
            redirect_to_form
            hide_field
            show_field
            enable_field
            disable_field
            set_field_value
            
            App Schema:
            appointment{
            student_id(lookup[student_name],false,student,M:1)
            tutor_id(lookup[tutor_name],false,tutor,M:1)
            date(date)
            start_time(time)
            end_time(time)
            subject(text)
            status(picklist[Scheduled,Confirmed,Cancelled])
            payment_status(picklist[Pending,Completed])
            }
                
            tutor_availability{
            tutor_id(lookup[tutor_name],false,tutor,M:1)
            date(date)
            start_time(time)
            end_time(time)
            is_available(boolean)
            reason(text,true)
            }
                
            reminder{
            appointment_id(lookup[date],false,appointment,M:1)
            recipient_id(lookup[username],false,user,M:1)
            reminder_type(picklist[Student,Tutor])
            reminder_date(date)
            reminder_time(time)
            is_sent(boolean)
            }
                
            tutor_feedback{
            student_id(lookup[student_name],false,student,M:1)
            tutor_id(lookup[tutor_name],false,tutor,M:1)
            appointment_id(lookup[date],false,appointment,M:1)
            rating(number)
            feedback(large_text)
            date_submitted(date)
            }
                
            payment{
            student_id(lookup[student_name],false,student,M:1)
            tutor_id(lookup[tutor_name],false,tutor,M:1)
            appointment_id(lookup[date],false,appointment,M:1)
            amount(currency)
            payment_date(date)
            payment_status(picklist[Pending,Completed])
            }
                
            tutor{
            tutor_name(person_name)
            email(email)
            phone_number(phone_number)
            address(address)
            date_of_birth(date,true)
            is_active(boolean)
            date_added(date)
            }
                
            user{
            username(text)
            password(text)
            email(email)
            role(picklist[Admin,Tutor,Student])
            is_active(boolean)
            last_login(datetime)
            }
            
            student{
            student_name(person_name)
            email(email)
            phone_number(phone_number)
            address(address)
            date_of_birth(date,true)
            is_active(boolean)
            date_added(date)
            }
            
            Output Format:
            [   \s
            ["<workflow_type>", "<workflow_title>","<workflow description in at most 10 words>","<associated_form_name>", "<associated_field_name>"]
            ]
            
            Example Output:
            [
            ["bpm_state_machine","Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
            ["scheduled_workflow", "Parent Teacher Meeting Email","Send an email to all the parents about the meeting next week","student"],
            ["form_workflow","Appointment Feedback","Send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
            ["scheduled_workflow_date_time_field", "Student Birthday Wish","Send birthday wishes email to the student every year","student", "date_of_birth"]
            ]
            """;
    /**
     * The App Description goes into the one %s, right after the opening triple quote. The datatype
     * list then follows on the next line inside the same quoted block, so a description that ends
     * without a newline runs straight into that list.
     */
    private static final String APP_SCHEMA_GENERATION_FROM_SPEC_PROMPT = """
            For the given App schema description below, extract a database schema definition in the below format.\s
            
            App Description:
            \"\"\"
            
            %s
            column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s


            Desired Output:
            \"\"\"
            Schema: <Schema name>;
            <suggested Table Name>{
            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            \"\"\"
            
            
            Example Output:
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
            
            Provide the schema alone. Add Subforms as separate tables.\s""";

/**
 * Holds the prompt templates as constants. Each %s is a positional slot, so when a template is
 * filled with String.format the arguments must come in the order the slots appear. None of the
 * templates contains a literal percent sign. One added to a formatted template would have to be
 * written as %% or String.format would reject it.
 */
    /**
     * Takes one argument, the app schema, which goes between the triple quotes. The example JSON
     * braces are plain text to String.format, which only reacts to percent signs. The reply is
     * asked to hold only JSON with the keys internal_users and external_users, each a list of
     * objects with type and description.
     */
    public static final String USER_TYPES_PROMPT_OLD = "Provide me the most useful types of \"internal_users\" as well as \"external_users\" of the app based on the app schema below.\n" +
            "Provide it in the expected JSON format below. \n\nApp Schema:\n\n\"\"\"\n%s\n\"\"\"\n\n" +
            "Example output:\n" +
            "{\n" +
            "    \"internal_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Driver\",\n" +
            "      \"description\": \"Drivers use the app to manage their trips, schedules, and passenger interactions.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Admin\",\n" +
            "      \"description\": \"Admins oversee the operation of the entire app, including management of drivers, trip schedules, and customer service.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Scheduler\",\n" +
            "      \"description\": \"Schedulers use the app to organize and manage bus routes, driver assignments, and trip timings.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Support_Staff\",\n" +
            "      \"description\": \"Support staff handle inquiries and issues from both drivers and passengers, ensuring smooth operation and customer satisfaction.\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"external_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Passenger\",\n" +
            "      \"description\": \"Passengers use the app to book bus tickets, view trip schedules, and manage their bookings.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Regulatory_Authority\",\n" +
            "      \"description\": \"Regulatory authorities may access the app for compliance verification and to monitor service standards.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Third_Party_Service_Providers\",\n" +
            "      \"description\": \"Third-party services such as payment gateways and marketing platforms that integrate with the app to provide additional functionalities.\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Maintenance_Services\",\n" +
            "      \"description\": \"External maintenance teams use the app to keep track of and manage maintenance schedules for the buses.\"\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" + "Provide only the output JSON without any surrounding text or explanation text strictly..\n";

    /**
     * Takes two arguments, the application name first and the schema second. Apart from the label
     * on the first slot, the text matches USER_TYPES_PROMPT. Writing \\n in the source puts a
     * backslash followed by n into the prompt rather than a line break. The model therefore sees
     * the JSON escape form it is asked to use inside description values.
     */
    @Deprecated
    public static final String USER_TYPES_APPNAME_PROMPT = "Based on the application name and schema, identify useful, key \"internal\" and \"external\" user roles of the app necessary to support its main functions. For each role, provide:\n" +
            "    A concise title\n" +
            " \t A one line description with 3 or 4 sentences, separated by new line character (\\n), summarizing essential responsibilities.\n" +
            "Application Name : %s\n" +
            "Application Schema:\n\n" +
            "\"\"\"\n%s\n\"\"\"\n\n" +
            "Example output:\n" + "{\n" +
            "    \"internal_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Inventory Manager\",\n" +
            "      \"description\": \"Monitor stock levels across all warehouses \\n Create and manage purchase orders \\n Set and adjust reorder points for products\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Purchasing Agent\",\n" +
            "      \"description\": \"Process purchase orders \\n Manage supplier relationships \\n Negotiate prices and terms with suppliers\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Sales Associate\",\n" +
            "      \"description\": \"Check product availability \\n Process sales transactions \\n Request restocking for low inventory items\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"external_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Student\",\n" +
            "      \"description\": \"Enroll in courses and programs \\nAttend scheduled appointments with tutors \\nProvide feedback on tutoring sessions\"\n" +
            "    },\n" +
            "    {\n" +
            "    \"type\": \"Parent\",\n" +
            "    \"description\": \"Monitor student progress and performance \\nCommunicate with coordinators and tutors \\nManage payments and appointments for students\"\n" +
            "    }\n" +
            "  ]\n" +
            "}\n\n\n" +
            "Provide roles corresponding the application description and schema above.\n" +
            "Ensure each role has distinct responsibilities and does not overlap significantly with others. \n" +
            "Provide at least 4 internal roles and 1 or 2 external roles, and only the output JSON without any surrounding text or explanation text.";

    /**
     * Takes two arguments, the application description first and the schema second; swapping them
     * would put the schema under the description label. The triple quotes around the schema mark
     * where the inserted text begins and ends. The requested reply uses the same internal_users
     * and external_users shape as the other role prompts.
     */
    public static final String USER_TYPES_PROMPT = "Based on the application description and schema, identify useful, key \"internal\" and \"external\" user roles of the app necessary to support its main functions. For each role, provide:\n" +
            "    A concise title\n" +
            " \t A one line description with 3 or 4 sentences, separated by new line character (\\n), summarizing essential responsibilities.\n" +
            "Application Description : %s\n" +
            "Application Schema:\n\n" +
            "\"\"\"\n%s\n\"\"\"\n\n" +
            "Example output:\n" + "{\n" +
            "    \"internal_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Inventory Manager\",\n" +
            "      \"description\": \"Monitor stock levels across all warehouses \\n Create and manage purchase orders \\n Set and adjust reorder points for products\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Purchasing Agent\",\n" +
            "      \"description\": \"Process purchase orders \\n Manage supplier relationships \\n Negotiate prices and terms with suppliers\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type\": \"Sales Associate\",\n" +
            "      \"description\": \"Check product availability \\n Process sales transactions \\n Request restocking for low inventory items\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"external_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Student\",\n" +
            "      \"description\": \"Enroll in courses and programs \\nAttend scheduled appointments with tutors \\nProvide feedback on tutoring sessions\"\n" +
            "    },\n" +
            "    {\n" +
            "    \"type\": \"Parent\",\n" +
            "    \"description\": \"Monitor student progress and performance \\nCommunicate with coordinators and tutors \\nManage payments and appointments for students\"\n" +
            "    }\n" +
            "  ]\n" +
            "}\n\n\n" +
            "Provide roles corresponding the application description and schema above.\n" +
            "Ensure each role has distinct responsibilities and does not overlap significantly with others. \n" +
            "Provide at least 4 internal roles and 1 or 2 external roles, and only the output JSON without any surrounding text or explanation text.";

    /**
     * Takes two arguments, the application name and then the schema. Unlike the older templates,
     * the schema is not wrapped in triple quotes and follows its label on the same line. The
     * expected JSON shape is given inline on a single line, and the last line asks for raw JSON
     * with no markdown or code fences.
     */
    public static final String USER_ROLES_PROMPT_NEW = "Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" +

            "**Role Definition Context:**  \n" +
            "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
            "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
            "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
            "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" +

            "**Role Details:**\n" +
            "For each role:\n" +
            "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
            "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" +
            "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" +

            "**Output Requirements:**\n" +
            "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
            "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
            "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" +

            "**Application Details:**\n" +
            "Application Name: %s\n" +
            "Application Schema: %s\n\n" +

            "**Output Format:**  \n" +
            "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
            "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" +

            "**Notes for Implementation:**  \n" +
            "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
            "- Internal roles should reflect operational and administrative permissions.\n" +
            "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
            "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
            "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";


    /**
     * Takes the application name and then the schema, like USER_ROLES_PROMPT_NEW, and adds one
     * worked example per user group. Here the description rule is written with four backslashes in
     * the source, so the prompt shows two backslashes before the n, unlike the single one in the
     * sibling templates. This template ends after the implementation notes and has no closing line
     * about markdown or code blocks.
     */
    public static final String USER_ROLES_PROMPT_NEW_WITH_EXAMPLE = "Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" +

            "**Role Definition Context:**  \n" +
            "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
            "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
            "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
            "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" +

            "**Role Details:**\n" +
            "For each role:\n" +
            "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
            "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\\\n).\n" +
            "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" +

            "**Output Requirements:**\n" +
            "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
            "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
            "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" +

            "**Application Details:**\n" +
            "Application Name: %s\n" +
            "Application Schema: %s\n\n" +

            "**Output Format:**  \n" +
            "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
            "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n" +

            "**Example output**\n" +
            "{\n" +
            "  \"internal_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Inventory Manager\",\n" +
            "      \"description\": \"Manages inventory data, including creating, editing, and deleting inventory records. \\nHas full access to inventory details, including product information, supplier data, and location tracking. \\nResponsible for updating inventory quantities, prices, and statuses. Also manages aging reports and stock optimization recommendations.\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"external_users\": [\n" +
            "    {\n" +
            "      \"type\": \"Supplier\",\n" +
            "      \"description\": \"Provides product information and updates to the inventory system. \\nHas limited access to inventory records, including creating and editing supplier data. \\nResponsible for submitting product information and tracking inventory quantities.\"\n" +
            "    }\n" +
            "  ]\n" +
            "}\n\n" +

            "**Notes for Implementation:**  \n" +
            "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
            "- Internal roles should reflect operational and administrative permissions.\n" +
            "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
            "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
            "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n";

    /**
     * Takes the application name and then the schema. No slot carries the image itself, so the
     * image has to reach the model alongside this text through some other part of the request. The
     * first line asks for OCR when needed but keeps the OCR text out of the reply, so the reply
     * stays the same JSON shape as the other role prompts.
     */
    public static final String USER_ROLES_PROMPT_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\n" +
            "Analyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" +
            "**Role Definition Context:**  \n" +
            "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
            "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
            "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
            "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" +

            "**Role Details:**\n" +
            "For each role:\n" +
            "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
            "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" +
            "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" +

            "**Output Requirements:**\n" +
            "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
            "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
            "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" +

            "**Application Details:**\n" +
            "Application Name: %s\n" +
            "Application Schema: %s\n\n" +

            "**Output Format:**  \n" +
            "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
            "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" +

            "**Notes for Implementation:**  \n" +
            "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
            "- Internal roles should reflect operational and administrative permissions.\n" +
            "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
            "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
            "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    /**
     * Takes three arguments in the order application name, schema, file content. With
     * String.format, passing only two raises MissingFormatArgumentException. Passing a fourth is
     * ignored without error.
     */
    public static final String USER_ROLES_PROMPT_WITH_FILE_CONTENT =

            "Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" +

            "**Role Definition Context:**  \n" +
            "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
            "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
            "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
            "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" +

            "**Role Details:**\n" +
            "For each role:\n" +
            "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
            "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" +
            "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" +

            "**Output Requirements:**\n" +
            "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
            "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
            "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" +

            "**Application Details:**\n" +
            "Application Name: %s\n" +
            "Application Schema: %s\n" +
            "filecontent : %s\n\n" +


            "**Output Format:**  \n" +
            "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
            "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" +

            "**Notes for Implementation:**  \n" +
            "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
            "- Internal roles should reflect operational and administrative permissions.\n" +
            "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
            "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
            "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    /**
     * Takes two arguments, the user query first and the use cases second. The reply is asked to be
     * a 10 to 15 word description with no extra explanation.
     */
    public static final String APP_SUMMARY_PROMPT = "provide the brief description of the application described in the user query and its use cases in 10-15 words. Output only the description without any explanations.\n\nQuery: \n%s\nUse Cases:\n%s";

    /**
     * A text block, so the common leading indentation of its lines is stripped and line breaks are
     * kept as written. The \s escapes keep a trailing space that a text block would otherwise
     * remove. Because the closing quotes sit on the last content line, the string ends without a
     * newline. It has no %s slot, so nothing is substituted into it. The datatype list and the
     * output_format section define the custom schema syntax the reply must follow, and the two
     * examples are written in that same syntax.
     */
    private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION_V_4 = """
        **#CONTEXT:**
        You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).
        
        **#OBJECTIVE:**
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
 * Prompt templates for model calls, held as text-block constants. Text blocks strip trailing
 * spaces from each line, so lines ending in \s keep exactly one space through that escape. Each %s
 * is a positional format slot filled in order. A literal percent sign added to a template that
 * gets formatted must be written %%.
 */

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


/**
 * This class holds prompt templates and builds Chats for the LLM type fixed at construction. The
 * template constants are format strings, and the order of their %s slots is part of each one's
 * contract with callers.
 */

	/**
	 * This template is filled positionally with four %s slots, in order: application, user
	 * profiles, forms, file content. A literal percent sign added to this text must be written as
	 * %%, or formatting will throw.
	 */
	public static final String USER_PERMISSION_SET_WITH_FILE_CONTENT = "Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n" +
			"\n" +
			"**Task:**\n" +
			"1. Analyze the role descriptions to determine relevant responsibilities.\n" +
			"2. Map permissions to forms based on form and tasks described in the roles.\n" +
			"3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n" +
			"\n" +
			"**Instructions:**\n" +
			"1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
			"2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
			"3. Format the output strictly as JSON, adhering to the example format.\n" +
			"4. Forms are case sensitive, retain its case and spelling\n" +
			"\n" +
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
			"10. full_access - all permissions listed above.\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"filecontent: %s\n" +
			"\n" +
			"**Output Format Example:**\n" +
			"{ \n" +
			"    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
			"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
			"    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
			"}\n" +
			"\n" +
			"Output only the JSON in the specified format, without comments or explanations.";

	/**
	 * This carries the same task, rules, permission list and output example as the file-content
	 * variant, but without the filecontent input, so it has three %s slots: application, user
	 * profiles, forms. Keep the two in step when changing the permission list.
	 */
	public static final String USER_PERMISSION_SET_NEW = "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n" +
			"\n" +
			"**Task:**\n" +
			"1. Analyze the role descriptions to determine relevant responsibilities.\n" +
			"2. Map permissions to forms based on form and tasks described in the roles.\n" +
			"3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n" +
			"\n" +
			"**Instructions:**\n" +
			"1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
			"2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
			"3. Format the output strictly as JSON, adhering to the example format.\n" +
			"4. Forms are case sensitive, retain its case and spelling\n" +
			"\n" +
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
			"10. full_access - all permissions listed above.\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"\n" +
			"**Output Format Example:**\n" +
			"{ \n" +
			"    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
			"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
			"    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
			"}\n" +
			"\n" +
			"Output only the JSON in the specified format, without comments or explanations.";

	/**
	 * There are five %s slots, in order: application, user profiles, forms, then the new prompt's
	 * output, then the old prompt's output. Swapping the last two would invert which rating
	 * belongs to which prompt in the returned JSON.
	 */
	public static final String USER_PERMISSION_RATING_PROMPT = "Evaluation Task:\n" +
			"Evaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:\n" +
			"\n" +
			"    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms\n" +
			"    Identify which prompt performs better overall and explain why.\n" +
			"    Suggest improvements for the better-performing prompt to further optimize its output.\n" +
			"\n" +
			"Evaluation Criteria:\n" +
			"\n" +
			"    Accuracy: Correctly assigns permissions based on role descriptions.\n" +
			"    Relevance: Permissions match both explicit and implied responsibilities.\n" +
			"    Consistency: Outputs align with the instructions and expected JSON format.\n" +
			"    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.\n" +
			"\n" +
			"Output Format:\n" +
			"\n" +
			"{\n" +
			"    \"New_Prompt_Rating\": <rating>,\n" +
			"    \"Old_Prompt_Rating\": <rating>,\n" +
			"    \"Better_Prompt\": \"<New or Old>\",\n" +
			"    \"Explanation\": \"<why the better prompt outperforms>\",\n" +
			"    \"Improvements\": \"<specific enhancements to the better prompt>\"\n" +
			"}\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"\n" +
			"New_Prompt Ouput:\n" +
			"%s\n" +
			"\n" +
			"Old_Prompt Ouput:\n" +
			"%s";

	/**
	 * This is a text block, which strips trailing spaces from each line. The \s escapes keep the
	 * single space that the concatenated variant below has at those line ends. The closing
	 * delimiter sits on the last text line, so the string has no final newline. It has three %s
	 * slots, in order: user profiles, forms, per-form permissions.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT = """
			For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.
			Provide it in the expected JSON output format below.\s

			User Profiles:
			%s

			Forms:
			%s

			User Profiles Permissions per form.\s
			%s

			Description of permissions per form in an application:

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

			Expected Output Syntax:
			{"user_profile" : "user profile interactions with modules"}

			Expected Output Format:
			{
			    "Inventory Manager" : "Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products",
			    "Store Manager" : "View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product",\s
			    "Purchasing Agent" : "Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers"
			    "Sales Associate" : "Check product availability Process sales transactions Request restocking for low inventory items"
			}

			Provide only the output JSON without any surrounding text or explanation text.""";

	/**
	 * It takes the same three slots, in the same order, as the text-block prompt. It differs in
	 * ending with a newline and in having no "Expected Output Syntax" section and no closing
	 * instruction to return only JSON.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT_OLD = "For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n" +
			"Provide it in the expected JSON output format below. \n" +
			"\n" +
			"User Profiles:\n" +
			"%s\n" +
			"\n" +
			"Forms:\n" +
			"%s\n" +
			"\n" +
			"User Profiles Permissions per form. \n" +
			"%s\n" +
			"\n" +
			"Description of permissions per form in an application:\n" +
			"\n" +
			"no_access - no access to the form. \n" +
			"form_entry - able to access the form and make form submission. \n" +
			"view - permission to view the record entries made by self. \n" +
			"update - permission to update the record entries made by self. \n" +
			"delete - permission to delete the record entries made by self. \n" +
			"view_all - able to view all the records submitted by every one in the form. \n" +
			"modify_all - able to modify all the records submitted by every one in the form. \n" +
			"import - able to import records into the form\n" +
			"export - able to export all the records from the form. \n" +
			"full_access - full access to all the above permissions.\n" +
			"\n" +
			"\n" +
			"# Output Format:\n" +
			"{\n" +
			"    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n" +
			"    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n" +
			"    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n" +
			"    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n" +
			"}\n";

	/**
	 * There is one %s slot, the app schema. The ${...} markers are plain text to the formatter,
	 * because only % starts a format specifier, so they reach the model unchanged as placeholders
	 * for it to fill. Each \\n inside the example is a literal backslash-n, which keeps the sample
	 * response a single JSON string value.
	 */
	private static final String AI_AGENTS_SUGGESTION_PROMPT = "You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n" + "\n" + "For the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n" + "\n" + "As a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n" + "\n" + "What is an AI Agent?\n" + "An AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n" + "\n" + "Key characteristics:\n" + "- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n" + "- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n" + "- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n" + "\n" + "Unlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n" + "\n" + "Each AI Agent must include:\n" + "- A meaningful name\n" + "- A set of tools (actions) relevant to the use case\n" + "- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n" + "\n" + "Tools\n" + "\n" + "Each agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n" + "\n" + "Each tool must contain:\n" + "- `name`: The name of the tool  \n" + "- `description`: A brief explanation of what this tool does  \n" + "\n"+"Instructions :\n" + "Instructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n" + "\n" + "App Schema:\n" + "%s\n" + "Generate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n" + "\n" + "Example:\n" + "App Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n" + "\n" + "Example output:\n" + "{\n" + "{\n" + "    \"agents\": [\n" + "        {\n" + "            \"title\": \"Claim Review Assistant\",\n" + "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" + "            \"module\": \"Claims\",\n" + "            \"trigger_type\": \"custom_action\",\n" + "            \"trigger_name\": \"Review Claim\",\n" + "            \"tools\": [\n" + "                {\n" + "                    \"name\": \"Get Claim Details\",\n" + "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Get Claim Status History\",\n" + "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module\": \"Claim Status Tracking\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Update Claim Status\",\n" + "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" + "                    \"action\": \"update_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Add Status Tracking Entry\",\n" + "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" + "                    \"action\": \"add_record\",\n" + "                    \"module_name\": \"Claim Status Tracking\"\n" + "                }\n" + "            ],\n"+ "\t\t\t\"instructions\": [\n" + "                \"- For the given claim record, understand it's context and current status.\",\n" + "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" + "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" + "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" + "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" + "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" + "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" + "            ]\n" + "    ]\n" + "}\n" + "Desired Output JSON Format\n" + "\"\"\"\n" + "{\n" + "  \"agents\": [\n" + "    {\n" + "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" + "\t\t\"description\": \"${Agent's Description}\",\n" + "\t\t\"module\": \"${Agent's Module}\",\n" + "\t\t\"trigger_type\": \"custom_action\",\n" + "\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" + "      \"tools\": [\n" + "        {\n" + "          \"name\": \"${Tool Name}\",\n" + " \t\t\t\"description\": \"${Tool Description}\",\n" + "          \"action\": \"${add_record,get_record,update_record}\",\n" + "          \"module_name\": \"${module name}\"\n" + "        }\n" + "        // Add more tools as needed\n" + "      ],\n" + "      \"instructions\": [\n" + "        \"${Instruction 1}\",\n" + "        \"${Instruction 2}\",]\n" + "    }\n" + "    // Add second agent here\n" + "  ]\n" + "}\n" + "\"\"\"\n" + "";
	
	/**
	 * There are two %s slots: the current module names first, then the agents to remap. The
	 * example and the desired output format below repeat the suggestion prompt's text, so edits to
	 * the agent JSON shape belong in both.
	 */
	private static final String AI_AGENTS_PROMPT="We have Agentic workflows(repeatable tasks) that help end users.\n" +
			"\n" +
			"Your task is to map the agent's module_name to one of the given module names based on the relevancy.\n" +
			"\n" +
			"Current Modules:\n" +
			"\n" +
			"%s\n" +
			"Agents:\n" +
			"\n" +
			"%s\n" + "Example output::\n" + "{\n" + "{\n" + "    \"agents\": [\n" + "        {\n" + "            \"title\": \"Claim Review Assistant\",\n" + "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" + "            \"module\": \"Claims\",\n" + "            \"trigger_type\": \"custom_action\",\n" + "            \"trigger_name\": \"Review Claim\",\n" + "            \"tools\": [\n" + "                {\n" + "                    \"name\": \"Get Claim Details\",\n" + "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Get Claim Status History\",\n" + "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module\": \"Claim Status Tracking\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Update Claim Status\",\n" + "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" + "                    \"action\": \"update_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Add Status Tracking Entry\",\n" + "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" + "                    \"action\": \"add_record\",\n" + "                    \"module_name\": \"Claim Status Tracking\"\n" + "                }\n" + "            ],\n"
			+ "\t\t\t\"instructions\": [\n" + "                \"- For the given claim record, understand it's context and current status.\",\n" + "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" + "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" + "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" + "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" + "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" + "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" + "            ]\n" + "    ]\n" + "}\n" + "Desired Output JSON Format\n" + "\"\"\"\n" +
			"{\n" +
			"  \"agents\": [\n" +
			"    {\n" +
			"      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" +
			"\t\t\"description\": \"${Agent's Description}\",\n" +
			"\t\t\"module\": \"${Agent's Module}\",\n" +
			"\t\t\"trigger_type\": \"custom_action\",\n" +
			"\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" +
			"      \"tools\": [\n" +
			"        {\n" +
			"          \"name\": \"${Tool Name}\",\n" +
			" \t\t\t\"description\": \"${Tool Description}\",\n" +
			"          \"action\": \"${add_record,get_record,update_record}\",\n" +
			"          \"module_name\": \"${module name}\"\n" +
			"        }\n" +
			"        // Add more tools as needed\n" +
			"      ],\n" +
			"      \"instructions\": [\n" +
			"        \"${Instruction 1}\",\n" +
			"        \"${Instruction 2}\",]\n" +
			"    }\n" +
			"    // Add second agent here\n" +
			"  ]\n" +
			"}\n" +
			"\"\"\"\n" +
			"";
	
	/**
	 * This prompt has no format slots, so it can be sent as written.
	 */
	protected static final String APP_IMAGE_OCR = "Analyze the following image and describe the main objects and scene depicted.";

	/**
	 * The constructor is protected, so instances come from subclasses, which supply the LLM type
	 * here.
	 */
	protected PromptProviderImpl(LLMType llmType) {
		this.llmType = llmType;
	}

	/**
	 * This builds a Chat asking for one or two blueprint suggestions for the app; nothing is sent
	 * here. Exactly one of three prompts is added, chosen in this order: images, then fileContent,
	 * then the schema alone. Each prompt asks for an array of [title, description, form name]
	 * triples, where the form name must match the schema's spelling and case.
	 */
	@Override
	public Chat generatePossibleBluePrints(App app, List<AppImage> images, String fileContent) {
		var chat = new Chat(llmType);
		// The constant comes first so that a null llmType yields false instead of a
		// NullPointerException. Only ZIA gets a model set here; every other type keeps the model
		// the Chat was constructed with.
		if( LLMType.ZIA.equals(llmType) ) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
		}
		// The schema is built once, before branching, and passed to String.format as a
		// StringJoiner. %s renders it through toString(), so the joined text is what lands in
		// whichever prompt is chosen.
		StringJoiner stringJoiner = constructAppSchemaInCustomFormat(app);
		// Images take priority over fileContent. When the list has at least one entry, fileContent
		// is ignored even if it is non-null. A null list and an empty list both fall through to
		// the fileContent check, so they behave the same.
		if( null != images && !images.isEmpty() ) {
			for (AppImage image : images) {
			    // Each image is added as its own USER message ahead of the instruction text, so
			    // every image precedes the prompt that refers to "the image(s)". A null element in
			    // the list throws NullPointerException here.
			    chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// Vision mode is set only in the image branch. The fileContent and schema-only chats
			// keep the query mode Chat starts with.
			chat.setQueryMode(QueryMode.VISION);
			// The only format argument here is the schema, since the images carry the rest of the
			// context. The text tells the model to run OCR on the images itself when needed and to
			// keep the OCR text out of its answer.
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.\n" +
	                "Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
	                "Blueprint Components:\n" +
	                "- Stages: Milestones in the process.\n" +
	                "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
	                "App Schema:\n" +
	                "\"\"\"\n" +
	                "%s\n" +
	                "\"\"\"\n\n" +
	                "Output Format:\n" +
	                "[\n" +
	                "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
	                "]\n\n" +
	                "Guidelines:\n" +
	                "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
	                "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
	                "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
	                "Example Output:\n" +
	                "[\n" +
	                "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
	                "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
	                "]\n" +
	                "Provide only the output in the desired format.", stringJoiner), Chat.TYPE.TEXT);
		}
		else if( null != fileContent ) {
			// Any non-null fileContent, even a blank one, selects this branch. fileContent is a
			// format argument, not part of the format string, so a % inside it is copied as-is.
			// Only the template's two %s slots are filled, schema first, then fileContent.
			chat.addMessage(Chat.ROLE.USER, String.format("For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
	                "Blueprint Components:\n" +
	                "- Stages: Milestones in the process.\n" +
	                "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
	                "App Schema:\n" +
	                "\"\"\"\n" +
	                "%s\n" +
	                "\"\"\"\n\n" +
	                "filecontent:\n" +
	                "%s\n\n" +
	                "Output Format:\n" +
	                "[\n" +
	                "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
	                "]\n\n" +
	                "Guidelines:\n" +
	                "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
	                "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
	                "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
	                "Example Output:\n" +
	                "[\n" +
	                "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
	                "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
	                "]\n" +
	                "Provide only the output in the desired format.", stringJoiner, fileContent));
		}
		else {
		    // With neither images nor fileContent, this prompt carries only the schema slot.
		    chat.addMessage(Chat.ROLE.USER, String.format("For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
		            "Blueprint Components:\n" +
		            "- Stages: Milestones in the process.\n" +
		            "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
		            "App Schema:\n" +
		            "\"\"\"\n" +
		            "%s\n" +
		            "\"\"\"\n\n" +
		            "Output Format:\n" +
		            "[\n" +
		            "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
		            "]\n\n" +
		            "Guidelines:\n" +
		            "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
		            "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
		            "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
		            "Example Output:\n" +
		            "[\n" +
		            "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
		            "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
		            "]\n" +
		            "Provide only the output in the desired format.", stringJoiner));
		}
		// The Chat is returned unsent; the caller sends it and parses the reply.
		return chat;
	}

/**
 * Builds the chat request for the blueprint process. The BPM state machine is requested as JSON,
 * and the prompt changes with the input: images win over file content, and file content wins over
 * the bare form schema.
 */

    /**
     * Exactly one of three prompts is added. The images branch is chosen when the list is non-null
     * and non-empty, and in that case fileContent is ignored even if it is given. The file branch
     * is chosen for any non-null fileContent, blank or not. bluePrint must be non-null, since its
     * title and description are read in every branch. Each image in the list must be non-null too.
     */
    @Override
    public Chat generateBluePrintProcess(App app, String formName, BluePrint bluePrint, List<AppImage> images, String fileContent) {
        // The chat carries the same llmType as this provider, so the branch checks below and the
        // chat agree on the backend.
        Chat chat = new Chat(llmType);
        // This sets the default OpenAI model for the text-only and file branches. The images
        // branch overwrites it later, so the order of these two setModel calls matters.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        
        // The schema goes through a StringJoiner with a newline delimiter. One added part prints
        // as just that part, with no delimiter. For example, adding "A" alone gives "A", while
        // adding "A" and then "B" gives "A\nB". Each later add would join the prompt's schema
        // section on a new line.
        StringJoiner formSchema = new StringJoiner("\n");
        // The snake-case name is computed once and used twice: it is passed to the schema builder,
        // and it is substituted into the "Remember that the process is started…" sentence. Both
        // must stay the same string so the model can match the form named in that sentence to the
        // schema.
        String formNameInSnakeCase = Util.convertToSnakeCase(formName);
        // The schema builder receives both the display name and the snake-case name. Its output is
        // the text put between the triple quotes under "Form Schema".
        formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));

        // A null list and an empty list both fall through to the file-content or plain branch. No
        // vision mode or vision model is set for them.
        if(images != null && !images.isEmpty()) {
            // Each image becomes its own user message, added in list order and before the
            // instruction text. The model therefore sees every image ahead of the prompt that
            // refers to "the image(s)".
            for(AppImage image: images) {
                // The payload is sent as base64 with the IMAGE_BASE64 type, so getBase64 must
                // return the encoded image data itself and not a path or URL.
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            
            // For OpenAI, image input switches the model from the mini default set above to the
            // full model. This runs after the default is set, so it takes precedence. Other
            // backends keep whatever model the Chat chose.
            if(LLMType.OPEN_AI.equals(llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            
            // VISION mode is set only in this branch. The file and plain branches leave the chat's
            // query mode untouched.
            chat.setQueryMode(QueryMode.VISION);
            chat.addMessage(Chat.ROLE.USER, String.format(
                    """
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.
                    Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    Ensure that \s
                        - if any flow is present in the image, it is represented in the state machine
                    
                    State in Business Process Management
                    Definition:\s
                    In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
                    
                    Examples:
                    In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
                    In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
                    
                    State Transitions in BPM
                    
                    Definition:\s
                    State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
                    Triggering Events:
                    External Triggers: Customer actions (e.g., placing an order), supplier updates.
                    Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
                    Examples:
                    A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
                    
                    State Diagrams in BPM
                    
                    Definition:\s
                    A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
                    Components:
                    States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
                    Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
                    Examples:
                    A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
                    
                    Form Schema:
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
                    Remember that the process is started when a record entry is made in the %s form schema.\s
                    
                    Example Output:
                    [
                        {
                            "state": "Order Placed",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Pending Payment",
                                    "action": "Set Order to Pending Payment"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Received Notification to Customer",
                                "Reserve Inventory Temporarily",
                                "Check Payment Status",
                                "Trigger Fraud Detection Process (if applicable)"
                            ]
                        },
                        {
                            "state": "Order Pending Payment",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Payment Reminder to Customer",
                                "Hold Order in Pending State",
                                "Monitor Payment Gateway for Updates"
                            ]
                        },
                        {
                            "state": "Order Confirmed",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Process Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Confirmation Email to Customer",
                                "Allocate Inventory Permanently",
                                "Generate Pick List for Fulfillment"
                            ]
                        },
                        {
                            "state": "Order Processed",
                            "transitions": [
                                {
                                    "to": "Order Shipped",
                                    "action": "Ship Order"
                                },
                                {
                                    "to": "Order On Hold",
                                    "action": "Place Order On Hold"
                                }
                            ],
                            "actions": [
                                "Pack Order",
                                "Generate Shipping Label",
                                "Update Inventory and Order Status"
                            ]
                        },
                        {
                            "state": "Order On Hold",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Resume Order Processing"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Order Hold Status",
                                "Flag Order for Manual Review",
                                "Investigate and Resolve Issues"
                            ]
                        },
                        {
                            "state": "Order Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                },
                                {
                                    "to": "Order Lost",
                                    "action": "Mark Order as Lost"
                                }
                            ],
                            "actions": [
                                "Send Shipment Notification to Customer",
                                "Track Order via Courier",
                                "Update Shipping Status"
                            ]
                        },
                        {
                            "state": "Order Delivered",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                }
                            ],
                            "actions": [
                                "Confirm Delivery with Customer",
                                "Send Delivery Confirmation Email",
                                "Finalize Payment and Close Transaction"
                            ]
                        },
                        {
                            "state": "Order Returned",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order"
                                }
                            ],
                            "actions": [
                                "Inspect Returned Items",
                                "Update Inventory with Returned Items",
                                "Notify Customer of Return Status"
                            ]
                        },
                        {
                            "state": "Order Refunded",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                }
                            ],
                            "actions": [
                                "Process and Confirm Refund",
                                "Notify Customer of Refund Completion",
                                "Update Financial Records"
                            ]
                        },
                        {
                            "state": "Order Replacement Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery of Replacement"
                                }
                            ],
                            "actions": [
                                "Send Replacement Shipment Notification",
                                "Track Replacement Order",
                                "Update Shipping Status for Replacement"
                            ]
                        },
                        {
                            "state": "Order Lost",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund for Lost Order"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order for Lost Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Loss",
                                "Investigate Lost Order with Courier",
                                "Determine Next Steps (Refund or Replacement)"
                            ]
                        },
                        {
                            "state": "Order Cancelled",
                            "transitions": [],
                            "actions": [
                                "Notify Customer of Cancellation",
                                "Release Reserved Inventory",
                                "Process Refund (if payment was completed)",
                                "Close Order"
                            ]
                        },
                        {
                            "state": "Order Closed",
                            "transitions": [],
                            "actions": [
                                "Finalize All Records",
                                "Archive Order Details",
                                "Generate Order Closure Report"
                            ]
                        }
                    ]
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase
            ), Chat.TYPE.TEXT);
        } else if(fileContent != null){
            // The file branch uses five format arguments, not four. fileContent goes between the
            // blueprint description and the snake-case name, matching the "Filecontent:" section
            // that sits before the "Remember…" line. Dropping or moving that section means moving
            // its argument as well. The file content is inserted raw, not inside triple quotes, so
            // its text runs straight into the surrounding instructions. No query mode or vision
            // model is set, so OpenAI stays on the mini default. Apart from the OCR sentence and
            // the "image"/"filecontent" wording, this prompt shares its instructions, definitions
            // and example output with the other two branches. An edit to that shared text should
            // be made in all three so the reply shape stays the same whichever branch runs.
            chat.addMessage(Chat.ROLE.USER, String.format(
                    """
                    Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    Ensure that \s
                        - if any flow is present in the filecontent, it is represented in the state machine
                    
                    State in Business Process Management
                    Definition:\s
                    In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
                    
                    Examples:
                    In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
                    In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
                    
                    State Transitions in BPM
                    
                    Definition:\s
                    State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
                    Triggering Events:
                    External Triggers: Customer actions (e.g., placing an order), supplier updates.
                    Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
                    Examples:
                    A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
                    
                    State Diagrams in BPM
                    
                    Definition:\s
                    A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
                    Components:
                    States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
                    Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
                    Examples:
                    A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
                    
                    Form Schema:
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
                    Filecontent:
                    %s
                    
                    Remember that the process is started when a record entry is made in the %s form schema.\s
                    
                    Example Output:
                    [
                        {
                            "state": "Order Placed",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Pending Payment",
                                    "action": "Set Order to Pending Payment"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Received Notification to Customer",
                                "Reserve Inventory Temporarily",
                                "Check Payment Status",
                                "Trigger Fraud Detection Process (if applicable)"
                            ]
                        },
                        {
                            "state": "Order Pending Payment",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Payment Reminder to Customer",
                                "Hold Order in Pending State",
                                "Monitor Payment Gateway for Updates"
                            ]
                        },
                        {
                            "state": "Order Confirmed",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Process Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Confirmation Email to Customer",
                                "Allocate Inventory Permanently",
                                "Generate Pick List for Fulfillment"
                            ]
                        },
                        {
                            "state": "Order Processed",
                            "transitions": [
                                {
                                    "to": "Order Shipped",
                                    "action": "Ship Order"
                                },
                                {
                                    "to": "Order On Hold",
                                    "action": "Place Order On Hold"
                                }
                            ],
                            "actions": [
                                "Pack Order",
                                "Generate Shipping Label",
                                "Update Inventory and Order Status"
                            ]
                        },
                        {
                            "state": "Order On Hold",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Resume Order Processing"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Order Hold Status",
                                "Flag Order for Manual Review",
                                "Investigate and Resolve Issues"
                            ]
                        },
                        {
                            "state": "Order Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                },
                                {
                                    "to": "Order Lost",
                                    "action": "Mark Order as Lost"
                                }
                            ],
                            "actions": [
                                "Send Shipment Notification to Customer",
                                "Track Order via Courier",
                                "Update Shipping Status"
                            ]
                        },
                        {
                            "state": "Order Delivered",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                }
                            ],
                            "actions": [
                                "Confirm Delivery with Customer",
                                "Send Delivery Confirmation Email",
                                "Finalize Payment and Close Transaction"
                            ]
                        },
                        {
                            "state": "Order Returned",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order"
                                }
                            ],
                            "actions": [
                                "Inspect Returned Items",
                                "Update Inventory with Returned Items",
                                "Notify Customer of Return Status"
                            ]
                        },
                        {
                            "state": "Order Refunded",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                }
                            ],
                            "actions": [
                                "Process and Confirm Refund",
                                "Notify Customer of Refund Completion",
                                "Update Financial Records"
                            ]
                        },
                        {
                            "state": "Order Replacement Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery of Replacement"
                                }
                            ],
                            "actions": [
                                "Send Replacement Shipment Notification",
                                "Track Replacement Order",
                                "Update Shipping Status for Replacement"
                            ]
                        },
                        {
                            "state": "Order Lost",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund for Lost Order"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order for Lost Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Loss",
                                "Investigate Lost Order with Courier",
                                "Determine Next Steps (Refund or Replacement)"
                            ]
                        },
                        {
                            "state": "Order Cancelled",
                            "transitions": [],
                            "actions": [
                                "Notify Customer of Cancellation",
                                "Release Reserved Inventory",
                                "Process Refund (if payment was completed)",
                                "Close Order"
                            ]
                        },
                        {
                            "state": "Order Closed",
                            "transitions": [],
                            "actions": [
                                "Finalize All Records",
                                "Archive Order Details",
                                "Generate Order Closure Report"
                            ]
                        }
                    ]
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), fileContent, formNameInSnakeCase
            ));
        } else {
            // This branch is reached when there are no images and fileContent is null. Only the
            // schema, the blueprint title and description, and the snake-case form name are sent,
            // as four arguments in the same order as the images branch. There is no "Ensure that"
            // flow instruction here, because there is no image or file to take a flow from.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    
                    State in Business Process Management
                    Definition:\s
                    In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
                    
                    Examples:
                    In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
                    In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
                    
                    State Transitions in BPM
                    
                    Definition:\s
                    State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
                    Triggering Events:
                    External Triggers: Customer actions (e.g., placing an order), supplier updates.
                    Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
                    Examples:
                    A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
                    
                    State Diagrams in BPM
                    
                    Definition:\s
                    A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
                    Components:
                    States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
                    Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
                    Examples:
                    A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
                    
                    Form Schema:
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
                    Remember that the process is started when a record entry is made in the %s form schema.\s
                    
                    Example Output:
                    [
                        {
                            "state": "Order Placed",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Pending Payment",
                                    "action": "Set Order to Pending Payment"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Received Notification to Customer",
                                "Reserve Inventory Temporarily",
                                "Check Payment Status",
                                "Trigger Fraud Detection Process (if applicable)"
                            ]
                        },
                        {
                            "state": "Order Pending Payment",
                            "transitions": [
                                {
                                    "to": "Order Confirmed",
                                    "action": "Confirm Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Payment Reminder to Customer",
                                "Hold Order in Pending State",
                                "Monitor Payment Gateway for Updates"
                            ]
                        },
                        {
                            "state": "Order Confirmed",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Process Order"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Send Order Confirmation Email to Customer",
                                "Allocate Inventory Permanently",
                                "Generate Pick List for Fulfillment"
                            ]
                        },
                        {
                            "state": "Order Processed",
                            "transitions": [
                                {
                                    "to": "Order Shipped",
                                    "action": "Ship Order"
                                },
                                {
                                    "to": "Order On Hold",
                                    "action": "Place Order On Hold"
                                }
                            ],
                            "actions": [
                                "Pack Order",
                                "Generate Shipping Label",
                                "Update Inventory and Order Status"
                            ]
                        },
                        {
                            "state": "Order On Hold",
                            "transitions": [
                                {
                                    "to": "Order Processed",
                                    "action": "Resume Order Processing"
                                },
                                {
                                    "to": "Order Cancelled",
                                    "action": "Cancel Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Order Hold Status",
                                "Flag Order for Manual Review",
                                "Investigate and Resolve Issues"
                            ]
                        },
                        {
                            "state": "Order Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                },
                                {
                                    "to": "Order Lost",
                                    "action": "Mark Order as Lost"
                                }
                            ],
                            "actions": [
                                "Send Shipment Notification to Customer",
                                "Track Order via Courier",
                                "Update Shipping Status"
                            ]
                        },
                        {
                            "state": "Order Delivered",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                },
                                {
                                    "to": "Order Returned",
                                    "action": "Initiate Return Process"
                                }
                            ],
                            "actions": [
                                "Confirm Delivery with Customer",
                                "Send Delivery Confirmation Email",
                                "Finalize Payment and Close Transaction"
                            ]
                        },
                        {
                            "state": "Order Returned",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order"
                                }
                            ],
                            "actions": [
                                "Inspect Returned Items",
                                "Update Inventory with Returned Items",
                                "Notify Customer of Return Status"
                            ]
                        },
                        {
                            "state": "Order Refunded",
                            "transitions": [
                                {
                                    "to": "Order Closed",
                                    "action": "Close Order"
                                }
                            ],
                            "actions": [
                                "Process and Confirm Refund",
                                "Notify Customer of Refund Completion",
                                "Update Financial Records"
                            ]
                        },
                        {
                            "state": "Order Replacement Shipped",
                            "transitions": [
                                {
                                    "to": "Order Delivered",
                                    "action": "Confirm Delivery of Replacement"
                                }
                            ],
                            "actions": [
                                "Send Replacement Shipment Notification",
                                "Track Replacement Order",
                                "Update Shipping Status for Replacement"
                            ]
                        },
                        {
                            "state": "Order Lost",
                            "transitions": [
                                {
                                    "to": "Order Refunded",
                                    "action": "Process Refund for Lost Order"
                                },
                                {
                                    "to": "Order Replacement Shipped",
                                    "action": "Ship Replacement Order for Lost Order"
                                }
                            ],
                            "actions": [
                                "Notify Customer of Loss",
                                "Investigate Lost Order with Courier",
                                "Determine Next Steps (Refund or Replacement)"
                            ]
                        },
                        {
                            "state": "Order Cancelled",
                            "transitions": [],
                            "actions": [
                                "Notify Customer of Cancellation",
                                "Release Reserved Inventory",
                                "Process Refund (if payment was completed)",
                                "Close Order"
                            ]
                        },
                        {
                            "state": "Order Closed",
                            "transitions": [],
                            "actions": [
                                "Finalize All Records",
                                "Archive Order Details",
                                "Generate Order Closure Report"
                            ]
                        }
                    ]
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase
            ));
        }
        // Only the request is built here. Nothing in this method sends it, so the model choice,
        // the query mode and the message order set above are all the caller receives.
        return chat;
    }


/**
 * Builds the prompts that ask the LLM to suggest workflows for an app. Each prompt asks for a JSON
 * array of nine-element rows: title, description, form, type, action, event, sub-event, field and
 * interval. Code that parses the reply depends on that column order, so it must change together
 * with the Output Format text here.
 */

	/**
	 * Simplest form: the only inputs are the app schema and a count. Exactly one user text message
	 * is added, and neither the model nor the query mode is changed from what the Chat starts
	 * with.
	 */
	@Override
	public Chat getWorkflowDetailsPrompt(App app, int noOfWorkflows) {

		Chat chat = new Chat(llmType);
		// Two placeholders: the workflow count, then the schema text built from the app.
		// noOfWorkflows is an int formatted through %s, so 5 becomes the text 5. Zero or a
		// negative value is not checked and goes into the prompt as written. A literal percent
		// sign in this template would need to be %% or formatting fails.
		chat.addMessage(Chat.ROLE.USER,
				String.format("Suggest %s most relevant workflows for the given App Schema in the output format given below."
						+ "Make sure to Provide the structured output JSON alone that can be parsed.\n" + 
						"Workflow priority:\n" + 
						"1. form workflow with Validation sub event. eg., Cancel submit in leave application form if no leave is available for that employee\n" + 
						"2. form workflow to update relevant data in other forms on successful form submission. Eg., Reduce available leaves count on successful leave application\n" + 
						"3. Custom Schedule Workflow\n" + 
						"4. Date field Workflow\n" + 
						"Workflow Types:\n" + 
						"Form Workflow(1) - Form workflow refers to the workflow triggered when there is an activity on a form\n" + 
						"Custom Schedule Workflow(4) - Create and execute actions on a scheduled date and time and on requested interval without any user input.\n" + 
						"Date field Workflow(3) - actions are scheduled to be executed based on the value of date field, date-time field or time field in form records. this schedule runs separately for each and every record.\n" + 
						"\n" + 
						"a form workflow can be triggered upon one of the following events and following sub events, while using the form. \n" + 
						"\n" + 
						"Form workflow events:\n" + 
						"created(1) - when a new record is created in the form. \n" + 
						"edited(2) - when an existing record is edited in the form\n" + 
						"deleted(3) - when an existing record is deleted in the form\n" + 
						"created or edited(4) - when a new record is created or an existing record is edited in the form\n" + 
						"\n" + 
						"Form workflow sub events: \n" + 
						"Load(2) - On load of a form. supported in (created, edited)\n" + 
						"Validation(3) - Validation on Form Submission or Record Deletion, this event is useful to validate the values entered by the user before Submission or any discrepancies before the record is deleted. (created, edited, deleted)\n" + 
						"Successful(4) - On Successful Form Submission or Record Deletion. (created, edited, deleted)\n" + 
						"User Input(5) - On User Input of a field. (created, edited)\n" + 
						"Update(6) - On Update of a field. (edited)\n" + 
						"\n" + 
						"\n" + 
						"Repeat interval for Custom schedule workflow and date field workflow: Once, Daily, Weekly, Monthly, Yearly \n" + 
						"Actions:\n" + 
						"send_email - can be used to send a mail to one or multiple recipients.\n" + 
						"send_notification - to send a notification to the recipient user through zoho creator mobile / web apps. \n" + 
						"hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field. \n" + 
						"show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field. \n" + 
						"enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field. \n" + 
						"disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field. \n" + 
						"set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1. \n" + 
						"cancel submit - for eg: if leave is applied without available leaves, we can cancel submit \n" + 
						"\n" + 
						"App Schema:\n" + 
						"%s\n" + 
						"\n" + 
						"Output Format:\n" + 
						"[\n" + 
						"[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n" + 
						"]\n" + 
						"\n" + 
						"Example Output:\n" + 
						"[\n" + 
						"[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n" + 
						"[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n" + 
						"[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n" + 
						"[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n" + 
						"[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n" + 
						"[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n" + 
						"[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n" + 
						"]\n" + 
						"", noOfWorkflows, constructAppSchemaInCustomFormat(app)));
				return chat;
			}

	/**
	 * Picks one of three prompt variants by input, checked in this order: images present, then
	 * fileContent non-null, otherwise schema plus description only. Every variant asks for the
	 * same nine-column output, so whatever reads the reply can ignore which branch built it.
	 */
	@Override
	public Chat getWorkflowDetailsPrompt(App app, String appDescription, int noOfWorkflows, List<AppImage> images,
			String fileContent) {

		// The chat is created with the current llmType before any model or mode is set, so the
		// later setModel calls adjust this instance only.
		Chat chat = new Chat(llmType);
		// The mini model is the default for every OpenAI request from this overload; the image
		// branch below replaces it. equals is called on the constant, so a null llmType is simply
		// not OpenAI and skips this step without throwing.
		if (LLMType.OPEN_AI.equals(this.llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}

		// Images take precedence over file content: when at least one image is given, fileContent
		// is ignored even if it is non-null. A null or empty list falls through to the
		// file-content check, so an empty list behaves exactly like no images.
		if (images != null && !images.isEmpty()) {
			for (AppImage image : images) {
				// Each image goes in as its own user message, and all of them are added before the
				// instruction text. The text prompt is therefore always the last message in the
				// chat, after every image, in the order the list gives them.
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}

			// This overrides the mini model chosen above, so the image path on OpenAI always ends
			// with the larger model. The order matters: moving this before the first setModel
			// would leave image requests on the mini model. For any other LLM type the model is
			// left as the Chat constructed it.
			if (LLMType.OPEN_AI.equals(this.llmType)) {
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
			// Only the image branch switches the query mode; the file-content and plain branches
			// keep whatever mode the Chat starts with.
			chat.setQueryMode(QueryMode.VISION);
			// The placeholders are filled in order: count, app description, schema. A null
			// appDescription is printed as the word null by String.format rather than failing. Any
			// literal percent sign added to this template must be written as %% or formatting
			// throws at runtime.
			chat.addMessage(Chat.ROLE.USER,
				String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). "
						+ "Then, analyze the extracted text along with the App Description and App Schema to suggest workflows. "
						+ "DO NOT include OCR Text in output.\n"
						+ "Analyze the given image and app schema generated from it, "
						+ "Generate %s structured workflows based on the provided App Description, App Schema, "
						+ "Workflow Description and given Image, adhering to the specified Workflow Specifications. "
						+ "Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, "
						+ "events, actions, and intervals.\n\n"
						+ "Workflow Specifications:\n\n"
						+ "Workflow Types:\n"
						+ "    - Form Workflow: Triggered by activity on a form.\n"
						+ "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or "
						+ "at regular intervals without user input.\n"
						+ "    - Date field Workflow: Actions are executed based on the value of date, "
						+ "date-time, or time fields in form records.\n\n"
						+ "Form Workflow Events:\n"
						+ "    - created: Triggered when a new record is created in the form.\n"
						+ "    - edited: Triggered when an existing record is edited in the form.\n"
						+ "    - deleted: Triggered when an existing record is deleted in the form.\n"
						+ "    - created or edited: Triggered when a record is created or edited.\n\n"
						+ "Form Workflow Sub-Events:\n"
						+ "    - Load: Triggered on form load (supported for created, edited).\n"
						+ "    - Validation: Validates values before submission or checks discrepancies before deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - Successful: Triggered upon successful form submission or record deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
						+ "    - Update: Triggered on updating a field (supported for edited).\n\n"
						+ "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
						+ "    - Once, Daily, Weekly, Monthly, Yearly\n\n"
						+ "Supported Actions:\n"
						+ "    - send_email: Send emails to one or multiple recipients.\n"
						+ "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
						+ "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
						+ "    - open_url: Open form, report, or any URL.\n"
						+ "    - hide_field: Hide a specific field based on user input.\n"
						+ "    - show_field: Show a specific field based on user input.\n"
						+ "    - enable_field: Enable a specific field based on user input.\n"
						+ "    - disable_field: Disable a specific field based on user input.\n"
						+ "    - set_field_value: Automatically set a field's value.\n\n"
						+ "Inputs:\n"
						+ "    App Description:\n"
						+ "    %s\n"
						+ "    App Schema:\n"
						+ "    \"\"\"\n"
						+ "    %s\n"
						+ "\"\"\"\n\n"
						+ "Output Format:\n"
						+ "    Output should be a JSON array of workflows, each adhering to this format:    \n"
						+ "    [\n"
						+ "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
						+ "    ]\n\n"
						+ "Example Output:\n"
						+ "    [\n"
						+ "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
						+ "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
						+ "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
						+ "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
						+ "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
						+ "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
						+ "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
						+ "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
						+ "    ]\n\n"
						+ "Guidelines:\n"
						+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
						+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
						+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
						+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
						+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n"
						, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
		} else if (fileContent != null) {
			// Four placeholders here: count, app description, schema, then fileContent last. An
			// empty fileContent string still takes this branch, because only null is excluded.
			// This call uses the two-argument addMessage, unlike the image branch, which passes
			// Chat.TYPE.TEXT explicitly.
			chat.addMessage(Chat.ROLE.USER,
				String.format("Analyze the given filecontent and app schema generated from it, "
						+ "Generate %s structured workflows based on the provided App Description, App Schema, "
						+ "Workflow Description and given filecontent, adhering to the specified Workflow Specifications. "
						+ "Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, "
						+ "events, actions, and intervals.\n\n"
						+ "Workflow Specifications:\n\n"
						+ "Workflow Types:\n"
						+ "    - Form Workflow: Triggered by activity on a form.\n"
						+ "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or "
						+ "at regular intervals without user input.\n"
						+ "    - Date field Workflow: Actions are executed based on the value of date, "
						+ "date-time, or time fields in form records.\n\n"
						+ "Form Workflow Events:\n"
						+ "    - created: Triggered when a new record is created in the form.\n"
						+ "    - edited: Triggered when an existing record is edited in the form.\n"
						+ "    - deleted: Triggered when an existing record is deleted in the form.\n"
						+ "    - created or edited: Triggered when a record is created or edited.\n\n"
						+ "Form Workflow Sub-Events:\n"
						+ "    - Load: Triggered on form load (supported for created, edited).\n"
						+ "    - Validation: Validates values before submission or checks discrepancies before deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - Successful: Triggered upon successful form submission or record deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
						+ "    - Update: Triggered on updating a field (supported for edited).\n\n"
						+ "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
						+ "    - Once, Daily, Weekly, Monthly, Yearly\n\n"
						+ "Supported Actions:\n"
						+ "    - send_email: Send emails to one or multiple recipients.\n"
						+ "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
						+ "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
						+ "    - open_url: Open form, report, or any URL.\n"
						+ "    - hide_field: Hide a specific field based on user input.\n"
						+ "    - show_field: Show a specific field based on user input.\n"
						+ "    - enable_field: Enable a specific field based on user input.\n"
						+ "    - disable_field: Disable a specific field based on user input.\n"
						+ "    - set_field_value: Automatically set a field's value.\n\n"
						+ "Inputs:\n"
						+ "    App Description:\n"
						+ "    %s\n"
						+ "    App Schema:\n"
						+ "    \"\"\"\n"
						+ "    %s\n"
						+ "\t\"\"\"\n"
						+ "\tfilecontent:\n\t%s\n\n"
						+ "Output Format:\n"
						+ "    Output should be a JSON array of workflows, each adhering to this format:    \n"
						+ "    [\n"
						+ "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
						+ "    ]\n\n"
						+ "Example Output:\n"
						+ "    [\n"
						+ "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
						+ "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
						+ "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
						+ "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
						+ "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
						+ "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
						+ "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
						+ "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
						+ "    ]\n\n"
						+ "Guidelines:\n"
						+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
						+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
						+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
						+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
						+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n"
						, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app), fileContent));
		} else {
			// Taken when there are no images and fileContent is null. Three placeholders: count,
			// app description, schema. Keep the argument list in step with the %s markers: a
			// missing argument makes String.format throw, while an extra one is silently dropped.
			chat.addMessage(Chat.ROLE.USER,
				String.format("Generate %s structured workflows based on the provided App Description, App Schema, "
						+ "and Workflow Description, adhering to the specified Workflow Specifications. "
						+ "Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, "
						+ "events, actions, and intervals.\n\n"
						+ "Workflow Specifications:\n\n"
						+ "Workflow Types:\n"
						+ "    - Form Workflow: Triggered by activity on a form.\n"
						+ "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or "
						+ "at regular intervals without user input.\n"
						+ "    - Date field Workflow: Actions are executed based on the value of date, "
						+ "date-time, or time fields in form records.\n\n"
						+ "Form Workflow Events:\n"
						+ "    - created: Triggered when a new record is created in the form.\n"
						+ "    - edited: Triggered when an existing record is edited in the form.\n"
						+ "    - deleted: Triggered when an existing record is deleted in the form.\n"
						+ "    - created or edited: Triggered when a record is created or edited.\n\n"
						+ "Form Workflow Sub-Events:\n"
						+ "    - Load: Triggered on form load (supported for created, edited).\n"
						+ "    - Validation: Validates values before submission or checks discrepancies before deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - Successful: Triggered upon successful form submission or record deletion "
						+ "(supported for created, edited, deleted).\n"
						+ "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
						+ "    - Update: Triggered on updating a field (supported for edited).\n\n"
						+ "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
						+ "    - Once, Daily, Weekly, Monthly, Yearly\n\n"
						+ "Supported Actions:\n"
						+ "    - send_email: Send emails to one or multiple recipients.\n"
						+ "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
						+ "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
						+ "    - open_url: Open form, report, or any URL.\n"
						+ "    - hide_field: Hide a specific field based on user input.\n"
						+ "    - show_field: Show a specific field based on user input.\n"
						+ "    - enable_field: Enable a specific field based on user input.\n"
						+ "    - disable_field: Disable a specific field based on user input.\n"
						+ "    - set_field_value: Automatically set a field's value.\n\n"
						+ "Inputs:\n"
						+ "    App Description:\n"
						+ "    %s\n"
						+ "    App Schema:\n"
						+ "    \"\"\"\n"
						+ "    %s\n"
						+ "\"\"\"\n\n"
						+ "Output Format:\n"
						+ "    Output should be a JSON array of workflows, each adhering to this format:    \n"
						+ "    [\n"
						+ "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
						+ "    ]\n\n"
						+ "Example Output:\n"
						+ "    [\n"
						+ "    [\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
						+ "    [\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
						+ "    [\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
						+ "    [\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
						+ "    [\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
						+ "    [\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
						+ "    [\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
						+ "    [\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
						+ "    [\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
						+ "    ]\n\n"
						+ "Guidelines:\n"
						+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
						+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
						+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
						+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
						+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n"
						, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app)));
		}

		// Every branch adds exactly one instruction message; the image branch also adds one
		// message per image ahead of it.
		return chat;
	}


    @Override
    public Chat getIntegrationModuleSuggestionsPrompt(String appDescription, App app, int noOfSuggestions) {
        // Only a single user message is added, so this Chat carries no system message.
        Chat chat = new Chat(llmType);

        // Requests above three are capped at three. Zero, negative and one all fall through to
        // "only one", so the prompt always asks for at least one suggestion.
        noOfSuggestions = Math.min(3, noOfSuggestions);
        String numberInWords = null;
        if (noOfSuggestions == 3) numberInWords = "three";
        else if (noOfSuggestions == 2) numberInWords = "two";
        else numberInWords = "only one";

        StringBuilder appModules = new StringBuilder();
        // Each form becomes one line, "FormName(field1,field2)", matching the "Name(fields)" shape
        // of the integrated-module list. For example, Orders with Item and Qty gives
        // "Orders(Item,Qty)". With no forms, the Application Tables section is left empty.
        for (Form form : app.getForms()) {
            String fieldNames = String.join(",", form.getFieldNames());
            appModules.append(form.getFormName()).append("(").append(fieldNames).append(")").append("\n");
        }

        // The placeholders are filled in this order: count word, app description, table list. A
        // trailing "\s" keeps a line's final space, which the text block would otherwise strip.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                For the given App Description and Application Tables below, Provide %s relevant integration suggestion among the tables given in Application Tables below.\s
                Your job is to Connect pre-built Integrated Services and Integration Modules that can be re-used instead of the application tables given below. Suggest three possible Application modules that can be replaced by integration modules given below.

                Provide it in the desired JSON output format given below without any surrounding text.

                Integration forms in Zoho Creator:
                Integration forms create a link between two services for seamless data transfer. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.

                In Creator, integration forms are an integral component that connects Zoho Creator to:
                External services such as Salesforce, QuickBooks, etc.
                Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.

                Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.

                Provide the suggestions based on the modules fields.\s

                App Description:
                %s

                Application Tables:

                %s


                ------

                Integrated Services Format:

                <IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)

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

                Zoho Projects::Portals(Portal Id,Portal Name)

                Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)

                Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)

                Zoho Projects::Milestones()

                Zoho Projects::Timesheets()

                Zoho Projects::Task Lists()

                Zoho Projects::Events()

                Zoho Projects::Clients()

                Zoho Projects::Users()

                Zoho Projects::Search()

                Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)

                Zoho BugTracker::Portals(ID,Portal Name)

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

                ----------

                Expected output format:
                [
                  ["<application_table>", "<integrated_service_name>", "<integrated_module_name_only>", "<confidence_percent>", "<reason for the choice>"]
                ]

                Provide confidence based on the field similarity between matching modules.\s
                """, numberInWords, appDescription, appModules));

        // The caller receives a Chat holding the full prompt. Sending it and parsing the JSON
        // array reply are left to the caller.
        return chat;
    }

    /**
     * The form name is converted to snake case before the opening parenthesis, while field names
     * are kept as given. A form with no fields yields "<snake_name>()".
     */
    private static String getFormFieldsInParenthesis(Form form) {
        return form.getFieldNames().stream().collect(Collectors.joining(",", Util.convertToSnakeCase(form.getFormName()).concat("("), ")"));
    }

    /**
     * This builds a system message describing the app, plus a one-shot user message asking for CSV
     * rows. It covers only the fields the helper marks as AI-generated.
     */
    @Override
    public Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String appName, String appDescription) throws Exception {
        String formName = form.getFormName();
        // Only fields accepted by Util.isDataGeneratedByAI are listed. The result follows the
        // sample's "Name : (...)" shape, e.g. Student : ("Name"[...],"Grade"[...]). If no field
        // qualifies, the result is "Student : ()".
        String formInfo = form.getFields()
                .stream()
                .filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
                .map(PromptProviderImpl::getFieldNameWithDatatype)
                .collect(Collectors.joining(",", formName + " : (", ")"));

        Chat chat = new Chat(llmType);

        // The date is read once, when the prompt is built, in the system default time zone. The
        // month abbreviation in "dd-MMM-yyyy" follows the default locale. The same pattern is used
        // as the DATE option below, so the reference date and the requested column format agree.
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");

        // A null or empty description selects the shorter system message, which names only the
        // app.
        if (appDescription != null && !appDescription.isEmpty()) {
            // The row count 5 also appears twice in the user message. All three must stay equal,
            // or the model gets conflicting instructions.
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.
                    Application Name: %sApplication Description: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.""", 5, appName, appDescription, currentDate.format(formatter)));
        } else {
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema.\s
                    Ensure that the provided synthetic data is aligned with today's date, which is %s.""", 5, appName, currentDate.format(formatter)));
        }

        // The Student input/output pair is a worked example. Its column annotations use the same
        // "[TYPE{options}]" notation and date/time patterns as getFieldNameWithDatatype. Changing
        // either one without the other weakens the example. The placeholders are filled as: count,
        // form name, count, field list.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate %d rows of synthetic data in CSV format for the following columns of %s Table.\s

                Refrain from providing anything apart from %d rows of data.\s

                Desired Output Format:
                CSV

                Input:
                Student : ("Name"[VARCHAR],"Email"[VARCHAR],"Address"[VARCHAR],"Phone Number"[VARCHAR],"Date Of Birth"[DATE{dd-MMM-yyyy}],"Gender"[ENUM{Male,Female,Other}],"Grade"[VARCHAR],"In Time"[TIME{HH:mm:ss}],"Out Time"[TIME{HH:mm:ss}],"Home Work Submission Time"[DATETIME{dd-MMM-yyyy HH:mm:ss}])
                Output:
                "Name","Email","Address","Phone Number","Date Of Birth","Gender",Grade","In Time", "Out Time","Home Work Submission Time"
                "John Doe","johndoe@gmail.com","123 Main St","123-456-7890","14-Aug-2004","Male","10","08:00:00","16:00:00","09-Jun-2022 10:00:00"
                "Jane Smith","janesmith@gmail.com","456 Elm St","987-654-3210","12-Feb-2000","Female","11","09:00:00","17:00:00","04-Apr-2022 08:00:00"
                "Mike Johnson","mikejohnson@gmail.com","789 Oak St","555-555-5555","24-Jan-2001","Male","9","10:00:00","18:00:00","12-Oct-2022 17:00:00"
                "Emily Davis","emilydavis@gmail.com","321 Pine St","111-222-3333","06-Sep-2004","Female","8","11:00:00","19:00:00","24-Mar-2022 12:00:00"
                "David Brown","davidbrown@gmail.com","654 Maple St","444-444-4444","01-Nov-2003","Male","7","12:00:00","20:00:00","18-Aug-2022 11:00:00"
                Input:
                %s

                Output:""", 5, formName, 5, formInfo));

        return chat;
    }

    // Describes a field as "Display Name"[COLUMN_TYPE{options}], the options being picklist values or a date/time pattern.
    protected static String getFieldNameWithDatatype(Field field) {
        Field.FieldType fieldType = field.getFieldType();
        boolean hasFieldOptions;
        String fieldOptions;
        // Picklist options are used only when the list is present. A picklist with null options
        // falls through to the final branch and gets no braces. An empty list produces "{}".
        if ((Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType))
                && field.getPickListOptions() != null) {
            hasFieldOptions = true;
            fieldOptions = String.join(",", field.getPickListOptions());
        } else if (Field.FieldType.DATE.equals(fieldType)) {
            hasFieldOptions = true;
            // These patterns must match the ones in the synthetic-data prompt's example and
            // reference date, so the returned values follow one format.
            fieldOptions = "dd-MMM-yyyy";
        } else if (Field.FieldType.DATE_TIME.equals(fieldType)) {
            hasFieldOptions = true;
            fieldOptions = "dd-MMM-yyyy HH:mm:ss";
        } else if (Field.FieldType.TIME.equals(fieldType)) {
            hasFieldOptions = true;
            fieldOptions= "HH:mm:ss";
        } else {
            fieldOptions = "";
            hasFieldOptions = false;
        }
        // Braces are added only when an option string was chosen. A plain field gives, for
        // example, "Notes"[TYPE] with no trailing "{}".
        fieldOptions = hasFieldOptions ? "{".concat(fieldOptions).concat("}") : "";
        // The column type is taken from the field type's database column enum name, not from
        // Field.FieldType itself. Two field types that map to the same column type therefore look
        // identical to the model.
        return "\"".concat(field.getDisplayName())
                .concat("\"")
                .concat("[")
                .concat(fieldType.getDBColumnType().name().concat(fieldOptions))
                .concat("]");
    }

/*
 * Builds the chat prompts for suggesting use cases, adding use cases, and
 * generating a custom use case or a database schema from an app specification.
 */

	/**
	 * Generates the chat prompt for suggesting use cases for an app.
	 */
	@Override
	public Chat getSuggestedUseCasesPrompt(String appDescription, List<AppImage> images, String fileContent,
			int numOfUseCases) {
		String promptStr;
		Chat chat = new Chat(llmType);

		// Images take precedence: when the list is non-empty, fileContent is ignored even if it is
		// set, and the description is used as an image description instead.
		if (images != null && !images.isEmpty()) {
			// Each image goes in as its own user message before the text prompt, so the
			// instructions always arrive after every image.
			for (AppImage aImage : images) {
				chat.addMessage(Chat.ROLE.USER, aImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}

			String appDescriptionSubStr = String.format("App Image Description:\n%s\n\n", appDescription);

			// The template has two %d placeholders and one %s, so numOfUseCases is passed twice.
			// User text is passed as an argument rather than joined into the template, so a '%' in
			// the input cannot break String.format. Any literal percent sign added to a template
			// must be written as %%.
			promptStr = String.format("Analyze the given image based on the application creation context.\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "%s" + "Eg: \n"
					+ "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}"
					+ "Provide only the output in the desired format.",
					numOfUseCases, numOfUseCases, appDescriptionSubStr);

		} else if (Util.isNotEmpty(fileContent)) {
			// Argument order matters here. fileContent fills the File Content block and
			// appDescription fills the File Description block, so swapping them swaps the
			// sections.
			promptStr = String.format("Analyze the given file content based on the application creation context.\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "File Content:\n"
					+ "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "File Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
					+ "Eg: \n" + "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}\n" + "Provide only the output in the desired format.",
					numOfUseCases, numOfUseCases, fileContent, appDescription);
		} else {
			// This branch runs only when there are no images and fileContent is empty. It is the
			// only variant that tells the model to leave out the built-in features.
			promptStr = String.format("For the given App description below\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format"
					+ " given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n\n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "App Description:\n"
					+ "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
					+ "Exclude existing built-in features: Audit Fields, Reports, Workflows, BPA, Integrations, Notifications/Emails.\n\n"
					+ "Eg: \n" + "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}",
					numOfUseCases, numOfUseCases, appDescription);
		}

		// Only OpenAI chats get an explicit model; other types keep whatever default Chat gives
		// them.
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Added last so the text follows any image messages already in the chat.
		chat.addMessage(Chat.ROLE.USER, promptStr, Chat.TYPE.TEXT);
		return chat;
	}

	@Override
	public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent,
			int numOfUseCases) {
		return null;

	}

	/**
	 * Prompt to get n number of use cases which aren't in the preferred use cases
	 * list
	 */
	@Override
	public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases, boolean enableRegenaration) {
		// Pluralises the count. For example, 1 gives "1 more use case" and 3 gives "3 more use
		// cases". Zero or a negative count stays singular, as in "0 more use case".
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}

		String prompt = "";

		// Only a null list selects the shorter prompt. An empty list still takes this branch and
		// lists an empty Not Preferred block.
		if (notPreferredUseCases != null) {
		
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Not Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
					UseCase.convertUseCasesToJSON(notPreferredUseCases));

		} else {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following"
							+ " format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));

		}
		Chat chat = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Uses the overload without a message type, unlike the suggestion prompt, which passes
		// Chat.TYPE.TEXT explicitly.
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Builds the same prompts as addNUseCasesPrompt, with two differences in the branch without
	 * not-preferred use cases. That branch asks for the "desired JSON format" and omits the
	 * closing "Provide only the output" line.
	 */
	@Override
	public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases) {
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}

		String prompt = "";

		if (notPreferredUseCases != null) {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Not Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
					UseCase.convertUseCasesToJSON(notPreferredUseCases));

		} else {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following"
							+ " desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n" +

							"Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));

		}
		Chat chat = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Prompt to get 1 use case which has been custom added
	 */
	@Override
	public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription) {

		// Returns plain text rather than a Chat, so no model or role is set here. The expected
		// reply is one object holding an isUseCaseRelevant boolean plus a single
		// heading-to-description pair.
		String prompt = String.format(
				"For the given App description below and the use case description given below. \n"
						+ "provide a response in the given JSON format below with a heading, "
						+ "a one line description of the use case description and if the given use case is relevant to the application in the following format.\n\n"

						+ "App Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

						+ "Use Case Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

						+ "Desired Format in JSON:\n"
						+ "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n\n"

						+ "Example Output:\n"
						+ "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}",
				appDescription, customUseCaseDescription);

		return prompt;
	}
	
	/**
	 * Generates the LLM prompt for generating a schema definition based on the
	 * application specification provided.
	 * 
	 * @param appSpec the application specification
	 * @return the prompt text
	 */
	public String getAppSchemaGenerationFromSpec(String appSpec) {
		// The whole specification fills the single %s. In the example, only the lookup column
		// carries nullability, the reference table and the cardinality, while other columns give
		// just a datatype. The datatype list in the template is the set the model is told to
		// choose from, so any new type has to be added there.
		return String.format("For the given App schema description below, extract a database schema definition in the below format. \n\n"
				+ "App Description:\n" + "\"\"\"\n" + "\n" + "%s\n"  
				+ "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,"
				+ "currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],"
				+ "lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"
			 
				+ "\n"
				+ "Desired Output:\n" + "\"\"\"\n" + "Schema: <Schema name>;\n"
				+ "<suggested Table Name>{\n" + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" + "}\n"
				+ "\"\"\"\n"

				+ "\n\n"
				+ "Example Output:\n"
				+ "Schema: employee_management;\n"
				+ "\n"
				+ "employee{\n"
				+ "employee_id(number),\n"
				+ "name(person_name),\n"
				+ "email(email),\n"
				+ "address(address),\n"
				+ "phone_number(phone_number),\n"
				+ "date_of_birth(date),\n"
				+ "gender(picklist[male,female,other]),\n"
				+ "department(picklist[HR,finance,IT,marketing]),\n"
				+ "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
				+ "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
				+ "}\n"
				+ "attendance{\n"
				+ "attendance_id(number),\n"
				+ "employee(lookup[name],No, employee, many_to_one),\n"
				+ "date(date),\n"
				+ "time_in(time),\n"
				+ "time_out(time, Yes)\n"
				+ "}\n"
				
				+ "\n"
				+ "Provide the schema alone. Add Subforms as separate tables. ",
				appSpec);
	}


/*
 * Prompt builders that produce per-use-case database schema prompts, with and without
 * integrated service metadata.
 */

    /**
     * Builds the first style of schema prompt. It asks for one table per use case with
     * noOfFieldsPerForm columns, then lists the allowed column datatypes. It then embeds a fixed
     * catalogue of integrated services and modules in
     * <IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>) form. Because the catalogue
     * is part of the literal, the services offered are the same for every call and do not depend
     * on any argument. The prompt tells the model to suggest integrations only when the app falls
     * in one of the listed domains. It closes with two example outputs: one using plain lookup
     * columns, and one where integrated_service_lookup[Zoho People,Employee] replaces a local
     * employee table. That second example names a service and module that appear in the catalogue
     * above it.
     */
    @Override
    public String getIntegAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm) {
        // The prompt is three pieces joined with +. The first is a String.format that fills the
        // column count, the app description and the use-case JSON, in that order. The second is
        // the column datatype list, a plain literal that is never parsed for format specifiers.
        // The third is another String.format whose only specifier is a second %d, filled again
        // with noOfFieldsPerForm. With noOfFieldsPerForm = 6, both places read "with 6 columns".
        // Any percent sign added to either formatted block must be written as %%, or String.format
        // reads it as a specifier. The datatype literal can take one as is. The description and
        // the use-case text are passed as arguments, not as format strings, so a percent sign
        // inside them is copied unchanged. A null description is printed as the word "null".
        return String.format("For the given App description below, suggest a detailed database schema definition in the below format. \nEnsure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. \nRefrain from making duplicate columns and tables. Refrain from creating dangling table references. \nEnsure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n\nApp Description:\n\n" +
                        "%s\n\nUse Cases:\n%s\n\n", noOfFieldsPerForm, appDescription,  UseCase.convertUseCasesToJSON(useCases)) +
                "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]).\n\n" +
                        String.format("Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below. \n\n**Important Note**\n" +
                                "Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains\n" +
                                "customer relationship management, \n" +
                                "project management,\n" +
                                "bug tracking\n" +
                                "human resources management,\n" +
                                "Recruitment\n\n" +
                                "About Integration Fields in Zoho Creator:\n" +
                                "It is represented with integrated_service_lookup field type above. \n" +
                                "Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.\n\n" +
                                "In Creator, integration forms are an integral component that connects Zoho Creator to:\n" +
                                "External services such as Salesforce etc.\n" +
                                "Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.\n\n" +
                                "------\n" +
                                "Integrated Services Format:\n\n<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n\n" +
                                "SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)\n\n" +
                                "SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)\n\n" +
                                "SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)\n\n" +
                                "SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)\n\n" +
                                "SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)\n\n" +
                                "SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)\n\n" +
                                "SalesForce::Solution(Id,Solution Details,Solution Title)\n\n" +
                                "Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)\n\n" +
                                "Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)\n\n" +
                                "Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)\n\n" +
                                "Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)\n\n" +
                                "Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)\n\n" +
                                "Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n\n" +
                                "Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)\n\n" +
                                "Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)\n\n" +
                                "Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)\n\n" +
                                "Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)\n\n" +
                                "Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n\n" +
                                "Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)\n\n" +
                                "Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)\n\n" +
                                "Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)\n\n" +
                                "Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)\n\n" +
                                "Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)\n\n" +
                                "Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)\n\n" +
                                "Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n\n" +
                                "Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)\n\n" +
                                "Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)\n\n" +
                                "Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n\n" +
                                "Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)\n\n" +
                                "Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)\n\n" +
                                "Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\n" +
                                "Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\n" +
                                "Zoho People::Department(Department Name,Mail Alias)\n\n" +
                                "Zoho People::Designation(Designation Name,EEO Category,Mail Alias)\n\n" +
                                "Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)\n\n" +
                                "Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n\n" +
                                "Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)\n\n" +
                                "Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)\n\n" +
                                "Zoho People::Travel Expense(Employee ID,Travel ID)\n\n" +
                                "Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)\n\n" +
                                "\n\nDesired Output:\n" +
                                "\nSchema: <Schema name>;\n" +
                                "<suggested Table Name>{\n" +
                                "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                                "}\n" +
                                "\n\nExample Output format if none of the integrated modules are used:\n" +
                                "\nSchema: employee_management;\n" +
                                "\nemployee{\n" +
                                "employee_id(number),\n" +
                                "name(person_name),\n" +
                                "email(email),\n" +
                                "address(address),\n" +
                                "phone_number(phone_number),\n" +
                                "date_of_birth(date),\n" +
                                "gender(picklist[male,female,other]),\n" +
                                "department(picklist[HR,finance,IT,marketing]),\n" +
                                "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                                "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                                "}\n" +
                                "attendance{\n" +
                                "attendance_id(number),\n" +
                                "employee(lookup[name],No, employee, many_to_one),\n" +
                                "date(date),\n" +
                                "time_in(time),\n" +
                                "time_out(time, Yes)\n" +
                                "}\n" +
                                "\nExample Output format if any of the integrated modules are used:\n" +
                                "\nSchema: employee_management;\n" +
                                "attendance{\n" +
                                "attendance_id(number),\n" +
                                "employee(integrated_service_lookup[Zoho People,Employee]),\n" +
                                "date(date),\n" +
                                "time_in(time),\n" +
                                "time_out(time, Yes)\n" +
                                "}\n" +
                                "\n**Important Note**\n" +
                                "Notice how the employee module is just looked up from the integrated service, instead of creating an extra duplicate table and integrated_service_lookup field type is used instead of lookup field type.", noOfFieldsPerForm);
    }

    /**
     * Builds the second style of schema prompt. Here the integrated-service catalogue is built
     * from integrationMeta and services instead of being written into the text. The prompt asks
     * the model to leave out audit and tracking columns. Integrated modules are to be referenced
     * with integrated_service_lookup, and plain lookup columns may point only at tables the schema
     * itself creates. New tables are to be made only for entities missing from the supplied
     * catalogue. The prompt ends with an example that mixes integrated and local tables, an
     * example with only local tables, and a request for the schema with no explanation.
     */
    @Override
    public String getIntegAppGenerationFormPerUseCasePromptType2(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, int noOfFieldsPerForm, List<String> services) {
        // The three %s specifiers are filled in order by the app description, the use-case JSON
        // and the result of constructIntegrationMetaInCustomFormat(integrationMeta, services).
        // That result lands under "Services List". The numbered rules and Important Notes in this
        // text call that list the only services allowed, so every service the model is offered
        // comes from this argument. The template carries none of its own. The literal has no
        // percent sign, so any one added later must be written as %% to keep the three arguments
        // on their specifiers. As with the first prompt, a percent sign inside the description or
        // the use cases is copied unchanged, and a null description is printed as "null". The
        // output format lines and the two example cases set the shape the response is asked to
        // follow. Changing them changes what the model is asked to produce.
        return String.format("For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as created_at, updated_at, created_by, and updated_by in the desired output format.\n"
                        + "\nEnsure that:\n"
                        + "\n\t1. The schema satisfies the provided use cases."
                        + "\n\t2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable."
                        + "\n\t3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema."
                        + "\n\t4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables."
                        + "\n\t5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>."
                        + "\n\t6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema."
                        + "\n\t7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n" +
                        "\nApp Description:\n"
                        + "\n\t%s\n"
                        + "\nUse Cases:\n"
                        + "\n\t%s\n"
                        + "\nColumn Datatypes:\n"
                        + "\n\tboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]\n"
                        + "\nImportant Notes:\n"
                        + "\n\t1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed."
                        + "\n\t2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:"
                        + "\n\t\t- Use Zoho CRM::Contacts for client-related data instead of creating a clients table."
                        + "\n\t\t- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table."
                        + "\n\t\t- Use integrated_service_lookup field type to reference integrated modules."
                        + "\n\t3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table."
                        + "\n\t4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules."
                        + "\n\t5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n"
                        + "\nIntegrated Services:\n"
                        + "\n\tFormat:\n"
                        + "\t\t<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n"
                        + "\n\t**Services List:**\n"
                        + "\t\t%s\n"
                        + "\nOutput Format:\n"
                        + "\n\tSchema: <Schema name>;"
                        + "\n\t<suggested Table Name>{"
                        + "\n\t<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])"
                        + "\n\t<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))"
                        + "\n\t<other column name>(datatype)"
                        + "\n\t}"
                        + "Examples:"
                        + "\n\n\t**Case 1: When Integrated Modules Are Used**\n"
                        + "\n\t\t\tSchema: claim_management_system;\n" +
                        "Claims{\n" +
                        "claim_id(autonumber),\n" +
                        "client(integrated_service_lookup[Zoho CRM, Contacts]),\n" +
                        "policy_details(integrated_service_lookup[Zoho CRM, Customers]),\n" +
                        "claim_amount(currency),\n" +
                        "claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n" +
                        "claim_date(date),\n" +
                        "documents(large_text),\n" +
                        "payment_reference(integrated_service_lookup[Zoho Invoice, Payments Received]),\n" +
                        "eligibility_status(boolean)\n" +
                        "}\n" +
                        "\nTask_Management{\n" +
                        "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                        "task_description(text),\n" +
                        "assigned_to(text),\n" +
                        "due_date(date),\n" +
                        "task_status(picklist[Not Started,In Progress,Completed]),\n" +
                        "priority(picklist[Low,Medium,High])\n" +
                        "}\n" +
                        "\nClaim_Status_Tracking{\n" +
                        "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                        "status_update(large_text),\n" +
                        "update_date(datetime),\n" +
                        "updated_by(text)\n" +
                        "}\n" +
                        "\nAudit_Logging{\n" +
                        "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                        "action_taken(text),\n" +
                        "action_date(datetime),\n" +
                        "performed_by(text)\n" +
                        "}\n" +
                        "\nCustomers{\n" +
                        "avatax_exemption_number(text),\n" +
                        "avatax_use_code(text),\n" +
                        "billing_address_attention(text),\n" +
                        "billing_address_city(text),\n" +
                        "billing_address_country(text),\n" +
                        "billing_address_fax_number(text),\n" +
                        "billing_address_phone(text),\n" +
                        "billing_address_state(text),\n" +
                        "billing_address_street1(text),\n" +
                        "billing_address_street2(text),\n" +
                        "billing_address_zip_code(text),\n" +
                        "company_name(text),\n" +
                        "country_code(text),\n" +
                        "created_time(datetime),\n" +
                        "credit_limit(decimal),\n" +
                        "customer_display_name(text),\n" +
                        "exchange_rate(decimal),\n" +
                        "facebook(text),\n" +
                        "gst_number(text),\n" +
                        "last_modified_time(datetime),\n" +
                        "legal_name(text),\n" +
                        "opening_balance_amount(decimal),\n" +
                        "outstanding_receivable_amount(decimal),\n" +
                        "owner_id(text),\n" +
                        "pan(text),\n" +
                        "remarks(large_text),\n" +
                        "shipping_address_attention(text),\n" +
                        "shipping_address_city(text),\n" +
                        "shipping_address_country(text),\n" +
                        "shipping_address_fax_number(text),\n" +
                        "shipping_address_phone(text),\n" +
                        "shipping_address_state(text),\n" +
                        "shipping_address_street1(text),\n" +
                        "shipping_address_street2(text),\n" +
                        "shipping_address_zip_code(text),\n" +
                        "status(text),\n" +
                        "tax_exemption_code(text),\n" +
                        "tax_percentage(text),\n" +
                        "tax_regime(text),\n" +
                        "tax_registration_number(text),\n" +
                        "twitter(text),\n" +
                        "unused_credits_receivable_amount(decimal),\n" +
                        "vat_registration_number(text),\n" +
                        "vat_treatment(text)\n" +
                        "}" +
                        "\n\t**Case 2: When New Tables Are Created**\n"
                        + "\n\t\t\tSchema: quotation_management;\n" +
                        "\t\t\tcustom_quotes{\n" +
                        "\t\t\tname(text),\n" +
                        "\t\t\tquote_id(autonumber),\n" +
                        "\t\t\tclient_name(person_name),\n" +
                        "\t\t\tclient_email(email),\n" +
                        "\t\t\tclient_address(address),\n" +
                        "\t\t\tclient_phone(phone_number),\n" +
                        "\t\t\tproduct_name(text),\n" +
                        "\t\t\tproduct_description(large_text),\n" +
                        "\t\t\tquote_amount(currency),\n" +
                        "\t\t\tdiscount(percentage),\n" +
                        "\t\t\ttax_amount(decimal),\n" +
                        "\t\t\tquote_status(picklist[draft, sent, approved, rejected]),\n" +
                        "\t\t\tvalid_until(date),\n" +
                        "\t\t\tis_delivered(boolean),\n" +
                        "\t\t\tdelivery_date(date),\n" +
                        "\t\t\tquote_url(url),\n" +
                        "\t\t\ttags(multiselect_picklist[priority, follow-up, high-value])\n" +
                        "\t\t\t}\n" +
                        "\n\t\t\tclient_feedback{\n" +
                        "\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),\n" +
                        "\t\t\tclient_name(person_name),\n" +
                        "\t\t\tfeedback_text(large_text),\n" +
                        "\t\t\tfeedback_rating(picklist[positive, neutral, negative]),\n" +
                        "\t\t\tis_resolved(boolean),\n" +
                        "\t\t\tresolution_date(datetime),\n" +
                        "\t\t\tfeedback_tags(multiselect_picklist[urgent, clarification_needed, resolved])\n" +
                        "\t\t\t}\n" +
                        "\n\t\t\tdelivery_details{\n" +
                        "\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),\n" +
                        "\t\t\tdelivery_status(picklist[shipped, in-transit, delivered, canceled]),\n" +
                        "\t\t\tcourier_name(text),\n" +
                        "\t\t\tcourier_contact(phone_number),\n" +
                        "\t\t\ttracking_id(text),\n" +
                        "\t\t\testimated_arrival(date),\n" +
                        "\t\t\tdelivery_notes(large_text)\n" +
                        "\t\t\t}"
                        + "\nDeliverables:"
                        + "\n\n\tBased on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.\n", appDescription, UseCase.convertUseCasesToJSON(useCases), constructIntegrationMetaInCustomFormat(integrationMeta, services));
    }

/**
 * Builds the prompt text and chat requests for industry detection, service and module selection,
 * and schema generation. Every template that goes through String.format must keep its placeholders
 * in step with the argument order at its call site.
 */

    @Override
    public String getIntegAppGenerationFormSystemPrompt() {
        // String.format runs with no arguments here. Any percent sign added to this text must be
        // written as %% or the call will throw.
        return String.format("As a Data Model designer using the Zoho Creator Platform, your task is to effectively utilize the built-in functionalities ( with separate tables and columns provided by Zoho Creator)  to create detailed database schema definition on Zoho Creator. \n\nBuilt In Functionalities:\nAudit Fields \nReporting \nWorkflows \nActions can be notifications, email, sms or field updates.\nWorkflow Types:\n  Form Workflows\n  Record Workflows \n  Schedule Workflows \nBusiness Process Automation (stages and transitions)\nIntegration Fields (integrated_service_lookup) \nLookup Fields (lookup)\nPush Notifications and Emails\n\nBuilt in functionalities has separate tables provided by Zoho Creator platform. Hence, Refrain from considering them in the data model. ");
    }

    @Override
    public Chat getIndustryInfoPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Unlike the selection prompts, this chat is created with the images list passed through.
        Chat chat = getChatInstance(images);
        // The services list fills the slot right after "- " and directly before "- NA", so the
        // text from constructServicesListForIndustryFilter must end with its own line break, or "-
        // NA" runs onto its last line. The three %s slots take the list, the description and the
        // use-case JSON, in that order.
        String prompt = String.format("Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:\n\n### Determine the Industry\nClassify the application into **one primary industry** from the predefined list:\n- %s- NA\n\nIf any service is explicitly mentioned, prioritize its inclusion and do not return \"NA.\"\nIf the industry is determined to be \"NA,\" stop further processing and return a JSON object: `{\"industry\": \"NA\"}`.\n\nInput Format\n\nApp Description:\n%s\n\nUse Cases:\n%s\n\nRules:\n    Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.\n    Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.\n    Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.\n\tNA Classification: Select \"NA\" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.\n\nOutput Format\n\nIf the industry is identified as \"NA\":\n{\"industry\": \"NA\"}\nOtherwise:\n{\n  \"industry\": \"<Primary Industry>\",\n  \"services\": [\"<Service1>\", \"<Service2>\", ...],\n  \"cross_industry_services\": [\"<Service1>\", \"<Service2>\", ...]\n}\nExample 1\nInput:\n  App Description:\n  A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.\n\n  Use Cases:\n  [{\"title\":\"Manage client relationships\",\"description\":\"Track and organize client interactions and sales pipelines.\"},\n  {\"title\":\"Track project progress\",\"description\":\"Assign tasks and milestones for each client project and track progress collaboratively.\"}]\n\nOutput:\n  {\n    \"industry\": \"Sales and Marketing\",\n    \"services\": [\"ZohoCRM\", \"SalesForce\"],\n    \"cross_industry_services\": [\"Zoho Projects\"]\n  }\nExample 2\nInput:\n  App Description:\n  \"A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing.\"\n\n  Use Cases:\n      Create and assign tasks to team members with deadlines.\n      Track project progress using Gantt charts and Kanban boards.\n      Integrate real-time chat for seamless team communication.\n\nOutput:\n  {\n    \"industry\": \"Project Management and Collaboration\",\n    \"services\": [\"Zoho Projects\"]\n  }\nExample 3\nInput:\n  App Description:\n  Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.\n  \n  Use Cases:\n  [{\"Tenant Management\" : \"Manage and store detailed information about tenants for easy access.\"},\n    {\"Rent Payment Tracking\" : \"Track and record rent payments to ensure timely collection.\"},\n    {\"Maintenance Request Handling\" : \"Facilitate tenant requests for property maintenance and repairs.\"},\n    {\"Lease Agreement Management\" : \"Store and manage lease agreements for each property and tenant.\"}]\n\nOutput:\n  {\"industry\": \"NA\"}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text.", constructServicesListForIndustryFilter(integrationMeta), appDescription, UseCase.convertUseCasesToJSON(useCases));
        // The full prompt, including user-supplied description and use cases, is logged at INFO.
        LOGGER.log(Level.INFO, "Prompt for Industry Info: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getServiceSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Passing null means the images list is never attached here. The model sees images only
        // through the imagesContent text.
        Chat chat = getChatInstance(null);
        String templateContent = "";
        // A non-null imagesContent switches to the image form. The description is labelled as an
        // image description, and use cases are left out even when present. If imagesContent is
        // blank but not null, only the description is sent.
        if (imagesContent != null) {

            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }

            if (!Util.isBlank(imagesContent)) {
                templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else if (appDescription != null && !Util.isBlank(appDescription)) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent += String.format("- Application Description: %s\n\n", appDescription);
            }
            templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
        }

        // The inputs block fills the slot between "# Inputs\n" and "# Output Format". Each block
        // adds its own trailing blank line, so the heading stays on a new line. When no inputs are
        // given, the empty string leaves the two headings on adjacent lines.
        String prompt = String.format("Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List\n\n# Industries List\n%s\n\n# Inputs\n%s# Output Format\nIf the industry is identified as \"NA\":\n{\"industry\": \"NA\"}\nOtherwise:\n{\n  \"industry\": \"<Primary Industry>\"\n}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text", constructServicesListForIndustryFilter(integrationMeta), templateContent);
        LOGGER.log(Level.INFO, "Prompt for Service selection: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        // For LLMType.ZIA this request is pinned to the ZLABS_QWEN_2_5 model. Other LLM types keep
        // whatever model the chat instance already carries.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }

        return chat;
    }

    @Override
    public Chat getModuleSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta, String service) {
        // Created without images, as in getServiceSelectionPrompt.
        Chat chat = getChatInstance(null);
        String templateContent = "";
        // Same input rules as getServiceSelectionPrompt. Image text takes priority, and use cases
        // are included only in the description-only form.
        if (imagesContent != null) {

            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }

            if (!Util.isBlank(imagesContent)) {
                templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else if (appDescription != null && !Util.isBlank(appDescription)) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent += String.format("- Application Description: %s\n\n", appDescription);
            }
            templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
        }

        // The reply is expected as "Service::module" strings, so any code that reads it depends on
        // the "::" separator staying in this template. The module list is narrowed by the given
        // service.
        String prompt = String.format("Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.\n\n# Services List with Modules\n%s\n\n# Inputs\n%s# Output Format\n{\n\"modules\": [\"Service::module\", \"Service::module\", ...]\n}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text", constructModulesListForIndustryFilter(integrationMeta, service), templateContent);
        LOGGER.log(Level.INFO, "Prompt for Module selection: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }

        return chat;
    }

    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> images, int noOfFieldsPerForm) {
        // Three prompt shapes are chosen here. Images with use cases give a per-use-case table
        // prompt. Images without use cases give a description-and-image or image-only prompt. With
        // no images, a text prompt is built from the description and use cases.
        if (images != null && images.size() > 0) {
            if (useCases != null && useCases.size() > 0) {
                // There are two %d slots, both filled with noOfFieldsPerForm. That is why it
                // appears twice in the argument list, with the description and use-case JSON
                // between them. Here appDescription is presented to the model as the image
                // description.
                return String.format("Analyze the given image based on the application creation context.\nFor the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n\nImage Description:\n\"\"\"\n%s\n\"\"\"\n\nUse Cases:\n\"\"\"\n%s\n\"\"\"\n\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\nGenerate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n\nDesired Output:\n\"\"\"\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n\"\"\"\n\n\nExample Output:\n\"\"\"\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n\"\"\"\n", noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
            } else {
                // trim() makes a whitespace-only description count as absent. In that case the
                // image-only prompt is used, which has no description section.
                if (appDescription != null && appDescription.trim().length() != 0) {
                    return String.format("Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).\n\n1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.\n2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n6. MUST return only the schema in the specified output_format without any explanation or description.\n\n<app_description>\n%s\n<app_description>\n\n<column_datatype>\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n<column_datatype>\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n<output_format>\n\n<Example>\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n<Example>\n", appDescription);
                } else {
                    // This prompt is returned as a plain literal, not passed through
                    // String.format. It needs no escaping of percent signs and takes no arguments.
                    return "Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).\n\n1. Analyze the image(s) to identify core entities, attributes, and logical relationships.\n2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n6. MUST return only the schema in the specified output_format without any explanation or description.\n\n<column_datatype>\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n<column_datatype>\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n<output_format>\n\n<Example>\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n<Example>\n";
                }
            }
        } else
            return String.format("<Context>\nGenerate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n</Context>\n\n<rules>\nEnsure every table has a text-type identifier for lookups,\nFor lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\nGenerate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n</rules>\n\n<app_description>\n%s\n</app_description>\n\n<use_cases>\n%s\n</use_cases>\n\n<column_datatype>\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n</column_datatype>\n\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n</output_format>\n\n<example>\nSchema: employee_management;\nemployee{\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\nemployee_id(number),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\nperformance{\nemployee(lookup[name],No, employee, many_to_one),\nevaluation_date(date),\nperformance_score(number),\nfeedback(large_text)\n}\n</example>\n\nOUTPUT only the schema without any explanation.", appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
    }

/**
 * Supplies schema-generation prompts. Every call reads llmType, and it drives both the template
 * choice and the model set on the chat. A null value matches neither LLMType.ZIA nor
 * LLMType.OPEN_AI, so it leads to the generic template and no setModel call.
 */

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

/**
 * Builds the prompts sent to the model for app schema generation, schema rating and table and
 * column suggestions, plus the text renderings of forms and integration metadata that those
 * prompts embed.
 */
    
    @Override
    public Chat getAppSchemaPrompt(String appDescription,List<UseCase> useCases,App appSchema,int noOfFieldsPerForm,JSONObject integrationMeta,LLMRequest llmRequest) throws Exception {
        Chat chat=new Chat(llmType);
        // Other LLM types keep whatever model Chat picks by default.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Placeholders in order: app description, use cases as text, current schema as rendered by
        // constructAppSchemaInCustomFormat.
        String prompt =String.format("<Context>\n" + "Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema\n"
                + "</Context>\n\n"+
                "<rules>\n" +
                "Ensure every table has a text-type identifier for lookups,\n" +
                "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
                "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n" +
                "</rules>\n\n" +
                "<app_description>\n" +
                "%s\n"+
                "</app_description>\n\n" +
                "<updated_use_cases>\n" +
                "%s\n" +
                "</updated_use_cases>\n\n" +
                "<app_schema>\n" +
                "%s\n" +
                "</app_schema>\n\n" +
                "<column_datatype>\n" +
                "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
                "</column_datatype>\n\n" +
                "<output_format>\n" +
                "Schema: <Schema name>;\n" +
                "<suggested Table Name>{\n" +
                "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                "}\n" +
                "</output_format>\n\n" +
                "OUTPUT only the schema without any explanation.",
                appDescription, UseCase.getUseCasesString(useCases), constructAppSchemaInCustomFormat(appSchema));
        // Null or empty metadata skips the integration path entirely, so no extra model call is
        // made.
        if (integrationMeta!=null && !integrationMeta.isEmpty()) {
            // This sends a separate request through llmRequest before this chat is returned, so
            // one call costs two model round trips.
            List<String> services = getIntegrationServices(appDescription, useCases, llmRequest, integrationMeta);
            // An empty list keeps the plain prompt and adds no system message.
            if (!services.isEmpty()) {
                // Added before the user message at the end, so the chat order is system then user.
                chat.addMessage(Chat.ROLE.SYSTEM, getIntegAppGenerationFormSystemPrompt());
            // Four placeholders: description, use cases as JSON (not the text form used above),
            // current schema, and the rendered list of the chosen services.
            prompt = String.format("<Context>\n" +
                    "Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema\n" +
                        "</Context>\n\n" +
                        "<Rules>\n" +
                        "	1. The schema satisfies the provided use cases.\n" +
                        "	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.\n" +
                        "	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.\n" +
                        "	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.\n" +
                        "	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.\n" +
                            "	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.\n" +
                            "	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n" +
                        "</rules>\n\n" +
                        "<app_description>\n" +
                        "	%s\n" +
                        "</app_description>\n\n" +
                        "<updated_use_cases>\n" +
                            "%s\n" +
                        "</updated_use_cases>\n\n" +
                        "<app_schema>\n" +
                            "%s\n" +
                        "</app_schema>\n\n" +
                        "<column_datatype>\n"+
                        "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]\n"+
                        "</column_datatype>\n\n"+
                            "Important Notes:\n" +
                            "	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.\n" +
                            "	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:\n" +
                            "		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.\n" +
                            "		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.\n" +
                            "		- Use integrated_service_lookup field type to reference integrated modules.\n" +
                            "	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.\n" +
                            "	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.\n" +
                            "	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n" +
                        "\n" +
                        "<Integrated_services>\n" +
                        "	Format:\n" +
                        "		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
                        "\n" +
                        "	**Services List:**\n" +
                        "		%s\n" +
                        "</Integrated_services>\n" +
                        "\n" +
                        "<output_format>\n" +
                        "	Schema: <Schema name>;\n" +
                        "	<suggested Table Name>{\n" +
                        "	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])\n" +
                            "	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                            "	<other column name>(datatype)\n" +
                        "	}\n" +
                        "</output_format>\n" +
                        "\n" +
                        "Deliverables:\n" +
                        "	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.\n" +
                        "\n", appDescription, UseCase.convertUseCasesToJSON(useCases), constructAppSchemaInCustomFormat(appSchema), constructIntegrationMetaInCustomFormat(integrationMeta,services));
            }
        }
        // Whichever prompt won is always the last message in the chat.
        chat.addMessage(Chat.ROLE.USER,prompt, Chat.TYPE.TEXT);
        return chat;
    }
    
    /**
     * Asks the model to classify the app and returns the service names it picks. The reply is
     * expected to be JSON with "industry", "services" and "cross_industry_services" after
     * backticks are stripped. An industry of "NA" in any case gives an empty list. Failures inside
     * the try give Util.getServices() instead. An exception from send itself is not caught and
     * reaches the caller.
     */
    List<String> getIntegrationServices(String appDescription,List<UseCase> useCases,LLMRequest llmRequest,JSONObject integrationmeta) throws Exception {
        List<String> services=new ArrayList<>();
        Chat chat=getIndustryInfoPrompt(appDescription,useCases,null,null,integrationmeta);
        LLMResponse llmResponse=llmRequest.send(chat);
        String industryInfo=Util.removeTripleBackticks(llmResponse.getContent());
        try {
            JSONObject industryJson = new JSONObject(industryInfo);
            // A missing "industry" key yields an empty string, which is not "NA", so the lists are
            // still read.
            String industry = industryJson.optString("industry");
            LOGGER.log(Level.INFO,"Industry Info for : {0}",industry);
            if(!industry.equalsIgnoreCase("NA")) {
                // A missing array iterates as empty rather than failing.
                for(Object service : industryJson.optJSONArray("services",new JSONArray())) {
                    // A non-string element throws ClassCastException, which lands in the catch
                    // below.
                    services.add((String)service);
                }
                for(Object service : industryJson.optJSONArray("cross_industry_services",new JSONArray())) {
                    services.add((String)service);
                }
            }
        }catch (Exception e) {
            // Replaces the list outright, dropping any entries already added before the failure.
            services=Util.getServices();
        }
        return services;
    }
    @Override
    public String getAppSchemaRatingPrompt(String appDescription,String useCases,String output) {
        return String.format("Evaluate the given schema against the app description and use cases.\n"+
                "Inputs:\n\n"+
                "    App Description: %s\n"+
                "    Use Cases: %s\n"+
                "    Output Schema: %s\n\n"+
                "Outputs:\n\n"+
                "    Rating (out of 10):\n"+
                "    Suggestions for Improvement:",appDescription,useCases,output);
    }

    @Override
    public String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
        return
                String.format(
                        "Provide Table details for the following Tables in the Desired Format Below. \n\n"+
                                "Desired Output Format:\n" +
                                "\"\"\"\n" +
                                "<suggested Table Name>{\n" +
                                "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                                "}\n" +
                                "\"\"\"\n\n" +
                                "\"\"\"\n"+
                                "%s\n" +
                                "\"\"\"\n\n" +
                                "Example Input:\n" +
                                "\"\"\"\n" +
                                "customer\n" +
                                "\"\"\"\n\n" +
                                "Example Output:\n" +
                                "\"\"\"\n" +
                                "customer{\n" +
                                "customer_id(number),\n" +
                                "customer_name(person_name),\n" +
                                "email(email),\n" +
                                "phone_number(phone_number),\n" +
                                "address(address),\n" +
                                "date_of_birth(date,yes),\n" +
                                "is_active(boolean),\n" +
                                "date_added(date)\n" +
                                "}\n" +
                                "\"\"\"",
                tableNamesInCSV
                );
    }

    @Override
    public String getSuggestedFormFieldsPrompt(App app,String formDescription) {
        // An app with no forms leaves the "Existing Tables" block empty.
        String existingTables=app.getFormNames().stream().collect(Collectors.joining(","));
        return String.format("For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. \n" +
                        "Provide 10 columns for the new Table. \n\n"+
                        "Schema Name:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Table Description:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Existing Tables:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n" +
                        "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"+
                        "Desired Output:\n" +
                        "\"\"\"\n" +
                        "<suggested Table Name>{\n" +
                        "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Example Output:\n" +
                        "\"\"\"\n" +
                        "employee_info{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "email(email),\n" +
                        "address(address),\n" +
                        "phone_number(phone_number),\n" +
                        "date_of_birth(date),\n" +
                        "gender(picklist[male,female,other]),\n" +
                        "department(lookup[department_name],No,department,many_to_one),\n" +
                        "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                        "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                        "}\n" +
                        "\"\"\"\n"+
                "Provide only the output table without any surrounding or explanation text strictly.",
                Util.convertToSnakeCase(app.getAppName()),formDescription,existingTables);
    }

    @Override
    public Chat getRecommendFormFieldsPrompt(App app,String recommendFieldsFormName, List<String> notPreferredFields,int noOfFieldsToRecommend) {
        // The name is used unchanged, both to find the form and as the table label in the prompt.
        String recFieldsFormNameInSnakeCase= recommendFieldsFormName;
        String formSchemaInCustomFormat=constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
        // Yields the snake-case app name followed by the form names in parentheses. For forms
        // "employee" and "leave" that is "<app>(employee,leave)"; with no forms it is "<app>()".
        String existingFormsInSchema=app.getFormNames().stream().collect(Collectors.joining(",",Util.convertToSnakeCase(app.getAppName()).concat("("),")"));
        // Arguments in order: count, table, not-preferred list, existing tables, current form
        // rendering, count, table, table. A null notPreferredFields renders as an empty block.
        String recommendFieldsPrompt= String.format("Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. \n\n\n"+
                        "Not Preferred Columns:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Existing Tables in the Schema:\n" +
                        "%s\n\n"+
                        "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"+
                        "Desired Output Format:\n" +
                        "\"\"\"\n" +
                        "<suggested Table Name>{\n" +
                        "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "%s\n\n" +
                        "Example Table:\n" +
                        "\"\"\"\n" +
                        "employee{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Example Table after Additional Columns:\n" +
                        "\"\"\"\n" +
                        "employee_info{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "email(email),\n" +
                        "address(address),\n" +
                        "phone_number(phone_number),\n" +
                        "date_of_birth(date),\n" +
                        "gender(picklist[male,female,other]),\n" +
                        "department(lookup[department_name],No,department,many_to_one),\n" +
                        "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                        "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Provide %d additional columns for the %s Table.\n" +
                        "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. \n",
                noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,
                recFieldsFormNameInSnakeCase
        );
        Chat chat=new Chat(llmType);
        chat.addMessage(Chat.ROLE.SYSTEM, String.format("Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ",recFieldsFormNameInSnakeCase));
        chat.addMessage(Chat.ROLE.USER,recommendFieldsPrompt);
        return chat;
    }

    /**
     * Renders one form as "header{", one line per field, then "}". Each block ends with a newline.
     * The form is looked up by formName; formNameInSnakeCase is used only as the header text.
     */
    static public String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase) {
        StringBuilder existingFieldsBuilder = new StringBuilder();
        existingFieldsBuilder.append(formNameInSnakeCase).append("{").append("\n");
        Form form=app.getForm(formName);
        for(Field field:form.getFields()){
            Field.FieldType fieldType=field.getFieldType();
            // Single and multi-select picklists share one rendering path.
            boolean isPicklist=Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
            boolean isMandatory=field.getIsMandatory();
            boolean isLookup=Field.FieldType.LOOKUP.equals(fieldType);
            existingFieldsBuilder.append(Util.convertToSnakeCase(field.getDisplayName())).append("(");
            if(isPicklist){
                // A picklist without options writes no type at all, leaving the parentheses
                // holding only the flags below.
                String pickListFieldInfo = field.getPickListOptions()!=null ? fieldType.getFieldTypeString().concat("[").concat(String.join(",",field.getPickListOptions())).concat("]") : "";
                existingFieldsBuilder.append(pickListFieldInfo);
            }else if(isLookup){
                // Lookups show the display field of the referenced form as their bracket value.
                existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString()).append("[").append(field.getReferenceInfo().getDisplayFieldName()).append("]");
            }else{
                existingFieldsBuilder.append(fieldType.getFieldTypeString());
            }
            // The nullable flag is written as true/false. Mandatory plain fields omit it. Lookups
            // always carry it so the reference form and type land in fixed positions.
            if(!isMandatory || isLookup){
                existingFieldsBuilder.append(",").append(!isMandatory);
            }
            if(isLookup){
                // A mandatory lookup renders as "name(<lookup
                // type>[displayField],false,refForm,REFTYPE)". The reference type is the enum
                // constant name.
                existingFieldsBuilder.append(",").append(field.getReferenceInfo().getRefFormName()).append(",").append(field.getReferenceInfo().getReferenceType().name());
            }
            existingFieldsBuilder.append(")").append("\n");
        }
        existingFieldsBuilder.append("}").append("\n");
        return existingFieldsBuilder.toString();
    }

    @Override
    public Chat getSuggestedAppName(String appDescription) {
        return null;
    }

    @Override
    public Chat getSuggestedAppName(String appDescription, List<AppImage> images, String fileContent) {
        return null;
    }

    /**
     * Form names go in as headers unchanged. Blocks already end with a newline, so joining with
     * "\n" leaves a blank line between forms. The joiner is returned as is; String.format renders
     * it through toString.
     */
    static StringJoiner constructAppSchemaInCustomFormat(App app) {
        StringJoiner stringJoiner=new StringJoiner("\n");
        for(String formName:app.getFormNames()){
            stringJoiner.add(constructFormSchemaInCustomFormat(app, formName, formName));
        }
        return stringJoiner;
    }


    /**
     * Groups service display names by category display name. A connector "A" in categories "CRM"
     * and "Finance" gives {"CRM":["A"],"Finance":["A"]}. Only the connector list may be absent;
     * each connector is expected to carry a category array.
     */
    static String constructServicesListForIndustryFilter(JSONObject integrationMeta) {
        JSONObject servicesJSON = new JSONObject();
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray categories = connector.optJSONArray("category");
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                // append builds a JSON array per key, so repeated categories accumulate services
                // instead of overwriting.
                servicesJSON.append(categoryName,serviceName);
            }
        }
        // Drops the whole "Zoho" category key. A service listed only under it disappears; one also
        // under another category still appears there.
        servicesJSON.remove("Zoho");
        return servicesJSON.toString();
    }

    /**
     * Lists the modules of every connector tagged with the given industry, one line each, such as
     * "Svc::Contacts|Quotes". Matching on the category display name is exact and case-sensitive.
     */
    static String constructModulesListForIndustryFilter(JSONObject integrationMeta, String industry) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            JSONArray categories = connector.optJSONArray("category");
            boolean isIndustryMatched=false;
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                if (categoryName.equals(industry)) {
                    isIndustryMatched=true;
                    // One matching category is enough to include the connector.
                    break;
                }
            }
            if(isIndustryMatched) {
                String serviceName = connector.getString("display_name");
                StringJoiner moduleJoiner=new StringJoiner("|");
                // preferred_set is required for a matching connector; getJSONArray throws if it is
                // absent. default_set below is optional.
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                for (int j = 0; j < preferedSets.length(); j++) {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);
                    moduleJoiner.add(preferedSet.getString("api_link_name"));
                }
                JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());
                for (int j = 0; j < defaultSets.length(); j++) {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);
                    moduleJoiner.add(defaultSet.getString("api_link_name"));
                }
                stringJoiner.add(serviceName +"::"+ moduleJoiner);
            }
        }
        return stringJoiner.toString();
    }
    /**
     * Renders each selected module with its field names, such as "Svc::Contacts{Name,Email}".
     * Entries in services must use the "<display_name>::<api_link_name>" form to match. Preferred
     * modules come before default ones, and a module listed in both sets is emitted twice.
     */
    static public String constructIntegrationMetaInAppSchemaFormat(JSONObject integrationMeta,Set<String> services) {
        StringJoiner stringJoiner=new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName=connector.getString("display_name");
            JSONArray preferedSets = connector.getJSONArray("preferred_set");
            for(int j=0;j<preferedSets.length();j++) {
                JSONObject prefferedSet = preferedSets.getJSONObject(j);
                prefferedSet.getString("display_name");
                String apiLinkName = prefferedSet.getString("api_link_name");
                if(services.contains(serviceName+"::"+apiLinkName)) {
                    JSONArray fields = prefferedSet.getJSONArray("fields");
                    // A module with no fields still renders as "Svc::mod{}".
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName+fieldJoiner);
                }
            }
            // A missing default_set is treated as empty, unlike preferred_set, which must be
            // present.
            JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());
            for (int j = 0; j < defaultSets.length(); j++) {
                JSONObject defaultSet = defaultSets.getJSONObject(j);
                defaultSet.getString("display_name");
                String apiLinkName = defaultSet.getString("api_link_name");
                if(services.contains(serviceName+"::"+apiLinkName)) {
                    JSONArray fields = defaultSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName+fieldJoiner);
                }
            }
        }
        return stringJoiner.toString();
    }

/**
 * Builds one Chat per prompt kind. Every call returns a new Chat with its user messages already
 * added, and the class keeps no state except llmType.
 */

    // Lists the preferred and default sets of each selected connector as "Service::api_link_name(field,...)"
    static String constructIntegrationMetaInCustomFormat (JSONObject integrationMeta,List<String>services){

        // Each entry starts on its own line indented by two tabs. Connectors appear in array
        // order.
        StringJoiner stringJoiner =new StringJoiner("\n\t\t");
        // A missing connector array yields an empty string rather than an error.
        JSONArray connectorArray= integrationMeta.optJSONArray("connector",new JSONArray());

        for(int i=0;i<connectorArray.length();i++){

            JSONObject connector=connectorArray.getJSONObject(i);

            String serviceName = connector.getString("display_name");

            // Names must match display_name exactly, case included. A connector not listed is
            // skipped entirely, and repeating a name in services adds nothing.
            if(services.contains(serviceName)) {
                //preferred_set
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                // preferred_set is required, since getJSONArray throws when it is missing.
                // default_set and fields may be absent and count as empty.
                for (int j = 0; j < preferedSets.length(); j++) {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);

                    StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
                    JSONArray fields = preferedSet.optJSONArray("fields",new JSONArray());
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        // getString throws if a field has no display_name, so one malformed field
                        // aborts the whole listing.
                        fieldJoiner.add(field.getString("display_name"));
                    }
                    // A set with no fields still yields an entry ending in "()". For example,
                    // display_name "Mail", api_link_name "send" and fields "To" and "Subject" give
                    // "Mail::send(To,Subject)"; with no fields it is "Mail::send()".
                    stringJoiner.add(connector.getString("display_name") + "::" + preferedSet.get("api_link_name") + fieldJoiner);
                }
                //default_set
                JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());


                // Default sets are listed after all preferred sets of the same connector, so
                // preferred entries always come first.
                for (int j = 0; j < defaultSets.length(); j++) {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);

                    StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
                    JSONArray fields = defaultSet.optJSONArray("fields",new JSONArray());
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        fieldJoiner.add(field.getString("display_name"));
                    }
                    stringJoiner.add(connector.getString("display_name") + "::" + defaultSet.get("api_link_name") + fieldJoiner);
                }
            }
        }
        // Empty when no connector matched.
        return stringJoiner.toString();
    }
    @Override
    public Chat getSummarizedAppDescriptionPrompt(String userPrompt,String useCases) {
        Chat chat=new Chat(llmType);
        // A null argument is rendered as the text "null" in the prompt.
        chat.addMessage(Chat.ROLE.USER,String.format("provide the brief description of the application described in the user query and its use cases in 10-15 words. Output only the description without any explanations.\n\nQuery: \n%s\nUse Cases:\n%s",userPrompt,useCases));
        return chat;
    }

    @Override
    public Chat getAISkillsPrompt (JSONArray messages, JSONArray tools, String context){
        // Built from the caller's messages, tools and context; the llmType field plays no part
        // here.
        Chat chat = new Chat(messages, tools, context);
        return chat;
    }

    @Override
    public Chat getThoughtLogsPrompt (String description) {
        Chat chat = new Chat(llmType);
        String prompt = String.format("Generate a preparation steps for provided description based on available components. \n\nDescription:\n%s\n\nAvailable components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n2. Follow this mandatory sequences:\n   -  Resource identification (Locating/Identifying/Collecting)\n   - Pre-modification verification (Verifying/Checking/Validating)\n   - Change specification (Preparing/Planning/Configuring)\n3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n4. Never include: \n   - User confirmation steps\n   - Post-execution actions\n   - Numbered lists outside JSON\n\n// Examples for reference:\nInput: \"Make Email mandatory in Employee Form\"\nOutput:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\nInput: \"Add staff form with fields\"\nOutput: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]", description);
        // Logged at FINE, so the full prompt, description included, appears only when that level
        // is enabled.
        LOGGER.log(Level.FINE, "Thought logs prompt: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getPageComponents (String description, JSONObject templateJSON, LLMRequest llmRequest) {
        // The chat's settings come from llmRequest rather than the llmType field.
        Chat chat = Chat.getInstance(llmRequest);
        // The JSON is inserted in its string form before the description, which is what the
        // closing "given above" refers to.
        String prompt = String.format("For the given page components json of a portal below below. Fill meaningful text content based on the portal description given below. \n\nPage Components JSON:\n%s\n\nPortal description:\n%s\n\nEnsure that you provide it in the JSON format given above", templateJSON, description);
        LOGGER.log(Level.FINE, "Page components prompt: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }
    @Override
    public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images,String fileContent) {
        Chat chat = new Chat(llmType);
        // The cheaper model is only a default for OpenAI. The image branch below replaces it. For
        // any other type, including a null llmType, the Chat keeps whatever model it chose itself,
        // because equals is called on the constant.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }

        // Images take precedence over file content. When at least one image is given, fileContent
        // is never read, even if it is non-empty.
        if(images!=null && !images.isEmpty())
        {
            // Each image goes in as its own message ahead of the text instruction, so every image
            // reaches the model before the request that refers to them.
            for (AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            if(LLMType.OPEN_AI.equals(llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            // Vision mode and the larger OpenAI model are set only in this branch, so a text-only
            // request never asks for vision.
            chat.setQueryMode(QueryMode.VISION);
            // The first argument is appDescription, although the template labels it Application
            // Name. The template holds no literal percent sign; any added one must be written as
            // %% or formatting fails at run time.
            chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\nAnalyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
        }
        else if(fileContent != null && !fileContent.isEmpty()){
            // This is the same role template as the image branch without the OCR step. The file
            // content is appended as a third argument after the schema.
            chat.addMessage(Chat.ROLE.USER, String.format("Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\nfilecontent : %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app),fileContent));
        }
        else{
            // This is the fallback when neither images nor file content are given, so only the
            // name and schema reach the model.
            chat.addMessage(Chat.ROLE.USER, String.format("Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app)));
        }
        return chat;
    }

            @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles){
        // Delegates with a null description, which selects the template that uses the app name.
        return getUserPermissionsPrompt(app,userProfiles,null);
    }

    @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles, String appDescription) {
        Chat chat = new Chat(llmType);
        JSONObject jsonObject =new JSONObject();
        // Profiles are keyed by name, so two profiles with the same name leave only the later
        // description. An empty list is sent as {}.
        for(UserProfile userProfile:userProfiles){
            jsonObject.put(userProfile.getProfileName(),userProfile.getProfileDescription());
        }
        // A null description selects the first template, which names the app by app.getAppName().
        // Otherwise the description fills the Application slot and the app name is not sent.
        if(appDescription == null) {
            chat.addMessage(Chat.ROLE.USER, String.format(
                    "Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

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
                            "5. update_all - able to update all the records submitted by everyone in the form. \n" +
                            "6. delete - permission to delete all the record entries. \n" +
                            "7. import - able to import records into the form\n"+
                            "8. export - able to export all the records from the form. \n" +
                            "9. no_access - no access to the form. \n" +
                            "10. full_access - permission for full access to all the above permissions.\n\n" +
                            "Application: %s" +
                            "User Profiles JSON with description:\n" +
                            "%s\n\n" +
                            "Forms Available in the Application:\n" +
                            "[%s]\n\n" +

                            "Expected output format:\n" +
                            "{ \n" +
                            "    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
                            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
                            "}\n\n" +

                            "Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly."
                    , app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        else {
            // Form names are joined with ", " without the brackets used in the first template.
            // getFormNames() must not return null, or String.join throws.
            chat.addMessage(Chat.ROLE.USER, String.format(
                    "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n" +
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
                            "Application: %s\n" +
                            "User Profiles: %s\n" +
                            "Forms: %s\n\n" +
                            "**Output Format Example:**\n" +
                            "{ \n" +
                            "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
                            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
                            "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
                            "}\n\n" +
                            "Output only the JSON in the specified format, without comments or explanations.",
                    appDescription, jsonObject, String.join(", ", app.getFormNames())));
        }

        // The ZIA model override is applied after the message is built and covers both templates.
        // Other types keep the Chat's default model.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }
        return chat;
    }


/**
 * Builds the Chat requests used to generate permission sets for user profiles. Each call creates a
 * new Chat bound to the current llmType. Every prompt asks for JSON keyed by profile name, where
 * each value maps form names to comma-separated permission names.
 */

    /**
     * Returns one user message. isNewPrompt picks between the "liberal" wording and the older
     * "avoid unnecessary permissions" wording, which wraps the form list in brackets.
     */
    @Override
    public Chat getUserPermissionsPromptNew(App app,List<UserProfile> userProfiles, String appDesc,boolean isNewPrompt){
        String prompt = "";
        Chat chat = new Chat(llmType);
        // The constant comes first in equals, so a null llmType skips the override instead of
        // throwing. Other types keep whatever model Chat chooses by default.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        JSONObject jsonObject = new JSONObject();
        // Profile names become JSON keys. A repeated name keeps only the last description, and
        // org.json drops a key whose value is null. An empty list renders as "{}".
        for(UserProfile profile : userProfiles){
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        if(isNewPrompt){
                // The placeholders are filled in order: app name, the profile JSON (compact
                // toString output), then the form names joined with ", ". For example, forms
                // ["students", "tutor"] become "students, tutor". Arguments are inserted verbatim,
                // but any literal percent sign added to this text must be written as %%, or
                // String.format throws.
                prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }else{
                // This takes the same three arguments in the same order as the new wording, so the
                // two templates stay interchangeable.
                prompt = String.format("Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\nTask:\n1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n2. Generate the permission sets for each user profile in the expected JSON format\nInstructions:\nMatch Permissions with Responsibilities and Avoid Unnecessary Permissions\nEach form in the application can have the following permissions:\n1. create - able to access the form and make form submission. \n2. view - permission to view the record entries made by self. \n3. view_all - able to view all the records submitted by everyone in the form. \n4. update - permission to update the record entries made by self. \n5. update_all - able to update all the records submitted by everyone in the form. \n6. delete - permission to delete all the record entries. \n7. import - able to import records into the form\n8. export - able to export all the records from the form. \n9. no_access - no access to the form. \n10. full_access - permission for full access to all the above permissions.\n\nApplication: %sUser Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\nExpected output format:\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n}\n\nProvide only the output JSON in the expected output format without any surrounding text or explanation text strictly.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }
        // The prompt is the only message in this chat.
        chat.addMessage(Chat.ROLE.USER,prompt);
        return chat;
    }

    /**
     * Constructs a chat instance for generating user permissions.
     *
     * @return A chat object containing the permissions generation prompt.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles, String appDesc, List<AppImage> images)
    {
        // Image messages are added before the text prompt, so the model receives the images first
        // and the instructions last.
        String prompt = "";
        Chat chat = new Chat(llmType);
        // This overload keeps the mini model and never sets a query mode, even when images are
        // attached.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        JSONObject jsonObject = new JSONObject();
        for(UserProfile profile : userProfiles){
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        // A null or empty image list falls through to the text-only wording. Each image becomes
        // its own user message.
        if(images != null && !images.isEmpty()){
            for(AppImage image : images)
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            // This has the same three placeholders as the text-only prompt. Only the leading OCR
            // and image-analysis instructions differ.
            prompt = String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\nAnalyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(),jsonObject,String.join(", ", app.getFormNames()));
        }else{
            prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }
        // Both branches end by adding the text prompt after any image messages.
        chat.addMessage(Chat.ROLE.USER,prompt);
        return chat;
    }

    /**
     * Input precedence is images, then filecontent, then neither. When images are present,
     * filecontent is ignored entirely.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDesc, List<AppImage> images, String filecontent)
    {
        String prompt = "";
        Chat chat = new Chat(llmType);
        // This is the default model for OpenAI. The image branch replaces it below.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        // The profile map is built by a helper here, not by the inline loop the other methods use.
        JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
        if(images != null && !images.isEmpty()){
            for(AppImage image : images)
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            // Image input switches OpenAI to the full GPT-4o model, overriding the mini model set
            // above. Other LLM types keep their default model but still get vision mode.
            if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            // Vision mode is set only on this branch. The filecontent and plain branches leave the
            // query mode unchanged.
            chat.setQueryMode(QueryMode.VISION);
            prompt = String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\nAnalyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()));
            // The text prompt is tagged TEXT explicitly so it is distinguishable from the
            // IMAGE_BASE64 messages in the same chat.
            chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        }else if(filecontent != null){
            // Only null is checked, so an empty filecontent string still takes this branch. This
            // template has four placeholders, with filecontent last, inserted verbatim after the
            // form list. Adding or removing a %s means changing the argument list to match.
            prompt = String.format("Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\nfilecontent: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()),filecontent);
            // Filecontent travels inside the single text message; nothing is attached separately.
            chat.addMessage(Chat.ROLE.USER,prompt);
        } else{
            // This is used when there are neither images nor filecontent, and it is the same
            // wording as the new text-only prompt.
            prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()));
            chat.addMessage(Chat.ROLE.USER,prompt);
        }
        // The model and query mode on the returned chat depend on which branch ran and on llmType.
        return chat;
    }

    /**
     * Constructs a chat instance for generating user permissions rating evaluation.
     *
     * @param userProfiles   A list of user profiles with their descriptions.
     * @param newPermissionSet JSON object holding the permission set produced by the new prompt.
     * @param oldPermissionSet JSON object holding the permission set produced by the old prompt.
     * @return A chat object containing the permissions rating evaluation prompt.
     */
    @Override
    public Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) {
        
        // No model override happens here, so even for OpenAI the chat uses Chat's default model
        // for llmType.
        Chat chat = new Chat(llmType);
        // This is the same name-to-description map as in the generation prompts, so the evaluator
        // sees the same profile input the permission sets were generated from.
        JSONObject jsonObject = new JSONObject();
        for(UserProfile userProfile : userProfiles){
            jsonObject.put(userProfile.getProfileName(),userProfile.getProfileDescription());
        }
        // There are five placeholders: app name, profiles, forms, the new permission set, then the
        // old one. The JSON objects are rendered through toString, and a null set appears as the
        // text "null". The reply is expected as JSON with both ratings, the better prompt, an
        // explanation and improvements.
        String prompt = String.format("Evaluation Task:\nEvaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:\n\n    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms\n    Identify which prompt performs better overall and explain why.\n    Suggest improvements for the better-performing prompt to further optimize its output.\n\nEvaluation Criteria:\n\n    Accuracy: Correctly assigns permissions based on role descriptions.\n    Relevance: Permissions match both explicit and implied responsibilities.\n    Consistency: Outputs align with the instructions and expected JSON format.\n    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.\n\nOutput Format:\n\n{\n    \"New_Prompt_Rating\": <rating>,\n    \"Old_Prompt_Rating\": <rating>,\n    \"Better_Prompt\": \"<New or Old>\",\n    \"Explanation\": \"<why the better prompt outperforms>\",\n    \"Improvements\": \"<specific enhancements to the better prompt>\"\n}\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\nNew_Prompt Ouput:\n%s\n\nOld_Prompt Ouput:\n%s", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()), newPermissionSet, oldPermissionSet);
        // The evaluation prompt is the only message in this chat.
        chat.addMessage(Chat.ROLE.USER, prompt);
        return chat;
    }


/**
 * Builds single-user-message Chat prompts for the model type held in llmType, and returns them
 * unsent.
 */

    /**
     * Asks the model for one description per user profile, returned as a JSON object keyed by
     * profile name. A null list fails at the stream call.
     */
    @Override
    public Chat getUserProfilePermissionDescription(App app, List<Pair< UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
        Chat chat = new Chat(llmType);

        // Collecting to a Set drops duplicate profile names, but the joined order is not defined
        // and may not match the key order of the permissions JSON. An empty list gives an empty
        // string.
        String userProfiles = String.join(", ", permissionSets.stream().map(userProfileListPair -> userProfileListPair.getLeft().getProfileName()).collect(Collectors.toSet()));

        // The three %s slots are filled in order: profile names, form names joined with ", ", then
        // the permissions JSON as text. Any literal percent sign added to this template must be
        // written as %% or formatting will fail or shift the slots.
        chat.addMessage(Chat.ROLE.USER, String.format("For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n" +
                "Provide it in the expected JSON output format below. \n" +
                "\n" +
                "User Profiles:\n" +
                "%s\n" +
                "\n" +
                "Forms:\n" +
                "%s\n" +
                "\n" +
                "User Profiles Permissions per form. \n" +
                "%s\n" +
                "\n" +
                "Description of permissions per form in an application:\n" +
                "\n" +
                "no_access - no access to the form. \n" +
                "form_entry - able to access the form and make form submission. \n" +
                "view - permission to view the record entries made by self. \n" +
                "update - permission to update the record entries made by self. \n" +
                "delete - permission to delete the record entries made by self. \n" +
                "view_all - able to view all the records submitted by every one in the form. \n" +
                "modify_all - able to modify all the records submitted by every one in the form. \n" +
                "import - able to import records into the form\n" +
                "export - able to export all the records from the form. \n" +
                "full_access - full access to all the above permissions.\n" +
                "\n" +
                "Expected Output Syntax:\n" +
                "{\"user_profile\" : \"user profile interactions with modules\"}\n" +
                "\n" +
                "Expected Output Format:\n" +
                "{\n" +
                "    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n" +
                "    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n" +
                "    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n" +
                "    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n" +
                "}\n" +
                "\n" +
                "Provide only the output JSON without any surrounding text or explanation text.", userProfiles, String.join(", ", app.getFormNames()), constructUserProfilePermissions(permissionSets)));
        return chat;
    }

    @Override
    public Chat generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception{
        Chat chat = new Chat(llmType);

        // Only OpenAI chats get a pinned model; other types keep whatever model Chat picks by
        // default. Comparing from the constant side means a null llmType just skips the override.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
        }

        // The single %s takes the app schema text from constructAppSchemaInCustomFormat. The
        // template has no other format specifiers, so any added percent sign must be escaped as
        // %%.
        chat.addMessage(Chat.ROLE.USER, String.format("You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n\nFor the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n\nAs a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n\nWhat is an AI Agent?\nAn AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n\nKey characteristics:\n- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n\nUnlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n\nEach AI Agent must include:\n- A meaningful name\n- A set of tools (actions) relevant to the use case\n- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n\nTools\n\nEach agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n\nEach tool must contain:\n- `name`: The name of the tool  \n- `description`: A brief explanation of what this tool does  \n\nInstructions :\nInstructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n\nApp Schema:\n%s\nGenerate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n\nExample:\nApp Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n\nExample output:\n" +
                "{\n" +
                "{\n" +
                "    \"agents\": [\n" +
                "        {\n" +
                "            \"title\": \"Claim Review Assistant\",\n" +
                "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" +
                "            \"module\": \"Claims\",\n" +
                "            \"trigger_type\": \"custom_action\",\n" +
                "            \"trigger_name\": \"Review Claim\",\n" +
                "            \"tools\": [\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Details\",\n" +
                "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Status History\",\n" +
                "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module\": \"Claim Status Tracking\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Update Claim Status\",\n" +
                "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" +
                "                    \"action\": \"update_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Add Status Tracking Entry\",\n" +
                "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" +
                "                    \"action\": \"add_record\",\n" +
                "                    \"module_name\": \"Claim Status Tracking\"\n" +
                "                }\n" +
                "            ],\n" +
                "\t\t\t\"instructions\": [\n" +
                "                \"- For the given claim record, understand it's context and current status.\",\n" +
                "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" +
                "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" +
                "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" +
                "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" +
                "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" +
                "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" +
                "            ]\n" +
                "    ]\n" +
                "}\n" +
                "Desired Output JSON Format\n" +
                "\"\"\"\n" +
                "{\n" +
                "  \"agents\": [\n" +
                "    {\n" +
                "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" +
                "\t\t\"description\": \"${Agent's Description}\",\n" +
                "\t\t\"module\": \"${Agent's Module}\",\n" +
                "\t\t\"trigger_type\": \"custom_action\",\n" +
                "\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" +
                "      \"tools\": [\n" +
                "        {\n" +
                "          \"name\": \"${Tool Name}\",\n" +
                " \t\t\t\"description\": \"${Tool Description}\",\n" +
                "          \"action\": \"${add_record,get_record,update_record}\",\n" +
                "          \"module_name\": \"${module name}\"\n" +
                "        }\n" +
                "        // Add more tools as needed\n" +
                "      ],\n" +
                "      \"instructions\": [\n" +
                "        \"${Instruction 1}\",\n" +
                "        \"${Instruction 2}\",]\n" +
                "    }\n" +
                "    // Add second agent here\n" +
                "  ]\n" +
                "}\n" +
                "\"\"\"\n", constructAppSchemaInCustomFormat(app)
        ));

        return chat;
    }

    @Override
    public Chat generateAISkills(App app, List<AISkillBean> aiSkills) throws Exception {
        Chat chat = new Chat(llmType);

        // Same model pinning as in generateAISkillsSuggestion, so both agent prompts run on the
        // same OpenAI model.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
        }

        // Slot order is form names, joined with "," without a space, then the existing skills as a
        // JSON array string. The model is asked to remap each agent's module_name onto one of
        // these form names.
        chat.addMessage(Chat.ROLE.USER, String.format("We have Agentic workflows(repeatable tasks) that help end users.\n\nYour task is to map the agent's module_name to one of the given module names based on the relevancy.\n\nCurrent Modules:\n\n%s" +
                "\nAgents:\n\n%s" +
                "\nExample output::\n{\n" +
                "{\n" +
                "    \"agents\": [\n" +
                "        {\n" +
                "            \"title\": \"Claim Review Assistant\",\n" +
                "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" +
                "            \"module\": \"Claims\",\n" +
                "            \"trigger_type\": \"custom_action\",\n" +
                "            \"trigger_name\": \"Review Claim\",\n" +
                "            \"tools\": [\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Details\",\n" +
                "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Status History\",\n" +
                "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module\": \"Claim Status Tracking\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Update Claim Status\",\n" +
                "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" +
                "                    \"action\": \"update_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Add Status Tracking Entry\",\n" +
                "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" +
                "                    \"action\": \"add_record\",\n" +
                "                    \"module_name\": \"Claim Status Tracking\"\n" +
                "                }\n" +
                "            ],\n" +
                "\t\t\t\"instructions\": [\n" +
                "                \"- For the given claim record, understand it's context and current status.\",\n" +
                "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" +
                "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" +
                "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" +
                "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" +
                "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" +
                "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" +
                "            ]\n" +
                "    ]\n" +
                "}\n" +
                "Desired Output JSON Format\n" +
                "\"\"\"\n" +
                "{\n" +
                "  \"agents\": [\n" +
                "    {\n" +
                "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" +
                "\t\t\"description\": \"${Agent's Description}\",\n" +
                "\t\t\"module\": \"${Agent's Module}\",\n" +
                "\t\t\"trigger_type\": \"custom_action\",\n" +
                "\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" +
                "      \"tools\": [\n" +
                "        {\n" +
                "          \"name\": \"${Tool Name}\",\n" +
                " \t\t\t\"description\": \"${Tool Description}\",\n" +
                "          \"action\": \"${add_record,get_record,update_record}\",\n" +
                "          \"module_name\": \"${module name}\"\n" +
                "        }\n" +
                "        // Add more tools as needed\n" +
                "      ],\n" +
                "      \"instructions\": [\n" +
                "        \"${Instruction 1}\",\n" +
                "        \"${Instruction 2}\",]\n" +
                "    }\n" +
                "    // Add second agent here\n" +
                "  ]\n" +
                "}\n" +
                "\"\"\"\n", String.join(",", app.getFormNames()), AISkillBean.toJSONArray(aiSkills).toString()));

        return chat;
    }

    /**
     * Builds {profileName: {formName: permissionString}}, for example [(P, [("Orders", s1),
     * ("Tasks", s2)])] gives {"P": {"Orders": "<s1 string>", "Tasks": "<s2 string>"}}. An empty
     * list gives {}.
     */
    static JSONObject constructUserProfilePermissions(List<Pair< UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {

        JSONObject appPermission = new JSONObject();

        for(Pair<UserProfile, List<Pair<String, PermissionSet>>> profilePermissionListPair : permissionSets) {

            // A fresh object per profile, so one profile's form permissions never leak into
            // another's.
            JSONObject formPermissionJSON = new JSONObject();

            for (Pair<String, PermissionSet> formPermission : profilePermissionListPair.getRight()) {

                PermissionSet formPermissionSet = formPermission.getRight();

                // A repeated form name within one profile overwrites the earlier entry. With
                // org.json, a null permission string removes the key instead of storing null, and
                // a null form name throws.
                formPermissionJSON.put(formPermission.getLeft(), PermissionSet.getPermissionString(formPermissionSet));
            }

            // Profiles sharing a name collapse into one key, and the last one in the list wins.
            appPermission.put(profilePermissionListPair.getLeft().getProfileName(), formPermissionJSON);
        }

        return appPermission;
    }

    /**
     * Maps each profile name to its description. A repeated name keeps the last description, and a
     * null description leaves that profile out because org.json drops null values.
     */
    static JSONObject getUserprofilesJSONObject(List<UserProfile> userProfiles){

        JSONObject jsonObject = new JSONObject();

        for (UserProfile userProfile : userProfiles) {
            jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
        }

        return jsonObject;
    }

    /**
     * Starts a chat whose first messages are the images, so any text a caller adds afterwards
     * follows them. A null or empty list yields a plain non-vision chat with no messages.
     */
    protected Chat getChatInstance(List<AppImage> images) {
        // Vision mode is used when images are given; each image goes in as a user message.
        boolean isVisionApiMode = (images != null && !images.isEmpty());

        // The vision flag must be fixed at construction, before any image message is added.
        Chat chat = new Chat(llmType, isVisionApiMode);

        if (isVisionApiMode) {

            // Images are added in list order, one user message each.
            for (AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
        }

        return chat;
    }

    @Override
    public Chat getOCRPrompt(List<AppImage> images) {
        Chat chat = getChatInstance(images);

        String prompt = "Analyze the following image and describe the main objects and scene depicted.";
        prompt = "Analyze the following image and describe the main objects and scene depicted.";
        // Added last and tagged TEXT so it follows the image entries and is not read as base64
        // image data.
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

        return chat;
    }
} // PromptProviderImpl
