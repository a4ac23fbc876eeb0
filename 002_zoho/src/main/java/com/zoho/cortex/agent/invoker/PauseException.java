package com.zoho.cortex.agent.invoker;

import com.zoho.cortex.tool.core.ToolResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Signals that the agent paused on CLIENT tools.
 * Carries the pending tool calls, pause metadata and the tool responses collected so far.
 */
class PauseException extends Exception {

    /**
     * Checked exception, so every method it passes through must declare it. All three references
     * are stored as passed, and later changes by the caller show through the getters.
     */
    private final JSONArray pendingToolCalls;
    private final Map<String, Object> metadata;
    private final List<ToolResponse> toolResponseList;

    PauseException(JSONArray pendingToolCalls, Map<String, Object> metadata, List<ToolResponse> toolResponseList) {
        super("Agent paused on CLIENT tools");
        this.pendingToolCalls = pendingToolCalls;
        this.metadata = metadata;
        this.toolResponseList = toolResponseList;
    }

    JSONArray getPendingToolCalls() { return pendingToolCalls; }
    Map<String, Object> getMetadata() { return metadata; }
    List<ToolResponse> getToolResponseList() { return toolResponseList; }
}
