package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt text as private static final String constants. Each is a Java text block, so
 * the indentation common to all lines is removed. Lines end in \n, and trailing spaces are kept
 * only where \s appears.
 */
public class PromptProviderImpl implements PromptProvider {

    private static final String GET_INTEGRATION_MODULES_PROMPT = """
		For the given App Description and Application Tables below, Provide %s relevant integration suggestion among the tables given in Application Tables below.\s
		Your job is to Connect pre-built Integrated Services and Integration Modules that can be re-used instead of the application tables given below. Suggest three possible Application modules that can be replaced by integration modules given below.
		
		Provide it in the desired JSON output format given below without any surrounding text.
		
		Integration forms in Zoho Creator:
		Integration forms create a link between two services for seamless data transfer. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.
		
		In Creator, integration forms are an integral component that connects Zoho Creator to:
		External services such as Salesforce, QuickBooks, etc.
		Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.
		
		Integrated Services contains it's own modules (tables) for their specific use case which can be inferred from the Description of Integrated Services.
		
		Provide the suggestions based on the modules fields.\s
		
		App Description:
		%s
		
		Application Tables:
		
		%s
		
		
		------
		
		Integrated Services Format:
		
		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
		
		SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)
		
		SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)
		
		SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)
		
		SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)
		
		SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)
		
		SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)
		
		SalesForce::Solution(Id,Solution Details,Solution Title)
		
		Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)
		
		Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)
		
		Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)
		
		Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)
		
		Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)
		
		Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)
		
		Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)
		
		Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)
		
		Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)
		
		Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)
		
		Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)
		
		Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)
		
		Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)
		
		Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)
		
		Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)
		
		Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)
		
		Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)
		
		Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)
		
		Zoho Projects::Portals(Portal Id,Portal Name)
		
		Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)
		
		Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)
		
		Zoho Projects::Milestones()
		
		Zoho Projects::Timesheets()
		
		Zoho Projects::Task Lists()
		
		Zoho Projects::Events()
		
		Zoho Projects::Clients()
		
		Zoho Projects::Users()
		
		Zoho Projects::Search()
		
		Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)
		
		Zoho BugTracker::Portals(ID,Portal Name)
		
		Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)
		
		Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)
		
		Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)
		
		Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)
		
		Zoho People::Department(Department Name,Mail Alias)
		
		Zoho People::Designation(Designation Name,EEO Category,Mail Alias)
		
		Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)
		
		Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)
		
		Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)
		
		Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)
		
		Zoho People::Travel Expense(Employee ID,Travel ID)
		
		Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)
		
		----------
		
		Expected output format:
		[
		  ["<application_table>", "<integrated_service_name>", "<integrated_module_name_only>", "<confidence_percent>", "<reason for the choice>"]
		]
		
		Provide confidence based on the field similarity between matching modules.\s
		""";

    /**
     * Template with one %s, filled with the app schema text. The workflow type names, event names,
     * sub-event names and action names listed here are the tokens the model is asked to return.
     * Renaming one changes the values that appear in replies. Each sub-event notes in parentheses
     * the events it may pair with; for example, field_update is listed for edit_record only. Each
     * output row starts with workflow type, title, a description of at most 10 words, and the form
     * name. The associated field name is the fifth element, which the example fills only for the
     * date/time-field schedule.
     */
    private static final String GENERATE_ALL_WORKFLOWS_PROMPT = """
		For the given App Schema, suggest six most relevant workflows in the output format given below.\s
		Make sure each workflow is different from each other.\s
		For eg: if a workflow can be captured in Business Process Management blueprint,\s
		Refrain from suggesting other workflows that which can be captured with in a Business process.\s
		Think and provide variety of possible workflows based on relevant workflow events, sub events and actions.\s
		
		Workflow supported is of four different types.\s
		form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
		scheduled_workflow - Create and execute actions on a specified date / time. supports repeat intervals (once, daily, weekly, monthly, yearly)
		scheduled_workflow_date_time_field - Create and execute actions based on a scheduled date, datetime or time field of a form record. supports repeat intervals (once, daily, weekly, monthly, yearly)
		bpm_blueprint_workflow - Business Process Management blueprint with states and transitions.\s
		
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
		
		Schedule workflows:
		On a scheduled date, time or date time.\s
		Create and execute actions on a scheduled date and time without any user input.\s
		These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
		
		Actions:
		send_email
		send_notification
		show_success_message
		redirect_to_form
		hide_field
		show_field
		enable_field
		disable_field
		set_field_value
		
		App Schema:
		%s
		
		Output Format:
		[   \s
		["<workflow_type>", "<workflow_title>","<workflow description in at most 10 words>","<associated_form_name>", "<associated_field_name>"]
		]
		
		Example Output:
		[
		["bpm_blueprint_workflow","Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
		["scheduled_workflow", "Parent Teacher Meeting Email","Send an email to all the parents about the meeting next week","student"],
		["form_workflow","Appointment Feedback","Send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
		["scheduled_workflow_date_time_field", "Student Birthday Wish","Send birthday wishes email to the student every year","student", "date_of_birth"]
		]
		""";

    /**
     * Fixed prompt with no placeholders, because the app schema, a tutoring app, is written into
     * the text. It can be used as is, with no arguments. Its BPM type is named bpm_state_machine,
     * where GENERATE_ALL_WORKFLOWS_PROMPT uses bpm_blueprint_workflow. Replies to the two prompts
     * therefore label that workflow type differently. The schema lines use
     * name(type[,nullable,reference table,cardinality]) with M:1 for many-to-one. This notation
     * differs from the one requested in APP_SCHEMA_GENERATION_FROM_SPEC_PROMPT. Keep this text in
     * step with GENERATE_ALL_WORKFLOWS_PROMPT apart from that type name and the schema block, so
     * results stay comparable.
     */
    private static final String GENERATE_ALL_WORKFLOWS_EVAL = """
		For the given App Schema, suggest six most relevant workflows in the output format given below.\s
		Make sure each workflow is different from each other.\s
		For eg: if a workflow can be captured in Business Process Management blueprint,\s
		Refrain from suggesting other workflows that which can be captured with in a Business process.\s
		Think and provide variety of possible workflows based on relevant workflow events, sub events and actions.\s
		
		Workflow Types:
		bpm_state_machine - Business Process Management blueprint with states and transitions.\s
		form_workflow - Form workflow refers to the workflow triggered when there is an activity on a form
		scheduled_workflow - Create and execute actions on a specified date / time. supports repeat intervals (once, daily, weekly, monthly, yearly)
		scheduled_workflow_date_time_field - Create and execute actions based on a scheduled date, datetime or time field of a form record. supports repeat intervals (once, daily, weekly, monthly, yearly)
		
		a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
		
		Form workflow events:
		create_record - Create a new record in the form.\s
		edit_record - Edit an existing record in the form.\s
		delete_record - Delete an existing record in the form.\s
		
		Form workflow sub events:\s
		form_load - On load of a form. supported in (create_record, edit_record)
		field_input - On User Input of a field. (create_record, edit_record)
		field_update - On Update of a field. (edit_record)
		validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
		submit_form - On Successful Form Submission. (create_record, edit_record)
		validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
		delete_record - on successful record Deletion. (delete_record)
		
		Schedule workflows:
		On a scheduled date, time or date time.\s
		Create and execute actions on a scheduled date and time without any user input.\s
		These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
		
		Actions:
		send_email
		send_notification
		show_success_message
		redirect_to_form
		hide_field
		show_field
		enable_field
		disable_field
		set_field_value
		
		App Schema:
		appointment{
		student_id(lookup[student_name],false,student,M:1)
		tutor_id(lookup[tutor_name],false,tutor,M:1)
		date(date)
		start_time(time)
		end_time(time)
		subject(text)
		status(picklist[Scheduled,Confirmed,Cancelled])
		payment_status(picklist[Pending,Completed])
		}
		
		tutor_availability{
		tutor_id(lookup[tutor_name],false,tutor,M:1)
		date(date)
		start_time(time)
		end_time(time)
		is_available(boolean)
		reason(text,true)
		}
		
		reminder{
		appointment_id(lookup[date],false,appointment,M:1)
		recipient_id(lookup[username],false,user,M:1)
		reminder_type(picklist[Student,Tutor])
		reminder_date(date)
		reminder_time(time)
		is_sent(boolean)
		}
		
		tutor_feedback{
		student_id(lookup[student_name],false,student,M:1)
		tutor_id(lookup[tutor_name],false,tutor,M:1)
		appointment_id(lookup[date],false,appointment,M:1)
		rating(number)
		feedback(large_text)
		date_submitted(date)
		}
		
		payment{
		student_id(lookup[student_name],false,student,M:1)
		tutor_id(lookup[tutor_name],false,tutor,M:1)
		appointment_id(lookup[date],false,appointment,M:1)
		amount(currency)
		payment_date(date)
		payment_status(picklist[Pending,Completed])
		}
		
		tutor{
		tutor_name(person_name)
		email(email)
		phone_number(phone_number)
		address(address)
		date_of_birth(date,true)
		is_active(boolean)
		date_added(date)
		}
		
		user{
		username(text)
		password(text)
		email(email)
		role(picklist[Admin,Tutor,Student])
		is_active(boolean)
		last_login(datetime)
		}
		
		student{
		student_name(person_name)
		email(email)
		phone_number(phone_number)
		address(address)
		date_of_birth(date,true)
		is_active(boolean)
		date_added(date)
		}
		
		Output Format:
		[   \s
		["<workflow_type>", "<workflow_title>","<workflow description in at most 10 words>","<associated_form_name>", "<associated_field_name>"]
		]
		
		Example Output:
		[
		["bpm_state_machine","Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
		["scheduled_workflow", "Parent Teacher Meeting Email","Send an email to all the parents about the meeting next week","student"],
		["form_workflow","Appointment Feedback","Send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
		["scheduled_workflow_date_time_field", "Student Birthday Wish","Send birthday wishes email to the student every year","student", "date_of_birth"]
		]
		""";

    /**
     * Each \"\"\" inside this text block becomes a literal triple quote in the prompt; an
     * unescaped """ would end the block early. The closing delimiter sits on the last content line
     * right after \s, so the string ends in "tables. " with one trailing space and no final
     * newline, unlike the other templates. There is a single %s, filled with the app description.
     * It sits between the opening quote fence and the datatype list, so the list also falls inside
     * that fenced section. The datatype names and the cardinality words (one_to_one, one_to_many,
     * many_to_one, many_to_many) are the vocabulary the reply is asked to use. Renaming one here
     * changes what the model emits. The example output uses No/Yes for is_nullable and many_to_one
     * for the attendance lookup, in line with the desired format above it.
     */
    private static final String APP_SCHEMA_GENERATION_FROM_SPEC_PROMPT = """
		For the given App schema description below, extract a database schema definition in the below format.\s
		
		App Description:
		\"\"\"
		
		%s
		column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
		
		
		Desired Output:
		\"\"\"
		Schema: <Schema name>;
		<Table Link Name>[Table Display Name]{
		<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
		}
		\"\"\"
		
		
		Example Output:
		Schema: employee_management;
		
		employee{
		employee_id(number),
		name(person_name),
		email(email),
		address(address),
		phone_number(phone_number),
		date_of_birth(date),
		gender[Gender](picklist[male,female,other]),
		department[Department](picklist[HR,finance,IT,marketing]),
		designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
		hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
		}
		attendance{
		attendance_id(number),
		employee(lookup[name],No, employee, many_to_one),
		date(date),
		time_in(time),
		time_out(time, Yes)
		}
		
		Provide the schema alone. Add Subforms as separate tables.\s""";
}
