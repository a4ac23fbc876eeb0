package com.zoho.cortex.condition;

/**
 * Operators for condition evaluation.
 */
public enum Operator {
    IS_TRUE,     // var alone - checks if value is boolean true/"true"
    EQUALS,      // var == "value" - exact string match
    NOT_EQUALS,  // var != "value" - exact string mismatch
    /**
     * List operators compare the variable's string form against strings.
     */
    IN,          // var in ["a", "b"] - value is in list
    NOT_IN       // var not_in ["a", "b"] - value is not in list
}
