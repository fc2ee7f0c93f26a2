/*
 * Connects NewsSubordinateActivity's annotated fields to views found under a root view and routes
 * taps on tv_change to the activity's onClick. The one-argument constructor uses the window's
 * decor view as that root. unbind clears the fields and the click listener, and it may be called
 * only once.
 */
package com.pribevan.subordinate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class NewsSubordinateActivity_ViewBinding implements Unbinder {
  private NewsSubordinateActivity activity;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View changeClickView;

  @UiThread
  public NewsSubordinateActivity_ViewBinding(NewsSubordinateActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewsSubordinateActivity_ViewBinding(final NewsSubordinateActivity activity, View source) {
    this.activity = activity;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    activity.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    activity.tv_title_title = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tv_title_title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    activity.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    changeClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSubordinateActivity activity = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.loadingView = null;
    activity.tv_title_title = null;
    activity.tv_change = null;

    changeClickView.setOnClickListener(null);
    changeClickView = null;
  }
}
