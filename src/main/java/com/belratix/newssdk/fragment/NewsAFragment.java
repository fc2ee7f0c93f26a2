/*
 * Builds a full-size WebView in code and derives the list URL from the channel key in its
 * arguments. It attaches a WebViewBridge with that URL, the stored province, the channel's detail
 * class, the key and the SDK preferences, then loads the URL. Arguments are normally set by a.j;
 * without them every value reads as empty. The WebView is destroyed with the view, so a new one is
 * made whenever the view is recreated.
 */
package com.belratix.newssdk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.newssdk.a;
import com.belratix.newssdk.webview.WebViewBridge;

/**
 * A channel's news list: a web page with the list JS bridge; tapping an item opens the detail
 * activity registered for the channel.
 */
public class NewsAFragment extends Fragment {
    public static final String KEY_CHANNEL_NAME = "channel_name";
    public static final String KEY_CHANNEL_KEY = "channel_key";
    public static final String KEY_DETAIL_NAME = "detail_name";
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Missing arguments act as an empty Bundle, giving key "" and a null detail name, which
        // getDetailActivity maps to ContentViewActivity.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String key = args.getString(KEY_CHANNEL_KEY, "");
        String listUrl = a.getListUrl(key);
        // The province is "" when none was ever stored; this same preferences object is handed to
        // the bridge.
        SharedPreferences sp = context.getSharedPreferences("belratix_newssdk", Context.MODE_PRIVATE);
        new WebViewBridge(listUrl, context, webView, sp.getString("province", ""),
                a.getDetailActivity(args.getString(KEY_DETAIL_NAME)), key, sp);
        webView.loadUrl(listUrl);
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // destroy() frees the WebView's resources; the field is cleared so no later call
            // touches the destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
