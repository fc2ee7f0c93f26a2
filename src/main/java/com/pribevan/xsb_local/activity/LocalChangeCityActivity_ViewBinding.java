/*
 * Binds the list and loading views of LocalChangeCityActivity by id and clears them again on
 * unbind.
 */
package com.pribevan.xsb_local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class LocalChangeCityActivity_ViewBinding implements Unbinder {
    private LocalChangeCityActivity target;

    @UiThread
    public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target) {
        // Looks the views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, naming
        // the field in its message.
        target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalChangeCityActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv_data = null;
        target.lv_loading = null;
    }
}
