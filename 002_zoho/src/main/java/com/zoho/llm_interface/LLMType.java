/*
 * Lists the supported model providers. Nested enums name the concrete chat and embedding models,
 * each mapped to the identifier string its API expects. Model also records whether the model
 * accepts image input, and getModel maps an identifier back to its constant.
 */
package com.zoho.llm_interface;

/**
 * Large Language Model Type
 * e.g, ZIA
 */
public enum LLMType {

	/**
	 * LLMDriver.getInstance gives ZIA its own driver; the other three providers share the base
	 * driver.
	 */
	OPEN_AI,
	ZIA,
	GOOGLE,
	ANTHROPIC;

	/**
	 * A constant holds no link to its provider; only the name prefix groups it.
	 */
	public enum Model {
		OPENAI_GPT_4O_MINI("gpt-4o-mini-2024-07-18", Boolean.TRUE),
		OPENAI_GPT_4_1_MINI("gpt-4.1-mini-2025-04-14", Boolean.TRUE),
		OPENAI_GPT_4O("gpt-4o-2024-08-06", Boolean.TRUE),
		OPENAI_GPT_4_1("gpt-4.1-2025-04-14", Boolean.TRUE),
		OPENAI_GPT_5_NANO("gpt-5-nano-2025-08-07", Boolean.TRUE),
		OPENAI_GPT_5_MINI("gpt-5-mini-2025-08-07", Boolean.TRUE),
		OPENAI_GPT_5("gpt-5-2025-08-07", Boolean.TRUE),
		OPENAI_GPT_5_1("gpt-5.1", Boolean.TRUE),
		OPENAI_GPT_5_2("gpt-5.2", Boolean.TRUE),
		OPENAI_GPT_5_4("gpt-5.4", Boolean.TRUE),

		/**
		 * These four constants are the only Model entries with vision turned off; the thinking
		 * variant and the 7B vision model below accept images.
		 */
		ZLABS_QWEN_3_4B("zlabs-qwen3-4B-v1", Boolean.FALSE),
		ZLABS_QWEN_3_30B("zlabs-qwen3-30B-instruct-v1", Boolean.FALSE),
		ZLABS_QWEN_3_80B("zlabs-qwen3-80B-instruct-v1", Boolean.FALSE),
		ZLABS_QWEN_3_5_122B("zlabs-qwen35-122B-v1", Boolean.FALSE),
		ZLABS_QWEN_3_5_122B_THINKING("zlabs-qwen35-122B-v1-thinking-MOE", Boolean.TRUE),
		ZLABS_QWEN_2_5_7B_VISION(
				"qwen-2.5-7b-instruct-zlabs",
				Boolean.TRUE
		),
		
		GEMINI_2_0_FLASH("gemini-2.0-flash", Boolean.TRUE),
		GEMINI_2_5_FLASH("gemini-2.5-flash", Boolean.TRUE),
		GEMINI_2_5_PRO("gemini-2.5-pro", Boolean.TRUE),
		
		/**
		 * Deprecated constants still resolve through getModel.
		 */
		@Deprecated
		CLAUDE_3_7_SONNET("claude-3-7-sonnet-20250219", Boolean.TRUE),
		@Deprecated
		CLAUDE_4_SONNET("claude-sonnet-4-20250514", Boolean.TRUE),
		CLAUDE_4_5_SONNET("claude-sonnet-4-5-20250929", Boolean.TRUE),
        CLAUDE_4_6_SONNET("claude-sonnet-4-6", Boolean.TRUE),
		CLAUDE_4_5_OPUS("claude-opus-4-5-20251101", Boolean.TRUE),
        CLAUDE_4_6_OPUS("claude-opus-4-6", Boolean.TRUE),
		CLAUDE_4_7_OPUS("claude-opus-4-7", Boolean.TRUE),
		;

		private final String modelName;
		private final boolean supportsVision;

		Model(String modelName, boolean supportsVision) {
			this.modelName = modelName;
			this.supportsVision = supportsVision;
		}

		public String getModelName() { return modelName; }
		public boolean isVisionSupported() { return supportsVision; }

		/**
		 * Scans every constant and compares names exactly and case-sensitively. It returns null
		 * for an unknown name and throws NullPointerException for a null name, because equals is
		 * called on it. For example, getModel("gemini-2.5-pro") returns GEMINI_2_5_PRO.
		 */
		public static Model getModel(String modelName) {
			for(Model model : values()) {
				if(modelName.equals(model.getModelName())) return model;
			}
			return null;
		}

	}

	public enum EmbeddingModel {
		EMBEDDING_MODEL_BGE_M3("bge-m3"),
		;

		private final String model;

		EmbeddingModel(String model) {
			this.model = model;
		}

		public String getModelName() {
			return model;
		}
	}
	
}
