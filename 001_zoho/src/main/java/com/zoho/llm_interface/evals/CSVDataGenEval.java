/*
 * Reads a generated pipeline CSV row by row, rebuilds each app from its JSON column, and checks
 * the synthetic table values against the column type of the matching form field, counting failing
 * lines per app. The same pass collects per-app and per-form counts of forms, use cases, fields
 * and lookups into static counters and arrays. main fills these in row order, then prints them
 * along with medians computed by median. Data rows are numbered from 1 after the header, and that
 * number minus one indexes the per-app arrays.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Validates generated synthetic table data against each field's metadata
* and logs schema statistics (forms, fields, lookups and use cases per app).
* */
public class CSVDataGenEval { 
    
    private static final Logger LOGGER = Logger.getLogger(CSVDataGenEval.class.getName());
    
    /**
     * Sum of form counts over every app processed, logged as totalForms.
     */
    static int totalTablesCount = 0;
    /**
     * Sizes the per-app arrays, so the input may hold at most 500 data rows. Slots for apps not
     * read stay 0 and are included in the printed arrays; the medians take the apps read.
     */
    static int totalApps = 500;
    static int [] useCasesPerApp = new int[totalApps];
    static int [] tablesPerApp = new int[totalApps];
    static int [] lookupsPerApp = new int[totalApps];
    /**
     * Field-name counts and LOOKUP field counts summed over every form of every processed app.
     */
    static int totalFieldsCount = 0;
    static int totalLookupCount = 0;
    /**
     * Number of the last data row whose statistics were fully recorded; it bounds the arrays
     * passed to median.
     */
    static int appsRead = 0;
    
    /**
     * One entry per form across all apps, in read order; fieldsPerForm holds field-name counts and
     * lookupsPerForm holds LOOKUP-type field counts at the same positions.
     */
    static List<Integer> fieldsPerForm = new ArrayList<>();
    static List<Integer> lookupsPerForm = new ArrayList<>();
    
    public static void main(String[] args) {
        final String directoryPath = "/Users/jdoe/source/llm_output_parser/resources/2024_06_04_01_57_42/";
        final String inputFilePath = "full_pipeline.csv";
        // Maps app name to the number of data lines that failed a check; apps sharing a name share
        // one entry.
        Map<String, Integer> appValidationCount = new HashMap<>();
        // Counts non-empty DATE, DATETIME and TIME values that were checked, whether or not they
        // parse.
        int dateCounter = 0;
        // Any exception escaping a row, such as app JSON that fails to parse and is rethrown
        // below, lands in the outer catch and ends the whole read; the totals gathered so far are
        // still printed.
        try (CSVReader csvReader = new CSVReader(new FileReader(directoryPath + inputFilePath))) {
            String[] row;
            int count = -1;
            while ((row = csvReader.readNext()) != null) {
                // count is -1 before the header, so the header becomes 0 and is skipped, and data
                // rows get 1, 2, 3 and so on.
                if (++count < 1) {
                    continue;
                }
                String appStr = row[7];
                App app = null;
                try {
                    app = App.fromJSON(new JSONObject(appStr));
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Exception parsing App Str  ==== {0}", appStr);
                    throw e;
                }
                // Column 3 is a JSON array of use cases; any length other than 3 is only logged
                // and never counted as a failure.
                int useCaseLength = new JSONArray(row[3]).length();
                if(useCaseLength < 3) {
                    LOGGER.log(Level.SEVERE, "Use Cases Size ::  {0}  :: {1} :: {2} ", new Object[]{useCaseLength, count, app.getAppName()});
                } else if(useCaseLength>3) {
                    LOGGER.log(Level.SEVERE, "Use Cases Size Greater  ==== {0}", useCaseLength);
                }
                // The length of column 5's array, not column 3's, is what goes into
                // useCasesPerApp.
                int finalUseCases = new JSONArray(row[5]).length();
                    
                String dataStr = row[11];
                // Column 11 holds all tables separated by ========; blank pieces, such as the one
                // before a leading separator, are skipped.
                String allData[] = dataStr.split("========");
                for(String tableData : allData) {
                    tableData = tableData.trim();
                    if(tableData.isEmpty()) {
                        continue;
                    }
                    String[] lines = tableData.split("\n");
                    // Each table block has the form name on its first line and a header on its
                    // second line, which is only echoed in error logs; data lines start at index
                    // 2.
                    String formName = lines[0].trim();  
                    Form form = app.getForm(formName);
                    // Values are matched to fields by position: the j-th parsed value is checked
                    // against the j-th name in the form's field-name order.
                    List<String> fieldNames = new ArrayList<>(form.getFieldNames());
                    int linesLength = lines.length;
                    for(int i=2 ; i< linesLength; i++) {
                        String line = lines[i];
                        List<String> rowValues = SyntheticDataParser.parseRow(line);
                        // One try wraps a whole line, so the first failing value stops the checks
                        // for that line and counts it once. A line with fewer values than fields
                        // fails on rowValues.get(j).
                        try {
                            for(int j =0; j< fieldNames.size(); j++) {
                                Field field = form.getField(fieldNames.get(j));
                                Field.DBColumnType dbColumnType = field.getFieldType().getDBColumnType();
                                String itemVal = rowValues.get(j);
                                // Empty values are treated as absent and pass for any type.
                                if("".equals(itemVal)) {
                                    continue;
                                }
                                // The parse calls are kept only for their exceptions: a value that
                                // does not parse as the column type throws into the catch below.
                                // For example, "12a" fails in an INTEGER column, and so does
                                // "3000000000", which exceeds the int range, while a BIGINT column
                                // accepts it.
                                if(Field.DBColumnType.INTEGER.equals(dbColumnType)) {
                                    Integer.parseInt(itemVal);
                                } else if(Field.DBColumnType.BIGINT.equals(dbColumnType)) {
                                    new BigInteger(itemVal);
                                } else if(Field.DBColumnType.BOOLEAN.equals(dbColumnType)) {
                                    Boolean.parseBoolean(itemVal);
                                } else if(Field.DBColumnType.DATE.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseDate(itemVal);
                                } else if(Field.DBColumnType.DATETIME.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseDateTime(itemVal);
                                } else if(Field.DBColumnType.TIME.equals(dbColumnType)) {
                                    dateCounter++;
                                    EvalUtil.parseTime(itemVal);
                                } else if(Field.DBColumnType.DECIMAL.equals(dbColumnType)) {
                                    // Currency values longer than 16 characters are logged but
                                    // still pass if BigDecimal accepts them; for example,
                                    // "12345678901234567.5" (19 characters) is logged but not
                                    // counted.
                                    if(field.getFieldType().equals(Field.FieldType.CURRENCY)) {
                                        if(String.valueOf(itemVal).length() > 16) {
                                            LOGGER.log(Level.SEVERE   , "Error in parsing Currency Field :: {0}", itemVal);
                                        }
                                    }
                                    new BigDecimal(itemVal);
                                } else if(Field.DBColumnType.PHONE_NUMBER.equals(dbColumnType)) {
                                    // Numbers are parsed with US as the default region, so numbers
                                    // without a + country code are read as US numbers. A string
                                    // the library cannot parse throws and is counted, while a
                                    // parsed but invalid number is only logged.
                                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                                    Phonenumber.PhoneNumber usNumberProto = phoneUtil.parse(itemVal, "US");
                                    boolean isValid = phoneUtil.isValidNumber(usNumberProto);
                                    if(!isValid) {
                                        LOGGER.log(Level.SEVERE   , "Error in parsing Phone number :: {0}", usNumberProto);
                                    }
                                } else if(Field.DBColumnType.ENUM.equals(dbColumnType)) {
                                    List<String> pickListOptions = field.getPickListOptions();
                                    if(pickListOptions != null && !pickListOptions.contains(itemVal)) {
                                    }
                                } else if(Field.DBColumnType.VARCHAR.equals(dbColumnType)) {
                                    if(field.getFieldType().equals(Field.FieldType.LOOKUP)) {
                                        ReferenceInfo.ReferenceType referenceType = field.getReferenceInfo().getReferenceType();
                                        boolean isSSLookup = referenceType.equals(ReferenceInfo.ReferenceType.MANY_TO_ONE)
                                                                || referenceType.equals(ReferenceInfo.ReferenceType.ONE_TO_ONE);
                                        if(isSSLookup) {
                                            if(itemVal.contains(",")) {
                                            }
                                        } else {
                                            if(!itemVal.contains(",")) {
                                            }
                                        }
                                    } else if(field.getFieldType().equals(Field.FieldType.EMAIL)) {
                                        // An email that does not match Constants.EMAIL_ID_PATTERN
                                        // is logged with its form and app, but does not count as a
                                        // failing line.
                                        boolean isValidEmail = Constants.EMAIL_ID_PATTERN.matcher(itemVal).matches();
                                        if(!isValidEmail) {
                                            LOGGER.log(Level.SEVERE   , "Invalid Email >> form name {0} :: value {1} :: app :: {2} ", new Object[]{formName, itemVal, app.getAppName()});
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            
                            // computeIfAbsent seeds 0 for a new app and put stores the increment,
                            // so two bad lines in one app end as 2.
                            int value = appValidationCount.computeIfAbsent(app.getAppName(), appName -> 0);
                            appValidationCount.put(app.getAppName(), value + 1);
                            LOGGER.log(Level.SEVERE   , "Error in parsing Line App :: {0} || Form :: {1} || Fields :: \n{2} || Line : \n{3}", 
                                    new Object[]{app.getAppName(), form.getFormName(), lines[1], line});
                            LOGGER.log(Level.SEVERE   , e + Util.getStackTraces(e.getStackTrace()));
                        }
                    }
                }
                // Per-app statistics are recorded only after all of the app's tables are checked,
                // so a row that throws to the outer catch leaves its slot at 0 and appsRead
                // unchanged.
                totalTablesCount += app.getFormNames().size();
                tablesPerApp[count-1] = app.getFormNames().size();
                useCasesPerApp[count-1] = finalUseCases;
                
                int appLookupCount = 0;
                // Lookups are counted from the field types of all the app's forms, independent of
                // the data checked above.
                for (Form form : app.getForms()) {
                    int formLookupCount = 0;
                    for (Field field : form.getFields()) {
                        if(field.getFieldType() == Field.FieldType.LOOKUP) {
                            formLookupCount ++;
                        }
                    }
                    fieldsPerForm.add(form.getFieldNames().size());
                    lookupsPerForm.add(formLookupCount);
                    appLookupCount += formLookupCount;
                    totalFieldsCount += form.getFieldNames().size();
                }
                lookupsPerApp[count-1] = appLookupCount;
                // Equals the current data row number, so it counts the apps whose statistics were
                // recorded.
                appsRead = count;
                totalLookupCount += appLookupCount;
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE   , e + Util.getStackTraces(e.getStackTrace()));
        }
        // One line for each app that had at least one failing line; the map's size is the issue
        // app count logged next.
        for (Map.Entry<String, Integer> entry : appValidationCount.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            LOGGER.log(Level.SEVERE, "{0}=>{1}", new Object[]{key, value});
        }
        LOGGER.log(Level.SEVERE, "Issue App Count : {0} :: Date Counter :: {1}", new Object[]{appValidationCount.size(), dateCounter});
        LOGGER.log(Level.SEVERE, "Statistics ::::  \n totalForms :: {0}\n tablesPerApp :: {1}\nlookupsPerApp :: {2}\ntotalFieldsCount :: {3}\nfieldsPerForm :: {4}\nlookupsPerForm :: {5}\ntotalLookups :: {6}\n", 
                new Object[]{totalTablesCount, Arrays.toString(tablesPerApp), Arrays.toString(lookupsPerApp), totalFieldsCount
                        ,fieldsPerForm.toString(), lookupsPerForm.toString(), totalLookupCount});
        
        LOGGER.log(Level.SEVERE, "Statistics ::::  \n useCasesPerApp :: {0}", Arrays.toString(useCasesPerApp));

        // Calculate the median values
        LOGGER.log(Level.SEVERE, "Median tablesPerApp: {0}", median(Arrays.copyOf(tablesPerApp, appsRead)));
        LOGGER.log(Level.SEVERE, "Median useCasesPerApp: {0}", median(Arrays.copyOf(useCasesPerApp, appsRead)));
        LOGGER.log(Level.SEVERE, "Median lookupsPerApp: {0}", median(Arrays.copyOf(lookupsPerApp, appsRead)));
        LOGGER.log(Level.SEVERE, "Median fieldsPerForm: {0}", median(fieldsPerForm));
        LOGGER.log(Level.SEVERE, "Median lookupsPerForm: {0}", median(lookupsPerForm));
    }
    
    // Function to calculate the median of an int array or a list of integers
    public static double median(Object object) {
        // Accepts either a List of Integer, which is converted to a new int array, or an int
        // array, which is sorted in place, so callers pass copies. Any other type throws
        // ClassCastException, and at least one element is required.
        int[] arr = null;
        if(object instanceof List<?>) {
            arr = ((List<Integer>)object).stream().mapToInt(Integer::intValue).toArray();
        } else {
            arr = (int[])object;
        }
        Arrays.sort(arr);
        double median;
        // An even length averages the two middle values, e.g. [1, 3, 4, 8] gives (4 + 3) / 2 =
        // 3.5; an odd length takes the middle one, e.g. [2, 5, 9] gives 5.0.
        if (arr.length % 2 == 0) {
            median = ((double)arr[arr.length / 2] + (double)arr[arr.length / 2 - 1]) / 2;
        } else {
            median = (double) arr[arr.length / 2];
        }
        return median;
    }
}
