/*
 * Extends the parent activity binding with one extra text field, rtv_video_title. The parent
 * constructor binds the inherited fields before this field is looked up. unbind clears this
 * class's field, then calls the parent's unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/**
* NewsDetailVideoActivity的模板实现
*/
public class NewsDetailVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    /**
     * Held separately from the parent's reference so this class can detect a repeated unbind on
     * its own.
     */
    private NewsDetailVideoActivity target;


    @UiThread
    public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rtv_video_title = Utils.findRequiredViewAsType(source, R.id.rtv_video_title, "field 'rtv_video_title'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailVideoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtv_video_title = null;

        // The parent's unbind then clears the inherited bindings and throws if they were already
        // cleared.
        super.unbind();
    }
}
