/*
 * Runs SyntheticDataParser.copyLookupData against small hand-built tables and logs each resulting
 * child table; nothing is asserted, so results are checked by reading the log. The static block
 * builds one five-row parent table. Each test either passes that table directly or first takes a
 * shallow copy and trims or clears it. It then builds fresh child rows, calls copyLookupData with
 * a list of Boolean and index pairs and a new SecureRandom, and logs the child list. main repeats
 * all fourteen tests 10000 times. The first group sets every pair's Boolean to true, while the
 * second group, under the multi-selection comment, sets most of them to false.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyLookupDataTest 
{
    /**
     * Every test writes its result here at INFO, so the output appears only if the logging
     * configuration lets INFO through.
     */
    private static final Logger LOGGER = Logger.getLogger(CopyLookupDataTest.class.getName());
    /**
     * Five rows of two cells, a letter and a digit, shared by every test in every iteration of
     * main. Tests that need a different parent copy the outer list first, so this one stays at
     * five rows.
     */
    private static final List<List<String>> PARENT_TABLE_DATA = new ArrayList<>();
    /**
     * Runs once at class load, before main. The rows come from Arrays.asList, so they are
     * fixed-size: cells can be set, but adding or removing a cell throws
     * UnsupportedOperationException.
     */
    static
    {
        PARENT_TABLE_DATA.add(Arrays.asList(new String[] {"A", "1"}));
        PARENT_TABLE_DATA.add(Arrays.asList(new String[] {"B", "2"}));
        PARENT_TABLE_DATA.add(Arrays.asList(new String[] {"C", "3"}));
        PARENT_TABLE_DATA.add(Arrays.asList(new String[] {"D", "4"}));
        PARENT_TABLE_DATA.add(Arrays.asList(new String[] {"E", "5"}));
    }

    public static void main(String[] args) 
    {
        // Each test builds its own child rows and its own SecureRandom, so iterations share
        // nothing but PARENT_TABLE_DATA. Repeating 10000 times lets output that depends on the
        // random draws be seen in many variants.
        for(int i = 0; i < 10000; i++)
        {
            singleColumnTest();
            twoColumnTest();
            threeColumnTest();
            twoColumnsInParentTableTest();
            emptyParentTableTest();
            emptyChildTableTest();
            childTableRowsLessThanParentTest();

            // The same seven scenarios again, in the same order, with the pair Booleans changed,
            // mostly to false.
            singleColumnMSLookupTest();
            twoColumnMSLookupTest();
            threeColumnMSLookupTest();
            twoColumnsInParentTableMSLookupTest();
            emptyParentTableMSLookupTest();
            emptyChildTableMSLookupTest();
            childTableRowsLessThanParentMSLookupTest();
        }
    }

    private static void twoColumnTest()
    {
        // Five child rows, one per parent row, with both cells null. Pair indices 0 and 1 give one
        // pair per child column.
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        // Nothing is returned or asserted here; any effect shows only as changes the call makes in
        // place to these rows before they are logged.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void singleColumnTest()
    {
        List<List<String>> childTableData = new ArrayList<>();
        // Only index 0 appears in the pair list. Column 1 carries preset values S1 to S5, so the
        // log shows whether that column keeps them.
        childTableData.add(Arrays.asList(new String[] {null, "S1"}));
        childTableData.add(Arrays.asList(new String[] {null, "S2"}));
        childTableData.add(Arrays.asList(new String[] {null, "S3"}));
        childTableData.add(Arrays.asList(new String[] {null, "S4"}));
        childTableData.add(Arrays.asList(new String[] {null, "S5"}));
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(true, 0)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void threeColumnTest()
    {
        List<List<String>> childTableData = new ArrayList<>();
        // Three child columns against parent rows that have only two cells, with pair indices 0, 1
        // and 2, one per child column.
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnsInParentTableTest()
    {
        // A shallow copy of the outer list: removing rows from it leaves PARENT_TABLE_DATA at five
        // rows for later tests and iterations, though the row lists themselves are still shared.
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        // Removal runs from the highest index down so the earlier indices stay valid. In ascending
        // order, remove(2) would shift the rows, remove(3) would then drop the original row E, and
        // remove(4) on a three-row list would throw IndexOutOfBoundsException. Descending order
        // leaves rows {A,1} and {B,2}.
        parentTableData.remove(4);
        parentTableData.remove(3);
        parentTableData.remove(2);
        List<List<String>> childTableData = new ArrayList<>();
        // Five child rows against the two parent rows left above.
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());    
    }

    private static void emptyParentTableTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        // Clearing the copy rather than the shared list keeps PARENT_TABLE_DATA intact. The call
        // then sees an empty parent against five child rows.
        parentTableData.clear();
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyChildTableTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        // No child rows at all, while the pairs still name indices 0 to 2; the logged result for
        // this case is the list after the call.
        List<List<String>> childTableData = new ArrayList<>();
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void childTableRowsLessThanParentTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        List<List<String>> childTableData = new ArrayList<>();
        // Only two child rows against the full five-row parent.
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());    
    }

    // Multi-Selection Lookup table constraint test.

    private static void singleColumnMSLookupTest()
    {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, "S1"}));
        childTableData.add(Arrays.asList(new String[] {null, "S2"}));
        childTableData.add(Arrays.asList(new String[] {null, "S3"}));
        childTableData.add(Arrays.asList(new String[] {null, "S4"}));
        childTableData.add(Arrays.asList(new String[] {null, "S5"}));
        // Same input as singleColumnTest except that the pair's Boolean is false. Column 1 again
        // holds S1 to S5 to show whether it is left alone.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(false, 0)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnMSLookupTest()
    {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null}));
        // Same five null rows as twoColumnTest, with both pair Booleans set to false.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(false, 0), new Pair<>(false, 1)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void threeColumnMSLookupTest()
    {
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        // Three null columns against two-cell parent rows, every pair false.
        SyntheticDataParser.copyLookupData(PARENT_TABLE_DATA, 0, childTableData, Arrays.asList(new Pair<>(false, 0), new Pair<>(false, 1), new Pair<>(false, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void twoColumnsInParentTableMSLookupTest()
    {
        // Same shallow-copy-and-trim setup as twoColumnsInParentTableTest, leaving rows {A,1} and
        // {B,2} and removing from the top down for the same index reason.
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        parentTableData.remove(4);
        parentTableData.remove(3);
        parentTableData.remove(2);
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(false, 0), new Pair<>(false, 1), new Pair<>(false, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());    
    }

    private static void emptyParentTableMSLookupTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        parentTableData.clear();
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        // Mixes flags: index 1 is true while 0 and 2 are false, against an empty parent and five
        // null child rows.
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(false, 0), new Pair<>(true, 1), new Pair<>(false, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void emptyChildTableMSLookupTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        List<List<String>> childTableData = new ArrayList<>();
        // Index 2 is true and the others false, with no child rows to fill.
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(false, 0), new Pair<>(false, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());
    }

    private static void childTableRowsLessThanParentMSLookupTest()
    {
        List<List<String>> parentTableData = new ArrayList<>(PARENT_TABLE_DATA);
        List<List<String>> childTableData = new ArrayList<>();
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        childTableData.add(Arrays.asList(new String[] {null, null, null}));
        // Two child rows against the full five-row parent, with pair indices 0 to 2.
        SyntheticDataParser.copyLookupData(parentTableData, 0, childTableData, Arrays.asList(new Pair<>(true, 0), new Pair<>(true, 1), new Pair<>(true, 2)), new SecureRandom());
        LOGGER.log(Level.INFO, childTableData.toString());    
    }
}
