/*
 * Binds SubordinateChangeActivity's list and loading-view fields to views found under a root view,
 * and clears them again in unbind.
 */
package com.pribevan.subordinate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class SubordinateChangeActivity_ViewBinding implements Unbinder {
  private SubordinateChangeActivity activity;

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity activity) {
    // The window's decor view is the search root, so the layout must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    activity.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
    activity.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateChangeActivity activity = this.activity;
    // Unbinding twice throws, because the first call clears the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.xrv_data = null;
    activity.lv_loading = null;
  }
}
