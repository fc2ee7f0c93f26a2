/*
 * Binds the four views of the shared pager layout into the fields of
 * CommunityVideoViewPagerFragment_New from a source view, usually the inflated layout. Every
 * lookup is required and typed, so a missing id or a view of another class fails at construction.
 * unbind() nulls the fields and throws if called twice.
 */
package com.pribevan.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

/**
 * Binds the community video pager's views into CommunityVideoViewPagerFragment_New's fields; unbind() clears them.
 */
public class CommunityVideoViewPagerFragment_New_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null after unbind marks the binding as cleared.
   */
  private CommunityVideoViewPagerFragment_New target;

  @UiThread
  public CommunityVideoViewPagerFragment_New_ViewBinding(CommunityVideoViewPagerFragment_New target, View source) {
    // There is no one-argument constructor, so the caller must pass the inflated layout as source;
    // this fragment has no window to fall back on.
    this.target = target;

    // lv_more must be a RoundTextView, loadView a LoadingView and srl_layout a SwipeRefreshLayout;
    // any other class makes the typed lookup fail.
    target.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
    target.rtv_finish = Utils.findRequiredViewAsType(source, R.id.rtv_finish, "field 'rtv_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy and the nulling of the field happen before the checks on fields, so a
    // repeated unbind throws at once.
    CommunityVideoViewPagerFragment_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding the old views after its view is
    // destroyed.
    target.lv_more = null;
    target.loadView = null;
    target.srl_layout = null;
    target.rtv_finish = null;
  }
}
