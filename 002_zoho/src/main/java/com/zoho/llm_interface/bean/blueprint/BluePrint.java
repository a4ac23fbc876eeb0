/*
 * Holds a blueprint's link name, title, description and related form, and converts it to and from
 * a JSON object keyed link_name, title, description and related_form. toJSON writes the same four
 * keys that fromJSON reads, so the two round-trip.
 */
package com.zoho.llm_interface.bean.blueprint;

import java.util.StringJoiner;

import org.json.JSONObject;

public class BluePrint{
    String linkName ;
    String title ;
    String description;
    String relatedForm;

    /**
     * Parameters run link name, title, description, related form, which is the order fromJSON
     * passes them; the order of the assignments inside makes no difference.
     */
    public BluePrint(String linkName ,String title ,String description ,String relatedForm){
        this.title =title ;
        this.linkName = linkName ;
        this.description = description ;
        this.relatedForm =relatedForm ;
    }
    public String getLinkName() {
        return linkName;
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
                .add("link_name='" + linkName + "'")
                .add("description='" + description + "'")
                .add("relatedForm='" + relatedForm + "'")
                .toString();
    }



    /**
     * Each key is read with getString, so a missing or non-string value throws JSONException
     * instead of leaving a field null.
     */
    public static BluePrint fromJSON(JSONObject bluePrintJson ){
        String  linkName = bluePrintJson.getString("link_name");
        String title  = bluePrintJson.getString("title");
        String description = bluePrintJson.getString("description");
        String relatedForm = bluePrintJson.getString("related_form");
        return new BluePrint(linkName , title ,description ,relatedForm);
    }
    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        json.put("title",title );
        json.put("link_name", linkName);
        json.put("description", description);
        json.put("related_form", relatedForm);
        return json;
    }
}
