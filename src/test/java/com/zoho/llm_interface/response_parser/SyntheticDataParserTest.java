/*
 * Checks the synthetic-data pipeline on a two-form schema: CSV as a model writes it is parsed into
 * rows in field order, repaired, and then its picklists, lookups and autonumbers are filled across
 * forms. The calls must run in that order on the same row lists, since each one changes them in
 * place and later assertions read what earlier calls left.
 */
package com.zoho.llm_interface.response_parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.Form;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class SyntheticDataParserTest {

	/**
	 * Member rows hold name, email, membership_type and visits at indexes 0 to 3, and loan rows
	 * hold member, note and loan_no at 0 to 2; the expected rows below follow these positions.
	 */
	private static final String SCHEMA = String.join("\n",
			"Schema: library;",
			"member[Member]{",
			"name[Name](text),",
			"email[Email](email),",
			"membership_type[Membership Type](picklist[regular,premium]),",
			"visits[Visits](number)",
			"}",
			"loan[Loan]{",
			"member[Member](lookup[name],No, member, many_to_one),",
			"note[Note](text),",
			"loan_no[Loan No](autonumber)",
			"}");

	@Test
	public void rowsFromTheModelsCsv() {
		App app = SchemaParser.parseAppSchema(SCHEMA);
		Form member = app.getForm("member");
		Form loan = app.getForm("loan");
		// the model writes the AI-generated columns only, in the prompt's CSV shape
		String memberCsv = "\"name\",\"email\",\"visits\"\n"
				+ "\"Ann Lee\",\"ann@example.com\",\"3\"\n"
				+ "\"Bo Chen\",\"not-an-email\",\"2.5\"\n"
				+ "\"Cy Dunn\",\"N/A\",\"4\"";
		String loanCsv = "\"note\"\n\"first loan\"\n\"second loan\"\n";

		Map<String, List<List<String>>> tables = new HashMap<>();
		tables.put("member", SyntheticDataParser.parseTableData(member, memberCsv, false));
		tables.put("loan", SyntheticDataParser.parseTableData(loan, loanCsv, false));
		assertEquals(List.of("Bo Chen", "not-an-email", "", "2.5"), tables.get("member").get(1));
		assertEquals(List.of("", "second loan", ""), tables.get("loan").get(1));

		// Repair blanks the email cells that are not addresses, here not-an-email and N/A, and the
		// test expects visits to become a decimal field because one value is 2.5.
		SyntheticDataParser.validateAndRepairSyntheticData(member, tables.get("member"));
		assertEquals("", tables.get("member").get(1).get(1));
		assertEquals("", tables.get("member").get(2).get(1));
		assertFalse(member.getField("email").getIsMandatory());
		assertEquals(FieldType.DECIMAL, member.getField("visits").getFieldType());

		// All tables go in together so that loan lookups can take member names; empty picklist
		// cells get one of the options, written capitalised, and loan_no counts 1, 2 by row.
		SyntheticDataParser.fillLookupValues(app, tables);
		for (List<String> row : tables.get("member")) {
			assertTrue(row.get(2), Set.of("Regular", "Premium").contains(row.get(2)));
		}
		List<List<String>> loans = tables.get("loan");
		for (int i = 0; i < loans.size(); i++) {
			assertTrue(loans.get(i).get(0), Set.of("Ann Lee", "Bo Chen", "Cy Dunn").contains(loans.get(i).get(0)));
			assertEquals(String.valueOf(i + 1), loans.get(i).get(2));
		}
	}

	@Test
	public void csvCellsAndLookupPicks() {
		App app = SchemaParser.parseAppSchema(SCHEMA);
		// a quoted comma stays in its cell, a comma at a line end adds no column, columns that are
		// not fields are dropped
		String csv = "name,email,remarks,visits,\n\"Lee, Ann\",ann@example.com,x,3,\nBo,bo@example.com,y,5";
		List<List<String>> rows = SyntheticDataParser.parseTableData(app.getForm("member"), csv, false);
		assertEquals(List.of(List.of("Lee, Ann", "ann@example.com", "", "3"), List.of("Bo", "bo@example.com", "", "5")), rows);
		// a column that is not a field may also come last
		assertEquals(List.of(List.of("Bo", "", "", "5")), SyntheticDataParser.parseTableData(app.getForm("member"), "name,visits,remarks\nBo,5,y", false));
		// an empty cell keeps its column
		assertEquals(List.of(List.of("Bo", "", "", "5")), SyntheticDataParser.parseTableData(app.getForm("member"), "name,email,visits\nBo,,5", false));
		// The quoted comma stays inside b, c and the trailing comma yields no fourth cell.
		assertEquals(List.of("a", "b, c", "d"), SyntheticDataParser.parseRow("a,\"b, c\",d,"));

		// lookups of one row to the same parent field get different parent rows
		List<List<String>> parents = List.of(List.of("p0"), List.of("p1"), List.of("p2"));
		// The children must be mutable lists, since copyLookupData writes into them; the seeded
		// Random makes its picks repeat from run to run.
		List<List<String>> children = List.of(new java.util.ArrayList<>(List.of("", "")), new java.util.ArrayList<>(List.of("", "")));
		SyntheticDataParser.copyLookupData(parents, 0, children, List.of(new Pair<>(true, 0), new Pair<>(true, 1)), new Random(7));
		for (List<String> row : children) {
			assertTrue(row.get(0).startsWith("p"));
			assertFalse(row.get(0).equals(row.get(1)));
		}
		// an empty parent table leaves the lookup cells blank
		SyntheticDataParser.copyLookupData(List.of(), 0, children, List.of(new Pair<>(false, 0)), new Random(7));
		assertEquals("", children.get(0).get(0));
	}
}
