/*
 * Holds one tool's description: id, name, description, type, status, parameter list, optional
 * signals and the scope it runs in. Scope defaults to server and isClientTool is the only check
 * against client scope; getSignalsStatus reads through the optional signals object.
 */
package com.zoho.cortex.tool.core;

import com.zoho.cortex.agent.signals.ToolSignalsBean;
import com.zoho.cortex.tool.util.ToolScope;
import com.zoho.cortex.tool.util.ToolStatus;
import com.zoho.cortex.tool.util.ToolType;

import java.util.List;

public class ToolBean {
    private String toolId;
    private String name;
    private String description;
    private ToolType type;
    private ToolStatus status;
    /**
     * Stored as the list passed in and has no setter, so the caller's later edits to that list
     * show through getParameters.
     */
    private List<ToolParameterBean> parameters;
    /**
     * Not set by the constructor; null until setSignals, which getSignalsStatus allows for.
     */
    private ToolSignalsBean signals;
    /**
     * The constructor leaves this alone, so every new bean is SERVER-scoped until setToolScope is
     * called.
     */
    private ToolScope toolScope = ToolScope.SERVER;


    public ToolBean(String toolId, String name, String description, ToolType type, ToolStatus status, List<ToolParameterBean> parameters) {
        this.toolId = toolId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.status = status;
        this.parameters = parameters;
    }

    public String getToolId() {
        return toolId;
    }

    public void setToolId(String toolId) {
        this.toolId = toolId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ToolType getType() {
        return type;
    }

    public void setType(ToolType type) {
        this.type = type;
    }

    public ToolStatus getStatus() {
        return status;
    }

    public void setStatus(ToolStatus status) {
        this.status = status;
    }

    public List<ToolParameterBean> getParameters() {
        return parameters;
    }

    public ToolSignalsBean getSignals() {
        return signals;
    }

    public void setSignals(ToolSignalsBean signals) {
        this.signals = signals;
    }

    public ToolScope getToolScope() {
        return toolScope;
    }

    public void setToolScope(ToolScope toolScope) {
        this.toolScope = toolScope;
    }

    public boolean isClientTool() {
        return toolScope == ToolScope.CLIENT;
    }

    public String getSignalsStatus() {
        // Null both when no signals are attached and when they carry no status.
        return signals != null ? signals.getStatus() : null;
    }

    @Override
    public String toString() {
        // toolScope is not printed, so beans that differ only in scope give the same text.
        return "ToolBean{" +
                "toolId='" + toolId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", parameters=" + parameters +
                ", signals=" + signals +
                '}';
    }
}
