/*
 * Builds a dataset of field recommendations from a pipeline CSV, one output row per app. For each
 * row it asks an LLM for a new form name, generates that form's schema, then recommends fields for
 * it. Along the way it captures the system and user prompts and the completion of the last chat
 * the driver sent. main reads the key from the OPENAI_API_KEY environment variable and passes it
 * to runPipeline, which wraps the request object to record that traffic and returns ten values
 * matching the header columns.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateFormAndRecommendFieldsPipelineDataset {

    private static final Logger LOGGER = Logger.getLogger(CreateFormAndRecommendFieldsPipelineDataset.class.getName());
    private static final String NEW_FORM_SUGGESTION_PROMPT = """
            suggest a new form for the %s app
            with existing forms such as\s
            \"\"\"
            %s
            \"\"\"
            
            Just provide the new form's title. make sure that is not available in the existing forms.\s""";

    public static void main(String[] args){
        // A missing OPENAI_API_KEY stops the run with a NullPointerException before any file is
        // opened.
        final String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/";
        String folderName = "2024_01_16_14_43_42";
        final String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "form_recommendFields_pipeline_dataset.csv";
        // The output file is truncated on open, so a rerun replaces it.
        try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName), 
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
                CSVWriter csvWriter = new CSVWriter(writer)) {
            String headers[] = {"AppName", "AppJSON", "Form name to recommend fields for", "systemPrompt", "userPrompt", "completions", 
                "notPreferredFields", "RecommendedFields JSON out", "RecFieldsCount", "TimeRecFields(ms)"};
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
                    // Columns 0, 1 and 7 supply the domain, description and app JSON. A failing
                    // row is logged and gets no output row, and the loop continues.
                    String[] result = runPipeline(openAIApiKey, row[0], appDescription, existingApp);
                    csvWriter.writeNext(result);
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
    
    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp) throws Exception {
        // The last chat the driver sends and the reply to it: the prompts and the completion columns.
        Chat[] sentChat = new Chat[1];
        LLMResponse[] reply = new LLMResponse[1];
        // The anonymous subclass records each chat and its reply, then returns the reply
        // unchanged. Captured locals must be effectively final, so the one-element arrays carry
        // the values out, and each send overwrites them.
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey) {
            @Override
            public LLMResponse send(Chat chat, LLMType aiService) throws Exception {
                sentChat[0] = chat;
                return reply[0] = super.send(chat, aiService);
            }
        });
        App app = App.fromJSON(new JSONObject(existingApp));
        // The suggested name is read from the "result" key of the returned JSON. This prompt does
        // not ask for a bare two-word name, so the reply text is taken as the name as it comes.
        String newFormName = EvalUtil.getLLMOutput(String.format(NEW_FORM_SUGGESTION_PROMPT,
                app.getAppName(), String.join(",", app.getFormNames())), openAIApiKey).getString("result");
        // The new form's schema joins the app, and its fields are recommended. No fields are given
        // as not preferred, as in CreateFormAndRecommendFieldsPipeline.
        String recFieldsFormName = llmDriver.getFormSchema(app, newFormName, false).getFormName();

        // Only getRecommendedFields is timed; e.g. 850_000_000 ns gives 850.0 ms.
        long startTime = System.nanoTime();
        Collection<Field> fields = llmDriver.getRecommendedFields(app, recFieldsFormName, null, false);
        double timeTakenRecFieldsMillis = (double)(System.nanoTime() - startTime) / 1_000_000;
        Form newRecFieldsForm = new Form(recFieldsFormName);
        fields.forEach(newRecFieldsForm::addField);
        // Entries 0 and 1 of the last sent conversation are written as the system and user
        // prompts; a conversation with fewer than two messages throws, and the row is skipped.
        JSONArray messages = sentChat[0].getConversation();
        // Ten values in header order: the app name, the raw app JSON, the suggested form name, the
        // two prompts, the completion, an empty notPreferredFields column, the recommended form as
        // JSON, its field count and the timing.
        return new String[]{app.getAppName(), existingApp, newFormName, messages.getJSONObject(0).getString("content"),
                messages.getJSONObject(1).getString("content"), reply[0].getContent(), "",
                newRecFieldsForm.toJSON().toString(), String.valueOf(fields.size()), String.valueOf(timeTakenRecFieldsMillis)};
    }
}
