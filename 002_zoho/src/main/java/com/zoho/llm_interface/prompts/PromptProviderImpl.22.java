package com.zoho.llm_interface.prompts;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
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
 * Builds the Chat objects used to generate permission sets, rate two sets of results and describe
 * profiles. Each call returns a new Chat, and calls share no state except llmType.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Every method reads this field when it creates a Chat and compares it with OPEN_AI to decide
     * the model, so it must be set before any prompt is built.
     */
    public LLMType llmType;

    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param isNewPrompt -> whether the newer prompt wording is used.
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPromptNew(App app, List<UserProfile> userProfiles, String appDescription, boolean isNewPrompt) {
        // Only OpenAI chats get an explicit model here. Other LLM types keep whatever model the
        // Chat has by default.
        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Profiles are keyed by name, so a repeated name keeps only the last description. org.json
        // drops a key whose value is null, throws on a null name, and need not keep the list
        // order. A null userProfiles list fails in the loop below.
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        if (isNewPrompt) {
            // String.format fills the three %s slots in order with the app name, the profile JSON
            // and the forms. Any literal percent sign added to this text must be written as %% or
            // formatting fails. The \s escapes keep trailing spaces that a text block would
            // otherwise strip.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        } else {
            // Used when isNewPrompt is false. This wording asks the model to avoid unnecessary
            // permissions, while the newer text asks it to be liberal. The rating prompt compares
            // permission sets described as coming from a new and an old prompt.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate the necessary permission sets for the following user profiles in the application, based solely on their role descriptions. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                Task:
                1. Based on the role descriptions, determine which permissions are appropriate for each user profile.
                2. Generate the permission sets for each user profile in the expected JSON format
                Instructions:
                Match Permissions with Responsibilities and Avoid Unnecessary Permissions
                Each form in the application can have the following permissions:
                1. create - able to access the form and make form submission.\s
                2. view - permission to view the record entries made by self.\s
                3. view_all - able to view all the records submitted by everyone in the form.\s
                4. update - permission to update the record entries made by self.\s
                5. update_all - able to update all the records submitted by everyone in the form.\s
                6. delete - permission to delete all the record entries.\s
                7. import - able to import records into the form
                8. export - able to export all the records from the form.\s
                9. no_access - no access to the form.\s
                10. full_access - permission for full access to all the above permissions.
                
                Application: %sUser Profiles JSON with description:
                %s
                
                Forms Available in the Application:
                [%s]
                
                Expected output format:
                {\s
                    "Admin" : {"students" : "full_access", "tutors" : "full_access", "appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutors" : "view_all,export", "appointments" : "view_all,modify_all,import,export"},\s
                }

                Provide only the output JSON in the expected output format without any surrounding text or explanation text strictly.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }

        // Nothing is sent from here. The caller receives a fresh Chat holding only the messages
        // added above.
        return chat;
    }
    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * <strong>Takes a list of AppImage as parameter; when images are given, they are sent along with the prompt to be analyzed.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param images -> the list of {@link AppImage}
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images) {

        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        
        // In this overload, images are attached without changing the model or the query mode, so
        // OpenAI chats stay on the mini model. The five-argument overload changes both when images
        // are present.
        if (images != null && !images.isEmpty()) {
            // Each image goes in as its own user message, ahead of the instruction text. The model
            // therefore receives every image before the text that asks it to analyze them.
            for (AppImage appImage : images) {
                chat.addMessage(Chat.ROLE.USER, appImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            // The forms are joined with a comma and a space, so an empty form list gives an empty
            // Forms line. A null form list makes String.join throw.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.
                    Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        } else {
            // Without images, the wording is identical to the newer text in
            // getUserPermissionsPromptNew. Editing one copy leaves the other unchanged.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                **Task:**
                1. Analyze the role descriptions to determine relevant responsibilities.
                2. Map permissions to forms based on form and tasks described in the roles.
                3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                **Instructions:**
                1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                3. Format the output strictly as JSON, adhering to the example format.
                4. Forms are case sensitive, retain its case and spelling

                **Permissions:**
                1. create - submit new entries via the form.
                2. view - view records created by the user.
                3. view_all - view all records created by all users.
                4. update - edit records created by the user.
                5. update_all - edit all records created by all users.
                6. delete - delete all records.
                7. import - bulk import records.
                8. export - bulk export records.
                9. no_access - no form access.
                10. full_access - all permissions listed above.

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                **Output Format Example:**
                {\s
                    "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                    "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                }

                Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        return chat;
    }
    
    /** 
     * <strong>Generates a new prompt that asks the LLM to generate permission-sets for the given User profiles of an application.</strong>
     * <strong>Takes a list of AppImage as parameter; when images are given, they are sent along with the prompt to be analyzed.</strong>
     * @param app -> {@link App} object representing the application.
     * @param userProfiles -> the list of {@link UserProfile} for which the prompt generated needs to ask for generate permission sets.
     * @param images -> the list of {@link AppImage}
     * @param fileContent -> the file content which is extracted.
     * @return A prompt for the LLM.
     */
    @Override
    public Chat getUserPermissionsPrompt(App app, List<UserProfile> userProfiles, String appDescription, List<AppImage> images, String fileContent) {
        Chat chat = new Chat(this.llmType);
        if (LLMType.OPEN_AI.equals(this.llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Profile JSON comes from getUserprofilesJSONObject here, not from the inline loop used by
        // the other methods.
        JSONObject jsonObject = getUserprofilesJSONObject(userProfiles);
        
        // Images take priority over file content: when at least one image is given, fileContent is
        // ignored even if it is non-null.
        if (images != null && !images.isEmpty()) {
            // Images are added one message per image and before the instructions, in the same
            // order as the list.
            for (AppImage img : images) {
                chat.addMessage(Chat.ROLE.USER, img.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            // This must run after the mini model is set at the top of the method, because it
            // replaces that choice with the full model for image input. Other LLM types keep the
            // Chat's default model.
            if (LLMType.OPEN_AI.equals(this.llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            // Only the image path sets VISION. The file-content and plain paths leave the query
            // mode at whatever a new Chat starts with.
            chat.setQueryMode(QueryMode.VISION);
            // The instruction text is added with an explicit TEXT type and comes after the images,
            // so it is the last message in the chat.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the User Profiles, Forms and Application to Generate permission sets. DO NOT include OCR Text in output.
                    Analyze the given image and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed Image. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

                    **Task:**
                    1. Analyze the role descriptions to determine relevant responsibilities.
                    2. Map permissions to forms based on form and tasks described in the roles.
                    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                    **Instructions:**
                    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                    3. Format the output strictly as JSON, adhering to the example format.
                    4. Forms are case sensitive, retain its case and spelling

                    **Permissions:**
                    1. create - submit new entries via the form.
                    2. view - view records created by the user.
                    3. view_all - view all records created by all users.
                    4. update - edit records created by the user.
                    5. update_all - edit all records created by all users.
                    6. delete - delete all records.
                    7. import - bulk import records.
                    8. export - bulk export records.
                    9. no_access - no form access.
                    10. full_access - all permissions listed above.

                    **Inputs:**
                    Application: %s
                    User Profiles: %s
                    Forms: %s

                    **Output Format Example:**
                    {\s
                        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                    }

                    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())), Chat.TYPE.TEXT);
        } else if (fileContent != null) {
            // This branch has four placeholders, and fileContent fills the last one. Because it is
            // passed as an argument, percent signs inside it are not read as format codes. An
            // empty string still selects this branch, since only null is checked. The smaller
            // indentation of this text block does not change the output, because the common
            // leading whitespace is removed.
            chat.addMessage(Chat.ROLE.USER, String.format("""
    Analyze the filecontent and user profiles generated from it, Generate the necessary permission sets for the following user profiles in the application, based on their role descriptions and analyzed filecontent. The permissions should be tailored to each user profile's responsibilities and scope of work. Provide permission sets in the expected JSON format below. Provide the JSON alone.\s

    **Task:**
    1. Analyze the role descriptions to determine relevant responsibilities.
    2. Map permissions to forms based on form and tasks described in the roles.
    3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

    **Instructions:**
    1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
    2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
    3. Format the output strictly as JSON, adhering to the example format.
    4. Forms are case sensitive, retain its case and spelling

    **Permissions:**
    1. create - submit new entries via the form.
    2. view - view records created by the user.
    3. view_all - view all records created by all users.
    4. update - edit records created by the user.
    5. update_all - edit all records created by all users.
    6. delete - delete all records.
    7. import - bulk import records.
    8. export - bulk export records.
    9. no_access - no form access.
    10. full_access - all permissions listed above.

    **Inputs:**
    Application: %s
    User Profiles: %s
    Forms: %s
    filecontent: %s

    **Output Format Example:**
    {\s
        "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
        "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
        "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
    }

    Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()),fileContent));
        } else {
            // Reached when there are no images and fileContent is null. The wording matches the
            // image-free branch of the four-argument overload.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                Generate permission sets for the provided user profiles based on their role descriptions, application and available forms. Analyze all inputs to determine permissions that align with each profile's responsibilities.

                **Task:**
                1. Analyze the role descriptions to determine relevant responsibilities.
                2. Map permissions to forms based on form and tasks described in the roles.
                3. Assign broader permissions when roles are restricted, ensuring they have sufficient access to perform tasks effectively.

                **Instructions:**
                1. Be liberal with permissions, granting broader access (e.g., "view_all," "update_all") if it aligns with the described responsibilities.
                2. Use "full_access" when appropriate to simplify permissions for roles that require comprehensive access.
                3. Format the output strictly as JSON, adhering to the example format.
                4. Forms are case sensitive, retain its case and spelling

                **Permissions:**
                1. create - submit new entries via the form.
                2. view - view records created by the user.
                3. view_all - view all records created by all users.
                4. update - edit records created by the user.
                5. update_all - edit all records created by all users.
                6. delete - delete all records.
                7. import - bulk import records.
                8. export - bulk export records.
                9. no_access - no form access.
                10. full_access - all permissions listed above.

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                **Output Format Example:**
                {\s
                    "Admin" : {"students" : "full_access", "tutor" : "full_access", "Appointments" : "full_access", "session_reminders" : "full_access", "payments" : "full_access", "tutor_ratings" : "full_access"},\s
                    "Support_Staff" : "{"students" : "view_all,export", "tutor" : "view_all,export", "Appointments" : "view_all,modify_all,import,export"},
                    "Event_Manager":{"Concerts":"full_access","attendees":"view_all,update_all,export","reviews":"view_all,export","analytics":"view,export","venues":"full_access"}\s
                }

                Output only the JSON in the specified format, without comments or explanations.""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames())));
        }
        return chat;
    }

    /**<strong>Generates a new prompt that asks the LLM to rate the permission-sets generated by two different prompt</strong>
     * @param app The application
     * @param userProfiles The userprofiles
     * @param newPermissionSet the permission set generated from the new prompt
     * @param oldPermissionSet the permission set generated from the old prompt
     * @return The new prompt asking to rate the permission sets
     */
    @Override
    public Chat getUserPermissionsRatingPrompt(App app, List<UserProfile> userProfiles, JSONObject newPermissionSet, JSONObject oldPermissionSet) {
        // No model is set here, so the rating chat uses the Chat default even for OpenAI.
        Chat chat = new Chat(this.llmType);
        JSONObject jsonObject = new JSONObject();
        for (UserProfile profile : userProfiles) {
            jsonObject.put(profile.getProfileName(), profile.getProfileDescription());
        }
        // There are five placeholders: app name, profiles, forms, then the new and old permission
        // sets in that order. Swapping the last two arguments would swap the labels the model
        // rates. Both sets render through toString as compact JSON.
        chat.addMessage(Chat.ROLE.USER, String.format("""
                Evaluation Task:
                Evaluate the outputs generated by New_Prompt and Old_Prompt for 100 inputs. Provide:

                    Rating (1-10) for each prompt based on output accuracy, relevance, alignment with role-specific permissions related with respect to app and its forms
                    Identify which prompt performs better overall and explain why.
                    Suggest improvements for the better-performing prompt to further optimize its output.

                Evaluation Criteria:

                    Accuracy: Correctly assigns permissions based on role descriptions.
                    Relevance: Permissions match both explicit and implied responsibilities.
                    Consistency: Outputs align with the instructions and expected JSON format.
                    Efficiency: Liberal yet reasonable permissions to enable optimal role functionality.

                Output Format:

                {
                    "New_Prompt_Rating": <rating>,
                    "Old_Prompt_Rating": <rating>,
                    "Better_Prompt": "<New or Old>",
                    "Explanation": "<why the better prompt outperforms>",
                    "Improvements": "<specific enhancements to the better prompt>"
                }

                **Inputs:**
                Application: %s
                User Profiles: %s
                Forms: %s

                New_Prompt Ouput:
                %s

                Old_Prompt Ouput:
                %s""", app.getAppName(), jsonObject, String.join(", ", app.getFormNames()), newPermissionSet, oldPermissionSet));
        return chat;
    }

    /**
     * <strong>Generates a prompt to get the description of the permission sets</strong>
     * @param app The application
     * @param permissionSets The permission sets generated for each user profile
     * @return The prompt for getting descriptions of the permission sets
     */
    @Override
    public Chat getUserProfilePermissionDescription(App app, List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissionSets) {
        Chat chat = new Chat(this.llmType);
        // Names are collected into a Set, so a profile that appears twice is listed once and the
        // order of names is not fixed. An empty list gives an empty User Profiles section.
        String userProfiles = String.join(", ", permissionSets.stream().map(up -> up.getLeft().getProfileName()).collect(Collectors.toSet()));
        // This permission list uses form_entry and modify_all where the generation prompts use
        // create and update_all. The per-form text from constructUserProfilePermissions goes under
        // the per-form heading.
        chat.addMessage(Chat.ROLE.USER, String.format("""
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

                Provide only the output JSON without any surrounding text or explanation text.""", userProfiles, String.join(", ", app.getFormNames()), constructUserProfilePermissions(permissionSets)));
        return chat;
    }
}
