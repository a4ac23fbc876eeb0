package com.zoho.llm_interface.agent;

/**
 * What a ToolExecutionAwareTool is handed about the call it runs. Nothing in the tree builds or
 * reads one, so it holds no members yet.
 */
public class ToolExecutionMetadata {
}
