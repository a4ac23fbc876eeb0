/*
 * Runs one task as a single LLM conversation and wraps the outcome in a TaskResponse. The Builder
 * requires four non-null parts, and the constructor turns them into a TaskMetaTransformer that
 * supplies the formatted instruction. invoke builds and sends a Chat and normalises platform AI
 * replies through preProcessResponse. For JSON output it resends with correction messages until
 * the output validates or the retry cap is passed. The token totals and retry count are instance
 * fields that invoke never resets, so repeated calls on one Task keep adding to them.
 */
package com.zoho.cortex.task.invoker;

import com.zoho.cortex.agent.core.AgentImage;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.constants.AgentExecutionLimitConstants;
import com.zoho.cortex.constants.ErrorCode;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.task.core.TaskInput;
import com.zoho.cortex.task.core.TaskResponse;
import com.zoho.cortex.task.transformer.TaskMetaTransformer;
import com.zoho.cortex.validator.JsonSchemaValidator;
import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.Chat;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Task {

    private static final Logger LOGGER = Logger.getLogger(Task.class.getName());

    private TaskBean taskBean;
    private LLMRequest llmRequest;
    private TaskInput taskInput;
    private ExecutionContext context;
    private TaskMetaTransformer transformer;
    private int schemaRetryCount = 0;
    /**
     * Summed over the first send and every retry, so the reported totals cover the whole exchange.
     */
    private long totalInputTokenCount = 0;
    private long totalOutputTokenCount = 0;


    private Task(TaskBean taskBean, LLMRequest llmRequest,
                 TaskInput taskInput, ExecutionContext context) {

        this.taskBean   = taskBean;
        this.llmRequest = llmRequest;
        this.taskInput  = taskInput;
        this.context    = context;
        this.transformer = TaskMetaTransformer.assemble(taskBean, taskInput, context);
    }


    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private TaskBean taskBean;
        private LLMRequest llmRequest;
        private TaskInput taskInput;
        private ExecutionContext executionContext;

        public Builder taskBean(TaskBean taskBean) {
            this.taskBean = taskBean;
            return this;
        }

        public Builder llmRequest(LLMRequest req) {
            this.llmRequest = req;
            return this;
        }

        public Builder input(TaskInput input) {
            this.taskInput = input;
            return this;
        }

        public Builder context(ExecutionContext ctx) {
            this.executionContext = ctx;
            return this;
        }

        public Task build() {
            Objects.requireNonNull(taskBean, "taskBean required");
            Objects.requireNonNull(llmRequest, "llmRequest required");
            Objects.requireNonNull(taskInput, "taskInput required");
            Objects.requireNonNull(executionContext, "executionContext required");
            return new Task(taskBean, llmRequest, taskInput, executionContext);
        }
    }


    /**
     * Never throws to the caller. Every exception in the body, including schema file I/O and JSON
     * parsing in preProcessResponse, becomes a TASK_EXECUTION_FAILED response carrying the token
     * totals reached so far.
     */
    public TaskResponse invoke() {
        try {
            // 1. Build chat from LLMRequest
            Chat chat = Chat.getInstance(llmRequest);
            String model = llmRequest.getModel();
            // Without an explicit model, a default is picked by LLM type. For any other type the
            // model stays null, and a null type makes the switch throw a NullPointerException,
            // which the catch turns into an error response.
            if (model == null) {
                switch (llmRequest.getLLMType()) {
                    case ZIA:
                        model = LLMType.Model.ZLABS_QWEN_3_30B.getModelName();
                        break;
                    case OPEN_AI:
                        model = LLMType.Model.OPENAI_GPT_4_1.getModelName();
                        break;
                }
            }
            chat.setModel(model);
            chat.setQueryMode(QueryMode.CHAT);

            // 2. Set instruction as context (platform AI) or system prompt
            if (llmRequest.isPlatformAI()) {
                chat.setContext(transformer.getFormattedInstruction());
            }
            else {
                chat.addMessage(Chat.ROLE.SYSTEM, transformer.getFormattedInstruction(),
                        Chat.TYPE.TEXT);
            }

            // 3. Add images
            List<AgentImage> images = taskInput.getImages();
            // Each image becomes its own user message, added before the query so the images come
            // ahead of the question in the conversation.
            for (AgentImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(),
                        Chat.TYPE.IMAGE_BASE64);
            }

            // 4. Add the user query
            String query = taskInput.getQuery();

            // without a query a default one is used
            if (query == null || query.isEmpty()) {
                // Only a null or empty query triggers this default; a whitespace-only query such
                // as "  " is sent unchanged.
                query = "Execute the task.";
            }

            // Images switch the chat to VISION mode with an explicit TEXT type for the query; the
            // retry loop checks this mode so it adds its correction messages the same way.
            if(!images.isEmpty()) {
                chat.setQueryMode(QueryMode.VISION);
                chat.addMessage(Chat.ROLE.USER, query, Chat.TYPE.TEXT);
            }
            else {
                chat.addMessage(Chat.ROLE.USER, query);
            }

            chat.setSkipConvParsing(true);
            chat.setResponseFormat("msg-format");

            if (!llmRequest.isPlatformAI()) {
                chat.setSystemPromptAsContext(false);
            }

            // 5. Send
            LLMResponse resp = llmRequest.send(chat);

            totalInputTokenCount += resp.getInputTokens();
            totalOutputTokenCount += resp.getOutputTokens();

            // Must run before getMessage, because for platform AI it replaces the message with
            // text taken from the response content.
            preProcessResponse(resp);

            String message = resp.getMessage();

            // Also reached when preProcessResponse set an empty message; in that case no schema
            // check or retry is tried, and a failure response is returned.
            if (message == null || message.isEmpty()) {
                LOGGER.log(Level.WARNING, "Task - LLM returned null or empty message");
                Map<String, Object> emptyMeta = new HashMap<>();
                emptyMeta.put("input_tokens", totalInputTokenCount);
                emptyMeta.put("output_tokens", totalOutputTokenCount);
                emptyMeta.put("model", llmRequest.getModel());
                return TaskResponse.failure("LLM returned empty response");
            }

            Map<String, Object> metadata = new HashMap<>();
            metadata.put("input_tokens", totalInputTokenCount);
            metadata.put("output_tokens", totalOutputTokenCount);
            // Records the requested model from llmRequest, so this is null when the default chosen
            // by the switch was used.
            metadata.put("model", llmRequest.getModel());

            // Validation runs only when the output type is json in any letter case and a schema
            // path is set; otherwise the first reply is returned as it is.
            if ("json".equalsIgnoreCase(taskBean.getOutputType()) &&
                    taskBean.getOutputSchemaAbsPath() != null) {

                Map<String, Object> schemaValidation = new HashMap<>();
                schemaValidation.put("schema", taskBean.getOutputSchemaAbsPath());

                String schemaContent = new String(
                        Files.readAllBytes(Paths.get(taskBean.getOutputSchemaAbsPath())),
                        StandardCharsets.UTF_8);

                JsonSchemaValidator.Result vres =
                        JsonSchemaValidator.validateFromContent(message, schemaContent);

                // With a cap of 3, the first invalid reply raises the count to 1 and triggers a
                // resend, and the same happens at 2 and 3. A fourth invalid result makes the count
                // 4, above the cap, so at most four LLM calls are made before the error return. A
                // valid result at any point leaves the loop.
                while (!vres.isValid()) {
                    schemaRetryCount++;
                    if (schemaRetryCount <= AgentExecutionLimitConstants.MAX_SCHEMA_RETRY_ATTEMPTS) {

                        LOGGER.log(Level.WARNING,
                                "Schema validation failed. Retrying task response. Attempt {0}/{1}",
                                new Object[]{schemaRetryCount, AgentExecutionLimitConstants.MAX_SCHEMA_RETRY_ATTEMPTS});

                        // The rejected reply is kept as an assistant turn before the correction,
                        // so the model sees its own output next to the validator errors joined
                        // with "; ".
                        chat.addMessage(Chat.ROLE.ASSISTANT, message);

                        String errorMessage = "The previous response failed schema validation. Please " +
                                "ensure your response follows the required JSON schema. Validation " +
                                "errors: " + String.join("; ", vres.getErrors());

                        if (chat.getQueryMode().equals(QueryMode.VISION)) {
                            chat.addMessage(Chat.ROLE.USER, errorMessage, Chat.TYPE.TEXT);
                        }
                        else {
                            chat.addMessage(Chat.ROLE.USER, errorMessage);
                        }

                        // Each retry sends the whole, growing conversation, adds its tokens and is
                        // normalised before validation. An empty retry reply does not pass through
                        // the earlier empty check; it goes straight to the validator.
                        resp = llmRequest.send(chat);
                        totalInputTokenCount += resp.getInputTokens();
                        totalOutputTokenCount += resp.getOutputTokens();
                        preProcessResponse(resp);
                        message = resp.getMessage();

                        vres = JsonSchemaValidator.validateFromContent(message, schemaContent);
                    }
                    else {
                        LOGGER.log(Level.SEVERE,
                                "Schema validation failed after {0} attempts.",
                                AgentExecutionLimitConstants.MAX_SCHEMA_RETRY_ATTEMPTS);

                        // The exhausted result carries the last validation errors, the final token
                        // totals and the model, but no conversation history.
                        schemaValidation.put("valid", false);
                        schemaValidation.put("errors", vres.getErrors());
                        schemaValidation.put("max_retries_exceeded", true);
                        if (schemaRetryCount > 0) {
                            schemaValidation.put("retry_count", schemaRetryCount);
                        }
                        metadata.put("schema_validation", schemaValidation);
                        metadata.put("input_tokens", totalInputTokenCount);
                        metadata.put("output_tokens", totalOutputTokenCount);
                        return TaskResponse.error(ErrorCode.TASK_SCHEMA_VALIDATION_EXHAUSTED,
                                "Schema validation failed after " +
                                        AgentExecutionLimitConstants.MAX_SCHEMA_RETRY_ATTEMPTS + " retries",
                                metadata);
                    }
                }

                // Reached only after a valid result. "errors" holds whatever the last validator
                // result reports, and retry_count appears only if at least one resend happened.
                schemaValidation.put("valid", true);
                schemaValidation.put("errors", vres.getErrors());
                if (schemaRetryCount > 0) {
                    schemaValidation.put("retry_count", schemaRetryCount);
                }
                metadata.put("schema_validation", schemaValidation);
                // The token entries are written again because retries may have raised the totals
                // since they were first put.
                metadata.put("input_tokens", totalInputTokenCount);
                metadata.put("output_tokens", totalOutputTokenCount);
            }

            // Added only on the success path; it includes the failed replies and correction
            // messages from any retries.
            metadata.put("conversation_history", chat.getConversation());

            return TaskResponse.success(message, metadata);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Task execution failed", e);
            Map<String, Object> metadata = new HashMap<>();
            metadata.put("input_tokens", totalInputTokenCount);
            metadata.put("output_tokens", totalOutputTokenCount);
            metadata.put("model", llmRequest.getModel());
            return TaskResponse.error(ErrorCode.TASK_EXECUTION_FAILED,
                                         e.getMessage(), metadata);
        }
    }

    /**
     * Leaves non-platform responses untouched. For platform AI, the content is parsed as a JSON
     * array and the content field of its first object becomes the message, so [{"content":"ok"}]
     * yields ok. optString gives an empty string when that field is absent, while malformed JSON
     * or a first entry that is not an object throws, which invoke catches.
     */
    private void preProcessResponse(LLMResponse resp) {

        // platform ai returns a content array; the "content" of its
        // first entry is used as the output message
        if (llmRequest.isPlatformAI()) {
            String content = resp.getContent();
            if (content == null || content.isEmpty()) {
                LOGGER.log(Level.WARNING, "Task - Platform AI returned empty content");
                resp.setMessage("");
                return;
            }

            JSONArray arr = new JSONArray(content);
            if (arr.length() == 0) {
                LOGGER.log(Level.WARNING, "Task - Platform AI returned empty content array");
                resp.setMessage("");
                return;
            }
            JSONObject message = arr.getJSONObject(0);
            resp.setMessage(message.optString("content"));
        }
    }
}
