/*
 * Binds the views of the newer submit screen into fields of a MineSubmitNewActivity, forwards text
 * edits in the content box to its afterTextChanged, and sends clicks on the feed area to its
 * onClick. Lookups search the given root view and throw when an id is missing or a view has the
 * wrong class, so construction must follow the activity's layout being set. unbind clears every
 * field and detaches both listeners, and may run only once.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_mine.R;

public class MineSubmitNewActivity_ViewBinding implements Unbinder {
  private MineSubmitNewActivity target;

  /**
   * The content view and its watcher are both held so unbind can detach that same watcher.
   */
  private View etContentView;

  private TextWatcher etContentTextWatcher;

  /**
   * Held separately from target.ll_feedClick because the target fields are nulled before the
   * listeners are detached in unbind.
   */
  private View feedClickView;

  @UiThread
  public MineSubmitNewActivity_ViewBinding(MineSubmitNewActivity target) {
    // Defaults the search root to the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSubmitNewActivity_ViewBinding(final MineSubmitNewActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the watcher method, since this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    etContentView = view;
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.mTvWordsTotal = Utils.findRequiredViewAsType(source, R.id.tv_words_total, "field 'mTvWordsTotal'", TextView.class);
    target.mTvWordsLeft = Utils.findRequiredViewAsType(source, R.id.tv_words_left, "field 'mTvWordsLeft'", TextView.class);
    target.mContactView = Utils.findRequiredView(source, R.id.ll_contact, "field 'mContactView'");
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteBtn'");
    target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", TextView.class);
    // The cast is to CircleImageView, so the layout's view with this id must be that class or
    // castView throws.
    target.tv_arraw = Utils.findRequiredViewAsType(source, R.id.tv_arraw, "field 'tv_arraw'", CircleImageView.class);
    target.category_divider = Utils.findRequiredView(source, R.id.category_divider, "field 'category_divider'");
    target.ll_feedBackNum = Utils.findRequiredView(source, R.id.ll_feedBackNum, "field 'll_feedBackNum'");
    target.rtv_feedBackNum = Utils.findRequiredViewAsType(source, R.id.rtv_feedBackNum, "field 'rtv_feedBackNum'", TextView.class);
    // The same view is both stored on the activity and kept here so its click listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.ll_feedClick, "field 'll_feedClick' and method 'onClick'");
    target.ll_feedClick = view;
    feedClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSubmitNewActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvWordsTotal = null;
    target.mTvWordsLeft = null;
    target.mContactView = null;
    target.mEtContact = null;
    target.mEtPhone = null;
    target.mRvPhotos = null;
    target.mDeleteBtn = null;
    target.rl_category = null;
    target.tv_category = null;
    target.et_location = null;
    target.tv_arraw = null;
    target.category_divider = null;
    target.ll_feedBackNum = null;
    target.rtv_feedBackNum = null;
    target.ll_feedClick = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;

    feedClickView.setOnClickListener(null);
    feedClickView = null;
  }
}
