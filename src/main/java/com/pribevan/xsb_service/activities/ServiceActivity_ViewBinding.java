/*
 * Butter Knife binding for ServiceActivity: a constructor looks up the serviceFragment FrameLayout
 * under a root view and stores it on the activity, and unbind clears it again.
 */
package com.pribevan.xsb_service.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_service.R;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // With no root view given, the window's decor view is used, so the whole activity layout
        // is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
        this.target = target;

        // The required lookup throws if no view with this id exists or it is not a FrameLayout.
        target.serviceFragment = Utils.findRequiredViewAsType(source, R.id.serviceFragment, "field 'serviceFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceActivity target = this.target;
        // Calling unbind a second time fails here, because target was set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.serviceFragment = null;
    }
}
