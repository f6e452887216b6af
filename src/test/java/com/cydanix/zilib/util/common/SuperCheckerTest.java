/*
 * Checks SuperChecker's phone validation, using both its built-in rule and a caller-given pattern,
 * and its checks for missing or placeholder values.
 */
package com.cydanix.zilib.util.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperCheckerTest {

    @Test
    public void phoneNumbersFollowTheCountryRule() {
        assertTrue(SuperChecker.checkPhoneNumber("13800138000"));
        assertFalse(SuperChecker.checkPhoneNumber("2380013800"));
        // A supplied pattern replaces the default rule. An 8-digit number starting with 9 passes
        // it, while the 11-digit number that passes the default rule fails it.
        assertTrue(SuperChecker.checkPhoneNumber("91234567", "[5689]\\d{7}"));
        assertFalse(SuperChecker.checkPhoneNumber("13800138000", "[5689]\\d{7}"));
        assertFalse(SuperChecker.checkPhoneNumber(null, "\\d+"));
    }

    @Test
    public void notValidValues() {
        // Both null and "N/A" count as not valid, while a numeric string is valid.
        assertTrue(SuperChecker.checkNotValidValue(null));
        assertTrue(SuperChecker.checkNotValidValue("N/A"));
        assertFalse(SuperChecker.checkNotValidValue("12"));
        assertTrue(SuperChecker.checkEmpty(null));
    }
}
