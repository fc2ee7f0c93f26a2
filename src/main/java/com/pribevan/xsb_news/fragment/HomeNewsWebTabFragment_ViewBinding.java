/*
 * Binds the web view and progress bar of HomeNewsWebTabFragment from the inflated view, after the
 * parent binding has bound its own views. findRequiredViewAsType throws if either view is missing
 * or of the wrong type. unbind clears both fields and then the parent's, and a second unbind
 * throws IllegalStateException.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class HomeNewsWebTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private HomeNewsWebTabFragment target;

    @UiThread
    public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
        super(target, source);
        this.target = target;

        target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
        target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HomeNewsWebTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bwv_news_tab = null;
        target.pb_load = null;

        super.unbind();
    }
}
