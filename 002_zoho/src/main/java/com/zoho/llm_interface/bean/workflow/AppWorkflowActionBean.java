/*
 * Holds one workflow action: its action type, an optional criteria expression with a separate flag
 * saying whether criteria apply, a script body, and a link back to the group that owns it. All
 * fields are plain mutable state set by callers, with no validation or defaults.
 */
package com.zoho.llm_interface.bean.workflow;

public class AppWorkflowActionBean {
    private AppWorkflowGroupBean appWorkflowGroupBean;
    private WorkflowConstants.WorkflowActionType actionType;
    private String actionCriteriaString;
    private boolean hasCriteria;
    private String delugeScript;

    public AppWorkflowGroupBean getAppWorkflowGroupBean() {
        return appWorkflowGroupBean;
    }

    public WorkflowConstants.WorkflowActionType getActionType() {
        return actionType;
    }

    /**
     * Dereferences actionType, so this throws NullPointerException until setActionType has been
     * called; for example ADD_RECORD yields the template "insert into {0}" with its placeholder
     * still unfilled.
     */
    public String getActionTypeString() {
    	return actionType.getStringValue();
	}
    
	public void setActionType(WorkflowConstants.WorkflowActionType actionType) {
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

    /**
     * Stored on its own: setting actionCriteriaString does not change this flag, so callers keep
     * the two in step themselves.
     */
    public boolean getHasCriteria(){
        return this.hasCriteria;
    }

    public void setHasCriteria(boolean hasCriteria){
        this.hasCriteria = hasCriteria;
    }

    public String getDelugeScript() {
        return delugeScript;
    }

    public void setDelugeScript(String delugeScript) {
        this.delugeScript = delugeScript;
    }

}
