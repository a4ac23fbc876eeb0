/*
 * Converts tool statuses between enum constants, integer codes and status strings, and throws
 * IllegalArgumentException for any input that matches no constant.
 */
package com.zoho.cortex.tool.util;

public enum ToolStatus {
    /**
     * fromString and isValidStatus compare against each constant's string, so DELETED is matched
     * by "draft", while "deleted" matches nothing.
     */
    ENABLED(1,"enabled"),
    DISABLED(2,"disabled"),
    DELETED(3,"draft");

    private final int value;
    private final String status;

    ToolStatus(int value,String status) {
        this.value = value;
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in turn, so 2 gives DISABLED and 4 throws.
     */
    public static ToolStatus fromValue(int value) {
        for (ToolStatus status : ToolStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid ToolStatus value: " + value);
    }

    /**
     * A null argument matches no constant and throws IllegalArgumentException, because
     * equalsIgnoreCase returns false for null.
     */
    public static ToolStatus fromString(String status) {
        for (ToolStatus ts : ToolStatus.values()) {
            if (ts.status.equalsIgnoreCase(status)) {
                return ts;
            }
        }
        throw new IllegalArgumentException("Invalid ToolStatus string: " + status);
    }

    /**
     * Case-insensitive like fromString; a null argument throws NullPointerException.
     */
    public static boolean isValidStatus(String status) {
        for (ToolStatus ts : ToolStatus.values()) {
            if (status.equalsIgnoreCase(ts.status)) {
                return true;
            }
        }
        return false;
    }
}
