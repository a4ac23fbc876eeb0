package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a class representing a Form, which consists of its name and a collection of fields.
 * It provides methods to access form properties, manage fields, and establish relationships between fields within the form.
 */
public class Form {

    private String formName;
    /**
     * Field does not override equals, so this set compares by identity. Two fields with the same
     * name can both be kept, in insertion order.
     */
    private final Set<Field> fields = new LinkedHashSet<>();

    public Form(String formName) {
        this.formName = formName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public Set<String> getFieldNames() {
        Set<String> fieldNames = new LinkedHashSet<>();
        fields.forEach(field -> fieldNames.add(field.getFieldName()));
        return fieldNames;
    }

    public Collection<Field> getFields() {
        return Collections.unmodifiableCollection(fields);
    }

    /**
     * This returns the first field with that name, or null if there is none.
     */
    public Field getField(String fieldName) {
        for(Field field : fields) {
            if(field.getFieldName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    public boolean hasField(String fieldName) {
        return fields.stream()
                .anyMatch(field -> field.getFieldName().equals(fieldName));
    }

    public void addField(Field field) {
        this.fields.add(field);
    }

    /**
     * Every field with that name is removed, not just the first.
     */
    public void removeField(String fieldName) {
        fields.removeIf(field -> field.getFieldName().equals(fieldName));
    }

    public Set<Relationship> getRelationships() {
        Set<Relationship> relationships = new LinkedHashSet<>();
        // The index counts every field, not only references, so it matches the position in
        // getFields. For fields [title, customer(lookup), total], customer gets index 1.
        int fieldIndex = 0;
        for (Field field : getFields()) {
            ReferenceInfo referenceInfo = field.getReferenceInfo();
            if (referenceInfo != null) {
                relationships.add(new Relationship(field, this, fieldIndex, referenceInfo));
            }
            ++fieldIndex;
        }
        return Collections.unmodifiableSet(relationships);
    }

    /**
     * Removes invalid references in the form's fields.
     *
     * @param app             The app containing the referenced forms.
     * @param parsingPolicies The schema parsing policies to apply.
     */
    public void removeInvalidReferences(App app, Set<SchemaParser.SchemaParsingPolicy> parsingPolicies) {
        // Each call changes only the state of the field itself, never the set, so iterating while
        // updating does not disturb the loop.
        for (Field field : getFields()) {
            field.removeInvalidReferences(app, this, parsingPolicies);
        }
    }

    /**
     * This goes by getFieldNames, which drops repeated names. When names repeat, the result can
     * differ from the positions used in getRelationships. Returns -1 if the name is absent.
     */
    public int getFieldIndex(String thatFieldName) {
        int counter = 0;
        for(String fieldName : getFieldNames()) {
            if(thatFieldName.equals(fieldName)) {
                return counter;
            }
            ++counter;
        }
        return -1;
    }

    /**
     * Convert this form to its equivalent JSON representation.
     *
     * @return The JSON representation of this form.
     */
    public JSONObject toJSON() {
        JSONObject formJSON = new JSONObject();
        String formName = getFormName();
        formJSON.put("formName", formName);

        JSONArray fieldsAry = new JSONArray();
        for (Field field : getFields()) {
            fieldsAry.put(field.toJSON());
        }
        formJSON.put("fields", fieldsAry);
        return formJSON;
    }

    /**
     * Convert the JSON representation of a form to its equivalent object of this class.
     *
     * @param formJSON The JSON representation of the form.
     * @return The equivalent Java object of this class.
     */
    public static Form fromJSON(JSONObject formJSON, @Deprecated Set<String> referredFormNames) {
        // Fields are added in array order, which keeps the positions that toJSON wrote.
        String formName = formJSON.getString("formName");
        Form form = new Form(formName);

        JSONArray fieldsAry = formJSON.getJSONArray("fields");
        for (int i = 0; i < fieldsAry.length(); ++i) {
            form.addField(Field.fromJSON(fieldsAry.getJSONArray(i), referredFormNames));
        }
        return form;
    }
}
