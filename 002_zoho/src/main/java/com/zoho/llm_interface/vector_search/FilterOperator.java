/*
 * Enumerates the filter comparisons a search may apply, each pairing a data type with an operation
 * name. toString joins the two with an underscore and fromString parses that same form back, so
 * each operator round-trips through text.
 */
package com.zoho.llm_interface.vector_search;

import com.zoho.llm_interface.util.Util;

public enum FilterOperator {
    // String operations
    STRING_EQUAL("string", "equal"),
    STRING_NOT_EQUAL("string", "notEqual"),
    STRING_CONTAINS("string", "contains"),
    STRING_STARTS_WITH("string", "startsWith"),
    STRING_ENDS_WITH("string", "endsWith"),
    
    // Boolean operations
    BOOLEAN_EQUAL("boolean", "equal"),
    
    // Integer operations
    INT_EQUAL("int", "equal"),
    INT_NOT_EQUAL("int", "notEqual"),
    INT_GREATER_THAN("int", "greaterThan"),
    INT_LESS_THAN("int", "lessThan"),
    INT_BETWEEN("int", "between");
    
    private final String dataType;
    private final String operation;
    
    FilterOperator(String dataType, String operation) {
        this.dataType = dataType;
        this.operation = operation;
    }
    
    public String getDataType() {
        return dataType;
    }
    
    public String getOperation() {
        return operation;
    }
    
    /**
     * Create a FilterOperator from string representation
     * @param operatorString String representation of the operator (e.g., "string_equal", "int_between")
     * @return FilterOperator instance
     * @throws IllegalArgumentException if operator string is invalid
     */
    public static FilterOperator fromString(String operatorString) {
        if (Util.isBlank(operatorString)) {
            throw new IllegalArgumentException("Filter operator string cannot be null or empty");
        }
        
        // The limit of 2 splits only at the first underscore: "int_between" gives "int" and
        // "between", while "string_not_equal" leaves "not_equal", which matches nothing and
        // throws.
        String[] parts = operatorString.split("_", 2);
        if (parts.length < 2) {
            throw new IllegalArgumentException("Unknown filter operator: " + operatorString);
        }
        String dataType = parts[0];
        String operation = parts[1];
        
        for (FilterOperator op : FilterOperator.values()) {
            // Matching is exact and case-sensitive, so "STRING_NOT_EQUAL", the enum's name(), is
            // rejected and only "string_notEqual" is accepted; a linear scan over the eleven
            // constants is enough.
            if (op.getDataType().equals(dataType) && op.getOperation().equals(operation)) {
                return op;
            }
        }
        
        throw new IllegalArgumentException("Unknown filter operator: " + operatorString);
    }
    
    @Override
    public String toString() {
        return dataType + "_" + operation;
    }
}
