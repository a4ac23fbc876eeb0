/*
 * Lists agent statuses, each with a numeric code from 1 to 3 and a name. fromString matches a name
 * ignoring case and throws IllegalArgumentException otherwise, while isValidStatus answers the
 * same question as a boolean through a set of lower-cased names.
 */
package com.zoho.cortex.agent.util;

import java.util.HashSet;
import java.util.Set;

public enum AgentStatus {
    ENABLED(1, "enabled"),
    DISABLED(2, "disabled"),
    DEPRECATED(3, "deprecated");

    private final int intValue;
    private final String status;
    private static final Set<String> ALL_STATUS_VALUES;

    static {
        // Enum constants are built before this static block runs, so values() is complete here;
        // names are stored lower-cased to pair with the lower-casing in isValidStatus.
        ALL_STATUS_VALUES = new HashSet<>();
        for (AgentStatus agentStatus : AgentStatus.values()) {
            ALL_STATUS_VALUES.add(agentStatus.getStatusValue().toLowerCase());
        }
    }

    AgentStatus(int intValue, String status) {
        this.intValue = intValue;
        this.status = status;
    }

    public static AgentStatus fromString(String status) {
        for (AgentStatus agentStatus : AgentStatus.values()) {
            if (agentStatus.getStatusValue().equalsIgnoreCase(status)) {
                return agentStatus;
            }
        }
        throw new IllegalArgumentException("Invalid status: " + status);
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStatusValue() {
        return status;
    }

    public static boolean isValidStatus(String status) {
        return ALL_STATUS_VALUES.contains(status.toLowerCase());
    }
}
