/*
 * Carries the query an agent run starts from, with optional chat history, images, files and a
 * metadata object, all set through one of the constructors. Only the query is final, and
 * constructors that omit a field leave it null. hasBase64ImagesInChatHistory scans the history for
 * inline image messages.
 */
package com.zoho.cortex.agent.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentInput {
	private final String query;
	private Map<String, Object> files;
	private List<AgentImage> agentImages;
	private JSONArray chatHistory;
	private JSONObject metaData;

	public AgentInput(String query, JSONArray chatHistory, List<AgentImage> agentImages) {
		this.query = query;
		this.files = null;
		this.chatHistory = chatHistory;
		this.agentImages = agentImages;
	}

	public AgentInput(String query, JSONArray chatHistory) {
		this.query = query;
		this.files = null;
		this.chatHistory = chatHistory;
	}

	/**
	 * Leaves files, chatHistory and metaData null.
	 */
	public AgentInput(String query, List<AgentImage> agentImages) {
		this.query = query;
		this.agentImages = agentImages;
	}

	/**
	 * Private, so an input with files but no history or images can only be built inside this
	 * class.
	 */
	private AgentInput(String query, Map<String, Object> files) {
		this.chatHistory = null;
		this.query = query;
		this.files = files;	
	}

	public AgentInput(String query, JSONArray chatHistory, Map<String, Object> files, List<AgentImage> agentImages, JSONObject metaData) {
		this.query = query;
		this.files = files;
		this.chatHistory = chatHistory;
		this.agentImages = agentImages;
		this.metaData = metaData;
	}

	public JSONArray getChatHistory() {
		return chatHistory;
	}

	public String getQuery() {
		return query;
	}

	public JSONObject getMetaData() {
		return metaData;
	}

	public Map<String, Object> getFiles() {
		return files;
	}

	/**
	 * Returns a new empty list when no images were given, so callers can iterate without a null
	 * check; adding to that returned list does not change this input.
	 */
	public List<AgentImage> getAgentImages() {
		return agentImages == null ? new ArrayList<>() : agentImages;
	}

	/**
	 * Returns true at the first message typed image_base64 or whose content starts with
	 * data:image, and false for null or empty history. Each entry is read with getJSONObject, so
	 * an entry that is not an object throws.
	 */
	public boolean hasBase64ImagesInChatHistory() {
		if (chatHistory == null || chatHistory.isEmpty()) {
			return false;
		}
		
		for (int i = 0; i < chatHistory.length(); i++) {
			JSONObject message = chatHistory.getJSONObject(i);
			
			// Check for typed format: {"type": "image_base64", "content": "data:image..."}
			if (message.has("type") && "image_base64".equals(message.getString("type"))) {
				return true;
			}
			
			// Check for content-only format: {"content": "data:image/..."}
			if (message.has("content")) {
				String content = message.getString("content");
				if (content != null && content.startsWith("data:image")) {
					return true;
				}
			}
		}
		
		return false;
	}



}
