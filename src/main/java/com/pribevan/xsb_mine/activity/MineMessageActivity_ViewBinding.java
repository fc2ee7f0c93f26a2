/*
 * Binds the message center's views into the activity's fields and sends clicks on the four tab
 * buttons to onCheckedChanged; unbind undoes all of it. The constructor looks up every id under
 * source with ButterKnife's Utils, which throws when a view is missing or of the wrong type, and
 * the description strings become part of that error. The four tab views are also kept in private
 * fields, so that unbind can remove their listeners after the activity's fields are nulled. unbind
 * works once; a second call throws.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the message center's four tabs (each to onCheckedChanged), lists and loading view.
 */
public class MineMessageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private MineMessageActivity target;

  /**
   * Kept only so that unbind can clear this tab's click listener.
   */
  private View viewRbhot;

  private View viewRbreply;

  private View viewRbnotice;

  private View viewRbassociation;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // By default views are searched under the window's decor view, so the content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the field and gets the click method, so the description names both for
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.rb_hot, "field 'mRbHot' and method 'onCheckedChanged'");
    target.mRbHot = Utils.castView(view, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
    viewRbhot = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onCheckedChanged can tell which of the four tabs
        // fired.
        target.onCheckedChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_reply, "field 'mRbReply' and method 'onCheckedChanged'");
    target.mRbReply = Utils.castView(view, R.id.rb_reply, "field 'mRbReply'", RadioButton.class);
    viewRbreply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_notice, "field 'mRbNotice' and method 'onCheckedChanged'");
    target.mRbNotice = Utils.castView(view, R.id.rb_notice, "field 'mRbNotice'", RadioButton.class);
    viewRbnotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_association, "field 'mRbAssociation' and method 'onCheckedChanged'");
    target.mRbAssociation = Utils.castView(view, R.id.rb_association, "field 'mRbAssociation'", RadioButton.class);
    viewRbassociation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedChanged(p0);
      }
    });
    // The group, the loading view and the four lists are plain field bindings with no listeners to
    // undo later.
    target.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", LoadingView.class);
    target.mRvAssociation = Utils.findRequiredViewAsType(source, R.id.rv_association, "field 'mRvAssociation'", XRecyclerView.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", XRecyclerView.class);
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", XRecyclerView.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    target.mRbHot = null;
    target.mRbReply = null;
    target.mRbNotice = null;
    target.mRbAssociation = null;
    target.mRgBtn = null;
    target.mLoadingView = null;
    target.mRvAssociation = null;
    target.mRvNotice = null;
    target.mRvReply = null;
    target.mRvHot = null;

    // Removing the listeners stops the views from keeping a path to the activity through the
    // anonymous listeners.
    viewRbhot.setOnClickListener(null);
    viewRbhot = null;
    viewRbreply.setOnClickListener(null);
    viewRbreply = null;
    viewRbnotice.setOnClickListener(null);
    viewRbnotice = null;
    viewRbassociation.setOnClickListener(null);
    viewRbassociation = null;
  }
}
