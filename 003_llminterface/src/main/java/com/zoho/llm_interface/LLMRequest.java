/*
 * Sends chat payloads to a model, either one at a time or as a list, and returns the replies.
 */
package com.zoho.llm_interface;

import java.util.List;

import org.json.JSONObject;

public interface LLMRequest {

    LLMResponse send(final JSONObject payload) throws Exception;
    List<LLMResponse> sendAsync(final List<JSONObject> payloads) throws Exception;
}
