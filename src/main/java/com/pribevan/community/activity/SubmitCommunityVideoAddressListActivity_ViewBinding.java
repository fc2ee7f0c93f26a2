/*
 * Butter Knife binding that fills the activity's xlv_address and lv_location fields from a view
 * tree, using the window's decor view when no view is given, and nulls both fields again in
 * unbind.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoAddressListActivity_ViewBinding implements Unbinder {
    private SubmitCommunityVideoAddressListActivity target;

    @UiThread
    public SubmitCommunityVideoAddressListActivity_ViewBinding(SubmitCommunityVideoAddressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitCommunityVideoAddressListActivity_ViewBinding(SubmitCommunityVideoAddressListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout change surfaces here rather than as a later null.
        target.xlv_address = Utils.findRequiredViewAsType(source, R.id.xlv_address, "field 'xlv_address'", XRecyclerView.class);
        target.lv_location = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lv_location'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitCommunityVideoAddressListActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xlv_address = null;
        target.lv_location = null;
    }
}
