/*
 * Defines the checked exception raised when an LLM response cannot be parsed, with one enum
 * constant per LLM operation. Each constant carries a String.format template that names the inputs
 * of that operation, such as the app description, use cases or form names, next to the raw LLM
 * response. The constructor fills the chosen template with the caller's arguments right away, so
 * the exception message holds the whole context. getExceptionType lets a catch site tell which
 * operation failed without parsing that message.
 */
package com.zoho.llm_interface.exception;

public class LLMResponseParseException extends Exception {

    /**
     * Kept next to the formatted message so handlers can branch on the failing operation rather
     * than on message text.
     */
    private final ExceptionType exceptionType;

    /**
     * The arguments fill the placeholders in order, so callers must pass as many values as the
     * template has and in the same order. For example, ADD_USE_CASE takes five: the error, the
     * description, the preferred and non-preferred use cases, then the response.
     */
    public enum ExceptionType {
        GENERATE_USE_CASE("LLM GENERATE_USE_CASE exception :: %s :: AppDescription :: %s || LLM response :: %s."),
        ADD_USE_CASE("LLM ADD_USE_CASE exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        ADD_CUSTOM_USE_CASE("LLM ADD_CUSTOM_USE_CASE exception :: %s :: AppDescription :: %s || Custom Use Case Description :: %s ||  LLM response :: %s."),
        REGENERATE_USE_CASE_INNER("LLM REGENERATE_USE_CASE_INNER exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        /**
         * The fourth placeholder is %d, so the prompt type must be an integer value. A String
         * there makes String.format throw IllegalFormatConversionException inside the constructor.
         */
        APP_SCHEMA("LLM APP_SCHEMA exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s."),
        INDUSTRY_INFO("LLM INDUSTRY_INFO exception :: %s :: AppDescription :: %s || Use Cases :: %s || || App Images :: %s || || filecontent :: %s || integrationMeta :: %s || LLM response :: %s."),
        APP_SCHEMA_MISSING_TABLES("LLM APP_SCHEMA_MISSING_TABLES exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s || missingTables :: %s || missingTablesResponse :: %s"),
        FORM_SCHEMA("LLM FORM_SCHEMA exception :: %s :: App JSON :: %s || form Description :: %s ||  LLM response :: %s. "),
        RECOMMEND_FIELDS("LLM RECOMMEND_FIELDS exception :: %s || App JSON :: %s. || recommendFieldsFormName :: %s || notPreferredFields :: %s || LLM response :: %s."),
        /**
         * This is the only template without a leading error-text slot; it takes three values, the
         * app JSON, the data and the form name.
         */
        GENERATE_SYNTHETIC_DATA_INVALID_FORM("LLM GENERATE_SYNTHETIC_DATA_INVALID_FORM  App JSON :: %s || Data :: %s || Form Name :: %s"),
        GENERATE_SYNTHETIC_DATA("LLM GENERATE_SYNTHETIC_DATA exception :: %s || AppDescription :: %s. || LLM response :: %s."),
        USER_PROFILE("LLM USER_PROFILE exception :: %s || StackTrace :: %s || LLM response :: %s || AppDescription :: %s. "),
        PERMISSION_SETS("LLM PERMISSION_SETS exception :: %s || StackTrace :: %s || UserPermissions :: %s. "),

        GENERATE_SYNTHETIC_DATA_PARALLEL("LLM GENERATE_SYNTHETIC_DATA_PARALLEL exception :: %s || App JSON :: %s || Form Names :: %s || LLM response :: %s."),

        TRANSLATION("LLM GENERATE_TRANSLATION exception :: %s || Names :: %s || Language :: %s || LLM response :: %s.");
        ;
        private final String messageTemplate;

        ExceptionType(String messageTemplate) {
            this.messageTemplate = messageTemplate;
        }

        public String getMessageTemplate() {
            return messageTemplate;
        }
    }


    /**
     * Formatting happens here, once. Too few args throws MissingFormatArgumentException instead of
     * building the exception, extra args are ignored, and a null arg is rendered as "null".
     */
    public LLMResponseParseException(ExceptionType exceptionType, Object... args) {
        super(String.format(exceptionType.getMessageTemplate(), args));
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
