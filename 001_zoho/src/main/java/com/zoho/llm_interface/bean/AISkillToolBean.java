/*
 * Holds one AI-skill tool as four plain string fields and converts it to and from a JSONObject, so
 * a tool written by toJSON reads back through fromJSON with the same values.
 */
package com.zoho.llm_interface.bean;

import org.json.JSONObject;

/**
 * One tool of an AI skill, with the keys the AI-skills prompt asks for: name, description, action
 * (add_record, get_record or update_record) and module_name.
 */
public class AISkillToolBean {

    /**
     * Package-private and only filled by fromJSON, so a tool made with the no-argument constructor
     * has all four fields null.
     */
    String name;
    String description;
    String action;
    String module_name;

    /**
     * Null fields are dropped, since org.json's put with a null value removes the key.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("description", description);
        json.put("action", action);
        json.put("module_name", module_name);
        return json;
    }

    /**
     * Absent keys leave fields null.
     */
    public static AISkillToolBean fromJSON(JSONObject json) {
        AISkillToolBean tool = new AISkillToolBean();
        // Each key is read only when present, so a null field dropped by toJSON comes back as null
        // rather than failing, and the round trip keeps it.
        tool.name = json.has("name") ? json.getString("name") : null;
        tool.description = json.has("description") ? json.getString("description") : null;
        tool.action = json.has("action") ? json.getString("action") : null;
        tool.module_name = json.has("module_name") ? json.getString("module_name") : null;
        return tool;
    }
}
