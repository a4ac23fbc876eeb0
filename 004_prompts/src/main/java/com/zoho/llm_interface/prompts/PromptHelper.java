/*
 * Builds text prompts that ask a language model to suggest app names and use cases, design
 * whole-app or single-table schemas, find references between tables, recommend extra columns and
 * produce synthetic CSV rows, and for some of these steps wraps the prompt in a Chat tagged
 * LLMType.OPEN_AI. Fixed templates held as static strings are filled by String.format with values
 * drawn from App, Form, Field and UseCase beans. Each getter must therefore pass its arguments in
 * the exact order and count of its template's placeholders. constructFormSchemaInCustomFormat
 * renders one stored form in the compact column notation the templates teach, and
 * getAppLookupsPrompt and getRecommendFormFieldsPrompt feed that rendering back to the model.
 * Every member is static and nothing is mutable, so calls need no set-up or ordering.
 */
package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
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
 * Every template below is a String.format pattern whose %s and %d slots are filled by position.
 * Moving text that holds a placeholder changes which argument lands where, and a literal percent
 * sign added here or to any inlined constant would have to be written %%.
 */
public class PromptHelper {
	/**
	 * Type vocabulary offered to the model in prompts that design or extend a single table.
	 * Bracketed entries show where to inline picklist options or a lookup's natural-key column,
	 * the same notation constructFormSchemaInCustomFormat writes back.
	 */
	private static final String DATA_TYPES_STRING = "boolean," +
            "text," +
            "large_text," +
            "email," +
            "number," +
            "person_name," +
            "address," +
            "phone_number," +
            "currency," +
            "date," +
            "time," +
            "datetime," +
            "url," +
            "autonumber," +
            "percentage," +
            "decimal," +
            "picklist[<options in csv>]," +
            "multiselect_picklist[<options in csv>]," +
            "lookup[<natural key of the reference table>]," +
            "file_upload," +
            "image," +
            "signature," +
            "audio," +
            "video," +
            "notes," +
            "user_lookup";
	
	/**
	 * Same vocabulary without file_upload, image, signature, audio and video, inlined into the
	 * whole-app schema prompts of the APP_SCHEMA_GENERATION_PROMPT_TYPE_* family, so a type added
	 * to one list has to be weighed for the other.
	 */
	private static final String DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING = "boolean," +
            "text," +
            "large_text," +
            "email," +
            "number," +
            "person_name," +
            "address," +
            "phone_number," +
            "currency," +
            "date," +
            "time," +
            "datetime," +
            "url," +
            "autonumber," +
            "percentage," +
            "decimal," +
            "picklist[<options in csv>]," +
            "multiselect_picklist[<options in csv>]," +
            "lookup[<natural key of the reference table>]," +
            "notes," +
            "user_lookup";

    /**
     * Table notation with a TableName:: prefix, abbreviated cardinalities such as M:1, and a No
     * choice for columns without a reference.
     */
    private static final String FORM_SCHEMA_FORMAT_OLD = "TableName::<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name/No>,relation cardinality with parent table(1:1,1:N,M:1,M:N,No))\n" +
            "}\n";
	
	/**
	 * Per-table reply layout: one column per line as name(type, nullable Yes/No, referenced table,
	 * cardinality), with cardinality spelled out as in many_to_one. It holds no placeholders, so
	 * it can be concatenated into format strings unchanged.
	 */
	private static final String FORM_SCHEMA_FORMAT = "<suggested Table Name>{\n" +
			"<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
			"}\n";

	/**
	 * Same layout preceded by a Schema: line, so whole-app replies name the schema before their
	 * tables, as EMPLOYEE_APP_SCHEMA demonstrates.
	 */
	private static final String APP_SCHEMA_FORMAT = "Schema: <Schema name>;\n" +
													"<suggested Table Name>{\n" +
													"<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
													"}\n";

	/**
	 * Column snippets shared by the example schemas, each carrying its own line ending, so the
	 * order in which they are concatenated decides where commas fall.
	 */
	private static final String GENDER_PICKLIST = "gender(picklist[male,female,other]),\n";
	private static final String DEPARTMENT_PICKLIST = "department(picklist[HR,finance,IT,marketing]),\n";
	private static final String DESIGNATION_PICKLIST = "designation(picklist[manager,assistant_manager,executive,intern])\n";
	private static final String HOBBIES_PICKLIST = "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n";

	/**
	 * Worked whole-app reply: a schema line and two tables. attendance.employee shows a lookup
	 * written as lookup[name],No, employee, many_to_one, and time_out shows a nullable column
	 * given as just (time, Yes).
	 */
	private static final String EMPLOYEE_APP_SCHEMA = "Schema: employee_management;\n" +
					"\n" +
					"employee{\n" +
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
					"}\n" +
					"\n" +
					"attendance{\n" +
					"attendance_id(number)\n" +
					"employee(lookup[name],No, employee, many_to_one)\n" +
					"date(date)\n" +
					"time_in(time)\n" +
					"time_out(time, Yes)\n" +
					"}\n";

	/**
	 * Lookup snippet that takes the place of the department picklist in the single-table example
	 * below.
	 */
	private static final String DEPARTMENT_LOOKUP = "department(lookup[department_name],No,department,many_to_one),\n";

	/**
	 * Single-table example reply used by the form-field prompts; unlike EMPLOYEE_APP_SCHEMA it has
	 * no Schema line and points at a department table through a lookup.
	 */
	private static final String EMPLOYEE_TABLE_SCHEMA = "employee_info{\n" +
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
	 * Use-case template whose count slot is %s; the template below takes the count twice as %d.
	 */
	private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT_OLD = "For the given App description below\n" +
                                                                           "Suggest application name and %s use cases with a heading and a one line description in the format given below.\n" +
                                                                           "Ensure the application name provided sounds formal, boring, crisp and has a space between words. \n" +
                                                                           "Desired Format in JSON: \n" +
                                                                           "{\n" +
                                                                           "\"name\" : \"<app name>\",\n" +
                                                                           "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
                                                                           "}\n" +
                                                                           "App Description:\n" +
                                                                           "\"\"\"\n%s\n\"\"\"" +
                                                                           "\n\nEg: \nInput:\nGenerate an employee onboarding application to capture new hire information " +
                                                                           "and share training content and learning modules.\n" +
                                                                           "\nOutput:\n" +
                                                                           "{\n" +
                                                                           "\"name\": \"Employee Onboarding\",\n" +
                                                                           "\"use cases\" : " +
                                                                           "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}," +
                                                                           "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"}," +
                                                                           "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
                                                                           "}";

	/**
	 * Slots in order: %d use-case count, %d the same count repeated, %s app description, which
	 * getSuggestedUseCasesPrompt supplies in that order. The example shows three use cases, and
	 * the reply is a JSON object with a name and a use cases array of single-key objects.
	 */
	private static final String GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT = "For the given App description below\n" +
			"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
			"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
			"Desired Format in JSON: \n" +
			"{\n" +
			"\"name\" : \"<app name>\",\n" +
			"\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
			"}\n" +
			"App Description:\n" +
			"\"\"\"\n%s\n\"\"\"" +
			"\n\nEg: \nInput:\nGenerate an employee onboarding application to capture new hire information " +
			"and share training content and learning modules.\n" +
			"\nOutput:\n" +
			"{\n" +
			"\"name\": \"Employee Onboarding\",\n" +
			"\"use cases\" : " +
			"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}," +
			"{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"}," +
			"{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
			"}";

	/**
	 * Slots: %s count phrase such as 3 more use cases, %s app description, %s preferred use cases
	 * as JSON. The model is told not to repeat the preferred ones and to answer with a bare JSON
	 * array.
	 */
	private static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT =	"For the given App description below. provide %s with a heading and a one line description in the following format. " +
			"Ensure the provided use cases are not in the Preferred Use Cases given below. \n" +
			"\n" +
			"App Description:\n" +
			"\"\"\"\n" +
			"%s \n" +
			"\"\"\"\n" +
			"Preferred Use Cases:\n" +
			"\"\"\"\n" +
			"%s\n" +
			"\"\"\"\n" +
			"\n" +
			"Desired Format in JSON:\n" +
			"[{\"<heading>\" : \"<description>\"}]\n" +
			"\n" +
			"Example Output:\n" +
			"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

	/**
	 * Same slots and order as ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT, differing only in how
	 * the JSON format is requested. addNUseCasesPromptEval selects it when no not-preferred list
	 * is given.
	 */
	private static final String ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT_UNDER_EVAL = "For the given App description below. provide %s with a heading and a one line description in the following desired JSON format. " +
			"Ensure the provided use cases are not in the Preferred Use Cases given below. \n" +
			"\n" +
			"App Description:\n" +
			"\"\"\"\n" +
			"%s \n" +
			"\"\"\"\n" +
			"Preferred Use Cases:\n" +
			"\"\"\"\n" +
			"%s\n" +
			"\"\"\"\n" +
			"\n" +
			"Desired Format in JSON:\n" +
			"[{\"<heading>\" : \"<description>\"}]\n" +
			"\n" +
			"Example Output:\n" +
			"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

	/**
	 * Four slots: count phrase, app description, preferred use cases JSON, not-preferred use cases
	 * JSON. Use cases from both lists are to be left out of the reply.
	 */
	private static final String ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT =	"For the given App description below. provide %s with a heading and a one line description in the following JSON format. " +
			"Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n" +
			"\n" +
			"App Description:\n" +
			"\"\"\"\n" +
			"%s \n" +
			"\"\"\"\n" +
			"Preferred Use Cases:\n" +
			"\"\"\"\n" +
			"%s\n" +
			"\"\"\"\n" +
			"\n" +
			"Not Preferred Use Cases:\n" +
			"\"\"\"\n" +
			"%s\n" +
			"\"\"\"\n" +
			"\n" +
			"Desired Format in JSON:\n" +
			"[{\"<heading>\" : \"<description>\"}]\n" +
			"\n" +
			"Example Output:\n" +
			"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]";

    /**
     * Two slots: app description, then the user's own use-case text. The reply puts a fixed
     * isUseCaseRelevant boolean beside one heading-to-description pair, so the heading is
     * whichever key is not isUseCaseRelevant.
     */
    private static final String ADD_CUSTOM_USE_CASE_PROMPT =    "For the given App description below and the use case description given below. \n" +
										                        "provide a response in the given JSON format below with a heading, " +
										                        "a one line description of the use case description and if the given use case is relevant to the application in the following format.\n" +
										                        "\n" +
										                        "App Description:\n" +
										                        "\"\"\"\n" +
										                        "%s\n" +
										                        "\"\"\"\n" +
										                        "\n" +
										                        "Use Case Description:\n" +
										                        "\"\"\"\n" +
										                        "%s\n" +
										                        "\"\"\"\n" +
										                        "\n" +
										                        "Desired Format in JSON:\n" +
										                        "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n" +
										                        "\n" +
										                        "Example Output:\n" +
										                        "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}";

	/**
	 * Whole-app schema template with four slots: %d columns per table, %s app description, %s use
	 * cases JSON, and %d the same column count again for the instruction repeated after the type
	 * list. The inlined type list, APP_SCHEMA_FORMAT and EMPLOYEE_APP_SCHEMA contain no format
	 * specifiers, so they add no slots.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_4 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
																		"Ensure that it satisfies the following use cases. " +
																		"Generate a table for each use case with %d columns. " +
																		"Add tables as needed. " +
																		"Refrain from making duplicate columns and tables. " +
																		"Refrain from creating dangling table references. Ensure you provide a complete schema." +
																		"\n\n" +
																		"App Description:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"Use Cases:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																		"\n\n" +
																		"Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. " +
																		"\n\n" +
																		"Desired Output:" +
																		"\n\"\"\"\n" +
																		APP_SCHEMA_FORMAT +
																		"\"\"\"\n" +
																		"\n" +
																		"\n" +
																		"Example Output:" +
																		"\n\"\"\"\n" +
																		EMPLOYEE_APP_SCHEMA +
																		"\"\"\"\n";

	/**
	 * TYPE_4 without the repeated instruction, so it has three slots (%d, %s, %s), and
	 * getAppGenerationFormPerUseCasePromptType4 passes the column count only once.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_4_1 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
																			"Ensure that it satisfies the following use cases. " +
																			"Generate a table for each use case with %d columns. " +
																			"Add tables as needed. " +
																			"Refrain from making duplicate columns and tables. " +
																			"Refrain from creating dangling table references. Ensure you provide a complete schema." +
																			"\n\n" +
																			"App Description:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"Use Cases:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																			"\n\n" +
																			"Desired Output:" +
																			"\n\"\"\"\n" +
																			APP_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"\n" +
																			"Example Output:" +
																			"\n\"\"\"\n" +
																			EMPLOYEE_APP_SCHEMA +
																			"\"\"\"\n";

	/**
	 * Same text and four slots as APP_SCHEMA_GENERATION_PROMPT_TYPE_5.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_OLD = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
			"Ensure that it satisfies the following use cases. " +
			"Generate a table for each use case with %d columns. " +
			"Add tables as needed. " +
			"Refrain from making duplicate columns and tables. " +
			"Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema." +
			"\n\n" +
			"App Description:\n" +
			"\"\"\"\n%s\n\"\"\"" +
			"\n\n" +
			"Use Cases:\n" +
			"\"\"\"\n%s\n\"\"\"" +
			"\n\n" +
			"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
			"\n\n" +
			"Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. " +
			"\n\n" +
			"Desired Output:" +
			"\n\"\"\"\n" +
			APP_SCHEMA_FORMAT +
			"\"\"\"\n" +
			"\n" +
			"\n" +
			"Example Output:" +
			"\n\"\"\"\n" +
			EMPLOYEE_APP_SCHEMA +
			"\"\"\"\n";

	/**
	 * Template behind getAppGenerationFormPerUseCasePromptType1. Its slots are %d, %s, %s, %d as
	 * in TYPE_4, and it asks for a comprehensive rather than a complete schema.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
																		"Ensure that it satisfies the following use cases. " +
																		"Generate a table for each use case with %d columns. " +
																		"Add tables as needed. " +
																		"Refrain from making duplicate columns and tables. " +
																		"Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema." +
																		"\n\n" +
																		"App Description:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"Use Cases:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																		"\n\n" +
																		"Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. " +
																		"\n\n" +
																		"Desired Output:" +
																		"\n\"\"\"\n" +
																		APP_SCHEMA_FORMAT +
																		"\"\"\"\n" +
																		"\n" +
																		"\n" +
																		"Example Output:" +
																		"\n\"\"\"\n" +
																		EMPLOYEE_APP_SCHEMA +
																		"\"\"\"\n";


	/**
	 * System-role text with no slots; it asks for the schema alone and for a table of the people
	 * or entities the main use cases involve.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_SYS_PROMPT_EVAL = "When I ask for help to design a database schema, you will reply with a comprehensive, well thought out" +
													" schema definition in the below format. Just provide the schema alone in the expected format. Please include a table to store" +
													" information about the individuals or entities involved in the main use cases, such as students, teachers, customers, employees," +
													" etc., along with their relevant attributes and relationships to other entities";

	/**
	 * Three-slot variant (%d, %s, %s) whose closing sentence asks for as many tables and columns
	 * as possible and a base table per entity.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_1 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
																			"Ensure that it satisfies the following use cases. " +
																			"Generate a table for each use case with %d columns. " +
																			"Add tables as needed. " +
																			"Refrain from making duplicate columns and tables. " +
																			"Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema." +
																			"\n\n" +
																			"App Description:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"Use Cases:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																			"\n\n" +
																			"Desired Output:" +
																			"\n\"\"\"\n" +
																			APP_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"\n" +
																			"Example Output:" +
																			"\n\"\"\"\n" +
																			EMPLOYEE_APP_SCHEMA +
																			"\"\"\"\n" +
																			"provide as many tables and columns as possible. Make sure to create base tables for each entity.";

	/**
	 * Three-slot variant (%d, %s, %s) with the body of TYPE_5_1 but without its closing sentence.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_3 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
																			"Ensure that it satisfies the following use cases. " +
																			"Generate a table for each use case with %d columns. " +
																			"Add tables as needed. " +
																			"Refrain from making duplicate columns and tables. " +
																			"Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema." +
																			"\n\n" +
																			"App Description:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"Use Cases:\n" +
																			"\"\"\"\n%s\n\"\"\"" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																			"\n\n" +
																			"Desired Output:" +
																			"\n\"\"\"\n" +
																			APP_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"\n" +
																			"Example Output:" +
																			"\n\"\"\"\n" +
																			EMPLOYEE_APP_SCHEMA +
																			"\"\"\"\n";

	/**
	 * Same text and three slots as TYPE_5_3.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_5_2 = 	"For the given App description below, suggest a detailed database schema definition in the below format. " +
			"Ensure that it satisfies the following use cases. " +
			"Generate a table for each use case with %d columns. " +
			"Add tables as needed. " +
			"Refrain from making duplicate columns and tables. " +
			"Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema." +
			"\n\n" +
			"App Description:\n" +
			"\"\"\"\n%s\n\"\"\"" +
			"\n\n" +
			"Use Cases:\n" +
			"\"\"\"\n%s\n\"\"\"" +
			"\n\n" +
			"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
			"\n\n" +
			"Desired Output:" +
			"\n\"\"\"\n" +
			APP_SCHEMA_FORMAT +
			"\"\"\"\n" +
			"\n" +
			"\n" +
			"Example Output:" +
			"\n\"\"\"\n" +
			EMPLOYEE_APP_SCHEMA +
			"\"\"\"\n";

	/**
	 * Template behind getAppGenerationFormPerUseCasePromptType2. It has four slots like TYPE_5 and
	 * asks for the whole schema.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_TYPE_6 = 	"For the given App description below, " +
																		"suggest a detailed database schema definition in the below format. " +
																		"Ensure that it satisfies the following use cases. " +
																		"Generate a table for each use case with %d columns. " +
																		"Add tables as needed. " +
																		"Refrain from making duplicate columns and tables. " +
																		"Refrain from creating dangling table references. Ensure that you Provide the Whole Schema." +
																		"\n\n" +
																		"App Description:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"Use Cases:\n" +
																		"\"\"\"\n%s\n\"\"\"" +
																		"\n\n" +
																		"column datatype can be one of ("+ DATA_TYPES_WITHOUT_BLOB_FIELDS_STRING + "). " +
																		"\n\n" +
																		"Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. " +
																		"\n\n" +
																		"Desired Output:" +
																		"\n\"\"\"\n" +
																		APP_SCHEMA_FORMAT +
																		"\"\"\"\n" +
																		"\n" +
																		"\n" +
																		"Example Output:" +
																		"\n\"\"\"\n" +
																		EMPLOYEE_APP_SCHEMA +
																		"\"\"\"\n";


	/**
	 * Example reply for MISSING_TABLES_IN_APP_SCHEMA_PROMPT; date_of_birth(date,yes) shows a
	 * nullable flag given without the reference parts.
	 */
	private static final String MISSING_TABLES_EXAMPLE_OUTPUT = "customer{\n" +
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
	 * One slot holding the table names to describe, placed between triple quotes. The reply is to
	 * follow FORM_SCHEMA_FORMAT, one block per table, as the customer example shows.
	 */
	private static final String MISSING_TABLES_IN_APP_SCHEMA_PROMPT =	"Provide Table details for the following Tables in the Desired Format Below. " +
			"\n\nDesired Output Format:\n" +
			"\"\"\"\n" +
			FORM_SCHEMA_FORMAT +
			"\"\"\"" +
			"\n" +
			"\n" +
			"\"\"\"\n" +
			"%s" +
			"\n" +
			"\"\"\"\n" +
			"\nExample Input:\n" +
			"\"\"\"\n" +
			"customer" +
			"\n" +
			"\"\"\"\n" +
			"\nExample Output:\n" +
			"\"\"\"\n" +
			MISSING_TABLES_EXAMPLE_OUTPUT +
			"\"\"\"";

	/**
	 * One-shot example input for the table-name prompts: a JSON array of single-key use-case
	 * objects.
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
			"{\"Task Assignment\":\"Assign tasks to employees and track their progress.\"}]\n";

	/**
	 * Matching one-shot outputs: flat JSON arrays of table names, including one table per use case
	 * title.
	 */
	private static final String EXAMPLE_TABLES_ORDER_MGMT = "[\"Order\",\"Product\",\"Customer\",\"Order Item\",\"Customer Support\",\"Order History\"]\n";

	private static final String EXAMPLE_TABLES_EMP_MGMT = "[\"Employee\",\"Department\",\"Attendance\",\"Performance Evaluation\",\"Leave\",\"Task\"]\n";

	/**
	 * One slot for the use cases JSON. The prompt ends with Output:, so the model continues with a
	 * table-name array shaped like EXAMPLE_TABLES_ORDER_MGMT.
	 */
	private static final String APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT = 	"For the given Use Cases below, Provide possible table names in application. " +
																				"Generate at least a table for each use case. " +
																				"Add tables as needed.  " +
																				"\n\n" +
																				"Input:\n" +
																				EXAMPLE_USE_CASES_ORDER_MGMT +
																				"\n" +
																				"Output:\n" +
																				EXAMPLE_TABLES_ORDER_MGMT +
																				"\n" +
																				"Input:\n" +
																				"%s" +
																				"\n" +
																				"\n" +
																				"Output:";

	/**
	 * Same prompt with the employee-management example in place of the order-management one;
	 * getPossibleTablesPrompt chooses between the two.
	 */
	private static final String APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT_EMP = 	"For the given Use Cases below, Provide possible table names in application. " +
			"Generate at least a table for each use case. " +
			"Add tables as needed.  " +
			"\n\n" +
			"Input:\n" +
			EXAMPLE_USE_CASES_EMP_MGMT +
			"\n" +
			"Output:\n" +
			EXAMPLE_TABLES_EMP_MGMT +
			"\n" +
			"Input:\n" +
			"%s" +
			"\n" +
			"\n" +
			"Output:";

	/**
	 * Example table in the TableName:: notation carrying only name(type) columns and no reference.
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
	 * Bare name(type) layout with the TableName:: prefix and no nullable or reference parts.
	 */
	private static final String FORM_SCHEMA_FORMAT_NO_LOOKUP = "TableName::<suggested Table Name>{\n" +
			"<column name>(datatype)\n" +
			"}\n";


	/**
	 * Three slots: schema name, table description, existing tables. It asks for at least ten
	 * columns in FORM_SCHEMA_FORMAT and shows EMPLOYEE_TABLE_SCHEMA as the target shape.
	 */
	private static final String APP_SCHEMA_PARALLEL_SUGGEST_FORM_FIELDS_PROMPT =
					"For the given Schema name and the Table description below, suggest columns in the below format. \n" +
					"Provide at least 10 columns for the new Table. \n" +
					"\n" +
					"Schema Name:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n" +
					"\n" +
					"Table Description:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n" +
					"\n" +
					"Existing Tables:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"" +
					"\ncolumn datatype can be one of (" + DATA_TYPES_STRING + "). " +
					"\n\n" +
					"Desired Output:" +
					"\n\"\"\"\n" +
					FORM_SCHEMA_FORMAT +
					"\"\"\"\n" +
					"\nExample Output:" +
					"\n\"\"\"\n" +
					EMPLOYEE_TABLE_SCHEMA +
					"\"\"\"\n";



	/**
	 * Reference suggestions as an array of keyed objects; LOOKUP_INFO_FORMAT_1 is the positional
	 * array-of-arrays form that APP_SCHEMA_PARALLEL_LOOKUP inlines.
	 */
	private static final String LOOKUP_INFO_FORMAT = "[{\"table\" : \"<table name>\",\"column\" : \"<column_name>\", \"reference_table name\" : \"<reference table name>\", \"reference_column\" : \"<natural key column of reference table>\", \"reference_type\" : \"<relation cardinality with parent table(1:1,1:N,M:1,M:N)>\"}]";
	private static final String LOOKUP_INFO_FORMAT_1 = "[[\"<table name>\",\"<column_name>\",\"<reference table name>\", \"<natural key column of reference table>\",\"<relation cardinality with parent table(1:1,1:N,M:1,M:N)>\"]]";

	/**
	 * Worked reference examples in keyed and positional form: invoices.order_id pointing
	 * many-to-one at order_tracking.order_id.
	 */
	private static final String LOOKUP_INFO_EXAMPLE_FORMAT = "{\"table\" : \"invoices\",\"column\" : \"order_id\", \"reference_table\" : \"order_tracking\", \"reference_column\" : \"order_id\", \"reference_type\": \"M:1\"}]";
	private static final String LOOKUP_INFO_EXAMPLE_FORMAT_1 = "[[\"invoices\",\"order_id\",\"order_tracking\",\"order_id\",\"M:1\"]]";

	/**
	 * One slot for the rendered schema. The reply is a JSON array whose inner arrays hold, in
	 * order, table, column, referenced table, that table's natural-key column and cardinality, as
	 * LOOKUP_INFO_EXAMPLE_FORMAT_1 shows.
	 */
	private static final String APP_SCHEMA_PARALLEL_LOOKUP = 	"find possible references in the app schema below. \n" +
																"Provide it in the JSON Array format below [\n" +
																"App Schema:\n" +
																"\"\"\"\n" +
																"%s\n" +
																"\"\"\"" +
																"\nDesired JSON Format:" +
																"\"\"\"\n" +
																LOOKUP_INFO_FORMAT_1 +
																"\n" +
																"\"\"\"\n" +
																"Example output:\n" +
																LOOKUP_INFO_EXAMPLE_FORMAT_1;


	/**
	 * Two slots: table description, then the existing schema text. It uses the full type list and
	 * FORM_SCHEMA_FORMAT but gives no example reply.
	 */
	private static final String FORM_FIELDS_BY_APP_SCHEMA_GENERATION_PROMPT =	"For the given Table description below, suggest columns in the below format. Relate with other tables given in the schema below if needed. " +
																				"\n\n" +
																				"Table Description:\n" +
																				"\"\"\"\n" +
																				"%s\n" +
																				"\"\"\"" +
																				"\n\n" +
																				"Existing Schema:\n" +
																				"\"\"\"\n %s " +
																				"\"\"\"" +
																				"\n\ncolumn datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																				"\nDesired Output:" +
																				"\n\"\"\"\n" +
																					FORM_SCHEMA_FORMAT +
																				"\"\"\"";

	/**
	 * Template behind getSuggestedFormFieldsPrompt. Its slots are schema name, table description
	 * and comma-separated existing table names, and it asks for ten columns with
	 * EMPLOYEE_TABLE_SCHEMA as the example.
	 */
	private static final String FORM_FIELDS_GENERATION_PROMPT = 	"For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. " +
																	"\nProvide 10 columns for the new Table. " +
																	"\n\n" +
																	"Schema Name:\n" +
																	"\"\"\"\n" +
																	"%s\n" +
																	"\"\"\"" +
																	"\n\n" +
																	"Table Description:\n" +
																	"\"\"\"\n" +
																		"%s" +
																	"\n\"\"\"" +
																	"\n\n" +
																 	"Existing Tables:\n" +
																	"\"\"\"" +
																 		"\n" +
																		"%s" +
																	"\n\"\"\"" +
																	"\ncolumn datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																	"\n\n" +
																	"Desired Output:" +
																	"\n\"\"\"\n" +
																		FORM_SCHEMA_FORMAT +
																	"\"\"\"\n" +
																	"\nExample Output:\n" +
																	"\"\"\"\n" +
																		EMPLOYEE_TABLE_SCHEMA +
																	"\"\"\"\n";

	/**
	 * Four %s slots in order: app description, app schema (fenced with backticks rather than
	 * triple quotes), number of fields, form name. A %s slot accepts the int count because
	 * String.format prints it as text.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_PROMPT =	"For the given app description and app schema. " +
																		"\n\n" +
																		"App Description:\n" +
																		"\"\"\"\n" +
																			"%s" +
																		"\n\"\"\"" +
																		"\n\n" +
																		"App Schema:\n" +
																		"```\n" +
																			"%s" +
																		"\n```" +
																		"" +
																		"\n\ncolumn datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																		"\n\n" +
																		"Recommend %s fields for %s Form apart from the existing fields in the following JSON Format. " +
																		"" +
																		"\n\n" +
																		"Desired Format:" +
																		"\n\"\"\"\n" +
																			FORM_SCHEMA_FORMAT +
																		"\"\"\"";

	/**
	 * Six slots: table name, not-preferred columns, existing tables, current table block, then %d
	 * count and %s table name for the closing line.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT_OLDER =	"Add additional columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. " +
																			"Provide it in Desired Format. Refrain from providing possible columns from Existing tables. " +
																			"" +
																			"\n\n\n" +
																			"Not Preferred Columns:\n" +
																			"\"\"\"\n" +
																				"%s" +
																			"\n\"\"\"" +
																			"\n\n" +
																			"Existing Tables in the Schema:" +
																			"\n%s" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																			"\n\n\n" +
																			"Desired Output Format:" +
																			"\n\"\"\"\n" +
																				FORM_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"%s" +
																			"\nProvide %d additional columns for the %s Table.";

	/**
	 * Public system-role text with one %s slot for the snake-case table name. It is also
	 * concatenated unformatted onto the end of the recommend-field templates, where its %s becomes
	 * their last slot.
	 */
	public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT = "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ";

	/**
	 * Before-and-after pair showing how a two-column table grows, with the original id and name
	 * columns kept first.
	 */
	private static final String RECOMMEND_FIELDS_EXAMPLE_INPUT = "employee{\n" +
					"id(number),\n" +
					"name(person_name),\n" +
					"}\n";

	private static final String RECOMMEND_FIELDS_EXAMPLE_OUTPUT = "employee_info{\n" +
					"id(number),\n" +
					"name(person_name),\n" +
					"email(email),\n" +
					"address(address),\n" +
					"phone_number(phone_number),\n" +
					"date_of_birth(date),\n" +
					"gender(picklist[male,female,other]),\n" +
					"department(lookup[department_name],No,department,many_to_one),\n" +
					"designation(picklist[manager,assistant_manager,executive,intern])\n" +
					"hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
					"}\n";

	/**
	 * Seven slots: table name, not-preferred columns, existing tables, current table block, %d
	 * count, table name, and the table-name slot of the appended system text.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT_OLD =	"Add additional columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. " +
																			"Provide it in Desired Format. Refrain from providing possible columns from Existing tables. " +
																			"" +
																			"\n\n\n" +
																			"Not Preferred Columns:\n" +
																			"\"\"\"\n" +
																				"%s" +
																			"\n\"\"\"" +
																			"\n\n" +
																			"Existing Tables in the Schema:" +
																			"\n%s" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																			"\n\n\n" +
																			"Desired Output Format:" +
																			"\n\"\"\"\n" +
																				FORM_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"%s" +
																			"\n\nExample Table:\n" +
																			"\"\"\"\n" +
																				RECOMMEND_FIELDS_EXAMPLE_INPUT +
																			"\"\"\"\n" +
																			"\nExample Table after Additional Columns:\n" +
																			"\"\"\"\n" +
																				RECOMMEND_FIELDS_EXAMPLE_OUTPUT +
																			"\"\"\"\n" +
																			"\nProvide %d additional columns for the %s Table." +
																			"\n" + RECOMMEND_FIELDS_SYSTEM_PROMPT + "\n";
	/**
	 * Eight slots in order: %d count, %s table name, %s not-preferred columns, %s existing table
	 * list, %s current table block, %d count, %s table name, and %s from the appended
	 * RECOMMEND_FIELDS_SYSTEM_PROMPT. getRecommendFormFieldsPrompt passes exactly these eight, the
	 * table name three times.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT =	"Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. " +
																			"Provide it in Desired Format. Refrain from providing possible columns from Existing tables. " +
																			"" +
																			"\n\n\n" +
																			"Not Preferred Columns:\n" +
																			"\"\"\"\n" +
																			"%s" +
																			"\n\"\"\"" +
																			"\n\n" +
																			"Existing Tables in the Schema:" +
																			"\n%s" +
																			"\n\n" +
																			"column datatype can be one of ("+ DATA_TYPES_STRING + "). " +
																			"\n\n\n" +
																			"Desired Output Format:" +
																			"\n\"\"\"\n" +
																			FORM_SCHEMA_FORMAT +
																			"\"\"\"\n" +
																			"\n" +
																			"%s" +
																			"\n\nExample Table:\n" +
																			"\"\"\"\n" +
																			RECOMMEND_FIELDS_EXAMPLE_INPUT +
																			"\"\"\"\n" +
																			"\nExample Table after Additional Columns:\n" +
																			"\"\"\"\n" +
																			RECOMMEND_FIELDS_EXAMPLE_OUTPUT +
																			"\"\"\"\n" +
																			"\nProvide %d additional columns for the %s Table." +
																			"\n" + RECOMMEND_FIELDS_SYSTEM_PROMPT + "\n";


	/**
	 * Two slots, table name then column list, asking for five rows with every value quoted.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_PROMPT_OLD = 	"Generate 5 rows of synthetic data for the following columns of %s Table." +
			" Columns:\n" +
			"(%s) in CSV format.\n" +
			"Header Row is not needed.\n" +
			"Enclose every value with in quotes. escape double quotes within the value as needed ." +
			"";


	/**
	 * Three slots: table name twice, then the column list between triple quotes.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_PROMPT =	"Generate 5 rows of synthetic data in CSV format for the following columns of %s Table. " +
			"\nColumns of %s Table:\n" +
			"\"\"\"\n" +
			"%s\n" +
			"\"\"\"\n" +
			"Header Row is not needed.";


	/**
	 * Five example rows of seven unquoted values each.
	 */
	private static final String EXAMPLE_CSV_OUTPUT_1 =
					"John Doe,johndoe@gmail.com,123 Main St,123-456-7890,01/01/2000,Male,10\n" +
					"Jane Smith,janesmith@gmail.com,456 Elm St,987-654-3210,02/02/2001,Female,11\n" +
					"Mike Johnson,mikejohnson@gmail.com,789 Oak St,555-555-5555,03/03/2002,Male,9\n" +
					"Emily Davis,emilydavis@gmail.com,321 Pine St,111-222-3333,04/04/2003,Female,8\n" +
					"David Brown,davidbrown@gmail.com,654 Maple St,444-444-4444,05/05/2004,Male,7\n";


	/**
	 * Five example rows of ten quoted values each. Dates are written dd-MMM-yyyy, times HH:mm:ss
	 * and date-times dd-MMM-yyyy HH:mm:ss, the patterns getFieldNameWithDatatype announces in
	 * braces, and the ten values line up with the ten columns of EXAMPLE_CSV_DATA_FORMAT.
	 */
	private static final String EXAMPLE_CSV_OUTPUT_2 =
					"\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n" +
					"\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n" +
					"\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n" +
					"\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n" +
					"\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"";



	/**
	 * Five example rows of seven quoted values with slash-separated dates.
	 */
	private static final String EXAMPLE_CSV_OUTPUT_2_OLD =
					"\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"01/01/2000\",\"Male\",\"10\"\n" +
					"\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"02/02/2001\",\"Female\",\"11\"\n" +
					"\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"03/03/2002\",\"Male\",\"9\"\n" +
					"\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"04/04/2003\",\"Female\",\"8\"\n" +
					"\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"05/05/2004\",\"Male\",\"7\"\n";



	/**
	 * Slots: %d row count, %s table name, %d row count again, %s table spec such as
	 * Student(Name,Email). getGenerateSyntheticDataPrompt1 passes 5 for both counts.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_PROMPT_1 = 	"Generate %d rows of synthetic data in CSV format for the following columns of %s Table. " +
			"\n\n" +
			"Header Row is not needed. Provide the Row data alone. Refrain from providing anything apart from %d rows of data. " +
			"\n\n" +
			"Desired Output Format:" +
			"\n" +
			"CSV" +
			"\n\n" +
			"Input:\n" +
			"Student(Name,Email,Address,Phone Number,Date Of Birth,Gender,Grade)" +
			"\n\n" +
			"Output:\n" +
			EXAMPLE_CSV_OUTPUT_2 +
			"\n" +
			"Input:\n" +
			"%s" +
			"\n\n" +
			"Output:";


	/**
	 * Typed column notation: each column is Name[TYPE], with enum options or a date or time
	 * pattern inside braces.
	 */
	private static final String EXAMPLE_CSV_DATA_FORMAT_OLD = "Student(Name[VARCHAR],Email[VARCHAR],Address[VARCHAR],Phone Number[VARCHAR],Date Of Birth[DATE],Gender[ENUM{Male,Female,Other}],Grade[VARCHAR])\n";
	private static final String EXAMPLE_CSV_DATA_FORMAT = "Student(Name[VARCHAR],Email[VARCHAR],Address[VARCHAR],Phone Number[VARCHAR],Date Of Birth[DATE{dd-MMM-yyyy}]," +
							"Gender[ENUM{Male,Female,Other}],Grade[VARCHAR],In Time[TIME{HH:mm:ss}], Out Time[TIME{HH:mm:ss}],Home Work Submission Time[DATETIME{dd-MMM-yyyy HH:mm:ss}])";



	/**
	 * Same four slots as GENERATE_SYNTHETIC_DATA_PROMPT_1, but its example input carries column
	 * types and formats, so the target spec built by getFieldNameWithDatatype uses the same
	 * Name[TYPE{...}] form.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_PROMPT_EVAL = 	"Generate %d rows of synthetic data in CSV format for the following columns of %s Table. " +
																				"\n\n" +
																				"Header Row is not needed. Provide the Row data alone. Refrain from providing anything apart from %d rows of data. " +
																				"\n\n" +
																				"Desired Output Format:" +
																				"\n" +
																				"CSV" +
																				"\n\n" +
																				"Input:\n" +
																				EXAMPLE_CSV_DATA_FORMAT +
																				"\n" +
																				"Output:\n" +
																				EXAMPLE_CSV_OUTPUT_2 +
																				"\n" +
																				"Input:\n" +
																				"%s" +
																				"\n\n" +
																				"Output:";



	/**
	 * One slot for the whole schema; it asks for five rows per table, with each table's data
	 * separated by an extra newline.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_PROMPT = 	"Generate 5 rows of synthetic data for each table in CSV format for the Schema below. " +
			"each table data should be delimited by an extra newline character. " +
			"\n" +
			"\nSchema:" +
			"\n\"\"\"\n" +
			"%s\"\"\"" +
			"\n" +
			"\n" +
			"Header Row is not needed. Enclose every value with in quotes. escape double quotes within the value as needed. ";


	/**
	 * Example schema lines of the form Table(col, col); here Student ends with a Parent Id column.
	 */
	private static final String EXAMPLE_APP_SCHEMA_OLD =
					"Student(Student Name, Email, Address, Phone Number, Date Of Birth, Gender, Grade Level, Parent Id)\n" +
					"Parent(Parent Name, Email, Address, Phone Number)\n" +
					"Teacher(Teacher Name, Email, Address, Phone Number, Department)\n";

	/**
	 * Student's last column here is Parent Name, the display value of its parent reference, which
	 * is how getGenerateSyntheticDataPrompt(App) names lookup columns.
	 */
	private static final String EXAMPLE_APP_SCHEMA =
					"Student(Student Name, Email, Address, Phone Number, Date Of Birth, Gender, Grade Level, Parent Name)\n" +
					"Parent(Parent Name, Email, Address, Phone Number)\n" +
					"Teacher(Teacher Name, Email, Address, Phone Number, Department)\n";

	/**
	 * Example reply: a Table: heading, five rows, then a blank line before the next table. The
	 * last value of each Student row repeats a Parent name, so the example data links across
	 * tables.
	 */
	private static final String EXAMPLE_CSV_OUTPUT_OLD =
					"Student:\n" +
					"John Doe,john.doe@example.com,123 Main St,1234567890,2000-01-01,Male,10,Haily Pearlman\n" +
					"Jane Smith,jane.smith@example.com,456 Elm St,9876543210,2001-02-02,Female,11,Ephrem Stuckley\n" +
					"Michael Johnson,michael.johnson@example.com,789 Oak St,5555555555,2002-03-03,Male,12,Mitch Coxwell\n" +
					"Sara Davis,sara.davis@example.com,321 Pine St,1111111111,2003-04-04,Female,9,Ollie Lambden\n" +
					"Robert Wilson,robert.wilson@example.com,654 Maple St,9999999999,2004-05-05,Male,8,Berna Winger\n" +
					"\n" +
					"Parent:\n" +
					"Haily Pearlman,haily.pearlman@example.com,123 Main St,1234567890\n" +
					"Ephrem Stuckley,ephrem.stuckley@example.com,456 Elm St,9876543210\n" +
					"Mitch Coxwell,mitch.coxwell@example.com,789 Oak St,5555555555\n" +
					"Ollie Lambden,ollie.lambden@example.com,321 Pine St,1111111111\n" +
					"Berna Winger,berna.winger@example.com,654 Maple St,9999999999\n" +
					"\n" +
					"Teacher:\n" +
					"\"Mr. Johnson\",\"mrjohnson@example.com\",\"123 Main St\",\"1234567890\",\"Mathematics\"\n" +
					"\"Mrs. Smith\",\"mrssmith@example.com\",\"456 Elm St\",\"9876543210\",\"English\"\n" +
					"\"Ms. Davis\",\"msdavis@example.com\",\"789 Oak St\",\"5555555555\",\"Science\"\n" +
					"\"Mr. Wilson\",\"mrwilson@example.com\",\"321 Pine St\",\"1111111111\",\"History\"\n" +
					"\"Mrs. Brown\",\"mrsbrown@example.com\",\"654 Maple St\",\"9999999999\",\"Art\"\n";

	/**
	 * One slot for the schema; the example input and output are both wrapped in triple quotes.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT_OLDER = "Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. " +
			"each table data should be delimited by an extra newline character. \n" +
			"Provide Synthetic data for the schema given below like the example output. " +
			"Escape double quotes within the value using quotes as needed. Provide data that is parseable with a CSV parser. " +
			"\n" +
			"\nApp Schema:" +
			"\n\"\"\"\n" +
			"%s" +
			"\"\"\"" +
			"\n" +
			"\nExample Input:" +
			"\n\"\"\"\n" +
			EXAMPLE_APP_SCHEMA +
			"\"\"\"" +
			"\n" +
			"\nExample Output:" +
			"\n\"\"\"\n" +
			EXAMPLE_CSV_OUTPUT_OLD +
			"\"\"\"" +
			"\n\n";

	/**
	 * Template used by getGenerateSyntheticDataPrompt(App): one slot for the schema lines,
	 * followed by EXAMPLE_APP_SCHEMA and EXAMPLE_CSV_OUTPUT_OLD without triple-quote fences.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT = "Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. " +
			"each table data should be delimited by an extra newline character. \n" +
			"Provide Synthetic data for the schema given below like the example output. " +
			"Escape double quotes within the value using quotes as needed. Provide data that is parseable with a CSV parser. " +
			"\n" +
			"\nApp Schema:" +
			"\n\"\"\"\n" +
			"%s" +
			"\"\"\"" +
			"\n" +
			"\nExample Input:\n" +
			EXAMPLE_APP_SCHEMA +
			"\nExample Output:\n" +
			EXAMPLE_CSV_OUTPUT_OLD +
			"\n";

	/**
	 * Example reply in which values containing a comma, the street addresses, are wrapped in
	 * double quotes so a CSV parser reads each one as a single field.
	 */
	private static final String EXAMPLE_CSV_OUTPUT =
					"Student:\n" +
					"John Doe,john.doe@example.com,\"123, Main St\",1234567890,2000-01-01,Male,10,Haily Pearlman\n" +
					"Jane Smith,jane.smith@example.com,\"456, Elm St\",9876543210,2001-02-02,Female,11,Ephrem Stuckley\n" +
					"Michael Johnson,michael.johnson@example.com,\"789, Oak St\",5555555555,2002-03-03,Male,12,Mitch Coxwell\n" +
					"Sara Davis,sara.davis@example.com,\"321, Pine St\",1111111111,2003-04-04,Female,9,Ollie Lambden\n" +
					"Robert Wilson,robert.wilson@example.com,\"654, Maple St\",9999999999,2004-05-05,Male,8,Berna Winger\n" +
					"\n" +
					"Parent:\n" +
					"Haily Pearlman,haily.pearlman@example.com,\"123, Main St\",1234567890\n" +
					"Ephrem Stuckley,ephrem.stuckley@example.com,\"456, Elm St\",9876543210\n" +
					"Mitch Coxwell,mitch.coxwell@example.com,\"789, Oak St\",5555555555\n" +
					"Ollie Lambden,ollie.lambden@example.com,\"321, Pine St\",1111111111\n" +
					"Berna Winger,berna.winger@example.com,654 Maple St,9999999999\n" +
					"\n" +
					"Teacher:\n" +
					"Mr. Johnson,mrjohnson@example.com,\"123, Main St\",1234567890,Mathematics\n" +
					"Mrs. Smith,mrssmith@example.com,\"456, Elm St\",9876543210,English\n" +
					"Ms. Davis,msdavis@example.com,\"789, Oak St\",5555555555,Science\n" +
					"Mr. Wilson,mrwilson@example.com,\"321, Pine St\",1111111111,History\n" +
					"Mrs. Brown,mrsbrown@example.com,\"654, Maple St\",9999999999,Art\n";

	/**
	 * One slot for the schema. It adds the rules that each row match its table's column count and
	 * that comma-bearing values be quoted, then shows EXAMPLE_CSV_OUTPUT.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT_UNDER_EVAL = 	"Generate 5 rows of synthetic data for each table in CSV format for the App Schema below. " +
																								"each table data should be delimited by an extra newline character. " +
																								"\n" +
																								"Provide Synthetic data for the App Schema given below. " +
																								"Make sure to match the column count of the table with generated synthetic data column count." +
																								"Make sure to wrap the value using Double Quotes, if the value contains a comma symbol. " +
																								"Provide data that is parseable with a CSV parser. " +
																								"" +
																								"\n" +
																								"\nApp Schema:" +
																								"\n\"\"\"\n" +
																								"%s" +
																								"\n\"\"\"" +
																								"\n" +
																								"\nExample Output:" +
																								"\n" +
																								EXAMPLE_CSV_OUTPUT +
																								"" +
																								"\n";


	/**
	 * System-role text with no slots. It frames use cases as requirements a data model can support
	 * and steers away from planning, workflow, integration and notification use cases.
	 */
	private static final String GENERATE_USE_CASE_SYS_PROMPT = "You are a product manager speaking to a database administrator. Describe the requirements in the form of use cases in the below given output format to create the given application. " +
			"Refrain from suggesting use cases like Planning, workflows, integrations and notifications. Do not use the word database in the use cases." +
			"Use case descriptions can be framed in a way such that, it can only enable any action or workflow using the underlying data model";


	/**
	 * Public two-slot table block, name then column lines, giving the same TableName::name{ ... }
	 * wrapper that constructFormSchemaInCustomFormat builds by hand.
	 */
	public static final String FORM_FORMAT = "TableName::%s{\n" +
			"%s\n" +
			"}\n";

	/**
	 * Fills the quoted-CSV template, inserting fieldNames unchanged inside the parentheses.
	 */
	public static String getGenerateSyntheticDataPromptOld(String formName, String fieldNames) {
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_PROMPT_OLD, formName, fieldNames);
	}

	/**
	 * formName is passed twice because the template names the table in its request line and again
	 * above the column list.
	 */
	public static String getGenerateSyntheticDataPrompt(String formName, String fieldNames) {
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_PROMPT, formName, formName, fieldNames);
	}

	/**
	 * Asks for five rows. The spec is assembled as formName(fieldNames), so fields Name,Email on
	 * Student become Student(Name,Email) after the last Input: line.
	 */
	public static String getGenerateSyntheticDataPrompt1(String formName, String fieldNames) {
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_PROMPT_1, 5, formName, 5, formName+"("+fieldNames+")");
	}

	/**
	 * Builds a typed spec of the form's columns and fills the evaluation template, asking for five
	 * rows.
	 */
	public static String getGenerateSyntheticDataByDatatypePrompt(Form form) {
		String formName = form.getFormName();
		// Only fields whose type passes Util.isDataGeneratedByAI are listed. The joining collector
		// writes its prefix and suffix even when no field passes, giving formName() for that case.
		// For a Student form with a date field Joined and a picklist Level with options A and B,
		// the spec reads Student(Joined[<db type>{dd-MMM-yyyy}],Level[<db type>{A,B}]).
		String formInfo = form.getFields()
				.stream()
				.filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
				.map(PromptHelper::getFieldNameWithDatatype)
				.collect(Collectors.joining(",", formName+"(", ")"));
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_FORM_PROMPT_EVAL, 5, formName, 5, formInfo);
	}

	// Name[DBTYPE{options or date format}]
	private static String getFieldNameWithDatatype(Field field) {
		// Returns one column as Name[TYPE] or Name[TYPE{...}], where the brace part is filled only
		// for picklists with options and for date, date-time and time fields.
		String fieldDataType;
		boolean hasFieldOptions = false;
		String fieldOptions = "";
		Field.FieldType fieldType = field.getFieldType();
		// Single and multi-select picklists list their options comma-joined. A null options list
		// gets no braces at all, while an empty non-null list yields empty braces, as in Level[<db
		// type>{}].
		if(Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType)) {
			if(field.getPickListOptions() != null) {
				hasFieldOptions = true;
				fieldOptions = String.join(",", field.getPickListOptions());
			}
			else {
				hasFieldOptions = false;
				fieldOptions = "";
			}
		}
		else if(Field.FieldType.DATE.equals(fieldType)) {
			// The date, date-time and time patterns match the values in EXAMPLE_CSV_OUTPUT_2, so
			// the model's rows follow the layout it was shown.
			hasFieldOptions = true;
			fieldOptions = "dd-MMM-yyyy";
		}
		else if(Field.FieldType.DATE_TIME.equals(fieldType)) {
			hasFieldOptions = true;
			fieldOptions = "dd-MMM-yyyy HH:mm:ss";
		}
		else if(Field.FieldType.TIME.equals(fieldType)) {
			hasFieldOptions = true;
			fieldOptions = "HH:mm:ss";
		}

		// Types outside these branches leave hasFieldOptions false, so no braces are written.
		fieldOptions = hasFieldOptions ? "{"+fieldOptions+"}" : "";
		// The type text is the name() of getDBColumnType(), a database type rather than the
		// getFieldTypeString vocabulary. fieldType has to be non-null, since this call is made on
		// it.
		fieldDataType = fieldType.getDBColumnType().name()+fieldOptions;
		return field.getFieldName().concat("[")
				.concat(fieldDataType).concat("]");
	}

	/**
	 * Inserts a prebuilt schema string unchanged into the template's single slot.
	 */
	public static String getGenerateSyntheticDataWholeAppPrompt(String appSchema) {
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_WHOLE_APP_PROMPT, appSchema);
	}

	/**
	 * Renders every form as one line Name(col,col), mirroring EXAMPLE_APP_SCHEMA, and fills the
	 * one-shot whole-app template.
	 */
	public static String getGenerateSyntheticDataPrompt(App app) {
		// An empty delimiter makes this joiner plain concatenation; the parentheses and newline
		// are added explicitly.
		StringJoiner appSchemaInfo = new StringJoiner("");
		for(Form form : app.getForms()) {
			appSchemaInfo.add(form.getFormName()).add("(");
			StringJoiner fieldInfo = new StringJoiner(",");
			for(Field field : form.getFields()) {
				// A field with reference info is listed under the display field of the form it
				// references. A Student form with Name and a reference to Parent showing Parent
				// Name becomes Student(Name,Parent Name), the shape of the example schema.
				boolean isLookup = field.getReferenceInfo() != null;
				if(isLookup) {
					fieldInfo.add(field.getReferenceInfo().getDisplayFieldName());
				}
				else {
					fieldInfo.add(field.getFieldName());
				}
			}
			// An empty joiner's toString is empty, so a form with no fields yields Name() on its
			// line.
			appSchemaInfo.add(fieldInfo.toString());
			appSchemaInfo.add(")").add("\n");
		}
		// The joiner itself is the %s argument, so its toString supplies the text.
		return String.format(PromptHelper.GENERATE_SYNTHETIC_DATA_WHOLE_APP_1_SHOT_PROMPT, appSchemaInfo);
	}


	/**
	 * Builds a one-message chat that asks for an app name and three use cases.
	 */
	public static Chat getSuggestedUseCasesPrompt(String appDescription) {
		Chat chat = new Chat(LLMType.OPEN_AI);
		// The count 3 matches the three use cases in the template's example.
		String prompt = PromptHelper.getSuggestedUseCasesPrompt(appDescription, 3);
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * The count is passed twice because the template states it in two sentences, and the
	 * description follows for the %s slot, so the order tracks the template.
	 */
	private static String getSuggestedUseCasesPrompt(String appDescription, int numberOfUseCases) {
		return String.format(GENERATE_USE_CASES_BY_APP_DESCRIPTION_PROMPT, numberOfUseCases, numberOfUseCases, appDescription);
	}

	/**
	 * Picks one of two exclusion templates. Any non-null notPreferredUseCases list, even an empty
	 * one, selects the four-slot template that shows both lists.
	 */
	public static Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases) {
		// Count phrase: 1 gives 1 more use case and 3 gives 3 more use cases; 0 or a negative
		// count stays singular, e.g. 0 more use case.
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if(numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}
		String prompt = "";
		if(notPreferredUseCases != null) {
			prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT,
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases));
		}
		else {
			prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT,
											noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
		}
		// The chat carries only a user message; no system message is added.
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Same flow as addNUseCasesPrompt except in the branch with no not-preferred list.
	 */
	public static Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases) {
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if(numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}
		String prompt = "";
		if(notPreferredUseCases != null) {
			prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_AND_NOT_PREFERRED_USE_CASES_PROMPT,
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases));
		}
		else {
			// Only this branch differs from addNUseCasesPrompt: it uses the UNDER_EVAL wording
			// with the same three slots.
			prompt = String.format(ADD_N_USE_CASES_BY_PREFERRED_USE_CASES_PROMPT_UNDER_EVAL,
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
		}
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Returns the filled text; unlike the use-case builders above, it creates no Chat.
	 */
	public static String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription) {
		return String.format(ADD_CUSTOM_USE_CASE_PROMPT, appDescription, customUseCaseDescription);
	}

	/**
	 * Type1 through Type4 fill the TYPE_5, TYPE_6, TYPE_4 and TYPE_4_1 templates respectively. The
	 * first three repeat the column count after the type list, so noOfFieldsPerForm is passed both
	 * first and last.
	 */
	public static String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm) {
		return String.format(PromptHelper.APP_SCHEMA_GENERATION_PROMPT_TYPE_5, noOfFieldsPerForm, appDescription,
				UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
	}

	/**
	 * Same four arguments as Type1, filling the TYPE_6 template that asks for the whole schema.
	 */
	public static String getAppGenerationFormPerUseCasePromptType2(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm) {
		return String.format(PromptHelper.APP_SCHEMA_GENERATION_PROMPT_TYPE_6, noOfFieldsPerForm, appDescription,
				UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
	}

	/**
	 * Fills TYPE_4, which differs from TYPE_5 in asking for a complete rather than a comprehensive
	 * schema.
	 */
	public static String getAppGenerationFormPerUseCasePromptType3(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm) {
		return String.format(PromptHelper.APP_SCHEMA_GENERATION_PROMPT_TYPE_4, noOfFieldsPerForm, appDescription,
				UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
	}

	/**
	 * TYPE_4_1 has three slots, so the column count is passed once, ahead of the description and
	 * the use cases JSON.
	 */
	public static String getAppGenerationFormPerUseCasePromptType4(String appDescription, List<UseCase> useCases, int noOfFieldsPerForm) {
		return String.format(PromptHelper.APP_SCHEMA_GENERATION_PROMPT_TYPE_4_1, noOfFieldsPerForm, appDescription,
				UseCase.convertUseCasesToJSON(useCases));
	}

	/**
	 * The argument lands unchanged between triple quotes, where the example shows one table name.
	 */
	public static String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
		return String.format(PromptHelper.MISSING_TABLES_IN_APP_SCHEMA_PROMPT, tableNamesInCSV);
	}

	/**
	 * Tests each title, lower-cased, for the substring order. When any title matches, the prompt
	 * with the employee-management example is chosen, otherwise the one with the order-management
	 * example. An empty list matches nothing, and a title such as Reorder Stock matches because
	 * only a substring test is made.
	 */
	public static String getPossibleTablesPrompt(List<UseCase> useCases) {
		boolean isOrderRelated = useCases.stream().anyMatch(useCase -> useCase.getTitle().toLowerCase().contains("order"));
		return String.format(
				!isOrderRelated ? APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT : APP_SCHEMA_PARALLEL_TABLE_SUGGESTION_PROMPT_EMP,
				UseCase.convertUseCasesToJSON(useCases));
	}

	/**
	 * Arguments fill the slots in order: appDescription goes to Schema Name, formDescription to
	 * Table Description, and the use cases JSON to Existing Tables.
	 */
	public static String getFormFieldsParallelPrompt(String appDescription, String formDescription, List<UseCase> useCases) {
		return String.format(APP_SCHEMA_PARALLEL_SUGGEST_FORM_FIELDS_PROMPT,
				appDescription, formDescription, UseCase.convertUseCasesToJSON(useCases));
	}

	/**
	 * Fills the lookup template with the app's own toJSON output instead of the column notation.
	 */
	public static String getAppLookupsPromptOld(App app) {
		return String.format(APP_SCHEMA_PARALLEL_LOOKUP, app.toJSON());
	}

	/**
	 * Renders each form through constructFormSchemaInCustomFormat and joins the blocks with a
	 * newline. Each block already ends in }\n, so consecutive blocks are separated by a blank
	 * line.
	 */
	public static String getAppLookupsPrompt(App app) {
		StringJoiner stringJoiner = new StringJoiner("\n");
		for(String formName : app.getFormNames()) {
			// The original form name finds the form, and its snake-case form labels the block.
			String formSchemaStrInCustomFormat = constructFormSchemaInCustomFormat(app, formName, Util.convertToSnakeCase(formName));
			stringJoiner.add(formSchemaStrInCustomFormat);
		}
		return String.format(APP_SCHEMA_PARALLEL_LOOKUP, stringJoiner);
	}

	/**
	 * Uses the app name in snake case as the schema name and lists every form name in snake case,
	 * comma-separated, as the existing tables.
	 */
	public static String getSuggestedFormFieldsPrompt(App app, String formDescription) {
		String existingTables = app.getFormNames().stream().map(Util::convertToSnakeCase).collect(Collectors.joining(","));
		return String.format(FORM_FIELDS_GENERATION_PROMPT, Util.convertToSnakeCase(app.getAppName()), formDescription, existingTables);
	}

	/**
	 * The int count goes into a %s slot. The order is description, schema, count, then
	 * formDescription, which fills the form-name slot.
	 */
	public static String getRecommendFormFieldsWithAppSchemaPrompt(String appDescription, String appSchema, int noOfFieldsToRecommend, String formDescription) {
		return String.format(RECOMMEND_FIELDS_WITH_SCHEMA_PROMPT,
				appDescription, appSchema, noOfFieldsToRecommend, formDescription);
	}

	/**
	 * Builds a two-message chat: a system message naming the table, then a user message that shows
	 * the table's current columns, lists the app's tables and excludes notPreferredFields.
	 */
	public static Chat getRecommendFormFieldsPrompt(App app, String recommendFieldsFormName, List<String> notPreferredFields, int noOfFieldsToRecommend) {
		String recFieldsFormNameInSnakeCase = Util.convertToSnakeCase(recommendFieldsFormName);
		String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
		// Existing tables are written as appname(form_a,form_b), all in snake case, with the form
		// being extended included.
		String existingFormsInSchema = app.getFormNames().stream().map(Util::convertToSnakeCase).collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));
		// Eight arguments for eight slots: the table name goes in three times, the last time into
		// the %s of the appended system text. A null notPreferredFields list becomes an empty
		// string between the quotes.
		String recommendFieldsPrompt = String.format(PromptHelper.RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,
				(notPreferredFields != null) ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat,
				noOfFieldsToRecommend, (recFieldsFormNameInSnakeCase), recFieldsFormNameInSnakeCase);
		Chat chat = new Chat(LLMType.OPEN_AI);
		// Same instruction that ends the user prompt, formatted here as a separate system message.
		chat.addMessage(Chat.ROLE.SYSTEM, String.format(RECOMMEND_FIELDS_SYSTEM_PROMPT, recFieldsFormNameInSnakeCase));
		chat.addMessage(Chat.ROLE.USER, recommendFieldsPrompt);
		return chat;
	}

	/**
	 * Renders one form as a TableName::name{ ... } block with one column line per field. formName
	 * locates the form through app.getForm, while formNameInSnakeCase only labels the block.
	 */
	public static String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase) {
		StringBuilder existingFieldsBuilder = new StringBuilder();
		existingFieldsBuilder.append("TableName::").append(formNameInSnakeCase).append("{").append("\n");
		Form form = app.getForm(formName);
		for (Field field : form.getFields()) {
			Field.FieldType fieldType = field.getFieldType();
			boolean isPicklist = Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
			boolean isMandatory = field.getIsMandatory();
			boolean isLookup = Field.FieldType.LOOKUP.equals(fieldType);
			existingFieldsBuilder.append(Util.convertToSnakeCase(field.getFieldName())).append("(");
			// A picklist with null options writes nothing between the parentheses, not even its
			// type, giving level() for a mandatory field.
			if(isPicklist) {
				String pickListFieldInfo =
						field.getPickListOptions() != null ?
								fieldType.getFieldTypeString().concat("[").concat(String.join(",", field.getPickListOptions())).concat("]")
								: "";
				existingFieldsBuilder.append(pickListFieldInfo);
			}
			else if(isLookup) {
				// Lookups are written as their type string followed by the referenced display
				// field in snake case inside brackets, so the model sees which natural key the
				// reference shows.
				existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString())
						.append("[").append(Util.convertToSnakeCase(field.getReferenceInfo().getDisplayFieldName())).append("]");
			}
			else {
				existingFieldsBuilder.append(fieldType.getFieldTypeString());
			}
			// The nullable flag is printed as true or false, the negation of isMandatory. Optional
			// fields get ,true, mandatory non-lookup fields get no flag, and a lookup always gets
			// one so its reference parts keep their positions.
			if(isMandatory == false || isLookup) {
				existingFieldsBuilder.append(",").append(!isMandatory);
			}
			// A lookup then adds the referenced form in snake case and its cardinality string. A
			// mandatory lookup Dept to form Department showing Dept Name reads dept(<lookup
			// type>[dept_name],false,department,<reference type>).
			if(isLookup) {
				existingFieldsBuilder.append(",")
						.append(Util.convertToSnakeCase(field.getReferenceInfo().getRefFormName()))
						.append(",")
						.append(field.getReferenceInfo().getReferenceType().getReferenceTypeString());
			}
			existingFieldsBuilder.append(")").append("\n");
		}
		// The block ends with }\n, which gives the blank-line separation when getAppLookupsPrompt
		// joins blocks with another newline.
		existingFieldsBuilder.append("}").append("\n");
		return existingFieldsBuilder.toString();
	}

}
