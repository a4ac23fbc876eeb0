package com.zoho.llm_interface.prompts;

/**
 * The type Prompt provider.
 */
public class PromptProviderImpl implements PromptProvider
{
    /**
     * Is the user prompt template used while generating app schema.
     */
    private static final String APP_SCHEMA_GENERATION_USER_PROMPT_NEW = """
        For the given **App description** and **Use Cases** below, generate a detailed database schema definition excluding audit fields (or) tracking fields such as created_at, updated_at, created_by, and updated_by in the desired output format.
        
        Ensure that:
        
        	1. The schema satisfies the provided use cases.
        	2. Only the provided services from the list of Integrated Services are utilized for referencing entities wherever applicable.
        	3. If any service/module is explicitly mentioned in the App Description, it should be given the highest priority while designing the schema.
        	4. Integrated modules are referenced using integrated_service_lookup, and new tables are created only for entities that are not available in the provided list of Integrated Services. Avoid creating redundant tables.
        	5. Integrated services are referred to with their exact name as specified in the format <IntegratedServiceName>::<IntegratedModuleName>.
        	6. Integrated services should not be used for normal lookups. Use integrated_service_lookup for referencing entities in integrated modules. Normal lookups (lookup[<reference field>]) should only be used for referencing entities within custom-created tables in the schema.
        	7. Integration fields cannot be used as reference fields in normal lookups. A normal lookup must reference a non-integration field.
        
        App Description:
        
        	%s
        
        Use Cases:
        
        	%s
        
        Column Datatypes:
        
        	boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]
        
        Important Notes:
        
        	1. Services Selection: for integrated_service_lookup include only the services in the predefined 'Services List' mentioned below. No other services are allowed.
        	2. Avoid creating new tables if the required entity exists in the integrated modules provided. For example:
        		- Use Zoho CRM::Contacts for client-related data instead of creating a clients table.
        		- Use Zoho CRM::Quotes for managing quotes instead of creating a quotes table.
        		- Use integrated_service_lookup field type to reference integrated modules.
        	3. If a feature requires an entity that does not match any integrated module, then and only then, create a new table.
        	4. Ensure integrated_service_lookup is used in the output schema for all references to integrated modules.
        	5. DO NOT create tables which resembles module names and fields provided in the `Services List`. Instead create related use case and thereby tables.
        
        Integrated Services:
        
        	Format:
        		<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
        
        	**Services List:**
        		%s
        
        Output Format:
        
        	Schema: <Schema name>;
        	<suggested Table Name>{
        	<integrated_service_lookup column name>(datatype[<IntegratedServiceName>,<IntegratedModuleName>])
        	<lookup column name>(datatype[<reference field name>],is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
        	<other column name>(datatype)
        	}Examples:
        
        	**Case 1: When Integrated Modules Are Used**
        
        			Schema: claim_management_system;
        Claims{
        claim_id(autonumber),
        client(integrated_service_lookup[Zoho CRM, Contacts]),
        policy_details(integrated_service_lookup[Zoho CRM, Customers]),
        claim_amount(currency),
        claim_status(picklist[Submitted,Under Review,Approved,Rejected,Paid]),
        claim_date(date),
        documents(large_text),
        payment_reference(integrated_service_lookup[Zoho Invoice, Payments Received]),
        eligibility_status(boolean)
        }
        
        Task_Management{
        claim(lookup[claim_id],No, Claims, many_to_one),
        task_description(text),
        assigned_to(text),
        due_date(date),
        task_status(picklist[Not Started,In Progress,Completed]),
        priority(picklist[Low,Medium,High])
        }
        
        Claim_Status_Tracking{
        claim(lookup[claim_id],No, Claims, many_to_one),
        status_update(large_text),
        update_date(datetime),
        updated_by(text)
        }
        
        Audit_Logging{
        claim(lookup[claim_id],No, Claims, many_to_one),
        action_taken(text),
        action_date(datetime),
        performed_by(text)
        }
        
        Customers{
        avatax_exemption_number(text),
        avatax_use_code(text),
        billing_address_attention(text),
        billing_address_city(text),
        billing_address_country(text),
        billing_address_fax_number(text),
        billing_address_phone(text),
        billing_address_state(text),
        billing_address_street1(text),
        billing_address_street2(text),
        billing_address_zip_code(text),
        company_name(text),
        country_code(text),
        created_time(datetime),
        credit_limit(decimal),
        customer_display_name(text),
        exchange_rate(decimal),
        facebook(text),
        gst_number(text),
        last_modified_time(datetime),
        legal_name(text),
        opening_balance_amount(decimal),
        outstanding_receivable_amount(decimal),
        owner_id(text),
        pan(text),
        remarks(large_text),
        shipping_address_attention(text),
        shipping_address_city(text),
        shipping_address_country(text),
        shipping_address_fax_number(text),
        shipping_address_phone(text),
        shipping_address_state(text),
        shipping_address_street1(text),
        shipping_address_street2(text),
        shipping_address_zip_code(text),
        status(text),
        tax_exemption_code(text),
        tax_percentage(text),
        tax_regime(text),
        tax_registration_number(text),
        twitter(text),
        unused_credits_receivable_amount(decimal),
        vat_registration_number(text),
        vat_treatment(text)
        }
        	**Case 2: When New Tables Are Created**
        
        			Schema: quotation_management;
        			custom_quotes{
        			name(text),
        			quote_id(autonumber),
        			client_name(person_name),
        			client_email(email),
        			client_address(address),
        			client_phone(phone_number),
        			product_name(text),
        			product_description(large_text),
        			quote_amount(currency),
        			discount(percentage),
        			tax_amount(decimal),
        			quote_status(picklist[draft, sent, approved, rejected]),
        			valid_until(date),
        			is_delivered(boolean),
        			delivery_date(date),
        			quote_url(url),
        			tags(multiselect_picklist[priority, follow-up, high-value])
        			}
        
        			client_feedback{
        			quote(lookup[name],No, custom_quotes, many_to_one),
        			client_name(person_name),
        			feedback_text(large_text),
        			feedback_rating(picklist[positive, neutral, negative]),
        			is_resolved(boolean),
        			resolution_date(datetime),
        			feedback_tags(multiselect_picklist[urgent, clarification_needed, resolved])
        			}
        
        			delivery_details{
        			quote(lookup[name],No, custom_quotes, many_to_one),
        			delivery_status(picklist[shipped, in-transit, delivered, canceled]),
        			courier_name(text),
        			courier_contact(phone_number),
        			tracking_id(text),
        			estimated_arrival(date),
        			delivery_notes(large_text)
        			}
        Deliverables:
        
        	Based on the provided App Description, Use Cases, and Integrated Services list, provide the database schema without any explanation in the specified format adhering to the outlined rules.
        """;
    /**
     * This template revises an existing schema when no integrations are involved. It has exactly
     * three %s slots, filled in order: app description, updated use cases, current schema text.
     * Its datatype list leaves out external_lookup and it has no services section, so it can't
     * produce integration columns. Every column, including non-lookup ones, uses the single long
     * shape with nullability, reference table and cardinality. The rules ask for 5 to 10 columns
     * per table and no dangling tables. Each table must also have a text identifier that lookups
     * can reference. The closing delimiter sits on the last text line, so the string ends with
     * "explanation." and no trailing newline.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITHOUT_INTEG_ADDED_USECASES = """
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
            <suggested Table Name>{
            <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
            }
            </output_format>
            
            OUTPUT only the schema without any explanation.""";
    /**
     * Four positional %s slots are filled in this order: app description, updated use cases,
     * existing schema, then the services list inside Integrated_services. Swapping the argument
     * order puts the schema where the use cases belong without any error. Unlike the template
     * without integrations, this one offers external_lookup and integrated_service_lookup columns.
     * Its output format shows three column shapes: integration lookup, normal lookup with
     * nullability and cardinality, and plain column. It has no example schemas, so the model
     * relies on the rules and notes alone. It ends with a blank line before the closing delimiter,
     * so the string ends in two newlines. A literal percent sign added anywhere here must be
     * written as %% or formatting throws.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_WITH_INTEG_ADDED_USECASES = """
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
            
            """;
    /**
     * System Prompt supplied while generating app schema
     */
    final static String APP_SCHEMA_GENERATION_SYSTEM_PROMPT = """
            As a Data Model designer using the Zoho Creator Platform, your task is to effectively utilize the built-in functionalities ( with separate tables and columns provided by Zoho Creator)  to create detailed database schema definition on Zoho Creator.\s

            Built In Functionalities:
            Audit Fields\s
            Reporting\s
            Workflows\s
            Actions can be notifications, email, sms or field updates.
            Workflow Types:
              Form Workflows
              Record Workflows\s
              Schedule Workflows\s
            Business Process Automation (stages and transitions)
            Integration Fields (integrated_service_lookup)\s
            Lookup Fields (lookup)
            Push Notifications and Emails

            Built in functionalities has separate tables provided by Zoho Creator platform. Hence, Refrain from considering them in the data model.\s""";
    /**
     * This template has two %s slots, filled in order with app description and use cases. It asks
     * only for an industry label chosen from five categories or "NA", and it never returns
     * services. Any reader of its reply should expect a JSON object whose only required key is
     * "industry". "NA" is the value that means no category matched. The field is package-private,
     * so classes in this package can read it directly. As with the other templates, a literal
     * percent sign must be written as %% once the string is used as a format pattern.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT = """
            Given the following **App Description** and **Use Cases**, determine the industry of the application. Adhere to the following:
            
            ### Determine the Industry
            Classify the application into one of the predefined industry categories:
            - Sales and Marketing
            - Recruitment and Talent Management
            - Human Resources Management
            - Project Management and Collaboration
            - Bug Tracking and Issue Management
            - NA
            
            If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.
            
            Input Format
            
            App Description:
            %s
            
            Use Cases:
            %s
            
            Rules:
            	Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
            
            Output Format
            
            If the industry is identified as "NA":
            {
              "industry": "NA"
            }
            Otherwise:
            {
              "industry": "<Industry>",
            }
            
            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";

    /**
     * This template has two %s slots: app description, then use cases. The industry list and its
     * services are fixed here, while the dynamic-list version takes them as an argument. The reply
     * is JSON with "industry", "services" and "cross_industry_services". "NA" on its own means no
     * integration, and the rules force "NA" whenever the text says integration isn't wanted, even
     * if an industry would otherwise match. Example 2 omits cross_industry_services, so a reply
     * can lack that key as well as the services keys in the NA case. Service names are spelled as
     * in the brackets, for example "ZohoCRM" with no space and "SalesForce". The "\s\s" line keeps
     * two spaces that text-block stripping would otherwise remove.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT_NEW = """
            Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:
            
            ### Determine the Industry
            Classify the application into **one primary industry** from the predefined list:
            - Sales and Marketing ["ZohoCRM","SalesForce"]
            - Recruitment and Talent Management ["Zoho Recruit"]
            - Human Resources Management ["Zoho People"]
            - Project Management and Collaboration ["Zoho Projects"]
            - Bug Tracking and Issue Management ["Zoho BugTracker"]
            - Accounting and Invoicing ["Zoho Books", "Zoho Expense", "Zoho Invoice"]
            - NA
            
            If any service is explicitly mentioned, prioritize its inclusion and do not return "NA."
            If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.
            
            Input Format
            
            App Description:
            %s
            
            Use Cases:
            %s
            
            Rules:
                Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
                Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.
                Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.
            	NA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.
            
            Output Format
            
            If the industry is identified as "NA":
            {"industry": "NA"}
            Otherwise:
            {
              "industry": "<Primary Industry>",
              "services": ["<Service1>", "<Service2>", ...],
              "cross_industry_services": ["<Service1>", "<Service2>", ...]
            }
            Example 1
            Input:
              App Description:
              A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.

              Use Cases:
              [{"title":"Manage client relationships","description":"Track and organize client interactions and sales pipelines."},
              {"title":"Track project progress","description":"Assign tasks and milestones for each client project and track progress collaboratively."}]

            Output:
              {
                "industry": "Sales and Marketing",
                "services": ["ZohoCRM", "SalesForce"],
                "cross_industry_services": ["Zoho Projects"]
              }
            Example 2
            Input:
              App Description:
              "A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing."

              Use Cases:
                  Create and assign tasks to team members with deadlines.
                  Track project progress using Gantt charts and Kanban boards.
                  Integrate real-time chat for seamless team communication.

            Output:
              {
                "industry": "Project Management and Collaboration",
                "services": ["Zoho Projects"]
              }
            Example 3
            Input:
              App Description:
              Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.
            \s\s
              Use Cases:
              [{"Tenant Management" : "Manage and store detailed information about tenants for easy access."},
                {"Rent Payment Tracking" : "Track and record rent payments to ensure timely collection."},
                {"Maintenance Request Handling" : "Facilitate tenant requests for property maintenance and repairs."},
                {"Lease Agreement Management" : "Store and manage lease agreements for each property and tenant."}]

            Output:
              {"industry": "NA"}

            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";


    /**
     * The first %s is the industry list. The template puts "- NA" directly after it with no line
     * break, so the supplied text must end with a newline, and every entry after the first must
     * start with "- " itself. For example, "Sales and Marketing [\"ZohoCRM\"]\n- Human Resources
     * Management [\"Zoho People\"]\n" gives three list lines ending in "- NA". The second and
     * third %s take the app description and the use cases, in that order, once the list has filled
     * the first slot. Each service list in square brackets is what the model copies into
     * "services", so the names it returns follow those spellings. The example outputs name fixed
     * services whatever list is passed in. The "\s\s" line keeps its two spaces, because a text
     * block strips trailing blanks from every line.
     */
    static final String APP_SCHEMA_INDUSTRY_INFO_PROMPT_DYNAMIC_LIST = """
            Given the following **App Description** and **Use Cases**, determine the industry of the application and services that can be integrated. Adhere to the following:
            
            ### Determine the Industry
            Classify the application into **one primary industry** from the predefined list:
            - %s- NA
            
            If any service is explicitly mentioned, prioritize its inclusion and do not return "NA."
            If the industry is determined to be "NA," stop further processing and return a JSON object: `{"industry": "NA"}`.
            
            Input Format
            
            App Description:
            %s
            
            Use Cases:
            %s
            
            Rules:
                Industry Classification: Select an industry from the predefined list only. No additional or derived classifications are allowed.
                Services Selection: After selecting industry, include all the services in the predefined list of the Selected industry. No additional or derived classifications are allowed.
                Cross Industry Services Classification: Identify services from other industries in the predefined list that can reasonably complement or enhance the application's core functionality, based on explicit mentions, use case requirements, or inferred needs from the app description.
            	NA Classification: Select "NA" as the industry if any form of mention (explicit or implicit) indicates like (integration is not needed, no integration, without integration, do not integrate etc.,) in app description or use cases title or use cases description. This applies even if other criteria suggest an applicable industry. Even do not consider examples if mention is explicit.
            
            Output Format
            
            If the industry is identified as "NA":
            {"industry": "NA"}
            Otherwise:
            {
              "industry": "<Primary Industry>",
              "services": ["<Service1>", "<Service2>", ...],
              "cross_industry_services": ["<Service1>", "<Service2>", ...]
            }
            Example 1
            Input:
              App Description:
              A comprehensive customer relationship management (CRM) tool that integrates project tracking capabilities for collaborative client handling.

              Use Cases:
              [{"title":"Manage client relationships","description":"Track and organize client interactions and sales pipelines."},
              {"title":"Track project progress","description":"Assign tasks and milestones for each client project and track progress collaboratively."}]

            Output:
              {
                "industry": "Sales and Marketing",
                "services": ["ZohoCRM", "SalesForce"],
                "cross_industry_services": ["Zoho Projects"]
              }
            Example 2
            Input:
              App Description:
              "A project collaboration tool designed for distributed teams to plan, track, and deliver projects on time, with real-time chat and file sharing."

              Use Cases:
                  Create and assign tasks to team members with deadlines.
                  Track project progress using Gantt charts and Kanban boards.
                  Integrate real-time chat for seamless team communication.

            Output:
              {
                "industry": "Project Management and Collaboration",
                "services": ["Zoho Projects"]
              }
            Example 3
            Input:
              App Description:
              Rental Property Tracker: Design an app for landlords to manage tenant details, rent payments, and property maintenance.
            \s\s
              Use Cases:
              [{"Tenant Management" : "Manage and store detailed information about tenants for easy access."},
                {"Rent Payment Tracking" : "Track and record rent payments to ensure timely collection."},
                {"Maintenance Request Handling" : "Facilitate tenant requests for property maintenance and repairs."},
                {"Lease Agreement Management" : "Store and manage lease agreements for each property and tenant."}]

            Output:
              {"industry": "NA"}

            Provide only the JSON as requested in the output format without any explanation of surrounding text.""";
    /**
     * This template has three %s slots, filled in order: app description, use cases, generated
     * schema text. Unlike the other templates, it requests no JSON or fixed structure. It asks for
     * a rating out of 10 followed by suggestions, so the reply is free text and a caller can't
     * rely on a parseable score. The closing delimiter sits on the last line, so the prompt ends
     * with "Suggestions for Improvement:" and no newline, leaving the model to continue from that
     * heading.
     */
    static final String APP_SCHEMA_RATING_PROMPT = """
            Evaluate the given schema against the app description and use cases.
            Inputs:
            
                App Description: %s
                Use Cases: %s
                Output Schema: %s
            
            Outputs:
            
                Rating (out of 10):
                Suggestions for Improvement:""";
}
