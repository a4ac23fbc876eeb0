/*
 * Collects the settings of one blueprint: names, form, status, start stage, criteria, chart data,
 * stages and transitions. Stages sit in a map keyed by stage name. Each transition goes both into
 * an ordered list and into a map keyed by its link name, and addTransition keeps the two in step.
 * The nested enum lets a caller set one component by constant, passing the value as an Object that
 * the constant casts to the type its setter needs. BlueprintStateMachine.generateBluePrintBean
 * fills an instance through the setters and adders.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.json.JSONObject;

public class BlueprintBean {

    private String blueprintLinkName;
    private String blueprintDisplayName;

    private String formLinkName;
    private boolean status;

    private String startStage;
    private JSONObject blueprintChartData = null;

    private String criteriaString;
    private Map<String, TransitionBean> transitionBeanMap;

    /**
     * Null until the first addStage; a HashMap, so iteration does not follow the order in which
     * stages were added.
     */
    private Map<String, StageBean> stageMap;

    public Map<String, StageBean> getStageMap() {
        return stageMap;
    }

    /**
     * A second stage with the same name replaces the first.
     */
    public void addStage(StageBean stage) {
        if (stageMap == null) {
            stageMap = new HashMap<>();
        }
        stageMap.put(stage.getStageName(), stage);
    }

    public StageBean getStageBean(String stageName) {
        if (stageMap != null) {
            return stageMap.get(stageName);
        }
        return null;
    }

    /**
     * Returns a new raw list of stage names, empty when no stage was added; changing it does not
     * touch the bean.
     */
    public List getStagesList() {
        if (stageMap != null) {
            return new ArrayList(stageMap.keySet());
        }
        return new ArrayList();
    }

    /**
     * Starts as an empty list, unlike the two maps, and nothing here sets it to null, so
     * getTransitionsList does not return null.
     */
    private List<TransitionBean> transitionsList = new ArrayList<TransitionBean>();

    public String getBlueprintLinkName() {
        return blueprintLinkName;
    }

    public void setBlueprintLinkName(String blueprintLinkName) {
        this.blueprintLinkName = blueprintLinkName;
    }

    public String getBlueprintDisplayName() {
        return blueprintDisplayName;
    }

    public void setBlueprintDisplayName(String blueprintDisplayName) {
        this.blueprintDisplayName = blueprintDisplayName;
    }

    public String getFormLinkName() {
        return formLinkName;
    }

    public void setFormLinkName(String formLinkName) {
        this.formLinkName = formLinkName;
    }

    public String getStartStage() {
        return startStage;
    }

    public void setStartStage(String startStage) {
        this.startStage = startStage;
    }

    public JSONObject getBlueprintChartData() {
        return blueprintChartData;
    }

    public void setBlueprintChartData(JSONObject startChartData) {
        this.blueprintChartData = startChartData;
    }

    public List<TransitionBean> getTransitionsList() {
        return transitionsList;
    }

    /**
     * Two transitions with the same link name both stay in the list, while the map keeps only the
     * later one.
     */
    public void addTransition(TransitionBean transitionBean) {
        if (transitionsList == null) {
            transitionsList = new ArrayList<TransitionBean>();
        }
        transitionsList.add(transitionBean);
        addToTransitionBeanMap(transitionBean.getTransitionLinkName(), transitionBean);
    }

    public String getCriteriaString() {
        return criteriaString;
    }

    public void setCriteriaString(String criteriaString) {
        this.criteriaString = criteriaString;
    }

    public boolean getBlueprintStatus() {
        return status;
    }

    public void setBlueprintStatus(boolean status) {
        this.status = status;
    }

    /**
     * Null until the first transition is added.
     */
    public Map<String, TransitionBean> getTransitionBeanMap() {
        return transitionBeanMap;
    }

    public TransitionBean getTransitionBean(String transitionLinkname) {
        if (transitionBeanMap == null) {
            return null;
        }
        return transitionBeanMap.get(transitionLinkname);
    }

    public void addToTransitionBeanMap(String transitionLinkName, TransitionBean transitionBean) {
        if (transitionBeanMap == null) {
            transitionBeanMap = new HashMap<>();
        }
        transitionBeanMap.put(transitionLinkName, transitionBean);
    }

    /**
     * Each constant wraps one setter or adder; execute casts the value to that setter's type, so a
     * value of the wrong type throws ClassCastException.
     */
    public enum BlueprintBeanComponent {
        BLUEPRINT_LINK_NAME((def, key) -> def.setBlueprintLinkName((String) key)),
        BLUEPRINT_DISPLAY_NAME((def, key) -> def.setBlueprintDisplayName((String) key)),
        FORM_LINK_NAME((def, key) -> def.setFormLinkName((String) key)),
        START_STAGE((def, key) -> def.setStartStage((String) key)),
        CRITERIA_STRING((def, key) -> def.setCriteriaString((String) key)),
        BLUEPRINT_CHART_DATA((def, key) -> def.setBlueprintChartData((JSONObject) key)),
        /**
         * Adds one StageBean to the stage map rather than replacing the map.
         */
        STAGE_MAP((def, key) -> def.addStage((StageBean) key)),

        ;
        private final BiConsumer<BlueprintBean, Object> action;

        BlueprintBeanComponent(BiConsumer<BlueprintBean, Object> action) {
            this.action = action;
        }

        /**
         * A String argument selects this overload; both overloads hand the value to the same
         * action.
         */
        public void execute(BlueprintBean definitionBean, String key) {
            action.accept(definitionBean, key);
        }

        public void execute(BlueprintBean definitionBean, Object value) {
            action.accept(definitionBean, value);
        }
    }
}
