/*
 * Parses the one-digit day "6" against the two-digit pattern "dd-MMM-yyyy" and discards the
 * result; any DateTimeParseException propagates out of main.
 */
package com.zoho.llm_interface.test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateParseTest {

    public static void main(String[] args) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy");
        LocalDate.parse("6-May-2004", dateTimeFormatter);
    }
}
