/*
 * Sends app descriptions from JSON files under a fixed resources folder through the LLM pipeline
 * one after another on the calling thread and writes one CSV row per description. main walks the
 * folder, reads each .json file as an array of description strings and passes at most the first
 * ten to runPipeline. runPipeline generates use cases, adds two, builds one schema from the
 * driver, then regenerates use cases. Each row is flushed to full_pipeline.csv in a new subfolder
 * made for this run, and any failure is logged and skipped.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullPipelineRunAsync {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineRunAsync.class.getName());

    public static void main(String[] args) throws Exception {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        // A missing key stops the run before the output folder is created; the same key is passed
        // to every runPipeline call.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/";
        String outputFolder = EvalUtil.getFolderNameInDateTimeFormat();
        Path outputDir = Paths.get(directoryPath,outputFolder);
        // The output folder lies inside the walked folder, but only .json files are read, so the
        // written CSV is never picked up as input.
        if (!Files.exists(outputDir)) Files.createDirectories(outputDir);
        Path outPutFilePath = Paths.get(directoryPath,outputFolder, "full_pipeline.csv");

        // CREATE_NEW fails if full_pipeline.csv already exists in that folder; the outermost catch
        // only logs it, so no description runs.
        try (BufferedWriter writer = Files.newBufferedWriter(outPutFilePath,
                StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
             CSVWriter csvWriter = new CSVWriter(writer)) {

            // Traverse through files in the directory

            try (Stream<Path> paths = Files.walk(Paths.get(directoryPath))) {
                // Thirteen header names, matching the order and count of the values runPipeline
                // returns.
                csvWriter.writeNext(new String[]{"Domain", "Prompt", "AppNameFromUseCase", "UseCases", "AddedUseCase",
                        "AddedUseCase2", "RegenerateUseCase", "AppSchema","AppSchemaRegen","TimeAppSchema(ms)","TimeAppSchemaRegen(ms)",
                        "Data","DataGenTime(ms)"});

                // The walk includes subfolders; sorting fixes the order in which files are
                // processed.
                paths
                        .filter(Files::isRegularFile)
                        .filter(file -> file.toString().endsWith(".json")) // Filter only .json files
                        .sorted() // Sort files
                        .forEach(file -> {
                            // This name, with its extension removed, fills the Domain column for
                            // all rows taken from this file.
                            String fileNameWithoutExtension = EvalUtil.removeExtension(file.getFileName().toString());
                            // A file that is not a JSON array, or an element that is not a string,
                            // lands in this catch; the rest of that file is skipped and the walk
                            // continues.
                            try {
                                // Read the content of the file
                                String content = new String(Files.readAllBytes(file));

                                // Convert the content to a JSONArray
                                JSONArray jsonArray = new JSONArray(content);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only indices 0 to 9 run, so each file yields at most ten
                                    // rows.
                                    if(i<=9) {
                                        // Extract each string from the array
                                        String appDescription = jsonArray.getString(i);

                                        LOGGER.log(Level.INFO, "Pipeline Start for " + appDescription);
                                        // Catching per description lets one failed pipeline leave
                                        // no row while later descriptions still run.
                                        try {
                                            String[] row = runPipeline(openAIApiKey, fileNameWithoutExtension, appDescription);
                                            csvWriter.writeNext(row);
                                            // Flushing per row keeps completed rows on disk if a
                                            // later step fails.
                                            csvWriter.flush();
                                            // The pause runs only after a written row, never after
                                            // a failure.
                                            Thread.sleep(1000); // sleep for 1 sec
                                        } catch (Exception exception) {
                                            LOGGER.log(Level.SEVERE, exception + Util.getStackTraces(exception.getStackTrace()));
                                        }
                                        LOGGER.log(Level.INFO, appDescription + "Pipeline END ================================================================================================================================================================================================================================================================================================================================================ ");
                                    }
                                }
                            } catch (Exception exception) {
                                LOGGER.log(Level.SEVERE, exception + Util.getStackTraces(exception.getStackTrace()));
                            }
                        });
            }
        } catch (Exception exception) {
            LOGGER.log(Level.SEVERE, exception + Util.getStackTraces(exception.getStackTrace()));
        }


    }

    /**
     * Calls the driver in sequence and returns thirteen values for the CSV row; exceptions go back
     * to main, which logs them.
     */
    public static String[] runPipeline(String openAIApiKey, String domain, String appDescription) throws Exception {

        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        // The right side is the generated list, mutated below; the left side is the JSON read for
        // app_name at the end.
        Pair<JSONObject, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription, new ArrayList<>(), null, 3, false);
        List<UseCase> useCases = appNameVsUseCases.getRight();
        Parameters params = new Parameters(appDescription, new ArrayList<>(), null);
        params.setPreferredUseCases(useCases);
        // Snapshots are taken before each add, so with n generated cases the three use case
        // columns hold n, n+1 and n+2 entries.
        String useCasesStr = UseCase.convertUseCasesToJSON(useCases).toString();

        // Add and Regenerate usecases
        UseCase addedUseCase = llmDriver.addUseCases(params);
        useCases.add(addedUseCase);
        String useCasesStr1 = UseCase.convertUseCasesToJSON(useCases).toString();

        UseCase addedUseCase2 = llmDriver.addUseCases(params);
        useCases.add(addedUseCase2);
        String useCasesStr2 = UseCase.convertUseCasesToJSON(useCases).toString();


        // App schema
        LOGGER.log(Level.INFO, "App schema start : {0}", appDescription);
        long startTime = System.nanoTime();
        // The schema uses the list with both added use cases.
        App app = llmDriver.getAppSchema(appDescription, useCases, null, new ArrayList<>(), null, "English", null, null, false);
        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
        // Nanoseconds divided by 1000000.0 give fractional milliseconds, e.g. 1500000 ns gives 1.5
        // ms.
        double timeTakenMillis= timeTaken/1000000.0;  // convert nanos to millis

        // regen usecases and app
        params.setLimit(5);
        // The limit is set after the add calls, so it is in place only from regeneration on.
        List<UseCase> regeneratedUseCase = llmDriver.regenerateUseCases(params);
        LOGGER.log(Level.INFO, "Regen app schema start : {0}", appDescription);
        String regeneratedUseCaseStr = UseCase.convertUseCasesToJSON(regeneratedUseCase).toString();

        startTime = System.nanoTime();
        // The driver is not called for this App, so TimeAppSchemaRegen measures only its local
        // construction.
        App regeneratedApp = new App("dummy");
        timeTaken = System.nanoTime() - startTime;
        double timeTakenMillisRegen= timeTaken/1000000.0;  // convert nanos to millis

        // data generation is not run here, so the data column stays empty
        startTime = System.nanoTime();
        // No element is ever added, so toString yields an empty string for the Data column.
        StringJoiner csvData = new StringJoiner("\n");
        Map<String, List<List<String>>> formNameVsValues= null;
        timeTaken = System.nanoTime() - startTime;
        double timeTakenMillisDataGen= timeTaken/1000000.0;  // convert nanos to millis

        // getString throws when app_name is missing, so the whole row is dropped.
        return new String[]{domain, appDescription, appNameVsUseCases.getLeft().getString("app_name"), useCasesStr,
                useCasesStr1, useCasesStr2, regeneratedUseCaseStr, app.toJSON().toString(),
                regeneratedApp.toJSON().toString(), String.valueOf(timeTakenMillis),String.valueOf(timeTakenMillisRegen),
                csvData.toString(), String.valueOf(timeTakenMillisDataGen)};
    }
}
