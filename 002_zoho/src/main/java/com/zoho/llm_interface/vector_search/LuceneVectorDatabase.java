package com.zoho.llm_interface.vector_search;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of VectorDatabase using a search grid REST API.
 * <p>
 * This implementation uses Java's built-in HTTP client to interact with the
 * search endpoints.
 */
public class LuceneVectorDatabase extends AbstractVectorDatabase {

	private static final Logger LOGGER = Logger.getLogger(LuceneVectorDatabase.class.getName());

	/**
	 * Every URL is the domain, this path, APP_ID, a slash, databaseName and one endpoint, e.g. the
	 * path "/restapi/beta/123456789/docs/batch" for a database named "docs".
	 */
	private static final String REST_API_PATH = "/restapi/beta/";
	private static final String PSEARCH_ENDPOINT = "/publichsearch";
	private static final String VSEARCH_ENDPOINT = "/publicvsearch";
	private static final String RECORD_ENDPOINT = "/record/";
	private static final String BATCH_ENDPOINT = "/batch";

	private static final String PARAM_JSON_QUERY = "json_query";
	private static final String PARAM_NO_OF_RESULTS = "no_of_results";
	private static final String PARAM_FILTERS = "filter";
	private static final String RESPONSE = "response";
	private static final String RESULTS = "results";
	private static final String VECTOR = "vector";
	private static final String DISTANCE = "distance";
	private static final String RE_RANK_SCORE = "re_rank_score";
	private static final String ID = "id";
	private static final String ZS_OBJECT_ID = "_zs_object_id";
	private static final String PROPERTIES = "properties";
	private static final String META = "meta";
	private static final String DATA = "data";
	private static final String NAME = "name";
	private static final String OBJECT_ID = "object_id";

	private static final String CONTENT_TYPE = "Content-Type";
	private static final String APPLICATION_JSON = "application/json";
	private static final String AUTHORIZATION = "Authorization";

	private final String SEARCH_GRID_DOMAIN = System.getProperty("search.grid.url", "https://search.grid.example");
	private static final int APP_ID = 123456789;

	/**
	 * Gets the authorization header with the auth token.
	 * <p>
	 * Subclasses should override this method to provide the proper authorization
	 * header.
	 * 
	 * @return Authorization header value, or null if none
	 * @throws VectorDatabaseException if authorization header cannot be obtained
	 */
	protected String getAuthorizationHeader() throws VectorDatabaseException {
		// A null or empty value makes every request go out without an Authorization header.
		return null;
	}

	@Override
	protected void doInitialize(DatabaseConfig config) throws VectorDatabaseException {
		// No additional initialization needed for REST API implementation
	}

	/**
	 * Sends the embedding in a GET body and the text query and filters as URL parameters. The
	 * filters and URL are built before the try, so a null query text or a non-object filter entry
	 * escapes as an unchecked exception, not a VectorDatabaseException.
	 */
	@Override
	protected List<SearchResult> doSearchSimilar(SearchQuery searchQuery) throws VectorDatabaseException {
		// Build filters from metadata filters
		JSONObject filters = buildFilters(searchQuery);

		// Build vector search URL using base query string
		String url = buildVectorSearchUrl(filters, searchQuery);

		try {
			// Make GET request with JSON payload and parse response
			JSONObject jsonPayload = buildJsonSearchPayload(searchQuery);
			JSONObject responseBody = executeGet(url, jsonPayload);
			return parseSearchResults(responseBody);
		} catch (VectorDatabaseException e) {
			// Rethrown as is so the generic handler below does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error executing vector similarity search", e);
			throw new VectorDatabaseException("Failed to execute vector similarity search: " + e.getMessage(), e);
		}
	}

	/**
	 * Searches the vector database using a JSON Lucene query object.
	 * <p>
	 * This method provides direct control over the Lucene query structure,
	 * allowing for complex queries including nested bool queries, custom scoring,
	 * and advanced field-specific operations.
	 * 
	 * @param jsonQuery     The Lucene query as a JSONObject
	 * @param noOfResults   Maximum number of results to return
	 * @return List of matching documents
	 * @throws VectorDatabaseException if the search operation fails
	 */
	public List<SearchResult> searchByJsonQuery(JSONObject jsonQuery, int noOfResults) throws VectorDatabaseException {
		// Build JSON search URL with json_query parameter
		String url = buildJsonSearchUrl(jsonQuery, noOfResults);

		// No body is sent; the whole query travels URL-encoded in json_query, so a large query
		// gives a long URL.
		try {
			// Make GET request and parse response
			JSONObject responseBody = executeGet(url, null);
			return parseSearchResults(responseBody);
		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error executing JSON search", e);
			throw new VectorDatabaseException("Failed to execute JSON search: " + e.getMessage(), e);
		}
	}

	@Override
	protected void doStoreVector(Document document) throws VectorDatabaseException {
		// Build store vector URL
		String url = buildRecordUrl(document.getId());

		// Build JSON payload with vector and properties
		JSONObject jsonPayload = buildDocumentPayload(document);

		try {
			// Make POST request with JSON payload and parse response
			executePost(url, jsonPayload);

			LOGGER.log(Level.INFO, "Successfully stored vector with ID: {0}", document.getId());

		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error storing vector", e);
			throw new VectorDatabaseException("Failed to store vector: " + e.getMessage(), e);
		}
	}

	/**
	 * The body is the bare array from buildBatchPayload, while updateVectors sends the same array
	 * nested as {"data": [...]}.
	 */
	@Override
	protected void doStoreVectors(List<Document> documents) throws VectorDatabaseException {
		// Build batch store vector URL
		String url = buildBatchUrl();

		// Build JSON payload with list of vectors and properties
		JSONArray jsonPayload = buildBatchPayload(documents);
		try {

			// Make POST request with JSON payload and parse response
			executePost(url, jsonPayload);

			LOGGER.log(Level.INFO, "Successfully stored {0} vectors in batch", documents.size());

		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error storing vectors in batch", e);
			throw new VectorDatabaseException("Failed to store vectors in batch: " + e.getMessage(), e);
		}
	}

	@Override
	protected void doUpdateVector(Document document) throws VectorDatabaseException {
		String url = buildRecordUrl(document.getId());
		JSONObject jsonPayload = buildDocumentPayload(document);
		try {
			executePut(url, jsonPayload);
			LOGGER.log(Level.INFO, "Successfully updated vector with ID: {0}", document.getId());
		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error updating vector", e);
			throw new VectorDatabaseException("Failed to update vector: " + e.getMessage(), e);
		}
	}

	@Override
	protected void doDeleteVector(Document document) throws VectorDatabaseException {
		String url = buildRecordUrl(document.getId());
		try {
			executeDelete(url, null);
			LOGGER.log(Level.INFO, "Successfully deleted vector with ID: {0}", document.getId());
		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error deleting vector", e);
			throw new VectorDatabaseException("Failed to delete vector: " + e.getMessage(), e);
		}
	}

	/**
	 * Updates multiple vectors in batch.
	 * 
	 * @param documents List of documents to update
	 * @throws VectorDatabaseException if the update operation fails
	 */
	public void updateVectors(List<Document> documents) throws VectorDatabaseException {
		String url = buildBatchUrl();
		JSONArray dataArray = buildBatchPayload(documents);
		JSONObject payload = new JSONObject();
		payload.put(DATA, dataArray);

		try {
			executePut(url, payload);
			LOGGER.log(Level.INFO, "Successfully updated {0} vectors in batch", documents.size());
		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error updating vectors in batch", e);
			throw new VectorDatabaseException("Failed to update vectors in batch: " + e.getMessage(), e);
		}
	}

	/**
	 * Deletes multiple vectors in batch by their IDs.
	 * 
	 * @param documents List of documents to delete (only ID is used)
	 * @throws VectorDatabaseException if the delete operation fails
	 */
	public void deleteVectors(List<Document> documents) throws VectorDatabaseException {
		String url = buildBatchUrl();

		// Only IDs are sent, e.g. {"data":[{"object_id":"a"},{"object_id":"b"}]}. An empty list
		// still sends a request with an empty array.
		JSONArray dataArray = new JSONArray();
		for (Document doc : documents) {
			JSONObject obj = new JSONObject();
			obj.put(OBJECT_ID, doc.getId());
			dataArray.put(obj);
		}
		JSONObject payload = new JSONObject();
		payload.put(DATA, dataArray);
		try {
			executeDelete(url, payload);
			LOGGER.log(Level.INFO, "Successfully deleted {0} vectors in batch", documents.size());
		} catch (VectorDatabaseException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error deleting vectors in batch", e);
			throw new VectorDatabaseException("Failed to delete vectors in batch: " + e.getMessage(), e);
		}
	}

	/**
	 * Builds the JSON search URL with json_query parameter.
	 * 
	 * @param jsonQuery   The Lucene query as JSONObject (can be null)
	 * @param noOfResults Maximum number of results to return
	 * @return Full URL for the JSON search request
	 */
	private String buildJsonSearchUrl(JSONObject jsonQuery, int noOfResults) {
		StringBuilder urlBuilder = new StringBuilder();
		// Use publicvsearch endpoint for JSON query searches
		urlBuilder.append(SEARCH_GRID_DOMAIN)
				.append(REST_API_PATH)
				.append(APP_ID).append("/")
				.append(databaseName)
				.append(VSEARCH_ENDPOINT);

		// Tracks whether "?" was already written so the second parameter starts with "&". With a
		// null or empty query and noOfResults <= 0, the bare endpoint URL is returned.
		boolean hasParams = false;

		// Add json_query parameter if query is provided
		if (jsonQuery != null && !jsonQuery.isEmpty()) {
			// URLEncoder uses form encoding: spaces become "+", and braces and quotes are
			// percent-escaped, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
			String encodedQuery = URLEncoder.encode(jsonQuery.toString(), StandardCharsets.UTF_8);
			urlBuilder.append("?").append(PARAM_JSON_QUERY).append("=").append(encodedQuery);
			hasParams = true;
		}

		// Add no_of_results parameter
		if (noOfResults > 0) {
			urlBuilder.append(hasParams ? "&" : "?").append(PARAM_NO_OF_RESULTS).append("=").append(noOfResults);
		}

		return urlBuilder.toString();
	}

	/**
	 * Builds the GET search URL with query parameters for vector search.
	 * 
	 * @param filters     The filter parameter as JSONObject (can be null)
	 * @param searchQuery The complete search query object
	 * @return Full URL for the GET search request
	 */
	private String buildVectorSearchUrl(JSONObject filters, SearchQuery searchQuery) {
		// The limit is always sent, even when zero or negative. The query text must not be null,
		// because URLEncoder.encode does not accept null.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(SEARCH_GRID_DOMAIN)
				.append(REST_API_PATH)
				.append(APP_ID).append("/")
				.append(databaseName)
				.append(PSEARCH_ENDPOINT)
				.append("?").append(PARAM_NO_OF_RESULTS).append("=").append(searchQuery.getLimit())
				.append("&q=").append(URLEncoder.encode(searchQuery.getQuery(), StandardCharsets.UTF_8));

		if (filters != null && !filters.isEmpty()) {
			String encodedFilters = URLEncoder.encode(filters.toString(), StandardCharsets.UTF_8);
			urlBuilder.append("&").append(PARAM_FILTERS).append("=").append(encodedFilters);
		}

		return urlBuilder.toString();
	}

	/**
	 * Builds the JSON payload for the vector search request.
	 * 
	 * @param searchQuery The search query object
	 * @return JSON payload as JSONObject
	 */
	private JSONObject buildJsonSearchPayload(SearchQuery searchQuery) {
		JSONObject payload = new JSONObject();

		JSONObject vectorQuery = new JSONObject();
		vectorQuery.put("field", "text_embedding");

		// Without an embedding, the field name is still sent but no "embeddings" key.
		if (searchQuery.getEmbedding() != null && searchQuery.getEmbedding().length > 0) {
			vectorQuery.put("embeddings", floatArrayToJsonArray(searchQuery.getEmbedding()));
		}

		// JSONObject.append wraps the value in an array, giving
		// {"vector_array":[{"field":"text_embedding","embeddings":[...]}]}.
		payload.append("vector_array", vectorQuery);

		return payload;
	}

	/**
	 * Builds the filters JSON object from search query metadata filters.
	 * 
	 * @param searchQuery The search query containing metadata filters
	 * @return JSONObject containing the filters, or null if no filters
	 */
	private JSONObject buildFilters(SearchQuery searchQuery) {
		JSONArray metadataFilters = searchQuery.getMetadataFilters();
		if (metadataFilters == null || metadataFilters.isEmpty()) {
			return null;
		}

		JSONArray mustQueries = new JSONArray();

		// Convert each metadata filter to Lucene query format
		for (int i = 0; i < metadataFilters.length(); i++) {
			// A non-object entry makes getJSONObject throw JSONException.
			JSONObject filter = metadataFilters.getJSONObject(i);
			// optString with a null default yields null for a missing or JSON-null key; such
			// entries are skipped, not rejected.
			String key = filter.optString(SearchQuery.KEY, null);
			String operator = filter.optString(SearchQuery.OPERATOR, null);
			Object value = filter.opt(SearchQuery.VALUE);

			if (key == null || operator == null) {
				continue;
			}

			JSONObject luceneQuery = convertToLuceneQuery(key, operator, value);
			if (luceneQuery != null) {
				mustQueries.put(luceneQuery);
			}
		}

		// Returning null when nothing converted keeps the filter parameter off the URL.
		if (mustQueries.isEmpty()) {
			return null;
		}

		// Build the bool/must structure
		JSONObject boolObj = new JSONObject();
		// All converted filters go under "must", so a result has to match every one:
		// {"bool":{"must":[q1,q2]}}.
		boolObj.put("must", mustQueries);

		JSONObject filters = new JSONObject();
		filters.put("bool", boolObj);

		return filters;
	}

	/**
	 * Converts a metadata filter to Lucene query format based on the operator.
	 * 
	 * @param field    The field name
	 * @param operator The filter operator
	 * @param value    The filter value
	 * @return JSONObject in Lucene query format
	 */
	private JSONObject convertToLuceneQuery(String field, String operator, Object value) {
		try {
			FilterOperator filterOp = FilterOperator.fromString(operator);

			return switch (filterOp) {
			case STRING_EQUAL, STRING_NOT_EQUAL, STRING_CONTAINS,
					STRING_STARTS_WITH, STRING_ENDS_WITH,
					BOOLEAN_EQUAL,
					INT_EQUAL, INT_NOT_EQUAL -> buildTermQuery(field, value);

			case INT_GREATER_THAN -> buildRangeQuery(field, "gt", value, null, null);

			case INT_LESS_THAN -> buildRangeQuery(field, "lt", value, null, null);

			case INT_BETWEEN -> {
				// A between value must be a JSONArray of at least two items, read as inclusive low
				// and high; extra items are ignored. [10, 20] gives
				// {"range":{"f":["age"],"gte":10,"lte":20}}. Any other value falls back to a term
				// query.
				if (value instanceof JSONArray rangeValues && rangeValues.length() >= 2) {
					yield buildRangeQuery(field, null, null, rangeValues.get(0), rangeValues.get(1));
				}
				yield buildTermQuery(field, value);
			}
			default -> buildTermQuery(field, value);
			};
		} catch (IllegalArgumentException e) {
			// Any IllegalArgumentException raised while converting is logged and answered with a
			// term query instead of failing the search.
			LOGGER.log(Level.WARNING, "Unknown filter operator: {0}, using term query", operator);
			return buildTermQuery(field, value);
		}
	}

	/**
	 * Builds a term query in Lucene format.
	 * <p>
	 * Example: { "term": { "t": "31", "f": ["age"] } }
	 * <p>
	 * Used for exact matches on String, boolean, and integer fields.
	 * 
	 * @param field The field name
	 * @param value The value to match exactly
	 * @return JSONObject in Lucene term query format
	 */
	private JSONObject buildTermQuery(String field, Object value) {
		JSONObject termObj = new JSONObject();
		// The value is always sent as text: 31 becomes "31", true becomes "true", and a missing
		// value becomes "null".
		termObj.put("t", String.valueOf(value));
		termObj.put("f", new JSONArray().put(field));

		JSONObject termQuery = new JSONObject();
		termQuery.put("term", termObj);

		return termQuery;
	}

	/**
	 * Builds a range query in Lucene format.
	 * <p>
	 * Example: { "range": { "f": ["age"], "gt": "25" } }
	 * <p>
	 * Used for numeric `gt`, `lt`, and `between` comparisons.
	 * 
	 * @param field   The field name
	 * @param op      The operator ('gt', 'lt')
	 * @param opValue The operator value (primitive) when op is provided
	 * @param gteVal  Lower bound value (`gte`) for `between`
	 * @param lteVal  Upper bound value (`lte`) for `between`
	 * @return JSONObject for a range query
	 */
	private JSONObject buildRangeQuery(String field, String op, Object opValue, Object gteVal, Object lteVal) {
		JSONObject rangeObj = new JSONObject();
		rangeObj.put("f", new JSONArray().put(field));

		// Range bounds keep their JSON type, unlike term values. If op or opValue is null, no
		// bound is written here, leaving only the field list.
		if (op != null && opValue != null) {
			rangeObj.put(op, opValue);
		}

		if (gteVal != null) {
			rangeObj.put("gte", gteVal);
		}

		if (lteVal != null) {
			rangeObj.put("lte", lteVal);
		}

		JSONObject rangeQuery = new JSONObject();
		rangeQuery.put("range", rangeObj);

		return rangeQuery;
	}

	/**
	 * Parses the search response and extracts matching documents.
	 * 
	 * @param responseBody The parsed response body
	 * @return List of SearchResult objects
	 */
	private List<SearchResult> parseSearchResults(JSONObject responseBody) {
		List<SearchResult> results = new ArrayList<>();

		// Check if response contains results
		if (responseBody.has(RESPONSE)) {
			JSONObject response = responseBody.optJSONObject(RESPONSE);
			if (response != null && response.has(RESULTS)) {
				JSONArray resultsArray = response.optJSONArray(RESULTS);

				if (resultsArray != null) {
					for (int i = 0; i < resultsArray.length(); i++) {
						JSONObject match = resultsArray.getJSONObject(i);
						Document document = parseDocument(match);
						// A result without re_rank_score gets 0.0, which SearchResult turns into
						// distance 1.0.
						double similarity = match.optDouble(RE_RANK_SCORE, 0.0);

						results.add(new SearchResult(document, similarity));
					}
				}
			}
		}

		return results;
	}

	/**
	 * Parses a JSON object into a Document.
	 * 
	 * @param result The JSON object
	 * @return Document object
	 */
	private Document parseDocument(JSONObject result) {
		// _zs_object_id takes precedence over id, and description over text; either may end up
		// null.
		String id = result.optString(ZS_OBJECT_ID, null);
		if (id == null) {
			id = result.optString(ID, null);
		}

		String text = result.optString("description", null);

		if (text == null) {
			text = result.optString("text", null);
		}

		// The whole raw result object is passed along with the extracted id and text.
		return new Document(id, text, result);
	}

	/**
	 * Builds the URL for single vector record operations (store/update/delete).
	 * 
	 * @param objectId The object ID
	 * @return Full URL for the record operation
	 */
	private String buildRecordUrl(String objectId) {
		// objectId is appended without encoding, so it must already be a valid path segment; a
		// null ID gives "/record/null".
		return SEARCH_GRID_DOMAIN + REST_API_PATH + APP_ID + "/" + databaseName + RECORD_ENDPOINT + objectId;
	}

	/**
	 * Builds the URL for batch vector operations (store/update/delete).
	 * 
	 * @return Full URL for the batch operation
	 */
	private String buildBatchUrl() {
		return SEARCH_GRID_DOMAIN + REST_API_PATH + APP_ID + "/" + databaseName + BATCH_ENDPOINT;
	}

	/**
	 * Builds the JSON payload for store operations.
	 * 
	 * @param document The document to store
	 * @return JSON payload as JSONObject
	 */
	private JSONObject buildDocumentPayload(Document document) {
		JSONObject payload = new JSONObject();

		if (document.getMetadata() != null && !document.getMetadata().isEmpty()) {
			// The text is written into the object getMetadata() returns before it is sent. A null
			// text removes any "text" key there, since JSONObject.put with null removes the key.
			document.getMetadata().put("text", document.getText());
			payload.put(META, document.getMetadata());
		} else if (document.getText() != null) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("text", document.getText());
			payload.put(META, jsonObject);
		}

		if (document.getEmbedding() != null && document.getEmbedding().length > 0) {
			JSONArray vectorArray = new JSONArray();
			JSONObject vectorInfo = new JSONObject();
			JSONArray floatArray = floatArrayToJsonArray(document.getEmbedding());
			vectorInfo.put(DATA, floatArray);
			vectorInfo.put(NAME, "text_embedding");
			vectorArray.put(vectorInfo);

			payload.put(VECTOR, vectorArray);
		}

		// Resulting shape:
		// {"data":{"meta":{...,"text":"..."},"vector":[{"data":[0.1,0.2],"name":"text_embedding"}]}}.
		// Without metadata, text and embedding it is {"data":{}}.
		JSONObject jsonPayload = new JSONObject();
		jsonPayload.put(DATA, payload);
		return jsonPayload;

	}

	/**
	 * Builds the JSON payload for batch operations.
	 * 
	 * @param documents List of documents to process
	 * @return JSON payload as JSONArray
	 */
	private JSONArray buildBatchPayload(List<Document> documents) {
		JSONArray dataArray = new JSONArray();

		for (Document doc : documents) {
			JSONObject docPayload = buildDocumentPayload(doc);
			// Each batch entry is the single-record payload plus its ID:
			// {"data":{...},"object_id":"42"}.
			docPayload.put(OBJECT_ID, doc.getId());
			dataArray.put(docPayload);
		}

		return dataArray;
	}

	/**
	 * Checks if a database exists.
	 * 
	 * @param databaseName The name of the database
	 * @return false since database existence check is not supported via REST API
	 * @throws VectorDatabaseException if there's an error checking database existence
	 */
	@Override
	public boolean databaseExists(String databaseName) throws VectorDatabaseException {
		// The name is not checked; the result is always false.
		return false;
	}

	/**
	 * Executes an HTTP GET request, with a JSON body if one is given.
	 * 
	 * @param url    The request URL
	 * @param data   The JSON object to be attached with the request (can be null)
	 * @return Response as JSONObject
	 * @throws VectorDatabaseException if the request fails
	 */
	JSONObject executeGet(String url, Object data) throws VectorDatabaseException {
		try {
			HttpRequest.Builder requestBuilder = HttpRequest.newBuilder().uri(URI.create(url));
			String authorization = getAuthorizationHeader();
			if (authorization != null && !authorization.isEmpty()) {
				requestBuilder.header(AUTHORIZATION, authorization);
			}

			// HttpRequest.Builder.GET() takes no body, so sending one needs method("GET",
			// publisher).
			if (data != null) {
				requestBuilder
						.method("GET", HttpRequest.BodyPublishers.ofString(data.toString(), StandardCharsets.UTF_8))
						.header(CONTENT_TYPE, APPLICATION_JSON);
			} else {
				requestBuilder.GET();
			}

			// A new client is built per request. The 10-second limit covers connecting only; no
			// timeout is set on the request itself.
			HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

			HttpRequest request = requestBuilder.build();

			HttpResponse<String> httpResponse = client.send(request, HttpResponse.BodyHandlers.ofString());
			return parseHttpResponse(httpResponse);
		} catch (Exception e) {
			// This also catches the VectorDatabaseException from getAuthorizationHeader and
			// parseHttpResponse, so callers get a wrapper whose message repeats the HTTP status
			// and body.
			LOGGER.log(Level.SEVERE, "HTTP GET request failed: " + url, e);
			throw new VectorDatabaseException("HTTP GET request failed: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Executes an HTTP POST request with JSON request body.
	 * 
	 * @param url                  The request URL
	 * @param data                 The JSON object to be attached with the request
	 * @return {@code JSONObject} response body	
	 * @throws VectorDatabaseException if the request fails
	 */
	JSONObject executePost(String url, Object data) throws VectorDatabaseException {
		try {
			 
			HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
			
			// data must not be null, since its toString() is the body; a null fails here and is
			// reported as a failed POST.
			HttpRequest.Builder httpRequestBuilder = HttpRequest.newBuilder().uri(URI.create(url))
					.header(CONTENT_TYPE, APPLICATION_JSON)
					.POST(HttpRequest.BodyPublishers.ofString(data.toString(), StandardCharsets.UTF_8));

			String authorization = getAuthorizationHeader();
			if (authorization != null && !authorization.isEmpty()) {
				httpRequestBuilder.header(AUTHORIZATION, authorization);
			}

			HttpRequest httpRequest = httpRequestBuilder.build();
			
			HttpResponse<String> httpResponse = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
			return parseHttpResponse(httpResponse);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "HTTP POST request failed: " + url, e);
			throw new VectorDatabaseException("HTTP POST request failed: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Executes an HTTP PUT request with JSON request body.
	 *
	 * @param url  The request URL
	 * @param data The JSON object to be attached with the request
	 * @return Response as JSONObject
	 * @throws VectorDatabaseException if the request fails
	 */
	JSONObject executePut(String url, Object data) throws VectorDatabaseException {
		try {
			HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
			
			HttpRequest.Builder httpRequestBuilder = HttpRequest.newBuilder().uri(URI.create(url))
					.header(CONTENT_TYPE, APPLICATION_JSON)
					.PUT(HttpRequest.BodyPublishers.ofString(data.toString(), StandardCharsets.UTF_8));

			String authorization = getAuthorizationHeader();
			if (authorization != null && !authorization.isEmpty()) {
				httpRequestBuilder.header(AUTHORIZATION, authorization);
			}

			HttpRequest httpRequest = httpRequestBuilder.build();
			
			HttpResponse<String> httpResponse = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
			return parseHttpResponse(httpResponse);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "HTTP PUT request failed: " + url, e);
			throw new VectorDatabaseException("HTTP PUT request failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Executes an HTTP DELETE request.
	 *
	 * @param url  The request URL
	 * @param data The JSON object to be attached with the request (can be null)
	 * @return Response as JSONObject
	 * @throws VectorDatabaseException if the request fails
	 */
	JSONObject executeDelete(String url, Object data) throws VectorDatabaseException {
		try {
			HttpRequest.Builder requestBuilder = HttpRequest.newBuilder().uri(URI.create(url));
			HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

			String authorization = getAuthorizationHeader();
			if (authorization != null && !authorization.isEmpty()) {
				requestBuilder.header(AUTHORIZATION, authorization);
			}

			// As with GET, DELETE() takes no body, so the batch delete payload needs
			// method("DELETE", publisher).
			if (data != null) {
				requestBuilder
						.method("DELETE", HttpRequest.BodyPublishers.ofString(data.toString(), StandardCharsets.UTF_8))
						.header(CONTENT_TYPE, APPLICATION_JSON);
			} else {
				requestBuilder.DELETE();
			}

			HttpRequest httpRequest = requestBuilder.build();
			HttpResponse<String> httpResponse = client.send(httpRequest, HttpResponse.BodyHandlers.ofString());

			return parseHttpResponse(httpResponse);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "HTTP DELETE request failed: " + url, e);
			throw new VectorDatabaseException("HTTP DELETE request failed: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Parses the HTTP response and returns the body if successful.
	 *
	 * @param httpResponse The HTTP response
	 * @return Response body as JSONObject
	 * @throws VectorDatabaseException if response status is not 2xx
	 */
	static JSONObject parseHttpResponse(HttpResponse<String> httpResponse) throws VectorDatabaseException {
		String response = httpResponse.body();
		int status = httpResponse.statusCode();

		// Only 2xx counts as success. HttpClient does not follow redirects by default, so 3xx
		// responses also throw, with the raw body in the message.
		if (status >= 200 && status < 300) {
			// A 2xx body must be a JSON object; an empty or array body makes the constructor throw
			// JSONException.
			return new JSONObject(response);
		}

		throw new VectorDatabaseException("HTTP request failed with status " + status + ": " + response);
	}
}
