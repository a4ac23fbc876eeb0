/*
 * Pairs each error kind with a numeric value and a fixed message, and can map a message back to
 * its kind.
 */
package com.zoho.cortex.constants;

public enum ErrorCode {

    AI_ITERATION_LIMIT_EXCEEDED(10, "AI Iteration Limit Reached for this Request!"),
    TOOL_EXECUTION_LIMIT_REACHED(20, "Tool Execution Limit Reached for this Request!"),
    INTERNAL_ERROR(30, "Internal Server Error Occurred!"),
    TASK_EXECUTION_FAILED(40, "Task execution failed!"),
    TASK_SCHEMA_VALIDATION_EXHAUSTED(50, "Task output schema validation failed after maximum retries");

    private final int value;
    private final String errorMessage;

    ErrorCode(int value, String errorMessage) {
        this.value = value;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks for the constant whose message equals the text exactly, case included, so "Task
     * execution failed!" gives TASK_EXECUTION_FAILED, while "task execution failed!", any other
     * text or null falls back to INTERNAL_ERROR.
     */
    public static ErrorCode getErrorCode(String exceptionMessage) {
        if (exceptionMessage == null) {
            return INTERNAL_ERROR;
        }

        for (ErrorCode errorCode : ErrorCode.values()) {
            if (exceptionMessage.equals(errorCode.getErrorMessage())) {
                return errorCode;
            }
        }

        return INTERNAL_ERROR;
    }
}
