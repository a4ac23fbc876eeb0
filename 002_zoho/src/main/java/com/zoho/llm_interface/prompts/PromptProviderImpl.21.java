package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import java.util.List;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the Chat request for each kind of prompt. Every Chat is created with llmType. Some
 * methods pin a provider-specific model or switch to VISION mode when images are attached.
 */
public class PromptProviderImpl implements PromptProvider {

	private final static Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
	/**
	 * Every Chat built here takes this type, so it must be set before any prompt method is called.
	 * A value matching none of the provider branches leaves the model unset.
	 */
	public LLMType llmType;

	/**
	 * Flattens the matched connectors of integrationMeta into one line per set, separated by
	 * newline plus two tabs. A missing "connector" array or no matching service yields an empty
	 * string.
	 */
	static String constructIntegrationMetaInCustomFormat(JSONObject integrationMeta, List<String> services) {

		StringJoiner stringJoiner = new StringJoiner("\n\t\t");

		JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
		for (int i = 0; i < connectorArray.length(); i++) {
			JSONObject connector = connectorArray.getJSONObject(i);
			String serviceName = connector.getString("display_name");
			// The match is an exact, case-sensitive comparison against the connector's
			// display_name. Connectors not named in services are skipped entirely. Listing a
			// service twice in services does not repeat its lines.
			if (services.contains(serviceName)) {
				// "preferred_set" is required on every matched connector, and getJSONArray throws
				// when it is absent. "default_set" and each set's "fields" may be absent and then
				// add nothing.
				JSONArray preferedSets = connector.getJSONArray("preferred_set");
				for (int j = 0; j < preferedSets.length(); j++) {
					JSONObject preferedSet = preferedSets.getJSONObject(j);
					StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
					JSONArray fields = preferedSet.optJSONArray("fields", new JSONArray());
					for (int k = 0; k < fields.length(); k++) {
						JSONObject field = fields.getJSONObject(k);
						fieldJoiner.add(field.getString("display_name"));
					}
					// Each matched set becomes one line of the form
					// Service::api_link_name(Field,Field). For example, a connector "Mail" with
					// api_link_name "send" and fields "To" and "Subject" gives
					// "Mail::send(To,Subject)". A set with no fields still ends in "()".
					stringJoiner.add(connector.getString("display_name") + "::" + preferedSet.get("api_link_name") + fieldJoiner);
				}
				// Default sets are appended after all preferred sets of the same connector, so
				// preferred entries always come first for each service.
				JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
				for (int j = 0; j < defaultSets.length(); j++) {
					JSONObject defaultSet = defaultSets.getJSONObject(j);
					StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
					JSONArray fields = defaultSet.optJSONArray("fields", new JSONArray());
					for (int k = 0; k < fields.length(); k++) {
						JSONObject field = fields.getJSONObject(k);
						fieldJoiner.add(field.getString("display_name"));
					}
					stringJoiner.add(connector.getString("display_name") + "::" + defaultSet.get("api_link_name") + fieldJoiner);
				}
			}
		}

		// With a single entry the result has no separator. With none it is the empty string, not
		// null.
		return stringJoiner.toString();

	}

	@Override
	public Chat getSummarizedAppDescriptionPrompt(String userPrompt, String useCases) {
		Chat chat = new Chat(llmType);
		// userPrompt and useCases are format arguments, so '%' inside them is taken literally.
		chat.addMessage(Chat.ROLE.USER, String.format("provide the brief description of the application described in the user query and its use cases in 10-15 words. Output only the description without any explanations.\n\nQuery: \n%s\nUse Cases:\n%s", userPrompt, useCases));
		return chat;
	}

	@Override
	public Chat getAISkillsPrompt(JSONArray messages, JSONArray tools, String context) {
		// messages, tools and context are passed straight to Chat. No prompt text or model is
		// added here.
		Chat chat = new Chat(llmType, messages, tools, context);
		return chat;
	}

	@Override
	public Chat getThoughtLogsPrompt(String description) {
		Chat chat = new Chat(llmType);

		// The whole literal is the format template with one %s for description. A literal '%'
		// added to the text must be doubled. Text inside description needs no escaping because it
		// is passed as an argument.
		String prompt = String.format("Generate a preparation steps for provided description based on available components. \n\nDescription:\n" + "%s\n\n" + "Available components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n" + "1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n" + "2. Follow this mandatory sequences:\n" + "   -  Resource identification (Locating/Identifying/Collecting)\n" + "   - Pre-modification verification (Verifying/Checking/Validating)\n" + "   - Change specification (Preparing/Planning/Configuring)\n" + "3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n" + "4. Never include: \n" + "   - User confirmation steps\n" + "   - Post-execution actions\n" + "   - Numbered lists outside JSON\n\n" + "// Examples for reference:\n" + "Input: \"Make Email mandatory in Employee Form\"\n" + "Output:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\n" + "Input: \"Add staff form with fields\"\n" + "Output: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]", description);
		// Logged at FINE, so the prompt appears only when this logger allows that level. {0} is a
		// MessageFormat placeholder filled with prompt.
		LOGGER.log(Level.FINE, "Thought logs prompt: {0}", prompt);
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

		return chat;
	}

	@Override
	public Chat getModifiedTextContentBasedOnUserPrompt(String prompt) throws Exception {
		Chat chat = new Chat(llmType);
		// The model is pinned per provider. Any other llmType leaves the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1_MINI.getModelName());
		} else if (LLMType.ANTHROPIC.equals(llmType)) {
			chat.setModel(LLMType.Model.CLAUDE_4_5_SONNET.getModelName());
		} else if (LLMType.GOOGLE.equals(llmType)) {
			chat.setModel(LLMType.Model.GEMINI_2_5_FLASH.getModelName());
		}
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}

	@Override
	public Chat getComponentsFromImage(AppImage image, String prompt) throws Exception {
		Chat chat = new Chat(llmType);
		// The model depends on the provider. Any other llmType leaves the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_5_1.getModelName());
		} else if (LLMType.ANTHROPIC.equals(llmType)) {
			chat.setModel(LLMType.Model.CLAUDE_4_5_SONNET.getModelName());
		} else if (LLMType.GOOGLE.equals(llmType)) {
			chat.setModel(LLMType.Model.GEMINI_2_5_PRO.getModelName());
		}
		// VISION mode is set only when an image is present. The image message is added before the
		// text prompt so the instruction follows the picture. Without an image, only the text
		// message is sent.
		if (image != null) {
			chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			chat.setQueryMode(QueryMode.VISION);
			chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		} else {
			chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		}
		return chat;
	}

	@Override
	public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images, String fileContent, String language) {
		Chat chat = new Chat(llmType);
		// This is the default for text-only requests. It is overridden below when images are
		// supplied.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Branch precedence is images, then fileContent, then neither. When images are present,
		// fileContent is ignored. language is used only in the last branch.
		if (images != null && !images.isEmpty()) {
			for (AppImage image : images) {
				// All images are added as separate messages before the instruction text, so the
				// text prompt is always the last message.
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// For OPEN_AI this replaces the model set above whenever images are attached. The
			// text-only branches keep the earlier choice.
			if (LLMType.OPEN_AI.equals(llmType)) {
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
			chat.setQueryMode(QueryMode.VISION);
			// appDescription fills the "Application Name" slot. The prompt is a String.format
			// template, so any literal '%' added to its text must be written as '%%'.
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\n" + "Analyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Title**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription, constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
		} else if (fileContent != null && !fileContent.isEmpty()) {
			// The Object[] fills the three %s slots in order: name, schema and file content.
			chat.addMessage(Chat.ROLE.USER, String.format("Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Title**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n" + "filecontent : %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", new Object[]{appDescription, constructAppSchemaInCustomFormat(app), fileContent}));
		} else {
			// The three %s slots take the name, the schema and the language, in that order. Only
			// this branch asks for output in a given language.
			chat.addMessage(Chat.ROLE.USER, String.format("Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n" + "**Role Definition Context:**  \n" + "- A role defines a group of users with specific permissions (e.g., read, write, manage).\n" + "- Permission sets govern access to components (forms, fields, actions) within the application.\n" + "- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n" + "- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n" + "**Role Details:**\n" + "For each role:\n" + "1. **Type**: Provide a concise role name reflecting its purpose.\n" + "2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n" + "3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n" + "**Output Requirements:**\n" + "- Provide at least 2-4 internal roles and 1-2 external roles.\n" + "- Ensure distinct responsibilities for each role and avoid overlaps.\n" + "- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n" + "**Application Details:**\n" + "Application Name: %s\n" + "Application Schema: %s\n\n" + "**Output Format:**  \n" + "Provide the output in the following JSON format, without any surrounding text or explanation:  \n" + "{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n" + "**Notes for Implementation:**  \n" + "- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n" + "- Internal roles should reflect operational and administrative permissions.\n" + "- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n" + "- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n" + "- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\n" +
					"Provide the (<type>,<description>) in the %s language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription, constructAppSchemaInCustomFormat(app), language));
		}
		return chat;
	}

	@Override
	public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles) {
		// Delegates with a null description, which always selects the first permission prompt.
		return getUserPermissionsPrompt(app, userProfiles, null);
	}

	@Override
	public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription) {
		Chat chat = new Chat(llmType);
		JSONObject jsonObject = new JSONObject();
		// Keys are profile names, so a later profile with the same name overwrites the earlier
		// description. org.json removes a key whose value is null, so a profile with a null
		// description is left out. An empty list gives "{}".
		for (UserProfile userProfile : userProfiles) {
			jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
		}
		// A null appDescription selects the first prompt, which fills the Application slot from
		// app.getAppName(). Otherwise appDescription fills that slot and the second, more
		// permissive prompt is used.
		if (appDescription == null) {
			chat.addMessage(Chat.ROLE.USER, String.format("Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +
					"Task:\n" +
					"1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n" +
					"2. Generate the permission sets for each user profile in the expected JSON format\n" +
					"Instructions:\n" +
					"Match Permissions with Responsibilities and Avoid Unnecessary Permissions\n" +
					"Each form in the application can have the following permissions:\n" +
					"1. create - able to access the form and make form submission. \n" +
					"2. view - permission to view the record entries made by self. \n" +
					"3. view_all - able to view all the records submitted by everyone in the form. \n" +
					"4. update - permission to update the record entries made by self. \n" +
					"5. update_all - able to update all the records submitted by everyone in the form. \n" +
					"6. delete - permission to delete all the record entries. \n" +
					"7. import - able to import records into the form\n" +
					"8. export - able to export all the records from the form. \n" +
					"9. no_access - no access to the form. \n" +
					"10. full_access - permission for full access to all the above permissions.\n\n" +
					"Application: %s" +
					"User Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\n" +
					"Expected output format:\n{ \n" +
					"    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
					"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
					"}\n\n" +
					"Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
		} else {
			// appDescription fills the Application slot here. Form names keep their case because
			// the prompt tells the model to reproduce them exactly.
			chat.addMessage(Chat.ROLE.USER, String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n" + "**Task:**\n" + "1. Analyze the role descriptions to determine relevant responsibilities.\n" + "2. Map permissions to forms based on form and tasks described in the roles.\n" + "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" + "**Instructions:**\n" + "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" + "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" + "3. Format the output strictly as JSON, adhering to the example format.\n" +  "4. Forms are case sensitive, retain its case and spelling\n\n" + "**Permissions:**\n" + "1. create - submit new entries via the form.\n" + "2. view - view records created by the user.\n" + "3. view_all - view all records created by all users.\n" + "4. update - edit records created by the user.\n" + "5. update_all - edit all records created by all users.\n" + "6. delete - delete all records.\n" + "7. import - bulk import records.\n" + "8. export - bulk export records.\n" + "9. no_access - no form access.\n" + "10. full_access - all permissions listed above.\n\n" + "**Inputs:**\n" + "Application: %s\n" + "User Profiles: %s\n" + "Forms: %s\n\n" + "**Output Format Example:**\n" + "{ \n" + "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" + "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" + "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" + "}\n\n" + "Output only the JSON in the specified format, without comments or explanations.", appDescription, jsonObject, String.join(", ", app.getFormNames())));
		}
		// This runs after the message is added and applies to both branches. Other providers keep
		// whatever model Chat picks by default, since none is set here for them.
		if (llmType == LLMType.ZIA) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		return chat;
	}
}
