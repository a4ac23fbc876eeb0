/*
 * Sends chats through OpenAILLMRequest to a fresh LLMStandIn for each test. The server is set up
 * with one tool-call reply and one plain reply. The tests check the parsed message, tool calls and
 * token counts, where a system message is placed, and how error answers surface. The openai.url
 * property is set before each test and cleared after it.
 */
package com.zoho.llm_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zoho.llm_interface.bean.Chat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.LLMStandIn;

public class OpenAILLMRequestTest {

	private LLMStandIn standIn;

	@Before
	public void startStandIn() throws Exception {
		// Function arguments are a JSON string inside the call, as in the chat completions format,
		// not a nested object.
		JSONArray toolCalls = new JSONArray().put(new JSONObject().put("id", "call_1").put("type", "function")
				.put("function", new JSONObject().put("name", "get_weather").put("arguments", "{\"city\":\"Chennai\"}")));
		// The tool-call entry has empty reply text, so only its tool_calls are of interest.
		JSONArray replies = new JSONArray()
				.put(new JSONObject().put("match", "weather in Chennai").put("reply", "").put("tool_calls", toolCalls))
				.put(new JSONObject().put("match", "capital of France").put("reply", "Paris is the capital"));
		standIn = LLMStandIn.start(0, replies);
		System.setProperty("openai.url", standIn.getUrl());
	}

	@After
	public void stopStandIn() {
		System.clearProperty("openai.url");
		standIn.stop();
	}

	private static OpenAILLMRequest request() {
		return new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS);
	}

	@Test
	public void sendReturnsMessageToolCallsAndTokenCounts() throws Exception {
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.USER, "What is the capital of France?");
		LLMResponse response = request().send(chat);
		assertEquals("Paris is the capital", response.getMessage());
		// The test expects 4 output tokens for the four-word reply; input tokens only need to be
		// positive.
		assertEquals(4, response.getOutputTokens());
		assertTrue(response.getInputTokens() > 0);
		assertTrue(standIn.getRequests().get(0).contains("What is the capital of France?"));

		Chat toolChat = new Chat(LLMType.OPEN_AI);
		toolChat.addMessage(Chat.ROLE.USER, "What is the weather in Chennai?");
		// getTool_calls returns the calls as a JSON array in the API's shape, with the name under
		// function.
		JSONArray toolCalls = request().send(toolChat).getTool_calls();
		assertEquals("get_weather", toolCalls.getJSONObject(0).getJSONObject("function").getString("name"));
	}

	@Test
	public void systemPromptIsSentAsASystemMessage() throws Exception {
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.SYSTEM, "You answer in one line.");
		chat.addMessage(Chat.ROLE.USER, "What is the capital of France?");
		request().send(chat);
		JSONObject sent = new JSONObject(standIn.getRequests().get(0));
		// The system prompt must go in the messages array as the first message, not in a separate
		// context field.
		assertFalse(sent.has("context"));
		JSONObject system = sent.getJSONArray("messages").getJSONObject(0);
		assertEquals("system", system.getString("role"));
		assertEquals("You answer in one line.", system.getString("content"));
	}

	@Test
	public void errorAnswerIsReportedWithItsMessage() throws Exception {
		Chat chat = new Chat(LLMType.OPEN_AI);
		// No reply entry matches, so the server answers with an error that must surface as a
		// RuntimeException.
		chat.addMessage(Chat.ROLE.USER, "Something nobody answers");
		try {
			request().send(chat);
			fail("a 400 answer must throw");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("Error response from OpenAI API"));
		}
		try {
			// The static parser turns an error object in the body into an exception carrying that
			// error's message.
			LLMRequest.getParsedResponse("{\"error\":{\"message\":\"model overloaded\"}}");
			fail("an error object must throw");
		} catch (Exception e) {
			assertEquals("model overloaded", e.getMessage());
		}
	}
}
