/*
 * Runs a two-step LLM evaluation for each app in an input CSV and writes one result row per app to
 * an output CSV. main skips the header row and passes column 0 (domain), column 1 (description)
 * and column 7 (app JSON) to runPipeline. It writes the returned nine values under a matching
 * nine-column header. runPipeline asks the model for a new form name and times schema generation
 * for that form, then times field recommendations for a randomly chosen existing form. When one
 * app fails, the error is logged, that app gets no output row and the loop continues.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CreateFormAndRecommendFieldsPipeline {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineRun.class.getName());
    /**
     * The two %s slots take the app name and the comma-joined form names; \s keeps a trailing
     * space that the text block would otherwise strip, and \""" places a literal triple quote
     * around the form list.
     */
    private static final String NEW_FORM_SUGGESTION_PROMPT = """
            suggest a new form for the %s app
            with existing forms such as\s
            \"""
            %s
            \"""
                       
            Just provide the new form's title. make sure that is not available in the existing forms.\s""";

    public static void main(String[] args) {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        // Path to file containing all the testing set
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/";
        // Folder where you want the output to be stored.
        String folderName = "2024_01_08_18_55_21";
        var inputFilePath = "full_pipeline.csv";

        var outPutFileName = "form_recommendFields_pipeline_1.csv";
        // TRUNCATE_EXISTING with CREATE makes each run replace any earlier output file of the same
        // name; the three resources close in reverse order when the block ends.
        try (var writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             var csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
             var csvWriter = new CSVWriter(writer)) {

            csvWriter.writeNext(new String[]{"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength", "TimeFormSchema(ms)",
                    "RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"});

            String[] row;
            int count = 0;
            while ((row = csvReader.readNext()) != null) {
                if (count == 0) {
                    count++;
                    continue;
                }
                var appDescription = row[1];
                var existingApp = row[7];
                try {
                    String[] result = runPipeline(openAIApiKey, row[0], appDescription, existingApp);
                    csvWriter.writeNext(result);
                    // Flushing after each row keeps finished results on disk if a later app stalls
                    // or the run is stopped.
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }

        } catch (Exception exception) {
            LOGGER.log(Level.INFO, exception.getMessage() + Util.getStackTraces(exception.getStackTrace()));
        }
    }

    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp) throws Exception {
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        var app = App.fromJSON(new JSONObject(existingApp));

        String newFormName = "";
        // The JSON returned by EvalUtil.getLLMOutput has a result string, which is used as the new
        // form name exactly as the model wrote it.
        var result = EvalUtil.getLLMOutput(
                 NEW_FORM_SUGGESTION_PROMPT.formatted(app.getAppName(), String.join(",", app.getFormNames())),
                openAIApiKey);
        newFormName = result.getString("result");

        // Create form
        var startTime = System.nanoTime();
        var createFormSchema = llmDriver.getFormSchema(app, newFormName);
        long timeTaken = System.nanoTime() - startTime;
        // Dividing nanoseconds by 1_000_000.00 gives fractional milliseconds; 2_345_600_000 ns
        // becomes 2345.6.
        var timeTakenMillis = timeTaken / 1_000_000.00;

        var formNames = app.getFormNames();

        var formsLen = formNames.size();

        // get random number b/w 0 and length
        var randomNumber = new Random().nextInt(formsLen);
        var recFieldsFormName = new ArrayList<>(formNames).get(randomNumber);

        // RecommendField
        startTime = System.nanoTime();
        var fields = llmDriver.getRecommendedFields(app, recFieldsFormName, null);
        // timeTaken is taken straight after the call, so the overlap check below is not part of
        // the recommendation timing.
        timeTaken = System.nanoTime() - startTime;

        var existingRecFieldsForm = app.getForm(recFieldsFormName);
        // Intersects the existing field names with the recommended ones, keeping the existing
        // order; existing Name, Email and recommended Email, Phone leave Email. The overlap is
        // only logged.
        var difference = new LinkedHashSet<String>(existingRecFieldsForm.getFieldNames());
        // This Form holds only the recommended fields, so the RecommendedFields column excludes
        // the form's existing ones.
        var newRecFieldsForm = new Form(recFieldsFormName);
        fields.forEach(newRecFieldsForm::addField);
        difference.retainAll(newRecFieldsForm.getFieldNames());
        if (!difference.isEmpty()) {
            LOGGER.log(Level.INFO, "Same fields are recommended again : Same fields -> {0} || Existing fields  :: {1} || New Rec Fields :: {2}", new Object[]{String.join(",", difference), String.join(",", existingRecFieldsForm.getFieldNames()), String.join(",", newRecFieldsForm.getFieldNames())});
        }

        var timeTakenRecFieldsMillis = timeTaken / 1_000_000.00;
        // The values follow main's header order, with the schema's field count and the recommended
        // field count filling FormFieldsLength and RecFieldsCount.
        return new String[]{domain, appDescription, newFormName, createFormSchema.toJSON().toString(), String.valueOf(createFormSchema.getFields().size()),
                String.valueOf(timeTakenMillis), newRecFieldsForm.toJSON().toString(), String.valueOf(fields.size()), String.valueOf(timeTakenRecFieldsMillis)};
    }
}
