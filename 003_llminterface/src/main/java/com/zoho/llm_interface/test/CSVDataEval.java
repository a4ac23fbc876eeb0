/*
 * Reads a CSV of generated app schemas and their synthetic table data, checks each data row of
 * each table against its header's column count, and logs how many rows and tables fail. Each CSV
 * row after the header carries an App as JSON in column 7 and all its tables in column 11, joined
 * by "=======" separators. Inside a table the first line is the header, split on commas, and each
 * further line is parsed with SyntheticDataParser.parseRow. A table counts as broken when none of
 * its data rows match. An app counts as a whole-schema error when its broken-table count equals
 * its form count, and the totals are logged only after the last row.
 */
package com.zoho.llm_interface.test;

import com.opencsv.CSVReader;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;
import com.zoho.llm_interface.util.Util;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CSVDataEval {

    private static final Logger LOGGER = Logger.getLogger(CSVDataEval.class.getName());

    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        // Stops with a NullPointerException before any file is opened when OPENAI_API_KEY is not
        // set.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/2023_11_06_13_31_32/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "recCount.csv";
        try (CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath))) {
            String[] row = null;
            // Starts at -1 so the pre-increment gives the header row 0; data rows are then
            // numbered from 1.
            int count = -1;
            int errorCount = 0;
            int wholeSchemaErrorCount = 0;
            int totalLineSkipCount = 0;
            while ((row = csvReader.readNext()) != null) {
                // skip the header row
                if (++count < 1) continue;
                // A row with fewer than 12 cells throws ArrayIndexOutOfBoundsException, and the
                // outer catch then ends the whole run.
                String appStr = row[7];
                String dataStr = row[11];
                App app = App.fromJSON(new JSONObject(appStr));
                String[] dataSplit = dataStr.split("=======");
                List<String> allTablesData = Arrays.asList(dataSplit);
                List<String> formNames = new ArrayList<>(app.getFormNames());
                int tableBrokenCount = 0;
                for (int i = 0; i < allTablesData.size(); i++) {
                    boolean isTableDataBroken = false;
                    String tableData = allTablesData.get(i).trim();
                    if (tableData.trim().isEmpty()) {
                        continue;
                    }
                    String[] rows = tableData.split("\\n");

                    String headerData = rows[0];
                    // String.split drops trailing empty strings, so a header "a,b," counts 2
                    // columns, while the width of each data row comes from parseRow.
                    int headerLen = headerData.split(",").length;
                    int lineSkipCount = 0;
                    int rowLen = rows.length;
                    for (int j = 1; j < rowLen; j++) {
                        List<String> rowData = SyntheticDataParser.parseRow(rows[j]);
                        if (rowData.size() != headerLen) {
                            LOGGER.log(Level.SEVERE, "Does not match - Header len: {0} || Row len :: {1}", new Object[]{headerLen, rowData.size()});
                            LOGGER.log(Level.SEVERE, "Header:{0}", headerData);
                            LOGGER.log(Level.SEVERE, "Row Data: {0}", rowData);
                            lineSkipCount++;
                        }
                    }
                    // every data row was skipped, so the whole table is broken
                    if (lineSkipCount == rowLen - 1) {
                        // A header-only table has rowLen 1, so 0 == 0 and it is marked broken as
                        // well; the next check logs those separately.
                        LOGGER.log(Level.SEVERE, "lineSkipCount ::: {0} || Rows Length :: {1}", new Object[]{lineSkipCount, rowLen});
                        if (rowLen == 1)
                            LOGGER.log(Level.SEVERE, "Row Length 1 {0}:: TableData :: {1}", new Object[]{Arrays.asList(rows), tableData});
                        isTableDataBroken = true;
                        tableBrokenCount++;
                    }
                    totalLineSkipCount += lineSkipCount;
                    if (lineSkipCount > 1) {
                        LOGGER.log(Level.SEVERE, "Lines Skipped More than 1 ::  {0}", lineSkipCount);
                    }
                    if (isTableDataBroken) {
                        errorCount++;
                        LOGGER.log(Level.SEVERE, "App name :: {0} ||  Forms :: {1}", new Object[]{app.getAppName(), new ArrayList(app.getFormNames())});
                    }
                }
                // For example, 3 forms and 3 broken tables match here; an app with no forms and no
                // broken tables also matches, since 0 == 0.
                if (tableBrokenCount == formNames.size()) {
                    LOGGER.log(Level.SEVERE, "App name :: {0} ||  tableBrokenCount :: {1}", new Object[]{app.getAppName(), tableBrokenCount});
                    wholeSchemaErrorCount++;
                }
                if (tableBrokenCount > 1) {
                    LOGGER.log(Level.SEVERE, "TableBrokenCount {0} ", tableBrokenCount);
                }
            }
            LOGGER.log(Level.SEVERE, "++++++++++++++++++");
            LOGGER.log(Level.SEVERE,"Error Count :: {0} || totalLineSkipCount :: {1} || wholeSchemaErrorCount :: {2}", new Object[]{errorCount, totalLineSkipCount, wholeSchemaErrorCount});
        } catch (Exception e) {
            // Any exception, for instance invalid JSON in column 7, ends the loop, so the summary
            // above is not logged for that run.
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }
}
