/*
 * Fills the view fields of SubmitCommunityVideoPreviewActivity from a source view by id, the way
 * ButterKnife bindings work. Each required lookup throws if its id is missing, or for typed fields
 * if the view has another type. A missing view therefore stops binding at construction instead of
 * leaving a null field. unbind() nulls every field it set and can run only once. The fields that
 * take clicks are only bound here; their listeners come from the activity.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the preview layout's views into SubmitCommunityVideoPreviewActivity's fields; the click listeners are set by the activity itself. unbind() clears them.
 */
public class SubmitCommunityVideoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private SubmitCommunityVideoPreviewActivity target;

  @UiThread
  public SubmitCommunityVideoPreviewActivity_ViewBinding(SubmitCommunityVideoPreviewActivity target) {
    // The window's decor view is used as the source, so the binding sees the whole content the
    // activity has set and should run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCommunityVideoPreviewActivity_ViewBinding(SubmitCommunityVideoPreviewActivity target, View source) {
    this.target = target;

    // A typed lookup also checks the class: a view with this id that is not a VideoPlayerView
    // makes binding fail.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoPlayerView.class);
    // The untyped lookups give plain View fields, so any view class with the id is accepted.
    target.civ_play = Utils.findRequiredView(source, R.id.civ_play, "field 'civ_play'");
    target.ll_control = Utils.findRequiredView(source, R.id.ll_control, "field 'll_control'");
    target.itl_share_weiXin = Utils.findRequiredView(source, R.id.itl_share_weiXin, "field 'itl_share_weiXin'");
    target.itl_share_friend = Utils.findRequiredView(source, R.id.itl_share_friend, "field 'itl_share_friend'");
    target.itl_share_QQ = Utils.findRequiredView(source, R.id.itl_share_QQ, "field 'itl_share_QQ'");
    target.itl_share_qqzone = Utils.findRequiredView(source, R.id.itl_share_qqzone, "field 'itl_share_qqzone'");
    target.itl_share_dingding = Utils.findRequiredView(source, R.id.itl_share_dingding, "field 'itl_share_dingding'");
    target.itl_share_weiBo = Utils.findRequiredView(source, R.id.itl_share_weiBo, "field 'itl_share_weiBo'");
    target.ll_complete = Utils.findRequiredView(source, R.id.ll_complete, "field 'll_complete'");
    target.ll_extra = Utils.findRequiredView(source, R.id.ll_extra, "field 'll_extra'");
    target.rtv_error = Utils.findRequiredView(source, R.id.rtv_error, "field 'rtv_error'");
    target.rtv_continue = Utils.findRequiredView(source, R.id.rtv_continue, "field 'rtv_continue'");
    // rtv_msg is the only field here bound as a TextView, so the activity can set its text without
    // a cast.
    target.rtv_msg = Utils.findRequiredViewAsType(source, R.id.rtv_msg, "field 'rtv_msg'", TextView.class);
    target.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second unbind hits the
    // null check and throws instead of clearing again.
    SubmitCommunityVideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.video_view = null;
    target.civ_play = null;
    target.ll_control = null;
    target.itl_share_weiXin = null;
    target.itl_share_friend = null;
    target.itl_share_QQ = null;
    target.itl_share_qqzone = null;
    target.itl_share_dingding = null;
    target.itl_share_weiBo = null;
    target.ll_complete = null;
    target.ll_extra = null;
    target.rtv_error = null;
    target.rtv_continue = null;
    target.rtv_msg = null;
    target.fl_content = null;
  }
}
