/*
 * Exercises the comment screens from the app's start, against an API server that each test
 * restarts. The helpers walk from the article to its comment list, find the visible RecyclerView,
 * scroll until a row with a given text appears, and reload the list. nextScreen reports where a
 * started intent would lead without launching it. The tests depend on the server's order, newest
 * comment first, and read the adapter's data after each reload to see what the server now holds.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * Comments, from the app's start: the news tab, an article, its comment list (page by page),
 * writing (signed in, else the login jump), replying, liking and deleting one's own comment.
 * The article a102 has 21 comments on the server; the newest (cm221) is 读者小王's (u9001).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentJobTest {
    static final String ARTICLE = "三张图看懂今年夏粮丰收";
    /**
     * The account signed in by the like and delete tests; the newest comment counts as its own.
     */
    static final String OWNER_PHONE = "13900139000";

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

    /** the list row (child of the RecyclerView) that holds the view */
    static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static NewsDetailCommentActivity toComments() throws Exception {
        NewsDetailActivity<?> detail = DetailFlow.open(ARTICLE, NewsDetailActivity.class);
        // The comment icon on the article's detail screen opens its comment list.
        detail.findViewById(R.id.itl_comment).performClick();
        return AppFlow.next(NewsDetailCommentActivity.class);
    }

    /** the shown list under root */
    static RecyclerView shownList(View root) {
        // Depth-first search returning the first RecyclerView that is shown and laid out with a
        // non-zero height, so hidden or empty lists are skipped; it returns null when none
        // qualifies.
        if (root instanceof RecyclerView && root.isShown() && root.getHeight() > 0) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = shownList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** scrolls the shown list down, as a user would, until the row with the text shows */
    static View scrollTo(View root, String text) throws Exception {
        RecyclerView list = shownList(root);
        // Starting from the top every time makes the search independent of any earlier scroll
        // position.
        list.scrollToPosition(0);
        AppFlow.run(200);
        // At most 30 steps of 150 px, each followed by 200 ms of queued work so new rows can bind.
        // If the text never shows, row gets null and its assertNotNull fails.
        for (int i = 0; i < 30 && AppFlow.findText(list, text) == null; i++) {
            list.scrollBy(0, 150);
            AppFlow.run(200);
        }
        return row(AppFlow.findText(list, text));
    }

    static void refresh(NewsDetailCommentActivity list) throws Exception {
        // Used here to reload the list from the server; 2000 ms lets the answer reach the adapter.
        list.xrv_data.startFlashing(false);
        AppFlow.run(2000);
    }

    static View rowOf(NewsDetailCommentActivity list, String content) throws Exception {
        return scrollTo(list.xrv_data, content);
    }

    /** the screen the next started intent resolves to, without starting it */
    static String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen is started", intent);
        // An explicit component gives the class name directly; an implicit intent is resolved
        // through the package manager to the activity it would open.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info.activityInfo.name;
    }

    @Test
    public void theCommentListLoadsPageByPage() throws Exception {
        NewsDetailCommentActivity list = toComments();
        // The first page holds 20 of the 21 comments, newest first.
        assertEquals(20, list.adapter.getData().size());
        assertEquals("夏粮丰收的第21条评论", list.adapter.getData().get(0).content);
        assertTrue(list.rtv_commentCount.getText().toString().contains("21"));

        // Scrolling to the last row asks for the next page; with 21 comments it adds only the
        // oldest, at index 20.
        list.xrv_data.scrollToPosition(list.xrv_data.getAdapter().getItemCount() - 1);
        AppFlow.run(2000);
        assertEquals(21, list.adapter.getData().size());
        assertEquals("夏粮丰收的第1条评论", list.adapter.getData().get(20).content);
    }

    @Test
    public void writingNeedsASignedInUserAndTheCommentComesBackFromTheServer() throws Exception {
        NewsDetailCommentActivity list = toComments();
        list.findViewById(R.id.rtv_comment).performClick();
        // Signed out, the write button leads to the login bridge, not to the writing screen.
        assertEquals("com.pribevan.xsb.loginregister.activity.BridgeActivity", nextScreen());

        UserTestViews.signIn("13800138000");
        list.findViewById(R.id.rtv_comment).performClick();
        NewsReplyNewsDetailActivity write = AppFlow.next(NewsReplyNewsDetailActivity.class);
        assertEquals(ARTICLE, write.rtv_title.getText().toString());
        assertFalse("an empty comment cannot be sent", write.rtv_submit.isEnabled());
        write.et_content.setText("丰收了");
        // Three characters still leave submit disabled while nine enable it, so the minimum length
        // lies between them.
        assertFalse("shorter than the minimum", write.rtv_submit.isEnabled());
        write.et_content.setText("丰收了，真是好消息");
        assertTrue(write.rtv_submit.isEnabled());
        write.rtv_submit.performClick();
        AppFlow.run(2000);
        assertTrue(write.isFinishing());

        refresh(list);
        // After the reload, the new comment is first, carries the signed-in user's nickname and is
        // marked as the user's own.
        NewsCommentBean mine = list.adapter.getData().get(0);
        assertEquals("丰收了，真是好消息", mine.content);
        assertEquals("新闻读者", mine.nick_name);
        assertTrue(mine.own);
    }

    @Test
    public void aReplyShowsUnderTheComment() throws Exception {
        NewsDetailCommentActivity list = toComments();
        UserTestViews.signIn("13800138000");
        rowOf(list, "夏粮丰收的第20条评论").performClick();
        NewsReplyCommentActivity reply = AppFlow.next(NewsReplyCommentActivity.class);
        // The reply hint names the author of the tapped comment.
        assertEquals("回复网友20:", reply.et_content.getHint().toString());
        reply.et_content.setText("同意你的看法");
        reply.rtv_submit.performClick();
        AppFlow.run(2000);
        assertTrue(reply.isFinishing());

        refresh(list);
        View row = rowOf(list, "同意你的看法");
        // A reply row shows the parent block with the parent's author and text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_parentComment).getVisibility());
        assertNotNull(AppFlow.findText(row, "网友20"));
        assertNotNull(AppFlow.findText(row, "夏粮丰收的第20条评论"));
    }

    @Test
    public void aLikeIsCountedOnTheServerAndOnesOwnCommentCanBeDeleted() throws Exception {
        NewsDetailCommentActivity list = toComments();
        UserTestViews.signIn(OWNER_PHONE);
        // Reloading after sign-in makes the rows reflect the signed-in user, such as the own and
        // liked flags.
        refresh(list);
        rowOf(list, "夏粮丰收的第20条评论").findViewById(R.id.itl_zan).performClick();
        AppFlow.run(1000);
        refresh(list);
        // The liked comment, cm220, sits second behind the newest one.
        NewsCommentBean liked = list.adapter.getData().get(1);
        assertEquals("cm220", liked.id);
        assertEquals(1, liked.like_count);
        assertTrue(liked.liked);

        // A long press on one's own comment shows an XSBDialog whose right button confirms the
        // delete.
        rowOf(list, "夏粮丰收的第21条评论").performLongClick();
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        AppFlow.run(1000);
        // The deleted comment is gone from the adapter at once and still gone after a reload, and
        // the count drops from 21 to 20.
        assertEquals("cm220", list.adapter.getData().get(0).id);
        refresh(list);
        assertEquals("cm220", list.adapter.getData().get(0).id);
        assertTrue(list.rtv_commentCount.getText().toString().contains("20"));
    }

    @Test
    public void onlyOnesOwnCommentOffersDeletingAndALikeIsSentOnce() throws Exception {
        NewsDetailCommentActivity list = toComments();
        UserTestViews.signIn(OWNER_PHONE);
        refresh(list);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        rowOf(list, "夏粮丰收的第20条评论").performLongClick();
        // assertSame shows that the long press on another's comment created no new dialog.
        assertSame("no delete dialog for another's comment", before, ShadowDialog.getLatestDialog());

        View zan = rowOf(list, "夏粮丰收的第19条评论").findViewById(R.id.itl_zan);
        zan.performClick();
        AppFlow.run(1000);
        // The row is looked up again before the second tap, since the list may have rebound it.
        // Two taps must add only one like: the comment's 3 becomes 4 at index 2, behind cm221 and
        // cm220.
        rowOf(list, "夏粮丰收的第19条评论").findViewById(R.id.itl_zan).performClick();
        AppFlow.run(1000);
        refresh(list);
        assertEquals(3 + 1, list.adapter.getData().get(2).like_count);
    }
}
