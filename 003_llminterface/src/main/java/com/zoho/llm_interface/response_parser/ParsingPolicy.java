/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.zoho.llm_interface.response_parser;

public interface ParsingPolicy {
}
