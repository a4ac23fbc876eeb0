/*
 * Checks how an App schema loads and how its cross-form lookups are repaired. Each check builds
 * its own App, either from the plain-text schema DSL through SchemaParser or from a JSON string
 * through App.fromJSON. It then calls removeInvalidFormReferences and asserts on a field type, on
 * lookup display field names, or on the set of missing tables. The program runs from main rather
 * than under a test runner, so a failed JUnit Assert throws AssertionError and ends the run before
 * any later check. No state is shared between checks, since each one creates its own App from a
 * literal string.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.response_parser.SchemaParser;

import org.json.JSONObject;
import org.junit.Assert;

/**
 * Holds only static check methods, and main decides which of them run and in what order.
 */
public class AppSchemaParseTest {

    /**
     * Runs every check in a fixed order. A failure throws out of main, so the checks listed after
     * the failing one never run. A new check is only exercised if a call to it is added here.
     */
    public static void main(String[] args) {
        // The only check that goes through the DSL parser and a JSON round trip. Every other check
        // loads JSON directly.
        parseAppSchemaDSL();

        // These checks feed JSON straight into App.fromJSON, which keeps the DSL parser out of
        // them. Any failure then points at loading or at reference repair, not at parsing.
        appSchemaRemoveMissingFormTest();
        appSchemaRemoveMissingFieldTest();
        appSchemaRemoveMissingFieldTest2();
        multiFieldsAcrossMultipleFormsTest();
        multiLookupInSameFormTest();
        singleValidLookupFieldTest();
        newTest();
    }

    /**
     * Parses a multi-form DSL schema, repairs references, serializes the App to JSON and loads it
     * back. It then checks the type of one lookup field in the reloaded copy. The assertion can
     * only pass if the parser turns snake_case names such as customer_communication and request_id
     * into the spaced, capitalized names used in the getForm and getField lookups.
     */
    private static void parseAppSchemaDSL()
    {
        // In the DSL, a "Schema: name;" header comes first. Each form follows as name{...} with
        // comma-separated name(type) fields. Picklist choices sit in square brackets, and lookups
        // list form.field targets in square brackets, sometimes followed by extra comma-separated
        // parts. customer_communication.request_id is the one lookup with two targets, and it is
        // the only field the assertion inspects. The single-target lookups in return_inventory and
        // exchange_inventory are parsed but not checked.
        String appSchemaInCustomFormat = "Schema: return_exchange_management;\n" +
                "\n" +
                "return_request{\n" +
                "request_id(autonumber),\n" +
                "customer_name(person_name),\n" +
                "customer_email(email),\n" +
                "customer_address(address),\n" +
                "customer_phone(phone_number),\n" +
                "order_number(text),\n" +
                "return_reason(large_text),\n" +
                "status(picklist[pending,approved,rejected]),\n" +
                "return_date(date),\n" +
                "refund_amount(currency)\n" +
                "}\n" +
                "\n" +
                "exchange_request{\n" +
                "request_id(autonumber),\n" +
                "customer_name(person_name),\n" +
                "customer_email(email),\n" +
                "customer_address(address),\n" +
                "customer_phone(phone_number),\n" +
                "order_number(text),\n" +
                "exchange_reason(large_text),\n" +
                "status(picklist[pending,approved,rejected]),\n" +
                "exchange_date(date),\n" +
                "exchange_item(text)\n" +
                "}\n" +
                "\n" +
                "customer_communication{\n" +
                "communication_id(autonumber),\n" +
                "customer_name(person_name),\n" +
                "customer_email(email),\n" +
                "customer_phone(phone_number),\n" +
                "request_id(lookup[return_request.request_id,exchange_request.request_id]),\n" +
                "message(large_text),\n" +
                "date(datetime)\n" +
                "}\n" +
                "\n" +
                "refund_request{\n" +
                "request_id(autonumber),\n" +
                "customer_name(person_name),\n" +
                "customer_email(email),\n" +
                "customer_address(address),\n" +
                "customer_phone(phone_number),\n" +
                "order_number(text),\n" +
                "refund_reason(large_text),\n" +
                "status(picklist[pending,approved,rejected]),\n" +
                "refund_date(date),\n" +
                "refund_amount(currency)\n" +
                "}\n" +
                "\n" +
                "inventory{\n" +
                "item_id(autonumber),\n" +
                "item_name(text),\n" +
                "item_description(large_text),\n" +
                "item_category(picklist[electronics,clothing,home_appliances,books,beauty]),\n" +
                "item_quantity(number),\n" +
                "item_price(currency),\n" +
                "item_location(address),\n" +
                "item_status(picklist[available,out_of_stock,returned,exchanged])\n" +
                "}\n" +
                "\n" +
                "return_inventory{\n" +
                "return_id(autonumber),\n" +
                "request_id(lookup[return_request.request_id],No, return_request, one_to_one),\n" +
                "item_id(lookup[inventory.item_id],No, inventory, one_to_one),\n" +
                "return_date(date),\n" +
                "return_quantity(number),\n" +
                "return_reason(large_text)\n" +
                "}\n" +
                "\n" +
                "exchange_inventory{\n" +
                "exchange_id(autonumber),\n" +
                "request_id(lookup[exchange_request.request_id],No, exchange_request, one_to_one),\n" +
                "item_id(lookup[inventory.item_id],No, inventory, one_to_one),\n" +
                "exchange_date(date),\n" +
                "exchange_quantity(number),\n" +
                "exchange_reason(large_text)\n" +
                "}";
        // Builds the App from the DSL text. Nothing has been repaired at this point, so references
        // are as written in the schema.
        App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
        // Repair has to happen before serialization, because the JSON produced on the next line is
        // what gets reloaded. Reordering these calls would make the assertion test unrepaired
        // data.
        app.removeInvalidFormReferences();
        // Serializing with toJSON and parsing the result with fromJSON makes the assertion cover
        // the JSON form of the repaired field as well as the in-memory one.
        String appJSON = app.toJSON().toString();
        // The assertion reads from this reloaded copy, never from the original app object.
        App newApp = App.fromJSON(new JSONObject(appJSON));
        // Expects the two-target lookup to come back as a plain TEXT field after repair and
        // reload, rather than as a lookup.
        Assert.assertEquals(newApp.getForm("Customer Communication").getField("Request Id").getFieldType(), Field.FieldType.TEXT);
    }

    /**
     * Compares a lookup's display field before and after repair. This shows that fromJSON stores
     * the display name exactly as given and that only removeInvalidFormReferences changes it.
     */
    private static void newTest(){
        // Each field row is an array whose first two slots are the field name and a type string.
        // Lookup rows add the target form name in the fourth slot, a relation kind in the fifth,
        // and the display field name in the sixth. Picklist rows carry comma-separated choices in
        // the sixth slot. In this schema, every Project Id lookup targets Project with display
        // "Name", but Project has no field called Name; its first field is "Project Name". Task
        // Reminder.Task Id targets Task with display "Name", and Task does have a Name field.
        String appSchema = "{\"appName\":\"Project Management\",\"forms\":[{\"formName\":\"Timeline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Milestone\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Deadline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Task\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Priority\",\"picklist\",true,\"\",\"\",\"Low,Medium,High\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Task Reminder\",\"fields\":[[\"Task Id\",\"lookup\",true,\"Task\",\"ONE_TO_MANY\",\"Name\"],[\"Reminder Date\",\"date\",true,\"\",\"\"],[\"Reminder Time\",\"time\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Project\",\"fields\":[[\"Project Name\",\"text\",true,\"\",\"\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        // Taken before repair, so it reflects the raw loaded data.
        ReferenceInfo referenceInfoOld = app.getForm("Task").getField("Project Id").getReferenceInfo();
        // Confirms loading alone does not rewrite the display name. The value "Name" is the sixth
        // slot of Task's Project Id row.
        Assert.assertEquals("Name", referenceInfoOld.getDisplayFieldName());
        // Repair runs in place on the same App, so the lookup is read again from the form on the
        // next line.
        app.removeInvalidFormReferences();
        ReferenceInfo referenceInfo1 = app.getForm("Task").getField("Project Id").getReferenceInfo();
        // Trace: Task.Project Id points at Project with display "Name". Project's fields are
        // Project Name, Start Date, End Date and so on, with no Name among them. The expected
        // replacement is "Project Name", which is the first field listed in Project.
        Assert.assertEquals("Project Name", referenceInfo1.getDisplayFieldName());
    }

    /**
     * Covers display names that are form names rather than field names. Rubric Id shows "Rubrics"
     * and Essay Id shows "Essays", and neither form has a field by that name, so both are expected
     * to be replaced.
     */
    public static void appSchemaRemoveMissingFieldTest() {
        // Essays.Rubric Id targets Rubrics with a false third slot, ONE_TO_ONE, and display
        // "Rubrics". Essay Scores.Essay Id and Plagiarism Scores.Essay Id both target Essays with
        // display "Essays". Only the first Essay Id lookup is asserted. In every case the expected
        // replacement is the first field of the target form: Rubric Name for Rubrics and Title for
        // Essays.
        String appSchema = "{\"appName\":\"Essay Scoring Plagiarism Detection\",\"forms\":[{\"formName\":\"Essays\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Content\",\"large_text\",true,\"\",\"\"],[\"Word Count\",\"number\",true,\"\",\"\"],[\"Author\",\"person_name\",true,\"\",\"\"],[\"Submission Date\",\"date\",true,\"\",\"\"],[\"Score\",\"number\",true,\"\",\"\"],[\"Plagiarism Score\",\"number\",true,\"\",\"\"],[\"Feedback\",\"large_text\",true,\"\",\"\"],[\"Rubric Id\",\"lookup\",false,\"Rubrics\",\"ONE_TO_ONE\",\"Rubrics\"]]},{\"formName\":\"Rubrics\",\"fields\":[[\"Rubric Name\",\"text\",true,\"\",\"\"],[\"Criteria1\",\"text\",true,\"\",\"\"],[\"Criteria2\",\"text\",true,\"\",\"\"],[\"Criteria3\",\"text\",true,\"\",\"\"],[\"Criteria4\",\"text\",true,\"\",\"\"],[\"Criteria5\",\"text\",true,\"\",\"\"],[\"Criteria6\",\"text\",true,\"\",\"\"],[\"Criteria7\",\"text\",true,\"\",\"\"],[\"Criteria8\",\"text\",true,\"\",\"\"]]},{\"formName\":\"Plagiarism Database\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Content\",\"large_text\",true,\"\",\"\"],[\"Word Count\",\"number\",true,\"\",\"\"],[\"Author\",\"person_name\",true,\"\",\"\"],[\"Submission Date\",\"date\",true,\"\",\"\"]]},{\"formName\":\"Users\",\"fields\":[[\"Username\",\"text\",true,\"\",\"\"],[\"Password\",\"text\",true,\"\",\"\"],[\"Email\",\"email\",true,\"\",\"\"],[\"Role\",\"picklist\",true,\"\",\"\",\"Admin,User\"],[\"Registration Date\",\"date\",true,\"\",\"\"]]},{\"formName\":\"Essay Scores\",\"fields\":[[\"Essay Id\",\"lookup\",true,\"Essays\",\"ONE_TO_MANY\",\"Essays\"],[\"Feedback\",\"large_text\",true,\"\",\"\"]]},{\"formName\":\"Plagiarism Scores\",\"fields\":[[\"Essay Id\",\"lookup\",true,\"Essays\",\"ONE_TO_MANY\",\"Essays\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        // Repairs every form at once. Both lookups read below come from different source forms but
        // are fixed by this single call.
        app.removeInvalidFormReferences();
        ReferenceInfo referenceInfo1 = app.getForm("Essays").getField("Rubric Id").getReferenceInfo();
        ReferenceInfo referenceInfo2 = app.getForm("Essay Scores").getField("Essay Id").getReferenceInfo();
        // "Rubrics" is not a field of the Rubrics form, so it is expected to become Rubrics' first
        // field, "Rubric Name".
        Assert.assertEquals("Rubric Name", referenceInfo1.getDisplayFieldName());
        // "Essays" is not a field of the Essays form, so it is expected to become "Title", which
        // is listed first there.
        Assert.assertEquals("Title", referenceInfo2.getDisplayFieldName());
    }

    /**
     * Shows that a display name is judged against the target form, not the form that holds the
     * lookup. Child has its own Name field, yet Child.Parent Id with display "Name" is still
     * expected to change, because Parent has no Name field.
     */
    public static void appSchemaRemoveMissingFieldTest2() {
        // Child.Parent Id targets Parent with display "Name", and Parent's first field is "Parent
        // Name". The Attendance, Grades, Progress, Homework and Behavior forms all look up Child
        // with display "Name", which does exist in Child, so those lookups need no repair and are
        // not asserted.
        String appSchema = "{\"appName\":\"Parent Tracking\",\"forms\":[{\"formName\":\"Child\",\"fields\":[[\"Name\",\"person_name\",true,\"\",\"\"],[\"Date Of Birth\",\"date\",true,\"\",\"\"],[\"Gender\",\"picklist\",true,\"\",\"\",\"Male,Female,Other\"],[\"Grade\",\"picklist\",true,\"\",\"\",\"Pre-school,Kindergarten,1stgrade,2ndgrade,3rdgrade,4thgrade,5thgrade,6thgrade,7thgrade,8thgrade,9thgrade,10thgrade,11thgrade,12thgrade\"],[\"School\",\"text\",true,\"\",\"\"],[\"Parent Id\",\"lookup\",true,\"Parent\",\"ONE_TO_MANY\",\"Name\"]]},{\"formName\":\"Attendance\",\"fields\":[[\"Child Id\",\"lookup\",true,\"Child\",\"ONE_TO_MANY\",\"Name\"],[\"Date\",\"date\",true,\"\",\"\"],[\"Time In\",\"time\",true,\"\",\"\"],[\"Time Out\",\"time\",false,\"\",\"\"]]},{\"formName\":\"Grades\",\"fields\":[[\"Child Id\",\"lookup\",true,\"Child\",\"ONE_TO_MANY\",\"Name\"],[\"Subject\",\"text\",true,\"\",\"\"],[\"Grade\",\"number\",true,\"\",\"\"],[\"Teacher\",\"text\",true,\"\",\"\"]]},{\"formName\":\"Progress\",\"fields\":[[\"Child Id\",\"lookup\",true,\"Child\",\"ONE_TO_MANY\",\"Name\"],[\"Subject\",\"text\",true,\"\",\"\"],[\"Progress\",\"text\",true,\"\",\"\"],[\"Teacher\",\"text\",true,\"\",\"\"]]},{\"formName\":\"Homework\",\"fields\":[[\"Child Id\",\"lookup\",true,\"Child\",\"ONE_TO_MANY\",\"Name\"],[\"Subject\",\"text\",true,\"\",\"\"],[\"Assignment\",\"text\",true,\"\",\"\"],[\"Completion Status\",\"picklist\",true,\"\",\"\",\"Completed,Incomplete\"]]},{\"formName\":\"Behavior\",\"fields\":[[\"Child Id\",\"lookup\",true,\"Child\",\"ONE_TO_MANY\",\"Name\"],[\"Date\",\"date\",true,\"\",\"\"],[\"Behavior\",\"text\",true,\"\",\"\"],[\"Disciplinary Record\",\"text\",true,\"\",\"\"]]},{\"formName\":\"Parent\",\"fields\":[[\"Parent Name\",\"person_name\",true,\"\",\"\"],[\"Email\",\"email\",true,\"\",\"\"],[\"Phone Number\",\"phone_number\",true,\"\",\"\"],[\"Address\",\"address\",true,\"\",\"\"],[\"Date Of Birth\",\"date\",false,\"\",\"\"],[\"Is Active\",\"boolean\",true,\"\",\"\"],[\"Date Added\",\"date\",true,\"\",\"\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        app.removeInvalidFormReferences();
        ReferenceInfo referenceInfo1 = app.getForm("Child").getField("Parent Id").getReferenceInfo();
        // Expected repair: Parent lacks "Name", so the display becomes Parent's first field,
        // "Parent Name".
        Assert.assertEquals("Parent Name", referenceInfo1.getDisplayFieldName());
    }

    /**
     * Checks that repairing one lookup does not disturb another lookup in the same form. Task
     * holds both Project Id and Milestone Id, and only one of them is invalid.
     */
    public static void multiLookupInSameFormTest() {
        // Task.Project Id targets Project with display "Name", which Project lacks. Task.Milestone
        // Id has a false third slot and targets Milestone with display "Name", which Milestone has
        // as its second field. Reminder.Task Id targets Task with display "Name", which Task has.
        String appSchema = "{\"appName\":\"Project Management\",\"forms\":[{\"formName\":\"Timeline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Milestone\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Deadline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Task\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Milestone Id\",\"lookup\",false,\"Milestone\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Reminder\",\"fields\":[[\"Task Id\",\"lookup\",true,\"Task\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Time\",\"time\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Project\",\"fields\":[[\"Project Name\",\"text\",true,\"\",\"\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        app.removeInvalidFormReferences();
        ReferenceInfo referenceInfo4 = app.getForm("Task").getField("Project Id").getReferenceInfo();
        ReferenceInfo referenceInfoSecondLookupValidCheck = app.getForm("Task").getField("Milestone Id").getReferenceInfo();

        // The invalid lookup is rewritten to Project's first field.
        Assert.assertEquals("Project Name", referenceInfo4.getDisplayFieldName());
        // The valid lookup in the same form must keep "Name". A repair that changed every lookup
        // in a form, or copied the first repair's result onto the next lookup, would fail here.
        Assert.assertEquals("Name", referenceInfoSecondLookupValidCheck.getDisplayFieldName());
    }

    /**
     * Uses the same schema as the multi-lookup check but only asserts a lookup that was valid from
     * the start. Repair must leave a display name alone when the target form really has that
     * field.
     */
    public static void singleValidLookupFieldTest() {
        String appSchema = "{\"appName\":\"Project Management\",\"forms\":[{\"formName\":\"Timeline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Milestone\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Deadline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Task\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Milestone Id\",\"lookup\",false,\"Milestone\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Reminder\",\"fields\":[[\"Task Id\",\"lookup\",true,\"Task\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Time\",\"time\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Project\",\"fields\":[[\"Project Name\",\"text\",true,\"\",\"\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        // Repair still runs over the whole app, including the invalid Project Id lookups, before
        // the untouched lookup is read.
        app.removeInvalidFormReferences();
        ReferenceInfo referenceInfoValidCase = app.getForm("Reminder").getField("Task Id").getReferenceInfo();
        // Reminder.Task Id targets Task, which contains a field named "Name". The display name is
        // therefore expected to remain "Name", unchanged by repair.
        Assert.assertEquals("Name", referenceInfoValidCase.getDisplayFieldName());
    }

    /**
     * Combines the earlier cases in one App. Four forms hold the same invalid lookup to Project,
     * and two lookups are valid. All six are asserted after a single repair call.
     */
    public static void multiFieldsAcrossMultipleFormsTest() {
        String appSchema = "{\"appName\":\"Project Management\",\"forms\":[{\"formName\":\"Timeline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Milestone\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Deadline\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Task\",\"fields\":[[\"Project Id\",\"lookup\",true,\"Project\",\"ONE_TO_MANY\",\"Name\"],[\"Milestone Id\",\"lookup\",false,\"Milestone\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Assigned To\",\"person_name\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Reminder\",\"fields\":[[\"Task Id\",\"lookup\",true,\"Task\",\"ONE_TO_MANY\",\"Name\"],[\"Name\",\"text\",true,\"\",\"\"],[\"Due Date\",\"date\",true,\"\",\"\"],[\"Time\",\"time\",true,\"\",\"\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]},{\"formName\":\"Project\",\"fields\":[[\"Project Name\",\"text\",true,\"\",\"\"],[\"Start Date\",\"date\",true,\"\",\"\"],[\"End Date\",\"date\",true,\"\",\"\"],[\"Status\",\"picklist\",true,\"\",\"\",\"Planned,In Progress,Completed\"],[\"Description\",\"large_text\",true,\"\",\"\"],[\"Created By\",\"person_name\",true,\"\",\"\"],[\"Created Date\",\"datetime\",true,\"\",\"\"],[\"Last Updated By\",\"person_name\",true,\"\",\"\"],[\"Last Updated Date\",\"datetime\",true,\"\",\"\"]]}]}";
        App app = App.fromJSON(new JSONObject(appSchema));
        // One call is expected to fix every invalid lookup in every form, not just the first one
        // it finds.
        app.removeInvalidFormReferences();
        // Timeline, Milestone, Deadline and Task each carry an identical Project Id lookup with
        // display "Name". The next four reads check that all of them are repaired.
        ReferenceInfo referenceInfo1 = app.getForm("Timeline").getField("Project Id").getReferenceInfo();
        ReferenceInfo referenceInfo2 = app.getForm("Milestone").getField("Project Id").getReferenceInfo();
        ReferenceInfo referenceInfo3 = app.getForm("Deadline").getField("Project Id").getReferenceInfo();
        ReferenceInfo referenceInfo4 = app.getForm("Task").getField("Project Id").getReferenceInfo();
        ReferenceInfo referenceInfoSecondLookupValidCheck = app.getForm("Task").getField("Milestone Id").getReferenceInfo();
        ReferenceInfo referenceInfoValidCase = app.getForm("Reminder").getField("Task Id").getReferenceInfo();

        // Each Project Id lookup is expected to become "Project Name", the first field of Project,
        // whichever form holds it.
        Assert.assertEquals("Project Name", referenceInfo1.getDisplayFieldName());
        Assert.assertEquals("Project Name", referenceInfo2.getDisplayFieldName());
        Assert.assertEquals("Project Name", referenceInfo3.getDisplayFieldName());
        Assert.assertEquals("Project Name", referenceInfo4.getDisplayFieldName());
        // Milestone has a Name field, so this lookup keeps its display name even though the
        // Project Id lookup beside it in Task was rewritten.
        Assert.assertEquals("Name", referenceInfoSecondLookupValidCheck.getDisplayFieldName());
        // Task has a Name field, so Reminder's lookup is also left as "Name".
        Assert.assertEquals("Name", referenceInfoValidCase.getDisplayFieldName());
    }

    /**
     * Covers lookups whose target form does not exist at all. getMissingTables must report
     * something after loading and nothing after repair. The test does not assert what the affected
     * fields become.
     */
    public static void appSchemaRemoveMissingFormTest() {
        // Every lookup in this schema is a User Id that targets form "User" with display "User
        // Name". The six forms are Tax Liability, Tax Planning, Tax Deduction, Tax Filing
        // Assistance, Tax Refund Estimation and Customer, so no form named User exists.
        String appStr = "{\"appName\":\"Tax Management\",\"forms\":[{\"formName\":\"Tax Liability\",\"fields\":[[\"User Id\",\"lookup\",true,\"User\",\"ONE_TO_MANY\",\"User Name\"],[\"Tax Year\",\"date\",true,\"\",\"\"],[\"Tax Amount\",\"currency\",true,\"\",\"\"],[\"Tax Status\",\"picklist\",true,\"\",\"\",\"Paid,Unpaid,Partially Paid\"],[\"Tax Type\",\"picklist\",true,\"\",\"\",\"Income Tax,Property Tax,Goods And Services Tax\"]]},{\"formName\":\"Tax Planning\",\"fields\":[[\"User Id\",\"lookup\",true,\"User\",\"ONE_TO_MANY\",\"User Name\"],[\"Tax Year\",\"date\",true,\"\",\"\"],[\"Estimated Income\",\"currency\",true,\"\",\"\"],[\"Estimated Expenses\",\"currency\",true,\"\",\"\"],[\"Tax Deductions\",\"currency\",true,\"\",\"\"],[\"Tax Payment Due Date\",\"date\",true,\"\",\"\"],[\"Tax Payment Status\",\"picklist\",true,\"\",\"\",\"Paid,Unpaid,Partially Paid\"],[\"Tax Payment Amount\",\"currency\",true,\"\",\"\"]]},{\"formName\":\"Tax Deduction\",\"fields\":[[\"User Id\",\"lookup\",true,\"User\",\"ONE_TO_MANY\",\"User Name\"],[\"Income\",\"currency\",true,\"\",\"\"],[\"Expenses\",\"currency\",true,\"\",\"\"],[\"Deduction Amount\",\"currency\",true,\"\",\"\"],[\"Deduction Type\",\"picklist\",true,\"\",\"\",\"Education,Medical,Home Loan,Retirement\"]]},{\"formName\":\"Tax Filing Assistance\",\"fields\":[[\"User Id\",\"lookup\",true,\"User\",\"ONE_TO_MANY\",\"User Name\"],[\"Tax Year\",\"date\",true,\"\",\"\"],[\"Filing Status\",\"picklist\",true,\"\",\"\",\"Not Started,In Progress,Submitted,Accepted\"],[\"Filing Deadline\",\"date\",true,\"\",\"\"],[\"Filing Errors\",\"large_text\",true,\"\",\"\"],[\"Filing Assistance Notes\",\"notes\",true,\"\",\"\"],[\"Filing Assistance Status\",\"picklist\",true,\"\",\"\",\"Completed,In Progress,Not Started\"]]},{\"formName\":\"Tax Refund Estimation\",\"fields\":[[\"User Id\",\"lookup\",true,\"User\",\"ONE_TO_MANY\",\"User Name\"],[\"Tax Year\",\"date\",true,\"\",\"\"],[\"Income\",\"currency\",true,\"\",\"\"],[\"Deductions\",\"currency\",true,\"\",\"\"],[\"Tax Paid\",\"currency\",true,\"\",\"\"],[\"Refund Amount\",\"currency\",true,\"\",\"\"],[\"Refund Status\",\"picklist\",true,\"\",\"\",\"Requested,Processing,Approved,Rejected\"]]},{\"formName\":\"Customer\",\"fields\":[[\"Customer Name\",\"person_name\",true,\"\",\"\"],[\"Email\",\"email\",true,\"\",\"\"],[\"Phone Number\",\"phone_number\",true,\"\",\"\"],[\"Address\",\"address\",true,\"\",\"\"],[\"Date Of Birth\",\"date\",false,\"\",\"\"],[\"Is Active\",\"boolean\",true,\"\",\"\"],[\"Date Added\",\"date\",true,\"\",\"\"]]}]}";

        App app = App.fromJSON(new JSONObject(appStr));
        // Checking before repair proves the input really triggers the missing-form case. Without
        // it, the empty check after repair would pass even if nothing had been missing.
        Assert.assertFalse(app.getMissingTables().isEmpty());
        app.removeInvalidFormReferences();
        // After repair, no lookup may still name an absent form. The missing-table set must be
        // empty, which shows repair affects what getMissingTables reports.
        Assert.assertTrue(app.getMissingTables().isEmpty());

    }
}
