/*
 * Implements LLMDriver by turning app-building requests into Chat prompts from the PromptProvider,
 * sending them through the shared LLMRequest, and parsing the returned text into beans such as
 * UseCase, App, Form, UserProfile, BluePrint, Workflow and AISkillBean. Most methods follow the
 * same path. They read their inputs, often from a Parameters object, with language defaulting to
 * "English" and images to an empty list. They then build a chat, send it, strip triple backticks
 * with Util, parse JSON or the custom schema format, and wrap parse failures in
 * LLMResponseParseException together with the raw reply. The three final fields are set by the
 * constructor and shared by every call, and llmType switches ZIA- and OPEN_AI-specific models,
 * query modes and branches. Some flows send several requests in sequence, such as OCR, service
 * selection, the schema itself and a missing-tables repair for the app schema, or one request per
 * form for synthetic data with a single full retry.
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
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.prompts.PromptProvider;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;
import com.zoho.llm_interface.util.Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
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

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseLLMDriverImpl implements LLMDriver {

	private static final Logger LOGGER = Logger.getLogger(BaseLLMDriverImpl.class.getName());
	/**
	 * Every request in this class goes through this one object, including each per-form request
	 * sent by getLLMResponsesSync.
	 */
	protected final LLMRequest llmRequest;
	protected final PromptProvider promptProvider;
	/**
	 * Compared against ZIA and OPEN_AI to pick models, query modes and branches; any other value
	 * takes the default path in each method.
	 */
	protected final LLMType llmType;

	/**
	 * Protected, so instances come from subclasses or same-package code; the three collaborators
	 * are stored as given, with no null checks.
	 */
	protected BaseLLMDriverImpl(LLMRequest llmRequest, PromptProvider promptProvider, LLMType llmType) {
		this.llmRequest = llmRequest;
		this.promptProvider = promptProvider;
		this.llmType = llmType;
	}
	/**
	 * Returns a pair of app details (app_name and lang_code) and the parsed use cases. ZIA with
	 * the old prompt delegates to the private two-request overload; every other case sends one
	 * chat whose JSON reply must hold name and use_cases, with lang_code taken from language or
	 * defaulting to "en".
	 */
	@Override
	public Pair<JSONObject,List<UseCase>> generateUseCases(String appDescription, List<AppImage> images, String fileContent, int limit,boolean isNewPrompt) throws Exception {
		if(LLMType.ZIA.equals(llmType) && !isNewPrompt){
			return generateUseCases(appDescription, images, fileContent, limit);
		}
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Chat chat =  promptProvider.getSuggestedUseCasesPrompt(appDescription,images,fileContent,limit);
		// images must be non-null here because size() is called directly, unlike
		// getAppSchemaWithData, which substitutes an empty list.
		if (images.size() > 0) {
			chat.setQueryMode(QueryMode.VISION);
			// Only OPEN_AI gets a model override for vision; a ZIA chat with images keeps VISION
			// mode but not a forced model.
			if(LLMType.OPEN_AI.equals(llmType)){
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
		}
		// ZIA text-only requests are pinned to the Qwen model; with images the VISION branch above
		// applies instead.
		if(llmType == LLMType.ZIA && images.isEmpty()){
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		LLMResponse response = llmRequest.send(chat);
		try {
			// The reply may come wrapped in a fenced code block, so the backticks are stripped
			// before it is parsed as a JSON object.
			JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
			JSONObject appDetails = new JSONObject();
			appDetails.put("app_name", responseContent.getString("name"));
			appDetails.put("lang_code", responseContent.optString("language", "en"));
			return new Pair<>(appDetails,UseCase.convertJSONToUseCase(responseContent.getJSONArray("use_cases")));
		} catch (Exception e) {
			// Any failure, whether bad JSON, a missing name key or a malformed use case array, is
			// rethrown with the description and raw reply so the bad output can be logged.
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, response.getContent());
		}
	}

	/**
	 * Encodes the image in the given format, sends it as a data URL after the text prompt in one
	 * VISION chat, and returns the reply parsed as a JSON object. ImageIO.write returns false and
	 * writes nothing when no writer exists for imageType, so an unknown type sends an empty base64
	 * payload.
	 */
	@Override
	public JSONObject extractTextFromImage(BufferedImage image, String prompt, String model, String imageType, Integer maxTokens) throws Exception {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(image, imageType, baos);
		byte[] imageBytes = baos.toByteArray();
		String base64Image = Base64.getEncoder().encodeToString(imageBytes);

		Chat chat = new Chat(llmType);
		chat.setQueryMode(QueryMode.VISION);

		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		// Example: imageType "png" yields a message starting with data:image/png;base64, followed
		// by the encoded bytes.
		chat.addMessage(Chat.ROLE.USER, "data:image/" + imageType + ";base64," + base64Image, Chat.TYPE.IMAGE_BASE64);
		chat.setMaxTokens(maxTokens);
		// A null model keeps whatever model the Chat chose for this llmType.
		if(model != null){
			chat.setModel(model);
		}

		LLMResponse response = llmRequest.send(chat);

		try {
			JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
			return responseContent;
		} catch (Exception e) {
			// Parse failures reuse the GENERATE_USE_CASE type, with the prompt in the description
			// slot.
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), prompt, response.getContent());
		}
	}

	/**
	 * Sends the user query and then the system prompt as two messages and returns the reply parsed
	 * as a JSON object; both texts are required, while model and maxTokens may be null.
	 */
	@Override
	public JSONObject queryDocument(String userQuery, String systemPrompt, String model, Integer maxTokens) throws Exception {
		Objects.requireNonNull(userQuery, "user query should not be null");
		Objects.requireNonNull(systemPrompt, "System prompt should not be null");

		Chat chat = new Chat(llmType);

		chat.addMessage(Chat.ROLE.USER, userQuery);
		chat.addMessage(Chat.ROLE.SYSTEM, systemPrompt);
		chat.setMaxTokens(maxTokens);
		if(model != null){
			chat.setModel(model);
		}

		LLMResponse response = llmRequest.send(chat);

		try {
			JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
			return responseContent;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), userQuery, response.getContent());
		}
	}


	/**
	 * Two-request flow used for ZIA with the old prompt: one chat asks for the app name and a
	 * second for the use case list, sent one after the other. The name reply must be a JSON object
	 * with a name key and the list reply a bare JSON array; backticks are not stripped here, and
	 * lang_code is always "en".
	 */
	private Pair<JSONObject,List<UseCase>> generateUseCases(String appDescription, List<AppImage> images, String fileContent, int limit) throws Exception{
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Chat appNameChat = promptProvider.getSuggestedAppName(appDescription);
		Chat appUseCaseChat = promptProvider.getSuggestedUseCasesListPrompt(appDescription,images,fileContent,limit);
		LLMResponse appNameResponse = llmRequest.send(appNameChat);
		LLMResponse appUseCaseResponse = llmRequest.send(appUseCaseChat);
		try {
			JSONObject responseContent = new JSONObject();
			responseContent.put("name",new JSONObject(appNameResponse.getContent()).getString("name"));
			// The key "use cases" with a space is read back only a few lines below, so it does not
			// need to match the use_cases key of the single-request path.
			responseContent.put("use cases",new JSONArray(appUseCaseResponse.getContent()));
			JSONObject appDetails = new JSONObject();
			appDetails.put("app_name", responseContent.getString("name"));
			appDetails.put("lang_code", "en");
			return new Pair<>(appDetails,UseCase.convertJSONToUseCase(responseContent.getJSONArray("use cases")));
		} catch (Exception e) {
			// Both raw replies are joined into one string so either one can be inspected when
			// parsing fails.
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, "AppName : "+appNameResponse.getContent()+" AppUseCases : "+appUseCaseResponse.getContent());
		}
	}


	/**
	 * Asks for exactly one more use case, guided by the liked and disliked ones, and returns the
	 * first entry of the reply array. Each entry is expected to be a one-key object mapping a
	 * title to its description, and only the first key is read.
	 */
	@Override
	public UseCase addUseCases(Parameters params) throws Exception {
		String appDescription = params.getDescription();
		List<UseCase> preferredUseCases = params.getPreferredUseCases();
		List<UseCase> notPreferredUseCases = params.getNotPreferredUseCases();
		boolean isNewPrompt = params.getNewPrompt();
		String language = params.getLanguage() != null? params.getLanguage() : "English";
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		// notPreferredUseCases may be null: it is passed through as is, and the error path below
		// converts it only when it is non-null.
		Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");
		Chat chat = promptProvider.addNUseCasesPrompt(1,appDescription,preferredUseCases,notPreferredUseCases,isNewPrompt,language);
		LLMResponse response = llmRequest.send(chat);
		try {
			JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
			JSONObject firstItem = responseContent.getJSONObject(0);
			// Example: [{"Track Orders":"Lets staff follow each order"}] gives a UseCase titled
			// Track Orders; any extra keys or array entries are ignored.
			String useCaseTitle = firstItem.keySet().iterator().next();
			return new UseCase(useCaseTitle, firstItem.getString(useCaseTitle));
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.ADD_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
		}
	}

	/**
	 * Checks a user-written use case against the app description and returns it as a titled
	 * UseCase with a relevance flag. A reply without isUseCaseRelevant returns null instead of
	 * throwing.
	 */
	@Override
	public UseCase addCustomUseCase(Parameters params) throws Exception {
		String appDescription = params.getDescription();
		String customUseCaseDescription = params.getCustomUseCaseDescription();
		String language = params.getLanguage() != null? params.getLanguage() : "English";
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Objects.requireNonNull(customUseCaseDescription, "customUseCaseDescription should not be null");
		Chat chat = new Chat(llmType);
		String prompt = promptProvider.addCustomUseCasePrompt(appDescription, customUseCaseDescription,language);
		chat.addMessage(Chat.ROLE.USER, prompt);
		LLMResponse response = llmRequest.send(chat);
		try {
			JSONObject responseContent = new JSONObject(Util.removeTripleBackticks(response.getContent()));
			if (!responseContent.has("isUseCaseRelevant")) {
				return null;
			}
			// remove reads the flag and deletes it, so the title is the only key left for the next
			// line to pick; the cast throws if the value is not a JSON boolean, which ends in the
			// parse exception.
			boolean isUseCaseRelevant = (boolean) responseContent.remove("isUseCaseRelevant");
			String useCaseTitle = responseContent.keySet().iterator().next();
			return new UseCase(useCaseTitle, responseContent.getString(useCaseTitle), isUseCaseRelevant);
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.ADD_CUSTOM_USE_CASE, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, customUseCaseDescription, response.getContent());
		}
	}

	/**
	 * Generates a batch of use cases from the liked and disliked ones. If the first reply does not
	 * parse, the failure is logged and one retry is made with the prompt from
	 * addNUseCasesPromptEval; if that also fails, the thrown exception carries the first error
	 * text and the retry's raw reply.
	 */
	@Override
	public List<UseCase> regenerateUseCases(Parameters params) throws Exception {
		String appDescription = params.getDescription();
		List<UseCase> preferredUseCases = params.getPreferredUseCases();
		List<UseCase> notPreferredUseCases = params.getNotPreferredUseCases();
		// Example: a limit of 0 or -3 becomes 10, while a limit of 4 stays 4.
		int limit = (params.getLimit()) > 0 ? (params.getLimit()) : 10;
		boolean isNewPrompt = params.getNewPrompt();
		String language = params.getLanguage() != null? params.getLanguage() : "English";
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Objects.requireNonNull(preferredUseCases, "preferredUseCases should not be null");
		Chat chat = promptProvider.addNUseCasesPrompt(limit, appDescription, preferredUseCases, notPreferredUseCases,isNewPrompt,language);
		LLMResponse response = llmRequest.send(chat);
		try {
			JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
			return UseCase.convertJSONToUseCase(responseContent);
		} catch (Exception e) {// the first response could not be parsed, so retry with a different prompt
			LOGGER.log(Level.SEVERE, "LLM REGENERATE_USE_CASE exception - Retrying with different Prompt :: {0} :: AppDescription :: {1} || Preferred Use Case :: {2} || Non Preferred Use Case :: {3} ||  LLM response :: {4}", new Object[] { e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent() });
			try {
				chat = promptProvider.addNUseCasesPromptEval(limit, appDescription, preferredUseCases, notPreferredUseCases);
				response = llmRequest.send(chat);
				// The retry reply is parsed without removing triple backticks, so a fenced reply
				// fails at this step.
				JSONArray responseContent = new JSONArray(response.getContent());
				return UseCase.convertJSONToUseCase(responseContent);
			} catch (Exception innerException) {
				throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.REGENERATE_USE_CASE_INNER, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(preferredUseCases), notPreferredUseCases != null ? UseCase.convertUseCasesToJSON(notPreferredUseCases) : null, response.getContent());
			}
		}
	}

	/**
	 * Builds the schema through the nine-argument getAppSchema, with no existing app and no
	 * updated use case, then fills sample rows per form when requested. Data failures are logged
	 * and swallowed, so the pair can hold a valid app with a null map; schema failures still
	 * propagate.
	 */
	@Override
	public Pair<App, Map<String, List<List<String>>>> getAppSchemaWithData(Parameters params) throws Exception {
		String appDescription = params.getDescription();
		List<UseCase> useCases = params.getUseCases();
		JSONObject integrationMeta = params.getIntegrationMeta();
		List<AppImage> images = params.getImages() != null ? params.getImages() : new ArrayList<>();
		String fileContent = params.getFileContent();
		String language = params.getLanguage() != null ? params.getLanguage(): "English";
		boolean generateSampleData = params.getGenerateSampleData();
		boolean isNewPrompt = params.getNewPrompt();
		App app = getAppSchema(appDescription, useCases, integrationMeta, images, fileContent, language , null, null, isNewPrompt);
		Map<String, List<List<String>>> data = null;
		// When sample data is off, the pair's data stays null rather than an empty map.
		if(generateSampleData) {
			try {
				data = generateSyntheticDataParallel(app);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "LLM SAMPLE_DATA_GENERATION Exception :: {0} || " +
						"AppDescription :: {1} || UseCases :: {2} || AppSchema :: {3}", new Object[]{e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), app.toJSON().toString() });
			}
		}
		return new Pair<>(app,data);
	}

	/**
	 * Single-prompt schema path; mode is used only in exception details. For OPEN_AI the images
	 * are attached as base64 messages and the chat switches to VISION mode; other types pass the
	 * images only to the prompt text builder.
	 */
	public App getAppSchema(String appDescription, List<UseCase> useCases, List<AppImage> images, int mode) throws Exception {
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Objects.requireNonNull(useCases, "useCases should not be null");
		Chat chat = new Chat(llmType);

		String prompt = getAppSchemaPrompt(appDescription, useCases, images, promptProvider);
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		if (images.size() > 0 && llmType == LLMType.OPEN_AI) {
			for (AppImage image : images) {
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
		}
		LLMResponse llmResponse;
		// The two branches send the same chat; the only difference is that VISION mode is set
		// first.
		if (images.size() > 0 && llmType == LLMType.OPEN_AI) {
			chat.setQueryMode(QueryMode.VISION);
			llmResponse = llmRequest.send(chat);
		} else {
			llmResponse = llmRequest
					.send(chat);
		}
		try {
			String appSchemaInCustomFormat = Util.removeTripleBackticks(llmResponse.getContent());
			App app = SchemaParser.parseAppSchema(appSchemaInCustomFormat);
			// When the parsed app reports missing tables, non-ZIA types get one repair round: the
			// first reply is replayed as an assistant turn, a follow-up asks for the missing
			// tables, and the answer is appended to the original text and parsed again.
			Set<String> missingTables = app.getMissingTables();
			if (!missingTables.isEmpty() && !LLMType.ZIA.equals(llmType)) {
				String delimiter = ",";
				// Example: missing tables Orders and Items give "Orders,Items", in whatever order
				// the Set iterates.
				String missingTablesInCSV = String.join(delimiter, missingTables);
				String missingTablesPrompt = promptProvider.getMissingTablesInAppSchemaPrompt(missingTablesInCSV);
				chat.addMessage(Chat.ROLE.ASSISTANT, appSchemaInCustomFormat);
				chat.addMessage(Chat.ROLE.USER, missingTablesPrompt);
				// The follow-up reply is capped at 2000 tokens on the same chat object.
				chat.setMaxTokens(2000);
				LLMResponse missingTableResponse = llmRequest.send(chat);
				String missingTablesInfo = Util.removeTripleBackticks(missingTableResponse.getContent());
				try {
					String correctedSchema = appSchemaInCustomFormat.concat("\n").concat(missingTablesInfo);
					App correctedApp = SchemaParser.parseAppSchema(correctedSchema);
					correctedApp.removeInvalidFormReferences();
					return correctedApp;
				} catch (Exception e) {
					// This throw sits inside the outer try, so the outer catch below catches it
					// and rewraps it as APP_SCHEMA.
					throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA_MISSING_TABLES, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent(), missingTablesInCSV, missingTableResponse);
				}
			}
			// removeInvalidFormReferences runs on the returned app in both paths, after any
			// repair.
			app.removeInvalidFormReferences();
			return app;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, UseCase.convertUseCasesToJSON(useCases), mode, llmResponse.getContent());
		}
	}

	/**
	 * Returns the reply text with backticks stripped and no parsing, so no parse exception can
	 * arise here; send failures propagate as they are.
	 */
	@Override
	public String getIndustryInfo(String appDescription, List<UseCase> useCases, List<AppImage> appImages, String fileContent, JSONObject integrationMeta) throws Exception {
		Chat chat = promptProvider.getIndustryInfoPrompt(appDescription, useCases, appImages, fileContent, integrationMeta);
		LLMResponse llmResponse = llmRequest.send(chat);
		return Util.removeTripleBackticks(llmResponse.getContent());
	}

	/**
	 * Concatenates the services and cross_industry_services arrays, either of which may be absent;
	 * an entry that is not a string throws ClassCastException.
	 */
	private List<String> getServices(JSONObject industryJson){
		List<String> services = new ArrayList<>();
		for(Object service: industryJson.optJSONArray("services", new JSONArray())) {
			services.add((String) service);
		}
		for(Object service: industryJson.optJSONArray("cross_industry_services", new JSONArray())) {
			services.add((String) service);
		}
		return services;
	}

	/**
	 * Two-step selection: the first reply names an industry, and only when that is non-empty and
	 * not "NA" does a second prompt for the industry ask for modules, which fill the returned set.
	 * Otherwise an empty set is returned.
	 */
	Set<String> getIntegrationServices(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> appImages, String fileContent, JSONObject integrationMeta) throws Exception{
		Set<String> services = new HashSet<>();
		Chat chat = promptProvider.getServiceSelectionPrompt(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta);
		LLMResponse llmResponse = llmRequest.send(chat);
		try {
			JSONObject jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
			// getString throws when the industry key is missing, and that failure becomes an
			// INDUSTRY_INFO parse exception.
			String industry = jsonObject.getString("industry");
			if (industry != null && !industry.isEmpty() && !industry.equals("NA")) {
				chat = promptProvider.getModuleSelectionPrompt(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta, industry);
				llmResponse = llmRequest.send(chat);
				jsonObject = new JSONObject(Util.removeTripleBackticks(llmResponse.getContent()));
				JSONArray modules = jsonObject.getJSONArray("modules");
				// Values are added through toString, so non-string module entries still enter the
				// set, and duplicates collapse in the HashSet.
				modules.forEach(module -> services.add(module.toString()));
			}
			return services;
		} catch (Exception e){
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.INDUSTRY_INFO, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), appImages.toString(), fileContent, integrationMeta.toString(), llmResponse.getContent());
		}
	}

	/**
	 * Main schema flow, run as up to four sequential requests: OCR of the images (only with
	 * isNewPrompt), integration service selection, the schema prompt itself, and the
	 * missing-tables repair. The selected services go to both the prompt and the parser, the
	 * incoming app and updatedUseCase only feed the prompt, and the app parameter is then
	 * reassigned to the parsed result.
	 */
	@Override
	public App getAppSchema(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, List<AppImage> appImages, String fileContent, String language, App app, UseCase updatedUseCase, boolean isNewPrompt) throws Exception {
		Set<String> services = new HashSet<>();
		String imagesContent = null;
		// imagesContent stays null unless images exist and the new prompt is on; the service and
		// schema prompts receive it either way.
		if(appImages != null && !appImages.isEmpty() && isNewPrompt) {
			Chat chat = promptProvider.getOCRPrompt(appImages);
			LLMResponse llmResponse = llmRequest.send(chat);
			imagesContent = Util.removeTripleBackticks(llmResponse.getContent());
		}
		// Service selection runs whenever integration metadata is present, except for ZIA with the
		// old prompt; otherwise services stays empty for both prompt and parser.
		if (integrationMeta != null && (!LLMType.ZIA.equals(llmType) || isNewPrompt)) {
			services = getIntegrationServices(appDescription, useCases, imagesContent, appImages, fileContent, integrationMeta);
		}
		// ZIA always gets the English prompt, whatever language was requested.
		if(LLMType.ZIA.equals(llmType)) {
			language = "English";
		}
		Chat chat = promptProvider.getAppSchemaPrompt(appDescription, useCases, integrationMeta, services,imagesContent, appImages, fileContent, language, app, updatedUseCase, 10, isNewPrompt);
		// The full payload is logged at INFO before sending.
		LOGGER.log(Level.INFO, "Chat Payload : {0}", new Object[]{chat.getPayload().toString()});
		LLMResponse llmResponse = llmRequest.send(chat);
		try {
			String appSchemaInCustomFormat = Util.removeTripleBackticks(llmResponse.getContent());
			app = SchemaParser.parseAppSchema(appSchemaInCustomFormat, SchemaParser.getDefaultPolicy(),services);
			Set<String> missingTables = app.getMissingTables();
			if (!missingTables.isEmpty() && !LLMType.ZIA.equals(llmType)) {
				LOGGER.log(Level.INFO, "missing tables : {0}", missingTables);
				String delimiter = ",";
				String missingTablesInCSV = String.join(delimiter, missingTables);
				String missingTablesPrompt = promptProvider.getMissingTablesInAppSchemaPrompt(missingTablesInCSV);
				// The repair messages carry an explicit TEXT type here, unlike the four-argument
				// overload.
				chat.addMessage(Chat.ROLE.ASSISTANT, appSchemaInCustomFormat, Chat.TYPE.TEXT);
				chat.addMessage(Chat.ROLE.USER, missingTablesPrompt, Chat.TYPE.TEXT);
				chat.setMaxTokens(2000);
				LLMResponse missingTableResponse = llmRequest.send(chat);
				String missingTablesInfo = Util.removeTripleBackticks(missingTableResponse.getContent());
				try {
					String correctedSchema = appSchemaInCustomFormat.concat("\n").concat(missingTablesInfo);
					App correctedApp = SchemaParser.parseAppSchema(correctedSchema, SchemaParser.getDefaultPolicy(), services);
					correctedApp.removeInvalidFormReferences();
					return correctedApp;
				} catch (Exception e) {
					// As in the other overload, this exception is caught by the outer catch and
					// rewrapped as APP_SCHEMA.
					throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA_MISSING_TABLES, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), chat.getQueryMode().getMode(), llmResponse.getContent(), missingTablesInCSV, missingTableResponse.getContent());
				}
			}
			app.removeInvalidFormReferences();
			return app;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, useCases.toString(), chat.getQueryMode().getMode(), llmResponse.getContent());
		}
	}

	/**
	 * Expects a JSON array of arrays; from each inner array, elements 1 and 2 become the first two
	 * constructor arguments and element 0 the third. Example: ["A","B","C"] becomes new
	 * IntegrationModuleSuggestion("B","C","A"). Parse failures are reported with the APP_SCHEMA
	 * type.
	 */
	@Override
	public List<IntegrationModuleSuggestion> getIntegrationModuleSuggestions(String appDescription, App appSchema, int noOfSuggestions) throws Exception{
		Objects.requireNonNull(appDescription, "appDescription should not be null");
		Objects.requireNonNull(appSchema, "appSchema should not be null");
		Chat chat = promptProvider.getIntegrationModuleSuggestionsPrompt(appDescription,appSchema,noOfSuggestions);
		LLMResponse llmResponse = llmRequest.send(chat);
		try {
			String integrationSuggestions = Util.removeTripleBackticks(llmResponse.getContent());
			JSONArray integrationSuggestionsArray = new JSONArray(integrationSuggestions);
			List<IntegrationModuleSuggestion> integrationModuleSuggestions = new ArrayList<>();
			for(int i=0;i<integrationSuggestionsArray.length();i++){
				JSONArray integrationModule = integrationSuggestionsArray.getJSONArray(i);
				integrationModuleSuggestions.add(new IntegrationModuleSuggestion(integrationModule.getString(1),integrationModule.getString(2),integrationModule.getString(0)));
			}
			return integrationModuleSuggestions;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.APP_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), appDescription, appSchema.toJSON().toString(), chat.getQueryMode().getMode(), llmResponse.getContent());
		}

	}

	/**
	 * Asks for one form's fields and parses the custom-format reply against the app. For ZIA the
	 * chat switches to COMPLETION mode, and with the new prompt also to the Qwen model; other
	 * types keep the defaults.
	 */
	@Override
	public Form getFormSchema(App app, String formDescription,boolean isNewPrompt) throws Exception {
		Objects.requireNonNull(app, "app should not be null");
		Objects.requireNonNull(formDescription, "formDescription should not be null");
		Chat chat = new Chat(llmType);
		String prompt = promptProvider.getSuggestedFormFieldsPrompt(app, formDescription);
		if(LLMType.ZIA.equals(llmType)){
			chat.setQueryMode(QueryMode.COMPLETION);
			if(isNewPrompt) {
				chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
			}
		}
		chat.addMessage(Chat.ROLE.USER, prompt);
		// The send happens outside the try, so transport failures propagate unwrapped and only
		// parsing errors become FORM_SCHEMA.
		String formSchemaInCustomFormat = Util.removeTripleBackticks(llmRequest.send(chat).getContent());
		try {
			Form form = SchemaParser.parseFormSchema(app, formSchemaInCustomFormat);
			return form;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.FORM_SCHEMA, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), formDescription, formSchemaInCustomFormat);
		}
	}

	/**
	 * Returns only new field suggestions for an existing form. The reply is parsed as a form of
	 * the same name, the original form is put back into the app, and every field that already
	 * existed or appears in notPreferredFields is dropped from the parsed form before its fields
	 * are returned.
	 */
	@Override
	public Collection<Field> getRecommendedFields(App app, String recommendFieldsFormName, List<String> notPreferredFields, boolean isNewPrompt) throws Exception {
		Objects.requireNonNull(app, "app should not be null");
		Objects.requireNonNull(recommendFieldsFormName, "recommendFieldsFormName should not be null");
		// The form must exist in the app: its fields are read at once, with no null check.
		Form existingForm = app.getForm(recommendFieldsFormName);
		// Captured before parsing, so the removal loop below still sees the original fields.
		Collection<Field> fields = existingForm.getFields();
		Chat chat = promptProvider.getRecommendFormFieldsPrompt(app,recommendFieldsFormName,notPreferredFields,20);
		// The recommendation reply is capped at 1500 tokens.
		chat.setMaxTokens(1500);
		String formSchemaInCustomFormat = Util.removeTripleBackticks(llmRequest.send(chat).getContent());
		try {
			Form recommendFieldsForm = SchemaParser.parseFormSchema(app,formSchemaInCustomFormat);
			// The parser adds its form to the app under the same name: the caller's form is put back.
			app.addForm(existingForm);
			for(Field field:fields){
				recommendFieldsForm.removeField(field.getFieldName());
			}
			// A null list skips this filter; the hasField check makes names the reply never
			// produced harmless.
			if(notPreferredFields != null) {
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

	/**
	 * Sends the profiles prompt for the app and hands the raw reply, together with the app for its
	 * pages, to getUserProfileFromResponse.
	 */
	@Override
	public List<UserProfile> getUserProfiles(Parameters params) throws Exception {
		App app = params.getApp();
		String appDescription = params.getDescription();
		List<AppImage> images = params.getImages()!=null? params.getImages():new ArrayList<>();
		String fileContent = params.getFileContent();
		String language = params.getLanguage() != null? params.getLanguage() : "English";
		Chat chat = promptProvider.getUserProfilesPrompt(app, appDescription, images, fileContent, language);
		LLMResponse response = llmRequest.send(chat);
		return getUserProfileFromResponse(response.getContent(), app);
	}

	/**
	 * Parses the userRoles Json String generated by LLM to a list of UserProfile
	 *
	 * @param userRolesString userRoles Json String generated by LLM
	 * @param app             app for which we are generating the Profile, used for
	 *                        their associated pages in the Profile object
	 * @return List of user profiles generated by LLM
	 * @throws Exception if exception while parsing Json / Profile
	 */

	public List<UserProfile> getUserProfileFromResponse(String userRolesString, App app) throws Exception {
		// Here the error text and stack trace are passed as separate exception arguments, rather
		// than concatenated as in most other methods.
		try {
			userRolesString = Util.removeTripleBackticks(userRolesString);
			JSONObject userProfilesJSON = new JSONObject(userRolesString);
			return UserProfile.fromJson(userProfilesJSON, app.getPages());
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.USER_PROFILE,
					e.toString(), Util.getStackTraces(e.getStackTrace()), userRolesString,
					app.toJSON().toString());
		}
	}

	/**
	 * Indexes the given profiles by name so the reply's profile keys can be matched back to these
	 * same UserProfile objects; if two profiles share a name, the later one wins.
	 */
	@Override
	public List<Pair<UserProfile,List<Pair<String,PermissionSet>>>> getPermissionSets(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent) throws Exception {
		Map<String, UserProfile> profileNameVsUserProfile = new HashMap<>();
		userProfiles.forEach(userProfile -> profileNameVsUserProfile.put(userProfile.getProfileName(), userProfile));
		Chat chat = promptProvider.getUserPermissionsPrompt(app, userProfiles, appDescription, images, fileContent);
		LLMResponse response = llmRequest.send(chat);
		return getPermissionSetsFromResponse(response.getContent(), app, userProfiles, profileNameVsUserProfile);
	}

	/**
	 * Parses the userPermissions Json String generated by LLM to a list of
	 * UserProfile with permissionsSet
	 *
	 * @param userPermissions          userPermission JSONObject
	 * @param app                      app for which we are generating the profile
	 *                                 permissions, used for their associated pages
	 *                                 in the Profile object
	 * @param userProfiles             user Profiles List
	 * @param profileNameVsUserProfile profileName vs UserProfile map for the
	 *                                 responses of LLM
	 * @return List of user profiles generated by LLM with permission set
	 * @throws Exception if exception while parsing Json / Profile
	 */
	private List<Pair<UserProfile,List<Pair<String, PermissionSet>>>> getPermissionSetsFromResponse(String userPermissions, App app,
																									List<UserProfile> userProfiles,
																									Map<String, UserProfile> profileNameVsUserProfile) throws Exception {
		// Parsing is per profile: an unknown profile name is logged and skipped, and an error
		// inside one profile, such as a form name the app lacks, is logged and drops just that
		// profile. Only a reply that is not a JSON object fails the whole call.
		try {
			userPermissions = Util.removeTripleBackticks(userPermissions);
			JSONObject appPermissionsJSON = new JSONObject(userPermissions);
			// Results follow the key iteration order of the org.json object, which is not
			// guaranteed to match the order in the reply text.
			Iterator<String> profiles = appPermissionsJSON.keys();
			List<Pair<UserProfile,List<Pair<String, PermissionSet>>>> profilePermissionSet = new ArrayList<>();
			while (profiles.hasNext()) {
				String profile = profiles.next();
				try {
					if (profileNameVsUserProfile.containsKey(profile)) {
						JSONObject formPermissions = appPermissionsJSON.getJSONObject(profile);
						List<Pair<String, PermissionSet>> formPermissionList = new ArrayList<>();
						Iterator<String> it = formPermissions.keys();
						while (it.hasNext()) {
							String formName = it.next();
							// Each form's permission string is combined with that form's reports
							// into a PermissionSet; if app.getForm does not find the form, the
							// inner catch drops the whole profile.
							PermissionSet formPermissionSet = PermissionSet.inferPermissions(formName,
									app.getForm(formName).getReports(), formPermissions.getString(formName));
							formPermissionList.add(new Pair<>(formName, formPermissionSet));
						}
						UserProfile userProfile = profileNameVsUserProfile.get(profile);
						// The matched profile is changed in place: its pages are set to the app's
						// pages.
						userProfile.setPages(app.getPages());
						profilePermissionSet.add(new Pair<>(userProfile,formPermissionList));
					} else {
						LOGGER.log(Level.SEVERE,
								"No permission set for profile : {0} :: userPermissions >> {1} :: userProfiles >> {2}",
								new Object[] { profile, userPermissions, userProfiles });
					}
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Error in Permission sets :: {0} :: Error Trace :: {1} :: userPermissions :: {2}", new Object[] { e.toString(), Util.getStackTraces(e.getStackTrace()), userPermissions });
				}
			}
			return profilePermissionSet;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.PERMISSION_SETS, e.toString(),
					Util.getStackTraces(e.getStackTrace()), userPermissions);
		}
	}


	/**
	 * Asks the model to rate the new permission set against the old one and returns the reply as a
	 * JSON object. Send failures propagate unwrapped; only the JSON parse is wrapped as
	 * PERMISSION_SETS.
	 */
	public JSONObject getPermissionRating(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) throws Exception {
		Map<String, UserProfile> profileNameVsUserProfile = new HashMap<>();
		userProfiles.forEach(userProfile -> profileNameVsUserProfile.put(userProfile.getProfileName(), userProfile));
		Chat chat = promptProvider.getUserPermissionsRatingPrompt(app, userProfiles,newPermissionSet,oldPermissionSet);
		String userPermissions = llmRequest.send(chat).getContent();
		userPermissions = Util.removeTripleBackticks(userPermissions);
		try {
			return new JSONObject(userPermissions);
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.PERMISSION_SETS, e.toString(),
					Util.getStackTraces(e.getStackTrace()), userPermissions);
		}
	}

	/**
	 * Overload without a description; passes null as appDescription.
	 */
	@Override
	public Map<String, List<List<String>>> generateSyntheticDataParallel(App app) throws Exception{
		return generateSyntheticDataParallel(app,null);
	}

	/**
	 * fillPayload stores rows directly for forms with no AI-generated fields and queues one chat
	 * per remaining form; getLLMResponsesSync sends the chats one at a time, so formList, chatList
	 * and llmResponses stay index-aligned. If parsing fails, the state is logged, all three
	 * collections are cleared, and the whole payload is rebuilt and resent once; a second failure
	 * throws with the first error's text.
	 */
	@Override
	public Map<String, List<List<String>>> generateSyntheticDataParallel(App app, String appDescription) throws Exception {
		Objects.requireNonNull(app, "app should not be null");
		List<Chat> chatList = new ArrayList<>();
		List<Form> formList = new ArrayList<>();
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		fillPayload(app, tableNameVsData, formList, chatList, promptProvider, appDescription);
		List<LLMResponse> llmResponses = getLLMResponsesSync(chatList);

		try {
			parseSyntheticData(app, formList, llmResponses, tableNameVsData);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, Util.getStackTraces(e.getStackTrace()));
			LOGGER.log(Level.SEVERE, "LLM GENERATE_SYNTHETIC_DATA_PARALLEL || Exception in Parsing Data App JSON {0} :: LLM Responses: {1}", new Object[] { app.toJSON().toString(), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n")) });

			// The CSV dump covers only entries already in tableNameVsData: forms filled directly
			// by fillPayload and forms parsed before the failure.
			StringJoiner csvData = new StringJoiner("\n");
			for (Map.Entry<String, List<List<String>>> entry : tableNameVsData.entrySet()) {
				Form form = app.getForm(entry.getKey());
				csvData.add(String.join(",", form.getFieldNames()));
				List<List<String>> value = entry.getValue();
				csvData.add(value.stream().map((innerList) -> String.join(",", innerList)).collect(Collectors.joining("\n")));
				csvData.add("\n=======\n");
			}
			LOGGER.log(Level.SEVERE, "CSV Data : {0}", csvData);
			// Clearing is needed because fillPayload appends; without it the retry would send
			// duplicate chats and misalign forms with responses.
			chatList.clear();
			formList.clear();
			tableNameVsData.clear();
			fillPayload(app, tableNameVsData, formList, chatList, promptProvider, appDescription);
			llmResponses = getLLMResponsesSync(chatList);
			try {
				parseSyntheticData(app, formList, llmResponses, tableNameVsData);
			} catch (Exception innerException) {
				throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.GENERATE_SYNTHETIC_DATA_PARALLEL, e.toString().concat(Util.getStackTraces(e.getStackTrace())), app.toJSON().toString(), String.join(",", tableNameVsData.keySet()), llmResponses.stream().map(LLMResponse::getContent).collect(Collectors.joining("\n========\n")));
			}
		}
		return tableNameVsData;
	}

	/**
	 * Overload without a description; passes null as appDescription.
	 */
	@Override
	public List<List<String>> getFormData(App app, String formName) throws Exception {
		return getFormData(app, formName, null);
	}

	/**
	 * Single-form synthetic data: one request, parsed as CSV, repaired, and then fields the model
	 * does not produce are filled locally with a SecureRandom. Unlike parseSyntheticData, there is
	 * no row-length filter, no five-row cap and no wrapping of parse failures.
	 */
	@Override
	public List<List<String>> getFormData(App app, String formName, String appDescription) throws Exception {
		Objects.requireNonNull(app, "app should not be null");
		Objects.requireNonNull(formName, "formName should not be null");
		Form form = app.getForm(formName);
		Chat chat = promptProvider.getGenerateSyntheticDataByDatatypePrompt(app.getForm(formName), app.getAppName(), appDescription);
		LLMResponse llmResponse = llmRequest.send(chat);
		String formDataCSV = Util.removeTripleBackticks(llmResponse.getContent());
		List<List<String>> formData = SyntheticDataParser.parseTableData(form, formDataCSV, false);
		SyntheticDataParser.validateAndRepairSyntheticData(form, formData);
		SyntheticDataParser.fillFormDataWithNonAIGeneratedValues(form, formData, new SecureRandom());
		return formData;
	}

	/**
	 * Requests candidate blueprints for the app and parses the reply as a JSON array of blueprint
	 * objects through getBlueprints.
	 */
	@Override
	public List<BluePrint> generatePossibleBluePrints(Parameters params) throws Exception {
		App app = params.getApp();
		List<AppImage> images = params.getImages() != null ? params.getImages(): new ArrayList<>();
		String fileContent = params.getFileContent();
		String language = params.getLanguage() != null ? params.getLanguage() : "English";
		Objects.requireNonNull(app, "app should not be null");
		Chat chat = promptProvider.generatePossibleBluePrints(app, images, fileContent, language);
		LLMResponse response = llmRequest.send(chat);
		return getBlueprints(response.getContent(), chat);
	}

	/**
	 * Each array element must be a JSON object; on any failure the conversation and the stripped
	 * reply are logged and the original exception is rethrown unchanged.
	 */
	private static List<BluePrint> getBlueprints(String blueprintString, Chat chat) {
		List<BluePrint> bluePrints = new ArrayList<>();
		try {
			blueprintString = Util.removeTripleBackticks(blueprintString);
			JSONArray responseContent = new JSONArray(blueprintString);
			for (int i = 0; i < responseContent.length(); i++) {
				JSONObject ary = (JSONObject) responseContent.get(i);
				bluePrints.add(BluePrint.fromJSON(ary));
			}
			return bluePrints;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, chat.getConversation().toString());
			LOGGER.log(Level.SEVERE, blueprintString);
			throw e;
		}
	}

	/**
	 * Requests the stage graph for one blueprint of the named form; app, formName and the
	 * blueprint are required, while images and language fall back to defaults.
	 */
	@Override
	public BlueprintStateMachine generateBluePrintProcess(Parameters params) throws Exception {
		App app = params.getApp();
		List<AppImage> images = params.getImages() != null ? params.getImages(): new ArrayList<>();
		String fileContent = params.getFileContent();
		String language = params.getLanguage() != null ? params.getLanguage() : "English";
		String formName = params.getFormName();
		BluePrint bluePrint = params.getBluePrint();
		Objects.requireNonNull(app, "app should not be null");
		Objects.requireNonNull(formName, "formName should not be null");
		Objects.requireNonNull(bluePrint, "blueprint should not be null");
		Chat chat = promptProvider.generateBluePrintProcess(app, formName, bluePrint, images, fileContent, language);
		LLMResponse response = llmRequest.send(chat);
		return getBluePrintStateMachine(response.getContent(), bluePrint);
	}

	/**
	 * Builds a state machine named after the given blueprint from an array of entries with state
	 * and transitions, each transition holding to, action and action_link_name. Stages are created
	 * on first mention, whether as source or target, and a transition is added only if its link
	 * name is new, so a repeated action_link_name keeps the first one.
	 */
	private BlueprintStateMachine getBluePrintStateMachine(String bluePrintGraph, BluePrint bluePrint) {
		try {
			bluePrintGraph = Util.removeTripleBackticks(bluePrintGraph);
			JSONArray stateMachineJSONAry = new JSONArray(bluePrintGraph);
			BlueprintStateMachine blueprintStateMachine = new BlueprintStateMachine(bluePrint.getLinkName(),
					bluePrint.getTitle(), bluePrint.getRelatedForm());
			for (int i = 0; i < stateMachineJSONAry.length(); i++) {
				JSONObject stageJSON = stateMachineJSONAry.getJSONObject(i);
				// A fresh Stage is built for each entry, and the transition below refers to it
				// even when a stage with that name was already stored.
				Stage stage = new Stage(stageJSON.getString("state"));
				if (!blueprintStateMachine.hasStage(stage.getName())) {
					blueprintStateMachine.addStage(stage);
				}
				JSONArray transitionsJSON = stageJSON.getJSONArray("transitions");
				for (int transitionIndex = 0; transitionIndex < transitionsJSON.length(); transitionIndex++) {
					JSONObject transitionJSON = transitionsJSON.getJSONObject(transitionIndex);
					Stage toStage = new Stage(transitionJSON.getString("to"));
					// Example: with entries A then B, where A has a transition to B, B is added
					// while handling A's transition and is skipped when its own entry comes up.
					if (!blueprintStateMachine.hasStage(toStage.getName())) {
						blueprintStateMachine.addStage(toStage);
					}
					// Every transition built here is of type NORMAL.
					Transition transition = new Transition(transitionJSON.getString("action"),
							transitionJSON.getString("action_link_name"), WorkflowConstants.TransitionType.NORMAL, stage,
							toStage);
					if (!blueprintStateMachine.hasTransition(transition.getLinkName())) {
						blueprintStateMachine.addTransitions(transition);
					}
				}
			}
			return blueprintStateMachine;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, bluePrintGraph, e);
			throw e;
		}
	}

	/**
	 * Older variant: the reply must be an array of arrays, each converted by
	 * Workflow.fromJSONArray. On failure it logs the first conversation message's content and the
	 * raw reply, then rethrows.
	 */
	@Override
	public List<Workflow> generateWorkflows(App app, int noOfWorkflows) throws Exception {
		Objects.requireNonNull(app);
		Chat chat = promptProvider.getWorkflowDetailsPrompt(app, noOfWorkflows);
		LLMResponse response = llmRequest.send(chat);
		List<Workflow> workflows = new ArrayList<>();
		try {
			JSONArray responseContent = new JSONArray(Util.removeTripleBackticks(response.getContent()));
			for (int i = 0; i < responseContent.length(); i++) {
				JSONArray ary = (JSONArray) responseContent.get(i);
				workflows.add(Workflow.fromJSONArray(ary));
			}
			return workflows;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, chat.getConversation().getJSONObject(0).getString("content"));
			LOGGER.log(Level.SEVERE, response.getContent());
			throw e;
		}
	}

	/**
	 * Newer variant: the workflow count defaults to 4 when not positive, and the reply is an array
	 * of objects handled by getWorkFlows.
	 */
	@Override
	public List<Workflow> generateWorkflows(Parameters params) throws Exception {
		App app = params.getApp();
		String appDescription = params.getDescription();
		List<AppImage> images = params.getImages()!=null ? params.getImages():new ArrayList<>();
		String fileContent = params.getFileContent();
		int noOfWorkflows = params.getNoOfWorkflows() > 0 ? params.getNoOfWorkflows() : 4;
		String language = params.getLanguage() != null ? params.getLanguage() : "English";
		Objects.requireNonNull(app);
		Chat chat = promptProvider.getWorkflowDetailsPrompt(app, appDescription, noOfWorkflows, images, fileContent, language);
		LLMResponse response = llmRequest.send(chat);
		return getWorkFlows(response.getContent(), chat);
	}

	/**
	 * Each array element must be a JSON object passed to Workflow.fromJSON; failures log the
	 * conversation and the stripped reply, then rethrow the original exception.
	 */
	private List<Workflow> getWorkFlows(String workFlowString, Chat chat) {
		List<Workflow> workflows = new ArrayList<>();
		try {
			workFlowString = Util.removeTripleBackticks(workFlowString);
			JSONArray responseContent = new JSONArray(workFlowString);
			for (int i = 0; i < responseContent.length(); i++) {
				JSONObject json = (JSONObject) responseContent.get(i);
				workflows.add(Workflow.fromJSON(json));
			}
			return workflows;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, chat.getConversation().toString());
			LOGGER.log(Level.SEVERE, workFlowString);
			throw e;
		}
	}

	/**
	 * Expects a JSON object whose agents array holds one object per skill, each converted by
	 * AISkillBean.fromJSON; failures log and rethrow like the workflow and blueprint parsers.
	 */
	private List<AISkillBean> getAIAgents(String aiAgentString, Chat chat) {
		List<AISkillBean> aiSkillBeans = new ArrayList<>();
		try {
			aiAgentString = Util.removeTripleBackticks(aiAgentString);
			JSONObject responseJSON = new JSONObject(aiAgentString);
			JSONArray responseContent = new JSONArray(responseJSON.getJSONArray("agents"));
			for (int i = 0; i < responseContent.length(); i++) {
				JSONObject aiAgent = (JSONObject) responseContent.get(i);
				aiSkillBeans.add(AISkillBean.fromJSON(aiAgent));
			}
			return aiSkillBeans;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, chat.getConversation().toString());
			LOGGER.log(Level.SEVERE, aiAgentString);
			throw e;
		}
	}

	/**
	 * Never throws: any failure is logged and the empty string it started with is returned.
	 */
	@Override
	public String getSummarizedAppDescription(String userQuery, List<UseCase> useCases) {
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

	/**
	 * Passes the message history, tool definitions and context through, asks for the msg-format
	 * response format, skips conversation parsing, and returns the raw content without stripping
	 * backticks. ZIA is pinned to the Qwen model.
	 */
	@Override
	public String executeSkill(JSONArray message, JSONArray tools, String context) throws Exception {
		Chat chat = promptProvider.getAISkillsPrompt(message, tools,context);
		chat.setResponseFormat("msg-format");
		chat.setSkipConvParsing(true);
		if(llmType == LLMType.ZIA){
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		LLMResponse response = llmRequest.send(chat);
		return response.getContent();
	}

	/**
	 * Suggests skills for the app; the reply must be a JSON object with an agents array, parsed by
	 * getAIAgents.
	 */
	@Override
	public List<AISkillBean> generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception {
		Objects.requireNonNull(app);
		Chat chat = promptProvider.generateAISkillsSuggestion(app, appDescription, noOfAgents, images, fileContent);
		LLMResponse response = llmRequest.send(chat);
		return getAIAgents(response.getContent(), chat);
	}

	/**
	 * Expands the given agents into full skills; the reply is parsed the same way as the
	 * suggestions.
	 */
	@Override
	public List<AISkillBean> generateAISkills(App app, List<AISkillBean> agents) throws Exception {
		Objects.requireNonNull(app);
		Chat chat = promptProvider.generateAISkills(app, agents);
		LLMResponse response = llmRequest.send(chat);
		return getAIAgents(response.getContent(), chat);
	}

	/**
	 * Expects an array of one-key objects; each key becomes a map key and its value the map value,
	 * and duplicate keys keep the last value. language has no English default here and must be
	 * given.
	 */
	@Override
	public HashMap<String, String> getTranslatedNames(Parameters params) throws Exception {
		Set<String> names = params.getNames();
		String language = params.getLanguage();
		Objects.requireNonNull(names, "names should not be null");
		Objects.requireNonNull(language, "language should not be null");
		Chat chat = promptProvider.getTranslationPrompt(names, language);
		LLMResponse response = llmRequest.send(chat);
		String translatedNames = Util.removeTripleBackticks(response.getContent());
		try {
			JSONArray translatedNamesArray = new JSONArray(translatedNames);
			HashMap<String, String> nameVsTranslation = new HashMap<>();
			for (int i = 0; i < translatedNamesArray.length(); i++) {
				JSONObject translationPair = translatedNamesArray.getJSONObject(i);
				// Only the first key of each pair is read; extra keys in the same object are
				// ignored.
				String translatedKey = translationPair.keys().next();
				String originalValue = translationPair.getString(translatedKey);
				nameVsTranslation.put(translatedKey, originalValue);
			}
			return nameVsTranslation;
		} catch (Exception e) {
			throw new LLMResponseParseException(LLMResponseParseException.ExceptionType.TRANSLATION,
					e.toString().concat(Util.getStackTraces(e.getStackTrace())), names, language, translatedNames);
		}
	}

	/**
	 * Sends the chats one at a time in list order; the first failure propagates and discards the
	 * responses already received.
	 */
	private List<LLMResponse> getLLMResponsesSync(List<Chat> chatList) throws Exception {
		List<LLMResponse> llmResponses = new ArrayList<>();
		for(Chat chat: chatList){
			llmResponses.add(llmRequest.send(chat));
		}
		return llmResponses;
	}

	/**
	 * For each queued form in order, parses the matching reply as CSV, drops rows whose column
	 * count differs from the form's field count, keeps at most the first five rows, repairs the
	 * values and stores the result under the form name. Lookup values are filled only after every
	 * form is in the map.
	 */
	private static void parseSyntheticData(App app, List<Form> formList, List<LLMResponse> llmResponses, Map<String, List<List<String>>> tableNameVsData) {
		for (int i = 0; i < formList.size(); i++) {
			Form form = formList.get(i);
			int fieldsLength = form.getFieldNames().size();
			List<List<String>> parsedTableData = SyntheticDataParser.parseTableData(form, Util.removeTripleBackticks(llmResponses.get(i).getContent()), false);
			int actualRowCount = parsedTableData.size();
			// Example: a form with 4 fields and a reply of 6 rows, one of which has 3 columns,
			// keeps 5 rows, which is within the cap.
			parsedTableData.removeIf(rowData -> fieldsLength != rowData.size());
			if(parsedTableData.size() != actualRowCount){
				int correctedRowCount = parsedTableData.size();
				LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Rows removed in synthetic data || " +
						"App JSON :: {0} \n|| Form Name :: {1} \n ||  Fields :: {2} \n " +
						"|| actualRowCount :: {3} || correctedRowCount :: {4} || parsedTableData :: {5}", new Object[]{app.toJSON().toString(), form.getFormName(), form.getFieldNames(), actualRowCount, correctedRowCount, parsedTableData.toString()});
				// Only when filtering removed rows and none are left; a reply that parsed to zero
				// rows from the start does not trigger the move.
				if(correctedRowCount == 0){
					app.moveFormAsLastItem(form);
				}
			}
			// Example: 8 valid rows become the first 5; copying into a new ArrayList detaches them
			// from the subList view of the larger list.
			if(parsedTableData.size() >= 5){
				parsedTableData = new ArrayList<>(parsedTableData.subList(0, 5));
			}
			SyntheticDataParser.validateAndRepairSyntheticData(form, parsedTableData);
			tableNameVsData.put(form.getFormName(), parsedTableData);
		}
		SyntheticDataParser.fillLookupValues(app, tableNameVsData);
	}

	/**
	 * Walks the forms in app.getFormNames order. Forms with no field that needs AI values get rows
	 * built locally by parseTableData with null text and the true flag, and no chat; the others
	 * append the form and its prompt at matching positions in formList and chatList. Because
	 * parseSyntheticData can move forms to the end, a retry may queue them in a different order,
	 * but both lists are rebuilt together, so alignment holds.
	 */
	private static void fillPayload(App app, Map<String, List<List<String>>> tableNameVsData, List<Form> formList, List<Chat> chatList, PromptProvider promptProvider, String appDescription) throws Exception {
		for (String formNameKey : app.getFormNames()) {
			Form form = app.getForm(formNameKey);
			List<String> fieldNames = getFieldsToGenerateValuesFor(form);
			if (fieldNames.isEmpty()) {
				tableNameVsData.put(formNameKey, SyntheticDataParser.parseTableData(form, null, true));
			} else {
				Chat chat = promptProvider.getGenerateSyntheticDataByDatatypePrompt(app.getForm(formNameKey), app.getAppName(), appDescription);
				formList.add(form);
				chatList.add(chat);
			}
		}
	}

	/**
	 * Keeps, in the form's field order, the field names whose type Util.isDataGeneratedByAI
	 * accepts; fillPayload only checks whether the result is empty.
	 */
	private static List<String> getFieldsToGenerateValuesFor(Form form) {
		List<String> fieldNames = form.getFieldNames().stream().filter((fieldName) -> {
			Field.FieldType fieldType = form.getField(fieldName).getFieldType();
			return Util.isDataGeneratedByAI(fieldType);
		}).collect(Collectors.toList());

		return fieldNames;
	}

	/**
	 * Returns null instead of throwing when building the prompt, sending or parsing fails; only
	 * the exception message is logged.
	 */
	@Override
	public JSONArray getThoughtLogs(String description) {
		try {
			Chat chat = promptProvider.getThoughtLogsPrompt(description);
			LLMResponse response = llmRequest.send(chat);
			return new JSONArray(Util.removeTripleBackticks(response.getContent()));
		} catch (Exception exception) {
			LOGGER.log(Level.SEVERE, "Error while getting thought logs: {0}", exception.getMessage());
		}
		return null;

	}

	/**
	 * Returns the stripped reply text, or null after logging the exception message when anything
	 * fails.
	 */
	@Override
	public String getModifiedTextContentBasedOnUserPrompt(String prompt) {
		try {
			Chat chat = promptProvider.getModifiedTextContentBasedOnUserPrompt(prompt);
			LLMResponse response = llmRequest.send(chat);
			return Util.removeTripleBackticks(response.getContent());
		} catch (Exception exception) {
			LOGGER.log(Level.SEVERE, "Error while modifying text content: {0}", exception.getMessage());
		}
		return null;
	}

	/**
	 * Raises the token cap to 10000 before sending; any failure is logged and yields null.
	 */
	@Override
	public String getComponentsFromImage(AppImage images, String prompt) {
		try {
			Chat chat = promptProvider.getComponentsFromImage(images, prompt);
			chat.setMaxTokens(10000);
			LLMResponse response = llmRequest.send(chat);
			return Util.removeTripleBackticks(response.getContent());
		} catch (Exception exception) {
			LOGGER.log(Level.SEVERE, "Error while processing image for portal: {0}", exception.getMessage());
		}
		return null;
	}

	// For generating form using IMAGE
	private static String getAppSchemaPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, PromptProvider promptProvider) {
		// Used only by the four-argument getAppSchema; it passes a fixed count of 10 to the
		// per-use-case type-1 prompt builder.
		return promptProvider.getAppGenerationFormPerUseCasePromptType1(appDescription, useCases, images, 10);
	}
}
