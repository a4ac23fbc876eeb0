/*
 * Holds a blueprint's title, description and related form as three strings, and moves them to and
 * from JSON. fromJSON and toJSON use the same three keys, so a toJSON result can be read back by
 * fromJSON; fromJSONArray reads the same values by position instead.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.StringJoiner;

import org.json.JSONArray;
import org.json.JSONObject;

public class BluePrint {

    String title;
    String description;
    String relatedForm;

    public BluePrint(String title, String description, String relatedForm) {
        this.title = title;
        this.description = description;
        this.relatedForm = relatedForm;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRelatedForm() {
        return relatedForm;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BluePrint.class.getSimpleName() + "[", "]")
            .add("title='" + title + "'")
            .add("description='" + description + "'")
            .add("relatedForm='" + relatedForm + "'")
            .toString();
    }

    /**
     * Expects title, description and related form at indexes 0, 1 and 2; getString throws
     * JSONException if an index is missing or does not hold a string.
     */
    public static BluePrint fromJSONArray(JSONArray bluePrintArray){
        return new BluePrint(bluePrintArray.getString(0), bluePrintArray.getString(1), bluePrintArray.getString(2));
    }

    public static BluePrint fromJSON(JSONObject bluePrintJson) {
        String title = bluePrintJson.getString("title");
        String description = bluePrintJson.getString("description");
        String relatedForm = bluePrintJson.getString("relatedForm");
        return new BluePrint(title, description, relatedForm);
    }

    /**
     * org.json drops a key whose value is null, so a null field leaves its key out of the result.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("description", description);
        json.put("relatedForm", relatedForm);
        return json;
    }
}
