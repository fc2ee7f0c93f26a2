/*
 * Butter Knife view binding for NewsLiveTabFragment. The constructor first lets the
 * NewsTabFragment binding bind its own views, then assigns rcv_content and tv_Sticky, failing if
 * either view is absent from the layout. unbind nulls those two fields before calling
 * super.unbind, and a second call throws because target is already cleared.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsLiveTabFragment_ViewBinding extends NewsTabFragment_ViewBinding
{
    private NewsLiveTabFragment target;

    @UiThread
    public NewsLiveTabFragment_ViewBinding(NewsLiveTabFragment target, View source)
    {
        super(target, source);
        this.target = target;

        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
        target.tv_Sticky = Utils.findRequiredViewAsType(source, R.id.tv_Sticky, "field 'tv_Sticky'", TextView.class);
    }

    @Override
    public void unbind()
    {
        NewsLiveTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_content = null;
        target.tv_Sticky = null;

        super.unbind();
    }

}
