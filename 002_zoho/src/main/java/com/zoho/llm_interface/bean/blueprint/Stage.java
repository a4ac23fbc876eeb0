/*
 * A named blueprint stage with two renderings: the bare name, and a quoted, indented line for the
 * stages block.
 */
package com.zoho.llm_interface.bean.blueprint;

/**
 * A stage of a blueprint, known by its name. toString gives the name, so a Stage put into a
 * JSONObject is written as its name and read back with getString.
 */
public class Stage {

    private final String name;

    public Stage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * One line of the stages block, at the indent of Transition.toString.
     */
    public String toDS() {
        // Five tabs, then the name between double quotes as is; new Stage("Open") gives five tabs
        // followed by "Open" with its quotes.
        return "\t\t\t\t\t\"" + name + "\"";
    }

    @Override
    public String toString() {
        return name;
    }
}
