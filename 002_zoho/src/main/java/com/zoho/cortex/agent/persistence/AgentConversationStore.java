/*
 * Adds the write side of conversation persistence to ConversationReader: messages keyed by a
 * sender id, executions tied to a user message, and steps within an execution.
 * ExecutionPersistenceListener drives these calls as an agent run progresses.
 */
package com.zoho.cortex.agent.persistence;

public interface AgentConversationStore extends ConversationReader {

	public void addMessage(long senderId, String payload, int sender, String meta) throws Exception;

	public void updateMessage(long senderId, String payload, int sender, String meta) throws Exception;
	
	public void deleteMessage(long senderId) throws Exception;
	
	public void addExecution(long agentId, long executionId, long userMessageId, int status) throws Exception;

	/**
	 * agentMessageId is boxed so callers can pass null. The listener passes null for every status
	 * change except the final response, which supplies the id of the stored agent reply.
	 */
	public void updateExecution(long executionId, long agentId, long userMessageId, Long agentMessageId, int status) throws Exception;
	
	public void addExecutionStep(long executionId, long stepId, int stepType, String data, String metaData, int status) throws Exception;
	
	public void updateExecutionStep(long executionId, long stepId, int stepType, String data, String metaData, int status) throws Exception;
	
	public void deleteExecutionStep(long executionId, long stepId) throws Exception;
	
	public void deleteExecutionSteps(long executionId) throws Exception;

	public void updateConversationContext(String context, long agentId, long executionId) throws Exception;

}
