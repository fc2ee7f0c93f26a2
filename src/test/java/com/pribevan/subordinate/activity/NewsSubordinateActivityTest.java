/*
 * Drives the sub-site screen end to end against a local ApiServer. A deep link opens the screen,
 * and the title is checked once the server's answer has arrived. The test then opens the change
 * screen from tv_change, taps an entry and returns its result. Finally it checks the title, the
 * presenter's cached choice and the current tab's news. Preferences are cleared after each test so
 * a saved sub-site cannot carry into the next one.
 */
package com.pribevan.subordinate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The sub-site job: the sub-site screen (opened by its link) shows the server's sub-site; another
 * is picked, saved on the server (area/update) and kept, and its news shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSubordinateActivityTest {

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
    public void pickSubSite() throws Exception {
        AppFlow.toMain();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://app/subordinate"));
        NewsSubordinateActivity site = Robolectric.buildActivity(NewsSubordinateActivity.class, link).setup().get();
        // Lets queued work and the server's answer reach the screen before the title is read.
        AppFlow.run(3000);
        assertEquals("杭州", site.tv_title_title.getText().toString());

        site.tv_change.performClick();
        SubordinateChangeActivity change = AppFlow.next(SubordinateChangeActivity.class);
        AppFlow.tapNews(change.getWindow().getDecorView(), "宁波");
        AppFlow.run(1500);
        // returnResult hands the change screen's result back to the site screen, which is how the
        // pick reaches it; the run after lets the save and the news reload finish.
        AppFlow.returnResult(site, change);
        AppFlow.run(2000);
        assertEquals("宁波", site.tv_title_title.getText().toString());
        // The pick must also be kept under cacheSubordinateKey, not only shown in the title.
        assertEquals("宁波", NewsFragmentPresenter.getCacheChooseSubordinate("cacheSubordinateKey").name);
        // The current tab's news must now come from the new sub-site, so one of its headlines is
        // looked for.
        assertNotNull(AppFlow.findText(site.fragment.pagerAdapter.getCurrentTabFragment().getView(), "宁波港货物吞吐量创新高"));
    }
}
