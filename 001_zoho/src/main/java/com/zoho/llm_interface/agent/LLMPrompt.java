/*
 * Holds one chat message, given as literal text or as a file path, with a role (user by default)
 * and optional format arguments; getLLMPrompt turns it into the final message text.
 */
package com.zoho.llm_interface.agent;

import com.zoho.llm_interface.bean.Chat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLMPrompt {
	
	private String prompt;
	
	public static enum PromptType {
		 DESCRIPTION,FILE
	}
	
	private PromptType promptType = PromptType.DESCRIPTION;
	private Chat.ROLE role = Chat.ROLE.USER;
	private List<Object> llmVariables;

	// Static cache to store file contents
	private static final Map<String, String> FILE_CONTENT_CACHE = new HashMap<>();
	
	public LLMPrompt(String prompt) {
		this.prompt = prompt;
	}
	
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
	public LLMPrompt.PromptType getPromptType() {
		return promptType;
	}
	
	public void setPromptType(LLMPrompt.PromptType promptType) {
		this.promptType = promptType;
	}
	
	public Chat.ROLE getRole() {
		return role;
	}
	
	public void setRole(Chat.ROLE role) {
		this.role = role;
	}
	
	public List<Object> getLLMVariables() {
		return llmVariables;
	}
	
	public void setLLMVariables(List<Object> llmVariables) {
		this.llmVariables = llmVariables;
	}
	
	/**
	 * Empties the list but keeps it non-null, so getLLMPrompt still runs String.format and will
	 * turn %% into %.
	 */
	public void clearVariables() {
		if(llmVariables != null)
			llmVariables.clear();
	}
	
	public void addLLMVariable(Object llmVariable) {
		if(llmVariables == null)
			llmVariables = new ArrayList<>();
		llmVariables.add(llmVariable);
	}
	
	/**
	 * For FILE prompts the text is read once per path string and kept in a static cache for the
	 * life of the class, so later edits to the file are not seen. With variables set, the text
	 * goes through String.format: "Hello %s" with the variable "world" gives "Hello world", and a
	 * literal percent sign must be written %%.
	 */
	public String getLLMPrompt() {
		String finalPrompt = prompt;
		if(promptType == PromptType.FILE) {
			
			// Check if the file content is already in the cache
			if (FILE_CONTENT_CACHE.containsKey(prompt)) {
				finalPrompt = FILE_CONTENT_CACHE.get(prompt);
			} else {
				// Read errors are raised as an unchecked exception carrying the path and cause.
				try{
					Path path = Path.of(prompt);
					String content = Files.readString(path);
					FILE_CONTENT_CACHE.put(prompt,content);
					finalPrompt = content;
				} catch (Exception e){
					throw new IllegalStateException("Unable to read prompt file: " + prompt, e);
				}
			}
			finalPrompt = FILE_CONTENT_CACHE.get(prompt);
		}
		return llmVariables != null ? String.format(finalPrompt,llmVariables.toArray()): finalPrompt;
	}
}
