/*
 * Binds four views of a FontSettingActivity to its fields and later clears them. The one-argument
 * constructor uses the window's decor view as the root and delegates to the two-argument one. That
 * constructor looks up each id under the root, where ButterKnife's required lookups throw if a
 * view is missing or of the wrong type. unbind drops the target reference before nulling the
 * fields, so any later call throws.
 */
package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.settings.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
    private FontSettingActivity target;

    @UiThread
    public FontSettingActivity_ViewBinding(FontSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontSettingActivity_ViewBinding(FontSettingActivity target, View source) {
        this.target = target;

        target.mFontSizeChoiceView = Utils.findRequiredViewAsType(source, R.id.font_size_choice_view, "field 'mFontSizeChoiceView'", SingleChoiceView.class);
        target.mFontChoiceView = Utils.findRequiredViewAsType(source, R.id.font_choice_view, "field 'mFontChoiceView'", SingleChoiceView.class);
        // mFontTitle and mDivider are bound as plain View with no type check, unlike the two
        // SingleChoiceView fields above.
        target.mFontTitle = Utils.findRequiredView(source, com.pribevan.xsb.settings.R.id.tv_font_title, "field 'mFontTitle'");
        target.mDivider = Utils.findRequiredView(source, com.pribevan.xsb.settings.R.id.v_divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FontSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFontSizeChoiceView = null;
        target.mFontChoiceView = null;
        target.mFontTitle = null;
        target.mDivider = null;
    }
}
