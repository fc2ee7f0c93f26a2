/*
 * Binds an AudioDialogFragment's views from an inflated layout into its fields and sends clicks on
 * three of them to its onClick, then undoes both on unbind. The constructor looks up each view by
 * id and throws if any is missing or of the wrong type. It also keeps the three clickable views so
 * unbind can detach their listeners. Unbind may run only once; a second call throws.
 */
package com.pribevan.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class AudioDialogFragment_ViewBinding implements Unbinder {
    private AudioDialogFragment target;

    /**
     * Held only so unbind can clear these views' click listeners after the target's fields are
     * already nulled.
     */
    private View arrowView;
    private View submitView;
    private View playPauseView;

    @UiThread
    public AudioDialogFragment_ViewBinding(final AudioDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the id is not found in
        // source.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onClick'");
        target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        arrowView = view;
        // All three clickable views share the fragment's single onClick, which receives the tapped
        // View as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views get no listener, so lookup and cast happen in one call.
        target.mVTopContainer = Utils.findRequiredViewAsType(source, R.id.v_top_container, "field 'mVTopContainer'", RelativeLayout.class);
        target.mTvDesText = Utils.findRequiredViewAsType(source, R.id.tv_des_text, "field 'mTvDesText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
        target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
        target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
        target.mPbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mPbBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing its fields, while nulling
        // this.target marks the bindings cleared so a repeat call reaches the exception.
        AudioDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvArrow = null;
        target.mTvSubmit = null;
        target.mVTopContainer = null;
        target.mTvDesText = null;
        target.mIvPlayPause = null;
        target.mTvTime1 = null;
        target.mTvTime2 = null;
        target.mPbBar = null;

        // Each anonymous listener captures target, so removing it stops the view from referencing
        // the fragment.
        arrowView.setOnClickListener(null);
        arrowView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
    }
}
