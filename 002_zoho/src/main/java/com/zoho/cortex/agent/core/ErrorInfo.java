/*
 * Carries an error as an immutable code, message, stack trace and details map. Only the message
 * has a getter.
 */
package com.zoho.cortex.agent.core;

import java.util.Map;

/**
 * The error carried by an AgentResponse, TaskResponse or ToolResponse: a code, its message, an
 * optional stack trace and optional details.
 */
public class ErrorInfo {

    private final int code;
    private final String message;
    private final String stackTrace;
    private final Map<String, Object> details;

    public ErrorInfo(int code, String message, String stackTrace, Map<String, Object> details) {
        this.code = code;
        this.message = message;
        this.stackTrace = stackTrace;
        this.details = details;
    }

    public String getMessage() { return message; }

    /**
     * The stack trace is left out, keeping logged errors short; details is printed with its own
     * toString, or as "null".
     */
    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message='" + message + "', details=" + details + "}";
    }
}
