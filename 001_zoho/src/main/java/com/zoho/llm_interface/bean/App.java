/*
 * Models an application as a name, an insertion-ordered map of Form objects keyed by form name,
 * and a list of Page objects, with conversion to and from JSON. fromJSON builds each form with
 * Form.fromJSON, passing in one shared set that collects referred form names; that set is then
 * kept as referenceForms, and pages are added afterwards. getMissingTables walks the lookup fields
 * of every form and collects referenced form names that have no form in the map.
 * removeInvalidFormReferences asks each form to drop references using SchemaParser's default
 * policy.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class App {

    private final String appName;
    @Deprecated
    private Set<String> referenceForms = null;
    /**
     * LinkedHashMap keeps insertion order, which toJSON and getForms follow. Putting a form under
     * a name that already exists replaces the value but keeps the entry's original position.
     */
    private final Map<String, Form> forms = new LinkedHashMap<>(10);
    private List<Page> pages = new ArrayList<>();

    public App(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void addForm(Form form) {
        forms.put(form.getFormName(), form);
    }

    private void removeForm(Form form) {
        forms.remove(form.getFormName());
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void addPage(Page page) {
        pages.add(page);
    }

    /**
     * Removing before re-adding is what moves the entry, because a plain put on an existing key
     * leaves it where it is. Example: forms A, B, C, then moving A gives B, C, A.
     */
    public void moveFormAsLastItem(Form form) {
        removeForm(form);
        addForm(form);
    }

    public void setReferenceForms(Set<String> referenceForms) {
        this.referenceForms = referenceForms;
    }

    /**
     * Copies the referred names recorded by fromJSON and subtracts the names present in the map.
     * Example: referred {A, B} with forms {A} gives {B}.
     */
    public Set<String> getMissingTablesOld() {
        Set<String> missingTables = new HashSet<>(referenceForms);
        missingTables.removeAll(forms.keySet());
        return missingTables;
    }
    /**
     * Only fields of type LOOKUP that also carry reference info are counted. The HashSet collapses
     * duplicates and keeps no order.
     */
    public Set<String> getMissingTables() {
        Set<String> missingTables = new HashSet<>();
        for (Form form  : forms.values()) {
            for (Field field : form.getFields()) {
                Field.FieldType fieldType = field.getFieldType();
                boolean isLookup = Field.FieldType.LOOKUP.equals(fieldType) && field.getReferenceInfo() != null;
                if (isLookup) {
                    String refFormName = field.getReferenceInfo().getRefFormName();
                    if (!hasForm(refFormName)) {
                        missingTables.add(refFormName);
                    }
                }
            }
        }
        return missingTables;
    }

    public void removeInvalidFormReferences() {
        for (Form form  : forms.values()) {
            form.removeInvalidReferences(this, SchemaParser.getDefaultPolicy());
        }
    }

    public Set<String> getFormNames()
    {
        // A read-only view backed by the map, so later addForm calls show through it.
        return Collections.unmodifiableSet(forms.keySet());
    }

    public Collection<Form> getForms()
    {
        return Collections.unmodifiableCollection(forms.values());
    }

    public Form getForm(String formName) {
        return forms.get(formName);
    }

    public boolean hasForm(String formName) {
        return forms.containsKey(formName);
    }

    /**
     * Only appName and the forms, in map order, are written; pages and referenceForms are not
     * included in this output.
     */
    public JSONObject toJSON() {

        JSONObject appJSON = new JSONObject();

        appJSON.put("appName", getAppName());

        JSONArray formsAry = new JSONArray();
        for (Form form  : forms.values()) {
            formsAry.put(form.toJSON());
        }
        appJSON.put("forms", formsAry);

        return appJSON;
    }

    /**
     * appName and forms are required, since getString and getJSONArray throw when they are absent.
     * Pages are optional and default to an empty array.
     */
    public static App fromJSON(JSONObject appJSON) {
        String appName = appJSON.getString("appName");
        App app = new App(appName);

        JSONArray formsAry = appJSON.getJSONArray("forms");
        Set<String> referredFormNames = new LinkedHashSet<>();
        for (int i = 0; i < formsAry.length(); i++) {
            Form form = Form.fromJSON(formsAry.getJSONObject(i), referredFormNames);
            app.addForm(form);
        }
        app.setReferenceForms(referredFormNames);
        JSONArray pages = appJSON.has("pages") ? appJSON.optJSONArray("pages") : new JSONArray();
        for (int i = 0; i < pages.length(); i++) {
            app.addPage(Page.fromJSON(pages.getJSONObject(i)));
        }
        return app;
    }
}
