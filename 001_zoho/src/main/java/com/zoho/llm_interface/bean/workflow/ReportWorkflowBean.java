/*
 * A workflow for reports that adds the record event that fires it; the constructor also creates a
 * separate, private AppWorkflowBean instance.
 */
package com.zoho.llm_interface.bean.workflow;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.RecordEventType;

public class ReportWorkflowBean extends AppWorkflowBean{

	private AppWorkflowBean appWorkflowBean;
	private RecordEventType recordEvent;
	
	public ReportWorkflowBean()
	{
		appWorkflowBean = new AppWorkflowBean();
	}


	public RecordEventType getRecordEvent() {
		return recordEvent;
	}

	public void setRecordEvent(RecordEventType recordEvent) {
		this.recordEvent = recordEvent;
	}

	
	

}
