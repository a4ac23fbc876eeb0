/*
 * Collects the JSON key strings for app definitions, covering app, form, field, report and page
 * names, workflow settings, and stages with their transitions. Each key is a public constant, so
 * code that builds or reads this JSON can spell every key the same way.
 */
package com.zoho.llm_interface.util;

public class KeyNames {

    public static final String APP_NAME = "appName";

    public static final String FORMS = "forms";
    public static final String FORM_NAME = "formName";
    public static final String FORM_DISPLAY_NAME = "formDisplayName";
    public static final String FIELDS = "fields";


    public static final String REPORTS = "reports";
    public static final String REPORT_NAME = "reportName";

    public static final String REPORT_DISPLAY_NAME = "reportDisplayName";

    /**
     * The key string carries an is prefix that the constant name leaves out.
     */
    public static final String FORMS_DEFAULT_REPORT = "isFormsDefaultReport";
    public static final String PAGES = "pages";
    public static final String PAGE_NAME = "pageName";
    public static final String PAGE_DISPLAY_NAME = "pageDisplayName";

    /**
     * Generic keys without an entity prefix, unlike the formName, reportName and pageName keys
     * above.
     */
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String DISPLAY_NAME = "displayName";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String IS_PORTAL_USER = "isPortalUser";

    public static final String RELATED_FORM = "relatedForm";
    public static final String WORKFLOW_TYPE = "workflowType";
    /**
     * The two key strings begin with formWorkFlow, which the constant names do not show.
     */
    public static final String WORKFLOW_EVENT = "formWorkFlowEvent";

    public static final String WORKFLOW_SUBEVENT = "formWorkFlowSubEvent";

    public static final String ACTION = "action";
    public static final String FIELD_NAME = "fieldName";
    public static final String WORKFLOW_SCRIPT = "workflowScript";
    public static final String REPEAT_INTERVAL = "repeatInterval";

    public static final String STAGES = "stages";
    public static final String TRANSITIONS = "transitions";
    public static final String FROM_STAGE = "fromStage";
    public static final String TO_STAGE = "toStage";
}
