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
 * Builds the chat request for the blueprint process. The BPM state machine is requested as JSON,
 * and the prompt changes with the input: images win over file content, and file content wins over
 * the bare form schema.
 */
public class PromptProviderImpl implements PromptProvider {

    /**
     * The field is public and read on every call, so it must be set before
     * generateBluePrintProcess runs. Any value other than OPEN_AI leaves the model unset here.
     */
    public LLMType llmType;

    /**
     * Exactly one of three prompts is added. The images branch is chosen when the list is non-null
     * and non-empty, and in that case fileContent is ignored even if it is given. The file branch
     * is chosen for any non-null fileContent, blank or not. bluePrint must be non-null, since its
     * title and description are read in every branch. Each image in the list must be non-null too.
     */
    @Override
    public Chat generateBluePrintProcess(App app, String formName, BluePrint bluePrint, List<AppImage> images, String fileContent) {
        // The chat carries the same llmType as this provider, so the branch checks below and the
        // chat agree on the backend.
        Chat chat = new Chat(llmType);
        // This sets the default OpenAI model for the text-only and file branches. The images
        // branch overwrites it later, so the order of these two setModel calls matters.
        if(LLMType.OPEN_AI.equals(llmType)){
            chat.setModel(LLMType.Model.OPENAI_GPT_4O_MINI.getModelName());
        }
        
        // The schema goes through a StringJoiner with a newline delimiter. One added part prints
        // as just that part, with no delimiter. For example, adding "A" alone gives "A", while
        // adding "A" and then "B" gives "A\nB". Each later add would join the prompt's schema
        // section on a new line.
        StringJoiner formSchema = new StringJoiner("\n");
        // The snake-case name is computed once and used twice: it is passed to the schema builder,
        // and it is substituted into the "Remember that the process is started…" sentence. Both
        // must stay the same string so the model can match the form named in that sentence to the
        // schema.
        String formNameInSnakeCase = Util.convertToSnakeCase(formName);
        // The schema builder receives both the display name and the snake-case name. Its output is
        // the text put between the triple quotes under "Form Schema".
        formSchema.add(constructFormSchemaInCustomFormat(app, formName, formNameInSnakeCase));

        // A null list and an empty list both fall through to the file-content or plain branch. No
        // vision mode or vision model is set for them.
        if(images != null && !images.isEmpty()) {
            // Each image becomes its own user message, added in list order and before the
            // instruction text. The model therefore sees every image ahead of the prompt that
            // refers to "the image(s)".
            for(AppImage image: images) {
                // The payload is sent as base64 with the IMAGE_BASE64 type, so getBase64 must
                // return the encoded image data itself and not a path or URL.
                chat.addMessage(Chat.ROLE.USER, image.getBase64(), Chat.TYPE.IMAGE_BASE64);
            }
            
            // For OpenAI, image input switches the model from the mini default set above to the
            // full model. This runs after the default is set, so it takes precedence. Other
            // backends keep whatever model the Chat chose.
            if(LLMType.OPEN_AI.equals(llmType)) {
                chat.setModel(LLMType.Model.OPENAI_GPT_4O.getModelName());
            }
            
            // VISION mode is set only in this branch. The file and plain branches leave the chat's
            // query mode untouched.
            chat.setQueryMode(QueryMode.VISION);
            chat.addMessage(Chat.ROLE.USER, String.format(
                    """
                    If OCR is required due to image content extraction issues, first perform OCR on the image(s). Then, analyze the extracted text along with the BluePrint Description and Form Schema to suggest BPM state machinen. DO NOT include OCR Text in output.
                    Analyze the given image and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    Ensure that \s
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
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
                    Remember that the process is started when a record entry is made in the %s form schema.\s
                    
                    Example Output:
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
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase
            ), Chat.TYPE.TEXT);
        } else if(fileContent != null){
            // The file branch uses five format arguments, not four. fileContent goes between the
            // blueprint description and the snake-case name, matching the "Filecontent:" section
            // that sits before the "Remember…" line. Dropping or moving that section means moving
            // its argument as well. The file content is inserted raw, not inside triple quotes, so
            // its text runs straight into the surrounding instructions. No query mode or vision
            // model is set, so OpenAI stays on the mini default. Apart from the OCR sentence and
            // the "image"/"filecontent" wording, this prompt shares its instructions, definitions
            // and example output with the other two branches. An edit to that shared text should
            // be made in all three so the reply shape stays the same whichever branch runs.
            chat.addMessage(Chat.ROLE.USER, String.format(
                    """
                    Analyze the given filecontent and form schema generated from it and  description, then provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    Ensure that \s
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
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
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
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), fileContent, formNameInSnakeCase
            ));
        } else {
            // This branch is reached when there are no images and fileContent is null. Only the
            // schema, the blueprint title and description, and the snake-case form name are sent,
            // as four arguments in the same order as the images branch. There is no "Ensure that"
            // flow instruction here, because there is no image or file to take a flow from.
            chat.addMessage(Chat.ROLE.USER, String.format("""
                    For the given Form Schema and description, Can you provide a more detailed and comprehensive BPM state machine in the below output JSON Array Format. Make sure to Provide the structured output JSON alone that can be parsed.
                    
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
                    \"\"\"
                    %s
                    \"\"\"
                    
                    BluePrint Description:
                    \"\"\"
                    %s - %s
                    \"\"\"
                    
                    Remember that the process is started when a record entry is made in the %s form schema.\s
                    
                    Example Output:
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
                    Return the output as a valid JSON object without any markdown formatting, code blocks, or extra text.""", // model generates only json alone, not json within code block in markdown
                    formSchema, bluePrint.getTitle(), bluePrint.getDescription(), formNameInSnakeCase
            ));
        }
        // Only the request is built here. Nothing in this method sends it, so the model choice,
        // the query mode and the message order set above are all the caller receives.
        return chat;
    }

}
