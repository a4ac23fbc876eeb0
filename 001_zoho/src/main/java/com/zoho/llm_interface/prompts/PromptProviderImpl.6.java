package com.zoho.llm_interface.prompts;

/**
 * Implementation of PromptProvider that, in the shown body, holds only prompt templates as static
 * final String constants and keeps no instance fields. Instances therefore carry no per-call
 * state, and the templates read the same from every instance and every thread. Edits to a template
 * take effect only where it is formatted, so argument counts and order at those call sites must be
 * kept in step with the placeholders in the text.
 */
public class PromptProviderImpl implements PromptProvider {


    private static final String GENERATE_BLUE_PRINT_PROCESS_OLD = "For the given Form Schema and Blue print description, suggest a comprehensive and detailed process blueprint " +
            "along with how each transition will lead to the successive stage in the below output JSON Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
            "The process blueprint has two key components - Stages and Transitions.\nStages - These are the different milestones in the process." +
            "\nTransitions - These are the intermediate phase between two stages. They act as a link between " +
            "the two stages and the conditions required to be satisfied for moving between one state to another is defined here. " +
            "\n" +
            "keep the transition names unique to each stage.\n\n" +
            "Form Schema:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "BluePrint Description:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "Output JSON Format:\n" +
            "{\n" +
            "\"stages\" : \"<array of meaningful stage names>\",\n" +
            "\"transitions\" : \"<array of transition names in verb form>\",\n" +
            "\"blueprint_connections\" : [\"<stage 1 name>\", \"<stage 2 name>\", \"<transition name>\"]\n" +
            "}\n\n" +
            "Example Output:[\n" +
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
            "]\n";


    static final String GENERATE_BLUE_PRINT_PROCESS = "For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.\n\n" +
            "State in Business Process Management\n" +
            "Definition: \nIn BPM, a \"state\" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.\n\n" +
            "Examples:\n" +
            "In a sales process, states might include \"Lead Captured,\" \"Qualified,\" \"Proposal Sent,\" \"Negotiation,\" and \"Closed.\"\n" +
            "In an order fulfillment process, states could be \"Order Placed,\" \"Order Confirmed,\" \"Packed,\" \"Shipped,\" and \"Delivered.\"\n\n" +
            "State Transitions in BPM\n" +
            "\n" +
            "Definition: \nState transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.\n" +
            "Triggering Events:\n" +
            "External Triggers: Customer actions (e.g., placing an order), supplier updates.\n" +
            "Internal Triggers: Completion of a task, approval from management, data entry, system notifications.\n" +
            "Examples:\n" +
            "A project transitions from \"In Progress\" to \"Under Review\" when all tasks are marked as completed.\n\n" +
            "State Diagrams in BPM\n" +
            "\n" +
            "Definition: \nA state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.\n" +
            "Components:\n" +
            "States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.\n" +
            "Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.\n" +
            "Examples:\n" +
            "A customer service process might have a state diagram showing transitions from \"Ticket Opened\" to \"Assigned,\" \"In Progress,\" \"Resolved,\" and finally \"Closed.\"\n\n" +
            "Form Schema:\n\"\"\"\n%s\n\"\"\"\n\n" +
            "BluePrint Description:\n\"\"\"\n%s - %s\n\"\"\"\n\n" +
            "Remember that the process is started when a record entry is made in the %s form schema. \n\n" +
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
            "]\n"+
            "Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.";

}
