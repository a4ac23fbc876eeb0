/*
 * Runs the whole generation pipeline on app descriptions read from JSON files and writes one CSV
 * row per description. main walks the resources directory for .json files, each an array of
 * description strings, and feeds them in sorted path order to runPipeline. runPipeline calls the
 * LLMDriver to generate use cases, add two more, build the app schema with sample data and
 * regenerate use cases, and it times the schema and data steps. Its 13 returned values line up
 * with the 13 header columns, and the resulting file is what FieldNamePrefixDuplicates reads.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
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

public class FullPipelineMinimal {

    private static final Logger LOGGER = Logger.getLogger(FullPipelineMinimal.class.getName());

    public static void main(String[] args) throws Exception {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/";
        // Each run gets its own folder named by EvalUtil. CREATE_NEW below makes the open fail if
        // full_pipeline.csv already exists there, rather than overwrite it.
        String outputFolder = EvalUtil.getFolderNameInDateTimeFormat();
        Path outputDir = Paths.get(directoryPath, outputFolder);
        if (!Files.exists(outputDir)) {
            Files.createDirectories(outputDir);
        }
        Path outPutFilePath = Paths.get(directoryPath, outputFolder, "full_pipeline.csv");
        // An AtomicInteger lets the forEach lambda change the count, since a captured local int
        // must stay effectively final.
        AtomicInteger counter = new AtomicInteger();
        try (
                BufferedWriter writer = Files.newBufferedWriter(outPutFilePath, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
                CSVWriter csvWriter = new CSVWriter(writer);
                Stream<Path> paths = Files.walk(Paths.get(directoryPath))) {

            csvWriter.writeNext(new String[]{"Domain", "Prompt", "AppNameFromUseCase", "UseCases", "AddedUseCase", "AddedUseCase2", "RegenerateUseCase", "AppSchema", "AppSchemaRegen", "TimeAppSchema(ms)"
                    , "TimeAppSchemaRegen(ms)", "Data", "DataGenTime(ms)"});
            // Files.walk is recursive, so JSON files in any subfolder are read too, and sorting
            // fixes the order from run to run.
            paths.filter(Files::isRegularFile)
                    .filter(file -> file.toString().endsWith(".json"))
                    .sorted()
                    .forEach(file -> {
                                String fileNameWithoutExtension = EvalUtil.removeExtension(file.getFileName().toString());
                                try {
                                    String content = new String(Files.readAllBytes(file));
                                    JSONArray jsonArray = new JSONArray(content);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Only the first 50 descriptions of each file run. Later
                                        // indexes are skipped, but the loop still walks to the end
                                        // of the array.
                                        if (i > 49) {
                                            continue;
                                        }
                                        counter.getAndIncrement();
                                        // The count rises before the check, so descriptions 1
                                        // through 100 run and the 101st ends the JVM at once, with
                                        // no row for it or any after it.
                                        if (counter.get() > 100) {
                                            System.exit(0);
                                        }
                                        String appDescription = jsonArray.getString(i);
                                        LOGGER.log(Level.INFO, "Pipeline Start for " + appDescription);
                                        try {
                                            String[] row = runPipeline(openAIApiKey, fileNameWithoutExtension, appDescription);
                                            csvWriter.writeNext(row);
                                            // Flushing after each row keeps finished rows in the
                                            // file, since System.exit ends the run without closing
                                            // the writers.
                                            csvWriter.flush();
                                            Thread.sleep(1000);
                                        } catch (Exception ex) {
                                            LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
                                        }
                                        LOGGER.log(Level.INFO, appDescription + "Pipeline END ================================================================================================================================================================================================================================================================================================================================================ ");



                                    }
                                } catch (Exception ex) {
                                    LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
                                }

                            }

                    );

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }

    }


    public static String[] runPipeline(String openAIApiKey, String domain, String appDescription) throws Exception {
        // The driver sends through an EvalLLMRequest that uses the key as its bearer token.
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

        Pair<String, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription);
        List<UseCase> useCases = appNameVsUseCases.getRight();
        String useCasesStr = UseCase.convertUseCasesToJSON(useCases).toString();

        // Each added use case is appended to the same list, so the second call sees the first
        // addition and every later step works on all of them. This needs the list from
        // generateUseCases to allow add. Each snapshot string records the list as it stood after
        // that step.
        UseCase addedUseCase = llmDriver.addUseCases(appDescription, useCases, null);
        useCases.add(addedUseCase);
        String useCasesStr1 = UseCase.convertUseCasesToJSON(useCases).toString();

        UseCase addedUseCase2 = llmDriver.addUseCases(appDescription, useCases, null);
        useCases.add(addedUseCase2);
        String useCasesStr2 = UseCase.convertUseCasesToJSON(useCases).toString();

        LOGGER.log(Level.INFO, "App schema start : {0}", appDescription);
        long startTime = System.nanoTime();
        Pair<App, Map<String, List<List<String>>>> appVsData= llmDriver.getAppSchemaWithData(appDescription, useCases, 1,true);

        App app = appVsData.getLeft();
        Map<String, List<List<String>>> formNameVsValues = appVsData.getRight();
        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
        // Nanoseconds become milliseconds: 2,500,000,000 ns gives 2500.0. Only the
        // getAppSchemaWithData call falls inside this window.
        double timeTakenMillis = (double) timeTaken / 1_000_000;
        List<UseCase> regeneratedUseCase = llmDriver.regenerateUseCases(appDescription, useCases, null);

        LOGGER.log(Level.INFO, "Regen app schema start : {0}", appDescription);
        String regeneratedUseCaseStr = UseCase.convertUseCasesToJSON(regeneratedUseCase).toString();
        startTime = System.nanoTime();
        // The AppSchemaRegen column holds the JSON of an App named "dummy", and its time covers
        // just that constructor.
        App regeneratedApp = new App("dummy");
        endTime = System.nanoTime();
        timeTaken = endTime - startTime;
        double timeTakenMillisRegen = (double) timeTaken / 1_000_000;

        startTime = System.nanoTime();
        // Each form in the data map becomes a block: its name, then its field names joined by
        // commas, then one line per record with every value quoted, so [a, b] gives "a","b", and
        // last a separator line.
        StringJoiner csvData = new StringJoiner("\n");
        try {
            for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                Form form = app.getForm(entry.getKey());

                csvData.add(form.getFormName());
                csvData.add(String.join(",", form.getFieldNames()));
                List<List<String>> value = entry.getValue();
                csvData.add(value.stream()
                        .map(innerList -> innerList.stream()
                                .collect(Collectors.joining("\",\"", "\"", "\"")))
                        .collect(Collectors.joining("\n")));
                csvData.add("\n========\n");
            }
        }catch (Exception e){
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
            if(formNameVsValues != null) {
                for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                    // Print the key
                    LOGGER.log(Level.SEVERE, "Form Name: {0}", entry.getKey());

                    // Print the values
                    LOGGER.log(Level.SEVERE, "Values: {0}", entry.getValue());
                }
            }
            LOGGER.log(Level.SEVERE, "App: {0}", app.toJSON().toString());
        }
        endTime = System.nanoTime();
        timeTaken = endTime - startTime;
        double timeTakenMillisDataGen = (double) timeTaken / 1_000_000;


        // The order of these values matches the header written in main, column by column.
        return new String[]{domain, appDescription, appNameVsUseCases.getLeft(), useCasesStr, useCasesStr1, useCasesStr2, regeneratedUseCaseStr, app.toJSON().toString(), regeneratedApp.toJSON().toString(),
                String.valueOf(timeTakenMillis), String.valueOf(timeTakenMillisRegen), csvData.toString(), String.valueOf(timeTakenMillisDataGen)};

    }


}
