/*
 * Declares the contract for building LLM prompts and chooses an implementation by LLM type.
 * Callers first call getInstance with an LLMType and then call the builder for their step. Most
 * builders return a Chat, some return a plain String, and a few declare throws Exception. The
 * inputs are app descriptions, use cases, images, file content, integration metadata, app models,
 * user profiles and blueprints. Several builders take text produced by an earlier step, for
 * example industry info for service selection or a service name for module selection, so callers
 * have to run those steps in that order.
 */
package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.response_parser.Pair;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PromptProvider {

    /**
     * Returns a new provider on every call, with nothing cached. Because the check is written as
     * ZIA.equals(llmType), a null type does not throw here; it falls through to the default
     * implementation.
     */
    public static PromptProvider getInstance(LLMType llmType) {
        if (LLMType.ZIA.equals(llmType)) {
            return new ZiaPromptProviderImpl();
        }
        // Every type other than ZIA shares one implementation class, which receives the type to
        // vary its prompts.
        return new PromptProviderImpl(llmType);
    }

    Chat getGenerateSyntheticDataByDatatypePrompt(Form form, String dataType, String description) throws Exception;

    Chat getSuggestedAppName(String description);
    Chat getSuggestedAppName(String description, List<AppImage> images, String fileContent);

    /**
     * Takes the position of a single use case to generate (nThUseCase), while the List variant
     * below takes how many use cases to ask for.
     */
    Chat getSuggestedUseCasesPrompt(String description, List<AppImage> images, String fileContent, int nThUseCase);

    Chat getSuggestedUseCasesListPrompt(String description, List<AppImage> images, String fileContent, int count);

    /**
     * useCasePreference and customUseCasePrompt select between preferred-list guidance and
     * free-text guidance when asking for count more use cases.
     */
    Chat addNUseCasesPrompt(int count, String useCasesDescription, List<UseCase> useCasesList, List<UseCase> preferredUseCases, boolean useCasePreference, String customUseCasePrompt);

    Chat addNUseCasesPromptEval(int count, String useCasesDescription, List<UseCase> preferredUseCases, List<UseCase> notPreferredUseCases);

    /**
     * Returns the prompt as a String, not a Chat, so callers have to wrap it themselves before
     * sending.
     */
    String addCustomUseCasePrompt(String description, String preferredUseCase, String notPreferredUseCase);

    String getIntegAppGenerationFormPerUseCasePromptType1(String name, List<UseCase> useCases, int form);

    /**
     * Unlike Type1, this variant also takes integration app info and image URLs along with the use
     * cases and the form count.
     */
    String getIntegAppGenerationFormPerUseCasePromptType2(String name, List<UseCase> useCases, JSONObject integAppInfo, int form, List<String> imageUrl);

    String getIntegAppGenerationFormSystemPrompt();

    Chat getIndustryInfoPrompt(String name, List<UseCase> useCases, List<AppImage> images, String fileContent, JSONObject integrationMeta);

    /**
     * industryInfo is text, so it has to be obtained first, for example from the response to
     * getIndustryInfoPrompt.
     */
    Chat getServiceSelectionPrompt(String name, List<UseCase> useCases, String industryInfo, List<AppImage> images, String fileContent, JSONObject integrationMeta);

    /**
     * serviceName comes from the service selection step, so this is the third call in the
     * industry, service and module chain.
     */
    Chat getModuleSelectionPrompt(String name, List<UseCase> useCases, String serviceName, List<AppImage> images, String fileContent, JSONObject integrationMeta, String moduleName);

    String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> appImage,  int noOfFormsPerUseCase);


    /**
     * Covers generation and regeneration at once. A previous app, a single use case and
     * regenerateSingleUseCase narrow the prompt to one use case, and isNewPrompt matches the flag
     * held by Parameters.
     */
    Chat getAppSchemaPrompt(String description, List<UseCase> useCases, JSONObject integrationMeta, Set<String> fileFormats, String fileContent, List<AppImage> images,
                            String customUseCasePrompt, String generateAppSchemaPreferredUseCase, App generateAppSchemaPrevApp, UseCase generateAppSchemaSingleUseCase, int regenerateSingleUseCase, boolean isNewPrompt) throws Exception;

    /**
     * A second overload that builds the schema from a previous app, a count of standard tasks, a
     * standard form JSON and the whole LLMRequest.
     */
    Chat getAppSchemaPrompt(String description, List<UseCase> useCases, App prevApp, int standardTasks, JSONObject standardFormJson,
                            LLMRequest llmRequest) throws Exception;

    String getAppSchemaRatingPrompt(String appJson, String description, String useCases);

    /**
     * Takes the generated app as a JSON string. The APP_SCHEMA_MISSING_TABLES error logs both the
     * missing tables and the response to this follow-up prompt.
     */
    String getMissingTablesInAppSchemaPrompt(String appJson);

    String getSuggestedFormFieldsPrompt(App prevApp, String formName);

    Chat getRecommendFormFieldsPrompt(App app, String globalPrompt, List<String> countPerInputType,int limit);

    Chat getUserProfilesPrompt(App generatedApp,String appDescription,List<AppImage> appImage, String fileContent, String context);

    Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription);
    /**
     * Differs from the three-argument overload only by the isNewPrompt switch.
     */
    Chat getUserPermissionsPromptNew(App app, List<UserProfile> userProfiles, String appDescription, boolean isNewPrompt);

    Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> appImage);

    Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String useCaseDescription, List<AppImage> appImages, String fileContent);
    /**
     * Takes both the permissions produced earlier and an earlier rating as JSON, so it is used
     * after a permissions response already exists.
     */
    Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject userPermissionsJSON, JSONObject userPermissionsRatingJSON);
    Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles);


    /**
     * Each user profile is paired with a list of (form name, permission set) pairs, and the prompt
     * asks for descriptions of those permissions.
     */
    Chat getUserProfilePermissionDescription(App app, List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> formPermissionSets);

    Chat generatePossibleBluePrints(App generatedApp, List<AppImage> appImage, String useCaseDescription, String industryInfo);

    /**
     * error carries the failure text from an earlier attempt, so the same blueprint can be asked
     * for again with that feedback.
     */
    Chat generateBluePrintProcess(App generatedApp, String useCaseDescription, BluePrint blueprint, List<AppImage> appImages, String fileContent, String error);

    Chat getWorkflowDetailsPrompt(App app, int formId);

    /**
     * A second overload that works from the global prompt, a limit and optional images, file
     * content and context, instead of a single formId.
     */
    Chat getWorkflowDetailsPrompt(App app, String globalPrompt, int limit, List<AppImage> images, String fileContent, String context);

    Chat getIntegrationModuleSuggestionsPrompt(String globalPrompt, App app, int formId);

    Chat getSummarizedAppDescriptionPrompt(String appJson, String query);

    Chat getAISkillsPrompt(JSONArray tools, JSONArray message, String userQuery);

    Chat getThoughtLogsPrompt(String thoughtLogs);

    Chat getModifiedTextContentBasedOnUserPrompt(String textWithPrompt) throws Exception;

    Chat getComponentsFromImage(AppImage image, String prompt) throws Exception;

    Chat generateAISkillsSuggestion(App app, String description, int form, List<AppImage> appImage, String fileContent) throws Exception;

    Chat generateAISkills(App generatedApp, List<AISkillBean> jsonArray) throws Exception;
    Chat getOCRPrompt(List<AppImage> appImage);

   /**
    * The names are passed as a Set, so duplicates are already gone. The TRANSLATION error template
    * logs these names and the target language.
    */
   Chat getTranslationPrompt(Set<String> names,String language);
}
