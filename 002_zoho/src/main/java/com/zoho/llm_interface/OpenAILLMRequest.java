/*
 * Sends a Chat to an OpenAI-style HTTP endpoint and maps the JSON reply into an LLMResponse. The
 * constructor fixes the API key, the model name and the endpoint path. send opens a POST
 * connection and writes the chat payload. On HTTP 200 it parses the body through
 * LLMRequest.getParsedResponse, then reads token usage, the first choice's message text and any
 * tool calls. Any failure, including a non-200 status, is logged and rethrown wrapped in a
 * RuntimeException.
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

	public enum Endpoint{

		COMPLETIONS("completions"),

		/**
		 * The value is appended after the version segment, so it must not start with a slash.
		 */
		CHAT_COMPLETIONS("chat/completions");
		private final String value;
		Endpoint(String value) {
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
			// getResponseCode sends the request. Only exactly 200 is accepted; any other status,
			// including other 2xx codes, goes to the error branch.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String responseText = new String(conn.getInputStream().readAllBytes(), "utf-8");
				JSONObject result = LLMRequest.getParsedResponse(responseText);
				JSONObject usageDetails = result.getJSONObject(USAGE);
				int promptTokens = usageDetails.getInt("prompt_tokens");
				int completionTokens = usageDetails.getInt("completion_tokens");
				// Only the first choice is read. A reply without choices or usage throws
				// JSONException, which is wrapped below.
				JSONObject queryResponse = result.getJSONArray("choices").getJSONObject(0).getJSONObject("message");
				// optString yields "" rather than null when content is missing or JSON null, as in
				// a reply that carries only tool calls.
				String content = queryResponse.optString("content");
				JSONArray tool_calls = queryResponse.optJSONArray("tool_calls");
				LLMResponse llmResponse = new LLMResponse(promptTokens, completionTokens, content);
				llmResponse.setMessage(content);
				llmResponse.setTool_calls(tool_calls);
				return llmResponse;
			} else {
				throw new IOException("Error response from OpenAI API: " + conn.getResponseMessage());
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			// Checked errors reach callers only as RuntimeException, so the original cause must be
			// unwrapped with getCause.
			throw new RuntimeException(e);
		}
	}

	@Override
	public LLMResponse send(Chat chat, LLMType aiService) throws Exception {
		return null;
	}

	private HttpURLConnection getHttpURLConnection(Chat chat) throws IOException {
		// The base comes from the openai.url system property, defaulting to https plus DOMAIN,
		// followed by /v1/ and the endpoint value. A property value ending in a slash produces a
		// double slash in the path.
		URL url = new URL(System.getProperty("openai.url", "https://" + DOMAIN) + "/" + API_VERSION + "/" + this.endpoint.getValue());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Authorization", "Bearer " + this.apiKey);
		conn.setRequestProperty("Content-Type", "application/json");

		// Required before getOutputStream, or the request body cannot be written.
		conn.setDoOutput(true);
		// OpenAI takes the system prompt as a message with role system, not as a context key
		chat.setSystemPromptAsContext(false);
		JSONObject payload = chat.getPayload();
		try (OutputStream os = conn.getOutputStream()) {
			String payloadString = payload.toString();
			// The payload is encoded as UTF-8, and the whole array is written in one call.
			byte[] input = payloadString.getBytes("utf-8");
			os.write(input, 0, input.length);
		}
		return conn;
	}

}
