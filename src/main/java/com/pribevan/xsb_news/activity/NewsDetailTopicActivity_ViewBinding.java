package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

/**
 * Wires civ_figureImg and vtl_title of NewsDetailTopicActivity to views found by id under a root,
 * after the parent binding has bound its own fields; unbind clears them again.
 */
public class NewsDetailTopicActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailTopicActivity target;

  @UiThread
  public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target) {
    // Uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.civ_figureImg = Utils.findRequiredViewAsType(source, R.id.civ_figureImg, "field 'civ_figureImg'", CircleImageView.class);
    target.vtl_title = Utils.findRequiredViewAsType(source, R.id.vtl_title, "field 'vtl_title'", ViewPagerTabLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailTopicActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_figureImg = null;
    target.vtl_title = null;

    super.unbind();
  }
}
