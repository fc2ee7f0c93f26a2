/*
 * Connects LoginMainActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields and attaches click listeners, and unbind reverses all of this. Views that
 * only take clicks are kept in this object's own fields so unbind can remove their listeners.
 * ll_oa calls click(), while the other seven clickable views call onClick(View), which tells them
 * apart by id.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call throws.
   */
  private LoginMainActivity target;

  /**
   * Clickable views are held here only so unbind can detach their listeners.
   */
  private View viewOa;

  private View viewSendSms;

  private View viewPasswordLogin;

  private View viewWechat;

  private View viewLeftOne;

  private View viewQq;

  private View viewWeibo;

  private View viewDingding;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method when the id is
    // missing or has the wrong type. A layout change therefore fails at bind time rather than as a
    // null later.
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_dingding = Utils.findRequiredViewAsType(source, R.id.ll_dingding, "field 'll_dingding'", LinearLayout.class);
    target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_oa, "field 'll_oa' and method 'click'");
    target.ll_oa = Utils.castView(view, R.id.ll_oa, "field 'll_oa'", LinearLayout.class);
    viewOa = view;
    // Each listener is a DebouncingOnClickListener, which drops clicks arriving in quick
    // succession; onClick adds its own ActionThrottle check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onClick'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icons have no field in the activity, only a click target. p0 is the clicked view, and
    // onClick switches on its id.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_left_one, "method 'onClick'");
    viewLeftOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dingding, "method 'onClick'");
    viewDingding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above fires on any later call.
    this.target = null;

    // Drops the activity's references to its views; code that touches these fields after unbind
    // sees null.
    target.xsb_view_title = null;
    target.et_phonenum = null;
    target.ll_wechat = null;
    target.ll_qq = null;
    target.ll_dingding = null;
    target.ll_weibo = null;
    target.ll_oa = null;
    target.rl_third_tip = null;
    target.mTvSendSms = null;
    target.mTvPasswordLogin = null;

    // Removes the listeners so the views no longer reach the activity through their click
    // callbacks.
    viewOa.setOnClickListener(null);
    viewOa = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewLeftOne.setOnClickListener(null);
    viewLeftOne = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewDingding.setOnClickListener(null);
    viewDingding = null;
  }
}
