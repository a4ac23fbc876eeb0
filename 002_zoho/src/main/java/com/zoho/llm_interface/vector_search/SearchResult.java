package com.zoho.llm_interface.vector_search;

/**
 * Represents a search result from a vector database query.
 * <p>
 * A SearchResult contains both the matching document and its similarity score.
 * This allows ranking and evaluating the relevance of search results.
 * </p>
 * <p>Example usage:
 * <pre>
 * public void processResults(List&lt;SearchResult&gt; results) {
 *     for (SearchResult result : results) {
 *         Document doc = result.getDocument();
 *         double relevance = result.getSimilarity();
 *         double distance = result.getDistance();
 *         System.out.println("Document: " + doc.getText() +
 *                          " (Relevance: " + relevance +
 *                          ", Distance: " + distance + ")");
 *     }
 * }
 * </pre>
 */
public class SearchResult {
	
	private Document document;
	private double similarity;
	private double distance;

	public SearchResult(Document document, double similarity) {
		this.document = document;
		this.similarity = similarity;
		// Distance is fixed at construction as 1 minus similarity: 0.75 gives 0.25, and a missing
		// score of 0.0 gives 1.0. It is not recomputed, and there are no setters.
		this.distance = 1 - similarity;
	}

	public Document getDocument() {
		return document;
	}

	public double getSimilarity() {
		return similarity;
	}
	
	public double getDistance() {
		return distance;
	}
	
}
