/*
 * Tests how schema parsing and lookup repair behave. Text schemas in a
 * "TableName::name{field(type, ...)}" format are parsed by SchemaParser into an App or a single
 * Form. In the full-schema cases, App.removeInvalidFormReferences then runs, and the resulting
 * field types and lookup display fields are checked with JUnit Assert. The assertions look up
 * forms and fields by display names, so snake_case such as "handwriting_improvement" is expected
 * to appear as "Handwriting Improvement". main calls every check in sequence without a test
 * runner, so the first failed assertion throws AssertionError and skips all the checks after it.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.response_parser.SchemaParser;

import org.json.JSONObject;
import org.junit.Assert;

/**
 * Holds only static checks; each builds its own App, so no state is shared between them and their
 * order does not affect the results.
 */
public class LookupTest {

	/**
	 * Runs the full-schema cases first, then the create-form cases; nothing is caught, so a
	 * failure surfaces as an uncaught AssertionError from main.
	 */
	public static void main(String[] args) {

		//Cases with parsing full schema
		invalidFormInLookupReferenceTest();
		validFormInLookupReferenceTest();
		retainingIdFieldInParentFormTest();
		removingIdFieldInParentFormTest();
		invalidRefFieldInLookupTest();
		invalidRefFieldWithNoAlternativeInRefFormTest();
		nextNonLookupRefFieldTest();
		unableToFindNonLookupRefFieldTest();
		selfLookupRefFieldTest();
		selfLookupRefField2Test();
		selfLookupMultiRefFieldTest();
		nullLookupReferenceTest();


		// These cases, apart from the first, parse one form with parseFormSchema against an App
		// assembled by hand from empty forms, and never call removeInvalidFormReferences.
		createFormInvalidFormInLookupReferenceTest();
		createFormInvalidFieldInLookupReferenceTest();
		createFormInvalidFieldInLookupReferenceType2Test();
		createFormSelfLookupTest();


	}

	/**
	 * Checks a lookup in customer_communication that names two targets inside lookup[...] and
	 * gives no form name or relationship parts; after repair that field is expected to become
	 * TEXT.
	 */
	private static void nullLookupReferenceTest() {

		String appSchemaInCustomFormat = "Schema: return_exchange_management;\n" +
				"\n" +
				"TableName::return_request{\n" +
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
				"TableName::exchange_request{\n" +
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
				"TableName::customer_communication{\n" +
				"communication_id(autonumber),\n" +
				"customer_name(person_name),\n" +
				"customer_email(email),\n" +
				"customer_phone(phone_number),\n" +
				"request_id(lookup[return_request.request_id,exchange_request.request_id]),\n" +
				"message(large_text),\n" +
				"date(datetime)\n" +
				"}\n" +
				"\n" +
				"TableName::refund_request{\n" +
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
				"TableName::inventory{\n" +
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
				"TableName::return_inventory{\n" +
				"return_id(autonumber),\n" +
				"request_id(lookup[return_request.request_id],No, return_request, one_to_one),\n" +
				"item_id(lookup[inventory.item_id],No, inventory, one_to_one),\n" +
				"return_date(date),\n" +
				"return_quantity(number),\n" +
				"return_reason(large_text)\n" +
				"}\n" +
				"\n" +
				"TableName::exchange_inventory{\n" +
				"exchange_id(autonumber),\n" +
				"request_id(lookup[exchange_request.request_id],No, exchange_request, one_to_one),\n" +
				"item_id(lookup[inventory.item_id],No, inventory, one_to_one),\n" +
				"exchange_date(date),\n" +
				"exchange_quantity(number),\n" +
				"exchange_reason(large_text)\n" +
				"}";
		// Repair runs before serialization, so the round trip through toJSON and fromJSON makes
		// the assertion check the state that survives JSON rather than the in-memory objects.
		App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
		app.removeInvalidFormReferences();
		String appJSON = app.toJSON().toString();
		App newApp = App.fromJSON(new JSONObject(appJSON));
		// Forms are fetched by display name, so "customer_communication" and "request_id" are
		// addressed as "Customer Communication" and "Request Id".
		Assert.assertEquals(newApp.getForm("Customer Communication").getField("Request Id").getFieldType(), Field.FieldType.TEXT);

	}

	/**
	 * The lookup names form "users", which the schema never declares, so repair is expected to
	 * keep the field but turn it into a plain TEXT field.
	 */
	private static void invalidFormInLookupReferenceTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"user_id(lookup[id],No, users, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		// The field must survive repair; only its type changes, so data captured by an
		// unresolvable lookup still has a place.
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("User Id"));
		Assert.assertEquals("FieldType should be Single Line", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("User Id").getFieldType());

	}

	/**
	 * Control case for invalidFormInLookupReferenceTest: the lookup targets
	 * cursive_writing_lessons, which exists and has an id field, so the field should stay a
	 * LOOKUP.
	 */
	private static void validFormInLookupReferenceTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[id],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());

	}

	/**
	 * lookup[id] displays the referenced form's id, so after repair Cursive Writing Lessons is
	 * expected to still have its Id field.
	 */
	private static void retainingIdFieldInParentFormTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[id],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Id"));

	}

	/**
	 * Same schema as retainingIdFieldInParentFormTest, except that the lookup displays
	 * lesson_title. In that case the test expects Id to be gone from Cursive Writing Lessons after
	 * repair.
	 */
	private static void removingIdFieldInParentFormTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_title],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertFalse("Field should not be available", app.getForm("Cursive Writing Lessons").hasField("Id"));

	}


	/**
	 * The display field lesson_name does not exist in cursive_writing_lessons, whose fields are
	 * id, lesson_title and lesson_description. The lookup is expected to stay and fall back to
	 * Lesson Title, so id is passed over when a replacement display field is picked.
	 */
	private static void invalidRefFieldInLookupTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
		// getReferenceInfo holds the chosen display field; its name is compared in display form,
		// so "lesson_title" becomes "Lesson Title".
		Assert.assertEquals("Lookup reference should be Lesson Title", "Lesson Title", app.getForm("Handwriting Improvement").getField("Lesson Id").getReferenceInfo().getDisplayFieldName());

	}

	/**
	 * The referenced form holds only id, and the display field lesson_name is missing. Because id
	 * is not used as a fallback, no replacement exists and the lookup is expected to become TEXT.
	 */
	private static void invalidRefFieldWithNoAlternativeInRefFormTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
		Assert.assertEquals("FieldType should be SingleLine filed (Text)", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());

	}

	/**
	 * In cursive_writing_lessons, the fields after id are lesson_title and lesson_title1, both
	 * lookups, then lesson_description. The expected fallback is Lesson Description, so lookup
	 * fields are skipped when a replacement display field is chosen.
	 */
	private static void nextNonLookupRefFieldTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),\n" +
				"lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n" +
				"\n" +
				"TableName::test_improvement{\n" +
				"id(number),\n" +
				"improvement_goal(text),\n" +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());
		// The walk to pick the fallback goes id (skipped), lesson_title (lookup, skipped),
		// lesson_title1 (lookup, skipped), then lesson_description, which is chosen.
		Assert.assertEquals("ref field name is not equal","Lesson Description",app.getForm("Handwriting Improvement").getField("Lesson Id").getReferenceInfo().getDisplayFieldName());

	}

	/**
	 * Like nextNonLookupRefFieldTest, but without lesson_description. Every non-id field of the
	 * referenced form is a lookup, so no fallback exists and Lesson Id is expected to become TEXT.
	 */
	private static void unableToFindNonLookupRefFieldTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(lookup[improvement_goal],No, test_improvement, many_to_one),\n" +
				"lesson_title1(lookup[improvement_goal],No, test_improvement, many_to_one),\n" +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n" +
				"\n" +
				"TableName::test_improvement{\n" +
				"id(number),\n" +
				"improvement_goal(text),\n" +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("Lesson Id"));
		Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("Lesson Id").getFieldType());

	}

	/**
	 * lesson_title looks up its own form cursive_writing_lessons, which has no improvement_goal
	 * field. Repair is expected to keep the field as TEXT.
	 */
	private static void selfLookupRefFieldTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(lookup[improvement_goal],No, cursive_writing_lessons, one_to_one),\n" +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n" +
				"\n" +
				"TableName::test_improvement{\n" +
				"id(number),\n" +
				"improvement_goal(text),\n" +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
		Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());

	}

	/**
	 * Here the self-lookup displays lesson_pages, which does exist in the same form, and the field
	 * is still expected to end as TEXT. The missing display field is therefore not the only reason
	 * a self-lookup is converted.
	 */
	private static void selfLookupRefField2Test() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_pages(number),\n" +
				"lesson_title(lookup[lesson_pages],No, cursive_writing_lessons, one_to_one),\n" +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n" +
				"\n" +
				"TableName::test_improvement{\n" +
				"id(number),\n" +
				"improvement_goal(text),\n" +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
		Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());

	}

	/**
	 * Two self-lookups on one form, one one_to_one and one many_to_one; both are expected to
	 * become TEXT, so the relationship kind does not change the outcome.
	 */
	private static void selfLookupMultiRefFieldTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(lookup[improvement_goal],No, cursive_writing_lessons, one_to_one),\n" +
				"lesson_title1(lookup[improvement_goal],No, cursive_writing_lessons, many_to_one),\n" +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"lesson_id(lookup[lesson_name],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n" +
				"\n" +
				"TableName::test_improvement{\n" +
				"id(number),\n" +
				"improvement_goal(text),\n" +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Cursive Writing Lessons").hasField("Lesson Title"));
		Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title").getFieldType());
		Assert.assertEquals("FieldType should be text", Field.FieldType.TEXT, app.getForm("Cursive Writing Lessons").getField("Lesson Title1").getFieldType());

	}




	/**
	 * Despite the create-form grouping, this parses a full schema and repairs it, with the same
	 * input and expectations as invalidFormInLookupReferenceTest.
	 */
	private static void createFormInvalidFormInLookupReferenceTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n"+
				"TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"user_id(lookup[id],No, users, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		App app = SchemaParser.parseAppSchema(appSchema);
		app.removeInvalidFormReferences();
		Assert.assertTrue("Field should be available", app.getForm("Handwriting Improvement").hasField("User Id"));
		Assert.assertEquals("FieldType should be Single Line", Field.FieldType.TEXT, app.getForm("Handwriting Improvement").getField("User Id").getFieldType());

	}

	/**
	 * Cursive Writing Lessons is added as an empty Form, and the lookup displays "test", a field
	 * that form lacks. Without removeInvalidFormReferences, the parsed field is expected to stay a
	 * LOOKUP.
	 */
	private static void createFormInvalidFieldInLookupReferenceTest() {

		String appSchema = "Schema: cursive_writing_tool;\n" +
				"TableName::cursive_writing_lessons{\n" +
				"id(number),\n" +
				"lesson_title(text),\n" +
				"lesson_description(large_text),\n"  +
				"}\n\n";
		String formSchema =            "TableName::handwriting_improvement{\n" +
				"id(number),\n" +
				"user_id(lookup[test],No, cursive_writing_lessons, many_to_one),\n" +
				"improvement_goal(text),\n"  +
				"improvement_plan(large_text),\n"  +
				"}\n";

		// The App must already contain the referenced form before parseFormSchema runs, because
		// the form schema is parsed against this App.
		App app = new App("Cursive Writing Tool");
		app.addForm(new Form("Cursive Writing Lessons"));
		Form form = SchemaParser.parseFormSchema(app, formSchema);
		Assert.assertTrue("Field should be available", form.hasField("User Id"));
		Assert.assertEquals("FieldType should be Single Line", Field.FieldType.LOOKUP, form.getField("User Id").getFieldType());

	}

	/**
	 * Six empty target forms are added under display names, and each lookup names its target in
	 * snake_case. The assertions expect multi-word names such as group_tutoring_session to resolve
	 * to "Group Tutoring Session" and stay LOOKUP.
	 */
	private static void createFormInvalidFieldInLookupReferenceType2Test() {

		// The schema ends with "}}" and puts ", No" on every field, so the parser is expected to
		// accept this variant of the format.
		String formSchema =            "TableName::tutoring_platform{\n" +
				"platform_id(autonumber, No),\n" +
				"student_id(lookup[student_id], No, student, many_to_one),\n" +
				"tutor_id(lookup[tutor_id], No, tutor, many_to_one),\n" +
				"appointment_id(lookup[appointment_id], No, appointment, many_to_one),\n" +
				"availability_id(lookup[availability_id], No, availability, many_to_one),\n" +
				"group_tutoring_session_id(lookup[group_tutoring_session_id], No, group_tutoring_session, many_to_one),\n" +
				"review_id(lookup[review_id], No, review, many_to_one),\n" +
				"platform_name(text, No),\n" +
				"platform_description(large_text, No),\n" +
				"platform_url(url, No)\n" +
				"}}\n";

		App app = new App("Tutor Me");
		app.addForm(new Form("Appointment"));
		app.addForm(new Form("Availability"));
		app.addForm(new Form("Group Tutoring Session"));
		app.addForm(new Form("Student"));
		app.addForm(new Form("Tutor"));
		app.addForm(new Form("Review"));
		Form form = SchemaParser.parseFormSchema(app, formSchema);
		// Only three of the six lookups are asserted; Student, Tutor and Review are also present,
		// but their results are not checked.
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Appointment Id").getFieldType());
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Availability Id").getFieldType());
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Group Tutoring Session Id").getFieldType());


	}

	/**
	 * tutor_id looks up tutoring_platform, the form being parsed, which is not among the six forms
	 * already in the App. Without a repair step, the field is expected to remain a LOOKUP, unlike
	 * the full-schema self-lookup cases that end as TEXT.
	 */
	private static void createFormSelfLookupTest() {

		String formSchema =            "TableName::tutoring_platform{\n" +
				"platform_id(autonumber, No),\n" +
				"tutor_id(lookup[platform_name], No, tutoring_platform, many_to_one),\n" +
				"platform_name(text, No),\n" +
				"platform_description(large_text, No),\n" +
				"platform_url(url, No)\n" +
				"}}\n";

		App app = new App("Tutor Me");
		app.addForm(new Form("Appointment"));
		app.addForm(new Form("Availability"));
		app.addForm(new Form("Group Tutoring Session"));
		app.addForm(new Form("Student"));
		app.addForm(new Form("Tutor"));
		app.addForm(new Form("Review"));
		// parseFormSchema returns the parsed Form; the test checks the field only on that returned
		// Form, not through app.getForm.
		Form form = SchemaParser.parseFormSchema(app, formSchema);
		Assert.assertEquals("FieldType should be Lookup", Field.FieldType.LOOKUP, form.getField("Tutor Id").getFieldType());

	}

}
