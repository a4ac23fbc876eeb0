/*
 * Reruns schema and sample data generation for selected rows of a CSV written by an earlier full
 * pipeline run. It reads the input record by record and keeps only the record numbers listed in
 * appIndex. For each kept record it rebuilds the use case list from one column and takes the
 * description from another. It writes the app name, schema JSON and formatted sample data to a
 * separate output CSV.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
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
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class FullPipelineSpecificApps {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineSpecificApps.class.getName());

    public static void main(String[] args) {
        // row numbers in the input file, shifted by one for the header row
        List<Integer> appIndex = Arrays.asList(414).stream().map(i -> i+1).collect(Collectors.toList());

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/2024_01_12_16_32_34/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "DataGen_sync_Jan8_0613_1.csv";
        int count = 0;
        // TRUNCATE_EXISTING with CREATE rewrites the output on each run instead of failing when
        // the file exists.
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath),
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)) {

            csvWriter.writeNext(new String[]{"App Name", "App Schema", "Data"});
            String[] out;
            while ((out = csvReader.readNext()) != null) {
                // count is 1-based and includes the header record, which is why appIndex values
                // are shifted.
                count++;
                if(!appIndex.contains(count)){
                    continue;
                }
                // In the layout written by the full pipeline run, column 5 is AddedUseCase2, the
                // list with both added use cases, and column 1 is the Prompt.
                List<UseCase> useCases = UseCase.convertJSONToUseCase(new JSONArray(out[5]));
                // A driver is built for each selected row, all with the same key.
                LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

                Parameters params = new Parameters(out[1], new ArrayList<>(), null);
                params.setUseCases(useCases);
                params.setGenerateSampleData(true);
                // This call is outside the inner try, so a failure here reaches the outer catch
                // and ends the loop, leaving later selected rows unprocessed.
                Pair<App, Map<String, List<List<String>>>> appVsData = llmDriver.getAppSchemaWithData(params);
                App app = appVsData.getLeft();
                Map<String, List<List<String>>> formNameVsValues = appVsData.getRight();

                StringJoiner csvData = new StringJoiner("\n");

                // Only formatting and writing are covered here; on failure no row is written and
                // no pause follows, and reading continues with the next record.
                try {
                    for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                        Form form = app.getForm(entry.getKey());
                        csvData.add(form.getFormName());
                        csvData.add(String.join(",", form.getFieldNames()));
                        List<List<String>> value = entry.getValue();

                        // Each row becomes one line with every value wrapped in quotes and
                        // separated by ",", for example "x","y".
                        csvData.add(value.stream()
                                .map(innerList -> innerList.stream()
                                        .collect(Collectors.joining("\",\"", "\"", "\"")))
                                .collect(Collectors.joining("\n")));
                        csvData.add("\n========\n");
                    }
                    // out is reused for the output row; the next readNext reassigns it, so reading
                    // is unaffected.
                    out = new String[]{
                            app.getAppName(), app.toJSON().toString(), csvData.toString()
                    };
                    csvWriter.writeNext(out);
                    // Flushing per row keeps finished rows if a later row or the outer loop fails.
                    csvWriter.flush();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                    if (formNameVsValues != null) {
                        for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                            LOGGER.log(Level.SEVERE, "Form Name: {0}", entry.getKey());
                            LOGGER.log(Level.SEVERE, "Values: {0}", entry.getValue());
                        }
                    }
                    LOGGER.log(Level.SEVERE, "App: {0}", app.toJSON().toString());
                }


            }
        } catch (Exception exception) {
            LOGGER.log(Level.SEVERE, exception + Util.getStackTraces(exception.getStackTrace()));
        }
    }

}
