/*
 * Tests two model steps on apps already built by an earlier pipeline run. For each CSV row, the
 * model first names a new form for the app, and the driver builds and times that form's schema.
 * Next, a random existing form loses up to three random fields, which are marked as not preferred,
 * and the driver is asked to recommend fields for that form. Each row's results, timings and
 * counts become one output row, and any recommended field that is still on the form is logged.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class RecommendFieldsWithNonPreferredFields {
	 private static final Logger LOGGER = Logger.getLogger(RecommendFieldsWithNonPreferredFields.class.getName());

		
		/**
		 * Two %s slots: the app name first, then the existing form names joined with commas.
		 */
		private static final String
			NEW_FORM_SUGGESTION_PROMPT = "suggest a new form for the %s app\n"
				+ "with existing forms such as \n"
				+ "\"\"\"\n" +
					"%s\n" +
				"\"\"\"\n"
				+ "\n"
				+ "Just provide the new form's title. make sure that is not available in the existing forms. ";
					
		public static void main(String[] args) {
			String openAIApiKey = System.getenv("OPENAI_API_KEY");
	        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
			String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/", folderName = "2023_12_22_12_04_18";
			String inputFilePath = "full_pipeline.csv";
			String outPutFileName = "form_recommendFields_non_pref_pipeline.csv";
			// CREATE with TRUNCATE_EXISTING overwrites an earlier output file instead of adding to
			// it.
			try(BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, folderName, outPutFileName) , StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
					CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName,  inputFilePath).toFile())); 
					CSVWriter csvWriter = new CSVWriter(writer)){
				csvWriter.writeNext(new String[] {"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength", "TimeFormSchema(ms)","RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"});
				String[] row;
				int count = 0;
				while((row = csvReader.readNext()) != null) {
					// Row 0 is the header and is skipped; rows 1 to 100 are handled, and every
					// later row is still read but skipped, so at most 100 apps are tested.
					if(count != 0 &&  count <= 100) {
						// Column 1 holds the app description and column 7 the app's JSON; column 0
						// becomes the Domain.
						String appDescription = row[1], existingApp = row[7];
						try {
							String[] result = runPipeline( openAIApiKey, row[0], appDescription, existingApp);
							csvWriter.writeNext(result);
							csvWriter.flush();							
						}catch(Exception e) {
							LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
						}
						count++;
						LOGGER.log(Level.INFO,"END ============= : {0}",appDescription);

					}else {
						count++;
						continue;
					}				
				}		
			}catch(Exception e) {
				LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
			}
			
			

		}
		
		private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp
				) throws Exception {
			
			// A new driver is fetched on each call, that is, once for every row.
			LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
			
			App app = App.fromJSON(new JSONObject(existingApp));;
			
			String newFormName = "";
			
			// The new form name is the "result" value of the model's reply; nothing here checks
			// that the name is really new.
			JSONObject result = EvalUtil.getLLMOutput(String.format(NEW_FORM_SUGGESTION_PROMPT, app.getAppName(), String.join(",", app.getFormNames())), openAIApiKey);
			
			newFormName = result.getString("result");

			long startTime = System.nanoTime();
			
			Form createFormSchema = llmDriver.getFormSchema(app, newFormName);
			long timeTaken = System.nanoTime() - startTime;
			// Dividing nanoseconds by 1,000,000 gives milliseconds with a fraction, e.g.
			// 2,345,600,000 ns becomes 2345.6 ms.
			double timeTakenMillis = ((double) timeTaken/1000000);
		
			int formFieldsCount = createFormSchema.getFields().size();
			
			String formSchemaStr = createFormSchema.toJSON().toString();
			
//			Pick a random form
			Set<String> formNames = app.getFormNames();
			
			int formsLen = formNames.size();
			// Random.nextInt needs a positive bound, so an app with no forms throws here; the
			// exception reaches main's catch and that row is dropped.
			int randomNumber = new Random().nextInt(formsLen);
			
			// The set is copied into a list so it can be indexed, and the pick follows the set's
			// iteration order.
			String recFieldsFormName = new ArrayList<String>(formNames).get(randomNumber);
			
			Form existingRecFieldsForm = app.getForm(recFieldsFormName);

			
			List<String> formFieldCopy = new ArrayList<>(existingRecFieldsForm.getFieldNames());
			Random random = new Random();
			List<String> notPreferredFields = new ArrayList<>();
			// The bound is recomputed as the list shrinks: 5 or more fields give 3 removals, 4 or
			// 3 fields give 2, and 2 or 1 field give 1.
			for(int i= 0 ; i< Math.min(3, formFieldCopy.size()); i++) {
				try {
					int itemIndexToRemove = random.nextInt(formFieldCopy.size());
					String removedFieldName = formFieldCopy.remove(itemIndexToRemove); // Randomly remove up to 3 fields
					notPreferredFields.add(removedFieldName);
					// The removed names are also taken off existingRecFieldsForm, so that form's
					// remaining names are what the recommendation is later compared against.
					existingRecFieldsForm.removeField(removedFieldName);
				}catch(Exception e) {
					LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()) + "|| Form Fields :: "+formFieldCopy);
				}
			}
			
			LOGGER.log(Level.SEVERE,"formFieldCopy :: {0} || notPreferredFields :: {1}", new Object[] {formFieldCopy , notPreferredFields});

			
			
			startTime = System.nanoTime();
			// Only this call is timed here, so timeTaken now excludes the form-schema step.
			Collection<Field> fields =llmDriver.getRecommendedFields(app, recFieldsFormName, notPreferredFields);
			timeTaken = System.nanoTime() - startTime;

			

			// A LinkedHashSet keeps the form's own field order; after retainAll it holds only the
			// remaining names that the model recommended again.
			Set<String> difference = new LinkedHashSet<>(existingRecFieldsForm.getFieldNames());
			Form newRecFieldsForm = new Form(recFieldsFormName);
			fields.forEach(newRecFieldsForm::addField);
			
				
			difference.retainAll(newRecFieldsForm.getFieldNames());
			
			if(difference.isEmpty() == false) {
				LOGGER.log(Level.INFO,"Same fields are recommended again : Same fields -> {0} || Existing fields  :: {1} || New Rec Fields :: {2}", new Object[] {
							String.join(",", difference), String.join(",", existingRecFieldsForm.getFieldNames()), String.join(",", newRecFieldsForm.getFieldNames()), notPreferredFields
						});				
			}
			
			double timeTakenRecFieldsMillis = ((double) timeTaken/1000000);

			
			// Nine values in the same order as the header written in main; the RecFieldsCount
			// entry is the size of the returned collection.
			return new String[] {domain, appDescription, newFormName, formSchemaStr,  String.valueOf(formFieldsCount), String.valueOf(timeTakenMillis),  newRecFieldsForm.toJSON().toString(), String.valueOf(fields.size()), String.valueOf(timeTakenRecFieldsMillis)};
		}
			

		

	}
