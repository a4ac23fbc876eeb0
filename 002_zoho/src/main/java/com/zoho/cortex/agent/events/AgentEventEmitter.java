package com.zoho.cortex.agent.events;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Event emitter for streaming agent executor events to multiple listeners.
 * 
 * <p>This class maintains a collection of event listeners and dispatches events
 * to all registered listeners. Each event type is routed to the appropriate
 * listener callback method.
 * 
 * <p>The emitter is not thread-safe; listeners should not be added or removed
 * during event emission.
 * 
 * @see AgentEventListener
 * @see AgentEvent
 */
public class AgentEventEmitter {
    private static final Logger LOGGER = Logger.getLogger(AgentEventEmitter.class.getName());
    
    /**
     * Listeners are called in registration order. Duplicates are kept, so a listener added twice
     * is called twice per event.
     */
    private final List<AgentEventListener> listeners;
    
    /**
     * Creates a new event emitter with no listeners.
     */
    public AgentEventEmitter() {
        this.listeners = new ArrayList<>();
    }
    
    /**
     * Adds a listener to receive events.
     * 
     * @param listener The listener to add
     */
    public void addListener(AgentEventListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Removes a listener.
     * 
     * @param listener The listener to remove
     */
    public void removeListener(AgentEventListener listener) {
        // Removes only the first entry equal to the listener. Removing a listener that was never
        // added does nothing.
        listeners.remove(listener);
    }
    
    /**
     * Emits an event to all registered listeners.
     * 
     * <p>The event is dispatched to the appropriate callback method on each
     * listener based on the event type.
     * 
     * @param event The event to emit
     */
    public void emit(AgentEvent event) {
        // Adding or removing a listener from inside a callback makes this iterator throw on its
        // next step. That happens outside the try below, so it ends the emit.
        for (AgentEventListener listener : listeners) {
            try {
                // onEvent runs first and shares the try with the typed callback. If onEvent
                // throws, that listener's typed callback is skipped.
                listener.onEvent(event);
                dispatchToListener(listener, event);
            } catch (Exception e) {
                // Log error but continue with other listeners
                LOGGER.log(Level.SEVERE, "Error in listener " + listener.getClass().getSimpleName() + " while processing event " + event.getAgentId(), e);
            }
        }
    }
    
    /**
     * Dispatches an event to the appropriate callback method.
     */
    private void dispatchToListener(AgentEventListener listener, AgentEvent event) {
        // Each event reaches at most one typed callback. Types with no branch here still reached
        // onEvent, and then only log a warning.
        if (event instanceof ToolStartedEvent) {
            listener.onToolStarted((ToolStartedEvent) event);
        } else if (event instanceof ToolCompletedEvent) {
            listener.onToolCompleted((ToolCompletedEvent) event);
        } else if (event instanceof AgentStartedEvent) {
            listener.onAgentStarted((AgentStartedEvent) event);
        } else if (event instanceof AgentCompletedEvent) {
            listener.onComplete((AgentCompletedEvent) event);
        } else if (event instanceof ErrorEvent) {
            listener.onError((ErrorEvent) event);
        } else if (event instanceof FinalResponseEvent) {
            listener.onFinalResponse((FinalResponseEvent) event);
        } else if (event instanceof PauseResponseEvent) {
            listener.onPauseResponse((PauseResponseEvent) event);
        } else if (event instanceof AgentPausedEvent) {
            listener.onAgentPaused((AgentPausedEvent) event);
        } else if (event instanceof AgentResumedEvent) {
            listener.onAgentResumed((AgentResumedEvent) event);
        } else if (event instanceof LLMCallEvent) {
            listener.onLLMCall((LLMCallEvent) event);
        } else if (event instanceof HistoryLoadedEvent) {
            listener.onHistoryLoaded((HistoryLoadedEvent) event);
        } else {
            // Unknown event type - log for debugging but don't fail
            LOGGER.warning("Unknown event type: " + event.getClass().getSimpleName());
        }
    }
}
