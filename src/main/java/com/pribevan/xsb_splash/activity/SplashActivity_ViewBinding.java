/*
 * Binds SplashActivity's view fields to views looked up from a source view, and sends clicks on
 * the countdown view and on view_tran to the activity's onClick. Every lookup is required, so the
 * constructor can only run after the activity's layout is in place. unbind clears every field the
 * constructor set and removes both click listeners, and it may run only once per binding.
 */
package com.pribevan.xsb_splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_splash.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to detect a second call.
   */
  private SplashActivity target;

  /**
   * Kept so that unbind can remove the listener set on rtv_countdown.
   */
  private View countdownView;

  private View tranView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source, or, for typed lookups, when
    // the view is of another class.
    target.rl_launch = Utils.findRequiredViewAsType(source, R.id.rl_launch, "field 'rl_launch'", RelativeLayout.class);
    target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    target.civ_ad_image = Utils.findRequiredViewAsType(source, R.id.civ_ad_image, "field 'civ_ad_image'", CircleImageView.class);
    // Looked up once as a plain view so the same instance both fills rtv_countdown and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rtv_countdown, "field 'rtv_countdown' and method 'onClick'");
    target.rtv_countdown = Utils.castView(view, R.id.rtv_countdown, "field 'rtv_countdown'", RoundTextView.class);
    countdownView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run the activity's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rtv_app_title = Utils.findRequiredViewAsType(source, R.id.rtv_app_title, "field 'rtv_app_title'", RoundTextView.class);
    target.rtv_app_slogan = Utils.findRequiredViewAsType(source, R.id.rtv_app_slogan, "field 'rtv_app_slogan'", RoundTextView.class);
    target.rtv_preload = Utils.findRequiredViewAsType(source, R.id.rtv_preload, "field 'rtv_preload'", RoundTextView.class);
    target.civ_logo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civ_logo'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.img_BottomTop = Utils.findRequiredViewAsType(source, R.id.img_BottomTop, "field 'img_BottomTop'", ImageView.class);
    // The layout id video_play fills the field video_View; the two names differ.
    target.video_View = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_View'", VideoPlayerView.class);
    // These two fields take the found view without any type check.
    target.civ_bottomLogo = Utils.findRequiredView(source, R.id.civ_bottomLogo, "field 'civ_bottomLogo'");
    target.ll_include = Utils.findRequiredView(source, R.id.ll_include, "field 'll_include'");
    // view_tran has no field; it is looked up only to deliver its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.view_tran, "method 'onClick'");
    tranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_launch = null;
    target.rl_splash = null;
    target.civ_ad_image = null;
    target.rtv_countdown = null;
    target.rtv_app_title = null;
    target.rtv_app_slogan = null;
    target.rtv_preload = null;
    target.civ_logo = null;
    target.ll_bottom = null;
    target.img_BottomTop = null;
    target.video_View = null;
    target.civ_bottomLogo = null;
    target.ll_include = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    countdownView.setOnClickListener(null);
    countdownView = null;
    tranView.setOnClickListener(null);
    tranView = null;
  }
}
