/*
 * Describes one tool parameter for schema building: value becomes the description, type is a JSON
 * schema type name, and for object or array types properties names a class whose static PROPERTIES
 * map gives the nested schema.
 */
package com.zoho.llm_interface.agent;

// Represents a parameter for a tool
public class ToolParameter {

	public ToolParameter(String name, String value, String type, boolean required) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.required = required;
	}

	public ToolParameter(String name, String value, String type, boolean required, Class<?> properties) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.required = required;
		this.properties = properties;
	}

	public ToolParameter(String name, String value, String type, boolean required, Class<?> properties, String arrayItemsType) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.required = required;
		this.properties = properties;
		this.arrayItemsType = arrayItemsType;
	}

	String name = "";
	String value = "";
	String type = "string";
	boolean required = false;
	/**
	 * Object.class has no PROPERTIES field, so an object or array parameter left at this default
	 * makes getTools throw.
	 */
	Class<?> properties = Object.class;
	String arrayItemsType = "string";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

	public Class<?> getProperties() {
		return properties;
	}
}
