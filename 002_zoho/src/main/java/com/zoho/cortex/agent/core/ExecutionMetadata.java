/*
 * Collects usage figures from an agent run: token counts, model, iteration and tool execution
 * totals, and an optional schema validation result. Values are set through chained setters on an
 * instance from create, then read back through getters or flattened by toMap into snake_case keys.
 * SchemaValidation is immutable once built and nests its own map under schema_validation.
 */
package com.zoho.cortex.agent.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecutionMetadata {

	private long inputTokens;
	private long outputTokens;
	private String model;
	private int totalIterations;
	private int totalToolExecutions;
	private SchemaValidation schemaValidation;

	/**
	 * Numeric fields start at zero, and model and schemaValidation at null.
	 */
	public static ExecutionMetadata create() {
		return new ExecutionMetadata();
	}

	/**
	 * Each setter returns this so calls chain, e.g. create().inputTokens(120).outputTokens(40).
	 */
	public ExecutionMetadata inputTokens(long inputTokens) {
		this.inputTokens = inputTokens;
		return this;
	}

	public ExecutionMetadata outputTokens(long outputTokens) {
		this.outputTokens = outputTokens;
		return this;
	}

	public ExecutionMetadata model(String model) {
		this.model = model;
		return this;
	}

	public ExecutionMetadata totalIterations(int totalIterations) {
		this.totalIterations = totalIterations;
		return this;
	}

	public ExecutionMetadata totalToolExecutions(int totalToolExecutions) {
		this.totalToolExecutions = totalToolExecutions;
		return this;
	}

	public ExecutionMetadata schemaValidation(SchemaValidation schemaValidation) {
		this.schemaValidation = schemaValidation;
		return this;
	}

	public long getInputTokens() { return inputTokens; }
	public long getOutputTokens() { return outputTokens; }
	public String getModel() { return model; }
	public int getTotalIterations() { return totalIterations; }
	public int getTotalToolExecutions() { return totalToolExecutions; }
	public SchemaValidation getSchemaValidation() { return schemaValidation; }

	/**
	 * Counts are always written, even when zero, while model and schema_validation are left out
	 * when null. For example 120 input and 40 output tokens with no model gives input_tokens=120,
	 * output_tokens=40, total_iterations=0, total_tool_executions=0.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<>();
		map.put("input_tokens", inputTokens);
		map.put("output_tokens", outputTokens);
		if (model != null) map.put("model", model);
		map.put("total_iterations", totalIterations);
		map.put("total_tool_executions", totalToolExecutions);
		if (schemaValidation != null) {
			map.put("schema_validation", schemaValidation.toMap());
		}
		return map;
	}

	public static class SchemaValidation {
		private final String schema;
		private final boolean valid;
		private final List<String> errors;
		private final int retryCount;
		private final boolean maxRetriesExceeded;

		public SchemaValidation(String schema, boolean valid, List<String> errors, int retryCount, boolean maxRetriesExceeded) {
			this.schema = schema;
			this.valid = valid;
			this.errors = errors;
			this.retryCount = retryCount;
			this.maxRetriesExceeded = maxRetriesExceeded;
		}

		public String getSchema() { return schema; }
		public boolean isValid() { return valid; }
		public List<String> getErrors() { return errors; }
		public int getRetryCount() { return retryCount; }
		public boolean isMaxRetriesExceeded() { return maxRetriesExceeded; }

		/**
		 * schema, valid and errors are always written, even when null; retry_count appears only
		 * when above zero, and max_retries_exceeded only then and only when true, so with
		 * retryCount 0 a true flag is dropped.
		 */
		public Map<String, Object> toMap() {
			Map<String, Object> map = new HashMap<>();
			map.put("schema", schema);
			map.put("valid", valid);
			map.put("errors", errors);
			if (retryCount > 0) {
				map.put("retry_count", retryCount);
				if (maxRetriesExceeded) {
					map.put("max_retries_exceeded", true);
				}
			}
			return map;
		}
	}
}
