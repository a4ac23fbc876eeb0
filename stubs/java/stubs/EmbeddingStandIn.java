/*
 * Platform AI stand-in for embeddings: a plain stand-in for the platform's AI service, which
 * can't be had here. It is not a model. It is the LLMRequest that a caller hands to
 * VectorSearchService(config, client) or ZiaEmbeddingGenerator: send(Chat, LLMType) answers the
 * embedding payload that ZiaEmbeddingGenerator builds ({"contents": [texts], "dimensions": n, ...})
 * with one vector per text, of the requested dimension, computed from the text itself: the
 * counts of its words (lower-cased), each word hashed to one position, scaled to unit length.
 * Texts that share words come out near each other. Only embedding chats are answered.
 */
package stubs;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.Chat;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmbeddingStandIn implements LLMRequest {

	@Override
	public LLMResponse send(Chat chat) throws Exception {
		return send(chat, getLLMType());
	}

	@Override
	public LLMResponse send(Chat chat, LLMType aiService) throws Exception {
		if (chat.getQueryMode() != QueryMode.EMBEDDING) {
			throw new Exception("the embedding stand-in answers embedding requests only");
		}
		JSONObject payload = chat.getPayload();
		int dimensions = payload.getInt("dimensions");
		if (dimensions <= 0) {
			throw new Exception("dimensions must be positive, got " + dimensions);
		}
		JSONArray contents = payload.getJSONArray("contents");
		JSONArray results = new JSONArray();
		int inputTokens = 0;
		for (int i = 0; i < contents.length(); i++) {
			String[] words = words(contents.getString(i));
			inputTokens += words.length;
			results.put(new JSONObject().put("embeddings", embed(words, dimensions)));
		}
		return new LLMResponse(inputTokens, 0, results);
	}

	private static String[] words(String text) {
		String trimmed = text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
		return trimmed.isEmpty() ? new String[0] : trimmed.split(" ");
	}

	private static JSONArray embed(String[] words, int dimensions) {
		double[] counts = new double[dimensions];
		for (String word : words) {
			counts[Math.floorMod(word.hashCode(), dimensions)]++;
		}
		double sum = 0;
		for (double count : counts) {
			sum += count * count;
		}
		double norm = sum == 0 ? 1 : Math.sqrt(sum);
		JSONArray vector = new JSONArray();
		for (double count : counts) {
			vector.put((float) (count / norm));
		}
		return vector;
	}

	@Override
	public boolean isPlatformAI() {
		return true;
	}

	@Override
	public LLMType getLLMType() {
		return LLMType.ZIA;
	}

	@Override
	public String getModel() {
		return LLMType.EmbeddingModel.EMBEDDING_MODEL_BGE_M3.getModelName();
	}
}
