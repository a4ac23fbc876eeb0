/*
 * Runs four checks that Util.isValidEmail accepts sample addresses: a plain local part, a
 * different domain, and dotted local parts under two domains. Each check uses JUnit's Assert from
 * a plain main, so the first failure throws AssertionError and skips the checks after it.
 */
package com.zoho.llm_interface.test;

import com.zoho.llm_interface.util.Util;

import org.junit.Assert;

public class EmailParseTest {

    public static void main(String[] args) {
        emailType1Test();
        emailType2Test();
        emailType3Test();
        emailType4Test();
    }

    public static void emailType1Test() {
        String desiredType1 = "abac@example.com";
        Assert.assertTrue(Util.isValidEmail(desiredType1));
    }

    public static void emailType2Test() {
        String desiredType2 = "abac@in.example";
        Assert.assertTrue(Util.isValidEmail(desiredType2));
    }

    public static void emailType3Test() {
        String desiredType3 = "ab.cv.ac@in.example";
        Assert.assertTrue(Util.isValidEmail(desiredType3));
    }

    public static void emailType4Test() {
        String desiredType4 = "ab.cv.ac@jp.example";
        Assert.assertTrue(Util.isValidEmail(desiredType4));
    }
}
