/*
 * Maps invocation type strings to enum constants without regard to case; NATIVE, written "native",
 * is the only constant.
 */
package com.zoho.cortex.agent.invoker;

import java.util.HashSet;
import java.util.Set;

/*
 * Enum representing different types of agent invocation strategies.
 * Useful for identifying and managing the type of invocation being used.
 */
public enum InvocationType {
    NATIVE("native");

    private final String type;
    /**
     * Filled once with lower-cased type strings in the static block, so isValidType is a set
     * lookup that returns false for null.
     */
    private static final Set<String> ALL_INVOCATION_TYPES = new HashSet<>();

    static {
        for (InvocationType invocationType : InvocationType.values()) {
            ALL_INVOCATION_TYPES.add(invocationType.getTypeValue().toLowerCase());
        }
    }

    InvocationType(String type) {
        this.type = type;
    }

    /**
     * For unknown or null input this throws IllegalArgumentException instead of returning null.
     */
    public static InvocationType fromString(String type) {
        for (InvocationType invocationType : InvocationType.values()) {
            if (invocationType.getTypeValue().equalsIgnoreCase(type)) {
                return invocationType;
            }
        }
        throw new IllegalArgumentException("Invalid invocation type: " + type);
    }

    public static boolean isValidType(String type) {
        return type != null && ALL_INVOCATION_TYPES.contains(type.toLowerCase());
    }

    public String getTypeValue() {
        return type;
    }
}
