/*
 * Assigns the live list's loading view and list into the fragment's fields when constructed, and
 * clears them on unbind. Both views are required, so a layout missing either id throws while
 * binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the live tab's loading view and list.
 */
public class NewsDetailLiveInformationFragment_ViewBinding implements Unbinder {
  private NewsDetailLiveInformationFragment target;

  @UiThread
  public NewsDetailLiveInformationFragment_ViewBinding(NewsDetailLiveInformationFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // The view must be an XRecyclerView, or findRequiredViewAsType throws. The quoted name appears
    // in that error.
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailLiveInformationFragment target = this.target;
    // A binding can be cleared only once. Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.rcv_content = null;
  }
}
