/*
 * A read-only holder for one suggestion: a module name, its description and an app table name. It
 * is filled once through the constructor and exposed through getters and toString, with no
 * setters. The constructor's moduleName parameter is stored as integrationModuleName.
 */
package com.zoho.llm_interface.bean;

import java.util.StringJoiner;

public class IntegrationModuleSuggestion {

    private String integrationModuleName;
    private String integrationModuleDescription;
    private String appTableName;

    public IntegrationModuleSuggestion(String moduleName, String integrationModuleDescription, String appTableName) {
        this.integrationModuleName = moduleName;
        this.integrationModuleDescription = integrationModuleDescription;
        this.appTableName = appTableName;
    }

    public String getIntegrationModuleName() {
        return integrationModuleName;
    }

    public String getIntegrationModuleDescription() {
        return integrationModuleDescription;
    }

    public String getAppTableName() {
        return appTableName;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", IntegrationModuleSuggestion.class.getSimpleName() + "[", "]")
                .add("integrationModuleName='" + integrationModuleName + "'")
                .add("integrationModuleDescription='" + integrationModuleDescription + "'")
                .add("appTableName='" + appTableName + "'")
                .toString();
    }
}
