/*
 * Holds a when condition read from a configuration map and converts it to a ConditionExpression.
 * fromMap rejects unusable maps, then toExpression maps the operator name to a factory method,
 * falling back to an IS_TRUE test on the variable.
 */
package com.zoho.cortex.condition;

import java.util.List;
import java.util.Map;

/**
 * Data class for a when condition configuration.
 * Holds the variable, operator, and value fields.
 */
public class WhenConditionBean {
    private final String variable;
    private final String operator;
    private final Object value;
    
    public WhenConditionBean(String variable, String operator, Object value) {
        this.variable = variable;
        this.operator = operator;
        this.value = value;
    }
    
    public String getVariable() { return variable; }
    public String getOperator() { return operator; }
    public Object getValue() { return value; }
    
    /**
     * Converts this WhenConditionBean to a ConditionExpression.
     */
    public ConditionExpression toExpression() {
        // A missing or empty operator, like any name other than the four below, gives a plain
        // truth test; names are matched exactly, so Equals or " equals" fall back too.
        if (operator == null || operator.isEmpty()) {
            return ConditionExpression.isTrue(variable);
        }
        
        switch (operator) {
            case "equals":
                // The value is stringified, so 5 becomes "5" and null becomes "null".
                return ConditionExpression.equals(variable, String.valueOf(value));
            case "not_equals":
                return ConditionExpression.notEquals(variable, String.valueOf(value));
            case "in":
                // The value must be a List; ConditionEvaluator compares its elements with the
                // variable's string form.
                return ConditionExpression.in(variable, (List<String>) value);
            case "not_in":
                return ConditionExpression.notIn(variable, (List<String>) value);
            default:
                return ConditionExpression.isTrue(variable);
        }
    }
    
    /**
     * Parses a when condition from a Map with "variable", "operator" and "value" entries.
     */
    public static WhenConditionBean fromMap(Map<String, Object> whenMap) {
        if (whenMap == null || whenMap.isEmpty()) {
            return null;
        }
        
        String variable = (String) whenMap.get("variable");
        // A null or empty map, or a missing or blank variable, yields null; the variable is
        // trimmed, while operator and value are kept as given, and a non-String variable or
        // operator entry fails its cast with ClassCastException.
        if (variable == null || variable.trim().isEmpty()) {
            return null;
        }
        
        String operator = (String) whenMap.get("operator");
        Object value = whenMap.get("value");
        
        return new WhenConditionBean(variable.trim(), operator, value);
    }
}
