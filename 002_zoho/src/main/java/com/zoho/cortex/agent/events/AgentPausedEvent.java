package com.zoho.cortex.agent.events;

import org.json.JSONArray;

/**
 * Event fired when the agent pauses execution with pending tool calls.
 */
public class AgentPausedEvent extends AgentEvent {
    private final JSONArray pendingToolCalls;
    
    /**
     * The array is kept by reference, not copied, so later changes to it show through this event.
     */
    public AgentPausedEvent(EventContext context, JSONArray pendingToolCalls) {
        super(context);
        this.pendingToolCalls = pendingToolCalls;
    }
    
    /**
     * Gets the array of pending tool calls.
     */
    public JSONArray getPendingToolCalls() {
        return pendingToolCalls;
    }
}
