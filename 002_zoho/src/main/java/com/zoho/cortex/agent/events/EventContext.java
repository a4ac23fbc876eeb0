package com.zoho.cortex.agent.events;

/**
 * Context information present in every agent event.
 * 
 * <p>This class encapsulates the core identifiers that must be present
 * in all agent events for correlation and tracking.
 */
public class EventContext {
    private final String agentId;
    private final long executionId;
    
    /**
     * Neither value is checked. AgentEvent.getAgentId and getExecutionId return them exactly as
     * given here.
     */
    public EventContext(String agentId, long executionId) {
        this.agentId = agentId;
        this.executionId = executionId;
    }
    
    /**
     * Gets the agent ID.
     */
    public String getAgentId() {
        return agentId;
    }
    
    /**
     * Gets the execution ID.
     */
    public long getExecutionId() {
        return executionId;
    }
}
