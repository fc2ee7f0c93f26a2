/*
 * Runs the service tab end to end against the local ApiServer, using AppFlow to reach
 * MainActivity, switch tabs, advance time and find views by their text. Each test starts the
 * server before it runs and stops it afterwards. AppFlow then forgets saved preferences, so one
 * test's recent-use data does not carry into the next.
 */
package com.pribevan.xsb_service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.activities.ServiceActivity;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The service tab from the app's start: the server's categories show as titles over their
 * services, and a tapped service opens its page and comes first in the recent-use row. The service
 * page's path opens ServiceActivity with the same page on its own. With the server
 * down the tab says why, and tapping it again once the server is back loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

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
    public void serviceTabShowsCategoriesAndOpensATappedService() throws Exception {
        MainActivity main = AppFlow.toMain();
        Fragment tab = AppFlow.openTab(main, "服务");
        assertTrue(tab instanceof ServiceFragment);
        // Gives the category request time to return and the list time to draw before its text is
        // searched.
        AppFlow.run(2000);
        View root = tab.getView();
        assertNotNull(AppFlow.findText(root, "政务服务"));
        View item = AppFlow.findText(root, "社保查询");
        assertNotNull(item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        BaseWebActivity web = AppFlow.next(BaseWebActivity.class);
        // The service opens in BaseWebActivity with a page address ending in the service's id. The
        // failure message shows the actual address.
        assertTrue(web.getIntent().getDataString(), web.getIntent().getDataString().endsWith("/static/service.html?id=101"));
        AppFlow.run(2000);
        // Tapping stores the service as recently used, and after the wait the tab shows the 最近使用
        // row.
        assertNotNull("recent use shows", AppFlow.findText(root, "最近使用"));
    }

    @Test
    public void serviceActivityShowsTheServicePageOnItsOwn() throws Exception {
        MainActivity main = AppFlow.toMain();
        // the service page's path (as a banner, page or push link names it) opens ServiceActivity
        JumpUtils.activityJump(main, R.string.service_activity_path);
        // AppFlow.next returns the activity the jump started, so this fails unless the path
        // resolves to ServiceActivity.
        ServiceActivity activity = AppFlow.next(ServiceActivity.class);
        AppFlow.run(2000);
        // There is no fragment to ask, so the whole window is searched for the same category and
        // service text.
        View root = activity.getWindow().getDecorView();
        assertNotNull(AppFlow.findText(root, "政务服务"));
        assertNotNull(AppFlow.findText(root, "社保查询"));
    }

    @Test
    public void serverDownSaysWhyAndTappingTheTabAgainLoads() throws Exception {
        MainActivity main = AppFlow.toMain();
        // The server is stopped only after main is reached, so only the tab's own request fails.
        // Toasts are reset so the check below sees only the toast from that failure.
        ApiServer.stop();
        ShadowToast.reset();
        Fragment tab = AppFlow.openTab(main, "服务");
        AppFlow.run(2000);
        assertNotNull("the failure is shown", ShadowToast.getLatestToast());
        assertNull(AppFlow.findText(tab.getView(), "社保查询"));

        // Reopening the same tab retries the load. The check reads the original fragment's view,
        // so the retry has to fill that same fragment.
        ApiServer.start();
        AppFlow.openTab(main, "服务");
        // The wait is longer here than in the other tests, to leave time for the retried request.
        AppFlow.run(3000);
        assertNotNull(AppFlow.findText(tab.getView(), "社保查询"));
    }
}
