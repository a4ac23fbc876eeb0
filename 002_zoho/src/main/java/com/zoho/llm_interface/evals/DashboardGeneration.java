/*
 * Reads app rows from an input CSV, places each app's stored JSON schema inside a dashboard-design
 * prompt, and sends it over HTTP to a chat-completions endpoint. It writes the domain,
 * description, schema, prompt and model reply as one output CSV row. main drives the loop.
 * runPipeline builds the prompt and payload for one row, getPayloadJSON turns the prompt into a
 * chat payload, and send posts it and wraps the reply's content and token counts. Each row runs
 * inside its own try block, so a failing row is logged and skipped, and output is flushed after
 * every row.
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

public class DashboardGeneration {

    private static final Logger LOGGER = java.util.logging.Logger.getLogger(DashboardGeneration.class.getName());

    /**
     * Template with two %s slots filled in order: the app name, then the existing forms placed
     * between the triple quotes.
     */
    private static final String NEW_FORM_SUGGESTION_PROMPT = """
                                        suggest a new form for the %s app
                                        with existing forms such as\s
                                        \"\"\"
                                        %s
                                        \"\"\"
                                        
                                        Just provide the new form's title. make sure that is not available in the existing forms.\s""";
    /**
     * The single %s slot takes the app schema inside the fenced block; the backslash at the end of
     * the first line joins the first two sentences onto one line.
     */
    private static String WORKFLOW_DESCRIPTION_PROMPT = """
            Provide one possible workflow description from the app schema.\
            Provide it in the example format given below. Just provide only one possible workflow description in a single sentence.\s
            
            App Schema:
            ```
            %s
            ```
            
            Example workflow for a student management app:
            Send an email to all the students asking them to complete their homework.""";

    /**
     * The single %s is filled with the schema text by String.format, and the template holds no
     * other percent sign, so no further format arguments are needed. The \s escapes keep trailing
     * spaces that text blocks would otherwise strip.
     */
    private static String PROMPT = """
            For the App schema given below, suggest a meaningful dashboard with possible elements in grid layout.\s
            Filter must have field name, operator, value.
            include possible aggregates and charts.  Provide output in the example output JSON format below. Provide just the JSON output below.\s
                        
            App Schema:
            \"\"\"
            %s
            \"\"\"
            
            Possible Elements:
            {
              "type": "aggregate",
              "form": formname,
              "field": FieldName,
              "aggregateType": "sum|count|min|max|avg",
              "title": title,
            "filters":filter
            }
            {
              "type": "quickLinks",
              "links": [
                {"name": title, "formName": formname, "type": "form|view"},
              ]
            }
            {
              "type": "link",
              "title": title,
              "form": formname,\s
              "linkType": "form|view"
            }
            {
              "type": "chart",
              "chartType": "bar|pie|column|donut|line",
              "form": formname,
              "xField": fieldlinkname,
              "yField": {
                "field": "Field Link Name",
                "type": "count|sum"
              },
            "title":title,
            filters:filter}
            {
              "type": "search",
              "placeHolder": "Place Holder Value",
              "form": formname,
              "fields": [FieldNames]
            }
            {
              "type" : "panel",
              "form" : formname,
              "field":"fieldname",
            "options":["open","pending",Completed"],
            "filters" : filter
            }
            {
              "type": "table",
              "title": "Title",
              "form": formname,
              "filters" : filter,
              "limit" : "Limit Value",
              "sortBy" : field name,
              "sortOrder" : "desc|asc",
              "columns": ["Field Link Names"]
            }
            
            Example output format:\s
            dashboard:{"name:dashboard name,"rows" : [{
                    "columns" : [
                        {
                        "width" : "Width in percentage",
                        "elements":[
                                    "width" : "Width in percentage",
                                    //Elements structure listed below
                                     ]
                                "width" : "Width in percentage",
                                     \s
                                },...]
                         }]
            
            """;

    /**
     * Produces {"appName": name, "forms": {formName: {"fields": {fieldName: DB column type}}}}.
     * JSONObject.put replaces an existing key, so a repeated field name within a form, or a
     * repeated form name, keeps only the last one seen.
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

    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/";
        String folderName = "2024_03_31_13_37_49";
        String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "dashboard.csv";

        // The output is created or truncated on each run, inside the same folder that holds the
        // input file.
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()));
             CSVWriter csvWriter = new CSVWriter(writer);) {

            // The five header names match, in order, the array that runPipeline returns.
            csvWriter.writeNext(new String[]{"Domain", "AppDescription", "AppJSON", "prompt", "DashboardJSON"});

            String[] row;
            // Only the first row, while count is still 0, is skipped; count is also incremented
            // after every processed row.
            int count = 0;
            while ((row = csvReader.readNext()) != null) {
                // Skip the header row
                if (count == 0) {
                    count++;
                    continue;
                }
                String appDescription = row[1];
                // Column 7 is taken as the app's stored JSON, column 1 as its description and
                // column 0 as its domain.
                String existingApp = row[7];
                try {
                    String[] result = runPipeline(openAIApiKey, row[0], appDescription, existingApp);
                    csvWriter.writeNext(result);
                    csvWriter.flush();
                } catch (Exception e) {
                    // A failed row produces no output line; the loop goes on to the next row.
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }
        } catch (Exception e) {
            // Only errors outside the per-row block land here, such as failing to open either file
            // or to read the CSV.
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }

    /**
     * send reads model, messages, temperature and max_tokens from this payload. A missing key throws
     * JSONException before any request is made.
     */
    private static JSONObject getPayloadJSON(String message, LLMType.Model model){
        // The chat is built for the OPEN_AI type with one user message; the temperature and
        // max_tokens that send needs come from whatever Chat's payload supplies.
        Chat chat = new Chat(LLMType.OPEN_AI);
        chat.setModel(model.getModelName());
        chat.addMessage(Chat.ROLE.USER, message);
        return chat.getPayload();
    }

    private static LLMResponse send(JSONObject payload, int nthRetry, String token) throws Exception {
        String result = "";
        // The base address can be overridden with the openai.url system property, for example to
        // point at a local server; the completions path is always appended.
        String url = System.getProperty("openai.url", "https://api.openai.com") + "/v1/chat/completions";
        URIBuilder uriBuilder = new URIBuilder(url);
        URI uri = uriBuilder.build();
        HttpPost post = new HttpPost(uri);

        // The body is rebuilt from the payload: its "messages" list is kept, and n is fixed
        // at one choice.
        JSONObject payloadJSON = new JSONObject();
        payloadJSON.put("model", payload.getString("model"));
        payloadJSON.put("messages", payload.getJSONArray("messages"));
        payloadJSON.put("temperature", payload.getFloat("temperature"));
        payloadJSON.put("n", 1);
        payloadJSON.put("max_tokens", payload.getInt("max_tokens"));
        post.setEntity(new StringEntity(payloadJSON.toString()));

        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        // The API key passed in as token is sent as a bearer credential.
        post.setHeader("Authorization", "Bearer " + token);

        JSONObject resultJSON = null;
        LLMResponse llmResponse = null;

        // 2 * 60 * 1000 gives 120000 ms, two minutes, for both connecting and waiting on reads.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(2 * 60 * 1000)
                .setSocketTimeout(2 * 60 * 1000)
                .build();

        post.setConfig(requestConfig);
        // A new client is created per call, and both it and the response are closed when the block
        // exits, including when a retry returns from inside it.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(post);) {
            result = EntityUtils.toString(response.getEntity());
            resultJSON = new JSONObject(result);

            // Success is judged by a choices array in the body, not by the status code.
            if (resultJSON.has("choices")) {
                JSONArray jsonArray = resultJSON.getJSONArray("choices");
                // Only the first choice's message content is used, which matches n being fixed at
                // 1.
                String content = jsonArray.getJSONObject(0).getJSONObject("message").getString("content");

                // Token usage is read from the usage object; if it is missing, the JSONException
                // is caught by the general handler below and null is returned.
                int inputTokens = resultJSON.getJSONObject("usage").getInt("prompt_tokens");
                int outputTokens = resultJSON.getJSONObject("usage").getInt("completion_tokens");
                LOGGER.log(Level.INFO,"inputTokens {0} >>  output tokens {1}", new Object[]{inputTokens,outputTokens});
                llmResponse = new LLMResponse(inputTokens,outputTokens,content);
            } else {
                LOGGER.log(Level.INFO,"Unexpected Result: {0}", result);
                // Retries happen only for a non-200 status, recursing with nthRetry + 1 while
                // nthRetry is below 3: starting from 0, calls run at 0, 1, 2 and 3, so four
                // attempts at most. A 200 reply without choices is not retried.
                if(response.getStatusLine().getStatusCode() != 200){
                    LOGGER.log(Level.INFO,"Unexpected Response code: {0}", response.getStatusLine().getStatusCode());
                    if(nthRetry < 3) {
                        LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                        return send(payload, nthRetry + 1, token);
                    }
                }
            // Token counts of -1 and null content mark a reply that held no choices.
            llmResponse = new LLMResponse(-1,-1, (String) null);
            }
        }catch (SocketTimeoutException e){
            LOGGER.log(Level.INFO,"Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO,"Unable to parse result: ", e);
            if(nthRetry < 3){
                LOGGER.log(Level.INFO,"Retrying::: {0}", nthRetry);
                return send(payload, nthRetry + 1, token);
            }
        } catch (IOException e) {
            // Other I/O failures follow the same retry rule as timeouts.
            LOGGER.log(Level.INFO,"Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO,"Unable to parse result: ", e);
            if(nthRetry < 3){
                LOGGER.log(Level.INFO,"Retrying::: {0}", nthRetry);
                return send(payload, nthRetry+1, token);
            }
        } catch (Exception e) {
            // Any other failure, such as a body that is not JSON, is logged without a retry;
            // llmResponse is set only at the end of the success path, so null is returned.
            if(resultJSON != null) {
                LOGGER.log(Level.INFO,"Result JSON Str: {0}", resultJSON.toString());
            }else{
                LOGGER.log(Level.INFO,"Result Str: {0}", result);
            }
            LOGGER.log(Level.INFO,"Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO,"Unable to parse result: ", e);
        }

        return llmResponse;
    }

    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp) throws Exception {
        LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

        System.out.println("existingApp :"+ existingApp);
        // Parsing here fails fast: a malformed column 7 throws before any request is made, and
        // main logs and skips the row.
        App.fromJSON(new JSONObject(existingApp));

        // The raw JSON text from the CSV, not getAppSchema's output, is what fills the prompt.
        String prompt = String.format(PROMPT, existingApp);
        JSONObject payload = getPayloadJSON(prompt,LLMType.Model.OPENAI_GPT_4O_MINI);
        // With nthRetry at 3, send's nthRetry < 3 checks never pass, so this call makes a single
        // attempt.
        LLMResponse llmResponse = send(payload, 3, openAIApiKey);
        // The order matches the header written in main.
        return new String[]{domain, appDescription, existingApp, prompt, llmResponse.getContent()};
    }

}
