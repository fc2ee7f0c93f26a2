/*
 * Connects a CommunityVideoGridFragment to its layout. After the parent binding runs, the
 * constructor looks up rcv_content and img_publish, failing if either view is missing, and sends
 * img_publish clicks through a debouncing listener to the fragment's onClick. unbind reverses all
 * of this and may run only once per binding.
 */
package com.pribevan.community.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment_ViewBinding;

public class CommunityVideoGridFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private CommunityVideoGridFragment target;

    private View imgPublishView;

    @UiThread
    public CommunityVideoGridFragment_ViewBinding(final CommunityVideoGridFragment target, View source) {
        super(target, source);
        this.target = target;

        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_publish, "field 'img_publish' and method 'onClick'");
        target.img_publish = Utils.castView(view, R.id.img_publish, "field 'img_publish'", ImageView.class);
        imgPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityVideoGridFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_content = null;
        target.img_publish = null;

        // Detaches the click listener so the view no longer calls into the fragment.
        imgPublishView.setOnClickListener(null);
        imgPublishView = null;

        super.unbind();
    }
}
