package com.zoho.llm_interface.agent;

/**
 * Functional interface for evaluating conditional dependencies
 */
@FunctionalInterface
public interface DependencyCondition {
	/**
	 * Check if the dependent property should be required based on the parent
	 * property's value
	 * 
	 * @param parentValue The value of the parent property that this property
	 *                    depends on
	 * @return true if this property should be required, false otherwise
	 */
	boolean isRequired(Object parentValue);
}
