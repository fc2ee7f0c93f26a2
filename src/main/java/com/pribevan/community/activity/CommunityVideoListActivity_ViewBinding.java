/*
 * Binds the list screen's only view, the fl_content container, into the activity and sets it back
 * to null on unbind. A second unbind throws IllegalStateException.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/**
 * @see com.pribevan.community.activity.CommunityVideoListActivity
 */
public class CommunityVideoListActivity_ViewBinding implements Unbinder {
  private CommunityVideoListActivity target;

  @UiThread
  public CommunityVideoListActivity_ViewBinding(CommunityVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVideoListActivity_ViewBinding(CommunityVideoListActivity activity, View source) {
    // target is kept so that unbind can reach the activity; unbind sets it to null to mark the
    // binding as released.
    this.target = activity;

    activity.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
  }
}
