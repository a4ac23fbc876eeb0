package com.zoho.llm_interface.evals;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.Chat;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.StringJoiner;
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

/**
 * Sends chat payloads to the OpenAI chat completions endpoint, authenticating with the bearer
 * token given at construction. For ZIA it sends the prompt text to the in-house model host's
 * /generate endpoint, which takes no key.
 */
public class EvalLLMRequest implements LLMRequest {
    private static final Logger LOGGER = Logger.getLogger(EvalLLMRequest.class.getName());
    String token;
    private final LLMType llmType;

    public EvalLLMRequest(String token) {
        this.token = token;
        this.llmType = LLMType.OPEN_AI;
    }

    public EvalLLMRequest(LLMType llmType) {
        this.llmType = llmType;
    }

    @Override
    public LLMResponse send(Chat chat) throws Exception {
        return send(chat, llmType);
    }

    @Override
    public LLMResponse send(Chat chat, LLMType aiService) throws Exception {
        return send(chat.getPayload(), aiService, 0);
    }

    @Override
    public boolean isPlatformAI() {
        return false;
    }

    @Override
    public LLMType getLLMType() {
        return llmType;
    }

    @Override
    public String getModel() {
        return Chat.getDefaultModelName(llmType, false);
    }

    /**
     * The payload's system prompt (under "context"), its messages and a completion-mode "content",
     * in that order, as chat messages.
     */
    private static JSONArray getMessages(JSONObject payload) {
        JSONArray messages = new JSONArray();
        if (payload.has("context")) {
            messages.put(new JSONObject().put("role", "system").put("content", payload.get("context")));
        }
        payload.optJSONArray("messages", new JSONArray()).forEach(messages::put);
        if (payload.has("content")) {
            messages.put(new JSONObject().put("role", "user").put("content", payload.get("content")));
        }
        return messages;
    }

    /**
     * nthRetry starts at 0, and a retry happens only while it is below 3, so one payload gets at
     * most 4 attempts. When no reply comes after them, the send fails with an IOException.
     */
    public LLMResponse send(JSONObject payload, LLMType aiService, int nthRetry) throws Exception {

        String result = "";
        boolean isZia = LLMType.ZIA.equals(aiService);
        String url = isZia ? System.getProperty("llm.host.url", "http://llm-host.example:8099") + "/generate"
                : System.getProperty("openai.url", "https://api.openai.com") + "/v1/chat/completions";
        URIBuilder uriBuilder = new URIBuilder(url);
        URI uri = uriBuilder.build();
        HttpPost post = new HttpPost(uri);
        JSONObject payloadJSON = new JSONObject();
        JSONArray messages = getMessages(payload);
        if (isZia) {
            // The in-house host takes one prompt text, as evals/AppSchemaGenerationInHouse sends it.
            StringJoiner prompt = new StringJoiner("\n\n");
            messages.forEach(message -> prompt.add(((JSONObject) message).optString("content")));
            payloadJSON.put("user_prompt", prompt.toString());
            payloadJSON.put("temperature", 0);
            payloadJSON.put("top_k", 15);
        } else {
            // A payload missing model throws a JSONException to the caller. gpt-5 payloads carry
            // reasoning_effort in place of temperature and max_tokens.
            payloadJSON.put("model", payload.getString("model"));
            payloadJSON.put("messages", messages);
            payloadJSON.putOpt("temperature", payload.opt("temperature"));
            payloadJSON.putOpt("reasoning_effort", payload.opt("reasoning_effort"));
            // With n set to 1, only choices[0] is ever read.
            payloadJSON.put("n", 1);
            payloadJSON.putOpt("max_tokens", payload.opt("max_tokens"));
            payloadJSON.putOpt("tools", payload.opt("tools"));
        }

        post.setEntity(new StringEntity(payloadJSON.toString(), "UTF-8"));
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        if (token != null) {
            post.setHeader("Authorization", "Bearer " + token);
        }
        JSONObject resultJSON = null;
        LLMResponse llmResponse = null;
        boolean retry = false;
        int statusCode = 0;
        // 120000 ms is 2 minutes for both connecting and waiting on the socket.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(120000).setSocketTimeout(120000).build();
        post.setConfig(requestConfig);
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse httpResponse = httpClient.execute(post)) {

            statusCode = httpResponse.getStatusLine().getStatusCode();
            result = EntityUtils.toString(httpResponse.getEntity());
            resultJSON = new JSONObject(result);
            // Success is judged by the presence of "choices" (or the host's "response"), not by
            // the status code.
            if (resultJSON.has("choices")) {
                JSONArray jsonArray = resultJSON.getJSONArray("choices");
                JSONObject message = jsonArray.getJSONObject(0).getJSONObject("message");
                int inputTokens = resultJSON.getJSONObject("usage").getInt("prompt_tokens");
                int outputTokens = resultJSON.getJSONObject("usage").getInt("completion_tokens");
                llmResponse = new LLMResponse(inputTokens, outputTokens, message.optString("content"), message.optJSONArray("tool_calls"));
            } else if (resultJSON.has("response")) {
                llmResponse = new LLMResponse(-1, -1, resultJSON.getString("response"));
            } else {
                LOGGER.log(Level.INFO, "Unexpected Result: {0}", result);
                // Only a non-200 status is retried. A 200 body without a reply is not.
                if (statusCode != 200) {
                    LOGGER.log(Level.INFO, "Unexpected Response code: {0}", statusCode);
                    retry = true;
                }
            }


        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so this clause must stay before the
            // IOException one.
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            retry = true;
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            retry = true;
        } catch (Exception e) {
            // A parse failure or a missing field in a choices body lands here. It is not retried.
            if (resultJSON != null) {
                LOGGER.log(Level.INFO, "Result JSON Str: {0}", resultJSON.toString());
            } else {
                LOGGER.log(Level.INFO, "Result Str: {0}", result);
            }
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
        }
        // The retry runs outside the try block, so a failure it reports is not caught and retried
        // again here.
        if (retry && nthRetry < 3) {
            LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
            return send(payload, aiService, nthRetry + 1);
        }
        if (llmResponse == null) {
            throw new IOException("No reply from the model at " + url + " (HTTP " + statusCode + "): " + result);
        }
        return llmResponse;
    }
}
