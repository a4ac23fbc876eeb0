/*
 * Mutable holder for one model reply. It carries token counts, the reply text, an optional message
 * and thought, tool calls or embeddings, plus time and cost values that callers set afterwards.
 * The three constructors cover plain text replies, text with tool calls, and embedding replies.
 * Any field not supplied keeps its Java default of 0, 0.0 or null.
 */
package com.zoho.llm_interface;

import org.json.JSONArray;

public class LLMResponse {
	private int inputTokens;
	private int outputTokens;
	private String content;
	private long time;
	private double inputCost;
	private double outputCost;
	/**
	 * OpenAILLMRequest fills message with the same text as content.
	 */
	private String message;

	private String thought;

	/**
	 * Holds the raw tool-call array as received. It is null when the reply had none, because
	 * OpenAILLMRequest passes the result of optJSONArray.
	 */
	private JSONArray tool_calls;
	private JSONArray embeddings;
	
	public LLMResponse() {
	}

	public LLMResponse(int inputTokens, int outputTokens, String content) {
		this.inputTokens = inputTokens;
		this.outputTokens = outputTokens;
		this.content = content;
	}

	public LLMResponse(int inputTokens, int outputTokens, String content, JSONArray tool_calls) {
		this.inputTokens = inputTokens;
		this.outputTokens = outputTokens;
		this.content = content;
		this.tool_calls = tool_calls;
	}

	/**
	 * This constructor is the only way to set embeddings, since there is no setter; content stays
	 * null on this path.
	 */
	public LLMResponse(int inputTokens, int outputTokens, JSONArray embeddings) {
		this.inputTokens = inputTokens;
		this.outputTokens = outputTokens;
		this.embeddings = embeddings;
	}
	
	public void setInputTokens(int inputTokens) {
		this.inputTokens = inputTokens;
	}
	
	/**
	 * @return the inputTokens
	 */
	public int getInputTokens() {
		return inputTokens;
	}
	
	public void setOutputTokens(int outputTokens) {
		this.outputTokens = outputTokens;
		
	}
	
	/**
	 * @return the outputTokens
	 */
	public int getOutputTokens() {
		return outputTokens;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	
	public void setTime(long time) {
		this.time = time;
	}
	
	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}
	
	public void setInputCost(double inputCost) {
		this.inputCost = inputCost;
	}
	
	/**
	 * @return the inputCost
	 */
	public double getInputCost() {
		return inputCost;
	}
	
	public void setOutputCost(double outputCost) {
		this.outputCost = outputCost;
	}
	
	/**
	 * @return the outputCost
	 */
	public double getOutputCost() {
		return outputCost;
	}

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

	public void setThought(String thought) {
		this.thought = thought;
	}

	public String getThought() {
		return this.thought;
	}

	public void setTool_calls(JSONArray tool_calls) {
		this.tool_calls = tool_calls;
	}

	public JSONArray getTool_calls() {
		return this.tool_calls;
	}

	public JSONArray getEmbeddings() {
		return this.embeddings;
	}

}
