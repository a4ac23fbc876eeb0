/*
 * Checks that LLMDriver.getInstance returns ZiaLLMDriverImpl with ZiaPromptProviderImpl for ZIA,
 * and BaseLLMDriverImpl with PromptProviderImpl for OPEN_AI. It also checks that each driver keeps
 * the exact request object and its type, reading package-level fields directly.
 */
package com.zoho.llm_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zoho.llm_interface.prompts.PromptProviderImpl;
import com.zoho.llm_interface.prompts.ZiaPromptProviderImpl;

import org.junit.Test;

public class LLMDriverTest {

	@Test
	public void ziaGetsTheZiaDriverAndOthersTheBaseDriverEachWithItsPromptProvider() {
		LLMRequest request = new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS);

		BaseLLMDriverImpl zia = (BaseLLMDriverImpl) LLMDriver.getInstance(LLMType.ZIA, request);
		assertEquals(ZiaLLMDriverImpl.class, zia.getClass());
		assertEquals(ZiaPromptProviderImpl.class, zia.promptProvider.getClass());
		// assertSame checks identity: the driver must hold the caller's request object itself.
		assertSame(request, zia.llmRequest);
		assertEquals(LLMType.ZIA, zia.llmType);

		BaseLLMDriverImpl openAi = (BaseLLMDriverImpl) LLMDriver.getInstance(LLMType.OPEN_AI, request);
		assertEquals(BaseLLMDriverImpl.class, openAi.getClass());
		assertEquals(PromptProviderImpl.class, openAi.promptProvider.getClass());
		// The prompt provider is also given the driver's type, not just the driver.
		assertEquals(LLMType.OPEN_AI, ((PromptProviderImpl) openAi.promptProvider).llmType);
		assertSame(request, openAi.llmRequest);
		assertEquals(LLMType.OPEN_AI, openAi.llmType);
	}
}
