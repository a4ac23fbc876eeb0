/*
 * Regenerates use cases for each app in a CSV through LLMDriver and records whether each reply
 * holds exactly the five requested. Each data row's description and preferred use cases feed
 * regenerateUseCases. The call time, the input and output use cases and their counts are written
 * per row. Tallies of five-item replies and all other replies are logged once the input ends.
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
        String directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2023_11_06_13_31_32/";
        String inputFilePath = "full_pipeline.csv";
        String outputFilePath = "recCount.csv";
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outputFilePath),
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE,
                StandardOpenOption.WRITE);
                CSVReader csvReader = new CSVReader(new FileReader(directoryPath+ inputFilePath));
             CSVWriter csvWriter = new CSVWriter(writer)) {
            csvWriter.writeNext(new String[] {"Domain", "AppDescription", "InputUseCases", "InputUseCaseCount", "OutputUseCases", "Count", "Time(ms)"});
            // count only flags the header and stays at 1 afterwards. count5Items and
            // nonCount5Items tally the replies by size.
            int count = 0;
            int count5Items = 0;
            int nonCount5Items = 0;
            String[] row = null;
            // One driver is created before the loop and reused for every row.
            LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
            while ((row = csvReader.readNext()) != null) {
                if (count == 0) {
                    count++;
                    continue;
                }

                // All column reads are inside this try, so a short row or unparsable JSON in
                // column 5 is logged and only that row is skipped.
                try {
                    Parameters params = new Parameters();
                    params.setDescription(row[1]);
                    params.setPreferredUseCases(UseCase.convertJSONToUseCase(new JSONArray(row[5])));
                    params.setNewPrompt(Boolean.TRUE);
                    params.setLanguage("English");
                    // The limit of 5 is the size that the count check below compares against.
                    params.setLimit(5);

                    // The timing wraps only the regenerateUseCases call, not the JSON conversion
                    // after it.
                    long startTime = System.nanoTime();
                    List<UseCase> regenUseCases = llmDriver.regenerateUseCases(params);
                    long timeTaken = System.nanoTime() - startTime;
                    double timeTakenMillis = timeTaken / 1_000_000.0;
                    JSONArray regeneratedUseCaseJSON = UseCase.convertUseCasesToJSON(regenUseCases);
                    int length = regeneratedUseCaseJSON.length();
                    // For example, a reply of four or six use cases counts toward nonCount5Items.
                    if (length != 5) {
                        nonCount5Items++;
                    } else {
                        count5Items++;
                    }
                    // Column 5 is parsed a second time just to report the input count.
                    csvWriter.writeNext(new String[] {row[0], row[1], row[5], String.valueOf(new JSONArray(row[5]).length()), regeneratedUseCaseJSON.toString(), String.valueOf(regeneratedUseCaseJSON.length()), String.valueOf(timeTakenMillis)});
                    csvWriter.flush();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
            }
            // The tallies are logged only after the input is exhausted; an outer failure skips
            // them.
            LOGGER.log(Level.SEVERE, "count5Items :: {0} ||  + nonCount5Items  :: {1}", new Object[] { count5Items, nonCount5Items });
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e +Util.getStackTraces(e.getStackTrace()));
        }
    }
}
