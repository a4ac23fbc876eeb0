/*
 * Runs two LLM steps for each app row of a pipeline CSV and writes one result row per app. The
 * first step asks for a new form name and generates that form's schema; the second asks for
 * recommended fields for a randomly chosen existing form. main streams rows into runPipeline and
 * writes each returned array, whose nine values line up with the header columns. runPipeline times
 * both driver calls in milliseconds and logs when the recommended fields repeat names the form
 * already has.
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
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CreateFormAndRecommendFieldsPipeline {

    private static final Logger LOGGER = Logger.getLogger(FullPipelineRun.class.getName());
    /**
     * The first %s takes the app name and the second the existing form names joined by commas. \s
     * keeps the trailing space that a text block would otherwise strip, and the escaped quotes put
     * a literal triple quote around the list.
     */
    static final String NEW_FORM_SUGGESTION_PROMPT = """
            suggest a new form for the %s app
            with existing forms such as\s
            \"\"\"
            %s
            \"\"\"
            
            Just provide the new form's title. make sure that is not available in the existing forms. Provide only the form name in two words without any surrounding text or explanation.""";

    public static void main(String[] args){
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/";
        String folderName = "2024_05_31_11_52_00";
        final String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "form_recommendFields_pipeline_4.csv";
        // The output is truncated if it exists, so each run replaces the previous results.
        try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName), 
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
                CSVWriter csvWriter = new CSVWriter(writer)) {
            String headers[] = {"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength", "TimeFormSchema(ms)", 
            "RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"};
            csvWriter.writeNext(headers);
            String[] row;
            int count = 0;
            while ((row = csvReader.readNext()) != null) {
                // The first input row is a header and is skipped.
                if (count == 0) {
                    count++;
                    continue;
                }
                String appDescription = row[1];
                String existingApp = row[7];
                try {
                    // Columns 0, 1 and 7 give the domain, app description and app JSON. A failing
                    // row is logged and gets no output row, and the run moves on to the next one.
                    String[] result = runPipeline(row[0], appDescription, existingApp);
                    csvWriter.writeNext(result);
                    // Flushing after each row keeps finished rows on disk if a later row stops the
                    // run.
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE   , e + Util.getStackTraces(e.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO   , e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }
    
    private static String[] runPipeline(String domain, String appDescription, String existingApp) throws Exception {
        // Pauses half a second before each row's LLM calls, so requests from consecutive rows are
        // spaced at least that far apart.
        Thread.sleep(500);
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.ZIA, new EvalLLMRequest(LLMType.ZIA));
        App app = App.fromJSON(new JSONObject(existingApp));
        String newFormName = "";
        
        // The suggested name is read from the "response" key of the JSON returned by
        // EvalUtil.getLLMOutput and used as given.
        JSONObject result = EvalUtil.getLLMOutput(String.format(NEW_FORM_SUGGESTION_PROMPT, 
                                                                    app.getAppName(), String.join(",", app.getFormNames())));
        newFormName = result.getString("response");

        // Get Form Schema
        long startTime = System.nanoTime();
        // Only the schema call falls inside the timed span; the form-name request above does not.
        Form createFormSchema = llmDriver.getFormSchema(app, newFormName, Boolean.TRUE);
        long timeTaken = System.nanoTime() - startTime;
        // Converts nanoseconds to milliseconds, e.g. 1_234_567_890 ns becomes 1234.56789 ms.
        double timeTakenMillis = (double)timeTaken / 1_000_000;
        
        // Get Recommended Fields
        Set<String> formNames = app.getFormNames();
        int formsLen = formNames.size();
        // nextInt throws IllegalArgumentException for a bound of 0, so an app with no forms fails
        // its row here.
        int randomNumber = new SecureRandom().nextInt(formsLen);
        String recFieldsFormName = new ArrayList<>(formNames).get(randomNumber);

        startTime = System.nanoTime();
        Collection<Field> fields = llmDriver.getRecommendedFields(app, recFieldsFormName, null, Boolean.TRUE);
        timeTaken = System.nanoTime() - startTime;

        Form existingRecFieldsForm = app.getForm(recFieldsFormName);
        // Intersection of the form's existing field names with the recommended ones; any overlap
        // is only logged, not treated as an error.
        Set<String> difference = new LinkedHashSet<>(existingRecFieldsForm.getFieldNames());
        Form newRecFieldsForm = new Form(recFieldsFormName);
        fields.forEach(newRecFieldsForm::addField);
        difference.retainAll(newRecFieldsForm.getFieldNames());
        if(!difference.isEmpty()) {
            LOGGER.log(Level.INFO, "Same fields are recommended again : Same fields -> {0} || Existing fields  :: {1} || New Rec Fields :: {2}", 
                    new Object[]{String.join(",", difference), String.join(",", existingRecFieldsForm.getFieldNames()), String.join(",", newRecFieldsForm.getFieldNames())});
        }
        // timeTaken was captured right after getRecommendedFields, so the overlap check is not
        // part of this figure.
        double timeTakenRecFieldsMillis = (double)timeTaken / 1_000_000;
        // Nine values in header order; FormFieldsLength is the schema's field count and
        // RecFieldsCount is the number of fields returned.
        return new String[]{domain, appDescription, newFormName, createFormSchema.toJSON().toString(), 
                String.valueOf(createFormSchema.getFields().size()), String.valueOf(timeTakenMillis), 
                newRecFieldsForm.toJSON().toString(), String.valueOf(fields.size()), String.valueOf(timeTakenRecFieldsMillis)};
    }
}
