/*
 * Builds the prompts sent to the ZIA model type for app names, use cases, schemas, sample rows,
 * field suggestions, user roles, permissions, blueprints and workflows. Most methods take one of
 * the static templates below, fill its slots with String.format and wrap the result in a Chat as a
 * user message, sometimes after a system message; two methods return the filled string instead.
 * Methods that accept images and file content choose their wording by testing images first, then
 * file content, then the plain description, and several pin the ZLABS_QWEN_2_5 model on the chat.
 * getIntegrationServices alone sends requests itself, chaining two calls through an LLMRequest.
 * The class declares no mutable fields; its chats use the inherited llmType.
 */
package com.zoho.llm_interface.prompts;

import static com.zoho.llm_interface.bean.Chat.ROLE.USER;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.LLMType.Model;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.util.Util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Prompt provider for LLMType.ZIA. It relies on inherited helpers (getChatInstance,
 * constructAppSchemaInCustomFormat, constructFormSchemaInCustomFormat, getUserprofilesJSONObject,
 * the selection prompts and getFieldNameWithDatatype) to render schemas and create chats, and
 * supplies the wording through the private constants below. Every template passes through
 * String.format, so a literal percent sign added to any of them must be written as %% or it will
 * be read as a format specifier. A constant that is spliced into another must be declared above
 * it, because Java rejects a forward reference by simple name in a static field initializer.
 */
public class ZiaPromptProviderImpl extends PromptProviderImpl {

    private static final Logger LOGGER = Logger.getLogger(ZiaPromptProviderImpl.class.getName());

    /**
     * JSON shape shown to the model for the name reply: one object with a single name key. Both
     * app-name templates splice it in, so editing it changes the reply shape that both of them
     * request, and it holds no placeholder, so splicing it adds no format slot.
     */
    private static final String APPLICATION_NAME_FORMAT = "{\"name\" : \"<app name>\"}" + "\n";
    
    /**
     * Sample reply that follows APPLICATION_NAME_FORMAT. Both app-name templates place it after an
     * Output label so that the model sees a filled object of the same shape it is asked to return,
     * right after the input it is meant to answer.
     */
    private static final String APPLICATION_NAME_EXAMPLE = "{\"name\": \"Employee Onboarding\"}" + "\n";

    /**
     * Single-slot template used by the one-argument getSuggestedAppName: its only %s receives the
     * raw description between triple quotes, ahead of a worked onboarding example and a closing
     * instruction that restricts the answer to the given description. Because the example input
     * and output are fixed text, a change to the requested JSON shape has to be made both in
     * APPLICATION_NAME_FORMAT and in APPLICATION_NAME_EXAMPLE to keep the example consistent with
     * the format.
     */
    private static final String SUGGEST_APP_NAME = "For the given App description below\n"
            + "Suggest application name in the format given below\n"
            + "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n"
            + " Provide only the output without any surrounding or explanation text. \n" + "Desired Format in JSON: \n"
            + APPLICATION_NAME_FORMAT + "\n" + "App Description:\n" + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\""
            + "\n\nEg: \n" + "Input:\n"
            + "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
            + "Output:\n" + APPLICATION_NAME_EXAMPLE
            + "###Instruction : Suggest the application name only for the App Description provided.";
    
    /**
     * Two-slot template used by the three-argument getSuggestedAppName. The first %s takes a
     * lead-in phrase naming the inputs, such as For the given Image, and is followed directly by a
     * comma and the naming request; the second takes an input block built from
     * APP_DESCRIPTION_INPUT or APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT, or an empty string when
     * only images are given. The final line asks for the JSON alone, without explanation.
     */
    private static final String SUGGEST_APP_NAME_NEW = "%s, " 
    		+ "Suggest application name in the format given below\n"
    		+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n" 
    		+ "\nDesired Format in JSON: \n" + APPLICATION_NAME_FORMAT + "\n" 
    		+ "%s" + "\n" 
    		+ "Output:\n" + APPLICATION_NAME_EXAMPLE
            + "\nProvide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Used by getSuggestedUseCasesListPrompt: %d takes the requested number of use cases and %s
     * the description, in that order. The reply it asks for is a JSON array of one-key objects,
     * each mapping a heading to its one-line description, and the embedded onboarding example
     * shows three such entries so the model sees the exact layout.
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT = "For the given App description below\n"
            + "Suggest %d unique use cases with a heading and a one line description in the format given below.\n"
            + "Provide only the output without any surrounding or explanation text."
            + "Desired Format in JSON: \n" + "[{\"<heading>\" : \"<description>\"}]" + "\n" + "App Description:\n"
            + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\"" + "\n" + "\n" + "Eg: \n" + "Input:\n"
            + "Generate an employee onboarding application to capture new hire information and share training content and learning modules."
            + "\n\n" + "Output:\n"
            + "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
            + "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
            + "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]"
            + "\n";

    /**
     * System message that addNUseCasesPromptEval places before the full preferred and
     * not-preferred user prompt. Its one %s takes the same count phrase as the user prompt, for
     * example 2 more use cases, so both messages ask for the same number.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_SYSTEM_PROMPT = "For the given App description below. Provide %s with a heading and a one line description in the following output format."
    		+ "Ensure that the output format is same as the desired output format.";
    
    /**
     * Four-slot user prompt chosen whenever a not-preferred list is supplied, filled in this
     * order: count phrase, app description, preferred use cases as JSON, not-preferred use cases
     * as JSON. Both lists come from UseCase.convertUseCasesToJSON and sit between triple quotes,
     * and the text tells the model to return use cases found in neither list, as a JSON array of
     * heading-to-description objects.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT = "For the given App description below. Provide %s with a heading and a one line description in the following output format. "
            + "Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. "
            + "Provide only the output without any surrounding or explanation text within the square braces. " + "\n\n"
            + "App Description:\n\"\"\"\n" + "%s" + " \n\"\"\"" + "\n" + "Preferred Use Cases:\n\"\"\"\n"
            + "%s" + "\n\"\"\"" + "\n\nNot Preferred Use Cases:\n" + "\"\"\"\n" + "%s" + "\n\"\"\"" + "\n\n"
            + "Desired Output Format (List of JSON) :\n"+ "[{\"<heading>\" : \"<description>\"},{\"<heading>\" : \"<description>\"},..]"
            + "\n\n" + "Example Output:\n" + "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
            + "\n###Instruction : Ensure that the output format is same as the desired output format.";

    /**
     * Used by addCustomUseCasePrompt: the first %s is the app description and the second the
     * user's own use case text. The reply it asks for is a single JSON object holding a boolean
     * isUseCaseRelevant key next to one heading key with its description, so a relevance verdict
     * and the reworded use case are requested in one answer.
     */
    private static final String ADD_CUSTOM_USE_CASE_PROMPT = "App Description:" + "\n" + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\"" + "\n\n"
    		+ "Use Case Description:" + "\n" + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\"" + "\n\n"
    		+ "Validate whether the given Use Case Description is relevant to the App Description or not and fill the isUseCaseRelevant."
    		+ "Provide the description with a heading & the one line description in the desired JSON format given below."
    		+ "Provide only the output without any surrounding or explanation text."
    		+ "Desired Format in JSON:" + "\n" + "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}"
    		+ "\n\n" + "Example Output:" + "\n"
    		+ "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}"
    		+ "\n" + "Output:";

    /**
     * Schema template with three slots: %d for the number of columns per table, then the
     * description and the use cases as JSON. It lists the allowed column datatypes and a text
     * layout of a Schema: header followed by table blocks in braces, one column per line with
     * datatype, nullability, reference table and cardinality. The example shows an attendance
     * table whose employee column is a lookup to employee with many_to_one cardinality, and it
     * caps picklist options at ten.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5 = "For the given App description below, "
            + "suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases."
            + " Generate the tables each with %d columns satisfying all the given usecases."
            + " Each column generated in the table should be meangingful & closely coupled to its table. "
            + "Give the best suitable datatype for each column with respect to the column name."
            + " Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables."
            + "Ensure that you Provide a Comprehensive Schema."
            + " Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n\n"
            + "App Description:\n\"\"\"\n%s\n\"\"\"\n\n" + "Use Cases:\n\"\"\"\n%s\n\"\"\"\n\n"
            + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,"
            + "currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],"
            + "multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\n"
            + "Desired Output:\n" + "\"\"\"\n" + "Schema: <Schema name>;\n"
            + "<suggested Table Name>{\n"
            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n" + "\"\"\"\n\n\n" 
            + "Example Output:\n" + "\"\"\"\n"
            + "Schema: employee_management;\n\n" + "employee{\n" 
            + "employee_id(number),\n" + "name(person_name),\n"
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
            + "time_out(time, Yes)\n" + "}\n" + "\"\"\"\n"
            + "Do not be chatty. Please provide the schema in the expected output format, "
            + "so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10. \n"
            + "";

    /**
     * System message for synthetic rows when there is no description: %d takes the row count, the
     * first %s the app name, which the text presents as the schema name, and the last %s today's
     * formatted date so that generated dates line up with the present.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT =
            "Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema. \n" +
            "Ensure that the provided synthetic data is aligned with today's date, which is %s.";
    
    /**
     * System message for synthetic rows when a description exists.
     * getGenerateSyntheticDataByDatatypePrompt fills its four slots with the row count, the
     * description, the app name and today's formatted date, in that order.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT =
            "Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application and its schema.\n" +
            "Application: %s" +
            "Schema: %s" +
            "Ensure that the provided synthetic data is aligned with today's date, which is %s.";

    /**
     * User message for synthetic rows, with six slots: row count, table name, row count again,
     * table name again, the column list, and the table name a third time. The column list is the
     * form name, a colon and the parenthesised field list built in
     * getGenerateSyntheticDataByDatatypePrompt. The sample input shows bracketed type notation
     * with formats such as DATE{dd-MMM-yyyy}, and the sample output is quoted CSV with a header
     * row, which is the reply layout requested.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT =
    		"Generate %d rows of synthetic data in CSV format for the following columns of %s Table. \n\n" +
            "Refrain from providing anything apart from %d rows of data. Provide the table data only for the %s Table requested in the Input. "
            + "For text type of columns, generate only 6-7 words. Provide only the output table without any surrounding or explanation text.\n\n" +
            "Desired Output Format:\n" +
            "CSV\n\n" +
            "Sample Input:\n" +
            "Student : (\"Name\"[VARCHAR],\"Email\"[VARCHAR],\"Address\"[VARCHAR],\"Phone Number\"[VARCHAR],\"Date Of Birth\"[DATE{dd-MMM-yyyy}],\"Gender\"[ENUM{Male,Female,Other}],\"Grade\"[VARCHAR],\"In Time\"[TIME{HH:mm:ss}],\"Out Time\"[TIME{HH:mm:ss}],\"Home Work Submission Time\"[DATETIME{dd-MMM-yyyy HH:mm:ss}])\n" +
            "Sample Output:\n" +
            "\"Name\",\"Email\",\"Address\",\"Phone Number\",\"Date Of Birth\",\"Gender\",Grade\",\"In Time\", \"Out Time\",\"Home Work Submission Time\"\n" +
            "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n" +
            "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n" +
            "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n" +
            "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n" +
            "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"\n\n" +
            "Input:\n" +
            "%s" + "\n\n\n" +
            "Provide the output table with only the requested columns.\n" +
            "Output table for %s table:";

    /**
     * System message for field recommendations; its single %s takes the table name after
     * Util.convertToSnakeCase. It limits column names to two words, forbids generic or repeated
     * prefixes and asks for two to ten choices on picklist columns.
     */
    private static final String RECOMMEND_FIELDS_SYSTEM_PROMPT =
            "Provide meaningful column names relevant to the %s Table. "
            + "Refrain from Providing generic names like Column1, Column2 as Column names. \n" +
            "Provide the column name precisely in two words. \n" +
            " Ensure that the provided column names are unique, concise & individually without any repeatable or common prefix. \n" +
            "Avoid repetitive or overly verbose column names. \n" +
            "Avoid nested dependencies beyond one level. \n" +
            "Ensure each column is distinct and relevant. \n" +
            "Include all necessary columns for the table without excessive repetition. \n" +
            "If the column's datatype is picklist, provide (2-10) meaningful choice values.";

    /**
     * Field-recommendation user prompt with five slots: %d for how many columns to add, then the
     * table name, the comma-joined not-preferred columns, the existing tables string and the
     * current table rendered in the custom schema layout. Its datatype list also offers
     * file_upload, image, signature, audio and video, which the schema-generation templates in
     * this class do not list. The two example tables show one table before and after extra columns
     * are added, including a lookup column to a department table.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = "Provide %d more unique & meaningful columns for the %s Table, "
            + "Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. \n\n\n"
            + "Not Preferred Columns:\n\"\"\"\n%s\n\"\"\""
            + "\n\nExisting Tables in the Schema:\n%s\n\n"
            + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,"
            + "currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],"
            + "multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"
            + "Desired Output Format:\n" + "\"\"\"\n"
            + "<suggested Table Name>{\n"
            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n" + "\"\"\"\n\n" + "%s" + "\n\n" 
    		+ "Example Table:\n" + "\"\"\"\n"
            + "employee{\n" 
            + "id(number),\n" 
            + "name(person_name),\n" + "}\n" + "\"\"\"\n\n"
            + "Example Table after Additional Columns:\n" + "\"\"\"\n"
            + "employee_info{\n" 
            + "id(number),\n" 
            + "name(person_name),\n"
            + "email(email),\n" 
            + "address(address),\n"
            + "phone_number(phone_number),\n"
            + "date_of_birth(date),\n"
            + "gender(picklist[male,female,other]),\n"
            + "department(lookup[department_name],No,department,many_to_one),\n"
            + "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
            + "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" + "}\n"
            + "\"\"\"\n" + "\n"
            + "Provide only the output table without any surrounding or explanation text strictly.";

    /**
     * System text demanding strictly valid, complete JSON shaped like the example. It holds no
     * placeholders, so it can be used without passing through String.format.
     */
    private static final String USECASES_SYSTEM_PROMPT = "You are a JSON output generator. Return only properly formatted JSON matching the exact structure in the example. "
            + "Validate syntax before responding. Ensure the JSON output is complete and not truncated.";

    /**
     * Requirement block spliced into the two tagged use case templates below; it carries no
     * placeholders, so adding it does not change their argument count.
     */
    private static final String USECASES_REQUIRMENTS = "REQUIREMENTS:\n"
            + "1. Exclude any reporting-related details or use cases.\n" 
            + "2. Output MUST follow exact output_format JSON structure\n"
            + "3. No additional text/explanation\n" 
            + "5. Ensure valid JSON syntax (no trailing commas)\n";

    /**
     * JSON array shape of heading-to-description objects, reused by three use case templates so
     * they all request the same reply layout.
     */
    private static final String USECASES_OUTPUT_FORMAT = "[{\"<heading>\" : \"<description>\"}]" + "\n";

    /**
     * One-slot block that wraps a description in triple quotes under an Application Description
     * heading. getSuggestedAppName formats it first and passes the result into
     * SUGGEST_APP_NAME_NEW; it is also spliced unformatted into
     * GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_NEW, where its %s becomes that template's
     * second slot.
     */
    private static final String APP_DESCRIPTION_INPUT = "Application Description:" + "\n" + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\"" + "\n";
    
    /**
     * Two-slot block: the first %s takes an already formatted description block or an empty
     * string, the second the file content in triple quotes. With an empty first argument the
     * result starts straight at the File Content heading; with a description the two blocks appear
     * one after the other, description first.
     */
    private static final String APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT = "%s" + "File Content:" + "\n" + "\"\"\"" + "\n" + "%s" + "\n" + "\"\"\"" + "\n";
    
    /**
     * Three-entry sample reply shared by the use case templates; each entry is a single-key
     * object, matching USECASES_OUTPUT_FORMAT.
     */
    private static final String USECASES_EXAMPLE = "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
                                                 + "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
                                                 + "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]"
                                                 + "\n";

    /**
     * Use case template in tagged task form: %d takes the count and the %s carried in from
     * APP_DESCRIPTION_INPUT takes the description, so two arguments fill it, count first.
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_NEW = 
                                                "<task>\n"
                                              + "Generate %d use cases based on app description" 
                                              + "\n\n" 
                                              + USECASES_REQUIRMENTS
                                              + "</task>"
                                              + "\n\n"
                                              + APP_DESCRIPTION_INPUT
                                              + "\n" 
                                              + "Desired Format in JSON: " + "\n"
                                              + USECASES_OUTPUT_FORMAT
                                              + "\n" 
                                              + "Eg: " + "\n"
                                              + USECASES_EXAMPLE
                                              + "Provide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Asks for an app name together with %d use cases; the %s between app_description tags takes
     * the description text. Two arguments fill it, count first.
     */
    private static final String GENERATE_USE_CASES_BY_FILE_PROMPT = 
                                                "<task>\n"
                                              + "For the given App description below\n" 
                                              + "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n\n" 
                                              + USECASES_REQUIRMENTS
                                              + "</task>"
                                              + "\n"
                                              + "<app_description>\n"
                                              + "%s" 
                                              + "\n"
                                              + "</app_description>\n"
                                              + "\n"
                                              + USECASES_OUTPUT_FORMAT
                                              + "\n"
                                              + USECASES_EXAMPLE;

    /**
     * Fixed list of platform features that GENERATE_USE_CASES_NEW names as already built in, so
     * the model is told not to propose use cases about them.
     */
    private static final String BUILT_IN_FUNCTIONALITIES = "Audit Fields, Reports, Workflows, Business Process Automations, Integrations, Notification, Email" + "\n";
    
    /**
     * Numbered guidance spliced into GENERATE_USE_CASES_NEW right after the built-in feature list;
     * it has no placeholders.
     */
    private static final String USECASE_INSTRUCTIONS = "1. Avoid Generic Scenarios: Prioritize industry-specific or domain-specific challenges" + "\n"
                                                     + "2. Create a use case that solves a real-world problem in the application" + "\n"
                                                     + "3. Built-in functionalities are already exist, so avoid defining use cases related to them" + "\n";
    
    /**
     * Three slots, filled in the order lead-in phrase, %d count, input block, the same lead-in and
     * block style that SUGGEST_APP_NAME_NEW uses; the count sits between the two string slots.
     */
    private static final String GENERATE_USE_CASES = "%s, derive use cases to build an application and suggest ONLY %d unique use cases with a heading and a one line description in the format given below.\n\n"
            + "Desired Format in JSON: \n" + "[{\"<heading>\" : \"<description>\"}]" + "\n\n" + "%s" + "\n"
            + "Eg: \n"
            + "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
            + "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
            + "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]"
            + "\n\n" + "Provide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Same three slots in the same order as GENERATE_USE_CASES (lead-in phrase, %d count, input
     * block), with the built-in feature list and instructions placed before the input, so the two
     * can be exchanged without reordering arguments.
     */
    private static final String GENERATE_USE_CASES_NEW = "%s, derive use cases to build an application. Design %d practical business use cases with a "
            + "heading and a one line description in the format given below. "
            + "Focus only on application's core business logic and Avoid built-in Functionalities related use cases" + "\n\n"
            + "Built In Functionalities: " + BUILT_IN_FUNCTIONALITIES + "\n"
            + "Instructions :" + "\n" + USECASE_INSTRUCTIONS + "\n"
            + "Input:" + "\n"
            + "%s" + "\n"
            + "Desired Format in JSON: " + "\n"
            + USECASES_OUTPUT_FORMAT + "\n"
            + "Eg: " + "\n"
            + USECASES_EXAMPLE + "\n"
            + "Provide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Rule block for new tables, asking for a readable display name and five to ten fields per
     * table; it has no placeholders.
     */
    private static final String NEW_TABLE_CREATION_RULES = "For _new tables_:\n"
                                                         + "	- Create meaningful Display Name (e.g., \"Patient Records\")\n"
                                                         + "	- Define 5-10 fields per table\n";

    /**
     * Rule block listing what the final schema must contain once new and existing tables are
     * combined; it has no placeholders.
     */
    private static final String FINAL_SCHEMA_REQUIREMENTS = "**Final Schema Requirements:**\n"
                                                          + "	 * The final output schema must contain:\n"
                                                          + "	 * All new tables required by <new_use_case>.\n"
                                                          + "	 * All tables from <existing_schema> that are not replaced by overlapping functionality.\n"
                                                          + "	 * No duplicate tables (by name or equivalent structure).\n";
    
    /**
     * Column syntax and exclusion rules spliced into both the addition and deletion schema
     * prompts; since it contains no percent sign, splicing it leaves those templates' argument
     * count unchanged.
     */
    private static final String FIELD_CREATION_RULES = "**Column Requirements:**\n"
                                                     + "	- Base Column: `<coulumn_name>(<type>)` (e.g., \"patient_name\")\n"
                                                     + "	- Relationships: `<column_name>(lookup[<parent_table_column>], <Yes/No>, <parent_table>, <cardinality>)`\n"
                                                     + "	- Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
                                                     + "	- **Never include:**\n"
                                                     + "		* System fields: id, createdBy, updatedAt, etc\n"
                                                     + "		* Sensitive data fields: passwords, CVV, SSN, tokens, etc\n";
    
    /**
     * Lookup connection rules shared by the addition and deletion prompts; also free of
     * placeholders.
     */
    private static final String CONNECTION_RULES = "**Connection Rules:**\n"
                                                 + "	- All tables must connect via lookups (no dangling tables)\n"
                                                 + "	- Use business-friendly identifiers (name/text/code) for lookups.\n"
                                                 + "	- Cardinality must match use case requirements\n"
                                                 + "	- Use exact values for refer with tables\n";
    
    /**
     * Schema update prompt for an added use case, with four slots in order: app description, new
     * use case, existing use cases, existing schema. Its rules ask for only the changes the new
     * use case requires, and the closing lines ask for the whole updated schema with every
     * existing table included and duplicates removed, rather than a list of changes.
     */
    private static final String APP_SCHEMA_USECASE_ADDITION_PROMPT_WITHOUT_INTEG = "Modify tables/columns/relationships in the existing app schema based on new use case. Retain existing valid schema components unrelated to new use case.\n"
												    		+ "<app_description>\n"
												            + "%s" + "\n"
												            + "</app_description>\n\n"
												            + "<new_use_case>\n"
												            + "%s" + "\n"
												            + "</new_use_case>\n\n"
												            + "<existing_use_cases>\n"
												    		+ "%s" + "\n"
												    		+ "</existing_use_cases>\n\n"
												            + "<existing_schema>\n"
												            + "%s" + "\n"
												            + "</existing_schema>\n\n"
												            + "<output_format>\n"
												            + "<table_name>{\n"
												            + "	<column_name>(<type>)" + "\n"
												            + "	<relationship_column_name>(lookup[<parent_table_column>], <Yes/No>, <TARGET_NAME>, <cardinality>)" + "\n"
												            + "}\n"
												            + "</output_format>\n\n"
												            + "<rules>\n"
												            + "	- Implement ONLY changes explicitly required by <new_use_case>\n"
												            + "	- - **For additions:**" + "\n"
												            + "		* Create ONLY specified new tables/columns" + "\n"
												            + "		* Generate 5-10 columns per table" + "\n"
												            + "	- **For removals:**" + "\n"
												            + "		* Completely remove table block and all its references" + "\n"
												            + "	- Ensure all new tables are connected via lookups" + "\n"
												            + "	- Preserve ALL existing elements NOT mentioned in <new_use_case>" + "\n"
												            + "</rules>" + "\n\n"
												            + FIELD_CREATION_RULES
												            + "\n"
												            + CONNECTION_RULES
												            + "\n"
												    		+ "All tables from the existing schema should be included in the output.\n"
												    		+ "Please check the output schema for duplicate (by name or equivalent structure) tables and remove them.\n"
												    		+ "Do not include any explanation or symbols like ** around table names.\n"
												            + "Provide only the Updated Schema as output in the requested output_format without any explanation or surrounding text.";

    /**
     * Schema update prompt for a removed use case, with the same four-slot order: app description,
     * deleted use case, existing use cases, existing schema. Its rules restrict removal to
     * elements tied only to the deleted use case, keep whatever other use cases still need, and
     * reuse the shared column and connection rule blocks.
     */
    private static final String APP_SCHEMA_USECASE_DELETION_PROMPT_WITHOUT_INTEG = "Remove tables/columns/relationships in the existing app schema based on deleted use case. Generate a updated database schema based on that.\n"
												            + "<app_description>\n"
												            + "%s" + "\n"
												            + "</app_description>\n\n"
												            + "<deleted_use_case>\n"
												            + "%s" + "\n"
												            + "</deleted_use_case>\n\n"
												    		+ "<existing_use_cases>\n"
												    		+ "%s" + "\n"
												    		+ "</existing_use_cases>\n\n"
												            + "<existing_schema>\n"
												            + "%s" + "\n"
												            + "</existing_schema>\n\n"
												            + "<rules>\n"
												            + "	- Remove tables/columns/relationships tied **ONLY** to the deleted use case.\n"
												            + "	- Preserve ONLY tables/columns used by other use cases.\n"
												            + "	- Retain existing valid schema components unrelated to deleted use cases\n"
												            + "</rules>\n"
												            + FIELD_CREATION_RULES
												            + "\n"
												            + CONNECTION_RULES
												            + "\n"
												            + "Provide only the Updated Schema as output in the format without any explanation or surrounding text.";

    /**
     * Schema template that also draws on integrated services; its three slots take the
     * description, the use cases and the services list in the ServiceName::ModuleName(fields)
     * layout shown under Integrated_services. It adds integrated_service_lookup[service, module]
     * to the datatype list, tells the model to reference integrated modules instead of creating
     * matching tables, and its example mixes such lookups with ordinary lookup columns.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG= "<Context> \n"
										                                           + "For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as `created_at`, `updated_at`, `created_by`, and `updated_by`. "
										                                           + "The output must strictly follow the specified **output_format** without deviation. \n"
										                                           + "</Context> \n\n"
										                                           + "<Rules>\n"
										                                           + "	1. The schema satisfies the provided use cases.\n"
										                                           + "	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.\n"
										                                           + "	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.\n"
										                                           + "	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.\n"
										                                           + "	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.\n"
										                                           + "	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.\n"
										                                           + "	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n"
										                                           + "</rules>\n"
											                                       + "\n<app_description>"
											                                       + "\n	" + "%s"
											                                       + "\n</app_description>\n"
											                                       + "\n<use_cases>" 
											                                       + "\n%s"
											                                       + "\n</use_cases>\n"
											                                       + "\n<column_datatype>" 
											                                       + "\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,"
											                                       + "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]\n"
											                                       + "</column_datatype>\n"
											                                       + "\n<Important_notes>\n"
											                                       + "\t1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.\n"
											                                       + "\t2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:\n"
											                                       + "\t\t- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.\n"
											                                       + "\t\t- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.\n"
											                                       + "\t\t- Use integrated_service_lookup field type to reference integrated modules.\n"
											                                       + "\t3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.\n"
											                                       + "\t4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.\n"
											                                       + "\t5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n"
											                                       + "</Important_notes>\n"
											                                       + "\n<Integrated_services>\n"
											                                       + "\tFormat:\n"
											                                       + "\t\t<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n"
											                                       + "\n\t**Services List:**\n"
											                                       + "\t\t%s\n"
											                                       + "</Integrated_services>\n"
											                                       + "\n<output_format>" 
											                                       + "\nSchema: <Schema name>;\n"
											                                       + "<suggested Table Name>{\n"
											                                       + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
											                                       + "}\n"
											                                       + "\n</output_format>\n"
											                                       + "\n<example>" 
											                                       + "\nSchema: claim_management_system;\n"
											                                       + "Claims{\n"
											                                       + "claim_id(autonumber),\n"
											                                       + "client(integrated_service_lookup[Zoho CRM, Contacts]),\n"
											                                       + "policy_details(integrated_service_lookup[Zoho CRM, Customers]),\n" 
											                                       + "claim_amount(currency),\n"
											                                       + "claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n"
											                                       + "claim_date(date),\n" 
											                                       + "documents(large_text),\n"
											                                       + "payment_reference(integrated_service_lookup[Zoho Invoice, Payments Received]),\n"
											                                       + "eligibility_status(boolean)\n"
											                                       + "}\n" 
											                                       + "\nTask_Management{\n" 
											                                       + "claim(lookup[claim_id],No, Claims, many_to_one),\n" 
											                                       + "task_description(text),\n"
											                                       + "assigned_to(text),\n"
											                                       + "due_date(date),\n"
											                                       + "task_status(picklist[Not Started,In Progress,Completed]),\n"
											                                       + "priority(picklist[Low,Medium,High])\n"
											                                       + "}\n"
											                                       + "\nClaim_Status_Tracking{\n"
											                                       + "claim(lookup[claim_id],No, Claims, many_to_one),\n"
											                                       + "status_update(large_text),\n"
											                                       + "update_date(datetime),\n"
											                                       + "updated_by(text)\n"
											                                       + "}\n"
											                                       + "\nAudit_Logging{\n"
											                                       + "claim(lookup[claim_id],No, Claims, many_to_one),\n"
											                                       + "action_taken(text),\n"
											                                       + "action_date(datetime),\n"
											                                       + "performed_by(text)\n"
											                                       + "}\n"
											                                       + "\nCustomers{\n"
											                                       + "avatax_exemption_number(text),\n"
											                                       + "avatax_use_code(text),\n"
											                                       + "billing_address_attention(text),\n"
											                                       + "billing_address_city(text),\n"
											                                       + "billing_address_country(text),\n"
											                                       + "billing_address_fax_number(text),\n"
											                                       + "billing_address_phone(text),\n"
											                                       + "billing_address_state(text),\n"
											                                       + "billing_address_street1(text),\n"
											                                       + "billing_address_street2(text),\n"
											                                       + "billing_address_zip_code(text),\n"
											                                       + "company_name(text),\n"
											                                       + "country_code(text),\n"
											                                       + "created_time(datetime),\n"
											                                       + "credit_limit(decimal),\n"
											                                       + "customer_display_name(text),\n"
											                                       + "exchange_rate(decimal),\n"
											                                       + "facebook(text),\n"
											                                       + "gst_number(text),\n"
											                                       + "last_modified_time(datetime),\n"
											                                       + "legal_name(text),\n"
											                                       + "opening_balance_amount(decimal),\n"
											                                       + "outstanding_receivable_amount(decimal),\n"
											                                       + "owner_id(text),\n"
											                                       + "pan(text),\n"
											                                       + "remarks(large_text),\n"
											                                       + "shipping_address_attention(text),\n"
											                                       + "shipping_address_city(text),\n"
											                                       + "shipping_address_country(text),\n"
											                                       + "shipping_address_fax_number(text),\n"
											                                       + "shipping_address_phone(text),\n"
											                                       + "shipping_address_state(text),\n"
											                                       + "shipping_address_street1(text),\n"
											                                       + "shipping_address_street2(text),\n"
											                                       + "shipping_address_zip_code(text),\n"
											                                       + "status(text),\n"
											                                       + "tax_exemption_code(text),\n"
											                                       + "tax_percentage(text),\n"
											                                       + "tax_regime(text),\n"
											                                       + "tax_registration_number(text),\n"
											                                       + "twitter(text),\n"
											                                       + "unused_credits_receivable_amount(decimal),\n"
											                                       + "vat_registration_number(text),\n"
											                                       + "vat_treatment(text)\n"
											                                       + "}\n"
											                                       + "</example>\n"
											                                       + "\n<Deliverables> \n"
											                                       + "Based on the provided **App Description**, **Use Cases**, and **Integrated Services** list, provide the database schema without any explanation in the specified **output_format**. \n"
											                                       + "Ensure the output strictly adheres to the format and rules outlined above. \n"
											                                       + "</Deliverables>";

    	/**
    	 * Three slots: description, use cases, then the predefined tables text. The model is told
    	 * to leave predefined tables out of its reply and to reference them only through lookups,
    	 * so the requested reply holds new tables alone, in the brace layout without a Schema:
    	 * header line.
    	 */
    	private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_LATEST="For the given **App description** and **Use Cases** below, generate a application name and generate a detailed application schema using provided instructions.\n"
								                                           + "Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
								                                           + "\n**Input Provided:**\n"
								                                           + "- Application Description: %s\n"
								                                           + "- Key Use Cases: %s\n"
								                                           + "- Predefined Tables: \n%s\n"
								                                           + "\n1. **Table Creation Rules:**\n"
								                                           + "   - _Predefined tables_:\n"
								                                           + "      1. **Predefined tables are already generated based on provided descriptions and use cases**\n"
								                                           + "      2. **Do NOT include these tables in the output**, either verbatim or reformatted (e.g., simplified/expanded/restructured).  \n"
								                                           + "      3. Use this tables only for lookup relations\n"
								                                           + "   - For _new tables_:\n"
								                                           + "      1. Create meaningful Display Name (e.g., \"\"patient_records\"\")\n"
								                                           + "      2. Define 5-10 fields per table\n"
								                                           + "   \n"
								                                           + "2. **Field Requirements:**\n"
								                                           + "   - Base field: `<column_name>(<type>)` (e.g., \"\"full_name\"\")\n"
								                                           + "   - Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`\n"
								                                           + "	- Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
								                                           + "    - Do NOT redefine predefined table fields\n"
								                                           + "    - **Never include:**\n"
								                                           + "        * System fields: id, createdBy, updatedAt, etc\n"
								                                           + "        * Sensitive datas: passwords, CVV, SSN, tokens\n"
								                                           + "\n3. **Connection Rules:**\n"
								                                           + "   - All tables (new/predefined) can reference each other\n"
								                                           + "   - Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier\n"
								                                           + "   - Cardinality must match use case requirements\n"
								                                           + "   - New tables must connect to predefined tables via lookups where applicable\n"
								                                           + "   - Use exact values for refer with predefined tables\n"
								                                           + "\n**Output EXACTLY in this format:**\n"
								                                           + "<table_name>{\n"
								                                           + "	<column_name>(<type>)\n"
								                                           + "	<relationship_column_name>(lookup[<parent_table_column>], <Yes/No>, <TARGET_NAME>, <cardinality>)\n"
								                                           + "}"
								                                           + "\n"
								                                           + "\n**Examples:**\n"
								                                           + "employee{\n"
								                                           + "name(person_name),\n"
								                                           + "email(email),\n"
								                                           + "address(address),\n"
								                                           + "phone_number(phone_number),\n"
								                                           + "date_of_birth(date),\n"
								                                           + "employee_id(number),\n"
								                                           + "gender(picklist[male,female,other]),\n"
								                                           + "department(picklist[HR,finance,IT,marketing]),\n"
								                                           + "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
								                                           + "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
								                                           + "}\n"
								                                           + "attendance{\n"
								                                           + "employee(lookup[name],No, employee, many_to_one),\n"
								                                           + "date(date),\n"
								                                           + "time_in(time),\n"
								                                           + "time_out(time, Yes)\n"
								                                           + "}\n"
								                                           + "performance{\n"
								                                           + "employee(lookup[name],No, employee, many_to_one),\n"
								                                           + "evaluation_date(date),\n"
								                                           + "performance_score(number),\n"
								                                           + "feedback(large_text)\n"
								                                           + "}"
								                                           + "\n"
								                                           + "\n**Validation Checklist:**\n"
								                                           + "	- New tables have 5-10 fields\n"
								                                           + "	- Names are application-specific and human-friendly\n"
								                                           + "	- No system/sensitive fields.\n"
								                                           + "	- Ensure every table has a text-type identifier for lookups\n"
								                                           + "	- Every table is connected to at least one other table using lookup\n"
								                                           + "	- Cardinality explicitly defined for all relationships.\n"
											                               + "\nProvide only the output as requested in the format without any explanation or surrounding text.";
    			
    /**
     * Two slots, description then use cases, between tagged sections. The rules require a text
     * identifier in every table, at least one lookup per table and five to ten columns without
     * audit fields, and the output format starts with a Schema: header line.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE = 
    		                                                "<Context>\n"
												            + "Generate a database schema in the output_format for the application based on the given app_description and use_cases. "
												    		+ "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. "
												    		+ "Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
												    		+ "</Context>\n"
												            + "\n<rules>\n"
												    		+ "Ensure every table has a text-type identifier for lookups,\n"
												    		+ "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability"
												    		+ "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n"
												    		+ "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n"
												            + "</rules>\n"
												            + "\n<app_description>\n" 
												            + "%s" + "\n"
												            + "</app_description>\n"
												            + "\n<use_cases>\n" 
												            + "%s" + "\n"
												            + "</use_cases>\n"
												            + "\n<column_datatype>" 
												            + "\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,"
												            + "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
												            + "</column_datatype>\n"
												            + "\n<output_format>" 
												            + "\nSchema: <Schema name>;\n"
												            + "<suggested Table Name>{\n"
												            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
												            + "}\n"
												            + "</output_format>\n"
												            + "\n<example>" 
												            + "\nSchema: employee_management;\n"
												            + "employee{\n" 
												            + "name(person_name),\n" + "email(email),\n"
												            + "address(address),\n" + "phone_number(phone_number),\n"
												            + "date_of_birth(date),\n" + "employee_id(number),\n"
												            + "gender(picklist[male,female,other]),\n" + "department(picklist[HR,finance,IT,marketing]),\n"
												            + "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
												            + "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" + "}\n" + "attendance{\n"
												            + "employee(lookup[name],No, employee, many_to_one),\n" + "date(date),\n" + "time_in(time),\n" + "time_out(time, Yes)\n" + "}\n"
												            + "performance{\n" + "employee(lookup[name],No, employee, many_to_one),\n" + "evaluation_date(date),\n" 
												            + "performance_score(number),\n" + "feedback(large_text)\n" + "}\n"
												            +"</example>" + "\n"
												    		+ "\nAnswer concisely without any explanations and descriptions\n" + "Provide OUTPUT ONLY the app schema in expected output_format";
    

    
    /**
     * Same text and slot order as APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE:
     * description first, then use cases.
     */
    private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION = "<Context>\n"
												            + "Generate a database schema in the output_format for the application based on the given app_description and use_cases. "
												    		+ "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. "
												    		+ "Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
												    		+ "</Context>\n"
												            + "\n<rules>\n"
												    		+ "Ensure every table has a text-type identifier for lookups,\n"
												    		+ "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability"
												    		+ "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n"
												    		+ "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n"
												            + "</rules>\n"
												            + "\n<app_description>\n" 
												            + "%s" + "\n"
												            + "</app_description>\n"
												            + "\n<use_cases>\n" 
												            + "%s" + "\n"
												            + "</use_cases>\n"
												            + "\n<column_datatype>" 
												            + "\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,"
												            + "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
												            + "</column_datatype>\n"
												            + "\n<output_format>" 
												            + "\nSchema: <Schema name>;\n"
												            + "<suggested Table Name>{\n"
												            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
												            + "}\n"
												            + "</output_format>\n"
												            + "\n<example>" 
												            + "\nSchema: employee_management;\n"
												            + "employee{\n" 
												            + "name(person_name),\n" + "email(email),\n"
												            + "address(address),\n" + "phone_number(phone_number),\n"
												            + "date_of_birth(date),\n" + "employee_id(number),\n"
												            + "gender(picklist[male,female,other]),\n" + "department(picklist[HR,finance,IT,marketing]),\n"
												            + "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
												            + "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" + "}\n" + "attendance{\n"
												            + "employee(lookup[name],No, employee, many_to_one),\n" + "date(date),\n" + "time_in(time),\n" + "time_out(time, Yes)\n" + "}\n"
												            + "performance{\n" + "employee(lookup[name],No, employee, many_to_one),\n" + "evaluation_date(date),\n" 
												            + "performance_score(number),\n" + "feedback(large_text)\n" + "}\n"
												            +"</example>" + "\n"
												    		+ "\nAnswer concisely without any explanations and descriptions\n" + "Provide OUTPUT ONLY the app schema in expected output_format";
    

	/**
	 * Image-only schema prompt with no placeholders, so it needs no arguments. It asks the model
	 * to read business entities and relations from flowchart images, to leave out platform-managed
	 * features and system fields, and gives two example schemas in the Schema: layout, the second
	 * linking a loan table to member and book through lookups.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION_V_4 = "**#CONTEXT:**\n"
										            + "You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).\n"
										            + "\n**#OBJECTIVE:**\n"
										    		+ "Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).\n"
										            + "\n**#RESPONSE EXPECTATIONS & RULES:**\n"
										            + "\n**Image's Content Analysis**:\n"
										    		+ "Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.\n"
										    		+ "Identify the key objects, actions, and decision points shown in the flowchart.\n"
										            + "\n**Schema Design**:\n"
										            + "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"
										            + "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"
										            + "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"
										    		+ "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"
										    		+ "**Exclude system-managed** fields such as:\n"
											    		+ "	created_at, modified_at\n"
											    		+ "	created_by, modified_by\n"
											    		+ "	Any platform-managed metadata (e.g., record owner, last updated time)\n"
										    		+ "\n**Platform Integration:**\n"
										    		+ "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"
										    		+ "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n"
										            + "\n**Logical Coverage:**\n"
										            + "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"
										            + "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n"
										            + "\n**#OUTPUT:**  \n"
										            + "Database Schema in the requested custom format.\n"
										            + "\n<column_datatype>" 
										            + "\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,"
										            + "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
										            + "<column_datatype>"
										            + "\n<output_format>" 
										            + "\nSchema: <Schema name>;\n"
										            + "<suggested Table Name>{\n"
										            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
										            + "}\n"
										            + "<output_format>\n"
										            + "\n**#Examples:**" 
										            + "\n<Example_1>\n"
										            + "Schema: employee_management;\n\n" + "employee{\n" 
										            + "employee_id(number),\n" + "name(person_name),\n"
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
										            + "time_out(time, Yes)\n" + "}\n"
										            + "<Example_1>\n" 
										    		+ "\n<Example_2>\n"
										    		+ "Schema: library_management;\n"
										    		+ "book{\n"
										    		+ "title(text),\n"
										    		+ "author(person_name),\n"
										    		+ "isbn(text),\n"
										    		+ "publication_date(date),\n"
										    		+ "genre(picklist[fiction,non-fiction,science,history,biography]),\n"
										    		+ "available_copies(number),\n"
										    		+ "total_copies(number),\n"
										    		+ "book_id(text)\n"
										    		+ "}\n"
										    		+ "member{\n"
										    		+ "name(person_name),\n"
										    		+ "email(email),\n"
										    		+ "phone_number(phone_number),\n"
										    		+ "address(address),\n"
										    		+ "membership_id(text),\n"
										    		+ "registration_date(date),\n"
										    		+ "membership_type(picklist[regular,premium]),\n"
										    		+ "active_status(boolean)\n"
										    		+ "}\n"
										    		+ "loan{\n"
										    		+ "member(lookup[membership_id],No, member, many_to_one),\n"
										    		+ "book(lookup[book_id],No, book, many_to_one),\n"
										    		+ "loan_date(date),\n"
										    		+ "due_date(date),\n"
										    		+ "return_date(date, Yes),\n"
										    		+ "fine_amount(currency)\n"
										    		+ "}\n"
										    		+ "fine{\n"
										    		+ "loan(lookup[loan_id],No, loan, one_to_one),\n"
										    		+ "fine_amount(currency),\n"
										    		+ "paid_status(boolean),\n"
										    		+ "payment_date(date, Yes)\n"
										    		+ "}\n"
										    		+ "<Example_2>" 
										            + "\n\n**#Note:**\n"
										            + "Ensure that the provided output is in the desired output format.\n"
										            + "Provide only the output without any explanations.";
	
    
	/**
	 * Shorter image-only schema prompt, also without placeholders; it allows OCR on the images
	 * first but asks that OCR text stay out of the reply, and gives one example schema.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION = "#CONTEXT:\n"
	            + "Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).\n"
        		+ "If OCR is required due to image content extraction issues, first perform OCR on the image(s) \n"
	    		+ "In Creator, we already have modules like **Reports**, **Workflows**, **Blueprints** and **Permissions**. So, generate only the necessary tables while ignoring these existing modules. \n"
	            + "\n#GOAL:\n"
	    		+ "Design a **scalable and fully relational database schema** for the provided input, ensuring that all necessary relationships between tables are properly defined.\n"
	            + "\n#RESPONSE GUIDELINES:\n"
	    		+ "1. Analyze the image(s) to identify core entities, attributes, and logical relationships.\n"
	    		+ "2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n"
	    		+ "3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n"
	    		+ "4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n"
	    		+ "5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n"
	    		+ "6. MUST return only the schema in the specified output_format without any explanation or description.\n"
	    		+ "7. DO NOT include OCR Text in output.\n"
	            + "\n#OUTPUT:"
	            + "Database Schema in the requested custom format."
	            + "\n<column_datatype>" 
	            + "\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,"
	            + "currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],"
	            + "multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
	            + "<column_datatype>"
	            + "\n<output_format>" 
	            + "\nSchema: <Schema name>;\n"
	            + "<suggested Table Name>{\n"
	            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality "
	            + "with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
	            + "}\n"
	            + "<output_format>" + "\n"
	            + "\n<Example>\n"
	            + "Schema: employee_management;\n\n" + "employee{\n" 
	            + "employee_id(number),\n" + "name(person_name),\n"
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
	            + "time_out(time, Yes)\n" + "}\n"
	            + "<Example>\n\n" 
	    		+ "#Note:Ensure that the provided output is in the desired output format.";

    /**
     * Schema prompt built from extracted file text; its single %s sits between file_content tags,
     * and its rules, datatype list and example follow the image-with-description template.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE = "<Context>\n"
						            + "Generate a database schema in the output_format for the application based on the given file_content. "
						    		+ "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. "
						    		+ "Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
						    		+ "</Context>\n"
						            + "\n<rules>\n"
						    		+ "Ensure every table has a text-type identifier for lookups,\n"
						    		+ "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability"
						    		+ "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n"
						    		+ "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n"
						            + "</rules>\n"
						            + "\n<file_content>\n" 
						            + "%s" + "\n"
						            + "</file_content>\n"
						            + "\n<column_datatype>" 
						            + "\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,"
						            + "autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
						            + "</column_datatype>\n"
						            + "\n<output_format>" 
						            + "\nSchema: <Schema name>;\n"
						            + "<suggested Table Name>{\n"
						            + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
						            + "}\n"
						            + "</output_format>\n"
						            + "\n<example>" 
						            + "\nSchema: employee_management;\n"
						            + "employee{\n" 
						            + "name(person_name),\n" + "email(email),\n"
						            + "address(address),\n" + "phone_number(phone_number),\n"
						            + "date_of_birth(date),\n" + "employee_id(number),\n"
						            + "gender(picklist[male,female,other]),\n" + "department(picklist[HR,finance,IT,marketing]),\n"
						            + "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
						            + "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" + "}\n" + "attendance{\n"
						            + "employee(lookup[name],No, employee, many_to_one),\n" + "date(date),\n" + "time_in(time),\n" + "time_out(time, Yes)\n" + "}\n"
						            + "performance{\n" + "employee(lookup[name],No, employee, many_to_one),\n" + "evaluation_date(date),\n" 
						            + "performance_score(number),\n" + "feedback(large_text)\n" + "}\n"
						            +"</example>" + "\n"
						    		+ "\nAnswer concisely without any explanations and descriptions\n" + "Provide only the schema as requested in the output_format without any explanation or surrounding text.";

    /**
     * Used by generatePossibleBluePrints with the rendered app schema as its one %s. The reply it
     * asks for is a JSON array of three-string arrays (title, short description, form name), with
     * the form name copied in its exact case from the schema, and no more than two entries.
     */
    private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT = "<task>\n"
	    		+ "Analyze all forms in the App Schema below and suggest 1 or 2 process management blueprints.\n"
	    		+ "\nBlueprint Components:\n"
	            + "	- Stages: Milestones in the process.\n"
	            + "	- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n"
	            + "\nREQUIREMENTS:\n"
	    		+ "	1. Analyze all available forms in the App Schema to generate relevant blueprints.\n"
	            + "	2. <form_name> is case sensitive; copy it exactly from the App Schema.\n"
	    		+ "	3. Ensure descriptions are concise and relevant to the process and app.\n"
	    		+ "	4. Output MUST follow exact output_format JSON array structure\n"
	            + "	5. NO additional text/explanation\n"
	    		+ "	6. STRICTLY return ONLY 1 or 2 blueprints, not more.\n"
	    		+ "</task>\n"
	    		+ "\n<app_schema>\n"
	    		+ "%s"
	    		+ "\n</app_schema>\n"
				+ "\n<output_format>\n"
				+ "[\n"
				+ "	[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n"
				+ "]\n"
				+ "</output_format>\n"
				+ "\n<example_output>\n"
				+ "[\n"
				+ "	[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"]\n"
				+ "]" + "\n"
				+ "</example_output>";

    /**
     * Used by generateBluePrintProcess with four slots: the form schema, the blueprint title and
     * description joined as title - description, and the form name whose new record starts the
     * process. After defining states and transitions it shows an order-handling state machine in
     * which each state has a name, a transitions list of to and action pairs and an actions list,
     * with end states carrying an empty transitions list.
     */
    private static final String GENERATE_BLUE_PRINT_PROCESS = "For the given Form Schema and description, "
    		+ "Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. "
    		+ "Make sure to Provide the structured output JSON alone that can be parsed.\n\n"
			+ "State in Business Process Management" + "\n"
			+ "Definition: " + "\n"
			+ "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. "
			+ "It represents the status of a particular task or workflow at a given point in time." + "\n\n"
			+ "Examples:" + "\n"
			+ "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\""+ "\n"
			+ "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"" + "\n\n"

			+ "State Transitions in BPM" + "\n\n"
			+ "Definition: " + "\n"
			+ "State transitions in BPM refer to the movement of a business process from one state to another. "
			+ "These transitions are triggered by events, decisions, or the completion of specific tasks within the process." + "\n"
			+ "Triggering Events:" + "\n"
			+ "External Triggers: Customer actions (e.g., placing an order), supplier updates." + "\n"
			+ "Internal Triggers: Completion of a task, approval from management, data entry, system notifications." + "\n"
			+ "Examples:" + "\n"
			+ "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n"

			+ "State Diagrams in BPM" + "\n\n"
			+ "Definition: " + "\n"
			+ "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. "
			+ "It helps in understanding and optimizing workflows." + "\n"
			+ "Components:" + "\n"
			+ "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process." + "\n"
			+ "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition." + "\n"
			+ "Examples:" + "\n"
			+ "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"" + "\n\n"
			+ "Form Schema:" + "\n"
			+ "\"\"\"" + "\n"
			+ "%s" + "\n"
			+ "\"\"\"" + "\n\n"
			+ "BluePrint Description:" + "\n"
			+ "\"\"\"" + "\n"
			+ "%s - %s"
			+ "\n" + "\"\"\"" + "\n\n"
			+ "Remember that the process is started when a record entry is made in the %s form schema. " + "\n"
			+ "\n"
			+ "Example Output:" + "\n"
			+ "[\n"
			+ "    {\n"
			+ "        \"state\": \"Order Placed\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Confirmed\",\n"
			+ "                \"action\": \"Confirm Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Pending Payment\",\n"
			+ "                \"action\": \"Set Order to Pending Payment\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Cancelled\",\n"
			+ "                \"action\": \"Cancel Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Send Order Received Notification to Customer\",\n"
			+ "            \"Reserve Inventory Temporarily\",\n"
			+ "            \"Check Payment Status\",\n"
			+ "            \"Trigger Fraud Detection Process (if applicable)\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Pending Payment\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Confirmed\",\n"
			+ "                \"action\": \"Confirm Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Cancelled\",\n"
			+ "                \"action\": \"Cancel Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Send Payment Reminder to Customer\",\n"
			+ "            \"Hold Order in Pending State\",\n"
			+ "            \"Monitor Payment Gateway for Updates\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Confirmed\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Processed\",\n"
			+ "                \"action\": \"Process Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Cancelled\",\n"
			+ "                \"action\": \"Cancel Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Send Order Confirmation Email to Customer\",\n"
			+ "            \"Allocate Inventory Permanently\",\n"
			+ "            \"Generate Pick List for Fulfillment\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Processed\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Shipped\",\n"
			+ "                \"action\": \"Ship Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order On Hold\",\n"
			+ "                \"action\": \"Place Order On Hold\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Pack Order\",\n"
			+ "            \"Generate Shipping Label\",\n"
			+ "            \"Update Inventory and Order Status\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order On Hold\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Processed\",\n"
			+ "                \"action\": \"Resume Order Processing\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Cancelled\",\n"
			+ "                \"action\": \"Cancel Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Notify Customer of Order Hold Status\",\n"
			+ "            \"Flag Order for Manual Review\",\n"
			+ "            \"Investigate and Resolve Issues\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Shipped\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Delivered\",\n"
			+ "                \"action\": \"Confirm Delivery\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Returned\",\n"
			+ "                \"action\": \"Initiate Return Process\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Lost\",\n"
			+ "                \"action\": \"Mark Order as Lost\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Send Shipment Notification to Customer\",\n"
			+ "            \"Track Order via Courier\",\n"
			+ "            \"Update Shipping Status\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Delivered\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Closed\",\n"
			+ "                \"action\": \"Close Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Returned\",\n"
			+ "                \"action\": \"Initiate Return Process\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Confirm Delivery with Customer\",\n"
			+ "            \"Send Delivery Confirmation Email\",\n"
			+ "            \"Finalize Payment and Close Transaction\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Returned\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Refunded\",\n"
			+ "                \"action\": \"Process Refund\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Replacement Shipped\",\n"
			+ "                \"action\": \"Ship Replacement Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Inspect Returned Items\",\n"
			+ "            \"Update Inventory with Returned Items\",\n"
			+ "            \"Notify Customer of Return Status\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Refunded\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Closed\",\n"
			+ "                \"action\": \"Close Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Process and Confirm Refund\",\n"
			+ "            \"Notify Customer of Refund Completion\",\n"
			+ "            \"Update Financial Records\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Replacement Shipped\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Delivered\",\n"
			+ "                \"action\": \"Confirm Delivery of Replacement\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Send Replacement Shipment Notification\",\n"
			+ "            \"Track Replacement Order\",\n"
			+ "            \"Update Shipping Status for Replacement\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Lost\",\n"
			+ "        \"transitions\": [\n"
			+ "            {\n"
			+ "                \"to\": \"Order Refunded\",\n"
			+ "                \"action\": \"Process Refund for Lost Order\"\n"
			+ "            },\n"
			+ "            {\n"
			+ "                \"to\": \"Order Replacement Shipped\",\n"
			+ "                \"action\": \"Ship Replacement Order for Lost Order\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"actions\": [\n"
			+ "            \"Notify Customer of Loss\",\n"
			+ "            \"Investigate Lost Order with Courier\",\n"
			+ "            \"Determine Next Steps (Refund or Replacement)\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Cancelled\",\n"
			+ "        \"transitions\": [],\n"
			+ "        \"actions\": [\n"
			+ "            \"Notify Customer of Cancellation\",\n"
			+ "            \"Release Reserved Inventory\",\n"
			+ "            \"Process Refund (if payment was completed)\",\n"
			+ "            \"Close Order\"\n"
			+ "        ]\n"
			+ "    },\n"
			+ "    {\n"
			+ "        \"state\": \"Order Closed\",\n"
			+ "        \"transitions\": [],\n"
			+ "        \"actions\": [\n"
			+ "            \"Finalize All Records\",\n"
			+ "            \"Archive Order Details\",\n"
			+ "            \"Generate Order Closure Report\"\n"
			+ "        ]\n"
			+ "    }\n"
			+ "]\n"
			+ "Provide only the JSON as requested in the output format without any explanation of surrounding text";

    /**
     * Workflow template used by getWorkflowDetailsPrompt when no images and no file content are
     * given; its slots take the %d workflow count, the description and the schema. Each requested
     * row is a nine-string array: title, description, form, workflow type, action, form event,
     * sub-event, date field and repeat interval, with inapplicable positions left as empty strings
     * as in the examples.
     */
    private static final String GENERATE_WORKFLOW_PROMPT = "<task>\n"
    		+ "Generate %d structured workflows based on the provided App Description, App Schema, and Workflow Description, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose \n\n"
    		+ "REQUIREMENTS:\n"
    		+ "	1. Generate workflows using supported Workflow Specifications workflow types, events, actions, and intervals\n"
    		+ "	2. Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
    		+ "	3. Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
    		+ "	4. For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
    		+ "	5. Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n"
    		+ "	6. Output MUST follow exact output_format JSON array structure\n"
    		+ "	7. NO additional text/explanation\n"
    		+ "	8. STRICTLY return ONLY 4 workflows, not more.\n"
    		+ "\nWorkflow Specifications:\n"
    		+ "Workflow Types:\n"
    		+ "	- Form Workflow: Triggered by activity on a form.\n"
    		+ "	- Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
    		+ "	- Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n"
    		+ "\nForm Workflow Events:\n"
    		+ "	- created: Triggered when a new record is created in the form.\n"
    		+ "	- edited: Triggered when an existing record is edited in the form.\n"
    		+ "	- deleted: Triggered when an existing record is deleted in the form.\n"
    		+ "	- created or edited: Triggered when a record is created or edited.\n"
    		+ "\nForm Workflow Sub-Events:\n"
    		+ "	- Load: Triggered on form load (supported for created, edited).\n"
    		+ "	- Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
    		+ "	- Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
    		+ "	- User Input: Triggered on user input for a field (supported for created, edited).\n"
    		+ "	- Update: Triggered on updating a field (supported for edited).\n"
    		+ "\nRepeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
    		+ "	- Once, Daily, Weekly, Monthly, Yearly\n"
    		+ "\nSupported Actions:\n"
    		+ "	- send_email: Send emails to one or multiple recipients.\n"
    		+ "	- send_notification: Send notifications to recipients via web or mobile apps.\n"
    		+ "	- cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
    		+ "	- open_url: Open form, report, or any URL.\n"
    		+ "	- hide_field: Hide a specific field based on user input.\n"
    		+ "	- show_field: Show a specific field based on user input.\n"
    		+ "	- enable_field: Enable a specific field based on user input.\n"
    		+ "	- disable_field: Disable a specific field based on user input.\n"
    		+ "	- set_field_value: Automatically set a field's value.\n"
    		+ "</task>\n"
    		+ "\n<app_description>"
    		+ "\n	%s"
    		+ "\n</app_description>"
    		+ "\n<app_schema>" 
    		+ "\n	%s"
    		+ "\n</app_schema>"
    		+ "\n\n<output_format>" 
    		+ "\n	[\n"
    		+ "	[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
    		+ "	]"
    		+ "\n</output_format>"
    		+ "\n\n<example_output>"
    		+ "\n	[\n"
    		+ "	[\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n"
    		+ "	[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n"
    		+ "	[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n"
    		+ "	[\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n"
    		+ "	[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n"
    		+ "	[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n"
    		+ "	[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n"
    		+ "	[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n"
    		+ "	[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n"
    		+ "	[\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n"
    		+ "	]"
    		+ "\n</example_output>";
	
	/**
	 * Protected, so instances are created from this package or from a subclass. LLMType.ZIA is
	 * handed to the parent constructor, and the llmType field read by new Chat(this.llmType) in
	 * the methods below is inherited.
	 */
	protected ZiaPromptProviderImpl () {
        super(LLMType.ZIA);
    }
	
	/**
	 * Single-input variant: fills SUGGEST_APP_NAME with the description and returns a chat holding
	 * one user message, added with the two-argument addMessage and no explicit message type. A
	 * null description is written into the prompt as the text null by String.format.
	 */
	@Override
    public Chat getSuggestedAppName(String appDescription) {
        Chat chat = new Chat(this.llmType);
        String prompt = String.format(SUGGEST_APP_NAME, appDescription);
        chat.addMessage(USER, prompt);
        return chat;
    }
	
	/**
	 * Picks the lead-in phrase and input block by source: a non-empty image list wins, then file
	 * content, then the description alone. For example, an image list plus the description Track
	 * leave requests produces the image-and-description lead-in followed by that description in
	 * triple quotes; file content without a description produces a block that starts at its File
	 * Content heading, because an empty string fills the description slot of
	 * APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT.
	 */
	@Override
	public Chat getSuggestedAppName(String appDescription, List<AppImage> images, String fileContent) {
		// The chat comes from the inherited getChatInstance, which receives the same image list
		// that the branch below tests.
		Chat chat = getChatInstance(images);
		String prompt;
		// A null list and an empty list both fall through to the file-content test.
		if (images != null && !images.isEmpty()) {
			if (Util.isNotEmpty(appDescription)) {
				prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given Image and App description below",
	                    String.format(APP_DESCRIPTION_INPUT, appDescription));
			} else {
				// Images without a description: the second slot gets an empty string, so the
				// prompt goes from the lead-in straight to the naming and format instructions with
				// no input block.
				prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given Image",
	                    "");
			}
		} else if (Util.isNotEmpty(fileContent)) {
			// File content with a description: the description block is formatted first and then
			// becomes the first slot of the file block, so the description precedes the file text.
			if (Util.isNotEmpty(appDescription)) {
				prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given File Content and App description below",
	                    String.format(APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT, String.format(APP_DESCRIPTION_INPUT, appDescription), fileContent));
			}else {
				prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given File Content",
	                    String.format(APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT, "", fileContent));
			}
		} else {
			// Reached when there are no images and the file content fails Util.isNotEmpty; the
			// description is inserted as given, and a null one is written as the text null.
			prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given App description below",
                    String.format(APP_DESCRIPTION_INPUT, appDescription));
		}
		// Unlike the single-input overload, the message is added with an explicit TEXT type.
		chat.addMessage(USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}
    
    
    /**
     * Asks for more use cases beyond those already chosen. A non-null notPreferredUseCases list,
     * even an empty one, selects the four-slot template; null selects a shorter inline prompt that
     * only excludes the preferred list. When isNewPrompt is true the chat is pinned to
     * ZLABS_QWEN_2_5; otherwise this method sets no model.
     */
    @Override
    public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases, boolean isNewPrompt) {
    	// Builds the count phrase: 1 gives 1 more use case and 3 gives 3 more use cases, while 0
    	// or a negative value keeps the singular form, as in 0 more use case, because only values
    	// above 1 get the plural s.
    	String noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if (numberOfUseCases > 1) {
            noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
        }
        
        String prompt = "";
        if (notPreferredUseCases != null) {
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT,
                    noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
                    UseCase.convertUseCasesToJSON(notPreferredUseCases));
        }
        else {
        	// Three-slot inline prompt: count phrase, description and the preferred use cases as
        	// JSON; it has no not-preferred section, and it asks for the same
        	// heading-to-description JSON array as the template.
        	prompt = String.format("For the given App description below. "
                    + "provide %s with a heading and a one line description in the following format. "
                    + "Ensure the provided use cases are not in the Preferred Use Cases given below. "
                    + "\n\nApp Description:\n\"\"\"\n" + "%s" + " \n\"\"\"" + "\n" + "Preferred Use Cases:\n\"\"\"\n"
                    + "%s" + "\n\"\"\"" + "\n\n" + "Desired Format in JSON:" + "\n"
                    + "[{\"<heading>\" : \"<description>\"}]" + "\n\n" + "Example Output:" + "\n"
                    + "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
                    + "Provide only the output in the desired format.",
                    noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
		}
	
        Chat chat = new Chat(this.llmType);
        chat.addMessage(USER, prompt);
        if (isNewPrompt) {
        	// The model override applies only to this chat; the prompt text is identical whether
        	// or not it is set.
        	chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		}
		return chat;
	}
    
    /**
     * Evaluation variant with the same count phrase and list handling as addNUseCasesPrompt but no
     * model override. With a not-preferred list it sends a system message first and the four-slot
     * user prompt second; with null it sends only a user prompt, worded to ask for the desired
     * JSON format.
     */
    @Override
    public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
            List<UseCase> notPreferredUseCases) {
    	Chat chat = new Chat(this.llmType);
    	String noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if (numberOfUseCases > 1) {
            noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
        }
        if (notPreferredUseCases != null) {
            String prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT,
                    noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
                    UseCase.convertUseCasesToJSON(notPreferredUseCases));
            // The system message reuses the count phrase so it states the same number as the user
            // prompt, and it is added first so the conversation opens with it.
            String systemPrompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_SYSTEM_PROMPT, noOfUseCasesSubStr);
            chat.addMessage(Chat.ROLE.SYSTEM, systemPrompt);
            chat.addMessage(USER, prompt);
        }
        else {
        	String prompt = String.format("For the given App description below. "
                    + "provide %s with a heading and a one line description in the following desired JSON format. "
                    + "Ensure the provided use cases are not in the Preferred Use Cases given below. "
                    + "\n\nApp Description:\n\"\"\"\n" + "%s" + " \n\"\"\"" + "\n" + "Preferred Use Cases:\n\"\"\"\n"
                    + "%s" + "\n\"\"\"" + "\n\n" + "Desired Format in JSON:" + "\n"
                    + "[{\"<heading>\" : \"<description>\"}]" + "\n\n" + "Example Output:" + "\n"
                    + "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
                    noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
            chat.addMessage(USER, prompt);
		}
		return chat;
	}

    
    
    /**
     * Returns the filled prompt text rather than a Chat, so message wrapping and model choice
     * happen outside this method.
     */
    @Override
    public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription) {
    	return String.format(ADD_CUSTOM_USE_CASE_PROMPT, appDescription, customUseCaseDescription);
	}

    /**
     * Returns the schema prompt as a plain string built from APP_SCHEMA_GENERATION_PROMPT_TYPE_5,
     * with the per-form field count, the description and the use cases converted by
     * UseCase.convertUseCasesToJSON.
     */
    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription,
            List<UseCase> modifiedNotPreferredUseCases, java.util.List<AppImage> images, int noOfFieldsPerForm) {
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_5, noOfFieldsPerForm, appDescription,
                UseCase.convertUseCasesToJSON(modifiedNotPreferredUseCases), noOfFieldsPerForm);
    }

    /*
     * Builds the prompt that recommends additional fields for the given form, listing the other forms of the app as existing tables.
     */
    @Override
    public Chat getRecommendFormFieldsPrompt(App app, String recommendFieldsFormName,
            List<String> notPreferredFields, int noOfFieldsToRecommend) {

        // The converted table name is used in both messages and in the schema rendering, so the
        // model sees one spelling of the table throughout.
        String recFieldsFormNameInSnakeCase = Util.convertToSnakeCase(recommendFieldsFormName);
        // Renders the target form through the inherited constructFormSchemaInCustomFormat, given
        // both the original and the converted names; the result fills the last slot of the user
        // prompt, just above the example tables.
        String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName,
                recFieldsFormNameInSnakeCase);
        // Builds the existing-tables string as the converted app name, an opening parenthesis, the
        // comma-joined form names and a closing parenthesis. If the app name converts to hr_portal
        // and the forms are Employee and Leave, the result is hr_portal(Employee,Leave); with no
        // forms it is hr_portal(). Form names are joined as they are, without conversion.
        String existingFormsInSchema = app.getFormNames().stream()
                .collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));

        // A null notPreferredFields becomes an empty string, so the Not Preferred Columns section
        // is present but blank rather than showing null.
        String recommendFieldsPrompt = String.format(RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT,
                noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,
                notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema,
                formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,
                recFieldsFormNameInSnakeCase);

        // The system message with the naming rules is added before the user prompt, so the chat
        // opens with the rules and ends with the request.
        Chat chat = new Chat(this.llmType);
        chat.addMessage(Chat.ROLE.SYSTEM,
                String.format(RECOMMEND_FIELDS_SYSTEM_PROMPT, recFieldsFormNameInSnakeCase));
        chat.addMessage(USER, recommendFieldsPrompt);
        return chat;
    }
    
	/**
	 * Builds a two-message chat asking for five CSV rows for one form. Only fields accepted by
	 * Util.isDataGeneratedByAI appear in the column list, the system message depends on whether a
	 * description is present, and today's date is supplied so generated dates can be anchored to
	 * it. The row count 5 is written as a literal in each system-message branch and twice in the
	 * user message, so changing it means changing every occurrence.
	 */
	@Override
	public Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String appName, String appDescription) throws Exception {
        String formName = form.getFormName();
        // Joins the kept fields with commas inside the form name followed by a colon and an
        // opening parenthesis, and a closing parenthesis. For a form named Student whose two kept
        // fields render as a and b the result is Student : (a,b); if no field is kept it is
        // Student : ().
        String formInfo = form.getFields().stream().filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
				.map(PromptProviderImpl::getFieldNameWithDatatype)
				.collect(Collectors.joining(",", formName + " : (", ")"));
        Chat chat = new Chat(this.llmType);
        // LocalDate.now() reads the system clock in the default time zone, so the date sent is the
        // server's date, not necessarily the user's.
        LocalDate currentDate = LocalDate.now();
        // The pattern gives a two-digit day, a month abbreviation in the default locale and a
        // four-digit year, matching the dd-MMM-yyyy notation used in the user prompt's sample
        // input.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");
        // Both null and empty descriptions take the shorter system prompt that names only the app.
        if (appDescription != null && !appDescription.isEmpty()) {
        	chat.addMessage(Chat.ROLE.SYSTEM,
                    String.format(GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT, 5, appDescription, appName, currentDate.format(formatter)));
		}
        else {
        	 chat.addMessage(Chat.ROLE.SYSTEM,
                     String.format(GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT, 5, appName, currentDate.format(formatter)));
		}
        // Arguments follow the six placeholders of GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT in
        // order: count, form name, count, form name, column list, form name.
        chat.addMessage(USER, String.format(GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT,
                5, formName, 5, formName, formInfo, formName));
        return chat;
    }
	
    /**
     * Fills GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT with the limit and the description and
     * returns a chat holding that single user message; no system message or model is set.
     */
    @Override
    public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent, int limit) {

        // Create a new Chat instance to manage communication between user and AI
        // assistant
        Chat chat = new Chat(this.llmType);

        // Format the prompt using appDescription and the use case count limit
        String prompt = String.format(GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT, limit, appDescription);

        // Add the user's message containing the crafted prompt to the Chat
        chat.addMessage(USER, prompt);
        return chat;
    }
       

	/**
	 * Package-private helper that asks the model, in two steps, which integration modules fit the
	 * app. The first reply must be JSON with an industry string; any value other than empty or NA
	 * triggers a second request whose reply must hold a modules array, and each element's string
	 * form goes into the returned set. For example, a first reply of {"industry":"NA"} returns an
	 * empty set after a single request. Parse failures are rethrown as LLMResponseParseException
	 * of type INDUSTRY_INFO.
	 */
	Set<String> getIntegrationServices (String appDescription, List<UseCase> useCases, LLMRequest llmRequest, List<AppImage> appImages, String fileContent, JSONObject serviceApisJson) throws Exception {
		Set<String> services = new HashSet<>();
		Chat chat = getServiceSelectionPrompt(appDescription, useCases, null, appImages, fileContent, serviceApisJson);
		// This first send sits outside the try block, so a failure while sending it propagates
		// unchanged, whereas a failure in the second send below lands in the catch and is wrapped.
		LLMResponse llmResponse = llmRequest.send(chat);
		try {
			// Code fences are stripped by Util.removeTripleBackticks before JSONObject parses the
			// reply; getString throws if industry is absent, and that error is caught below.
			JSONObject jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
			String industry = jsonObject.getString("industry");
			// NA skips the second request, and the industry value itself is passed into the
			// module-selection prompt.
			if (industry != null && !industry.isEmpty() && !industry.equals("NA")) {
				// The inherited module-selection prompt receives the same inputs as the service
				// prompt plus the industry, and its reply replaces llmResponse, so the catch below
				// reports this reply rather than the first.
				chat = getModuleSelectionPrompt(appDescription, useCases, null, appImages, fileContent, serviceApisJson, industry);
				llmResponse = llmRequest.send(chat);
				JSONObject module = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
				jsonObject.put("modules", module.get("modules"));
				jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
				
				// The modules array is taken from the second reply; getJSONArray throws if it is
				// missing or not an array, and adding to a HashSet drops duplicate module names.
				JSONArray modules = jsonObject.getJSONArray("modules");
				modules.forEach(ex -> services.add(ex.toString()));
			}
			// Reached both after collecting modules and when the industry check skipped the second
			// request, in which case the set is empty.
			return services;
		} catch (Exception e) {
			// The wrapped exception records the exception text with its stack trace, every input
			// and the content of the reply received last, which is the module reply whenever the
			// second request ran.
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.INDUSTRY_INFO, e.toString() + Util.getStackTraces(e.getStackTrace()),
					appDescription, useCases.toString(), appImages.toString(), fileContent, serviceApisJson.toString(), llmResponse.getContent());
		}
	}
	
	/**
	 * Builds a chat asking for internal and external user roles as JSON. With images it asks for
	 * OCR and then roles drawn from the image and schema; with non-empty file content it includes
	 * that text and pins ZLABS_QWEN_2_5; otherwise it sends a shorter description-and-schema
	 * prompt with an inventory and tutoring example, also pinned to that model. The image branch
	 * sets no model here. In each branch the schema comes from constructAppSchemaInCustomFormat.
	 */
	@Override
	public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images, String fileContent) {
		Chat chat = getChatInstance(images); 
		if (images != null && !images.isEmpty()) {
			// Two slots: the one labelled Application Name receives appDescription and the second
			// the rendered schema.
			chat.addMessage(Chat.ROLE.USER, 
				    String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, "
				    		+ "analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\n"
				    		+ "Analyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, "
				    		+ "identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n"
				    		+ "**Role Definition Context:**  \n"
				    		+ "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n"
				    		+ "- Permission sets govern access to components (forms, fields, actions) within the application.\n"
				    		+ "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n"
				    		+ "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n"
				    		+ "**Role Details:**\n"
				    		+ "For each role:\n"
				    		+ "1. **Title**: Provide a concise role name reflecting its purpose.\n"
				    		+ "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n"
				    		+ "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n"
				    	    + "\n**Output Requirements:**\n"
				            + "- Provide at least 2-4 internal roles and 1-2 external roles.\n"
				    		+ "- Ensure distinct responsibilities for each role and avoid overlaps.\n"
				    		+ "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n"
				    		+ "\n**Application Details:**\n"
				    		+ "Application Name: %s\n"
				    		+ "Application Schema: %s\n\n"
				    		+ "**Output Format:**  \n"
				    		+ "Provide the output in the following JSON format, without any surrounding text or explanation:  \n"
				    		+ "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": "
				    		+ "\"Description summarizing the role's permissions \\n "
				    		+ "Key components of the app this role accesses \\n "
				    		+ "Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ "
				    		+ "{ \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n "
				    		+ "Key components of the app this role accesses \\n "
				    		+ "Specific tasks or responsibilities tied to the permission set\" }, ... ] }"
				    		+ "\n\n\n"
				    		+ "**Notes for Implementation:**  \n"
				    		+ "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n"
				    		+ "- Internal roles should reflect operational and administrative permissions.\n"
				    		+ "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n"
				    		+ "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context "
				    		+ "(application name and related schema elements).\n"
				    		+ "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. "
				            + "For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n"
				            + "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
				            appDescription, constructAppSchemaInCustomFormat(app)),
				    Chat.TYPE.TEXT);
		} else if (fileContent != null && !fileContent.isEmpty()) {
			// Reached only for non-empty file content; this prompt adds a third slot for the file
			// text under the application details.
			chat.addMessage(Chat.ROLE.USER, 
				    String.format("Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, "
				    		+ "identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n"
				    		+ "**Role Definition Context:**  \n"
				    		+ "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n"
				    		+ "- Permission sets govern access to components (forms, fields, actions) within the application.\n"
				    		+ "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n"
				    		+ "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n"
				    		+ "**Role Details:**\n"
				    		+ "For each role:\n"
				    		+ "1. **Title**: Provide a concise role name reflecting its purpose.\n"
				    		+ "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n"
				    		+ "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n"
					    	+ "\n**Output Requirements:**\n"
				            + "- Provide at least 2-4 internal roles and 1-2 external roles.\n"
					    	+ "- Ensure distinct responsibilities for each role and avoid overlaps.\n"
					    	+ "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n"
					    	+ "\n**Application Details:**\n"
				    		+ "Application Name: %s\n"
				    		+ "Application Schema: %s\n"
				    		+ "filecontent : %s\n\n"
				    		+ "**Output Format:**  \n"
				    		+ "Provide the output in the following JSON format, without any surrounding text or explanation:  \n"
				    		+ "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": "
				    		+ "\"Description summarizing the role's permissions \\n "
				    		+ "Key components of the app this role accesses \\n "
				    		+ "Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ "
				    		+ "{ \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n "
				    		+ "Key components of the app this role accesses \\n "
				    		+ "Specific tasks or responsibilities tied to the permission set\" }, ... ] }"
				    		+ "\n\n\n"
				    		+ "**Notes for Implementation:**  \n"
				    		+ "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n"
				    		+ "- Internal roles should reflect operational and administrative permissions.\n"
				    		+ "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n"
				    		+ "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context "
				    		+ "(application name and related schema elements).\n"
				    		+ "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. "
				            + "For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n"
				            + "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
				            appDescription, constructAppSchemaInCustomFormat(app), fileContent),
				    Chat.TYPE.TEXT);
			chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		}
		else {
			// Fallback for no images and no usable file content: two slots, description then
			// schema, and it asks for at least four internal roles and one or two external ones.
			chat.addMessage(Chat.ROLE.USER,
		                String.format("Based on the application description and schema, identify useful, key \"internal\" and \"external\" "
		                		+ "user roles of the app necessary to support its main functions. "
		                		+ "For each role, provide:\n"
		                		+ "    A concise title\n"
		                		+ " \t A one line description with 3 or 4 sentences, separated by new line character (\\n), summarizing essential responsibilities.\n"
		                		+ "Application Description : %s\n"
		                        + "Application Schema:\n\n\"\"\"\n%s\n\"\"\""
		                        + "\n\n"
		                        + "Example output:\n"
		                        + "{\n"
		                        + "    \"internal_users\": [\n"
		                        + "    {\n"
		                        + "      \"type\": \"Inventory Manager\",\n"
		                        + "      \"description\": \"Monitor stock levels across all warehouses \\n Create and manage purchase orders \\n Set and adjust reorder points for products\"\n"
		                        + "    },\n"
		                        + "    {\n"
		                        + "      \"type\": \"Purchasing Agent\",\n"
		                        + "      \"description\": \"Process purchase orders \\n Manage supplier relationships \\n Negotiate prices and terms with suppliers\"\n"
		                        + "    },\n"
		                        + "    {\n"
		                        + "      \"type\": \"Sales Associate\",\n"
		                        + "      \"description\": \"Check product availability \\n Process sales transactions \\n Request restocking for low inventory items\"\n"
		                        + "    }\n"
		                        + "  ],\n"
		                        + "  \"external_users\": [\n"
		                        + "    {\n"
		                        + "      \"type\": \"Student\",\n"
		                        + "      \"description\": \"Enroll in courses and programs \\nAttend scheduled appointments with tutors \\nProvide feedback on tutoring sessions\"\n"
		                        + "    },\n"
		                        + "    {\n"
		                        + "    \"type\": \"Parent\",\n"
		                        + "    \"description\": \"Monitor student progress and performance \\nCommunicate with coordinators and tutors \\nManage payments and appointments for students\"\n"
		                        + "    }\n"
		                        + "  ]\n"
		                        + "}\n"
		                        + "\n\nProvide roles corresponding the application description and schema above.\n"
		                        + "Ensure each role has distinct responsibilities and does not overlap significantly with others. \n"
		                        + "Provide at least 4 internal roles and 1 or 2 external roles, and only the output JSON without any surrounding text or explanation text.",
		                        appDescription, constructAppSchemaInCustomFormat(app)),
		            Chat.TYPE.TEXT);
			chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		}
		return chat;
	}
	
	/**
	 * Builds a chat asking for per-profile form permissions as JSON, keyed by profile name and
	 * then by form. The profiles are serialised once by the inherited getUserprofilesJSONObject
	 * and the form names are joined with a comma and a space; the prompt wording depends on
	 * images, then file content, then neither, and no branch here sets a model.
	 */
	@Override
	public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent) {
		Chat chat = getChatInstance(images); 
		JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
		// Images take precedence even when file content is also supplied.
		if (images != null && !images.isEmpty()) {
			chat.addMessage(Chat.ROLE.USER, 
					String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, "
							+ "analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\n"
							+ "Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. "
							+ "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. "
							+ "\n\n"
							+ "**Task:**\n"
							+ "1. Analyze the role descriptions to determine relevant responsibilities.\n"
							+ "2. Map permissions to forms based on form and tasks described in the roles.\n"
							+ "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n"
							+ "\n**Instructions:**\n"
							+ "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n"
							+ "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n"
							+ "3. Format the output strictly as JSON, adhering to the example format.\n"
							+ "4. Forms are case sensitive, retain its case and spelling\n\n"
							+ "**Permissions:**\n"
							+ "1. create - submit new entries via the form.\n"
							+ "2. view - view records created by the user.\n"
							+ "3. view_all - view all records created by all users.\n"
							+ "4. update - edit records created by the user.\n"
							+ "5. update_all - edit all records created by all users.\n"
							+ "6. delete - delete all records.\n"
							+ "7. import - bulk import records.\n"
							+ "8. export - bulk export records.\n"
							+ "9. no_access - no form access.\n"
							+ "10. full_access - all permissions listed above.\n"
							+ "\n**Inputs:**\n"
							+ "Application: %s\n"
							+ "User Profiles: %s\n"
							+ "Forms: %s\n"
							+ "\n**Output Format Example:**\n"
							+ "{ \n"
							+ "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n"
							+ "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n"
							+ "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n"
							+ "}\n"
							+ "\nOutput only the JSON in the specified format, without comments or explanations.",
							app.getAppName(), jsonObject, String.join(", ",app.getFormNames())),
					Chat.TYPE.TEXT);
		}else if (fileContent != null){
			// This branch tests only for null, so an empty file-content string still selects it
			// and fills the filecontent slot with nothing; it is also the one branch here that
			// adds its message without an explicit TEXT type.
			chat.addMessage(Chat.ROLE.USER, 
					String.format("Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. "
							+ "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. "
							+ "\n\n"
							+ "**Task:**\n"
							+ "1. Analyze the role descriptions to determine relevant responsibilities.\n"
							+ "2. Map permissions to forms based on form and tasks described in the roles.\n"
							+ "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n"
							+ "\n**Instructions:**\n"
							+ "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n"
							+ "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n"
							+ "3. Format the output strictly as JSON, adhering to the example format.\n"
							+ "4. Forms are case sensitive, retain its case and spelling\n\n"
							+ "**Permissions:**\n"
							+ "1. create - submit new entries via the form.\n"
							+ "2. view - view records created by the user.\n"
							+ "3. view_all - view all records created by all users.\n"
							+ "4. update - edit records created by the user.\n"
							+ "5. update_all - edit all records created by all users.\n"
							+ "6. delete - delete all records.\n"
							+ "7. import - bulk import records.\n"
							+ "8. export - bulk export records.\n"
							+ "9. no_access - no form access.\n"
							+ "10. full_access - all permissions listed above.\n"
							+ "\n**Inputs:**\n"
							+ "Application: %s\n"
							+ "User Profiles: %s\n"
							+ "Forms: %s\n"
							+ "filecontent: %s\n"
							+ "\n**Output Format Example:**\n"
							+ "{ \n"
							+ "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n"
							+ "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n"
							+ "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n"
							+ "}\n"
							+ "\nOutput only the JSON in the specified format, without comments or explanations.",
							app.getAppName(), jsonObject, String.join(", ",app.getFormNames()), fileContent));

		}
		else {
			// Plain variant with three slots: app name, profile JSON and the form list.
			chat.addMessage(Chat.ROLE.USER, 
					String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. "
							+ "Analyze all inputs to determine permissions that align with each profile's responsibilities.\n"
							+ "\n**Task:**\n"
							+ "1. Analyze the role descriptions to determine relevant responsibilities.\n"
							+ "2. Map permissions to forms based on form and tasks described in the roles.\n"
							+ "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n"
							+ "\n**Instructions:**\n"
							+ "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n"
							+ "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n"
							+ "3. Format the output strictly as JSON, adhering to the example format.\n"
							+ "4. Forms are case sensitive, retain its case and spelling\n"
							+ "\n**Permissions:**\n"
							+ "1. create - submit new entries via the form.\n"
							+ "2. view - view records created by the user.\n"
							+ "3. view_all - view all records created by all users.\n"
							+ "4. update - edit records created by the user.\n"
							+ "5. update_all - edit all records created by all users.\n"
							+ "6. delete - delete all records.\n"
							+ "7. import - bulk import records.\n"
							+ "8. export - bulk export records.\n"
							+ "9. no_access - no form access.\n"
							+ "10. full_access - all permissions listed above.\n"
							+ "\n**Inputs:**\n"
							+ "Application: %s\n"
							+ "User Profiles: %s\n"
							+ "Forms: %s\n"
							+ "\n**Output Format Example:**\n"
							+ "{ \n"
							+ "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n"
							+ "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n"
							+ "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n"
							+ "}\n"
							+ "\nOutput only the JSON in the specified format, without comments or explanations.",
							app.getAppName(), jsonObject, String.join(", ",app.getFormNames())));
		}
		return chat;
	}
	
	/**
	 * Builds a chat asking for one or two blueprints from the whole app schema, which
	 * constructAppSchemaInCustomFormat renders into the template's only slot. The chat is created
	 * with getChatInstance(null) and pinned to ZLABS_QWEN_2_5.
	 */
	@Override
	public Chat generatePossibleBluePrints(App app, List<AppImage> images, String fileContent) {
		Chat chat = getChatInstance(null);
		// The StringJoiner is handed to String.format directly; %s calls its toString, which
		// yields the joined schema text.
		StringJoiner stringJoiner = constructAppSchemaInCustomFormat(app);
		chat.addMessage(Chat.ROLE.USER,
				String.format(GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT
				, stringJoiner), 
				Chat.TYPE.TEXT);
		chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		return chat;
	}

	/**
	 * Builds the state-machine prompt for one blueprint on one form: the form is rendered in the
	 * custom schema layout, the blueprint title and description fill the title - description slot,
	 * and the converted form name is given as the form whose new record starts the process. The
	 * chat is created with getChatInstance(null) and pinned to ZLABS_QWEN_2_5.
	 */
	@Override
	public Chat generateBluePrintProcess(App app, String formName, BluePrint bluePrint, List<AppImage> images, String fileContent) {
		Chat chat = getChatInstance(null);
		// The joiner receives a single element, so its toString is that element alone and the
		// newline delimiter does not appear.
		StringJoiner formSchema = new StringJoiner("\n");
		String formNameInSnakeCase = Util.convertToSnakeCase(formName);
		formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));
		chat.addMessage(Chat.ROLE.USER,
				String.format(GENERATE_BLUE_PRINT_PROCESS,
						formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase),
				Chat.TYPE.TEXT);
		chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		return chat;
	}

	/**
	 * Builds a workflow-suggestion chat. A non-empty image list selects an OCR-aware prompt with
	 * no model override; non-null file content selects a prompt that also embeds that text;
	 * otherwise GENERATE_WORKFLOW_PROMPT is used. The last two branches pin ZLABS_QWEN_2_5. Each
	 * variant asks for rows of nine strings and receives the count, the description and the
	 * rendered schema.
	 */
	@Override
	public Chat getWorkflowDetailsPrompt(App app, String appDescription, int noOfWorkflows, List<AppImage> images, String fileContent) {
		Chat chat = getChatInstance(images); 
		if (images != null && !images.isEmpty()) {
			// The workflow count fills a %s slot here rather than %d; String.format prints the int
			// the same way either way, so 4 becomes 4.
			chat.addMessage(Chat.ROLE.USER,
					String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, "
							+ "analyze the extracted text along with the App Description and App Schema to suggest workflows. DO NOT include OCR Text in output.\n"
							+ "Analyze the given image and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given Image, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n"
							+ "\nWorkflow Specifications:\n"
							+ "\nWorkflow Types:\n"
							+ "    - Form Workflow: Triggered by activity on a form.\n"
							+ "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
							+ "    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n"
							+ "\nForm Workflow Events:\n"
							+ "    - created: Triggered when a new record is created in the form.\n"
							+ "    - edited: Triggered when an existing record is edited in the form.\n"
							+ "    - deleted: Triggered when an existing record is deleted in the form.\n"
							+ "    - created or edited: Triggered when a record is created or edited.\n"
							+ "\nForm Workflow Sub-Events:\n"
							+ "    - Load: Triggered on form load (supported for created, edited).\n"
							+ "    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
							+ "    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
							+ "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
							+ "    - Update: Triggered on updating a field (supported for edited).\n"
							+ "\nRepeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
							+ "    - Once, Daily, Weekly, Monthly, Yearly\n"
							+ "\nSupported Actions:\n"
							+ "    - send_email: Send emails to one or multiple recipients.\n"
							+ "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
							+ "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
							+ "    - open_url: Open form, report, or any URL.\n"
							+ "    - hide_field: Hide a specific field based on user input.\n"
							+ "    - show_field: Show a specific field based on user input.\n"
							+ "    - enable_field: Enable a specific field based on user input.\n"
							+ "    - disable_field: Disable a specific field based on user input.\n"
							+ "    - set_field_value: Automatically set a field's value.\n"
							+ "\nInputs:\n"
							+ "    App Description:\n"
							+ "    %s\n"
							+ "    App Schema:\n"
							+ "    \"\"\"\n"
							+ "    %s\n"
							+ "\"\"\"\n"
							+ "\nOutput Format:\n"
							+ "    Output should be a JSON array of workflows, each adhering to this format:    \n"
							+ "    [\n"
							+ "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
							+ "    ]\n"
							+ "\nExample Output:\n"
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
							+ "    ]\n"
							+ "\nGuidelines:\n"
							+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
							+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
							+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
							+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
							+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n",
							noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app)),
					Chat.TYPE.TEXT);
		}	else if (fileContent != null) {
			// Checked only for null, so an empty string still lands here; the file text fills a
			// fourth slot after the schema.
			chat.addMessage(Chat.ROLE.USER,
					String.format("Analyze the given filecontent and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given filecontent, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n"
							+ "\nWorkflow Specifications:\n"
							+ "\nWorkflow Types:\n"
							+ "    - Form Workflow: Triggered by activity on a form.\n"
							+ "    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n"
							+ "    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n"
							+ "\nForm Workflow Events:\n"
							+ "    - created: Triggered when a new record is created in the form.\n"
							+ "    - edited: Triggered when an existing record is edited in the form.\n"
							+ "    - deleted: Triggered when an existing record is deleted in the form.\n"
							+ "    - created or edited: Triggered when a record is created or edited.\n"
							+ "\nForm Workflow Sub-Events:\n"
							+ "    - Load: Triggered on form load (supported for created, edited).\n"
							+ "    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n"
							+ "    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n"
							+ "    - User Input: Triggered on user input for a field (supported for created, edited).\n"
							+ "    - Update: Triggered on updating a field (supported for edited).\n"
							+ "\nRepeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n"
							+ "    - Once, Daily, Weekly, Monthly, Yearly\n"
							+ "\nSupported Actions:\n"
							+ "    - send_email: Send emails to one or multiple recipients.\n"
							+ "    - send_notification: Send notifications to recipients via web or mobile apps.\n"
							+ "    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n"
							+ "    - open_url: Open form, report, or any URL.\n"
							+ "    - hide_field: Hide a specific field based on user input.\n"
							+ "    - show_field: Show a specific field based on user input.\n"
							+ "    - enable_field: Enable a specific field based on user input.\n"
							+ "    - disable_field: Disable a specific field based on user input.\n"
							+ "    - set_field_value: Automatically set a field's value.\n"
							+ "\nInputs:\n"
							+ "    App Description:\n"
							+ "    %s\n"
							+ "    App Schema:\n"
							+ "    \"\"\"\n"
							+ "    %s\n"
							+ "	\"\"\"\n"
							+ "	filecontent:\n"
							+ "	%s\n"
							+ "\nOutput Format:\n"
							+ "    Output should be a JSON array of workflows, each adhering to this format:    \n"
							+ "    [\n"
							+ "    [\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n"
							+ "    ]\n"
							+ "\nExample Output:\n"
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
							+ "    ]\n"
							+ "\nGuidelines:\n"
							+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
							+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
							+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
							+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
							+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n",
							noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app), fileContent),
					Chat.TYPE.TEXT);
			chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		} else {
			// The default path uses the shared template, whose slots are count, description and
			// schema, in that order.
			chat.addMessage(Chat.ROLE.USER,
					String.format(GENERATE_WORKFLOW_PROMPT, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
			chat.setModel(Model.ZLABS_QWEN_2_5.getModelName());
		}
		return chat;
	}

}
