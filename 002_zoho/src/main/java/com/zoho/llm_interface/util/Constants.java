/*
 * Shared string constants for delimiters, country-code and locale strings, product names, map keys
 * and defaults, plus one precompiled pattern for checking email addresses.
 */
package com.zoho.llm_interface.util;

import java.util.regex.Pattern;

public class Constants {
    public static final String OPEN_PARENTHESES = "(";
    public static final String CLOSE_PARENTHESES = ")";
    public static final String OPEN_SQUARE_BRACE = "[";
    public static final String CLOSE_SQUARE_BRACE_SYMBOL = "]";
    public static final String COMMA_SYMBOL = ",";
    public static final String OPEN_CURLY_BRACE = "{";
    public static final String LINE_BREAK = "\n";
    public static final String CLOSE_CURLY_BRACE = "}";
    public static final String TABLE_NAME_PREFIX = "TableName::";
    /**
     * COUNTRY_CODE_IN and LOCALE_US have no access modifier, so only classes in this util package
     * can read them, unlike their public neighbours.
     */
    static final String COUNTRY_CODE_IN = "+91";
    public static final String COUNTRY_CODE_US = "+1";
    static final String LOCALE_US = "US";
    public static final int MAX_ITEMS_IN_MS_LOOKUP = 2;
    public static final String EMPTY_STRING = "";
    public static final String DOUBLE_QUOTE = "\"";
    /**
     * Despite the name, the value is a colon with one space on each side.
     */
    public static final String SEMI_COLON_WITH_SPACE = " : ";
    public static final String EMPTY_VALUE = "";
    public static final String PIPE_SYMBOL = "|";
    public static final String DOUBLE_COLON = "::";
    public static final Pattern EMAIL_ID_PATTERN = java.util.regex.Pattern.compile("^[\\p{L}\\p{M}\\p{N}\\_]([\\p{L}\\p{M}\\p{N}\\_\\+\\-\\.\\'\\&\\!\\*]*)@(?=.{4,256}$)(([\\p{L}\\p{N}\\p{M}]+)(([\\-\\_]*[\\p{L}\\p{M}\\p{N}])*)[\\.])+[\\p{L}\\p{M}]{2,22}$");
    public static final String SALESFORCE = "SalesForce";
    public static final String ZOHO_CRM = "Zoho CRM";
    public static final String ZOHO_RECRUIT = "Zoho Recruit";
    public static final String ZOHO_PROJECTS = "Zoho Projects";
    public static final String ZOHO_BUGTRACKER = "Zoho BugTracker";
    public static final String ZOHO_PEOPLE = "Zoho People";
    public static final String APP_NAME = "app_name";
    public static final String LANG_CODE = "lang_code";
    public static final String DEFAULT_LANGUAGE = "English";
    public static final String DEFAULT_LANG_CODE = "en";


}
