package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;

/**
 * This builds the LLM prompt that asks for workflow suggestions for an app. The app schema is
 * embedded in the prompt text.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * This is read on every call and passed to the new Chat, so it has to be set before a prompt
     * is built.
     */
    public LLMType llmType;

    @Override
    public Chat getWorkflowDetailsPrompt(final App app, final int noOfWorkflows){
        // This is the same "\n" that also appears inline in the literals below; both forms put
        // identical line breaks in the prompt.
        final String newlineChar = "\n";

        // The whole prompt goes in as one user message on a fresh Chat, so nothing carries over
        // between calls.
        Chat chat = new Chat(llmType);
        // Only two format specifiers exist: the first %s takes noOfWorkflows, the second takes the
        // app schema. Any literal percent sign added to this template must be written as %%, or
        // String.format will throw or shift the arguments. Text in the schema argument is inserted
        // as-is, so percent signs inside it need no escaping.
        chat.addMessage(Chat.ROLE.USER, String.format("Suggest %s most relevant workflows for the given App Schema in the output format given below." +
                        "Make sure to Provide the structured output JSON alone that can be parsed." + newlineChar +

                        "Workflow priority:\n" +
                        "1. form workflow with Validation sub event. eg., Cancel submit in leave application form if no leave is available for that employee\n" +
                        "2. form workflow to update relevant data in other forms on successful form submission. Eg., Reduce available leaves count on successful leave application" + newlineChar +

                        "3. Custom Schedule Workflow\n" +
                        "4. Date field Workflow" + newlineChar +

                        "Workflow Types:" + newlineChar +
                        "Form Workflow(1) - Form workflow refers to the workflow triggered when there is an activity on a form" + newlineChar +
                        "Custom Schedule Workflow(4) - Create and execute actions on a scheduled date and time and on requested interval without any user input." + newlineChar +
                        "Date field Workflow(3) - actions are scheduled to be executed based on the value of date field, date-time field or time field in form records. this schedule runs separately for each and every record." + newlineChar +

                        newlineChar +
                        "a form workflow can be triggered upon one of the following events and following sub events, while using the form. " + newlineChar +
                        newlineChar + "Form workflow events:" + newlineChar +
                        "created(1) - when a new record is created in the form. " + newlineChar +
                        "edited(2) - when an existing record is edited in the form" + newlineChar +
                        "deleted(3) - when an existing record is deleted in the form" + newlineChar +
                        "created or edited(4) - when a new record is created or an existing record is edited in the form" + newlineChar +

                        newlineChar +
                        "Form workflow sub events: " + newlineChar +
                        "Load(2) - On load of a form. supported in (created, edited)" + newlineChar +
                        "Validation(3) - Validation on Form Submission or Record Deletion, this event is useful to validate the values entered by the user before Submission or any discrepancies before the record is deleted. (created, edited, deleted)" + newlineChar +
                        "Successful(4) - On Successful Form Submission or Record Deletion. (created, edited, deleted)" + newlineChar +
                        "User Input(5) - On User Input of a field. (created, edited)" + newlineChar +
                        "Update(6) - On Update of a field. (edited)" + newlineChar +

                        newlineChar +
                        newlineChar +
                        "Repeat interval for Custom schedule workflow and date field workflow: Once, Daily, Weekly, Monthly, Yearly " + newlineChar +

                        "Actions:" + newlineChar +
                        "send_email - can be used to send a mail to one or multiple recipients." + newlineChar +
                        "send_notification - to send a notification to the recipient user through zoho creator mobile / web apps. " + newlineChar +
                        "hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field. " + newlineChar +
                        "show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field. " + newlineChar +
                        "enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field. " + newlineChar +
                        "disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field. " + newlineChar +
                        "set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1. " + newlineChar +
                        "cancel submit - for eg: if leave is applied without available leaves, we can cancel submit " + newlineChar +

                        newlineChar +
                        "App Schema:" + newlineChar +
                        "%s" + newlineChar +

                        newlineChar +
                        "Output Format:" + newlineChar +
                        "[" + newlineChar +
                        "[\"<workflow_title>\",\"<workflow description in at most 15 words>\",\"<associated_form_name>\", \"<workflow_type>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\",\"<repeat_interval>\"]" + newlineChar +
                        "]" + newlineChar +

                        newlineChar +
                        "Example Output:" + newlineChar +
                        "[" + newlineChar +
                        "[\"Leave application Validation\",\"fetch available leaves and cancel submit if no leave is available \",\"apply_leave\", \"Form Workflow\",\"cancel_submit\",\"created or edited\", \"Validation\",\"\",\"\"]," + newlineChar +
                        "[\"Reduce Available Leaves\", \"On successful leave application reduce available leave\", \"add_Leave\", \"Form Workflow\", \"set_field_value\", \"created\", \"Successful\", \"\", \"\"]," + newlineChar +
                        "[\"Parent-Teacher Conference Reminder\", \"remind parents about the upcoming conference via email\", \"parent_teacher_conference\", \"Date field Workflow\", \"send_email\", \"\", \"\", \"date\",\"Once\"]," + newlineChar +
                        "[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"Custom Schedule Workflow\",\"send_mail\", \"\", \"\", \"\",\"Once\"]," + newlineChar +
                        "[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"Form Workflow\", \"send_mail\", \"created\", \"Successful\",\"\", \"\"]," + newlineChar +
                        "[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"Form Workflow\",\"send_notification\",\"edited\", \"User Input\", \"availability\", \"\"]" + newlineChar +
                        "[\"Monthly Attendance Summary\", \"send a summary of attendance to HR every month\", \"attendance\", \"Custom Schedule Workflow\", \"send_email\", \"\", \"\", \"\",\"Monthly\" ]" + newlineChar +
                        "]" + newlineChar,
                noOfWorkflows, constructAppSchemaInCustomFormat(app)));
        return chat;
    }
}
