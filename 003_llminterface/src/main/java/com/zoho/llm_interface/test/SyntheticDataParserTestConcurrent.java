/*
 * Runs SyntheticDataParser by hand on fixed inputs. Each test builds an App from a JSON schema
 * string and pairs form names with quoted, comma-separated row text. It turns each text into rows
 * with parseTableData, then passes the finished map to fillLookupValues. fillLookupValues receives
 * every table at once, so all parsing must finish before it runs. Nothing is asserted: a test
 * shows its outcome only by finishing or by throwing.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.bean.App;
import com.zoho.llm_interface.response_parser.SyntheticDataParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SyntheticDataParserTestConcurrent {

	/**
	 * Runs the movie test first. There is no catch here, so an exception from it, such as a
	 * JSONException from a malformed schema string, ends main before testCase2 starts. testCase1
	 * is never called from main.
	 */
	public static void main(String[] args) {
		testFormDataEndingWithQuote();
		testCase2();
	}
	

	public static void testCase2() {
		// Each field is an array of name, type and a required flag. Lookup fields add a target
		// form, a relation and a field name in the next three slots. Picklist fields put their
		// comma-separated options in the sixth slot. Property, Buyer and Viewing each point at
		// Agent, and three forms point back at Property.
		String appSchema = "{\"appName\":\"Real Estate Management\",\"forms\":[{\"formName\":\"Property\",\"fields\":[[\"Property "
				+ "Id\",\"autonumber\",true,\"\",\"\"],[\"Address\",\"address\",true,\"\",\"\"],[\"Listing Price\",\"currency\","
				+ "true,\"\",\"\"],[\"Property Type\",\"picklist\",true,\"\",\"\",\"House,Apartment,Condo,Land\"],[\"Bedrooms\",\"number"
				+ "\",true,\"\",\"\"],"
				+ "[\"Bathrooms\",\"number\",true,\"\",\"\"],[\"Square Footage\",\"number\",true,\"\",\"\"],[\"Year Built\",\"number\",true,\"\","
				+ "\"\"],[\"Is Available\",\"boolean\",true,\"\",\"\"],[\"Agent Id\",\"lookup\",true,\"Agent\",\"ONE_TO_MANY\",\"Name\"]]},{\"formName"
				+ "\":\"Buyer\",\"fields\":[[\"Buyer Id\",\"autonumber\",true,\"\",\"\"],[\"Name\",\"person_name\",true,\"\",\"\"],[\"Email\",\"email\","
				+ "true,\"\",\"\"],[\"Phone Number\",\"phone_number\",true,\"\",\"\"],[\"Budget\",\"currency\",true,\"\",\"\"],[\"Property Type\","
				+ "\"picklist\",true,\"\",\"\",\"House,Apartment,Condo,Land\"],[\"Bedrooms\",\"number\",true,\"\",\"\"],[\"Bathrooms\",\"number\",true,"
				+ "\"\",\"\"],[\"Square Footage\",\"number\",true,\"\",\"\"],[\"Year Built\",\"number\",true,\"\",\"\"],[\"Is Interested"
				+ "\",\"boolean\",true,\"\",\"\"],[\"Agent Id\",\"lookup\",true,\"Agent\",\"ONE_TO_MANY\",\"Name\"]]},{\"formName\""
				+ ":\"Agent\",\"fields\":[[\"Agent Id\",\"autonumber\",true,\"\",\"\"],[\"Name\",\"person_name\",true,\"\",\"\"],[\"Email"
				+ "\",\"email\",true,\"\",\"\"],[\"Phone Number\",\"phone_number\",true,\"\",\"\"],[\"Is Active\",\"boolean\",true,"
				+ "\"\",\"\"],[\"Commission Percentage\",\"percentage\",true,\"\",\"\"],[\"Hire Date\",\"date\",true,\"\",\"\"],[\"Termination "
				+ "Date\",\"date\",false,\"\",\"\"],[\"Department\",\"picklist\",true,\"\",\"\",\"Sales,Rentals\"]]},{\"formName\":\"Viewing"
				+ "\",\"fields\":[[\"Property Id\",\"lookup\",true,\"Property\",\"ONE_TO_MANY\",\"Property Id\"],[\"Buyer Id\","
				+ "\"lookup\",true,\"Buyer\",\"ONE_TO_MANY\",\"Buyer Id\"],[\"Agent Id\",\"lookup\",true,\"Agent\",\"ONE_TO_MANY\",\"Agent Id\"],[\"S"
				+ "cheduled Date\",\"date\",true,\"\",\"\"],[\"Scheduled Time\",\"time\",true,\"\",\"\"],[\"Actual Date\",\"date\",false,\"\","
				+ "\"\"],[\"Actual Time\",\"time\",false,\"\",\"\"],[\"Feedback\",\"large_text\",true,\"\",\"\"]]},{\"formName\":\"Property Photo\","
				+ "\"fields\":[[\"Property Id\",\"lookup\",true,\"Property\",\"ONE_TO_MANY\",\"Property Id\"],[\"Photo "
				+ "Url\",\"url\",true,\"\",\"\"]]},{\"formName\":\"Property Report\",\"fields\":[[\"Property Id\",\"lookup\","
				+ "true,\"Property\",\"ONE_TO_MANY\",\"Property Id\"],[\"Report Date\",\"date\",true,\"\",\"\"],[\"Report Text\","
				+ "\"large_text\",true,\"\",\"\"]]}]}";
		// new JSONObject throws a JSONException on malformed text, so a broken schema string fails
		// here before any row text is parsed.
		App app = App.fromJSON(new JSONObject(appSchema));
		// Filled per form name by the loop below; this whole map is what fillLookupValues
		// receives.
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		// Keys must equal a schema formName exactly, including case and spaces, because the loop
		// passes each key to app.getForm.
		Map<String, String> tableNameVsContent = new HashMap<>();
		// Each row has nine values, while the form has ten fields; the Agent Id lookup is the one
		// with no value. "$250,000" keeps a comma inside its quotes. "Single Family Home",
		// "Townhouse" and "Duplex" are not among the picklist options House, Apartment, Condo and
		// Land. The text ends with a newline.
		tableNameVsContent.put("Property", "\"1234\",\"123 Main St\",\"$250,000\",\"Single Family Home\",\"3\",\"2\",\"1500\",\"2000\","
				+ "\"Yes\"\n"
				+ "\"5678\",\"456 Elm St\",\"$300,000\",\"Condo\",\"2\",\"1\",\"1000\",\"1995\",\"Yes\"\n"
				+ "\"9101\",\"789 Oak St\",\"$400,000\",\"Townhouse\",\"4\",\"3\",\"2000\",\"2010\",\"No\"\n"
				+ "\"1213\",\"321 Pine St\",\"$350,000\",\"Duplex\",\"2\",\"2\",\"1800\",\"2005\",\"Yes\"\n"
				+ "\"1415\",\"654 Maple St\",\"$500,000\",\"Single Family Home\",\"5\",\"4\",\"3000\",\"2015\",\"Yes\"\n");
		// Bathrooms receives "2.5" for a number field. "Single Family" is not one of the picklist
		// options. Like Property, the text ends with a newline.
		tableNameVsContent.put("Buyer", "\"1\",\"John Doe\",\"johndoe@gmail.com\",\"123-456-7890\",\"$500,000\",\"Single Family\""
				+ ",\"3\",\"2\",\"2000\",\"Yes\"\n"
				+ "\"2\",\"Jane Smith\",\"janesmith@gmail.com\",\"987-654-3210\",\"$400,000\",\"Condo\",\"2\",\"2\",\"1500\",\"No\""
				+ "\n"
				+ "\"3\",\"Mike Johnson\",\"mikejohnson@gmail.com\",\"555-555-5555\",\"$300,000\",\"Townhouse\",\"3\",\"2.5\","
				+ "\"1800\",\"Yes\"\n"
				+ "\"4\",\"Emily Davis\",\"emilydavis@gmail.com\",\"111-222-3333\",\"$250,000\",\"Single Family\",\"2\",\"1\","
				+ "\"1200\",\"Yes\"\n"
				+ "\"5\",\"David Brown\",\"davidbrown@gmail.com\",\"444-444-4444\",\"$350,000\",\"Condo\",\"1\",\"1\",\"900\","
				+ "\"No\"\n");
		// Agent has no lookup field, so each of its nine values maps to a field in order. The
		// optional Termination Date holds the text "null" rather than an empty value. Marketing,
		// Finance, HR and IT fall outside the Department options Sales and Rentals. There is no
		// trailing newline, so both text endings get parsed in this test.
		tableNameVsContent.put("Agent", "\"1\",\"John Doe\",\"johndoe@gmail.com\",\"123-456-7890\",\"True\",\"10\",\"01/01/2020\","
				+ "\"null\",\"Sales\"\n"
				+ "\"2\",\"Jane Smith\",\"janesmith@gmail.com\",\"987-654-3210\",\"True\",\"15\",\"02/02/2020\",\"null\","
				+ "\"Marketing\"\n"
				+ "\"3\",\"Mike Johnson\",\"mikejohnson@gmail.com\",\"555-555-5555\",\"False\",\"12\",\"03/03/2020\","
				+ "\"04/04/2021\",\"Finance\"\n"
				+ "\"4\",\"Emily Davis\",\"emilydavis@gmail.com\",\"111-222-3333\",\"True\",\"8\",\"04/04/2020\",\"null\","
				+ "\"HR\"\n"
				+ "\"5\",\"David Brown\",\"davidbrown@gmail.com\",\"444-444-4444\",\"True\",\"10\",\"05/05/2020\","
				+ "\"null\",\"IT\"");
		// Five values per row match the five non-lookup fields in schema order, from Scheduled
		// Date to Feedback. The three lookup columns at the front carry nothing.
		tableNameVsContent.put("Viewing", "\"01/01/2022\",\"10:00 AM\",\"01/01/2022\",\"10:30 AM\",\"Great presentation\"\n"
				+ "\"02/02/2022\",\"11:00 AM\",\"02/02/2022\",\"11:30 AM\",\"Needs improvement in organization\"\n"
				+ "\"03/03/2022\",\"12:00 PM\",\"03/03/2022\",\"12:30 PM\",\"Excellent communication skills\"\n"
				+ "\"04/04/2022\",\"01:00 PM\",\"04/04/2022\",\"01:30 PM\",\"Lack of preparation\"\n"
				+ "\"05/05/2022\",\"02:00 PM\",\"05/05/2022\",\"02:30 PM\",\"Engaging and informative\"");
		// Rows hold only the Photo Url. The Property Id lookup that comes first in the schema has
		// no value here.
		tableNameVsContent.put("Property Photo", "\"https://example.com/photo1.jpg\"\n"
				+ "\"https://example.com/photo2.jpg\"\n"
				+ "\"https://example.com/photo3.jpg\"\n"
				+ "\"https://example.com/photo4.jpg\"\n"
				+ "\"https://example.com/photo5.jpg\"");
		// Two values per row, Report Date and Report Text. The leading Property Id lookup again
		// has no value.
		tableNameVsContent.put("Property Report", "\"01/01/2022\",\"This property is in excellent condition with no major issues.\"\n"
				+ "\"02/01/2022\",\"There are some minor repairs needed for this property.\"\n"
				+ "\"03/01/2022\",\"The property has a beautiful garden and landscaping.\"\n"
				+ "\"04/01/2022\",\"There is a leak in the roof that needs to be fixed.\"\n"
				+ "\"05/01/2022\",\"The property has a spacious backyard perfect for outdoor activities.\"");
		
		// HashMap iteration order is unspecified, so the forms are parsed in no fixed order. Each
		// call is given only its own form and its own text.
		for(Map.Entry<String, String> entry : tableNameVsContent.entrySet()) {
			// Every form with row text is parsed with the third argument false. The returned rows
			// replace any earlier entry for the same name.
			tableNameVsData.put(entry.getKey(), SyntheticDataParser.parseTableData(app.getForm(entry.getKey()),
					entry.getValue(), false));	
		}
		// Runs once, after the loop has parsed every form with row text, because it takes the app
		// and the complete map together.
		SyntheticDataParser.fillLookupValues(app, tableNameVsData);
	}
	
	/**
	 * Same flow as testCase2, plus one form that has no row text at all. main does not call it.
	 */
	public static void testCase1() {
		// Essays holds an optional ONE_TO_ONE lookup to Rubrics. Essay Scores and Plagiarism
		// Scores look up Essays with ONE_TO_MANY. Plagiarism Scores has no field other than its
		// lookup.
		String appSchema = "{\"appName\":\"Essay Scoring Plagiarism Detection\",\"forms\":[{"
				+ "\"formName\":\"Essays\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Content\",\"large_text\",true,\"\",\"\"],[\"Word Count\",\"number\",true,\"\",\"\"],[\"Author\",\"person_name\",true,\"\",\"\"],[\"Submission Date\",\"date\",true,\"\",\"\"],[\"Score\",\"number\",true,\"\",\"\"],[\"Plagiarism Score\",\"number\",true,\"\",\"\"],[\"Feedback\",\"large_text\",true,\"\",\"\"],[\"Rubric Id\",\"lookup\",false,\"Rubrics\",\"ONE_TO_ONE\",\"Rubrics\"]]},{\"formName\":\"Rubrics\",\"fields\":[[\"Rubric Name\",\"text\",true,\"\",\"\"],[\"Criteria1\",\"text\",true,\"\",\"\"],[\"Criteria2\",\"text\",true,\"\",\"\"],[\"Criteria3\",\"text\",true,\"\",\"\"],[\"Criteria4\",\"text\",true,\"\",\"\"],[\"Criteria5\",\"text\",true,\"\",\"\"],[\"Criteria6\",\"text\",true,\"\",\"\"],[\"Criteria7\",\"text\",true,\"\",\"\"],[\"Criteria8\",\"text\",true,\"\",\"\"]]},{\"formName\":\"Plagiarism Database\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Content\",\"large_text\",true,\"\",\"\"],[\"Word Count\",\"number\",true,\"\",\"\"],[\"Author\",\"person_name\",true,\"\",\"\"],[\"Submission Date\",\"date\",true,\"\",\"\"]]},{\"formName\":\"Users\",\"fields\":[[\"Username\",\"text\",true,\"\",\"\"],[\"Password\",\"text\",true,\"\",\"\"],[\"Email\",\"email\",true,\"\",\"\"],[\"Role\",\"picklist\",true,\"\",\"\",\"Admin,User\"],[\"Registration Date\",\"date\",true,\"\",\"\"]]},{\"formName\":\"Essay Scores\",\"fields\":[[\"Essay Id\",\"lookup\",true,\"Essays\",\"ONE_TO_MANY\",\"Essays\"],[\"Feedback\",\"large_text\",true,\"\",\"\"]]},{\"formName\":\"Plagiarism Scores\",\"fields\":[[\"Essay Id\",\"lookup\",true,\"Essays\",\"ONE_TO_MANY\",\"Essays\"]]}]}";
		App app = App.fromJSON(new JSONObject(appSchema));
		Map<String, List<List<String>>> tableNameVsData = new HashMap<>();
		Map<String, String> tableNameVsContent = new HashMap<>();
		// Word Count, Score and Plagiarism Score appear unquoted (500, 90, 5) beside quoted text.
		// The last row's feedback contains an apostrophe. Eight values per row match the eight
		// non-lookup fields.
		tableNameVsContent.put("Essays", "\"The Importance of Education\",\"Education is the key to success. It provides knowledge and skills that are essential for personal and professional growth.\",500,\"John Doe\",\"01/01/2022\",90,5,\"Great job!\"\n"
				+ "\"The Impact of Technology\",\"Technology has revolutionized the way we live and work. It has made our lives easier and more convenient.\",750,\"Jane Smith\",\"02/02/2022\",85,3,\"Good effort!\"\n"
				+ "\"The Benefits of Exercise\",\"Regular exercise has numerous benefits for both physical and mental health. It helps to improve cardiovascular fitness and reduce stress.\",600,\"Mike Johnson\",\"03/03/2022\",95,2,\"Well done!\"\n"
				+ "\"The Importance of Time Management\",\"Effective time management is crucial for success in any endeavor. It helps to prioritize tasks and maximize productivity.\",400,\"Emily Davis\",\"04/04/2022\",80,4,\"Keep up the good work!\"\n"
				+ "\"The Power of Positive Thinking\",\"Positive thinking can have a profound impact on our lives. It helps to reduce stress, improve relationships, and achieve goals.\",550,\"David Brown\",\"05/05/2022\",88,1,\"You're on the right track!\"\n");
		// Nine quoted values per row, one for each of the nine text fields, so no lookup is
		// involved.
		tableNameVsContent.put("Rubrics", "\"Rubric 1\",\"Criteria 1\",\"Criteria 2\",\"Criteria 3\",\"Criteria 4\",\"Criteria 5\",\"Criteria 6\",\"Criteria 7\",\"Criteria 8\"\n"
				+ "\"Rubric 2\",\"Criteria 1\",\"Criteria 2\",\"Criteria 3\",\"Criteria 4\",\"Criteria 5\",\"Criteria 6\",\"Criteria 7\",\"Criteria 8\"\n"
				+ "\"Rubric 3\",\"Criteria 1\",\"Criteria 2\",\"Criteria 3\",\"Criteria 4\",\"Criteria 5\",\"Criteria 6\",\"Criteria 7\",\"Criteria 8\"\n"
				+ "\"Rubric 4\",\"Criteria 1\",\"Criteria 2\",\"Criteria 3\",\"Criteria 4\",\"Criteria 5\",\"Criteria 6\",\"Criteria 7\",\"Criteria 8\"\n"
				+ "\"Rubric 5\",\"Criteria 1\",\"Criteria 2\",\"Criteria 3\",\"Criteria 4\",\"Criteria 5\",\"Criteria 6\",\"Criteria 7\",\"Criteria 8\"\n");
		// The first row has commas and single quotes inside one quoted value. The second row stops
		// after "When" and a newline, so the text ends inside an open quoted value.
		tableNameVsContent.put("Plagiarism Database", "\"The Great Gatsby\",\"In my younger and more vulnerable years my father gave me some advice that I've been turning over in my mind ever since. 'Whenever you feel like criticizing any one,' he told me, 'just remember that all the people in this world haven't had the advantages that you've had.'\",\"1000\",\"F. Scott Fitzgerald\",\"01/01/1925\"\n"
				+ "\"To Kill a Mockingbird\",\"When\n");
		// The Role values are lowercase "user" and "admin", while the picklist options are
		// "Admin,User".
		tableNameVsContent.put("Users", "\"john123\",\"password123\",\"john123@gmail.com\",\"user\",\"01/01/2020\"\n"
				+ "\"jane456\",\"password456\",\"jane456@gmail.com\",\"admin\",\"02/02/2020\"\n"
				+ "\"mike789\",\"password789\",\"mike789@gmail.com\",\"user\",\"03/03/2020\"\n"
				+ "\"emily123\",\"password123\",\"emily123@gmail.com\",\"user\",\"04/04/2020\"\n"
				+ "\"david456\",\"password456\",\"david456@gmail.com\",\"admin\",\"05/05/2020\"\n");
		// Only Feedback values are given. The Essay Id lookup column has none, and the last row
		// has no trailing newline.
		tableNameVsContent.put("Essay Scores", "\"Great job on your essay!\"\n"
				+ "\"Your essay needs more supporting evidence.\"\n"
				+ "\"Your essay is well-organized and persuasive.\"\n"
				+ "\"Your essay could benefit from more specific examples.\"\n"
				+ "\"Your essay demonstrates a strong understanding of the topic.\"");
		// Same per-form parse as testCase2. The order is again unspecified, and every form listed
		// above goes through it with the flag false.
		for(Map.Entry<String, String> entry : tableNameVsContent.entrySet()) {
			tableNameVsData.put(entry.getKey(), SyntheticDataParser.parseTableData(app.getForm(entry.getKey()),
					entry.getValue(), false));	
		}
		// Plagiarism Scores is not a key in tableNameVsContent, so the loop never reaches it. It
		// is added here with null text and the flag true, the only such call in this file, since
		// its single field is a lookup with no values to supply.
		tableNameVsData.put("Plagiarism Scores", SyntheticDataParser.parseTableData(app.getForm("Plagiarism Scores"),
				null, true));
		// Sees six tables, including the one built from null text, after all parsing above is
		// done.
		SyntheticDataParser.fillLookupValues(app, tableNameVsData);
	}
	
	/**
	 * Builds a five-form movie schema and row text for the release form whose last row breaks off.
	 * Only the schema conversion actually runs.
	 */
	public static void testFormDataEndingWithQuote() {
		// Movie Showtimes and Movie Reviews look up Movie Details by Title, and Showtimes also
		// looks up Theater Locator by Name. The schema uses datetime, decimal, image and video
		// types, which the other tests do not.
		String appSchema = "{\"appName\":\"Movie Tracking\","
                + "\"forms\":["
                + "{\"formName\":\"Current Movie Releases\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Release Date\","
                + "\"date\",true,\"\",\"\"],[\"Genre\",\"picklist\",true,\"\",\"\",\"Action,Comedy,Drama,Horror,Romance,Thriller,"
                + "Sci-fi,Fantasy,Animation,Documentary\"],[\"Rating\",\"decimal\",true,\"\",\"\"],[\"Synopsis\",\"large_text\",true"
                + ",\"\",\"\"],[\"Cast\",\"large_text\",true,\"\",\"\"],[\"Director\",\"person_name\",true,\"\",\"\"],[\"Poster\",\"image\",true"
                + ",\"\",\"\"],[\"Trailer\",\"video\",true,\"\",\"\"]]},"
                + "{\"formName\":\"Theater Locator\",\"fields\":[[\"Name\",\"text\",true,\"\",\"\"],[\"Address\",\"address\",true,"
                + "\"\",\"\"],[\"City\",\"text\",true,\"\",\"\"],[\"State\",\"text\",true,\"\",\"\"],[\"Zipcode\",\"number\",true,\"\",\"\"]"
                + ",[\"Latitude\",\"decimal\",true,\"\",\"\"],[\"Longitude\",\"decimal\",true,\"\",\"\"],[\"Phone Number\",\"phone_number\","
                + "true,\"\",\"\"],[\"Website\",\"url\",true,\"\",\"\"]]},"
                + "{\"formName\":\"Movie Details\",\"fields\":[[\"Title\",\"text\",true,\"\",\"\"],[\"Release Date\",\"date\",true,"
                + "\"\",\"\"],[\"Genre\",\"picklist\",true,\"\",\"\",\"Action,Comedy,Drama,Horror,Romance,Thriller,Sci-fi,Fantasy,"
                + "Animation,Documentary\"],[\"Rating\",\"decimal\",true,\"\",\"\"],[\"Synopsis\",\"large_text\",true,\"\",\"\"],[\"Cast\","
                + "\"large_text\",true,\"\",\"\"],[\"Director\",\"person_name\",true,\"\",\"\"],[\"Poster\",\"image\",true,\"\",\"\"],[\"Trailer\","
                + "\"video\",true,\"\",\"\"]]},"
                + "{\"formName\":\"Movie Showtimes\",\"fields\":[[\"Movie Id\",\"lookup\",true,\"Movie Details\",\"ONE_TO_MANY\",\"Title\"],"
                + "[\"Theater Id\",\"lookup\",true,\"Theater Locator\",\"ONE_TO_MANY\",\"Name\"],[\"Showtime\",\"datetime\",true,\"\",\"\"],"
                + "[\"Ticket Price\",\"currency\",true,\"\",\"\"],[\"Screen Number\",\"number\",true,\"\",\"\"],[\"Seats Available\",\"number\","
                + "true,\"\",\"\"],[\"Seats Total\",\"number\",true,\"\",\"\"]]},"
                + "{\"formName\":\"Movie Reviews\",\"fields\":[[\"Movie Id\",\"lookup\",true,\"Movie Details\",\"ONE_TO_MANY\",\"Title\"],"
                + "[\"User Name\",\"person_name\",true,\"\",\"\"],[\"Rating\",\"decimal\",true,\"\",\"\"],[\"Review Text\",\"large_text\","
                + "true,\"\",\"\"],[\"Review Date\",\"date\",true,\"\",\"\"]]}"
                + "]}";
        // Rows follow the nine fields of Current Movie Releases, which match those of Movie
        // Details. Rating gets "PG-13" although the field is decimal. The last row ends right
        // after the opening quote of its fifth value, the synopsis.
        String formData = "\"The Avengers\",\"05/01/2022\",\"Action\",\"PG-13\",\"A group of superheroes team up to save the world from a "
                + "powerful villain.\",\"Robert Downey Jr., Chris Evans, Chris Hemsworth\",\"Joss Whedon\",\"avengers_poster.jpg\","
                + "\"avengers_trailer.mp4\"\n"
                + "\"Black Widow\",\"07/09/2021\",\"Action\",\"PG-13\",\"Natasha Romanoff confronts the darker parts of her ledger when a "
                + "dangerous conspiracy with ties to her past arises.\",\"Scarlett Johansson, Florence Pugh, David Harbour\",\"Cate "
                + "Shortland\",\"blackwidow_poster.jpg\",\"blackwidow_trailer.mp4\"\n"
                + "\"Fast & Furious 9\",\"06/25/2021\",\"Action\",\"PG-13\",\"Dominic Toretto and his crew join forces to battle the most "
                + "skilled assassin and high-performance driver they've ever encountered.\",\"Vin Diesel, Michelle Rodriguez, John Cena\","
                + "\"Justin Lin\",\"fast9_poster.jpg\",\"fast9_trailer.mp4\"\n"
                + "\"A Quiet Place Part II\",\"05/28/2021\",\"Horror\",\"PG-13\",\"";
        // The App is not kept, so this line only checks that the schema string parses as JSON and
        // converts without an exception.
        App.fromJSON(new JSONObject(appSchema));
	}

}
