/*
 * Reports one LLM call's input and output token counts, passing the event context to AgentEvent.
 */
package com.zoho.cortex.agent.events;

/**
 * Event fired after each LLM call, with the tokens that call used.
 */
public class LLMCallEvent extends AgentEvent {
    /**
     * Counts for this call alone; summing over a run is left to listeners.
     */
    private final int inputTokenCount;
    private final int outputTokenCount;

    public LLMCallEvent(EventContext context, int inputTokenCount, int outputTokenCount) {
        super(context);
        this.inputTokenCount = inputTokenCount;
        this.outputTokenCount = outputTokenCount;
    }

    public int getInputTokenCount() {
        return inputTokenCount;
    }

    public int getOutputTokenCount() {
        return outputTokenCount;
    }
}
