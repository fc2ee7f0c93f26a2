package com.pribevan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.DetailFlow;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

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

    /** Opens the article's link to a page of the server. */
    static BaseWebActivity openLinkedPage(String link) throws Exception {
        NewsDetailActivity<?> detail = DetailFlow.open("全省推进数字化改革取得新进展", NewsDetailActivity.class);
        WebView article = detail.getWebView();
        WebViewClient client = shadowOf(article).getWebViewClient();
        client.onPageStarted(article, "about:blank", null);   // the article's page has loaded
        client.onPageFinished(article, "about:blank");
        assertTrue(client.shouldOverrideUrlLoading(article, link));
        return AppFlow.next(BaseWebActivity.class);
    }

    @Test
    public void aLinkInAnArticleOpensAWebPageWithItsProgressAndTitle() throws Exception {
        String link = ApiServer.url() + "/static/news1_web_channel.html";
        BaseWebActivity web = openLinkedPage(link);
        assertEquals(link, shadowOf(web.getWebView()).getLastLoadedUrl());
        shadowOf(web.getWebView()).getWebViewClient().onPageStarted(web.getWebView(), link, null);
        WebChromeClient chrome = shadowOf(web.getWebView()).getWebChromeClient();
        chrome.onProgressChanged(web.getWebView(), 30);
        assertEquals(30, web.getProgressBar().getProgress());
        chrome.onReceivedTitle(web.getWebView(), "网页栏目");
        AppFlow.run(200);
        assertEquals("网页栏目", ((TextView) web.titleView.findViewById(R.id.tv_title)).getText().toString());

        // a signed-out page asks whether a phone is bound: not bound
        web.getJavaScriptObjectInterface().zjrb_cp_isbindmobile();
        AppFlow.run(200);
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl(), shadowOf(web.getWebView()).getLastLoadedUrl().contains("is_binded\":0"));
    }

    /** A page uploads a picture of the device's Pictures folder to the address it names, but none of the app's own files. */
    @Test
    public void aPageUploadsAPictureButNoFileOfTheAppsOwn() throws Exception {
        BaseWebActivity web = openLinkedPage(ApiServer.url() + "/static/news1_web_channel.html");
        UserTestViews.signIn("13800138000");
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png");
        File own = new File(web.getFilesDir(), "own.png");
        for (File file : new File[]{picture, own}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        String upload = "{\"uploadMode\":\"default\",\"inputname\":\"file\",\"filename\":\"b.png\",\"serviceurl\":\""
                + ApiServer.url() + ApiServer.BASE + "file/upload\",\"localfile\":\"";
        web.getJavaScriptObjectInterface().zjrb_cp_fileUpload(upload + own + "\"}");
        AppFlow.run(1000);
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("上传失败"));
        web.getJavaScriptObjectInterface().zjrb_cp_fileUpload(upload + picture + "\"}");
        AppFlow.run(1000);
        String answer = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.contains("/static/user_uploads/"));
    }
}
