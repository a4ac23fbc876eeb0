/*
 * Checks the trip the JsonToCustomDSL program puts an app through. Schema text is parsed, stored
 * as JSON and read back, then rendered as schema text again and parsed a second time. describe
 * flattens each field to one line, so any loss in names, types, mandatory flags, options or lookup
 * targets shows up as a differing list.
 */
package com.zoho.llm_interface.misc;

import static org.junit.Assert.assertEquals;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.prompts.PromptProviderImpl;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.json.JSONObject;
import org.junit.Test;

public class JsonToCustomDSLTest {

	static final String SCHEMA = String.join("\n",
			"Schema: library_management;",
			"member[Member]{",
			"name[Name](text),",
			"email[Email](email),",
			"membership_type[Membership Type](picklist[regular,premium]),",
			"joined_on[Joined On](date, Yes)",
			"}",
			"loan[Loan]{",
			"member(lookup[email],No, member, many_to_one),",
			"loan_date(date),",
			"return_date(date, Yes)",
			"}");

	// the schema text JsonToCustomDSL writes for one app of its input rows
	private static String customDSL(App app) {
		// A blank line separates the header from each form block, and one block from the next.
		StringJoiner stringJoiner = new StringJoiner("\n\n");
		stringJoiner.add("Schema: " + Util.convertToSnakeCase(app.getAppName()) + ";");
		for (Form form : app.getForms()) {
			// Each form is rendered with its name converted to snake case.
			stringJoiner.add(PromptProviderImpl.constructFormSchemaInCustomFormat(app, form.getFormName(), Util.convertToSnakeCase(form.getFormName())));
		}
		return stringJoiner.toString();
	}

	private static List<String> describe(App app) {
		List<String> lines = new ArrayList<>();
		for (Form form : app.getForms()) {
			lines.add(form.getFormName());
			for (Field field : form.getFields()) {
				lines.add("  " + field.getFieldName() + "[" + field.getDisplayName() + "] " + field.getFieldType()
						+ " mandatory=" + field.getIsMandatory() + " options=" + field.getPickListOptions()
						+ (field.getReferenceInfo() == null ? "" : " ref=" + field.getReferenceInfo().getRefFormName()
								+ "." + field.getReferenceInfo().getDisplayFieldName() + " " + field.getReferenceInfo().getReferenceType()));
			}
		}
		return lines;
	}

	@Test
	public void appJsonRenderedAsSchemaTextParsesBackToTheSameForms() {
		App app = SchemaParser.parseAppSchema(SCHEMA);
		// the program reads each app as the JSON the pipeline stored
		App fromRow = App.fromJSON(new JSONObject(app.toJSON().toString()));

		App parsedBack = SchemaParser.parseAppSchema(customDSL(fromRow));

		assertEquals(app.getAppName(), parsedBack.getAppName());
		// Nine lines: two form names, four member fields and three loan fields. This guards
		// against a pass in which both parses come back empty.
		assertEquals(9, describe(app).size());
		assertEquals(describe(app), describe(parsedBack));
	}
}
