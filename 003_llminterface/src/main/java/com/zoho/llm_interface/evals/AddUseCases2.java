/*
 * Runs EvalUtil.addUseCase2 once with the OpenAI key from the environment and fixed input and
 * output CSV names in one folder. A missing key stops it before any call.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class AddUseCases2 {
    public static void main(String[] args) throws Exception {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        String folderPath = "/Users/devuser/source/llm_output_parser/resources/2023_10_24_12_16_08/";
        String actionName = "addUseCases_2";
        String inputFileName = "addUseCases_1.csv";
        String outPutFileName = "addUseCases2.csv";

        EvalUtil.addUseCase2(openAIApiKey, folderPath, outPutFileName, inputFileName);
    }
}
