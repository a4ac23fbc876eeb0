/*
 * Posts a single prompt to a self-hosted text-generation endpoint over HTTP and logs the text it
 * returns. main builds three prompts in turn, but each assignment replaces the last, so only the
 * final follow-up prompt is sent. That prompt asks for five more use cases unlike a listed set. It
 * goes into a JSON body with fixed sampling settings and runs under a two-minute timeout. The
 * reply is read as a JSON object whose response string is wrapped in an LLMResponse. Failures
 * after the request is built are logged at INFO level; failures before that propagate out of main.
 */
package com.zoho.llm_interface.evals;

import com.zoho.llm_interface.LLMResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The AppSchemaGenerationInHouse class sends a prompt to an in-house LLM endpoint and parses its response.
 * It makes use of the Apache HttpClient to communicate with the endpoint.
 */
public class AppSchemaGenerationInHouse {
    private static final Logger LOGGER = Logger.getLogger(AppSchemaGenerationInHouse.class.getName());

    /**
     * Main method that sends a sample prompt to the in-house endpoint.
     *
     * @param args The command-line arguments (not used).
     * @throws Exception If there is an error during the execution.
     */
    public static void main(String[] args) throws Exception {

        // Sample app description
        String userPrompt = "Build an online tutoring platform where students can schedule appointments with tutors.";

        // Starts empty rather than null so every catch block can log it; if the call fails before
        // the body is read, the log shows an empty string.
        String result = "";
        // The host comes from the llm.host.url system property, with a built-in default when it is
        // unset, and /generate is appended to it. A property value ending in a slash would
        // therefore put a double slash before generate.
        String url = System.getProperty("llm.host.url", "http://llm-host.example:8099") + "/generate";

        // First Prompt to generate In House Schema 
        String prompt = "For the given App description below, suggest a detailed database schema definition in the below format. Ensure that it satisfies the following use cases. Generate a table for each use case with 10 columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. Ensure that you Provide a Comprehensive Schema.\n\nApp Description:\n\"\"\"\nBuild an online tutoring platform where students can schedule appointments with tutors.\n\"\"\"\n\nUse Cases:\n\"\"\"\n[{\"Schedule Appointments\":\"Allow students to schedule appointments with tutors.\"},{\"Tutor Management\":\"Manage tutor schedules, availability, and communication.\"},{\"Student Management\":\"Track student progress and provide personalized learning experiences.\"},{\"Student Management\":\"Track student progress and provide personalized learning experiences.\"},{\"Student Management\":\"Track student progress and provide personalized learning experiences.\"}]\n\"\"\"\n\ncolumn datatype can be one of (boolean,text,large_text,email,number,person_name,address,phone_number,currency,date,time,datetime,url,autonumber,percentage,decimal,picklist[<options in csv>],multiselect_picklist[<options in csv>],lookup[<natural key of the reference table>],notes,user_lookup). \n\nGenerate a table for each use case with 10 columns. Add tables as needed. Refrain from making duplicate columns and tables. Refrain from creating dangling table references. \n\nDesired Output Format:\n\"\"\"\nSchema: <Schema name>;\nTableName::<suggested Table Name>{\n<column name>(datatype, is_nullable<Yes/No>, <reference table name>,relation cardinality with parent table(one_to_one,one_to_many,many_to_one,many_to_many))\n}\n\"\"\"\n\n\nExample Output:\n\"\"\"\nSchema: employee_management;\n\nTableName::employee{\nemployee_id(number),\nname(person_name),\nemail(email),\naddress(address),\nphone_number(phone_number),\ndate_of_birth(date),\ngender(picklist[male,female,other]),\ndepartment(picklist[HR,finance,IT,marketing]),\ndesignation(picklist[manager,assistant_manager,executive,intern])\nhobbies(multiselect_picklist[book_reading,travel,photography,sports,cooking,gardening,drawing])\n}\n\nTableName::attendance{\nattendance_id(number)\nemployee(lookup[name],No, employee, many_to_one)\ndate(date)\ntime_in(time)\ntime_out(time, Yes)\n}\n\"\"\"\n";

        // First Follow-Up Prompt
        prompt = "For the given App Description, Add another unique use case to the existing set of use cases given below in the desired format below.ensure to provide just the added unique use case as output.\nDesired Format in JSON:\n[{\"<heading of the use case>\" : \"<description of the use case>\"}]\n\nApp Description:\n\"\"\"\nDesign a web-based application for tracking and reporting student behavior in schools. \n\"\"\"\nexisting set of use cases:\n'''[{\"Class Management\":\"Create and manage class rosters for each class.\"},{\"Behavior Tracking\":\"Track and report student behavior in real-time.\"},{\"Communication\":\"Send notifications to parents and teachers about student behavior.\"}]\n{\"Attendance Management\":\"Track and report student attendance in class.\"}\n'''\n.";

        // Second Follow-Up Prompt
        prompt = "Refrain from providing use cases that are similar or same as one of the existing use cases below. Add 5 more unique use case apart from the below existing use cases for the given App description given below. Provide it in the desired JSON format below" +
                "Desired Format in JSON:\n[{\"<heading of the use case>\" : \"<description of the use case>\"}]\n\nApp Description:\n\"\"\"\nDesign a web-based application for tracking and reporting student behavior in schools. \n\"\"\"\nexisting use cases:\n" +
                "```[{\"Class Management\":\"Create and manage class rosters for each class.\"},{\"Behavior Tracking\":\"Track and report student behavior in real-time.\"},{\"Communication\":\"Send notifications to parents and teachers about student behavior.\"}]\n" +
                "{\"Attendance Management\":\"Track and report student attendance in class.\"}\n" +
                "{\"Student Progress Tracking\":\"Track and report student progress over time.\"}\n" +
                "{\"Student Counseling\":\"Provide counseling services to students through the web-based application.\"}\n" +
                "{\"Student Grading\":\"Grade student assignments and projects online.\"}\n" +
                "{\"Student Behavior Analytics\":\"Analyze student behavior data to identify patterns and trends.\"}\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "```\n" +
                "Example Output:\n" +
                "{\"Automatic Essay Scoring\":\"Automate the process of scoring essays based on predefined criteria.\"}\n" +
                "Ensure the given use cases are neither similar nor same as one of the existing use cases.";

        // Build the URI
        URIBuilder uriBuilder = new URIBuilder(url);
        // URIBuilder rejects a malformed host string here with URISyntaxException, which is not
        // caught and leaves main through its throws clause.
        URI uri = uriBuilder.build();

        // Prepare the POST request
        HttpPost post = new HttpPost(uri);
        // The endpoint receives the prompt under user_prompt together with two sampling settings:
        // temperature 0, the least random setting, and top_k 15.
        JSONObject payloadJSON = new JSONObject();
        payloadJSON.put("user_prompt", prompt);
        payloadJSON.put("temperature", 0);
        payloadJSON.put("top_k", 15);
        // The entity is plain JSON text; the Content-type header set below is what marks it as
        // JSON for the endpoint.
        post.setEntity(new StringEntity(payloadJSON.toString()));
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");

        // Initialize variables for response parsing
        JSONObject resultJSON = null;
        // Stays null when the reply has no response field or when any step fails, and nothing
        // after the try block reads it.
        LLMResponse llmResponse = null;

        // Set connection and socket timeouts for the HTTP request
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(20 * 1000 * 6)
                .setSocketTimeout(20 * 1000 * 6)
                .build();

        // Both limits are 20 * 1000 * 6 = 120,000 ms. Connecting may take up to two minutes, and
        // each wait for data on the socket may also take up to two minutes; a longer pause ends in
        // SocketTimeoutException.
        post.setConfig(requestConfig);

        // Create an HttpClient
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             // Execute the HTTP request
             CloseableHttpResponse response = httpClient.execute(post)) {

            // Parse the response
            result = EntityUtils.toString(response.getEntity());
            // The body must be a JSON object. Any other text makes the JSONObject constructor
            // throw, and the generic catch is reached while resultJSON is still null, so the raw
            // body is logged.
            resultJSON = new JSONObject(result);

            // Only the response string is used; a reply without that key is logged as unexpected
            // and the method ends without an exception.
            if (resultJSON.has("response")) {
                String content = resultJSON.getString("response");
                // The content is wrapped with -1 for both numeric arguments, and only getContent
                // is read back.
                llmResponse = new LLMResponse(-1, -1, content);
                LOGGER.log(Level.INFO, "Response: {0}", llmResponse.getContent());
            } else {
                LOGGER.log(Level.INFO, "Unexpected Result: {0}", result);
            }
        } catch (SocketTimeoutException e) {
            // This catch must stay before the IOException one because SocketTimeoutException is a
            // subclass of IOException. A timeout during execute or while reading the body leaves
            // result empty.
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
        } catch (IOException e) {
            // Other I/O failures, such as a refused connection or an error while closing the
            // response, are logged the same way.
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
        } catch (Exception e) {
            // A non-null resultJSON means parsing succeeded and the failure came afterwards, so
            // the parsed object is logged; otherwise the raw body string is.
            if (resultJSON != null) {
                LOGGER.log(Level.INFO, "Result JSON Str: {0}", resultJSON.toString());
            } else {
                LOGGER.log(Level.INFO, "Result Str: {0}", result);
            }
            LOGGER.log(Level.INFO, "Unable to parse result: {0}", result);
            LOGGER.log(Level.INFO, "Unable to parse result: ", e);
        }
    }
}
