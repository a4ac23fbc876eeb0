/*
 * Holds the result of one LLM call as plain mutable state: token counts, response text, extracted
 * message, tool calls, an optional thought, elapsed time and costs. Constructors fill the tokens
 * and content, and everything else is set afterwards. Unset numbers read as 0.
 */
package com.zoho.llm_interface;

import org.json.JSONArray;

public class LLMResponse {
    private int inputTokens;
    private int outputTokens;
    /**
     * OpenAILLMRequest stores the whole raw response body here, while the assistant's reply text
     * goes in message.
     */
    private String content;
    private long time;
    /**
     * Costs stay 0.0 until a caller sets them; this class does not derive them from the token
     * counts.
     */
    private double inputCost;
    private double outputCost;
    private String message;
    private String thought;
    /**
     * Null when the reply had no tool calls, because OpenAILLMRequest sets it from optJSONArray.
     */
    private JSONArray tool_calls;
    
    /**
     * Leaves every field at its default: zero numbers, and null text and tool calls.
     */
    public LLMResponse() {
    }
    
    public LLMResponse(int  inputTokens, int  outputTokens, String content) {
        this.inputTokens = inputTokens;
        this.outputTokens = outputTokens;
        this.content = content;
    }
    
    public LLMResponse(int  inputTokens, int  outputTokens, String content, JSONArray tool_calls) {
        this.inputTokens = inputTokens;
        this.outputTokens = outputTokens;
        this.content = content;
        this.tool_calls = tool_calls;
    }

    public void setInputTokens(int inputTokens) {
        this.inputTokens = inputTokens;
    }

    public int  getInputTokens() {
        return inputTokens;
    }

    public void setOutputTokens(int outputTokens) {
        this.outputTokens = outputTokens;
    }

    public int  getOutputTokens() {
        return outputTokens;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setInputCost(double inputCost) {
        this.inputCost = inputCost;
    }

    public double getInputCost() {
        return inputCost;
    }

    public void setOutputCost(double outputCost) {
        this.outputCost = outputCost;
    }

    public double getOutputCost() {
        return outputCost;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }

    public String getThought() {
        return thought;
    }

    public void setTool_calls(JSONArray tool_calls) {
        this.tool_calls = tool_calls;
    }

    public JSONArray getTool_calls() {
        return tool_calls;
    }
}
