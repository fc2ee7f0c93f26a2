/*
 * Binds NewsDetailCommentActivity to its layout in ButterKnife style: it finds lv_loading and
 * xrv_data in the given root, puts them on the activity, and routes rtv_comment taps to onClick
 * through a debouncing listener. The one-argument constructor uses the window's decor view as the
 * root, and unbind clears everything again.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_ViewBinding implements Unbinder {
    private NewsDetailCommentActivity target;
    /**
     * Kept so unbind can remove its click listener.
     */
    private View rtvCommentView;

    @UiThread
    public NewsDetailCommentActivity_ViewBinding(NewsDetailCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailCommentActivity_ViewBinding(final NewsDetailCommentActivity target, View source) {
        this.target = target;

        View view;
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
        // findRequiredView throws if rtv_comment is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rtv_comment, "method 'onClick'");
        rtvCommentView = view;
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
        NewsDetailCommentActivity target = this.target;
        // Calling unbind a second time fails because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_loading = null;
        target.xrv_data = null;

        rtvCommentView.setOnClickListener(null);
        rtvCommentView = null;
    }
}
