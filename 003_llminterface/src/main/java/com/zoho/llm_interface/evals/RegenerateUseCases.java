/*
 * Runs use-case regeneration through EvalUtil on a use-case CSV in a fixed result folder and
 * writes the regenerated use cases to a CSV in that folder.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class RegenerateUseCases {

	public static void main(String[] args) {		
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";
		String inputFilePath = "addUseCases_2.csv";
		// GenerateAppSchemaRegenerateUseCases reads this file from the same folder, so this class
		// has to run first.
		String outPutFileName = "RegenerateUseCases.csv";
		EvalUtil.regenerateUseCase(openAIApiKey, directoryPath, outPutFileName,inputFilePath);
	}
	
}
