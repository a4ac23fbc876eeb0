package com.zoho.creator.cortex.tool.javatools;

import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.cortex.tool.javatools.JavaTool;

import org.json.JSONObject;

/** Test tool, loaded by the executor from its class name. */
public class WeatherLookup extends JavaTool {

	@Override
	public ToolResponse execute(JSONObject args) {
		return ToolResponse.success("get_weather", "Sunny, 31 C in " + args.getString("city"));
	}

	@Override
	public boolean validateArgs(JSONObject args) {
		return true;
	}
}
