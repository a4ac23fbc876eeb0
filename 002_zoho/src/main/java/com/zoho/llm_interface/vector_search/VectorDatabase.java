package com.zoho.llm_interface.vector_search;

import java.util.List;

/**
 * Interface for vector database utilities used by embedding services.
 * <p>
 * This interface defines a standard set of operations for vector database
 * utilities storing and managing document embeddings.
 * </p>
 * <p>
 * Embedding services work with VectorDatabase instances to store document
 * embeddings for later retrieval based on vector similarity.
 * </p>
 */
public interface VectorDatabase {

	/**
	 * Initializes the vector database with the specified configuration.
	 *
	 * @param config the database configuration
	 * @throws VectorDatabaseException if initialization fails
	 */
	void initialize(DatabaseConfig config) throws VectorDatabaseException;

	/**
	 * Stores a document with its vector embedding in the database.
	 * 
	 * @param document the document construct containing text and embedding
	 * @throws VectorDatabaseException if storing fails
	 */
	void storeVector(Document document) throws VectorDatabaseException;

	/**
	 * Stores multiple documents in a single batch operation.
	 * 
	 * @param documents list of Document constructs to store
	 * @throws VectorDatabaseException if batch storing fails
	 */
	void storeVectors(List<Document> documents) throws VectorDatabaseException;

	/**
	 * Updates an existing document with new text and embedding.
	 * 
	 * @param document the document to update
	 * @throws VectorDatabaseException if update fails
	 */
	void updateVector(Document document) throws VectorDatabaseException;

	/**
	 * Deletes a document from the database.
	 * 
	 * @param document the document to delete (ID is used for identification)
	 * @throws VectorDatabaseException if deletion fails
	 */
	void deleteVector(Document document) throws VectorDatabaseException;

	/**
	 * Checks whether the given database exists.
	 * 
	 * @param path the database to check
	 * @return true if the database exists, false otherwise
	 * @throws VectorDatabaseException if there's an error checking database existence
	 */
	boolean databaseExists(String path) throws VectorDatabaseException;

	/**
	 * Searches for documents similar to the given query.
	 * 
	 * @param searchQuery The search query
	 * @return List of SearchResult objects containing documents and similarity scores
	 * @throws VectorDatabaseException if the search operation fails
	 */
	List<SearchResult> searchSimilar(SearchQuery searchQuery) throws VectorDatabaseException;
}
