package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.UseCase;
import com.zoho.llm_interface.util.Util;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Builds the chat request that asks a language model for an app database schema. The prompt
 * template is chosen from which inputs are present and from llmType. The model name is chosen from
 * llmType alone.
 */
public class PromptProviderImpl implements PromptProvider {
	
	/**
	 * Named after this class, so its output can be filtered separately from other prompt code.
	 */
	private static final Logger LOGGER = Logger.getLogger(PromptProviderImpl.class.getName());
	/**
	 * Read on every call rather than fixed at construction, so it must be set before
	 * getAppSchemaPrompt runs. When it is null, both model checks fail, and the template choice
	 * falls through to the file or default prompt.
	 */
	public LLMType llmType;

	/**
	 * Builds the chat prompt for app schema generation, choosing a template based on the inputs and model type.
	 */
	@Override
	public Chat getAppSchemaPrompt(String appDescription, List<UseCase> useCases, JSONObject integrationMeta, Set<String> services, String imagesContent, List<AppImage> images, String fileContent, String langauge, App app, UseCase modifiedUseCase, int noOfFieldsPerForm, boolean isNewPrompt) throws Exception {
		// The chat is created before the prompt is chosen. Its model and its single user message
		// are added only after every branch has run.
		Chat chat = getChatInstance(null);
		String templateContent = "";
		if (imagesContent != null && services != null && !services.isEmpty()) {
			// The null check runs first, so Util.isBlank is never handed a null description.
			if (appDescription != null && !Util.isBlank(appDescription)) {
				// Assigns rather than appends, because this is the first piece written into the
				// block.
				templateContent = String.format("App Image Description:\n%s\n\n", appDescription);
			}
			// imagesContent is known to be non-null in this branch. This only skips an empty or
			// blank content section.
			if (!Util.isBlank(imagesContent)) {
				templateContent += String.format("Image(s)'s Content:\n%s\n\n", imagesContent);
			}
		} else if (appDescription != null && !Util.isBlank(appDescription) && imagesContent == null && fileContent == null) {
			templateContent = String.format("- Application Description: %s\n\n", appDescription);
			templateContent += String.format("- Key Use Cases: %s\n\n", UseCase.convertUseCasesToJSON(useCases));
		}
		String prompt = null;
		if(imagesContent != null && services == null)
		{
			prompt = String.format("**#CONTEXT:**\n"
	                + "You are a **Database Architect** working on an application built using a **low-code platform** (e.g., **Creator**). This platform includes built-in modules such as **Reports, Workflows, Blueprints, and Permissions**, which handle system-level logic and user interactions. Your focus is strictly on designing the **business-related database schema** based on the provided flowchart(s).\n\n"
	                + "%s**#OBJECTIVE:**\n"
	                + "Analyze the provided flowchart image's content to identify all necessary **business entities**, their **relationships**, and **functional data flow**. Based on this, design a **comprehensive, scalable database schema** that supports all application logic and business use cases represented in the image(s).\n\n"
	                + "**#RESPONSE EXPECTATIONS & RULES:**\n\n"
	                + "**Image's Content Analysis**:\n"
	                + "Carefully inspect the image's content provided to extract all relevant business entities, processes, and logical conditions.\n"
	                + "Identify the key objects, actions, and decision points shown in the flowchart.\n\n"
	                + "**Schema Design**:\n"
	                + "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"
	                + "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"
	                + "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"
	                + "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"
	                + "**Exclude system-managed** fields such as:\n"
	                + "\tcreated_at, modified_at\n"
	                + "\tcreated_by, modified_by\n"
	                + "\tAny platform-managed metadata (e.g., record owner, last updated time)\n\n"
	                + "**Platform Integration:**\n"
	                + "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"
	                + "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n\n"
	                + "**Logical Coverage:**\n"
	                + "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"
	                + "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n\n"
	                + "**#OUTPUT:**  \n"
	                + "Database Schema in the requested custom format.\n\n"
	                + "<column_datatype>\n"
	                + "column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n"
	                + "<column_datatype>\n"
	                + "<output_format>\n"
	                + "Schema: <Schema name>;\n"
	                + "<Table Link Name>[Table Display Name]{\n"
	                + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
	                + "}\n"
	                + "<output_format>\n\n"
	                + "**#Examples:**\n"
	                + "<Example_1>\n"
	                + "Schema: employee_management;\n\n"
	                + "employee{\n"
	                + "employee_id(number),\n"
	                + "name(person_name),\n"
	                + "email(email),\n"
	                + "address(address),\n"
	                + "phone_number(phone_number),\n"
	                + "date_of_birth(date),\n"
	                + "gender[Gender](picklist[male,female,other]),\n"
	                + "department[Department](picklist[HR,finance,IT,marketing]),\n"
	                + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
	                + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
	                + "}\n"
	                + "attendance{\n"
	                + "attendance_id(number),\n"
	                + "employee(lookup[name],No, employee, many_to_one),\n"
	                + "date(date),\n"
	                + "time_in(time),\n"
	                + "time_out(time, Yes)\n"
	                + "}\n"
	                + "<Example_1>\n\n"
	                + "<Example_2>\n"
	                + "Schema: library_management;\n"
	                + "book{\n"
	                + "title(text),\n"
	                + "author(person_name),\n"
	                + "isbn(text),\n"
	                + "publication_date(date),\n"
	                + "genre(picklist[fiction,non-fiction,science,history,biography]),\n"
	                + "available_copies(number),\n"
	                + "total_copies(number),\n"
	                + "book_id(text)\n"
	                + "}\n"
	                + "member{\n"
	                + "name(person_name),\n"
	                + "email(email),\n"
	                + "phone_number(phone_number),\n"
	                + "address(address),\n"
	                + "membership_id(text),\n"
	                + "registration_date(date),\n"
	                + "membership_type(picklist[regular,premium]),\n"
	                + "active_status(boolean)\n"
	                + "}\n"
	                + "loan{\n"
	                + "member(lookup[membership_id],No, member, many_to_one),\n"
	                + "book(lookup[book_id],No, book, many_to_one),\n"
	                + "loan_date(date),\n"
	                + "due_date(date),\n"
	                + "return_date(date, Yes),\n"
	                + "fine_amount(currency)\n"
	                + "}\n"
	                + "fine{\n"
	                + "loan(lookup[loan_id],No, loan, one_to_one),\n"
	                + "fine_amount(currency),\n"
	                + "paid_status(boolean),\n"
	                + "payment_date(date, Yes)\n"
	                + "}\n"
	                + "<Example_2>\n\n"
	                + "**#Note:**\n"
	                + "Ensure that the provided output is in the desired output format.\n"
	                + "Provide only the output without any explanations.", templateContent);
		}
		else if(Util.isNotEmpty(fileContent))
		{
			// Reached when fileContent is non-empty and the flowchart branch did not apply,
			// whatever llmType is. The first %s takes the file content. appDescription fills the
			// second and is labelled "File Description" in this prompt.
			prompt = String.format("For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module. \n\nFile Content:\n\"\"\"\n%s\n\"\"\"\n\nFile Description:\n\"\"\"\n%s\n\"\"\"\n\n<column_datatype>\nboolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n</column_datatype>\n\n<output_format>\nSchema: <Schema name>;\n<Table Link Name>[Table Display Name]{\n<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n</output_format>\n\n<example>\nSchema: employee_management;\nemployee_profile[Employee Profile]{\nname[Name](person_name),\nemail[Email](email),\naddress[Address](address),\nphone_number[Phone Number](phone_number),\ndate_of_birth[Date Of Birth](date),\nemployee_id[Employee Id](number),\ngender[Gender](picklist[male,female,other]),\ndepartment[Department](picklist[HR,finance,IT,marketing]),\ndesignation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance[Attendance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\ndate[Date](date),\ntime_in[Time In](time),\ntime_out[Time Out](time, Yes)\n}\nperformance[Performance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\nevaluation_date[Evaluation Date](date),\nperformance_score[Performance Score](number),\nfeedback[Feedback](large_text)\n}\n</example>\n\nOUTPUT only the schema without any explanation.", fileContent, appDescription);
		}
		else if (LLMType.ZIA.equals(llmType) && !isNewPrompt) {
			// The older ZIA template is used only when isNewPrompt is false and there is no file
			// content. noOfFieldsPerForm fills the single %d: with 8, the text reads "Generate the
			// tables each with 8 columns". The following two %s take the description and the
			// use-case text, in that order.
			prompt = String.format("For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate the tables each with %d columns satisfying all the given usecases. Each column generated in the table should be meangingful & closely coupled to its table. Give the best suitable datatype for each column with respect to the column name. Ensure that we have base tables for all the entities. Refrain from making duplicate columns and tables.Ensure that you Provide a Comprehensive Schema. Generated schema should satisfy all the logical & functional aspects of the usecases with respect to the app description. \n\nApp Description:\n\"\"\"\n%s\n\"\"\"\n\nUse Cases:\n\"\"\"\n%s\n\"\"\"\n\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\nDesired Output:\n\"\"\"\nSchema: <Schema name>;\n<Table Link Name>[Table Display Name]{\n<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n\"\"\"\n\n\nExample Output:\n\"\"\"\nSchema: employee_management;\nemployee_profile[Employee Profile]{\nname[Name](person_name),\nemail[Email](email),\naddress[Address](address),\nphone_number[Phone Number](phone_number),\ndate_of_birth[Date Of Birth](date),\nemployee_id[Employee Id](number),\ngender[Gender](picklist[male,female,other]),\ndepartment[Department](picklist[HR,finance,IT,marketing]),\ndesignation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\nhobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\nattendance[Attendance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\ndate[Date](date),\ntime_in[Time In](time),\ntime_out[Time Out](time, Yes)\n}\nperformance[Performance]{\nemployee[Employee](lookup[name],No, employee_profile, many_to_one),\nevaluation_date[Evaluation Date](date),\nperformance_score[Performance Score](number),\nfeedback[Feedback](large_text)\n}\n\"\"\"\nDo not be chatty. Please provide the schema in the expected output format, so that it can be parsed. Do not provide any other explanations. Picklist options should not be more than 10. \n", noOfFieldsPerForm, appDescription, UseCase.getUseCasesString(useCases), noOfFieldsPerForm);
		}
		else {
			// The default template covers every remaining case, including a null llmType and ZIA
			// with isNewPrompt set. The language goes inside quotes, so passing "French" asks for
			// display names in French. Link names stay in English.
			prompt = String.format("<Context>\n" 
				+ "Generate a database schema STRICTLY following provided rules in the output_format for the application based on the given app_description and use_cases. \n" 
		        + "Use the column_datatype to define the data types for each column in the schema. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n"
		        + "</Context>\n\n"
		        + "<rules>\n"
		        + "1.**NEVER create tables for these features even if mentioned in app_description or use_cases**: Workflow, Notification, Email, Report, BPA, Integration.\n"
		        + "2. Ensure every table has a text-type identifier for lookups. For lookup references, use a column containing data that uniquely identifies the record in a business context, such as name, code, or identifier. If no such field exists, create a meaningful text-based identifier to ensure clarity and usability.\n"
		        + "3. Ensure every table is connected to at least one other table using lookup, DO NOT leave any table dangling.\n"
		        + "4. Generate at least 8 to 12 columns in each table EXCLUDING audit fields (or) tracking fields such as id, created_at, updated_at, created_by, updated_by, etc\n"
		        + "5. DO NOT generate columns with sensitive fields like passwords, CVV, SSN, tokens, etc\n"
		        + "</rules>\n\n"
		        + "<app_description>\n%s\n</app_description>\n\n"
		        + "<use_cases>\n%s\n</use_cases>\n\n"
		        + "<column_datatype>\n"
		        + "boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
		        + "</column_datatype>\n\n"
		        + "<output_format>\n"
		        + "Schema: <Schema name>;\n"
		        + "<Table Link Name>[Table Display Name]{\n"
		        + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
		        + "}\n"
		        + "</output_format>\n\n"
		        + "<example>\n"
		        + "Schema: employee_management;\n"
		        + "employee_profile[Employee Profile]{\n"
		        + "name[Name](person_name),\n"
		        + "email[Email](email),\n"
		        + "address[Address](address),\n"
		        + "phone_number[Phone Number](phone_number),\n"
		        + "date_of_birth[Date Of Birth](date),\n"
		        + "employee_id[Employee Id](number),\n"
		        + "gender[Gender](picklist[male,female,other]),\n"
		        + "department[Department](picklist[HR,finance,IT,marketing]),\n"
		        + "designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),\n"
		        + "hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n"
		        + "}\n"
		        + "attendance[Attendance]{\n"
		        + "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n"
		        + "date[Date](date),\n"
		        + "time_in[Time In](time),\n"
		        + "time_out[Time Out](time, Yes)\n"
		        + "}\n"
		        + "performance[Performance]{\n"
		        + "employee[Employee](lookup[name],No, employee_profile, many_to_one),\n"
		        + "evaluation_date[Evaluation Date](date),\n"
		        + "performance_score[Performance Score](number),\n"
		        + "feedback[Feedback](large_text)\n"
		        + "}\n"
		        + "</example>\n\n"
		        + "###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. The link names should remain in English for technical purposes.\n"
		        + "OUTPUT only the schema without any explanation.", appDescription, UseCase.getUseCasesString(useCases), langauge);
			// When services is non-empty, this replaces the prompt built just above. So the
			// language-only template is used only when no services are given. Its inputs are
			// templateContent, which may be empty, and the predefined tables built from
			// integrationMeta and services. The language string fills the last %s.
			if (services != null && !services.isEmpty()) {
				prompt = String.format("Generate a database schema in the output_format for the application based on the given inputs. Ensure that the schema is well-structured, normalized, and scalable to support the application's requirements. Connect all tables with one or more relationships using lookup field to establish a comprehensive database structure.\n\n"
						+ "# Inputs:\n"
						+ "%s"
			            + "- Predefined Tables: \n"
			            + "%s\n\n"
						+ "**Schema Design**:\n"
			            + "Design a **relational database schema** that includes only **business-level entities** (exclude system-managed or low-code-specific entities).\n"
			            + "Create **normalized tables** with meaningful and precise **table names** and **column names** (1-2 words max).\n"
			            + "Include appropriate **datatypes** for each column by referring the supported datatypes given below.\n"
			            + "Ensure each table includes necessary **foreign keys**(using the lookup datatype) for relationship integrity.\n"
			            + "\tAny platform-managed metadata (e.g., record owner, last updated time)\n\n"
			            + "**Platform Integration:**\n"
			            + "Do not include tables or logic for system features like **permissions, workflows, blueprints,** or **audit trails**-these are assumed to be managed by the low-code platform.\n"
			            + "Ensure your schema design can **seamlessly support these modules** without duplicating functionality.\n\n"
			            + "**Logical Coverage:**\n"
			            + "Your schema must account for **all functional logic** and **business requirements** visible in the flowchart(s).\n"
			            + "Consider edge cases and ensure the design can handle growth and changes (i.e., it should be **scalable**).\n\n"
			            + "# Column Requirements:\n"
			            + "\t1. Define 5-10 columns per table\n\t2. Base field: `<column_name>(<type>)` (e.g., full_name)\n"
			            + "\t3. Relationships: `<relationship_column_name>(lookup[<PARENT_TABLE_FIELD>], <Yes/No>, <TARGET_NAME>, <cardinality>)`\n"
			            + "\t4. Datatypes: boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup\n"
			            + "\t5. Do NOT redefine predefined table fields\n"
			            + "\t6. ** Never include **:\n"
			            + "\t\t- System fields: id, createdBy, updatedAt, etc\n"
			            + "\t\t- Sensitive datas: passwords, CVV, SSN, tokens\n"
			            + "# Table Requirements:\n"
			            + "\t1. Use snake_case only for new table names\n"
			            + "\t2. Predefined tables are already generated based on provided descriptions and use cases. \n"
			            + "\t3. USE Predefined tables only for lookup relations. Do NOT include these tables in the output, either verbatim or reformatted\n\n"
			            + "# Connection Rules:\n"
			            + "\t- All tables (new/predefined) can reference each other\n"
			            + "\t- New tables MUST CONNECT to predefined tables via lookups where applicable\n"
			            + "\t- DO NOT leave any table dangling.\n\t- Use a field containing data that uniquely identifies table in a business context, such as name, code, or identifier\n"
			            + "\t- Use exact values for refer with predefined tables\n"
			            + "\t- Cardinality must match use case requirements\n\n"
			            + "# Output Requirements:\n\t- DO NOT use Markdown or any formatting like **bold**, bullet points, or headers.\t- Output EXACTLY in this format\n"
			            + "Schema: <Schema name>;\n"
			            + "<Table Link Name>[Table Display Name]{\n"
			            + "<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n"
			            + "}\n"
			            + "\t- Maintain Predefined tables lookups only in output. No need to include that tables in the output, either it's connected or not connected via lookup\n"
			            + "# Examples:\n"
			            + "Schema: claim_management_system;\n"
			            + "claims[Claims]{\n"
			            + "claim_id[Claim ID](autonumber),\n"
			            + "client[Client](lookup[Last_Name], Yes, Zoho CRM::contacts, many_to_one),\n"
			            + "policy_details[Policy Details](lookup[Customer_Display_Name], Yes, Zoho Books::customers, many_to_one),\n"
			            + "claim_amount[Claim Amount](currency),\n"
			            + "claim_status[Claim Status](picklist[Submitted,Under Review,Approved,Rejected,Paid]),\n"
			            + "claim_date[Claim Date](date),\n"
			            + "documents[Documents](large_text),\n"
			            + "payment_reference[Payment Reference](lookup[Payment_Date], Yes, Zoho Invoice::customer_payment, many_to_one),\n"
			            + "eligibility_status[Eligibility Status](boolean)\n"
			            + "}\n\n"
			            + "task_management[Task Management]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "task_description[Task Description](text),\n"
			            + "assigned_to[Assigned To](text),\n"
			            + "due_date[Due Date](date),\n"
			            + "task_status[Task Status](picklist[Not Started,In Progress,Completed]),\n"
			            + "priority[Priority](picklist[Low,Medium,High])\n"
			            + "}\n\n"
			            + "claim_status_tracking[Claim Status Tracking]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "status_update[Status Update](large_text),\n"
			            + "update_date[Update Date](datetime),\n"
			            + "updated_by[Updated By](text)\n"
			            + "}\n\n"
			            + "audit_logging[Audit Logging]{\n"
			            + "claim[Claim](lookup[claim_id],No, claims, many_to_one),\n"
			            + "action_taken[Action Taken](text),\n"
			            + "action_date[Action Date](datetime),\n"
			            + "performed_by[Performed By](text)\n"
			            + "}\n\n"
			            + "customers[Customers]{\n"
			            + "avatax_exemption_number[Avatax Exemption Number](text),\n"
			            + "avatax_use_code[Avatax Use Code](text),\n"
			            + "billing_address_attention[Billing Address Attention](text),\n"
			            + "billing_address_city[Billing Address City](text),\n"
			            + "billing_address_country[Billing Address Country](text),\n"
			            + "billing_address_fax_number[Billing Address Fax Number](text),\n"
			            + "billing_address_phone[Billing Address Phone](text),\n"
			            + "billing_address_state[Billing Address State](text),\n"
			            + "billing_address_street1[Billing Address Street 1](text),\n"
			            + "billing_address_street2[Billing Address Street 2](text),\n"
			            + "billing_address_zip_code[Billing Address Zip Code](text),\n"
			            + "company_name[Company Name](text),\n"
			            + "country_code[Country Code](text),\n"
			            + "created_time[Created Time](datetime),\n"
			            + "credit_limit[Credit Limit](decimal),\n"
			            + "customer_display_name[Customer Display Name](text),\n"
			            + "exchange_rate[Exchange Rate](decimal),\n"
			            + "facebook[Facebook](text),\n"
			            + "gst_number[GST Number](text),\n"
			            + "last_modified_time[Last Modified Time](datetime),\n"
			            + "legal_name[Legal Name](text),\n"
			            + "opening_balance_amount[Opening Balance Amount](decimal),\n"
			            + "outstanding_receivable_amount[Outstanding Receivable Amount](decimal),\n"
			            + "owner_id[Owner ID](text),\n"
			            + "pan[PAN](text),\n"
			            + "remarks[Remarks](large_text),\n"
			            + "shipping_address_attention[Shipping Address Attention](text),\n"
			            + "shipping_address_city[Shipping Address City](text),\n"
			            + "shipping_address_country[Shipping Address Country](text),\n"
			            + "shipping_address_fax_number[Shipping Address Fax Number](text),\n"
			            + "shipping_address_phone[Shipping Address Phone](text),\n"
			            + "shipping_address_state[Shipping Address State](text),\n"
			            + "shipping_address_street1[Shipping Address Street 1](text),\n"
			            + "shipping_address_street2[Shipping Address Street 2](text),\n"
			            + "shipping_address_zip_code[Shipping Address Zip Code](text),\n"
			            + "status[Status](text),\n"
			            + "tax_exemption_code[Tax Exemption Code](text),\n"
			            + "tax_percentage[Tax Percentage](text),\n"
			            + "tax_regime[Tax Regime](text),\n"
			            + "tax_registration_number[Tax Registration Number](text),\n"
			            + "twitter[Twitter](text),\n"
			            + "unused_credits_receivable_amount[Unused Credits Receivable Amount](decimal),\n"
			            + "vat_registration_number[VAT Registration Number](text),\n"
			            + "vat_treatment[VAT Treatment](text)\n"
			            + "}\n"
			            + "Answer concisely without any explanations and descriptions\n"
			            + "###Generate the (<Table Display Name>,<Column Display Name>) alone in the \"%s\" language. The link names should remain in English for technical purposes.\n"
			            + "STRICTLY Provide only the output as requested in the format without any explanation or surrounding text.", templateContent,constructIntegrationMetaInAppSchemaFormat(integrationMeta,services), langauge);
			}
		}
		// The model is chosen independently of the template. OPEN_AI always gets GPT-4.1. ZIA gets
		// the Qwen model only when isNewPrompt is true. ZIA without isNewPrompt, any other type,
		// or a null llmType leave the model unset here.
		if (LLMType.OPEN_AI.equals(llmType)) {
			chat.setModel(LLMType.Model.OPENAI_GPT_4_1.getModelName());
		}
		else if (LLMType.ZIA.equals(llmType) && isNewPrompt) {
			chat.setModel(LLMType.Model.ZLABS_QWEN_3_30B.getModelName());
		}
		// The whole prompt is logged at INFO, including any file content or description it holds.
		// java.util.logging fills the {0} placeholder from the single parameter.
		LOGGER.log(Level.INFO, "AppSchema Prompt: {0}", prompt);
		// The request carries exactly one message, in the USER role, holding the chosen prompt.
		chat.addMessage(Chat.ROLE.USER, prompt, Chat.TYPE.TEXT);
		return chat;
	}
	
}
