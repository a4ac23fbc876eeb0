/*
 * Turns app descriptions, images and file text into app-building artifacts by asking a language
 * model and parsing its replies: use cases, app and form schemas, user profiles with form
 * permissions, sample rows, blueprints, workflows and AI skills. Each public method follows the
 * same path: the shared PromptProvider builds a Chat, the shared LLMRequest sends it,
 * Util.removeTripleBackticks strips code fences, and a JSON or schema parser turns the text into
 * beans. Most parse failures are rethrown as LLMResponseParseException carrying the inputs and the
 * raw reply; a few methods log and return null or an empty string instead. The llmType field picks
 * between branches, chiefly skipping the missing-tables follow-up and switching prompt styles for
 * ZIA. Some flows take several sequential calls on one Chat, so message order in that Chat
 * matters.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.IntegrationModuleSuggestion;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.Workflow;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.blueprint.BlueprintStateMachine;
import com.zoho.llm_interface.bean.blueprint.Stage;
import com.zoho.llm_interface.bean.blueprint.Transition;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;
import com.zoho.llm_interface.util.Util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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

/**
 * Default LLMDriver behaviour holding no per-call state, only the three collaborators set at
 * construction; the constructor is protected, so instances come from subclasses.
 */
public class BaseLLMDriverImpl implements LLMDriver {

    /**
     * Used to record raw LLM replies and inputs when parsing fails or a retry happens.
     */
    private static final Logger LOGGER = Logger.getLogger(BaseLLMDriverImpl.class.getName());
    /**
     * Sends every Chat built here; calls go out one after another, including in the synthetic-data
     * method.
     */
    protected final LLMRequest llmRequest;
    /**
     * Builds the Chat or prompt text for each operation; this class only adjusts mode, model and
     * token limits on what it returns.
     */
    protected final PromptProvider promptProvider;
    /**
     * Decides provider-specific branches such as vision handling, model choice and whether missing
     * tables are requested.
     */
    protected final LLMType llmType;

    protected BaseLLMDriverImpl(LLMRequest llmRequest, PromptProvider promptProvider, LLMType llmType) {
        this.llmRequest = llmRequest;
        this.promptProvider = promptProvider;
        this.llmType = llmType;
    }

    @Override
    public Pair<String, List<UseCase>> generateUseCases(String appDescription, List<AppImage> images, String fileContent, int limit, boolean isNewPrompt) throws Exception {
        // For ZIA with the old prompt style the work goes to the two-call overload; this check
        // runs before the null check, so that path gets its own check.
        if (LLMType.ZIA.equals(llmType) && !isNewPrompt) {
            return generateUseCases(appDescription, images, fileContent, limit);
        }
        // images is read next without a null check, so callers must pass an empty list rather than
        // null.
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Chat chat = promptProvider.getSuggestedUseCasesPrompt(appDescription, images, fileContent, limit);

        // Any attached image switches the chat to vision mode so the provider accepts image
        // content.
        if (images.size() > 0) {
            chat.setQueryMode(QueryMode.VISION);
        }
        // A ZIA request with no images is pinned to the ZLABS_QWEN_2_5 model name; image requests
        // keep the model the prompt provider chose.
        if (llmType == LLMType.ZIA && images.isEmpty()) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }

        // The send sits outside the try, so transport errors reach the caller unwrapped; only
        // parsing errors become LLMResponseParseException.
        LLMResponse response = llmRequest.send(chat);
        try {
            // The reply must be one JSON object with a string "name" and an array under the key
            // "use cases" (with a space); anything else fails here and is wrapped with the raw
            // reply.
            JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
            String appName = responseContent.getString("name");
            return new Pair<>(appName, UseCase.convertJSONToUseCase(responseContent.getJSONArray("use cases")));
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, response.getContent());
        }
    }

    // App name and use cases are requested with separate prompts and merged
    private Pair<String, List<UseCase>> generateUseCases(String appDescription, List<AppImage> images, String fileContent, int limit) throws Exception {
        // Both prompts are built before either is sent, and the name call always goes first;
        // neither reply is fence-stripped, so both must be bare JSON.
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Chat chat = promptProvider.getSuggestedAppName(appDescription);
        Chat appUseCaseChat = promptProvider.getSuggestedUseCasesListPrompt(appDescription, images, fileContent, limit);
        LLMResponse appNameResponse = llmRequest.send(chat);
        LLMResponse appUseCaseResponse = llmRequest.send(appUseCaseChat);
        try {
            JSONObject responseContent = new JSONObject();
            // The two replies are put into the same "name" / "use cases" shape the single-call
            // path parses, so both paths share UseCase.convertJSONToUseCase.
            responseContent.put("name", new JSONObject(appNameResponse.getContent()).getString("name"));
            responseContent.put("use cases", new JSONArray(appUseCaseResponse.getContent()));
            String appName = responseContent.getString("name");
            return new Pair<>(appName, UseCase.convertJSONToUseCase(responseContent.getJSONArray("use cases")));
        } catch (Exception e) {
            // Both raw replies are joined into one diagnostic string so a failure shows which half
            // could not be parsed.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, "AppName : " + appNameResponse.getContent() + " AppUseCases : " + appUseCaseResponse.getContent());
        }
    }

    @Override
    public UseCase addUseCases(String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases, boolean isNewPrompt) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");
        // Asks for exactly one new use case, steering it with the preferred and rejected lists.
        Chat chat = promptProvider.addNUseCasesPrompt(1, appDescription, preferredUseCases, notPreferredUseCases, isNewPrompt);
        LLMResponse response = llmRequest.send(chat);
        try {
            JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
            // The reply must be a non-empty JSON array whose first element is an object like
            // {"Title": "Description"}; an empty array throws here and is wrapped.
            JSONObject firstItem = responseContent.getJSONObject(0);
            // The first key of that object becomes the title and its string value the description;
            // if the object has several keys, whichever the iterator yields first wins and the
            // rest are dropped.
            String useCaseTitle = firstItem.keySet().iterator().next();
            return new UseCase(useCaseTitle, firstItem.getString(useCaseTitle));
        } catch (Exception e) {
            // notPreferredUseCases may be null, so it is only converted when present.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.ADD_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
        }
    }

    @Override
    public UseCase addCustomUseCase(String appDescription, String customUseCaseDescription) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(customUseCaseDescription, "customUseCaseDescription should not be null");
        // Unlike most methods, this builds the Chat here from the prompt text, so no vision mode
        // or model override is applied.
        Chat chat = new Chat(llmType);
        String prompt = promptProvider.addCustomUseCasePrompt(appDescription, customUseCaseDescription);
        chat.addMessage(Chat.ROLE.USER, prompt);
        LLMResponse response = llmRequest.send(chat);
        // No try/catch here, so a malformed reply propagates as the JSON library's own exception
        // rather than LLMResponseParseException.
        JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
        // A reply without the relevance flag gives null, so callers must handle a missing use
        // case.
        if (responseContent.has("isUseCaseRelevant")) {
            // Removing the flag first leaves only the use-case entry, so the next key read is the
            // title; e.g. {"isUseCaseRelevant":true,"Billing":"Track invoices"} yields
            // UseCase("Billing","Track invoices",true). A non-boolean flag fails the cast.
            boolean isUseCaseRelevant = (Boolean) responseContent.remove("isUseCaseRelevant");
            String useCaseTitle = responseContent.keySet().iterator().next();
            return new UseCase(useCaseTitle, responseContent.getString(useCaseTitle), isUseCaseRelevant);
        }
        return null;
    }

    @Override
    public List<UseCase> regenerateUseCases(String appDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases, int limit) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");
        // limit is the number of use cases asked for; the result is the full parsed list, with no
        // trimming to limit here.
        Chat chat = promptProvider.addNUseCasesPromptEval(limit, appDescription, preferredUseCases, notPreferredUseCases);
        LLMResponse response = llmRequest.send(chat);
        try {
            JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
            return UseCase.convertJSONToUseCase(responseContent);
        } catch (Exception e) {
            // The first failure is logged with all inputs and the raw reply before the single
            // retry.
            LOGGER.log(Level.SEVERE, "LLM REGENERATE_USE_CASE exception - Retrying with different Prompt :: {0} :: AppDescription :: {1} || Preferred Use Case :: {2} || Non Preferred Use Case :: {3} ||  LLM response :: {4}", new Object[]{e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent()});
            try {
                // The retry rebuilds the same prompt and sends it again as a fresh Chat.
                chat = promptProvider.addNUseCasesPromptEval(limit, appDescription, preferredUseCases, notPreferredUseCases);
                response = llmRequest.send(chat);
                // The retried reply is parsed without fence stripping, so it must be a bare JSON
                // array.
                JSONArray responseContent = new JSONArray(response.getContent());
                return UseCase.convertJSONToUseCase(responseContent);
            } catch (Exception innerException) {
                // If the retry also fails, this exception carries the first failure's trace and
                // the latest reply.
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.REGENERATE_USE_CASE_INNER, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
            }
        }
    }

    @Override
    public Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, List<AppImage> images, String fileContent, boolean generateSampleData, boolean isNewPrompt) throws Exception {
        // Schema generation happens first and its failures propagate; no existing app or updated
        // use case is passed, so this is always a fresh generation.
        App app = getAppSchema(appDescription, useCases, integrationMeta, images, fileContent, null, null, isNewPrompt);
        Map<String, List<List<String>>> data = null;

        // Sample data is optional and best-effort: a failure is only logged and the pair carries a
        // null data map, so callers must check for null.
        if (generateSampleData) {
            try {
                data = generateSyntheticDataParallel(app);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "LLM SAMPLE_DATA_GENERATION Exception :: {0} || AppDescription :: {1} || UseCases :: {2} || AppSchema :: {3}",
                        new Object[]{e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), app.toJSON().toString()});
            }
        }

        return new Pair<>(app, data);
    }

    /**
     * Older schema path that builds the prompt from the per-use-case form template; mode is only
     * recorded in exception details.
     */
    public App getAppSchema(String appDescription, List<UseCase> useCases, List<AppImage> images, int mode) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(useCases, "useCases should not be null");
        // images is dereferenced below without a null check, so an empty list is required when
        // there are no images.
        Chat chat = new Chat(llmType);
        String prompt = getAppSchemaPrompt(appDescription, useCases, images, promptProvider);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        // Images are attached as separate base64 user messages only for OPEN_AI; for other types
        // they reach the model only through whatever the prompt text holds.
        if (images.size() > 0 && llmType == LLMType.OPEN_AI) {
            for (AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
        }
        LLMResponse llmResponse;
        // Both branches send the same Chat; the OPEN_AI image branch first switches it to vision
        // mode.
        if (images.size() > 0 && llmType == LLMType.OPEN_AI) {
            chat.setQueryMode(QueryMode.VISION);
            llmResponse = llmRequest.send(chat);
        } else {
            llmResponse = llmRequest.send(chat);
        }

        try {
            String appSchemaInCustomFormat = Util.removeTripleBackticks(llmResponse.getContent());
            // Parses the model's custom schema text into an App, which can list forms it
            // references but never defines.
            App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
            Set<String> missingTables = app.getMissingTables();
            // ZIA skips the follow-up request; in both early-exit cases dangling form references
            // are removed so the App stays self-consistent.
            if (missingTables.isEmpty() || (LLMType.ZIA.equals(llmType))) {
                app.removeInvalidFormReferences();
                return app;
            }
            // Ask the LLM to complete the tables that are referenced but not defined
            String delimiter = ",";
            // Missing names are sent comma-joined, e.g. {"Orders","Invoices"} becomes
            // "Orders,Invoices" (HashSet order is not fixed).
            String missingTablesInCSV = String.join(delimiter, missingTables);
            String missingTablesPrompt = promptProvider.getMissingTablesInAppSchemaPrompt(missingTablesInCSV);
            // Appending the model's own schema as an assistant turn before the new user prompt
            // lets it add to that schema instead of starting over.
            chat.addMessage(Chat.ROLE.ASSISTANT, appSchemaInCustomFormat);
            chat.addMessage(Chat.ROLE.USER, missingTablesPrompt);
            // Caps the follow-up reply at 2000 tokens, limiting how much extra schema text it can
            // return.
            chat.setMaxTokens(2000);
            LLMResponse missingTableResponse = llmRequest.send(chat);
            String missingTablesInfo = Util.removeTripleBackticks(missingTableResponse.getContent());
            try {
                // The extra definitions are appended to the first schema and the whole text is
                // reparsed, so tables defined in either part end up in one App.
                String correctedSchema = appSchemaInCustomFormat.concat("\n").concat(missingTablesInfo);
                App correctedApp = SchemaParser.parseAppSchema(correctedSchema);
                correctedApp.removeInvalidFormReferences();
                return correctedApp;
            } catch (Exception e) {
                // A reparse failure is wrapped here; the outer catch then wraps this exception
                // again as APP_SCHEMA.
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA_MISSING_TABLES, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent(), missingTablesInCSV, missingTableResponse);
            }
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent());
        }
    }

    @Override
    public String getIndustryInfo(String appDescription, List<UseCase> useCases, List<AppImage> appImages, String fileContent, JSONObject integrationMeta) throws Exception {
        // Returns the fence-stripped reply as plain text, with no JSON parsing or validation.
        Chat chat = promptProvider.getIndustryInfoPrompt(appDescription, useCases, appImages, fileContent, integrationMeta);
        LLMResponse llmResponse = this.llmRequest.send(chat);
        return Util.removeTripleBackticks(llmResponse.getContent());
    }

    /**
     * Merges the "services" and "cross_industry_services" arrays of an industry JSON, in that
     * order; a missing array counts as empty and a non-string entry fails the cast.
     */
    private List<String> getServices(JSONObject industryJson) {
        List<String> services = new ArrayList<>();
        for (Object service : industryJson.optJSONArray("services", new JSONArray())) services.add((String) service);

        for (Object service : industryJson.optJSONArray("cross_industry_services", new JSONArray()))
            services.add((String) service);

        return services;
    }

    /**
     * Two-step selection: one call classifies the industry, and only a usable industry triggers a
     * second call for its modules.
     */
    Set<String> getIntegrationServices(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> appImages, String fileContent, JSONObject integrationMeta) throws Exception {
        Set<String> services = new HashSet<>();
        Chat chat = promptProvider.getServiceSelectionPrompt(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta);
        LLMResponse llmResponse = this.llmRequest.send(chat);

        try {
            JSONObject jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
            String industry = jsonObject.getString("industry");
            // An empty industry or "NA" returns an empty set without a second call; a missing
            // "industry" key throws and is wrapped.
            if (industry != null && !industry.isEmpty() && !industry.equals("NA")) {
                chat = promptProvider.getModuleSelectionPrompt(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta, industry);
                llmResponse = this.llmRequest.send(chat);
                jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
                JSONArray modules = jsonObject.getJSONArray("modules");
                // Module names go into a HashSet, so duplicates collapse and order is lost.
                modules.forEach(module -> services.add(module.toString()));
            }
            return services;
        } catch (Exception e) {
            // integrationMeta, useCases and appImages are stringified here, so a null in any of
            // them raises NullPointerException inside this handler instead of the parse exception.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.INDUSTRY_INFO, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), appImages.toString(), fileContent, integrationMeta.toString(), llmResponse.getContent());
        }
    }


    @Override
    public App getAppSchema(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, List<AppImage> appImages, String fileContent, App app, UseCase updatedUseCase, boolean isNewPrompt) throws Exception {
        Set<String> services = new HashSet<>();
        String imagesContent = null;
        // OCR of the images runs only for the new prompt style; its text feeds both service
        // selection and the schema prompt, so this call must come first.
        if (appImages != null && !appImages.isEmpty() && isNewPrompt) {
            Chat chat = this.promptProvider.getOCRPrompt(appImages);
            LLMResponse llmResponse = this.llmRequest.send(chat);
            imagesContent = Util.removeTripleBackticks(llmResponse.getContent());
        }

        // Integration services are chosen when metadata is present, except for ZIA with the old
        // prompt; otherwise the set stays empty and the parser gets no services.
        if (integrationMeta != null && (!LLMType.ZIA.equals(llmType) || isNewPrompt)) {
            services = getIntegrationServices(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta);
        }

        // The 10 is passed through to the prompt provider unchanged.
        Chat chat = promptProvider.getAppSchemaPrompt(appDescription, useCases, integrationMeta, services, imagesContent, appImages, fileContent, app, updatedUseCase, 10, isNewPrompt);
        // The full payload is logged at INFO, including any image content it holds.
        LOGGER.log(Level.INFO, "Chat Payload : {0}", new Object[]{chat.getPayload().toString()});
        LLMResponse llmResponse = this.llmRequest.send(chat);
        try {
            String appSchemaInCustomFormat = Util.removeTripleBackticks(llmResponse.getContent());
            // The chosen services go to the parser along with the default policy, so integration
            // modules can be resolved while parsing.
            app = SchemaParser.parseAppSchema(appSchemaInCustomFormat, SchemaParser.getDefaultPolicy(), services);
            Set<String> missingTables = app.getMissingTables();
            // Same early exit as the older path: nothing missing, or ZIA, returns the App after
            // dropping references to undefined forms.
            if (missingTables.isEmpty() || LLMType.ZIA.equals(llmType)) {
                app.removeInvalidFormReferences();
                return app;
            }
            LOGGER.log(Level.INFO, "missing tables : {0}", missingTables);

            String delimeter = ",";
            String missingTablesInCSV = String.join(delimeter, missingTables);
            String missingTablesPrompt = promptProvider.getMissingTablesInAppSchemaPrompt(missingTablesInCSV);
            // Same continuation as the older path: the first schema becomes the assistant turn and
            // the missing-tables request follows on the same Chat.
            chat.addMessage(Chat.ROLE.ASSISTANT, appSchemaInCustomFormat, Chat.TYPE.TEXT);
            chat.addMessage(Chat.ROLE.USER, missingTablesPrompt, Chat.TYPE.TEXT);
            chat.setMaxTokens(2000);
            LLMResponse missingTableResponse = this.llmRequest.send(chat);
            String missingTablesInfo = Util.removeTripleBackticks(missingTableResponse.getContent());
            try {
                String correctedSchema = appSchemaInCustomFormat.concat("\n").concat(missingTablesInfo);
                // The combined text is reparsed with the same policy and services so both parses
                // treat integration modules alike.
                App correctedApp = SchemaParser.parseAppSchema(correctedSchema, SchemaParser.getDefaultPolicy(), services);
                correctedApp.removeInvalidFormReferences();
                return correctedApp;
            } catch (Exception e) {
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA_MISSING_TABLES, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, llmResponse.getContent(), missingTablesInCSV, missingTableResponse);
            }
        } catch (Exception e) {
            // Any failure from parsing or the follow-up, including a wrapped missing-tables
            // failure, ends up here as APP_SCHEMA with the query mode recorded.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), chat.getQueryMode().getMode(), llmResponse.getContent());
        }
    }

    @Override
    public List<IntegrationModuleSuggestion> getIntegrationModuleSuggestions(String appDescription, App appSchema, int noOfSuggestions) throws Exception {
        Objects.requireNonNull(appDescription, "appDescription should not be null");
        Objects.requireNonNull(appSchema, "appSchema should not be null");
        // noOfSuggestions is passed to the prompt only; the reply's element count is not checked
        // against it.
        Chat chat = promptProvider.getIntegrationModuleSuggestionsPrompt(appDescription, appSchema, noOfSuggestions);
        LLMResponse llmResponse = llmRequest.send(chat);
        try {
            String integrationSuggestions = Util.removeTripleBackticks(llmResponse.getContent());
            JSONArray integrationSuggestionsArray = new JSONArray(integrationSuggestions);
            List<IntegrationModuleSuggestion> integrationModuleSuggestions = new ArrayList<>();
            for (int i = 0; i < integrationSuggestionsArray.length(); i++) {
                // Each suggestion must be an array of at least three strings; the constructor gets
                // elements 1, 2 and 0 in that order, e.g. ["A","B","C"] gives
                // IntegrationModuleSuggestion("B","C","A").
                JSONArray integrationModule = integrationSuggestionsArray.getJSONArray(i);
                integrationModuleSuggestions.add(new IntegrationModuleSuggestion(integrationModule.getString(1), integrationModule.getString(2), integrationModule.getString(0)));
            }
            return integrationModuleSuggestions;
        } catch (Exception e) {
            // Failures are tagged APP_SCHEMA, the same type schema generation uses.
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, appSchema.toJSON().toString(), llmResponse.getContent());
        }
    }

    @Override
    public Form getFormSchema(App app, String formDescription, boolean isNewPrompt) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(formDescription, "formDescription should not be null");
        Chat chat = new Chat(llmType);
        String prompt = promptProvider.getSuggestedFormFieldsPrompt(app, formDescription);
        // For ZIA the form prompt goes in completion mode, and the new prompt style also pins the
        // ZLABS_QWEN_2_5 model name.
        if (LLMType.ZIA.equals(llmType)) {
            chat.setQueryMode(QueryMode.COMPLETION);
            if (isNewPrompt) {
                chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
            }
        }
        chat.addMessage(Chat.ROLE.USER, prompt);
        // Sending and stripping happen outside the try, so transport failures are not wrapped.
        String formSchemaInCustomFormat = Util.removeTripleBackticks(llmRequest.send(chat).getContent());
        try {
            // Parsing is done against the app so the new form can be checked against the app's
            // existing forms.
            Form form = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
            return form;
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.FORM_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), formDescription, formSchemaInCustomFormat);
        }
    }

    @Override
    public Collection<Field> getRecommendedFields(App app, String recommendFieldsFormName, List<String> notPreferredFields, boolean isNewPrompt) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(recommendFieldsFormName, "recommendFieldsFormName should not be null");
        // The named form must exist in the app; its current fields are captured first so they can
        // be removed from the suggestions.
        Collection<Field> fields = app.getForm(recommendFieldsFormName).getFields();
        Chat chat = promptProvider.getRecommendFormFieldsPrompt(app, recommendFieldsFormName, notPreferredFields, 20);
        // Caps the reply at 1500 tokens.
        chat.setMaxTokens(1500);
        String formSchemaInCustomFormat = Util.removeTripleBackticks(llmRequest.send(chat).getContent());
        try {
            // The reply is parsed as a whole form schema; only its field list is returned.
            Form recommendFieldsForm = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
            // Drop fields the form already has and fields the user rejected
            for (Field field : fields) {
                recommendFieldsForm.removeField(field.getFieldName());
            }
            if (notPreferredFields != null) {
                for (String notPreferredFieldName : notPreferredFields) {
                    // A rejected name is removed only if the suggested form holds it, so names the
                    // model did not return are ignored.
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
    public List<UserProfile> getUserProfiles(App app, String appDescription, List<AppImage> images, String fileContent) throws Exception {
        Chat chat = promptProvider.getUserProfilesPrompt(app, appDescription, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        // Sending is separate from parsing so stored replies can be parsed again through the
        // public method below.
        return getUserProfileFromResponse(response.getContent(), app);
    }

    /**
     * Public so a reply obtained elsewhere can be turned into profiles against the app's pages.
     */
    public List<UserProfile> getUserProfileFromResponse(String userRolesString, App app) throws Exception {
        try {
            userRolesString = Util.removeTripleBackticks(userRolesString);
            JSONObject userProfilesJSON = new JSONObject(userRolesString);
            // Profiles are built with the app's pages.
            return UserProfile.fromJson(userProfilesJSON, app.getPages());
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.USER_PROFILE, e.toString(), Util.getStackTraces(e.getStackTrace()), userRolesString, app.toJSON().toString());
        }
    }

    @Override
    public List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> getPermissionSets(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent) throws Exception {
        // Indexes profiles by name so reply keys can be matched; with duplicate names the last
        // profile wins.
        Map<String, UserProfile> profileNameVsUserProfile = new HashMap<>();
        userProfiles.forEach(userProfile -> profileNameVsUserProfile.put(userProfile.getProfileName(), userProfile));
        Chat chat = promptProvider.getUserPermissionsPrompt(app, userProfiles, appDescription, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        return getPermissionSetsFromResponse(response.getContent(), app, userProfiles, profileNameVsUserProfile);
    }

    /**
     * Expects {"ProfileName": {"FormName": "permission text", ...}, ...}; profiles are visited in
     * the order the JSONObject yields its keys.
     */
    private List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> getPermissionSetsFromResponse(String userPermissions, App app, List<UserProfile> userProfiles, Map<String, UserProfile> profileNameVsUserProfile) throws Exception {
        try {
            userPermissions = Util.removeTripleBackticks(userPermissions);
            JSONObject appPermissionsJSON = new JSONObject(userPermissions);
            Iterator<String> profiles = appPermissionsJSON.keys();
            List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> profilePermissionSet = new ArrayList<>();
            while (profiles.hasNext()) {
                String profile = profiles.next();
                // The per-profile try means one bad profile is logged and skipped while the others
                // are still returned; only a reply that is not a JSON object fails the whole call.
                try {
                    // Profiles the model names but the caller did not supply are logged and left
                    // out of the result.
                    if (profileNameVsUserProfile.containsKey(profile)) {
                        JSONObject formPermissions = appPermissionsJSON.getJSONObject(profile);
                        List<Pair<String, PermissionSet>> formPermissionList = new ArrayList<>();
                        Iterator<String> it = formPermissions.keys();
                        while (it.hasNext()) {
                            String formName = it.next();
                            // Each form's permission text is turned into a PermissionSet using
                            // that form's reports; an unknown form name throws and drops the whole
                            // profile through the inner catch.
                            PermissionSet formPermissionSet = PermissionSet.inferPermissions(formName, app.getForm(formName).getReports(), formPermissions.getString(formName));
                            formPermissionList.add(new Pair(formName, formPermissionSet));
                        }
                        UserProfile userProfile = profileNameVsUserProfile.get(profile);
                        // The matched caller-supplied profile is updated in place with the app's
                        // pages before being paired with its permissions.
                        userProfile.setPages(app.getPages());
                        profilePermissionSet.add(new Pair(userProfile, formPermissionList));
                    } else {
                        LOGGER.log(Level.SEVERE, "No permission set for profile : {0} :: userPermissions >> {1} :: userProfiles >> {2}", new Object[]{profile, userPermissions, userProfiles});
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Error in Permission sets :: {0} :: Error Trace :: {1} :: userPermissions :: {2}", new Object[]{e.toString(), Util.getStackTraces(e.getStackTrace()), userPermissions});
                }
            }
            return profilePermissionSet;
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.PERMISSION_SETS, e.toString(), Util.getStackTraces(e.getStackTrace()), userPermissions);
        }
    }

    /**
     * Asks the model to compare two permission sets and returns its reply as a raw JSON object.
     */
    public JSONObject getPermissionRating(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) throws Exception {
        Map<String, UserProfile> profileNameVsUserProfile = new HashMap<>();
        userProfiles.forEach(userProfile -> profileNameVsUserProfile.put(userProfile.getProfileName(), userProfile));
        Chat chat = promptProvider.getUserPermissionsRatingPrompt(app, userProfiles, newPermissionSet, oldPermissionSet);
        // Sending happens outside the try; only a reply that is not a JSON object is wrapped.
        String userPermissions = llmRequest.send(chat).getContent();
        userPermissions = Util.removeTripleBackticks(userPermissions);
        try {
            return new JSONObject(userPermissions);
        } catch (Exception e) {
            throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.PERMISSION_SETS, e.toString(), Util.getStackTraces(e.getStackTrace()), userPermissions);
        }
    }

    @Override
    public Map<String, List<List<String>>> generateSyntheticDataParallel(App app) throws Exception {
        // Convenience overload with no app description for the data prompts.
        return generateSyntheticDataParallel(app, null);
    }

    @Override
    public Map<String, List<List<String>>> generateSyntheticDataParallel(App app, String appDescription) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        List<Chat> chatList = new ArrayList<>();
        List<Form> formList = new ArrayList<>();
        Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
        // fillPayload adds to formList and chatList in step, so the i-th chat, response and form
        // always match; forms needing no AI values get rows directly with no call.
        fillPayload(app, tableNameVsData, formList, chatList, promptProvider, appDescription);
        // Chats go out one at a time in form order, and any transport failure propagates before
        // parsing starts.
        List<LLMResponse> llmResponses = getLLMResponsesSync(chatList);
        try {
            // Parsing fills tableNameVsData in place, so on failure the map holds whatever tables
            // were done before the exception.
            parseSyntheticData(app, formList, llmResponses, tableNameVsData);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, Util.getStackTraces(e.getStackTrace()));
            LOGGER.log(Level.SEVERE, "LLM GENERATE_SYNTHETIC_DATA_PARALLEL || Exception in Parsing Data App JSON {0} :: LLM Responses: {1}", new Object[]{app.toJSON().toString(), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n"))});
            StringJoiner csvData = new StringJoiner("\n");
            // The partial tables are dumped as CSV with a header row of field names for diagnosis
            // before they are cleared.
            for (Map.Entry<String, List<List<String>>> entry : tableNameVsData.entrySet()) {
                Form form = app.getForm(entry.getKey());
                csvData.add(String.join(",", form.getFieldNames()));
                List<List<String>> value = entry.getValue();
                csvData.add(value.stream().map(innerList -> String.join(",", innerList)).collect(Collectors.joining("\n")));
                csvData.add("\n=======\n");
            }
            LOGGER.log(Level.SEVERE, "CSV Data : {0}", csvData);
            // Retry once with freshly generated data
            chatList.clear();
            formList.clear();
            tableNameVsData.clear();
            fillPayload(app, tableNameVsData, formList, chatList, promptProvider, appDescription);
            llmResponses = getLLMResponsesSync(chatList);
            try {
                parseSyntheticData(app, formList, llmResponses, tableNameVsData);
            } catch (Exception innerException) {
                // A second failure carries the first attempt's trace with the tables filled so far
                // and the second round of replies.
                throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_SYNTHETIC_DATA_PARALLEL, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), String.join(",", tableNameVsData.keySet()), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n")));
            }
        }
        return tableNameVsData;
    }

    @Override
    public List<List<String>> getFormData(App app, String formName) throws Exception {
        // Convenience overload with no app description.
        return getFormData(app, formName, null);
    }

    @Override
    public List<List<String>> getFormData(App app, String formName, String appDescription) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(formName, "formName should not be null");
        Form form = app.getForm(formName);
        // Uses the same per-form data prompt as the bulk generator, but only for this form.
        Chat chat = promptProvider.getGenerateSyntheticDataByDatatypePrompt(app.getForm(formName), app.getAppName(), appDescription);
        LLMResponse llmResponse = llmRequest.send(chat);
        String formDataCSV = Util.removeTripleBackticks(llmResponse.getContent());
        // Unlike the bulk path, rows are neither filtered by column count nor capped at five;
        // repair and the non-AI fill run straight on what was parsed.
        List<List<String>> formData = SyntheticDataParser.parseTableData(form, formDataCSV, false);
        SyntheticDataParser.validateAndRepairSyntheticData(form, formData);
        // Columns the model was not asked to produce are filled from a SecureRandom.
        SyntheticDataParser.fillFormDataWithNonAIGeneratedValues(form, formData, new SecureRandom());
        return formData;
    }

    @Override
    public List<BluePrint> generatePossibleBluePrints(App app, List<AppImage> images, String fileContent) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Chat chat = promptProvider.generatePossibleBluePrints(app, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        // The Chat is passed along only so its conversation can be logged if parsing fails.
        return getBlueprints(response.getContent(), chat);
    }

    /**
     * The reply must be a JSON array of arrays; each inner array becomes one BluePrint, and a
     * non-array element fails the cast.
     */
    private static List<BluePrint> getBlueprints(String blueprintString, Chat chat) {
        List<BluePrint> bluePrints = new ArrayList<>();
        try {
            blueprintString = Util.removeTripleBackticks(blueprintString);
            JSONArray responseContent = new JSONArray(blueprintString);
            for (int i = 0; i < responseContent.length(); i++) {
                JSONArray ary = (JSONArray) responseContent.get(i);
                bluePrints.add(BluePrint.fromJSONArray(ary));
            }
            return bluePrints;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, chat.getConversation().toString());
            LOGGER.log(Level.SEVERE, blueprintString);
            // Rethrown unchanged after logging, so callers get the original runtime exception, not
            // LLMResponseParseException.
            throw e;
        }
    }

    @Override
    public BlueprintStateMachine generateBluePrintProcess(App app, List<AppImage> images, String fileContent, String formName, BluePrint bluePrint) throws Exception {
        Objects.requireNonNull(app, "app should not be null");
        Objects.requireNonNull(formName, "formName should not be null");
        Objects.requireNonNull(bluePrint, "blueprint should not be null");
        Chat chat = promptProvider.generateBluePrintProcess(app, formName, bluePrint, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        return getBluePrintStateMachine(response.getContent(), bluePrint);
    }

    /**
     * Expects [{"state":"Open","transitions":[{"to":"Closed","action":"Close"}]}]; that example
     * gives stages Open and Closed and one transition Close from Open to Closed.
     */
    private BlueprintStateMachine getBluePrintStateMachine(String bluePrintGraph, BluePrint bluePrint) {
        try {
            bluePrintGraph = Util.removeTripleBackticks(bluePrintGraph);
            JSONArray stateMachineJSONAry = new JSONArray(bluePrintGraph);
            BlueprintStateMachine blueprintStateMachine = new BlueprintStateMachine(bluePrint.getTitle(), bluePrint.getRelatedForm());
            for (int i = 0; i < stateMachineJSONAry.length(); i++) {
                JSONObject stageJSON = stateMachineJSONAry.getJSONObject(i);
                Stage stage = new Stage(stageJSON.getString("state"));
                // Stages are de-duplicated by name, so a state mentioned both as a source and as a
                // target is added only once.
                if (!blueprintStateMachine.hasStage(stage.getName())) {
                    blueprintStateMachine.addStage(stage);
                }
                JSONArray transitionsJSON = stageJSON.getJSONArray("transitions");
                for (int transitionIndex = 0; transitionIndex < transitionsJSON.length(); transitionIndex++) {
                    JSONObject transitionJSON = transitionsJSON.getJSONObject(transitionIndex);
                    // Target states get a new Stage object; when the name already exists the
                    // transition refers to this new object, not the stored stage.
                    Stage toStage = new Stage(transitionJSON.getString("to"));
                    if (!blueprintStateMachine.hasStage(toStage.getName())) {
                        blueprintStateMachine.addStage(toStage);
                    }
                    // Every transition built here gets type NORMAL.
                    Transition transition = new Transition(transitionJSON.getString("action"), WorkflowConstants.TransitionType.NORMAL, stage, toStage);
                    // Transitions are de-duplicated by name only, so a second transition with the
                    // same action from another state is dropped.
                    if (!blueprintStateMachine.hasTransition(transition.getName())) {
                        blueprintStateMachine.addTransitions(transition);
                    }
                }
            }
            return blueprintStateMachine;
        } catch (Exception e) {
            // Logs the raw graph text with the exception, then rethrows it unchanged.
            LOGGER.log(Level.SEVERE, bluePrintGraph, e);
            throw e;
        }
    }

    @Override
    public List<Workflow> generateWorkflows(App app, int noOfWorkflows) throws Exception {
        Objects.requireNonNull(app);
        Chat chat = promptProvider.getWorkflowDetailsPrompt(app, noOfWorkflows);
        LLMResponse response = llmRequest.send(chat);
        List<Workflow> workflows = new ArrayList<>();
        try {
            JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
            for (int i = 0; i < responseContent.length(); i++) {
                // Each element must itself be a JSON array holding one workflow definition.
                JSONArray array = (JSONArray) responseContent.get(i);
                workflows.add(Workflow.fromJSONArray(array));
            }
            return workflows;
        } catch (Exception e) {
            // Only the content of the first conversation message, the prompt, is logged with the
            // raw reply before rethrowing.
            LOGGER.log(Level.SEVERE, chat.getConversation().getJSONObject(0).getString("content"));
            LOGGER.log(Level.SEVERE, response.getContent());
            throw e;
        }
    }

    @Override
    public List<Workflow> generateWorkflows(App app, String appDescription, int noOfWorkflows, List<AppImage> images, String fileContent) throws Exception {
        Objects.requireNonNull(app);
        Chat chat = promptProvider.getWorkflowDetailsPrompt(app, appDescription, noOfWorkflows, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        return getWorkFlows(response.getContent(), chat);
    }

    /**
     * Same array-of-arrays format as the older overload, but on failure the whole conversation is
     * logged.
     */
    private List<Workflow> getWorkFlows(String workFlowString, Chat chat) {
        List<Workflow> workflows = new ArrayList<>();
        try {
            workFlowString = Util.removeTripleBackticks(workFlowString);
            JSONArray responseContent = new JSONArray(workFlowString);
            for (int i = 0; i < responseContent.length(); i++) {
                JSONArray array = (JSONArray) responseContent.get(i);
                workflows.add(Workflow.fromJSONArray(array));
            }
            return workflows;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, chat.getConversation().toString());
            LOGGER.log(Level.SEVERE, workFlowString);
            throw e;
        }
    }

    /**
     * Expects an object holding an "agents" array of objects; each object becomes one AISkillBean.
     */
    private List<AISkillBean> getAIAgents(String aiAgentString, Chat chat) {
        List<AISkillBean> aiSkillBeans = new ArrayList<>();
        try {
            aiAgentString = Util.removeTripleBackticks(aiAgentString);
            JSONObject responseJSON = new JSONObject(aiAgentString);
            // The "agents" array is wrapped in a new JSONArray before iterating; a non-object
            // element fails the cast.
            JSONArray responseContent = new JSONArray(responseJSON.getJSONArray("agents"));
            for (int i = 0; i < responseContent.length(); i++) {
                JSONObject aiAgent = (JSONObject) responseContent.get(i);
                aiSkillBeans.add(AISkillBean.fromJSON(aiAgent));
            }
            return aiSkillBeans;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, chat.getConversation().toString());
            LOGGER.log(Level.SEVERE, aiAgentString);
            // Rethrown unchanged after logging, as in the blueprint and workflow parsers.
            throw e;
        }
    }

    @Override
    public String getSummarizedAppDescription(String userQuery, List<UseCase> useCases) {
        // Use cases are flattened to one string before they go into the prompt.
        Chat chat = promptProvider.getSummarizedAppDescriptionPrompt(userQuery, UseCase.getUseCasesString(useCases));
        String appDescription = "";
        try {
            appDescription = llmRequest.send(chat).getContent();
            appDescription = Util.removeTripleBackticks(appDescription);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "getAppDescription. :::NEED TO ADDRESS:::", e);
        }
        return appDescription;
    }

    @Override
    public String executeSkill(JSONArray message, JSONArray tools, String context) throws Exception {
        Chat chat = promptProvider.getAISkillsPrompt(message, tools, context);
        // The response format is set to "msg-format" and conversation parsing is skipped.
        chat.setResponseFormat("msg-format");
        chat.setSkipConvParsing(true);
        LLMResponse response = llmRequest.send(chat);
        // The content is returned as is, without fence stripping, since the caller handles the
        // reply format.
        return response.getContent();
    }

    @Override
    public List<AISkillBean> generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception {
        Objects.requireNonNull(app);
        Chat chat = promptProvider.generateAISkillsSuggestion(app, appDescription, noOfAgents, images, fileContent);
        LLMResponse response = llmRequest.send(chat);
        return getAIAgents(response.getContent(), chat);
    }

    @Override
    public List<AISkillBean> generateAISkills(App app, List<AISkillBean> agents) throws Exception {
        Objects.requireNonNull(app);
        Chat chat = promptProvider.generateAISkills(app, agents);
        LLMResponse response = llmRequest.send(chat);
        return getAIAgents(response.getContent(), chat);
    }

    /**
     * Sends chats strictly in list order and keeps responses at matching indexes; the first
     * failure aborts and discards earlier responses.
     */
    private List<LLMResponse> getLLMResponsesSync(List<Chat> chatList) throws Exception {
        List<LLMResponse> llmResponses = new ArrayList<>();
        for (Chat chat : chatList) {
            llmResponses.add(llmRequest.send(chat));
        }
        return llmResponses;
    }

    /**
     * Relies on llmResponses being index-aligned with formList, as fillPayload and
     * getLLMResponsesSync keep them.
     */
    private static void parseSyntheticData(App app, List<Form> formList, List<LLMResponse> llmResponses, Map<String, List<List<String>>> tableNameVsData) {
        for (int i = 0; i < formList.size(); i++) {
            Form form = formList.get(i);
            // Field count of the form, used as the required column count for each row.
            int fieldsLength = form.getFieldNames().size();
            List<List<String>> parsedTableData = SyntheticDataParser.parseTableData(form, Util.removeTripleBackticks(llmResponses.get(i).getContent()), false);
            int actualRowCount = parsedTableData.size();
            // Rows whose column count doesn't match the form's fields are discarded
            parsedTableData.removeIf(rowData -> fieldsLength != rowData.size());
            if (parsedTableData.size() != actualRowCount) {
                int correctedRowCount = parsedTableData.size();
                LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Rows removed in synthetic data || App JSON :: {0} \n|| Form Name :: {1} \n ||  Fields :: {2} \n || actualRowCount :: {3} || correctedRowCount :: {4} || parsedTableData :: {5}", new Object[]{app.toJSON().toString(), form.getFormName(), form.getFieldNames(), actualRowCount, correctedRowCount, parsedTableData.toString()});
                if (correctedRowCount == 0) {
                    // A form left with no valid rows is moved to the end of the app's form order.
                    app.moveFormAsLastItem(form);
                }
            }
            // Keeps at most five rows; e.g. eight parsed rows become the first five, and three
            // rows stay as they are.
            if (parsedTableData.size() >= 5) parsedTableData = new ArrayList<>(parsedTableData.subList(0, 5));
            // Repair runs after the filter and cap, so it only sees rows with the right column
            // count.
            SyntheticDataParser.validateAndRepairSyntheticData(form, parsedTableData);
            tableNameVsData.put(form.getFormName(), parsedTableData);
        }
        // Lookup values are filled only after every table is in the map, since a lookup column can
        // take values from another form's rows.
        SyntheticDataParser.fillLookupValues(app, tableNameVsData);
    }


    /**
     * Fills the three collections in step; forms with no AI-generated fields get their rows right
     * away from parseTableData with null text and need no LLM call.
     */
    private static void fillPayload(App app, Map<String, List<List<String>>> tableNameVsData, List<Form> formList, List<Chat> chatList, PromptProvider promptProvider, String appDescription) throws Exception {
        for (String formNameKey : app.getFormNames()) {
            Form form = app.getForm(formNameKey);
            List<String> fieldNames = getFieldsToGenerateValuesFor(form);
            if (fieldNames.isEmpty()) {
                // The null text with the final true flag makes the parser build rows without model
                // output.
                tableNameVsData.put(formNameKey, SyntheticDataParser.parseTableData(form, null, true));
                continue;
            }
            // One prompt per form that has AI-generated fields; form and chat are added together
            // so their indexes stay aligned.
            Chat chat = promptProvider.getGenerateSyntheticDataByDatatypePrompt(app.getForm(formNameKey), app.getAppName(), appDescription);
            formList.add(form);
            chatList.add(chat);
        }
    }

    /**
     * Keeps the field names whose type Util.isDataGeneratedByAI accepts; an empty result means the
     * form needs no model call.
     */
    private static List<String> getFieldsToGenerateValuesFor(Form form) {
        List<String> fieldNames = form.getFieldNames().stream().filter(fieldName -> {
            Field.FieldType fieldType = form.getField(fieldName).getFieldType();
            return Util.isDataGeneratedByAI(fieldType);
        }).collect(Collectors.toList());
        return fieldNames;
    }

    @Override
    public JSONArray getThoughtLogs(String description) {
        try {
            Chat chat = promptProvider.getThoughtLogsPrompt(description);
            LLMResponse response = llmRequest.send(chat);
            return new JSONArray(Util.removeTripleBackticks(response.getContent()));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error while getting thought logs: {0}", e.getMessage());
        }
        return null;
    }

    @Override
    public JSONObject getPageComponents(String description, JSONObject templateJSON) {
        try {
            // The prompt provider also gets the LLMRequest, so building this prompt may involve
            // model calls of its own.
            Chat chat = promptProvider.getPageComponents(description, templateJSON, llmRequest);
            LLMResponse response = llmRequest.send(chat);
            return new JSONObject(Util.removeTripleBackticks(response.getContent()));
        } catch (Exception e) {
            // Failures from building, sending or parsing are logged, and the method then returns
            // null.
            LOGGER.log(Level.SEVERE, "Error while getting page components: {0}", e.getMessage());
        }
        return null;
    }

    /**
     * Builds the per-use-case form prompt for the older schema path; the 10 is passed through
     * unchanged.
     */
    private static String getAppSchemaPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, PromptProvider promptProvider) {
        return promptProvider.getAppGenerationFormPerUseCasePromptType1(appDescription, useCases, images, 10);
    }

}
