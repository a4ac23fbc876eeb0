/*
 * Maps tool scopes between enum constants, their lowercase names and their numeric codes.
 */
package com.zoho.cortex.tool.util;

import java.util.HashSet;
import java.util.Set;

public enum ToolScope {
    SERVER("server",3),
    CLIENT("client",4);

    private final String scope;
    private final int value;

    /**
     * Filled once in the static block with lowercased names, so isValidScope can check
     * case-insensitively with a set lookup.
     */
    private static final Set<String> ALL_SCOPES = new HashSet<>();
    static {
        for (ToolScope s : values()) {
            ALL_SCOPES.add(s.getScope().toLowerCase());
        }
    }

    ToolScope(String scope, int value) {
        this.scope = scope;
        this.value = value;
    }

    public String getScope() {
        return scope;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matching ignores case, so "SERVER" gives SERVER. An unknown or null string throws
     * IllegalArgumentException rather than returning null.
     */
    public static ToolScope fromString(String scope) {
        for (ToolScope s : ToolScope.values()) {
            if (s.getScope().equalsIgnoreCase(scope)) {
                return s;
            }
        }
        throw new IllegalArgumentException("Invalid ToolScope: " + scope);
    }

    /**
     * Returns false for null instead of throwing, unlike fromString.
     */
    public static boolean isValidScope(String scope) {
        return scope != null && ALL_SCOPES.contains(scope.toLowerCase());
    }
}
