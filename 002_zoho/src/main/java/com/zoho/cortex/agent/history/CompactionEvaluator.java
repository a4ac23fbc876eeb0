package com.zoho.cortex.agent.history;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Evaluates whether conversation history compaction should be triggered.
 * Composes multiple conditions with OR logic - if any condition is met, compaction is triggered.
 */
public class CompactionEvaluator {

    private final List<CompactionCondition> conditions;

    private CompactionEvaluator(List<CompactionCondition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Creates an evaluator from a CompactionConfig.
     * Only creates conditions for thresholds that are > 0.
     *
     * @param config The compaction configuration
     * @return CompactionEvaluator with configured conditions
     */
    public static CompactionEvaluator from(CompactionConfig config) {
        // Non-positive thresholds add no condition. With none, shouldCompact is always false. The
        // compaction task is not checked here.
        List<CompactionCondition> conditions = new ArrayList<>();

        if (config.getMaxTokens() > 0) {
            conditions.add(CompactionCondition.tokenLimit(config.getMaxTokens()));
        }
        if (config.getMaxCharacters() > 0) {
            conditions.add(CompactionCondition.characterLimit(config.getMaxCharacters()));
        }
        if (config.getMaxMessages() > 0) {
            conditions.add(CompactionCondition.messageCount(config.getMaxMessages()));
        }

        return new CompactionEvaluator(conditions);
    }

    /**
     * Checks if any condition indicates compaction should run.
     *
     * @param messages The messages to evaluate
     * @param existingSummary The existing conversation summary
     * @return true if any condition is met
     */
    public boolean shouldCompact(JSONArray messages, String existingSummary) {
        // Conditions run in order tokens, characters, messages, and evaluation stops at the first
        // true one. Each size condition recounts every message on its own.
        for (CompactionCondition condition : conditions) {
            if (condition.evaluate(messages, existingSummary)) {
                return true;
            }
        }
        return false;
    }
}
