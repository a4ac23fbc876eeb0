/*
 * Read side of conversation persistence. It returns messages, executions, their steps and a stored
 * conversation context as org.json objects, and can also build an AgentResponse from one
 * execution. Writes go through AgentConversationStore, which extends this interface.
 */
package com.zoho.cortex.agent.persistence;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ConversationReader {

	public String getConversationId();
	
	public long getAgentId();
	
	public void setAgentBean(AgentBean agentBean);

	/**
	 * since, and the executionId of fetchExecutions, are boxed Long values, so null is a legal
	 * argument.
	 */
	public JSONObject fetchAllMessages(Long since) throws Exception;

	public JSONArray fetchMessagesAfter(Long senderId) throws Exception;

	public JSONObject fetchMessage(long senderId) throws Exception;

	public JSONObject fetchExecution(long executionId) throws Exception;

	public AgentResponse buildAgentResponseFromExecution(long executionId) throws Exception;

	public JSONObject fetchExecutionByUserMessageId(long userMessageId) throws Exception;

	public List<JSONObject> fetchExecutions(Long executionId, int limit) throws Exception;
	
	public JSONObject fetchExecutionStep(long executionId, long stepId) throws Exception;

	public List<JSONObject> fetchExecutionSteps(long executionId) throws Exception;

	public JSONObject fetchConversationContext() throws Exception;


}
