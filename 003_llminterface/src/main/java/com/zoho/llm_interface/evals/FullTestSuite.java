/*
 * Declares an empty public class in this package, with no members.
 */
package com.zoho.llm_interface.evals;

public class FullTestSuite {}
