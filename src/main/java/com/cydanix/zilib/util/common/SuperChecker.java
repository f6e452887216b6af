/*
 * String checks for blank, placeholder, phone and email input, plus a test that a Reference still
 * holds its object. Null counts as blank, and the phone and email checks trim the input before
 * matching it.
 */
package com.cydanix.zilib.util.common;

import java.lang.ref.Reference;

public class SuperChecker {
    private static final String NOT_VALID = "N/A";
    /**
     * A 1 followed by exactly ten digits, eleven in all; matches() needs the whole trimmed string
     * to fit.
     */
    private static final String PHONE_RULE = "1\\d{10}";
    private static final String EMAIL_RULE = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    public static boolean checkEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean checkEmptyOrNull(String value) {
        // Also true for the text null in any case, e.g. " NULL "; checkEmpty runs first, so value
        // is not null when trim is called.
        return checkEmpty(value) || "null".equalsIgnoreCase(value.trim());
    }

    public static boolean checkNotValidValue(String value) {
        return checkEmpty(value) || NOT_VALID.equals(value);
    }

    public static boolean checkReference(Reference<?> reference) {
        return reference != null && reference.get() != null;
    }

    public static boolean checkPhoneNumber(String account) {
        return checkPhoneNumber(account, PHONE_RULE);
    }

    /**
     * @param rule the regular expression that a phone number of the chosen country matches
     */
    public static boolean checkPhoneNumber(String account, String rule) {
        // A blank rule gives false rather than matching the account against it.
        return !checkEmpty(account) && !checkEmpty(rule) && account.trim().matches(rule);
    }

    public static boolean checkEmail(String account) {
        return !checkEmpty(account) && account.trim().matches(EMAIL_RULE);
    }
}
