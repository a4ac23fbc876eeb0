/*
 * Runs the app-schema evaluation with prompt type 1 over the use-case CSV in a fixed result folder
 * and writes one schema CSV beside it; EvalUtil reads the use cases, asks the model for each app
 * and writes the rows.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;
import java.util.logging.Logger;

public class GenerateAppSchemaFromUseCases {
	private static final Logger LOGGER = Logger.getLogger(GenerateAppSchemaFromUseCases.class.getName());

	public static void main(String[] args) throws Exception {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/",
				actionName = "generateAppSchema";
		
		int promptType = 1;
		
		// The same name GenerateUseCasesTest gives its output, though that class writes into a new
		// date-time-named folder rather than this fixed one.
		String inputFilePath 		= "generateUseCases.csv",
				  		  outPutFileName = "appSchemaType"+promptType+".csv";
		
		EvalUtil.readUseCasesFileAndCreateApp(directoryPath, outPutFileName, openAIApiKey, inputFilePath, promptType);
	}
}
