/*
 * Read-only view over a list of tool responses, answering per-tool questions by linear scans that
 * match on tool id.
 */
package com.zoho.cortex.tool.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolExecutionHistory {

    static final String SCOPED_KEY = "__tool_response_list__";

    private final List<ToolResponse> responses;

    public ToolExecutionHistory(List<ToolResponse> responses) {
        this.responses = responses;
    }

    public ToolResponse getLastResponse(String toolId) {
        // Scanning backward returns the most recently added match; null when none. toolId must be
        // non-null because equals is called on it.
        for (int i = responses.size() - 1; i >= 0; i--) {
            if (toolId.equals(responses.get(i).getToolId())) return responses.get(i);
        }
        return null;
    }

    public List<ToolResponse> getResponses(String toolId) {
        List<ToolResponse> result = new ArrayList<>();
        for (ToolResponse r : responses) {
            if (toolId.equals(r.getToolId())) result.add(r);
        }
        // A fresh list in original order, empty when nothing matches.
        return Collections.unmodifiableList(result);
    }

    public boolean hasExecuted(String toolId) {
        for (ToolResponse r : responses) {
            if (toolId.equals(r.getToolId())) return true;
        }
        return false;
    }

    public List<ToolResponse> getAll() {
        // Wraps the live list, so the owner's later additions show through.
        return Collections.unmodifiableList(responses);
    }

    public int size() { return responses.size(); }

    public boolean isEmpty() { return responses.isEmpty(); }
}
