/*
 * Connects a web page to the native app. An instance is created by get() around a weakly held host
 * view. Page script calls its @JavascriptInterface methods to read account, session, device and
 * stored data, or to open native screens such as login, scanner, OCR, media picker, image browser
 * and share dialog. Answers go back as javascript: URLs: zjrb_cp_ calls fire cloudplate.trigger
 * events built by getJs, and zbccpaper_js_ calls invoke named global callback functions. Screens
 * started for a result report back through the static onActivityResult and
 * onRequestPermissionsResult, which the host must forward with this instance and its web view.
 * Those handlers read fields the instance set before launching, or tags it stored on the web view.
 */
package com.pribevan.web.weblistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.ImageOpener;
import com.pribevan.web.AudioDialogFragment;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.JsParams;
import com.pribevan.web.bean.FileResponse;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_fileUpload;
import com.pribevan.web.bean.Zjrb_cp_preview;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.web.bean.Zjrb_cp_select_mediaType;
import com.pribevan.web.bean.Zjrb_cp_setdata;
import com.pribevan.web.bean.Zjrb_cp_show_scan_qr;
import com.pribevan.web.bean.Zjrb_cp_show_share;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsMineAccountDetails;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import app.glide.GlideHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 *
 * Base JS 类
 * 网页只能调用当前interface定义的方法：zjrb_cp_ 前缀是 zjrb 客户端的规则，zbccpaper 前缀是各个县市的规范
 * @param <V>
 */

public class NewsJavaScriptObjectInterface<V extends IBaseView> implements ImageOpener {
    // getdata 未取到值时的默认值标识
    public static final String default_setdata_value = "default_setdata_value_@!as$sa";
    /**
     * Host view held weakly, so this bridge does not by itself keep the view reachable. Each call
     * reads viewRef.get() afresh, because the view can be gone by the time page script calls in;
     * only some methods check it for null.
     */
    private final WeakReference<V> viewRef;
    //web调用android js的桥接对象命名
    public static final String JavaScriptObjectName = "xsb";

    /**
     * Request code for the login screen opened by zjrb_cp_show_login. onActivityResult answers
     * with a reset event whose is_login is "1" on RESULT_OK and "0" for any other result.
     */
    public static final int JavaScript_TOLOGIN = 6001;
    /**
     * Request code passed to checkBindPhone by zbccpaper_js_bindmobile. onActivityResult reports
     * SUCCESS on RESULT_OK and FAIL otherwise to callback_zbccpaper_js_bindmobile.
     */
    public static final int JavaScript_TOLOGIN_BIND_PHONE = 7001;
    /**
     * Request code for the login screen opened by zbccpaper_js_login. The result is reported as
     * SUCCESS or FAIL to callback_zbccpaper_js_login.
     */
    public static final int JavaScript_TOLOGIN_ask = 8001;
    /**
     * Result code of the camera/chooser opened by zbccpaper_js_selectImage and by the permission
     * retry. onActivityResult turns the picked image into a file path for
     * callback_zbccpaper_js_selectImage.
     */
    public static final int JavaScript_takePhoto_ask = 9001;

    //选择媒体的权限请求码
    public static final int zjrb_cp_select_mediaCode = 10001;
    //图片预览
    public static final int zjrb_cp_preview_permissions = 11001;
    //选择媒体页面的请求码
    public static final int zjrb_cp_select_mediaJumpCode = 12001;
    //扫一扫
    public static final int zjrb_cp_ScannerQRCode = 13001;
    /**
     * Intent extra under which the scanner screen returns the scanned text, read in the
     * zjrb_cp_ScannerQRCode branch of onActivityResult.
     */
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";

    /**
     * In-memory key/value store used by zjrb_cp_setdata and zjrb_cp_getdata when storage is 0. It
     * is created on first write and lasts only as long as this instance; storage other than 0 goes
     * to SPUtil instead.
     */
    public Map<String, String> dataMap;

    /**
     * Permission request code used by openCameraChooser. When the first permission is granted,
     * onRequestPermissionsResult opens the chooser again.
     */
    public static final int JavaScript_takePhoto_permissionsRequestCode = 5001;
    /**
     * Picker options parsed by zjrb_cp_select_media. They are kept while a permission request is
     * pending so onRequestPermissionsResult can open the picker with them, and set back to null
     * once the picker was opened directly.
     */
    private Zjrb_cp_select_media select_media;
    /**
     * Shared by the camera permission request and the OCR screen result, so one value routes both
     * the permission retry and the finished OCR callback.
     */
    public static final int zjrb_cp_CollectionOCRCode = 14001;

    /**
     * Last scan request parsed from the page. The scan branch of onActivityResult echoes its
     * scanType, needResult and _cp_event with the scanned text, and sends nothing when it is null.
     */
    public Zjrb_cp_show_scan_qr zjrb_cp_show_scan_qr = null;

    /**
     * 原生发生权限请求后的响应处理
     * @param onJsPermissionCallback
     * @param requestCode 原生请求权限的requestCode
     * @param permissions
     * @param grantResults 权限回调的POSITION[0] 如果是1020的时候其实数组的长度是2
     * @param webView
     */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface onJsPermissionCallback,int requestCode, @NonNull String permissions[], @NonNull int[] grantResults, WebView webView) {
        // Every branch below uses the web view's context or tags, so nothing is done without one.
        if(null == webView){
            return;
        }
        //证件识别
        if (requestCode == zjrb_cp_CollectionOCRCode && (grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // The OCR launch is retried with the URL and params stored by the first call.
            // turnToCollectionOcrActivity checks the camera permission again, which now passes, so
            // it continues to the OCR screen.
            if(null != onJsPermissionCallback){
                onJsPermissionCallback.turnToCollectionOcrActivity(onJsPermissionCallback.api_url,onJsPermissionCallback.api_params);
            }

        }
        // Only the first result is checked, although zjrb_cp_select_media asks for three
        // permissions. The options stored in select_media are reused, and the web view's context
        // must be a FragmentActivity for the cast.
        if (requestCode == zjrb_cp_select_mediaCode && (grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if(null != onJsPermissionCallback){
                onJsPermissionCallback.select_media(onJsPermissionCallback.select_media,(FragmentActivity) webView.getContext());
            }
        }

        //takephoto
        if (requestCode == JavaScript_takePhoto_permissionsRequestCode && (grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Same chooser call as zbccpaper_js_selectImage, started once the camera permission
            // arrives.
            MediaUtils.openCameraChooser(webView.getContext(),JavaScript_takePhoto_ask,JavaScript_takePhoto_permissionsRequestCode);
        }
        // 1020 is the code zjrb_cp_start_voice uses for record-audio plus storage. Both of the
        // first two results must be granted. Because this method is static, the voice id and the
        // bridge instance are read back from the web view tags zjrb_cp_start_voice stored.
        if(requestCode == 1020 && grantResults.length != 0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED
                    &&grantResults[1] == PackageManager.PERMISSION_GRANTED){
                AudioDialogFragment.newInstance( (String) webView.getTag(R.id.start_voice_id))
                        .setCallBack((NewsJavaScriptObjectInterface)
                                webView.getTag(R.id.start_voice_id_newsJs))
                        .show(((FragmentActivity)webView.getContext()).getSupportFragmentManager(), "MoreDialog");
            }else{
                // On refusal the page gets a cancel_voice event carrying the same id, so it can
                // reset its recording state.
                webView.loadUrl(getJs("cancel_voice", JsParams.create().put("id",webView.getTag(R.id.start_voice_id)).build ()));
            }
        }
    }

    /**
     * 原生回调的数据处理转成JS方法
     * @param resultCode
     * @param requestCode
     * @param webView
     * @param intent
     */
    public static void onActivityResult(NewsJavaScriptObjectInterface njs, int resultCode, int requestCode, BaseWebView webView, Intent intent) {
        //zjrb_cp_preview
        if (requestCode == zjrb_cp_preview_permissions && intent != null) {
            // The image browser is started with this same code by jumpToNewsPicBrowseActivity. Its
            // lists are reported whenever an intent comes back, whatever the resultCode; success
            // is always "1" here.
            ArrayList<String> checkedList = intent.getStringArrayListExtra("checkedList");
            ArrayList<String> savedList = intent.getStringArrayListExtra("savedList");
            if (null != njs) {
                njs.loadJS("preview", JsParams.create()
                        .put("success", "1")
                        .put("checked", checkedList)
                        .put("saved", savedList)
                        .build ());
            }
        }

        // After a successful OCR run, the web view tag webView_shouldOverrideUrlLoading is set to
        // false, then the page's global callback_turnToCollectionOcrActivity is called.
        if(requestCode == zjrb_cp_CollectionOCRCode  && resultCode == Activity.RESULT_OK){
            webView.setTag(R.id.webView_shouldOverrideUrlLoading,false);
            // evaluateJavascript exists only from KITKAT on; older systems run the same script
            // through loadUrl, and the returned value is ignored either way.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                webView.evaluateJavascript("javascript:callback_turnToCollectionOcrActivity()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }else{
                webView.loadUrl("javascript:callback_turnToCollectionOcrActivity()");
            }

        }

        //选择图片回调
        if (requestCode == zjrb_cp_select_mediaJumpCode && resultCode == Activity.RESULT_OK && intent != null ) {
            // Picked items arrive as Uris in the picker's extra_result_selection list; each
            // becomes one Zjrb_cp_select_mediaType entry.
            List<Uri> result = intent.getParcelableArrayListExtra ("extra_result_selection");
            // Target width in pixels for the base64 preview images, read from an integer resource.
            int imageWidth = webView.getResources().getInteger(R.integer.jssSdk_scaleWidth);
            List<Zjrb_cp_select_mediaType> selectedList = new ArrayList<>();
            // The expected count sits in a one-element array so the anonymous image callbacks can
            // lower it. It starts at the number of picked items and drops by one for every item
            // that yields no entry. Example: 3 picked, 1 fails to load → total becomes 2, and the
            // event fires when the list holds 2. With nothing picked the loop never runs and no
            // event is sent.
            final int[] total = {result.size()};
            for (Uri singleUri : result) {
                long duration = -1;
                String path;
                // Duration is read from the "duration" query parameter of hierarchical Uris only;
                // without it the value stays -1, which uploadFile treats as an image.
                String durationStr = singleUri.isOpaque () ? null : singleUri.getQueryParameter ("duration");
                if(!TextUtils.isEmpty (durationStr)){
                    duration = Long.parseLong (durationStr);
                }

                // An item whose path cannot be resolved counts as a failure (the else branch
                // below) and lowers the expected total.
                path = MediaUtils.getPathFromUri(webView.getContext(), singleUri, false);
                if(!TextUtils.isEmpty (path)) {
                    Zjrb_cp_select_mediaType media = new Zjrb_cp_select_mediaType();

                    media.address = path;
                media.duration = duration;
                // mediaType is the text after the last dot, e.g. "/a/b/c.jpg" gives "jpg"; a path
                // with no dot gives the whole path, since lastIndexOf returns -1.
                media.mediaType = path.substring(path.lastIndexOf(".") + 1,
                        path.length());
                // Loading is asynchronous, so entries join selectedList in completion order, not
                // pick order.
                GlideHelper.withContext(webView.getContext()).asBitmap
                        ().override(imageWidth)
                        .load(media.address) // 加载图片连接
                        .into(new SimpleTarget<Bitmap>
                                () {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Bitmaps wider than imageWidth are scaled by imageWidth/width
                                // before encoding. Example: width 1200 with imageWidth 600 gives a
                                // factor of 0.5. The prefix always says PNG, whatever mediaType
                                // is.
                                if(resource.getWidth() <= imageWidth){
                                    media.base64 = "data:image/png;base64," + MediaUtils.bitmapToBase64(resource);
                                }else if(resource.getWidth() > imageWidth){
                                    resource = MediaUtils.scaleBitmap(resource, imageWidth*1.0f/resource.getWidth());
                                    media.base64 = "data:image/png;base64," + MediaUtils.bitmapToBase64(resource);
                                }

                                selectedList.add(media);

                                // Each success re-checks completion; only the call that makes the
                                // list size equal the current total sends the event.
                                notifySelectMedia(njs, selectedList, total[0]);//js调用的回调
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed load is removed from the expected total, then
                                // completion is checked again, because this may have been the last
                                // item outstanding.
                                total[0]--;
                                notifySelectMedia(njs, selectedList, total[0]);
                            }
                        });
            } else {
                total[0]--;
                notifySelectMedia(njs, selectedList, total[0]);
            }
        }
}

        // Answered whatever the intent holds; only resultCode decides between SUCCESS and FAIL.
        if(requestCode == JavaScript_TOLOGIN_BIND_PHONE){
            String result = "FAIL";
            if(resultCode == Activity.RESULT_OK){
                result = "SUCCESS";
            }
            webView.loadUrl ("javascript:callback_zbccpaper_js_bindmobile('"+result+"')");
        }

        if(requestCode == JavaScript_TOLOGIN_ask){
            String result = "FAIL";
            if(resultCode == Activity.RESULT_OK){
                result = "SUCCESS";
            }
            webView.loadUrl ("javascript:callback_zbccpaper_js_login('"+result+"')");
        }

        //拍照或选择图片
        if(JavaScript_takePhoto_ask == requestCode && resultCode == Activity.RESULT_OK){
            // The path is taken from the returned intent's data first. When that gives nothing,
            // the URI that zbccpaper_js_selectImage stored on the web view with setImageUri is
            // used instead. With neither, a toast is shown and the page gets no callback.
            String path = null;
            if(intent != null){
                Uri uri = intent.getData();
                path = MediaUtils.getPathFromUri(webView.getContext(), uri);
            }
            if(path == null){
                Uri uri = webView.getImageUri();
                path = MediaUtils.getPathFromUri(webView.getContext(), uri);
            }
            if(path != null){
                webView.loadUrl ("javascript:callback_zbccpaper_js_selectImage('"+path+"')");
            }else{
                ToastUtils.showCornerText(webView.getContext(),"没有找到图片");
            }
        }

        //登录
        if(JavaScript_TOLOGIN == requestCode){
            // Any result other than RESULT_OK, including a cancelled login, reports is_login "0".
            String isLogin = "1";
            if(resultCode != Activity.RESULT_OK){
                isLogin = "0";
            }
            webView.loadUrl ( getJs("reset",resetJSLogin(isLogin)));
        }

        //回调的数据处理
        if (resultCode == Activity.RESULT_OK) {
            // Codes in this switch are answered only on RESULT_OK; a cancel sends the page nothing
            // for them.
            switch (requestCode) {
                // Result of the bind screen opened by zjrb_cp_bindmobile. is_binded comes from
                // whether the stored account now has a mobile number, not from the result itself.
                case sdk_jumpAuthActivityCode:
                    int is_binded = 0;
                    if (!TextUtils.isEmpty(XSBCoreApplication.getInstance().getAccount().mobile)) {
                        is_binded = 1;
                    }
                    webView.loadUrl(getJs("bindmobile", JsParams.create().put("is_binded", is_binded).build ()));
                    break;
                case zjrb_cp_ScannerQRCode:
                    // Without the intent, the bridge or the stored scan request there is nothing
                    // to report, so the method returns without an event.
                    if (intent == null || njs == null || njs.zjrb_cp_show_scan_qr == null) return;
                    String scannerkey = intent.getStringExtra(SCANNER_RESULT_KEY);
                    // needResult 0 means the app also navigates to the scanned text itself through
                    // JumpUtils; the get_scan_qr event is sent in both cases.
                    if(njs.zjrb_cp_show_scan_qr.needResult == 0){
                        JumpUtils.activityJump (webView.getContext(), scannerkey);
                    }

                    njs.loadJS("get_scan_qr", JsParams.create()
                            .put("scanType", njs.zjrb_cp_show_scan_qr.scanType)
                            .put("needResult",njs.zjrb_cp_show_scan_qr.needResult)
                            .put("_cp_event", njs.zjrb_cp_show_scan_qr._cp_event)
                            .put("data",scannerkey)
                            .build ());
                    break;
            }
        }
    }

    /**
     * 定位结果回传给网页
     * @param webView
     * @param location
     */
    public static void onLocationCallBack(WebView webView, AMapLocation location) {
        // Sends an address_change event with the location's coordinates, city, address, speed and
        // accuracy. radius is always an empty string, and time is the current clock in
        // milliseconds as text. Null input sends nothing.
        if (location != null && webView != null) {
            webView.loadUrl(getJs("address_change", JsParams.create()
                    .put("time", String.valueOf(System.currentTimeMillis()))
                    .put("lat", location.getLatitude())
                    .put("lon", location.getLongitude())
                    .put("radius", "")
                    .put("city", location.getCity())
                    .put("addr", location.getAddress())
                    .put("speed", location.getSpeed())
                    .put("accuracy", location.getAccuracy())
                    .build ()));
        }
    }

    /**
     * The select_media event with code "1" is sent only when the number of finished entries equals
     * the expected total. Partial lists are never sent, and no event goes out without a bridge.
     */
    private static void notifySelectMedia(NewsJavaScriptObjectInterface njs, List<Zjrb_cp_select_mediaType> selectedList, int total) {
        if (MediaUtils.sizeOf(selectedList) == total && null != njs) {
            njs.loadJS("select_media", JsParams.create()
                    .put("code", "1")
                    .put("medias", selectedList)
                    .build ());
        }
    }

    /**
     * Builds the reset event payload: unique_id is the session id (null without a session), and
     * account_id goes through getAccountId, so it is "-1" when logged out. is_login is passed
     * through as given ("1" or "0").
     */
    private static String resetJSLogin(String is_login){
            String unique_id = null;
            Session session = XSBCoreApplication.getInstance ().getSessionId ();
            if (session != null) {
                unique_id = session.id;
            }
            Account account = XSBCoreApplication.getInstance().getAccount();
            return JsParams.create()
                    .put("unique_id", unique_id)
                    .put("account_id", getAccountId(account))
                    .put("is_login", is_login)
                    .build ();
    }
    /**
     * create JavaScript interface
     *
     * @param view the specified view who has JavaScript interface
     * @param <V>
     * @return the newly create JavaScript interface
     */
    @NonNull
    public static <V extends IBaseView> NewsJavaScriptObjectInterface get(@NonNull V view) {
        // The only way to create an instance, since the constructor is private; the view is
        // wrapped in a weak reference by MediaUtils.weakRef.
        WeakReference<V> mvpViewRef = MediaUtils.weakRef(view);
        return new NewsJavaScriptObjectInterface<V>(mvpViewRef);
    }

    /**
     * Request code handed to checkBindPhone by zjrb_cp_bindmobile; onActivityResult answers it
     * with a bindmobile event.
     */
    private static final int sdk_jumpAuthActivityCode = 1002;

    /**
     * constructor for JavaScript interface
     *
     * @param viewRef specifiedView
     */
    private NewsJavaScriptObjectInterface(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Opens the native image browser for a page image. It returns without doing anything when urls
     * is null, the view is gone, or the package name ends with "lsrb". When the context is a
     * NewsDetailActivity with a loaded article, a preview statistics event is also reported;
     * position is not read.
     */
    @Override
    @JavascriptInterface
    public void openImage(String urls, String current, int position) {
        if (null == urls) return;
        if (null == viewRef.get()) {
            return;
        }
        Context context = viewRef.get().getMyContext();

        if(context.getPackageName().endsWith("lsrb")){
            return;
        }

        // urls is passed through as one string; zjrb_cp_preview builds it as "HEADER:" plus each
        // URL followed by "@:@".
        jumpToNewsPicBrowseActivity(context, toPicBrowseBundle(urls, current));

        NewsDetailBean bean = null;
        if (context instanceof NewsDetailActivity) bean = ((NewsDetailActivity) context).article;

        // Statistics are sent only for the news detail screen, because the builder needs the
        // article bean.
        if (null != bean) {
            NewsDetailPresenter presenter = new NewsDetailPresenter();
            MediaUtils.reportStatistics(
                    presenter.getSWBuilder("图片预览模式", "A0010", "PictureRelatedOperation",
                            "新闻详情页", bean)
                            .putParam("operationType", "点击图片预览")
                            .put(null, "se_objectType", "C11"));
        }
    }

    /**
     * Packs the joined URL string and the current image URL under the keys the browser screen
     * reads: STRING_ARRAY_KEY and STRING_KEY.
     */
    public static Bundle toPicBrowseBundle(String urls, String picUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("STRING_ARRAY_KEY", urls);
        mBundle.putString("STRING_KEY", picUrl);
        return mBundle;
    }

    /**
     * Started with zjrb_cp_preview_permissions, so the browser's checked and saved lists come back
     * to the preview branch of onActivityResult.
     */
    public static void jumpToNewsPicBrowseActivity(Context context, Bundle mBundle) {
        JumpUtils.activityJump(context, R.string.NewsPicBrowseActivity, mBundle, zjrb_cp_preview_permissions);
    }

    //-----------------------------JavaScript interface method------------------------------//

    //设置分享内容
    @JavascriptInterface
    public void zjrb_cp_setshareinfo(String params) {
        // hint true: the share info is only stored on the activity and set_share is answered; no
        // dialog is shown.
        Logger.log("--------------zjrb_cp_setshareinfo-------------->");
        showShare(params, true);
    }

    /**
     * With hint true, share fields are copied into a BaseWebActivity's shareBean and set_share
     * reports 1 or 0. With hint false, the share dialog opens and its outcome is reported as
     * get_share_result. Any parse or cast exception is swallowed, so the page then gets no answer;
     * a non-BaseWebActivity host with hint true gets none either.
     */
    public void showShare(String params, boolean hint) {
        if (viewRef.get().getMyContext() == null) return;
        try {
            Zjrb_cp_show_share share = JSON.parseObject(params, Zjrb_cp_show_share.class);
            if (hint) {
                if (viewRef.get().getMyContext() instanceof BaseWebActivity) {
                    BaseWebActivity mActivity = (BaseWebActivity) viewRef.get().getMyContext();
                    // setShareBean(true) runs before shareBean is read; if the bean is still null
                    // afterwards, set_share reports success "0".
                    mActivity.setShareBean(true);
                    if (null != mActivity.shareBean) {
                        mActivity.shareBean.title = share.title;
                        mActivity.shareBean.message = share.shareSummary;
                        mActivity.shareBean.link = share.link;
                        mActivity.shareBean.imgUrl = share.imgUrl;
                        // On card-share screens, the share image also becomes the card share URL.
                        if (mActivity.isShareCard == 1) {
                            mActivity.shareBean.cardShareUrl = share.imgUrl;
                        }
                        loadJS("set_share", JsParams.create ().put("success", "1").build ());
                    } else
                        loadJS("set_share", JsParams.create().put("success", "0").build ());
                }
            } else {
                // A share without a link shows a "参数错误" toast and sends no event.
                if (TextUtils.isEmpty(share.getShareBean().link)) {
                    ToastUtils.showCornerText(viewRef.get().getMyContext(), "参数错误");
                } else {
                    // Each dialog outcome sends get_share_result with result success or fail, the
                    // platform label from getShareTo, and allow_alert always "0".
                    NewsShareUtils.showShareDialogWithCallback((Activity) viewRef.get().getMyContext(), share.getShareBean(), null, new NewsShareUtils.ShareCallback() {
                        @Override
                        public void onShareCancel(PlatformType platform) {
                            if (!hint)
                                loadJS("get_share_result", JsParams.create()
                                        .put("result", "fail")
                                        .put("shareTo", getShareTo(platform))
                                        .put("allow_alert", "0")
                                        .build());
                        }

                        @Override
                        public void onShareError(PlatformType platform, String errorMsg) {
                            if (!hint)
                                loadJS("get_share_result", JsParams.create()
                                        .put("result", "fail")
                                        .put("shareTo", getShareTo(platform))
                                        .put("allow_alert", "0")
                                        .build());
                        }

                        @Override
                        public void onShareResult(PlatformType platform) {
                            if (!hint)
                                loadJS("get_share_result", JsParams.create()
                                        .put("result", "success")
                                        .put("shareTo", getShareTo(platform))
                                        .put("allow_alert", "0")
                                        .build());
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * OCR URL and params kept from the last turnToCollectionOcrActivity call, so
     * onRequestPermissionsResult can repeat the launch after the camera permission is granted.
     */
    String api_url;
    String api_params;
    /***
     * 打开证件识别界面
     * @param api_url  ocr 接口地址
     * @param api_params  ocr 接口参数，JSON格式的字符串
     */
    @JavascriptInterface
    public void turnToCollectionOcrActivity(String api_url, String api_params){
        // A second tap within ClickTracker's window is ignored entirely, before any field is
        // changed.
        if (ClickTracker.isDoubleClick()) return;
        // Stored before the permission check: if checkPermissions has to ask, this method returns
        // and the stored values drive the retry.
        this.api_url = api_url;
        this.api_params = api_params;
        // When the camera permission is not yet granted the method stops here; the retry comes
        // from onRequestPermissionsResult under zjrb_cp_CollectionOCRCode.
        if(!MediaUtils.checkPermissions((FragmentActivity)viewRef.get().getMyContext(), zjrb_cp_CollectionOCRCode, Manifest.permission.CAMERA)){
            return;
        }
        IWebView webView = (IWebView) viewRef.get();
        Logger.log("-----------turnToCollection-------->"+api_params);
        if (webView == null)return;
        Bundle mBundle = new Bundle();
        mBundle.putString("api_url",api_url);
        //参数中带 apiparams 时只取其内容
        try {
            // If the params JSON has an apiparams key, only that value is forwarded. Example:
            // {"apiparams":"{\"a\":1}"} forwards {"a":1}. Text that is not JSON is passed on
            // unchanged because the exception is caught. This assignment changes only the
            // parameter, so the field keeps the full string.
            JSONObject object = JSON.parseObject(api_params);
            if (object.containsKey("apiparams")){
                api_params = object.getString("apiparams");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBundle.putString("api_params",api_params);
       // Started for a result so that onActivityResult can call the page's
       // callback_turnToCollectionOcrActivity after RESULT_OK.
       JumpUtils.activityJump(viewRef.get().getMyContext(), R.string.ocr, mBundle, zjrb_cp_CollectionOCRCode);
    }

    //显示分享面板
    @JavascriptInterface
    public void zjrb_cp_show_share(String params) {
        Logger.log("--------------zjrb_cp_show_share-------------->");
        // hint false: the share dialog opens immediately, and its outcome is reported back through
        // get_share_result.
        showShare(params, false);
    }

    //分享平台对应的名称
    public String getShareTo(PlatformType platformType) {
        // Maps a share platform to the label the page expects in shareTo; a platform not listed in
        // the switch gives an empty string.
        String shareTo = "";
        switch (platformType) {
            case QQ:
                shareTo = "ShareQQ";
                break;
            case WEIXIN:
                shareTo = "AppMessage";
                break;
            case WEIXIN_CIRCLE:
                shareTo = "Timeline";
                break;
            case SINA:
                shareTo = "WeiBo";
                break;

            case QZONE:
                shareTo = "QQZone";
                break;
            case DINGDING:
                shareTo = "DingDing";
                break;
        }
        return shareTo;
    }

    @JavascriptInterface
    public void zjrb_cp_setdata(String params) {
        Logger.log("--------------zjrb_cp_setdata-------------->");
        try {
            Zjrb_cp_setdata setdata = JSON.parseObject(params, Zjrb_cp_setdata.class);
            if (setdata.storage == 0) {
                if (null == dataMap) {
                    dataMap = new HashMap<String,String>();
                }
                dataMap.remove(setdata.key);
                dataMap.put(setdata.key, setdata.value);
            } else {
                SPUtil.get().put(setdata.key, setdata.value);
            }
            // Sent only after the value is stored, and always with success "1".
            loadJS("set_data", JsParams.create().put("success", "1").build ());
        } catch (Exception e) {
        }
    }

    /**
     * Sends a get_voice event with the recording id and the local file address. Callers outside
     * this document supply both values; the dialog opened by zjrb_cp_start_voice receives this
     * bridge through setCallBack.
     */
    public void getVoice(String id, String voice_file) {
        loadJS("get_voice", JsParams.create()
                .put("id", id)
                .put("address", voice_file)
                .build ());
    }

    public void callback_zbccpaper_js_bindmobile(String result) {
        // Passes a complete javascript: URL to the one-argument loadJS, so no cloudplate.trigger
        // wrapping is applied.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + result + "')");
    }

    public void callback_zbccpaper_js_fileUpload(String result, String url) {
        // Both the result and the URL are placed inside single quotes as the two arguments of the
        // page's global callback.
        loadJS("javascript:callback_zbccpaper_js_fileUpload('" + result + "', '" + url + "')");
    }

    @JavascriptInterface
    public void disPatchTouchViewPager(boolean intercept) {
        // Forwards the page's request to let the outer pager intercept touches or not, through
        // BaseWebView.setIntercept; nothing happens when the view is gone.
        IWebView webView = (IWebView) viewRef.get();
        Logger.log("------------------->" + intercept);
        if (webView != null) {
            ((BaseWebView) webView.getWebView()).setIntercept(intercept);
        }
    }

    /**
     * Hybrid_property_account_id 获取UID 同步方法
     */
    @JavascriptInterface
    public void zbccpaper_js_getAccountID() {
        Logger.log("--------------zbccpaper_js_getAccountID-------------->");
        // Empty string when there is no account; unlike getAccountId, login state is not checked
        // here.
        String AccountID = "";
        Account account = XSBCoreApplication.getInstance().getAccount();
        if(null != account){
            AccountID = account.id;
        }
        loadJS("javascript:callback_zbccpaper_js_getAccountId" + "(" + "'" + AccountID + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_getUserInfo() {
        Logger.log("--------------zbccpaper_js_getUserInfo-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The JSON text is placed inside single quotes as the callback's only argument. Fields of
        // a missing account become empty strings, and sessionId may be null.
        JSONObject object = new JSONObject();
        object.put("appTenantId", XSBCoreApplication.getInstance().getTENANT_ID());
        object.put("sessionId", getSessionId());
        object.put("userId", account == null ? "" : account.id);
        object.put("headerImageUrl", account == null ? "" : account.image_url);
        object.put("nickName", account == null ? "" : account.nick_name);
        object.put("phoneNumber", account != null ? account.mobile : "");
        loadJS("javascript:callback_zbccpaper_js_getUserInfo('" + object.toJSONString() + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_isUserBindMobile() {
        Logger.log("--------------zbccpaper_js_isUserBindMobile-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // 1 only for an account with a non-empty mobile. The answer goes to the same
        // callback_zbccpaper_js_bindmobile used for bind results.
        int isBinded = (account != null && !TextUtils.isEmpty(account.mobile)) ? 1 : 0;
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + isBinded + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_isUserLogin() {
        Logger.log("--------------zbccpaper_js_isUserLogin-------------->");
        // isLogin() is concatenated as a boolean, so the page receives the text 'true' or 'false'.
        loadJS("javascript:callback_zbccpaper_js_isUserLogin('" + XSBCoreApplication.getInstance().isLogin() + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_login() {
        Logger.log("--------------zbccpaper_js_login-------------->");
        if (viewRef.get().getMyContext() == null) return;
        // An already logged-in user is answered SUCCESS at once; otherwise the login screen's
        // result is reported later by onActivityResult under JavaScript_TOLOGIN_ask.
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadJS("javascript:callback_zbccpaper_js_login('" + "SUCCESS" + "')");
        } else {
            JumpUtils.activityJump(viewRef.get().getMyContext(), R.string.loginregister_login_path, JavaScript_TOLOGIN_ask);
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_bindmobile() {
        Logger.log("--------------zbccpaper_js_bindmobile-------------->");
        // When checkBindPhone returns true, SUCCESS is sent straight away. Otherwise it was given
        // JavaScript_TOLOGIN_BIND_PHONE, and any answer comes from onActivityResult under that
        // code. Logged-out users get only a toast.
        if (XSBCoreApplication.getInstance().isLogin()) {
            if (MediaUtils.checkBindPhone(viewRef.get().getMyContext(), JavaScript_TOLOGIN_BIND_PHONE)) {
                callback_zbccpaper_js_bindmobile("SUCCESS");
            }
        } else {
            ToastUtils.showCornerText(viewRef.get().getMyContext(), "请先登录");
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_close() {
        Logger.log("--------------zbccpaper_js_close-------------->");
        // Closing goes through onBackPressed, so the activity's own back handling runs first.
        if (viewRef.get().getMyContext() instanceof Activity) {
            ((Activity) viewRef.get().getMyContext()).onBackPressed();
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_reweet(String title, String imgUrl, String message, String link, String platform, String extra) {
        Logger.log("--------------zbccpaper_js_reweet-------------->");
        // Opens the share dialog with the given title, link, image and message; no share outcome
        // is reported back to the page.
        UMengToolsInit.ShareBean bean = new UMengToolsInit.ShareBean(title, link, imgUrl, message);
        NewsShareUtils.showShareDialog((Activity) viewRef.get().getMyContext(), bean, null);
    }

    @JavascriptInterface
    public void zbccpaper_js_selectImage() {
        Logger.log("--------------zbccpaper_js_selectImage-------------->");
        // The URI returned by openCameraChooser is saved on the web view. onActivityResult falls
        // back to it when the returned intent gives no path.
        IWebView webView = (IWebView) viewRef.get();
        if (webView != null) {
            ((BaseWebView) webView.getWebView()).setImageUri(
                    MediaUtils.openCameraChooser(webView.getMyContext(), JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode));
        }
    }

    @JavascriptInterface
    public void zbccpaper_js_updateShareInfo(String title, String message, String link, String imgUrl, String extra) {
        Logger.log("--------------zbccpaper_js_updateShareInfo-------------->" + imgUrl);
        // Same field copy as showShare with hint true, but from separate arguments, and nothing is
        // answered to the page.
        if (viewRef.get().getMyContext() instanceof BaseWebActivity) {
            BaseWebActivity mActivity = (BaseWebActivity) viewRef.get().getMyContext();
            mActivity.setShareBean(true);
            UMengToolsInit.ShareBean shareBean = mActivity.shareBean;
            if (shareBean != null) {
                shareBean.title = title;
                shareBean.message = message;
                shareBean.link = link;
                shareBean.imgUrl = imgUrl;
                // On card-share screens, the image URL also becomes the card share URL.
                if (mActivity.isShareCard == 1) {
                    shareBean.cardShareUrl = imgUrl;
                }
            }
        }
    }

    /**
     * 上传文件
     * @param api 上传地址，为空时使用默认地址
     * @param filePath 本地文件路径
     * @param extra
     * @param fileKey 文件参数名，为空时为 file
     */
    @JavascriptInterface
    public void zbccpaper_js_fileUpload(String api, String filePath, String extra, String fileKey) {
        Logger.log("--------------zbccpaper_js_fileUpload-------------->" + api);
        // Files inside the app's data folder are refused at once with FAIL and errorCode=-1,
        // before any request is built.
        if (isAppFile(filePath)) {
            callback_zbccpaper_js_fileUpload("FAIL", "errorCode=-1");
            return;
        }
        new BaseTask<FileResponse>(new ApiCallback<FileResponse>() {
            @Override
            public void onSuccess(FileResponse response) {
                // Only code 0 counts as success, and the URL is empty when the response carries no
                // data. Any other code, or a null response (reported as -1), is reported as FAIL
                // with that code.
                if (response != null && response.code == 0) {
                    FileResponse.FilePath data = response.data;
                    callback_zbccpaper_js_fileUpload("SUCCESS", data != null ? data.url : "");
                } else {
                    callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + (response == null ? -1 : response.code));
                }
            }

            @Override
            public void onCancel() {
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=-1");
            }

            @Override
            public void onError(String msg, int errorCode) {
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + errorCode);
            }
        }, ApiType.POST_UPLOAD) {
            @Override
            public void onSetupParams(Object... params) {
                Account account = XSBCoreApplication.getInstance().getAccount();
                // Form fields sent with every upload: source_type "2", the account id (empty
                // without an account) and the session id.
                put("source_type", "2");
                put("source_user_id", account == null ? "" : account.id);
                put("source_session_id", NewsJavaScriptObjectInterface.getSessionId());
                IBaseView baseView = viewRef.get();
                Logger.log("-------zbccpaper_js_fileUpload-IBaseView------>" + baseView);
                String tenantId = null;
                if (baseView instanceof BaseWebActivity) {
                    Logger.log("-------zbccpaper_js_fileUpload-IBaseView--instanceof---->" + baseView);
                    String url = ((BaseWebActivity) baseView).getUrl();
                    Logger.log("-------zbccpaper_js_fileUpload-WebViewUrl------>" + url);
                    if (!TextUtils.isEmpty(url)) {
                        // The tenant comes from the tid query parameter of the page URL, only when
                        // the host is a BaseWebActivity. An empty tenant leaves source_tenant_id
                        // out of the form.
                        tenantId = Uri.parse(url).getQueryParameter("tid");
                        Logger.log("-------zbccpaper_js_fileUpload-WebViewUrl--source_tenant_id---->" + tenantId);
                    }
                }
                if (!TextUtils.isEmpty(tenantId)) {
                    put("source_tenant_id", tenantId);
                }
                // params[0] is the filePath given to exe below; the file field is named fileKey,
                // or "file" when fileKey is empty.
                putFile(TextUtils.isEmpty(fileKey) ? "file" : fileKey, (String) params[0]);
            }

            @Override
            public String getApi() {
                // URL choice, in order: a non-empty net_wenZhengUploadUrl resource wins; an empty
                // api uses the release base plus a fixed path; an api starting with "http" is used
                // as is. Otherwise it is joined to a host chosen by news_has_change_api.
                String uploadUrl = XSBCoreApplication.getInstance().getString(R.string.net_wenZhengUploadUrl);
                if (!TextUtils.isEmpty(uploadUrl)) {
                    return uploadUrl;
                }
                if (TextUtils.isEmpty(api)) {
                    return XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release)
                            + "//advice/politics-api/api/file/android/upload";
                }
                if (api.startsWith("http")) {
                    return api;
                }
                String host;
                // A value of 10 selects the release host, and any other value selects the test
                // host.
                if (XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_has_change_api) != 10) {
                    host = XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_test);
                } else {
                    host = XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release);
                }
                String scheme = XSBCoreApplication.getInstance().getString(R.string.net_url_scheme);
                if (api.startsWith("/")) {
                    return scheme + "://" + host + api;
                }
                return scheme + "://" + host + "/" + api;
            }
        }.exe(filePath);
    }


    @JavascriptInterface
    public void zjrb_cp_get_account_id() {
        Logger.log("--------------zjrb_cp_get_account_id-------------->");
        // account_id is "-1" when logged out, via getAccountId.
        loadJS("get_account_id", JsParams.create().put("account_id", getAccountId(XSBCoreApplication.getInstance ().getAccount ())).build ());
    }

    /**
     * Returns the account id only while logged in with an account present, and "-1" otherwise.
     */
    public static String getAccountId(Account account) {
        if(XSBCoreApplication.getInstance().isLogin() && null != account){
            return account.id;
        }
        return "-1";
    }

    //获取UserInfo
    public void zjrb_cp_get_customer_info(boolean remote) {
        // Logged-out users get empty strings for the text fields. score and invitation_number
        // still come from the stored account whenever one exists, and are 0 without one.
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        Account account = XSBCoreApplication.getInstance().getAccount();
        String account_id = getAccountId(account);
        String username = (isLogin && null != account) ? account.nick_name : "";
        String head_img = (isLogin && null != account) ? account.image_url : "";
        String nick_name = (isLogin && null != account) ? account.nick_name : "";
        long score = (null == account) ? 0 : account.total_score;
        String mobile = (isLogin && null != account) ? account.mobile : "";
        String ref_code = (isLogin && null != account) ? account.ref_code : "";
        String ref_user_uid = (isLogin && null != account) ? account.ref_user_uid : "";
        String ref_user_code = (isLogin && null != account) ? account.ref_user_code : "";
        long invitation_number = (null == account) ? 0 : account.invitation_number;
        // remote and logged in: the profile is fetched with request code 1, and the answer comes
        // through onGetAccountSuccess or onGetAccountFail. Both of those call back here with
        // remote false, which sends the event.
        if (isLogin && remote) {
            CreateTaskFactory.createTask(this, NewsApiHolder.getService().getCustomerInfoApi(), 1);
        } else {
            loadJS("get_customer_info", JsParams.create()
                    .put("account_id", account_id)
                    .put("username", username)
                    .put("head_img", head_img)
                    .put("nick_name", nick_name)
                    .put("score", score)
                    .put("mobile", mobile)
                    .put("ref_code", ref_code)
                    .put("ref_user_uid", ref_user_uid)
                    .put("ref_user_code", ref_user_code)
                    .put("invitation_number", invitation_number)
                    .build ());

        }
    }

    /**
     * 获取账户信息
     *
     * @param response
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = true)
    public void onGetAccountSuccess(MineAccountDetailResponse response) {
        // Only with both a stored account and a response body are the fetched details merged and
        // saved. Otherwise the stored account is left unchanged, and the page is still answered
        // from it below.
        Account oldAccount = XSBCoreApplication.getInstance().getAccount();
        if (null != oldAccount && null != response && response.rst != null) {
            NewsMineAccountDetails newBean = response.rst;
            // The score the page reads is total_score, so it is filled from the server's
            // total_integral.
            newBean.total_score = newBean.total_integral;

            //接口返回的账号信息缺少的字段，用本地账号中的补上
            newBean.download_link = oldAccount.download_link;
            newBean.ref_code = oldAccount.ref_code;
            newBean.invitation_number = oldAccount.invitation_number;
            newBean.invitation_switch = oldAccount.invitation_switch;
            newBean.guidance_display = oldAccount.guidance_display;
            // Saves response.rst, the same object patched above, with the locally kept fields
            // copied in.
            XSBCoreApplication.getInstance().setAccount(response.rst);
        }

        // remote false sends get_customer_info from the now-stored account, so this call cannot
        // start another request.
        zjrb_cp_get_customer_info(false);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onGetAccountFail(String msg, int netRequestCode) {
        //请求失败用本地缓存的账号信息
        zjrb_cp_get_customer_info(false);
    }

    //获取当前会话id
    public static String getSessionId() {
        // Returns null when there is no session; callers pass that null on to the page.
        String unique_id = null;
        Session session = XSBCoreApplication.getInstance().getSessionId();
        if (session != null) {
            unique_id = session.id;
        }
        return unique_id;
    }

    @JavascriptInterface
    public void zjrb_cp_get_unique_id() {
        Logger.log("--------------zjrb_cp_get_unique_id-------------->");
        // unique_id is the session id, or null.
        loadJS("get_unique_id", JsParams.create().put("unique_id",getSessionId()).build ());
    }
    //获取当前会话id
    @JavascriptInterface
    public void zbccpaper_js_getSessionID() {
        Logger.log("--------------zbccpaper_js_getSessionID-------------->");
        String sessionId = "";

        // A missing session makes sessionId null, and it is then concatenated as the text "null".
        sessionId = getSessionId();

        loadJS("javascript:callback_zbccpaper_js_getSessionId" + "(" + "'" + sessionId + "')");
    }

    //开始定位
    @JavascriptInterface
    public void zjrb_cp_get_location_info() {
        Logger.log("--------------zjrb_cp_get_location_info-------------->");
        // Location starts only when the view's context is a BaseActivity; otherwise the call does
        // nothing and nothing is answered.
        if (viewRef.get().getMyContext() == null) return;
        if (!(viewRef.get().getMyContext() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) viewRef.get().getMyContext()).startLocation();
    }


    @JavascriptInterface
    public void zjrb_cp_get_customer_info() {
        Logger.log("--------------zjrb_cp_get_customer_info-------------->");
        // The page-facing variant always asks for a remote refresh; it falls back to local data
        // when the user is logged out.
        zjrb_cp_get_customer_info(true);
    }

    @JavascriptInterface
    public void zjrb_cp_start_voice(String id) {
        Logger.log("--------------zjrb_cp_start_voice-------------->");
        // The host view itself must be both the IWebView and a FragmentActivity; other hosts
        // ignore the call.
        if (null != viewRef.get() && viewRef.get() instanceof IWebView
                && viewRef.get() instanceof FragmentActivity) {
            IWebView webView = (IWebView) viewRef.get();
            // Tags let the static onRequestPermissionsResult find the voice id and this bridge
            // under request code 1020.
            webView.getWebView().setTag(R.id.start_voice_id, id);
            webView.getWebView().setTag(R.id.start_voice_id_newsJs, this);

            FragmentActivity mContext = (FragmentActivity) viewRef.get();
            // Runtime permission checks apply from JELLY_BEAN on. A false result means a request
            // is pending, and the dialog then opens from onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (!MediaUtils.checkPermissions(mContext, 1020, Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return;
                }
            }
            AudioDialogFragment.newInstance(id)
                    .setCallBack(this)
                    .show(mContext.getSupportFragmentManager(), "MoreDialog");
        }
    }


    @JavascriptInterface
    public void zjrb_cp_get_css_mode() {
        Logger.log("--------------zjrb_cp_get_css_mode-------------->");
        // The mode is always reported as "day".
        loadJS("mode_change", JsParams.create().put("mode","day").build ());
    }

    @JavascriptInterface
    public void zjrb_cp_get_device_info() {
        Logger.log("--------------zjrb_cp_get_device_info-------------->");
        // Status bar height is measured in pixels and then converted to dp before sending.
        int height = StatusBarUtils.getStatusBarHeight (viewRef.get().getMyContext());
        //像素转换成dp
        height = ScreenUtils2.pxToDp(viewRef.get().getMyContext(),height);
        String device_no = MyDeviceInfo.getDeviceId();
        String timestamp = String.valueOf(System.currentTimeMillis ());

        loadJS("get_device_info", JsParams.create()
                .put("device_no", device_no)
                .put("system", "Android")
                .put("system_version", MyDeviceInfo.getOsVersion())
                .put( "device_type", MyDeviceInfo.getDeviceName())
                .put( "appName", viewRef.get().getMyContext().getString(R.string.app_name))
                .put("timestamp", timestamp)
                .put("statusBarHeight", height)
                .put("signature", JsParams.sign(device_no,timestamp))
                .put("networkType", BaseWebPresenter.getNetName(NetworkUtils.getNetworkType(viewRef.get().getMyContext())))
                .build ());
    }

    @JavascriptInterface
    public void zjrb_cp_define_menu(String params) {
        // The right title button is taken from a BaseActivity's titleView or a BaseFragment's
        // getTitleView; other hosts have none, and the calls below then act on null.
        IBaseView baseView = viewRef.get();
        TitleView mTitleView = null;
        View shareToView = null;
        if (baseView instanceof BaseActivity) {
            mTitleView = ((BaseActivity) baseView).titleView;

        } else if (baseView instanceof BaseFragment) {
            mTitleView = ((BaseFragment) baseView).getTitleView();
        }
        if (null != mTitleView) {
            shareToView = mTitleView.getTv_right_one();
        }
        if (null != shareToView) {
            shareToView.setTag(R.id.zjrb_cp_define_menu, true);
        }

        // 0 is View.VISIBLE: the button is shown before the params are read, so it stays shown
        // unless show is "0".
        MediaUtils.setVisible(shareToView, 0);//默认显示
        try {
            Logger.log("---------zjrb_cp_define_menu-------->");
            JSONObject jsonObject = JSON.parseObject(params);
            // Missing menuShareto or unparseable params throw, which leads to the failure event
            // with success "0"; the button then stays visible.
            String show = jsonObject.getJSONObject("menuShareto").getString("show");
            String finalShow = show;
            View finalShareToView = shareToView;
            if (null != shareToView) {
                // post runs the hiding step on the button's UI thread; 8 is View.GONE.
                shareToView.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(finalShow)) {
                            MediaUtils.setVisible(finalShareToView, 8);
                        }
                    }
                });
            }

            // Nested result: define_result.menu_shareto.success is "1", next to a top-level
            // success of "1".
            Map<String, String> menuShareTo = new HashMap<String,String>();
            menuShareTo.put("success", "1");
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("menu_shareto", menuShareTo);
            loadJS("define_menu", JsParams.create()
                    .put("success", "1")
                    .put("define_result", result)
                    .build ());

        } catch (Exception e) {
            e.printStackTrace();
            loadJS("define_menu", JsParams.create()
                    .put("success", "0")
                    .put("menu_shareto", " {success:'0'}")
                    .build ());
        }
    }

    /**
     * Hybrid_method_is_login zjrb 是否已登录 同步方法
     */
    @JavascriptInterface
    public void zjrb_cp_is_login() {
        Logger.log("--------------zjrb_cp_is_login-------------->");
        int isLogin = 0;
        // Reported as the number 1 or 0.
        isLogin = XSBCoreApplication.getInstance().isLogin() ? 1 : 0;
        loadJS( "is_login", JsParams.create().put("is_login", isLogin).build ());
    }

    /**
     * Hybrid_method_show_login zjrb展示登录
     */
    @JavascriptInterface
    public void zjrb_cp_show_login() {
        Logger.log("--------------zjrb_cp_show_login-------------->");
        if (viewRef.get().getMyContext() == null) return;
        // A logged-in user gets the reset event at once with is_login "1"; otherwise the login
        // result comes through onActivityResult under JavaScript_TOLOGIN.
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadJS( "reset", resetJSLogin("1"));
        }else{
            //跳转登录
            JumpUtils.activityJump (viewRef.get().getMyContext(), R.string.loginregister_login_path,JavaScript_TOLOGIN);
        }
    }

    @JavascriptInterface
    public void zjrb_cp_get_client_info() {
        Logger.log("--------------zjrb_cp_get_client_info-------------->");
        if (null != viewRef.get()) {
            // client_code is the extra user-agent text from resources; detail is always empty.
            String info = viewRef.get().getMyContext().getResources().getString(R.string.xsb_view_webView_userAgent_extra);
            loadJS("get_client_info", JsParams.create()
                    .put("client_code", info)
                    .put( "detail", "")
                    .put( "version", MyDeviceInfo.getAppVersion())
                    .build ());
        }
    }

    @JavascriptInterface
    public void zjrb_cp_preview(String params) {
        // Builds the string openImage expects: "HEADER:" then each URL followed by "@:@". Example:
        // ["a","b"] with target 1 gives "HEADER:a@:@b@:@", with "b" as the current image. A target
        // outside the list throws and is swallowed.
        try {
            Zjrb_cp_preview mCP = JSON.parseObject(params, Zjrb_cp_preview.class);
            if (null != mCP && !MediaUtils.isEmpty(mCP.imageList)) {
                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append("HEADER:");
                for (String mStr : mCP.imageList) {
                    mStringBuilder.append(mStr);
                    mStringBuilder.append("@:@");
                }
                openImage(mStringBuilder.toString(), mCP.imageList.get(mCP.target), mCP.target);
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void zjrb_cp_subscribe_event(String params) {
        try {
            // The parsed subscription is handed to the view's saveSubscribeEvent; hosts that are
            // not IWebView ignore it.
            Zjrb_Save_cp_subscribe_event save_cp_subscribe_event = JSON.parseObject(params, Zjrb_Save_cp_subscribe_event.class);
            Logger.log("--------------zjrb_cp_subscribe_event-------------->"+save_cp_subscribe_event);
            if (viewRef.get() instanceof IWebView) {
                ((IWebView) viewRef.get()).saveSubscribeEvent(save_cp_subscribe_event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the event name and data in a cloudplate.trigger call with getJs before loading.
     */
    public void loadJS(String method, String data) {
        loadJS(getJs(method, data));
    }

    public void loadJS(final String js) {
        // Nothing runs when the view is gone or is not an IWebView. The load is posted to the main
        // looper, because WebView methods must run on the UI thread while bridge calls arrive on
        // another thread.
        V view = viewRef.get();
        if (view instanceof IWebView) {
            final WebView webView = ((IWebView) view).getWebView();
            new Handler(view.getMyContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.log("--------------loadJS---------->"+js);
                    webView.loadUrl(js);
                }
            });
        }
    }

    /**
     * 生成js调用方法
     * @param method
     * @param data
     * @return
     */
    public static String getJs(String method, String data) {
        // Both values are placed inside single quotes in the script. The cloudplate &&
        // cloudplate.trigger guard makes the call do nothing on pages without that object.
        // Example: ("is_login", "{...}") gives javascript:(function(){...trigger('is_login',
        // '{...}', function(){});})().
        return String.format("javascript:(function(){cloudplate&&cloudplate.trigger&&cloudplate.trigger('%s', '%s', function(){});})()", method, data);
    }

    /**
     * Hybrid_method_is_login zjrb 是否绑定手机号 同步方法
     */
    @JavascriptInterface
    public void zjrb_cp_isbindmobile() {
        int isLogin = 0;
        Account account = XSBCoreApplication.getInstance().getAccount();
        // is_binded is 1 only for an account with a non-empty mobile; login state is not checked.
        if (account != null && !TextUtils.isEmpty(account.mobile)) {
            isLogin = 1;
        }
        loadJS( "is_bindmobile", JsParams.create().put("is_binded", isLogin).build ());
    }

    /**
     * Hybrid_method_bindmobile zjrb 绑定手机号
     */
    @JavascriptInterface
    public void zjrb_cp_bindmobile() {

        if (XSBCoreApplication.getInstance().isLogin()) {//跳转绑定手机号界面
            // When checkBindPhone returns true, is_binded 1 is sent at once. Otherwise the bind
            // screen's result is answered in onActivityResult under sdk_jumpAuthActivityCode.
            // Logged-out users get only a toast.
            if(MediaUtils.checkBindPhone(viewRef.get().getMyContext(), sdk_jumpAuthActivityCode)){
                loadJS ("bindmobile",JsParams.create().put("is_binded", 1).build ());
            }
        } else {
            ToastUtils.showCornerText(viewRef.get().getMyContext(), "请先登录");
        }
    }

    /**
     * Hybrid_close 关闭当前页面
     */
    @JavascriptInterface
    public void zjrb_cp_close() {
        Logger.log("--------------zjrb_cp_close-------->");
        // The close event is queued through the main-thread Handler in loadJS, and finish() is
        // called right after; the context must be an Activity.
        if (viewRef.get() != null) {
            //先回调js 再finish
            loadJS( "close",JsParams.create().put("close", "1").build ());
            ((Activity) viewRef.get().getMyContext()).finish();
        }
    }

    /**
     * Hybrid_method_show_scan_qr
     * zjrb 扫一扫
     *
     * @param params by js
     */
    @JavascriptInterface
    public void zjrb_cp_show_scan_qr(String params) {
        try {
            Logger.log("--------------zjrb_cp_show_scan_qr-------------->"+params);
            // The request is stored before the scanner opens, so onActivityResult can echo its
            // fields with the scanned text; handlerResultTypeKey 0 is passed to the scanner.
            zjrb_cp_show_scan_qr = JSON.parseObject(params, Zjrb_cp_show_scan_qr.class);
            Bundle bundle = new Bundle();
            bundle.putInt(handlerResultTypeKey, 0);
            JumpUtils.activityJump(viewRef.get().getMyContext(), R.string.ScannerActivityPath, bundle, zjrb_cp_ScannerQRCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bundle key for the scanner's result-handling mode; zjrb_cp_show_scan_qr sends 0 under it.
     */
    public static final String handlerResultTypeKey = "handlerResultTypeKey";


    //选择图片
    @JavascriptInterface
    public void zjrb_cp_select_media(String params) {
        try {
            // The picker needs a FragmentActivity context; a failed cast or bad params land in the
            // catch and send select_media code "0".
            FragmentActivity mContext = (FragmentActivity) viewRef.get().getMyContext();
            select_media = JSON.parseObject(params, Zjrb_cp_select_media.class);
            Logger.log("--------------select_media-------------->" + select_media);
            // Three permissions are requested together. A false result means the request is
            // pending: select_media stays set so onRequestPermissionsResult can open the picker.
            if (!MediaUtils.checkPermissions(mContext, zjrb_cp_select_mediaCode,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            select_media(select_media,mContext);
        // Cleared once the picker was opened directly, because no permission retry needs it.
        select_media = null;
        } catch (Exception e) {
            e.printStackTrace();
            loadJS( "select_media", JsParams.create().put("code", "0").build ());
        }

    }

    /**
     * 选择图片，视频
     * @param zjrb_cp_select_media
     */
    public void select_media(final Zjrb_cp_select_media zjrb_cp_select_media, final FragmentActivity mContext){
        // The picker reports back under zjrb_cp_select_mediaJumpCode, which onActivityResult turns
        // into the select_media event.
        MediaUtils.startMediaPicker (zjrb_cp_select_media, mContext, null, zjrb_cp_select_mediaJumpCode);
    }

    /**
     * 上传文件
     * @param medias
     */
    public void uploadFile(List<Zjrb_cp_select_mediaType> medias) {
        //分类图片和视频
        List<String> images = new ArrayList<>(  );
        List<String> videos = new ArrayList<>(  );
        // Entries with a positive duration go to the video list, and all others, including
        // duration -1, go to the image list.
        for (Zjrb_cp_select_mediaType i : medias) {
            if (i.duration > 0) {
                videos.add(i.address);
            } else {
                images.add(i.address);
            }
        }


        new MediaUploader().uploadMedia(images, videos, new UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> imageUrls, List<UploadedVideo> videoIds) {
            }

            @Override
            public void onUploadCanceled() {

            }

            @Override
            public void onUploadFailed(int code, String message) {

            }
        }, 1);
    }

    //上传文件
    @JavascriptInterface
    public void zjrb_cp_fileUpload(String params) {
        try {
            // A localfile inside the app's data folder is refused with requestcode -1. For
            // uploadMode "default" or "xsb", the file is copied under the requested filename and
            // posted to serviceurl; any other mode sends the file through MediaUploader as a
            // video. Parse failures are swallowed, so the page gets no answer.
            final Zjrb_cp_fileUpload zjrb_cp_fileUpload = JSON.parseObject(params, Zjrb_cp_fileUpload.class);
            Logger.log("--------------zjrb_cp_fileUpload-------------->" + zjrb_cp_fileUpload);
            if (isAppFile(zjrb_cp_fileUpload.localfile)) {
                loadJS("file_upload", getFileUploadString("上传失败", "上传失败", -1, zjrb_cp_fileUpload._cp_event));
                return;
            }
            if ("default".equals(zjrb_cp_fileUpload.uploadMode) ||
                    "xsb".equals(zjrb_cp_fileUpload.uploadMode)) {
                // savedPath equals localfile when the copy could not be made; the same comparison
                // is passed to deleteFile after every outcome.
                final String savedPath = changeFileName(zjrb_cp_fileUpload.localfile, zjrb_cp_fileUpload.filename);
                new BaseTask<String>(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String baseResponse) {
                        try {
                            // A JSON reply goes into return as an object; if parsing throws, the
                            // raw text is sent instead, still with code 0 and "上传成功".
                            JSONObject json = JSON.parseObject(baseResponse);
                            loadJS("file_upload", getFileUploadString(json, "上传成功", 0, zjrb_cp_fileUpload._cp_event));
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadJS("file_upload", getFileUploadString(baseResponse, "上传成功", 0, zjrb_cp_fileUpload._cp_event));
                        }
                        MediaUtils.deleteFile(savedPath.equals(zjrb_cp_fileUpload.localfile), savedPath);
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, the event data is only the page's _cp_event, with no
                        // requestcode or info.
                        loadJS("file_upload", MediaUtils.parseJsonIfPossible(zjrb_cp_fileUpload._cp_event).toString());
                        MediaUtils.deleteFile(savedPath.equals(zjrb_cp_fileUpload.localfile), savedPath);
                    }

                    @Override
                    public void onError(String msg, int netRequestCode) {
                        loadJS("file_upload", getFileUploadString(msg, msg, netRequestCode, zjrb_cp_fileUpload._cp_event));
                        MediaUtils.deleteFile(savedPath.equals(zjrb_cp_fileUpload.localfile), savedPath);
                    }
                }, ApiType.POST_UPLOAD) {
                    @Override
                    public String getApi() {
                        return zjrb_cp_fileUpload.serviceurl;
                    }

                    @Override
                    public void onSetupParams(Object... params) {
                        // params[0] is savedPath from exe; the file is sent under the page-given
                        // inputname.
                        putFile(zjrb_cp_fileUpload.inputname, (String) params[0]);
                        if (!TextUtils.isEmpty(zjrb_cp_fileUpload.extend)) {
                            try {
                                // Each top-level key of the extend JSON becomes an extra form
                                // field; unparseable extend text is ignored and the upload goes
                                // ahead without it.
                                Map extend = JSON.parseObject(zjrb_cp_fileUpload.extend, Map.class);
                                if (null != extend) {
                                    for (String key : (Set<String>) extend.keySet()) {
                                        put(key, extend.get(key));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }.exe(savedPath);
            } else {
                new MediaUploader().uploadMedia(new ArrayList<String>(), Collections.singletonList(zjrb_cp_fileUpload.localfile), new UploadCallback() {
                    @Override
                    public void onUploadSuccess(List<String> imageUrls, List<UploadedVideo> videoIds) {
                        // return carries the first uploaded video, or is left out when the list is
                        // empty.
                        loadJS("file_upload", getFileUploadString(MediaUtils.isEmpty (videoIds) ? null : videoIds.get (0), "上传成功", 0, zjrb_cp_fileUpload._cp_event));
                    }

                    @Override
                    public void onUploadCanceled() {
                        loadJS("file_upload", MediaUtils.parseJsonIfPossible(zjrb_cp_fileUpload._cp_event).toString());
                    }

                    @Override
                    public void onUploadFailed(int code, String message) {
                        loadJS("file_upload", getFileUploadString(message, message, code, zjrb_cp_fileUpload._cp_event));
                    }
                }, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A page may upload what the pickers and the camera hand it, but none of the app's own files
     * (its data folder: settings, databases, the signed-in session).
     */
    private static boolean isAppFile(String path) {
        try {
            // Both paths are made canonical, so ".." parts and links cannot hide a file inside the
            // data folder. The trailing separator keeps a sibling folder with the same prefix from
            // matching: a data dir "/d/app" does not match "/d/app2/f". If resolving fails, the
            // path counts as an app file; a null path does not.
            String data = new File(XSBCoreApplication.getInstance().getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
            return path != null && new File(path).getCanonicalPath().startsWith(data);
        } catch (IOException e) {
            return true;
        }
    }

    /***
     * 修改文件名
     * @param path
     * @param name
     * @return
     */
    private String changeFileName(String path, String name) {
        // Copies the file into the app's external folder under name and returns the copy's
        // absolute path. The original path is returned when the target cannot be created or
        // copying throws, so callers can tell by comparing paths.
        File oldFile = new File(path);
        File newFile = new File(MediaUtils.getExternalAppDir(viewRef.get().getMyContext()), name);
        try {
            if (!newFile.exists() && !newFile.createNewFile()) {
                return path;
            }
            MediaUtils.copyFile(oldFile, newFile);
            return newFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Builds the file_upload payload: requestcode, _cp_event (parsed as JSON when possible),
     * return and info. return is left out when urls is null.
     */
    private String getFileUploadString(Object urls, String info, int code, String _cp_event) {
        JSONObject result = new JSONObject();
        result.put("requestcode", code);
        result.put("_cp_event", MediaUtils.parseJsonIfPossible(_cp_event));
        if (null != urls) {
            // String results get their double quotes escaped, e.g. a"b becomes a\"b; other objects
            // are put in as they are.
            if (urls instanceof String)
                result.put("return", ((String) urls).replace("\"", "\\\""));
            else
                result.put("return", urls);
        }
        result.put("info", info);
        return result.toJSONString();
    }

    //获取下载信息
    @JavascriptInterface
    public void zjrb_cp_get_download_info() {
        Logger.log("--------------zjrb_cp_get_download_info-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // An empty string replaces both a missing account and a null link; alertinfo is always
        // empty.
        String downloadLink = (null == account) ? "" : account.download_link;
        loadJS( "get_download_info", JsParams.create()
                .put("alertinfo", "")
                .put("downloadlink", downloadLink == null ? "" : downloadLink)
                .build ());
    }

    //获取voice
    @JavascriptInterface
    public void zjrb_cp_get_voice(String id) {
        Logger.log("--------------zjrb_cp_get_voice-------------->");


    }

    @JavascriptInterface
    public void zjrb_cp_stop_voice(String id) {
        Logger.log("--------------zjrb_cp_stop_voice-------------->");

    }

    @JavascriptInterface
    public void zjrb_cp_getdata(String params) {
        Logger.log("--------------zjrb_cp_getdata-------------->");
        try {
            // Reads with the same params shape as zjrb_cp_setdata. For storage 0, a missing map or
            // key gives success "0" with empty data. Otherwise SPUtil is read with the sentinel
            // default, and getting the sentinel back means not found: success is "0" and the
            // sentinel text itself is sent as data. Parse errors are swallowed.
            Zjrb_cp_setdata setdata = JSON.parseObject(params, Zjrb_cp_setdata.class);
            boolean success;
            String value = "";
            if (setdata.storage == 0) {
                if (null == dataMap || !dataMap.containsKey(setdata.key)) {
                    success = false;
                } else {
                    success = true;
                    value = dataMap.get(setdata.key);
                }

            } else {
                value = SPUtil.get().getString(setdata.key, default_setdata_value);
                success = !default_setdata_value.equals(value);
            }
            loadJS("get_data", JsParams.create()
                    .put("success",  success ? "1" : "0")
                    .put("data", value)
                    .build ());
        } catch (Exception e) {
        }
    }

}
