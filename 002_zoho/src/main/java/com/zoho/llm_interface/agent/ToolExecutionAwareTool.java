/*
 * Contract for tools executed with JSON parameters plus ToolExecutionMetadata.
 */
package com.zoho.llm_interface.agent;

import org.json.JSONObject;

public interface ToolExecutionAwareTool {
	JSONObject executeWithMetadata(JSONObject params, ToolExecutionMetadata metadata) throws Exception;
}
