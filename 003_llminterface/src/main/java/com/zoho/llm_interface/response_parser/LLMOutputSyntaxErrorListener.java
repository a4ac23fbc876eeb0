/*
 * Collects the syntax errors ANTLR reports while parsing LLM output. After the listener is
 * attached to a parser, it records each error's line, column and message. After the parse, callers
 * check hasSyntaxErrors and read the list. The list is created only on the first error, so a clean
 * parse leaves it null.
 */
package com.zoho.llm_interface.response_parser;

import com.zoho.llm_interface.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

public class LLMOutputSyntaxErrorListener extends BaseErrorListener {
    
    private final static Logger LOGGER = Logger.getLogger(LLMOutputSyntaxErrorListener.class.getName());
    private @Nullable List<SyntaxErrorInfo> syntaxErrorInfoList;
    
    public LLMOutputSyntaxErrorListener() {
        super();
        syntaxErrorInfoList = null;
    }
    
    @Override
    public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e) {
        if (syntaxErrorInfoList == null) {
            syntaxErrorInfoList = new ArrayList<>(1);
        }
        // Only the position and message are kept; the recognizer, offending symbol and exception
        // are dropped, and errors keep piling up if one listener is reused across parses.
        syntaxErrorInfoList.add(new SyntaxErrorInfo(line, charPositionInLine, msg));
    }
    
    public boolean hasSyntaxErrors() {
        return syntaxErrorInfoList != null && !syntaxErrorInfoList.isEmpty();
    }
    
    public @Nullable List<SyntaxErrorInfo> getSyntaxErrors() {
        // With no errors this returns null, not an empty list, so callers must null-check or test
        // hasSyntaxErrors first; otherwise it returns a read-only view that still shows later
        // additions.
        if (syntaxErrorInfoList == null) {
            return null;
        }
        return Collections.unmodifiableList(syntaxErrorInfoList);
    }
    
}
