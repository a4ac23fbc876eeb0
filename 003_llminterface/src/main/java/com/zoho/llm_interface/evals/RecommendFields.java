/*
 * Runs the field-recommendation evaluation through EvalUtil, reading app schemas from a CSV in a
 * fixed result folder and writing the recommendations to recommendFields.csv in that folder.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class RecommendFields {
	public static void main(String[] args) {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";
		// GenerateAppSchema5UseCases writes this file, so that class has to run first.
		String inputFilePath = "appSchemaType1_5_Duplicate_UseCases.csv";
		String outPutFileName = "recommendFields.csv";
		EvalUtil.recommendFields(openAIApiKey, directoryPath, outPutFileName,inputFilePath);		
	}
}
