/*
 * Turns an agent bean, its input, the tool map and the execution context into two pieces of
 * request metadata. getToolsMeta maps every tool to a function entry in the chat-completions tools
 * shape. getFormattedInstruction wraps the agent as a TaskBean so TaskMetaTransformer fills
 * placeholders as it does for tasks, then appends any image ids. Nothing is cached, so each call
 * rebuilds its result from the fields.
 */
package com.zoho.cortex.transformer;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.task.core.TaskInput;
import com.zoho.cortex.task.transformer.TaskMetaTransformer;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolParameterBean;
import com.zoho.llm_interface.LLMType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds what an agent sends to the model besides the conversation: the system instruction and
 * the tool list.
 */
public class LLMMetaTransformer {

    private final AgentBean agentBean;
    private final AgentInput agentInput;
    private final Map<String, ToolBean> tools;
    private final ExecutionContext context;
    /**
     * Starts empty, so the instruction gains no image line unless setImageIds is called with ids.
     */
    private List<String> imageIds = new ArrayList<>();

    private LLMMetaTransformer(AgentBean agentBean, AgentInput agentInput, Map<String, ToolBean> tools,
                               ExecutionContext context) {
        this.agentBean = agentBean;
        this.agentInput = agentInput;
        // The map is kept as passed, not copied, so later changes to it show in getToolsMeta.
        this.tools = tools;
        this.context = context;
    }

    /**
     * The tool list has one form for every LLM type, so llmType changes nothing here.
     */
    public static LLMMetaTransformer assemble(AgentBean agentBean, AgentInput agentInput, Map<String, ToolBean> tools,
                                              ExecutionContext context, LLMType llmType) {
        return new LLMMetaTransformer(agentBean, agentInput, tools, context);
    }

    /**
     * Ids of the images registered in the scoped variables; the instruction names them so the
     * model can pass one to analyze_image.
     */
    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    /**
     * The tools in the chat-completions "tools" form, built as AIAgent.getTools builds them. Each
     * function is named by its key, the name the model calls and the executor looks up.
     */
    public List<Map<String, Object>> getToolsMeta() {
        List<Map<String, Object>> functionsArray = new ArrayList<>();
        // With no tool map the model is offered an empty tool list.
        if (tools == null) {
            return functionsArray;
        }
        for (Map.Entry<String, ToolBean> toolSet : tools.entrySet()) {
            ToolBean tool = toolSet.getValue();
            // Plain HashMaps, so property order in the output follows hashing, not parameter
            // order.
            Map<String, Object> properties = new HashMap<>();
            List<String> requiredParams = new ArrayList<>();
            if (tool.getParameters() != null) {
                for (ToolParameterBean param : tool.getParameters()) {
                    Map<String, Object> paramDetails = new HashMap<>();
                    paramDetails.put("type", param.getType());
                    // The description is read from getValue().
                    paramDetails.put("description", param.getValue());
                    properties.put(param.getParamName(), paramDetails);
                    // A tool "search" with a required "q" of type "string" and an optional "limit"
                    // gets both in properties and only "q" in required; a tool with no parameters
                    // gets empty properties and an empty required list.
                    if (param.isRequired()) {
                        requiredParams.add(param.getParamName());
                    }
                }
            }
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", "object");
            parameters.put("properties", properties);
            parameters.put("required", requiredParams);

            Map<String, Object> functionObject = new HashMap<>();
            // The map key, not the bean's own name, is used, so the name the model calls matches
            // the key the executor looks up.
            functionObject.put("name", toolSet.getKey());
            functionObject.put("description", tool.getDescription());
            functionObject.put("parameters", parameters);

            Map<String, Object> functionDetails = new HashMap<>();
            functionDetails.put("type", "function");
            functionDetails.put("function", functionObject);
            functionsArray.add(functionDetails);
        }
        return functionsArray;
    }

    /**
     * The agent's instruction formatted as a task's is (TaskMetaTransformer): {{placeholders}} from
     * the output schema and type, the scoped variables and user_query, and the JSON guidance when
     * the output is checked against a schema.
     */
    public String getFormattedInstruction() {
        TaskBean instructionAsTask = new TaskBean(agentBean.getId(), agentBean.getInstruction(),
                agentBean.getOutputType(), agentBean.getOutputSchemaAbsPath());
        // Without an AgentInput the task input is built with a null query.
        TaskInput query = new TaskInput(agentInput != null ? agentInput.getQuery() : null);
        String instruction = TaskMetaTransformer.assemble(instructionAsTask, query, context).getFormattedInstruction();
        // The ids are appended after formatting, so they never go through placeholder
        // substitution; ids img1 and img2 end the instruction with "img1, img2".
        if (imageIds != null && !imageIds.isEmpty()) {
            instruction = instruction + "\nImages attached (pass an image_id to analyze_image to look at one): "
                    + String.join(", ", imageIds);
        }
        return instruction;
    }
}
