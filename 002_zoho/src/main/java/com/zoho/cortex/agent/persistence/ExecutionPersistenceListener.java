/*
 * Records an agent run into the agent's AgentConversationStore as lifecycle events arrive. At
 * start it stores the user's query as a message and opens an execution in progress. Each tool
 * writes one step when it starts and updates it when it finishes, and each model call adds a
 * finished step. Pause, resume, error, completion and final response change the execution status.
 * State shared between calls lives on the Agent (execution id, user message id) and on each
 * ToolContext (its step id). Every handler logs and swallows its exceptions, so a store failure
 * never reaches the code that fired the event.
 */
package com.zoho.cortex.agent.persistence;

import com.zoho.cortex.agent.events.AgentCompletedEvent;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.events.AgentPausedEvent;
import com.zoho.cortex.agent.events.AgentResumedEvent;
import com.zoho.cortex.agent.events.AgentStartedEvent;
import com.zoho.cortex.agent.events.ErrorEvent;
import com.zoho.cortex.agent.events.FinalResponseEvent;
import com.zoho.cortex.agent.events.LLMCallEvent;
import com.zoho.cortex.agent.events.ToolCompletedEvent;
import com.zoho.cortex.agent.events.ToolContext;
import com.zoho.cortex.agent.events.ToolStartedEvent;
import com.zoho.cortex.agent.invoker.Agent;
import com.zoho.cortex.constants.AgentExecutionConstants;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ExecutionPersistenceListener implements AgentEventListener {

	private static final Logger LOGGER = Logger.getLogger(ExecutionPersistenceListener.class.getName());
	/**
	 * This counter is static and shared by all listener instances, so step ids from nextStepId are
	 * unique and increasing across every run in this JVM.
	 */
	private static final AtomicLong LAST_STEP_ID = new AtomicLong();
	private Agent agent;

	public ExecutionPersistenceListener(Agent agent) {
		this.agent = agent;
	}

	/**
	 * Returns the current millisecond time, unless that would not exceed the last id handed out,
	 * in which case it returns last + 1. For example, last 1000 with clock 1000 gives 1001, and
	 * last 1001 with clock 1500 gives 1500. This stops two steps started in the same millisecond
	 * from getting the same id.
	 */
	private static long nextStepId() {
		return LAST_STEP_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
	}

	@Override
	public void onAgentStarted(AgentStartedEvent event) {
		try {
			AgentConversationStore conversationStore = agent.getConversationStore();
			// The user message id is the current millisecond time, and it is passed to the store
			// as the message's senderId.
			long userMessageId = System.currentTimeMillis();
			conversationStore.addMessage(userMessageId, event.getQuery(), AgentExecutionConstants.USER_MESSAGE, event.getMetadata() != null ? event.getMetadata().toString() : null);
			// The id must be set on the agent before addExecution, which reads it back through
			// getUserMessageId. Every later updateExecution call passes it again.
			agent.setUserMessageId(userMessageId);
			conversationStore.addExecution(agent.getAgentId(), agent.getExecutionId(), agent.getUserMessageId(), AgentExecutionConstants.EXECUTION_IN_PROGRESS);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to add execution entry on agent start", e);
		}
	}

	@Override
	public void onComplete(AgentCompletedEvent event) {
		try {
			AgentConversationStore agentConversationStore = agent.getConversationStore();
			// Marks the execution completed without an agent message id; only onFinalResponse
			// supplies one.
			agentConversationStore.updateExecution(agent.getExecutionId(), agent.getAgentId(), agent.getUserMessageId(), null, AgentExecutionConstants.EXECUTION_COMPLETED);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update execution entry on agent complete", e);
		}
	}

	@Override
	public void onToolStarted(ToolStartedEvent event) {
		try {

			// The step id is stored on the ToolContext so that onToolCompleted can update this
			// same step. This depends on the completion event carrying the same context.
			long stepId = nextStepId();
			ToolContext toolContext = event.getToolContext();
			toolContext.setExecutionStepId(stepId);
			
			JSONObject object = new JSONObject();
			object.put("data", new JSONObject().put("toolname", toolContext.getToolName()).put("toolinput", toolContext.getToolInput()));
			object.put("meta", new JSONObject().put("toolcallid", toolContext.getToolCallId()));
			
			AgentConversationStore conversationStore = agent.getConversationStore();
			// The step is created pending, with the tool name, input and call id as data and no
			// metadata.
			conversationStore.addExecutionStep(agent.getExecutionId(), stepId, toolContext.getToolType(), object.toString(), null, AgentExecutionConstants.STEP_PENDING);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to add execution step on tool start", e);
		}
	}

	@Override
	public void onToolCompleted(ToolCompletedEvent event) {
		try {

			String output;
			int status;
			// A non-null error takes precedence: its text becomes the recorded output, and the
			// step is marked failed even if tool output is also present.
			if (event.getError() != null) {
				output = event.getError();
				status = AgentExecutionConstants.STEP_FAILED;
			} else {
				output = event.getToolOutput();
				status = AgentExecutionConstants.STEP_COMPLETED;
			}

			ToolContext toolContext = event.getToolContext();

			// The input JSON is rebuilt in the same shape as in onToolStarted and passed as data.
			// The output goes into the metadata argument.
			JSONObject inputJson = new JSONObject();
			inputJson.put("data", new JSONObject().put("toolname", toolContext.getToolName()).put("toolinput", toolContext.getToolInput()));
			inputJson.put("meta", new JSONObject().put("toolcallid", toolContext.getToolCallId()));

			JSONObject outputJson = new JSONObject();
			outputJson.put("data", new JSONObject().put("tooloutput", output));
			AgentConversationStore conversationStore = agent.getConversationStore();
			conversationStore.updateExecutionStep(agent.getExecutionId(), event.getToolContext().getExecutionStepId(), toolContext.getToolType(), inputJson.toString(), outputJson.toString(), status);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update execution step on tool complete", e);
		}

	}

	@Override
	public void onError(ErrorEvent event) {
		try {
			AgentConversationStore agentConversationStore = agent.getConversationStore();
			agentConversationStore.updateExecution(agent.getExecutionId(), agent.getAgentId(), agent.getUserMessageId(), null, AgentExecutionConstants.EXECUTION_FAILED);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update execution entry on error", e);
		}
	}

	@Override
	public void onFinalResponse(FinalResponseEvent event) {
		try {
			AgentConversationStore conversationStore = agent.getConversationStore();
			// The agent reply gets its own millisecond id. That id is then linked to the execution
			// together with the completed status.
			long agentMessageId = System.currentTimeMillis();
			conversationStore.addMessage(agentMessageId, event.getFinalResponse(), AgentExecutionConstants.AGENT_MESSAGE, "");
			conversationStore.updateExecution(agent.getExecutionId(), agent.getAgentId(), agent.getUserMessageId(), agentMessageId, AgentExecutionConstants.EXECUTION_COMPLETED);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update agent message on final response", e);
		}

	}

	@Override
	public void onAgentPaused(AgentPausedEvent event) {
		try {
			AgentConversationStore agentConversationStore = agent.getConversationStore();
			// Pause and resume only change the status; the user message id is passed through and
			// the agent message id is null.
			agentConversationStore.updateExecution(agent.getExecutionId(), agent.getAgentId(), agent.getUserMessageId(), null, AgentExecutionConstants.EXECUTION_PAUSED);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update execution entry on agent pause", e);
		}
	}

	@Override
	public void onAgentResumed(AgentResumedEvent event) {
		try {
			AgentConversationStore agentConversationStore = agent.getConversationStore();
			agentConversationStore.updateExecution(agent.getExecutionId(), agent.getAgentId(), agent.getUserMessageId(), null, AgentExecutionConstants.EXECUTION_IN_PROGRESS);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to update execution entry on agent resume", e);
		}
	}

	@Override
	public void onLLMCall(LLMCallEvent event) {

		try {
			JSONObject object = new JSONObject().put("meta", new JSONObject().put("inputTokenCount", event.getInputTokenCount()).put("outputTokenCount", event.getOutputTokenCount()));
			AgentConversationStore conversationStore = agent.getConversationStore();
			// Each model call is recorded as a single step that is already completed, with no data
			// and only the token counts as metadata.
			conversationStore.addExecutionStep(agent.getExecutionId(), nextStepId(), AgentExecutionConstants.LLM_CALL_STEP, null, object.toString(), AgentExecutionConstants.STEP_COMPLETED);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to add step entry on LLM call", e);
		}
	}

}
