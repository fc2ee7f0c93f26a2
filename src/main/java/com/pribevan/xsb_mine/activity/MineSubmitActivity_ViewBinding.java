/*
 * Wires the submit screen's views into fields of a MineSubmitActivity and forwards text edits in
 * the content box to the activity's afterTextChanged; unbind undoes all of it. The constructor
 * must run after the activity's layout is in place, because each lookup searches the given root
 * and fails when an id is absent. unbind is meant to be called once, when the views are no longer
 * used.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineSubmitActivity_ViewBinding implements Unbinder {
    private MineSubmitActivity target;
    /**
     * Kept alongside the watcher so unbind can remove that exact listener from the same view.
     */
    private View etContentView;
    private TextWatcher etContentTextWatcher;

    @UiThread
    public MineSubmitActivity_ViewBinding(MineSubmitActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSubmitActivity_ViewBinding(final MineSubmitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        etContentView = view;
        // Only afterTextChanged is forwarded to the activity; the other two callbacks are left
        // empty.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSubmitActivity target = this.target;
        // Reading and clearing target first makes a second unbind throw before any view is touched
        // twice.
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

        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;
    }
}
