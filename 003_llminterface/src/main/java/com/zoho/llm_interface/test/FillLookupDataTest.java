/*
 * Runs SyntheticDataParser.fillLookupValues against a shared App that holds a fixed three-column
 * "ParentTable" form, with table data passed as a map from table name to rows of string cells.
 * Each scenario builds a fresh "ChildTable" form whose columns reference the parent's same-named
 * columns, and varies the parent and child row counts. It registers that form on APP, calls the
 * parser, then detaches the form through reflection, so each run starts from the parent form
 * alone. No assertions are made, so a scenario is only seen to fail when an exception escapes.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FillLookupDataTest {
	
	/**
	 * Five rows of three cells, one per parent column; scenarios pass copies of this list, so
	 * removing rows from a copy leaves the shared list intact.
	 */
	private static final List<List<String>> PARENT_TABLE_DATA = new ArrayList<>();
	/**
	 * Shared by every scenario: the parent form is added once here, while each child form is added
	 * and removed inside a single scenario.
	 */
	private static final App APP = new App("Test");
	private static final String CHILD_TABLE_NAME = "ChildTable";
	private static final String PARENT_TABLE_NAME = "ParentTable";
	
	static {
		PARENT_TABLE_DATA.add(Arrays.asList("A", "1", "A1"));
		PARENT_TABLE_DATA.add(Arrays.asList("B", "2", "A2"));
		PARENT_TABLE_DATA.add(Arrays.asList("C", "3", "A3"));
		PARENT_TABLE_DATA.add(Arrays.asList("D", "4", "A4"));
		PARENT_TABLE_DATA.add(Arrays.asList("E", "5", "A5"));
		// The parent fields get null reference info, so they point at no other form; only child
		// fields carry references.
		Form parentTableForm = new Form(PARENT_TABLE_NAME);
		Field field1 = new Field("Column1", Field.FieldType.TEXT, true, null, null);
		Field field2 = new Field("Column2", Field.FieldType.TEXT, true, null, null);
		Field field3 = new Field("Column3", Field.FieldType.TEXT, true, null, null);
		parentTableForm.addField(field1);
		parentTableForm.addField(field2);
		parentTableForm.addField(field3);
		APP.addForm(parentTableForm);
	}
	
	/**
	 * The scenarios run one after another on the same APP and rely on each one removing its child
	 * form before the next adds another form with the same name.
	 */
	public static void main(String[] args) throws Exception {
		singleColumnTest();
		twoColumnTest();
		threeColumnTest();
		twoColumnsInParentTableTest();
		
		emptyParentTableTest();
		emptyChildTableTest();
		
		childTableRowsLessThanParentTest();
	}
	
	/**
	 * Two child columns linked to parent Column1 and Column2, with five all-null rows.
	 */
	private static void twoColumnTest() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		// A shallow copy: the outer list is new but the row lists are the same objects as in
		// PARENT_TABLE_DATA.
		tableNameVsData.put(PARENT_TABLE_NAME, new ArrayList<>(PARENT_TABLE_DATA));
		
		Form childTableForm = getChildTableForm(2);
		APP.addForm(childTableForm);
		
		List<List<String>> childTableData = new ArrayList<>();
		// Arrays.asList rows are fixed-size, so code working on them in place can set cells but
		// cannot add or remove them.
		childTableData.add(Arrays.asList(null, null));
		childTableData.add(Arrays.asList(null, null));
		childTableData.add(Arrays.asList(null, null));
		childTableData.add(Arrays.asList(null, null));
		childTableData.add(Arrays.asList(null, null));
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		// If fillLookupValues throws, this line is skipped and the child form stays attached to
		// APP for the remaining scenarios.
		removeForm(childTableForm);
	}

	/**
	 * Field i is named "Column" + i and references the parent's column of the same name as
	 * MANY_TO_MANY, e.g. 2 gives Column1 to ParentTable.Column1 and Column2 to
	 * ParentTable.Column2; the parent has three columns, so callers pass 1 to 3.
	 */
	private static Form getChildTableForm(int noOfFields) {
		Form childTableForm = new Form(CHILD_TABLE_NAME);
		for (int i = 1; i <= noOfFields; i++) {
			String columnName = "Column"+i;
			ReferenceInfo referenceInfo = new ReferenceInfo(PARENT_TABLE_NAME, columnName, ReferenceInfo.ReferenceType.MANY_TO_MANY);
			Field field = new Field(columnName, Field.FieldType.TEXT, true, referenceInfo, null);
			childTableForm.addField(field);
		}
		return childTableForm;
	}

	/**
	 * One child column linked to parent Column1.
	 */
	private static void singleColumnTest() throws Exception {
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, new ArrayList<>(PARENT_TABLE_DATA));
		
		Form childTableForm = getChildTableForm(1);
		APP.addForm(childTableForm);
		
		List<List<String>> childTableData = new ArrayList<>();
		// Each row holds two cells although the form built above has one field; the second cell
		// carries a preset value S1 to S5.
		childTableData.add(Arrays.asList(null, "S1"));
		childTableData.add(Arrays.asList(null, "S2"));
		childTableData.add(Arrays.asList(null, "S3"));
		childTableData.add(Arrays.asList(null, "S4"));
		childTableData.add(Arrays.asList(null, "S5"));
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}

	private static void threeColumnTest() throws Exception {
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, new ArrayList<>(PARENT_TABLE_DATA));
		
		Form childTableForm = getChildTableForm(3);
		APP.addForm(childTableForm);
		
		List<List<String>> childTableData = new ArrayList<>();
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}

	/**
	 * Looks up App's declared removeForm(Form) by reflection and calls it on APP; setAccessible
	 * lets it be called whatever its access level, and any lookup or invocation failure is thrown
	 * to the caller.
	 */
	private static void removeForm(Form childTableForm) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		Method removeFormMethod = App.class.getDeclaredMethod("removeForm", Form.class);
		removeFormMethod.setAccessible(true);
		removeFormMethod.invoke(APP, childTableForm);
	}

	private static void twoColumnsInParentTableTest() throws Exception {
		List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
		// Removal goes from the highest index down so earlier removals do not shift the later
		// indexes; rows A and B remain.
		parentCopy.remove(4);
		parentCopy.remove(3);
		parentCopy.remove(2);
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, parentCopy);
		
		Form childTableForm = getChildTableForm(3);
		APP.addForm(childTableForm);
		
		List<List<String>> childTableData = new ArrayList<>();
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}
	
	private static void emptyParentTableTest() throws Exception {
		List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
		// Only the copy is cleared, so the parent is passed with zero rows while PARENT_TABLE_DATA
		// keeps its five.
		parentCopy.clear();
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, parentCopy);
		
		Form childTableForm = getChildTableForm(3);
		APP.addForm(childTableForm);
		
		List<List<String>> childTableData = new ArrayList<>();
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}
	
	/**
	 * Full five-row parent, three-column child form, and a child table with no rows at all.
	 */
	private static void emptyChildTableTest() throws Exception {
		List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
		List<List<String>> childTableData = new ArrayList<>();
		
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, parentCopy);
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		
		Form childTableForm = getChildTableForm(3);
		APP.addForm(childTableForm);
		
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}
	
	/**
	 * Five parent rows against only two child rows.
	 */
	private static void childTableRowsLessThanParentTest() throws Exception {
		List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
		List<List<String>> childTableData = new ArrayList<>();
		childTableData.add(Arrays.asList(null, null, null));
		childTableData.add(Arrays.asList(null, null, null));
		
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		tableNameVsData.put(PARENT_TABLE_NAME, parentCopy);
		
		Form childTableForm = getChildTableForm(3);
		APP.addForm(childTableForm);
		
		tableNameVsData.put(CHILD_TABLE_NAME, childTableData);
		SyntheticDataParser.fillLookupValues(APP, tableNameVsData);
		
		removeForm(childTableForm);
	}
}
