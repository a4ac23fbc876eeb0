package com.zoho.llm_interface.vector_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zoho.llm_interface.vector_search.DatabaseConfig.DatabaseName;
import com.zoho.llm_interface.vector_search.DatabaseConfig.DatabaseType;
import com.zoho.llm_interface.vector_search.embeddings.ZiaEmbeddingGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.EmbeddingStandIn;
import stubs.SearchGridReplacement;

public class VectorSearchServiceTest {

	private SearchGridReplacement grid;

	@Before
	public void startGrid() throws Exception {
		grid = SearchGridReplacement.start(0);
		System.setProperty("search.grid.url", grid.getUrl());
	}

	@After
	public void stopGrid() {
		System.clearProperty("search.grid.url");
		grid.stop();
	}

	/**
	 * Vectors are 64 long here and in embed below; the two must match so that stored and query
	 * embeddings can be compared.
	 */
	private static DatabaseConfig config(DatabaseName name) {
		DatabaseConfig config = new DatabaseConfig(DatabaseType.LUCENE, name);
		config.setVectorDimension(64);
		return config;
	}

	private static VectorSearchService service(DatabaseName name) throws Exception {
		return new VectorSearchService(config(name), new EmbeddingStandIn());
	}

	/**
	 * Builds a vector the same way the service does, so documents and queries can be handed a
	 * precomputed embedding.
	 */
	private static float[] embed(String text) throws Exception {
		ZiaEmbeddingGenerator generator = new ZiaEmbeddingGenerator(new EmbeddingStandIn());
		generator.setDimension(64);
		return generator.generateEmbedding(text);
	}

	private static JSONObject meta(String category, int size) {
		return new JSONObject().put("category", category).put("size", size);
	}

	/**
	 * ids keeps the result order for ranking checks; sorted is for checks where only the set of
	 * returned ids matters.
	 */
	private static List<String> ids(List<SearchResult> results) {
		List<String> ids = new ArrayList<>();
		for (SearchResult result : results) {
			ids.add(result.getDocument().getId());
		}
		return ids;
	}

	private static List<String> sorted(List<SearchResult> results) {
		List<String> ids = ids(results);
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void addedDocumentsAreFoundMostSimilarFirstWithinTheLimit() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		service.addDocument("a", "red apple fruit", meta("fruit", 3));
		service.addDocument("b", "green apple pie", meta("food", 7));
		service.addDocument("c", "grey sky", meta("sky", 1));

		// Traced, if the words hash to different slots: the query is red and apple at 0.707 each.
		// Document a shares two of its three words, giving a cosine of about 0.82; b shares one,
		// about 0.41; c shares none. The limit of 2 therefore keeps a, then b.
		List<SearchResult> results = service.searchSimilar("red apple", 2);
		assertEquals(List.of("a", "b"), ids(results));
		assertTrue(results.get(0).getSimilarity() > results.get(1).getSimilarity());
		assertEquals("red apple fruit", results.get(0).getDocument().getText());
		assertEquals("fruit", results.get(0).getDocument().getMetadata().getString("category"));
	}

	@Test
	public void addDocumentsEmbedsThoseWithoutAnEmbeddingAndKeepsTheGivenOnes() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		// The text of d is paper clip but its vector is that of ocean tide, so finding d for ocean
		// tide proves that the given embedding was stored and not one made from the text;
		// assertSame shows the array was not replaced either.
		float[] given = embed("ocean tide");
		Document withEmbedding = new Document("d", "paper clip", given, new JSONObject());
		List<Document> documents = List.of(new Document("a", "red apple", new JSONObject()),
				new Document("b", "green apple", new JSONObject()), new Document("c", "grey sky", new JSONObject()),
				withEmbedding);
		// batch limit 2: a and b go together, c after the loop, since the last document has its own
		service.addDocuments(documents, 2);

		assertSame(given, withEmbedding.getEmbedding());
		assertEquals("d", ids(service.searchSimilar("ocean tide", 1)).get(0));
		assertEquals("c", ids(service.searchSimilar("grey sky", 1)).get(0));
		// Limit 10 returns all four, although c and d share no word with apple, so the search
		// applies no similarity cutoff.
		assertEquals(List.of("a", "b", "c", "d"), sorted(service.searchSimilar("apple", 10)));
	}

	@Test
	public void updatedAndDeletedDocumentsChangeTheSearch() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		service.addDocument("a", "red apple", meta("fruit", 3));
		service.addDocument("b", "green apple", meta("fruit", 4));

		// The update replaces text, vector and metadata together: a is now found for stone bridge
		// and reports the new category.
		service.updateDocument("a", "stone bridge", meta("bridge", 9));
		SearchResult first = service.searchSimilar("stone bridge", 1).get(0);
		assertEquals("a", first.getDocument().getId());
		assertEquals("bridge", first.getDocument().getMetadata().getString("category"));

		service.deleteDocument("b");
		// Limit 10 with only a returned shows that b is gone, not just ranked low.
		assertEquals(List.of("a"), ids(service.searchSimilar("green apple", 10)));
	}

	@Test
	public void batchUpdateAndDeleteThroughTheDatabase() throws Exception {
		// The database is used directly here, so each query needs its embedding set by hand before
		// searchSimilar.
		LuceneVectorDatabase database = new LuceneVectorDatabase();
		database.initialize(config(DatabaseName.ICON_LIBRARY));
		database.storeVectors(List.of(new Document("a", "red apple", embed("red apple"), meta("fruit", 3)),
				new Document("b", "green apple", embed("green apple"), meta("fruit", 4)),
				new Document("c", "grey sky", embed("grey sky"), meta("sky", 1))));

		database.updateVectors(List.of(new Document("a", "stone wall", embed("stone wall"), meta("wall", 3)),
				new Document("b", "stone bridge", embed("stone bridge"), meta("bridge", 4))));
		SearchQuery query = new SearchQuery("stone", 10);
		query.setEmbedding(embed("stone"));
		List<SearchResult> results = database.searchSimilar(query);
		// All three come back because no cutoff applies; c still holds grey sky, since
		// updateVectors touched only a and b.
		assertEquals(List.of("a", "b", "c"), sorted(results));
		assertEquals("stone wall", results.stream().filter(r -> r.getDocument().getId().equals("a"))
				.findFirst().get().getDocument().getText());

		// Deletion needs only the ids, so documents built from an id alone are enough.
		database.deleteVectors(List.of(new Document("a"), new Document("c")));
		assertEquals(List.of("b"), ids(database.searchSimilar(query)));
	}

	@Test
	public void metadataFiltersAllMustMatch() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		service.addDocument("a", "apple", meta("fruit", 3));
		service.addDocument("b", "apple tree", meta("plant", 10));
		service.addDocument("c", "apple juice", meta("drink", 5));
		service.addDocument("d", "apple pie", meta("food", 7));

		assertEquals(List.of("a"), filtered(service, "category", FilterOperator.STRING_EQUAL, "fruit"));
		// notEqual goes out as the same term query as equal
		assertEquals(List.of("a"), filtered(service, "category", FilterOperator.STRING_NOT_EQUAL, "fruit"));
		assertEquals(List.of("b"), filtered(service, "size", FilterOperator.INT_EQUAL, 10));
		// Traced with sizes a 3, b 10, c 5 and d 7: greater-than and less-than exclude 5 itself,
		// while between includes both bounds and so gives c and d.
		assertEquals(List.of("b", "d"), filtered(service, "size", FilterOperator.INT_GREATER_THAN, 5));
		assertEquals(List.of("a"), filtered(service, "size", FilterOperator.INT_LESS_THAN, 5));
		assertEquals(List.of("c", "d"), filtered(service, "size", FilterOperator.INT_BETWEEN, new JSONArray().put(5).put(7)));

		SearchQuery both = new SearchQuery("apple", 10);
		both.addMetadataFilter("size", FilterOperator.INT_GREATER_THAN, 5);
		both.addMetadataFilter("category", FilterOperator.STRING_EQUAL, "food");
		// an unknown operator falls back to a term query; one without an operator is skipped
		both.addMetadataFilter(new JSONObject().put(SearchQuery.KEY, "size").put(SearchQuery.OPERATOR, "int_atLeast").put(SearchQuery.VALUE, 7));
		both.addMetadataFilter(new JSONObject().put(SearchQuery.KEY, "category").put(SearchQuery.VALUE, "fruit"));
		// Traced: size above 5 keeps b and d, category food keeps d, the unknown operator acts as
		// a term query on size 7 and keeps d, and the fruit filter without an operator is skipped,
		// since it would otherwise remove d.
		assertEquals(List.of("d"), ids(service.searchSimilar(both)));
	}

	private static List<String> filtered(VectorSearchService service, String key, FilterOperator operator, Object value) throws Exception {
		SearchQuery query = new SearchQuery("apple", 10);
		query.addMetadataFilter(key, operator, value);
		return sorted(service.searchSimilar(query));
	}

	@Test
	public void jsonQuerySearchReturnsTheMatchingRecords() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		service.addDocument("a", "red apple", meta("fruit", 3));
		service.addDocument("b", "green apple", meta("fruit", 8));
		service.addDocument("c", "grey sky", meta("sky", 8));
		// A second database instance with the same config sees what the service stored, so
		// documents live in the grid collection picked by the database name, not in the instance.
		LuceneVectorDatabase database = new LuceneVectorDatabase();
		database.initialize(config(DatabaseName.ICON_LIBRARY));

		JSONObject term = new JSONObject().put("term", new JSONObject().put("t", "fruit").put("f", new JSONArray().put("category")));
		JSONObject range = new JSONObject().put("range", new JSONObject().put("f", new JSONArray().put("size")).put("gte", 5));
		// Every must clause applies: the term clause with t fruit on category keeps a and b, the
		// range with gte 5 on size keeps b and c, and only b is in both.
		JSONObject query = new JSONObject().put("bool", new JSONObject().put("must", new JSONArray().put(term).put(range)));
		List<SearchResult> results = database.searchByJsonQuery(query, 5);
		assertEquals(List.of("b"), ids(results));
		assertEquals("green apple", results.get(0).getDocument().getText());
		// An empty query matches every record and is cut to the limit of 2.
		assertEquals(2, database.searchByJsonQuery(new JSONObject(), 2).size());
	}

	@Test
	public void eachDatabaseNameIsItsOwnCollection() throws Exception {
		// Each call builds a new service, and the separate results show that the database name
		// alone picks the collection.
		service(DatabaseName.ICON_LIBRARY).addDocument("icon", "apple", new JSONObject());
		service(DatabaseName.DESIGNSTUDIO).addDocument("design", "apple", new JSONObject());
		assertEquals(List.of("icon"), ids(service(DatabaseName.ICON_LIBRARY).searchSimilar("apple", 10)));
		assertEquals(List.of("design"), ids(service(DatabaseName.DESIGNSTUDIO).searchSimilar("apple", 10)));
	}

	@Test
	public void failuresReachTheCallerAsVectorDatabaseException() throws Exception {
		VectorSearchService service = service(DatabaseName.ICON_LIBRARY);
		assertFails("Text cannot be null or empty", () -> service.addDocument("a", "", new JSONObject()));
		// For missing ids, the grid's 404 status is passed on inside the exception message.
		assertFails("status 404", () -> service.updateDocument("missing", "apple", null));
		assertFails("status 404", () -> service.deleteDocument("missing"));
		assertFails("limit must be positive", () -> service.searchSimilar("apple", 0));
		assertFails("Vector database not initialized", () -> new VectorSearchService(null, new EmbeddingStandIn()));
		// The failed add stored nothing, and searching an empty collection yields an empty list
		// rather than an exception.
		assertTrue(service.searchSimilar("apple", 10).isEmpty());
	}

	/**
	 * Lets the lambdas throw checked exceptions, which Runnable does not allow.
	 */
	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Only VectorDatabaseException is caught; any other exception, or the AssertionError from fail
	 * when nothing is thrown, ends the test as a failure.
	 */
	private static void assertFails(String message, Call call) throws Exception {
		try {
			call.run();
			fail("expected a VectorDatabaseException with " + message);
		} catch (VectorDatabaseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}
}
