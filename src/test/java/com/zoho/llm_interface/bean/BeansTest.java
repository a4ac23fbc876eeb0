/*
 * Checks that the bean classes turn loose, model-written JSON into canonical values and write them
 * back out. Each test builds its input fresh (JSON, a hand-made state machine, or parsed schema
 * text) and converts it. It then asserts one of three things: the normalised fields, the DS text
 * from toString or getUserProfileDS, or that a toJSON/fromJSON round trip gives back the same
 * data. No state is shared between tests.
 */
package com.zoho.llm_interface.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.blueprint.BlueprintStateMachine;
import com.zoho.llm_interface.bean.blueprint.Stage;
import com.zoho.llm_interface.bean.blueprint.Transition;
import com.zoho.llm_interface.bean.user_profile.PermissionSet;
import com.zoho.llm_interface.bean.user_profile.UserProfile;
import com.zoho.llm_interface.bean.workflow.CustomScheduleBean;
import com.zoho.llm_interface.bean.workflow.FormWorkflowBean;
import com.zoho.llm_interface.bean.workflow.WorkflowConstants;
import com.zoho.llm_interface.response_parser.Pair;
import com.zoho.llm_interface.response_parser.SchemaParser;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BeansTest {

	/**
	 * The input spells values the way a model might write them: a lower-case type, a form name
	 * with a space, a misspelt sub-event, a readable action label and a script with a line
	 * comment. The assertions pin the canonical form each one must take.
	 */
	@Test
	public void workflowJsonIsNormalised() {
		JSONObject json = new JSONObject()
				.put("title", "Notify Manager")
				.put("description", "Mail the manager when a leave request is made")
				.put("workflow_type", "form workflow")
				.put("formName", "Leave Request")
				.put("form_workflow_event", "Created")
				.put("form_workflow_sub_event", "sucessful")
				.put("action", "Send Email")
				.put("workflowScript", "sendmail\n[\n from: zoho.adminuserid // sender\n to: zoho.loginuserid\n];");

		// fromJSON does the normalising, so toJSON below only echoes what it stored.
		Workflow workflow = Workflow.fromJSON(json);

		JSONObject out = workflow.toJSON();
		assertEquals("Form Workflow", out.getString("workflow_type"));
		// The space in the form name becomes an underscore ("Leave Request" to "Leave_Request"),
		// the event goes to lower case and the action to snake case.
		assertEquals("Leave_Request", out.getString("formName"));
		assertEquals("created", out.getString("form_workflow_event"));
		assertEquals("Successful", out.getString("form_workflow_sub_event"));
		assertEquals("send_email", out.getString("action"));
		// The line comment inside the script text must be stripped while the rest of the script is
		// kept.
		assertFalse(out.getString("workflowScript").contains("// sender"));
		// The cast holds only because the "form workflow" type yields a FormWorkflowBean; any
		// other bean would throw ClassCastException here.
		FormWorkflowBean bean = (FormWorkflowBean) workflow.getWorkflowBean();
		assertEquals(WorkflowConstants.RecordEventType.CREATED, bean.getRecordEvent());
		// The "Send Email" action is expected as a DELUGE_SCRIPT action on the first action of the
		// first group. The get(0) calls throw if the bean has no group or no action.
		assertEquals(WorkflowConstants.WorkflowActionType.DELUGE_SCRIPT, bean.getWorkflowGroupList().get(0).getActionList().get(0).getActionType());

		// A second workflow covers the schedule branch: "custom schedule" must select
		// CustomScheduleBean, and the misspelt "dayly" interval must be read as "Daily".
		Workflow schedule = Workflow.fromJSON(new JSONObject().put("title", "Daily Digest").put("description", "d")
				.put("workflow_type", "custom schedule").put("repeat_interval", "dayly"));
		assertTrue(schedule.getWorkflowBean() instanceof CustomScheduleBean);
		assertEquals("Daily", schedule.getRepeatInterval());
		assertEquals(WorkflowConstants.WorkflowType.CUSTOM_SCHEDULES, schedule.getWorkflowBean().getWorkflowType());
	}

	/**
	 * The blueprint is built in code with two stages and one transition, so the exact DS layout,
	 * tabs included, can be compared.
	 */
	@Test
	public void blueprintToDsText() {
		BlueprintStateMachine blueprint = new BlueprintStateMachine("order_approval", "order_approval", "orders");
		Stage open = new Stage("Open");
		Stage approved = new Stage("Approved");
		blueprint.addStage(open);
		blueprint.addStage(approved);
		blueprint.addTransitions(new Transition("Approve", "approve", WorkflowConstants.TransitionType.NORMAL, open, approved));

		// ds is the reference for the round trip: the JSON is printed and parsed again, so only
		// what survives text serialisation counts.
		String ds = blueprint.toString();
		// the JSON the blueprint writes reads back to the same blueprint
		assertEquals(ds, BlueprintStateMachine.fromJSON(new JSONObject(blueprint.toJSON().toString())).toString());

		// The header line carries four tabs of indent and shows the name in title case:
		// "order_approval" becomes "Order Approval".
		assertTrue(ds, ds.startsWith("\t\t\t\torder_approval as \"Order Approval\"\n"));
		assertTrue(ds, ds.contains("form = orders\n"));
		assertTrue(ds, ds.contains("start stage = \"Open\"\n"));
		// Stages are listed in the order addStage received them, one quoted name per line at five
		// tabs, inside braces.
		assertTrue(ds, ds.contains("stages\n\t\t\t\t\t{\n\t\t\t\t\t\"Open\"\n\t\t\t\t\t\"Approved\"\n\t\t\t\t\t}"));
		// The transition block names its stages by quoted name and writes the NORMAL type in lower
		// case.
		assertTrue(ds, ds.contains("approve as \"Approve\"\n\t\t\t\t\t{\n\t\t\t\t\t\ttype = normal\n"
				+ "\t\t\t\t\t\tfrom stage = \"Open\"\n\t\t\t\t\t\tto stage = \"Approved\"\n"));
	}

	@Test
	public void transitionJsonRoundTrip() {
		// Every TransitionType constant is tried, so a constant that toJSON or fromJSON does not
		// handle fails here.
		for (WorkflowConstants.TransitionType type : WorkflowConstants.TransitionType.values()) {
			Transition transition = new Transition("Approve", "approve", type, new Stage("Open"), new Stage("Approved"));

			// Stages come back from JSON by name only; the checks compare names, not Stage
			// identity.
			Transition back = Transition.fromJSON(new JSONObject(transition.toJSON().toString()));

			assertEquals("Open", back.getFromStage().getName());
			assertEquals("Approved", back.getToStage().getName());
			assertEquals(type, back.getTransitionType());
		}
	}

	@Test
	public void userProfilesWithPermissionSetsToDsText() {
		// Two forms with no fields, one report on orders and one page are enough for
		// inferPermissions and for the page section of the DS.
		App app = App.fromJSON(new JSONObject()
				.put("appName", "Shop")
				.put("forms", new JSONArray()
						.put(new JSONObject().put("formName", "orders").put("fields", new JSONArray())
								.put("reports", new JSONArray().put(new JSONObject().put("reportName", "All_Orders"))))
						.put(new JSONObject().put("formName", "refunds").put("fields", new JSONArray())))
				.put("pages", new JSONArray().put(new JSONObject().put("pageName", "Dashboard"))));
		// The description contains a line break; the startsWith check below expects only its first
		// line, "Handles orders".
		UserProfile clerk = new UserProfile("Order Clerk", "Handles orders\nand refunds", false, app.getPages());
		// The permission string is a comma list. "create,view,update" on orders is expected to
		// enable Create and to give the All_Orders report View and Edit.
		PermissionSet orders = PermissionSet.inferPermissions("orders", app.getForm("orders").getReports(), "create,view,update");
		// "no_access" must leave the refunds form out of the DS altogether, as the assertFalse
		// below checks.
		PermissionSet refunds = PermissionSet.inferPermissions("refunds", app.getForm("refunds").getReports(), "no_access");

		// Each pair maps a profile to a list of form-name/PermissionSet pairs; all profiles are
		// wrapped in one share_settings block.
		String ds = UserProfile.getUserProfileDS(List.of(new Pair<>(clerk,
				List.of(new Pair<>("orders", orders), new Pair<>("refunds", refunds)))));

		assertTrue(ds, ds.startsWith("share_settings\n{\n\t\"Order Clerk\"\n\t{\n\t\tname=\"Order Clerk\"\n\t\tdescription=\"Handles orders\"\n"));
		assertTrue(ds, ds.contains("\t\ttype=Users_Permissions\n"));
		assertTrue(ds, ds.contains("\n\t\t\torders\n\t\t\t{\n\t\t\t\tenabled= Create"));
		assertTrue(ds, ds.contains("\t\t\t\t\tAll_Orders={\"View\",\"Edit\"}\n"));
		assertFalse(ds, ds.contains("refunds"));
		assertTrue(ds, ds.contains("\n\t\t\tDashboard\n\t\t\t{"));
		// The text closes the profile block and then share_settings, with no trailing newline.
		assertTrue(ds, ds.endsWith("\t\t}\n\t}\n}"));

		PermissionSet bulk = PermissionSet.inferPermissions("orders", app.getForm("orders").getReports(), "view,import,export");
		// getPermissionStringList must return the permission names in the order given: view, then
		// import, then export.
		assertEquals(List.of("view", "import", "export"), PermissionSet.getPermissionStringList(bulk.toJSON()));
	}

	@Test
	public void appJsonRoundTripDropsInvalidLookups() {
		// Each field is a positional array: name, type, mandatory flag, referenced form, reference
		// type, then the display field for a lookup or comma-separated options for a picklist.
		JSONObject json = new JSONObject()
				.put("appName", "Library")
				.put("forms", new JSONArray()
						.put(new JSONObject().put("formName", "member").put("fields", new JSONArray()
								.put(new JSONArray().put("name").put("text").put(true).put("").put(""))
								.put(new JSONArray().put("plan").put("picklist").put(false).put("").put("").put("Basic,Gold"))))
						.put(new JSONObject().put("formName", "loan").put("fields", new JSONArray()
								.put(new JSONArray().put("member").put("lookup").put(true).put("member").put("many_to_one").put("name"))
								.put(new JSONArray().put("book").put("lookup").put(true).put("book").put("1:N").put("title")))));

		App app = App.fromJSON(json);
		// The checks below rely on this call turning the lookup to the absent "book" form into a
		// plain TEXT field with no ReferenceInfo. The "member" lookup is kept because that form
		// exists.
		app.removeInvalidFormReferences();

		Form loan = app.getForm("loan");
		assertEquals(FieldType.LOOKUP, loan.getField("member").getFieldType());
		assertEquals(FieldType.TEXT, loan.getField("book").getFieldType());
		assertNull(loan.getField("book").getReferenceInfo());
		// The picklist's comma string "Basic,Gold" is split into two options.
		assertEquals(List.of("Basic", "Gold"), app.getForm("member").getField("plan").getPickListOptions());

		// After a round trip through text, the lookup array must come back with the name in title
		// case ("Member") and the reference type as the enum constant name MANY_TO_ONE. Index 1 is
		// the loan form because forms keep their input order.
		JSONObject again = App.fromJSON(new JSONObject(app.toJSON().toString())).toJSON();
		assertEquals(new JSONArray().put("Member").put("lookup").put(true).put("member").put("MANY_TO_ONE").put("name").toString(),
				again.getJSONArray("forms").getJSONObject(1).getJSONArray("fields").getJSONArray(0).toString());

		// UseCase JSON round trip; getUseCasesString joins the title and the description with ":
		// ".
		List<UseCase> useCases = UseCase.convertJSONToUseCase(UseCase.convertUseCasesToJSON(List.of(new UseCase("Lend books", "Record each loan"))));
		assertEquals("Lend books: Record each loan", UseCase.getUseCasesString(useCases));
	}

	@Test
	public void appJsonTextReadsBackAsTheParsedApp() {
		// The lookup arguments are the display field in brackets, then the mandatory flag, the
		// target form and the cardinality.
		App app = SchemaParser.parseAppSchema(String.join("\n", "Schema: bakery;",
				"product[Product]{", "product_name[Product Name](text),", "price[Price](currency)", "}",
				"order_item[Order Item]{", "product[Product](lookup[product_name],No, product, many_to_one),", "order_date[Order Date](date)", "}"));

		App back = App.fromJSON(new JSONObject(app.toJSON().toString()));

		// Every form and field display name must survive the trip through JSON text.
		for (Form form : app.getForms()) {
			assertEquals(form.getDisplayName(), back.getForm(form.getFormName()).getDisplayName());
			for (Field field : form.getFields()) {
				assertEquals(field.getDisplayName(), back.getForm(form.getFormName()).getField(field.getFieldName()).getDisplayName());
			}
		}
		ReferenceInfo lookup = back.getForm("order_item").getField("product").getReferenceInfo();
		assertEquals(List.of("product", "product_name", ReferenceInfo.ReferenceType.MANY_TO_ONE),
				List.of(lookup.getRefFormName(), lookup.getDisplayFieldName(), lookup.getReferenceType()));
		// product_name is the first field product keeps after parsing, so the display field must
		// sit at index 0.
		assertEquals(0, back.getForm("product").getFieldIndex(lookup.getDisplayFieldName()));
		// the form's JSON object read back as it is, without text in between
		Form orderItem = Form.fromJSON(app.getForm("order_item").toJSON(), new HashSet<>());
		assertEquals(ReferenceInfo.ReferenceType.MANY_TO_ONE, orderItem.getField("product").getReferenceInfo().getReferenceType());
	}

	/**
	 * Comparing maps ignores key order, but every key and value, including the instructions array,
	 * must come back unchanged, with no key added.
	 */
	@Test
	public void aiSkillToolsRoundTrip() {
		JSONObject tool = new JSONObject().put("name", "Get Claim Details").put("description", "Read the claim")
				.put("action", "get_record").put("module_name", "Claims");
		JSONObject skill = new JSONObject().put("title", "Claim Review").put("module", "Claims")
				.put("trigger_type", "custom_action").put("trigger_name", "Review Claim")
				.put("tools", new JSONArray().put(tool)).put("instructions", new JSONArray().put("- Read the claim"));

		JSONObject back = AISkillBean.fromJSON(skill).toJSON();

		// The tool is checked on its own first, so a failure points at the tools array before the
		// whole-skill comparison.
		assertEquals(tool.toMap(), back.getJSONArray("tools").getJSONObject(0).toMap());
		assertEquals(skill.toMap(), back.toMap());
	}
}
