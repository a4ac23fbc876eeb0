package com.zoho.cortex.agent.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration for logging behavior.
 * <p>
 * Controls logging enablement, PII logging, and global attributes
 * that will be included in every log entry.
 * </p>
 */
public class ExecutionLogConfig {

    private final boolean enabled;
    private final boolean logPII;
    private final Map<String, String> globalAttributes;

    /**
     * Instances come only from defaults(), disabled() and Builder.build(), and each passes in a
     * fresh map.
     */
    private ExecutionLogConfig(boolean enabled, boolean logPII, Map<String, String> globalAttributes) {
        this.enabled = enabled;
        this.logPII = logPII;
        this.globalAttributes = globalAttributes;
    }

    /**
     * Creates default configuration with logging enabled and PII logging enabled.
     *
     * @return Default configuration
     */
    public static ExecutionLogConfig defaults() {
        // This enables PII logging, unlike a Builder left at its own default, where logPII starts
        // false.
        return new ExecutionLogConfig(true, true, new HashMap<>());
    }

    /**
     * Creates a disabled configuration.
     *
     * @return Disabled logging configuration
     */
    public static ExecutionLogConfig disabled() {
        // Turning logging off also turns PII logging off, so isLogPII() is false here too.
        return new ExecutionLogConfig(false, false, new HashMap<>());
    }

    /**
     * Creates a new builder for ExecutionLogConfig.
     *
     * @return Builder instance
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Checks if logging is enabled.
     *
     * @return true if logging is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Checks if PII (query, response) logging is enabled.
     *
     * @return true if PII logging is enabled
     */
    public boolean isLogPII() {
        return logPII;
    }

    /**
     * Gets the global attributes map.
     * <p>
     * These attributes will be included in every log entry.
     * </p>
     *
     * @return Map of global attributes
     */
    public Map<String, String> getGlobalAttributes() {
        return globalAttributes;
    }

    /**
     * Builder for ExecutionLogConfig.
     */
    public static class Builder {
        private boolean enabled = true;
        /**
         * This stays off unless logPII(true) is called. defaults() is the only factory that turns
         * it on without that call.
         */
        private boolean logPII = false;
        private final Map<String, String> globalAttributes = new HashMap<>();

        /**
         * Sets whether logging is enabled.
         *
         * @param enabled true to enable logging
         * @return this builder
         */
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Sets whether PII (query, response) should be logged.
         *
         * @param logPII true to log PII
         * @return this builder
         */
        public Builder logPII(boolean logPII) {
            this.logPII = logPII;
            return this;
        }

        /**
         * Adds a global attribute.
         * <p>
         * This attribute will be included in every log entry.
         * </p>
         *
         * @param key Attribute key
         * @param value Attribute value
         * @return this builder
         */
        public Builder globalAttribute(String key, String value) {
            // A repeated key replaces the earlier value, so the last call wins.
            this.globalAttributes.put(key, value);
            return this;
        }

        /**
         * Builds the ExecutionLogConfig instance.
         *
         * @return New ExecutionLogConfig
         */
        public ExecutionLogConfig build() {
            // The map is copied, so globalAttribute calls made after build() do not reach a config
            // already built, and one builder can build several configs.
            return new ExecutionLogConfig(enabled, logPII, new HashMap<>(globalAttributes));
        }
    }
}
