/*
 * Holds one model reply: its text content and the input and output token counts reported for it.
 * All three values are fixed at construction and exposed only through getters.
 */
package com.zoho.llm_interface;

public class LLMResponse {
    private final int inputTokens;
    private final int outputTokens;
    private final String content;

    public LLMResponse(int inputTokens, int outputTokens, final String content) {
        this.inputTokens = inputTokens;
        this.outputTokens = outputTokens;
        this.content = content;
    }

    public int getInputTokens() {
        return inputTokens;
    }

    public int getOutputTokens() {
        return outputTokens;
    }

    public String getContent() {
        return content;
    }
}
