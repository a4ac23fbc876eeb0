/*
 * Checks generated table data stored in a CSV file by testing whether each generated data row has
 * as many fields as its table's header, and logs the mismatches. main reads the file record by
 * record and builds an App from the JSON in column 7. It splits the text in column 11 on the
 * seven-equals separator into one block per table, then checks each block's data lines with
 * SyntheticDataParser.parseRow. Three counters run across the whole file and are logged once at
 * the end: broken tables, skipped lines, and apps whose broken-table count equals their form
 * count.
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

    /**
     * Any exception ends the whole run in the catch block, so the summary is logged only if every
     * record succeeds; examples are a missing file, invalid JSON in column 7, or a record with
     * fewer than 12 columns.
     */
    public static void main(String[] args) {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/2023_11_06_13_31_32/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "recCount.csv";

        try (CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath))) {

            String[] row = null;
            // Starts at -1 so the first record, the header, is pre-incremented to 0 and skipped;
            // each later record is counted from 1.
            int count = -1;
            int errorCount = 0;
            int wholeSchemaErrorCount = 0;
            int totalLineSkipCount = 0;
            while ((row = csvReader.readNext()) != null) {
                //Skip header
                if (++count < 1) continue;

                String appStr = row[7];
                String dataStr = row[11];

                App app = App.fromJSON(new JSONObject(appStr));
                // Each piece is one table's block; blank pieces, such as text before the first
                // separator, are skipped below.
                String[] dataSplit = dataStr.split("=======");
                List<String> allTablesData = Arrays.asList(dataSplit);
                // The form names are used only for their size, in the whole-schema check after the
                // table loop.
                List<String> formNames = new ArrayList<>(app.getFormNames());
                int tableBrokenCount = 0;
                for (int i = 0; i < allTablesData.size(); i++) {
                    boolean isTableDataBroken = false;
                    //Get a table
                    String tableData = allTablesData.get(i).trim();
                    //Get all rows.
                    if (!tableData.trim().isEmpty()) {
                        // The first line is the header, and its column count comes from a plain
                        // comma split, which drops trailing empty fields; data lines go through
                        // parseRow instead, so the two counts can differ for the same text.
                        String[] rows = tableData.split("\\n");
                        String headerData = rows[0];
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
                        // A table counts as broken when every data line mismatched. For example, 4
                        // lines with 3 mismatched rows gives 3 == 4 - 1. A block with only a
                        // header line has rowLen 1 and 0 skipped lines, so it is broken too.
                        if (lineSkipCount == rowLen - 1) {
                            LOGGER.log(Level.SEVERE, "lineSkipCount ::: {0} || Rows Length :: {1}", new Object[]{lineSkipCount, rowLen});
                            if (rowLen == 1) {
                                LOGGER.log(Level.SEVERE, "Row Length 1 {0}:: TableData :: {1}", new Object[]{Arrays.asList(rows), tableData});
                            }
                            isTableDataBroken = true;
                        }
                        totalLineSkipCount += lineSkipCount;
                        if (lineSkipCount > 1) {
                            LOGGER.log(Level.SEVERE, "Lines Skipped More than 1 ::  {0}", lineSkipCount);
                        }
                        if (isTableDataBroken) {
                            tableBrokenCount++;
                            errorCount++;
                            LOGGER.log(Level.SEVERE, "App name :: {0} ||  Forms :: {1}", new Object[]{app.getAppName(), new ArrayList<>(app.getFormNames())});
                        }
                    }
                }
                //Table broken count should be less that form names len;
                if (tableBrokenCount == formNames.size()) {
                    // Reached when broken tables equal the app's form count, which includes an app
                    // with zero forms and zero broken tables.
                    LOGGER.log(Level.SEVERE, "App name :: {0} ||  tableBrokenCount :: {1}", new Object[]{app.getAppName(), tableBrokenCount});
                    wholeSchemaErrorCount++;
                }
                if (tableBrokenCount > 1) {
                    LOGGER.log(Level.SEVERE, "TableBrokenCount {0} ", tableBrokenCount);
                }
            }
            LOGGER.log(Level.SEVERE, "++++++++++++++++++");
            LOGGER.log(Level.SEVERE, "Error Count :: {0} || totalLineSkipCount :: {1} || wholeSchemaErrorCount :: {2}", new Object[]{errorCount, totalLineSkipCount, wholeSchemaErrorCount});

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }

}
