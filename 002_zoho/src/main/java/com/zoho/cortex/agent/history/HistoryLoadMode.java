package com.zoho.cortex.agent.history;

/**
 * Enum defining how conversation history is loaded.
 */
public enum HistoryLoadMode {

	/** Load only user/assistant message pairs (no execution details). */
	MESSAGES_ONLY("messages_only"),

	/** Load full execution details including tool calls and results. */
	WITH_EXECUTIONS("with_executions");

	private final String value;

	HistoryLoadMode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matching ignores case, so "MESSAGES_ONLY" matches "messages_only".
	 */
	public static HistoryLoadMode fromString(String value) {
		if (value != null) {
			for (HistoryLoadMode mode : values()) {
				if (mode.value.equalsIgnoreCase(value)) {
					return mode;
				}
			}
		}
		// Null or unrecognised values fall back to WITH_EXECUTIONS.
		return WITH_EXECUTIONS;
	}
}
