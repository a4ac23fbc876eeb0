/*
 * Contract for sending a Chat to a model service and getting an LLMResponse back, along with
 * shared JSON key names and a static helper that parses a raw reply body or throws.
 * Implementations report their provider type and model name, and say whether they are platform AI;
 * isInternalAccount is false unless overridden.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.Chat;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public interface LLMRequest {
    Logger LOGGER = Logger.getLogger(LLMRequest.class.getName());
    String ERROR = "error";
    String DATA = "data";
    String USAGE = "usage";
    String AI_STATS = "ai_stats";
    String INPUT_TOKENS = "input_tokens";
    String OUTPUT_TOKENS = "output_tokens";
    String RESULTS = "results";
    String MESSAGES = "messages";
    String OPEN_AI = "openai";
    String ZIA = "zia";

    LLMResponse send(Chat chat) throws Exception;

    LLMResponse send(Chat chat, LLMType aiService) throws Exception;

    boolean isPlatformAI();

    LLMType getLLMType();

    String getModel();

    public default boolean isInternalAccount() {
        return false;
    }

    /**
     * new JSONObject throws on a body that is not JSON. An "error" object without "api_error" is
     * logged and its "message" is thrown. An "error" object with "api_error" must hold a
     * "message", which is then thrown. A string error is thrown as is. An empty message, or an
     * error of any other type, lets the body through unchanged. For example, {"error":"quota"}
     * throws "quota".
     */
    static JSONObject getParsedResponse(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        String errorMsg = null;
        if (result.opt(ERROR) != null) {
            Object error = result.get(ERROR);
            if (error instanceof JSONObject) {
                JSONObject apiError = ((JSONObject) error).optJSONObject("api_error");
                if (apiError == null) {
                    LOGGER.log(Level.SEVERE, "LLM Response : {0}, Error Message : {1}", new Object[]{response, ((JSONObject) error).optString("message")});
                    throw new Exception(((JSONObject)error).optString("message"));
                }
                errorMsg = apiError.getString("message");
            } else if (error instanceof String) {
                errorMsg = error.toString();
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            LOGGER.log(Level.SEVERE, "AI_SERVICE_ERROR:{0}", errorMsg);
            throw new Exception(errorMsg);
        }
        return result;
    }
}
