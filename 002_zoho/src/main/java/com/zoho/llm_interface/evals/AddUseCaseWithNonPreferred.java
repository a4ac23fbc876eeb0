/*
 * Reads app rows from an input CSV and, for each app, randomly moves up to two of its stored use
 * cases into a non-preferred list. It then asks the LLM driver for a further use case, given the
 * remaining preferred ones and the moved ones, and writes one CSV row per app holding the
 * original, preferred, non-preferred and regenerated use cases. Rows are handled one at a time
 * through a single driver created before the loop, and the output is flushed after each row.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class AddUseCaseWithNonPreferred {

    private static final Logger LOGGER = java.util.logging.Logger.getLogger(AddUseCaseWithNonPreferred.class.getName());

    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2023_11_22_01_13_21/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "add_usecase_with_nonpreferred_0613.csv";

        // The output file is created or overwritten on each run, and all three resources close
        // together when the loop ends or fails.
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)) {

            // Starting at -1 makes the first row's count 0, which the check below skips; the
            // second row reaches 1 and is processed.
            int count = -1;
            csvWriter.writeNext(new String[]{"Domain", "AppDescription", "TotalUseCases", "preferredUseCases", "NonPreferredUseCases", "RegenUseCases", "RegenCount"});
            LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
            String[] row;
            while ((row = csvReader.readNext()) != null) {
                count++;
                // Skip the header row
                if (count < 1) {
                    continue;
                }
                // Column 5 holds the app's use cases as a JSON array and column 1 its description;
                // if column 5 is not valid JSON, the exception reaches the outer catch and ends
                // the whole run rather than just this row.
                String useCases = row[5];
                String appDescription = row[1];
                LOGGER.log(Level.SEVERE, "Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
                JSONArray useCasesJSON = new JSONArray(useCases);
                Random random = new SecureRandom();
                JSONArray removedUseCases = new JSONArray();

                Parameters params = new Parameters();
                params.setDescription(appDescription);
                params.setNewPrompt(Boolean.TRUE);
                params.setLanguage("English");

                // Randomly move up to two use cases into the non-preferred list
                for (int i = 0; i < Math.min(2, useCasesJSON.length()); i++) {
                    try {
                        // The bound is recomputed as the array shrinks: with 3 use cases two are
                        // moved (3, then 2 left), but with 2 only one is, since after one removal
                        // min(2, 1) is 1 and i is already 1. The loop condition also keeps the
                        // length above zero, so nextInt always gets a positive bound.
                        int itemIndexToRemove = random.nextInt(useCasesJSON.length());
                        removedUseCases.put(useCasesJSON.remove(itemIndexToRemove));
                    } catch (Exception e) {
                        // A failed removal is logged and the loop moves on, so fewer items than
                        // planned may be moved.
                        LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[]{e.toString(), Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                    }
                }
                // useCasesJSON now holds only the items left after the removals above.
                params.setPreferredUseCases(UseCase.convertJSONToUseCase(useCasesJSON));
                params.setNotPreferredUseCases(UseCase.convertJSONToUseCase(removedUseCases));

                try {
                    // Any failure of the driver call or of writing is logged with this row's use
                    // cases, and the loop continues with the next row.
                    UseCase useCase = llmDriver.addUseCases(params);
                    // The unmodified use-case text from the input sits next to the two split
                    // lists, and the single returned use case is wrapped in a one-element array.
                    csvWriter.writeNext(new String[]{row[0], appDescription, useCases, useCasesJSON.toString(), removedUseCases.toString(),
                            UseCase.convertUseCasesToJSON(Collections.singletonList(useCase)).toString()});
                    // Flushing per row keeps completed rows on disk if a later row stops the run.
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[]{e.toString(), Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                }

            }
        }
        catch (Exception e) {
            // Reached on file open or CSV read errors, or on malformed use-case JSON; processing
            // stops here.
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }


}
