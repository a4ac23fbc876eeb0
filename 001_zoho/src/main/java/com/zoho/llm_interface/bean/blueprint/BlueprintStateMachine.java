/*
 * Models a blueprint as named stages and named transitions between them, tied to one form. It
 * converts the model into a BlueprintBean, a JSON object, or indented text built from format
 * templates. Both maps are LinkedHashMaps, so stages and transitions keep the order in which they
 * were first added. As a result, the first stage added serves as the start stage in
 * generateBluePrintBean and toString. fromJSON and toJSON use the keys title, relatedForm, stages
 * and transitions, and each transition is read and written through Transition.fromJSON and
 * Transition.toJSON.
 */
package com.zoho.llm_interface.bean.blueprint;

import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlueprintStateMachine {

    /**
     * Keyed by stage name; re-adding a name replaces the Stage but keeps its original position in
     * the order.
     */
    private final Map<String, Stage> states = new LinkedHashMap<>();
    private Map<String, Transition> transitions = new LinkedHashMap<>();
    private String bluePrintName;

    private String formName;

    public BlueprintStateMachine(String bluePrintName, String formName) {
        this.formName = formName;
        this.bluePrintName = bluePrintName;
    }

    public void addStage(Stage state) {
        states.put(state.getName(), state);
    }

    public boolean hasStage(String stageName) {
        return states.containsKey(stageName);
    }

    public void addTransitions(Transition transition) {
        transitions.put(transition.getName(), transition);
    }

    public boolean hasTransition(String transitionName) {
        return transitions.containsKey(transitionName);
    }

    public String getBluePrintName() {
        return bluePrintName;
    }

    public String getFormName() {
        return formName;
    }

    public Collection<Stage> getStages() {
        return states.values();
    }

    public List<String> getStageNames() {
        return new ArrayList<>(states.keySet());
    }

    public Collection<Transition> getTransitions() {
        return transitions.values();
    }

    private String getStartStageName() {
        return states.entrySet().iterator().next().getValue().getName();
    }

    /*
     * Converts blueprintStateMachine to BlueprintBean
     */
    public BlueprintBean generateBluePrintBean() {

        BlueprintBean blueprintBean = new BlueprintBean();

        blueprintBean.setBlueprintDisplayName(getBluePrintName());

        blueprintBean.setBlueprintLinkName(Util.convertToLinkName(getBluePrintName()));
        blueprintBean.setFormLinkName(getFormName());

        // Copies only stage names into StageBeans; their start and new flags keep their false
        // defaults.
        for (Stage stage: getStages()) {

            StageBean stageBean = new StageBean();

            stageBean.setStageName(stage.getName());

            blueprintBean.addStage(stageBean);

            if ((blueprintBean.getStartStage() != null && !Util.isBlank(blueprintBean.getStartStage()))) {
                // the first stage traversed is kept as the start stage
                continue;
            }

            // For stages added as Draft, Review, Done, only Draft reaches this line, because from
            // then on the bean's start stage is set and not blank per Util.isBlank.
            blueprintBean.setStartStage(stage.getName());

        }

        for (Transition transition: getTransitions()) {

            // Every transition becomes a SingleTransitionBean, with its from and to stages stored
            // by name only.
            SingleTransitionBean transitionBean = new SingleTransitionBean();

            transitionBean.setTransitionDisplayName(transition.getName());
            transitionBean.setTransitionLinkName(Util.convertToLinkName(transition.getName()));
            transitionBean.setFromStage(transition.getFromStage().getName());
            transitionBean.setToStage(transition.getToStage().getName());
            transitionBean.setTransitionType(transition.getTransitionType());

            blueprintBean.addTransition(transitionBean);

        }

        return blueprintBean;

    }

    /**
     * Produces the stages block, one Stage.toDS entry per stage joined by newlines, followed by
     * the transitions block built from each Transition's toString.
     */
    private StringBuilder getStagesAndTransitionDS() {
        StringBuilder sb = new StringBuilder();
        String allStageDS = states.values().stream().map(Stage::toDS)
            .collect(Collectors.joining("\n"));
        sb.append(String.format(stagesDS, allStageDS));

        String allTransitionDS = transitions.values().stream().map(Transition::toString)
            .collect(Collectors.joining("\n"));

        sb.append(String.format(transitionDS, allTransitionDS));

        return sb;
    }

    String stagesDS = "\t\t\tstages\n" + "\t\t\t\t\t{\n" + "%s\n" + "\t\t\t\t\t}\n";

    String transitionDS = "\t\t\t\t\ttransitions\n" + "\t\t\t\t\t{\n" + "%s\n" + "\t\t\t\t\t}\n";

    String TAB_CHAR = "\t";

    String bluePrintDS = "\t\t\t\t%s as \"%s\"\n" + "\t\t\t\t{\n" + "\t\t\t\t\ttype = Blueprint\n"
        + "\t\t\t\t\tform = %s\n" + "\t\t\t\t\tstart\n" + "\t\t\t\t\t{\n"
        + "\t\t\t\t\t\tstart stage = \"%s\"\n" + "\t\t\t\t\t}\n" + "\t\t%s\n"
        + "\t\t\t\t}\n";

    @Override
    public String toString() {
        // Needs at least one stage, since iterator().next() on an empty key set throws
        // NoSuchElementException. Runs of whitespace in the name become one underscore, so "Order
        // Flow" yields the identifier Order_Flow. The title-cased name, the form, the first stage
        // key and the stages-and-transitions text then fill the remaining placeholders in order.
        return String.format(bluePrintDS, bluePrintName.replaceAll("\\s+", "_"), Util.convertToTitleCase(bluePrintName), formName, states.keySet().iterator().next(), getStagesAndTransitionDS());
    }

    /**
     * title and relatedForm are required, and getString throws JSONException without them; stages
     * is optional, and each entry must be a string or the cast fails.
     */
    public static BlueprintStateMachine fromJSON(JSONObject bluePrintJson) {
        String title = bluePrintJson.getString("title");
        String relatedForm = bluePrintJson.getString("relatedForm");
        BlueprintStateMachine blueprintStateMachine = new BlueprintStateMachine(title, relatedForm);
        JSONArray stagesArray = bluePrintJson.optJSONArray("stages");
        if (stagesArray != null) {
            for (Object name : stagesArray) {
                blueprintStateMachine.addStage(new Stage((String) name));
            }
        }

        // toJSON leaves out "transitions" when there are none
        JSONArray transitionsArray = bluePrintJson.optJSONArray("transitions");
        if (transitionsArray != null) {
            for (Object transitionJson : transitionsArray) {
                blueprintStateMachine.addTransitions(Transition.fromJSON((JSONObject) transitionJson));
            }
        }
        return blueprintStateMachine;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("title", bluePrintName);
        json.put("relatedForm", formName);
        // org.json turns the list of names into a JSON array.
        json.put("stages", getStageNames());
        for (Transition transition : transitions.values()) {
            // append creates the array on its first call and adds to it afterwards, keeping the
            // map's order.
            json.append("transitions", transition.toJSON());
        }
        return json;
    }

    public String getBluePrintDSString() {
        return toString();
    }

}
