/*
 * Regenerates an app's use cases after removing a few of them, and writes the kept, removed and
 * regenerated lists to a new CSV. For each row, main parses the use-case JSON array and removes up
 * to two random entries. It then passes the remaining entries and the removed ones to
 * regenerateUseCases on one driver shared by all rows. A row whose JSON cannot be read, or whose
 * regeneration fails, is logged and left out of the output.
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
import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class RegenerateUseCaseWithNonPreferred {

    private static final Logger LOGGER = Logger.getLogger(RegenerateUseCaseWithNonPreferred.class.getName());

    public static void main(String[] args) {
        // Fetch the environment variable
        final String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2023_12_22_12_04_18/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "regen_usecase_with_nonpreferred_0613.csv";
        // The output is truncated on each run. The writer, reader and output close in reverse
        // order of opening.
        try (BufferedWriter output = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath), StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.CREATE, StandardOpenOption.WRITE)
        ) {
            // CSV Reader
            try (CSVReader reader = new CSVReader(new FileReader(directoryPath + inputFilePath))) {
                try (CSVWriter writer = new CSVWriter(output)) {
                    String[] nextLine;
                    // Starting at -1 and incrementing before the check gives the first row a count
                    // of 0, so only that header row is skipped and there is no upper limit on
                    // rows.
                    int count = -1;
                    String[] headers = {"Domain", "AppDescription", "TotalUseCases", "preferredUseCases", "NonPreferredUseCases", "RegenUseCases", "RegenCount"};
                    writer.writeNext(headers);
                    // A single driver instance serves every row.
                    LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
                    while ((nextLine = reader.readNext()) != null) {
                        count++;
                        if (count < 1) continue;
                        String useCases, appDescription;
                        JSONArray useCasesJSON;
                        try {
                            // Column 5 holds the use cases as JSON array text. A short row or bad
                            // JSON lands in the catch below and the row is skipped.
                            useCases = nextLine[5];
                            appDescription = nextLine[1];

                            LOGGER.log(Level.SEVERE, "Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
                            useCasesJSON = new JSONArray(useCases);
                        } catch (Exception ex) {
                            LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
                            continue;
                        }
                        // Remove the Element and send it to regenerate
                        Random random = new SecureRandom();
                        JSONArray removedUseCases = new JSONArray();
                        for(int i=0; i < Math.min(2, useCasesJSON.length()); i++){
                            try {
                                // Each index is drawn from the entries that remain, so no entry is
                                // removed twice. JSONArray.remove returns the removed element,
                                // which is appended to removedUseCases.
                                int itemIndexToRemove = random.nextInt(useCasesJSON.length());
                                removedUseCases.put(useCasesJSON.remove(itemIndexToRemove));
                            } catch (Exception ex){
                                LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ",
                                        new Object[]{ex.toString(), Util.getStackTraces(ex.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                            }
                        }
                        try {
                            // Both lists are converted to UseCase objects, with the removed
                            // entries passed as the second, non-preferred argument.
                            List<UseCase> regenUseCases = llmDriver.regenerateUseCases(appDescription, UseCase.convertJSONToUseCase(useCasesJSON),
                                    UseCase.convertJSONToUseCase(removedUseCases));
                            // The third column is the original text from the row, taken before any
                            // removal. The next two columns show the kept and removed split.
                            writer.writeNext(new String[]{nextLine[0], appDescription, useCases,
                                    useCasesJSON.toString(), removedUseCases.toString(),
                                    UseCase.convertUseCasesToJSON(regenUseCases).toString(), String.valueOf(regenUseCases.size())});
                            // Flushing after each row keeps completed rows on disk if a later row
                            // or the run fails.
                            writer.flush();
                        } catch (Exception ex){
                            LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ",
                                    new Object[]{ex.toString(), Util.getStackTraces(ex.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Only failures outside the per-row handling reach here, such as being unable to open
            // the files, and they end the run.
            LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
        }
    }
}
