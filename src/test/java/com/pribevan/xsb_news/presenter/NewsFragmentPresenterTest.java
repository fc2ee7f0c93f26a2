/*
 * Drives NewsFragmentPresenter with hand-built views whose MvpNetResult methods collect every
 * response, then waits on those lists. One test checks paging: a first page of 10 from channel c2,
 * then a second page requested from the last item's sort number, which must hold only older items
 * not seen before. Another saves an edited channel order and asks again until the new order comes
 * back. The last checks getMatchingData alone, with no server call.
 */
package com.pribevan.xsb_news.presenter;

import static com.pribevan.xsb.loginregister.UserTestViews.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ApiServer;

/**
 * The news home's presenter against the stand-in server: a channel's list pages by the sort number
 * of the last item; an edited channel order is what the channels come back in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsFragmentPresenterTest {

    /** A channel page (NewsTabFragment): the list comes with request code 1. */
    public static class View extends UserTestViews.BaseView {
        /**
         * Lists and failures are kept apart so the first wait can end on either, and any failure
         * then shows in the assertion.
         */
        final List<NewsListResponse> lists = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        public void list(NewsListResponse response, LoadType type) {
            lists.add(response);
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void listFail(String message, int code, LoadType type) {
            // Each failure is stored as code:message.
            failures.add(code + ":" + message);
        }
    }

    /** The news home (NewsFragment): the channel tabs come with request code 1. */
    public static class TabView extends UserTestViews.BaseView {
        final List<NewsTabResponse> tabs = new ArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        public void tabs(NewsTabResponse response) {
            tabs.add(response);
        }
    }

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own presenter.
     */
    private final NewsFragmentPresenter presenter = new NewsFragmentPresenter();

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

    @Test
    public void channelListLoadsItsFirstPageThenTheNextAfterTheLastItem() throws Exception {
        View view = new View();
        presenter.v = view;
        NewsListRequest request = new NewsListRequest("c2");
        // With a size of 10, has_more being true needs channel c2 to have more than 10 articles.
        request.size = 10;
        presenter.getNewsList(request, LoadType.LOAD);
        await(() -> !view.lists.isEmpty() || !view.failures.isEmpty());
        assertEquals(Collections.emptyList(), view.failures);
        NewsListResponse first = view.lists.get(0);
        assertEquals("c2", first.channel.id);
        assertEquals(10, first.article_list.size());
        assertTrue(first.has_more);
        assertFalse(first.focus_list.isEmpty());

        // start is the sort number of the 10th item, kept as a String; if it were 120, every
        // second-page item must have a sort number below 120.
        request.start = first.article_list.get(9).sort_number;
        presenter.getNewsList(request, LoadType.MORE);
        // Waits for the second response in particular, since the first is already in the list.
        await(() -> view.lists.size() == 2);
        NewsListResponse second = view.lists.get(1);
        assertFalse(second.article_list.isEmpty());
        long last = Long.parseLong(request.start);
        List<String> firstIds = new ArrayList<>();
        for (NewsBean bean : first.article_list) firstIds.add(bean.id);
        for (NewsBean bean : second.article_list) {
            assertTrue(Long.parseLong(bean.sort_number) < last);
            assertFalse(firstIds.contains(bean.id));
        }
    }

    @Test
    public void anEditedChannelOrderIsTheOrderTheChannelsComeBackIn() throws Exception {
        TabView view = new TabView();
        presenter.v = view;
        presenter.getNewsTab();
        await(() -> !view.tabs.isEmpty());
        // Takes the latest response, since the wait only needed one and more may have arrived.
        NewsTabResponse before = view.tabs.get(view.tabs.size() - 1);
        List<NewsTab> focus = new ArrayList<>(before.focus);
        List<NewsTab> unFocus = new ArrayList<>(before.unFocus);
        // the last channel moves to second place, and one more is subscribed at the end
        focus.add(1, focus.remove(focus.size() - 1));
        focus.add(unFocus.remove(0));
        presenter.saveNewsTab(focus, unFocus);
        AppFlow.run(500);   // the server has the new order before it is asked again

        view.tabs.clear();
        presenter.getNewsTab();
        // Waits until a response's focus ids match the saved order, so a response still in the old
        // order does not end the wait.
        await(() -> view.tabs.size() >= 1 && ids(view.tabs.get(view.tabs.size() - 1).focus).equals(ids(focus)));
        NewsTabResponse after = view.tabs.get(view.tabs.size() - 1);
        assertEquals(ids(unFocus), ids(after.unFocus));
    }

    @Test
    public void matchingKeepsTheSavedOrderDropsWhatIsGoneAndAppendsWhatIsNew() {
        List<NewsTab> saved = Arrays.asList(tab("b"), tab("a"), tab("x"));
        List<NewsTab> fresh = Arrays.asList(tab("a"), tab("b"), tab("c"));
        // Saved b, a, x with fresh a, b, c gives b, a (saved order), drops x (not in fresh) and
        // appends c; with no saved list the fresh order stands.
        assertEquals(Arrays.asList("b", "a", "c"), ids(presenter.getMatchingData(saved, fresh)));
        assertEquals(Arrays.asList("a", "b", "c"), ids(presenter.getMatchingData(null, fresh)));
    }

    private static NewsTab tab(String id) {
        NewsTab tab = new NewsTab(id);
        // The id is set directly so every tab here carries the id that ids() and the matching
        // read.
        tab.id = id;
        return tab;
    }

    private static List<String> ids(List<NewsTab> tabs) {
        // A null list fails as an assertion rather than a NullPointerException.
        assertNotNull(tabs);
        List<String> ids = new ArrayList<>();
        for (NewsTab tab : tabs) ids.add(tab.id);
        return ids;
    }
}
