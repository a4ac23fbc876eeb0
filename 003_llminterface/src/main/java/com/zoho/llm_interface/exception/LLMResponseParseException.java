/*
 * Signals that an LLM response could not be parsed, with a message built from a per-operation
 * template. The ExceptionType enum holds one format string per operation, and the constructor
 * fills it with the caller's arguments through String.format. The type is also stored, so handlers
 * can branch on getExceptionType() without reading the message text.
 */
package com.zoho.llm_interface.exception;

public class LLMResponseParseException extends Exception {

    public enum ExceptionType {

        /**
         * Each template fixes the number, order and kind of its arguments: most take a leading
         * exception text first, and APP_SCHEMA's fourth slot is %d, so it needs an integer prompt
         * type.
         */
        GENERATE_USE_CASE("LLM GENERATE_USE_CASE exception :: %s :: AppDescription :: %s || LLM response :: %s."),
        ADD_USE_CASE("LLM ADD_USE_CASE exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        REGENERATE_USE_CASE_INNER("LLM REGENERATE_USE_CASE_INNER exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        APP_SCHEMA("LLM APP_SCHEMA exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s."),
        APP_SCHEMA_MISSING_TABLES("LLM APP_SCHEMA_MISSING_TABLES exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s || missingTables :: %s || missingTablesResponse :: %s"),
        FORM_SCHEMA("LLM FORM_SCHEMA exception :: %s :: App JSON :: %s || form Description :: %s ||  LLM response :: %s. "),
        RECOMMEND_FIELDS("LLM RECOMMEND_FIELDS exception :: %s || App JSON :: %s. || recommendFieldsFormName :: %s || notPreferredFields :: %s || LLM response :: %s."),
        /**
         * Unlike its siblings, this template has no leading exception-text slot and takes exactly
         * three arguments: app JSON, data and form name.
         */
        GENERATE_SYNTHETIC_DATA_INVALID_FORM("LLM GENERATE_SYNTHETIC_DATA_INVALID_FORM  App JSON :: %s || Data :: %s || Form Name :: %s"),
        GENERATE_SYNTHETIC_DATA("LLM GENERATE_SYNTHETIC_DATA exception :: %s || AppDescription :: %s. || LLM response :: %s."),
        GENERATE_SYNTHETIC_DATA_PARALLEL("LLM GENERATE_SYNTHETIC_DATA_PARALLEL exception :: %s || App JSON :: %s || Form Names :: %s || LLM response :: %s.");

        private final String messageTemplate;

        ExceptionType(String messageTemplate) {
            this.messageTemplate = messageTemplate;
        }

        public String getMessageTemplate() {
            return messageTemplate;
        }


    }

    private final ExceptionType exceptionType;

    public LLMResponseParseException(ExceptionType type, Object... args) {
        // The message is formatted here, so fewer arguments than the template's slots, or a
        // non-integer for %d, throws from String.format instead of creating this exception; extra
        // arguments are ignored.
        super(String.format(type.getMessageTemplate(), args));
        this.exceptionType = type;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
