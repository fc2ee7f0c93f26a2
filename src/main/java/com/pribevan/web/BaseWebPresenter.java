/*
 * Configures BaseWebView instances for the screen behind its IBaseView. initUrlWebView and
 * initHtmlWebView install progress, URL-jump, download, long-press and touch handlers and register
 * a JavaScript bridge named "xsb", then return the bridge for the caller to keep.
 * getNetChangeReceiver reports the connection type back to the page through subscribe_event, using
 * the subscription list the view saved earlier. The news-detail methods create a new
 * NewsDetailPresenter for each call, and isNeedRedirectUrl decides whether a news item should
 * reopen at its web link instead.
 */
package com.pribevan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_subscribe_event;
import com.pribevan.web.weblistener.ExternalDownloadListener;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.UrlJumpListener;
import com.pribevan.web.weblistener.WebProgressListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseWebPresenter extends IBasePresenter<IBaseView> {
    public <V extends IBaseView> BaseWebPresenter(V v) {
            // The view passed here is what every method below reaches as v.
            super(v);
    }

        /**-----------------------------------
         * -----------web通用WebView------------
         *-----------------------------------*/

    /** 加载web地址 **/
    public NewsJavaScriptObjectInterface initUrlWebView(final BaseActivity activity, String url, final BaseWebView webView, boolean externalOnly) {
        // A null web view skips all setup and returns null, which becomes the caller's bridge.
        if (webView == null) return null;
        //根据url控制右侧按钮显示
        int control = MediaUtils.getGazeControl(url, 0);
        TitleView titleView = null;
        IBaseView iBaseView = this.v;
        // Takes the title view from a fragment view, then from an activity view, and only then
        // from the activity argument.
        if (iBaseView instanceof BaseFragment) {
            titleView = ((BaseFragment) iBaseView).getTitleView();
        } else if (iBaseView instanceof BaseActivity)
            titleView = ((BaseActivity) iBaseView).titleView;
        else titleView = activity.titleView;

        if (titleView != null) {
            MediaUtils.setVisible(titleView.getTv_right_one(), control == 0 ? View.GONE : View.VISIBLE);
            //刷新右侧图标
            NewsShareUtils.setTitleRightDrawable(titleView,R.drawable.app_navigation_icon_share);
        }

        //showProgressDialog为根据url 加载时调用，
        this.v.showProgressDialog("正在加载");

        WebProgressListener progressListener = WebProgressListener.forView(this.v, false);
        NewsJavaScriptObjectInterface javaScriptObjectInterface = initWebViewListener(progressListener, webView, externalOnly, false);

        // 本地(非)网络url 跳转加载
        if (verifyUrl(url)) webView.loadUrl(url);
        else {
            activity.disMissProgressError("地址无效", 804);
            // Marks the listener's load as failed, because no page load will ever report back for
            // this address.
            progressListener.pageLoadFailed = true;
        }
        return javaScriptObjectInterface;
    }

    /** 初始化标题栏 **/
    public void initTitleView(TitleView titleView, Activity activity) {
        // A non-empty web_title extra sets the title. A non-empty web_share extra clears the right
        // text; otherwise the share icon is shown.
        String title = JumpUtils.getString("web_title", activity.getIntent());
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        if (!TextUtils.isEmpty(JumpUtils.getString("web_share", activity.getIntent()))) {
            titleView.setRightOneText(null);
        } else {
            NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        }
    }

        /**-----------------------------------
         * -----html文本webView加载------------
         *-----------------------------------*/

    /** 加载html文本数据 **/
    public NewsJavaScriptObjectInterface initHtmlWebView(BaseWebView webView, String html, List<String> js, List<String> css) {
        // Loads the HTML with its script and style lists first, then installs the same listeners
        // as for URLs, with font zoom turned on.
        webView.loadDataWithBaseURL(html, js, css);
        WebProgressListener progressListener = WebProgressListener.forView(v, true);
        return initWebViewListener(progressListener, webView, false, true);
    }

    /** 设置webView事件 **/
    @SuppressLint("AddJavascriptInterface")
    private NewsJavaScriptObjectInterface initWebViewListener(WebProgressListener progressListener, BaseWebView webView, boolean externalOnly, boolean textSize) {
        // Each call gets its own bridge from v, and the same instance is registered below and
        // returned.
        final NewsJavaScriptObjectInterface javaScriptObjectInterface = NewsJavaScriptObjectInterface.get(v);
        if (textSize) {
            if (v != null) {
                // Pinch font zoom is added only for HTML content and only when a view exists.
                webView.setOnTouchListener(FontZoomTouchListener.forView(v));
            }
        }
        webView.setOnWebViewLoadListener(progressListener);

        webView.setOnWebOperationListener(UrlJumpListener.forView(v, externalOnly));

        //与js交互
        webView.addJavascriptInterface(javaScriptObjectInterface, "xsb");
        webView.addTouchJavascriptInterface("xsb_");
        //当webView存在滑动冲突时，设置ViewParent(via RequestDisallowInterceptTouchEvent, onInterceptTouchEvent, or onTouchEvent)
        webView.setIsRequestDisallowInterceptTouchEvent(true);
        /*长按事件监听*/
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on an image or an image link opens the save dialog with the image
                // URL from getExtra() and consumes the event; any other hit returns false so the
                // default handling runs.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 获取图片的路径
                    String pic = hitTestResult.getExtra();
                    //弹出图片操作选项
                    MediaUtils.showQrSaveDialog(webView.getContext(), pic, null, null, null);
                    return true;
                }
                return false;
            }
        });
        /* 设置下载监听 */
        webView.setDownloadListener(ExternalDownloadListener.forView(this.v));
        return javaScriptObjectInterface;
    }
   public static boolean verifyUrl(String url){
        String regex = "[a-zA-z]+://[^\\s]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
   }
        /**-----------------------------------
         * -----------新闻详情相关操作------------
         *-----------------------------------*/

    /** 查询新闻详情 **/
    public void getNewsDetail(GetNewsDetailRequest request) {
        // Each news-detail call creates a new NewsDetailPresenter, so no state carries over
        // between calls.
        new NewsDetailPresenter().getNewsDetail(this.v, request, true);
    }

    /** 收藏新闻 **/
    public void newsCollection(String uuid, boolean collNews) {
        new NewsDetailPresenter().newsCollection(this.v, uuid, collNews);
    }

    /** 点赞(取消点赞) **/
    public void newsZan(String uuid, boolean isNews) {
        // newsZan passes null as its first argument.
        new NewsDetailPresenter().newsZan(null, this.v, uuid, isNews);
    }

    /** 监听网络变化 **/
    public BroadcastReceiver getNetChangeReceiver() {
        // v is read when a broadcast arrives, not when the receiver is built, so the current view
        // is used.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //网络变化时回传订阅事件
                IBaseView v = BaseWebPresenter.this.v;
                if (v instanceof IWebView){
                    IWebView iWebView = (IWebView) v;
                    int netState = NetworkUtils.getNetworkType(context);
                    String strNetState = getNetName(netState);
                    Zjrb_Save_cp_subscribe_event event = iWebView.getSubscribeEvent();
                    Zjrb_cp_subscribe_event networkChangeEvent = new Zjrb_cp_subscribe_event("sub_network_change");
                    // The probe event is matched by equality inside the saved list, and the saved
                    // entry's key is the one sent, so nothing is sent unless the page subscribed
                    // to "sub_network_change".
                    if (event != null && event.events != null && event.events.contains(networkChangeEvent)) {
                        Logger.log("---------getNetChangeReceiver-------->" + netState);
                        int indexOf = event.events.indexOf(networkChangeEvent);
                        // Sends the name "network" with "wifi", "mobile" or "unavailable", along
                        // with the saved _cp_event.
                        iWebView.subscribe_event(event.events.get(indexOf).key, "network", strNetState , event._cp_event);
                    }
                }
            }
        };
    }

    /** 获取订阅网络名称
     *
     * @param netState 网络类型
     * @return 可用网络名称
     */
    public static String getNetName(int netState) {
        String strNetState;
        // Both mobile types map to "mobile"; any other value, including no connection, gives
        // "unavailable".
        switch (netState) {
            case NetworkUtils.TYPE_WIFI:
                strNetState = "wifi";
                break;
            case NetworkUtils.TYPE_MOBILE_FAST:
            case NetworkUtils.TYPE_MOBILE:
                strNetState = "mobile";
                break;
            default:
                strNetState = "unavailable";
                break;
        }
        return strNetState;
    }

    /**获取地址*/
    public String getUrl(Intent intent, NewsDetailBean newsBean) {
        // Returns null without a view, context or Intent data. Otherwise it returns live_url for
        // the live path and web_link for any other path, so newsBean must be non-null.
        if (this.v == null || this.v.getMyContext() == null) return null;
        Uri uri = intent.getData();
        if (uri == null) return null;
        String path = uri.getPath();
        if (this.v.getMyContext().getString(R.string.news_type_LIVE_Path).equals(path))
            return newsBean.live_url;
        return newsBean.web_link;
    }

    /** web内容相比头条字段变动 跳转网页处理
     * @param activity Context 上下文
     * @param newsBean 新闻dto
     *
     * return 是否执行跳转
     * */
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean newsBean) {
        // Starts true, so an Intent with no data never redirects.
        boolean isLiveOrNoData = true;
        Intent intent = activity.getIntent();
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            String path = uri.getPath();
            isLiveOrNoData = activity.getString(R.string.news_type_LIVE_Path).equals(path);
        }
        if (isLiveOrNoData) return false;
        if (newsBean.web_link == null || newsBean.url == null) return false;
        Uri main = Uri.parse(newsBean.web_link);
        Uri content = Uri.parse(newsBean.url);
        if (main == null || content == null || main.getHost() == null) return false;
        String path = main.getPath();
        if (path == null) return false;
        String webDetailsPath = activity.getString(R.string.news_type_webDetails_Path);
        // Redirects only when both links share a host and web_link's path starts with the
        // webDetails path and is not the LINK path; a different host or a non-matching path
        // returns false.
        if (!main.getHost().equals(content.getHost()) || activity.getString(R.string.news_type_LINK_Path).equals(path) || !path.startsWith(webDetailsPath))
            return false;
        // The current screen jumps to web_link and finishes; true tells the caller to stop setting
        // itself up.
        JumpUtils.activityJump(activity, newsBean.web_link);
        activity.finish();
        return true;
    }

    /**埋点统计*/
    public void onSHWAnalyticsEvent(NewsDetailBean dataBean, int shareType, String leavesReason) {
        NewsDetailPresenter presenter = new NewsDetailPresenter();
        presenter.onSHWAnalyticsEvent(dataBean, shareType, leavesReason);
    }

    /**设置页面跳转结果回传*/
    public void setResult(NewsDetailWebActivity activity, String leavesReason) {
        NewsDetailPresenter presenter = new NewsDetailPresenter();
        presenter.setResult(activity, leavesReason);
    }

    /** 向网页回传订阅事件 **/
    public void subscribe_event(WebView webView, String key, String name, String data, String cp_event) {
        // A null web view drops the event. Otherwise the payload is event=key, data={name: data},
        // and _cp_event parsed when possible; for example, name "network" and data "wifi" give
        // {"network":"wifi"}.
        if (webView == null) return;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(name, data);
        String js = NewsJavaScriptObjectInterface.getJs("subscribe_event", JsParams
                .create().put("event", key).put("data", jsonObject).put("_cp_event",
                        MediaUtils.parseJsonIfPossible(cp_event)).build());
        Logger.log("----------subscribe_event----->"+js);
        // Runs the generated JavaScript by loading it as a URL.
        webView.loadUrl(js);

    }
}
