/*
 * Binds the two SettingView lists and the logout TextView of a SettingActivity to its fields. The
 * one-argument constructor uses the decor view as the root. Each required lookup throws if its id
 * is missing or has the wrong type. unbind clears the target reference before nulling the fields,
 * so a second call throws.
 */
package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settingview.SettingView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mSettingView1 = Utils.findRequiredViewAsType(source, R.id.setting_view_1, "field 'mSettingView1'", SettingView.class);
        target.mSettingView2 = Utils.findRequiredViewAsType(source, R.id.setting_view_2, "field 'mSettingView2'", SettingView.class);
        target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mLogoutBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingView1 = null;
        target.mSettingView2 = null;
        target.mLogoutBtn = null;
    }
}
