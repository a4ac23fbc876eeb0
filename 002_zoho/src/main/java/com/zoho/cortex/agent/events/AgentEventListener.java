package com.zoho.cortex.agent.events;

import com.zoho.cortex.agent.core.StreamConfig;

/**
 * Listener interface for agent execution events.
 * 
 * <p>Implement this interface to receive real-time notifications about
 * agent execution progress. All methods are optional (default implementations
 * do nothing), allowing you to only handle the events you're interested in.
 * 
 * <p>Listeners are invoked synchronously in the order they were registered.
 * Exceptions thrown by listeners are caught and logged, but do not affect
 * other listeners.
 * 
 * @see AgentEventEmitter
 * @see AgentEvent
 */
public interface AgentEventListener {

    /**
     * AgentEventEmitter never calls this, and the default ignores the config. Every callback here
     * has an empty default. The emitter calls onEvent first, then at most one typed callback. An
     * override of onEvent therefore sees every event, including types that have no typed callback.
     */
    default void setStreamConfig(StreamConfig streamConfig) {
    }
    
    /**
     * Called for every event.
     * 
     * <p>This is a convenience method that receives all events before
     * they are dispatched to specific callback methods.
     * 
     * @param event The event
     */
    default void onEvent(AgentEvent event) {}
    
    /**
     * Called when the agent starts execution.
     * 
     * @param event The agent started event
     */
    default void onAgentStarted(AgentStartedEvent event) {}
    
    /**
     * Called when a tool execution starts.
     * 
     * @param event The tool started event
     */
    default void onToolStarted(ToolStartedEvent event) {}
    
    /**
     * Called when a tool execution completes.
     * 
     * @param event The tool completed event
     */
    default void onToolCompleted(ToolCompletedEvent event) {}
    
    /**
     * Called when an error occurs during execution.
     * 
     * @param event The error event
     */
    default void onError(ErrorEvent event) {}
    
    /**
     * Called when the agent completes execution.
     * 
     * @param event The agent completed event
     */
    default void onComplete(AgentCompletedEvent event) {}
    
    /**
     * Called when the agent produces a final response.
     * 
     * @param event The final response event
     */
    default void onFinalResponse(FinalResponseEvent event) {}
    
    /**
     * Called when the agent is paused with pending tool calls.
     * 
     * @param event The agent paused event with pending tool calls array
     */
    default void onAgentPaused(AgentPausedEvent event) {}
    
    /**
     * Called when the agent pauses with a message intended for the user.
     * 
     * @param event The pause response event with the message for the user
     */
    default void onPauseResponse(PauseResponseEvent event) {}
    
    /**
     * Called when the agent is resumed from a paused state.
     * 
     * @param event The agent resumed event
     */
    default void onAgentResumed(AgentResumedEvent event) {}
    
    /**
     * Called before an LLM call is made.
     * 
     * @param event The LLM call event
     */
    default void onLLMCall(LLMCallEvent event) {}
    
    /**
     * Called when conversation history and execution context are loaded.
     * 
     * @param event The history loaded event
     */
    default void onHistoryLoaded(HistoryLoadedEvent event) {}
}
