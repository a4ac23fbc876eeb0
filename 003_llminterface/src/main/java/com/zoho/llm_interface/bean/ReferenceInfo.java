/*
 * Describes where a lookup points: the referenced form, the field of that form shown as the
 * lookup's value, and the cardinality. The form name and the type are fixed when it is built. Only
 * the display field can change, which Field.removeInvalidReferences uses to repoint a display
 * field that is not usable.
 */
package com.zoho.llm_interface.bean;

import java.util.StringJoiner;

public class ReferenceInfo {
	public enum ReferenceType {
		ONE_TO_ONE("1:1"),
		ONE_TO_MANY("1:N"),
		MANY_TO_ONE("M:1"),
		MANY_TO_MANY("M:N");

		final String referenceType;

		ReferenceType(String referenceType) {
			this.referenceType = referenceType;
		}

		public String getReferenceTypeString() {
			return referenceType;
		}

		/**
		 * Matches the short form, or the constant name ignoring case, so "m:1" and "many_to_one"
		 * both give MANY_TO_ONE. Any other value, null included, falls back to MANY_TO_MANY rather
		 * than throwing.
		 */
		public static ReferenceType fromValue(String value) {
			if("1:1".equals(value) || ONE_TO_ONE.name().equalsIgnoreCase(value)) {
				return ONE_TO_ONE;
			}
			if("1:N".equalsIgnoreCase(value) || ONE_TO_MANY.name().equalsIgnoreCase(value)) {
				return ONE_TO_MANY;
			}
			if("M:1".equalsIgnoreCase(value) || MANY_TO_ONE.name().equalsIgnoreCase(value)) {
				return MANY_TO_ONE;
			}
			if("M:N".equalsIgnoreCase(value) || MANY_TO_MANY.name().equalsIgnoreCase(value)) {
				return MANY_TO_MANY;
			}
			return MANY_TO_MANY;
		}
	}

	private final String refFormName;
	/**
	 * Mutable, unlike the other two fields. It also feeds hashCode, so it should not be changed
	 * while the object sits in a hash-based collection.
	 */
	private String displayFieldName;
	private final ReferenceType referenceType;

	public ReferenceInfo(String refTableName, String displayColumn, ReferenceType referenceType) {
		this.refFormName = refTableName;
		this.displayFieldName = displayColumn;
		this.referenceType = referenceType;
	}

	public String getRefFormName() {
		return refFormName;
	}

	public String getDisplayFieldName() {
		return displayFieldName;
	}

	public ReferenceType getReferenceType() {
		return referenceType;
	}


	public void setDisplayFieldName(String displayFieldName) {
		this.displayFieldName = displayFieldName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ReferenceInfo that = (ReferenceInfo) o;

		if (!refFormName.equals(that.refFormName)) return false;
		return displayFieldName.equals(that.displayFieldName);
	}

	@Override
	public int hashCode() {
		int result = refFormName != null ? refFormName.hashCode() : 0;
		result = 31 * result + (displayFieldName != null ? displayFieldName.hashCode() : 0);
		result = 31 * result + (referenceType != null ? referenceType.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return new StringJoiner(", ", ReferenceInfo.class.getSimpleName() + "[", "]")
				.add("refFormName='" + refFormName + "'")
				.add("displayFieldName='" + displayFieldName + "'")
				.add("referenceType=" + referenceType)
				.toString();
	}
}
