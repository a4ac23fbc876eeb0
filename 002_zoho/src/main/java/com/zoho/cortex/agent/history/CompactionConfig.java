package com.zoho.cortex.agent.history;

import com.zoho.cortex.task.core.TaskBean;

/**
 * Configuration for automatic conversation history compaction.
 * Controls when compaction is triggered and how many messages are kept uncompacted.
 */
public class CompactionConfig {

    private static final int DEFAULT_RECENT_MESSAGES_WITH_EXECUTIONS = 6;
    private static final int DEFAULT_RECENT_MESSAGES_ONLY = 20;

    private int maxTokens;
    private int maxCharacters;
    private int maxMessages;
    private int recentMessageCountForMessagesOnly = DEFAULT_RECENT_MESSAGES_ONLY;
    private int recentMessageCountForExecutions = DEFAULT_RECENT_MESSAGES_WITH_EXECUTIONS;
    private TaskBean compactionTask;

    /**
     * Instances come only from none() or defaults(), so unset thresholds start at 0.
     */
    private CompactionConfig() {
    }

    /**
     * Creates a config with no compaction (threshold = 0 means disabled).
     *
     * @return CompactionConfig with all thresholds disabled
     */
    public static CompactionConfig none() {
        // All thresholds are 0 and no task is set, so isEnabled() is false.
        return new CompactionConfig();
    }

    /**
     * Creates a config with default thresholds.
     *
     * @return CompactionConfig with default values (20 messages, 8000 tokens, 32000 chars)
     */
    public static CompactionConfig defaults() {
        // The defaults still carry no compaction task, so isEnabled() stays false until
        // setCompactionTask is called.
        CompactionConfig config = new CompactionConfig();
        config.maxMessages = 20;
        // 8000 tokens at four characters each is 32000 characters. The character limit triggers at
        // 32001, slightly before the token limit at 32004.
        config.maxTokens = 8000;
        config.maxCharacters = 32000;
        return config;
    }

    /**
     * Checks if compaction is enabled (at least one threshold is set and a task is configured).
     *
     * @return true if compaction is enabled
     */
    public boolean isEnabled() {
        // Both a task and at least one positive threshold are required. Zero or negative
        // thresholds count as disabled.
        return compactionTask != null && (maxTokens > 0 || maxCharacters > 0 || maxMessages > 0);
    }

    /**
     * Gets the recent message count based on the history load mode.
     *
     * @param mode The history load mode
     * @return Number of recent messages to keep uncompacted
     */
    public int getRecentMessageCount(HistoryLoadMode mode) {
        // Any mode other than MESSAGES_ONLY, including null, gets the executions count.
        if (mode == HistoryLoadMode.MESSAGES_ONLY) {
            return recentMessageCountForMessagesOnly;
        }
        return recentMessageCountForExecutions;
    }

    // Getters and setters

    public int getMaxTokens() {
        return maxTokens;
    }

    public void setMaxTokens(int maxTokens) {
        this.maxTokens = maxTokens;
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public int getMaxMessages() {
        return maxMessages;
    }

    public void setMaxMessages(int maxMessages) {
        this.maxMessages = maxMessages;
    }

    public int getRecentMessageCountForMessagesOnly() {
        return recentMessageCountForMessagesOnly;
    }

    public void setRecentMessageCountForMessagesOnly(int count) {
        this.recentMessageCountForMessagesOnly = count;
    }

    public int getRecentMessageCountForExecutions() {
        return recentMessageCountForExecutions;
    }

    public void setRecentMessageCountForExecutions(int count) {
        this.recentMessageCountForExecutions = count;
    }

    public TaskBean getCompactionTask() {
        return compactionTask;
    }

    public void setCompactionTask(TaskBean compactionTask) {
        this.compactionTask = compactionTask;
    }
}
