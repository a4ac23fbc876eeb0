/*
 * Turns model-produced CSV text into row lists that follow a form's field order, checks and
 * repairs the generated values, and fills the columns the model does not produce. parseTableData
 * reads the header to map CSV columns onto AI-generated fields and pads the other fields with
 * empty strings; when only non-AI fields are wanted, it makes five rows of nulls instead.
 * validateAndRepairSyntheticData blanks placeholder or invalid values and widens a field's type
 * when its values do not fit it. fillLookupValues first fills picklist, auto-number, user and
 * phone columns, then copies display values from referenced tables into lookup columns. Tables are
 * changed in place, are keyed by form name, and their rows are indexed by the form's field index.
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
import java.security.SecureRandom;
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

/**
 * Given the raw csv string data, converts it to a List&lt;List&lt;String&gt;&gt; data where the outer
 * list is rows, inner list is column values.
 */
public class SyntheticDataParser {

    private static final Logger LOGGER = Logger.getLogger(SyntheticDataParser.class.getName());

    /**
     * Splits one CSV line on commas that lie outside double quotes. Quote characters stay in the
     * cell until stripDoubleQuotes trims it and removes one outer pair, so "a,\"b,c\",d" gives [a,
     * b,c, d].
     */
    public static List<String> parseRow(String line) {
        List<String> list = new ArrayList<>();

        StringBuilder currentItem = new StringBuilder();
        int lineLength = line.length();
        // Each quote flips this flag, so a doubled quote inside a quoted cell flips it twice and
        // leaves the cell open.
        boolean withinQuote = false;
        for (int i = 0; i < lineLength; i++) {
            char ch = line.charAt(i);
            if (ch == '"') {
                withinQuote = !withinQuote;
            }
            if (!withinQuote && ch == ',') {
                list.add(stripDoubleQuotes(currentItem.toString()));
                currentItem.setLength(0);
            } else {
                currentItem.append(ch);
            }
        }
        // A cell is only added when text is left over, so a line ending in a comma yields no
        // trailing empty cell: "a," gives [a].
        if (currentItem.length() > 0) {
            list.add(stripDoubleQuotes(currentItem.toString()));
        }
        return list;
    }

    /**
     * Copies the lookup referenced fields value from the parent table to the children table.
     *
     * @param parentTableData          data from which the values to be copied from
     * @param parentColumnIndex        for copying the referenced field values
     * @param childTableData           data to which the values to be copied to (pass by reference)
     * @param isSSLookupVsFieldIndexes if the lookup field is SS-Lookup or MS-Lookup and corresponding
     *                                 field col_index in childTable
     * @param random                   to pick the random indexes to be used for copying.
     */
    public static void copyLookupData(List<List<String>> parentTableData, int parentColumnIndex, List<List<String>> childTableData, List<Pair<Boolean, Integer>> isSSLookupVsFieldIndexes, Random random) {
        try {
            int parentTableRowCount = parentTableData.size();
            // With no parent rows there is nothing to copy, and each lookup column in every child
            // row is set to an empty string instead.
            boolean isParentTableEmpty = (parentTableRowCount == 0);
            // Holds the positions 0..n-1 of the parent rows; each child row draws from its own
            // copy of this list.
            List<Integer> parentEntityIndexList = IntStream.range(0, parentTableRowCount).boxed().collect(Collectors.toList());

            for (List<String> destRow : childTableData) {

                // The copy is shared by all lookup columns of one row, so columns that point at
                // the same display field pick different parent rows until the list runs out.
                List<Integer> copy = new ArrayList<>(parentEntityIndexList);

                for (Pair<Boolean, Integer> isSSLookupVsFieldIndex : isSSLookupVsFieldIndexes) {
                    boolean isSSLookup = isSSLookupVsFieldIndex.getLeft();
                    int childColumnIndex = isSSLookupVsFieldIndex.getRight();

                    if (isParentTableEmpty) {
                        destRow.set(childColumnIndex, "");
                    } else if (isSSLookup) {
                        // Single-select lookups take a random remaining parent row and remove it,
                        // so repeats only occur after the list is refilled.
                        int chosenEntityIndex = random.nextInt(copy.size());
                        int chosenEntity = copy.remove(chosenEntityIndex);
                        // Refilling once the list is empty keeps nextInt from being called with a
                        // bound of zero on the next pick.
                        if (copy.isEmpty()) {
                            copy = new ArrayList<>(parentEntityIndexList);
                        }
                        destRow.set(childColumnIndex, parentTableData.get(chosenEntity).get(parentColumnIndex));
                    } else {
                        // The count of values is 1 to min(5, remaining rows); with 3 parent rows
                        // left, nItems is 1, 2 or 3.
                        int maxNItems = Math.min(5, copy.size());
                        int nItems = 1 + random.nextInt(maxNItems);
                        List<String> multiSelectItems = new ArrayList<>();
                        for (int i = 0; i < nItems; i++) {
                            // Each pick takes one of the first two remaining positions, so picks
                            // favour the front of the list; with [0,1,2] the first pick is row 0
                            // or 1.
                            maxNItems = Math.min(2, copy.size());
                            int chosenEntityIndex = random.nextInt(maxNItems);
                            int chosenEntity = copy.remove(chosenEntityIndex);
                            if (copy.isEmpty()) {
                                copy = new ArrayList<>(parentEntityIndexList);
                            }
                            multiSelectItems.add(parentTableData.get(chosenEntity).get(parentColumnIndex));
                        }
                        // The chosen display values are stored in one cell joined by commas, the
                        // same form parseRow splits.
                        destRow.set(childColumnIndex, String.join(",", multiSelectItems));
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged with its stack trace and then thrown again, so callers still
            // see it.
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
            throw e;
        }
    }

    /**
     * Fills the values of non-AI generated fields in the tables, before filling the lookup fields.
     *
     * @param app            whose forms needs to fill the values
     * @param tableNameVsData modifies the non-AI values in the tables by reference.
     */
    public static void fillNonAIGeneratedValues(App app, Map<String, List<List<String>>> tableNameVsData, Random random) {

        // Each form's table is looked up by form name in the shared map and filled in place.
        for (Form form : app.getForms()) {
            List<List<String>> tableData = tableNameVsData.get(form.getFormName());
            fillFormDataWithNonAIGeneratedValues(form, tableData, random);
        }
    }

    /**
     * Fills the values for non-AI generated fields in a form.
     *
     * @param form      containing details about the form
     * @param tableData contains values corresponding the form table (passes by reference)
     * @param random    for random selections.
     */
    public static void fillFormDataWithNonAIGeneratedValues(Form form, List<List<String>> tableData, Random random) {
        for (Field field : form.getFields()) {

            FieldType fieldType = field.getFieldType();

            // Lookup columns are left for copyLookupData, and phone columns are handled below as
            // one batch per table.
            if (Util.isDataNotGeneratedByAI(fieldType) && !fieldType.equals(FieldType.LOOKUP) && !fieldType.equals(FieldType.PHONE_NUMBER)) {

                int fieldIndex = form.getFieldIndex(field.getFieldName());

                for (int i = 0; i < tableData.size(); i++) {
                    List<String> rowData = tableData.get(i);

                    if (fieldType.equals(FieldType.PICKLIST) && field.getPickListOptions() != null) {

                        List<String> pickListOptions = field.getPickListOptions();
                        // Single-select picklists get one option chosen uniformly at random for
                        // each row.
                        rowData.set(fieldIndex, pickListOptions.get(random.nextInt(pickListOptions.size())));

                    } else if (fieldType.equals(FieldType.MULTISELECT_PICKLIST) && field.getPickListOptions() != null) {

                        List<String> pickListOptions = field.getPickListOptions();
                        // Draws 0 to size random indexes with repeats; collecting them into a Set
                        // drops the duplicates, so a cell holds at most nItems distinct options,
                        // in no fixed order, and is empty when nItems is 0.
                        int nItems = random.nextInt(pickListOptions.size() + 1);

                        String value = String.join(",", random.ints(nItems, 0, pickListOptions.size()).mapToObj(pickListOptions::get).collect(Collectors.toSet()));

                        rowData.set(fieldIndex, value);

                    } else if (fieldType.equals(FieldType.AUTO_NUMBER)) {

                        // Auto numbers follow row position starting at 1, so a five-row table gets
                        // 1 to 5.
                        rowData.set(fieldIndex, String.valueOf(i + 1));

                    } else if (fieldType.equals(FieldType.USERS)) {

                        // User fields are always cleared to an empty string.
                        rowData.set(fieldIndex, "");

                    }
                }

                continue;
            }

            if (fieldType.equals(FieldType.PHONE_NUMBER)) {
                int fieldIndex = form.getFieldIndex(field.getFieldName());

                // One number is generated for each row, and row i takes the i-th number in the
                // list.
                List<String> phoneNumbersList = Util.generatePhoneNumbers(random, tableData.size());

                for (int i = 0; i < tableData.size(); i++) {
                    List<String> rowData = tableData.get(i);
                    rowData.set(fieldIndex, phoneNumbersList.get(i));
                }

            }
        }
    }

    /**
     * Fills the values for the lookup fields forms.
     *
     * @param app            whose forms needs to filled
     * @param tableNameVsData contains the data of form tables. (passed by reference)
     */
    public static void fillLookupValues(App app, Map<String, List<List<String>>> tableNameVsData) {
        // The same random source is passed to both filling steps.
        Random random = new SecureRandom();
        // Non-AI values are filled first, so a lookup that shows an auto-number or picklist field
        // copies real values rather than the nulls parseTableData puts in place.
        fillNonAIGeneratedValues(app, tableNameVsData, random);

        for (Form form : app.getForms()) {
            Set<Relationship> relationships = form.getRelationships();

            //groups the fields which are having lookup to the same field (only one relationship perfield)
            Map<String, List<Relationship>> referencedFieldVsRelationships = new HashMap<>();
            // Relationships are grouped by referenced form and display field, so every lookup
            // field pointing at the same source column is filled in one copyLookupData call and
            // shares its per-row pool of parent rows.
            for (Relationship relationship : relationships) {
                ReferenceInfo referenceInfo = relationship.getReferenceInfo();
                String key = Util.getReferenceInfoKey(referenceInfo.getRefFormName(), referenceInfo.getDisplayFieldName());
                referencedFieldVsRelationships.computeIfAbsent(key, k -> new ArrayList<>()).add(relationship);
            }

            for (Map.Entry<String, List<Relationship>> entry : referencedFieldVsRelationships.entrySet()) {
                List<Relationship> relationshipList = entry.getValue();

                // Each pair holds whether the lookup is single-select and the column index it
                // writes to in the child table.
                List<Pair<Boolean, Integer>> isSSLookupVsFieldIndex = relationshipList.stream()
                        .map(relationship -> new Pair<>(relationship.isSingleSelect(), relationship.getFieldIndex()))
                        .collect(Collectors.toList());

                //we can fetch the referenced field form and its corresponding table data, but the Referenced field info will be same across one field
                ReferenceInfo referenceInfo = relationshipList.get(0).getReferenceInfo();
                // All relationships in a group share the same referenced form and display field,
                // so the first one supplies them.
                String refFormName = referenceInfo.getRefFormName();
                String refFieldName = referenceInfo.getDisplayFieldName();

                // The source column index comes from the referenced form's field order, and the
                // target table is the table of the form that owns the first relationship.
                copyLookupData(tableNameVsData.get(refFormName), app.getForm(refFormName).getFieldIndex(refFieldName), tableNameVsData.get(relationshipList.get(0).getForm().getFormName()), isSSLookupVsFieldIndex, random);
            }
        }

    }

    /**
     * Builds rows that hold one entry per form field. CSV columns whose header matches an
     * AI-generated field fill those fields in order, every other field gets an empty string, and
     * CSV columns that match no such field are dropped.
     */
    public static List<List<String>> parseTableData(Form form, String tableDataStr, boolean onlyNonAIGeneratedFields) {

        Collection<Field> fields = form.getFields();
        List<Integer> removableColumnIndex = new ArrayList<>();
        List<List<String>> tableData = new ArrayList<>();

        // In the non-AI case no text is parsed; the else branch makes placeholder rows instead.
        if (!onlyNonAIGeneratedFields) { //if only non-ai fields default 5 records are initialized to null (to be updated by non-ai fields update)

        Objects.requireNonNull(tableDataStr, "Table data string should not be null");

        // Removing a comma just before a line break stops a trailing comma from making an extra
        // empty column on each line.
        tableDataStr = tableDataStr.replaceAll(",\n", "\n");
        tableDataStr = tableDataStr.trim();
        int fieldsCount = fields.size();
        // A set bit marks a form field index whose values come from the CSV; a clear bit means the
        // field is padded with an empty string.
        BitSet bitSet = new BitSet(fieldsCount);

        StringBuilder currentItem = new StringBuilder();
        int tableDataLength = tableDataStr.length();
        boolean withinQuote = false;

        List<String> rowData = new ArrayList<>();

        int fieldIndex = 0;
        int rowValIndex = 0;

        // header row: marks the AI generated columns present and the columns to be dropped
        boolean isNewlineChar = Boolean.FALSE;
        // This loop reads only the header line and stops once a newline outside quotes has been
        // handled.
        for (int i = 0; i < tableDataLength && !isNewlineChar; i++) {
            char ch = tableDataStr.charAt(i);
            if (ch == '"') {
                withinQuote = !withinQuote;
            }
            isNewlineChar = (ch == '\n');
            if (!withinQuote && (ch == ',' || isNewlineChar)) {
                String value = stripDoubleQuotes(currentItem.toString());
                // The prompt names the columns by display name; a link name is taken too.
                Field column = fields.stream().filter(field -> value.equals(field.getFieldName()) || value.equals(field.getDisplayName())).findFirst().orElse(null);

                // Only AI-generated fields are kept; headers for unknown or non-AI fields have
                // their CSV position recorded so that column is skipped in every data row.
                if (column != null && Util.isDataGeneratedByAI(column.getFieldType())) {
                    bitSet.set(form.getFieldIndex(column.getFieldName()));
                } else {
                    removableColumnIndex.add(rowValIndex);
                }

                rowValIndex++;
                currentItem.setLength(0);

                if (isNewlineChar) {
                    // The header is cut off here, so the next loop starts at the first data row
                    // with its indexes reset.
                    tableDataStr = tableDataStr.substring(i + 1);
                    tableDataLength = tableDataStr.length();

                    rowValIndex = 0;
                    rowData = new ArrayList<>();
                }
            } else {
                currentItem.append(ch);
            }
        }

        for (int i = 0; i < tableDataLength; i++) {

            // At the start of each cell, clear-bit fields are padded until the next field the CSV
            // supplies. The k-th kept CSV column therefore lands in the k-th AI field slot, which
            // assumes the header follows the form's field order.
            if (currentItem.length() == 0) {
                while (!bitSet.get(fieldIndex) && fieldIndex < fieldsCount) {
                    rowData.add("");
                    fieldIndex++;
                }
            }
            char ch = tableDataStr.charAt(i);
            if (ch == '"') {
                withinQuote = !withinQuote;
            }
            isNewlineChar = (ch == '\n');
            // A comma or newline outside quotes ends a cell, so an empty cell keeps a column of
            // its own.
            if (!withinQuote && (ch == ',' || isNewlineChar)) {
                String value = stripDoubleQuotes(currentItem.toString());

                if (!removableColumnIndex.contains(rowValIndex)) {
                    rowData.add(value);
                    fieldIndex++;
                }

                rowValIndex++;
                currentItem.setLength(0);

                if (isNewlineChar) {

                    // At the end of a line the remaining clear-bit fields are padded, so the row
                    // reaches the full field count before it is stored.
                    while (!bitSet.get(fieldIndex) && fieldIndex < fieldsCount) {
                        rowData.add("");
                        fieldIndex++;
                    }

                    tableData.add(rowData);
                    rowData = new ArrayList<>();
                    fieldIndex = 0;
                    rowValIndex = 0;
                }
            } else {
                currentItem.append(ch);
            }
        }

        // The trimmed text has no final newline, so the last cell and last row are finished here
        // in the same way.
        if (!removableColumnIndex.contains(rowValIndex)) {
            rowData.add(stripDoubleQuotes(currentItem.toString()));
            fieldIndex++;
        }
        // BitSet.get returns false beyond its size, and the bound check then ends the padding at
        // the last field.
        while (!bitSet.get(fieldIndex) && fieldIndex < fieldsCount) {
            rowData.add("");
            fieldIndex++;
        }
        tableData.add(rowData);

        } else {
            // Makes five rows with a null for every field; fillFormDataWithNonAIGeneratedValues
            // overwrites the non-AI columns later.
            for (int i = 0; i < 5; i++) {
                List<String> rowData = new ArrayList<>();
                for (Field ignored : fields) {
                    rowData.add(null);
                }
                tableData.add(rowData);
            }
        }

        return tableData;
    }

    /**
     * Gives the wider field types to fall back to, indexed by genericity level. An integer column
     * goes to DECIMAL at level 0 and to TEXT at level 1, and a decimal column goes to TEXT at
     * level 0.
     */
    private static final Map<DBColumnType, List<FieldType>> FALL_BACK_DATATYPE = new HashMap<DBColumnType, List<FieldType>>() {{
        put(DBColumnType.INTEGER, Arrays.asList(FieldType.DECIMAL, FieldType.TEXT));
        put(DBColumnType.BIGINT, Arrays.asList(FieldType.DECIMAL, FieldType.TEXT));
        put(DBColumnType.DECIMAL, Collections.singletonList(FieldType.TEXT));
    }};

    /**
     * Removes a leading dollar sign only when it is the only one in the value: "$12.50" becomes
     * "12.50", while "$$5" is returned unchanged.
     */
    private static String filterOutCurrencySymbol(String fieldValue) {
        if (fieldValue.startsWith("$") && !Util.hasMoreThanOneOccurrence(fieldValue, '$')) {
            return fieldValue.substring(1);
        } else {
            return fieldValue;
        }
    }

    /**
     * Walks the AI-generated columns of every row. Placeholder values are blanked, invalid emails
     * are cleared, and picklist mismatches are only logged. Numeric columns whose values do not
     * parse get their Field switched to a wider type in place.
     */
    public static void validateAndRepairSyntheticData(Form form, List<List<String>> tableData) {
        // The counter follows getFieldNames order, which has to match the column order of the
        // rows.
        int fieldIndex = -1;
        // -1 means every value fits so far. The level only ever rises within a field and is reset
        // after each field.
        int dataTypeGenericityLevel = -1;
        for (String fieldName : form.getFieldNames()) {
            fieldIndex++;
            Field field = form.getField(fieldName);
            FieldType fieldType = field.getFieldType();
            if (!Util.isDataGeneratedByAI(fieldType)) {
                continue;
            }
            for (int row = 0; row < tableData.size(); row++) {
                DBColumnType dbColumnType = field.getFieldType().getDBColumnType();

                String fieldValue = tableData.get(row).get(fieldIndex);
                fieldValue = fieldValue.trim();

                // Placeholder texts such as "-", "null", "--" and "N/A" are treated as missing
                // values. The field is made optional so an empty cell stays acceptable.
                if (Util.isEmpty(fieldValue) || "-".equals(fieldValue) || "null".equalsIgnoreCase(fieldValue) || "--".equalsIgnoreCase(fieldValue) || "N/A".equalsIgnoreCase(fieldValue)) {
                    fieldValue = "";
                    tableData.get(row).set(fieldIndex, fieldValue);
                    if (field.getIsMandatory()) {
                        field.setIsMandatory(false);
                    }
                } else if (!(DBColumnType.INTEGER.equals(dbColumnType) || DBColumnType.BIGINT.equals(dbColumnType))) {
                    if (DBColumnType.DECIMAL.equals(dbColumnType)) {
                        try {
                            // Only the parse result matters; any value BigDecimal rejects, such as
                            // "abc", moves a decimal column to level 0, which falls back to TEXT.
                            BigDecimal bigDecimal = new BigDecimal(fieldValue);
                        } catch (Exception e) {
                            if (dataTypeGenericityLevel < 0) { //No need to further check the values if we have already hit the min level.
                                dataTypeGenericityLevel = 0;
                            }
                        }
                    } else if (DBColumnType.ENUM.equals(dbColumnType)) {
                        List<String> pickListOptions = field.getPickListOptions();
                        if (pickListOptions == null) {
                            // A picklist without options skips just this row's check; the loop
                            // goes on with the next row.
                            continue;
                        }

                        // Values outside the picklist options are logged but kept as they are.
                        if (!pickListOptions.contains(fieldValue)) {
                            LOGGER.log(Level.SEVERE, "value {0} not in picklist options {1}",
                                    new Object[]{
                                            fieldValue, pickListOptions.toString()
                                    });
                        }
                    } else if (DBColumnType.VARCHAR.equals(dbColumnType) && field.getFieldType().equals(FieldType.EMAIL)) {
                        boolean isValidEmail = Util.isValidEmail(fieldValue);

                        // Emails that fail validation are logged and replaced with an empty
                        // string.
                        if (!isValidEmail) {
                            LOGGER.log(Level.SEVERE,
                                    "Invalid Email Value :: {0} ",
                                    new Object[]{
                                            fieldValue
                                    });
                            fieldValue = "";
                            tableData.get(row).set(fieldIndex, fieldValue);
                        }
                    }
                } else {
                    try {
                        // A value BigInteger rejects but BigDecimal accepts, such as "4.5" or
                        // "1e3", sets level 0 (DECIMAL). A value both reject, such as "ten", sets
                        // level 1 (TEXT).
                        BigInteger bigInt = new BigInteger(fieldValue);
                    } catch (Exception e) {
                        try {
                            BigDecimal bigDecimal = new BigDecimal(fieldValue);
                            if (dataTypeGenericityLevel < 0) {
                                dataTypeGenericityLevel = 0;
                            }
                        } catch (Exception d) {
                            if (dataTypeGenericityLevel < 1) {
                                dataTypeGenericityLevel = 1;
                            }
                        }
                    }
                }
            }
            // The level can only be set for INTEGER, BIGINT or DECIMAL columns, so the fallback
            // map always has an entry for the type used here.
            if (dataTypeGenericityLevel > -1) { //a more generic field type is needed for the generated values

                DBColumnType dbColumnType = fieldType.getDBColumnType();
                int finalFieldIndex = fieldIndex;
                // All values of the column are joined with commas for the log line only.
                String columnValues = tableData.stream().map(rowData -> rowData.get(finalFieldIndex)).collect(Collectors.joining(","));

                // For example, integer values "3", "4.5" and "x" push the level to 1, so the field
                // becomes TEXT.
                FieldType suggestedFieldType = FALL_BACK_DATATYPE.get(dbColumnType).get(dataTypeGenericityLevel);
                LOGGER.log(Level.SEVERE,
                        " -|- LLM ALERT -|- Field Type Change Based on Data Generation. " +
                                "Form Name :: {0} || FieldName :: {1} || Field Values :: {2} || Existing Data Type :: {3} || New Data Type :: {4}",
                        new Object[]{
                                form.getFormName(),
                                field.getFieldName(),
                                columnValues,
                                fieldType,
                                suggestedFieldType});
                // The field type is changed on the shared Field object, so code that reads this
                // form later sees the wider type.
                field.setFieldType(suggestedFieldType);
                dataTypeGenericityLevel = -1; // reset to default
            }
        }
    }

    /**
     * Trims the value and removes one pair of outer quotes; inner quotes are kept.
     */
    private static String stripDoubleQuotes(String value) {
        value = value.trim();
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from being cut.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() != 1) {
            return value.substring(1, value.length() - 1);
        } else {
            return value;
        }
    }

}
