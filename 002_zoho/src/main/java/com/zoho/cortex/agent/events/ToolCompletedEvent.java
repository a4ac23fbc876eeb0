package com.zoho.cortex.agent.events;

/**
 * Event fired when a tool execution completes (success or failure).
 *
 * Inherits toolCallId, agentId, and executionId from {@link ToolEvent} —
 * ToolStartedEvent and ToolCompletedEvent always originate from the same
 * tool call, so both carry the same ToolContext.
 *
 * Use the static factory methods:
 *   ToolCompletedEvent.success(startedEvent, output, executionTimeMs)
 *   ToolCompletedEvent.failure(startedEvent, output, error, executionTimeMs)
 */
public class ToolCompletedEvent extends ToolEvent {
    private final String toolOutput;
    private final boolean success;
    private final String error;
    private final long executionTimeMs;

    /**
     * The constructor is private, so instances come only from the factories. Those factories tie
     * success to error: a success always carries a null error.
     */
    private ToolCompletedEvent(ToolStartedEvent started, String toolOutput,
                               boolean success, String error, long executionTimeMs) {
        // Reuses the started event's context and ToolContext, but takes its own timestamp at this
        // moment.
        super(started);
        this.toolOutput      = toolOutput;
        this.success         = success;
        this.error           = error;
        this.executionTimeMs = executionTimeMs;
    }

    /**
     * executionTimeMs is whatever the caller measured. It is not derived from the two events'
     * timestamps.
     */
    public static ToolCompletedEvent success(ToolStartedEvent started, String toolOutput, long executionTimeMs) {
        return new ToolCompletedEvent(started, toolOutput, true, null, executionTimeMs);
    }

    public static ToolCompletedEvent failure(ToolStartedEvent started, String toolOutput,
                                             String error, long executionTimeMs) {
        return new ToolCompletedEvent(started, toolOutput, false, error, executionTimeMs);
    }

    public String getToolOutput()      { return toolOutput; }
    public boolean isSuccess()         { return success; }
    public String  getError()          { return error; }
    public long    getExecutionTimeMs(){ return executionTimeMs; }
}
