package com.zoho.llm_interface;

/**
 * The provider family. Only ZIA changes which driver LLMDriver.getInstance builds.
 */
public enum LLMType {

    OPEN_AI,
    
    ZIA,
    
    // Google's Gemini model
    GOOGLE,
    
    ANTHROPIC;
    
    /**
     * Enum to represent different LLM models.
     * Each model has a unique enum constant with a descriptive name and a specific model name string.
     */
    public static enum Model {
        /**
         * OpenAI GPT-4o-mini model
         */
        OPENAI_GPT_4O_MINI("gpt-4o-mini-2024-07-18"),
        // OpenAI GPT-4o model
        OPENAI_GPT_4O("gpt-4o-2024-08-06"),
        // OpenAI GPT-4.1 model
        OPENAI_GPT_4_1("gpt-4.1-2025-04-14"),
        /**
         * Nothing in code ties a Model to an LLMType; the pairing is by naming only.
         */
        ZIA_LLAMA_3_8B("zlabs-llama3-8b-instruct-rlhf"),
        ZLABS_QWEN_2_5("qwen-2.5-32b-instruct-zlabs"),
        ZLABS_QWEN_2_5_7B_VISION("qwen-2.5-7b-instruct-zlabs"),
        // Google's Gemini-2.0-flash model
        GEMINI_2_0_FLASH("gemini-2.0-flash"),
        // Google's Gemini-2.5-flash model
        GEMINI_2_5_FLASH("gemini-2.5-flash"),
        // Google's Gemini-2.5-pro model
        GEMINI_2_5_PRO("gemini-2.5-pro"),
        // Anthropic's Claude-3-7-sonnet model
        CLAUDE_3_7_SONNET("claude-3-7-sonnet-20250219"),
        // Anthropic's Claude-sonnet-4 model
        CLAUDE_4_SONNET("claude-sonnet-4-20250514");
        
        /**
         * The model name string used internally for API calls
         */
        private final String modelName;
        
        /**
         * Constructor for the enum.
         * 
         * @param modelName The actual model name string used in API calls
         */
        
        private Model(String modelName) {
            // This string is sent verbatim as the model name. Changing it changes which model the
            // API is asked for.
            this.modelName = modelName;
        }
        
        /**
         * Gets the model name string used in API calls.
         * 
         * @return The model name string
         */
        public String getModelName() {
            return modelName;
        }
    }
}
