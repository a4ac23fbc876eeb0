/*
 * Generates synthetic table data for every app in a pipeline CSV and checks its shape. Each data
 * row's App JSON goes to LLMDriver.generateSyntheticDataParallel, which returns rows keyed by form
 * name. For each form the code appends the form name, a header of its field names, the quoted rows
 * and a separator to one text block. It then checks every row's cell count against the form's
 * field count. One output row per app records the text, a problem flag and the elapsed time.
 * Failing apps are logged and skipped, and mismatches are collected for a summary at the end.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class CSVDataGenAsyncParallel {

	private static final Logger LOGGER = Logger.getLogger(CSVDataGenAsyncParallel.class.getName());
	public static void main(String[] args) {

		String openAIApiKey = System.getenv("OPENAI_API_KEY");
		Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

		String folderPath = "/Users/devuser/source/llm_output_parser/resources/2024_01_06_21_52_17/";
		String fileName = "full_pipeline.csv";
		String outPutFileName = "DataGen_sync_Jan4_0613_5.csv";

		try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(folderPath,outPutFileName),StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE,StandardOpenOption.WRITE)) {

			try (CSVReader csvReader = new CSVReader(new FileReader(folderPath + fileName));
					CSVWriter csvWriter = new CSVWriter(writer)) {

				String[] row = null;
				int count = -1;
				Set<String> problematicApps = new LinkedHashSet<String>();
				csvWriter.writeNext(new String[] {"Domain", "AppJSON", "Data", "hasProblems","Time(ms)"});
				while ((row = csvReader.readNext()) != null) {
					count++;
					// The first row (count 0) is the header and is skipped. Every later row is
					// processed.
					if(count < 1){
						continue;
					}
					LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

					String appStr = row[7];

					// Parsing happens outside the inner try, so malformed App JSON ends the whole
					// run through the outer catch rather than skipping one app.
					App app = App.fromJSON(new JSONObject(appStr));

					LOGGER.log(Level.SEVERE, "START  ==== App {0}", app.getAppName() );

					try {
						StringBuilder builder = new StringBuilder();

						// The timer covers both the LLM call and the text building and checks
						// below.
						long startTime = System.nanoTime();
						
						Map<String,List<List<String>>> formNameVsData = llmDriver.generateSyntheticDataParallel(app);
						// First row is form name , second row is headers and rest are data
						boolean hasProblems = false;
						for (Map.Entry<String, List<List<String>>> entry : formNameVsData.entrySet()) {
							String formName = entry.getKey();
							Form form = app.getForm(formName);
							List<List<String>> tableData = entry.getValue();
							builder.append(entry.getKey()).append("\n");
							builder.append(String.join(",", form.getFieldNames())).append("\n");
							// Each row becomes comma-separated quoted cells, e.g. [a, b] gives
							// "a","b". An empty row yields two quote characters, from the prefix
							// and suffix alone.
							builder.append(tableData.stream().map(innerList -> innerList.stream().collect(Collectors.joining("\",\"", "\"", "\""))).collect(Collectors.joining("\n")));
							builder.append("\n").append("========").append("\n");
							// The check uses getFields().size(), while the header line uses
							// getFieldNames().
							int formFieldsLength = form.getFields().size();
							boolean isFieldsLengthMatched = true;
							int problematicRow = 0;
							// The loop breaks at the first mismatch, so problematicRow is the
							// 0-based index of the first bad row. For example, with 4 fields and
							// row sizes 4, 3, 5 it records 1 and never looks at the third row.
							for (int rowIdx = 0; rowIdx < tableData.size(); rowIdx++) {
								List<String> rowData = tableData.get(rowIdx);
								if(rowData.size() == formFieldsLength) {
									continue;
								}else {
									isFieldsLengthMatched = false;
									problematicRow = rowIdx;	
									LOGGER.log(Level.SEVERE,"Problematic Row >> rowData.size() :: {0} || formFieldsLength :: {1} || app.getAppName() :: {2} || form.getFormName() :: {3} || \n rowData :: {4} || \n form.getFieldNames() :: {5}", new Object[] {rowData.size(),formFieldsLength, app.getAppName(),form.getFormName(), rowData, String.join(",", form.getFieldNames())});
									hasProblems = true;
									break;
								}
							}
							if(!isFieldsLengthMatched) {
								// Keys take the form app::form::row, so each failing form of each
								// app is listed once in the final summary.
								problematicApps.add(app.getAppName() +"::" + formName + "::" + problematicRow);
								LOGGER.log(Level.SEVERE,"Does not match App Name :: {0} ::: Form Name : {1} ::: ProblematicRow : {2} ::: ", new Object[]{app.getAppName(), form.getFormName(), problematicRow});
								// builder holds the text of every form handled so far for this
								// app, not just the failing one.
								LOGGER.log(Level.SEVERE,"Problematic Data :: \n {0}", builder.toString());
							}
						}
						long timeTaken = System.nanoTime() - startTime;
						double timeTakenMillis = timeTaken / 1_000_000.0;
						LOGGER.log(Level.SEVERE, "Time taken :: {0}", timeTakenMillis);
						// The app is re-serialized with toJSON rather than copied from the input
						// column.
						csvWriter.writeNext(new String[]{row[0], app.toJSON().toString(), builder.toString(), String.valueOf(hasProblems), String.valueOf(timeTakenMillis)});
						csvWriter.flush();
					} catch(Exception exe) {
						LOGGER.log(Level.SEVERE, "Error in App : {0}", app.getAppName());
						LOGGER.log(Level.SEVERE, exe + Util.getStackTraces(exe.getStackTrace()));
					}
				}
				LOGGER.log(Level.SEVERE,"++++++++++++++++++");
				// The summary lists problem keys in the order they were first found.
				LOGGER.log(Level.SEVERE,String.join("\n",problematicApps));
			}
		}catch(Exception exe) {
			LOGGER.log(Level.SEVERE, exe + Util.getStackTraces(exe.getStackTrace()));
		}
	}  
}
