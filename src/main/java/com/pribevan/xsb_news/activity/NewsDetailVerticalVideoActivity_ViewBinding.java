/*
 * Wires the vertical video screen's views into fields of its activity and routes three clicks to
 * the activity's onClick, then undoes all of it in unbind. The parent binding runs first, so
 * inherited fields are bound before these. Every lookup is required, so a missing id or wrong type
 * stops construction with an exception naming the field. The three clicked views are also kept
 * privately, because unbind must detach their listeners after the activity's fields are gone.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_news.R;

/**
 * Binds the vertical video screen's player, VR container, tip and text views on top of the article bindings, and sends the detail, back and continue clicks to onClick.
 */
public class NewsDetailVerticalVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewsDetailVerticalVideoActivity target;

  private View viewRtvDetail;

  private View viewImgBack;

  private View viewRtvVideoContinue;

  @UiThread
  public NewsDetailVerticalVideoActivity_ViewBinding(NewsDetailVerticalVideoActivity target) {
    // Searches the whole window from the decor view, so the layout must already be set as content,
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailVerticalVideoActivity_ViewBinding(final NewsDetailVerticalVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vp_video = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vp_video'", VideoPlayerView.class);
    target.fl_VrVideo = Utils.findRequiredViewAsType(source, R.id.fl_VrVideo, "field 'fl_VrVideo'", FrameLayout.class);
    target.vr_layout = Utils.findRequiredViewAsType(source, R.id.vr_layout, "field 'vr_layout'", VrVideoExtraLayout.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
    target.civ_share = Utils.findRequiredViewAsType(source, R.id.civ_share, "field 'civ_share'", ImgTextLayout.class);
    target.ll_videoExtra = Utils.findRequiredView(source, R.id.ll_videoExtra, "field 'll_videoExtra'");
    target.rtv_messageTitle = Utils.findRequiredViewAsType(source, R.id.rtv_messageTitle, "field 'rtv_messageTitle'", TextView.class);
    target.rtv_message = Utils.findRequiredViewAsType(source, R.id.rtv_message, "field 'rtv_message'", TextView.class);
    // Found once and reused: the cast fills the activity field, the raw view is kept for unbind,
    // and the listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue' and method 'onClick'");
    target.rtv_VideoContinue = Utils.castView(view, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue'", TextView.class);
    viewRtvVideoContinue = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a fast double tap reaches onClick once. All three views share onClick, which
    // has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_detail, "field 'rtv_detail' and method 'onClick'");
    target.rtv_detail = Utils.castView(view, R.id.rtv_detail, "field 'rtv_detail'", TextView.class);
    viewRtvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_zanPingLunShare = Utils.findRequiredView(source, R.id.ll_zanPingLunShare, "field 'll_zanPingLunShare'");
    target.ll_videoTextContent = Utils.findRequiredView(source, R.id.ll_videoTextContent, "field 'll_videoTextContent'");
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'", TextView.class);
    // The back button gets only a listener and no activity field, so it is reachable later only
    // through viewImgBack.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailVerticalVideoActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_video = null;
    target.fl_VrVideo = null;
    target.vr_layout = null;
    target.img_play = null;
    target.img_thumb = null;
    target.civ_share = null;
    target.ll_videoExtra = null;
    target.rtv_messageTitle = null;
    target.rtv_message = null;
    target.rtv_VideoContinue = null;
    target.rtv_detail = null;
    target.tv_title = null;
    target.ll_zanPingLunShare = null;
    target.ll_videoTextContent = null;
    target.tv_Time = null;

    // Removing the listeners lets these views drop the anonymous listeners that hold the activity.
    viewRtvDetail.setOnClickListener(null);
    viewRtvDetail = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRtvVideoContinue.setOnClickListener(null);
    viewRtvVideoContinue = null;

    // The parent's bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
