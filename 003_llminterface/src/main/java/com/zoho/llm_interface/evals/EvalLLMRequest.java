package com.zoho.llm_interface.evals;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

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
 * token given at construction.
 */
public class EvalLLMRequest implements LLMRequest {
    private static final Logger LOGGER = Logger.getLogger(EvalLLMRequest.class.getName());
    String token;

    public EvalLLMRequest(String token) {
        this.token = token;
    }


    @Override
    public List<LLMResponse> sendAsync(List<JSONObject> payloadList) throws Exception {
        // Each payload runs on the common ForkJoin pool through supplyAsync. The checked
        // exceptions from send are wrapped in RuntimeException so the lambda compiles.
        List<CompletableFuture<LLMResponse>> futures = new ArrayList<>(payloadList.size());
        List<CompletableFuture<LLMResponse>> allOf;
        CompletableFuture<Void> future;
        CompletableFuture<List<LLMResponse>> allResults;
        for (int i = 0; i < payloadList.size(); i++) {
            int index = i;
            CompletableFuture<LLMResponse> future1 = CompletableFuture.supplyAsync(() -> {
                try {
                    return send(payloadList.get(index));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            futures.add(future1);
        }

        allOf = futures;
        future = CompletableFuture
                .allOf(futures.toArray(new CompletableFuture[0]))
                ;
        // Results are joined in the order of the futures list, so result i always belongs to
        // payload i. The joins run after allOf has completed, so they do not block. If any send
        // throws, get() throws ExecutionException instead of returning a partial list.
        allResults = future.thenApply(v ->
                allOf.stream()
                        .map(CompletableFuture::join)
                        .collect(Collectors.toList())
        );
        return  allResults.get();
    }

    @Override
    public LLMResponse send(JSONObject payload) throws Exception {
        return send(payload, 0);
    }

    /**
     * nthRetry starts at 0, and a retry happens only while it is below 3, so one payload gets at
     * most 4 attempts.
     */
    public LLMResponse send(JSONObject payload, int nthRetry) throws Exception {

        String result = "";
        String url = "https://api.openai.com/v1/chat/completions";
        URIBuilder uriBuilder = new URIBuilder(url);
        URI uri = uriBuilder.build();
        HttpPost post = new HttpPost(uri);
        JSONObject payloadJSON = new JSONObject();
        // These reads happen before the try block. A payload missing model, chat, temperature or
        // max_tokens therefore throws a JSONException to the caller.
        payloadJSON.put("model", payload.getString("model"));
        payloadJSON.put("messages", payload.getJSONArray("chat"));
        payloadJSON.put("temperature", payload.getFloat("temperature"));
        // With n set to 1, only choices[0] is ever read.
        payloadJSON.put("n", 1);
        payloadJSON.put("max_tokens", payload.getInt("max_tokens"));

        post.setEntity(new StringEntity(payloadJSON.toString()));
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        post.setHeader("Authorization", "Bearer " + token);
        JSONObject resultJSON = null;
        LLMResponse llmResponse = null;
        // 120000 ms is 2 minutes for both connecting and waiting on the socket.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(120000).setSocketTimeout(120000).build();
        post.setConfig(requestConfig);
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse httpResponse = httpClient.execute(post)) {

            result = EntityUtils.toString(httpResponse.getEntity());
            resultJSON = new JSONObject(result);
            // Success is judged by the presence of "choices", not by the status code.
            if (resultJSON.has("choices")) {
                JSONArray jsonArray = resultJSON.getJSONArray("choices");
                String content = jsonArray.getJSONObject(0).getJSONObject("message").getString("content");
                int inputTokens = resultJSON.getJSONObject("usage").getInt("prompt_tokens");
                int outputTokens = resultJSON.getJSONObject("usage").getInt("completion_tokens");
                llmResponse = new LLMResponse(inputTokens, outputTokens, content);
            } else {
                LOGGER.log(Level.INFO, "Unexpected Result: {0}", result);
                // Only a non-200 status is retried. A 200 body without choices goes straight to
                // the (-1, -1, null) response.
                if (httpResponse.getStatusLine().getStatusCode() != 200) {
                    LOGGER.log(Level.INFO, "Unexpected Response code: {0}", httpResponse.getStatusLine().getStatusCode());
                    if (nthRetry < 3) {
                        LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                        return send(payload, nthRetry + 1);
                    }
                }
                llmResponse = new LLMResponse(-1, -1, null);
            }


        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so this clause must stay before the
            // IOException one.
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            if (nthRetry < 3) {
                LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                return send(payload, nthRetry + 1);
            }
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
            if (nthRetry < 3) {
                LOGGER.log(Level.INFO, "Retrying::: {0}", nthRetry);
                return send(payload, nthRetry + 1);
            }
        } catch (Exception e) {
            // A parse failure or a missing field in a choices body lands here. It is not retried,
            // and the method returns null.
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
}
