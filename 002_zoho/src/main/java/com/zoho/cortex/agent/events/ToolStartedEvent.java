package com.zoho.cortex.agent.events;

/**
 * Event fired when a tool execution starts.
 *
 * Concrete state comes from {@link ToolEvent}. This event is passed to the
 * ToolCompletedEvent factory methods, which reuse its ToolContext.
 */
public class ToolStartedEvent extends ToolEvent {

    /**
     * The ToolCompletedEvent factories reuse this event's context and ToolContext.
     */
    public ToolStartedEvent(EventContext eventCtx, ToolContext toolCtx) {
        super(eventCtx, toolCtx);
    }
}
