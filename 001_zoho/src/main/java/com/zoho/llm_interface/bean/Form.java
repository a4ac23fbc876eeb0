/*
 * Holds a named form's fields in insertion order, unique by field name, together with a list of
 * reports. Each field's position in that order drives getFieldIndex and the indices stored in each
 * Relationship. removeInvalidReferences passes the owning App and parsing policies to every field
 * so that broken lookups are cleaned up. toJSON writes the name, display name and fields, while
 * fromJSON reads those and also any reports that are present.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Form {
    private String formName;
    private String displayName;
    /**
     * The LinkedHashSet keeps insertion order. Uniqueness by name is enforced by addField, not by
     * the set itself.
     */
    private final Set<Field> fields = new LinkedHashSet<>();
    private List<Report> reports = new ArrayList<>();

    public Form(String formName) {
        this.formName = formName;
        this.displayName = formName;
    }

    public Form(String formName, String displayName) {
        this.formName = formName;
        this.displayName = displayName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void addReport(Report report) {
        reports.add(report);
    }

    public List<Report> getReports() {
        return reports;
    }

    /**
     * Builds a new set on each call. Because it is a set, fields that share a display name
     * collapse into one entry in getFieldDisplayNames.
     */
    public Set<String> getFieldNames() {
        Set<String> fieldNames = new LinkedHashSet<>();
        fields.forEach((f) -> fieldNames.add(f.getFieldName()));
        return fieldNames;
    }

    public Set<String> getFieldDisplayNames() {
        Set<String> fieldNames = new LinkedHashSet<>();
        fields.forEach((f) -> fieldNames.add(f.getDisplayName()));
        return fieldNames;
    }

    /**
     * A read-only view backed by the live set, so later addField and removeField calls show
     * through it.
     */
    public Collection<Field> getFields() {
        return Collections.unmodifiableCollection(fields);
    }

    /**
     * A linear scan in insertion order that returns null when no field has that name.
     */
    public Field getField(String fieldName) {
        for (Field field : fields) {
            if (field.getFieldName().equals(fieldName))
                return field;
        }
        return null;
    }

    public boolean hasField(String fieldName) {
        return fields.stream().anyMatch(field -> field.getFieldName().equals(fieldName));
    }

    /**
     * A field whose name is already present is silently ignored, so the first one added wins. For
     * example, two "Email" entries in fromJSON leave only the first.
     */
    public void addField(Field field) {
        if (!hasField(field.getFieldName()))
            fields.add(field);

    }

    public void removeField(String fieldName) {
        fields.removeIf(field -> field.getFieldName().equals(fieldName));
    }

    /**
     * fieldIndex counts every field, not only references. For fields [Name, Customer(lookup),
     * Status], Customer gets index 1.
     */
    public Set<Relationship> getRelationships() {
        Set<Relationship> relationships = new LinkedHashSet<>();
        int fieldIndex = 0;
        for (Field field : this.getFields()) {
            ReferenceInfo referenceInfo = field.getReferenceInfo();
            if (referenceInfo != null) {
                relationships.add(new Relationship(field, this, fieldIndex, referenceInfo));
            }
            fieldIndex++;
        }
        return Collections.unmodifiableSet(relationships);
    }

    /**
     * Each field is changed in place, not the set itself, so iterating the unmodifiable view while
     * doing this is fine.
     */
    public void removeInvalidReferences(App app, Set<SchemaParser.SchemaParsingPolicy> parsingPolicies) {
        for (Field field : this.getFields()) {
            field.removeInvalidReferences(app, this, parsingPolicies);
        }
    }

    /**
     * Returns the insertion-order position, or -1 when the name is absent. It calls equals on the
     * argument, so the name passed in must not be null.
     */
    public int getFieldIndex(String thatFieldName) {
        int counter = 0;
        for (String fieldName : getFieldNames()) {
            if (thatFieldName.equals(fieldName)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    /**
     * Positions are taken over the de-duplicated display names. If two fields share a display
     * name, later indices here are smaller than those from getFieldIndex.
     */
    public int getFieldDisplayNameIndex(String thatFieldName) {
        int counter = 0;
        for (String fieldName : getFieldDisplayNames()) {
            if (thatFieldName.equals(fieldName)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    /**
     * Reports are not written.
     */
    public JSONObject toJSON() {

        JSONObject formJSON = new JSONObject();

        String formName = this.getFormName();

        formJSON.put("formName", formName);
        formJSON.put("formDisplayName", this.getDisplayName());
        JSONArray fieldsAry = new JSONArray();

        for (Field field : getFields()) {
            fieldsAry.put(field.toJSON());
        }

        formJSON.put("fields", fieldsAry);

        return formJSON;
    }

    public static Form fromJSON(JSONObject formJSON, @Deprecated Set<String> referredFormNames) {
        String formName = formJSON.getString("formName");
        Form form = new Form(formName);
        // optString gives "" when the key is absent. toJSON writes no reports.
        form.setDisplayName(formJSON.optString("formDisplayName"));
        JSONArray fieldsAry = formJSON.getJSONArray("fields");
        for (int i = 0; i < fieldsAry.length(); i++) {
            // Fields go through addField, so duplicate names in the JSON are dropped and the first
            // occurrence wins.
            form.addField(Field.fromJSON(fieldsAry.getJSONArray(i), referredFormNames));
        }
        JSONArray reportJSON = formJSON.has("reports") ? formJSON.optJSONArray("reports") : new JSONArray();
        for (int i = 0; i < reportJSON.length(); i++) {
            form.addReport(Report.fromJSON(reportJSON.getJSONObject(i)));
        }

        return form;
    }

}
