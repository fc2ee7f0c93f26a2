/*
 * Signs in through UserTestViews, opens the main screen's 我的 tab and taps the nickname to reach
 * AccountDetailActivity. The account rows are checked by their text. The test then taps the 微信登录
 * row, confirms the dialog, and checks the unbind toast and that the row is gone while the phone
 * stays. setUp restarts ApiServer and resets tap guards so that guards left by earlier tests do
 * not swallow taps.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The account page, from the signed-in Mine tab's name: it shows the passport account (the phone,
 * the bound WeChat login, the password reset); unbinding WeChat removes it from the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Measures and lays out the window's root at 1080 by 1920 by hand, so the RecyclerView's rows
     * exist when their text is searched.
     */
    static View laidOut(AccountDetailActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void theAccountShowsAndWechatCanBeUnbound() throws Exception {
        // Signing in first puts the signed-in name on the 我的 tab, and tapping that name opens the
        // account page.
        UserTestViews.signIn("13800138000");
        MainActivity main = AppFlow.toMain();
        Fragment mine = AppFlow.openTab(main, "我的");
        mine.getView().findViewById(R.id.rtv_nickName).performClick();
        AccountDetailActivity page = AppFlow.next(AccountDetailActivity.class);
        // Lets the account request finish so the rows are filled before layout.
        AppFlow.run(1500);
        View root = laidOut(page);
        assertNotNull(AppFlow.findText(root, "13800138000"));
        assertNotNull(AppFlow.findText(root, "重置密码"));
        View wechat = AppFlow.findText(root, "微信登录");
        assertNotNull(wechat);

        View row = wechat;
        while (row.getParent() != page.rv) row = (View) row.getParent();
        row.performClick();
        // Confirms the dialog the row tap brought up; answerDialog fails if none is showing.
        UserTestViews.answerDialog(true);
        AppFlow.run(1500);
        assertEquals("解绑成功", UserTestViews.lastToast());
        // Laid out again so the rows reflect the data after the unbind.
        root = laidOut(page);
        assertNull(AppFlow.findText(root, "微信登录"));
        assertNotNull(AppFlow.findText(root, "13800138000"));
    }
}
