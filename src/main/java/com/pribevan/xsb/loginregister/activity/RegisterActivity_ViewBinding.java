/*
 * Binds RegisterActivity's five fields to views under a root view. Clicks on the send-code button
 * and on the second protocol text are routed to onViewClick through ButterKnife's debouncing
 * listener. unbind clears the fields and detaches both listeners, and it may run only once.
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
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind.
   */
  private RegisterActivity target;

  private View viewTvSendSms;

  private View viewTvUserProtocol2;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The root is the decor view, so ids resolve against the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    // Both click targets are also fields. Each is fetched once, cast for the field, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Lookups throw IllegalStateException at bind time if an id is missing or has another type.
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_border, "field 'pinEntryView'", PinEntryView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol_2, "field 'tv_protocol_2' and method 'onViewClick'");
    target.tv_protocol_2 = Utils.castView(view, R.id.tv_user_protocol_2, "field 'tv_protocol_2'", TextView.class);
    viewTvUserProtocol2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsb_view_title = null;
    target.et_phonenum = null;
    target.mTvSendSms = null;
    target.pinEntryView = null;
    target.tv_protocol_2 = null;

    // Removing the listeners drops their references to the activity.
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewTvUserProtocol2.setOnClickListener(null);
    viewTvUserProtocol2 = null;
  }
}
