/*
 * Declares every AI operation the application asks a language model for: text rewriting, use
 * cases, app, form and field schemas, user profiles and permission sets, sample data, blueprints,
 * workflows, AI skills, image and document extraction, and translation. It also provides a factory
 * that chooses the implementation. getInstance first resolves a PromptProvider for the requested
 * LLMType. It then passes that provider, the LLMRequest and the type to ZiaLLMDriverImpl for ZIA,
 * or to BaseLLMDriverImpl for every other type. Callers therefore choose prompts and driver only
 * through the LLMType and LLMRequest they supply.
 */
package com.zoho.llm_interface;

import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.IntegrationModuleSuggestion;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.Workflow;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.blueprint.BlueprintStateMachine;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.response_parser.Pair;

import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface LLMDriver {
    /**
     * The llmType argument selects both the prompt set and the implementation;
     * llmRequest.getLLMType() is not consulted. The check is written as
     * LLMType.ZIA.equals(llmType), so a null type does not throw here and falls through to
     * BaseLLMDriverImpl.
     */
    static LLMDriver getInstance(LLMType llmType, LLMRequest llmRequest) {
        PromptProvider promptProvider = PromptProvider.getInstance(llmType);
        if(LLMType.ZIA.equals(llmType)){
            return new ZiaLLMDriverImpl(llmRequest, promptProvider, llmType);
        }
        return new BaseLLMDriverImpl(llmRequest, promptProvider, llmType);
    }
    /**
     * Unlike most methods here, this one and getSummarizedAppDescription declare no checked
     * exceptions, so implementations must handle failures themselves or throw unchecked ones.
     */
    JSONArray getThoughtLogs(String threadId);
    String getModifiedTextContentBasedOnUserPrompt(String prompt) throws Exception;

    String getComponentsFromImage(AppImage appImage, String language) throws Exception;

    Pair<JSONObject, List<UseCase>> generateUseCases(String description, List<AppImage> appImages, String language, int totalUseCasesAllowed, boolean isFirstSet) throws Exception;

    UseCase addUseCases(Parameters params) throws Exception;
    UseCase addCustomUseCase(Parameters params) throws Exception;
    List<UseCase> regenerateUseCases(Parameters params) throws Exception;

    List<IntegrationModuleSuggestion> getIntegrationModuleSuggestions(String query, App appSchema, int limit) throws Exception;

    /**
     * The map has the same shape as the result of generateSyntheticDataParallel: each String key
     * maps to a list of rows, and each row is a list of strings, the row form that getFormData
     * also returns.
     */
    Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData(Parameters params) throws Exception;

    String getIndustryInfo(String title, List<UseCase> useCaseList, List<AppImage> selectedImages, String preferredLanguage, JSONObject zohoSuiteJSONObject) throws Exception;

    App getAppSchema(String description, List<UseCase> useCaseList, JSONObject zohoSuiteJSONObject, List<AppImage> selectedImages, String title, String preferredLanguage, App existingAppBean, UseCase useCase, boolean shouldFilterBasedOnComments) throws Exception;

    Form getFormSchema(App app, String formDisplayName, boolean preserveSchema) throws Exception;

    Collection<Field> getRecommendedFields(App app, String formDisplayName, List<String> userInputFields, boolean isUseCaseBased) throws Exception;

    List<UserProfile> getUserProfiles(Parameters params) throws Exception;

    /**
     * Each user profile is paired with a list of (String, PermissionSet) pairs, so one profile can
     * carry several named permission sets.
     */
    List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> getPermissionSets(App App, List<UserProfile> userProfiles, String title, List<AppImage> selectedImages, String preferredLanguage) throws Exception;

    Map<String, List<List<String>>> generateSyntheticDataParallel(App app) throws Exception;
    /**
     * The overload without preferredLanguage leaves the language choice to the implementation.
     */
    Map<String, List<List<String>>> generateSyntheticDataParallel(App app, String preferredLanguage) throws Exception;

    JSONObject extractTextFromImage(BufferedImage bufferedImage, String title, String preferredLanguage, String modelType, Integer maxTokenSize) throws Exception;

    JSONObject queryDocument(String query, String content, String preferredLanguage, Integer maxTokenSize) throws Exception;

    List<BluePrint> generatePossibleBluePrints(Parameters parameters) throws Exception;

    BlueprintStateMachine generateBluePrintProcess(Parameters params) throws Exception;

    List<Workflow> generateWorkflows(App appSchema, int count) throws Exception;

    List<Workflow> generateWorkflows(Parameters params) throws Exception;

    List<AISkillBean> generateAISkillsSuggestion(App appSchema, String description, int count,  List<AppImage> images, String preferredLanguage) throws Exception;

    List<AISkillBean> generateAISkills(App appSchema, List<AISkillBean> userInputSkills) throws Exception;

    List<List<String>> getFormData(App appSchema, String formName) throws Exception;
    List<List<String>> getFormData(App appSchema, String formName, String preferredLanguage) throws Exception;

    String getSummarizedAppDescription(String description, List<UseCase> useCases);

    String executeSkill(JSONArray instructions, JSONArray input, String preferredLanguage) throws Exception;
    /**
     * Declared with the concrete HashMap type rather than Map, so implementations must return
     * exactly that class or a subclass.
     */
    HashMap<String, String> getTranslatedNames(Parameters parameters) throws Exception;
}
