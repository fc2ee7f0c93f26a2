/*
 * Binds the list, loading view and placeholder into the activity's fields by id, failing through
 * findRequiredViewAsType when a view is missing or of the wrong type, and clears those fields
 * again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_ViewBinding implements Unbinder {
    private NewsLocalNumberDetailActivity target;

    @UiThread
    public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target) {
        // Looks the views up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target, View source) {
        this.target = target;

        target.xrl_content = Utils.findRequiredViewAsType(source, R.id.xrl_content, "field 'xrl_content'", XRecyclerView.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.npv_placeHolder = Utils.findRequiredViewAsType(source, R.id.npv_placeHolder, "field 'npv_placeHolder'", NewsListPlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsLocalNumberDetailActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrl_content = null;
        target.lv_loading = null;
        target.npv_placeHolder = null;
    }
}
