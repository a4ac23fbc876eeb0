/*
 * Builds an evaluation CSV of extra use cases from an earlier pipeline CSV. For each data row it
 * parses the JSON array of use cases and moves up to two random entries into a "non-preferred"
 * array. It then asks the OpenAI-backed LLMDriver for one new use case given the kept and removed
 * lists, and writes one output row per app. Per-row failures are logged and skipped, while
 * failures opening either file end the run.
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
import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class AddUseCaseWithNonPreferred {

	private static final Logger LOGGER = Logger.getLogger(AddUseCaseWithNonPreferred.class.getName());
	public static void main(String[] args) {
		
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
		// A missing OPENAI_API_KEY throws NullPointerException here, before any file is opened or
		// truncated.
		Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

		String folderPath = "/Users/devuser/source/llm_output_parser/resources/2023_11_22_01_13_21/";
        String fileName = "full_pipeline.csv";
		String outPutFileName = "add_usecase_with_nonpreferred_0613.csv";
		// TRUNCATE_EXISTING with CREATE means each run overwrites the previous output file instead
		// of appending to it.
		try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(folderPath,outPutFileName),StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE,StandardOpenOption.WRITE)) {
				try (CSVReader csvReader = new CSVReader(new FileReader(folderPath + fileName));
						CSVWriter csvWriter = new CSVWriter(writer)) {

					String[] row;
					// Starting at -1 makes the header row count 0, so only rows with count 1 and
					// up are processed.
					int count = -1;

					csvWriter.writeNext(new String[] {"Domain", "AppDescription", "TotalUseCases","preferredUseCases", "NonPreferredUseCases", "RegenUseCases", "RegenCount"});
					// One driver is built once and shared by every row's addUseCases call.
					LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
					while ((row = csvReader.readNext()) != null) {
						count++;

						if(count < 1) {
							continue;
						}

						// Column 5 holds the use-case JSON array, column 1 the app description and
						// column 0 the domain. A short row or invalid JSON throws outside the
						// per-row try, which ends the whole loop through the outer catch.
						String useCases_str = row[5];
						String appDescription = row[1];

						LOGGER.log(Level.SEVERE, "Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
						
						JSONArray useCases = new JSONArray(useCases_str);

						// An unseeded Random means a different set of use cases is removed on each
						// run.
						Random rand = new Random();

						JSONArray nonPreferredUseCases = new JSONArray();

						// Generate non preferred use cases by randomly removing use cases
						for (int i = 0; i < Math.min(2,useCases.length()); i++) {
							try {
								// The loop condition guarantees length is greater than i, so
								// nextInt always gets a positive bound and returns a valid index.
								int randomIndex = rand.nextInt(useCases.length());
								// remove shifts later entries down, so useCases ends up holding
								// only the kept entries.
								Object removedItem = useCases.remove(randomIndex);
								nonPreferredUseCases.put(removedItem);
							} catch (Exception e) {
								LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] { e.toString(),Util.getStackTraces(e.getStackTrace()), appDescription,useCases.toString(), nonPreferredUseCases.toString()});

							}
						}

						try {
							UseCase newUseCase = llmDriver.addUseCases(appDescription, UseCase.convertJSONToUseCase(useCases), UseCase.convertJSONToUseCase(nonPreferredUseCases));

							// useCases_str was read before the removals, so this column keeps the
							// full original list alongside the kept and removed ones. The single
							// generated UseCase is wrapped in a one-element list to reuse the
							// list-to-JSON converter.
							csvWriter.writeNext(new String[] { row[0], appDescription, useCases_str, useCases.toString(), nonPreferredUseCases.toString(), UseCase.convertUseCasesToJSON(Collections.singletonList(newUseCase)).toString()});
							// Flushing per row keeps completed rows on disk even if a later row or
							// the JVM fails.
							csvWriter.flush();
						} catch (Exception e) {
							LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] { e.toString(),Util.getStackTraces(e.getStackTrace()), appDescription,useCases.toString(), nonPreferredUseCases.toString()});

						}
						
					}

				}
		}catch(Exception exe) {
			LOGGER.log(Level.SEVERE, exe + Util.getStackTraces(exe.getStackTrace()));
		}
	}
}
