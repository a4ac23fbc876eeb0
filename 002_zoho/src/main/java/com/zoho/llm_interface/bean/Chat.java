/*
 * Collects an ordered list of chat messages as JSON objects and turns it into a request body for
 * one of several model providers. Constructors and the two static factories fix the provider,
 * model name and query mode. The addMessage variants and tool-result helpers append role/content
 * objects to the shared history array. getPayload, getOPPayload and getVisionPayload then read
 * that array and choose which keys to emit from the provider, the model name and the mode. Tools,
 * context, skipConvParsing and systemPromptAsContext are read only when a payload is built, so
 * they must be set before that call.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chat {
    /**
     * Constructors that take a JSONArray keep the caller's array itself, so appended messages show
     * up in the caller's array too, and getConversation hands back this same array.
     */
    private final JSONArray chatHistory;

    private LLMType llmType;
    private String model;
    /**
     * Defaults to 3000 tokens; getInstance raises it to 30000.
     */
    private int maxTokens = 3000;
    /**
     * Fixed at 0.0, so every payload that writes a temperature writes 0.0.
     */
    private final float temperature = 0.0f;
    private QueryMode queryMode;
    private String responseFormat;
    private JSONArray tools = new JSONArray();
    /**
     * When true, the payload methods send chatHistory unchanged under "messages" instead of
     * reshaping each message.
     */
    private boolean skipConvParsing = false;
    /**
     * True by default, which makes getPayload lift system messages out of the list into the
     * "context" key.
     */
    private boolean systemPromptAsContext = true;
    private String context = "";
    /**
     * getPayload returns this object unchanged in EMBEDDING mode, and it stays null until
     * setEmbeddingPayload is called.
     */
    private JSONObject embeddingPayload;
    private static final String MODEL = "model";
    private static final String TEMPERATURE = "temperature";
    private static final String MAX_TOKENS = "max_tokens";
    private static final String MESSAGES = "messages";
    private static final String CONTEXT = "context";
    private static final String CONTENT = "content";
    private static final String REASONING_EFFORT = "reasoning_effort";

    /**
     * Leaves llmType, model and queryMode null; getInstance fills all three right after calling
     * it.
     */
    private Chat() {
        this.chatHistory = new JSONArray();
    }

    public Chat(LLMType llmType) {
        this.llmType = llmType;
        this.model = getDefaultModelName(llmType, false);
        this.queryMode = QueryMode.CHAT;
        this.chatHistory = new JSONArray();
    }

    /**
     * The vision flag selects both QueryMode.VISION and the provider's vision default model.
     */
    public Chat(LLMType llmType, boolean isVisionApiMode) {
        this.llmType = llmType;
        this.queryMode = isVisionApiMode ? QueryMode.VISION : QueryMode.CHAT;
        this.model = getDefaultModelName(llmType, isVisionApiMode);
        this.chatHistory = new JSONArray();
    }

    /**
     * Only the provider is set here, so setModel and setQueryMode must be called before building a
     * payload, because every payload method reads queryMode.getMode().
     */
    public Chat(JSONArray chatHistory) {
        this.llmType = LLMType.OPEN_AI;
        this.chatHistory = chatHistory;
    }

    public Chat(JSONArray chatHistory, JSONArray tools, String context) {
        this.llmType = LLMType.OPEN_AI;
        this.model = getDefaultModelName(llmType, false);
        this.queryMode = QueryMode.CHAT;
        this.chatHistory = chatHistory;
        this.tools = tools;
        this.context = context;
    }

    public Chat(LLMType llmType, JSONArray chatHistory, JSONArray tools, String context) {
        this.llmType = llmType;
        this.model = getDefaultModelName(llmType, false);
        this.queryMode = QueryMode.CHAT;
        this.chatHistory = chatHistory;
        this.tools = tools;
        this.context = context;
    }

    /* ----------------------- Messages ---------------------- */
    public void addMessage(ROLE role, String message) {
        chatHistory.put(getMessageObject(role, message));
    }

    public void addMessage(ROLE role, String message, TYPE type) {
        chatHistory.put(getMessageObject(role, message, type));
    }

    /**
     * The tool_calls array is stored only when it is non-empty, and a whitespace-only message is
     * stored as "".
     */
    public void addMessage(ROLE role, String message, JSONArray tool_calls) {
        chatHistory.put(getMessageObject(role, message, tool_calls));
    }

    /**
     * Tool output is recorded with role "tool" and the id of the call it answers.
     */
    public void addToolResultMessage(String message, String tool_call_id){
        chatHistory.put(getMessageObject(message,tool_call_id));
    }

    /**
     * The result is nested in a "tool_results" array instead of a top-level content and
     * tool_call_id. getPayload reads "content" with getString, so such histories need
     * skipConvParsing turned on.
     */
    public void addToolResultMessageForPlatformAI(String message, String tool_call_id){
        chatHistory.put(getMessageObjectForPlatformAI(message,tool_call_id));
    }

    public void setTools(JSONArray tools) {
        this.tools = tools;
    }

    /* ----------------------- Getters ---------------------- */

    public JSONArray getTools() {
        return this.tools;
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

    public String getContext() {
        return context;
    }

    public void setMaxTokens(int maxTokens) {
        this.maxTokens = maxTokens;
    }

    /**
     * Builds a reduced body holding the model, temperature, max_tokens and tools. It then carries
     * either the whole history or the content of a single user message, with no role list and no
     * context.
     */
    public JSONObject getOPPayload() {
        if (this.queryMode.getMode() == QueryMode.VISION.getMode()) return getVisionPayload();
        final JSONObject result = new JSONObject();

        result.put(MODEL, getModelName());
        result.put(TEMPERATURE, getTemperature());
        result.put(MAX_TOKENS, getMaxTokens());

        if (!tools.isEmpty()) {
            result.put("tools", tools);
        }

        if (skipConvParsing) {
            result.put(MESSAGES, chatHistory);
            return result;
        }

        // Every user message overwrites "content", so the last one wins; for history [system, user
        // "a", assistant, user "b"] the payload gets content "b".
        for (int index = 0; index < getConversation().length(); index++) {
            JSONObject message = getConversation().getJSONObject(index);
            if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString())) result.put("content", message.get("content"));
        }

        return result;
    }

    /**
     * EMBEDDING and VISION modes return early. Every other mode first chooses its sampling keys
     * from the provider and model name, then adds the message shape.
     */
    public JSONObject getPayload() {
        if (this.queryMode.getMode() == QueryMode.EMBEDDING.getMode()) return embeddingPayload;
        if (this.queryMode.getMode() == QueryMode.VISION.getMode()) return getVisionPayload();
        final JSONObject result = new JSONObject();
        // For "gpt-5-mini", only reasoning_effort "medium" is written, with no temperature or
        // max_tokens. "gpt-5.4" contains "gpt-5" but is excluded, so it falls to the last branch
        // and gets temperature and max_tokens. An Anthropic model matching the Opus name gets
        // max_tokens alone.
        if (LLMType.OPEN_AI.equals(llmType) && getModelName().contains("gpt-5") && !getModelName().contains("gpt-5.4")) {
            result.put(REASONING_EFFORT, "medium");
        } else if (LLMType.ANTHROPIC.equals(llmType) && getModelName().contains(LLMType.Model.CLAUDE_4_7_OPUS.getModelName())) {
            result.put(MAX_TOKENS, getMaxTokens());
        } else {
            result.put(TEMPERATURE, getTemperature());
            result.put(MAX_TOKENS, getMaxTokens());
        }
        result.put(MODEL, getModelName());

        // Only ZIA outside CHAT mode takes this branch. In COMPLETION mode the last system message
        // becomes "context" and the last user message becomes "content". Any other mode reaching
        // here adds no message keys.
        if (LLMType.ZIA.equals(llmType) && queryMode.getMode() != QueryMode.CHAT.getMode()) {
            if (queryMode.getMode() == QueryMode.COMPLETION.getMode()) {
                for (int index = 0; index < getConversation().length(); index++) {
                    JSONObject message = getConversation().getJSONObject(index);
                    if (message.getString("role").equalsIgnoreCase(ROLE.SYSTEM.toString())) {
                        result.put(CONTEXT, message.get(CONTENT));
                    } else if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString())) {
                        result.put(CONTENT, message.get(CONTENT));
                    }
                }
            }
        } else {
            // All other providers, and ZIA in CHAT mode, get a "messages" array.
            JSONArray messages = new JSONArray();

            if (!tools.isEmpty()) {
                result.put("tools", tools);
            }

            // The context field is written first. A system message in the history overwrites it
            // below while systemPromptAsContext is true.
            if (!context.isEmpty()){
                result.put(CONTEXT, context);
            }

            if (skipConvParsing) {
                result.put(MESSAGES, chatHistory);
                return result;
            }

            for (int index = 0; index < getConversation().length(); index++) {
                JSONObject message = getConversation().getJSONObject(index);
                // With systemPromptAsContext false, system messages stay in the list with role
                // "system".
                if (systemPromptAsContext && message.getString("role").equalsIgnoreCase(ROLE.SYSTEM.toString())) {
                    result.put(CONTEXT, message.get(CONTENT));
                } else {
                    JSONObject tempMessage = new JSONObject();
                    tempMessage.put("role", message.getString("role"));
                    // Only role, string content, non-empty tool_calls and tool_call_id are copied,
                    // so a "type" key added by the typed addMessage is dropped here.
                    tempMessage.put(CONTENT, message.getString(CONTENT));
                    if (message.has("tool_calls")) {
                        JSONArray tool_calls = message.getJSONArray("tool_calls");
                        if(tool_calls != null && !tool_calls.isEmpty()){
                            tempMessage.put("tool_calls", tool_calls);
                        }
                    }
                    if(message.has("tool_call_id")){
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
     * The current model is used only if LLMType.Model reports vision support for it; otherwise the
     * provider's vision default is sent. Only user messages are read, and they must carry a "type"
     * key, since getString throws when it is absent.
     */
    public JSONObject getVisionPayload() {
        JSONObject result = new JSONObject();
        JSONArray messages = new JSONArray();
        JSONArray images = new JSONArray();

        result.put(MODEL, LLMType.Model.getModel(getModelName()).isVisionSupported() ? getModelName() : getDefaultModelName(llmType, true));
        result.put(TEMPERATURE, getTemperature());
        result.put(MAX_TOKENS, getMaxTokens());

        if (!LLMType.ZIA.equals(llmType)) {
            // User text and base64 image entries are merged, in history order, into one user
            // message under "contents". Other roles and IMAGE_URL entries are skipped.
            for (int index = 0; index < getConversation().length(); index++) {
                JSONObject message = getConversation().getJSONObject(index);
                JSONObject image = new JSONObject();

                if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString()) && message.getString("type").equalsIgnoreCase(TYPE.TEXT.toString())) {
                    image.put("type", "text");
                    image.put("text", message.get(CONTENT));
                    images.put(image);
                } else if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString()) && message.getString("type").equalsIgnoreCase(TYPE.IMAGE_BASE64.toString())) {
                    image = new JSONObject();
                    image.put("type", "image");
                    JSONObject base64Image = new JSONObject();
                    base64Image.put("type", "base64");
                    // The MIME type is always written as image/jpeg, whatever the stored bytes
                    // are.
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
            return result;
        }

        // ZIA takes the last user text as "content" and lists every base64 image as a separate
        // object under a top-level "images" array.
        if (LLMType.ZIA.equals(llmType)) {
            for (int index = 0; index < getConversation().length(); index++) {
                JSONObject message = getConversation().getJSONObject(index);
                if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString()) && message.getString("type").equalsIgnoreCase(TYPE.TEXT.toString())) {
                    result.put(CONTENT, message.get(CONTENT));
                } else if (message.getString("role").equalsIgnoreCase(ROLE.USER.toString()) && message.getString("type").equalsIgnoreCase(TYPE.IMAGE_BASE64.toString())) {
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

    /* ----------------------- Accessories ---------------------- */
    private float getTemperature() {
        return temperature;
    }

    private String getModelName() {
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

    public void setEmbeddingPayload(JSONObject embeddingPayload) {
        this.embeddingPayload = embeddingPayload;
    }

    public enum ROLE {
        SYSTEM, USER, ASSISTANT, TOOL
    }

    public enum TYPE {
        TEXT, IMAGE_URL, IMAGE_BASE64
    }

    /* ----------------------- Private Methods ---------------------- */

    private JSONObject getMessageObject(ROLE role, String message) {
        JSONObject messageObject = new JSONObject();
        // Roles are stored lower-case, for example "user". The payload methods compare them with
        // ROLE.toString() ("USER") using equalsIgnoreCase, so the case difference does not matter.
        messageObject.put("role", role.name().toLowerCase());
        messageObject.put(CONTENT, message);
        return messageObject;
    }

    private JSONObject getMessageObject(ROLE role, String message, TYPE type) {
        JSONObject messageObject = new JSONObject();
        messageObject.put("role", role.name().toLowerCase());
        messageObject.put(CONTENT, message);
        // Types are stored lower-case, for example "image_base64", and matched case-insensitively
        // against TYPE names in getVisionPayload.
        messageObject.put("type", type.name().toLowerCase());
        return messageObject;
    }

    private JSONObject getMessageObject(ROLE role, String message, JSONArray tool_calls) {
        JSONObject messageObject = new JSONObject();
        messageObject.put("role", role.name().toLowerCase());
        // A whitespace-only message such as "  " is stored as "".
        messageObject.put(CONTENT, message.isBlank() ? "" : message);
        if(tool_calls != null && !tool_calls.isEmpty()){
            messageObject.put("tool_calls", tool_calls);
        }
        return messageObject;
    }

    private JSONObject getMessageObject(String message, String tool_call_id){
        JSONObject messageObject = new JSONObject();
        messageObject.put("role", ROLE.TOOL.name().toLowerCase());
        messageObject.put(CONTENT, message.isBlank() ? "" : message);
        messageObject.put("tool_call_id", tool_call_id);
        return messageObject;
    }
    
    private JSONObject getMessageObjectForPlatformAI(String content, String tool_call_id){
        JSONObject message = new JSONObject();
        message.put("role", Chat.ROLE.TOOL.name().toLowerCase());

        JSONArray array = new JSONArray();
        JSONObject toolCallResult = new JSONObject();
        toolCallResult.put("id", tool_call_id);
        toolCallResult.put(CONTENT,content.isBlank() ? "" : content);
        toolCallResult.put("type","function");

        array.put(toolCallResult);

        message.put("tool_results",array);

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
     * OPEN_AI and ZIA pick a vision or text model from the flag. GOOGLE and ANTHROPIC ignore the
     * flag, and any other provider gets an empty name.
     */
    public static String getDefaultModelName(LLMType llmType, boolean isVisionApiMode) {
        return switch (llmType) {
            case OPEN_AI -> isVisionApiMode ? LLMType.Model.OPENAI_GPT_4O.getModelName() : LLMType.Model.OPENAI_GPT_4O_MINI.getModelName();
            case ZIA -> isVisionApiMode ? LLMType.Model.ZLABS_QWEN_2_5_7B_VISION.getModelName() : LLMType.Model.ZLABS_QWEN_3_4B.getModelName();
            case GOOGLE -> LLMType.Model.GEMINI_2_0_FLASH.getModelName();
            case ANTHROPIC -> LLMType.Model.CLAUDE_4_6_SONNET.getModelName();
            default -> "";
        };
    }

    public void setSystemPromptAsContext(boolean systemPromptAsContext) {
        this.systemPromptAsContext = systemPromptAsContext;
    }

    /**
     * Takes the model straight from the client and sets 30000 max tokens. Only OPEN_AI gets CHAT
     * mode; every other provider gets COMPLETION, so ZIA clients receive the context/content shape
     * from getPayload.
     */
    public static Chat getInstance(LLMRequest client) {
        Chat chat = new Chat();
        chat.setModel(client.getModel());
        chat.setMaxTokens(30000);
        chat.llmType = client.getLLMType();
        chat.setQueryMode(client.getLLMType().equals(LLMType.OPEN_AI) ? QueryMode.CHAT : QueryMode.COMPLETION);
        return chat;
    }

    /**
     * Starts from the provider's default model and CHAT mode, and replaces the model only when the
     * client supplies a non-null one.
     */
    public static Chat getNewInstance(LLMRequest client) {
        Chat chat = new Chat(client.getLLMType());
        if (client.getModel() != null){
            chat.setModel(client.getModel());
        }
        return chat;
    }

}
