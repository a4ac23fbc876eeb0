package com.zoho.cortex.agent.events;

import org.json.JSONObject;

/**
 * Abstract base for tool-lifecycle events (ToolStartedEvent, ToolCompletedEvent).
 *
 * Carries the shared {@link ToolContext} and exposes it through delegate getters
 * so callers never need to instanceof-check to reach tool info.
 */
public abstract class ToolEvent extends AgentEvent {
    private final ToolContext toolContext;

    protected ToolEvent(EventContext eventCtx, ToolContext toolCtx) {
        super(eventCtx);
        this.toolContext = toolCtx;
    }

    /**
     * Shares the source's ToolContext instance instead of copying it, so mutable parts such as
     * executionStepId stay the same in both events. The timestamp is new.
     */
    protected ToolEvent(ToolEvent source) {
        super(source.getContext());
        this.toolContext = source.toolContext;
    }

    public ToolContext getToolContext()    { return toolContext; }
    public String      getToolCallId()     { return toolContext.getToolCallId(); }
    public String      getToolName()       { return toolContext.getToolName(); }
    public JSONObject  getToolInput()      { return toolContext.getToolInput(); }
    public int         getExecutionCount() { return toolContext.getExecutionCount(); }
}
