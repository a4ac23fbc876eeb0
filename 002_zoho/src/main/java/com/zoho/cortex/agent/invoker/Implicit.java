/*
 * Runs an LLM agent as a recursive loop: doInvoke and the doResume and doComplete overloads each
 * prepare the chat and then either hand off to executeAgentLoop or finish with a caller-given
 * answer. executeAgentLoop calls sendMessage, which sends the chat, appends the assistant reply
 * and runs any requested tools through executeTools, then calls itself again until the model
 * replies without tool calls. Client-side tools are not run here: executeTools sets them aside and
 * throws PauseException, and sendMessage turns that into a paused response carrying the
 * conversation and the tool responses. A paused run is later rebuilt either from that in-memory
 * metadata or from the execution steps kept in the conversation store. Stored history can be
 * compacted into a summary before it is put ahead of the chat. Counters for iterations, tool
 * executions, schema retries and tokens are inherited state that every path updates and
 * buildMetadata reports.
 */
package com.zoho.cortex.agent.invoker;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.AgentResponse;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.agent.core.ExecutionMetadata;
import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.agent.events.AgentCompletedEvent;
import com.zoho.cortex.agent.events.AgentPausedEvent;
import com.zoho.cortex.agent.events.AgentResumedEvent;
import com.zoho.cortex.agent.events.AgentStartedEvent;
import com.zoho.cortex.agent.events.ErrorEvent;
import com.zoho.cortex.agent.events.FinalResponseEvent;
import com.zoho.cortex.agent.events.HistoryLoadedEvent;
import com.zoho.cortex.agent.events.LLMCallEvent;
import com.zoho.cortex.agent.events.PauseResponseEvent;
import com.zoho.cortex.agent.events.ToolCompletedEvent;
import com.zoho.cortex.agent.events.ToolContext;
import com.zoho.cortex.agent.events.ToolStartedEvent;
import com.zoho.cortex.agent.history.CompactionConfig;
import com.zoho.cortex.agent.history.CompactionEvaluator;
import com.zoho.cortex.agent.history.HistoryCompactor;
import com.zoho.cortex.agent.history.HistoryLoadMode;
import com.zoho.cortex.agent.history.MessageMetadataTransformer;
import com.zoho.cortex.agent.persistence.AgentConversationStore;
import com.zoho.cortex.constants.AgentExecutionConstants;
import com.zoho.cortex.constants.ErrorCode;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.cortex.tool.executor.Tool;
import com.zoho.cortex.tool.util.ToolScope;
import com.zoho.cortex.transformer.LLMMetaTransformer;
import com.zoho.cortex.validator.JsonSchemaValidator;
import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.Chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implicit agent implementation for standard LLM invocations
 */
public class Implicit extends Agent {

    private static final Logger LOGGER = Logger.getLogger(Implicit.class.getName());

    /**
     * Keeps the four inputs in inherited fields and builds the transformer from the agent bean,
     * its tools, the context and the request's LLM type. No chat work happens here; each do* path
     * calls initializeChat before it reads or changes agentChat.
     */
    public Implicit(AgentBean agentBean, LLMRequest request, AgentInput agentInput, ExecutionContext context) {
        this.agentBean = agentBean;
        this.agentInput = agentInput;
        this.context = context;
        this.llmRequest = request;
        this.transformer = LLMMetaTransformer.assemble(agentBean, agentInput, agentBean.getTools(), context, request.getLLMType());
    }

    /**
     * The started event is emitted before initializeChat and before history loading. Loading
     * places the stored messages ahead of whatever the chat already holds. When loadChatHistory is
     * false the store is not read, and the HistoryLoadedEvent carries an empty array.
     */
    @Override
    protected AgentResponse doInvoke() throws Exception {
        // Emit AgentStartedEvent (use metaData from input)
        emit(new AgentStartedEvent(eventContext(), agentInput.getQuery(), agentInput.getMetaData()));

        // Must run before history loading, because loadConversationHistoryFromStore reads
        // agentChat's conversation and rewrites it in place.
        initializeChat();

        // Load conversation history
        JSONArray historyMessages = agentBean.loadChatHistory()
            ? loadConversationHistoryFromStore() : new JSONArray();

        // Emit HistoryLoadedEvent
        emit(new HistoryLoadedEvent(eventContext(),
            historyMessages, context, agentBean.loadChatHistory()));

        // The loop catches its own exceptions, so a failure from here on comes back as an error
        // AgentResponse rather than being thrown to the caller.
        return executeAgentLoop();
    }

    /**
     * Perform the resume operation after initial setup
     */
    protected AgentResponse doResume(Map<String, Object> pauseMetadata,
            Map<String, String> clientToolResults) throws Exception {
        // Replays the paused conversation and adds a tool result message for each pending client
        // call, so the next request sent by the loop shows the model every call in its last batch
        // already answered.
        restoreFromPause(pauseMetadata, clientToolResults);
        return executeAgentLoop();
    }

    /**
     * Resume execution from DB by executionId
     * All data (conversation history with context, tool I/O from steps) is reconstructed from DB
     */
    protected AgentResponse doResume(long executionId,
            Map<String, String> clientToolResults) throws Exception {
        // The store-based restore rebuilds the history, the counters and the pending client
        // results. The loop then continues with iterationCount already counting the stored LLM
        // steps, so the 35-round cap in sendMessage spans the whole execution and not only this
        // resume.
        restoreFromPause(executionId, clientToolResults);
        return executeAgentLoop();
    }

    /**
     * Restore agent state from in-memory pause metadata
     */
    private void restoreFromPause(Map<String, Object> pauseMetadata,
            Map<String, String> clientToolResults) throws Exception {
        // Only conversation_history is required. tool_responses and execution_record are optional
        // and are skipped when absent. A null map, or one without the history, fails with
        // IllegalStateException before any event is emitted or any state changes.
        if (pauseMetadata == null || !pauseMetadata.containsKey("conversation_history")) {
            throw new IllegalStateException("Pause metadata with conversation_history is required");
        }
        
        // The cast relies on the map having the shape executeTools builds, which stores the chat's
        // conversation JSONArray under this key.
        JSONArray conversationHistory = (JSONArray) pauseMetadata.get("conversation_history");

        // executeTools stores a new ArrayList of the responses gathered up to the pause. Adding
        // them back means the server tool outputs from before the pause still reach the final
        // AgentResponse.
        @SuppressWarnings("unchecked")
        List<ToolResponse> priorResponses = (List<ToolResponse>) pauseMetadata.get("tool_responses");
        if (priorResponses != null) {
            toolResponseList.addAll(priorResponses);
        }

        // Restore execution record if present
        if (pauseMetadata.containsKey("execution_record") && getLogSubscriber() != null) {
            // The record is restored only when a log subscriber exists, matching executeTools,
            // which saves it only under the same condition.
            JSONObject executionRecordJson = (JSONObject) pauseMetadata.get("execution_record");
            getLogSubscriber().restoreExecutionRecord(executionRecordJson);
        }

        // Emit AgentResumedEvent
        emit(new AgentResumedEvent(
            eventContext(), clientToolResults.keySet()));

        // Each saved message is appended after whatever initializeChat placed in the chat. The
        // saved history ends with the assistant turn whose tool_calls caused the pause, because
        // sendMessage appends that turn before running the tools.
        initializeChat();

        // Replay conversation history
        for (int i = 0; i < conversationHistory.length(); i++) {
            agentChat.getConversation().put(conversationHistory.get(i));
        }

        // Emit HistoryLoadedEvent
        emit(new HistoryLoadedEvent(eventContext(),
            agentChat.getConversation(), context, false));

        // Only the most recent tool_calls batch is examined. Server tools in that batch already
        // received tool messages in executeTools, so only the client calls that caused the pause
        // come back here. null means there is nothing to answer.
        JSONArray unresolved = getUnresolvedToolCalls();
        if (unresolved != null) {
            for (int i = 0; i < unresolved.length(); i++) {
                JSONObject toolCall = unresolved.getJSONObject(i);
                String toolCallId = toolCall.getString("id");
                String functionName = toolCall.getJSONObject("function").getString("name");

                // A tool that is no longer loaded is tolerated; its response then simply carries
                // no toolId.
                ToolBean toolBeanInstance = agentBean.getLoadedTools().get(functionName);

                // Get result from client
                String clientResult = clientToolResults.get(toolCallId);

                // Emit ToolStartedEvent
                JSONObject functionArgs = toolCall.getJSONObject("function").opt("arguments") instanceof JSONObject
                    ? toolCall.getJSONObject("function").getJSONObject("arguments")
                    : new JSONObject(toolCall.getJSONObject("function").getString("arguments"));
                // Arguments may be held as a JSONObject or as a JSON string; both become a
                // JSONObject for the event. A string that is not a JSON object throws
                // JSONException and aborts the resume. toolExecutionCount is passed without being
                // incremented.
                ToolContext toolCtx = new ToolContext(
                    toolCallId, functionName, functionArgs,
                    toolExecutionCount, ToolScope.CLIENT.getValue());
                ToolStartedEvent started = new ToolStartedEvent(eventContext(), toolCtx);
                emit(started);

                // Store the result as a ToolResponse
                ToolResponse response = ToolResponse.success(functionName, clientResult);
                // When clientToolResults has no entry for this id, clientResult is null.
                // org.json's put with a null value removes the key, so the tool message below then
                // carries only status success.
                if (toolBeanInstance != null && toolBeanInstance.getToolId() != null) {
                    response.setToolId(toolBeanInstance.getToolId());
                }
                toolResponseList.add(response);

                // Uses the same {status, data} shape that executeTools writes for a successful
                // server tool, so the model sees client and server results in one form.
                JSONObject toolResult = new JSONObject();
                toolResult.put("status", "success");
                toolResult.put("data", clientResult);

                // Emit ToolCompletedEvent
                emit(ToolCompletedEvent.success(started, toolResult.toString(), 0));

                // The completed event reports 0 ms because the tool ran elsewhere. Platform AI
                // chats take results through their own method; executeTools and the store history
                // builder make the same split, so every path yields one message shape per backend.
                if (llmRequest.isPlatformAI()) {
                    agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCallId);
                } else {
                    agentChat.addToolResultMessage(toolResult.toString(), toolCallId);
                }
            }
        }
    }

    /**
     * Restore full agent state from DB for implicit agent.
     */
    protected void restoreFromPause(long executionId,
            Map<String, String> clientToolResults) throws Exception {

        // Resuming by id depends entirely on stored data, so without a store it fails before any
        // state is touched.
        AgentConversationStore store = getConversationStore();
        if (store == null) {
            throw new IllegalStateException("ConversationStore is required to resume");
        }

        // Step 0: Set execution ID
        setExecutionId(executionId);

        // Runs before history loading because loadConversationHistoryFromStore merges the stored
        // messages in front of the chat's current content.
        initializeChat();

        // Load conversation history using shared method
        JSONArray messages = loadConversationHistoryFromStore();

        // Emit HistoryLoadedEvent
        emit(new HistoryLoadedEvent(eventContext(),
            messages, context, agentBean.loadChatHistory()));

        // Step 1: Fetch the execution to get steps and user_message_id
        JSONObject execution = store.fetchExecution(executionId);
        // A missing steps array leaves the counters and the tool list untouched. A user_message_id
        // that is absent reads as 0, and the current user message id is then kept.
        JSONArray steps = execution.optJSONArray("steps");
        long userMessageId = execution.optLong("user_message_id", 0);

        // Step 2: Set user message ID
        if (userMessageId > 0) {
            setUserMessageId(userMessageId);
        }

        // Step 3: Rebuild toolResponseList and in-memory state from DB steps
        Set<String> pendingToolCallIds = new HashSet<>();
        // Walks every stored step once. Each LLM step adds one iteration and its stored token
        // counts. Each completed tool step adds one tool execution and, if its tool is still
        // loaded, a ToolResponse. Pending client steps are answered now and added to the chat.
        if (steps != null) {
            for (int j = 0; j < steps.length(); j++) {
                JSONObject step = steps.getJSONObject(j);
                int stepType = step.optInt("type", -1);
                int stepStatus = step.optInt("status", -1);

                // Type 1: LLM step, types 3 and 4: tool steps (4 is a client tool)
                if (stepType == AgentExecutionConstants.LLM_CALL_STEP) {
                    // Counting here carries the 35-round cap in sendMessage across the pause. For
                    // example, with 10 stored LLM steps, the next send raises iterationCount to
                    // 11.
                    iterationCount++;
                    // Restore token counts from LLM step output
                    String outputStr = step.optString("output", "");
                    // The output is a JSON string whose meta object holds the token counts, and a
                    // missing count adds 0. An output that is not JSON throws and aborts the
                    // resume.
                    if (!outputStr.isEmpty()) {
                        JSONObject outputJson = new JSONObject(outputStr);
                        JSONObject stepMeta = outputJson.optJSONObject("meta");
                        if (stepMeta != null) {
                            totalInputTokenCount += stepMeta.optLong("inputTokenCount", 0);
                            totalOutputTokenCount += stepMeta.optLong("outputTokenCount", 0);
                        }
                    }
                } else if (stepType == AgentExecutionConstants.SERVER_TOOL_STEP || stepType == AgentExecutionConstants.CLIENT_TOOL_STEP) {

                    // Only completed tool steps count toward the 40-call cap in executeTools;
                    // pending ones are not counted.
                    if (stepStatus == AgentExecutionConstants.STEP_COMPLETED) {
                        toolExecutionCount++;
                    }

                    // Extract tool info from step input
                    String inputStr = step.optString("input", "");
                    if (!inputStr.isEmpty()) {
                        JSONObject inputJson = new JSONObject(inputStr);
                        JSONObject data = inputJson.optJSONObject("data");
                        JSONObject meta = inputJson.optJSONObject("meta");

                        // Steps that lack either data or meta are skipped entirely. toolcallid and
                        // toolname default to empty strings.
                        if (data != null && meta != null) {
                            String toolCallId = meta.optString("toolcallid", "");
                            String toolName = data.optString("toolname", "");
                            Object toolInputObj = data.opt("toolinput");

                            if (stepStatus == AgentExecutionConstants.STEP_COMPLETED) {
                                // Reconstruct ToolResponse for completed tools
                                String outputStr = step.optString("output", "");
                                // Falls back to the raw output string when there is no data object
                                // or no tooloutput key. For example, output
                                // {"data":{"tooloutput":"42"}} yields "42", and {"x":1} yields the
                                // whole string.
                                String toolOutput = outputStr;
                                if (!outputStr.isEmpty()) {
                                    JSONObject outputJson = new JSONObject(outputStr);
                                    JSONObject outputData = outputJson.optJSONObject("data");
                                    if (outputData != null) {
                                        toolOutput = outputData.optString("tooloutput", outputStr);
                                    }
                                }
                                // A completed step whose tool is no longer among the loaded tools
                                // gets no ToolResponse. The pending client branch below adds a
                                // response whether or not its bean is found.
                                ToolBean tb = agentBean.getLoadedTools().get(toolName);
                                if (tb != null) {
                                    ToolResponse response = ToolResponse.success(toolName, toolOutput);
                                    if (tb.getToolId() != null) {
                                        response.setToolId(tb.getToolId());
                                    }
                                    toolResponseList.add(response);
                                }
                            } else if (stepStatus == AgentExecutionConstants.STEP_PENDING) {
                                // A pending client step (type 4, status 0) is answered from
                                // clientToolResults, or else from the output updateClientToolResult
                                // stored. The history built from the store adds tool
                                // messages only for status 1 steps, so the call and its result are
                                // appended to the chat here, one assistant message per pending
                                // call.
                                if (stepType == AgentExecutionConstants.CLIENT_TOOL_STEP) {
                                    // optLong gives 0 when step_id is absent. The id is set on the
                                    // tool context that the started event and then the completed
                                    // event carry.
                                    long stepId = step.optLong("step_id");
                                    // toolinput may be stored as an object or as a string, and
                                    // null becomes {}. A string that is not a JSON object throws
                                    // here.
                                    JSONObject toolInput = toolInputObj instanceof JSONObject
                                            ? (JSONObject) toolInputObj
                                            : new JSONObject(toolInputObj != null ? toolInputObj.toString() : "{}");

                                    // The call id of every pending client step is collected for
                                    // the AgentResumedEvent, whether or not a result was supplied
                                    // for it.
                                    pendingToolCallIds.add(toolCallId);

                                    // Look up ToolBean for client tool
                                    ToolBean toolBeanInstance = agentBean.getLoadedTools().get(toolName);

                                    // Rebuild tool interaction: assistant message with tool_calls + tool message with result
                                    ToolContext toolCtx = new ToolContext(
                                        toolCallId, toolName, toolInput,
                                        toolExecutionCount, ToolScope.CLIENT.getValue());
                                    toolCtx.setExecutionStepId(stepId);
                                    ToolStartedEvent started = new ToolStartedEvent(eventContext(), toolCtx);

                                    // A result passed in now takes precedence over one written
                                    // earlier by doUpdateClientToolResult. Stored output must
                                    // contain a data object, otherwise getJSONObject throws. With
                                    // neither source, clientResult stays null and the data key is
                                    // left out of toolResult.
                                    String clientResult = clientToolResults.get(toolCallId);
                                    String storedOutput = step.optString("output", "");
                                    if (clientResult == null && !storedOutput.isEmpty()) {
                                        clientResult = new JSONObject(storedOutput).getJSONObject("data").optString("tooloutput", null);
                                    }
                                    ToolResponse response = ToolResponse.success(toolName, clientResult);
                                    if (toolBeanInstance != null && toolBeanInstance.getToolId() != null) {
                                        response.setToolId(toolBeanInstance.getToolId());
                                    }
                                    toolResponseList.add(response);

                                    // Same {status, data} shape as the live path, so this result
                                    // reads to the model like any other successful tool.
                                    JSONObject toolResult = new JSONObject();
                                    toolResult.put("status", "success");
                                    toolResult.put("data", clientResult);
                                    emit(ToolCompletedEvent.success(started, toolResult.toString(), 0));

                                    // Add assistant message with tool_calls
                                    JSONObject tc = new JSONObject();
                                    // The call is rebuilt as an assistant turn with empty content
                                    // and a single tool_calls entry whose arguments are the input
                                    // serialised as a string. This is the same shape the store
                                    // history builder uses. Each pending call and its result
                                    // therefore land as an adjacent pair after the loaded history.
                                    tc.put("id", toolCallId);
                                    JSONObject fn = new JSONObject()
                                        .put("name", toolName)
                                        .put("arguments", toolInput.toString());
                                    tc.put("function", fn).put("type", "function");
                                    agentChat.addMessage(Chat.ROLE.ASSISTANT, "", new JSONArray().put(tc));

                                    // Add tool result message
                                    if (llmRequest.isPlatformAI()) {
                                        agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCallId);
                                    } else {
                                        agentChat.addToolResultMessage(toolResult.toString(), toolCallId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Step 4: Emit AgentResumedEvent with pending tool call IDs
        emit(new AgentResumedEvent(eventContext(), pendingToolCallIds));
    }

    /**
     * Complete execution after providing responses to pending client tool calls (in-memory)
     */
    protected AgentResponse doComplete(Map<String, Object> pauseMetadata,
            Map<String, String> clientToolResults, String response) throws Exception {
        // No LLM call follows. Pending client results are first replayed into the chat, and the
        // caller-supplied response then becomes the final answer. On this in-memory path the
        // counters come from this instance's current state only, because the restore does not
        // touch them.
        restoreFromPause(pauseMetadata, clientToolResults);

        // Build metadata once, use for event
        ExecutionMetadata metadata = buildMetadata();

        // Emit events
        emit(new AgentCompletedEvent(eventContext(), response, metadata));

        // Build response metadata from same object
        Map<String, Object> responseMetadata = metadata.toMap();
        // Attaching the conversation gives the caller the full chat, including the tool messages
        // replayed just before.
        responseMetadata.put("conversation_history", agentChat.getConversation());

        AgentResponse agentResponse = AgentResponse.success(response, responseMetadata, toolResponseList);

        // Process & emit FinalResponseEvent
        ExecutionContext.ResponseProcessor onComplete = context.getOnComplete();
        // When onComplete is set, its output is stored on the response and emitted next to the raw
        // result; otherwise the event carries only agent_response. executeAgentLoop uses the same
        // two payload shapes.
        if (onComplete != null) {
            agentResponse.setProcessedResponse(onComplete.process(agentResponse, context));
            emit(new FinalResponseEvent(eventContext(),
                new JSONObject()
                    .put("agent_response", agentResponse.getResult())
                    .put("processed_response", agentResponse.getProcessedResponse())
                    .toString()));
        } else {
            emit(new FinalResponseEvent(eventContext(),
                new JSONObject().put("agent_response", agentResponse.getResult()).toString()));
        }

        return agentResponse;
    }

    /**
     * Complete execution by executionId from DB
     * All state is reconstructed from DB (conversation history with context, tool I/O from steps)
     */
    protected AgentResponse doComplete(long executionId,
            Map<String, String> clientToolResults, String response) throws Exception {
        // Same as the in-memory overload, except that state, counters and pending results come
        // from the stored steps. The metadata therefore reports the stored iterations, tool
        // executions and token totals.
        restoreFromPause(executionId, clientToolResults);

        // Build metadata once, use for event
        ExecutionMetadata metadata = buildMetadata();

        // Emit events
        emit(new AgentCompletedEvent(eventContext(), response, metadata));

        // Build response metadata from same object
        Map<String, Object> responseMetadata = metadata.toMap();
        responseMetadata.put("conversation_history", agentChat.getConversation());

        AgentResponse agentResponse = AgentResponse.success(response, responseMetadata, toolResponseList);

        // Process & emit FinalResponseEvent
        ExecutionContext.ResponseProcessor onComplete = context.getOnComplete();
        if (onComplete != null) {
            agentResponse.setProcessedResponse(onComplete.process(agentResponse, context));
            emit(new FinalResponseEvent(eventContext(),
                new JSONObject()
                    .put("agent_response", agentResponse.getResult())
                    .put("processed_response", agentResponse.getProcessedResponse())
                    .toString()));
        } else {
            emit(new FinalResponseEvent(eventContext(),
                new JSONObject().put("agent_response", agentResponse.getResult()).toString()));
        }

        return agentResponse;
    }

    /**
     * Directly update a client tool's execution step output with the result,
     * without re-running the agent.
     *
     * Loads the execution steps, finds the pending client tool step matching
     * the toolCallId, and updates its output with the provided result.
     */
    protected void doUpdateClientToolResult(long executionId,
            String toolCallId, String result) throws Exception {
        // Only records a client result in the store: no chat is built and no events are emitted. A
        // later store-based resume or complete reads the result from the step output whenever the
        // caller passes no result for that call id.
        AgentConversationStore store = getConversationStore();
        if (store == null) {
            throw new IllegalStateException("ConversationStore is required to update client tool result");
        }

        // Fetch execution
        JSONObject execution = store.fetchExecution(executionId);
        JSONArray steps = execution.optJSONArray("steps");

        // A missing steps array is an error here, whereas the restore path treats it as having no
        // steps.
        if (steps == null) {
            throw new IllegalStateException("No steps found for execution: " + executionId);
        }

        // Find the pending client tool step (type 4, status 0) matching the toolCallId
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            int stepType = step.optInt("type", -1);
            int stepStatus = step.optInt("status", -1);

            // Only pending client steps qualify, so once a step is completed its output cannot be
            // changed through this method.
            if (stepType != AgentExecutionConstants.CLIENT_TOOL_STEP || stepStatus != AgentExecutionConstants.STEP_PENDING) {
                continue;
            }

            // Extract toolCallId from step input meta
            String inputStr = step.optString("input", "");
            if (inputStr.isEmpty()) {
                continue;
            }

            JSONObject inputJson = new JSONObject(inputStr);
            JSONObject meta = inputJson.optJSONObject("meta");
            if (meta == null) {
                continue;
            }

            String stepToolCallId = meta.optString("toolcallid", "");
            // toolcallid defaults to empty, so a step without one never matches a non-empty id.
            // toolCallId itself must be non-null, because equals is called on it.
            if (!toolCallId.equals(stepToolCallId)) {
                continue;
            }

            // Found matching step — update its output
            long stepId = step.optLong("step_id");
            // Writes the output as {"data":{"tooloutput":result}}, the exact shape
            // restoreFromPause reads back. The status is passed back unchanged as pending, so a
            // resume still replays the step as a pending call. A null result drops the key, and
            // the restore then reads null.
            JSONObject outputJson = new JSONObject();
            outputJson.put("data", new JSONObject().put("tooloutput", result));

            store.updateExecutionStep(executionId, stepId, stepType,
                inputStr, outputJson.toString(), stepStatus);
            // Only the first matching step is updated; any later step with the same id is left
            // alone.
            return;
        }

        // Reached when no pending client step carries this id, including when the step was already
        // completed.
        throw new IllegalArgumentException(
            "No pending client tool step found for toolCallId: " + toolCallId);
    }

    /**
     * Continue the agent execution and send the message
     */
    public AgentResponse executeAgentLoop() {
        try {
            // The list passed down is the same instance that executeTools fills and that the
            // success response returns, so tool responses accumulate across the recursive sends.
            AgentResponse response = sendMessage(toolResponseList);

            // Only success and paused get extra handling. An error response, such as the iteration
            // cap, is returned as it is, with no FinalResponseEvent.
            if (response.isSuccess()) {
                ExecutionContext.ResponseProcessor onComplete = context.getOnComplete();
                if (onComplete != null) {
                    response.setProcessedResponse(onComplete.process(response, context));
                    emit(new FinalResponseEvent(eventContext(),
                        new JSONObject()
                            .put("agent_response", response.getResult())
                            .put("processed_response", response.getProcessedResponse())
                            .toString()));
                } else {
                    emit(new FinalResponseEvent(eventContext(),
                        new JSONObject().put("agent_response", response.getResult()).toString()));
                }
            } else if (response.isPaused()) {
                ExecutionContext.ResponseProcessor onPause = context.getOnPause();
                // Without an onPause processor no PauseResponseEvent is emitted. The
                // AgentPausedEvent has already been emitted in sendMessage either way.
                if (onPause != null) {
                    response.setProcessedResponse(onPause.process(response, context));
                    emit(new PauseResponseEvent(eventContext(), response.getProcessedResponse()));
                }
            }
            return response;
        } catch (Exception ex) {
            // Catches anything thrown below, including the tool cap exception from executeTools
            // and failures while sending to the LLM. The error code is looked up from the
            // exception message, and the metadata shows how far the run got.
            ExecutionMetadata metadata = buildMetadata();
            ErrorCode errorCode = ErrorCode.getErrorCode(ex.getMessage());
            emit(new ErrorEvent(eventContext(),
                ex.getMessage(), errorCode.getValue(), metadata));
            LOGGER.log(Level.SEVERE, "Agent execution failed with exception: {0}", ex);

            // Build error response
            Map<String, Object> responseMetadata = metadata.toMap();
            // agentChat is checked because the failure may occur before a chat exists.
            if (agentChat != null) {
                responseMetadata.put("conversation_history", agentChat.getConversation());
            }
            return AgentResponse.error(errorCode, null, responseMetadata);
        }
    }

    /**
     * Get tool_calls from the last assistant message that don't have corresponding tool results
     */
    private JSONArray getUnresolvedToolCalls() {
        // Returns null both for an empty conversation and when every call is answered, never an
        // empty array, so callers only test for null.
        JSONArray messages = agentChat.getConversation();
        if (messages == null || messages.isEmpty()) {
            return null;
        }

        JSONArray lastToolCalls = null;
        // Scans backwards so that only the newest tool_calls batch is considered.
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject msg = messages.getJSONObject(i);
            if ("assistant".equals(msg.optString("role")) && msg.has("tool_calls")) {
                lastToolCalls = msg.getJSONArray("tool_calls");
                break;
            }
        }

        if (lastToolCalls == null) {
            return null;
        }

        // Results are matched by id across the whole conversation, taken from each tool message's
        // tool_results array (platform AI) or tool_call_id (otherwise), the forms the live path
        // writes.
        Set<String> resolvedIds = new HashSet<>();
        // For example, if the last assistant turn calls a and b, and a tool message with
        // tool_call_id a exists anywhere in the chat, only b is returned.
        for (int i = 0; i < messages.length(); i++) {
            JSONObject msg = messages.getJSONObject(i);
            if ("tool".equals(msg.optString("role")) && msg.has("tool_results")) {
                JSONArray toolResults = msg.getJSONArray("tool_results");
                for (int j = 0; j < toolResults.length(); j++) {
                    JSONObject tr = toolResults.getJSONObject(j);
                    if (tr.has("id")) {
                        resolvedIds.add(tr.getString("id"));
                    }
                }
            } else if ("tool".equals(msg.optString("role")) && msg.has("tool_call_id")) {
                resolvedIds.add(msg.getString("tool_call_id"));
            }
        }

        JSONArray unresolved = new JSONArray();
        for (int i = 0; i < lastToolCalls.length(); i++) {
            JSONObject tc = lastToolCalls.getJSONObject(i);
            if (!resolvedIds.contains(tc.getString("id"))) {
                unresolved.put(tc);
            }
        }

        return unresolved.isEmpty() ? null : unresolved;
    }

    /**
     * Each call is one LLM round. Recursion replaces a loop, so the stack grows by one frame per
     * round, bounded by the iteration cap and the schema retries that count toward it.
     */
    public AgentResponse sendMessage(List<ToolResponse> toolResponseList) throws Exception {
        iterationCount++;
        // The check runs before sending, so the 35th call still sends and the 36th returns
        // AI_ITERATION_LIMIT_EXCEEDED as an error response instead of throwing.
        if (iterationCount > 35) {
            ExecutionMetadata metadata = buildMetadata();
            emit(new ErrorEvent(eventContext(),
                ErrorCode.AI_ITERATION_LIMIT_EXCEEDED.getErrorMessage(),
                ErrorCode.AI_ITERATION_LIMIT_EXCEEDED.getValue(),
                metadata));

            Map<String, Object> responseMetadata = metadata.toMap();
            responseMetadata.put("conversation_history", agentChat.getConversation());
            return AgentResponse.error(ErrorCode.AI_ITERATION_LIMIT_EXCEEDED, null, responseMetadata);
        }

        // Send request and parse response
        LLMResponse resp = llmRequest.send(agentChat);

        // Accumulate token usage
        totalInputTokenCount += resp.getInputTokens();
        // Tokens are added before the reply is examined, so a reply later rejected by schema
        // validation still counts toward the totals.
        totalOutputTokenCount += resp.getOutputTokens();

        // Emit LLMCallEvent
        emit(new LLMCallEvent(eventContext(),
            resp.getInputTokens(), resp.getOutputTokens()));

        // Must run before addMessage. For platform AI, the message text and tool_calls sit inside
        // the first element of the content array and are copied onto the response here; other
        // responses are used as returned.
        preProcessResponse(resp);
        // The assistant turn and its tool_calls are appended before any tool runs. Each tool
        // result message then follows the call it answers, and getUnresolvedToolCalls can find
        // this batch after a pause.
        agentChat.addMessage(Chat.ROLE.ASSISTANT, resp.getMessage(), resp.getTool_calls());

        // If tool_calls present, execute tools and recursively call
        if (resp.getTool_calls() != null && !resp.getTool_calls().isEmpty()) {
            LOGGER.log(Level.SEVERE, "\n\n\nContent: {0}", resp.getMessage());

            try {
                // executeTools adds one tool message per server call, and throws PauseException
                // when the batch held client tools. The server tools in that batch have already
                // run and been recorded by then.
                executeTools(resp.getTool_calls(), toolResponseList);
            } catch (PauseException pe) {
                // Emit AgentPausedEvent
                emit(new AgentPausedEvent(eventContext(),
                    pe.getPendingToolCalls()));
                // The pause is returned rather than thrown so that executeAgentLoop can apply
                // onPause. Its metadata holds the conversation and a copy of the tool responses,
                // which a later in-memory resume reads.
                return AgentResponse.paused(
                    pe.getPendingToolCalls(),
                    pe.getMetadata(),
                    pe.getToolResponseList());
            }

            // Continue with accumulated token counts
            return sendMessage(toolResponseList);
        }

        // Build final metadata from accumulated values
        ExecutionMetadata metadata = buildMetadata();

        // The reply has no tool calls at this point, so it is the candidate final answer.
        String message = resp.getMessage();

        // Schema validation and retry logic
        if ("json".equalsIgnoreCase(agentBean.getOutputType())
                && agentBean.getOutputSchemaAbsPath() != null) {

            JsonSchemaValidator.Result vres = JsonSchemaValidator.validate(
                message, agentBean.getOutputSchemaAbsPath());

            // schemaRetryCount is never reset within a run. With repeated failures, counts 1, 2
            // and 3 retry, and count 4 proceeds with the invalid reply, marked as exhausted
            // because 4 is greater than 3. The validation result is attached whether or not the
            // reply passed.
            if (!vres.isValid()) {
                schemaRetryCount++;
                if (schemaRetryCount <= 3) {
                    LOGGER.log(Level.WARNING,
                        "Schema validation failed. Retrying agent response. Attempt {0}/{1}",
                        new Object[]{schemaRetryCount, 3});

                    // The validator errors go back as a user turn so the next round can correct
                    // the reply. Each retry also uses one round of the 35-round cap.
                    String errorMessage = "The previous response failed schema validation. " +
                        "Please ensure your response follows the required JSON schema. " +
                        "Validation errors: " + String.join("; ", vres.getErrors());

                    // Vision-mode chats take the text with an explicit type; other modes use the
                    // plain form.
                    if (agentChat.getQueryMode().equals(QueryMode.VISION)) {
                        agentChat.addMessage(Chat.ROLE.USER, errorMessage, Chat.TYPE.TEXT);
                    } else {
                        agentChat.addMessage(Chat.ROLE.USER, errorMessage);
                    }

                    return sendMessage(toolResponseList);
                } else {
                    LOGGER.log(Level.SEVERE,
                        "Schema validation failed after {0} attempts. Proceeding with invalid response.", 3);
                }
            }

            // Add schema validation info to metadata
            metadata.schemaValidation(new ExecutionMetadata.SchemaValidation(
                agentBean.getOutputSchemaAbsPath(),
                vres.isValid(),
                vres.getErrors(),
                schemaRetryCount,
                schemaRetryCount > 3
            ));
        }

        // Emit AgentCompletedEvent
        emit(new AgentCompletedEvent(eventContext(), message, metadata));

        Map<String, Object> responseMetadata = metadata.toMap();
        responseMetadata.put("conversation_history", agentChat.getConversation());

        // Returns the same list instance, holding every tool response gathered or restored during
        // this run.
        return AgentResponse.success(message, responseMetadata, toolResponseList);
    }

    /**
     * Build ExecutionMetadata from current accumulated state
     */
    private ExecutionMetadata buildMetadata() {
        // Takes a snapshot of the shared counters. Callers that need the same values for an event
        // and for a response build it once and reuse it.
        return ExecutionMetadata.create()
            .inputTokens(totalInputTokenCount)
            .outputTokens(totalOutputTokenCount)
            .model(llmRequest.getModel())
            .totalIterations(iterationCount)
            .totalToolExecutions(toolExecutionCount);
    }

    /**
     * For platform AI, the content must be a JSON array; otherwise a JSONException reaches
     * executeAgentLoop. A first element without tool_calls sets them to null, and sendMessage
     * treats that as a final answer.
     */
    private void preProcessResponse(LLMResponse resp) {
        if (llmRequest.isPlatformAI()) {
            JSONObject message = new JSONArray(resp.getContent()).getJSONObject(0);
            resp.setMessage(message.optString("content"));
            resp.setTool_calls(message.optJSONArray("tool_calls"));
        }
    }

    /**
     * Processes one batch in order. Every call raises toolExecutionCount; server tools run at once
     * and get a tool result message, and malformed arguments get a failure message. Client tools
     * are only announced and set aside. Afterwards any client calls become a PauseException, so
     * one batch can mix executed server tools with pending client ones.
     */
    public void executeTools(JSONArray toolCalls, List<ToolResponse> toolResponseList) throws Exception {
        JSONArray clientToolCalls = new JSONArray();
        ScopedVariableStore scopedVars = context.getScopedVariables();

        // Registers the response list once per scoped store as a read-only variable that tools
        // receive through scopedVars. Later batches keep the list registered first.
        if (!scopedVars.has("__tool_response_list__")) {
            scopedVars.putReadOnly("__tool_response_list__", toolResponseList);
        }

        for (int i = 0; i < toolCalls.length(); i++) {
            toolExecutionCount++;
            // The cap counts every call, client ones included, across all rounds and the restored
            // completed steps: the 40th call proceeds and the 41st throws. Tool messages already
            // added in this batch stay in the chat.
            if (toolExecutionCount > 40) {
                throw new Exception(ErrorCode.TOOL_EXECUTION_LIMIT_REACHED.getErrorMessage());
            }

            JSONObject toolCall = toolCalls.getJSONObject(i);
            String toolCallId = toolCall.getString("id");
            JSONObject toolCallFunction = toolCall.getJSONObject("function");
            String functionName = toolCallFunction.getString("name");
            JSONObject functionArgs = null;
            JSONObject toolResult = null;
            boolean isJSONParseError = false;

            // Arguments may be an object or a JSON string. A string that fails to parse does not
            // stop the batch; it becomes a failure result sent back to the model.
            if (toolCallFunction.get("arguments") instanceof JSONObject) {
                functionArgs = toolCallFunction.getJSONObject("arguments");
            } else {
                try {
                    functionArgs = new JSONObject(toolCallFunction.getString("arguments"));
                } catch (JSONException e) {
                    isJSONParseError = true;
                    toolResult = new JSONObject();
                    toolResult.put("reason", e.getMessage());
                    toolResult.put("status", "failure");
                    LOGGER.log(Level.SEVERE, "Failed to parse tool arguments as JSON: {0}", toolCallFunction.getString("arguments"));
                }
            }

            if (isJSONParseError) {
                // A parse failure is reported as a server-scope call with null arguments and 0 ms,
                // even for a client tool, because the tool is never looked up.
                ToolContext toolCtx = new ToolContext(
                    toolCallId, functionName, null,
                    toolExecutionCount, ToolScope.SERVER.getValue());
                ToolStartedEvent started = new ToolStartedEvent(eventContext(), toolCtx);
                emit(started);
                emit(ToolCompletedEvent.failure(started,
                    toolResult.toString(), toolResult.optString("reason"), 0));
            } else {
                ToolBean toolBeanInstance = agentBean.getLoadedTools().get(functionName);

                ToolContext toolCtx = new ToolContext(
                    toolCallId, functionName, functionArgs,
                    toolExecutionCount,
                    toolBeanInstance != null && toolBeanInstance.isClientTool()
                        ? ToolScope.CLIENT.getValue()
                        : ToolScope.SERVER.getValue());
                ToolStartedEvent started = new ToolStartedEvent(eventContext(), toolCtx);
                emit(started);

                // Client tools get a started event but no completed event or tool message here.
                // Both come when the client's result is supplied on resume.
                if (toolBeanInstance != null && toolBeanInstance.isClientTool()) {
                    clientToolCalls.put(toolCall);
                    continue; // skip normal tool execution, collect for pause
                }

                // Execute Normal Tool. A tool the agent does not have is not run: its failure goes
                // back to the LLM as the tool result, so it can answer or call again.
                long startTime = System.currentTimeMillis();
                // An unknown name produces a failure ToolResponse that is still added to the list
                // and reported like any other tool failure.
                ToolResponse response = toolBeanInstance == null
                    ? ToolResponse.failure(functionName, "Tool not found: " + functionName)
                    : Tool
                    .getInstance(toolBeanInstance)
                    .executeTool(functionArgs, scopedVars);
                // Set toolId from ToolBean
                if (toolBeanInstance != null && toolBeanInstance.getToolId() != null) {
                    response.setToolId(toolBeanInstance.getToolId());
                }
                toolResponseList.add(response);
                long executionTime = System.currentTimeMillis() - startTime;

                toolResult = new JSONObject();
                String errorMessage = null;

                // The model sees the llm feedback, while the completed event carries the raw
                // output, plus the feedback only when it differs. For example, a raw table with
                // the feedback "3 rows" emits both values, and identical strings emit only output.
                if (response.isSuccess()) {
                    toolResult.put("status", "success");
                    toolResult.put("data", response.getLlmFeedback());

                    String rawOutput = response.getRawOutput();
                    String llmFeedback = response.getLlmFeedback();

                    if (rawOutput.equals(llmFeedback)) {
                        JSONObject toolCompletedResult = new JSONObject();
                        toolCompletedResult.put("output", rawOutput);
                        emit(ToolCompletedEvent.success(started,
                            toolCompletedResult.toString(), executionTime));
                    } else {
                        JSONObject toolCompletedResult = new JSONObject();
                        toolCompletedResult.put("output", rawOutput);
                        toolCompletedResult.put("llm_feedback", llmFeedback);
                        emit(ToolCompletedEvent.success(started,
                            toolCompletedResult.toString(), executionTime));
                    }
                } else {
                    toolResult.put("status", "failure");
                    // The reason prefers the error's message and falls back to the llm feedback,
                    // so the model receives the most specific text available.
                    String reason = (response.getError() != null && response.getError().getMessage() != null)
                        ? response.getError().getMessage() : response.getLlmFeedback();
                    errorMessage = reason;
                    toolResult.put("reason", reason);
                    emit(ToolCompletedEvent.failure(started,
                        toolResult.toString(), errorMessage, executionTime));
                }
            }

            // Reached for parse failures and for server tools; client tools skipped it through
            // continue, so their ids stay unresolved.
            if (llmRequest.isPlatformAI()) {
                agentChat.addToolResultMessageForPlatformAI(toolResult.toString(), toolCallId);
            } else {
                agentChat.addToolResultMessage(toolResult.toString(), toolCallId);
            }
        }

        // If we collected client tool calls, throw PauseException
        if (clientToolCalls.length() > 0) {
            // Build metadata in-memory for the pause response
            Map<String, Object> pauseMetadata = new HashMap<>();
            // These are exactly the keys restoreFromPause reads. conversation_history is required
            // there. tool_responses is a shallow copy, so later additions to the live list do not
            // change it. execution_record is present only when a log subscriber exists.
            pauseMetadata.put("execution_id", eventContext().getExecutionId());
            pauseMetadata.put("conversation_history", agentChat.getConversation());
            pauseMetadata.put("tool_responses", new ArrayList<>(toolResponseList));

            if (getLogSubscriber() != null) {
                pauseMetadata.put("execution_record", getLogSubscriber().getCurrentExecutionRecord());
            }

            // The exception also carries the live list, which sendMessage passes on to
            // AgentResponse.paused.
            throw new PauseException(clientToolCalls, pauseMetadata, toolResponseList);
        }
    }

    /**
     * Load conversation history from the conversation store.
     * Includes context summary: fetches the stored conversation context and injects
     * the latest context_summary as a prior user message.
     */
    private JSONArray loadConversationHistoryFromStore() {
        // Returns the raw messages fetched after the cursor, not the compacted history, and those
        // go to HistoryLoadedEvent. With no store it returns an empty array. Any failure inside is
        // logged as a warning, the chat may be left unchanged, and whatever was fetched is still
        // returned.
        JSONArray messages = new JSONArray();

        AgentConversationStore store = getConversationStore();
        if (store == null) {
            return messages;
        }

        try {
            // 1. Fetch latest context summary and lastSummarisedMessageId
            String existingSummary = null;
            long lastSummarisedMessageId = 0;
            // The stored context gives the running summary and the id of the last message it
            // covers. An id of 0 means nothing has been summarised, so a null cursor fetches all
            // messages.
            JSONObject storedContext = store.fetchConversationContext();
            if (storedContext != null) {
                existingSummary = storedContext.optString("context_summary", null);
                lastSummarisedMessageId = storedContext.optLong("last_summarised_message_id", 0);
            }

            // 2. Fetch messages after the lastSummarisedMessageId cursor
            Long fetchAfterMessageId = lastSummarisedMessageId > 0 ? lastSummarisedMessageId : null;
            messages = store.fetchMessagesAfter(fetchAfterMessageId);

            // 3. Build conversation history from the messages fetched after cursor
            JSONArray conversationHistory = buildConversationHistoryFromStore(messages);

            // 4. Evaluate compaction on the post-cursor history
            CompactionConfig compactionConfig = agentBean.getCompactionConfig();
            JSONArray finalHistory;

            // Compaction runs only when it is enabled and the evaluator decides that the
            // post-cursor history, together with the current summary, needs it.
            if (compactionConfig.isEnabled()) {
                CompactionEvaluator evaluator = CompactionEvaluator.from(compactionConfig);

                if (evaluator.shouldCompact(conversationHistory, existingSummary)) {
                    HistoryLoadMode loadMode = agentBean.getHistoryLoadMode();
                    int recentCount = Math.min(compactionConfig.getRecentMessageCount(loadMode),
                        conversationHistory.length());
                    // The newest recentCount entries are kept word for word and everything before
                    // them is summarised. For example, 12 entries with a recent count of 4 give
                    // splitIndex 8, so entries 0 to 7 are compacted and 8 to 11 kept. If the count
                    // exceeds the length, splitIndex is 0.
                    int splitIndex = conversationHistory.length() - recentCount;

                    JSONArray messagesToCompact = new JSONArray();
                    for (int i = 0; i < splitIndex; i++) {
                        messagesToCompact.put(conversationHistory.get(i));
                    }

                    JSONArray recentMessages = new JSONArray();
                    for (int i = splitIndex; i < conversationHistory.length(); i++) {
                        recentMessages.put(conversationHistory.get(i));
                    }

                    // The previous summary and the older entries are folded into a new summary. A
                    // null result leaves the stored summary and cursor unchanged, but the older
                    // entries are still left out of the history used this time.
                    String newSummary = HistoryCompactor.compact(
                        existingSummary, messagesToCompact, compactionConfig,
                        llmRequest, context);

                    if (newSummary != null) {
                        // History entries and stored messages do not match one to one, because
                        // tool steps add entries. The number of whole stored messages in the
                        // compacted part is used to find the new cursor id. If none resolves, the
                        // old cursor is kept, so it never falls back to 0.
                        long lastCompactedMsgId = resolveLastCompactedMessageId(messages,
                            countCompactedStoreMessages(messagesToCompact, recentMessages));
                        if (lastCompactedMsgId == 0) {
                            lastCompactedMsgId = lastSummarisedMessageId;
                        }
                        // Saving the summary with the advanced cursor means the next load fetches
                        // only the messages after the compacted region.
                        store.updateConversationContext(newSummary, lastCompactedMsgId,
                            System.currentTimeMillis());
                        existingSummary = newSummary;
                    }

                    finalHistory = recentMessages;
                } else {
                    finalHistory = conversationHistory;
                }
            } else {
                finalHistory = conversationHistory;
            }

            // 5. Prepend context summary and store messages, then prepend to agent's current conversation
            JSONArray result = new JSONArray();

            // The summary goes in as a user turn ahead of the kept history, so the model reads the
            // earlier context first.
            if (existingSummary != null && !existingSummary.isEmpty()) {
                JSONObject summaryMsg = new JSONObject()
                    .put("role", "user")
                    .put("content", "Previous conversation summary:\n" + existingSummary);
                result.put(summaryMsg);
            }

            for (int i = 0; i < finalHistory.length(); i++) {
                result.put(finalHistory.get(i));
            }

            if (result.length() > 0) {
                // Rebuilds the chat's conversation array in place as the history followed by what
                // it already held, so every holder of that array sees the merged order. Nothing
                // changes when the history is empty.
                JSONArray currentConversation = agentChat.getConversation();
                JSONArray merged = new JSONArray();
                for (int i = 0; i < result.length(); i++) {
                    merged.put(result.get(i));
                }
                for (int i = 0; i < currentConversation.length(); i++) {
                    merged.put(currentConversation.get(i));
                }
                currentConversation.clear();
                for (int i = 0; i < merged.length(); i++) {
                    currentConversation.put(merged.get(i));
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Failed to load conversation history from store", e);
        }

        // Return the raw messages fetched after the cursor (all messages, before compaction)
        return messages;
    }

    /**
     * Resolve the last USER/AGENT/SYSTEM message_id that falls within the compacted region.
     * Compacted messages are the first splitIndex messages in the post-cursor message list.
     */
    private long resolveLastCompactedMessageId(JSONArray messages, int splitIndex) {
        // splitIndex here is the count of compacted stored messages. The loop counts user messages
        // (except the current one), agent messages and system messages, and returns the id of the
        // splitIndex-th. For example, 3 over user 11, agent 12, user 13 and agent 14 returns 13.
        // Returns 0 when nothing was compacted or no such message exists.
        if (splitIndex <= 0 || messages.length() == 0) {
            return 0;
        }

        int messageIndex = -1; // counts USER/AGENT/SYSTEM messages only (types 1, 2, 3)
        for (int i = 0; i < messages.length(); i++) {
            JSONObject msg = messages.getJSONObject(i);
            int type = msg.optInt("type");
            if ((type == AgentExecutionConstants.USER_MESSAGE && msg.optLong("message_id") != getUserMessageId())
                || type == AgentExecutionConstants.AGENT_MESSAGE
                || type == AgentExecutionConstants.SYSTEM_MESSAGE) {
                messageIndex++;
                if (messageIndex >= splitIndex - 1) {
                    return msg.optLong("message_id", 0);
                }
            }
        }
        return 0;
    }

    /**
     * Counts the stored messages fully inside the compacted history entries. Tool step entries
     * are not stored messages; a user message whose tool steps continue past the split is not
     * counted.
     */
    private static int countCompactedStoreMessages(JSONArray compacted, JSONArray recent) {
        // For example, compacted [user1, agent1, user2, assistant tool_calls] with recent [tool,
        // agent2] first counts 3 non-tool entries. Because the recent part opens with a tool
        // entry, user2's steps are split, and the count drops to 2, which resolves the cursor to
        // agent1.
        int count = 0;
        for (int i = 0; i < compacted.length(); i++) {
            if (!isToolStepEntry(compacted.getJSONObject(i))) {
                count++;
            }
        }
        if (count > 0 && recent.length() > 0 && isToolStepEntry(recent.getJSONObject(0))) {
            count--;
        }
        return count;
    }

    /**
     * Matches both forms of rebuilt tool step: tool-role results and assistant entries that carry
     * tool_calls.
     */
    private static boolean isToolStepEntry(JSONObject entry) {
        return "tool".equals(entry.optString("role")) || entry.has("tool_calls");
    }

    /**
     * Turns stored messages into chat entries in stored order. User messages may get metadata
     * appended and, unless the mode is MESSAGES_ONLY, are followed by the completed tool steps of
     * their execution as call and result pairs. Agent messages become assistant turns and system
     * messages system turns; other types are dropped.
     */
    private JSONArray buildConversationHistoryFromStore(JSONArray messages) throws Exception {
        getConversationStore();
        JSONArray conversationHistory = new JSONArray();

        for (int i = 0; i < messages.length(); i++) {
            JSONObject msg = messages.getJSONObject(i);
            int type = msg.optInt("type");
            String content = msg.optString("content", "");

            // Type 1: user message, 2: agent message, 3: system message
            if (type == AgentExecutionConstants.USER_MESSAGE) {
                // Metadata is appended on a new line after the content only when the option is
                // enabled and the metadata is non-empty. A failing transformer falls back to the
                // raw metadata, and a transformer that returns null or empty appends nothing.
                if (agentBean.isAppendMessageMetadata()) {
                    String metadata = msg.optString("metadata", "");
                    if (!metadata.isEmpty()) {
                        MessageMetadataTransformer transformer = agentBean.getMetadataTransformer();
                        if (transformer != null) {
                            try {
                                metadata = transformer.transform(metadata);
                            } catch (Exception e) {
                                LOGGER.log(Level.WARNING, "Metadata transformer failed, using raw metadata", e);
                            }
                        }
                        if (metadata != null && !metadata.isEmpty()) {
                            content = content + "\n" + metadata;
                        }
                    }
                }
                JSONObject userMsg = new JSONObject()
                    .put("role", "user")
                    .put("content", content);
                // The question this agent stored on AgentStartedEvent is already in the chat.
                if (msg.optLong("message_id") != getUserMessageId()) {
                    conversationHistory.put(userMsg);
                }

                // Include tool calls from execution steps for LLM context continuity
                // Skip for MESSAGES_ONLY mode
                if (agentBean.getHistoryLoadMode() != HistoryLoadMode.MESSAGES_ONLY) {
                // Tool steps are rebuilt even when the user message itself was skipped above, so
                // the current question's earlier tool work still reaches the model.
                JSONObject execution = msg.optJSONObject("execution");
                if (execution != null) {
                    int execStatus = execution.optInt("status", -1);
                    // Include tool data only for executions with status 0 or 3
                    if (execStatus == AgentExecutionConstants.EXECUTION_IN_PROGRESS
                            || execStatus == AgentExecutionConstants.EXECUTION_PAUSED) {
                        JSONArray steps = execution.optJSONArray("steps");
                        if (steps != null) {
                            for (int j = 0; j < steps.length(); j++) {
                                JSONObject step = steps.getJSONObject(j);
                                int stepType = step.optInt("type", -1);

                                if (stepType == AgentExecutionConstants.SERVER_TOOL_STEP
                                        || stepType == AgentExecutionConstants.CLIENT_TOOL_STEP) {
                                    String inputStr = step.optString("input", "");
                                    if (!inputStr.isEmpty()) {
                                        JSONObject inputJson = new JSONObject(inputStr);
                                        JSONObject data = inputJson.optJSONObject("data");
                                        JSONObject meta = inputJson.optJSONObject("meta");

                                        if (data != null && meta != null) {
                                            String toolCallId = meta.optString("toolcallid", "");
                                            String toolName = data.optString("toolname", "");
                                            Object toolInput = data.opt("toolinput");
                                            int stepStatus = step.optInt("status", -1);

                                            // Only completed steps produce a pair. The arguments
                                            // are the stored input serialised as a string, or an
                                            // empty JSON object when the input is absent.
                                            if (stepStatus == AgentExecutionConstants.STEP_COMPLETED) {
                                                // Assistant message with tool_calls
                                                JSONObject tc = new JSONObject();
                                                tc.put("id", toolCallId);
                                                JSONObject fn = new JSONObject()
                                                    .put("name", toolName)
                                                    .put("arguments", toolInput != null ? toolInput.toString() : new JSONObject());
                                                tc.put("function", fn).put("type", "function");

                                                JSONObject assistantToolMsg = new JSONObject()
                                                    .put("role", "assistant")
                                                    .put("tool_calls", new JSONArray().put(tc))
                                                    .put("content", "");
                                                conversationHistory.put(assistantToolMsg);

                                                // tool message with result
                                                String outputStr = step.optString("output", "");
                                                // Same fallback as the restore path: the raw output
                                                // string is used unless data.tooloutput is present.
                                                String toolOutput = outputStr;
                                                if (!outputStr.isEmpty()) {
                                                    JSONObject outputJson = new JSONObject(outputStr);
                                                    JSONObject outputData = outputJson.optJSONObject("data");
                                                    if (outputData != null) {
                                                        toolOutput = outputData.optString("tooloutput", outputStr);
                                                    }
                                                }
                                                // In the form the live path writes: tool_results
                                                // for platform AI, tool_call_id and content
                                                // otherwise.
                                                JSONObject toolResultMsg = new JSONObject()
                                                    .put("role", "tool");
                                                if (llmRequest.isPlatformAI()) {
                                                    toolResultMsg.put("tool_results", new JSONArray()
                                                        .put(new JSONObject()
                                                            .put("id", toolCallId)
                                                            .put("content", toolOutput)
                                                            .put("type", "function")));
                                                } else {
                                                    toolResultMsg.put("tool_call_id", toolCallId).put("content", toolOutput);
                                                }
                                                conversationHistory.put(toolResultMsg);
                                            }
                                            // Steps with any other status are skipped
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                } // end non-MESSAGES_ONLY block
            } else if (type == AgentExecutionConstants.AGENT_MESSAGE) {
                // Stored agent content may be JSON wrapping the answer; only the answer text is
                // given to the model.
                JSONObject assistantMsg = new JSONObject()
                    .put("role", "assistant")
                    .put("content", extractAgentResponse(content));
                conversationHistory.put(assistantMsg);
            } else if (type == AgentExecutionConstants.SYSTEM_MESSAGE) {
                JSONObject systemMsg = new JSONObject()
                    .put("role", "system")
                    .put("content", content);
                conversationHistory.put(systemMsg);
            }
        }
        return conversationHistory;
    }

    /**
     * Uses the agent_response field, the same key the FinalResponseEvent payload uses, when the
     * content is a JSON object that has it as a string. Otherwise the content is returned as it
     * is, including when it is not JSON or the field holds a value that is not a string.
     */
    private static String extractAgentResponse(String content) {
        try {
            JSONObject contentJson = new JSONObject(content);
            if (!contentJson.has("agent_response")) {
                return content;
            }
            return contentJson.getString("agent_response");
        } catch (Exception e) {
            return content;
        }
    }
}
