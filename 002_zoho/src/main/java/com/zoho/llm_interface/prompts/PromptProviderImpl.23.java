package com.zoho.llm_interface.prompts;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.response_parser.Pair;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

/**
 * Builds chat prompts for AI agent suggestions, agent-to-module mapping, OCR
 * and translation, and converts user profile permissions to JSON.
 */
public class PromptProviderImpl implements PromptProvider {
	
	/**
	 * Every Chat built in this class takes this type, and each model override below depends on it.
	 * The constant is compared first, so a null type skips the override instead of throwing.
	 */
	public LLMType llmType;
	
	/**
	 * Builds one user message asking for two agents for the app's top two user personas. The key
	 * names in the desired output template set the shape the model is asked to return. Renaming a
	 * key here changes the structure of the reply.
	 */
	@Override
	public Chat generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception {
		Chat chat = new Chat(llmType);
		// Only OPEN_AI gets a fixed model. Other types leave the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		
		// The app schema goes between the fixed guidance and the example. It is the only content
		// here that changes from one app to another.
		StringBuilder promptBuilder = new StringBuilder()
.append("You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n\n")

.append("For the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n\n")

.append("As a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n\n")

.append("What is an AI Agent?\n")
.append("An AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n\n")

.append("Key characteristics:\n")
.append("- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n")
.append("- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n")
.append("- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n\n")

.append("Unlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n\n")

.append("Each AI Agent must include:\n")
.append("- A meaningful name\n")
.append("- A set of tools (actions) relevant to the use case\n")
.append("- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n\n")

.append("Tools\n\n")
.append("Each agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n\n")
.append("Each tool must contain:\n")
.append("- `name`: The name of the tool  \n")
.append("- `description`: A brief explanation of what this tool does  \n\n")

.append("Instructions :\n")			
.append("Instructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n\n")	
				
.append("App Schema:\n")
.append(constructAppSchemaInCustomFormat(app))
.append("\nGenerate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n\n")
.append("Example:\n")
.append("App Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n\n")
.append("Example output:\n")
.append("{\n")
.append("{\n")
.append("    \"agents\": [\n")
.append("        {\n")
.append("            \"title\": \"Claim Review Assistant\",\n")
.append("            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n")
.append("            \"module\": \"Claims\",\n")
.append("            \"trigger_type\": \"custom_action\",\n")
.append("            \"trigger_name\": \"Review Claim\",\n")
.append("            \"tools\": [\n")
.append("                {\n")
.append("                    \"name\": \"Get Claim Details\",\n")
.append("                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n")
.append("                    \"action\": \"get_record\",\n")
.append("                    \"module_name\": \"Claims\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Get Claim Status History\",\n")
.append("                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n")
.append("                    \"action\": \"get_record\",\n")
.append("                    \"module\": \"Claim Status Tracking\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Update Claim Status\",\n")
.append("                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n")
.append("                    \"action\": \"update_record\",\n")
.append("                    \"module_name\": \"Claims\"\n")
.append("                },\n")
.append("                {\n")
.append("                    \"name\": \"Add Status Tracking Entry\",\n")
.append("                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n")
.append("                    \"action\": \"add_record\",\n")
.append("                    \"module_name\": \"Claim Status Tracking\"\n")
.append("                }\n")
.append("            ],\n")
.append("\t\t\t\"instructions\": [\n")
.append("                \"- For the given claim record, understand it's context and current status.\",\n")
.append("                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n")
.append("                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n")
.append("                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n")
.append("                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n")
.append("                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n")
.append("                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n")
.append("            ]\n")
.append("    ]\n")
.append("}\n")
				
				
.append("Desired Output JSON Format\n")	
.append("\"\"\"\n")		
.append("{\n")
.append("  \"agents\": [\n")
.append("    {\n")
.append("      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n")
					.append("\t\t\"description\": \"${Agent's Description}\",\n")
					.append("\t\t\"module\": \"${Agent's Module}\",\n")
					.append("\t\t\"trigger_type\": \"custom_action\",\n")
					.append("\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n")
.append("      \"tools\": [\n")
.append("        {\n")
.append("          \"name\": \"${Tool Name}\",\n")
.append(" \t\t\t\"description\": \"${Tool Description}\",\n")
.append("          \"action\": \"${add_record,get_record,update_record}\",\n")
.append("          \"module_name\": \"${module name}\"\n")
.append("        }\n")
.append("        // Add more tools as needed\n")
.append("      ],\n")
.append("      \"instructions\": [\n")
.append("        \"${Instruction 1}\",\n")
.append("        \"${Instruction 2}\",]\n")
.append("    }\n")
.append("    // Add second agent here\n")
.append("  ]\n")
.append("}\n")
.append("\"\"\"\n");
		
		// The whole prompt goes in as a single user message, with no system message.
		chat.addMessage(Chat.ROLE.USER, promptBuilder.toString());
			
		return chat;
	}
	
	/**
	 * Second pass: asks the model to rewrite each agent's module_name to one of the app's form
	 * names, chosen by relevance.
	 */
	@Override
	public Chat generateAISkills(App app, List<AISkillBean> aiSkills) throws Exception {
		Chat chat = new Chat(llmType);
		// Uses the same model as the suggestion prompt, so both passes run on one model for
		// OPEN_AI.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		
		// Form names are joined with a bare comma, so ["Claims", "Tasks"] becomes "Claims,Tasks".
		// An empty list leaves that line blank. The agents are inserted as the JSON array text
		// from AISkillBean.toJSONArray.
		StringBuilder promptBuilder = new StringBuilder()
		.append("We have Agentic workflows(repeatable tasks) that help end users.\n\n")
		.append("Your task is to map the agent's module_name to one of the given module names based on the relevancy.\n\n")
		.append("Current Modules:\n\n")
		.append(String.join(",", app.getFormNames())).append("\n")
		.append("Agents:\n\n")
		.append(AISkillBean.toJSONArray(aiSkills).toString()).append("\n")
		.append("Example output::\n")
		.append("{\n")
		.append("{\n")
		.append("    \"agents\": [\n")
		.append("        {\n")
		.append("            \"title\": \"Claim Review Assistant\",\n")
		.append("            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n")
		.append("            \"module\": \"Claims\",\n")
		.append("            \"trigger_type\": \"custom_action\",\n")
		.append("            \"trigger_name\": \"Review Claim\",\n")
		.append("            \"tools\": [\n")
		.append("                {\n")
		.append("                    \"name\": \"Get Claim Details\",\n")
		.append("                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n")
		.append("                    \"action\": \"get_record\",\n")
		.append("                    \"module_name\": \"Claims\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Get Claim Status History\",\n")
		.append("                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n")
		.append("                    \"action\": \"get_record\",\n")
		.append("                    \"module\": \"Claim Status Tracking\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Update Claim Status\",\n")
		.append("                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n")
		.append("                    \"action\": \"update_record\",\n")
		.append("                    \"module_name\": \"Claims\"\n")
		.append("                },\n")
		.append("                {\n")
		.append("                    \"name\": \"Add Status Tracking Entry\",\n")
		.append("                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n")
		.append("                    \"action\": \"add_record\",\n")
		.append("                    \"module_name\": \"Claim Status Tracking\"\n")
		.append("                }\n")
		.append("            ],\n")
		.append("\t\t\t\"instructions\": [\n")
		.append("                \"- For the given claim record, understand it's context and current status.\",\n")
		.append("                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n")
		.append("                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n")
		.append("                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n")
		.append("                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n")
		.append("                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n")
		.append("                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n")
		.append("            ]\n")

		.append("    ]\n")
		.append("}\n")
		.append("Desired Output JSON Format\n")
		.append("\"\"\"\n")
		.append("{\n")
		.append("  \"agents\": [\n")
		.append("    {\n")
		.append("      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n")
		.append("\t\t\"description\": \"${Agent's Description}\",\n")
		.append("\t\t\"module\": \"${Agent's Module}\",\n")
		.append("\t\t\"trigger_type\": \"custom_action\",\n")
		.append("\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n")
		.append("      \"tools\": [\n")
		.append("        {\n")
		.append("          \"name\": \"${Tool Name}\",\n")
		.append(" \t\t\t\"description\": \"${Tool Description}\",\n")
		.append("          \"action\": \"${add_record,get_record,update_record}\",\n")
		.append("          \"module_name\": \"${module name}\"\n")
		.append("        }\n")
		.append("        // Add more tools as needed\n")
		.append("      ],\n")
		.append("      \"instructions\": [\n")
		.append("        \"${Instruction 1}\",\n")
		.append("        \"${Instruction 2}\",]\n")
		.append("    }\n")
		.append("    // Add second agent here\n")
		.append("  ]\n")
		.append("}\n")
		.append("\"\"\"\n");
		
		
		// The model sees only this one message, so the module list and the agents must both be
		// inside it.
		chat.addMessage(Chat.ROLE.USER, promptBuilder.toString());
			
		return chat;
	}

	/**
	 * Maps each profile name to an object of form name to permission string. JSONObject.put
	 * replaces an existing key, so two profiles with the same name keep only the last one, and so
	 * do two entries for the same form. An empty list gives {}.
	 */
	static JSONObject constructUserProfilePermissions(List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
		JSONObject appPermission = new JSONObject();
		for(Pair<UserProfile, List<Pair<String, PermissionSet>>> profilePermissionListPair: permissionSets) {
			JSONObject formPermissionJSON = new JSONObject();
			for(Pair<String, PermissionSet> formPermission: profilePermissionListPair.getRight()) {
				PermissionSet formPermissionSet = formPermission.getRight();
				formPermissionJSON.put(formPermission.getLeft(), PermissionSet.getPermissionString(formPermissionSet));
			}
			appPermission.put(profilePermissionListPair.getLeft().getProfileName(), formPermissionJSON);
		}
		return appPermission;
	}
	
	/**
	 * Maps each profile name to its description. Duplicate names keep the last description. In
	 * org.json, put with a null value removes the key, so a profile without a description does not
	 * appear in the result.
	 */
	static JSONObject getUserprofilesJSONObject(List<UserProfile> userProfiles) {
		JSONObject jsonObject = new JSONObject();
		for(UserProfile userProfile: userProfiles) {
			jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
		}
		return jsonObject;
	}

	// Vision mode is used when images are given; each image is added as a base64 user message.
	protected Chat getChatInstance(List<AppImage> images) {
		// Null and empty lists both count as no images and give a plain text chat.
		boolean isVisionApiMode = images != null && !images.isEmpty();
		Chat chat = new Chat(llmType, isVisionApiMode);
		if(isVisionApiMode) {
			// Images are added before any text, so an instruction the caller appends comes after
			// all the images in message order.
			for(AppImage image: images) {
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// GPT-4o is set only in vision mode, and only for OPEN_AI. A text-only chat gets no
			// override.
			if(LLMType.OPEN_AI.equals(llmType)) {
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
		}
		return chat;
	}

	@Override
	public Chat getOCRPrompt(List<AppImage> images) {
		// With no images this chat carries only the instruction, because getChatInstance adds
		// nothing else.
		Chat chat = this.getChatInstance(images);
		String prompt = "Analyze the following image and describe the main objects and scene depicted.";
		prompt = "Analyze the following image and describe the main objects and scene depicted.";
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}
	
	@Override
	public Chat getTranslationPrompt(Set<String> names, String language) {
		// This is the only prompt here whose override is tied to LLMType.ZIA. For OPEN_AI no model
		// is set.
		Chat chat = new Chat(llmType);
		if(LLMType.ZIA.equals(llmType)) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		// For the usual JDK sets, toString gives "[a, b]" in iteration order, so the order of
		// names in the prompt follows the set's ordering. For example, {"Claims", "Tasks"} with
		// language "French" starts the message with "[Claims, Tasks]", then a blank line, then
		// "Translate the above into the French language." A null set throws here.
		String namesInCustomFormat = names.toString();
		// The reply is requested as a list of one-key objects, each mapping a name to its
		// translation, with no extra text.
		chat.addMessage(Chat.ROLE.USER, String.format("%s\n\nTranslate the above into the %s language.\n\nDesired Output Format :\n[{\"<name>\" : \"<translated name>\"}, {\"<name> \": \"<translated name>\"},...]\n"
				+ "\nProvide only the output in the desired format without any explanation.", namesInCustomFormat, language), Chat.TYPE.TEXT);
		return chat;
	}

}
