/*
 * Binds the horizontal video screen's four views, found under the decor view or a given root, into
 * the activity's fields. Lookup fails if any required view is missing. No click listeners are
 * installed, so unbind only sets the fields to null.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.R;

/**
 * @see com.pribevan.community.activity.CommunityVideoHorizontalListActivity
 */
public class CommunityVideoHorizontalListActivity_ViewBinding implements Unbinder {
  private CommunityVideoHorizontalListActivity target;

  @UiThread
  public CommunityVideoHorizontalListActivity_ViewBinding(
      CommunityVideoHorizontalListActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVideoHorizontalListActivity_ViewBinding(
      CommunityVideoHorizontalListActivity activity, View source) {
    this.target = activity;

    activity.vp_video = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vp_video'", MultipleViewPager.class);
    activity.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    activity.fl_drag = Utils.findRequiredView(source, R.id.fl_drag, "field 'fl_drag'");
    activity.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoHorizontalListActivity target = this.target;
    // unbind may run once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_video = null;
    target.fl_content = null;
    target.fl_drag = null;
    target.lv_more = null;
  }
}
