/*
 * Connects the search screen's layout to its activity: each view is found by id, checked against
 * the field's type and stored in the activity's field, and four of the views get click handlers.
 * The one-argument constructor uses the activity's window decor view as the lookup root. The
 * two-argument constructor stores the target and then binds the views. For the cancel, all-type,
 * all-channel and all-history views it also keeps a private reference and installs a debouncing
 * listener that forwards the tapped view to the activity's onClick. unbind reverses all of this
 * and may run only once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null as "already unbound" and
   * throws on a second call.
   */
  private NewsSearchActivity target;

  /**
   * These four references exist only so unbind can detach the click listeners installed on the
   * same views.
   */
  private View viewAllType;

  private View viewAllChannel;

  private View viewFlCancel;

  private View viewAllHistory;

  @UiThread
  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
    this.target = target;

    View view;
    // The third argument names the field, and ButterKnife includes it in the error it reports when
    // the id is not found under the root.
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.rev_search = Utils.findRequiredViewAsType(source, R.id.rev_search, "field 'rev_search'", RoundEditTextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // The view is first found as a plain View because it serves both the field and the click
    // listener; castView then checks it against FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onClick'");
    target.fl_cancel = Utils.castView(view, R.id.fl_cancel, "field 'fl_cancel'", FrameLayout.class);
    viewFlCancel = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // handled, then passes the tapped view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.xrv_hotSearch = Utils.findRequiredViewAsType(source, R.id.xrv_hotSearch, "field 'xrv_hotSearch'", RecyclerView.class);
    target.xrv_keyWordSearch = Utils.findRequiredViewAsType(source, R.id.xrv_keyWordSearch, "field 'xrv_keyWordSearch'", XRecyclerView.class);
    target.xrv_result = Utils.findRequiredViewAsType(source, R.id.xrv_result, "field 'xrv_result'", XRecyclerView.class);
    target.trv_empty = Utils.findRequiredViewAsType(source, R.id.trv_empty, "field 'trv_empty'", TextView.class);
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // The three filter buttons below follow the same pattern as the cancel view, and all of them
    // share onClick.
    view = Utils.findRequiredView(source, R.id.rtv_allType, "field 'rtv_allType' and method 'onClick'");
    target.rtv_allType = Utils.castView(view, R.id.rtv_allType, "field 'rtv_allType'", RoundTextView.class);
    viewAllType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_allChannel, "field 'rtv_allChannel' and method 'onClick'");
    target.rtv_allChannel = Utils.castView(view, R.id.rtv_allChannel, "field 'rtv_allChannel'", RoundTextView.class);
    viewAllChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_allHistory, "field 'rtv_allHistory' and method 'onClick'");
    target.rtv_allHistory = Utils.castView(view, R.id.rtv_allHistory, "field 'rtv_allHistory'", RoundTextView.class);
    viewAllHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_searchCondition = Utils.findRequiredViewAsType(source, R.id.ll_searchCondition, "field 'll_searchCondition'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSearchActivity target = this.target;
    // The target is read and cleared before any field is touched, so a repeated unbind fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_result = null;
    target.rev_search = null;
    target.fl_content = null;
    target.fl_cancel = null;
    target.lv_loading = null;
    target.xrv_hotSearch = null;
    target.xrv_keyWordSearch = null;
    target.xrv_result = null;
    target.trv_empty = null;
    target.view_status_bar = null;
    target.rtv_allType = null;
    target.rtv_allChannel = null;
    target.rtv_allHistory = null;
    target.ll_searchCondition = null;
    target.appBar = null;

    // Listeners are removed through the private copies because the activity's fields were already
    // nulled above.
    viewFlCancel.setOnClickListener(null);
    viewFlCancel = null;
    viewAllType.setOnClickListener(null);
    viewAllType = null;
    viewAllChannel.setOnClickListener(null);
    viewAllChannel = null;
    viewAllHistory.setOnClickListener(null);
    viewAllHistory = null;
  }
}
