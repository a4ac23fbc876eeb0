/*
 * Reports the outcome of an agent run as one of five statuses, with a result string, error
 * details, metadata, tool responses and, for paused runs, pending tool calls. Every static factory
 * goes through one private constructor that reconciles status with result and error. setResult and
 * setError apply the same rule later: an error forces ERROR and clears the result, a result forces
 * SUCCESS and clears the error, while setStatus and the other setters change fields without that
 * check.
 */
package com.zoho.cortex.agent.core;

import com.zoho.cortex.constants.ErrorCode;
import com.zoho.cortex.tool.core.ToolResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AgentResponse {

    public enum Status { SUCCESS, FAILURE, ERROR, PAUSED, ACTIVE }

    private Status status;
    private String result;
    private ErrorInfo error;
    private Map<String, Object> metadata;
    private List<ToolResponse> toolResponses;
    private JSONArray pendingToolCalls;
    private JSONArray signals;
    private String processedResponse;

    /**
     * Metadata and tool responses default to empty collections. Status is then derived: an error
     * wins and clears the result; with a result, a null or ERROR status becomes SUCCESS while
     * PAUSED or FAILURE stays; with neither, a null status becomes FAILURE. For example
     * failure("timeout") keeps FAILURE with result "timeout".
     */
    private AgentResponse(Status status, String result, ErrorInfo error, Map<String, Object> metadata, List<ToolResponse> toolResponses) {
        this.status = status;
        this.result = result;
        this.error = error;
        this.metadata = metadata != null ? metadata : new HashMap<>();
        this.toolResponses = toolResponses != null ? toolResponses : new ArrayList<>();
        
        if (this.error != null) {
            this.status = Status.ERROR;
            this.result = null;
        } else if (this.result != null) {
            this.status = this.status != null && this.status != Status.ERROR ? this.status : Status.SUCCESS;
        } else {
            this.status = this.status != null ? this.status : Status.FAILURE;
        }
    }

    public static AgentResponse success(String result) {
        return new AgentResponse(Status.SUCCESS, result, null, new HashMap<>(), new ArrayList<>());
    }

    public static AgentResponse success(String result, Map<String, Object> metadata, List<ToolResponse> toolResponses) {
        return new AgentResponse(Status.SUCCESS, result, null, metadata, toolResponses);
    }

    /**
     * The reason is stored as the result, so getResult returns it while isFailure is true.
     */
    public static AgentResponse failure(String reason) {
        return new AgentResponse(Status.FAILURE, reason, null, new HashMap<>(), new ArrayList<>());
    }

    /**
     * Copies code and message from the ErrorCode into a new ErrorInfo, so errorCode must not be
     * null.
     */
    public static AgentResponse error(ErrorCode errorCode, String stackTrace, Map<String, Object> metadata) {
        return new AgentResponse(Status.ERROR, null, new ErrorInfo(errorCode.getValue(), errorCode.getErrorMessage(), stackTrace, null), metadata, new ArrayList<>());
    }

    /**
     * pendingToolCalls is assigned after construction because the constructor has no parameter for
     * it; status stays PAUSED since result and error are null.
     */
    public static AgentResponse paused(JSONArray pendingToolCalls, Map<String, Object> metadata, List<ToolResponse> toolResponses) {
        AgentResponse r = new AgentResponse(Status.PAUSED, null, null, metadata, toolResponses);
        r.pendingToolCalls = pendingToolCalls;
        return r;
    }

    public static AgentResponse active(Map<String, Object> metadata, List<ToolResponse> toolResponses) {
        return new AgentResponse(Status.ACTIVE, null, null, metadata, toolResponses);
    }

    // Getters / Setters
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }

    public String getResult() { return result; }
    /**
     * A non-null result switches status to SUCCESS and drops any error; null only clears the
     * result and leaves status as it was.
     */
    public void setResult(String result) {
        this.result = result;
        if (result != null) {
            this.status = Status.SUCCESS;
            this.error = null;
        }
    }

    public ErrorInfo getError() { return error; }
    /**
     * A non-null error forces ERROR and drops the result; null clears the error but leaves status
     * and result untouched.
     */
    public void setError(ErrorInfo error) {
        this.error = error;
        if (error != null) {
            this.status = Status.ERROR;
            this.result = null;
        }
    }

    public void setProcessedResponse(String processedResponse) { this.processedResponse = processedResponse; }

    public String getProcessedResponse() {
        return this.processedResponse;
    }
    
    public Map<String, Object> getMetadata() { return metadata; }
    public void setMetadata(Map<String, Object> metadata) { this.metadata = metadata != null ? metadata : new HashMap<>(); }

    public List<ToolResponse> getToolResponses() { return toolResponses; }
    public void setToolResponses(List<ToolResponse> toolResponses) { this.toolResponses = toolResponses != null ? toolResponses : new ArrayList<>(); }

    /**
     * Appends to the list this response holds, which may be the very list a caller passed in.
     */
    public void addToolResponse(ToolResponse toolResponse) {
        if (this.toolResponses == null) {
            this.toolResponses = new ArrayList<>();
        }
        this.toolResponses.add(toolResponse);
    }

    public void addMetadata(String key, Object value) {
        if (this.metadata == null) {
            this.metadata = new HashMap<>();
        }
        this.metadata.put(key, value);
    }

    // Status helpers
    public boolean isSuccess() { return status == Status.SUCCESS; }
    public boolean isFailure() { return status == Status.FAILURE; }
    public boolean isError() { return status == Status.ERROR; }
    public boolean isPaused() { return status == Status.PAUSED; }

    public JSONArray getPendingToolCalls() { return pendingToolCalls; }

    public JSONArray getSignals() { return signals; }
    public void setSignals(JSONArray signals) { this.signals = signals; }

    /**
     * Pending tool calls, signals and the processed response are left out.
     */
    @Override
    public String toString() {
        return "AgentResponse{status=" + status + ", result='" + result + "', error=" + error + ", metadata=" + metadata + ", toolResponses=" + toolResponses.toString() + "}";
    }
}
