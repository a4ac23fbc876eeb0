/*
 * Builds a task result through three factories, one per status, because the constructor is
 * private. Each factory fills a fixed subset: success fills result and metadata, failure only
 * result, error an ErrorInfo and metadata.
 */
package com.zoho.cortex.task.core;

import com.zoho.cortex.agent.core.ErrorInfo;
import com.zoho.cortex.constants.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of one Task run, shaped like AgentResponse: a status, the reply, an error and metadata
 * (tokens, model, schema validation, conversation history).
 */
public class TaskResponse {

    public enum Status { SUCCESS, FAILURE, ERROR }

    private final Status status;
    private final String result;
    private final ErrorInfo error;
    private final Map<String, Object> metadata;

    private TaskResponse(Status status, String result, ErrorInfo error, Map<String, Object> metadata) {
        this.status = status;
        this.result = result;
        this.error = error;
        // Metadata is never null, so callers can read keys without a null check; failure() always
        // gets an empty map.
        this.metadata = metadata != null ? metadata : new HashMap<>();
    }

    public static TaskResponse success(String result, Map<String, Object> metadata) {
        return new TaskResponse(Status.SUCCESS, result, null, metadata);
    }

    /**
     * As in AgentResponse, the reason is kept as the result.
     */
    public static TaskResponse failure(String reason) {
        return new TaskResponse(Status.FAILURE, reason, null, null);
    }

    public static TaskResponse error(ErrorCode errorCode, String message, Map<String, Object> metadata) {
        // The ErrorInfo carries the code's numeric value and the message, with no stack trace or
        // details, and the result stays null.
        return new TaskResponse(Status.ERROR, null, new ErrorInfo(errorCode.getValue(), message, null, null), metadata);
    }

    public Status getStatus() { return status; }
    public String getResult() { return result; }
    public ErrorInfo getError() { return error; }
    public Map<String, Object> getMetadata() { return metadata; }

    /**
     * FAILURE and ERROR both count as unsuccessful; tell them apart with getStatus.
     */
    public boolean isSuccess() { return status == Status.SUCCESS; }

    @Override
    public String toString() {
        // Metadata is left out of the string.
        return "TaskResponse{status=" + status + ", result='" + result + "', error=" + error + "}";
    }
}
