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

/**
 * Represents a property of an LLM (Large Language Model) which can be used
 * to define the structure and behavior of a property in a JSON schema.
 * This class can be extended to create specific property types.
 *
 * @param <T> The type of the subclass extending LLMProperty
 */
public class LLMProperty<T extends LLMProperty<T>> {

    /**
     * Used as the property's name in the emitted schema and in dependency lists, and as the key
     * that Tool validation checks.
     */
    private String methodNameIdentifier;
    private Class<?> dataType;
    private String methodName;
    private String allowedValuesRegex;
    private String description;
    private boolean isRequiredForAdd;
    private boolean isRequiredForUpdate;
    private List<String> dependencies;
    private List<String> allowedValues;
    private boolean isArray;

    /**
     * Constructs an LLMProperty with the specified parameters.
     *
     * @param methodNameIdentifier The identifier of the method associated with this property.
     * @param dataType The data type of the property (e.g., String.class, Integer.class).
     * @param methodName The name of the method that sets the property.
     * @param description A description of the property.
     */
    public LLMProperty(String methodNameIdentifier, Class<?> dataType, String methodName, String description) {
        this.methodNameIdentifier = methodNameIdentifier;
        this.dataType = dataType;
        this.methodName = methodName;
        this.description = description;
    }

    /**
     * Sets whether the property is required for adding.
     *
     * @param isRequiredForAdd True if the property is required for adding, false otherwise.
     */
    public void setRequiredForAdd(boolean isRequiredForAdd) {
        this.isRequiredForAdd = isRequiredForAdd;
    }

    /**
     * Sets whether the property is required for updating.
     *
     * @param isRequiredForUpdate True if the property is required for updating, false otherwise.
     */
    public void setRequiredForUpdate(boolean isRequiredForUpdate) {
        this.isRequiredForUpdate = isRequiredForUpdate;
    }

    /**
     * Sets the regular expression that defines the permissible values for this property.
     *
     * @param allowedValuesRegex The regular expression defining allowed values.
     */
    public void setAllowedValuesRegex(String allowedValuesRegex) {
        this.allowedValuesRegex = allowedValuesRegex;
    }

    /**
     * Sets the allowed values for this property.
     *
     * @param allowedValues The allowed values for this property.
     */
    public void setAllowedValues(String... allowedValues) {
        // Null keeps the previous value. An empty call sets an empty list, which processProperties
        // treats as no enum. List.of gives an immutable list and rejects null elements.
        if (allowedValues == null) {
            return;
        }
        if(allowedValues.length == 0) {
            this.allowedValues = new ArrayList<>();
        }
        else {
            this.allowedValues = List.of(allowedValues);
        }
    }
    /**
	* Here, the datatype can have a value such as List<String>, List<Integer> etc.
	* To distinguish between an array of a certain datatype and a datatype, the following method call can be used.
	* The data type for the above case would be String.class, Integer.class instead of a List<String>, List<Integer> etc.
	@param isArray  true if the property is of type array, false if not
	*/
    public void setIsArray(boolean isArray) {
        this.isArray = isArray;
    }
    
    /**
     * Returns the description of the property.
     *
     * @return The description of the property.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the data type of the property.
     *
     * @return The data type of the property.
     */
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * Returns whether the property is required for adding.
     *
     * @return True if the property is required for adding, false otherwise.
     */
    public boolean isRequiredForAdd() {
        return this.isRequiredForAdd;
    }

    /**
     * Returns whether the property is required for updating.
     *
     * @return True if the property is required for updating, false otherwise.
     */
    public boolean isRequiredForUpdate() {
        return this.isRequiredForUpdate;
    }
    
	/**
	 * Returns the name of the setter method.
	 *
	 * @return The name of the setter method.
	 */
    public String getMethodName() {
        return this.methodName;
    }
    
	/**
	 * Returns the name of the method's identifier.
	 *
	 * @return The name of the method's identifier.
	 */
    public String getMethodNameIdentifier() {
        return this.methodNameIdentifier;
    }
    
    /**
     * Returns the regular expression that defines the permissible values of the property.
     *
     * @return The regular expression defining allowed values.
     */
    public String getAllowedValuesRegex() {
        return this.allowedValuesRegex;
    }

     /**
     * This method is used to check if the data type is an array or not.
     *
     * @return True if the property is of type array, false otherwise.
     */

    public boolean isArray() {
        return isArray;
    }

    /**
     * Sets the dependencies for this property.
     *
     * @param dependencies The names of the properties this property depends on.
     */
    public void setDependencies(String... dependencies) {
        // Same rules as setAllowedValues: null keeps the previous value, empty clears it, and
        // List.of rejects null entries.
        if(dependencies == null) {
            return;
        }
        if(dependencies.length == 0) {
            this.dependencies = new ArrayList<String>();
        }
        else {
            this.dependencies = List.of(dependencies);
        }
    }

    /**
     * Returns the dependencies of this property.
     *
     * @return The list of dependencies.
     */
    public List<String> getDependencies() {
        return dependencies;
    }

    /**
     * Function to process the HashMap and
     * Create a JSON Object with the details.
     *
     * @param propertiesMap - The HashMap corresponding to each of the classes.
     * @param paramDetails - The Map that will be populated with the JSON Details.
	 * @param isPlatformAI identifies whether AI Agent passed is for platform or not
     */
    public static void processProperties(
            HashMap<String, ? extends LLMProperty<?>> propertiesMap,
            Map<String, Object> paramDetails,
			boolean isPlatformAI) {

        JSONObject properties = new JSONObject();
        JSONObject dependencies = new JSONObject();
        List<String> requiredObjectParams = new ArrayList<>();

        // The map key is not used in the output, which is keyed by methodNameIdentifier. Two
        // entries with the same identifier overwrite each other, and the output order follows
        // HashMap iteration.
        for (String propertyKey : propertiesMap.keySet()) {
            LLMProperty<?> property = propertiesMap.get(propertyKey);
            String name = property.getMethodNameIdentifier();
			String description = property.getDescription();
            // The type comes from the simple class name, and any name not listed maps to "object".
            // An enum data type is instead emitted as "string" plus an enum list.
            String type = property.getDataType().isEnum() ? "string" : mapJavaTypeToJSONType(property.getDataType().getSimpleName());
            String allowedValuesRegex = property.getAllowedValuesRegex();

            // Create a JSONObject for the current property
            JSONObject propertySchema = new JSONObject();
            propertySchema.put("type", property.isArray() ? "array" : type);
            propertySchema.put("description", description);
            // Value constraints of a plain array apply to its elements, so they go on the items schema.
            JSONObject valueSchema = property.isArray() && !LLMProperty.class.isAssignableFrom(property.getDataType())
                    ? new JSONObject()
                    : propertySchema;

            // Add enum values if the property data type is an enum
            if (property.getDataType().isEnum()) {
                Object[] enumConstants = property.getDataType().getEnumConstants();
                List<String> enumValues = Arrays.stream(enumConstants)
                        .map(Object::toString)
                        .collect(Collectors.toList());
                valueSchema.put("enum", new JSONArray(enumValues));
            }
            // Handling Allowed Values
            else if(property.allowedValues != null && !property.allowedValues.isEmpty()) {
                valueSchema.put("enum", new JSONArray(property.allowedValues));
            }

            if(allowedValuesRegex != null) {
                valueSchema.put("pattern",allowedValuesRegex);
            }

            // Check if the property data type is a subclass of LLMProperty
            if (LLMProperty.class.isAssignableFrom(property.getDataType())) {
                try {
                    Field nestedPropertiesField = property.getDataType().getDeclaredField("PROPERTIES");
                    nestedPropertiesField.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    HashMap<String, ? extends LLMProperty<?>> nestedProperties = (HashMap<String, ? extends LLMProperty<?>>) nestedPropertiesField.get(null);

                    // Recursively process nested properties, can be stored in "items" (if the datatype is of a class which is an array)
                    Map<String, Object> nestedParamDetails = new HashMap<>();
                    processProperties(nestedProperties, nestedParamDetails,isPlatformAI);
                    
                    // Add the nested properties to the current property schema
                    if(property.isArray()) {
                        // The array's "items" gets the element type together with the nested
                        // properties, required list and any dependencies.
                        nestedParamDetails.put("type",type);
                        propertySchema.put("items", nestedParamDetails);
                    }
                    else {
                    // For a single object, the nested properties and required list are copied
                    // inline. Nested dependencies are copied only for non-platform AI.
                    propertySchema.put("properties", nestedParamDetails.get("properties"));
                    propertySchema.put("required", nestedParamDetails.get("required"));
                    // If on non-platform AI, add dependencies in the params themselves
                    // else defaultly do not add them using this.
                    if(nestedParamDetails.containsKey("dependencies") && !isPlatformAI) {
                        propertySchema.put("dependencies", nestedParamDetails.get("dependencies"));
                    }
                    }

                } catch (Exception e) {
                    throw new RuntimeException("Error processing nested LLMProperty: " + property.getDataType().getSimpleName(), e);
                }
			} else if (property.isArray()) {
            	// Plain arrays of scalars: String.class with isArray gives
            	// {"type":"array","items":{"type":"string"}}.
            	propertySchema.put("items", valueSchema.put("type",type));
			}

            // Dependencies are collected under this property's identifier. For example, "end"
            // depending on "start" gives {"end":["start"]}.
            List<String> deps  = property.getDependencies();
            if(deps != null && !deps.isEmpty()) {  
                for(String dependentOn: deps) {
                    if(!dependencies.has(name)) {
                        dependencies.put(name, new JSONArray());
                    }
                    dependencies.getJSONArray(name).put(dependentOn);
                }
            }

            // Add the current property schema to the properties JSONObject
            properties.put(name,propertySchema);

            // Only properties required for both add and update appear in "required". Add-only or
            // update-only requirements are checked at call time by
            // Tool.validateRequiredProperties.
            if(property.isRequiredForAdd() && property.isRequiredForUpdate())
                requiredObjectParams.add(name);
        }

        // If on non-platform AI, add dependencies in the params themselves
        // else defaultly do not add them using this.
        if(!dependencies.isEmpty() && !isPlatformAI) {
            paramDetails.put("dependencies", dependencies);
        }

        // Add the properties to the paramDetails map
        paramDetails.put("properties", properties);
        // "required" is always present, as an empty list when nothing qualifies.
        paramDetails.put("required", requiredObjectParams);
    }

    /**
     * Function to map the data type of the objects to the JSON equivalent ones.
     *
     * @param javaType - The type of the object to be converted to JSON equivalent.
     */
    private static String mapJavaTypeToJSONType(String javaType) {
        // Matching is by simple name only, so a class from any package named "String" also maps to
        // "string".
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
