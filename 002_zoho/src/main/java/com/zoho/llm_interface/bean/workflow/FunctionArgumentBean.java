/*
 * Describes one function argument: its name, its type and, when the type is a form, that form's
 * link name. The static factory from builds it from a raw type name and routes any name that is
 * not a known primitive to the form-object type.
 */
package com.zoho.llm_interface.bean.workflow;

import com.zoho.llm_interface.bean.workflow.WorkflowConstants.FunctionArgumentType;

public class FunctionArgumentBean {
	private String argName;
	private String formLinkName;
	private FunctionArgumentType argType;

    public FunctionArgumentBean() {
    }

    /**
     * For example, from("qty", "INT") gives type INT with formLinkName null, while from("order",
     * "Orders") gives FORM_OBJECT with formLinkName "Orders". A null type string also ends up as
     * FORM_OBJECT, with a null link name.
     */
    public static FunctionArgumentBean from(String argName, String argTypeStr) { 
    	FunctionArgumentBean bean = new FunctionArgumentBean();
    	bean.argName = argName;
    	bean.argType = FunctionArgumentType.fromString(argTypeStr);
    	// a non-primitive type name is the link name of the form
    	if(bean.argType == FunctionArgumentType.FORM_OBJECT) {
    		bean.formLinkName = argTypeStr;
    	}
    	return bean;
    }
    
    public String getArgName() {
        return argName;
    }
    public void setArgName(String argName) {
        this.argName = argName;
    }

    public FunctionArgumentType getArgType() {
        return argType;
    }
    public void setArgType(FunctionArgumentType argType) {
        this.argType = argType;
    }

    public String getFormLinkName() {
        return formLinkName;
    }
    public void setFormLinkName(String formLinkName) {
        this.formLinkName = formLinkName;
    }

    /**
     * True exactly when the type is FORM_OBJECT, which is also the only case in which from sets
     * formLinkName.
     */
    public boolean isFormObject() {
        return this.argType == FunctionArgumentType.FORM_OBJECT;
    }
}
