/*
 * Runs the app-generation pipeline over every app description found in JSON files and records each
 * run as one CSV row. main walks the resources directory for .json files in sorted path order and
 * takes at most the first two strings of each array. It hands each one to runPipeline and writes
 * and flushes that row into full_pipeline.csv in a fresh timestamped folder. runPipeline drives
 * one LLMDriver through use-case generation, two additions, schema-with-data generation and
 * regeneration, and times the steps.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullPipelineMinimal {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineMinimal.class.getName());

    public static void main(String[] args) throws Exception {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/";
        // A new timestamped folder for each run keeps earlier outputs, which lets the file below
        // be opened with CREATE_NEW; an existing full_pipeline.csv there would make the open fail.
        String outputFolder = EvalUtil.getFolderNameInDateTimeFormat();
        Path outputDir = Paths.get(directoryPath, outputFolder);
        if (!Files.exists(outputDir)) {
            Files.createDirectories(outputDir);
        }
        Path outPutFilePath = Paths.get(directoryPath, outputFolder, "full_pipeline.csv");
        AtomicInteger counter = new AtomicInteger();
        try (BufferedWriter writer = Files.newBufferedWriter(
                outPutFilePath,
                StandardOpenOption.CREATE_NEW,
                StandardOpenOption.WRITE);
             CSVWriter csvWriter = new CSVWriter(writer);
             Stream<Path> paths = Files.walk(Paths.get(directoryPath));) {

            csvWriter.writeNext(new String[]{
                    "Domain",
                    "Prompt",
                    "AppNameFromUseCase",
                    "UseCases",
                    "AddedUseCase",
                    "AddedUseCase2",
                    "RegenerateUseCase",
                    "AppSchema",
                    "AppSchemaRegen",
                    "TimeAppSchema(ms)",
                    "TimeAppSchemaRegen(ms)",
                    "Data",
                    "DataGenTime(ms)"
            });

            // Files.walk is recursive, so .json files in any subfolder, including earlier run
            // folders, are picked up; sorting keeps the processing order the same from run to run.
            paths.filter(Files::isRegularFile)
                    .filter(file -> file.toString().endsWith(".json"))
                    .sorted()
                    .forEach(file -> {
                        String fileNameWithoutExtension = EvalUtil.removeExtension(file.getFileName().toString());
                        try {
                            String content = new String(Files.readAllBytes(file));
                            JSONArray jsonArray = new JSONArray(content);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Only indexes 0 and 1 are run; later descriptions in the array
                                // are skipped, and an array with one string runs once.
                                if (i > 1) continue;
                                String appDescription = jsonArray.getString(i);
                                LOGGER.log(Level.INFO,"Pipeline Start for " + appDescription);
                                try {
                                    String[] row = runPipeline(openAIApiKey, fileNameWithoutExtension, appDescription);
                                    csvWriter.writeNext(row);
                                    // Flushing after every row keeps finished rows on disk if a
                                    // later description fails or the process stops; the one-second
                                    // sleep spaces out the LLM calls.
                                    csvWriter.flush();
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    LOGGER.log(Level.SEVERE,e + Util.getStackTraces(e.getStackTrace()));
                                }
                                LOGGER.log(Level.INFO,appDescription + "Pipeline END ================================================================================================================================================================================================================================================================================================================================================ ");
                            }
                        } catch (Exception e) {
                            LOGGER.log(Level.SEVERE,e + Util.getStackTraces(e.getStackTrace()));
                        }
                    });
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,e + Util.getStackTraces(e.getStackTrace()));
        }
    }

    public static String[] runPipeline(String openAIApiKey, String domain, String appDescription) throws Exception  {
        String useCasesStr = "", useCasesStr1 = "", useCasesStr2 = "", regeneratedUseCaseStr = "";
        LLMDriver llmDriver = null;
        double timeTakenMillisRegen = 0, timeTakenMillis = 0, timeTakenMillisDataGen = 0;

        llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

        // Asks for 3 use cases; the left side is a JSON object whose "app_name" fills the third
        // column of the row.
        Pair<JSONObject, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription, new ArrayList<>(), null, 3, false);
        List<UseCase> useCases = appNameVsUseCases.getRight();
        Parameters params = new Parameters(appDescription, new ArrayList<>(), null);
        // addUseCases works from params, so the preferred use cases are set first. Each added use
        // case is appended to the same list, and a JSON snapshot is taken after each step, giving
        // the UseCases, AddedUseCase and AddedUseCase2 columns.
        params.setPreferredUseCases(useCases);
        useCasesStr = UseCase.convertUseCasesToJSON(useCases).toString();
        UseCase addedUseCase = llmDriver.addUseCases(params);
        useCases.add(addedUseCase);
        useCasesStr1 = UseCase.convertUseCasesToJSON(useCases).toString();
        UseCase addedUseCase2 = llmDriver.addUseCases(params);
        useCases.add(addedUseCase2);
        useCasesStr2 =  UseCase.convertUseCasesToJSON(useCases).toString();

        LOGGER.log(Level.INFO, "App schema start : {0}", appDescription);
        long startTime = System.nanoTime();
        params.setUseCases(useCases);
        params.setGenerateSampleData(true);
        Pair<App, Map<String, List<List<String>>>> appVsData = llmDriver.getAppSchemaWithData(params);
        App app = appVsData.getLeft();
        Map<String, List<List<String>>> formNameVsValues = appVsData.getRight();
        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
        // Nanoseconds to milliseconds as a double, e.g. 2,345,000,000 ns gives 2345.0.
        timeTakenMillis = timeTaken / 1e6;

        // Set after schema generation and just before regenerateUseCases, which receives the same
        // params.
        params.setLimit(5);
        List<UseCase> regeneratedUseCase = llmDriver.regenerateUseCases(params);
        LOGGER.log(Level.INFO, "Regen app schema start : {0}", appDescription);
        regeneratedUseCaseStr = UseCase.convertUseCasesToJSON(regeneratedUseCase).toString();
        startTime = System.nanoTime();
        // Placeholder app; the regenerated schema is not built here
        App regeneratedApp = new App("dummy");
        timeTaken = System.nanoTime() - startTime;
        timeTakenMillisRegen = timeTaken / 1e6;

        startTime = System.nanoTime();
        StringJoiner csvData = new StringJoiner("\n");
        try {
            // Each form becomes a block: its name, a comma-joined line of field names, then one
            // line per sample row with every value quoted, e.g. [a, b] becomes "a","b". A
            // separator follows, and its own newlines leave blank lines around it.
            for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                Form form = app.getForm(entry.getKey());
                csvData.add(form.getFormName());
                csvData.add(String.join(",", form.getFieldNames()));
                List<List<String>> value = entry.getValue();
                csvData.add(value.stream()
                        .map(innerList -> innerList.stream()
                                .collect(Collectors.joining("\",\"", "\"", "\"")))

                        .collect(Collectors.joining("\n")));
                // Add separator after each key-value pair
                csvData.add("\n========\n");
            }
        } catch (Exception e) {
            // Any failure while building a block lands here. Blocks already added stay in csvData,
            // and the data map and app are logged to show what did not line up.
            LOGGER.log(Level.SEVERE,e + Util.getStackTraces(e.getStackTrace()));
            if (formNameVsValues != null) {
                for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                    LOGGER.log(Level.SEVERE,"Form Name: {0}", entry.getKey());
                    LOGGER.log(Level.SEVERE,"Values: {0}", entry.getValue());
                }
            }
            LOGGER.log(Level.SEVERE,"App: {0}", app.toJSON().toString());
        }
        endTime = System.nanoTime();
        timeTaken = endTime - startTime;
        timeTakenMillisDataGen = timeTaken / 1e6;


        // Thirteen values in the header's order, so the app schema sits at index 7, where the
        // other evaluation readers look for it.
        return new String[]{domain, appDescription, appNameVsUseCases.getLeft().getString("app_name"),
                useCasesStr, useCasesStr1, useCasesStr2, regeneratedUseCaseStr,
                app.toJSON().toString(), regeneratedApp.toJSON().toString(), String.valueOf(timeTakenMillis),
                String.valueOf(timeTakenMillisRegen), csvData.toString(), String.valueOf(timeTakenMillisDataGen)};
    }

}
