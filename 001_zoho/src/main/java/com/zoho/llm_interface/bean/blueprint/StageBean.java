/*
 * Describes one stage by name, with a chart-position map and flags for start and new stages.
 * BlueprintBean keys its stage map by getStageName, so the name has to be set before the bean is
 * added for a lookup by name to find it.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.Map;

public class StageBean {

    private String stageName;
    /**
     * Null until setStageVsChartPosition is called; both flags default to false.
     */
    private Map<String, String> stageVsChartPosition = null;
    private boolean isStartStage;
    private boolean isNewStage;

    public Map<String, String> getStageVsChartPosition() {
        return stageVsChartPosition;
    }

    public void setStageVsChartPosition(Map<String, String> stageVsChartPosition) {
        this.stageVsChartPosition = stageVsChartPosition;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public boolean isStartStage() {
        return isStartStage;
    }

    public void setIsStartStage(boolean isStartStage) {
        this.isStartStage = isStartStage;
    }

    public boolean isNewStage() {
        return isNewStage;
    }

    public void setIsNewStage(boolean isNewStage) {
        this.isNewStage = isNewStage;
    }

}
