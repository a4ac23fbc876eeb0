/*
 * Collects the metrics of one agent run in mutable fields that callers fill through the setters,
 * markStart, markEnd and addTool, and converts them to and from snake_case JSON with toJSON and
 * fromJSON. markStart must run before markEnd, because markEnd subtracts the stored start time.
 * addTool keeps toolCount and toolTimeMs in step with the tools list, and toJSON derives
 * llm_time_ms from the duration and the tool time. The optional fields (error, error code, schema
 * result, model, query, response, custom attributes) are written only when set, and fromJSON reads
 * them only when their keys are present.
 */
package com.zoho.cortex.agent.logging;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Execution record for a single agent run.
 * <p>
 * Tracks all metrics and metadata for an agent execution,
 * including status, timing, token usage, tool executions, and custom attributes.
 * </p>
 */
public class ExecutionRecord {

    // ==================== Identity ====================
    private String executionId;
    private String agentId;
    /**
     * ISO-8601 UTC text form of startTimeMs, filled only by markStart or fromJSON.
     */
    private String timestamp;

    // ==================== Status ====================
    private String status;           // SUCCESS, ERROR, PAUSED
    /**
     * Written to JSON only when non-null, like errorCode below.
     */
    private String error;
    private String errorCode;

    // ==================== Schema Validation ====================
    private Boolean schemaValid;
    /**
     * Serialized and restored only together with schemaValid.
     */
    private int schemaRetries;

    // ==================== LLM Metrics ====================
    private long tokensIn;
    private long tokensOut;
    private String model;
    private int iterations;

    // ==================== Timing ====================
    private long startTimeMs;
    /**
     * Set by markEnd; -1 marks a missing start time.
     */
    private long durationMs;
    /**
     * Running sum of every addTool time, whether the tool succeeded or failed.
     */
    private long toolTimeMs;

    // ==================== Tools ====================
    private int toolCount;
    private final List<ToolEntry> tools = new ArrayList<>();

    // ==================== Chat ====================
    private int chatTurns;

    // ==================== PII ====================
    private String query;
    /**
     * Stays null unless a caller sets it, and a null value keeps the query and response keys out
     * of the JSON.
     */
    private String response;

    // ==================== Custom Attributes ====================
    private final Map<String, String> customAttrs = new HashMap<>();

    // ==================== Identity Setters ====================

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Example: epochMs 1000 gives startTimeMs 1000 and timestamp "1970-01-01T00:00:01Z".
     */
    public void markStart(long epochMs) {
        this.startTimeMs = epochMs;
        this.timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(epochMs));
    }

    // ==================== Status Setters ====================

    public void setStatus(String status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    // ==================== Schema Setters ====================

    public void setSchemaValid(Boolean schemaValid) {
        this.schemaValid = schemaValid;
    }

    public void setSchemaRetries(int schemaRetries) {
        this.schemaRetries = schemaRetries;
    }

    // ==================== Token Setters ====================

    public void setTokensIn(long tokensIn) {
        this.tokensIn = tokensIn;
    }

    public void setTokensOut(long tokensOut) {
        this.tokensOut = tokensOut;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    /**
     * Example: start 1000 and end 4500 give 3500. The result is not clamped, so an end before the
     * start gives a negative duration, and a start recorded as exactly 0 also counts as missing.
     */
    public void markEnd(long epochMs) {
        // Duration is -1 when the start time was never recorded
        this.durationMs = startTimeMs > 0 ? epochMs - startTimeMs : -1;
    }

    // ==================== Chat Setters ====================

    public void setChatTurns(int chatTurns) {
        this.chatTurns = chatTurns;
    }

    // ==================== PII Setters ====================

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    // ==================== Tool Recording ====================

    /**
     * Adds a tool execution entry.
     *
     * @param toolName Tool name
     * @param success  Whether the tool succeeded
     * @param error    Error message if failed (null if success)
     * @param timeMs   Execution time in milliseconds
     * @param input    Tool input (null if PII logging disabled)
     * @param output   Tool output (null if PII logging disabled)
     */
    public void addTool(String toolName, boolean success, String error, long timeMs, String input, String output) {
        // The entry, the count and the time total all change together, so a record built only
        // through addTool has toolCount equal to tools.size().
        tools.add(new ToolEntry(toolName, success, error, timeMs, input, output));
        toolCount++;
        toolTimeMs += timeMs;
    }

    // ==================== Custom Attributes ====================

    public void addCustomAttribute(String key, String value) {
        this.customAttrs.put(key, value);
    }

    /**
     * A null map is ignored, and keys that are already present are overwritten by the incoming
     * values.
     */
    public void addCustomAttributes(Map<String, String> attrs) {
        if (attrs != null) {
            this.customAttrs.putAll(attrs);
        }
    }

    // ==================== Serialization ====================

    /**
     * Creates an ExecutionRecord from a JSONObject.
     *
     * @param json JSONObject containing execution record data
     * @return New ExecutionRecord instance
     */
    public static ExecutionRecord fromJSON(JSONObject json) {
        // Keys that are missing leave nulls, or the zero defaults given to the opt readers, so a
        // partial object still yields a record.
        ExecutionRecord record = new ExecutionRecord();

        record.executionId = json.optString("exec_id", null);
        record.agentId = json.optString("agent_id", null);
        record.timestamp = json.optString("timestamp", null);
        record.status = json.optString("status", null);

        if (json.has("error")) {
            record.error = json.getString("error");
        }
        if (json.has("error_code")) {
            record.errorCode = json.getString("error_code");
        }

        // schema_retries is read only when schema_valid is present, which matches how toJSON
        // writes the pair.
        if (json.has("schema_valid")) {
            record.schemaValid = json.getBoolean("schema_valid");
            record.schemaRetries = json.optInt("schema_retries", 0);
        }

        record.tokensIn = json.optLong("tokens_in", 0L);
        record.tokensOut = json.optLong("tokens_out", 0L);
        if (json.has("model")) {
            record.model = json.getString("model");
        }
        record.iterations = json.optInt("iterations", 0);

        // toJSON never writes start_time_ms, so an object produced by toJSON restores this as 0.
        record.startTimeMs = json.optLong("start_time_ms", 0L);
        record.durationMs = json.optLong("duration_ms", 0L);
        record.toolTimeMs = json.optLong("tool_time_ms", 0L);

        // Taken as stored; the tools loop below does not change it.
        record.toolCount = json.optInt("tool_count", 0);
        if (json.has("tools")) {
            JSONArray toolsArray = json.getJSONArray("tools");
            for (int i = 0; i < toolsArray.length(); i++) {
                record.tools.add(ToolEntry.fromJSON(toolsArray.getJSONObject(i)));
            }
        }

        record.chatTurns = json.optInt("chat_turns", 0);

        if (json.has("query")) {
            record.query = json.getString("query");
        }
        if (json.has("response")) {
            record.response = json.getString("response");
        }

        // Each custom attribute value is read as a string.
        if (json.has("custom_attrs")) {
            JSONObject customAttrsJson = json.getJSONObject("custom_attrs");
            for (String key : customAttrsJson.keySet()) {
                record.customAttrs.put(key, customAttrsJson.getString(key));
            }
        }

        return record;
    }

    /**
     * Converts this ExecutionRecord to a JSONObject.
     *
     * @return JSONObject representation of the execution record
     */
    public JSONObject toJSON() {
        // org.json's put removes the key when the value is null, so an unset id, timestamp or
        // status is absent from the output rather than written as JSON null.
        JSONObject json = new JSONObject();

        json.put("exec_id", executionId);
        json.put("agent_id", agentId);
        json.put("timestamp", timestamp);
        json.put("status", status);

        if (error != null) {
            json.put("error", error);
        }
        if (errorCode != null) {
            json.put("error_code", errorCode);
        }

        if (schemaValid != null) {
            json.put("schema_valid", schemaValid);
            json.put("schema_retries", schemaRetries);
        }

        json.put("tokens_in", tokensIn);
        json.put("tokens_out", tokensOut);
        if (model != null) {
            json.put("model", model);
        }
        json.put("iterations", iterations);

        // Only the duration is written here; the start time itself is not.
        json.put("duration_ms", durationMs);
        json.put("tool_time_ms", toolTimeMs);
        // Example: duration 3500 and tool time 1200 give 2300. A duration of -1 with no tools
        // gives 0 because of the clamp.
        json.put("llm_time_ms", Math.max(0, durationMs - toolTimeMs));

        json.put("tool_count", toolCount);
        JSONArray toolsArray = new JSONArray();
        for (ToolEntry tool : tools) {
            toolsArray.put(tool.toJSON());
        }
        json.put("tools", toolsArray);

        json.put("chat_turns", chatTurns);

        if (query != null) {
            json.put("query", query);
        }
        if (response != null) {
            json.put("response", response);
        }

        // The key is left out entirely when no attributes were added.
        if (!customAttrs.isEmpty()) {
            json.put("custom_attrs", new JSONObject(customAttrs));
        }

        return json;
    }

    /**
     * Internal class representing a single tool execution entry.
     */
    static class ToolEntry {
        /**
         * Each field is final and set once in the constructor, so an entry does not change after
         * it is created.
         */
        private final String name;
        private final boolean success;
        private final String error;
        private final long timeMs;
        private final String input;
        private final String output;

        ToolEntry(String name, boolean success, String error, long timeMs, String input, String output) {
            this.name = name;
            this.success = success;
            this.error = error;
            this.timeMs = timeMs;
            this.input = input;
            this.output = output;
        }

        /**
         * Missing keys give a null name, success false and time 0, and input or output stays null
         * when absent.
         */
        static ToolEntry fromJSON(JSONObject json) {
            String name = json.optString("name", null);
            boolean success = json.optBoolean("success", false);
            String error = json.has("error") ? json.getString("error") : null;
            long timeMs = json.optLong("time_ms", 0L);
            String input = json.has("input") ? json.getString("input") : null;
            String output = json.has("output") ? json.getString("output") : null;
            return new ToolEntry(name, success, error, timeMs, input, output);
        }

        /**
         * error, input and output are omitted when null, so an entry recorded without payloads
         * serializes only name, time_ms and success.
         */
        JSONObject toJSON() {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("time_ms", timeMs);
            json.put("success", success);
            if (error != null) {
                json.put("error", error);
            }
            if (input != null) {
                json.put("input", input);
            }
            if (output != null) {
                json.put("output", output);
            }
            return json;
        }
    }
}
