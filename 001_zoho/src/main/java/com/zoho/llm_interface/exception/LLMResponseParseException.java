/*
 * Defines a checked exception whose message is built by formatting one of a fixed set of templates
 * with caller-supplied values, and which keeps the chosen template kind so catch sites can branch
 * on it. Each enum constant holds a String.format pattern. The constructor takes a constant plus
 * varargs, formats that constant's pattern with them, and passes the result up as the exception
 * message.
 */
package com.zoho.llm_interface.exception;

public class LLMResponseParseException extends Exception{

    public static enum ExceptionType
    {
        /**
         * Placeholders are filled in argument order, so callers must pass values in the order the
         * template names them; too few values makes String.format throw while the exception is
         * being built, and extra values are ignored.
         */
        GENERATE_USE_CASE("LLM GENERATE_USE_CASE exception :: %s :: AppDescription :: %s || LLM response :: %s."),
        ADD_USE_CASE("LLM ADD_USE_CASE exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        REGENERATE_USE_CASE_INNER("LLM REGENERATE_USE_CASE_INNER exception :: %s :: AppDescription :: %s || Preferred Use Case :: %s || Non Preferred Use Case :: %s ||  LLM response :: %s."),
        /**
         * Prompt type is formatted with %d, so the fourth argument must be an integral number such
         * as an Integer; a String there throws IllegalFormatConversionException.
         */
        APP_SCHEMA("LLM APP_SCHEMA exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s."),
        APP_SCHEMA_MISSING_TABLES("LLM APP_SCHEMA_MISSING_TABLES exception :: %s :: AppDescription :: %s || Use Cases :: %s || Prompt type :: %d ||  LLM response :: %s || missingTables :: %s || missingTablesResponse :: %s"),

        FORM_SCHEMA("LLM FORM_SCHEMA exception :: %s :: App JSON :: %s || form Description :: %s ||  LLM response :: %s. "),
        RECOMMEND_FIELDS("LLM RECOMMEND_FIELDS exception :: %s || App JSON :: %s. || recommendFieldsFormName :: %s || notPreferredFields :: %s || LLM response :: %s."),
        /**
         * Unlike the other templates, this one has no leading error-message slot, so the first
         * argument fills App JSON.
         */
        GENERATE_SYNTHETIC_DATA_INVALID_FORM("LLM GENERATE_SYNTHETIC_DATA_INVALID_FORM  App JSON :: %s || Data :: %s || Form Name :: %s"),
        GENERATE_SYNTHETIC_DATA("LLM GENERATE_SYNTHETIC_DATA exception :: %s || AppDescription :: %s. || LLM response :: %s."),
        USER_PROFILE("LLM USER_PROFILE exception :: %s || StackTrace :: %s || LLM response :: %s || AppDescription :: %s. "),
        PERMISSION_SETS("LLM PERMISSION_SETS exception :: %s || StackTrace :: %s || LLM response :: %s || AppDescription :: %s. "),
        GENERATE_SYNTHETIC_DATA_PARALLEL("LLM GENERATE_SYNTHETIC_DATA_PARALLEL exception :: %s || App JSON :: %s || Form Names :: %s || LLM response :: %s.");
        ;

        private final String messageTemplate;

        ExceptionType(String messageTemplate)
        {
            this.messageTemplate = messageTemplate;
        }

        public String getMessageTemplate()
        {
            return this.messageTemplate;
        }
    }

    private final ExceptionType exceptionType;

    public LLMResponseParseException(ExceptionType exceptionType, Object... args) {
        // The message is fixed at construction; later changes to the argument objects do not alter
        // it.
        super(String.format(exceptionType.getMessageTemplate(), args));
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType()
    {
        return this.exceptionType;
    }

}
