package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the list, chip list, header image, collect, share and back buttons, title and summary
 * texts, group title row, app bar and toolbar of NewsDetailTopic_NewActivity to views under a
 * root, on top of the parent binding. Clicks on the collect, share, back and group-title views all
 * go to target.onClick through debouncing listeners. unbind clears every field and removes those
 * listeners.
 */
public class NewsDetailTopic_NewActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailTopic_NewActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View imgCollectionView;
  private View imgShareView;
  private View civBackView;
  private View groupTitleView;

  @UiThread
  public NewsDetailTopic_NewActivity_ViewBinding(NewsDetailTopic_NewActivity target) {
    // Uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailTopic_NewActivity_ViewBinding(final NewsDetailTopic_NewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups leave the field null when the id is absent, while required lookups throw.
    target.xrv_newsList = Utils.findOptionalViewAsType(source, R.id.xrv_newsList, "field 'xrv_newsList'", XRecyclerView.class);
    target.rcv_group = Utils.findOptionalViewAsType(source, R.id.rcv_group, "field 'rcv_group'", RecyclerView.class);
    target.civ_figureImg = Utils.findRequiredViewAsType(source, R.id.civ_figureImg, "field 'civ_figureImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'img_collection'");
    target.img_collection = Utils.castView(view, R.id.img_collection, "field 'img_collection'", ImageView.class);
    imgCollectionView = view;
    // Debouncing drops a repeated click that arrives too soon after the last one, then forwards to
    // target.onClick, which must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_back, "field 'civ_back'");
    target.civ_back = Utils.castView(view, R.id.civ_back, "field 'civ_back'", ImageView.class);
    civBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rtv_topic_title = Utils.findRequiredViewAsType(source, R.id.rtv_topic_title, "field 'rtv_topic_title'", TextView.class);
    target.rtv_topic_summary = Utils.findRequiredViewAsType(source, R.id.rtv_topic_summary, "field 'rtv_topic_summary'", TextView.class);
    target.tv_groupName = Utils.findOptionalViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
    // Plain findViewById, so the row may be absent and its listener is set only when it is found.
    view = source.findViewById(R.id.ll_groupTitle);
    target.ll_groupTitle = view;
    if (view != null) {
      groupTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NewsDetailTopic_NewActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_newsList = null;
    target.rcv_group = null;
    target.civ_figureImg = null;
    target.img_collection = null;
    target.img_share = null;
    target.civ_back = null;
    target.rtv_topic_title = null;
    target.rtv_topic_summary = null;
    target.tv_groupName = null;
    target.ll_groupTitle = null;
    target.appBar = null;
    target.toolBar = null;

    // Listeners are removed so the views no longer refer to the activity.
    imgCollectionView.setOnClickListener(null);
    imgCollectionView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    civBackView.setOnClickListener(null);
    civBackView = null;
    // Mirrors the optional binding of the group title row.
    if (groupTitleView != null) {
      groupTitleView.setOnClickListener(null);
      groupTitleView = null;
    }

    super.unbind();
  }
}
