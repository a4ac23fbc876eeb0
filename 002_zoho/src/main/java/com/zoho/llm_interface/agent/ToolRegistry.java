/*
 * Keeps tools by name in a package-private map, so code in the same package can reach the map
 * directly.
 */
package com.zoho.llm_interface.agent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tools an AIAgent or AIAgentTemp offers the model, keyed by tool name in registration order.
 */
public class ToolRegistry {
	Map<String, Tool> tools = new LinkedHashMap<>();

	public void registerTool(Tool tool) {
		// A second tool with the same name replaces the first but keeps the first one's place in
		// the order.
		tools.put(tool.getName(), tool);
	}

	/**
	 * Null when no tool of that name is registered.
	 */
	public Tool getTool(String name) {
		return tools.get(name);
	}
}
