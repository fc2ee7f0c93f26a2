/*
 * Walks the app from its start through a tab switch and back, then searches Robolectric's captured
 * log for the lines the analytics code writes under the TAController and GsManager tags. Going to
 * the 服务 tab and back to 首页 is what fires the switch event and the category event, and it also
 * ends the service page's stay.
 */
package com.pribevan.xsb_statistics;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.ApiServer;

/**
 * Analytics from the app's start: the bottom tab switch (Analytics), the service tab's category
 * event (StatisticsUtils → AnalyticsManager) and the service page's stay (a page event, begun when
 * shown and ended when left) all reach the TA and Getui stand-ins, with their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Passes if any single log line under the tag starts with the prefix and contains every part.
     * The order of lines and any other lines do not matter, and the error names what was looked
     * for.
     */
    private static void assertLogged(String tag, String start, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = item.msg.startsWith(start);
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return;
        }
        throw new AssertionError(tag + " got no " + start + " with " + String.join(", ", parts));
    }

    @Test
    public void screenEventsReachTheSdks() throws Exception {
        MainActivity main = AppFlow.toMain();
        AppFlow.openTab(main, "服务");
        AppFlow.run(1000);
        // Leaving the tab ends the page stay, so the page and duration lines are only logged after
        // this switch back.
        AppFlow.openTab(main, "首页");

        assertLogged("TAController", "event 10001 ", "se_action=服务", "se_name=切换导航栏", "se_pageType=首页");
        assertLogged("GsManager", "10001 ", "\"EventAction\":\"服务\"");
        assertLogged("TAController", "event 600003 ", "className=政务服务", "classID=1", "se_pageType=服务首页");
        assertLogged("GsManager", "ClassNavigationSwitch ", "\"PageType\":\"服务首页\"");
        assertLogged("TAController", "page 服务 ", "se_pageType=服务");
        // Only the prefix is checked, because the duration's value depends on timing.
        assertLogged("GsManager", "APS0007 duration=");
    }
}
