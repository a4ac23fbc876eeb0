package com.zoho.llm_interface.response_parser;

import com.zoho.llm_interface.annotations.Nullable;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Field.FieldType;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.IntegrationModule;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.bean.ReferenceInfo.ReferenceType;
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
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;

/**
 * Utility class for parsing App Schema.
 * 
 */
public class SchemaParser {

	private static final Logger LOGGER = Logger.getLogger(SchemaParser.class.getName());

	/**
	 * Default parser listeners are replaced so syntax errors are collected; the listener is
	 * returned with the parser so callers can read the errors after a failure.
	 */
	private static Pair<ModelOutputParser, LLMOutputSyntaxErrorListener> getModelOutputParser(String appSchema) {
		CharStream scriptStream = CharStreams.fromString(appSchema);

		// Create the lexer of the ANTLR grammar
		ModelOutputLexer modelOutputLexer = new ModelOutputLexer(scriptStream);
		CommonTokenStream tokenStream = new CommonTokenStream(modelOutputLexer);

		// Create the parser
		ModelOutputParser modelOutputParser = new ModelOutputParser(tokenStream);

		// Replace the default error listeners so that syntax errors are collected
		modelOutputParser.removeErrorListeners();

		LLMOutputSyntaxErrorListener syntaxErrorListener = new LLMOutputSyntaxErrorListener();
		modelOutputParser.addErrorListener(syntaxErrorListener);

		return new Pair<ModelOutputParser, LLMOutputSyntaxErrorListener>(modelOutputParser, syntaxErrorListener);
	}

	/**
	 * Enumeration object to list name fields IN A composite field attribute
	 * Composite Field group : Name
	 * 
	 */
	public static enum NameFieldAttributes {
		PREFIX("Prefix"), FIRST_NAME("First Name"), LAST_NAME("Last Name"), SUFFIX("Suffix");
		final String nameFieldAttribute;

		NameFieldAttributes(String nameFieldAttribute) {
			this.nameFieldAttribute = nameFieldAttribute;
		}
	}

	/**
	 * Enumeration object to list address fields IN A composite field attribute
	 * Composite Field Group : Address
	 *
	 */
	public static enum AddressFieldAttributes {
		ADDRESS_LINE1("Address Line1"), ADDRESS_LINE2("Address Line2"), CITY("City"), DISTRICT("District"),
		CITY_DISTRICT("City / District"), STATE("State"), PROVINCE("Province"), STATE_PROVINCE("State / Province"),
		COUNTRY("Country"), LATITUDE("Latitude"), LONGITUDE("Longitude"), ZIPCODE("Zipcode"),
		POSTAL_CODE("Postal Code"), PIN_CODE("Pin Code");

		final String addressFieldAttribute;

		AddressFieldAttributes(String addressFieldAttribute) {
			this.addressFieldAttribute = addressFieldAttribute;
		}
	}

	/**
	 * This method does post-processing to the form object.
	 * 
	 * @param form               Parsed Form Object
	 * @param referenceInfo      Set of Supplemental reference info
	 * @param parsingPolicies    Set of ParsingPolicy to control QC
	 */
	private static void postProcessForm(Form form, Set<String> referenceInfo, Set<SchemaParsingPolicy> parsingPolicies) {

		// Names are collected and removed after the loop so the field iterator is not disturbed.
		List<String> fieldsToRemove = new ArrayList<String>();

		String formName = form.getFormName();
		Iterator<Field> fieldIter = form.getFields().iterator();
		// Counts every field visited, including removed ones, so only the first two fields of the
		// form are treated as primary-key candidates.
		int j = 0;
		while (fieldIter.hasNext()) {
			Field field = fieldIter.next();
			String fieldName = field.getFieldName();
			Field.FieldType fieldType = field.getFieldType();

			/*
			 * Remove Auto-number Primary key column if REMOVE_PRIMARY_KEY policy is
			 * enabled
			 */

			if (parsingPolicies.contains(SchemaParsingPolicy.REMOVE_PRIMARY_KEY) && (j == 0 || j == 1)) {
				String referenceTableName = field.getReferenceInfo() != null ? field.getReferenceInfo().getRefFormName() : null;
				boolean isNumberOrAutoNumberField = FieldType.NUMBER.equals(fieldType) || FieldType.AUTO_NUMBER.equals(fieldType);
				if (isNumberOrAutoNumberField && Util.isEmpty(referenceTableName)) {
					// A lookup elsewhere that shows this field records this key, so the field is
					// kept and forced to AUTO_NUMBER instead of removed.
					if (!referenceInfo.contains(Util.getReferenceInfoKey(formName, fieldName))) {
						fieldsToRemove.add(fieldName);
						// The continue skips the increment at the end of the loop, so it is
						// repeated here.
						j++;
						continue;
					} else {
						field.setFieldType(FieldType.AUTO_NUMBER);
					}
				}
			}

			/*
			 * Combine a group of Name fields into 1 "Name" field, Combine a group of
			 * Address fields into 1 "Address" field. Handles "Person Name" and
			 * "Address" type fields
			 */
			if (parsingPolicies.contains(SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS)) {
				boolean isNameField = FieldType.PERSON_NAME.equals(fieldType);
				// A distance below 2 allows one edit, e.g. "FirstName" vs "First Name" is 1. Only
				// the field resembling "First Name" triggers the merge; it is renamed "Name" and
				// other name-part fields are removed.
				if (isNameField && Util.calculateLevenshteinDistance(NameFieldAttributes.FIRST_NAME.nameFieldAttribute, Util.convertToTitleCase(fieldName)) < 2) {
					for (String comparedFieldName : form.getFieldNames()) {
						boolean isPartOfCompositeField = Arrays.stream(NameFieldAttributes.values()).anyMatch(attr -> Util
								.calculateLevenshteinDistance(attr.nameFieldAttribute, Util.convertToTitleCase(comparedFieldName)) < 2);
						if (isPartOfCompositeField) {
							if (!comparedFieldName.equals(fieldName)) {
								fieldsToRemove.add(comparedFieldName);
								continue;
							}
							field.setFieldName("Name");
						}
					}
				}

				// Fields are matched by name alone, whatever their type, so a text field named
				// "City" is removed when any ADDRESS field exists. The address field is renamed
				// only if its own name resembles an address part.
				boolean isAddrField = FieldType.ADDRESS.equals(fieldType);
				if (isAddrField) {
					for (String comparedFieldName : form.getFieldNames()) {
						boolean isPartOfCompositeField = Arrays.stream(AddressFieldAttributes.values()).anyMatch(attr -> Util
								.calculateLevenshteinDistance(attr.addressFieldAttribute, Util.convertToTitleCase(comparedFieldName)) < 2);
						if (isPartOfCompositeField) {
							if (!comparedFieldName.equals(fieldName)) {
								fieldsToRemove.add(comparedFieldName);
								continue;
							}
							field.setFieldName("Address");
						}
					}
				}
			}
			j++;
		}

		// Remove the non-compliant fields
		for (String fieldToRemove : fieldsToRemove) {
			form.removeField(fieldToRemove);
		}

	}

	/**
	 * This method does post-processing to every form of the app object.
	 * 
	 * @param app                Parsed App Object
	 * @param referenceInfo      Set of Supplemental reference info
	 * @param parsingPolicies    Set of ParsingPolicy to control QC
	 */
	private static void postProcessApp(App app, Set<String> referenceInfo, Set<SchemaParsingPolicy> parsingPolicies) {
		// Post Processing.

		for (String formName : app.getFormNames()) {
			postProcessForm(app.getForm(formName), referenceInfo, parsingPolicies);
		}

	}

	/**
	 * Adds lookup keys and parent table names to the given sets; parseAppSchema shares them across
	 * forms so post-processing sees lookups from every form.
	 */
	private static Form processForm(ModelOutputParser.FormContext formCtx, Set<String> referenceTableNames,
			Set<String> referenceInfoSet, Set<SchemaParsingPolicy> parsingPolicies,
			Set<String> integrationServices) {
		// Handle Form Object
		String formName = formCtx.displayName().identifierWithSpace().getText().trim();
		formName = Util.removeQuoteCharacters(formName);
		formName = Util.convertToTitleCase(formName);

		// Uses the explicit link name when given, else one derived from the display name.
		String formLinkname = formCtx.identifierWithSpace() != null ? formCtx.identifierWithSpace().getText().trim()
				: Util.getValidLinkName(formCtx.displayName().identifierWithSpace().getText().trim());

		Form form = new Form(formLinkname, formName);

		// Handle Field Object
		for (ModelOutputParser.FieldContext fieldCtx : formCtx.field()) {

			// Parse Error: Avoid Un-necessary columns.
			// Fields with no field datatype are omitted
			List<ModelOutputParser.IdentifierWithSpaceContext> identifierWithSpaceContexts = fieldCtx
					.identifierWithSpace();
			// A field needs at least a name and a type identifier; anything shorter is skipped.
			if (identifierWithSpaceContexts.size() <= 1) {
				continue;
			}

			String interimFieldType = identifierWithSpaceContexts.get(1).getText();
			List<String> pickListOptions = null;
			ReferenceInfo referenceInfo = null;

			ModelOutputParser.ParentTableContext parentTableContext = fieldCtx.parentTable();
			boolean isIntegratedServiceLookup = Field.FieldType.getFieldType(interimFieldType).equals(Field.FieldType.INTEGRATED_LOOKUP)
					|| Field.FieldType.getFieldType(interimFieldType).equals(Field.FieldType.EXTERNAL_LOOKUP);

			// A lookup also needs parent table text that is not blank, "null" or "No"; otherwise
			// it is not treated as a lookup.
			boolean isLookup = Field.FieldType.getFieldType(interimFieldType).equals(Field.FieldType.LOOKUP) && parentTableContext != null
					&& !parentTableContext.getText().trim().equals("null")
					&& !Util.isBlank(parentTableContext.getText())
					&& !parentTableContext.getText().equalsIgnoreCase("No");

			Field.FieldType fieldType;
			IntegrationModule integrationModule = null;

			String fieldDisplayName = Util.convertToTitleCase((fieldCtx.displayName() != null ? fieldCtx.displayName().identifierWithSpace() : identifierWithSpaceContexts.get(0)).getText().trim());
			String fieldName = identifierWithSpaceContexts.get(0) != null
					? identifierWithSpaceContexts.get(0).getText().trim()
					: Util.getValidLinkName(fieldCtx.displayName().identifierWithSpace().getText().trim());

			// Generate New Field Name if the Field Name Conflicts with any Reserved Names
			if (Util.reserved_linknames.contains(fieldName)) {
				// Create a set to hold the combined values
				Set<String> existingLinkNames = new HashSet<>(Util.reserved_linknames);

				// Manually add all values from form.getFieldNames() to the new set
				existingLinkNames.addAll(form.getFieldNames());

				// The new name is checked against reserved names and fields added so far only, not
				// fields that come later.
				fieldName = Util.generateUniqueLinkName(fieldName, existingLinkNames);
			}

			if (isIntegratedServiceLookup) {
				
				if(fieldCtx.picklistOptions() != null) {
					
					// Options are reused to carry the service (first) and module (second). These
					// lookups sit inside the try, so with fewer than two options the field is
					// dropped like a failed module creation.
					try {
						String serviceName = getTextFromContext((ParserRuleContext)  fieldCtx.picklistOptions().picklistOption().get(0));
						String moduleName = getTextFromContext((ParserRuleContext)  fieldCtx.picklistOptions().picklistOption().get(1));
						integrationModule = IntegrationModule.createNewModule(serviceName, moduleName);
						fieldType = FieldType.INTEGRATED_LOOKUP;
					} catch (Exception e) {
						
						LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Integration Field is suggested like picklist :: {0}", fieldCtx.getText());
						// A failed module creation drops the field entirely.
						continue;
					}
				} else {
					LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Can Improvise Here. Possible Integration lookup field details are not captured FieldCtx :: {0}", fieldCtx.getText());

					fieldType = FieldType.TEXT;
					// Clearing the flag keeps the field from being given an integration module
					// below.
					isIntegratedServiceLookup = false;
				}
			} else {
				if (isLookup) {
					String serviceName = null;
					String moduleName = null;

					if (integrationServices != null && parentTableContext != null) {
						// The module is the parent table. A "::"-qualified value keeps the part
						// after the first "::", e.g. "A::B" gives "B".
						String module = parentTableContext.getText();

						if (module != null && module.contains("::")) {
							module = module.split("::")[1];
						}

						for (String service : integrationServices) {

							// Entries are "service::module" and match by substring on both the
							// parent table text and the module. The first match in set iteration
							// order wins.
							if (service.contains(getTextFromContext(parentTableContext).trim()) && service.contains(module)) {
								serviceName = service.split("::")[0];
								moduleName = service.split("::")[1];
								isIntegratedServiceLookup = true;
								break;
							}
						}
					}

					if (isIntegratedServiceLookup) {
						integrationModule = IntegrationModule.createNewModule(serviceName, moduleName);
						fieldType = FieldType.INTEGRATED_LOOKUP;
					} else {
						String parentTableName = parentTableContext.getText().trim();
						// A cardinality of "No" counts as absent.
						String parentTableCardinalityStr = (fieldCtx.cardinality() != null
								&& !fieldCtx.cardinality().getText().equalsIgnoreCase("No")) ? fieldCtx.cardinality().getText() : null;
						// The display field comes from the first option, converted to a link name,
						// and is empty when there are no options.
						String displayField = fieldCtx.picklistOptions() != null ? Util.getValidLinkName(fieldCtx.picklistOptions().picklistOption().get(0).getText().trim()) : "";

						if (Util.isNotEmpty(parentTableName)) {
							referenceInfo = new ReferenceInfo(parentTableName, displayField, ReferenceType.fromValue(parentTableCardinalityStr));
							// Records the form/display-field key that postProcessForm checks
							// before dropping a leading number field.
							referenceInfoSet.add(Util.getReferenceInfoKey(parentTableName, displayField));
							referenceTableNames.add(parentTableName);

							fieldType = Field.FieldType.LOOKUP;
						} else {
							LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|- Can Improvise Here. Possible Lookup field is set as Single Line field FieldCtx :: {0}", fieldCtx.getText());
							fieldType = FieldType.TEXT;
						}
					}
				} else {

					if (Field.FieldType.getFieldType(interimFieldType).equals(Field.FieldType.PICKLIST)) {
						fieldType = Field.FieldType.PICKLIST;
						// Handle PickList Options
						if (fieldCtx.picklistOptions() != null) {
							// Picklist options are title-cased and deduplicated, while multiselect
							// options below keep duplicates.
							pickListOptions = fieldCtx.picklistOptions().picklistOption().stream()
									.map(RuleContext::getText).map(Util::convertToTitleCase).distinct().collect(Collectors.toList());
						}
					} else if (Field.FieldType.getFieldType(interimFieldType).equals(Field.FieldType.MULTISELECT_PICKLIST)) {
						fieldType = Field.FieldType.MULTISELECT_PICKLIST;
						// Handle PickList Options
						if (fieldCtx.picklistOptions() != null) {
							pickListOptions = fieldCtx.picklistOptions().picklistOption().stream()
									.map(RuleContext::getText).map(Util::convertToTitleCase).collect(Collectors.toList());
						}
					} else {
						fieldType = Field.FieldType.getFieldType(interimFieldType);

						// Blob-type fields are dropped before a Field is built.
						if (parsingPolicies.contains(SchemaParsingPolicy.REMOVE_BLOB_FIELDS) && (FieldType.VIDEO.equals(fieldType)
								|| FieldType.AUDIO.equals(fieldType) || FieldType.FILE_UPLOAD.equals(fieldType) || FieldType.SIGNATURE.equals(fieldType) || FieldType.IMAGE.equals(fieldType))) {
							continue;
						}
					}
				}
			}

			boolean isNullable = false;
			if (fieldCtx.isNullable() != null) {
				// Only "Yes", in any case, makes a field nullable; a missing or other value makes
				// it required.
				isNullable = fieldCtx.isNullable().getText().equalsIgnoreCase("Yes");
			}
			Field field = new Field(fieldName, fieldDisplayName, fieldType, !isNullable, referenceInfo, pickListOptions);

			if (isIntegratedServiceLookup) {
				field.setIntegrationModule(integrationModule);
			}

			form.addField(field);
		}
		return form;
	}

	/**
	 * Parse an app schema as String into equivalent App object
	 * 
	 * @param appSchema Stringified App Schema
	 * @return App Object
	 */
	public static App parseAppSchema(String appSchema) {
		return parseAppSchema(appSchema, getDefaultPolicy(), null);
	}

	/**
	 * Parse an app schema as String into equivalent App object
	 * 
	 * @param appSchema            Stringified App Schema
	 * @param parsingPolicies      Set of ParsingPolicy to control QC
	 * @param integrationServices  A set of integration services to Convert lookup fields to Integrated Lookup field
	 * @return App Object
	 */
	public static App parseAppSchema(String appSchema, Set<SchemaParsingPolicy> parsingPolicies,
			Set<String> integrationServices) {

		Pair<ModelOutputParser, LLMOutputSyntaxErrorListener> modelOutputParserVsSyntaxError = getModelOutputParser(appSchema);
		ModelOutputParser modelOutputParser = modelOutputParserVsSyntaxError.getLeft();
		
		// Handle App Object
		ModelOutputParser.AppContext appContext = modelOutputParser.app();

		// A missing app name gives an empty name.
		String appName = Util.convertToTitleCase(appContext.appName() != null ? appContext.appName().identifierWithSpace().getText(): "");

		Set<String> referenceTableNames = new HashSet<String>();
		Set<String> referenceInfo = new HashSet<String>();
		
		App app = new App(appName);

		Form form = null;
		for (ModelOutputParser.FormContext formCtx : appContext.form()) {            
			try {            
				form = processForm(formCtx, referenceTableNames, referenceInfo, parsingPolicies, integrationServices);
				app.addForm(form);
			} catch (Exception e) {
				
				// Get Syntax Error List and try to remove offending line at Form Level
				// Repairing Mechanism - 1st Round
				LLMOutputSyntaxErrorListener syntaxErrorListener = modelOutputParserVsSyntaxError.getRight();

				// Repair runs only with REPAIR and only when the listener recorded syntax errors
				// during the full parse above.
				if (parsingPolicies.contains(SchemaParsingPolicy.REPAIR) && syntaxErrorListener.hasSyntaxErrors()) {
					
					List<SyntaxErrorInfo> syntaxErrorInfoList = syntaxErrorListener.getSyntaxErrors();
					LOGGER.log(Level.SEVERE, "Exception trying to Parse App Schema. Trying to Correct it by removing problematic lines. App Schema: {0} || Problematic Lines :: {1}", new Object[] {appSchema, syntaxErrorInfoList.toString()});
					List<Integer> indexInfo = syntaxErrorInfoList.stream().map(syntaxErrorInfo -> (syntaxErrorInfo.getLine() - 1)).collect(Collectors.toList()); // ANTLR line numbers are 1-based
					String newAppSchema = removeErrorLines(appSchema, indexInfo);
					LOGGER.log(Level.SEVERE, "New App Schema {0}", newAppSchema);
					
					// The retry passes a policy set without REPAIR, so recursion goes at most one
					// level deep. It also drops REMOVE_BLOB_FIELDS and any other caller policies.
					// Its result replaces any forms already added and is returned as is, since the
					// retry has already post-processed it.
					app = SchemaParser.parseAppSchema(newAppSchema, EnumSet.of(
							SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS,
							SchemaParsingPolicy.REMOVE_PRIMARY_KEY), integrationServices);
					return app;
				}
				
				LOGGER.log(Level.SEVERE, "No Syntax errors noticed by ANTLR");
				throw e;
			}
		}

		postProcessApp(app, referenceInfo, parsingPolicies);
		return app;
	}

	// Method to get a new string with specified lines removed
	private static String removeErrorLines(String inputString, List<Integer> linesToSkip) {

		// Split the input string into lines
		String[] lines = inputString.split("\n");

		// Use a filter to exclude the specified line numbers and join the remaining
		// lines
		return IntStream.range(0, lines.length).filter(i -> !linesToSkip.contains(i)) // Filter out the specified line numbers
				.mapToObj(i -> lines[i]) // Get the line at each index
				.collect(Collectors.joining("\n")); // Join the remaining lines with newline
	}

	/**
	 * Enumeration object to list various parsing policies that can be provided as
	 * a set with {@link #parseFormSchema(App, String, Set) parseFormSchema} or
	 * {@link #parseAppSchema(String, Set, Set) parseAppSchema} methods to
	 * control QC
	 * 
	 */
	public static enum SchemaParsingPolicy implements ParsingPolicy {
		COMBINE_COMPOSITE_FIELDS, REMOVE_PRIMARY_KEY, REMOVE_BLOB_FIELDS, REPAIR, ALLOW_SELF_LOOKUP, ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP
	}

	/**
	 * Parse a form schema as String into equivalent Form object
	 * 
	 * @param formSchema Stringified Form Schema
	 * @param app Parent App Object (Can be a null object)
	 * @return Form Object
	 */
	public static Form parseFormSchema(@Nullable App app, String formSchema) {


		// getDefaultPolicy builds a new EnumSet each call, so the changes here do not affect other
		// callers.
		EnumSet<SchemaParsingPolicy> formParsingPolicy = getDefaultPolicy();
		formParsingPolicy.remove(SchemaParsingPolicy.REMOVE_BLOB_FIELDS);
		formParsingPolicy.add(SchemaParsingPolicy.ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP);
		formParsingPolicy.add(SchemaParsingPolicy.ALLOW_SELF_LOOKUP);

		return parseFormSchema(app, formSchema, formParsingPolicy);
	}

	/**
	 * Parse a form schema as String into equivalent Form object
	 * 
	 * @param app             Parent App Object (Can be a null object)
	 * @param formSchema      Stringified Form Schema
	 * @param parsingPolicies Set of ParsingPolicy to control QC
	 * @return Form Object
	 */
	public static Form parseFormSchema(App app, String formSchema, Set<SchemaParsingPolicy> parsingPolicies) {

		Pair<ModelOutputParser, LLMOutputSyntaxErrorListener> modelOutputParserVsSyntaxError = getModelOutputParser(formSchema);
		ModelOutputParser modelOutputParser = modelOutputParserVsSyntaxError.getLeft();		

		Set<String> referenceTableNames = new HashSet<String>();
		Set<String> referenceInfo = new HashSet<String>();
		
		Form form;

		ModelOutputParser.FormContext formCtx = modelOutputParser.form();
		try {

			// No integration services are passed, so lookups in a single form never become
			// integrated lookups by matching.
			form = processForm(formCtx, referenceTableNames, referenceInfo, parsingPolicies, null);

		} catch (Exception e) {
			// Get Syntax Error List and try to remove offending line at Form Level
			// Repairing Mechanism - 1st Round
			LLMOutputSyntaxErrorListener llmOutputSyntaxErrorListener = modelOutputParserVsSyntaxError.getRight();
			if (parsingPolicies.contains(SchemaParsingPolicy.REPAIR) && llmOutputSyntaxErrorListener.hasSyntaxErrors()) {
				List<SyntaxErrorInfo> syntaxErrorInfoList = llmOutputSyntaxErrorListener.getSyntaxErrors();
				LOGGER.log(Level.SEVERE, "Exception trying to Parse Form Schema. Trying to Correct it by removing problematic lines. Form Schema: {0} || Problematic Lines :: {1}", new Object[] {formSchema, syntaxErrorInfoList.toString()});
				List<Integer> indexInfo = syntaxErrorInfoList.stream().map(syntaxErrorInfo -> (syntaxErrorInfo.getLine() - 1)).collect(Collectors.toList());
				String newFormSchema = removeErrorLines(formSchema, indexInfo);
				
				 // The retry omits REPAIR, so it recurses at most once. The recursive call already
				 // post-processes the form; it gets no app, so the form is added here and its
				 // references are checked with this call's policies.
				 form = SchemaParser.parseFormSchema(null, newFormSchema, EnumSet.of(SchemaParsingPolicy.REMOVE_PRIMARY_KEY, SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS));
				 if (app != null) {
					 app.addForm(form);
					 form.removeInvalidReferences(app, parsingPolicies);
				 }
				 return form;
			} else {
				LOGGER.log(Level.SEVERE, "No Syntax errors noticed by ANTLR");
				throw e;
			}
		}

		// Post Processing.
		postProcessForm(form, referenceInfo, parsingPolicies);

		if(app != null) {
			app.addForm(form);
			form.removeInvalidReferences(app, parsingPolicies);
		}
		
		return form;
	}

	/**
	 * Get the Default Parsing Policy
	 * 
	 * @return Default Policy EnumSet
	 */
	public static EnumSet<SchemaParsingPolicy> getDefaultPolicy() {
		return EnumSet.of(
				SchemaParsingPolicy.COMBINE_COMPOSITE_FIELDS,
				SchemaParsingPolicy.REMOVE_BLOB_FIELDS,
				SchemaParsingPolicy.REMOVE_PRIMARY_KEY,
				SchemaParsingPolicy.REPAIR);
	}

	// Utility Method to get the Text of a parsetree by specifying its start and end
	// token
	private static String getTextFromContext(ParserRuleContext ctx) {
		// Get the start and stop tokens from the context
		int a = ctx.start.getStartIndex();
		// The text spans from the first token's start character to the last token's stop character
		// inclusive, so whitespace between tokens is kept, unlike getText().
		int b = ctx.stop.getStopIndex();

		// Construct an Interval from the token indices and retrieve the text
		Interval interval = new Interval(a, b);
		return ctx.start.getInputStream().getText(interval);
	}
}
