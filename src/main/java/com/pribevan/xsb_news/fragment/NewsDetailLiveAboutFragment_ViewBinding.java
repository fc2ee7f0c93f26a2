/*
 * Binds the about fragment's title and time views on top of the parent's bindings, and clears them
 * again in unbind.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailLiveAboutFragment_ViewBinding extends NewsDetailLiveWebFragment_ViewBinding {
    private NewsDetailLiveAboutFragment target;

    @UiThread
    public NewsDetailLiveAboutFragment_ViewBinding(NewsDetailLiveAboutFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, and
        // the error message names the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailLiveAboutFragment target = this.target;
        // A second call to unbind fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.tv_title = null;
        target.tv_time = null;

        // This class's own fields are cleared before the parent releases its bindings.
        super.unbind();
    }
}
