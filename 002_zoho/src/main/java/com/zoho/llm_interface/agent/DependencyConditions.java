package com.zoho.llm_interface.agent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Utility class providing common dependency conditions
 */
public class DependencyConditions {

	/**
	 * Condition that is true when the parent value equals the expected value
	 */
	public static DependencyCondition whenEquals(Object expectedValue) {
		// Objects.equals lets a null parent value match a null expected value without throwing.
		return value -> Objects.equals(value, expectedValue);
	}

	/**
	 * Condition that is true when the parent value is not equal to the expected
	 * value
	 */
	public static DependencyCondition whenNotEquals(Object unwantedValue) {
		return value -> !Objects.equals(value, unwantedValue);
	}

	/**
	 * Condition that is true when the parent's boolean value is true
	 */
	public static final DependencyCondition WHEN_TRUE = value -> value instanceof Boolean && (Boolean) value;

	/**
	 * Condition that is true when the parent's boolean value is false
	 */
	public static final DependencyCondition WHEN_FALSE = value -> value instanceof Boolean && !(Boolean) value;

	/**
	 * Condition that is true when the parent value is in the set of allowed values
	 */
	public static DependencyCondition whenIn(Object... allowedValues) {
		// Values are copied into a set once per condition; duplicates collapse, and a null element
		// is allowed, so null can be matched.
		Set<Object> valueSet = new HashSet<>(Arrays.asList(allowedValues));
		// Matching uses equals, so an Integer 1 parent does not match a Long 1 listed here.
		return value -> valueSet.contains(value);
	}

	/**
	 * Condition that is true when the parent value is not in the set of excluded
	 * values
	 */
	public static DependencyCondition whenNotIn(Object... excludedValues) {
		Set<Object> valueSet = new HashSet<>(Arrays.asList(excludedValues));
		// A null parent value counts as required unless null itself is among the excluded values.
		return value -> !valueSet.contains(value);
	}

	private DependencyConditions() {
		// Utility class - prevent instantiation
		throw new UnsupportedOperationException("Utility class cannot be instantiated");
	}
}
