/*
 * Turns model-generated schema text into App, Form and Field beans using an ANTLR lexer and
 * parser, then cleans the result according to a set of policies. Each public entry builds a parser
 * whose syntax errors go to a recording listener, walks the parse tree with processForm to build
 * forms, and then runs postProcessForm. While forms are built, the lookup target names and
 * reference keys are collected into sets that post-processing reads. If building throws and REPAIR
 * is set and the listener recorded errors, the reported lines are removed and the text is parsed
 * once more with a fixed policy set.
 */
package com.zoho.llm_interface.response_parser;

import com.zoho.llm_interface.annotations.Nullable;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.bean.ReferenceInfo.ReferenceType;
import com.zoho.llm_interface.response_parser.ModelOutputParser.AppContext;
import com.zoho.llm_interface.response_parser.ModelOutputParser.FieldContext;
import com.zoho.llm_interface.response_parser.ModelOutputParser.FormContext;
import com.zoho.llm_interface.response_parser.ModelOutputParser.IdentifierWithSpaceContext;
import com.zoho.llm_interface.response_parser.ModelOutputParser.ParentTableContext;
import com.zoho.llm_interface.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;

public class SchemaParser {
	private static final Logger LOGGER = Logger.getLogger(SchemaParser.class.getName());
	/**
	 * Only wires lexer, token stream and parser together; nothing is parsed until the caller
	 * invokes a rule such as app() or form(). The default listeners are removed so that syntax
	 * errors go only to the returned listener, which the repair path reads afterwards.
	 */
	private static Pair<ModelOutputParser, LLMOutputSyntaxErrorListener>  getModelOutputParser(String appSchema) {
		CharStream scriptStream = CharStreams.fromString(appSchema);
        ModelOutputLexer modelOutputLexer = new ModelOutputLexer(scriptStream);
        CommonTokenStream tokenStream = new CommonTokenStream(modelOutputLexer);
        ModelOutputParser modelOutputParser = new ModelOutputParser(tokenStream);

        // Remove the default error listeners
        modelOutputParser.removeErrorListeners();
        LLMOutputSyntaxErrorListener syntaxErrorListener = new LLMOutputSyntaxErrorListener();
        modelOutputParser.addErrorListener(syntaxErrorListener);
        return new Pair<ModelOutputParser, LLMOutputSyntaxErrorListener>(modelOutputParser, syntaxErrorListener);
	}

	/**
	 * Labels of the parts of a person name; field names within Levenshtein distance 1 of any label
	 * count as parts of one composite name field.
	 */
	public enum NameFieldAttributes {
		PREFIX("Prefix"), FIRST_NAME("First Name"), LAST_NAME("Last Name"), SUFFIX("Suffix");
		final String nameFieldAttribute;

		NameFieldAttributes(String nameFieldAttribute) {
			this.nameFieldAttribute = nameFieldAttribute;
		}
	}

	/**
	 * Labels of address parts, matched against field names the same way as the name labels, so
	 * "Zip code" (distance 1 from "Zipcode") counts as a part.
	 */
	public enum AddressFieldAttributes {
		ADDRESS_LINE1("Address Line1"), ADDRESS_LINE2("Address Line2"), CITY("City"), DISTRICT("District"), CITY_DISTRICT("City / District"), STATE("State"), PROVINCE("Province"),
		STATE_PROVINCE("State / Province"), COUNTRY("Country"), LATITUDE("Latitude"), LONGITUDE("Longitude"), ZIPCODE("Zipcode"), POSTAL_CODE("Postal Code"), PIN_CODE("Pin Code");
		final String addressFieldAttribute;

		AddressFieldAttributes(String addressFieldAttribute) {
			this.addressFieldAttribute = addressFieldAttribute;
		}
	}

	/**
	 * Removals are only queued during the loop and applied at the end, so the field list being
	 * iterated is not changed mid-iteration.
	 */
	private static void postProcessForm(Form form, Set<String> referenceInfo, Set<SchemaParsingPolicy> parsingPolicies) {
		List<String> fieldsToRemove = new ArrayList<>();
		String formName = form.getFormName(); 
		Iterator<Field> fieldIter = form.getFields().iterator();
		// A removed field skips the increment at the end of the loop, so this counts kept fields
		// only: if the first field is removed as a key, the second is still checked as index 0.
		int fieldIndex = 0;
		while (fieldIter.hasNext()) {
			Field field = fieldIter.next();
			String fieldName = field.getFieldName();
			FieldType fieldType = field.getFieldType();
			if (parsingPolicies.contains(SchemaParsingPolicy.REMOVE_PRIMARY_KEY)) {
				// Only the first two kept positions are treated as primary key candidates.
				if (fieldIndex == 0 || fieldIndex == 1) {
					String referenceTableName = field.getReferenceInfo() != null ? field.getReferenceInfo().getRefFormName() : null;
					boolean isNumberOrAutoNumberField = FieldType.NUMBER.equals(fieldType) || FieldType.AUTO_NUMBER.equals(fieldType);
					if (isNumberOrAutoNumberField && Util.isEmpty(referenceTableName)) {
						// The key matches one built in processForm from a lookup's target form and
						// display field, so a key field that some lookup displays is kept and
						// turned into AUTO_NUMBER instead of being removed.
						if (!referenceInfo.contains(Util.getReferenceInfoKey(formName, fieldName))) {
							fieldsToRemove.add(fieldName); // remove Primary key
							continue;
						} else {
							field.setFieldType(FieldType.AUTO_NUMBER);
						}
					}
				}
			}
			if (parsingPolicies.contains(SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS)) {
				boolean isNameField = FieldType.PERSON_NAME.equals(fieldType);
				// Only a PERSON_NAME field named close to "First Name" triggers merging; for
				// fields "First Name", "Last Name" and "Suffix", the last two are queued for
				// removal and the first is renamed "Name".
				if (isNameField && Util.calculateLevenshteinDistance(NameFieldAttributes.FIRST_NAME.nameFieldAttribute, fieldName) < 2) {
					// Every field name in the form is checked, whatever its type, so any other
					// field named close to a name label is removed too.
					for (String comparedFieldName : form.getFieldNames()) {
						boolean isPartOfCompositeField = Arrays.stream(NameFieldAttributes.values())
								.anyMatch(attr -> Util.calculateLevenshteinDistance(attr.nameFieldAttribute, comparedFieldName) < 2);
						if (isPartOfCompositeField) {
							/*
							 * Name Field should be First Name field
							 */
							if (!comparedFieldName.equals(fieldName)) {
								fieldsToRemove.add(comparedFieldName);
							} else {
								field.setFieldName("Name");
							}
						}
					}
				}
				// Unlike the name case, any ADDRESS field triggers merging; it is renamed
				// "Address" only if its own name is close to an address label.
				boolean isAddrField = FieldType.ADDRESS.equals(fieldType);
				if (isAddrField) {
					for (String comparedFieldName : form.getFieldNames()) {
						boolean isPartOfCompositeField = Arrays.stream(AddressFieldAttributes.values())
								.anyMatch(attr -> Util.calculateLevenshteinDistance(attr.addressFieldAttribute, comparedFieldName) < 2);
						if (isPartOfCompositeField) {
							if (!comparedFieldName.equals(fieldName)) {
								fieldsToRemove.add(comparedFieldName);
							} else {
								field.setFieldName("Address");
							}
						}
					}
				}
			}
			fieldIndex++;
		}
		/*
		 * Remove fields from form 
		 * from composite fields / Primary key / etc
		 */
		for (String fieldToRemove : fieldsToRemove) {
			form.removeField(fieldToRemove);
		}
	}

	/**
	 * Runs only after every form is built, so the reference keys include lookups from all forms,
	 * even those that appear later in the schema.
	 */
	private static void postProcessApp(App app, Set<String> referenceInfo, Set<SchemaParsingPolicy> parsingPolicies) {
		for (String formName : app.getFormNames()) {
			postProcessForm(app.getForm(formName), referenceInfo, parsingPolicies);
		}
	}

	/**
	 * The first identifier of a field is its name and the second its type text; both the form and
	 * field names are title-cased. Lookup targets and reference keys are added to the two sets
	 * passed in, which the caller later reads.
	 */
	private static Form processForm(FormContext formCtx, Set<String> referenceTableNames, Set<String> referenceInfoSet, Set<SchemaParsingPolicy> parsingPolicies) {
		String formName = Util.convertToTitleCase(formCtx.identifierWithSpace().getText());
		Form form = new Form(formName);
		for (FieldContext fieldCtx : formCtx.field()) {
			List<IdentifierWithSpaceContext> identifierWithSpaceContexts = fieldCtx.identifierWithSpace();
			String interimFieldType = identifierWithSpaceContexts.get(1).getText();
			FieldType fieldType;
			List<String> pickListOptions = null;
			ReferenceInfo referenceInfo = null;
			ParentTableContext parentTableContext = fieldCtx.parentTable();
			// A field is a lookup if its type says so or if it names a parent table other than
			// "No".
			boolean isLookup = FieldType.getFieldType(interimFieldType).equals(FieldType.LOOKUP) || (parentTableContext != null
					&& !parentTableContext.getText().equalsIgnoreCase("No"));
			if (isLookup) {
				String parentTableName = null;
				if (parentTableContext != null && !parentTableContext.getText().equalsIgnoreCase("No")) {
					parentTableName = parentTableContext.getText();
					parentTableName = Util.convertToTitleCase(parentTableName);
				}
				// An absent cardinality or "No" becomes null before it is passed to
				// ReferenceType.fromValue.
				String parentTableCardinalityStr = fieldCtx.cardinality() != null && !fieldCtx.cardinality().getText().equalsIgnoreCase("No")
						? fieldCtx.cardinality().getText() : null;
				// For lookups the first picklist option is read as the display field; without
				// options it is an empty string.
				String displayField = fieldCtx.picklistOptions() != null ? Util.convertToTitleCase(fieldCtx.picklistOptions().picklistOption().get(0).getText()) : "";
				if (Util.isNotEmpty(parentTableName)) {
					referenceInfo = new ReferenceInfo(parentTableName, displayField, ReferenceType.fromValue(parentTableCardinalityStr));
					// Key of target form plus display field, later compared with form name plus
					// field name in postProcessForm.
					referenceInfoSet.add(Util.getReferenceInfoKey(parentTableName, displayField));
					referenceTableNames.add(parentTableName);
					fieldType = FieldType.LOOKUP;
				} else {
					// A lookup without a usable parent table is kept as a TEXT field rather than
					// dropped.
					LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Can Improvise Here. Possible Lookup field is set as Single Line field FieldCtx :: {0}", fieldCtx.getText());
					fieldType = FieldType.TEXT;
				}
			} else {
				if (FieldType.getFieldType(interimFieldType).equals(FieldType.PICKLIST)) {
					fieldType = FieldType.PICKLIST;
					if (fieldCtx.picklistOptions() != null) {
						// Options are title-cased the same way as field names.
						pickListOptions = fieldCtx.picklistOptions().picklistOption().stream().map(plo -> plo.getText()).map(Util::convertToTitleCase)
								.collect(Collectors.toList());
					}
				} else if (FieldType.getFieldType(interimFieldType).equals(FieldType.MULTISELECT_PICKLIST)) {
					fieldType = FieldType.MULTISELECT_PICKLIST;
					if (fieldCtx.picklistOptions() != null) {
						pickListOptions = fieldCtx.picklistOptions().picklistOption().stream().map(plo -> plo.getText()).map(Util::convertToTitleCase)
								.collect(Collectors.toList());
					}
				} else {
					fieldType = FieldType.getFieldType(interimFieldType);
					if (parsingPolicies.contains(SchemaParsingPolicy.REMOVE_BLOB_FIELDS)) {
						if (FieldType.VIDEO.equals(fieldType) || FieldType.AUDIO.equals(fieldType) 
								|| FieldType.FILE_UPLOAD.equals(fieldType) || FieldType.SIGNATURE.equals(fieldType)
								|| FieldType.IMAGE.equals(fieldType)) {
							// Skips the field entirely, so it is never added to the form.
							continue;
						}
					}
				}
			}
			// Only a literal "Yes" (any case) makes a field nullable; "No", any other text or no
			// value leaves it not nullable.
			boolean isNullable = false; // Assume that the field is not nullable by default
			if (fieldCtx.isNullable() != null) {
				isNullable = fieldCtx.isNullable().getText().equalsIgnoreCase("Yes");
			}
			String fieldName = Util.convertToTitleCase(identifierWithSpaceContexts.get(0).getText());
			// The third argument is the negation of nullability, so it is true unless the field
			// was marked "Yes".
			Field field = new Field(fieldName, fieldType, !isNullable, referenceInfo, pickListOptions);
			form.addField(field);
		}
		return form;
	}

	/**
	 * Uses the default policies: combine composite fields, remove blob fields, remove primary keys
	 * and repair.
	 */
	public static App parseAppSchema(String appSchema) {
		return parseAppSchema(appSchema, getDefaultPolicy());
	}
	
	/**
	 * Forms are built in order; an exception from any form either starts a repair of the whole
	 * text or is rethrown, and in both cases the forms already built are discarded.
	 */
	private static App parseAppSchema(String appSchema, Set<SchemaParsingPolicy> parsingPolicies) {
		Pair<ModelOutputParser, LLMOutputSyntaxErrorListener> modelOutputParserVsSyntaxError = getModelOutputParser(appSchema);
		ModelOutputParser modelOutputParser = modelOutputParserVsSyntaxError.getLeft();
		AppContext appContext = modelOutputParser.app();
        String appName = Util.convertToTitleCase(appContext.identifierWithSpace().getText());
        Set<String> referenceTableNames = new HashSet<String>();
        Set<String> referenceInfo = new HashSet<String>();
        
        App app = new App(appName);
        for (FormContext formCtx : appContext.form()) {
        	try {
				Form form = processForm(formCtx, referenceTableNames, referenceInfo, parsingPolicies);
				app.addForm(form);
			} catch (Exception e) {
				LLMOutputSyntaxErrorListener syntaxErrorListener = modelOutputParserVsSyntaxError.getRight();
				if (parsingPolicies.contains(SchemaParsingPolicy.REPAIR) && syntaxErrorListener.hasSyntaxErrors()) {
					List<SyntaxErrorInfo> syntaxErrorInfoList = syntaxErrorListener.getSyntaxErrors();
					LOGGER.log(Level.SEVERE,"Exception trying to Parse App Schema. Trying to Correct it by removing problematic lines. App Schema: {0} || Problematic Lines :: {1}", new Object[] {appSchema, syntaxErrorInfoList.toString() });
					// The listener's line numbers are treated as 1-based, so subtracting one gives
					// indexes into the split lines.
					List<Integer> indexInfo = syntaxErrorInfoList.stream().map(svei -> svei.getLine() - 1).collect(Collectors.toList());
					String newAppSchema = removeErrorLines(appSchema, indexInfo);
					LOGGER.log(Level.SEVERE,"New App Schema {0}", newAppSchema);
					// The retry policies leave out REPAIR, so there is no second repair, and
					// REMOVE_BLOB_FIELDS, so blob fields are kept in the repaired app.
					app = parseAppSchema(newAppSchema, EnumSet.of(SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS, SchemaParsingPolicy.REMOVE_PRIMARY_KEY));
					// the repaired app replaces the partial one, so the remaining forms are not processed
                    return app;
				} else {
					/*
					 *  If no syntax errors noticed by ANTLR
					 */
					LOGGER.log(Level.SEVERE,"No Syntax errors noticed by ANTLR");
					throw e;
				}
			}
        }
        // Post-processing needs the reference keys gathered from every form, so it runs only after
        // the loop.
        postProcessApp(app, referenceInfo, parsingPolicies);
        return app;
	}
	
	/**
	 * Splits on "\n" only, so a "\r" stays at the end of a line, and trailing empty lines are
	 * dropped by split; for lines "a", "b", "c" with index 1 skipped the result is "a\nc".
	 */
	private static String removeErrorLines(String inputString, List<Integer> linesToSkip) {
	  String[] lines = inputString.split("\n");
	  return IntStream.range(0, lines.length)
	    .filter(i -> !linesToSkip.contains(i))
	    .mapToObj(i -> lines[i])
	    .collect(Collectors.joining("\n"));
	}
	
	/**
	 * ALLOW_SELF_LOOKUP and ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP are not checked here; they
	 * reach Form.removeInvalidReferences through the policy set.
	 */
	public static enum SchemaParsingPolicy implements ParsingPolicy {
		COMBINE_COMPOSITE_FIELDS, // combine First Name vs Last Name vs Suffix into a single Name Field
		REMOVE_PRIMARY_KEY, // Removes Primary ID field from each Form
		REMOVE_BLOB_FIELDS, // Removes image Field, File Upload Field, Video Field, Signature Field, Audio Field
		REPAIR, // Repairs the App / Form structure if there is any syntax error
		/**
		 * Passed on to Form.removeInvalidReferences; set by the single-form entry.
		 */
		ALLOW_SELF_LOOKUP,
		ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP
	}
	
	/**
	 * The app may be null, in which case the form is returned without being attached.
	 */
	public static Form parseFormSchema(@Nullable App app, String formSchema) {
		// getDefaultPolicy builds a new set on each call, so changing it here does not affect
		// other callers.
		EnumSet<SchemaParsingPolicy> formParsingPolicy = getDefaultPolicy();
		formParsingPolicy.remove(SchemaParsingPolicy.REMOVE_BLOB_FIELDS); // keep videos / audio / imageField / signature etc
		formParsingPolicy.add(SchemaParsingPolicy.ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP); // allow invalid field reference
		formParsingPolicy.add(SchemaParsingPolicy.ALLOW_SELF_LOOKUP); // allow Self Lookup
		return parseFormSchema(app, formSchema, formParsingPolicy);
	}
		
	/**
	 * Reference keys come only from this form's own lookups, so a leading number field is kept as
	 * a key only when the same form has a lookup that displays it.
	 */
	public static Form parseFormSchema(App app, String formSchema, Set<SchemaParsingPolicy> parsingPolicies) {
		Pair<ModelOutputParser, LLMOutputSyntaxErrorListener> modelOutputParserVsSyntaxError = getModelOutputParser(formSchema);
		ModelOutputParser modelOutputParser = modelOutputParserVsSyntaxError.getLeft();
		FormContext formCtx = modelOutputParser.form();
        // Form Creation Starts
        Set<String> referenceTableNames = new HashSet<String>();
        Set<String> referenceInfo = new HashSet<String>();
        Form form;
        try {
			// If building the form throws and the listener saw no syntax errors, the exception is
			// rethrown after logging.
			form = processForm(formCtx, referenceTableNames, referenceInfo, parsingPolicies);
		} catch (Exception e) {
			LLMOutputSyntaxErrorListener llmOutputSyntaxErrorListener = modelOutputParserVsSyntaxError.getRight();
			if (parsingPolicies.contains(SchemaParsingPolicy.REPAIR) && llmOutputSyntaxErrorListener.hasSyntaxErrors()) {
				List<SyntaxErrorInfo> syntaxErrorInfoList = llmOutputSyntaxErrorListener.getSyntaxErrors();
				LOGGER.log(Level.SEVERE,"Exception trying to Parse Form Schema. Trying to Correct it by removing problematic lines. Form Schema: {0} || Problematic Lines :: {1}", new Object[] {formSchema, syntaxErrorInfoList.toString() });
				List<Integer> indexInfo = syntaxErrorInfoList.stream().map(svei -> svei.getLine() - 1).collect(Collectors.toList());
				String newFormSchema = removeErrorLines(formSchema, indexInfo);
				// The retry uses a fixed policy set without REPAIR, so there is at most one retry.
				// It post-processes the form, so only the app steps are left here.
				form = parseFormSchema(null, newFormSchema, EnumSet.of(SchemaParsingPolicy.REMOVE_PRIMARY_KEY, SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS));
				// The retry was given a null app, so the form is attached and checked here, using
				// the caller's policies.
				if (app != null) {
					app.addForm(form);
					form.removeInvalidReferences(app, parsingPolicies);
				}
				return form;
			} else {
				/*
				 *  If no syntax errors noticed by ANTLR
				 */
				LOGGER.log(Level.SEVERE,"No Syntax errors noticed by ANTLR");
				throw e;
			}
		}
        // Runs before the form is attached, so removed key and composite fields never reach the
        // app.
        postProcessForm(form, referenceInfo, parsingPolicies); // Removing Primary Key & Name / Address Composite Field in Form
        if (app != null) {
        	app.addForm(form); // Associating Form to the App
			form.removeInvalidReferences(app, parsingPolicies);
		}
		return form;
	}
	
	/**
	 * REPAIR is included, so callers using these defaults get one repair attempt on syntax errors.
	 */
	public static EnumSet<SchemaParsingPolicy> getDefaultPolicy() {
		return EnumSet.of(SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS, SchemaParsingPolicy.REMOVE_BLOB_FIELDS, SchemaParsingPolicy.REMOVE_PRIMARY_KEY, SchemaParsingPolicy.REPAIR);
	}
}
