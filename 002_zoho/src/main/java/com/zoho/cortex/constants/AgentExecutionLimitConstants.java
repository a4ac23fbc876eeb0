/*
 * Fixed per-execution caps; Task uses the schema-retry cap to bound corrective resends.
 */
package com.zoho.cortex.constants;

public class AgentExecutionLimitConstants {

    public static final int MAX_TOOL_LIMIT_PER_EXECUTION = 40;

    public static final int MAX_ITERATIONS_PER_EXECUTION = 35;

    public static final int MAX_SCHEMA_RETRY_ATTEMPTS = 3;
}
