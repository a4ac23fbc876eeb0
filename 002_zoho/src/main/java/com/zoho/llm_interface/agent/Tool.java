/*
 * Abstract base for a tool exposed to an LLM, carrying a name, description, parameter list and
 * render flag while subclasses supply execute over JSON parameters. The protected helpers check a
 * parameter object against LLMProperty definitions, or a plain map of values. Each returns a
 * failure object with status and reason, or null when the input passes, so callers test for null
 * before continuing.
 */
package com.zoho.llm_interface.agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Tool {
	private final String name;
	private final String description;
	/**
	 * Starts empty; the three-argument constructor and setParameters replace it with the caller's
	 * list as given.
	 */
	List<com.zoho.llm_interface.agent.ToolParameter> parameters = new ArrayList<>();
	private boolean isRenderTool = false;

	public boolean isRenderTool() {
		return isRenderTool;
	}

	public void setRenderTool(boolean renderTool) {
		isRenderTool = renderTool;
	}

	public Tool(String name, String description, List<com.zoho.llm_interface.agent.ToolParameter> parameters) {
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

	public List<com.zoho.llm_interface.agent.ToolParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<com.zoho.llm_interface.agent.ToolParameter> parameters) {
		this.parameters = parameters;
	}

	public abstract JSONObject execute(JSONObject params) throws Exception;

	/**
	 * Presence is checked by methodNameIdentifier, and every missing property is collected before
	 * returning. Example: on update, a property required only for add is never reported.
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
			errorResponse.put("reason", "These properties are required for " + (isAdd ? "adding" : "updating")
					+ " this component and are missing.");
			errorResponse.put("status", "failure");
			return errorResponse;
		}
		return null; // Return null if no missing required properties
	}

	/**
	 * Keys supplied in propertyObject are looked up by map key, so map keys must equal the JSON
	 * keys. Every dependency must also be a key in properties, since its description is read from
	 * there. Conditional dependencies are not consulted.
	 */
	protected JSONObject checkMissingDependencies(JSONObject propertyObject,
			HashMap<String, LLMProperty<?>> properties) {
		JSONObject missingDependencies = new JSONObject();
		Set<String> keys = propertyObject.keySet();

		for (String key : keys) {
			LLMProperty<?> property = properties.get(key);
			if (property != null && property.getDependencies() != null && !property.getDependencies().isEmpty()) {
				for (String dependency : property.getDependencies()) {
					if (!propertyObject.has(dependency)) {
						String description = properties.get(dependency).getDescription();
						missingDependencies.put(dependency, description);
					}
				}
			}
		}

		if (!missingDependencies.isEmpty()) {
			JSONObject errorResponse = new JSONObject();
			errorResponse.put("missingDependencies", missingDependencies);
			errorResponse.put("reason", "dependent properties are missing.");
			errorResponse.put("status", "failure");
			return errorResponse;
		}
		return null; // Return null if all dependencies are satisfied
	}

	/**
	 * Only the first offending entry in the map's iteration order is reported. Null, an empty
	 * String or a Long zero count as missing; 0L fails while an Integer 0 passes.
	 */
	protected JSONObject validateRequiredParams(Map<String, Object> params) {
		JSONObject errorResponse = new JSONObject();
		errorResponse.put("status", "failure");
		errorResponse.put("reason", "Invalid input parameters");

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String paramName = entry.getKey();
			Object paramValue = entry.getValue();

			if (paramValue == null || (paramValue instanceof String && ((String) paramValue).isEmpty())
					|| (paramValue instanceof Long && ((Long) paramValue) == 0)) {
				errorResponse.put("missingParameter", paramName);
				return errorResponse;
			}
		}

		return null;
	}
}
