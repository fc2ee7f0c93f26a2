/*
 * Opens the mini program item through DetailFlow while the local ApiServer is running. It then
 * checks the intent's originalId and path extras and that the activity is already finishing. The
 * server is started before each test and stopped after it, and AppFlow's stored preferences are
 * forgotten so nothing carries into the next test.
 */
package com.pribevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.activity.DetailFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The mini program job: a mini program card on the home tab opens NewsOpenMiniProgramActivity
 * with the program's original id, page and app id; it hands them to the WeChat SDK and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsOpenMiniProgramActivityTest {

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
    public void miniProgramCardHandsOverAndCloses() throws Exception {
        NewsOpenMiniProgramActivity mini = DetailFlow.open("小程序｜掌上办事大厅", NewsOpenMiniProgramActivity.class);
        assertEquals("gh_0a1b2c3d4e5f", JumpUtils.getString("originalId", mini.getIntent()));
        assertEquals("pages/index/index", JumpUtils.getString("path", mini.getIntent()));
        assertTrue(mini.isFinishing());
    }
}
