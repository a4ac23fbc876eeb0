/*
 * Turns a task's instruction template into final text by filling {{key}} placeholders.
 * getFormattedInstruction may first append JSON-output guidance, then builds a variable map in a
 * fixed order: system values from getSystemVariables (the schema file read by readAll and
 * compacted by minify, plus the output type), then context scoped variables, which overwrite
 * same-named system keys, then user_query only if still absent. replacePlaceholders fills known
 * keys and leaves unknown ones untouched.
 */
package com.zoho.cortex.task.transformer;

import com.zoho.cortex.agent.core.ExecutionContext;
import com.zoho.cortex.task.core.TaskBean;
import com.zoho.cortex.task.core.TaskInput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TaskMetaTransformer {

    private static final Logger LOGGER = Logger.getLogger(TaskMetaTransformer.class.getName());
    /**
     * Allows spaces inside the braces and captures the key as group 1; keys may use letters,
     * digits, underscore, dot and hyphen, so {{ user.id }} gives user.id but {{user id}} is not
     * matched.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{\\s*([a-zA-Z0-9_\\.-]+)\\s*\\}}");

    private TaskBean taskBean;
    private TaskInput taskInput;
    private ExecutionContext executionContext;

    public TaskMetaTransformer(TaskBean taskBean, TaskInput taskInput, ExecutionContext context) {
        this.taskBean = taskBean;
        this.taskInput = taskInput;
        this.executionContext = context;
    }

    public static TaskMetaTransformer assemble(TaskBean taskBean,
                                               TaskInput taskInput,
                                               ExecutionContext context) {
        return new TaskMetaTransformer(taskBean, taskInput, context);
    }

    /**
     * Format the instruction:
     * - Derive output_schema by reading the task's outputSchemaAbsPath if provided.
     * - Build the variables map: system variables (output_schema, output_type), all scopedVariables, plus user_query.
     * - Replace {{placeholders}}.
     */
    public String getFormattedInstruction() {
        String instruction = taskBean.getInstruction();
        if (instruction == null || instruction.isEmpty()) {
            // Returning early also means no schema file is read for an empty instruction.
            return "";
        }

        // Ensure JSON output guidance includes schema if missing
        boolean hasSchema = (taskBean.getOutputSchemaAbsPath() != null && !taskBean.getOutputSchemaAbsPath().isEmpty());
        boolean isJsonType = taskBean.getOutputType() != null && "json".equalsIgnoreCase(taskBean.getOutputType());
        // The check looks for the exact text {{output_schema}}, so a template holding {{
        // output_schema }} gets the guidance again. The appended placeholder is filled by the same
        // substitution pass below.
        if (hasSchema && isJsonType && !instruction.contains("{{output_schema}}")) {
            final String jsonOutputGuidelines =
                "- Final output must be a single-line JSON object that STRICTLY matches this schema:\n" +
                "        {{output_schema}}\n" +
                "      - Do not include markdown or extra prose; output only the JSON object.";
            instruction = instruction + "\n" + jsonOutputGuidelines;
        }

        // Prepare replacement map
        Map<String, String> vars = new HashMap<>();

        // 1) system-derived
        vars.putAll(getSystemVariables());

        // 2) scoped variables from the execution context
        if (executionContext != null && executionContext.getScopedVariables() != null) {
            Map<String, Object> scoped = executionContext.getScopedVariables().toMap();
            for (Map.Entry<String, Object> e : scoped.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // Values are stringified with String.valueOf; null keys or values are skipped,
                    // and a scoped key such as output_type replaces the system value.
                    vars.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }

        // 3) user_query
        if (taskInput != null && taskInput.getQuery() != null) {
            // putIfAbsent gives a scoped variable named user_query precedence over the input
            // query.
            vars.putIfAbsent("user_query", taskInput.getQuery());
        }

        return replacePlaceholders(instruction, vars);
    }

    private Map<String, String> getSystemVariables() {
        Map<String, String> sys = new HashMap<>();
        // Any read or parse failure is only logged, so output_schema is absent and
        // {{output_schema}} stays literally in the text; output_type is still set.
        try {
            String schemaPath = (taskBean != null ? taskBean.getOutputSchemaAbsPath() : null);
            if (schemaPath != null && !schemaPath.isEmpty()) {
                String schema = readAll(schemaPath);
                String min = minify(schema);
                sys.put("output_schema", min);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Task - Failed to read output schema file: {0}", e.getMessage());
        }
        if (taskBean != null && taskBean.getOutputType() != null) {
            sys.put("output_type", taskBean.getOutputType());
        }
        return sys;
    }

    private String replacePlaceholders(String template, Map<String, String> vars) {
        if (template == null || template.isEmpty() || vars == null || vars.isEmpty()) {
            return template;
        }
        Matcher m = PLACEHOLDER_PATTERN.matcher(template);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String key = m.group(1);
            String val = vars.get(key);
            if (val == null) {
                // Leave placeholder as-is if missing
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(0)));
            } else {
                // quoteReplacement stops dollar signs and backslashes in values from being read as
                // group references; a value like $5 would otherwise throw or insert the wrong
                // text.
                m.appendReplacement(sb, Matcher.quoteReplacement(val));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String readAll(String path) throws Exception {
        File f = new File(path);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line, the last included, gains a trailing newline, and CRLF endings become
                // a single newline; minify later removes this whitespace.
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    private String minify(String json) {
        if (json == null) return null;
        // A JSON object is reparsed and printed compactly; anything else, such as a top-level
        // array, falls back to collapsing every whitespace run, including inside strings, to one
        // space and trimming.
        try {
            return new JSONObject(json).toString();
        } catch (Exception e) {
            // naive minify if invalid JSON
            return json.replaceAll("\\s+", " ").trim();
        }
    }
}
