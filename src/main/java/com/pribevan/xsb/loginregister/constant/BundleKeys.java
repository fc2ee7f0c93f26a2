/*
 * Holds the bundle and intent keys used on the presenter side of the login. Several keys are also
 * reached under other names in the constants package, which point back here or repeat the same
 * text. Editing a value here therefore changes what both sides read.
 */
package com.pribevan.xsb.loginregister.constant;

/**
 * Keys the login presenters put in bundles and intents. Where a screen reads the same value under
 * a name of com.pribevan.xsb.loginregister.constants.BundleKeys, both names hold the same key.
 */
public class BundleKeys {
    /**
     * How the login was made, as the screens pass it to handleLoginSuccess; read back as
     * LOGIN_JUMP_TYPE / WX_ACTION.
     */
    public static final String LOGIN_TYPE = "login_type";
    /**
     * Set when the login finished; the login screens' receivers read it as IS_JUMP / SHOW_REGISTER.
     */
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * Set when the user left the login; read as IS_WEIXIN / SHOW_WX_LOGIN.
     */
    public static final String LOGIN_CANCEL = "login_cancel";
    /**
     * Nothing in the shown code reads this key.
     */
    public static final String IS_THIRD_PARTY = "is_third_party";
    /**
     * The phone handed to the reset-password screen.
     */
    public static final String LOGIN_PHONE = "reset_phone_number";
    /**
     * The phone and checked code handed to the new-password screen.
     */
    public static final String RESET_PHONE = "new_pwd_phone_number";
    /**
     * Holds the checked SMS code that goes with RESET_PHONE; it is read back as RESET_SMS_CODE.
     */
    public static final String RESET_CAPTCHA = "reset_sms_code";
}
