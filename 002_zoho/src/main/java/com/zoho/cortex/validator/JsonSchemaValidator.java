/*
 * Checks a reply in two steps: validate reads the schema file and passes its text to
 * validateFromContent, which loads the schema, parses the reply and wraps the outcome in a Result
 * whose empty error list means valid.
 */
package com.zoho.cortex.validator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.everit.json.schema.Schema;
import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Checks a model's JSON reply against a JSON schema (draft 4 to 7), through everit-json-schema.
 */
public class JsonSchemaValidator {

    private JsonSchemaValidator() {
    }

    /**
     * Reads the schema file as UTF-8; a read error is thrown, not reported as invalid output.
     */
    public static Result validate(String json, String schemaFilePath) throws IOException {
        String schemaJson = new String(Files.readAllBytes(Paths.get(schemaFilePath)), StandardCharsets.UTF_8);
        return validateFromContent(json, schemaJson);
    }

    /**
     * A reply that is not JSON is invalid, with the parser's message as its one error.
     */
    public static Result validateFromContent(String json, String schemaJson) {
        // The schema is loaded before the try, so a schema that is not JSON, or not a valid
        // schema, throws out of the method instead of being reported as an invalid reply.
        Schema schema = SchemaLoader.load(new JSONObject(schemaJson));
        try {
            // nextValue reads a single JSON value of any kind, so a bare number or string is also
            // checked against the schema; any text after that first value is not read.
            schema.validate(new JSONTokener(json).nextValue());
            return new Result(Collections.emptyList());
        } catch (ValidationException e) {
            return new Result(e.getAllMessages());
        } catch (RuntimeException e) {
            return new Result(List.of("Output is not valid JSON: " + e.getMessage()));
        }
    }

    public static class Result {
        private final List<String> errors;

        private Result(List<String> errors) {
            this.errors = errors;
        }

        public boolean isValid() {
            return errors.isEmpty();
        }

        public List<String> getErrors() {
            return errors;
        }
    }
}
