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

/**
 * Builds the prompts sent to the model for app schema generation, schema rating and table and
 * column suggestions, plus the text renderings of forms and integration metadata that those
 * prompts embed.
 */
public class PromptProviderImpl implements PromptProvider {
    private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * Every Chat built here is created with this type; only OPEN_AI gets an explicit model
     * override in getAppSchemaPrompt.
     */
    public LLMType llmType;
    
    @Override
    public Chat getAppSchemaPrompt(String appDescription,List<UseCase> useCases,App appSchema,int noOfFieldsPerForm,JSONObject integrationMeta,LLMRequest llmRequest) throws Exception {
        Chat chat=new Chat(llmType);
        // Other LLM types keep whatever model Chat picks by default.
        if(LLMType.OPEN_AI.equals(llmType)) {
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        // Placeholders in order: app description, use cases as text, current schema as rendered by
        // constructAppSchemaInCustomFormat.
        String prompt =String.format("<Context>\n" + "Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema\n"
                + "</Context>\n\n"+
                "<rules>\n" +
                "Ensure every table has a text-type identifier for lookups,\n" +
                "For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n" +
                "Generate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n" +
                "</rules>\n\n" +
                "<app_description>\n" +
                "%s\n"+
                "</app_description>\n\n" +
                "<updated_use_cases>\n" +
                "%s\n" +
                "</updated_use_cases>\n\n" +
                "<app_schema>\n" +
                "%s\n" +
                "</app_schema>\n\n" +
                "<column_datatype>\n" +
                "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n" +
                "</column_datatype>\n\n" +
                "<output_format>\n" +
                "Schema: <Schema name>;\n" +
                "<suggested Table Name>{\n" +
                "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                "}\n" +
                "</output_format>\n\n" +
                "OUTPUT only the schema without any explanation.",
                appDescription, UseCase.getUseCasesString(useCases), constructAppSchemaInCustomFormat(appSchema));
        // Null or empty metadata skips the integration path entirely, so no extra model call is
        // made.
        if (integrationMeta!=null && !integrationMeta.isEmpty()) {
            // This sends a separate request through llmRequest before this chat is returned, so
            // one call costs two model round trips.
            List<String> services = getIntegrationServices(appDescription, useCases, llmRequest, integrationMeta);
            // An empty list keeps the plain prompt and adds no system message.
            if (!services.isEmpty()) {
                // Added before the user message at the end, so the chat order is system then user.
                chat.addMessage(Chat.ROLE.SYSTEM, getIntegAppGenerationFormSystemPrompt());
            // Four placeholders: description, use cases as JSON (not the text form used above),
            // current schema, and the rendered list of the chosen services.
            prompt = String.format("<Context>\n" +
                    "Modify the provided app schema to reflect only the changes based on the updated use_cases. Retain existing structure where no modifications are necessary, and ensure that new use cases or altered functionality are fully represented in the schema\n" +
                        "</Context>\n\n" +
                        "<Rules>\n" +
                        "	1. The schema satisfies the provided use cases.\n" +
                        "	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.\n" +
                        "	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.\n" +
                        "	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.\n" +
                        "	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.\n" +
                            "	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.\n" +
                            "	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.\n" +
                        "</rules>\n\n" +
                        "<app_description>\n" +
                        "	%s\n" +
                        "</app_description>\n\n" +
                        "<updated_use_cases>\n" +
                            "%s\n" +
                        "</updated_use_cases>\n\n" +
                        "<app_schema>\n" +
                            "%s\n" +
                        "</app_schema>\n\n" +
                        "<column_datatype>\n"+
                        "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]\n"+
                        "</column_datatype>\n\n"+
                            "Important Notes:\n" +
                            "	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.\n" +
                            "	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:\n" +
                            "		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.\n" +
                            "		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.\n" +
                            "		- Use integrated_service_lookup field type to reference integrated modules.\n" +
                            "	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.\n" +
                            "	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.\n" +
                            "	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.\n" +
                        "\n" +
                        "<Integrated_services>\n" +
                        "	Format:\n" +
                        "		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)\n" +
                        "\n" +
                        "	**Services List:**\n" +
                        "		%s\n" +
                        "</Integrated_services>\n" +
                        "\n" +
                        "<output_format>\n" +
                        "	Schema: <Schema name>;\n" +
                        "	<suggested Table Name>{\n" +
                        "	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])\n" +
                            "	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                            "	<other column name>(datatype)\n" +
                        "	}\n" +
                        "</output_format>\n" +
                        "\n" +
                        "Deliverables:\n" +
                        "	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.\n" +
                        "\n", appDescription, UseCase.convertUseCasesToJSON(useCases), constructAppSchemaInCustomFormat(appSchema), constructIntegrationMetaInCustomFormat(integrationMeta,services));
            }
        }
        // Whichever prompt won is always the last message in the chat.
        chat.addMessage(Chat.ROLE.USER,prompt, Chat.TYPE.TEXT);
        return chat;
    }
    
    /**
     * Asks the model to classify the app and returns the service names it picks. The reply is
     * expected to be JSON with "industry", "services" and "cross_industry_services" after
     * backticks are stripped. An industry of "NA" in any case gives an empty list. Failures inside
     * the try give Util.getServices() instead. An exception from send itself is not caught and
     * reaches the caller.
     */
    List<String> getIntegrationServices(String appDescription,List<UseCase> useCases,LLMRequest llmRequest,JSONObject integrationmeta) throws Exception {
        List<String> services=new ArrayList<>();
        Chat chat=getIndustryInfoPrompt(appDescription,useCases,null,null,integrationmeta);
        LLMResponse llmResponse=llmRequest.send(chat);
        String industryInfo=Util.removeTripleBackticks(llmResponse.getContent());
        try {
            JSONObject industryJson = new JSONObject(industryInfo);
            // A missing "industry" key yields an empty string, which is not "NA", so the lists are
            // still read.
            String industry = industryJson.optString("industry");
            LOGGER.log(Level.INFO,"Industry Info for : {0}",industry);
            if(!industry.equalsIgnoreCase("NA")) {
                // A missing array iterates as empty rather than failing.
                for(Object service : industryJson.optJSONArray("services",new JSONArray())) {
                    // A non-string element throws ClassCastException, which lands in the catch
                    // below.
                    services.add((String)service);
                }
                for(Object service : industryJson.optJSONArray("cross_industry_services",new JSONArray())) {
                    services.add((String)service);
                }
            }
        }catch (Exception e) {
            // Replaces the list outright, dropping any entries already added before the failure.
            services=Util.getServices();
        }
        return services;
    }
    @Override
    public String getAppSchemaRatingPrompt(String appDescription,String useCases,String output) {
        return String.format("Evaluate the given schema against the app description and use cases.\n"+
                "Inputs:\n\n"+
                "    App Description: %s\n"+
                "    Use Cases: %s\n"+
                "    Output Schema: %s\n\n"+
                "Outputs:\n\n"+
                "    Rating (out of 10):\n"+
                "    Suggestions for Improvement:",appDescription,useCases,output);
    }

    @Override
    public String getMissingTablesInAppSchemaPrompt(String tableNamesInCSV) {
        return
                String.format(
                        "Provide Table details for the following Tables in the Desired Format Below. \n\n"+
                                "Desired Output Format:\n" +
                                "\"\"\"\n" +
                                "<suggested Table Name>{\n" +
                                "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                                "}\n" +
                                "\"\"\"\n\n" +
                                "\"\"\"\n"+
                                "%s\n" +
                                "\"\"\"\n\n" +
                                "Example Input:\n" +
                                "\"\"\"\n" +
                                "customer\n" +
                                "\"\"\"\n\n" +
                                "Example Output:\n" +
                                "\"\"\"\n" +
                                "customer{\n" +
                                "customer_id(number),\n" +
                                "customer_name(person_name),\n" +
                                "email(email),\n" +
                                "phone_number(phone_number),\n" +
                                "address(address),\n" +
                                "date_of_birth(date,yes),\n" +
                                "is_active(boolean),\n" +
                                "date_added(date)\n" +
                                "}\n" +
                                "\"\"\"",
                tableNamesInCSV
                );
    }

    @Override
    public String getSuggestedFormFieldsPrompt(App app,String formDescription) {
        // An app with no forms leaves the "Existing Tables" block empty.
        String existingTables=app.getFormNames().stream().collect(Collectors.joining(","));
        return String.format("For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed. \n" +
                        "Provide 10 columns for the new Table. \n\n"+
                        "Schema Name:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Table Description:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Existing Tables:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n" +
                        "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n"+
                        "Desired Output:\n" +
                        "\"\"\"\n" +
                        "<suggested Table Name>{\n" +
                        "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Example Output:\n" +
                        "\"\"\"\n" +
                        "employee_info{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "email(email),\n" +
                        "address(address),\n" +
                        "phone_number(phone_number),\n" +
                        "date_of_birth(date),\n" +
                        "gender(picklist[male,female,other]),\n" +
                        "department(lookup[department_name],No,department,many_to_one),\n" +
                        "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                        "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                        "}\n" +
                        "\"\"\"\n"+
                "Provide only the output table without any surrounding or explanation text strictly.",
                Util.convertToSnakeCase(app.getAppName()),formDescription,existingTables);
    }

    @Override
    public Chat getRecommendFormFieldsPrompt(App app,String recommendFieldsFormName, List<String> notPreferredFields,int noOfFieldsToRecommend) {
        // The name is used unchanged, both to find the form and as the table label in the prompt.
        String recFieldsFormNameInSnakeCase= recommendFieldsFormName;
        String formSchemaInCustomFormat=constructFormSchemaInCustomFormat(app, recommendFieldsFormName, recFieldsFormNameInSnakeCase);
        // Yields the snake-case app name followed by the form names in parentheses. For forms
        // "employee" and "leave" that is "<app>(employee,leave)"; with no forms it is "<app>()".
        String existingFormsInSchema=app.getFormNames().stream().collect(Collectors.joining(",",Util.convertToSnakeCase(app.getAppName()).concat("("),")"));
        // Arguments in order: count, table, not-preferred list, existing tables, current form
        // rendering, count, table, table. A null notPreferredFields renders as an empty block.
        String recommendFieldsPrompt= String.format("Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables. \n\n\n"+
                        "Not Preferred Columns:\n" +
                        "\"\"\"\n" +
                        "%s\n" +
                        "\"\"\"\n\n" +
                        "Existing Tables in the Schema:\n" +
                        "%s\n\n"+
                        "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup). \n\n\n"+
                        "Desired Output Format:\n" +
                        "\"\"\"\n" +
                        "<suggested Table Name>{\n" +
                        "<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "%s\n\n" +
                        "Example Table:\n" +
                        "\"\"\"\n" +
                        "employee{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Example Table after Additional Columns:\n" +
                        "\"\"\"\n" +
                        "employee_info{\n" +
                        "id(number),\n" +
                        "name(person_name),\n" +
                        "email(email),\n" +
                        "address(address),\n" +
                        "phone_number(phone_number),\n" +
                        "date_of_birth(date),\n" +
                        "gender(picklist[male,female,other]),\n" +
                        "department(lookup[department_name],No,department,many_to_one),\n" +
                        "designation(picklist[manager,assistant_manager,executive,trainer,intern]),\n" +
                        "hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n" +
                        "}\n" +
                        "\"\"\"\n\n" +
                        "Provide %d additional columns for the %s Table.\n" +
                        "Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. \n",
                noOfFieldsToRecommend, recFieldsFormNameInSnakeCase, notPreferredFields != null ? String.join(",", notPreferredFields) : "", existingFormsInSchema, formSchemaInCustomFormat, noOfFieldsToRecommend, recFieldsFormNameInSnakeCase,
                recFieldsFormNameInSnakeCase
        );
        Chat chat=new Chat(llmType);
        chat.addMessage(Chat.ROLE.SYSTEM, String.format("Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names. ",recFieldsFormNameInSnakeCase));
        chat.addMessage(Chat.ROLE.USER,recommendFieldsPrompt);
        return chat;
    }

    /**
     * Renders one form as "header{", one line per field, then "}". Each block ends with a newline.
     * The form is looked up by formName; formNameInSnakeCase is used only as the header text.
     */
    static public String constructFormSchemaInCustomFormat(App app, String formName, String formNameInSnakeCase) {
        StringBuilder existingFieldsBuilder = new StringBuilder();
        existingFieldsBuilder.append(formNameInSnakeCase).append("{").append("\n");
        Form form=app.getForm(formName);
        for(Field field:form.getFields()){
            Field.FieldType fieldType=field.getFieldType();
            // Single and multi-select picklists share one rendering path.
            boolean isPicklist=Field.FieldType.PICKLIST.equals(fieldType) || Field.FieldType.MULTISELECT_PICKLIST.equals(fieldType);
            boolean isMandatory=field.getIsMandatory();
            boolean isLookup=Field.FieldType.LOOKUP.equals(fieldType);
            existingFieldsBuilder.append(Util.convertToSnakeCase(field.getDisplayName())).append("(");
            if(isPicklist){
                // A picklist without options writes no type at all, leaving the parentheses
                // holding only the flags below.
                String pickListFieldInfo = field.getPickListOptions()!=null ? fieldType.getFieldTypeString().concat("[").concat(String.join(",",field.getPickListOptions())).concat("]") : "";
                existingFieldsBuilder.append(pickListFieldInfo);
            }else if(isLookup){
                // Lookups show the display field of the referenced form as their bracket value.
                existingFieldsBuilder.append(Field.FieldType.LOOKUP.getFieldTypeString()).append("[").append(field.getReferenceInfo().getDisplayFieldName()).append("]");
            }else{
                existingFieldsBuilder.append(fieldType.getFieldTypeString());
            }
            // The nullable flag is written as true/false. Mandatory plain fields omit it. Lookups
            // always carry it so the reference form and type land in fixed positions.
            if(!isMandatory || isLookup){
                existingFieldsBuilder.append(",").append(!isMandatory);
            }
            if(isLookup){
                // A mandatory lookup renders as "name(<lookup
                // type>[displayField],false,refForm,REFTYPE)". The reference type is the enum
                // constant name.
                existingFieldsBuilder.append(",").append(field.getReferenceInfo().getRefFormName()).append(",").append(field.getReferenceInfo().getReferenceType().name());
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
     * Form names go in as headers unchanged. Blocks already end with a newline, so joining with
     * "\n" leaves a blank line between forms. The joiner is returned as is; String.format renders
     * it through toString.
     */
    static StringJoiner constructAppSchemaInCustomFormat(App app) {
        StringJoiner stringJoiner=new StringJoiner("\n");
        for(String formName:app.getFormNames()){
            stringJoiner.add(constructFormSchemaInCustomFormat(app, formName, formName));
        }
        return stringJoiner;
    }


    /**
     * Groups service display names by category display name. A connector "A" in categories "CRM"
     * and "Finance" gives {"CRM":["A"],"Finance":["A"]}. Only the connector list may be absent;
     * each connector is expected to carry a category array.
     */
    static String constructServicesListForIndustryFilter(JSONObject integrationMeta) {
        JSONObject servicesJSON = new JSONObject();
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName = connector.getString("display_name");
            JSONArray categories = connector.optJSONArray("category");
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                // append builds a JSON array per key, so repeated categories accumulate services
                // instead of overwriting.
                servicesJSON.append(categoryName,serviceName);
            }
        }
        // Drops the whole "Zoho" category key. A service listed only under it disappears; one also
        // under another category still appears there.
        servicesJSON.remove("Zoho");
        return servicesJSON.toString();
    }

    /**
     * Lists the modules of every connector tagged with the given industry, one line each, such as
     * "Svc::Contacts|Quotes". Matching on the category display name is exact and case-sensitive.
     */
    static String constructModulesListForIndustryFilter(JSONObject integrationMeta, String industry) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            JSONArray categories = connector.optJSONArray("category");
            boolean isIndustryMatched=false;
            for (int j = 0; j < categories.length(); j++) {
                JSONObject categoryJson = categories.getJSONObject(j);
                String categoryName = categoryJson.getString("display_name");
                if (categoryName.equals(industry)) {
                    isIndustryMatched=true;
                    // One matching category is enough to include the connector.
                    break;
                }
            }
            if(isIndustryMatched) {
                String serviceName = connector.getString("display_name");
                StringJoiner moduleJoiner=new StringJoiner("|");
                // preferred_set is required for a matching connector; getJSONArray throws if it is
                // absent. default_set below is optional.
                JSONArray preferedSets = connector.getJSONArray("preferred_set");
                for (int j = 0; j < preferedSets.length(); j++) {
                    JSONObject preferedSet = preferedSets.getJSONObject(j);
                    moduleJoiner.add(preferedSet.getString("api_link_name"));
                }
                JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());
                for (int j = 0; j < defaultSets.length(); j++) {
                    JSONObject defaultSet = defaultSets.getJSONObject(j);
                    moduleJoiner.add(defaultSet.getString("api_link_name"));
                }
                stringJoiner.add(serviceName +"::"+ moduleJoiner);
            }
        }
        return stringJoiner.toString();
    }
    /**
     * Renders each selected module with its field names, such as "Svc::Contacts{Name,Email}".
     * Entries in services must use the "<display_name>::<api_link_name>" form to match. Preferred
     * modules come before default ones, and a module listed in both sets is emitted twice.
     */
    static public String constructIntegrationMetaInAppSchemaFormat(JSONObject integrationMeta,Set<String> services) {
        StringJoiner stringJoiner=new StringJoiner("\n");
        JSONArray connectorArray = integrationMeta.optJSONArray("connector", new JSONArray());
        for (int i = 0; i < connectorArray.length(); i++) {
            JSONObject connector = connectorArray.getJSONObject(i);
            String serviceName=connector.getString("display_name");
            JSONArray preferedSets = connector.getJSONArray("preferred_set");
            for(int j=0;j<preferedSets.length();j++) {
                JSONObject prefferedSet = preferedSets.getJSONObject(j);
                prefferedSet.getString("display_name");
                String apiLinkName = prefferedSet.getString("api_link_name");
                if(services.contains(serviceName+"::"+apiLinkName)) {
                    JSONArray fields = prefferedSet.getJSONArray("fields");
                    // A module with no fields still renders as "Svc::mod{}".
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName+fieldJoiner);
                }
            }
            // A missing default_set is treated as empty, unlike preferred_set, which must be
            // present.
            JSONArray defaultSets = connector.optJSONArray("default_set",new JSONArray());
            for (int j = 0; j < defaultSets.length(); j++) {
                JSONObject defaultSet = defaultSets.getJSONObject(j);
                defaultSet.getString("display_name");
                String apiLinkName = defaultSet.getString("api_link_name");
                if(services.contains(serviceName+"::"+apiLinkName)) {
                    JSONArray fields = defaultSet.getJSONArray("fields");
                    StringJoiner fieldJoiner = new StringJoiner(",", "{", "}");
                    for (int k = 0; k < fields.length(); k++) {
                        JSONObject field = fields.getJSONObject(k);
                        String fieldDisplayName = field.getString("display_name");
                        field.optInt("field_type");
                        fieldJoiner.add(fieldDisplayName);
                    }
                    stringJoiner.add(serviceName + "::" + apiLinkName+fieldJoiner);
                }
            }
        }
        return stringJoiner.toString();
    }
}
