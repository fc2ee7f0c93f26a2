/*
 * Callbacks for page-back, share and URL-load events.
 */
package com.belratix.newssdk.webview;

public interface WebViewCallback {

    void onPageBack();

    void onShare(String info);

    void onLoadUrl(String url);
}
