package com.zoho.llm_interface.prompts;

/**
 * Prompt templates for schema generation, kept as private static final text blocks. Each %s is
 * positional: when a template is formatted with String.format, the arguments fill the markers in
 * order. A literal percent sign added to any template would have to be written as %% there. The
 * datatype list and the Schema/table output format are repeated in every template, so a change to
 * either has to be copied into each one to keep the outputs consistent.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * Takes one argument, the image description, which is inserted as text between the triple
     * quotes. Those quotes are written as \"\"\" because a bare """ would end the text block
     * early. The \s keeps the trailing space after the datatype list, since text blocks otherwise
     * strip trailing whitespace. The example shows the column shape: employee(lookup[name],No,
     * employee, many_to_one) means a lookup on the name key of the employee table, not nullable,
     * with many attendance rows to one employee.
     */
    private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_1 = """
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
        <suggested Table Name>{
        <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
        gender(picklist[male,female,other]),
        department(picklist[HR,finance,IT,marketing]),
        designation(picklist[manager,assistant_manager,executive,trainer,intern]),
        hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
         * Takes one argument, the app description. The images themselves are not formatted into
         * the text, so this wording assumes they are sent alongside it. The opening and closing
         * tags are spelled the same, e.g. <app_description> both times. The closing delimiter sits
         * at the same indent as the content, so the two leading spaces are removed and each line
         * starts at column 0.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_ENHANCEMENT_2 =
  """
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
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  gender(picklist[male,female,other]),
  department(picklist[HR,finance,IT,marketing]),
  designation(picklist[manager,assistant_manager,executive,trainer,intern]),
  hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
         * Has no %s marker, so it needs no arguments. Passing it through String.format with extra
         * arguments leaves the text unchanged, because unused arguments are ignored. This is the
         * image-only counterpart of the template above; it drops the app_description block and
         * keeps the numbered rules the same.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_IMAGE_WITHOUT_APPDESCRIPTION =
  """
  Generate a normalized and process-aligned database schema in the output_format for the application based on the given image(s).

  1. Analyze the image(s) to identify core entities, attributes, and logical relationships.
  2. Consolidate overlapping requirements into shared tables, avoiding duplication of columns or tables.
  3. Design a scalable schema that leverages lookups for efficient parent-child relationships and clear relation cardinality.
  4. Ensure the schema supports all use cases and incorporates attributes for business process management and workflow automation.
  5. Focus on completeness and meaningfulness of columns, aligning with normalization and scalability principles.
  6. MUST return only the schema in the specified output_format without any explanation or description.

  <column_datatype>
  column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup).\s
  <column_datatype>
  <output_format>
  Schema: <Schema name>;
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  gender(picklist[male,female,other]),
  department(picklist[HR,finance,IT,marketing]),
  designation(picklist[manager,assistant_manager,executive,trainer,intern]),
  hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
         * Takes one argument, the app description. It differs from the enhancement variant only in
         * the leading OCR instruction and rule 7, which tells the model to keep OCR text out of
         * the output. That matters because the output is expected to contain the schema alone.
         */
        private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITH_DESCRIPTION =
  """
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
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  gender(picklist[male,female,other]),
  department(picklist[HR,finance,IT,marketing]),
  designation(picklist[manager,assistant_manager,executive,trainer,intern]),
  hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
         * Has no %s marker. It is the same as the with-description OCR template, minus the
         * app_description block, so keep the numbered rules and examples of the two in step.
         */
        private static final String APP_SCHEMA_PROMPT_FROM_IMAGE_WITHOUT_DESCRIPTION =
  """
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
  <suggested Table Name>{
  <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
  gender(picklist[male,female,other]),
  department(picklist[HR,finance,IT,marketing]),
  designation(picklist[manager,assistant_manager,executive,trainer,intern]),
  hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
         * Takes two arguments, in this order: the file content first, then the file description.
         * Swapping them would put the description where the content belongs. The closing """
         * follows the last sentence on the same line, so the string has no trailing newline.
         * Because the content lines set the common indent, that indent is stripped. This
         * template's example adds a performance table and omits the *_id columns from attendance
         * and performance.
         */
        private static final String APP_SCHEMA_GENERATION_PROMPT_FROM_FILE = """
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
        <suggested Table Name>{
        <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
        }
        </output_format>
        
        <example>
        Schema: employee_management;
        employee{
        name(person_name),
        email(email),
        address(address),
        phone_number(phone_number),
        date_of_birth(date),
        employee_id(number),
        gender(picklist[male,female,other]),
        department(picklist[HR,finance,IT,marketing]),
        designation(picklist[manager,assistant_manager,executive,trainer,intern]),
        hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
        }
        attendance{
        employee(lookup[name],No, employee, many_to_one),
        date(date),
        time_in(time),
        time_out(time, Yes)
        }
        performance{
        employee(lookup[name],No, employee, many_to_one),
        evaluation_date(date),
        performance_score(number),
        feedback(large_text)
        }
        </example>
        
        OUTPUT only the schema without any explanation.""";
        
        /**
         * Takes three arguments, in order: app description, use cases, then the integrated
         * services listing in <Service>::<Module>(<fields>) form. It is the only template that
         * allows external_lookup[<service,module>] and that asks the model to leave out audit
         * fields such as created_at and updated_by. It also gives two examples, one without
         * integrated modules and one with them. The text ends with \s before the closing
         * delimiter, so the string ends in a single space and no newline. The blank lines hold
         * only whitespace and are ignored when the common indent is worked out. The content lines
         * therefore lose their 16 leading spaces.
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
                <suggested Table Name>{
                <column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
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
                gender(picklist[male,female,other]),
                department(picklist[HR,finance,IT,marketing]),
                designation(picklist[manager,assistant_manager,executive,trainer,intern]),
                hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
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
}
