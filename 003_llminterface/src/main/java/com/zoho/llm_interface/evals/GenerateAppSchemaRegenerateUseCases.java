/*
 * Builds app schemas with prompt type 1 from regenerated use cases. EvalUtil reads the
 * regenerated-use-case CSV from a fixed folder and writes the schema results to a new CSV in the
 * same folder.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class GenerateAppSchemaRegenerateUseCases {
	public static void main(String[] args) throws Exception {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";
		
		int promptType = 1;
		
		// RegenerateUseCases writes a file of this name into the same folder, so that class has to
		// run first.
		String inputFilePath 		= "RegenerateUseCases.csv",
				  		  outPutFileName = "appSchemaType"+promptType+"_5_Regenerate_UseCases.csv";
		
		EvalUtil.readRegenerateUseCasesFileAndCreateApp(directoryPath, outPutFileName, openAIApiKey, inputFilePath, promptType);
	}
}
