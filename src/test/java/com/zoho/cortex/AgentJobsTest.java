/*
 * Each test starts LLMStandIn with its own replies, points openai.url at it, builds an agent
 * through agent() and runs invoke, resume or complete. It then checks the AgentResponse, the
 * request texts LLMStandIn recorded, and whatever InMemoryConversationStore, RecordingStreamer or
 * a log handler captured. The openai.url property is process-wide, so stopStandIn clears it after
 * every test. The tests that pause use bookingAgent, whose only tool runs on the client.
 */
package com.zoho.cortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.AgentResponse;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.agent.core.StreamConfig;
import com.zoho.cortex.agent.events.AgentEvent;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.history.CompactionConfig;
import com.zoho.cortex.agent.invoker.Agent;
import com.zoho.cortex.agent.logging.ExecutionLogConfig;
import com.zoho.cortex.agent.logging.LogSubscriber;
import com.zoho.cortex.agent.signals.ToolSignalsBean;
import com.zoho.cortex.agent.streaming.Streamer;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.tool.core.JavaToolBean;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolParameterBean;
import com.zoho.cortex.tool.util.ToolScope;
import com.zoho.cortex.tool.util.ToolStatus;
import com.zoho.cortex.tool.util.ToolType;
import com.zoho.llm_interface.OpenAILLMRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import stubs.LLMStandIn;

/** The agent jobs, run as a caller runs them, with the LLM stand-in as the model. */
public class AgentJobsTest {

	/**
	 * Several reply entries match on "weather in Chennai", which is part of this question, so
	 * changing its wording breaks those matches.
	 */
	private static final String WEATHER = "What is the weather in Chennai?";
	private LLMStandIn standIn;

	/**
	 * The entries are listed from the last turn back to the first: every later request still
	 * contains the question, so an entry keyed on the question must come after the entries for the
	 * later turns.
	 */
	private void startStandIn(JSONObject... replies) throws Exception {
		standIn = LLMStandIn.start(0, new JSONArray(List.of(replies)));
		System.setProperty("openai.url", standIn.getUrl());
	}

	@After
	public void stopStandIn() {
		System.clearProperty("openai.url");
		standIn.stop();
	}

	/**
	 * One entry for LLMStandIn: the text to look for in a request and the reply text to send back.
	 */
	static JSONObject reply(String match, String text) {
		return new JSONObject().put("match", match).put("reply", text);
	}

	/**
	 * Adds an OpenAI-style tool call to an empty reply; arguments is a JSON string, e.g. "{}" for
	 * a call with no arguments.
	 */
	static JSONObject toolCall(String match, String id, String name, String arguments) {
		JSONObject call = new JSONObject().put("id", id).put("type", "function")
				.put("function", new JSONObject().put("name", name).put("arguments", arguments));
		return reply(match, "").put("tool_calls", new JSONArray().put(call));
	}

	private String lastRequest() {
		List<String> requests = standIn.getRequests();
		return requests.get(requests.size() - 1);
	}

	/**
	 * The name is a parameter so that the same GetWeather class can also back a second tool,
	 * premium_forecast; city is its one required parameter.
	 */
	private static JavaToolBean weatherTool(String name) {
		return new JavaToolBean(name, name, "Current weather of a city", ToolStatus.ENABLED,
				List.of(new ToolParameterBean("city", "Name of the city", "string", true, null)), "GetWeather");
	}

	private static AgentBean weatherAgent() {
		Map<String, ToolBean> tools = new HashMap<>();
		tools.put("get_weather", weatherTool("get_weather"));
		return new AgentBean("weather_agent", "You answer questions about the weather.", tools);
	}

	/**
	 * pick_date has client scope, so the agent does not run it but pauses and hands the call to
	 * the caller.
	 */
	private static AgentBean bookingAgent() {
		ToolBean pickDate = new ToolBean("pick_date", "pick_date", "Ask the user for a date", ToolType.JAVA_API,
				ToolStatus.ENABLED, List.of());
		pickDate.setToolScope(ToolScope.CLIENT);
		Map<String, ToolBean> tools = new HashMap<>();
		tools.put("pick_date", pickDate);
		return new AgentBean("booking_agent", "You book tables.", tools);
	}

	/**
	 * query is null for the builders that resume or complete a paused run, because those take the
	 * conversation from the paused metadata or from the stored execution. Logging stays off unless
	 * a test calls logConfig again.
	 */
	private static Agent.Builder agent(AgentBean bean, String query) {
		return Agent.builder().agentBean(bean)
				.llmRequest(new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS))
				.input(query == null ? null : new AgentInput(query, new JSONArray()))
				.context(new ExecutionContext()).logConfig(ExecutionLogConfig.disabled());
	}

	/**
	 * pick_date is requested on the question; the booking reply is listed first because a resumed
	 * request carries both the question and the date.
	 */
	private void startBookingStandIn() throws Exception {
		startStandIn(reply("2025-01-05", "Booked for 2025-01-05."),
				toolCall("Book a table", "call_9", "pick_date", "{}"));
	}

	@Test
	public void invokeRunsServerToolAndReportsMissingParametersToTheModel() throws Exception {
		// Trace: turn 1 calls get_weather with no city; the failure sent back contains "mandatory
		// parameters", so turn 2 calls it with Chennai; GetWeather's output then matches the first
		// entry and turn 3 answers, hence total_iterations 3.
		startStandIn(reply("Sunny, 31 C in Chennai", "It is sunny in Chennai."),
				toolCall("mandatory parameters", "call_2", "get_weather", "{\"city\":\"Chennai\"}"),
				toolCall("weather in Chennai", "call_1", "get_weather", "{}"));

		AgentResponse response = agent(weatherAgent(), WEATHER).build().invoke();

		assertTrue(response.isSuccess());
		assertEquals("It is sunny in Chennai.", response.getResult());
		// Tool responses are in call order: the failed call first, then the successful one.
		assertTrue(response.getToolResponses().get(0).isFailure());
		assertEquals("Sunny, 31 C in Chennai", response.getToolResponses().get(1).getRawOutput());
		assertEquals(3, response.getMetadata().get("total_iterations"));
		assertTrue(standIn.getRequests().get(0).contains("\"name\":\"get_weather\""));
	}

	@Test
	public void clientToolPausesThenResumeOrCompleteFinishesTheRun() throws Exception {
		startBookingStandIn();
		AgentResponse paused = agent(bookingAgent(), "Book a table for two").build().invoke();
		assertTrue(paused.isPaused());
		// The pending call keeps the id the model gave it, and that id is the key for the result
		// in both resume and complete.
		assertEquals("call_9", paused.getPendingToolCalls().getJSONObject(0).getString("id"));

		// The same paused metadata serves both this resume and the complete below, so the first
		// use does not consume it.
		AgentResponse resumed = agent(bookingAgent(), null).build()
				.resume(paused.getMetadata(), Map.of("call_9", "2025-01-05"));
		assertEquals("Booked for 2025-01-05.", resumed.getResult());
		assertTrue(lastRequest().contains("2025-01-05"));

		// complete finishes with the caller's own text and makes no model call, so the request
		// count stays the same.
		int requestsBefore = standIn.getRequests().size();
		AgentResponse completed = agent(bookingAgent(), null).build()
				.complete(paused.getMetadata(), Map.of("call_9", "2025-01-06"), "Booked by the client.");
		assertEquals("Booked by the client.", completed.getResult());
		assertEquals(requestsBefore, standIn.getRequests().size());
	}

	@Test
	public void clientResultStoredByUpdateIsUsedWhenResumingByExecutionId() throws Exception {
		startBookingStandIn();
		InMemoryConversationStore store = new InMemoryConversationStore();
		Agent first = agent(bookingAgent(), "Book a table for two").conversation(store).build();
		assertTrue(first.invoke().isPaused());
		long executionId = first.getExecutionId();
		assertEquals(3, store.fetchExecution(executionId).getInt("status"));

		// The client's result is stored on its own, so the resume below passes an empty map and
		// still sends 2025-01-05.
		agent(bookingAgent(), null).conversation(store).build().updateClientToolResult(executionId, "call_9", "2025-01-05");
		AgentResponse resumed = agent(bookingAgent(), null).conversation(store).build().resume(executionId, Map.of());

		assertEquals("Booked for 2025-01-05.", resumed.getResult());
		assertTrue(lastRequest().contains("2025-01-05"));
		JSONObject execution = store.fetchExecution(executionId);
		assertEquals(1, execution.getInt("status"));
		JSONObject clientStep = execution.getJSONArray("steps").getJSONObject(1);
		assertEquals(4, clientStep.getInt("type"));
		assertEquals(1, clientStep.getInt("status"));
	}

	@Test
	public void aToolTheAgentLacksFailsAndTheRunGoesOn() throws Exception {
		// get_forecast is not one of the agent's tools; its failure reaches the model in a request
		// that names get_forecast, which matches the first entry.
		startStandIn(reply("get_forecast", "No forecast here."),
				toolCall("weather in Chennai", "call_1", "get_forecast", "{}"));

		AgentResponse response = agent(weatherAgent(), WEATHER).build().invoke();

		assertEquals("No forecast here.", response.getResult());
		assertTrue(response.getToolResponses().get(0).isFailure());
	}

	@Test
	public void completeByExecutionIdStoresTheReplyOnce() throws Exception {
		startBookingStandIn();
		InMemoryConversationStore store = new InMemoryConversationStore();
		Agent first = agent(bookingAgent(), "Book a table for two").conversation(store).build();
		first.invoke();

		agent(bookingAgent(), null).conversation(store).build()
				.complete(first.getExecutionId(), Map.of("call_9", "2025-01-05"), "Booked by the client.");

		// Counts the stored messages of type 2; complete by execution id must add the client's
		// reply exactly once.
		assertEquals(1, store.messages.stream().filter(message -> message.getInt("type") == 2).count());
	}

	/**
	 * Counts non-overlapping occurrences from the drop in length: text "abab" with part "ab" gives
	 * (4 - 0) / 2 = 2.
	 */
	private static int count(String text, String part) {
		return (text.length() - text.replace(part, "").length()) / part.length();
	}

	@Test
	public void resumeAfterAServerAndAClientToolSendsTheServerResultOnceInOpenAIForm() throws Exception {
		// One model turn requests both tools: call_1 to get_weather, which runs on the server, and
		// call_9 to pick_date, which pauses the run.
		JSONObject round = toolCall("Book a table", "call_1", "get_weather", "{\"city\":\"Chennai\"}");
		// The empty match is never used; toolCall here only builds pick_date's call object, which
		// is appended to the same tool_calls array.
		round.getJSONArray("tool_calls").put(toolCall("", "call_9", "pick_date", "{}").getJSONArray("tool_calls").get(0));
		startStandIn(reply("2025-01-05", "Booked; sunny."), round);
		AgentBean bean = bookingAgent();
		bean.getLoadedTools().put("get_weather", weatherTool("get_weather"));
		InMemoryConversationStore store = new InMemoryConversationStore();
		Agent first = agent(bean, "Book a table for two").conversation(store).build();
		AgentResponse paused = first.invoke();

		agent(bean, null).build().resume(paused.getMetadata(), Map.of("call_9", "2025-01-05"));
		// The request after resume must carry call_1's server result exactly once, next to
		// call_9's client result.
		assertEquals(1, count(lastRequest(), "\"tool_call_id\":\"call_1\""));
		agent(bean, null).conversation(store).build().resume(first.getExecutionId(), Map.of("call_9", "2025-01-05"));
		assertEquals(1, count(lastRequest(), "\"tool_call_id\":\"call_1\""));
	}

	@Test
	public void loadedHistoryDoesNotRepeatTheCurrentQuestion() throws Exception {
		startStandIn(reply(WEATHER, "It is sunny in Chennai."));
		AgentBean bean = weatherAgent();
		bean.setLoadChatHistory(true);

		// History loading is on, yet the request must hold the question only once, not again as
		// loaded history.
		agent(bean, WEATHER).conversation(new InMemoryConversationStore()).build().invoke();

		assertEquals(1, count(lastRequest(), WEATHER));
	}

	@Test
	public void olderHistoryIsCompactedThroughTheCompactionTask() throws Exception {
		// The first entry answers the compaction task's request, and the second answers the main
		// request that carries the summary.
		startStandIn(reply("Conversation history to summarize", "User lives in Chennai."),
				reply("Previous conversation summary", "Tea it is."));
		InMemoryConversationStore store = new InMemoryConversationStore();
		// The first argument is the message id that last_summarised_message_id refers to below.
		store.addMessage(1, "I live in Chennai", 1, null);
		// its tool steps make history entries that are not stored messages
		store.addExecution(7, 11, 1, 0);
		store.addExecutionStep(11, 21, 3, "{\"data\":{\"toolname\":\"get_weather\",\"toolinput\":{\"city\":\"Chennai\"}},"
				+ "\"meta\":{\"toolcallid\":\"call_0\"}}", "{\"data\":{\"tooloutput\":\"Sunny\"}}", 1);
		store.addMessage(2, "Noted.", 2, "");
		store.addMessage(3, "I like tea", 1, null);
		store.addMessage(4, "Noted again.", 2, "");
		CompactionConfig compaction = CompactionConfig.defaults();
		// Low limits force a compaction of this short history; the asserts below expect only
		// message 1 to be summarized.
		compaction.setMaxMessages(3);
		compaction.setRecentMessageCountForExecutions(3);
		compaction.setCompactionTask(new TaskBean("summarize", "Summarize the conversation in one line.", null, null));
		AgentBean bean = weatherAgent();
		bean.setLoadChatHistory(true);
		bean.setCompactionConfig(compaction);

		AgentResponse response = agent(bean, "Which drink do I like?").conversation(store).build().invoke();

		assertEquals("Tea it is.", response.getResult());
		assertTrue(standIn.getRequests().get(0).contains("[USER] I live in Chennai"));
		// The summary and the id of the last summarized message are written to the store's
		// context.
		assertEquals("User lives in Chennai.", store.context.getString("context_summary"));
		assertEquals(1, store.context.getLong("last_summarised_message_id"));
		assertTrue(lastRequest().contains("User lives in Chennai.") && lastRequest().contains("I like tea"));
		assertFalse(lastRequest().contains("I live in Chennai"));
	}

	@Test
	public void eventsReachListenersTheStreamerAndTheLogSubscriber() throws Exception {
		startStandIn(reply("Sunny, 31 C in Chennai", "It is sunny in Chennai."),
				toolCall("weather in Chennai", "call_1", "get_weather", "{\"city\":\"Chennai\"}"));
		List<String> events = new ArrayList<>();
		RecordingStreamer streamer = new RecordingStreamer();
		List<LogRecord> logs = new ArrayList<>();
		Handler handler = new Handler() {
			@Override public void publish(LogRecord record) { logs.add(record); }
			@Override public void flush() { }
			@Override public void close() { }
		};
		// held here: the log manager keeps loggers only weakly, and LogSubscriber may not be loaded yet
		Logger logSubscriberLogger = Logger.getLogger(LogSubscriber.class.getName());
		logSubscriberLogger.addHandler(handler);
		AgentBean bean = weatherAgent();
		bean.setStreamConfig(StreamConfig.eventsOnly());
		// The handler is removed in finally, so a failing run does not leave it on the shared
		// logger collecting other tests' records.
		try {
			// This logConfig replaces the disabled one set by agent(), which turns the log
			// subscriber on.
			agent(bean, WEATHER).streamer(streamer).logConfig(ExecutionLogConfig.defaults())
					.addListener(new AgentEventListener() {
						@Override public void onEvent(AgentEvent event) { events.add(event.getClass().getSimpleName()); }
					}).build().invoke();
		} finally {
			logSubscriberLogger.removeHandler(handler);
		}

		// Listeners see every event in order, with one LLMCallEvent per model turn; with
		// eventsOnly the streamer gets the event names listed below and is then closed.
		assertEquals(List.of("AgentStartedEvent", "HistoryLoadedEvent", "LLMCallEvent", "ToolStartedEvent",
				"ToolCompletedEvent", "LLMCallEvent", "AgentCompletedEvent", "FinalResponseEvent"), events);
		assertEquals(List.of("agent-status", "tool-status", "tool-status", "agent-status", "agent-close",
				"final-response"), streamer.names);
		assertTrue(streamer.closed);
		// One log record per run; its second parameter is the JSON summary line.
		assertEquals(1, logs.size());
		String line = (String) logs.get(0).getParameters()[1];
		assertTrue(line.contains("\"status\":\"SUCCESS\"") && line.contains("\"tool_count\":1")
				&& line.contains("\"query\":\"" + WEATHER + "\""));
	}

	@Test
	public void whenConditionsDropToolsAndSignalsStreamResolvedTemplates() throws Exception {
		startStandIn(reply("Sunny, 31 C in Chennai", "It is sunny in Chennai."),
				toolCall("weather in Chennai", "call_1", "get_weather", "{\"city\":\"Chennai\"}"));
		AgentBean bean = weatherAgent();
		ToolSignalsBean signals = new ToolSignalsBean();
		// The templates fill {param.city} from the tool's arguments and pick an <if> branch from
		// scoped variables; with units "metric" the first one gives "Looking up Chennai in
		// Celsius".
		signals.setBeforeStatus("Looking up {param.city}<if units == \"metric\"> in Celsius<else> in Fahrenheit</if>");
		signals.setAfterSuccessStatus("Found the weather for {param.city}<if units != \"\"> in the chosen units</if>");
		bean.getLoadedTools().get("get_weather").setSignals(signals);
		bean.getLoadedTools().put("premium_forecast", weatherTool("premium_forecast"));
		// premium_forecast is offered only when plan equals premium.
		bean.setAssociatedToolIds(List.of(Map.of("name", "premium_forecast",
				"when", Map.of("variable", "plan", "operator", "equals", "value", "premium"))));
		bean.setStreamConfig(StreamConfig.signalsOnly());
		ExecutionContext context = new ExecutionContext();
		// Read-only scoped variables feed both the when condition and the signal templates; plan
		// free drops premium_forecast from the first request.
		context.getScopedVariables().putReadOnly("plan", "free");
		context.getScopedVariables().putReadOnly("units", "metric");
		RecordingStreamer streamer = new RecordingStreamer();

		agent(bean, WEATHER).context(context).streamer(streamer).build().invoke();

		assertFalse(standIn.getRequests().get(0).contains("premium_forecast"));
		// With signalsOnly, the streamer receives only the resolved before and after-success
		// statuses.
		assertEquals(List.of("Looking up Chennai in Celsius", "Found the weather for Chennai in the chosen units"), streamer.messages);

		AgentBean premium = weatherAgent();
		premium.getLoadedTools().put("premium_forecast", weatherTool("premium_forecast"));
		premium.setAssociatedToolIds(bean.getAssociatedToolIds());
		ExecutionContext premiumContext = new ExecutionContext();
		premiumContext.getScopedVariables().putReadOnly("plan", "premium");
		// build alone applies the when conditions: the check below reads the loaded tools without
		// any model call.
		agent(premium, WEATHER).context(premiumContext).build();
		assertTrue(premium.getLoadedTools().containsKey("premium_forecast"));
	}

	/**
	 * Records every send for the asserts: the event name, plus the data's message field, or ""
	 * when it has none; data must be JSON object text, or the JSONObject constructor throws.
	 */
	private static class RecordingStreamer implements Streamer {
		final List<String> names = new ArrayList<>();
		final List<String> messages = new ArrayList<>();
		boolean closed;

		@Override
		public void send(String eventName, String data) {
			names.add(eventName);
			messages.add(new JSONObject(data).optString("message"));
		}

		@Override
		public void close() {
			closed = true;
		}
	}
}
