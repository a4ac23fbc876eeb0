/*
 * Turns tool lifecycle events into status messages sent through a Streamer under the event name
 * signal. For each event it looks up the tool's ToolSignalsBean among the agent's loaded tools and
 * picks the phases that apply. It fills each configured text with the tool input and scoped
 * variables, then sends a JSON payload. Tools without signals, and phases with blank text, produce
 * nothing.
 */
package com.zoho.cortex.agent.signals;

import com.zoho.cortex.agent.core.AgentBean;
import com.zoho.cortex.agent.core.ScopedVariableStore;
import com.zoho.cortex.agent.events.AgentEventListener;
import com.zoho.cortex.agent.events.ToolCompletedEvent;
import com.zoho.cortex.agent.events.ToolEvent;
import com.zoho.cortex.agent.events.ToolStartedEvent;
import com.zoho.cortex.agent.streaming.Streamer;
import com.zoho.cortex.condition.ConditionalTemplateProcessor;
import com.zoho.cortex.tool.core.ToolBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalSubscriber implements AgentEventListener {
	
	private final AgentBean agentBean;
	private final Streamer streamer;
	private final ScopedVariableStore scopedVariables;
	private static final String EVENT_SIGNAL = "signal";
	
	public SignalSubscriber(AgentBean agentBean, Streamer streamer, ScopedVariableStore scopedVariables) {
		this.agentBean = agentBean;
		this.streamer = streamer;
		this.scopedVariables = scopedVariables;
	}
	
	@Override
	public void onToolStarted(ToolStartedEvent event) {
		ToolSignalsBean signals = getSignals(event.getToolName());
		if (signals == null) {
			return;
		}
		Map<String, Object> params = toMap(event.getToolInput());
		// Both pre-execution phases are sent at tool start, before-execution first, each only if
		// its text is configured.
		emitIfPresent(event, signals, SignalPhase.BEFORE_EXECUTION, params);
		emitIfPresent(event, signals, SignalPhase.DURING_EXECUTION, params);
	}
	
	@Override
	public void onToolCompleted(ToolCompletedEvent event) {
		ToolSignalsBean signals = getSignals(event.getToolName());
		if (signals == null) {
			return;
		}
		Map<String, Object> params = toMap(event.getToolInput());
		// Completion sends exactly one phase, chosen by the event's success flag.
		SignalPhase phase = event.isSuccess() 
				? SignalPhase.AFTER_EXECUTION_SUCCESS 
				: SignalPhase.AFTER_EXECUTION_FAILURE;
		emitIfPresent(event, signals, phase, params);
	}
	
	private void emitIfPresent(ToolEvent source, ToolSignalsBean signals,
	                           SignalPhase phase, Map<String, Object> params) {
		if (!signals.hasStatusForPhase(phase)) {
			return;
		}
		String resolved = resolveTemplate(signals.getStatusForPhase(phase), params);
		
		JSONObject metadata = new JSONObject();
		metadata.put("toolName", source.getToolName());
		metadata.put("agentId", source.getAgentId());
		metadata.put("executionId", source.getExecutionId());
		
		// The payload repeats executionId at the top level and inside metadata. The timestamp is
		// taken when the signal is built.
		JSONObject json = new JSONObject();
		json.put("signalType", phase.getValue());
		json.put("message", resolved);
		json.put("executionId", source.getExecutionId());
		json.put("timestamp", System.currentTimeMillis());
		json.put("metadata", metadata);
		
		streamer.send(EVENT_SIGNAL, json.toString());
	}
	
	private ToolSignalsBean getSignals(String toolName) {
		ToolBean toolBean = agentBean.getLoadedTools().get(toolName);
		// Returns null when the tool is not among the loaded tools or has no signal settings.
		return toolBean != null ? toolBean.getSignals() : null;
	}
	
	private String resolveTemplate(String template, Map<String, Object> parameters) {
		if (template == null) {
			return template;
		}
		Map<String, Object> conditionVars = new HashMap<>();
		if (scopedVariables != null) {
			conditionVars.putAll(scopedVariables.toMap());
		}
		if (parameters != null) {
			// Tool inputs are added after the scoped variables, under a param. prefix, so they
			// overwrite a scoped variable with the same prefixed name.
			for (Map.Entry<String, Object> entry : parameters.entrySet()) {
				conditionVars.put("param." + entry.getKey(), entry.getValue());
			}
		}
		String resolved = ConditionalTemplateProcessor.process(template, conditionVars);
		// After conditional processing, any {param.key} placeholders that remain are replaced
		// literally, and null values become empty text. For example, if {param.query} survives
		// processing and the input has query docs, Searching {param.query} becomes Searching docs.
		if (parameters != null) {
			for (Map.Entry<String, Object> entry : parameters.entrySet()) {
				String placeholder = "{param." + entry.getKey() + "}";
				String value = entry.getValue() != null ? entry.getValue().toString() : "";
				resolved = resolved.replace(placeholder, value);
			}
		}
		return resolved;
	}
	
	private Map<String, Object> toMap(JSONObject toolInput) {
		Map<String, Object> map = new HashMap<>();
		// A null tool input yields an empty map, so templates still resolve.
		if (toolInput != null) {
			for (String key : toolInput.keySet()) {
				map.put(key, toolInput.opt(key));
			}
		}
		return map;
	}
}
