/*
 * Scans the rows of the full_pipeline.csv that FullPipelineMinimal writes and counts the apps in
 * which some form repeats one word across its field display names. main reads each row after the
 * header and passes the app schema JSON from column 7 to runPipeline. runPipeline tallies
 * lowercase words per form and logs every form where a word other than "id" occurs more than 7
 * times. The final log line reports how many rows had at least one such form.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.util.Util;

import java.io.FileReader;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class FieldNamePrefixDuplicates {
    private static final Logger LOGGER = Logger.getLogger(FieldNamePrefixDuplicates.class.getName());
    private static final String NEW_FORM_SUGGESTION_PROMPT = "suggest a new form for the %s app\n"
            + "with existing forms such as \n"
            + "\"\"\"\n"
            + "%s\n"
            + "\"\"\"\n"
            + "\n"
            + "Just provide the new form's title. make sure that is not available in the existing forms. ";

    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/example-user/source/llm_output_parser/resources/";
        String folderName = "2023_11_06_13_31_32";
        String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "form_recommendFields_pipeline.csv";
        int duplicateCounter = 0;
        // The input is one earlier output folder under the resources directory. A missing file or
        // a read error ends the scan in the outer catch, and the counter keeps the rows already
        // checked.
        try (CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFilePath).toFile()))) {

            String[] row;
            int count = 0;

            while ((row = csvReader.readNext()) != null) {

                // Skip the header row
                if (count == 0) {
                    count++;
                    continue;
                }

                // In the header that FullPipelineMinimal writes, column 1 is the Prompt and column
                // 7 the AppSchema, and column 0, the Domain, is passed along too.
                String appDescription = row[1];
                String existingApp = row[7];
                // A row that fails to parse or check is logged and skipped, so one bad schema
                // neither stops the scan nor counts as a duplicate.
                try {
                    boolean hasPrefixDuplicates = runPipeline(openAIApiKey, row[0], appDescription, existingApp);
                    if (hasPrefixDuplicates) {
                        duplicateCounter++;
                    }
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, ex + Util.getStackTraces(ex.getStackTrace()));
                }

                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);

            }

        } catch (Exception e) {
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
        LOGGER.log(Level.INFO, "Duplicate Counter {0}", duplicateCounter);

    }

    /**
     * Returns true when any form has a word other than "id" in more than 7 of its field display-name
     * words.
     */
    private static boolean runPipeline(String openAIApiKey, String domain, String appDescription, String existingApp) throws Exception {

        App app = App.fromJSON(new JSONObject(existingApp));
        String delim = "::";
        // The LinkedHashMap keeps forms in schema order, so the later logging follows that order.
        // Each inner map counts words within one form only.
        Map<String, Map<String, Integer>> formVsWordMap = new LinkedHashMap<>();
        for (Form form : app.getForms()) {
            Map<String, Integer> wordMap = new HashMap<>();
            // Iterate over the field display names in the form
            for (String fieldName : form.getFieldDisplayNames()) {
                // Words are split on runs of whitespace and lowercased, so "Customer Name" and
                // "customer  email" both add to "customer".
                String[] ary = fieldName.split("\\s+");
                // Iterate over the words in the field name
                for (String s : ary) {
                    // Convert the word to lowercase
                    String lowerCaseWord = s.toLowerCase();

                    // Check if the word already exists in the map
                    if (wordMap.containsKey(lowerCaseWord)) {
                        int value = wordMap.get(lowerCaseWord);
                        value++;
                        wordMap.put(lowerCaseWord, value);
                    } else {
                        wordMap.put(lowerCaseWord, 1);
                    }
                }
            }
            // The key joins the app and form names with "::". Index 1 of the later split is the
            // form name as long as the app name itself holds no "::".
            formVsWordMap.put(app.getAppName() + delim + form.getFormName(), wordMap);
        }

        // counter counts flagged words across all forms, not flagged forms: one form with both
        // "customer" and "order" above 7 adds 2.
        int counter = 0;
        for (Map.Entry<String, Map<String, Integer>> entry : formVsWordMap.entrySet()) {
            String formNameKey = entry.getKey();
            boolean hasMoreThan = false;
            for (Map.Entry<String, Integer> innerEntry : entry.getValue().entrySet()) {
                // For example, eight fields "Customer Name", "Customer Email" and so on give
                // "customer" a count of 8, which passes. "Order ID" adds to "id", which is skipped
                // however often it occurs.
                if (!("Id".equalsIgnoreCase(innerEntry.getKey()))
                        && innerEntry.getValue() > 7) {
                    hasMoreThan = true;

                    LOGGER.log(Level.SEVERE, "Key Val ::: {0} >>>> {1} \n", new Object[]{innerEntry.getKey(), innerEntry.getValue()});
                    counter++;
                }
            }
            if (hasMoreThan) {
                String[] split = formNameKey.split(delim);
                Form form = app.getForm(split[1]);
                LOGGER.log(Level.SEVERE, "{0} \n>>>>>\n {1} \n\n", new Object[]{formNameKey, form.toJSON().toString()});
            }
        }
        LOGGER.log(Level.SEVERE, "counter :: {0}", counter);
        return counter > 0;
    }
}
