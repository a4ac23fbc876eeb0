/*
 * Runs the app-schema evaluation once with prompt type 1 over use cases read from a CSV in a fixed
 * result folder, writing the results to a CSV beside it; EvalUtil does the reading, the model
 * calls and the writing.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class GenerateAppSchema5UseCases {
	public static void main(String[] args) throws Exception {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";
		
		int promptType = 1;
		
		String inputFilePath 		= "addUseCases_2.csv",
				  		  outPutFileName = "appSchemaType"+promptType+"_5_Duplicate_UseCases.csv";
		
		EvalUtil.readUseCasesFileAndCreateApp(directoryPath, outPutFileName, openAIApiKey, inputFilePath, promptType);
	}
}
