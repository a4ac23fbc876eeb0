/*
 * Mutable holder pairing an identifier with the kind of change requested (add, update or delete)
 * and a resolved flag that starts false; the no-argument constructor leaves identifier and
 * operation null until set.
 */
package com.zoho.llm_interface.agent;

public class Context {
	private String contextId;
	private OperationType operationType;

	public enum OperationType {
		ADD, UPDATE, DELETE
	}

	private boolean isResolved = false;

	public Context() {

	}

	public Context(String contextId, OperationType operationType) {
		this.contextId = contextId;
		this.operationType = operationType;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public boolean isResolved() {
		return isResolved;
	}

	public void setResolved(boolean resolved) {
		isResolved = resolved;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(OperationType operationType) {
		this.operationType = operationType;
	}
}
