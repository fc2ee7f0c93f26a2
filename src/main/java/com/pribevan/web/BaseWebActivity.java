/*
 * Hosts a general-purpose WebView screen. initView reads the URL and extras from the launching
 * Intent and turns on media autoplay. It then has BaseWebPresenter wire listeners and load the
 * page, keeping the returned JavaScript bridge in javaScriptObjectInterface. The presenter's
 * loading and error callbacks drive the LoadingView and a second close icon in the title bar,
 * which is shown only while the WebView has back history. Activity results, permission results and
 * location fixes go to both the WebView and the bridge. onResume registers a network receiver and
 * starts an analytics record, and onPause sends that record and unregisters the receiver.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_uploader_media.MediaUploader;

/** 通用webview页面
 *
 */
public class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements IProgressWebView, LoadingView.OnReloadListener {
    /**
     * Intent extra key whose int value is read into isShareCard during initView.
     */
    public static final String isShareCardKey = "isShareCardKey";

    /**
     * Nullable because the binding looks this view up as optional, so methods here check it for
     * null before use.
     */
    @Nullable
    @BindView(R.id.bwv_news_tab) public BaseWebView bwv_news_tab;
    @Nullable
    @BindView(R.id.lv_loading) protected LoadingView lv_loading;
    @BindView(R.id.pb_load) ProgressBar pb_load;
    @BindView(R.id.ll_webContent) public LinearLayout ll_webContent;
    /**
     * Built in onPageStart only when x_serviceID is non-empty and sent in onPause; otherwise it
     * stays null and nothing is sent.
     */
    Analytics analytics;
    /**分享item*/
    public UMengToolsInit.ShareBean shareBean;
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;
    //点击分享更新标识
    boolean isSetShare = false;

    /**关联订阅*/
    Zjrb_Save_cp_subscribe_event events;

    String url;
    BroadcastReceiver receiver;

    /**订阅绑定参数 服务id  名字*/
    public String x_serviceID;
    public String x_serviceName;

    /**是否是分享卡片*/
    public int isShareCard;

    @Override
    public void initView(BaseWebPresenter presenter) {
        // url must be read first because loadData and the shareBean built below both use it, and
        // initWbViewSetting runs before loadData so autoplay applies to the first load.
        url = getWebUrl();
        isShareCard = JumpUtils.getInt(isShareCardKey, getIntent());
        initWbViewSetting();
        loadData();
        // Starts with the default share title and summary plus the launch URL; onLoadUrlTitle may
        // later replace the title and link with the loaded page's.
        shareBean = new UMengToolsInit.ShareBean(getString(R.string.share_default_title_link), url, null, getString(R.string.share_default_summary));
        x_serviceID = JumpUtils.getString("x_serviceID", getIntent());
        x_serviceName = JumpUtils.getString("x_serviceName", getIntent());
        //刷新标题状态
        presenter.initTitleView(titleView, this);
        if (lv_loading != null) lv_loading.setListener(this);
        MediaUtils.applyUrlTitleStyle(url, titleView, ll_webContent);
        if (titleView != null) MediaUtils.setVisible(titleView.getView_statusBar(), View.GONE);
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {return javaScriptObjectInterface;}

    @Override
    protected boolean isOnCallBackLocation() { return true;}

    @Override
    public void onLocationCallBack(AMapLocation location, int errorCode) {
        // errorCode is not used; only the location is handed to the bridge helper together with
        // the web view.
        NewsJavaScriptObjectInterface.onLocationCallBack(bwv_news_tab,location);
    }

    @Override
    public WebView getWebView() {return bwv_news_tab;}

    @Override
    public ProgressBar getProgressBar() { return pb_load; }

    /**
     * Returns null when the layout has no bwv_news_tab.
     */
    @Override
    public View getWebViewParentView() {return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();}

    @Override
    public void disMissProgress() {
        if (lv_loading != null)
            lv_loading.stopLoading();
        // Loading has finished, so back history may have changed; refresh the close icon.
        setTitleLeftImg();
    }

    private boolean canBack() {
        return bwv_news_tab != null && bwv_news_tab.canGoBack();
    }

    private void setTitleLeftImg(){
        // Passes the close icon only when the WebView can go back, and 0 otherwise.
        titleView.setLeftTwoImge(canBack() ? R.mipmap.app_navigation_icon_close_dark: 0);
    }

    @Override
    public boolean reLoad(View v) {
        // Retry from the LoadingView reruns loadData for the same url; returning true tells the
        // listener the reload was handled.
        loadData();
        return true;
    }

    protected void loadData(){loadWebUrlData(url);}

    protected void loadWebUrlData(String url){
        // Every load replaces the stored bridge; the presenter returns null when bwv_news_tab is
        // null.
        javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false);
    }

    @Override
    public void disMissProgressError(String message, int err_code){
        // Offline always shows an error page: 804 if err_code is 804, otherwise 404. Online, only
        // 804 shows the page (804 is the code initUrlWebView passes for an invalid address). For
        // example, offline with 500 gives 404, online with 804 gives 804, and online with 500 only
        // hides the progress.
        if (!NetworkUtils.isConnected(getApplicationContext()) || err_code == 804) // 无网或地址无效
            MediaUtils.showErrorPage(lv_loading, 804 != err_code ? 404 : 804);
        else // 有网
            disMissProgress();
        setTitleLeftImg();
    }

    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null)
            lv_loading.startLoading();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView currentView, String titleStr) {
        if (bwv_news_tab == null) return;
        // Share data follows the page title only if it is not locked by isSetShare, the title is
        // non-empty and is not contained in the current URL, and this is not a
        // NewsDetailWebActivity.
        if (!isSetShare && !TextUtils.isEmpty(titleStr) && shareBean != null && !bwv_news_tab.getUrl().contains(titleStr) && !(this instanceof NewsDetailWebActivity)) {
            shareBean.title = titleStr;
            shareBean.link = currentView.getUrl();
        }
        // Uses the same substring test against currentView's URL, so a title that is only part of
        // the address never replaces the bar text.
        if (titleView != null && !TextUtils.isEmpty(currentView.getUrl()) && !currentView.getUrl().contains(titleStr)) {
            titleView.setTitle(titleStr);
        }
        setTitleLeftImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to super first, then the WebView, then the bridge, then the share SDK, so
        // each component gets its chance to handle the request codes it started.
        super.onActivityResult(requestCode, resultCode, data);
        if (bwv_news_tab != null) bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
        //友盟回传数据返回
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_tab != null)
            bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, bwv_news_tab);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history when there is any; only with no history does back
        // close the screen.
        if (canBack() && bwv_news_tab != null) bwv_news_tab.goBack();
        else finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and all MediaUploader uploads are
        // cancelled with it.
        if (bwv_news_tab != null) bwv_news_tab.destroy();
        MediaUploader.cancelAll();
    }

    @Override
    protected void onLeftOneClick(View view) {
        // The first left button behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onLeftTwoClick(View view) {
        // The second left button is the close icon, and it finishes the screen regardless of
        // WebView history.
        finish();
    }

    /**
     * Icon code 4 opens the share dialog with shareBean and getBean(); code 2 calls playVoice;
     * other codes do nothing.
     */
    @Override
    public void onRightClick(View view, int icon_right) {
        //分享
        if (4 == icon_right) NewsShareUtils.showShareDialog(this, shareBean, getBean());
        // 语音播放
        else if (2 == icon_right) playVoice();
    }

    /**
     * Returns null here; subclasses can supply a detail bean for the share dialog.
     */
    public NewsDetailBean getBean(){return null;}

    //语音播放
    public void playVoice(){

    }

    @Override
    public void registerNetReceiver() {
        // A new receiver is created on every resume and unregistered in onPause, so each
        // registration is paired with one removal.
        receiver = presenter.getNetChangeReceiver();
        registerReceiver(receiver, VideoPlayerViewManager.createNetworkFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetReceiver();
        if (bwv_news_tab != null)
            bwv_news_tab.onResume();
        // Runs on every resume, so each visible period gets its own analytics record, which is
        // sent in the next onPause.
        onPageStart();
    }

    public void onPageStart() {
        if (!TextUtils.isEmpty(x_serviceID)) {
            // Created only when a service id was passed in the Intent; the id and name become the
            // record's object fields.
            analytics = Analytics.create(this, "APS0007", "服务", true).setEventName("地方号主页停留时长")
                    .setObjectId(x_serviceID)
                    .setObjectName(x_serviceName)
                    .build();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, and the analytics send and receiver removal
        // run after it.
        if (bwv_news_tab != null)
            bwv_news_tab.onPause();
        super.onPause();
        if (analytics != null) analytics.send();
        // The platform throws IllegalArgumentException for a receiver that is not registered; the
        // catch swallows that and any other exception.
        try {
            if (receiver != null) unregisterReceiver(receiver);
        } catch (Exception e) {
            // 未注册时忽略
        }
    }

    /**
     * Reads the URL through JumpUtils with a null key; ShoppingActivity overrides this to read its
     * own extra.
     */
    public String getWebUrl(){return JumpUtils.getString(null, getIntent());}

    public String getUrl() {return url;}

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent(){return events;}

    @Override
    public void subscribe_event(String key, String name, String data, String cp_event) {
        presenter.subscribe_event(getWebView(), key, name, data, cp_event);
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    @Override
    public boolean isAudioFloatDisable() {
        return !TextUtils.isEmpty(url) && "/community/videoPlay".equals(Uri.parse(url).getPath());
    }

    public void setShareBean(boolean isSetShare){
        // Sets the lock checked in onLoadUrlTitle, not the share data itself.
        this.isSetShare = isSetShare;
    }

    public void initWbViewSetting() {
        if (bwv_news_tab == null) return;
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip it
        // and keep requiring a gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API_17 支持不依赖手势自动播放
            WebSettings webSettings = bwv_news_tab.getSettings();
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }
}
