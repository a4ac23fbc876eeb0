package com.zoho.llm_interface.prompts;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import java.util.List;

/**
 * Builds the user prompts for workflow suggestions, tailored to the configured model provider.
 * Each call creates and returns a new Chat, so no message state carries over between calls.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * Read on every call to construct the Chat and choose its model. If it is null or a type other
     * than OPEN_AI or ZIA, the Chat is still built, but no model is set here.
     */
    public LLMType llmType;

    /**
     * Builds the chat that asks the model for workflow suggestions, from images if any are given,
     * otherwise from file content if present, otherwise from the app description and schema alone.
     */
    @Override
    public Chat getWorkflowDetailsPrompt(App app, String appDescription, int noOfWorkflows, List<AppImage> images, String fileContent, String language) {
        // The Chat is created with the provider type before any model, mode or message is set on
        // it.
        Chat chat = new Chat(llmType);
        // The comparison is made on the enum constant, so a null llmType falls through both
        // branches rather than throwing.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
        }
        else if(LLMType.ZIA.equals(llmType)) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
        }
        // Images take precedence over file content. A null or empty list falls through to the
        // file-content or plain branch, so fileContent is ignored whenever at least one image is
        // given.
        if(images != null && !images.isEmpty()){
            // Each image becomes its own user message, added before the text prompt. The model
            // therefore receives every image first and the instructions last. Changing this order
            // changes what the prompt's "the given image" refers to.
            for(AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            // Under OPEN_AI, vision requests use the same model chosen above. Under ZIA, the model
            // set earlier is kept.
            if(LLMType.OPEN_AI.equals(llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            // Only the image branch sets VISION mode. The other two branches leave the Chat's
            // query mode as constructed.
            chat.setQueryMode(QueryMode.VISION);
            // This template has exactly three placeholders, filled in order: workflow count, app
            // description, app schema. Any literal percent sign added to the text must be written
            // as %% or String.format will fail or shift the arguments. Percent signs inside
            // appDescription or the schema are safe because they are arguments, not part of the
            // format string. The \""" sequences produce literal triple quotes around the schema.
            // The trailing \s keeps the spaces after "format:", which the text block would
            // otherwise strip.
            String promptText = """
                If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Description and App Schema to suggest workflows. DO NOT include OCR Text in output.
                Analyze the given image and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given Image, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.

                Workflow Specifications:

                Workflow Types:
                    - Form Workflow: Triggered by activity on a form.
                    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.
                    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.

                Form Workflow Events:
                    - created: Triggered when a new record is created in the form.
                    - edited: Triggered when an existing record is edited in the form.
                    - deleted: Triggered when an existing record is deleted in the form.
                    - created or edited: Triggered when a record is created or edited.

                Form Workflow Sub-Events:
                    - Load: Triggered on form load (supported for created, edited).
                    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).
                    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).
                    - User Input: Triggered on user input for a field (supported for created, edited).
                    - Update: Triggered on updating a field (supported for edited).

                Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):
                    - Once, Daily, Weekly, Monthly, Yearly

                Supported Actions:
                    - send_email: Send emails to one or multiple recipients.
                    - send_notification: Send notifications to recipients via web or mobile apps.
                    - cancel_submit: Cancel submission if validation fails or conditions aren't met.
                    - open_url: Open form, report, or any URL.
                    - hide_field: Hide a specific field based on user input.
                    - show_field: Show a specific field based on user input.
                    - enable_field: Enable a specific field based on user input.
                    - disable_field: Disable a specific field based on user input.
                    - set_field_value: Automatically set a field's value.

                Inputs:
                    App Description:
                    %s
                    App Schema:
                    \"""
                    %s
                \"""

                Output Format:
                    Output should be a JSON array of workflows, each adhering to this format:   \s
                [
                [\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]
                ]

                Example Output:
                    [
                    {"title":"Set email field value","link_name":"set_email_field_value","description":"set email field value with login user email id and disable the field","formName":"registration", "workflow_type":"Form Workflow","action":"set_field_value","form_workflow_event":"created", "form_workflow_sub_event":"Load","field_name":"","repeat_interval":""},
                    {"title":"Leave application Validation","link_name":"leave_application_validation","description":"fetch available leaves and cancel submit if no leave is available ","formName":"apply_leave", "workflow_type":"Form Workflow","action":"cancel_submit","form_workflow_event":"created or edited", "form_workflow_sub_event":"Validation","field_name":"","repeat_interval":""},
                    {"title":"Reduce Available Leaves","link_name":"reduce_available_leaves", "description":"On successful leave application reduce available leave", "formName":"add_Leave", "workflow_type":"Form Workflow", "action":"set_field_value", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Open Add Course Material form","link_name":"open_add_course_material_form", "description":"Open add Course Material form for the added course", "formName":"add_Course_material", "workflow_type":"Form Workflow", "action":"open_url", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Parent-Teacher Conference Reminder","link_name":"parent_teacher_conference_reminder", "description":"remind parents about the upcoming conference via email", "formName":"parent_teacher_conference", "workflow_type":"Date field Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"date","repeat_interval":"Once"},
                    {"title":"Parent Teacher Meeting Email","link_name":"parent_teacher_meeting_email","description":"send an email to all the parents about the meeting next week","formName":"student","workflow_type":"Custom Schedule Workflow","action":"send_mail", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Once"},
                    {"title":"Appointment Feedback","link_name":"appointment_feedback","description":"send feedback email to the student","formName":"feedback", "workflow_type":"Form Workflow", "action":"send_mail", "form_workflow_event":"created", "form_workflow_sub_event":"Successful","field_name":"", "repeat_interval":""},
                    {"title":"Tutor Availability Update","link_name":"tutor_availability_update","description":"notify student when tutor updates availability","formName":"tutor","workflow_type":"Form Workflow","action":"send_notification","form_workflow_event":"edited", "form_workflow_sub_event":"User Input", "field_name":"availability", "repeat_interval":""}
                    {"title":"Monthly Attendance Summary","link_name":"monthly_attendance_summary", "description":"send a summary of attendance to HR every month", "formName":"attendance", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Monthly" }
                    {"title":"Product Feedback Analytics","link_name":"product_feedback_analytics", "description":"Analyze product feedback ratings of the day for insights and generate report", "formName":"Feedback", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"", "repeat_interval":"Daily"}
                    ]

                Guidelines:
                    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.
                    Ensure actions and triggers are logically associated with the app schema, form and fields.
                    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.
                    For form workflow with set_field_value action ensure relevant fields are present in target form.
                    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).
                """;
            // noOfWorkflows is an int formatted through %s, so 5 yields "Generate 5 structured
            // workflows". The value is not checked, so 0 or a negative count is passed to the
            // model as is. The language argument is not used in this branch.
            chat.addMessage(Chat.ROLE.USER, String.format(promptText, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
        } else if(fileContent != null){
            // Four placeholders, filled in order: count, description, schema, file content. The \t
            // escapes insert literal tab characters before the closing schema quotes and the
            // filecontent lines.
            String promptText = """
                Analyze the given filecontent and app schema generated from it, Generate %s structured workflows based on the provided App Description, App Schema, Workflow Description and given filecontent, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.

                Workflow Specifications:

                Workflow Types:
                    - Form Workflow: Triggered by activity on a form.
                    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.
                    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.

                Form Workflow Events:
                    - created: Triggered when a new record is created in the form.
                    - edited: Triggered when an existing record is edited in the form.
                    - deleted: Triggered when an existing record is deleted in the form.
                    - created or edited: Triggered when a record is created or edited.

                Form Workflow Sub-Events:
                    - Load: Triggered on form load (supported for created, edited).
                    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).
                    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).
                    - User Input: Triggered on user input for a field (supported for created, edited).
                    - Update: Triggered on updating a field (supported for edited).

                Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):
                    - Once, Daily, Weekly, Monthly, Yearly

                Supported Actions:
                    - send_email: Send emails to one or multiple recipients.
                    - send_notification: Send notifications to recipients via web or mobile apps.
                    - cancel_submit: Cancel submission if validation fails or conditions aren't met.
                    - open_url: Open form, report, or any URL.
                    - hide_field: Hide a specific field based on user input.
                    - show_field: Show a specific field based on user input.
                    - enable_field: Enable a specific field based on user input.
                    - disable_field: Disable a specific field based on user input.
                    - set_field_value: Automatically set a field's value.

                Inputs:
                    App Description:
                    %s
                    App Schema:
                    \"""
                    %s
                \t\"""
                \tfilecontent:
                \t%s

                Output Format:
                    Output should be a JSON array of workflows, each adhering to this format:   \s
                [
                [\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]
                ]

                Example Output:
                    [
                    {"title":"Set email field value","link_name":"set_email_field_value","description":"set email field value with login user email id and disable the field","formName":"registration", "workflow_type":"Form Workflow","action":"set_field_value","form_workflow_event":"created", "form_workflow_sub_event":"Load","field_name":"","repeat_interval":""},
                    {"title":"Leave application Validation","link_name":"leave_application_validation","description":"fetch available leaves and cancel submit if no leave is available ","formName":"apply_leave", "workflow_type":"Form Workflow","action":"cancel_submit","form_workflow_event":"created or edited", "form_workflow_sub_event":"Validation","field_name":"","repeat_interval":""},
                    {"title":"Reduce Available Leaves","link_name":"reduce_available_leaves", "description":"On successful leave application reduce available leave", "formName":"add_Leave", "workflow_type":"Form Workflow", "action":"set_field_value", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Open Add Course Material form","link_name":"open_add_course_material_form", "description":"Open add Course Material form for the added course", "formName":"add_Course_material", "workflow_type":"Form Workflow", "action":"open_url", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Parent-Teacher Conference Reminder","link_name":"parent_teacher_conference_reminder", "description":"remind parents about the upcoming conference via email", "formName":"parent_teacher_conference", "workflow_type":"Date field Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"date","repeat_interval":"Once"},
                    {"title":"Parent Teacher Meeting Email","link_name":"parent_teacher_meeting_email","description":"send an email to all the parents about the meeting next week","formName":"student","workflow_type":"Custom Schedule Workflow","action":"send_mail", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Once"},
                    {"title":"Appointment Feedback","link_name":"appointment_feedback","description":"send feedback email to the student","formName":"feedback", "workflow_type":"Form Workflow", "action":"send_mail", "form_workflow_event":"created", "form_workflow_sub_event":"Successful","field_name":"", "repeat_interval":""},
                    {"title":"Tutor Availability Update","link_name":"tutor_availability_update","description":"notify student when tutor updates availability","formName":"tutor","workflow_type":"Form Workflow","action":"send_notification","form_workflow_event":"edited", "form_workflow_sub_event":"User Input", "field_name":"availability", "repeat_interval":""}
                    {"title":"Monthly Attendance Summary","link_name":"monthly_attendance_summary", "description":"send a summary of attendance to HR every month", "formName":"attendance", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Monthly" }
                    {"title":"Product Feedback Analytics","link_name":"product_feedback_analytics", "description":"Analyze product feedback ratings of the day for insights and generate report", "formName":"Feedback", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"", "repeat_interval":"Daily"}
                    ]

                Guidelines:
                    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.
                    Ensure actions and triggers are logically associated with the app schema, form and fields.
                    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.
                    For form workflow with set_field_value action ensure relevant fields are present in target form.
                    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).
                """;

            // The argument order must match the four placeholders above. The language argument is
            // not used in this branch. This message is added without an explicit message type,
            // unlike the text message in the image branch.
            chat.addMessage(Chat.ROLE.USER, String.format(promptText, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app), fileContent));
        }else {
            // Four placeholders, with the last one at the very end: count, description, schema,
            // language. Only this branch asks the model to localize the titles and descriptions;
            // all other fields stay in English.
            String promptText = """
                Generate %s structured workflows based on the provided App Description, App Schema, and Workflow Description, adhering to the specified Workflow Specifications. Ensure the generated workflows align with the app's purpose and utilize the supported workflow types, events, actions, and intervals.

                Workflow Specifications:

                Workflow Types:
                    - Form Workflow: Triggered by activity on a form.
                    - Custom Schedule Workflow: Actions are executed on a scheduled date and time or at regular intervals without user input.
                    - Date field Workflow: Actions are executed based on the value of date, date-time, or time fields in form records.

                Form Workflow Events:
                    - created: Triggered when a new record is created in the form.
                    - edited: Triggered when an existing record is edited in the form.
                    - deleted: Triggered when an existing record is deleted in the form.
                    - created or edited: Triggered when a record is created or edited.

                Form Workflow Sub-Events:
                    - Load: Triggered on form load (supported for created, edited).
                    - Validation: Validates values before submission or checks discrepancies before deletion (supported for created, edited, deleted).
                    - Successful: Triggered upon successful form submission or record deletion (supported for created, edited, deleted).
                    - User Input: Triggered on user input for a field (supported for created, edited).
                    - Update: Triggered on updating a field (supported for edited).

                Repeat Intervals (for Custom Schedule Workflow and Date field Workflow):
                    - Once, Daily, Weekly, Monthly, Yearly

                Supported Actions:
                    - send_email: Send emails to one or multiple recipients.
                    - send_notification: Send notifications to recipients via web or mobile apps.
                    - cancel_submit: Cancel submission if validation fails or conditions aren't met.
                    - open_url: Open form, report, or any URL.
                    - hide_field: Hide a specific field based on user input.
                    - show_field: Show a specific field based on user input.
                    - enable_field: Enable a specific field based on user input.
                    - disable_field: Disable a specific field based on user input.
                    - set_field_value: Automatically set a field's value.

                Inputs:
                    App Description:
                    %s
                    App Schema:
                    \"""
                    %s
                \"""

                Output Format:
                    Output should be a JSON array of workflows, each adhering to this format:   \s
                [
                [\"title\":\"<workflow_title>\",\"link_name\":\"<workflow_link_name>\",\"description\":\"<workflow description in at most 15 words>\",\"formName\":\"<associated_form_name>\", \"workflow_type\":\"<workflow_type>\",\"action\":\"<action>\",\"form_workflow_event\":\"<form_workflow_event>\", \"form_workflow_sub_event\":\"<form_workflow_subevent>\",\"field_name\":\"<field>\",\"repeat_interval\":\"<repeat_interval>\"]
                ]

                Example Output:
                    [
                    {"title":"Set email field value","link_name":"set_email_field_value","description":"set email field value with login user email id and disable the field","formName":"registration", "workflow_type":"Form Workflow","action":"set_field_value","form_workflow_event":"created", "form_workflow_sub_event":"Load","field_name":"","repeat_interval":""},
                    {"title":"Leave application Validation","link_name":"leave_application_validation","description":"fetch available leaves and cancel submit if no leave is available ","formName":"apply_leave", "workflow_type":"Form Workflow","action":"cancel_submit","form_workflow_event":"created or edited", "form_workflow_sub_event":"Validation","field_name":"","repeat_interval":""},
                    {"title":"Reduce Available Leaves","link_name":"reduce_available_leaves", "description":"On successful leave application reduce available leave", "formName":"add_Leave", "workflow_type":"Form Workflow", "action":"set_field_value", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Open Add Course Material form","link_name":"open_add_course_material_form", "description":"Open add Course Material form for the added course", "formName":"add_Course_material", "workflow_type":"Form Workflow", "action":"open_url", "form_workflow_event":"created", "form_workflow_sub_event":"Successful", "field_name":"", "repeat_interval":""},
                    {"title":"Parent-Teacher Conference Reminder","link_name":"parent_teacher_conference_reminder", "description":"remind parents about the upcoming conference via email", "formName":"parent_teacher_conference", "workflow_type":"Date field Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"date","repeat_interval":"Once"},
                    {"title":"Parent Teacher Meeting Email","link_name":"parent_teacher_meeting_email","description":"send an email to all the parents about the meeting next week","formName":"student","workflow_type":"Custom Schedule Workflow","action":"send_mail", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Once"},
                    {"title":"Appointment Feedback","link_name":"appointment_feedback","description":"send feedback email to the student","formName":"feedback", "workflow_type":"Form Workflow", "action":"send_mail", "form_workflow_event":"created", "form_workflow_sub_event":"Successful","field_name":"", "repeat_interval":""},
                    {"title":"Tutor Availability Update","link_name":"tutor_availability_update","description":"notify student when tutor updates availability","formName":"tutor","workflow_type":"Form Workflow","action":"send_notification","form_workflow_event":"edited", "form_workflow_sub_event":"User Input", "field_name":"availability", "repeat_interval":""}
                    {"title":"Monthly Attendance Summary","link_name":"monthly_attendance_summary", "description":"send a summary of attendance to HR every month", "formName":"attendance", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"","repeat_interval":"Monthly" }
                    {"title":"Product Feedback Analytics","link_name":"product_feedback_analytics", "description":"Analyze product feedback ratings of the day for insights and generate report", "formName":"Feedback", "workflow_type":"Custom Schedule Workflow", "action":"send_email", "form_workflow_event":"", "form_workflow_sub_event":"", "field_name":"", "repeat_interval":"Daily"}
                    ]

                Guidelines:
                    Generate workflows using supported workflow types, events, actions, and intervals to maximize relevance.
                    Ensure actions and triggers are logically associated with the app schema, form and fields.
                    Provide diverse examples covering field updates, validations, notifications, and scheduled workflows.
                    For form workflow with set_field_value action ensure relevant fields are present in target form.
                    Use concise, action-oriented titles and descriptions for workflows (limit descriptions to 15 words).
                Provide the (<title>,<description>) alone in the %s language, others should be in English for technical purposes
                """;

            // If language is null, String.format renders it as the text "null" in the final
            // instruction. Adding or reordering placeholders in the template above requires the
            // same change to this argument list.
            chat.addMessage(Chat.ROLE.USER, String.format(promptText, noOfWorkflows, appDescription, constructAppSchemaInCustomFormat(app), language));
        }
        // The caller receives the Chat with the model, any image messages, and exactly one text
        // prompt already attached.
        return chat;
    }

}
