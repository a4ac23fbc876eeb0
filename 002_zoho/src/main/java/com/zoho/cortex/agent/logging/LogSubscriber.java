/*
 * Fills one ExecutionRecord from agent lifecycle events and logs it as a single JSON line when the
 * run completes or fails. Start and resume events set identity and start time, tool events append
 * entries, and completion or error events set end time, status and metadata before calling emit.
 * The query, tool input and output, and response are copied only when the config allows PII
 * logging. The record can be exported as JSON and replaced from JSON, and a pause event only marks
 * the status without logging.
 */
package com.zoho.cortex.agent.logging;

import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.agent.core.ExecutionMetadata;
import com.zoho.cortex.agent.events.AgentCompletedEvent;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.events.AgentPausedEvent;
import com.zoho.cortex.agent.events.AgentResumedEvent;
import com.zoho.cortex.agent.events.AgentStartedEvent;
import com.zoho.cortex.agent.events.ErrorEvent;
import com.zoho.cortex.agent.events.ToolCompletedEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Event listener for metrics logging.
 * <p>
 * Collects execution metrics from agent events and logs them as JSON
 * at completion or error.
 * </p>
 */
public class LogSubscriber implements AgentEventListener {

    private static final Logger LOGGER = Logger.getLogger(LogSubscriber.class.getName());
    private static final String LOG_PREFIX = "CORTEX_EXEC";

    private final ExecutionLogConfig config;
    private final AgentInput agentInput;
    private final ExecutionContext executionContext;
    /**
     * Not final because restoreExecutionRecord swaps in a rebuilt record.
     */
    private ExecutionRecord record;

    /**
     * Creates a new LogSubscriber with the given configuration.
     *
     * @param config The execution log configuration
     */
    public LogSubscriber(ExecutionLogConfig config, AgentInput agentInput, ExecutionContext executionContext) {
        this.config = config;
        this.agentInput = agentInput;
        this.executionContext = executionContext;
        this.record = new ExecutionRecord();
    }

    @Override
    public void onAgentStarted(AgentStartedEvent event) {
        record.setAgentId(event.getAgentId());
        record.setExecutionId(String.valueOf(event.getExecutionId()));
        record.markStart(event.getTimestamp());
        // Chat turns is the length of the input's chat history, or 0 when the history is null.
        int chatTurns = agentInput.getChatHistory() != null ? agentInput.getChatHistory().length() : 0;
        record.setChatTurns(chatTurns);
        if (config.isLogPII()) {
            record.setQuery(event.getQuery());
        }
        // Global attributes are merged in at start, and later keys of the same name would override
        // them.
        record.addCustomAttributes(config.getGlobalAttributes());
    }

    @Override
    public void onToolCompleted(ToolCompletedEvent event) {
        // toString on the tool input is only reached when PII logging is on.
        String inputStr = config.isLogPII() ? event.getToolInput().toString() : null;
        String outputStr = config.isLogPII() ? event.getToolOutput() : null;

        // Name, success flag, error and time are recorded whether or not PII logging is on.
        record.addTool(event.getToolName(), event.isSuccess(), event.getError(), event.getExecutionTimeMs(), inputStr, outputStr);
    }

    @Override
    public void onComplete(AgentCompletedEvent event) {
        // The end is marked before emit so that the logged duration is filled in.
        record.markEnd(event.getTimestamp());
        record.setStatus("SUCCESS");

        if (config.isLogPII()) {
            record.setResponse(event.getResult());
        }

        // Without metadata, tokens, model and iterations keep whatever the record already held.
        ExecutionMetadata metadata = event.getMetadata();
        if (metadata != null) {
            extractMetadata(metadata);
        }

        emit();
    }

    @Override
    public void onError(ErrorEvent event) {
        record.markEnd(event.getTimestamp());
        record.setStatus("ERROR");
        record.setError(event.getError());
        // An error code of 0 is treated as absent, so no error_code key is logged.
        if(event.getErrorCode() != 0) {
            record.setErrorCode(String.valueOf(event.getErrorCode()));
        }

        ExecutionMetadata metadata = event.getMetadata();
        if (metadata != null) {
            extractMetadata(metadata);
        }

        emit();
    }

    @Override
    public void onAgentPaused(AgentPausedEvent event) {
        // Only the status changes; nothing is emitted on pause.
        record.setStatus("PAUSED");
    }

    @Override
    public void onAgentResumed(AgentResumedEvent event) {
        // Restart identity and timing for the resumed execution
        record.setAgentId(event.getAgentId());
        record.setExecutionId(String.valueOf(event.getExecutionId()));
        // Re-marking the start makes a later markEnd measure from the resume timestamp, not from
        // the first start.
        record.markStart(event.getTimestamp());
        // Clearing PAUSED leaves the status unset until onComplete or onError sets it.
        record.setStatus(null);
    }

    /**
     * Returns the current execution record as a JSONObject.
     *
     * @return JSONObject representation of the current execution record
     */
    public org.json.JSONObject getCurrentExecutionRecord() {
        // Builds a fresh JSONObject on each call, so changing it does not touch the record.
        return record.toJSON();
    }

    /**
     * Restores execution record from JSONObject.
     *
     * @param executionRecordJson JSONObject containing execution record data
     */
    public void restoreExecutionRecord(org.json.JSONObject executionRecordJson) {
        // A null argument keeps the current record.
        if (executionRecordJson != null) {
            this.record = ExecutionRecord.fromJSON(executionRecordJson);
        }
    }

    /**
     * Copies token usage and other metadata into the record.
     */
    private void extractMetadata(ExecutionMetadata metadata) {
        // Overwrites any earlier token, model and iteration values, and copies schema values only
        // when a validation result exists.
        record.setTokensIn(metadata.getInputTokens());
        record.setTokensOut(metadata.getOutputTokens());
        record.setModel(metadata.getModel());
        record.setIterations(metadata.getTotalIterations());

        ExecutionMetadata.SchemaValidation sv = metadata.getSchemaValidation();
        if (sv != null) {
            record.setSchemaValid(sv.isValid());
            record.setSchemaRetries(sv.getRetryCount());
        }
    }

    /**
     * Emit the metrics log line.
     * Format: "CORTEX_EXEC | {json}"
     */
    private void emit() {
        try {
            // Logged at SEVERE through MessageFormat placeholders, giving lines such as
            // "CORTEX_EXEC | {...}". Any exception from serializing or logging is caught here, so
            // it does not escape the event callback.
            LOGGER.log(Level.SEVERE, "{0} | {1}", new Object[]{LOG_PREFIX, record.toJSON().toString()});
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Failed to emit execution log", e);
        }
    }
}
