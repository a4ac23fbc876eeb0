/*
 * Collects workflow results into four separate lists: form workflows, schedules, blueprints and
 * button workflows. Each list is created on its first add, so its getter returns null rather than
 * an empty list until something has been added. getInstance returns a new, unshared object on each
 * call. The getters hand out the live lists, so changes made through them alter this holder.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.bean.blueprint.BlueprintBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowBean;

import java.util.ArrayList;

public class WorkflowDSMeta {

    private ArrayList<AppWorkflowBean> formWorkflows;
    private ArrayList<AppWorkflowBean> scheduleWorkflows;
    private ArrayList<BlueprintBean> blueprints;
    private ArrayList<AppWorkflowBean> buttonWorkflows;

    public static WorkflowDSMeta getInstance() {
        return new WorkflowDSMeta();
    }

    public ArrayList<AppWorkflowBean> getFormWorkflows() {
        return formWorkflows;
    }

    /**
     * Same lazy-creation rule as the other add methods. Duplicates and nulls are appended as
     * given, since ArrayList accepts both.
     */
    public void addFormWorkflow(AppWorkflowBean formWorkflow) {
        if(formWorkflows == null) {
            formWorkflows = new ArrayList<>();
        }
        this.formWorkflows.add(formWorkflow);
    }
    public ArrayList<AppWorkflowBean> getScheduleWorkflows() {
        return scheduleWorkflows;
    }

    public void addSchedule(AppWorkflowBean scheduleWorkflow) {
        if(scheduleWorkflows == null) {
            scheduleWorkflows = new ArrayList<>();
        }
        this.scheduleWorkflows.add(scheduleWorkflow);
    }

    public ArrayList<BlueprintBean> getBlueprints() {
        return blueprints;
    }

    public void addBlueprint(BlueprintBean blueprint) {
        if(blueprints == null) {
            blueprints = new ArrayList<>();
        }
        this.blueprints.add(blueprint);
    }

    public ArrayList<AppWorkflowBean> getButtonWorkflows() {
        return buttonWorkflows;
    }

    public void addButtonWorkflows(AppWorkflowBean buttonWorkflow) {
        if(buttonWorkflows == null) {
            buttonWorkflows = new ArrayList<>();
        }
        this.buttonWorkflows.add(buttonWorkflow);
    }
}
