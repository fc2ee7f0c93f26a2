/*
 * Application for the whole app. onCreate reads the server address settings before super.onCreate,
 * so the parent's network set-up already sees baseUrl. Start-up work waits for the privacy
 * agreement and then runs once. The tab bar goes from the home config request to a background
 * build, into tab_container and then to MainActivity.initAllTab. It falls back to the bundled
 * config on any empty or failed answer. Other modules reach in through doSomething codes and the
 * tags set with setTag.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_main.tabs.MainTabFactory;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.application.SplashApplication;
import com.pribevan.xsb_statistics.AnalyticsConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's Application: on top of the network set-up of XSBCoreApplication it builds the server
 * address, starts the SDKs once the user has agreed to the privacy terms (doSomething(1000)),
 * builds the bottom tab bar from the server's home config (or the default one) and applies the
 * function switches.
 */
public class XSBApplication extends SplashApplication implements AnalyticsConfig {

    /**
     * Codes accepted by doSomething; any other code is ignored.
     */
    public static final int DO_INIT_SOMETHING = 1000;//同意隐私协议后初始化
    public static final int DO_CLEAR_MESSAGE_FLAG = 1001;//查看了动态消息
    public static final int DO_DOWNLOAD_UPDATE = 1002;//下载新版本
    public static final int DO_SHOW_FIRST_INSTALL = 1003;//首次安装弹框

    /**
     * Each code pairs one request with its success and fail handlers below.
     */
    static final int CODE_HOME_CONFIG = 1;
    static final int CODE_FUNCTION_SWITCHER = 2;

    /**
     * Not set in this class. attachTabs does nothing while it is null or its activity is
     * finishing.
     */
    public MainActivity mainActivity;
    /**
     * The bottom tab bar, built once per process; MainActivity attaches it.
     */
    public MainTabViewGroup tab_container;
    /**
     * -1 until the switcher answers; 0 no new dynamic message, otherwise the mine tab shows a dot.
     */
    public int dynamic_new_message_flag = -1;

    /**
     * Server address parts: news_has_change_api picks the rule (0/5 by type, 10 the app host),
     * type the environment (1 test, 2 pre-release, 3 release).
     */
    public int news_has_change_api;
    public int type;
    /**
     * format, scheme and host are loaded from resources in onCreate, before
     * PushNotificationHelper.buildNetUrl is handed this application.
     */
    public String format;
    public String net_url_scheme;
    public String net_url_host;
    /**
     * Null until onCreate builds it, and getBaseUrl falls back to the parent's value while it is
     * null.
     */
    String baseUrl;

    public String onReceiveClientId;
    /**
     * Activities started and not yet stopped; 0 means the app is in the background.
     */
    public int activityCounter;

    /**
     * Guards initSomething, so onCreate and the privacy dialog cannot start the SDKs twice.
     */
    boolean hasInitSomething;
    /**
     * True while a home config request is in flight, which stops loadHomeConfig from sending a
     * second one.
     */
    boolean homeConfigLoading;
    /**
     * Used to post UI work from worker threads and network callbacks to the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        news_has_change_api = getResources().getInteger(R.integer.news_has_change_api);
        format = getString(R.string.url_http);
        net_url_scheme = getString(R.string.net_url_scheme);
        net_url_host = getString(R.string.net_url_host);
        // The environment type comes from preferences with a default of 3. It is read once here,
        // so a changed value is used from the next process start.
        type = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(NewsApiHolder.NEWS_CHANGE_API_TYPE_KEY, 3);
        // Built before super.onCreate, so any getBaseUrl call during the parent's start-up already
        // returns it.
        baseUrl = PushNotificationHelper.buildNetUrl(this);
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityCounter());
        // Before the privacy terms are agreed to (first install) nothing else starts; the
        // splash's dialog calls doSomething(1000) once they are.
        if (!SPUtil.get().getBoolean(SplashActivity.isFirstInstall, true)) {
            doSomething(DO_INIT_SOMETHING);
        }
    }

    @Override
    public String getBaseUrl() {
        return baseUrl != null ? baseUrl : super.getBaseUrl();
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getChannel() {
        // The manifest meta-data wins. The resource value is used only when the meta-data is
        // absent or empty.
        String channel = PushNotificationHelper.getMetaData(this, "UMENG_CHANNEL");
        return TextUtils.isEmpty(channel) ? getString(R.string.app_channel) : channel;
    }

    @Override
    public <V> boolean isInterceptResponse(BaseTask baseTask, V response, int errorCode, boolean showError, Object... object) {
        return PushNotificationHelper.handleResponseResult(baseTask, response, errorCode, showError, object);
    }

    @Override
    public void doSomething(int code) {
        // Unknown codes fall through the switch and do nothing.
        switch (code) {
            case DO_INIT_SOMETHING:
                initSomething();
                break;
            case DO_CLEAR_MESSAGE_FLAG:
                // Viewing the messages clears the flag locally, and the next switcher answer can
                // set it again.
                dynamic_new_message_flag = 0;
                showMinePoint();
                break;
            case DO_DOWNLOAD_UPDATE:
                // Both arguments are read from application tags that another screen must have set.
                // A missing bean makes downloadUpdate return at once.
                downloadUpdate(getTag(R.id.setting_versionBean_id), getTag(R.id.setting_pb_update_id));
                break;
            case DO_SHOW_FIRST_INSTALL:
                MainTabFactory.showFirstInstallDialog();
                break;
        }
    }

    /**
     * Runs once per process: the SDKs, then the home config and the function switches.
     */
    void initSomething() {
        if (hasInitSomething) return;
        hasInitSomething = true;
        // The SDKs start only in the main process. Every process still requests the home config
        // and the switches.
        if (PushNotificationHelper.isMainProcess(this)) {
            PushNotificationHelper.initUmeng(this);
            PushNotificationHelper.initCrashReport(this, getChannel());
            PushNotificationHelper.initPassport(this, null);
            PushNotificationHelper.initPush(this, PushNotificationHelper.createPushReceiver(this), getString(R.string.app_shw_analytics_key));
        }
        // Both requests go out together and their answers may arrive in either order.
        // showMinePoint copes with the tab bar not existing yet.
        loadHomeConfig();
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainService.class).getDisasterIcons(), CODE_FUNCTION_SWITCHER);
    }

    void loadHomeConfig() {
        // Returns early when the bar already exists or a request is pending, so repeated calls
        // send at most one request.
        if (tab_container != null || homeConfigLoading) return;
        homeConfigLoading = true;
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainService.class).getHomeConfig(), CODE_HOME_CONFIG);
    }

    @MvpNetResult(netRequestCode = CODE_HOME_CONFIG)
    public void getHomeConfigSuccess(HomeConfigResponse response) {
        homeConfigLoading = false;
        // An empty tab list is treated like a failure, so the bundled tabs are used instead.
        if (response == null || response.config_json == null || response.config_json.isEmpty()) {
            getHomeConfigFail("首页配置为空，显示默认的", 0, false);
            return;
        }
        buildTabs(response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = CODE_HOME_CONFIG)
    public void getHomeConfigFail(String msg, int errorCode) {
        homeConfigLoading = false;
        // Network errors are not shown to the user, because showMessage is false.
        getHomeConfigFail(msg, errorCode, false);
    }

    /**
     * No home config from the server: the tabs come from the default config shipped with the app
     * (res/raw/app_default_home_config.json). showMessage also shows msg to the user.
     */
    public void getHomeConfigFail(String msg, int errorCode, boolean showMessage) {
        Logger.log("---------getHomeConfigFail----->" + msg + " " + errorCode);
        if (showMessage && !TextUtils.isEmpty(msg)) {
            mainHandler.post(() -> ToastUtils.showCornerText(this, msg));
        }
        // A bar that was already built is reused and only attached again to the current main
        // screen.
        if (tab_container != null) {
            attachTabs();
            return;
        }
        buildTabs(readDefaultHomeConfig());
    }

    HomeConfigResponse readDefaultHomeConfig() {
        // try-with-resources closes the raw stream on every path.
        try (InputStream in = getResources().openRawResource(R.raw.app_default_home_config)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded only after all bytes are read, so a multi-byte UTF-8 character split across
            // two 4096-byte reads stays intact.
            return JSON.parseObject(out.toString("UTF-8"), HomeConfigResponse.class);
        } catch (Exception e) {
            // Any read or parse error is rethrown unchecked to the caller of getHomeConfigFail,
            // with no further fallback.
            throw new IllegalStateException("default home config unreadable", e);
        }
    }

    /**
     * The tab icons are fetched with blocking Glide calls, so the bar is built off the main thread;
     * MainActivity.initAllTab posts the attaching back to it.
     */
    void buildTabs(final HomeConfigResponse response) {
        new Thread(() -> {
            MainTabViewGroup group = MainTabFactory.createTabGroup(response);
            // The lock lets the first finished bar win when two builds race. A later bar is
            // dropped and the existing one is attached.
            synchronized (XSBApplication.this) {
                if (tab_container == null) {
                    tab_container = group;
                }
            }
            // Runs on the worker thread, outside the lock.
            attachTabs();
        }, "XSBApplication-tabs").start();
    }

    void attachTabs() {
        // Copied to a local so that mainActivity changing between the check and the call cannot
        // cause a null dereference.
        MainActivity activity = mainActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.initAllTab();
        }
    }

    @MvpNetResult(netRequestCode = CODE_FUNCTION_SWITCHER)
    public void getFunctionSwitcherSuccess(MainFunctionSwitcherResponse response) {
        if (response == null) return;
        // The server's value overwrites any local clear made through DO_CLEAR_MESSAGE_FLAG.
        dynamic_new_message_flag = response.dynamic_new_message_flag;
        showMinePoint();
        // Only a positive limit is stored. Zero or a negative value keeps the previously saved
        // one.
        if (response.video_length_limit > 0) {
            SPUtil.get().put("video_length_limit", response.video_length_limit);
        }
        // The local number list shows its ranking button only when a ranking page is configured.
        setTag(R.id.news_local_number_hasRankUrl, response.dfh_rank_url);
        setTag(R.id.news_local_number_hasRankButton, !TextUtils.isEmpty(response.dfh_rank_url));
        // initPassport runs again here with the server's host, after the start-up call passed
        // null.
        if (!TextUtils.isEmpty(response.txz_host)) {
            PushNotificationHelper.initPassport(this, response.txz_host);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = CODE_FUNCTION_SWITCHER)
    public void getFunctionSwitcherFail(String msg, int errorCode) {
    }

    void showMinePoint() {
        // Copied so the posted task uses the bar that exists now. With no bar yet, the dot is not
        // shown until a later call.
        final MainTabViewGroup group = tab_container;
        if (group == null) return;
        mainHandler.post(() -> {
            // The flag is read when the task runs on the main thread, not when it is posted. The
            // dot is set only when the mine tab exists and is a MainTabView.
            View mine = group.findViewById(R.id.main_tab_mine);
            if (mine instanceof MainTabView) {
                ((MainTabView) mine).showPoint(dynamic_new_message_flag);
            }
        });
    }

    /**
     * Downloads the new version's package (the version bean's pkg_url) into the cache, showing the
     * progress in the update dialog's bar, then hands it to the system installer.
     */
    void downloadUpdate(Object versionBean, Object progressBar) {
        if (versionBean == null) return;
        // The bean is turned into JSON so its pkg_url can be read without knowing its class.
        final String url = ((JSONObject) JSON.toJSON(versionBean)).getString("pkg_url");
        if (TextUtils.isEmpty(url)) return;
        // A tag of any other type only means no progress is shown.
        final ProgressBar pb = progressBar instanceof ProgressBar ? (ProgressBar) progressBar : null;
        new Thread(() -> {
            // The external cache is used when available, else the internal one. The file name is
            // fixed, so each download overwrites the last.
            File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A failed HTTP status goes through the same catch as I/O errors, so the user sees
                // one failure message for both.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and the total > 0 check
                // then skips progress updates.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (pb != null && total > 0) {
                            // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                            // 12,000,000 = 25. The multiplication is done in long, so large files
                            // do not overflow.
                            final int progress = (int) (done * 100 / total);
                            // One post per 8192-byte read, because the bar may only change on the
                            // main thread.
                            mainHandler.post(() -> pb.setProgress(progress));
                        }
                    }
                }
                // The install starts only after both streams are closed, so the file is complete.
                mainHandler.post(() -> installApk(apk));
            } catch (Exception e) {
                Logger.log("---------downloadUpdate fail----->" + e);
                mainHandler.post(() -> ToastUtils.showCornerText(this, getString(R.string.app_update_download_fail)));
            }
        }, "XSBApplication-update").start();
    }

    void installApk(File apk) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        // The installer gets a content URI instead of a file path, whose authority must match a
        // provider declared as the package name plus ".fileprovider".
        intent.setDataAndType(android.support.v4.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from an Application context, and the grant flag
        // lets the installer read the content URI.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    //**********************************AnalyticsConfig************************************************

    @Override
    public long getWMAppId() {
        // The int resource is widened to long.
        return getResources().getInteger(R.integer.app_wm_app_id);
    }

    @Override
    public String getWMAppKey() {
        return getString(R.string.app_wm_app_key);
    }

    @Override
    public String getWMAppUrl() {
        return getString(R.string.app_wm_app_url);
    }

    @Override
    public String getSHWAnalyticsKey() {
        return getString(R.string.app_shw_analytics_key);
    }

    @Override
    public String getAccountId() {
        // Null when no user is signed in.
        Account account = getAccount();
        return account == null ? null : account.id;
    }

    @Override
    public String getScReleaseUrl() {
        return getString(R.string.app_sc_release_url);
    }

    @Override
    public String getScDebugUrl() {
        return getString(R.string.app_sc_debug_url);
    }

    /**
     * Only start and stop change the counter, and each stop balances an earlier start, so the
     * value is the number of started activities.
     */
    class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCounter++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCounter--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
