/*
 * Keeps a conversation's messages, executions, execution steps and summary context in plain lists,
 * maps and JSON objects, so tests can read back exactly what the agent framework wrote. Messages
 * are appended to a list. An execution is stored by its id, and the same JSONObject is also
 * attached to the user message whose id matches, so later status and step updates show up in both
 * places. Only the write and read calls the framework makes are implemented; the rest throw
 * UnsupportedOperationException.
 */
package com.zoho.cortex;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentResponse;
import com.zoho.cortex.agent.persistence.AgentConversationStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test helper: the caller's conversation store, in memory. Messages are {message_id, type, content,
 * metadata, execution}; an execution is {status, user_message_id, steps}; a step is {step_id, type,
 * input, output, status}, input and output being what the listener passes as data and metaData.
 */
class InMemoryConversationStore implements AgentConversationStore {

	/**
	 * Kept in insertion order; fetchMessagesAfter filters by id value, not by position.
	 */
	final List<JSONObject> messages = new ArrayList<>();
	/**
	 * An update or step call for an id never passed to addExecution fails with a
	 * NullPointerException from the map lookup.
	 */
	final Map<Long, JSONObject> executions = new HashMap<>();
	/**
	 * Null until updateConversationContext runs, and fetchConversationContext returns it as is.
	 */
	JSONObject context;

	@Override
	public void addMessage(long senderId, String payload, int sender, String meta) {
		// No duplicate check: two messages with the same senderId are both kept, and both can
		// receive the execution in addExecution.
		messages.add(new JSONObject().put("message_id", senderId).put("type", sender).put("content", payload)
				.put("metadata", meta));
	}

	@Override
	public void addExecution(long agentId, long executionId, long userMessageId, int status) {
		JSONObject execution = new JSONObject().put("status", status).put("user_message_id", userMessageId)
				.put("steps", new JSONArray());
		// A second addExecution with the same id replaces the stored object, but messages linked
		// earlier still hold the old one.
		executions.put(executionId, execution);
		// The link is made only to messages already added, so the user message must be stored
		// before its execution; a message added later never gets it.
		for (JSONObject message : messages) {
			if (message.getLong("message_id") == userMessageId) {
				message.put("execution", execution);
			}
		}
	}

	@Override
	public void updateExecution(long executionId, long agentId, long userMessageId, Long agentMessageId, int status) {
		// Only the status changes; userMessageId and agentMessageId are not stored.
		executions.get(executionId).put("status", status);
	}

	@Override
	public void addExecutionStep(long executionId, long stepId, int stepType, String data, String metaData, int status) {
		// Steps are appended with no check for an existing step with the same id and type.
		executions.get(executionId).getJSONArray("steps").put(new JSONObject().put("step_id", stepId)
				.put("type", stepType).put("input", data).put("output", metaData).put("status", status));
	}

	@Override
	public void updateExecutionStep(long executionId, long stepId, int stepType, String data, String metaData, int status) {
		for (Object item : executions.get(executionId).getJSONArray("steps")) {
			JSONObject step = (JSONObject) item;
			// A step must match on both id and type, so a step that shares an id but has another
			// type is left alone; every matching step is updated, and no match changes nothing.
			if (step.getLong("step_id") == stepId && step.getInt("type") == stepType) {
				step.put("input", data).put("output", metaData).put("status", status);
			}
		}
	}

	@Override
	public void updateConversationContext(String context, long lastSummarisedMessageId, long time) {
		// Replaces the whole context object each time; the time argument is not kept.
		this.context = new JSONObject().put("context_summary", context)
				.put("last_summarised_message_id", lastSummarisedMessageId);
	}

	@Override
	public JSONArray fetchMessagesAfter(Long messageId) {
		JSONArray result = new JSONArray();
		for (JSONObject message : messages) {
			// A null id returns every message; otherwise ids must be strictly greater, so stored
			// ids 1, 2 and 3 with messageId 2 give only message 3.
			if (messageId == null || message.getLong("message_id") > messageId) {
				result.put(message);
			}
		}
		return result;
	}

	@Override
	public JSONObject fetchExecution(long executionId) {
		// Null for an id that was never added.
		return executions.get(executionId);
	}

	@Override
	public JSONObject fetchConversationContext() {
		return context;
	}

	@Override
	public String getConversationId() {
		// Fixed values, so tests can compare against known constants.
		return "conversation-1";
	}

	@Override
	public long getAgentId() {
		return 7;
	}

	@Override
	public void setAgentBean(AgentBean agentBean) {
	}

	// Not called by the framework.
	@Override
	public void updateMessage(long senderId, String payload, int sender, String meta) { throw new UnsupportedOperationException(); }
	@Override
	public void deleteMessage(long senderId) { throw new UnsupportedOperationException(); }
	@Override
	public void deleteExecutionStep(long executionId, long stepId) { throw new UnsupportedOperationException(); }
	@Override
	public void deleteExecutionSteps(long executionId) { throw new UnsupportedOperationException(); }
	@Override
	public JSONObject fetchAllMessages(Long since) { throw new UnsupportedOperationException(); }
	@Override
	public JSONObject fetchMessage(long senderId) { throw new UnsupportedOperationException(); }
	@Override
	public AgentResponse buildAgentResponseFromExecution(long executionId) { throw new UnsupportedOperationException(); }
	@Override
	public JSONObject fetchExecutionByUserMessageId(long userMessageId) { throw new UnsupportedOperationException(); }
	@Override
	public List<JSONObject> fetchExecutions(Long executionId, int limit) { throw new UnsupportedOperationException(); }
	@Override
	public JSONObject fetchExecutionStep(long executionId, long stepId) { throw new UnsupportedOperationException(); }
	@Override
	public List<JSONObject> fetchExecutionSteps(long executionId) { throw new UnsupportedOperationException(); }
}
