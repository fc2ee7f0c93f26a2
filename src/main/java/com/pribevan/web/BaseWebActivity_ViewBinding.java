/*
 * Binds BaseWebActivity's four view fields by id from a root view, and on unbind nulls them so the
 * activity drops its view references.
 */
package com.pribevan.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity activity;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity activity) {
    // With no root given, the window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity activity, View source) {
    this.activity = activity;

    // Optional lookups return null when the id is absent, which matches the @Nullable fields; the
    // required lookups below throw if their view is missing.
    activity.bwv_news_tab = Utils.findOptionalViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    activity.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    activity.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    activity.ll_webContent = Utils.findRequiredViewAsType(source, R.id.ll_webContent, "field 'll_webContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity activity = this.activity;
    // A second unbind throws instead of passing silently.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.bwv_news_tab = null;
    activity.lv_loading = null;
    activity.pb_load = null;
    activity.ll_webContent = null;
  }
}
