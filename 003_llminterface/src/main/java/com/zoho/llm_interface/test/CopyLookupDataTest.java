/*
 * Runs SyntheticDataParser.copyLookupData on small in-memory tables and logs each result for
 * reading by eye. Every scenario builds a child table of fixed-size rows and passes it with the
 * shared or a copied parent table, index 0, a list of Pair values whose second items count up from
 * 0, and a fresh Random. It then logs the child table at INFO. The MSLookup variants mostly pass
 * false as each Pair's first value where the plain ones pass true. main runs all fourteen
 * scenarios 10000 times; nothing is asserted, so only an exception stops the run.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyLookupDataTest {

    private static final Logger LOGGER = Logger.getLogger(CopyLookupDataTest.class.getName());

    /**
     * Five two-cell rows, A/1 through E/5, shared by every scenario; scenarios that need a smaller
     * or empty parent copy the outer list first, so remove and clear never touch this list, though
     * the inner rows stay shared.
     */
    private static final List<List<String>> PARENT_TABLE_DATA = new ArrayList<>();

    static {
        PARENT_TABLE_DATA.add(Arrays.asList("A", "1"));
        PARENT_TABLE_DATA.add(Arrays.asList("B", "2"));
        PARENT_TABLE_DATA.add(Arrays.asList("C", "3"));
        PARENT_TABLE_DATA.add(Arrays.asList("D", "4"));
        PARENT_TABLE_DATA.add(Arrays.asList("E", "5"));
    }

    public static void main(String[] args) {
        // Each call gets an unseeded Random, so repeated passes can exercise different random
        // choices, and each pass adds fourteen log entries.
        for (int i = 0; i < 10000; i++) {
            singleColumnTest();
            twoColumnTest();
            threeColumnTest();
            twoColumnsInParentTableTest();
            emptyParentTableTest();
            emptyChildTableTest();
            childTableRowsLessThanParentTest();
            singleColumnMSLookupTest();
            twoColumnMSLookupTest();
            threeColumnMSLookupTest();
            twoColumnsInParentTableMSLookupTest();
            emptyParentTableMSLookupTest();
            emptyChildTableMSLookupTest();
            childTableRowsLessThanParentMSLookupTest();
        }
    }

    private static void twoColumnTest() {
        List<List<String>> childTableData = new ArrayList<>();
        // Rows from Arrays.asList are fixed-size: set works but add or remove throws
        // UnsupportedOperationException, so any change to them has to be made in place.
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        // Two Pairs, one for each of the two child columns, both with true as the first value.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1)), new Random());
        // Only the child table is logged, so a row printed as [null, null] shows a cell that was
        // not filled.
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void singleColumnTest() {
        List<List<String>> childTableData = new ArrayList<>();
        // Column 1 is pre-filled with S1 to S5 while only column 0 is listed, so the log shows
        // whether unlisted cells keep their values.
        childTableData.add(Arrays.asList(null, "S1"));
        childTableData.add(Arrays.asList(null, "S2"));
        childTableData.add(Arrays.asList(null, "S3"));
        childTableData.add(Arrays.asList(null, "S4"));
        childTableData.add(Arrays.asList(null, "S5"));
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(true, 0)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void threeColumnTest() {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        // Three Pairs for three null columns, while each parent row has only two cells.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnsInParentTableTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        // Removing indices 4, 3 and 2 in descending order keeps the remaining indices stable,
        // leaving only the rows A/1 and B/2 against five child rows.
        parentCopy.remove(4);
        parentCopy.remove(3);
        parentCopy.remove(2);
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyParentTableTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        // Clearing the copy gives an empty parent, while five child rows with three columns each
        // still have cells to fill.
        parentCopy.clear();
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyChildTableTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        // Zero child rows but three Pairs, so the call gets columns to fill and no rows to put
        // them in.
        List<List<String>> childTableData = new ArrayList<>();
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void childTableRowsLessThanParentTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        // Two child rows against five parent rows, so the child has fewer rows than the parent.
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void singleColumnMSLookupTest() {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, "S1"));
        childTableData.add(Arrays.asList(null, "S2"));
        childTableData.add(Arrays.asList(null, "S3"));
        childTableData.add(Arrays.asList(null, "S4"));
        childTableData.add(Arrays.asList(null, "S5"));
        // Same input as singleColumnTest except that the Pair's first value is false.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(false, 0)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnMSLookupTest() {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        childTableData.add(Arrays.asList(null, null));
        // Same two null columns as twoColumnTest, with both Pairs set to false.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(false, 0), new Pair(false, 1)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void threeColumnMSLookupTest() {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        // Same three-column child as threeColumnTest, with every Pair set to false.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair(false, 0), new Pair(false, 1), new Pair(false, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnsInParentTableMSLookupTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        parentCopy.remove(4);
        parentCopy.remove(3);
        parentCopy.remove(2);
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        // Same two-row parent as twoColumnsInParentTableTest, with false Pairs.
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(false, 0), new Pair(false, 1), new Pair(false, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyParentTableMSLookupTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        parentCopy.clear();
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        // Mixes false, true and false first values against an empty parent.
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(false, 0), new Pair(true, 1), new Pair(false, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyChildTableMSLookupTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        List<List<String>> childTableData = new ArrayList<>();
        // Pairs are false, false and true here, with no child rows at all.
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(false, 0), new Pair(false, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void childTableRowsLessThanParentMSLookupTest() {
        List<List<String>> parentCopy = new ArrayList<>(PARENT_TABLE_DATA);
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(null, null, null));
        childTableData.add(Arrays.asList(null, null, null));
        SyntheticDataParser.copyLookupData(parentCopy, 0, childTableData, Arrays.asList(new Pair(true, 0), new Pair(true, 1), new Pair(true, 2)), new Random());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

}
