/*
 * Drives a tool-calling conversation with a language model: processQuery builds a chat, initChat
 * fills it with the subclass's system prompt, the user query and the tool schema, and chatHandler
 * sends it. While replies carry tool calls, executeTools runs each one through the subclass's
 * callTool, records results and logs, and chatHandler sends again. A reply without tool calls goes
 * to processResponse. Subclasses can end the loop early by setting breakLoopAndReturnResponse and
 * finalResponse.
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AIAgent {
    private static final Logger LOGGER = Logger.getLogger(AIAgent.class.getName());

    /**
     * ROLE_BASED_CHAT keeps one growing chat with assistant turns and tool results appended;
     * REACT_PROMPT starts a fresh chat after each tool round and adds neither.
     */
    public enum AIAgentType {
        ROLE_BASED_CHAT,
        REACT_PROMPT
    }

    protected LLMRequest client;
    /**
     * Only the two-argument constructor sets this, and getTools reads its tools map, so building
     * schemas from the registry needs that constructor.
     */
    protected ToolRegistry toolRegistry;
    protected AIAgentType agentType = AIAgentType.ROLE_BASED_CHAT;
    protected String userQuery;

    protected abstract void preProcessChat(Chat chat);
    protected abstract String getSystemPrompt();
    protected abstract List<Map<String, Object>> getToolsSchema();

    public void setAgentType(AIAgentType agentType) {
        this.agentType = agentType;
    }

    protected abstract String processResponse(String content);
    protected abstract LLMResponse generateResponse(String aiResponse, String conversationId);
    protected abstract JSONObject callTool(String name, JSONObject args);

    protected abstract void storeLogs(String content, String functionName, String string, JSONObject result);

    /**
     * Set from callTool or preProcessChat to stop the tool loop; chatHandler then returns
     * finalResponse as text, but only if finalResponse is non-null.
     */
    protected boolean breakLoopAndReturnResponse = false;
    protected JSONObject finalResponse;

    public AIAgent(LLMRequest client, ToolRegistry toolRegistry) {
        this.client = client;
        this.toolRegistry = toolRegistry;
    }

    public AIAgent(LLMRequest client) {
        this.client = client;
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }

    public String getUserQuery() {
        return userQuery;
    }

    /**
     * This method will be used to process the user query and return the final response.
     * The method set default chat object based on agent type.
     * For ReAct agent set final result to finalResponse variable and set breakLoopAndReturnResponse to true inside callTool() method/ preProcessChat().
     */
    public final String processQuery() throws Exception {
        Chat agentChat = Chat.getInstance(client);
        switch (agentType) {
            case ROLE_BASED_CHAT, REACT_PROMPT:
                initChat(agentChat);
                preProcessChat(agentChat);
                return chatHandler(agentChat);
            default:
                throw new IllegalArgumentException("Invalid agent type: " + agentType);
        }
    }

    public void initChat(Chat agentChat) {
        // Platform AI takes the system prompt as chat context; other clients take it as a system
        // message, and system-prompt-as-context is turned off for them below.
        if (client.isPlatformAI())
            agentChat.setContext(getSystemPrompt());
        else
            agentChat.addMessage(Chat.ROLE.SYSTEM, getSystemPrompt());
        agentChat.addMessage(Chat.ROLE.USER, getUserQuery());
        agentChat.setTools(new JSONArray(getToolsSchema()));
        agentChat.setSkipConvParsing(true);
        agentChat.setResponseFormat("msg-format");
        if (!client.isPlatformAI())
            agentChat.setSystemPromptAsContext(false);
    }

    /**
     * Builds function-calling schemas from the registry, skipping getApplications (exact match)
     * and applyChanges (any case). For example, a tool x with one required string parameter id,
     * valued "the id", gives {type:function, function:{name:x, description:...,
     * parameters:{type:object, properties:{id:{type:string, description:"the id"}},
     * required:[id]}}}.
     */
    protected List<Map<String, Object>> getTools() {

        List<Map<String, Object>> functionsArray = new ArrayList<>();

        for (Map.Entry<String, Tool> toolSet : toolRegistry.tools.entrySet()) {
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
                    // Object and array parameters take their nested schema from the static
                    // PROPERTIES map of the parameter's class; for arrays it goes into items,
                    // typed by arrayItemsType, and for objects straight into the parameter's own
                    // schema.
                    if (paramType.equals("object") || paramType.equals("array")) {
                        paramDetails.put("type", paramType);
                        paramDetails.put("description", param.getValue());

                        Map<String, Object> items = new HashMap<>();
                        if (paramType.equals("array")) {
                            paramDetails.put("items", items);
                            items.put("type", param.arrayItemsType);
                        }

                        List<String> dependencies = new ArrayList<>();
                        JSONObject childProperties = new JSONObject();
                        JSONObject requiredChildProperties = new JSONObject();

                        processClassProperties(param.getProperties(), paramType.equals("array") ? items : paramDetails, client.isPlatformAI());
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
     * Reads PROPERTIES with get(null), so clazz must declare it as a static map of LLMProperty;
     * any failure, including a missing field, is logged and rethrown unchecked, which aborts the
     * whole schema build.
     */
    private static void processClassProperties(Class<?> clazz, Map<String, Object> paramDetails, boolean isPlatformAI) {
        try {
            Field declaredProperties = clazz.getDeclaredField("PROPERTIES");
            declaredProperties.setAccessible(true);
            @SuppressWarnings("unchecked")
            HashMap<String, LLMProperty<?>> propertiesMap = (HashMap<String, LLMProperty<?>>) declaredProperties.get(null);
            LLMProperty.processProperties(propertiesMap, paramDetails, isPlatformAI);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error processing class properties for class: {0} , {1}", new Object[]{clazz.getName(), e.getMessage()});
            throw new RuntimeException("Error processing class properties", e);
        }
    }

    /**
     * This method will be used to handle the chat and return the response.
     * The method can be used as is or can be overridden based on the agent type.
     * Handler for REACT_PROMPT agent type will create new chat object for next process
     * and need to call super.chatHandler(agentChat) in the overridden method.
     */
    public String chatHandler(Chat agentChat) throws Exception {
        // Each call sends once and recurses once per tool round, so the conversation ends only
        // when the model answers without tool calls or the break flag is set with a result.
        LLMResponse resp = client.send(agentChat);
        if (client.isPlatformAI()) {
            // Platform AI content is a JSON array string; only its first element is read, and its
            // content and tool_calls overwrite the response's message and tool calls.
            JSONObject message = new JSONArray(resp.getContent()).getJSONObject(0);
            resp.setMessage(message.optString("content"));
            resp.setTool_calls(message.optJSONArray("tool_calls"));
        }

        // The assistant turn with its tool calls goes in before executeTools appends the results
        // that answer those calls.
        if (agentType == AIAgentType.ROLE_BASED_CHAT)
            agentChat.addMessage(Chat.ROLE.ASSISTANT, resp.getMessage(), resp.getTool_calls());

        if (resp.getTool_calls() != null && !resp.getTool_calls().isEmpty()) {
            LOGGER.log(Level.INFO, "\n\n\nContent: {0}", resp.getMessage());
            executeTools(agentChat,resp.getMessage(), resp.getTool_calls());

            if (breakLoopAndReturnResponse && finalResponse != null)
                return finalResponse.toString();

            // A ReAct round rebuilds the chat from the system prompt, user query and tools alone;
            // preProcessChat is not run again here.
            if (agentType == AIAgentType.REACT_PROMPT) {
                agentChat = Chat.getInstance(client);
                initChat(agentChat);
            }

            return chatHandler(agentChat);
        }

        // Final response handling
        return processResponse(resp.getMessage());
    }

    /**
     * Arguments may arrive as a JSON object or as a JSON string; a string that fails to parse
     * skips callTool and yields a failure result holding the parse message, which is still sent
     * back and logged.
     */
    public void executeTools(Chat agentChat, String content, JSONArray toolCalls) {
		for (int i = 0; i < toolCalls.length(); i++) {
			JSONObject toolCall = toolCalls.getJSONObject(i);
			JSONObject toolCallFunction = toolCall.getJSONObject("function");
			String functionName = toolCallFunction.getString("name");
            JSONObject functionArgs = null;
            JSONObject toolResult = null;
            boolean isJSONParseError = false;

			if (toolCallFunction.get("arguments") instanceof JSONObject)
					functionArgs = toolCallFunction.getJSONObject("arguments");
			else {
				try {
					functionArgs = new JSONObject(toolCallFunction.getString("arguments"));
				} catch (JSONException e) {
					isJSONParseError = true;
					toolResult = new JSONObject();
					toolResult.put("reason", e.getMessage());
					toolResult.put("status", "failure");
				}
			}

			if (!isJSONParseError) {
                toolResult = callTool(functionName, functionArgs);
				// Once callTool sets the flag this returns at once, so that result is neither
				// added nor logged and later calls in the array are not run.
				if (breakLoopAndReturnResponse)
					return;
            }

			// Results are tied to the call's id and added only for role-based chats; a null result
			// adds nothing but is still logged.
			if (toolResult != null && agentType == AIAgentType.ROLE_BASED_CHAT) {
				if (client.isPlatformAI()) {
					agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCall.getString("id"));
				} else {
					agentChat.addToolResultMessage(toolResult.toString(), toolCall.getString("id"));
				}
            }

			storeLogs(content, functionName, functionArgs == null ? "" : functionArgs.toString(), toolResult);
        }
    }
}
