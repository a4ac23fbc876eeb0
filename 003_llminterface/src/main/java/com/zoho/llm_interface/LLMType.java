/*
 * Lists the model kinds a caller can pass to the driver factory.
 */
package com.zoho.llm_interface;

public enum LLMType {
    OPEN_AI, LLAMA_13B;
}
