/*
 * Wires the new-password page's views into the activity's fields and routes the OK button's clicks
 * to onViewClick; unbind() undoes all of it. Every lookup is required, so a layout missing any of
 * these ids fails while binding rather than leaving a field null.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

/**
 * Binds the new-password page's field, OK button (to onViewClick) and title bar.
 */
public class ResetInputNewPwdActivity_ViewBinding implements Unbinder {
  private ResetInputNewPwdActivity target;

  /**
   * Kept so unbind() can remove the click listener set on it.
   */
  private View viewBtnok;

  @UiThread
  public ResetInputNewPwdActivity_ViewBinding(ResetInputNewPwdActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetInputNewPwdActivity_ViewBinding(final ResetInputNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EasyEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    viewBtnok = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetInputNewPwdActivity target = this.target;
    // A second unbind() throws instead of clearing twice; target is nulled right after the check
    // so that rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.mBtnOk = null;
    target.xsb_view_title = null;

    viewBtnok.setOnClickListener(null);
    viewBtnok = null;
  }
}
