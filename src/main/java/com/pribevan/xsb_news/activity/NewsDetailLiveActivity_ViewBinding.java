/*
 * Binds NewsDetailLiveActivity's view fields from a root view and routes clicks on twelve of them
 * to the activity's single onClick(View). The constructor looks up each id, casts the view to the
 * field's type and stores it; views that get a listener are also kept in private fields so that
 * unbind can detach the listener later. unbind must be called once, after which the activity's
 * bound fields are null and the listeners are cleared; a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.ChristmasView;
import com.pribevan.widget.MarqueeTextView;
import com.pribevan.xsb_news.R;

/**
 * Binds the live detail screen's video, status, album, tab and bottom-bar views, and sends their clicks to onClick.
 */
public class NewsDetailLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the binding as cleared.
   */
  private NewsDetailLiveActivity target;

  /**
   * The private view fields hold the clickable views so that unbind can remove their listeners
   * even after the activity's own fields are nulled.
   */
  private View viewCivOpenLive;

  private View viewCivBack;

  private View viewCivShare;

  private View viewCivTitleImg;

  private View viewLlOpen;

  private View viewItlComment;

  private View viewRtvBottomComment;

  private View viewItlBottomZan;

  private View viewItlCollection;

  private View viewItlMsgNotify;

  private View viewRtvVideoContinue;

  private View viewFlLive;

  @UiThread
  public NewsDetailLiveActivity_ViewBinding(NewsDetailLiveActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing, which aborts the constructor with earlier
   * fields already assigned and earlier listeners already attached.
   */
  @UiThread
  public NewsDetailLiveActivity_ViewBinding(final NewsDetailLiveActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and onClick, and it is used only in the
    // exception message when civ_back is missing.
    view = Utils.findRequiredView(source, R.id.civ_back, "field 'civ_back' and method 'onClick'");
    // castView throws if the view found is not an ImageView, naming the field.
    target.civ_back = Utils.castView(view, R.id.civ_back, "field 'civ_back'", ImageView.class);
    viewCivBack = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset it
    // posts to the main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onClick, which must tell the views apart by the View
        // passed in.
        target.onClick(p0);
      }
    });
    // fl_video, ll_video, ll_videoExtra, ll_liveStatus and ll_open are plain View fields, so their
    // lookups carry no type check.
    target.fl_video = Utils.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    // findRequiredViewAsType does the lookup and the cast in one step for fields that need no
    // listener.
    target.vpl_Live = Utils.findRequiredViewAsType(source, R.id.vpl_Live, "field 'vpl_Live'", VideoPlayerView.class);
    target.rcv_album = Utils.findRequiredViewAsType(source, R.id.rcv_album, "field 'rcv_album'", RecyclerView.class);
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_videoExtra = Utils.findRequiredView(source, R.id.ll_videoExtra, "field 'll_videoExtra'");
    // The description also names method onClick, so the message for a missing ll_open mentions the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_open, "field 'll_open' and method 'onClick'");
    target.ll_open = view;
    viewLlOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_titleImg, "field 'civ_titleImg' and method 'onClick'");
    target.civ_titleImg = Utils.castView(view, R.id.civ_titleImg, "field 'civ_titleImg'", ImageView.class);
    viewCivTitleImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_liveStatus = Utils.findRequiredView(source, R.id.ll_liveStatus, "field 'll_liveStatus'");
    target.rtv_countText = Utils.findRequiredViewAsType(source, R.id.rtv_countText, "field 'rtv_countText'", TextView.class);
    target.rtv_countTimeText = Utils.findRequiredViewAsType(source, R.id.rtv_countTimeText, "field 'rtv_countTimeText'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_live, "field 'fl_live' and method 'onClick'");
    // fl_live is kept both as the typed FrameLayout field and, for unbind, as viewFlLive.
    target.fl_live = Utils.castView(view, R.id.fl_live, "field 'fl_live'", FrameLayout.class);
    viewFlLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_openLive, "field 'civ_openLive' and method 'onClick'");
    target.civ_openLive = Utils.castView(view, R.id.civ_openLive, "field 'civ_openLive'", ImageView.class);
    viewCivOpenLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rtv_currentTittle = Utils.findRequiredViewAsType(source, R.id.rtv_currentTittle, "field 'rtv_currentTittle'", TextView.class);
    // vp_viewpager and mvp_content below are two separate MyViewPager instances from different
    // ids.
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue' and method 'onClick'");
    target.rtv_VideoContinue = Utils.castView(view, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue'", TextView.class);
    viewRtvVideoContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rtv_message = Utils.findRequiredViewAsType(source, R.id.rtv_message, "field 'rtv_message'", TextView.class);
    target.rtv_messageTitle = Utils.findRequiredViewAsType(source, R.id.rtv_messageTitle, "field 'rtv_messageTitle'", TextView.class);
    // itl_msgNotify is cast to ImgTextLayout, which throws if the layout declares another type for
    // that id.
    view = Utils.findRequiredView(source, R.id.itl_msgNotify, "field 'itl_msgNotify' and method 'onClick'");
    target.itl_msgNotify = Utils.castView(view, R.id.itl_msgNotify, "field 'itl_msgNotify'", ImgTextLayout.class);
    viewItlMsgNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mvp_content = Utils.findRequiredViewAsType(source, R.id.mvp_content, "field 'mvp_content'", MyViewPager.class);
    target.vtb_tabLayout = Utils.findRequiredViewAsType(source, R.id.vtb_tabLayout, "field 'vtb_tabLayout'", ViewPagerTabLayout.class);
    target.rtv_marquee = Utils.findRequiredViewAsType(source, R.id.rtv_marquee, "field 'rtv_marquee'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.civ_share, "field 'civ_share' and method 'onClick'");
    target.civ_share = Utils.castView(view, R.id.civ_share, "field 'civ_share'", ImageView.class);
    viewCivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // itl_bottom_zan and zan_view are bound separately: the first is clickable, while the second
    // is a ChristmasView with no listener here.
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    viewItlBottomZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zan_view = Utils.findRequiredViewAsType(source, R.id.zan_view, "field 'zan_view'", ChristmasView.class);
    view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    viewItlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    viewItlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field loadingView is filled from the id lv_loading, so the field name cannot be used to
    // find the view in the layout XML.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'loadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", TextView.class);
    viewRtvBottomComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind throw before
    // anything else is touched.
    NewsDetailLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Until they are removed below, the attached listeners still reach onClick through their own
    // captured reference, not through this field.
    this.target = null;

    // After this the activity's bound fields read null, so code that may run after unbind must
    // check them.
    target.civ_back = null;
    target.fl_video = null;
    target.vpl_Live = null;
    target.rcv_album = null;
    target.ll_video = null;
    target.ll_videoExtra = null;
    target.ll_open = null;
    target.civ_titleImg = null;
    target.ll_liveStatus = null;
    target.rtv_countText = null;
    target.rtv_countTimeText = null;
    target.ll_point = null;
    target.fl_live = null;
    target.civ_openLive = null;
    target.rtv_currentTittle = null;
    target.vp_viewpager = null;
    target.rtv_VideoContinue = null;
    target.rtv_message = null;
    target.rtv_messageTitle = null;
    target.itl_msgNotify = null;
    target.mvp_content = null;
    target.vtb_tabLayout = null;
    target.rtv_marquee = null;
    target.civ_share = null;
    target.itl_bottom_zan = null;
    target.zan_view = null;
    target.itl_comment = null;
    target.itl_collection = null;
    target.loadingView = null;
    target.rtv_bottom_comment = null;

    // Listeners are removed through the private copies because the activity fields were just
    // nulled; the anonymous listeners capture target, so leaving them attached would keep the
    // activity reachable from its views.
    viewCivOpenLive.setOnClickListener(null);
    viewCivOpenLive = null;
    viewCivBack.setOnClickListener(null);
    viewCivBack = null;
    viewCivShare.setOnClickListener(null);
    viewCivShare = null;
    viewCivTitleImg.setOnClickListener(null);
    viewCivTitleImg = null;
    viewLlOpen.setOnClickListener(null);
    viewLlOpen = null;
    viewItlComment.setOnClickListener(null);
    viewItlComment = null;
    viewRtvBottomComment.setOnClickListener(null);
    viewRtvBottomComment = null;
    viewItlBottomZan.setOnClickListener(null);
    viewItlBottomZan = null;
    viewItlCollection.setOnClickListener(null);
    viewItlCollection = null;
    viewItlMsgNotify.setOnClickListener(null);
    viewItlMsgNotify = null;
    viewRtvVideoContinue.setOnClickListener(null);
    viewRtvVideoContinue = null;
    viewFlLive.setOnClickListener(null);
    // Every private view field ends up null, so the binding object holds no views after unbind.
    viewFlLive = null;
  }
}
