/*
 * Records the outcome of one tool call: status, raw output, text meant for the model, optional
 * error and metadata. The private constructor, reached through the success, failure and error
 * factories, derives the status from which fields are present, and setRawOutput and setError keep
 * that coupling later. fromJSON rebuilds a response from its JSON form but turns ERROR into
 * FAILURE and restores no error or metadata.
 */
package com.zoho.cortex.tool.core;

import com.zoho.cortex.agent.core.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToolResponse {

    public enum Status { SUCCESS, FAILURE, ERROR }

    /**
     * No factory sets toolId; it stays null until setToolId.
     */
    private String toolId;
    private String toolName;
    private Status status;
    private String llmFeedback;
    private String rawOutput;
    private ErrorInfo error;
    private Map<String, Object> metadata;

    private ToolResponse(String toolName, Status status, String llmFeedback,
                         String rawOutput, ErrorInfo error, Map<String, Object> metadata) {
        this.toolName = toolName;
        this.status = status;
        this.rawOutput = rawOutput;
        // Feedback falls back to raw output, so success(name, out) hands the model the raw text.
        this.llmFeedback = (llmFeedback != null) ? llmFeedback : rawOutput;
        this.error = error;
        this.metadata = (metadata != null) ? metadata : new HashMap<>();

        // An error forces ERROR and clears both texts. Otherwise present output means SUCCESS
        // unless FAILURE was given, so ERROR without an error object becomes SUCCESS; with no
        // output the given status stands, or FAILURE if null. Example: failure(name, reason) keeps
        // FAILURE with reason as feedback.
        if (this.error != null) {
            this.status = Status.ERROR;
            this.rawOutput = null;
            this.llmFeedback = null;
        } else if (this.rawOutput != null) {
            this.status = (this.status != null && this.status != Status.ERROR) ? this.status : Status.SUCCESS;
        } else {
            this.status = (this.status != null) ? this.status : Status.FAILURE;
        }
    }

    public static ToolResponse success(String toolName, String rawOutput) {
        return new ToolResponse(toolName, Status.SUCCESS, null, rawOutput, null, new HashMap<>());
    }

    public static ToolResponse success(String toolName, String llmFeedback, String rawOutput) {
        return new ToolResponse(toolName, Status.SUCCESS, llmFeedback, rawOutput, null, new HashMap<>());
    }

    public static ToolResponse failure(String toolName, String reason) {
        return new ToolResponse(toolName, Status.FAILURE, reason, null, null, new HashMap<>());
    }

    public static ToolResponse error(String toolName, int code, String message, String stackTrace,
                                     Map<String, Object> details) {
        return new ToolResponse(toolName, Status.ERROR, null, null,
                new ErrorInfo(code, message, stackTrace, details), new HashMap<>());
    }

    public String getToolId() { return toolId; }
    public void setToolId(String toolId) { this.toolId = toolId; }

    public String getToolName() { return toolName; }
    public void setToolName(String toolName) { this.toolName = toolName; }

    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }

    @Deprecated
    public String getResult() {
        return rawOutput;
    }

    public String getLlmFeedback() { return llmFeedback; }
    public void setLlmFeedback(String llmFeedback) { this.llmFeedback = llmFeedback; }

    public String getRawOutput() { return rawOutput; }
    public void setRawOutput(String rawOutput) {
        this.rawOutput = rawOutput;
        // Non-null output marks SUCCESS and drops any error but keeps existing feedback; null
        // changes only the field.
        if (rawOutput != null) {
            this.status = Status.SUCCESS;
            this.error = null;
            if (llmFeedback == null) this.llmFeedback = rawOutput;
        }
    }

    public ErrorInfo getError() { return error; }
    public void setError(ErrorInfo error) {
        this.error = error;
        // Passing null removes only the error: status stays as it was and cleared texts are not
        // restored.
        if (error != null) {
            this.status = Status.ERROR;
            this.rawOutput = null;
            this.llmFeedback = null;
        }
    }

    public Map<String, Object> getMetadata() { return metadata; }
    public void setMetadata(Map<String, Object> metadata) { this.metadata = metadata; }

    public void addMetadata(String key, Object value) {
        // metadata can be null after setMetadata(null), so it is recreated here.
        if (this.metadata == null) this.metadata = new HashMap<>();
        this.metadata.put(key, value);
    }

    public boolean isSuccess() { return status == Status.SUCCESS; }
    public boolean isFailure() { return status == Status.FAILURE; }
    public boolean isError() { return status == Status.ERROR; }

    public static ToolResponse fromJSON(JSONObject obj) {
        String toolName = obj.optString("toolName", null);
        // A missing status field is read as success.
        String statusStr = obj.optString("status", "SUCCESS");
        String llmFeedback = obj.optString("llmFeedback", null);
        String rawOutput = obj.optString("rawOutput", null);
        String toolId = obj.optString("toolId", null);

        ToolResponse tr;
        // ERROR and FAILURE both become failure with llmFeedback as reason and rawOutput dropped;
        // any other string, unknown ones included, builds a success, which stays SUCCESS even with
        // no rawOutput.
        if ("ERROR".equals(statusStr) || "FAILURE".equals(statusStr)) {
            tr = ToolResponse.failure(toolName, llmFeedback);
        } else {
            tr = ToolResponse.success(toolName, llmFeedback, rawOutput);
        }

        if (toolId != null && !toolId.isEmpty()) {
            tr.setToolId(toolId);
        }

        return tr;
    }

    @Override
    public String toString() {
        // Raw output shows only as present or null, and toolId is left out.
        return "ToolResponse{toolName='" + toolName + "', status=" + status +
                ", llmFeedback='" + llmFeedback + "', rawOutput='" + (rawOutput != null ? "(present)" : "(null)") + "'" +
                ", error=" + error + ", metadata=" + metadata + "}";
    }
}
