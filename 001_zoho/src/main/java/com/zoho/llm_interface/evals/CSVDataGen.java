package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Reads an evaluation CSV and, for each of the first 20 data rows, rebuilds an App from the JSON
 * in the eighth column. It generates synthetic data for that app twice through generateData and
 * writes both results, with their problem flags and durations, as one output row. Rows stream
 * through one at a time and each output row is flushed at once, so rows already finished stay in
 * the file if a later row fails. Apps whose generation throws are collected in problematicApps and
 * listed in the log after the loop.
 */
public class CSVDataGen {

    private static final Logger LOGGER = Logger.getLogger(CSVDataGen.class.getName());

    public static void main(String[] args) {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2023_11_22_01_13_21/"; // Define your directory path here
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "DataGen.csv";

        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             // Create OpenCSVReader and OpenCSVWriter
             CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)
        ) {

            String[] row;
            int count = -1;
            // LinkedHashSet keeps first-failure order and names an app once, even when both calls
            // for it fail.
            Set<String> problematicApps = new LinkedHashSet<>();
            // Write column headers to the output CSV file
            String[] columnHeaders = {"Domain", "AppJSON", "Data1", "hasProblems1", "TimeTaken(ms)", "Data2", "hasProblems2", "TimeTaken2(ms)"};
            csvWriter.writeNext(columnHeaders);
            // Iterate through each row in the input CSV file
            while ((row = csvReader.readNext()) != null) {
                count++;
                // count starts at -1, so the header row is index 0; with this test rows 1 to 20
                // are processed, and every later row is read but skipped.
                if (count < 1 || count > 20) {
                    continue;
                }
                // Create LLMDriver instance
                LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

                // Column 0 holds the domain copied to the output and column 7 holds the app JSON.
                // A row with fewer than 8 columns throws here and ends the whole run in the outer
                // catch.
                String appStr = row[7];
                App app = App.fromJSON(new JSONObject(appStr));

                LOGGER.log(Level.SEVERE, "START  ==== App {0}", app.getAppName());
                long startTime = System.nanoTime();
                Pair<Boolean, String> dataGen1 = generateData(llmDriver, app, problematicApps, false);
                long timeTaken = System.nanoTime() - startTime;
                // Nanoseconds become milliseconds by dividing by 1,000,000, so 2,345,000,000 ns is
                // written as 2345.0.
                double timeTakenMillis = (double) timeTaken / 1000000.0;

                startTime = System.nanoTime();
                Pair<Boolean, String> dataGen2 = generateData(llmDriver, app, problematicApps, true);
                timeTaken = System.nanoTime() - startTime;
                double timeTakenMillisEval = (double) timeTaken / 1000000.0;

                csvWriter.writeNext(new String[]{row[0], appStr, dataGen1.getRight(), String.valueOf(dataGen1.getLeft()), String.valueOf(timeTakenMillis), dataGen2.getRight(), String.valueOf(dataGen2.getLeft()), String.valueOf(timeTakenMillisEval)});
                csvWriter.flush();
            }
            LOGGER.log(Level.SEVERE, "++++++++++++++++++");
            LOGGER.log(Level.SEVERE, String.join("\n", problematicApps));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }

    /**
     * The left value is the problem flag and the right value is the generated text. main writes
     * them to the DataN and hasProblemsN columns. Nothing tells what isEval changes, so both calls
     * send the same request. An app whose data fails gets no text, and is flagged and named in
     * problematicApps.
     */
    private static Pair<Boolean, String> generateData(LLMDriver llmDriver, App app, Set<String> problematicApps, boolean isEval) {
        StringBuilder sb = new StringBuilder();
        boolean hasProblems = false;
        try {
            // append runs only after dataBlocks returns, so any exception from generation or
            // formatting leaves the builder empty and the Data column for that call blank.
            sb.append(EvalUtil.dataBlocks(app, llmDriver.generateSyntheticDataParallel(app)));
        } catch (Exception e) {
            hasProblems = true;
            problematicApps.add(app.getAppName());
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
        return new Pair<>(hasProblems, sb.toString());
    }


}
