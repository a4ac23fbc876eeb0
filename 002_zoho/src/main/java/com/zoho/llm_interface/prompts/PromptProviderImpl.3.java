package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates sent to the language model. Each template carries %s and %d format
 * specifiers that are filled by position. Arguments must follow the order of the specifiers in the
 * text. Too few arguments raises MissingFormatArgumentException. Extra arguments are ignored
 * without error. A literal percent sign added to any template must be written as %%, or it will be
 * read as a specifier.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * Takes three arguments in this order: schema name, table description, existing tables. The
     * reply is one table in the form link_name[Display Name]{ column lines }. Lookup columns also
     * carry nullability, the referenced table and the cardinality. The datatype list matches the
     * one in the recommend-columns template. Keep the two in step so both requests yield the same
     * set of types.
     */
    private static final String FORM_FIELDS_GENERATION_PROMPT = "For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. \n"
        + "Provide 10 columns for the new Table. \n\n" + "Schema Name:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
        + "Table Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "Existing Tables:\n" + "\"\"\"\n" + "%s\n"
        + "\"\"\"\n"
        + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"
        + "Desired Output:\n" + "\"\"\"\n"
        + "<Table Link Name>[Table Display Name]{\n"
        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
        + "}\n" + "\"\"\"\n\n" + "Example Output:\n" + "\"\"\"\n"
        + "employee_info[Employee Info]{\n" + "id[Id](number),\n" + "name[Name](person_name),\n"
        + "email[Email](email),\n" + "address[Address](address),\n" + "phone_number[Phone Number](phone_number),\n"
        + "date_of_birth[Date Of Birth](date),\n" + "gender[Gender](picklist[male,female,other]),\n"
        + "department[Department](lookup[department_name],No,department,many_to_one),\n"
        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
        + "}\n" + "\"\"\"\n"
        + "Provide only the output table without any surrounding or explanation text strictly.";
    /**
     * Takes one argument, the table name. It is public, so code outside this class may format it
     * with its own arguments.
     */
    public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT = "Provide meaningful column names relevant to the %s Table. "
        + "Refrain from Providing generic names like Column1, Column2 as Column names. ";

    /**
     * Takes eight arguments in this order: column count (integral), table name, not-preferred
     * columns, existing tables, an extra block placed right after the desired format, column count
     * again, table name twice more. The count and the table name appear more than once, so pass
     * the same values each time. Otherwise the request contradicts itself, for example "Provide 5
     * more" followed by "Provide 8 additional". Passing a String where %d stands throws
     * IllegalFormatConversionException.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = "Provide %d more meaningful columns for the %s Table, "
        + "Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. "
        + "Refrain from providing possible columns from Existing tables. \n\n\n" + "Not Preferred Columns:\n"
        + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "Existing Tables in the Schema:\n" + "%s\n\n"
        + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"
        + "Desired Output Format:\n" + "\"\"\"\n"
        + "<Table Link Name>[Table Display Name]{\n"
        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
        + "}\n" + "\"\"\"\n\n%s\n\n" +
                                        "Example Table:\n" + "\"\"\"\n" + "employee[Employee]{\n"
        + "id[Id](number),\n" + "name[Name](person_name),\n" + "}\n" + "\"\"\"\n\n" + "Example Table after Additional Columns:\n"
        + "\"\"\"\n" + "employee_info[Employee Info]{\n" + "id[Id](number),\n" + "name[Name](person_name),\n"
        + "email[Email](email),\n" + "address[Address](address),\n" + "phone_number[Phone Number](phone_number),\n"
        + "date_of_birth[Date Of Birth](date),\n" + "gender[Gender](picklist[male,female,other]),\n"
        + "department[Department](lookup[department_name],No,department,many_to_one),\n"
        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
        + "}\n" + "\"\"\"\n\n" + "Provide %d additional columns for the %s Table.\n"
        + "Provide meaningful column names relevant to the %s Table. "
        + "Refrain from Providing generic names like Column1, Column2 as Column names. \n";

    /**
     * Takes three arguments: row count (integral), schema name, today's date. The date keeps the
     * generated values in line with the current date.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema. \n"
        + "Ensure that the provided synthetic data is aligned with today's date, which is %s.";

    /**
     * Takes four arguments: row count, application name, application description, today's date.
     * The date is inserted as given, so its format is whatever the caller passes.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.\n"
        + "Application Name: %s" + "Application Description: %s" + "Ensure that the provided synthetic data is aligned with today's date, which is %s.";

    /**
     * Takes four arguments: row count, table name, row count again, and the column spec for the
     * final Input. The column spec should follow the shape of the Student example: Name :
     * ("Column"[TYPE{pattern}],...). Date, time and datetime columns use the dd-MMM-yyyy, HH:mm:ss
     * and dd-MMM-yyyy HH:mm:ss patterns. The text ends at "Output:" so the model's reply starts
     * directly with the CSV header row. Both %d slots should get the same number, or the reply
     * length is ambiguous.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT = "Generate %d rows of synthetic data in CSV format for the following columns of %s Table. \n\n"
        + "Refrain from providing anything apart from %d rows of data. \n\n" + "Desired Output Format:\n"
        + "CSV" + "\n\n" + "Input:\n" + "Student : (\"Name\"[VARCHAR],\"Email\"[VARCHAR],\"Address\"[VARCHAR],\"Phone Number\"[VARCHAR],\"Date Of Birth\"[DATE{dd-MMM-yyyy}],\"Gender\"[ENUM{Male,Female,Other}],\"Grade\"[VARCHAR],\"In Time\"[TIME{HH:mm:ss}],\"Out Time\"[TIME{HH:mm:ss}],\"Home Work Submission Time\"[DATETIME{dd-MMM-yyyy HH:mm:ss}])\n"
        + "Output:\n"
        + "\"Name\",\"Email\",\"Address\",\"Phone Number\",\"Date Of Birth\",\"Gender\",Grade\",\"In Time\", \"Out Time\",\"Home Work Submission Time\"\n"
        + "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n"
        + "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n"
        + "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n"
        + "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n"
        + "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"\n"
        + "Input:\n%s\n\n" + "Output:";

    /**
     * Takes one argument, the app schema. The reply is a JSON array of three-element arrays in the
     * order [title, description, form_name]. Readers must index by position, not by key.
     */
    private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT = "For the given App Schema, suggest two most relevant blueprint (process management) in the below format. "
        + "generate a 2 line description with a title for this blueprint.\n\n"

        + "The blueprint has two key components - Stages and Transitions.\n"
        + "Stages - These are the different milestones in the process.\n"
        + "Transitions - These are the intermediate phase between two stages. They act as a link between the two stages and the conditions required to be satisfied for moving between one state to another is defined here.\n\n"

        + "App Schema:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

        + "Output Format:\n" + "[\n" + "[\"<blue print title>\",\"<<blue print description in at most 10 words>>\",\"<form_name>\"]\n"
        + "]\n\n"

        + "Example Output:\n" + "[\n"
        + "[\"Tutor Matching Process\",\"Matching tutor with student based on subject and availability\",\"appointment\"],\n"
        + "[\"Payment Process\",\"Handling payment for tutoring sessions\",\"payment\"]\n" + "]\n";
	/**
	 * Takes two arguments: the app schema, then the language name. The reply is a JSON array of
	 * objects with link_name, title, description and related_form keys. Only title and description
	 * are asked for in the given language. link_name and related_form stay in English, so they can
	 * still be matched against the schema. related_form must be copied exactly as written in the
	 * schema because the match is case sensitive.
	 */
	static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_NEW = "For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
    + "Provide only the output in the desired format.";

/**
 * Same reply shape and argument order as the plain variant: app schema, then language. The image
 * is not part of this text. It has to reach the model alongside the prompt for the OCR instruction
 * to apply. The reply must not include OCR text, so it can be parsed as the bare JSON array.
 */
private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.\n"
    + "Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
    + "Provide only the output in the desired format.";

/**
 * Takes two arguments: the app schema, then the file content. Unlike the other object-format
 * variants, it has no language specifier, so every field of the reply is left to the model's
 * default language. The file content is not wrapped in triple quotes. Text inside it that looks
 * like instructions therefore sits directly in the prompt.
 */
private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_FILE_CONTENT = "For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "filecontent:\n"
    + "%s\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide only the output in the desired format.";

    /**
     * Example with no specifiers, using parallel stages and transitions lists. Each
     * blueprint_connections entry is [from stage, to stage, transition name]. Every name in a
     * connection must appear in the lists above for the example to stay consistent. The last
     * connection loops back to the first stage.
     */
    public static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD =    "{\n" +
"    \"stages\": [\n" +
"      \"Stock Level Assessment\",\n" +
"      \"Reorder Decision\",\n" +
"      \"Order Placement\",\n" +
"      \"Stock Update\",\n" +
"      \"Inventory Review\"\n" +
"    ],\n" +
"    \"transitions\": [\n" +
"      \"Approve Reorder\",\n" +
"      \"Confirm Order\",\n" +
"      \"Update Stock\",\n" +
"      \"Review Inventory\",\n" +
"      \"Assess Stock\"\n" +
"    ],\n" +
"    \"blueprint_connections\": [\n" +
"      [\"Stock Level Assessment\", \"Reorder Decision\", \"Approve Reorder\"],\n" +
"      [\"Reorder Decision\", \"Order Placement\", \"Confirm Order\"],\n" +
"      [\"Order Placement\", \"Stock Update\", \"Update Stock\"],\n" +
"      [\"Stock Update\", \"Inventory Review\", \"Review Inventory\"],\n" +
"      [\"Inventory Review\", \"Stock Level Assessment\", \"Assess Stock\"]\n" +
"    ]\n" +
"  }";

    /**
     * Same shape as the public example: stages, transitions and [from, to, transition] triples.
     * Here one stage can branch to two stages, such as Bids received, and a rejected product
     * returns to Contract signed.
     */
    private static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD1 ="{\n" +
    "\"stages\" : [\n" +
    "    \"Bids received\",\n" +
    "    \"Bid rejected\",\n" +
    "    \"Bid accepted\",\n" +
    "    \"Contract signed\",\n" +
    "    \"Under quality inspection\",\n" +
    "    \"Product rejected\",\n" +
    "    \"Goods received\",\n" +
    "    \"Payment approved\",\n" +
    "    \"Credit payment\"\n" +
    "],\n" +
    "\"transitions\" : [\n" +
    "    \"Reject bid\",\n" +
    "    \"Accept bid\",\n" +
    "    \"Sign contract\",\n" +
    "    \"Perform quality check\",\n" +
    "    \"Reject product\",\n" +
    "    \"Renegotiate contract\",\n" +
    "    \"Accept product\",\n" +
    "    \"Notify approval\",\n" +
    "    \"Reimburse expenses\"\n" +
    "],\n" +
    "\"blueprint_connections\" : [\n" +
    "    [\"Bids received\", \"Bid rejected\", \"Reject bid\"],\n" +
    "    [\"Bids received\", \"Bid accepted\", \"Accept bid\"],\n" +
    "    [\"Bid accepted\", \"Contract signed\", \"Sign contract\"],\n" +
    "    [\"Contract signed\", \"Under quality inspection\", \"Perform quality check\"],\n" +
    "    [\"Under quality inspection\", \"Product rejected\", \"Reject product\"],\n" +
    "    [\"Product rejected\", \"Contract signed\", \"Renegotiate contract\"],\n" +
    "    [\"Under quality inspection\", \"Goods received\", \"Accept product\"],\n" +
    "    [\"Goods received\", \"Payment approved\", \"Notify approval\"],\n" +
    "    [\"Payment approved\", \"Credit payment\", \"Reimburse expenses\"]\n" +
    "]\n" +
    "}";

    /**
     * State-machine example with no specifiers, so it can be placed into a template as a format
     * argument. Each element has a state, its outgoing transitions as {to, action,
     * action_link_name}, and the actions taken on entering the state. Terminal states such as
     * Order Cancelled and Order Closed have an empty transitions array. An action that appears in
     * several states keeps the same action_link_name, for example cancel_order. Some lines indent
     * with tab characters. Inside a JSON value these are ordinary whitespace and do not change the
     * parsed result.
     */
    static final String BLUE_PRINT_PROCESS_EXAMPLE = "[\n" +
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
    "]\n" ;

}
