/*
 * Tests SchemaParser on the bracketed schema text that models write: a "Schema: name;" header,
 * then table blocks holding fields such as "name[Display](type, arguments)". Each test parses text
 * with parseAppSchema or parseFormSchema and checks the forms, fields, types and lookups of the
 * result. That covers what the default policies drop or merge, and what happens to lines with
 * syntax errors. The last test drives the generated ModelOutputLexer and ModelOutputParser
 * directly to check where errors are reported.
 */
package com.zoho.llm_interface.response_parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.ReferenceInfo.ReferenceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.junit.Test;

public class SchemaParserTest {

	// the shape the app schema prompts ask for: display names on some fields, a picklist, a lookup
	static final String LIBRARY = String.join("\n",
			"Schema: library_management;",
			"",
			"member[Member]{",
			"member_id[Member Id](number),",
			"name[Name](text),",
			"email[Email](email),",
			"membership_type[Membership Type](picklist[regular,premium]),",
			"photo[Photo](image)",
			"}",
			"loan[Loan]{",
			"loan_id(autonumber),",
			"member(lookup[email],No, member, many_to_one),",
			"loan_date(date),",
			"return_date(date, Yes)",
			"}",
			"");

	/**
	 * Copies any Iterable into a List, so order can be compared with List.of.
	 */
	private static List<String> names(Iterable<String> names) {
		List<String> list = new ArrayList<>();
		names.forEach(list::add);
		return list;
	}

	@Test
	public void appSchema() {
		App app = SchemaParser.parseAppSchema(LIBRARY);

		// The snake-case schema name becomes title case: "library_management" becomes "Library
		// Management".
		assertEquals("Library Management", app.getAppName());
		assertEquals(List.of("member", "loan"), names(app.getFormNames()));
		Form member = app.getForm("member");
		assertEquals("Member", member.getDisplayName());
		// the leading number key and the image field are dropped by the default policies
		assertEquals(List.of("name", "email", "membership_type"), names(member.getFieldNames()));
		Field type = member.getField("membership_type");
		assertEquals("Membership Type", type.getDisplayName());
		assertEquals(FieldType.PICKLIST, type.getFieldType());
		// Picklist options get a capital first letter: "regular" becomes "Regular".
		assertEquals(List.of("Regular", "Premium"), type.getPickListOptions());

		Form loan = app.getForm("loan");
		assertEquals(List.of("member", "loan_date", "return_date"), names(loan.getFieldNames()));
		Field lookup = loan.getField("member");
		assertEquals(FieldType.LOOKUP, lookup.getFieldType());
		assertEquals("member", lookup.getReferenceInfo().getRefFormName());
		assertEquals("email", lookup.getReferenceInfo().getDisplayFieldName());
		assertEquals(ReferenceType.MANY_TO_ONE, lookup.getReferenceInfo().getReferenceType());
		// The lookup's "No" argument is expected to give a mandatory field, while "Yes" on
		// return_date below gives a field that is not mandatory.
		assertTrue(lookup.getIsMandatory());
		// a field without a display name gets its link name in title case
		assertEquals("Loan Date", loan.getField("loan_date").getDisplayName());
		assertFalse(loan.getField("return_date").getIsMandatory());
	}

	@Test
	public void integratedServiceLookups() {
		String schema = String.join("\n",
				"Schema: help_desk;",
				"ticket[Ticket]{",
				"subject[Subject](text),",
				"contact[Contact](lookup[Email], No, Zoho CRM::Contacts, many_to_one),",
				"owner[Owner](integrated_service_lookup[Zoho People,Employee]),",
				"agent[Agent](lookup[agent_name], No, agent, many_to_one),",
				"desk[Desk](integrated_service_lookup[Zoho Desk])",
				"}",
				"agent[Agent]{",
				"agent_name[Agent Name](text)",
				"}");

		// The third argument lists known service modules. A lookup whose target is in that set
		// becomes INTEGRATED_LOOKUP, with the target split at "::" into service name and module
		// name.
		App app = SchemaParser.parseAppSchema(schema, SchemaParser.getDefaultPolicy(), Set.of("Zoho CRM::Contacts"));

		Form ticket = app.getForm("ticket");
		Field contact = ticket.getField("contact");
		assertEquals(FieldType.INTEGRATED_LOOKUP, contact.getFieldType());
		assertEquals("Zoho CRM", contact.getIntegrationModule().getServiceName());
		assertEquals("Contacts", contact.getIntegrationModule().getModuleName());
		Field owner = ticket.getField("owner");
		assertEquals(FieldType.INTEGRATED_LOOKUP, owner.getFieldType());
		// integrated_service_lookup takes the service name and then the module name inside its
		// brackets.
		assertEquals("Zoho People", owner.getIntegrationModule().getServiceName());
		assertEquals("Employee", owner.getIntegrationModule().getModuleName());
		// a lookup to a table of the schema stays a lookup
		assertEquals(FieldType.LOOKUP, ticket.getField("agent").getFieldType());
		assertNull(ticket.getField("agent").getIntegrationModule());
		// a service with no module is dropped, and the rest of the schema still parses
		assertNull(ticket.getField("desk"));
	}

	@Test
	public void lineWithSyntaxErrorIsDroppedAndParsedAgain() {
		// Two edits: a prose line before the loan table, which is a syntax error, and a number
		// field named copies placed among the loan fields.
		String schema = LIBRARY.replace("loan[Loan]{", "Here are the loan details:\nloan[Loan]{")
				.replace("loan_date(date),", "copies(number),\nloan_date(date),");

		App app = SchemaParser.parseAppSchema(schema);

		assertEquals(List.of("member", "loan"), names(app.getFormNames()));
		assertEquals(FieldType.LOOKUP, app.getForm("loan").getField("member").getFieldType());
		// the repaired app is post-processed once: only the leading key goes
		assertEquals(FieldType.NUMBER, app.getForm("loan").getField("copies").getFieldType());
	}

	@Test
	public void formSchemaJoinsTheAppWithoutInvalidLookups() {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		String formSchema = String.join("\n",
				"fine[Fine]{",
				"loan[Loan](lookup[loan_date],No, loan, one_to_one),",
				"book[Book](lookup[title],No, book, many_to_one),",
				"amount[Amount](currency)",
				"}");

		// parseFormSchema adds the new form to app as well as returning it, as the assertSame
		// below checks.
		Form fine = SchemaParser.parseFormSchema(app, formSchema);

		assertSame(fine, app.getForm("fine"));
		assertEquals(FieldType.LOOKUP, fine.getField("loan").getFieldType());
		// there is no book table, so that lookup becomes a text field
		assertEquals(FieldType.TEXT, fine.getField("book").getFieldType());
		assertNull(fine.getField("book").getReferenceInfo());
		assertEquals(FieldType.CURRENCY, fine.getField("amount").getFieldType());

		// a repaired form is post-processed once and keeps the self lookup the form policies allow
		Form renewal = SchemaParser.parseFormSchema(app, String.join("\n",
				"Here is the renewal form:",
				"renewal[Renewal]{",
				"renewal_id(autonumber),",
				"previous[Previous](lookup[note],No, renewal, one_to_one),",
				"months[Months](number),",
				"note[Note](text)",
				"}"));
		assertSame(renewal, app.getForm("renewal"));
		// The leading autonumber key renewal_id is dropped here, as loan_id is in the loan table.
		assertNull(renewal.getField("renewal_id"));
		assertEquals(FieldType.LOOKUP, renewal.getField("previous").getFieldType());
		assertEquals(FieldType.NUMBER, renewal.getField("months").getFieldType());
	}

	@Test
	public void namesOptionsAndEndsOfTheText() {
		// TableName:: header, blanks and - + / . : inside names and options, a trailing comma,
		// cardinality as 1:N, no closing brace at the end
		String schema = String.join("\n",
				"TableName::store{",
				"title[Item Title](text),",
				"category[Category](picklist[t-shirts, hats / caps,UTC+05:30]),",
				"size[Size](multiselect_picklist[S,M,S]),",
				"vendor[Vendor](lookup[vendor name], Yes , vendor , 1:N ),",
				"notes(large_text),");

		App app = SchemaParser.parseAppSchema(schema);

		Form item = app.getForm("store");
		// With the "TableName::" header, the form name "store" also gives the display name in
		// title case.
		assertEquals("Store", item.getDisplayName());
		assertEquals(List.of("title", "category", "size", "vendor", "notes"), names(item.getFieldNames()));
		assertEquals("Item Title", item.getField("title").getDisplayName());
		// Options are trimmed and get a capital first letter only, so " hats / caps" becomes "Hats
		// / caps" and "UTC+05:30" is kept as written.
		assertEquals(List.of("T-shirts", "Hats / caps", "UTC+05:30"), item.getField("category").getPickListOptions());
		// multiselect options keep repeats, picklist options don't
		assertEquals(List.of("S", "M", "S"), item.getField("size").getPickListOptions());
		Field vendor = item.getField("vendor");
		assertEquals("vendor", vendor.getReferenceInfo().getRefFormName());
		// Cardinality written as "1:N" reads as ONE_TO_MANY, and the spaces around each lookup
		// argument are ignored.
		assertEquals(ReferenceType.ONE_TO_MANY, vendor.getReferenceInfo().getReferenceType());
		assertFalse(vendor.getIsMandatory());
	}

	@Test
	public void primaryKeyNameAndAddressRules() {
		String schema = String.join("\n",
				"Schema: crm;",
				"customer{",
				"customer_no(number),",
				"first_name(person_name),",
				"last_name(person_name),",
				"address(address),",
				"city(text),",
				"postal_code(text),",
				"visits(number)",
				"}",
				"order{",
				"order_no(autonumber),",
				"customer(lookup[customer_no],No, customer, many_to_one),",
				"attachment(file_upload)",
				"}");

		App app = SchemaParser.parseAppSchema(schema);

		Form customer = app.getForm("customer");
		// the key that a lookup shows is kept as an auto number; the name parts become one Name
		// field; the address parts go into the address field; a later number field stays
		assertEquals(List.of("customer_no", "Name", "address", "visits"), names(customer.getFieldNames()));
		assertEquals(FieldType.AUTO_NUMBER, customer.getField("customer_no").getFieldType());
		// The order table keeps only its lookup: the leading autonumber key and the file_upload
		// field are both dropped.
		assertEquals(List.of("customer"), names(app.getForm("order").getFieldNames()));
	}

	@Test
	public void syntaxErrorsAreReportedOnTheLineOfTheBadText() {
		String schema = String.join("\n",
				"Schema: shop;",
				"orders[Orders]{",
				"status[Status](picklist[open,closed],",
				"total[Total](currency),",
				"Note: totals include tax",
				"customer[Customer](lookup[email], No, customer, many_to_one)",
				"}");
		List<Integer> lexerErrorLines = new ArrayList<>();
		// The lexer alone gets the schema plus a line of symbols, accented letters and a
		// non-breaking space. No lexer error is expected, so every error below comes from the
		// parser.
		ModelOutputLexer lexer = new ModelOutputLexer(CharStreams.fromString(schema + "\n€ ü @#$%^&*|\\\"'`~<>?!=\u00a0"));
		lexer.removeErrorListeners();
		lexer.addErrorListener(new BaseErrorListener() {
			@Override
			public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e) {
				lexerErrorLines.add(line);
			}
		});
		// getAllTokens runs the lexer to the end of the input, firing the listener for every
		// character it cannot match.
		lexer.getAllTokens();
		assertEquals(List.of(), lexerErrorLines);

		// A new lexer is needed because the one above has already been consumed.
		ModelOutputParser parser = new ModelOutputParser(new CommonTokenStream(new ModelOutputLexer(CharStreams.fromString(schema))));
		// Dropping the default console listener leaves LLMOutputSyntaxErrorListener as the only
		// place errors are recorded.
		parser.removeErrorListeners();
		LLMOutputSyntaxErrorListener listener = new LLMOutputSyntaxErrorListener();
		parser.addErrorListener(listener);
		ModelOutputParser.AppContext app = parser.app();

		assertEquals(Set.of(3, 5), listener.getSyntaxErrors().stream().map(SyntaxErrorInfo::getLine).collect(Collectors.toSet()));
		// the lines after a bad line are read as they stand
		List<String> fields = app.form(0).field().stream().map(f -> f.identifierWithSpace(0).getText()).collect(Collectors.toList());
		// The prose note is kept as a field named by its text, and the customer line after it
		// still parses.
		assertEquals(List.of("status", "total", "Note:totals include tax", "customer"), fields);
		// The customer field keeps its lookup target even though it follows two bad lines.
		assertEquals("customer", app.form(0).field(3).parentTable().getText());
	}
}
