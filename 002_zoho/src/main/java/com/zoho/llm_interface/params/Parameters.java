/*
 * Holds the inputs for an LLM operation in one mutable object, such as the app description,
 * images, file content, use cases, app, blueprint, chat messages and tools. It has a no-argument
 * constructor and a three-argument one for description, images and file content, plus a getter and
 * setter for each field. Nothing is checked or copied: reference fields start as null, the two
 * boolean flags start as false, and each setter overwrites its field. Callers set only the fields
 * their operation reads and leave the others at their defaults.
 */
package com.zoho.llm_interface.params;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.user_profile.UserProfile;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Getters return the stored references themselves, so a caller that changes a returned list or
 * JSON object also changes the state of this object.
 */
public class Parameters {
    private String description;
    private List<UseCase> useCases;
    private JSONObject integrationMeta;
    private List<AppImage> images;
    private String fileContent;
    private App app;
    private UseCase modifiedUseCase;
    /**
     * Stored as a primitive, so an unset flag reads as false, never as null.
     */
    private boolean isNewPrompt;
    private boolean generateSampleData;
    private List<UserProfile> userProfiles;
    private String formName;
    private BluePrint bluePrint;
    /**
     * Integer rather than int, so an unset count is null. A caller that unboxes it without a check
     * gets a NullPointerException.
     */
    private Integer noOfWorkflows;
    private Integer limit;
    /**
     * These two lists have the same types as the preferred and not-preferred arguments of
     * PromptProvider.addNUseCasesPromptEval, and the ADD_USE_CASE error template logs both.
     */
    private List<UseCase> preferredUseCases;
    private List<UseCase> notPreferredUseCases;
    private String customUseCaseDescription;
    private Integer noOfSuggestions;
    /**
     * Together with notPreferredFields, holds the inputs that the RECOMMEND_FIELDS error template
     * logs, the target form name and the field names to leave out.
     */
    private String recommendFieldsFormName;
    private List<String> notPreferredFields;
    private String userQuery;
    /**
     * message, tools and userQuery have the same types as the three arguments of
     * PromptProvider.getAISkillsPrompt.
     */
    private JSONArray message;
    private JSONArray tools;
    private String context;

    /**
     * language and names line up with PromptProvider.getTranslationPrompt(names, language) and
     * with the Names and Language slots of the TRANSLATION error template.
     */
    private String language;
    private Set<String> names;

    public Parameters() {
    }

    /**
     * Sets only the description, images and file content, the same three inputs taken by one of
     * the getSuggestedAppName overloads. Every other field keeps its default.
     */
    public Parameters(String description, List<AppImage> images, String fileContent) {
        this.description = description;
        this.images = images;
        this.fileContent = fileContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<UseCase> getUseCases() {
        return useCases;
    }

    public void setUseCases(List<UseCase> useCases) {
        this.useCases = useCases;
    }

    public JSONObject getIntegrationMeta() {
        return integrationMeta;
    }

    public void setIntegrationMeta(JSONObject integrationMeta) {
        this.integrationMeta = integrationMeta;
    }

    public List<AppImage> getImages() {
        return images;
    }

    public void setImages(List<AppImage> images) {
        this.images = images;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public UseCase getModifiedUseCase() {
        return modifiedUseCase;
    }

    public void setModifiedUseCase(UseCase modifiedUseCase) {
        this.modifiedUseCase = modifiedUseCase;
    }

    /**
     * Boxes the primitive flag on return, so the result is never null.
     */
    public Boolean getNewPrompt() {
        return isNewPrompt;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setNewPrompt(Boolean newPrompt) {
        isNewPrompt = newPrompt;
    }

    public Boolean getGenerateSampleData() {
        return generateSampleData;
    }

    /**
     * Same unboxing as setNewPrompt: a null argument throws a NullPointerException.
     */
    public void setGenerateSampleData(Boolean generateSampleData) {
        this.generateSampleData = generateSampleData;
    }

    public List<UserProfile> getUserProfiles() {
        return userProfiles;
    }

    public void setUserProfiles(List<UserProfile> userProfiles) {
        this.userProfiles = userProfiles;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public BluePrint getBluePrint() {
        return bluePrint;
    }

    public void setBluePrint(BluePrint bluePrint) {
        this.bluePrint = bluePrint;
    }

    public Integer getNoOfWorkflows() {
        return noOfWorkflows;
    }

    public void setNoOfWorkflows(Integer noOfWorkflows) {
        this.noOfWorkflows = noOfWorkflows;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public List<UseCase> getPreferredUseCases() {
        return preferredUseCases;
    }

    public void setPreferredUseCases(List<UseCase> preferredUseCases) {
        this.preferredUseCases = preferredUseCases;
    }

    public List<UseCase> getNotPreferredUseCases() {
        return notPreferredUseCases;
    }

    public void setNotPreferredUseCases(List<UseCase> notPreferredUseCases) {
        this.notPreferredUseCases = notPreferredUseCases;
    }

    /**
     * The matching setter appears further down the class. Both refer to the custom use case text
     * that the ADD_CUSTOM_USE_CASE error template logs.
     */
    public String getCustomUseCaseDescription() {
        return customUseCaseDescription;
    }

    public Integer getNoOfSuggestions() {
        return noOfSuggestions;
    }

    public void setNoOfSuggestions(Integer noOfSuggestions) {
        this.noOfSuggestions = noOfSuggestions;
    }

    public String getRecommendFieldsFormName() {
        return recommendFieldsFormName;
    }

    public void setRecommendFieldsFormName(String recommendFieldsFormName) {
        this.recommendFieldsFormName = recommendFieldsFormName;
    }

    public List<String> getNotPreferredFields() {
        return notPreferredFields;
    }

    public void setNotPreferredFields(List<String> notPreferredFields) {
        this.notPreferredFields = notPreferredFields;
    }

    public String getUserQuery() {
        return userQuery;
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }

    public JSONArray getMessage() {
        return message;
    }

    public void setMessage(JSONArray message) {
        this.message = message;
    }

    public JSONArray getTools() {
        return tools;
    }

    public void setTools(JSONArray tools) {
        this.tools = tools;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCustomUseCaseDescription(String customUseCaseDescription) {
        this.customUseCaseDescription = customUseCaseDescription;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
    public Set<String> getNames() {
        return names;
    }

    /**
     * The set is stored as given, so later changes the caller makes to it show through getNames.
     */
    public void setNames(Set<String> names) {
        this.names = names;
    }
}
