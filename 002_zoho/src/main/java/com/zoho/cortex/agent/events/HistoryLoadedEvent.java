package com.zoho.cortex.agent.events;

import com.zoho.cortex.agent.core.ExecutionContext;

import org.json.JSONArray;

/**
 * Event fired after conversation history and execution context are loaded.
 */
public class HistoryLoadedEvent extends AgentEvent {
    private final JSONArray conversationHistory;
    private final ExecutionContext executionContext;
    /**
     * A value of false says only that the history did not come from the store. It does not say
     * what the source was.
     */
    private final boolean fromStore; // true if history is from store
    
    /**
     * The history array and execution context are kept by reference. Listeners see the same
     * objects the caller loaded, including later changes from either side.
     */
    public HistoryLoadedEvent(EventContext context, JSONArray conversationHistory, 
                             ExecutionContext executionContext, 
                             boolean fromStore) {
        super(context);
        this.conversationHistory = conversationHistory;
        this.executionContext = executionContext;
        this.fromStore = fromStore;
    }
    
    /**
     * Gets the conversation history that was loaded.
     * 
     * @return The conversation history
     */
    public JSONArray getConversationHistory() {
        return conversationHistory;
    }
    
    
    /**
     * Gets the execution context that was loaded.
     * 
     * @return The execution context
     */
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }
    
    /**
     * Indicates whether the history was loaded from the store.
     * 
     * @return true if loaded from store
     */
    public boolean isFromStore() {
        return fromStore;
    }
}
