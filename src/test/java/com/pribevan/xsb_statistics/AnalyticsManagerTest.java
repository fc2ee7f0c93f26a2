/*
 * Sets up AnalyticsManager with a fixed AnalyticsConfig, sends events through it and reads back
 * the newest line logged under each tag. Each test calls reportEvent first, the setup the app runs
 * before sending.
 */
package com.pribevan.xsb_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The settings screen's click event, sent once analytics is set up as the app sets it up, reaches
 * the TA and Getui stand-ins with its code, name, page and params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsManagerTest {

    /**
     * A fixed config with a signed-in account u1 and a local address. The remaining keys and URLs
     * are empty or null.
     */
    private static final AnalyticsConfig CONFIG = new AnalyticsConfig() {
        public long getWMAppId() { return 1L; }
        public String getWMAppKey() { return "wm-key"; }
        public String getWMAppUrl() { return "http://127.0.0.1/ta"; }
        public String getSHWAnalyticsKey() { return ""; }
        public String getAccountId() { return "u1"; }
        public boolean isLogin() { return true; }
        public String getScReleaseUrl() { return null; }
        public String getScDebugUrl() { return null; }
        public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
    };

    /**
     * Returns the newest message under the tag, and fails if nothing was logged there.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertTrue("nothing reached " + tag, !logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void aScreenEventReachesTheSdksWithItsFields() {
        AnalyticsManager.reportEvent(CONFIG, "shw-key", "wm-key", false);

        // A param added with putParam and a field set with put both land in the TAController line
        // checked below.
        AnalyticsManager.sendEvent(StatisticsEvent.create("“设置”→点击推送设置", "800005", "AppTabClick", "设置页")
                .putParam("clickTabName", "推送设置")
                .put(null, "se_objectType", "C01"));

        String ta = lastLog("TAController");
        assertTrue(ta, ta.startsWith("event 800005 "));
        assertTrue(ta, ta.contains("clickTabName=推送设置"));
        assertTrue(ta, ta.contains("se_objectType=C01"));
        assertTrue(ta, ta.contains("se_name=“设置”→点击推送设置"));
        assertTrue(ta, ta.contains("se_pageType=设置页"));

        // The GsManager line starts with the event's third argument and carries the page and the
        // config's account id as JSON.
        String gs = lastLog("GsManager");
        assertTrue(gs, gs.startsWith("AppTabClick "));
        assertTrue(gs, gs.contains("\"PageType\":\"设置页\""));
        assertTrue(gs, gs.contains("\"account_id\":\"u1\""));
    }

    @Test
    public void aSignedInUserIsRecordedAsALoginNotAsAnEvent() {
        AnalyticsManager.reportEvent(CONFIG, "shw-key", "wm-key", false);
        // Counting the GsManager lines first lets the test prove that recordEvent adds none there.
        int before = ShadowLog.getLogsForTag("GsManager").size();

        AnalyticsManager.recordEvent("u1", "nick");

        // The TAController side records an account login with the id and nickname, not an event
        // line.
        assertEquals("account LOGIN TRSUserAccount[u1,nick]", lastLog("TAController"));
        assertEquals(before, ShadowLog.getLogsForTag("GsManager").size());
    }
}
