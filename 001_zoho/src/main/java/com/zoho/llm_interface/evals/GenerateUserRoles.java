/*
 * Generates user roles and per-form permissions for apps already produced by the pipeline. main
 * reads full_pipeline.csv from a fixed run folder and takes domain, description and app schema
 * from columns 0, 1 and 7 of up to 200 data rows. It passes each to runPipeline and writes and
 * flushes one user_roles.csv row per success. runPipeline rebuilds the App from its JSON and asks
 * the driver for user profiles. It then asks for permission sets of the non-portal profiles and
 * packs them into one JSON object.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateUserRoles {

    private static final Logger LOGGER = Logger.getLogger(GenerateUserRoles.class.getName());

    public static void main(String[] args) {
        String openAIApiKey = System.getenv("OPENAI_API_KEY");
        Objects.requireNonNull(openAIApiKey, "The openAIApiKey cannot be null");
        String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/";
        String folderName = "2024_03_31_13_37_49";
        String inputFilePath = "full_pipeline.csv";
        String outPutFileName = "user_roles.csv";
        // TRUNCATE_EXISTING with CREATE overwrites any earlier user_roles.csv in the folder rather
        // than appending to it.
        try (BufferedWriter writer = Files.newBufferedWriter(
                Paths.get(directoryPath,folderName,outPutFileName),
                StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE); CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath,folderName,inputFilePath).toFile())); CSVWriter csvWriter = new CSVWriter(writer)) {

            csvWriter.writeNext(new String[]{
                    "Domain",
                    "AppDescription",
                    "UserRoles",
                    "App"
            });

            int count = 0;
            String[] row;
            while ((row = csvReader.readNext()) != null) {
                // count 0 is the header row. Counts 1 to 200 are processed, and later rows are
                // read but skipped, so at most 200 apps run. count rises even when a row fails, so
                // failed rows still use up the 200.
                if (count == 0 || count > 200) {
                    count++;
                    continue;
                }
                String appDescription = row[1];
                String app = row[7];
                try {

                    // A failing row is logged and left out of the output, and the loop moves on to
                    // the next row.
                    String[] result = runPipeline(openAIApiKey, row[0], appDescription, app);
                    csvWriter.writeNext(result);
                    csvWriter.flush();

                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                }
                count++;
                LOGGER.log(Level.INFO, "END ============= : {0}", appDescription);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, e.getMessage() + Util.getStackTraces(e.getStackTrace()));
        }
    }

    private static String[] runPipeline(String openAIApiKey, String domain, String appDescription, String stringApp) throws Exception {
        // A new driver is built for every row and uses the ZIA type.
        LLMDriver llmDriver = LLMDriver.getInstance(LLMType.ZIA, new EvalLLMRequest(LLMType.ZIA));
        App app = App.fromJSON(new JSONObject(stringApp));
        Parameters params = new Parameters(appDescription, new ArrayList<>(), null);
        params.setApp(app);
        List<UserProfile> userProfiles = llmDriver.getUserProfiles(params);
        // Portal-user profiles are left out of the permission request; the output is built only
        // from what this call returns.
        List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissionSets = llmDriver.getPermissionSets(app, userProfiles.stream().filter(userProfile1 -> !userProfile1.isPortalUser()).collect(Collectors.toList()), appDescription, new ArrayList<>(), null);
        JSONObject profilePermissionJSON = new JSONObject();
        // Each profile maps by name to [description, [{key: permissions}, ...]], e.g. "Manager":
        // ["...", [{"Orders": {...}}]]. A repeated profile name replaces the earlier entry,
        // because put overwrites.
        for (Pair<UserProfile, List<Pair<String, PermissionSet>>> userProfilePermissions : permissionSets) {
            UserProfile userProfile = userProfilePermissions.getLeft();
            JSONArray appPermissions = new JSONArray();
            for (Pair<String, PermissionSet> appPermission : userProfilePermissions.getRight()) {
                JSONObject formPermission = new JSONObject();
                formPermission.put(appPermission.getLeft(), appPermission.getRight().toJSON());
                appPermissions.put(formPermission);
            }
            JSONArray profileInfo = new JSONArray();
            profileInfo.put(userProfile.getProfileDescription());
            profileInfo.put(appPermissions);
            profilePermissionJSON.put(userProfile.getProfileName(), profileInfo);
        }
        // Four values in the header's order, with the input app JSON string passed through as
        // given.
        return new String[]{domain, appDescription, profilePermissionJSON.toString(), stringApp};
    }

}
