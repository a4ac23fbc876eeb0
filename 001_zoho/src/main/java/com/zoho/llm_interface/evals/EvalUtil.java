/*
 * Gives the eval programs one model call, run-folder names, date parsing, and a loop that applies
 * a driver step to every CSV row. Each one-step method hands runEachRow a RowStep lambda.
 * runEachRow opens the input and output under one directory, writes the header, builds a single
 * driver, pads each input row to the pipeline width, and writes whatever array the step returns.
 * Pipeline steps write back into the padded row, while createFormSchema and recommendFields return
 * new six-column rows under their own headers. Columns are read by fixed index, so an input must
 * keep PIPELINE_HEADER's order.
 */
package com.zoho.llm_interface.evals;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.LLMDriver;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.util.Util;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the eval programs: one prompt answered by the model, the dated run folders,
 * the date checks of CSVDataGenEval, and the one-step runs of the small programs (AddUseCases,
 * RegenerateUseCases, GenerateAppSchema*, CreateFormSchema, RecommendFields, DataGeneration).
 *
 * A one-step run reads the CSV it is given (header row first) in the full_pipeline.csv layout that
 * FullPipelineMinimal writes, runs its driver step for each row, and writes the CSV it is given.
 * The use-case and schema steps fill their own column of that layout, so their outputs chain:
 * UseCases (3) -> AddedUseCase (4) -> AddedUseCase2 (5) -> RegenerateUseCase (6), AppSchema (7),
 * AppSchemaRegen (8), Data (11). A row that fails is logged and left out.
 */
public class EvalUtil {
    private static final Logger LOGGER = Logger.getLogger(EvalUtil.class.getName());

    /**
     * Thirteen columns, the width every input row is padded to; the index constants below must
     * match these positions.
     */
    static final String[] PIPELINE_HEADER = {"Domain", "Prompt", "AppNameFromUseCase", "UseCases", "AddedUseCase",
            "AddedUseCase2", "RegenerateUseCase", "AppSchema", "AppSchemaRegen", "TimeAppSchema(ms)", "TimeAppSchemaRegen(ms)",
            "Data", "DataGenTime(ms)"};
    /**
     * Columns 9 and 10, the schema timings, are reached as appColumn + 2 in createApp; column 2,
     * AppNameFromUseCase, is passed through untouched by every step here.
     */
    private static final int DOMAIN = 0, PROMPT = 1, USE_CASES = 3, ADDED_USE_CASE = 4, ADDED_USE_CASE_2 = 5,
            REGENERATE_USE_CASE = 6, APP_SCHEMA = 7, APP_SCHEMA_REGEN = 8, DATA = 11, DATA_GEN_TIME = 12;

    /**
     * Patterns of the synthetic data prompts: DATE{dd-MMM-yyyy}, DATETIME{dd-MMM-yyyy HH:mm:ss},
     * TIME{HH:mm:ss}, e.g. "14-Aug-2004", "09-Jun-2022 10:00:00", "16:00:00".
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
    /**
     * The dated folders the evals read, e.g. 2023_10_24_12_16_08.
     */
    private static final DateTimeFormatter FOLDER_FORMAT = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss");

    /**
     * Returns the row to write, either the padded input row changed in place or a new array; an
     * exception drops the row.
     */
    private interface RowStep {
        String[] run(LLMDriver llmDriver, String[] row) throws Exception;
    }

    /* ----------------------- Model ---------------------- */

    /**
     * Uses the key in OPENAI_API_KEY.
     */
    public static JSONObject getLLMOutput(String prompt) throws Exception {
        // The variable is read at every call; if it is unset, System.getenv gives null and that
        // null is passed on as the key.
        return getLLMOutput(prompt, System.getenv("OPENAI_API_KEY"));
    }

    /**
     * The model's text stands under "result" and, for the callers that read the in-house model's
     * key, under "response".
     */
    public static JSONObject getLLMOutput(String prompt, String apiKey) throws Exception {
        return getLLMOutput(prompt, apiKey, 0);
    }

    /**
     * nthRetry counts the attempts already made, as in EvalLLMRequest.send: 0 allows three
     * retries, 3 none.
     */
    public static JSONObject getLLMOutput(String prompt, int nthRetry) throws Exception {
        return getLLMOutput(prompt, System.getenv("OPENAI_API_KEY"), nthRetry);
    }

    /**
     * Each call builds a fresh Chat holding one user message and a fresh EvalLLMRequest, so no
     * conversation carries over between prompts.
     */
    private static JSONObject getLLMOutput(String prompt, String apiKey, int nthRetry) throws Exception {
        Chat chat = new Chat(LLMType.OPEN_AI);
        chat.addMessage(Chat.ROLE.USER, prompt);
        String content = new EvalLLMRequest(apiKey).send(chat.getPayload(), LLMType.OPEN_AI, nthRetry).getContent();
        // The same content is put under both keys so callers reading either one get the reply.
        return new JSONObject().put("result", content).put("response", content);
    }

    /* ----------------------- Names and dates ---------------------- */

    public static String getFolderNameInDateTimeFormat() {
        // The name has second resolution, so two runs started in the same second get the same
        // folder name.
        return LocalDateTime.now().format(FOLDER_FORMAT);
    }

    /**
     * "retail.json" gives "retail"; a name without a dot (or only a leading one) is kept.
     */
    public static String removeExtension(String fileName) {
        // Only the last dot counts, so "a.b.json" gives "a.b", and ".env" has its dot at index 0
        // and is returned whole.
        int index = fileName.lastIndexOf('.');
        return index > 0 ? fileName.substring(0, index) : fileName;
    }

    public static LocalDate parseDate(String value) {
        // Locale.ENGLISH lets month names such as "Aug" parse on any default locale; a value off
        // the pattern throws DateTimeParseException.
        return LocalDate.parse(value, DATE_FORMAT);
    }

    public static LocalDateTime parseDateTime(String value) {
        // Both date and time must be present, as in "09-Jun-2022 10:00:00"; a date alone fails to
        // parse.
        return LocalDateTime.parse(value, DATE_TIME_FORMAT);
    }

    public static LocalTime parseTime(String value) {
        return LocalTime.parse(value, TIME_FORMAT);
    }

    /* ----------------------- One-step runs ---------------------- */

    public static void addUseCase(String apiKey, String folderPath, String outPutFileName, String inputFileName) {
        // Reads the list in UseCases (3) and writes it, plus one added use case, to AddedUseCase
        // (4).
        runEachRow(apiKey, folderPath, inputFileName, outPutFileName, PIPELINE_HEADER,
                (llmDriver, row) -> addOneUseCase(llmDriver, row, USE_CASES, ADDED_USE_CASE));
    }

    /**
     * The second addition, made to the list after the first (AddedUseCase -> AddedUseCase2).
     */
    public static void addUseCase2(String apiKey, String folderPath, String outPutFileName, String inputFileName) {
        runEachRow(apiKey, folderPath, inputFileName, outPutFileName, PIPELINE_HEADER,
                (llmDriver, row) -> addOneUseCase(llmDriver, row, ADDED_USE_CASE, ADDED_USE_CASE_2));
    }

    /**
     * Five use cases regenerated from the list after both additions, as the full pipeline does.
     */
    public static void regenerateUseCase(String apiKey, String directoryPath, String outPutFileName, String inputFilePath) {
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, PIPELINE_HEADER, (llmDriver, row) -> {
            // The second and third constructor arguments are an empty list and null, the same
            // values addOneUseCase passes.
            Parameters params = new Parameters(row[PROMPT], new ArrayList<>(), null);
            params.setPreferredUseCases(UseCase.convertJSONToUseCase(new JSONArray(row[ADDED_USE_CASE_2])));
            params.setLimit(5);
            row[REGENERATE_USE_CASE] = UseCase.convertUseCasesToJSON(llmDriver.regenerateUseCases(params)).toString();
            return row;
        });
    }

    /**
     * The app schema for the latest use-case list of each row (UseCases, AddedUseCase or
     * AddedUseCase2, whichever is filled last). promptType named a prompt variant of the older
     * driver; the built driver has one app-schema prompt, so it shows only in the caller's file
     * name.
     */
    public static void readUseCasesFileAndCreateApp(String directoryPath, String outPutFileName, String apiKey, String inputFilePath, int promptType) {
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, PIPELINE_HEADER, (llmDriver, row) -> {
            // The latest filled column wins. With UseCases and AddedUseCase filled and
            // AddedUseCase2 blank, AddedUseCase is used. Padding has turned missing cells into "",
            // so isEmpty never meets a null.
            int useCasesColumn = !row[ADDED_USE_CASE_2].isEmpty() ? ADDED_USE_CASE_2 : !row[ADDED_USE_CASE].isEmpty() ? ADDED_USE_CASE : USE_CASES;
            return createApp(llmDriver, row, useCasesColumn, APP_SCHEMA);
        });
    }

    /**
     * The app schema for the regenerated use cases (RegenerateUseCase -> AppSchemaRegen).
     */
    public static void readRegenerateUseCasesFileAndCreateApp(String directoryPath, String outPutFileName, String apiKey, String inputFilePath, int promptType) {
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, PIPELINE_HEADER,
                (llmDriver, row) -> createApp(llmDriver, row, REGENERATE_USE_CASE, APP_SCHEMA_REGEN));
    }

    /**
     * A new form for each row's AppSchema: the model names it, the driver builds its schema.
     */
    public static void createFormSchema(String apiKey, String directoryPath, String outPutFileName, String inputFilePath) {
        // The output has its own six-column layout, not the pipeline one, though input rows are
        // still padded to 13 before the step reads them.
        String[] header = {"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength", "TimeFormSchema(ms)"};
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, header, (llmDriver, row) -> {
            App app = App.fromJSON(new JSONObject(row[APP_SCHEMA]));
            // The form name comes from a separate model call through getLLMOutput with the same
            // key, not through the driver, and its time is left out of the measured time.
            String newFormName = getLLMOutput(String.format(CreateFormAndRecommendFieldsPipeline.NEW_FORM_SUGGESTION_PROMPT, app.getAppName(),
                    String.join(",", app.getFormNames())), apiKey).getString("result");
            long startTime = System.nanoTime();
            Form form = llmDriver.getFormSchema(app, newFormName, false);
            // Nanoseconds over 1_000_000.0 give fractional milliseconds; 1_500_000 ns is written
            // as "1.5".
            double timeTakenMillis = (System.nanoTime() - startTime) / 1_000_000.0;
            // The Prompt column is written under the AppDescription header.
            return new String[]{row[DOMAIN], row[PROMPT], newFormName, form.toJSON().toString(),
                    String.valueOf(form.getFields().size()), String.valueOf(timeTakenMillis)};
        });
    }

    /**
     * Recommended fields for one form of each row's AppSchema, picked at random.
     */
    public static void recommendFields(String apiKey, String directoryPath, String outPutFileName, String inputFilePath) {
        String[] header = {"Domain", "AppDescription", "FormName", "RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"};
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, header, (llmDriver, row) -> {
            App app = App.fromJSON(new JSONObject(row[APP_SCHEMA]));
            List<String> formNames = new ArrayList<>(app.getFormNames());
            // nextInt(size) picks an index from 0 to size − 1; an app with no forms makes
            // nextInt(0) throw, and runEachRow logs and drops that row.
            String formName = formNames.get(new SecureRandom().nextInt(formNames.size()));
            long startTime = System.nanoTime();
            Collection<Field> fields = llmDriver.getRecommendedFields(app, formName, null, false);
            double timeTakenMillis = (System.nanoTime() - startTime) / 1_000_000.0;
            // The Form exists only so the recommended fields serialize in the same JSON shape as a
            // form schema.
            Form recommendedFieldsForm = new Form(formName);
            fields.forEach(recommendedFieldsForm::addField);
            return new String[]{row[DOMAIN], row[PROMPT], formName, recommendedFieldsForm.toJSON().toString(),
                    String.valueOf(fields.size()), String.valueOf(timeTakenMillis)};
        });
    }

    /**
     * Synthetic data for each row's AppSchema, into Data and DataGenTime(ms) in the block layout
     * that CSVDataGenEval reads: form name, field names, quoted rows, "========".
     */
    public static void generateData(String apiKey, String directoryPath, String outPutFileName, String inputFilePath) {
        runEachRow(apiKey, directoryPath, inputFilePath, outPutFileName, PIPELINE_HEADER, (llmDriver, row) -> {
            App app = App.fromJSON(new JSONObject(row[APP_SCHEMA]));
            long startTime = System.nanoTime();
            Map<String, List<List<String>>> formNameVsData = llmDriver.generateSyntheticDataParallel(app);
            // The time is taken before the blocks are built, so it covers only the driver's
            // generation.
            row[DATA_GEN_TIME] = String.valueOf((System.nanoTime() - startTime) / 1_000_000.0);
            row[DATA] = dataBlocks(app, formNameVsData);
            return row;
        });
    }

    /**
     * Per form: its name, its field names, its rows with each value quoted, then "========".
     */
    static String dataBlocks(App app, Map<String, List<List<String>>> formNameVsData) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<List<String>>> entry : formNameVsData.entrySet()) {
            // Blocks follow the map's iteration order, and each form's field names come from the
            // app schema, not from the data. Form "Orders" with fields id,total and one row
            // ["1","9.5"] gives Orders, id,total and "1","9.5" on three lines, then ========. An
            // empty inner list still yields "".
            sb.append(entry.getKey()).append("\n")
                    .append(String.join(",", app.getForm(entry.getKey()).getFieldNames())).append("\n")
                    .append(entry.getValue().stream()
                            .map(innerList -> innerList.stream().collect(Collectors.joining("\",\"", "\"", "\"")))
                            .collect(Collectors.joining("\n")))
                    .append("\n========\n");
        }
        return sb.toString();
    }

    /* ----------------------- Private ---------------------- */

    private static String[] addOneUseCase(LLMDriver llmDriver, String[] row, int fromColumn, int toColumn) throws Exception {
        List<UseCase> useCases = UseCase.convertJSONToUseCase(new JSONArray(row[fromColumn]));
        Parameters params = new Parameters(row[PROMPT], new ArrayList<>(), null);
        params.setPreferredUseCases(useCases);
        // The model's new use case is appended to the list parsed from fromColumn, so toColumn
        // holds the earlier list plus one entry.
        useCases.add(llmDriver.addUseCases(params));
        row[toColumn] = UseCase.convertUseCasesToJSON(useCases).toString();
        return row;
    }

    /**
     * The schema's time stands two columns after it: AppSchema -> TimeAppSchema(ms),
     * AppSchemaRegen -> TimeAppSchemaRegen(ms).
     */
    private static String[] createApp(LLMDriver llmDriver, String[] row, int useCasesColumn, int appColumn) throws Exception {
        List<UseCase> useCases = UseCase.convertJSONToUseCase(new JSONArray(row[useCasesColumn]));
        long startTime = System.nanoTime();
        // The language is fixed to "English"; the timer covers only this call, not the JSON
        // serialization below.
        App app = llmDriver.getAppSchema(row[PROMPT], useCases, null, new ArrayList<>(), null, "English", null, null, false);
        row[appColumn + 2] = String.valueOf((System.nanoTime() - startTime) / 1_000_000.0);
        row[appColumn] = app.toJSON().toString();
        return row;
    }

    /**
     * Rows in the pipeline layout are padded to its 13 columns, missing ones as "".
     */
    private static void runEachRow(String apiKey, String directoryPath, String inputFileName, String outPutFileName, String[] header, RowStep step) {
        // The output is created or truncated before the input is opened, so a missing input file
        // leaves an empty output and is logged by the outer catch.
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(directoryPath, outPutFileName),
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             CSVReader csvReader = new CSVReader(new FileReader(Paths.get(directoryPath, inputFileName).toFile()));
             CSVWriter csvWriter = new CSVWriter(writer)) {
            csvWriter.writeNext(header);
            // One driver serves every row of the run.
            LLMDriver llmDriver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest(apiKey));
            // Skips the input's header row; an empty file makes the loop below run zero times.
            csvReader.readNext();
            String[] row;
            while ((row = csvReader.readNext()) != null) {
                // Arrays.copyOf pads a short row with nulls, which the next line turns into "". A
                // four-column row becomes 13 columns with the last nine blank. Rows longer than 13
                // keep their length.
                String[] pipelineRow = Arrays.copyOf(row, Math.max(row.length, PIPELINE_HEADER.length));
                Arrays.setAll(pipelineRow, i -> pipelineRow[i] == null ? "" : pipelineRow[i]);
                try {
                    csvWriter.writeNext(step.run(llmDriver, pipelineRow));
                    // Flushing after each row keeps the rows already finished in the file if a
                    // later row or the process fails.
                    csvWriter.flush();
                } catch (Exception e) {
                    // Only this row is lost; its prompt and stack trace are logged, and the loop
                    // goes on to the next row.
                    LOGGER.log(Level.SEVERE, "Row failed :: {0} :: {1}", new Object[]{pipelineRow[PROMPT], e + Util.getStackTraces(e.getStackTrace())});
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }
    }
}
