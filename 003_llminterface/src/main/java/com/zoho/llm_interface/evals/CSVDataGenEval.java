/*
 * Checks LLM-generated synthetic records against the app schema they were generated for. It reads
 * one CSV in which column 7 holds the app JSON and column 11 holds the data text. The data text is
 * split into form blocks, and each row's values are matched to the form's fields by position and
 * validated by each field's database column type. Parse failures are counted per app, while softer
 * problems are only logged. At the end it logs the per-app failure counts and how many date-like
 * values were examined.
 */
package com.zoho.llm_interface.evals;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.opencsv.CSVReader;
import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.bean.Field;
import com.zoho.llm_interface.bean.Form;
import com.zoho.llm_interface.bean.ReferenceInfo;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;
import com.zoho.llm_interface.util.Constants;
import com.zoho.llm_interface.util.Util;

import java.io.FileReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CSVDataGenEval {
    private static final Logger LOGGER = Logger.getLogger(CSVDataGenEval.class.getName());

    public static void main(String[] args) {
        // Path to file containing all the testing set
        var directoryPath = "/Users/sample-user/source/llm_output_parser/resources/2024_01_12_16_32_34/";
        var inputFilePath = "full_pipeline.csv";
        // Maps app name to the number of data rows in that app whose validation threw; an app
        // appears only once at least one of its rows has failed.
        var appValidationCount = new HashMap<String, Integer>();
        // Counts every DATE, DATETIME and TIME value examined across all apps; it is incremented
        // before parsing, so failed parses are counted too.
        int dateCounter = 0;
        try (var csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath))) {
            String[] row = null;
            // Starts at -1 so the header row becomes 0 and is skipped; after that it numbers the
            // apps 1, 2, 3 for the start log.
            int count = -1;
            while ((row = csvReader.readNext()) != null) {
                count++;
                if (count < 1)
                    continue;
                var appStr = row[7];
                App app = null;
                try {
                    // A row whose app JSON cannot be parsed is logged and skipped, so its data
                    // column is never examined.
                    app = App.fromJSON(new JSONObject(appStr));
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Exception parsing App Str  ==== {0}", appStr);
                    continue;
                }

                LOGGER.log(Level.SEVERE, "START  ==== App Counter {0} || Name :: {1}", new Object[] { count, app.getAppName() });

                var dataStr = row[11];

                // Blocks are separated by a line of eight equals signs, the layout
                // CSVDataGenSingle writes; a trailing separator leaves a blank piece, which the
                // isEmpty check drops.
                var allData = dataStr.split("========");
                for (var tableData : allData) {
                    tableData = tableData.trim();
                    if (tableData.isEmpty()) {
                        continue;
                    }
                    var lines = tableData.split("\n");
                    // lines[0] names the form and lines[1] is the header, so data rows begin at
                    // index 2, where the inner loop starts.
                    var formName = lines[0].trim();
                    var form = app.getForm(formName);
                    // An exception while resolving the form or its field names falls outside the
                    // per-row try, so the outer handler catches it and ends processing of the
                    // whole file.
                    List<String> fieldNames = new ArrayList<>(form.getFieldNames());
                    for (int i = 2, linesLength = lines.length; i < linesLength; i++) {
                        String line = lines[i];

                        List<String> rowValues = SyntheticDataParser.parseRow(line);

                        try {
                            // Values pair with fields by position in the form's field-name order;
                            // a row shorter than that list makes get throw and counts as a
                            // failure, while extra values are ignored.
                            for (int j = 0; j < fieldNames.size(); j++) {

                                Field field = form.getField(fieldNames.get(j));
                                Field.DBColumnType dbColumnType = field.getFieldType().getDBColumnType();

                                String itemVal = rowValues.get(j);
                                // Empty values are accepted for every type without any check.
                                if ("".equals(itemVal)) {
                                    continue;
                                }

                                // The parse results are discarded, so each call serves only as a
                                // check: the first value that fails throws, skips the rest of the
                                // row and lands in the catch that counts it.
                                if (Field.DBColumnType.INTEGER.equals(dbColumnType)) {
                                    Integer.parseInt(itemVal);
                                } else if (Field.DBColumnType.BIGINT.equals(dbColumnType)) {
                                    new BigInteger(itemVal);
                                } else if (Field.DBColumnType.BOOLEAN.equals(dbColumnType)) {
                                    Boolean.parseBoolean(itemVal);
                                } else if (Field.DBColumnType.DATE.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseDate(itemVal);
                                } else if (Field.DBColumnType.DATETIME.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseDateTime(itemVal);
                                } else if (Field.DBColumnType.TIME.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseTime(itemVal);
                                } else if (Field.DBColumnType.DECIMAL.equals(dbColumnType)) {
                                    // A currency string longer than 16 characters is only logged;
                                    // the BigDecimal parse below still decides whether the row
                                    // counts as failed.
                                    if (field.getFieldType().equals(Field.FieldType.CURRENCY) && String.valueOf(itemVal).length() > 16) {
                                        LOGGER.log(Level.SEVERE, "Error in parsing Currency Field :: {0}", itemVal);
                                    }
                                    new BigDecimal(itemVal);
                                } else if (Field.DBColumnType.PHONE_NUMBER.equals(dbColumnType)) {
                                    var phoneUtil = PhoneNumberUtil.getInstance();
                                    // Numbers without a country code are read as US numbers; an
                                    // unparseable string throws and is counted, whereas a parsed
                                    // but invalid number is only logged.
                                    Phonenumber.PhoneNumber usNumberProto = phoneUtil.parse(itemVal, "US");
                                    var isValid = phoneUtil.isValidNumber(usNumberProto);
                                    if (!isValid)
                                        LOGGER.log(Level.SEVERE, "Error in parsing Phone number :: {0}", usNumberProto);
                                } else if (Field.DBColumnType.ENUM.equals(dbColumnType)) {
                                    var pickListOptions = field.getPickListOptions();
                                    if (pickListOptions != null && !pickListOptions.contains(itemVal)) {
                                    }
                                } else if (Field.DBColumnType.VARCHAR.equals(dbColumnType) ) {

                                    if(field.getFieldType().equals(Field.FieldType.LOOKUP)){
                                        ReferenceInfo.ReferenceType referenceType = field.getReferenceInfo().getReferenceType();
                                        // isSSLookup is true for MANY_TO_ONE and ONE_TO_ONE
                                        // references, whose values are logged when they contain a
                                        // comma; values for other reference types are logged when
                                        // they lack one. Neither case counts as a failure.
                                        var isSSLookup  = referenceType.equals(ReferenceInfo.ReferenceType.MANY_TO_ONE) || referenceType.equals(ReferenceInfo.ReferenceType.ONE_TO_ONE);
                                        if(isSSLookup){
                                            if(itemVal.contains(",")){
                                                LOGGER.log(Level.SEVERE, "SS Lookup >> {0} :: {1}", new Object[]{formName, itemVal});
                                            }
                                        }else{
                                            if(!itemVal.contains(",")){
                                                LOGGER.log(Level.SEVERE, "MS Lookup >> itemVal {0} :: {1} ", new Object[]{formName, itemVal});
                                            }
                                        }
                                    }else if(field.getFieldType().equals(Field.FieldType.EMAIL)){
                                        var isValidEmail = Constants.EMAIL_ID_PATTERN.matcher(itemVal).matches();
                                        if(!isValidEmail){
                                            LOGGER.log(Level.SEVERE, "Invalid Email >> form name {0} :: value {1} :: app :: {2} ", new Object[]{formName, itemVal, app.getAppName()});
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {

                            // Adds one to the app's failure count, starting from 0 when the app is
                            // absent; three failing rows in one app leave its entry at 3.
                            var value = appValidationCount.computeIfAbsent(app.getAppName(), s -> 0);
                            appValidationCount.put(app.getAppName(), ++value);

                            LOGGER.log(Level.SEVERE, "Error in parsing Line App :: {0} || Form :: {1} || Fields :: \n{2} || Line : \n{3}",
                                new Object[]{app.getAppName(), form.getFormName(), lines[1], line });
                            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Catches an unreadable file and any exception outside the per-row try, which stops
            // the scan; the summary below still reports whatever was counted up to that point.
            LOGGER.log(Level.SEVERE, e + Util.getStackTraces(e.getStackTrace()));
        }

        for (var entry : appValidationCount.entrySet()) {
            var key = entry.getKey();
            var value = entry.getValue();
            LOGGER.log(Level.SEVERE, "{0}=>{1}", new Object[]{key, value});
        }
        // The issue count is the number of distinct apps with at least one failing row, not the
        // total of failing rows.
        LOGGER.log(Level.SEVERE, "Issue App Count : {0} :: Date Counter :: {1}", new Object[]{appValidationCount.size(), dateCounter});
    }
}
