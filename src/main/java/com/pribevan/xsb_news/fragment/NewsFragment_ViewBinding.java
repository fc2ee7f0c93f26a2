/*
 * Fills NewsFragment's view fields from a source view and sends clicks on the input-code, edit-tab
 * and close views to the fragment's onClick through debouncing listeners. Required lookups fail
 * when a view is missing, while optional ones leave the field or view null. unbind clears the
 * fields and listeners, and a second call throws.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Clickable views kept so unbind can remove their listeners. The edit-tab and close views stay
   * null when absent from the layout.
   */
  private View viewClose;

  private View viewInputCode;

  private View viewEditTab;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the view is missing or has the wrong type.
    target.rtv_inputCode = Utils.findRequiredViewAsType(source, R.id.rtv_inputCode, "field 'rtv_inputCode'", RoundTextView.class);
    // Optional lookup, so ll_tabs may be null.
    target.ll_tabs = Utils.findOptionalViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    // fl_inputCode is required, and its view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.fl_inputCode, "field 'fl_inputCode'");
    target.fl_inputCode = Utils.castView(view, R.id.fl_inputCode, "field 'fl_inputCode'", LinearLayout.class);
    viewInputCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Edit-tab and close are optional, and each gets a listener only when found.
    view = source.findViewById(R.id.imb_editTab);
    if (view != null) {
      viewEditTab = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.civ_close);
    if (view != null) {
      viewClose = view;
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
    NewsFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_inputCode = null;
    target.ll_tabs = null;
    target.lv_loading = null;
    target.mvp_news = null;
    target.vtl_vTab = null;
    target.fl_inputCode = null;

    // viewInputCode is always set by the constructor, so it needs no null check, unlike the two
    // optional views below.
    viewInputCode.setOnClickListener(null);
    viewInputCode = null;
    if (viewEditTab != null) {
      viewEditTab.setOnClickListener(null);
      viewEditTab = null;
    }
    if (viewClose != null) {
      viewClose.setOnClickListener(null);
      viewClose = null;
    }
  }
}
