package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMRequest;
import com.zoho.llm_interface.LLMResponse;
import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromptProviderImpl implements PromptProvider {

    private final static Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    public LLMType llmType;

    @Override
    public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, App appSchema, int noOfFieldsPerForm, JSONObject integrationMeta, LLMRequest llmRequest) throws Exception {
        Chat chat = new Chat(llmType);
        // No model is set here for other LLM types.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }

        // Placeholders in order are the description, the use cases as a string and the current
        // schema rendered by constructAppSchemaInCustomFormat.
        String prompt = String.format("""
                <Context>
                Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
                </Context>
                
                <rules>
                Ensure every table has a text-type identifier for lookups,
                For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.
                Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.
                </rules>
                
                <app_description>
                %s
                </app_description>
                
                <updated_use_cases>
                %s
                </updated_use_cases>
                
                <app_schema>
                %s
                </app_schema>
                
                <column_datatype>
                boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
                </column_datatype>
                
                <output_format>
                Schema: <Schema name>;
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
                </output_format>
                
                OUTPUT only the schema without any explanation.""", appDescription, UseCase.getUseCasesString(useCases), constructAppSchemaInCustomFormat(appSchema));

        // The integration variant replaces the base prompt only when meta is present and the
        // industry step returned at least one service. Otherwise the base prompt built above is
        // sent unchanged.
        if (integrationMeta != null && !integrationMeta.isEmpty()) {
            List<String> services = getIntegrationServices(appDescription, useCases, llmRequest, integrationMeta);
            if(!services.isEmpty()) {
                // Added before the user prompt at the end of the method, so the system message
                // comes first in the chat.
                chat.addMessage(Chat.ROLE.SYSTEM, getIntegAppGenerationFormSystemPrompt());
                // Unlike the base prompt, use cases are passed as JSON here. A fourth placeholder
                // takes the integration meta rendered for the chosen services.
                prompt = String.format("""
                                <Context>
                                Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema
                                </Context>
                                
                                <Rules>
                                	1. The schema satisfies the provided use cases.
                                	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.
                                	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.
                                	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.
                                	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.
                                	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.
                                	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.
                                </rules>
                                
                                <app_description>
                                	%s
                                </app_description>
                                
                                <updated_use_cases>
                                %s
                                </updated_use_cases>
                                
                                <app_schema>
                                %s
                                </app_schema>
                                
                                <column_datatype>
                                boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]
                                </column_datatype>
                                
                                Important Notes:
                                	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.
                                	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:
                                		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.
                                		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.
                                		- Use integrated_service_lookup field type to reference integrated modules.
                                	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.
                                	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.
                                	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.
                                
                                <Integrated_services>
                                	Format:
                                		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
                                
                                	**Services List:**
                                		%s
                                </Integrated_services>
                                
                                <output_format>
                                	Schema: <Schema name>;
                                	<suggested Table Name>{
                                	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])
                                	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                                	<other column name>(datatype)
                                	}
                                </output_format>
                                
                                Deliverables:
                                	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.
                                
                                """,
                        appDescription, UseCase.convertUseCasesToJSON(useCases), constructAppSchemaInCustomFormat(appSchema), constructIntegrationMetaInCustomFormat(integrationMeta, services));
            }
        }
        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    List<String> getIntegrationServices(String appDescription, List<UseCase> useCases, LLMRequest llmRequest, JSONObject integrationmeta) throws Exception {
        List<String> services = new ArrayList<>();
        Chat chat = getIndustryInfoPrompt(appDescription, useCases, null, null, integrationmeta);
        // This is a separate model call made before the schema prompt is chosen, so every schema
        // request with integration meta makes one extra round trip.
        LLMResponse llmResponse = llmRequest.send(chat);
        // Fences are stripped because the reply is parsed as bare JSON below.
        String industryInfo = Util.removeTripleBackticks(llmResponse.getContent());

        try {
            JSONObject industryJson = new JSONObject(industryInfo);
            String industry = industryJson.optString("industry");
            LOGGER.log(Level.INFO, "Industry Info for : {0}", industry);
            // An industry of "NA", in any letter case, leaves the list empty, so the caller keeps
            // the plain schema prompt. A missing industry key gives an empty string, which is not
            // "NA", so both arrays are still read.
            if (!industry.equalsIgnoreCase("NA")) {
                // Missing arrays count as empty. Industry services come before cross-industry
                // ones, and duplicates are kept.
                for(Object service : industryJson.optJSONArray("services", new JSONArray())) {
                    services.add((String) service);
                }

                for(Object service : industryJson.optJSONArray("cross_industry_services", new JSONArray())) {
                    services.add((String) service);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the reply drops the entries already collected and falls
            // back to the full list from Util.getServices(). This includes a non-string entry in
            // either array, which raises ClassCastException. Errors from send are outside the try
            // and reach the caller.
            services = Util.getServices();
        }

        return services;
    }

    @Override
    public String getAppSchemaRatingPrompt(String appDescription, String useCases, String output) {
        return String.format("""
                Evaluate the given schema against the app description and use cases.
                Inputs:
                
                    App Description: %s
                    Use Cases: %s
                    Output Schema: %s
                
                Outputs:
                
                    Rating (out of 10):
                    Suggestions for Improvement:""", appDescription, useCases, output);
    }

    @Override
    public String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
        // Triple quotes are escaped so they do not close the text block. The \s keeps a trailing
        // space that text blocks would otherwise strip.
        return String.format("""
                        Provide Table details for the following Tables in the Desired Format Below.\s
                        
                        Desired Output Format:
                        \"\"\"
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        \"\"\"
                        
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Example Input:
                        \"\"\"
                        customer
                        \"\"\"
                        
                        Example Output:
                        \"\"\"
                        customer{
                        customer_id(number),
                        customer_name(person_name),
                        email(email),
                        phone_number(phone_number),
                        address(address),
                        date_of_birth(date,yes),
                        is_active(boolean),
                        date_added(date)
                        }
                        \"\"\"""",
                tableNamesInCSV);
    }

    @Override
    public String getSuggestedFormFieldsPrompt(App app, String formDescription) {
        // With no forms this yields an empty string, leaving the Existing Tables block blank.
        String existingTables = app.getFormNames().stream().collect(Collectors.joining(","));
        return String.format("""
                        For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed.\s
                        Provide 10 columns for the new Table.\s
                        
                        Schema Name:
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Table Description:
                        \"\"\"
                        %s
                        \"\"\"
                        
                        Existing Tables:
                        \"\"\"
                        %s
                        \"\"\"
                        column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
                        
                        Desired Output:
                        \"\"\"
                        <Table Link Name>[Table Display Name]{
                        <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                        }
                        \"\"\"
                        
                        Example Output:
                        \"\"\"
                        employee_info[Employee Info]{
                        id[Id](number),
                        name[Name](person_name),
                        email[Email](email),
                        address[Address](address),
                        phone_number[Phone Number](phone_number),
                        date_of_birth[Date Of Birth](date),
                        gender[Gender](picklist[male,female,other]),
                        department[Department](lookup[department_name],No,department,many_to_one),
                        designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                        hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                        }
                        \"\"\"
                        Provide only the output table without any surrounding or explanation text strictly.""",
                Util.convertToSnakeCase(app.getAppName()), formDescription, existingTables);
    }

    @Override
    public Chat getRecommendFormFieldsPrompt(App app, String recommendFieldsFormName, List<String> notPreferredFields, int noOfFieldsToRecommend) {
        // The form name is used as given, with no snake-case conversion applied.
        String recFieldsFormNameInSnakeCase = recommendFieldsFormName;
        String formSchemaInCustomFormat = constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
        // Renders the snake-cased app name followed by all form names in parentheses, e.g. forms
        // orders and customers give <app_name>(orders,customers).
        String existingFormsInSchema = app.getFormNames().stream().collect(Collectors.joining(",", Util.convertToSnakeCase(app.getAppName()).concat("("), ")"));

        // The eight arguments match the placeholders in order: count, name, not-preferred list,
        // existing tables and current schema, then count, name and name again. A null
        // not-preferred list becomes an empty block.
        String recommendFieldsPrompt = String.format("""
                Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables.\s
                
                
                Not Preferred Columns:
                \"\"\"
                %s
                \"\"\"
                
                Existing Tables in the Schema:
                %s
                
                column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
                
                
                Desired Output Format:
                \"\"\"
                <Table Link Name>[Table Display Name]{
                <Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
                }
                \"\"\"
                
                %s
                
                Example Table:
                \"\"\"
                employee[Employee]{
                id[Id](number),
                name[Name](person_name),
                }
                \"\"\"
                
                Example Table after Additional Columns:
                \"\"\"
                employee_info[Employee Info]{
                id[Id](number),
                name[Name](person_name),
                email[Email](email),
                address[Address](address),
                phone_number[Phone Number](phone_number),
                date_of_birth[Date Of Birth](date),
                gender[Gender](picklist[male,female,other]),
                department[Department](lookup[department_name],No,department,many_to_one),
                designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
                hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
                }
                \"\"\"
                
                Provide %d additional columns for the %s Table.
                Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s
                """,
                noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, recFieldsFormNameInSnakeCase);

        Chat chat = new Chat(llmType);
        // The system message repeats the naming instruction that closes the user prompt.
        chat.addMessage(Chat.ROLE.SYSTEM, String.format("Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ", recFieldsFormNameInSnakeCase));
        chat.addMessage(Chat.ROLE.USER, recommendFieldsPrompt);
        return chat;
    }

    /**
     * Renders one form as <form>[<display>]{, then one line per field and a closing brace, with
     * every line ending in a newline. Only field names are snake-cased; form and display names are
     * used as stored.
     */
    public static String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase) {
        Form form = app.getForm(formName);
        StringBuilder existingFieldsBuilder = new StringBuilder();
        existingFieldsBuilder.append(form.getFormName()).append("[").append(form.getDisplayName()).append("]").append("{").append("\n");
        for (Field field : form.getFields()) {
            Field.FieldType fieldType = field.getFieldType();
            boolean isPicklist = Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
            boolean isMandatory = field.getIsMandatory();
            boolean isLookup = Field.FieldType.LOOKUP.equals(fieldType);
            existingFieldsBuilder.append(Util.convertToSnakeCase(field.getFieldName()))
                    .append("[").append(field.getDisplayName()).append("]").append("(");
            if (isPicklist) {
                // A picklist without options prints nothing for its type. Its parentheses stay
                // empty unless a nullability flag follows.
                String pickListFieldInfo = field.getPickListOptions() != null ? (fieldType.getFieldTypeString().concat("[").concat(String.join(",", field.getPickListOptions())).concat("]")) : "";
                existingFieldsBuilder.append(pickListFieldInfo);
            } else if (isLookup) {
                existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString()).append("[").append(field.getReferenceInfo().getDisplayFieldName()).append("]");
            } else {
                existingFieldsBuilder.append(fieldType.getFieldTypeString());
            }

            // The flag after the type is nullability written as true or false, true meaning
            // optional. Mandatory non-lookup fields omit it, but lookups always carry it ahead of
            // the reference form and reference type, e.g. a mandatory lookup prints
            // (lookup[customer_name],false,customer,<reference type constant>).
            if (!isMandatory || isLookup) {
                existingFieldsBuilder.append(",").append(isMandatory ? false : true);
            }
            if (isLookup) {
                existingFieldsBuilder.append(",")
                        .append(field.getReferenceInfo().getRefFormName()).append(",")
                        .append(field.getReferenceInfo().getReferenceType().name());
            }
            existingFieldsBuilder.append(")").append("\n");
        }
        existingFieldsBuilder.append("}").append("\n");
        return existingFieldsBuilder.toString();
    }

    @Override
    public Chat getSuggestedAppName(String appDescription) {
        return null;
    }

    @Override
    public Chat getSuggestedAppName(String appDescription, List<AppImage> images, String fileContent) {
        return null;
    }

    /**
     * Each form block already ends in a newline and the joiner adds another, so blocks are
     * separated by a blank line. No forms gives an empty string. The joiner itself is returned and
     * becomes text when String.format reads it.
     */
    static StringJoiner constructAppSchemaInCustomFormat(App app) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        for (String formName : app.getFormNames()) {
            stringJoiner.add(constructFormSchemaInCustomFormat(app, formName, formName));
        }
        return stringJoiner;
    }

    /**
     * Groups service display names under each category display name, e.g. two connectors A and B
     * in category X give {"X":["A","B"]}. A service listed under several categories appears under
     * each one. A connector or category without display_name throws JSONException.
     */
    static String constructServicesListForIndustryFilter(JSONObject integrationMeta) {
        JSONObject servicesJSON = new JSONObject();
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray categories = connector.optJSONArray("category", new JSONArray());
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                // JSONObject.append creates the array on the first name and adds to it after that,
                // so even a single service ends up in an array.
                servicesJSON.append(categoryName, serviceName);
            }
        }
        // One fixed category key is dropped from the result after grouping.
        servicesJSON.remove("Zoho");
        return servicesJSON.toString();
    }

    /**
     * Emits one line per connector with a category whose display name equals the industry exactly,
     * case included. Each line reads Service::linkA|linkB, with preferred modules before default
     * ones. No match gives an empty string.
     */
    static String constructModulesListForIndustryFilter(JSONObject integrationMeta, String industry) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            JSONArray categories = connector.optJSONArray("category", new JSONArray());
            boolean isIndustryMatched = false;
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                if(categoryName.equals(industry)) {
                    isIndustryMatched = true;
                    break;
                }
            }

            if(isIndustryMatched) {
                String serviceName = connector.getString("display_name");
                StringJoiner moduleJoiner = new StringJoiner("|");
                // Matched connectors must have preferred_set, or JSONException is thrown;
                // default_set is optional.
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                for (int j = 0; j < preferedSets.length(); j++)  {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);
                    moduleJoiner.add(preferedSet.getString("api_link_name"));
                }

                JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
                for (int j = 0; j < defaultSets.length(); j++)  {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);
                    moduleJoiner.add(defaultSet.getString("api_link_name"));
                }
                stringJoiner.add(serviceName + "::" + moduleJoiner);
            }
        }
        return stringJoiner.toString();
    }

    /**
     * Emits one line per module whose Service::api_link_name key is in services, as
     * Service::link{Field A,Field B}. Keys must match exactly, and a module listed in both sets
     * yields two lines.
     */
    public static String constructIntegrationMetaInAppSchemaFormat(JSONObject integrationMeta, Set<String> services) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray preferedSets = connector.getJSONArray("preferred_set");
            for (int j = 0; j < preferedSets.length(); j++)  {
                JSONObject prefferedSet = preferedSets.getJSONObject(j);
                // The value is unused, but the call throws when display_name is absent, so every
                // preferred set must carry it.
                prefferedSet.getString("display_name");
                String apiLinkName = prefferedSet.getString("api_link_name");
                if(services.contains(serviceName + "::" + apiLinkName)) {
                    // fields is read only for selected modules and must be present on them.
                    JSONArray fields = prefferedSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for(int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName + fieldJoiner);
                }
            }

            JSONArray defaultSets = connector.optJSONArray("default_set", new JSONArray());
            for (int j = 0; j < defaultSets.length(); j++)  {
                JSONObject defaultSet = defaultSets.getJSONObject(j);
                // The value is unused, but the call throws when display_name is absent, so every
                // default set must carry it.
                defaultSet.getString("display_name");
                String apiLinkName = defaultSet.getString("api_link_name");
                if(services.contains(serviceName + "::" + apiLinkName)) {
                    JSONArray fields = defaultSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for(int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName + fieldJoiner);
                }
            }
        }
        return stringJoiner.toString();
    }
}
