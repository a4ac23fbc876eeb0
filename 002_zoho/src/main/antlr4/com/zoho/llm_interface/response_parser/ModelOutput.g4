/*
 * The schema text that the prompts ask the model to write, e.g.
 *
 *   Schema: employee_management;
 *   employee_info[Employee Info]{
 *   employee_id[Employee Id](number),
 *   gender[Gender](picklist[male,female,other]),
 *   department[Department](lookup[department_name], No, department, many_to_one),
 *   crm_contact(integrated_service_lookup[Zoho CRM,Contacts])
 *   }
 *
 * Entry rules: app (a whole schema) and form (one table). A table header is name{,
 * TableName::name{ or link[Display Name]{. A field is
 * link[Display Name](type[options], is_nullable, parent table, cardinality) on one line, where the
 * display name, the options and the last three parts may be left out. Fields are separated by
 * commas and/or new lines; the closing brace of the last table may be missing.
 *
 * Line ends are tokens, so a field cut short is reported on its own line (the repair step of
 * SchemaParser deletes the lines with syntax errors). Blanks inside a name belong to the WORD
 * token, so getText() keeps them; other blanks are skipped. Every character falls into a token.
 */
grammar ModelOutput;

@parser::members {
    // Recovery never skips a line end nor makes up a name, so an error stays on the line of the
    // bad text and leaves no invented name in the tree.
    {
        setErrorHandler(new DefaultErrorStrategy() {
            @Override
            protected Token singleTokenDeletion(Parser recognizer) {
                return recognizer.getInputStream().LA(1) == NL ? null : super.singleTokenDeletion(recognizer);
            }

            @Override
            protected boolean singleTokenInsertion(Parser recognizer) {
                return recognizer.getInputStream().LA(1) != NL && !getExpectedTokens(recognizer).contains(WORD)
                        && super.singleTokenInsertion(recognizer);
            }
        });
    }
}

app
    : NL* appName? (form | NL)* EOF
    ;

appName
    : SCHEMA COLON identifierWithSpace SEMI?
    ;

form
    : (TABLENAME COLON COLON)? (identifierWithSpace LBRACK displayName RBRACK | displayName) LBRACE
      (field | COMMA | NL)* (RBRACE | EOF)
    ;

field
    : identifierWithSpace (LBRACK displayName RBRACK)? LPAREN identifierWithSpace? picklistOptions?
      (COMMA isNullable (COMMA parentTable (COMMA cardinality)?)?)? RPAREN
    ;

displayName
    : identifierWithSpace
    ;

picklistOptions
    : LBRACK picklistOption (COMMA picklistOption)* COMMA? RBRACK
    ;

picklistOption
    : identifierWithSpace
    ;

isNullable
    : identifierWithSpace
    ;

parentTable
    : identifierWithSpace
    ;

cardinality
    : identifierWithSpace
    ;

// a name with its inner blanks; ':' may join parts, as in "Zoho CRM::Contacts", "1:N", "UTC+05:00"
identifierWithSpace
    : WORD (COLON+ WORD)*
    ;

SCHEMA    : 'Schema' ;
TABLENAME : 'TableName' ;
LBRACE    : '{' ;
RBRACE    : '}' ;
LBRACK    : '[' ;
RBRACK    : ']' ;
LPAREN    : '(' ;
RPAREN    : ')' ;
COMMA     : ',' ;
SEMI      : ';' ;
COLON     : ':' ;

// one or more runs of name characters, joined by blanks within a line
WORD      : WORD_CHAR+ ([ \t\f]+ WORD_CHAR+)* ;

// a line end, with any blank lines after it
NL        : [\r\n] [ \t\f\r\n]* ;

WS        : [ \t\f]+ -> skip ;

fragment WORD_CHAR : ~[ \t\f\r\n[\](){},;:] ;
