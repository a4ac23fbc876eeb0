package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

public class PromptProviderImpl implements PromptProvider {
    /**
     * This is read each time a prompt is built. It must be set before any prompt method is called,
     * because every Chat takes its value at construction.
     */
    public LLMType llmType;

    @Override
    public Chat getIntegrationModuleSuggestionsPrompt(String appDescription, App app, int noOfSuggestions) {
        // Only a single user message is added, so this Chat carries no system message.
        Chat chat = new Chat(llmType);

        // Requests above three are capped at three. Zero, negative and one all fall through to
        // "only one", so the prompt always asks for at least one suggestion.
        noOfSuggestions = Math.min(3, noOfSuggestions);
        String numberInWords = null;
        if (noOfSuggestions == 3) numberInWords = "three";
        else if (noOfSuggestions == 2) numberInWords = "two";
        else numberInWords = "only one";

        StringBuilder appModules = new StringBuilder();
        // Each form becomes one line, "FormName(field1,field2)", matching the "Name(fields)" shape
        // of the integrated-module list. For example, Orders with Item and Qty gives
        // "Orders(Item,Qty)". With no forms, the Application Tables section is left empty.
        for (Form form : app.getForms()) {
            String fieldNames = String.join(",", form.getFieldNames());
            appModules.append(form.getFormName()).append("(").append(fieldNames).append(")").append("\n");
        }

        // The placeholders are filled in this order: count word, app description, table list. A
        // trailing "\s" keeps a line's final space, which the text block would otherwise strip.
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

        // The caller receives a Chat holding the full prompt. Sending it and parsing the JSON
        // array reply are left to the caller.
        return chat;
    }

    /**
     * The form name is converted to snake case before the opening parenthesis, while field names
     * are kept as given. A form with no fields yields "<snake_name>()".
     */
    private static String getFormFieldsInParenthesis(Form form) {
        return form.getFieldNames().stream().collect(Collectors.joining(",", Util.convertToSnakeCase(form.getFormName()).concat("("), ")"));
    }

    /**
     * This builds a system message describing the app, plus a one-shot user message asking for CSV
     * rows. It covers only the fields the helper marks as AI-generated.
     */
    @Override
    public Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String appName, String appDescription) throws Exception {
        String formName = form.getFormName();
        // Only fields accepted by Util.isDataGeneratedByAI are listed. The result follows the
        // sample's "Name : (...)" shape, e.g. Student : ("Name"[...],"Grade"[...]). If no field
        // qualifies, the result is "Student : ()".
        String formInfo = form.getFields()
                .stream()
                .filter(field -> Util.isDataGeneratedByAI(field.getFieldType()))
                .map(PromptProviderImpl::getFieldNameWithDatatype)
                .collect(Collectors.joining(",", formName + " : (", ")"));

        Chat chat = new Chat(llmType);

        // The date is read once, when the prompt is built, in the system default time zone. The
        // month abbreviation in "dd-MMM-yyyy" follows the default locale. The same pattern is used
        // as the DATE option below, so the reference date and the requested column format agree.
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");

        // A null or empty description selects the shorter system message, which names only the
        // app.
        if (appDescription != null && !appDescription.isEmpty()) {
            // The row count 5 also appears twice in the user message. All three must stay equal,
            // or the model gets conflicting instructions.
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.
                    Application Name: %sApplication Description: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.""", 5, appName, appDescription, currentDate.format(formatter)));
        } else {
            chat.addMessage(Chat.ROLE.SYSTEM, String.format("""
                    Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema.\s
                    Ensure that the provided synthetic data is aligned with today's date, which is %s.""", 5, appName, currentDate.format(formatter)));
        }

        // The Student input/output pair is a worked example. Its column annotations use the same
        // "[TYPE{options}]" notation and date/time patterns as getFieldNameWithDatatype. Changing
        // either one without the other weakens the example. The placeholders are filled as: count,
        // form name, count, field list.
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

                Output:""", 5, formName, 5, formInfo));

        return chat;
    }

    // Describes a field as "Display Name"[COLUMN_TYPE{options}], the options being picklist values or a date/time pattern.
    protected static String getFieldNameWithDatatype(Field field) {
        Field.FieldType fieldType = field.getFieldType();
        boolean hasFieldOptions;
        String fieldOptions;
        // Picklist options are used only when the list is present. A picklist with null options
        // falls through to the final branch and gets no braces. An empty list produces "{}".
        if ((Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType))
                && field.getPickListOptions() != null) {
            hasFieldOptions = true;
            fieldOptions = String.join(",", field.getPickListOptions());
        } else if (Field.FieldType.DATE.equals(fieldType)) {
            hasFieldOptions = true;
            // These patterns must match the ones in the synthetic-data prompt's example and
            // reference date, so the returned values follow one format.
            fieldOptions = "dd-MMM-yyyy";
        } else if (Field.FieldType.DATE_TIME.equals(fieldType)) {
            hasFieldOptions = true;
            fieldOptions = "dd-MMM-yyyy HH:mm:ss";
        } else if (Field.FieldType.TIME.equals(fieldType)) {
            hasFieldOptions = true;
            fieldOptions= "HH:mm:ss";
        } else {
            fieldOptions = "";
            hasFieldOptions = false;
        }
        // Braces are added only when an option string was chosen. A plain field gives, for
        // example, "Notes"[TYPE] with no trailing "{}".
        fieldOptions = hasFieldOptions ? "{".concat(fieldOptions).concat("}") : "";
        // The column type is taken from the field type's database column enum name, not from
        // Field.FieldType itself. Two field types that map to the same column type therefore look
        // identical to the model.
        return "\"".concat(field.getDisplayName())
                .concat("\"")
                .concat("[")
                .concat(fieldType.getDBColumnType().name().concat(fieldOptions))
                .concat("]");
    }
}
