/*
 * An action that also carries a script as plain text, stored as given without parsing or checks.
 */
package com.zoho.llm_interface.bean.workflow;

public class DelugeActionBean extends AppWorkflowActionBean {

	private String delugeScriptString;

	public String getDelugeScriptString() 
	{
		return delugeScriptString;
	}
	public void setDelugeScriptString(String delugeScriptString) 
	{
		this.delugeScriptString = delugeScriptString;
	}

}
