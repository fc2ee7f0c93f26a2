/*
 * When constructed, assigns the editor's views into the fragment's fields, and clears them again
 * on unbind. Every view is required, so a layout that lacks one fails at bind time rather than
 * later.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

/**
 * Binds the channel editor's tab grid, its drag-to-close container and its loading view.
 */
public class EditNewTabFragment_ViewBinding implements Unbinder {
  private EditNewTabFragment target;

  @UiThread
  public EditNewTabFragment_ViewBinding(EditNewTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.rlv_tabs = Utils.findRequiredViewAsType(source, R.id.rlv_tabs, "field 'rlv_tabs'", RecyclerView.class);
    target.v_viewDrag = Utils.findRequiredViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", ViewDragHelperView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNewTabFragment target = this.target;
    // unbind may run only once per binding. A second call throws, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_tabs = null;
    target.v_viewDrag = null;
    target.lv_loading = null;
  }
}
