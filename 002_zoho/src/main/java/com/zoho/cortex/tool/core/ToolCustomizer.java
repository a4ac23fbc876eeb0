/*
 * Narrows a list of tool ids by reflectively calling a static method named by class and method.
 */
package com.zoho.cortex.tool.core;

import com.zoho.cortex.agent.core.ExecutionContext;

import java.util.List;

public class ToolCustomizer {
    private final String className;
    private final String methodName;

    public ToolCustomizer(String className, String methodName) {
        this.className = className;
        this.methodName = methodName;
    }

    @SuppressWarnings("unchecked")
    public List<String> filter(List<String> toolIds, ExecutionContext context) throws Exception {
        // The class is resolved on every call; the method must be public static taking (List,
        // ExecutionContext), and lookup or invocation errors reach the caller.
        Class<?> clazz = Class.forName(className);
        return (List<String>) clazz
                .getMethod(methodName, List.class, ExecutionContext.class)
                .invoke(null, toolIds, context);
    }

    public String getClassName() { return className; }
    public String getMethodName() { return methodName; }
}
