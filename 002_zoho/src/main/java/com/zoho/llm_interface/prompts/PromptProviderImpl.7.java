package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt templates for the language model. Each template carries %s markers that are
 * filled by position, so the number and order of arguments passed in must match the order in which
 * the markers appear in the text. Each template asks for a reply that is a JSON array, so the
 * reply can be parsed directly without trimming surrounding prose.
 */
public class PromptProviderImpl implements PromptProvider{

    static final String GENERATE_WORKFLOW_PROMPT_WITH_FILE_CONTENT = 
    		"Analyze the given filecontent and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given filecontent, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.\n" + 
    				"\n" + 
    				"Workflow Specifications:\n" + 
    				"\n" + 
    				"Workflow Types:\n" + 
    				"    - Form Workflow: Triggered by activity on a form.\n" + 
    				"    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.\n" + 
    				"    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.\n" + 
    				"\n" + 
    				"Form Workflow Events:\n" + 
    				"    - created: Triggered when a new record is created in the form.\n" + 
    				"    - edited: Triggered when an existing record is edited in the form.\n" + 
    				"    - deleted: Triggered when an existing record is deleted in the form.\n" + 
    				"    - created or edited: Triggered when a record is created or edited.\n" + 
    				"\n" + 
    				"Form Workflow Sub-Events:\n" + 
    				"    - Load: Triggered on form load (supported for created, edited).\n" + 
    				"    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).\n" + 
    				"    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).\n" + 
    				"    - User Input: Triggered on user input for a field (supported for created, edited).\n" + 
    				"    - Update: Triggered on updating a field (supported for edited).\n" + 
    				"\n" + 
    				"Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):\n" + 
    				"    - Once, Daily, Weekly, Monthly, Yearly\n" + 
    				"\n" + 
    				"Supported Actions:\n" + 
    				"    - send_email: Send emails to one or multiple recipients.\n" + 
    				"    - send_notification: Send notifications to recipients via web or mobile apps.\n" + 
    				"    - cancel_submit: Cancel submission if validation fails or conditions aren't met.\n" + 
    				"    - open_url: Open form, report, or any URL.\n" + 
    				"    - hide_field: Hide a specific field based on user input.\n" + 
    				"    - show_field: Show a specific field based on user input.\n" + 
    				"    - enable_field: Enable a specific field based on user input.\n" + 
    				"    - disable_field: Disable a specific field based on user input.\n" + 
    				"    - set_field_value: Automatically set a field's value.\n" + 
    				"\n" + 
    				"Inputs:\n" + 
    				"    App Description:\n" + 
    				"    %s\n" + 
    				"    App Schema:\n" + 
    				"    \"\"\"\n" + 
    				"    %s\n" + 
    				"\t\"\"\"\n" + 
    				"\tfilecontent:\n" + 
    				"\t%s\n" + 
    				"\n" + 
    				"Output Format:\n" + 
    				"    Output should be a JSON array of workflows, each adhering to this format:    \n" + 
    				"[\n" + 
    				"[\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]\n" + 
    				"]\n" + 
    				"\n" + 
    				"Example Output:\n" + 
    				"    [\n" + 
    				"    {\"title\":\"Set email field value\",\"link_name\":\"set_email_field_value\",\"description\":\"set email field value with login user email id and disable the field\",\"formName\":\"registration\", \"workflow_type\":\"Form Workflow\",\"action\":\"set_field_value\",\"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Load\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n" + 
    				"    {\"title\":\"Leave application Validation\",\"link_name\":\"leave_application_validation\",\"description\":\"fetch available leaves and cancel submit if no leave is available \",\"formName\":\"apply_leave\", \"workflow_type\":\"Form Workflow\",\"action\":\"cancel_submit\",\"form_workflow_event\":\"created or edited\", \"form_workflow_sub_event\":\"Validation\",\"field_name\":\"\",\"repeat_interval\":\"\"},\n" + 
    				"    {\"title\":\"Reduce Available Leaves\",\"link_name\":\"reduce_available_leaves\", \"description\":\"On successful leave application reduce available leave\", \"formName\":\"add_Leave\", \"workflow_type\":\"Form Workflow\", \"action\":\"set_field_value\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n" + 
    				"    {\"title\":\"Open Add Course Material form\",\"link_name\":\"open_add_course_material_form\", \"description\":\"Open add Course Material form for the added course\", \"formName\":\"add_Course_material\", \"workflow_type\":\"Form Workflow\", \"action\":\"open_url\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\", \"field_name\":\"\", \"repeat_interval\":\"\"},\n" + 
    				"    {\"title\":\"Parent-Teacher Conference Reminder\",\"link_name\":\"parent_teacher_conference_reminder\", \"description\":\"remind parents about the upcoming conference via email\", \"formName\":\"parent_teacher_conference\", \"workflow_type\":\"Date field Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"date\",\"repeat_interval\":\"Once\"},\n" + 
    				"    {\"title\":\"Parent Teacher Meeting Email\",\"link_name\":\"parent_teacher_meeting_email\",\"description\":\"send an email to all the parents about the meeting next week\",\"formName\":\"student\",\"workflow_type\":\"Custom Schedule Workflow\",\"action\":\"send_mail\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Once\"},\n" + 
    				"    {\"title\":\"Appointment Feedback\",\"link_name\":\"appointment_feedback\",\"description\":\"send feedback email to the student\",\"formName\":\"feedback\", \"workflow_type\":\"Form Workflow\", \"action\":\"send_mail\", \"form_workflow_event\":\"created\", \"form_workflow_sub_event\":\"Successful\",\"field_name\":\"\", \"repeat_interval\":\"\"},\n" + 
    				"    {\"title\":\"Tutor Availability Update\",\"link_name\":\"tutor_availability_update\",\"description\":\"notify student when tutor updates availability\",\"formName\":\"tutor\",\"workflow_type\":\"Form Workflow\",\"action\":\"send_notification\",\"form_workflow_event\":\"edited\", \"form_workflow_sub_event\":\"User Input\", \"field_name\":\"availability\", \"repeat_interval\":\"\"}\n" + 
    				"    {\"title\":\"Monthly Attendance Summary\",\"link_name\":\"monthly_attendance_summary\", \"description\":\"send a summary of attendance to HR every month\", \"formName\":\"attendance\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\",\"repeat_interval\":\"Monthly\" }\n" + 
    				"    {\"title\":\"Product Feedback Analytics\",\"link_name\":\"product_feedback_analytics\", \"description\":\"Analyze product feedback ratings of the day for insights and generate report\", \"formName\":\"Feedback\", \"workflow_type\":\"Custom Schedule Workflow\", \"action\":\"send_email\", \"form_workflow_event\":\"\", \"form_workflow_sub_event\":\"\", \"field_name\":\"\", \"repeat_interval\":\"Daily\"}\n" + 
    				"    ]\n" + 
    				"\n" + 
    				"Guidelines:\n" + 
    				"    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.\n" + 
    				"    Ensure actions and triggers are logically associated with the app schema, form and fields.\n" + 
    				"    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.\n" + 
    				"    For form workflow with set_field_value action ensure relevant fields are present in target form.\n" + 
    				"    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).\n";
    /**
     * Takes two %s values in this order: the existing BPM blueprints, then the app schema. The
     * blueprints come first so the model sees what to exclude before it reads the schema. The
     * number of suggestions is written into the text as "four" rather than supplied through a
     * marker, so changing the count means editing the string itself. Each item in the reply is a
     * three-element array holding the title, a description of at most 15 words, and the workflow
     * type. The entries are read by position, not by key, so their order must stay fixed. Workflow
     * types and events here use snake_case names such as form_workflow and create_record, which do
     * not match the display names used by the file-content prompt above. The at_time value
     * "09:47:00" is literal sample text inside the config example and is not a marker. Any literal
     * percent sign added to this text must be written as %%.
     */
    private static final String GENERATE_WORKFLOW_PROMPT = 
    		  "For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed. \n"
    		+ "Refrain from providing workflows that can be captured in existing BPM Blueprints given below. \n\n"
    		+ "Existing BPM Blueprints:\n"
    		+ "%s\n\n"
    		+ "Workflow Types:\n"
    		+ "form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form\n"
    		+ "custom_scheduled_workflow - Create and execute actions on a specific date and time.\n"
    		+ "form_schedule_date_field_workflow - trigger a schedule based on a date field values in form records(date and datetime fields are supported)\n\n"
    		+ "a form workflow can be triggered upon one of the following events and following sub events, while using the form. \n\n"
    		+ "Form workflow events:\n"
    		+ "create_record - Create a new record in the form. \n"
    		+ "edit_record - Edit an existing record in the form\n"
    		+ "delete_record - Delete an existing record in the form\n\n"
    		+ "Form workflow sub events: \n"
    		+ "form_load - On load of a form. supported in (create_record, edit_record)\n"
    		+ "field_input - On User Input of a field. (create_record, edit_record)\n"
    		+ "field_update - On Update of a field. (edit_record)\n"
    		+ "validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)\n"
    		+ "submit_form - On Successful Form Submission. (create_record, edit_record)\n"
    		+ "validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)\n"
    		+ "delete_record - on successful record Deletion. (delete_record)\n\n"
    		+ "Custom Schedule workflows:\n"
    		+ "On a scheduled date, time or date time. \n"
    		+ "Create and execute actions on a scheduled date and time without any user input. \n"
    		+ "These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time. \n"
    		+ "Example - An e-mail can be sent to all organization users reminding them to submit claims on the 10th of every month. \n\n"
    		+ "Form Schedules on Date field Workflows:\n\n"
    		+ "Starts to run on the date and time values recorded in a form date,datetime field entries.\n"
    		+ "Example - A notification can be sent to employees on/before/after 'n' minutes/hours/days/weeks their onboarding, prompting them to collect their assets and access cards. It will be sent based on the onboarding date mentioned by the employee.\n"
    		+ "Has the following config options:\n"
    		+ "{\n"
    		+ "    form:<associated_form_name>\n"
    		+ "    workflow_name:<workflow_name>,\n"
    		+ "    start_date_field: <date_field>,\n"
    		+ "    execute_workflow: <on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>,\n"
    		+ "    at_time:\"09:47:00\",\n"
    		+ "    repeat_interval:<once/daily/weekly/monthly/yearly>,\n"
    		+ "    end_date_field:<date_field>,\n"
    		+ "    execute_workflow_until:<on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>\n"
    		+ "}\n\n\n"
    		+ "Actions:\n"
    		+ "send_email - can be used to send a mail to one or multiple recipients.\n"
    		+ "send_notification - to send a notification to the recipient user through zoho creator mobile / web apps. \n"
    		+ "hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field. \n"
    		+ "show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field. \n"
    		+ "enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field. \n"
    		+ "disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field. \n"
    		+ "set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1. \n\n"
    		+ "App Schema:\n"
    		+ "%s\n\n"
    		+ "Output Format:\n[\n[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<workflow_type>\"]\n]\n\n"
    		+ "Example Output:\n[\n[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"scheduled_workflow\"],\n[\"Appointment Feedback\",\"send feedback email to the student\",\"form_workflow\"],\n[\"Availability Notification\",\"notify student when tutor updates availability\",\"form_workflow\"]\n]\n";

    /**
     * Takes three %s values in this order: the number of suggestions, the app description, then
     * the application tables. The catalogue of integrated services is embedded as a fixed JSON
     * array, so the model can only suggest service and module names that appear in that list.
     * Adding a service means adding one more object in the same shape, keeping the commas between
     * objects. Some module names, such as Contacts and Accounts, appear under more than one
     * service, so a reply must be matched on the service name and module name together. Each reply
     * entry is a three-element array holding the application table name, the integrated service
     * name, and the integrated module name, in that order. The table name is expected to be one of
     * the tables passed in through the third marker. Any literal percent sign added to this text,
     * including inside a catalogue description, must be written as %%.
     */
    private static final String GET_INTEGRATION_MODULES_PROMPT_OLD = 
    		  "For the given App Description and Application Tables below, \n"
    		+ "Connect pre-built Integrated Services and Modules that two re-used instead of the application tables. \n"
    		+ "Provide %s most relevant integration suggestions among the given tables. Provide it in the desired JSON output format given below without any surrounding text.\n\n"
    		+ "Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.\n\n"
    		+ "App Description:\n%s\n\n"
    		+ "Application Tables:\n"
    		+ "%s\n\n"
    		+ "------\n\n"
    		+ "Integrated Services Format:\n\n\n"
			+ "[{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Leads\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Capture potential customers' information before they are qualified as prospects.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Accounts\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Manage information about companies or organizations that your business interacts with.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Contacts\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Store details about individuals associated with accounts, including personal information.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Deals\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Track potential sales opportunities and manage the sales pipeline.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Campaigns\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Organize and manage marketing campaigns to track their effectiveness and ROI.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Cases\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Handle customer support requests and manage service-related issues.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Solutions\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Document solutions to common issues for customer support reference.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Products\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Manage products or services offered by your organization, including pricing and inventory data.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Quotes\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Generate quotes for customers based on selected products and pricing information.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Sales Orders\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Track confirmed orders from customers for products or services sold.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Invoices\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Manage billing information and track payments from customers.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Vendors\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Maintain records of suppliers and vendors from whom products are procured.\"},"
			+ "{\"Service Name\":\"ZohoCRM\",\"Module Name\":\"Purchase Orders\",\"Associated Tags\":[\"CRM & Contact Management\",\"Zoho\"],\"Description\":\"Manage orders placed with vendors for products or services required by the business.\"},"
			+ "{\"Service Name\":\"Zoho Recruit\",\"Module Name\":\"Candidates\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Centralizes all candidate information, allowing recruiters to track and manage data effectively.\"},"
			+ "{\"Service Name\":\"Zoho Recruit\",\"Module Name\":\"Job Openings\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Allows recruiters to create and manage job postings effectively.\"},"
			+ "{\"Service Name\":\"Zoho Recruit\",\"Module Name\":\"Contacts\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Maintain a comprehensive database of contacts, ensuring that recruiters have easy access to relevant information.\"},"
			+ "{\"Service Name\":\"Zoho Recruit\",\"Module Name\":\"Clients\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Managing relationships with businesses or organizations that require recruitment services. It provides tools to track client details and their hiring needs.\"},"
			+ "{\"Service Name\":\"Zoho Projects\",\"Module Name\":\"Project\",\"Associated Tags\":[\"Project Management & Time Tracking\",\"Zoho\"],\"Description\":\"Module serves as the central hub for managing all aspects of a project.\"},"
			+ "{\"Service Name\":\"Zoho Projects\",\"Module Name\":\"Tasks\",\"Associated Tags\":[\"Project Management & Time Tracking\",\"Zoho\"],\"Description\":\"Module allows users to break down projects into manageable tasks and subtasks.\"},"
			+ "{\"Service Name\":\"Zoho Projects\",\"Module Name\":\"Bug\",\"Associated Tags\":[\"Project Management & Time Tracking\",\"Zoho\"],\"Description\":\"Designed for tracking issues or bugs that arise during the project lifecycle.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Address Proof\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Allows organizations to collect and verify employee address proof documents.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Bonafide Letter\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Enables HR to generate official letters for employees, confirming their employment status.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Department\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"This module facilitates the management of different departments within an organization.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Designation\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Allows HR to define various job titles within the organization.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Employee\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Manages all employee-related information. This centralized database ensures easy access to employee records for HR personnel.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Exit Details\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"Module is designed to manage the process when an employee leaves the organization.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Experience Letter\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"This module allows HR to generate experience letters for employees upon their departure or at their request.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Time Off\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"The Time Off module manages employee leave requests and approvals.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Task\",\"Associated Tags\":[\"Human Resource\",\"Zoho\"],\"Description\":\"The Task module enables HR teams to create, assign, and track tasks related to various HR processes.\"},"
			+ "{\"Service Name\":\"Zoho People\",\"Module Name\":\"Travel Request\",\"Associated Tags\":[\"Project Management & Time Tracking\",\"Zoho\"],\"Description\":\"This module streamlines the process of submitting travel requests by employees.\"},"
			+ "{\"Service Name\":\"Zoho BugTracker\",\"Module Name\":\"Bugs\",\"Associated Tags\":[\"Bugs\",\"Zoho\"],\"Description\":\"The Bugs module in Zoho Bugtracker is designed for efficient bug tracking and management.\"},"
			+ "{\"Service Name\":\"Zoho BugTracker\",\"Module Name\":\"Projects\",\"Associated Tags\":[\"Bugs\",\"Zoho\"],\"Description\":\"The Projects module serves as the foundation for organizing work within Zoho Bugtracker.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Accounts\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Account module in Salesforce is essential for managing all information related to companies or organizations that a business interacts with.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Campaign\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Campaign module allows users to plan, execute, and analyse marketing campaigns.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Case\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Case module is designed for managing customer service requests and support issues.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Product\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Product module allows businesses to manage their product catalogue effectively.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Solution\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Solution module provides a repository for knowledge articles related to products or services.\"},"
			+ "{\"Service Name\":\"Salesforce\",\"Module Name\":\"Lead\",\"Associated Tags\":[\"CRM\",\"Salesforce\"],\"Description\":\"The Lead module is focused on potential customers who have shown interest in a product or service.\"}]\n"
			+ "\nExpected output format:\n[\n"
			+ "  [\"<application_table_name>\", \"<integrated_service_name>\", \"<integrated_module_name>\"]\n"
			+ "]";
}
