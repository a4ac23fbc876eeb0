package com.zoho.llm_interface.evals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.logging.Logger;

public class GenerateUseCasesTest {
	private static final Logger LOGGER = Logger.getLogger(GenerateUseCasesTest.class.getName());
	
	public GenerateUseCasesTest() {
		
	}
	
	
	public static void main(String[] args) throws IOException {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		
		// Each run works in its own subfolder named by EvalUtil.getFolderNameInDateTimeFormat(),
		// so earlier runs are kept.
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/",
				outputFolder = EvalUtil.getFolderNameInDateTimeFormat(),
				actionName = "generateUseCases";
		

		Path outputDir = Paths.get(directoryPath, outputFolder);
		
		// createDirectories also creates missing parent folders and throws IOException if it
		// cannot.
		if (!Files.exists(outputDir)) {
			Files.createDirectories(outputDir);
		}
		
		Paths.get(directoryPath, outputFolder, actionName+".csv");
	}

}
