/*
 * Defines one LLM backend call: send a Chat and get back an LLMResponse, plus the backend's type,
 * its model and whether it is platform AI. The shared key constants and getParsedResponse give
 * implementations one way to turn a response body into JSON or an exception.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.Chat;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public interface LLMRequest{
    
	static final Logger LOGGER = Logger.getLogger(LLMRequest.class.getName());
	static final String ERROR = "error";
	static final String DATA = "data";
	static final String USAGE = "usage";
	static final String AI_STATS = "ai_stats";
	static final String INPUT_TOKENS = "input_tokens";
	static final String OUTPUT_TOKENS = "output_tokens";
	static final String RESULTS = "results";
	static final String MESSAGES = "messages";
	static final String OPEN_AI = "openai";
	static final String ZIA = "zia";

	public LLMResponse send(Chat chat) throws Exception;

	public boolean isPlatformAI();

	public LLMType getLLMType();

	public String getModel();
	
	/**
	 * Returns the parsed body unless it carries an "error". An object's api_error.message, a bare
	 * object's message or a non-empty string becomes the Exception text. So {"error":"quota"}
	 * throws "quota", while {"error":""} is returned as is.
	 */
	public static JSONObject getParsedResponse(String response) throws Exception {
	    JSONObject result = new JSONObject(response);
	    String errorMsg = null;
            if (result.opt(ERROR) != null) {
                Object error = result.get(ERROR);
                if(error instanceof JSONObject) {
                    JSONObject apiError = ((JSONObject) error).optJSONObject("api_error"); // No I18N
                    if (apiError == null) {
                        // An error object without api_error always throws, even when its message
                        // is missing and the text is empty.
                        LOGGER.log(Level.SEVERE, "LLM Response : {0}, Error Message : {1}", new Object[]{response, ((JSONObject) error).optString("message")});//NO I18N
                        throw new Exception(((JSONObject) error).optString("message"));//NO I18N
                    }
                    errorMsg = apiError.getString("message");
                }else if(error instanceof String) {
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
