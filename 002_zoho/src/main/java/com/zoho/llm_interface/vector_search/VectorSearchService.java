package com.zoho.llm_interface.vector_search;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.vector_search.embeddings.EmbeddingGenerator;
import com.zoho.llm_interface.vector_search.embeddings.ZiaEmbeddingGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Service for managing vector embeddings and similarity search.
 * Handles interaction with vector databases and embedding generation.
 */
public class VectorSearchService {

    private VectorDatabase vectorDatabase;
    private EmbeddingGenerator embeddingGenerator;

    /**
     * Builds the store from config.getDatabaseType(). A null config or a null type leaves
     * vectorDatabase unset, so the final check throws instead of returning a service with no
     * database.
     */
    public VectorSearchService(DatabaseConfig config, LLMRequest client) throws VectorDatabaseException {
        
        if (config != null && config.getDatabaseType() != null) {

            boolean isInitialized = config.isInitialized();
           
            switch (config.getDatabaseType()) {
                case LUCENE:
                    vectorDatabase = new LuceneVectorDatabase();
                    break;
                    
                case WEAVIATE:
                    // Weaviate uses the instance carried by the config. Properties are required
                    // only when that instance is not yet initialized.
                    vectorDatabase = config.getVectorDatabaseInstance();                    
                    if (!isInitialized && config.getProperties() == null) {
                        throw new VectorDatabaseException("Database properties cannot be null for uninitialized databases");
                    }                    
                    break;
            }
            
            // Initialization runs only after the type-specific checks. The dimension comes from
            // the same config, so every embedding this service requests uses one dimension.
            vectorDatabase.initialize(config);
            embeddingGenerator = new ZiaEmbeddingGenerator(client);
            embeddingGenerator.setDimension(config.getVectorDimension());
        }
        
        if (vectorDatabase == null) {
            throw new VectorDatabaseException("Vector database not initialized");
        }
    }

     /**
     * Add a document with metadata to the vector database.
     */
    public void addDocument(String documentId, String text, JSONObject metadata) throws VectorDatabaseException {
        float[] embedding = embeddingGenerator.generateEmbedding(text);
        Document document = new Document(documentId, text, embedding, metadata);
        vectorDatabase.storeVector(document);
    }
  
   /**
     * Add multiple documents with metadata to the vector database.
     * Embeddings are generated only for documents without any embedding.
     * Documents with existing embeddings are stored directly.
     * 
     * @param documents List of documents to add
     * @param batchLimit Maximum number of texts to process per vendor API call for embedding generation
     * @throws VectorDatabaseException if there's an error processing or storing the documents
     */
    public void addDocuments(List<Document> documents, int batchLimit) throws VectorDatabaseException {
    
        List<String> texts = new ArrayList<>();
        List<Document> pendingDocs = new ArrayList<>();
        
        // Only documents with a null or empty embedding are sent for embedding; the rest are
        // stored as given. With batchLimit 2 and five such documents, calls go out with 2, 2 and 1
        // texts. A batchLimit of zero or less never equals the list size, so all such texts go out
        // together at the end.
        for (int i = 0; i < documents.size(); i++) {
            Document document = documents.get(i);
            if (document.getEmbedding() == null || document.getEmbedding().length <= 0) {
                texts.add(document.getText());
                pendingDocs.add(document);
                if (texts.size() == batchLimit || i == documents.size() - 1) {
                    List<float[]> embeddings = embeddingGenerator.generateEmbeddings(texts);
                    // Embeddings are assigned by position, relying on the generator returning them
                    // in input order.
                    for (int j = 0; j < embeddings.size(); j++) {
                        pendingDocs.get(j).setEmbedding(embeddings.get(j));
                    }
                    texts.clear();
                    pendingDocs.clear();
                }
            }
        }
        // Reached only when the last document already had an embedding, so the end-of-list flush
        // inside the loop never fired for the pending texts.
        if (!texts.isEmpty()) {
            List<float[]> embeddings = embeddingGenerator.generateEmbeddings(texts);
            for (int j = 0; j < embeddings.size(); j++) {
                pendingDocs.get(j).setEmbedding(embeddings.get(j));
            }
        }
        
        // The whole input list is stored, including documents that came with embeddings, once all
        // batches are filled in.
        vectorDatabase.storeVectors(documents);
    }

    /**
     * Search for similar documents.
     */
    public List<SearchResult> searchSimilar(String queryText, int topK) throws VectorDatabaseException {
        SearchQuery searchQuery = new SearchQuery(queryText,topK);
        return searchSimilar(searchQuery);
    }
   
    /**
     * Search for similar documents.
     */
    public List<SearchResult> searchSimilar(SearchQuery searchQuery) throws VectorDatabaseException {        
        // The caller's SearchQuery is changed here: its embedding is set before the search runs.
        float[] queryEmbedding = embeddingGenerator.generateEmbedding(searchQuery.getQuery());
        searchQuery.setEmbedding(queryEmbedding);
        return vectorDatabase.searchSimilar(searchQuery);
    }

    /**
     * Update a document with metadata.
     */
    public void updateDocument(String documentId, String text, JSONObject metadata) throws VectorDatabaseException {
        // Blank text fails in the generator before the database is touched.
        Document document = new Document(documentId, text, metadata);
        float[] embedding = embeddingGenerator.generateEmbedding(text);
        document.setEmbedding(embedding);
        vectorDatabase.updateVector(document);
    }

    /**
     * Delete a document by ID.
     */
    public void deleteDocument(String documentId) throws VectorDatabaseException {
        // Deletion needs only the ID.
        Document document = new Document(documentId);
        vectorDatabase.deleteVector(document);
    }
}
