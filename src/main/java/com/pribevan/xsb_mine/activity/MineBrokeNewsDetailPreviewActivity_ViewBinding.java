/*
 * Binds the preview activity's five view fields to views looked up by id, either in the window's
 * decor view or in a given root view, and clears them again on unbind. Each lookup uses
 * Butterknife's required-view helpers, which throw with the field name when the id is missing or
 * the view has the wrong type. unbind can run only once: it drops its target first, so a second
 * call throws IllegalStateException.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineBrokeNewsDetailPreviewActivity_ViewBinding implements Unbinder {
    private MineBrokeNewsDetailPreviewActivity target;

    @UiThread
    public MineBrokeNewsDetailPreviewActivity_ViewBinding(MineBrokeNewsDetailPreviewActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineBrokeNewsDetailPreviewActivity_ViewBinding(MineBrokeNewsDetailPreviewActivity target, View source) {
        this.target = target;

        target.mvp_viewPager = Utils.findRequiredViewAsType(source, R.id.mvp_viewPager, "field 'mvp_viewPager'", ViewPager.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", ViewGroup.class);
        target.view_BottomVideoControl = Utils.findRequiredView(source, R.id.view_BottomVideoControl, "field 'view_BottomVideoControl'");
        target.rtv_pagerIndex = Utils.findRequiredViewAsType(source, R.id.rtv_pagerIndex, "field 'rtv_pagerIndex'", TextView.class);
        target.rtv_pagerTotal = Utils.findRequiredViewAsType(source, R.id.rtv_pagerTotal, "field 'rtv_pagerTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineBrokeNewsDetailPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvp_viewPager = null;
        target.fl_content = null;
        target.view_BottomVideoControl = null;
        target.rtv_pagerIndex = null;
        target.rtv_pagerTotal = null;
    }
}
