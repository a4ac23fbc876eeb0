/*
 * Builds the chat requests that drive an LLM through designing a low-code application: an app
 * name, use cases, a database schema in a bracketed text format, synthetic rows, extra fields,
 * user roles, permission sets, blueprint processes and workflows. Most methods choose one prompt
 * template based on which inputs are present, fill its placeholders with String.format, and wrap
 * the text as messages in a Chat. Several methods check images first, then file content, then a
 * plain description. Some add a system message before the user message, and several pin a model
 * name. The templates are static constants or inline literals, and the methods share no mutable
 * state, only the llmType given to the parent constructor and inherited helpers that render
 * schemas and profiles. getIntegrationServices is the one method that calls the model itself: it
 * makes two dependent requests and collects the module names from the second answer into a set of
 * the kind getAppSchemaPrompt accepts.
 */
package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Chat.ROLE;
import com.zoho.llm_interface.bean.Chat.TYPE;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.util.Util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the parent's prompt builders for LLMType.ZIA. The helpers it calls unqualified come
 * from PromptProviderImpl or its own parents: getChatInstance, constructFormSchemaInCustomFormat,
 * constructAppSchemaInCustomFormat, constructIntegrationMetaInAppSchemaFormat,
 * getUserprofilesJSONObject, getServiceSelectionPrompt and getModuleSelectionPrompt. Every
 * template that passes through String.format must write a literal percent sign as %%. A lone %
 * followed by an unexpected character makes String.format throw at call time, not at class load,
 * so a bad edit shows up only when that prompt is built.
 */
public class ZiaPromptProviderImpl extends PromptProviderImpl
{
    private static final Logger LOGGER = Logger.getLogger(ZiaPromptProviderImpl.class.getName());
    /**
     * Has a single %s, which getSuggestedAppName fills with the raw description inside triple
     * quotes. The model is asked for one JSON object with a name key. The example input and output
     * sit between the description and a closing instruction line, so the last words the model
     * reads restate that only the given description counts.
     */
    private static final String SUGGEST_APP_NAME =
            "For the given App description below\n" +
            "Suggest application name in the format given below\n" +
            "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n Provide only the output without any surrounding or explanation text. \n" +
            "Desired Format in JSON: \n" +
            "{\"name\" : \"<app name>\"}\n\n" +
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Eg: \n" +
            "Input:\n" +
            "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
            "Output:\n" +
            "{\"name\": \"Employee Onboarding\"}\n" +
            "###Instruction : Suggest the application name only for the App Description provided.";
    /**
     * Shape of the app-name answer as a standalone fragment. It holds braces and angle brackets
     * but no percent sign, so it can be concatenated into a format template or passed as an
     * argument without escaping.
     */
    private static final String APPLICATION_NAME_FORMAT = "{\"name\" : \"<app name>\"}\n";
    /**
     * Sample answer in the APPLICATION_NAME_FORMAT shape. SUGGEST_APP_NAME_NEW spells the same
     * example text inline instead of concatenating this constant, so a change here does not reach
     * that template.
     */
    private static final String APPLICATION_NAME_EXAMPLE =  "{\"name\": \"Employee Onboarding\"}\n";
    /**
     * Has two %s slots. The first is a lead-in phrase that opens the first sentence, and the
     * second is a preformatted input block placed after the format block and before the example
     * output. For example, the lead-in "For the given Image" produces "For the given Image,
     * Suggest application name ...", so callers pass the phrase without a trailing comma. An empty
     * second slot leaves the format block directly followed by the example.
     */
    private static final String SUGGEST_APP_NAME_NEW =
            "%s, Suggest application name in the format given below\n" +
            "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n\n" +
            "Desired Format in JSON: \n" +
            "{\"name\" : \"<app name>\"}\n\n" +
            "%s\n" +
            "Output:\n" +
            "{\"name\": \"Employee Onboarding\"}\n\n" +
            "Provide only the JSON as requested in the output format without any explanation or surrounding text.";
    /**
     * Fills %d with the number of use cases, then %s with the description, in that order;
     * getSuggestedUseCasesListPrompt passes limit and appDescription. The answer is requested as a
     * JSON array of single-key objects mapping a heading to a one-line description. The three-item
     * example matches that shape.
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT =
            "For the given App description below\n" +
            "Suggest %d unique use cases with a heading and a one line description in the format given below.\n" +
            "Provide only the output without any surrounding or explanation text.Desired Format in JSON: \n" +
            "[{\"<heading>\" : \"<description>\"}]\n" +
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Eg: \n" +
            "Input:\n" +
            "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
            "Output:\n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n";
    /**
     * Has a single %s for the count phrase, such as "2 more use cases". addNUseCasesPromptEval
     * sends this as the system message ahead of the five-slot user prompt, so both messages name
     * the same count.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_SYSTEM_PROMPT = "For the given App description below. Provide %s with a heading and a one line description in the following output format.Ensure that the output format is same as the desired output format.";
    /**
     * Has five %s slots, in order: count phrase, app description, preferred use cases,
     * not-preferred use cases and language. Both use-case lists arrive already converted by
     * UseCase.convertUseCasesToJSON and are embedded between triple quotes as returned. The
     * language line comes after the example output, and the final instruction line still closes
     * the prompt, so the format reminder is the last thing the model reads.
     */
    private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT =
            "For the given App description below. Provide %s with a heading and a one line description in the following output format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. Provide only the output without any surrounding or explanation text within the square braces. \n\n" +
            "App Description:\n" +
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
            "Desired Output Format (List of JSON) :\n" +
            "[{\"<heading>\" : \"<description>\"},{\"<heading>\" : \"<description>\"},..]\n\n" +
            "Example Output:\n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
            "Provide the (<heading>,<description>) in the %s Language.\n" +
            "###Instruction : Ensure that the output format is same as the desired output format.";
    /**
     * Has two %s slots: the app description, then the user's use-case text. The reply is one JSON
     * object that mixes the fixed boolean key isUseCaseRelevant with a single
     * heading-to-description pair. Whoever reads the answer must therefore separate that fixed key
     * from the variable heading key. The text ends at "Output:" so the model continues from there.
     */
    private static final String ADD_CUSTOM_USE_CASE_PROMPT =
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Use Case Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Validate whether the given Use Case Description is relevant to the App Description or not and fill the isUseCaseRelevant." +
            "Provide the description with a heading & the one line description in the desired JSON format given below.Provide only the output without any surrounding or explanation text." +
            "Desired Format in JSON:\n" +
            "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n\n" +
            "Example Output:\n" +
            "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}\n" +
            "Output:";
    /**
     * Placeholders in order: %d columns per table, %s app description, %s use cases. The output
     * format is "Schema: name;" followed by blocks of the form link_name[Display Name]{...} with
     * column lines carrying datatype, nullable flag, referenced table and cardinality. The example
     * omits most display names and optional parts, which shows the model that the bracketed parts
     * may be dropped. Each schema template carries its own literal copy of the datatype list, so
     * changing the allowed datatypes means editing every copy.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5 =
            "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables." +
            "Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n\n" +
            "App Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\n" +
            "Desired Output:\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n\n\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n" +
            "Do not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10. \n";
    /**
     * System message for synthetic data when no description is available. Its slots are %d rows,
     * %s app name (used as the schema name) and %s today's date.
     * getGenerateSyntheticDataByDatatypePrompt fills them with 5, the app name and the formatted
     * current date.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema. \n" +
        "Ensure that the provided synthetic data is aligned with today's date, which is %s.";
    /**
     * System message used when a description exists. Its four slots, in order, take the row count,
     * the application description, the schema name and the date.
     * getGenerateSyntheticDataByDatatypePrompt passes 5, appDescription, appName and the formatted
     * date.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application and its schema.\n" +
            "Application: %sSchema: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.";
    /**
     * Has six placeholders: %d rows, %s table, %d rows again, %s table, %s column list and %s
     * table. The row count and table name are repeated so the model is reminded of both before and
     * after the sample. The sample input shows the column-list syntax expected in the Input slot:
     * quoted name, bracketed type, and braces for date patterns or enum values. The sample output
     * shows quoted CSV with a header row, which is the reply shape to parse.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT  = "Generate %d rows of synthetic data in CSV format for the following columns of %s Table. \n\n" +
                    "Refrain from providing anything apart from %d rows of data. Provide the table data only for the %s Table requested in the Input. For text type of columns, generate only 6-7 words. Provide only the output table without any surrounding or explanation text.\n\n" +
                    "Desired Output Format:\nCSV\n\n" +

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
                    "%s\n\n\n" +

                    "Provide the output table with only the requested columns.\n" +
                    "Output table for %s table:";
    /**
     * Has a single %s, the snake_case table name. getRecommendFormFieldsPrompt sends it as the
     * system message before the field-recommendation user prompt, so the naming rules apply to the
     * columns that prompt asks for.
     */
    private static final String RECOMMEND_FIELDS_SYSTEM_PROMPT =  "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. \n" +
            "Provide the column name precisely in two words. \n Ensure that the provided column names are unique, concise & individually without any repeatable or common prefix. \n" +
            "Avoid repetitive or overly verbose column names. \n" +
            "Avoid nested dependencies beyond one level. \n" +
            "Ensure each column is distinct and relevant. \n" +
            "Include all necessary columns for the table without excessive repetition. \n" +
            "If the column's datatype is picklist, provide (2-10) meaningful choice values.";

    /**
     * Has five placeholders: %d columns to add, %s table name, %s comma-joined not-preferred
     * column names, %s existing-tables line, and %s current form schema placed just before the
     * example tables. Unlike the schema-generation templates, its datatype list also allows
     * file_upload, image, signature, audio and video. The before-and-after example tables show a
     * full table block being returned, not just the new columns.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = "Provide %d more unique & meaningful columns for the %s Table, " +
            "Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. \n\n\n" +
            "Not Preferred Columns:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "Existing Tables in the Schema:\n" +
            "%s\n\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n" +
            "Desired Output Format:\n" +
            "\"\"\"\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n\n" +
            "%s\n\n" +
            "Example Table:\n" +
            "\"\"\"\n" +
            "employee[Employee]{\n" +
            "id[Id](number),\n" +
            "name[Name](person_name),\n" +
            "}\n" +
            "\"\"\"\n\n" +
            "Example Table after Additional Columns:\n" +
            "\"\"\"\n" +
            "employee_info[Employee Info]{\n" +
            "id[Id](number),\n" +
            "name[Name](person_name),\n" +
            "email[Email](email),\n" +
            "address[Address](address),\n" +
            "phone_number[Phone Number](phone_number),\n" +
            "date_of_birth[Date Of Birth](date),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](lookup[department_name],No,department,many_to_one),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "\"\"\"\n\n" +
            "Provide only the output table without any surrounding or explanation text strictly.";

    // Use cases
    private static final String USECASES_SYSTEM_PROMPT = "You are a JSON output generator. Return only properly formatted JSON matching the exact structure in the example. Validate syntax before responding. Ensure the JSON output is complete and not truncated.";
    /**
     * Shared requirement lines that are concatenated at class load into
     * GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_NEW and GENERATE_USE_CASES_BY_FILE_PROMPT. Both
     * of those are format templates, so any percent sign added here must be written as %%.
     */
    private static final String USECASES_REQUIRMENTS = "REQUIREMENTS:\n" +
            "1. Exclude any reporting-related details or use cases.\n" +
            "2. Output MUST follow exact output_format JSON structure\n" +
            "3. No additional text/explanation\n" +
            "5. Ensure valid JSON syntax (no trailing commas)\n";
    /**
     * Answer shape for use cases: a JSON array of single-key objects, heading to description. It
     * is concatenated into both use-case templates that use the shared fragments, so editing it
     * changes both at once.
     */
    private static final String USECASES_OUTPUT_FORMAT = "[{\"<heading>\" : \"<description>\"}]\n";
    /**
     * Contains its own %s, so it is used in two ways. It can be formatted alone to produce a
     * labelled description block, as getSuggestedAppName does. It can also be concatenated into
     * GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_NEW, where its %s becomes that template's
     * second placeholder.
     */
    private static final String APP_DESCRIPTION_INPUT = "Application Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n";
    /**
     * The first %s takes an already formatted description block, or an empty string, and sits
     * directly before the "File Content:" header. The second %s takes the file text. With an empty
     * first argument the result starts straight at "File Content:", which gives the file-only
     * input that getSuggestedAppName needs when no description exists.
     */
    private static final String APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT = "%s" +
            "File Content:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n";
    /**
     * Three-item sample answer shared by concatenation. It contains no percent sign, so
     * String.format leaves it unchanged in any template that includes it.
     */
    private static final String USECASES_EXAMPLE = "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n";
    /**
     * Assembled from the shared fragments at class load. Its placeholders are the %d count in the
     * task line and the %s contributed by APP_DESCRIPTION_INPUT, so it is filled as
     * format(template, count, description).
     */
    private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_NEW =
            "<task>\n" +
            "Generate %d use cases based on app description\n\n"+
            USECASES_REQUIRMENTS +
            "</task>\n" +
            "\n" +
            APP_DESCRIPTION_INPUT +
            "\n" +
            "Desired Format in JSON: \n" +
            USECASES_OUTPUT_FORMAT +
            "\nEg: \n" +
            USECASES_EXAMPLE +
            "Provide only the JSON as requested in the output format without any explanation or surrounding text."
            ;

    /**
     * Has a %d count in the task line and a %s description inside the app_description tag. The
     * shared requirements, output format and example follow by concatenation, so this template has
     * exactly those two placeholders.
     */
    private static final String GENERATE_USE_CASES_BY_FILE_PROMPT =
            "<task>\n" +
            "For the given App description below\n" +
            "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n\n"+
            USECASES_REQUIRMENTS +
            "</task>\n" +
            "<app_description>\n" +
            "%s\n" +
            "</app_description>\n" + "\n" +
            USECASES_OUTPUT_FORMAT + "\n" +
            USECASES_EXAMPLE
            ;

    /**
     * Comma list of features the platform already provides. GENERATE_USE_CASES_NEW includes it so
     * the model avoids use cases that only describe these features. It ends with a newline that
     * the template follows with another, which leaves a blank line before the instructions.
     */
    private static final String BUILT_IN_FUNCTIONALITIES = "Audit Fields, Reports, Workflows, Business Process Automations, Integrations, Notification, Email\n";

    /**
     * Numbered guidance concatenated into GENERATE_USE_CASES_NEW under its "Instructions :"
     * header. Point 3 refers to the built-in feature list that the template places just above it.
     */
    private static final String USECASE_INSTRUCTIONS = "1. Avoid Generic Scenarios: Prioritize industry-specific or domain-specific challenges\n" +
            "2. Create a use case that solves a real-world problem in the application\n" +
            "3. Built-in functionalities are already exist, so avoid defining use cases related to them\n";

    /**
     * Has three placeholders: a %s lead-in that opens the first sentence (for example "For the
     * given App description below"), the %d count, then a %s input block placed before the
     * example. This follows the same lead-in convention as SUGGEST_APP_NAME_NEW, so the lead-in
     * must not end in a comma.
     */
    private static final String GENERATE_USE_CASES = "%s, derive use cases to build an application and suggest ONLY %d unique use cases with a heading and a one line description in the format given below.\n\n" +
            "Desired Format in JSON: \n" +
            "[{\"<heading>\" : \"<description>\"}]\n\n" +
            "%s\n" +
            "Eg: \n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n\n" +
            "Provide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Uses the same slot order as GENERATE_USE_CASES: lead-in, count, then input block. The input
     * block goes under an "Input:" header that comes after the built-in feature list and the
     * instructions, and both of those are fixed at class load.
     */
    private static final String GENERATE_USE_CASES_NEW = "%s, derive use cases to build an application. Design %d practical business use cases with a heading and a one line description in the format given below. Focus only on application's core business logic and Avoid built-in Functionalities related use cases\n\n" +
            "Built In Functionalities: " + BUILT_IN_FUNCTIONALITIES + "\n" +
            "Instructions :\n" +
            USECASE_INSTRUCTIONS + "\n" +
            "Input:\n" +
            "%s\n" +
            "Desired Format in JSON: \n" +
            "[{\"<heading>\" : \"<description>\"}]\n\n" +
            "Eg: \n" +
            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n\n" +
            "Provide only the JSON as requested in the output format without any explanation or surrounding text.";

    /**
     * Rule fragment for new tables, with no placeholders. Its "5-10 fields" range matches the
     * column range asked for in the use-case addition template.
     */
    private static final String NEW_TABLE_CREATION_RULES = "For _new tables_:\n" +
            "\t- Create meaningful Display Name (e.g., \"Patient Records\")\n" +
            "\t- Define 5-10 fields per table\n";

    /**
     * Rule fragment that refers to the new_use_case and existing_schema tags. It reads correctly
     * only inside a template that defines those tags.
     */
    private static final String FINAL_SCHEMA_REQUIREMENTS = "**Final Schema Requirements:**\n" +
            "\t * The final output schema must contain:\n" +
            "\t * All new tables required by <new_use_case>.\n" +
            "\t * All tables from <existing_schema> that are not replaced by overlapping functionality.\n" +
            "\t * No duplicate tables (by name or equivalent structure).\n";

    /**
     * Column syntax, allowed datatypes and forbidden system and sensitive fields. It is appended
     * to both use-case schema edit templates, so they share one definition. Because it is
     * concatenated into format templates, it must stay free of bare percent signs.
     */
    private static final String FIELD_CREATION_RULES = "**Column Requirements:**\n" +
            "\t- Base Column: `<coulumn_name>(<type>)` (e.g., \"patient_name\")\n" +
            "\t- Relationships: `<column_name>(lookup[<parent_table_column>], <Yes/No>, <parent_table>, <cardinality>)`\n" +
            "\t- Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
            "\t- **Never include:**\n" +
            "\t\t* System fields: id, createdBy, updatedAt, etc\n" +
            "\t\t* Sensitive data fields: passwords, CVV, SSN, tokens, etc\n";

    /**
     * Lookup and cardinality rules appended to both use-case schema edit templates. It has no
     * placeholders and must stay without bare percent signs for the same reason as
     * FIELD_CREATION_RULES.
     */
    private static final String CONNECTION_RULES = "**Connection Rules:**\n" +
            "\t- All tables must connect via lookups (no dangling tables)\n" +
            "\t- Use business-friendly identifiers (name/text/code) for lookups.\n" +
            "\t- Cardinality must match use case requirements\n" +
            "\t- Use exact values for refer with tables\n";

    /**
     * Has four %s slots, in order: app description, new use case, existing use cases and existing
     * schema. FIELD_CREATION_RULES and CONNECTION_RULES follow the rules block. The answer is a
     * complete schema, not a list of changes, so the closing lines repeat that every existing
     * table must appear and duplicates must be removed. The existing schema should be passed in
     * the same Schema:/table{...} format the model is asked to return.
     */
    private static final String APP_SCHEMA_USECASE_ADDITION_PROMPT_WITHOUT_INTEG = 
        "Modify tables/columns/relationships in the existing app schema based on new use case. Retain existing valid schema components unrelated to new use case.\n" +
        "<app_description>\n" +
        "%s\n" +
        "</app_description>\n" +
        "\n" +
        "<new_use_case>\n" +
        "%s\n" +
        "</new_use_case>\n" +
        "\n" +
        "<existing_use_cases>\n" +
        "%s\n" +
        "</existing_use_cases>\n" +
        "\n" +
        "<existing_schema>\n" +
        "%s\n" +
        "</existing_schema>\n" +
        "\n" +
        "<output_format>\n" +
        "Schema: <schema_name>;\n" +
        "<table_link_name>[Table Display Name]{\n" +
        "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
        "</output_format>\n" +
        "\n" +
        "<rules>\n" +
        "\t- Implement ONLY changes explicitly required by <new_use_case>\n" +
        "\t- - **For additions:**\n" +
        "\t\t* Create ONLY specified new tables/columns\n" +
        "\t\t* Generate 5-10 columns per table\n" +
        "\t- **For removals:**\n" +
        "\t\t* Completely remove table block and all its references\n" +
        "\t- Ensure all new tables are connected via lookups\n" +
        "\t- Preserve ALL existing elements NOT mentioned in <new_use_case>\n" +
        "</rules>\n" +
        "\n" +
        FIELD_CREATION_RULES + "\n" +
        CONNECTION_RULES + "\n" +
        "All tables from the existing schema should be included in the output.\n" +
        "Please check the output schema for duplicate (by name or equivalent structure) tables and remove them.\n" +
        "Do not include any explanation or symbols like ** around table names.\n" +
        "Provide only the Updated Schema as output in the requested output_format without any explanation or surrounding text.";

    /**
     * Uses the same four-slot order as the addition template, with the second slot holding the
     * deleted use case. It has no output_format block of its own, and the column syntax the model
     * follows comes from the appended FIELD_CREATION_RULES.
     */
    private static final String APP_SCHEMA_USECASE_DELETION_PROMPT_WITHOUT_INTEG =
            "Remove tables/columns/relationships in the existing app schema based on deleted use case. Generate a updated database schema based on that.\n"+
            "<app_description>\n" +
            "%s\n" +
            "</app_description>\n" +
            "\n" +
            "<deleted_use_case>\n" +
            "%s\n" +
            "</deleted_use_case>\n" +
            "\n" +
            "<existing_use_cases>\n" +
            "%s\n" +
            "</existing_use_cases>\n" +
            "\n" +
            "<existing_schema>\n" +
            "%s\n" +
            "</existing_schema>\n" +
            "\n" +
            "<rules>\n" +
            "\t- Remove tables/columns/relationships tied **ONLY** to the deleted use case.\n" +
            "\t- Preserve ONLY tables/columns used by other use cases.\n" +
            "\t- Retain existing valid schema components unrelated to deleted use cases\n" +
            "</rules>\n" +
            FIELD_CREATION_RULES + "\n" +
            CONNECTION_RULES + "\n" +
            "Provide only the Updated Schema as output in the format without any explanation or surrounding text.";

    /**
     * Has three %s slots: app description, use cases, and the services list rendered as
     * IntegratedServiceName::IntegratedModuleName(fields). Unlike the other schema templates, it
     * adds the integrated_service_lookup datatype. Answers may therefore reference integrated
     * modules as integrated_service_lookup[service, module] instead of lookup[...], and a reader
     * of the answer must handle both forms.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG =
            "<Context> \n" +
            "For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as `created_at`, `updated_at`, `created_by`, and `updated_by`. The output must strictly follow the specified **output_format** without deviation. \n" +
            "</Context> \n" +
            "\n" +
            "<Rules>\n" +
            "\t1. The schema satisfies the provided use cases.\n" +
            "\t2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.\n" +
            "\t3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.\n" +
            "\t4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.\n" +
            "\t5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.\n" +
            "\t6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.\n" +
            "\t7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n" +
            "</rules>\n" +
            "\n" +
            "<app_description>\n" +
            "\t%s\n" +
            "</app_description>\n" +
            "\n" +
            "<use_cases>\n" +
            "%s\n" +
            "</use_cases>\n" +
            "\n" +
            "<column_datatype>\n" +
            "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]\n" +
            "</column_datatype>\n" +
            "\n" +
            "<Important_notes>\n" +
            "\t1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.\n" +
            "\t2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:\n" +
            "\t\t- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.\n" +
            "\t\t- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.\n" +
            "\t\t- Use integrated_service_lookup field type to reference integrated modules.\n" +
            "\t3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.\n" +
            "\t4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.\n" +
            "\t5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n" +
            "</Important_notes>\n" +
            "\n" +
            "<Integrated_services>\n" +
            "\tFormat:\n" +
            "\t\t<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
            "\n" +
            "\t**Services List:**\n" +
            "\t\t%s\n" +
            "</Integrated_services>\n" +
            "\n" +
            "<output_format>\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\n" +
            "</output_format>\n" +
            "\n" +
            "<example>\n" +
            "Schema: claim_management_system;\n" +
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
            "\n" +
            "Task_Management{\n" +
            "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
            "task_description(text),\n" +
            "assigned_to(text),\n" +
            "due_date(date),\n" +
            "task_status(picklist[Not Started,In Progress,Completed]),\n" +
            "priority(picklist[Low,Medium,High])\n" +
            "}\n" +
            "\n" +
            "Claim_Status_Tracking{\n" +
            "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
            "status_update(large_text),\n" +
            "update_date(datetime),\n" +
            "updated_by(text)\n" +
            "}\n" +
            "\n" +
            "Audit_Logging{\n" +
            "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
            "action_taken(text),\n" +
            "action_date(datetime),\n" +
            "performed_by(text)\n" +
            "}\n" +
            "\n" +
            "Customers{\n" +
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
            "}\n" +
            "</example>\n" +
            "\n" +
            "<Deliverables> \n" +
            "Based on the provided **App Description**, **Use Cases**, and **Integrated Services** list, provide the database schema without any explanation in the specified **output_format**. \n" +
            "Ensure the output strictly adheres to the format and rules outlined above. \n" +
            "</Deliverables>";
    /**
     * Has three %s slots: description, use cases and predefined tables. The predefined tables are
     * context only, since the prompt forbids repeating them. The answer should therefore hold only
     * new tables, which may reference the predefined ones through lookups.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_LATEST =
            "For the given **App description** and **Use Cases** below, generate a application name and generate a detailed application schema using provided instructions.\n" +
            "Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "\n" +
            "**Input Provided:**\n" +
            "- Application Description: %s\n" +
            "- Key Use Cases: %s\n" +
            "- Predefined Tables: \n" +
            "%s\n" +
            "\n" +
            "1. **Table Creation Rules:**\n" +
            "   - _Predefined tables_:\n" +
            "      1. **Predefined tables are already generated based on provided descriptions and use cases**\n" +
            "      2. **Do NOT include these tables in the output**, either verbatim or reformatted (e.g., simplified/expanded/restructured).  \n" +
            "      3. Use this tables only for lookup relations\n" +
            "   - For _new tables_:\n" +
            "      1. Create meaningful Display Name (e.g., \"\"patient_records\"\")\n" +
            "      2. Define 5-10 fields per table\n" +
            "   \n" +
            "2. **Field Requirements:**\n" +
            "   - Base field: `<column_name>(<type>)` (e.g., \"\"full_name\"\")\n" +
            "   - Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`\n" +
            "\t- Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
            "    - Do NOT redefine predefined table fields\n" +
            "    - **Never include:**\n" +
            "        * System fields: id, createdBy, updatedAt, etc\n" +
            "        * Sensitive datas: passwords, CVV, SSN, tokens\n" +
            "\n" +
            "3. **Connection Rules:**\n" +
            "   - All tables (new/predefined) can reference each other\n" +
            "   - Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier\n" +
            "   - Cardinality must match use case requirements\n" +
            "   - New tables must connect to predefined tables via lookups where applicable\n" +
            "   - Use exact values for refer with predefined tables\n" +
            "\n" +
            "**Output EXACTLY in this format:**\n" +
            "Schema: <schema_name>;\n" +
            "<table_link_name>[Table Display Name]{\n" +
            "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
            "\n" +
            "**Examples:**\n" +
            "employee{\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "employee_id(number),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "Performance[performance]{\n" +
            "Employee[employee](lookup[name],No, employee, many_to_one),\n" +
            "Evaluation Date[evaluation_date](date),\n" +
            "Performance Score[performance_score](number),\n" +
            "Feedback[feedback](large_text)\n" +
            "}\n" +
            "\n" +
            "**Validation Checklist:**\n" +
            "\t- New tables have 5-10 fields\n" +
            "\t- Names are application-specific and human-friendly\n" +
            "\t- No system/sensitive fields.\n" +
            "\t- Ensure every table has a text-type identifier for lookups\n" +
            "\t- Every table is connected to at least one other table using lookup\n" +
            "\t- Cardinality explicitly defined for all relationships.\n" +
            "\nProvide only the output as requested in the format without any explanation or surrounding text.";

    /**
     * Has two %s slots, app description then use cases, each in its own tag. The example writes
     * link_name[Display Name] on every table and column, which is the fullest form of the
     * requested syntax.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE =
            "<Context>\n" +
            "Generate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "</Context>\n" +
            "\n" +
            "<rules>\n" +
            "Ensure every table has a text-type identifier for lookups,\n" +
            "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability" +
            "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
            "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n" +
            "</rules>\n" +
            "\n" +
            "<app_description>\n" +
            "%s\n" +
            "</app_description>\n" +
            "\n" +
            "<use_cases>\n" +
            "%s\n" +
            "</use_cases>\n" +
            "\n" +
            "<column_datatype>\n" +
            "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
            "</column_datatype>\n" +
            "\n" +
            "<output_format>\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "</output_format>\n" +
            "\n" +
            "<example>\n" +
            "Schema: employee_management;\n" +
            "employee_profile[Employee Profile]{\n" +
            "name[Name](person_name),\n" +
            "email[Email](email),\n" +
            "address[Address](address),\n" +
            "phone_number[Phone Number](phone_number),\n" +
            "date_of_birth[Date Of Birth](date),\n" +
            "employee_id[Employee Id](number),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance[Attendance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "date[Date](date),\n" +
            "time_in[Time In](time),\n" +
            "time_out[Time Out](time, Yes)\n" +
            "}\n" +
            "performance[Performance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "evaluation_date[Evaluation Date](date),\n" +
            "performance_score[Performance Score](number),\n" +
            "feedback[Feedback](large_text)\n" +
            "}\n" +
            "</example>\n" +
            "\n" +
            "Answer concisely without any explanations and descriptions\n" +
            "Provide OUTPUT ONLY the app schema in expected output_format";

    /**
     * Uses the same placeholder order as APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE:
     * description first, then use cases.
     */
    private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION =
            "<Context>\n" +
            "Generate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "</Context>\n" +
            "\n" +
            "<rules>\n" +
            "Ensure every table has a text-type identifier for lookups,\n" +
            "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability" +
            "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
            "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n" +
            "</rules>\n" +
            "\n" +
            "<app_description>\n" +
            "%s\n" +
            "</app_description>\n" +
            "\n" +
            "<use_cases>\n" +
            "%s\n" +
            "</use_cases>\n" +
            "\n" +
            "<column_datatype>\n" +
            "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
            "</column_datatype>\n" +
            "\n" +
            "<output_format>\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "</output_format>\n" +
            "\n" +
            "<example>\n" +
            "Schema: employee_management;\n" +
            "employee_profile[Employee Profile]{\n" +
            "name[Name](person_name),\n" +
            "email[Email](email),\n" +
            "address[Address](address),\n" +
            "phone_number[Phone Number](phone_number),\n" +
            "date_of_birth[Date Of Birth](date),\n" +
            "employee_id[Employee Id](number),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance[Attendance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "date[Date](date),\n" +
            "time_in[Time In](time),\n" +
            "time_out[Time Out](time, Yes)\n" +
            "}\n" +
            "performance[Performance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "evaluation_date[Evaluation Date](date),\n" +
            "performance_score[Performance Score](number),\n" +
            "feedback[Feedback](large_text)\n" +
            "}\n" +
            "</example>\n" +
            "\n" +
            "Answer concisely without any explanations and descriptions\n" +
            "Provide OUTPUT ONLY the app schema in expected output_format";

    /**
     * Has no placeholders, so it can be sent verbatim or passed through String.format with no
     * arguments. It frames the input as flowchart images and asks for business tables only,
     * leaving out platform features and audit fields. Its two examples show short forms: columns
     * without display names, and a trailing Yes for nullable columns.
     */
    private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION_V_4 =
                    "**#CONTEXT:**\n" +
                    "You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).\n" +
                    "\n" +
                    "**#OBJECTIVE:**\n" +
                    "Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).\n"+
                    "\n"+
                    "**#RESPONSE EXPECTATIONS & RULES:**\n"+
                    "\n"+
                    "**Image's Content Analysis**:\n"+
                    "Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.\n"+
                    "Identify the key objects, actions, and decision points shown in the flowchart.\n"+
                    "\n"+
                    "**Schema Design**:\n"+
                    "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"+
                    "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"+
                    "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"+
                    "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"+
                    "**Exclude system-managed** fields such as:\n"+
                    "\tcreated_at, modified_at\n"+
                    "\tcreated_by, modified_by\n"+
                    "\tAny platform-managed metadata (e.g., record owner, last updated time)\n"+
                    "\n"+
                    "**Platform Integration:**\n"+
                    "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"+
                    "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n"+
                    "\n"+
                    "**Logical Coverage:**\n"+
                    "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"+
                    "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n"+
                    "\n"+
                    "**#OUTPUT:**  \n"+
                    "Database Schema in the requested custom format.\n"+
                    "\n"+
                    "<column_datatype>\n" +
                    "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
                    "<column_datatype>\n" +
                    "<output_format>\n" +
                    "Schema: <Schema name>;\n" +
                    "<Table Link Name>[Table Display Name]{\n" +
                    "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                    "}\n" +
                    "<output_format>\n" +
                    "\n" +
                    "**#Examples:**\n" +
                    "<Example_1>\n" +
                    "Schema: employee_management;\n" +
                    "\n" +
                    "employee{\n" +
                    "employee_id(number),\n" +
                    "name(person_name),\n" +
                    "email(email),\n" +
                    "address(address),\n" +
                    "phone_number(phone_number),\n" +
                    "date_of_birth(date),\n" +
                    "gender[Gender](picklist[male,female,other]),\n" +
                    "department[Department](picklist[HR,finance,IT,marketing]),\n" +
                    "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                    "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                    "}\n" +
                    "attendance{\n" +
                    "attendance_id(number),\n" +
                    "employee(lookup[name],No, employee, many_to_one),\n" +
                    "date(date),\n" +
                    "time_in(time),\n" +
                    "time_out(time, Yes)\n" +
                    "}\n" +
                    "<Example_1>\n" +
                    "\n" +
                    "<Example_2>\n" +
                    "Schema: library_management;\n" +
                    "book{\n" +
                    "title(text),\n" +
                    "author(person_name),\n" +
                    "isbn(text),\n" +
                    "publication_date(date),\n" +
                    "genre(picklist[fiction,non-fiction,science,history,biography]),\n" +
                    "available_copies(number),\n" +
                    "total_copies(number),\n" +
                    "book_id(text)\n" +
                    "}\n" +
                    "member{\n" +
                    "name(person_name),\n" +
                    "email(email),\n" +
                    "phone_number(phone_number),\n" +
                    "address(address),\n" +
                    "membership_id(text),\n" +
                    "registration_date(date),\n" +
                    "membership_type(picklist[regular,premium]),\n" +
                    "active_status(boolean)\n" +
                    "}\n" +
                    "loan{\n" +
                    "member(lookup[membership_id],No, member, many_to_one),\n" +
                    "book(lookup[book_id],No, book, many_to_one),\n" +
                    "loan_date(date),\n" +
                    "due_date(date),\n" +
                    "return_date(date, Yes),\n" +
                    "fine_amount(currency)\n" +
                    "}\n" +
                    "fine{\n" +
                    "loan(lookup[loan_id],No, loan, one_to_one),\n" +
                    "fine_amount(currency),\n" +
                    "paid_status(boolean),\n" +
                    "payment_date(date, Yes)\n" +
                    "}\n" +
                    "<Example_2>\n" +
                    "\n"+
                    "**#Note:**\n"+
                    "Ensure that the provided output is in the desired output format.\n"+
                    "Provide only the output without any explanations.";

    /**
     * Has no placeholders. It asks the model to run OCR on the images when needed but to leave the
     * OCR text out of the answer, so the reply should contain only the schema in the requested
     * format.
     */
    private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION =
            "#CONTEXT:\n" +
            "Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).\n"+
            "If OCR is required due to image content extraction issues, first perform OCR on the image(s) \n" +
            "In Creator, we already have modules like **Reports**, **Workflows**, **Blueprints** and **Permissions**. So, generate only the necessary tables while ignoring these existing modules. \n"+
            "\n" +
            "#GOAL:\n" +
            "Design a **scalable and fully relational database schema** for the provided input, ensuring that all necessary relationships between tables are properly defined.\n" +
            "\n" +
            "#RESPONSE GUIDELINES:\n" +
            "1. Analyze the image(s) to identify core entities, attributes, and logical relationships.\n" +
            "2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n" +
            "3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n" +
            "4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n" +
            "5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n" +
            "6. MUST return only the schema in the specified output_format without any explanation or description.\n"+
            "7. DO NOT include OCR Text in output.\n" +
            "\n" +
            "#OUTPUT:Database Schema in the requested custom format.\n"+
            "<column_datatype>\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
            "<column_datatype>\n" +
            "<output_format>\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "<output_format>\n" +
            "\n" +
            "<Example>\n"+
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "<Example>" + "\n" +
            "\n" +
            "#Note:Ensure that the provided output is in the desired output format.";
    /**
     * Has a single %s for the file content inside file_content tags. No description or use-case
     * slot exists, so the schema is derived from the file alone.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE =
            "<Context>\n" +
            "Generate a database schema in the output_format for the application based on the given file_content. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "</Context>\n" +
            "\n" +
            "<rules>\n" +
            "Ensure every table has a text-type identifier for lookups,\n" +
            "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability" +
            "Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
            "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n" +
            "</rules>\n" +
            "\n" +
            "<file_content>\n" +
            "%s\n" +
            "</file_content>\n" +
            "\n" +
            "<column_datatype>\n" +
            "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
            "</column_datatype>\n" +
            "\n" +
            "<output_format>\n" +
            "Schema: <Schema name>;\n" +
            "<Table Link Name>[Table Display Name]{\n" +
            "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "</output_format>\n" +
            "\n" +
            "<example>\n" +
            "Schema: employee_management;\n" +
            "employee_profile[Employee Profile]{\n" +
            "name[Name](person_name),\n" +
            "email[Email](email),\n" +
            "address[Address](address),\n" +
            "phone_number[Phone Number](phone_number),\n" +
            "date_of_birth[Date Of Birth](date),\n" +
            "employee_id[Employee Id](number),\n" +
            "gender[Gender](picklist[male,female,other]),\n" +
            "department[Department](picklist[HR,finance,IT,marketing]),\n" +
            "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance[Attendance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "date[Date](date),\n" +
            "time_in[Time In](time),\n" +
            "time_out[Time Out](time, Yes)\n" +
            "}\n" +
            "performance[Performance]{\n" +
            "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
            "evaluation_date[Evaluation Date](date),\n" +
            "performance_score[Performance Score](number),\n" +
            "feedback[Feedback](large_text)\n" +
            "}\n" +
            "</example>\n" +
            "\n" +
            "Answer concisely without any explanations and descriptions\n" +
            "Provide only the schema as requested in the output_format without any explanation or surrounding text.";
    /**
     * Has a single %s for the rendered app schema. The answer is a JSON array of three-string
     * arrays: title, a description of at most ten words, and the form name. The form name must be
     * copied exactly, including case, from the schema. The prompt limits the answer to one or two
     * blueprints.
     */
    private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT =
                    "<task>\n" +
                    "Analyze all forms in the App Schema below and suggest 1 or 2 process management blueprints.\n" + "\n" +
                    "Blueprint Components:\n" +
                    "\t- Stages: Milestones in the process.\n" +
                    "\t- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n" +
                    "\n" +
                    "REQUIREMENTS:\n" +
                    "\t1. Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
                    "\t2. <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
                    "\t3. Ensure descriptions are concise and relevant to the process and app.\n" +
                    "\t4. Output MUST follow exact output_format JSON array structure\n" +
                    "\t5. NO additional text/explanation\n" +
                    "\t6. STRICTLY return ONLY 1 or 2 blueprints, not more.\n" +
                    "</task>\n" +
                    "\n" +
                    "<app_schema>\n" +
                    "%s\n" +
                    "</app_schema>\n" +
                    "\n" +
                    "<output_format>\n" +
                    "[\n" +
                    "\t[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
                    "]\n" +
                    "</output_format>\n" +
                    "\n" +
                    "<example_output>\n" +
                    "[\n" +
                    "\t[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"]\n" +
                    "]\n" +
                    "</example_output>";
    /**
     * Has five %s slots: the form schema, the blueprint title and description joined by " - ", the
     * snake_case form name, and the output language. In the order-fulfilment example, each state
     * object has a state name, a transitions array of to/action/action_link_name objects, and an
     * actions array of strings. Terminal states have an empty transitions array. Transition
     * targets refer to other states by their exact state string, which is how the reply encodes
     * the graph.
     */
    private static final String GENERATE_BLUE_PRINT_PROCESS =
            "For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
            "State in Business Process Management\n" +
            "Definition: \n" +
            "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
            "State Transitions in BPM\n\n" +
            "Definition: \n" +
            "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
            "State Diagrams in BPM\n\n" +
            "Definition: \n" +
            "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
            "Form Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n\n" +
            "BluePrint Description:\n" +
            "\"\"\"\n" +
            "%s - %s\n" +
            "\"\"\"\n\n"+
            "Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\",\n" +
            "                \"action_link_name\": \"confirm_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\",\n" +
            "                \"action_link_name\": \"pending_payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\",\n" +
            "                \"action_link_name\": \"cancel_order\"\n" +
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
            "                \"action\": \"Confirm Order\",\n" +
            "                \"action_link_name\": \"confirm_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\",\n" +
            "                \"action_link_name\": \"cancel_order\"\n" +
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
            "                \"action\": \"Process Order\",\n" +
            "                \"action_link_name\": \"process_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\",\n" +
            "                \"action_link_name\": \"cancel_order\"\n" +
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
            "                \"action\": \"Ship Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\",\n" +
            "\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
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
            "                \"action\": \"Resume Order Processing\",\n" +
            "\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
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
            "                \"action\": \"Confirm Delivery\",\n" +
            "\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\",\n" +
            "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\",\n" +
            "\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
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
            "                \"action\": \"Close Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\",\n" +
            "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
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
            "                \"action\": \"Process Refund\",\n" +
            "\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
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
            "                \"action\": \"Close Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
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
            "                \"action\": \"Confirm Delivery of Replacement\",\n" +
            "\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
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
            "                \"action\": \"Process Refund for Lost Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
            "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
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
            "###Generate the values alone in the \"%s\" language.\n" +
            "Provide only the JSON as requested in the output format without any explanation of surrounding text";
    /**
     * Has three placeholders: %d workflow count, %s description and %s schema. Each answer row is
     * a nine-string array in fixed positions: title, description, form, type, action, event,
     * sub-event, field and repeat interval. Positions that do not apply to a workflow type are
     * empty strings, as the schedule and date-field example rows show.
     */
    private static final String GENERATE_WORKFLOW_PROMPT =
            "<task>\n" +
            "Generate %d structured workflows based on the provided App Description, App Schema, and Workflow Description, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose \n\n" +
            "REQUIREMENTS:\n" +
            "\t1. Generate workflows using supported Workflow Specifications workflow types, events, actions, and intervals\n" +
            "\t2. Ensure actions and triggers are logically associated with the app schema, form and fields.\n" +
            "\t3. Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n" +
            "\t4. For form workflow with set_field_value action ensure relevant fields are present in target form.\n" +
            "\t5. Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n" +
            "\t6. Output MUST follow exact output_format JSON array structure\n" +
            "\t7. NO additional text/explanation\n" +
            "\t8. STRICTLY return ONLY 4 workflows, not more.\n" +
            "\n" +
            "Workflow Specifications:\n" +
            "Workflow Types:\n" +
            "\t- Form Workflow: Triggered by activity on a form.\n" +
            "\t- Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n" +
            "\t- Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n" +
            "\n" +
            "Form Workflow Events:\n" +
            "\t- created: Triggered when a new record is created in the form.\n" +
            "\t- edited: Triggered when an existing record is edited in the form.\n" +
            "\t- deleted: Triggered when an existing record is deleted in the form.\n" +
            "\t- created or edited: Triggered when a record is created or edited.\n" +
            "\n"+
            "Form Workflow Sub-Events:\n" +
            "\t- Load: Triggered on form load (supported for created, edited).\n" +
            "\t- Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n" +
            "\t- Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n" +
            "\t- User Input: Triggered on user input for a field (supported for created, edited).\n" +
            "\t- Update: Triggered on updating a field (supported for edited).\n" +
            "\n"+
            "Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n" +
            "\t- Once, Daily, Weekly, Monthly, Yearly\n" +
            "\n"+
            "Supported Actions:\n" +
            "\t- send_email: Send emails to one or multiple recipients.\n" +
            "\t- send_notification: Send notifications to recipients via web or mobile apps.\n" +
            "\t- cancel_submit: Cancel submission if validation fails or conditions aren't met.\n" +
            "\t- open_url: Open form, report, or any URL.\n" +
            "\t- hide_field: Hide a specific field based on user input.\n" +
            "\t- show_field: Show a specific field based on user input.\n" +
            "\t- enable_field: Enable a specific field based on user input.\n" +
            "\t- disable_field: Disable a specific field based on user input.\n" +
            "\t- set_field_value: Automatically set a field's value.\n" +
            "</task>\n" +
            "\n" +
            "<app_description>\n" +
            "\t%s\n" +
            "</app_description>\n" +
            "<app_schema>\n" +
            "\t%s\n" +
            "</app_schema>\n" +
            "\n" +
            "<output_format>\n" +
            "\t[\n" +
            "\t[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n" +
            "\t]\n" +
            "</output_format>\n" +
            "\n" +
            "<example_output>\n" +
            "\t[\n" +
            "\t[\"Set email field value\",\"set email field value with login user email id and disable the field\",\"registration\", \"Form Workflow\",\"set_field_value\",\"created\", \"Load\",\"\",\"\"],\n" +
            "\t[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n" +
            "\t[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n" +
            "\t[\"Open Add Course Material form\", \"Open add Course Material form for the added course\", \"add_Course_material\", \"Form Workflow\", \"open_url\", \"created\", \"Successful\", \"\", \"\"],\n" +
            "\t[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n" +
            "\t[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n" +
            "\t[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n" +
            "\t[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n" +
            "\t[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n" +
            "\t[\"Product Feedback Analytics\", \"Analyze product feedback ratings of the day for insights and generate report\", \"Feedback\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\", \"Daily\"]\n" +
            "\t]\n" +
            "</example_output>";

    /**
     * Protected, so instances are created from this package or subclasses. It passes LLMType.ZIA
     * to the parent constructor, and the methods below build each Chat from the inherited llmType
     * field or from getChatInstance.
     */
    protected ZiaPromptProviderImpl()
    {
        super(LLMType.ZIA);
    }

    /**
     * Builds a one-message chat. The description fills the only slot of SUGGEST_APP_NAME, and the
     * text is added with the two-argument addMessage without an explicit TYPE.
     */
    @Override
    public Chat getSuggestedAppName(String appDescription)
    {
        Chat chat = new Chat(this.llmType);
        String prompt = String.format(SUGGEST_APP_NAME, appDescription);
        chat.addMessage(ROLE.USER, prompt);
        return chat;
    }

  /**
   * Picks one input source in a fixed priority: a non-empty image list first, then non-empty file
   * content, then the plain description. On the image and file paths the description is added only
   * when Util.isNotEmpty accepts it, and the lead-in phrase then mentions it. The fallback always
   * formats the description, and String.format writes a null one as the text "null". Every path
   * fills SUGGEST_APP_NAME_NEW, so only the lead-in and the input block differ.
   */
  @Override
    public Chat getSuggestedAppName(String appDescription, List<AppImage> images, String fileContent)
  {
    // The images are handed to getChatInstance on every path, including the file and description
    // paths. This method passes the list unchanged, null or empty included.
    Chat chat = getChatInstance(images);

    String prompt;
    if(images != null && !images.isEmpty())
    {
      // Trace: with images and the description "Track team leave", the lead-in grows to "For the
      // given Image and App description below" and the second slot holds the APP_DESCRIPTION_INPUT
      // block. With images and no description, the second slot is the empty string, so the example
      // output follows the format block directly.
      String imageContext = "For the given Image";
      String description = "";
      if(Util.isNotEmpty(appDescription))
      {
        imageContext += " and App description below";
        description = String.format(APP_DESCRIPTION_INPUT, appDescription);
      }
      prompt = String.format(SUGGEST_APP_NAME_NEW, imageContext, description);
    }
    else if(Util.isNotEmpty(fileContent))
    {
        // Reached only when the image list is null or empty and Util.isNotEmpty accepts the file
        // content. The lead-in names the file and gains the description clause under the same
        // condition as on the image path.
        String fileContext = "For the given File Content";
        String description = "";
        String fileContentStr = "";

        if(Util.isNotEmpty(appDescription))
        {
            fileContext = fileContext + " and App description below";
            description = String.format(APP_DESCRIPTION_INPUT, appDescription);
        }

        // Puts the optional description block directly in front of the labelled file block, so the
        // model gets the description and then the file content in the single input slot of
        // SUGGEST_APP_NAME_NEW.
        fileContentStr = String.format(APP_DESCRIPTION_INPUT_WITH_FILE_CONTENT,description,fileContent);
        prompt = String.format(SUGGEST_APP_NAME_NEW, fileContext , fileContentStr);
    }
    else
    {
      // No images and no usable file content: the lead-in always names the description, even when
      // it is empty or null, because this path has no other input to point at.
      prompt = String.format(SUGGEST_APP_NAME_NEW, "For the given App description below", String.format(APP_DESCRIPTION_INPUT, appDescription));
    }

    // Added with an explicit TYPE.TEXT, unlike the one-argument getSuggestedAppName, which uses
    // the two-argument addMessage.
    chat.addMessage(ROLE.USER, prompt, TYPE.TEXT);
    return chat;
  }

    /**
     * Asks for a given number of further use cases and picks between two templates. A null or
     * empty not-preferred list uses the inline template, which only tells the model to avoid the
     * preferred use cases. A non-empty list uses the shared five-slot template, which also
     * excludes the rejected ones. Both versions end with a language instruction. The result is a
     * chat with a single user message.
     */
    @Override
    public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases, boolean isNewPrompt, String language)
    {
        // The count becomes plural only above one: 1 gives "1 more use case" and 3 gives "3 more
        // use cases". Zero and negative counts stay singular, for example "0 more use case".
        String noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if(numberOfUseCases > 1)
        {
            noOfUseCasesSubStr = noOfUseCasesSubStr +"s";
        }
        String prompt = "";
        // Needs a non-null, non-empty list. addNUseCasesPromptEval checks only for null, so the
        // two methods route an empty not-preferred list to different templates.
        if(notPreferredUseCases != null && !notPreferredUseCases.isEmpty())
        {
            // Arguments fill the shared template's slots in order: count phrase, description,
            // preferred JSON, not-preferred JSON and language.
            prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT, noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases), language);
        }
        else
        {
            // Inline four-slot template: count phrase, description, preferred use cases JSON, then
            // language. It asks for the same single-key JSON array shape as the shared template,
            // so both branches produce replies of one shape.
            prompt = String.format(
                        "For the given App description below. provide %s with a heading and a one line description in the following format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"+
                        "App Description:\n"+
                        "\"\"\"\n"+
                        "%s \n"+
                        "\"\"\"\n"+
                        "Preferred Use Cases:\n"+
                        "\"\"\"\n"+
                        "%s\n"+
                        "\"\"\"\n\n"+
                        "Desired Format in JSON:\n"+
                        "[{\"<heading>\" : \"<description>\"}]\n\n"+
                        "Example Output:\n"+
                        "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
                        "Provide the (<heading>,<description>) in the %s Language.\n" +
                        "Provide only the output in the desired format." , noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), language);
        }
        // The chat is built after the branch with one user message and no system message, unlike
        // the evaluation variant below.
        Chat chat = new Chat(this.llmType);
        chat.addMessage(ROLE.USER, prompt);
        return chat;
    }

    /**
     * Evaluation variant of addNUseCasesPrompt. The language is fixed to English, and the
     * shared-template branch also sends a system message that names the count. Only a null
     * not-preferred list selects the fallback, which has neither a language line nor a system
     * message. The chat is created first because the branches add different numbers of messages.
     */
    @Override
    public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases)
    {
        Chat chat = new Chat(this.llmType);
        // Uses the same pluralisation rule as addNUseCasesPrompt: the phrase gains an "s" only
        // when the count exceeds one.
        String noOfUseCasesSubStr = numberOfUseCases + " more use case";
        if(numberOfUseCases > 1)
        {
            noOfUseCasesSubStr = noOfUseCasesSubStr +"s";
        }
        // Only null selects the fallback. An empty list still takes this branch and embeds
        // whatever UseCase.convertUseCasesToJSON returns for it in the not-preferred block.
        if(notPreferredUseCases != null)
        {
            // The fifth slot, the language, is fixed to English here instead of coming from a
            // parameter.
            String prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT, noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases), "English");
            String systemPrompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_SYSTEM_PROMPT, noOfUseCasesSubStr);
            // The system message goes in before the user message, so the chat holds them in that
            // order and the count phrase appears in both.
            chat.addMessage(ROLE.SYSTEM, systemPrompt);
            chat.addMessage(ROLE.USER, prompt);
        }
        else
        {
            // Fallback template with three slots: count phrase, description and preferred use
            // cases JSON. It has no language line and no closing instruction after the example
            // output.
            String prompt = String.format(
                    "For the given App description below. provide %s with a heading and a one line description in the following desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"+
                            "App Description:\n"+
                            "\"\"\"\n"+
                            "%s \n"+
                            "\"\"\"\n"+
                            "Preferred Use Cases:\n"+
                            "\"\"\"\n"+
                            "%s\n"+
                            "\"\"\"\n\n"+
                            "Desired Format in JSON:\n"+
                            "[{\"<heading>\" : \"<description>\"}]\n\n"+
                            "Example Output:\n"+
                            "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
                    noOfUseCasesSubStr,appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
            // With a null not-preferred list, the chat carries just this one user message.
            chat.addMessage(ROLE.USER, prompt);
        }
        return chat;
    }
    /**
     * Returns plain text instead of a Chat, so the caller must wrap it in a message. The template
     * has two slots, filled with the description and then the custom use-case text.
     */
    @Override
    public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription, String language)
    {
        return String.format(ADD_CUSTOM_USE_CASE_PROMPT, appDescription, customUseCaseDescription);
    }
    /**
     * Returns the TYPE_5 schema prompt as a string. Its three slots take, in order, the per-table
     * column count, the description and the JSON-converted use cases.
     */
    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> images, int noOfFieldsPerForm)
    {
        return String.format(APP_SCHEMA_GENERATION_PROMPT_TYPE_5, noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
    }
    /**
     * Builds a two-message chat asking for more columns for one form. The form name is converted
     * to snake_case once and reused in the system prompt, the user prompt and the schema
     * rendering. Every mention of the table therefore has the same spelling the model is shown in
     * the output format. The other form names go in unconverted, as a context line.
     */
    @Override
    public Chat getRecommendFormFieldsPrompt(App app, String recommendFieldsFormName, List<String> notPreferredFields, int noOfFieldsToRecommend)
    {
        // The snake_case spelling is computed once here and reused below, so the table name cannot
        // differ between the system prompt, the user prompt and the rendered schema.
        String recFieldsFormNameInSnakeCase = Util.convertToSnakeCase(recommendFieldsFormName);
        // constructFormSchemaInCustomFormat receives both spellings: the form name as the app
        // knows it, and the snake_case name used in the prompt.
        String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);

        // The existing forms become one line: the snake_case app name followed by the form names
        // in parentheses. For example, if convertToSnakeCase yields leave_tracker and the forms
        // are Employee and Leave, the line is "leave_tracker(Employee,Leave)"; an app with no
        // forms gives "leave_tracker()". Form names are joined as getFormNames returns them.
        String existingFormsInSchema = app.getFormNames().stream().collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));

        // The template's five slots take, in order: noOfFieldsToRecommend, the snake_case table
        // name, the comma-joined not-preferred fields (the empty string when the list is null),
        // the existing-forms line and the rendered form schema.
        String recommendFieldsPrompt = String.format(RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, notPreferredFields != null ? String.join(",",notPreferredFields)   : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,recFieldsFormNameInSnakeCase);

        Chat chat = new Chat(llmType);
        // The system message is added before the user message, so the naming rules come ahead of
        // the request they constrain.
        chat.addMessage(ROLE.SYSTEM, String.format(RECOMMEND_FIELDS_SYSTEM_PROMPT, recFieldsFormNameInSnakeCase));
        chat.addMessage(ROLE.USER, recommendFieldsPrompt);
        return chat;
    }
    /**
     * Builds a system message that sets the row count, the app context and today's date, and a
     * user message that lists the columns to fill. Both are hard-coded to 5 rows. Only fields
     * whose type Util.isDataGeneratedByAI accepts are listed, and each one is rendered by the
     * parent's getFieldNameWithDatatype. The throws clause allows the helpers to fail, and any
     * exception reaches the caller unchanged.
     */
    @Override
        public Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String appName, String appDescription) throws Exception
        {
            String formName = form.getFormName();
            // For example, a form Student with two accepted fields gives "Student :
            // (<field1>,<field2>)", with each item as getFieldNameWithDatatype renders it. If no
            // field is accepted, the result is "Student : ()", and the user prompt then asks for
            // rows with no columns listed.
            String formInfo = form.getFields().stream()
                .filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
                .map(PromptProviderImpl::getFieldNameWithDatatype)
                .collect(Collectors.joining(",", formName+" : (",")"));

            Chat chat = new Chat(this.llmType);
            // LocalDate.now uses the system default time zone, so the date in the prompt is the
            // server's local date, not the user's.
            LocalDate currentDate = LocalDate.now();
            // The pattern dd-MMM-yyyy gives a two-digit day, a month abbreviation in the JVM's
            // default locale and a four-digit year. This is the same pattern the user prompt's
            // sample input labels as DATE{dd-MMM-yyyy}.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");

        // A non-null, non-empty description selects the system prompt that includes it, and its
        // four slots are filled with 5, the description, the app name and the date, in that order.
        if (appDescription != null && !appDescription.isEmpty()) {
            chat.addMessage(ROLE.SYSTEM,String.format(GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT,5,appDescription,appName,currentDate.format(formatter)));
        }
        else{
            // Without a description, the app name fills the schema-name slot of the shorter system
            // prompt.
            chat.addMessage(ROLE.SYSTEM, String.format(GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT, 5, appName, currentDate.format(formatter)));
        }
        // Six arguments fill the six slots. The row count and form name repeat because the
        // template states them more than once.
        chat.addMessage(ROLE.USER, String.format(GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT, 5, formName, 5, formName, formInfo, formName));
        return chat;
    }
    /**
     * Fills GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT with limit, then the description, and
     * sends it as the chat's only user message.
     */
    @Override
    public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent,int limit){
        Chat chat = new Chat(llmType);
        String prompt = String.format(GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT,limit,appDescription);
        chat.addMessage(ROLE.USER, prompt);
        return chat;
    }

    Set<String> getIntegrationServices(String appDescription, List<UseCase> useCases, LLMRequest llmRequest, List<AppImage> appImages, String fileContent, JSONObject integrationMeta)
    throws Exception {
        // A HashSet, so repeated module names collapse into one entry and iteration order is not
        // that of the answer.
        Set<String> services = new HashSet<>();
        Chat chat = getServiceSelectionPrompt(appDescription, useCases, null, appImages, fileContent, integrationMeta);
        // This first send is outside the try block, so if it fails, the exception reaches the
        // caller as thrown and is not wrapped in LLMResponseParseException.
        LLMResponse llmResponse = llmRequest.send(chat);
        try
        {
            // Util.removeTripleBackticks is applied before parsing so an answer wrapped in a code
            // fence can still be read as a JSON object. The object needs an industry key holding a
            // string, or getString throws, and the catch below converts that.
            JSONObject jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
            String industry = jsonObject.getString("industry");
            // An empty string or "NA" ends the method with an empty set and no second request.
            if (industry != null && !industry.isEmpty() && !industry.equals("NA"))
            {
                // The second prompt gets the same inputs plus the industry named in the first
                // answer, so the module choice is narrowed to that industry.
                chat = getModuleSelectionPrompt(appDescription, useCases, null, appImages, fileContent, integrationMeta, industry);
                llmResponse = llmRequest.send(chat);
                jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
                jsonObject.put("modules",new JSONObject(Util.removeTripleBackticks(llmResponse.getContent())).get("modules"));
                jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
                // The second answer must contain a modules key holding a JSON array. If it does
                // not, getJSONArray throws and the catch wraps the error.
                JSONArray modules = jsonObject.getJSONArray("modules");
                // Each element is added through toString, so string elements keep their text and
                // any nested object is added as its JSON text.
                modules.forEach(module -> {
                        services.add(module.toString());
                    });
            }
        }
        catch (Exception e)
        {
            // Rethrown as an INDUSTRY_INFO LLMResponseParseException that carries the exception
            // text, its stack trace, every input and the content of the latest response. That
            // content is the second answer when the second send returned, and the first answer
            // when the second send failed.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.INDUSTRY_INFO, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), appImages.toString(), fileContent, integrationMeta.toString(), llmResponse.getContent());
        }

      // On success, the set holds the module strings from the second answer, or nothing when no
      // industry applied.
      return services;
    }

  /**
   * Chooses one of five schema prompts. Image content with no services set gives the flowchart
   * prompt. Otherwise, usable file content gives the file prompt. Otherwise, isNewPrompt false
   * gives the legacy prompt with a fixed column count. Otherwise, the new prompt with a language
   * is used, and a non-empty services set replaces it with the integration prompt. Every path ends
   * with one text message and the same pinned model. The throws clause covers the inherited
   * helpers.
   */
  @Override
  public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, Set<String> servicesSet, String imagesContent, List<AppImage> images, String fileContent, String langauge, App app, UseCase modifiedUseCase, int noOfFieldsPerForm, boolean isNewPrompt) throws Exception
  {

    // getChatInstance receives null, not the images list. On the image path the model sees
    // imagesContent only through templateContent.
    Chat chat = getChatInstance(null);
    String templateContent = "";
    // templateContent is filled only for image content, or for a description with neither image
    // nor file content. Every other path leaves it empty.
    if(imagesContent != null)
    {
      // On the image path the description is labelled "App Image Description". A blank description
      // is skipped, and blank imagesContent adds nothing, so when both are blank the slot they
      // feed stays empty.
      if(appDescription != null && !Util.isBlank(appDescription))
      {
        templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
      }
      if(!Util.isBlank(imagesContent))
      {
        templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
      }
    }
    else if(appDescription != null && !Util.isBlank(appDescription) && imagesContent == null && fileContent == null)
    {
      // The description and use cases are rendered here as input bullets, and only the integration
      // template at the end reads them through templateContent. The other templates take the
      // description and use cases through their own slots.
      templateContent = String.format("- Application Description: %s\n\n", appDescription);
      templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
    }
    String prompt;
    // The flowchart prompt is used only when imagesContent is non-null and no services set was
    // given. With a services set, the image path falls through to the later checks, where
    // templateContent still holds the image text for the integration template.
    if(imagesContent != null && servicesSet==null)
    {
      // The only slot sits after the context paragraph and receives templateContent. For example,
      // the description "Clinic visits" and the image text "Patient to Doctor" produce two
      // labelled blocks separated by blank lines, so the model reads them before the objective.
      prompt = String.format(
              "**#CONTEXT:**\n" +
              "You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).\n" +
              "\n" +
              "%s" +
              "**#OBJECTIVE:**\n" +
              "Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).\n" +
              "\n" +
              "**#RESPONSE EXPECTATIONS & RULES:**\n" +
              "\n" +
              "**Image's Content Analysis**:\n" +
              "Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.\n" +
              "Identify the key objects, actions, and decision points shown in the flowchart.\n" +
              "\n" +
              "**Schema Design**:\n" +
              "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n" +
              "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n" +
              "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n" +
              "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n" +
              "**Exclude system-managed** fields such as:\n" +
              "\tcreated_at, modified_at\n" +
              "\tcreated_by, modified_by\n" +
              "\tAny platform-managed metadata (e.g., record owner, last updated time)\n" +
              "\n" +
              "**Platform Integration:**\n" +
              "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n" +
              "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n" +
              "\n" +
              "**Logical Coverage:**\n" +
              "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n" +
              "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n" +
              "\n" +
              "**#OUTPUT:**  \n" +
              "Database Schema in the requested custom format.\n" +
              "\n" +
              "<column_datatype>\n" +
              "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
              "<column_datatype>\n" +
              "<output_format>\n" +
              "Schema: <Schema name>;\n" +
              "<Table Link Name>[Table Display Name]{\n" +
              "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
              "}\n" +
              "<output_format>\n" +
              "\n" +
              "**#Examples:**\n" +
              "<Example_1>\n" +
              "Schema: employee_management;\n" +
              "\n" +
              "employee{\n" +
              "employee_id(number),\n" +
              "name(person_name),\n" +
              "email(email),\n" +
              "address(address),\n" +
              "phone_number(phone_number),\n" +
              "date_of_birth(date),\n" +
              "gender[Gender](picklist[male,female,other]),\n" +
              "department[Department](picklist[HR,finance,IT,marketing]),\n" +
              "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
              "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
              "}\n" +
              "attendance{\n" +
              "attendance_id(number),\n" +
              "employee(lookup[name],No, employee, many_to_one),\n" +
              "date(date),\n" +
              "time_in(time),\n" +
              "time_out(time, Yes)\n" +
              "}\n" +
              "<Example_1>\n" +
              "\n" +
              "<Example_2>\n" +
              "Schema: library_management;\n" +
              "book{\n" +
              "title(text),\n" +
              "author(person_name),\n" +
              "isbn(text),\n" +
              "publication_date(date),\n" +
              "genre(picklist[fiction,non-fiction,science,history,biography]),\n" +
              "available_copies(number),\n" +
              "total_copies(number),\n" +
              "book_id(text)\n" +
              "}\n" +
              "member{\n" +
              "name(person_name),\n" +
              "email(email),\n" +
              "phone_number(phone_number),\n" +
              "address(address),\n" +
              "membership_id(text),\n" +
              "registration_date(date),\n" +
              "membership_type(picklist[regular,premium]),\n" +
              "active_status(boolean)\n" +
              "}\n" +
              "loan{\n" +
              "member(lookup[membership_id],No, member, many_to_one),\n" +
              "book(lookup[book_id],No, book, many_to_one),\n" +
              "loan_date(date),\n" +
              "due_date(date),\n" +
              "return_date(date, Yes),\n" +
              "fine_amount(currency)\n" +
              "}\n" +
              "fine{\n" +
              "loan(lookup[loan_id],No, loan, one_to_one),\n" +
              "fine_amount(currency),\n" +
              "paid_status(boolean),\n" +
              "payment_date(date, Yes)\n" +
              "}\n" +
              "<Example_2>\n" +
              "\n" +
              "**#Note:**\n" +
              "Ensure that the provided output is in the desired output format.\n" +
              "Provide only the output without any explanations.",
              templateContent);
    }
    else if(Util.isNotEmpty(fileContent))
    {
      // File path: the slots take the file content first, then the description as File
      // Description, and a null description is printed as "null". No use cases are included, so
      // the schema rests on the file and its description.
      prompt  = String.format(
              "For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module. \n" +
              "\n" +
              "File Content:\n" +
              "\"\"\"\n" +
              "%s\n" +
              "\"\"\"\n" +
              "\n" +
              "File Description:\n" +
              "\"\"\"\n" +
              "%s\n" +
              "\"\"\"\n" +
              "\n" +
              "<column_datatype>\n" +
              "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
              "</column_datatype>\n" +
              "\n" +
              "<output_format>\n" +
              "Schema: <Schema name>;\n" +
              "<Table Link Name>[Table Display Name]{\n" +
              "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
              "}\n" +
              "</output_format>\n" +
              "\n" +
              "<example>\n" +
              "Schema: employee_management;\n" +
              "employee_profile[Employee Profile]{\n" +
              "name[Name](person_name),\n" +
              "email[Email](email),\n" +
              "address[Address](address),\n" +
              "phone_number[Phone Number](phone_number),\n" +
              "date_of_birth[Date Of Birth](date),\n" +
              "employee_id[Employee Id](number),\n" +
              "gender[Gender](picklist[male,female,other]),\n" +
              "department[Department](picklist[HR,finance,IT,marketing]),\n" +
              "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
              "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
              "}\n" +
              "attendance[Attendance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "date[Date](date),\n" +
              "time_in[Time In](time),\n" +
              "time_out[Time Out](time, Yes)\n" +
              "}\n" +
              "performance[Performance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "evaluation_date[Evaluation Date](date),\n" +
              "performance_score[Performance Score](number),\n" +
              "feedback[Feedback](large_text)\n" +
              "}\n" +
              "</example>\n" +
              "\n" +
              "OUTPUT only the schema without any explanation.",
              fileContent, appDescription);
    }
    else if(!isNewPrompt)
    {
      // Path used when isNewPrompt is false. The %d takes noOfFieldsPerForm, and the use cases are
      // rendered by UseCase.getUseCasesString rather than convertUseCasesToJSON. No language slot
      // exists here.
      prompt = String.format(
              "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables.Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n" +
              "\n" +
              "App Description:\n" +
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
              "Desired Output:\n" +
              "\"\"\"\n" +
              "Schema: <Schema name>;\n" +
              "<Table Link Name>[Table Display Name]{\n" +
              "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
              "}\n" +
              "\"\"\"\n" +
              "\n" +
              "\n" +
              "Example Output:\n" +
              "\"\"\"\n" +
              "Schema: employee_management;\n" +
              "employee_profile[Employee Profile]{\n" +
              "name[Name](person_name),\n" +
              "email[Email](email),\n" +
              "address[Address](address),\n" +
              "phone_number[Phone Number](phone_number),\n" +
              "date_of_birth[Date Of Birth](date),\n" +
              "employee_id[Employee Id](number),\n" +
              "gender[Gender](picklist[male,female,other]),\n" +
              "department[Department](picklist[HR,finance,IT,marketing]),\n" +
              "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
              "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
              "}\n" +
              "attendance[Attendance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "date[Date](date),\n" +
              "time_in[Time In](time),\n" +
              "time_out[Time Out](time, Yes)\n" +
              "}\n" +
              "performance[Performance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "evaluation_date[Evaluation Date](date),\n" +
              "performance_score[Performance Score](number),\n" +
              "feedback[Feedback](large_text)\n" +
              "}\n" +
              "\"\"\"\n" +
              "Do not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10. \n",
              noOfFieldsPerForm, appDescription, UseCase.getUseCasesString(useCases));
    }
    else
    {
      // New-prompt path with three slots: description, use-cases string and language. The language
      // line asks for translated display names while link names stay in English, so the link names
      // a parser reads do not change with the language.
      prompt = String.format(
              "<Context>\n" +
              "Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases. \n" +
              "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
              "</Context>\n" +
              "\n" +
              "<rules>\n" +
              "1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.\n" +
              "2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.\n" +
              "3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
              "</rules>\n" +
              "<column_requirments>\t1. Define 8-12 columns per table\n" +
              "\t2. Column Syntax - TWO FORMATS ONLY:\n" +
              "\t\ta) Regular/Non-Relationship Fields:\n" +
              "\t\t   Format: `<column_link_name>[Column Display Name](<datatype>)`\n" +
              "\t\t   Example: date[Date](date)\n" +
              "\t\t   Example: status[Status](picklist[Draft,Pending,Approved])\n" +
              "\t\t   \n" +
              "\t\tb) Lookup/Relationship Fields:\n" +
              "\t\t   Format: `<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)`\n" +
              "\t\t   Example: parent_request[Parent Request](lookup[request_name], Yes, requests, many_to_one)\n" +
              "\t\t   \n" +
              "\t3. Supported Datatypes: \n" +
              "\t   boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup\n" +
              "\t   \n" +
              "\t4. Natural Key Field Rules (CRITICAL): Use the autonumber or primary business identifier field\n" +
              "\t\t   Examples: request_name, item_name, scenario_id\n" +
              "\t\n" +
              "\t5. STRICTLY FORBIDDEN - Never include these fields:\n" +
              "\t\ta) System/Audit fields: \n" +
              "\t\t   id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id\n" +
              "\t\tb) Sensitive data: \n" +
              "\t\t   password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key\n" +
              "\t\tc) Workflow/Platform fields: \n" +
              "\t\t   approval_status, workflow_state, blueprint_stage, assigned_to (use user_lookup instead if needed)\n" +
              "</column_requirments>\n" +
              "<app_description>\n" +
              "%s\n" +
              "</app_description>\n" +
              "\n" +
              "<use_cases>\n" +
              "%s\n" +
              "</use_cases>\n" +
              "\n" +
              "<output_format>\n" +
              "Schema: <schema_name>;\n" +
              "<table_link_name>[Table Display Name]{\n" +
              "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
              "</output_format>\n" +
              "\n" +
              "<example>\n" +
              "Schema: employee_management;\n" +
              "employee_profile[Employee Profile]{\n" +
              "name[Name](person_name),\n" +
              "email[Email](email),\n" +
              "address[Address](address),\n" +
              "phone_number[Phone Number](phone_number),\n" +
              "date_of_birth[Date Of Birth](date),\n" +
              "employee_id[Employee Id](number),\n" +
              "gender[Gender](picklist[male,female,other]),\n" +
              "department[Department](picklist[HR,finance,IT,marketing]),\n" +
              "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
              "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
              "}\n" +
              "attendance[Attendance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "date[Date](date),\n" +
              "time_in[Time In](time),\n" +
              "time_out[Time Out](time, Yes)\n" +
              "}\n" +
              "performance[Performance]{\n" +
              "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n" +
              "evaluation_date[Evaluation Date](date),\n" +
              "performance_score[Performance Score](number),\n" +
              "feedback[Feedback](large_text)\n" +
              "}\n" +
              "</example>\n" +
              "\n" +
              "###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. The link names should remain in English for technical purposes.\n" +
              "OUTPUT only the schema without any explanation.",
              appDescription, UseCase.getUseCasesString(useCases), langauge);
      // A non-empty services set replaces the new prompt just built with the integration template,
      // so the text above is not sent in that case. A null or empty set keeps it.
      if(servicesSet != null && !servicesSet.isEmpty())
      {
        // Three slots: templateContent as the input bullets, the predefined tables rendered by
        // constructIntegrationMetaInAppSchemaFormat from integrationMeta and the service set, and
        // the language. When neither image content nor a description-only input filled
        // templateContent, the Inputs section contains only the predefined tables.
        prompt = String.format(
                "Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
                "\n" +
                "# Inputs:\n" +
                "%s\n" +
                "- Predefined Tables: \n" +
                "%s\n" +
                "# Schema Design:\n" +
                "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n" +
                "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n" +
                "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n" +
                "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n" +
                "Do NOT duplicate predefined table functionality - reference them via lookups instead.\n" +
                "\n" +
                "**Platform Integration:**\n" +
                "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n" +
                "Ensure schema design can **seamlessly support these modules** without duplicating functionality.\n" +
                "\n" +
                "**Logical Coverage:**\n" +
                "Schema must account for **all functional logic** and **business requirements** from the use cases.\n" +
                "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n" +
                "\n" +
                "# Column Requirements:\n" +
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
                "\n" +
                "# Table Requirements:\n" +
                "\t1. Use snake_case ONLY for new table link names (e.g., quote_requests, pricing_scenarios)\n" +
                "\t2. Use Title Case for table display names (e.g., Quote Requests, Pricing Scenarios)\n" +
                "\t3. Predefined tables are already designed - DO NOT recreate them\n" +
                "\t4. DO NOT include predefined tables in output (even if connected via lookup)\n" +
                "\t5. New tables SHOULD connect to predefined tables where business logic requires\n" +
                "\t6. Avoid creating tables that duplicate predefined table functionality\n" +
                "\n" +
                "# Connection Rules:\n" +
                "\t- All new tables must connect to at least ONE other table (new or predefined)\n" +
                "\t- NO dangling/orphaned tables allowed\n" +
                "\t- Use lookups to establish all relationships\n" +
                "\t- Ensure cardinality matches actual business requirements\n" +
                "\t- Every lookup must reference a natural business key, not system IDs\n" +
                "\n" +
                "# Output Requirements:\n" +
                "\t1. DO NOT use Markdown formatting (**bold**, bullets, headers, code blocks)\n" +
                "\t2. Output raw text ONLY in this EXACT format:\n" +
                "\t\tSchema: <schema_name>;\n" +
                "<table_link_name>[Table Display Name]{\n" +
                "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
                "\t3. Do NOT include predefined tables in output - reference them via lookups only\n" +
                "\t4. Ensure proper syntax: regular fields have 1 parameter, lookups have 4 parameters\n" +
                "\n" +
                "# Examples:\n" +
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
                "\n" +
                "# Final Instructions:\n" +
                "- Answer concisely without explanations or descriptions\n" +
                "- ###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. Link names must remain in English snake_case for technical purposes\n" +
                "- Output ONLY the schema definition - no surrounding text, no explanations\n",
                templateContent, constructIntegrationMetaInAppSchemaFormat(integrationMeta, servicesSet), langauge);
      }
    }
    // Every branch reaches this point, so all five schema prompts are sent to the same model name,
    // after which the single user message is added.
    chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
    chat.addMessage(ROLE.USER, prompt,TYPE.TEXT);
    return chat;

  }
  /**
   * Wraps a caller-built prompt unchanged, with no images and the same text model as the schema
   * prompt. No template or String.format is applied, so percent signs in the prompt need no
   * escaping.
   */
  @Override
  public Chat getModifiedTextContentBasedOnUserPrompt(String prompt)
  {
    Chat chat = getChatInstance(null);
    chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
    chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
    return chat;
  }

  /**
   * Sends one image with a caller-supplied prompt. The image is wrapped in a new single-element
   * list because getChatInstance takes a list. The model is set to a different LLMType.Model
   * constant from the one the text-only methods pin.
   */
  @Override
  public Chat getComponentsFromImage(AppImage image, String prompt)
  {
    List<AppImage> images = new ArrayList<>();
    images.add(image);
    Chat chat = getChatInstance(images);
    chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
    chat.setModel(LLMType.Model.ZLABS_QWEN_2_5_7B_VISION.getModelName());
    return chat;
  }

  /**
   * Asks for internal and external user roles, with three variants chosen in this order: a
   * non-empty image list, then non-null non-empty file content, then the description. Every
   * variant embeds the app schema rendered by constructAppSchemaInCustomFormat. Only the
   * description variant asks for a language, and only the file and description variants pin a
   * model. The reply is a JSON object with internal_users and external_users arrays of
   * type/description objects.
   */
  @Override
  public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images, String fileContent, String language)
  {
    Chat chat = getChatInstance(images);
    if(images != null && !images.isEmpty())
    {
      // In the image variant, appDescription fills the slot labelled Application Name and the
      // rendered schema follows. The doubled backslash in the Java literals puts a backslash and
      // an n into the prompt, which is the escape the model must write inside its JSON strings.
      chat.addMessage(ROLE.USER, String.format(
              "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\n" +
              "Analyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n" +
              "\n" +
              "**Role Definition Context:**  \n" +
              "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
              "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
              "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
              "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n" +
              "\n" +
              "**Role Details:**\n" +
              "For each role:\n" +
              "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
              "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" +
              "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n" +
              "\n" +
              "**Output Requirements:**\n" +
              "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
              "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
              "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n" +
              "\n" +
              "**Application Details:**\n" +
              "Application Name: %s\n" +
              "Application Schema: %s\n" +
              "\n" +
              "**Output Format:**  \n" +
              "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
              "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n" +
              "\n" +
              "\n" +
              "**Notes for Implementation:**  \n" +
              "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
              "- Internal roles should reflect operational and administrative permissions.\n" +
              "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
              "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
              "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
              "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
              appDescription, constructAppSchemaInCustomFormat(app)),TYPE.TEXT);
    }
    else if(fileContent != null && !fileContent.isEmpty())
    {
      // The file variant has three slots: name, schema and then the raw file text. The model is
      // pinned right after the message is added.
      chat.addMessage(ROLE.USER, String.format(
              "Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n" +
              "\n" +
              "**Role Definition Context:**  \n" +
              "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" +
              "- Permission sets govern access to components (forms, fields, actions) within the application.\n" +
              "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" +
              "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n" +
              "\n" +
              "**Role Details:**\n" +
              "For each role:\n" +
              "1. **Title**: Provide a concise role name reflecting its purpose.\n" +
              "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" +
              "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n" +
              "\n" +
              "**Output Requirements:**\n" +
              "- Provide at least 2-4 internal roles and 1-2 external roles.\n" +
              "- Ensure distinct responsibilities for each role and avoid overlaps.\n" +
              "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n" +
              "\n" +
              "**Application Details:**\n" +
              "Application Name: %s\n" +
              "Application Schema: %s\n" +
              "filecontent : %s\n" +
              "\n" +
              "**Output Format:**  \n" +
              "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" +
              "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n" +
              "\n" +
              "\n" +
              "**Notes for Implementation:**  \n" +
              "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" +
              "- Internal roles should reflect operational and administrative permissions.\n" +
              "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" +
              "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" +
              "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
              "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
              appDescription, constructAppSchemaInCustomFormat(app),fileContent),Chat.TYPE.TEXT);
      chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
    }
    else
    {
      // The description variant has three slots: description, schema and language. Its example
      // shows the expected object shape, and the closing lines ask for at least four internal
      // roles.
      chat.addMessage(ROLE.USER, String.format(
              "Based on the application description and schema, identify useful, key \"internal\" and \"external\" user roles of the app necessary to support its main functions. For each role, provide:\n" +
              "    A concise title\n" +
              " \t A one line description with 3 or 4 sentences, separated by new line character (\\n), summarizing essential responsibilities.\n" +
              "Application Description : %s\n" +
              "Application Schema:\n" +
              "\n" +
              "\"\"\"\n" +
              "%s\n" +
              "\"\"\"\n" +
              "\n" +
              "Example output:\n" +
              "{\n" +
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
              "}\n" +
              "\n" +
              "\n" +
              "Provide roles corresponding the application description and schema above.\n" +
              "Ensure each role has distinct responsibilities and does not overlap significantly with others. \n" +
              "Provide the (<type>,<description>) in the %s language.\n" +
              "Provide at least 4 internal roles and 1 or 2 external roles, and only the output JSON without any surrounding text or explanation text.",
              appDescription, constructAppSchemaInCustomFormat(app), language),TYPE.TEXT);
      chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
    }
    return chat;
  }

  /**
   * Asks for permission sets in one of three variants, chosen in this order: images, then file
   * content, then neither. Each variant fills the app name, the user-profiles JSON and the form
   * names joined by ", ", and the file variant also adds the file text. No branch sets a model.
   * The expected reply maps each profile name to an object that maps form names to comma-separated
   * permissions drawn from the ten listed.
   */
  @Override
  public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent)
  {
      Chat chat = getChatInstance(images);
      // getUserprofilesJSONObject renders the profiles once for all branches. String.format
      // inserts the object through toString, so the prompt holds its compact JSON text.
      JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
      if(images != null && !images.isEmpty())
      {
          // The image variant is the only one added with an explicit TYPE.TEXT. Its slots are the
          // app name, the profiles JSON and the form names, and the form names are passed as
          // getFormNames returns them because the prompt asks the model to keep their case.
          chat.addMessage(ROLE.USER, String.format(
                  "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\n" +
                  "Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n" +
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
                  "Output only the JSON in the specified format, without comments or explanations.",
                  app.getAppName(), jsonObject, String.join(", ",app.getFormNames())),TYPE.TEXT);
      }
      else if(fileContent != null)
      {
        // Only null is checked here, unlike getUserProfilesPrompt, so an empty fileContent still
        // selects this variant and leaves the filecontent line empty. The message is added with
        // the two-argument addMessage.
        chat.addMessage(ROLE.USER,String.format(
                "Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n" +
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
                "Output only the JSON in the specified format, without comments or explanations.",
                app.getAppName(), jsonObject, String.join(", ",app.getFormNames()), fileContent));
      }
      else
      {
          // Fallback with no images and null file content. It has the same three slots as the
          // image variant, without the OCR instructions.
          chat.addMessage(ROLE.USER, String.format(
                  "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n" +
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
                  "Output only the JSON in the specified format, without comments or explanations.",
                  app.getAppName(), jsonObject, String.join(", ",app.getFormNames())));
      }
      return chat;
  }

  /**
   * Renders one form's schema and asks for the state machine of the given blueprint. The form name
   * is converted to snake_case for both the schema rendering and the sentence that says where the
   * process starts, so the two mentions match. The StringJoiner holds a single element, so its
   * text equals that rendered schema. The chat gets one text message and a pinned model.
   */
  @Override
  public Chat generateBluePrintProcess(App app, String formName, BluePrint bluePrint, List<AppImage> images, String fileContent, String langauge)
  {
      Chat chat = getChatInstance(null);
      StringJoiner formSchema = new StringJoiner("\n");
      String formNameInSnakeCase = Util.convertToSnakeCase(formName);
      formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));
      // The five slots are filled in order: the form schema through the joiner's toString, the
      // blueprint title, its description, the snake_case form name and the language. The title and
      // description end up joined by " - " inside the BluePrint Description block.
      chat.addMessage(ROLE.USER, String.format(GENERATE_BLUE_PRINT_PROCESS, formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase, langauge),TYPE.TEXT);
      // The model is set after the message is added, and the blueprint process prompt uses the
      // same pinned model name as the schema and profile prompts.
      chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
      return chat;
  }
}
