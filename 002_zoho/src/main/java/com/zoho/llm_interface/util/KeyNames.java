/*
 * String keys for entries that describe an app's forms, fields, reports, pages, workflows, stages,
 * transitions and use cases; each constant is only the key's exact spelling.
 */
package com.zoho.llm_interface.util;

public class KeyNames {
    /**
     * The value is "appName", while Constants.APP_NAME is "app_name", so the two same-named
     * constants are not interchangeable and the import decides which key is used.
     */
    public static final String APP_NAME = "appName";
    public static final String FORMS = "forms";
    public static final String FORM_NAME = "formName";
    public static final String FORM_DISPLAY_NAME = "formDisplayName";
    public static final String FIELDS = "fields";
    public static final String REPORTS = "reports";
    public static final String REPORT_NAME = "reportName";
    public static final String REPORT_DISPLAY_NAME = "reportDisplayName";
    public static final String FORMS_DEFAULT_REPORT = "isFormsDefaultReport";
    public static final String PAGES = "pages";
    public static final String PAGE_NAME = "pageName";
    public static final String PAGE_DISPLAY_NAME = "pageDisplayName";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String DISPLAY_NAME = "displayName";
    public static final String TITLE = "title";
    /**
     * Key spellings mix styles: this one and the workflow keys are snake_case while most others
     * are camelCase, so each must be copied exactly rather than derived from a naming convention.
     */
    public static final String LINK_NAME = "link_name";
    public static final String DESCRIPTION = "description";
    public static final String IS_PORTAL_USER = "isPortalUser";
    public static final String RELATED_FORM = "related_form";
    public static final String WORKFLOW_TYPE = "workflow_type";
    public static final String WORKFLOW_EVENT = "form_workflow_event";
    public static final String WORKFLOW_SUBEVENT = "form_workflow_sub_event";
    public static final String ACTION = "action";
    public static final String FIELD_NAME = "field_name";
    public static final String WORKFLOW_SCRIPT = "workflowScript";
    public static final String REPEAT_INTERVAL = "repeat_interval";
    public static final String STAGES = "stages";
    public static final String TRANSITIONS = "transitions";
    public static final String FROM_STAGE = "fromStage";
    public static final String TO_STAGE = "toStage";
    public static final String USE_CASES = "use_cases";
}
