package com.zoho.cortex.agent.history;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Functional interface for conditions that trigger conversation history compaction.
 * Multiple conditions can be composed - if ANY condition returns true, compaction is triggered.
 */
@FunctionalInterface
public interface CompactionCondition {

	/**
	 * Evaluates if compaction should be triggered.
	 *
	 * @param messages The current messages (JSONArray of message objects)
	 * @param existingSummary The current conversation summary (may be null)
	 * @return true if compaction should be triggered
	 */
	boolean evaluate(JSONArray messages, String existingSummary);

	/**
	 * Creates a condition that triggers when estimated token count exceeds a threshold.
	 * Estimation: ~4 characters per token (conservative estimate).
	 *
	 * @param maxTokens Maximum token count before compaction
	 * @return CompactionCondition for token limit
	 */
	static CompactionCondition tokenLimit(int maxTokens) {
		return (messages, summary) -> {
			long totalChars = estimateCharacterCount(messages, summary);
			// Integer division rounds down, and the check is strictly greater. With the default
			// 8000, 32003 characters estimate to 8000 tokens and do not trigger; 32004 characters
			// do.
			long estimatedTokens = totalChars / 4;
			return estimatedTokens > maxTokens;
		};
	}

	/**
	 * Creates a condition that triggers when character count exceeds a threshold.
	 *
	 * @param maxCharacters Maximum character count before compaction
	 * @return CompactionCondition for character limit
	 */
	static CompactionCondition characterLimit(int maxCharacters) {
		return (messages, summary) -> {
			long totalChars = estimateCharacterCount(messages, summary);
			return totalChars > maxCharacters;
		};
	}

	/**
	 * Creates a condition that triggers when message count exceeds a threshold.
	 *
	 * @param maxMessages Maximum number of messages before compaction
	 * @return CompactionCondition for message count
	 */
	static CompactionCondition messageCount(int maxMessages) {
		// Strictly greater, so a limit of 20 first triggers at 21 messages.
		return (messages, summary) -> messages.length() > maxMessages;
	}

	/**
	 * Estimates the total character count of messages and summary.
	 *
	 * @param messages The messages array
	 * @param summary The existing summary (may be null)
	 * @return Estimated character count
	 */
	static long estimateCharacterCount(JSONArray messages, String summary) {
		long count = 0;

		// Add summary length
		if (summary != null) {
			count += summary.length();
		}

		// Add message lengths
		for (int i = 0; i < messages.length(); i++) {
			JSONObject msg = messages.getJSONObject(i);
			// Messages without content add nothing. Each entry must be a JSON object, or
			// getJSONObject throws.
			count += msg.optString("content", "").length();

			// Include tool calls/results if present
			if (msg.has("tool_calls")) {
				// Tool calls and results count as their serialized JSON, keys and punctuation
				// included. This makes them weigh more than plain text of the same substance.
				count += msg.getJSONArray("tool_calls").toString().length();
			}
			if (msg.has("tool_results")) {
				count += msg.getJSONArray("tool_results").toString().length();
			}
		}

		return count;
	}
}
