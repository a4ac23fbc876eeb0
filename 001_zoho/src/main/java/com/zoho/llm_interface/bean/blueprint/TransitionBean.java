/*
 * Holds the full settings of one blueprint transition: link and display names, from and to stage
 * names, owners, criteria, tooltip, confirmation data, type, during and after actions, workflow
 * groups and chart data. SingleTransitionBean and GroupTransitionBean extend it, and BlueprintBean
 * stores instances both in a list and in a map keyed by link name. The has flags for criteria,
 * tooltip, confirmation and during action are stored booleans, set separately and not derived from
 * the matching values. In contrast, hasTooltipConfigured and getHasPostTransitionAction are
 * computed from the fields themselves.
 */
package com.zoho.llm_interface.bean.blueprint;

import com.zoho.llm_interface.bean.workflow.AppWorkflowActionBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowGroupBean;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TransitionBean {

    private String transitionLinkName;
    private String transitionDisplayName;
    private String fromStage;
    private String toStage;
    /**
     * Null until addTransitionOwner or setTransitionOwnerData is called; holds one detail string
     * per owner type.
     */
    private Map<WorkflowConstants.TransitionOwnerType, String> transitionOwnerData;
    private boolean hasCriteria;
    private String transitionCriteria;
    private boolean hasTooltipMessage;
    private String tooltipMessage;
    private boolean hasConfirmationData;
    private JSONObject confirmationData;
    private WorkflowConstants.TransitionType transitionType;
    private boolean hasDuringAction;
    private PromptActionBean duringActionData;
    /**
     * Kept apart from groupLists; getHasPostTransitionAction looks only at the groups, not at this
     * action.
     */
    private AppWorkflowActionBean afterAction;
    private List<AppWorkflowGroupBean> groupLists;
    /**
     * Raw map, null until set.
     */
    private Map transitionChartData = null;
    /**
     * The link name is the key BlueprintBean uses in its transition map, so changing it after the
     * bean is added leaves the map under the old key.
     */
    public String getTransitionLinkName() {
        return transitionLinkName;
    }

    public void setTransitionLinkName(String transitionLinkName) {
        this.transitionLinkName = transitionLinkName;
    }

    public String getTransitionDisplayName() {
        return transitionDisplayName;
    }

    public void setTransitionDisplayName(String transitionDisplayName) {
        this.transitionDisplayName = transitionDisplayName;
    }

    public String getFromStage() {
        return fromStage;
    }

    public void setFromStage(String fromStage) {
        this.fromStage = fromStage;
    }

    public String getToStage() {
        return toStage;
    }

    public void setToStage(String toStage) {
        this.toStage = toStage;
    }

    public Map getTransitionOwnerData() {
        return transitionOwnerData;
    }

    /**
     * A second call with the same owner type replaces the earlier detail string.
     */
    public void addTransitionOwner(WorkflowConstants.TransitionOwnerType transitionOwnerType, String ownerDetails) {
        if (transitionOwnerData == null) {
            transitionOwnerData = new HashMap<>();
        }
        transitionOwnerData.put(transitionOwnerType, ownerDetails);
    }

    public void setTransitionOwnerData(Map transitionOwnerData) {
        this.transitionOwnerData = transitionOwnerData;
    }

    public String getTransitionCriteria() {
        return transitionCriteria;
    }

    public void setTransitionCriteria(String transitionCriteria) {
        this.transitionCriteria = transitionCriteria;
    }

    public String getTooltipMessage() {
        return tooltipMessage;
    }

    public void setTooltipMessage(String tooltipMesage) {
        this.tooltipMessage = tooltipMesage;
    }

    public JSONObject getConfirmationData() {
        return confirmationData;
    }

    public void setConfirmationData(JSONObject confirmationData) {
        this.confirmationData = confirmationData;
    }

    public PromptActionBean getDuringActionData() {
        return duringActionData;
    }

    public void setDuringActionData(PromptActionBean duringActionData) {
        this.duringActionData = duringActionData;
    }

    public AppWorkflowActionBean getAfterAction() {
        return afterAction;
    }

    public void setAfterAction(AppWorkflowActionBean afterAction) {
        this.afterAction = afterAction;
    }

    public Map getTransitionChartData() {
        return transitionChartData;
    }

    public void setTransitionChartData(Map transitionChartData) {
        this.transitionChartData = transitionChartData;
    }
    /**
     * Returns the live list, which is null until the first addGroup.
     */
    public List<AppWorkflowGroupBean> getWorkflowGroupList(){
        return groupLists;
    }
    public void addGroup(AppWorkflowGroupBean groupBean) {
        if (groupLists == null) {
            groupLists = new ArrayList<>();
        }
        groupLists.add(groupBean);
    }
    /**
     * True whenever a tooltip message is set, even an empty one, independent of the
     * hasTooltipMessage flag.
     */
    public boolean hasTooltipConfigured() {
        return tooltipMessage != null ? true : false;
    }

    public boolean getHasDuringAction() {
        return hasDuringAction;
    }

    public void setHasDuringAction(boolean hasDuringAction) {
        this.hasDuringAction = hasDuringAction;
    }

    /**
     * True when the group list holds at least one group; the list is null until the first
     * addGroup.
     */
    public boolean getHasPostTransitionAction() {
        if (groupLists != null && groupLists.size() > 0) {
            return true;
        }
        return false;
    }

    public WorkflowConstants.TransitionType getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(WorkflowConstants.TransitionType transitionType) {
        this.transitionType = transitionType;
    }

    public boolean getHasCriteria() {
        return hasCriteria;
    }

    public void setHasCriteria(boolean hasCriteria) {
        this.hasCriteria = hasCriteria;
    }

    public boolean getHasTooltipMessage() {
        return hasTooltipMessage;
    }

    public void setHasTooltipMessage(boolean hasTooltipMessage) {
        this.hasTooltipMessage = hasTooltipMessage;
    }

    public boolean getHasConfirmationData() {
        return hasConfirmationData;
    }

    public void setHasConfirmationData(boolean hasConfirmationData) {
        this.hasConfirmationData = hasConfirmationData;
    }

}
