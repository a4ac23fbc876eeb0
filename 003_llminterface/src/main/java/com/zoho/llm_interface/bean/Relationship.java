/*
 * Links a field that has a ReferenceInfo to its form, its position and that reference.
 * Form.getRelationships builds these, counting fieldIndex across every field in order, not just
 * lookups.
 */
package com.zoho.llm_interface.bean;

public class Relationship {
	private final Field field;
	private final Form form;
	private final int fieldIndex;
	private final ReferenceInfo referenceInfo;

	public Relationship(Field field, Form form, int fieldIndex, ReferenceInfo referenceInfo) {
		this.field = field;
		this.form = form;
		this.fieldIndex = fieldIndex;
		this.referenceInfo = referenceInfo;
	}

	public Field getField() {
		return field;
	}

	public Form getForm() {
		return form;
	}

	public int getFieldIndex() {
		return fieldIndex;
	}

	/**
	 * True for MANY_TO_ONE and ONE_TO_ONE; false for ONE_TO_MANY and MANY_TO_MANY.
	 */
	public boolean isSingleSelect() {
		ReferenceInfo.ReferenceType referenceType = referenceInfo.getReferenceType();
		return referenceType.equals(ReferenceInfo.ReferenceType.MANY_TO_ONE) || referenceType.equals(ReferenceInfo.ReferenceType.ONE_TO_ONE);
	}

	public ReferenceInfo getReferenceInfo() {
		return referenceInfo;
	}
}
