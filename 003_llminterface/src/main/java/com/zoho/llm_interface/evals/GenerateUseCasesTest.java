/*
 * Turns every app description found in JSON files under a resources folder into an app name and a
 * set of use cases. The files are found by a recursive walk and visited in sorted path order. Each
 * string in a file's JSON array goes to the OpenAI-backed driver, and each answer becomes one CSV
 * row. Rows go to a file in a new folder named after the current date and time.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateUseCasesTest {
	private static final Logger LOGGER = Logger.getLogger(GenerateUseCasesTest.class.getName());
	
	public GenerateUseCasesTest() {
		
	}
	
	
	public static void main(String[] args) throws IOException {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
		
		// The output folder is named from the current date and time, so each run writes to a fresh
		// folder next to the inputs.
		String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/",
				outputFolder = EvalUtil.getFolderNameInDateTimeFormat(),
				actionName = "generateUseCases";
		

		Path outputDir = Paths.get(directoryPath, outputFolder);
		
		// createDirectories also creates any missing parent folders and does nothing if the folder
		// already exists.
		if (!Files.exists(outputDir)) {
			Files.createDirectories(outputDir);
		}
		
		Path outPutFilePath = Paths.get(directoryPath, outputFolder, actionName+".csv");
		LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
		// The walk starts at the resources root and goes down every level, so it also picks up
		// .json files inside earlier run folders; the output here is .csv, so it is never read
		// back.
		try (CSVWriter csvWriter = new CSVWriter(Files.newBufferedWriter(outPutFilePath));
				Stream<Path> paths = Files.walk(Paths.get(directoryPath))) {
			// The columns AddUseCases reads, as FullPipelineMinimal writes them
			csvWriter.writeNext(new String[]{"Domain", "Prompt", "AppNameFromUseCase", "UseCases"});
			// Sorting the paths fixes the order of the rows across runs, because the walk itself
			// does not promise an order.
			paths.filter(Files::isRegularFile)
					.filter(file -> file.toString().endsWith(".json"))
					.sorted()
					.forEach(file -> {
						// A file that fails is logged, and its remaining descriptions are skipped.
						try {
							JSONArray jsonArray = new JSONArray(Files.readString(file));
							for (int i = 0; i < jsonArray.length(); i++) {
								String appDescription = jsonArray.getString(i);
								Pair<JSONObject, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription, new ArrayList<>(), null, 3, false);
								// The Domain column is the JSON file name without its extension,
								// so every description from one file shares a domain.
								csvWriter.writeNext(new String[]{EvalUtil.removeExtension(file.getFileName().toString()), appDescription,
										appNameVsUseCases.getLeft().getString("app_name"), UseCase.convertUseCasesToJSON(appNameVsUseCases.getRight()).toString()});
								// Each row is flushed as soon as it is written, so the rows
								// already done stay on disk if a later call fails or the run is
								// stopped.
								csvWriter.flush();
							}
						} catch (Exception e) {
							LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
						}
					});
		}
	}

}
