package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates sent to the language model to suggest workflows for an app. Each
 * template is a format string whose %s slots are filled by position, so the argument order must
 * match the slot order given on each constant. No template contains a literal percent sign. One
 * added to the text must be written as %% or formatting fails. Values passed into the slots are
 * inserted as they are and are not read again as format text, so a schema that contains % is fine.
 */
public class PromptProviderImpl implements PromptProvider {
	/**
	 * Takes two slots, in order: the number of workflows to suggest, then the app schema. The
	 * reply is requested as an array of rows. Each row is a positional array of nine strings:
	 * title, description, form name, workflow type, action, event, sub event, field, repeat
	 * interval. Reordering the output format line changes what each position means in the reply,
	 * so the example rows must be kept in the same order. A position that does not apply to a
	 * workflow type stays an empty string. For example, the date field and custom schedule rows
	 * leave event and sub event blank, and the form rows leave repeat interval blank. The priority
	 * list pushes the model toward validation and update-on-success form workflows before
	 * scheduled ones. The numbers in parentheses after type and event names are prompt text only;
	 * the example rows use the names, not the numbers.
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
			+ "cancel submit - for eg: if leave is applied without available leaves, we can cancel submit \n"
			+ "\nApp Schema:\n" + "%s\n"
			+ "\nOutput Format:\n" + "[\n[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]\n]\n"
			+ "\nExample Output:\n" + "[\n" + 
			"[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"],\n" + 
			"[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"],\n" + 
			"[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"],\n" + 
			"[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"],\n" +
			"[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"],\n" +
			"[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]\n" +
			"[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]\n" + 
			"]\n";
	
	/**
	 * Takes four slots, in order: the number of workflows, the app description, the app schema,
	 * and the language for titles and descriptions. The schema sits between triple quotes so that
	 * its own line breaks and punctuation read as one block of input. Unlike the first template,
	 * each workflow in the reply is an object keyed by name: title, link_name, description,
	 * formName, workflow_type, action, form_workflow_event, form_workflow_sub_event, field_name,
	 * repeat_interval. Renaming a key in the examples changes the keys the model returns. Only
	 * title and description are requested in the given language. Link names, action names and the
	 * other values stay in English so they keep the exact spellings listed in the specification.
	 * open_url is offered here but not in the first template.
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
			+ "[\n[\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]\n]\n\n"
			+ "Example Output:\n"
			+ "    [\n"
			+ "    {\"title\":\"Set email field value\",\"link_name\":\"set_email_field_value\",\"description\":\"set email field value with login user email id and disable the field\",\"formName\":\"registration\", \"workflow_type\":\"Form Workflow\",\"action\":\"set_field_value\",\"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Load\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Leave application Validation\",\"link_name\":\"leave_application_validation\",\"description\":\"fetch available leaves and cancel submit if no leave is available \",\"formName\":\"apply_leave\", \"workflow_type\":\"Form Workflow\",\"action\":\"cancel_submit\",\"form_workflow_event\":\"created or edited\", \"form_workflow_sub_event\":\"Validation\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Reduce Available Leaves\",\"link_name\":\"reduce_available_leaves\", \"description\":\"On successful leave application reduce available leave\", \"formName\":\"add_Leave\", \"workflow_type\":\"Form Workflow\", \"action\":\"set_field_value\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Open Add Course Material form\",\"link_name\":\"open_add_course_material_form\", \"description\":\"Open add Course Material form for the added course\", \"formName\":\"add_Course_material\", \"workflow_type\":\"Form Workflow\", \"action\":\"open_url\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Parent-Teacher Conference Reminder\",\"link_name\":\"parent_teacher_conference_reminder\", \"description\":\"remind parents about the upcoming conference via email\", \"formName\":\"parent_teacher_conference\", \"workflow_type\":\"Date field Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"date\",\"repeat_interval\":\"Once\"},\n"
			+ "    {\"title\":\"Parent Teacher Meeting Email\",\"link_name\":\"parent_teacher_meeting_email\",\"description\":\"send an email to all the parents about the meeting next week\",\"formName\":\"student\",\"workflow_type\":\"Custom Schedule Workflow\",\"action\":\"send_mail\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Once\"},\n"
			+ "    {\"title\":\"Appointment Feedback\",\"link_name\":\"appointment_feedback\",\"description\":\"send feedback email to the student\",\"formName\":\"feedback\", \"workflow_type\":\"Form Workflow\", \"action\":\"send_mail\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\",\"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Tutor Availability Update\",\"link_name\":\"tutor_availability_update\",\"description\":\"notify student when tutor updates availability\",\"formName\":\"tutor\",\"workflow_type\":\"Form Workflow\",\"action\":\"send_notification\",\"form_workflow_event\":\"edited\", \"form_workflow_sub_event\":\"User Input\", \"field_name\":\"availability\", \"repeat_interval\":\"\"}\n"
			+ "    {\"title\":\"Monthly Attendance Summary\",\"link_name\":\"monthly_attendance_summary\", \"description\":\"send a summary of attendance to HR every month\", \"formName\":\"attendance\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Monthly\" }\n"
			+ "    {\"title\":\"Product Feedback Analytics\",\"link_name\":\"product_feedback_analytics\", \"description\":\"Analyze product feedback ratings of the day for insights and generate report\", \"formName\":\"Feedback\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\", \"repeat_interval\":\"Daily\"}\n"
			+ "    ]\n\n"
			+ "Guidelines:\n"
			+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
			+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
			+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
			+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
			+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n"
			+ "Provide the (<title>,<description>) alone in the %s language, others should be in English for technical purposes\n";
	
	/**
	 * Same specification, inputs and reply shape as the template above, used when the request
	 * carries images. Takes three slots, in order: the number of workflows, the app description,
	 * the app schema. There is no language slot. A fourth argument has no effect, because
	 * String.format ignores extra arguments. The OCR instruction comes first so that text in the
	 * image is extracted before workflows are suggested. The model is told to leave that text out
	 * so the reply stays a list of workflows only. The specification text is repeated from the
	 * template above, so a change to types, events, actions or keys has to be made in both.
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
			+ "[\n[\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]\n]\n\n"
			+ "Example Output:\n"
			+ "    [\n"
			+ "    {\"title\":\"Set email field value\",\"link_name\":\"set_email_field_value\",\"description\":\"set email field value with login user email id and disable the field\",\"formName\":\"registration\", \"workflow_type\":\"Form Workflow\",\"action\":\"set_field_value\",\"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Load\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Leave application Validation\",\"link_name\":\"leave_application_validation\",\"description\":\"fetch available leaves and cancel submit if no leave is available \",\"formName\":\"apply_leave\", \"workflow_type\":\"Form Workflow\",\"action\":\"cancel_submit\",\"form_workflow_event\":\"created or edited\", \"form_workflow_sub_event\":\"Validation\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Reduce Available Leaves\",\"link_name\":\"reduce_available_leaves\", \"description\":\"On successful leave application reduce available leave\", \"formName\":\"add_Leave\", \"workflow_type\":\"Form Workflow\", \"action\":\"set_field_value\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Open Add Course Material form\",\"link_name\":\"open_add_course_material_form\", \"description\":\"Open add Course Material form for the added course\", \"formName\":\"add_Course_material\", \"workflow_type\":\"Form Workflow\", \"action\":\"open_url\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Parent-Teacher Conference Reminder\",\"link_name\":\"parent_teacher_conference_reminder\", \"description\":\"remind parents about the upcoming conference via email\", \"formName\":\"parent_teacher_conference\", \"workflow_type\":\"Date field Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"date\",\"repeat_interval\":\"Once\"},\n"
			+ "    {\"title\":\"Parent Teacher Meeting Email\",\"link_name\":\"parent_teacher_meeting_email\",\"description\":\"send an email to all the parents about the meeting next week\",\"formName\":\"student\",\"workflow_type\":\"Custom Schedule Workflow\",\"action\":\"send_mail\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Once\"},\n"
			+ "    {\"title\":\"Appointment Feedback\",\"link_name\":\"appointment_feedback\",\"description\":\"send feedback email to the student\",\"formName\":\"feedback\", \"workflow_type\":\"Form Workflow\", \"action\":\"send_mail\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\",\"field_name\":\"\", \"repeat_interval\":\"\"},\n"
			+ "    {\"title\":\"Tutor Availability Update\",\"link_name\":\"tutor_availability_update\",\"description\":\"notify student when tutor updates availability\",\"formName\":\"tutor\",\"workflow_type\":\"Form Workflow\",\"action\":\"send_notification\",\"form_workflow_event\":\"edited\", \"form_workflow_sub_event\":\"User Input\", \"field_name\":\"availability\", \"repeat_interval\":\"\"}\n"
			+ "    {\"title\":\"Monthly Attendance Summary\",\"link_name\":\"monthly_attendance_summary\", \"description\":\"send a summary of attendance to HR every month\", \"formName\":\"attendance\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Monthly\" }\n"
			+ "    {\"title\":\"Product Feedback Analytics\",\"link_name\":\"product_feedback_analytics\", \"description\":\"Analyze product feedback ratings of the day for insights and generate report\", \"formName\":\"Feedback\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\", \"repeat_interval\":\"Daily\"}\n"
			+ "    ]\n\n"
			+ "Guidelines:\n"
			+ "    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n"
			+ "    Ensure actions and triggers are logically associated with the app schema, form and fields.\n"
			+ "    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n"
			+ "    For form workflow with set_field_value action ensure relevant fields are present in target form.\n"
			+ "    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n";

}
