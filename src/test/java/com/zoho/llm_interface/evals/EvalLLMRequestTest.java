package com.zoho.llm_interface.evals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.Chat;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.LLMStandIn;

public class EvalLLMRequestTest {

	private static LLMStandIn standIn;

	@BeforeClass
	public static void startStandIn() throws Exception {
		standIn = LLMStandIn.start(0, new JSONArray()
				.put(new JSONObject().put("match", "capital of France").put("reply", "Paris"))
				.put(new JSONObject().put("match", "Name a tutor").put("reply", "Ms. Rao")));
		System.setProperty("openai.url", standIn.getUrl());
		System.setProperty("llm.host.url", standIn.getUrl());
	}

	@AfterClass
	public static void stopStandIn() {
		System.clearProperty("openai.url");
		System.clearProperty("llm.host.url");
		standIn.stop();
	}

	@Test
	public void chatIsAnsweredWithTheModelText() throws Exception {
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.SYSTEM, "You answer in one word.");
		chat.addMessage(Chat.ROLE.USER, "What is the capital of France?");
		LLMResponse response = new EvalLLMRequest("key").send(chat);
		assertEquals("Paris", response.getContent());
		assertEquals(1, response.getOutputTokens());
		JSONObject sent = new JSONObject(standIn.getRequests().get(standIn.getRequests().size() - 1));
		JSONArray messages = sent.getJSONArray("messages");
		assertEquals("system", messages.getJSONObject(0).getString("role"));
		assertEquals("You answer in one word.", messages.getJSONObject(0).getString("content"));
		assertEquals("What is the capital of France?", messages.getJSONObject(1).getString("content"));
		assertEquals(Chat.getDefaultModelName(LLMType.OPEN_AI, false), sent.getString("model"));

		// ZIA goes to the in-house host's /generate with the prompt text
		Chat ziaChat = new Chat(LLMType.ZIA);
		ziaChat.addMessage(Chat.ROLE.USER, "Name a tutor.");
		assertEquals("Ms. Rao", new EvalLLMRequest(LLMType.ZIA).send(ziaChat).getContent());
		sent = new JSONObject(standIn.getRequests().get(standIn.getRequests().size() - 1));
		assertEquals("Name a tutor.", sent.getString("user_prompt"));
	}

	@Test
	public void httpErrorIsRetriedThenReported() throws Exception {
		Chat chat = new Chat(LLMType.OPEN_AI);
		chat.addMessage(Chat.ROLE.USER, "A question nobody answers");
		int before = standIn.getRequests().size();
		try {
			new EvalLLMRequest("key").send(chat);
			fail("an HTTP error must be reported");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("HTTP 400") && e.getMessage().contains("no reply matches"));
		}
		assertEquals(4, standIn.getRequests().size() - before);
	}
}
