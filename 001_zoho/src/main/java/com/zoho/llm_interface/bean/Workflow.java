/*
 * Turns a workflow description given as separate strings or as JSON into an AppWorkflowBean
 * subtype, and keeps the raw strings so they can be written back out. The nine-argument
 * constructor and the JSONObject constructor choose the bean class from the workflowType label,
 * then fill in its event, sub-event, frequency and field settings. setWorkflowScript wraps the
 * script in a group with one action and appends that group to the bean, so the bean must exist
 * before the script is set. toJSON/fromJSON and toJSONArray/fromJSONArray are paired formats that
 * rebuild through the nine-argument constructor, while toJSONObject/fromJSONObject use other key
 * names and copy only the strings.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.bean.workflow.AppWorkflowBean;
import com.zoho.llm_interface.bean.workflow.AppWorkflowGroupBean;
import com.zoho.llm_interface.bean.workflow.CustomScheduleBean;
import com.zoho.llm_interface.bean.workflow.DelugeActionBean;
import com.zoho.llm_interface.bean.workflow.FormScheduleBean;
import com.zoho.llm_interface.bean.workflow.FormWorkflowBean;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants;
import com.zoho.llm_interface.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Workflow {
    String workflowTitle;
    String workflowDescription;
    /**
     * Human-readable label that the constructors compare exactly and case-sensitively to choose
     * the bean type. "Form Workflow" and "Date field Workflow" are recognised, and any other value
     * yields a custom schedule.
     */
    String workflowType;
    String formName; //Source Form
    String formWorkFlowEvent;
    String formWorkFlowSubEvent;
    String action;
    /**
     * After the nine-argument constructor this holds the form produced by Util.convertToLinkName,
     * not the name that was passed in. The FormScheduleBean still receives the original name as
     * its component name.
     */
    String fieldName;
    String repeatInterval;
    /**
     * Built only by the nine-argument and JSONObject constructors. It stays null after the
     * no-argument or three-argument constructors and after fromJSONObject, and setWorkflowScript
     * needs it to be set.
     */
    AppWorkflowBean workflowBean;

    public AppWorkflowBean getWorkflowBean() {
        return workflowBean;
    }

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

    String workflowScript;         // Deluge script

    public String getWorkflowScript() { // Getter for workflowScript
        return workflowScript;
    }

    /**
     * Each call creates a new group holding one script action and appends it to workflowBean, so
     * setting the script twice leaves two groups on the bean. Comments are stripped from sendmail
     * blocks only when action is send_email or send_notification, so action must be set first. The
     * stripped text is what gets stored in both the bean and workflowScript.
     */
    public void setWorkflowScript(String workflowScript) { // Setter for workflowScript
        AppWorkflowGroupBean appWorkflowGroupBean = new AppWorkflowGroupBean();
        DelugeActionBean actionBean = new DelugeActionBean();
        if("send_email".equals(action) || "send_notification".equals(action)) {
            workflowScript = replaceCommentsInSendMailBlock(workflowScript);
        }
        actionBean.setDelugeScriptString(workflowScript);
        // Form workflows get DELUGE_SCRIPT, and both schedule bean types get
        // SCHEDULE_DELUGE_SCRIPT.
        if(workflowBean instanceof FormWorkflowBean) {
            actionBean.setActionType(WorkflowConstants.WorkflowActionType.DELUGE_SCRIPT);
        }else {
            actionBean.setActionType(WorkflowConstants.WorkflowActionType.SCHEDULE_DELUGE_SCRIPT);
        }
        appWorkflowGroupBean.addAction(actionBean);
        workflowBean.addGroup(appWorkflowGroupBean);
        this.workflowScript = workflowScript;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Workflow(String workflowTitle, String workflowDescription, String workflowType) {
        this.workflowTitle = workflowTitle;
        this.workflowDescription = workflowDescription;
        this.workflowType = workflowType;
    }

    /**
     * Parameter order matches toJSONArray and fromJSONArray. workflowType must be non-null because
     * equals is called on it before any check.
     */
    public Workflow(String workflowTitle, String workflowDescription, String formName, String workflowType, String action, String formWorkFlowEvent, String formWorkFlowSubEvent, String fieldName, String repeatInterval) {
        WorkflowConstants.WorkflowType workflowTypeEnum = WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES;
        // "Form Workflow" gives FORM_WORKFLOW with a FormWorkflowBean, and "Date field Workflow"
        // gives FORM_SCHEDULES with a FormScheduleBean. Anything else, such as "Custom Schedule",
        // falls to CUSTOM_SCHEDULES with a CustomScheduleBean. The enum and the bean are chosen
        // together, which is what keeps the casts below consistent.
        if (workflowType.equals("Form Workflow")) {
            workflowTypeEnum = WorkflowConstants.WorkflowType.FORM_WORKFLOW;
            workflowBean = new FormWorkflowBean();
        }else if (workflowType.equals("Date field Workflow")) {
            workflowTypeEnum = WorkflowConstants.WorkflowType.FORM_SCHEDULES;
            workflowBean = new FormScheduleBean();
        }
        else {
            workflowBean = new CustomScheduleBean();
            workflowTypeEnum = WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES;
        }
        workflowBean.setWorkflowDisplayName(workflowTitle); // Directly using input for workflowDisplayName
        // The bean takes the title as its display name plus a derived link name. It takes the form
        // name as given for the link name, plus a title-cased form of it for the display name.
        workflowBean.setWorkflowLinkName(Util.convertToLinkName(workflowTitle));
        workflowBean.setFormLinkName(formName);
        workflowBean.setFormName(Util.convertToTitleCase(formName));
        workflowBean.setWorkflowType(workflowTypeEnum);
        // Sub-event and event are applied only to form workflows and only when non-blank. "User
        // Input" maps to ON_USER_INPUT; any other value is upper-cased and looked up by constant
        // name, so a value with no matching constant makes valueOf throw IllegalArgumentException.
        if(Util.isNotBlank(formWorkFlowSubEvent) && workflowTypeEnum == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
            WorkflowConstants.WorkflowSubEventType workflowSubEventType = formWorkFlowSubEvent.equals("User Input") ? WorkflowConstants.WorkflowSubEventType.ON_USER_INPUT : WorkflowConstants.WorkflowSubEventType.valueOf(formWorkFlowSubEvent.toUpperCase());
            ((FormWorkflowBean)workflowBean).setSubEventType(workflowSubEventType);
        }
        if(Util.isNotBlank(formWorkFlowEvent) && workflowTypeEnum == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
            // "created or edited" is mapped directly to CREATED_OR_EDITED, because upper-casing it
            // gives "CREATED OR EDITED", whose spaces could never match a constant name.
            WorkflowConstants.RecordEventType recordEventType = formWorkFlowEvent.equals("created or edited") ? WorkflowConstants.RecordEventType.CREATED_OR_EDITED : WorkflowConstants.RecordEventType.valueOf(formWorkFlowEvent.toUpperCase());
            ((FormWorkflowBean)workflowBean).setRecordEvent(recordEventType);
        }
        // A blank repeat interval leaves all schedule fields unset. For custom schedules the
        // interval becomes the frequency, together with a fixed start date, start time and
        // timezone.
        if(Util.isNotBlank(repeatInterval) && workflowTypeEnum == WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES) {
            ((CustomScheduleBean)workflowBean).setFrequency(repeatInterval);
            ((CustomScheduleBean)workflowBean).setStartDate("2024-05-26");
            ((CustomScheduleBean)workflowBean).setStartTimeString("15:53:12");
            ((CustomScheduleBean)workflowBean).setTimezone("Asia/Kolkata");
        }else if(Util.isNotBlank(repeatInterval) && workflowTypeEnum == WorkflowConstants.WorkflowType.FORM_SCHEDULES) {
            ((FormScheduleBean)workflowBean).setFrequency(repeatInterval);
            // For date-field schedules the component is the given field. When fieldName is blank
            // it defaults to the "Added Time" component with link name "Added_Time".
            if(!Util.isBlank(fieldName)) {
                ((FormScheduleBean)workflowBean).setFormComponentName(fieldName);
                ((FormScheduleBean)workflowBean).setFormComponentLinkName(Util.convertToLinkName(fieldName));
            }else {
                ((FormScheduleBean)workflowBean).setFormComponentName("Added Time");
                ((FormScheduleBean)workflowBean).setFormComponentLinkName("Added_Time");
            }
            ((FormScheduleBean)workflowBean).setTimezone("Asia/Kolkata");
        }
        this.workflowTitle = workflowTitle;
        this.workflowDescription = workflowDescription;
        this.formName = formName;
        this.workflowType = workflowType;
        this.action = action;
        this.formWorkFlowEvent = formWorkFlowEvent;
        this.formWorkFlowSubEvent = formWorkFlowSubEvent;
        // Only fieldName is stored transformed; the other strings are kept exactly as passed.
        this.fieldName = Util.convertToLinkName(fieldName);
        this.repeatInterval = repeatInterval;
    }

    @Override
    public String toString() {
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

    /**
     * Uses workflowTitle/workflowDescription keys and pairs with fromJSONObject, while toJSON
     * writes title/description for fromJSON. A null field is left out, since org.json's put
     * removes the key for a null value.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workflowTitle", workflowTitle);
        jsonObject.put("workflowDescription", workflowDescription);
        jsonObject.put("workflowType", workflowType);
        jsonObject.put("formName", formName);
        jsonObject.put("formWorkFlowEvent", formWorkFlowEvent);
        jsonObject.put("formWorkFlowSubEvent", formWorkFlowSubEvent);
        jsonObject.put("action", action);
        jsonObject.put("fieldName", fieldName);
        jsonObject.put("workflowScript", workflowScript);  // Include workflowScript in JSON
        jsonObject.put("repeatInterval", repeatInterval);
        return jsonObject;
    }

    /**
     * Reads nine positional strings in toJSONArray's order and passes them to the nine-argument
     * constructor. As a result the title is title-cased again and an already converted fieldName
     * is converted once more. getString throws JSONException when an index is out of range or its
     * entry is not a string.
     */
    public static Workflow fromJSONArray(JSONArray jsonArray) {
        return new Workflow(Util.convertToTitleCase(jsonArray.getString(0)), jsonArray.getString(1),
                jsonArray.getString(2), jsonArray.getString(3), jsonArray.getString(4), jsonArray.getString(5),
                jsonArray.getString(6), jsonArray.getString(7), jsonArray.getString(8));
    }

    /**
     * Order is title, description, formName, workflowType, action, event, sub-event, fieldName,
     * repeatInterval, which is the order fromJSONArray expects.
     */
    public JSONArray toJSONArray() {
        return new JSONArray()
                .put(Util.convertToTitleCase(workflowTitle))
                .put(workflowDescription)
                .put(formName)
                .put(workflowType)
                .put(action)
                .put(formWorkFlowEvent)
                .put(formWorkFlowSubEvent)
                .put(fieldName)
                .put(repeatInterval);
    }
    /**
     * Copies only the string fields, and a missing key gives null. No workflowBean is built, so
     * setWorkflowScript cannot be called on the result.
     */
    public static Workflow fromJSONObject(JSONObject jsonObject) {
        Workflow workflow = new Workflow();
        workflow.workflowTitle = jsonObject.optString("workflowTitle", null);
        workflow.workflowDescription = jsonObject.optString("workflowDescription", null);
        workflow.workflowType = jsonObject.optString("workflowType", null);
        workflow.formName = jsonObject.optString("formName", null);
        workflow.formWorkFlowEvent = jsonObject.optString("formWorkFlowEvent", null);
        workflow.formWorkFlowSubEvent = jsonObject.optString("formWorkFlowSubEvent", null);
        workflow.action = jsonObject.optString("action", null);
        workflow.fieldName = jsonObject.optString("fieldName", null);
        workflow.workflowScript = jsonObject.optString("workflowScript", null);
        workflow.repeatInterval = jsonObject.optString("repeatInterval", null);
        return workflow;
    }

    /**
     * Reads workflowType first because every bean-specific case in the loop depends on which bean
     * was created; getString throws JSONException if the key is missing. Only workflowBean and
     * workflowScript are filled, and the plain string fields of this object stay null.
     */
    public Workflow(JSONObject workFlowJson) {
        // Stays CUSTOM_SCHEDULES for any label other than the two form types, because the else
        // branch does not reassign it.
        WorkflowConstants.WorkflowType workflowType = WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES;
        if (workFlowJson.getString("workflowType").equals("Form Workflow")) {
            workflowType = WorkflowConstants.WorkflowType.FORM_WORKFLOW;
            workflowBean = new FormWorkflowBean();
        }else if (workFlowJson.getString("workflowType").equals("Date field Workflow")) {
            workflowType = WorkflowConstants.WorkflowType.FORM_SCHEDULES;
            workflowBean = new FormScheduleBean();
        }
        else {
            workflowBean = new CustomScheduleBean();
        }

        // Keys not listed in the switch are ignored, as are description, fieldName and action.
        // Each case reads only its own value and the bean chosen above, so the result does not
        // depend on key order.
        for(String key : workFlowJson.keySet()) {
            switch (key) {
                case "title":
                    workflowBean.setWorkflowDisplayName(workFlowJson.getString(key)); // Directly using input for workflowDisplayName
                    break;
                case "description":
                    break;
                case "formName":
                    workflowBean.setFormLinkName(workFlowJson.getString(key));
                    break;
                case "workflowType":
                    workflowBean.setWorkflowType(workflowType);
                    break;
                case "formWorkFlowEvent":
                    if (workflowType == WorkflowConstants.WorkflowType.FORM_WORKFLOW) {
                        // Unlike the nine-argument constructor, values other than "created or
                        // edited" are not upper-cased here, so they must already be spelled
                        // exactly like the constant.
                        WorkflowConstants.RecordEventType recordEventType = workFlowJson.getString(key).equals("created or edited") ? WorkflowConstants.RecordEventType.CREATED_OR_EDITED : WorkflowConstants.RecordEventType.valueOf(workFlowJson.getString(key));
                        ((FormWorkflowBean) workflowBean).setRecordEvent(recordEventType);
                    }
                    break;
                case "formWorkFlowSubEvent":
                    // Applied to every bean type through setEventType, not only to form workflows
                    // as the nine-argument constructor does.
                    WorkflowConstants.WorkflowSubEventType workflowSubEventType = workFlowJson.getString(key).equals("User Input") ? WorkflowConstants.WorkflowSubEventType.ON_USER_INPUT : WorkflowConstants.WorkflowSubEventType.valueOf(workFlowJson.getString(key));
                    workflowBean.setEventType(workflowSubEventType);
                    break;
                case "fieldName":
                    break;
                case "action":
                    break;
                case "repeatInterval":
                    // The frequency goes to whichever schedule bean was created, and form
                    // workflows ignore the interval.
                    if (workflowType == WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES) {
                        ((CustomScheduleBean) workflowBean).setFrequency(workFlowJson.getString(key));
                    }else if (workflowType == WorkflowConstants.WorkflowType.FORM_SCHEDULES) {
                        ((FormScheduleBean) workflowBean).setFrequency(workFlowJson.getString(key));
                    }
                    break;
                case "workflowScript":
                    // action is never set by this constructor, so sendmail comments are not
                    // stripped on this path.
                    setWorkflowScript(workFlowJson.getString(key));
                    break;

            }

        }
    }
    /**
     * The non-greedy .*? with DOTALL matches from "sendmail" and its "[" across lines up to the
     * first "];", so two blocks are matched separately rather than as one span. Inside each block
     * "//.*" deletes from // to the end of that line, since without DOTALL the dot stops at
     * newlines. For example, "to: x // note" becomes "to: x ". Text outside the blocks is copied
     * unchanged, and a script with no block comes back as it was.
     */
    public static String replaceCommentsInSendMailBlock(String script) {
        // Regex to match the sendmail block (multiline, non-greedy)
        Pattern pattern = Pattern.compile("(sendmail\\s*\\[.*?\\];)", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(script);

        // Use a StringBuffer to build the result
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            // quoteReplacement is needed because appendReplacement would otherwise read any $ or \
            // in the block as a group reference or escape.
            String sendMailBlock = matcher.group(1);
            // Remove any inline comments within the matched sendmail block
            String updatedBlock = sendMailBlock.replaceAll("//.*", "");
            // Append the updated block
            matcher.appendReplacement(result, Matcher.quoteReplacement(updatedBlock));
        }

        // Append the remaining part of the script
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * Prints a sample script that has a commented sendmail block, before and after stripping.
     */
    public static void main(String[] args) {
        // Example usage
        String script = "sendmail\n[\n    from: zoho.adminuserid //any code comment\n    to: <any_emailid> // Using the logged-in user's email\n    subject: emailSubject\n    message: emailMessage\n];";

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
        String updatedScript = replaceCommentsInSendMailBlock(script);
        System.out.println("updatedScript:\n" + updatedScript);
    }



    /**
     * title and description are required, because getString throws JSONException when they are
     * absent, while the other keys default to null. workflowType must still be present because the
     * constructor calls equals on it. The script is set after construction so that the bean and
     * action already exist when setWorkflowScript runs.
     */
    public static Workflow fromJSON(JSONObject jsonObject) {
        String name = jsonObject.getString("title");
        String description = jsonObject.getString("description");
        String workflowType = jsonObject.optString("workflowType", null);
        String formName = jsonObject.optString("formName", null);
        String formWorkFlowEvent = jsonObject.optString("formWorkFlowEvent", null);
        String formWorkFlowSubEvent = jsonObject.optString("formWorkFlowSubEvent", null);
        String action = jsonObject.optString("action", null);
        String fieldName = jsonObject.optString("fieldName", null);
        String repeatInterval = jsonObject.optString("repeatInterval", null);
        Workflow workflow = new Workflow(name, description, formName, workflowType, action, formWorkFlowEvent, formWorkFlowSubEvent, fieldName, repeatInterval);
        if(jsonObject.has("workflowScript")) {
            workflow.setWorkflowScript(jsonObject.optString("workflowScript", null));

        }
        return workflow;
    }

    /**
     * Key names match fromJSON, so toJSON followed by fromJSON rebuilds the bean. fieldName is
     * written in its converted form.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", workflowTitle);
        jsonObject.put("description", workflowDescription);
        jsonObject.put("workflowType", workflowType);
        jsonObject.put("formName", formName);
        jsonObject.put("formWorkFlowEvent", formWorkFlowEvent);
        jsonObject.put("formWorkFlowSubEvent", formWorkFlowSubEvent);
        jsonObject.put("action", action);
        jsonObject.put("fieldName", fieldName);
        jsonObject.put("workflowScript", workflowScript);  // Include workflowScript in JSON
        jsonObject.put("repeatInterval", repeatInterval);

        return jsonObject;
    }

}
