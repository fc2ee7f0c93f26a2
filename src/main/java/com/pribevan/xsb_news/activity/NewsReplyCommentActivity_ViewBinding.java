/*
 * Extends the comment screen's bindings for the reply screen. The parent binds its fields and the
 * submit click first, then cv_card is bound as a CardView. unbind clears cv_card before handing
 * over to the parent's unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/**
 * Adds the cv_card binding on top of the parent's bindings.
 */
public class NewsReplyCommentActivity_ViewBinding extends NewsReplyNewsDetailActivity_ViewBinding{
    private NewsReplyCommentActivity target;

    @UiThread
    public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        NewsReplyCommentActivity target = this.target;
        // A second call throws; the parent's unbind keeps its own target and runs the same check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cv_card = null;
        super.unbind();
    }

    @UiThread
    public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target, View source) {
        super(target, source);
        this.target = target;
        target.cv_card = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cv_card'", CardView.class);

    }
}
