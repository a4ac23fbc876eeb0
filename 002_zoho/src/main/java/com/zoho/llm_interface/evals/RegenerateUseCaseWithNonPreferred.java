/*
 * Tests use-case regeneration with both preferred and not-preferred examples. For each app in the
 * input CSV it randomly removes up to two of its use cases. It passes the rest as preferred and
 * the removed ones as not preferred to regenerateUseCases. It then writes the original, split and
 * regenerated lists with the result count. Rows whose use-case JSON does not parse, and rows whose
 * regeneration fails, are logged and skipped.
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
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_12_22_12_04_18/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "regen_usecase_with_nonpreferred_0613.csv";
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath),
                 StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)) {
            // Starting at -1, the pre-increment makes the header row count 0, so it is skipped;
            // every later row has a count of 1 or more.
            int count = -1;
            csvWriter.writeNext(new String[] { "Domain", "AppDescription", "TotalUseCases", "preferredUseCases", "NonPreferredUseCases", "RegenUseCases", "RegenCount" });

            final LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));

            for (String[] row; (row = csvReader.readNext()) != null;) {
                if (++count < 1) {
                    continue;
                }

                final String useCases;
                final String appDescription;
                JSONArray useCasesJSON;
                try {
                    useCases = row[5];
                    appDescription = row[1];
                    LOGGER.log(Level.SEVERE, "Start of App >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> {0} ", appDescription);
                    // Parsing inside its own try lets a malformed column 5 skip the row before any
                    // parameters are built.
                    useCasesJSON = new JSONArray(useCases);
                } catch (Exception exp) {
                    LOGGER.log(Level.SEVERE, exp + Util.getStackTraces(exp.getStackTrace()));
                    continue;
                }
                // A fresh, unseeded SecureRandom is made per row, so which use cases get removed
                // differs between runs and cannot be replayed.
                Random random = new SecureRandom();
                JSONArray removedUseCases = new JSONArray();
                Parameters params = new Parameters();
                params.setDescription(row[1]);
                params.setNewPrompt(Boolean.TRUE);
                params.setLanguage("English");
                params.setLimit(5);
                // The bound is recomputed after each removal as the array shrinks. Three or more
                // items lose two. Two items lose only one, because after one removal min(2, 1) is
                // 1 and the loop stops at i = 1. One item loses one, and an empty array loses
                // none.
                for (int i = 0; i < Math.min(2, useCasesJSON.length()); ++i) {
                    try {
                        // The loop condition keeps the length at least 1 here, so nextInt always
                        // gets a positive bound.
                        int itemIndexToRemove = random.nextInt(useCasesJSON.length());
                        removedUseCases.put(useCasesJSON.remove(itemIndexToRemove));
                    } catch (Exception exp) {
                        LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] { exp.toString(), Util.getStackTraces(exp.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString() });
                    }
                }
                // The preferred and not-preferred lists never overlap, since each removed item
                // leaves useCasesJSON.
                params.setPreferredUseCases(UseCase.convertJSONToUseCase(useCasesJSON));
                params.setNotPreferredUseCases(UseCase.convertJSONToUseCase(removedUseCases));
                try {
                    List<UseCase> regenUseCases = llmDriver.regenerateUseCases(params);
                    // useCases is the unmodified column text, while useCasesJSON now holds only
                    // the kept items.
                    csvWriter.writeNext(new String[] { row[0], appDescription, useCases, useCasesJSON.toString(), removedUseCases.toString(), UseCase.convertUseCasesToJSON(regenUseCases).toString(), String.valueOf(regenUseCases.size()) });
                    csvWriter.flush();
                } catch (Exception exp) {
                    LOGGER.log(Level.SEVERE, "Error: {0} : {1} || App Description {2} || useCases : {3} ||  nonPreferredUseCases : {4} ", new Object[] { exp.toString(), Util.getStackTraces(exp.getStackTrace()), appDescription, useCasesJSON.toString(), removedUseCases.toString() });
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }
}
