/*
 * Carries the settings a vector store is set up with: backend type, named collection, vector size,
 * tenancy flag, property schema and index tuning values, all defaulted except type, name and
 * properties. Instances are built with a type and name, optionally with a store instance, and
 * tuned through setters; AbstractVectorDatabase.initialize reads the name and dimension from it.
 * isInitialized uses the stored instance to ask whether the collection already exists.
 */
package com.zoho.llm_interface.vector_search;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseConfig {
    public enum DatabaseType {
        LUCENE("lucene"),
        WEAVIATE("weaviate");
        
        private String typeName;
        DatabaseType(String typeName) { this.typeName = typeName; }
        public String getTypeName() { return typeName; }
    }

    public enum DatabaseName {
        /**
         * Each constant maps to the literal collection name that getDatabaseName returns, so
         * renaming a constant does not change the stored name.
         */
        DESIGNSTUDIO("ZohoCreator_designstudio_library"),
        ICON_LIBRARY("ZohoCreator_icon_library");
        
        private String databaseName;
        DatabaseName(String databaseName) { this.databaseName = databaseName; }
        public String getDatabaseName() { return databaseName; }
    }

    public enum DataType {
        TEXT("text"),
        NUMBER("number"),
        BOOLEAN("boolean");
        
        private String typeName;
        DataType(String typeName) { this.typeName = typeName; }
        public String getTypeName() { return typeName; }
    }

    private VectorDatabase vectorDatabase;
    private DatabaseType databaseType;
    private DatabaseName databaseName;
    /**
     * Defaults to 256; AbstractVectorDatabase.initialize rejects zero or negative values set here.
     */
    private int vectorDimension = 256;
    private boolean multiTenancyEnabled = false;
    /**
     * Stays null until setProperties or an addProperty call; both addProperty overloads create the
     * array lazily and append, so a repeated key is kept twice.
     */
    private JSONArray properties;
    /**
     * The index type and distance metric are free strings stored as given, without any check
     * against known values.
     */
    private String vector_indexing_type = "hnsw";
    private String distance_metric = "cosine";
    private int ef_construction = 128; // HNSW build-time parameter
    private int ef_search = 64; // HNSW search-time parameter
    private int max_connections = 100; // HNSW maximum connections per node

    public DatabaseConfig(DatabaseType databaseType, DatabaseName databaseName) {
        this.databaseType = databaseType;
        this.databaseName = databaseName;
    }
    
    /**
     * The store instance given here is the one isInitialized queries; the two-argument form leaves
     * it null.
     */
    public DatabaseConfig(VectorDatabase vectorDatabase, DatabaseType databaseType, DatabaseName databaseName) {
        this.vectorDatabase = vectorDatabase;
        this.databaseType = databaseType;
        this.databaseName = databaseName;
    }

    public VectorDatabase getVectorDatabaseInstance() { return this.vectorDatabase; }
    public DatabaseType getDatabaseType() { return this.databaseType; }
    public String getDatabaseName() { return this.databaseName.getDatabaseName(); }
    
    public int getVectorDimension() { return vectorDimension; }
    public void setVectorDimension(int vectorDimension) { this.vectorDimension = vectorDimension; }
    
    public boolean isMultiTenancyEnabled() { return multiTenancyEnabled; }
    public void setMultiTenancyEnabled(boolean multiTenancyEnabled) { this.multiTenancyEnabled = multiTenancyEnabled; }
    
    public JSONArray getProperties() { return properties; }
    public void setProperties(JSONArray properties) { this.properties = properties; }
    
    public void addProperty(JSONObject property) {
        if (properties == null) properties = new JSONArray();
        properties.put(property);
    }
    
    public void addProperty(String key, DataType dataType) {
        if (properties == null) properties = new JSONArray();
        // For example addProperty("title", DataType.TEXT) appends
        // {"name":"title","data_type":"text"}.
        properties.put(new JSONObject().put("name", key).put("data_type", dataType.getTypeName()));
    }

    public void setVector_indexing_type(String vector_indexing_type) {
        this.vector_indexing_type = vector_indexing_type;
    }

    public String getVector_indexing_type() {
        return vector_indexing_type;
    }

    public String getDistance_metric() {
        return distance_metric;
    }

    public void setDistance_metric(String distance_metric) {
        this.distance_metric = distance_metric;
    }

    public void setEf_construction(int ef_construction) {
        this.ef_construction = ef_construction;
    }

    public int getEf_construction() {
        return ef_construction;
    }

    public void setEf_search(int ef_search) {
        this.ef_search = ef_search;
    }

    public int getEf_search() {
        return ef_search;
    }

    public int getMax_connections() {
        return max_connections;
    }

    public void setMax_connections(int max_connections) {
        this.max_connections = max_connections;
    }

    public boolean isInitialized() throws VectorDatabaseException {
        if (databaseType == null || databaseName == null) return false;
        // Only WEAVIATE is checked against the stored instance; LUCENE and any other type report
        // false whatever exists.
        switch (databaseType) {
            case WEAVIATE:
                return vectorDatabase.databaseExists(this.databaseName.getDatabaseName());
            default:
                return false;
        }
    }
}
