/*
 * Holds one image reference, made of a type plus an optional URL and optional base64 data, and
 * parses arrays of these from JSON. fromJSONArray is an instance method that maps each element
 * through the private fromJSON.
 */
package com.zoho.llm_interface.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppImage {
    private static final String TYPE = "type";
    private static final String URL = "url";
    private static final String BASE64 = "base64";

    private String type;
    private String url;
    private String base64;

    public AppImage(String type, String url, String base64) {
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
     * Returns null rather than an empty list for a null or empty array. Each element must be a
     * JSONObject, otherwise the cast throws ClassCastException.
     */
    public List<AppImage> fromJSONArray(JSONArray images) {
        if (images != null && images.length() > 0) {
            List<AppImage> imageList = new ArrayList<>();
            images.forEach(image -> {
               imageList.add(fromJSON((JSONObject) image));
            });
            return imageList;
        }
        return null;
    }

    private AppImage fromJSON(JSONObject image) {
        JSONObject useCaseObj = image;
        // type is required, because getString throws when it is absent. url and base64 fall back
        // to null when missing.
        return new AppImage(useCaseObj.getString(TYPE), useCaseObj.optString(URL, null), useCaseObj.optString(BASE64, null));
    }
}
