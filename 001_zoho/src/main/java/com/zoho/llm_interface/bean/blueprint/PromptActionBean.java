/*
 * Holds settings for an action run during a transition: an integer action type, an ordered list of
 * fields to display, a flag to skip workflows, a form to open, and a map of form fields to preset.
 * TransitionBean stores one of these as its during-action data.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PromptActionBean {

    private int actionType;
    /**
     * Null until the first addDisplayField; keeps insertion order and allows the same field twice.
     */
    private LinkedList<String> displayFieldsList;
    private boolean isSkipWorkflows;
    private String openNewFormLinkName;
    private Map<String, String> presetFormFieldsValueMap;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public LinkedList<String> getDisplayFieldsList() {
        return displayFieldsList;
    }

    public void addDisplayField(String displayField) {
        if (displayFieldsList == null) {
            displayFieldsList = new LinkedList<>();
        }
        displayFieldsList.add(displayField);
    }

    public boolean isSkipWorkflows() {
        return isSkipWorkflows;
    }

    public void setSkipWorkflows(boolean skipWorkflows) {
        isSkipWorkflows = skipWorkflows;
    }

    public String getOpenNewFormLinkName() {
        return openNewFormLinkName;
    }

    public void setOpenNewFormLinkName(String openNewFormLinkName) {
        this.openNewFormLinkName = openNewFormLinkName;
    }

    public Map<String, String> getPresetFormFieldsValueMap() {
        return presetFormFieldsValueMap;
    }

    /**
     * Replaces the whole map; later addPresetFormFieldValue calls write into the map passed here.
     */
    public void setPresetFormFieldsValueMap(Map<String, String> presetFormFieldsValueMap) {
        this.presetFormFieldsValueMap = presetFormFieldsValueMap;
    }

    /**
     * Keyed by the target field; a second value for the same target replaces the first.
     */
    public void addPresetFormFieldValue(String setToField, String currentFormField) {
        if (presetFormFieldsValueMap == null) {
            presetFormFieldsValueMap = new HashMap<>();
        }
        presetFormFieldsValueMap.put(setToField, currentFormField);
    }

}
