/*
 * Scores generated forms with an LLM judge and appends the scores to a CSV. It reads an input CSV
 * and the full_pipeline.csv from the same folder, and pairs row i of one with row i of the other.
 * For each pair it sends two rating prompts through EvalUtil.getLLMOutput. It writes every input
 * row back with FormRating and FieldRating appended.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class FieldSuggestionQualityEval {

    private static final Logger LOGGER = Logger.getLogger(FieldSuggestionQualityEval.class.getName());

    /**
     * Filled with column 6 of the input row; only a bare 1-10 rating is asked for, so the reply's
     * "result" can be copied into a cell unchanged.
     */
    private static final String FIELD_SUGGESTION_QUALITY_EVAL_PROMPT = "%s\nProvide the overall rating for the fields generated for the formName are relevant & meaningful between (1-10). Provide only the rating without any surrounding text or explanation.";
    /**
     * Filled in order with the app schema from column 7 of the pipeline row, then the form
     * description and generated schema from columns 2 and 3 of the input row.
     */
    private static final String FORM_CREATION_QUALITY_EVAL_PROMPT = "App Schema : %s\nForm Description : %s\nGenerated Form Schema : %s\nProvide the overall rating for the Generated Schema whether it is relevant & meaningful to the form description & app schema between (1-10). Provide only the rating without any surrounding text or explanation.";

    public static void main(String[] args) throws Exception {
        String directoryPath = "directory_path_name";
        String folderName = "folder_name";
        String fullPipelineCSV = "full_pipeline.csv";
        String inputFileName = "input_file_name.csv";
        String outputFileName = "output_file_name.csv";

        try {
            CSVReader reader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, inputFileName).toFile()));
            List<String[]> csvBody = reader.readAll();
            reader.close();
            CSVReader pipelineReader = new CSVReader(new FileReader(Paths.get(directoryPath, folderName, fullPipelineCSV).toFile()));
            List<String[]> pipelineBody = pipelineReader.readAll();
            pipelineReader.close();

            String[] header = csvBody.get(0);
            // The header grows by two cells: with a 7-column header, index 7 becomes FormRating
            // and index 8 becomes FieldRating, and each data row is widened the same way.
            String[] newHeader = new String[header.length + 2];
            System.arraycopy(header, 0, newHeader, 0, header.length);
            newHeader[header.length] = "FormRating";
            newHeader[header.length + 1] = "FieldRating";
            List<String[]> newCsvBody = new ArrayList<>();
            newCsvBody.add(newHeader);

            JSONObject fieldRating = new JSONObject(), formRating = new JSONObject();

            // Row 0 is the header in both files, so data starts at 1. The pipeline CSV must have
            // at least as many rows as the input, in the same order, or get(i) throws or pairs the
            // wrong app schema.
            for (int i = 1; i < csvBody.size(); i++) {
                String[] row = csvBody.get(i);
                String[] newRow = new String[row.length + 2];
                String[] pipelineRow = pipelineBody.get(i);

                System.arraycopy(row, 0, newRow, 0, row.length);
                formRating = EvalUtil.getLLMOutput(String.format(FORM_CREATION_QUALITY_EVAL_PROMPT, pipelineRow[7], row[2], row[3]));
                fieldRating = EvalUtil.getLLMOutput(String.format(FIELD_SUGGESTION_QUALITY_EVAL_PROMPT, row[6]));

                // The form and field ratings go in the two added columns. A reply without "result"
                // throws a JSONException, which is not an IOException and so ends the whole run.
                newRow[row.length] = formRating.getString("result");
                newRow[row.length + 1] = fieldRating.getString("result");


                newCsvBody.add(newRow);
            }

            // All rows are held in memory and written in one pass, so a failure before this point
            // leaves no output file.
            CSVWriter writer = new CSVWriter(new FileWriter(Paths.get(directoryPath, folderName, outputFileName).toFile()));
            writer.writeAll(newCsvBody);
            writer.close();

            LOGGER.log(java.util.logging.Level.SEVERE, "New column added successfully!");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
