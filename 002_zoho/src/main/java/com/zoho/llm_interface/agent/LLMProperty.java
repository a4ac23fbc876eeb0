/*
 * Describes one parameter an LLM tool accepts (its JSON key, Java type, description, add and
 * update required flags, allowed values or regex, array flag and dependencies) and turns a map of
 * such descriptions into a JSON Schema-style parameter block. Setters fill in an instance after
 * construction. processProperties then reads every entry, recursing by reflection into any data
 * type that is itself an LLMProperty subclass with a static PROPERTIES map. It writes properties,
 * required and, unless isPlatformAI, dependencies into the caller's map.
 */
package com.zoho.llm_interface.agent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LLMProperty<T extends LLMProperty<T>> {
	/**
	 * JSON key under which this property appears in the schema and is looked up in incoming
	 * parameter objects by Tool.
	 */
	private String methodNameIdentifier;
	/**
	 * Enums become string enums, LLMProperty subclasses become nested objects, and other classes
	 * map by simple name.
	 */
	private Class<?> dataType;
	private String methodName;
	private String allowedValuesRegex;
	private String description;
	private boolean isRequiredForAdd;
	private boolean isRequiredForUpdate;
	/**
	 * Names that must be present whenever this property is; emitted under dependencies and checked
	 * by Tool.checkMissingDependencies.
	 */
	private List<String> dependencies;
	/**
	 * Null until the first addConditionalDependency call creates it.
	 */
	private Map<String, DependencyCondition> conditionalDependencies;
	private List<String> allowedValues;
	private boolean isArray;

	public LLMProperty(String methodNameIdentifier, Class<?> dataType, String methodName, String description) {
		this.methodNameIdentifier = methodNameIdentifier;
		this.dataType = dataType;
		this.methodName = methodName;
		this.description = description;
	}

	public void setRequiredForAdd(boolean requiredForAdd) {
		isRequiredForAdd = requiredForAdd;
	}

	public void setRequiredForUpdate(boolean requiredForUpdate) {
		isRequiredForUpdate = requiredForUpdate;
	}

	public void setAllowedValuesRegex(String allowedValuesRegex) {
		this.allowedValuesRegex = allowedValuesRegex;
	}

	public void setAllowedValues(String... allowedValues) {
		// A null argument keeps any earlier list. An empty call stores an empty mutable list,
		// which emits no enum. Otherwise List.of makes an immutable list that rejects null
		// elements.
		if (allowedValues == null) {
			return;
		}
		if (allowedValues.length == 0) {
			this.allowedValues = new ArrayList<>();
		} else {
			this.allowedValues = List.of(allowedValues);
		}
	}

	public void setIsArray(boolean isArray) {
		this.isArray = isArray;
	}

	public String getDescription() {
		return description;
	}

	public Class<?> getDataType() {
		return dataType;
	}

	public boolean isRequiredForAdd() {
		return isRequiredForAdd;
	}

	public boolean isRequiredForUpdate() {
		return isRequiredForUpdate;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getMethodNameIdentifier() {
		return methodNameIdentifier;
	}

	public String getAllowedValuesRegex() {
		return allowedValuesRegex;
	}

	public boolean isArray() {
		return isArray;
	}

	/**
	 * Set the dependencies of this property
	 */
	public void setDependencies(String... dependencies) {
		if (dependencies == null) {
			return;
		}
		if (dependencies.length == 0) {
			this.dependencies = new ArrayList<>();
		} else {
			this.dependencies = List.of(dependencies);
		}
	}

	public List<String> getDependencies() {
		return dependencies;
	}

	/**
	 * Add a conditional dependency to this property
	 * 
	 * @param dependency The dependent property name
	 * @param condition  The condition that determines if the dependency should be
	 *                   enforced
	 */
	public void addConditionalDependency(String dependency, DependencyCondition condition) {
		// Adding the same name again replaces its earlier condition.
		if (conditionalDependencies == null) {
			conditionalDependencies = new HashMap<>();
		}
		conditionalDependencies.put(dependency, condition);
	}

	public Map<String, DependencyCondition> getConditionalDependencies() {
		return conditionalDependencies;
	}

	/**
	 * Fills paramDetails for one level of properties. context is compared to "add" or "update" to
	 * pick required entries, and isPlatformAI drops every dependencies block, nested ones
	 * included. The suppression covers the cast of the reflected PROPERTIES field.
	 */
	@SuppressWarnings("unchecked")
	public static void processProperties(HashMap<String, ? extends LLMProperty<?>> propertiesMap,
			Map<String, Object> paramDetails, String context, boolean isPlatformAI) {
		JSONObject properties = new JSONObject();
		JSONObject dependencies = new JSONObject();
		List<String> requiredObjectParams = new ArrayList<>();

		// The schema is keyed by each property's methodNameIdentifier, not the map key, so two
		// entries sharing an identifier overwrite each other.
		for (String propertyKey : propertiesMap.keySet()) {
			LLMProperty<?> property = propertiesMap.get(propertyKey);
			String name = property.getMethodNameIdentifier();
			String description = property.getDescription();
			// The type comes from the simple class name, so nested property types and any unlisted
			// class map to "object"; an enum is a "string" with an enum list.
			String type = property.getDataType().isEnum() ? "string" : mapJavaTypeToJSONType(property.getDataType().getSimpleName());
			String allowedValuesRegex = property.getAllowedValuesRegex();

			JSONObject propertySchema = new JSONObject();
			propertySchema.put("type", property.isArray() ? "array" : type);
			propertySchema.put("description", description);
			// Value constraints of a plain array apply to its elements, so they go on the items schema.
			JSONObject valueSchema = property.isArray() && !LLMProperty.class.isAssignableFrom(property.getDataType())
					? new JSONObject()
					: propertySchema;

			// Handle enums
			if (property.getDataType().isEnum()) {
				Object[] enumConstants = property.getDataType().getEnumConstants();
				List<String> enumValues = Arrays.stream(enumConstants).map(Object::toString)
						.collect(Collectors.toList());
				valueSchema.put("enum", new JSONArray(enumValues));
			} else if (property.allowedValues != null && !property.allowedValues.isEmpty()) {
				// Explicit allowed values apply only to non-enum types; an enum's constants take
				// priority.
				valueSchema.put("enum", new JSONArray(property.allowedValues));
			}

			if (allowedValuesRegex != null) {
				valueSchema.put("pattern", allowedValuesRegex);
			}

			// Recursively process nested LLMProperty types
			if (LLMProperty.class.isAssignableFrom(property.getDataType())) {
				try {
					// The nested class must declare a static field named PROPERTIES holding its
					// HashMap; get(null) reads it as static, and any reflection failure is
					// rethrown below as a RuntimeException.
					Field nestedPropertiesField = property.getDataType().getDeclaredField("PROPERTIES");
					nestedPropertiesField.setAccessible(true);
					HashMap<String, ? extends LLMProperty<?>> nestedProperties = (HashMap<String, ? extends LLMProperty<?>>) nestedPropertiesField
							.get(null);

					Map<String, Object> nestedParamDetails = new HashMap<>();
					processProperties(nestedProperties, nestedParamDetails, context, isPlatformAI);

					if (property.isArray()) {
						// For an array of nested objects, the whole nested block with the mapped
						// type added becomes the items schema.
						nestedParamDetails.put("type", type);
						propertySchema.put("items", nestedParamDetails);
					} else {
						// For a single nested object, its properties, required and dependencies
						// are lifted onto this property's schema.
						propertySchema.put("properties", nestedParamDetails.get("properties"));
						if (nestedParamDetails.containsKey("required")) {
							propertySchema.put("required", nestedParamDetails.get("required"));
						}
						if (nestedParamDetails.containsKey("dependencies") && !isPlatformAI) {
							propertySchema.put("dependencies", nestedParamDetails.get("dependencies"));
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(
							"Error processing nested LLMProperty: " + property.getDataType().getSimpleName(), e);
				}
			} else if (property.isArray()) {
				// put returns the same object, so items holds any enum or pattern plus the element
				// type. Example: a String array allowing red and blue gives type array with items
				// {enum:[red,blue], type:string}.
				propertySchema.put("items", valueSchema.put("type", type));
			}

			// Process simple dependencies
			List<String> deps = property.getDependencies();
			if (deps != null && !deps.isEmpty()) {
				for (String dependentOn : deps) {
					// The array is created on first use, so a property without dependencies adds
					// no key.
					if (!dependencies.has(name)) {
						dependencies.put(name, new JSONArray());
					}
					dependencies.getJSONArray(name).put(dependentOn);
				}
			}

			// Process conditional dependencies
			Map<String, DependencyCondition> conditionalDeps = property.getConditionalDependencies();
			if (conditionalDeps != null && !conditionalDeps.isEmpty()) {
				// Only the names are written; the conditions are never evaluated here, so they
				// look like plain dependencies in the schema.
				for (String dependentOn : conditionalDeps.keySet()) {
					if (!dependencies.has(name)) {
						dependencies.put(name, new JSONArray());
					}
					dependencies.getJSONArray(name).put(dependentOn);
				}
			}

			properties.put(name, propertySchema);

			// Apply required logic
			if (property.isRequiredForAdd() && property.isRequiredForUpdate()) {
				// When required for both add and update, always add to required list
				requiredObjectParams.add(name);
			} else if (context != null) {
				// When the requirement depends on the context
				if (property.isRequiredForAdd() && context.equals("add")) {
					// Example: a property required for add only is listed when context is "add"
					// and left out for "update". A null context lists only properties required for
					// both.
					requiredObjectParams.add(name);
				} else if (property.isRequiredForUpdate() && context.equals("update")) {
					requiredObjectParams.add(name);
				}
			}
		}

		// properties is always written, even empty, while required and dependencies appear only
		// when non-empty.
		if (!dependencies.isEmpty() && !isPlatformAI) {
			paramDetails.put("dependencies", dependencies);
		}
		paramDetails.put("properties", properties);
		if (!requiredObjectParams.isEmpty()) {
			paramDetails.put("required", requiredObjectParams);
		}
	}

	/**
	 * Matching on the simple name covers primitives and their wrappers alike; anything unlisted,
	 * such as Character or List, becomes object.
	 */
	private static String mapJavaTypeToJSONType(String javaType) {
		switch (javaType) {
		case "String":
			return "string";
		case "int":
		case "Integer":
		case "long":
		case "Long":
		case "short":
		case "Short":
		case "byte":
		case "Byte":
			return "integer";
		case "double":
		case "Double":
		case "float":
		case "Float":
			return "number";
		case "boolean":
		case "Boolean":
			return "boolean";
		default:
			return "object";
		}
	}
}
