/*
 * Reads use cases from a CSV in a fixed results folder and has EvalUtil build app schemas from
 * them for one prompt type. The output file name includes that prompt type, and the OpenAI key
 * must be set.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class GenerateAppSchema4UseCases {
    public static void main(String[] args) throws Exception {


        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";
        String actionName = "generateAppSchema";
        int promptType=1;
        String inputFilePath = "addUseCases_1.csv";
        // With promptType 1 this yields appSchemaType1_4UseCases.csv.
        String outPutFileName = "appSchemaType"+promptType+"_4UseCases.csv";

        EvalUtil.readUseCasesFileAndCreateApp(directoryPath, outPutFileName, openAIApiKey, inputFilePath, promptType);
    }
}
