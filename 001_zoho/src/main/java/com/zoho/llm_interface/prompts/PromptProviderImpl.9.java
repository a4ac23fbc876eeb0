package com.zoho.llm_interface.prompts;

/**
 * Holds prompt templates as format strings. Each %s is filled by position, so callers must pass
 * arguments in the order the placeholders appear in the text.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Workflow-suggestion template with two %s slots. The first takes the existing blueprints and
     * the second takes the app schema. Swapping the arguments would place the schema under the
     * blueprint heading and the blueprints under the schema heading. Any literal percent sign
     * added to this text must be written as %%, or formatting will throw or consume an argument
     * meant for a slot. The \s escapes keep a trailing space on those lines, which a text block
     * would otherwise strip. Lines in the config example that sit deeper than the common margin
     * keep their extra indentation after the margin is removed. The closing delimiter sits on its
     * own line, so the formatted string ends with a newline. The model is asked for bare,
     * parseable JSON made of three-element arrays: title, a description of at most 15 words, and
     * workflow type. Any change to that shape or order must be matched wherever the reply is
     * parsed.
     */
    private static final String GENERATE_WORKFLOW_PROMPT = """
            For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed.\s
            Refrain from providing workflows that can be captured in existing BPM Blueprints given below.\s
            
            Existing BPM Blueprints:
            %s
            
            Workflow Types:
            form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
            custom_scheduled_workflow - Create and execute actions on a specific date and time.
            form_schedule_date_field_workflow - trigger a schedule based on a date field values in form records(date and datetime fields are supported)
            
            a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
            
            Form workflow events:
            create_record - Create a new record in the form.\s
            edit_record - Edit an existing record in the form
            delete_record - Delete an existing record in the form
            
            Form workflow sub events:\s
            form_load - On load of a form. supported in (create_record, edit_record)
            field_input - On User Input of a field. (create_record, edit_record)
            field_update - On Update of a field. (edit_record)
            validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
            submit_form - On Successful Form Submission. (create_record, edit_record)
            validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
            delete_record - on successful record Deletion. (delete_record)
            
            Custom Schedule workflows:
            On a scheduled date, time or date time.\s
            Create and execute actions on a scheduled date and time without any user input.\s
            These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
            Example - An e-mail can be sent to all organization users reminding them to submit claims on the 10th of every month.\s
            
            Form Schedules on Date field Workflows:
            
            Starts to run on the date and time values recorded in a form date,datetime field entries.
            Example - A notification can be sent to employees on/before/after 'n' minutes/hours/days/weeks their onboarding, prompting them to collect their assets and access cards. It will be sent based on the onboarding date mentioned by the employee.
            Has the following config options:
            {
                form:<associated_form_name>
                workflow_name:<workflow_name>,
                start_date_field: <date_field>,
                execute_workflow: <on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>,
                at_time:"09:47:00",
                repeat_interval:<once/daily/weekly/monthly/yearly>,
                end_date_field:<date_field>,
                execute_workflow_until:<on_date/after n (minutes|hours|days|weeks)/before n (minutes|hours|days|weeks)>
            }
            
            
            Actions:
            send_email - can be used to send a mail to one or multiple recipients.
            send_notification - to send a notification to the recipient user through zoho creator mobile / web apps.\s
            hide_field - for eg: when a user selects unmarried option in marital_status field - hide_field can be used to hide the spouse field.\s
            show_field - for eg: when a user selects married option in marital_status field - show_field can be used to show the spouse field.\s
            enable_field - for eg: when a user selects married option in marital_status field - enable_field can be used to enable the spouse field.\s
            disable_field - for eg: when a user selects unmarried option in marital_status field - disable_field can be used to disable the spouse field.\s
            set_field_value - for eg: when having kids is chosen as an option - set_field_value can be used to set the number_of_kids value to 1.\s
            
            App Schema:
            %s
            
            Output Format:
            [
            ["<workflow_title>","<workflow description in at most 15 words>","<workflow_type>"]
            ]
            
            Example Output:
            [
            ["Parent Teacher Meeting Email","send an email to all the parents about the meeting next week","scheduled_workflow"],
            ["Appointment Feedback","send feedback email to the student","form_workflow"],
            ["Availability Notification","notify student when tutor updates availability","form_workflow"]
            ]
            """;

    /**
     * Integration-mapping template with three %s slots, filled in this order: how many suggestions
     * to return, the app description, then the application tables. Because the count uses %s
     * rather than %d, either a number or a string formats without error. The service catalogue is
     * literal JSON on a single line. It currently holds no percent signs, and any that are added
     * must be doubled. Its braces and quotes are plain text to the formatter. The expected reply
     * is a list of arrays holding the application table name, the service name and the module
     * name, in that order. A parser reading the result relies on that position order. The closing
     * delimiter follows the last bracket directly, so this string has no trailing newline.
     */
    private static final String GET_INTEGRATION_MODULES_PROMPT_OLD = """
            For the given App Description and Application Tables below,\s
            Connect pre-built Integrated Services and Modules that two re-used instead of the application tables.\s
            Provide %s most relevant integration suggestions among the given tables. Provide it in the desired JSON output format given below without any surrounding text.
            
            Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.
            
            App Description:
            %s
            
            Application Tables:
            %s
            
            ------
            
            Integrated Services Format:
            
            
            [{"Service Name":"ZohoCRM","Module Name":"Leads","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Capture potential customers' information before they are qualified as prospects."},{"Service Name":"ZohoCRM","Module Name":"Accounts","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage information about companies or organizations that your business interacts with."},{"Service Name":"ZohoCRM","Module Name":"Contacts","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Store details about individuals associated with accounts, including personal information."},{"Service Name":"ZohoCRM","Module Name":"Deals","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Track potential sales opportunities and manage the sales pipeline."},{"Service Name":"ZohoCRM","Module Name":"Campaigns","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Organize and manage marketing campaigns to track their effectiveness and ROI."},{"Service Name":"ZohoCRM","Module Name":"Cases","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Handle customer support requests and manage service-related issues."},{"Service Name":"ZohoCRM","Module Name":"Solutions","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Document solutions to common issues for customer support reference."},{"Service Name":"ZohoCRM","Module Name":"Products","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage products or services offered by your organization, including pricing and inventory data."},{"Service Name":"ZohoCRM","Module Name":"Quotes","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Generate quotes for customers based on selected products and pricing information."},{"Service Name":"ZohoCRM","Module Name":"Sales Orders","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Track confirmed orders from customers for products or services sold."},{"Service Name":"ZohoCRM","Module Name":"Invoices","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage billing information and track payments from customers."},{"Service Name":"ZohoCRM","Module Name":"Vendors","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Maintain records of suppliers and vendors from whom products are procured."},{"Service Name":"ZohoCRM","Module Name":"Purchase Orders","Associated Tags":["CRM & Contact Management","Zoho"],"Description":"Manage orders placed with vendors for products or services required by the business."},{"Service Name":"Zoho Recruit","Module Name":"Candidates","Associated Tags":["Human Resource","Zoho"],"Description":"Centralizes all candidate information, allowing recruiters to track and manage data effectively."},{"Service Name":"Zoho Recruit","Module Name":"Job Openings","Associated Tags":["Human Resource","Zoho"],"Description":"Allows recruiters to create and manage job postings effectively."},{"Service Name":"Zoho Recruit","Module Name":"Contacts","Associated Tags":["Human Resource","Zoho"],"Description":"Maintain a comprehensive database of contacts, ensuring that recruiters have easy access to relevant information."},{"Service Name":"Zoho Recruit","Module Name":"Clients","Associated Tags":["Human Resource","Zoho"],"Description":"Managing relationships with businesses or organizations that require recruitment services. It provides tools to track client details and their hiring needs."},{"Service Name":"Zoho Projects","Module Name":"Project","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Module serves as the central hub for managing all aspects of a project."},{"Service Name":"Zoho Projects","Module Name":"Tasks","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Module allows users to break down projects into manageable tasks and subtasks."},{"Service Name":"Zoho Projects","Module Name":"Bug","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"Designed for tracking issues or bugs that arise during the project lifecycle."},{"Service Name":"Zoho People","Module Name":"Address Proof","Associated Tags":["Human Resource","Zoho"],"Description":"Allows organizations to collect and verify employee address proof documents."},{"Service Name":"Zoho People","Module Name":"Bonafide Letter","Associated Tags":["Human Resource","Zoho"],"Description":"Enables HR to generate official letters for employees, confirming their employment status."},{"Service Name":"Zoho People","Module Name":"Department","Associated Tags":["Human Resource","Zoho"],"Description":"This module facilitates the management of different departments within an organization."},{"Service Name":"Zoho People","Module Name":"Designation","Associated Tags":["Human Resource","Zoho"],"Description":"Allows HR to define various job titles within the organization."},{"Service Name":"Zoho People","Module Name":"Employee","Associated Tags":["Human Resource","Zoho"],"Description":"Manages all employee-related information. This centralized database ensures easy access to employee records for HR personnel."},{"Service Name":"Zoho People","Module Name":"Exit Details","Associated Tags":["Human Resource","Zoho"],"Description":"Module is designed to manage the process when an employee leaves the organization."},{"Service Name":"Zoho People","Module Name":"Experience Letter","Associated Tags":["Human Resource","Zoho"],"Description":"This module allows HR to generate experience letters for employees upon their departure or at their request."},{"Service Name":"Zoho People","Module Name":"Time Off","Associated Tags":["Human Resource","Zoho"],"Description":"The Time Off module manages employee leave requests and approvals."},{"Service Name":"Zoho People","Module Name":"Task","Associated Tags":["Human Resource","Zoho"],"Description":"The Task module enables HR teams to create, assign, and track tasks related to various HR processes."},{"Service Name":"Zoho People","Module Name":"Travel Request","Associated Tags":["Project Management & Time Tracking","Zoho"],"Description":"This module streamlines the process of submitting travel requests by employees."},{"Service Name":"Zoho BugTracker","Module Name":"Bugs","Associated Tags":["Bugs","Zoho"],"Description":"The Bugs module in Zoho Bugtracker is designed for efficient bug tracking and management."},{"Service Name":"Zoho BugTracker","Module Name":"Projects","Associated Tags":["Bugs","Zoho"],"Description":"The Projects module serves as the foundation for organizing work within Zoho Bugtracker."},{"Service Name":"Salesforce","Module Name":"Accounts","Associated Tags":["CRM","Salesforce"],"Description":"The Account module in Salesforce is essential for managing all information related to companies or organizations that a business interacts with."},{"Service Name":"Salesforce","Module Name":"Campaign","Associated Tags":["CRM","Salesforce"],"Description":"The Campaign module allows users to plan, execute, and analyse marketing campaigns."},{"Service Name":"Salesforce","Module Name":"Case","Associated Tags":["CRM","Salesforce"],"Description":"The Case module is designed for managing customer service requests and support issues."},{"Service Name":"Salesforce","Module Name":"Product","Associated Tags":["CRM","Salesforce"],"Description":"The Product module allows businesses to manage their product catalogue effectively."},{"Service Name":"Salesforce","Module Name":"Solution","Associated Tags":["CRM","Salesforce"],"Description":"The Solution module provides a repository for knowledge articles related to products or services."},{"Service Name":"Salesforce","Module Name":"Lead","Associated Tags":["CRM","Salesforce"],"Description":"The Lead module is focused on potential customers who have shown interest in a product or service."}]
            
            Expected output format:
            [
              ["<application_table_name>", "<integrated_service_name>", "<integrated_module_name>"]
            ]""";

}
