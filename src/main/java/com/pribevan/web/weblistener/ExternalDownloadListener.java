/*
 * Handles a WebView download request by handing the URL to an outside app that can view it, then
 * closing the host activity. The view is held through a weak reference, so nothing happens once it
 * has been collected.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.MediaUtils;

import java.lang.ref.WeakReference;

/** 文件下载通知（跳转到浏览器） */
public class ExternalDownloadListener<V extends IBaseView> implements DownloadListener {
    WeakReference<V> viewRef;

    public ExternalDownloadListener(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    public static <V extends IBaseView> ExternalDownloadListener forView(V view) {
        return new ExternalDownloadListener<>(MediaUtils.weakRef(view));
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.log("-------------跳转到浏览器去下载--------->" + url);
        // Stops early when no reference was given or the view is gone, since every later step
        // needs its context.
        if (viewRef == null || viewRef.get() == null) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Resolves an ACTION_VIEW intent for the URL; when a handler exists the intent is
            // pinned to that exact component, otherwise only a toast is shown.
            if (intent.resolveActivity(viewRef.get().getMyContext().getPackageManager()) != null) {
                ComponentName cn = intent.resolveActivity(viewRef.get().getMyContext().getPackageManager());
                Logger.log("------>componentName = " + cn.getClassName());
                intent.setClassName(cn.getPackageName(), cn.getClassName());
                viewRef.get().getMyContext().startActivity(intent);
            } else {
                ToastUtils.showCornerText(viewRef.get().getMyContext(), "请使用载浏览器下载");
            }
            ((Activity) viewRef.get().getMyContext()).finish();
        } catch (Exception e) {
        }
    }
}
