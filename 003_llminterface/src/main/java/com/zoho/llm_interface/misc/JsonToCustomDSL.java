/*
 * Reads a CSV of generated apps and writes a two-column CSV pairing each row's generation prompt
 * with its schema in the custom text format. For each data row, the description and use-case JSON
 * feed PromptHelper to rebuild the prompt. The app-schema JSON becomes an App, which is rendered
 * as a "Schema: name;" header followed by one definition per form, separated by blank lines. A row
 * that fails is logged and skipped, and the remaining rows are still converted.
 */
package com.zoho.llm_interface.misc;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.prompts.PromptHelper;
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

//Converts existing json app schemas in a csv to the custom dsl
public class JsonToCustomDSL {

    private static final Logger LOGGER = Logger.getLogger(JsonToCustomDSL.class.getName());

    public static void main(String[] args) {

        String dir = "/Users/user-0000/source/llm_output_parser/resources/";
        String parentDirName = "2024_01_16_14_43_42";
        String inputAppGenFileName = "full_pipeline.csv";
        String output = "customDSL.csv";

        // TRUNCATE_EXISTING with CREATE makes each run replace any earlier output file, and
        // try-with-resources closes the CSVWriter before the BufferedWriter it wraps.
        try (BufferedWriter bufferedWriter = Files.newBufferedWriter(Paths.get(dir, parentDirName, output), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(Paths.get(dir, parentDirName, inputAppGenFileName).toFile()));
             CSVWriter csvWriter = new CSVWriter(bufferedWriter);) {

            int count = 0;
            csvWriter.writeNext(new String[]{"Prompt", "AppSchema"});

            String[] record;
            while ((record = csvReader.readNext()) != null) {
                // count rises only once, so it serves solely to skip the input's header row.
                if (count == 0) {
                    count++;
                    continue;
                }
                // Input columns are read by fixed position (1, 5 and 7); a shorter row throws
                // inside the per-row try and is skipped.
                String description = record[1];
                String usecases = record[5];
                String appSchema = record[7];
                try {
                    String prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType1(description, UseCase.convertJSONToUseCase(new JSONArray(usecases)), 10);
                    App app = App.fromJSON(new JSONObject(appSchema));
                    String schema = "Schema: " + Util.convertToSnakeCase(app.getAppName()) + ";";
                    StringJoiner result = new StringJoiner("\n\n");
                    result.add(schema);
                    for (Form form: app.getForms()) {
                        // Each form is passed under both its original name and its snake_case
                        // form.
                        String formDefinition = PromptHelper.constructFormSchemaInCustomFormat(app, form.getFormName(), Util.convertToSnakeCase(form.getFormName()));
                        result.add(formDefinition);
                    }
                    csvWriter.writeNext(new String[]{prompt, result.toString()});
                    // Flushing after each row keeps already-converted rows on disk if a later row
                    // or the process fails.
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
            }

        } catch (Exception e) {
            // Failures outside the row loop, such as the input file being missing, are logged at
            // INFO, and main returns normally.
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }
}
