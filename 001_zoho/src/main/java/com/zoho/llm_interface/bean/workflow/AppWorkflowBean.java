/*
 * Describes one workflow: its names, the form it belongs to, its type, an event type and an
 * ordered list of condition groups that each hold actions. Callers build it through the setters
 * and addGroup, and the form, report and schedule subclasses add their own fields on top.
 */
package com.zoho.llm_interface.bean.workflow;

import java.util.ArrayList;
import java.util.List;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.WorkflowSubEventType;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants.WorkflowType;

public class AppWorkflowBean
{
	/**
	 * Unboxes to 1, so a new workflow has status 1 until setStatus changes it.
	 */
	private int status = new Integer(1);
	private String workflowLinkName;
	private String workflowDisplayName;
	private String formLinkName;
	private String formName;
	private WorkflowType workflowType;
	
	/**
	 * Starts empty, but setWorkflowGroupList may replace it with null or with the caller's own
	 * list, which is then shared rather than copied.
	 */
	private List<AppWorkflowGroupBean> workflowGroupList = new ArrayList<>();
	
	private WorkflowSubEventType eventType;
	
	public List<AppWorkflowGroupBean> getWorkflowGroupList()
	{
		return workflowGroupList;
	}
	
	public void setWorkflowGroupList(List<AppWorkflowGroupBean> workflowGroupList)
	{
		this.workflowGroupList = workflowGroupList;
	}
	
	public void addGroup(AppWorkflowGroupBean appWorkflowGroupBean)
	{
		// Recreates the list if null was set, so addGroup still works after
		// setWorkflowGroupList(null).
		if (workflowGroupList == null)
		{
			workflowGroupList = new ArrayList<AppWorkflowGroupBean>();
		}
		// The group's back-link is not set here; call setAppWorkflowBean on the group as well.
		workflowGroupList.add(appWorkflowGroupBean);
	}

	public String getWorkflowLinkName() {
		return workflowLinkName;
	}

	public void setWorkflowLinkName(String workflowLinkName) {
		this.workflowLinkName = workflowLinkName;
	}

	public String getWorkflowDisplayName() {
		return workflowDisplayName;
	}

	public void setWorkflowDisplayName(String workflowDisplayName) {
		this.workflowDisplayName = workflowDisplayName;
	}

	public String getFormLinkName() {
		return formLinkName;
	}

	public void setFormLinkName(String formLinkName) {
		this.formLinkName = formLinkName;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEventTypeName()
	{
		// Throws NullPointerException when no event type was set.
		return eventType.getStringValue();
	}

	public void setEventType(WorkflowSubEventType eventType)
	{
		this.eventType = eventType;
	}

	public WorkflowType getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(WorkflowType workflowType) {
		this.workflowType = workflowType;
	}

}
