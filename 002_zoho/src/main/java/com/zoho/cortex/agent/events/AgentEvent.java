package com.zoho.cortex.agent.events;

/**
 * Base class for agent execution events.
 * 
 * <p>Each event provides:
 * <ul>
 *   <li>Event context (agentId and executionId) for correlation</li>
 *   <li>Timestamp for temporal ordering</li>
 * </ul>
 * 
 * <p>Listeners can filter events by type and access event-specific data
 * through subclass-specific getters.
 */
public abstract class AgentEvent {
    private final EventContext context;
    private final long timestamp;
    
    protected AgentEvent(EventContext context) {
        this.context = context;
        // The timestamp is taken when the event object is built, not when it is emitted. It reads
        // the wall clock, so it can step backward if the system clock is changed.
        this.timestamp = System.currentTimeMillis();
    }
    
    /**
     * Gets the event context.
     */
    public EventContext getContext() {
        return context;
    }
    
    /**
     * Gets the agent ID that generated this event.
     */
    public String getAgentId() {
        // Throws NullPointerException if the event was built with a null context.
        return context.getAgentId();
    }
    
    /**
     * Gets the execution ID that generated this event.
     */
    public long getExecutionId() {
        return context.getExecutionId();
    }
    
    /**
     * Gets the timestamp when this event was created.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
