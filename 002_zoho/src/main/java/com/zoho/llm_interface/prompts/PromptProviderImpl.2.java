package com.zoho.llm_interface.prompts;

/**
 * Holds prompt template constants used to ask a language model for database schema
 * definitions from images, files and app descriptions.
 */
public class PromptProviderImpl implements PromptProvider {
	
	/**
	 * Three %s slots, filled in order: app description, use cases, then the integrated service
	 * list written as ServiceName::ModuleName(fields). If this is formatted with fewer than three
	 * arguments, String.format throws MissingFormatArgumentException. Reordering the slots
	 * silently swaps the content. Any literal percent sign added to the text must be written %%,
	 * or formatting fails. This is the only template whose datatype list offers external_lookup,
	 * so only replies from it may point at an integrated module instead of a generated table. The
	 * \s escapes keep trailing spaces that a text block would otherwise strip.
	 */
	private static final String APP_SCHEMA_GENERATION_USER_PROMPT = """
				For the given App description below, suggest a detailed database schema definition excluding audit fields (or) tracking fields such as (created_at, updated_at, created_by and updated_by) in the below desired output format.\s
				
				Ensure that it satisfies the following use cases. Ensure that you Provide a Comprehensive Schema.\s
				
				App Description:
				%s
				
				Use Cases:
				%s
				
				column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup,external_lookup[<integrated_service_name,integrated_service_module>]).
				
				Utilize pre-built Integrated Services and Integration Modules (tables) that can be re-used instead of the generated application tables below.\s
				
				**Important Note**
				Refrain from providing suggestions of possible integrations, if the given Application tables and Application Description do not belong to one of the following domains
				customer relationship management,\s
				project management,
				bug tracking
				human resources management,
				Recruitment
				
				About Integration Fields in Zoho Creator:
				It is represented with external_lookup field type above.\s
				Integration fields create a link between two services for seamless data connectivity. This eliminates the need to write scripts for integration. It helps data to be added directly into the modules of the integrated service when the integration form collects it and makes manual data entry into the modules needless.
				
				In Zoho Creator, integration forms are an integral component that connects Zoho Creator to:
				Other services like ZohoCRM, ZohoPeople, ZohoRecruit and services such as Salesforce etc.
				
				------
				
				Integrated Services Format:
				
				<IntegratedServiceName>::<IntegratedModuleName>(<Module Fields>)
				
				%s
				
				------
				
				Desired Output:
				Schema: <Schema name>;
				<Table Link Name>[Table Display Name]{
				<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
				}
				
				Example Output format if none of the integrated modules are used:
				
				Schema: employee_management;
				
				employee{
				employee_id(number),
				name(person_name),
				email(email),
				address(address),
				phone_number(phone_number),
				date_of_birth(date),
				gender[Gender](picklist[male,female,other]),
				department[Department](picklist[HR,finance,IT,marketing]),
				designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
				hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
				}
				attendance{
				attendance_id(number),
				employee(lookup[name],No, employee, many_to_one),
				date(date),
				time_in(time),
				time_out(time, Yes)
				}
				
				
				Example Output format if any of the integrated modules are used:
				
				Schema: employee_management;
				attendance{
				attendance_id(number),
				employee(external_lookup[Zoho People,Employee]),
				date(date),
				time_in(time),
				time_out(time, Yes)
				}
				
				
				**Important Note**
				Notice how the Employee module of an integrated service(Zoho People) is referred instead of explicitly creating an employee table and external_lookup field type is used instead of lookup field type.\s""";
	
	/**
	 * Two %s slots, filled in order: file content, then file description. Each is fenced by
	 * escaped triple quotes, because an unescaped """ would end the text block early. The datatype
	 * list here leaves out external_lookup, unlike the app description template. This constant is
	 * package-private rather than private, so other classes in the same package can read it.
	 */
	static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE = """
			For the given File Content below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following file description. Generate a table for each required module with the required columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.Avoid providing reports, workflows, bluprints & dashboards as a module.\s
			
			File Content:
			\"\"\"
			%s
			\"\"\"
			
			File Description:
			\"\"\"
			%s
			\"\"\"
			
			<column_datatype>
			boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup
			</column_datatype>
			
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			</output_format>
			
			<example>
			Schema: employee_management;
			employee_profile[Employee Profile]{
			name[Name](person_name),
			email[Email](email),
			address[Address](address),
			phone_number[Phone Number](phone_number),
			date_of_birth[Date Of Birth](date),
			employee_id[Employee Id](number),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance[Attendance]{
			employee[Employee](lookup[name],No, employee_profile, many_to_one),
			date[Date](date),
			time_in[Time In](time),
			time_out[Time Out](time, Yes)
			}
			performance[Performance]{
			employee[Employee](lookup[name],No, employee_profile, many_to_one),
			evaluation_date[Evaluation Date](date),
			performance_score[Performance Score](number),
			feedback[Feedback](large_text)
			}
			</example>
			
			OUTPUT only the schema without any explanation.""";
	
	/**
	 * One %s slot for the image description, fenced by escaped triple quotes so the fence does not
	 * close the text block. The opening delimiter sits on its own line, so the text starts with
	 * "Analyze" and no leading newline. The closing delimiter is also on its own line, so the
	 * string ends with a newline.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_1 = 
			"""
			Analyze the given image based on the application creation context.
			For the given Image description below, suggest a detailed database schema definition in the below format.Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.
			Ensure that the schema contains only the base tables with scalability.
			Exclude providing the tables related to the workflows or blueprint actions as it is customizable with the help of Zoho Creator.
			
			Image Description:
			\"\"\"
			%s
			\"\"\"
			
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			
			Desired Output:
			\"\"\"
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"\"\"
			
			
			Example Output:
			\"\"\"
			Schema: employee_management;
			
			employee{
			employee_id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance{
			attendance_id(number),
			employee(lookup[name],No, employee, many_to_one),
			date(date),
			time_in(time),
			time_out(time, Yes)
			}
			\"\"\"
			""";
			
	/**
	 * One %s slot for the app description. It asks for the same output format and datatype list as
	 * the other image templates, but it has no OCR instructions.
	 */
	private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_2 = """
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).
			
			1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			
			<app_description>
			%s
			<app_description>
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
			Schema: employee_management;
			
			employee{
			employee_id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance{
			attendance_id(number),
			employee(lookup[name],No, employee, many_to_one),
			date(date),
			time_in(time),
			time_out(time, Yes)
			}
			<Example>
			""";
	/**
	 * One %s slot for the app description. Apart from that slot and the reference to the
	 * description, the wording matches the template without a description, so changes to the
	 * rules, datatypes or example usually belong in both. The \s keeps the trailing space after
	 * the OCR sentence, which the text block would otherwise drop.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given app_description and image(s).
			
			1. Analyze the app_description and image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			7. DO NOT include OCR Text in output.
			
			<app_description>
			%s
			<app_description>
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
			Schema: employee_management;
			
			employee{
			employee_id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance{
			attendance_id(number),
			employee(lookup[name],No, employee, many_to_one),
			date(date),
			time_in(time),
			time_out(time, Yes)
			}
			<Example>
			""";
	/**
	 * Has no %s slot, so it can be used as is. If it is passed through String.format, surplus
	 * arguments are ignored. A bare percent sign added later would then throw, so it must be
	 * written %%. The text names image(s) that the string itself does not carry. Rule 7 keeps any
	 * OCR text out of the reply, so the reply holds only the schema.
	 */
	private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s)\s
			Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).
			
			1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
			2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
			3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
			4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
			5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
			6. MUST return only the schema in the specified output_format without any explanation or description.
			7. DO NOT include OCR Text in output.
			
			<column_datatype>
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
			<column_datatype>
			<output_format>
			Schema: <Schema name>;
			<Table Link Name>[Table Display Name]{
			<Column Link Name>[Column Display Name](datatype, is_nullable<Yes/No>, <reference Table Link Name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			<output_format>
			
			<Example>
			Schema: employee_management;
			
			employee{
			employee_id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender[Gender](picklist[male,female,other]),
			department[Department](picklist[HR,finance,IT,marketing]),
			designation[Designation](picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies[Hobbies](multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			attendance{
			attendance_id(number),
			employee(lookup[name],No, employee, many_to_one),
			date(date),
			time_in(time),
			time_out(time, Yes)
			}
			<Example>
			""";

}
