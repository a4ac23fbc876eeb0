/*
 * Runs a standalone check of the schema grammar: main builds a series of schema texts and hands
 * one of them to SchemaParser. Each text describes tables as TableName::name{...} blocks of
 * comma-separated field(type, ...) entries, usually preceded by a "Schema: name;" header. The
 * local appSchema is assigned many times in a row, and each assignment replaces the text before
 * it, so only the value it holds at the final statement is parsed and converted with toJSON. There
 * are no assertions; a run only shows whether parsing and conversion complete or throw.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.response_parser.SchemaParser;

/**
 * Has no fields and keeps no state between runs; all of its work happens inside main.
 */
public class GrammarUnitTest {
    /**
     * Ignores args. Any exception thrown by the parser or by toJSON is not caught, so it ends main
     * and the JVM prints its stack trace, which is the only failure signal this program gives.
     */
    public static void main(String[] args) {
        // Uses the parenthesised picklist form, picklist(A,B,C), with options that contain spaces
        // such as "Assistant Manager". It also uses the four-part reference form, for example
        // employee_id(number, No, Employee, 1:N): a base type, a Yes/No flag, the target table
        // name and a cardinality. The Attendance and PerformanceEvaluation tables both point at
        // Employee in this way.
        String appSchema = """
Schema: EmployeeManagement;

TableName::Employee{
employee_id(number),
first_name(person_name),
last_name(person_name),
email(email),
address(address),
phone_number(phone_number),
date_of_birth(date),
gender(picklist(Male,Female,Other)),
job_title(picklist(Manager,Assistant Manager,Executive,Intern)),
department(picklist(HR,Finance,IT,Marketing))
}

TableName::Attendance{
attendance_id(number),
employee_id(number, No, Employee, 1:N),
date(date),
time_in(time),
time_out(time),
working_hours(decimal),
overtime_hours(decimal),
is_present(boolean),
is_approved(boolean)
}

TableName::PerformanceEvaluation{
evaluation_id(number),
employee_id(number, No, Employee, 1:N),
reviewer_name(person_name),
review_date(date),
performance_rating(decimal),
feedback(large_text),
is_approved(boolean),
approval_date(date)
}""";
// Has no "Schema:" header line and holds a single table. It also shows the two-part form
// end_date(date, Yes), which has a type and a flag but no target table or cardinality. The earlier
// text is discarded on this assignment.
appSchema= """
TableName::EmployeeSalary{
employee_id(number, No, Employee, 1:N),
salary(currency),
salary_type(picklist(Monthly,Hourly)),
effective_date(date),
end_date(date, Yes),
currency_type(picklist(USD,EUR,GBP,INR)),
tax_deduction(boolean),
bonus(decimal),
overtime_hours(number),
overtime_pay(currency)
}""";

// Switches picklists to square brackets, as in picklist[daily,weekly,monthly], and introduces
// lookup[display_field] as the type slot of a reference. In supplier_id(lookup[supplier_name],No,
// supplier, 1:N) the lookup is followed by the flag, the target table and the cardinality, with no
// space after the first comma. The text also covers the types percentage and datetime and lists
// nine tables in one schema.
appSchema =
"""
Schema: product_expiry_tracking;

TableName::product_expiry_reports{
report_id(number),
report_name(text),
report_description(large_text),
report_date(date),
report_type(picklist[daily,weekly,monthly]),
product_count(number),
expired_product_count(number),
expiry_percentage(percentage),
decision(text),
created_by(person_name),
created_date(datetime)
}

TableName::supplier_notification{
notification_id(number),
supplier_id(lookup[supplier_name],No, supplier, 1:N),
product_id(lookup[product_name],No, product, 1:N),
expiry_date(date),
notification_date(date),
notification_method(picklist[email,sms,phone_call]),
notification_sent(boolean),
created_by(person_name),
created_date(datetime)
}

TableName::product_recall_management{
recall_id(number),
product_id(lookup[product_name],No, product, 1:N),
expiry_date(date),
recall_reason(text),
recall_status(picklist[open,closed]),
recall_date(date),
closed_by(person_name),
closed_date(datetime),
created_by(person_name),
created_date(datetime)
}

TableName::barcode_scanners{
scanner_id(number),
scanner_name(text),
scanner_type(picklist[wired,wireless]),
scanner_model(text),
scanner_serial_number(text),
scanner_status(picklist[active,inactive]),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}

TableName::customizable_expiry_notifications{
notification_id(number),
user_id(lookup[user_name],No, user, 1:N),
notification_frequency(picklist[daily,weekly,monthly]),
notification_method(picklist[email,sms,phone_call]),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}

TableName::users{
user_id(number),
user_name(person_name),
email(email),
phone_number(phone_number),
address(address),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}

TableName::suppliers{
supplier_id(number),
supplier_name(text),
supplier_email(email),
supplier_phone_number(phone_number),
supplier_address(address),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}

TableName::products{
product_id(number),
product_name(text),
product_description(large_text),
expiry_date(date),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}

TableName::barcodes{
barcode_id(number),
product_id(lookup[product_name],No, product, 1:N),
barcode_number(text),
created_by(person_name),
created_date(datetime),
updated_by(person_name),
updated_date(datetime)
}""";

String formSchema =
"""
TableName::user{
username(text),
email(email),
password(text),
date_of_birth(date),
gender(picklist[Male,Female,Other]),
address(address),
phone_number(phone_number),
created_at(datetime),
updated_at(datetime),
first_name(person_name),
last_name(person_name),
profile_picture(image),
bio(large_text),
country(lookup[country_name],No,country,1:N),
city(lookup[city_name],No,city,1:N),
postal_code(text),
is_active(boolean),
last_login(datetime),
subscription_status(picklist[Active,Inactive]),
preferred_language(picklist[English,Spanish,French,German,Chinese,Japanese]),
timezone(picklist[UTC-12:00,UTC-11:00,UTC-10:00,UTC-09:00,UTC-08:00,UTC-07:00,UTC-06:00,UTC-05:00,UTC-04:00,UTC-03:00,UTC-02:00,UTC-01:00,UTC+00:00,UTC+01:00,UTC+02:00,UTC+03:00,UTC+04:00,UTC+05:00,UTC+06:00,UTC+07:00,UTC+08:00,UTC+09:00,UTC+10:00,UTC+11:00,UTC+12:00]),
is_admin(boolean)
}
""";

// Has field names that contain their own parentheses, sales(target)(number) and
// sales(actual)(number), so a field entry here holds two parenthesised groups. The designation
// picklist also includes an option that starts with an empty bracket pair, "[]assistant_manager",
// which puts brackets inside a bracketed list.
appSchema = """
Schema: sales_territory_management;

TableName::territory_assignment{
territory_assignment_id(number),
territory_name(text),
sales_representative_id(lookup[name], No, sales_representative, 1:N),
geographical_region(text),
start_date(date),
end_date(date),
is_active(boolean),
created_at(datetime),
updated_at(datetime),
notes(large_text)
}

TableName::sales_performance_tracking{
sales_performance_tracking_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
sales(target)(number),
sales(actual)(number),
performance_percentage(percentage),
analysis_notes(large_text),
created_at(datetime),
updated_at(datetime),
quarter(picklist[Q1,Q2,Q3,Q4]),
year(number)
}

TableName::territory_realignment{
territory_realignment_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
market_changes_notes(large_text),
business_strategy_notes(large_text),
start_date(date),
end_date(date),
is_active(boolean),
created_at(datetime),
updated_at(datetime)
}

TableName::sales_target_setting{
sales_target_setting_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
sales_target(number),
motivation_notes(large_text),
created_at(datetime),
updated_at(datetime),
quarter(picklist[Q1,Q2,Q3,Q4]),
year(number)
}

TableName::sales_lead_generation{
sales_lead_generation_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
target_market(text),
lead_generated(boolean),
created_at(datetime),
updated_at(datetime),
notes(large_text)
}

TableName::sales_representative{
sales_representative_id(number),
name(person_name),
email(email),
address(address),
phone_number(phone_number),
date_of_birth(date),
gender(picklist[male,female,other]),
department(picklist[HR,finance,IT,marketing]),
designation(picklist[manager,[]assistant_manager,executive,intern])
}""";

// Adds the 1:1 cardinality and the Yes flag on lookups, for example
// favorite_wrestler(lookup[name],Yes, wrestler_profiles, 1:1). It also has a five-part form,
// league_admin(user_id, lookup[username],No, fan_community, 1:N), where a field name comes before
// the lookup. The types url, image, file_upload and currency appear here, and the picklist option
// "t-shirts" contains a hyphen.
appSchema = """
Schema: wrestling_app;

TableName::wrestler_profiles{
wrestler_id(number),
name(person_name),
biography(large_text),
career_highlights(large_text),
date_of_birth(date),
height(number),
weight(number),
hometown(address),
image(image),
social_media_url(url)
}

TableName::fan_community{
user_id(number),
username(text),
email(email),
location(address),
date_of_birth(date),
favorite_wrestler(lookup[name],Yes, wrestler_profiles, 1:1),
join_date(date),
last_login(datetime),
profile_picture(image)
}

TableName::merchandise_store{
product_id(number),
name(text),
description(large_text),
price(currency),
image(image),
category(picklist[t-shirts,hats,posters,collectibles]),
availability(boolean),
date_added(date),
featured(boolean),
discount(percentage)
}

TableName::exclusive_interviews{
interview_id(number),
wrestler_id(lookup[name],No, wrestler_profiles, 1:N),
interview_type(picklist[video,audio]),
interview_date(date),
interview_time(time),
interviewer(person_name),
interviewer_email(email),
interviewer_organization(text),
interview_file(file_upload)
}

TableName::fantasy_wrestling_league{
league_id(number),
league_name(text),
league_admin(user_id, lookup[username],No, fan_community, 1:N),
start_date(date),
end_date(date),
draft_date(date),
draft_time(time),
number_of_teams(number),
team_size(number),
league_status(picklist[upcoming,in_progress,completed]),
winner(user_id, lookup[username],Yes, fan_community, 1:1)
}""";

// Uses the autonumber type for every key, and puts a space after each comma inside picklists, as
// in picklist[pending, active, completed, cancelled]. The option text may therefore carry
// surrounding spaces. References appear in both the four-part lookup form and the five-part form,
// and one schema uses the table name "user".
appSchema= """
Schema: crowdfunding_real_estate;

TableName::investment_tracking{
investment_id(autonumber),
user_id(lookup[user_id], No, user, 1:N),
project_id(lookup[project_id], No, project, 1:N),
investment_amount(currency),
investment_date(date),
investment_status(picklist[pending, active, completed, cancelled]),
investment_return(decimal),
investment_type(picklist[debt, equity]),
investment_duration(number),
investment_description(large_text)
}

TableName::risk_assessment{
risk_id(autonumber),
project_id(lookup[project_id], No, project, 1:N),
risk_description(large_text),
risk_rating(number),
risk_impact(picklist[low, medium, high]),
risk_likelihood(picklist[low, medium, high]),
risk_mitigation(text),
risk_status(picklist[open, closed])
}

TableName::payment_processing{
payment_id(autonumber),
user_id(lookup[user_id], No, user, 1:N),
project_id(lookup[project_id], No, project, 1:N),
payment_amount(currency),
payment_date(date),
payment_status(picklist[pending, successful, failed]),
payment_method(picklist[credit_card, debit_card, bank_transfer, PayPal]),
payment_description(text),
payment_receipt(file_upload),
payment_confirmation(email)
}

TableName::portfolio_management{
portfolio_id(autonumber),
user_id(lookup[user_id], No, user, 1:N),
investment_id(lookup[investment_id], No, investment_tracking, 1:N),
portfolio_value(currency),
portfolio_return(decimal),
portfolio_diversification(picklist[low, medium, high]),
portfolio_description(large_text),
portfolio_creation_date(date),
portfolio_status(picklist[active, closed])
}

TableName::marketplace{
listing_id(autonumber),
project_id(lookup[project_id], No, project, 1:N),
listing_type(picklist[buy, sell]),
listing_price(currency),
listing_date(date),
listing_status(picklist[active, closed]),
listing_description(large_text),
listing_owner(user_id, lookup[user_id], No, user, 1:N)
}

TableName::user{
user_id(autonumber),
name(person_name),
email(email),
address(address),
phone_number(phone_number),
date_of_birth(date),
account_balance(currency),
account_status(picklist[active, suspended, closed]),
account_creation_date(date),
account_type(picklist[investor, borrower])
}

TableName::project{
project_id(autonumber),
project_name(text),
project_description(large_text),
project_location(address),
project_type(picklist[residential, commercial, industrial]),
project_status(picklist[open, closed]),
project_start_date(date),
project_end_date(date),
project_funding_goal(currency),
project_funding_status(picklist[pending, active, completed, cancelled]),
project_owner(user_id, lookup[user_id], No, user, 1:N)
}""";

// Has long picklists, up to nine options, and the hyphenated option "in-person_meeting". Several
// fields per table use the five-part employee_id, lookup[name] reference form;
// safety_incident_communication has two of them, sender and receiver, that both point at the same
// employee table.
appSchema = """
Schema: workplace_safety_management;

TableName::safety_equipment{
equipment_id(number),
equipment_name(text),
equipment_type(picklist[hard_hat,safety_goggles,ear_plugs,high_visibility_vest,protective_gloves,face_shield,respirator,safety_shoes]),
quantity(number),
location(text),
last_inspection_date(date),
next_inspection_date(date),
supplier(text),
cost(currency),
notes(large_text)
}

TableName::safety_equipment_inventory{
inventory_id(number),
equipment_id(lookup[equipment_name],No, safety_equipment, 1:N),
employee_id(lookup[name],No, employee, 1:N),
date_assigned(date),
date_returned(date),
notes(large_text)
}

TableName::safety_incident{
incident_id(number),
incident_type(picklist[slip_trip_fall,chemical_spill,fire,electrical_hazard,ergonomic_issue,falling_objects,unsafe_equipment,workplace_violence,other]),
incident_date(date),
incident_time(time),
location(text),
description(large_text),
reported_by(employee_id, lookup[name],No, employee, 1:N),
status(picklist[pending,under_investigation,resolved,closed]),
notes(large_text)
}

TableName::safety_incident_notification{
notification_id(number),
incident_id(lookup[incident_id],No, safety_incident, 1:N),
notified_to(employee_id, lookup[name],No, employee, 1:N),
notification_date(date),
notification_time(time),
notification_method(picklist[email,sms,phone_call,in-person_meeting]),
notification_message(large_text),
notes(large_text)
}

TableName::safety_incident_resolution{
resolution_id(number),
incident_id(lookup[incident_id],No, safety_incident, 1:N),
resolved_by(employee_id, lookup[name],No, employee, 1:N),
resolution_date(date),
resolution_time(time),
resolution_details(large_text),
notes(large_text)
}

TableName::safety_incident_reporting_analytics{
analytics_id(number),
incident_id(lookup[incident_id],No, safety_incident, 1:N),
incident_type(picklist[slip_trip_fall,chemical_spill,fire,electrical_hazard,ergonomic_issue,falling_objects,unsafe_equipment,workplace_violence,other]),
incident_date(date),
incident_time(time),
location(text),
reported_by(employee_id, lookup[name],No, employee, 1:N),
status(picklist[pending,under_investigation,resolved,closed]),
notes(large_text)
}

TableName::safety_incident_communication{
communication_id(number),
incident_id(lookup[incident_id],No, safety_incident, 1:N),
sender(employee_id, lookup[name],No, employee, 1:N),
receiver(employee_id, lookup[name],No, employee, 1:N),
communication_date(date),
communication_time(time),
communication_method(picklist[email,sms,phone_call,in-person_meeting]),
communication_message(large_text),
notes(large_text)
}""";

// Repeats the sales_territory_management schema given earlier with the same tables and fields. The
// only difference is that the designation picklist reads
// [manager,assistant_manager,executive,intern], without the empty bracket pair.
appSchema = """
Schema: sales_territory_management;

TableName::territory_assignment{
territory_assignment_id(number),
territory_name(text),
sales_representative_id(lookup[name], No, sales_representative, 1:N),
geographical_region(text),
start_date(date),
end_date(date),
is_active(boolean),
created_at(datetime),
updated_at(datetime),
notes(large_text)
}

TableName::sales_performance_tracking{
sales_performance_tracking_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
sales(target)(number),
sales(actual)(number),
performance_percentage(percentage),
analysis_notes(large_text),
created_at(datetime),
updated_at(datetime),
quarter(picklist[Q1,Q2,Q3,Q4]),
year(number)
}

TableName::territory_realignment{
territory_realignment_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
market_changes_notes(large_text),
business_strategy_notes(large_text),
start_date(date),
end_date(date),
is_active(boolean),
created_at(datetime),
updated_at(datetime)
}

TableName::sales_target_setting{
sales_target_setting_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
sales_target(number),
motivation_notes(large_text),
created_at(datetime),
updated_at(datetime),
quarter(picklist[Q1,Q2,Q3,Q4]),
year(number)
}

TableName::sales_lead_generation{
sales_lead_generation_id(number),
territory_assignment_id(lookup[territory_name], No, territory_assignment, 1:N),
target_market(text),
lead_generated(boolean),
created_at(datetime),
updated_at(datetime),
notes(large_text)
}

TableName::sales_representative{
sales_representative_id(number),
name(person_name),
email(email),
address(address),
phone_number(phone_number),
date_of_birth(date),
gender(picklist[male,female,other]),
department(picklist[HR,finance,IT,marketing]),
designation(picklist[manager,assistant_manager,executive,intern])
}""";
// Holds the last value assigned before parsing, so this parent_tracking text is the one that
// reaches parseAppSchema. Its grade picklist has fourteen options, and many of them contain spaces
// and digits, such as "1st grade" and "10th grade". It also uses time_out(time, Yes) and five
// tables that each reference child by lookup[name] with 1:N.
appSchema= """
Schema: parent_tracking;

TableName::child{
child_id(number),
name(person_name),
date_of_birth(date),
gender(picklist[male,female,other]),
grade(picklist[pre-school,kindergarten,1st grade,2nd grade,3rd grade,4th grade,5th grade,6th grade,7th grade,8th grade,9th grade,10th grade,11th grade,12th grade]),
school(text),
parent_id(lookup[name],No, parent, 1:N)
}

TableName::attendance{
attendance_id(number),
child_id(lookup[name],No, child, 1:N),
date(date),
time_in(time),
time_out(time, Yes)
}

TableName::grades{
grade_id(number),
child_id(lookup[name],No, child, 1:N),
subject(text),
grade(number),
teacher(text)
}

TableName::progress{
progress_id(number),
child_id(lookup[name],No, child, 1:N),
subject(text),
progress(text),
teacher(text)
}

TableName::homework{
homework_id(number),
child_id(lookup[name],No, child, 1:N),
subject(text),
assignment(text),
completion_status(picklist[completed,incomplete])
}

TableName::behavior{
behavior_id(number),
child_id(lookup[name],No, child, 1:N),
date(date),
behavior(text),
disciplinary_record(text)
}""";
// Parses the current appSchema with the static parseAppSchema call, then converts the returned
// object with toJSON. Neither result is stored or printed here, so the statement only checks
// whether both steps run without an exception.
SchemaParser.parseAppSchema(appSchema).toJSON();
    }
}
