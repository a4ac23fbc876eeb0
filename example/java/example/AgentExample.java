/*
 * Builds the bean for one tool and the agent's definition, then assembles an Agent from them and
 * runs it once.
 */
package example;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.AgentInput;
import com.zoho.cortex.agent.core.AgentResponse;
import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.agent.invoker.Agent;
import com.zoho.cortex.agent.logging.ExecutionLogConfig;
import com.zoho.cortex.tool.core.JavaToolBean;
import com.zoho.cortex.tool.core.ToolBean;
import com.zoho.cortex.tool.core.ToolParameterBean;
import com.zoho.cortex.tool.util.ToolStatus;
import com.zoho.llm_interface.OpenAILLMRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Runs an agent with one Java tool: the model asks for get_weather, the tool GetWeather runs, the
 * model answers and the agent's response is printed. The model is the LLM stand-in started with
 * example/replies.json, given as -Dopenai.url (see README).
 */
public class AgentExample {

	public static void main(String[] args) throws Exception {
		// Without the property the example stops before building anything, because the model calls
		// need a URL to go to.
		if (System.getProperty("openai.url") == null) {
			System.err.println("Start the LLM stand-in and pass -Dopenai.url=http://127.0.0.1:8099");
			return;
		}
		List<ToolParameterBean> parameters = List.of(new ToolParameterBean("city", "Name of the city", "string", true, null));
		// The map key, the tool name and the display name are all get_weather, the name the model
		// calls; the last argument names the Java class GetWeather that runs the tool.
		Map<String, ToolBean> tools = Map.of("get_weather", new JavaToolBean("get_weather", "get_weather",
				"Current weather of a city", ToolStatus.ENABLED, parameters, "GetWeather"));
		AgentBean agentBean = new AgentBean("weather_agent", "You answer questions about the weather. Use get_weather.", tools);

		Agent agent = Agent.builder()
				.agentBean(agentBean)
				.llmRequest(new OpenAILLMRequest("none", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS))
				.input(new AgentInput("What is the weather in Chennai?", new JSONArray()))
				.context(new ExecutionContext())
				.logConfig(ExecutionLogConfig.disabled())
				.build();
		AgentResponse response = agent.invoke();
		// A successful run prints only the final answer; otherwise the whole response is printed
		// through its toString.
		System.out.println(response.isSuccess() ? response.getResult() : response);
	}
}
