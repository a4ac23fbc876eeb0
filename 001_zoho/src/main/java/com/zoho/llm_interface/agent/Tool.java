/*
 * Base for a callable tool: a name, a description and a parameter list that AIAgent.getTools turns
 * into a function schema, plus execute for the tool's own work. The protected helpers check a JSON
 * input and return a failure object with status and reason, or null when the input passes.
 */
package com.zoho.llm_interface.agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// This class provides a clear and standardized way to define tools within your application.
public abstract class Tool {
	private final String name;
	private final String description;
	/**
	 * The three-argument constructor replaces this list with whatever it is given, which may be
	 * null; getTools accepts a null list.
	 */
	List<ToolParameter> parameters = new ArrayList<ToolParameter>();

	public Tool(String name, String description, List<ToolParameter> parameters) {
		this.name = name;
		this.description = description;
		this.parameters = parameters;
	}

    public Tool(String name, String description) {
        this.name = name;
        this.description = description;
    }

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<ToolParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<ToolParameter> parameters) {
		this.parameters = parameters;
	}

	// Each tool will implement its logic here
	public abstract JSONObject execute(JSONObject parameters) throws Exception;

	/**
	 * Checks by method-name identifier using the add or update flag chosen by isAdd; every missing
	 * one is collected, so a single response lists them all.
	 */
	protected JSONObject validateRequiredProperties(boolean isAdd, JSONObject propertyObject,
			HashMap<String, LLMProperty<?>> properties) {
		JSONArray missingProperties = new JSONArray();

		for (String propertyKey : properties.keySet()) {
			LLMProperty<?> property = properties.get(propertyKey);
			boolean isRequired = isAdd ? property.isRequiredForAdd() : property.isRequiredForUpdate();

			if (isRequired && !propertyObject.has(property.getMethodNameIdentifier())) {
				missingProperties.put(property.getMethodNameIdentifier());
			}
		}

		if (!missingProperties.isEmpty()) {
			JSONObject errorResponse = new JSONObject();
			errorResponse.put("Missing required properties", missingProperties);
			errorResponse.put("reason", "These properties are required for " + (isAdd ? "adding" : "updating") + " this component and are missing.");
			errorResponse.put("status","failure");
			return errorResponse;
		}

		return null;
	}

	/**
	 * Looks each input key up in properties, so map keys must match the identifiers used in the
	 * input; keys with no entry are skipped. For a present property whose dependency is absent,
	 * that dependency's description is reported.
	 */
	protected JSONObject checkMissingDependencies(JSONObject propertyObject, HashMap<String, LLMProperty<?>> properties) {
		JSONObject missingDependencies = new JSONObject();

		Set<String> keys = propertyObject.keySet();

		for(String key : keys) {
			LLMProperty<?> property = properties.get(key);
			if(property != null && property.getDependencies() != null && !property.getDependencies().isEmpty()) {
				for(String dependency : property.getDependencies()) {
					if(!propertyObject.has(dependency)) {// dependency not register
						String description = properties.get(dependency).getDescription();
						missingDependencies.put(dependency, description);
					}
				}
			}
		}

		if(!missingDependencies.isEmpty()) {
			JSONObject errorResponse = new JSONObject();
			errorResponse.put("missingDependencies", missingDependencies);
			errorResponse.put("reason", "dependent properties are missing.");
			errorResponse.put("status","failure");
			return errorResponse;
		}
		return null;
	}

	/**
	 * Reports only the first bad entry in map iteration order. Null, an empty string and a Long of
	 * zero count as missing; other zero numbers pass.
	 */
	protected JSONObject validateRequiredParams(Map<String, Object> params) {
		JSONObject errorResponse = new JSONObject();
		errorResponse.put("status", "failure");
		errorResponse.put("reason", "Invalid input parameters");

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String paramName = entry.getKey();
			Object paramValue = entry.getValue();

			if (paramValue == null
					|| (paramValue instanceof String && ((String) paramValue).isEmpty())
					|| (paramValue instanceof Long && (Long) paramValue == 0)) {
				errorResponse.put("missingParameter", paramName);
				return errorResponse;
			}
		}
		return null;
	}
}
