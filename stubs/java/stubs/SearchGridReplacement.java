/*
 * Search-grid replacement: a small working replacement, in memory, for the search-grid REST
 * service that LuceneVectorDatabase calls, which can't be had here. Paths are
 * /restapi/beta/<app>/<database>/... and each database is a separate collection:
 *   POST   record/<id>  stores a record ({"data":{"meta":{...},"vector":[{"name","data"}]}})
 *   PUT    record/<id>  replaces the meta and vectors given for an existing record
 *   DELETE record/<id>  deletes an existing record
 *   POST   batch        stores [{"object_id", "data"}, ...]
 *   PUT    batch        updates {"data": [{"object_id", "data"}, ...]}
 *   DELETE batch        deletes {"data": [{"object_id"}, ...]}
 *   GET publichsearch?no_of_results=N&q=text&filter=query, body {"vector_array":[{"field",
 *       "embeddings"}]}: the records that match the filter, ranked by the cosine similarity of
 *       their vector of that field to the embeddings, the first N
 *   GET publicvsearch?json_query=query&no_of_results=N: the records that match the query, in the
 *       order stored, the first N (all when N is missing)
 * A query is {"bool":{"must":[queries]}}, {"term":{"t":text,"f":[fields]}} (a field's value as
 * text equals t) or {"range":{"f":[fields],"gt"|"lt"|"gte"|"lte":number}}, all on the meta values.
 * Results are {"response":{"results":[meta + "_zs_object_id" (+ "re_rank_score")]}}. An update
 * or delete of an unknown id answers 404, a request it can't read 400, each with
 * {"error":{"message":...}}. Every request is logged.
 *
 * Start: java -cp <classpath> stubs.SearchGridReplacement <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGridReplacement {

	private static final Logger LOGGER = Logger.getLogger(SearchGridReplacement.class.getName());

	private final HttpServer server;
	/** database name -> object id -> record {"meta": {...}, "vector": [{"name", "data"}]} */
	private final Map<String, Map<String, JSONObject>> databases = new HashMap<>();

	private SearchGridReplacement(int port) throws IOException {
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/restapi/beta/", this::handle);
		server.start();
	}

	/** Starts the replacement; port 0 takes a free port (see {@link #getPort()}). */
	public static SearchGridReplacement start(int port) throws IOException {
		return new SearchGridReplacement(port);
	}

	public static void main(String[] args) throws Exception {
		SearchGridReplacement grid = start(Integer.parseInt(args[0]));
		LOGGER.info("Search-grid replacement listening on " + grid.getUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static class NotFound extends Exception {
		NotFound(String message) {
			super(message);
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		LOGGER.info(method + " " + exchange.getRequestURI() + " " + body);
		// "", "restapi", "beta", app, database, endpoint[, id]
		String[] parts = exchange.getRequestURI().getPath().split("/");
		try {
			if (parts.length < 6) {
				throw new NotFound("unknown path " + exchange.getRequestURI().getPath());
			}
			Map<String, JSONObject> records = databases.computeIfAbsent(parts[4], name -> new LinkedHashMap<>());
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			String endpoint = parts[5] + " " + method;
			JSONObject response;
			if (parts[5].equals("record") && parts.length == 7) {
				response = record(records, method, parts[6], body);
			} else if (endpoint.equals("batch POST")) {
				response = store(records, new JSONArray(body), false);
			} else if (endpoint.equals("batch PUT")) {
				response = store(records, new JSONObject(body).getJSONArray("data"), true);
			} else if (endpoint.equals("batch DELETE")) {
				response = delete(records, new JSONObject(body).getJSONArray("data"));
			} else if (endpoint.equals("publichsearch GET")) {
				JSONObject vector = new JSONObject(body).getJSONArray("vector_array").getJSONObject(0);
				response = search(records, query(params.get("filter")), vector.getString("field"),
						vector.getJSONArray("embeddings"), Integer.parseInt(params.get("no_of_results")));
			} else if (endpoint.equals("publicvsearch GET")) {
				String limit = params.get("no_of_results");
				response = search(records, query(params.get("json_query")), null, null,
						limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit));
			} else {
				throw new NotFound("unknown endpoint " + method + " " + parts[5]);
			}
			LLMStandIn.respond(exchange, 200, new JSONObject().put("response", response));
		} catch (NotFound e) {
			LLMStandIn.respond(exchange, 404, LLMStandIn.error(e.getMessage()));
		} catch (JSONException | IllegalArgumentException | NullPointerException | ClassCastException e) {
			LLMStandIn.respond(exchange, 400, LLMStandIn.error("bad request: " + e.getMessage()));
		}
	}

	private JSONObject record(Map<String, JSONObject> records, String method, String id, String body) throws NotFound {
		JSONArray one = new JSONArray();
		switch (method) {
			case "POST":
				return store(records, one.put(new JSONObject(body).put("object_id", id)), false);
			case "PUT":
				return store(records, one.put(new JSONObject(body).put("object_id", id)), true);
			case "DELETE":
				return delete(records, one.put(new JSONObject().put("object_id", id)));
			default:
				throw new IllegalArgumentException("method " + method);
		}
	}

	/** Stores each entry; an update needs every id to exist and keeps the parts it doesn't give. */
	private JSONObject store(Map<String, JSONObject> records, JSONArray entries, boolean update) throws NotFound {
		if (update) {
			requireAll(records, entries);
		}
		JSONArray ids = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			String id = entry.getString("object_id");
			JSONObject data = entry.getJSONObject("data");
			JSONObject record = update ? records.get(id) : new JSONObject();
			for (String key : data.keySet()) {
				record.put(key, data.get(key));
			}
			records.put(id, record);
			ids.put(id);
		}
		return new JSONObject().put("object_ids", ids);
	}

	private JSONObject delete(Map<String, JSONObject> records, JSONArray entries) throws NotFound {
		requireAll(records, entries);
		JSONArray ids = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			String id = entries.getJSONObject(i).getString("object_id");
			records.remove(id);
			ids.put(id);
		}
		return new JSONObject().put("object_ids", ids);
	}

	private static void requireAll(Map<String, JSONObject> records, JSONArray entries) throws NotFound {
		for (int i = 0; i < entries.length(); i++) {
			String id = entries.getJSONObject(i).getString("object_id");
			if (!records.containsKey(id)) {
				throw new NotFound("no record " + id);
			}
		}
	}

	/**
	 * The records that match the query (all when it is null); ranked by cosine similarity to the
	 * embeddings when a vector field is given, else in the order stored.
	 */
	private JSONObject search(Map<String, JSONObject> records, JSONObject query, String field, JSONArray embeddings, int limit) {
		List<JSONObject> results = new ArrayList<>();
		for (Map.Entry<String, JSONObject> record : records.entrySet()) {
			JSONObject meta = record.getValue().optJSONObject("meta", new JSONObject());
			if (query != null && !matches(query, meta)) {
				continue;
			}
			JSONObject result = new JSONObject(meta.toMap()).put("_zs_object_id", record.getKey());
			if (field != null) {
				JSONArray stored = vector(record.getValue(), field);
				if (stored == null) {
					continue;
				}
				result.put("re_rank_score", cosine(stored, embeddings));
			}
			results.add(result);
		}
		if (field != null) {
			results.sort((a, b) -> Double.compare(b.getDouble("re_rank_score"), a.getDouble("re_rank_score")));
		}
		return new JSONObject().put("results", new JSONArray(results.subList(0, Math.min(Math.max(limit, 0), results.size()))));
	}

	private static JSONArray vector(JSONObject record, String field) {
		JSONArray vectors = record.optJSONArray("vector", new JSONArray());
		for (int i = 0; i < vectors.length(); i++) {
			if (field.equals(vectors.getJSONObject(i).optString("name"))) {
				return vectors.getJSONObject(i).getJSONArray("data");
			}
		}
		return null;
	}

	private static double cosine(JSONArray a, JSONArray b) {
		if (a.length() != b.length()) {
			throw new IllegalArgumentException("vector of " + b.length() + " dimensions against " + a.length());
		}
		double dot = 0, normA = 0, normB = 0;
		for (int i = 0; i < a.length(); i++) {
			dot += a.getDouble(i) * b.getDouble(i);
			normA += a.getDouble(i) * a.getDouble(i);
			normB += b.getDouble(i) * b.getDouble(i);
		}
		return normA == 0 || normB == 0 ? 0 : dot / Math.sqrt(normA * normB);
	}

	private static boolean matches(JSONObject query, JSONObject meta) {
		if (query.has("bool")) {
			JSONArray must = query.getJSONObject("bool").getJSONArray("must");
			for (int i = 0; i < must.length(); i++) {
				if (!matches(must.getJSONObject(i), meta)) {
					return false;
				}
			}
			return true;
		}
		if (query.has("term")) {
			JSONObject term = query.getJSONObject("term");
			for (Object f : term.getJSONArray("f")) {
				if (meta.has((String) f) && String.valueOf(meta.get((String) f)).equals(term.getString("t"))) {
					return true;
				}
			}
			return false;
		}
		if (query.has("range")) {
			JSONObject range = query.getJSONObject("range");
			for (Object f : range.getJSONArray("f")) {
				Double value = number(meta.opt((String) f));
				if (value != null && (!range.has("gt") || value > range.getDouble("gt"))
						&& (!range.has("lt") || value < range.getDouble("lt"))
						&& (!range.has("gte") || value >= range.getDouble("gte"))
						&& (!range.has("lte") || value <= range.getDouble("lte"))) {
					return true;
				}
			}
			return false;
		}
		throw new IllegalArgumentException("unsupported query " + query);
	}

	private static Double number(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? null : Double.valueOf(value.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static JSONObject query(String text) {
		return text == null ? null : new JSONObject(text);
	}

	private static Map<String, String> params(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}
}
