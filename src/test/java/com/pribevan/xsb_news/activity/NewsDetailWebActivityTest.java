/*
 * Opens a link article through DetailFlow and reads the URL its web view last loaded from the
 * Robolectric shadow. It then calls the shadow's chrome client by hand with a progress value and a
 * page title, so the callbacks fire with chosen values.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The web job: a link item opens NewsDetailWebActivity, whose web view loads the item's web link;
 * the page's load progress shows in the bar and its title in the title view.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailWebActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void linkPageLoadsAndShowsItsProgressAndTitle() throws Exception {
        NewsDetailWebActivity web = DetailFlow.open("外链｜政务服务网上线新功能", NewsDetailWebActivity.class);
        WebView page = web.findViewById(R.id.bwv_news_tab);
        assertEquals(ApiServer.url() + "/static/news1_link.html", shadowOf(page).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The progress value passes straight to the activity's bar: 40 in, 40 shown.
        chrome.onProgressChanged(page, 40);
        assertEquals(40, web.getProgressBar().getProgress());
        chrome.onReceivedTitle(page, "政务服务网");
        // A short run comes before the title check, which reads the tv_title inside titleView.
        AppFlow.run(200);
        assertEquals("政务服务网", ((TextView) web.titleView.findViewById(R.id.tv_title)).getText().toString());
    }
}
