/*
 * Walks the member centre under Robolectric against the local ApiServer, signing in on the main
 * screen and entering from the Mine tab. The row helper climbs from a shown text to its list row
 * so that row's buttons can be clicked. The webView helper digs the WebView out of a page. The
 * test checks the daily sign-in, the point history, the invite row and both mall URLs against the
 * session id.
 */
package pribevan.com.xsb_vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import pribevan.com.xsb_vip.R;
import server.ApiServer;

/**
 * Member and points from the Mine tab: the daily sign-in earns points once a day, the point
 * history shows it, the invite task (switched on by the server) opens the invite page, and the
 * mall entries open the mall's web page for the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View v = MineFlow.text(activity, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signed in while the app runs (so the start's own daily sign-in has not run). */
    @Test
    public void signInForPointsThenHistoryAndMall() throws Exception {
        MineFlow.freshClicks();
        MainActivity main = AppFlow.toMain();
        UserTestViews.signIn("13800138000");
        MineFragment mine = (MineFragment) AppFlow.openTab(main, "我的");
        MineFlow.tap(mine, com.pribevan.xsb_mine.R.id.ll_mvMv_vip);
        MemberActivity member = AppFlow.next(MemberActivity.class);
        View sign = row(member, "每日签到");
        // Before signing in, the row's count reads 0/1: done zero of one times today.
        assertEquals("0/1", ((android.widget.TextView) sign.findViewById(R.id.times)).getText().toString());
        sign.findViewById(R.id.status).performClick();
        AppFlow.run(2000);
        assertEquals("+5", ((android.widget.TextView) member.findViewById(R.id.tv_signIntegral)).getText().toString());
        // A second tap on the same day must be refused with a toast instead of earning points
        // again.
        sign.findViewById(R.id.status).performClick();
        AppFlow.run(1000);
        assertTrue("once a day", MineFlow.toastShows("今天已经签到过了"));

        row(member, "积分商城").findViewById(R.id.point).performClick();
        PointDetailActivity points = AppFlow.next(PointDetailActivity.class);
        // Finding 每日签到 in the history is the check that the sign-in just made was recorded.
        MineFlow.text(points, "每日签到");

        // The invite row is last, and a RecyclerView only has views for rows on screen, so the
        // list is scrolled to its end before row looks for it.
        member.recyclerView.scrollToPosition(member.recyclerView.getAdapter().getItemCount() - 1);
        AppFlow.run(300);
        row(member, "邀请好友").findViewById(R.id.status).performClick();
        MineFlow.nextIntent(InviteFriendsActivity.class);

        // The session id is read after signing in and is built into both mall URLs checked below.
        String sid = XSBCoreApplication.getInstance().getSessionId().id;
        row(member, "积分商城").findViewById(R.id.hall).performClick();
        BaseWebActivity mall = AppFlow.next(BaseWebActivity.class);
        assertTrue(mall.getWebUrl(), mall.getWebUrl().endsWith("duiba/login?sid=" + sid + "&type=1"));
        // HttpURLConnection follows redirects by default, so after getResponseCode its getURL is
        // where the login link ended: here, the static mall page for user u1001.
        HttpURLConnection page = (HttpURLConnection) new URL(mall.getWebUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals(ApiServer.url() + "/static/mvpui_score_mall.html?uid=u1001", page.getURL().toString());
        page.disconnect();

        MineFlow.tap(mine, com.pribevan.xsb_mine.R.id.ll_mvMv_mall);
        BaseWebActivity mineMall = AppFlow.next(BaseWebActivity.class);
        assertEquals(ApiServer.url() + "/static/mvpui_score_mall.html?sid=" + sid, mineMall.getWebUrl());
        // The Mine tab's mall entry skips the login link and opens the static page with sid
        // directly, and the shadow WebView shows that this URL was actually loaded.
        assertEquals(mineMall.getWebUrl(), shadowOf(webView(mineMall.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
