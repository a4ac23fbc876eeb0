package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Builds the prompt text and chat requests for industry detection, service and module selection,
 * and schema generation. Every template that goes through String.format must keep its placeholders
 * in step with the argument order at its call site.
 */
public class PromptProviderImpl implements PromptProvider{

    private final static Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
    /**
     * Read only to choose a model override for LLMType.ZIA. When it is left null, no override is
     * applied.
     */
    public LLMType llmType;

    @Override
    public String getIntegAppGenerationFormSystemPrompt() {
        // String.format runs with no arguments here. Any percent sign added to this text must be
        // written as %% or the call will throw.
        return String.format("As a Data Model designer using the Zoho Creator Platform, your task is to effectively utilize the built-in functionalities ( with separate tables and columns provided by Zoho Creator)  to create detailed database schema definition on Zoho Creator. \n\nBuilt In Functionalities:\nAudit Fields \nReporting \nWorkflows \nActions can be notifications, email, sms or field updates.\nWorkflow Types:\n  Form Workflows\n  Record Workflows \n  Schedule Workflows \nBusiness Process Automation (stages and transitions)\nIntegration Fields (integrated_service_lookup) \nLookup Fields (lookup)\nPush Notifications and Emails\n\nBuilt in functionalities has separate tables provided by Zoho Creator platform. Hence, Refrain from considering them in the data model. ");
    }

    @Override
    public Chat getIndustryInfoPrompt(String appDescription, List<UseCase> useCases, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Unlike the selection prompts, this chat is created with the images list passed through.
        Chat chat = getChatInstance(images);
        // The services list fills the slot right after "- " and directly before "- NA", so the
        // text from constructServicesListForIndustryFilter must end with its own line break, or "-
        // NA" runs onto its last line. The three %s slots take the list, the description and the
        // use-case JSON, in that order.
        String prompt = String.format("Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:\n\n### Determine the Industry\nClassify the application into **one primary industry** from the predefined list:\n- %s- NA\n\nIf any service is explicitly mentioned, prioritize its inclusion and do not return \"NA.\"\nIf the industry is determined to be \"NA,\" stop further processing and return a JSON object: `{\"industry\": \"NA\"}`.\n\nInput Format\n\nApp Description:\n%s\n\nUse Cases:\n%s\n\nRules:\n    Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.\n    Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.\n    Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.\n\tNA Classification: Select \"NA\" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.\n\nOutput Format\n\nIf the industry is identified as \"NA\":\n{\"industry\": \"NA\"}\nOtherwise:\n{\n  \"industry\": \"<Primary Industry>\",\n  \"services\": [\"<Service1>\", \"<Service2>\", ...],\n  \"cross_industry_services\": [\"<Service1>\", \"<Service2>\", ...]\n}\nExample 1\nInput:\n  App Description:\n  A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.\n\n  Use Cases:\n  [{\"title\":\"Manage client relationships\",\"description\":\"Track and organize client interactions and sales pipelines.\"},\n  {\"title\":\"Track project progress\",\"description\":\"Assign tasks and milestones for each client project and track progress collaboratively.\"}]\n\nOutput:\n  {\n    \"industry\": \"Sales and Marketing\",\n    \"services\": [\"ZohoCRM\", \"SalesForce\"],\n    \"cross_industry_services\": [\"Zoho Projects\"]\n  }\nExample 2\nInput:\n  App Description:\n  \"A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing.\"\n\n  Use Cases:\n      Create and assign tasks to team members with deadlines.\n      Track project progress using Gantt charts and Kanban boards.\n      Integrate real-time chat for seamless team communication.\n\nOutput:\n  {\n    \"industry\": \"Project Management and Collaboration\",\n    \"services\": [\"Zoho Projects\"]\n  }\nExample 3\nInput:\n  App Description:\n  Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.\n  \n  Use Cases:\n  [{\"Tenant Management\" : \"Manage and store detailed information about tenants for easy access.\"},\n    {\"Rent Payment Tracking\" : \"Track and record rent payments to ensure timely collection.\"},\n    {\"Maintenance Request Handling\" : \"Facilitate tenant requests for property maintenance and repairs.\"},\n    {\"Lease Agreement Management\" : \"Store and manage lease agreements for each property and tenant.\"}]\n\nOutput:\n  {\"industry\": \"NA\"}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text.", constructServicesListForIndustryFilter(integrationMeta), appDescription, UseCase.convertUseCasesToJSON(useCases));
        // The full prompt, including user-supplied description and use cases, is logged at INFO.
        LOGGER.log(Level.INFO, "Prompt for Industry Info: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        return chat;
    }

    @Override
    public Chat getServiceSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta) {
        // Passing null means the images list is never attached here. The model sees images only
        // through the imagesContent text.
        Chat chat = getChatInstance(null);
        String templateContent = "";
        // A non-null imagesContent switches to the image form. The description is labelled as an
        // image description, and use cases are left out even when present. If imagesContent is
        // blank but not null, only the description is sent.
        if (imagesContent != null) {

            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }

            if (!Util.isBlank(imagesContent)) {
                templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else if (appDescription != null && !Util.isBlank(appDescription)) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent += String.format("- Application Description: %s\n\n", appDescription);
            }
            templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
        }

        // The inputs block fills the slot between "# Inputs\n" and "# Output Format". Each block
        // adds its own trailing blank line, so the heading stays on a new line. When no inputs are
        // given, the empty string leaves the two headings on adjacent lines.
        String prompt = String.format("Based on the following App Description and Use Cases, determine the industry of the application that can be integrated. If any service is explicitly mentioned, Prioritize it's industries inclusion. return NA, If the industry not present in the Industries List\n\n# Industries List\n%s\n\n# Inputs\n%s# Output Format\nIf the industry is identified as \"NA\":\n{\"industry\": \"NA\"}\nOtherwise:\n{\n  \"industry\": \"<Primary Industry>\"\n}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text", constructServicesListForIndustryFilter(integrationMeta), templateContent);
        LOGGER.log(Level.INFO, "Prompt for Service selection: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        // For LLMType.ZIA this request is pinned to the ZLABS_QWEN_2_5 model. Other LLM types keep
        // whatever model the chat instance already carries.
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }

        return chat;
    }

    @Override
    public Chat getModuleSelectionPrompt(String appDescription, List<UseCase> useCases, String imagesContent, List<AppImage> images, String fileContent, JSONObject integrationMeta, String service) {
        // Created without images, as in getServiceSelectionPrompt.
        Chat chat = getChatInstance(null);
        String templateContent = "";
        // Same input rules as getServiceSelectionPrompt. Image text takes priority, and use cases
        // are included only in the description-only form.
        if (imagesContent != null) {

            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
            }

            if (!Util.isBlank(imagesContent)) {
                templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
            }
        } else if (appDescription != null && !Util.isBlank(appDescription)) {
            if (appDescription != null && !Util.isBlank(appDescription)) {
                templateContent += String.format("- Application Description: %s\n\n", appDescription);
            }
            templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
        }

        // The reply is expected as "Service::module" strings, so any code that reads it depends on
        // the "::" separator staying in this template. The module list is narrowed by the given
        // service.
        String prompt = String.format("Select modules from the predefined Services List with Modules that directly support the App Description and Use Cases. These modules represent existing tables that will be used to generate the application schema. Identify which modules can be utilized for schema generation based on their relevance to the app's functionality and use cases.\n\n# Services List with Modules\n%s\n\n# Inputs\n%s# Output Format\n{\n\"modules\": [\"Service::module\", \"Service::module\", ...]\n}\n\nProvide only the JSON as requested in the output format without any explanation of surrounding text", constructModulesListForIndustryFilter(integrationMeta, service), templateContent);
        LOGGER.log(Level.INFO, "Prompt for Module selection: {0}", prompt);

        chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
        if (llmType == LLMType.ZIA) {
            chat.setModel(LLMType.Model.ZLABS_QWEN_2_5.getModelName());
        }

        return chat;
    }

    @Override
    public String getAppGenerationFormPerUseCasePromptType1(String appDescription, List<UseCase> useCases, List<AppImage> images, int noOfFieldsPerForm) {
        // Three prompt shapes are chosen here. Images with use cases give a per-use-case table
        // prompt. Images without use cases give a description-and-image or image-only prompt. With
        // no images, a text prompt is built from the description and use cases.
        if (images != null && images.size() > 0) {
            if (useCases != null && useCases.size() > 0) {
                // There are two %d slots, both filled with noOfFieldsPerForm. That is why it
                // appears twice in the argument list, with the description and use-case JSON
                // between them. Here appDescription is presented to the model as the image
                // description.
                return String.format("Analyze the given image based on the application creation context.\nFor the given Image description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n\nImage Description:\n\"\"\"\n%s\n\"\"\"\n\nUse Cases:\n\"\"\"\n%s\n\"\"\"\n\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\nGenerate a table for each use case with %d columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n\nDesired Output:\n\"\"\"\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n\"\"\"\n\n\nExample Output:\n\"\"\"\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n\"\"\"\n", noOfFieldsPerForm, appDescription, UseCase.convertUseCasesToJSON(useCases), noOfFieldsPerForm);
            } else {
                // trim() makes a whitespace-only description count as absent. In that case the
                // image-only prompt is used, which has no description section.
                if (appDescription != null && appDescription.trim().length() != 0) {
                    return String.format("Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).\n\n1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.\n2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n6. MUST return only the schema in the specified output_format without any explanation or description.\n\n<app_description>\n%s\n<app_description>\n\n<column_datatype>\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n<column_datatype>\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n<output_format>\n\n<Example>\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n<Example>\n", appDescription);
                } else {
                    // This prompt is returned as a plain literal, not passed through
                    // String.format. It needs no escaping of percent signs and takes no arguments.
                    return "Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).\n\n1. Analyze the image(s) to identify core entities, attributes, and logical relationships.\n2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.\n3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.\n4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.\n5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.\n6. MUST return only the schema in the specified output_format without any explanation or description.\n\n<column_datatype>\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n<column_datatype>\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n<output_format>\n\n<Example>\nSchema: employee_management;\n\nemployee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nattendance_id(number),\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\n<Example>\n";
                }
            }
        } else
            return String.format("<Context>\nGenerate a database schema in the output_format for the application based on the given app_description and use_cases. Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n</Context>\n\n<rules>\nEnsure every table has a text-type identifier for lookups,\nFor lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usabilityEnsure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\nGenerate at least 5 to 10 columns in each table WITHOUT audit fields like created_at, updated_at, created_by, and updated_by.\n</rules>\n\n<app_description>\n%s\n</app_description>\n\n<use_cases>\n%s\n</use_cases>\n\n<column_datatype>\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n</column_datatype>\n\n<output_format>\nSchema: <Schema name>;\n<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n</output_format>\n\n<example>\nSchema: employee_management;\nemployee{\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\nemployee_id(number),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance{\nemployee(lookup[name],No, employee, many_to_one),\ndate(date),\ntime_in(time),\ntime_out(time, Yes)\n}\nperformance{\nemployee(lookup[name],No, employee, many_to_one),\nevaluation_date(date),\nperformance_score(number),\nfeedback(large_text)\n}\n</example>\n\nOUTPUT only the schema without any explanation.", appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
    }
}
