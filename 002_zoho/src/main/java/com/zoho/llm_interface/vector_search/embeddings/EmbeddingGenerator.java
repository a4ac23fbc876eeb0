package com.zoho.llm_interface.vector_search.embeddings;

import com.zoho.llm_interface.vector_search.VectorDatabaseException;

import java.util.List;

/**
 * Interface for generating vector embeddings from text.
 * Implementations can use different embedding models/services.
 */
public interface EmbeddingGenerator {
    
    /**
     * Generate embedding vector for a single text.
     * 
     * @param text The text to generate embedding for
     * @return Float array representing the vector embedding
     * @throws VectorDatabaseException if embedding generation fails
     */
    float[] generateEmbedding(String text) throws VectorDatabaseException;
    
    /**
     * Generate embedding vectors for multiple texts in a single batch.
     * 
     * @param texts List of texts to generate embeddings for
     * @return List of float arrays representing vector embeddings in the same order as input texts
     * @throws VectorDatabaseException if embedding generation fails
     */
    List<float[]> generateEmbeddings(List<String> texts) throws VectorDatabaseException;
    
    /**
     * Set the dimension for embeddings.
     * 
     * @param dimension The dimension of the embeddings
     */
    void setDimension(int dimension);
}
