/*
 * Parses schema text of the form "TableName::name{" followed by one "field(type[,flag])" line per
 * field, using SchemaParser.parseFormSchema with a null first argument, then checks the Form's
 * field names and count with JUnit Assert. The cases expect first_name and last_name person_name
 * lines to fold into one "Name" field wherever they appear, prefix and suffix lines to be
 * absorbed, and address part lines to fold into a single address field.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.logging.Logger;

import org.junit.Assert;

public class FormSchemaParseTest {
	
	private static final Logger LOGGER = Logger.getLogger(FormSchemaParseTest.class.getName());

	/**
	 * Assert failures throw AssertionError, so the first failing case stops main and the later
	 * cases do not run.
	 */
	public static void main(String[] args) {
		nameFieldCompositeTest();
		nameFieldCompositeOrderChangeTest();
		nameFieldCompositeOrderChangeType2Test();
		nameFieldPrefixSubfieldTest();
		nameFieldSuffixSubfieldTest();
		addrFieldSubfieldTest();
		addrFieldSubfieldType2Test();
	}
	
	public static void nameFieldCompositeTest() {
		String formSchema = "TableName::customer{\n" + 
				"customer_id(autonumber)\n" + 
				"first_name(person_name)\n" + 
				"last_name(person_name)\n" + 
				"email(email)\n" + 
				"address(address)\n" + 
				"phone_number(phone_number)\n" + 
				"date_of_birth(date,true)\n" + 
				"gender(picklist[Male,Female,Other],true)}";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		// Name must exist while neither part survives, in spaced or underscored spelling.
		Assert.assertTrue(form.hasField("Name"));
		Assert.assertFalse(form.hasField("First Name"));
		Assert.assertFalse(form.hasField("Last Name"));
		Assert.assertFalse(form.hasField("Last_Name"));
		Assert.assertFalse(form.hasField("First_Name"));
	}
	
	/**
	 * Same check with last_name placed before first_name.
	 */
	public static void nameFieldCompositeOrderChangeTest() {
		String formSchema = "TableName::customer{\n" + 
				"customer_id(autonumber)\n" + 
				"last_name(person_name)\n" + 
				"first_name(person_name)\n" + 
				"email(email)\n" + 
				"address(address)\n" + 
				"phone_number(phone_number)\n" + 
				"date_of_birth(date,true)\n" + 
				"gender(picklist[Male,Female,Other],true)}";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		Assert.assertTrue(form.hasField("Name"));
		Assert.assertFalse(form.hasField("First Name"));
		Assert.assertFalse(form.hasField("Last Name"));
		Assert.assertFalse(form.hasField("Last_Name"));
		Assert.assertFalse(form.hasField("First_Name"));
	}

	/**
	 * Same check with three other fields between first_name and last_name.
	 */
	public static void nameFieldCompositeOrderChangeType2Test() {
		String formSchema = "TableName::customer{\n" + 
				"customer_id(autonumber)\n" + 
				"first_name(person_name)\n" +
				"email(email)\n" + 
				"address(address)\n" + 
				"phone_number(phone_number)\n" + 
				"last_name(person_name)\n" +
				"date_of_birth(date,true)\n" + 
				"gender(picklist[Male,Female,Other],true)}";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		Assert.assertTrue(form.hasField("Name"));
		Assert.assertFalse(form.hasField("First Name"));
		Assert.assertFalse(form.hasField("Last Name"));
		Assert.assertFalse(form.hasField("Last_Name"));
		Assert.assertFalse(form.hasField("First_Name"));
	}

	public static void nameFieldPrefixSubfieldTest() {
		String formSchema = "TableName::customer{\n" + 
				"customer_id(autonumber)\n" + 
				"prefix(text)\n" + 
				"first_name(person_name)\n" + 
				"email(email)\n" + 
				"address(address)\n" + 
				"phone_number(phone_number)\n" + 
				"last_name(person_name)\n" + 
				"date_of_birth(date,true)\n" + 
				"gender(picklist[Male,Female,Other],true)}";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		Assert.assertTrue(form.hasField("Name"));
		Assert.assertFalse(form.hasField("Prefix"));
		// Nine schema lines must give six fields, so three lines do not become fields of their own
		// and Prefix is not one of them.
		Assert.assertEquals(6, form.getFields().size());
	}
	
	public static void nameFieldSuffixSubfieldTest() {
		String formSchema = "TableName::customer{\n" + 
				"customer_id(autonumber)\n" + 
				"prefix(text)\n" + 
				"suffix(number)\n" + 
				"first_name(person_name)\n" + 
				"email(email)\n" + 
				"address(address)\n" + 
				"phone_number(phone_number)\n" + 
				"last_name(person_name)\n" + 
				"date_of_birth(date,true)\n" + 
				"gender(picklist[Male,Female,Other],true)";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		Assert.assertTrue(form.hasField("Name"));
		Assert.assertFalse(form.hasField("Suffix"));
		// Ten schema lines must give six fields, so four lines do not become fields of their own,
		// the suffix line among them.
		Assert.assertEquals(6, form.getFields().size());
	}
	
	public static void addrFieldSubfieldTest() {
		String formSchema = "TableName::book_a_meeting_room{\n" +
				"meeting_room_location(address,true)\n" + 
				"address_line_2(text,true)\n" + 
				"address_line_1(text,true)\n" + 
				"state_/_province(text,true)\n" + 
				"city_/_district(text,true)\n" + 
				"country(picklist[SampleCountry1,SampleCountry2],true)\n" + 
				"postal_code(text,true)\n" + 
				"longitude(text,true)\n" + 
				"latitude(text,true)";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		Assert.assertTrue(form.hasField("Meeting Room Location"));
		Assert.assertFalse(form.hasField("Address line 2"));
		Assert.assertFalse(form.hasField("Address line 1"));
		// Nine lines must give one field, so every address part, country and coordinate line is
		// folded into Meeting Room Location.
		Assert.assertEquals(1, form.getFields().size());
	}
	
	public static void addrFieldSubfieldType2Test() {
		String formSchema = "TableName::book_a_meeting_room{\n" +
				"address_line_2(text,true)\n" + 
				"address_line_1(address,true)\n" + 
				"state_/_province(text,true)\n" + 
				"city_/_district(text,true)\n" + 
				"country(picklist[SampleCountry1,SampleCountry2],true)\n" + 
				"postal_code(text,true)\n" + 
				"longitude(text,true)\n" + 
				"latitude(text,true)";
		Form form = SchemaParser.parseFormSchema(null, formSchema);
		// With no address-typed line other than address_line_1, the single resulting field is
		// expected to be named Address rather than after that line.
		Assert.assertTrue(form.hasField("Address"));
		Assert.assertFalse(form.hasField("Address line 2"));
		Assert.assertFalse(form.hasField("Address line 1"));
		Assert.assertEquals(1, form.getFields().size());
	}
}
