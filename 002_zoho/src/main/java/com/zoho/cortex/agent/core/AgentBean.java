/*
 * Holds one agent's definition: fixed id and instruction, a replaceable tool map with the
 * conditions that attach tools, and mutable settings for invocation, streaming, image handling,
 * history loading, compaction, message metadata and checked output. Each setting starts at a
 * default and is changed only through its setter. getLoadedTools and getTools return the same live
 * map, so a filter that replaces or edits it changes what the model is offered.
 */
package com.zoho.cortex.agent.core;

import com.zoho.cortex.agent.history.CompactionConfig;
import com.zoho.cortex.agent.history.HistoryLoadMode;
import com.zoho.cortex.agent.history.MessageMetadataTransformer;
import com.zoho.cortex.agent.invoker.InvocationType;
import com.zoho.cortex.agent.util.AgentRole;
import com.zoho.cortex.tool.core.ToolBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An agent definition: its id, instruction and tools, and how it runs. A new bean is NATIVE,
 * streams nothing, loads no history, does not compact and processes images as a tool.
 */
public class AgentBean {
    /**
     * The id and instruction are final, so an agent's identity and base prompt cannot change after
     * construction.
     */
    private final String id;
    private final String instruction;
    /**
     * Keyed by the function name the model calls. Agent.Builder replaces the map when a tool's
     * "when" condition fails or a ToolCustomizer filters the tools.
     */
    private Map<String, ToolBean> loadedTools;
    /**
     * Entries {"name": loadedTools key, "when": {"variable", "operator", "value"}}.
     */
    private List<Map<String, Object>> associatedToolIds = new ArrayList<>();
    /**
     * Starts empty; the beans only set it and the role, with no getters for them in this class.
     */
    private List<String> workerAgents = new ArrayList<>();
    private AgentRole role;
    /**
     * There is no setter, so every bean keeps NATIVE.
     */
    private InvocationType invocationType = InvocationType.NATIVE;
    private StreamConfig streamConfig = StreamConfig.none();
    private ImageProcessingMode imageProcessingMode = ImageProcessingMode.getDefault();
    /**
     * False by default, so an agent sees only the current input unless history loading is turned
     * on.
     */
    private boolean loadChatHistory;
    private CompactionConfig compactionConfig = CompactionConfig.none();
    /**
     * Used only when history is loaded; by default the earlier messages come back with their
     * executions.
     */
    private HistoryLoadMode historyLoadMode = HistoryLoadMode.WITH_EXECUTIONS;
    /**
     * False by default; when true, metadataTransformer, null by default, is the hook that shapes
     * that metadata.
     */
    private boolean appendMessageMetadata;
    private MessageMetadataTransformer metadataTransformer;
    /**
     * Both stay null unless set; the existing rule needs both before the reply is checked.
     */
    private String outputType;
    private String outputSchemaAbsPath;

    public AgentBean(String id, String instruction, Map<String, ToolBean> loadedTools) {
        this.id = id;
        this.instruction = instruction;
        // A null map becomes an empty HashMap, so a newly built bean never returns null from
        // getTools; setLoadedTools can still store null.
        this.loadedTools = loadedTools != null ? loadedTools : new HashMap<>();
    }

    public String getId() { return id; }
    public String getInstruction() { return instruction; }

    /**
     * The stored map itself is returned, not a copy, so changes through it reach the agent.
     */
    public Map<String, ToolBean> getLoadedTools() { return loadedTools; }
    public void setLoadedTools(Map<String, ToolBean> loadedTools) { this.loadedTools = loadedTools; }

    /**
     * The tools offered to the model: the loaded tools left after the build-time filters.
     */
    public Map<String, ToolBean> getTools() { return loadedTools; }

    public List<Map<String, Object>> getAssociatedToolIds() { return associatedToolIds; }
    public void setAssociatedToolIds(List<Map<String, Object>> associatedToolIds) { this.associatedToolIds = associatedToolIds; }

    public void setWorkerAgents(List<String> workerAgents) { this.workerAgents = workerAgents; }
    public void setRole(AgentRole role) { this.role = role; }

    public InvocationType getInvocationType() { return invocationType; }

    public StreamConfig getStreamConfig() { return streamConfig; }
    public void setStreamConfig(StreamConfig streamConfig) { this.streamConfig = streamConfig; }

    public ImageProcessingMode getImageProcessingMode() { return imageProcessingMode; }
    public void setImageProcessingMode(ImageProcessingMode imageProcessingMode) { this.imageProcessingMode = imageProcessingMode; }

    /**
     * Whether invoke loads the earlier conversation from the conversation store.
     */
    public boolean loadChatHistory() { return loadChatHistory; }
    public void setLoadChatHistory(boolean loadChatHistory) { this.loadChatHistory = loadChatHistory; }

    public CompactionConfig getCompactionConfig() { return compactionConfig; }
    public void setCompactionConfig(CompactionConfig compactionConfig) { this.compactionConfig = compactionConfig; }

    public HistoryLoadMode getHistoryLoadMode() { return historyLoadMode; }
    public void setHistoryLoadMode(HistoryLoadMode historyLoadMode) { this.historyLoadMode = historyLoadMode; }

    public boolean isAppendMessageMetadata() { return appendMessageMetadata; }
    public void setAppendMessageMetadata(boolean appendMessageMetadata) { this.appendMessageMetadata = appendMessageMetadata; }

    public MessageMetadataTransformer getMetadataTransformer() { return metadataTransformer; }
    public void setMetadataTransformer(MessageMetadataTransformer metadataTransformer) { this.metadataTransformer = metadataTransformer; }

    /**
     * "json" with a schema path makes Implicit check the final reply against the schema.
     */
    public String getOutputType() { return outputType; }
    public void setOutputType(String outputType) { this.outputType = outputType; }

    public String getOutputSchemaAbsPath() { return outputSchemaAbsPath; }
    public void setOutputSchemaAbsPath(String outputSchemaAbsPath) { this.outputSchemaAbsPath = outputSchemaAbsPath; }
}
