/*
 * Turns a loosely specified workflow description into corrected string fields and a matching
 * AppWorkflowBean subtype; the input may come from JSON or from a positional array. The
 * ten-argument and JSONObject constructors first run validateAndCorrect, which truncates text and
 * snaps enum-like strings to the nearest allowed value. They then use the corrected workflow type
 * to choose FormWorkflowBean, FormScheduleBean or CustomScheduleBean and to fill its event,
 * sub-event and schedule settings. setWorkflowScript must run after the bean and the action exist,
 * because it wraps the script in a new action group on that bean. toJSON and fromJSON use
 * snake_case keys, toJSONObject and fromJSONObject use camelCase keys, and toJSONArray and
 * fromJSONArray use a fixed nine-position order.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.bean.workflow.AppWorkflowActionBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowGroupBean;
import com.zoho.llm_interface.bean.workflow.CustomScheduleBean;
import com.zoho.llm_interface.bean.workflow.FormScheduleBean;
import com.zoho.llm_interface.bean.workflow.FormWorkflowBean;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants;
import com.zoho.llm_interface.util.Util;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Workflow {

    /**
     * Receives a warning when non-blank enum input has no close match and an info message for each
     * auto-correction made by correctEnumField.
     */
    private static final Logger LOGGER = Logger.getLogger(Workflow.class.getName());

    // ── Length limits ─────────────────────────────────────────────────────────
    private static final int MAX_LEN_TITLE         = 100;
    /**
     * Applied to formName and fieldName after they are converted to link names, so the cap counts
     * characters of the converted form.
     */
    private static final int MAX_LEN_LINK_NAME      = 100;
    /**
     * The title (100) and description (1000) caps cut with substring, keeping only the first
     * characters; null passes through unchanged.
     */
    private static final int MAX_LEN_DESCRIPTION    = 1000;

    // ── Allowed enum values ───────────────────────────────────────────────────

    private static final List<String> ALLOWED_ACTIONS = Arrays.asList(
            "send_email", "send_mail", "send_notification", "cancel_submit", "open_url",
            "hide_field", "show_field", "enable_field", "disable_field", "set_field_value"
    );

    /**
     * The constructors compare against exactly these strings to pick a bean. Any other input is
     * snapped to one of them or to DEFAULT_WORKFLOW_TYPE, so their final else branch always means
     * Custom Schedule Workflow.
     */
    private static final List<String> ALLOWED_WORKFLOW_TYPES = Arrays.asList(
            "Form Workflow", "Date field Workflow", "Custom Schedule Workflow"
    );

    /**
     * List order matters: when the input partly matches several entries, matchClosestValue returns
     * the earliest one, so "created and edited" resolves to "created", not "created or edited".
     */
    private static final List<String> ALLOWED_FORM_EVENTS = Arrays.asList(
            "created", "edited", "deleted", "created or edited"
    );

    /**
     * Uppercased, each entry except "User Input" must equal a WorkflowSubEventType constant name,
     * because the constructors map them with valueOf; "User Input" has a space and is mapped by
     * hand to ON_USER_INPUT.
     */
    private static final List<String> ALLOWED_SUB_EVENTS = Arrays.asList(
            "Load", "Validation", "Successful", "User Input", "Update"
    );

    /**
     * The corrected value is passed through unchanged as the frequency on both schedule bean
     * types.
     */
    private static final List<String> ALLOWED_REPEAT_INTERVALS = Arrays.asList(
            "Once", "Daily", "Weekly", "Monthly", "Yearly"
    );

    // ── Defaults ──────────────────────────────────────────────────────────────
    private static final String DEFAULT_WORKFLOW_TYPE     = "Form Workflow";
    /**
     * Returned by correctEnumField when the input is blank or has no close match; the defaults are
     * used as they stand, without being checked against the allowed lists.
     */
    private static final String DEFAULT_ACTION            = "set_field_value";
    private static final String DEFAULT_FORM_EVENT        = "created";
    private static final String DEFAULT_SUB_EVENT         = "Successful";
    private static final String DEFAULT_REPEAT_INTERVAL   = "Once";

    /**
     * Built only by the ten-argument and JSONObject constructors. It stays null after the
     * no-argument or three-argument constructor, and so after fromJSONObject, which is why the
     * JSON writers check it before reading the link name.
     */
    AppWorkflowBean workflowBean;

    /**
     * After validateAndCorrect, workflowType and action always hold members of their allowed
     * lists. The two event fields are corrected only for form workflows and repeatInterval only
     * for the two schedule types; otherwise they keep their raw values.
     */
    String workflowTitle;
    String workflowDescription;
    String workflowType;
    String formName;
    String formWorkFlowEvent;
    String formWorkFlowSubEvent;
    String action;
    String fieldName;
    /**
     * Holds the script after send-mail comment stripping when set through setWorkflowScript;
     * fromJSONObject stores it raw instead.
     */
    String workflowScript;
    String repeatInterval;

    public AppWorkflowBean getWorkflowBean() {
        return workflowBean;
    }

    /**
     * Leaves every field null; fromJSONObject uses it and then assigns the fields directly.
     */
    public Workflow() {
    }


    public String getWorkflowDescription() {
        return workflowDescription;
    }

    public void setWorkflowDescription(String workflowDescription) {
        this.workflowDescription = workflowDescription;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormWorkFlowEvent() {
        return formWorkFlowEvent;
    }

    public void setFormWorkFlowEvent(String formWorkFlowEvent) {
        this.formWorkFlowEvent = formWorkFlowEvent;
    }

    public String getFormWorkFlowSubEvent() {
        return formWorkFlowSubEvent;
    }

    public void setFormWorkFlowSubEvent(String formWorkFlowSubEvent) {
        this.formWorkFlowSubEvent = formWorkFlowSubEvent;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getWorkflowTitle() {
        return workflowTitle;
    }

    public void setWorkflowTitle(String workflowTitle) {
        this.workflowTitle = workflowTitle;
    }

    public String getWorkflowScript() {
        return workflowScript;
    }

    /**
     * Besides storing the script, wraps it in one action inside a new group and appends that group
     * to workflowBean, so each call adds another group rather than replacing the last one. Expects
     * action and workflowBean to be set already, as the ten-argument and JSONObject constructors
     * do.
     */
    public void setWorkflowScript(String workflowScript) {
        AppWorkflowGroupBean appWorkflowGroupBean = new AppWorkflowGroupBean();
        AppWorkflowActionBean actionBean = new AppWorkflowActionBean();

        // Comment stripping applies only to send_email and send_notification; send_mail and every
        // other action keep the script as given.
        if(this.action.equals("send_email") || action.equals("send_notification")){
            workflowScript = replaceCommentsInSendMailBlock(workflowScript);
        }

        actionBean.setDelugeScript(workflowScript);
        // Form workflows get the plain script action type, and both schedule bean types get the
        // schedule variant.
        if (this.workflowBean instanceof FormWorkflowBean) {
            actionBean.setActionType(WorkflowConstants.WorkflowActionType.DELUGE_SCRIPT);
        } else {
            actionBean.setActionType(WorkflowConstants.WorkflowActionType.SCHEDULE_DELUGE_SCRIPT);
        }
        appWorkflowGroupBean.addAction(actionBean);
        workflowBean.addGroup(appWorkflowGroupBean);
        // The stored value is the stripped script, so getWorkflowScript and the JSON writers
        // return it without the removed comments.
        this.workflowScript = workflowScript;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    /**
     * Only stores the three values: no correction runs and no bean is created, so
     * setWorkflowScript cannot be used on an instance built this way.
     */
    public Workflow(String workflowTitle, String workflowDescription, String workflowType) {
        this.workflowTitle = workflowTitle;
        this.workflowDescription = workflowDescription;
        this.workflowType = workflowType;
    }

    /**
     * The link name is not kept as a field and only reaches the bean. When it is blank, the bean
     * gets a link name derived from the already truncated title instead.
     */
    public Workflow(String workflowTitle, String workflowLinkName, String workflowDescription, String formName, String workflowType, String action, String formWorkFlowEvent, String formWorkFlowSubEvent, String fieldName, String repeatInterval) {
        this.workflowTitle = workflowTitle;
        this.workflowDescription = workflowDescription;
        this.workflowType = workflowType;
        this.formName = formName;
        this.formWorkFlowEvent = formWorkFlowEvent;
        this.formWorkFlowSubEvent = formWorkFlowSubEvent;
        this.action = action;
        this.fieldName = fieldName;
        this.repeatInterval = repeatInterval;

        // Auto-correct all enum/string fields before using them downstream
        validateAndCorrect();

        // Starts from the custom-schedule type. validateAndCorrect guarantees workflowType is one
        // of the three allowed strings, so equals never sees null and the final else can only be
        // Custom Schedule Workflow.
        WorkflowConstants.WorkflowType wfType = WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES;

        if (this.workflowType.equals("Form Workflow")) {
            wfType = WorkflowConstants.WorkflowType.FORM_WORKFLOW;
            this.workflowBean = new FormWorkflowBean();
        } else if (this.workflowType.equals("Date field Workflow")) {
            wfType = WorkflowConstants.WorkflowType.FORM_SCHEDULES;
            this.workflowBean = new FormScheduleBean();
        } else {
            this.workflowBean = new CustomScheduleBean();
        }

        this.workflowBean.setWorkflowDisplayName(this.workflowTitle);
        this.workflowBean.setWorkflowLinkName(Util.isNotBlank(workflowLinkName) ? workflowLinkName : Util.convertToLinkName(this.workflowTitle));
        // formName was already converted to a link name in validateAndCorrect, so the bean's form
        // display name is the title-cased form of that link name.
        this.workflowBean.setFormLinkName(this.formName);
        this.workflowBean.setFormName(Util.convertToTitleCase(this.formName));

        this.workflowBean.setWorkflowType(wfType);

        // For a form workflow, validateAndCorrect always fills both event fields (blank input
        // becomes Successful and created), so this block and the next run for every form workflow.
        // For other types the event fields may hold uncorrected values and are ignored here.
        if (Util.isNotBlank(this.formWorkFlowSubEvent) && wfType == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
            WorkflowConstants.WorkflowSubEventType workflowSubEventType;
            if (this.formWorkFlowSubEvent.equals("User Input")) {
                workflowSubEventType = WorkflowConstants.WorkflowSubEventType.ON_USER_INPUT;
            } else {
                // Relies on an enum constant named by the uppercased value, e.g. "Validation"
                // becomes VALIDATION; valueOf throws IllegalArgumentException for a name with no
                // constant.
                workflowSubEventType = WorkflowConstants.WorkflowSubEventType.valueOf(this.formWorkFlowSubEvent.toUpperCase());
            }
            ((FormWorkflowBean) this.workflowBean).setSubEventType(workflowSubEventType);
        }

        if (Util.isNotBlank(this.formWorkFlowEvent) && wfType == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
            WorkflowConstants.RecordEventType recordEventType;
            // "created or edited" contains spaces, so it cannot go through valueOf and is mapped
            // by hand; "created", "edited" and "deleted" uppercase straight to constant names.
            if (this.formWorkFlowEvent.equals("created or edited")) {
                recordEventType = WorkflowConstants.RecordEventType.CREATED_OR_EDITED;
            } else {
                recordEventType = WorkflowConstants.RecordEventType.valueOf(this.formWorkFlowEvent.toUpperCase());
            }
            ((FormWorkflowBean) this.workflowBean).setRecordEvent(recordEventType);
        }

        // Custom schedules get the corrected frequency plus a fixed literal start date, start time
        // and timezone, not values taken from the input.
        if (Util.isNotBlank(this.repeatInterval) && wfType == WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES) {
            ((CustomScheduleBean) this.workflowBean).setFrequency(this.repeatInterval);
            ((CustomScheduleBean) this.workflowBean).setStartDate("2024-05-26");
            ((CustomScheduleBean) this.workflowBean).setStartTimeString("15:53:12");
            ((CustomScheduleBean) this.workflowBean).setTimezone("Asia/Kolkata");
        } else if (Util.isNotBlank(this.repeatInterval) && wfType == WorkflowConstants.WorkflowType.FORM_SCHEDULES) {
            ((FormScheduleBean) this.workflowBean).setFrequency(this.repeatInterval);
            // For date-field schedules the start date names a form field: the given field's link
            // name, or Added_Time when no field was given. fieldName already went through
            // convertToLinkName in validateAndCorrect and is converted again here.
            if (!Util.isBlank(this.fieldName)) {
                ((FormScheduleBean) this.workflowBean).setStartDate(Util.convertToLinkName(this.fieldName));
            } else {
                ((FormScheduleBean) this.workflowBean).setStartDate("Added_Time");
            }
            ((FormScheduleBean) this.workflowBean).setTimezone("Asia/Kolkata");
        }
    }

    // ── Helper: closest-match against an allowed list ──────────────────────────

    /**
     * Returns the best-matching allowed value for {@code input} using a three-pass
     * strategy: exact (case-insensitive), partial containment, then edit distance.
     * Returns null if nothing scores well enough (edit distance > half the length
     * of the closest allowed value).
     */
    static String matchClosestValue(String input, List<String> allowedValues) {
        // Blank input yields null, which correctEnumField turns into the default without logging.
        if (Util.isBlank(input)) return null;
        String trimmed = input.trim();

        // Pass 1: exact match ignoring case
        for (String allowed : allowedValues) {
            // Returns the list's own spelling, so " daily " becomes "Daily".
            if (allowed.equalsIgnoreCase(trimmed)) return allowed;
        }
        // Pass 2: one string contains the other
        for (String allowed : allowedValues) {
            // The first allowed value in list order that contains the input, or is contained in
            // it, wins. For example, "email" matches "send_email" before any later action, and
            // even a single letter such as "e" matches that first action.
            if (trimmed.toLowerCase().contains(allowed.toLowerCase())
                    || allowed.toLowerCase().contains(trimmed.toLowerCase())) {
                return allowed;
            }
        }
        // Pass 3: closest by Levenshtein, but only if it's within half the allowed value's length
        String closest = null;
        // The strict less-than below means ties keep the earlier list entry.
        int minDistance = Integer.MAX_VALUE;
        for (String allowed : allowedValues) {
            int d = Util.calculateLevenshteinDistance(trimmed.toLowerCase(), allowed.toLowerCase());
            if (d < minDistance) {
                minDistance = d;
                closest = allowed;
            }
        }
        // The threshold uses integer division of the closest value's length. "Dialy" is 2 edits
        // from "daily" and "Daily" has length 5, so 5 / 2 = 2 and the match is accepted; a best
        // distance of 3 would return null.
        if (closest != null && minDistance <= closest.length() / 2) return closest;
        return null;
    }

    // ── Helper: truncate to max length ────────────────────────────────────────

    private static String truncate(String value, int maxLen) {
        // Values within the limit come back unchanged; for example, a 120-character title keeps
        // its first 100 characters.
        if (value != null && value.length() > maxLen) {
            return value.substring(0, maxLen);
        }
        return value;
    }

    // ── Helper: correct a single enum field, fall back to defaultValue ────────

    /**
     * If {@code value} is blank or has no close match → returns {@code defaultValue}.
     * If {@code value} matches exactly → returns it unchanged.
     * Otherwise corrects to the closest allowed value and logs the change.
     */
    private static String correctEnumField(String fieldName, String value,
                                            List<String> allowed, String defaultValue) {
        // Whenever any pass finds a match, the allowed list's spelling is returned, so case
        // changes, partial matches and near misses all come back normalised.
        String corrected = matchClosestValue(value, allowed);
        if (corrected == null) {
            // Blank → silent default; non-blank garbage → warn
            if (Util.isNotBlank(value)) {
                LOGGER.warning("No match for " + fieldName + ": '" + value + "', defaulting to '" + defaultValue + "'");
            }
            return defaultValue;
        }
        // Compared with the raw value, so input differing only in case or surrounding spaces, such
        // as "daily", is still logged as a correction.
        if (!corrected.equals(value)) {
            LOGGER.info("Auto-corrected " + fieldName + ": '" + value + "' -> '" + corrected + "'");
        }
        return corrected;
    }

    /**
     * Validates and auto-corrects all enum/string fields on this instance.
     */
    public void validateAndCorrect() {
        // Strings: truncate to length limits
        this.workflowTitle = truncate(this.workflowTitle, MAX_LEN_TITLE);
        this.workflowDescription = truncate(this.workflowDescription, MAX_LEN_DESCRIPTION);
        // Blank form and field names are left untouched; others become link names capped at 100
        // characters.
        if (Util.isNotBlank(this.formName)) {
            this.formName = truncate(Util.convertToLinkName(this.formName), MAX_LEN_LINK_NAME);
        }
        if (Util.isNotBlank(this.fieldName)) {
            this.fieldName = truncate(Util.convertToLinkName(this.fieldName), MAX_LEN_LINK_NAME);
        }

        // workflow_type — falls back to the default when blank or unmatched
        this.workflowType = correctEnumField("workflow_type", this.workflowType,
                ALLOWED_WORKFLOW_TYPES, DEFAULT_WORKFLOW_TYPE);

        // action
        this.action = correctEnumField("action", this.action,
                ALLOWED_ACTIONS, DEFAULT_ACTION);

        // form workflow event + sub-event (only relevant for Form Workflow type)
        if ("Form Workflow".equals(this.workflowType)) {
            // Runs only after workflowType was corrected above, so a variant spelling such as
            // "form workflow" still gets its events checked; for the other types these fields stay
            // as given.
            this.formWorkFlowEvent = correctEnumField("form_workflow_event",
                    this.formWorkFlowEvent, ALLOWED_FORM_EVENTS, DEFAULT_FORM_EVENT);
            this.formWorkFlowSubEvent = correctEnumField("form_workflow_sub_event",
                    this.formWorkFlowSubEvent, ALLOWED_SUB_EVENTS, DEFAULT_SUB_EVENT);
        }

        // repeat_interval (for Custom Schedule / Date field)
        if ("Custom Schedule Workflow".equals(this.workflowType)
                || "Date field Workflow".equals(this.workflowType)) {
            // Both schedule types need a frequency, so a blank or unmatched interval becomes Once.
            this.repeatInterval = correctEnumField("repeat_interval",
                    this.repeatInterval, ALLOWED_REPEAT_INTERVALS, DEFAULT_REPEAT_INTERVAL);
        }
    }

    @Override
    public String toString() {
        // Prints the raw fields, including the full script, and leaves out workflowBean.
        return "Workflow{" +
                "workflowTitle='" + workflowTitle + '\'' +
                ", workflowDescription='" + workflowDescription + '\'' +
                ", workflowType='" + workflowType + '\'' +
                ", formName='" + formName + '\'' +
                ", formWorkFlowEvent='" + formWorkFlowEvent + '\'' +
                ", formWorkFlowSubEvent='" + formWorkFlowSubEvent + '\'' +
                ", action='" + action + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", workflowScript='" + workflowScript + '\'' +
                ", repeatInterval='" + repeatInterval + '\'' +
                '}';
    }

    // to json object
    public JSONObject toJSONObject() {
        // Writes camelCase keys that fromJSONObject reads back. workflowLinkName is written only
        // when a bean exists and is not read back. org.json's put drops a key whose value is null,
        // so unset fields are simply absent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workflowTitle", this.workflowTitle);
        if (workflowBean != null) {
            jsonObject.put("workflowLinkName", workflowBean.getWorkflowLinkName());
        }
        jsonObject.put("workflowDescription", this.workflowDescription);
        jsonObject.put("workflowType", this.workflowType);
        jsonObject.put("formName", this.formName);
        jsonObject.put("formWorkFlowEvent", this.formWorkFlowEvent);
        jsonObject.put("formWorkFlowSubEvent", this.formWorkFlowSubEvent);
        jsonObject.put("action", this.action);
        jsonObject.put("fieldName", this.fieldName);
        jsonObject.put("workflowScript", this.workflowScript);
        jsonObject.put("repeatInterval", this.repeatInterval);
        return jsonObject;
    }

    /**
     * Reads nine positions in toJSONArray's order: 0 title, 1 description, 2 form name, 3 type, 4
     * action, 5 event, 6 sub-event, 7 field name, 8 repeat interval. getString throws
     * JSONException when a position is missing or not a string, and no script is carried.
     */
    public static Workflow fromJSONArray(JSONArray array) {
        // The title is title-cased first, and the link name is then derived from that title-cased
        // form.
        String workflowTitle = Util.convertToTitleCase(array.getString(0));
        return new Workflow(
                workflowTitle,
                Util.convertToLinkName(workflowTitle),
                array.getString(1),
                array.getString(2),
                array.getString(3),
                array.getString(4),
                array.getString(5),
                array.getString(6),
                array.getString(7),
                array.getString(8)
        );
    }

    /**
     * No link name or script is written, so a round trip through fromJSONArray rebuilds the link
     * name from the title and drops the script.
     */
    public JSONArray toJSONArray() {
        return new JSONArray()
                .put(Util.convertToTitleCase(this.workflowTitle))
                .put(this.workflowDescription)
                .put(this.formName)
                .put(this.workflowType)
                .put(this.action)
                .put(this.formWorkFlowEvent)
                .put(this.formWorkFlowSubEvent)
                .put(this.fieldName)
                .put(this.repeatInterval);
    }

    // from json object
    public static Workflow fromJSONObject(JSONObject jsonObject) {
        // Fills the fields directly and corrects them, but builds no workflowBean and stores the
        // script without stripping or wrapping it, so getWorkflowBean returns null for the result.
        Workflow workflow = new Workflow();
        workflow.workflowTitle        = jsonObject.optString("workflowTitle", null);
        workflow.workflowDescription  = jsonObject.optString("workflowDescription", null);
        workflow.workflowType         = jsonObject.optString("workflowType", null);
        workflow.formName             = jsonObject.optString("formName", null);
        workflow.formWorkFlowEvent    = jsonObject.optString("formWorkFlowEvent", null);
        workflow.formWorkFlowSubEvent = jsonObject.optString("formWorkFlowSubEvent", null);
        workflow.action               = jsonObject.optString("action", null);
        workflow.fieldName            = jsonObject.optString("fieldName", null);
        workflow.workflowScript       = jsonObject.optString("workflowScript", null);
        workflow.repeatInterval       = jsonObject.optString("repeatInterval", null);
        workflow.validateAndCorrect();
        return workflow;
    }

    public Workflow(JSONObject workFlowJson) {
        // optString with a null default gives null for a missing key, which validateAndCorrect
        // then leaves, truncates or defaults.
        this.workflowTitle = workFlowJson.optString("title", null);
        this.workflowDescription = workFlowJson.optString("description", null);
        this.workflowType = workFlowJson.optString("workflow_type", null);
        this.formName = workFlowJson.optString("formName", null);
        this.formWorkFlowEvent = workFlowJson.optString("form_workflow_event", null);
        this.formWorkFlowSubEvent = workFlowJson.optString("form_workflow_sub_event", null);
        this.action = workFlowJson.optString("action", null);
        this.fieldName = workFlowJson.optString("field_name", null);
        this.repeatInterval = workFlowJson.optString("repeat_interval", null);
        validateAndCorrect();
        WorkflowConstants.WorkflowType wfType = WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES;

        if (this.workflowType.equals("Form Workflow")) {
            wfType = WorkflowConstants.WorkflowType.FORM_WORKFLOW;
            workflowBean = new FormWorkflowBean();
        } else if (this.workflowType.equals("Date field Workflow")) {
            wfType = WorkflowConstants.WorkflowType.FORM_SCHEDULES;
            workflowBean = new FormScheduleBean();
        } else {
            workflowBean = new CustomScheduleBean();
        }

        // Bean properties are set only for keys present in the input. Keys are visited in no fixed
        // order, which is harmless because each case reads only workflowBean and the already
        // corrected fields, and both are set before the loop.
        for (String key : workFlowJson.keySet()) {
            switch (key) {
                case "title":
                    workflowBean.setWorkflowDisplayName(this.workflowTitle);
                    break;
                case "link_name":
                    // The raw link_name is used as given: it is neither converted nor truncated,
                    // and an absent key leaves the bean's link name unset.
                    workflowBean.setWorkflowLinkName(workFlowJson.getString(key));
                    break;
                case "description":
                    break;
                case "formName":
                    // Only the form link name is set here; unlike the ten-argument constructor,
                    // this path does not set the bean's form display name.
                    workflowBean.setFormLinkName(this.formName);
                    break;
                case "workflow_type":
                    workflowBean.setWorkflowType(wfType);
                    break;
                case "form_workflow_event":
                    if (wfType == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
                        WorkflowConstants.RecordEventType recordEventType;
                        // For form workflows the event was corrected to an allowed value, so this
                        // mapping matches the one in the ten-argument constructor.
                        if (this.formWorkFlowEvent.equals("created or edited")) {
                            recordEventType = WorkflowConstants.RecordEventType.CREATED_OR_EDITED;
                        } else {
                            recordEventType = WorkflowConstants.RecordEventType.valueOf(this.formWorkFlowEvent.toUpperCase());
                        }
                        ((FormWorkflowBean) workflowBean).setRecordEvent(recordEventType);
                    }
                    break;
                case "form_workflow_sub_event":
                    if (wfType == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
                        WorkflowConstants.WorkflowSubEventType workflowSubEventType;
                        if (this.formWorkFlowSubEvent.equals("User Input")) {
                            workflowSubEventType = WorkflowConstants.WorkflowSubEventType.ON_USER_INPUT;
                        } else {
                            workflowSubEventType = WorkflowConstants.WorkflowSubEventType.valueOf(this.formWorkFlowSubEvent.toUpperCase());
                        }
                        ((FormWorkflowBean) workflowBean).setSubEventType(workflowSubEventType);
                    }
                    break;
                case "action":
                    break;
                case "field_name":
                    break;
                case "repeat_interval":
                    // Only the frequency is set; the start date, start time and timezone that the
                    // ten-argument constructor supplies are not.
                    if (wfType == WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES) {
                        ((CustomScheduleBean) workflowBean).setFrequency(this.repeatInterval);
                    } else if (wfType == WorkflowConstants.WorkflowType.FORM_SCHEDULES) {
                        ((FormScheduleBean) workflowBean).setFrequency(this.repeatInterval);
                    }
                    break;
                case "workflowScript":
                    // The script goes through setWorkflowScript, so send-mail comments are
                    // stripped and the script joins the bean as an action group; the key is the
                    // camelCase workflowScript that toJSON writes.
                    this.setWorkflowScript(workFlowJson.getString(key));
                    break;
            }
        }
    }

    /**
     * Strips comments only inside sendmail [ ... ]; blocks and leaves the rest of the script,
     * including comments outside those blocks, unchanged.
     */
    public static String replaceCommentsInSendMailBlock(String script) {
        // Regular expression to find the sendmail block
        Pattern pattern = Pattern.compile("(sendmail\\s*\\[.*?\\];)", Pattern.DOTALL);
        // DOTALL lets the lazy .*? span lines, so each match runs from "sendmail" to the first
        // "];" after it; the match is case-sensitive.
        Matcher matcher = pattern.matcher(script);

        // StringBuffer to build the resulting script
        StringBuffer result = new StringBuffer();

        // Iterate over all matches of the sendmail block
        while (matcher.find()) {
            String sendMailBlock = matcher.group(1);
            // Remove comments from the sendmail block
            String updatedBlock = sendMailBlock.replaceAll("//.*", "");
            // quoteReplacement keeps any $ or \ in the block literal; without it,
            // appendReplacement would read them as group references or escapes.
            matcher.appendReplacement(result, Matcher.quoteReplacement(updatedBlock));
        }
        // Copies the text after the last block, or the whole script when no block matched.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Prints a sample script before and after comment stripping.
     */
    public static void main(String[] args) {

        String script = "sendmail\n" +
                "[\n" +
                "    from: zoho.adminuserid //any code comment\n" +
                "    to: <any_emailid> // Using the logged-in user's email\n" +
                "    subject: emailSubject\n" +
                "    message: emailMessage\n" +
                "];";
            script = "performanceMetrics = Performance_Metrics[Period_Start in this week];\n" +
               "\n" +
               "// Prepare the email content\n" +
               "emailSubject = \"Weekly Sales Performance Report\";\n" +
               "emailMessage = \"<p>Dear Managers,</p><p>Please find attached the weekly sales performance report.</p>\";\n" +
               "\n" +
               "// Send email to the managers\n" +
               "sendmail\n" +
               "[\n" +
               "    from: zoho.adminuserid\n" +
               "    to: zoho.loginuserid // Using the logged-in user\"s email\n" +
               "    subject: emailSubject\n" +
               "    message: emailMessage\n" +
               "];";
        System.out.println("script: \n" + script);
        script = replaceCommentsInSendMailBlock(script);
        System.out.println("updatedScript:\n" + script);
    }

    // fromJSON
    public static Workflow fromJSON(JSONObject jsonObject) {
        // title and description are required, and getString throws JSONException when either is
        // missing; the other keys default to null and are corrected by the constructor. link_name
        // falls back to a link name derived from the raw title, not from a title-cased one as in
        // fromJSONArray.
        String name = jsonObject.getString("title");
        String linkName = jsonObject.optString("link_name", Util.convertToLinkName(name));
        String description = jsonObject.getString("description");
        String workflowType = jsonObject.optString("workflow_type",null);
        String formName = jsonObject.optString("formName",null);
        String formWorkFlowEvent = jsonObject.optString("form_workflow_event",null);
        String formWorkFlowSubEvent = jsonObject.optString("form_workflow_sub_event",null);
        String action = jsonObject.optString("action",null);
        String fieldName = jsonObject.optString("field_name",null);
        String repeatInterval = jsonObject.optString("repeat_interval",null);
        Workflow workflow = new Workflow(name, linkName, description, formName, workflowType, action, formWorkFlowEvent, formWorkFlowSubEvent, fieldName, repeatInterval);
        // Applied after construction because setWorkflowScript needs the bean and the corrected
        // action.
        if(jsonObject.has("workflowScript"))
            workflow.setWorkflowScript(jsonObject.optString("workflowScript", null));
        return workflow;
    }

    // toJSON
    public JSONObject toJSON() {
        // Writes the snake_case keys that fromJSON and the JSONObject constructor read. Null
        // fields are dropped by org.json's put, and link_name appears only when a bean exists.
        JSONObject json = new JSONObject();
        json.put("title", this.workflowTitle);
        if (workflowBean != null) {
            json.put("link_name", workflowBean.getWorkflowLinkName());
        }
        json.put("description", this.workflowDescription);
        json.put("workflow_type", this.workflowType);
        json.put("formName", this.formName);
        json.put("form_workflow_event", this.formWorkFlowEvent);
        json.put("form_workflow_sub_event", this.formWorkFlowSubEvent);
        json.put("action", this.action);
        json.put("field_name", this.fieldName);
        json.put("workflowScript", this.workflowScript);
        json.put("repeat_interval", this.repeatInterval);
        return json;
    }


}
