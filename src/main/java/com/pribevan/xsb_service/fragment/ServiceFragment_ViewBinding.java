/*
 * Butter Knife binding. The constructor looks up each required view in source and writes it into
 * the fragment's package-visible fields, and unbind clears the same fields. It must be built after
 * the layout is inflated, and unbind may run only once.
 */
package com.pribevan.xsb_service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;
import mandy.com.refreshlib.coreview.RefreshLayout;

/**
 * Binds the service tab layout's views into ServiceFragment's fields; unbind() clears them.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw IllegalStateException naming
    // the field, so the layout ids and the fields must stay in step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // cv_banner and tab_divider are bound as plain View, so any view type is accepted for them.
    target.cv_banner = Utils.findRequiredView(source, R.id.cv_banner, "field 'cv_banner'");
    target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.appBarContainer, "field 'appBarContainer'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.tabsContainer, "field 'tabsContainer'", LinearLayout.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", MyViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", BannerIndicatorLayout.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    target.stl_service_tab = Utils.findRequiredViewAsType(source, R.id.stl_service_tab, "field 'stl_service_tab'", ServiceTabLayout.class);
    target.tab_divider = Utils.findRequiredView(source, R.id.tab_divider, "field 'tab_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the fragment, and it marks the
    // binding as used.
    this.target = null;

    // Nulling the fields lets the views be released even while the fragment instance lives on.
    target.refreshLayout = null;
    target.appBar = null;
    target.cv_banner = null;
    target.appBarContainer = null;
    target.bannerContainer = null;
    target.tabsContainer = null;
    target.vpBanner = null;
    target.bannerIndicator = null;
    target.rv_service = null;
    target.stl_service_tab = null;
    target.tab_divider = null;
  }
}
