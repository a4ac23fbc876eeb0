package com.zoho.cortex.agent.events;

/**
 * Event fired when the agent produces a final response.
 */
public class FinalResponseEvent extends AgentEvent {
    private final String finalResponse;
    
    /**
     * The response is stored as passed, with no null check. The emitter routes it to
     * onFinalResponse.
     */
    public FinalResponseEvent(EventContext context, String finalResponse) {
        super(context);
        this.finalResponse = finalResponse;
    }
    
    /**
     * Gets the final response.
     */
    public String getFinalResponse() {
        return finalResponse;
    }
}
