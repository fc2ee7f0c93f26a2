/*
 * Binds the comment screen's views to the activity's fields by id and wires the submit button to
 * onClick. unbind clears all of them again. The submit view is kept in submitView so unbind can
 * remove its click listener, and unbind may run only once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_ViewBinding implements Unbinder {
    private NewsReplyNewsDetailActivity target;
    private View submitView;

    @UiThread
    public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsReplyNewsDetailActivity_ViewBinding(final NewsReplyNewsDetailActivity target, View source) {
        this.target = target;

        // cv_card is bound as a plain View; every lookup here requires its id to be present under
        // source.
        target.cv_card = Utils.findRequiredView(source, R.id.cv_card, "field 'cv_card'");
        target.vdv_drag = Utils.findRequiredViewAsType(source, R.id.vdv_drag, "field 'vdv_drag'", FrameLayout.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        submitView = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtv_submit' and method 'onClick'");
        target.rtv_submit = Utils.castView(submitView, R.id.rtv_submit, "field 'rtv_submit'", RoundTextView.class);
        // Taps pass through a debouncing listener, so quick repeat taps do not all reach onClick.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
        target.rtv_hasInput_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_hasInput_textCount, "field 'rtv_hasInput_textCount'", RoundTextView.class);
       }

    /**
     * Subclasses that bind more fields must call this so the shared fields and the click listener
     * are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewsReplyNewsDetailActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_card = null;
        target.vdv_drag = null;
        target.tv_tag = null;
        target.rtv_title = null;
        target.et_content = null;
        target.rtv_submit = null;
        target.rtv_textCount = null;
        target.rtv_hasInput_textCount = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

    }
}
