/*
 * Tests how lookup fields in a parsed schema are checked against the forms and fields they point
 * to. Each test writes a schema in the custom text format, passes it to SchemaParser, and asserts
 * on the field types and reference details of the resulting App or Form. The app-level tests call
 * removeInvalidFormReferences after parseAppSchema. They expect a lookup whose target form or
 * field cannot be resolved to become a plain text field, or to be pointed at another field. The
 * form-level tests instead parse a single form against an App that already holds named forms.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.response_parser.SchemaParser;

import org.json.JSONObject;
import org.junit.Assert;

/**
 * A plain class run through its main method, with no annotated test methods. Each JUnit Assert
 * call throws on failure, so the first failed check stops every test after it.
 */
public class LookupTest
{
    /**
     * Calls the checks one after another. Each test builds its own App from its own schema string
     * or constructor call.
     */
    public static void main(String[] args)
    {
        // This first group parses whole app schemas and relies on removeInvalidFormReferences to
        // repair the lookups.
        invalidFormInLookupReferenceTest();
        validFormInLookupReferenceTest();
        retainingIdFieldInParentFormTest();
        removingIdFieldInParentFormTest();
        invalidRefFieldInLookupTest();
        invalidRefFieldWithNoAlternativeInRefFormTest();
        nextNonLookupRefFieldTest();
        nextNonLookupRefFieldLargeTextTest();
        nextNonLookupRefFieldPickListTest();
        unableToFindNonLookupRefFieldTest();
        selfLookupRefFieldTest();
        selfLookupRefField2Test();
        selfLookupMultiRefFieldTest();
        nullLookupReferenceTest();

        //Create App Test
        createFormInvalidFormInLookupReferenceTest();
        // These two build the App by hand and parse a single form block with parseFormSchema,
        // matching its lookups against forms already added to that App.
        createFormInvalidFieldInLookupReferenceTest();
        createFormInvalidFieldInLookupReferenceType2Test();
        createFormSelfLookupTest();
    }

    /**
     * Covers a lookup with two references inside the brackets and no target form or relation after
     * them. After cleanup and a JSON round trip, the field is expected to be text.
     */
    private static void nullLookupReferenceTest() {
        // The tests fetch forms and fields by a spaced, capitalized version of these snake_case
        // names. For example, customer_communication is fetched as "Customer Communication" and
        // request_id as "Request Id".
        String appSchemaInCustomFormat = """
                Schema: return_exchange_management;

                return_request{
                request_id(autonumber),
                customer_name(person_name),
                customer_email(email),
                customer_address(address),
                customer_phone(phone_number),
                order_number(text),
                return_reason(large_text),
                status(picklist[pending,approved,rejected]),
                return_date(date),
                refund_amount(currency)
                }

                exchange_request{
                request_id(autonumber),
                customer_name(person_name),
                customer_email(email),
                customer_address(address),
                customer_phone(phone_number),
                order_number(text),
                exchange_reason(large_text),
                status(picklist[pending,approved,rejected]),
                exchange_date(date),
                exchange_item(text)
                }

                customer_communication{
                communication_id(autonumber),
                customer_name(person_name),
                customer_email(email),
                customer_phone(phone_number),
                request_id(lookup[return_request.request_id,exchange_request.request_id]),
                message(large_text),
                date(datetime)
                }

                refund_request{
                request_id(autonumber),
                customer_name(person_name),
                customer_email(email),
                customer_address(address),
                customer_phone(phone_number),
                order_number(text),
                refund_reason(large_text),
                status(picklist[pending,approved,rejected]),
                refund_date(date),
                refund_amount(currency)
                }

                inventory{
                item_id(autonumber),
                item_name(text),
                item_description(large_text),
                item_category(picklist[electronics,clothing,home_appliances,books,beauty]),
                item_quantity(number),
                item_price(currency),
                item_location(address),
                item_status(picklist[available,out_of_stock,returned,exchanged])
                }

                return_inventory{
                return_id(autonumber),
                request_id(lookup[return_request.request_id],No, return_request, one_to_one),
                item_id(lookup[inventory.item_id],No, inventory, one_to_one),
                return_date(date),
                return_quantity(number),
                return_reason(large_text)
                }

                exchange_inventory{
                exchange_id(autonumber),
                request_id(lookup[exchange_request.request_id],No, exchange_request, one_to_one),
                item_id(lookup[inventory.item_id],No, inventory, one_to_one),
                exchange_date(date),
                exchange_quantity(number),
                exchange_reason(large_text)
                }""";
        // Parsing alone builds the App; the lookup repair is the separate call that follows.
        App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
        {
            // Cleanup runs before serializing, so the round trip below carries whatever type the
            // cleanup settles on.
            app.removeInvalidFormReferences();
            String appJSON = app.toJSON().toString();
            // Rebuilding from the JSON string checks that the text type survives toJSON and
            // fromJSON, and not only that it was set in memory.
            App newApp = App.fromJSON(new JSONObject(appJSON));
            // Only the two-reference request_id of customer_communication is asserted. The
            // single-reference lookups in return_inventory and exchange_inventory point at forms
            // that the schema does define.
            Assert.assertEquals(newApp.getForm("Customer Communication").getField("Request Id").getFieldType(), Field.FieldType.TEXT);
        }
    }

    /**
     * The lookup targets a form named users that the schema never defines. The test expects the
     * field to remain but to be turned into a text field.
     */
    private static void invalidFormInLookupReferenceTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                user_id(lookup[id],No, users, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        // The assertions read this same App object after the call, so the repair works on it in
        // place.
        app.removeInvalidFormReferences();

        // Presence is checked under the converted name "User Id", and the type is checked
        // separately because keeping the name alone would not show the conversion.
        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("User Id"));
        Assert.assertEquals("FieldType should be Single Line", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("User Id").getFieldType());
    }

    /**
     * Same shape as the previous test, but here the lookup names cursive_writing_lessons, which
     * exists and has an id field matching lookup[id]. The field is therefore expected to stay a
     * lookup.
     */
    private static void validFormInLookupReferenceTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[id],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        // Both presence and type are asserted, since a field could survive and still have been
        // converted.
        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
    }

    /**
     * Same schema as validFormInLookupReferenceTest, but the assertion is on the target form. Its
     * Id field is expected to still be present when a lookup refers to it through lookup[id].
     */
    private static void retainingIdFieldInParentFormTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[id],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Id"));
    }

    /**
     * Differs from the previous test only in the bracketed reference, lesson_title instead of id.
     * With no lookup referring to the number id field, the test expects Id to be gone from Cursive
     * Writing Lessons after cleanup.
     */
    private static void removingIdFieldInParentFormTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_title],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertFalse("Field should not be available", app.getForm("Cursive Writing Lessons").hasField("Id"));
    }

    /**
     * lesson_name does not exist in Cursive Writing Lessons. The test expects the lookup to be
     * kept but pointed at another field of that form. In this form, id is a number, lesson_title
     * is text and lesson_description is large text, and the expected display field is Lesson
     * Title.
     */
    private static void invalidRefFieldInLookupTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
        // The expected value is the display name of the replacement field, not the name written in
        // the brackets of the schema.
        Assert.assertEquals("Lookup reference should be Lesson Title", "Lesson Title", app.getForm("Handwriting Improvement").getField("Lesson Id").getReferenceInfo().getDisplayFieldName());
    }

    /**
     * The target form has only a number id field, so no replacement for lesson_name is expected
     * and the lookup is expected to fall back to a text field.
     */
    private static void invalidRefFieldWithNoAlternativeInRefFormTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be SingleLine filed (Text)", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
    }

    /**
     * The replacement search is expected to pass over fields that are themselves lookups. Here id
     * is a number, lesson_title and lesson_title1 are lookups into test_improvement, and the only
     * text field, lesson_description, is the expected display field.
     */
    private static void nextNonLookupRefFieldTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_description(text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
        // Compared by display name, so "Lesson Description" is the converted form of
        // lesson_description.
        Assert.assertEquals("ref field name is not equal", "Lesson Description", app.getForm("Handwriting Improvement").getField("Lesson Id").getReferenceInfo().getDisplayFieldName());
    }

    /**
     * Same as the previous test except that lesson_description is large_text. With that type the
     * test expects no replacement, and a text field instead of a lookup.
     */
    private static void nextNonLookupRefFieldLargeTextTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be Lookup", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
    }

    /**
     * Picklist variant of the same case. A picklist lesson_description is likewise not taken as
     * the displayed field, so Lesson Id is expected to become text.
     */
    private static void nextNonLookupRefFieldPickListTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_description(picklist[pending,approved,rejected]),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be Lookup", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
    }

    /**
     * Cursive Writing Lessons here holds only a number id and two lookups, none of which these
     * tests accept as a display field, so Lesson Id is expected to become text.
     */
    private static void unableToFindNonLookupRefFieldTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),
                lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
        Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
    }

    /**
     * lesson_title points at its own form, cursive_writing_lessons, for a field improvement_goal
     * that this form lacks, and the test expects it to become text. The Lesson Id lookup in
     * handwriting_improvement is not asserted here.
     */
    private static void selfLookupRefFieldTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, cursive_writing_lessons, one_to_one),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
        Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());
    }

    /**
     * Another self lookup, but this time the referenced lesson_pages does exist in the same form
     * as a number field. The test still expects Lesson Title to become text.
     */
    private static void selfLookupRefField2Test()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_pages(number),
                lesson_title(lookup[lesson_pages],No, cursive_writing_lessons, one_to_one),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
        Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());
    }

    /**
     * Two self lookups with different relations, one_to_one and many_to_one. Both are expected to
     * become text, so in this case the relation does not change the outcome.
     */
    private static void selfLookupMultiRefFieldTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(lookup[improvement_goal],No, cursive_writing_lessons, one_to_one),
                lesson_title1(lookup[improvement_goal],No, cursive_writing_lessons, many_to_one),
                }
                
                handwriting_improvement{
                id(number),
                lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                
                test_improvement{
                id(number),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
        Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());
        Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title1").getFieldType());
    }

    /** Create App Test */
    private static void createFormInvalidFormInLookupReferenceTest()
    {
        // Same schema and expectations as invalidFormInLookupReferenceTest. It still goes through
        // parseAppSchema and removeInvalidFormReferences, not parseFormSchema.
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                handwriting_improvement{
                id(number),
                user_id(lookup[id],No, users, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        App app = SchemaParser.parseAppSchema(appSchema);
        app.removeInvalidFormReferences();

        Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("User Id"));
        Assert.assertEquals("FieldType should be Single Line", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("User Id").getFieldType());
    }

    /**
     * The App holds a Cursive Writing Lessons form built from its name alone, and the lookup asks
     * for a field named test. The test expects parseFormSchema to keep User Id as a lookup, with
     * no removeInvalidFormReferences call in this path.
     */
    private static void createFormInvalidFieldInLookupReferenceTest()
    {
        String appSchema = """
                Schema: cursive_writing_tool;
                cursive_writing_lessons{
                id(number),
                lesson_title(text),
                lesson_description(large_text),
                }
                
                """;
        // Only a single form block, without the Schema header line that the app-level strings
        // start with.
        String formSchema = """
                handwriting_improvement{
                id(number),
                user_id(lookup[test],No, cursive_writing_lessons, many_to_one),
                improvement_goal(text),
                improvement_plan(large_text),
                }
                """;

        // The form name given here is the spaced version that the lookup's cursive_writing_lessons
        // is expected to match.
        App app = new App("Cursive Writing Tool");
        app.addForm(new Form("Cursive Writing Lessons"));
        // Receives the App alongside the text. The returned Form is what the assertions read,
        // without fetching it back from the App.
        Form form = SchemaParser.parseFormSchema(app, formSchema);

        Assert.assertTrue("Field should be available", form.hasField("User Id"));
        Assert.assertEquals("FieldType should be Single Line", Field.FieldType.LOOKUP, form.getField("User Id").getFieldType());
    }


    /**
     * Six lookups point at forms that are added to the App beforehand under spaced names, for
     * example group_tutoring_session matching "Group Tutoring Session". The test checks that three
     * of them, Appointment Id, Availability Id and Group Tutoring Session Id, stay lookups.
     */
    private static void createFormInvalidFieldInLookupReferenceType2Test()
    {
        // Entries here carry an extra item after the type, such as autonumber, No. The lookups
        // also use spaces after their commas, unlike the app-level schemas.
        String formSchema = """
                tutoring_platform{
                platform_id(autonumber, No),
                student_id(lookup[student_id], No, student, many_to_one),
                tutor_id(lookup[tutor_id], No, tutor, many_to_one),
                appointment_id(lookup[appointment_id], No, appointment, many_to_one),
                availability_id(lookup[availability_id], No, availability, many_to_one),
                group_tutoring_session_id(lookup[group_tutoring_session_id], No, group_tutoring_session, many_to_one),
                review_id(lookup[review_id], No, review, many_to_one),
                platform_name(text, No),
                platform_description(large_text, No),
                platform_url(url, No)
                }}
                """;

        // Each form is created from its name only, while the lookups name fields such as
        // student_id inside them.
        App app = new App("Tutor Me");
        app.addForm(new Form("Appointment"));
        app.addForm(new Form("Availability"));
        app.addForm(new Form("Group Tutoring Session"));
        app.addForm(new Form("Student"));
        app.addForm(new Form("Tutor"));
        app.addForm(new Form("Review"));

        {
            Form form = SchemaParser.parseFormSchema(app, formSchema);

            // Each checked field is fetched by its converted name, for example appointment_id as
            // "Appointment Id".
            Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Appointment Id").getFieldType());
            Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Availability Id").getFieldType());
            Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Group Tutoring Session Id").getFieldType());
        }
    }

    /**
     * A self lookup through the form-level path: tutor_id points at tutoring_platform's own text
     * field platform_name. Unlike the app-level self-lookup tests, the field is expected to stay a
     * lookup.
     */
    private static void createFormSelfLookupTest()
    {
        String formSchema = """
                tutoring_platform{
                platform_id(autonumber, No),
                tutor_id(lookup[platform_name], No, tutoring_platform, many_to_one),
                platform_name(text, No),
                platform_description(large_text, No),
                platform_url(url, No)
                }}
                """;

        // None of the six forms added here is named Tutoring Platform, so the lookup's only
        // matching target is the form being parsed.
        App app = new App("Tutor Me");
        app.addForm(new Form("Appointment"));
        app.addForm(new Form("Availability"));
        app.addForm(new Form("Group Tutoring Session"));
        app.addForm(new Form("Student"));
        app.addForm(new Form("Tutor"));
        app.addForm(new Form("Review"));

        {
            Form form = SchemaParser.parseFormSchema(app, formSchema);
            // Only Tutor Id is checked. Its target is the form built from the schema string, not
            // any form added above.
            Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Tutor Id").getFieldType());
        }
    }
}
