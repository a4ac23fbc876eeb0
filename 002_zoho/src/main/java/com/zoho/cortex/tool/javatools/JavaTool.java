/*
 * Base class for loaded tool classes. The executor sets the scoped variables before it calls
 * validateArgs and execute, and subclasses read those variables or a history view built from them.
 */
package com.zoho.cortex.tool.javatools;

import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.tool.core.ToolExecutionHistory;
import com.zoho.cortex.tool.core.ToolResponse;

import java.util.List;

import org.json.JSONObject;

public abstract class JavaTool {
    private ScopedVariableStore scopedVariables;

    public void setScopedVariables(ScopedVariableStore scopedVariables) {
        this.scopedVariables = scopedVariables;
    }

    protected ScopedVariableStore getScopedVariables() {
        return scopedVariables;
    }

    /**
     * Returns null when no store was set or when the stored value is not a List. Otherwise each
     * call wraps that list in a new ToolExecutionHistory.
     */
    protected ToolExecutionHistory getToolHistory() {
        if (scopedVariables == null) {
            return null;
        }
        Object backing = scopedVariables.get("__tool_response_list__");
        if (backing instanceof List) {
            return new ToolExecutionHistory((List) backing);
        }
        return null;
    }

    public abstract ToolResponse execute(JSONObject args);
    public abstract boolean validateArgs(JSONObject args);
}
