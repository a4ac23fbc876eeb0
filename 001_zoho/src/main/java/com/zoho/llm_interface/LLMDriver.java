/*
 * Declares the operations that turn an app description into a generated app through an LLM: use
 * cases, app and form schemas, field suggestions, user profiles with permission sets, synthetic
 * records, blueprints, workflows, AI skills and free-form skill execution. getInstance builds the
 * PromptProvider for the given type and hands it, with the caller's LLMRequest and the type, to
 * the chosen implementation. Most operations declare Exception, so callers handle failures from
 * the underlying request on each call.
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
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.response_parser.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface LLMDriver {

	/**
	 * Only ZIA gets ZiaLLMDriverImpl, which changes field recommendation. OPEN_AI, GOOGLE and
	 * ANTHROPIC all get BaseLLMDriverImpl.
	 */
	public static LLMDriver getInstance(LLMType llmType, LLMRequest llmRequest) {
		PromptProvider promptProvider = PromptProvider.getInstance(llmType);
		if(LLMType.ZIA.equals(llmType)) {
			return new ZiaLLMDriverImpl(llmRequest, promptProvider, llmType);
		}
		
		return new BaseLLMDriverImpl(llmRequest, promptProvider, llmType);
	}
	
	public JSONArray getThoughtLogs(String response);

	public JSONObject getPageComponents(String description, JSONObject dbChanges);

	public Pair<String, List<UseCase>> generateUseCases(String description, List<AppImage> images, String appName, int count, boolean incPrompt) throws Exception;
        
        public UseCase addUseCases(String description, List<UseCase> useCases, List<UseCase> existingUseCases, boolean incPrompt) throws Exception;
        
        public UseCase addCustomUseCase(String description, String useCaseName) throws Exception;

        public List<UseCase> regenerateUseCases(String description, List<UseCase> useCases,List<UseCase> selectedUseCases, int count) throws Exception;
        
        public List<IntegrationModuleSuggestion> getIntegrationModuleSuggestions(String description, App newApp, int requiredCount) throws Exception;

	/**
	 * The map holds rows of string cells under String keys, the same shape
	 * generateSyntheticDataParallel returns, and is paired with the generated schema.
	 */
	public Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData(String appName, List<UseCase> useCases, JSONObject dbChanges, List<AppImage> images, String llmType, boolean isImagesNeeded, boolean incprompt) throws Exception;

	public String getIndustryInfo(String description, List<UseCase> useCases, List<AppImage> images, String appName, JSONObject dbChanges) throws Exception;

	public App getAppSchema(String description, List<UseCase> useCases, JSONObject useCaseDBChange, List<AppImage> images, String appName, App existingApp, UseCase useCase, boolean incprompt) throws Exception;

	public Form getFormSchema(App app, String formName, boolean incprompt) throws Exception;
	
	/**
	 * In ZiaLLMDriverImpl the result leaves out fields already on the named form and any name in
	 * notPreferredFields. For a form with no fields it returns the fields of the whole generated
	 * form instead.
	 */
	public Collection<Field> getRecommendedFields(App app, String fromName, List<String> notPreferredFields, boolean incprompt) throws Exception;

	public List<UserProfile> getUserProfiles(App newApp, String lpDescription, List<AppImage> images, String appName) throws Exception;

	/**
	 * Each result entry pairs one user profile with a list of String-to-PermissionSet pairs.
	 */
	public List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> getPermissionSets(App sampleApp, List<UserProfile> userProfiles, String lpDescription, List<AppImage> images, String string) throws Exception;

	/**
	 * Two overloads, one over the whole app and one limited to formName; both return lists of
	 * string rows under String keys.
	 */
	public Map<String, List<List<String>>> generateSyntheticDataParallel(App sampleApp) throws Exception ;

	public Map<String, List<List<String>>> generateSyntheticDataParallel(App app, String formName) throws Exception ;

	public List<BluePrint> generatePossibleBluePrints(App app, List<AppImage> images,
			String useCaseName) throws Exception  ;
	
	public BlueprintStateMachine generateBluePrintProcess(App newApp, List<AppImage> images, String lpDescription, String bluePrintName, BluePrint alreadyGeneratedBluePrints) throws Exception ;

	public List<Workflow> generateWorkflows(App newApp, int recommendedWorkflowsCount)throws Exception;

        /**
         * Declared without public, yet public like every interface method, so it is implemented
         * and called the same way as the overload above.
         */
        List<Workflow> generateWorkflows(App newApp, String lpDescription, int recommendedWorkflowsCount, List<AppImage> images, String appName) throws Exception;
    
        public List<AISkillBean> generateAISkillsSuggestion(App newApp, String lpDescription, int recommendedCount, List<AppImage> images, String appName) throws Exception;

	public List<AISkillBean> generateAISkills(App newApp, List<AISkillBean> newSKills) throws Exception;

	/**
	 * The second overload adds a criteria string, and both return records as rows of string cells.
	 */
	public List<List<String>> getFormData(App newApp, String formName) throws Exception;
        
        public List<List<String>> getFormData(App app, String formName, String criteria) throws Exception;

	public String getSummarizedAppDescription(String description, List<UseCase> useCases);

	String executeSkill(JSONArray params, JSONArray context, String systemPrompt)throws Exception;
}
