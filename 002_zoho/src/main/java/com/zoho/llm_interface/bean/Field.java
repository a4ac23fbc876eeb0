/*
 * Models one field of a form: its name, label, type and mandatory flag, plus an optional lookup
 * reference, picklist options and integration module. It converts the field to and from a
 * positional JSON array. Schema type strings map to FieldType values, each tied to a database
 * column type, and unrecognised strings fall back to TEXT. removeInvalidReferences checks a lookup
 * against the enclosing App and Form under the parser's policies, and then repoints its display
 * field or turns it into plain text. toJSON and fromJSON share one slot layout, so a change to one
 * must be mirrored in the other.
 */
package com.zoho.llm_interface.bean;

import com.zoho.llm_interface.annotations.Nullable;
import com.zoho.llm_interface.response_parser.SchemaParser;
import com.zoho.llm_interface.util.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class Field {

    private static final Logger LOGGER = Logger.getLogger(Field.class.getName());

    /**
     * Storage column kinds that FieldType values map onto; several field types share one kind, for
     * example EMAIL, URL and LOOKUP all map to VARCHAR.
     */
    public enum DBColumnType {
        BIGINT, INTEGER, DECIMAL, BOOLEAN, VARCHAR, PHONE_NUMBER, TEXT, ENUM, DATE, TIME, DATETIME, BLOB
    }

    /**
     * Each constant pairs the string used in schemas and in JSON slot 1 with its column type; the
     * strings must stay distinct, because the lookup map keys on them and a duplicate would let
     * the later constant in values() order win.
     */
    public enum FieldType {

        ID("id", DBColumnType.BIGINT),
        BOOLEAN("boolean", DBColumnType.BOOLEAN),
        TEXT("text", DBColumnType.VARCHAR),
        LARGE_TEXT("large_text", DBColumnType.TEXT),
        EMAIL("email", DBColumnType.VARCHAR),
        NUMBER("number", DBColumnType.BIGINT),
        PERSON_NAME("person_name", DBColumnType.VARCHAR),
        ADDRESS("address", DBColumnType.VARCHAR),
        PHONE_NUMBER("phone_number", DBColumnType.PHONE_NUMBER),
        CURRENCY("currency", DBColumnType.DECIMAL),
        DATE("date", DBColumnType.DATE),
        TIME("time", DBColumnType.TIME),
        DATE_TIME("datetime", DBColumnType.DATETIME),
        URL("url", DBColumnType.VARCHAR),
        AUTO_NUMBER("autonumber", DBColumnType.BIGINT),
        PERCENTAGE("percentage", DBColumnType.DECIMAL),
        DECIMAL("decimal", DBColumnType.DECIMAL),
        PICKLIST("picklist", DBColumnType.ENUM),
        MULTISELECT_PICKLIST("multiselect_picklist", DBColumnType.ENUM),
        LOOKUP("lookup", DBColumnType.VARCHAR),
        SUB_FORM("subform", DBColumnType.VARCHAR),
        INTEGRATED_LOOKUP("integrated_service_lookup", DBColumnType.VARCHAR),
        EXTERNAL_LOOKUP("external_lookup", DBColumnType.VARCHAR),
        FILE_UPLOAD("file_upload", DBColumnType.BLOB),
        IMAGE("image", DBColumnType.BLOB),
        SIGNATURE("signature", DBColumnType.BLOB),
        AUDIO("audio", DBColumnType.BLOB),
        VIDEO("video", DBColumnType.BLOB),
        USERS("user_lookup", DBColumnType.VARCHAR),
        NOTES("notes", DBColumnType.TEXT),
        FORMULA("formula", DBColumnType.VARCHAR);

        private final String fieldType;

        private final DBColumnType dbColumnType;

        /**
         * Filled once by the static block below and only read afterwards, through getFieldType.
         */
        private static final Map<String, FieldType> FIELD_TYPE_MAP = new HashMap<>();

        static {
            for (FieldType d : FieldType.values()) {
                FIELD_TYPE_MAP.put(d.getFieldTypeString(), d);
            }
        }

        FieldType(String fieldType, DBColumnType dbColumnType) {
            this.fieldType = fieldType;
            this.dbColumnType = dbColumnType;
        }

        public String getFieldTypeString() {
            return this.fieldType;
        }

        public DBColumnType getDBColumnType() {
            return this.dbColumnType;
        }

        /**
         * The lookup is exact and case-sensitive; an unknown or null string logs a SEVERE alert
         * and yields TEXT instead of failing, so a string such as "Picklist" becomes TEXT.
         */
        public static FieldType getFieldType(String fieldTypeString) {
            FieldType fieldType = FIELD_TYPE_MAP.get(fieldTypeString);
            if(fieldType == null) {
                LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|-  Unknown field type :: {0}", new Object[]{fieldTypeString});
                fieldType = FieldType.TEXT;
            }
            return fieldType;
        }
    }

    private String fieldName;
    private String displayName;
    private FieldType fieldType;
    private boolean isMandatory;
    private ReferenceInfo referenceInfo;
    /**
     * Set only through setIntegrationModule; when non-null, toJSON appends its service and module
     * names.
     */
    private IntegrationModule integrationModule;
    /**
     * A null value means toJSON writes no picklist slot.
     */
    private List<String> pickListOptions;

    /**
     * Options are kept only when given and the type is not INTEGRATED_LOOKUP; otherwise
     * pickListOptions stays null. The list is stored by reference.
     */
    public Field(String fieldName, String displayName, FieldType fieldType, boolean isMandatory, @Nullable ReferenceInfo referenceInfo, @Nullable List<String> pickListOptions) {
        this.fieldName = fieldName;
        this.displayName = displayName;
        this.fieldType = fieldType;
        this.isMandatory = isMandatory;
        this.referenceInfo = referenceInfo;
        if (pickListOptions != null && fieldType != FieldType.INTEGRATED_LOOKUP) {
            this.pickListOptions = pickListOptions;
        }
    }

    /**
     * Same as the constructor above, with the display name set to the raw field name.
     */
    public Field(String fieldName, FieldType fieldType, boolean isMandatory, @Nullable ReferenceInfo referenceInfo, @Nullable List<String> pickListOptions) {
        this.fieldName = fieldName;
        this.displayName = fieldName;
        this.fieldType = fieldType;
        this.isMandatory = isMandatory;
        this.referenceInfo = referenceInfo;
        if (pickListOptions != null && fieldType != FieldType.INTEGRATED_LOOKUP) {
            this.pickListOptions = pickListOptions;
        }
    }

    /**
     * Leaves type, display name and reference null; set a type before calling toJSON, which reads
     * it unconditionally.
     */
    public Field(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public ReferenceInfo getReferenceInfo() {
        return referenceInfo;
    }

    public void setReferenceInfo(ReferenceInfo referenceInfo) {
        this.referenceInfo = referenceInfo;
    }

    public List<String> getPickListOptions() {
        return pickListOptions;
    }

    /**
     * Rejects the types that cannot serve as a lookup's display field: LOOKUP, PICKLIST,
     * MULTISELECT_PICKLIST, LARGE_TEXT, URL and BOOLEAN. Every other type is accepted, TEXT,
     * NUMBER and EMAIL among them. A null argument throws, because equals is called on it.
     */
    private boolean isRefFieldTypeValid(Field.FieldType refFieldType) {
        return !refFieldType.equals(FieldType.LOOKUP) &&
                !refFieldType.equals(FieldType.PICKLIST) &&
                !refFieldType.equals(FieldType.MULTISELECT_PICKLIST) &&
                !refFieldType.equals(FieldType.LARGE_TEXT) &&
                !refFieldType.equals(FieldType.URL) &&
                !refFieldType.equals(FieldType.BOOLEAN);
    }
    public void setIntegrationModule(IntegrationModule integrationModule) {
        this.integrationModule = integrationModule;
    }

    public IntegrationModule getIntegrationModule() {
        return this.integrationModule;
    }

    /**
     * Only LOOKUP fields are touched. A lookup is demoted to TEXT with its reference cleared when
     * it has no reference info, when the app has no form of the referenced name, or when it points
     * at its own form without ALLOW_SELF_LOOKUP. Otherwise, unless
     * ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP is set, a missing or unusable display field is
     * replaced by a usable field of the referenced form. If none exists, the lookup is demoted
     * too.
     */
    public void removeInvalidReferences(App app, Form form, Set<SchemaParser.SchemaParsingPolicy> parsingPolicies) {
        FieldType fieldType = this.getFieldType();
        boolean isFieldTypeLookup = FieldType.LOOKUP.equals(fieldType);
        if (isFieldTypeLookup) {
            boolean hasReferenceInfo = (this.getReferenceInfo() != null);
            boolean isInvalidLookup = false;
            if (hasReferenceInfo) {
                ReferenceInfo referenceInfo = this.getReferenceInfo();
                String refFormName = referenceInfo.getRefFormName();

                boolean allowSelfLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_SELF_LOOKUP);
                boolean allowInvalidFieldRefInLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP);

                // form.getFormName() must be non-null; a null refFormName simply makes this false.
                boolean isSelfLookup = form.getFormName().equals(refFormName);
                if (app.hasForm(refFormName) && (allowSelfLookup || !isSelfLookup)) {
                    Form refForm = app.getForm(refFormName);

                    // Example: a reference to a form whose display field is LARGE_TEXT is
                    // rejected. If that form's fields iterate as a BOOLEAN and then a TEXT field,
                    // the TEXT field's name becomes the display field.
                    if (!allowInvalidFieldRefInLookup
                            && (!refForm.hasField(referenceInfo.getDisplayFieldName())
                            || !isRefFieldTypeValid(refForm.getField(referenceInfo.getDisplayFieldName()).getFieldType()))
                    ) {
                        // The first field accepted by isRefFieldTypeValid in getFields iteration
                        // order wins, and the existing ReferenceInfo object is changed in place.
                        Collection<Field> refFormFields = app.getForm(refFormName).getFields();
                        boolean isFieldFound = false;
                        for (Field refFormField : refFormFields) {
                            if (isRefFieldTypeValid(refFormField.getFieldType())) {
                                (this.getReferenceInfo()).setDisplayFieldName(refFormField.getFieldName());
                                isFieldFound = true;
                                break;
                            }
                        }
                        if (!isFieldFound) {
                            isInvalidLookup = true;
                        }
                    }
                } else {
                    isInvalidLookup = true;
                }
            } else {
                isInvalidLookup = true;
            }
            // Demotion keeps the name, mandatory flag and picklist options, but drops the
            // reference, so a later toJSON writes empty slots 3 and 4.
            if (isInvalidLookup) {
                this.setFieldType(FieldType.TEXT);
                this.setReferenceInfo(null);
            }
        }
    }

    /**
     * Unlike the constructors, this stores the list for every type, INTEGRATED_LOOKUP included.
     */
    public void setPickListOptions(List<String> pickListOptions) {
        this.pickListOptions = pickListOptions;
    }

    /**
     * Slots 3 and 4 are always written, so the picklist slot and the integration slots shift by
     * one when reference info is present. For example, a plain picklist puts options at 5, while a
     * lookup puts the display field at 5. The name is title-cased here, and fromJSON takes it as the
     * display name and its snake case as the field name, as the parser gives them.
     */
    public JSONArray toJSON() {
        // Slots 0 to 2 are always the title-cased name, the schema type string and the mandatory
        // flag.
        JSONArray fieldDetails = new JSONArray();
        fieldDetails.put(Util.convertToTitleCase(this.getFieldName()));
        fieldDetails.put(this.getFieldType().getFieldTypeString());
        fieldDetails.put(this.getIsMandatory());
        if (this.getReferenceInfo() != null) {
            fieldDetails.put(this.getReferenceInfo().getRefFormName());
            fieldDetails.put(this.getReferenceInfo().getReferenceType().name());
            fieldDetails.put(this.getReferenceInfo().getDisplayFieldName());
        } else {
            fieldDetails.put("");
            fieldDetails.put("");
        }
        // Options are joined with commas, so an option containing a comma comes back from fromJSON
        // as two options.
        if (this.getPickListOptions() != null) {
            fieldDetails.put(String.join(",", this.getPickListOptions()));
        }
        // These go last, so their positions depend on what precedes them: 5 and 6 with neither a
        // reference nor options, 6 and 7 with one of them, and 7 and 8 with both.
        if (this.integrationModule != null) {
            fieldDetails.put(this.integrationModule.getServiceName());
            fieldDetails.put(this.integrationModule.getModuleName());
        }
        return fieldDetails;
    }

    /**
     * Reads the layout toJSON writes. The type comes from slot 1 through getFieldType, so an
     * unknown string becomes TEXT, and the mandatory flag comes from slot 2. A lookup needs slots
     * 3 to 5, takes its display field from slot 5 in snake case, and adds its form name to
     * referredFormNames, which must therefore be mutable. A picklist reads options from slot 5
     * only when the array is longer than 5, and the split gives a fixed-size list.
     */
    public static Field fromJSON(JSONArray fieldDetails, @Deprecated Set<String> referredFormNames) {
        Field.FieldType fieldType = Field.FieldType.getFieldType(fieldDetails.getString(1));
        ReferenceInfo referenceInfo = null;
        List<String> pickListOptions = null;
        if (Field.FieldType.LOOKUP.equals(fieldType)) {
            String refFormName = fieldDetails.getString(3);
            referenceInfo = new ReferenceInfo(refFormName, Util.convertToSnakeCase(fieldDetails.getString(5)), ReferenceInfo.ReferenceType.fromValue(fieldDetails.getString(4)));
            referredFormNames.add(refFormName);
        } else if (FieldType.PICKLIST.equals(fieldType) || FieldType.MULTISELECT_PICKLIST.equals(fieldType)) {
            if (fieldDetails.length() > 5) {
                pickListOptions = Arrays.asList(fieldDetails.getString(5).split(","));
            }
        }
        // The field name is the snake case of slot 0, and slot 0 itself is kept unchanged as the
        // display name.
        return new Field(Util.convertToSnakeCase(fieldDetails.getString(0)), fieldDetails.getString(0), fieldType, fieldDetails.getBoolean(2), referenceInfo, pickListOptions);
    }

    /**
     * Omits displayName and integrationModule; output looks like Field[fieldName='x',
     * fieldType=TEXT, isMandatory=false, referenceInfo=null, pickListOptions=null].
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", Field.class.getSimpleName() + "[", "]")
                .add("fieldName='" + fieldName + "'")
                .add("fieldType=" + fieldType)
                .add("isMandatory=" + isMandatory)
                .add("referenceInfo=" + referenceInfo)
                .add("pickListOptions=" + pickListOptions)
                .toString();
    }

}
