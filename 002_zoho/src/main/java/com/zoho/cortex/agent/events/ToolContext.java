/*
 * Holds the details of one tool call, and a ToolStartedEvent and its ToolCompletedEvent share a
 * single instance of it; only the step id has a setter.
 */
package com.zoho.cortex.agent.events;

import org.json.JSONObject;

/**
 * Context information for a tool call, shared by its ToolStarted and
 * ToolCompleted events.
 * 
 *  This class represents tool-specific metadata, independent of tool implementations.
 */
public class ToolContext {
    private final String toolCallId;
    private final String toolName;
    private final JSONObject toolInput;
    private final int executionCount;
    /**
     * The constructor does not set this, so it reads 0 until setExecutionStepId is called. Both
     * events of a call hold this same object, so a value set later shows through either event's
     * getToolContext.
     */
    private long executionStepId;
    private int toolType;

    public ToolContext(String toolCallId, String toolName, JSONObject toolInput, int executionCount, int toolType) {
        this.toolCallId     = toolCallId;
        this.toolName       = toolName;
        this.toolInput      = toolInput;
        this.executionCount = executionCount;
        this.toolType       = toolType;
    }

    public String getToolCallId()    { return toolCallId; }
    public String getToolName()      { return toolName; }
    public JSONObject getToolInput() { return toolInput; }
    public int getExecutionCount()   { return executionCount; }
    public long getExecutionStepId() { return executionStepId; }
    public void setExecutionStepId(long executionStepId) { this.executionStepId = executionStepId; }
    public int getToolType()         { return toolType; }
}
