/*
 * Binds the three views of NewsDetailTopic_NewMoreActivity into its fields after the parent
 * binding has bound the inherited ones, and clears them again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailTopic_NewMoreActivity_ViewBinding extends NewsDetailTopic_NewActivity_ViewBinding {
  private NewsDetailTopic_NewMoreActivity target;

  @UiThread
  public NewsDetailTopic_NewMoreActivity_ViewBinding(NewsDetailTopic_NewMoreActivity target
) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }


  @UiThread
  public NewsDetailTopic_NewMoreActivity_ViewBinding(NewsDetailTopic_NewMoreActivity target, View source
) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error text.
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);

  }

  @Override
  public void unbind() {
    NewsDetailTopic_NewMoreActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvp_news = null;
    target.vtl_vTab = null;
    target.toolbar_layout = null;

    // Subclass fields are cleared before the parent binding clears its own.
    super.unbind();
  }
}
