/*
 * Describes one immutable transition between two stages, with a name and a TransitionType. toJSON
 * and fromJSON carry the stages by name only. toString renders the transition as an indented block
 * with empty before and after sections, and BlueprintStateMachine joins these blocks into its
 * stages-and-transitions text.
 */
package com.zoho.llm_interface.bean.blueprint;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants;

import org.json.JSONObject;

public class Transition {

    private final String name;
    private final WorkflowConstants.TransitionType type;
    private final Stage fromStage;
    private final Stage toStage;

    public Transition(String name, WorkflowConstants.TransitionType type, Stage fromStage, Stage toStage) {
        this.name = name;
        this.type = type;
        this.fromStage = fromStage;
        this.toStage = toStage;
    }

    public String getName() {
        return name;
    }

    public WorkflowConstants.TransitionType getTransitionType() {
        return type;
    }

    public Stage getFromStage() {
        return fromStage;
    }

    public Stage getToStage() {
        return toStage;
    }

    public static Transition fromJSON(JSONObject json) {
        String name = json.getString("name");
        // Indexes the enum constants by the stored number; a missing type gives 0, which is the
        // first constant, and a number outside the constant range throws
        // ArrayIndexOutOfBoundsException.
        WorkflowConstants.TransitionType type =
            WorkflowConstants.TransitionType.values()[json.optInt("type")];
        // Builds new Stage objects from the names, separate from any Stage held in a state
        // machine.
        Stage fromStage = new Stage(json.getString("fromStage"));
        Stage toStage = new Stage(json.getString("toStage"));
        return new Transition(name, type, fromStage, toStage);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("type", type.getIntValue());
        json.put("fromStage", fromStage.getName());
        json.put("toStage", toStage.getName());

        return json;
    }

    @Override
    public String toString() {
        // Runs of whitespace in the name become one underscore for the identifier, so "Send Back"
        // gives Send_Back as "Send Back".
        return "\t\t\t\t\t" + name.replaceAll("\\s+","_") + " as \"" + name + "\"\n" + "\t\t\t\t\t{\n"
            + "\t\t\t\t\t\ttype = " + type.getStringValue() + "\n" + "\t\t\t\t\t\tfrom stage = \""
            + fromStage.getName() + "\"\n" + "\t\t\t\t\t\tto stage = \"" + toStage.getName() + "\"\n"
            + "\t\t\t\t\t\tbefore\n" + "\t\t\t\t\t\t{\n" + "\t\t\t\t\t\t}\n" + "\t\t\t\t\t\tafter\n"
            + "\t\t\t\t\t\t{\n" + "\t\t\t\t\t\t}\n" + "\t\t\t\t\t}";
    }

    public String toDS() {
        return toString();
    }

}
