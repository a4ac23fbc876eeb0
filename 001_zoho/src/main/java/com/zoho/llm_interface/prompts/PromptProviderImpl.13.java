package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import java.util.List;
import java.util.StringJoiner;

/**
 * This class holds prompt templates and builds Chats for the LLM type fixed at construction. The
 * template constants are format strings, and the order of their %s slots is part of each one's
 * contract with callers.
 */
public class PromptProviderImpl implements PromptProvider {

	/**
	 * This template is filled positionally with four %s slots, in order: application, user
	 * profiles, forms, file content. A literal percent sign added to this text must be written as
	 * %%, or formatting will throw.
	 */
	public static final String USER_PERMISSION_SET_WITH_FILE_CONTENT = "Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n" +
			"\n" +
			"**Task:**\n" +
			"1. Analyze the role descriptions to determine relevant responsibilities.\n" +
			"2. Map permissions to forms based on form and tasks described in the roles.\n" +
			"3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n" +
			"\n" +
			"**Instructions:**\n" +
			"1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
			"2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
			"3. Format the output strictly as JSON, adhering to the example format.\n" +
			"4. Forms are case sensitive, retain its case and spelling\n" +
			"\n" +
			"**Permissions:**\n" +
			"1. create - submit new entries via the form.\n" +
			"2. view - view records created by the user.\n" +
			"3. view_all - view all records created by all users.\n" +
			"4. update - edit records created by the user.\n" +
			"5. update_all - edit all records created by all users.\n" +
			"6. delete - delete all records.\n" +
			"7. import - bulk import records.\n" +
			"8. export - bulk export records.\n" +
			"9. no_access - no form access.\n" +
			"10. full_access - all permissions listed above.\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"filecontent: %s\n" +
			"\n" +
			"**Output Format Example:**\n" +
			"{ \n" +
			"    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
			"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
			"    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
			"}\n" +
			"\n" +
			"Output only the JSON in the specified format, without comments or explanations.";

	/**
	 * This carries the same task, rules, permission list and output example as the file-content
	 * variant, but without the filecontent input, so it has three %s slots: application, user
	 * profiles, forms. Keep the two in step when changing the permission list.
	 */
	public static final String USER_PERMISSION_SET_NEW = "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n" +
			"\n" +
			"**Task:**\n" +
			"1. Analyze the role descriptions to determine relevant responsibilities.\n" +
			"2. Map permissions to forms based on form and tasks described in the roles.\n" +
			"3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n" +
			"\n" +
			"**Instructions:**\n" +
			"1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
			"2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
			"3. Format the output strictly as JSON, adhering to the example format.\n" +
			"4. Forms are case sensitive, retain its case and spelling\n" +
			"\n" +
			"**Permissions:**\n" +
			"1. create - submit new entries via the form.\n" +
			"2. view - view records created by the user.\n" +
			"3. view_all - view all records created by all users.\n" +
			"4. update - edit records created by the user.\n" +
			"5. update_all - edit all records created by all users.\n" +
			"6. delete - delete all records.\n" +
			"7. import - bulk import records.\n" +
			"8. export - bulk export records.\n" +
			"9. no_access - no form access.\n" +
			"10. full_access - all permissions listed above.\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"\n" +
			"**Output Format Example:**\n" +
			"{ \n" +
			"    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
			"    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
			"    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
			"}\n" +
			"\n" +
			"Output only the JSON in the specified format, without comments or explanations.";

	/**
	 * There are five %s slots, in order: application, user profiles, forms, then the new prompt's
	 * output, then the old prompt's output. Swapping the last two would invert which rating
	 * belongs to which prompt in the returned JSON.
	 */
	public static final String USER_PERMISSION_RATING_PROMPT = "Evaluation Task:\n" +
			"Evaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:\n" +
			"\n" +
			"    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms\n" +
			"    Identify which prompt performs better overall and explain why.\n" +
			"    Suggest improvements for the better-performing prompt to further optimize its output.\n" +
			"\n" +
			"Evaluation Criteria:\n" +
			"\n" +
			"    Accuracy: Correctly assigns permissions based on role descriptions.\n" +
			"    Relevance: Permissions match both explicit and implied responsibilities.\n" +
			"    Consistency: Outputs align with the instructions and expected JSON format.\n" +
			"    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.\n" +
			"\n" +
			"Output Format:\n" +
			"\n" +
			"{\n" +
			"    \"New_Prompt_Rating\": <rating>,\n" +
			"    \"Old_Prompt_Rating\": <rating>,\n" +
			"    \"Better_Prompt\": \"<New or Old>\",\n" +
			"    \"Explanation\": \"<why the better prompt outperforms>\",\n" +
			"    \"Improvements\": \"<specific enhancements to the better prompt>\"\n" +
			"}\n" +
			"\n" +
			"**Inputs:**\n" +
			"Application: %s\n" +
			"User Profiles: %s\n" +
			"Forms: %s\n" +
			"\n" +
			"New_Prompt Ouput:\n" +
			"%s\n" +
			"\n" +
			"Old_Prompt Ouput:\n" +
			"%s";

	/**
	 * This is a text block, which strips trailing spaces from each line. The \s escapes keep the
	 * single space that the concatenated variant below has at those line ends. The closing
	 * delimiter sits on the last text line, so the string has no final newline. It has three %s
	 * slots, in order: user profiles, forms, per-form permissions.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT = """
			For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.
			Provide it in the expected JSON output format below.\s

			User Profiles:
			%s

			Forms:
			%s

			User Profiles Permissions per form.\s
			%s

			Description of permissions per form in an application:

			no_access - no access to the form.\s
			form_entry - able to access the form and make form submission.\s
			view - permission to view the record entries made by self.\s
			update - permission to update the record entries made by self.\s
			delete - permission to delete the record entries made by self.\s
			view_all - able to view all the records submitted by every one in the form.\s
			modify_all - able to modify all the records submitted by every one in the form.\s
			import - able to import records into the form
			export - able to export all the records from the form.\s
			full_access - full access to all the above permissions.

			Expected Output Syntax:
			{"user_profile" : "user profile interactions with modules"}

			Expected Output Format:
			{
			    "Inventory Manager" : "Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products",
			    "Store Manager" : "View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product",\s
			    "Purchasing Agent" : "Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers"
			    "Sales Associate" : "Check product availability Process sales transactions Request restocking for low inventory items"
			}

			Provide only the output JSON without any surrounding text or explanation text.""";

	/**
	 * It takes the same three slots, in the same order, as the text-block prompt. It differs in
	 * ending with a newline and in having no "Expected Output Syntax" section and no closing
	 * instruction to return only JSON.
	 */
	private static final String USER_PROFILE_PERMISSION_DESCRIPTION_PROMPT_OLD = "For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n" +
			"Provide it in the expected JSON output format below. \n" +
			"\n" +
			"User Profiles:\n" +
			"%s\n" +
			"\n" +
			"Forms:\n" +
			"%s\n" +
			"\n" +
			"User Profiles Permissions per form. \n" +
			"%s\n" +
			"\n" +
			"Description of permissions per form in an application:\n" +
			"\n" +
			"no_access - no access to the form. \n" +
			"form_entry - able to access the form and make form submission. \n" +
			"view - permission to view the record entries made by self. \n" +
			"update - permission to update the record entries made by self. \n" +
			"delete - permission to delete the record entries made by self. \n" +
			"view_all - able to view all the records submitted by every one in the form. \n" +
			"modify_all - able to modify all the records submitted by every one in the form. \n" +
			"import - able to import records into the form\n" +
			"export - able to export all the records from the form. \n" +
			"full_access - full access to all the above permissions.\n" +
			"\n" +
			"\n" +
			"# Output Format:\n" +
			"{\n" +
			"    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n" +
			"    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n" +
			"    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n" +
			"    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n" +
			"}\n";

	/**
	 * There is one %s slot, the app schema. The ${...} markers are plain text to the formatter,
	 * because only % starts a format specifier, so they reach the model unchanged as placeholders
	 * for it to fill. Each \\n inside the example is a literal backslash-n, which keeps the sample
	 * response a single JSON string value.
	 */
	private static final String AI_AGENTS_SUGGESTION_PROMPT = "You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n" + "\n" + "For the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n" + "\n" + "As a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n" + "\n" + "What is an AI Agent?\n" + "An AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n" + "\n" + "Key characteristics:\n" + "- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n" + "- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n" + "- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n" + "\n" + "Unlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n" + "\n" + "Each AI Agent must include:\n" + "- A meaningful name\n" + "- A set of tools (actions) relevant to the use case\n" + "- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n" + "\n" + "Tools\n" + "\n" + "Each agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n" + "\n" + "Each tool must contain:\n" + "- `name`: The name of the tool  \n" + "- `description`: A brief explanation of what this tool does  \n" + "\n"+"Instructions :\n" + "Instructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n" + "\n" + "App Schema:\n" + "%s\n" + "Generate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n" + "\n" + "Example:\n" + "App Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n" + "\n" + "Example output:\n" + "{\n" + "{\n" + "    \"agents\": [\n" + "        {\n" + "            \"title\": \"Claim Review Assistant\",\n" + "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" + "            \"module\": \"Claims\",\n" + "            \"trigger_type\": \"custom_action\",\n" + "            \"trigger_name\": \"Review Claim\",\n" + "            \"tools\": [\n" + "                {\n" + "                    \"name\": \"Get Claim Details\",\n" + "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Get Claim Status History\",\n" + "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module\": \"Claim Status Tracking\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Update Claim Status\",\n" + "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" + "                    \"action\": \"update_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Add Status Tracking Entry\",\n" + "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" + "                    \"action\": \"add_record\",\n" + "                    \"module_name\": \"Claim Status Tracking\"\n" + "                }\n" + "            ],\n"+ "\t\t\t\"instructions\": [\n" + "                \"- For the given claim record, understand it's context and current status.\",\n" + "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" + "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" + "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" + "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" + "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" + "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" + "            ]\n" + "    ]\n" + "}\n" + "Desired Output JSON Format\n" + "\"\"\"\n" + "{\n" + "  \"agents\": [\n" + "    {\n" + "      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" + "\t\t\"description\": \"${Agent's Description}\",\n" + "\t\t\"module\": \"${Agent's Module}\",\n" + "\t\t\"trigger_type\": \"custom_action\",\n" + "\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" + "      \"tools\": [\n" + "        {\n" + "          \"name\": \"${Tool Name}\",\n" + " \t\t\t\"description\": \"${Tool Description}\",\n" + "          \"action\": \"${add_record,get_record,update_record}\",\n" + "          \"module_name\": \"${module name}\"\n" + "        }\n" + "        // Add more tools as needed\n" + "      ],\n" + "      \"instructions\": [\n" + "        \"${Instruction 1}\",\n" + "        \"${Instruction 2}\",]\n" + "    }\n" + "    // Add second agent here\n" + "  ]\n" + "}\n" + "\"\"\"\n" + "";
	
	/**
	 * There are two %s slots: the current module names first, then the agents to remap. The
	 * example and the desired output format below repeat the suggestion prompt's text, so edits to
	 * the agent JSON shape belong in both.
	 */
	private static final String AI_AGENTS_PROMPT="We have Agentic workflows(repeatable tasks) that help end users.\n" +
			"\n" +
			"Your task is to map the agent's module_name to one of the given module names based on the relevancy.\n" +
			"\n" +
			"Current Modules:\n" +
			"\n" +
			"%s\n" +
			"Agents:\n" +
			"\n" +
			"%s\n" + "Example output::\n" + "{\n" + "{\n" + "    \"agents\": [\n" + "        {\n" + "            \"title\": \"Claim Review Assistant\",\n" + "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" + "            \"module\": \"Claims\",\n" + "            \"trigger_type\": \"custom_action\",\n" + "            \"trigger_name\": \"Review Claim\",\n" + "            \"tools\": [\n" + "                {\n" + "                    \"name\": \"Get Claim Details\",\n" + "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Get Claim Status History\",\n" + "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" + "                    \"action\": \"get_record\",\n" + "                    \"module\": \"Claim Status Tracking\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Update Claim Status\",\n" + "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" + "                    \"action\": \"update_record\",\n" + "                    \"module_name\": \"Claims\"\n" + "                },\n" + "                {\n" + "                    \"name\": \"Add Status Tracking Entry\",\n" + "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" + "                    \"action\": \"add_record\",\n" + "                    \"module_name\": \"Claim Status Tracking\"\n" + "                }\n" + "            ],\n"
			+ "\t\t\t\"instructions\": [\n" + "                \"- For the given claim record, understand it's context and current status.\",\n" + "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" + "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" + "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" + "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" + "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" + "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" + "            ]\n" + "    ]\n" + "}\n" + "Desired Output JSON Format\n" + "\"\"\"\n" +
			"{\n" +
			"  \"agents\": [\n" +
			"    {\n" +
			"      \"title\": \"${Agent's Name}\", // The agent's name should be concise, crisp, and consist of two words.\n" +
			"\t\t\"description\": \"${Agent's Description}\",\n" +
			"\t\t\"module\": \"${Agent's Module}\",\n" +
			"\t\t\"trigger_type\": \"custom_action\",\n" +
			"\t\t\"trigger_name\": \"${Agent's Trigger Button Name}\", // Button name should be concise and within two to three words.\n" +
			"      \"tools\": [\n" +
			"        {\n" +
			"          \"name\": \"${Tool Name}\",\n" +
			" \t\t\t\"description\": \"${Tool Description}\",\n" +
			"          \"action\": \"${add_record,get_record,update_record}\",\n" +
			"          \"module_name\": \"${module name}\"\n" +
			"        }\n" +
			"        // Add more tools as needed\n" +
			"      ],\n" +
			"      \"instructions\": [\n" +
			"        \"${Instruction 1}\",\n" +
			"        \"${Instruction 2}\",]\n" +
			"    }\n" +
			"    // Add second agent here\n" +
			"  ]\n" +
			"}\n" +
			"\"\"\"\n" +
			"";
	
	/**
	 * This prompt has no format slots, so it can be sent as written.
	 */
	protected static final String APP_IMAGE_OCR = "Analyze the following image and describe the main objects and scene depicted.";

	/**
	 * This field is read on every call to choose the Chat's LLM type and, for ZIA, its model. It
	 * is public and not final, so a reassignment affects only calls made after it.
	 */
	public LLMType llmType;

	/**
	 * The constructor is protected, so instances come from subclasses, which supply the LLM type
	 * here.
	 */
	protected PromptProviderImpl(LLMType llmType) {
		this.llmType = llmType;
	}

	/**
	 * This builds a Chat asking for one or two blueprint suggestions for the app; nothing is sent
	 * here. Exactly one of three prompts is added, chosen in this order: images, then fileContent,
	 * then the schema alone. Each prompt asks for an array of [title, description, form name]
	 * triples, where the form name must match the schema's spelling and case.
	 */
	@Override
	public Chat generatePossibleBluePrints(App app, List<AppImage> images, String fileContent) {
		var chat = new Chat(llmType);
		// The constant comes first so that a null llmType yields false instead of a
		// NullPointerException. Only ZIA gets a model set here; every other type keeps the model
		// the Chat was constructed with.
		if( LLMType.ZIA.equals(llmType) ) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
		}
		// The schema is built once, before branching, and passed to String.format as a
		// StringJoiner. %s renders it through toString(), so the joined text is what lands in
		// whichever prompt is chosen.
		StringJoiner stringJoiner = constructAppSchemaInCustomFormat(app);
		// Images take priority over fileContent. When the list has at least one entry, fileContent
		// is ignored even if it is non-null. A null list and an empty list both fall through to
		// the fileContent check, so they behave the same.
		if( null != images && !images.isEmpty() ) {
			for (AppImage image : images) {
			    // Each image is added as its own USER message ahead of the instruction text, so
			    // every image precedes the prompt that refers to "the image(s)". A null element in
			    // the list throws NullPointerException here.
			    chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}
			// Vision mode is set only in the image branch. The fileContent and schema-only chats
			// keep the query mode Chat starts with.
			chat.setQueryMode(QueryMode.VISION);
			// The only format argument here is the schema, since the images carry the rest of the
			// context. The text tells the model to run OCR on the images itself when needed and to
			// keep the OCR text out of its answer.
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.\n" +
	                "Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
	                "Blueprint Components:\n" +
	                "- Stages: Milestones in the process.\n" +
	                "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
	                "App Schema:\n" +
	                "\"\"\"\n" +
	                "%s\n" +
	                "\"\"\"\n\n" +
	                "Output Format:\n" +
	                "[\n" +
	                "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
	                "]\n\n" +
	                "Guidelines:\n" +
	                "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
	                "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
	                "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
	                "Example Output:\n" +
	                "[\n" +
	                "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
	                "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
	                "]\n" +
	                "Provide only the output in the desired format.", stringJoiner), Chat.TYPE.TEXT);
		}
		else if( null != fileContent ) {
			// Any non-null fileContent, even a blank one, selects this branch. fileContent is a
			// format argument, not part of the format string, so a % inside it is copied as-is.
			// Only the template's two %s slots are filled, schema first, then fileContent.
			chat.addMessage(Chat.ROLE.USER, String.format("For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
	                "Blueprint Components:\n" +
	                "- Stages: Milestones in the process.\n" +
	                "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
	                "App Schema:\n" +
	                "\"\"\"\n" +
	                "%s\n" +
	                "\"\"\"\n\n" +
	                "filecontent:\n" +
	                "%s\n\n" +
	                "Output Format:\n" +
	                "[\n" +
	                "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
	                "]\n\n" +
	                "Guidelines:\n" +
	                "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
	                "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
	                "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
	                "Example Output:\n" +
	                "[\n" +
	                "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
	                "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
	                "]\n" +
	                "Provide only the output in the desired format.", stringJoiner, fileContent));
		}
		else {
		    // With neither images nor fileContent, this prompt carries only the schema slot.
		    chat.addMessage(Chat.ROLE.USER, String.format("For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.\n\n" +
		            "Blueprint Components:\n" +
		            "- Stages: Milestones in the process.\n" +
		            "- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.\n\n" +
		            "App Schema:\n" +
		            "\"\"\"\n" +
		            "%s\n" +
		            "\"\"\"\n\n" +
		            "Output Format:\n" +
		            "[\n" +
		            "[\"<blueprint_title>\", \"<blueprint_description_in_at_most_10_words>\", \"<form_name>\"]\n" +
		            "]\n\n" +
		            "Guidelines:\n" +
		            "- Analyze all available forms in the App Schema to generate relevant blueprints.\n" +
		            "- <form_name> is case sensitive; copy it exactly from the App Schema.\n" +
		            "- Ensure descriptions are concise and relevant to the process and app.\n\n" +
		            "Example Output:\n" +
		            "[\n" +
		            "[\"Tutor Matching Process\", \"Matching tutor with student based on subject and availability\", \"Appointment_Booking\"],\n" +
		            "[\"Payment Process\", \"Handling payment for tutoring sessions\", \"Payment_Process\"]\n" +
		            "]\n" +
		            "Provide only the output in the desired format.", stringJoiner));
		}
		// The Chat is returned unsent; the caller sends it and parses the reply.
		return chat;
	}
}
