/*
 * Describes one workflow on a form: its link and display names, the form it belongs to, a status
 * code, the record event and workflow kind, a description, and an ordered list of groups. Groups
 * are appended with addGroup, which still works after the list has been set to null. The event
 * type is exposed only as its text label.
 */
package com.zoho.llm_interface.bean.workflow;

import java.util.ArrayList;
import java.util.List;

public class AppWorkflowBean { 

    private String workflowLinkName;
    private String workflowDisplayName;
    private String formLinkName;
    private String formName;
    /**
     * Every new bean starts with status 1; the boxed value is unboxed into the int field.
     */
    private int status = new Integer(1);
    private WorkflowConstants.RecordEventType eventType;
    private WorkflowConstants.WorkflowType workflowType;
    private String description;

    
    /**
     * Starts empty, so addGroup works without any prior setter call.
     */
    private List<AppWorkflowGroupBean> workflowGroupList = new ArrayList<AppWorkflowGroupBean>();

    public List<AppWorkflowGroupBean> getWorkflowGroupList() {
        return workflowGroupList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addGroup calls add to that same
     * list; null is accepted and is replaced by a new list on the next addGroup.
     */
    public void setWorkflowGroupList(List<AppWorkflowGroupBean> workflowGroupList) {
        this.workflowGroupList = workflowGroupList;
    }
    
    public void addGroup(AppWorkflowGroupBean group) {
    	if(workflowGroupList == null) {
    		workflowGroupList = new ArrayList<AppWorkflowGroupBean>();
    	}
    	workflowGroupList.add(group);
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
    
    /**
     * Returns only the event's label, e.g. EDITED gives "on edit"; throws NullPointerException if
     * setEventType was never called, and no getter returns the enum itself.
     */
    public String getEventTypeName() {
    	return eventType.getStringValue();
    }
    
	public void setEventType(WorkflowConstants.RecordEventType eventType) {
		this.eventType = eventType;
	}
	

	
	public WorkflowConstants.WorkflowType getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(WorkflowConstants.WorkflowType workflowType) {
		this.workflowType = workflowType;
	}

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }


}
