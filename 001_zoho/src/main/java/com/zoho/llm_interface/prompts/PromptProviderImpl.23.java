package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import java.util.List;
import org.json.JSONObject;

/**
 * Builds the Chat requests used to generate permission sets for user profiles. Each call creates a
 * new Chat bound to the current llmType. Every prompt asks for JSON keyed by profile name, where
 * each value maps form names to comma-separated permission names.
 */
public class PromptProviderImpl implements PromptProvider{

    /**
     * This is read on every call, so changing it only affects chats built afterwards.
     */
    public LLMType llmType;

    /**
     * Returns one user message. isNewPrompt picks between the "liberal" wording and the older
     * "avoid unnecessary permissions" wording, which wraps the form list in brackets.
     */
    @Override
    public Chat getUserPermissionsPromptNew(App app,List<UserProfile> userProfiles, String appDesc,boolean isNewPrompt){
        String prompt = "";
        Chat chat = new Chat(llmType);
        // The constant comes first in equals, so a null llmType skips the override instead of
        // throwing. Other types keep whatever model Chat chooses by default.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        JSONObject jsonObject = new JSONObject();
        // Profile names become JSON keys. A repeated name keeps only the last description, and
        // org.json drops a key whose value is null. An empty list renders as "{}".
        for(UserProfile profile : userProfiles){
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        if(isNewPrompt){
                // The placeholders are filled in order: app name, the profile JSON (compact
                // toString output), then the form names joined with ", ". For example, forms
                // ["students", "tutor"] become "students, tutor". Arguments are inserted verbatim,
                // but any literal percent sign added to this text must be written as %%, or
                // String.format throws.
                prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }else{
                // This takes the same three arguments in the same order as the new wording, so the
                // two templates stay interchangeable.
                prompt = String.format("Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\nTask:\n1. Based on the role descriptions, determine which permissions are appropriate for each user profile.\n2. Generate the permission sets for each user profile in the expected JSON format\nInstructions:\nMatch Permissions with Responsibilities and Avoid Unnecessary Permissions\nEach form in the application can have the following permissions:\n1. create - able to access the form and make form submission. \n2. view - permission to view the record entries made by self. \n3. view_all - able to view all the records submitted by everyone in the form. \n4. update - permission to update the record entries made by self. \n5. update_all - able to update all the records submitted by everyone in the form. \n6. delete - permission to delete all the record entries. \n7. import - able to import records into the form\n8. export - able to export all the records from the form. \n9. no_access - no access to the form. \n10. full_access - permission for full access to all the above permissions.\n\nApplication: %sUser Profiles JSON with description:\n%s\n\nForms Available in the Application:\n[%s]\n\nExpected output format:\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutors\" : \"full_access\", \"appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutors\" : \"view_all,export\", \"appointments\" : \"view_all,modify_all,import,export\"}, \n}\n\nProvide only the output JSON in the expected output format without any surrounding text or explanation text strictly.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }
        // The prompt is the only message in this chat.
        chat.addMessage(Chat.ROLE.USER,prompt);
        return chat;
    }

    /**
     * Constructs a chat instance for generating user permissions.
     *
     * @return A chat object containing the permissions generation prompt.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app,List<UserProfile> userProfiles, String appDesc, List<AppImage> images)
    {
        // Image messages are added before the text prompt, so the model receives the images first
        // and the instructions last.
        String prompt = "";
        Chat chat = new Chat(llmType);
        // This overload keeps the mini model and never sets a query mode, even when images are
        // attached.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        JSONObject jsonObject = new JSONObject();
        for(UserProfile profile : userProfiles){
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        // A null or empty image list falls through to the text-only wording. Each image becomes
        // its own user message.
        if(images != null && !images.isEmpty()){
            for(AppImage image : images)
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            // This has the same three placeholders as the text-only prompt. Only the leading OCR
            // and image-analysis instructions differ.
            prompt = String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\nAnalyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(),jsonObject,String.join(", ", app.getFormNames()));
        }else{
            prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()));
        }
        // Both branches end by adding the text prompt after any image messages.
        chat.addMessage(Chat.ROLE.USER,prompt);
        return chat;
    }

    /**
     * Input precedence is images, then filecontent, then neither. When images are present,
     * filecontent is ignored entirely.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDesc, List<AppImage> images, String filecontent)
    {
        String prompt = "";
        Chat chat = new Chat(llmType);
        // This is the default model for OpenAI. The image branch replaces it below.
        if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        // The profile map is built by a helper here, not by the inline loop the other methods use.
        JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
        if(images != null && !images.isEmpty()){
            for(AppImage image : images)
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            // Image input switches OpenAI to the full GPT-4o model, overriding the mini model set
            // above. Other LLM types keep their default model but still get vision mode.
            if(LLMType.OPEN_AI.equals(llmType))chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            // Vision mode is set only on this branch. The filecontent and plain branches leave the
            // query mode unchanged.
            chat.setQueryMode(QueryMode.VISION);
            prompt = String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.\nAnalyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()));
            // The text prompt is tagged TEXT explicitly so it is distinguishable from the
            // IMAGE_BASE64 messages in the same chat.
            chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        }else if(filecontent != null){
            // Only null is checked, so an empty filecontent string still takes this branch. This
            // template has four placeholders, with filecontent last, inserted verbatim after the
            // form list. Adding or removing a %s means changing the argument list to match.
            prompt = String.format("Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone. \n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\nfilecontent: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()),filecontent);
            // Filecontent travels inside the single text message; nothing is attached separately.
            chat.addMessage(Chat.ROLE.USER,prompt);
        } else{
            // This is used when there are neither images nor filecontent, and it is the same
            // wording as the new text-only prompt.
            prompt = String.format("Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.\n\n**Task:**\n1. Analyze the role descriptions to determine relevant responsibilities.\n2. Map permissions to forms based on form and tasks described in the roles.\n3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.\n\n**Instructions:**\n1. Be liberal with permissions, granting broader access (e.g., \"view_all,\" \"update_all\") if it aligns with the described responsibilities.\n2. Use \"full_access\" when appropriate to simplify permissions for roles that require comprehensive access.\n3. Format the output strictly as JSON, adhering to the example format.\n4. Forms are case sensitive, retain its case and spelling\n\n**Permissions:**\n1. create - submit new entries via the form.\n2. view - view records created by the user.\n3. view_all - view all records created by all users.\n4. update - edit records created by the user.\n5. update_all - edit all records created by all users.\n6. delete - delete all records.\n7. import - bulk import records.\n8. export - bulk export records.\n9. no_access - no form access.\n10. full_access - all permissions listed above.\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\n**Output Format Example:**\n{ \n    \"Admin\" : {\"students\" : \"full_access\", \"tutor\" : \"full_access\", \"Appointments\" : \"full_access\", \"session_reminders\" : \"full_access\", \"payments\" : \"full_access\", \"tutor_ratings\" : \"full_access\"}, \n    \"Support_Staff\" : \"{\"students\" : \"view_all,export\", \"tutor\" : \"view_all,export\", \"Appointments\" : \"view_all,modify_all,import,export\"},\n    \"Event_Manager\":{\"Concerts\":\"full_access\",\"attendees\":\"view_all,update_all,export\",\"reviews\":\"view_all,export\",\"analytics\":\"view,export\",\"venues\":\"full_access\"} \n}\n\nOutput only the JSON in the specified format, without comments or explanations.", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()));
            chat.addMessage(Chat.ROLE.USER,prompt);
        }
        // The model and query mode on the returned chat depend on which branch ran and on llmType.
        return chat;
    }

    /**
     * Constructs a chat instance for generating user permissions rating evaluation.
     *
     * @param userProfiles   A list of user profiles with their descriptions.
     * @param newPermissionSet JSON object holding the permission set produced by the new prompt.
     * @param oldPermissionSet JSON object holding the permission set produced by the old prompt.
     * @return A chat object containing the permissions rating evaluation prompt.
     */
    @Override
    public Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) {
        
        // No model override happens here, so even for OpenAI the chat uses Chat's default model
        // for llmType.
        Chat chat = new Chat(llmType);
        // This is the same name-to-description map as in the generation prompts, so the evaluator
        // sees the same profile input the permission sets were generated from.
        JSONObject jsonObject = new JSONObject();
        for(UserProfile userProfile : userProfiles){
            jsonObject.put(userProfile.getProfileName(),userProfile.getProfileDescription());
        }
        // There are five placeholders: app name, profiles, forms, the new permission set, then the
        // old one. The JSON objects are rendered through toString, and a null set appears as the
        // text "null". The reply is expected as JSON with both ratings, the better prompt, an
        // explanation and improvements.
        String prompt = String.format("Evaluation Task:\nEvaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:\n\n    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms\n    Identify which prompt performs better overall and explain why.\n    Suggest improvements for the better-performing prompt to further optimize its output.\n\nEvaluation Criteria:\n\n    Accuracy: Correctly assigns permissions based on role descriptions.\n    Relevance: Permissions match both explicit and implied responsibilities.\n    Consistency: Outputs align with the instructions and expected JSON format.\n    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.\n\nOutput Format:\n\n{\n    \"New_Prompt_Rating\": <rating>,\n    \"Old_Prompt_Rating\": <rating>,\n    \"Better_Prompt\": \"<New or Old>\",\n    \"Explanation\": \"<why the better prompt outperforms>\",\n    \"Improvements\": \"<specific enhancements to the better prompt>\"\n}\n\n**Inputs:**\nApplication: %s\nUser Profiles: %s\nForms: %s\n\nNew_Prompt Ouput:\n%s\n\nOld_Prompt Ouput:\n%s", app.getAppName(), jsonObject,String.join(", ", app.getFormNames()), newPermissionSet, oldPermissionSet);
        // The evaluation prompt is the only message in this chat.
        chat.addMessage(Chat.ROLE.USER, prompt);
        return chat;
    }

}
