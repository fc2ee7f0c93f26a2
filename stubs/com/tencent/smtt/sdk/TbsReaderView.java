package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Tencent X5's document reader view (the X5 SDK is not served). It is a plain
 * FrameLayout holding a platform WebView: preOpen accepts the types a WebView shows by itself
 * (text, html, images), and openFile loads the bundle's "filePath" into it. Office and PDF files
 * are refused by preOpen, so the app offers another app for them, as it does for X5's
 * unsupported types.
 */
public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> SUPPORTED = Arrays.asList(
            "txt", "log", "html", "htm", "xml", "json", "jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * Kept but never called here, unlike X5's reader, which reports its actions through this
     * callback.
     */
    private final ReaderCallback callback;
    private WebView webView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public boolean preOpen(String fileType, boolean isTemp) {
        return fileType != null && SUPPORTED.contains(fileType.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        if (path == null) return;
        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl("file://" + new File(path).getAbsolutePath());
    }

    public void onStop() {
        if (webView != null) {
            webView.stopLoading();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
