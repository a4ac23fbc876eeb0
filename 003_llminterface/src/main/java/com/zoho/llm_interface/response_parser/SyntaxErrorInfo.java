/*
 * Fixed at construction; only the line has a getter, while the position and the message are
 * reached through toString.
 */
package com.zoho.llm_interface.response_parser;

/**
 * One syntax error reported by the parser: its 1-based line, the position in that line and the
 * message.
 */
public class SyntaxErrorInfo {

    private final int line;
    private final int charPositionInLine;
    private final String msg;

    public SyntaxErrorInfo(int line, int charPositionInLine, String msg) {
        this.line = line;
        this.charPositionInLine = charPositionInLine;
        this.msg = msg;
    }

    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return "line " + line + ":" + charPositionInLine + " " + msg;
    }
}
