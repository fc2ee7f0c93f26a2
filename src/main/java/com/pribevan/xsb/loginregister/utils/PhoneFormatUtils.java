/*
 * Validates a mainland mobile number written as exactly 11 plain digits.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
 */
public class PhoneFormatUtils {
    /**
     * Anchored at both ends, so "13812345678" passes while "138 1234 5678" fails. The same goes
     * for "12812345678" and any 12-digit string.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A null or empty string answers false before the pattern runs. Spaced input should be
     * stripped first, for example with PhoneEditText.getNoSpaceText.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * Applies the same rule as isPhoneNumber.
     */
    public static boolean isValidPhoneFormat(String phone) {
        return isPhoneNumber(phone);
    }
}
