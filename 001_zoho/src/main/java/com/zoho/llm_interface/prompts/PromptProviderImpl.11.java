package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates as constants. Each %s is a positional slot, so when a template is
 * filled with String.format the arguments must come in the order the slots appear. None of the
 * templates contains a literal percent sign. One added to a formatted template would have to be
 * written as %% or String.format would reject it.
 */
public class PromptProviderImpl implements PromptProvider {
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
}
