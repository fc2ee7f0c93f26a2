/*
 * Binding for the report screen. The constructors look up four required views under the decor view
 * or a given root, assign them to the activity's fields, and route report-button clicks to onClick
 * through a debouncing listener. unbind clears those fields and the click listener, and it may be
 * called only once.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

/**
 * @see com.pribevan.community.activity.CommunityReportVideoActivity
 */
public class CommunityReportVideoActivity_ViewBinding implements Unbinder {
  private CommunityReportVideoActivity target;

  /**
   * The report button is kept here so that unbind can detach the click listener installed on it.
   */
  private View clickedView;

  @UiThread
  public CommunityReportVideoActivity_ViewBinding(CommunityReportVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityReportVideoActivity_ViewBinding(final CommunityReportVideoActivity activity,
      View source) {
    this.target = activity;

    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    activity.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    activity.rg_radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_radioGroup, "field 'rg_radioGroup'", RadioGroup.class);
    // The button is looked up once as a plain View, so the same instance serves both as the field
    // and as the click target.
    View view = Utils.findRequiredView(source, R.id.rtv_report, "field 'rtv_report' and method 'onClick'");
    activity.rtv_report = Utils.castView(view, R.id.rtv_report, "field 'rtv_report'", RoundTextView.class);
    clickedView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, which limits repeat
    // submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityReportVideoActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.edt_content = null;
    target.rg_radioGroup = null;
    target.rtv_report = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
