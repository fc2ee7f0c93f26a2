/*
 * Binds two optional image views of HomeNewsTabFragment on top of the parent binding's views, and
 * clears them in unbind before the parent clears its own.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class HomeNewsTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private HomeNewsTabFragment target;

    @UiThread
    public HomeNewsTabFragment_ViewBinding(HomeNewsTabFragment target, View source) {
        // The parent binds its own views first.
        super(target, source);
        this.target = target;

        // Optional lookup leaves the field null, instead of failing, when the layout lacks this
        // view.
        target.civ_homeOtherLeft = Utils.findOptionalViewAsType(source,
                R.id.civ_homeOtherLeft, "field 'civ_homeOtherLeft'", ImageView.class);
        target.civ_Right = Utils.findOptionalViewAsType(source,
                R.id.civ_Right, "field 'civ_Right'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeNewsTabFragment target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_homeOtherLeft = null;
        target.civ_Right = null;

        // The parent clears its bindings last.
        super.unbind();
    }
}
