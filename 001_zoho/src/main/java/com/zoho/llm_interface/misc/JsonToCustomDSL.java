/*
 * Batch tool that turns a CSV of earlier pipeline output into a two-column CSV of prompt and app
 * schema text. Each data row supplies an app description, a use case JSON array and an app JSON
 * object. The description and use cases rebuild a prompt through the OpenAI prompt provider. The
 * app JSON is parsed into an App, and each of its forms is rendered in the compact schema format
 * under a header naming the app. A row that fails is logged and left out of the output, while a
 * failure to open or read the files ends the run.
 */
package com.zoho.llm_interface.misc;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.prompts.PromptProviderImpl;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonToCustomDSL {

    private static final Logger LOGGER = Logger.getLogger(JsonToCustomDSL.class.getName());

    public static void main(String[] args) {
        try
        {
            String directoryPath = "/Users/example-user/source/llm_output_parser/resources/";
            String folderName = "2024_01_16_14_43_42";
            String inputFilePath = "full_pipeline.csv";
            String outPutFileName = "customDSL.csv";
            // CREATE with TRUNCATE_EXISTING means each run replaces any earlier output file in the
            // same folder as the input.
            try(BufferedWriter pipelineWriter = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
                CSVWriter csvWriter = new CSVWriter(pipelineWriter))
            {
                // Only used to spot the first row; it stops at 1, so every later row is processed.
                int count = 0;

                csvWriter.writeNext(new String[] {"Prompt", "AppSchema"});
                String[] data;
                while((data = csvReader.readNext()) != null)
                {
                    // Skip the header row
                    if(count == 0)
                    {
                        count++;
                        continue;
                    }
                    // Columns are read by fixed position; a row with fewer than eight cells throws
                    // here and is skipped by the catch below.
                    String appDescription = data[1];
                    String suggestedUsecaseDetails = data[5];
                    String suggestedAppJSON = data[7];

                    try
                    {
                        String prompt = PromptProvider.getInstance(LLMType.OPEN_AI).getAppGenerationFormPerUseCasePromptType1(appDescription, UseCase.convertJSONToUseCase(new JSONArray(suggestedUsecaseDetails)), null, 10);
                        App app = App.fromJSON(new JSONObject(suggestedAppJSON));
                        String prefix = "Schema: " + Util.convertToSnakeCase(app.getAppName()) + ";";
                        // A blank line separates the schema header from each form block and each
                        // form block from the next.
                        StringJoiner stringJoiner = new StringJoiner("\n\n");
                        stringJoiner.add(prefix);
                        for (Form form : app.getForms()) {
                            // Each form is passed under its original name and its snake-case name.
                            stringJoiner.add(PromptProviderImpl.constructFormSchemaInCustomFormat(app, form.getFormName(), Util.convertToSnakeCase(form.getFormName())));
                        }
                        csvWriter.writeNext(new String[] {prompt, stringJoiner.toString()});
                        // Flushing after each row keeps finished rows on disk even if a later row
                        // or the process fails.
                        csvWriter.flush();
                    }
                    catch (Exception e1) {
                        // Catching per row lets the loop go on to the next row.
                        LOGGER.log(Level.SEVERE, e1 + Util.getStackTraces(e1.getStackTrace()));
                    }
                }

            }
        }
        catch (Exception e) {
            // Covers failures opening the files or reading the CSV; it is logged at INFO, not
            // SEVERE, and nothing further is written.
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }
}
