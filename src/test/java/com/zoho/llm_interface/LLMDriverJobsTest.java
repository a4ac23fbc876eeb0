package com.zoho.llm_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zoho.llm_interface.bean.AISkillBean;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.IntegrationModuleSuggestion;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.bean.Workflow;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.bean.blueprint.BlueprintStateMachine;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.evals.EvalLLMRequest;
import com.zoho.llm_interface.exception.LLMResponseParseException;
import com.zoho.llm_interface.exception.LLMResponseParseException.ExceptionType;
import com.zoho.llm_interface.params.Parameters;
import com.zoho.llm_interface.prompts.PromptHelper;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SchemaParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.LLMStandIn;

/**
 * Each LLMDriver job end to end: the driver, EvalLLMRequest and the LLM stand-in, which answers
 * from src/test/resources/driver-replies.json in the format each prompt asks for.
 */
public class LLMDriverJobsTest {

	/**
	 * Schema text in the form SchemaParser reads: a schema name, then each table as
	 * link_name[Display Name]{...} with typed fields. The tests expect it to parse into the forms
	 * member and loan, in that order, each with three fields; loan.member is a many-to-one lookup
	 * on member's email.
	 */
	private static final String LIBRARY = String.join("\n", "Schema: village_library;",
			"member[Member]{", "name[Name](text),", "email[Email](email),", "membership_type[Membership Type](picklist[regular,premium])", "}",
			"loan[Loan]{", "member[Member](lookup[email],No, member, many_to_one),", "loan_date[Loan Date](date),", "return_date[Return Date](date, Yes)", "}");

	/**
	 * Shared by every test; its recorded requests keep growing across the whole class.
	 */
	private static LLMStandIn standIn;
	private static LLMDriver driver;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// The replies come from the classpath resource as UTF-8 text and are parsed as one JSON
		// array; each test's expected values hold only while this file carries the matching
		// replies.
		JSONArray replies = new JSONArray(new String(LLMDriverJobsTest.class.getResourceAsStream("/driver-replies.json").readAllBytes(), StandardCharsets.UTF_8));
		standIn = LLMStandIn.start(0, replies);
		System.setProperty("openai.url", standIn.getUrl());
		System.setProperty("llm.host.url", standIn.getUrl());
		driver = LLMDriver.getInstance(LLMType.OPEN_AI, new EvalLLMRequest("key"));
	}

	@AfterClass
	public static void stopStandIn() {
		// Clearing the properties before stopping keeps later code in the same JVM from being
		// pointed at a server that is gone.
		System.clearProperty("openai.url");
		System.clearProperty("llm.host.url");
		standIn.stop();
	}

	/**
	 * Keeps titles in reply order, so a list comparison also checks the order of the use cases.
	 */
	private static List<String> titles(List<UseCase> useCases) {
		List<String> titles = new ArrayList<>();
		useCases.forEach(useCase -> titles.add(useCase.getTitle()));
		return titles;
	}

	/**
	 * Every Parameters built here carries the same single preferred use case, "Book Loans", which
	 * the add and regenerate jobs receive with the description.
	 */
	private static Parameters params(String description) {
		Parameters params = new Parameters();
		params.setDescription(description);
		params.setPreferredUseCases(List.of(new UseCase("Book Loans", "Lend books to members.")));
		return params;
	}

	@Test
	public void useCases() throws Exception {
		// The left of the pair holds the app-level JSON (app_name, lang_code), and the right holds
		// the parsed use cases.
		Pair<JSONObject, List<UseCase>> generated = driver.generateUseCases("Book lending for a small town", new ArrayList<>(), null, 3, true);
		assertEquals("Village Library", generated.getLeft().getString("app_name"));
		assertEquals("en", generated.getLeft().getString("lang_code"));
		assertEquals(List.of("Book Loans", "Member Records"), titles(generated.getRight()));

		// with file content, the file text goes under its own heading and the description under File Description
		driver.generateUseCases("Book lending for a small town", new ArrayList<>(), "Loan register of 40 rows", 3, true);
		// The newest recorded request is the prompt of the call just made, so its text can be
		// checked for the order of its sections.
		String filePrompt = standIn.getRequests().get(standIn.getRequests().size() - 1);
		// The prompt is passed as the failure message so a failing run shows the whole text.
		assertTrue(filePrompt, filePrompt.indexOf("Loan register") < filePrompt.indexOf("File Description"));

		// addUseCases returns a single use case, not a list.
		UseCase added = driver.addUseCases(params("Book lending for a small town"));
		assertEquals("Late Fines", added.getTitle());
		assertEquals("Charge fines for late returns.", added.getDescription());

		Parameters custom = params("Book lending for a small town");
		custom.setCustomUseCaseDescription("Fines for late returns");
		UseCase customUseCase = driver.addCustomUseCase(custom);
		assertEquals("Late Fines", customUseCase.getTitle());
		// The custom job also reports whether the described use case is relevant to the app.
		assertTrue(customUseCase.isUseCaseRelevant());

		Parameters regenerate = params("Book lending for a small town");
		regenerate.setLimit(2);
		// With the limit set to 2, two titles come back.
		assertEquals(List.of("Reservations", "Reading Lists"), titles(driver.regenerateUseCases(regenerate)));

		// ZIA: a reply that is not JSON is asked again with the eval prompt, not-preferred use cases included
		regenerate.setNotPreferredUseCases(List.of(new UseCase("Late Fines", "Charge fines for late returns.")));
		regenerate.setLimit(1);
		// The ZIA driver uses its own EvalLLMRequest, built from the LLM type instead of a key.
		LLMDriver zia = LLMDriver.getInstance(LLMType.ZIA, new EvalLLMRequest(LLMType.ZIA));
		// The limit is now 1, and "Late Fines" is marked not preferred, so one title other than it
		// is expected.
		assertEquals(List.of("Reservations"), titles(zia.regenerateUseCases(regenerate)));
	}

	@Test
	public void openAIRequestAnswersTheDriverAndPromptHelperChats() throws Exception {
		// A chat-completions OpenAILLMRequest, not the eval one, checks that the same driver jobs
		// parse replies arriving through this request type.
		OpenAILLMRequest request = new OpenAILLMRequest("key", "gpt-4o-mini", OpenAILLMRequest.Endpoint.CHAT_COMPLETIONS);
		LLMDriver openAI = LLMDriver.getInstance(LLMType.OPEN_AI, request);
		assertEquals(List.of("Book Loans", "Member Records"), titles(openAI.generateUseCases("Book lending for a small town", new ArrayList<>(), null, 3, true).getRight()));
		App app = openAI.getAppSchema("A village library", List.of(new UseCase("Book Loans", "Lend books.")), null, new ArrayList<>(), null, "English", null, null, true);
		// getFormNames keeps reply order here, which the copy into a list lets the equality check
		// see.
		assertEquals(List.of("member", "loan"), new ArrayList<>(app.getFormNames()));

		// send bypasses the driver: the raw reply content for a PromptHelper prompt is checked for
		// the app name's JSON text.
		assertTrue(request.send(PromptHelper.getSuggestedUseCasesPrompt("Book lending for a small town")).getContent().contains("\"name\": \"Village Library\""));
	}

	@Test
	public void appSchemaWithServiceSelectionAndMissingTables() throws Exception {
		// Integration metadata with one connector, one category and one preferred module
		// ("Contacts") that has one field; getAppSchema receives it as its third argument.
		JSONObject integrationMeta = new JSONObject("{\"connector\": [{\"display_name\": \"Zoho CRM\","
				+ " \"category\": [{\"display_name\": \"Sales and Marketing\"}],"
				+ " \"preferred_set\": [{\"display_name\": \"Contacts\", \"api_link_name\": \"Contacts\","
				+ " \"fields\": [{\"display_name\": \"Email\", \"field_type\": 1}]}]}]}");
		App app = driver.getAppSchema("A sales desk that tracks deals", List.of(new UseCase("Deals", "Track deals.")),
				integrationMeta, new ArrayList<>(), null, "English", null, null, true);
		// The deal table refers to a product table, and the app comes back with product as a form
		// of its own.
		assertEquals(List.of("deal", "product"), new ArrayList<>(app.getFormNames()));
		Field contact = app.getForm("deal").getField("contact");
		// A field linked to the connector's module becomes INTEGRATED_LOOKUP, naming the service
		// and module from the metadata; a field that refers to a form in the app stays a plain
		// LOOKUP.
		assertEquals(Field.FieldType.INTEGRATED_LOOKUP, contact.getFieldType());
		assertEquals("Zoho CRM", contact.getIntegrationModule().getServiceName());
		assertEquals("Contacts", contact.getIntegrationModule().getModuleName());
		assertEquals(Field.FieldType.LOOKUP, app.getForm("deal").getField("product").getFieldType());
		assertEquals(Field.FieldType.CURRENCY, app.getForm("product").getField("price").getFieldType());
	}

	@Test
	public void appSchemaWithData() throws Exception {
		Parameters params = params("A village library");
		params.setUseCases(List.of(new UseCase("Book Loans", "Lend books to members.")));
		params.setGenerateSampleData(true);
		// The right of the pair maps each form name to its rows, and each row lists column values
		// in field order.
		Pair<App, Map<String, List<List<String>>>> result = driver.getAppSchemaWithData(params);
		assertEquals(List.of("member", "loan"), new ArrayList<>(result.getLeft().getFormNames()));
		List<List<String>> members = result.getRight().get("member");
		assertEquals(3, members.size());
		// The first two columns are name and email, following member's field order.
		assertEquals(List.of("Ann Lee", "ann@example.com"), members.get(0).subList(0, 2));
		// the lookup column is filled from the member rows, the dates come from the reply
		List<String> loan = result.getRight().get("loan").get(2);
		// Column 0 of a loan row is its lookup to member, so it holds a member's email; only its
		// suffix is checked.
		assertTrue(loan.get(0).endsWith("@example.com"));
		assertEquals(List.of("03-Dec-2026", "17-Dec-2026"), loan.subList(1, 3));
	}

	@Test
	public void formSchemaAndRecommendedFields() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		// The form is named from the description alone; its member field is a lookup back to the
		// app's member form.
		Form fine = driver.getFormSchema(app, "Fines charged for late returns", true);
		assertEquals("fine", fine.getFormName());
		assertEquals(List.of("member", "amount", "paid"), new ArrayList<>(fine.getFieldNames()));
		assertEquals("member", fine.getField("member").getReferenceInfo().getRefFormName());

		// fields already on the form are left out
		assertEquals(List.of("phone_number", "join_date"), fieldNames(driver.getRecommendedFields(app, "member", null, true)));
		// the same from the app's JSON read back
		assertEquals(List.of("phone_number", "join_date"), fieldNames(driver.getRecommendedFields(App.fromJSON(new JSONObject(app.toJSON().toString())), "member", null, true)));
		// the caller's form keeps its own fields
		assertEquals(List.of("name", "email", "membership_type"), new ArrayList<>(app.getForm("member").getFieldNames()));
		// the system prompt goes as the first chat message
		JSONArray messages = new JSONObject(lastRequest()).getJSONArray("messages");
		assertEquals("system", messages.getJSONObject(0).getString("role"));

		// ZIA: the in-house host's /generate, and a name that repeats a word is dropped
		LLMDriver zia = LLMDriver.getInstance(LLMType.ZIA, new EvalLLMRequest(LLMType.ZIA));
		// A fresh parse of LIBRARY is used, so the ZIA check does not share the App used above.
		assertEquals(List.of("phone_number", "join_date"), fieldNames(zia.getRecommendedFields(SchemaParser.parseAppSchema(LIBRARY), "member", null, true)));
		// The ZIA request body carries the prompt under user_prompt, and it names the form being
		// extended.
		assertTrue(new JSONObject(lastRequest()).getString("user_prompt").contains("member"));
	}

	@Test
	public void syntheticData() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		// Generates rows for every form of the app; a loan row's column 1 is its loan date.
		Map<String, List<List<String>>> data = driver.generateSyntheticDataParallel(app);
		assertEquals(List.of("Bo Chen", "bo@example.com"), data.get("member").get(1).subList(0, 2));
		assertEquals("02-Dec-2026", data.get("loan").get(1).get(1));

		// getFormData produces rows for the one named form only.
		List<List<String>> members = driver.getFormData(app, "member");
		assertEquals(3, members.size());
		assertEquals("cy@example.com", members.get(2).get(1));
		// The picklist column holds one of the schema's two choices, written capitalised.
		assertTrue(List.of("Regular", "Premium").contains(members.get(2).get(2)));
	}

	@Test
	public void userProfilesAndPermissions() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		Parameters params = params("A village library");
		params.setApp(app);
		// The profile order follows the reply: Member, a portal user, first and Librarian second.
		List<UserProfile> profiles = driver.getUserProfiles(params);
		assertEquals(2, profiles.size());
		UserProfile member = profiles.get(0);
		assertEquals("Member", member.getProfileName());
		assertTrue(member.isPortalUser());
		assertEquals("Librarian", profiles.get(1).getProfileName());

		// The permission pairs come back in a different order than the profiles passed in, with
		// Librarian first, so each is picked by index from this list.
		List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> permissions = driver.getPermissionSets(app, profiles, "A village library", new ArrayList<>(), null);
		assertEquals("Librarian", permissions.get(0).getLeft().getProfileName());
		PermissionSet librarianLoan = permission(permissions.get(0), "loan");
		// Librarian may modify all entries and delete them on loan while its formAccess flag is
		// false.
		assertTrue(librarianLoan.isModifyAllEntries() && librarianLoan.isDeleteEntries() && !librarianLoan.isFormAccess());
		PermissionSet memberLoan = permission(permissions.get(1), "loan");
		assertTrue(memberLoan.isFormAccess() && memberLoan.isViewEntries() && !memberLoan.isViewAllEntries());

		// getPermissionRating is not on the LLMDriver type, so the cast needs the instance to be a
		// BaseLLMDriverImpl.
		JSONObject rating = ((BaseLLMDriverImpl) driver).getPermissionRating(app, profiles, new JSONObject(), new JSONObject());
		assertEquals("New", rating.getString("Better_Prompt"));
	}

	@Test
	public void blueprints() throws Exception {
		Parameters params = new Parameters();
		params.setApp(SchemaParser.parseAppSchema(LIBRARY));
		List<BluePrint> blueprints = driver.generatePossibleBluePrints(params);
		assertEquals("loan_process", blueprints.get(0).getLinkName());
		assertEquals("loan", blueprints.get(0).getRelatedForm());

		// The process job needs both the form and the blueprint chosen from the suggestions.
		params.setFormName("loan");
		params.setBluePrint(blueprints.get(0));
		BlueprintStateMachine process = driver.generateBluePrintProcess(params);
		assertEquals(List.of("Requested", "Lent", "Returned"), process.getStageNames());
		// Three stages, Requested to Lent to Returned, are joined by two transitions.
		assertEquals(2, process.getTransitions().size());
		assertEquals("Loan Process", process.getBluePrintName());
	}

	@Test
	public void workflows() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		// The int overload takes the app and a workflow count; toJSON exposes each workflow's
		// type-specific keys.
		List<Workflow> workflows = driver.generateWorkflows(app, 2);
		JSONObject reminder = workflows.get(0).toJSON();
		assertEquals("Due Date Reminder", reminder.getString("title"));
		assertEquals("return_date", reminder.getString("field_name"));
		assertEquals("Date field Workflow", reminder.getString("workflow_type"));
		assertEquals("cancel_submit", workflows.get(1).toJSON().getString("action"));

		Parameters params = params("Lending books in a small town");
		params.setApp(app);
		params.setNoOfWorkflows(3);
		// Three workflows are asked for but the reply holds two, so the list length follows the
		// reply, not the count requested.
		workflows = driver.generateWorkflows(params);
		assertEquals(2, workflows.size());
		JSONObject overdue = workflows.get(0).toJSON();
		assertEquals("Overdue Notice", overdue.getString("title"));
		assertEquals("Daily", overdue.getString("repeat_interval"));
		assertEquals("set_field_value", workflows.get(1).toJSON().getString("action"));
	}

	@Test
	public void aiSkills() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		// Each suggested skill carries its title, tools and ordered instructions; the module is
		// filled by generateAISkills.
		List<AISkillBean> skills = driver.generateAISkillsSuggestion(app, "A village library", 1, new ArrayList<>(), null);
		assertEquals("Loan Checker", skills.get(0).getTitle());
		assertEquals("get_record", skills.get(0).getTools().get(0).toJSON().getString("action"));
		assertEquals(List.of("Read the loan", "Report if overdue"), skills.get(0).getInstructions());

		assertEquals("loan", driver.generateAISkills(app, skills).get(0).getModule());

		// executeSkill takes chat messages, a tools array (empty here) and a system text, and
		// returns the model's answer as plain text.
		JSONArray messages = new JSONArray().put(new JSONObject().put("role", "user").put("content", "How many loans are overdue?"));
		assertEquals("Two loans are overdue.", driver.executeSkill(messages, new JSONArray(), "You answer about loans"));
	}

	@Test
	public void textJobs() throws Exception {
		App app = SchemaParser.parseAppSchema(LIBRARY);
		IntegrationModuleSuggestion suggestion = driver.getIntegrationModuleSuggestions("A village library", app, 1).get(0);
		assertEquals("member", suggestion.getAppTableName());
		assertEquals("Zoho CRM", suggestion.getIntegrationModuleName());
		assertEquals("Contacts", suggestion.getIntegrationModuleDescription());

		String industry = driver.getIndustryInfo("A village library", List.of(new UseCase("Book Loans", "Lend books.")), new ArrayList<>(), null, new JSONObject());
		assertEquals("Education", new JSONObject(industry).getString("industry"));
		// Three entries are expected for this prompt.
		assertEquals(3, driver.getThoughtLogs("Add fines for late returns").length());
		assertEquals("A library app that lends books to members.", driver.getSummarizedAppDescription("A village library", List.of(new UseCase("Book Loans", "Lend books."))));
		assertEquals("We lend books to our members.", driver.getModifiedTextContentBasedOnUserPrompt("Make this formal: we lend books"));
		// trim allows for whitespace around the listed sections in the reply.
		assertEquals("Header, Search, Loans table", driver.getComponentsFromImage(new AppImage("png", null, "aW1hZ2U="), "List the sections of this portal page").trim());
		assertEquals("12.50", driver.extractTextFromImage(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "Read the receipt total", null, "png", 300).getString("total"));
		assertEquals("3", driver.queryDocument("How many loans are open?", "Answer from the loan ledger", null, 300).getString("answer"));

		Parameters params = new Parameters();
		// A LinkedHashSet keeps the order in which the names are sent.
		params.setNames(new LinkedHashSet<>(List.of("Member", "Loan")));
		params.setLanguage("French");
		// The result maps each source name to its translation.
		assertEquals(Map.of("Member", "Membre", "Loan", "Prêt"), driver.getTranslatedNames(params));
	}

	@Test
	public void unparsableReplyGivesLLMResponseParseExceptionWithItsType() throws Exception {
		Parameters custom = params("A village library");
		custom.setCustomUseCaseDescription("Unparsable custom use case");
		// Each job wraps an unparsable reply in LLMResponseParseException with its own type; the
		// integration suggestions job reports APP_SCHEMA.
		assertParseException(ExceptionType.ADD_CUSTOM_USE_CASE, () -> driver.addCustomUseCase(custom));
		assertParseException(ExceptionType.APP_SCHEMA, () -> driver.getIntegrationModuleSuggestions("Unparsable integrations", SchemaParser.parseAppSchema(LIBRARY), 1));
		Parameters translation = new Parameters();
		translation.setNames(Set.of("Member"));
		translation.setLanguage("Klingon");
		assertParseException(ExceptionType.TRANSLATION, () -> driver.getTranslatedNames(translation));
	}

	@Test
	public void httpErrorIsRetriedThenReported() throws Exception {
		// Counting from here isolates the requests this one call makes.
		int before = standIn.getRequests().size();
		try {
			driver.getFormSchema(SchemaParser.parseAppSchema(LIBRARY), "A table nobody answers for", true);
			fail("an HTTP error must be reported");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("HTTP 400") && e.getMessage().contains("no reply matches"));
		}
		assertEquals(4, standIn.getRequests().size() - before);
	}

	/**
	 * Only LLMResponseParseException is caught: the AssertionError from fail, or any other
	 * exception, leaves the method and fails the test.
	 */
	private static void assertParseException(ExceptionType type, Callable<?> job) throws Exception {
		try {
			job.call();
			fail("an unparsable reply must throw");
		} catch (LLMResponseParseException e) {
			assertEquals(type, e.getExceptionType());
		}
	}

	private static PermissionSet permission(Pair<UserProfile, List<Pair<String, PermissionSet>>> profile, String formName) {
		// findFirst().get() throws NoSuchElementException when the profile holds no entry for the
		// form.
		return profile.getRight().stream().filter(pair -> pair.getLeft().equals(formName)).findFirst().get().getRight();
	}

	private static String lastRequest() {
		// Needs at least one recorded request; with none, get(-1) throws.
		List<String> requests = standIn.getRequests();
		return requests.get(requests.size() - 1);
	}

	private static List<String> fieldNames(Collection<Field> fields) {
		List<String> names = new ArrayList<>();
		fields.forEach(field -> names.add(field.getFieldName()));
		return names;
	}
}
