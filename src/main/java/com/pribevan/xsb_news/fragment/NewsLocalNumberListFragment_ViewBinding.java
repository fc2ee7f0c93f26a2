/*
 * Assigns the local number list, its background image, the title area and the empty text into the
 * fragment's fields when constructed, and nulls them on unbind. Every view is required, so a
 * layout missing any of these ids throws while binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/**
 * Binds the local-number list, its background image, title area and empty text.
 */
public class NewsLocalNumberListFragment_ViewBinding implements Unbinder {
  private NewsLocalNumberListFragment target;

  @UiThread
  public NewsLocalNumberListFragment_ViewBinding(NewsLocalNumberListFragment target, View source) {
    this.target = target;

    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // findRequiredView returns a plain View with no cast, so these two fields can hold any view
    // type.
    target.fl_titleImg = Utils.findRequiredView(source, R.id.fl_titleImg, "field 'fl_titleImg'");
    target.rtv_noContent = Utils.findRequiredView(source, R.id.rtv_noContent, "field 'rtv_noContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberListFragment target = this.target;
    // A binding can be cleared only once. Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.img_bg = null;
    target.fl_titleImg = null;
    target.rtv_noContent = null;
  }
}
