package com.zoho.llm_interface.prompts;

import com.zoho.llm_interface.LLMType;
import com.zoho.llm_interface.QueryMode;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.AppImage;
import com.zoho.llm_interface.bean.Chat;
import com.zoho.llm_interface.bean.blueprint.BluePrint;
import com.zoho.llm_interface.util.Util;
import java.util.List;
import java.util.StringJoiner;

/**
 * Builds prompts for the LLM type held in llmType. The three templates repeat the same BPM
 * definitions, the same example and the same closing lines. Edits to one should be made in all
 * three so every path asks for the same output shape.
 */
public class PromptProviderImpl implements PromptProvider {
	/**
	 * The field is public, mutable and never assigned in this class. It is read again at each
	 * model check in every call. Assign it before calling and leave it unchanged while a call
	 * runs, or one Chat can mix settings meant for two different LLM types.
	 */
	public LLMType llmType;

	/**
	 * Builds a Chat that asks the model for a BPM state machine as a JSON array of states. Each
	 * state has transitions (to, action, action_link_name) and a list of actions. One of three
	 * templates is chosen: images take priority over file content, and file content over the
	 * form-only prompt. bluePrint must not be null, since every path calls getTitle and
	 * getDescription on it. A null title, description or language is rendered as the text "null"
	 * inside the prompt.
	 */
	@Override
	public Chat generateBluePrintProcess(final App app, final String formName, final BluePrint bluePrint, List<AppImage> images, String fileContent, String language) {

		// The Chat is built for whatever llmType holds at this moment, and the model checks below
		// read the same field.
		Chat chat = new Chat(llmType);
		// This is the default OpenAI model for the text-only paths; the image path overrides it
		// below. equals is called on the constant, so a null llmType skips this without throwing.
		if(LLMType.OPEN_AI.equals(llmType))
			chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
		// Only one element is ever added, so the newline delimiter appears only if further parts
		// are added later. The joiner reaches the prompt through %s, which calls its toString.
		// StringJoiner.add(null) appends the text "null".
		StringJoiner formSchema = new StringJoiner("\n");
		// The same snake-case name is passed to the schema builder and into the prompt line saying
		// the process starts from a record in that form. This keeps both places showing one
		// identifier.
		String formNameInSnakeCase = Util.convertToSnakeCase(formName);
		// The schema is built from app, the display name and the snake-case name; this is the only
		// place app is used.
		formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));

		// A null list and an empty list both take the text-only paths, so an empty list never
		// switches to vision mode or to the larger model.
		if ((images != null) && (!images.isEmpty())) {
			// Each image becomes its own user message, in list order, and all are added before the
			// instruction text. With two images the chat holds three user messages: image, image,
			// then the prompt that refers to "the given image".
			for(AppImage image: images)
				chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
			if(LLMType.OPEN_AI.equals(llmType)) {
				// This replaces the smaller model chosen earlier, so it must stay after that first
				// assignment, or the default would win for image requests. Only OPEN_AI gets a
				// model set here; other LLM types keep whatever Chat chooses for them.
				chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
			}
			// Vision mode is set only on this path; the text paths keep the mode the Chat was
			// constructed with.
			chat.setQueryMode(QueryMode.VISION);
			chat.addMessage(Chat.ROLE.USER, String.format("If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.\n" +
					"Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
					"Ensure that \n"+
					"    - if any flow is present in the image, it is represented in the state machine\n\n"+
					"State in Business Process Management\n" +
					"Definition: \n" +
					"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

					"Examples:\n" +
					"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
					"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
					"State Transitions in BPM\n\n" +
					"Definition: \n" +
					"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
					"Triggering Events:\n" +
					"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
					"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
					"Examples:\n" +
					"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
					"State Diagrams in BPM\n\n" +
					"Definition: \n" +
					"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
					"Components:\n" +
					"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
					"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
					"Examples:\n" +
					"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
					"Form Schema:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"BluePrint Description:\n" +
					"\"\"\"\n" +
					"%s - %s\n" +
					"\"\"\"\n\n" +
					"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
					"Example Output:\n" +
					"[\n" +
					"    {\n" +
					"        \"state\": \"Order Placed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Pending Payment\",\n" +
					"                \"action\": \"Set Order to Pending Payment\",\n" +
					"                \"action_link_name\": \"pending_payment\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Received Notification to Customer\",\n" +
					"            \"Reserve Inventory Temporarily\",\n" +
					"            \"Check Payment Status\",\n" +
					"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Pending Payment\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Payment Reminder to Customer\",\n" +
					"            \"Hold Order in Pending State\",\n" +
					"            \"Monitor Payment Gateway for Updates\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Confirmed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Process Order\",\n" +
					"                \"action_link_name\": \"process_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Confirmation Email to Customer\",\n" +
					"            \"Allocate Inventory Permanently\",\n" +
					"            \"Generate Pick List for Fulfillment\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Processed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Shipped\",\n" +
					"                \"action\": \"Ship Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order On Hold\",\n" +
					"                \"action\": \"Place Order On Hold\",\n" +
					"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Pack Order\",\n" +
					"            \"Generate Shipping Label\",\n" +
					"            \"Update Inventory and Order Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order On Hold\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Resume Order Processing\",\n" +
					"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +

					"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Order Hold Status\",\n" +
					"            \"Flag Order for Manual Review\",\n" +
					"            \"Investigate and Resolve Issues\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Lost\",\n" +
					"                \"action\": \"Mark Order as Lost\",\n" +
					"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Shipment Notification to Customer\",\n" +
					"            \"Track Order via Courier\",\n" +
					"            \"Update Shipping Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Delivered\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Confirm Delivery with Customer\",\n" +
					"            \"Send Delivery Confirmation Email\",\n" +
					"            \"Finalize Payment and Close Transaction\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Returned\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund\",\n" +
					"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Inspect Returned Items\",\n" +
					"            \"Update Inventory with Returned Items\",\n" +
					"            \"Notify Customer of Return Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Refunded\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Process and Confirm Refund\",\n" +
					"            \"Notify Customer of Refund Completion\",\n" +
					"            \"Update Financial Records\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Replacement Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery of Replacement\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Replacement Shipment Notification\",\n" +
					"            \"Track Replacement Order\",\n" +
					"            \"Update Shipping Status for Replacement\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Lost\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Loss\",\n" +
					"            \"Investigate Lost Order with Courier\",\n" +
					"            \"Determine Next Steps (Refund or Replacement)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Cancelled\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Cancellation\",\n" +
					"            \"Release Reserved Inventory\",\n" +
					"            \"Process Refund (if payment was completed)\",\n" +
					"            \"Close Order\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Closed\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Finalize All Records\",\n" +
					"            \"Archive Order Details\",\n" +
					"            \"Generate Order Closure Report\"\n" +
					"        ]\n" +
					"    }\n" +
					"]\n" + 
					"###Generate the values alone in the \"%s\" language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
					formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase, language),
					Chat.TYPE.TEXT);
		} 
		else
		{
			// fileContent is checked only when no images were given; with images present it is
			// ignored even if set. Any non-null value selects the file template, whatever its
			// length.
			if(fileContent != null){
				// This template takes six arguments in this order: form schema, title,
				// description, fileContent, snake-case form name, language. fileContent sits
				// between the description and the form name both here and in the argument list, so
				// the two must move together. The whole file text is inlined into this one message
				// under "Filecontent:", without the triple-quote fences used for the schema and
				// description. Nothing here shortens it, so the prompt grows with the size of the
				// file.
				chat.addMessage(Chat.ROLE.USER, String.format("Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
						"Ensure that \n"+
						"    - if any flow is present in the filecontent, it is represented in the state machine\n\n"+
						"State in Business Process Management\n" +
						"Definition: \n" +
						"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

						"Examples:\n" +
						"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
						"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
						"State Transitions in BPM\n\n" +
						"Definition: \n" +
						"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
						"Triggering Events:\n" +
						"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
						"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
						"Examples:\n" +
						"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
						"State Diagrams in BPM\n\n" +
						"Definition: \n" +
						"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
						"Components:\n" +
						"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
						"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
						"Examples:\n" +
						"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
						"Form Schema:\n" +
						"\"\"\"\n" +
						"%s\n" +
						"\"\"\"\n\n" +
						"BluePrint Description:\n" +
						"\"\"\"\n" +
						"%s - %s\n" +
						"\"\"\"\n\n" +
						"Filecontent:\n" +
						"%s\n\n" +
						"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
						"Example Output:\n" +
						"[\n" +
						"    {\n" +
						"        \"state\": \"Order Placed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Confirmed\",\n" +
						"                \"action\": \"Confirm Order\",\n" +
						"                \"action_link_name\": \"confirm_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Pending Payment\",\n" +
						"                \"action\": \"Set Order to Pending Payment\",\n" +
						"                \"action_link_name\": \"pending_payment\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Order Received Notification to Customer\",\n" +
						"            \"Reserve Inventory Temporarily\",\n" +
						"            \"Check Payment Status\",\n" +
						"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Pending Payment\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Confirmed\",\n" +
						"                \"action\": \"Confirm Order\",\n" +
						"                \"action_link_name\": \"confirm_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Payment Reminder to Customer\",\n" +
						"            \"Hold Order in Pending State\",\n" +
						"            \"Monitor Payment Gateway for Updates\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Confirmed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Processed\",\n" +
						"                \"action\": \"Process Order\",\n" +
						"                \"action_link_name\": \"process_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +
						"                \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Order Confirmation Email to Customer\",\n" +
						"            \"Allocate Inventory Permanently\",\n" +
						"            \"Generate Pick List for Fulfillment\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Processed\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Shipped\",\n" +
						"                \"action\": \"Ship Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order On Hold\",\n" +
						"                \"action\": \"Place Order On Hold\",\n" +
						"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Pack Order\",\n" +
						"            \"Generate Shipping Label\",\n" +
						"            \"Update Inventory and Order Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order On Hold\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Processed\",\n" +
						"                \"action\": \"Resume Order Processing\",\n" +
						"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Cancelled\",\n" +
						"                \"action\": \"Cancel Order\",\n" +

						"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Order Hold Status\",\n" +
						"            \"Flag Order for Manual Review\",\n" +
						"            \"Investigate and Resolve Issues\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Shipped\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Delivered\",\n" +
						"                \"action\": \"Confirm Delivery\",\n" +
						"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Returned\",\n" +
						"                \"action\": \"Initiate Return Process\",\n" +
						"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Lost\",\n" +
						"                \"action\": \"Mark Order as Lost\",\n" +
						"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Shipment Notification to Customer\",\n" +
						"            \"Track Order via Courier\",\n" +
						"            \"Update Shipping Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Delivered\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Closed\",\n" +
						"                \"action\": \"Close Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Returned\",\n" +
						"                \"action\": \"Initiate Return Process\",\n" +
						"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Confirm Delivery with Customer\",\n" +
						"            \"Send Delivery Confirmation Email\",\n" +
						"            \"Finalize Payment and Close Transaction\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Returned\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Refunded\",\n" +
						"                \"action\": \"Process Refund\",\n" +
						"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Replacement Shipped\",\n" +
						"                \"action\": \"Ship Replacement Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Inspect Returned Items\",\n" +
						"            \"Update Inventory with Returned Items\",\n" +
						"            \"Notify Customer of Return Status\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Refunded\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Closed\",\n" +
						"                \"action\": \"Close Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Process and Confirm Refund\",\n" +
						"            \"Notify Customer of Refund Completion\",\n" +
						"            \"Update Financial Records\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Replacement Shipped\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Delivered\",\n" +
						"                \"action\": \"Confirm Delivery of Replacement\",\n" +
						"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Send Replacement Shipment Notification\",\n" +
						"            \"Track Replacement Order\",\n" +
						"            \"Update Shipping Status for Replacement\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Lost\",\n" +
						"        \"transitions\": [\n" +
						"            {\n" +
						"                \"to\": \"Order Refunded\",\n" +
						"                \"action\": \"Process Refund for Lost Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
						"            },\n" +
						"            {\n" +
						"                \"to\": \"Order Replacement Shipped\",\n" +
						"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
						"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
						"            }\n" +
						"        ],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Loss\",\n" +
						"            \"Investigate Lost Order with Courier\",\n" +
						"            \"Determine Next Steps (Refund or Replacement)\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Cancelled\",\n" +
						"        \"transitions\": [],\n" +
						"        \"actions\": [\n" +
						"            \"Notify Customer of Cancellation\",\n" +
						"            \"Release Reserved Inventory\",\n" +
						"            \"Process Refund (if payment was completed)\",\n" +
						"            \"Close Order\"\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"state\": \"Order Closed\",\n" +
						"        \"transitions\": [],\n" +
						"        \"actions\": [\n" +
						"            \"Finalize All Records\",\n" +
						"            \"Archive Order Details\",\n" +
						"            \"Generate Order Closure Report\"\n" +
						"        ]\n" +
						"    }\n" +
						"]\n" +
						"###Generate the values alone in the \"%s\" language.\n" +
						"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
						formSchema, bluePrint.getTitle(), bluePrint.getDescription(), fileContent, formNameInSnakeCase, language));
			}
			else{
			// This is the fallback when there are neither images nor file content. It takes the
			// same five arguments in the same order as the image template. It has no "Ensure that"
			// clause about representing flows, since there is no image or file for the model to
			// trace.
			chat.addMessage(Chat.ROLE.USER, String.format("For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
					"State in Business Process Management\n" +
					"Definition: \n" +
					"In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +

					"Examples:\n" +
					"In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
					"In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
					"State Transitions in BPM\n\n" +
					"Definition: \n" +
					"State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
					"Triggering Events:\n" +
					"External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
					"Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
					"Examples:\n" +
					"A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
					"State Diagrams in BPM\n\n" +
					"Definition: \n" +
					"A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
					"Components:\n" +
					"States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
					"Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
					"Examples:\n" +
					"A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
					"Form Schema:\n" +
					"\"\"\"\n" +
					"%s\n" +
					"\"\"\"\n\n" +
					"BluePrint Description:\n" +
					"\"\"\"\n" +
					"%s - %s\n" +
					"\"\"\"\n\n" +
					"Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
					"Example Output:\n" +
					"[\n" +
					"    {\n" +
					"        \"state\": \"Order Placed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Pending Payment\",\n" +
					"                \"action\": \"Set Order to Pending Payment\",\n" +
					"                \"action_link_name\": \"pending_payment\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Received Notification to Customer\",\n" +
					"            \"Reserve Inventory Temporarily\",\n" +
					"            \"Check Payment Status\",\n" +
					"            \"Trigger Fraud Detection Process (if applicable)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Pending Payment\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Confirmed\",\n" +
					"                \"action\": \"Confirm Order\",\n" +
					"                \"action_link_name\": \"confirm_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Payment Reminder to Customer\",\n" +
					"            \"Hold Order in Pending State\",\n" +
					"            \"Monitor Payment Gateway for Updates\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Confirmed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Process Order\",\n" +
					"                \"action_link_name\": \"process_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +
					"                \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Order Confirmation Email to Customer\",\n" +
					"            \"Allocate Inventory Permanently\",\n" +
					"            \"Generate Pick List for Fulfillment\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Processed\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Shipped\",\n" +
					"                \"action\": \"Ship Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order On Hold\",\n" +
					"                \"action\": \"Place Order On Hold\",\n" +
					"\t\t\t\t \"action_link_name\": \"hold_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Pack Order\",\n" +
					"            \"Generate Shipping Label\",\n" +
					"            \"Update Inventory and Order Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order On Hold\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Processed\",\n" +
					"                \"action\": \"Resume Order Processing\",\n" +
					"\t\t\t\t \"action_link_name\": \"resume_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Cancelled\",\n" +
					"                \"action\": \"Cancel Order\",\n" +

					"\t\t\t\t \"action_link_name\": \"cancel_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Order Hold Status\",\n" +
					"            \"Flag Order for Manual Review\",\n" +
					"            \"Investigate and Resolve Issues\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_delivery\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Lost\",\n" +
					"                \"action\": \"Mark Order as Lost\",\n" +
					"\t\t\t\t \"action_link_name\": \"mark_lost\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Shipment Notification to Customer\",\n" +
					"            \"Track Order via Courier\",\n" +
					"            \"Update Shipping Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Delivered\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Returned\",\n" +
					"                \"action\": \"Initiate Return Process\",\n" +
					"\t\t\t\t \"action_link_name\": \"initiate_return\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Confirm Delivery with Customer\",\n" +
					"            \"Send Delivery Confirmation Email\",\n" +
					"            \"Finalize Payment and Close Transaction\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Returned\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund\",\n" +
					"\t\t\t\t \"action_link_name\": \"process_refund\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Inspect Returned Items\",\n" +
					"            \"Update Inventory with Returned Items\",\n" +
					"            \"Notify Customer of Return Status\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Refunded\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Closed\",\n" +
					"                \"action\": \"Close Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"close_order\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Process and Confirm Refund\",\n" +
					"            \"Notify Customer of Refund Completion\",\n" +
					"            \"Update Financial Records\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Replacement Shipped\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Delivered\",\n" +
					"                \"action\": \"Confirm Delivery of Replacement\",\n" +
					"\t\t\t\t \"action_link_name\": \"confirm_replacement_delivery\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Send Replacement Shipment Notification\",\n" +
					"            \"Track Replacement Order\",\n" +
					"            \"Update Shipping Status for Replacement\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Lost\",\n" +
					"        \"transitions\": [\n" +
					"            {\n" +
					"                \"to\": \"Order Refunded\",\n" +
					"                \"action\": \"Process Refund for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"refund_lost_order\"\n" +
					"            },\n" +
					"            {\n" +
					"                \"to\": \"Order Replacement Shipped\",\n" +
					"                \"action\": \"Ship Replacement Order for Lost Order\",\n" +
					"\t\t\t\t \"action_link_name\": \"ship_replacement\"\n" +
					"            }\n" +
					"        ],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Loss\",\n" +
					"            \"Investigate Lost Order with Courier\",\n" +
					"            \"Determine Next Steps (Refund or Replacement)\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Cancelled\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Notify Customer of Cancellation\",\n" +
					"            \"Release Reserved Inventory\",\n" +
					"            \"Process Refund (if payment was completed)\",\n" +
					"            \"Close Order\"\n" +
					"        ]\n" +
					"    },\n" +
					"    {\n" +
					"        \"state\": \"Order Closed\",\n" +
					"        \"transitions\": [],\n" +
					"        \"actions\": [\n" +
					"            \"Finalize All Records\",\n" +
					"            \"Archive Order Details\",\n" +
					"            \"Generate Order Closure Report\"\n" +
					"        ]\n" +
					"    }\n" +
					"]\n" +
					"###Generate the values alone in the \"%s\" language.\n" +
					"Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.",
					formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase, language));
			}

		}

		// Nothing is sent here; the returned Chat is only assembled. It always carries exactly one
		// instruction message, plus one message per image on the vision path.
		return chat;
	}
}
