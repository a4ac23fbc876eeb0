package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a class representing an application.
 * It contains the name of the application and a map of forms associated with the app.
 * The forms are organized by their names in the map for easy access.
 */
public class App {

    private final String appName;
    @Deprecated
    private Set<String> referenceForms = null; // Names of the forms referenced by fields of type Lookup
	/**
	 * Keyed by form name in insertion order. Adding a form whose name already exists replaces the
	 * old entry but keeps its original position.
	 */
	private final Map<String, Form> forms = new LinkedHashMap<>(10);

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

	/**
	 * The form must be removed first. Calling put on an existing key leaves the entry where it
	 * was, so re-adding alone would not move it to the end.
	 */
	public void moveFormAsLastItem(Form form) {
		removeForm(form);
		addForm(form);
	}

	public void setReferenceForms(Set<String> referenceForms) {
		this.referenceForms = referenceForms;
	}

	public Set<String> getMissingTablesOld() {
		// This requires setReferenceForms to have been called first, because new HashSet<>(null)
		// throws NullPointerException.
		Set<String> missingTables = new HashSet<>(referenceForms);
		missingTables.removeAll(forms.keySet());
		return missingTables;
	}

	/**
	 * Only LOOKUP fields that have reference info are checked. Each missing target name is
	 * reported once, however many fields point to it.
	 */
	public Set<String> getMissingTables() {
		Set<String> missingTables = new HashSet<>();
		for(Form form : forms.values()) {
			for(Field field : form.getFields()) {
				boolean isLookup = Field.FieldType.LOOKUP.equals(field.getFieldType()) && field.getReferenceInfo() != null;
				if (isLookup) {
					String refFormName = field.getReferenceInfo().getRefFormName();
					if(!hasForm(refFormName)) {
						missingTables.add(refFormName);
					}
				}
			}
		}
		return missingTables;
	}

	/**
	 * Fields are changed in place under the default policy. Lookups downgraded here no longer show
	 * up in getMissingTables.
	 */
	public void removeInvalidFormReferences() {
		for(Form form : forms.values()) {
			form.removeInvalidReferences(this, SchemaParser.getDefaultPolicy());
		}
	}

	public Set<String> getFormNames() {
		return Collections.unmodifiableSet(forms.keySet());
	}

	public Collection<Form> getForms() {
		return Collections.unmodifiableCollection(forms.values());
	}
	public Form getForm(String formName) {
		return forms.get(formName);
	}
	public boolean hasForm(String formName) {
    	return forms.containsKey(formName);
	}

	/**
	 * Convert this app to its equivalent JSON representation.
	 *
	 * @return The JSON representation of this app.
	 */
	public JSONObject toJSON() {
		JSONObject appJSON = new JSONObject();
		appJSON.put("appName", getAppName());

		JSONArray formsAry = new JSONArray();
		for (Form form : forms.values()) {
			formsAry.put(form.toJSON());
		}
		appJSON.put("forms", formsAry);
		return appJSON;
	}

	/**
	 * Convert the JSON representation of an app to its equivalent object of this class.
	 *
	 * @param appJSON The JSON representation of the app.
	 * @return The equivalent Java object of this class.
	 */
	public static App fromJSON(JSONObject appJSON) {
		String appName = appJSON.getString("appName");
		App app = new App(appName);

		// Populate forms in 'app'
		JSONArray formsAry = appJSON.getJSONArray("forms");
		// This collects referenced form names from every field as the forms are read, in
		// first-seen order.
		Set<String> referredFormNames = new LinkedHashSet<>();
		for (int i = 0; i < formsAry.length(); i++) {
			Form form = Form.fromJSON(formsAry.getJSONObject(i), referredFormNames);
			app.addForm(form);
		}

		app.setReferenceForms(referredFormNames); // Deprecated
		return app;
	}
}
