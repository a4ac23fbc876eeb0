/*
 * Runs the pipeline once for one built-in description and logs the resulting schema and sample
 * data rather than writing a file. It generates use cases, adds two more, then asks the driver for
 * a schema together with sample rows for each form. Finally it flattens those rows into CSV-style
 * text.
 */
package com.zoho.llm_interface.evals;

import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class FullPipelineSingle {
    private static final Logger LOGGER = Logger.getLogger(FullPipelineSingle.class.getName());


    public static void main(String[] args) throws Exception {

        String appDescription = "Build a tool to help individuals understand and plan for their tax liabilities.";
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");

        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(openAIApiKey));
        Pair<JSONObject, List<UseCase>> appNameVsUseCases = llmDriver.generateUseCases(appDescription, new ArrayList<>(), null, 3, false);
        List<UseCase> useCases = appNameVsUseCases.getRight();
        Parameters params = new Parameters(appDescription, new ArrayList<>(), null);
        // The same list object is later extended and then passed again through setUseCases.
        params.setPreferredUseCases(useCases);

        // Add use cases
        UseCase addedUseCase = llmDriver.addUseCases(params);
        useCases.add(addedUseCase);

        UseCase addedUseCase2 = llmDriver.addUseCases(params);
        useCases.add(addedUseCase2);

        // App schema
        params.setUseCases(useCases);
        // With this flag set, the right side of the returned pair maps form names to rows, each
        // row a list of values.
        params.setGenerateSampleData(true);
        LOGGER.log(Level.INFO, "App schema start : {0}", appDescription);
        Pair<App, Map<String, List<List<String>>>> appVsData = llmDriver.getAppSchemaWithData(params);
        App app = appVsData.getLeft();
        Map<String, List<List<String>>> formNameVsValues = appVsData.getRight();

        // get data
        StringJoiner csvData = new StringJoiner("\n");
        // A null map, or a failure in app.getForm or its field names, stops formatting here, and
        // csvData keeps whatever was added before the failure.
        try {
            // Each form adds its name, a comma-joined line of field names, its rows and a
            // separator; a row holding a and b becomes "a","b" with every value quoted.
            for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                Form form = app.getForm(entry.getKey());
                csvData.add(form.getFormName());
                csvData.add(String.join(",", form.getFieldNames()));
                List<List<String>> value = entry.getValue();

                csvData.add(value.stream()
                        .map(innerList -> innerList.stream()
                                .collect(Collectors.joining("\",\"", "\"", "\"")))
                        .collect(Collectors.joining("\n")));
                // The joiner puts a newline before and after this element, so the ======== marker
                // sits between blank lines.
                csvData.add("\n========\n");
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
            // if there is an error in processing the data print it to error log
            if (formNameVsValues != null) {
                for (Map.Entry<String, List<List<String>>> entry : formNameVsValues.entrySet()) {
                    LOGGER.log(Level.SEVERE, "Form Name: {0}", entry.getKey());
                    LOGGER.log(Level.SEVERE, "Values: {0}", entry.getValue());
                }
            }
            LOGGER.log(Level.SEVERE, "App: {0}", app.toJSON().toString());
        }


        // These three logs run whether or not formatting failed, so csvData may be partial.
        LOGGER.log(Level.SEVERE, "App Description : {0}", appDescription);
        LOGGER.log(Level.SEVERE, "App JSON : {0}", app.toJSON().toString());
        LOGGER.log(Level.SEVERE, "CSV data : {0}", csvData);

    }
}
