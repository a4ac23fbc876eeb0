/*
 * Drives a tool-calling chat loop against an LLM client. processQuery fills a Chat with the system
 * prompt, the user query and the tool schema, lets the subclass adjust it, and hands it to
 * chatHandler. chatHandler sends the chat and normalizes platform-AI replies; while the model
 * keeps returning tool calls, it runs them through executeTools and the subclass's callTool, then
 * sends again. Subclasses supply the prompt, schema, tool execution, logging and final shaping,
 * and can end the loop early through breakLoopAndReturnResponse and finalResponse. getTools
 * separately turns the registry's tools into function-calling schema maps.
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
    protected LLMRequest client;
    protected ToolRegistry toolRegistry;
    /**
     * Decides how the conversation is kept between model turns: ROLE_BASED_CHAT, the default,
     * grows one Chat with assistant and tool messages, while REACT_PROMPT rebuilds a fresh Chat
     * after every round of tool calls.
     */
    protected AIAgentType agentType = AIAgentType.ROLE_BASED_CHAT;
    protected String userQuery;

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
     * Checked after every callTool. Once it is true, executeTools returns at once, and chatHandler
     * returns finalResponse if that is non-null. With a null finalResponse the loop goes on
     * sending.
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
        return this.userQuery;
    }

    public final String processQuery() throws Exception {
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
     * The system prompt goes in first, as context for platform AI or as a SYSTEM message
     * otherwise, then the user query, then the schema from getToolsSchema. Non-platform clients
     * also get setSystemPromptAsContext(false), matching the SYSTEM message added above.
     */
    public void initChat(Chat agentChat) {
        if (this.client.isPlatformAI()) {
            agentChat.setContext(getSystemPrompt());
        } else {
            agentChat.addMessage(Chat.ROLE.SYSTEM, getSystemPrompt());
        }
        agentChat.addMessage(Chat.ROLE.USER, this.getUserQuery());
        agentChat.setTools(new JSONArray(getToolsSchema()));
        agentChat.setSkipConvParsing(true);
        agentChat.setResponseFormat("msg-format");
        if (!this.client.isPlatformAI()) {
            agentChat.setSystemPromptAsContext(false);
        }
    }   

    /**
     * Builds one {type:function, function:{name, description, parameters}} map per registered
     * tool, skipping a tool named exactly getApplications or named applyChanges in any case. For
     * example, a required string param q yields properties {q:{type:string, description:...}} and
     * required [q].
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
                    // Object and array params take their nested schema from the class returned by
                    // getProperties. For an array it goes into the items map, whose type is
                    // arrayItemsType; for an object it goes straight into paramDetails.
                    if (paramType.equals("object") || paramType.equals("array")) {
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
                        processClassProperties(
                                param.getProperties(),
                                paramType.equals("array")?items:paramDetails, // pass the items map directly
                                null,
                                this.client.isPlatformAI());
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
     * Reads the static PROPERTIES map of clazz by reflection (get(null) only works on a static
     * field) and lets LLMProperty.processProperties write the schema into paramDetails. Any
     * failure, such as a missing field, is logged and rethrown unchecked, which aborts getTools.
     */
    private static void processClassProperties(
            Class<?> clazz,
            Map<String, Object> paramDetails,
            String context,
            boolean isPlatformAI) {
        try {
            Field declaredProperties = clazz.getDeclaredField("PROPERTIES");
            declaredProperties.setAccessible(true);
            HashMap<String, LLMProperty<?>> propertiesMap = (HashMap<String, LLMProperty<?>>) declaredProperties
                    .get(null);
            LLMProperty.processProperties(propertiesMap, paramDetails, context, isPlatformAI);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error processing class properties for class: {0} , {1}", new Object[] { clazz.getName(), e.getMessage() });
            throw new RuntimeException("Error processing class properties", e);
        }
    }

    /**
     * Each call sends the chat once and recurses while the reply contains tool calls, so the depth
     * grows by one per tool round. The first reply without tool calls goes to processResponse.
     */
    public String chatHandler(Chat agentChat) throws Exception {
        LLMResponse resp = this.client.send(agentChat);
        // Platform AI returns its reply as a JSON array in the content. The first element's
        // content and tool_calls are copied onto the response, so the code below reads both client
        // kinds the same way.
        if (this.client.isPlatformAI()) {
            JSONObject message = new JSONArray(resp.getContent()).getJSONObject(0);
            resp.setMessage(message.optString("content"));
            resp.setTool_calls(message.optJSONArray("tool_calls"));
        }

        if (this.agentType == AIAgentType.ROLE_BASED_CHAT) {
            agentChat.addMessage(Chat.ROLE.ASSISTANT, resp.getMessage(), resp.getTool_calls());
        }

        if (resp.getTool_calls() != null && !resp.getTool_calls().isEmpty()) {

            LOGGER.log(Level.INFO, "\n\n\nContent: {0}", resp.getMessage());
            executeTools(agentChat, resp.getMessage(), resp.getTool_calls());
            if (breakLoopAndReturnResponse && finalResponse != null) {
                return finalResponse.toString();
            }
            
            // REACT_PROMPT drops the accumulated chat and starts over from initChat. Tool results
            // were never added to it in this mode, and preProcessChat is not run again.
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
     * Arguments arrive either as a JSON object or as a JSON string. A string that fails to parse
     * skips callTool and yields a {reason, status:failure} result, which is still recorded and
     * logged so the model sees the error.
     */
    public void executeTools(Chat agentChat, String content, JSONArray toolCalls) {
        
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
                toolResult = callTool(functionName, functionArgs);
                // Returning here leaves this call's result unrecorded and unlogged, and the
                // remaining tool calls in the batch never run.
                if (breakLoopAndReturnResponse) {
                    return;
                }
            }
            if (toolResult != null && this.agentType == AIAgentType.ROLE_BASED_CHAT) {
                if (this.client.isPlatformAI()) {
                    agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCall.getString("id"));
                } else {
                    agentChat.addToolResultMessage(toolResult.toString(), toolCall.getString("id"));
                }
            }
            storeLogs(content, functionName, functionArgs==null?"":functionArgs.toString(), toolResult);
        }
    }
}
