/*
 * Turns agent lifecycle callbacks into messages on a Streamer: each handler builds one org.json
 * object from the event's getters and sends its text under a fixed event name. Start, pause,
 * resume and completion share the agent-status name and differ by their status field. Tool start
 * and finish both go out as tool-status, and errors, final responses and pause responses each have
 * a name of their own. Only the two tool handlers consult the stream config, which setStreamConfig
 * may replace at any time. Completion is the only handler that sends two messages, a status and
 * then a close marker.
 */
package com.zoho.cortex.agent.streaming;

import com.zoho.cortex.agent.core.ExecutionMetadata;
import com.zoho.cortex.agent.core.StreamConfig;
import com.zoho.cortex.agent.events.AgentCompletedEvent;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.events.AgentPausedEvent;
import com.zoho.cortex.agent.events.AgentResumedEvent;
import com.zoho.cortex.agent.events.AgentStartedEvent;
import com.zoho.cortex.agent.events.ErrorEvent;
import com.zoho.cortex.agent.events.FinalResponseEvent;
import com.zoho.cortex.agent.events.PauseResponseEvent;
import com.zoho.cortex.agent.events.ToolCompletedEvent;
import com.zoho.cortex.agent.events.ToolStartedEvent;

import org.json.JSONObject;

/**
 * Bridges agent lifecycle events to streaming channel using plain JSON strings.
 * Tool events are only emitted when enabled in the stream configuration.
 */
public class EventSubscriber implements AgentEventListener {
    
    // Streaming event names
    private static final String EVENT_AGENT_STATUS = "agent-status";
    private static final String EVENT_TOOL_STATUS = "tool-status";
    private static final String EVENT_ERROR = "error";
    private static final String EVENT_FINAL_RESPONSE = "final-response";
    private static final String EVENT_PAUSE_RESPONSE = "pause-response";
    /**
     * Sent only by onComplete, right after its COMPLETED status message, with a payload holding
     * just the executionId.
     */
    private static final String EVENT_AGENT_CLOSE = "agent-close";
    
    private final Streamer streamer;
    /**
     * Read on every tool event, so a config passed to setStreamConfig applies to the tool events
     * that follow; until then the StreamConfig.none() default decides.
     */
    private StreamConfig streamConfig = StreamConfig.none();
    
    public EventSubscriber(Streamer streamer) {
        this.streamer = streamer;
    }
    
    /**
     * Set stream configuration to control what events are emitted.
     */
    @Override
    public void setStreamConfig(StreamConfig streamConfig) {
        this.streamConfig = streamConfig;
    }
    
    @Override
    public void onAgentStarted(AgentStartedEvent e) {
        JSONObject json = new JSONObject();
        json.put("agentId", e.getAgentId());
        json.put("status", "STARTED");
        json.put("executionId", e.getExecutionId());
        json.put("timestamp", e.getTimestamp());
        streamer.send(EVENT_AGENT_STATUS, json.toString());
    }
    
    @Override
    public void onToolStarted(ToolStartedEvent e) {
        // Only stream tool events if enabled in config
        if (!streamConfig.isEventsEnabled()) {
            // Returning here drops the event entirely; nothing is buffered to be sent later.
            return;
        }
        
        JSONObject json = new JSONObject();
        json.put("tool", e.getToolName());
        json.put("toolCallId", e.getToolCallId());
        json.put("status", "STARTED");
        json.put("executionId", e.getExecutionId());
        // org.json removes a key when put is given null, so a tool call with no input yields a
        // message with no input field; the same holds for output below.
        json.put("input", e.getToolInput());
        streamer.send(EVENT_TOOL_STATUS, json.toString());
    }
    
    @Override
    public void onToolCompleted(ToolCompletedEvent e) {
        // Only stream tool events if enabled in config
        if (!streamConfig.isEventsEnabled()) {
            return;
        }
        
        JSONObject json = new JSONObject();
        json.put("tool", e.getToolName());
        json.put("toolCallId", e.getToolCallId());
        // A failed tool is still sent as tool-status; only the status field tells FAILED from
        // COMPLETED, and duration carries the event's execution time in milliseconds.
        json.put("status", e.isSuccess() ? "COMPLETED" : "FAILED");
        json.put("executionId", e.getExecutionId());
        json.put("duration", e.getExecutionTimeMs());
        json.put("input", e.getToolInput());
        json.put("output", e.getToolOutput());
        streamer.send(EVENT_TOOL_STATUS, json.toString());
    }
    
    @Override
    public void onError(ErrorEvent e) {
        JSONObject json = new JSONObject();
        json.put("error", e.getError());
        json.put("agentId", e.getAgentId());
        json.put("executionId", e.getExecutionId());
        json.put("timestamp", e.getTimestamp());
        // Zero is treated as no code, so the errorCode field appears only for non-zero codes.
        if (e.getErrorCode() != 0) json.put("errorCode", e.getErrorCode());
        ExecutionMetadata metadata = e.getMetadata();
        if (metadata != null) {
            // The metadata map is nested as its own JSON object rather than merged into the top
            // level.
            json.put("metadata", new JSONObject(metadata.toMap()));
        }
        streamer.send(EVENT_ERROR, json.toString());
    }
    
    @Override
    public void onComplete(AgentCompletedEvent e) {
        // agent-status event
        JSONObject json = new JSONObject();
        json.put("agentId", e.getAgentId());
        json.put("status", "COMPLETED");
        json.put("executionId", e.getExecutionId());
        json.put("timestamp", e.getTimestamp());
        // The result field is added only when non-null, and metadata, when present, is nested as a
        // JSON object as in onError.
        if (e.getResult() != null) json.put("result", e.getResult());
        ExecutionMetadata metadata = e.getMetadata();
        if (metadata != null) {
            json.put("metadata", new JSONObject(metadata.toMap()));
        }
        streamer.send(EVENT_AGENT_STATUS, json.toString());
        
        // agent-close event
        JSONObject closeJson = new JSONObject();
        // The close message follows the status message, so a client reading in order sees the
        // result before the close.
        closeJson.put("executionId", e.getExecutionId());
        streamer.send(EVENT_AGENT_CLOSE, closeJson.toString());
    }
    
    @Override
    public void onFinalResponse(FinalResponseEvent e) {
        JSONObject json = new JSONObject();
        json.put("executionId", e.getExecutionId());
        // The response goes out under finalOutput, and onPauseResponse uses pauseOutput, each with
        // only the executionId beside it.
        json.put("finalOutput", e.getFinalResponse());
        streamer.send(EVENT_FINAL_RESPONSE, json.toString());
    }

    @Override
    public void onPauseResponse(PauseResponseEvent e) {
        JSONObject json = new JSONObject();
        json.put("executionId", e.getExecutionId());
        json.put("pauseOutput", e.getPauseResponse());
        streamer.send(EVENT_PAUSE_RESPONSE, json.toString());
    }

    @Override
    public void onAgentPaused(AgentPausedEvent e) {
        JSONObject json = new JSONObject();
        json.put("agentId", e.getAgentId());
        json.put("status", "PAUSED");
        json.put("executionId", e.getExecutionId());
        json.put("timestamp", e.getTimestamp());
        // Pending tool calls are added only when present, so a pause without them sends just the
        // status fields.
        if (e.getPendingToolCalls() != null) {
            json.put("pendingToolCalls", e.getPendingToolCalls());
        }
        streamer.send(EVENT_AGENT_STATUS, json.toString());
    }

    @Override
    public void onAgentResumed(AgentResumedEvent e) {
        JSONObject json = new JSONObject();
        json.put("agentId", e.getAgentId());
        json.put("status", "RESUMED");
        json.put("executionId", e.getExecutionId());
        json.put("timestamp", e.getTimestamp());
        if (e.getResolvedToolCallIds() != null) {
            // Resolved ids are added only when present and appear under the key resolvedToolCalls.
            json.put("resolvedToolCalls", e.getResolvedToolCallIds());
        }
        streamer.send(EVENT_AGENT_STATUS, json.toString());
    }
}
