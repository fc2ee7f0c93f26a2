/*
 * Drives NewsDetailActivity against the local ApiServer. Each test builds the activity for an
 * article id, then either clicks bottom-bar items or calls NewsDetailPresenter.initBottomLayout
 * directly. It checks both the server's stored counts, read through DetailFlow.article, and the
 * text shown in each bar item. The server is restarted before every test and stopped after it,
 * with preferences forgotten, so counts changed by one test never reach the next.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Rules the article page rests on: a like is sent once however often it is tapped, a favourite
 * needs a signed-in account (the sign-in screen opens instead), and the bottom bar follows the
 * article's switches and shows labels instead of zero counts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailRulesTest {

    @Before
    public void startServer() throws Exception {
        // Stopping first means each test starts against a freshly started server rather than one
        // left running from elsewhere.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        // Forgetting preferences clears whatever the app stored during this test before the next
        // one runs.
        AppFlow.forgetPreferences();
    }

    /**
     * Builds the detail screen as a launch intent would, with the article id in the "id" extra,
     * and takes it through setup to the resumed state. It then runs the app's pending work for
     * 1500 ms so callers inspect the screen only after the article request has been answered.
     */
    private static NewsDetailActivity<?> article(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", id);
        NewsDetailActivity<?> detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        AppFlow.run(1500);
        return detail;
    }

    /**
     * Reads the tv_point text inside a bottom-bar item, which holds either a count or the item's
     * label.
     */
    private static String point(View itl) {
        return ((TextView) itl.findViewById(R.id.tv_point)).getText().toString();
    }

    @Test
    public void aLikeIsSentOnceAndAFavouriteAsksForSignIn() throws Exception {
        // The like count is read from the server before the screen exists, so the expectation does
        // not depend on the article's starting value.
        long likes = DetailFlow.article("a102").getLongValue("like_count");
        NewsDetailActivity<?> detail = article("a102");
        detail.findViewById(R.id.itl_bottom_zan).performClick();
        AppFlow.run(1000);
        // A second tap on the same item must not send another like: the asserts expect exactly one
        // more than the start, e.g. 12 becomes 13, not 14.
        detail.findViewById(R.id.itl_bottom_zan).performClick();
        AppFlow.run(1000);
        assertEquals(likes + 1, DetailFlow.article("a102").getLongValue("like_count"));
        assertEquals(String.valueOf(likes + 1), point(detail.itl_bottom_zan));

        // Clearing the started-activity queue first ensures the intent read below comes from the
        // favourite tap and not from an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.findViewById(R.id.itl_collection).performClick();
        AppFlow.run(1000);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the sign-in screen opens", login);
        assertEquals("/login", login.getData().getPath());
        // No account is signed in, so the favourite is not recorded: the server's count stays 0
        // and the item keeps its label rather than a number.
        assertEquals(0, DetailFlow.article("a102").getLongValue("collect_count"));
        assertEquals("收藏", point(detail.itl_collection));
    }

    @Test
    public void bottomBarFollowsTheArticle() throws Exception {
        NewsDetailActivity<?> detail = article("a104");
        // A bean built by hand feeds initBottomLayout directly, so the bar is checked against
        // chosen switches instead of the server's article.
        NewsDetailBean bean = new NewsDetailBean();
        bean.like_enabled = true;
        bean.comment_level = 1;
        bean.comment_count = 0;
        bean.like_count = 0;
        NewsDetailPresenter.initBottomLayout(detail.itl_comment, detail.itl_bottom_zan, detail.itl_collection, detail.rtv_bottom_comment, bean);
        // With both counts at 0, the comment and like items show their labels instead of "0".
        assertEquals("评论", point(detail.itl_comment));
        assertEquals("赞", point(detail.itl_bottom_zan));

        // Likes switched off and comment_level 0 hide the like item, the comment item and the
        // comment entry box, even though comment_count is now 3.
        bean.like_enabled = false;
        bean.comment_level = 0;
        bean.comment_count = 3;
        NewsDetailPresenter.initBottomLayout(detail.itl_comment, detail.itl_bottom_zan, detail.itl_collection, detail.rtv_bottom_comment, bean);
        assertEquals(View.GONE, detail.itl_comment.getVisibility());
        assertEquals(View.GONE, detail.rtv_bottom_comment.getVisibility());
        assertEquals(View.GONE, detail.itl_bottom_zan.getVisibility());
    }
}
