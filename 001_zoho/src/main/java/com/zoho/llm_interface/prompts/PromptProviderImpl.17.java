package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;

/*
 * Builds the chat prompts for suggesting use cases, adding use cases, and
 * generating a custom use case or a database schema from an app specification.
 */
public class PromptProviderImpl implements PromptProvider {

	/**
	 * Read on every call to pick the Chat type and model, so it must be set before any prompt is
	 * built. When it is not OPEN_AI, no model override is applied.
	 */
	public LLMType llmType;

	/**
	 * Generates the chat prompt for suggesting use cases for an app.
	 */
	@Override
	public Chat getSuggestedUseCasesPrompt(String appDescription, List<AppImage> images, String fileContent,
			int numOfUseCases) {
		String promptStr;
		Chat chat = new Chat(llmType);

		// Images take precedence: when the list is non-empty, fileContent is ignored even if it is
		// set, and the description is used as an image description instead.
		if (images != null && !images.isEmpty()) {
			// Each image goes in as its own user message before the text prompt, so the
			// instructions always arrive after every image.
			for (AppImage aImage : images) {
				chat.addMessage(Chat.ROLE.USER, aImage.getBase64(), Chat.TYPE.IMAGE_BASE64);
			}

			String appDescriptionSubStr = String.format("App Image Description:\n%s\n\n", appDescription);

			// The template has two %d placeholders and one %s, so numOfUseCases is passed twice.
			// User text is passed as an argument rather than joined into the template, so a '%' in
			// the input cannot break String.format. Any literal percent sign added to a template
			// must be written as %%.
			promptStr = String.format("Analyze the given image based on the application creation context.\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "%s" + "Eg: \n"
					+ "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}"
					+ "Provide only the output in the desired format.",
					numOfUseCases, numOfUseCases, appDescriptionSubStr);

		} else if (Util.isNotEmpty(fileContent)) {
			// Argument order matters here. fileContent fills the File Content block and
			// appDescription fills the File Description block, so swapping them swaps the
			// sections.
			promptStr = String.format("Analyze the given file content based on the application creation context.\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "File Content:\n"
					+ "\"\"\"\n" + "%s\n" + "\"\"\"\n\n" + "File Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
					+ "Eg: \n" + "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}\n" + "Provide only the output in the desired format.",
					numOfUseCases, numOfUseCases, fileContent, appDescription);
		} else {
			// This branch runs only when there are no images and fileContent is empty. It is the
			// only variant that tells the model to leave out the built-in features.
			promptStr = String.format("For the given App description below\n"
					+ "Suggest application name and %d use cases with a heading and a one line description in the format"
					+ " given below.\n"
					+ "Ensure the application name provided sounds formal, boring, crisp and has a space between words. Make sure to provide %d use cases. \n\n"
					+ "Desired Format in JSON: \n" + "{\n" + "\"name\" : \"<app name>\",\n"
					+ "\"use cases\" : [{\"<heading>\" : \"<description>\"}]\n" + "}\n" + "App Description:\n"
					+ "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
					+ "Exclude existing built-in features: Audit Fields, Reports, Workflows, BPA, Integrations, Notifications/Emails.\n\n"
					+ "Eg: \n" + "Input:\n"
					+ "Generate an employee onboarding application to capture new hire information and share training content and learning modules.\n\n"
					+ "Output:\n" + "{\n" + "\"name\": \"Employee Onboarding\",\n"
					+ "\"use cases\" : [{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"},"
					+ "{\"Training Content Sharing\" : \"Share training content with new hires during the onboarding process.\"},"
					+ "{\"Learning Module Access\" : \"Provide access to learning modules for new hires to enhance their skills and knowledge.\"}]\n"
					+ "}",
					numOfUseCases, numOfUseCases, appDescription);
		}

		// Only OpenAI chats get an explicit model; other types keep whatever default Chat gives
		// them.
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Added last so the text follows any image messages already in the chat.
		chat.addMessage(Chat.ROLE.USER, promptStr, Chat.TYPE.TEXT);
		return chat;
	}

	@Override
	public Chat getSuggestedUseCasesListPrompt(String appDescription, List<AppImage> images, String fileContent,
			int numOfUseCases) {
		return null;

	}

	/**
	 * Prompt to get n number of use cases which aren't in the preferred use cases
	 * list
	 */
	@Override
	public Chat addNUseCasesPrompt(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases, boolean enableRegenaration) {
		// Pluralises the count. For example, 1 gives "1 more use case" and 3 gives "3 more use
		// cases". Zero or a negative count stays singular, as in "0 more use case".
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}

		String prompt = "";

		// Only a null list selects the shorter prompt. An empty list still takes this branch and
		// lists an empty Not Preferred block.
		if (notPreferredUseCases != null) {
		
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Not Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
					UseCase.convertUseCasesToJSON(notPreferredUseCases));

		} else {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following"
							+ " format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));

		}
		Chat chat = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		// Uses the overload without a message type, unlike the suggestion prompt, which passes
		// Chat.TYPE.TEXT explicitly.
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Builds the same prompts as addNUseCasesPrompt, with two differences in the branch without
	 * not-preferred use cases. That branch asks for the "desired JSON format" and omits the
	 * closing "Provide only the output" line.
	 */
	@Override
	public Chat addNUseCasesPromptEval(int numberOfUseCases, String appDescription, List<UseCase> preferredUseCases,
			List<UseCase> notPreferredUseCases) {
		String noOfUseCasesSubStr = numberOfUseCases + " more use case";
		if (numberOfUseCases > 1) {
			noOfUseCasesSubStr += "s";
		}

		String prompt = "";

		if (notPreferredUseCases != null) {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following JSON format. Ensure the provided use cases are neither in the Preferred Use Cases nor in Not Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n"

							+ "Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Not Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"
							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]"
							+ "Provide only the output in the desired format.",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases),
					UseCase.convertUseCasesToJSON(notPreferredUseCases));

		} else {
			prompt = String.format(
					"For the given App description below. provide %s with a heading and a one line description in the following"
							+ " desired JSON format. Ensure the provided use cases are not in the Preferred Use Cases given below. \n\n"
							+ "App Description:\n" + "\"\"\"\n" + "%s \n" + "\"\"\"\n" +

							"Preferred Use Cases:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

							+ "Desired Format in JSON:\n" + "[{\"<heading>\" : \"<description>\"}]\n\n"
							+ "Example Output:\n"
							+ "[{\"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}]",
					noOfUseCasesSubStr, appDescription, UseCase.convertUseCasesToJSON(preferredUseCases));

		}
		Chat chat = new Chat(llmType);
		if (llmType == LLMType.OPEN_AI) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		}
		chat.addMessage(Chat.ROLE.USER, prompt);
		return chat;
	}

	/**
	 * Prompt to get 1 use case which has been custom added
	 */
	@Override
	public String addCustomUseCasePrompt(String appDescription, String customUseCaseDescription) {

		// Returns plain text rather than a Chat, so no model or role is set here. The expected
		// reply is one object holding an isUseCaseRelevant boolean plus a single
		// heading-to-description pair.
		String prompt = String.format(
				"For the given App description below and the use case description given below. \n"
						+ "provide a response in the given JSON format below with a heading, "
						+ "a one line description of the use case description and if the given use case is relevant to the application in the following format.\n\n"

						+ "App Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

						+ "Use Case Description:\n" + "\"\"\"\n" + "%s\n" + "\"\"\"\n\n"

						+ "Desired Format in JSON:\n"
						+ "{\"isUseCaseRelevant\" : <boolean>, \"<heading>\" : \"<description>\"}\n\n"

						+ "Example Output:\n"
						+ "{\"isUseCaseRelevant\" : true, \"New Hire Information Capture\" : \"Capture new hire information for employee onboarding process.\"}",
				appDescription, customUseCaseDescription);

		return prompt;
	}
	
	/**
	 * Generates the LLM prompt for generating a schema definition based on the
	 * application specification provided.
	 * 
	 * @param appSpec the application specification
	 * @return the prompt text
	 */
	public String getAppSchemaGenerationFromSpec(String appSpec) {
		// The whole specification fills the single %s. In the example, only the lookup column
		// carries nullability, the reference table and the cardinality, while other columns give
		// just a datatype. The datatype list in the template is the set the model is told to
		// choose from, so any new type has to be added there.
		return String.format("For the given App schema description below, extract a database schema definition in the below format. \n\n"
				+ "App Description:\n" + "\"\"\"\n" + "\n" + "%s\n"  
				+ "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,"
				+ "currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],"
				+ "lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"
			 
				+ "\n"
				+ "Desired Output:\n" + "\"\"\"\n" + "Schema: <Schema name>;\n"
				+ "<suggested Table Name>{\n" + "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" + "}\n"
				+ "\"\"\"\n"

				+ "\n\n"
				+ "Example Output:\n"
				+ "Schema: employee_management;\n"
				+ "\n"
				+ "employee{\n"
				+ "employee_id(number),\n"
				+ "name(person_name),\n"
				+ "email(email),\n"
				+ "address(address),\n"
				+ "phone_number(phone_number),\n"
				+ "date_of_birth(date),\n"
				+ "gender(picklist[male,female,other]),\n"
				+ "department(picklist[HR,finance,IT,marketing]),\n"
				+ "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n"
				+ "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
				+ "}\n"
				+ "attendance{\n"
				+ "attendance_id(number),\n"
				+ "employee(lookup[name],No, employee, many_to_one),\n"
				+ "date(date),\n"
				+ "time_in(time),\n"
				+ "time_out(time, Yes)\n"
				+ "}\n"
				
				+ "\n"
				+ "Provide the schema alone. Add Subforms as separate tables. ",
				appSpec);
	}

}
