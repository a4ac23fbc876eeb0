/*
 * Holds one workflow action: its kind from WorkflowActionType, an optional criteria string with a
 * flag saying whether that criteria applies, and a back-link to the group that owns it.
 */
package com.zoho.llm_interface.bean.workflow;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.WorkflowActionType;

public class AppWorkflowActionBean {

	private WorkflowActionType actionType;
	/**
	 * AppWorkflowGroupBean.addAction does not set this link, so the caller must set it for both
	 * directions to agree.
	 */
	private AppWorkflowGroupBean appWorkflowGroupBean;
	private String actionCriteriaString;
	private boolean hasCriteria;
	public AppWorkflowGroupBean getAppWorkflowGroupBean() {
		return appWorkflowGroupBean;
	}
	public WorkflowActionType getActionType() {
		return actionType;
	}
	/**
	 * Throws NullPointerException if no action type has been set yet.
	 */
	public String getActionTypeString() {
		return actionType.getStringValue();
	}
	public void setActionType(WorkflowActionType actionType) {
		this.actionType = actionType;
	}
	public void setAppWorkflowGroupBean(AppWorkflowGroupBean appWorkflowGroupBean) {
		this.appWorkflowGroupBean = appWorkflowGroupBean;
	}
	public String getActionCriteriaString() {
		return actionCriteriaString;
	}
	public void setActionCriteriaString(String actionCriteriaString) {
		this.actionCriteriaString = actionCriteriaString;
	}
	public boolean getHasCriteria() {
		return hasCriteria;
	}
	public void setHasCriteria(boolean hasCriteria) {
		this.hasCriteria = hasCriteria;
	}
	
	
}
