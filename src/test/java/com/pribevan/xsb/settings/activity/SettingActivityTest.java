/*
 * Tests the settings page opened from the Mine tab's settings button: the rows, the push row's
 * system intent, the stored switch, cache clearing, the font page, the about page and logout.
 * openSettings stores the main activity, the Mine fragment and the request the tab started for a
 * result, so a test can hand the settings result back to the tab. Each test restarts the server,
 * and tearDown clears preferences, so the switch, the font size and any sign-in do not carry over.
 * subTitle reads a row's subtitle by its position in a SettingView.
 */
package com.pribevan.xsb.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.util.WebCacheUtils;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/**
 * Settings, from the Mine tab's settings button: the rows show; push opens the system's
 * notification page; the switch is kept; the cache size
 * shows and clearing empties it; the font row opens the font page, whose pick is stored as
 * "font_size" (the article page's text size) and shown on the row; "about"
 * shows the server's introduction and opens the server's agreement; logging out ends the session
 * and the Mine tab shows the logged-out state.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    MainActivity main;
    Fragment mine;
    /**
     * The Mine tab's request for settings; the logout test returns RESULT_OK through its intent.
     */
    ShadowActivity.IntentForResult toSettings;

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

    SettingActivity openSettings() throws Exception {
        main = AppFlow.toMain();
        mine = AppFlow.openTab(main, "我的");
        mine.getView().findViewById(R.id.imb_right_one).performClick();
        toSettings = shadowOf(main).peekNextStartedActivityForResult();
        return AppFlow.next(SettingActivity.class);
    }

    /**
     * Positions count the SettingView's child rows from 0; in mSettingView1 the tests use 2 as the
     * cache row and 3 as the font row.
     */
    static String subTitle(SettingView view, int position) {
        return ((TextView) view.getChildAt(position).findViewById(R.id.setting_view_item_subtitle)).getText().toString();
    }

    @Test
    public void theRowsShowAndTheSwitchIsKept() throws Exception {
        SettingActivity settings = openSettings();
        View root = settings.getWindow().getDecorView();
        for (String title : new String[]{"任性模式", "推送设置", "清空缓存", "字体设置", "关于我们"}) {
            assertNotNull(title, AppFlow.findText(root, title));
        }
        // Logout is hidden because no one has signed in during this test.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        // push: the system's page of this app (no notification page here, so its details page)
        settings.mSettingView1.getChildAt(1).findViewById(R.id.setting_view_item_container).performClick();
        // The intent's data must name this app's package, written as package: followed by the
        // package name.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, push.getAction());
        assertEquals("package:" + settings.getPackageName(), push.getDataString());

        // Row 0 of the first group is the switch, unchecked at the start because preferences were
        // cleared.
        SwitchItemView wayward = (SwitchItemView) settings.mSettingView1.getChildAt(0);
        assertFalse(wayward.getSwitch().isChecked());
        wayward.getContainer().performClick();
        // A new SettingActivity is built to show the state was stored, not only held by the old
        // view.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchItemView) again.mSettingView1.getChildAt(0)).getSwitch().isChecked());
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // Glide is kept in a static field: a Glide of an earlier test would use that test's folders
        Glide.tearDown();
        // Writes 4096 bytes each into the image disk cache folder and the WebView folder under the
        // cache dir, so the cache size is above zero.
        File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        File web = new File(RuntimeEnvironment.getApplication().getCacheDir(), "org.chromium.android_webview");
        for (File dir : new File[]{glide, web}) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cached"))) {
                out.write(new byte[4096]);
            }
        }
        SettingActivity settings = openSettings();
        String size = subTitle(settings.mSettingView1, 2);
        // With two 4096-byte files written, the subtitle must be a KB value other than 0KB.
        assertTrue(size, size.endsWith("KB") && !size.equals("0KB"));

        settings.mSettingView1.getChildAt(2).findViewById(R.id.setting_view_item_container).performClick();
        // Confirms the clear dialog.
        UserTestViews.answerDialog(true);
        AppFlow.run(1500);
        assertEquals("缓存已清除", UserTestViews.lastToast());
        assertFalse(new File(glide, "cached").exists());
        assertFalse(new File(web, "cached").exists());
        // The row is compared with the size WebCacheUtils reports after the clear, not with a
        // fixed value.
        assertEquals(WebCacheUtils.getFormattedWebCacheSize(settings), subTitle(settings.mSettingView1, 2));
    }

    @Test
    public void theFontRowOpensTheFontPageAndShowsItsPick() throws Exception {
        // A stored size of 1 shows as 中号 on the font row.
        SPUtil.get().put("font_size", 1);
        SettingActivity settings = openSettings();
        assertEquals("系统字体 中号", subTitle(settings.mSettingView1, 3));
        settings.mSettingView1.getChildAt(3).findViewById(R.id.setting_view_item_container).performClick();
        ShadowActivity.IntentForResult toFont = shadowOf(settings).peekNextStartedActivityForResult();
        FontSettingActivity font = AppFlow.next(FontSettingActivity.class);
        // Picking child 2 stores 2 and sets RESULT_OK; the row's label changes only after that
        // result is delivered to settings.
        font.mFontSizeChoiceView.getChildAt(2).findViewById(R.id.setting_view_check_item_container).performClick();
        assertEquals(2, SPUtil.get().getInt("font_size", 1));
        assertEquals(Activity.RESULT_OK, shadowOf(font).getResultCode());
        shadowOf(settings).receiveResult(toFont.intent, shadowOf(font).getResultCode(), null);
        assertEquals("系统字体 大号", subTitle(settings.mSettingView1, 3));
    }

    @Test
    public void aboutShowsTheServersIntroductionAndAgreement() throws Exception {
        SettingActivity settings = openSettings();
        // Row 0 of the second group opens the about page.
        settings.mSettingView2.getChildAt(0).findViewById(R.id.setting_view_item_container).performClick();
        AboutUsActivity about = AppFlow.next(AboutUsActivity.class);
        assertNotNull(AppFlow.findText(about.getWindow().getDecorView(), "一个新闻客户端：频道新闻、图集、视频、直播、评论和本地服务。"));
        about.findViewById(R.id.tv_agreement).performClick();
        SettingWebActivity web = AppFlow.next(SettingWebActivity.class);
        // Waits for the agreement to load before the WebView's data is read.
        AppFlow.run(1500);
        // The page goes in through loadDataWithBaseURL, so its HTML is read from the WebView's
        // shadow.
        String page = shadowOf(web.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h3>用户协议</h3>"));
    }

    @Test
    public void loggingOutEndsTheSessionAndTheMineTabShowsIt() throws Exception {
        // Signs in before opening settings, so the Mine tab shows the account name and logout can
        // be tapped.
        UserTestViews.signIn("13800138000");
        SettingActivity settings = openSettings();
        assertEquals("新闻读者", ((TextView) mine.getView().findViewById(R.id.rtv_nickName)).getText().toString());
        settings.mLogoutBtn.performClick();
        UserTestViews.answerDialog(true);
        AppFlow.run(1500);

        assertFalse(XSBCoreApplication.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // RESULT_OK is what the Mine tab receives; it is delivered with the stored request's
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        // Switching away and back makes the Mine tab show again and reload the account.
        AppFlow.openTab(main, "首页");
        AppFlow.openTab(main, "我的");
        assertEquals("点击登录", ((TextView) mine.getView().findViewById(R.id.rtv_nickName)).getText().toString());
    }
}
