/*
 * Models one form field: its name, field type, mandatory flag, and an optional lookup reference
 * and picklist options. FieldType turns schema strings into constants and falls back to TEXT when
 * a string is unknown. fromJSON and toJSON read and write a positional JSON array with the same
 * slot layout. removeInvalidReferences needs the referenced forms to be in the App already,
 * because it reads them through app.hasForm and app.getForm.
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
    /* Types of Fields */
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
        DATETIME, BLOB
    }

    /**
     * Each constant pairs its schema string with a column kind; the strings must stay distinct,
     * since the static map is keyed on them and a duplicate would replace the earlier constant.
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
        FILE_UPLOAD("file_upload", DBColumnType.BLOB),
        IMAGE("image", DBColumnType.BLOB),
        SIGNATURE("signature", DBColumnType.BLOB),
        AUDIO("audio", DBColumnType.BLOB),
        VIDEO("video", DBColumnType.BLOB),
        USERS("user_lookup", DBColumnType.VARCHAR),
        NOTES("notes", DBColumnType.TEXT);

        private final String fieldType;
        private final DBColumnType dbColumnType;
        private static final Map<String, FieldType> FIELD_TYPE_MAP;

        static {
            FIELD_TYPE_MAP = new HashMap<>();
            for(FieldType d : FieldType.values()) {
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
         * Exact, case-sensitive lookup in the map built once at enum load, e.g. "user_lookup"
         * gives USERS but "Lookup" finds nothing; an unknown string or null is logged at SEVERE
         * and becomes TEXT instead of failing.
         */
        public static FieldType getFieldType(String fieldTypeString) {
            FieldType fieldType = FIELD_TYPE_MAP.get(fieldTypeString);
            if(fieldType == null) {
                LOGGER.log(Level.SEVERE, "-|- LLM ALERT -|-  Unknown field type :: {0}", fieldTypeString);
                fieldType = TEXT;
            }
            return fieldType;
        }
    }

    private static final Logger LOGGER = Logger.getLogger(Field.class.getName());

    private String fieldName;
    private FieldType fieldType;
    private boolean isMandatory;
    /**
     * fromJSON creates this only for LOOKUP fields; removeInvalidReferences sets it back to null
     * when it downgrades the lookup.
     */
    private ReferenceInfo referenceInfo;
    /**
     * Non-null only for picklist types read by fromJSON; when null, toJSON writes no options slot.
     */
    private List<String> pickListOptions;

    public Field(String fieldName, FieldType fieldType, boolean isMandatory, @Nullable ReferenceInfo referenceInfo, @Nullable List<String> pickListOptions) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.isMandatory = isMandatory;

        this.referenceInfo = referenceInfo;

        this.pickListOptions = pickListOptions;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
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
     * Only LOOKUP fields are checked. The lookup is downgraded if it has no ReferenceInfo, if its
     * form is missing from app, or if it points at its own form (e.g. Orders to Orders) without
     * ALLOW_SELF_LOOKUP.
     */
    public void removeInvalidReferences(App app, Form form, Set<SchemaParser.SchemaParsingPolicy> parsingPolicies) {
        FieldType fieldType = getFieldType();
        boolean isFieldTypeLookup = FieldType.LOOKUP.equals(fieldType);
        if(isFieldTypeLookup) {
            boolean hasReferenceInfo = getReferenceInfo() != null;
            boolean isInvalidLookup = false;
            if(hasReferenceInfo) {
                ReferenceInfo referenceInfo = getReferenceInfo();
                String refFormName = referenceInfo.getRefFormName();

                boolean allowSelfLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_SELF_LOOKUP);
                boolean allowInvalidFieldRefInLookup = parsingPolicies.contains(SchemaParser.SchemaParsingPolicy.ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP);
                boolean isSelfLookup = form.getFormName().equals(refFormName);

                if(app.hasForm(refFormName) && (allowSelfLookup || !isSelfLookup)) {
                    Form refForm = app.getForm(refFormName);
                    // Unless ALLOW_INVALID_FIELD_REFERENCES_IN_LOOKUP is set, the display field
                    // must exist in the referenced form and must not be a lookup. Example: display
                    // field Region, referenced fields [Account (lookup), Name (text)], gives
                    // display field Name.
                    if(!allowInvalidFieldRefInLookup && (!refForm.hasField(referenceInfo.getDisplayFieldName()) || refForm.getField(referenceInfo.getDisplayFieldName()).getFieldType().equals(FieldType.LOOKUP))) {
                        Collection<Field> refFormFields = app.getForm(refFormName).getFields();
                        boolean isFieldFound = false;
                        // Takes the first non-lookup field in insertion order and changes the
                        // shared ReferenceInfo in place, so any Relationship holding it sees the
                        // new name.
                        for (Field refFormField : refFormFields) {
                            if(!refFormField.getFieldType().equals(FieldType.LOOKUP)) {
                                getReferenceInfo().setDisplayFieldName(refFormField.getFieldName());
                                isFieldFound = true;
                                break;
                            }
                        }
                        // A referenced form with no fields, or with only lookup fields, leaves
                        // nothing to display, so the lookup counts as invalid.
                        if(!isFieldFound) {
                            isInvalidLookup = true;
                        }
                    }
                } else {
                    isInvalidLookup = true;
                }
            } else {
                isInvalidLookup = true;
            }

            // The field stays in the form as TEXT, and its reference is cleared, so
            // Form.getRelationships and App.getMissingTables no longer count it.
            if(isInvalidLookup) {
                setFieldType(FieldType.TEXT);
                setReferenceInfo(null);
            }
        }
    }

    public void setPickListOptions(List<String> pickListOptions) {
        this.pickListOptions = pickListOptions;
    }

    /**
     * Convert this field to its equivalent JSON representation.
     *
     * @return The JSON representation of this field.
     */
    public JSONArray toJSON() {
        // Slots: 0 name, 1 type string, 2 mandatory flag, 3 to 5 the reference form, type and
        // display field, or two empty strings at 3 and 4 when there is no reference. Comma-joined
        // picklist options come last, so they sit at index 5 only when there is no reference,
        // which is where fromJSON reads them.
        JSONArray fieldDetails = new JSONArray();
        fieldDetails.put(Util.convertToTitleCase(getFieldName()));
        fieldDetails.put(getFieldType().getFieldTypeString());
        fieldDetails.put(getIsMandatory());
        if(getReferenceInfo() != null) {
            fieldDetails.put(getReferenceInfo().getRefFormName());
            fieldDetails.put(getReferenceInfo().getReferenceType());
            fieldDetails.put(getReferenceInfo().getDisplayFieldName());
        } else {
            fieldDetails.put("");
            fieldDetails.put("");
        }
        if(getPickListOptions() != null) {
            fieldDetails.put(String.join(",", getPickListOptions()));
        }
        return fieldDetails;
    }

    /**
     * Convert the JSON representation of a field to its equivalent object of this class.
     *
     * @param fieldDetails The JSON representation of the field.
     * @return The equivalent Java object of this class.
     */
    public static Field fromJSON(JSONArray fieldDetails, @Deprecated Set<String> referredFormNames) {
        // The type is resolved first because it decides which optional slots are read; an unknown
        // type becomes TEXT, so its extra slots are ignored.
        FieldType fieldType = FieldType.getFieldType(fieldDetails.getString(1));

        ReferenceInfo referenceInfo = null;
        List<String> pickListOptions = null;
        if(FieldType.LOOKUP.equals(fieldType)) {
            // A lookup needs slots 3 to 5, and getString throws JSONException if one is missing.
            // referredFormNames must be non-null, since each referenced form name is added to it.
            String refFormName = fieldDetails.getString(3);
            referenceInfo = new ReferenceInfo(refFormName, fieldDetails.getString(5), ReferenceInfo.ReferenceType.fromValue(fieldDetails.getString(4)));
            referredFormNames.add(refFormName); // Deprecated
        } else if((FieldType.PICKLIST.equals(fieldType) || FieldType.MULTISELECT_PICKLIST.equals(fieldType)) && fieldDetails.length() > 5) {
            pickListOptions = Arrays.asList(fieldDetails.getString(5).split(","));
        }
        return new Field(fieldDetails.getString(0), fieldType, fieldDetails.getBoolean(2), referenceInfo, pickListOptions);
    }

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
