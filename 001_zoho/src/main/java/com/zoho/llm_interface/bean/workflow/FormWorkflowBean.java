/*
 * A workflow tied to a form. It adds the record event that fires it, a sub-event type, an optional
 * subform and a form component name. Its subEventType is its own field and is independent of the
 * event type kept by the superclass, so setSubEventType does not change getEventTypeName.
 */
package com.zoho.llm_interface.bean.workflow;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.RecordEventType;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants.WorkflowSubEventType;

public class FormWorkflowBean extends AppWorkflowBean {

	private AppWorkflowBean appWorkflowBean;
	private RecordEventType recordEvent;
	private WorkflowSubEventType subEventType;
	
	private String subformLinkName;
	private String subformName;
	
	/**
	 * Distinct from the inherited formLinkName and formName.
	 */
	private String formComponentLinkName;
	private String formComponentName;
	
	/**
	 * Builds a separate AppWorkflowBean that is held privately; values set through the inherited
	 * setters go to this object, not to that instance.
	 */
	public FormWorkflowBean() {
		appWorkflowBean = new AppWorkflowBean();
	}

	public String getSubformLinkName() {
		return subformLinkName;
	}

	public void setSubformLinkName(String subformLinkName) {
		this.subformLinkName = subformLinkName;
	}

	public String getSubformName() {
		return subformName;
	}

	public void setSubformName(String subformName) {
		this.subformName = subformName;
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

}
