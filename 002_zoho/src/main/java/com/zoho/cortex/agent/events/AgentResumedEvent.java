package com.zoho.cortex.agent.events;

import java.util.Set;

/**
 * Event fired when the agent resumes execution.
 */
public class AgentResumedEvent extends AgentEvent {
    private final Set<String> resolvedToolCallIds;
    
    /**
     * The set is kept by reference, not copied, so changes made after construction show through
     * this event.
     */
    public AgentResumedEvent(EventContext context, Set<String> resolvedToolCallIds) {
        super(context);
        this.resolvedToolCallIds = resolvedToolCallIds;
    }
    
    /**
     * Gets the set of tool call IDs that were resolved.
     */
    public Set<String> getResolvedToolCallIds() {
        return resolvedToolCallIds;
    }
}
