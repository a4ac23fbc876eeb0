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
import java.util.stream.Collectors;
import org.json.JSONObject;

/**
 * Builds single-user-message Chat prompts for the model type held in llmType, and returns them
 * unsent.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Assign this before calling any method here: every Chat is built from it, and the OPEN_AI
     * model override checks it.
     */
    public LLMType llmType;

    /**
     * Asks the model for one description per user profile, returned as a JSON object keyed by
     * profile name. A null list fails at the stream call.
     */
    @Override
    public Chat getUserProfilePermissionDescription(App app, List<Pair< UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
        Chat chat = new Chat(llmType);

        // Collecting to a Set drops duplicate profile names, but the joined order is not defined
        // and may not match the key order of the permissions JSON. An empty list gives an empty
        // string.
        String userProfiles = String.join(", ", permissionSets.stream().map(userProfileListPair -> userProfileListPair.getLeft().getProfileName()).collect(Collectors.toSet()));

        // The three %s slots are filled in order: profile names, form names joined with ", ", then
        // the permissions JSON as text. Any literal percent sign added to this template must be
        // written as %% or formatting will fail or shift the slots.
        chat.addMessage(Chat.ROLE.USER, String.format("For the given forms, user profiles and permissions, Provide a brief description of user profile interaction with various modules in the app.\n" +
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
                "Expected Output Syntax:\n" +
                "{\"user_profile\" : \"user profile interactions with modules\"}\n" +
                "\n" +
                "Expected Output Format:\n" +
                "{\n" +
                "    \"Inventory Manager\" : \"Monitor stock levels across all warehouses. Create and manage purchase orders Set and adjust reorder points for products\",\n" +
                "    \"Store Manager\" : \"View real-time inventory for their specific store Request stock transfers from other locations Review sales performance by product\", \n" +
                "    \"Purchasing Agent\" : \"Process purchase orders Manage supplier relationships Negotiate prices and terms with suppliers\"\n" +
                "    \"Sales Associate\" : \"Check product availability Process sales transactions Request restocking for low inventory items\"\n" +
                "}\n" +
                "\n" +
                "Provide only the output JSON without any surrounding text or explanation text.", userProfiles, String.join(", ", app.getFormNames()), constructUserProfilePermissions(permissionSets)));
        return chat;
    }

    @Override
    public Chat generateAISkillsSuggestion(App app, String appDescription, int noOfAgents, List<AppImage> images, String fileContent) throws Exception{
        Chat chat = new Chat(llmType);

        // Only OpenAI chats get a pinned model; other types keep whatever model Chat picks by
        // default. Comparing from the constant side means a null llmType just skips the override.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
        }

        // The single %s takes the app schema text from constructAppSchemaInCustomFormat. The
        // template has no other format specifiers, so any added percent sign must be escaped as
        // %%.
        chat.addMessage(Chat.ROLE.USER, String.format("You are an helpful agent to help employees improve their productivity, by creating Agentic workflows(repeatable tasks) that help end users.\n\nFor the Provided App schema there will be possibility of different user persona might consume the end application and each user persona might to do some repeatable tasks in nature of Read/Add/Update actions based on Application modules.\n\nAs a Productivity agent you need to suggest to create AI agents for top two application user persona and it will be invoked by them at specific part of application by button trigger in report.\n\nWhat is an AI Agent?\nAn AI Agent is a goal-driven system that uses available tools and data to perceive its environment, plan actions, and execute tasks with minimal human intervention. It performs intelligent operations based on the application's module.\n\nKey characteristics:\n- **Perception**: Gathers relevant data from the App Schema (e.g., records, modules).\n- **Decision Making**: Chooses actions based on the goal, context, and available tools.\n- **Action**: Interacts with modules (e.g., Read/Add/Update records) through tools.\n\nUnlike linear AI workflows, an AI Agent determines its own sequence of steps and tool usage to achieve a defined objective - such as resolving incidents, assigning tasks, or managing inventory. It follows autonomous behavior while remaining bounded by the schema's modules and the prompt's logic.\n\nEach AI Agent must include:\n- A meaningful name\n- A set of tools (actions) relevant to the use case\n- Clear instructions (can up to 7 steps) on how the agent performs its task using the tools\n\nTools\n\nEach agent uses a set of **Tools** (from 2 to 5 tools) - these are predefined actions (Read, Add, Update) that interact with modules from the App Schema.\n\nEach tool must contain:\n- `name`: The name of the tool  \n- `description`: A brief explanation of what this tool does  \n\nInstructions :\nInstructions are the core part to drive the AI agents Execution flow. AI agent will be invoked manually from user end for Particular record in application module. So Instructions should follow it contexts. For Agent execution we need to show execution summary of Agent execution. So we need to mention the expected sample exectuion summary in Intruction itself. \n\nApp Schema:\n%s\nGenerate relevant two AI Agents based on provided App Schema for application user persona to help to trigger repeatable tasks. Also You can refer example AI agent as well.\n\nExample:\nApp Schema for \"Claim management\" contains modules like Claims, Tasks, Audit Log, Payment History.\n\nExample output:\n" +
                "{\n" +
                "{\n" +
                "    \"agents\": [\n" +
                "        {\n" +
                "            \"title\": \"Claim Review Assistant\",\n" +
                "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" +
                "            \"module\": \"Claims\",\n" +
                "            \"trigger_type\": \"custom_action\",\n" +
                "            \"trigger_name\": \"Review Claim\",\n" +
                "            \"tools\": [\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Details\",\n" +
                "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Status History\",\n" +
                "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module\": \"Claim Status Tracking\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Update Claim Status\",\n" +
                "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" +
                "                    \"action\": \"update_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Add Status Tracking Entry\",\n" +
                "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" +
                "                    \"action\": \"add_record\",\n" +
                "                    \"module_name\": \"Claim Status Tracking\"\n" +
                "                }\n" +
                "            ],\n" +
                "\t\t\t\"instructions\": [\n" +
                "                \"- For the given claim record, understand it's context and current status.\",\n" +
                "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" +
                "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" +
                "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" +
                "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" +
                "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" +
                "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" +
                "            ]\n" +
                "    ]\n" +
                "}\n" +
                "Desired Output JSON Format\n" +
                "\"\"\"\n" +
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
                "\"\"\"\n", constructAppSchemaInCustomFormat(app)
        ));

        return chat;
    }

    @Override
    public Chat generateAISkills(App app, List<AISkillBean> aiSkills) throws Exception {
        Chat chat = new Chat(llmType);

        // Same model pinning as in generateAISkillsSuggestion, so both agent prompts run on the
        // same OpenAI model.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
        }

        // Slot order is form names, joined with "," without a space, then the existing skills as a
        // JSON array string. The model is asked to remap each agent's module_name onto one of
        // these form names.
        chat.addMessage(Chat.ROLE.USER, String.format("We have Agentic workflows(repeatable tasks) that help end users.\n\nYour task is to map the agent's module_name to one of the given module names based on the relevancy.\n\nCurrent Modules:\n\n%s" +
                "\nAgents:\n\n%s" +
                "\nExample output::\n{\n" +
                "{\n" +
                "    \"agents\": [\n" +
                "        {\n" +
                "            \"title\": \"Claim Review Assistant\",\n" +
                "            \"description\": \"Assists in reviewing claims by checking their details, tracking status history, updating claim status, and logging reviewer comments.\",\n" +
                "            \"module\": \"Claims\",\n" +
                "            \"trigger_type\": \"custom_action\",\n" +
                "            \"trigger_name\": \"Review Claim\",\n" +
                "            \"tools\": [\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Details\",\n" +
                "                    \"description\": \"Retrieve all information about the selected claim, including client, policy, amount, and status.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Get Claim Status History\",\n" +
                "                    \"description\": \"Fetch the status update history and comments for the selected claim.\",\n" +
                "                    \"action\": \"get_record\",\n" +
                "                    \"module\": \"Claim Status Tracking\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Update Claim Status\",\n" +
                "                    \"description\": \"Update the status of the claim (e.g., move to Under Review, Approved, Rejected, or Paid).\",\n" +
                "                    \"action\": \"update_record\",\n" +
                "                    \"module_name\": \"Claims\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"Add Status Tracking Entry\",\n" +
                "                    \"description\": \"Add a new status update entry with comments for the selected claim.\",\n" +
                "                    \"action\": \"add_record\",\n" +
                "                    \"module_name\": \"Claim Status Tracking\"\n" +
                "                }\n" +
                "            ],\n" +
                "\t\t\t\"instructions\": [\n" +
                "                \"- For the given claim record, understand it's context and current status.\",\n" +
                "                \"- Fetch the claim's status updates for the claim based on the claim id to review previous updates and comments for the selected claim\",\n" +
                "                \"- If a status change is required, update the claim's status accordingly. in the claims form\",\n" +
                "                \"- Add a new entry in Claim Status Updates to log the status change and any reviewer comments\",\n" +
                "                \"- Confirm the updates and notify the relevant stakeholders if needed\",\n" +
                "                \"- The response should be just the summary of findings of the claim and list down the actions required to be made. If not further actions required, specify that as well. Dont explain on the tools used and steps taken.\",\n" +
                "                \"-Sample Response:\\nStatus is <status>, amount is <amount>, and payment has been received for the claim ID <Claim_ID>\\nNo further actions are required for Claim ID <Claim_ID> as it is already in the appropriate status.\"\n" +
                "            ]\n" +
                "    ]\n" +
                "}\n" +
                "Desired Output JSON Format\n" +
                "\"\"\"\n" +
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
                "\"\"\"\n", String.join(",", app.getFormNames()), AISkillBean.toJSONArray(aiSkills).toString()));

        return chat;
    }

    /**
     * Builds {profileName: {formName: permissionString}}, for example [(P, [("Orders", s1),
     * ("Tasks", s2)])] gives {"P": {"Orders": "<s1 string>", "Tasks": "<s2 string>"}}. An empty
     * list gives {}.
     */
    static JSONObject constructUserProfilePermissions(List<Pair< UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {

        JSONObject appPermission = new JSONObject();

        for(Pair<UserProfile, List<Pair<String, PermissionSet>>> profilePermissionListPair : permissionSets) {

            // A fresh object per profile, so one profile's form permissions never leak into
            // another's.
            JSONObject formPermissionJSON = new JSONObject();

            for (Pair<String, PermissionSet> formPermission : profilePermissionListPair.getRight()) {

                PermissionSet formPermissionSet = formPermission.getRight();

                // A repeated form name within one profile overwrites the earlier entry. With
                // org.json, a null permission string removes the key instead of storing null, and
                // a null form name throws.
                formPermissionJSON.put(formPermission.getLeft(), PermissionSet.getPermissionString(formPermissionSet));
            }

            // Profiles sharing a name collapse into one key, and the last one in the list wins.
            appPermission.put(profilePermissionListPair.getLeft().getProfileName(), formPermissionJSON);
        }

        return appPermission;
    }

    /**
     * Maps each profile name to its description. A repeated name keeps the last description, and a
     * null description leaves that profile out because org.json drops null values.
     */
    static JSONObject getUserprofilesJSONObject(List<UserProfile> userProfiles){

        JSONObject jsonObject = new JSONObject();

        for (UserProfile userProfile : userProfiles) {
            jsonObject.put(userProfile.getProfileName(), userProfile.getProfileDescription());
        }

        return jsonObject;
    }

    /**
     * Starts a chat whose first messages are the images, so any text a caller adds afterwards
     * follows them. A null or empty list yields a plain non-vision chat with no messages.
     */
    protected Chat getChatInstance(List<AppImage> images) {
        // Vision mode is used when images are given; each image goes in as a user message.
        boolean isVisionApiMode = (images != null && !images.isEmpty());

        // The vision flag must be fixed at construction, before any image message is added.
        Chat chat = new Chat(llmType, isVisionApiMode);

        if (isVisionApiMode) {

            // Images are added in list order, one user message each.
            for (AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
        }

        return chat;
    }

    @Override
    public Chat getOCRPrompt(List<AppImage> images) {
        Chat chat = getChatInstance(images);

        String prompt = "Analyze the following image and describe the main objects and scene depicted.";
        prompt = "Analyze the following image and describe the main objects and scene depicted.";
        // Added last and tagged TEXT so it follows the image entries and is not read as base64
        // image data.
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);

        return chat;
    }
}
