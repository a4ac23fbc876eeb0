/*
 * Implements the shared checks of the vector store contract as a template: each public operation
 * validates its argument and then hands it to a matching protected do* hook that a concrete store
 * supplies. Until initialize succeeds the name field is null and the dimension zero; initialize
 * copies both from the config before calling doInitialize, so the hook and later calls can read
 * them. Helpers convert between Java lists or float arrays and JSON arrays for stores that
 * exchange JSON.
 */
package com.zoho.llm_interface.vector_search;

import com.zoho.llm_interface.util.Util;

import java.util.List;

import org.json.JSONArray;

public abstract class AbstractVectorDatabase implements VectorDatabase {
    public String databaseName;
    public int vectorDimension;

    @Override
    public void initialize(DatabaseConfig config) throws VectorDatabaseException {
        if (config == null) {
            throw new VectorDatabaseException("Configuration cannot be null");
        }
        if (Util.isBlank(config.getDatabaseName())) {
            throw new VectorDatabaseException("Collection name cannot be null or empty");
        }
        if (config.getVectorDimension() <= 0) {
            throw new VectorDatabaseException("Vector dimension must be positive");
        }
        
        this.databaseName = config.getDatabaseName();
        this.vectorDimension = config.getVectorDimension();
        
        // Runs only once all three checks pass and after the fields are set; a failed check leaves
        // the fields unchanged and the hook uncalled.
        doInitialize(config);
    }

    protected abstract void doInitialize(DatabaseConfig config) throws VectorDatabaseException;

    @Override
    public void storeVector(Document vector) throws VectorDatabaseException {
        validateVector(vector);
        doStoreVector(vector);
    }

    protected abstract void doStoreVector(Document vector) throws VectorDatabaseException;

    @Override
    public void storeVectors(List<Document> vectors) throws VectorDatabaseException {
        // Only the list itself is checked here; its elements are not passed through
        // validateVector, so doStoreVectors receives them as given.
        if (vectors == null || vectors.isEmpty()) {
            throw new VectorDatabaseException("Vector list cannot be null or empty");
        }
        doStoreVectors(vectors);
    }

    protected abstract void doStoreVectors(List<Document> vectors) throws VectorDatabaseException;

    @Override
    public List<SearchResult> searchSimilar(SearchQuery searchQuery) throws VectorDatabaseException {
        validateQueryVector(searchQuery);
        return doSearchSimilar(searchQuery);
    }

    protected abstract List<SearchResult> doSearchSimilar(SearchQuery searchQuery) throws VectorDatabaseException;

    @Override
    public void updateVector(Document vector) throws VectorDatabaseException {
        validateVector(vector);
        doUpdateVector(vector);
    }

    protected abstract void doUpdateVector(Document vector) throws VectorDatabaseException;

    @Override
    public void deleteVector(Document document) throws VectorDatabaseException {
        // Unlike store and update, deletion needs only an ID, so a document with no embedding can
        // still be deleted.
        if (Util.isBlank(document.getId())) {
            throw new VectorDatabaseException("Vector ID cannot be null or empty");
        }
        doDeleteVector(document);
    }

    protected abstract void doDeleteVector(Document document) throws VectorDatabaseException;

    protected JSONArray listToJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (String item : list) {
            jsonArray.put(item);
        }
        return jsonArray;
    }

    protected JSONArray floatArrayToJsonArray(float[] array) {
        JSONArray jsonArray = new JSONArray();
        for (float value : array) {
            jsonArray.put(value);
        }
        return jsonArray;
    }

    /**
     * getFloat throws a JSONException for an element that cannot be read as a number, so a bad
     * array fails instead of yielding partial data; an empty array gives a zero-length result.
     */
    protected float[] jsonArrayToFloatArray(JSONArray jsonArray) {
        float[] array = new float[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            array[i] = jsonArray.getFloat(i);
        }
        return array;
    }

    private void validateVector(Document vector) throws VectorDatabaseException {
        if (Util.isBlank(vector.getId())) {
            throw new VectorDatabaseException("Vector ID cannot be null or empty");
        }
        if (vector.getEmbedding() == null || vector.getEmbedding().length == 0) {
            throw new VectorDatabaseException("Embedding cannot be null or empty");
        }
    }

    private void validateQueryVector(SearchQuery searchQuery) throws VectorDatabaseException {
        if (searchQuery.getEmbedding() == null || searchQuery.getEmbedding().length == 0) {
            throw new VectorDatabaseException("Query embedding cannot be null or empty");
        }
        // A limit of zero or below is rejected; the embedding length is not compared with
        // vectorDimension here.
        if (searchQuery.getLimit() <= 0) {
            throw new VectorDatabaseException("limit must be positive");
        }
    }
}
