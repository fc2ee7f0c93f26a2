/*
 * Binds the news detail activity's views and clicks with ButterKnife, on top of the base web
 * activity's bindings. The constructor looks up each required view and stores it in the activity
 * field. For the four clickable views it also keeps the view and attaches a debouncing listener
 * that forwards to the activity's onClick. unbind reverses this once: it clears the fields and
 * listeners, then lets the base class unbind its own.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity_ViewBinding;
import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private NewsDetailWebActivity activity2;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View collectionView;
  private View zanView;
  private View commentView;
  private View bottomCommentView;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    NewsDetailWebActivity activity = activity2;
    // A second unbind throws, because the first set activity2 to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity2 = null;

    activity.itl_collection = null;
    activity.itl_bottom_zan = null;
    activity.itl_comment = null;
    activity.rtv_bottom_comment = null;
    activity.ll_bottom = null;

    collectionView.setOnClickListener(null);
    collectionView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    bottomCommentView.setOnClickListener(null);
    bottomCommentView = null;

    // The base bindings are cleared after this class's own.
    super.unbind();
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity activity, View source) {
    // The base class binds its views first, before these lookups run.
    super(activity, source);

    this.activity2 = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    activity.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    collectionView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    activity.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
    activity.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    activity.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    bottomCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The bottom bar is bound without a click listener, so no view reference is kept for unbind.
    activity.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }
}
