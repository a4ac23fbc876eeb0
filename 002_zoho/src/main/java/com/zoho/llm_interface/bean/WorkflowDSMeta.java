/*
 * Collects workflow-related definitions into five separate lists: form workflows, schedules,
 * blueprints, button workflows and custom functions. Each list is created on its first add, so its
 * getter returns null until something of that kind is added. After that, the getter returns the
 * list itself rather than a copy, so changes made through it affect this instance.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.bean.blueprint.BlueprintBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowBean;
import com.zoho.llm_interface.bean.workflow.CustomFunctionBean;

import java.util.ArrayList;

public class WorkflowDSMeta {
    
    private ArrayList<AppWorkflowBean> formWorkflows;
    private ArrayList<AppWorkflowBean> scheduleWorkflows;
    private ArrayList<BlueprintBean> blueprints;
    private ArrayList<AppWorkflowBean> buttonWorkflows;
    private ArrayList<CustomFunctionBean> customFunctions;

    /**
     * Performs no caching: each call returns a new, empty instance, the same as the constructor.
     */
    public static WorkflowDSMeta getInstance(){
        return new WorkflowDSMeta();
    }
    
    public ArrayList<AppWorkflowBean> getFormWorkflows() {
        return formWorkflows;
    }

    /**
     * Keeps insertion order and accepts duplicates and nulls as given; the other add methods
     * behave the same way on their own lists.
     */
    public void addFormWorkflow(AppWorkflowBean formWorkflow) {
        if(formWorkflows==null) {
            formWorkflows = new ArrayList<>();
        }
        formWorkflows.add(formWorkflow);
    }

    public ArrayList<AppWorkflowBean> getScheduleWorkflows() {
        return scheduleWorkflows;
    }

    public void addSchedule(AppWorkflowBean scheduleWorkflow) {
        if (scheduleWorkflows == null) {
            scheduleWorkflows = new ArrayList<>();
        }
        scheduleWorkflows.add(scheduleWorkflow);
    }

    public ArrayList<BlueprintBean> getBlueprints() {
        return blueprints;
    }

    public void addBlueprint(BlueprintBean blueprint) {
        if (blueprints == null) {
            blueprints = new ArrayList<>();
        }
        blueprints.add(blueprint);
    }

    public ArrayList<AppWorkflowBean> getButtonWorkflows() {
        return buttonWorkflows;
    }

    public void addButtonWorkflows(AppWorkflowBean buttonWorkflow) {
        if (buttonWorkflows == null) {
            buttonWorkflows = new ArrayList<>();
        }
        buttonWorkflows.add(buttonWorkflow);
    }

    public ArrayList<CustomFunctionBean> getCustomFunctions() {
        return customFunctions;
    }

    public void addCustomFunctions(CustomFunctionBean customFunction) {
        if (customFunctions == null) {
            customFunctions = new ArrayList<>();
        }
        customFunctions.add(customFunction);
    }
}
