/*
 * Opens a news article through DetailFlow, sends its WebViewClient page events by hand and follows
 * a link into BaseWebActivity. There the chrome client's progress and title callbacks are driven
 * directly, and the progress bar and title view are checked. Last, the JavaScript bridge is asked
 * whether a phone is bound. A local ApiServer serves the linked page and is stopped, with
 * preferences cleared, after the test.
 */
package com.pribevan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.DetailFlow;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * A link tapped in an article's page opens BaseWebActivity on that address; the page's load
 * progress shows in its bar and its title in the title view. Asked through the bridge while signed
 * out, the app answers the page that no phone is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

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
    public void aLinkInAnArticleOpensAWebPageWithItsProgressAndTitle() throws Exception {
        NewsDetailActivity<?> detail = DetailFlow.open("全省推进数字化改革取得新进展", NewsDetailActivity.class);
        String link = ApiServer.url() + "/static/news1_web_channel.html";
        WebView article = detail.getWebView();
        WebViewClient client = shadowOf(article).getWebViewClient();
        client.onPageStarted(article, "about:blank", null);   // the article's page has loaded
        client.onPageFinished(article, "about:blank");
        // true means the article's client took the link itself rather than letting the article's
        // WebView load it, and that is what starts BaseWebActivity.
        assertTrue(client.shouldOverrideUrlLoading(article, link));

        BaseWebActivity web = AppFlow.next(BaseWebActivity.class);
        // The new page's WebView must have been asked to load exactly the tapped address.
        assertEquals(link, shadowOf(web.getWebView()).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page events the activity reacts to are sent
        // by hand.
        shadowOf(web.getWebView()).getWebViewClient().onPageStarted(web.getWebView(), link, null);
        WebChromeClient chrome = shadowOf(web.getWebView()).getWebChromeClient();
        chrome.onProgressChanged(web.getWebView(), 30);
        assertEquals(30, web.getProgressBar().getProgress());
        chrome.onReceivedTitle(web.getWebView(), "网页栏目");
        // A short run lets any posted title update reach the view before it is read.
        AppFlow.run(200);
        assertEquals("网页栏目", ((TextView) web.titleView.findViewById(R.id.tv_title)).getText().toString());

        // a signed-out page asks whether a phone is bound: not bound
        web.getJavaScriptObjectInterface().zjrb_cp_isbindmobile();
        AppFlow.run(200);
        // The answer comes back as a url loaded into the WebView whose JSON text carries is_binded
        // 0; the url is the failure message, so a mismatch shows it.
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl(), shadowOf(web.getWebView()).getLastLoadedUrl().contains("is_binded\":0"));
    }
}
