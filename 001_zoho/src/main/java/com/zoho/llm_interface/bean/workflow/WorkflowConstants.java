/*
 * Groups the enums used by the workflow beans. Each constant pairs a number with a display name,
 * both fixed at construction and read through getIntValue and getStringValue; TransitionOwnerType
 * is the exception and carries only a name. In several enums neither value is unique across
 * constants, so a lookup by number or name may match more than one.
 */
package com.zoho.llm_interface.bean.workflow;

public class WorkflowConstants
{
	public enum WorkflowType
	{

		/**
		 * FORM_SCHEDULES and CUSTOM_SCHEDULES share the name "schedule" and differ only by number,
		 * 3 versus 4.
		 */
		FORM_WORKFLOW(1,"form"),
		FORM_SCHEDULES(3,"schedule"),
		CUSTOM_SCHEDULES(4,"schedule"),
		BLUEPRINT(10,"Blueprint"),
		REPORT_WORKFLOW(5,"functions");

		private final int workflowType;

		private final String workflowTypeName;

		private WorkflowType(int workflowType, String workflowTypeName)
		{
			this.workflowType = workflowType;
			this.workflowTypeName = workflowTypeName;
		}

		public int getIntValue()
		{
			return workflowType;
		}

		public String getStringValue()
		{
			return workflowTypeName;
		}
	}

	public enum RecordEventType
	{
		/**
		 * Numbers do not follow declaration order: CREATED_OR_EDITED, declared third, is 4, and
		 * DELETED, declared fourth, is 3, so sorting by getIntValue differs from sorting by
		 * ordinal.
		 */
		CREATED(1,"on add"),
		EDITED(2,"on edit"),
		CREATED_OR_EDITED(4,"on add or edit"),
		DELETED(3,"on delete"),
		SINGLE_RECORD_EDIT(8,"for each record"),
		BULK_RECORD_EDIT(9,"collection of records");

		private final int recordType;

		private final String recordTypeName;

		private RecordEventType(int recordType, String recordTypeName)
		{
			this.recordType = recordType;
			this.recordTypeName = recordTypeName;
		}

		public int getIntValue()
		{
			return recordType;
		}

		public String getStringValue()
		{
			return recordTypeName;
		}
	}

	public enum WorkflowSubEventType
	{
		FIELD_RULES(1, "field rules"), 
		LOAD(2,"on load"),
		VALIDATION(3, "on validate"),
		SUCCESSFUL(4, "on success"),
		/**
		 * Names containing {0} are patterns, and getStringValue returns them with the slot still
		 * unfilled.
		 */
		ON_USER_INPUT(5,"on user input of {0}"),
		UPDATE(6, "on update of {0}"),
		ON_ADD_ROW(7, "on add row of {0}"),
		/**
		 * ON_DELETE_ROW and DEFAULT both use 8, so the number alone does not identify one of them.
		 */
		ON_DELETE_ROW(8,"on delete row"),
		DEFAULT(8, "on start");

		private final int subEventType;

		private final String subEventTypeName;

		private WorkflowSubEventType(int subEventType, String subEventTypeName)
		{
			this.subEventType = subEventType;
			this.subEventTypeName = subEventTypeName;
		}

		public int getIntValue()
		{
			return subEventType;
		}

		public String getStringValue()
		{
			return subEventTypeName;
		}
	}

	public enum WorkflowActionType
	{
		// Notification Actions
		EMAIL_NOTIFICATION(7,"sendmail"),
		SMS_NOTIFICATION(8,"sendsms"),
		PUSH_NOTIFICATION(15,"pushnotification"),
		
		SUCCESS_MESSAGE_NOTIFICATION(5, "success message"), // Generic message
		/**
		 * Yields openURL("url",{0}) with the quotes kept and {0} unfilled.
		 */
		URL_REDIRECTION(6,"openURL(\"url\",{0})"),

		// CRUD Actions
		ADD_RECORD(20,"insert into {0}"),
		UPDATE_RECORD(21,"update {0}"),
		DELETE_RECORD(22,"delete from {0}"),

		INTEGRATION_TASK(16,""),
		DELUGE_SCRIPT(17,"custom deluge script"),
		/**
		 * Shares 17 with DELUGE_SCRIPT, and shares the name "on load" with
		 * WorkflowSubEventType.LOAD even though they are different types.
		 */
		SCHEDULE_DELUGE_SCRIPT(17, "on load"),

		ON_CLICK(0,"on click");

		private final int actionType;
		private final String actionName;

		private WorkflowActionType(int actionType, String actionName)
		{
			this.actionType = actionType;
			this.actionName = actionName;
		}

		public int getIntValue()
		{
			return actionType;
		}

		public String getStringValue()
		{
			return actionName;
		}
	}

	public enum TransitionType
	{
		NORMAL(1, "normal"),
		PARALLEL(2, "parallel"),
		COMMON(3, "common");

		private final int transitionType;
		private final String transitionTypeName;

		private TransitionType(int transitionType, String tranisitonTypeName)
		{
			this.transitionType = transitionType;
			this.transitionTypeName = tranisitonTypeName;
		}

		public int getIntValue()
		{
			return transitionType;
		}

		public String getStringValue()
		{
			return transitionTypeName;
		}
	}

	public enum TransitionOwnerType 
	{
		/**
		 * Carries only a name, so unlike the other enums it has no getIntValue.
		 */
		USER("users"),
		PERMSISSIONS("permissions"),
		USER_FIELDS("userfields");

		private final String ownerType;

		private TransitionOwnerType(String ownerType)
		{
			this.ownerType = ownerType;
		}

		public String getStringValue()
		{
			return ownerType;
		}
	}
}
