package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import java.util.List;

/**
 * Builds the prompts that ask the LLM to suggest workflows for an app. Each prompt asks for a JSON
 * array of nine-element rows: title, description, form, type, action, event, sub-event, field and
 * interval. Code that parses the reply depends on that column order, so it must change together
 * with the Output Format text here.
 */
public class PromptProviderImpl implements PromptProvider {

	/**
	 * Read on every call rather than copied at construction, so changing it affects only chats
	 * built afterwards. It is passed straight to each new Chat and is compared against OPEN_AI to
	 * choose the model in the second overload.
	 */
	public LLMType llmType;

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
}
