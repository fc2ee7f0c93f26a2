/*
 * Drives the news home end to end through AppFlow against the local ApiServer, reading the
 * expected channels, titles, ids and counts from the server's data file and checking them against
 * the views on screen. Every test restarts the server first and, afterwards, stops it and clears
 * the stored preferences. The helpers build on each other: home() starts the app and opens the
 * "首页" tab, show() switches the pager to a named channel and returns its fragment, and row()
 * scrolls a list until a row holding a text is attached. The last group of tests stops the server
 * in the middle of a flow to check the failure paths.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsChannelLiveActivity;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsHorizontalListActivity;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment;
import com.pribevan.xsb_news.newsAgent.WebViewContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ApiServer;
import server.Data;

/**
 * The news home (MainActivity's "首页" tab) from the app's start: the server's channels as tabs, a
 * channel's list with every item type, refresh and paging, opening an item, editing the channels,
 * and the other kinds of channel (web, live, horizontal list, news agent).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Before
    public void setUp() throws Exception {
        // Stopping before starting gives each test a freshly started server, whether the previous
        // test stopped it or left it running.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        // Preferences written during one test would otherwise still be there when the next test
        // starts the app.
        AppFlow.forgetPreferences();
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject news() throws Exception {
        // The file is read and parsed again on each call from a path relative to the working
        // directory, so each caller gets its own object.
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/news1_news.json")), StandardCharsets.UTF_8));
    }

    /** the channel's articles in the data file, newest (highest sort number) first */
    static List<JSONObject> articles(String channelId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = news().getJSONArray("articles");
        for (int i = 0; i < all.size(); i++) {
            // A channel id with no articles gives an empty list, which the empty-channel test
            // relies on.
            if (channelId.equals(all.getJSONObject(i).getString("channel_id"))) out.add(all.getJSONObject(i));
        }
        // The comparator takes y before x, so the order is descending; for example sort numbers 5,
        // 9, 7 come out as 9, 7, 5. getLongValue reads a missing sort_number as 0, so such items
        // sort last.
        out.sort((x, y) -> Long.compare(y.getLongValue("sort_number"), x.getLongValue("sort_number")));
        return out;
    }

    static NewsFragment home() throws Exception {
        MainActivity main = AppFlow.toMain();
        NewsFragment home = (NewsFragment) AppFlow.openTab(main, "首页");
        // The run gives the channel request and the first list time to finish before callers read
        // the tabs.
        AppFlow.run(2000);
        return home;
    }

    static List<String> tabNames(NewsFragment home) {
        List<String> names = new ArrayList<>();
        // Titles are read from the drawn tab views in strip order, so this checks what the user
        // sees rather than the adapter's data.
        ViewGroup strip = home.vtl_vTab.getContentLayout();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((android.widget.TextView) strip.getChildAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        return names;
    }

    static int tabIndex(NewsFragment home, String name) {
        // The index comes from the adapter's tab list, which the pager uses, and the strip is
        // expected to follow the same order.
        List<NewsTab> tabs = home.pagerAdapter.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (name.equals(tabs.get(i).name)) return i;
        }
        // Failing with the channel's name gives a clearer message than returning -1 and failing
        // later on a bad pager index.
        throw new AssertionError("no channel " + name);
    }

    /** swipes to the channel and lets its list load */
    static NewsTabFragment show(NewsFragment home, String name) throws Exception {
        int index = tabIndex(home, name);
        home.mvp_news.setCurrentItem(index);
        AppFlow.run(2000);
        // The fragment is fetched only after the run, once the pager has created it and its list
        // has loaded.
        return home.pagerAdapter.getTabFragment(index);
    }

    /** scrolls the list until a row with the text is in view and returns that row */
    static View row(RecyclerView list, String text) throws Exception {
        // getItemCount is read on every pass, so rows that paging appends while scrolling are
        // searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppFlow.run(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                // Only attached children are checked, which is why each position is scrolled into
                // view first; the first child in layout order holding the text wins.
                if (AppFlow.findText(list.getChildAt(c), text) != null) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** a finger drags the list down from its top and lets go */
    static void pull(View list) throws Exception {
        // Every event shares the same down time t while its event time grows, so the gesture reads
        // as one continuous drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go from y 30 to 390 in steps of 30, which is 13 moves, before the finger lifts at
        // 400.
        for (int y = 30; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static void tap(View view) throws Exception {
        // A missing view fails here with a clear assertion instead of a NullPointerException in
        // performClick.
        assertNotNull(view);
        // The 600 ms run lets click handlers and any activity they start take effect before the
        // caller checks.
        view.performClick();
        AppFlow.run(600);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void channelTabsAreTheServersChannelsAndATapOrSwipeShowsThatChannel() throws Exception {
        NewsFragment home = home();
        JSONObject nav = news().getJSONObject("nav");
        List<String> served = new ArrayList<>();
        // The expected tabs follow the order of the focus ids, each mapped to its channel's name;
        // an id with no matching channel adds nothing.
        for (String id : nav.getJSONArray("focus").toJavaList(String.class)) {
            JSONArray channels = nav.getJSONArray("channels");
            for (int i = 0; i < channels.size(); i++) {
                if (id.equals(channels.getJSONObject(i).getString("id"))) served.add(channels.getJSONObject(i).getString("name"));
            }
        }
        assertEquals(served, tabNames(home));

        // Tapping the tab text has to switch the pager itself; show() is used further down to
        // check the swipe path.
        tap(AppFlow.findText(home.vtl_vTab, "要闻"));
        AppFlow.run(2000);
        assertEquals(tabIndex(home, "要闻"), home.mvp_news.getCurrentItem());
        NewsTabFragment news = home.pagerAdapter.getTabFragment(home.mvp_news.getCurrentItem());
        // The newest c2 article on the page shows that the "要闻" tab loaded that channel.
        assertNotNull(AppFlow.findText(news.getView(), articles("c2").get(0).getString("list_title")));

        NewsTabFragment video = show(home, "视频");
        assertNotNull(AppFlow.findText(video.getView(), articles("c3").get(0).getString("list_title")));
    }

    @Test
    public void channelListShowsEveryItemTypeRefreshesAndLoadsTheNextPage() throws Exception {
        NewsFragment home = home();
        NewsTabFragment page = show(home, "推荐");
        RecyclerView list = page.xrv_news_tab;
        int firstPage = page.mAdapter.getData().size();
        // The first page of the "推荐" channel holds exactly 20 items.
        assertEquals(20, firstPage);

        // every row type the channel's first page holds is drawn by its holder
        Set<String> holders = new TreeSet<>();
        // RecyclerView only creates holders for attached rows, so every position is scrolled into
        // view to collect each holder class the page uses.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppFlow.run(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                // The TreeSet keeps the names sorted, so a failure message lists them in a
                // readable order.
                holders.add(list.getChildViewHolder(list.getChildAt(c)).getClass().getSimpleName());
            }
        }
        for (String holder : Arrays.asList("NewsNoPicViewHolder", "NewsSinglePicViewHolder", "NewsThreePicViewHolder",
                "NewsFourPicViewHolder", "NewsSingleBigPicViewHolder", "NewsVideoSinglePicViewHolder",
                "NewsActivitySinglePicViewHolder", "NewsHorizontalLayoutViewHolder", "NewsHorizontalViewPagerViewHolder",
                "NewsHorizontalLayoutRecommendViewHolder", "NewsLooperVerticalViewHolder",
                "NewsLooperVerticalMarqueeViewHolder", "NewsBannerViewHolder", "NewsVideoHorizontalLayoutViewHolder")) {
            assertTrue(holder + " in " + holders, holders.contains(holder));
        }
        // the banner row shows its first picture's title, the video row its videos
        assertNotNull(row(list, "焦点一：数字化改革新进展"));
        assertNotNull(row(list, "社区短视频一"));

        // scrolling to the end loaded the next page, after the last item
        List<JSONObject> all = articles("c1");
        // The holder scan scrolled to the bottom, which loaded the next page, so the adapter now
        // holds every c1 article in the file.
        assertEquals(all.size(), page.mAdapter.getData().size());
        // The adapter's last item is checked against the file's lowest sort number, so the second
        // page has to be appended after the first.
        assertEquals(all.get(all.size() - 1).getString("id"), page.mAdapter.getNewsBean(all.size() - 1).id);

        // someone likes the first article; pulling the list down shows the new count
        String liked = all.get(1).getString("id");
        // Index 1 is the second-newest article in the file.
        long likes = all.get(1).getLongValue("like_count");
        // The like is posted straight to the server with a separate OkHttp client, outside the
        // app, so only a refresh can bring the new count.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ApiServer.url() + "/api/favorite/like")
                .post(new FormBody.Builder().add("id", liked).add("action", "true").build()).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
        // The list goes back to its top first, because the pull has to start there to trigger a
        // refresh.
        list.scrollToPosition(0);
        AppFlow.run(300);
        pull(list);
        AppFlow.run(3000);
        // After the refresh the adapter is back to one page, so it replaced the list rather than
        // adding to it.
        assertEquals(firstPage, page.mAdapter.getData().size());
        // With, for example, 12 likes in the file, the row has to show "13赞".
        assertNotNull(row(list, (likes + 1) + "赞"));
    }

    @Test
    public void aChannelShowsThePlaceholderWhileItLoadsAndAnEmptyChannelNoRows() throws Exception {
        NewsFragment home = home();
        String empty = null;
        for (NewsTab tab : home.pagerAdapter.getTabs()) {
            // Only plain channels qualify: web channels (a parameter starting with "http") and
            // "资讯" are left out. The loop keeps the last match.
            if ("channel".equals(tab.nav_type) && !tab.nav_parameter.startsWith("http")
                    && articles(tab.nav_parameter).isEmpty() && !"资讯".equals(tab.name)) {
                empty = tab.name;
            }
        }
        assertNotNull("the server has an empty channel", empty);
        int index = tabIndex(home, empty);
        home.mvp_news.setCurrentItem(index);
        NewsTabFragment page = home.pagerAdapter.getTabFragment(index);
        // The placeholder is checked before any run, while the channel's request is still pending.
        assertEquals(View.VISIBLE, page.npv_placeHolder.getVisibility());
        AppFlow.run(2000);
        assertEquals(View.GONE, page.npv_placeHolder.getVisibility());
        // Once the empty answer arrives the placeholder goes and no rows are added.
        assertEquals(0, page.mAdapter.getData().size());
    }

    @Test
    public void tappingAnItemOpensTheDetailScreenItsTypeNamesWithItsId() throws Exception {
        NewsFragment home = home();
        NewsTabFragment page = show(home, "推荐");
        JSONObject article = articles("c1").get(1);
        tap(row(page.xrv_news_tab, article.getString("list_title")));
        NewsDetailActivity detail = AppFlow.next(NewsDetailActivity.class);
        // The detail screen gets the article's id and the channel it came from through its intent
        // extras.
        assertEquals(article.getString("id"), JumpUtils.getString("id", detail.getIntent()));
        assertEquals("c1", JumpUtils.getString("from_channel", detail.getIntent()));
    }

    @Test
    public void editedChannelsAreTheTabsInTheirOrderAlsoAfterARestart() throws Exception {
        NewsFragment home = home();
        List<String> expected = tabNames(home);
        tap(home.getView().findViewById(R.id.imb_editTab));
        AppFlow.run(2000);
        EditNewTabFragment edit = home.editNewTabFragment;
        assertTrue(edit.isAdded());
        RecyclerView grid = edit.rlv_tabs;
        // The control in the first grid item switches the grid into edit mode.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_edit_mode));

        // in edit mode a tap removes a channel, but not a fixed one; a tap on another adds it
        tap(AppFlow.findText(grid, "推荐"));
        tap(AppFlow.findText(grid, "视频"));
        expected.remove("视频");
        // The second channel not yet subscribed is added; a tap puts it at the end of the tabs.
        String other = edit.mAdapter.getNoSubscribeTabs().get(1).name;
        tap(AppFlow.findText(grid, other));
        expected.add(other);
        // the last but one channel is dragged to second place
        int from = expected.size() - 1;
        assertTrue(edit.mAdapter.onItemMove(from, 2));
        expected.add(1, expected.remove(from - 1));
        // This button saves the edit and closes the editor; the pager then rebuilds from the new
        // list.
        tap(edit.getView().findViewById(R.id.tv_right_one));
        AppFlow.run(2000);
        assertEquals(expected, tabNames(home));

        // the screen starts again: the server kept the order
        assertEquals(expected, tabNames(home()));
    }

    @Test
    public void aChannelTappedInTheEditorIsTheOneShown() throws Exception {
        NewsFragment home = home();
        tap(home.getView().findViewById(R.id.imb_editTab));
        AppFlow.run(2000);
        // Without edit mode, a tap on a channel closes the editor and selects that channel in the
        // pager.
        tap(AppFlow.findText(home.editNewTabFragment.rlv_tabs, "直播"));
        AppFlow.run(1000);
        assertTrue(!home.editNewTabFragment.isAdded());
        assertEquals(tabIndex(home, "直播"), home.mvp_news.getCurrentItem());
    }

    @Test
    public void liveWebHorizontalAndNewsAgentChannels() throws Exception {
        NewsFragment home = home();
        // live channel: the live list, grouped by state
        NewsLiveTabFragment live = (NewsLiveTabFragment) show(home, "直播");
        assertNotNull(AppFlow.findText(live.getView(), articles("c4").get(0).getString("list_title")));

        // web channel: the channel's page in the tab's web view
        NewsTabFragment web = show(home, "网页");
        // The web channel loads its nav_parameter as the URL, and the next check shows that URL is
        // one the local server hosts.
        assertEquals(web.getTab().nav_parameter, shadowOf(web.bwv_news_tab).getLastLoadedUrl());
        assertTrue(web.getTab().nav_parameter.startsWith(ApiServer.url() + "/static/"));

        // news agent: the agent's list page; an item the page hands over opens the agent's detail screen
        NewsAgentTabFragment agent = (NewsAgentTabFragment) show(home, "资讯");
        // The agent list is the view of the child fragment held in fl_content, which is a WebView.
        WebView agentList = (WebView) agent.getChildFragmentManager().findFragmentById(R.id.fl_content).getView();
        assertEquals(ApiServer.url() + "/static/news1_agent_list.html?key=news1-agent", shadowOf(agentList).getLastLoadedUrl());
        // The bridge object registered under "_CPLUSB" is called the way the page's script would
        // call it, with a JSON item holding itemid, uri and title.
        Object bridge = shadowOf(agentList).getJavascriptInterface("_CPLUSB");
        Method open = bridge.getClass().getMethod("getItemInfo", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        open.setAccessible(true);
        String item = ApiServer.url() + "/static/news1_link.html?id=n1";
        open.invoke(bridge, "{\"itemid\":\"n1\",\"uri\":\"" + item + "\",\"title\":\"资讯一\"}");
        AppFlow.run(500);
        WebViewContentActivity content = AppFlow.next(WebViewContentActivity.class);
        // The agent's detail screen opens the item's uri, passed in the "url" extra.
        assertEquals(item, content.getIntent().getStringExtra("url"));

        // horizontal list row: opens the whole list
        NewsTabFragment recommend = show(home, "推荐");
        tap(row(recommend.xrv_news_tab, "横滑｜本周热点"));
        NewsHorizontalListActivity horizontal = AppFlow.next(NewsHorizontalListActivity.class);
        assertNotNull(AppFlow.findText(horizontal.getWindow().getDecorView(), "本周热点第1条"));

        // a focus picture naming the live channel opens it on its own screen
        recommend.xrv_news_tab.scrollToPosition(0);
        AppFlow.run(300);
        MyViewPager banner = (MyViewPager) recommend.xrv_news_tab.findViewById(R.id.vp_pager);
        // Moving two pages on without animation brings up the focus picture that names the live
        // channel.
        banner.setCurrentItem(banner.getCurrentItem() + 2, false);
        AppFlow.run(300);
        View shown = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view; the
            // other children are off-screen neighbours.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) shown = banner.getChildAt(i);
        }
        tap(shown.findViewById(R.id.img_banner));
        NewsChannelLiveActivity channel = AppFlow.next(NewsChannelLiveActivity.class);
        AppFlow.run(1000);
        assertNotNull(AppFlow.findText(channel.getWindow().getDecorView(), articles("c4").get(0).getString("list_title")));
    }

    @Test
    public void aWebBottomTabShowsItsPageInTheHomeWebChannel() throws Exception {
        // tabType 0 together with a url gives a web bottom tab.
        String url = ApiServer.url() + "/static/news1_web_channel.html";
        JSONObject tab = new JSONObject();
        tab.put("url", url);
        tab.put("tabName", "网页");
        tab.put("title_name", "网页");
        tab.put("tabType", 0);
        // The tab is inserted at index 1 of the start data before the app starts, so it is part of
        // the home config the app receives.
        Data.object("app_start.json").getJSONObject("home_config").getJSONArray("config_json").add(1, tab);
        MainActivity main = AppFlow.toMain();
        HomeNewsWebTabFragment web = (HomeNewsWebTabFragment) AppFlow.openTab(main, "网页");
        AppFlow.run(1000);
        // The tab's web view has to load exactly the configured URL.
        assertEquals(url, shadowOf(web.bwv_news_tab).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void aFailedRefreshKeepsTheListAndSaysWhy() throws Exception {
        NewsTabFragment page = show(home(), "推荐");
        int shown = page.mAdapter.getData().size();
        // Stopping the server after the list has loaded makes only the refresh fail.
        ApiServer.stop();
        page.notifyFragmentFlash();
        AppFlow.run(3000);
        // A failed refresh must leave the rows already shown.
        assertEquals(shown, page.mAdapter.getData().size());
        // The toast uses its own layout; the text in rtv_showText must not be empty.
        android.widget.TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.rtv_showText);
        assertTrue(said.getText().length() > 0);
    }

    @Test
    public void aFailedRefreshOfTheHorizontalListEndsItAndKeepsTheList() throws Exception {
        NewsTabFragment recommend = show(home(), "推荐");
        tap(row(recommend.xrv_news_tab, "横滑｜本周热点"));
        NewsHorizontalListActivity horizontal = AppFlow.next(NewsHorizontalListActivity.class);
        AppFlow.run(1000);
        com.pribevan.view.xrecyclerview.XRecyclerView list = horizontal.findViewById(R.id.rv_horizontal);
        ApiServer.stop();
        // startFlashing(false) starts a refresh while the server is down.
        list.startFlashing(false);
        AppFlow.run(3000);
        // isFlashing is private, so it is read by reflection; it must go back to false once the
        // request fails.
        java.lang.reflect.Field flashing = com.pribevan.view.xrecyclerview.XRecyclerView.class.getDeclaredField("isFlashing");
        flashing.setAccessible(true);
        assertEquals(false, flashing.get(list));
        assertEquals(View.GONE, horizontal.findViewById(R.id.lv_loading).getVisibility());
        assertNotNull(AppFlow.findText(list, "本周热点第1条"));
    }

    @Test
    public void aListTakenOffTheScreenAndBackKeepsItsHeader() throws Exception {
        NewsTabFragment recommend = show(home(), "推荐");
        RecyclerView list = recommend.xrv_news_tab;
        int rows = list.getAdapter().getItemCount();
        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        // Removing and re-adding at the same index takes the list off the window and puts it back,
        // which runs its detach and attach handling.
        parent.removeView(list);
        parent.addView(list, index);
        AppFlow.run(500);
        assertEquals(rows, list.getAdapter().getItemCount());
        // The banner pager can only be found if the header row survived the reattach.
        assertNotNull(list.findViewById(R.id.vp_pager));
    }

    @Test
    public void withTheServerDownTheHomeShowsTheErrorPageAndReloadBringsTheChannels() throws Exception {
        ApiServer.stop();
        NewsFragment home = home();
        // With no channels, lv_loading shows the error page and the adapter has no tab list.
        assertEquals(View.VISIBLE, home.lv_loading.getVisibility());
        assertNull(home.pagerAdapter.getTabs());
        ApiServer.start();
        // The server is started before the reload tap, so the reload's request can succeed.
        tap(home.lv_loading.findViewById(R.id.rtv_reload));
        AppFlow.run(3000);
        assertTrue(home.pagerAdapter.getCount() > 0);
    }
}
