/*
 * Holds one parsed condition as an immutable triple of variable, operator and compare value. The
 * factory methods fix the value's type per operator: null for IS_TRUE, the given object for EQUALS
 * and NOT_EQUALS, and a list of strings for IN and NOT_IN, which ConditionEvaluator casts back to
 * a List when it evaluates.
 */
package com.zoho.cortex.condition;

import java.util.List;

/**
 * Represents a parsed condition expression.
 * 
 * Examples:
 * - rating_received -> variable="rating_received", operator=IS_TRUE
 * - sentiment == "negative" -> variable="sentiment", operator=EQUALS, value="negative"
 * - category_type in ["urgent", "high"] -> variable="category_type", operator=IN, value=["urgent", "high"]
 */
public class ConditionExpression {
    private final String variable;
    private final Operator operator;
    private final Object compareValue;
    
    /**
     * Callers of this constructor must pair IN and NOT_IN with a List, since the evaluator casts
     * the compare value to one for those operators.
     */
    public ConditionExpression(String variable, Operator operator, Object compareValue) {
        this.variable = variable;
        this.operator = operator;
        this.compareValue = compareValue;
    }
    
    public static ConditionExpression isTrue(String variable) {
        return new ConditionExpression(variable, Operator.IS_TRUE, null);
    }
    
    public static ConditionExpression equals(String variable, Object value) {
        return new ConditionExpression(variable, Operator.EQUALS, value);
    }
    
    public static ConditionExpression notEquals(String variable, Object value) {
        return new ConditionExpression(variable, Operator.NOT_EQUALS, value);
    }
    
    public static ConditionExpression in(String variable, List<String> values) {
        return new ConditionExpression(variable, Operator.IN, values);
    }
    
    public static ConditionExpression notIn(String variable, List<String> values) {
        return new ConditionExpression(variable, Operator.NOT_IN, values);
    }
    
    public String getVariable() { return variable; }
    public Operator getOperator() { return operator; }
    public Object getCompareValue() { return compareValue; }
}
