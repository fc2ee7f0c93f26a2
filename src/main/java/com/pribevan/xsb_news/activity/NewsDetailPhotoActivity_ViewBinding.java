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

/**
 * Binds the photo screen's optional views on top of the parent bindings, which super binds first.
 */
public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailPhotoActivity target3;

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target3) {
    // With no view given, the activity's whole decor view is searched.
    this(target3, target3.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target3, View source) {
    super(target3, source);

    this.target3 = target3;

    // Optional lookups leave a field null when the layout lacks the id, instead of throwing; this
    // is why every field needs a null check.
    target3.mvp_photo = Utils.findOptionalViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", MyViewPager.class);
    target3.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target3.v_viewDrag = Utils.findOptionalViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", FrameLayout.class);
    target3.nsl_photoMsg = Utils.findOptionalViewAsType(source, R.id.nsl_photoMsg, "field 'nsl_photoMsg'", NestedScrollView.class);
    target3.wsd_bottom = Utils.findOptionalViewAsType(source, R.id.wsd_bottom, "field 'wsd_bottom'", PicNestedScrollLayout.class);
    target3.rtv_title = Utils.findOptionalViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target3.rtv_curPage = Utils.findOptionalViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
    target3.rtv_allPage = Utils.findOptionalViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
    target3.rtv_content = Utils.findOptionalViewAsType(source, R.id.rtv_content, "field 'rtv_content'", RoundTextView.class);
    target3.tv_timeAndReadCount = Utils.findOptionalViewAsType(source, R.id.tv_timeAndReadCount, "field 'tv_timeAndReadCount'", TextView.class);
    target3.tv_newsSources = Utils.findOptionalViewAsType(source, R.id.tv_newsSources, "field 'tv_newsSources'", TextView.class);
    target3.tv_Author = Utils.findOptionalViewAsType(source, R.id.tv_Author, "field 'tv_Author'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target3 is cleared on the first call. The subclass fields are
    // cleared before super.unbind() clears the parent's.
    NewsDetailPhotoActivity target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target3.mvp_photo = null;
    target3.ll_bottom = null;
    target3.v_viewDrag = null;
    target3.nsl_photoMsg = null;
    target3.wsd_bottom = null;
    target3.rtv_title = null;
    target3.rtv_curPage = null;
    target3.rtv_allPage = null;
    target3.rtv_content = null;
    target3.tv_timeAndReadCount = null;
    target3.tv_newsSources = null;
    target3.tv_Author = null;

    super.unbind();
  }
}
