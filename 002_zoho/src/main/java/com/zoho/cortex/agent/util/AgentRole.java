/*
 * Maps the two agent roles to lower-case names; fromString matches a name ignoring case, so
 * "Manager" gives MANAGER, and throws IllegalArgumentException for anything else, null included.
 */
package com.zoho.cortex.agent.util;

public enum AgentRole {
    MANAGER("manager"),
    WORKER("worker");

    private final String role;

    AgentRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public static AgentRole fromString(String role) {
        for (AgentRole agentRole : AgentRole.values()) {
            if (agentRole.getRole().equalsIgnoreCase(role)) {
                return agentRole;
            }
        }
        throw new IllegalArgumentException("Invalid agent role: " + role);
    }
}
