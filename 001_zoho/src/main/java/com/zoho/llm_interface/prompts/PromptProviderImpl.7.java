package com.zoho.llm_interface.prompts;

// Prompt text constants used for generating BPM state machines and workflow suggestions.
public class PromptProviderImpl implements PromptProvider {

    static final String GENERATE_BLUE_PRINT_PROCESS_WITH_IMAGE = "If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.\n" +
            "Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
            "Ensure that \n"+
            "    - if any flow is present in the image, it is represented in the state machine\n" +
            "\n" +
            "State in Business Process Management\n" +
            "Definition: \n" +
            "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n" +
            "\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n" +
            "\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \n" +
            "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n" +
            "\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \n" +
            "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n" +
            "\n" +
            "Form Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "BluePrint Description:\n" +
            "\"\"\"\n" +
            "%s - %s\n" +
            "\"\"\"\n" +
            "\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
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
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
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
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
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
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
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
            "                \"action\": \"Close Order\"\n" +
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
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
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
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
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
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    private static final String GENERATE_BLUE_PRINT_PROCESS_WITH_FILE_CONTENT = "Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n" +
            "Ensure that \n"+
            "    - if any flow is present in the filecontent, it is represented in the state machine\n" +
            "\n" +
            "State in Business Process Management\n" +
            "Definition: \n" +
            "In BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n" +
            "\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n" +
            "\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \n" +
            "State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n" +
            "\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \n" +
            "A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n" +
            "\n" +
            "Form Schema:\n" +
            "\"\"\"\n" +
            "%s\n" +
            "\"\"\"\n" +
            "\n" +
            "BluePrint Description:\n" +
            "\"\"\"\n" +
            "%s - %s\n" +
            "\"\"\"\n" +
            "\n" +
            "Filecontent:\n" +
            "%s\n" +
            "\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "    {\n" +
            "        \"state\": \"Order Placed\",\n" +
            "        \"transitions\": [\n" +
            "            {\n" +
            "                \"to\": \"Order Confirmed\",\n" +
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Pending Payment\",\n" +
            "                \"action\": \"Set Order to Pending Payment\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Confirm Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Process Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Ship Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order On Hold\",\n" +
            "                \"action\": \"Place Order On Hold\"\n" +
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
            "                \"action\": \"Resume Order Processing\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Cancelled\",\n" +
            "                \"action\": \"Cancel Order\"\n" +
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
            "                \"action\": \"Confirm Delivery\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Lost\",\n" +
            "                \"action\": \"Mark Order as Lost\"\n" +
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
            "                \"action\": \"Close Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Returned\",\n" +
            "                \"action\": \"Initiate Return Process\"\n" +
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
            "                \"action\": \"Process Refund\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order\"\n" +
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
            "                \"action\": \"Close Order\"\n" +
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
            "                \"action\": \"Confirm Delivery of Replacement\"\n" +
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
            "                \"action\": \"Process Refund for Lost Order\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"to\": \"Order Replacement Shipped\",\n" +
            "                \"action\": \"Ship Replacement Order for Lost Order\"\n" +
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
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

    private static final String GENERATE_WORKFLOW_PROMPT_OLD = "" +
            "For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed. \n" +
            "\n" +
            "Workflow supported is of two different types. \n" +
            "Form workflows - Form workflow refers to the workflow triggered when there is an activity on a form\n" +
            "Schedule workflows - Create and execute actions on a scheduled date and time. \n" +
            "\n" +
            "a form workflow can be triggered upon one of the following events and following sub events, while using the form. \n" +
            "\n" +
            "Form workflow events:\n" +
            "create_record - Create a new record in the form. \n" +
            "edit_record - Edit an existing record in the form\n" +
            "delete_record - Delete an existing record in the form\n" +
            "\n" +
            "Form workflow sub events: \n" +
            "form_load - On load of a form. supported in (create_record, edit_record)\n" +
            "field_input - On User Input of a field. (create_record, edit_record)\n" +
            "field_update - On Update of a field. (edit_record)\n" +
            "validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)\n" +
            "submit_form - On Successful Form Submission. (create_record, edit_record)\n" +
            "validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)\n" +
            "delete_record - on successful record Deletion. (delete_record)\n" +
            "\n" +
            "Schedule workflows:\n" +
            "On a scheduled date, time or date time. \n" +
            "Create and execute actions on a scheduled date and time without any user input. \n" +
            "These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time. \n" +
            "\n" +
            "Actions:\n" +
            "send_email\n" +
            "send_notification\n" +
            "show_success_message\n" +
            "redirect_to_form\n" +
            "hide_field\n" +
            "show_field\n" +
            "enable_field\n" +
            "disable_field\n" +
            "set_field_value\n" +
            "\n" +
            "App Schema:\n" +
            "%s\n" +
            "\n" +
            "Output Format:\n" +
            "[\n" +
            "[\"<workflow title>\",\"<workflow description in at most 10 words>\",\"<associated_form_name>\", \"<form_workflow / scheduled_workflow>\",\"<action>\",\"<form_workflow_event>\", \"<form_workflow_subevent>\",\"<field>\"]\n" +
            "]\n" +
            "\n" +
            "Example Output:\n" +
            "[\n" +
            "[\"Parent Teacher Meeting Email\",\"send an email to all the parents about the meeting next week\",\"student\",\"scheduled_workflow\",\"send_mail\", \"\", \"\", \"\"],\n" +
            "[\"Appointment Feedback\",\"send feedback email to the student\",\"feedback\", \"form_workflow\", \"send_mail\", \"create_record\", \"submit_form\",\"\"],\n" +
            "[\"Tutor Availability Update\",\"notify student when tutor updates availability\",\"tutor\",\"form_workflow\",\"send_notification\",\"edit_record\", \"field_input\", \"availability\"]\n" +
            "]\n" +
            "";

}
