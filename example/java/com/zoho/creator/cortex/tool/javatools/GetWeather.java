/*
 * Checks that the city argument is not blank and answers with a fixed weather text that names the
 * city.
 */
package com.zoho.creator.cortex.tool.javatools;

import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.cortex.tool.javatools.JavaTool;

import org.json.JSONObject;

/**
 * The example's Java tool, loaded by the executor from its class name "GetWeather". A demo: it
 * reports the same weather for every city.
 */
public class GetWeather extends JavaTool {

	@Override
	public ToolResponse execute(JSONObject args) {
		// The result names the tool get_weather and ends with the city as given, e.g. "Sunny, 31 C
		// in Chennai".
		return ToolResponse.success("get_weather", "Sunny, 31 C in " + args.getString("city"));
	}

	@Override
	public boolean validateArgs(JSONObject args) {
		// A missing or non-string city makes getString throw rather than return false; a city of "
		// " returns false.
		return !args.getString("city").isBlank();
	}
}
