/*
 * Binds the news tab's possible containers when constructed: web view, list, pager, view stubs,
 * placeholder and frames. It nulls all of them on unbind. Every lookup is optional, so one binding
 * class serves layouts that hold only some of these views. Code reading any field must allow for
 * null.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_news.R;

/**
 * Binds the news tab's views; every one is optional, since the tab layouts of the subclasses
 * hold only some of them.
 */
public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  @UiThread
  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent. It still throws if a view with
    // that id has another type.
    target.bwv_news_tab = Utils.findOptionalViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_news_tab, "field 'xrv_news_tab'", XRecyclerView.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.pb_load = Utils.findOptionalViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    target.mvp_news = Utils.findOptionalViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    // A ViewStub removes itself from the hierarchy once inflated, so after inflation these fields
    // still point to the detached stubs, not to the inflated views.
    target.vs_secondTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_secondTabFragment, "field 'vs_secondTabFragment'", ViewStub.class);
    target.vs_homeTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_homeTabFragment, "field 'vs_homeTabFragment'", ViewStub.class);
    target.npv_placeHolder = Utils.findOptionalViewAsType(source, R.id.npv_placeHolder, "field 'npv_placeHolder'", NewsListPlaceholderView.class);
    target.fl_web = Utils.findOptionalViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
    target.fl_tab = Utils.findOptionalViewAsType(source, R.id.fl_tab, "field 'fl_tab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTabFragment target = this.target;
    // unbind may run only once per binding. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared, including those that were never found and were already null.
    target.bwv_news_tab = null;
    target.xrv_news_tab = null;
    target.lv_loading = null;
    target.pb_load = null;
    target.mvp_news = null;
    target.vs_secondTabFragment = null;
    target.vs_homeTabFragment = null;
    target.npv_placeHolder = null;
    target.fl_web = null;
    target.fl_recylerView = null;
    target.fl_tab = null;
  }
}
