package com.zoho.cortex.validator;

import com.zoho.cortex.condition.ConditionExpression;
import com.zoho.cortex.condition.ConditionalTemplateProcessor;
import com.zoho.cortex.tool.util.ToolScope;
import com.zoho.cortex.tool.util.ToolStatus;
import com.zoho.cortex.tool.util.ToolType;
import com.zoho.cortex.transformer.JavaConstantResolver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validator for ToolYML files
 * Includes nested validation for versions and java_spec
 */
public class ToolYMLValidator extends YMLValidator {
	
	public ToolYMLValidator() {
		this.moduleType = "tool";
		this.addMandatoryField(List.of("id", "display_name", "type", "status", "versions"));
	}

	@Override
	public void customValidation(Map<String, Object> dataMap) {
		// Validate description doesn't contain restricted characters if present
		if (dataMap.containsKey("description")) {
			String description = (String) dataMap.get("description");
			if (description != null && !description.matches("^[A-Za-z0-9 '\".,(){}_*:&>|/=?#\\[\\]%<>;!+\\n\\r-]+$")) {
				String invalidChars = getInvalidCharactersFromDescription(description);
				addError("Description contains restricted special characters: " + invalidChars);
			}
		}
		
		// Validate tool type
		String type = (String) dataMap.get("type");
		if (!ToolType.isValidType(type)) {
			addError("Invalid tool type: " + type + ". Must be one of: java, system");
		}
		
		// Validate status
		String status = (String) dataMap.get("status");
		if (!ToolStatus.isValidStatus(status)) {
			addError("Invalid status: " + status + ". Must be one of: draft, enabled, disabled");
		}

		// Validate tool_scope if present
		if (dataMap.containsKey("tool_scope")) {
			String toolScope = (String) dataMap.get("tool_scope");
			if (!ToolScope.isValidScope(toolScope)) {
				addError("Invalid tool_scope: " + toolScope + ". Must be one of: server, client");
			}
		}
		
		// Validate versions and get declared parameter names
		if (dataMap.containsKey("versions") && dataMap.get("versions") instanceof Map) {
			Map<String, Object> versions = (Map<String, Object>) dataMap.get("versions");
			// Config with no versions configured is an error
			if (versions.isEmpty()) {
				addError("Versions cannot be empty");
			}
			for (String version : versions.keySet()) {
				// Validate version format (semantic versioning)
				if (!version.matches("^\\d+\\.\\d+\\.\\d+$")) {
					addError("Invalid version format: " + version + ". Must follow semantic versioning (x.y.z)");
				}
				
				// Validate version content based on type
				Map<String, Object> versionData = (Map<String, Object>) versions.get(version);
				if (versionData == null) {
					addError("Version " + version + " must not be empty");
					continue;
				}
				
				// Collect declared parameter names for signal validation
				Set<String> declaredParamNames = new HashSet<>();
				
				// For Java tools, validate java_spec if present
				if ("java".equals(type) && versionData.containsKey("java_spec")) {
					Map<String, Object> javaSpec = (Map<String, Object>) versionData.get("java_spec");
					declaredParamNames = validateJavaSpec(javaSpec);
				}
				
				// Validate signals if present (requires parameter names from java_spec)
				if (versionData.containsKey("signals")) {
					// A signals value that is neither a map nor null throws on this cast.
					validateSignalsConfig((Map<String, Object>) versionData.get("signals"), declaredParamNames);
				}
			}
		}
	}
	
	/**
	 * Validates Java tool specification
	 * @return Set of parameter names declared in the spec
	 */
	private Set<String> validateJavaSpec(Map<String, Object> javaSpec) {
		Set<String> paramNames = new HashSet<>();
		// Validate mandatory fields in java_spec
		if (!javaSpec.containsKey("class_name") || javaSpec.get("class_name") == null) {
			addError("Java specification missing mandatory field: class_name");
		}
		
		// Validate parameters if present
		if (javaSpec.containsKey("parameters") && javaSpec.get("parameters") instanceof List) {
			List<Map<String, Object>> parameters = (List<Map<String, Object>>) javaSpec.get("parameters");
			for (Map<String, Object> param : parameters) {
				validateParameter(param);
				Object name = param.get("name");
				// Only string names are collected. Missing or null names are reported by
				// validateParameter instead.
				if (name instanceof String) {
					paramNames.add((String) name);
				}
			}
		}
		return paramNames;
	}
	
	/**
	 * Validates parameter specification (name, type, description, required)
	 */
	private void validateParameter(Map<String, Object> param) {
		// Validate mandatory fields in parameter
		if (!param.containsKey("name") || param.get("name") == null) {
			addError("Parameter missing mandatory field: name");
		}
		
		if (!param.containsKey("type") || param.get("type") == null) {
			addError("Parameter missing mandatory field: type");
		}
		
		// Validate parameter type
		String paramType = (String) param.get("type");
		// The regex must match the whole value and is case-sensitive. "String" and "strings" both
		// fail.
		if (paramType != null && !paramType.matches("string|integer|boolean|object|array")) {
			addError("Invalid parameter type: " + paramType + ". Must be one of: string, integer, boolean, object, array");
		}
		
		// Validate description if present
		if (param.containsKey("description")) {
			String description = (String) param.get("description");
			if (description != null && !description.matches("^[A-Za-z0-9 '\".,(){}_*:&>|/=?#\\[\\]%<>;!+\\n\\r-]+$")) {
				String invalidChars = getInvalidCharactersFromDescription(description);
				addError("Parameter '" + param.get("name") + "' description contains restricted characters: " + invalidChars);
			}
		}
		
		// Validate required field if present
		if (param.containsKey("required")) {
			Object required = param.get("required");
			if (!(required instanceof Boolean)) {
				addError("Parameter 'required' field must be a boolean value");
			}
		}
		
		// Validate string-specific properties
		if ("string".equals(paramType)) {
			validateStringProperties(param);
		}
		
		// Validate integer-specific properties
		if ("integer".equals(paramType)) {
			validateNumericProperties(param);
		}
		
		// Validate array-specific properties
		if ("array".equals(paramType)) {
			validateArrayProperties(param);
		}
		
		// Validate object-specific properties
		if ("object".equals(paramType)) {
			validateObjectProperties(param);
		}
		
		// Validate enum property
		if (param.containsKey("enum")) {
			validateEnumProperty(param, paramType);
		}
	}
	
	/**
	 * Validates string-specific properties
	 */
	private void validateStringProperties(Map<String, Object> param) {
		// Validate minLength if present
		if (param.containsKey("minLength")) {
			Object minLength = param.get("minLength");
			// Only Integer values pass. 5.0 fails, and so does any value SnakeYAML loads as Long
			// or BigInteger. minLength and maxLength are not compared with each other.
			if (!(minLength instanceof Integer) || ((Integer) minLength) < 0) {
				addError("Parameter 'minLength' must be a non-negative integer");
			}
		}
		
		// Validate maxLength if present
		if (param.containsKey("maxLength")) {
			Object maxLength = param.get("maxLength");
			if (!(maxLength instanceof Integer) || ((Integer) maxLength) < 0) {
				addError("Parameter 'maxLength' must be a non-negative integer");
			}
		}
		
		// Validate pattern if present
		if (param.containsKey("pattern")) {
			Object pattern = param.get("pattern");
			if (!(pattern instanceof String)) {
				addError("Parameter 'pattern' must be a string (inline regex or ${java:ClassName.FIELD_NAME} reference to a String constant)");
			} else {
				String patternStr = (String) pattern;
				// Only emptiness is checked. The string is not compiled here, so a ${java:...}
				// reference passes unchanged.
				if (patternStr.isEmpty()) {
					addError("Parameter 'pattern' must not be empty");
				}
			}
		}
		
		// Validate format if present
		if (param.containsKey("format")) {
			Object format = param.get("format");
			if (!(format instanceof String)) {
				addError("Parameter 'format' must be a string");
			} else {
				String formatStr = (String) format;
				// Full-match and case-sensitive, so "Email" fails.
				if (!formatStr.matches("date|date-time|email|uri|uuid|hostname|ipv4|ipv6")) {
					addError("Invalid format: " + formatStr + ". Must be one of: date, date-time, email, uri, uuid, hostname, ipv4, ipv6");
				}
			}
		}
	}
	
	/**
	 * Validates the enum property of a parameter.
	 * Supports both inline enum values and ${java:...} references to static constants.
	 */
	private void validateEnumProperty(Map<String, Object> param, String paramType) {
		Object enumVal = param.get("enum");
		if (enumVal instanceof List) {
			List<?> enumList = (List<?>) enumVal;
			if (enumList.isEmpty()) {
				addError("Parameter 'enum' must not be an empty list");
				return;
			}
			// Validate inline values match declared type
			Class<?> expectedType = ("integer".equals(paramType)) ? Number.class : String.class;
			for (Object item : enumList) {
				if (!expectedType.isInstance(item)) {
					addError("Parameter 'enum' items must be " + ("integer".equals(paramType) ? "integers" : "strings"));
					// Stops at the first bad item, so each enum produces at most one type error.
					return;
				}
			}
		} else if (enumVal instanceof String) {
			// A plain string such as "a,b" is rejected. Only a Java constant reference is
			// accepted.
			if (!JavaConstantResolver.isJavaConstantRef((String) enumVal)) {
				addError("Parameter 'enum' string value must be a ${java:ClassName.FIELD_NAME} reference");
			}
		} else {
			addError("Parameter 'enum' must be a list or a ${java:ClassName.FIELD_NAME} reference");
		}
	}
	
	/**
	 * Validates numeric (integer) properties
	 */
	private void validateNumericProperties(Map<String, Object> param) {
		// Validate minimum if present
		if (param.containsKey("minimum")) {
			Object minimum = param.get("minimum");
			// Any Number passes, including decimals. minimum and maximum are not compared with
			// each other.
			if (!(minimum instanceof Number)) {
				addError("Parameter 'minimum' must be a number");
			}
		}
		
		// Validate maximum if present
		if (param.containsKey("maximum")) {
			Object maximum = param.get("maximum");
			if (!(maximum instanceof Number)) {
				addError("Parameter 'maximum' must be a number");
			}
		}
		
		// Validate multipleOf if present
		if (param.containsKey("multipleOf")) {
			Object multipleOf = param.get("multipleOf");
			// Compared as a double, so 0.5 passes while 0 and -2 fail.
			if (!(multipleOf instanceof Number) || ((Number) multipleOf).doubleValue() <= 0) {
				addError("Parameter 'multipleOf' must be a positive number");
			}
		}
	}
	
	/**
	 * Validates array-specific properties
	 */
	private void validateArrayProperties(Map<String, Object> param) {
		// Validate minItems if present
		if (param.containsKey("minItems")) {
			Object minItems = param.get("minItems");
			if (!(minItems instanceof Integer) || ((Integer) minItems) < 0) {
				addError("Parameter 'minItems' must be a non-negative integer");
			}
		}
		
		// Validate maxItems if present
		if (param.containsKey("maxItems")) {
			Object maxItems = param.get("maxItems");
			if (!(maxItems instanceof Integer) || ((Integer) maxItems) < 0) {
				addError("Parameter 'maxItems' must be a non-negative integer");
			}
		}

		// Validate uniqueItems if present
		if (param.containsKey("uniqueItems")) {
			Object uniqueItems = param.get("uniqueItems");
			if (!(uniqueItems instanceof Boolean)) {
				addError("Parameter 'uniqueItems' must be a boolean value");
			}
		}
			
		// Validate items if present
		if (param.containsKey("items")) {
			Object items = param.get("items");
			if (!(items instanceof Map)) {
				addError("Parameter 'items' must be an object specifying array item validation");
			} else {
				Map<String, Object> itemsMap = (Map<String, Object>) items;
				// Only the top-level item type is checked. Nested items are not examined.
				if (itemsMap.containsKey("type")) {
					String itemType = (String) itemsMap.get("type");
					if (itemType == null || !itemType.matches("string|integer|boolean|object|array")) {
						addError("Invalid array item type: " + itemType + ". Must be one of: string, integer, boolean, object, array");
					}
				}
			}
		}	
	}
	
	/**
	 * Validates object-specific properties
	 */
	private void validateObjectProperties(Map<String, Object> param) {
		// Validate objectSchema if present
		if (param.containsKey("objectSchema")) {
			Object filePath = param.get("objectSchema");
			if (!(filePath instanceof String)) {
				addError("Parameter 'objectSchema' must be a string");
			}
		}
		// Validate additionalProperties if present
		if (param.containsKey("additionalProperties")) {
			Object additionalProps = param.get("additionalProperties");
			if (!(additionalProps instanceof Boolean)) {
				addError("Parameter 'additionalProperties' must be a boolean value");
			}
		}
	}
	
	/**
	 * Validates signals config: extracts parameter references from signal templates
	 * and validates them against declared parameters in java_spec.
	 */
	private void validateSignalsConfig(Map<String, Object> signalsConfig, Set<String> declaredParamNames) {
		// A null signals value adds no error.
		if (signalsConfig == null) return;

		// Validate status signals
		if (signalsConfig.containsKey("status")) {
			Object statusObj = signalsConfig.get("status");
			if (statusObj instanceof Map) {
				Map<String, Object> statusMap = (Map<String, Object>) statusObj;
				validateStatusPhases(statusMap, declaredParamNames);
			} else {
				addError("Signals 'status' must be an object with before/during/after phases");
			}
		}
	}
	
	/**
	 * Group 1 captures everything between "{param." and the first "}". For example,
	 * "{param.roleId}" gives "roleId" and "{param.a.b}" gives "a.b". The captured text must equal
	 * a declared name exactly.
	 */
	private static final Pattern PARAM_PLACEHOLDER_PATTERN = Pattern.compile("\\{param\\.([^}]+)\\}");
	private static final String PARAM_PREFIX = "param.";
	
	/**
	 * Validates signal status phases and their parameter references.
	 * Extracts {param.xxx} placeholders from signal templates and validates
	 * that all referenced parameters are declared in java_spec.parameters.
	 */
	private void validateStatusPhases(Map<String, Object> statusMap, Set<String> declaredParamNames) {
		// An empty status map is reported once, and no phase checks follow.
		if (statusMap.isEmpty()) {
			addError("Signals 'status' must have at least one phase (before, during, after)");
			return;
		}
		for (String key : statusMap.keySet()) {
			// An unrecognised phase key is reported, but its value is still checked below.
			if (!"before".equals(key) && !"during".equals(key) && !"after_success".equals(key) && !"after_failure".equals(key)) {
				addError("Invalid status phase: " + key + ". Must be one of: before, during, after_success, after_failure");
			}
			Object value = statusMap.get(key);
			// A whitespace-only value counts as empty. The continue skips the placeholder and
			// condition checks for that phase.
			if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
				addError("Status for phase '" + key + "' must be a non-empty string");
				continue;
			}

			String template = (String) value;
			// Extract {param.xxx} placeholders from the raw template
			Matcher matcher = PARAM_PLACEHOLDER_PATTERN.matcher(template);
			while (matcher.find()) {
				String paramRef = matcher.group(1); // e.g. "roleId" from {param.roleId}
				// Each occurrence is checked separately, so a placeholder repeated three times
				// yields three identical errors.
				if (!declaredParamNames.contains(paramRef)) {
					addError("Signal status for phase '" + key + "' references undeclared parameter: {param." + paramRef + "}. Declared parameters: " + declaredParamNames);
				}
			}
			// Also validate parameter references inside condition blocks
			List<ConditionExpression> conditions = ConditionalTemplateProcessor.extractConditions(template);
			for (ConditionExpression cond : conditions) {
				String variable = cond.getVariable();
				// Only variables prefixed "param." are checked against declared parameters; other
				// variables are ignored here.
				if (variable != null && variable.startsWith(PARAM_PREFIX)) {
					String paramRef = variable.substring(PARAM_PREFIX.length());
					if (!declaredParamNames.contains(paramRef)) {
						addError("Signal condition in phase '" + key + "' references undeclared parameter: " + variable + ". Declared parameters: " + declaredParamNames);
					}
				}
			}
		}
	}
}
