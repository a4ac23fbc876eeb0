package com.zoho.cortex.agent.events;

import com.zoho.cortex.agent.core.ExecutionMetadata;

/**
 * Event fired when the agent completes execution.
 */
public class AgentCompletedEvent extends AgentEvent {
    private final String result;
    private final ExecutionMetadata metadata;
    
    /**
     * Leaves metadata null, so callers of getMetadata must handle null.
     */
    public AgentCompletedEvent(EventContext context, String result) {
        this(context, result, null);
    }
    
    /**
     * Result and metadata are stored as given, and either may be null.
     */
    public AgentCompletedEvent(EventContext context, String result, ExecutionMetadata metadata) {
        super(context);
        this.result = result;
        this.metadata = metadata;
    }
    
    /**
     * Gets the final result.
     */
    public String getResult() {
        return result;
    }
    
    /**
     * Gets execution metadata if available.
     */
    public ExecutionMetadata getMetadata() {
        return metadata;
    }
}
