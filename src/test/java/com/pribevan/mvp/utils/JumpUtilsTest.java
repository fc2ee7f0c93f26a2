/*
 * Checks JumpUtils routing under Robolectric with a bare Application, so no app start-up code
 * runs. Each test calls activityJump and then reads the started Intent from the shadow
 * application's queue, which records starts instead of launching screens. The tests cover the
 * table of path strings, http(s) addresses matched by their path or else sent to the web screen,
 * parameter lookup where a passed Bundle wins over the address query, and a start for result when
 * a request code is given from an Activity.
 */
package com.pribevan.mvp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pribevan.mvp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A path opens the screen that declares it in AndroidManifest.xml; an http(s) address opens the
 * screen of its path, or else the web screen; screens read their parameters through getString/getInt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpUtilsTest {
    /**
     * Serves as both the context passed to JumpUtils and the source of the recorded started
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each jump sees only its own start;
     * it returns null when nothing was started, which the null assertions below rely on.
     */
    private Intent jump(Object from, String path) {
        JumpUtils.activityJump(from, path);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void everyPathStringOpensItsScreen() {
        // Each row pairs a path string resource with the fully qualified class expected to receive
        // it. Several paths share a screen: the LINK and LIVE news paths both go to
        // NewsDetailWebActivity, and main_activity_path and member_main_activity_path_withParams2
        // both go to MainActivity.
        Object[][] routes = {
                {R.string.main_activity_path, "com.pribevan.xsb_main.MainActivity"},
                {R.string.member_main_activity_path_withParams2, "com.pribevan.xsb_main.MainActivity"},
                {R.string.loginregister_login_path, "com.pribevan.xsb.loginregister.activity.BridgeActivity"},
                {R.string.loginregister_login_register_path, "com.pribevan.xsb.loginregister.activity.RegisterActivity"},
                {R.string.loginregister_login_password_path, "com.pribevan.xsb.loginregister.activity.LoginPasswordActivity"},
                {R.string.loginregister_login_reset_password_path, "com.pribevan.xsb.loginregister.activity.ResetPasswordActivity"},
                {R.string.loginregister_login_reset_input_new_pwd_path, "com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity"},
                {R.string.loginregister_bind_phone_path, "com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity"},
                {R.string.member_MemberActivity, "pribevan.com.xsb_vip.activity.MemberActivity"},
                {R.string.member_PointDetailActivity, "pribevan.com.xsb_vip.activity.PointDetailActivity"},
                {R.string.xsb_mine_activity_MineMessageActivity, "com.pribevan.xsb_mine.activity.MineMessageActivity"},
                {R.string.xsb_mine_activity_MineEditAvatarActivity, "com.pribevan.xsb_mine.activity.MineEditAvatarActivity"},
                {R.string.xsb_mine_activity_MineEditInfoActivity, "com.pribevan.xsb_mine.activity.MineEditInfoActivity"},
                {R.string.xsb_mine_activity_MineCommentActivity, "com.pribevan.xsb_mine.activity.MineCommentActivity"},
                {R.string.xsb_mine_activity_MineFavouriteActivity, "com.pribevan.xsb_mine.activity.MineFavouriteActivity"},
                {R.string.xsb_mine_activity_ShoppingActivity, "com.pribevan.web.ShoppingActivity"},
                {R.string.settings_path, "com.pribevan.xsb.settings.activity.SettingActivity"},
                {R.string.settings_web_path, "com.pribevan.xsb.settings.activity.SettingWebActivity"},
                {R.string.NewsDetailCommentActivity, "com.pribevan.xsb_news.activity.NewsDetailCommentActivity"},
                {R.string.NewsReplyNewsDetailActivity, "com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity"},
                {R.string.NewsReplyCommentActivity, "com.pribevan.xsb_news.activity.NewsReplyCommentActivity"},
                {R.string.NewsPicBrowseActivity, "com.pribevan.xsb_news.activity.NewsPicBrowseActivity"},
                {R.string.news_NewsPreviewFileActivity, "com.pribevan.xsb_news.activity.NewsPreviewFileActivity"},
                {R.string.news_NewsLocalNumberSearchActivity, "com.pribevan.xsb_news.activity.NewsLocalNumberSearchActivity"},
                {R.string.NewsLocalNumberListActivity, "com.pribevan.xsb_news.activity.NewsLocalNumberListActivity"},
                {R.string.news_type_SUBJECT_Path_newMore, "com.pribevan.xsb_news.activity.NewsDetailTopic_NewMoreActivity"},
                {R.string.news_type_NEWSVideoVertical_Path, "com.pribevan.xsb_news.activity.NewsDetailVerticalVideoActivity"},
                {R.string.NewsVoiceDetailActivity, "com.pribevan.xsb_news.activity.NewsVoiceDetailActivity"},
                {R.string.news_type_LINK_Path, "com.pribevan.xsb_news.activity.NewsDetailWebActivity"},
                {R.string.news_type_LIVE_Path, "com.pribevan.xsb_news.activity.NewsDetailWebActivity"},
                {R.string.xsb_mvp_SearchJumpPath, "com.pribevan.xsb_news.activity.NewsSearch_NewActivity"},
                {R.string.news_HomeRightJumpPath, "com.pribevan.xsb_news.activity.NewsSearchActivity"},
                {R.string.news_channelPath, "com.pribevan.xsb_news.activity.NewsChannelActivity"},
                {R.string.news_localNumberPath, "com.pribevan.xsb_news.activity.NewsChannelActivity"},
                {R.string.news_NewsChannelLiveActivity, "com.pribevan.xsb_news.activity.NewsChannelLiveActivity"},
                {R.string.news_CommunityVideoActivity, "com.pribevan.community.activity.CommunityVideoActivity"},
                {R.string.news_CommunityReportVideoActivity, "com.pribevan.community.activity.CommunityReportVideoActivity"},
                {R.string.CommunityVideoHorizontalListActivity, "com.pribevan.community.activity.CommunityVideoHorizontalListActivity"},
                {R.string.SubmitCommunityVideoActivity, "com.pribevan.community.activity.SubmitCommunityVideoActivity"},
                {R.string.SubmitCommunityVideoAddressListActivity, "com.pribevan.community.activity.SubmitCommunityVideoAddressListActivity"},
                {R.string.SubmitCommunityVideoPreviewActivity, "com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity"},
                {R.string.news_CommunityVideoListActivity, "com.pribevan.community.activity.CommunityVideoListActivity"},
                {R.string.NewsLocalActivity, "com.pribevan.xsb_local.activity.NewsLocalActivity"},
                {R.string.LocalChangeCityActivity, "com.pribevan.xsb_local.activity.LocalChangeCityActivity"},
                {R.string.NewsSubordinateActivity, "com.pribevan.subordinate.activity.NewsSubordinateActivity"},
                {R.string.SubordinateChangeActivity, "com.pribevan.subordinate.activity.SubordinateChangeActivity"},
                {R.string.service_activity_path, "com.pribevan.xsb_service.activities.ServiceActivity"},
                {R.string.ScannerActivityPath, "com.pribevan.scanner.ui.ScannerActivity"},
        };
        for (Object[] route : routes) {
            // The resource id is stored as an Object in the row and unboxed here to look up the
            // path text.
            String path = app.getString((Integer) route[0]);
            Intent started = jump(app, path);
            // The path is the assertion message, so a failing row names the path that did not
            // resolve.
            assertNotNull(path, started);
            assertEquals(path, route[1], started.getComponent().getClassName());
        }
    }

    @Test
    public void webAddressOpensTheScreenOfItsPathElseTheWebScreen() {
        // Only the path picks the screen: /news/detail selects NewsDetailActivity whatever the
        // host and port, and query values stay readable, so id gives "42".
        Intent started = jump(app, "https://127.0.0.1:18080/news/detail?id=42&from_channel=7");
        assertEquals("com.pribevan.xsb_news.activity.NewsDetailActivity", started.getComponent().getClassName());
        assertEquals("42", JumpUtils.getString("id", started));

        String page = "http://127.0.0.1:18080/static/page.html?a=1";
        started = jump(app, page);
        // No screen declares /static/page.html, so the web screen is started and carries the whole
        // address.
        assertEquals("com.pribevan.web.BaseWebActivity", started.getComponent().getClassName());
        // A null key returns the full address the screen was opened with, query included.
        assertEquals(page, JumpUtils.getString(null, started));

        // An unknown path and a string that is not a path both start nothing and throw nothing.
        assertNull(jump(app, "/no/such/screen"));
        assertNull(jump(app, "not a path"));
    }

    @Test
    public void parametersComeFromTheBundleBeforeTheAddress() {
        Bundle bundle = new Bundle();
        // The bundle says type is 2 while the query says 1; the bundle value must win, while name
        // exists only in the query and still reads as "x".
        bundle.putInt("type", 2);
        JumpUtils.activityJump(app, "/mine/message?type=1&name=x", bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(2, JumpUtils.getInt("type", started));
        assertEquals("x", JumpUtils.getString("name", started));
        // getInt yields -1 both for a missing key and for a value that is not a number, as "x"
        // under name shows.
        assertEquals(-1, JumpUtils.getInt("absent", started));
        assertEquals(-1, JumpUtils.getInt("name", started));
    }

    @Test
    public void requestCodeStartsForResultFromAnActivity() {
        // setup drives the activity through create, start and resume so it can start others.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Given an Activity and a request code, the jump is a start for result, so it is recorded
        // on the activity's shadow rather than the application's.
        JumpUtils.activityJump(activity, R.string.loginregister_login_path, 4001);
        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4001, result.requestCode);
        assertEquals("com.pribevan.xsb.loginregister.activity.BridgeActivity", result.intent.getComponent().getClassName());
    }
}
