/*
 * Holds one report's name, read from its JSON entry and fixed after construction.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.util.KeyNames;

import org.json.JSONObject;

/**
 * A report of a form, read from the entries of the form JSON's "reports" array. Its name keys the
 * report's line in a permission set's DS text.
 */
public class Report {

    private final String name;

    public Report(String name) {
        this.name = name;
    }

    public static Report fromJSON(JSONObject reportJSON) {
        // The report is known only by this name, so two entries with the same name give equal
        // lines.
        return new Report(reportJSON.getString(KeyNames.REPORT_NAME));
    }

    public String getName() {
        return name;
    }
}
