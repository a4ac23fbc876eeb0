/*
 * Each test writes YAML to a temporary file through yml and passes its path to ToolYMLValidator or
 * TaskYMLValidator, which return a list of error strings, empty for a valid file; the last test
 * calls JavaConstantResolver directly.
 */
package com.zoho.cortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zoho.cortex.transformer.JavaConstantResolver;
import com.zoho.cortex.validator.TaskYMLValidator;
import com.zoho.cortex.validator.ToolYMLValidator;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The YAML validators for tool and task definitions, and the ${java:...} constant resolver. */
public class CortexDefinitionsTest {

	/**
	 * The YAML and resolver tests refer to this field by name through ${java:...}, so it must stay
	 * public static and keep this class and field name.
	 */
	public static final String[] CITIES = {"Chennai", "Mumbai"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The file is deleted with the folder after each test; the path is absolute, so the validator
	 * does not depend on the working directory.
	 */
	private String yml(String content) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), content);
		return file.getAbsolutePath();
	}

	@Test
	public void toolDefinitionsAreChecked() throws Exception {
		String valid = yml("id: get_weather\ndisplay_name: Get weather\ndescription: Current weather of a city\n"
				+ "type: java\nstatus: enabled\ntool_scope: client\nversions:\n  1.0.0:\n    java_spec:\n"
				+ "      class_name: GetWeather\n      parameters:\n        - name: city\n          type: string\n"
				+ "          required: true\n          enum: ${java:com.zoho.cortex.CortexDefinitionsTest.CITIES}\n"
				+ "    signals:\n      status:\n        before: \"Looking up {param.city}<if param.city == 'x'>!</if>\"\n");
		// This definition uses every checked feature: an enum from a Java constant, client scope,
		// a three-part version key and a signal template that refers only to the declared
		// parameter city.
		assertEquals(List.of(), new ToolYMLValidator().validate(valid));

		String invalid = yml("id: bad_tool\ndisplay_name: Bad\ntype: java\nstatus: live\ntool_scope: everywhere\n"
				+ "versions:\n  \"1.0\":\n    java_spec:\n      parameters:\n        - name: city\n          type: text\n"
				+ "    signals:\n      status:\n        during: \"Looking up {param.town}\"\n");
		String errors = String.join("\n", new ToolYMLValidator().validate(invalid));
		// The check uses contains, so neither the order of the errors nor any further errors
		// matter here.
		for (String expected : List.of("Invalid status: live", "Invalid tool_scope: everywhere",
				"Invalid version format: 1.0", "missing mandatory field: class_name", "Invalid parameter type: text",
				"references undeclared parameter: {param.town}")) {
			assertTrue(expected + " in " + errors, errors.contains(expected));
		}
	}

	@Test
	public void taskDefinitionsAreChecked() throws Exception {
		String valid = yml("id: classify\nname: Classify\ndescription: Labels an email as spam or ham.\nstatus: enabled\n");
		assertEquals(List.of(), new TaskYMLValidator().validate(valid));

		String invalid = yml("id: classify\ndescription: \"Caf\u00e9 \u2615\"\nstatus: paused\n");
		// Compared as an exact list, so the order name, description, status matters; the two
		// escaped characters are reported space-separated in the order they appear.
		assertEquals(List.of("Missing mandatory field: name",
				"Description contains restricted special characters: \u00e9 \u2615", "Invalid status: paused. Must be one of: draft, enabled, disabled"),
				new TaskYMLValidator().validate(invalid));
	}

	@Test
	public void statusIsCheckedAgainstToolStatusAndTypeAgainstToolType() throws Exception {
		String draft = "id: t\ndisplay_name: T\ntype: java\nstatus: draft\nversions:\n  1.0.0:\n    java_spec:\n"
				+ "      class_name: GetWeather\n";
		assertEquals(List.of(), new ToolYMLValidator().validate(yml(draft)));
		// Only "type: java" contains "java\n" (java_spec: does not), and only the status line
		// contains draft, so the edited file has type api and status deprecated, reported in that
		// order.
		assertEquals(List.of("Invalid tool type: api. Must be one of: java, system",
				"Invalid status: deprecated. Must be one of: draft, enabled, disabled"),
				new ToolYMLValidator().validate(yml(draft.replace("java\n", "api\n").replace("draft", "deprecated"))));
		assertEquals(List.of(), new TaskYMLValidator().validate(yml("id: c\nname: C\ndescription: Labels.\nstatus: draft\n")));
	}

	@Test
	public void javaConstantReferencesResolveToTheirValues() {
		assertEquals(File.separator, JavaConstantResolver.resolve("${java:java.io.File.separator}"));
		assertEquals(List.of("Chennai", "Mumbai"),
				JavaConstantResolver.resolveToList("${java:com.zoho.cortex.CortexDefinitionsTest.CITIES}"));
		String missing = "${java:com.zoho.cortex.CortexDefinitionsTest.TOWNS}";
		// An unknown field makes resolve return the reference text unchanged, while resolveToList
		// returns null.
		assertEquals(missing, JavaConstantResolver.resolve(missing));
		assertNull(JavaConstantResolver.resolveToList(missing));
		assertEquals("plain text", JavaConstantResolver.resolveIfConstant("plain text"));
	}
}
