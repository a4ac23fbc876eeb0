/*
 * Runs parallel synthetic data generation for every data row of an evaluation CSV and checks the
 * shape of the result. For each row, the app JSON in the eighth column becomes an App, and
 * generateSyntheticDataParallel returns rows keyed by form name. Each form is rendered as a text
 * block and checked so that every row has as many values as the form has fields. One output row
 * per app holds the domain, the app re-serialized as JSON, all blocks, a problem flag and the
 * elapsed time; an app whose processing throws writes no row.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class CSVDataGenAsyncParallel {

    private static final Logger LOGGER = Logger.getLogger(CSVDataGenAsyncParallel.class.getName());

    public static void main(String[] args) {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2024_01_06_21_52_17/"; // Define your directory path here
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "DataGen_sync_Jan4_0613_5.csv";


        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)) {

            String[] row = null;
            int count = -1;
            Set<String> problematicApps = new LinkedHashSet<>();
            String[] columnHeaders = {"Domain", "AppJSON", "Data", "hasProblems", "Time(ms)"};
            csvWriter.writeNext(columnHeaders);
            // Iterate through each row in the input CSV file
            while ((row = csvReader.readNext()) != null) {
                count++;

                // count starts at -1, so only the header row, index 0, is skipped and every data
                // row is processed.
                if (count < 1) {
                    continue;
                }

                // Create LLMDriver instance
                LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

                String appStr = row[7];
                App app = App.fromJSON(new JSONObject(appStr));

                LOGGER.log(Level.SEVERE, "START  ==== App {0}", app.getAppName());

                try {

                    StringBuilder sb = new StringBuilder();
                    // Timing starts before generation and stops after all forms are formatted and
                    // checked, so the recorded time includes both.
                    long startTime = System.nanoTime();
                    Map<String, List<List<String>>> formNameVsData = llmDriver.generateSyntheticDataParallel(app);
                    boolean hasProblems = false;
                    for (Map.Entry<String, List<List<String>>> entry : formNameVsData.entrySet()) {
                        String formName = entry.getKey();
                        Form form = app.getForm(formName);
                        List<List<String>> tableData = entry.getValue();
                        // Each block is the form name, then a comma-joined line of field names,
                        // then one line per row with each value quoted and separated by commas,
                        // and a closing ======== line. For example, values a and b give "a","b";
                        // field names are not quoted.
                        sb.append(formName).append("\n").append(String.join(",", form.getFieldNames())).append("\n").append(tableData.stream().map(innerList -> innerList.stream().collect(Collectors.joining("\",\"", "\"", "\""))).collect(Collectors.joining("\n"))).append("\n========\n");

                        int formFieldsLength = form.getFields().size();
                        boolean isFieldsLengthMatched = true;
                        int problematicRow = 0;
                        // The scan stops at the first row whose value count differs from the field
                        // count, so problematicRow is the zero-based index of that row only, e.g.
                        // 3 if rows 0 to 2 fit.
                        for (int i = 0; i < tableData.size(); i++) {
                            List<String> rowData = tableData.get(i);
                            boolean isMatching = rowData.size() == formFieldsLength;
                            if (!isMatching) {
                                isFieldsLengthMatched = false;
                                problematicRow = i;
                                LOGGER.log(Level.SEVERE, "Problematic Row >> rowData.size() :: {0} || formFieldsLength :: {1} || app.getAppName() :: {2} || form.getFormName() :: {3} || \n rowData :: {4} || \n form.getFieldNames() :: {5}", new Object[]{rowData.size(), formFieldsLength, app.getAppName(), form.getFormName(), rowData, String.join(",", form.getFieldNames())});
                                // One mismatching form is enough to flag the whole app, and the
                                // flag is never reset for later forms.
                                hasProblems = true;
                                break;
                            }
                        }

                        if (!isFieldsLengthMatched) {
                            // Entries take the form app::form::rowIndex, so one app can appear
                            // once per failing form.
                            problematicApps.add(app.getAppName() + "::" + formName + "::" + problematicRow);
                            LOGGER.log(Level.SEVERE, "Does not match App Name :: {0} ::: Form Name : {1} ::: ProblematicRow : {2} ::: ", new Object[]{app.getAppName(), form.getFormName(), problematicRow});
                            // sb holds the blocks of every form rendered so far, not only the
                            // failing one.
                            LOGGER.log(Level.SEVERE, "Problematic Data :: \n {0}", sb.toString());
                        }
                    }
                    long timeTaken = System.nanoTime() - startTime;
                    double timeTakenMillis = (double) timeTaken / 1000000.0;
                    LOGGER.log(Level.SEVERE, "Time taken :: {0}", timeTakenMillis);
                    // The AppJSON column is rebuilt with app.toJSON() rather than copied from the
                    // input cell.
                    csvWriter.writeNext(new String[]{row[0], app.toJSON().toString(), sb.toString(), String.valueOf(hasProblems), String.valueOf(timeTakenMillis)});
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Error in App : {0}", app.getAppName());
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
            }
            LOGGER.log(Level.SEVERE, "++++++++++++++++++");
            LOGGER.log(Level.SEVERE, String.join("\n", problematicApps));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }

}
