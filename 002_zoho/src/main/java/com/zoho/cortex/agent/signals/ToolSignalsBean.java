/*
 * Holds the optional status text a tool shows at each signal phase, and answers which text, if
 * any, applies to a given phase.
 */
package com.zoho.cortex.agent.signals;

public class ToolSignalsBean {
    
    private String beforeStatus;
    private String duringStatus;
    private String afterSuccessStatus;
    private String afterFailureStatus;
    
    public String getAfterFailureStatus() {
		return afterFailureStatus;
	}

	public void setAfterFailureStatus(String afterFailureStatus) {
		this.afterFailureStatus = afterFailureStatus;
	}

	public String getBeforeStatus() {
        return beforeStatus;
    }
    
    public void setBeforeStatus(String beforeStatus) {
        this.beforeStatus = beforeStatus;
    }
    
    public String getDuringStatus() {
        return duringStatus;
    }
    
    public void setDuringStatus(String duringStatus) {
        this.duringStatus = duringStatus;
    }
    
    public String getAfterSuccessStatus() {
        return afterSuccessStatus;
    }
    
    public void setAfterSuccessStatus(String afterSuccessStatus) {
        this.afterSuccessStatus = afterSuccessStatus;
    }
    
    /**
     * Maps each phase to its own field; a phase whose text is unset yields null.
     */
    public String getStatusForPhase(SignalPhase phase) {
        switch (phase) {
            case BEFORE_EXECUTION:
                return beforeStatus;
            case DURING_EXECUTION:
                return duringStatus;
            case AFTER_EXECUTION_SUCCESS:
                return afterSuccessStatus;
            case AFTER_EXECUTION_FAILURE:
                return afterFailureStatus;
            default:
                return null;
        }
    }
    
    /**
     * Whitespace-only text counts as absent, so SignalSubscriber skips that phase instead of
     * sending a blank message.
     */
    public boolean hasStatusForPhase(SignalPhase phase) {
        String status = getStatusForPhase(phase);
        return status != null && !status.trim().isEmpty();
    }
    
    /**
     * Returns the first non-null text in the order before, during, success, failure. Unlike
     * hasStatusForPhase, it does not skip blank text. With before set to an empty string and
     * during set to Running, it returns the empty string.
     */
    public String getStatus() {
        if (beforeStatus != null) {
            return beforeStatus;
        }
        if (duringStatus != null) {
            return duringStatus;
        }
        if (afterSuccessStatus != null) {
            return afterSuccessStatus;
        }
        if (afterFailureStatus != null) {
            return afterFailureStatus;
        }
        return null;
    }
}
