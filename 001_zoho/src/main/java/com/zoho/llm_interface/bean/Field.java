/*
 * Describes one column of a form: its name, display name, type, mandatory flag, an optional
 * reference to another form, picklist options and an integration module. The nested FieldType enum
 * pairs each type with a wire string and a DBColumnType, and resolves strings back to types,
 * falling back to TEXT. toJSON and fromJSON convert a field to and from a positional JSONArray.
 * Form calls removeInvalidReferences on each of its fields after an App is assembled; it turns
 * lookups whose target cannot be resolved into plain TEXT fields. fromJSON also records each
 * lookup target's form name in a set the caller passes in.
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

    /**
     * Used only by FieldType.getFieldType, to report type strings it does not recognise.
     */
    private static final Logger LOGGER = Logger.getLogger(Field.class.getName());

    private String fieldName;
    private String displayName;
    private FieldType fieldType;
    private boolean isMandatory;
    private ReferenceInfo referenceInfo;
    private IntegrationModule integrationModule;
    /**
     * Stays null when the constructors receive null or when the type is INTEGRATED_LOOKUP, and
     * toJSON appends options only when this is non-null.
     */
    private List<String> pickListOptions;

    /**
     * The display name defaults to the field name. Picklist options are dropped for
     * INTEGRATED_LOOKUP fields even when they are supplied.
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
     * Leaves displayName and fieldType null and isMandatory false. toJSON dereferences fieldType,
     * so the type must be set before serializing.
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
     * Returns true for every type except the six listed. removeInvalidReferences uses it to decide
     * whether a field can serve as a lookup's display field: TEXT or EMAIL qualify, while URL or
     * LARGE_TEXT do not.
     */
    private boolean isRefFieldTypeValid(FieldType refFieldType) {
        return !(refFieldType.equals(FieldType.LOOKUP) ||
                refFieldType.equals(FieldType.PICKLIST) ||
                refFieldType.equals(FieldType.MULTISELECT_PICKLIST) ||
                refFieldType.equals(FieldType.LARGE_TEXT) ||
                refFieldType.equals(FieldType.URL) ||
                refFieldType.equals(FieldType.BOOLEAN));
    }

    public void setIntegrationModule(IntegrationModule integrationModule) {
        this.integrationModule = integrationModule;
    }

    public IntegrationModule getIntegrationModule() {
        return integrationModule;
    }

    /**
     * Acts only on LOOKUP fields. A lookup is invalid if it has no ReferenceInfo, if its target
     * form is not in the app, or if it points at its own form without ALLOW_SELF_LOOKUP. When the
     * target exists and ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP is absent, a missing or
     * unsuitable display field is replaced by the first suitable field of the target form. If the
     * target form has no suitable field, the lookup is also invalid.
     */
    public void removeInvalidReferences(App app, Form form, Set<SchemaParser.SchemaParsingPolicy> parsingPolicies) {
        FieldType fieldType = getFieldType();
        boolean isFieldTypeLookup = FieldType.LOOKUP.equals(fieldType);
        if (isFieldTypeLookup) {
            boolean isInvalidLookup;
            boolean hasReferenceInfo = getReferenceInfo() != null;
            isInvalidLookup = false;
            if (hasReferenceInfo) {
                ReferenceInfo referenceInfo = getReferenceInfo();
                String refFormName = referenceInfo.getRefFormName();
                boolean allowSelfLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_SELF_LOOKUP);
                boolean allowInvalidFieldRefInLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP);
                // A self-lookup is a reference whose target form name equals the name of the form
                // that owns this field.
                boolean isSelfLookup = form.getFormName().equals(refFormName);
                if (app.hasForm(refFormName) && (allowSelfLookup || !isSelfLookup)) {
                    Form refForm = app.getForm(refFormName);
                    // hasField is checked first, so the getField call that follows never receives
                    // a name that is absent from the target form.
                    if (!allowInvalidFieldRefInLookup &&
                            (!refForm.hasField(referenceInfo.getDisplayFieldName()) ||
                                    !isRefFieldTypeValid(refForm.getField(referenceInfo.getDisplayFieldName()).getFieldType()))) {
                        // Form keeps its fields in insertion order, so the earliest suitable field
                        // wins. For example, a display field "Notes" of type LARGE_TEXT in a
                        // Customers form with fields [Logo(IMAGE), Email(EMAIL)] becomes "Logo".
                        // The ReferenceInfo is changed in place.
                        Collection<Field> refFormFields = app.getForm(refFormName).getFields();
                        boolean isFieldFound = false;
                        for (Field refFormField : refFormFields) {
                            if (this.isRefFieldTypeValid(refFormField.getFieldType())) {
                                this.getReferenceInfo().setDisplayFieldName(refFormField.getFieldName());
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
            // An invalid lookup is turned into an ordinary text field and loses its reference, so
            // Form.getRelationships no longer reports it.
            if (isInvalidLookup) {
                this.setFieldType(FieldType.TEXT);
                this.setReferenceInfo(null);
            }
        }
    }

    public void setPickListOptions(List<String> pickListOptions) {
        this.pickListOptions = pickListOptions;
    }

    /**
     * Each constant carries the string used in the JSON form and the column type used for storage.
     * Several strings differ from the constant names, such as DATE_TIME → "datetime", USERS →
     * "user_lookup" and INTEGRATED_LOOKUP → "integrated_service_lookup".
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
        INTEGRATED_LOOKUP("integrated_service_lookup", DBColumnType.VARCHAR),
        EXTERNAL_LOOKUP("external_lookup", DBColumnType.VARCHAR),
        FILE_UPLOAD("file_upload", DBColumnType.BLOB),
        IMAGE("image", DBColumnType.BLOB),
        SIGNATURE("signature", DBColumnType.BLOB),
        AUDIO("audio", DBColumnType.BLOB),
        VIDEO("video", DBColumnType.BLOB),
        USERS("user_lookup", DBColumnType.VARCHAR),
        NOTES("notes", DBColumnType.TEXT);
        private final String fieldType;
        private final DBColumnType dbColumnType;

        FieldType(String fieldType, DBColumnType dbColumnType) {
            this.fieldType = fieldType;
            this.dbColumnType = dbColumnType;
        }

        public String getFieldTypeString() {
            return fieldType;
        }

        public DBColumnType getDBColumnType() {
            return dbColumnType;
        }

        /**
         * Filled once in the static block below, after all constants exist, and keyed by wire
         * string. Lookups are exact and case-sensitive.
         */
        private static final Map<String, FieldType> FIELD_TYPE_MAP = new HashMap<>();

        static {
            for (FieldType type : FieldType.values()) {
                FIELD_TYPE_MAP.put(type.getFieldTypeString(), type);
            }
        }

        /**
         * Never returns null. An unknown string, including a differently cased one such as "Text",
         * or null, is logged as severe and mapped to TEXT.
         */
        public static FieldType getFieldType(String fieldTypeString) {
            FieldType fieldType = FIELD_TYPE_MAP.get(fieldTypeString);
            if (fieldType == null) {
                LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|-  Unknown field type :: {0}", new Object[]{fieldTypeString});
                fieldType = TEXT;
            }
            return fieldType;
        }
    }

    public enum DBColumnType {
        BIGINT,
        INTEGER,
        DECIMAL,
        BOOLEAN,
        VARCHAR,
        PHONE_NUMBER,
        TEXT,
        ENUM,
        DATE,
        TIME,
        DATETIME,
        BLOB
    }

    /**
     * Layout: [0] the name passed through Util.convertToTitleCase, [1] the type string, [2] the
     * mandatory flag. With a reference, [3] holds the target form, [4] the reference type and [5]
     * the display field. Without one, [3] and [4] are empty strings. Picklist options then follow
     * as one comma-joined string, at [5] when there is no reference, and after them come the
     * service and module names. The display name is not written.
     */
    public JSONArray toJSON() {
        JSONArray fieldDetails = new JSONArray();
        fieldDetails.put(Util.convertToTitleCase(this.getFieldName()));
        fieldDetails.put(this.getFieldType().getFieldTypeString());
        fieldDetails.put(this.getIsMandatory());
        if (this.getReferenceInfo() != null) {
            fieldDetails.put(this.getReferenceInfo().getRefFormName());
            fieldDetails.put(this.getReferenceInfo().getReferenceType());
            fieldDetails.put(this.getReferenceInfo().getDisplayFieldName());
        } else {
            fieldDetails.put("");
            fieldDetails.put("");
        }
        if (this.getPickListOptions() != null) {
            fieldDetails.put(String.join(",", this.getPickListOptions()));
        }
        if (integrationModule != null) {
            fieldDetails.put(integrationModule.getServiceName());
            fieldDetails.put(integrationModule.getModuleName());
        }

        return fieldDetails;
    }

    /**
     * Reads the type from [1]. A LOOKUP builds its ReferenceInfo from [3], [5] and [4], and adds
     * [3] to referredFormNames, which must therefore be a mutable set. A picklist with more than
     * five elements splits [5] on commas, so "Low,High" becomes ["Low","High"] in a fixed-size
     * list. Integration module entries are ignored. The stored name becomes both the name and the
     * display name.
     */
    public static Field fromJSON(JSONArray fieldDetails, @Deprecated Set<String> referredFormNames) {
        FieldType fieldType = FieldType.getFieldType(fieldDetails.getString(1));
        ReferenceInfo referenceInfo = null;
        List<String> pickListOptions = null;
        if (FieldType.LOOKUP.equals(fieldType)) {
            String refFormName = fieldDetails.getString(3);
            referenceInfo = new ReferenceInfo(refFormName, fieldDetails.getString(5), ReferenceInfo.ReferenceType.fromValue(fieldDetails.getString(4)));
            referredFormNames.add(refFormName);
        } else if ((FieldType.PICKLIST.equals(fieldType) || FieldType.MULTISELECT_PICKLIST.equals(fieldType)) && fieldDetails.length() > 5) {
            pickListOptions = Arrays.asList(fieldDetails.getString(5).split(","));
        }

        return new Field(fieldDetails.getString(0), fieldType, fieldDetails.getBoolean(2), referenceInfo, pickListOptions);
    }

    /**
     * Omits displayName and integrationModule.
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
