/*
 * Turns on JavaScript in a WebView and registers one native object under the name "_CPLUSB"; the
 * constructor overload decides which object, so a page sees different methods depending on how the
 * bridge was built. In the list and detail objects, an item click opens an activity and sends a
 * click event. reloadList first probes the list URL with OkHttp; back on the main thread it either
 * reloads the list with a progress client that shows the view at 100 percent or loads a failure
 * page bundled in the assets. JavaScript interface methods run on a WebView background thread, so
 * every UI change is posted to the view.
 */
package com.belratix.newssdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge {

    /**
     * Passes each overridden callback to a wrapped WebChromeClient, or to a plain one when null is
     * given, so a caller's client keeps receiving these events. Callbacks not overridden here fall
     * back to WebChromeClient's own defaults instead of reaching the delegate.
     */
    final class ForwardChromeClient extends WebChromeClient {

        WebChromeClient delegate = null;

        public ForwardChromeClient(WebChromeClient chromeClient) {
            if (chromeClient == null)
                delegate = new WebChromeClient();
            else delegate = chromeClient;
        }

        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                    estimatedSize, totalUsedQuota, quotaUpdater);
        }

        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }


        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        public void onReachedMaxAppCacheSize(long spaceNeeded,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }


        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }

    }

    /**
     * Object exposed to the list page. Every field is fixed at construction; the preferences
     * supply the province and city values sent to the page.
     */
    static class ListJsInterface {
        final WebView view;
        final WebViewBridge bridge;
        final Context context;
        final String adspot;
        final Class clazz;
        final SharedPreferences preferences;
        final String listUrl;

        ListJsInterface(WebViewBridge jsInterface, WebView wv, Context ctx, Class cls, SharedPreferences pref, String adsp, String listUrl) {
            this.bridge = jsInterface;
            this.view = wv;
            this.context = ctx;
            this.clazz = cls;
            this.preferences = pref;
            this.adspot = adsp;
            this.listUrl = listUrl;
        }

        @JavascriptInterface
        public String _getAppInfo() {
            Logger.logDebug("ttt 列表_getAppInfo .........." + preferences.getString("province", "") + " ===  " + preferences.getString("city", ""));

            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("at", NewsSdk.getAppType());
                appInfo.put("ma", MAgent.getUuid());
                appInfo.put("recomm_adspot", adspot);
                appInfo.put("sub_adspot", adspot);
                appInfo.put("mobType", 1);
                appInfo.put("province", preferences.getString("province", ""));
                appInfo.put("city", preferences.getString("city", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logDebug("ttt 列表2_getAppInfo a=" + appInfo.toString());
            return appInfo.toString();
        }

        @JavascriptInterface
        public String getItemInfo(String itemJson) {

            Logger.logDebug("ttt getItemInfo a=" + itemJson);
            Logger.logDebug("getItemInfo");
            try {
                JSONObject json = new JSONObject(itemJson);
                json.put("sdkv", NewsSdk.getSdkVersion());
                String itemid = json.getString("itemid");
                String uri = json.getString("uri");
                Logger.logDebug("ttt itemId=" + itemid + ",uri=" + uri);
                // Posted because this method runs off the main thread and the launch must run on
                // it.
                view.post(new OpenArticleRunnable(this, uri, itemJson));//在主线程中修改UI
                // An empty itemid still opens the article but sends no click event.
                if (itemid != null && !"".equals(itemid)) {
                    MAgent.onRecommCliEvent(context, "clk", "Recomm_cli", json.toString());//埋点
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JSONObject().toString();
        }

        @JavascriptInterface
        public String isInApp() {
            Logger.logDebug("isInApp..");
            return "no";
        }

        @JavascriptInterface
        public String reloadList() {
            Logger.logDebug("reloadList1111111111111111..");
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(listUrl).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new ListReloadCallback(this));
            return "";
        }

        /**
         * OkHttp calls these methods on its own worker thread, so both paths post their work to
         * the view.
         */
        static class ListReloadCallback implements Callback {
            final ListJsInterface js;

            ListReloadCallback(ListJsInterface jsInterface) {
                this.js = jsInterface;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug("CPlusBJsInterface onFailure=");
                js.view.post(new ListLoadFailRunnable(this));//在主线程中修改消息
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.logDebug("CPlusBJsInterface response=" + response);
                js.view.post(new ListReloadRunnable(this));//在主线程中修改消息

            }

            static class ListReloadRunnable implements Runnable {
                final ListReloadCallback callback;

                ListReloadRunnable(ListReloadCallback call) {
                    this.callback = call;
                }

                @Override
                public void run() {
                    callback.js.view.setWebChromeClient(new ListProgressClient(this));
                    callback.js.view.loadUrl(callback.js.listUrl);
                }

                static class ListProgressClient extends WebChromeClient {
                    final ListReloadRunnable runnable;

                    ListProgressClient(ListReloadRunnable run) {
                        this.runnable = run;
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress >= 100) {
                            runnable.callback.js.view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            static class ListLoadFailRunnable implements Runnable {
                final ListReloadCallback callback;

                ListLoadFailRunnable(ListReloadCallback call) {
                    this.callback = call;
                }

                @Override
                public void run() {
                    // After a network failure, a page bundled in the app's assets is shown instead
                    // of the list URL.
                    callback.js.view.loadUrl("file:///android_asset/headnews_netfail.html");
                }
            }
        }

        static class OpenArticleRunnable implements Runnable {
            final String url;
            final String json;
            final ListJsInterface js;

            OpenArticleRunnable(ListJsInterface js, String url, String json) {
                this.js = js;
                this.url = url;
                this.json = json;
            }

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(js.context.getApplicationContext(), js.clazz);
                intent.putExtra("url", url);
                intent.putExtra("json", json);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                js.context.getApplicationContext().startActivity(intent);
            }
        }

    }

    /**
     * Object exposed to the detail page hosted by a ContentViewActivity. Besides the list-style
     * calls it adds closing the page and sharing.
     */
    static class DetailJsInterface {
        final WebView view;
        final WebViewBridge bridge;
        final ShareHelper shareHelper;
        final ContentViewActivity activity;
        final Class clazz;
        final String listUrl;

        DetailJsInterface(WebViewBridge jsInterface, ShareHelper share, ContentViewActivity ctx, WebView wv, Class cls, String listUrl) {
            this.bridge = jsInterface;
            this.shareHelper = share;
            this.activity = ctx;
            this.view = wv;
            this.clazz = cls;
            this.listUrl = listUrl;
        }

        @JavascriptInterface
        public String pageBack() {
            // Finishing the activity is posted to the main thread; the page gets null back.
            view.post(new FinishRunnable(this));//在主线程中修改UI
            return null;
        }


        @JavascriptInterface
        public void onShare(String info) {
            Logger.logDebug("onShare.." + info);
            Logger.logDebug("onShare..share==" + String.valueOf(shareHelper));
            // Runs on the JavaScript thread without posting, and shareHelper is dereferenced, so
            // it must be non-null.
            shareHelper.share(info, activity);
        }

        @JavascriptInterface
        public String getItemInfo(String itemJson) {
            Logger.logDebug("ttt getItemInfo a====" + itemJson);
            try {
                JSONObject json = new JSONObject(itemJson);
                String itemid = json.getString("itemid");
                String uri = json.getString("uri");
                Logger.logDebug("ttt itemId=" + itemid + ",uri=" + uri);
                view.post(new OpenDetailRunnable(this, uri, itemJson));//在主线程中修改UI
                if (itemid != null && !"".equals(itemid)) {
                    MAgent.onRecommCliEvent(activity, "clk", "Recomm_cli", json.toString());//埋点
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JSONObject().toString();
        }

        @JavascriptInterface
        public String isInApp() {
            Logger.logDebug("isInApp..");
            return "no";
        }

        @JavascriptInterface
        public String reloadList() {
            // Follows the same probe-then-reload flow as the list version, but returns "no" at
            // once instead of "".
            Logger.logDebug("reloadList2222222222222222222..");
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(listUrl).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new DetailReloadCallback(this));
            return "no";
        }

        /**
         * Same flow as ListReloadCallback: the work is posted to the view, and any response counts
         * as success.
         */
        static class DetailReloadCallback implements Callback {
            final DetailJsInterface js;

            DetailReloadCallback(DetailJsInterface jsInterface) {
                this.js = jsInterface;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug("CPlusBJsInterface onFailure=");
                js.view.post(new DetailLoadFailRunnable(this));//在主线程中修改消息
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.logDebug("CPlusBJsInterface response=" + response);
                js.view.post(new DetailReloadRunnable(this));//在主线程中修改消息

            }

            static class DetailReloadRunnable implements Runnable {
                final DetailReloadCallback callback;

                DetailReloadRunnable(DetailReloadCallback call) {
                    this.callback = call;
                }

                @Override
                public void run() {
                    // Replaces the chrome client set by the constructor, so progress now goes to
                    // DetailProgressClient.
                    callback.js.view.setWebChromeClient(new DetailProgressClient(this));
                    callback.js.view.loadUrl(callback.js.listUrl);
                }

                static class DetailProgressClient extends WebChromeClient {
                    final DetailReloadRunnable runnable;

                    DetailProgressClient(DetailReloadRunnable run) {
                        this.runnable = run;
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress >= 100) {
                            runnable.callback.js.view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            static class DetailLoadFailRunnable implements Runnable {
                final DetailReloadCallback callback;

                DetailLoadFailRunnable(DetailReloadCallback call) {
                    this.callback = call;
                }

                @Override
                public void run() {
                    // After a network failure, loads the same bundled failure page the list uses.
                    callback.js.view.loadUrl("file:///android_asset/headnews_netfail.html");
                }
            }
        }

        static class OpenDetailRunnable implements Runnable {
            final String url;
            final String json;
            final DetailJsInterface js;

            OpenDetailRunnable(DetailJsInterface js, String url, String json) {
                this.js = js;
                this.url = url;
                this.json = json;
            }

            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", url);
                    jsonObject.put("json", json);
                    jsonObject.put("set", "");
                    js.activity.onItemOpen(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(js.activity.getApplicationContext(), js.clazz);
                intent.putExtra("url", url);
                // spot, mid and set are always sent empty from this path.
                intent.putExtra("spot", "");
                intent.putExtra("mid", "");
                intent.putExtra("set", "");
                intent.putExtra("json", json);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                js.activity.getApplicationContext().startActivity(intent);
            }
        }

        /**
         * Closes the activity hosting the detail page when the page calls pageBack.
         */
        static class FinishRunnable implements Runnable {
            final DetailJsInterface js;

            FinishRunnable(DetailJsInterface js) {
                this.js = js;
            }

            @Override
            public void run() {
                js.activity.finish();
            }
        }
    }


    /**
     * Exposes only _getOs to the page and wraps the caller's chrome client, or a plain one when it
     * is null.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge(Context context, WebView wv, WebChromeClient chromeClient) {

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //_getOs()返回android固定字样
        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String _getOs() {
                return "android";
            }
        }, "_CPLUSB");
        wv.setWebChromeClient(new ForwardChromeClient(chromeClient));
    }


    /**
     * The Java type of the third argument picks this overload; it exposes only isLinkedNet.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge(Context context, WebView wv, Boolean flag) {

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new Object() {
            /**
             * @param url 用于检测网络连通性的地址
             * @return 响应码为200时返回"true"，否则返回"false"
             */
            @JavascriptInterface
            public String isLinkedNet(String url) {

                // Makes a blocking GET on the JavaScript thread and returns "true" only for status
                // 200, so 204 gives "false". Any exception, such as a malformed URL or an I/O
                // failure, also gives "false".
                try {

                    URL obj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

                    // Sends a desktop browser User-Agent and an English Accept-Language header
                    // with the probe.
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
                    conn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

                    conn.setRequestMethod("GET");

                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        return "true";
                    } else {
                        return "false";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "false";
            }
        }, "_CPLUSB");
        wv.setWebChromeClient(new ForwardChromeClient(null));
    }


    /**
     * The int overload exposes isInSDK, which always answers "yes" and ignores its argument.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge(Context context, WebView wv, int type) {

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String isInSDK(String param) {

                return "yes";
            }
        }, "_CPLUSB");
        wv.setWebChromeClient(new ForwardChromeClient(null));
    }


    /**
     * List-page setup: exposes ListJsInterface. Its reloadList later replaces the chrome client
     * installed below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge(String listUrl, Context context, WebView wv, String province,
                         Class cls, String adspot, SharedPreferences sp) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new ListJsInterface(this, wv, context, cls, sp, adspot, listUrl), "_CPLUSB");
        wv.setWebChromeClient(new ForwardChromeClient(null));
    }


    /**
     * Detail-page setup: exposes DetailJsInterface, which is bound to the activity that shares
     * content and is finished on page back.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge(String listUrl, WebView wv, String share,
                         Class cls, ContentViewActivity activity, ShareHelper shareHelper) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new DetailJsInterface(this, shareHelper, activity, wv, cls, listUrl), "_CPLUSB");
        wv.setWebChromeClient(new ForwardChromeClient(null));
    }

}
