package com.zoho.llm_interface.bean.workflow;

/**
 * A custom function of the app, as listed in WorkflowDSMeta.
 */
public class CustomFunctionBean {
}
