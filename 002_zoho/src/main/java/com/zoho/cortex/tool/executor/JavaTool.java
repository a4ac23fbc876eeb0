/*
 * Runs a configured tool by loading a class named in the bean through reflection, checking the
 * arguments against the bean's parameter list, then passing control to the loaded object's own
 * validation and execute methods. A failure at any stage comes back as a ToolResponse rather than
 * a thrown exception.
 */
package com.zoho.cortex.tool.executor;

import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.tool.core.JavaToolBean;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolParameterBean;
import com.zoho.cortex.tool.core.ToolResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class JavaTool implements Tool {
    JavaToolBean tool;

    JavaTool(ToolBean toolBean) {
        this.tool = (JavaToolBean) toolBean;
    }

    @Override
    public ToolResponse executeTool(JSONObject args, ScopedVariableStore scopedVars) {
        try {
            // The class is found by putting this fixed package in front of the bean's class name,
            // so a bean naming "Foo" loads "<package>.Foo", which must have a no-argument
            // constructor.
            String packageName = "com.zoho.creator.cortex.tool.javatools";
            String className = this.tool.getClassName();
            String fullClassName = packageName + "." + className;

            Class<?> clazz = Class.forName(fullClassName);
            Object instance = clazz.getDeclaredConstructor().newInstance();

            // Parameter checking fills defaults into args in place, so the executor later sees the
            // completed object.
            List<String> missingParams = validateArgs(args);
            if (!missingParams.isEmpty()) {
                String errorMsg = "Tool execution failed due to missing required parameters. " +
                        "The following mandatory parameters must be provided: " + String.join(", ", missingParams) + ". ";
                return ToolResponse.failure(tool.getName(), errorMsg);
            }

            if (!(instance instanceof com.zoho.cortex.tool.javatools.JavaTool)) {
                return ToolResponse.failure(tool.getName(), "Executor must extend JavaTool");
            }

            com.zoho.cortex.tool.javatools.JavaTool executor = (com.zoho.cortex.tool.javatools.JavaTool) instance;
            // The scoped variables must be set before validateArgs and execute so that both can
            // read them.
            executor.setScopedVariables(scopedVars);
            if (!executor.validateArgs(args)) {
                return ToolResponse.failure(tool.getName(), "Domain validation failed for arguments");
            }
            return executor.execute(args);
        } catch (Exception e) {
            return ToolResponse.error(tool.getName(), e.hashCode(), e.getMessage(),
                    Arrays.toString(e.getStackTrace()), null);
        }
    }

    /**
     * A required parameter is missing only when its key is absent, so a key present with a JSON
     * null still passes. An optional parameter that is absent or null gets its default written
     * into args, unless that default is null.
     */
    private List<String> validateArgs(JSONObject args) {
        List<String> missingParams = new ArrayList<>();
        for (ToolParameterBean param : tool.getParameters()) {
            String name = param.getParamName();
            boolean required = param.isRequired();
            Object defaultValue = param.getDefaultValue();

            if (required) {
                if (!args.has(name)) missingParams.add(name);
            } else {
                if (!args.has(name) || args.isNull(name)) {
                    if (defaultValue != null) {
                        args.put(name, defaultValue);
                    }
                }
            }
        }
        return missingParams;
    }

    @Override
    public Boolean isValidArgs(JSONObject args) {
        // Runs the same check, so it also writes defaults into args.
        return validateArgs(args).isEmpty();
    }
}
