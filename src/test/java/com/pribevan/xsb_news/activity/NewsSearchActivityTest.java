/*
 * Exercises the search screens against ApiServer, reached both from the news tab's title bar and
 * from a plain deep link. openSearch opens NewsSearch_NewActivity from the home tab and waits for
 * it to load. search sets the box text and calls onEditorAction with the search action, as the
 * keyboard's search key would, then waits. The first test is one long flow whose later steps rely
 * on history stored by its earlier searches.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import server.ApiServer;

/**
 * The search job from the news tab's title bar: the server's hot words, a search by keyword (news
 * and services), a result opened, the next page, a type condition, the history kept and cleared;
 * a blank word is not searched; the plain search screen suggests words while typing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    static NewsSearch_NewActivity openSearch(MainActivity main) throws Exception {
        NewsFragment news = (NewsFragment) AppFlow.openTab(main, "首页");
        // The round search button in the news title bar is the entry point, and the new screen is
        // caught with AppFlow.next.
        news.newsTitleView.rtv_search_circle.performClick();
        NewsSearch_NewActivity search = AppFlow.next(NewsSearch_NewActivity.class);
        AppFlow.run(1000);
        return search;
    }

    /**
     * Takes the base NewsSearchActivity type so both the new search screen and the local-number
     * search screen can use it.
     */
    static void search(NewsSearchActivity<?> search, String word) throws Exception {
        search.rev_search.setText(word);
        search.onEditorAction(search.rev_search, EditorInfo.IME_ACTION_SEARCH, null);
        AppFlow.run(2000);
    }

    @Test
    public void searchFromNewsTab() throws Exception {
        MainActivity main = AppFlow.toMain();
        NewsSearch_NewActivity search = openSearch(main);

        // a hot word: the server's matching news and services
        AppFlow.tapNews(search.xrv_hotSearch, "高铁");
        AppFlow.run(1500);
        // Tapping a hot word puts it in the search box as well as running the search.
        assertEquals("高铁", search.rev_search.getText().toString());
        assertNotNull(AppFlow.findText(search.rcv_service, "高铁时刻查询"));
        AppFlow.tapNews(search.xrv_result, "高铁新线今日开通运营");
        AppFlow.next(NewsDetailActivity.class);

        // 34 articles name 新闻: a page of 20, then the rest
        search(search, "新闻");
        // 34 results come back as a first page of 20, and loadMore adds the last 14.
        assertEquals(20, search.listAdapter.getData().size());
        search.loadMore();
        AppFlow.run(2000);
        assertEquals(34, search.listAdapter.getData().size());

        // the server's type condition: no video names 新闻
        search.rtv_allType.performClick();
        AppFlow.run(500);
        // The type choices open in a separate window, so the last view registered with the window
        // manager is searched for the option.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(search.getWindowManager())).getViews();
        AppFlow.tapNews(windows.get(windows.size() - 1), "视频");
        AppFlow.run(2000);
        assertEquals("视频", search.rtv_allType.getText().toString());
        // With the video type chosen, the "新闻" search returns nothing and the empty view shows.
        assertEquals(View.VISIBLE, search.trv_empty.getVisibility());

        // the searches are kept: the screen opened again lists them; two taps clear them
        search.finish();
        // A fresh screen replaces the finished one, and the history it lists comes from the
        // earlier searches.
        search = openSearch(main);
        assertNotNull(AppFlow.findText(search.xrv_hotSearch, "新闻"));
        View clear = search.xrv_hotSearch.findViewById(com.pribevan.xsb_news.R.id.img_clear_History);
        clear.performClick();
        AppFlow.run(300);
        // The first tap on the clear icon only asks for confirmation; the second tap, on the icon
        // found again, clears the history.
        assertNotNull(AppFlow.findText(search.xrv_hotSearch, "确认删除"));
        search.xrv_hotSearch.findViewById(com.pribevan.xsb_news.R.id.img_clear_History).performClick();
        AppFlow.run(300);
        // Cleared history reads back as null, not as an empty list.
        assertNull(((NewsSearchPresenter) search.presenter).getSearchHistory());
        assertNull(AppFlow.findText(search.xrv_hotSearch, "新闻"));
    }

    @Test
    public void blankWordIsNotSearchedAndConditionsNeedAWord() throws Exception {
        MainActivity main = AppFlow.toMain();
        NewsSearch_NewActivity search = openSearch(main);
        // Three spaces count as blank: no results, the hot-word list stays visible and nothing
        // goes into history.
        search(search, "   ");
        assertTrue(com.pribevan.utils.MediaUtils.isEmpty(search.listAdapter.getData()));
        assertEquals(View.VISIBLE, search.xrv_hotSearch.getVisibility());
        assertNull(((NewsSearchPresenter) search.presenter).getSearchHistory());

        search.rev_search.setText("");
        search.rtv_allChannel.performClick();
        // With an empty box, the channel condition shows a toast asking for a keyword instead of
        // searching.
        assertNotNull(AppFlow.findText(ShadowToast.getLatestToast().getView(), "请输入搜索关键字"));
    }

    @Test
    public void plainSearchScreenSuggestsWhileTyping() throws Exception {
        // The screen is built straight from its deep link rather than through the news tab, so the
        // plain NewsSearchActivity is tested.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://app/news/search"));
        NewsSearchActivity<?> search = Robolectric.buildActivity(NewsSearchActivity.class, link).setup().get();
        AppFlow.run(3000);
        search.rev_search.setText("高");
        // After typing one character and waiting, the suggestion list shows and must include "高铁".
        AppFlow.run(1500);
        assertEquals(View.VISIBLE, search.xrv_keyWordSearch.getVisibility());
        assertTrue(search.keyWordAdapter.getData().contains("高铁"));
        // a suggestion searches it
        AppFlow.tapNews(search.xrv_keyWordSearch, "高铁");
        AppFlow.run(1500);
        assertNotNull(AppFlow.findText(search.xrv_result, "高铁新线今日开通运营"));
    }
}
