/*
 * Regenerates use cases for every app in a pipeline CSV and checks how many come back. Each row's
 * description and use-case JSON array go to the driver, and the call is timed. The input and
 * output arrays, their lengths and the time form one output row. Two counters track results that
 * have exactly five use cases and results that do not, and both are logged at the end.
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class RegenerateUseCaseCount {
	
	private static final Logger LOGGER = Logger.getLogger(RegenerateUseCaseCount.class.getName());

	public static void main(String[] args) {
		String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_11_06_13_31_32/",
				inputFilePath = "full_pipeline.csv", outputFilePath = "recCount.csv";
		// CREATE with TRUNCATE_EXISTING overwrites any earlier recCount.csv.
		try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath) , StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
				CSVReader csvReader = new CSVReader(new FileReader(directoryPath+inputFilePath)); 
				CSVWriter csvWriter = new CSVWriter(writer)){
			csvWriter.writeNext(new String[] {"Domain", "AppDescription", "InputUseCases", "InputUseCaseCount", "OutputUseCases","Count", "Time(ms)"});
			String[] row;
			int count = 0, count5Items = 0, nonCount5Items = 0;
			LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
			while((row = csvReader.readNext()) != null) {
				// Only the first row, the header, is skipped; count is not used after that.
				if(count == 0) {
					count++;
					continue;
				}

				try {
					long startTime = System.nanoTime();
					// Column 1 is the app description and column 5 the current use cases as a JSON
					// array; no non-preferred use cases are passed.
					List<UseCase> regenUseCases = llmDriver.regenerateUseCases(row[1], UseCase.convertJSONToUseCase(new JSONArray(row[5])), null);
					long timeTaken = System.nanoTime() - startTime;
					double timeTakenMillis = ((double) timeTaken/1000000);
					JSONArray regeneratedUseCaseJSON = UseCase.convertUseCasesToJSON(regenUseCases);
					int length = regeneratedUseCaseJSON.length();
					// Any count other than five, more or fewer, goes into nonCount5Items.
					if(length != 5) {
						nonCount5Items++;
					}else {
						count5Items++;
					}
					// The input array is parsed again just to count it, so InputUseCaseCount is
					// the number sent in, e.g. 5, next to the number returned.
					csvWriter.writeNext(new String[] { row[0], row[1], row[5], String.valueOf(new JSONArray(row[5]).length()), regeneratedUseCaseJSON.toString(), String.valueOf(regeneratedUseCaseJSON.length()), String.valueOf(timeTakenMillis)});
					csvWriter.flush();
					
				}catch(Exception e) {
					// A row that fails writes no output and counts toward neither total.
					LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));

				}
			}
			// Logged only once, after the last row, as the summary of the whole run.
			LOGGER.log(Level.SEVERE,"count5Items :: {0} ||  + nonCount5Items  :: {1}", new Object[] {count5Items, nonCount5Items});
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e+ Util.getStackTraces(e.getStackTrace()));
		}
	}

}
