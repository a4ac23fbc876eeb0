package com.zoho.cortex.agent.history;

import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.task.core.TaskInput;
import com.zoho.cortex.task.core.TaskResponse;
import com.zoho.cortex.task.invoker.Task;
import com.zoho.llm_interface.LLMRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Executes the conversation history compaction task.
 * Uses the configured compaction task to summarize older messages while preserving context.
 */
public class HistoryCompactor {

    private static final Logger LOGGER = Logger.getLogger(HistoryCompactor.class.getName());

    /**
     * Compacts the provided messages using the configured task.
     * The task incorporates existing summary (if any) with the new messages to create
     * an updated summary.
     *
     * @param existingSummary The existing conversation summary (may be null)
     * @param messagesToCompact The messages to incorporate into the summary
     * @param config The compaction configuration with the task to use
     * @param llmRequest The LLM request to pass to the compaction task
     * @param context The execution context for tracking (may be null)
     * @return The updated conversation summary, or null if compaction failed
     */
    public static String compact(String existingSummary, JSONArray messagesToCompact,
                                  CompactionConfig config, LLMRequest llmRequest,
                                  ExecutionContext context) {
        TaskBean taskBean = config.getCompactionTask();
        // A missing task returns null instead of throwing, the same result as a failed task. Null
        // always means no new summary.
        if (taskBean == null) {
            LOGGER.log(Level.WARNING, "No compaction task configured, skipping compaction");
            return null;
        }

        // Build the input query for the compaction task
        String query = buildCompactionQuery(existingSummary, messagesToCompact);

        // The task gets a copy of the configured bean rather than the bean the config holds. A
        // null context is passed through unchanged.
        TaskInput taskInput = new TaskInput(query);

        // Execute compaction task
        TaskResponse response = Task.builder()
                .taskBean(taskBean.copy())
                .llmRequest(llmRequest)
                .input(taskInput)
                .context(context)
                .build()
                .invoke();

        // The result of a successful task is returned without any check on its content.
        if (response.isSuccess()) {
            return response.getResult();
        }

        LOGGER.log(Level.WARNING, "History compaction task failed: {0}", response);
        return null;
    }

    /**
     * Builds the query for the compaction task.
     * Combines existing summary with new messages in a structured format.
     *
     * @param existingSummary The existing summary (may be null)
     * @param messages The messages to incorporate
     * @return The formatted query string
     */
    private static String buildCompactionQuery(String existingSummary, JSONArray messages) {
        StringBuilder sb = new StringBuilder();

        // An empty summary is treated like null, so the first-pass header is used.
        if (existingSummary != null && !existingSummary.isEmpty()) {
            sb.append("Previous conversation summary:\n");
            sb.append(existingSummary);
            sb.append("\n\nNew messages to incorporate:\n");
        } else {
            sb.append("Conversation history to summarize:\n");
        }

        for (int i = 0; i < messages.length(); i++) {
            // Every entry must be a JSON object, or getJSONObject throws JSONException out of
            // compact().
            JSONObject msg = messages.getJSONObject(i);
            String role = msg.optString("role", "unknown");
            String content = msg.optString("content", "");

            // A missing role shows as [UNKNOWN], and "assistant" becomes "[ASSISTANT] ".
            sb.append("[").append(role.toUpperCase()).append("] ");

            if (!content.isEmpty()) {
                sb.append(content);
            }

            // Include tool calls if present
            if (msg.has("tool_calls")) {
                JSONArray toolCalls = msg.getJSONArray("tool_calls");
                for (int j = 0; j < toolCalls.length(); j++) {
                    JSONObject tc = toolCalls.getJSONObject(j);
                    // Only tool names are kept, and their arguments are dropped. Calls without a
                    // function object are skipped.
                    JSONObject fn = tc.optJSONObject("function");
                    if (fn != null) {
                        sb.append(" [called tool: ").append(fn.optString("name", "")).append("]");
                    }
                }
            }

            // Include tool results if present (summarized)
            if (msg.has("tool_results")) {
                JSONArray toolResults = msg.getJSONArray("tool_results");
                for (int j = 0; j < toolResults.length(); j++) {
                    JSONObject tr = toolResults.getJSONObject(j);
                    String resultContent = tr.optString("content", "");
                    // Truncate long tool results
                    if (resultContent.length() > 500) {
                        resultContent = resultContent.substring(0, 500) + "...";
                    }
                    sb.append(" [tool result: ").append(resultContent).append("]");
                }
            }

            // Each message gets one line, though newlines inside content still split it across
            // several.
            sb.append("\n");
        }

        return sb.toString();
    }
}
