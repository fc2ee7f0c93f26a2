/*
 * Binds the activity's refresh layout, pager and footer text fields, and routes img_back clicks to
 * onClick. The one-argument constructor binds against the window's decor view. unbind nulls the
 * fields, removes the click listener and throws if it is called twice.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

/**
* NewsDetailVerticalVideoViewPagerActivity的模板实现
*/
public class NewsDetailVerticalVideoViewPagerActivity_ViewBinding implements Unbinder {
    private NewsDetailVerticalVideoViewPagerActivity target;

    /**
     * The target has no field for img_back. This reference exists only so unbind can remove the
     * listener.
     */
    private View imgBackView;


    @UiThread
    public NewsDetailVerticalVideoViewPagerActivity_ViewBinding(NewsDetailVerticalVideoViewPagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVerticalVideoViewPagerActivity_ViewBinding(final NewsDetailVerticalVideoViewPagerActivity target, View source) {
        this.target = target;

        target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
        target.vvp_video = Utils.findRequiredViewAsType(source, R.id.vvp_video, "field 'vvp_video'", MultipleViewPager.class);
        target.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
        View view;
        // The description names only the method, since no field is bound to this view.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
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
        NewsDetailVerticalVideoViewPagerActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the marker first makes any later unbind call throw.
        this.target = null;

        target.srl_layout = null;
        target.vvp_video = null;
        target.lv_more = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
