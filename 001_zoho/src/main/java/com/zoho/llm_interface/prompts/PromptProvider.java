/*
 * Declares builders for LLM prompts covering app names, use cases, schemas, form fields, user
 * profiles and permissions, blueprints, workflows, AI skills, page components and OCR. Most
 * builders return a Chat, while several return bare String prompt text. Callers get a provider
 * from the static getInstance, which picks the implementation by LLMType, and then call the
 * builder each step needs. No state is declared here, so any shared state lives in the
 * implementing classes.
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
	 * A new provider is created on every call. Only LLMType.ZIA selects ZiaPromptProviderImpl.
	 * Every other value falls through to PromptProviderImpl, which receives the type it was given.
	 * That includes null, because ZIA.equals(null) is false.
	 */
	static PromptProvider getInstance(LLMType llmType) {
		if(LLMType.ZIA.equals(llmType)) {
			return new ZiaPromptProviderImpl();
		}
		return new PromptProviderImpl(llmType);
	}

	/**
	 * Declared with throws Exception, so every caller must catch or propagate a checked exception.
	 * The same holds for both getAppSchemaPrompt overloads and the two AI-skill methods near the
	 * end.
	 */
	Chat getGenerateSyntheticDataByDatatypePrompt(Form form,String prompt,String type) throws Exception;


	Chat getSuggestedAppName(String prompt);

	/**
	 * Overloads the single-String version by adding image attachments and an execution id.
	 */
	Chat getSuggestedAppName(String prompt, List<AppImage> image, String aiExecutionID);

	Chat getSuggestedUseCasesPrompt(String prompt, List<AppImage> image, String aiExecutionId, int max_use_case_limit);

	Chat getSuggestedUseCasesListPrompt(String prompt, List<AppImage> image, String aiExecutionID, int max_use_case_limit);

	/**
	 * Its parameters match addNUseCasesPromptEval below except for the extra describeUseCase flag.
	 */
	Chat addNUseCasesPrompt(int noOfUseCase, String appExplanation, List<UseCase> otherUseCases, List<UseCase> useCases, boolean describeUseCase);

	Chat addNUseCasesPromptEval(int noOfUseCase, String appExplanation, List<UseCase> otherUseCases, List<UseCase> useCases);
	
	String addCustomUseCasePrompt(String customUC, String appDescription);

	/**
	 * Unlike most builders, these return plain String prompt text rather than a Chat. The Type2
	 * variant also takes a fields-context JSON object and a list of candidate field names.
	 */
	String getIntegAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> selectedUsecases, int iter);
	
	String getIntegAppGenerationFormPerUseCasePromptType2(String appDescription, List<UseCase> selectedUsecases, JSONObject fieldsContext, int iter, List<String> possibleFields);
	
	String getIntegAppGenerationFormSystemPrompt();

	Chat getIndustryInfoPrompt(String prompt, List<UseCase> uc, List<AppImage> image, String aiExecutionID, JSONObject info);

	Chat getServiceSelectionPrompt(String prompt, List<UseCase> uc, String aiExecutionID, List<AppImage> image, String industryName, JSONObject serviceInfo);

	Chat getModuleSelectionPrompt(String prompt, List<UseCase> uc, String aiExecutionID, List<AppImage> image, String industryName, JSONObject serviceInfo, String context);

	String getAppGenerationFormPerUseCasePromptType1(String prompt, List<UseCase> value, List<AppImage> image, int i);

	/**
	 * This overload takes module info, a set of names, images, an App, a single UseCase, a number
	 * and a regenerate flag. The next overload instead takes an app, a tracker, an industry-info
	 * object and an LLMRequest config.
	 */
	Chat getAppSchemaPrompt(String appDescription, List<UseCase> selectedUsecases, JSONObject moduleInfo, Set<String> jsonArray, String aiExecutionID, List<AppImage> image, String industryName, App app, UseCase useCase, int number, boolean regenerate) throws Exception;

	Chat getAppSchemaPrompt(String prompt,List<UseCase> validUseCases,App app,int tracker,JSONObject industryInfo,LLMRequest aiConfig) throws Exception ;
	
	String getAppSchemaRatingPrompt(String appDescription, String registryTemplate, String aiExecutionId);

	String getMissingTablesInAppSchemaPrompt(String appDescription);

	String getSuggestedFormFieldsPrompt(App app, String useCaseName);

	Chat getRecommendFormFieldsPrompt(App app, String useCaseName, List<String> formFields, int formFieldCount);

	Chat getUserProfilesPrompt(App app, String prompt, List<AppImage> image, String aiExecutionID);

	/**
	 * There are four getUserPermissionsPrompt overloads. They differ in whether they take a form
	 * name, images and free-text prompt. The fourth takes only the app and profiles.
	 * getUserPermissionsPromptNew adds a hasViewField flag.
	 */
	Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String formName);

	Chat getUserPermissionsPromptNew(App app, List<UserProfile> userProfiles, String formName, boolean hasViewField);

	Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String formName, List<AppImage> image);

	Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String formName, List<AppImage> image, String prompt);
	
	Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject appPermissions, JSONObject userPermissions);

	Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles);

	/**
	 * Each entry pairs a UserProfile with its own list of (String, PermissionSet) pairs, so the
	 * argument is nested two levels deep.
	 */
	Chat getUserProfilePermissionDescription(App app, List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissions);

	Chat generatePossibleBluePrints(App app, List<AppImage> image, String aiExecutionID);

	Chat generateBluePrintProcess(App app, String blueprintName, BluePrint bluePrint, List<AppImage> image, String prompt);

	Chat getWorkflowDetailsPrompt(App app, int totalWorkflowCount);

	Chat getWorkflowDetailsPrompt(App app, String prompt, int totalWorkflowCount, List<AppImage> image, String aiExecutionID);

	Chat getIntegrationModuleSuggestionsPrompt(String appExplanation, App app, int limit);

	Chat getSummarizedAppDescriptionPrompt(String prompt, String aiExecutionID);

	Chat getAISkillsPrompt(JSONArray conditionData, JSONArray executionData, String aiExecutionID);

	Chat getThoughtLogsPrompt(String context);

	/**
	 * Like the second getAppSchemaPrompt overload, this takes an LLMRequest config rather than an
	 * execution id.
	 */
	Chat getPageComponents(String userContext, JSONObject component, LLMRequest aiConfig);

	Chat generateAISkillsSuggestion(App app, String useCaseName,int count, List<AppImage> image, String aiExecutionID) throws Exception;

	Chat generateAISkills(App application, List<AISkillBean> skillBeans) throws Exception;

	/**
	 * Takes only images, with no prompt text or execution id.
	 */
	Chat getOCRPrompt(List<AppImage> image);
}
