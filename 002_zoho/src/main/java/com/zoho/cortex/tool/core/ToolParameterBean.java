/*
 * Adds a default value to an inherited tool parameter.
 */
package com.zoho.cortex.tool.core;

import com.zoho.llm_interface.agent.ToolParameter;

/**
 * One parameter of a cortex tool: a ToolParameter (name, description, JSON type, required) with
 * the default value the executor fills in when an optional parameter is absent.
 */
public class ToolParameterBean extends ToolParameter {
    private final Object defaultValue;

    /**
     * The default is only stored here; it may be null, and nothing in this class checks its type
     * against the parameter's type.
     */
    public ToolParameterBean(String paramName, String description, String type, boolean required, Object defaultValue) {
        super(paramName, description, type, required);
        this.defaultValue = defaultValue;
    }

    /**
     * Delegates to getName, so both accessors always agree.
     */
    public String getParamName() {
        return getName();
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
