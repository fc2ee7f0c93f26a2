/*
 * Binds this screen's optional views by id into the activity's fields after the parent binding has
 * filled its own. unbind clears them again in the reverse order.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailPhotoActivity target;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target, View source) {
    // The parent binding runs first, so the shared fields are already set before the album's own
    // views are looked up.
    super(target, source);

    this.target = target;

    // Optional lookups leave a field null when the layout lacks that id, which is why the activity
    // null-checks each of these views.
    target.mvp_photo = Utils.findOptionalViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", MyViewPager.class);
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.v_viewDrag = Utils.findOptionalViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", FrameLayout.class);
    target.nsl_photoMsg = Utils.findOptionalViewAsType(source, R.id.nsl_photoMsg, "field 'nsl_photoMsg'", NestedScrollView.class);
    target.wsd_bottom = Utils.findOptionalViewAsType(source, R.id.wsd_bottom, "field 'wsd_bottom'", PicNestedScrollLayout.class);
    target.rtv_title = Utils.findOptionalViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target.rtv_curPage = Utils.findOptionalViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
    target.rtv_allPage = Utils.findOptionalViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
    target.rtv_content = Utils.findOptionalViewAsType(source, R.id.rtv_content, "field 'rtv_content'", RoundTextView.class);
    target.tv_timeAndReadCount = Utils.findOptionalViewAsType(source, R.id.tv_timeAndReadCount, "field 'tv_timeAndReadCount'", TextView.class);
    target.tv_newsSources = Utils.findOptionalViewAsType(source, R.id.tv_newsSources, "field 'tv_newsSources'", TextView.class);
    target.tv_Author = Utils.findOptionalViewAsType(source, R.id.tv_Author, "field 'tv_Author'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is cleared on the first call. The subclass fields are
    // cleared before super.unbind() clears the parent's.
    NewsDetailPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvp_photo = null;
    target.ll_bottom = null;
    target.v_viewDrag = null;
    target.nsl_photoMsg = null;
    target.wsd_bottom = null;
    target.rtv_title = null;
    target.rtv_curPage = null;
    target.rtv_allPage = null;
    target.rtv_content = null;
    target.tv_timeAndReadCount = null;
    target.tv_newsSources = null;
    target.tv_Author = null;

    super.unbind();
  }
}
