/*
 * Binds the horizontal list activity's recycler view and loading view from its window, and clears
 * both on unbind. A view that is missing or of the wrong type fails at construction instead of
 * leaving a null field.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsHorizontalListActivity_ViewBinding implements Unbinder {
  private NewsHorizontalListActivity activity;

  @UiThread
  public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity target, View source) {
    this.activity = target;

    target.mRvHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'mRvHorizontal'", XRecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHorizontalListActivity target = activity;
    // A second unbind throws, since the first sets activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRvHorizontal = null;
    target.mLvLoading = null;
  }
}
