/*
 * A workflow that runs on a schedule. It adds start and end dates, a time of day, repeat settings,
 * an end condition, a timezone, a frequency, the target form component and a base criteria. Every
 * value is kept as a raw String with no parsing, checks or defaults, so format and meaning are
 * left to the code that fills and reads the bean. The inherited groups, type and status work as
 * for any AppWorkflowBean.
 */
package com.zoho.llm_interface.bean.workflow;

public class FormScheduleBean extends AppWorkflowBean {

   private String startDate;
   /**
    * executeOn, executeByCount and executeOnUnit are three independent strings; nothing here
    * checks that they are set together or agree.
    */
   private String executeOn;
   private String executeByCount;
   private String executeOnUnit;
   private String atTime;
   private String endDate;
   /**
    * The same holds for the executeTill trio; a caller may set both endDate and these fields, and
    * the bean keeps all of them.
    */
   private String executeTill;
   private String executeTillCount;
   private String executeTillUnit;
   @Deprecated
   private String adjustmentField;
   private String timezone;
   private String frequency;
   /**
    * Separate from the inherited formLinkName; setting one does not change the other.
    */
   private String formComponentLinkName;
   private String formComponentName;
   private String baseCriteriaString;
   
   public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getExecuteOn() {
		return executeOn;
	}
	public void setExecuteOn(String executeOn) {
		this.executeOn = executeOn;
	}
	public String getExecuteByCount() {
		return executeByCount;
	}
	public void setExecuteByCount(String executeByCount) {
		this.executeByCount = executeByCount;
	}
	public String getExecuteOnUnit() {
		return executeOnUnit;
	}
	public void setExecuteOnUnit(String executeOnUnit) {
		this.executeOnUnit = executeOnUnit;
	}
	public String getAtTime() {
		return atTime;
	}
	public void setAtTime(String atTime) {
		this.atTime = atTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getExecuteTill() {
		return executeTill;
	}
	public void setExecuteTill(String executeTill) {
		this.executeTill = executeTill;
	}
	public String getExecuteTillCount() {
		return executeTillCount;
	}
	public void setExecuteTillCount(String executeTillCount) {
		this.executeTillCount = executeTillCount;
	}
	public String getExecuteTillUnit() {
		return executeTillUnit;
	}
	public void setExecuteTillUnit(String executeTillUnit) {
		this.executeTillUnit = executeTillUnit;
	}
	public String getTimezone() {
		return timezone;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getBaseCriteriaString() {
		return baseCriteriaString;
	}
	/**
	 * The argument is stored in baseCriteriaString and does not touch the criteria on any group.
	 */
	public void setBaseCriteriaString(String criteriaString) {
		this.baseCriteriaString = criteriaString;
	}
	public String getFormComponentLinkName() {
		return formComponentLinkName;
	}
	public void setFormComponentLinkName(String formComponentLinkName) {
		this.formComponentLinkName = formComponentLinkName;
	}
	public String getFormComponentName() {
		return formComponentName;
	}
	public void setFormComponentName(String formComponentName) {
		this.formComponentName = formComponentName;
	}
	@Deprecated
	public String getAdjustmentField() {
		return adjustmentField;
	}
	@Deprecated
	public void setAdjustmentField(String adjustmentField) {
		this.adjustmentField = adjustmentField;
	}
	
	
   }
