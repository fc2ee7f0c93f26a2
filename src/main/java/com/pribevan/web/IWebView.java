/*
 * Contract for a page that hosts a WebView. It hands out the WebView, its parent view and the
 * JavaScript bridge object, and it receives titles from the page. It also takes and returns the
 * page's subscription set, and sends subscribed events back through subscribe_event.
 */
package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

/**
 * 承载网页的页面
 */
public interface IWebView extends IBaseView {
    WebView getWebView();

    /** 网页的父布局，跳转出去时按需隐藏 */
    View getWebViewParentView();

    void onLoadUrlTitle(BaseWebView webView, String title);

    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();

    /** 网页订阅的原生事件 */
    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events);

    /** 向网页回传订阅的事件 */
    void subscribe_event(String key, String name, String data, String cp_event);

    /** 注册网络变化监听（回传 sub_network_change） */
    void registerNetReceiver();
}
