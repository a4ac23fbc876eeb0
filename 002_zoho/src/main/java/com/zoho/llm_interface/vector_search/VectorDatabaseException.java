/*
 * The constructor that takes a cause keeps the underlying failure for getCause; the message-only
 * one leaves the cause null.
 */
package com.zoho.llm_interface.vector_search;

/**
 * Checked exception for every failure of the vector search: invalid input, a failed request to the
 * search service or to the embedding service.
 */
public class VectorDatabaseException extends Exception {

    public VectorDatabaseException(String message) {
        super(message);
    }

    public VectorDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
