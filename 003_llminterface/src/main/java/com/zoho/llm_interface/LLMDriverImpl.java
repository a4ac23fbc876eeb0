/*
 * Builds a chat payload for each operation from prompt helpers, sends it through the injected
 * LLMRequest, and parses the reply text into use cases, an app schema, a form or synthetic table
 * rows. Parse failures are wrapped in LLMResponseParseException, which carries the inputs and the
 * raw reply. Use-case regeneration, app schema building and synthetic data each make one more
 * attempt before failing: with a second prompt, a follow-up message or another model. Synthetic
 * data generation keeps a list of forms and a list of payloads filled in step, so that reply i
 * belongs to form i. Tables that need no model output go straight into the shared result map.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.prompts.PromptHelper;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;
import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LLMDriverImpl implements LLMDriver {

    private static final Logger LOGGER = Logger.getLogger(LLMDriverImpl.class.getName());
    /**
     * This is the only state the driver holds, so the public calls do not depend on each other's
     * order.
     */
    private final LLMRequest llmRequest;

    /**
     * Instances are created through LLMDriver.getInstance rather than built directly.
     */
    protected LLMDriverImpl(LLMRequest llmRequest) {
        this.llmRequest = llmRequest;
    }

    @Override
    public Pair<String, List<UseCase>> generateUseCases(final String appDescription) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");

        Chat chat = PromptHelper.getSuggestedUseCasesPrompt(appDescription);

        // The send is outside the try, so transport errors reach the caller unwrapped; only
        // failures to parse the reply become LLMResponseParseException.
        LLMResponse response = llmRequest.send(chat.getPayload());
        try {
            // The reply must be a JSON object with a string "name" and an array "use cases"; a
            // missing key or malformed JSON lands in the catch.
            JSONObject responseContent = new JSONObject(response.getContent());
            final String appName = responseContent.getString("name");
            return new Pair<>(appName, UseCase.convertJSONToUseCase(responseContent.getJSONArray("use cases")));
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, response.getContent());
        }
    }

    @Override
    public UseCase addUseCases(final String appDescription, final List<UseCase> preferredUseCases, final List<UseCase> notPreferredUseCases) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");

        // Asks for exactly one new use case, steered by the preferred and not-preferred examples.
        Chat chat = PromptHelper.addNUseCasesPrompt(1, appDescription, preferredUseCases, notPreferredUseCases);

        LLMResponse response = llmRequest.send(chat.getPayload());
        try {
            JSONArray responseContent = new JSONArray(response.getContent());
            // The reply must be a JSON array whose first object maps a title to a description. For
            // example, [{"Track orders":"Log each order"}] gives UseCase("Track orders", "Log each
            // order"), and an empty array makes getJSONObject(0) throw.
            JSONObject firstItem = responseContent.getJSONObject(0);
            String useCaseTitle = firstItem.keySet().iterator().next();
            return new UseCase(useCaseTitle, firstItem.getString(useCaseTitle));
        } catch (Exception e) {
            // notPreferredUseCases may be null, so it is serialized for the error only when
            // present.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.ADD_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
        }
    }

    @Override
    public UseCase addCustomUseCase(String appDescription, String customUseCaseDescription) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(customUseCaseDescription, "customUseCaseDescription should not be null");
        Chat chat = new Chat();
        String prompt = PromptHelper.addCustomUseCasePrompt(appDescription, customUseCaseDescription);
        chat.addMessage(Chat.ROLE.USER, prompt);

        LLMResponse response = llmRequest.send(chat.getPayload());

        // Nothing here is wrapped in a try, so malformed JSON surfaces as the parser's own
        // exception rather than LLMResponseParseException.
        JSONObject responseContent = new JSONObject(response.getContent());

        if (responseContent.has("isUseCaseRelevant")) {
            // The flag is removed first so that the first remaining key is the use-case title; a
            // non-boolean value would fail the cast.
            boolean isUseCaseRelevant = (Boolean) responseContent.remove("isUseCaseRelevant");
            String useCaseTitle = responseContent.keySet().iterator().next();
            return new UseCase(useCaseTitle, responseContent.getString(useCaseTitle), isUseCaseRelevant);
        }

        // A reply without the relevance flag yields null rather than an exception, so callers must
        // check for null.
        return null;
    }

    @Override
    public List<UseCase> regenerateUseCases(final String appDescription, final List<UseCase> preferredUseCases, final List<UseCase> notPreferredUseCases) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");

        // Requests five use cases in one reply, which is expected to be a bare JSON array.
        Chat chat = PromptHelper.addNUseCasesPrompt(5, appDescription, preferredUseCases, notPreferredUseCases);

        LLMResponse response = llmRequest.send(chat.getPayload());
        try {
            JSONArray responseContent = new JSONArray(response.getContent());
            return UseCase.convertJSONToUseCase(responseContent);
        } catch (Exception e) {

            // The first failure is logged, not thrown, so that the second prompt below still gets
            // its chance.
            LOGGER.log(Level.SEVERE, "LLM REGENERATE_USE_CASE exception - Retrying with different Prompt :: {0} :: AppDescription :: {1} || Preferred Use Case :: {2} || Non Preferred Use Case :: {3} ||  LLM response :: {4}",
                    new Object[]{e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent()});

            //RETRY WITH THE EVAL PROMPT
            try {
                chat = PromptHelper.addNUseCasesPromptEval(5, appDescription, preferredUseCases, notPreferredUseCases);
                response = llmRequest.send(chat.getPayload());
                JSONArray responseContent = new JSONArray(response.getContent());
                return UseCase.convertJSONToUseCase(responseContent);
            } catch (Exception ex) {
                // The error carries the first attempt's exception text together with the last
                // reply received, which is the first reply if the retry's send itself failed.
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.REGENERATE_USE_CASE_INNER, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
            }
        }
    }

    @Override
    public Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData( final String appDescription, final List<UseCase> useCases,final int mode, boolean generateSyntheticData) throws Exception {
        App app = getAppSchema(appDescription, useCases, mode);

        // Stays null unless synthetic data is requested, so callers must handle a null second
        // element.
        Map<String, List<List<String>>> data = null;
        if (generateSyntheticData) {
            data = generateSyntheticDataParallel(app);
        }

        return new Pair<>(app, data);
    }


    @Override
    public App getAppSchema(final String appDescription, final List<UseCase> useCases, final int mode) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(useCases, "useCases should not be null");

        Chat chat = new Chat();
        String prompt = getAppSchemaPrompt(appDescription, useCases, mode);
        chat.addMessage(Chat.ROLE.USER, prompt);

        LLMResponse llmResponse = llmRequest.send(chat.getPayload());
        try {
            String appSchemaInCustomFormat = llmResponse.getContent();
            // The reply is in a custom text format, not JSON, and is parsed into forms before
            // being checked for tables that are referenced but not defined.
            App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
            //CHECK FOR TABLES MISSING FROM THE SCHEMA
            Set<String> missingTables = app.getMissingTables();
            if (missingTables.isEmpty()) {
                app.removeInvalidFormReferences();
                return app;
            } else {
                //ASK THE LLM FOR THE MISSING TABLES AND APPEND THEM TO THE SCHEMA
                String delimiter = ",";
                // Missing names are joined with commas in set iteration order. For example,
                // {"Invoices","Vendors"} becomes "Invoices,Vendors".
                String missingTablesInCSV = String.join(delimiter, missingTables);
                String missingTablesPrompt = PromptHelper.getMissingTablesInAppSchemaPrompt(missingTablesInCSV);

                // The first reply is replayed as the assistant turn, so the follow-up question
                // reads as a continuation of the same conversation.
                chat.addMessage(Chat.ROLE.ASSISTANT, appSchemaInCustomFormat);
                chat.addMessage(Chat.ROLE.USER, missingTablesPrompt);
                // Caps the follow-up reply length, since only the missing tables are wanted.
                chat.setMaxTokens(2000);

                LLMResponse missingTableResponse = llmRequest.send(chat.getPayload());
                String missingTablesInfo = missingTableResponse.getContent();

                try {
                    // The added tables are appended after a newline to the original text and the
                    // whole schema is parsed again. Form references are cleaned on the merged
                    // result, not on the partial one.
                    String correctedSchema = appSchemaInCustomFormat.concat("\n").concat(missingTablesInfo);
                    App correctedApp = SchemaParser.parseAppSchema(correctedSchema);
                    correctedApp.removeInvalidFormReferences();
                    return correctedApp;
                } catch (Exception e) {
                    throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA_MISSING_TABLES, e.toString().concat(Util.getStackTraces(e.getStackTrace())),
                            appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent(), missingTablesInCSV, missingTableResponse);
                }
            }
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent());
        }
    }

    @Override
    public Form getFormSchema(final App app, final String formDescription) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(formDescription, "formDescription should not be null");

        Chat chat = new Chat();

        String prompt = PromptHelper.getSuggestedFormFieldsPrompt(app, formDescription);
        chat.addMessage(Chat.ROLE.USER, prompt);

        // A single user message; the parser needs the app as well, so that the new form can be
        // read in its context.
        String formSchemaInCustomFormat = llmRequest.send(chat.getPayload()).getContent();
        try {
            Form form = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
            return form;
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.FORM_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), formDescription, formSchemaInCustomFormat);
        }
    }

    @Override
    public Collection<Field> getRecommendedFields(final App app, final String recommendFieldsFormName, final List<String> notPreferredFields) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(recommendFieldsFormName, "recommendFieldsFormName should not be null");

        // The form's current fields are read before the request, so they can be filtered out of
        // the recommendation afterwards; the named form must exist in the app.
        Collection<Field> fields = app.getForm(recommendFieldsFormName).getFields();
        // The 20 is a fixed argument to the prompt builder, and the reply length is capped at 2000
        // tokens.
        Chat chat = PromptHelper.getRecommendFormFieldsPrompt(app, recommendFieldsFormName, notPreferredFields, 20);
        chat.setMaxTokens(2000);
        String formSchemaInCustomFormat = llmRequest.send(chat.getPayload()).getContent();
        try {
            Form recommendFieldsForm = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
            for (Field field : fields) {
                // Drops every field the form already has, so only new suggestions remain.
                recommendFieldsForm.removeField(field.getFieldName());
            }

            if (notPreferredFields != null) {
                // Names the reply never contained are checked with hasField first and skipped.
                for (String notPreferredFieldName : notPreferredFields) {
                    if (recommendFieldsForm.hasField(notPreferredFieldName)) {
                        recommendFieldsForm.removeField(notPreferredFieldName);
                    }
                }
            }

            return recommendFieldsForm.getFields();

        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.RECOMMEND_FIELDS, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), recommendFieldsFormName, notPreferredFields, formSchemaInCustomFormat);
        }
    }

    @Override
    public Map<String, List<List<String>>> generateSyntheticDataParallel(final App app) throws Exception {
        Objects.requireNonNull(app, "app should not be null");

        List<JSONObject> payloadList = new ArrayList<>();
        List<Form> formList = new ArrayList<>();
        Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
        // Passing a null model keeps each chat's default model on the first attempt.
        fillPayload(app, tableNameVsData, formList, payloadList,null);

        // Payloads are sent one after another, in order, so that reply i matches formList entry i.
        List<LLMResponse> llmResponses = getLLMResponsesSync(payloadList);
        try {
            parseSyntheticData(app, formList, llmResponses, tableNameVsData);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, Util.getStackTraces(e.getStackTrace()));
            LOGGER.log(Level.SEVERE, "LLM GENERATE_SYNTHETIC_DATA_PARALLEL || Exception in Parsing Data App JSON {0} :: LLM Responses: {1}",
                    new Object[]{app.toJSON().toString(), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n"))});

            // For the log only: each table already in the map (code-generated tables and any
            // parsed before the failure) becomes a header of field names, comma-joined rows and a
            // separator line.
            StringJoiner csvData = new StringJoiner("\n");
            for (Map.Entry<String, List<List<String>>> entry : tableNameVsData.entrySet()) {
                Form form = app.getForm(entry.getKey());
                csvData.add(String.join(",", form.getFieldNames()));
                List<List<String>> value = entry.getValue();
                csvData.add(value.stream().map((innerList) -> String.join(",", innerList)).collect(Collectors.joining("\n")));
                csvData.add("\n=======\n");
            }

            LOGGER.log(Level.SEVERE, "CSV Data : {0}", csvData);

            //RETRY WITH A DIFFERENT MODEL
            payloadList.clear();
            formList.clear();
            tableNameVsData.clear();
            // The second attempt builds the same prompts but fixes the model on every chat.
            fillPayload(app, tableNameVsData, formList, payloadList,Chat.Model.OPENAI_GPT3_5_1106);
            llmResponses = getLLMResponsesSync(payloadList);

            //Rethrow exceptions with More details
            try {
                parseSyntheticData(app, formList, llmResponses, tableNameVsData);
            } catch (Exception ex) {
                // The error carries the first failure's text, the table names present when the
                // retry failed, and the replies from the retry.
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_SYNTHETIC_DATA_PARALLEL, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), String.join(",", tableNameVsData.keySet()), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n")));
            }
        }
        return tableNameVsData;
    }

    private List<LLMResponse> getLLMResponses(List<JSONObject> payloadList) throws Exception {
        List<LLMResponse> llmResponses = llmRequest.sendAsync(payloadList);
        return llmResponses;
    }

    private List<LLMResponse> getLLMResponsesSync(List<JSONObject> payloadList) throws Exception {
        List<LLMResponse> llmResponses = new ArrayList<>();
        for (JSONObject payload : payloadList) {
            // Any send failure propagates at once and no further payloads are sent.
            llmResponses.add(llmRequest.send(payload));
        }
        return llmResponses;
    }

    /**
     * Pairs each form with the reply at the same index, then keeps only well-formed rows. Tables
     * produced by code in fillPayload are already in the map and are not touched here.
     */
    private static void parseSyntheticData(App app, List<Form> formList, List<LLMResponse> llmResponses, Map<String, List<List<String>>> tableNameVsData) {
        for (int i = 0; i < formList.size(); i++) {
            Form form = formList.get(i);

            int fieldsLength = form.getFieldNames().size();
            List<List<String>> parsedTableData = SyntheticDataParser.parseTableData(form, llmResponses.get(i).getContent(),false);

            int actualRowCount = parsedTableData.size();

            // Rows whose cell count differs from the form's field count are dropped. For example,
            // with 4 fields and parsed rows of 4, 3 and 4 cells, 2 rows survive and the alert logs
            // 3 against 2.
            parsedTableData.removeIf(rowData -> fieldsLength != rowData.size());

            if (parsedTableData.size() != actualRowCount) {
                int correctedRowCount = parsedTableData.size();
                LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Rows removed in synthetic data || App JSON :: {0} \n|| Form Name :: {1} \n ||  Fields :: {2} \n || actualRowCount :: {3} || correctedRowCount :: {4} || parsedTableData :: {5}",
                        new Object[]{app.toJSON().toString(), form.getFormName(), form.getFieldNames(), actualRowCount, correctedRowCount, parsedTableData.toString()});

                // A form left with no rows is moved to the end of the app's form order.
                if(correctedRowCount == 0) {
                    app.moveFormAsLastItem(form);
                }
            }
            SyntheticDataParser.validateAndRepairSyntheticData(form, parsedTableData);
            tableNameVsData.put(form.getFormName(), parsedTableData);
        }
        // This receives the whole map, so it runs only after every table's rows are in place.
        SyntheticDataParser.fillLookupValues(app, tableNameVsData);
    }

    /**
     * Walks the app's forms in order and appends a form and its payload together, keeping the two
     * lists index-aligned. Forms that need no model output get rows directly in the map and add
     * nothing to either list.
     */
    private static void fillPayload(App app, Map<String, List<List<String>>> tableNameVsData, List<Form> formList, List<JSONObject> payloadList, Chat.Model model) {
        for (String formNameKey : app.getFormNames()) {
            Form form = app.getForm(formNameKey);

            List<String> fieldNames = getFieldsToGenerateValuesFor(form);
            //IF NO FIELD NEEDS AI GENERATED DATA, LET CODE GENERATE DATA
            if (fieldNames.isEmpty()) {
                // Passing null content with the true flag lets the parser produce every value
                // itself, so no request is sent for this table.
                tableNameVsData.put(formNameKey, SyntheticDataParser.parseTableData(form, null,true));
                continue;
            }
            String prompt = PromptHelper.getGenerateSyntheticDataByDatatypePrompt(app.getForm(formNameKey));
            Chat chat = new Chat();
            chat.addMessage(Chat.ROLE.USER, prompt);
            // When a model is given, it overrides each chat's default model.
            if (model!=null){
                chat.setModel(model);
            }

            formList.add(form);
            payloadList.add(chat.getPayload());
        }
    }

    /**
     * Keeps the field names whose type Util marks as model-generated; the caller only checks
     * whether this list is empty.
     */
    private static List<String> getFieldsToGenerateValuesFor(Form form) {
        //KEEP ONLY FIELDS WHOSE DATA IS GENERATED BY AI
        //THE OTHERS WILL BE FILLED BY CODE
        List<String> fieldNames = form.getFieldNames().stream().filter(fieldName -> {
            Field.FieldType fieldType = form.getField(fieldName).getFieldType();
            return Util.isDataGeneratedByAI(fieldType);
        }).collect(Collectors.toList());
        return fieldNames;
    }

    private static String getAppSchemaPrompt(final String appDescription, final List<UseCase> useCases, final int mode) {
        String prompt;

        // Modes 1 to 4 pick a prompt variant. Any other value, such as 0, 5 or a negative number,
        // falls back to the type 3 variant. Every variant gets the same fixed argument of 10.
        if (mode == 1) {
            prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType1(appDescription, useCases, 10);
        } else if (mode == 2) {
            prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType2(appDescription, useCases, 10);
        } else if (mode == 3) {
            prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType3(appDescription, useCases, 10);
        } else if (mode == 4) {
            prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType4(appDescription, useCases, 10);
        } else {
            prompt = PromptHelper.getAppGenerationFormPerUseCasePromptType3(appDescription, useCases, 10);
        }
        return prompt;
    }

}
