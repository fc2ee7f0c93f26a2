/*
 * Holds the bundle and intent keys the login screens use, many of them plain aliases. IS_JUMP and
 * SHOW_REGISTER are both "login_success", IS_WEIXIN and SHOW_WX_LOGIN are both "login_cancel", and
 * the type and reset keys refer straight to the other BundleKeys class. As a result, a sender
 * using one package and a receiver using the other still agree on the key.
 */
package com.pribevan.xsb.loginregister.constants;

/**
 * Keys the login screens put in and read from bundles and intents; see also
 * com.pribevan.xsb.loginregister.constant.BundleKeys, whose keys some of these share.
 */
public class BundleKeys {
    /**
     * In a login result: the login finished (LoginJumpHelper.sendResultWithFlag).
     */
    public static final String KEY_BIND_FLAG = "login_success";
    /**
     * In a login result: the user left the login page (LoginJumpHelper.sendLoginResult).
     */
    public static final String KEY_LOGIN_FLAG = "login_cancel";

    /**
     * IS_JUMP and IS_WEIXIN are the same strings as the two flags above, so putting both IS_JUMP
     * and KEY_BIND_FLAG in one bundle writes a single entry.
     */
    public static final String IS_JUMP = KEY_BIND_FLAG;
    public static final String IS_WEIXIN = KEY_LOGIN_FLAG;
    /**
     * This refers to the other class's constant instead of repeating the text, so a change there
     * carries over here.
     */
    public static final String LOGIN_JUMP_TYPE = com.pribevan.xsb.loginregister.constant.BundleKeys.LOGIN_TYPE;

    /**
     * SHOW_REGISTER and SHOW_WX_LOGIN are a further pair of aliases for the same two keys, so they
     * overwrite IS_JUMP and IS_WEIXIN if both pairs go in one bundle.
     */
    public static final String SHOW_REGISTER = KEY_BIND_FLAG;
    public static final String SHOW_WX_LOGIN = KEY_LOGIN_FLAG;
    public static final String WX_ACTION = com.pribevan.xsb.loginregister.constant.BundleKeys.LOGIN_TYPE;

    /**
     * The phone the SMS-code screen logs in with.
     */
    public static final String LOGIN_PHONE_NUM = "login_phone_num";
    /**
     * Left on the SMS-code screen's result: millis the send button still waits.
     */
    public static final String SMS_COUNTDOWN_MILLIS = "sms_countdown_millis";
    /**
     * The phone the register screen starts with.
     */
    public static final String PHONE_NUMBER = "phone_number";
    /**
     * The same key as PHONE_NUMBER, so the register screen reads the phone however the sender
     * named it.
     */
    public static final String REGISTER_PHONE_NUM = PHONE_NUMBER;
    /**
     * The phone the reset-password screen starts with.
     */
    public static final String RESET_PHONE_NUMBER = com.pribevan.xsb.loginregister.constant.BundleKeys.LOGIN_PHONE;
    /**
     * The phone and checked code the new-password screen gets.
     */
    public static final String NEW_PWD_PHONE_NUMBER = com.pribevan.xsb.loginregister.constant.BundleKeys.RESET_PHONE;
    /**
     * RESET_SMS_CODE is the same key as RESET_CAPTCHA in the constant package.
     */
    public static final String RESET_SMS_CODE = com.pribevan.xsb.loginregister.constant.BundleKeys.RESET_CAPTCHA;
}
