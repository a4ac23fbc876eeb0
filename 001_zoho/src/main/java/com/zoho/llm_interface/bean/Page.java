/*
 * Holds a page's name and renders the page's block in a profile's DS text.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.util.KeyNames;

import org.json.JSONObject;

/**
 * A page of the app, read from the entries of the app JSON's "pages" array. In a user profile's
 * DS text each page is one entry of the module permissions, in the same shape as a form's entry.
 */
public class Page {

    private final String pageName;

    public Page(String pageName) {
        this.pageName = pageName;
    }

    public static Page fromJSON(JSONObject pageJSON) {
        return new Page(pageJSON.getString(KeyNames.PAGE_NAME));
    }

    /**
     * Every page is granted only View; for "Home" this gives a newline, three tabs, Home, then the
     * braces at that indent around a line with four tabs before "enabled= View".
     */
    public String toDS() {
        return "\n\t\t\t%s\n\t\t\t{\n\t\t\t\tenabled= View\n\t\t\t}".formatted(pageName);
    }
}
