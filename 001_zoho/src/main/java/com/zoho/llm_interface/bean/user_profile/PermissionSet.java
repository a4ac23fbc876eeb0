/*
 * Holds one form's access flags and its reports, and converts them between a compact permission
 * string, JSON, a list of permission tokens, a summary string and an indented DS text block.
 * inferPermissions is the usual entry point: it fills formName and reports and turns flags on, and
 * toDS later reads those same fields. So reports must be non-null before toDS or getReportsDS run,
 * unless noAccess is set. createNewReport, readComments and writeComments are never emitted by
 * toJSON, the token lists or toDS; only the constructor, fromJSON, the setters and toString touch
 * them.
 */
package com.zoho.llm_interface.bean.user_profile;

import com.zoho.llm_interface.bean.Report;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.json.JSONObject;

public class PermissionSet {
    String formName;
    /**
     * Stored by reference from setReports and iterated by getReportsDS and toDS, which throw
     * NullPointerException if it is still null.
     */
    List<Report> reports;
    /**
     * Set by the no_access branch of inferPermissions or by setNoAccess; when true, toDS returns
     * an empty string whatever the other flags say.
     */
    boolean noAccess;
    /**
     * Written as Create in toDS and as form_entry in the token lists; inferPermissions sets it
     * from the create token.
     */
    boolean formAccess;
    boolean viewEntries;
    boolean editEntries;
    boolean deleteEntries;
    boolean viewAllEntries;
    boolean modifyAllEntries;
    boolean importData;
    boolean exportData;
    boolean createNewReport;
    boolean readComments;
    boolean writeComments;

    /**
     * Leaves every flag false and formName and reports null; fromJSON and the token branch of
     * inferPermissions start from this state.
     */
    public PermissionSet(){

    }
    /**
     * Sets the eleven flags in parameter order; formName, reports and noAccess keep their
     * defaults.
     */
    public PermissionSet(boolean formAccess, boolean viewEntries, boolean editEntries, boolean deleteEntries, boolean viewAllEntries, boolean modifyAllEntries, boolean importData, boolean exportData, boolean createNewReport, boolean readComments, boolean writeComments) {
        this.formAccess = formAccess;
        this.viewEntries = viewEntries;
        this.editEntries = editEntries;
        this.deleteEntries = deleteEntries;
        this.viewAllEntries = viewAllEntries;
        this.modifyAllEntries = modifyAllEntries;
        this.importData = importData;
        this.exportData = exportData;
        this.createNewReport = createNewReport;
        this.readComments = readComments;
        this.writeComments = writeComments;
    }

    public boolean isFormAccess() {
        return formAccess;
    }

    public void setFormAccess(boolean formAccess) {
        this.formAccess = formAccess;
    }

    public boolean isViewEntries() {
        return viewEntries;
    }

    public void setViewEntries(boolean viewEntries) {
        this.viewEntries = viewEntries;
    }

    public boolean isEditEntries() {
        return editEntries;
    }

    public void setEditEntries(boolean editEntries) {
        this.editEntries = editEntries;
    }

    public boolean isDeleteEntries() {
        return deleteEntries;
    }

    public void setDeleteEntries(boolean deleteEntries) {
        this.deleteEntries = deleteEntries;
    }

    public boolean isViewAllEntries() {
        return viewAllEntries;
    }

    public void setViewAllEntries(boolean viewAllEntries) {
        this.viewAllEntries = viewAllEntries;
    }

    public boolean isModifyAllEntries() {
        return modifyAllEntries;
    }

    public void setModifyAllEntries(boolean modifyAllEntries) {
        this.modifyAllEntries = modifyAllEntries;
    }

    public boolean isImportData() {
        return importData;
    }

    public void setImportData(boolean importData) {
        this.importData = importData;
    }

    public boolean isExportData() {
        return exportData;
    }

    public void setExportData(boolean exportData) {
        this.exportData = exportData;
    }

    public boolean isCreateNewReport() {
        return createNewReport;
    }

    public void setCreateNewReport(boolean createNewReport) {
        this.createNewReport = createNewReport;
    }

    public boolean isReadComments() {
        return readComments;
    }

    public void setReadComments(boolean readComments) {
        this.readComments = readComments;
    }

    public boolean isWriteComments() {
        return writeComments;
    }

    public void setWriteComments(boolean writeComments) {
        this.writeComments = writeComments;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormName() {
        return formName;
    }

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    public boolean isNoAccess() {
        return noAccess;
    }

    public void setNoAccess(boolean noAccess) {
        this.noAccess = noAccess;
    }

    /**
     * Turns a permission string into a set for one form, always attaching formName and reports.
     * The two keywords are matched case-insensitively, but the comma-separated tokens below must
     * match exactly.
     */
    public static PermissionSet inferPermissions(String formName,List<Report> reports, String permissions) {
        if ("full_access".equalsIgnoreCase(permissions)) {
            PermissionSet permissionSet = new PermissionSet(true, true, true, true, true, true, true, true, true, true, true);
            permissionSet.setFormName(formName);
            permissionSet.setReports(reports);
            return permissionSet;
        }
        // All flags stay false here, and noAccess is raised too so that toDS emits nothing for
        // this form.
        if ("no_access".equalsIgnoreCase(permissions)) {
            PermissionSet permissionSet = new PermissionSet(false, false, false, false, false, false, false, false, false, false, false);
            permissionSet.setFormName(formName);
            permissionSet.setReports(reports);
            permissionSet.setNoAccess(true);
            return permissionSet;
        }
        PermissionSet permissionSet = new PermissionSet();
        permissionSet.setFormName(formName);
        permissionSet.setReports(reports);
        // A null permissions string reaches this split and throws NullPointerException. Tokens are
        // not trimmed, so "view, export" gives "view" and " export", and the second matches no
        // case and is dropped.
        String [] permissionAry = permissions.split(",");
        for(String permission:permissionAry) {
            // Flags are only ever switched on, so repeated or unknown tokens change nothing.
            // Example: "view_all,import" leaves viewEntries, viewAllEntries and importData true
            // and every other flag false.
            switch (permission) {
                case "create":
                    permissionSet.setFormAccess(true);
                    break;
                case "view":
                    permissionSet.setViewEntries(true);
                    break;
                case "update":
                    permissionSet.setEditEntries(true);
                    break;
                case "delete":
                    permissionSet.setDeleteEntries(true);
                    break;
                case "view_all":
                    permissionSet.setViewEntries(true);
                    permissionSet.setViewAllEntries(true);
                    break;
                // update_all implies view, view-all, edit, modify-all and delete in one token.
                case "update_all":
                    permissionSet.setViewEntries(true);
                    permissionSet.setViewAllEntries(true);
                    permissionSet.setEditEntries(true);
                    permissionSet.setModifyAllEntries(true);
                    permissionSet.setDeleteEntries(true);
                    break;
                case "import":
                    permissionSet.setImportData(true);
                    break;
                case "export":
                    permissionSet.setExportData(true);
                    break;
                default:
                    break;
            }
        }
        return permissionSet;
    }

    /**
     * Writes only the eight flags that getPermissionStringList reads; formName, reports, noAccess
     * and the three comment/report flags are left out.
     */
    public JSONObject toJSON() {
        JSONObject permissionJSON = new JSONObject();
        permissionJSON.put("formAccess", formAccess);
        permissionJSON.put("viewEntries", viewEntries);
        permissionJSON.put("editEntries", editEntries);
        permissionJSON.put("deleteEntries", deleteEntries);
        permissionJSON.put("viewAllEntries", viewAllEntries);
        permissionJSON.put("modifyAllEntries", modifyAllEntries);
        permissionJSON.put("importData", importData);
        permissionJSON.put("exportData", exportData);
        return permissionJSON;
    }

    /**
     * optBoolean yields false for a missing or non-boolean key, so partial JSON still parses.
     * formName, reports and noAccess stay unset, so reports must be set before toDS is called on
     * the result.
     */
    public static PermissionSet fromJSON(JSONObject json) {
        PermissionSet permissionSet = new PermissionSet();
        permissionSet.setFormAccess(json.optBoolean("formAccess"));
        permissionSet.setViewEntries(json.optBoolean("viewEntries"));
        permissionSet.setEditEntries(json.optBoolean("editEntries"));
        permissionSet.setDeleteEntries(json.optBoolean("deleteEntries"));
        permissionSet.setViewAllEntries(json.optBoolean("viewAllEntries"));
        permissionSet.setModifyAllEntries(json.optBoolean("modifyAllEntries"));
        permissionSet.setImportData(json.optBoolean("importData"));
        permissionSet.setExportData(json.optBoolean("exportData"));
        permissionSet.setCreateNewReport(json.optBoolean("createNewReport"));
        permissionSet.setReadComments(json.optBoolean("readComments"));
        permissionSet.setWriteComments(json.optBoolean("writeComments"));
        return permissionSet;
    }

    //get app permission string
    public static List<String> getPermissionStringList(JSONObject permissionJSON) {
        List<String> permissions = new ArrayList<>();
        if(permissionJSON.getBoolean("formAccess")) {
            permissions.add("form_entry");
        }
        if(permissionJSON.getBoolean("viewEntries")){
            permissions.add("view");
        }
        if(permissionJSON.getBoolean("editEntries")){
            permissions.add("update");
        }
        if(permissionJSON.getBoolean("deleteEntries")){
            permissions.add("delete");
        }
        if(permissionJSON.getBoolean("viewAllEntries")){
            permissions.add("view_all");
        }
        if(permissionJSON.getBoolean("modifyAllEntries")){
            permissions.add("modify_all");
        }
        if(permissionJSON.getBoolean("importData")){
            permissions.add("import");
        }
        if(permissionJSON.getBoolean("exportData")){
            permissions.add("export");
        }
        return permissions;
    }

    /**
     * Builds the same tokens, in the same order, from the getters. Each flag adds at most one
     * token, so the list never exceeds eight entries.
     */
    public static List<String> getPermissionStringList(PermissionSet permissionJSON) {
        List<String> permissions = new ArrayList<>();
        if(permissionJSON.isFormAccess()) {
            permissions.add("form_entry");
        }
        if(permissionJSON.isViewEntries()){
            permissions.add("view");
        }
        if(permissionJSON.isEditEntries()){
            permissions.add("update");
        }
        if(permissionJSON.isDeleteEntries()){
            permissions.add("delete");
        }
        if(permissionJSON.isViewAllEntries()){
            permissions.add("view_all");
        }
        if(permissionJSON.isModifyAllEntries()){
            permissions.add("modify_all");
        }
        if(permissionJSON.isImportData()){
            permissions.add("import");
        }
        if(permissionJSON.isExportData()){
            permissions.add("export");
        }
        return permissions;
    }

    /**
     * Collapses the token list to a summary. Example: only formAccess and viewEntries true gives
     * "form_entry, view".
     */
    public static String getPermissionString(PermissionSet formPermission) {
        List<String> permissionList = getPermissionStringList(formPermission);
        int size = permissionList.size();
        if(size == 0) {
            return "no_access";
        }
        else if(size==8) {
            return "full_access";
        }
        return String.join(", ", permissionList);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", PermissionSet.class.getSimpleName() + "[", "]")
                .add("formAccess=" + formAccess)
                .add("viewEntries=" + viewEntries)
                .add("editEntries=" + editEntries)
                .add("deleteEntries=" + deleteEntries)
                .add("viewAllEntries=" + viewAllEntries)
                .add("modifyAllEntries=" + modifyAllEntries)
                .add("importData=" + importData)
                .add("exportData=" + exportData)
                .add("createNewReport=" + createNewReport)
                .add("readComments=" + readComments)
                .add("writeComments=" + writeComments)
                .toString();
    }

    String reportDS = "%s={%s}";
    /**
     * Uses its parameters rather than the same-named fields, so a caller can choose which actions
     * to list. Example: a report named Orders with view and delete gives the line
     * Orders={"View","Delete"} inside a ReportPermissions block. An empty reports list yields the
     * block with no lines.
     */
    public String getReportsDS(boolean viewEntries, boolean editEntries, boolean deleteEntries) {
        StringJoiner stringJoiner = new StringJoiner("", "\n\t\t\t\tReportPermissions\n\t\t\t\t{\n","\t\t\t\t}");
        for(Report report: reports) {
            // One line per report; a report with none of the three actions still gets an empty
            // pair of braces.
            StringJoiner reportPermissions = new StringJoiner(",", "\t\t\t\t\t%s={".formatted(report.getName()),"}\n");
            if(viewEntries){
                reportPermissions.add("\"View\"");
            }
            if(editEntries){
                reportPermissions.add("\"Edit\"");
            }
            if(deleteEntries) {
                reportPermissions.add("\"Delete\"");
            }
            stringJoiner.add(reportPermissions.toString());
        }
        return stringJoiner.toString();
    }

    public String getFieldDS() {
        return "\n\t\t\t\tallFieldsVisible= true";
    }

    /**
     * Renders this form as one block of DS text, or an empty string when the form should be
     * omitted.
     */
    public String toDS() {
        // && binds tighter than ||, so this reads noAccess || (reports.isEmpty() && !formAccess):
        // a form with no reports is kept only if it allows creating entries. reports is not read
        // when noAccess is true.
        if(noAccess || reports.isEmpty() && !formAccess) {
            return "";
        }
        String ds = "\n\t\t\t%s\n\t\t\t{\n".formatted(getFormName());
        // The enabled line joins its actions with commas and no spaces, for example "enabled=
        // Create,Viewall". When none of the five flags is set, the line is skipped and the block
        // opens with a blank line before allFieldsVisible.
        if(formAccess || viewAllEntries || modifyAllEntries || importData || exportData) {
            StringJoiner stringJoiner = new StringJoiner(",", "\t\t\t\tenabled= ", "");
            if(formAccess) {
                stringJoiner.add("Create");
            }
            if(viewAllEntries) {
                stringJoiner.add("Viewall");
            }
            if(modifyAllEntries) {
                stringJoiner.add("Modifyall");
            }
            if(importData) {
                stringJoiner.add("Import");
            }
            if(exportData) {
                stringJoiner.add("Export");
            }
            ds = ds+stringJoiner.toString();
        }
        // The field line is always written, whichever flags are set.
        ds = ds+getFieldDS();
        // Edit and delete rights appear only through the per-report block, so with no reports they
        // are not written at all.
        if(!reports.isEmpty() && (viewEntries || editEntries || deleteEntries)) {
            ds = ds + getReportsDS(viewEntries, editEntries, deleteEntries);
        }
        ds = ds+"\n\t\t\t}";
        return ds;
    }
}
