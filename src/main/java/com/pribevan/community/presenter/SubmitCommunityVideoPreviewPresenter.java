/*
 * Supplies the preview screen's connectivity receiver, which reacts to each network change after
 * the first delivery. It toasts the new network name, then either resumes the preview or shows a
 * mobile-data warning. The decision depends on the network type, the wayward_mode preference, and
 * which of the activity's views are visible.
 */
package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

public class SubmitCommunityVideoPreviewPresenter extends IBasePresenter<SubmitCommunityVideoPreviewActivity> {
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            // repeatCount counts consecutive Wi-Fi deliveries. The toast shows while it is below
            // 2: the first Wi-Fi event makes it 1 and toasts, a second in a row makes it 2 and
            // stays silent, and any non-Wi-Fi event resets it to 0.
            int repeatCount;
            boolean skipInitial = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (skipInitial) {
                    skipInitial = false;
                    return;
                }
                int netwrkType = NetworkUtils.getNetworkType(context);
                String networkName = VideoPlayerViewManager.getNetworkName(netwrkType);
                // An empty network name, or a missing video_view, skips all handling.
                if (!TextUtils.isEmpty(networkName)) {
                    if (v.video_view == null)
                        return;

                    if (netwrkType == NetworkUtils.TYPE_WIFI) {
                        repeatCount++;
                    } else {
                        repeatCount = 0;
                    }
                    if (repeatCount < 2) {
                        ToastUtils.showRectText(v, String.format("切换至%s", networkName));
                    }
                    // Playback may continue when wayward_mode is set or the network is not mobile.
                    // It resumes on Wi-Fi with ll_extra visible, or when the error view is visible
                    // and the video has not reached its end. On mobile with the preference off, a
                    // warning is shown instead.
                    if (SPUtil.get().getBoolean("wayward_mode") || !(netwrkType == NetworkUtils.TYPE_MOBILE || netwrkType == NetworkUtils.TYPE_MOBILE_FAST)) {
                        if ((netwrkType == NetworkUtils.TYPE_WIFI && v.ll_extra != null && v.ll_extra.getVisibility() == View.VISIBLE) || (v.rtv_error != null && v.rtv_error.getVisibility() == View.VISIBLE && !v.video_view.isPlayingEnd())) {
                            v.playStill(true);
                        }
                    } else {
                        v.showWarning();
                    }
                }
            }
        };
    }
}
