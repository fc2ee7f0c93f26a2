/*
 * Opens a topic through DetailFlow and checks its two group headings. It then follows one group's
 * news item and the "更多" link, catching each started screen with AppFlow.next. The server is
 * started before the test and stopped after it.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The topic job: a topic item opens NewsDetailTopic_NewActivity with the topic's groups and their
 * news; a group's news opens its article, and the group's "more" opens
 * NewsDetailTopic_NewMoreActivity on that group's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTopic_NewActivityTest {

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
    public void topicShowsItsGroupsAndEachOpens() throws Exception {
        NewsDetailTopic_NewActivity<?> topic = DetailFlow.open("专题｜奋进新时代", NewsDetailTopic_NewActivity.class);
        View root = topic.getWindow().getDecorView();
        assertNotNull(AppFlow.findText(root, "要闻速递"));
        assertNotNull(AppFlow.findText(root, "深度报道"));

        AppFlow.tapNews(root, "全省高温预警：未来三天最高气温38度");
        NewsDetailActivity<?> article = AppFlow.next(NewsDetailActivity.class);
        // The tapped headline must be the article with id a201, passed to the detail screen in the
        // "id" intent extra.
        assertEquals("a201", JumpUtils.getString("id", article.getIntent()));

        AppFlow.tapText(root, "更多");
        NewsDetailTopic_NewMoreActivity more = AppFlow.next(NewsDetailTopic_NewMoreActivity.class);
        // The more screen is expected on pager index 0, the first tab.
        assertEquals(0, more.mvp_news.getCurrentItem());
        assertNotNull(AppFlow.findText(more.getWindow().getDecorView(), "深度报道"));
    }
}
