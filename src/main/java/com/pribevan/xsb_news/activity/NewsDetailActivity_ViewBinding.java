/*
 * Binds NewsDetailActivity's view fields to views found under a source view using ButterKnife's
 * Utils. Clicks on the collection, like, comment and bottom-comment views are routed to
 * target.onClick. Each of those four views is kept in its own field so that unbind can detach its
 * listener. unbind clears the target's view fields and these listeners, and it may run only once
 * per binding.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind call is detected.
   */
  private NewsDetailActivity target;

  private View viewItlCollection;

  private View viewItlBottomZan;

  private View viewItlComment;

  private View viewRtvBottomComment;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups: a view missing from the layout leaves its field null instead of failing
    // the bind.
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_data, "field 'xrv_newsDetail'", XRecyclerView.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    // The same pattern repeats for each clickable view: look it up, assign the field, and attach a
    // listener only if the view exists, keeping the view for unbind.
    view = source.findViewById(R.id.itl_collection);
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    if (view != null) {
      viewItlCollection = view;
      // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
      // doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_zan);
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    if (view != null) {
      viewItlBottomZan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.itl_comment);
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    if (view != null) {
      viewItlComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rtv_bottom_comment);
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    if (view != null) {
      viewRtvBottomComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to the unbound
    // layout.
    target.ll_bottom = null;
    target.xrv_newsDetail = null;
    target.lv_loading = null;
    target.itl_collection = null;
    target.itl_bottom_zan = null;
    target.itl_comment = null;
    target.rtv_bottom_comment = null;

    // Removing each listener breaks the link from the view back to target, because the anonymous
    // listeners capture it. The null checks skip views that were absent at bind time.
    if (viewItlCollection != null) {
      viewItlCollection.setOnClickListener(null);
      viewItlCollection = null;
    }
    if (viewItlBottomZan != null) {
      viewItlBottomZan.setOnClickListener(null);
      viewItlBottomZan = null;
    }
    if (viewItlComment != null) {
      viewItlComment.setOnClickListener(null);
      viewItlComment = null;
    }
    if (viewRtvBottomComment != null) {
      viewRtvBottomComment.setOnClickListener(null);
      viewRtvBottomComment = null;
    }
  }
}
