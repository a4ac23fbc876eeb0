/*
 * Names the four points in a tool call at which a signal can be sent; getValue gives the lowercase
 * text written as signalType.
 */
package com.zoho.cortex.agent.signals;

public enum SignalPhase {
    BEFORE_EXECUTION("before_execution"),
    DURING_EXECUTION("during_execution"),
    AFTER_EXECUTION_SUCCESS("after_execution_success"),
    AFTER_EXECUTION_FAILURE("after_execution_failure");
    
    private final String value;
    
    SignalPhase(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
}
