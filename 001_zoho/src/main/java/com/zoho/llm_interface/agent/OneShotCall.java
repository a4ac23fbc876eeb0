package com.zoho.llm_interface.agent;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.bean.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Sends a fixed list of prompts as a single request, with no tools and no follow-up rounds.
 */
public class OneShotCall {
	
	private static final Logger LOGGER = java.util.logging.Logger
			.getLogger(OneShotCall.class.getName());

    protected LLMRequest client;
    
    protected List<LLMPrompt> prompts;

	/**
	 * Constructs a OneShotCall instance with the specified LLMRequest client.
	 *
	 * @param llmRequest The LLMRequest client to use for the call.
	 */
	public OneShotCall(LLMRequest llmRequest) {
		client = llmRequest;
	}

	/**
	 * Constructs a OneShotCall instance with the specified LLMRequest client and prompts.
	 *
	 * @param llmRequest The LLMRequest client to use for the call.
	 * @param prompts The prompts to send.
	 */
	public OneShotCall(LLMRequest llmRequest,List<LLMPrompt> prompts) {
		client = llmRequest;
		this.prompts = prompts;
	}

	public LLMRequest getClient() {
		return client;
	}

	public void setClient(LLMRequest client) {
		this.client = client;
	}

	public List<LLMPrompt> getPrompts() {
		return prompts;
	}

	public void setPrompts(List<LLMPrompt> prompts) {
		this.prompts = prompts;
	}
	
	public void addPrompt(LLMPrompt prompt) {
		if(prompts == null)
			prompts = new ArrayList<>();
		prompts.add(prompt);
	}

	/**
	 * Sends all prompts in a single new chat and returns the response content.
	 */
	public final String processQuery() throws Exception {
		Chat chat = Chat.getNewInstance(client);
		initChat(chat);
		LLMResponse response = client.send(chat);
		// Returns the raw content, without the platform-AI array unwrapping that AIAgent performs.
		return response.getContent();
	}
	
	/**
	 * prompts must be set through the constructor, setPrompts or addPrompt. Messages are added in
	 * list order, and file reading and variable formatting happen here.
	 */
	public void initChat(Chat chat) {
		for(LLMPrompt prompt:prompts)
			chat.addMessage(prompt.getRole(), prompt.getLLMPrompt(),Chat.TYPE.TEXT);
	}
}
