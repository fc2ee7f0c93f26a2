/*
 * Binds OALoginActivity's three view fields and its three click handlers to views looked up in a
 * source view, which is the window's decor view by default. Each clicked view is kept in a field
 * so unbind can remove its listener, and unbind also nulls the activity's fields.
 */
package oa.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class OALoginActivity_ViewBinding implements Unbinder {
  private OALoginActivity target;

  private View loginButtonView;

  private View otherLoginView;

  private View forgetPwdView;

  @UiThread
  public OALoginActivity_ViewBinding(OALoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OALoginActivity_ViewBinding(final OALoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field or method when the id is missing, and the
    // typed form also checks the view's class.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = view;
    loginButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it enables itself again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so that onClick's id switch can match btn_login.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'other_login'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.other_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'forget_pwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forget_pwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OALoginActivity target = this.target;
    // A second unbind throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_name = null;
    target.btn_login = null;

    // The listeners are removed so that the views no longer hold the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
