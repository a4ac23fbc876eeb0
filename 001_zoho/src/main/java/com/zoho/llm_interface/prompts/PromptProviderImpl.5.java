package com.zoho.llm_interface.prompts;

/**
 * Holds the prompt texts as Java text blocks. Those with %s and %d slots are positional format
 * patterns, so callers must pass the arguments in the order the slots appear. Under String.format,
 * a %d slot needs an integral argument and throws otherwise. A literal percent sign added to such
 * a template has to be written as %%.
 */
public class PromptProviderImpl implements PromptProvider {

	/**
	 * Three %s slots, in order: schema name, table description, existing tables. The column count
	 * of 10 is fixed in the text rather than passed in. Each \""" inside the block yields literal
	 * triple quotes without closing the text block. The trailing \s keeps a space that text-block
	 * processing would otherwise strip from the line end.
	 */
	private static final String FORM_FIELDS_GENERATION_PROMPT = """
			For the given Schema name and the Table description below, suggest columns in the below format. Relate with other existing tables given below if needed.\s
			Provide 10 columns for the new Table.\s
			
			Schema Name:
			\"""
			%s
			\"""
			
			Table Description:
			\"""
			%s
			\"""
			
			Existing Tables:
			\"""
			%s
			\"""
			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s
			
			Desired Output:
			\"""
			<suggested Table Name>{
			<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"""
			
			Example Output:
			\"""
			employee_info{
			id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender(picklist[male,female,other]),
			department(lookup[department_name],No,department,many_to_one),
			designation(picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			\"""
			Provide only the output table without any surrounding or explanation text strictly.""";

/**
 * One %s slot for the table name. The \s keeps the final space, and with the delimiter on the same
 * line the string has no trailing newline.
 */
public static final String RECOMMEND_FIELDS_SYSTEM_PROMPT =
			"""
			Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s""";

	/**
	 * Takes eight arguments in this order: the column count (%d), the table name, the
	 * not-preferred columns, the existing tables, and a free block placed after the desired
	 * format. Then come the column count again (%d) and the table name twice more. Reordering any
	 * line here changes which argument lands where. The closing delimiter sits on its own line, so
	 * the result ends with a newline.
	 */
	private static final String RECOMMEND_FIELDS_WITH_SCHEMA_TABLES_PROMPT = """
			Provide %d more meaningful columns for the %s Table, Ensure that the columns are not in Not Preferred Columns. Provide it in Desired Format. Refrain from providing possible columns from Existing tables.\s


			Not Preferred Columns:
			\"""
			%s
			\"""

			Existing Tables in the Schema:
			%s

			column datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],file_upload,image,signature,audio,video,notes,user_lookup).\s


			Desired Output Format:
			\"""
			<suggested Table Name>{
			<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))
			}
			\"""

			%s
			
			Example Table:
			\"""
			employee{
			id(number),
			name(person_name),
			}
			\"""

			Example Table after Additional Columns:
			\"""
			employee_info{
			id(number),
			name(person_name),
			email(email),
			address(address),
			phone_number(phone_number),
			date_of_birth(date),
			gender(picklist[male,female,other]),
			department(lookup[department_name],No,department,many_to_one),
			designation(picklist[manager,assistant_manager,executive,trainer,intern]),
			hobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])
			}
			\"""

			Provide %d additional columns for the %s Table.
			Provide meaningful column names relevant to the %s Table. Refrain from Providing generic names like Column1, Column2 as Column names.\s
			""";

	/*
	 * Prompts of synthetic data generation
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_SYSTEM_PROMPT = """
			Generate %d rows of synthetic data for the table provided below, which is related to the %s Schema.\s
			Ensure that the provided synthetic data is aligned with today's date, which is %s.""";

	/**
	 * Arguments are the row count (%d), application name, application description and today's
	 * date. No line break follows the name or description slot, so the inserted text runs straight
	 * into the next label unless it brings its own separator.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_WITH_DESCRIPTION_SYSTEM_PROMPT = """
			Generate %d rows of synthetic data for the table provided below, which is related to the below mentioned application schema and its description.
			Application Name: %sApplication Description: %sEnsure that the provided synthetic data is aligned with today's date, which is %s.""";

	/**
	 * The row count is asked for twice, so the same integer has to be passed in both %d slots:
	 * count, table name, count, column spec. The column spec should follow the sample input's
	 * shape: a table name, then a bracketed list of quoted column names, each with a type and
	 * optional format, e.g. "Date Of Birth"[DATE{dd-MMM-yyyy}]. The prompt ends at "Output:" so
	 * the reply continues from there.
	 */
	private static final String GENERATE_SYNTHETIC_DATA_FORM_USER_PROMPT = """
			Generate %d rows of synthetic data in CSV format for the following columns of %s Table.\s

			Refrain from providing anything apart from %d rows of data.\s

			Desired Output Format:
			CSV

			Input:
			Student : ("Name"[VARCHAR],"Email"[VARCHAR],"Address"[VARCHAR],"Phone Number"[VARCHAR],"Date Of Birth"[DATE{dd-MMM-yyyy}],"Gender"[ENUM{Male,Female,Other}],"Grade"[VARCHAR],"In Time"[TIME{HH:mm:ss}],"Out Time"[TIME{HH:mm:ss}],"Home Work Submission Time"[DATETIME{dd-MMM-yyyy HH:mm:ss}])
			Output:
			"Name","Email","Address","Phone Number","Date Of Birth","Gender",Grade","In Time", "Out Time","Home Work Submission Time"
			"John Doe","johndoe@gmail.com","123 Main St","123-456-7890","14-Aug-2004","Male","10","08:00:00","16:00:00","09-Jun-2022 10:00:00"
			"Jane Smith","janesmith@gmail.com","456 Elm St","987-654-3210","12-Feb-2000","Female","11","09:00:00","17:00:00","04-Apr-2022 08:00:00"
			"Mike Johnson","mikejohnson@gmail.com","789 Oak St","555-555-5555","24-Jan-2001","Male","9","10:00:00","18:00:00","12-Oct-2022 17:00:00"
			"Emily Davis","emilydavis@gmail.com","321 Pine St","111-222-3333","06-Sep-2004","Female","8","11:00:00","19:00:00","24-Mar-2022 12:00:00"
			"David Brown","davidbrown@gmail.com","654 Maple St","444-444-4444","01-Nov-2003","Male","7","12:00:00","20:00:00","18-Aug-2022 11:00:00"
			Input:
			%s
			
			Output:""";

	/**
	 * One %s slot for the app schema. The expected reply is an array of [title, description, form
	 * name] triples. The block ends with a newline because the closing delimiter is on its own
	 * line.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT = """
			For the given App Schema, suggest two most relevant blueprint (process management) in the below format. generate a 2 line description with a title for this blueprint.

			The blueprint has two key components - Stages and Transitions.
			Stages - These are the different milestones in the process.
			Transitions - These are the intermediate phase between two stages. They act as a link between the two stages and the conditions required to be satisfied for moving between one state to another is defined here.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blue print title>","<<blue print description in at most 10 words>>","<form_name>"]
			]

			Example Output:
			[
			["Tutor Matching Process","Matching tutor with student based on subject and availability","appointment"],
			["Payment Process","Handling payment for tutoring sessions","payment"]
			]
			""";
	
	/**
	 * One %s slot for the app schema. The reply is asked for as an array of three-string entries:
	 * title, description, form name. The form name has to match the schema exactly, case included,
	 * so it can be matched back to a form.
	 */
	static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_NEW = """
			For the given App Schema, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";


	/**
	 * One %s slot for the app schema. The image the text refers to is not part of this string and
	 * has to reach the model by other means.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_IMAGE = """
			If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the App Schema to suggest blueprints. DO NOT include OCR Text in output.
			Analyze the given image and app schema generated from it, then suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";
			
	/**
	 * Two %s slots: the app schema first, then the file content. Unlike the schema, the file
	 * content is not wrapped in triple quotes.
	 */
	private static final String GENERATE_BLUE_PRINT_TITLE_DESCRIPTION_PROMPT_WITH_FILE_CONTENT = """
			For the given App Schema and filecontent, suggest 1-2 most relevant blueprints (process management) in the format below. Generate a 2-line description with a title for each blueprint.

			Blueprint Components:
			- Stages: Milestones in the process.
			- Transitions: Intermediate phases between stages, defining conditions for moving from one stage to another.

			App Schema:
			\"""
			%s
			\"""
			
			filecontent:
			%s

			Output Format:
			[
			["<blueprint_title>", "<blueprint_description_in_at_most_10_words>", "<form_name>"]
			]

			Guidelines:
			- Analyze all available forms in the App Schema to generate relevant blueprints.
			- <form_name> is case sensitive; copy it exactly from the App Schema.
			- Ensure descriptions are concise and relevant to the process and app.

			Example Output:
			[
			["Tutor Matching Process", "Matching tutor with student based on subject and availability", "Appointment_Booking"],
			["Payment Process", "Handling payment for tutoring sessions", "Payment_Process"]
			]
			Provide only the output in the desired format.""";

	/**
	 * Sample blueprint as one object with three arrays. Each "blueprint_connections" entry is
	 * [from stage, to stage, transition]. The names there must appear exactly in "stages" and
	 * "transitions". The last connection leads back to the first stage, so this sample is a cycle
	 * with no end state.
	 */
	public static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD = """
			{
			    "stages": [
			      "Stock Level Assessment",
			      "Reorder Decision",
			      "Order Placement",
			      "Stock Update",
			      "Inventory Review"
			    ],
			    "transitions": [
			      "Approve Reorder",
			      "Confirm Order",
			      "Update Stock",
			      "Review Inventory",
			      "Assess Stock"
			    ],
			    "blueprint_connections": [
			      ["Stock Level Assessment", "Reorder Decision", "Approve Reorder"],
			      ["Reorder Decision", "Order Placement", "Confirm Order"],
			      ["Order Placement", "Stock Update", "Update Stock"],
			      ["Stock Update", "Inventory Review", "Review Inventory"],
			      ["Inventory Review", "Stock Level Assessment", "Assess Stock"]
			    ]
			  }""";
			
	/**
	 * Same shape as the previous sample, but with branching. "Bids received" leads to both "Bid
	 * rejected" and "Bid accepted". "Product rejected" loops back to "Contract signed" through a
	 * renegotiation transition. Each transition name is used by exactly one connection.
	 */
	private static final String BLUE_PRINT_PROCESS_EXAMPLE_OLD1 = """
			{
			"stages" : [
			    "Bids received",
			    "Bid rejected",
			    "Bid accepted",
			    "Contract signed",
			    "Under quality inspection",
			    "Product rejected",
			    "Goods received",
			    "Payment approved",
			    "Credit payment"
			],
			"transitions" : [
			    "Reject bid",
			    "Accept bid",
			    "Sign contract",
			    "Perform quality check",
			    "Reject product",
			    "Renegotiate contract",
			    "Accept product",
			    "Notify approval",
			    "Reimburse expenses"
			],
			"blueprint_connections" : [
			    ["Bids received", "Bid rejected", "Reject bid"],
			    ["Bids received", "Bid accepted", "Accept bid"],
			    ["Bid accepted", "Contract signed", "Sign contract"],
			    ["Contract signed", "Under quality inspection", "Perform quality check"],
			    ["Under quality inspection", "Product rejected", "Reject product"],
			    ["Product rejected", "Contract signed", "Renegotiate contract"],
			    ["Under quality inspection", "Goods received", "Accept product"],
			    ["Goods received", "Payment approved", "Notify approval"],
			    ["Payment approved", "Credit payment", "Reimburse expenses"]
			]
			}""";
			
	/**
	 * Sample blueprint as an array of state objects. Each has a "state" name, a "transitions" list
	 * of {to, action} objects, and a list of "actions". Every "to" names a state defined in the
	 * same array. Order Cancelled and Order Closed have empty transitions and act as end states.
	 * No format slots, so it can be embedded as an argument without escaping.
	 */
	static final String BLUE_PRINT_PROCESS_EXAMPLE = """
			[
			    {
			        "state": "Order Placed",
			        "transitions": [
			            {
			                "to": "Order Confirmed",
			                "action": "Confirm Order"
			            },
			            {
			                "to": "Order Pending Payment",
			                "action": "Set Order to Pending Payment"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Order Received Notification to Customer",
			            "Reserve Inventory Temporarily",
			            "Check Payment Status",
			            "Trigger Fraud Detection Process (if applicable)"
			        ]
			    },
			    {
			        "state": "Order Pending Payment",
			        "transitions": [
			            {
			                "to": "Order Confirmed",
			                "action": "Confirm Order"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Payment Reminder to Customer",
			            "Hold Order in Pending State",
			            "Monitor Payment Gateway for Updates"
			        ]
			    },
			    {
			        "state": "Order Confirmed",
			        "transitions": [
			            {
			                "to": "Order Processed",
			                "action": "Process Order"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Send Order Confirmation Email to Customer",
			            "Allocate Inventory Permanently",
			            "Generate Pick List for Fulfillment"
			        ]
			    },
			    {
			        "state": "Order Processed",
			        "transitions": [
			            {
			                "to": "Order Shipped",
			                "action": "Ship Order"
			            },
			            {
			                "to": "Order On Hold",
			                "action": "Place Order On Hold"
			            }
			        ],
			        "actions": [
			            "Pack Order",
			            "Generate Shipping Label",
			            "Update Inventory and Order Status"
			        ]
			    },
			    {
			        "state": "Order On Hold",
			        "transitions": [
			            {
			                "to": "Order Processed",
			                "action": "Resume Order Processing"
			            },
			            {
			                "to": "Order Cancelled",
			                "action": "Cancel Order"
			            }
			        ],
			        "actions": [
			            "Notify Customer of Order Hold Status",
			            "Flag Order for Manual Review",
			            "Investigate and Resolve Issues"
			        ]
			    },
			    {
			        "state": "Order Shipped",
			        "transitions": [
			            {
			                "to": "Order Delivered",
			                "action": "Confirm Delivery"
			            },
			            {
			                "to": "Order Returned",
			                "action": "Initiate Return Process"
			            },
			            {
			                "to": "Order Lost",
			                "action": "Mark Order as Lost"
			            }
			        ],
			        "actions": [
			            "Send Shipment Notification to Customer",
			            "Track Order via Courier",
			            "Update Shipping Status"
			        ]
			    },
			    {
			        "state": "Order Delivered",
			        "transitions": [
			            {
			                "to": "Order Closed",
			                "action": "Close Order"
			            },
			            {
			                "to": "Order Returned",
			                "action": "Initiate Return Process"
			            }
			        ],
			        "actions": [
			            "Confirm Delivery with Customer",
			            "Send Delivery Confirmation Email",
			            "Finalize Payment and Close Transaction"
			        ]
			    },
			    {
			        "state": "Order Returned",
			        "transitions": [
			            {
			                "to": "Order Refunded",
			                "action": "Process Refund"
			            },
			            {
			                "to": "Order Replacement Shipped",
			                "action": "Ship Replacement Order"
			            }
			        ],
			        "actions": [
			            "Inspect Returned Items",
			            "Update Inventory with Returned Items",
			            "Notify Customer of Return Status"
			        ]
			    },
			    {
			        "state": "Order Refunded",
			        "transitions": [
			            {
			                "to": "Order Closed",
			                "action": "Close Order"
			            }
			        ],
			        "actions": [
			            "Process and Confirm Refund",
			            "Notify Customer of Refund Completion",
			            "Update Financial Records"
			        ]
			    },
			    {
			        "state": "Order Replacement Shipped",
			        "transitions": [
			            {
			                "to": "Order Delivered",
			                "action": "Confirm Delivery of Replacement"
			            }
			        ],
			        "actions": [
			            "Send Replacement Shipment Notification",
			            "Track Replacement Order",
			            "Update Shipping Status for Replacement"
			        ]
			    },
			    {
			        "state": "Order Lost",
			        "transitions": [
			            {
			                "to": "Order Refunded",
			                "action": "Process Refund for Lost Order"
			            },
			            {
			                "to": "Order Replacement Shipped",
			                "action": "Ship Replacement Order for Lost Order"
			            }
			        ],
			        "actions": [
			            "Notify Customer of Loss",
			            "Investigate Lost Order with Courier",
			            "Determine Next Steps (Refund or Replacement)"
			        ]
			    },
			    {
			        "state": "Order Cancelled",
			        "transitions": [],
			        "actions": [
			            "Notify Customer of Cancellation",
			            "Release Reserved Inventory",
			            "Process Refund (if payment was completed)",
			            "Close Order"
			        ]
			    },
			    {
			        "state": "Order Closed",
			        "transitions": [],
			        "actions": [
			            "Finalize All Records",
			            "Archive Order Details",
			            "Generate Order Closure Report"
			        ]
			    }
			]
			""";
}
