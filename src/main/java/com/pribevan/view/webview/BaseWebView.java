/*
 * Hosts web pages in a WebView subclass that sets up its own settings and user agent, and passes
 * page events to a WebViewLoadListener. Two inner clients drive everything. ViewClient handles
 * loading, navigation, errors and resource interception. ChromeClient handles progress, titles,
 * geolocation, file choosers and fullscreen custom views. They share the flags isFinish, isError
 * and isDestroy: each load reports finished at most once, errors suppress that report, and every
 * callback returns early once destroy has run. File uploads and location prompts wait on
 * permission and activity results, so the host activity must forward onRequestPermissionsResult
 * and onActivityResult to this view.
 */
package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pribevan.utils.AssetUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.WebPageConfig;
import com.pribevan.view.R;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseWebView extends WebView {
    public static final String WEB_IMG_HEADER = "HEADER:";
    public static final String WEB_IMG_SPLIT = "@:@";
    public static final String WEB_APP_CACHE_DIR = "/WEB_APP_CACHE";
    /**
     * Request code shared by the camera/storage permission request and the chooser activity
     * started in takePhoto; both onRequestPermissionsResult and onActivityResult match against it.
     */
    public final int REQUEST_CODE = 33303;
    /**
     * Request code for the location permission request; a grant under this code answers the saved
     * geolocation callback.
     */
    public final int REQUEST_LOCAL_CODE = 43303;
    private WebOperationListener onWebOperationListener;
    private WebViewLoadListener onWebViewLoadListener;
    /**
     * Set once the current load has been reported finished, by onProgressChanged or
     * onPageFinished, so onLoadFinished fires at most once per page start; onPageStarted clears
     * it.
     */
    boolean isFinish;
    /**
     * Set by any counted main-frame error; blocks the finished report in both onProgressChanged
     * and onPageFinished until onPageStarted clears it.
     */
    boolean isError;
    /**
     * When true, onTouchEvent passes isIntercept to requestDisallowInterceptTouchEvent on every
     * touch event.
     */
    boolean requestDisallowInterceptTouchEvent;

    /**
     * Pending callback from onShowFileChooser; chooseAbove answers it once and then sets it to
     * null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending callback from openFileChooser; both result handlers check it before the array form.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Saved with the origin from the last geolocation prompt, so a later grant in
     * onRequestPermissionsResult can still answer it.
     */
    GeolocationPermissions.Callback geolocationCallback;
    String geolocationOrigin;
    /**
     * Kept when takePhoto returns early for a permission request, so the retry after a grant uses
     * the same type; takePhoto clears it at the end of a full run.
     */
    String acceptType;

    /**
     * 是否正在销毁
     */
    public boolean isDestroy;
    /**
     * Camera output target set by takePhoto or setImageUri; stands in as the result when an
     * activity result carries no URI, and as the media scan target.
     */
    private Uri imageUri;
    /**
     * Replaced in the constructor from a resource; fills template arguments 3 and 4 and is
     * subtracted twice from the width in arguments 7 and 8.
     */
    int margin=15;
    public static final String ASSETS_PATH = "webView_html.html";
    private Context context;
    int defaultTextSize=15;
    /**
     * Fullscreen holder added to the activity's decor view while a custom view is shown; set to
     * null again on hide and on destroy.
     */
    WebFullScreenContainer container;
    /**
     * Non-null while a fullscreen custom view is shown; while it is set, canGoBack returns true
     * and goBack hides the view instead of navigating.
     */
    private View xCustomView;
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Builds a chooser for a page file input and starts it for REQUEST_CODE. If the context is an
     * Activity without camera permission, it asks for permission and returns, and
     * onRequestPermissionsResult calls it again. With a non-Activity context nothing is started
     * and the pending upload callback stays unanswered.
     */
    public void takePhoto(String acceptType) {
        this.acceptType=acceptType;
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            if (!checkPermission(activity, REQUEST_CODE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return;
            }
        }
        // The camera writes to IMG_<yyyyMMdd_hhmmss>.jpg in the public Pictures directory. In
        // Android's DateFormat, "hh" is the 1 to 12 hour.
        String destDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String photoName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", calendar) + ".jpg";
        imageUri = Uri.fromFile(new File(destDirectory + photoName));
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent intentCameraVideo=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent chooserIntent = null;
        Intent intentGallery = null;
        // On API 21 and above, when onShowFileChooser supplied params, the chooser is built on the
        // platform's own intent from FileChooserParams, with capture intents added as initial
        // entries. The openFileChooser path, which never sets params, uses a gallery ACTION_PICK
        // instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&fileChooserParams!=null){
            chooserIntent = Intent.createChooser(fileChooserParams.createIntent(), "选择图片或视频");
            // An empty accept type offers both photo and video capture. A type containing "image"
            // offers only the photo camera. Any other type, for example "video/mp4", offers only
            // video capture.
            if (TextUtils.isEmpty(acceptType)) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                        intentCamera,
                        intentCameraVideo});
            } else {
                if (acceptType.contains("image")){
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                            intentCamera });
                }else{
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                            intentCameraVideo});
                }
            }
        }else {
            intentGallery = new Intent(Intent.ACTION_PICK);
            String galleryType;
            Intent videoGalleryIntent = null;
            if (TextUtils.isEmpty(acceptType)) {
            // On ONEPLUS or OPPO devices (compared in upper case), the gallery is limited to
            // images and a separate video picker is added. Other devices get a single picker with
            // the combined type string.
            String brand= android.os.Build.MANUFACTURER;
                Logger.log("--------------------->"+brand);
                if(!TextUtils.isEmpty(brand)&&(TextUtils.equals(brand.toUpperCase(),"ONEPLUS")||TextUtils.equals(brand.toUpperCase(),"OPPO"))){
                    videoGalleryIntent = new Intent(Intent.ACTION_PICK);
                    videoGalleryIntent.setType("video/*");
                    galleryType = "image/*";
                }else {
                    galleryType = "image/*;video/*";
                }
            } else {
                if(acceptType.contains("image")){
                    galleryType="image/*";
                }else {
                    galleryType="video/*";
                }
            }
            intentGallery.setType(galleryType);
            chooserIntent = Intent.createChooser(intentGallery, "选择图片或视频");
            // Same accept-type rule as above; with no type, the separate video picker joins the
            // capture intents when one was created.
            if (TextUtils.isEmpty(acceptType)) {
            if(videoGalleryIntent!=null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                        intentCamera,
                        intentCameraVideo,
                        videoGalleryIntent
                });
            }else {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                        intentCamera,
                        intentCameraVideo
                });
            }
            } else {
                if (acceptType.contains("image")){
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                            intentCamera});
                }else{
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                            intentCameraVideo});
                }
            }
        }
        // Without an Activity no chooser starts, so neither result handler runs for this request.
        if (activity != null) {
            activity.startActivityForResult(chooserIntent, REQUEST_CODE);
        }
        // Reset only after a full run, so a stale type or params object cannot reach the next
        // chooser; the early permission return above skips this.
        this.acceptType=null;
        fileChooserParams=null;
    }
    /**
     * Maps the suffix after the last dot to an image MIME type for jpg, gif, jpeg, bmp and png,
     * ignoring case. Any other suffix, or no dot, gives null. For example, "a/b.PNG" gives
     * "image/png", but "a.png?x=1" gives null because the suffix is ".png?x=1". Note that ".jpg"
     * maps to "image/jpg".
     */
    public String getMimeType(String url) {
        String type = null;
        if (url == null) return null;
        if (url.lastIndexOf(".") < 0) return null;
        String v = url.substring(url.lastIndexOf("."));
        if (v.toLowerCase().endsWith(".jpg"))
            type = "image/jpg";
        else if (v.toLowerCase().endsWith(".gif"))
            type = "image/gif";
        else if (v.toLowerCase().endsWith(".jpeg"))
            type = "image/jpeg";
        else if (v.toLowerCase().endsWith(".bmp"))
            type = "image/bmp";
        else if (v.toLowerCase().endsWith(".png"))
            type = "image/png";
        return type;
    }
    /**
     * Returns this package's versionName, which is appended to the user agent; an empty string if
     * the package lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Checks only the first permission. If that one is not granted, it requests all the given
     * permissions and returns false, so the caller must wait for onRequestPermissionsResult. A
     * null or empty list also returns false, without a request.
     */
    private boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        if (permissions != null && permissions.length != 0) {
            int isPermission = ContextCompat.checkSelfPermission(activity, permissions[0]);
            if (isPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Must be forwarded by the host activity; only grantResults[0] is read. A camera grant re-runs
     * takePhoto with the saved acceptType. A denial answers the pending upload callback with a
     * cancel, so the page's file input is released. A location grant allows and retains the saved
     * origin; a denial leaves the geolocation callback unanswered.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                takePhoto(acceptType);
            else if (mUploadCallbackBelow != null)
                chooseBelow(Activity.RESULT_CANCELED, null);
            else if (mUploadCallbackAboveL != null)
                chooseAbove(Activity.RESULT_CANCELED, null);
        }
        if (requestCode == REQUEST_LOCAL_CODE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && geolocationCallback != null) {
                geolocationCallback.invoke(geolocationOrigin, true, true);
            }
        }
    }
    /**
     * webView设置监听
     */
    public BaseWebView setOnWebViewLoadListener(WebViewLoadListener onWebViewLoadListener) {
        this.onWebViewLoadListener = onWebViewLoadListener;
        return this;
    }

    public WebViewLoadListener getOnWebViewLoadListener() {
        return onWebViewLoadListener;
    }

    public BaseWebView setOnWebOperationListener(WebOperationListener onWebOperationListener) {
        this.onWebOperationListener = onWebOperationListener;
        return this;
    }

    public WebOperationListener getOnWebOperationListener() {
        return onWebOperationListener;
    }

    /**
     * Value handed to the parent's interception request in onTouchEvent; page JavaScript sets it
     * through disPatchTouchViewPager.
     */
    boolean isIntercept;
    /**
     * While true, handleUrl lets exactly one navigation to a URL other than firstUrl load without
     * asking the listener. Cleared by that pass or by any counted onPageFinished.
     */
    boolean shouldOverrideUrlLoading = true;
    /**
     * Records whether the last load was HTML data (true) or a URL (false).
     */
    boolean isLoadHtml;
    public BaseWebView(Context context) {
        this(context,null);
    }
    /**
     * The two resource integers must be read before initViewClient, because it applies
     * defaultTextSize as the default font size.
     */
    public BaseWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        defaultTextSize=context.getResources().getInteger(R.integer.webView_default_textSize);
        margin=context.getResources().getInteger(R.integer.webView_default_margin);
        initViewClient();
    }

    /**
     * 初始化显示页面需要属性
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViewClient() {
        // Clearing isDestroy first lets every callback that returns early when it is set run
        // again.
        isDestroy=false;
        final WebSettings settings = getSettings();
        // 设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置webview支持javascript
        settings.setJavaScriptEnabled(true);
        //设置默认字体大小
        settings.setDefaultFontSize(defaultTextSize);
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // TEXT_AUTOSIZING is only available from KitKat; older versions fall back to NORMAL
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        /*webview缓存策略*/
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage is enabled even though the HTTP cache mode above is LOAD_NO_CACHE.
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);     //设置webView开启appCache功能
        // Long.MAX_VALUE places no size cap on the application cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccess(false);//是否支持嵌入本地File
        // If the resource string is non-empty, the agent becomes "<default>;<first>;<extra>;<app
        // version>"; otherwise the default agent is kept.
        String userAgent = settings.getUserAgentString();
        String first = getResources().getString(R.string.xsb_view_webView_userAgent);
        if (!TextUtils.isEmpty(first)) {
            String agent = String.format("%s;%s;%s;%s", userAgent, first,
                    getResources().getString(R.string.xsb_view_webView_userAgent_extra), getAppVersion());
            settings.setUserAgentString(agent);
        }
        /*开启对定位服务的访问*/
        settings.setGeolocationEnabled(true);
        /*是否保存密码，不进行密码保存*/
        settings.setSavePassword(false);
        // Both clients are kept in fields so hideCustomView can call onHideCustomView directly.
        mMyWebViewClient = new ViewClient();
        mWebChromeClient = new ChromeClient();
        setWebViewClient(mMyWebViewClient);
        /*WebChormeClient的设置*/
        setWebChromeClient(mWebChromeClient);
        // Lets an HTTPS page load some HTTP subresources, as the platform's compatibility mode
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Forwards either a WebView error code or an HTTP status code to the listener; the view is
     * cast to BaseWebView.
     */
    public void loadErrorWeb(WebView webView, int errorCode) {
        if(onWebViewLoadListener!=null) {
            onWebViewLoadListener.onLoadError((BaseWebView) webView, errorCode);
        }
    }

    @Override
    public void loadUrl(String url) {
        // firstUrl is what handleUrl compares navigations against. A non-empty URL is loaded with
        // a Referer header equal to the URL itself; an empty one goes through the plain overload.
        isLoadHtml = false;
        firstUrl = url;
        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(url)) {
            headers = new HashMap<>();
            headers.put("Referer", url);
        }
        if (headers != null) {
            super.loadUrl(url, headers);
        } else {
            super.loadUrl(url);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reports finished early once progress reaches 70 and the content has height, unless
            // the load already reported finished or has failed. Setting isFinish here makes
            // onPageFinished skip its own report. For example, progress 70 with height 0 does not
            // count, but a later 85 with height 400 does.
            if (isDestroy) return;
            int contentHeight = view.getContentHeight();
            if (!isFinish && !isError && contentHeight > 0 && newProgress >= 70 && onWebViewLoadListener != null) {
                onWebViewLoadListener.onLoadFinished((BaseWebView) view, view.getUrl());
                isFinish = true;
            }
            // Progress is forwarded on every change, whether or not finished was reported.
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onLoadProgress((BaseWebView) view, newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isDestroy) return;
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onTitleReceived((BaseWebView) view, title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Saved so onRequestPermissionsResult can answer the prompt after an asynchronous
            // grant.
            geolocationCallback = callback;
            geolocationOrigin = origin;
            // The Activity is found either directly or through one ContextThemeWrapper layer; any
            // other context leaves it null.
            Activity activity = null;
            if (getContext() instanceof Activity)
                activity = (Activity) getContext();
            else if (getContext() instanceof ContextThemeWrapper) {
                if (((ContextThemeWrapper) getContext()).getBaseContext() instanceof Activity) {
                    activity = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
                }
            }
            // If permission is already held, the origin is allowed at once and retained. Otherwise
            // checkPermission starts a request that onRequestPermissionsResult answers. Without an
            // Activity the callback is never invoked.
            if (activity != null && checkPermission(activity, REQUEST_LOCAL_CODE, Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.ACCESS_COARSE_LOCATION)) {
                callback.invoke(origin, true, true);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type is used. Returning true tells the WebView to wait until
            // the stored callback is answered by chooseAbove.
            final String[] acceptTypes;
            String acceptType=null;
            mUploadCallbackAboveL = filePathCallback;
            if (fileChooserParams!=null&&(acceptTypes = fileChooserParams
                    .getAcceptTypes()) != null && acceptTypes.length>0) {
                acceptType=acceptTypes[0];
            }
            // Read by takePhoto to build the platform chooser intent, then cleared there.
            BaseWebView.this.fileChooserParams=fileChooserParams;
            takePhoto(acceptType);
            return true;
        }

        /**
         * Stores the single-Uri callback that chooseBelow answers, then opens the same chooser;
         * the capture argument is not used.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadCallbackBelow = valueCallback;
            takePhoto(acceptType);
        }
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback xCustomViewCallback) {
            // If a custom view is already showing, the new one is rejected at once. Otherwise the
            // host activity, asked with View.GONE, receives the view inside a
            // WebFullScreenContainer over its decor view, with an optional overlay, sensor
            // orientation and hidden system bars. The view and callback are stored even without an
            // activity, so canGoBack and goBack still treat it as shown.
            if (isDestroy) return;
            if (xCustomView != null) {
                // The parameter shadows the field, so this rejects the newly offered view through
                // its own callback.
                xCustomViewCallback.onCustomViewHidden();
                return;
            }
            Activity activity = null;
            if (onWebOperationListener!=null) {
                 activity = onWebOperationListener.getHostActivity(BaseWebView.this,View.GONE);
            }
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // The decor view is cast to FrameLayout so the container can be added above the
                // whole window.
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                container = new WebFullScreenContainer(activity);
                container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                View fullScreenOverlay=null;
                if(onWebOperationListener!=null){
                    fullScreenOverlay=onWebOperationListener.createFullScreenOverlay(BaseWebView.this,container);
                }
                if(fullScreenOverlay!=null){
                    // The overlay spans the full width but only its own height.
                    container.addView(fullScreenOverlay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                decorView.addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                hideSystemUi(activity);
            }
            BaseWebView.this.xCustomView = view;
            BaseWebView.this.xCustomViewCallback = xCustomViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView, asking the host with View.VISIBLE. Orientation is set to
            // portrait, not to the value held before fullscreen. State is cleared before the
            // callback runs, so a new show request from it is accepted.
            if (xCustomView == null||isDestroy) return;
            Activity activity=null;
            if (onWebOperationListener!=null) {
                activity = onWebOperationListener.getHostActivity(BaseWebView.this,View.VISIBLE);
            }
            if (activity != null) {
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                if(container!=null) {
                    decorView.removeView(container);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showSystemUi(activity);
            }
            if(container!=null) {
                container.removeAllViews();
            }
            container=null;
            xCustomView = null;
            xCustomViewCallback.onCustomViewHidden();
        }
        /**
         * Saved by hideSystemUi on KitKat and above and restored by showSystemUi.
         */
        private int savedSystemUiVisibility;
        protected void hideSystemUi(Activity activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                savedSystemUiVisibility = decorView.getSystemUiVisibility();
                // Immersive sticky lets the bars reappear briefly on a swipe and then hide again
                // without clearing the flags.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        protected void showSystemUi(Activity activity) {
            // Below KitKat no value was saved, so visibility is reset to the default instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }
        }
    }

    private ViewClient mMyWebViewClient;
    private ChromeClient mWebChromeClient;
    /**
     * Last URL passed to loadUrl; handleUrl lets the one-time pass-through apply only to other
     * URLs.
     */
    private String firstUrl;
    private class ViewClient extends WebViewClient {
        /**
         * URL from the latest onPageStarted; errors for any other URL are not reported to the
         * listener.
         */
        String currentUrl;
        /**
         * Set on the first onPageStarted and not cleared in this class; onPageFinished and the
         * error reports wait for it.
         */
        boolean pageStarted;
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Every resource request goes through getWebResourceResponse; a null result lets the
            // WebView fetch it normally.
            return getWebResourceResponse(url);
        }

        @RequiresApi(api = 21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, null, url);
        }

        /**
         * Returns true to stop the WebView loading url and false to let it load. The listener may
         * first swap in a non-empty replacement URL. A non-empty URL not starting with "http" goes
         * to an ACTION_VIEW intent and is always consumed, even if no activity handles it. After
         * that, the one-time pass-through applies; otherwise the URL is consumed only when not
         * destroyed, the page has finished, and the listener says so.
         */
        public boolean handleUrl(WebView view, WebResourceRequest request, String url) {

            if (onWebOperationListener != null) {
                String rewriteUrl=onWebOperationListener.rewriteUrl(view, request, url);
                if(!TextUtils.isEmpty(rewriteUrl)){
                    url=rewriteUrl;
                }
            }
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (shouldOverrideUrlLoading && !url.equals(firstUrl)) {
                shouldOverrideUrlLoading = false;
                return false;
            } else {
                return (!isDestroy && isFinish && onWebOperationListener != null && onWebOperationListener.shouldInterceptNavigation(view, request, url));
            }
        }

        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isDestroy) return;
            // Acts only after a page start and with no error. Finished is reported only if
            // onProgressChanged has not already reported it and the WebView's current URL equals
            // the finished one. isFinish is set either way.
            if (pageStarted && !isError) {
                isError = false;
                // Ends the one-time pass-through, so from now on navigations are decided by the
                // listener.
                shouldOverrideUrlLoading = false;
                String mUrl = view.getUrl();

                if (!isFinish && mUrl != null
                        && mUrl.equals(url) &&
                        onWebViewLoadListener != null) {
                    onWebViewLoadListener.onLoadFinished((BaseWebView) view, url);

                }
                isFinish = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isDestroy) return;
            // Per-load flags are reset before the listener is told, so a new page can report
            // finished or an error again.
            isError = false;
            pageStarted = true;
            isFinish = false;
            currentUrl = url;
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onLoadStarted((BaseWebView) view, url);
            }
        }

        @RequiresApi(api = 23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures are ignored. A main-frame failure sets isError even before any
            // page start, which blocks a later finished report. The listener hears it only after a
            // start, and only when the URL equals currentUrl.
            if (isDestroy) return;
            if (!request.isForMainFrame())
                return;
            isError = true;
            if (!pageStarted) return;
            int errorCode = error.getErrorCode();
            if (request.getUrl().toString().equals(currentUrl)) {
                loadErrorWeb(view, errorCode);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (isDestroy) return;
            // The legacy callback has no main-frame flag, so only a failure of the WebView's
            // current URL counts.
            if (!failingUrl.equals(view.getUrl()))
                return;
            isError = true;
            if (!pageStarted) return;
            if (failingUrl.equals(currentUrl)) {
                loadErrorWeb(view, errorCode);
            }

        }

        @RequiresApi(api = 21)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Same rules as the main-frame error above, but the HTTP status, such as 404, is
            // passed as the error code.
            if (isDestroy) return;
            if (!request.isForMainFrame())
                return;
            isError = true;
            if (!pageStarted) return;
            int statusCode = errorResponse.getStatusCode();
            if (request.getUrl().toString().equals(currentUrl)) {
                loadErrorWeb(view, statusCode);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request, so a page with a rejected certificate
            // does not load.
            handler.cancel();
        }
    }

    @MainThread
    public WebResourceResponse getWebResourceResponse(String url) {
        // Offers the listener a chance to supply bytes for image URLs only, meaning those
        // getMimeType recognizes. With no listener or a null stream the result is null and the
        // WebView loads the URL itself. The response charset is always UTF-8.
        if (isDestroy) return null;
        String mimeType = getMimeType(url);
        if (mimeType == null) return null;
        WebResourceResponse webResourceResponse = null;
        InputStream inputStream = null;
        if (onWebViewLoadListener != null) {
            inputStream = onWebViewLoadListener.loadStream(this, url);
        }
        if (inputStream != null) {
            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
        }
        return webResourceResponse;
    }

    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    public void setTextSize(int textSize) {
        // Changes the live setting only; defaultTextSize keeps its constructor value.
        getSettings().setDefaultFontSize(textSize);
    }

    @Override
    public void loadDataWithBaseURL(String originalUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Every data load, including the templated one below, passes through here and sets
        // isLoadHtml.
        isLoadHtml = true;
        super.loadDataWithBaseURL(originalUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Wraps htmlData in the asset template, filled by String.format with nine positional
     * arguments. Arguments 0 and 2 are the first value of the config pair and 1 is the font path;
     * all three stay null unless the font config is enabled with a pair and path. Arguments 3 and
     * 4 are the margin, 5 the body, 6 the script and stylesheet tags, and 7 and 8 the content
     * width. If readAsset returns empty, htmlData is loaded unwrapped.
     */
    public void loadDataWithBaseURL(String htmlData, List<String> TopJsUrls,
                                    List<String> topCssUrls) {
        String url = AssetUtils.readAsset(ASSETS_PATH, context);
        Object args[] = new Object[9];
        WebPageConfig webPageConfig = WebPageConfig.getInstance(getContext().getApplicationContext());
        if (webPageConfig.enabled && webPageConfig.getPair() != null && !TextUtils.isEmpty(webPageConfig.fontPath)) {
            args[0] = args[2] = webPageConfig.getPair().first;
            args[1] = webPageConfig.fontPath;
        }
        args[3] = args[4] = margin;
        args[5] = htmlData;
        int jsSize = getSize(TopJsUrls);
        int cssSize = getSize(topCssUrls);
        StringBuilder contents = null;
        if (jsSize > 0 || cssSize > 0) {
            contents = new StringBuilder();
        }
        if (contents != null) {
            for (int i = 0; i < jsSize; i++) {
                // All script tags come before all stylesheet links in argument 6, each in list
                // order.
                contents.append(String.format("<script type=\"text/javascript\" src=\"%s\" " + "charset=\"UTF-8\"></script>",
                        TopJsUrls.get(i)));
            }

            for (int i = 0; i < cssSize; i++) {
                contents.append(String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"%s\">",
                        topCssUrls.get(i)));
            }
            args[6] = contents.toString();
        } else {
            args[6] = "";

        }
        // The screen width passed through ScreenUtils2.pxToDp, minus both margins. For example,
        // 360 with margin 15 gives 360 - 30 = 330.
        int w = ScreenUtils2.pxToDp(getContext(), ScreenUtils2.getScreenWidth(getContext()));
        args[7] = args[8] = w - margin * 2;
        String html = TextUtils.isEmpty(url) ? htmlData : String.format(url, args);
        // Loaded with no base or history URL, as UTF-8 text/html.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Subclasses must implement onLoadFinished and onLoadError; the other hooks default to doing
     * nothing.
     */
    public static abstract class WebViewLoadListener {
        /**
         * 完全加载完成，进度达到70
         */
        public abstract void onLoadFinished(BaseWebView baseWebView, String url);

        /**
         * 开始加载
         */
        public void onLoadStarted(BaseWebView baseWebView, String url) {

        }

        /**
         * 加载错误
         */
        public abstract void onLoadError(BaseWebView baseWebView, int errorCode);

        /**
         * 加载进度
         */
        public void onLoadProgress(BaseWebView baseWebView, int progress) {
        }

        /**
         * 加载标题
         */
        public void onTitleReceived(BaseWebView baseWebView, String title) {
        }

        /**
         * @param baseWebView
         * @param url
         * @return 返回null则继续加载url
         */
        public InputStream loadStream(BaseWebView baseWebView, String url) {
            // A null stream makes getWebResourceResponse return null, so the WebView fetches the
            // URL itself.
            return null;
        }
    }

    /**
     * 返回true：webView不处理，false，webView可作处理/
     */
    public static abstract class WebOperationListener {
        public boolean shouldInterceptNavigation(WebView webView, WebResourceRequest
                request, String url) {
            // False lets handleUrl allow the navigation once the one-time pass-through is used up.
            return false;
        }
        public Activity getHostActivity(BaseWebView baseWebView,int viewType){
            // A null activity means the custom view is recorded but never attached to a window.
            return null;
        }
        public View createFullScreenOverlay(BaseWebView baseWebView, WebFullScreenContainer container) {
            return null;
        }

        /**
         * 单页面重定向
         */
        public String rewriteUrl(WebView webView, WebResourceRequest request, String
                url) {
            // A null or empty result keeps the original URL in handleUrl.
            return null;
        }
    }

    /**
     * 注入js Touch
     */
    @SuppressLint("AddJavascriptInterface")
    public void addTouchJavascriptInterface(String name) {
        // Exposes this view to page JavaScript under the given name; on API 17 and above only
        // methods marked @JavascriptInterface, here disPatchTouchViewPager, can be called.
        addJavascriptInterface(this, name);
    }
    /**
     * 设置图片绝对地址
     *
     * @param imagePath
     */
    public void setImageUri(Uri imagePath) {
        imageUri = imagePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    public void setIsRequestDisallowInterceptTouchEvent(boolean requestDisallowInterceptTouchEvent) {
        this.requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent;
    }

    @JavascriptInterface
    public void disPatchTouchViewPager(boolean isIntercept) {
        setIntercept(isIntercept);
        Logger.log("-----------disPatchTouchViewPager-------->" + isIntercept);
    }

    /**
     * On RESULT_OK it triggers a media scan, then returns the intent's URI; with no intent it
     * returns imageUri, and with an intent but no URI it returns null. Any other result returns
     * null. The callback is then set to null, so it is answered only once.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(data);
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Same rules as chooseAbove, but for the single-Uri callback from openFileChooser.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(intent);
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * 刷新系统相册，将图片插入系统相册
     * @param data
     */
    private void updatePhotos(Intent data) {
        // Asks the media scanner to index the picked URI, or the camera file when the intent has
        // none.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if(data != null && data.getData() != null) {
            intent.setData(data.getData());
        }else{
            intent.setData(imageUri);
        }
        getContext().sendBroadcast(intent);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the WebView handles the event, so the parent's interception state is updated
        // for this same touch.
        if (requestDisallowInterceptTouchEvent) {
            requestDisallowInterceptTouchEvent(isIntercept);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    ScrollListener onScrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is notified after the WebView has handled the scroll change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public void setOnScrollListener(ScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void destroy() {
        // Does its work only once, guarded by isDestroy. The flag is set first so queued callbacks
        // return early. Then it stops loading, drops the container and listeners, disables
        // JavaScript, detaches both clients and the parent, removes the named JavaScript
        // interfaces, and destroys. If any step throws, super.destroy is still tried and a second
        // failure is swallowed.
        try {
            if (isDestroy) return;
            isDestroy = true;
            stopLoading();
            if(container!=null) {
                container.removeAllViews();
            }
            container=null;
            onScrollListener = null;
            getSettings().setJavaScriptEnabled(false);
            onWebViewLoadListener = null;
            mWebChromeClient=null;
            mMyWebViewClient=null;
            setWebViewClient(null);
            setWebChromeClient(null);
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }

            removeAllViews();
            // Interfaces are removed by name, including any added under these names through
            // addTouchJavascriptInterface.
            removeJavascriptInterface("xsb");
            removeJavascriptInterface("xsb_");
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            super.destroy();
        } catch (Exception e) {
            try {
                super.destroy();
            } catch (Exception e2) {

            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be forwarded by the host activity. A missing intent or URI is replaced with
        // imageUri, so a camera capture that returns no data still reports the capture file. The
        // single-Uri callback is served before the array one; if neither is pending, a toast is
        // shown.
        if (requestCode == REQUEST_CODE) {
            if(data==null){
                data=new Intent();
                data.setData(imageUri);
            }
            if( data.getData()==null){
                data.setData(imageUri);
            }

            if(mUploadCallbackBelow!=null) {
                chooseBelow(resultCode, data);
            }else if(mUploadCallbackAboveL!=null){
                chooseAbove(resultCode, data);
            }else{
               ToastUtils.showCornerText(getContext(),"选择失败");
            }
        }
    }

    @Override
    public boolean canGoBack() {
        boolean canGoBack = super.canGoBack();
        // Returns true while a custom view is shown, so a back press reaches goBack and closes
        // fullscreen first.
        if (xCustomView != null) {
            return true;
        } else {
            return canGoBack;
        }
    }

    @Override
    public void goBack() {
        if (xCustomView != null) {
            hideCustomView();
        } else {
            super.goBack();
        }
    }
    public void hideCustomView() {
        // Goes through the stored ChromeClient so the fullscreen state is torn down the same way
        // as when the page exits fullscreen.
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Set by onShowFileChooser on API 21 and above; takePhoto reads it and clears it after a full
     * run.
     */
    WebChromeClient.FileChooserParams fileChooserParams;
}
