package com.zoho.cortex.agent.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores scoped variables, each with its own access mode.
 */
public class ScopedVariableStore {
    
    /**
     * Access mode for scoped variables
     */
    public enum AccessMode {
        /**
         * Variable is read only
         */
        READ_ONLY,
        
        /**
         * Variable is read write
         */
        READ_WRITE
    }
    
    /**
     * Scoped variable entry
     */
    private static class ScopedVariable {
        /**
         * The value can change through set, but the access mode is fixed when the entry is
         * created.
         */
        private Object value;
        private final AccessMode accessMode;
        
        ScopedVariable(Object value, AccessMode accessMode) {
            this.value = value;
            this.accessMode = accessMode;
        }
        
        Object getValue() {
            return value;
        }
        
        boolean isReadOnly() {
            return accessMode == AccessMode.READ_ONLY;
        }
        
        void setValue(Object value) {
            this.value = value;
        }
    }
    
    private final Map<String, ScopedVariable> variables = new HashMap<>();
    
    /**
     * Add a scoped variable
     */
    public void put(String key, Object value, AccessMode accessMode) {
        // Replaces any existing entry with the same key, even a read-only one. So put can
        // overwrite a value that set refuses to change.
        variables.put(key, new ScopedVariable(value, accessMode));
    }
    
    /**
     * Add a read-only scoped variable
     */
    public void putReadOnly(String key, Object value) {
        put(key, value, AccessMode.READ_ONLY);
    }
    
    /**
     * Add a read-write scoped variable
     */
    public void putReadWrite(String key, Object value) {
        put(key, value, AccessMode.READ_WRITE);
    }
    
    /**
     * Get a scoped variable
     */
    public Object get(String key) {
        ScopedVariable var = variables.get(key);
        // Returns null both for a missing key and for a key stored with a null value; use has to
        // tell them apart.
        return var != null ? var.getValue() : null;
    }
    
    /**
     * Check if a variable exists
     */
    public boolean has(String key) {
        return variables.containsKey(key);
    }
    
    /**
     * Get all variable keys
     */
    public Set<String> keys() {
        // This is a live view: later puts and clears show through it, but it cannot be modified
        // itself.
        return Collections.unmodifiableSet(variables.keySet());
    }
    
    /**
     * Set the value of an existing read-write variable
     */
    public void set(String key, Object value) {
        // Only existing keys can be updated, and the entry keeps its original access mode.
        ScopedVariable var = variables.get(key);
        if (var == null) {
            throw new IllegalArgumentException("Scoped variable not found: " + key);
        }
        if (var.isReadOnly()) {
            throw new UnsupportedOperationException("Cannot modify read-only scoped variable: " + key);
        }
        var.setValue(value);
    }
    
    /**
     * Clear all variables
     */
    public void clear() {
        variables.clear();
    }
    
    /**
     * Get the size of the store
     */
    public int size() {
        return variables.size();
    }
    
    /**
     * Check if the store is empty
     */
    public boolean isEmpty() {
        return variables.isEmpty();
    }
    
    /**
     * Get all variables as an unmodifiable map
     */
    public Map<String, Object> toMap() {
        // The result is a snapshot copy, so later changes to the store do not appear in it. Order
        // follows HashMap iteration, not insertion order.
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, ScopedVariable> entry : variables.entrySet()) {
            result.put(entry.getKey(), entry.getValue().getValue());
        }
        return Collections.unmodifiableMap(result);
    }
}
