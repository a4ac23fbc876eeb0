/*
 * Names the class that runs a Java tool; the type is always JAVA_API.
 */
package com.zoho.cortex.tool.core;

import com.zoho.cortex.tool.util.ToolStatus;
import com.zoho.cortex.tool.util.ToolType;

import java.util.List;

/**
 * A tool run by a class of the package com.zoho.creator.cortex.tool.javatools, named by its
 * simple class name.
 */
public class JavaToolBean extends ToolBean {
    /**
     * Only the simple name is stored, so the package the tool class is found in is fixed
     * elsewhere, not per tool.
     */
    private final String className;

    public JavaToolBean(String toolId, String name, String description, ToolStatus status,
                        List<ToolParameterBean> parameters, String className) {
        super(toolId, name, description, ToolType.JAVA_API, status, parameters);
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
