/*
 * Binds the voice detail screen's views on top of the parent detail binding, which runs first
 * through super with the same root. Nine fields are looked up by id and checked against their
 * types. Four views (play, read full article, back, share) get debouncing listeners that forward
 * to the activity's onClick. Of those four, only the play button is also stored in a field. unbind
 * clears the fields, detaches the four listeners and then calls the parent's unbind, and a
 * repeated call throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoTimeBar;
import com.pribevan.xsb_news.R;

public class NewsVoiceDetailActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  /**
   * A separate typed target from the parent binding's, so this level can detect a repeated unbind.
   */
  private NewsVoiceDetailActivity target;

  /**
   * These four references are kept only so unbind can remove the listeners installed on them.
   */
  private View viewPlayBtn;

  private View viewReadNews;

  private View viewBack;

  private View viewShare;

  @UiThread
  public NewsVoiceDetailActivity_ViewBinding(NewsVoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsVoiceDetailActivity_ViewBinding(final NewsVoiceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.img_bgBlur = Utils.findRequiredViewAsType(source, R.id.img_bgBlur, "field 'img_bgBlur'", ImageView.class);
    target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target.rtv_publishTime = Utils.findRequiredViewAsType(source, R.id.rtv_publishTime, "field 'rtv_publishTime'", TextView.class);
    target.vr_bottom_time_bar = Utils.findRequiredViewAsType(source, R.id.vr_bottom_time_bar, "field 'vr_bottom_time_bar'", VideoTimeBar.class);
    target.rtv_playTime = Utils.findRequiredViewAsType(source, R.id.rtv_playTime, "field 'rtv_playTime'", TextView.class);
    target.rtv_totalTime = Utils.findRequiredViewAsType(source, R.id.rtv_totalTime, "field 'rtv_totalTime'", TextView.class);
    // The description names both the field and the method because the play button is stored and
    // also clickable.
    view = Utils.findRequiredView(source, R.id.img_playBtn, "field 'img_playBtn' and method 'onClick'");
    target.img_playBtn = Utils.castView(view, R.id.img_playBtn, "field 'img_playBtn'", ImageView.class);
    viewPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    // Only the method is named here because no field is bound for this view; it is kept just in
    // viewReadNews for unbinding.
    view = Utils.findRequiredView(source, R.id.rtv_readNews, "method 'onClick'");
    viewReadNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and share are bound the same way: listener only, no field.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsVoiceDetailActivity target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_pic = null;
    target.img_bgBlur = null;
    target.rtv_title = null;
    target.rtv_publishTime = null;
    target.vr_bottom_time_bar = null;
    target.rtv_playTime = null;
    target.rtv_totalTime = null;
    target.img_playBtn = null;
    target.pb_progress = null;

    // Listeners are removed through the private copies; the read-news, back and share views have
    // no field on the activity.
    viewPlayBtn.setOnClickListener(null);
    viewPlayBtn = null;
    viewReadNews.setOnClickListener(null);
    viewReadNews = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The parent unbind runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
