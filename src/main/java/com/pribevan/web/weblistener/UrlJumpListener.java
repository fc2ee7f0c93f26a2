/*
 * Decides for each navigation in a page whether the web view loads the URL itself or the app opens
 * it through JumpUtils. Checks run in a fixed order: a shopping host sends every URL to a shopping
 * page, then a payopen=0 query, a one-shot tag on the web view and two page names let the load
 * proceed. In externalOnly mode only URLs whose chosen handler is not one of the app's web
 * activities leave the view; otherwise every URL is jumped and intercepted. getHostActivity also
 * shows or hides the web view's parent.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.web.ShoppingActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/** URL中跳转 */
public class UrlJumpListener<V extends IBaseView> extends BaseWebView.WebOperationListener {
    private final WeakReference<V> viewRef;
    /**
     * When true, only URLs resolving to a non-web activity are jumped; when false, every URL that
     * reaches the last step is jumped.
     */
    private final boolean externalOnly;

    private UrlJumpListener(WeakReference<V> viewRef, boolean externalOnly) {
        this.viewRef = viewRef;
        this.externalOnly = externalOnly;
    }

    public static <V extends IBaseView> UrlJumpListener forView(V view, boolean externalOnly) {
        return new UrlJumpListener(MediaUtils.weakRef(view), externalOnly);
    }


    @Override
    public Activity getHostActivity(BaseWebView baseWebView, int visibility) {
        IBaseView container = viewRef.get();
        // Null when the view is gone or its context is not an Activity; the parent's visibility is
        // still set whenever the container is an IWebView.
        Activity context = container != null && container.getMyContext() instanceof Activity ? (Activity) container.getMyContext() : null;
        if (container instanceof IWebView)
            MediaUtils.setVisible(((IWebView) container).getWebViewParentView(), visibility);
        return context;
    }


    /**
     * 处理新闻详情中出现的跳转
     *
     * @return 是否拦截该跳转
     */
    @Override
    public boolean shouldInterceptNavigation(WebView view, WebResourceRequest request, String url) {
        Logger.log("-------------shouldOverrideUrlLoading---------->" + url);

        // A shopping host passes the URL as a redirect with a from-shopping flag of 1, and the web
        // view does not load it.
        if (viewRef.get() instanceof ShoppingActivity) {
            Logger.log("-------------ShoppingActivity---------->" + url);
            Bundle bundle = new Bundle();
            bundle.putInt(ShoppingActivity.SHOPPING_isFromShoppingKEY, 1);
            bundle.putString(ShoppingActivity.SHOPPING_redirectKEY, url);
            JumpUtils.activityJump(view.getContext(), R.string.xsb_mine_activity_ShoppingActivity, bundle);
            return true;
        }
        // A URL such as one ending in "?payopen=0" is loaded by the web view itself.
        if (!TextUtils.isEmpty(url) && "0".equals(Uri.parse(url).getQueryParameter("payopen")))
            return false;
        // 有标记时放行一次并清除标记
        if (view.getTag(R.id.webView_shouldOverrideUrlLoading) instanceof Boolean) {
            // Clearing the tag means only this one navigation passes; the next one goes through
            // all checks again.
            view.setTag(R.id.webView_shouldOverrideUrlLoading, null);
            return false;
        }

        if (url != null && (url.endsWith("czwb_hd.html") || url.endsWith("lsrb_hd.html"))) {
            return false;
        }

        if (externalOnly) {
            // 查找能处理该链接的页面，优先本应用内的
            if (TextUtils.isEmpty(url)) return false;
            Uri mUri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(mUri.normalizeScheme());
            PackageManager packageManager = view.getContext().getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (MediaUtils.isEmpty(activities)) return false;
            // Starts from the first matching activity, then takes the first one from this app's
            // own package instead; with no match at all the web view loads the URL.
            ActivityInfo ai = activities.get(0).activityInfo;
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).activityInfo.packageName.equals(view.getContext().getPackageName())) {
                    ai = activities.get(i).activityInfo;
                    break;
                }
            }

            // If the chosen handler is BaseWebActivity or NewsDetailWebActivity, the URL falls
            // through and stays in this web view instead of opening another web screen.
            if (!ai.name.equals(BaseWebActivity.class.getName())
                    && !ai.name.equals(NewsDetailWebActivity.class.getName())) {
                JumpUtils.activityJump(view.getContext(), url);
                return true;
            }
        } else {
            JumpUtils.activityJump(view.getContext(), url);
        }

        // Reached in externalOnly mode only when the handler is one of the web activities, giving
        // false; in the other mode it gives true after the jump.
        return !externalOnly;
    }

}
