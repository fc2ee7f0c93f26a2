/*
 * Sends the login flow's analytics events through AnalyticsManager. Most public methods pass fixed
 * name, code, type, page and tab values to track. Methods taking an entry number map it to a page
 * with pageOf. trackSendSms builds its event itself so it can read the button's current label.
 */
package com.pribevan.xsb.loginregister.utils;

import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * The analytics events of the login, register, reset-password and account screens. Where an
 * entry number is passed it names the page: 1 SMS login, 3 register, 4 password login, 6 reset.
 */
public class LoginTrackHelper {
    private static final String LOGIN_PAGE = "登录页";
    private static final String PASSWORD_PAGE = "主登录页";
    private static final String REGISTER_PAGE = "注册页";
    private static final String RESET_PAGE = "重置密码页";
    private static final String ACCOUNT_PAGE = "账号信息页";

    /**
     * Entry 1, and any number not listed, maps to the SMS login page. So entry 5 is reported as
     * LOGIN_PAGE.
     */
    private static String pageOf(int entry) {
        switch (entry) {
            case 3:
                return REGISTER_PAGE;
            case 4:
                return PASSWORD_PAGE;
            case 6:
                return RESET_PAGE;
            default:
                return LOGIN_PAGE;
        }
    }

    /**
     * With a null tabName the event carries no clickTabName parameter; page-show events pass null
     * for this reason.
     */
    private static void track(String name, String code, String type, String page, String tabName) {
        StatisticsEvent event = StatisticsEvent.create(name, code, type, page);
        if (tabName != null) {
            event.putParam("clickTabName", tabName);
        }
        AnalyticsManager.trackEvent(event);
    }

    public static void trackLoginPageShow() {
        track("进入登录页", "A0010", "PageShow", PASSWORD_PAGE, null);
    }

    /**
     * Reports the back tap on the password page; trackLeftClick reports the same event name on the
     * SMS login page.
     */
    public static void trackLoginPageBack() {
        track("登录页→点击返回", "800001", "AppTabClick", PASSWORD_PAGE, "返回");
    }

    /**
     * The system back button on the SMS login page; trackLeftClick covers the on-screen back.
     */
    public static void trackBackClick() {
        track("登录页→系统返回", "800001", "AppTabClick", LOGIN_PAGE, "返回");
    }

    public static void trackLeftClick() {
        track("登录页→点击返回", "800001", "AppTabClick", LOGIN_PAGE, "返回");
    }

    public static void trackPasswordLoginClick() {
        track("登录页→点击密码登录", "800001", "AppTabClick", LOGIN_PAGE, "密码登录");
    }

    public static void trackSmsLoginClick() {
        track("登录页→点击验证码登录", "800001", "AppTabClick", PASSWORD_PAGE, "验证码登录");
    }

    public static void trackForgetPwdClick() {
        track("登录页→点击忘记密码", "800001", "AppTabClick", PASSWORD_PAGE, "忘记密码");
    }

    /**
     * The tab name is the button's current text. That can be a countdown or resend label, and it
     * falls back to the fixed label when no button is passed.
     */
    public static void trackSendSms(int entry, CountDownButton button) {
        StatisticsEvent event = StatisticsEvent.create("点击获取验证码", "A0001", "AppTabClick", pageOf(entry))
                .putParam("clickTabName", button == null ? "获取验证码" : button.getText().toString());
        AnalyticsManager.trackEvent(event);
    }

    public static void trackSmsInput(int entry) {
        track("输入验证码", "A0001", "AppTabClick", pageOf(entry), "输入验证码");
    }

    public static void trackThirdPartyLogin(int entry) {
        track("点击第三方登录", "A0001", "Login", pageOf(entry), "第三方登录");
    }

    /**
     * Always reported on the password page, whatever screen started the third-party login.
     */
    public static void trackThirdPartyLoginSuccess() {
        track("第三方登录成功", "A0001", "Login", PASSWORD_PAGE, null);
    }

    /**
     * The login type is sent as its number in text, so type 2 gives a tab name of "2".
     */
    public static void onAuthCancel(int loginType) {
        track("第三方授权登录取消", "A0001", "Login", LOGIN_PAGE, String.valueOf(loginType));
    }

    /**
     * These two record the choices in the "phone not registered" prompt, on the page named by
     * entry.
     */
    public static void trackConfirmClick(int entry) {
        track("手机号未注册→点击现在注册", "800001", "AppTabClick", pageOf(entry), "现在注册");
    }

    public static void trackCancelClick(int entry) {
        track("手机号未注册→点击其他账号登录", "800001", "AppTabClick", pageOf(entry), "其他账号登录");
    }

    /**
     * These two record the choices in the "password must be reset" prompt on the password page.
     */
    public static void trackResetClick() {
        track("密码需重置→点击去重置密码", "800001", "AppTabClick", PASSWORD_PAGE, "去重置密码");
    }

    public static void trackResetCancelClick() {
        track("密码需重置→点击取消", "800001", "AppTabClick", PASSWORD_PAGE, "取消");
    }

    public static void trackRegisterPageShow() {
        track("进入注册页", "A0010", "PageShow", REGISTER_PAGE, null);
    }

    public static void trackRegisterPageBack() {
        track("注册页→点击返回", "800001", "AppTabClick", REGISTER_PAGE, "返回");
    }

    /**
     * trackResetPageBack is the on-screen back and trackResetBack the system back; both are
     * reported on the reset page.
     */
    public static void trackResetPageBack() {
        track("设置新密码页→点击返回", "800001", "AppTabClick", RESET_PAGE, "返回");
    }

    public static void trackResetBack() {
        track("设置新密码页→系统返回", "800001", "AppTabClick", RESET_PAGE, "返回");
    }

    public static void trackResetSubmit() {
        track("设置新密码页→点击确定", "800001", "AppTabClick", RESET_PAGE, "确定");
    }

    /**
     * These events all belong to the account detail page.
     */
    public static void trackPageShow() {
        track("进入账号信息页", "A0010", "PageShow", ACCOUNT_PAGE, null);
    }

    public static void trackPhoneClick() {
        track("账号信息→点击手机号", "800001", "AppTabClick", ACCOUNT_PAGE, "手机号");
    }

    public static void trackResetPasswordClick() {
        track("账号信息→点击重置密码", "800001", "AppTabClick", ACCOUNT_PAGE, "重置密码");
    }

    public static void trackUnbindConfirm() {
        track("账号信息→确认解绑", "800001", "AppTabClick", ACCOUNT_PAGE, "解绑");
    }

    public static void trackUnbindCancel() {
        track("账号信息→取消解绑", "800001", "AppTabClick", ACCOUNT_PAGE, "取消");
    }
}
