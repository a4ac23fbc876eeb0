package com.zoho.llm_interface.prompts;

/**
 * Holds LLM prompt templates as text block constants with positional %s slots. Each template is
 * filled in slot order, so moving a slot changes which value lands where.
 */
public class PromptProviderImpl implements PromptProvider {
    /**
     * Takes five %s values in this order: form schema, the two description parts joined by " - ",
     * the form name that starts the process, and the output language. The only percent signs here
     * are in %s slots, so any literal percent added to this text must be written %% or formatting
     * will fail or shift the arguments. Each \""" puts three quote marks into the prompt without
     * ending the text block. Each \s keeps a trailing space that a text block would otherwise
     * strip. Only the indentation shared by every line is removed, so the tabs before some
     * "action_link_name" lines stay in the string; that is harmless because JSON ignores
     * whitespace between tokens. The closing delimiter sits on the last content line, so the
     * string has no trailing newline. This field has package access, not private like the others,
     * so other classes in the package can read it and may depend on its slot order.
     */
    static final String GENERATE_BLUE_PRINT_PROCESS_WITH_IMAGE = """
            If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.
            Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
            Ensure that\s
                - if any flow is present in the image, it is represented in the state machine
            
            State in Business Process Management
            Definition:\s
            In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
            
            Examples:
            In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
            In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
            
            State Transitions in BPM
            
            Definition:\s
            State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
            Triggering Events:
            External Triggers: Customer actions (e.g., placing an order), supplier updates.
            Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
            Examples:
            A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
            
            State Diagrams in BPM
            
            Definition:\s
            A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
            Components:
            States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
            Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
            Examples:
            A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
            
            Form Schema:
            \"""
            %s
            \"""
            
            BluePrint Description:
            \"""
            %s - %s
            \"""
            
            Remember that the process is started when a record entry is made in the %s form schema.\s
            
            Example Output:
            [
                {
                    "state": "Order Placed",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Pending Payment",
                            "action": "Set Order to Pending Payment",
                            "action_link_name": "pending_payment"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Process Order",
                            "action_link_name": "process_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Ship Order",
            				 "action_link_name": "ship_order"
                        },
                        {
                            "to": "Order On Hold",
                            "action": "Place Order On Hold",
            				 "action_link_name": "hold_order"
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
                            "action": "Resume Order Processing",
            				 "action_link_name": "resume_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
            				 "action_link_name": "cancel_order"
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
                            "action": "Confirm Delivery",
            				 "action_link_name": "confirm_delivery"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        },
                        {
                            "to": "Order Lost",
                            "action": "Mark Order as Lost",
            				 "action_link_name": "mark_lost"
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
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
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
                            "action": "Process Refund",
            				 "action_link_name": "process_refund"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order",
            				 "action_link_name": "ship_replacement"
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
                            "action": "Close Order",
            				 "action_link_name": "close_order"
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
                            "action": "Confirm Delivery of Replacement",
            				 "action_link_name": "confirm_replacement_delivery"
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
                            "action": "Process Refund for Lost Order",
            				 "action_link_name": "refund_lost_order"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order for Lost Order",
            				 "action_link_name": "ship_replacement"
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
            ###Generate the values alone in the "%s" language.
            Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""";
    /**
     * Takes six %s values in this order: form schema, the two description parts, the file content,
     * the form name that starts the process, and the output language. The file content is fourth,
     * so the form name moves to fifth and the language to sixth. Arguments ordered for the image
     * template above therefore cannot be reused here unchanged. The schema and description are
     * fenced by literal triple quotes, but the file content goes in bare, so any text it contains
     * reads as part of the prompt itself. The same %% rule applies to any literal percent added to
     * this text. The \s escapes and the kept tabs behave as in the image template, and the string
     * also ends without a newline.
     */
    private static final String GENERATE_BLUE_PRINT_PROCESS_WITH_FILE_CONTENT = """
            Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
            Ensure that\s
                - if any flow is present in the filecontent, it is represented in the state machine
            
            State in Business Process Management
            Definition:\s
            In BPM, a "state" refers to a phase in a business process where certain activities are being performed or are waiting to be performed. It represents the status of a particular task or workflow at a given point in time.
            
            Examples:
            In a sales process, states might include "Lead Captured," "Qualified," "Proposal Sent," "Negotiation," and "Closed."
            In an order fulfillment process, states could be "Order Placed," "Order Confirmed," "Packed," "Shipped," and "Delivered."
            
            State Transitions in BPM
            
            Definition:\s
            State transitions in BPM refer to the movement of a business process from one state to another. These transitions are triggered by events, decisions, or the completion of specific tasks within the process.
            Triggering Events:
            External Triggers: Customer actions (e.g., placing an order), supplier updates.
            Internal Triggers: Completion of a task, approval from management, data entry, system notifications.
            Examples:
            A project transitions from "In Progress" to "Under Review" when all tasks are marked as completed.
            
            State Diagrams in BPM
            
            Definition:\s
            A state diagram (or workflow diagram) in BPM is a visual representation of the different states within a business process and the transitions between them. It helps in understanding and optimizing workflows.
            Components:
            States: Represented as nodes (e.g., circles or rectangles) indicating different phases of the process.
            Transitions: Represented as arrows, indicating the movement from one state to another, often labeled with the event or condition causing the transition.
            Examples:
            A customer service process might have a state diagram showing transitions from "Ticket Opened" to "Assigned," "In Progress," "Resolved," and finally "Closed."
            
            Form Schema:
            \"""
            %s
            \"""
            
            BluePrint Description:
            \"""
            %s - %s
            \"""
            
            Filecontent:
            %s
            
            Remember that the process is started when a record entry is made in the %s form schema.\s
            
            Example Output:
            [
                {
                    "state": "Order Placed",
                    "transitions": [
                        {
                            "to": "Order Confirmed",
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Pending Payment",
                            "action": "Set Order to Pending Payment",
                            "action_link_name": "pending_payment"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Confirm Order",
                            "action_link_name": "confirm_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Process Order",
                            "action_link_name": "process_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
                            "action_link_name": "cancel_order"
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
                            "action": "Ship Order",
            				 "action_link_name": "ship_order"
                        },
                        {
                            "to": "Order On Hold",
                            "action": "Place Order On Hold",
            				 "action_link_name": "hold_order"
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
                            "action": "Resume Order Processing",
            				 "action_link_name": "resume_order"
                        },
                        {
                            "to": "Order Cancelled",
                            "action": "Cancel Order",
            				 "action_link_name": "cancel_order"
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
                            "action": "Confirm Delivery",
            				 "action_link_name": "confirm_delivery"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
                        },
                        {
                            "to": "Order Lost",
                            "action": "Mark Order as Lost",
            				 "action_link_name": "mark_lost"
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
                            "action": "Close Order",
            				 "action_link_name": "close_order"
                        },
                        {
                            "to": "Order Returned",
                            "action": "Initiate Return Process",
            				 "action_link_name": "initiate_return"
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
                            "action": "Process Refund",
            				 "action_link_name": "process_refund"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order",
            				 "action_link_name": "ship_replacement"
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
                            "action": "Close Order",
            				 "action_link_name": "close_order"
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
                            "action": "Confirm Delivery of Replacement",
            				 "action_link_name": "confirm_replacement_delivery"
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
                            "action": "Process Refund for Lost Order",
            				 "action_link_name": "refund_lost_order"
                        },
                        {
                            "to": "Order Replacement Shipped",
                            "action": "Ship Replacement Order for Lost Order",
            				 "action_link_name": "ship_replacement"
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
            ###Generate the values alone in the "%s" language.
            Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""";
    /**
     * Takes exactly one %s value, the app schema, so any literal percent added here must be
     * written %%. The reply it asks for is an array of eight-element string arrays. The fields are
     * read by position: title, description, form, workflow type, action, event, sub-event, field.
     * Fields that do not apply are empty strings rather than left out, so every row keeps its
     * length of eight. A consumer of that output that indexes by position would break if a column
     * were added or moved in the format line. The closing delimiter is on its own line, so this
     * string ends with a newline, unlike the two templates above.
     */
    private static final String GENERATE_WORKFLOW_PROMPT_OLD = """
            For the given App Schema, suggest four most relevant workflows in the output format given below. Make sure to Provide the structured output JSON alone that can be parsed.\s
            
            Workflow supported is of two different types.\s
            Form workflows - Form workflow refers to the workflow triggered when there is an activity on a form
            Schedule workflows - Create and execute actions on a scheduled date and time.\s
            
            a form workflow can be triggered upon one of the following events and following sub events, while using the form.\s
            
            Form workflow events:
            create_record - Create a new record in the form.\s
            edit_record - Edit an existing record in the form
            delete_record - Delete an existing record in the form
            
            Form workflow sub events:\s
            form_load - On load of a form. supported in (create_record, edit_record)
            field_input - On User Input of a field. (create_record, edit_record)
            field_update - On Update of a field. (edit_record)
            validate_form - Validation on Form Submission, this event is useful to validate the values entered by the user before Submission (create_record, edit_record)
            submit_form - On Successful Form Submission. (create_record, edit_record)
            validate_delete - Validation on Record Deletion.this event is useful to validate any discrepencies before the record is deleted. (delete_record)
            delete_record - on successful record Deletion. (delete_record)
            
            Schedule workflows:
            On a scheduled date, time or date time.\s
            Create and execute actions on a scheduled date and time without any user input.\s
            These timed actions can be executed periodically based on the date and time values based on your form field or on fixed date and time.\s
            
            Actions:
            send_email
            send_notification
            show_success_message
            redirect_to_form
            hide_field
            show_field
            enable_field
            disable_field
            set_field_value
            
            App Schema:
            %s
            
            Output Format:
            [
            ["<workflow title>","<workflow description in at most 10 words>","<associated_form_name>", "<form_workflow / scheduled_workflow>","<action>","<form_workflow_event>", "<form_workflow_subevent>","<field>"]
            ]
            
            Example Output:
            [
            ["Parent Teacher Meeting Email","send an email to all the parents about the meeting next week","student","scheduled_workflow","send_mail", "", "", ""],
            ["Appointment Feedback","send feedback email to the student","feedback", "form_workflow", "send_mail", "create_record", "submit_form",""],
            ["Tutor Availability Update","notify student when tutor updates availability","tutor","form_workflow","send_notification","edit_record", "field_input", "availability"]
            ]
            """;
}
