/*
 * Presenter for the community video pager. It handles likes and blocking through network tasks
 * whose replies go to annotated handlers, and it supplies a connectivity receiver. The receiver
 * reads the fragment's adapter, pager and visibility fields to start or stop playback of the
 * current page when the network type changes. getIntentFilter supplies the connectivity action
 * that receiver is meant to be registered for.
 */
package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.communityvideo.CommunityVideoManager;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

public class CommunityVideoFragmentPresenter extends IBasePresenter<CommunityVideoViewPagerFragment> {
    public static void communityTaskToast(BaseResponse baseResponse) {
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return filter;
    }

    public VideoBroadcastReceiver getNetChangeReceiver() {
        return new VideoBroadcastReceiver();
    }

    /**
     * Updates the UI before the request is sent. For example, a tagged bean with like_count 9
     * becomes 10, is marked liked, and shows the formatted 10. The view's tag must be a
     * CommunityVideoBean or the cast fails.
     */
    public void getCommunityAndCommentZan(ImgTextLayout view, CommunityZanRequest r) {
        view.setChoose(true);
        AnimationHelper.likeAnimator(view.getCiv_img()).start();
        CommunityVideoBean communityVideoBean = (CommunityVideoBean) view.getTag();
        long like_count = ++communityVideoBean.like_count;
        communityVideoBean.is_like = true;
        view.setText(MediaUtils.formatLongNum(like_count));
        CreateTaskFactory.createTask(this, view, NewsApiHolder.getService().communityZan(r), 0);
    }

    /**
     * 社区或评论点赞
     */
    @MvpNetResult
    public void onCommunityZanSuccess(BaseResponse baseResponse) {
        communityTaskToast(baseResponse);
    }

    public void pull_black(CommunityVideoBean item) {
        PullBlackRequest request = new PullBlackRequest();
        request.thread_id = item.id;
        // Builds a block request from the item's id and runs it with the fragment v as the reply
        // target, passing the item and code 7.
        CreateTaskFactory.createTask(v, item, NewsApiHolder.getService().pullBlack(request), 7);
    }

    public class VideoBroadcastReceiver extends BroadcastReceiver {
        /**
         * The first delivery is ignored. For this sticky connectivity action, that delivery
         * arrives immediately when the receiver is registered.
         */
        boolean skipInitial = true;

        public VideoBroadcastReceiver setSkipInitial(boolean skipInitial) {
            this.skipInitial = skipInitial;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipInitial) {
                skipInitial = false;
                return;
            }
            // Does nothing while the list is empty, or while the fragment is paused, hidden or
            // detached.
            if (MediaUtils.isEmpty(v.adapter.data))
                return;
            if (v.isOnPause || v.isHidden() || !v.isAdded())
                return;
            int netwrkType = NetworkUtils.getNetworkType(context);
            // Wi-Fi resumes the current page only while its extra layout is visible. A mobile
            // network stops it only while that layout is hidden, and also clears
            // isContinuePlayWidthNet. Other combinations leave playback alone.
            if (netwrkType == NetworkUtils.TYPE_WIFI && v.isShowingExtraLayout()) {
                CommunityVideoManager.getInstance().setPlayState(v.adapter, v.vvp_video.getCurrentItem(), true);
            } else if ((netwrkType == NetworkUtils.TYPE_MOBILE_FAST || netwrkType == NetworkUtils.TYPE_MOBILE) && !v.isShowingExtraLayout()) {
                v.isContinuePlayWidthNet = false;
                CommunityVideoManager.getInstance().setPlayState(v.adapter, v.vvp_video.getCurrentItem(), false);
            }

        }
    }
}
