package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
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
 * Builds one Chat per prompt kind. Every call returns a new Chat with its user messages already
 * added, and the class keeps no state except llmType.
 */
public class PromptProviderImpl implements PromptProvider {

    private final static Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * Chooses the type for chats built with new Chat(llmType) and decides the OpenAI and ZIA model
     * overrides. getAISkillsPrompt and getPageComponents do not read it.
     */
    public  LLMType              llmType;

    // Lists the preferred and default sets of each selected connector as "Service::api_link_name(field,...)"
    static String constructIntegrationMetaInCustomFormat (JSONObject integrationMeta,List<String>services){

        // Each entry starts on its own line indented by two tabs. Connectors appear in array
        // order.
        StringJoiner stringJoiner =new StringJoiner("\n\t\t");
        // A missing connector array yields an empty string rather than an error.
        JSONArray connectorArray= integrationMeta.optJSONArray("connector",new JSONArray());

        for(int i=0;i<connectorArray.length();i++){

            JSONObject connector=connectorArray.getJSONObject(i);

            String serviceName = connector.getString("display_name");

            // Names must match display_name exactly, case included. A connector not listed is
            // skipped entirely, and repeating a name in services adds nothing.
            if(services.contains(serviceName)) {
                //preferred_set
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                // preferred_set is required, since getJSONArray throws when it is missing.
                // default_set and fields may be absent and count as empty.
                for (int j = 0; j < preferedSets.length(); j++) {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);

                    StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
                    JSONArray fields = preferedSet.optJSONArray("fields",new JSONArray());
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        // getString throws if a field has no display_name, so one malformed field
                        // aborts the whole listing.
                        fieldJoiner.add(field.getString("display_name"));
                    }
                    // A set with no fields still yields an entry ending in "()". For example,
                    // display_name "Mail", api_link_name "send" and fields "To" and "Subject" give
                    // "Mail::send(To,Subject)"; with no fields it is "Mail::send()".
                    stringJoiner.add(connector.getString("display_name") + "::" + preferedSet.get("api_link_name") + fieldJoiner);
                }
                //default_set
                JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());


                // Default sets are listed after all preferred sets of the same connector, so
                // preferred entries always come first.
                for (int j = 0; j < defaultSets.length(); j++) {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);

                    StringJoiner fieldJoiner = new StringJoiner(",", "(", ")");
                    JSONArray fields = defaultSet.optJSONArray("fields",new JSONArray());
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        fieldJoiner.add(field.getString("display_name"));
                    }
                    stringJoiner.add(connector.getString("display_name") + "::" + defaultSet.get("api_link_name") + fieldJoiner);
                }
            }
        }
        // Empty when no connector matched.
        return stringJoiner.toString();
    }
    @Override
    public Chat getSummarizedAppDescriptionPrompt(String userPrompt,String useCases) {
        Chat chat=new Chat(llmType);
        // A null argument is rendered as the text "null" in the prompt.
        chat.addMessage(Chat.ROLE.USER,String.format("provide the brief description of the application described in the user query and its use cases in 10-15 words. Output only the description without any explanations.\n\nQuery: \n%s\nUse Cases:\n%s",userPrompt,useCases));
        return chat;
    }

    @Override
    public Chat getAISkillsPrompt (JSONArray messages, JSONArray tools, String context){
        // Built from the caller's messages, tools and context; the llmType field plays no part
        // here.
        Chat chat = new Chat(messages, tools, context);
        return chat;
    }

    @Override
    public Chat getThoughtLogsPrompt (String description) {
        Chat chat = new Chat(llmType);
        String prompt = String.format("Generate a preparation steps for provided description based on available components. \n\nDescription:\n%s\n\nAvailable components in Zoho Creator : Form, Field, Workflow, Reports, BPA\n\n1. Generate 3 internal preparation steps using ONLY 3-5 words in given format\n2. Follow this mandatory sequences:\n   -  Resource identification (Locating/Identifying/Collecting)\n   - Pre-modification verification (Verifying/Checking/Validating)\n   - Change specification (Preparing/Planning/Configuring)\n3. Output FORMAT: [\"Step1\", \"Step2\", ...]\n4. Never include: \n   - User confirmation steps\n   - Post-execution actions\n   - Numbered lists outside JSON\n\n// Examples for reference:\nInput: \"Make Email mandatory in Employee Form\"\nOutput:[\"Locating Employee Form and Email field\", \"Verifying current requirement status\", \"Preparing mandatory property update\"]\n\nInput: \"Add staff form with fields\"\nOutput: [\"Identifying required form structure\", \"Checking existing form conflicts\", \"Preparing field configurations\"]", description);
        // Logged at FINE, so the full prompt, description included, appears only when that level
        // is enabled.
        LOGGER.log(Level.FINE, "Thought logs prompt: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getPageComponents (String description, JSONObject templateJSON, LLMRequest llmRequest) {
        // The chat's settings come from llmRequest rather than the llmType field.
        Chat chat = Chat.getInstance(llmRequest);
        // The JSON is inserted in its string form before the description, which is what the
        // closing "given above" refers to.
        String prompt = String.format("For the given page components json of a portal below below. Fill meaningful text content based on the portal description given below. \n\nPage Components JSON:\n%s\n\nPortal description:\n%s\n\nEnsure that you provide it in the JSON format given above", templateJSON, description);
        LOGGER.log(Level.FINE, "Page components prompt: {0}", prompt);
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }
    @Override
    public Chat getUserProfilesPrompt(App app, String appDescription, List<AppImage> images,String fileContent) {
        Chat chat = new Chat(llmType);
        // The cheaper model is only a default for OpenAI. The image branch below replaces it. For
        // any other type, including a null llmType, the Chat keeps whatever model it chose itself,
        // because equals is called on the constant.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }

        // Images take precedence over file content. When at least one image is given, fileContent
        // is never read, even if it is non-empty.
        if(images!=null && !images.isEmpty())
        {
            // Each image goes in as its own message ahead of the text instruction, so every image
            // reaches the model before the request that refers to them.
            for (AppImage image : images) {
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            if(LLMType.OPEN_AI.equals(llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            // Vision mode and the larger OpenAI model are set only in this branch, so a text-only
            // request never asks for vision.
            chat.setQueryMode(QueryMode.VISION);
            // The first argument is appDescription, although the template labels it Application
            // Name. The template holds no literal percent sign; any added one must be written as
            // %% or formatting fails at run time.
            chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the Application Schema to suggest user roles. DO NOT include OCR Text in output.\nAnalyze the given image and app schema generated from it, Based on the application name, schema, given Image and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app)), Chat.TYPE.TEXT);
        }
        else if(fileContent != null && !fileContent.isEmpty()){
            // This is the same role template as the image branch without the OCR step. The file
            // content is appended as a third argument after the schema.
            chat.addMessage(Chat.ROLE.USER, String.format("Analyze the filecontent and app schema generated from it, Based on the application name, schema, filecontent and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\nfilecontent : %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app),fileContent));
        }
        else{
            // This is the fallback when neither images nor file content are given, so only the
            // name and schema reach the model.
            chat.addMessage(Chat.ROLE.USER, String.format("Based on the application name, schema, and logical context, identify practical and essential \"internal\" and \"external\" user roles necessary to support the app's main workflows, considering they are primarily defined for permission sets. \n\n**Role Definition Context:**  \n- A role defines a group of users with specific permissions (e.g., read, write, manage).\n- Permission sets govern access to components (forms, fields, actions) within the application.\n- Roles should be realistic, ensuring permissions align with real-world responsibilities in using and managing the app.\n- Avoid creating roles that are redundant or unlikely to exist in the app's real-world usage.\n\n**Role Details:**\nFor each role:\n1. **Title**: Provide a concise role name reflecting its purpose.\n2. **Description**: Summarize responsibilities and the permissions associated with this role (3-4 sentences separated by \\n).\n3. Consider practical scenarios where this role would need specific permissions (e.g., full access to manage concerts, limited access to review submissions, etc.). Avoid generic roles like Admin, Manager, User etc., \n\n**Output Requirements:**\n- Provide at least 2-4 internal roles and 1-2 external roles.\n- Ensure distinct responsibilities for each role and avoid overlaps.\n- Roles must focus on accessibility and permission-based management, grounded in logical app workflows.\n\n**Application Details:**\nApplication Name: %s\nApplication Schema: %s\n\n**Output Format:**  \nProvide the output in the following JSON format, without any surrounding text or explanation:  \n{ \"internal_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ], \"external_users\": [ { \"type\": \"Role Title\", \"description\": \"Description summarizing the role's permissions \\n Key components of the app this role accesses \\n Specific tasks or responsibilities tied to the permission set\" }, ... ] }\n\n\n**Notes for Implementation:**  \n- Ensure roles focus on **permissions and access control** first, followed by workflow relevance.\n- Internal roles should reflect operational and administrative permissions.\n- External roles should focus on end-user interactions with clearly scoped access (e.g., submitting reviews, providing feedback).\n- In cases where schema usage is ambiguous or fields seem generic, infer the app's purpose and workflows based on context (application name and related schema elements).\n- Ensure that each role has distinct responsibilities and permissions. If there is significant overlap, consider merging responsibilities into a broader role to avoid redundancy. For example, instead of separate roles for \"Concert Data Entry\" and \"Concert Manager,\" combine them into a single \"Concert Coordinator\" role if their permissions overlap significantly.\nReturn the output as a valid JSON object without any markdown formatting, code blocks, or extra text.", appDescription,constructAppSchemaInCustomFormat(app)));
        }
        return chat;
    }

            @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles){
        // Delegates with a null description, which selects the template that uses the app name.
        return getUserPermissionsPrompt(app,userProfiles,null);
    }

    @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles, String appDescription) {
        Chat chat = new Chat(llmType);
        JSONObject jsonObject =new JSONObject();
        // Profiles are keyed by name, so two profiles with the same name leave only the later
        // description. An empty list is sent as {}.
        for(UserProfile userProfile:userProfiles){
            jsonObject.put(userProfile.getProfileName(),userProfile.getProfileDescription());
        }
        // A null description selects the first template, which names the app by app.getAppName().
        // Otherwise the description fills the Application slot and the app name is not sent.
        if(appDescription == null) {
            chat.addMessage(Chat.ROLE.USER, String.format(
                    "Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n" +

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
                            "7. import - able to import records into the form\n"+
                            "8. export - able to export all the records from the form. \n" +
                            "9. no_access - no access to the form. \n" +
                            "10. full_access - permission for full access to all the above permissions.\n\n" +
                            "Application: %s" +
                            "User Profiles JSON with description:\n" +
                            "%s\n\n" +
                            "Forms Available in the Application:\n" +
                            "[%s]\n\n" +

                            "Expected output format:\n" +
                            "{ \n" +
                            "    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
                            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n" +
                            "}\n\n" +

                            "Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly."
                    , app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        else {
            // Form names are joined with ", " without the brackets used in the first template.
            // getFormNames() must not return null, or String.join throws.
            chat.addMessage(Chat.ROLE.USER, String.format(
                    "Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n" +
                            "**Task:**\n" +
                            "1. Analyze the role descriptions to determine relevant responsibilities.\n" +
                            "2. Map permissions to forms based on form and tasks described in the roles.\n" +
                            "3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n" +
                            "**Instructions:**\n" +
                            "1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n" +
                            "2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n" +
                            "3. Format the output strictly as JSON, adhering to the example format.\n" +
                            "4. Forms are case sensitive, retain its case and spelling\n\n" +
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
                            "10. full_access - all permissions listed above.\n\n" +
                            "**Inputs:**\n" +
                            "Application: %s\n" +
                            "User Profiles: %s\n" +
                            "Forms: %s\n\n" +
                            "**Output Format Example:**\n" +
                            "{ \n" +
                            "    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n" +
                            "    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n" +
                            "    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n" +
                            "}\n\n" +
                            "Output only the JSON in the specified format, without comments or explanations.",
                    appDescription, jsonObject, String.join(", ", app.getFormNames())));
        }

        // The ZIA model override is applied after the message is built and covers both templates.
        // Other types keep the Chat's default model.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }
        return chat;
    }

}
