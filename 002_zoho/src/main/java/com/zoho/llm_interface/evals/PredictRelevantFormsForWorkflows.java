/*
 * Runs an evaluation over a CSV of generated apps. For each data row it rebuilds the app from JSON
 * and asks the model for a new form title through EvalUtil. It then makes two direct
 * chat-completion calls: one for a one-sentence workflow description of the app schema, and one
 * for the forms that workflow needs. getAppSchema turns the app into the compact JSON that both
 * direct prompts embed, getPayloadJSON wraps a prompt into a chat payload, and send posts it over
 * HTTP. Each row's results and timing go to one output CSV, written and flushed row by row.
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
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PredictRelevantFormsForWorkflows {

    private static final Logger LOGGER = Logger.getLogger(PredictRelevantFormsForWorkflows.class.getName());

    /**
     * The first %s takes the app name and the second takes the existing form names joined with
     * commas.
     */
    private static final String NEW_FORM_SUGGESTION_PROMPT = "suggest a new form for the %s app\nwith existing forms such as \n\"\"\"\n%s\n\"\"\"\n\nJust provide the new form's title. make sure that is not available in the existing forms. ";

    /**
     * The single %s takes the JSON from getAppSchema.
     */
    private static String WORKFLOW_DESCRIPTION_PROMPT = "Provide one possible workflow description from the app schema.Provide it in the example format given below. Just provide only one possible workflow description in a single sentence. \n\nApp Schema:\n```\n%s\n```\n\nExample workflow for a student management app:\nSend an email to all the students asking them to complete their homework.";

    /**
     * The first %s is the workflow description and the second is the app schema. The example asks
     * for comma-separated names, which runPipeline splits on commas.
     */
    private static String PROMPT = "Provide Relevant Form names from the app schema below to complete the following User Query . Provide it in the Example output format below. Ensure that you provide only the form names. refrain from providing field names along with it. \n\nUser Query:\n```\n%s\n```\n\nApp Schema:\n```\n%s\n```\n\nExample output format:\nEmployee,Leave_Info";

    /**
     * Builds {"appName": ..., "forms": {formName: {"fields": {fieldName: dbColumnType}}}}.
     * JSONObject keys are unique, so for a repeated form name, or a repeated field name within one
     * form, only the last one put survives.
     */
    public static JSONObject getAppSchema(App app) {
        JSONObject finalResult = new JSONObject();
        finalResult.put("appName", app.getAppName());
        JSONObject formJSON = new JSONObject();
        for (Form form : app.getForms()) {
            JSONObject fieldsResultJSON = new JSONObject();
            for (Field field : form.getFields()) {
                fieldsResultJSON.put(field.getFieldName(), field.getFieldType().getDBColumnType());
            }
            JSONObject formDetails = new JSONObject();
            formDetails.put("fields", fieldsResultJSON);
            formJSON.put(form.getFormName(), formDetails);
        }
        finalResult.put("forms", formJSON);
        return finalResult;
    }

    /**
     * Reads the fixed input CSV, skips its header row and turns each remaining row into one output
     * row via runPipeline. A row that fails is logged at SEVERE and skipped, so the run continues.
     */
    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/";
        String folderName = "2024_03_31_13_37_49";
        String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "relevantForms.csv";
        // TRUNCATE_EXISTING together with CREATE means each run replaces any earlier output file
        // rather than appending to it.
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName),
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE,
                StandardOpenOption.WRITE);
                CSVReader csvReader = new CSVReader(
                        new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
                CSVWriter csvWriter = new CSVWriter(writer)) {
            // The header order matches the array that runPipeline returns.
            csvWriter.writeNext(new String[] {"Domain", "AppDescription", "NewFormName", "AppSchema",
                    "App", "WorkflowDescription", "RelevantForms", "Time(ms)"});
            String[] row;
            int count = 0;
            while ((row = csvReader.readNext()) != null) {
                // count only marks the header, so the first row read is skipped.
                if (count == 0) {
                    count++;
                    continue;
                }
                // Column 0 is the domain, 1 the app description and 7 the app JSON. These reads
                // sit outside the per-row try, so a row with fewer than eight columns throws out
                // of the loop and ends the whole run in the outer catch.
                String appDescription = row[1];
                String existingApp = row[7];
                try {
                    String[] result = runPipeline(openAIApiKey, row[0], appDescription, existingApp);
                    csvWriter.writeNext(result);
                    // Flushing after each row keeps finished rows on disk if a later row or the
                    // process fails.
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }

    /**
     * Builds a one-turn OPEN_AI chat that holds only the chosen model and one user message.
     */
    private static JSONObject getPayloadJSON(String message, LLMType.Model model) {
        Chat chat = new Chat(LLMType.OPEN_AI);
        chat.setModel(model.getModelName());
        chat.addMessage(Chat.ROLE.USER, message);
        return chat.getPayload();
    }

    /**
     * Posts one chat-completion request and returns the first choice's content with its token
     * counts. nthRetry counts attempts already made. A non-200 reply without choices, a socket
     * timeout or another IOException retries recursively while nthRetry is below 3, so starting at
     * 0 allows four attempts in all and starting at 3 allows one. Once retries are spent, a
     * timeout or IOException returns null and a reply without choices returns -1 counts with null
     * content. Any other error is logged and returns null.
     */
    private static LLMResponse send(JSONObject payload, int nthRetry, String token) throws Exception {
        String result = "";
        // The base URL can be redirected with the openai.url system property, and the path is
        // appended to it as is.
        String url = System.getProperty("openai.url", "https://api.openai.com") + "/v1/chat/completions";
        URIBuilder uriBuilder = new URIBuilder(url);
        URI uri = uriBuilder.build();
        HttpPost post = new HttpPost(uri);
        JSONObject payloadJSON = new JSONObject();
        // model, messages, temperature and max_tokens must all be present. A missing key throws
        // JSONException before any request is sent, and the exception escapes to the caller.
        payloadJSON.put("model", payload.getString("model"));
        payloadJSON.put("messages", payload.getJSONArray("messages"));
        payloadJSON.put("temperature", payload.getFloat("temperature"));
        // n is fixed at 1, so only the first choice is read below.
        payloadJSON.put("n", 1);
        payloadJSON.put("max_tokens", payload.getInt("max_tokens"));
        post.setEntity(new StringEntity(payloadJSON.toString()));
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        post.setHeader("Authorization", "Bearer " + token);
        JSONObject resultJSON = null;
        LLMResponse llmResponse = null;
        // Both the connect and socket timeouts are 120000 ms, two minutes. A read that stalls
        // longer raises SocketTimeoutException.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(120000).setSocketTimeout(120000).build();
        post.setConfig(requestConfig);
        // A new client is created and closed for each call, retries included.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
                CloseableHttpResponse response = httpClient.execute(post)) {
            result = EntityUtils.toString(response.getEntity());
            // A body that is not JSON throws here and lands in the generic catch, which logs the
            // raw text because resultJSON is still null.
            resultJSON = new JSONObject(result);
            if (resultJSON.has("choices")) {
                JSONArray jsonArray = resultJSON.getJSONArray("choices");
                String content = jsonArray.getJSONObject(0).getJSONObject("message").getString("content");
                int inputTokens = resultJSON.getJSONObject("usage").getInt("prompt_tokens");
                int outputTokens = resultJSON.getJSONObject("usage").getInt("completion_tokens");
                // Token Usage Logged in this line
                LOGGER.log(Level.INFO, "inputTokens {0} >>  output tokens {1}", new Object[] {inputTokens, outputTokens});
                llmResponse = new LLMResponse(inputTokens, outputTokens, content);
            } else {
                LOGGER.log(Level.INFO, "Unexpected Result: {0}", result);
                if (response.getStatusLine().getStatusCode() != 200) {
                    LOGGER.log(Level.INFO, "Unexpected Response code: {0}", response.getStatusLine().getStatusCode());
                    if (nthRetry < 3) {
                        LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                        return send(payload, nthRetry + 1, token);
                    }
                }
                llmResponse = new LLMResponse(-1, -1, (String) null);
            }
        } catch (SocketTimeoutException e) {
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            if (nthRetry < 3) {
                LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                return send(payload, nthRetry + 1, token);
            }
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            if (nthRetry < 3) {
                LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                return send(payload, nthRetry + 1, token);
            }
        } catch (Exception e) {
            // llmResponse is assigned only after every field has been read, so any error in the
            // choices branch leaves it null.
            if (resultJSON != null) {
                LOGGER.log(Level.INFO, "Result JSON Str: {0}", resultJSON.toString());
            } else {
                LOGGER.log(Level.INFO, "Result Str: {0}", result);
            }
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
        }
        return llmResponse;
    }

    /**
     * Produces one output row in the header's column order. Any step that throws is handled by
     * main's per-row catch.
     */
    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp)
            throws Exception {
        LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        App app = App.fromJSON(new JSONObject(existingApp));
        String newFormName = "";
        // The new-form suggestion comes through EvalUtil rather than send. getString throws if the
        // output has no result key.
        JSONObject result = EvalUtil.getLLMOutput(String.format(NEW_FORM_SUGGESTION_PROMPT, app.getAppName(), String.join(",", app.getFormNames())), 1);
        newFormName = result.getString("result");
        // The timer starts after the new-form call, so Time(ms) covers only the schema build and
        // the two send calls.
        long startTime = System.nanoTime();
        JSONObject appSchema = getAppSchema(app);
        JSONObject payload = getPayloadJSON(String.format(WORKFLOW_DESCRIPTION_PROMPT, appSchema), LLMType.Model.OPENAI_GPT_4O_MINI);
        // Passing 3 as nthRetry makes every retry check in send fail, so each call gets a single
        // attempt. On a timeout or IO failure send returns null and getContent throws.
        LLMResponse llmResponse = send(payload, 3, openAIApiKey);
        String wfDescription = llmResponse.getContent();
        payload = getPayloadJSON(String.format(PROMPT, wfDescription, appSchema), LLMType.Model.OPENAI_GPT_4O_MINI);
        llmResponse = send(payload, 3, openAIApiKey);
        String relevantTablesInfo = llmResponse.getContent();
        // A null reply content throws here. Names are trimmed only for the check: for example,
        // "Employee, Leave_Info" checks Employee and Leave_Info. Names not in the app are only
        // logged, and the raw reply is still written unchanged.
        String[] relevantFormNames = relevantTablesInfo.split(",");
        for (String relevantFormName : relevantFormNames) {
            if (!app.hasForm(relevantFormName.trim())) {
                LOGGER.log(Level.SEVERE, "App Description : {0} Form is not available :: {1}",
                        new Object[] {appDescription, relevantFormName});
            }
        }
        long timeTaken = System.nanoTime() - startTime;
        // Converts nanoseconds to milliseconds; for example, 2_500_000_000 ns gives 2500.0.
        double timeTakenMillis = timeTaken / 1_000_000.0;
        return new String[] {domain, appDescription, newFormName, appSchema.toString(), app.toJSON().toString(), wfDescription, relevantTablesInfo, String.valueOf(timeTakenMillis)};
    }
}
