/*
 * Groups the enums that describe workflows, record events, sub-events, actions, transitions and
 * functions, each pairing a constant with a numeric code, a text label, or both. Lookups by code
 * or text scan values() linearly, and they differ on unknown input. WorkflowType.fromInt and
 * FunctionArgumentType.fromString fall back to a default constant, while the FunctionReturnType
 * and FunctionLanguage lookups throw IllegalArgumentException. Labels that contain {0} are
 * templates for a field or form name.
 */
package com.zoho.llm_interface.bean.workflow;

import java.util.HashSet;
import java.util.Set;

public class WorkflowConstants {
	/**
	 * Labels are not unique, since FORM_SCHEDULES and CUSTOM_SCHEDULES both read "schedule", so
	 * only the int code tells constants apart.
	 */
	public enum WorkflowType {
		FORM_WORKFLOW(1, "form"),
		FORM_SCHEDULES(3, "schedule"),
		CUSTOM_SCHEDULES(4, "schedule"),
		BLUEPRINT(10, "Blueprint"),
		REPORT_WORKFLOW(5, "functions"),
		STATELESS_BUTTON_WORKFLOW(6, "stateless button workflow"),
		CUSTOM_FUNCTION(0, "custom function"),
		OTHER(-1, "other");
	
		private final int workflowType;
		private final String workflowTypeName;
	
		private WorkflowType(int workflowType, String workflowTypeName) {
			this.workflowType = workflowType;
			this.workflowTypeName = workflowTypeName;
		}
	
		public int getIntValue() {
			return this.workflowType;
		}
	
		public String getStringValue() {
			return this.workflowTypeName;
		}

       /**
        * Returns the first constant with the code and OTHER for any unknown code, e.g. 2 maps to
        * OTHER; it never returns null.
        */
       public static WorkflowType fromInt(int value) {
           for (WorkflowType e : values()) {
               if (e.getIntValue() == value) return e;
           }
           return OTHER;
       }
	}
	
	/**
	 * Codes do not follow declaration order (CREATED_OR_EDITED is 4, DELETED is 3), so ordinal()
	 * differs from getIntValue for these constants.
	 */
	public enum RecordEventType {
		CREATED(1, "on add"),
		EDITED(2, "on edit"),
		CREATED_OR_EDITED(4, "on add or edit"),
		DELETED(3, "on delete"),	
		BUTTON_CLICK(7, "button click"),
		SINGLE_RECORD_EDIT(8, "for each record"),
		BULK_RECORD_EDIT(9, "collection of records");
	
		private final int recordType;
		private final String recordTypeName;
	
		private RecordEventType(int recordType, String recordTypeName) {
			this.recordType = recordType;
			this.recordTypeName = recordTypeName;
		}
	
		public int getIntValue() {
			return this.recordType;
		}
	
		public String getStringValue() {
			return this.recordTypeName;
		}
	}
	
	/**
	 * ON_DELETE_ROW and DEFAULT both carry code 8, so the code alone does not tell these two
	 * apart.
	 */
	public enum WorkflowSubEventType {
		FIELD_RULES(1, "field rules"),
		LOAD(2, "on load"),
		VALIDATION(3, "on validate"),
		SUCCESSFUL(4, "on success"),
		ON_USER_INPUT(5, "on user input of {0}"),
		UPDATE(6, "on update of {0}"),
		ON_ADD_ROW(7, "on add row of {0}"),
		ON_DELETE_ROW(8, "on delete row of {0}"),
		BUTTON_ONCLICK(51, "on click"),
		DEFAULT(8, "on start");
	
		private final int subEventType;
		private final String subEventTypeName;
	
		private WorkflowSubEventType(int subEventType, String subEventTypeName) {
			this.subEventType = subEventType;
			this.subEventTypeName = subEventTypeName;
		}
	
		public int getIntValue() {
			return this.subEventType;
		}
	
		public String getStringValue() {
			return this.subEventTypeName;
		}

		/**
		 * Replaces every "{0}" with the field name, e.g. UPDATE with "Amount" gives "on update of
		 * Amount". Labels without the placeholder come back unchanged, and a null fieldName makes
		 * String.replace throw NullPointerException.
		 */
		public String getStringValue(String fieldName) {
			return subEventTypeName.replace("{0}", fieldName);
		}
	}
	
	/**
	 * Unlike the sub-event enum, this one has no method that fills the {0} placeholder in labels
	 * such as UPDATE_RECORD's "update {0}", so callers substitute it themselves. DELUGE_SCRIPT and
	 * SCHEDULE_DELUGE_SCRIPT share code 17.
	 */
	public enum WorkflowActionType {
		EMAIL_NOTIFICATION(7, "sendmail"),
		SMS_NOTIFICATION(8, "sendsms"),
		PUSH_NOTIFICATION(15, "pushnotification"),
		SUCCESS_MESSAGE_NOTIFICATION(5, "success message"),	
		URL_REDIRECTION(6, "openURL(\"url\",{0})"),
		ADD_RECORD(20, "insert into {0}"),
		UPDATE_RECORD(21, "update {0}"),
		DELETE_RECORD(22, "delete from {0}"),
		INTEGRATION_TASK(16, ""),
		DELUGE_SCRIPT(17, "custom deluge script"),
		SCHEDULE_DELUGE_SCRIPT(17, "on load"),
		ON_CLICK(0, "on click");
	
		private final int actionType;
		private final String actionName;
	
		private WorkflowActionType(int actionType, String actionName) {
			this.actionType = actionType;
			this.actionName = actionName;
		}
	
		public int getIntValue() {
			return this.actionType;
		}
	
		public String getStringValue() {
			return this.actionName;
		}
	}
	
	public enum TransitionType {
		NORMAL(1, "normal"),
		PARALLEL(2, "parallel"),
		COMMON(3, "common");
	
		private final int transitionType;
		private final String transitionTypeName;
	
		private TransitionType(int transitionType, String tranisitonTypeName) {
			this.transitionType = transitionType;
			this.transitionTypeName = tranisitonTypeName;
		}
	
		public int getIntValue() {
			return this.transitionType;
		}
	
		public String getStringValue() {
			return this.transitionTypeName;
		}
	}
	
	/**
	 * Carries only a text value, with no numeric code.
	 */
	public enum TransitionOwnerType {
		USER("users"),
		PERMSISSIONS("permissions"),
		USER_FIELDS("userfields");
	
		private final String ownerType;
	
		private TransitionOwnerType(String ownerType) {
			this.ownerType = ownerType;
		}
	
		public String getStringValue() {
			return this.ownerType;
		}
	}

	/**
	 * The second value is the default expression a function of that type returns; only VOID has
	 * none, so hasReturnValue is false for VOID alone.
	 */
	public enum FunctionReturnType {
		BOOL("bool", "false"),
		COLLECTION("collection", "Collection()"),
		DATE("date", "zoho.currentdate"),
		FLOAT("float", "0.0"),
		INT("int", "0"),
		LIST("list", "List()"),
		MAP("map", "Map()"),
		STRING("string", "\"\""),
		TIME("time", "zoho.currenttime"),
		VOID("void", null);

		private final String typeStr;
		private final String returnValue;

		private FunctionReturnType(String typeStr, String returnValue) {
			this.typeStr = typeStr;
			this.returnValue = returnValue;
		}

		public String getTypeStr() {
			return this.typeStr;
		}

		public String getReturnValue() {
			return this.returnValue;
		}

		public boolean hasReturnValue() {
			return this.returnValue != null;
		}

		/**
		 * Matches case-insensitively, e.g. "Int" gives INT; unknown or null input throws
		 * IllegalArgumentException rather than falling back.
		 */
		public static FunctionReturnType fromString(String value) {
			for (FunctionReturnType e: values()) {
				if (e.getTypeStr().equalsIgnoreCase(value)) return e;
			}
			throw new IllegalArgumentException("Unknown return type: " + value);
		}
	}	

	public enum FunctionArgumentType {
		BOOL("bool"),
		COLLECTION("collection"),
		DATE("date"),
		FLOAT("float"),
		INT("int"),
		LIST("list"),
		LIST_STRING("list:string"),
		LIST_INT("list:int"),
		LIST_FLOAT("list:float"),
		LIST_DATE("list:date"),
		LIST_BOOL("list:bool"),
		LIST_XML("list:xml"),
		MAP("map"),
		STRING("string"),
		TIME("time"),
		FORM_OBJECT("form_object");

		private final String typeStr;
		/**
		 * Holds the lowercase type names of every constant except FORM_OBJECT. It is filled in the
		 * static block, which runs after the enum constants exist, so values() is complete there.
		 */
		private static final Set<String> PRIMITIVES;

		private FunctionArgumentType(String typeStr) {
			this.typeStr = typeStr;
		}

        static {
            PRIMITIVES = new HashSet<>();
            for (FunctionArgumentType e : values()) {
                if (e != FORM_OBJECT) PRIMITIVES.add(e.getTypeStr());
            }
        }

		public String getTypeStr() {
			return this.typeStr;
		}

		/**
		 * Lowercases the input because the set holds lowercase names, e.g. "LIST:INT" counts as
		 * primitive and "form_object" does not; null input throws NullPointerException.
		 */
		public static boolean isPrimitive(String value) {
			return PRIMITIVES.contains(value.toLowerCase());
		}

		// any type name that is not a primitive is taken as a form object
		public static FunctionArgumentType fromString(String value) {
			// Skipping FORM_OBJECT means only primitive names can match, so this never throws, and
			// even the literal "form_object" reaches the fallback; "List:String" gives
			// LIST_STRING.
			for (FunctionArgumentType e: values()) {
				if (e != FORM_OBJECT && e.getTypeStr().equalsIgnoreCase(value)) return e;
			}
			return FORM_OBJECT;
		}
	}

	/**
	 * Codes are not in declaration order: NODEJS is 1 and JAVA is 2.
	 */
	public enum FunctionLanguage {
		DELUGE(0, "Deluge"),
		JAVA(2, "Java"),
		NODEJS(1, "Nodejs");

		private final int languageCode;
		private final String languageStr;

		private FunctionLanguage(int languageCode, String languageStr) {
			this.languageCode = languageCode;
			this.languageStr = languageStr;
		}

		public int getLanguageCode() {
			return this.languageCode;
		}

		public String getLanguageStr() {
			return this.languageStr;
		}

		/**
		 * Throws IllegalArgumentException for any code other than 0, 1 or 2.
		 */
		public static FunctionLanguage fromCode(int code) {
			for (FunctionLanguage lang : FunctionLanguage.values()) {
				if (lang.getLanguageCode() == code) return lang;
			}
			throw new IllegalArgumentException("Unknown language code: " + code);
		}

		/**
		 * Matches case-insensitively, e.g. "nodejs" gives NODEJS; unknown or null text throws
		 * IllegalArgumentException.
		 */
		public static FunctionLanguage fromString(String langStr) {
			for (FunctionLanguage lang : FunctionLanguage.values()) {
				if (lang.getLanguageStr().equalsIgnoreCase(langStr)) return lang;
			}
			throw new IllegalArgumentException("Unknown language string: " + langStr);
		}
	}
}
