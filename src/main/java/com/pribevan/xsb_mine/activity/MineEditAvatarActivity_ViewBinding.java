/*
 * Connects MineEditAvatarActivity's mRvAvatar field to the rv_avatar view, found either under the
 * activity's window decor view or under a given root, and clears it again on unbind. The binding
 * holds the activity only until unbind, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineEditAvatarActivity_ViewBinding implements Unbinder {
  private MineEditAvatarActivity targetActivity;

  @UiThread
  public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target, View source) {
    this.targetActivity = target;

    target.mRvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'mRvAvatar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditAvatarActivity target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.mRvAvatar = null;
  }
}
