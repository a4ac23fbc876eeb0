/*
 * Converts tool types between enum constants, integer codes and type strings. The factory in Tool
 * switches on these constants to pick an executor.
 */
package com.zoho.cortex.tool.util;

import java.util.HashSet;
import java.util.Set;

public enum ToolType {
    /**
     * The strings differ from the constant names, so fromString("java") gives JAVA_API, while
     * "java_api" throws.
     */
    JAVA_API(1,"java"),
    SYSTEM(2,"system");

    private final int value;
    private final String type;

    /**
     * Holds the lowercased type strings, built once at class load, so isValidType can check
     * case-insensitively without a loop.
     */
    private static final Set<String> ALL_TOOL_TYPES = new HashSet<>();
    static {
        for (ToolType toolType : values()) {
            ALL_TOOL_TYPES.add(toolType.getType().toLowerCase());
        }
    }
    ToolType(int value, String type) {
        this.value = value;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    /**
     * A code of 1 gives JAVA_API, and any code with no matching constant throws
     * IllegalArgumentException.
     */
    public static ToolType fromValue(int value) {
        for (ToolType type : ToolType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid ToolType value: " + value);
    }

    public static ToolType fromString(String type) {
        for (ToolType tt : ToolType.values()) {
            if (tt.getType().equalsIgnoreCase(type)) {
                return tt;
            }
        }
        throw new IllegalArgumentException("Invalid ToolType string: " + type);
    }
    /**
     * Accepts the same strings as fromString, but returns false instead of throwing for null or
     * unknown input.
     */
    public static boolean isValidType(String type) {
        return type != null && ALL_TOOL_TYPES.contains(type.toLowerCase());
    }
}
