/*
 * Runs the legacy AIAgent and AIAgentTemp tool loops, and OneShotCall, against a fresh LLMStandIn
 * for each test. The server answers a weather question with a get_weather tool call, answers once
 * the tool's Sunny in Chennai result is sent, keeps asking for tools on Loop forever, and gives a
 * short summary to the one-shot prompt. Both agent subclasses share a registry whose only tool
 * returns Sunny in plus the city, and both route callTool through runTool. Only WeatherAgent
 * records its tool calls in toolLog.
 */
package com.zoho.llm_interface.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.OpenAILLMRequest;
import com.zoho.llm_interface.bean.Chat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.LLMStandIn;

/** The legacy AIAgent and AIAgentTemp tool loops and OneShotCall, with the LLM stand-in as the model. */
public class LegacyAgentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LLMStandIn standIn;
	/**
	 * JUnit creates a new test instance per test method, so the log starts empty in each test.
	 */
	private final List<String> toolLog = new ArrayList<>();

	@Before
	public void startStandIn() throws Exception {
		// The entry for the tool result is listed first; the test expects the follow-up request,
		// which carries that result, to get the final text instead of another tool call.
		standIn = LLMStandIn.start(0, new JSONArray()
				.put(reply("Sunny in Chennai", "It is sunny."))
				.put(toolCall("weather in Chennai", "Chennai"))
				.put(toolCall("Loop forever", "Oslo"))
				.put(reply("Summarize the report in one line.", "Short.")));
		System.setProperty("openai.url", standIn.getUrl());
	}

	@After
	public void stopStandIn() {
		System.clearProperty("openai.url");
		standIn.stop();
	}

	private static JSONObject reply(String match, String text) {
		return new JSONObject().put("match", match).put("reply", text);
	}

	private static JSONObject toolCall(String match, String city) {
		// The call id is built from the city, and the arguments are serialised to a string as the
		// chat API sends them.
		JSONObject call = new JSONObject().put("id", "call_" + city).put("type", "function").put("function",
				new JSONObject().put("name", "get_weather").put("arguments", new JSONObject().put("city", city).toString()));
		return reply(match, "").put("tool_calls", new JSONArray().put(call));
	}

	private static LLMRequest client() {
		return new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS);
	}

	private static ToolRegistry registry() {
		ToolRegistry registry = new ToolRegistry();
		// The city parameter is marked required, and the first test expects it in the required
		// list of the schema that is sent.
		registry.registerTool(new Tool("get_weather", "Current weather of a city",
				List.of(new ToolParameter("city", "Name of the city", "string", true))) {
			@Override
			public JSONObject execute(JSONObject params) {
				return new JSONObject().put("status", "success").put("data", "Sunny in " + params.getString("city"));
			}
		});
		return registry;
	}

	/**
	 * Any exception from the tool becomes a failure object with its message, so the loop gets a
	 * result instead of an exception.
	 */
	private JSONObject runTool(ToolRegistry registry, String toolName, JSONObject functionArgs) {
		try {
			return registry.getTool(toolName).execute(functionArgs);
		} catch (Exception e) {
			return new JSONObject().put("status", "failure").put("reason", e.getMessage());
		}
	}

	private class WeatherAgent extends AIAgent {
		WeatherAgent() { super(client(), registry()); }
		@Override protected void preProcessChat(Chat agentChat) { }
		@Override protected String getSystemPrompt() { return "You answer weather questions."; }
		@Override protected List<Map<String, Object>> getToolsSchema() { return getTools(); }
		@Override protected String processResponse(String response) { return response; }
		@Override protected LLMResponse generateResponse(String userMessage, String systemMessage) { return null; }
		@Override protected JSONObject callTool(String toolName, JSONObject functionArgs) { return runTool(toolRegistry, toolName, functionArgs); }
		/**
		 * Each entry is the function name followed by the raw argument string, for example
		 * get_weather{"city":"Chennai"}.
		 */
		@Override protected void storeLogs(String content, String functionName, String functionArgs, JSONObject toolResult) { toolLog.add(functionName + functionArgs); }
	}

	private class WeatherAgentTemp extends AIAgentTemp {
		WeatherAgentTemp() { super(client(), registry()); }
		@Override protected void preProcessChat(Chat agentChat) { }
		@Override protected String getSystemPrompt() { return "You answer weather questions."; }
		@Override protected List<Map<String, Object>> getToolsSchema() { return getTools(); }
		@Override protected String processResponse(String response) { return response; }
		@Override protected LLMResponse generateResponse(String userMessage, String systemMessage) { return null; }
		@Override protected JSONObject callTool(String toolName, JSONObject functionArgs) { return runTool(toolRegistry, toolName, functionArgs); }
		@Override protected void storeLogs(String content, String functionName, String functionArgs, JSONObject toolResult) { }
	}

	@Test
	public void aiAgentCallsTheToolAndReturnsTheAnswer() throws Exception {
		WeatherAgent agent = new WeatherAgent();
		agent.setUserQuery("What is the weather in Chennai?");

		assertEquals("It is sunny.", agent.processQuery());
		assertEquals(List.of("get_weather{\"city\":\"Chennai\"}"), toolLog);
		// The tools sent in the first request must carry the registry's function name and its
		// required parameter.
		JSONObject function = new JSONObject(standIn.getRequests().get(0)).getJSONArray("tools").getJSONObject(0)
				.getJSONObject("function");
		assertEquals("get_weather", function.getString("name"));
		assertEquals("city", function.getJSONObject("parameters").getJSONArray("required").getString(0));
	}

	@Test
	public void aiAgentTempReplaysHistoryAndStopsAfterTenCalls() throws Exception {
		WeatherAgentTemp agent = new WeatherAgentTemp();
		agent.setChatHistory(new JSONArray().put(new JSONObject().put("role", "user").put("content", "Earlier question"))
				.put(new JSONObject().put("role", "assistant").put("content", "Earlier answer")));
		agent.setUserQuery("What is the weather in Chennai?");
		assertEquals("It is sunny.", agent.processQuery());
		// The history set before the query must be sent in the first request.
		assertTrue(standIn.getRequests().get(0).contains("Earlier answer"));

		WeatherAgentTemp looping = new WeatherAgentTemp();
		looping.setUserQuery("Loop forever");
		int before = standIn.getRequests().size();
		// Every reply to Loop forever asks for another tool call, so the loop only ends at its
		// cap; the test expects 10 requests and a message about the iteration limit.
		assertTrue(looping.processQuery().contains("maximum number of iterations"));
		assertEquals(10, standIn.getRequests().size() - before);
	}

	@Test
	public void oneShotCallSendsThePromptsOnce() throws Exception {
		File promptFile = folder.newFile("prompt.txt");
		// The %s is filled from addLLMVariable, so the sent prompt becomes Summarize the report in
		// one line., which matches the summary entry.
		Files.writeString(promptFile.toPath(), "Summarize %s in one line.");
		LLMPrompt system = new LLMPrompt("You are brief.");
		system.setRole(Chat.ROLE.SYSTEM);
		// With the FILE prompt type, the constructor's text is read as a file path, not as the
		// prompt itself.
		LLMPrompt user = new LLMPrompt(promptFile.getAbsolutePath());
		user.setPromptType(LLMPrompt.PromptType.FILE);
		user.addLLMVariable("the report");

		String content = new OneShotCall(client(), List.of(system, user)).processQuery();

		assertEquals("Short.", content);
		// A one-shot call sends both prompts together in a single request.
		assertEquals(1, standIn.getRequests().size());
		assertTrue(standIn.getRequests().get(0).contains("You are brief."));
	}
}
