/*
 * A plain holder whose id and text are set only through the constructors, while the embedding can
 * be supplied later through setEmbedding.
 */
package com.zoho.llm_interface.vector_search;

import org.json.JSONObject;

/**
 * One stored text with its id, embedding and metadata.
 */
public class Document {

    private String id;
    private String text;
    private float[] embedding;
    private JSONObject metadata;

    /**
     * Only the id is set; text, embedding and metadata stay null.
     */
    public Document(String id) {
        this.id = id;
    }

    /**
     * The embedding stays null until setEmbedding provides it.
     */
    public Document(String id, String text, JSONObject metadata) {
        this.id = id;
        this.text = text;
        this.metadata = metadata;
    }

    public Document(String id, String text, float[] embedding, JSONObject metadata) {
        this.id = id;
        this.text = text;
        this.embedding = embedding;
        this.metadata = metadata;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * Hands out the array itself, so writes to it change this document's embedding.
     */
    public float[] getEmbedding() {
        return embedding;
    }

    public void setEmbedding(float[] embedding) {
        this.embedding = embedding;
    }

    /**
     * Returns the object itself, not a copy: LuceneVectorDatabase writes the text into it.
     */
    public JSONObject getMetadata() {
        return metadata;
    }
}
