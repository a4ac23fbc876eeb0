/*
 * Sends one Chat to the OpenAI HTTP API and wraps the reply. send opens a POST through
 * getHttpURLConnection, which has already written the Chat's JSON payload. It then checks for
 * status 200, reads the body, validates it with LLMRequest.getParsedResponse, and takes the token
 * usage and the first choice's message. The key, model and endpoint are fixed at construction, and
 * the URL is built from DOMAIN, API_VERSION and the endpoint path on each call.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.Chat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenAILLMRequest implements LLMRequest {

    private static final Logger LOGGER = Logger.getLogger(OpenAILLMRequest.class.getName());

    private String model;
    private String apiKey;
    private String apiUrl;
    
    private static final String API_VERSION = "v1";
	private static final String DOMAIN = "api.openai.com";
	private static final LLMType LLM_TYPE = LLMType.OPEN_AI;

	private Endpoint endpoint;
	
	/**
	 * Path appended after the version, so CHAT_COMPLETIONS posts to v1/chat/completions on DOMAIN.
	 */
	public static enum Endpoint{
		COMPLETIONS("completions"),
		
		CHAT_COMPLETIONS("chat/completions");
		
		private final String value;
		
		private Endpoint(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	}
	
	public OpenAILLMRequest(String apiKey, String model, Endpoint endpoint) {
		this.apiKey = apiKey;
		this.model = model;
		this.endpoint = endpoint;
	}

	@Override
	public LLMType getLLMType() {
		return LLM_TYPE;
	}

	@Override
	public String getModel() {
		return model;
	}

	@Override
	public boolean isPlatformAI() {
		return false;
	}

	@Override
	public LLMResponse send(Chat chat) throws Exception {
		
		try {
			HttpURLConnection conn = getHttpURLConnection(chat);

			// Any other status throws before the body is read, with only the status message as
			// text.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Error response from OpenAI API: " + conn.getResponseMessage());
			}
      
			String responseText = new String(conn.getInputStream().readAllBytes(), "utf-8");

			JSONObject result = LLMRequest.getParsedResponse(responseText);

			JSONObject usageDetails = result.getJSONObject("usage");
			int promptTokens = usageDetails.getInt("prompt_tokens");
			int completionTokens = usageDetails.getInt("completion_tokens");

			JSONObject queryResponse = result.getJSONArray("choices").getJSONObject(0).getJSONObject("message");
			// optString turns a missing or null content, as in a reply made only of tool calls,
			// into an empty string.
			String content = queryResponse.optString("content");
			JSONArray tool_calls = queryResponse.optJSONArray("tool_calls");

			LLMResponse llmResponse = new LLMResponse(promptTokens, completionTokens, responseText);
			llmResponse.setMessage(content);
			llmResponse.setTool_calls(tool_calls);
			
			return llmResponse;
			
		}catch(Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
    
	
	private HttpURLConnection getHttpURLConnection(Chat chat) throws IOException {
		URL url = new URL("https://" + DOMAIN + "/" + API_VERSION + "/" + endpoint.getValue());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Authorization", "Bearer " + apiKey);
        conn.setRequestProperty("Content-Type", "application/json");
        // Required before getOutputStream. The stream is closed after the write, so the request is
        // complete when send asks for the response code.
        conn.setDoOutput(true);
        
        JSONObject payload = chat.getPayload();

        try (OutputStream os = conn.getOutputStream()) {
            String payloadString = payload.toString();
            byte[] input = payloadString.getBytes("utf-8");
            os .write(input, 0, input.length);
        }
		return conn;
	}
}
