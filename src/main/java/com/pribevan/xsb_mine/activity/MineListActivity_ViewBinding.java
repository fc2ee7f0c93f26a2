/*
 * Binds a MineListActivity's list and loading views. They are looked up by id in the window's
 * decor view or in a given view, and assigned to the target's fields. unbind clears both fields
 * and drops the target.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineListActivity_ViewBinding implements Unbinder {
  private MineListActivity target;

  @UiThread
  public MineListActivity_ViewBinding(MineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineListActivity_ViewBinding(MineListActivity target, View source) {
    this.target = target;

    // A required lookup: a missing view or wrong type fails here, and the quoted field name is
    // used in the error message.
    target.mXrvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mXrvData'", XRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvData = null;
    target.mLoadingView = null;
  }
}
