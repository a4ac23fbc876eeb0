/*
 * Turns comma-separated model output into per-form rows of strings, fills the columns the model
 * does not produce, links lookup columns to values from parent rows, and checks generated cells
 * against each field's column type. parseTableData builds rows with one slot per form field,
 * leaving null in non-generated slots. fillLookupValues first calls fillNonAIGeneratedValues, then
 * copyLookupData once per referenced parent field. validateAndRepairSyntheticData rewrites cells
 * in place and may change a Field's mandatory flag or type. Tables are keyed by form name, and one
 * Random is shared across the fill steps.
 */
package com.zoho.llm_interface.response_parser;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Field.DBColumnType;
import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.bean.Relationship;
import com.zoho.llm_interface.util.Util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class SyntheticDataParser {

	private static final Logger LOGGER = Logger.getLogger(SyntheticDataParser.class.getName());
	
	/**
	 * Splits one line on commas that are outside double quotes. Quote characters stay in the item
	 * and are removed later by stripDoubleQuotes, so "a,\"x,y\"" gives [a, x,y]. A trailing comma
	 * or an empty line adds no final empty item, so "a,b," gives [a, b].
	 */
	public static List<String> parseRow(String line) {
		List<String> list = new ArrayList<String>();
		StringBuilder currentItem = new StringBuilder();
		int lineLength = line.length();
		boolean withinQuote = false;
		for(int i = 0; i < lineLength; i++) {
			char ch = line.charAt(i);
			if(ch == '"') {
				withinQuote = !withinQuote;
			}
			if(!withinQuote && ch == ',') {
				list.add(stripDoubleQuotes(currentItem.toString()));
				currentItem.setLength(0);
				continue;
			}
			currentItem.append(ch);
		}
		if(currentItem.length() > 0) {
			list.add(stripDoubleQuotes(currentItem.toString()));
		}
		return list;
	}
	
	/**
	 * Fills each listed child column of every child row with display values from parent rows. Each
	 * row draws parent row indexes from its own pool without replacement and refills the pool once
	 * it is empty. Lookups that share a parent field therefore avoid repeating a parent row within
	 * one child row until every parent row has been used. If the parent table is empty, every
	 * listed cell is blanked.
	 */
	public static void copyLookupData(List<List<String>> parentTableData, int parentColumnIndex, List<List<String>> childTableData, List<Pair<Boolean, Integer>> isSSLookupVsFieldIndexes, Random random) {
		try {
		int parentTableRowCount = parentTableData.size();
		boolean isParentTableEmpty = parentTableRowCount == 0;
		List<Integer> parentEntityIndexList = IntStream.range(0, parentTableRowCount).boxed().collect(Collectors.toList());
		for(List<String> destRow: childTableData) {
			List<Integer> copy = new ArrayList<Integer>(parentEntityIndexList);
			for(Pair<Boolean, Integer> isSSLookupVsFieldIndex : isSSLookupVsFieldIndexes) {
				boolean isSSLookup = isSSLookupVsFieldIndex.getLeft();
				int childColumnIndex = isSSLookupVsFieldIndex.getRight();
				if(isParentTableEmpty) {
					destRow.set(childColumnIndex, "");
					continue;
				}
				if(isSSLookup) {
					//single select lookup
					int chosenEntityIndex = random.nextInt(copy.size());
					int chosenEntity = copy.remove(chosenEntityIndex);
					if(copy.isEmpty()) {
						copy = new ArrayList<Integer>(parentEntityIndexList);
					}
					destRow.set(childColumnIndex, parentTableData.get(chosenEntity).get(parentColumnIndex));
				}
				else {
					// The item count runs from 1 to min(5, remaining pool). With 3 indexes left, 1
					// to 3 items are picked, so one value never holds the same parent row twice.
					int maxNItems = Math.min(5, copy.size());
					int nItems = 1 + random.nextInt(maxNItems);
					List<String> multiSelectItems = new ArrayList<String>();
					for(int i=0; i<nItems; i++) {
						// Each pick is limited to the first one or two remaining indexes. For a
						// pool [0,1,2], only parent row 0 or 1 can be taken.
						maxNItems = Math.min(2, copy.size());
						int chosenEntityIndex = random.nextInt(maxNItems);
						int chosenEntity = copy.remove(chosenEntityIndex);
						if(copy.isEmpty()) {
							copy = new ArrayList<Integer>(parentEntityIndexList);
						}
						multiSelectItems.add(parentTableData.get(chosenEntity).get(parentColumnIndex));
					}
					// Parent values are joined with bare commas and no quoting.
					destRow.set(childColumnIndex, String.join(",", multiSelectItems));
				}
			}
		}
		}
		catch(Exception e) {
			// The error is logged with its stack trace and then rethrown to the caller.
			LOGGER.log(Level.SEVERE, e+Util.getStackTraces(e.getStackTrace()));
			throw e;
		}
	}
	
	/**
	 * Assigns values to fields the model does not generate. Lookups are skipped here because
	 * fillLookupValues handles them afterwards. Phone numbers are filled in the else branch for
	 * every field of that type.
	 */
	public static void fillNonAIGeneratedValues(App app, Map<String, List<List<String>>> tableNameVsData, Random random) {

		for(Form form: app.getForms()) {
			for(Field field: form.getFields()) {
				Field.FieldType fieldType = field.getFieldType();
				if(Util.isDataNotGeneratedByAI(fieldType) && !fieldType.equals(FieldType.LOOKUP) && !fieldType.equals(FieldType.PHONE_NUMBER)) {
					int fieldIndex = form.getFieldIndex(field.getFieldName());
					// Every form needs an entry in the map; a missing table gives null, and size()
					// then throws NullPointerException.
					List<List<String>> tableData = tableNameVsData.get(form.getFormName());
					for(int i=0; i<tableData.size(); i++) {
						List<String> rowData = tableData.get(i);
						if(fieldType.equals(FieldType.PICKLIST) && field.getPickListOptions() != null) {
							List<String> pickListOptions = field.getPickListOptions();
							rowData.set(fieldIndex, pickListOptions.get(random.nextInt(pickListOptions.size())));
						}
						else if(fieldType.equals(FieldType.MULTISELECT_PICKLIST) && field.getPickListOptions() != null) {
							List<String> pickListOptions = field.getPickListOptions();
							// Draws 0 to size indexes with replacement and collects them into a
							// set, so duplicates collapse. With 3 options and draws [1,1], the
							// value is a single option; zero draws give an empty string.
							int nItems = random.nextInt(pickListOptions.size()+1);
							String value = String.join(",", random.ints(nItems, 0, pickListOptions.size()).mapToObj(pickListOptions::get).collect(Collectors.toSet()));
							rowData.set(fieldIndex, value);
						}
						else if(fieldType.equals(FieldType.AUTO_NUMBER)) {
							// Auto numbers are the 1-based row position.
							rowData.set(fieldIndex, String.valueOf(i+1));
						}
						else if(fieldType.equals(FieldType.USERS)) {
							rowData.set(fieldIndex, "");
						}
					}
				}
				else {
					if(fieldType.equals(FieldType.PHONE_NUMBER)) {
						int fieldIndex = form.getFieldIndex(field.getFieldName());
						List<List<String>> tableData = tableNameVsData.get(form.getFormName());
						// Asks for exactly one number per row, so the list index matches the row
						// index.
						List<String> phoneNumbersList = Util.generatePhoneNumbers(random, tableData.size());
						for(int i=0; i<tableData.size(); i++) {
							List<String> rowData = tableData.get(i);
							rowData.set(fieldIndex, phoneNumbersList.get(i));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs the non-AI fill first, so non-generated display columns in parent tables, such as auto
	 * numbers, already hold values before they are copied into lookups.
	 */
	public static void fillLookupValues(App app, Map<String, List<List<String>>> tableNameVsData) {	
		Random random = new Random();
		fillNonAIGeneratedValues(app, tableNameVsData, random);
		for(Form form: app.getForms()) {
			//(parent form name + referenced field name) vs (non empty lookup relations list)
			Set<Relationship> relationships = form.getRelationships();
			Map<String, List<Relationship>> referencedFieldVsRelationships = new HashMap<String, List<Relationship>>();
			for(Relationship relationship : relationships) { 
				ReferenceInfo referenceInfo = relationship.getReferenceInfo();
				// The key joins the parent form name and its display field. All lookups in this
				// form that point at the same parent field then share one copyLookupData call and
				// one per-row pool.
				String key = Util.getReferenceInfoKey(referenceInfo.getRefFormName(), referenceInfo.getDisplayFieldName());
				referencedFieldVsRelationships.computeIfAbsent(key, k -> new ArrayList<Relationship>()).add(relationship);
			}

			for(Map.Entry<String, List<Relationship>> entry : referencedFieldVsRelationships.entrySet()) {
				List<Relationship> relationshipList = entry.getValue();
				List<Pair<Boolean, Integer>> isSSLookupVsFieldIndex = relationshipList.stream().map(relationship -> new Pair<>(relationship.isSingleSelect(),relationship.getFieldIndex())).collect(Collectors.toList());
				// Every relationship in the group shares this key, so the first one stands for the
				// group's parent form and child form.
				ReferenceInfo referenceInfo = relationshipList.get(0).getReferenceInfo();
				String refFormName = referenceInfo.getRefFormName();
				String refFieldName = referenceInfo.getDisplayFieldName();
				copyLookupData(tableNameVsData.get(refFormName), app.getForm(refFormName).getFieldIndex(refFieldName), tableNameVsData.get(relationshipList.get(0).getForm().getFormName()), isSSLookupVsFieldIndex, random);
			}
		}
	}
	
	/**
	 * Builds rows with one slot per form field in field order. Fields whose data is not
	 * model-generated get null placeholders, and the parsed text fills the other slots in turn.
	 * With fields [auto, B, C], the text "x,y\nz,w" gives [[null,x,y],[null,z,w]].
	 */
	public static List<List<String>> parseTableData(Form form, String tableDataStr, boolean onlyNonAIGeneratedFields){
		Collection<Field> fields = form.getFields();
		List<List<String>> tableData = new ArrayList<List<String>>();
		if(!onlyNonAIGeneratedFields) {
			Objects.requireNonNull(tableDataStr, "Table data string should not be null");
			tableDataStr = tableDataStr.trim();
			int fieldsCount = fields.size();
			// A set bit marks a field position that receives a null placeholder instead of parsed
			// text.
			BitSet bitSet = new BitSet(fieldsCount);
			int orderedFieldIndex = 0;
			for(Field field : fields) {
				if(!Util.isDataGeneratedByAI(field.getFieldType())) {
					bitSet.set(orderedFieldIndex);
				}
				++orderedFieldIndex;
			}
			
			StringBuilder currentItem = new StringBuilder();
			int tableDataLength = tableDataStr.length();
			boolean withinQuote = false;
			List<String> rowData = new ArrayList<String>();
			int fieldIndex = 0;
			for(int i=0; i<tableDataLength; i++) {
				// Placeholders go in before an item starts, so the next text value lands in the
				// next generated field.
				if(currentItem.length() == 0) {
					// BitSet.get past the last set bit returns false, so this loop stops at the
					// end of the fields.
					while(bitSet.get(fieldIndex)) {
						rowData.add(null);
						++fieldIndex;
					}
				}
				char ch = tableDataStr.charAt(i);
				if(ch == '"') {
					withinQuote = !withinQuote;
				}
				boolean isNewlineChar = (ch == '\n');
				// An unquoted newline ends the row after trailing placeholders are added; a
				// newline inside quotes stays part of the value.
				if(withinQuote == false && (ch == ',' || isNewlineChar)) {
					String value = stripDoubleQuotes(currentItem.toString());
					rowData.add(value);
					++fieldIndex;
					currentItem.setLength(0);
					if(isNewlineChar) {
						while(bitSet.get(fieldIndex)) {
							rowData.add(null);
							++fieldIndex;
						}
						tableData.add(rowData);
						rowData = new ArrayList<String>();
						fieldIndex=0;
					}
					continue;
				}
				currentItem.append(ch);
			}
			// The last item is always added, because the trimmed text has no final newline. Empty
			// input yields one row holding a single empty string plus its placeholders.
			rowData.add(stripDoubleQuotes(currentItem.toString()));
			++fieldIndex;
			while(bitSet.get(fieldIndex)) {
				rowData.add(null);
				++fieldIndex;
			}
			tableData.add(rowData);
		}
		else {
			// When only non-AI fields are needed, the text is ignored and five all-null rows sized
			// to the fields are returned for the fill step.
			final int DUMMY_ROWS_COUNT = 5;
			for(int i=0; i<DUMMY_ROWS_COUNT; i++) {
				List<String> rowData = new ArrayList<String>();
				for(@SuppressWarnings("unused") Field ignored : fields) {
					rowData.add(null);
				}
				tableData.add(rowData);
			}
		}
		return tableData;
	}
	
	/**
	 * The list position is the genericity level: level 0 is the closer fallback and level 1 the
	 * broader one. For INTEGER, "3.5" maps to level 0 (DECIMAL) and "abc" maps to level 1 (TEXT).
	 * DECIMAL has only level 0, which is TEXT.
	 */
	private static final Map<DBColumnType, List<FieldType>> FALL_BACK_DATATYPE = new HashMap<DBColumnType, List<FieldType>>(){{
		put(DBColumnType.INTEGER, Arrays.asList(FieldType.DECIMAL, FieldType.TEXT));
		put(DBColumnType.BIGINT, Arrays.asList(FieldType.DECIMAL, FieldType.TEXT));
		put(DBColumnType.DECIMAL, Collections.singletonList(FieldType.TEXT));
	}};

	private static String filterOutCurrencySymbol(String fieldValue) {
		// Check if the value starts with '$' and contains no other '$' character
		if (fieldValue.startsWith("$") && !Util.hasMoreThanOneOccurrence(fieldValue, '$')) {
			// Remove the first '$' character if it starts with '$'
			return fieldValue.substring(1);
		}
		// If the value doesn't match the condition, return the original value
		return fieldValue;
	}

	/**
	 * Walks field names by position, assuming rows follow the same field order. Blank-like markers
	 * are normalized to "" and clear the field's mandatory flag. Numeric cells that fail to parse
	 * raise a genericity level, and the field's type is swapped once its column is done.
	 */
	public static void validateAndRepairSyntheticData(Form form, List<List<String>> tableData) {
		int fieldIndex = -1;
		int dataTypeGenericityLevel = -1;
		for(String fieldName : form.getFieldNames()) {
			++fieldIndex;
			Field field = form.getField(fieldName);
			FieldType fieldType = field.getFieldType();
			if(!Util.isDataGeneratedByAI(fieldType)) {
				continue;
			}
			for(int row=0; row<tableData.size(); row++) {
				DBColumnType dbColumnType = field.getFieldType().getDBColumnType();
				// Non-generated fields may hold null, but they are skipped above, so trim only
				// sees parsed text.
				String fieldValue = tableData.get(row).get(fieldIndex);
				fieldValue = fieldValue.trim();

				if(Util.isEmpty(fieldValue) || "-".equals(fieldValue) || "null".equalsIgnoreCase(fieldValue) || "--".equalsIgnoreCase(fieldValue) || "N/A".equalsIgnoreCase(fieldValue)) {
					fieldValue = "";
					tableData.get(row).set(fieldIndex, fieldValue);
					if(field.getIsMandatory()) {
						field.setIsMandatory(false); // Making it as Non Mandatory for Null, Empty or N/A values
					}
				}
				else {
					if(DBColumnType.INTEGER.equals(dbColumnType) || DBColumnType.BIGINT.equals(dbColumnType)) {
						try {
							new BigInteger(fieldValue);
						}
						catch(Exception e1) {
							try {
								new BigDecimal(fieldValue);
								// The level only rises within a column. One non-numeric value in
								// an integer column forces TEXT, even if the other cells are
								// decimals.
								if(dataTypeGenericityLevel < 0) {
									dataTypeGenericityLevel = 0;
								}
							}
							catch(Exception e2) {
								if(dataTypeGenericityLevel < 1) {
									dataTypeGenericityLevel = 1;
								}
							}
						}
					}
					else if(DBColumnType.DECIMAL.equals(dbColumnType)){
						try {
							new BigDecimal(fieldValue);
						}
						catch(Exception e1) {
							// A non-numeric DECIMAL value reaches level 0, which maps to TEXT.
							if(dataTypeGenericityLevel < 0) {
								dataTypeGenericityLevel = 0;
							}
						}
					}
					else if(DBColumnType.ENUM.equals(dbColumnType)) {
						List<String> pickListOptions = field.getPickListOptions();
						// A value outside the picklist is only logged and kept as it is.
						if(pickListOptions != null && !pickListOptions.contains(fieldValue)) {
							LOGGER.log(Level.SEVERE, "value {0} not in picklist options {1}", new Object[] {fieldValue, pickListOptions.toString()});
						}						
					}
					else if(DBColumnType.VARCHAR.equals(dbColumnType) && field.getFieldType().equals(FieldType.EMAIL)) {
						boolean isValidEmail = Util.isValidEmail(fieldValue);
						if(!isValidEmail) {
							LOGGER.log(Level.SEVERE, "Invalid Email Value :: {0} ", new Object[] {fieldValue});
							// An invalid email is blanked in the row.
							fieldValue = "";
							tableData.get(row).set(fieldIndex, fieldValue);
						}
					}
				}
			}
			if(dataTypeGenericityLevel > -1) {
				DBColumnType dbColumnType = fieldType.getDBColumnType();
				final int finalFieldIndex = fieldIndex;
				// The column's values are joined only for the log message.
				String columnValues = tableData.stream().map(rowData -> rowData.get(finalFieldIndex)).collect(Collectors.joining(","));
				FieldType suggestedFieldType = FALL_BACK_DATATYPE.get(dbColumnType).get(dataTypeGenericityLevel);
				LOGGER.log(Level.SEVERE, " -|- LLM ALERT -|- Field Type Change Based on Data Generation. Form Name :: {0} || FieldName :: {1} || Field Values :: {2} || Existing Data Type :: {3} || New Data Type :: {4}", new Object[] {form.getFormName(), field.getFieldName(), columnValues, fieldType, suggestedFieldType});
				// The Field is changed in place, and the level is reset so the next field starts
				// unflagged.
				field.setFieldType(suggestedFieldType);
				dataTypeGenericityLevel = -1;
			}
		}
	}
	
	/**
	 * Trims the value, then removes one pair of enclosing quotes. "  \"a,b\" " gives a,b and
	 * "\"\"" gives an empty string. The length check keeps a lone quote character as it is.
	 */
	private static String stripDoubleQuotes(String value) {
		value = value.trim();
		if(value.startsWith("\"") && value.endsWith("\"") && value.length()!=1) {
			return value.substring(1, value.length()-1);
		}
		return value;
	}
}
