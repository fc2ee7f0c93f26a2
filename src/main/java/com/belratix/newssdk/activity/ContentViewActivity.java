/*
 * Base detail activity. The subclass sets its content and then calls t(), which searches the
 * window's view tree for the first WebView, attaches a WebViewBridge for the page URL and loads
 * it. n() prefers the "url" extra over the URL given at construction, and i() returns the "json"
 * extra. t() must run after the layout is set; otherwise no WebView is found and it only logs.
 */
package com.belratix.newssdk.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.newssdk.a;
import com.belratix.newssdk.util.Logger;
import com.belratix.newssdk.webview.WebViewBridge;

/**
 * Detail page of a news-agent item: the subclass sets its layout (holding a WebView), then t()
 * loads the item's url into that WebView with the detail JS bridge. The list page opens it with the
 * extras "url" and "json".
 */
public class ContentViewActivity extends Activity {
    private final String url;

    public ContentViewActivity(String url) {
        this.url = url;
    }

    /**
     * 稿件json(列表页传入)
     */
    public String i() {
        return getIntent() == null ? null : getIntent().getStringExtra("json");
    }

    /**
     * 稿件地址：打开时传入的，没有时为构造时的
     */
    public String n() {
        // An empty or missing "url" extra, or a missing intent, means the constructor URL is used.
        String intentUrl = getIntent() == null ? null : getIntent().getStringExtra("url");
        return TextUtils.isEmpty(intentUrl) ? url : intentUrl;
    }

    /**
     * 加载稿件页面
     */
    public void t() {
        WebView webView = findWebView(getWindow().getDecorView());
        if (webView == null) {
            Logger.logDebug("ContentViewActivity: no WebView in the layout");
            return;
        }
        String pageUrl = n();
        // The bridge is created even for an empty URL. The share helper is looked up by this
        // runtime class, so it finds the handler registered through a.A with an instance of the
        // same class.
        new WebViewBridge(pageUrl, webView, "", getClass(), this, a.getShareHelper(getClass()));
        // Nothing is loaded when both the extra and the constructor URL are empty.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Depth-first search with children in index order; the first WebView found wins, so with two
     * WebViews the one earlier in the tree is used.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 详情页里打开了另一条稿件
     */
    public void onItemOpen(String json) {
        // Only logs here; a subclass can override it to react.
        Logger.logDebug("onItemOpen " + json);
    }
}
