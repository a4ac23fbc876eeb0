package com.zoho.cortex.validator;

import com.zoho.cortex.tool.util.ToolStatus;

import java.util.List;
import java.util.Map;

/**
 * Validator for TaskYML files
 */
public class TaskYMLValidator extends YMLValidator {
	
	public TaskYMLValidator() {
		this.moduleType = "task";
		this.addMandatoryField(List.of("id", "name", "description", "status"));
	}

	@Override
	public void customValidation(Map<String, Object> dataMap) {
		// Validate description doesn't contain restricted characters if present
		if (dataMap.containsKey("description")) {
			String description = (String) dataMap.get("description");
			// Allowed characters are letters, digits, space, CR, LF and the listed punctuation.
			// Anything else, such as a tab or an accented letter, fails. An empty description also
			// fails, because the class must match at least one character.
			if (description != null && !description.matches("^[A-Za-z0-9 '\".,(){}_*:&>|/=?#\\[\\]%<>;!+\\n\\r-]+$")) {
				String invalidChars = getInvalidCharactersFromDescription(description);
				addError("Description contains restricted special characters: " + invalidChars);
			}
		}
		
		// Validate status
		String status = (String) dataMap.get("status");
		if (!ToolStatus.isValidStatus(status)) {
			// The listed values are the ToolStatus texts that isValidStatus accepts.
			addError("Invalid status: " + status + ". Must be one of: draft, enabled, disabled");
		}
	}
}
