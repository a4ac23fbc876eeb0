/*
 * Holds a task's fields as immutable values; getters expose all but the id.
 */
package com.zoho.cortex.task.core;

/**
 * A task definition: its instruction (with {{placeholders}}), and for checked output the output
 * type ("json") and the absolute path of the JSON schema the reply must match.
 */
public class TaskBean {
    private final String id;
    private final String instruction;
    /**
     * Both may be null for a task whose reply is free text and is never checked.
     */
    private final String outputType;
    private final String outputSchemaAbsPath;

    public TaskBean(String id, String instruction, String outputType, String outputSchemaAbsPath) {
        this.id = id;
        this.instruction = instruction;
        this.outputType = outputType;
        this.outputSchemaAbsPath = outputSchemaAbsPath;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getOutputType() {
        return outputType;
    }

    public String getOutputSchemaAbsPath() {
        return outputSchemaAbsPath;
    }

    /**
     * A new bean with the same four values; they are immutable Strings, so the copy shares nothing
     * that can change.
     */
    public TaskBean copy() {
        return new TaskBean(id, instruction, outputType, outputSchemaAbsPath);
    }
}
