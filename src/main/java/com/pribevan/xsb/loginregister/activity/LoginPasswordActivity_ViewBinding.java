/*
 * Binds LoginPasswordActivity's annotated fields and click handlers to views under a root view,
 * and undoes that in unbind. The constructor looks each id up with ButterKnife's Utils and assigns
 * ten fields. It also attaches DebouncingOnClickListener wrappers: seven views route to onClick
 * and the OA row routes to click. Views that carry listeners are kept in the view fields so unbind
 * can detach them after clearing the target's fields. The binding is single-use, because a second
 * unbind throws.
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
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which also marks the binding as spent.
   */
  private LoginPasswordActivity target;

  /**
   * Views that carry listeners are kept here only so unbind can remove those listeners. The icon
   * and link views have no field on the activity, so these are the binding's only references to
   * them.
   */
  private View viewLlOa;

  private View viewBtnLogin;

  private View viewIvWechat;

  private View viewIvQq;

  private View viewIvWeibo;

  private View viewTvSmsLogin;

  private View viewIvDingding;

  private View viewTvForgetPwd;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout. The content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or has another type,
    // and the message names the field or method in the given text. A layout missing any of these
    // ids therefore fails here, at bind time.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
    // btn_login is both a field and a click target. The view is fetched once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    viewBtnLogin = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks until it re-enables itself on
    // the main thread. This comes on top of the ActionThrottle check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_dingding = Utils.findRequiredViewAsType(source, R.id.ll_dingding, "field 'll_dingding'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_oa, "field 'll_oa' and method 'click'");
    target.ll_oa = Utils.castView(view, R.id.ll_oa, "field 'll_oa'", LinearLayout.class);
    viewLlOa = view;
    // ll_oa routes to click(), not onClick. On this path the debouncing listener is the only
    // throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    // The four icons and two text links are bound only as click targets. The activity keeps no
    // field for them and tells them apart by view id in onClick.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    viewTvSmsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dingding, "method 'onClick'");
    viewIvDingding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    viewTvForgetPwd = view;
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
    // The target is read and cleared before its fields, so a second call sees null and throws
    // instead of clearing twice.
    LoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any later use of them throws NullPointerException.
    target.et_pwd = null;
    target.et_name = null;
    target.btn_login = null;
    target.ll_wechat = null;
    target.ll_qq = null;
    target.ll_weibo = null;
    target.ll_dingding = null;
    target.ll_oa = null;
    target.rl_third_tip = null;
    target.xsb_view_title = null;

    // Removing each listener stops the views from holding anonymous listeners that reference the
    // activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLlOa.setOnClickListener(null);
    viewLlOa = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
    viewTvSmsLogin.setOnClickListener(null);
    viewTvSmsLogin = null;
    viewIvDingding.setOnClickListener(null);
    viewIvDingding = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
  }
}
