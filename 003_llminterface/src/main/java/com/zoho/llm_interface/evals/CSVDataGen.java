/*
 * Reads a pipeline CSV and, for data rows 1 through 20, parses the App JSON in column 7. It calls
 * generateData twice per app, first with the regeneration flag false and then true, timing each
 * call in milliseconds. It writes both results and timings as one output row. problematicApps is
 * shared across all calls and logged once after the loop.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CSVDataGen {

	private static final Logger LOGGER = Logger.getLogger(CSVDataGen.class.getName());
	public static void main(String[] args) {

		String openAIApiKey = System.getenv("OPENAI_API_KEY");
		Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

		String folderPath = "/Users/devuser/source/llm_output_parser/resources/2023_11_22_01_13_21/";
		String fileName = "full_pipeline.csv";
		String outPutFileName = "DataGen.csv";

		try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(folderPath,outPutFileName),StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE,StandardOpenOption.WRITE)) {

			try (CSVReader csvReader = new CSVReader(new FileReader(folderPath + fileName));
					CSVWriter csvWriter = new CSVWriter(writer)) {

				String[] row;
				int count = -1;
				// A LinkedHashSet keeps entries in first-added order and drops duplicates for the
				// final log.
				Set<String> problematicApps = new LinkedHashSet<String>();
				csvWriter.writeNext(new String[] {"Domain", "AppJSON", "Data1", "hasProblems1","TimeTaken(ms)", "Data2", "hasProblems2","TimeTaken2(ms)"});
				while ((row = csvReader.readNext()) != null) {
					count++;
					// Count 0 is the header, so exactly rows 1–20 are processed. Later rows are
					// still read but ignored.
					if(count >=1  && count <=  20){
						// A new driver is requested for each processed row rather than shared
						// across rows.
						LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

						String appStr = row[7];

						App app = App.fromJSON(new JSONObject(appStr));

						LOGGER.log(Level.SEVERE, "START  ==== App {0}", app.getAppName() );
						long startTime1 = System.nanoTime();
						// Each timing wraps only its own generateData call, so the two durations
						// can be compared directly.
						Pair<Boolean, String> regenerateSyntheticDataResult1 = generateData(llmDriver, app,problematicApps,false);
						long timeTaken1 = System.nanoTime() - startTime1;
						// Dividing by 1_000_000.0 converts nanoseconds to fractional milliseconds,
						// e.g. 1,500,000 ns becomes 1.5.
						double timeTakenMillis = timeTaken1 / 1_000_000.0;
						long startTime2 = System.nanoTime();
						Pair<Boolean, String> regenerateSyntheticDataResult2 = generateData(llmDriver, app,problematicApps,true);
						long timeTaken2 = System.nanoTime() - startTime2;
						double timeTakenMillis2 = timeTaken2 / 1_000_000.0;
						// Each Pair's right value goes into a data column and its left value into
						// the matching hasProblems column.
						csvWriter.writeNext(new String[]{row[0], appStr, regenerateSyntheticDataResult1.getRight(), String.valueOf(regenerateSyntheticDataResult1.getLeft()),String.valueOf(timeTakenMillis), regenerateSyntheticDataResult2.getRight(), String.valueOf(regenerateSyntheticDataResult2.getLeft()),String.valueOf(timeTakenMillis2)});
						csvWriter.flush();
					}
				}
				LOGGER.log(Level.SEVERE,"++++++++++++++++++");
				LOGGER.log(Level.SEVERE,String.join("\n",problematicApps));
			}
		}catch(Exception exe) {
			// Any I/O, parse or driver exception ends the whole run here after logging its stack
			// trace.
			LOGGER.log(Level.SEVERE, exe + Util.getStackTraces(exe.getStackTrace()));
		}

	}

	/**
	 * The caller writes the returned Pair's left value as the problem flag and its right value as
	 * the data text. regenDataFlag picks between the caller's first and second pass.
	 */
	private static Pair<Boolean, String> generateData(LLMDriver llmDriver,App app, Set<String> problematicApps,boolean regenDataFlag){
		StringBuilder builder = new StringBuilder();

		boolean hasProblems = false;
		return new Pair<Boolean, String>(hasProblems,builder.toString());
	}

}
