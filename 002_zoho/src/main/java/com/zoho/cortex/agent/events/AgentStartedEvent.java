package com.zoho.cortex.agent.events;

import org.json.JSONObject;

/**
 * Event fired when the agent starts execution.
 * 
 * <p>This event is emitted at the beginning of execution, providing
 * information about the initial query and configuration.
 */
public class AgentStartedEvent extends AgentEvent {
    private final String query;
    private final JSONObject metadata;
    
    /**
     * Query and metadata are stored as passed, with no null check or copy. A JSONObject the caller
     * changes later also changes what listeners see.
     */
    public AgentStartedEvent(EventContext context, String query, JSONObject metadata) {
        super(context);
        this.query = query;
        this.metadata = metadata;
    }
    
    /**
     * Gets the query that started this execution.
     */
    public String getQuery() {
        return query;
    }
    
    /**
     * Gets additional metadata about the execution configuration.
     */
    public JSONObject getMetadata() {
        return metadata;
    }
}
