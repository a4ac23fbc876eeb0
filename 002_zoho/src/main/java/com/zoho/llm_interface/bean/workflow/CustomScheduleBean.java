/*
 * Adds a custom schedule's four settings to what AppWorkflowBean holds; each has its own setter,
 * so a bean filled in steps can have any of them still null.
 */
package com.zoho.llm_interface.bean.workflow;

/**
 * Custom schedule workflow: runs at a frequency from a start date and time in a time zone. The
 * values are kept as given.
 */
public class CustomScheduleBean extends AppWorkflowBean {

    private String frequency;
    private String startDate;
    private String startTimeString;
    private String timezone;

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
