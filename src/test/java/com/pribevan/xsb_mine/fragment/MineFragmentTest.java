/*
 * Drives the Mine tab through the whole app under Robolectric, against a local API server that
 * each test restarts and stops, with stored preferences cleared afterwards. Signed in, it checks
 * that the nickname, the points line, the five content entries and the mall block come from the
 * loaded account. Signed out, it checks the hint and the login jump. It also checks that a tap on
 * an entry or on the name carries on to its screen once the login result is handed back to the
 * main activity.
 */
package com.pribevan.xsb_mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.BridgeActivity;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineSubmitNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The Mine tab from the app's start: the signed-in user's name and points, the server's entries
 * and the mall; signed out, the login entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Stopping before starting means each test begins with a freshly started server, even if
        // an earlier run left one up.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        // Clearing preferences keeps a sign-in made in one test out of the next.
        AppFlow.forgetPreferences();
    }

    @Test
    public void signedInShowsUserPointsEntriesAndMall() throws Exception {
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        assertEquals("新闻读者", mine.rtv_nickName.getText().toString());
        assertEquals(View.VISIBLE, mine.rtv_msg.getVisibility());
        assertTrue(mine.response.rst.total_integral >= 120);
        // The check reads the total from the same response the fragment keeps, so it holds for any
        // total of 120 or more, e.g. a total of 130 needs a line ending in "积分 130".
        assertTrue(mine.rtv_msg.getText().toString().endsWith("积分 " + mine.response.rst.total_integral));
        assertEquals(5, mine.ll_layoutContent.getChildCount());
        assertNotNull(AppFlow.findText(mine.ll_layoutContent, "我要爆料"));
        assertEquals(View.VISIBLE, mine.ll_mvMv_mall.getVisibility());
        assertNotNull(AppFlow.findText(mine.ll_mvMv_mall, "积分商城"));
    }

    @Test
    public void signedOutShowsTheLoginEntry() throws Exception {
        MineFlow.freshClicks();
        MineFragment mine = (MineFragment) AppFlow.openTab(AppFlow.toMain(), "我的");
        assertEquals(mine.getString(R.string.xsb_mine_nickname_hint), mine.rtv_nickName.getText().toString());
        assertEquals(View.GONE, mine.rtv_msg.getVisibility());
        assertEquals(5, mine.ll_layoutContent.getChildCount());
        // Signed out, the avatar leads to BridgeActivity, which the next call expects as the
        // started screen.
        mine.iv_avatar.performClick();
        AppFlow.next(BridgeActivity.class);
    }

    @Test
    public void aSignedOutTapOnAnEntryLogsInFirstThenOpensIt() throws Exception {
        MineFlow.freshClicks();
        MainActivity main = AppFlow.toMain();
        MineFragment mine = (MineFragment) AppFlow.openTab(main, "我的");
        MineFlow.tapEntry(mine, "我要爆料");
        // The login intent is kept so it can be answered with RESULT_OK below, which stands for a
        // finished login; the entry's own screen must start only after that.
        Intent login = MineFlow.nextIntent(BridgeActivity.class);
        UserTestViews.signIn("13800138000");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // Running the queue for 1000 ms lets the post-login work finish before
        // MineSubmitNewActivity is expected.
        AppFlow.run(1000);
        AppFlow.next(MineSubmitNewActivity.class);
    }

    @Test
    public void aSignedOutTapOnTheNameLogsInFirstThenOpensTheUserCentre() throws Exception {
        MainActivity main = AppFlow.toMain();
        MineFragment mine = (MineFragment) AppFlow.openTab(main, "我的");
        // The name is reached through the fragment's root view by id, so the click goes through
        // the view the layout actually holds.
        mine.getView().findViewById(R.id.rtv_nickName).performClick();
        Intent login = MineFlow.nextIntent(BridgeActivity.class);
        UserTestViews.signIn("13800138000");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // the tab shows again and loads the account, which the user centre needs
        AppFlow.openTab(main, "首页");
        AppFlow.openTab(main, "我的");
        AppFlow.run(1000);
        AppFlow.next(AccountDetailActivity.class);
    }
}
