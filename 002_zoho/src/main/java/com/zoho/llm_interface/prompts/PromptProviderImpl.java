package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;
import org.json.JSONArray;
import org.json.JSONObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Holds the constant prompt templates used to generate database schema
 * definitions from application descriptions and images.
 */
public class PromptProviderImpl implements PromptProvider {
	/**
	 * Named after this class, so its output can be filtered separately from other prompt code.
	 */
    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
	
	/**
	 * Type of the llm like Open AI, Gemini and so on..
	 */
	/**
	 * The field is public, mutable and never assigned in this class. It is read again at each
	 * model check in every call. Assign it before calling and leave it unchanged while a call
	 * runs, or one Chat can mix settings meant for two different LLM types.
	 */
    /**
     * This is read on every call and passed to the new Chat, so it has to be set before a prompt
     * is built.
     */
    /**
     * Read on every call to construct the Chat and choose its model. If it is null or a type other
     * than OPEN_AI or ZIA, the Chat is still built, but no model is set here.
     */
	/**
	 * Must be assigned before any Chat-returning method is called, since it decides both the Chat
	 * type and whether the model is pinned.
	 */
    /**
     * This is set from outside the class. Only ZIA changes behaviour here: it gets a different
     * service-selection prompt and a fixed model in both selection methods. A null value behaves
     * like any type other than ZIA.
     */
	/**
	 * Read on every call rather than fixed at construction, so it must be set before
	 * getAppSchemaPrompt runs. When it is null, both model checks fail, and the template choice
	 * falls through to the file or default prompt.
	 */
	/**
	 * Every Chat built here takes this type, so it must be set before any prompt method is called.
	 * A value matching none of the provider branches leaves the model unset.
	 */
    /**
     * Every method reads this field when it creates a Chat and compares it with OPEN_AI to decide
     * the model, so it must be set before any prompt is built.
     */
	/**
	 * Every Chat built in this class takes this type, and each model override below depends on it.
	 * The constant is compared first, so a null type skips the override instead of throwing.
	 */
	public LLMType llmType;


    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG = "For the given App description below, suggest a detailed database schema definition in the below format. \n"
            + "Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. \n"
            + "Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n"
            + "Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n"
            + "\n"
            + "App Description:\n"
            + "\n"
            + "%s\n"
            + "\n"
            + "Use Cases:\n"
            + "%s\n"
            + "\n"
            + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,integrated_service_lookup[<integrated_service_name,integrated_service_module>]).\n"
            + "\n"
            + "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below. \n"
            + "\n"
            + "**Important Note**\n"
            + "Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains\n"
            + "customer relationship management, \n"
            + "project management,\n"
            + "bug tracking\n"
            + "human resources management,\n"
            + "Recruitment\n"
            + "\n"
            + "About Integration Fields in Zoho Creator:\n"
            + "It is represented with integrated_service_lookup field type above. \n"
            + "Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.\n"
            + "\n"
            + "In Creator, integration forms are an integral component that connects Zoho Creator to:\n"
            + "External services such as Salesforce etc.\n"
            + "Internal services like ZohoCRM, ZohoPeople, ZohoRecruit etc.\n"
            + "\n"
            + "------\n"
            + "Integrated Services Format:\n"
            + "\n"
            + "<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n"
            + "\n"
            + "SalesForce::Account(Account Name,Account Number,Account Site,Active,Annual Revenue,Billing City,Billing Country,Billing State/Province,Billing Street,Billing Zip/Postal Code,Customer Priority,Description,Employees,Fax,Id,Industry,Number of Locations,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Country,Shipping State/Province,Shipping Street,Shipping Zip/Postal Code,SIC Code,SLA,SLA Expiration Date,SLA Serial Number,Ticker Symbol,Type,Upsell Opportunity,Website)\n"
            + "\n"
            + "SalesForce::Campaign(Active,Actual Cost in Campaign,Budgeted Cost in Campaign,Campaign Name,Description,End Date,Expected Response ,Expected Revenue in Campaign,Id,Num Sent in Campaign,Parent Campaign,Start Date,Status,Type)\n"
            + "\n"
            + "SalesForce::Case(Account Name,Case Origin,Case Reason,Contact Name,Description,Engineering Req Number,Id,Potential Liability,Priority,Product,SLA Violation,Status,Subject,Type,Web Company,Web Email,Web Name,Web Phone)\n"
            + "\n"
            + "SalesForce::Contact(Account Name,Assistant,Asst. Phone,Birthdate,Department,Description,Email,Fax,First Name,Home Phone,Id,Languages,Last Name,Lead Source,Level,Mailing City,Mailing Country,Mailing State/Province,Mailing Street,Mailing Zip/Postal Code,Mobile,Other City,Other Country,Other Phone,Other State/Province,Other Street,Other Zip/Postal Code,Phone,Reports To,Salutation,Title)\n"
            + "\n"
            + "SalesForce::Lead(Annual Revenue,City,Company,Country,Current Generator(s),Description,Email,Fax,First Name,Id,Industry,Last Name,Lead Source,Lead Status,Mobile Phone,No of Employees,Number of Locations,Phone,Primary,Product Interest,Rating,Salutation,SIC Code,State/Province,Street,Title,Website,Zip/Postal Code)\n"
            + "\n"
            + "SalesForce::Product(Active,Id,Product Code,Product Description,Product Family,Product Name)\n"
            + "\n"
            + "SalesForce::Solution(Id,Solution Details,Solution Title)\n"
            + "\n"
            + "Zoho CRM::Accounts(Account Name,Account Number,Account Site,Account Type,ACCOUNTID,Annual Revenue,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Description,Employees,Fax,Industry,Ownership,Parent Account,Phone,Rating,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,SIC Code,Ticker Symbol,Website)\n"
            + "\n"
            + "Zoho CRM::Campaigns(Actual Cost,Budgeted Cost,Campaign Name,CAMPAIGNID,Description,End Date,Expected Response,Expected Revenue,Numbers sent,Start Date,Status,Type)\n"
            + "\n"
            + "Zoho CRM::Cases(Account Name,Add Comments,Case Origin,CASEID,Description,Email,Internal Comments,Phone,Potential Name,Priority,Product Name,Related To,Reported By,Solution,Status,Subject,Type)\n"
            + "\n"
            + "Zoho CRM::Contacts(Account Name,CONTACTID,Date of Birth,Department,Description,Email,Email Opt Out,Fax,First Name,Home Phone,Last Name,Lead Source,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other Phone,Other State,Other Street,Other Zip,Phone,Reports To,Secondary Email,Skype ID,Title,Twitter,Vendor Name)\n"
            + "\n"
            + "Zoho CRM::Deals(Account Name,Amount,Campaign Source,Closing Date,Contact Name,Deal Name,Description,Lead Source,Next Step,POTENTIALID,Probability ,Stage,Type)\n"
            + "\n"
            + "Zoho CRM::Invoices(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Contact Name,Description,Due Date,Excise Duty,Invoice Date,INVOICEID,Purchase Order,Sales Commission,Sales Order,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n"
            + "\n"
            + "Zoho CRM::Leads(Annual Revenue,City,Company,Country,Description,Email,Email Opt Out,Fax,First Name,Industry,Last Name,Lead Source,Lead Status,LEADID,Mobile,No of Employees,Phone,Rating,Secondary Email,Skype ID,State,Street,Title,Twitter,Website,Zip Code)\n"
            + "\n"
            + "Zoho CRM::Products(Commission Rate,Description,Handler,Manufacturer,Product Active,Product Category,Product Code,Product Name,PRODUCTID,Qty Ordered,Quantity in Demand,Quantity in Stock,Reorder Level,Sales End Date,Sales Start Date,Support End Date,Support Start Date,Tax,Taxable,Unit Price,Usage Unit,Vendor Name)\n"
            + "\n"
            + "Zoho CRM::Purchase Orders(Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,PO Date,PO Number,PURCHASEORDERID,Sales Commission,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions,Vendor Name)\n"
            + "\n"
            + "Zoho CRM::Quotes(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Potential Name,Quote Stage,QUOTEID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Subject,Terms and Conditions,Valid Until)\n"
            + "\n"
            + "Zoho CRM::Sales Orders(Account Name,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Carrier,Contact Name,Description,Due Date,Excise Duty,Pending,Potential Name,Purchase Order,Quote Name,Sales Commission,SALESORDERID,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Status,Subject,Terms and Conditions)\n"
            + "\n"
            + "Zoho CRM::Solutions(Add Comment,Answer,Product Name,Question,Solution Title,SOLUTIONID,Status)\n"
            + "\n"
            + "Zoho CRM::Vendors(Category,City,Country,Description,Email,GL Account,Phone,State,Street,Vendor Name,VENDORID,Website,Zip Code)\n"
            + "\n"
            + "Zoho Recruit::Candidates(Additional Info,Candidate Owner,Candidate Status,CANDIDATEID,City,Country,Current Employer,Current Job Title,Current Salary,Email,Email Opt Out,Expected Salary,Experience in Years,Fax,First Name,Highest Qualification Held,Last Name,Mobile,Phone,Secondary Email,Skill Set,Skype ID,Source,State,Street,Twitter,Website,Zip Code)\n"
            + "\n"
            + "Zoho Recruit::Clients(About,Account Manager,Billing City,Billing Code,Billing Country,Billing State,Billing Street,Client Name,CLIENTID,Contact Number,Fax,Industry,Parent Client,Shipping City,Shipping Code,Shipping Country,Shipping State,Shipping Street,Source,Website)\n"
            + "\n"
            + "Zoho Recruit::Contacts(Client Name,CONTACTID,Department,Description,Email,Email Opt Out,Fax,First Name,Is primary contact,Job Title,Last Name,Mailing City,Mailing Country,Mailing State,Mailing Street,Mailing Zip,Mobile,Other City,Other Country,Other State,Other Street,Other Zip,Skype ID,Source,Twitter,Work Phone)\n"
            + "\n"
            + "Zoho Recruit::Job Openings(Account Manager,Assigned Recruiter(s),City,Client Name,Contact Name,Country,Date Opened,Industry,Job Description,Job Opening Status,Job Type,JOBOPENINGID,Number of Positions,Posting Title,Revenue per Position,Salary,State,Target Date,Work Experience,Zip Code)\n"
            + "\n"
            + "Zoho Projects::Bug(Affected Milestone,Assign To,Bug Id,Bug Name,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n"
            + "\n"
            + "Zoho Projects::Project(Allow Public Access,Description,End Date,Group Name,Make this a strict project,Owner,Project Id,Project Name,Start Date,Status)\n"
            + "\n"
            + "Zoho Projects::Task(Completed On,Description,Due Date,Duration,Duration Type,Priority,Start Date,Status,Task Id,Task List,Task Name)\n"
            + "\n"
            + "Zoho BugTracker::Bugs(Affected Milestone,Assign To,Bug ID,Bug Name\t,Classification,Description,Due Date,Flag,Module,Release Milestone,Reproducible,Severity,Status)\n"
            + "\n"
            + "Zoho BugTracker::Projects(Description,End Date,Make this a strict project,Owner,Project Access,Project ID,Project Name,Project Status,Start Date)\n"
            + "\n"
            + "Zoho People::Employee(About Me,Citizenship,Date of Exit,Date of Joining,Date of Birth,Email address,Employee ID,Employee Status,Employment Type,Ethnicity,Ask me about/Expertise,Extension,First Name,Gender,Last Name,Marital Status,Middle Name,Personal Mobile Number,Preferred Name,Personal Email Address,Social Security Number,Source of Hire,Tags,Veteran Status,Seating Location,Work Phone Number)\n"
            + "\n"
            + "Zoho People::Address Proof(Is there any change in Present address,Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n"
            + "\n"
            + "Zoho People::Bonafide Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n"
            + "\n"
            + "Zoho People::Department(Department Name,Mail Alias)\n"
            + "\n"
            + "Zoho People::Designation(Designation Name,EEO Category,Mail Alias)\n"
            + "\n"
            + "Zoho People::Exit Details(All equipments handed in,All library books submitted,Manager/Supervisor clearance,Company Vehicle handed in,Employee ID,Exit interview conducted,Interviewer,What did you like the most of the organization,Notice period followed,Reason for leaving,Resignation letter submitted,Security,Separation date,Anything you wish to share with us,Think the organization do to improve staff welfare,Working for this organization again)\n"
            + "\n"
            + "Zoho People::Experience Letter(Date of request,EmployeeID,Enter the Reason for request (If others is chosen),Reason for request)\n"
            + "\n"
            + "Zoho People::Time Off(Employee ID,From,Leave type,Reason for leave,Team Email ID,To)\n"
            + "\n"
            + "Zoho People::Task(Description,Due Date,Priority,Reminder,Start Date,Status,Task Name)\n"
            + "\n"
            + "Zoho People::Travel Expense(Employee ID,Travel ID)\n"
            + "\n"
            + "Zoho People::Travel Request(Customer name,Employee ID,Expected date of arrival,Expected date of departure,Expected duration in days,Is billable to customer,Place of visit,Purpose of visit,Travel ID)\n"
            + "\n"
            + "\n"
            + "\n"
            + "Desired Output:\n"
            + "\n"
            + "Schema: <Schema name>;\n"
            + "<Table Link Name>[Table Display Name]{\n"
            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n"
            + "\n"
            + "\n"
            + "Example Output format if none of the integrated modules are used:\n"
            + "\n"
            + "Schema: employee_management;\n"
            + "\n"
            + "employee{\n"
            + "employee_id(number),\n"
            + "name(person_name),\n"
            + "email(email),\n"
            + "address(address),\n"
            + "phone_number(phone_number),\n"
            + "date_of_birth(date),\n"
            + "gender[Gender](picklist[male,female,other]),\n"
            + "department[Department](picklist[HR,finance,IT,marketing]),\n"
            + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
            + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
            + "}\n"
            + "attendance{\n"
            + "attendance_id(number),\n"
            + "employee(lookup[name],No, employee, many_to_one),\n"
            + "date(date),\n"
            + "time_in(time),\n"
            + "time_out(time, Yes)\n"
            + "}\n"
            + "\n"
            + "Example Output format if any of the integrated modules are used:\n"
            + "\n"
            + "Schema: employee_management;\n"
            + "attendance{\n"
            + "attendance_id(number),\n"
            + "employee(integrated_service_lookup[Zoho People,Employee]),\n"
            + "date(date),\n"
            + "time_in(time),\n"
            + "time_out(time, Yes)\n"
            + "}\n"
            + "\n"
            + "**Important Note**\n"
            + "Notice how the employee module is just looked up from the integrated service, instead of creating an extra duplicate table and integrated_service_lookup field type is used instead of lookup field type.";


    /**
     * Uses the same four-argument order as the description template: column count, image
     * description, use cases, then the column count again, so the count is passed twice. The
     * inserted description and use cases are each fenced with triple double quotes, written here
     * as escaped quote characters, to mark where the inserted text starts and ends in the prompt.
     * Inserted text that contains its own triple quotes would blur that boundary. Unlike the
     * description template, its datatype list leaves out integrated_service_lookup and it has no
     * integration catalogue, so replies built from an image are steered only toward plain lookup
     * references. Any literal percent sign added to the text must be doubled to %%.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITH_USECASE = "Analyze the given image based on the application creation context.\n"
            + "For the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n"
            + "\n"
            + "Image Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\n"
            + "Use Cases:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\n"
            + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
            + "\n"
            + "Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n"
            + "\n"
            + "Desired Output:\n"
            + "\"\"\"\n"
            + "Schema: <Schema name>;\n"
            + "<Table Link Name>[Table Display Name]{\n"
            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n"
            + "\"\"\"\n"
            + "\n"
            + "\n"
            + "Example Output:\n"
            + "\"\"\"\n"
            + "Schema: employee_management;\n"
            + "\n"
            + "employee{\n"
            + "employee_id(number),\n"
            + "name(person_name),\n"
            + "email(email),\n"
            + "address(address),\n"
            + "phone_number(phone_number),\n"
            + "date_of_birth(date),\n"
            + "gender[Gender](picklist[male,female,other]),\n"
            + "department[Department](picklist[HR,finance,IT,marketing]),\n"
            + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
            + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
            + "}\n"
            + "attendance{\n"
            + "attendance_id(number),\n"
            + "employee(lookup[name],No, employee, many_to_one),\n"
            + "date(date),\n"
            + "time_in(time),\n"
            + "time_out(time, Yes)\n"
            + "}\n"
            + "\"\"\"\n";

    /**
     * Takes exactly one argument, the image description, for its single %s. It has no column-count
     * specifier and no use-case section. Passing the four arguments used by the templates above
     * would put the column count into the description slot, because %s accepts any object, and
     * String.format would silently drop the remaining arguments instead of rejecting them. In
     * place of a per-table column count, it gives guidelines that vary by image kind (flowchart,
     * ER diagram, screenshot or menu card) and asks the model to infer entities the image does not
     * show. Its datatype list matches the other image templates and excludes
     * integrated_service_lookup. Any literal percent sign added to the guidelines must be written
     * as %%.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_NEW = "Analyze the given images in the context of creating a low-code application. Interpret the image(s) and their descriptions holistically to identify all necessary components, processes, and relationships. Ensure that the generated database schema is complete, logically consistent, and aligns with the application's expected functionalities.\n"
            + "Assume the image may contain one or more of the following: flowcharts, ER diagrams, app screenshots, menu cards, or similar structured data.\n"
            + "\n"
            + "**Guidelines for Schema Generation:**\n"
            + "1. **Comprehensiveness:**\n"
            + "   - Create tables and columns that cover all details from the images without omissions.\n"
            + "   - Include inferred entities or processes essential for workflow execution or data management, even if not explicitly mentioned in the images.\n"
            + "\n"
            + "2. **Scalability:**\n"
            + "   - Design base tables that support scalability and can integrate seamlessly with Business Process Management (BPM) and Workflow Automation.\n"
            + "\n"
            + "3. **Context-Specific Adjustments:**\n"
            + "   - For flowcharts: Ensure the schema includes all necessary tables and relationships to replicate the flow logically and accurately.\n"
            + "   - For ER diagrams: Directly translate the diagram's entities and relationships into the schema.\n"
            + "   - For app screenshots or menu cards: Derive tables based on visible data, fields, or UI elements.\n"
            + "\n"
            + "**Avoid:**\n"
            + "1. Duplicate columns or tables that might lead to redundancy.\n"
            + "2. Dangling references without proper parent-child relationships.\n"
            + "3. Overcomplicating the schema by explicitly defining tables that can be managed through BPM or workflow automation.\n"
            + "4. Explicitly creating default `id` fields in tables, as these are implicitly managed.\n"
            + "\n"
            + "**Handling Ambiguities or Conflicts:**\n"
            + "- If any part of the image lacks clarity or conflicts with logical schema requirements, make reasonable assumptions and choose tables wisely.\n"
            + "\n"
            + "Image Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\n"
            + "**Column Datatypes:**\n"
            + "- Datatypes can be chosen from: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup. \n"
            + "\n"
            + "**Desired Output Format:**\n"
            + "\"\"\"\n"
            + "Schema: <Schema name>;\n"
            + "<Table Link Name>[Table Display Name]{\n"
            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n"
            + "\"\"\"\n"
            + "\n"
            + "\n"
            + "Example Output:\n"
            + "\"\"\"\n"
            + "Schema: employee_management;\n"
            + "\n"
            + "employee{\n"
            + "employee_id(number),\n"
            + "name(person_name),\n"
            + "email(email),\n"
            + "address(address),\n"
            + "phone_number(phone_number),\n"
            + "date_of_birth(date),\n"
            + "gender[Gender](picklist[male,female,other]),\n"
            + "department[Department](picklist[HR,finance,IT,marketing]),\n"
            + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
            + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
            + "}\n"
            + "attendance{\n"
            + "attendance_id(number),\n"
            + "employee(lookup[name],No, employee, many_to_one),\n"
            + "date(date),\n"
            + "time_in(time),\n"
            + "time_out(time, Yes)\n"
            + "}\n"
            + "\"\"\"\n";

    /**
     * The shortest image template: one %s for the image description, with no column count, no use
     * cases and no guidelines. It follows the same single-argument rule as the template above, so
     * the two can be swapped without changing the call. It cannot be swapped with either
     * four-argument template. Its desired-output block and example block are identical to those of
     * the other image templates. Keeping them in step means replies from every image template
     * share the same schema shape.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE = "Analyze the given image based on the application creation context.\n"
            + "For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n"
            + "\n"
            + "Image Description:\n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\n"
            + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
            + "\n"
            + "Desired Output:\n"
            + "\"\"\"\n"
            + "Schema: <Schema name>;\n"
            + "<Table Link Name>[Table Display Name]{\n"
            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
            + "}\n"
            + "\"\"\"\n"
            + "\n"
            + "\n"
            + "Example Output:\n"
            + "\"\"\"\n"
            + "Schema: employee_management;\n"
            + "\n"
            + "employee{\n"
            + "employee_id(number),\n"
            + "name(person_name),\n"
            + "email(email),\n"
            + "address(address),\n"
            + "phone_number(phone_number),\n"
            + "date_of_birth(date),\n"
            + "gender[Gender](picklist[male,female,other]),\n"
            + "department[Department](picklist[HR,finance,IT,marketing]),\n"
            + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
            + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
            + "}\n"
            + "attendance{\n"
            + "attendance_id(number),\n"
            + "employee(lookup[name],No, employee, many_to_one),\n"
            + "date(date),\n"
            + "time_in(time),\n"
            + "time_out(time, Yes)\n"
            + "}\n"
            + "\"\"\"\n";

/**
 * Holds prompt template constants used to ask a language model for database schema
 * definitions from images, files and app descriptions.
 */
	
	/**
	 * Three %s slots, filled in order: app description, use cases, then the integrated service
	 * list written as ServiceName::ModuleName(fields). If this is formatted with fewer than three
	 * arguments, String.format throws MissingFormatArgumentException. Reordering the slots
	 * silently swaps the content. Any literal percent sign added to the text must be written %%,
	 * or formatting fails. This is the only template whose datatype list offers external_lookup,
	 * so only replies from it may point at an integrated module instead of a generated table. The
	 * \s escapes keep trailing spaces that a text block would otherwise strip.
	 */
	private static final String APP_SCHEMA_GENERATION_USER_PROMPT = """
				For the given App description below, suggest a detailed database schema definition excluding audit fields (or) tracking fields such as (created_at, updated_at, created_by and updated_by) in the below desired output format.\s
				
				Ensure that it satisfies the following use cases. Ensure that you Provide a Comprehensive Schema.\s
				
				App Description:
				%s
				
				Use Cases:
				%s
				
				column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]).
				
				Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below.\s
				
				**Important Note**
				Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains
				customer relationship management,\s
				project management,
				bug tracking
				human resources management,
				Recruitment
				
				About Integration Fields in Zoho Creator:
				It is represented with external_lookup field type above.\s
				Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.
				
				In Zoho Creator, integration forms are an integral component that connects Zoho Creator to:
				Other services like ZohoCRM, ZohoPeople, ZohoRecruit and services such as Salesforce etc.
				
				------
				
				Integrated Services Format:
				
				<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
				
				%s
				
				------
				
				Desired Output:
				Schema: <Schema name>;
				<Table Link Name>[Table Display Name]{
				<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
				}
				
				Example Output format if none of the integrated modules are used:
				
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
				
				
				Example Output format if any of the integrated modules are used:
				
				Schema: employee_management;
				attendance{
				attendance_id(number),
				employee(external_lookup[Zoho People,Employee]),
				date(date),
				time_in(time),
				time_out(time, Yes)
				}
				
				
				**Important Note**
				Notice how the Employee module of an integrated service(Zoho People) is referred instead of explicitly creating an employee table and external_lookup field type is used instead of lookup field type.\s""";
	
	/**
	 * Two %s slots, filled in order: file content, then file description. Each is fenced by
	 * escaped triple quotes, because an unescaped """ would end the text block early. The datatype
	 * list here leaves out external_lookup, unlike the app description template. This constant is
	 * package-private rather than private, so other classes in the same package can read it.
	 */
	static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE = """
			For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module.\s
			
			File Content:
			\"\"\"
			%s
			\"\"\"
			
			File Description:
			\"\"\"
			%s
			\"\"\"
			
			<column_datatype>
			boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
			</column_datatype>
			
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			</output_format>
			
			<example>
			Schema: employee_management;
			employee_profile[Employee Profile]{
			name[Name](person_name),
			email[Email](email),
			address[Address](address),
			phone_number[Phone Number](phone_number),
			date_of_birth[Date Of Birth](date),
			employee_id[Employee Id](number),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance[Attendance]{
			employee[Employee](lookup[name],No, employee_profile, many_to_one),
			date[Date](date),
			time_in[Time In](time),
			time_out[Time Out](time, Yes)
			}
			performance[Performance]{
			employee[Employee](lookup[name],No, employee_profile, many_to_one),
			evaluation_date[Evaluation Date](date),
			performance_score[Performance Score](number),
			feedback[Feedback](large_text)
			}
			</example>
			
			OUTPUT only the schema without any explanation.""";
	
	/**
	 * One %s slot for the image description, fenced by escaped triple quotes so the fence does not
	 * close the text block. The opening delimiter sits on its own line, so the text starts with
	 * "Analyze" and no leading newline. The closing delimiter is also on its own line, so the
	 * string ends with a newline.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_1 = 
			"""
			Analyze the given image based on the application creation context.
			For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.
			Ensure that the schema contains only the base tables with scalability.
			Exclude providing the tables related to the workflows or blueprint actions as it is customizable with the help of Zoho Creator.
			
			Image Description:
			\"\"\"
			%s
			\"\"\"
			
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			
			Desired Output:
			\"\"\"
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"\"\"
			
			
			Example Output:
			\"\"\"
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
			\"\"\"
			""";
			
	/**
	 * One %s slot for the app description. It asks for the same output format and datatype list as
	 * the other image templates, but it has no OCR instructions.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_2 = """
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).
			
			1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			
			<app_description>
			%s
			<app_description>
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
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
			<Example>
			""";
	/**
	 * One %s slot for the app description. Apart from that slot and the reference to the
	 * description, the wording matches the template without a description, so changes to the
	 * rules, datatypes or example usually belong in both. The \s keeps the trailing space after
	 * the OCR sentence, which the text block would otherwise drop.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).
			
			1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			7. DO NOT include OCR Text in output.
			
			<app_description>
			%s
			<app_description>
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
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
			<Example>
			""";
	/**
	 * Has no %s slot, so it can be used as is. If it is passed through String.format, surplus
	 * arguments are ignored. A bare percent sign added later would then throw, so it must be
	 * written %%. The text names image(s) that the string itself does not carry. Rule 7 keeps any
	 * OCR text out of the reply, so the reply holds only the schema.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).
			
			1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			7. DO NOT include OCR Text in output.
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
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
			<Example>
			""";


/**
 * Holds the prompt templates sent to the language model. Each template carries %s and %d format
 * specifiers that are filled by position. Arguments must follow the order of the specifiers in the
 * text. Too few arguments raises MissingFormatArgumentException. Extra arguments are ignored
 * without error. A literal percent sign added to any template must be written as %%, or it will be
 * read as a specifier.
 */
    /**
     * Takes three arguments in this order: schema name, table description, existing tables. The
     * reply is one table in the form link_name[Display Name]{ column lines }. Lookup columns also
     * carry nullability, the referenced table and the cardinality. The datatype list matches the
     * one in the recommend-columns template. Keep the two in step so both requests yield the same
     * set of types.
     */
    private static final String FORM_FIELDS_GENERATION_PROMPT = "For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. \n"
        + "Provide 10 columns for the new Table. \n\n" + "Schema Name:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
        + "Table Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "Existing Tables:\n" + "\"\"\"\n" + "%s\n"
        + "\"\"\"\n"
        + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"
        + "Desired Output:\n" + "\"\"\"\n"
        + "<Table Link Name>[Table Display Name]{\n"
        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
        + "}\n" + "\"\"\"\n\n" + "Example Output:\n" + "\"\"\"\n"
        + "employee_info[Employee Info]{\n" + "id[Id](number),\n" + "name[Name](person_name),\n"
        + "email[Email](email),\n" + "address[Address](address),\n" + "phone_number[Phone Number](phone_number),\n"
        + "date_of_birth[Date Of Birth](date),\n" + "gender[Gender](picklist[male,female,other]),\n"
        + "department[Department](lookup[department_name],No,department,many_to_one),\n"
        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
        + "}\n" + "\"\"\"\n"
        + "Provide only the output table without any surrounding or explanation text strictly.";
    /**
     * Takes one argument, the table name. It is public, so code outside this class may format it
     * with its own arguments.
     */
    public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT = "Provide meaningful column names relevant to the %s Table. "
        + "Refrain from Providing generic names like Column1, Column2 as Column names. ";

    /**
     * Takes eight arguments in this order: column count (integral), table name, not-preferred
     * columns, existing tables, an extra block placed right after the desired format, column count
     * again, table name twice more. The count and the table name appear more than once, so pass
     * the same values each time. Otherwise the request contradicts itself, for example "Provide 5
     * more" followed by "Provide 8 additional". Passing a String where %d stands throws
     * IllegalFormatConversionException.
     */
    private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = "Provide %d more meaningful columns for the %s Table, "
        + "Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. "
        + "Refrain from providing possible columns from Existing tables. \n\n\n" + "Not Preferred Columns:\n"
        + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "Existing Tables in the Schema:\n" + "%s\n\n"
        + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"
        + "Desired Output Format:\n" + "\"\"\"\n"
        + "<Table Link Name>[Table Display Name]{\n"
        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
        + "}\n" + "\"\"\"\n\n%s\n\n" +
                                        "Example Table:\n" + "\"\"\"\n" + "employee[Employee]{\n"
        + "id[Id](number),\n" + "name[Name](person_name),\n" + "}\n" + "\"\"\"\n\n" + "Example Table after Additional Columns:\n"
        + "\"\"\"\n" + "employee_info[Employee Info]{\n" + "id[Id](number),\n" + "name[Name](person_name),\n"
        + "email[Email](email),\n" + "address[Address](address),\n" + "phone_number[Phone Number](phone_number),\n"
        + "date_of_birth[Date Of Birth](date),\n" + "gender[Gender](picklist[male,female,other]),\n"
        + "department[Department](lookup[department_name],No,department,many_to_one),\n"
        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
        + "}\n" + "\"\"\"\n\n" + "Provide %d additional columns for the %s Table.\n"
        + "Provide meaningful column names relevant to the %s Table. "
        + "Refrain from Providing generic names like Column1, Column2 as Column names. \n";

    /**
     * Takes three arguments: row count (integral), schema name, today's date. The date keeps the
     * generated values in line with the current date.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema. \n"
        + "Ensure that the provided synthetic data is aligned with today's date, which is %s.";

    /**
     * Takes four arguments: row count, application name, application description, today's date.
     * The date is inserted as given, so its format is whatever the caller passes.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT = "Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.\n"
        + "Application Name: %s" + "Application Description: %s" + "Ensure that the provided synthetic data is aligned with today's date, which is %s.";

    /**
     * Takes four arguments: row count, table name, row count again, and the column spec for the
     * final Input. The column spec should follow the shape of the Student example: Name :
     * ("Column"[TYPE{pattern}],...). Date, time and datetime columns use the dd-MMM-yyyy, HH:mm:ss
     * and dd-MMM-yyyy HH:mm:ss patterns. The text ends at "Output:" so the model's reply starts
     * directly with the CSV header row. Both %d slots should get the same number, or the reply
     * length is ambiguous.
     */
    private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT = "Generate %d rows of synthetic data in CSV format for the following columns of %s Table. \n\n"
        + "Refrain from providing anything apart from %d rows of data. \n\n" + "Desired Output Format:\n"
        + "CSV" + "\n\n" + "Input:\n" + "Student : (\"Name\"[VARCHAR],\"Email\"[VARCHAR],\"Address\"[VARCHAR],\"Phone Number\"[VARCHAR],\"Date Of Birth\"[DATE{dd-MMM-yyyy}],\"Gender\"[ENUM{Male,Female,Other}],\"Grade\"[VARCHAR],\"In Time\"[TIME{HH:mm:ss}],\"Out Time\"[TIME{HH:mm:ss}],\"Home Work Submission Time\"[DATETIME{dd-MMM-yyyy HH:mm:ss}])\n"
        + "Output:\n"
        + "\"Name\",\"Email\",\"Address\",\"Phone Number\",\"Date Of Birth\",\"Gender\",Grade\",\"In Time\", \"Out Time\",\"Home Work Submission Time\"\n"
        + "\"John Doe\",\"johndoe@gmail.com\",\"123 Main St\",\"123-456-7890\",\"14-Aug-2004\",\"Male\",\"10\",\"08:00:00\",\"16:00:00\",\"09-Jun-2022 10:00:00\"\n"
        + "\"Jane Smith\",\"janesmith@gmail.com\",\"456 Elm St\",\"987-654-3210\",\"12-Feb-2000\",\"Female\",\"11\",\"09:00:00\",\"17:00:00\",\"04-Apr-2022 08:00:00\"\n"
        + "\"Mike Johnson\",\"mikejohnson@gmail.com\",\"789 Oak St\",\"555-555-5555\",\"24-Jan-2001\",\"Male\",\"9\",\"10:00:00\",\"18:00:00\",\"12-Oct-2022 17:00:00\"\n"
        + "\"Emily Davis\",\"emilydavis@gmail.com\",\"321 Pine St\",\"111-222-3333\",\"06-Sep-2004\",\"Female\",\"8\",\"11:00:00\",\"19:00:00\",\"24-Mar-2022 12:00:00\"\n"
        + "\"David Brown\",\"davidbrown@gmail.com\",\"654 Maple St\",\"444-444-4444\",\"01-Nov-2003\",\"Male\",\"7\",\"12:00:00\",\"20:00:00\",\"18-Aug-2022 11:00:00\"\n"
        + "Input:\n%s\n\n" + "Output:";

    /**
     * Takes one argument, the app schema. The reply is a JSON array of three-element arrays in the
     * order [title, description, form_name]. Readers must index by position, not by key.
     */
    private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT = "For the given App Schema, suggest two most relevant blueprint (process management) in the below format. "
        + "generate a 2 line description with a title for this blueprint.\n\n"

        + "The blueprint has two key components - Stages and Transitions.\n"
        + "Stages - These are the different milestones in the process.\n"
        + "Transitions - These are the intermediate phase between two stages. They act as a link between the two stages and the conditions required to be satisfied for moving between one state to another is defined here.\n\n"

        + "App Schema:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

        + "Output Format:\n" + "[\n" + "[\"<blue print title>\",\"<<blue print description in at most 10 words>>\",\"<form_name>\"]\n"
        + "]\n\n"

        + "Example Output:\n" + "[\n"
        + "[\"Tutor Matching Process\",\"Matching tutor with student based on subject and availability\",\"appointment\"],\n"
        + "[\"Payment Process\",\"Handling payment for tutoring sessions\",\"payment\"]\n" + "]\n";
	/**
	 * Takes two arguments: the app schema, then the language name. The reply is a JSON array of
	 * objects with link_name, title, description and related_form keys. Only title and description
	 * are asked for in the given language. link_name and related_form stay in English, so they can
	 * still be matched against the schema. related_form must be copied exactly as written in the
	 * schema because the match is case sensitive.
	 */
	static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_NEW = "For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
    + "Provide only the output in the desired format.";

/**
 * Same reply shape and argument order as the plain variant: app schema, then language. The image
 * is not part of this text. It has to reach the model alongside the prompt for the OCR instruction
 * to apply. The reply must not include OCR text, so it can be parsed as the bare JSON array.
 */
private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.\n"
    + "Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
    + "Provide only the output in the desired format.";

/**
 * Takes two arguments: the app schema, then the file content. Unlike the other object-format
 * variants, it has no language specifier, so every field of the reply is left to the model's
 * default language. The file content is not wrapped in triple quotes. Text inside it that looks
 * like instructions therefore sits directly in the prompt.
 */
private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_FILE_CONTENT = "For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
    + "Blueprint Components:\n"
    + "- Stages: Milestones in the process.\n"
    + "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
    + "App Schema:\n"
    + "\"\"\"\n"
    + "%s\n"
    + "\"\"\"\n\n"
    + "filecontent:\n"
    + "%s\n\n"
    + "Output Format:\n"
    + "\"\"\"\n"
    + "[\n"
    + "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
    + "]\n"
    + "\"\"\"\n"
    + "Guidelines:\n"
    + "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
    + "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
    + "- Ensure descriptions are concise and relevant to the process and app.\n\n"
    + "Example Output:\n"
    + "[\n"
    + "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
    + "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
    + "]\n"
    + "Provide only the output in the desired format.";

    /**
     * Example with no specifiers, using parallel stages and transitions lists. Each
     * blueprint_connections entry is [from stage, to stage, transition name]. Every name in a
     * connection must appear in the lists above for the example to stay consistent. The last
     * connection loops back to the first stage.
     */
    public static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD =    "{\n" +
"    \"stages\": [\n" +
"      \"Stock Level Assessment\",\n" +
"      \"Reorder Decision\",\n" +
"      \"Order Placement\",\n" +
"      \"Stock Update\",\n" +
"      \"Inventory Review\"\n" +
"    ],\n" +
"    \"transitions\": [\n" +
"      \"Approve Reorder\",\n" +
"      \"Confirm Order\",\n" +
"      \"Update Stock\",\n" +
"      \"Review Inventory\",\n" +
"      \"Assess Stock\"\n" +
"    ],\n" +
"    \"blueprint_connections\": [\n" +
"      [\"Stock Level Assessment\", \"Reorder Decision\", \"Approve Reorder\"],\n" +
"      [\"Reorder Decision\", \"Order Placement\", \"Confirm Order\"],\n" +
"      [\"Order Placement\", \"Stock Update\", \"Update Stock\"],\n" +
"      [\"Stock Update\", \"Inventory Review\", \"Review Inventory\"],\n" +
"      [\"Inventory Review\", \"Stock Level Assessment\", \"Assess Stock\"]\n" +
"    ]\n" +
"  }";

    /**
     * Same shape as the public example: stages, transitions and [from, to, transition] triples.
     * Here one stage can branch to two stages, such as Bids received, and a rejected product
     * returns to Contract signed.
     */
    private static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD1 ="{\n" +
    "\"stages\" : [\n" +
    "    \"Bids received\",\n" +
    "    \"Bid rejected\",\n" +
    "    \"Bid accepted\",\n" +
    "    \"Contract signed\",\n" +
    "    \"Under quality inspection\",\n" +
    "    \"Product rejected\",\n" +
    "    \"Goods received\",\n" +
    "    \"Payment approved\",\n" +
    "    \"Credit payment\"\n" +
    "],\n" +
    "\"transitions\" : [\n" +
    "    \"Reject bid\",\n" +
    "    \"Accept bid\",\n" +
    "    \"Sign contract\",\n" +
    "    \"Perform quality check\",\n" +
    "    \"Reject product\",\n" +
    "    \"Renegotiate contract\",\n" +
    "    \"Accept product\",\n" +
    "    \"Notify approval\",\n" +
    "    \"Reimburse expenses\"\n" +
    "],\n" +
    "\"blueprint_connections\" : [\n" +
    "    [\"Bids received\", \"Bid rejected\", \"Reject bid\"],\n" +
    "    [\"Bids received\", \"Bid accepted\", \"Accept bid\"],\n" +
    "    [\"Bid accepted\", \"Contract signed\", \"Sign contract\"],\n" +
    "    [\"Contract signed\", \"Under quality inspection\", \"Perform quality check\"],\n" +
    "    [\"Under quality inspection\", \"Product rejected\", \"Reject product\"],\n" +
    "    [\"Product rejected\", \"Contract signed\", \"Renegotiate contract\"],\n" +
    "    [\"Under quality inspection\", \"Goods received\", \"Accept product\"],\n" +
    "    [\"Goods received\", \"Payment approved\", \"Notify approval\"],\n" +
    "    [\"Payment approved\", \"Credit payment\", \"Reimburse expenses\"]\n" +
    "]\n" +
    "}";

    /**
     * State-machine example with no specifiers, so it can be placed into a template as a format
     * argument. Each element has a state, its outgoing transitions as {to, action,
     * action_link_name}, and the actions taken on entering the state. Terminal states such as
     * Order Cancelled and Order Closed have an empty transitions array. An action that appears in
     * several states keeps the same action_link_name, for example cancel_order. Some lines indent
     * with tab characters. Inside a JSON value these are ordinary whitespace and do not change the
     * parsed result.
     */
    static final String BLUE_PRINT_PROCESS_EXAMPLE = "[\n" +
    "    {\n" +
    "        \"state\": \"Order Placed\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Confirmed\",\n" +
    "                \"action\": \"Confirm Order\",\n" +
    "                \"action_link_name\": \"confirm_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Pending Payment\",\n" +
    "                \"action\": \"Set Order to Pending Payment\",\n" +
    "                \"action_link_name\": \"pending_payment\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Cancelled\",\n" +
    "                \"action\": \"Cancel Order\",\n" +
    "                \"action_link_name\": \"cancel_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Send Order Received Notification to Customer\",\n" +
    "            \"Reserve Inventory Temporarily\",\n" +
    "            \"Check Payment Status\",\n" +
    "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Pending Payment\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Confirmed\",\n" +
    "                \"action\": \"Confirm Order\",\n" +
    "                \"action_link_name\": \"confirm_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Cancelled\",\n" +
    "                \"action\": \"Cancel Order\",\n" +
    "                \"action_link_name\": \"cancel_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Send Payment Reminder to Customer\",\n" +
    "            \"Hold Order in Pending State\",\n" +
    "            \"Monitor Payment Gateway for Updates\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Confirmed\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Processed\",\n" +
    "                \"action\": \"Process Order\",\n" +
    "                \"action_link_name\": \"process_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Cancelled\",\n" +
    "                \"action\": \"Cancel Order\",\n" +
    "                \"action_link_name\": \"cancel_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Send Order Confirmation Email to Customer\",\n" +
    "            \"Allocate Inventory Permanently\",\n" +
    "            \"Generate Pick List for Fulfillment\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Processed\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Shipped\",\n" +
    "                \"action\": \"Ship Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order On Hold\",\n" +
    "                \"action\": \"Place Order On Hold\",\n" +
    "\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Pack Order\",\n" +
    "            \"Generate Shipping Label\",\n" +
    "            \"Update Inventory and Order Status\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order On Hold\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Processed\",\n" +
    "                \"action\": \"Resume Order Processing\",\n" +
    "\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Cancelled\",\n" +
    "                \"action\": \"Cancel Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Notify Customer of Order Hold Status\",\n" +
    "            \"Flag Order for Manual Review\",\n" +
    "            \"Investigate and Resolve Issues\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Shipped\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Delivered\",\n" +
    "                \"action\": \"Confirm Delivery\",\n" +
    "\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Returned\",\n" +
    "                \"action\": \"Initiate Return Process\",\n" +
    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Lost\",\n" +
    "                \"action\": \"Mark Order as Lost\",\n" +
    "\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Send Shipment Notification to Customer\",\n" +
    "            \"Track Order via Courier\",\n" +
    "            \"Update Shipping Status\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Delivered\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Closed\",\n" +
    "                \"action\": \"Close Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Returned\",\n" +
    "                \"action\": \"Initiate Return Process\",\n" +
    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Confirm Delivery with Customer\",\n" +
    "            \"Send Delivery Confirmation Email\",\n" +
    "            \"Finalize Payment and Close Transaction\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Returned\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Refunded\",\n" +
    "                \"action\": \"Process Refund\",\n" +
    "\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Replacement Shipped\",\n" +
    "                \"action\": \"Ship Replacement Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Inspect Returned Items\",\n" +
    "            \"Update Inventory with Returned Items\",\n" +
    "            \"Notify Customer of Return Status\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Refunded\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Closed\",\n" +
    "                \"action\": \"Close Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Process and Confirm Refund\",\n" +
    "            \"Notify Customer of Refund Completion\",\n" +
    "            \"Update Financial Records\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Replacement Shipped\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Delivered\",\n" +
    "                \"action\": \"Confirm Delivery of Replacement\",\n" +
    "\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Send Replacement Shipment Notification\",\n" +
    "            \"Track Replacement Order\",\n" +
    "            \"Update Shipping Status for Replacement\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Lost\",\n" +
    "        \"transitions\": [\n" +
    "            {\n" +
    "                \"to\": \"Order Refunded\",\n" +
    "                \"action\": \"Process Refund for Lost Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
    "            },\n" +
    "            {\n" +
    "                \"to\": \"Order Replacement Shipped\",\n" +
    "                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
    "            }\n" +
    "        ],\n" +
    "        \"actions\": [\n" +
    "            \"Notify Customer of Loss\",\n" +
    "            \"Investigate Lost Order with Courier\",\n" +
    "            \"Determine Next Steps (Refund or Replacement)\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Cancelled\",\n" +
    "        \"transitions\": [],\n" +
    "        \"actions\": [\n" +
    "            \"Notify Customer of Cancellation\",\n" +
    "            \"Release Reserved Inventory\",\n" +
    "            \"Process Refund (if payment was completed)\",\n" +
    "            \"Close Order\"\n" +
    "        ]\n" +
    "    },\n" +
    "    {\n" +
    "        \"state\": \"Order Closed\",\n" +
    "        \"transitions\": [],\n" +
    "        \"actions\": [\n" +
    "            \"Finalize All Records\",\n" +
    "            \"Archive Order Details\",\n" +
    "            \"Generate Order Closure Report\"\n" +
    "        ]\n" +
    "    }\n" +
    "]\n" ;


// Prompt template strings used to request business process blueprints from a language model.


    /**
     * Filled in by position with two arguments: the form schema first, then the blueprint
     * description.
     */
    private static final String GENERATE_BLUE_PRINT_PROCESS_OLD =
            "For the given Form Schema and Blue print description, suggest a comprehensive and detailed process blueprint along with how each transition will lead to the successive stage in the below output JSON Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
                    "\n" +
                    "The process blueprint has two key components - Stages and Transitions.\n" +
                    "Stages - These are the different milestones in the process.\n" +
                    "Transitions - These are the intermediate phase between two stages. They act as a link between the two stages and the conditions required to be satisfied for moving between one state to another is defined here. \n" +
                    "keep the transition names unique to each stage.\n" +
                    "\n" +
                    "Form Schema:\n" +
                    "\"\"\"\n" +
                    "%s\n" +
                    "\"\"\"\n" +
                    "\n" +
                    "BluePrint Description:\n" +
                    "\"\"\"\n" +
                    "%s\n" +
                    "\"\"\"\n" +
                    "\n" +
                    "Output JSON Format:\n" +
                    "{\n" +
                    "\"stages\" : \"<array of meaningful stage names>\",\n" +
                    "\"transitions\" : \"<array of transition names in verb form>\",\n" +
                    "\"blueprint_connections\" : [\"<stage 1 name>\", \"<stage 2 name>\", \"<transition name>\"]\n" +
                    "}\n"+
                    "\nExample Output:" +
                    "[\n" +
                    "    {\n" +
                    "        \"state\": \"Order Placed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Confirmed\",\n" +
                    "                \"action\": \"Confirm Order\",\n" +
                    "                \"action_link_name\": \"confirm_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Pending Payment\",\n" +
                    "                \"action\": \"Set Order to Pending Payment\",\n" +
                    "                \"action_link_name\": \"pending_payment\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Order Received Notification to Customer\",\n" +
                    "            \"Reserve Inventory Temporarily\",\n" +
                    "            \"Check Payment Status\",\n" +
                    "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Pending Payment\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Confirmed\",\n" +
                    "                \"action\": \"Confirm Order\",\n" +
                    "                \"action_link_name\": \"confirm_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Payment Reminder to Customer\",\n" +
                    "            \"Hold Order in Pending State\",\n" +
                    "            \"Monitor Payment Gateway for Updates\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Confirmed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Processed\",\n" +
                    "                \"action\": \"Process Order\",\n" +
                    "                \"action_link_name\": \"process_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Order Confirmation Email to Customer\",\n" +
                    "            \"Allocate Inventory Permanently\",\n" +
                    "            \"Generate Pick List for Fulfillment\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Processed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Shipped\",\n" +
                    "                \"action\": \"Ship Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order On Hold\",\n" +
                    "                \"action\": \"Place Order On Hold\",\n" +
                    "\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Pack Order\",\n" +
                    "            \"Generate Shipping Label\",\n" +
                    "            \"Update Inventory and Order Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order On Hold\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Processed\",\n" +
                    "                \"action\": \"Resume Order Processing\",\n" +
                    "\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Order Hold Status\",\n" +
                    "            \"Flag Order for Manual Review\",\n" +
                    "            \"Investigate and Resolve Issues\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Shipped\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Delivered\",\n" +
                    "                \"action\": \"Confirm Delivery\",\n" +
                    "\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Returned\",\n" +
                    "                \"action\": \"Initiate Return Process\",\n" +
                    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Lost\",\n" +
                    "                \"action\": \"Mark Order as Lost\",\n" +
                    "\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Shipment Notification to Customer\",\n" +
                    "            \"Track Order via Courier\",\n" +
                    "            \"Update Shipping Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Delivered\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Closed\",\n" +
                    "                \"action\": \"Close Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Returned\",\n" +
                    "                \"action\": \"Initiate Return Process\",\n" +
                    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Confirm Delivery with Customer\",\n" +
                    "            \"Send Delivery Confirmation Email\",\n" +
                    "            \"Finalize Payment and Close Transaction\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Returned\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Refunded\",\n" +
                    "                \"action\": \"Process Refund\",\n" +
                    "\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Replacement Shipped\",\n" +
                    "                \"action\": \"Ship Replacement Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Inspect Returned Items\",\n" +
                    "            \"Update Inventory with Returned Items\",\n" +
                    "            \"Notify Customer of Return Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Refunded\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Closed\",\n" +
                    "                \"action\": \"Close Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Process and Confirm Refund\",\n" +
                    "            \"Notify Customer of Refund Completion\",\n" +
                    "            \"Update Financial Records\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Replacement Shipped\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Delivered\",\n" +
                    "                \"action\": \"Confirm Delivery of Replacement\",\n" +
                    "\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Replacement Shipment Notification\",\n" +
                    "            \"Track Replacement Order\",\n" +
                    "            \"Update Shipping Status for Replacement\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Lost\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Refunded\",\n" +
                    "                \"action\": \"Process Refund for Lost Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Replacement Shipped\",\n" +
                    "                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Loss\",\n" +
                    "            \"Investigate Lost Order with Courier\",\n" +
                    "            \"Determine Next Steps (Refund or Replacement)\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Cancelled\",\n" +
                    "        \"transitions\": [],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Cancellation\",\n" +
                    "            \"Release Reserved Inventory\",\n" +
                    "            \"Process Refund (if payment was completed)\",\n" +
                    "            \"Close Order\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Closed\",\n" +
                    "        \"transitions\": [],\n" +
                    "        \"actions\": [\n" +
                    "            \"Finalize All Records\",\n" +
                    "            \"Archive Order Details\",\n" +
                    "            \"Generate Order Closure Report\"\n" +
                    "        ]\n" +
                    "    }\n" +
                    "]\n";

    /**
     * Filled in by position, so it takes exactly five arguments in this order: the form schema,
     * two description values, a form name, and the output language.
     */
    final static String GENERATE_BLUE_PRINT_PROCESS =
            "For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
                    "\n" +
                    "State in Business Process Management\n" +
                    "Definition: \n" +
                    "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n" +
                    "\n" +
                    "Examples:\n" +
                    "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
                    "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n" +
                    "\n" +
                    "State Transitions in BPM\n" +
                    "\n" +
                    "Definition: \n" +
                    "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
                    "Triggering Events:\n" +
                    "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
                    "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
                    "Examples:\n" +
                    "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n" +
                    "\n" +
                    "State Diagrams in BPM\n" +
                    "\n" +
                    "Definition: \n" +
                    "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
                    "Components:\n" +
                    "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
                    "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
                    "Examples:\n" +
                    "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n" +
                    "\n" +
                    "Form Schema:\n" +
                    "\"\"\"\n" +
                    "%s\n" +
                    "\"\"\"\n" +
                    "\n" +
                    "BluePrint Description:\n" +
                    "\"\"\"\n" +
                    "%s - %s\n" +
                    "\"\"\"\n" +
                    "\n" +
                    "Remember that the process is started when a record entry is made in the %s form schema. \n" +
                    "\n" +
                    "Example Output:\n" +
                    "[\n" +
                    "    {\n" +
                    "        \"state\": \"Order Placed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Confirmed\",\n" +
                    "                \"action\": \"Confirm Order\",\n" +
                    "                \"action_link_name\": \"confirm_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Pending Payment\",\n" +
                    "                \"action\": \"Set Order to Pending Payment\",\n" +
                    "                \"action_link_name\": \"pending_payment\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Order Received Notification to Customer\",\n" +
                    "            \"Reserve Inventory Temporarily\",\n" +
                    "            \"Check Payment Status\",\n" +
                    "            \"Trigger Fraud Detection Process (if applicable)\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Pending Payment\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Confirmed\",\n" +
                    "                \"action\": \"Confirm Order\",\n" +
                    "                \"action_link_name\": \"confirm_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Payment Reminder to Customer\",\n" +
                    "            \"Hold Order in Pending State\",\n" +
                    "            \"Monitor Payment Gateway for Updates\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Confirmed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Processed\",\n" +
                    "                \"action\": \"Process Order\",\n" +
                    "                \"action_link_name\": \"process_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "                \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Order Confirmation Email to Customer\",\n" +
                    "            \"Allocate Inventory Permanently\",\n" +
                    "            \"Generate Pick List for Fulfillment\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Processed\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Shipped\",\n" +
                    "                \"action\": \"Ship Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order On Hold\",\n" +
                    "                \"action\": \"Place Order On Hold\",\n" +
                    "\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Pack Order\",\n" +
                    "            \"Generate Shipping Label\",\n" +
                    "            \"Update Inventory and Order Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order On Hold\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Processed\",\n" +
                    "                \"action\": \"Resume Order Processing\",\n" +
                    "\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Cancelled\",\n" +
                    "                \"action\": \"Cancel Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Order Hold Status\",\n" +
                    "            \"Flag Order for Manual Review\",\n" +
                    "            \"Investigate and Resolve Issues\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Shipped\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Delivered\",\n" +
                    "                \"action\": \"Confirm Delivery\",\n" +
                    "\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Returned\",\n" +
                    "                \"action\": \"Initiate Return Process\",\n" +
                    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Lost\",\n" +
                    "                \"action\": \"Mark Order as Lost\",\n" +
                    "\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Shipment Notification to Customer\",\n" +
                    "            \"Track Order via Courier\",\n" +
                    "            \"Update Shipping Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Delivered\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Closed\",\n" +
                    "                \"action\": \"Close Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Returned\",\n" +
                    "                \"action\": \"Initiate Return Process\",\n" +
                    "\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Confirm Delivery with Customer\",\n" +
                    "            \"Send Delivery Confirmation Email\",\n" +
                    "            \"Finalize Payment and Close Transaction\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Returned\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Refunded\",\n" +
                    "                \"action\": \"Process Refund\",\n" +
                    "\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Replacement Shipped\",\n" +
                    "                \"action\": \"Ship Replacement Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Inspect Returned Items\",\n" +
                    "            \"Update Inventory with Returned Items\",\n" +
                    "            \"Notify Customer of Return Status\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Refunded\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Closed\",\n" +
                    "                \"action\": \"Close Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"close_order\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Process and Confirm Refund\",\n" +
                    "            \"Notify Customer of Refund Completion\",\n" +
                    "            \"Update Financial Records\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Replacement Shipped\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Delivered\",\n" +
                    "                \"action\": \"Confirm Delivery of Replacement\",\n" +
                    "\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Send Replacement Shipment Notification\",\n" +
                    "            \"Track Replacement Order\",\n" +
                    "            \"Update Shipping Status for Replacement\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Lost\",\n" +
                    "        \"transitions\": [\n" +
                    "            {\n" +
                    "                \"to\": \"Order Refunded\",\n" +
                    "                \"action\": \"Process Refund for Lost Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"to\": \"Order Replacement Shipped\",\n" +
                    "                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
                    "\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Loss\",\n" +
                    "            \"Investigate Lost Order with Courier\",\n" +
                    "            \"Determine Next Steps (Refund or Replacement)\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Cancelled\",\n" +
                    "        \"transitions\": [],\n" +
                    "        \"actions\": [\n" +
                    "            \"Notify Customer of Cancellation\",\n" +
                    "            \"Release Reserved Inventory\",\n" +
                    "            \"Process Refund (if payment was completed)\",\n" +
                    "            \"Close Order\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"state\": \"Order Closed\",\n" +
                    "        \"transitions\": [],\n" +
                    "        \"actions\": [\n" +
                    "            \"Finalize All Records\",\n" +
                    "            \"Archive Order Details\",\n" +
                    "            \"Generate Order Closure Report\"\n" +
                    "        ]\n" +
                    "    }\n" +
                    "]\n" +
                    "###Generate the values alone in the \"%s\" language.\n" +
                    "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";



/**
 * Holds LLM prompt templates as text block constants with positional %s slots. Each template is
 * filled in slot order, so moving a slot changes which value lands where.
 */
    /**
     * Takes five %s values in this order: form schema, the two description parts joined by " - ",
     * the form name that starts the process, and the output language. The only percent signs here
     * are in %s slots, so any literal percent added to this text must be written %% or formatting
     * will fail or shift the arguments. Each \""" puts three quote marks into the prompt without
     * ending the text block. Each \s keeps a trailing space that a text block would otherwise
     * strip. Only the indentation shared by every line is removed, so the tabs before some
     * "action_link_name" lines stay in the string; that is harmless because JSON ignores
     * whitespace between tokens. The closing delimiter sits on the last content line, so the
     * string has no trailing newline. This field has package access, not private like the others,
     * so other classes in the package can read it and may depend on its slot order.
     */
    static final String GENERATE_BLUE_PRINT_PROCESS_WITH_IMAGE = """
            If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.
            Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
            Ensure that\s
                - if any flow is present in the image, it is represented in the state machine
            
            State in Business Process Management
            Definition:\s
            In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
            
            Examples:
            In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
            In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
            
            State Transitions in BPM
            
            Definition:\s
            State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
            Triggering Events:
            External Triggers: Customer actions (e.g., placing an order), supplier updates.
            Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
            Examples:
            A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
            
            State Diagrams in BPM
            
            Definition:\s
            A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
            Components:
            States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
            Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
            Examples:
            A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
            
            Form Schema:
            \"""
            %s
            \"""
            
            BluePrint Description:
            \"""
            %s - %s
            \"""
            
            Remember that the process is started when a record entry is made in the %s form schema.\s
            
            Example Output:
            [
                {
                    "state": "Order Placed",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Pending Payment",
                            "action": "Set Order to Pending Payment",
                            "action_link_name": "pending_payment"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Order Received Notification to Customer",
                        "Reserve Inventory Temporarily",
                        "Check Payment Status",
                        "Trigger Fraud Detection Process (if applicable)"
                    ]
                },
                {
                    "state": "Order Pending Payment",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Payment Reminder to Customer",
                        "Hold Order in Pending State",
                        "Monitor Payment Gateway for Updates"
                    ]
                },
                {
                    "state": "Order Confirmed",
                    "transitions": [
                        {
                            "to": "Order Processed",
                            "action": "Process Order",
                            "action_link_name": "process_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Order Confirmation Email to Customer",
                        "Allocate Inventory Permanently",
                        "Generate Pick List for Fulfillment"
                    ]
                },
                {
                    "state": "Order Processed",
                    "transitions": [
                        {
                            "to": "Order Shipped",
                            "action": "Ship Order",
            				 "action_link_name": "ship_order"
                        },
                        {
                            "to": "Order On Hold",
                            "action": "Place Order On Hold",
            				 "action_link_name": "hold_order"
                        }
                    ],
                    "actions": [
                        "Pack Order",
                        "Generate Shipping Label",
                        "Update Inventory and Order Status"
                    ]
                },
                {
                    "state": "Order On Hold",
                    "transitions": [
                        {
                            "to": "Order Processed",
                            "action": "Resume Order Processing",
            				 "action_link_name": "resume_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
            				 "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Notify Customer of Order Hold Status",
                        "Flag Order for Manual Review",
                        "Investigate and Resolve Issues"
                    ]
                },
                {
                    "state": "Order Shipped",
                    "transitions": [
                        {
                            "to": "Order Delivered",
                            "action": "Confirm Delivery",
            				 "action_link_name": "confirm_delivery"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        },
                        {
                            "to": "Order Lost",
                            "action": "Mark Order as Lost",
            				 "action_link_name": "mark_lost"
                        }
                    ],
                    "actions": [
                        "Send Shipment Notification to Customer",
                        "Track Order via Courier",
                        "Update Shipping Status"
                    ]
                },
                {
                    "state": "Order Delivered",
                    "transitions": [
                        {
                            "to": "Order Closed",
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        }
                    ],
                    "actions": [
                        "Confirm Delivery with Customer",
                        "Send Delivery Confirmation Email",
                        "Finalize Payment and Close Transaction"
                    ]
                },
                {
                    "state": "Order Returned",
                    "transitions": [
                        {
                            "to": "Order Refunded",
                            "action": "Process Refund",
            				 "action_link_name": "process_refund"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order",
            				 "action_link_name": "ship_replacement"
                        }
                    ],
                    "actions": [
                        "Inspect Returned Items",
                        "Update Inventory with Returned Items",
                        "Notify Customer of Return Status"
                    ]
                },
                {
                    "state": "Order Refunded",
                    "transitions": [
                        {
                            "to": "Order Closed",
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        }
                    ],
                    "actions": [
                        "Process and Confirm Refund",
                        "Notify Customer of Refund Completion",
                        "Update Financial Records"
                    ]
                },
                {
                    "state": "Order Replacement Shipped",
                    "transitions": [
                        {
                            "to": "Order Delivered",
                            "action": "Confirm Delivery of Replacement",
            				 "action_link_name": "confirm_replacement_delivery"
                        }
                    ],
                    "actions": [
                        "Send Replacement Shipment Notification",
                        "Track Replacement Order",
                        "Update Shipping Status for Replacement"
                    ]
                },
                {
                    "state": "Order Lost",
                    "transitions": [
                        {
                            "to": "Order Refunded",
                            "action": "Process Refund for Lost Order",
            				 "action_link_name": "refund_lost_order"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order for Lost Order",
            				 "action_link_name": "ship_replacement"
                        }
                    ],
                    "actions": [
                        "Notify Customer of Loss",
                        "Investigate Lost Order with Courier",
                        "Determine Next Steps (Refund or Replacement)"
                    ]
                },
                {
                    "state": "Order Cancelled",
                    "transitions": [],
                    "actions": [
                        "Notify Customer of Cancellation",
                        "Release Reserved Inventory",
                        "Process Refund (if payment was completed)",
                        "Close Order"
                    ]
                },
                {
                    "state": "Order Closed",
                    "transitions": [],
                    "actions": [
                        "Finalize All Records",
                        "Archive Order Details",
                        "Generate Order Closure Report"
                    ]
                }
            ]
            ###Generate the values alone in the "%s" language.
            Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""";
    /**
     * Takes six %s values in this order: form schema, the two description parts, the file content,
     * the form name that starts the process, and the output language. The file content is fourth,
     * so the form name moves to fifth and the language to sixth. Arguments ordered for the image
     * template above therefore cannot be reused here unchanged. The schema and description are
     * fenced by literal triple quotes, but the file content goes in bare, so any text it contains
     * reads as part of the prompt itself. The same %% rule applies to any literal percent added to
     * this text. The \s escapes and the kept tabs behave as in the image template, and the string
     * also ends without a newline.
     */
    private static final String GENERATE_BLUE_PRINT_PROCESS_WITH_FILE_CONTENT = """
            Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
            Ensure that\s
                - if any flow is present in the filecontent, it is represented in the state machine
            
            State in Business Process Management
            Definition:\s
            In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
            
            Examples:
            In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
            In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
            
            State Transitions in BPM
            
            Definition:\s
            State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
            Triggering Events:
            External Triggers: Customer actions (e.g., placing an order), supplier updates.
            Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
            Examples:
            A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
            
            State Diagrams in BPM
            
            Definition:\s
            A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
            Components:
            States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
            Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
            Examples:
            A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
            
            Form Schema:
            \"""
            %s
            \"""
            
            BluePrint Description:
            \"""
            %s - %s
            \"""
            
            Filecontent:
            %s
            
            Remember that the process is started when a record entry is made in the %s form schema.\s
            
            Example Output:
            [
                {
                    "state": "Order Placed",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Pending Payment",
                            "action": "Set Order to Pending Payment",
                            "action_link_name": "pending_payment"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Order Received Notification to Customer",
                        "Reserve Inventory Temporarily",
                        "Check Payment Status",
                        "Trigger Fraud Detection Process (if applicable)"
                    ]
                },
                {
                    "state": "Order Pending Payment",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Payment Reminder to Customer",
                        "Hold Order in Pending State",
                        "Monitor Payment Gateway for Updates"
                    ]
                },
                {
                    "state": "Order Confirmed",
                    "transitions": [
                        {
                            "to": "Order Processed",
                            "action": "Process Order",
                            "action_link_name": "process_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Send Order Confirmation Email to Customer",
                        "Allocate Inventory Permanently",
                        "Generate Pick List for Fulfillment"
                    ]
                },
                {
                    "state": "Order Processed",
                    "transitions": [
                        {
                            "to": "Order Shipped",
                            "action": "Ship Order",
            				 "action_link_name": "ship_order"
                        },
                        {
                            "to": "Order On Hold",
                            "action": "Place Order On Hold",
            				 "action_link_name": "hold_order"
                        }
                    ],
                    "actions": [
                        "Pack Order",
                        "Generate Shipping Label",
                        "Update Inventory and Order Status"
                    ]
                },
                {
                    "state": "Order On Hold",
                    "transitions": [
                        {
                            "to": "Order Processed",
                            "action": "Resume Order Processing",
            				 "action_link_name": "resume_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
            				 "action_link_name": "cancel_order"
                        }
                    ],
                    "actions": [
                        "Notify Customer of Order Hold Status",
                        "Flag Order for Manual Review",
                        "Investigate and Resolve Issues"
                    ]
                },
                {
                    "state": "Order Shipped",
                    "transitions": [
                        {
                            "to": "Order Delivered",
                            "action": "Confirm Delivery",
            				 "action_link_name": "confirm_delivery"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        },
                        {
                            "to": "Order Lost",
                            "action": "Mark Order as Lost",
            				 "action_link_name": "mark_lost"
                        }
                    ],
                    "actions": [
                        "Send Shipment Notification to Customer",
                        "Track Order via Courier",
                        "Update Shipping Status"
                    ]
                },
                {
                    "state": "Order Delivered",
                    "transitions": [
                        {
                            "to": "Order Closed",
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        }
                    ],
                    "actions": [
                        "Confirm Delivery with Customer",
                        "Send Delivery Confirmation Email",
                        "Finalize Payment and Close Transaction"
                    ]
                },
                {
                    "state": "Order Returned",
                    "transitions": [
                        {
                            "to": "Order Refunded",
                            "action": "Process Refund",
            				 "action_link_name": "process_refund"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order",
            				 "action_link_name": "ship_replacement"
                        }
                    ],
                    "actions": [
                        "Inspect Returned Items",
                        "Update Inventory with Returned Items",
                        "Notify Customer of Return Status"
                    ]
                },
                {
                    "state": "Order Refunded",
                    "transitions": [
                        {
                            "to": "Order Closed",
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        }
                    ],
                    "actions": [
                        "Process and Confirm Refund",
                        "Notify Customer of Refund Completion",
                        "Update Financial Records"
                    ]
                },
                {
                    "state": "Order Replacement Shipped",
                    "transitions": [
                        {
                            "to": "Order Delivered",
                            "action": "Confirm Delivery of Replacement",
            				 "action_link_name": "confirm_replacement_delivery"
                        }
                    ],
                    "actions": [
                        "Send Replacement Shipment Notification",
                        "Track Replacement Order",
                        "Update Shipping Status for Replacement"
                    ]
                },
                {
                    "state": "Order Lost",
                    "transitions": [
                        {
                            "to": "Order Refunded",
                            "action": "Process Refund for Lost Order",
            				 "action_link_name": "refund_lost_order"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order for Lost Order",
            				 "action_link_name": "ship_replacement"
                        }
                    ],
                    "actions": [
                        "Notify Customer of Loss",
                        "Investigate Lost Order with Courier",
                        "Determine Next Steps (Refund or Replacement)"
                    ]
                },
                {
                    "state": "Order Cancelled",
                    "transitions": [],
                    "actions": [
                        "Notify Customer of Cancellation",
                        "Release Reserved Inventory",
                        "Process Refund (if payment was completed)",
                        "Close Order"
                    ]
                },
                {
                    "state": "Order Closed",
                    "transitions": [],
                    "actions": [
                        "Finalize All Records",
                        "Archive Order Details",
                        "Generate Order Closure Report"
                    ]
                }
            ]
            ###Generate the values alone in the "%s" language.
            Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""";
    /**
     * Takes exactly one %s value, the app schema, so any literal percent added here must be
     * written %%. The reply it asks for is an array of eight-element string arrays. The fields are
     * read by position: title, description, form, workflow type, action, event, sub-event, field.
     * Fields that do not apply are empty strings rather than left out, so every row keeps its
     * length of eight. A consumer of that output that indexes by position would break if a column
     * were added or moved in the format line. The closing delimiter is on its own line, so this
     * string ends with a newline, unlike the two templates above.
     */
    private static final String GENERATE_WORKFLOW_PROMPT_OLD = """
            For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed.\s
            
            Workflow supported is of two different types.\s
            Form workflows - Form workflow refers to the workflow triggered when there is an activity on a form
            Schedule workflows - Create and execute actions on a scheduled date and time.\s
            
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
            [
            ["<workflow title>","<workflow description in at most 10 words>","<associated_form_name>", "<form_workflow / scheduled_workflow>","<action>","<form_workflow_event>", "<form_workflow_subevent>","<field>"]
            ]
            
            Example Output:
            [
            ["Parent Teacher Meeting Email","send an email to all the parents about the meeting next week","student","scheduled_workflow","send_mail", "", "", ""],
            ["Appointment Feedback","send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
            ["Tutor Availability Update","notify student when tutor updates availability","tutor","form_workflow","send_notification","edit_record", "field_input", "availability"]
            ]
            """;

/**
 * Holds the prompt templates sent to the language model to suggest workflows for an app. Each
 * template is a format string whose %s slots are filled by position, so the argument order must
 * match the slot order given on each constant. No template contains a literal percent sign. One
 * added to the text must be written as %% or formatting fails. Values passed into the slots are
 * inserted as they are and are not read again as format text, so a schema that contains % is fine.
 */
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


/**
 * Holds the prompt templates for the language model. Each template carries %s markers that are
 * filled by position, so the number and order of arguments passed in must match the order in which
 * the markers appear in the text. Each template asks for a reply that is a JSON array, so the
 * reply can be parsed directly without trimming surrounding prose.
 */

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

/**
 * Holds the prompt text as private static final String constants. Each is a Java text block, so
 * the indentation common to all lines is removed. Lines end in \n, and trailing spaces are kept
 * only where \s appears.
 */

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

/**
 * Holds the prompt templates as text block constants. Each one is a format string whose %s slots
 * are filled by position. Adding, removing or reordering a slot therefore changes the arguments
 * that must be passed to it. Blank lines, the tabs produced by \t escapes and the spaces kept by
 * \s are all part of the resulting string.
 */

    /**
     * Image-based variant with a single %s slot, placed directly in front of "**#OBJECTIVE:**"
     * with no line break. Inserted text therefore needs its own trailing newline to keep the
     * objective heading on a line of its own. The closing delimiter sits on the last content line,
     * so the common 16-space indentation of the content lines is what gets stripped, and every
     * prompt line starts at column zero. The space before \s after "**#OUTPUT:**" is kept along
     * with the one \s produces, because trailing spaces are removed before escapes are applied.
     * The \s after the datatype list likewise keeps one trailing space. Protected, so subclasses
     * can read this template as well as classes in this package. Since it is a format string, a
     * literal percent sign added anywhere in the text must be written as %%.
     */
    protected static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION_V_4 = """
                **#CONTEXT:**
                You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).

                %s**#OBJECTIVE:**
                Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).

                **#RESPONSE EXPECTATIONS & RULES:**

                **Image's Content Analysis**:
                Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.
                Identify the key objects, actions, and decision points shown in the flowchart.

                **Schema Design**:
                Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).
                Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).
                Include appropriate **datatypes** for each column by referring the supported datatypes given below.
                Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.
                **Exclude system-managed** fields such as:
                \tcreated_at, modified_at
                \tcreated_by, modified_by
                \tAny platform-managed metadata (e.g., record owner, last updated time)

                **Platform Integration:**
                Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.
                Ensure your schema design can **seamlessly support these modules** without duplicating functionality.

                **Logical Coverage:**
                Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).
                Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).

                **#OUTPUT:** \s
                Database Schema in the requested custom format.

                <column_datatype>
                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                <column_datatype>
                <output_format>
                Schema: <Schema name>;
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
                <output_format>

                **#Examples:**
                <Example_1>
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
                <Example_1>

                <Example_2>
                Schema: library_management;
                book{
                title(text),
                author(person_name),
                isbn(text),
                publication_date(date),
                genre(picklist[fiction,non-fiction,science,history,biography]),
                available_copies(number),
                total_copies(number),
                book_id(text)
                }
                member{
                name(person_name),
                email(email),
                phone_number(phone_number),
                address(address),
                membership_id(text),
                registration_date(date),
                membership_type(picklist[regular,premium]),
                active_status(boolean)
                }
                loan{
                member(lookup[membership_id],No, member, many_to_one),
                book(lookup[book_id],No, book, many_to_one),
                loan_date(date),
                due_date(date),
                return_date(date, Yes),
                fine_amount(currency)
                }
                fine{
                loan(lookup[loan_id],No, loan, one_to_one),
                fine_amount(currency),
                paid_status(boolean),
                payment_date(date, Yes)
                }
                <Example_2>

                **#Note:**
                Ensure that the provided output is in the desired output format.
                Provide only the output without any explanations.""";

    /**
     * Template with three positional %s slots, in this order. The first sits directly before "-
     * Predefined Tables:" on the same line. The second holds the predefined tables on the
     * following line. The third is the language name inside the double quotes of the closing
     * instruction. The first slot has no line break after it, so text passed there must end with
     * its own newline or it runs into the "- Predefined Tables:" label. The \s after that label
     * survives the text block's removal of trailing spaces and keeps one space at the end of the
     * line. Each \t becomes a real tab after the 12-space source indentation is stripped, so the
     * nested rule lists keep their tab indentation however the source is indented. When this is
     * filled through String.format or formatted, any literal percent sign added to the text must
     * be written as %%. Otherwise it is read as a conversion and can throw or consume an argument.
     * A language value containing a double quote would close the quoted name early.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_V1 = """
            Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.

            # Inputs:
            %s- Predefined Tables:\s
            %s

            **Schema Design**:
            Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).
            Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).
            Include appropriate **datatypes** for each column by referring the supported datatypes given below.
            Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.
            \tAny platform-managed metadata (e.g., record owner, last updated time)

            **Platform Integration:**
            Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.
            Ensure your schema design can **seamlessly support these modules** without duplicating functionality.

            **Logical Coverage:**
            Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).
            Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).

            # Column Requirements:
            \t1. Define 5-10 columns per table
            \t2. Base field: `<column_name>(<type>)` (e.g., full_name)
            \t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`
            \t4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
            \t5. Do NOT redefine predefined table fields
            \t6. ** Never include **:
            \t\t- System fields: id, createdBy, updatedAt, etc
            \t\t- Sensitive datas: passwords, CVV, SSN, tokens
            # Table Requirements:
            \t1. Use snake_case only for new table names
            \t2. Predefined tables are already generated based on provided descriptions and use cases.\s
            \t3. USE Predefined tables only for lookup relations. Do NOT include these tables in the output, either verbatim or reformatted

            # Connection Rules:
            \t- All tables (new/predefined) can reference each other
            \t- New tables MUST CONNECT to predefined tables via lookups where applicable
            \t- DO NOT leave any table dangling.
            \t- Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier
            \t- Use exact values for refer with predefined tables
            \t- Cardinality must match use case requirements

            # Output Requirements:
            \t- DO NOT use Markdown or any formatting like **bold**, bullet points, or headers.\t- Output EXACTLY in this format
            Schema: <Schema name>;
            <Table Link Name>[Table Display Name]{
            <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            \t- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup
            # Examples:
            Schema: claim_management_system;
            claims[Claims]{
            claim_id[Claim ID](autonumber),
            client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),
            policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),
            claim_amount[Claim Amount](currency),
            claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),
            claim_date[Claim Date](date),
            documents[Documents](large_text),
            payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),
            eligibility_status[Eligibility Status](boolean)
            }

            task_management[Task Management]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            task_description[Task Description](text),
            assigned_to[Assigned To](text),
            due_date[Due Date](date),
            task_status[Task Status](picklist[Not Started,In Progress,Completed]),
            priority[Priority](picklist[Low,Medium,High])
            }

            claim_status_tracking[Claim Status Tracking]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            status_update[Status Update](large_text),
            update_date[Update Date](datetime),
            updated_by[Updated By](text)
            }

            audit_logging[Audit Logging]{
            claim[Claim](lookup[claim_id],No, claims, many_to_one),
            action_taken[Action Taken](text),
            action_date[Action Date](datetime),
            performed_by[Performed By](text)
            }

            customers[Customers]{
            avatax_exemption_number[Avatax Exemption Number](text),
            avatax_use_code[Avatax Use Code](text),
            billing_address_attention[Billing Address Attention](text),
            billing_address_city[Billing Address City](text),
            billing_address_country[Billing Address Country](text),
            billing_address_fax_number[Billing Address Fax Number](text),
            billing_address_phone[Billing Address Phone](text),
            billing_address_state[Billing Address State](text),
            billing_address_street1[Billing Address Street 1](text),
            billing_address_street2[Billing Address Street 2](text),
            billing_address_zip_code[Billing Address Zip Code](text),
            company_name[Company Name](text),
            country_code[Country Code](text),
            created_time[Created Time](datetime),
            credit_limit[Credit Limit](decimal),
            customer_display_name[Customer Display Name](text),
            exchange_rate[Exchange Rate](decimal),
            facebook[Facebook](text),
            gst_number[GST Number](text),
            last_modified_time[Last Modified Time](datetime),
            legal_name[Legal Name](text),
            opening_balance_amount[Opening Balance Amount](decimal),
            outstanding_receivable_amount[Outstanding Receivable Amount](decimal),
            owner_id[Owner ID](text),
            pan[PAN](text),
            remarks[Remarks](large_text),
            shipping_address_attention[Shipping Address Attention](text),
            shipping_address_city[Shipping Address City](text),
            shipping_address_country[Shipping Address Country](text),
            shipping_address_fax_number[Shipping Address Fax Number](text),
            shipping_address_phone[Shipping Address Phone](text),
            shipping_address_state[Shipping Address State](text),
            shipping_address_street1[Shipping Address Street 1](text),
            shipping_address_street2[Shipping Address Street 2](text),
            shipping_address_zip_code[Shipping Address Zip Code](text),
            status[Status](text),
            tax_exemption_code[Tax Exemption Code](text),
            tax_percentage[Tax Percentage](text),
            tax_regime[Tax Regime](text),
            tax_registration_number[Tax Registration Number](text),
            twitter[Twitter](text),
            unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),
            vat_registration_number[VAT Registration Number](text),
            vat_treatment[VAT Treatment](text)
            }
            Answer concisely without any explanations and descriptions
            ###Generate the (<Table Display Name>,<Column Display Name>) alone in the "%s" language. The link names should remain in English for technical purposes.
            STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.""";


    /**
     * Schema prompt without integration tables, with three positional %s slots. In order, they are
     * the app description inside <app_description>, the use cases inside <use_cases>, and the
     * language name inside quotes near the end. Swapping the first two arguments still formats
     * without error but places the description under the use-case tag, so argument order must
     * match tag order. The rules and column requirements are wrapped in plain tags rather than
     * Markdown headings. After the 12-space source indentation is stripped, the \t escapes give
     * the nested column rules real tab indentation. The \s markers keep a single trailing space on
     * the lines that end with them. No access modifier, so only classes in this package can read
     * it directly. As with the other templates, a literal percent sign added to the text must be
     * doubled to survive formatting.
     */
    static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_V2 = """
            <Context>
            Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases.\s
            Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
            </Context>

            <rules>
            1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.
            2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.
            3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
            </rules>
            <column_requirments>\t1. Define 8-12 columns per table
            \t2. Column Syntax - TWO FORMATS ONLY:
            \t\ta) Regular/Non-Relationship Fields:
            \t\t   Format: `<column_link_name>[Column Display Name](<datatype>)`
            \t\t   Example: date[Date](date)
            \t\t   Example: status[Status](picklist[Draft,Pending,Approved])
            \t\t  \s
            \t\tb) Lookup/Relationship Fields:
            \t\t   Format: `<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)`
            \t\t   Example: parent_request[Parent Request](lookup[request_name], Yes, requests, many_to_one)
            \t\t  \s
            \t3. Supported Datatypes:\s
            \t   boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup
            \t  \s
            \t4. Natural Key Field Rules (CRITICAL): Use the autonumber or primary business identifier field
            \t\t   Examples: request_name, item_name, scenario_id
            \t
            \t5. STRICTLY FORBIDDEN - Never include these fields:
            \t\ta) System/Audit fields:\s
            \t\t   id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id
            \t\tb) Sensitive data:\s
            \t\t   password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key
            \t\tc) Workflow/Platform fields:\s
            \t\t   approval_status, workflow_state, blueprint_stage, assigned_to (use user_lookup instead if needed)
            </column_requirments>
            <app_description>
            %s
            </app_description>

            <use_cases>
            %s
            </use_cases>

            <output_format>
            Schema: <schema_name>;
            <table_link_name>[Table Display Name]{
            \t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}
            </output_format>

            <example>
            Schema: employee_management;
            employee_profile[Employee Profile]{
            name[Name](person_name),
            email[Email](email),
            address[Address](address),
            phone_number[Phone Number](phone_number),
            date_of_birth[Date Of Birth](date),
            employee_id[Employee Id](number),
            gender[Gender](picklist[male,female,other]),
            department[Department](picklist[HR,finance,IT,marketing]),
            designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
            hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
            }
            attendance[Attendance]{
            employee[Employee](lookup[name],No, employee_profile, many_to_one),
            date[Date](date),
            time_in[Time In](time),
            time_out[Time Out](time, Yes)
            }
            performance[Performance]{
            employee[Employee](lookup[name],No, employee_profile, many_to_one),
            evaluation_date[Evaluation Date](date),
            performance_score[Performance Score](number),
            feedback[Feedback](large_text)
            }
            </example>

            ###Generate the (<Table Display Name>,<Column Display Name>) alone in the "%s" language. The link names should remain in English for technical purposes.
            OUTPUT only the schema without any explanation.""";


/**
 * Holds the prompt templates as constant strings with %s slots, filled in order by
 * String.format-style calls. A literal percent sign added to any template would be read as a
 * format specifier and throw at fill time, so it must be written as %%. Values passed in as
 * arguments are not scanned for specifiers, so user text containing % is harmless there.
 */
    /**
     * Takes exactly three arguments, in this order: the inputs block, the predefined tables
     * listing, and the language name for display names. With fewer arguments the fill throws
     * MissingFormatArgumentException; extra ones are silently ignored. Only display names are
     * localised; link names stay English snake_case. Lookup targets use the same Service::module
     * form that MODULE_SELECTION_PROMPT returns. Rewording the output section, including the
     * lookup syntax with its four parameters, changes the shape of the replies the model sends
     * back. The column rules forbid system fields such as created_time and owner_id, yet the
     * customers example block lists them. Any edit to either part changes what the model sees.
     */
    static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_V2 = "Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n" +
            "\n# Inputs:\n%s\n- Predefined Tables: \n%s\n# Schema Design:\n" +
            "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n" +
            "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n" +
            "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n" +
            "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n" +
            "Do NOT duplicate predefined table functionality - reference them via lookups instead.\n\n" +
            "**Platform Integration:**\n" +
            "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n" +
            "Ensure schema design can **seamlessly support these modules** without duplicating functionality.\n\n" +
            "**Logical Coverage:**\n" +
            "Schema must account for **all functional logic** and **business requirements** from the use cases.\n" +
            "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n" +
            "\n# Column Requirements:\n" +
            "\t1. Define 5-10 columns per table\n" +
            "\t2. Column Syntax - TWO FORMATS ONLY:\n" +
            "\t\ta) Regular/Non-Relationship Fields:\n" +
            "\t\t   Format: `<column_link_name>[Column Display Name](<datatype>)`\n" +
            "\t\t   Example: date[Date](date)\n" +
            "\t\t   Example: status[Status](picklist[Draft,Pending,Approved])\n" +
            "\t\t   \n" +
            "\t\tb) Lookup/Relationship Fields:\n" +
            "\t\t   Format: `<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)`\n" +
            "\t\t   Example: account[Account](lookup[Account_Name], No, ZohoCRM::Accounts, many_to_one)\n" +
            "\t\t   Example: parent_request[Parent Request](lookup[request_name], Yes, requests, many_to_one)\n" +
            "\t\t   \n" +
            "\t3. Supported Datatypes: \n" +
            "\t   boolean, text, large_text, email, number, person_name, address, phone_number, currency, date, time, datetime, url, autonumber, percentage, decimal, picklist[option1,option2,...], multiselect_picklist[option1,option2,...], lookup[natural_key], notes, user_lookup\n" +
            "\t   \n" +
            "\t4. Natural Key Field Rules (CRITICAL):\n" +
            "\t\ta) For Predefined Tables: Use EXACT field name with underscores replacing spaces\n" +
            "\t\t   Examples:\n" +
            "\t\t   - ZohoCRM::Accounts use Account_Name (not Account Name)\n" +
            "\t\t   \n" +
            "\t\tb) For New Tables: Use the autonumber or primary business identifier field\n" +
            "\t\t   Examples: request_name, item_name, scenario_id\n" +
            "\t\t\n" +
            "\t5. Do NOT redefine predefined table fields in new tables\n" +
            "\t\n" +
            "\t6. STRICTLY FORBIDDEN - Never include these fields:\n" +
            "\t\ta) System/Audit fields: \n" +
            "\t\t   id, createdBy, createdAt, created_time, updatedBy, updatedAt, updated_time, modifiedBy, modifiedAt, modified_time, ownerId, owner_id, recordId, record_id\n" +
            "\t\tb) Sensitive data: \n" +
            "\t\t   password, cvv, ssn, api_key, api_token, access_token, secret_key, private_key\n" +
            "\t\tc) Workflow/Platform fields: \n" +
            "\t\t   approval_status, workflow_state, blueprint_stage, assigned_to (use user_lookup instead if needed)\n" +
            "\n# Table Requirements:\n" +
            "\t1. Use snake_case ONLY for new table link names (e.g., quote_requests, pricing_scenarios)\n" +
            "\t2. Use Title Case for table display names (e.g., Quote Requests, Pricing Scenarios)\n" +
            "\t3. Predefined tables are already designed - DO NOT recreate them\n" +
            "\t4. DO NOT include predefined tables in output (even if connected via lookup)\n" +
            "\t5. New tables SHOULD connect to predefined tables where business logic requires\n" +
            "\t6. Avoid creating tables that duplicate predefined table functionality\n" +
            "\n# Connection Rules:\n" +
            "\t- All new tables must connect to at least ONE other table (new or predefined)\n" +
            "\t- NO dangling/orphaned tables allowed\n" +
            "\t- Use lookups to establish all relationships\n" +
            "\t- Ensure cardinality matches actual business requirements\n" +
            "\t- Every lookup must reference a natural business key, not system IDs\n" +
            "\n# Output Requirements:\n" +
            "\t1. DO NOT use Markdown formatting (**bold**, bullets, headers, code blocks)\n" +
            "\t2. Output raw text ONLY in this EXACT format:\n" +
            "\t\tSchema: <schema_name>;\n" +
            "<table_link_name>[Table Display Name]{\n" +
            "\t<column_link_name>[Column Display Name](<datatype>)\t<lookup_column_link_name>[Lookup Display Name](lookup[natural_key], <Yes/No>, <target_table>, <cardinality>)}\n" +
            "\t3. Do NOT include predefined tables in output - reference them via lookups only\n" +
            "\t4. Ensure proper syntax: regular fields have 1 parameter, lookups have 4 parameters\n" +
            "\n# Examples:\n" +
            "Schema: claim_management_system;\n" +
            "claims[Claims]{\n" +
            "claim_id[Claim ID](autonumber),\n" +
            "client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),\n" +
            "policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),\n" +
            "claim_amount[Claim Amount](currency),\n" +
            "claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n" +
            "claim_date[Claim Date](date),\n" +
            "documents[Documents](large_text),\n" +
            "payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),\n" +
            "eligibility_status[Eligibility Status](boolean)\n" +
            "}\n" +
            "\n" +
            "task_management[Task Management]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "task_description[Task Description](text),\n" +
            "assigned_to[Assigned To](text),\n" +
            "due_date[Due Date](date),\n" +
            "task_status[Task Status](picklist[Not Started,In Progress,Completed]),\n" +
            "priority[Priority](picklist[Low,Medium,High])\n" +
            "}\n" +
            "\n" +
            "claim_status_tracking[Claim Status Tracking]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "status_update[Status Update](large_text),\n" +
            "update_date[Update Date](datetime),\n" +
            "updated_by[Updated By](text)\n" +
            "}\n" +
            "\n" +
            "audit_logging[Audit Logging]{\n" +
            "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n" +
            "action_taken[Action Taken](text),\n" +
            "action_date[Action Date](datetime),\n" +
            "performed_by[Performed By](text)\n" +
            "}\n" +
            "\n" +
            "customers[Customers]{\n" +
            "avatax_exemption_number[Avatax Exemption Number](text),\n" +
            "avatax_use_code[Avatax Use Code](text),\n" +
            "billing_address_attention[Billing Address Attention](text),\n" +
            "billing_address_city[Billing Address City](text),\n" +
            "billing_address_country[Billing Address Country](text),\n" +
            "billing_address_fax_number[Billing Address Fax Number](text),\n" +
            "billing_address_phone[Billing Address Phone](text),\n" +
            "billing_address_state[Billing Address State](text),\n" +
            "billing_address_street1[Billing Address Street 1](text),\n" +
            "billing_address_street2[Billing Address Street 2](text),\n" +
            "billing_address_zip_code[Billing Address Zip Code](text),\n" +
            "company_name[Company Name](text),\n" +
            "country_code[Country Code](text),\n" +
            "created_time[Created Time](datetime),\n" +
            "credit_limit[Credit Limit](decimal),\n" +
            "customer_display_name[Customer Display Name](text),\n" +
            "exchange_rate[Exchange Rate](decimal),\n" +
            "facebook[Facebook](text),\n" +
            "gst_number[GST Number](text),\n" +
            "last_modified_time[Last Modified Time](datetime),\n" +
            "legal_name[Legal Name](text),\n" +
            "opening_balance_amount[Opening Balance Amount](decimal),\n" +
            "outstanding_receivable_amount[Outstanding Receivable Amount](decimal),\n" +
            "owner_id[Owner ID](text),\n" +
            "pan[PAN](text),\n" +
            "remarks[Remarks](large_text),\n" +
            "shipping_address_attention[Shipping Address Attention](text),\n" +
            "shipping_address_city[Shipping Address City](text),\n" +
            "shipping_address_country[Shipping Address Country](text),\n" +
            "shipping_address_fax_number[Shipping Address Fax Number](text),\n" +
            "shipping_address_phone[Shipping Address Phone](text),\n" +
            "shipping_address_state[Shipping Address State](text),\n" +
            "shipping_address_street1[Shipping Address Street 1](text),\n" +
            "shipping_address_street2[Shipping Address Street 2](text),\n" +
            "shipping_address_zip_code[Shipping Address Zip Code](text),\n" +
            "status[Status](text),\n" +
            "tax_exemption_code[Tax Exemption Code](text),\n" +
            "tax_percentage[Tax Percentage](text),\n" +
            "tax_regime[Tax Regime](text),\n" +
            "tax_registration_number[Tax Registration Number](text),\n" +
            "twitter[Twitter](text),\n" +
            "unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),\n" +
            "vat_registration_number[VAT Registration Number](text),\n" +
            "vat_treatment[VAT Treatment](text)\n" +
            "}\n" +
            "\n# Final Instructions:\n" +
            "- Answer concisely without explanations or descriptions\n" +
            "- ###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. Link names must remain in English snake_case for technical purposes\n" +
            "- Output ONLY the schema definition - no surrounding text, no explanations\n";




    /**
     * Takes two arguments: the industries list, then the inputs. The inputs slot is followed
     * directly by "# Output Format" with no separator, so the inputs argument must end with a
     * newline. Otherwise the heading joins its last line, e.g. "...Use Cases: X# Output Format".
     * The reply is a JSON object with one key, "industry", whose value is "NA" when no listed
     * industry fits.
     */
    protected static final String SERVICE_SELECTION_PROMPT = "Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List\n\n" +
            "# Industries List\n" +
            "%s\n\n" +
            "# Inputs\n" +
            "%s"+
            "# Output Format\n" +
            "If the industry is identified as \"NA\":\n" +
            "{\"industry\": \"NA\"}\n" +
            "Otherwise:\n" +
            "{\n" +
            "  \"industry\": \"<Primary Industry>\"\n" +
            "}\n\n" +
            ""+
            "Provide only the JSON as requested in the output format without any explanation of surrounding text";

    /**
     * This is a text block, so the common leading indentation is stripped. The closing delimiter
     * sits on the last content line and does not count toward that indentation. The \s escape
     * keeps the one trailing space that text blocks would otherwise drop, and line endings become
     * \n whatever the source file uses. Takes two arguments: the industries list, which is placed
     * inside the triple backticks as a map of industry to services, then the description and use
     * cases. The JSON braces in the examples are plain text to String.format and need no escaping.
     * The reply shape matches SERVICE_SELECTION_PROMPT, so either template yields {"industry":
     * ...} with "NA" for no match.
     */
    protected static final String SERVICE_SELECTION_PROMPT_V1 = """
                        # Task
                        Identify the primary industry for this application based on the User Provided Application description and use cases given below. check if it is available in the industries list and Return "NA" if no match exists in the Industries List. If explicitly mentioned services match an industry, prioritize that industry.

                        # Industries List

                        ```%s```
                        Industry List is in the following format:
                        {
                          <Industry name> : [<Services>]
                        }


                        # Examples

                        ## Example 1
                        **User Provided Application Description:**
                        ```
                        Sales Lead Management System
                        - Track customer interactions
                        - Manage sales pipeline
                        - Zoho CRM integration for contact synchronization
                        - Email campaign automation
                        ```

                        **Key Use Cases:**
                        ```json
                        [{"Lead Tracking":"Monitor and track potential customers through sales funnel"},{"Contact Management":"Store and organize customer contact information"}]
                        ```

                        **Output:**
                        ```json
                        {"industry": "CRM & Contact Management"}
                        ```

                        ## Example 2
                        **User Provided Application Description:**
                        ```
                        Employee Time Tracking Portal
                        - Clock in/out functionality
                        - Project time allocation
                        - Weekly timesheet reports
                        - Integration with Slack for notifications
                        ```

                        **Key Use Cases:**
                        ```json
                        [{"Time Logging":"Record employee work hours"},{"Project Time Tracking":"Allocate hours to specific projects"}]
                        ```

                        **Output:**
                        ```json
                        {"industry": "NA"}
                        ```

                        ---


                        # User Provided Application Description:\s

                        '''
                        %s

                        # Output Format
                        Return JSON only, no explanations:
                        ```json
                        {"industry": "NA"}
                        ```
                        or
                        ```json
                        {"industry": "<Primary Industry within the Industry list above>"}
                        ```""" ;
    /**
     * Takes two arguments: the services-with-modules listing, then the inputs. As in
     * SERVICE_SELECTION_PROMPT, the inputs argument must end with a newline before "# Output
     * Format". The reply lists entries as "Service::module" strings under "modules". That is the
     * same double-colon form the schema prompt uses for lookup targets into predefined tables.
     */
    protected static final String MODULE_SELECTION_PROMPT = "Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.\n\n" +
            "# Services List with Modules\n" +
            "%s\n\n" +
            "# Inputs\n" +
            "%s"+
            "# Output Format\n" +
            "{\n" +
            "\"modules\": [\"Service::module\", \"Service::module\", ...]\n" +
            "}\n\n" +
            ""+
            "Provide only the JSON as requested in the output format without any explanation of surrounding text";


    /**
     * Takes one argument, the change description. The "// Examples" line is part of the prompt
     * text, not a Java comment. The reply is a JSON array of exactly three short step strings, in
     * the fixed order: identify, verify, prepare.
     */
    private static final String THOUGHT_LOGS_PROMPT = "Generate a preparation steps for provided description based on available components. \n\n" +
            "Description:\n%s\n\n" +
            "Available components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n" +
            "1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n" +
            "2. Follow this mandatory sequences:\n" +
            "   -  Resource identification (Locating/Identifying/Collecting)\n" +
            "   - Pre-modification verification (Verifying/Checking/Validating)\n" +
            "   - Change specification (Preparing/Planning/Configuring)\n" +
            "3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n" +
            "4. Never include: \n" +
            "   - User confirmation steps\n" +
            "   - Post-execution actions\n" +
            "   - Numbered lists outside JSON\n\n" +
            "// Examples for reference:\n" +
            "Input: \"Make Email mandatory in Employee Form\"\n" +
            "Output:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\n" +
            "Input: \"Add staff form with fields\"\n" +
            "Output: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]";


    /**
     * This is the example shape where each role maps to a list of single-entry objects, one per
     * form. PERMISSIONS_OUTPUT_FORMAT uses one object per role instead. Because it is concatenated
     * from constants only, it may contain no % sign.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_OLD = "{ \n" +
            "    \"Admin\" : [{\"students\" : \"full_access\"}, {\"tutors\" : \"full_access\"}, {\"appointments\" : \"full_access\"},{\"session_reminders\" : \"full_access\"},{\"payments\" : \"full_access\"},{\"tutor_ratings\" : \"full_access\"}], \n" +
            "    \"Support_Staff\" : \"[{\"students\" : \"view_all,export\"}, {\"tutors\" : \"view_all,export\"}, {\"appointments\" : \"view_all,modify_all,import,export\"}], \n" +
            "}\n";
    /**
     * This is the example shape where each role maps directly to an object of form name to a
     * comma-separated permission string. It is concatenated into USER_PERMISSION_SET_OLD and
     * USER_PERMISSION_SET, so editing it changes both prompts. Like every embedded piece, it must
     * stay free of % signs.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT = "{ \n" +
            "    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
            "}\n";
    /**
     * This is the example shape embedded in the image and file-content prompts. It adds a third
     * role and mixes key case ("tutor", "Appointments"). It sits beside those prompts' rule that
     * form names keep their exact case and spelling. It must stay free of % signs, like the other
     * embedded examples.
     */
    private static final String PERMISSIONS_OUTPUT_FORMAT_NEW = "{ \n" +
            "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
            "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
            "}\n";
    /**
     * Takes two arguments: the user profiles, then the forms, which are wrapped in triple double
     * quotes. Its permission vocabulary (form_entry, modify_all) differs from the one in
     * USER_PERMISSION_SET (create, update_all). Replies from the two prompts therefore use
     * different permission names for the same idea.
     */
    public static final String USER_PERMISSION_SET_OLD = "Provide me the possible permissions that should be provided for the internal users below. Provide it in the expected JSON format below. Provide the JSON alone. \n\n" +
            "possible permissions per form in an application:\n\n" +
            "no_access - no access to the form. \n" +
            "form_entry - able to access the form and make form submission. \n" +
            "view - permission to view the record entries made by self. \n" +
            "update - permission to update the record entries made by self. \n" +
            "delete - permission to delete the record entries made by self. \n" +
            "view_all - able to view all the records submitted by every one in the form. \n" +
            "modify_all - able to modify all the records submitted by every one in the form. \n" +
            "import - able to import records into the form\n" +
            "export - able to export all the records from the form. \n" +
            "full_access - full access to all the above permissions.\n\n"
            +
            "User Profiles:\n%s\n\n"
            +
            "Forms in the Application:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "Expected output format:\n" +
            PERMISSIONS_OUTPUT_FORMAT +
            "Provide only the output JSON without any surrounding text or explanation text strictly.";

    /**
     * Takes three arguments: application, user profiles JSON, and forms. The application slot runs
     * straight into "User Profiles", so that argument needs its own trailing newline or separator.
     * The forms slot is already wrapped in square brackets. For example, "Tutoring\n", "{...}" and
     * "students, tutors" yield "Application: Tutoring\nUser Profiles JSON..." and "[students,
     * tutors]". The embedded example comes from PERMISSIONS_OUTPUT_FORMAT.
     */
    public static final String USER_PERMISSION_SET = "Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. " +
            "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +
            "Task:\n" +
            "1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n" +
            "2. Generate the permission sets for each user profile in the expected JSON format\n" +
            "Instructions:\n" +
            "Match Permissions with Responsibilities and Avoid Unnecessary Permissions\n" +
            "Each form in the application can have the following permissions:\n" +
            "1. create - able to access the form and make form submission. \n" +
            "2. view - permission to view the record entries made by self. \n" +
            "3. view_all - able to view all the records submitted by everyone in the form. \n" +
            "4. update - permission to update the record entries made by self. \n" +
            "5. update_all - able to update all the records submitted by everyone in the form. \n"
            +
            "6. delete - permission to delete all the record entries. \n" +
            "7. import - able to import records into the form\n" +
            "8. export - able to export all the records from the form. \n" +
            "9. no_access - no access to the form. \n" +
            "10. full_access - permission for full access to all the above permissions.\n\n" +
            "Application: %sUser Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\n" +
            "Expected output format:\n" +
            PERMISSIONS_OUTPUT_FORMAT +
            "\n" +
            "Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.";


        /**
         * Takes three arguments: application, user profiles and forms, each placed on its own
         * line. Only text goes through these slots. Any image the prompt refers to is not part of
         * this string. The instructions steer toward broad grants such as view_all and
         * full_access, unlike USER_PERMISSION_SET's "avoid unnecessary permissions".
         */
        public static final String USER_PERMISSION_SET_WITH_IMAGE =
            "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\n" +
                    "Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. " +
                    "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

                    "**Task:**\n" +
                    "1. Analyze the role descriptions to determine relevant responsibilities.\n" +
                    "2. Map permissions to forms based on form and tasks described in the roles.\n" +
                    "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" +
                    "**Instructions:**\n" +
                    "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
                    "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
                    "3. Format the output strictly as JSON, adhering to the example format.\n" +
                    "4. Forms are case sensitive, retain its case and spelling\n\n" +
                    "**Permissions:**\n" +
                    "1. create - submit new entries via the form.\n" +
                    "2. view - view records created by the user.\n" +
                    "3. view_all - view all records created by all users.\n" +
                    "4. update - edit records created by the user.\n" +
                    "5. update_all - edit all records created by all users.\n" +
                    "6. delete - delete all records.\n" +
                    "7. import - bulk import records.\n" +
                    "8. export - bulk export records.\n" +
                    "9. no_access - no form access.\n" +
                    "10. full_access - all permissions listed above.\n\n" +
                    "**Inputs:**\n" +
                    "Application: %s\nUser Profiles: %s\nForms: %s\n\n" +
                    "**Output Format Example:**\n" +
                    PERMISSIONS_OUTPUT_FORMAT_NEW +
                    "\n" +
                    "Output only the JSON in the specified format, without comments or explanations.";


    /**
     * Takes four arguments, in order: application, user profiles, forms and file content. The file
     * content comes last, so large content does not push the other inputs apart. Apart from the
     * opening OCR paragraph and image wording, the instruction and permission text matches
     * USER_PERMISSION_SET_WITH_IMAGE. Edits meant for both prompts must be made in both.
     */
    public static final String USER_PERMISSION_SET_WITH_FILE_CONTENT =
                    "Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. " +
                    "The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

                    "**Task:**\n" +
                    "1. Analyze the role descriptions to determine relevant responsibilities.\n" +
                    "2. Map permissions to forms based on form and tasks described in the roles.\n" +
                    "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" +
                    "**Instructions:**\n" +
                    "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
                    "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
                    "3. Format the output strictly as JSON, adhering to the example format.\n" +
                    "4. Forms are case sensitive, retain its case and spelling\n\n" +
                    "**Permissions:**\n" +
                    "1. create - submit new entries via the form.\n" +
                    "2. view - view records created by the user.\n" +
                    "3. view_all - view all records created by all users.\n" +
                    "4. update - edit records created by the user.\n" +
                    "5. update_all - edit all records created by all users.\n" +
                    "6. delete - delete all records.\n" +
                    "7. import - bulk import records.\n" +
                    "8. export - bulk export records.\n" +
                    "9. no_access - no form access.\n" +
                    "10. full_access - all permissions listed above.\n\n" +
                    "**Inputs:**\n" +
                    "Application: %s\nUser Profiles: %s\nForms: %s\nfilecontent: %s\n\n" +
                    "**Output Format Example:**\n" +
                    PERMISSIONS_OUTPUT_FORMAT_NEW +
                    "\n" +
                    "Output only the JSON in the specified format, without comments or explanations.";




/**
 * Builds Chat requests from fixed prompt templates for the configured LLM type. Each template is a
 * String.format pattern whose %s count and order must match the arguments passed.
 */
	/**
	 * Three %s placeholders, filled in this order: application, user profiles, forms. Any literal
	 * percent sign added to the text must be written as %% or String.format will fail or misplace
	 * arguments.
	 */
	public static final String USER_PERMISSION_SET_NEW = "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n"
			+ "**Task:**\n"
			+ "1. Analyze the role descriptions to determine relevant responsibilities.\n"
			+ "2. Map permissions to forms based on form and tasks described in the roles.\n"
			+ "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n"
			+ "**Instructions:**\n"
			+ "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n"
			+ "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n"
			+ "3. Format the output strictly as JSON, adhering to the example format.\n"
			+ "4. Forms are case sensitive, retain its case and spelling\n\n"
			+ "**Permissions:**\n"
			+ "1. create - submit new entries via the form.\n"
			+ "2. view - view records created by the user.\n"
			+ "3. view_all - view all records created by all users.\n"
			+ "4. update - edit records created by the user.\n"
			+ "5. update_all - edit all records created by all users.\n"
			+ "6. delete - delete all records.\n"
			+ "7. import - bulk import records.\n"
			+ "8. export - bulk export records.\n"
			+ "9. no_access - no form access.\n"
			+ "10. full_access - all permissions listed above.\n\n"
			+ "**Inputs:**\n"
			+ "Application: %s\n"
			+ "User Profiles: %s\n"
			+ "Forms: %s\n\n"
			+ "**Output Format Example:**\n"
			+ "{ \n"
			+ "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n"
			+ "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n"
			+ "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n"
			+ "}\n\n"
			+ "Output only the JSON in the specified format, without comments or explanations.";
	/**
	 * Five %s placeholders in this order: application, user profiles, forms, new-prompt output,
	 * old-prompt output. The first three match the order used by USER_PERMISSION_SET_NEW, so the
	 * same values can be passed to both.
	 */
	public static final String USER_PERMISSION_RATING_PROMPT = "Evaluation Task:\n"
			+ "Evaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:\n\n"
			+ "    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms\n"
			+ "    Identify which prompt performs better overall and explain why.\n"
			+ "    Suggest improvements for the better-performing prompt to further optimize its output.\n\n"
			+ "Evaluation Criteria:\n\n"
			+ "    Accuracy: Correctly assigns permissions based on role descriptions.\n"
			+ "    Relevance: Permissions match both explicit and implied responsibilities.\n"
			+ "    Consistency: Outputs align with the instructions and expected JSON format.\n"
			+ "    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.\n\n"
			+ "Output Format:\n\n"+
			"{\n"
			+ "    \"New_Prompt_Rating\": <rating>,\n"
			+ "    \"Old_Prompt_Rating\": <rating>,\n"
			+ "    \"Better_Prompt\": \"<New or Old>\",\n"
			+ "    \"Explanation\": \"<why the better prompt outperforms>\",\n"
			+ "    \"Improvements\": \"<specific enhancements to the better prompt>\"\n"
			+ "}\n\n"
			+ "**Inputs:**\n"
			+ "Application: %s\n"
			+ "User Profiles: %s\n"
			+ "Forms: %s\n\n"+
			"New_Prompt Ouput:\n"
			+ "%s\n\n"
			+ "Old_Prompt Ouput:\n"
			+ "%s";
	/**
	 * Three %s placeholders, but the order differs from USER_PERMISSION_SET_NEW: user profiles,
	 * forms, then the per-form permissions. There is no application slot.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT = "For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n"
			+ "Provide it in the expected JSON output format below. \n\n"
			+ "User Profiles:\n"
			+ "%s\n\n"
			+ "Forms:\n"
			+ "%s\n\n"
			+ "User Profiles Permissions per form. \n"
			+ "%s\n\n"
			+ "Description of permissions per form in an application:\n\n"
			+ "no_access - no access to the form. \n"
			+ "form_entry - able to access the form and make form submission. \n"
			+ "view - permission to view the record entries made by self. \n"
			+ "update - permission to update the record entries made by self. \n"
			+ "delete - permission to delete the record entries made by self. \n"
			+ "view_all - able to view all the records submitted by every one in the form. \n"
			+ "modify_all - able to modify all the records submitted by every one in the form. \n"
			+ "import - able to import records into the form\n"
			+ "export - able to export all the records from the form. \n"
			+ "full_access - full access to all the above permissions.\n\n"
			+ "Expected Output Syntax:\n"
			+ "{\"user_profile\" : \"user profile interactions with modules\"}\n\n"
			+ "Expected Output Format:\n"
			+ "{\n"
			+ "    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n"
			+ "    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n"
			+ "    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n"
			+ "    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n"
			+ "}\n\n"
			+ "Provide only the output JSON without any surrounding text or explanation text.";
	/**
	 * Same three placeholders and order as USER_PERMISSION_PERMISSION_DESCRIPTION_PROMPT. It
	 * differs only in the closing output section, which lacks the expected-syntax block and the
	 * JSON-only instruction.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT_OLD = "For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n"
			+ "Provide it in the expected JSON output format below. \n\n"
			+ "User Profiles:\n"
			+ "%s\n\n"
			+ "Forms:\n"
			+ "%s\n\n"
			+ "User Profiles Permissions per form. \n"
			+ "%s\n\n"
			+ "Description of permissions per form in an application:\n\n"
			+ "no_access - no access to the form. \n"
			+ "form_entry - able to access the form and make form submission. \n"
			+ "view - permission to view the record entries made by self. \n"
			+ "update - permission to update the record entries made by self. \n"
			+ "delete - permission to delete the record entries made by self. \n"
			+ "view_all - able to view all the records submitted by every one in the form. \n"
			+ "modify_all - able to modify all the records submitted by every one in the form. \n"
			+ "import - able to import records into the form\n"
			+ "export - able to export all the records from the form. \n"
			+ "full_access - full access to all the above permissions.\n\n"
			+ "\n"
			+ "# Output Format:\n"
			+ "{\n"
			+ "    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n"
			+ "    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n"
			+ "    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n"
			+ "    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n"
			+ "}\n";

	/**
	 * Exactly one %s, for the app schema, so it takes a single format argument. The ${...} markers
	 * are text for the model, not format specifiers. The \\n sequences reach the model as a
	 * backslash followed by n inside the example JSON strings, not as line breaks.
	 */
	private static final String AI_AGENTS_SUGGESTION_PROMPT = "You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n\n"
			+ "For the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n\n"
			+ "As a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n\n"
			+ "What is an AI Agent?\n"
			+ "An AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n\n"
			+ "Key characteristics:\n"
			+ "- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n"
			+ "- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n"
			+ "- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n\n"

			+ "Unlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n\n"
			+ "Each AI Agent must include:\n"
			+ "- A meaningful name\n"
			+ "- A set of tools (actions) relevant to the use case\n"
			+ "- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n\n"

			+ "Tools\n\n"
			+ "Each agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n\n"
			+ "Each tool must contain:\n"
			+ "- `name`: The name of the tool  \n"
			+ "- `description`: A brief explanation of what this tool does  \n\n"

			+ "Instructions :\n"
			+ "Instructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n\n"

			+ "App Schema:\n"
			+ "%s\n"
			+ "Generate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n\n"
			+ "Example:\n"
			+ "App Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n\n"
			+ "Example output:\n"
			+ "{\n"
			+ "{\n    \"agents\": [\n        {\n"
			+ "            \"title\": \"Claim Review Assistant\",\n"
			+ "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n"
			+ "            \"module\": \"Claims\",\n"
			+ "            \"trigger_type\": \"custom_action\",\n"
			+ "            \"trigger_name\": \"Review Claim\",\n"
			+ "            \"tools\": [\n"
			+ "                {\n"
			+ "                    \"name\": \"Get Claim Details\",\n"
			+ "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n"
			+ "                    \"action\": \"get_record\",\n"
			+ "                    \"module_name\": \"Claims\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Get Claim Status History\",\n"
			+ "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n"
			+ "                    \"action\": \"get_record\",\n"
			+ "                    \"module\": \"Claim Status Tracking\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Update Claim Status\",\n"
			+ "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n"
			+ "                    \"action\": \"update_record\",\n"
			+ "                    \"module_name\": \"Claims\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Add Status Tracking Entry\",\n"
			+ "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n"
			+ "                    \"action\": \"add_record\",\n"
			+ "                    \"module_name\": \"Claim Status Tracking\"\n"
			+ "                }\n            ],\n"
			+"			\"instructions\": [\n"
			+ "                \"- For the given claim record, understand it's context and current status.\",\n"
			+ "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n"
			+ "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n"
			+ "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n"
			+ "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n"
			+ "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n"
			+ "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n            ]\n    ]\n}\n"
			+ "Desired Output JSON Format\n"
			+ "\"\"\"\n"
			+ "{\n  \"agents\": [\n    {\n"
			+ "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n"
			+ "		\"description\": \"${Agent's Description}\",\n"
			+ "		\"module\": \"${Agent's Module}\",\n"
			+ "		\"trigger_type\": \"custom_action\",\n"
			+ "		\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n"
			+ "      \"tools\": [\n        {\n          \"name\": \"${Tool Name}\",\n"
			+ " 			\"description\": \"${Tool Description}\",\n"
			+ "          \"action\": \"${add_record,get_record,update_record}\",\n"
			+ "          \"module_name\": \"${module name}\"\n        }\n"
			+ "        // Add more tools as needed\n      ],\n"
			+ "      \"instructions\": [\n        \"${Instruction 1}\",\n        \"${Instruction 2}\",]\n    }\n"
			+ "    // Add second agent here\n  ]\n}\n\"\"\"\n";


	/**
	 * Two %s placeholders: the current module names first, then the agents to remap. The example
	 * and desired-format blocks are shared text with AI_AGENTS_SUGGESTION_PROMPT, so a change to
	 * one usually needs the same change here.
	 */
	private static final String AI_AGENTS_PROMPT = "We have Agentic workflows(repeatable tasks) that help end users.\n\n"

			+ "Your task is to map the agent's module_name to one of the given module names based on the relevancy.\n\n"

			+ "Current Modules:\n\n%s\n"

			+ "Agents:\n\n%s\n"

			+ "Example output::\n"
			+ "{\n"
			+ "{\n    \"agents\": [\n        {\n"
			+ "            \"title\": \"Claim Review Assistant\",\n"
			+ "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n"
			+ "            \"module\": \"Claims\",\n"
			+ "            \"trigger_type\": \"custom_action\",\n"
			+ "            \"trigger_name\": \"Review Claim\",\n"
			+ "            \"tools\": [\n"
			+ "                {\n"
			+ "                    \"name\": \"Get Claim Details\",\n"
			+ "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n"
			+ "                    \"action\": \"get_record\",\n"
			+ "                    \"module_name\": \"Claims\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Get Claim Status History\",\n"
			+ "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n"
			+ "                    \"action\": \"get_record\",\n"
			+ "                    \"module\": \"Claim Status Tracking\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Update Claim Status\",\n"
			+ "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n"
			+ "                    \"action\": \"update_record\",\n"
			+ "                    \"module_name\": \"Claims\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"name\": \"Add Status Tracking Entry\",\n"
			+ "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n"
			+ "                    \"action\": \"add_record\",\n"
			+ "                    \"module_name\": \"Claim Status Tracking\"\n"
			+ "                }\n            ],\n"
			+"			\"instructions\": [\n"
			+ "                \"- For the given claim record, understand it's context and current status.\",\n"
			+ "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n"
			+ "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n"
			+ "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n"
			+ "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n"
			+ "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n"
			+ "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n            ]\n    ]\n}\n"
			+ "Desired Output JSON Format\n"
			+ "\"\"\"\n"
			+ "{\n  \"agents\": [\n    {\n"
			+ "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n"
			+ "		\"description\": \"${Agent's Description}\",\n"
			+ "		\"module\": \"${Agent's Module}\",\n"
			+ "		\"trigger_type\": \"custom_action\",\n"
			+ "		\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n"
			+ "      \"tools\": [\n        {\n          \"name\": \"${Tool Name}\",\n"
			+ " 			\"description\": \"${Tool Description}\",\n"
			+ "          \"action\": \"${add_record,get_record,update_record}\",\n"
			+ "          \"module_name\": \"${module name}\"\n        }\n"
			+ "        // Add more tools as needed\n      ],\n"
			+ "      \"instructions\": [\n        \"${Instruction 1}\",\n        \"${Instruction 2}\",]\n    }\n"
			+ "    // Add second agent here\n  ]\n}\n\"\"\"\n";

	/**
	 * First %s is the text to translate, placed before the instruction. The second is the target
	 * language name.
	 */
	private static final String TRANSLATION_PROMPT= "%s\n\n"
			+ "Translate the above into the %s language.\n\n"
			+ "Desired Output Format :\n"
			+ "[{\"<name>\" : \"<translated name>\"}, {\"<name> \": \"<translated name>\"},...]\n\n"
			+ "Provide only the output in the desired format without any explanation.";

	/**
	 * For Image analysis prompt
	 */
	protected static final String APP_IMAGE_OCR = "Analyze the following image and describe the main objects and scene depicted.";

	
	/**
	 * Constructor, where only LLM is given
	 * @param llmType
	 */
	protected PromptProviderImpl(LLMType llmType) {
		// The field is public and not final. Each generate call reads its current value, not the
		// value given here.
		this.llmType = llmType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Chat generatePossibleBluePrints(App app, List<AppImage> images, String fileContent, String language) {
		// A new Chat is built on every call, so requests never share messages or settings.
		Chat chat = new Chat(llmType);
		// The enum constant is on the left, so a null llmType compares false instead of throwing.
		// Types other than ZIA and OPEN_AI get no model set here.
		if(LLMType.ZIA.equals(llmType)) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		else if(LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1_MINI.getModelName());
		}

		// The schema is built once and reused by whichever branch runs.
		StringJoiner stringJoiner = constructAppSchemaInCustomFormat(app);
		String prompt;
		// Non-empty images take precedence: fileContent is then ignored even when present. A null
		// or empty list falls through, and an empty fileContent string still takes the file
		// branch, because only null is checked.
		if(images != null && ! images.isEmpty())
		{
			for(AppImage image : images)
			{
				// Images are added before the text prompt, so the text always comes last. For
				// example, 2 images give 3 USER messages: image, image, then the instructions.
				chat.addMessage(Chat.ROLE.USER,image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// Vision mode is set only on this path, when at least one image was added.
			chat.setQueryMode(QueryMode.VISION);

			// Two %s placeholders: app schema, then the language for blueprint titles and
			// descriptions. Other fields are asked for in English so link_name and related_form
			// stay usable as identifiers.
			prompt = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.\n"
					+ "Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
					+ "Blueprint Components:\n"
					+ "- Stages: Milestones in the process.\n"
					+ "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
					+ "App Schema:\n"
					+ "\"\"\"\n%s\n\"\"\"\n\n"
					+ "Output Format:\n"
					+ "\"\"\"\n[\n"
					+ "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
					+ "]\n\"\"\"\n"
					+ "Guidelines:\n"
					+ "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
					+ "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
					+ "- Ensure descriptions are concise and relevant to the process and app.\n\n"
					+ "Example Output:\n"
					+ "[\n"
					+ "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
					+ "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
					+ "]\n"
					+ "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
					+ "Provide only the output in the desired format.";
					// The schema and language are format arguments, not part of the format string,
					// so a '%' inside them is inserted as is. The StringJoiner goes into %s
					// through its toString.
					prompt = String.format(prompt,stringJoiner,language);
			// This path passes TEXT explicitly because the same chat already carries image
			// messages. The other paths use the two-argument overload.
			chat.addMessage(Chat.ROLE.USER,prompt, Chat.TYPE.TEXT);
		}
		else if(fileContent != null)
		{
			// Two %s placeholders: app schema, then the file content. This prompt has no language
			// line, so the language argument is not used on this path.
			prompt = "For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
					+ "Blueprint Components:\n"
					+ "- Stages: Milestones in the process.\n"
					+ "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
					+ "App Schema:\n"
					+ "\"\"\"\n%s\n\"\"\"\n\n"
					+ "filecontent:\n"
					+ "%s\n\n"
					+ "Output Format:\n"
					+ "\"\"\"\n[\n"
					+ "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
					+ "]\n\"\"\"\n"
					+ "Guidelines:\n"
					+ "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
					+ "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
					+ "- Ensure descriptions are concise and relevant to the process and app.\n\n"
					+ "Example Output:\n"
					+ "[\n"
					+ "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
					+ "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
					+ "]\n"
					+ "Provide only the output in the desired format.";
			// Order matters: schema first, file content second, matching the placeholders above.
			prompt = String.format(prompt,stringJoiner,fileContent);
			chat.addMessage(Chat.ROLE.USER,prompt);
		}
		else
		{
			// Two %s placeholders: app schema, then the language. This is the same layout as the
			// image prompt, without the OCR preamble.
			prompt = "For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n"
					+ "Blueprint Components:\n"
					+ "- Stages: Milestones in the process.\n"
					+ "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n"
					+ "App Schema:\n"
					+ "\"\"\"\n%s\n\"\"\"\n\n"
					+ "Output Format:\n"
					+ "\"\"\"\n[\n"
					+ "{\"link_name\":\"<blueprint_link_name>\",\"title\":\"<blueprint_title>\",\"description\":\"<blueprint_description_in_at_most_10_words>\", \"related_form\":\"<form_name>\"}\n"
					+ "]\n\"\"\"\n"
					+ "Guidelines:\n"
					+ "- Analyze all available forms in the App Schema to generate relevant blueprints.\n"
					+ "- <form_name> is case sensitive; copy it exactly from the App Schema.\n"
					+ "- Ensure descriptions are concise and relevant to the process and app.\n\n"
					+ "Example Output:\n"
					+ "[\n"
					+ "{\"link_name\":\"tutor_matching_process\",\"title\":\"Tutor Matching Process\", \"description\":\"Matching tutor with student based on subject and availability\", \"related_form\":\"Appointment_Booking\"},\n"
					+ "{\"link_name\":\"payment_process\",\"title\":\"Payment Process\", \"description\":\"Handling payment for tutoring sessions\", \"related_form\":\"Payment_Process\"}\n"
					+ "]\n"
					+ "Provide the [<blueprint_title>, <blueprint_description>] alone in the %s Language. Others should be in English for technical purposes.\n"
					+ "Provide only the output in the desired format.";
			prompt = String.format(prompt,stringJoiner,language);
			chat.addMessage(Chat.ROLE.USER,prompt);
		}
		// The chat is only assembled here, with no message sent. The model and query mode stay
		// unset when the conditions above did not apply.
		return chat;
	}


/**
 * Builds prompts for the LLM type held in llmType. The three templates repeat the same BPM
 * definitions, the same example and the same closing lines. Edits to one should be made in all
 * three so every path asks for the same output shape.
 */

	/**
	 * Builds a Chat that asks the model for a BPM state machine as a JSON array of states. Each
	 * state has transitions (to, action, action_link_name) and a list of actions. One of three
	 * templates is chosen: images take priority over file content, and file content over the
	 * form-only prompt. bluePrint must not be null, since every path calls getTitle and
	 * getDescription on it. A null title, description or language is rendered as the text "null"
	 * inside the prompt.
	 */
	@Override
	public Chat generateBluePrintProcess(final App app, final String formName, final BluePrint bluePrint, List<AppImage> images, String fileContent, String language) {

		// The Chat is built for whatever llmType holds at this moment, and the model checks below
		// read the same field.
		Chat chat = new Chat(llmType);
		// This is the default OpenAI model for the text-only paths; the image path overrides it
		// below. equals is called on the constant, so a null llmType skips this without throwing.
		if(LLMType.OPEN_AI.equals(llmType))
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		// Only one element is ever added, so the newline delimiter appears only if further parts
		// are added later. The joiner reaches the prompt through %s, which calls its toString.
		// StringJoiner.add(null) appends the text "null".
		StringJoiner formSchema = new StringJoiner("\n");
		// The same snake-case name is passed to the schema builder and into the prompt line saying
		// the process starts from a record in that form. This keeps both places showing one
		// identifier.
		String formNameInSnakeCase = Util.convertToSnakeCase(formName);
		// The schema is built from app, the display name and the snake-case name; this is the only
		// place app is used.
		formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));

		// A null list and an empty list both take the text-only paths, so an empty list never
		// switches to vision mode or to the larger model.
		if ((images != null) && (!images.isEmpty())) {
			// Each image becomes its own user message, in list order, and all are added before the
			// instruction text. With two images the chat holds three user messages: image, image,
			// then the prompt that refers to "the given image".
			for(AppImage image: images)
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			if(LLMType.OPEN_AI.equals(llmType)) {
				// This replaces the smaller model chosen earlier, so it must stay after that first
				// assignment, or the default would win for image requests. Only OPEN_AI gets a
				// model set here; other LLM types keep whatever Chat chooses for them.
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
			// Vision mode is set only on this path; the text paths keep the mode the Chat was
			// constructed with.
			chat.setQueryMode(QueryMode.VISION);
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.\n" +
					"Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
					"Ensure that \n"+
					"    - if any flow is present in the image, it is represented in the state machine\n\n"+
					"State in Business Process Management\n" +
					"Definition: \n" +
					"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

					"Examples:\n" +
					"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
					"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
					"State Transitions in BPM\n\n" +
					"Definition: \n" +
					"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
					"Triggering Events:\n" +
					"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
					"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
					"Examples:\n" +
					"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
					"State Diagrams in BPM\n\n" +
					"Definition: \n" +
					"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
					"Components:\n" +
					"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
					"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
					"Examples:\n" +
					"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
					"Form Schema:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"BluePrint Description:\n" +
					"\"\"\"\n" +
					"%s - %s\n" +
					"\"\"\"\n\n" +
					"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
					"Example Output:\n" +
					"[\n" +
					"    {\n" +
					"        \"state\": \"Order Placed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Pending Payment\",\n" +
					"                \"action\": \"Set Order to Pending Payment\",\n" +
					"                \"action_link_name\": \"pending_payment\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Received Notification to Customer\",\n" +
					"            \"Reserve Inventory Temporarily\",\n" +
					"            \"Check Payment Status\",\n" +
					"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Pending Payment\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Payment Reminder to Customer\",\n" +
					"            \"Hold Order in Pending State\",\n" +
					"            \"Monitor Payment Gateway for Updates\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Confirmed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Process Order\",\n" +
					"                \"action_link_name\": \"process_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Confirmation Email to Customer\",\n" +
					"            \"Allocate Inventory Permanently\",\n" +
					"            \"Generate Pick List for Fulfillment\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Processed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Shipped\",\n" +
					"                \"action\": \"Ship Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order On Hold\",\n" +
					"                \"action\": \"Place Order On Hold\",\n" +
					"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Pack Order\",\n" +
					"            \"Generate Shipping Label\",\n" +
					"            \"Update Inventory and Order Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order On Hold\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Resume Order Processing\",\n" +
					"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +

					"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Order Hold Status\",\n" +
					"            \"Flag Order for Manual Review\",\n" +
					"            \"Investigate and Resolve Issues\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Lost\",\n" +
					"                \"action\": \"Mark Order as Lost\",\n" +
					"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Shipment Notification to Customer\",\n" +
					"            \"Track Order via Courier\",\n" +
					"            \"Update Shipping Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Delivered\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Confirm Delivery with Customer\",\n" +
					"            \"Send Delivery Confirmation Email\",\n" +
					"            \"Finalize Payment and Close Transaction\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Returned\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund\",\n" +
					"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Inspect Returned Items\",\n" +
					"            \"Update Inventory with Returned Items\",\n" +
					"            \"Notify Customer of Return Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Refunded\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Process and Confirm Refund\",\n" +
					"            \"Notify Customer of Refund Completion\",\n" +
					"            \"Update Financial Records\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Replacement Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery of Replacement\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Replacement Shipment Notification\",\n" +
					"            \"Track Replacement Order\",\n" +
					"            \"Update Shipping Status for Replacement\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Lost\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Loss\",\n" +
					"            \"Investigate Lost Order with Courier\",\n" +
					"            \"Determine Next Steps (Refund or Replacement)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Cancelled\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Cancellation\",\n" +
					"            \"Release Reserved Inventory\",\n" +
					"            \"Process Refund (if payment was completed)\",\n" +
					"            \"Close Order\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Closed\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Finalize All Records\",\n" +
					"            \"Archive Order Details\",\n" +
					"            \"Generate Order Closure Report\"\n" +
					"        ]\n" +
					"    }\n" +
					"]\n" + 
					"###Generate the values alone in the \"%s\" language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
					formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase, language),
					Chat.TYPE.TEXT);
		} 
		else
		{
			// fileContent is checked only when no images were given; with images present it is
			// ignored even if set. Any non-null value selects the file template, whatever its
			// length.
			if(fileContent != null){
				// This template takes six arguments in this order: form schema, title,
				// description, fileContent, snake-case form name, language. fileContent sits
				// between the description and the form name both here and in the argument list, so
				// the two must move together. The whole file text is inlined into this one message
				// under "Filecontent:", without the triple-quote fences used for the schema and
				// description. Nothing here shortens it, so the prompt grows with the size of the
				// file.
				chat.addMessage(Chat.ROLE.USER, String.format("Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
						"Ensure that \n"+
						"    - if any flow is present in the filecontent, it is represented in the state machine\n\n"+
						"State in Business Process Management\n" +
						"Definition: \n" +
						"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

						"Examples:\n" +
						"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
						"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
						"State Transitions in BPM\n\n" +
						"Definition: \n" +
						"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
						"Triggering Events:\n" +
						"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
						"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
						"Examples:\n" +
						"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
						"State Diagrams in BPM\n\n" +
						"Definition: \n" +
						"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
						"Components:\n" +
						"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
						"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
						"Examples:\n" +
						"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
						"Form Schema:\n" +
						"\"\"\"\n" +
						"%s\n" +
						"\"\"\"\n\n" +
						"BluePrint Description:\n" +
						"\"\"\"\n" +
						"%s - %s\n" +
						"\"\"\"\n\n" +
						"Filecontent:\n" +
						"%s\n\n" +
						"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
						"Example Output:\n" +
						"[\n" +
						"    {\n" +
						"        \"state\": \"Order Placed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Confirmed\",\n" +
						"                \"action\": \"Confirm Order\",\n" +
						"                \"action_link_name\": \"confirm_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Pending Payment\",\n" +
						"                \"action\": \"Set Order to Pending Payment\",\n" +
						"                \"action_link_name\": \"pending_payment\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Order Received Notification to Customer\",\n" +
						"            \"Reserve Inventory Temporarily\",\n" +
						"            \"Check Payment Status\",\n" +
						"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Pending Payment\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Confirmed\",\n" +
						"                \"action\": \"Confirm Order\",\n" +
						"                \"action_link_name\": \"confirm_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Payment Reminder to Customer\",\n" +
						"            \"Hold Order in Pending State\",\n" +
						"            \"Monitor Payment Gateway for Updates\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Confirmed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Processed\",\n" +
						"                \"action\": \"Process Order\",\n" +
						"                \"action_link_name\": \"process_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Order Confirmation Email to Customer\",\n" +
						"            \"Allocate Inventory Permanently\",\n" +
						"            \"Generate Pick List for Fulfillment\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Processed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Shipped\",\n" +
						"                \"action\": \"Ship Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order On Hold\",\n" +
						"                \"action\": \"Place Order On Hold\",\n" +
						"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Pack Order\",\n" +
						"            \"Generate Shipping Label\",\n" +
						"            \"Update Inventory and Order Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order On Hold\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Processed\",\n" +
						"                \"action\": \"Resume Order Processing\",\n" +
						"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +

						"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Order Hold Status\",\n" +
						"            \"Flag Order for Manual Review\",\n" +
						"            \"Investigate and Resolve Issues\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Shipped\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Delivered\",\n" +
						"                \"action\": \"Confirm Delivery\",\n" +
						"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Returned\",\n" +
						"                \"action\": \"Initiate Return Process\",\n" +
						"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Lost\",\n" +
						"                \"action\": \"Mark Order as Lost\",\n" +
						"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Shipment Notification to Customer\",\n" +
						"            \"Track Order via Courier\",\n" +
						"            \"Update Shipping Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Delivered\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Closed\",\n" +
						"                \"action\": \"Close Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Returned\",\n" +
						"                \"action\": \"Initiate Return Process\",\n" +
						"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Confirm Delivery with Customer\",\n" +
						"            \"Send Delivery Confirmation Email\",\n" +
						"            \"Finalize Payment and Close Transaction\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Returned\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Refunded\",\n" +
						"                \"action\": \"Process Refund\",\n" +
						"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Replacement Shipped\",\n" +
						"                \"action\": \"Ship Replacement Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Inspect Returned Items\",\n" +
						"            \"Update Inventory with Returned Items\",\n" +
						"            \"Notify Customer of Return Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Refunded\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Closed\",\n" +
						"                \"action\": \"Close Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Process and Confirm Refund\",\n" +
						"            \"Notify Customer of Refund Completion\",\n" +
						"            \"Update Financial Records\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Replacement Shipped\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Delivered\",\n" +
						"                \"action\": \"Confirm Delivery of Replacement\",\n" +
						"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Replacement Shipment Notification\",\n" +
						"            \"Track Replacement Order\",\n" +
						"            \"Update Shipping Status for Replacement\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Lost\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Refunded\",\n" +
						"                \"action\": \"Process Refund for Lost Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Replacement Shipped\",\n" +
						"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Loss\",\n" +
						"            \"Investigate Lost Order with Courier\",\n" +
						"            \"Determine Next Steps (Refund or Replacement)\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Cancelled\",\n" +
						"        \"transitions\": [],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Cancellation\",\n" +
						"            \"Release Reserved Inventory\",\n" +
						"            \"Process Refund (if payment was completed)\",\n" +
						"            \"Close Order\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Closed\",\n" +
						"        \"transitions\": [],\n" +
						"        \"actions\": [\n" +
						"            \"Finalize All Records\",\n" +
						"            \"Archive Order Details\",\n" +
						"            \"Generate Order Closure Report\"\n" +
						"        ]\n" +
						"    }\n" +
						"]\n" +
						"###Generate the values alone in the \"%s\" language.\n" +
						"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
						formSchema, bluePrint.getTitle(), bluePrint.getDescription(), fileContent, formNameInSnakeCase, language));
			}
			else{
			// This is the fallback when there are neither images nor file content. It takes the
			// same five arguments in the same order as the image template. It has no "Ensure that"
			// clause about representing flows, since there is no image or file for the model to
			// trace.
			chat.addMessage(Chat.ROLE.USER, String.format("For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
					"State in Business Process Management\n" +
					"Definition: \n" +
					"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

					"Examples:\n" +
					"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
					"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
					"State Transitions in BPM\n\n" +
					"Definition: \n" +
					"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
					"Triggering Events:\n" +
					"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
					"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
					"Examples:\n" +
					"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
					"State Diagrams in BPM\n\n" +
					"Definition: \n" +
					"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
					"Components:\n" +
					"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
					"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
					"Examples:\n" +
					"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
					"Form Schema:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"BluePrint Description:\n" +
					"\"\"\"\n" +
					"%s - %s\n" +
					"\"\"\"\n\n" +
					"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
					"Example Output:\n" +
					"[\n" +
					"    {\n" +
					"        \"state\": \"Order Placed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Pending Payment\",\n" +
					"                \"action\": \"Set Order to Pending Payment\",\n" +
					"                \"action_link_name\": \"pending_payment\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Received Notification to Customer\",\n" +
					"            \"Reserve Inventory Temporarily\",\n" +
					"            \"Check Payment Status\",\n" +
					"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Pending Payment\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Payment Reminder to Customer\",\n" +
					"            \"Hold Order in Pending State\",\n" +
					"            \"Monitor Payment Gateway for Updates\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Confirmed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Process Order\",\n" +
					"                \"action_link_name\": \"process_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Confirmation Email to Customer\",\n" +
					"            \"Allocate Inventory Permanently\",\n" +
					"            \"Generate Pick List for Fulfillment\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Processed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Shipped\",\n" +
					"                \"action\": \"Ship Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order On Hold\",\n" +
					"                \"action\": \"Place Order On Hold\",\n" +
					"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Pack Order\",\n" +
					"            \"Generate Shipping Label\",\n" +
					"            \"Update Inventory and Order Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order On Hold\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Resume Order Processing\",\n" +
					"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +

					"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Order Hold Status\",\n" +
					"            \"Flag Order for Manual Review\",\n" +
					"            \"Investigate and Resolve Issues\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Lost\",\n" +
					"                \"action\": \"Mark Order as Lost\",\n" +
					"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Shipment Notification to Customer\",\n" +
					"            \"Track Order via Courier\",\n" +
					"            \"Update Shipping Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Delivered\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Confirm Delivery with Customer\",\n" +
					"            \"Send Delivery Confirmation Email\",\n" +
					"            \"Finalize Payment and Close Transaction\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Returned\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund\",\n" +
					"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Inspect Returned Items\",\n" +
					"            \"Update Inventory with Returned Items\",\n" +
					"            \"Notify Customer of Return Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Refunded\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Process and Confirm Refund\",\n" +
					"            \"Notify Customer of Refund Completion\",\n" +
					"            \"Update Financial Records\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Replacement Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery of Replacement\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Replacement Shipment Notification\",\n" +
					"            \"Track Replacement Order\",\n" +
					"            \"Update Shipping Status for Replacement\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Lost\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Loss\",\n" +
					"            \"Investigate Lost Order with Courier\",\n" +
					"            \"Determine Next Steps (Refund or Replacement)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Cancelled\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Cancellation\",\n" +
					"            \"Release Reserved Inventory\",\n" +
					"            \"Process Refund (if payment was completed)\",\n" +
					"            \"Close Order\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Closed\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Finalize All Records\",\n" +
					"            \"Archive Order Details\",\n" +
					"            \"Generate Order Closure Report\"\n" +
					"        ]\n" +
					"    }\n" +
					"]\n" +
					"###Generate the values alone in the \"%s\" language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
					formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase, language));
			}

		}

		// Nothing is sent here; the returned Chat is only assembled. It always carries exactly one
		// instruction message, plus one message per image on the vision path.
		return chat;
	}

/**
 * This builds the LLM prompt that asks for workflow suggestions for an app. The app schema is
 * embedded in the prompt text.
 */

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

/**
 * Builds the user prompts for workflow suggestions, tailored to the configured model provider.
 * Each call creates and returns a new Chat, so no message state carries over between calls.
 */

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


/**
 * Builds the Chat prompts sent to the model. Every Chat is created with the current llmType, so
 * that field should be set before any prompt method is called.
 */
 
    /**
     * Builds one user message asking which application tables could be replaced by integration
     * service modules, with the answer as a JSON array of 5-element rows.
     */
    @Override
    public Chat getIntegrationModuleSuggestionsPrompt(String appDescription, App app, int noOfSuggestions) {
        Chat chat = new Chat(llmType);

        // Caps the count at 3. Any value below 2, including 0 or a negative number, falls through
        // to "only one". For example, 5 becomes 3 and yields "three", and 0 yields "only one".
        noOfSuggestions = Math.min(3, noOfSuggestions);

        String numberInWords = null;

        if (noOfSuggestions == 3)
            numberInWords = "three";
        else if (noOfSuggestions == 2)
            numberInWords = "two";
        else
            numberInWords = "only one";

        // Each form becomes one line, e.g. "Orders(Item,Qty,Price)\n". A form with no fields gives
        // "Orders()", and an app with no forms leaves the Application Tables section blank.
        StringBuilder appModules = new StringBuilder();
        // app and its form list must be non-null, or this loop throws.
        for (Form form : app.getForms()) {
            String fieldNames = String.join(",", form.getFieldNames());
            appModules.append(form.getFormName()).append("(").append(fieldNames).append(")").append("\n");
        }

        // Placeholders are filled in order: count word, app description, table lines. A null
        // description prints as "null". The "\s" escapes keep trailing spaces that text blocks
        // would otherwise strip. Any literal percent sign added to this text must be written as %%
        // or String.format will fail.
        chat.addMessage(Chat.ROLE.USER, String.format("""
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
                """, numberInWords, appDescription, appModules));

        return chat;
    }
    /**
     * Produces the snake-cased form name followed by the comma-joined field names in parentheses,
     * e.g. name(a,b). A form with no fields yields name().
     */
    private static String getFormFieldsInParenthesis(Form form) {
        return form.getFieldNames().stream()
                .collect(Collectors.joining(",", Util.convertToSnakeCase(form.getFormName()).concat("("), ")"));
    }

    /**
     * Sends a system message with context and today's date, then a user message with a worked CSV
     * example and the target table. The row count 5 appears three times across both messages, and
     * all three must stay equal.
     */
    @Override
    public Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String appName, String appDescription) throws Exception {
        String formName = form.getFormName();

        // Only fields accepted by Util.isDataGeneratedByAI are listed. For example, "Student :
        // (\"Name\"[VARCHAR],...)". If no field qualifies, the result is "Student : ()".
        String formInfo = form.getFields().stream().filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
                .map(PromptProviderImpl::getFieldNameWithDatatype)
                .collect(Collectors.joining(",", formName + " : (", ")"));

        Chat chat = new Chat(llmType);
        // Uses the system default time zone, so the date can differ from the user's date near
        // midnight.
        LocalDate currentDate = LocalDate.now();
        // Same pattern as the DATE option in getFieldNameWithDatatype, so "today" matches the
        // format the model is asked to produce. The month abbreviation follows the JVM default
        // locale.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");

        // A null or empty description selects the shorter system message that names only the app.
        if (appDescription != null && !appDescription.isEmpty()) {
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.
                    Application Name: %sApplication Description: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.""",
                    5, appName, appDescription, currentDate.format(formatter)));
        } else {
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema.\s
                    Ensure that the provided synthetic data is aligned with today's date, which is %s.""",
                    5, appName, currentDate.format(formatter)));
        }

        // The few-shot Student example mirrors the exact notation produced by
        // getFieldNameWithDatatype, so both must change together. The message ends with "Output:"
        // so the model continues with CSV rows only. Arguments fill row count, form name, row
        // count again, then the field list.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                        Generate %d rows of synthetic data in CSV format for the following columns of %s Table.\s

                        Refrain from providing anything apart from %d rows of data.\s

                        Desired Output Format:
                        CSV

                        Input:
                        Student : ("Name"[VARCHAR],"Email"[VARCHAR],"Address"[VARCHAR],"Phone Number"[VARCHAR],"Date Of Birth"[DATE{dd-MMM-yyyy}],"Gender"[ENUM{Male,Female,Other}],"Grade"[VARCHAR],"In Time"[TIME{HH:mm:ss}],"Out Time"[TIME{HH:mm:ss}],"Home Work Submission Time"[DATETIME{dd-MMM-yyyy HH:mm:ss}])
                        Output:
                        "Name","Email","Address","Phone Number","Date Of Birth","Gender",Grade","In Time", "Out Time","Home Work Submission Time"
                        "John Doe","johndoe@gmail.com","123 Main St","123-456-7890","14-Aug-2004","Male","10","08:00:00","16:00:00","09-Jun-2022 10:00:00"
                        "Jane Smith","janesmith@gmail.com","456 Elm St","987-654-3210","12-Feb-2000","Female","11","09:00:00","17:00:00","04-Apr-2022 08:00:00"
                        "Mike Johnson","mikejohnson@gmail.com","789 Oak St","555-555-5555","24-Jan-2001","Male","9","10:00:00","18:00:00","12-Oct-2022 17:00:00"
                        "Emily Davis","emilydavis@gmail.com","321 Pine St","111-222-3333","06-Sep-2004","Female","8","11:00:00","19:00:00","24-Mar-2022 12:00:00"
                        "David Brown","davidbrown@gmail.com","654 Maple St","444-444-4444","01-Nov-2003","Male","7","12:00:00","20:00:00","18-Aug-2022 11:00:00"
                        Input:
                        %s

                        Output:""",
                5, formName, 5,
                formInfo));


        return chat;
    }

    // Renders a field as "Display Name"[DB_TYPE{options}], where options are picklist values or a date/time pattern
    protected static String getFieldNameWithDatatype(Field field) {
        // fieldType must be non-null, because getDBColumnType() is called on it below.
        Field.FieldType fieldType = field.getFieldType();

        String fieldOptions = "";
        boolean hasFieldOptions = false;

        // A picklist whose option list is null gets no braces. An empty option list still gets
        // "{}". A picklist's type is never also DATE or TIME, so the null case falls through to a
        // bare type.
        if ((Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType))
                && field.getPickListOptions() != null) {
            fieldOptions = String.join(",", field.getPickListOptions());
            hasFieldOptions = true;
        } else if (Field.FieldType.DATE.equals(fieldType)) {
            // These date and time patterns must match the ones in the few-shot example and the
            // formatter used for today's date.
            fieldOptions = "dd-MMM-yyyy";
            hasFieldOptions = true;
        } else if (Field.FieldType.DATE_TIME.equals(fieldType)) {
            fieldOptions = "dd-MMM-yyyy HH:mm:ss";
            hasFieldOptions = true;
        } else if (Field.FieldType.TIME.equals(fieldType)) {
            fieldOptions = "HH:mm:ss";
            hasFieldOptions = true;
        }


        // Braces are added only when an option was set. For example, a DATE field whose column
        // type is named DATE renders as "Date Of Birth"[DATE{dd-MMM-yyyy}]. A VARCHAR field
        // renders as "Name"[VARCHAR].
        fieldOptions = hasFieldOptions ? "{".concat(fieldOptions).concat("}") : "";
        // The display name is inserted between double quotes as is. String.concat throws
        // NullPointerException if getDisplayName() returns null.
        return "\"".concat(field.getDisplayName()).concat("\"").concat("[")
                .concat(fieldType.getDBColumnType().name().concat(fieldOptions)).concat("]");
    }


// Builds the chat prompts used to suggest, add and evaluate use cases, and to generate app schemas.

    @Override
	public Chat getSuggestedUseCasesPrompt(String appDescription, List<AppImage> images, String fileContent, int limit) {
        String prompt;
        Chat systemChatMessage = new Chat(llmType);
		// Branch precedence is images first, then file content, then plain description; a null or
		// empty image list falls through, and when images are present any file content is ignored.
		if (images != null && !images.isEmpty()) {
			// Each image becomes its own USER message, added before the text prompt at the end of
			// the method, so the model receives the images ahead of the instructions that refer to
			// them.
			for (AppImage appImage : images)
				systemChatMessage.addMessage(Chat.ROLE.USER, appImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
			// The description goes in through this pre-formatted block, so the template below
			// takes three arguments (limit, limit, block) rather than the raw description.
			String imagePrompt = String.format("App Image Description:\n%s\n\n", appDescription);
			prompt = String.format("Analyze the given image based on the application creation context.\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" + 
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
					"}\n" +
					"%s" +
					"Eg: \n" + 
					"Input:\n" + 
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" + 
					"Output:\n" + 
					"{\n" + 
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
					"}" +
					"Provide only the output in the desired format.", limit, limit, imagePrompt);
		} else if (Util.isNotEmpty(fileContent)) {
			// The file content fills the "File Content" slot and the description the "File
			// Description" slot; keep the argument order in step with the placeholders when
			// editing either.
			prompt = String.format("Analyze the given file content based on the application creation context.\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" +
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
					"}\n" +
					"File Content:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"File Description:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Eg: \n" +
					"Input:\n" +
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
					"Output:\n" +
					"{\n" +
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
					"}\n" +
					"Provide only the output in the desired format.", limit, limit, fileContent, appDescription);
		} else {
			// Only this description-only branch asks the model for a "language" field, so code
			// parsing the reply can count on that key only when neither images nor file content
			// were supplied.
			prompt = String.format("For the given App description below\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Identify the language of the App Description and include it in the output JSON as \"language\" with the ISO 639-1 code.Provide the \"<app name>\", \"<heading>\" and \"<description>\" in the App Description language.\n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" +
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
                    "\"language\" : \"<language code>\"\n" +
					"}\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Exclude existing built-in features: Audit Fields, Reports, Workflows, BPA, Integrations, Notifications/Emails.\n\n" +
					"Eg: \n" +
					"Input:\n" +
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
					"Output:\n" +
					"{\n" +
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}],\n" +
                            "\"language\" : \"en\"}\n\n" +
					"Provide the (<app name>, <heading>, <description>)in the App Description language.\n", limit, limit, appDescription);
		}
        // Only OPEN_AI gets a model pinned here; every other LLM type keeps whatever model the
        // Chat starts with.
        if (llmType == LLMType.OPEN_AI)
            systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

        systemChatMessage.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return systemChatMessage;
	}

	@Override
	public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent, int limit) {
		return null;
	}

	@Override
	public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases, boolean isNewPrompt, String language) {
		// Pluralises the count, e.g. 1 gives "1 more use case" and 3 gives "3 more use cases";
		// zero or a negative count keeps the singular form.
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1)
			noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
		String prompt = "";
		// Branch choice depends only on null: a non-null but empty list still takes this branch
		// and emits an empty "Not Preferred Use Cases" block.
		if (notPreferredUseCases != null) {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Not Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide the (<heading>,<description>) in the %s Language.\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases), language);
		} else {
			// Without a not-preferred list the template has one fewer placeholder, so the argument
			// list is also one shorter.
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide the (<heading>,<description>) in the %s Language.\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), language);
		}
		Chat systemChatMessage = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI)
			systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

		// Uses the two-argument addMessage, unlike the explicit TEXT type passed in
		// getSuggestedUseCasesPrompt.
		systemChatMessage.addMessage(Chat.ROLE.USER, prompt);
		return systemChatMessage;
	}

	/**
	 * Same prompts as addNUseCasesPrompt but without the language instruction; the preferred-only
	 * branch also drops the "Provide only the output" line.
	 */
	@Override
	public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases) {
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1)
			noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
		String prompt = "";
		if (notPreferredUseCases != null) {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Not Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases));
		} else {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
		}
		Chat systemChatMessage = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI)
			systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

		systemChatMessage.addMessage(Chat.ROLE.USER, prompt);
		return systemChatMessage;
	}

	/**
	 * Returns the bare prompt text instead of a Chat, so the caller builds the request; the
	 * expected reply holds isUseCaseRelevant plus a single heading-to-description pair.
	 */
	@Override
	public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription, String language) {
		return String.format("For the given App description below and the use case description given below. \n" +
				"provide a response in the given JSON format below with a heading, a one line description of the use case description and if the given use case is relevant to the application in the following format.\n\n" +
				"App Description:\n" +
				"\"\"\"\n" +
				"%s\n" +
				"\"\"\"\n\n" +
				"Use Case Description:\n" +
				"\"\"\"\n" +
				"%s\n" +
				"\"\"\"\n\n" +
				"Provide the (<heading>, <description>)in the %s language.\n" +
				"Desired Format in JSON:\n" +
				"{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n\n" +
				"Example Output:\n" +
				"{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}",
				appDescription, customUseCaseDescription, language);
	}

    public String getAppSchemaGenerationFromSpec(String appSpec){
		// This template takes exactly one argument, the spec; any literal percent sign added to
		// the template text itself must be written as %% or String.format throws at runtime.
		String appSpecProjectGenPrompt = String.format("For the given App schema description below, extract a database schema definition in the below format. \n\n" +
				"App Description:\n" +
				"\"\"\"\n\n" +
				"%s" +
				"\n" +
				"column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"+
				"Desired Output:\n" +
				"\"\"\"\n" +
				"Schema: <Schema name>;\n" +
				"<Table Link Name>[Table Display Name]{\n" +
				"<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
				"}\n" +
				"\"\"\"\n\n\n" +
				"Example Output:\n" +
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
				"}\n\n" +
				"Provide the schema alone. Add Subforms as separate tables. ",appSpec);
		return appSpecProjectGenPrompt;
    }

// Overrides that build the prompt texts for generating database schemas from use cases,
// with or without integrated services.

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

/**
 * Builds the prompt text and Chat requests for industry detection, service and module selection,
 * and schema generation. Apart from the static logger, the only state is llmType.
 */

    @Override
    public String getIntegAppGenerationFormSystemPrompt() {
        // The \s escapes keep the trailing spaces that a text block would otherwise strip from
        // line ends.
        final String integAppNoteAboutBuiltInFunctionalities = """
            As a Data Model designer using the Zoho Creator Platform, your task is to effectively utilize the built-in functionalities ( with separate tables and columns provided by Zoho Creator)  to create detailed database schema definition on Zoho Creator.\s

            Built In Functionalities:
            Audit Fields\s
            Reporting\s
            Workflows\s
            Actions can be notifications, email, sms or field updates.
            Workflow Types:
              Form Workflows
              Record Workflows\s
              Schedule Workflows\s
            Business Process Automation (stages and transitions)
            Integration Fields (integrated_service_lookup)\s
            Lookup Fields (lookup)
            Push Notifications and Emails

            Built in functionalities has separate tables provided by Zoho Creator platform. Hence, Refrain from considering them in the data model.\s""";

        // Formatting with a lone "%s" returns the note unchanged. The argument is not scanned for
        // format specifiers, so percent signs in the note are harmless.
        return String.format("%s",

                integAppNoteAboutBuiltInFunctionalities);

    }

    @Override
    public Chat getIndustryInfoPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Unlike the two selection prompts, this one passes the images list on to the chat.
        Chat chat = getChatInstance(images);

        // The services list sits directly before "- NA" with no separator, so NA starts its own
        // bullet only if that text ends with a line break. The three %s take the list, the
        // description and the use cases, in that order. Any literal percent sign added to this
        // template must be written as %% or String.format throws.
        String prompt = String.format("""
                Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:

                ### Determine the Industry
                Classify the application into **one primary industry** from the predefined list:
                - %s- NA

                If any service is explicitly mentioned, prioritize its inclusion and do not return "NA."
                If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.

                Input Format

                App Description:
                %s

                Use Cases:
                %s

                Rules:
                    Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
                    Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.
                    Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.
                \tNA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.

                Output Format

                If the industry is identified as "NA":
                {"industry": "NA"}
                Otherwise:
                {
                  "industry": "<Primary Industry>",
                  "services": ["<Service1>", "<Service2>", ...],
                  "cross_industry_services": ["<Service1>", "<Service2>", ...]
                }
                Example 1
                Input:
                  App Description:
                  A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.

                  Use Cases:
                  [{"title":"Manage client relationships","description":"Track and organize client interactions and sales pipelines."},
                  {"title":"Track project progress","description":"Assign tasks and milestones for each client project and track progress collaboratively."}]

                Output:
                  {
                    "industry": "Sales and Marketing",
                    "services": ["ZohoCRM", "SalesForce"],
                    "cross_industry_services": ["Zoho Projects"]
                  }
                Example 2
                Input:
                  App Description:
                  "A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing."

                  Use Cases:
                      Create and assign tasks to team members with deadlines.
                      Track project progress using Gantt charts and Kanban boards.
                      Integrate real-time chat for seamless team communication.

                Output:
                  {
                    "industry": "Project Management and Collaboration",
                    "services": ["Zoho Projects"]
                  }
                Example 3
                Input:
                  App Description:
                  Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.
                \s\s
                  Use Cases:
                  [{"Tenant Management" : "Manage and store detailed information about tenants for easy access."},
                    {"Rent Payment Tracking" : "Track and record rent payments to ensure timely collection."},
                    {"Maintenance Request Handling" : "Facilitate tenant requests for property maintenance and repairs."},
                    {"Lease Agreement Management" : "Store and manage lease agreements for each property and tenant."}]

                Output:
                  {"industry": "NA"}

                Provide only the JSON as requested in the output format without any explanation of surrounding text.""",
                constructServicesListForIndustryFilter(integrationMeta), appDescription, UseCase.convertUseCasesToJSON(useCases));

        // The full prompt, including the user's description and use cases, is written to the log
        // at INFO level. The {0} pattern is filled through MessageFormat, and only the pattern is
        // parsed, so braces in the prompt do not disturb it.
        LOGGER.log(Level.INFO, "Prompt for Industry Info: {0}", prompt);
        // The prompt goes in as a single user text message after it is fully built. Any change to
        // the prompt after this line would not reach the chat.
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

        return chat;
    }

    @Override
    public Chat getServiceSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // No images are attached to this chat; image information reaches the prompt only as the
        // imagesContent text.
        Chat chat = getChatInstance(null);

        String templateContent = "";
        // A non-null imagesContent switches to image mode. The description is labelled as an image
        // description and the use cases are left out. Even an empty imagesContent picks this mode;
        // it only skips the content section.
        if (imagesContent != null) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                // Here the description is labelled as an image description, matching the
                // image-mode wording of the template.
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }
            if (!Util.isBlank(imagesContent)) {
                templateContent = templateContent + String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else {
            // In text mode the use cases are added only together with a non-blank description.
            // With a null or blank description, templateContent stays empty and "# Inputs" is
            // followed directly by "# Output Format".
            if (appDescription != null && !Util.isBlank(appDescription)) {
                if (appDescription != null && !Util.isBlank(appDescription)) {
                    templateContent = String.format("- Application Description: %s\n\n", appDescription);
                }
                // Use cases are converted to JSON only in text mode; in image mode they are not
                // sent at all.
                templateContent = templateContent + String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
            }
        }

        // The %s for the inputs sits right against "# Output Format", so the trailing "\n\n" of
        // each input section supplies the blank line before that heading. For example, the
        // description "Payroll" with one use case gives "- Application Description: Payroll\n\n-
        // Key Use Cases: ...\n\n# Output Format".
        String prompt = String.format("""
                Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List

                # Industries List
                %s

                # Inputs
                %s# Output Format
                If the industry is identified as "NA":
                {"industry": "NA"}
                Otherwise:
                {
                  "industry": "<Primary Industry>"
                }

                Provide only the JSON as requested in the output format without any explanation of surrounding text""",
                constructServicesListForIndustryFilter(integrationMeta), templateContent
        );

        // Enums are compared with ==, so a null llmType falls through to the generic prompt and no
        // model is set here.
        if (LLMType.ZIA == llmType) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
            // For ZIA the generic prompt built above is thrown away and replaced by this one, so
            // edits to the generic template have no effect for that type. The industry list is
            // built again from integrationMeta for this call.
            prompt = String.format("""
                    # Task
                    Identify the primary industry for this application based on the User Provided Application description and use cases given below. check if it is available in the industries list and Return "NA" if no match exists in the Industries List. If explicitly mentioned services match an industry, prioritize that industry.

                    # Industries List

                    ```%s```
                    Industry List is in the following format:
                    {
                      <Industry name> : [<Services>]
                    }


                    # Examples

                    ## Example 1
                    **User Provided Application Description:**
                    ```
                    Sales Lead Management System
                    - Track customer interactions
                    - Manage sales pipeline
                    - Zoho CRM integration for contact synchronization
                    - Email campaign automation
                    ```

                    **Key Use Cases:**
                    ```json
                    [{"Lead Tracking":"Monitor and track potential customers through sales funnel"},{"Contact Management":"Store and organize customer contact information"}]
                    ```

                    **Output:**
                    ```json
                    {"industry": "CRM & Contact Management"}
                    ```

                    ## Example 2
                    **User Provided Application Description:**
                    ```
                    Employee Time Tracking Portal
                    - Clock in/out functionality
                    - Project time allocation
                    - Weekly timesheet reports
                    - Integration with Slack for notifications
                    ```

                    **Key Use Cases:**
                    ```json
                    [{"Time Logging":"Record employee work hours"},{"Project Time Tracking":"Allocate hours to specific projects"}]
                    ```

                    **Output:**
                    ```json
                    {"industry": "NA"}
                    ```

                    ---


                    # User Provided Application Description:\s

                    '''
                    %s

                    # Output Format
                    Return JSON only, no explanations:
                    ```json
                    {"industry": "NA"}
                    ```
                    or
                    ```json
                    {"industry": "<Primary Industry within the Industry list above>"}
                    ```""",
                    constructServicesListForIndustryFilter(integrationMeta), templateContent);
        }

        // The ZIA prompt replaces the generic one before this point, so the log shows the text
        // actually sent.
        LOGGER.log(Level.INFO, "Prompt for Service selection: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getModuleSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta, String service) {
        // No images are attached to this chat; image information reaches the prompt only as the
        // imagesContent text.
        Chat chat = getChatInstance(null);

        // This builds the same input layout as getServiceSelectionPrompt, and both templates place
        // it right before "# Output Format". Keep the two blocks in step.
        String templateContent = "";
        if (imagesContent != null) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }
            if (!Util.isBlank(imagesContent)) {
                templateContent = templateContent + String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                if (appDescription != null && !Util.isBlank(appDescription)) {
                    templateContent = String.format("- Application Description: %s\n\n", appDescription);
                }
                templateContent = templateContent + String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
            }
        }

        // The model is asked for "Service::module" strings. The list it chooses from comes from
        // constructModulesListForIndustryFilter, restricted by the given service.
        String prompt = String.format("""
                Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.

                # Services List with Modules
                %s

                # Inputs
                %s# Output Format
                {
                "modules": ["Service::module", "Service::module", ...]
                }

                Provide only the JSON as requested in the output format without any explanation of surrounding text""",
                constructModulesListForIndustryFilter(integrationMeta, service), templateContent
        );

        LOGGER.log(Level.INFO, "Prompt for Module selection: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        // For ZIA only the model changes here. The prompt text is the same for every type, unlike
        // in service selection.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
        }
        return chat;
    }

    /**
     * The input picks one of four prompts: images with use cases; images with a description that
     * is not just whitespace; images alone; and, when images is null or empty, the
     * description-and-use-cases prompt at the end.
     */
    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> images, int noOfFieldsPerForm) {

        // A non-empty images list is what leads into the three image prompts. Null and empty lists
        // are treated alike.
        if (images != null && images.size() > 0) {
            if (useCases != null && useCases.size() > 0) {
                // In this branch appDescription is presented as the image description, and
                // noOfFieldsPerForm fills both column-count placeholders. The \"\"\" escapes emit
                // literal triple quotes, which unescaped would close the text block.
                return String.format(
                        """
                                Analyze the given image based on the application creation context.
                                For the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.

                                Image Description:
                                \"\"\"
                                %s
                                \"\"\"

                                Use Cases:
                                \"\"\"
                                %s
                                \"\"\"

                                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s

                                Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references.\s

                                Desired Output:
                                \"\"\"
                                Schema: <Schema name>;
                                <Table Link Name>[Table Display Name]{
                                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                }
                                \"\"\"


                                Example Output:
                                \"\"\"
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
                                \"\"\"
                                """,
                        noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm
                );
            } else if (appDescription != null && appDescription.trim().length() != 0) {
                // This is reached only with images and no use cases. Because of the trim, a
                // description of only whitespace counts as absent and falls to the images-only
                // prompt.
                return String.format(

                        """
                                Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).

                                1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
                                2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
                                3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
                                4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
                                5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
                                6. MUST return only the schema in the specified output_format without any explanation or description.

                                <app_description>
                                %s
                                <app_description>

                                <column_datatype>
                                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                                <column_datatype>
                                <output_format>
                                Schema: <Schema name>;
                                <Table Link Name>[Table Display Name]{
                                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                }
                                <output_format>

                                <Example>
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
                                <Example>
                                """, appDescription);
            } else {
                // This is fixed text with no placeholders. It is used when images are present but
                // both the use cases and the description are missing.
                return """
                        Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).

                        1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
                        2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
                        3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
                        4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
                        5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
                        6. MUST return only the schema in the specified output_format without any explanation or description.

                        <column_datatype>
                        column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
                        <column_datatype>
                        <output_format>
                        Schema: <Schema name>;
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        <output_format>

                        <Example>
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
                        <Example>
                        """;

            }
        }
        // This is used whenever images is null or empty, whatever the state of the use cases or
        // description. The use cases go in through getUseCasesString here, not the JSON conversion
        // used by the other prompts. The "%s" values are inserted without escaping, so user text
        // with braces or tags lands in the prompt as written.
        return String.format(
                """
                        <Context>
                        Generate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.
                        </Context>

                        <rules>
                        Ensure every table has a text-type identifier for lookups,
                        For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
                        Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.
                        </rules>

                        <app_description>
                        %s
                        </app_description>

                        <use_cases>
                        %s
                        </use_cases>

                        <column_datatype>
                        boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                        </column_datatype>

                        <output_format>
                        Schema: <Schema name>;
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        </output_format>

                        <example>
                        Schema: employee_management;
                        employee_profile[Employee Profile]{
                        name[Name](person_name),
                        email[Email](email),
                        address[Address](address),
                        phone_number[Phone Number](phone_number),
                        date_of_birth[Date Of Birth](date),
                        employee_id[Employee Id](number),
                        gender[Gender](picklist[male,female,other]),
                        department[Department](picklist[HR,finance,IT,marketing]),
                        designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                        hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                        }
                        attendance[Attendance]{
                        employee[Employee](lookup[name],No, employee_profile, many_to_one),
                        date[Date](date),
                        time_in[Time In](time),
                        time_out[Time Out](time, Yes)
                        }
                        performance[Performance]{
                        employee[Employee](lookup[name],No, employee_profile, many_to_one),
                        evaluation_date[Evaluation Date](date),
                        performance_score[Performance Score](number),
                        feedback[Feedback](large_text)
                        }
                        </example>

                        OUTPUT only the schema without any explanation.""", appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
    }



/**
 * Builds the chat request that asks a language model for an app database schema. The prompt
 * template is chosen from which inputs are present and from llmType. The model name is chosen from
 * llmType alone.
 */

	/**
	 * Builds the chat prompt for app schema generation, choosing a template based on the inputs and model type.
	 */
	@Override
	public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, Set<String> services, String imagesContent, List<AppImage> images, String fileContent, String langauge, App app, UseCase modifiedUseCase, int noOfFieldsPerForm, boolean isNewPrompt) throws Exception {
		// The chat is created before the prompt is chosen. Its model and its single user message
		// are added only after every branch has run.
		Chat chat = getChatInstance(null);
		String templateContent = "";
		if (imagesContent != null) {
			// The null check runs first, so Util.isBlank is never handed a null description.
			if (appDescription != null && !Util.isBlank(appDescription)) {
				// Assigns rather than appends, because this is the first piece written into the
				// block.
				templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
			}
			// imagesContent is known to be non-null in this branch. This only skips an empty or
			// blank content section.
			if (!Util.isBlank(imagesContent)) {
				templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
			}
		} else if (appDescription != null && !Util.isBlank(appDescription) && imagesContent == null && fileContent == null) {
			templateContent = String.format("- Application Description: %s\n\n", appDescription);
			templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
		}
		String prompt = null;
		if(imagesContent != null && services == null)
		{
			prompt = String.format("**#CONTEXT:**\n"
	                + "You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).\n\n"
	                + "%s**#OBJECTIVE:**\n"
	                + "Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).\n\n"
	                + "**#RESPONSE EXPECTATIONS & RULES:**\n\n"
	                + "**Image's Content Analysis**:\n"
	                + "Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.\n"
	                + "Identify the key objects, actions, and decision points shown in the flowchart.\n\n"
	                + "**Schema Design**:\n"
	                + "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"
	                + "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"
	                + "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"
	                + "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"
	                + "**Exclude system-managed** fields such as:\n"
	                + "\tcreated_at, modified_at\n"
	                + "\tcreated_by, modified_by\n"
	                + "\tAny platform-managed metadata (e.g., record owner, last updated time)\n\n"
	                + "**Platform Integration:**\n"
	                + "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"
	                + "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n\n"
	                + "**Logical Coverage:**\n"
	                + "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"
	                + "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n\n"
	                + "**#OUTPUT:**  \n"
	                + "Database Schema in the requested custom format.\n\n"
	                + "<column_datatype>\n"
	                + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
	                + "<column_datatype>\n"
	                + "<output_format>\n"
	                + "Schema: <Schema name>;\n"
	                + "<Table Link Name>[Table Display Name]{\n"
	                + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
	                + "}\n"
	                + "<output_format>\n\n"
	                + "**#Examples:**\n"
	                + "<Example_1>\n"
	                + "Schema: employee_management;\n\n"
	                + "employee{\n"
	                + "employee_id(number),\n"
	                + "name(person_name),\n"
	                + "email(email),\n"
	                + "address(address),\n"
	                + "phone_number(phone_number),\n"
	                + "date_of_birth(date),\n"
	                + "gender[Gender](picklist[male,female,other]),\n"
	                + "department[Department](picklist[HR,finance,IT,marketing]),\n"
	                + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
	                + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
	                + "}\n"
	                + "attendance{\n"
	                + "attendance_id(number),\n"
	                + "employee(lookup[name],No, employee, many_to_one),\n"
	                + "date(date),\n"
	                + "time_in(time),\n"
	                + "time_out(time, Yes)\n"
	                + "}\n"
	                + "<Example_1>\n\n"
	                + "<Example_2>\n"
	                + "Schema: library_management;\n"
	                + "book{\n"
	                + "title(text),\n"
	                + "author(person_name),\n"
	                + "isbn(text),\n"
	                + "publication_date(date),\n"
	                + "genre(picklist[fiction,non-fiction,science,history,biography]),\n"
	                + "available_copies(number),\n"
	                + "total_copies(number),\n"
	                + "book_id(text)\n"
	                + "}\n"
	                + "member{\n"
	                + "name(person_name),\n"
	                + "email(email),\n"
	                + "phone_number(phone_number),\n"
	                + "address(address),\n"
	                + "membership_id(text),\n"
	                + "registration_date(date),\n"
	                + "membership_type(picklist[regular,premium]),\n"
	                + "active_status(boolean)\n"
	                + "}\n"
	                + "loan{\n"
	                + "member(lookup[membership_id],No, member, many_to_one),\n"
	                + "book(lookup[book_id],No, book, many_to_one),\n"
	                + "loan_date(date),\n"
	                + "due_date(date),\n"
	                + "return_date(date, Yes),\n"
	                + "fine_amount(currency)\n"
	                + "}\n"
	                + "fine{\n"
	                + "loan(lookup[loan_id],No, loan, one_to_one),\n"
	                + "fine_amount(currency),\n"
	                + "paid_status(boolean),\n"
	                + "payment_date(date, Yes)\n"
	                + "}\n"
	                + "<Example_2>\n\n"
	                + "**#Note:**\n"
	                + "Ensure that the provided output is in the desired output format.\n"
	                + "Provide only the output without any explanations.", templateContent);
		}
		else if(Util.isNotEmpty(fileContent))
		{
			// Reached when fileContent is non-empty and the flowchart branch did not apply,
			// whatever llmType is. The first %s takes the file content. appDescription fills the
			// second and is labelled "File Description" in this prompt.
			prompt = String.format("For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module. \n\nFile Content:\n\"\"\"\n%s\n\"\"\"\n\nFile Description:\n\"\"\"\n%s\n\"\"\"\n\n<column_datatype>\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n</column_datatype>\n\n<output_format>\nSchema: <Schema name>;\n<Table Link Name>[Table Display Name]{\n<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n</output_format>\n\n<example>\nSchema: employee_management;\nemployee_profile[Employee Profile]{\nname[Name](person_name),\nemail[Email](email),\naddress[Address](address),\nphone_number[Phone Number](phone_number),\ndate_of_birth[Date Of Birth](date),\nemployee_id[Employee Id](number),\ngender[Gender](picklist[male,female,other]),\ndepartment[Department](picklist[HR,finance,IT,marketing]),\ndesignation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance[Attendance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\ndate[Date](date),\ntime_in[Time In](time),\ntime_out[Time Out](time, Yes)\n}\nperformance[Performance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\nevaluation_date[Evaluation Date](date),\nperformance_score[Performance Score](number),\nfeedback[Feedback](large_text)\n}\n</example>\n\nOUTPUT only the schema without any explanation.", fileContent, appDescription);
		}
		else if (LLMType.ZIA.equals(llmType) && !isNewPrompt) {
			// The older ZIA template is used only when isNewPrompt is false and there is no file
			// content. noOfFieldsPerForm fills the single %d: with 8, the text reads "Generate the
			// tables each with 8 columns". The following two %s take the description and the
			// use-case text, in that order.
			prompt = String.format("For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables.Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n\nApp Description:\n\"\"\"\n%s\n\"\"\"\n\nUse Cases:\n\"\"\"\n%s\n\"\"\"\n\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\nDesired Output:\n\"\"\"\nSchema: <Schema name>;\n<Table Link Name>[Table Display Name]{\n<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n\"\"\"\n\n\nExample Output:\n\"\"\"\nSchema: employee_management;\nemployee_profile[Employee Profile]{\nname[Name](person_name),\nemail[Email](email),\naddress[Address](address),\nphone_number[Phone Number](phone_number),\ndate_of_birth[Date Of Birth](date),\nemployee_id[Employee Id](number),\ngender[Gender](picklist[male,female,other]),\ndepartment[Department](picklist[HR,finance,IT,marketing]),\ndesignation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance[Attendance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\ndate[Date](date),\ntime_in[Time In](time),\ntime_out[Time Out](time, Yes)\n}\nperformance[Performance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\nevaluation_date[Evaluation Date](date),\nperformance_score[Performance Score](number),\nfeedback[Feedback](large_text)\n}\n\"\"\"\nDo not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10. \n", noOfFieldsPerForm, appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
		}
		else {
			// The default template covers every remaining case, including a null llmType and ZIA
			// with isNewPrompt set. The language goes inside quotes, so passing "French" asks for
			// display names in French. Link names stay in English.
			prompt = String.format("<Context>\n" 
				+ "Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases. \n" 
		        + "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
		        + "</Context>\n\n"
		        + "<rules>\n"
		        + "1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.\n"
		        + "2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.\n"
		        + "3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n"
		        + "4. Generate at least 8 to 12 columns in each table EXCLUDING audit fields (or) tracking fields such as id, created_at, updated_at, created_by, updated_by, etc\n"
		        + "5. DO NOT generate columns with sensitive fields like passwords, CVV, SSN, tokens, etc\n"
		        + "</rules>\n\n"
		        + "<app_description>\n%s\n</app_description>\n\n"
		        + "<use_cases>\n%s\n</use_cases>\n\n"
		        + "<column_datatype>\n"
		        + "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
		        + "</column_datatype>\n\n"
		        + "<output_format>\n"
		        + "Schema: <Schema name>;\n"
		        + "<Table Link Name>[Table Display Name]{\n"
		        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
		        + "}\n"
		        + "</output_format>\n\n"
		        + "<example>\n"
		        + "Schema: employee_management;\n"
		        + "employee_profile[Employee Profile]{\n"
		        + "name[Name](person_name),\n"
		        + "email[Email](email),\n"
		        + "address[Address](address),\n"
		        + "phone_number[Phone Number](phone_number),\n"
		        + "date_of_birth[Date Of Birth](date),\n"
		        + "employee_id[Employee Id](number),\n"
		        + "gender[Gender](picklist[male,female,other]),\n"
		        + "department[Department](picklist[HR,finance,IT,marketing]),\n"
		        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
		        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
		        + "}\n"
		        + "attendance[Attendance]{\n"
		        + "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n"
		        + "date[Date](date),\n"
		        + "time_in[Time In](time),\n"
		        + "time_out[Time Out](time, Yes)\n"
		        + "}\n"
		        + "performance[Performance]{\n"
		        + "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n"
		        + "evaluation_date[Evaluation Date](date),\n"
		        + "performance_score[Performance Score](number),\n"
		        + "feedback[Feedback](large_text)\n"
		        + "}\n"
		        + "</example>\n\n"
		        + "###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. The link names should remain in English for technical purposes.\n"
		        + "OUTPUT only the schema without any explanation.", appDescription, UseCase.getUseCasesString(useCases), langauge);
			// When services is non-empty, this replaces the prompt built just above. So the
			// language-only template is used only when no services are given. Its inputs are
			// templateContent, which may be empty, and the predefined tables built from
			// integrationMeta and services. The language string fills the last %s.
			if (services != null && !services.isEmpty()) {
				prompt = String.format("Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n\n"
						+ "# Inputs:\n"
						+ "%s"
			            + "- Predefined Tables: \n"
			            + "%s\n\n"
						+ "**Schema Design**:\n"
			            + "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"
			            + "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"
			            + "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"
			            + "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"
			            + "\tAny platform-managed metadata (e.g., record owner, last updated time)\n\n"
			            + "**Platform Integration:**\n"
			            + "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"
			            + "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n\n"
			            + "**Logical Coverage:**\n"
			            + "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"
			            + "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n\n"
			            + "# Column Requirements:\n"
			            + "\t1. Define 5-10 columns per table\n\t2. Base field: `<column_name>(<type>)` (e.g., full_name)\n"
			            + "\t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`\n"
			            + "\t4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
			            + "\t5. Do NOT redefine predefined table fields\n"
			            + "\t6. ** Never include **:\n"
			            + "\t\t- System fields: id, createdBy, updatedAt, etc\n"
			            + "\t\t- Sensitive datas: passwords, CVV, SSN, tokens\n"
			            + "# Table Requirements:\n"
			            + "\t1. Use snake_case only for new table names\n"
			            + "\t2. Predefined tables are already generated based on provided descriptions and use cases. \n"
			            + "\t3. USE Predefined tables only for lookup relations. Do NOT include these tables in the output, either verbatim or reformatted\n\n"
			            + "# Connection Rules:\n"
			            + "\t- All tables (new/predefined) can reference each other\n"
			            + "\t- New tables MUST CONNECT to predefined tables via lookups where applicable\n"
			            + "\t- DO NOT leave any table dangling.\n\t- Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier\n"
			            + "\t- Use exact values for refer with predefined tables\n"
			            + "\t- Cardinality must match use case requirements\n\n"
			            + "# Output Requirements:\n\t- DO NOT use Markdown or any formatting like **bold**, bullet points, or headers.\t- Output EXACTLY in this format\n"
			            + "Schema: <Schema name>;\n"
			            + "<Table Link Name>[Table Display Name]{\n"
			            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
			            + "}\n"
			            + "\t- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup\n"
			            + "# Examples:\n"
			            + "Schema: claim_management_system;\n"
			            + "claims[Claims]{\n"
			            + "claim_id[Claim ID](autonumber),\n"
			            + "client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),\n"
			            + "policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),\n"
			            + "claim_amount[Claim Amount](currency),\n"
			            + "claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n"
			            + "claim_date[Claim Date](date),\n"
			            + "documents[Documents](large_text),\n"
			            + "payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),\n"
			            + "eligibility_status[Eligibility Status](boolean)\n"
			            + "}\n\n"
			            + "task_management[Task Management]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "task_description[Task Description](text),\n"
			            + "assigned_to[Assigned To](text),\n"
			            + "due_date[Due Date](date),\n"
			            + "task_status[Task Status](picklist[Not Started,In Progress,Completed]),\n"
			            + "priority[Priority](picklist[Low,Medium,High])\n"
			            + "}\n\n"
			            + "claim_status_tracking[Claim Status Tracking]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "status_update[Status Update](large_text),\n"
			            + "update_date[Update Date](datetime),\n"
			            + "updated_by[Updated By](text)\n"
			            + "}\n\n"
			            + "audit_logging[Audit Logging]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "action_taken[Action Taken](text),\n"
			            + "action_date[Action Date](datetime),\n"
			            + "performed_by[Performed By](text)\n"
			            + "}\n\n"
			            + "customers[Customers]{\n"
			            + "avatax_exemption_number[Avatax Exemption Number](text),\n"
			            + "avatax_use_code[Avatax Use Code](text),\n"
			            + "billing_address_attention[Billing Address Attention](text),\n"
			            + "billing_address_city[Billing Address City](text),\n"
			            + "billing_address_country[Billing Address Country](text),\n"
			            + "billing_address_fax_number[Billing Address Fax Number](text),\n"
			            + "billing_address_phone[Billing Address Phone](text),\n"
			            + "billing_address_state[Billing Address State](text),\n"
			            + "billing_address_street1[Billing Address Street 1](text),\n"
			            + "billing_address_street2[Billing Address Street 2](text),\n"
			            + "billing_address_zip_code[Billing Address Zip Code](text),\n"
			            + "company_name[Company Name](text),\n"
			            + "country_code[Country Code](text),\n"
			            + "created_time[Created Time](datetime),\n"
			            + "credit_limit[Credit Limit](decimal),\n"
			            + "customer_display_name[Customer Display Name](text),\n"
			            + "exchange_rate[Exchange Rate](decimal),\n"
			            + "facebook[Facebook](text),\n"
			            + "gst_number[GST Number](text),\n"
			            + "last_modified_time[Last Modified Time](datetime),\n"
			            + "legal_name[Legal Name](text),\n"
			            + "opening_balance_amount[Opening Balance Amount](decimal),\n"
			            + "outstanding_receivable_amount[Outstanding Receivable Amount](decimal),\n"
			            + "owner_id[Owner ID](text),\n"
			            + "pan[PAN](text),\n"
			            + "remarks[Remarks](large_text),\n"
			            + "shipping_address_attention[Shipping Address Attention](text),\n"
			            + "shipping_address_city[Shipping Address City](text),\n"
			            + "shipping_address_country[Shipping Address Country](text),\n"
			            + "shipping_address_fax_number[Shipping Address Fax Number](text),\n"
			            + "shipping_address_phone[Shipping Address Phone](text),\n"
			            + "shipping_address_state[Shipping Address State](text),\n"
			            + "shipping_address_street1[Shipping Address Street 1](text),\n"
			            + "shipping_address_street2[Shipping Address Street 2](text),\n"
			            + "shipping_address_zip_code[Shipping Address Zip Code](text),\n"
			            + "status[Status](text),\n"
			            + "tax_exemption_code[Tax Exemption Code](text),\n"
			            + "tax_percentage[Tax Percentage](text),\n"
			            + "tax_regime[Tax Regime](text),\n"
			            + "tax_registration_number[Tax Registration Number](text),\n"
			            + "twitter[Twitter](text),\n"
			            + "unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),\n"
			            + "vat_registration_number[VAT Registration Number](text),\n"
			            + "vat_treatment[VAT Treatment](text)\n"
			            + "}\n"
			            + "Answer concisely without any explanations and descriptions\n"
			            + "###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. The link names should remain in English for technical purposes.\n"
			            + "STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.", templateContent,constructIntegrationMetaInAppSchemaFormat(integrationMeta,services), langauge);
			}
		}
		// The model is chosen independently of the template. OPEN_AI always gets GPT-4.1. ZIA gets
		// the Qwen model only when isNewPrompt is true. ZIA without isNewPrompt, any other type,
		// or a null llmType leave the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		else if (LLMType.ZIA.equals(llmType) && isNewPrompt) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		// The whole prompt is logged at INFO, including any file content or description it holds.
		// java.util.logging fills the {0} placeholder from the single parameter.
		LOGGER.log(Level.INFO, "AppSchema Prompt: {0}", prompt);
		// The request carries exactly one message, in the USER role, holding the chosen prompt.
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}
	


    @Override
    public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, App appSchema, int noOfFieldsPerForm, JSONObject integrationMeta, LLMRequest llmRequest) throws Exception {
        Chat chat = new Chat(llmType);
        // No model is set here for other LLM types.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }

        // Placeholders in order are the description, the use cases as a string and the current
        // schema rendered by constructAppSchemaInCustomFormat.
        String prompt = String.format("""
                <Context>
                Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
                </Context>
                
                <rules>
                Ensure every table has a text-type identifier for lookups,
                For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
                Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.
                </rules>
                
                <app_description>
                %s
                </app_description>
                
                <updated_use_cases>
                %s
                </updated_use_cases>
                
                <app_schema>
                %s
                </app_schema>
                
                <column_datatype>
                boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                </column_datatype>
                
                <output_format>
                Schema: <Schema name>;
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
                </output_format>
                
                OUTPUT only the schema without any explanation.""", appDescription, UseCase.getUseCasesString(useCases), constructAppSchemaInCustomFormat(appSchema));

        // The integration variant replaces the base prompt only when meta is present and the
        // industry step returned at least one service. Otherwise the base prompt built above is
        // sent unchanged.
        if (integrationMeta != null && !integrationMeta.isEmpty()) {
            List<String> services = getIntegrationServices(appDescription, useCases, llmRequest, integrationMeta);
            if(!services.isEmpty()) {
                // Added before the user prompt at the end of the method, so the system message
                // comes first in the chat.
                chat.addMessage(Chat.ROLE.SYSTEM, getIntegAppGenerationFormSystemPrompt());
                // Unlike the base prompt, use cases are passed as JSON here. A fourth placeholder
                // takes the integration meta rendered for the chosen services.
                prompt = String.format("""
                                <Context>
                                Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
                                </Context>
                                
                                <Rules>
                                	1. The schema satisfies the provided use cases.
                                	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.
                                	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.
                                	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.
                                	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.
                                	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.
                                	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.
                                </rules>
                                
                                <app_description>
                                	%s
                                </app_description>
                                
                                <updated_use_cases>
                                %s
                                </updated_use_cases>
                                
                                <app_schema>
                                %s
                                </app_schema>
                                
                                <column_datatype>
                                boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]
                                </column_datatype>
                                
                                Important Notes:
                                	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.
                                	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:
                                		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.
                                		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.
                                		- Use integrated_service_lookup field type to reference integrated modules.
                                	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.
                                	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.
                                	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.
                                
                                <Integrated_services>
                                	Format:
                                		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
                                
                                	**Services List:**
                                		%s
                                </Integrated_services>
                                
                                <output_format>
                                	Schema: <Schema name>;
                                	<suggested Table Name>{
                                	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])
                                	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                	<other column name>(datatype)
                                	}
                                </output_format>
                                
                                Deliverables:
                                	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.
                                
                                """,
                        appDescription, UseCase.convertUseCasesToJSON(useCases), constructAppSchemaInCustomFormat(appSchema), constructIntegrationMetaInCustomFormat(integrationMeta, services));
            }
        }
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    List<String> getIntegrationServices(String appDescription, List<UseCase> useCases, LLMRequest llmRequest, JSONObject integrationmeta) throws Exception {
        List<String> services = new ArrayList<>();
        Chat chat = getIndustryInfoPrompt(appDescription, useCases, null, null, integrationmeta);
        // This is a separate model call made before the schema prompt is chosen, so every schema
        // request with integration meta makes one extra round trip.
        LLMResponse llmResponse = llmRequest.send(chat);
        // Fences are stripped because the reply is parsed as bare JSON below.
        String industryInfo = Util.removeTripleBackticks(llmResponse.getContent());

        try {
            JSONObject industryJson = new JSONObject(industryInfo);
            String industry = industryJson.optString("industry");
            LOGGER.log(Level.INFO, "Industry Info for : {0}", industry);
            // An industry of "NA", in any letter case, leaves the list empty, so the caller keeps
            // the plain schema prompt. A missing industry key gives an empty string, which is not
            // "NA", so both arrays are still read.
            if (!industry.equalsIgnoreCase("NA")) {
                // Missing arrays count as empty. Industry services come before cross-industry
                // ones, and duplicates are kept.
                for(Object service : industryJson.optJSONArray("services", new JSONArray())) {
                    services.add((String) service);
                }

                for(Object service : industryJson.optJSONArray("cross_industry_services", new JSONArray())) {
                    services.add((String) service);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the reply drops the entries already collected and falls
            // back to the full list from Util.getServices(). This includes a non-string entry in
            // either array, which raises ClassCastException. Errors from send are outside the try
            // and reach the caller.
            services = Util.getServices();
        }

        return services;
    }

    @Override
    public String getAppSchemaRatingPrompt(String appDescription, String useCases, String output) {
        return String.format("""
                Evaluate the given schema against the app description and use cases.
                Inputs:
                
                    App Description: %s
                    Use Cases: %s
                    Output Schema: %s
                
                Outputs:
                
                    Rating (out of 10):
                    Suggestions for Improvement:""", appDescription, useCases, output);
    }

    @Override
    public String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
        // Triple quotes are escaped so they do not close the text block. The \s keeps a trailing
        // space that text blocks would otherwise strip.
        return String.format("""
                        Provide Table details for the following Tables in the Desired Format Below.\s
                        
                        Desired Output Format:
                        \"\"\"
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        \"\"\"
                        
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Example Input:
                        \"\"\"
                        customer
                        \"\"\"
                        
                        Example Output:
                        \"\"\"
                        customer{
                        customer_id(number),
                        customer_name(person_name),
                        email(email),
                        phone_number(phone_number),
                        address(address),
                        date_of_birth(date,yes),
                        is_active(boolean),
                        date_added(date)
                        }
                        \"\"\"""",
                tableNamesInCSV);
    }

    @Override
    public String getSuggestedFormFieldsPrompt(App app, String formDescription) {
        // With no forms this yields an empty string, leaving the Existing Tables block blank.
        String existingTables = app.getFormNames().stream().collect(Collectors.joining(","));
        return String.format("""
                        For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed.\s
                        Provide 10 columns for the new Table.\s
                        
                        Schema Name:
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Table Description:
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Existing Tables:
                        \"\"\"
                        %s
                        \"\"\"
                        column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
                        
                        Desired Output:
                        \"\"\"
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        \"\"\"
                        
                        Example Output:
                        \"\"\"
                        employee_info[Employee Info]{
                        id[Id](number),
                        name[Name](person_name),
                        email[Email](email),
                        address[Address](address),
                        phone_number[Phone Number](phone_number),
                        date_of_birth[Date Of Birth](date),
                        gender[Gender](picklist[male,female,other]),
                        department[Department](lookup[department_name],No,department,many_to_one),
                        designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                        hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                        }
                        \"\"\"
                        Provide only the output table without any surrounding or explanation text strictly.""",
                Util.convertToSnakeCase(app.getAppName()), formDescription, existingTables);
    }

    @Override
    public Chat getRecommendFormFieldsPrompt(App app, String recommendFieldsFormName, List<String> notPreferredFields, int noOfFieldsToRecommend) {
        // The form name is used as given, with no snake-case conversion applied.
        String recFieldsFormNameInSnakeCase = recommendFieldsFormName;
        String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
        // Renders the snake-cased app name followed by all form names in parentheses, e.g. forms
        // orders and customers give <app_name>(orders,customers).
        String existingFormsInSchema = app.getFormNames().stream().collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));

        // The eight arguments match the placeholders in order: count, name, not-preferred list,
        // existing tables and current schema, then count, name and name again. A null
        // not-preferred list becomes an empty block.
        String recommendFieldsPrompt = String.format("""
                Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables.\s
                
                
                Not Preferred Columns:
                \"\"\"
                %s
                \"\"\"
                
                Existing Tables in the Schema:
                %s
                
                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
                
                
                Desired Output Format:
                \"\"\"
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
                \"\"\"
                
                %s
                
                Example Table:
                \"\"\"
                employee[Employee]{
                id[Id](number),
                name[Name](person_name),
                }
                \"\"\"
                
                Example Table after Additional Columns:
                \"\"\"
                employee_info[Employee Info]{
                id[Id](number),
                name[Name](person_name),
                email[Email](email),
                address[Address](address),
                phone_number[Phone Number](phone_number),
                date_of_birth[Date Of Birth](date),
                gender[Gender](picklist[male,female,other]),
                department[Department](lookup[department_name],No,department,many_to_one),
                designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                }
                \"\"\"
                
                Provide %d additional columns for the %s Table.
                Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s
                """,
                noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, recFieldsFormNameInSnakeCase);

        Chat chat = new Chat(llmType);
        // The system message repeats the naming instruction that closes the user prompt.
        chat.addMessage(Chat.ROLE.SYSTEM, String.format("Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ", recFieldsFormNameInSnakeCase));
        chat.addMessage(Chat.ROLE.USER, recommendFieldsPrompt);
        return chat;
    }

    /**
     * Renders one form as <form>[<display>]{, then one line per field and a closing brace, with
     * every line ending in a newline. Only field names are snake-cased; form and display names are
     * used as stored.
     */
    public static String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase) {
        Form form = app.getForm(formName);
        StringBuilder existingFieldsBuilder = new StringBuilder();
        existingFieldsBuilder.append(form.getFormName()).append("[").append(form.getDisplayName()).append("]").append("{").append("\n");
        for (Field field : form.getFields()) {
            Field.FieldType fieldType = field.getFieldType();
            boolean isPicklist = Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
            boolean isMandatory = field.getIsMandatory();
            boolean isLookup = Field.FieldType.LOOKUP.equals(fieldType);
            existingFieldsBuilder.append(Util.convertToSnakeCase(field.getFieldName()))
                    .append("[").append(field.getDisplayName()).append("]").append("(");
            if (isPicklist) {
                // A picklist without options prints nothing for its type. Its parentheses stay
                // empty unless a nullability flag follows.
                String pickListFieldInfo = field.getPickListOptions() != null ? (fieldType.getFieldTypeString().concat("[").concat(String.join(",", field.getPickListOptions())).concat("]")) : "";
                existingFieldsBuilder.append(pickListFieldInfo);
            } else if (isLookup) {
                existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString()).append("[").append(field.getReferenceInfo().getDisplayFieldName()).append("]");
            } else {
                existingFieldsBuilder.append(fieldType.getFieldTypeString());
            }

            // The flag after the type is nullability written as Yes or No, Yes meaning
            // optional. Mandatory non-lookup fields omit it, but lookups always carry it ahead of
            // the reference form and reference type, e.g. a mandatory lookup prints
            // (lookup[customer_name],No,customer,<reference type constant>).
            if (!isMandatory || isLookup) {
                existingFieldsBuilder.append(",").append(isMandatory ? "No" : "Yes");
            }
            if (isLookup) {
                existingFieldsBuilder.append(",")
                        .append(field.getReferenceInfo().getRefFormName()).append(",")
                        .append(field.getReferenceInfo().getReferenceType().name());
            }
            existingFieldsBuilder.append(")").append("\n");
        }
        existingFieldsBuilder.append("}").append("\n");
        return existingFieldsBuilder.toString();
    }

    @Override
    public Chat getSuggestedAppName(String appDescription) {
        return null;
    }

    @Override
    public Chat getSuggestedAppName(String appDescription, List<AppImage> images, String fileContent) {
        return null;
    }

    /**
     * Each form block already ends in a newline and the joiner adds another, so blocks are
     * separated by a blank line. No forms gives an empty string. The joiner itself is returned and
     * becomes text when String.format reads it.
     */
    static StringJoiner constructAppSchemaInCustomFormat(App app) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        for (String formName : app.getFormNames()) {
            stringJoiner.add(constructFormSchemaInCustomFormat(app, formName, formName));
        }
        return stringJoiner;
    }

    /**
     * Groups service display names under each category display name, e.g. two connectors A and B
     * in category X give {"X":["A","B"]}. A service listed under several categories appears under
     * each one. A connector or category without display_name throws JSONException.
     */
    static String constructServicesListForIndustryFilter(JSONObject integrationMeta) {
        JSONObject servicesJSON = new JSONObject();
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray categories = connector.optJSONArray("category", new JSONArray());
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                // JSONObject.append creates the array on the first name and adds to it after that,
                // so even a single service ends up in an array.
                servicesJSON.append(categoryName, serviceName);
            }
        }
        // One fixed category key is dropped from the result after grouping.
        servicesJSON.remove("Zoho");
        return servicesJSON.toString();
    }

    /**
     * Emits one line per connector with a category whose display name equals the industry exactly,
     * case included. Each line reads Service::linkA|linkB, with preferred modules before default
     * ones. No match gives an empty string.
     */
    static String constructModulesListForIndustryFilter(JSONObject integrationMeta, String industry) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            JSONArray categories = connector.optJSONArray("category", new JSONArray());
            boolean isIndustryMatched = false;
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                if(categoryName.equals(industry)) {
                    isIndustryMatched = true;
                    break;
                }
            }

            if(isIndustryMatched) {
                String serviceName = connector.getString("display_name");
                StringJoiner moduleJoiner = new StringJoiner("|");
                // Matched connectors must have preferred_set, or JSONException is thrown;
                // default_set is optional.
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                for (int j = 0; j < preferedSets.length(); j++)  {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);
                    moduleJoiner.add(preferedSet.getString("api_link_name"));
                }

                JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
                for (int j = 0; j < defaultSets.length(); j++)  {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);
                    moduleJoiner.add(defaultSet.getString("api_link_name"));
                }
                stringJoiner.add(serviceName + "::" + moduleJoiner);
            }
        }
        return stringJoiner.toString();
    }

    /**
     * Emits one line per module whose Service::api_link_name key is in services, as
     * Service::link{Field A,Field B}. Keys must match exactly, and a module listed in both sets
     * yields two lines.
     */
    public static String constructIntegrationMetaInAppSchemaFormat(JSONObject integrationMeta, Set<String> services) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray preferedSets = connector.getJSONArray("preferred_set");
            for (int j = 0; j < preferedSets.length(); j++)  {
                JSONObject prefferedSet = preferedSets.getJSONObject(j);
                // The value is unused, but the call throws when display_name is absent, so every
                // preferred set must carry it.
                prefferedSet.getString("display_name");
                String apiLinkName = prefferedSet.getString("api_link_name");
                if(services.contains(serviceName + "::" + apiLinkName)) {
                    // fields is read only for selected modules and must be present on them.
                    JSONArray fields = prefferedSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for(int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName + fieldJoiner);
                }
            }

            JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
            for (int j = 0; j < defaultSets.length(); j++)  {
                JSONObject defaultSet = defaultSets.getJSONObject(j);
                // The value is unused, but the call throws when display_name is absent, so every
                // default set must carry it.
                defaultSet.getString("display_name");
                String apiLinkName = defaultSet.getString("api_link_name");
                if(services.contains(serviceName + "::" + apiLinkName)) {
                    JSONArray fields = defaultSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for(int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName + fieldJoiner);
                }
            }
        }
        return stringJoiner.toString();
    }

/**
 * Builds the Chat request for each kind of prompt. Every Chat is created with llmType. Some
 * methods pin a provider-specific model or switch to VISION mode when images are attached.
 */

	/**
	 * Flattens the matched connectors of integrationMeta into one line per set, separated by
	 * newline plus two tabs. A missing "connector" array or no matching service yields an empty
	 * string.
	 */
	static String constructIntegrationMetaInCustomFormat(JSONObject integrationMeta, List<String> services) {

		StringJoiner stringJoiner = new StringJoiner("\n\t\t");

		JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
		for (int i = 0; i < connectorArray.length(); i++) {
			JSONObject connector = connectorArray.getJSONObject(i);
			String serviceName = connector.getString("display_name");
			// The match is an exact, case-sensitive comparison against the connector's
			// display_name. Connectors not named in services are skipped entirely. Listing a
			// service twice in services does not repeat its lines.
			if (services.contains(serviceName)) {
				// "preferred_set" is required on every matched connector, and getJSONArray throws
				// when it is absent. "default_set" and each set's "fields" may be absent and then
				// add nothing.
				JSONArray preferedSets = connector.getJSONArray("preferred_set");
				for (int j = 0; j < preferedSets.length(); j++) {
					JSONObject preferedSet = preferedSets.getJSONObject(j);
					StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
					JSONArray fields = preferedSet.optJSONArray("fields", new JSONArray());
					for (int k = 0; k < fields.length(); k++) {
						JSONObject field = fields.getJSONObject(k);
						fieldJoiner.add(field.getString("display_name"));
					}
					// Each matched set becomes one line of the form
					// Service::api_link_name(Field,Field). For example, a connector "Mail" with
					// api_link_name "send" and fields "To" and "Subject" gives
					// "Mail::send(To,Subject)". A set with no fields still ends in "()".
					stringJoiner.add(connector.getString("display_name") + "::" + preferedSet.get("api_link_name") + fieldJoiner);
				}
				// Default sets are appended after all preferred sets of the same connector, so
				// preferred entries always come first for each service.
				JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
				for (int j = 0; j < defaultSets.length(); j++) {
					JSONObject defaultSet = defaultSets.getJSONObject(j);
					StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
					JSONArray fields = defaultSet.optJSONArray("fields", new JSONArray());
					for (int k = 0; k < fields.length(); k++) {
						JSONObject field = fields.getJSONObject(k);
						fieldJoiner.add(field.getString("display_name"));
					}
					stringJoiner.add(connector.getString("display_name") + "::" + defaultSet.get("api_link_name") + fieldJoiner);
				}
			}
		}

		// With a single entry the result has no separator. With none it is the empty string, not
		// null.
		return stringJoiner.toString();

	}

	@Override
	public Chat getSummarizedAppDescriptionPrompt(String userPrompt, String useCases) {
		Chat chat = new Chat(llmType);
		// userPrompt and useCases are format arguments, so '%' inside them is taken literally.
		chat.addMessage(Chat.ROLE.USER, String.format("provide the brief description of the application described in the user query and its use cases in 10-15 words. Output only the description without any explanations.\n\nQuery: \n%s\nUse Cases:\n%s", userPrompt, useCases));
		return chat;
	}

	@Override
	public Chat getAISkillsPrompt(JSONArray messages, JSONArray tools, String context) {
		// messages, tools and context are passed straight to Chat. No prompt text or model is
		// added here.
		Chat chat = new Chat(llmType, messages, tools, context);
		return chat;
	}

	@Override
	public Chat getThoughtLogsPrompt(String description) {
		Chat chat = new Chat(llmType);

		// The whole literal is the format template with one %s for description. A literal '%'
		// added to the text must be doubled. Text inside description needs no escaping because it
		// is passed as an argument.
		String prompt = String.format("Generate a preparation steps for provided description based on available components. \n\nDescription:\n" + "%s\n\n" + "Available components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n" + "1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n" + "2. Follow this mandatory sequences:\n" + "   -  Resource identification (Locating/Identifying/Collecting)\n" + "   - Pre-modification verification (Verifying/Checking/Validating)\n" + "   - Change specification (Preparing/Planning/Configuring)\n" + "3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n" + "4. Never include: \n" + "   - User confirmation steps\n" + "   - Post-execution actions\n" + "   - Numbered lists outside JSON\n\n" + "// Examples for reference:\n" + "Input: \"Make Email mandatory in Employee Form\"\n" + "Output:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\n" + "Input: \"Add staff form with fields\"\n" + "Output: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]", description);
		// Logged at FINE, so the prompt appears only when this logger allows that level. {0} is a
		// MessageFormat placeholder filled with prompt.
		LOGGER.log(Level.FINE, "Thought logs prompt: {0}", prompt);
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

		return chat;
	}

	@Override
	public Chat getModifiedTextContentBasedOnUserPrompt(String prompt) throws Exception {
		Chat chat = new Chat(llmType);
		// The model is pinned per provider. Any other llmType leaves the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1_MINI.getModelName());
		} else if (LLMType.ANTHROPIC.equals(llmType)) {
			chat.setModel(LLMType.Model.CLAUDE_4_5_SONNET.getModelName());
		} else if (LLMType.GOOGLE.equals(llmType)) {
			chat.setModel(LLMType.Model.GEMINI_2_5_FLASH.getModelName());
		}
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}

	@Override
	public Chat getComponentsFromImage(AppImage image, String prompt) throws Exception {
		Chat chat = new Chat(llmType);
		// The model depends on the provider. Any other llmType leaves the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_5_1.getModelName());
		} else if (LLMType.ANTHROPIC.equals(llmType)) {
			chat.setModel(LLMType.Model.CLAUDE_4_5_SONNET.getModelName());
		} else if (LLMType.GOOGLE.equals(llmType)) {
			chat.setModel(LLMType.Model.GEMINI_2_5_PRO.getModelName());
		}
		// VISION mode is set only when an image is present. The image message is added before the
		// text prompt so the instruction follows the picture. Without an image, only the text
		// message is sent.
		if (image != null) {
			chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			chat.setQueryMode(QueryMode.VISION);
			chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		} else {
			chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		}
		return chat;
	}

	@Override
	public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images, String fileContent, String language) {
		Chat chat = new Chat(llmType);
		// This is the default for text-only requests. It is overridden below when images are
		// supplied.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Branch precedence is images, then fileContent, then neither. When images are present,
		// fileContent is ignored. language is used only in the last branch.
		if (images != null && !images.isEmpty()) {
			for (AppImage image : images) {
				// All images are added as separate messages before the instruction text, so the
				// text prompt is always the last message.
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// For OPEN_AI this replaces the model set above whenever images are attached. The
			// text-only branches keep the earlier choice.
			if (LLMType.OPEN_AI.equals(llmType)) {
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
			chat.setQueryMode(QueryMode.VISION);
			// appDescription fills the "Application Name" slot. The prompt is a String.format
			// template, so any literal '%' added to its text must be written as '%%'.
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\n" + "Analyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Title**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription, constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
		} else if (fileContent != null && !fileContent.isEmpty()) {
			// The Object[] fills the three %s slots in order: name, schema and file content.
			chat.addMessage(Chat.ROLE.USER, String.format("Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Title**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n" + "filecontent : %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", new Object[]{appDescription, constructAppSchemaInCustomFormat(app), fileContent}));
		} else {
			// The three %s slots take the name, the schema and the language, in that order. Only
			// this branch asks for output in a given language.
			chat.addMessage(Chat.ROLE.USER, String.format("Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Type**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Provide the (<type>,<description>) in the %s language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription, constructAppSchemaInCustomFormat(app), language));
		}
		return chat;
	}

	@Override
	public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles) {
		// Delegates with a null description, which always selects the first permission prompt.
		return getUserPermissionsPrompt(app, userProfiles, null);
	}

	@Override
	public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription) {
		Chat chat = new Chat(llmType);
		JSONObject jsonObject = new JSONObject();
		// Keys are profile names, so a later profile with the same name overwrites the earlier
		// description. org.json removes a key whose value is null, so a profile with a null
		// description is left out. An empty list gives "{}".
		for (UserProfile userProfile : userProfiles) {
			jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
		}
		// A null appDescription selects the first prompt, which fills the Application slot from
		// app.getAppName(). Otherwise appDescription fills that slot and the second, more
		// permissive prompt is used.
		if (appDescription == null) {
			chat.addMessage(Chat.ROLE.USER, String.format("Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +
					"Task:\n" +
					"1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n" +
					"2. Generate the permission sets for each user profile in the expected JSON format\n" +
					"Instructions:\n" +
					"Match Permissions with Responsibilities and Avoid Unnecessary Permissions\n" +
					"Each form in the application can have the following permissions:\n" +
					"1. create - able to access the form and make form submission. \n" +
					"2. view - permission to view the record entries made by self. \n" +
					"3. view_all - able to view all the records submitted by everyone in the form. \n" +
					"4. update - permission to update the record entries made by self. \n" +
					"5. update_all - able to update all the records submitted by everyone in the form. \n" +
					"6. delete - permission to delete all the record entries. \n" +
					"7. import - able to import records into the form\n" +
					"8. export - able to export all the records from the form. \n" +
					"9. no_access - no access to the form. \n" +
					"10. full_access - permission for full access to all the above permissions.\n\n" +
					"Application: %s" +
					"User Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\n" +
					"Expected output format:\n{ \n" +
					"    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
					"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
					"}\n\n" +
					"Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
		} else {
			// appDescription fills the Application slot here. Form names keep their case because
			// the prompt tells the model to reproduce them exactly.
			chat.addMessage(Chat.ROLE.USER, String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n" + "**Task:**\n" + "1. Analyze the role descriptions to determine relevant responsibilities.\n" + "2. Map permissions to forms based on form and tasks described in the roles.\n" + "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" + "**Instructions:**\n" + "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" + "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" + "3. Format the output strictly as JSON, adhering to the example format.\n" +  "4. Forms are case sensitive, retain its case and spelling\n\n" + "**Permissions:**\n" + "1. create - submit new entries via the form.\n" + "2. view - view records created by the user.\n" + "3. view_all - view all records created by all users.\n" + "4. update - edit records created by the user.\n" + "5. update_all - edit all records created by all users.\n" + "6. delete - delete all records.\n" + "7. import - bulk import records.\n" + "8. export - bulk export records.\n" + "9. no_access - no form access.\n" + "10. full_access - all permissions listed above.\n\n" + "**Inputs:**\n" + "Application: %s\n" + "User Profiles: %s\n" + "Forms: %s\n\n" + "**Output Format Example:**\n" + "{ \n" + "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" + "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" + "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" + "}\n\n" + "Output only the JSON in the specified format, without comments or explanations.", appDescription, jsonObject, String.join(", ", app.getFormNames())));
		}
		// This runs after the message is added and applies to both branches. Other providers keep
		// whatever model Chat picks by default, since none is set here for them.
		if (llmType == LLMType.ZIA) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		return chat;
	}

/**
 * Builds the Chat objects used to generate permission sets, rate two sets of results and describe
 * profiles. Each call returns a new Chat, and calls share no state except llmType.
 */

    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param isNewPrompt -> whether the newer prompt wording is used.
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPromptNew(App app, List<UserProfile> userProfiles, String appDescription, boolean isNewPrompt) {
        // Only OpenAI chats get an explicit model here. Other LLM types keep whatever model the
        // Chat has by default.
        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Profiles are keyed by name, so a repeated name keeps only the last description. org.json
        // drops a key whose value is null, throws on a null name, and need not keep the list
        // order. A null userProfiles list fails in the loop below.
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        if (isNewPrompt) {
            // String.format fills the three %s slots in order with the app name, the profile JSON
            // and the forms. Any literal percent sign added to this text must be written as %% or
            // formatting fails. The \s escapes keep trailing spaces that a text block would
            // otherwise strip.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        } else {
            // Used when isNewPrompt is false. This wording asks the model to avoid unnecessary
            // permissions, while the newer text asks it to be liberal. The rating prompt compares
            // permission sets described as coming from a new and an old prompt.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                Task:
                1. Based on the role descriptions, determine which permissions are appropriate for each user profile.
                2. Generate the permission sets for each user profile in the expected JSON format
                Instructions:
                Match Permissions with Responsibilities and Avoid Unnecessary Permissions
                Each form in the application can have the following permissions:
                1. create - able to access the form and make form submission.\s
                2. view - permission to view the record entries made by self.\s
                3. view_all - able to view all the records submitted by everyone in the form.\s
                4. update - permission to update the record entries made by self.\s
                5. update_all - able to update all the records submitted by everyone in the form.\s
                6. delete - permission to delete all the record entries.\s
                7. import - able to import records into the form
                8. export - able to export all the records from the form.\s
                9. no_access - no access to the form.\s
                10. full_access - permission for full access to all the above permissions.
                
                Application: %sUser Profiles JSON with description:
                %s
                
                Forms Available in the Application:
                [%s]
                
                Expected output format:
                {\s
                    "Admin" : {"students" : "full_access", "tutors" : "full_access", "appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutors" : "view_all,export", "appointments" : "view_all,modify_all,import,export"},\s
                }

                Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }

        // Nothing is sent from here. The caller receives a fresh Chat holding only the messages
        // added above.
        return chat;
    }
    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * <strong>Takes a list of AppImage as parameter; when images are given, they are sent along with the prompt to be analyzed.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param images -> the list of {@link AppImage}
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images) {

        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        
        // In this overload, images are attached without changing the model or the query mode, so
        // OpenAI chats stay on the mini model. The five-argument overload changes both when images
        // are present.
        if (images != null && !images.isEmpty()) {
            // Each image goes in as its own user message, ahead of the instruction text. The model
            // therefore receives every image before the text that asks it to analyze them.
            for (AppImage appImage : images) {
                chat.addMessage(Chat.ROLE.USER, appImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            // The forms are joined with a comma and a space, so an empty form list gives an empty
            // Forms line. A null form list makes String.join throw.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.
                    Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        } else {
            // Without images, the wording is identical to the newer text in
            // getUserPermissionsPromptNew. Editing one copy leaves the other unchanged.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                **Task:**
                1. Analyze the role descriptions to determine relevant responsibilities.
                2. Map permissions to forms based on form and tasks described in the roles.
                3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                **Instructions:**
                1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                3. Format the output strictly as JSON, adhering to the example format.
                4. Forms are case sensitive, retain its case and spelling

                **Permissions:**
                1. create - submit new entries via the form.
                2. view - view records created by the user.
                3. view_all - view all records created by all users.
                4. update - edit records created by the user.
                5. update_all - edit all records created by all users.
                6. delete - delete all records.
                7. import - bulk import records.
                8. export - bulk export records.
                9. no_access - no form access.
                10. full_access - all permissions listed above.

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                **Output Format Example:**
                {\s
                    "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                    "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                }

                Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        return chat;
    }
    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * <strong>Takes a list of AppImage as parameter; when images are given, they are sent along with the prompt to be analyzed.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param images -> the list of {@link AppImage}
     * @param fileContent -> the file content which is extracted.
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent) {
        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Profile JSON comes from getUserprofilesJSONObject here, not from the inline loop used by
        // the other methods.
        JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
        
        // Images take priority over file content: when at least one image is given, fileContent is
        // ignored even if it is non-null.
        if (images != null && !images.isEmpty()) {
            // Images are added one message per image and before the instructions, in the same
            // order as the list.
            for (AppImage img : images) {
                chat.addMessage(Chat.ROLE.USER, img.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            // This must run after the mini model is set at the top of the method, because it
            // replaces that choice with the full model for image input. Other LLM types keep the
            // Chat's default model.
            if (LLMType.OPEN_AI.equals(this.llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            // Only the image path sets VISION. The file-content and plain paths leave the query
            // mode at whatever a new Chat starts with.
            chat.setQueryMode(QueryMode.VISION);
            // The instruction text is added with an explicit TEXT type and comes after the images,
            // so it is the last message in the chat.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.
                    Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())), Chat.TYPE.TEXT);
        } else if (fileContent != null) {
            // This branch has four placeholders, and fileContent fills the last one. Because it is
            // passed as an argument, percent signs inside it are not read as format codes. An
            // empty string still selects this branch, since only null is checked. The smaller
            // indentation of this text block does not change the output, because the common
            // leading whitespace is removed.
            chat.addMessage(Chat.ROLE.USER, String.format("""
    Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

    **Task:**
    1. Analyze the role descriptions to determine relevant responsibilities.
    2. Map permissions to forms based on form and tasks described in the roles.
    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

    **Instructions:**
    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
    3. Format the output strictly as JSON, adhering to the example format.
    4. Forms are case sensitive, retain its case and spelling

    **Permissions:**
    1. create - submit new entries via the form.
    2. view - view records created by the user.
    3. view_all - view all records created by all users.
    4. update - edit records created by the user.
    5. update_all - edit all records created by all users.
    6. delete - delete all records.
    7. import - bulk import records.
    8. export - bulk export records.
    9. no_access - no form access.
    10. full_access - all permissions listed above.

    **Inputs:**
    Application: %s
    User Profiles: %s
    Forms: %s
    filecontent: %s

    **Output Format Example:**
    {\s
        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
    }

    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()),fileContent));
        } else {
            // Reached when there are no images and fileContent is null. The wording matches the
            // image-free branch of the four-argument overload.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                **Task:**
                1. Analyze the role descriptions to determine relevant responsibilities.
                2. Map permissions to forms based on form and tasks described in the roles.
                3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                **Instructions:**
                1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                3. Format the output strictly as JSON, adhering to the example format.
                4. Forms are case sensitive, retain its case and spelling

                **Permissions:**
                1. create - submit new entries via the form.
                2. view - view records created by the user.
                3. view_all - view all records created by all users.
                4. update - edit records created by the user.
                5. update_all - edit all records created by all users.
                6. delete - delete all records.
                7. import - bulk import records.
                8. export - bulk export records.
                9. no_access - no form access.
                10. full_access - all permissions listed above.

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                **Output Format Example:**
                {\s
                    "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                    "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                }

                Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        return chat;
    }

    /**<strong>Generates a new prompt that asks the LLM to rate the permission-sets generated by two different prompt</strong>
     * @param app The application
     * @param userProfiles The userprofiles
     * @param newPermissionSet the permission set generated from the new prompt
     * @param oldPermissionSet the permission set generated from the old prompt
     * @return The new prompt asking to rate the permission sets
     */
    @Override
    public Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) {
        // No model is set here, so the rating chat uses the Chat default even for OpenAI.
        Chat chat = new Chat(this.llmType);
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        // There are five placeholders: app name, profiles, forms, then the new and old permission
        // sets in that order. Swapping the last two arguments would swap the labels the model
        // rates. Both sets render through toString as compact JSON.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                Evaluation Task:
                Evaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:

                    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms
                    Identify which prompt performs better overall and explain why.
                    Suggest improvements for the better-performing prompt to further optimize its output.

                Evaluation Criteria:

                    Accuracy: Correctly assigns permissions based on role descriptions.
                    Relevance: Permissions match both explicit and implied responsibilities.
                    Consistency: Outputs align with the instructions and expected JSON format.
                    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.

                Output Format:

                {
                    "New_Prompt_Rating": <rating>,
                    "Old_Prompt_Rating": <rating>,
                    "Better_Prompt": "<New or Old>",
                    "Explanation": "<why the better prompt outperforms>",
                    "Improvements": "<specific enhancements to the better prompt>"
                }

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                New_Prompt Ouput:
                %s

                Old_Prompt Ouput:
                %s""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()), newPermissionSet, oldPermissionSet));
        return chat;
    }

    /**
     * <strong>Generates a prompt to get the description of the permission sets</strong>
     * @param app The application
     * @param permissionSets The permission sets generated for each user profile
     * @return The prompt for getting descriptions of the permission sets
     */
    @Override
    public Chat getUserProfilePermissionDescription(App app, List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
        Chat chat = new Chat(this.llmType);
        // Names are collected into a Set, so a profile that appears twice is listed once and the
        // order of names is not fixed. An empty list gives an empty User Profiles section.
        String userProfiles = String.join(", ", permissionSets.stream().map(up -> up.getLeft().getProfileName()).collect(Collectors.toSet()));
        // This permission list uses form_entry and modify_all where the generation prompts use
        // create and update_all. The per-form text from constructUserProfilePermissions goes under
        // the per-form heading.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.
                Provide it in the expected JSON output format below.\s

                User Profiles:
                %s

                Forms:
                %s

                User Profiles Permissions per form.\s
                %s

                Description of permissions per form in an application:

                no_access - no access to the form.\s
                form_entry - able to access the form and make form submission.\s
                view - permission to view the record entries made by self.\s
                update - permission to update the record entries made by self.\s
                delete - permission to delete the record entries made by self.\s
                view_all - able to view all the records submitted by every one in the form.\s
                modify_all - able to modify all the records submitted by every one in the form.\s
                import - able to import records into the form
                export - able to export all the records from the form.\s
                full_access - full access to all the above permissions.

                Expected Output Syntax:
                {"user_profile" : "user profile interactions with modules"}

                Expected Output Format:
                {
                    "Inventory Manager" : "Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products",
                    "Store Manager" : "View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product",\s
                    "Purchasing Agent" : "Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers"
                    "Sales Associate" : "Check product availability Process sales transactions Request restocking for low inventory items"
                }

                Provide only the output JSON without any surrounding text or explanation text.""", userProfiles, String.join(", ", app.getFormNames()), constructUserProfilePermissions(permissionSets)));
        return chat;
    }

/**
 * Builds chat prompts for AI agent suggestions, agent-to-module mapping, OCR
 * and translation, and converts user profile permissions to JSON.
 */
	
	/**
	 * Builds one user message asking for two agents for the app's top two user personas. The key
	 * names in the desired output template set the shape the model is asked to return. Renaming a
	 * key here changes the structure of the reply.
	 */
	@Override
	public Chat generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception {
		Chat chat = new Chat(llmType);
		// Only OPEN_AI gets a fixed model. Other types leave the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		
		// The app schema goes between the fixed guidance and the example. It is the only content
		// here that changes from one app to another.
		StringBuilder promptBuilder = new StringBuilder()
.append("You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n\n")

.append("For the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n\n")

.append("As a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n\n")

.append("What is an AI Agent?\n")
.append("An AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n\n")

.append("Key characteristics:\n")
.append("- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n")
.append("- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n")
.append("- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n\n")

.append("Unlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n\n")

.append("Each AI Agent must include:\n")
.append("- A meaningful name\n")
.append("- A set of tools (actions) relevant to the use case\n")
.append("- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n\n")

.append("Tools\n\n")
.append("Each agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n\n")
.append("Each tool must contain:\n")
.append("- `name`: The name of the tool  \n")
.append("- `description`: A brief explanation of what this tool does  \n\n")

.append("Instructions :\n")			
.append("Instructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n\n")	
				
.append("App Schema:\n")
.append(constructAppSchemaInCustomFormat(app))
.append("\nGenerate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n\n")
.append("Example:\n")
.append("App Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n\n")
.append("Example output:\n")
.append("{\n")
.append("{\n")
.append("    \"agents\": [\n")
.append("        {\n")
.append("            \"title\": \"Claim Review Assistant\",\n")
.append("            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n")
.append("            \"module\": \"Claims\",\n")
.append("            \"trigger_type\": \"custom_action\",\n")
.append("            \"trigger_name\": \"Review Claim\",\n")
.append("            \"tools\": [\n")
.append("                {\n")
.append("                    \"name\": \"Get Claim Details\",\n")
.append("                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n")
.append("                    \"action\": \"get_record\",\n")
.append("                    \"module_name\": \"Claims\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Get Claim Status History\",\n")
.append("                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n")
.append("                    \"action\": \"get_record\",\n")
.append("                    \"module\": \"Claim Status Tracking\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Update Claim Status\",\n")
.append("                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n")
.append("                    \"action\": \"update_record\",\n")
.append("                    \"module_name\": \"Claims\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Add Status Tracking Entry\",\n")
.append("                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n")
.append("                    \"action\": \"add_record\",\n")
.append("                    \"module_name\": \"Claim Status Tracking\"\n")
.append("                }\n")
.append("            ],\n")
.append("\t\t\t\"instructions\": [\n")
.append("                \"- For the given claim record, understand it's context and current status.\",\n")
.append("                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n")
.append("                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n")
.append("                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n")
.append("                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n")
.append("                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n")
.append("                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n")
.append("            ]\n")
.append("    ]\n")
.append("}\n")
				
				
.append("Desired Output JSON Format\n")	
.append("\"\"\"\n")		
.append("{\n")
.append("  \"agents\": [\n")
.append("    {\n")
.append("      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n")
					.append("\t\t\"description\": \"${Agent's Description}\",\n")
					.append("\t\t\"module\": \"${Agent's Module}\",\n")
					.append("\t\t\"trigger_type\": \"custom_action\",\n")
					.append("\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n")
.append("      \"tools\": [\n")
.append("        {\n")
.append("          \"name\": \"${Tool Name}\",\n")
.append(" \t\t\t\"description\": \"${Tool Description}\",\n")
.append("          \"action\": \"${add_record,get_record,update_record}\",\n")
.append("          \"module_name\": \"${module name}\"\n")
.append("        }\n")
.append("        // Add more tools as needed\n")
.append("      ],\n")
.append("      \"instructions\": [\n")
.append("        \"${Instruction 1}\",\n")
.append("        \"${Instruction 2}\",]\n")
.append("    }\n")
.append("    // Add second agent here\n")
.append("  ]\n")
.append("}\n")
.append("\"\"\"\n");
		
		// The whole prompt goes in as a single user message, with no system message.
		chat.addMessage(Chat.ROLE.USER, promptBuilder.toString());
			
		return chat;
	}
	
	/**
	 * Second pass: asks the model to rewrite each agent's module_name to one of the app's form
	 * names, chosen by relevance.
	 */
	@Override
	public Chat generateAISkills(App app, List<AISkillBean> aiSkills) throws Exception {
		Chat chat = new Chat(llmType);
		// Uses the same model as the suggestion prompt, so both passes run on one model for
		// OPEN_AI.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		
		// Form names are joined with a bare comma, so ["Claims", "Tasks"] becomes "Claims,Tasks".
		// An empty list leaves that line blank. The agents are inserted as the JSON array text
		// from AISkillBean.toJSONArray.
		StringBuilder promptBuilder = new StringBuilder()
		.append("We have Agentic workflows(repeatable tasks) that help end users.\n\n")
		.append("Your task is to map the agent's module_name to one of the given module names based on the relevancy.\n\n")
		.append("Current Modules:\n\n")
		.append(String.join(",", app.getFormNames())).append("\n")
		.append("Agents:\n\n")
		.append(AISkillBean.toJSONArray(aiSkills).toString()).append("\n")
		.append("Example output::\n")
		.append("{\n")
		.append("{\n")
		.append("    \"agents\": [\n")
		.append("        {\n")
		.append("            \"title\": \"Claim Review Assistant\",\n")
		.append("            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n")
		.append("            \"module\": \"Claims\",\n")
		.append("            \"trigger_type\": \"custom_action\",\n")
		.append("            \"trigger_name\": \"Review Claim\",\n")
		.append("            \"tools\": [\n")
		.append("                {\n")
		.append("                    \"name\": \"Get Claim Details\",\n")
		.append("                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n")
		.append("                    \"action\": \"get_record\",\n")
		.append("                    \"module_name\": \"Claims\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Get Claim Status History\",\n")
		.append("                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n")
		.append("                    \"action\": \"get_record\",\n")
		.append("                    \"module\": \"Claim Status Tracking\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Update Claim Status\",\n")
		.append("                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n")
		.append("                    \"action\": \"update_record\",\n")
		.append("                    \"module_name\": \"Claims\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Add Status Tracking Entry\",\n")
		.append("                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n")
		.append("                    \"action\": \"add_record\",\n")
		.append("                    \"module_name\": \"Claim Status Tracking\"\n")
		.append("                }\n")
		.append("            ],\n")
		.append("\t\t\t\"instructions\": [\n")
		.append("                \"- For the given claim record, understand it's context and current status.\",\n")
		.append("                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n")
		.append("                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n")
		.append("                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n")
		.append("                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n")
		.append("                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n")
		.append("                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n")
		.append("            ]\n")

		.append("    ]\n")
		.append("}\n")
		.append("Desired Output JSON Format\n")
		.append("\"\"\"\n")
		.append("{\n")
		.append("  \"agents\": [\n")
		.append("    {\n")
		.append("      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n")
		.append("\t\t\"description\": \"${Agent's Description}\",\n")
		.append("\t\t\"module\": \"${Agent's Module}\",\n")
		.append("\t\t\"trigger_type\": \"custom_action\",\n")
		.append("\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n")
		.append("      \"tools\": [\n")
		.append("        {\n")
		.append("          \"name\": \"${Tool Name}\",\n")
		.append(" \t\t\t\"description\": \"${Tool Description}\",\n")
		.append("          \"action\": \"${add_record,get_record,update_record}\",\n")
		.append("          \"module_name\": \"${module name}\"\n")
		.append("        }\n")
		.append("        // Add more tools as needed\n")
		.append("      ],\n")
		.append("      \"instructions\": [\n")
		.append("        \"${Instruction 1}\",\n")
		.append("        \"${Instruction 2}\",]\n")
		.append("    }\n")
		.append("    // Add second agent here\n")
		.append("  ]\n")
		.append("}\n")
		.append("\"\"\"\n");
		
		
		// The model sees only this one message, so the module list and the agents must both be
		// inside it.
		chat.addMessage(Chat.ROLE.USER, promptBuilder.toString());
			
		return chat;
	}

	/**
	 * Maps each profile name to an object of form name to permission string. JSONObject.put
	 * replaces an existing key, so two profiles with the same name keep only the last one, and so
	 * do two entries for the same form. An empty list gives {}.
	 */
	static JSONObject constructUserProfilePermissions(List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
		JSONObject appPermission = new JSONObject();
		for(Pair<UserProfile, List<Pair<String, PermissionSet>>> profilePermissionListPair: permissionSets) {
			JSONObject formPermissionJSON = new JSONObject();
			for(Pair<String, PermissionSet> formPermission: profilePermissionListPair.getRight()) {
				PermissionSet formPermissionSet = formPermission.getRight();
				formPermissionJSON.put(formPermission.getLeft(), PermissionSet.getPermissionString(formPermissionSet));
			}
			appPermission.put(profilePermissionListPair.getLeft().getProfileName(), formPermissionJSON);
		}
		return appPermission;
	}
	
	/**
	 * Maps each profile name to its description. Duplicate names keep the last description. In
	 * org.json, put with a null value removes the key, so a profile without a description does not
	 * appear in the result.
	 */
	static JSONObject getUserprofilesJSONObject(List<UserProfile> userProfiles) {
		JSONObject jsonObject = new JSONObject();
		for(UserProfile userProfile: userProfiles) {
			jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
		}
		return jsonObject;
	}

	// Vision mode is used when images are given; each image is added as a base64 user message.
	protected Chat getChatInstance(List<AppImage> images) {
		// Null and empty lists both count as no images and give a plain text chat.
		boolean isVisionApiMode = images != null && !images.isEmpty();
		Chat chat = new Chat(llmType, isVisionApiMode);
		if(isVisionApiMode) {
			// Images are added before any text, so an instruction the caller appends comes after
			// all the images in message order.
			for(AppImage image: images) {
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// GPT-4o is set only in vision mode, and only for OPEN_AI. A text-only chat gets no
			// override.
			if(LLMType.OPEN_AI.equals(llmType)) {
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
		}
		return chat;
	}

	@Override
	public Chat getOCRPrompt(List<AppImage> images) {
		// With no images this chat carries only the instruction, because getChatInstance adds
		// nothing else.
		Chat chat = this.getChatInstance(images);
		String prompt = "Analyze the following image and describe the main objects and scene depicted.";
		prompt = "Analyze the following image and describe the main objects and scene depicted.";
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}
	
	@Override
	public Chat getTranslationPrompt(Set<String> names, String language) {
		// This is the only prompt here whose override is tied to LLMType.ZIA. For OPEN_AI no model
		// is set.
		Chat chat = new Chat(llmType);
		if(LLMType.ZIA.equals(llmType)) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		// For the usual JDK sets, toString gives "[a, b]" in iteration order, so the order of
		// names in the prompt follows the set's ordering. For example, {"Claims", "Tasks"} with
		// language "French" starts the message with "[Claims, Tasks]", then a blank line, then
		// "Translate the above into the French language." A null set throws here.
		String namesInCustomFormat = names.toString();
		// The reply is requested as a list of one-key objects, each mapping a name to its
		// translation, with no extra text.
		chat.addMessage(Chat.ROLE.USER, String.format("%s\n\nTranslate the above into the %s language.\n\nDesired Output Format :\n[{\"<name>\" : \"<translated name>\"}, {\"<name> \": \"<translated name>\"},...]\n"
				+ "\nProvide only the output in the desired format without any explanation.", namesInCustomFormat, language), Chat.TYPE.TEXT);
		return chat;
	}

}
