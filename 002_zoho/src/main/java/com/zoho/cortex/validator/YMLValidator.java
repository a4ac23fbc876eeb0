package com.zoho.cortex.validator;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.Yaml;

/**
 * validate yml files
 *
 */
public abstract class YMLValidator {
	
    // Mandatory keys that should be present in structured yml files
    protected List<String> mandatoryFields = new ArrayList<>(); 
    // List of validation errors
    protected List<String> errors = new ArrayList<>();
    
    protected String moduleType; // e.g. "tool", "task"
    
    public List<String> getErrors() {
        return errors;
    }
    
    public String getModuleType() {
        return moduleType;
    }
    
    public List<String> getMandatoryFields() {
        return mandatoryFields;
    }
    
    public void setModuleType(String type) {
        this.moduleType = type;
    }
    
    public void addError(String error) {
        errors.add(error);
    }
    
    public void addMandatoryField(List<String> fields) {
        this.mandatoryFields.addAll(fields);
    }

    /**
     * Validates the file content by performing a series of validation checks.
     *
     * @param filePath The path to the file to be validated.
     * @return List of validation errors
     */
    public List<String> validate(String filePath) {
        // Steps run in order: parse, mandatory keys, then type-specific checks. The first
        // exception stops the remaining steps and is recorded as one error.
        try {
            Map<String, Object> dataMap = getDataMap(filePath);
			validateMandatoryKeys(dataMap);
            customValidation(dataMap);
        } catch (Exception e) {
            addError("Validation failed: " + e.getMessage());
        }
        // Errors are never cleared. The returned list is the instance's own list, so a second
        // validate() call on the same instance adds to the first run's errors.
        return getErrors();
    }  

    public Map<String, Object> getDataMap(String filePath) throws Exception {
        Path path = Paths.get(filePath);
        if (!Files.exists(path)) {
            addError("File does not exist: " + filePath);
        }
        String content = new String(Files.readAllBytes(path));
        if (content.trim().isEmpty()) {
            addError("File is empty: " + filePath);
        }
        Map<String, Object> data = new HashMap<>();
        
        Yaml yaml = new Yaml();
        Object ymlContent;
        // The file is read a second time for parsing. An empty file loads as null, so it gets both
        // "File is empty" and "Invalid YAML structure".
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            ymlContent = yaml.load(inputStream);
        }
        // A top-level list or scalar leaves the map empty, so every mandatory field is then
        // reported missing.
        if (ymlContent instanceof Map) {
            data = (Map<String, Object>) ymlContent;
        } else {
            addError("Invalid YAML structure");
        }
        return data;
    }

    public void validateMandatoryKeys(Map<String, Object> dataMap) {
        for (String field : mandatoryFields) {
            // A key present with a null value counts as missing.
            if (!dataMap.containsKey(field) || dataMap.get(field) == null) {
                addError("Missing mandatory field: " + field);
            }
        }
    }
  
    /**
     * Custom validation for structured files based on specific requirements.
     *
     * @param dataMap The parsed content of the YAML file.
     */
    public abstract void customValidation(Map<String, Object> dataMap);

    // Returns a space-separated list of unique invalid characters found in the description
    protected String getInvalidCharactersFromDescription(String description) {
    	// Uses the same character class as the description checks, applied to one code point at a
    	// time. An emoji's surrogate pair is therefore reported as one character. The
    	// LinkedHashSet keeps first-seen order and drops repeats, so "é x é" gives "é".
    	Pattern allowedPattern = Pattern.compile("^[A-Za-z0-9 '\".,(){}_*:&>|/=?#\\[\\]%<>;!+\\n\\r-]+$");
        Set<String> invalidChars = new LinkedHashSet<>();
        int i = 0;
        while (i < description.length()) {
            int cp = description.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (!allowedPattern.matcher(ch).matches()) {
                invalidChars.add(ch);
            }
            i += Character.charCount(cp);
        }
        return String.join(" ", invalidChars);
    }

}
