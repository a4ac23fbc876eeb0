package com.zoho.cortex.agent.events;

/**
 * Event fired when the agent pauses with a message intended for the user.
 */
public class PauseResponseEvent extends AgentEvent {
    private final String pauseResponse;
    
    /**
     * This is separate from AgentPausedEvent. The emitter routes it to onPauseResponse, not
     * onAgentPaused.
     */
    public PauseResponseEvent(EventContext context, String pauseResponse) {
        super(context);
        this.pauseResponse = pauseResponse;
    }
    
    /**
     * Gets the pause response message.
     */
    public String getPauseResponse() {
        return pauseResponse;
    }
}
