package com.zoho.llm_interface.vector_search.embeddings;

import com.zoho.llm_interface.LLMType;

/**
 * Enum that defines various task types for embedding models.
 * Each task type represents a specific way of processing text embeddings for different use cases.
 * 
 */
public enum TaskType {
    
    /**
     * Embeddings optimized for document search and retrieval
     */
    RETRIEVAL_DOCUMENT("retrivial_document"),
    
    /**
     * Embeddings optimized for general-purpose search queries
     */
    RETRIEVAL_QUERY("retrivial_query"),
    
    /**
     * Embeddings optimized for document classification
     */
    CLASSIFICATION("classification"),
    
    /**
     * Embeddings optimized for document clustering
     */
    CLUSTERING("clustering"),
    
    /**
     * Embeddings optimized to assess text similarity.
     * Supported by Google and ZIA vendors only.
     */
    SEMANTIC_SIMILARITY("semantic_similarity");
    
    /**
     * This string, not the constant name, is what the payload sends as task_type.
     */
    private final String apiValue;
    
    TaskType(String apiValue) {
        this.apiValue = apiValue;
    }
    
    /**
     * Gets the value used in API calls for this task type.
     * 
     * @return The API value for this task type
     */
    public String getApiValue() {
        return apiValue;
    }

     /**
     * Check if this task type is supported by the given AI vendor.
     * 
     * @param vendor The AI vendor to check
     * @return true if the task type is supported by the vendor
     */
    public boolean isSupportedBy(LLMType vendor) {
        // Only SEMANTIC_SIMILARITY is limited to Google and ZIA. Every other task type reports
        // support for any vendor, including null.
        if (this == SEMANTIC_SIMILARITY) {
            return vendor == LLMType.GOOGLE || vendor == LLMType.ZIA;
        }
        return true;
    }
    
    /**
     * String concatenation and logging therefore show the API value rather than the constant name.
     */
    @Override
    public String toString() {
        return apiValue;
    }
}
