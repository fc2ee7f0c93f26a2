/*
 * Binds the web view and progress bar of a SettingWebActivity to its fields, using the decor view
 * as the root when only the activity is given. Missing or mistyped views make the constructor
 * throw. unbind clears the target before nulling both fields, so calling it twice throws
 * IllegalStateException.
 */
package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;

public class SettingWebActivity_ViewBinding implements Unbinder {
    private SettingWebActivity target;

    @UiThread
    public SettingWebActivity_ViewBinding(SettingWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingWebActivity_ViewBinding(SettingWebActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
    }
}
