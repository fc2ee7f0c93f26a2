/*
 * Covers the article screen from the home tab, against an API server that each test restarts. The
 * first test reads the server's like count before opening the article, acts through the bottom bar
 * and share dialog, then compares the server's counts and the shown labels with it. The second
 * builds the screen directly with an id the server lacks and waits for the toast, the result and
 * the close.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ApiServer;

/**
 * The article job: a news item on the home tab opens NewsDetailActivity, which shows the article
 * in its web view (with the page's JavaScript bridge, at the text size chosen in settings); like
 * and favourite change the server's counts and show them, share copies the article's link and
 * leaving reports the read time. An id the server doesn't know is told and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Reads the tv_point label inside the bottom-bar item with the given id.
     */
    private static String point(NewsDetailActivity<?> a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_point)).getText().toString();
    }

    @Test
    public void articleShowsAndLikeFavouriteShareAndReadTimeReachTheServer() throws Exception {
        // The like count is read before any tap, so the later check holds whatever the server
        // starts with.
        long likes = DetailFlow.article("a101").getLongValue("like_count");
        com.pribevan.xsb_main.MainActivity main = AppFlow.toMain();
        // The size is stored after the main screen starts but before the article opens; the test
        // expects it to give a default font size of 20.
        SPUtil.get().put("font_size", 2);   // the size picked in settings (FontSettingActivity)
        AppFlow.tapNews(AppFlow.openTab(main, "首页").getView(), "全省推进数字化改革取得新进展");
        NewsDetailActivity<?> detail = AppFlow.next(NewsDetailActivity.class);
        // Signing in after the screen opens still lets the later like and favourite go through.
        UserTestViews.signIn("13800138000");

        ShadowWebView web = shadowOf(detail.getWebView());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("这是稿件正文的第一段"));
        assertTrue(web.getJavascriptInterface("xsb") instanceof NewsJavaScriptObjectInterface);
        assertEquals(20, detail.getWebView().getSettings().getDefaultFontSize());

        detail.findViewById(R.id.itl_bottom_zan).performClick();
        AppFlow.run(1500);
        assertEquals(likes + 1, DetailFlow.article("a101").getLongValue("like_count"));
        assertEquals(String.valueOf(likes + 1), point(detail, R.id.itl_bottom_zan));

        detail.findViewById(R.id.itl_collection).performClick();
        AppFlow.run(1500);
        assertEquals(1, DetailFlow.article("a101").getLongValue("collect_count"));
        assertEquals("已收藏", point(detail, R.id.itl_collection));

        detail.titleView.getTv_right_one().performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The dialog gets 500 ms to lay out before its copy action is tapped.
        AppFlow.run(500);
        AppFlow.tapText(share.getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must name the share page with this article's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("news1_share.html?id=a101"));

        // Finishing the screen sends the read time; after 1500 ms the server's total must be above
        // zero.
        detail.finish();
        AppFlow.run(1500);
        assertTrue(DetailFlow.article("a101").getLongValue("read_time_total") > 0);
    }

    @Test
    public void anIdTheServerDoesNotKnowIsToldAndThePageCloses() throws Exception {
        // The intent is built directly with the unknown id, bypassing the home tab.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("id", "a999");
        NewsDetailActivity<?> detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Polls up to 20 × 300 ms for the toast to appear.
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) AppFlow.run(300);
        assertNotNull(AppFlow.findText(ShadowToast.getLatestToast().getView(), "该稿件已删除"));
        // A result is set before the page closes.
        assertNotNull(shadowOf(detail).getResultIntent());
        // The test waits 2.5 s of real time before running the queue, and only then expects the
        // page to be finishing.
        Thread.sleep(2500);
        AppFlow.run(200);
        assertTrue(detail.isFinishing());
    }
}
