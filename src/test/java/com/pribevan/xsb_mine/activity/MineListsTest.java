/*
 * Tests the Mine tab's lists against the ApiServer. Data is first set up with MineFlow.post as the
 * signed-in user, switching accounts by signing in again. The list screen is then opened from the
 * tab, and rows are found by their text and climbed up to their RecyclerView row. Opening a row is
 * checked through MineFlow.nextIntent without starting the screen. A delete goes through the
 * latest XSBDialog's right button.
 */
package com.pribevan.xsb_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * My comments, favourites and messages from the Mine tab: the user's items from the server, the
 * next page, an item opens, a long press deletes after the confirmation (favourites, notices; the
 * comment rows take no long press). A reply to the user's comment marks the messages and opens
 * them on the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * The article that comments and favourites are posted against, and the title a favourite row
     * is expected to show.
     */
    static final String ARTICLE = "a101";
    static final String TITLE = "全省推进数字化改革取得新进展";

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

    /** The confirmation the long press asked for: its right button. */
    static void confirm() throws Exception {
        // The latest dialog is cast to XSBDialog and its right button is clicked. The 1500 ms run
        // lets the delete request and the list update complete.
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertNotNull("asks first", dialog);
        dialog.getTv_right().performClick();
        AppFlow.run(1500);
    }

    /**
     * Climbs from a view to its ancestor that is a direct child of a RecyclerView, which is the
     * row holding it. The view must lie inside a RecyclerView.
     */
    static View itemOf(View text) {
        View v = text;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void myCommentsPageAndOpen() throws Exception {
        MineFlow.freshClicks();
        UserTestViews.signIn("13800138000");
        // Twenty-one comments are posted, sleeping 2 ms between posts so each is created later
        // than the one before. The first page is expected to hold 20 of them, including the
        // latest, 我的评论21, and loading more brings the 21st.
        for (int i = 1; i <= 21; i++) {
            MineFlow.post("comment/create", "channel_article_id", ARTICLE, "content", "我的评论" + i);
            Thread.sleep(2);
        }
        MineFragment mine = MineFlow.mineTab();
        assertTrue("signed in", XSBCoreApplication.getInstance().isLogin());
        MineFlow.tap(mine, R.id.rtv_comment);
        MineCommentActivity comments = AppFlow.next(MineCommentActivity.class);
        assertEquals(20, comments.mAdapter.getData().size());
        MineFlow.text(comments, "我的评论21");

        comments.mXrvData.startLoadMore();
        AppFlow.run(1500);
        assertEquals(21, comments.mAdapter.getData().size());

        // The click goes to the row's ll_article. The article screen is only checked as the next
        // started intent.
        itemOf(MineFlow.text(comments, "我的评论21")).findViewById(R.id.ll_article).performClick();
        MineFlow.nextIntent(NewsDetailActivity.class);
    }

    @Test
    public void aReplyToMyCommentShowsTheDotAndOpensOnTheReplies() throws Exception {
        MineFlow.freshClicks();
        UserTestViews.signIn("13800138000");
        MineFlow.post("comment/create", "channel_article_id", ARTICLE, "content", "我的看法");
        // The first entry of the user's own comment list is the comment just made, and its id
        // becomes parent_id for the second account's reply.
        String id = JSON.parseObject(MineFlow.get("account_comment/comment_list"))
                .getJSONObject("data").getJSONArray("comment_list").getJSONObject(0).getString("id");
        UserTestViews.signIn("13900139000");
        MineFlow.post("comment/create", "channel_article_id", ARTICLE, "parent_id", id, "content", "说得对");
        // Signing back in as the first user is what makes the reply count as unread for them.
        UserTestViews.signIn("13800138000");
        MineFragment mine = MineFlow.mineTab();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.v_message_unread).getVisibility());
        MineFlow.tap(mine, R.id.fl_message);
        MineMessageActivity messages = AppFlow.next(MineMessageActivity.class);
        assertEquals(View.VISIBLE, messages.mRvReply.getVisibility());
        MineFlow.text(messages, "说得对");
    }

    @Test
    public void myFavouritesOpenAndDelete() throws Exception {
        MineFlow.freshClicks();
        UserTestViews.signIn("13800138000");
        // action "true" adds the article to the user's favourites.
        MineFlow.post("favorite/collect", "id", ARTICLE, "action", "true");
        MineFragment mine = MineFlow.mineTab();
        MineFlow.tap(mine, R.id.rtv_collection);
        MineFavouriteActivity favourites = AppFlow.next(MineFavouriteActivity.class);
        assertEquals(1, favourites.mAdapter.getData().size());
        View item = itemOf(MineFlow.text(favourites, TITLE));
        item.performClick();
        MineFlow.nextIntent(NewsDetailActivity.class);

        // The same row is long-pressed after its click, and nextIntent has already consumed the
        // started intent, so the queue is clear for the delete.
        item.performLongClick();
        confirm();
        assertEquals(0, favourites.mAdapter.getItemCount());
        // With the list empty, the loading view stays visible and shows the
        // xsb_mine_favourite_empty text.
        assertEquals(View.VISIBLE, favourites.mLoadingView.getVisibility());
        MineFlow.text(favourites, favourites.getString(R.string.xsb_mine_favourite_empty));
    }

    @Test
    public void myMessagesShowPushesAndNoticesAndDeleteANotice() throws Exception {
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        MineFlow.tap(mine, R.id.fl_message);
        MineMessageActivity messages = AppFlow.next(MineMessageActivity.class);
        MineFlow.text(messages, "早间新闻");

        messages.mRbNotice.performClick();
        AppFlow.run(1500);
        // A new account is expected to hold exactly one notice.
        assertEquals(1, messages.mMessageAdapter.getItemCount());
        itemOf(MineFlow.text(messages, "欢迎加入，完善资料可以获得积分。")).performLongClick();
        confirm();
        assertEquals(0, messages.mMessageAdapter.getItemCount());

        // Switching to the hot tab and back makes the notice list reload, so a count of 0 here
        // shows the delete was kept on the server.
        messages.mRbHot.performClick();
        AppFlow.run(1000);
        messages.mRbNotice.performClick();
        AppFlow.run(1500);
        assertEquals(0, messages.mMessageAdapter.getItemCount());
    }
}
