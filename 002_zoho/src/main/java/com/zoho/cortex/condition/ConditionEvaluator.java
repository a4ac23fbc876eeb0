/*
 * Turns a one-line condition string into a ConditionExpression by trying four regular expressions
 * in turn, then evaluates that expression by looking its variable up in a flat map and comparing
 * string forms. Text that matches none of the patterns becomes an IS_TRUE test whose variable is
 * the whole trimmed text.
 */
package com.zoho.cortex.condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates condition expressions against runtime variables.
 * Supports: boolean (is_true), equality (==, !=), and list (in, not_in).
 */
public class ConditionEvaluator {
    
    /**
     * Equality needs the right side quoted with ' or ": sentiment == "negative" gives variable
     * sentiment and value negative, while count == 5 matches nothing and becomes an IS_TRUE test
     * on the variable "count == 5".
     */
    private static final Pattern EQUALS_PATTERN = Pattern.compile(
        "^\\s*(.+?)\\s*==\\s*[\"'](.*?)[\"']\\s*$"
    );
    private static final Pattern NOT_EQUALS_PATTERN = Pattern.compile(
        "^\\s*(.+?)\\s*!=\\s*[\"'](.*?)[\"']\\s*$"
    );
    /**
     * The list body after in must be non-empty and is split by parseList; in must follow
     * whitespace, which keeps not_in from matching here.
     */
    private static final Pattern IN_PATTERN = Pattern.compile(
        "^\\s*(.+?)\\s+in\\s*\\[(.+?)]\\s*$"
    );
    private static final Pattern NOT_IN_PATTERN = Pattern.compile(
        "^\\s*(.+?)\\s+not_in\\s*\\[(.+?)]\\s*$"
    );
    
    /**
     * Parses a condition expression string into a ConditionExpression.
     */
    public static ConditionExpression parse(String expression) {
        // Null or blank input yields null, which evaluate treats as false.
        if (expression == null || expression.trim().isEmpty()) {
            return null;
        }
        
        expression = expression.trim();
        
        Matcher notEqualsMatcher = NOT_EQUALS_PATTERN.matcher(expression);
        if (notEqualsMatcher.matches()) {
            return ConditionExpression.notEquals(
                notEqualsMatcher.group(1).trim(),
                notEqualsMatcher.group(2)
            );
        }
        
        Matcher equalsMatcher = EQUALS_PATTERN.matcher(expression);
        if (equalsMatcher.matches()) {
            return ConditionExpression.equals(
                equalsMatcher.group(1).trim(),
                equalsMatcher.group(2)
            );
        }
        
        Matcher notInMatcher = NOT_IN_PATTERN.matcher(expression);
        if (notInMatcher.matches()) {
            return ConditionExpression.notIn(
                notInMatcher.group(1).trim(),
                parseList(notInMatcher.group(2))
            );
        }
        
        Matcher inMatcher = IN_PATTERN.matcher(expression);
        if (inMatcher.matches()) {
            return ConditionExpression.in(
                inMatcher.group(1).trim(),
                parseList(inMatcher.group(2))
            );
        }
        
        return ConditionExpression.isTrue(expression);
    }
    
    /**
     * Evaluates a ConditionExpression against the provided runtime variables.
     */
    public static boolean evaluate(ConditionExpression condition, Map<String, Object> variables) {
        if (condition == null) {
            return false;
        }
        
        // A missing key or a null map gives null, whose string form is "null", so x == "null" is
        // true when x is unset.
        Object value = resolveVariable(condition.getVariable(), variables);
        
        switch (condition.getOperator()) {
            case IS_TRUE:
                return isTrue(value);
            case EQUALS:
                return String.valueOf(value).equals(String.valueOf(condition.getCompareValue()));
            case NOT_EQUALS:
                return !String.valueOf(value).equals(String.valueOf(condition.getCompareValue()));
            case IN:
                // The compare value must be a List; the variable is stringified first, so the
                // number 5 matches the list item "5".
                return ((List<?>) condition.getCompareValue()).contains(String.valueOf(value));
            case NOT_IN:
                return !((List<?>) condition.getCompareValue()).contains(String.valueOf(value));
            default:
                return false;
        }
    }
    
    /**
     * Evaluates a condition expression string directly against variables.
     */
    public static boolean evaluate(String expression, Map<String, Object> variables) {
        return evaluate(parse(expression), variables);
    }
    
    /**
     * Checks if a value is truthy (boolean true or string "true").
     */
    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Anything that is not a Boolean is compared as text ignoring case, so "TRUE" counts,
        // while null, "yes" and 1 do not.
        return "true".equalsIgnoreCase(String.valueOf(value));
    }
    
    private static Object resolveVariable(String varPath, Map<String, Object> variables) {
        if (variables == null || varPath == null) {
            return null;
        }
        // The path is used as a single key; no dotted traversal is done.
        return variables.get(varPath);
    }
    
    private static List<String> parseList(String csv) {
        List<String> list = new ArrayList<>();
        // Items are split on every comma, so a quoted item that contains a comma becomes two
        // items.
        for (String item : csv.split(",")) {
            String trimmed = item.trim();
            // Remove quotes
            if (trimmed.startsWith("\"") || trimmed.startsWith("'")) {
                trimmed = trimmed.substring(1);
            }
            if (trimmed.endsWith("\"") || trimmed.endsWith("'")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }
            list.add(trimmed);
        }
        return list;
    }
}
