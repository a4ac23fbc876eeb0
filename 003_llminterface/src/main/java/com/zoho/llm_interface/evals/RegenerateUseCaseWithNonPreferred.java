/*
 * Regenerates use cases for every app in a pipeline CSV after marking up to two of them as not
 * preferred. For each row, the stored use-case JSON array is parsed and random entries are moved
 * into a second array. The driver then gets the remaining use cases as preferred and the removed
 * ones as non-preferred. One output row records the original, remaining, removed and regenerated
 * use cases plus the regenerated count.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class RegenerateUseCaseWithNonPreferred {
	private static final Logger LOGGER = Logger.getLogger(RegenerateUseCaseWithNonPreferred.class.getName());

	public static void main(String[] args) {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_12_22_12_04_18/",
				inputFilePath = "full_pipeline.csv", outputFilePath = "regen_usecase_with_nonpreferred_0613.csv";
		// CREATE with TRUNCATE_EXISTING overwrites any earlier output file of this name.
		try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath) , StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
				CSVReader csvReader = new CSVReader(new FileReader(directoryPath+inputFilePath)); 
				CSVWriter csvWriter = new CSVWriter(writer)){
			
			String[] row;
			// Starting at -1 makes the header row count 0, which the check below skips.
			int count = -1;
			csvWriter.writeNext(new String[] {"Domain", "AppDescription", "TotalUseCases", "preferredUseCases","NonPreferredUseCases", "RegenUseCases","RegenCount"});
			
			LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
			
			while((row = csvReader.readNext()) != null) {
				count++;
				if(count < 1) {
					continue;
				}
				String useCases, appDescription;
				JSONArray useCasesJSON;
				// A row whose use cases are not valid JSON is logged and skipped before anything
				// is removed.
				try {
					useCases = row[5];
					appDescription = row[1];

					LOGGER.log(Level.SEVERE,"Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
				
					useCasesJSON = new JSONArray(useCases);
				} catch(Exception e) {
					LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
					continue;
				}
				
				Random random = new Random();

				// Remove random 2 use cases
				JSONArray removedUseCases = new JSONArray();
				// The bound is recomputed as the array shrinks: 4 or more use cases give 2
				// removals, 3 give 2, and 2 or 1 give 1.
				for(int i = 0; i< Math.min(2, useCasesJSON.length()); i++) {
					try {
					int itemIndexToRemove = random.nextInt(useCasesJSON.length());
					// JSONArray.remove returns the removed element, which is moved into
					// removedUseCases, so each use case ends up in exactly one of the two arrays.
					removedUseCases.put(useCasesJSON.remove(itemIndexToRemove));

					}catch(Exception e) {
						LOGGER.log(Level.SEVERE,"Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] {e.toString(),Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
					}
				
				}
				
				try {
					// The use cases left in useCasesJSON are sent as preferred and the removed
					// ones as non-preferred.
					List<UseCase> regenUseCases = llmDriver.regenerateUseCases(appDescription, UseCase.convertJSONToUseCase(useCasesJSON), UseCase.convertJSONToUseCase(removedUseCases));
					// TotalUseCases is the original column text; the next two columns are the
					// remaining and the removed arrays after the random split.
					csvWriter.writeNext(new String[] {row[0], appDescription, useCases, useCasesJSON.toString(), removedUseCases.toString(), UseCase.convertUseCasesToJSON(regenUseCases).toString(), String.valueOf(regenUseCases.size())});
					csvWriter.flush();
				}catch(Exception e) {
					LOGGER.log(Level.SEVERE,"Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] {e.toString(),Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
				}
				
			}
		}catch(Exception e) {
			LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));

		}

	}
}
