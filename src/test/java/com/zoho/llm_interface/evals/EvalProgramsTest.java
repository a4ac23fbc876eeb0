package com.zoho.llm_interface.evals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.response_parser.SchemaParser;

import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.LLMStandIn;

/**
 * The eval programs' work through the LLM stand-in, answered from src/test/resources/evals-replies.json
 * (the replies the README runs the programs with).
 */
public class EvalProgramsTest {

	private static final String DESCRIPTION = "Build an app to manage a small lending library with members and loans.";
	private static LLMStandIn standIn;
	/**
	 * JUnit 4 makes a new test instance for each test method, so this list holds only the folders
	 * the current test made.
	 */
	private final List<Path> made = new ArrayList<>();

	@BeforeClass
	public static void startStandIn() throws Exception {
		String replies = new String(EvalProgramsTest.class.getResourceAsStream("/evals-replies.json").readAllBytes(), StandardCharsets.UTF_8);
		standIn = LLMStandIn.start(0, new JSONArray(replies));
		// Only openai.url is set for the whole class; the in-house test sets llm.host.url for
		// itself.
		System.setProperty("openai.url", standIn.getUrl());
	}

	@AfterClass
	public static void stopStandIn() {
		System.clearProperty("openai.url");
		standIn.stop();
	}

	@Test
	public void fullPipelineRowFollowsItsHeader() throws Exception {
		// The row follows PIPELINE_HEADER: app name at 2, use-case JSON arrays growing 3, 4 and 5
		// at columns 3 to 5, regenerated ones at 6, the app schema at 7 and the sample data text
		// at 11.
		String[] row = FullPipelineMinimal.runPipeline("key", "library", DESCRIPTION);
		assertEquals("Library Desk", row[2]);
		assertEquals(3, new JSONArray(row[3]).length());
		assertEquals(4, new JSONArray(row[4]).length());
		assertEquals(5, new JSONArray(row[5]).length());
		// Each regenerated entry is a one-key object mapping the title to its description.
		assertEquals("Reservations", new JSONArray(row[6]).getJSONObject(0).keys().next());
		assertEquals(Set.of("member", "loan"), App.fromJSON(new JSONObject(row[7])).getFormNames());
		// The data column holds each form name, then its header line, then its quoted rows,
		// separated by newlines.
		assertTrue(row[11], row[11].contains("member\nmember_name,email,joined_on\n\"Asha Rao\",\"asha@example.com\",\"01-Feb-2024\"\n"));
		// the second addition is asked with the first one among the preferred use cases
		assertTrue(standIn.getRequests().stream().anyMatch(request -> request.contains("provide 1 more use case") && request.contains("Fine Collection")));

		// The async run must give the same use cases and schema, but it leaves the data column
		// empty.
		String[] asyncRow = FullPipelineRunAsync.runPipeline("key", "library", DESCRIPTION);
		assertEquals(row[5], asyncRow[5]);
		assertEquals(row[7], asyncRow[7]);
		assertEquals("", asyncRow[11]);
	}

	@Test
	public void oneStepRunsFillTheirPipelineColumns() throws Exception {
		Path dir = Files.createTempDirectory("evals");
		try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(dir.resolve("generateUseCases.csv")))) {
			writer.writeNext(new String[]{"Domain", "Prompt", "AppNameFromUseCase", "UseCases"});
			// The UseCases column is not a JSON list, so this row fails at the first step.
			writer.writeNext(new String[]{"broken", DESCRIPTION, "", "not a use-case list"});
			writer.writeNext(new String[]{"library", DESCRIPTION, "Library Desk", "[{\"Member Registry\":\"Keep member details.\"}]"});
		}
		String folder = dir.toString();
		// Each step reads the file the step before wrote into the same folder, so the five calls
		// must run in this order.
		EvalUtil.addUseCase("key", folder, "addUseCases_1.csv", "generateUseCases.csv");
		EvalUtil.addUseCase2("key", folder, "addUseCases_2.csv", "addUseCases_1.csv");
		EvalUtil.regenerateUseCase("key", folder, "RegenerateUseCases.csv", "addUseCases_2.csv");
		EvalUtil.readUseCasesFileAndCreateApp(folder, "appSchema.csv", "key", "RegenerateUseCases.csv", 1);
		EvalUtil.createFormSchema("key", folder, "createForm.csv", "appSchema.csv");

		List<String[]> rows = readAll(dir.resolve("appSchema.csv"));
		assertEquals(EvalUtil.PIPELINE_HEADER.length, rows.get(0).length);
		// Only the header and the library row remain.
		assertEquals("the row that fails is left out", 2, rows.size());
		String[] row = rows.get(1);
		// The seed row held one use case; each add step appends one (2, then 3), and regeneration
		// gives 5.
		assertEquals(2, new JSONArray(row[4]).length());
		assertEquals(3, new JSONArray(row[5]).length());
		assertEquals(5, new JSONArray(row[6]).length());
		assertEquals(Set.of("member", "loan"), App.fromJSON(new JSONObject(row[7])).getFormNames());
		// Column 9 must parse as a number; anything else throws NumberFormatException and fails
		// the test.
		Double.parseDouble(row[9]);

		String[] form = readAll(dir.resolve("createForm.csv")).get(1);
		assertEquals("Book Review", form[2]);
		assertEquals("book_review", new JSONObject(form[3]).getString("formName"));
		// Column 4 holds the field count of the new form as text.
		assertEquals("3", form[4]);
	}

	@Test
	public void fullPipelineRunWritesBothAppSchemas() throws Exception {
		// The fixed folder FullPipelineRun reads its input from.
		Path dir = folder("/Users/example-user/source/llm_output_parser/resources");
		// The input file is a JSON array holding the description.
		Files.writeString(dir.resolve("library.json"), new JSONArray().put(DESCRIPTION).toString());
		FullPipelineRun.main(new String[0]);
		// The output is found by walking the folder rather than at a known path.
		String[] row = readAll(find(dir, "full_pipeline.csv")).get(1);
		assertEquals(Set.of("member", "loan"), App.fromJSON(new JSONObject(row[7])).getFormNames());
		// Columns 7 and 8 each hold an app schema, and both must parse to the same two forms.
		assertEquals(Set.of("member", "loan"), App.fromJSON(new JSONObject(row[8])).getFormNames());
	}

	@Test
	public void csvDataGenWritesBothDataColumns() throws Exception {
		Path dir = pipelineInput("/Users/jdoe/source/llm_output_parser/resources/2023_11_22_01_13_21");
		CSVDataGen.main(new String[0]);
		String[] row = readAll(dir.resolve("DataGen.csv")).get(1);
		// Columns 2 and 5 hold generated data, and the column after each must read "false".
		for (int data : new int[]{2, 5}) {
			// the loan rows take their member from the member rows
			assertTrue(row[data], row[data].contains("\n\"Asha Rao\",\"asha@example.com\",\"01-Feb-2024\"\n") && row[data].matches("(?s).*\"L-1\",\"(Asha Rao|Ben Ode)\".*"));
			assertEquals("false", row[data + 1]);
		}
	}

	@Test
	public void datasetRowHoldsTheRecommendFieldsRequest() throws Exception {
		Path dir = pipelineInput("/Users/jdoe/source/llm_output_parser/resources/2024_01_16_14_43_42");
		CreateFormAndRecommendFieldsPipelineDataset.main(new String[0]);
		String[] row = readAll(dir.resolve("form_recommendFields_pipeline_dataset.csv")).get(1);
		assertEquals("Book Review", row[2]);
		// The dataset row keeps the full prompt text for both requests, and the parsed schema
		// follows at 5 and 7.
		assertTrue(row[3], row[3].startsWith("Provide meaningful column names relevant to the book_review Table"));
		assertTrue(row[4], row[4].startsWith("Provide 20 more meaningful columns for the book_review Table"));
		assertTrue(row[5], row[5].startsWith("member[Member]{"));
		assertEquals("book_review", new JSONObject(row[7]).getString("formName"));
		assertEquals("2", row[8]);
	}

	@Test
	public void generateUseCasesTestWritesTheChainsFirstFile() throws Exception {
		Path dir = folder("/Users/sample-user/source/llm_output_parser/resources");
		Files.writeString(dir.resolve("library.json"), new JSONArray().put(DESCRIPTION).toString());
		GenerateUseCasesTest.main(new String[0]);
		Path generated = find(dir, "generateUseCases.csv");
		// The chain's first step runs on the program's output, so the file written by
		// GenerateUseCasesTest must fit what addUseCase reads.
		EvalUtil.addUseCase("key", generated.getParent().toString(), "addUseCases_1.csv", "generateUseCases.csv");
		String[] row = readAll(generated.resolveSibling("addUseCases_1.csv")).get(1);
		assertEquals(List.of("library", DESCRIPTION, "Library Desk"), Arrays.asList(row).subList(0, 3));
		assertEquals(3, new JSONArray(row[3]).length());
		assertEquals(4, new JSONArray(row[4]).length());
	}

	@Test
	public void useCasesMovedOutAreAskedAsNotPreferred() throws Exception {
		Path add = pipelineInput("/Users/jdoe/source/llm_output_parser/resources/2023_11_22_01_13_21");
		Path regenerate = folder("/Users/sample-user/source/llm_output_parser/resources/2023_12_22_12_04_18");
		// The regenerate program reads its own folder, so the seeded pipeline file is copied
		// there.
		Files.copy(add.resolve("full_pipeline.csv"), regenerate.resolve("full_pipeline.csv"));
		for (Runnable program : List.<Runnable>of(() -> AddUseCaseWithNonPreferred.main(new String[0]), () -> RegenerateUseCaseWithNonPreferred.main(new String[0]))) {
			program.run();
			// Each program's last request is read right after it runs, before the next program
			// sends anything.
			String request = standIn.getRequests().get(standIn.getRequests().size() - 1);
			assertTrue(request, request.contains("Not Preferred Use Cases"));
		}
		for (Path output : List.of(add.resolve("add_usecase_with_nonpreferred_0613.csv"), regenerate.resolve("regen_usecase_with_nonpreferred_0613.csv"))) {
			String[] row = readAll(output).get(1);
			assertEquals(3, new JSONArray(row[3]).length());
			assertEquals(2, new JSONArray(row[4]).length());
		}
	}

	@Test
	public void relevantFormsRowFollowsItsHeader() throws Exception {
		Path dir = pipelineInput("/Users/sample-user/source/llm_output_parser/resources/2024_03_31_13_37_49");
		PredictRelevantFormsForWorkflows.main(new String[0]);
		List<String[]> rows = readAll(dir.resolve("relevantForms.csv"));
		// The data row must have as many columns as the header.
		assertEquals(rows.get(0).length, rows.get(1).length);
		assertEquals("Book Review", rows.get(1)[2]);
		// Column 6 lists the relevant forms joined by commas.
		assertEquals("member,loan", rows.get(1)[6]);
	}

	@Test
	public void appSchemaGenerationInHouseLogsTheReply() throws Exception {
		// The in-house host URL is set only around this run and cleared in finally, so a failure
		// does not leave it set for other tests.
		System.setProperty("llm.host.url", standIn.getUrl());
		try {
			assertTrue(logOf(AppSchemaGenerationInHouse.class).contains("Response: {\"Parent Meetings\":\"Schedule meetings with parents.\"}"));
		} finally {
			System.clearProperty("llm.host.url");
		}
	}

	@Test
	public void csvDataGenEvalMediansOverTheAppsRead() throws Exception {
		pipelineInput("/Users/jdoe/source/llm_output_parser/resources/2024_06_04_01_57_42");
		// Each median is taken over the apps read from the seeded pipeline file.
		assertTrue(logOf(CSVDataGenEval.class).containsAll(List.of("Median tablesPerApp: 2", "Median useCasesPerApp: 5", "Median lookupsPerApp: 1")));
	}

	@Test
	public void fieldNamePrefixDuplicatesCountsAFormThatRepeatsAWord() throws Exception {
		StringBuilder slots = new StringBuilder("Schema: school;\nslot_board[Slot Board]{\n");
		// Eight fields that all start with slot_ in one form; the program is expected to log a
		// count of 1 for that form.
		for (String day : List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday", "Holiday")) {
			slots.append("slot_").append(day.toLowerCase()).append("[Slot ").append(day).append("](text),\n");
		}
		String app = SchemaParser.parseAppSchema(slots.append("}").toString()).toJSON().toString();
		Path dir = folder("/Users/example-user/source/llm_output_parser/resources/2023_11_06_13_31_32");
		// The row fills only the columns up to the app schema at 7.
		writeCsv(dir.resolve("full_pipeline.csv"), EvalUtil.PIPELINE_HEADER, new String[]{"school", DESCRIPTION, "", "", "", "", "", app});
		assertTrue(logOf(FieldNamePrefixDuplicates.class).contains("Duplicate Counter 1"));
	}

	@Test
	public void fieldSuggestionQualityEvalAddsTwoRatingColumns() throws Exception {
		// A relative path, made absolute against the working folder by folder().
		Path dir = folder("directory_path_name/folder_name");
		writeCsv(dir.resolve("full_pipeline.csv"), EvalUtil.PIPELINE_HEADER, new String[]{"library", DESCRIPTION, "", "", "", "", "", "{}"});
		writeCsv(dir.resolve("input_file_name.csv"), new String[]{"Domain", "AppDescription", "NewFormName", "FormSchema", "FormFieldsLength",
				"TimeFormSchema(ms)", "RecommendedFields", "RecFieldsCount", "TimeRecFields(ms)"},
				new String[]{"library", DESCRIPTION, "Book Review", "{}", "3", "1.5", "{}", "2", "2.5"});
		FieldSuggestionQualityEval.main(new String[0]);
		List<String[]> rows = readAll(dir.resolve("output_file_name.csv"));
		assertEquals(List.of("TimeRecFields(ms)", "FormRating", "FieldRating"), Arrays.asList(rows.get(0)).subList(8, 11));
		// The input's first nine columns are copied as they are, and the two ratings are appended
		// after TimeRecFields(ms).
		assertEquals(List.of("2.5", "8", "7"), Arrays.asList(rows.get(1)).subList(8, 11));
	}

	@Test
	public void modelOutputUnderBothKeysAndRetryCount() throws Exception {
		JSONObject output = EvalUtil.getLLMOutput("suggest a new form for the Library Desk app", "key");
		assertEquals("Book Review", output.getString("result"));
		// The same model text is returned under both "result" and "response".
		assertEquals("Book Review", output.getString("response"));

		// nthRetry 3 leaves no retry: one request, then the error
		int before = standIn.getRequests().size();
		try {
			// The int overload is the retry number; at 3 no retry is left, so the error follows
			// the first request.
			EvalUtil.getLLMOutput("a prompt nobody answers", 3);
			fail("an unanswered prompt must fail");
		} catch (IOException expected) {
			assertEquals(1, standIn.getRequests().size() - before);
		}
	}

	@Test
	public void datesAndFileNames() {
		assertTrue(EvalUtil.getFolderNameInDateTimeFormat().matches("\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}"));
		assertEquals("retail", EvalUtil.removeExtension("retail.json"));
		// Only the final extension is removed, and a name without one comes back as it was.
		assertEquals("a.b", EvalUtil.removeExtension("a.b.json"));
		assertEquals("README", EvalUtil.removeExtension("README"));

		// Dates are read as day, short month name and four-digit year; times as 24-hour with
		// seconds.
		assertEquals(LocalDate.of(2004, 8, 14), EvalUtil.parseDate("14-Aug-2004"));
		assertEquals(LocalDateTime.of(2022, 6, 9, 10, 0), EvalUtil.parseDateTime("09-Jun-2022 10:00:00"));
		assertEquals(LocalTime.of(16, 0), EvalUtil.parseTime("16:00:00"));
		// Each input is in the wrong form for its parser and must throw DateTimeParseException;
		// any other exception fails the test.
		for (Runnable notOne : List.<Runnable>of(() -> EvalUtil.parseDate("2004-08-14"),
				() -> EvalUtil.parseDateTime("09-Jun-2022"), () -> EvalUtil.parseTime("4 pm"))) {
			try {
				notOne.run();
				fail("a value that is not one must throw");
			} catch (DateTimeParseException expected) {
			}
		}
	}

	@After
	public void removeMade() throws IOException {
		for (Path top : made) {
			// a top folder may lie inside one removed before it
			if (!Files.exists(top)) {
				continue;
			}
			try (Stream<Path> paths = Files.walk(top)) {
				// Reverse order visits children before their parent, so each folder is empty by
				// the time it is deleted; delete's result is not checked.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	/** The folder a program reads at its fixed path; the top folder made for it is removed after the test. */
	private Path folder(String path) throws IOException {
		// top climbs to the highest ancestor that does not exist yet; for a/b/c where only a
		// exists, top becomes a/b and removing it takes c too.
		Path dir = Path.of(path).toAbsolutePath(), top = dir;
		while (!Files.exists(top.getParent())) {
			top = top.getParent();
		}
		// If the whole path exists already, top is dir itself and exists, so nothing is recorded
		// and a folder that was there before is never removed.
		if (!Files.exists(top)) {
			made.add(top);
		}
		return Files.createDirectories(dir);
	}

	/** full_pipeline.csv in the folder, with FullPipelineMinimal's row for the library app. */
	private Path pipelineInput(String path) throws Exception {
		Path dir = folder(path);
		writeCsv(dir.resolve("full_pipeline.csv"), EvalUtil.PIPELINE_HEADER, FullPipelineMinimal.runPipeline("key", "library", DESCRIPTION));
		return dir;
	}

	private static void writeCsv(Path file, String[]... rows) throws IOException {
		// All rows, header first, are written with one writeAll call; the writer is closed even if
		// writing fails.
		try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(file))) {
			writer.writeAll(List.of(rows));
		}
	}

	private static Path find(Path dir, String name) throws IOException {
		try (Stream<Path> paths = Files.walk(dir)) {
			// Path.endsWith compares whole name elements, so only a file named exactly name
			// matches; orElseThrow fails the test when none is found.
			return paths.filter(path -> path.endsWith(name)).findFirst().orElseThrow();
		}
	}

	/** The messages the program logs while its main runs. */
	private static List<String> logOf(Class<?> program) throws Exception {
		// Loggers are looked up by the program's class name, so the handler sees what that class
		// logs.
		Logger logger = Logger.getLogger(program.getName());
		List<String> messages = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// formatMessage fills in the record's parameters, so the checks match the finished
				// text.
				messages.add(new SimpleFormatter().formatMessage(record));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			// The cast passes the empty array as main's single argument instead of spreading it as
			// varargs; an exception from main arrives wrapped in InvocationTargetException.
			program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			// The handler is removed in finally so it does not keep collecting messages after this
			// call.
			logger.removeHandler(handler);
		}
		return messages;
	}

	private static List<String[]> readAll(Path file) throws Exception {
		try (CSVReader reader = new CSVReader(new FileReader(file.toFile()))) {
			// readAll returns every row, header included, so index 1 is the first data row.
			return reader.readAll();
		}
	}
}
