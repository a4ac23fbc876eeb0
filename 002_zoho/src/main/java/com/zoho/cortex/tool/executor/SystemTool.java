/*
 * Dispatches built-in tools by tool id. The only one handled, analyze_image, reads a base64 image
 * and an LLM request from the scoped variables, then sends a two-message chat to get a text
 * answer. Unknown ids and failed lookups return failure responses, and exceptions become error
 * responses.
 */
package com.zoho.cortex.tool.executor;

import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolParameterBean;
import com.zoho.cortex.tool.core.ToolResponse;
import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.bean.Chat;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class SystemTool implements Tool {
    private static final Logger LOGGER = Logger.getLogger(SystemTool.class.getName());
    private static final String ANALYZE_IMAGE = "analyze_image";
    
    private final ToolBean toolBean;

    public SystemTool(ToolBean toolBean) {
        this.toolBean = toolBean;
    }

    @Override
    public ToolResponse executeTool(JSONObject args, ScopedVariableStore scopedVars) {
        String toolId = toolBean.getToolId();
        
        // The id is matched as an exact string, so an id that differs only in case falls to the
        // default branch.
        switch (toolId) {
            case ANALYZE_IMAGE:
                return executeAnalyzeImage(args, scopedVars);
            default:
                return ToolResponse.failure(toolId, "Unknown system tool: " + toolId);
        }
    }

    private ToolResponse executeAnalyzeImage(JSONObject args, ScopedVariableStore scopedVars) {
        try {
            // getString throws when either key is missing, and the catch turns that into an error
            // response rather than a failure.
            String imageId = args.getString("image_id");
            String query = args.getString("query");
            // Images are stored under "image:" plus the id, so image_id "42" reads the key
            // "image:42".
            String base64 = (String) scopedVars.get("image:" + imageId);
            if (base64 == null) {
                return ToolResponse.failure("analyze_image", "Image not found for ID: " + imageId);
            }
            // Reuses the request that the caller stored under this key, both for its LLM type and
            // for sending.
            LLMRequest llmRequest = (LLMRequest) scopedVars.get("__llm_request__");
            if (llmRequest == null) {
                return ToolResponse.failure("analyze_image", "LLM request not available for vision processing");
            }
            Chat visionChat = new Chat(llmRequest.getLLMType(), true);
            // The image message goes in before the text query, so the chat holds the picture first
            // and then the question.
            visionChat.addMessage(Chat.ROLE.USER, base64, Chat.TYPE.IMAGE_BASE64);
            visionChat.addMessage(Chat.ROLE.USER, query, Chat.TYPE.TEXT);
            LLMResponse response = llmRequest.send(visionChat);
            return ToolResponse.success("analyze_image", response.getContent());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to execute analyze_image tool", e);
            return ToolResponse.error("analyze_image", e.hashCode(), e.getMessage(),
                    Arrays.toString(e.getStackTrace()), null);
        }
    }

    @Override
    public Boolean isValidArgs(JSONObject args) {
        // A null parameter list means nothing is required. Unlike the Java executor, this check
        // never fills defaults into args.
        if(toolBean.getParameters()==null) {
            return true;
        }
        for (ToolParameterBean param : toolBean.getParameters()) {
            if (param.isRequired() && !args.has(param.getParamName())) {
                return false;
            }
        }
        return true;
    }
}
