/*
 * Hosts a web view that loads the link given through setQ. Loading is delegated to
 * BaseWebPresenter, which returns the JavaScript interface object. Through IProgressWebView the
 * presenter reads back the web view, its parent, the progress bar and the saved subscribe event.
 * Activity results and permission results go to the web view and then to the JavaScript interface.
 * A network-change receiver is registered on each resume and unregistered on pause. setQ must run
 * before initView, because loadData reads link.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_uploader_media.MediaUploader;

public class NewsDetailLiveWebFragment< P> extends BaseFragment<BaseWebPresenter>
        implements IProgressWebView, LoadingView.OnReloadListener {
    @BindView(R2.id.bwv_news_tab)
    public BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    @Nullable
    ProgressBar pb_load;
    @BindView(R2.id.lv_loading)
    @Nullable
    protected LoadingView lv_loading;
    String q;
    String link;
    BroadcastReceiver receiver;
    /**
     * Stored by saveSubscribeEvent and returned as-is by getSubscribeEvent.
     */
    Zjrb_Save_cp_subscribe_event events;
    /**
     * Stays null until loadData runs with a non-empty link, so the static forwarding calls below
     * can receive null.
     */
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;

    @Override
    public void disMissProgress() {
        if (lv_loading != null)
            lv_loading.stopLoading();
    }

    @Override
    public void disMissProgressError(String error, int errorCode) {
        // With a network and any code other than 804, the indicator is simply stopped. Otherwise
        // the error page shows 804 or, for all other codes, 404; for example, offline with code
        // 500 shows the 404 page.
        if (NetworkUtils.isNetworkAvailable(getContext()) && errorCode != 804) {
            disMissProgress();
        } else {
            MediaUtils.showErrorPage(lv_loading, errorCode == 804 ?
                    804 : 404);
        }
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // An empty or null link loads nothing and only stops the loading indicator.
        if (!TextUtils.isEmpty(link)) {
            javaScriptObjectInterface = presenter.initUrlWebView((BaseActivity) getActivity(),
                    link, bwv_news_tab, false);
        } else {
            disMissProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bwv_news_tab != null)
            bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        // Forwarding order is the fragment's own handling, then the web view, then the JavaScript
        // interface, then UMengTools.
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode,requestCode,
                bwv_news_tab, data);
        UMengTools.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bwv_news_tab != null) bwv_news_tab.destroy();

        MediaUploader.cancelAll();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消监听
        try {
            // unregisterReceiver throws if the receiver is not registered, so any failure here is
            // ignored.
            if (receiver != null) getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    //申请权限成功－失败
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_tab != null) bwv_news_tab.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode,
                permissions, grantResults, bwv_news_tab);
    }

    @Override
    public void onResume() {
        super.onResume();
        //网络监听
        registerNetReceiver();
    }

    @Override
    public boolean reLoad(View v) {
        loadData();
        return true;
    }

    @Override
    public void registerNetReceiver() {
        // The receiver field is assigned inside the call, so onPause unregisters this same
        // instance; each resume registers a fresh one.
        getActivity().registerReceiver(receiver =
                        presenter.getNetChangeReceiver(),
                VideoPlayerViewManager.createNetworkFilter());
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        this.events = event;
    }

    public void setQ(String q, String link) {
        this.q = q;
        this.link = link;
    }

    @Override
    public void showProgressDialog(String message) {
        if (lv_loading != null)
            lv_loading.startLoading(message);
    }

    @Override
    public void subscribe_event(String id, String name, String category, String action) {
        // Passes the current web view so the presenter can act on the page.
        this.presenter.subscribe_event(getWebView(), id, name, category, action);
    }

    @Override
    public void initView(View view, BaseWebPresenter presenter) {
        // The loading view binding is nullable, so the reload listener is attached only when the
        // layout has one.
        if (lv_loading != null) lv_loading.setListener(this);
        loadData();
    }
}
