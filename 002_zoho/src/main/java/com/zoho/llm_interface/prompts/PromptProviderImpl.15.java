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

/**
 * Builds the Chat prompts sent to the model. Every Chat is created with the current llmType, so
 * that field should be set before any prompt method is called.
 */
public class PromptProviderImpl implements PromptProvider {
    public LLMType llmType;
 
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

}
