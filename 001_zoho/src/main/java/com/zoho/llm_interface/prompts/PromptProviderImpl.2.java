package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt texts as private constants with printf-style placeholders that are filled by
 * position. Only the number and order of %d and %s in each template decide which arguments a
 * caller must pass. All four templates ask the model for the same "Schema: <name>;" plus
 * "table{...}" response layout, and only the integration template adds the
 * integrated_service_lookup datatype. Editing one template's datatype list or output format
 * without the others lets responses differ in shape depending on which prompt produced them.
 */
public class PromptProviderImpl implements PromptProvider {
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG = "For the given App description below, suggest a detailed database schema definition in the below format. \n" +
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
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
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
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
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
            "Notice how the employee module is just looked up from the integrated service, instead of creating an extra duplicate table and integrated_service_lookup field type is used instead of lookup field type."
            ;

    /**
     * Same argument order as the integration template: %d column count, %s image description, %s
     * use cases, %d column count again, four arguments in total. The triple-quote lines around
     * each inserted value mark where the caller's text starts and ends inside the prompt. Nothing
     * in the template escapes the inserted text, so a value that itself contains triple quotes
     * leaves those markers ambiguous. The datatype list leaves out integrated_service_lookup, and
     * no service catalog is included. Responses to this prompt are therefore only steered toward
     * plain lookup and user_lookup references. The example output repeats the employee and
     * attendance tables from the integration template word for word, so the shared layout stays
     * identical across prompts.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE = "Analyze the given image based on the application creation context.\n" +
            "For the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "Use Cases:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
            "\n" +
            "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n" +
            "\n" +
            "Desired Output:\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";

    /**
     * Takes a single %s, the image description, and no column count or use cases. A call built for
     * the four-argument templates still formats without error, because Java's String.format
     * ignores surplus arguments. The extra values simply do not appear in the prompt. The
     * guidelines name the kinds of image expected (flowcharts, ER diagrams, app screenshots, menu
     * cards) and give a separate rule for each. Any new image kind needs its own line under
     * "Context-Specific Adjustments" if it should be handled differently. As in the other image
     * templates, integrated_service_lookup is not an allowed datatype. The output format and
     * example block are the same text as in the other templates, so a change to the expected
     * response layout has to be repeated here.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_NEW = "Analyze the given images in the context of creating a low-code application. Interpret the image(s) and their descriptions holistically to identify all necessary components, processes, and relationships. Ensure that the generated database schema is complete, logically consistent, and aligns with the application's expected functionalities.\n" +
            "Assume the image may contain one or more of the following: flowcharts, ER diagrams, app screenshots, menu cards, or similar structured data.\n" +
            "\n" +
            "**Guidelines for Schema Generation:**\n" +
            "1. **Comprehensiveness:**\n" +
            "   - Create tables and columns that cover all details from the images without omissions.\n" +
            "   - Include inferred entities or processes essential for workflow execution or data management, even if not explicitly mentioned in the images.\n" +
            "\n" +
            "2. **Scalability:**\n" +
            "   - Design base tables that support scalability and can integrate seamlessly with Business Process Management (BPM) and Workflow Automation.\n" +
            "\n" +
            "3. **Context-Specific Adjustments:**\n" +
            "   - For flowcharts: Ensure the schema includes all necessary tables and relationships to replicate the flow logically and accurately.\n" +
            "   - For ER diagrams: Directly translate the diagram's entities and relationships into the schema.\n" +
            "   - For app screenshots or menu cards: Derive tables based on visible data, fields, or UI elements.\n" +
            "\n" +
            "**Avoid:**\n" +
            "1. Duplicate columns or tables that might lead to redundancy.\n" +
            "2. Dangling references without proper parent-child relationships.\n" +
            "3. Overcomplicating the schema by explicitly defining tables that can be managed through BPM or workflow automation.\n" +
            "4. Explicitly creating default `id` fields in tables, as these are implicitly managed.\n" +
            "\n" +
            "**Handling Ambiguities or Conflicts:**\n" +
            "- If any part of the image lacks clarity or conflicts with logical schema requirements, make reasonable assumptions and choose tables wisely.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "**Column Datatypes:**\n" +
            "- Datatypes can be chosen from: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup. \n" +
            "\n" +
            "**Desired Output Format:**\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";

    /**
     * Takes a single %s, the image description, with no column count and no use cases. It is the
     * smallest of the three image templates. Unlike the "NEW" variant it gives no per-image-kind
     * guidance, and unlike the use-case variant it sets no per-table column target. Its datatype
     * list, output format and example match the use-case image template character for character.
     * Keeping them aligned means one parser can read replies from any of the four prompts.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE = "Analyze the given image based on the application creation context.\n" +
            "For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n" +
            "\n" +
            "Image Description:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n" +
            "\n" +
            "Desired Output:\n" +
            "\"\"\"\n" +
            "Schema: <Schema name>;\n" +
            "<suggested Table Name>{\n" +
            "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
            "}\n" +
            "\"\"\"\n" +
            "\n" +
            "\n" +
            "Example Output:\n" +
            "\"\"\"\n" +
            "Schema: employee_management;\n" +
            "\n" +
            "employee{\n" +
            "employee_id(number),\n" +
            "name(person_name),\n" +
            "email(email),\n" +
            "address(address),\n" +
            "phone_number(phone_number),\n" +
            "date_of_birth(date),\n" +
            "gender(picklist[male,female,other]),\n" +
            "department(picklist[HR,finance,IT,marketing]),\n" +
            "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
            "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
            "}\n" +
            "attendance{\n" +
            "attendance_id(number),\n" +
            "employee(lookup[name],No, employee, many_to_one),\n" +
            "date(date),\n" +
            "time_in(time),\n" +
            "time_out(time, Yes)\n" +
            "}\n" +
            "\"\"\"\n";
}
