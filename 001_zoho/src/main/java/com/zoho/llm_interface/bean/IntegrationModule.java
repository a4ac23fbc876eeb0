/*
 * A value object that pairs a service name with a module name. equals and hashCode both cover the
 * two names, so equal pairs match in hash-based sets and maps. Field.toJSON writes the service
 * name and module name as the last two elements of its array when a module is set.
 */
package com.zoho.llm_interface.bean;

import java.util.Objects;

public class IntegrationModule {
    String serviceName;
    String moduleName;

    public IntegrationModule(String serviceName, String moduleName) {
        this.serviceName = serviceName;
        this.moduleName = moduleName;
    }

    public String getServiceName() {
        return serviceName;
    }
    public String getModuleName() {
        return moduleName;
    }

    /**
     * A static factory with the same effect as the constructor.
     */
    public static IntegrationModule createNewModule(String serviceName, String moduleName) {
        return new IntegrationModule(serviceName,moduleName);
    }

    @Override
    public boolean equals(Object integrationModuleObj) {
        if (this == integrationModuleObj) {
            return true;
        }
        if ((integrationModuleObj == null) || getClass() != integrationModuleObj.getClass()) {
            return false;
        }
        IntegrationModule myClass = (IntegrationModule) integrationModuleObj;
        // The names of this instance are dereferenced directly, so they must be non-null for the
        // comparison to work.
        return serviceName.equals(myClass.serviceName) && moduleName.equals(myClass.moduleName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceName, moduleName);
    }
}
