/*
 * Runs an evaluation over at most 100 app rows of a CSV and writes one result row per app to a new
 * CSV. For each row, main passes the domain, description and app JSON to runPipeline. runPipeline
 * asks the model for a new form name and times building that form's schema. It then removes up to
 * three fields from a randomly chosen existing form and times a field recommendation for that
 * form, passing the removed names as not preferred. A row that fails is logged and writes nothing,
 * so the output can have fewer rows than were read.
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class RecommendFieldsWithNonPreferredFields {

    private static final Logger LOGGER = Logger.getLogger(RecommendFieldsWithNonPreferredFields.class.getName());
    private static final String NEW_FORM_SUGGESTION_PROMPT = "suggest a new form for the %s app\n"
            + "with existing forms such as \n\"\"\"\n%s\n\"\"\"\n\n"
            + "Just provide the new form's title. make sure that is not available in the existing forms. ";

    public static void main(String[] args) {
        // Fetch the environment variable
        final String openAIApiKey = System.getenv("OPENAI_API_KEY");
        // If the variable is unset, this throws NullPointerException with this message before any
        // file is opened.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/", folderName = "2023_12_22_12_04_18";
        String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "form_recommendFields_non_pref_pipeline.csv";
        // The output file is truncated on every run, so an earlier run's results under the same
        // name are lost.
        try (BufferedWriter output = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName),
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                CSVReader reader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
                CSVWriter writer = new CSVWriter(output);) {
            // The column order must match the nine values that runPipeline returns.
            String[] headers = {"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength", "TimeFormSchema(ms)", "RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"};
            writer.writeNext(headers);
            String nextLine[]; int count = 0;
            while ((nextLine = reader.readNext()) != null) {
                // Row 0 is treated as the input's header. Because count also grows on skipped
                // rows, only rows 1 through 100 are processed, and later rows are read but
                // ignored.
                if (count == 0 || count > 100) {
                    count++;
                    continue;
                }
                // Column 1 holds the app description and column 7 the existing app as JSON, which
                // runPipeline parses.
                String appDescription = nextLine[1],
                    existingApp = nextLine[7];
                String[] result;
                try {
                    result = runPipeline(openAIApiKey, nextLine[0], appDescription, existingApp);
                    writer.writeNext(result);
                    // Flushing after each row keeps finished results on disk if a later row fails.
                    writer.flush();
                } catch (Exception ex) {
                    // A failed row is only logged, and the loop moves on to the next row.
                    LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }
        } catch (Exception ex) {
            // Only failures outside the per-row handling reach here, such as a missing input file,
            // and they end the whole run.
            LOGGER.log(Level.INFO, ex.getMessage() + Util.getStackTraces(ex.getStackTrace()));
        }
    }

    /**
     * Returns one output row in header order. Bad app JSON, a model failure or an app with no
     * forms all throw to main.
     */
    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp) throws Exception {
        LLMDriver llmDriver= LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        App app = App.fromJSON(new JSONObject(existingApp));
        String newFormName = "";
        {
            // New Form Name
            JSONObject result = EvalUtil.getLLMOutput(String.format(NEW_FORM_SUGGESTION_PROMPT,
                    app.getAppName(), String.join(",", app.getFormNames())
            ));
            // The reply is read from its result key, and JSONObject.getString throws if that key
            // is absent.
            newFormName = result.getString("result");
        }
        // Fetch the new Form Schema based on the app and new Form
        long startTime, timeTaken;
        startTime = System.nanoTime();
        Form createFormSchema = llmDriver.getFormSchema(app, newFormName, false);
        timeTaken = System.nanoTime() - startTime;
        // Converts nanoseconds to milliseconds, so 2,500,000,000 ns becomes 2500.0 ms.
        double timeTakenMillis = timeTaken / 1000000.0; // Convert to milliseconds
        int formFieldsCount = createFormSchema.getFields().size();
        String formSchemaStr = createFormSchema.toJSON().toString();

        // Get the Random Form and the recommend the fields
        Set<String> formNames = app.getFormNames();
        int formsLen = formNames.size();
        // Gives an index from 0 to formsLen-1. With no forms, formsLen is 0 and nextInt throws
        // IllegalArgumentException.
        int randomNumber = new SecureRandom().nextInt(formsLen);
        String recFieldsFormName = new ArrayList<>(formNames).get(randomNumber);

        Form existingRecFieldsForm = app.getForm(recFieldsFormName);
        // Removals below change only this new list, not the collection the form returned.
        List<String> formFieldCopy = new ArrayList<>(existingRecFieldsForm.getFieldNames());
        // Remove up to 3 fields in the Form and send them to recommendFields as not preferred
        Random random = new SecureRandom();
        List<String> notPreferredFields = new ArrayList<>();

        for(int i=0; i<Math.min(3, formFieldCopy.size()); i++){
            try {
                // Each index is drawn from the fields still left, so no name is removed twice.
                int itemIndexToRemove = random.nextInt(formFieldCopy.size());
                String removedFieldName = formFieldCopy.remove(itemIndexToRemove);
                notPreferredFields.add(removedFieldName);
                // The field is also dropped from the form itself, so it is missing from the
                // existing names compared below.
                existingRecFieldsForm.removeField(removedFieldName);
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace())
                        + "|| Form Fields :: " + formFieldCopy
                );
            }
        }

        LOGGER.log(Level.SEVERE, "formFieldCopy :: {0} || notPreferredFields :: {1}", new Object[]{
                formFieldCopy, notPreferredFields
        });
        startTime = System.nanoTime();
        // The removed names go in as the not-preferred list for the chosen form.
        Collection<Field> fields = llmDriver.getRecommendedFields(app, recFieldsFormName, notPreferredFields, false);
        timeTaken = System.nanoTime() - startTime;
        // Copying into a new set lets retainAll shrink it to the overlap without touching the
        // form.
        Set<String> difference = new LinkedHashSet<>(existingRecFieldsForm.getFieldNames());
        Form newRecFieldsForm = new Form(recFieldsFormName);
        fields.forEach(newRecFieldsForm::addField);

        // Keeps only names found in both lists. For example, remaining {Name, Email} and
        // recommended {Email, Phone} leave {Email}.
        difference.retainAll(newRecFieldsForm.getFieldNames());
        // An overlap is only logged, and the row is still returned.
        if (!difference.isEmpty()) {
            LOGGER.log(Level.INFO, "Same fields are recommended again : Same fields -> {0} || Existing fields  :: {1} || New Rec Fields :: {2}", new Object[]{String.join(",", difference),
                    String.join(",", existingRecFieldsForm.getFieldNames()), String.join(",", newRecFieldsForm.getFieldNames()), notPreferredFields});
        }
        double timeTakenRecFieldsMillis = timeTaken / 1000000.0;
        // The values line up with the headers in main, and both times are in milliseconds.
        return new String[]{domain, appDescription, newFormName, formSchemaStr, String.valueOf(formFieldsCount),
                String.valueOf(timeTakenMillis),
                newRecFieldsForm.toJSON().toString(), String.valueOf(fields.size()), String.valueOf(timeTakenRecFieldsMillis)};
    }
}
