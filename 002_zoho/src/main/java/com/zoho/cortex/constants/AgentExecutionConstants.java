/*
 * Integer codes for execution status, step kind, step status and message sender, grouped by name
 * prefix.
 */
package com.zoho.cortex.constants;

public class AgentExecutionConstants {

    /**
     * Values repeat across groups (1 is EXECUTION_COMPLETED, LLM_CALL_STEP, STEP_COMPLETED and
     * USER_MESSAGE), so a stored code only has meaning together with the group it came from.
     */
    public static final int EXECUTION_IN_PROGRESS = 0;
    public static final int EXECUTION_COMPLETED = 1;
    public static final int EXECUTION_CANCELLED = 2;
    public static final int EXECUTION_PAUSED = 3;
    public static final int EXECUTION_FAILED = 4;

    public static final int LLM_CALL_STEP = 1;
    public static final int SUB_AGENT_CALL_STEP = 2;
    public static final int SERVER_TOOL_STEP = 3;
    public static final int CLIENT_TOOL_STEP = 4;
    public static final int USER_APPROVAL_STEP = 5;

    public static final int STEP_PENDING = 0;
    public static final int STEP_COMPLETED = 1;
    public static final int STEP_FAILED = 2;

    public static final int USER_MESSAGE = 1;
    public static final int AGENT_MESSAGE = 2;
    public static final int SYSTEM_MESSAGE = 3;

}
