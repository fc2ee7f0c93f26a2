/*
 * Checks the home tab's title bar against a local API server that is started before each test and
 * stopped after it. One test reads the weather text and follows a tap on it to the weather page;
 * the other checks the short hex colour form that both the title view and MainTabFactory parse.
 */
package com.pribevan.mvp.news_title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.tabs.MainTabFactory;
import com.pribevan.xsb_news.fragment.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The weather job: the home tab's title bar shows the server's weather; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTitleViewTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        // Saved preferences are cleared after every test so state left by one run of the app flow
        // does not carry into the next.
        AppFlow.forgetPreferences();
    }

    @Test
    public void titleBarShowsWeather() throws Exception {
        NewsFragment news = (NewsFragment) AppFlow.openTab(AppFlow.toMain(), "首页");
        NewsTitleView title = news.newsTitleView;
        // The expected text comes from the running server's weather data, so this assertion needs
        // startServer to have run first.
        assertEquals("18~26℃", title.rtv_tem.getText().toString());
        title.ll_weatherView.performClick();
        // Robolectric records the start instead of launching the page, so the intent is read from
        // the shadow application's queue; its data string is the page address under the server's
        // base URL.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(ApiServer.url() + "/static/local_weather.html", page.getDataString());
    }

    @Test
    public void aShortHexColourDoublesEachDigit() throws Exception {
        NewsFragment news = (NewsFragment) AppFlow.openTab(AppFlow.toMain(), "首页");
        // Each digit is doubled before parsing: "#f80" becomes ff, 88, 00, which is 255, 136, 0;
        // "#0f8" gives 0, 255, 136 below.
        assertEquals(Color.rgb(255, 136, 0), news.newsTitleView.getColor("#f80"));
        assertEquals(Color.rgb(0, 255, 136), MainTabFactory.parseColor("#0f8"));
    }
}
