/*
 * Connects MineEditInfoActivity's mEtContent field to the et_content view, found as a
 * RoundEditTextView under the activity's window decor view or under a given root, and sets it back
 * to null on unbind. After the first unbind the activity reference is gone, so a second unbind
 * throws IllegalStateException.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb_mine.R;

public class MineEditInfoActivity_ViewBinding implements Unbinder {
  private MineEditInfoActivity targetActivity;

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target, View source) {
    this.targetActivity = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", RoundEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditInfoActivity target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.mEtContent = null;
  }
}
