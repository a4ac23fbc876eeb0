/*
 * Holds one image given to an agent as a type plus an optional URL or base64 payload, and builds a
 * list of them from a JSON array of objects through fromJSON, which requires the type key and
 * leaves a missing url or base64 null.
 */
package com.zoho.cortex.agent.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentImage {

	private static final String TYPE = "type";
	private static final String URL = "url";
	private static final String BASE64 = "base64";
	
	private String type;
	private String url;		
	private String base64;	

	public AgentImage(String type, String url, String base64) {
		this.type = type;
		this.url = url;
		this.base64 = base64;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getBase64() {
		return base64;
	}

	/**
	 * Null or empty input yields null rather than an empty list.
	 */
	public static List<AgentImage> fromJSONArray(JSONArray images) {
		if (images != null && images.length() > 0) {
			List<AgentImage> imageList = new ArrayList<>();
			images.forEach(image -> {
				imageList.add(fromJSON((JSONObject) image));
			});
			return imageList;
		}
		return null;
	}

	private static AgentImage fromJSON(JSONObject image) {
		return new AgentImage(image.getString(TYPE), image.optString(URL, null), image.optString(BASE64, null));
	}
	
}
