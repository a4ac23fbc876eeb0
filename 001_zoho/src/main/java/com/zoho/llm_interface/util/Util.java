/*
 * Holds stateless static helpers that the rest of the package calls directly. They cover string
 * reshaping (title and snake case, link names, stripping code fences), edit distance, random
 * phone-number generation checked with libphonenumber, email validation, and HTTP calls for OAuth
 * tokens and a multipart app-creation request. Link-name building chains four private trimming
 * steps in a fixed order inside getValidLinkName. generateUniqueLinkName then adds a numeric
 * suffix against a caller-owned set. The one shared state is the public reserved_linknames field.
 */
package com.zoho.llm_interface.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zoho.llm_interface.bean.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Util {
    private static final Logger LOGGER = Logger.getLogger(Util.class.getName());
    private static final char UNDERSCORE = '_';

    /**
     * Starts as an immutable empty set, so adding to it throws until the field is reassigned to a
     * modifiable set.
     */
    public static Set<String> reserved_linknames = Collections.emptySet();

    /**
     * Computes edit distance by dynamic programming, keeping only two rows of size n + 1. For
     * example, "kitten" and "sitting" give 3. A null argument throws NullPointerException.
     */
    public static int calculateLevenshteinDistance(String str1, String str2) {
        int m = str1.length();
        int n = str2.length();

        int[] prevRow = new int[n + 1];
        int[] currRow = new int[n + 1];

        // Base row: turning the empty prefix of str1 into the first j characters of str2 takes j
        // insertions.
        for (int j = 0; j <= n; j++) {
            prevRow[j] = j;
        }

        for (int i = 1; i <= m; i++) {
            currRow[0] = i;

            for (int j = 1; j <= n; j++) {
                int cost = (str1.charAt(i - 1) == str2.charAt(j - 1)) ? 0 : 1;
                // Takes the cheapest of deletion, insertion, and substitution or match, each built
                // from an already computed neighbour cell.
                currRow[j] = Math.min(prevRow[j] + 1, Math.min(currRow[j - 1] + 1, prevRow[j - 1] + cost));
            }

            // Swap the rows so the current row becomes the previous one.
            int[] temp = prevRow;
            prevRow = currRow;
            currRow = temp;
        }

        // After the final swap, prevRow holds the last computed row. When str1 is empty, the loop
        // never runs and the result is n.
        return prevRow[n];
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
    public static boolean isNotEmpty(String str){
       return str !=null && !str.isEmpty();
    }
    /**
     * Uppercases the first character and every character after an underscore, and turns each
     * underscore into a space; for example, "order_item" becomes "Order Item". A second underscore
     * in a row is consumed as the uppercased character, so "a__b" becomes "A _b".
     */
    public static String convertToTitleCase(String snakeCaseInput) {
        if (isEmpty(snakeCaseInput)) {
            return Constants.EMPTY_STRING;
        }
        char[] chars = snakeCaseInput.toCharArray();
        StringBuilder result = new StringBuilder(chars.length);
        boolean isNextCharTitleCase = true;
        for (char c : chars) {
            if (isNextCharTitleCase) {
                result.append(Character.toUpperCase(c));
                isNextCharTitleCase = false;
            } else if (c == UNDERSCORE) {
                result.append(' ');
                isNextCharTitleCase = true;
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * Keeps only letters, digits and whitespace, so quotes, punctuation and symbols are all
     * dropped; for example, "\"a-b\" c" becomes "ab c".
     */
    public static String removeQuoteCharacters(String input) {
        if (isEmpty(input)) {
            return Constants.EMPTY_STRING;
        }
        char[] chars = input.toCharArray();
        StringBuilder result = new StringBuilder(chars.length);

        for (char c : chars) {
            if (Character.isLetterOrDigit(c))
                result.append(c);
            if (Character.isWhitespace(c))
                result.append(c);
        }

        return result.toString().replace(Constants.DOUBLE_QUOTE, "");
    }

    /**
     * Returns as soon as the second match is seen, without scanning the rest of the string.
     */
    public static boolean hasMoreThanOneOccurrence(String str, char targetChar) {
        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == targetChar) {
                count++;
                if (count > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns each whitespace character into an underscore and lowercases an uppercase letter only
     * at the start or after a space. Capitals inside a word stay, so "Order Item" gives
     * "order_item" but "OrderItem" gives "orderItem". The whitespace flag is cleared only by a
     * lowered capital, so "a bC" gives "a_bc".
     */
    public static String convertToSnakeCase(String titleCaseInput) {
        if (titleCaseInput == null || titleCaseInput.isEmpty())
            return "";
        StringBuilder snakeCaseBuilder = new StringBuilder();
        boolean lastCharacterWasWhiteSpace = false;
        char underscore = UNDERSCORE;
        for (char c : titleCaseInput.toCharArray()) {
            boolean isUnderscore = c == underscore;
            if (Character.isWhitespace(c)) {
                snakeCaseBuilder.append(UNDERSCORE);
                lastCharacterWasWhiteSpace = true;
            } else if ((snakeCaseBuilder.length() == 0 && Character.isUpperCase(c)) || ((lastCharacterWasWhiteSpace || isUnderscore) && Character.isUpperCase(c))) {
                snakeCaseBuilder.append(Character.toLowerCase(c));
                lastCharacterWasWhiteSpace = false;
            } else
                snakeCaseBuilder.append(c);
        }
        return snakeCaseBuilder.toString();
    }

    /**
     * Replaces each non-letter, non-digit character with its own underscore, without merging runs;
     * for example, "Order-Item #1" becomes "Order_Item__1".
     */
    public static String convertToLinkName(String displayName) {
        if (displayName == null || displayName.isEmpty())
            return "";
        StringBuilder linkNameBuilder = new StringBuilder();
        for (char c : displayName.toCharArray()) {
            if (!Character.isLetterOrDigit(c))
                linkNameBuilder.append(UNDERSCORE);
            else
                linkNameBuilder.append(c);
        }
        return linkNameBuilder.toString();
    }

    /**
     * Joins the frames with "\n\tat ", so only the second and later frames carry the prefix. A
     * null array gives an empty string.
     */
    public static String getStackTraces(StackTraceElement[] trace) {
        String traceText = "";

        if (null != trace) {
            traceText = Arrays
                    .stream(trace)
                    .map(StackTraceElement::toString)
                    .collect(Collectors.joining("\n\tat "));
        }
        return traceText;
    }

    /**
     * Builds a "table.column" key; a null table name throws.
     */
    public static String getReferenceInfoKey(String refTableName, String refColumn) {
        return refTableName.concat(".").concat(refColumn);
    }


    public static boolean isDataGeneratedByAI(Field.FieldType fieldType) {
        return !isDataNotGeneratedByAI(fieldType);
    }

    /**
     * True for exactly six field types; every other type counts as generated by
     * isDataGeneratedByAI.
     */
    public static boolean isDataNotGeneratedByAI(Field.FieldType fieldType) {
        return fieldType.equals(Field.FieldType.LOOKUP) || fieldType.equals(Field.FieldType.AUTO_NUMBER) ||
                fieldType.equals(Field.FieldType.MULTISELECT_PICKLIST)
                || fieldType.equals(Field.FieldType.PHONE_NUMBER) || fieldType.equals(Field.FieldType.USERS) || fieldType.equals(Field.FieldType.PICKLIST);
    }

    // Generates valid US numbers, falling back to IN numbers when too few are found.
    public static List<String> generatePhoneNumbers(Random random, int phoneNumbersRequiredCount) {
        // Makes at most 20 US attempts and stops early once enough valid numbers exist. Any
        // shortfall after all 20 attempts is filled with unvalidated IN numbers. For example,
        // requiring 5 with 3 valid US numbers gives 3 US numbers plus 2 IN numbers. A request
        // above 20 can never be met by US numbers alone.
        int i = 0, usPhoneNumbersCounter = 0, maxIter = 20;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        List<String> phoneNumbers = new ArrayList<>();
        //20 is the max iteration.
        while (i < maxIter && usPhoneNumbersCounter < phoneNumbersRequiredCount) {
            String usNumber = generateUSPhoneNumber(random);
            //Check US Phone number
            Phonenumber.PhoneNumber usNumberParsed = null;
            try {
                usNumberParsed = phoneUtil.parse(usNumber, "US");
            } catch (NumberParseException e) {
                LOGGER.log(Level.SEVERE, "Phone number parse exception - US Number :: {0} || Exception :: {1}", new Object[]{usNumber, e.toString()});
            }
            boolean isValid = phoneUtil.isValidNumber(usNumberParsed);
            if (isValid) {
                phoneNumbers.add(usNumber);
                usPhoneNumbersCounter++;
            }
            i++;
        }
        // Fallback runs only when the attempt limit was reached; an early exit means the required
        // count is already met.
        if (i == maxIter && usPhoneNumbersCounter != phoneNumbersRequiredCount) {
            int countRemaining = phoneNumbersRequiredCount - usPhoneNumbersCounter;
            for (int j = 0; j < countRemaining; j++) {
                phoneNumbers.add(generateINPhoneNumber(random));
            }
        }
        return phoneNumbers;
    }

    /**
     * Builds "+1" followed by ten digits: an area code from 700 to 999, an office code from 200 to
     * 999, and a subscriber number from 1000 to 9999. For example, 812, 345 and 6789 give
     * "+18123456789".
     */
    public static String generateUSPhoneNumber(Random random) {
        String countryCode = Constants.COUNTRY_CODE_US; // Country code for the US

        int areaCode = 700 + random.nextInt(300); // Random area code between 700 and 999

        int centralOfficeCode = 200 + random.nextInt(800); // Random central office code between 200 and 999

        int subscriberNumber = 1000 + random.nextInt(9000); // Random 4-digit subscriber number

        return countryCode + areaCode + centralOfficeCode + subscriberNumber;
    }

    /**
     * Uses the same ten-digit layout and ranges as the US generator, with the IN prefix, and does
     * not check the result with libphonenumber.
     */
    public static String generateINPhoneNumber(Random random) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.COUNTRY_CODE_IN);

        int areaCode = 700 + random.nextInt(300); // Random area code between 700 and 999

        int centralOfficeCode = 200 + random.nextInt(800); // Random central office code between 200 and 999

        int subscriberNumber = 1000 + random.nextInt(9000); // Random 4-digit subscriber number
        sb.append(areaCode).append(centralOfficeCode).append(subscriberNumber);
        return sb.toString();
    }

    /**
     * Checks emptiness first, so null and "" return false without touching the pattern.
     */
    public static boolean isValidEmail(String emailStr) {
        return !isEmpty(emailStr) && Constants.EMAIL_ID_PATTERN.matcher(emailStr).matches();
    }

    /**
     * Drops every newline-terminated line that contains a code fence and keeps the other lines
     * with their newline. The final unterminated segment has its fences removed instead of being
     * dropped. For example, "```json\n{}\n```" gives "{}\n".
     */
    public static String removeTripleBackticksWithLine(String codeBlock) {
        String lineBreak = "\n";
        StringBuilder result = new StringBuilder();

        int start = 0;
        int end;
        while ((end = codeBlock.indexOf(lineBreak, start)) != -1) {
            String line = codeBlock.substring(start, end);
            if (!line.contains("```")) {
                result.append(line).append(lineBreak);
            }
            // Moves past the newline so the next search starts on the following line.
            start = end + lineBreak.length();
        }

        // Check if the last part of the code block contains "```"
        String lastLine = codeBlock.substring(start);
        if (!lastLine.contains("```")) {
            result.append(lastLine);
        } else {
            // Remove "```" from the last line containing them
            String lastLineData = lastLine.replaceAll("```", "");
            if (!lastLineData.isEmpty()) {
                result.append(lastLineData);
            }
        }

        return result.toString();
    }
    /**
     * Keeps only the text from the first fence through the matching closing fence, then strips the
     * fence lines. For example, "Here:\n```\nx\n```\nbye" gives "x\n". Without a closing fence,
     * the whole input is cleaned line by line.
     */
    public static String removeTripleBackticks(String input) {
        String delimiter = "```";
        int start = input.indexOf(delimiter);

        if (start == -1) {
            return input; // No delimiter found
        }

        int end = input.indexOf(delimiter, start + delimiter.length());
        if (end == -1) {
            return removeTripleBackticksWithLine(input); // No closing delimiter found
        }

        String content = input.substring(start, end + delimiter.length());
        return removeTripleBackticksWithLine(content);
    }

    /**
     * Sends a multipart POST with six text fields, using the given token as the Authorization
     * header exactly as passed. It reads the body as UTF-8, closes the client, and parses the body
     * as a JSON object; a non-JSON body makes the JSONObject constructor throw.
     */
    public static JSONObject createUsingSheet2App(String url, String accessToken, String fileId, String callback,
                                                  String scopeId, String sharedBy) throws Exception {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpPost uploadFile = new HttpPost(url);
        uploadFile.setHeader("Authorization", accessToken);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("fileId", fileId);
        builder.addTextBody("callback", callback);
        builder.addTextBody("scopeId", scopeId);
        builder.addTextBody("sharedBy", sharedBy);
        builder.addTextBody("appCreationSource", "1");
        builder.addTextBody("isMobile", "true");

        HttpEntity multipart = builder.build();
        uploadFile.setEntity(multipart);

        HttpResponse response = httpClient.execute(uploadFile);
        HttpEntity responseEntity = response.getEntity();

        String responseString = EntityUtils.toString(responseEntity, "UTF-8");
        httpClient.close();
        return new JSONObject(responseString);
    }

    /**
     * Exchanges a refresh token at the accounts server's /oauth/v2/token endpoint, with the
     * parameters in the query string. It returns "token_type access_token", a form that can go
     * straight into an Authorization header. A response without either key throws a JSONException.
     */
    public static String getOAuthAccessToken(String clientId, String clientSecret, String refreshToken, String accountsUrl)
            throws Exception {
        String url = accountsUrl + "/oauth/v2/token";
        String params = String.format("client_id=%s&client_secret=%s&grant_type=refresh_token&refresh_token=%s", clientId,
                clientSecret, refreshToken);

        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpPost post = new HttpPost(url + "?" + params);

        HttpResponse response = httpClient.execute(post);
        HttpEntity entity = response.getEntity();

        String responseString = EntityUtils.toString(entity, "UTF-8");
        httpClient.close();

        JSONObject resp = new JSONObject(responseString);

        return resp.getString("token_type") + " " + resp.getString("access_token");
    }

    /**
     * Same request shape as getOAuthAccessToken, but uses the authorization-code grant and returns
     * the whole parsed response to the caller.
     */
    public static JSONObject getOAuthRefreshToken(String clientId, String clientSecret, String code, String accountsUrl)
            throws Exception {
        String url = accountsUrl + "/oauth/v2/token";
        String params = String.format("client_id=%s&client_secret=%s&grant_type=authorization_code&code=%s", clientId,
                clientSecret, code);

        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpPost post = new HttpPost(url + "?" + params);

        HttpResponse response = httpClient.execute(post);
        HttpEntity entity = response.getEntity();

        String responseString = EntityUtils.toString(entity, "UTF-8");
        httpClient.close();

        JSONObject resp = new JSONObject(responseString);

        return resp;
    }

    /**
     * True for null, empty or whitespace-only input, returning false at the first non-whitespace
     * character.
     */
    public static boolean isBlank(final CharSequence cs) {

        int strLen;

        if (cs == null || (strLen = cs.length()) == 0) {

            return true;

        }

        for (int i = 0; i < strLen; i++) {

            if (!Character.isWhitespace(cs.charAt(i))) {

                return false;

            }

        }

        return true;

    }

    public static List<String> getServices() {
        // Arrays.asList gives a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        List<String> services = Arrays.asList( Constants.ZOHO_CRM, Constants.ZOHO_RECRUIT, Constants.ZOHO_PROJECTS, Constants.ZOHO_PEOPLE, Constants.ZOHO_BUGTRACKER, Constants.SALESFORCE);
        return services;
    }



    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Drops leading characters until the first letter. If the string has no letter, the original
     * string is returned unchanged rather than an empty one.
     */
    private static String trimTillAlpha(String str) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() > 0) {
            if (Character.isLetter(sb.charAt(0))) {
                return sb.toString();
            }
            sb.deleteCharAt(0);
        }
        return str;
    }

    private static String replaceSpace(String toReplace) {
        // Matches one or more characters that are not alphanumeric or underscore
        String pattern = "[^a-zA-Z0-9_]{1,}";

        // Replace the matched pattern with the replacement string
        return toReplace.replaceAll(pattern, "_");
    }

    /**
     * Trims whitespace, then strips leading digits and underscores. It can empty a string that
     * trimTillAlpha left unchanged: "123" becomes "".
     */
    private static String trimNumbersAndEdges(String name) {
        name = name.trim();
        while (name.length() > 0) {
            char charAt = name.charAt(0);
            if (Character.isDigit(charAt) || charAt == '_') {
                name = name.substring(1);
            } else {
                break;
            }
        }
        return name;
    }

    /**
     * Removes leading and trailing underscores that replaceSpace may have left at the edges.
     */
    private static String trimEdges(String name) {
        while (!name.isEmpty() && name.charAt(0) == '_') {
            name = name.substring(1);
        }
        int length = name.length();

        while (!name.isEmpty() && name.charAt(length - 1) == '_') {
            name = name.substring(0, length - 1);
            length = name.length();
        }
        return name;
    }

    /**
     * The four steps run in a fixed order. For example, " 1st Order-Item! " becomes "st
     * Order-Item! " after trimTillAlpha, then "st_Order_Item_" after replaceSpace, and finally
     * "st_Order_Item". The result can be empty.
     */
    public static String getValidLinkName(String compLinkName) {
        compLinkName = trimTillAlpha(compLinkName);
        compLinkName = replaceSpace(compLinkName);
        compLinkName = trimEdges(compLinkName);
        compLinkName = trimNumbersAndEdges(compLinkName);
        return compLinkName;
    }

    /**
     * Appends _1, _2 and so on until the name is not in the set, then adds the chosen name to the
     * set, so the set must be modifiable. For example, with {order, order_1} already present,
     * "Order" gives "Order", which is not in the set; a display name that reduces to "order" gives
     * "order_2".
     */
    public static String generateUniqueLinkName(String displayName, Set<String> existingLinkNames) {

        String linkName = Util.getValidLinkName(displayName);
        int index = 1;
        String uniqueLinkName = linkName;
        while (existingLinkNames.contains(uniqueLinkName)) {
            uniqueLinkName = linkName + "_" + index;
            index++;
        }
        existingLinkNames.add(uniqueLinkName);
        return uniqueLinkName;
    }

}
