/*
 * Extends the general workflow bean with form-level detail: a record event, a sub-event, the form
 * and subform component names, and a button name. The constructor also creates a separate
 * AppWorkflowBean and keeps it in a private field. That nested bean's state is distinct from the
 * fields this object inherits.
 */
package com.zoho.llm_interface.bean.workflow;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.RecordEventType;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants.WorkflowSubEventType;

public class FormWorkflowBean extends AppWorkflowBean {
	/**
	 * Kept apart from the inherited eventType: setRecordEvent does not change what
	 * getEventTypeName returns, and setEventType does not change this field.
	 */
	private WorkflowConstants.RecordEventType recordEvent;
	/**
	 * Some sub-event labels carry a {0} placeholder, e.g. UPDATE's "on update of {0}", which
	 * WorkflowSubEventType.getStringValue(fieldName) fills with a field name.
	 */
	private WorkflowConstants.WorkflowSubEventType subEventType;

	private String formComponentLinkName;
	private String formComponentName;
	private String subformComponentLinkName;
	private String subformComponentName;
	private String buttonName;

	private AppWorkflowBean appWorkflowBean;
	
	/**
	 * The nested bean gets its own default status of 1 and its own empty group list, separate from
	 * the ones this object inherits.
	 */
	public FormWorkflowBean() {
		AppWorkflowBean appBean = new AppWorkflowBean();
		this.appWorkflowBean = appBean;
	}


	public String getSubformComponentLinkName() {
		return subformComponentLinkName;
	}

	public void setSubformComponentLinkName(String subformComponentLinkName) {
		this.subformComponentLinkName = subformComponentLinkName;
	}

	public String getSubformComponentName() {
		return subformComponentName;
	}

	public void setSubformComponentName(String subformComponentName) {
		this.subformComponentName = subformComponentName;
	}

	public WorkflowSubEventType getSubEventType() {
		return subEventType;
	}

	public void setSubEventType(WorkflowSubEventType subEventType) {
		this.subEventType = subEventType;
	}

	public RecordEventType getRecordEvent() {
		return recordEvent;
	}

	public void setRecordEvent(RecordEventType recordEvent) {
		this.recordEvent = recordEvent;
	}


	public String getFormComponentLinkName() {
		return formComponentLinkName;
	}

	public void setFormComponentLinkName(String formComponentLinkName) {
		this.formComponentLinkName = formComponentLinkName;
	}

	public String getFormComponentName() {
		return formComponentName;
	}

	public void setFormComponentName(String formComponentName) {
		this.formComponentName = formComponentName;
	}

	
	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

  

}
