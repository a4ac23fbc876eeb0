/*
 * Accumulates a conversation as a JSONArray of message objects and turns it into a request payload
 * for an LLM call. The constructors and the getInstance and getNewInstance factories fix the
 * LLMType, model and QueryMode. The addMessage variants append role and content objects,
 * optionally with a type, tool_calls or a tool_call_id. getPayload, getOPPayload and
 * getVisionPayload then combine that history with the tools array, the context string and the
 * flags to build the body. Vision mode always goes to getVisionPayload; otherwise the shape
 * depends on the LLM type, the query mode, skipConvParsing and systemPromptAsContext.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chat {

	private final JSONArray chatHistory;
	private LLMType llmType;
	private String model;
	/**
	 * Sent as max_tokens in every payload unless setMaxTokens changes it.
	 */
	private int maxTokens = 3000;
	/**
	 * Fixed at zero with no setter, so every payload carries temperature 0.
	 */
	private final float temperature = 0;
	private QueryMode queryMode;
	private String responseFormat;
	/**
	 * Starts as an empty array so that the isEmpty checks leave the tools key out until tools are
	 * set.
	 */
	private JSONArray tools = new JSONArray();
	private boolean skipConvParsing = false;
	/**
	 * When true, getPayload lifts system messages into the context key instead of putting them in
	 * the messages array.
	 */
	private boolean systemPromptAsContext = true;
	/**
	 * An empty string means getPayload sends no context key unless a system message supplies one.
	 */
	private String context = "";

    private static final String MODEL = "model";
	private static final String TEMPERATURE = "temperature";
	private static final String MAX_TOKENS = "max_tokens";
	private static final String MESSAGES = "messages";
	private static final String CONTEXT = "context";
	private static final String CONTENT = "content";

	public enum ROLE { SYSTEM, USER, ASSISTANT, TOOL }

	public enum TYPE { TEXT, IMAGE_URL, IMAGE_BASE64 }
	/**
	 * Used only by getInstance, which sets the model, LLM type and query mode afterwards.
	 */
	private Chat() {
		chatHistory = new JSONArray();
	}

	public Chat(LLMType llmType) {
		this.llmType = llmType;
		this.model = getDefaultModelName(llmType, Boolean.FALSE);
		queryMode = QueryMode.CHAT;
		chatHistory = new JSONArray();
	}

	public Chat(LLMType llmType, boolean isVisionApiMode) {
		this.llmType = llmType;
		this.queryMode = isVisionApiMode ? QueryMode.VISION : QueryMode.CHAT;
		this.model = getDefaultModelName(llmType, isVisionApiMode);
		chatHistory = new JSONArray();
	}
	/**
	 * Sets only the history and the OPEN_AI type. Call setQueryMode before any payload method,
	 * because each of them starts by reading queryMode.
	 */
	public Chat(JSONArray chatHistory) {
		this.llmType = LLMType.OPEN_AI;
		this.chatHistory = chatHistory;
	}

	/**
	 * The history and tools arrays are kept as given, so later addMessage calls also change the
	 * caller's array.
	 */
	public Chat(JSONArray chatHistory, JSONArray tools, String context) {
		this.llmType = LLMType.OPEN_AI;
		this.model = getDefaultModelName(llmType, Boolean.FALSE);
		queryMode = QueryMode.CHAT;
		this.chatHistory = chatHistory;
		this.tools = tools;
		this.context = context;
	}


	public void addMessage(Chat.ROLE role, String message) {
		chatHistory.put(getMessageObject(role, message));
	}

	public void addMessage(Chat.ROLE role, String message, Chat.TYPE type) {
		chatHistory.put(getMessageObject(role, message, type));
	}

	public void addMessage(Chat.ROLE role, String message, JSONArray tool_calls) {
		chatHistory.put(getMessageObject(role, message, tool_calls));
	}

	public void addToolResultMessage(String message, String tool_call_id) {
		chatHistory.put(getMessageObject(message, tool_call_id));
	}

	public void addToolResultMessageForPlatformAI(String message, String tool_call_id) {
		chatHistory.put(getMessageObjectForPlatformAI(message, tool_call_id));
	}

	public void setTools(JSONArray tools) {
		this.tools = tools;
	}

	public JSONArray getTools() {
		return tools;
	}

	public JSONArray getConversation() {
		return chatHistory;
	}

	public int getMaxTokens() {
		return maxTokens;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getContext() { return context;}

	public void setMaxTokens(int maxTokens) {
		this.maxTokens = maxTokens;
	}
	
	/**
	 * Vision mode hands off to getVisionPayload. Otherwise the payload gets model, temperature,
	 * max_tokens and tools (when non-empty). It then gets either the raw history (when
	 * skipConvParsing is set) or a single content key. Each user message overwrites the previous
	 * content, so the last one wins. Example: system S, user U1, user U2 gives content U2 and no
	 * messages key.
	 */
	public JSONObject getOPPayload() {

		if(queryMode.getMode() == QueryMode.VISION.getMode()) {
			return getVisionPayload();
		}
		JSONObject result = new JSONObject();
		result.put(MODEL, getModelName());
		result.put(TEMPERATURE, getTemperature());
		result.put(MAX_TOKENS, getMaxTokens());
		if (!tools.isEmpty()){
			result.put("tools", tools);
		}
		if(skipConvParsing) {
			result.put(MESSAGES, chatHistory);
			return result;
		}

		for(int index=0; index<getConversation().length(); index++) {
			JSONObject message = getConversation().getJSONObject(index);
			if(message.getString("role").equalsIgnoreCase(ROLE.USER.toString())) {
				result.put(CONTENT, message.get(CONTENT));
			}
		}
		return result;
	}

	/**
	 * With LLMType.ZIA and a mode other than CHAT, only COMPLETION fills anything in. The last
	 * system message becomes context and the last user message becomes content, with no messages
	 * array. Every other case builds a messages array, adding tools and context when they are
	 * non-empty.
	 */
	public JSONObject getPayload() {

		if(queryMode.getMode() == QueryMode.VISION.getMode()) {
			return getVisionPayload();
		}

		JSONObject result = new JSONObject();
		result.put(MODEL, getModelName());
		result.put(TEMPERATURE, getTemperature());
		result.put(MAX_TOKENS, getMaxTokens());

		if (LLMType.ZIA.equals(llmType) && queryMode.getMode() != QueryMode.CHAT.getMode()) {
			if (queryMode.getMode() == QueryMode.COMPLETION.getMode()) {
				for (int index = 0; index < getConversation().length(); index++) {
					JSONObject message = getConversation().getJSONObject(index);
					if (message.getString("role").equalsIgnoreCase(ROLE.SYSTEM.toString())) {
						result.put("context", message.get(CONTENT));
					} else if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString())) {
						result.put(CONTENT, message.get(CONTENT));
					}
				}
			}
		}
		else {
			JSONArray messages = new JSONArray();
			if (!tools.isEmpty()) {
				result.put("tools", tools);
			}

			// This value can be overwritten below by a system message from the history when
			// systemPromptAsContext is true.
			if (!context.isEmpty()) { //No I18N
				result.put("context", context); //No I18N
			}

			// The raw history is sent unchanged, so the system-prompt lifting and the key
			// filtering below are skipped.
			if (skipConvParsing) {
				result.put(MESSAGES, chatHistory);
				return result;
			}

			for (int index = 0; index < getConversation().length(); index++) {
				JSONObject message = getConversation().getJSONObject(index);
				// System prompt is sent as context instead of as a message when enabled.
				if (systemPromptAsContext && message.getString("role").equalsIgnoreCase(ROLE.SYSTEM.toString())) {
					result.put("context", message.get(CONTENT));
				}
				else {
					// Only role, content, tool_calls (when non-empty) and tool_call_id are copied,
					// so other keys such as type are dropped.
					JSONObject tempMessage = new JSONObject();
					tempMessage.put("role", message.getString("role"));
					tempMessage.put(CONTENT, message.getString(CONTENT));
					if (message.has("tool_calls")) {
						JSONArray tool_calls = message.getJSONArray("tool_calls");
						if (tool_calls != null && !tool_calls.isEmpty()) {
							tempMessage.put("tool_calls", tool_calls);
						}
					}
					if (message.has("tool_call_id")) {
						tempMessage.put("tool_call_id", message.get("tool_call_id"));
					}
					messages.put(tempMessage);
				}
			}
			result.put(MESSAGES, messages);
		}
		return result;
	}

	/**
	 * Always uses the default vision model for the LLM type, so a model set with setModel is not
	 * used here. Every message must carry a type key, so vision messages should be added with the
	 * TYPE overload. Stored types are lower-case names, matched case-insensitively against
	 * TYPE.toString(). For non-ZIA types, user text and image_base64 messages become parts inside
	 * a single user message under contents; other roles and types are skipped. For ZIA, the last
	 * text becomes content and images go under images.
	 */
	public JSONObject getVisionPayload() {

		JSONObject result = new JSONObject();
		JSONArray messages = new JSONArray();
		JSONArray images = new JSONArray();

		result.put(MODEL, getDefaultModelName(llmType, Boolean.TRUE));
		result.put(TEMPERATURE, getTemperature());
		result.put(MAX_TOKENS, getMaxTokens());

		if(!LLMType.ZIA.equals(llmType)) {
			for (int index = 0; index < getConversation().length(); index++) {
				JSONObject message = getConversation().getJSONObject(index);
				JSONObject image = new JSONObject();
				if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString())
						&& message.getString("type").equalsIgnoreCase(TYPE.TEXT.toString())) {
					image.put("type", "text");
					image.put("text", message.get(CONTENT));
					images.put(image);
				} else if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString())
						&& message.getString("type").equalsIgnoreCase(TYPE.IMAGE_BASE64.toString())) {
					image = new JSONObject();
					image.put("type", "image");
					JSONObject base64Image = new JSONObject();
					base64Image.put("type", "base64");
					base64Image.put("mime-type", "image/jpeg");
					base64Image.put("base64", message.get(CONTENT));
					image.put("image", base64Image);
					images.put(image);
				}
			}
			JSONObject messageObj = new JSONObject();
			messageObj.put("role", "user");
			messageObj.put("contents", images);
			messages.put(messageObj);
			result.put(MESSAGES, messages);
		}

		if(LLMType.ZIA.equals(llmType)) {
			for(int index=0; index<getConversation().length(); index++) {
				JSONObject message = getConversation().getJSONObject(index);
				if(message.getString("role").equalsIgnoreCase(ROLE.USER.toString())
				 && message.getString("type").equalsIgnoreCase(TYPE.TEXT.toString())){
					result.put(CONTENT, message.get(CONTENT));
				}
				else if(message.getString("role").equalsIgnoreCase(ROLE.USER.toString())
						&& message.getString("type").equalsIgnoreCase(TYPE.IMAGE_BASE64.toString())){
					JSONObject image = new JSONObject();
					image.put("type", "base64");
					image.put("base64", message.get(CONTENT));
					images.put(image);
				}
			}

			result.put("images", images);
		}
		return result;
	}

	private float getTemperature() { return temperature; }

	private String getModelName(){
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public QueryMode getQueryMode() {
		return queryMode;
	}

	public void setQueryMode(QueryMode queryMode) {
		this.queryMode = queryMode;
	}

	/**
	 * The role is stored as the lower-case enum name; for example, ROLE.ASSISTANT becomes
	 * "assistant", which the payload builders compare case-insensitively.
	 */
	private JSONObject getMessageObject(Chat.ROLE role, String message) {
		JSONObject messageObject = new JSONObject();
		messageObject.put("role", role.name().toLowerCase());
		messageObject.put("content", message);
		return messageObject;
	}
	private JSONObject getMessageObject(Chat.ROLE role, String message, Chat.TYPE type) {
		JSONObject messageObject = new JSONObject();
		messageObject.put("role", role.name().toLowerCase());
		messageObject.put("content", message);
		messageObject.put("type", type.name().toLowerCase());

		return messageObject;
	}

	/**
	 * A whitespace-only message is stored as an empty string, and tool_calls is attached only when
	 * it is non-empty. A null message throws on isBlank.
	 */
	private JSONObject getMessageObject(Chat.ROLE role, String message, JSONArray tool_calls) {
		JSONObject messageObject = new JSONObject();
		messageObject.put("role", role.name().toLowerCase());
		messageObject.put("content", message.isBlank() ? "" : message);
		if (tool_calls != null && !tool_calls.isEmpty()) {
			messageObject.put("tool_calls", tool_calls);
		}
		return messageObject;
	}

	private JSONObject getMessageObject(String message, String tool_call_id) {
		JSONObject messageObject = new JSONObject();
		messageObject.put("role", ROLE.TOOL.name().toLowerCase());
		messageObject.put("content", message.isBlank() ? "" : message);
		messageObject.put("tool_call_id", tool_call_id);
		return messageObject;
	}

	/**
	 * The id and content are wrapped in a one-element tool_results array with type function, and
	 * no top-level content key is written.
	 */
	private JSONObject getMessageObjectForPlatformAI(String content, String tool_call_id) {
		final JSONObject message = new JSONObject();
		message.put("role", ROLE.TOOL.name().toLowerCase());

		final JSONArray array = new JSONArray();
		final JSONObject toolCallResult = new JSONObject();
		toolCallResult.put("id", tool_call_id); //No I18N
		toolCallResult.put("content",  content.isBlank() ? "" : content);
		toolCallResult.put("type", "function");

		array.put(toolCallResult);
		message.put("tool_results", array);
		return message;
	}

	public String getResponseFormat() {
		return responseFormat;
	}

	public void setResponseFormat(String responseFormat) {
		this.responseFormat = responseFormat;
	}

	public void setSkipConvParsing(boolean skipConvParsing) {
		this.skipConvParsing = skipConvParsing;
	}

	/**
	 * Only GOOGLE, ANTHROPIC, OPEN_AI and ZIA map to a model, and any other LLMType gets an empty
	 * string. The vision flag changes the choice only for OPEN_AI and ZIA.
	 */
	private String getDefaultModelName(LLMType llmType, boolean isVisionApiMode) {

		switch (llmType) {
			case GOOGLE:
				return LLMType.Model.GEMINI_2_0_FLASH.getModelName();
			case ANTHROPIC:
				return LLMType.Model.CLAUDE_3_7_SONNET.getModelName();
			case OPEN_AI:
				return isVisionApiMode ? LLMType.Model.OPENAI_GPT_4O.getModelName() : LLMType.Model.OPENAI_GPT_4O_MINI.getModelName();
			case ZIA:
				return isVisionApiMode ? LLMType.Model.ZLABS_QWEN_2_5_7B_VISION.getModelName() : LLMType.Model.ZIA_LLAMA_3_8B.getModelName();
		}
		return "";
	}

	public void setSystemPromptAsContext(boolean systemPromptAsContext) {
		this.systemPromptAsContext = systemPromptAsContext;
	}

	/**
	 * The model is copied from the request as-is and may be null. OPEN_AI requests get CHAT mode
	 * and all other types get COMPLETION. The history starts empty through the private
	 * constructor.
	 */
	public static Chat getInstance(LLMRequest client){
		Chat chat = new Chat();
		chat.setModel(client.getModel());
		chat.llmType = client.getLLMType();
		chat.setQueryMode(client.getLLMType().equals(LLMType.OPEN_AI) ? QueryMode.CHAT : QueryMode.COMPLETION);
		return chat;
	}

	/**
	 * Starts from the per-type defaults of the single-argument constructor (CHAT mode and the
	 * default model) and overrides the model only when the request names one.
	 */
	public static Chat getNewInstance(LLMRequest client){
		Chat chat = new Chat(client.getLLMType());
		if (client.getModel() != null) {
			chat.setModel(client.getModel());
		}
		return chat;
	}
}
