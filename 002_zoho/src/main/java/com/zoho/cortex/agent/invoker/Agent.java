/*
 * Builds and runs an agent over an LLM chat. The nested Builder first checks its inputs, then
 * filters the bean's loaded tools by "when" conditions on scoped variables and afterwards by an
 * optional ToolCustomizer. For the NATIVE invocation type it constructs an Implicit and attaches
 * its streaming, signal, custom, logging and persistence listeners. Subclasses call initializeChat
 * to fill the shared Chat with model, history, images, query, tool metadata and instruction, all
 * drawn from the transformer field. Events pass through emit to the emitter unless publishing is
 * off, and the invoke, resume and complete entry points close the streamer once their delegate
 * returns or throws.
 */
package com.zoho.cortex.agent.invoker;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentImage;
import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.AgentResponse;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.agent.core.ImageProcessingMode;
import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.agent.core.StreamConfig;
import com.zoho.cortex.agent.events.AgentEvent;
import com.zoho.cortex.agent.events.AgentEventEmitter;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.events.EventContext;
import com.zoho.cortex.agent.logging.ExecutionLogConfig;
import com.zoho.cortex.agent.logging.LogSubscriber;
import com.zoho.cortex.agent.persistence.AgentConversationStore;
import com.zoho.cortex.agent.persistence.ExecutionPersistenceListener;
import com.zoho.cortex.agent.signals.SignalSubscriber;
import com.zoho.cortex.agent.streaming.EventSubscriber;
import com.zoho.cortex.agent.streaming.Streamer;
import com.zoho.cortex.agent.util.AgentRole;
import com.zoho.cortex.agent.util.AgentType;
import com.zoho.cortex.condition.ConditionEvaluator;
import com.zoho.cortex.condition.ConditionExpression;
import com.zoho.cortex.condition.WhenConditionBean;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolCustomizer;
import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.cortex.transformer.LLMMetaTransformer;
import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.Chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public abstract class Agent {
    
    // ─── Core State (accessible to all subclasses) ─────────────────────

    protected AgentBean agentBean;
    protected LLMRequest llmRequest;
    protected AgentInput agentInput;
    protected ExecutionContext context;
    /**
     * Supplies tool metadata, the formatted instruction and image IDs to initializeChat, which
     * dereferences it without a null check, so a subclass must assign it before calling
     * initializeChat.
     */
    protected LLMMetaTransformer transformer;
    /**
     * Replaced by a fresh Chat built from llmRequest on every initializeChat call.
     */
    protected Chat agentChat;

    // Shared execution state
    List<ToolResponse> toolResponseList = new ArrayList<>();
    /**
     * These counters and token totals start at zero for subclasses to maintain; nothing in this
     * class updates them.
     */
    protected int toolExecutionCount = 0;
    protected int iterationCount = 0;
    protected int schemaRetryCount = 0;
    protected long totalInputTokenCount = 0;
    protected long totalOutputTokenCount = 0;

    // ─── Event Infrastructure ──────────────────────────────────────────

    private final AgentEventEmitter eventEmitter = new AgentEventEmitter();
    /**
     * Set from the builder, then overwritten by the conversation store's agent id when a store is
     * given.
     */
    private long agentId;
    /**
     * Defaults to the wall-clock millisecond at construction; setExecutionId replaces it and also
     * clears the cached event context.
     */
    private long executionId = System.currentTimeMillis();
    private long userMessageId;
    /**
     * Stays null unless the builder was given a conversation store.
     */
    private String conversationId = null;
    /**
     * When false, emit drops every event before the emitter sees it; the check runs per event, so
     * toggling it mid-run takes effect at once.
     */
    private boolean enablePublish = true;
    /**
     * Built lazily by eventContext from the bean id and executionId, and reset to null whenever
     * the execution id changes so it is rebuilt with the new id.
     */
    private EventContext eventCtx;
    /**
     * May be null; when set, it is closed after each invoke, resume or complete call.
     */
    private Streamer streamer;

    /**
     * When set, it supplies the conversation and agent ids and causes build to register an
     * ExecutionPersistenceListener.
     */
    private AgentConversationStore conversationStore;

    /**
     * Assigned only when the effective log config is enabled; otherwise getLogSubscriber returns
     * null.
     */
    private LogSubscriber logSubscriber;

    private static final Logger LOGGER = Logger.getLogger(Agent.class.getName());

    // ─── Builder Factory ───────────────────────────────────────────────

    public static Builder builder() { return new Builder(); }

    /**
     * Collects settings through chained setters; only llmRequest, executionContext and agentBean
     * are required, and build mutates the given agentBean (worker agents, role, loaded tools) in
     * place.
     */
    public static class Builder {
        private String agentLinkName;
        private AgentBean agentBean;
        private AgentType agentType;
        private LLMRequest llmRequest;
        private AgentInput agentInput;
        private ExecutionContext executionContext;
        private java.util.List<String> subAgentIds;
        private AgentRole role;
        private String requestedVersion;
        private ExecutionLogConfig logConfig;
        /**
         * Boxed so that null means the agent keeps its default, which has publishing on.
         */
        private Boolean enablePublish;
        private Streamer streamer;
        private String conversationId = null;
        private long agentId;
        private java.util.List<AgentEventListener> listeners = new ArrayList<>();
        private AgentConversationStore conversationStore;

        /**
         * Used only for the mismatch warning in build; the agent always goes by the bean id.
         */
        public Builder agentLinkName(String agentLinkName) { this.agentLinkName = agentLinkName; return this; }

        public Builder agentBean(AgentBean agentBean) { this.agentBean = agentBean; return this; }

        public Builder type(AgentType t) { this.agentType = t; return this; }

        public Builder llmRequest(LLMRequest req) { this.llmRequest = req; return this; }

        public Builder input(AgentInput input) { this.agentInput = input; return this; }

        public Builder context(ExecutionContext ctx) { this.executionContext = ctx; return this; }

        /**
         * Applied to the bean as worker agents only when non-null and non-empty.
         */
        public Builder subAgents(java.util.List<String> ids) { this.subAgentIds = ids; return this; }

        public Builder version(String v) { this.requestedVersion = v; return this; }

        public Builder logConfig(ExecutionLogConfig logConfig) { this.logConfig = logConfig; return this; }

        public Builder enablePublish(boolean enablePublish) { this.enablePublish = enablePublish; return this; }

        public Builder streamer(Streamer streamer) { this.streamer = streamer; return this; }

        public Builder addListener(AgentEventListener listener) { this.listeners.add(listener); return this; }

        /**
         * Writes straight into the context's scoped variables, so context(...) must be called
         * first; values put here are visible to the when-condition check in build.
         */
        public Builder scopedVariable(String key, Object value, ScopedVariableStore.AccessMode ro) { this.executionContext.getScopedVariables().put(key, value, ro); return this; }

        public Builder agentId(long id) { this.agentId = id; return this; }

        public Builder conversation(AgentConversationStore store) { this.conversationStore = store; return this; }

        /**
         * Order matters: worker agents and role are set first, then when-conditions filter tools,
         * then the customizer, so the customizer only sees tools whose conditions passed.
         */
        public Agent build() {
            if(agentLinkName != null && !agentLinkName.equals(agentBean.getId())) {
                LOGGER.log(Level.WARNING, () -> "Provided agentLinkName " + agentLinkName + " differs from agentBean id " + agentBean.getId() + ". Using bean id.");
            }

            // Fails with a NullPointerException naming the missing argument before any bean
            // mutation happens.
            Objects.requireNonNull(llmRequest, "llmRequest required");
            Objects.requireNonNull(executionContext, "executionContext required");
            Objects.requireNonNull(agentBean, "agentBean required");

            if (subAgentIds != null && !subAgentIds.isEmpty()) {
                agentBean.setWorkerAgents(subAgentIds);
            }
            if (role != null) {
                agentBean.setRole(role);
            }

            // Runs before the customizer so that the customizer receives the condition-filtered
            // tool IDs.
            applyWhenConditions(agentBean, executionContext);

            if (executionContext != null && executionContext.getToolCustomizer() != null) {
                applyToolCustomizer(agentBean, executionContext.getToolCustomizer(), executionContext);
            }

            // Only NATIVE is handled; any other value reaches default and throws
            // IllegalArgumentException.
            switch (agentBean.getInvocationType()) {
            case NATIVE:
                Agent agent = new Implicit(agentBean, llmRequest, agentInput, executionContext);

                if (enablePublish != null) {
                    agent.setEnablePublish(enablePublish);
                }

                // These private fields are assigned directly, which is possible because Builder is
                // nested in Agent.
                agent.streamer = streamer;
                agent.conversationStore = conversationStore;
                agent.agentId = agentId;

                // A store overrides the agentId given to the builder with its own and supplies the
                // conversation id.
                if(conversationStore != null) {
                    agent.conversationId = conversationStore.getConversationId();
                    agent.agentId = conversationStore.getAgentId();
                }

                if (streamer != null) {
                    StreamConfig streamConfig = agentBean.getStreamConfig();
                    // The stream config gates both built-in subscribers; with a null streamer
                    // neither is added, whatever the config says.
                    if (streamConfig.isEventsEnabled()) {
                        EventSubscriber eventSub = new EventSubscriber(streamer);
                        eventSub.setStreamConfig(streamConfig);
                        agent.addEventListener(eventSub);
                    }
                    if (streamConfig.isSignalsEnabled()) {
                        ScopedVariableStore scopedVars = executionContext != null
                            ? executionContext.getScopedVariables() : null;
                        agent.addEventListener(new SignalSubscriber(agentBean, streamer, scopedVars));
                    }
                }

                // Custom listeners each receive the bean's stream config and are registered after
                // the built-in streaming subscribers.
                for (AgentEventListener listener : listeners) {
                    listener.setStreamConfig(agentBean.getStreamConfig());
                    agent.addEventListener(listener);
                }

                // Without an explicit config, a default one is built whose PII logging follows
                // whether the request comes from an internal account.
                ExecutionLogConfig effectiveLogConfig = logConfig != null ? logConfig :
                        ExecutionLogConfig.builder().logPII(llmRequest.isInternalAccount()).build();

                if (effectiveLogConfig.isEnabled()) {
                    LogSubscriber logger = new LogSubscriber(effectiveLogConfig, agentInput, executionContext);
                    agent.addEventListener(logger);
                    // Kept so that subclasses can reach it through getLogSubscriber.
                    agent.logSubscriber = logger;
                }

                if (conversationStore != null) {
                    // Persistence is registered last and receives the agent itself.
                    ExecutionPersistenceListener listener = new ExecutionPersistenceListener(agent);
                    agent.addEventListener(listener);
                }

                return agent;
            default:
                throw new IllegalArgumentException("Unknown agent invocation type: " + agentBean.getInvocationType());
            }
        }

        /**
         * Evaluates "when" conditions on tool associations and removes tools 
         * whose conditions are not met. Called at build time before agent execution.
         *
         * <p>Each tool association in the agent's {@code associated_tool_ids} list
         * may contain a "when" map with a structured condition (field, operator, value).
         * The condition is evaluated against the scoped variables in the ExecutionContext.
         * If the condition evaluates to {@code false}, the tool is removed from
         * the agent's loadedTools map.
         *
         * <p>IMPORTANT: If a tool's "when" is specified but the required variable is
         * missing or evaluates to false, the tool is excluded. This ensures tools
         * are un-booked by default and only enabled when a trigger variable confirms it.
         *
         * <p>This evaluation happens only once per agent execution (at build time),
         * never per iteration of the agent loop.
         *
         * @param agent the agent whose loadedTools may be filtered
         * @param context execution context containing scoped variables
         */
        private static void applyWhenConditions(AgentBean agent, ExecutionContext context) {
            // With no associations or no loaded tools there is nothing to filter, and loadedTools
            // is left untouched.
            List<Map<String, Object>> associations = agent.getAssociatedToolIds();
            if (associations == null || associations.isEmpty()) {
                return;
            }

            Map<String, ToolBean> loadedTools = agent.getLoadedTools();
            if (loadedTools == null || loadedTools.isEmpty()) {
                return;
            }

            // Get variables for evaluation
            Map<String, Object> varMap = context != null && context.getScopedVariables() != null
                ? context.getScopedVariables().toMap()
                : Collections.emptyMap();

            // A set, so several associations naming the same tool exclude it only once.
            Set<String> excludeIds = new HashSet<>();

            for (Map<String, Object> toolAssoc : associations) {
                Object whenObj = toolAssoc.get("when");
                if (whenObj == null) {
                    // No when condition - include by default
                    continue;
                }

                // The association's "name" is the key removed from loadedTools; a name that is not
                // a key there has no effect on the removal.
                String toolId = (String) toolAssoc.get("name");
                if (toolId == null) {
                    continue;
                }

                // Parse the when object (should be a map with field, operator, value)
                if (!(whenObj instanceof Map)) {
                    continue;
                }

                WhenConditionBean when = WhenConditionBean.fromMap((Map<String, Object>) whenObj);
                if (when == null) {
                    // Invalid when structure - include by default
                    continue;
                }

                // IMPORTANT: Check if the required variable exists and evaluates to true
                // If variable is missing or false, exclude the tool (un-booked by default)
                ConditionExpression expression = when.toExpression();
                boolean conditionMet = ConditionEvaluator.evaluate(expression, varMap);

                if (!conditionMet) {
                    excludeIds.add(toolId);
                }
            }

            if (!excludeIds.isEmpty()) {
                // The bean's map is copied rather than edited in place, and it is replaced only
                // when at least one tool was excluded.
                Map<String, ToolBean> filtered = new HashMap<>(loadedTools);
                for (String id : excludeIds) {
                    filtered.remove(id);
                }
                agent.setLoadedTools(filtered);
            }
        }

        /**
         * Applies the {@link ToolCustomizer} to the agent's declared tool list.
         * The customizer returns a filtered list of tool IDs which must be a subset
         * of the agent's original loadedTools keys. The agent's loadedTools map
         * is replaced with only the tools returned by the customizer.
         *
         * @param agent the agent whose loadedTools will be filtered
         * @param customizer the customizer to invoke
         * @param context execution context (passed through to customizer)
         * @throws IllegalStateException if customizer returns a tool not in agent's list
         */
        private static void applyToolCustomizer(AgentBean agent, ToolCustomizer customizer, ExecutionContext context) {
            Map<String, ToolBean> originalTools = agent.getLoadedTools();
            if (originalTools == null || originalTools.isEmpty()) {
                return;
            }

            // The customizer receives a copy of the IDs in the map's iteration order.
            List<String> allIds = new ArrayList<>(originalTools.keySet());
            List<String> keepIds;
            try {
                keepIds = customizer.filter(allIds, context);
            } catch (Exception e) {
                // Any failure inside the customizer is wrapped and aborts build.
                throw new IllegalStateException("ToolCustomizer invocation failed: " + e.getMessage(), e);
            }

            if (keepIds == null) {
                throw new IllegalStateException("ToolCustomizer must not return null");
            }

            // Validate: every returned tool must exist in the agent's declared tools
            Set<String> allowedIds = new HashSet<>(allIds);
            // Example: for tools {a,b,c}, keepIds [c,a] gives a map of c and a, [d] throws, and []
            // leaves the agent with no tools; duplicate IDs collapse into one entry.
            Map<String, ToolBean> filteredMap = new HashMap<>();
            for (String id : keepIds) {
                if (!allowedIds.contains(id)) {
                    throw new IllegalStateException(
                        "ToolCustomizer returned tool '" + id + "' not in agent's declared tools");
                }
                filteredMap.put(id, originalTools.get(id));
            }

            // Unlike the when filter, this step always replaces the map, even when every tool is
            // kept.
            agent.setLoadedTools(filteredMap);
        }
    }
    
    // ─── Shared Initialization ─────────────────────────────────────────

    /**
     * Initializes the LLM Chat session with system instruction, tools,
     * user input, and chat history.
     */
    protected void initializeChat() {
        // Creates a new chat on each call and discards any earlier agentChat.
        agentChat = Chat.getInstance(this.llmRequest);
        
        String model = llmRequest.getModel();
        // Default model per LLM type when none is set
        if (model == null) {
            // Only ZIA and OPEN_AI get a default here; for any other type the model stays null
            // when passed to setModel.
            switch (this.llmRequest.getLLMType()) {
                case ZIA:
                    model = LLMType.Model.ZLABS_QWEN_3_30B.getModelName();
                    break;
                case OPEN_AI:
                    model = LLMType.Model.OPENAI_GPT_4_1.getModelName();
                    break;
            }
        }
        agentChat.setModel(model);
        agentChat.setQueryMode(QueryMode.CHAT);

        // With no input, the chat gets only the tools and the instruction.
        if (agentInput != null) {
            if (agentInput.getChatHistory() != null) {
                agentChat.getConversation().putAll(agentInput.getChatHistory());
            }
            
            // Process images based on ImageProcessingMode
            List<AgentImage> images = agentInput.getAgentImages();
            ImageProcessingMode imageMode = agentBean.getImageProcessingMode();
            
            // PROCESS_AS_TOOL passes image IDs to the transformer instead of inlining image data
            // into the conversation.
            boolean processAsTool = !images.isEmpty() && imageMode == ImageProcessingMode.PROCESS_AS_TOOL;
            
            if (processAsTool) {
                List<String> imageIds = registerImages(images);
                transformer.setImageIds(imageIds);
            }
            
            String query = agentInput.getQuery();
            boolean hasQuery = query != null && !query.isEmpty();
            
            // Trace: tool mode with a query sends text only; tool mode without a query falls to
            // the next branch because images are non-empty, which inlines them and switches to
            // VISION.
            if (processAsTool && hasQuery) {
                agentChat.addMessage(Chat.ROLE.USER, query);
            } else if (!images.isEmpty() || agentInput.hasBase64ImagesInChatHistory()) {
                for (AgentImage image : images) {
                    agentChat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
                }
                agentChat.setQueryMode(QueryMode.VISION);
                if (hasQuery) {
                    agentChat.addMessage(Chat.ROLE.USER, query, Chat.TYPE.TEXT);
                }
            } else if (hasQuery) {
                agentChat.addMessage(Chat.ROLE.USER, query);
            }
        }

        agentChat.setTools(new JSONArray(transformer.getToolsMeta()));

        agentChat.setSkipConvParsing(true);
        agentChat.setResponseFormat("msg-format");

        // Platform AI takes the instruction as context; otherwise it is sent as a system message
        if (llmRequest.isPlatformAI()) {
            agentChat.setContext(transformer.getFormattedInstruction());
        } else {
            agentChat.setSystemPromptAsContext(false);
            agentChat.addMessage(Chat.ROLE.SYSTEM, transformer.getFormattedInstruction(), Chat.TYPE.TEXT);
        }
    }
    
    /**
     * Registers images in scoped variables for chunked processing.
     * 
     * <p>Each image is stored read-only with key "image:&lt;imageId&gt;" containing the base64 data.
     * 
     * <p>Also stores the LLMRequest read-only under "__llm_request__".
     * 
     * @param images List of AgentImage objects containing base64 data
     * @return List of generated image IDs in the same order as input
     */
    private List<String> registerImages(List<AgentImage> images) {
        // The returned IDs keep input order, so the first image's ID is first in the list.
        List<String> imageIds = new java.util.ArrayList<>();
        ScopedVariableStore scopedVars = context.getScopedVariables();
        
        for (AgentImage image : images) {
            // Generate short unique ID (8 chars from a random UUID)
            String imageId = "img_" + UUID.randomUUID().toString().substring(0, 8);
            
            // Each image is stored under "image:" plus its ID, for example "image:img_" followed
            // by the first eight characters of a random UUID.
            scopedVars.putReadOnly("image:" + imageId, image.getBase64());
            imageIds.add(imageId);
        }
        
        // Make the LLMRequest available to image processing
        scopedVars.putReadOnly("__llm_request__", this.llmRequest);
        
        return imageIds;
    }

    public void addEventListener(AgentEventListener listener) {
        eventEmitter.addListener(listener);
    }

    public void removeEventListener(AgentEventListener listener) {
        eventEmitter.removeListener(listener);
    }

    public long getExecutionId() { return executionId; }

    protected void setExecutionId(long executionId) { this.executionId = executionId; this.eventCtx = null; }

    public String getConversationId() { return conversationId; }

    public long getUserMessageId() { return userMessageId; }

    public void setUserMessageId(long userMessageId) { this.userMessageId = userMessageId; }

    public long getAgentId() { return agentId; }

    public AgentConversationStore getConversationStore() { return conversationStore; }

    /**
     * Returns the request's model exactly as set, which can be null even when initializeChat chose
     * a default model.
     */
    public String getServiceName() {
        return this.llmRequest.getModel();
    }

    public void setEnablePublish(boolean enablePublish) { this.enablePublish = enablePublish; }

    protected LogSubscriber getLogSubscriber() {
        return logSubscriber;
    }

    /**
     * Uses the bean id as the agent identifier, not the agentId field.
     */
    protected EventContext eventContext() {
        if (eventCtx == null) {
            eventCtx = new EventContext(agentBean.getId(), executionId);
        }
        return eventCtx;
    }

    protected void emit(AgentEvent event) {
        if (!enablePublish) return;
        eventEmitter.emit(event);
    }

    /**
     * The streamer is closed even when doInvoke throws, so it is closed after the first invoke,
     * resume or complete call returns or throws.
     */
    public final AgentResponse invoke() throws Exception {
        try {
            return doInvoke();
        } finally {
            if (streamer != null) streamer.close();
        }
    }

    /**
     * Only Implicit supports resume; other subclasses get UnsupportedOperationException, and the
     * streamer is still closed in finally.
     */
    public final AgentResponse resume(Map<String, Object> pauseMetadata, Map<String, String> clientToolResults) throws Exception {
        try {
            if (!(this instanceof Implicit)) {
                throw new UnsupportedOperationException("Resume is only supported for Implicit invoker");
            }
            return ((Implicit) this).doResume(pauseMetadata, clientToolResults);
        } finally {
            if (streamer != null) streamer.close();
        }
    }

    /**
     * Same as the metadata form, but the paused execution is identified by its execution id.
     */
    public final AgentResponse resume(long executionId, Map<String, String> clientToolResults) throws Exception {
        try {
            if (!(this instanceof Implicit)) {
                throw new UnsupportedOperationException("Resume is only supported for Implicit invoker");
            }
            return ((Implicit) this).doResume(executionId, clientToolResults);
        } finally {
            if (streamer != null) streamer.close();
        }
    }

    /**
     * Takes a final response text along with the client tool results; the type check and the
     * streamer closing match resume.
     */
    public final AgentResponse complete(long executionId, Map<String, String> clientToolResults, String response) throws Exception {
        try {
            if (!(this instanceof Implicit)) {
                throw new UnsupportedOperationException("Complete is only supported for Implicit invoker");
            }
            return ((Implicit) this).doComplete(executionId, clientToolResults, response);
        } finally {
            if (streamer != null) streamer.close();
        }
    }

    public final AgentResponse complete(Map<String, Object> pauseMetadata, Map<String, String> clientToolResults, String response) throws Exception {
        try {
            if (!(this instanceof Implicit)) {
                throw new UnsupportedOperationException("Complete is only supported for Implicit invoker");
            }
            return ((Implicit) this).doComplete(pauseMetadata, clientToolResults, response);
        } finally {
            if (streamer != null) streamer.close();
        }
    }

    /**
     * Unlike the other entry points, this one leaves the streamer open.
     */
    public final void updateClientToolResult(long executionId, String toolCallId, String result) throws Exception {
        if (!(this instanceof Implicit)) {
            throw new UnsupportedOperationException("updateClientToolResult is only supported for Implicit invoker");
        }
        ((Implicit) this).doUpdateClientToolResult(executionId, toolCallId, result);
    }

    /**
     * Implemented by subclasses to run the agent; callers go through invoke, which adds the
     * streamer cleanup.
     */
    protected abstract AgentResponse doInvoke() throws Exception;
}
