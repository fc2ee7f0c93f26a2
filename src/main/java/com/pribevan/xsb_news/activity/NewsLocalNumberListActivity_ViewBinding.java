/*
 * Binds the activity's pager, loading view and two tab stubs by resource id, and clears those
 * fields again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberListActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberListActivity target;

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target) {
    // The single-argument form looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent, while the required lookups
    // below throw instead.
    target.mvp_news = Utils.findOptionalViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.vs_tabImgBg = Utils.findRequiredViewAsType(source, R.id.vs_tabImgBg, "field 'vs_tabImgBg'", ViewStub.class);
    target.vs_tabNoImgBg = Utils.findRequiredViewAsType(source, R.id.vs_tabNoImgBg, "field 'vs_tabNoImgBg'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvp_news = null;
    target.lv_loading = null;
    target.vs_tabImgBg = null;
    target.vs_tabNoImgBg = null;
  }
}
