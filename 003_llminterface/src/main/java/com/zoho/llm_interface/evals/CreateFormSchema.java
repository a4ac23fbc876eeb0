/*
 * Reads the API key from the environment and passes it, with a fixed directory and the input and
 * output file names, to EvalUtil.createFormSchema.
 */
package com.zoho.llm_interface.evals;

import java.util.Objects;

public class CreateFormSchema {
    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        // Path to file containing all the testing set
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_10_24_12_16_08/";

        var inputFilePath = "appSchemaType1_5_Duplicate_UseCases.csv";
        
        var outPutFileName = "createForm.csv";

        // The output file name comes before the input file name in this call.
        EvalUtil.createFormSchema(
                openAIApiKey, directoryPath,  outPutFileName, inputFilePath
        );

    }
}
