/*
 * Assigns the live web tab's views into the fragment's fields when constructed, and nulls them on
 * unbind. Only the web view is required, so the same fragment works with layouts that lack the
 * progress bar or loading view.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

/**
 * Binds the live web tab's web view, and its progress bar and loading view when the layout has
 * them.
 */
public class NewsDetailLiveWebFragment_ViewBinding implements Unbinder {
  private NewsDetailLiveWebFragment target;

  @UiThread
  public NewsDetailLiveWebFragment_ViewBinding(NewsDetailLiveWebFragment target, View source) {
    this.target = target;

    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    // findOptionalViewAsType leaves the field null when the layout has no such id. Code that uses
    // pb_load or lv_loading therefore has to check for null.
    target.pb_load = Utils.findOptionalViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailLiveWebFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwv_news_tab = null;
    target.pb_load = null;
    target.lv_loading = null;
  }
}
