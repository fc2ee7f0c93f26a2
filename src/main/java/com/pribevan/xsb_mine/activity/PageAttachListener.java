/*
 * Drives the preview's video from the pager's window attachment. On attach it posts a
 * DelayedPageSelect half a second later, which reports the current page to the page-change
 * listener. On detach it releases the players of the current page and of beforePos, reading the
 * activity's package fields directly.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pribevan.video.VideoPlayerView;

class PageAttachListener implements View.OnAttachStateChangeListener {
    final MineBrokeNewsDetailPreviewActivity detailActivity;
    final ViewPager.SimpleOnPageChangeListener pageListener;

    PageAttachListener(MineBrokeNewsDetailPreviewActivity detailActivity, ViewPager.SimpleOnPageChangeListener pageListener) {
        this.detailActivity = detailActivity;
        this.pageListener = pageListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // new Handler() binds to the attaching thread's Looper, so the delayed run happens on that
        // UI thread.
        new Handler().postDelayed(new DelayedPageSelect(this), 500);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        VideoPlayerView videoView = detailActivity.getVideoView(detailActivity.mvp_viewPager.getCurrentItem());
        if (videoView != null) {
            videoView.release();
        }
        VideoPlayerView videoView2 = detailActivity.getVideoView(detailActivity.beforePos);
        if (videoView2 != null) {
            videoView2.release();
        }
    }
}
