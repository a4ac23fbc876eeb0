package com.zoho.llm_interface.vector_search.embeddings;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.util.Util;
import com.zoho.llm_interface.vector_search.VectorDatabaseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZiaEmbeddingGenerator  implements EmbeddingGenerator {

    /**
     * Defaults are fixed here: ZIA vendor, the BGE-M3 model, the semantic similarity task and
     * truncation on.
     */
    private LLMType aiVendor = LLMType.ZIA;
    private LLMType.EmbeddingModel model = LLMType.EmbeddingModel.EMBEDDING_MODEL_BGE_M3;
    private TaskType taskType = TaskType.SEMANTIC_SIMILARITY;
    private boolean truncate = true;
    /**
     * Stays 0 until setDimension is called, and is sent as 0 in that case.
     */
    private int dimensions;

    private LLMRequest llmRequest;

    public ZiaEmbeddingGenerator(LLMRequest llmrequest) {
       this.llmRequest = llmrequest;
    }

    /**
     * Generate embedding vector for a single text.
     * 
     * @param text The text to generate embedding for
     * @return Float array representing the vector embedding
     * @throws VectorDatabaseException if embedding generation fails
     */

    @Override
    public float[] generateEmbedding(String text) throws VectorDatabaseException {
        // Blank text is rejected here. generateEmbeddings does not check the individual entries of
        // a list.
        if (Util.isBlank(text)) {
            throw new VectorDatabaseException("Text cannot be null or empty");
        }
        List<String> contents = List.of(text);
        List<float[]> embeddings = generateEmbeddings(contents);      
        // Parsing already throws on an empty result, so this is a second guard. Only the first
        // embedding is returned.
        if (embeddings.isEmpty()) {
            throw new VectorDatabaseException("Failed to generate embedding for text");
        }
        return embeddings.get(0);
    }

    /**
     * Generate embedding vectors for multiple texts in a single batch.
     * 
     * @param texts List of texts to generate embeddings for
     * @return List of float arrays representing vector embeddings in the same order as input texts
     * @throws VectorDatabaseException if embedding generation fails
     */
    @Override
    public List<float[]> generateEmbeddings(List<String> texts) throws VectorDatabaseException {
        if (texts == null || texts.isEmpty()) {
            throw new VectorDatabaseException("Text list cannot be null or empty");
        }
        // Every failure, including the RuntimeExceptions from parsing, reaches callers as
        // VectorDatabaseException with the cause kept.
        try {              
            Chat chat = Chat.getNewInstance(llmRequest);
            chat.setQueryMode(QueryMode.EMBEDDING);
            // The model name is set on the chat and also sent in the payload.
            chat.setModel(model.getModelName());
            chat.setEmbeddingPayload(getPayloadJson(texts));

            LLMResponse llmResponse = llmRequest.send(chat, aiVendor);           

            return parseEmbeddingsFromResponse(llmResponse.getEmbeddings());
            
        } catch (Exception e) {
            throw new VectorDatabaseException("Failed to generate embeddings: " + e.getMessage(), e);
        }
    }

        /**
     * Set the dimension for embeddings.
     * 
     * @param dimension The dimension of the embeddings
     */
    @Override
    public void setDimension(int dimension) {
        this.dimensions = dimension;
    }      


    private JSONObject getPayloadJson(List<String> contents) {
        JSONObject payload = new JSONObject();
        // The texts go out as a JSON array under "contents". The vendor name is lowercased, so ZIA
        // becomes "zia".
        payload.put("contents", contents);
        payload.put("ai_vendor", aiVendor.name().toLowerCase());
        payload.put("model", model.getModelName());
        payload.put("task_type", taskType.getApiValue());
        payload.put("truncate", truncate);
        payload.put("dimensions", dimensions);       
        return payload;
    }

      /**
     * Parse embeddings array from API response.
     * 
     * @param results The embedding results from the API response
     * @return List of float arrays representing the embeddings
     * @throws RuntimeException if the response format is invalid
     */
    private List<float[]> parseEmbeddingsFromResponse(JSONArray results) {
        List<float[]> embeddingsList = new ArrayList<>();
        try {
            if (results == null) {
                throw new RuntimeException("No 'results' field found in API response");
            }            
            // An entry without an "embeddings" array rejects the whole response, so the returned
            // list stays paired with the input order.
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                JSONArray embeddings = result.optJSONArray("embeddings");                
                if (embeddings != null) {
                    float[] embedding = new float[embeddings.length()];
                    for (int j = 0; j < embeddings.length(); j++) {
                        Object value = embeddings.get(j);
                        // Any numeric JSON value is accepted and narrowed to float. A single
                        // non-number rejects the whole response.
                        if (value instanceof Number) {
                            embedding[j] = ((Number) value).floatValue();
                        } else {
                            throw new RuntimeException("Invalid embedding value at index " + j + ": " + value);
                        }
                    }
                    embeddingsList.add(embedding);
                } else {
                    throw new RuntimeException("Missing embeddings at index " + i);
                }
            }           
            // A response whose entries all lack embeddings counts as a failure, not as an empty
            // result.
            if (embeddingsList.isEmpty()) {
                throw new RuntimeException("No embeddings found in API response");
            }            
            return embeddingsList;
        } catch (ClassCastException e) {
            throw new RuntimeException("Invalid response format from embedding API: " + e.getMessage(), e);
        } catch (Exception e) {
            throw new RuntimeException("Failed to parse embeddings from API response: " + e.getMessage(), e);
        }
    }
}
