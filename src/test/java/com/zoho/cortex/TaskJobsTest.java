/*
 * Runs a Task whose JSON output must match a schema against LLMStandIn. It checks that an invalid
 * reply is retried with the validation errors and that output which never validates ends in an
 * error. The classify helper builds the reply table, points the openai.url property at the server,
 * writes the schema file and invokes the task. stopStandIn clears that property after each test.
 */
package com.zoho.cortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.task.core.TaskInput;
import com.zoho.cortex.task.core.TaskResponse;
import com.zoho.cortex.task.invoker.Task;
import com.zoho.llm_interface.OpenAILLMRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.LLMStandIn;

/** A Task whose JSON output is checked against a schema, with the LLM stand-in as the model. */
public class TaskJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LLMStandIn standIn;

	/**
	 * The property is JVM-wide, so it is cleared before later tests can send requests to a stopped
	 * server.
	 */
	@After
	public void stopStandIn() {
		System.clearProperty("openai.url");
		standIn.stop();
	}

	private TaskResponse classify(String... matchAndReply) throws Exception {
		JSONArray replies = new JSONArray();
		// Arguments come in pairs of match text and reply text; an odd count makes the last pair
		// read past the end of the array.
		for (int i = 0; i < matchAndReply.length; i += 2) {
			replies.put(AgentJobsTest.reply(matchAndReply[i], matchAndReply[i + 1]));
		}
		standIn = LLMStandIn.start(0, replies);
		System.setProperty("openai.url", standIn.getUrl());
		File schema = folder.newFile("label.json");
		// The label is required and may only be spam or ham, so a reply of maybe fails validation.
		Files.writeString(schema.toPath(), "{\"type\":\"object\",\"required\":[\"label\"],"
				+ "\"properties\":{\"label\":{\"enum\":[\"spam\",\"ham\"]}}}");
		// The test expects {{user_query}} to be filled from the TaskInput text and {{team}} from
		// the scoped variable set below.
		TaskBean taskBean = new TaskBean("classify", "Classify the email {{user_query}} for {{team}}.", "json",
				schema.getAbsolutePath());
		ExecutionContext context = new ExecutionContext();
		context.getScopedVariables().putReadOnly("team", "support");
		return Task.builder().taskBean(taskBean)
				.llmRequest(new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS))
				.input(new TaskInput("Win a prize now")).context(context).build().invoke();
	}

	@Test
	public void invalidOutputIsRetriedWithTheErrorsUntilItMatchesTheSchema() throws Exception {
		// The error-feedback match is listed before the general Classify match; the test expects
		// the first request to get maybe and the retry to get spam.
		TaskResponse response = classify("failed schema validation", "{\"label\":\"spam\"}",
				"Classify", "{\"label\":\"maybe\"}");

		assertTrue(response.isSuccess());
		assertEquals("{\"label\":\"spam\"}", response.getResult());
		// One retry means two requests in total, which is checked below.
		assertEquals(1, ((Map<?, ?>) response.getMetadata().get("schema_validation")).get("retry_count"));
		List<String> requests = standIn.getRequests();
		assertEquals(2, requests.size());
		assertTrue(requests.get(0).contains("Classify the email Win a prize now for support."));
		// The schema text must be substituted for the {{output_schema}} placeholder, not sent
		// literally.
		assertTrue(requests.get(0).contains("STRICTLY matches this schema") && !requests.get(0).contains("{{output_schema}}"));
		assertTrue(requests.get(1).contains("#/label: maybe is not a valid enum value"));
	}

	@Test
	public void outputThatNeverMatchesEndsAfterThreeRetries() throws Exception {
		// Every request matches Classify and gets text that is not JSON, so the test expects the
		// first attempt plus three retries, four requests in all.
		TaskResponse response = classify("Classify", "not json");

		assertFalse(response.isSuccess());
		assertTrue(response.getError().getMessage().contains("after 3 retries"));
		assertEquals(4, standIn.getRequests().size());
	}
}
