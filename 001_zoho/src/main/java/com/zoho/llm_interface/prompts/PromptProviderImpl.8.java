package com.zoho.llm_interface.prompts;

/**
 * Prompt template constants used to build workflow generation requests.
 */
public class PromptProviderImpl implements PromptProvider {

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
}
