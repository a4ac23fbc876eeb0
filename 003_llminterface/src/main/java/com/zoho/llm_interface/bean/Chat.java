package com.zoho.llm_interface.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class represents a chat, which includes a conversation and configuration options for the chat, such as
 * the model to use, the maximum number of tokens, the temperature, and the chat history. It provides methods
 * to add messages to the chat, get the conversation, get the payload to send to the model, and set chat options
 * such as the model and maximum number of tokens.
 */
public class Chat {
    public enum Model {
        OPENAI_GPT3_5_0613("gpt-3.5-turbo-0613"),
        OPENAI_GPT3_5_1106("gpt-3.5-turbo-1106"),
        OPENAI_GPT3_5_0125("gpt-3.5-turbo-0125");

        private final String modelName;

        Model(String modelName) {
            this.modelName = modelName;
        }

        public String getModelName() {
            return modelName;
        }
    }

    /**
     * These are the defaults until setModel or setMaxTokens is called.
     */
    private Model model = Model.OPENAI_GPT3_5_0613;
    private int maxTokens = 3000;
    /**
     * Temperature has no setter, so every payload sends 0.0.
     */
    private final float temperature = 0.0F;
    private final JSONArray chatHistory;

    /**
     * Constructs a new Chat instance with an empty chat
     */
    public Chat() {
        this.chatHistory = new JSONArray();
    }

    /**
     * Constructs a new Chat instance with the given entire chat history
     */
    public Chat(JSONArray chatHistory) {
        // The given array is kept, not copied, so addMessage appends to the caller's array.
        this.chatHistory = chatHistory;
    }

    /**
     * Adds a message to the chat
     */
    public void addMessage(ROLE role, String message) {
        chatHistory.put(getMessageObject(role, message));
    }

    /**
     * Returns the conversation as a JSONArray
     */
    public JSONArray getConversation() {
        // This returns the live array. Changes made through it also change later payloads.
        return chatHistory;
    }

    public int getMaxTokens() {
        return maxTokens;
    }

    public void setMaxTokens(int maxTokens) {
        this.maxTokens = maxTokens;
    }

    /**
     * Generates the payload for the chat
     */
    public JSONObject getPayload() {
        JSONObject result = new JSONObject();
        result.put("model", getModelName());
        result.put("temperature", getTemperature());
        result.put("max_tokens", getMaxTokens());
        result.put("chat", getConversation());
        return result;
    }

    private float getTemperature() {
        return temperature;
    }

    private String getModelName() {
        return model.getModelName();
    }

    /**
     * Defines the AI model to be used for the chat
     */
    public void setModel(Model model) {
        this.model = model;
    }

    /**
     *  Represents the available roles for a message in the chat
     */
    public enum ROLE {
        SYSTEM,
        USER,
        ASSISTANT
    }

    private JSONObject getMessageObject(ROLE role, String message) {
        JSONObject messageObject = new JSONObject();
        // The role name is lowercased, so USER becomes "user".
        messageObject.put("role", role.name().toLowerCase());
        messageObject.put("content", message);
        return messageObject;
    }
}
