/*
 * Gathers a list of actions under one criteria string, with a flag for whether that criteria
 * applies and a link back to the owning workflow.
 */
package com.zoho.llm_interface.bean.workflow;

import java.util.ArrayList;
import java.util.List;

public class AppWorkflowGroupBean
{
	
	private AppWorkflowBean appWorkflowBean;
	private List<AppWorkflowActionBean> actionList;
	private String criteriaString;
	private boolean hasCriteria;
	
	public List<AppWorkflowActionBean> getActionList()
	{
		// Returns null until the first addAction call creates the list.
		return actionList;
	}
	
	public void addAction(AppWorkflowActionBean appWorkflowActionBean)
	{
		if(actionList==null)
		{
			// Created lazily on the first add; the action's back-link to this group is not set
			// here.
			actionList = new ArrayList<AppWorkflowActionBean>();
		}
		actionList.add(appWorkflowActionBean);
	}

	public void setAppWorkflowBean(AppWorkflowBean appWorkflowBean) {
		this.appWorkflowBean = appWorkflowBean;
	}
	public AppWorkflowBean getAppWorkflowBean() {
		return appWorkflowBean;
	}


	public String getCriteriaString() {
		return criteriaString;
	}

	public void setCriteriaString(String criteriaString) {
		this.criteriaString = criteriaString;
	}

	public boolean getHasCriteria() {
		return hasCriteria;
	}

	public void setHasCriteria(boolean hasCriteria) {
		this.hasCriteria = hasCriteria;
	}
	
	

}
