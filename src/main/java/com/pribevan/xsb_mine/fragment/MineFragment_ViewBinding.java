/*
 * Wires the Mine fragment's view fields to views found by id in the given source view, and clears
 * them again on unbind. The constructor needs the fragment's layout to exist already, and each
 * lookup is required, so a missing id makes ButterKnife's Utils throw with the quoted field name.
 * unbind is the only other entry point and works just once: it drops the kept target and nulls
 * every field the constructor set. When a view is added or removed, both lists must change
 * together.
 */
package com.pribevan.xsb_mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;

/**
 * Binds the Mine tab's header, member and mall entries, shortcuts and the configured entry list.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it back to null, and that null is how a
   * second unbind is detected.
   */
  private MineFragment target;

  /**
   * Every lookup below reads from source, so source must be the root of the inflated Mine layout.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.rl_header = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.civ_headerBg = Utils.findRequiredView(source, R.id.civ_headerBg, "field 'civ_headerBg'");
    // Typed lookups cast the found view to the given class, so the view at this id in the layout
    // must be of that type or the lookup fails.
    target.mvMv_vip = Utils.findRequiredViewAsType(source, R.id.mvMv_vip, "field 'mvMv_vip'", MineVipAndMallView.class);
    target.mvMv_mall = Utils.findRequiredViewAsType(source, R.id.mvMv_mall, "field 'mvMv_mall'", MineVipAndMallView.class);
    target.scrollDragView = Utils.findRequiredViewAsType(source, R.id.scrollDragView, "field 'scrollDragView'", ScrollDragView.class);
    target.ll_mvMv_vip = Utils.findRequiredView(source, R.id.ll_mvMv_vip, "field 'll_mvMv_vip'");
    target.ll_mvMv_mall = Utils.findRequiredView(source, R.id.ll_mvMv_mall, "field 'll_mvMv_mall'");
    target.iv_VipLeftImg = Utils.findRequiredView(source, R.id.iv_VipLeftImg, "field 'iv_VipLeftImg'");
    target.iv_MallLine = Utils.findRequiredView(source, R.id.iv_MallLine, "field 'iv_MallLine'");
    target.rtv_nickName = Utils.findRequiredViewAsType(source, R.id.rtv_nickName, "field 'rtv_nickName'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.rtv_headerVerifyTag = Utils.findRequiredViewAsType(source, R.id.rtv_headerVerifyTag, "field 'rtv_headerVerifyTag'", TextView.class);
    target.rtv_msg = Utils.findRequiredViewAsType(source, R.id.rtv_msg, "field 'rtv_msg'", TextView.class);
    target.rtv_comment = Utils.findRequiredView(source, R.id.rtv_comment, "field 'rtv_comment'");
    target.rtv_collection = Utils.findRequiredView(source, R.id.rtv_collection, "field 'rtv_collection'");
    target.ll_layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_layoutContent, "field 'll_layoutContent'", LinearLayout.class);
    target.fl_message = Utils.findRequiredView(source, R.id.fl_message, "field 'fl_message'");
    target.v_message_unread = Utils.findRequiredView(source, R.id.v_message_unread, "field 'v_message_unread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here rather than nulling the fields of a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call reaches the check above.
    this.target = null;

    // Nulling every view lets the fragment outlive its view hierarchy without keeping it alive.
    target.ll_header = null;
    target.rl_header = null;
    target.civ_headerBg = null;
    target.mvMv_vip = null;
    target.mvMv_mall = null;
    target.scrollDragView = null;
    target.ll_mvMv_vip = null;
    target.ll_mvMv_mall = null;
    target.iv_VipLeftImg = null;
    target.iv_MallLine = null;
    target.rtv_nickName = null;
    target.iv_avatar = null;
    target.rtv_headerVerifyTag = null;
    target.rtv_msg = null;
    target.rtv_comment = null;
    target.rtv_collection = null;
    target.ll_layoutContent = null;
    target.fl_message = null;
    target.v_message_unread = null;

  }
}
