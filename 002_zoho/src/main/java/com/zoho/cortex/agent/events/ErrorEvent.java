package com.zoho.cortex.agent.events;

import com.zoho.cortex.agent.core.ExecutionMetadata;

/**
 * Event fired when an error occurs during execution.
 * 
 * <p>This event is emitted when execution fails, providing details
 * about what went wrong.
 */
public class ErrorEvent extends AgentEvent {
    private final String error;
    private final Exception exception;
    private final int errorCode;
    private final ExecutionMetadata metadata;
    
    /**
     * The shorter constructors default to no exception, error code 0 and no metadata.
     */
    public ErrorEvent(EventContext context, String error) {
        this(context, error, null, 0, null);
    }
    
    public ErrorEvent(EventContext context, String error, Exception exception) {
        this(context, error, exception, 0, null);
    }
    
    /**
     * The fully qualified ExecutionMetadata here is the same type as the imported one.
     */
    public ErrorEvent(EventContext context, String error, int errorCode, com.zoho.cortex.agent.core.ExecutionMetadata metadata) {
        this(context, error, null, errorCode, metadata);
    }
    
    /**
     * The shorter constructors use 0 to mean "no code". A real error code of 0 would look the same
     * as having no code.
     */
    public ErrorEvent(EventContext context, String error, Exception exception, 
                     int errorCode, ExecutionMetadata metadata) {
        super(context);
        this.error = error;
        this.exception = exception;
        this.errorCode = errorCode;
        this.metadata = metadata;
    }
    
    /**
     * Gets the error message.
     */
    public String getError() {
        return error;
    }
    
    /**
     * Gets the exception that caused the error, if available.
     */
    public Exception getException() {
        return exception;
    }
    
    /**
     * Gets the error code (0 if not applicable).
     */
    public int getErrorCode() {
        return errorCode;
    }
    
    /**
     * Gets execution metadata, if available.
     */
    public com.zoho.cortex.agent.core.ExecutionMetadata getMetadata() {
        return metadata;
    }
}
