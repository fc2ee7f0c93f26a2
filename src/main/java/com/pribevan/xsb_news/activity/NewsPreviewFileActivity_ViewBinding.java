/*
 * Connects NewsPreviewFileActivity to its layout: the constructor looks up each required view in
 * the source view, casts it and stores it in the activity's fields. It also hooks the download
 * button and error text to the activity's onClick through DebouncingOnClickListener rather than a
 * plain listener. unbind reverses all of this and may be called only once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_news.R;

public class NewsPreviewFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value there means the bindings are already gone.
   */
  private NewsPreviewFileActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rtvDownView;

  private View rtvErrorView;

  @UiThread
  public NewsPreviewFileActivity_ViewBinding(NewsPreviewFileActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPreviewFileActivity_ViewBinding(final NewsPreviewFileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or has the wrong
    // type.
    target.preview_Content = Utils.findRequiredViewAsType(source, R.id.preview_Content, "field 'preview_Content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_down, "field 'rtv_down' and method 'onClick'");
    target.rtv_down = Utils.castView(view, R.id.rtv_down, "field 'rtv_down'", RoundTextView.class);
    rtvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rtv_fileName = Utils.findRequiredViewAsType(source, R.id.rtv_fileName, "field 'rtv_fileName'", TextView.class);
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", ImageView.class);
    target.img_file = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'img_file'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_error, "field 'rtv_error' and method 'onClick'");
    target.rtv_error = Utils.castView(view, R.id.rtv_error, "field 'rtv_error'", TextView.class);
    rtvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rtv_fileSize = Utils.findRequiredViewAsType(source, R.id.rtv_fileSize, "field 'rtv_fileSize'", TextView.class);
    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressView'", DownloadProgressView.class);
    target.rl_file = Utils.findRequiredView(source, R.id.rl_file, "field 'rl_file'");
  }

  /**
   * Nulls every bound field on the target and removes both click listeners; a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsPreviewFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview_Content = null;
    target.rtv_down = null;
    target.rtv_fileName = null;
    target.civ_img = null;
    target.img_file = null;
    target.rtv_error = null;
    target.rtv_fileSize = null;
    target.downloadProgressView = null;
    target.rl_file = null;

    rtvDownView.setOnClickListener(null);
    rtvDownView = null;
    rtvErrorView.setOnClickListener(null);
    rtvErrorView = null;
  }
}
