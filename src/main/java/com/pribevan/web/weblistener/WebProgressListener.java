/*
 * Mirrors page load events onto the host view: shows and advances its progress bar, forwards page
 * titles, and dismisses the host's progress or reports an error. pageLoadFailed is reset when a
 * load starts and set by onLoadError, so a failed load keeps onLoadFinished from dismissing the
 * progress as a success.
 */
package com.pribevan.web.weblistener;

import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.IWebView;

import java.lang.ref.WeakReference;

public class WebProgressListener<V extends IBaseView> extends BaseWebView.WebViewLoadListener {
    public final WeakReference<V> viewRef;
    public boolean pageLoadFailed = false;
    private boolean progressEnabled;

    private WebProgressListener(WeakReference<V> viewRef, boolean progressEnabled) {
        this.viewRef = viewRef;
        this.progressEnabled = progressEnabled;
    }

    public static <V extends IBaseView> WebProgressListener forView(V view, boolean progressEnabled) {
        return new WebProgressListener(MediaUtils.weakRef(view), progressEnabled);
    }

    private ProgressBar findProgressBar() {
        IBaseView view = viewRef.get();
        // Only hosts implementing IProgressWebView supply a bar; for others every progress step is
        // skipped.
        if (view instanceof IProgressWebView)
            return ((IProgressWebView) view).getProgressBar();
        return null;
    }

    @Override
    public void onLoadStarted(BaseWebView view, String url) {
        this.pageLoadFailed = false;
        ProgressBar progressBar = findProgressBar();
        if (progressBar != null) {
            MediaUtils.setVisible(progressBar, View.VISIBLE);
        }
    }

    @Override
    public void onLoadProgress(BaseWebView view, int progress) {
        ProgressBar progressBar = findProgressBar();
        if (progressBar != null) {
            // Past 10 percent the finished handling runs, dismissing the host's progress early,
            // and it runs again on every later update above 10.
            if (progress > 10) {
                onLoadFinished(view, view.getUrl());
            }
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(progress);
            }
            // Above 90 the bar is hidden, and since only a visible bar is updated, later values
            // leave it unchanged.
            if (progress > 90) {
                MediaUtils.setVisible(progressBar, View.GONE);
            }

        }

    }

    @Override
    public void onTitleReceived(BaseWebView view, String title) {
        IBaseView container = viewRef.get();
        if (container instanceof IWebView)
            ((IWebView) container).onLoadUrlTitle(view, title);
    }

    @Override
    public void onLoadFinished(BaseWebView view, String error) {
        IBaseView container = viewRef.get();
        if (!pageLoadFailed && container != null)
            container.disMissProgress();
        // Below API 23 the title is read from the web view here and forwarded at finish.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && container instanceof IWebView) {
            ((IWebView) container).onLoadUrlTitle(view, view.getTitle());
        }
    }

    @Override
    public void onLoadError(BaseWebView view, int errorCode) {
        // Set before reporting, so a later onLoadFinished leaves the error state shown.
        pageLoadFailed = true;
        if (viewRef.get() != null)
            viewRef.get().disMissProgressError("网页加载失败", errorCode);
    }
}
