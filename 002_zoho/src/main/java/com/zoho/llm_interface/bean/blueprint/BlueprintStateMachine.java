/*
 * Models a blueprint as ordered stages and transitions and turns it into three forms: a
 * BlueprintBean, a JSON object, and an indented text block built from format templates. Stages are
 * keyed by name and transitions by link name, both in insertion-ordered maps, so the order in
 * which stages are added decides the start stage in the bean and in the text form. fromJSON fills
 * the maps through addStage and addTransitions, and toJSON writes the shape that fromJSON reads
 * back. toString nests each stage's toDS and each transition's toString inside the blueprint
 * template.
 */
package com.zoho.llm_interface.bean.blueprint;

import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blueprint model class!
 */
public class BlueprintStateMachine {

    /**
     * LinkedHashMap keeps insertion order, which decides the start stage; re-adding a stage name
     * replaces the Stage but keeps the name's original position.
     */
    private final Map<String, Stage> states = new LinkedHashMap<>();
    /**
     * Keyed by link name, so adding a second transition with the same link name replaces the
     * first.
     */
    private Map<String, Transition> transitions = new LinkedHashMap<>();
    private String bluePrintLinkName;
    private String bluePrintName;
    private String formName;

    public BlueprintStateMachine(String bluePrintLinkName, String bluePrintName, String formName) {
        this.bluePrintLinkName = bluePrintLinkName;
        this.formName = formName;
        this.bluePrintName = bluePrintName;
    }

    public void addStage(Stage state) {
        states.put(state.getName(), state);
    }

    public boolean hasStage(String stageName){
        return states.containsKey(stageName);
    }
    public void addTransitions(Transition transition) {
        transitions.put(transition.getLinkName(),transition);
    }

    public boolean hasTransition(String transitionName){
        return transitions.containsKey(transitionName);
    }
    public String getBluePrintName() {
        return bluePrintName;
    }

    public String getBluePrintLinkName() {
        return bluePrintLinkName;
    }

    public String getFormName() {
        return formName;
    }

    /**
     * gets list of all the stages added in the blueprint..
     */
    public Collection<Stage> getStages() {
        // Returns a view of the map's values in insertion order, so it also reflects stages added
        // later.
        return states.values();
    }

	public List<String> getStageNames() {
		// Copies the keys, so changing the returned list leaves the map untouched.
		return new ArrayList<String>(states.keySet());
	}


    /**
     * gets list of all the transitions added in the blueprint..
     */
    public Collection<Transition> getTransitions() {
        return transitions.values();
    }

    /**
     * gets the name of the stage which is added to the blueprint first
     * @return name of the first stage
     */
    private String getStartStageName(){
        // Throws NoSuchElementException if no stage has been added.
        return states.entrySet().iterator().next().getValue().getName();
    }

    /**
     * generates and returns a Bean for this blueprint state machine.
     */
    public BlueprintBean generateBluePrintBean(){
        BlueprintBean blueprintBean = new BlueprintBean();
        blueprintBean.setBlueprintDisplayName(getBluePrintName());
        blueprintBean.setBlueprintLinkName(Util.convertToLinkName(getBluePrintLinkName()));
        blueprintBean.setFormLinkName(getFormName());
        Iterator<Stage> stageIterator = getStages().iterator();
        while (stageIterator.hasNext()){
            Stage stage = stageIterator.next();
            StageBean stageBean = new StageBean();
            stageBean.setStageName(stage.getName());
            blueprintBean.addStage(stageBean);
            // The start stage is set only while it is still null or blank, so in iteration order
            // the first stage claims it: with stages "Open" then "Closed", "Open" becomes the
            // start stage.
            if(null==blueprintBean.getStartStage() || Util.isBlank(blueprintBean.getStartStage()))
                blueprintBean.setStartStage(stage.getName());
        }
        for (Transition transition: getTransitions()){
            SingleTransitionBean singleTransitionBean = new SingleTransitionBean();
            singleTransitionBean.setTransitionDisplayName(transition.getName());
            singleTransitionBean.setTransitionLinkName(Util.convertToLinkName(transition.getLinkName()));
            // Stage names come from the transition's own Stage objects and are not checked against
            // the stages added above.
            singleTransitionBean.setFromStage(transition.getFromStage().getName());
            singleTransitionBean.setToStage(transition.getToStage().getName());
            singleTransitionBean.setTransitionType(transition.getTransitionType());
            blueprintBean.addTransition(singleTransitionBean);
        }
        return blueprintBean;
    }


	private StringBuilder getStagesAndTransitionDS() {
		StringBuilder sb = new StringBuilder();
        String allStageDS = states.values().stream()
                .map(Stage::toDS)
                .collect(Collectors.joining("\n"));
		// Stage blocks are joined with newlines and placed in the stages template, and transitions
		// are handled the same way below using toString.
		sb.append(String.format(stagesDS, allStageDS));
        String allTransitionDS = transitions.values().stream()
                .map(Transition::toString)
                .collect(Collectors.joining("\n"));
		sb.append(String.format(transitionDS, allTransitionDS));
		return sb;
	}

    String stagesDS = "\t\t\tstages\n\t\t\t\t\t{\n"+"%s"+"\n"+"\t\t\t\t\t}\n";
    String transitionDS = "\t\t\t\t\ttransitions\n\t\t\t\t\t{\n"+"%s"+"\n"+"\t\t\t\t\t}\n";
    /**
     * Must stay declared above bluePrintDS, because instance initializers run in textual order and
     * a forward reference by simple name would not compile.
     */
    String TAB_CHAR = "\t";
    /**
     * Placeholders in order are the identifier, the quoted display title, the form, the start
     * stage and the stages-and-transitions text.
     */
    String bluePrintDS = "\t\t\t\t%s as \"%s\"\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"{\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"type = Blueprint\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"form = %s\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"start\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"{\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"start stage = \"%s\"\n" +
            TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"}\n" +
            TAB_CHAR+TAB_CHAR+"%s" +"\n"
            +TAB_CHAR+TAB_CHAR+TAB_CHAR+TAB_CHAR+"}\n";

    @Override
    public String toString() {
        // The identifier replaces each run of whitespace with one underscore ("Order  Flow"
        // becomes "Order_Flow"); the start stage is the first key, so an empty stage map throws
        // NoSuchElementException.
        return String.format(bluePrintDS,
                bluePrintName.replaceAll("\\s+", "_"),
                Util.convertToTitleCase(bluePrintName),
                formName, states.keySet().iterator().next(),
                getStagesAndTransitionDS());
    }

    public static BlueprintStateMachine fromJSON(JSONObject bluePrintJson) {
        String bluePrintLinkName = bluePrintJson.getString("link_name");
        String name = bluePrintJson.getString("title");
        String formName = bluePrintJson.getString("related_form");

        BlueprintStateMachine blueprintStateMachine= new BlueprintStateMachine(bluePrintLinkName,name , formName);
        // No default is given here, so "stages" must be present, and each entry must be a string
        // or the cast throws ClassCastException.
        for(Object stage: bluePrintJson.optJSONArray("stages")){
            blueprintStateMachine.addStage(new Stage((String) stage));
        }
        // Transitions are optional, since a missing key yields an empty array.
        for(Object json : bluePrintJson.optJSONArray("transitions", new JSONArray())){
            blueprintStateMachine.addTransitions(Transition.fromJSON((JSONObject) json));
        }
        return blueprintStateMachine;
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        json.put("link_name", bluePrintLinkName);
        json.put("title", bluePrintName);
        json.put("related_form", formName);
        json.put("stages", getStageNames());
        for(Transition transition: transitions.values()){
            // append creates the array on first use, so with no transitions the key is left out,
            // which fromJSON accepts through its empty-array default.
            json.append("transitions", transition.toJSON());
        }
        return json;
    }
	public String getBluePrintDSString() {
		return toString();
}
}
