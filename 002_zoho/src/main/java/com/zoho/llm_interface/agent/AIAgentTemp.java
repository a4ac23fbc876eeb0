/*
 * Runs a tool-calling chat loop that can rebuild the conversation from a caller-supplied
 * chatHistory and caps model sends at MAX_ITERATIONS. processQuery needs a non-blank userQuery or
 * a history containing a user message; it fills the Chat through initChat and preProcessChat and
 * hands it to chatHandler. chatHandler sends, runs any tool calls through executeTools and the
 * subclass's callTool, and sends again until the model answers without tool calls, the cap is hit,
 * or breakLoopAndReturnResponse stops it. processClientToolContinuation resumes from the history
 * alone. currentIteration is per-instance state reset at each entry point, so concurrent calls on
 * one instance share the counter.
 */
package com.zoho.llm_interface.agent;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.bean.Chat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AIAgentTemp {
    private static final Logger LOGGER = Logger.getLogger(AIAgentTemp.class.getName());
    /**
     * Upper bound on model sends per entry-point call; chatHandler counts each send in
     * currentIteration.
     */
    private static final int MAX_ITERATIONS = 10;
    protected LLMRequest client;
    protected ToolRegistry toolRegistry;
    protected AIAgentType agentType = AIAgentType.ROLE_BASED_CHAT;
    protected String userQuery;
    /**
     * Prior messages as JSON objects with a role (user, assistant or tool, in any case) and
     * optional content. Assistant entries may carry tool_calls; tool entries carry either a
     * tool_results array of {id, content} or a single tool_call_id. Entries with any other role
     * are ignored when the chat is built.
     */
    protected JSONArray chatHistory;

    public enum AIAgentType {
        ROLE_BASED_CHAT,
        REACT_PROMPT,
    }

    protected abstract void preProcessChat(Chat agentChat);

    protected abstract String getSystemPrompt();

    protected abstract List<Map<String, Object>> getToolsSchema();

    public void setAgentType(AIAgentType agentType) {
        this.agentType = agentType;
    }

    protected abstract String processResponse(final String response);

    protected abstract LLMResponse generateResponse(String userMessage, String systemMessage);

    protected abstract JSONObject callTool(String toolName, JSONObject functionArgs);

    protected abstract void storeLogs(String content, String functionName, String functionArgs, JSONObject toolResult);

    /**
     * Checked after each callTool. When it is true and finalResponse is non-null, chatHandler
     * returns finalResponse through processResponse instead of sending again.
     */
    protected boolean breakLoopAndReturnResponse = false;

    protected JSONObject finalResponse;

    public AIAgentTemp(LLMRequest client, ToolRegistry toolRegistry) {
        this.client = client;
        this.toolRegistry = toolRegistry;
    }

    public AIAgentTemp(LLMRequest client) {
        this.client = client;
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }

    public String getUserQuery() {
        return this.userQuery;
    }

    public void setChatHistory(JSONArray chatHistory) {
        this.chatHistory = chatHistory;
    }

    public JSONArray getChatHistory() {
        return this.chatHistory;
    }

    public void setToolRegistry(ToolRegistry toolRegistry) {
        this.toolRegistry = toolRegistry;
    }

    public ToolRegistry getToolRegistry() {
        return this.toolRegistry;
    }

    /**
     * The counter is reset before validation, so each query gets the full MAX_ITERATIONS budget.
     */
    public final String processQuery() throws Exception {
        this.currentIteration = 0;
        
        if (!hasValidInput()) {
            throw new IllegalArgumentException("Either userQuery must be provided or chat history must contain user messages");
        }

        Chat agentChat = Chat.getInstance(client);
        switch (agentType) {
            case ROLE_BASED_CHAT:
                initChat(agentChat);
                preProcessChat(agentChat);
                return chatHandler(agentChat);
            case REACT_PROMPT:
                initChat(agentChat);
                preProcessChat(agentChat);
                return chatHandler(agentChat);
            default:
                throw new IllegalArgumentException("Invalid agent type: " + agentType);
        }
    }

    /**
     * Builds the chat from the whole chatHistory with no userQuery appended, even if one is set.
     * The schema and format settings are the same as in initChat.
     */
    public final String processClientToolContinuation() throws Exception {
        this.currentIteration = 0;
        
        if (this.chatHistory == null || this.chatHistory.length() == 0) {
            throw new IllegalArgumentException("Chat history is required for client tool continuation");
        }

        Chat agentChat = Chat.getInstance(client);
        
        if (this.client.isPlatformAI()) {
            agentChat.setContext(getSystemPrompt());
        } else {
            agentChat.addMessage(Chat.ROLE.SYSTEM, getSystemPrompt());
        }

        addChatHistoryToChat(agentChat);
        
        agentChat.setTools(new JSONArray(getToolsSchema()));
        agentChat.setSkipConvParsing(true);
        agentChat.setResponseFormat("msg-format");
        
        if (!this.client.isPlatformAI()) {
            agentChat.setSystemPromptAsContext(false);
        }
        
        preProcessChat(agentChat);
        return chatHandler(agentChat);
    }

    /**
     * True when userQuery has non-whitespace text or any history entry has role user in any case.
     * An entry without a role makes getString throw JSONException.
     */
    private boolean hasValidInput() {
        if (getUserQuery() != null && !getUserQuery().trim().isEmpty()) {
            return true;
        }

        if (this.chatHistory != null && this.chatHistory.length() > 0) {
            for (int i = 0; i < this.chatHistory.length(); i++) {
                JSONObject message = this.chatHistory.getJSONObject(i);
                String role = message.getString("role");
                if (role.equalsIgnoreCase("user")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With excludeLastUserMessage, the last user entry is found by scanning backwards and is left
     * out, so initChat can append userQuery in its place. For example, history [user A, assistant
     * B, user C] with query D gives A, B, D. With no user entry the index stays -1 and nothing is
     * skipped.
     */
    private void addChatHistoryToChat(Chat agentChat, boolean excludeLastUserMessage) {
        if (this.chatHistory == null) {
            return;
        }

        int lastUserMessageIndex = -1;
        if (excludeLastUserMessage) {
            for (int i = this.chatHistory.length() - 1; i >= 0; i--) {
                JSONObject message = this.chatHistory.getJSONObject(i);
                String role = message.getString("role");
                if (role.equalsIgnoreCase("user")) {
                    lastUserMessageIndex = i;
                    break;
                }
            }
        }

        for (int i = 0; i < this.chatHistory.length(); i++) {
            JSONObject message = this.chatHistory.getJSONObject(i);
            String role = message.getString("role");
            String content = message.optString("content", "");

            if (role.equalsIgnoreCase("user")) {
                if (!excludeLastUserMessage || i != lastUserMessageIndex) {
                agentChat.addMessage(Chat.ROLE.USER, content);
            }
            } else if (role.equalsIgnoreCase("assistant")) {
                // Assistant tool_calls are kept so the tool results that follow can be matched to
                // them by id.
                JSONArray toolCalls = message.optJSONArray("tool_calls");
                if (toolCalls != null && !toolCalls.isEmpty()) {
                    agentChat.addMessage(Chat.ROLE.ASSISTANT, content, toolCalls);
                } else {
                    agentChat.addMessage(Chat.ROLE.ASSISTANT, content);
                }
            } else if (role.equalsIgnoreCase("tool")) {
                // A tool entry may hold several results in tool_results, each of which needs an
                // id. Otherwise one result is built from tool_call_id and the entry's content. A
                // tool entry with neither is dropped.
                JSONArray toolResults = message.optJSONArray("tool_results");
                if (toolResults != null && !toolResults.isEmpty()) {
                    for (int j = 0; j < toolResults.length(); j++) {
                        JSONObject toolResult = toolResults.getJSONObject(j);
                        String toolCallId = toolResult.getString("id");
                        String toolContent = toolResult.optString("content", "");
                        
                        if (this.client.isPlatformAI()) {
                            agentChat.addToolResultMessageForPlatformAI(toolContent, toolCallId);
                } else {
                            agentChat.addToolResultMessage(toolContent, toolCallId);
                        }
                    }
                } else if (message.has("tool_call_id")) {
                    String toolCallId = message.getString("tool_call_id");
                    if (this.client.isPlatformAI()) {
                        agentChat.addToolResultMessageForPlatformAI(content, toolCallId);
                    } else {
                        agentChat.addToolResultMessage(content, toolCallId);
                    }
                }
            }
        }
    }

    private void addChatHistoryToChat(Chat agentChat) {
        addChatHistoryToChat(agentChat, false);
    }

    /**
     * Returns the call's id. When the id is missing or blank, it makes one from "tool_" plus the
     * first 16 hex digits of a random UUID with dashes removed, and stores it back in the call
     * object so later lookups on that object return the same id.
     */
    private String getOrGenerateToolCallId(JSONObject toolCall) {
        String id = toolCall.optString("id", null);
        if (id == null || id.trim().isEmpty()) {
            id = "tool_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            toolCall.put("id", id);
        }
        return id;
    }

    /**
     * With a non-blank userQuery, the history goes in without its last user message and the query
     * follows it. Otherwise the full history is used, and its last user message stands as the
     * current question. The tool schema and format settings follow the messages.
     */
    public void initChat(Chat agentChat) {
        if (this.client.isPlatformAI()) {
            agentChat.setContext(getSystemPrompt());
        } else {
            agentChat.addMessage(Chat.ROLE.SYSTEM, getSystemPrompt());
        }
        
        if (getUserQuery() != null && !getUserQuery().trim().isEmpty()) {
            addChatHistoryToChat(agentChat, true);
            agentChat.addMessage(Chat.ROLE.USER, this.getUserQuery());
        } else {
            addChatHistoryToChat(agentChat, false);
        }
        
        agentChat.setTools(new JSONArray(getToolsSchema()));
        agentChat.setSkipConvParsing(true);
        agentChat.setResponseFormat("msg-format");
        if (!this.client.isPlatformAI()) {
            agentChat.setSystemPromptAsContext(false);
        }
    }

    /**
     * Builds one function schema map per registry tool, except getApplications (exact name) and
     * applyChanges (any case). Each parameter becomes a properties entry, and required ones are
     * listed under required.
     */
    protected List<Map<String, Object>> getTools() {
        List<Map<String, Object>> functionsArray = new ArrayList<>();
        for (Map.Entry<String, Tool> toolSet : this.toolRegistry.tools.entrySet()) {
            String toolName = toolSet.getKey();
            Tool tool = toolSet.getValue();
            if (toolName.equals("getApplications") || toolName.equalsIgnoreCase("applyChanges")) {
                continue;
            }

            Map<String, Object> functionDetails = new HashMap<>();
            functionDetails.put("type", "function");

            Map<String, Object> functionObject = new HashMap<>();
            functionObject.put("name", toolName);
            functionObject.put("description", tool.getDescription());

            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", "object");

            Map<String, Object> properties = new HashMap<>();
            List<String> requiredParams = new ArrayList<>();

            List<ToolParameter> params = tool.getParameters();
            if (params != null) {
                for (ToolParameter param : params) {
                    Map<String, Object> paramDetails = new HashMap<>();
                    String paramType = param.getType();

                    paramDetails.put("type", paramType);
                    String paramName = param.getName();
                    if (paramType.equals("object") || paramType.equals("array")) {
                        // A param whose getProperties is Object.class has no class to read
                        // PROPERTIES from, so it gets a free-form schema instead. For example,
                        // arrayItemsType null gives items {type:object,
                        // additionalProperties:true}, while arrayItemsType string gives items
                        // {type:string}.
                        if(param.getProperties().equals(Object.class)) {
                            paramDetails.put("type", paramType);
                            paramDetails.put("description", param.getValue());
                            if (paramType.equals("array")) {
                                Map<String, Object> items = new HashMap<>();
                                paramDetails.put("items", items);
                                items.put("type", param.arrayItemsType != null ? param.arrayItemsType : "object");
                                if("object".equals(param.arrayItemsType) || param.arrayItemsType == null) {
                                    items.put("additionalProperties", true);
                                }
                            }
                        } else {
                        paramDetails.put("type", paramType);
                        paramDetails.put("description", param.getValue());
                        Map<String, Object> items = new HashMap<>();
                        if (paramType.equals("array")) {
                            paramDetails.put("items", items);
                            items.put("type", param.arrayItemsType);
                        }
                        List<String> requiredProps = new ArrayList<>();
                        JSONObject schemaProps = new JSONObject();
                        JSONObject nestedSchema = new JSONObject();
                        // Nested properties of an array go into its items map; those of an object
                        // go into paramDetails itself.
                        processClassProperties(
                                param.getProperties(),
                                paramType.equals("array")?items:paramDetails, // pass the items map directly
                                this.client.isPlatformAI());
                        }
                    } else {
                        paramDetails.put("type", param.getType());
                        paramDetails.put("description", param.getValue());
                    }
                    properties.put(paramName, paramDetails);
                    if (param.isRequired()) {
                        requiredParams.add(paramName);
                    }
                }
            }
            parameters.put("properties", properties);
            parameters.put("required", requiredParams);
            functionObject.put("parameters", parameters);

            functionDetails.put("function", functionObject);
            functionsArray.add(functionDetails);
        }
        return functionsArray;
    }

    /**
     * Reads the static PROPERTIES map of clazz by reflection and lets
     * LLMProperty.processProperties fill paramDetails with a null context. Any failure, such as
     * the field missing, is logged and rethrown unchecked, which aborts getTools.
     */
    private static void processClassProperties(
            Class<?> clazz,
            Map<String, Object> paramDetails,
            boolean isPlatformAI) {
        try {
            Field declaredProperties = clazz.getDeclaredField("PROPERTIES");
            declaredProperties.setAccessible(true);
            HashMap<String, LLMProperty<?>> propertiesMap = (HashMap<String, LLMProperty<?>>) declaredProperties
                    .get(null);
            LLMProperty.processProperties(propertiesMap, paramDetails, null, isPlatformAI);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error processing class properties for class: {0} , {1}", new Object[] { clazz.getName(), e.getMessage() });
            throw new RuntimeException("Error processing class properties", e);
        }
    }

    /**
     * Counts model sends since the last entry point reset it; chatHandler compares it with
     * MAX_ITERATIONS before each send.
     */
    protected int currentIteration = 0;
    protected Context context;
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    public Context getContext() {
        return this.context;
    }

    /**
     * The cap is checked before counting. With MAX_ITERATIONS 10, sends happen at counts 1 through
     * 10, and the eleventh call returns an error JSON through processResponse without sending.
     * Each tool round recurses once, so the cap also bounds the recursion depth.
     */
    public String chatHandler(Chat agentChat) throws Exception {
        if (currentIteration >= MAX_ITERATIONS) {
            LOGGER.log(Level.WARNING, "Maximum iterations ({0}) reached. Stopping tool calls to prevent infinite loop.", MAX_ITERATIONS);
            
            JSONObject errorResponse = new JSONObject();
            errorResponse.put("error", "I've reached the maximum number of iterations for tool calls. Please try rephrasing your request or contact support if this continues.");
            return processResponse(errorResponse.toString());
        }
        
        currentIteration++;
        
        LLMResponse resp = this.client.send(agentChat);
        // Platform AI returns its reply as a JSON array in the content. The first element's
        // content and tool_calls are copied onto the response, so both client kinds are read the
        // same way below.
        if (this.client.isPlatformAI()) {
            JSONObject message = new JSONArray(resp.getContent()).getJSONObject(0);
            resp.setMessage(message.optString("content"));
            resp.setTool_calls(message.optJSONArray("tool_calls"));
        }

        // Only ROLE_BASED_CHAT records the assistant turn with its tool calls. REACT_PROMPT
        // instead rebuilds the chat from initChat after tools run, which drops this round's
        // messages and does not rerun preProcessChat.
        if (this.agentType == AIAgentType.ROLE_BASED_CHAT) {
            agentChat.addMessage(Chat.ROLE.ASSISTANT, resp.getMessage(), resp.getTool_calls());
        }

        if (resp.getTool_calls() != null && !resp.getTool_calls().isEmpty()) {
            LOGGER.log(Level.INFO, "Current iteration: {0}/{1}", new Object[] { currentIteration, MAX_ITERATIONS });
            
            executeTools(agentChat, resp.getMessage(), resp.getTool_calls());
            // On an early stop the result is the finalResponse JSON text, still passed through
            // processResponse.
            if (breakLoopAndReturnResponse && finalResponse != null) {
                return processResponse(finalResponse.toString());
            }

            if(agentType == AIAgentType.REACT_PROMPT) {
                agentChat = Chat.getInstance(client);
                this.initChat(agentChat);
            }
            return chatHandler(agentChat);
        } else {
            return processResponse(resp.getMessage());
        }
    }

    /**
     * Runs tool calls in order. Arguments come as a JSON object or a JSON string; an unparsable
     * string skips callTool and yields a {reason, status:failure} result that is still recorded
     * and logged.
     */
    public void executeTools(Chat agentChat, String content, JSONArray toolCalls) {
        JSONArray clientToolCalls = new JSONArray();
        boolean hasClientTools = false;

        for (int i = 0; i < toolCalls.length(); i++) {
            JSONObject toolCall = toolCalls.getJSONObject(i);
            JSONObject toolCallFunction = toolCall.getJSONObject("function");
            String functionName = toolCallFunction.getString("name");
            JSONObject functionArgs = null;
            JSONObject toolResult = null;
                boolean isJSONParseError = false;

            if(toolCallFunction.get("arguments") instanceof JSONObject) {
                functionArgs = toolCallFunction.getJSONObject("arguments");
            } else {
                try {
                    functionArgs = new JSONObject(toolCallFunction.getString("arguments"));
                } catch (JSONException e) {
                        isJSONParseError = true;
                    toolResult = new JSONObject();
                    toolResult.put("reason", e.getMessage());
                    toolResult.put("status", "failure");
                }
            }
                if(!isJSONParseError) {
                    Tool tool = this.toolRegistry != null ? this.toolRegistry.getTool(functionName) : null;
                    // For a registry tool whose isRenderTool is true, a stop requested during
                    // callTool still records the result in the chat under ROLE_BASED_CHAT before
                    // returning. For other tools the stop returns without recording. Either way
                    // storeLogs is skipped for that call, and later calls do not run.
                    if (tool != null && tool.isRenderTool()) {
                        toolResult = callTool(functionName, functionArgs);

                        if (breakLoopAndReturnResponse) {
                            if (hasClientTools && finalResponse != null) {
                                finalResponse.put("client_tool_calls", clientToolCalls);
                            }

                            if (toolResult != null && this.agentType == AIAgentType.ROLE_BASED_CHAT) {
                                String toolCallId = getOrGenerateToolCallId(toolCall);

                                if (this.client.isPlatformAI()) {
                                    agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCallId);
                                } else {
                                    agentChat.addToolResultMessage(toolResult.toString(), toolCallId);
                                }
                            }
                            return;
                        }
                    } else {
                        toolResult = callTool(functionName, functionArgs);
                    }
                    if (breakLoopAndReturnResponse) {
                        if (hasClientTools && finalResponse != null) {
                            finalResponse.put("client_tool_calls", clientToolCalls);
                        }
                        return;
                    }
                }
            // Ids come from getOrGenerateToolCallId, so a call that arrived without an id still
            // gets a matching tool result message.
            if (toolResult != null && this.agentType == AIAgentType.ROLE_BASED_CHAT) {
                String toolCallId = getOrGenerateToolCallId(toolCall);

                if (this.client.isPlatformAI()) {
                    agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCallId);
                } else {
                    agentChat.addToolResultMessage(toolResult.toString(), toolCallId);
                }
            }
            storeLogs(content, functionName, functionArgs == null ? "" : functionArgs.toString(), toolResult);
        }

        if (hasClientTools) {
            breakLoopAndReturnResponse = true;
            finalResponse = new JSONObject();
            finalResponse.put("client_tool_calls", clientToolCalls);
            finalResponse.put("is_client_tool", true);
        }
    }
}
