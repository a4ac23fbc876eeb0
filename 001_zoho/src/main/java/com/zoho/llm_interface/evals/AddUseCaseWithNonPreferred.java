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
import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

/**
 * AddUseCaseWithNonPreferred class is used to generate and add use cases to the existing set of use cases for the given app description and non preferred use cases.
 * The input file is read from the directory path provided and the output file is written to the same directory path provided.
 * The input file is read using the OpenCSV CSVReader and the output file is written using the OpenCSV CSVWriter.
 */
public class AddUseCaseWithNonPreferred {

    private static final Logger LOGGER = Logger.getLogger(AddUseCaseWithNonPreferred.class.getName());

    /**
     * Removes up to two random use cases from each app's list, then asks the LLM to add use cases
     * with the rest as the existing set and the removed ones as non-preferred. Writes one output
     * row per app that succeeds.
     */
    public static void main(String[] args) {

        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        // Checked before the try block, so a missing key stops the run before the output file is
        // truncated.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        // Define file paths for input and output
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2023_11_22_01_13_21/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "add_usecase_with_nonpreferred_0613.csv";

        try (
                // Get BufferedWriter for the output file
                BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath), StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                // Create OpenCSVReader and OpenCSVWriter
                CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
                CSVWriter csvWriter = new CSVWriter(writer)
        ) {
            int count = -1;
            String[] row;

            // Write column headers to the output CSV file
            String[] columnHeaders = {"Domain", "AppDescription", "TotalUseCases", "preferredUseCases", "NonPreferredUseCases", "RegenUseCases", "RegenCount"};
            csvWriter.writeNext(columnHeaders);

            // Create LLMDriver instance
            LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

            // Iterate through each row in the input CSV file
            while ((row = csvReader.readNext()) != null) {
                // count starts at -1, so the header row gets 0 and is skipped. Data rows are
                // numbered from 1.
                count++;
                if (count < 1) {
                    continue;
                }

                // Column 5 holds the use cases as a JSON array and column 1 the app description.
                // Column 0 is copied to the Domain column.
                String useCases = row[5];
                String appDescription = row[1];
                LOGGER.log(Level.SEVERE, "Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
                // Parse useCases string to JSONArray
                JSONArray useCasesJSON = new JSONArray(useCases);
                // SecureRandom has no fixed seed, so which use cases are removed differs on every
                // run.
                Random random = new SecureRandom();
                JSONArray removedUseCases = new JSONArray();
                // The bound is re-evaluated after each removal. With 3 or more items two are
                // removed. With 2 items only one is removed, because after it min(2, 1) = 1 stops
                // the loop. With 1 item the list ends empty.
                for (int i = 0; i < Math.min(2, useCasesJSON.length()); i++) {
                    try {
                        // The loop condition keeps the length at least 1 here, so the bound passed
                        // to nextInt is always positive.
                        int itemIndexToRemove = random.nextInt(useCasesJSON.length()); // Get a random index
                        // remove() shrinks useCasesJSON in place. The later columns therefore show
                        // the remaining use cases and the removed ones separately.
                        removedUseCases.put(useCasesJSON.remove(itemIndexToRemove));
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[]{e.toString(), Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                    }
                }

                try {
                    UseCase useCase = llmDriver.addUseCases(appDescription, UseCase.convertJSONToUseCase(useCasesJSON), UseCase.convertJSONToUseCase(removedUseCases), Boolean.TRUE);
                    // Write the output rows to the output CSV file
                    String[] outputRow = {row[0], appDescription, useCases, useCasesJSON.toString(), removedUseCases.toString(), UseCase.convertUseCasesToJSON(Collections.singletonList(useCase)).toString()};

                    csvWriter.writeNext(outputRow);

                    // Flush the output CSV file to ensure all data is written
                    csvWriter.flush();
                } catch (Exception e) {
                    // A failed LLM call only skips this app's output row. The loop goes on to the
                    // next row.
                    LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[]{e.toString(), Util.getStackTraces(e.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString()});
                }
            }
        } catch (Exception e) {
            // A failure opening either file or reading the CSV ends the whole run.
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }

}
