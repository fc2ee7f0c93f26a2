/*
 * Binds the fragment's view fields to views in a source hierarchy by id and routes clicks on five
 * of them to the fragment's single onClick. Butterknife's Utils lookups throw
 * IllegalStateException, carrying the description string, when an id is missing or the cast fails.
 * The construction order therefore decides which missing view is reported first. The five
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind nulls every bound field on the target, removes those listeners, and marks itself cleared,
 * so a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_news.R;

/**
 * NewsDetailVerticalVideoFragment的模板实现
 */
public class NewsDetailVerticalVideoFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound marker. It is non-null from construction until unbind.
     */
    private NewsDetailVerticalVideoFragment target;

    /**
     * Kept separately from the target's fields because unbind nulls those first and still needs
     * these views to remove the click listeners.
     */
    private View civ_shareView;
    private View itl_bottom_zanView;
    private View itl_commentView;
    private View rtv_VideoContinueView;
    private View rtv_detailView;

    @UiThread
    public NewsDetailVerticalVideoFragment_ViewBinding(final NewsDetailVerticalVideoFragment target, View source) {
        this.target = target;

        // Plain fields are bound with findRequiredViewAsType. Fields that also carry a click
        // handler are found first and then cast, so the same view can receive the listener.
        target.vp_video = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vp_video'", VideoPlayerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.civ_share, "field 'civ_share' and method 'onClick'");
        target.civ_share = Utils.castView(view, R.id.civ_share, "field 'civ_share'", ImgTextLayout.class);
        civ_shareView = view;
        // Butterknife's DebouncingOnClickListener ignores further clicks until the main thread has
        // processed the current one, so a rapid double tap reaches onClick once. All five
        // listeners forward to the same onClick, which must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        // Bound as a plain View with no cast, as are ll_zanPingLunShare and ll_videoTextContent.
        target.ll_videoExtra = Utils.findRequiredView(source, R.id.ll_videoExtra, "field 'll_videoExtra'");
        target.vr_layout = Utils.findRequiredViewAsType(source, R.id.vr_layout, "field 'vr_layout'", VrVideoExtraLayout.class);
        target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
        target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        itl_bottom_zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
        target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        itl_commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rtv_messageTitle = Utils.findRequiredViewAsType(source, R.id.rtv_messageTitle, "field 'rtv_messageTitle'", TextView.class);
        target.rtv_message = Utils.findRequiredViewAsType(source, R.id.rtv_message, "field 'rtv_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue' and method 'onClick'");
        target.rtv_VideoContinue = Utils.castView(view, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue'", TextView.class);
        rtv_VideoContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fl_VrVideo = Utils.findRequiredViewAsType(source, R.id.fl_VrVideo, "field 'fl_VrVideo'", FrameLayout.class);
        target.ll_zanPingLunShare = Utils.findRequiredView(source, R.id.ll_zanPingLunShare, "field 'll_zanPingLunShare'");

        target.ll_videoTextContent = Utils.findRequiredView(source, R.id.ll_videoTextContent, "field 'll_videoTextContent'");

        target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtv_detail, "field 'rtv_detail' and method 'onClick'");
        target.rtv_detail = Utils.castView(view, R.id.rtv_detail, "field 'rtv_detail'", TextView.class);
        rtv_detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name differs from the layout id loadingView. Error messages cite the field
        // name.
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'lv_loading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailVerticalVideoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the marker before the fields means any later unbind call hits the exception
        // above.
        this.target = null;

        target.vp_video = null;
        target.civ_share = null;
        target.tv_title = null;
        target.img_thumb = null;
        target.ll_videoExtra = null;
        target.vr_layout = null;
        target.img_play = null;
        target.itl_bottom_zan = null;
        target.itl_comment = null;
        target.rtv_messageTitle = null;
        target.rtv_message = null;
        target.rtv_VideoContinue = null;
        target.fl_VrVideo = null;
        target.ll_zanPingLunShare = null;
        target.ll_videoTextContent = null;
        target.tv_Time = null;
        target.rtv_detail = null;
        target.lv_loading = null;

        // Each anonymous listener captures the target. Removing it stops the views from keeping
        // the fragment reachable after unbinding.
        civ_shareView.setOnClickListener(null);
        civ_shareView = null;
        itl_bottom_zanView.setOnClickListener(null);
        itl_bottom_zanView = null;
        itl_commentView.setOnClickListener(null);
        itl_commentView = null;
        rtv_VideoContinueView.setOnClickListener(null);
        rtv_VideoContinueView = null;
        rtv_detailView.setOnClickListener(null);
        rtv_detailView = null;
    }
}
