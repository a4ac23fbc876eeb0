/*
 * Scores generated user roles with an LLM judge and writes the scores to a CSV report. main loads
 * the roles CSV and the full pipeline CSV whole and pairs their rows by index. It reduces each
 * row's role JSON to Role/Description pairs through getRolesPersonas, fills the prompt template
 * with the app description, the app design and those pairs, and sends it through
 * EvalUtil.getLLMOutput. Each reply's rating becomes one output row and is added to a closing
 * total line. Any exception ends the run and is logged.
 */
package com.zoho.creator.ai.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.evals.EvalUtil;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRolesPermissionEval {

	private static final Logger LOGGER = Logger.getLogger(UserRolesPermissionEval.class.getName());

	/**
	 * The three %s slots are filled in order with the app description, the app design and the
	 * role/description array. main reads the integer "rating" key from the reply, which is why the
	 * example output shows that key. The \s escapes keep trailing spaces that a text block would
	 * otherwise strip.
	 */
	static String USER_ROLES_QUALITY_EVAL_PROMPT = """
		Analyze the relevance and appropriateness of the generated user roles and descriptions based on the application's description and design schema.

		1. Identify any user roles that do not align with the application's purpose or design structure.\s
		2. Identify any role descriptions that do not describe the role in application context.\s
		3. Rate the overall quality of the user roles and description generation on a scale from 1-10.\s
		Application Description : %s
		Application Design : %s
		Generated User Role/Description JSON : %s
		Provide output in JSON format without any surrounding text or explanation text.
		Example Output:
		{
		  "invalid_roles": [
		    {
		      "role": "System Administrator",     \s
		      "reason": "Role focuses on technical system maintenance, which is not directly relevant to onboarding tracking."
		    }]
		"invalid_descriptions":[
		    {
		      "description": "Troubleshoot system issues and errors\\nProvide technical support to employees\\nMonitor system performance and logs",
		      "reason": "Description is not relevant to the defined role and app design"
		    }
		  ],
		  "rating": 7
		}""";


	public static void main(String[] args) throws Exception {
		String directoryPath = "/Users/sample-user/ZC/llm_output_parser/resources/";
		String folderName = "UserRolesPermissions";
		String  fullPipelineCSV = "lp_50_full_pipeline.csv";
		String inputFileName = "lp_50_user_roles.csv";
		String outputFileName = "lp_50_roles_rating.csv";

		try { 
			CSVReader reader = new CSVReader(new FileReader(Paths.get(directoryPath,folderName,inputFileName).toFile()));
			List<String[]> csvBody = reader.readAll();
			reader.close();

			CSVReader pipelineReader = new CSVReader(new FileReader(Paths.get(directoryPath,folderName,fullPipelineCSV).toFile()));
			List<String[]> pipelineBody = pipelineReader.readAll();
			pipelineReader.close();


			String[] header = csvBody.get(0);
			String[] newHeader = new String[header.length + 2];
			System.arraycopy(header, 0, newHeader, 0, header.length);
			newHeader[header.length] = "Rating";


			try (CSVWriter csvWriter = new CSVWriter(new FileWriter(Paths.get(directoryPath,folderName,outputFileName).toFile()))) {
			csvWriter.writeNext(new String[]{"AppDescription", "AppSchema", "Role,description & Permission", "Role Personas", "Review", "Rating"});
			JSONObject userRoleRating = new JSONObject();
			int totalRating = 0;
			// Row 0 of each file is a header, so rating starts at 1. The pipeline row is taken at
			// the same index, so the pipeline file must have at least as many rows as the roles
			// file.
			for (int i = 1; i < csvBody.size(); i++) {
				String[] row = csvBody.get(i);
				String[] pipelineRow = pipelineBody.get(i);
				JSONArray rolePersonaJSON = getRolesPersonas(new JSONObject(row[3]));
				userRoleRating = EvalUtil.getLLMOutput(String.format(USER_ROLES_QUALITY_EVAL_PROMPT, pipelineRow[0], pipelineRow[6], rolePersonaJSON));
				// The reply's "result" string must itself be JSON text, and any surrounding prose
				// makes this constructor throw, which ends the loop. Rows already written stay in
				// the file because try-with-resources closes the writer.
				JSONObject reviewRating = new JSONObject(userRoleRating.getString("result"));
				int rating = reviewRating.getInt("rating");
				// Running sum for the final line: three rows rated 7, 8 and 6 give "21/30", with
				// 10 as the maximum per rated row.
				totalRating += rating;
				String[] ratingRow = new String[]{pipelineRow[0], pipelineRow[6], row[3], rolePersonaJSON.toString(), userRoleRating.getString("result"), String.valueOf(rating)};
				csvWriter.writeNext(ratingRow);
				LOGGER.log(Level.SEVERE,"Completed for -"+pipelineRow[0]); // NO I18N
			}
			// maximum score counts only the rated rows, not the header
			csvWriter.writeNext(new String[]{totalRating + "/" + ((csvBody.size() - 1) * 10)});
			}
			LOGGER.log(Level.SEVERE,"User roles review rating run completed successfully!"); // NO I18N
		} catch(Exception e) {
			LOGGER.log(Level.SEVERE,"exception", e); // NO I18N
		}

	}

	/**
	 * Each key of the input object is a role name whose value is an array, and only element 0, the
	 * description, is kept. So {"Manager": ["Approves requests", ...]} becomes
	 * [{"Role":"Manager","Description":"Approves requests"}]. An empty array or a non-array value
	 * throws JSONException.
	 */
	public static JSONArray getRolesPersonas(JSONObject rolePermissionJSON) {
		JSONArray toReturn = new JSONArray();
		Iterator<String> roles = rolePermissionJSON.keys();
		while(roles.hasNext()){
			JSONObject rolePersona = new JSONObject();
			String role = roles.next();
			rolePersona.put("Role", role);
			rolePersona.put("Description",rolePermissionJSON.getJSONArray(role).get(0));
			toReturn.put(rolePersona);
		}
		return toReturn;
	}
}
