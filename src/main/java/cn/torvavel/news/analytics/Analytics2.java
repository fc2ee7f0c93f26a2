/*
 * Keeps the analytics setup in static state. initWithGs stores the application, both app keys and
 * the three optional settings objects in one call, and other code reads them afterwards through
 * the public fields and getApplication. The settings objects are stored as passed, so setters
 * called on them later are seen by every reader. A null settings object stays null, so readers
 * must check for it before use.
 */
package cn.torvavel.news.analytics;

import android.app.Application;

import java.util.Map;

/**
 * The analytics setup Analytics reads: which SDKs are on (TA, Shuwen, Getui) with their settings,
 * and the application. AnalyticsManager fills it through initWithGs.
 */
public final class Analytics2 {
    /**
     * All three are null until initWithGs runs, and remain null afterwards for any SDK whose
     * settings the caller passed as null.
     */
    public static TaConfig taConfig;
    public static ShuwenConfig shuwenConfig;
    public static GsOptions gsConfig;
    private static Application application;
    /**
     * Package-private, so only classes in this package read the keys; both are null until
     * initWithGs.
     */
    static String appKey;
    static String wmAppKey;

    private Analytics2() {
    }

    /** TA (TRS) analytics settings. */
    public static class TaConfig {
        /**
         * Fixed at construction; only enabled and deviceId change later, and enabled starts false,
         * so a new TaConfig counts as off until setEnabled(true).
         */
        final String appKey;
        final long appId;
        final String url;
        private boolean enabled;
        private String deviceId;

        public TaConfig(String appKey, long appId, String url) {
            this.appKey = appKey;
            this.appId = appId;
            this.url = url;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /** Shuwen analytics settings. */
    public static class ShuwenConfig {
        public String channelCode;
        public String projectKey;
        /**
         * Unlike TaConfig, these two flags are set only by the constructor; userTag alone changes
         * later, through Analytics2.setUserTag, which writes this private field from the outer
         * class.
         */
        private boolean sdkEnabled;
        private boolean verboseLogEnabled;
        private String userTag;

        public ShuwenConfig(String channelCode, String projectKey, boolean sdkEnabled, boolean verboseLogEnabled) {
            this.channelCode = channelCode;
            this.projectKey = projectKey;
            this.sdkEnabled = sdkEnabled;
            this.verboseLogEnabled = verboseLogEnabled;
        }

        public boolean isSdkEnabled() {
            return sdkEnabled;
        }

        public boolean isVerboseLogEnabled() {
            return verboseLogEnabled;
        }

        public String getUserTag() {
            return userTag;
        }
    }

    /** Getui analytics settings. */
    public static class GsOptions {
        /**
         * A new GsOptions starts with both flags false and no app key, so it stays off until
         * setEnabled(true).
         */
        private boolean debugEnabled;
        private boolean enabled;
        private String appKey;

        public void setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    /**
     * Sets up analytics: the app keys, TA, Shuwen and Getui settings (a null one stays off), and
     * ties this device to the given extras in TA when there are any.
     */
    public static void initWithGs(Application app, String appKey, String wmAppKey, TaConfig ta,
                                  ShuwenConfig shuwen, Map<String, String> correlationExtras, GsOptions gs) {
        application = app;
        Analytics2.appKey = appKey;
        Analytics2.wmAppKey = wmAppKey;
        taConfig = ta;
        shuwenConfig = shuwen;
        gsConfig = gs;
        // The correlation is sent only when TA settings exist and are already enabled at this
        // call. The extras are not kept, so enabling TA later never sends them; for example,
        // ta.isEnabled() false here drops them.
        if (correlationExtras != null && ta != null && ta.isEnabled()) {
            Analytics.setCorrelation(correlationExtras);
        }
    }

    public static Application getApplication() {
        return application;
    }

    /** The user tag sent with Shuwen events as "userid". */
    public static void setUserTag(String userTag) {
        // Before initWithGs, or after it got a null ShuwenConfig, the tag is dropped and not kept
        // for later.
        if (shuwenConfig != null) shuwenConfig.userTag = userTag;
    }
}
