/*
 * LLM stand-in: a plain stand-in for a language model service, which can't be had here.
 * It is not a model. It answers POST /v1/chat/completions and /v1/completions in the
 * chat-completions shape, and POST /generate with {"response": text}, from a replies file given
 * at start: a JSON array of {"match": text, "reply": text, "tool_calls": [...]?}. The first entry
 * whose match occurs in the request (its raw body, or the text of its string values) answers.
 * No match gives HTTP 400 with {"error":{"message":...}}. Token counts are the word counts of
 * the request's texts and of the reply. Every request is logged.
 *
 * Start: java -cp <classpath> stubs.LLMStandIn <port> <replies.json>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LLMStandIn {

	private static final Logger LOGGER = Logger.getLogger(LLMStandIn.class.getName());

	private final HttpServer server;
	private final JSONArray replies;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	private LLMStandIn(int port, JSONArray replies) throws IOException {
		this.replies = replies;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in; port 0 takes a free port (see {@link #getPort()}). */
	public static LLMStandIn start(int port, JSONArray replies) throws IOException {
		return new LLMStandIn(port, replies);
	}

	public static void main(String[] args) throws Exception {
		JSONArray replies = new JSONArray(Files.readString(Path.of(args[1])));
		LLMStandIn standIn = start(Integer.parseInt(args[0]), replies);
		LOGGER.info("LLM stand-in listening on http://127.0.0.1:" + standIn.getPort() + " with " + replies.length() + " replies");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The bodies of the requests received, in order. */
	public List<String> getRequests() {
		return new ArrayList<>(requests);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(body);
		LOGGER.info(exchange.getRequestMethod() + " " + path + " " + body);
		if (!"POST".equals(exchange.getRequestMethod())) {
			respond(exchange, 405, error("only POST is answered"));
			return;
		}
		String text = body;
		try {
			StringBuilder strings = new StringBuilder();
			collectStrings(new JSONObject(body), strings);
			text = strings.toString();
		} catch (Exception e) {
			// not JSON: the raw body is the text
		}
		JSONObject entry = null;
		for (int i = 0; i < replies.length() && entry == null; i++) {
			String match = replies.getJSONObject(i).getString("match");
			if (body.contains(match) || text.contains(match)) {
				entry = replies.getJSONObject(i);
			}
		}
		if (entry == null) {
			respond(exchange, 400, error("no reply matches the request"));
			return;
		}
		String reply = entry.optString("reply", "");
		int promptTokens = countWords(text);
		int completionTokens = countWords(reply);
		if (path.endsWith("/generate")) {
			respond(exchange, 200, new JSONObject().put("response", reply));
		} else if (path.endsWith("/chat/completions") || path.endsWith("/completions")) {
			JSONObject message = new JSONObject().put("role", "assistant").put("content", reply);
			JSONArray toolCalls = entry.optJSONArray("tool_calls");
			if (toolCalls != null) {
				message.put("tool_calls", toolCalls);
			}
			JSONObject choice = new JSONObject().put("index", 0).put("message", message)
					.put("finish_reason", toolCalls != null ? "tool_calls" : "stop");
			// For /v1/completions the choice carries both text and a chat message, and the body
			// still says chat.completion; the public completions API instead returns a
			// text_completion whose choices hold only text.
			if (!path.endsWith("/chat/completions")) {
				choice.put("text", reply);
			}
			JSONObject usage = new JSONObject().put("prompt_tokens", promptTokens)
					.put("completion_tokens", completionTokens)
					.put("total_tokens", promptTokens + completionTokens);
			// In this stub the body holds only object, choices and usage; the public
			// chat-completions API also returns an id, a creation time and the model name.
			respond(exchange, 200, new JSONObject().put("object", "chat.completion")
					.put("choices", new JSONArray().put(choice)).put("usage", usage));
		} else {
			respond(exchange, 404, error("unknown path " + path));
		}
	}

	private static void collectStrings(Object value, StringBuilder out) {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			for (String key : object.keySet()) {
				collectStrings(object.get(key), out);
			}
		} else if (value instanceof JSONArray) {
			for (Object item : (JSONArray) value) {
				collectStrings(item, out);
			}
		} else if (value instanceof String) {
			out.append(value).append('\n');
		}
	}

	private static int countWords(String text) {
		String trimmed = text.trim();
		return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
	}

	static JSONObject error(String message) {
		return new JSONObject().put("error", new JSONObject().put("message", message));
	}

	static void respond(HttpExchange exchange, int status, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}
}
