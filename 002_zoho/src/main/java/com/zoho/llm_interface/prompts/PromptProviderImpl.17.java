package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.bean.UseCase;
import java.util.List;
import org.json.JSONObject;

// Overrides that build the prompt texts for generating database schemas from use cases,
// with or without integrated services.
public class PromptProviderImpl implements PromptProvider {

    /**
     * Builds the schema prompt against a fixed catalogue of integrated services. noOfFieldsPerForm
     * sets the number of columns requested for each use-case table, and the use cases are embedded
     * as JSON text. The model is told to offer integrations only when the app falls into one of
     * the listed domains: customer relationship management, project management, bug tracking,
     * human resources or recruitment.
     */
    @Override
    public String getIntegAppGenerationFormPerUseCasePromptType1(String description, List<UseCase> usecases, int noOfFieldsPerForm) {
        // The template is the format string, so its placeholders are filled strictly by position:
        // %d, %s, %s and %d take the column count, the description, the use-case JSON and the
        // column count again. The count is passed twice because the instruction to generate a
        // fixed number of columns per use case appears at the top and again after the datatype
        // list. With noOfFieldsPerForm = 8, both places read "Generate a table for each use case
        // with 8 columns." Adding, removing or moving a placeholder means changing the argument
        // list in the same order. A missing argument throws MissingFormatArgumentException, a
        // non-integer in a %d slot throws IllegalFormatConversionException, and extra arguments
        // are silently ignored. Any literal percent sign added to this text must be written as %%.
        // Percent signs inside the description or the use-case JSON are copied through unchanged,
        // because arguments are not parsed as format syntax. A null description is rendered as the
        // word "null".
        return String.format("For the given App description below, suggest a detailed database schema definition in the below format. \n" +
                "Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. \n" +
                "Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n" +
                "Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n" +
                "\n" +
                "App Description:\n" +
                "\n" +
                "%s\n" +
                "\n" +
                "Use Cases:\n" +
                "%s\n" +
                "\n" +
                "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]).\n" +
                "\n" +
                "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below. \n" +
                "\n" +
                "**Important Note**\n" +
                "Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains\n" +
                "customer relationship management, \n" +
                "project management,\n" +
                "bug tracking\n" +
                "human resources management,\n" +
                "Recruitment\n" +
                "\n" +
                "About Integration Fields in Zoho Creator:\n" +
                "It is represented with integrated_service_lookup field type above. \n" +
                "Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.\n" +
                "\n" +
                "In Creator, integration forms are an integral component that connects Zoho Creator to:\n" +
                "External services such as Salesforce etc.\n" +
                "Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.\n" +
                "\n" +
                "------\n" +
                "Integrated Services Format:\n" +
                "\n" +
                "<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
                "\n" +
                "SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)\n" +
                "\n" +
                "SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)\n" +
                "\n" +
                "SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)\n" +
                "\n" +
                "SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)\n" +
                "\n" +
                "SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)\n" +
                "\n" +
                "SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)\n" +
                "\n" +
                "SalesForce::Solution(Id,Solution Details,Solution Title)\n" +
                "\n" +
                "Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)\n" +
                "\n" +
                "Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)\n" +
                "\n" +
                "Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)\n" +
                "\n" +
                "Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)\n" +
                "\n" +
                "Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)\n" +
                "\n" +
                "Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n" +
                "\n" +
                "Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)\n" +
                "\n" +
                "Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)\n" +
                "\n" +
                "Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)\n" +
                "\n" +
                "Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)\n" +
                "\n" +
                "Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n" +
                "\n" +
                "Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)\n" +
                "\n" +
                "Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)\n" +
                "\n" +
                "Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)\n" +
                "\n" +
                "Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)\n" +
                "\n" +
                "Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)\n" +
                "\n" +
                "Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)\n" +
                "\n" +
                "Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n" +
                "\n" +
                "Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)\n" +
                "\n" +
                "Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)\n" +
                "\n" +
                "Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n" +
                "\n" +
                "Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)\n" +
                "\n" +
                "Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)\n" +
                "\n" +
                "Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
                "\n" +
                "Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
                "\n" +
                "Zoho People::Department(Department Name,Mail Alias)\n" +
                "\n" +
                "Zoho People::Designation(Designation Name,EEO Category,Mail Alias)\n" +
                "\n" +
                "Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)\n" +
                "\n" +
                "Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n" +
                "\n" +
                "Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)\n" +
                "\n" +
                "Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)\n" +
                "\n" +
                "Zoho People::Travel Expense(Employee ID,Travel ID)\n" +
                "\n" +
                "Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)\n" +
                "\n" +
                "\n" +
                "\n" +
                "Desired Output:\n" +
                "\n" +
                "Schema: <Schema name>;\n" +
                "<Table Link Name>[Table Display Name]{\n" +
                "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                "}\n" +
                "\n" +
                "\n" +
                "Example Output format if none of the integrated modules are used:\n" +
                "\n" +
                "Schema: employee_management;\n" +
                "\n" +
                "employee{\n" +
                "employee_id(number),\n" +
                "name(person_name),\n" +
                "email(email),\n" +
                "address(address),\n" +
                "phone_number(phone_number),\n" +
                "date_of_birth(date),\n" +
                "gender[Gender](picklist[male,female,other]),\n" +
                "department[Department](picklist[HR,finance,IT,marketing]),\n" +
                "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                "}\n" +
                "attendance{\n" +
                "attendance_id(number),\n" +
                "employee(lookup[name],No, employee, many_to_one),\n" +
                "date(date),\n" +
                "time_in(time),\n" +
                "time_out(time, Yes)\n" +
                "}\n" +
                "\n" +
                "Example Output format if any of the integrated modules are used:\n" +
                "\n" +
                "Schema: employee_management;\n" +
                "attendance{\n" +
                "attendance_id(number),\n" +
                "employee(integrated_service_lookup[Zoho People,Employee]),\n" +
                "date(date),\n" +
                "time_in(time),\n" +
                "time_out(time, Yes)\n" +
                "}\n" +
                "\n" +
                "**Important Note**\n" +
                "Notice how the employee module is just looked up from the integrated service, instead of creating an extra duplicate table and integrated_service_lookup field type is used instead of lookup field type.",
                noOfFieldsPerForm, description, UseCase.convertUseCasesToJSON(usecases), noOfFieldsPerForm);
    }

    /**
     * Builds the schema prompt whose integrated-services catalogue comes from the caller rather
     * than from fixed text. integrationServiceWithFields and integModules are passed together to
     * the helper that renders the Services List. The prompt also tells the model to leave out
     * audit and tracking columns such as created_at, updated_at, created_by and updated_by.
     */
    @Override
    public String getIntegAppGenerationFormPerUseCasePromptType2(String description, List<UseCase> usecases, JSONObject integrationServiceWithFields, int noOfFieldsPerForm, List<String> integModules) {
        // Only three %s placeholders appear here. They are filled in order by the description, the
        // use-case JSON and the services list built from integrationServiceWithFields and
        // integModules. Any extra placeholder needs a matching argument at the same position, or
        // String.format throws. Any literal percent sign added to the template must be written as
        // %%. Each placeholder is preceded by tab characters, which indent only the first line of
        // the inserted value; later lines of a multi-line description, JSON or services list start
        // at column zero. All three arguments are evaluated before formatting begins. An exception
        // thrown while converting the use cases or building the services list therefore
        // propagates, and no prompt is returned.
        return String.format("For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as created_at, updated_at, created_by, and updated_by in the desired output format.\n" +
                "\n" +
                "Ensure that:\n" +
                "\n" +
                "\t1. The schema satisfies the provided use cases.\n" +
                "\t2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.\n" +
                "\t3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.\n" +
                "\t4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.\n" +
                "\t5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.\n" +
                "\t6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.\n" +
                "\t7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n" +
                "\n" +
                "App Description:\n" +
                "\n" +
                "\t%s\n" +
                "\n" +
                "Use Cases:\n" +
                "\n" +
                "\t%s\n" +
                "\n" +
                "Column Datatypes:\n" +
                "\n" +
                "\tboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]\n" +
                "\n" +
                "Important Notes:\n" +
                "\n" +
                "\t1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.\n" +
                "\t2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:\n" +
                "\t\t- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.\n" +
                "\t\t- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.\n" +
                "\t\t- Use integrated_service_lookup field type to reference integrated modules.\n" +
                "\t3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.\n" +
                "\t4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.\n" +
                "\t5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n" +
                "\n" +
                "Integrated Services:\n" +
                "\n" +
                "\tFormat:\n" +
                "\t\t<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
                "\n" +
                "\t**Services List:**\n" +
                "\t\t%s\n" +
                "\n" +
                "Output Format:\n" +
                "\n" +
                "\tSchema: <Schema name>;\n" +
                "\t<suggested Table Name>{\n" +
                "\t<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])\n" +
                "\t<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                "\t<other column name>(datatype)\n" +
                "\t}Examples:\n" +
                "\n" +
                "\t**Case 1: When Integrated Modules Are Used**\n" +
                "\n" +
                "\t\t\tSchema: claim_management_system;\n" +
                "Claims{\n" +
                "claim_id(autonumber),\n" +
                "client(integrated_service_lookup[Zoho CRM, Contacts]),\n" +
                "policy_details(integrated_service_lookup[Zoho CRM, Customers]),\n" +
                "claim_amount(currency),\n" +
                "claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n" +
                "claim_date(date),\n" +
                "documents(large_text),\n" +
                "payment_reference(integrated_service_lookup[Zoho Invoice, Payments Received]),\n" +
                "eligibility_status(boolean)\n" +
                "}\n" +
                "\n" +
                "Task_Management{\n" +
                "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                "task_description(text),\n" +
                "assigned_to(text),\n" +
                "due_date(date),\n" +
                "task_status(picklist[Not Started,In Progress,Completed]),\n" +
                "priority(picklist[Low,Medium,High])\n" +
                "}\n" +
                "\n" +
                "Claim_Status_Tracking{\n" +
                "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                "status_update(large_text),\n" +
                "update_date(datetime),\n" +
                "updated_by(text)\n" +
                "}\n" +
                "\n" +
                "Audit_Logging{\n" +
                "claim(lookup[claim_id],No, Claims, many_to_one),\n" +
                "action_taken(text),\n" +
                "action_date(datetime),\n" +
                "performed_by(text)\n" +
                "}\n" +
                "\n" +
                "Customers{\n" +
                "avatax_exemption_number(text),\n" +
                "avatax_use_code(text),\n" +
                "billing_address_attention(text),\n" +
                "billing_address_city(text),\n" +
                "billing_address_country(text),\n" +
                "billing_address_fax_number(text),\n" +
                "billing_address_phone(text),\n" +
                "billing_address_state(text),\n" +
                "billing_address_street1(text),\n" +
                "billing_address_street2(text),\n" +
                "billing_address_zip_code(text),\n" +
                "company_name(text),\n" +
                "country_code(text),\n" +
                "created_time(datetime),\n" +
                "credit_limit(decimal),\n" +
                "customer_display_name(text),\n" +
                "exchange_rate(decimal),\n" +
                "facebook(text),\n" +
                "gst_number(text),\n" +
                "last_modified_time(datetime),\n" +
                "legal_name(text),\n" +
                "opening_balance_amount(decimal),\n" +
                "outstanding_receivable_amount(decimal),\n" +
                "owner_id(text),\n" +
                "pan(text),\n" +
                "remarks(large_text),\n" +
                "shipping_address_attention(text),\n" +
                "shipping_address_city(text),\n" +
                "shipping_address_country(text),\n" +
                "shipping_address_fax_number(text),\n" +
                "shipping_address_phone(text),\n" +
                "shipping_address_state(text),\n" +
                "shipping_address_street1(text),\n" +
                "shipping_address_street2(text),\n" +
                "shipping_address_zip_code(text),\n" +
                "status(text),\n" +
                "tax_exemption_code(text),\n" +
                "tax_percentage(text),\n" +
                "tax_regime(text),\n" +
                "tax_registration_number(text),\n" +
                "twitter(text),\n" +
                "unused_credits_receivable_amount(decimal),\n" +
                "vat_registration_number(text),\n" +
                "vat_treatment(text)\n" +
                "}\n" +
                "\t**Case 2: When New Tables Are Created**\n" +
                "\n" +
                "\t\t\tSchema: quotation_management;\n" +
                "\t\t\tcustom_quotes{\n" +
                "\t\t\tname(text),\n" +
                "\t\t\tquote_id(autonumber),\n" +
                "\t\t\tclient_name(person_name),\n" +
                "\t\t\tclient_email(email),\n" +
                "\t\t\tclient_address(address),\n" +
                "\t\t\tclient_phone(phone_number),\n" +
                "\t\t\tproduct_name(text),\n" +
                "\t\t\tproduct_description(large_text),\n" +
                "\t\t\tquote_amount(currency),\n" +
                "\t\t\tdiscount(percentage),\n" +
                "\t\t\ttax_amount(decimal),\n" +
                "\t\t\tquote_status(picklist[draft, sent, approved, rejected]),\n" +
                "\t\t\tvalid_until(date),\n" +
                "\t\t\tis_delivered(boolean),\n" +
                "\t\t\tdelivery_date(date),\n" +
                "\t\t\tquote_url(url),\n" +
                "\t\t\ttags(multiselect_picklist[priority, follow-up, high-value])\n" +
                "\t\t\t}\n" +
                "\n" +
                "\t\t\tclient_feedback{\n" +
                "\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),\n" +
                "\t\t\tclient_name(person_name),\n" +
                "\t\t\tfeedback_text(large_text),\n" +
                "\t\t\tfeedback_rating(picklist[positive, neutral, negative]),\n" +
                "\t\t\tis_resolved(boolean),\n" +
                "\t\t\tresolution_date(datetime),\n" +
                "\t\t\tfeedback_tags(multiselect_picklist[urgent, clarification_needed, resolved])\n" +
                "\t\t\t}\n" +
                "\n" +
                "\t\t\tdelivery_details{\n" +
                "\t\t\tquote(lookup[name],No, custom_quotes, many_to_one),\n" +
                "\t\t\tdelivery_status(picklist[shipped, in-transit, delivered, canceled]),\n" +
                "\t\t\tcourier_name(text),\n" +
                "\t\t\tcourier_contact(phone_number),\n" +
                "\t\t\ttracking_id(text),\n" +
                "\t\t\testimated_arrival(date),\n" +
                "\t\t\tdelivery_notes(large_text)\n" +
                "\t\t\t}\n" +
                "Deliverables:\n" +
                "\n" +
                "\tBased on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.\n",
                description, UseCase.convertUseCasesToJSON(usecases),
                constructIntegrationMetaInCustomFormat(integrationServiceWithFields, integModules));
    }
}
