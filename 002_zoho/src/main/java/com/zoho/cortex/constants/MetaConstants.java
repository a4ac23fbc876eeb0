/*
 * Shared string literals: map keys, file extensions, two regular expressions, and type and entity
 * names, kept in one place so every lookup uses the same spelling.
 */
package com.zoho.cortex.constants;

public class MetaConstants {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String VERSIONS = "versions";
    public static final String INSTRUCTION = "instruction";
    public static final String DESCRIPTION = "description";
    public static final String DISPLAY_NAME = "display_name";
    public static final String TYPE = "type";
    public static final String EXECUTION_MODE = "execution_mode";
    public static final String TOOL_SCOPE = "tool_scope";
    public static final String OUTPUT_META = "output_meta";
    /**
     * Hyphenated, unlike the other keys here, so a lookup must use exactly schema-file-path.
     */
    public static final String SCHEMA_FILE_PATH = "schema-file-path";
    public static final String JAVA_SPEC = "java_spec";
    public static final String CLASS_NAME = "class_name";
    public static final String PARAMETERS = "parameters";
    public static final String INPUT_PARAMETERS = "input_parameters";
    public static final String OUTPUT_PARAMETERS = "output_parameters";
    public static final String LINK_NAME = "link_name";
    public static final String IS_REQUIRED = "is_required";
    public static final String TEMPLATE = "template";
    public static final String VARIABLES = "variables";
    public static final String VENDOR_VERSION_MAPPING = "vendor_version_mapping";
    public static final String DEFAULT = "default";
    public static final String REQUIRED = "required";
    public static final String LATEST = "latest";
    public static final String CHANGELOG = "changelog";
    public static final String API_SPEC = "api_spec";
    public static final String QUERY_PARAMETERS = "query_parameters";
    public static final String METADATA = "metadata";
    public static final String CREATED_BY = "created_by";
    public static final String CREATED_AT = "created_at";
    public static final String TOOLS = "tools";
    public static final String WHEN = "when";
    public static final String WHEN_VARIABLE = "variable";
    public static final String WHEN_OPERATOR = "operator";
    public static final String WHEN_VALUE = "value";
    public static final String VERSION =  "version";
    /**
     * Both extensions include the leading dot, so they can be matched directly against the end of
     * a file name such as agent.yml.
     */
    public static final String YML =  ".yml";
    public static final String YAML = ".yaml";
    public static final String STRICT = "strict";
    public static final String PATTERN = "pattern";
    public static final String IMAGE_PROCESSING = "image_processing";
    public static final String LOAD_HISTORY = "load_history";
    public static final String CONVERSATION_STORAGE_MODE = "conversation_storage_mode";
    /**
     * HISTORY_LOAD, HISTORY_LOAD_MODE and HISTORY_APPEND_METADATA carry only the short names load,
     * load_mode and append_metadata, without a history prefix.
     */
    public static final String HISTORY = "history";
    public static final String HISTORY_LOAD = "load";
    public static final String HISTORY_LOAD_MODE = "load_mode";
    public static final String HISTORY_APPEND_METADATA = "append_metadata";
    public static final String STREAMING = "streaming";
    public static final String STREAMING_EVENTS = "events";
    public static final String SIGNALS = "signals";
    /**
     * Same text as STATUS, so both constants address the same "status" key in whichever map they
     * are used on.
     */
    public static final String SIGNALS_STATUS = "status";
    public static final String STATUS_BEFORE = "before";
    public static final String STATUS_DURING = "during";
    public static final String STATUS_AFTER_SUCCESS = "after_success";
    public static final String STATUS_AFTER_FAILURE = "after_failure";

    /**
     * Accepts exactly three dot-separated digit groups: "1.0.2" and "10.20.3" match, while "1.0",
     * "v1.0.2" and "1.0.2-beta" do not.
     */
    public static final String VERSION_PATTERN = "^\\d+\\.\\d+\\.\\d+$";
    /**
     * Allows one or more characters from a fixed set: ASCII letters, digits, space, the listed
     * punctuation and brackets, newline and carriage return, with the trailing hyphen taken
     * literally. The + rejects an empty string, and tabs and accented letters also fail, so "Fetch
     * user's data (v2)" matches but "café" does not.
     */
    public static final String DESCRIPTION_ALLOWED_REGEX = "^[A-Za-z0-9 '\".,(){}_*:&>|/=?#\\[\\]%<>;!+\\n\\r-]+$";

    /**
     * These format names are lowercase, while the type names below start with a capital, so an
     * exact comparison against one set never matches the other.
     */
    public static final String JSON = "json";
    public static final String TEXT = "text";
    public static final String JAVA = "java";
    public static final String API = "api";

    public static final String STRING = "String";
    public static final String INTEGER = "Integer";
    public static final String BOOLEAN = "Boolean";
    public static final String ARRAY = "Array";

    public static final String AGENT = "agent";
    public static final String TOOL = "tool";
    public static final String TASK = "task";
    public static final String PROMPT = "prompt";

    public static final String INPUT = "input";
    public static final String OUTPUT = "output";

}
