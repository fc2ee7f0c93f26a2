/*
 * Starts from the main screen, switches the home tab to the "地方号" channel, and walks the detail,
 * list and search screens it leads to, catching each new screen with AppFlow.next.
 * openLocalNumberChannel is shared by both tests and returns the channel page's view, which later
 * steps reuse to find the more button. The first test follows a local number, reopens it from the
 * list, unfollows it, then uses the list's search. The second taps follow on the list without an
 * account.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.ApiServer;

/**
 * The local numbers job: the home tab's 地方号 channel shows the server's local numbers; one opens
 * with its news and is followed and unfollowed on the server; more lists them all by district;
 * the list's search finds news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLocalNumberDetailActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    static View openLocalNumberChannel(MainActivity main) throws Exception {
        NewsFragment news = (NewsFragment) AppFlow.openTab(main, "首页");
        View tab = AppFlow.findText(news.getView(), "地方号");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        // A 3000 ms run lets the channel switch and its list load before the current tab fragment
        // is checked.
        AppFlow.run(3000);
        NewsTabFragment page = news.pagerAdapter.getCurrentTabFragment();
        // Fails early if the selected page is not the local-number fragment, rather than later on
        // a missing view.
        assertTrue(page instanceof HomeNewsTabLocalNumberFragment);
        return page.getView();
    }

    @Test
    public void localNumbersOpenFollowAndList() throws Exception {
        MainActivity main = AppFlow.toMain();
        View channel = openLocalNumberChannel(main);
        assertNotNull(AppFlow.findText(channel, "地方号精选：各区县新闻速览"));

        // a local number opens with its news; follow and unfollow go to the server
        AppFlow.tapNews(channel, "上城发布");
        NewsLocalNumberDetailActivity detail = AppFlow.next(NewsLocalNumberDetailActivity.class);
        assertNotNull(AppFlow.findText(detail.getWindow().getDecorView(), "上城发布：社区服务中心开放"));
        View follow = AppFlow.findText(detail.getWindow().getDecorView(), "+关注");
        // The label changing to "已关注" after the run shows the follow request was answered.
        follow.performClick();
        AppFlow.run(1500);
        assertNotNull(AppFlow.findText(detail.getWindow().getDecorView(), "已关注"));

        // all local numbers by district, the followed one marked as the server keeps it
        View more = channel.findViewById(com.pribevan.xsb_news.R.id.ll_more);
        // The more button is found in the channel page's view kept from before the detail screen
        // was opened over it.
        more.performClick();
        NewsLocalNumberListActivity list = AppFlow.next(NewsLocalNumberListActivity.class);
        assertNotNull(AppFlow.findText(list.getWindow().getDecorView(), "上城教育"));
        // reopened from the list: still followed; unfollowed
        AppFlow.tapNews(list.getWindow().getDecorView(), "上城发布");
        detail = AppFlow.next(NewsLocalNumberDetailActivity.class);
        // The detail reopened from the list starts as followed, as the server kept it, and tapping
        // the label unfollows.
        AppFlow.findText(detail.getWindow().getDecorView(), "已关注").performClick();
        AppFlow.run(1500);
        assertNotNull(AppFlow.findText(detail.getWindow().getDecorView(), "+关注"));

        // the list's search screen searches the news by word
        list.onRightClick(null, 2);
        NewsLocalNumberSearchActivity search = AppFlow.next(NewsLocalNumberSearchActivity.class);
        // Reuses the search helper from NewsSearchActivityTest, which sets the word and fires the
        // search action.
        NewsSearchActivityTest.search(search, "上城");
        assertNotNull(AppFlow.findText(search.xrv_result, "上城发布：垃圾分类新规实施"));
    }

    @Test
    public void followFromTheListNeedsSignIn() throws Exception {
        View channel = openLocalNumberChannel(AppFlow.toMain());
        channel.findViewById(com.pribevan.xsb_news.R.id.ll_more).performClick();
        NewsLocalNumberListActivity list = AppFlow.next(NewsLocalNumberListActivity.class);
        // Nobody is signed in here, so the attention icon opens the sign-in screen instead of
        // following.
        list.getWindow().getDecorView().findViewById(com.pribevan.xsb_news.R.id.img_attention).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the sign-in screen opens", login);
        // Only the end of the data string is compared, so any scheme and host before /login pass.
        assertTrue(login.getDataString().endsWith("/login"));
    }
}
