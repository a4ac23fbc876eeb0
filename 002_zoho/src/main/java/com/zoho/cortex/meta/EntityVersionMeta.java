/*
 * Holds two version maps by reference: setters store the caller's map and getters return that same
 * map, so changes made on either side are shared, and both are null until set.
 */
package com.zoho.cortex.meta;

import java.util.Map;

public class EntityVersionMeta {

    Map<String, String> modelVersionMap;
    Map<String, Object> versionMap;

    public Map<String, String> getModelVersionMap() {
        return modelVersionMap;
    }

    public void setModelVersionMap(Map<String, String> modelVersionMap) {
        this.modelVersionMap = modelVersionMap;
    }

    public Map<String, Object> getVersionMap() {
        return versionMap;
    }

    public void setVersionMap(Map<String, Object> versionMap) {
        this.versionMap = versionMap;
    }
}
