/*
 * Generates synthetic records for one fixed sample app through the OpenAI-backed LLMDriver and
 * logs them as text. The schema JSON becomes an App, and generateSyntheticDataParallel returns
 * rows per form name. Each form's rows are then serialized into the block layout that
 * CSVDataGenEval splits and validates. The app's JSON is logged with the data, so the two can be
 * checked together.
 */
package com.zoho.llm_interface.evals;

import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Form;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class CSVDataGenSingle {
    private static final Logger LOGGER = Logger.getLogger(CSVDataGenSingle.class.getName());


    public static void main(String[] args) throws Exception {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        // If OPENAI_API_KEY is unset, requireNonNull stops the run with a NullPointerException
        // before any request is made.
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI,new EvalLLMRequest(openAIApiKey));
        // Lookup entries name another form in this schema, a relation such as MANY_TO_ONE and a
        // field of that form; for example, Author points to the Author form's Author Name field.
        var appSchema = """
                {"appName":"Content Generator","forms":[{"formName":"Content","fields":[["Title","text",true,"",""],["Content Type","picklist",true,"","","Article,Blog Post,Social Media Post"],["Author","lookup",true,"Author","MANY_TO_ONE","Author Name"],["Creation Date","datetime",true,"",""],["Is Published","boolean",true,"",""],["Published Date","date",true,"",""],["Is Edited","boolean",true,"",""],["Edited Date","date",true,"",""],["Is Proofread","boolean",true,"",""],["Proofread Date","date",true,"",""]]},{"formName":"Content Schedule","fields":[["Content","lookup",true,"Content","MANY_TO_ONE","Title"],["Schedule Date","date",true,"",""],["Schedule Time","time",true,"",""],["Topic","text",true,"",""],["Is Completed","boolean",true,"",""],["Completed Date","date",true,"",""],["Is Approved","boolean",true,"",""],["Approved Date","date",true,"",""],["Is Rejected","boolean",true,"",""],["Rejected Date","date",true,"",""]]},{"formName":"Content Editor","fields":[["Content","lookup",true,"Content","MANY_TO_ONE","Title"],["Editor","lookup",true,"Editor","MANY_TO_ONE","Editor Name"],["Edit Date","date",true,"",""],["Is Approved","boolean",true,"",""],["Approved Date","date",true,"",""],["Is Rejected","boolean",true,"",""],["Rejected Date","date",true,"",""],["Comments","large_text",true,"",""]]},{"formName":"Author","fields":[["Author Name","person_name",true,"",""],["Email","email",true,"",""],["Phone Number","phone_number",true,"",""],["Address","address",true,"",""],["Date Of Birth","date",false,"",""],["Is Active","boolean",true,"",""],["Date Added","date",true,"",""]]},{"formName":"Editor","fields":[["Editor Name","person_name",true,"",""],["Email","email",true,"",""],["Phone Number","phone_number",true,"",""],["Address","address",true,"",""],["Date Of Birth","date",false,"",""],["Is Active","boolean",true,"",""],["Date Added","date",true,"",""]]}]}""";

        var app = App.fromJSON(new JSONObject(appSchema));
        var formNameVsData = llmDriver.generateSyntheticDataParallel(app);
        StringBuilder sb =  new StringBuilder();
        for(var entry : formNameVsData.entrySet()){

            String formName = entry.getKey();
            var form = app.getForm(formName);
            var tableData = entry.getValue();

            // Each block holds the form name, a header of comma-joined field names, then one line
            // per record with values quoted and joined by "\",\"", so [a, b] becomes "a","b"; a
            // ======== line closes every block. CSVDataGenEval relies on each record's values
            // following the header's field order.
            sb.append(formName).append("\n")
                    .append(String.join(",", form.getFieldNames())).append("\n")
                    .append(
                            tableData.stream()
                                    .map(
                                            innerList -> innerList.stream().collect(
                                                    Collectors.joining(
                                                            "\",\"",
                                                            "\"",
                                                            "\""
                                                    )
                                            )
                                    ).collect(Collectors.joining("\n"))
                    ).append("\n========\n");
        }
        // The output goes only to the log, data text first and app JSON second; nothing is written
        // to a file.
        LOGGER.log(Level.SEVERE, "Data::{0}\n\n{1}", new Object[]{sb, app.toJSON().toString()});
    }
}
