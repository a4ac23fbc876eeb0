/*
 * Runs app descriptions from JSON files under a fixed resources folder through a chain of LLM
 * calls and records each result as one CSV row. main walks the folder and reads each .json file as
 * a JSON array of description strings. It passes at most the first fifty of them to runPipeline,
 * which generates use cases, adds two more, builds an app schema, regenerates use cases and builds
 * a second schema from those. Rows go to full_pipeline.csv in a new subfolder made for this run,
 * one flushed row per description, and failures are logged and skipped.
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
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullPipelineRun {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineRun.class.getName());

    public static void main(String[] args) throws Exception {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");

        // The key is read once and handed to every runPipeline call, each of which builds its own
        // driver from it; if the variable is missing, the run stops before any folder or file is
        // created.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/";
        String outputFolder = EvalUtil.getFolderNameInDateTimeFormat();
        Path outputDir = Paths.get(directoryPath,outputFolder);
        // The run folder sits inside the folder walked below, which does not matter because only
        // .json files are read and the output is a .csv.
        if (!Files.exists(outputDir)) Files.createDirectories(outputDir);
        Path outPutFilePath = Paths.get(directoryPath,outputFolder, "full_pipeline.csv");

        // CREATE_NEW makes the open fail if full_pipeline.csv already exists in the run folder;
        // that exception reaches the outermost catch and is only logged, so no description is run.
        try (BufferedWriter writer = Files.newBufferedWriter(outPutFilePath,
                StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
             CSVWriter csvWriter = new CSVWriter(writer)) {

            // Traverse through files in the directory

            try (Stream<Path> paths = Files.walk(Paths.get(directoryPath))) {
                // The header holds thirteen names in the same order as the thirteen values
                // runPipeline returns, so each value lands under its own column.
                csvWriter.writeNext(new String[]{"Domain", "Prompt", "AppNameFromUseCase", "UseCases", "AddedUseCase",
                        "AddedUseCase2", "RegenerateUseCase", "AppSchema","AppSchemaRegen","TimeAppSchema(ms)","TimeAppSchemaRegen(ms)",
                        "Data","DataGenTime(ms)"});

                // Files.walk also descends into subfolders, and sorting the paths makes files run
                // in a fixed lexicographic path order.
                paths
                        .filter(Files::isRegularFile)
                        .filter(file -> file.toString().endsWith(".json")) // Filter only .json files
                        .sorted() // Sort files
                        .forEach(file -> {
                            // The name with its extension removed becomes the Domain column for
                            // every description taken from this file.
                            String fileNameWithoutExtension = EvalUtil.removeExtension(file.getFileName().toString());
                            // This try covers reading, parsing and getString. A file that is not a
                            // JSON array, or an element that is not a string, is logged, and the
                            // rest of that file is skipped while later files still run.
                            try {
                                // Read the content of the file
                                String content = new String(Files.readAllBytes(file));

                                // Convert the content to a JSONArray
                                JSONArray jsonArray = new JSONArray(content);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only indices 0 through 49 are run, so a file gives at most
                                    // fifty rows; in a longer array the remaining entries are
                                    // passed over.
                                    if(i<=49) {
                                        // Extract each string from the array
                                        String appDescription = jsonArray.getString(i);

                                        LOGGER.log(Level.INFO, "Pipeline Start for " + appDescription);
                                        // A failure in any LLM call, or in reading its result, is
                                        // caught here, so that description gets no row and no
                                        // pause and the loop moves on to the next one.
                                        try {
                                            String[] row = runPipeline(openAIApiKey, fileNameWithoutExtension, appDescription);
                                            csvWriter.writeNext(row);
                                            // Flushing after each row keeps finished rows on disk
                                            // if a later description or the whole run fails.
                                            csvWriter.flush();
                                            // The pause runs only after a row was written, so
                                            // consecutive successful pipelines start at least one
                                            // second apart.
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
     * Calls the driver in a fixed order and returns the thirteen CSV values; any exception
     * propagates to main, which logs it and drops the row.
     */
    public static String[] runPipeline(String openAIApiKey, String domain, String appDescription) throws Exception {

        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        // The left side carries the JSON that holds app_name, and the right side is the generated
        // list, which is extended in place below.
        Pair<JSONObject, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription, new ArrayList<>(), null, 3, false);
        List<UseCase> useCases = appNameVsUseCases.getRight();
        Parameters params = new Parameters(appDescription, new ArrayList<>(), null);
        params.setPreferredUseCases(useCases);
        // Each JSON snapshot is taken before the next add, so the three use case columns grow:
        // with n generated cases they hold n, n+1 and n+2 entries.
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
        // The first schema is built from the extended list, including both added use cases.
        App app = llmDriver.getAppSchema(appDescription, useCases, null, new ArrayList<>(), null, "English", null, null, false);
        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
        // Dividing by 1000000.0 keeps the fraction, so 2345678901 ns becomes 2345.678901 ms.
        double timeTakenMillis= timeTaken/1000000.0;  // convert nanos to millis

        // regen usecases and app
        params.setLimit(5);
        // The limit is set only after both addUseCases calls. The regenerated list, not the
        // extended one, feeds the second schema.
        List<UseCase> regeneratedUseCase = llmDriver.regenerateUseCases(params);
        LOGGER.log(Level.INFO, "Regen app schema start : {0}", appDescription);
        String regeneratedUseCaseStr = UseCase.convertUseCasesToJSON(regeneratedUseCase).toString();

        startTime = System.nanoTime();
        // Apart from the use case list, the arguments are the same as in the first schema call, so
        // the two timings differ only in their input.
        App regeneratedApp = llmDriver.getAppSchema(appDescription, regeneratedUseCase, null, new ArrayList<>(), null, "English", null, null, false);
        timeTaken = System.nanoTime() - startTime;
        double timeTakenMillisRegen= timeTaken/1000000.0;  // convert nanos to millis

        // data generation is not run here, so the data column stays empty
        startTime = System.nanoTime();
        // The two nanoTime reads wrap no work, so DataGenTime records only the gap between them.
        double timeTakenMillisDataGen= (System.nanoTime() - startTime)/1000000.0;  // convert nanos to millis

        // getString throws if app_name is absent, which drops the whole row; the Data column is
        // always an empty string here.
        return new String[]{domain, appDescription, appNameVsUseCases.getLeft().getString("app_name"), useCasesStr,
                useCasesStr1, useCasesStr2, regeneratedUseCaseStr, app.toJSON().toString(),
                regeneratedApp.toJSON().toString(), String.valueOf(timeTakenMillis),String.valueOf(timeTakenMillisRegen),
                "", String.valueOf(timeTakenMillisDataGen)};
    }
}
