/*
 * Contract for tools executed with JSON parameters plus a Context.
 */
package com.zoho.llm_interface.agent;

import org.json.JSONObject;

public interface ContextAwareTool {
	JSONObject execute(JSONObject params, Context context) throws Exception;
}
