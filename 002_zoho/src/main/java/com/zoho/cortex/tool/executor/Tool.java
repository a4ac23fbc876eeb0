/*
 * Defines the common contract for tool executors, with a factory that picks the executor from the
 * bean's type: JAVA_API gives the reflective Java executor and SYSTEM gives the built-in
 * dispatcher.
 */
package com.zoho.cortex.tool.executor;

import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.cortex.tool.util.ToolType;

import org.json.JSONObject;

public interface Tool {
    ToolResponse executeTool(JSONObject args, ScopedVariableStore scopedVars);
    Boolean isValidArgs(JSONObject args);
    static Tool getInstance(ToolBean toolBean) {
        ToolType toolType = toolBean.getType();
        switch (toolType) {
            case JAVA_API:
                return new JavaTool(toolBean);
            case SYSTEM:
                return new SystemTool(toolBean);
            // Any other type throws IllegalArgumentException, and a null type throws
            // NullPointerException at the switch.
            default:
                throw new IllegalArgumentException("Invalid Tool Type");
        }
    }

}
