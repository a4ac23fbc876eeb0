package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;

// Builds the chat prompts used to suggest, add and evaluate use cases, and to generate app schemas.
public class PromptProviderImpl implements PromptProvider {

	/**
	 * Must be assigned before any Chat-returning method is called, since it decides both the Chat
	 * type and whether the model is pinned.
	 */
	public LLMType llmType;

    @Override
	public Chat getSuggestedUseCasesPrompt(String appDescription, List<AppImage> images, String fileContent, int limit) {
        String prompt;
        Chat systemChatMessage = new Chat(llmType);
		// Branch precedence is images first, then file content, then plain description; a null or
		// empty image list falls through, and when images are present any file content is ignored.
		if (images != null && !images.isEmpty()) {
			// Each image becomes its own USER message, added before the text prompt at the end of
			// the method, so the model receives the images ahead of the instructions that refer to
			// them.
			for (AppImage appImage : images)
				systemChatMessage.addMessage(Chat.ROLE.USER, appImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
			// The description goes in through this pre-formatted block, so the template below
			// takes three arguments (limit, limit, block) rather than the raw description.
			String imagePrompt = String.format("App Image Description:\n%s\n\n", appDescription);
			prompt = String.format("Analyze the given image based on the application creation context.\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" + 
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
					"}\n" +
					"%s" +
					"Eg: \n" + 
					"Input:\n" + 
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" + 
					"Output:\n" + 
					"{\n" + 
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
					"}" +
					"Provide only the output in the desired format.", limit, limit, imagePrompt);
		} else if (Util.isNotEmpty(fileContent)) {
			// The file branch fills the slots in order (limit, limit, appDescription,
			// fileContent), so appDescription lands under "File Content" and fileContent under
			// "File Description"; keep the argument order in step with the placeholders when
			// editing either.
			prompt = String.format("Analyze the given file content based on the application creation context.\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" +
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
					"}\n" +
					"File Content:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"File Description:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Eg: \n" +
					"Input:\n" +
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
					"Output:\n" +
					"{\n" +
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n" +
					"}\n" +
					"Provide only the output in the desired format.", limit, limit, appDescription, fileContent);
		} else {
			// Only this description-only branch asks the model for a "language" field, so code
			// parsing the reply can count on that key only when neither images nor file content
			// were supplied.
			prompt = String.format("For the given App description below\n" +
					"Suggest application name and %d use cases with a heading and a one line description in the format given below.\n" +
					"Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n" +
					"Identify the language of the App Description and include it in the output JSON as \"language\" with the ISO 639-1 code.Provide the \"<app name>\", \"<heading>\" and \"<description>\" in the App Description language.\n" +
					"Desired Format in JSON: \n" +
					"{\n" +
					"\"name\" : \"<app name>\",\n" +
					"\"use_cases\" : [{\"<heading>\" : \"<description>\"}]\n" +
                    "\"language\" : \"<language code>\"\n" +
					"}\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Exclude existing built-in features: Audit Fields, Reports, Workflows, BPA, Integrations, Notifications/Emails.\n\n" +
					"Eg: \n" +
					"Input:\n" +
					"Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n" +
					"Output:\n" +
					"{\n" +
					"\"name\": \"Employee Onboarding\",\n" +
					"\"use_cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}],\n" +
                            "\"language\" : \"en\"}\n\n" +
					"Provide the (<app name>, <heading>, <description>)in the App Description language.\n", limit, limit, appDescription);
		}
        // Only OPEN_AI gets a model pinned here; every other LLM type keeps whatever model the
        // Chat starts with.
        if (llmType == LLMType.OPEN_AI)
            systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

        systemChatMessage.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return systemChatMessage;
	}

	@Override
	public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent, int limit) {
		return null;
	}

	@Override
	public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases, boolean isNewPrompt, String language) {
		// Pluralises the count, e.g. 1 gives "1 more use case" and 3 gives "3 more use cases";
		// zero or a negative count keeps the singular form.
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1)
			noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
		String prompt = "";
		// Branch choice depends only on null: a non-null but empty list still takes this branch
		// and emits an empty "Not Preferred Use Cases" block.
		if (notPreferredUseCases != null) {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Not Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide the (<heading>,<description>) in the %s Language.\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases), language);
		} else {
			// Without a not-preferred list the template has one fewer placeholder, so the argument
			// list is also one shorter.
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide the (<heading>,<description>) in the %s Language.\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), language);
		}
		Chat systemChatMessage = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI)
			systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

		// Uses the two-argument addMessage, unlike the explicit TEXT type passed in
		// getSuggestedUseCasesPrompt.
		systemChatMessage.addMessage(Chat.ROLE.USER, prompt);
		return systemChatMessage;
	}

	/**
	 * Same prompts as addNUseCasesPrompt but without the language instruction; the preferred-only
	 * branch also drops the "Provide only the output" line.
	 */
	@Override
	public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases) {
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1)
			noOfUseCasesSubStr = noOfUseCasesSubStr + "s";
		String prompt = "";
		if (notPreferredUseCases != null) {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Not Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]\n" +
					"Provide only the output in the desired format.", noOfUseCasesSubStr, appDescription,
					UseCase.convertUseCasesToJSON(preferredUseCases), UseCase.convertUseCasesToJSON(notPreferredUseCases));
		} else {
			prompt = String.format("For the given App description below. provide %s with a heading and a one line description in the following desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n" +
					"App Description:\n" +
					"\"\"\"\n" +
					"%s \n" +
					"\"\"\"\n" +
					"Preferred Use Cases:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"Desired Format in JSON:\n" +
					"[{\"<heading>\" : \"<description>\"}]\n\n" +
					"Example Output:\n" +
					"[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));
		}
		Chat systemChatMessage = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI)
			systemChatMessage.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());

		systemChatMessage.addMessage(Chat.ROLE.USER, prompt);
		return systemChatMessage;
	}

	/**
	 * Returns the bare prompt text instead of a Chat, so the caller builds the request; the
	 * expected reply holds isUseCaseRelevant plus a single heading-to-description pair.
	 */
	@Override
	public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription, String language) {
		return String.format("For the given App description below and the use case description given below. \n" +
				"provide a response in the given JSON format below with a heading, a one line description of the use case description and if the given use case is relevant to the application in the following format.\n\n" +
				"App Description:\n" +
				"\"\"\"\n" +
				"%s\n" +
				"\"\"\"\n\n" +
				"Use Case Description:\n" +
				"\"\"\"\n" +
				"%s\n" +
				"\"\"\"\n\n" +
				"Provide the (<heading>, <description>)in the %s language.\n" +
				"Desired Format in JSON:\n" +
				"{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n\n" +
				"Example Output:\n" +
				"{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}",
				appDescription, customUseCaseDescription, language);
	}

    public String getAppSchemaGenerationFromSpec(String appSpec){
		// This template takes exactly one argument, the spec; any literal percent sign added to
		// the template text itself must be written as %% or String.format throws at runtime.
		String appSpecProjectGenPrompt = String.format("For the given App schema description below, extract a database schema definition in the below format. \n\n" +
				"App Description:\n" +
				"\"\"\"\n\n" +
				"%s" +
				"\n" +
				"column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"+
				"Desired Output:\n" +
				"\"\"\"\n" +
				"Schema: <Schema name>;\n" +
				"<Table Link Name>[Table Display Name]{\n" +
				"<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
				"}\n" +
				"\"\"\"\n\n\n" +
				"Example Output:\n" +
				"Schema: employee_management;\n" +
				"\n" +
				"employee{\n" +
				"employee_id(number),\n" +
				"name(person_name),\n" +
				"email(email),\n" +
				"address(address),\n" +
				"phone_number(phone_number),\n" +
				"date_of_birth(date),\n" +
				"gender[Gender](picklist[male,female,other]),\n" +
				"department[Department](picklist[HR,finance,IT,marketing]),\n" +
				"designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
				"hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
				"}\n" +
				"attendance{\n" +
				"attendance_id(number),\n" +
				"employee(lookup[name],No, employee, many_to_one),\n" +
				"date(date),\n" +
				"time_in(time),\n" +
				"time_out(time, Yes)\n" +
				"}\n\n" +
				"Provide the schema alone. Add Subforms as separate tables. ",appSpec);
		return appSpecProjectGenPrompt;
    }
}
