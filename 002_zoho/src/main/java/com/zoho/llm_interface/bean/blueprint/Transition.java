/*
 * Describes one move between two stages, with a display name, a link name and a type, and converts
 * it to and from JSON and to an indented text block. fromJSON rebuilds each Stage from its name
 * alone, so the result holds new Stage objects rather than the ones already held by a state
 * machine. toString and toDS produce the same text, which the state machine joins into its
 * transitions section.
 */
package com.zoho.llm_interface.bean.blueprint;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants;

import org.json.JSONObject;

/**
 *  Blueprint stage transition model class!
 */
public class Transition {
    private final String name;
    private final String linkName;
    private final WorkflowConstants.TransitionType type ;
    private final Stage fromStage;
    private final Stage toStage;


    public Transition(String name, String linkName, WorkflowConstants.TransitionType type, Stage fromStage, Stage toStage){
        this.name=name;
        this.linkName = linkName;
        this.type = type;
        this.fromStage = fromStage;
        this.toStage = toStage;
    }

    public String getName() {
        return name;
    }

    public String getLinkName() {
        return linkName;
    }

    public WorkflowConstants.TransitionType getTransitionType(){
        return type;
    }
    public Stage getFromStage() {
        return fromStage;
    }
    public Stage getToStage() {
        return toStage;
    }

    public static Transition fromJSON(JSONObject json ){
        String name = json.getString("name");
        String linkName = json.getString("link_name");
        // toJSON writes getIntValue(), the 1-based position in the enum's declaration order: a
        // missing or non-numeric value gives the first constant, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        WorkflowConstants.TransitionType type = WorkflowConstants.TransitionType.values()[json.optInt("type", 1) - 1];
        // Both stage names are required, and getString throws JSONException if either is missing.
        Stage fromStage = new Stage(json.getString("fromStage"));
        Stage toStage = new Stage(json.getString("toStage"));
        return new Transition(name, linkName, type, fromStage, toStage);
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("link_name", linkName);
        json.put("type", type.getIntValue());
        json.put("fromStage", fromStage.getName());
        json.put("toStage", toStage.getName());
        return json;
    }
    @Override
    public String toString(){
        // Five tabs of indentation place this block inside the state machine's transitions
        // section. The before and after blocks are always written empty, and the type uses its
        // string form rather than the int that toJSON stores.
        return "\t\t\t\t\t"+linkName+" as \""+name+"\"\n" +
                "\t\t\t\t\t{\n" +
                "\t\t\t\t\t\ttype = "+type.getStringValue()+"\n" +
                "\t\t\t\t\t\tfrom stage = \""+fromStage.getName()+"\"\n" +
                "\t\t\t\t\t\tto stage = \""+toStage.getName()+"\"\n" +
                "\t\t\t\t\t\tbefore\n" +
                "\t\t\t\t\t\t{\n" +
                "\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t\tafter\n" +
                "\t\t\t\t\t\t{\n" +
                "\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t}";
    }

	public String toDS() {
		// Returns exactly toString's text, so either method can produce the transition's block.
		return toString();
	}
}
