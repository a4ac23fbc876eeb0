/*
 * One string constant per named operation, each value a lowerCamelCase identifier; Java string
 * comparison is case-sensitive, so any code matching on these must use the exact values.
 */
package com.zoho.llm_interface.util;

public class LLMMethodNames {
    /**
     * This value and the next three share the "UseCase" stem, so matching must compare whole
     * strings rather than prefixes or substrings.
     */
    public static final String GENERATE_USE_CASES = "generateUseCases";
    public static final String ADD_USE_CASES = "addUseCases";
    public static final String ADD_CUSTOM_USE_CASE  ="addCustomUseCase";
    public static final String REGENERATE_USE_CASES ="regenerateUseCases";
    public static final String GET_INTEGRATION_MODULE_SUGGESTIONS ="getIntegrationModuleSuggestions";
    public static final String GET_APP_SCHEMA = "getAppSchema";
    public static final String GET_APP_SCHEMA_WITH_DATA = "getAppSchemaWithData";
    public static final String GENERATE_SYNTHETIC_DATA_PARALLEL = "generateSyntheticDataParallel";
    public static final String GET_FORM_SCHEMA = "getFormSchema";
    public static final String GET_RECOMMENDED_FIELDS = "getRecommendedFields";
    public static final String GET_FORM_DATA = "getFormData";
    public static final String GET_USER_PROFILES = "getUserProfiles";
    public static final String GET_PERMISSION_SETS = "getPermissionSets";
    /**
     * The value spells "BluePrints" with a capital P, so it cannot be rebuilt from the constant
     * name's casing and must be used as written.
     */
    public static final String GENERATE_POSSIBLE_BLUEPRINTS = "generatePossibleBluePrints";
    public static final String GENERATE_BLUEPRINT_PROCESS = "generateBluePrintProcess";
    public static final String GENERATE_WORKFLOWS = "generateWorkflows";
    public static final String GENERATE_AI_SKILLS_SUGGESTION = "generateAISkillsSuggestion";
    public static final String GENERATE_AI_SKILLS = "generateAISkills";
    public static final String EXECUTE_SKILL = "executeSkill";
    public static final String GET_SUMMARIZED_APP_DESCRIPTION =  "getSummarizedAppDescription";
    public static final String GET_TRANSLATED_NAMES = "getTranslatedNames";
    public static final String GET_THOUGHT_LOGS= "getThoughtLogs";

}
