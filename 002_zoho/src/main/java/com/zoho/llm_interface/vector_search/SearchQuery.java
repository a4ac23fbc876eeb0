package com.zoho.llm_interface.vector_search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to handle search queries with metadata filters.
 */
public class SearchQuery {
	
	/**
	 * Constants for metadata filter JSON object keys.
	 * <p>
	 * Use these keys when building filter objects to ensure consistency.
	 */
	public static final String KEY = "key";
    /**
     * These three keys are what LuceneVectorDatabase reads from each filter; a filter missing key
     * or operator is skipped there.
     */
    public static final String OPERATOR = "operator";
    public static final String VALUE = "value";

	private String query;
	private float[] embedding;
	private int limit;
	private float alpha = 0.5f;
	/**
	 * Starts empty and is never reassigned, so getMetadataFilters never returns null.
	 */
	private JSONArray metadataFilters = new JSONArray();
	private String tenant;
	private boolean includeVectors = false;
	private List<String> propertiesToReturn;
	/**
	 * Defaults to 0.0 when never set.
	 */
	private double minSimilarity;

	/**
	 * Constructs a new SearchQuery with the given query text and result limit.
	 *
	 * @param query the search query text
	 * @param limit the maximum number of results to return
	 */
	public SearchQuery(String query, int limit) {
		this.query = query;
		// The limit is not validated; LuceneVectorDatabase sends it unchanged as no_of_results.
		this.limit = limit;
	}

	/**
	 * Gets the search query text.
	 *
	 * @return the search query string
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * Sets the search query text.
	 *
	 * @param query the search query string
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Gets the maximum number of results to return.
	 *
	 * @return the result limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * Sets the maximum number of results to return.
	 *
	 * @param limit the result limit
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Gets all metadata filters for this query.
	 *
	 * @return the JSONArray containing metadata filter objects
	 */
	public JSONArray getMetadataFilters() {
		// Returns the live array, so changes made through it alter this query.
		return metadataFilters;
	}
	
	public float getAlpha() {
		return alpha;
	}

	  public void setAlpha(float alpha) {
		    this.alpha = alpha;
	  }

    /**
     * Adds a metadata filter to the search query.
     * 
     * @param filter A JSON object with the keys {@link #KEY}, {@link #OPERATOR} and {@link #VALUE}
     *               
     */
	public void addMetadataFilter(JSONObject filter) {
		// The object is stored as given, without checking its keys.
		metadataFilters.put(filter);
	}

	/**
	 * Adds a metadata filter with the specified key, operator, and value.
	 *
	 * @param key      the metadata field key to filter on
	 * @param operator the filter operator
	 * @param value    the value to filter against
	 */
	public void addMetadataFilter(String key, FilterOperator operator, Object value) {
		JSONObject filter = new JSONObject();
		filter.put(KEY, key);
		// The operator is stored as its toString() text and parsed back from that text when the
		// query is converted.
		filter.put(OPERATOR, operator.toString());
		filter.put(VALUE, value);
		metadataFilters.put(filter);
	}
	
	/**
	 * Retrieves the minimum similarity.
	 *
	 * @return the minSimilarity
	 */
	public double getMinSimilarity() {
		return minSimilarity;
	}

	/**
	 * Sets the minimum similarity.
	 *
	 * @param minSimilarity the minSimilarity to set
	 */
	public void setMinSimilarity(double minSimilarity) {
		this.minSimilarity = minSimilarity;
	}
	
    /**
     * Gets the embedding vector for the search query.
     *
     * @return the embedding vector, or null if not set
     */
	public float[] getEmbedding() {
		return embedding;
	}
	
	  /**
	   * Sets the embedding vector for the search query.
	   *
	   * @param embedding the embedding vector
	   */
	  protected void setEmbedding(float[] embedding) {
	    this.embedding = embedding;
	  }
	  
	  /**
	   * Sets the tenant identifier for this search query.
	   *
	   * @param tenant the tenant identifier
	   */
	  public void setTenant(String tenant) {
	    this.tenant = tenant;
	  }

	  /**
	   * Gets the tenant identifier for this search query.
	   *
	   * @return the tenant identifier
	   */
	  public String getTenant() {
	    return tenant;
	  }

	  /**
	   * Gets the list of property names to return in search results.
	   *
	   * @return list of property names, or null if none were set
	   */
	  public List<String> getPropertiesToReturn() {
	    return propertiesToReturn;
	  }

	  /**
	   * Sets the list of property names to return in search results.
	   *
	   * @param propertiesToReturn list of property names to include in results
	   */
	  public void setPropertiesToReturn(List<String> propertiesToReturn) {
	    this.propertiesToReturn = propertiesToReturn;
	  }

	  /**
	   * Adds a property name to the list of properties to return in search results.
	   *
	   * @param propertyName the name of the property to include in results
	   */
	  public void addPropertyToReturn(String propertyName) {
	    // The list is created on first use, so getPropertiesToReturn stays null until a property
	    // is added or a list is set.
	    if (this.propertiesToReturn == null) {
	      this.propertiesToReturn = new ArrayList<>();
	    }
	    this.propertiesToReturn.add(propertyName);
	  }

	  /**
	   * Gets whether vectors should be included in search results.
	   *
	   * @return true if vectors are included in results, false otherwise
	   */
	  public boolean isIncludeVector() {
	    return includeVectors;
	  }
}
