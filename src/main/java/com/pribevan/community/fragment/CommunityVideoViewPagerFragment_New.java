/*
 * Hosts a swipeable, paged list of community videos for one forum and keeps its loading, refresh
 * and load-more indicators in step with the network replies. initView builds the request and
 * adapter, and starts the first load. loadData records the shared loadType before each request, so
 * the two annotated result handlers know whether to replace the list, append a page, or show an
 * error. Hide/show and pause/resume events go to the adapter and drive a page-stay timer. The
 * title's left button leads through permissions or login to a video picker, and a chosen video
 * opens the submit screen.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * 视频列表
 */
public class CommunityVideoViewPagerFragment_New extends BaseTitleFragment<CommunityVideoFragmentPresenter> {
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;
    @BindView(R2.id.loadView)
    LoadingView loadView;
    BaseVideoPagerAdapter adapter;
    public MultipleViewPager vvp_video;
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    CommunityVideoListRequest request;
    @BindView(R2.id.rtv_finish)
    TextView rtv_finish;
    String forum_id;
    /**
     * A null forum_id falls back to the forum_id string resource. setForum_id must run before
     * initView for the request to use it.
     */
    public String getForumId() {
        return forum_id == null ? getString(R.string.forum_id) : forum_id;
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String error, int ret) {
        // Clears the load-more flag before anything else, so a failed page does not leave it set.
        isLoadMoreIng = false;
        // The toast appears only when loadType is neither LOAD nor MORE, for example a
        // pull-to-refresh FLASH.
        if (loadType != LoadType.LOAD && loadType != LoadType.MORE)
        {
            ToastUtils.showRectText(getContext(), error);
        }
        // A failed first load replaces the content with the error page, whose reload listener
        // calls loadData(LoadType.LOAD) again. Every other failure just resets the refresh and
        // load-more indicators.
        if (loadType == LoadType.LOAD)
            MediaUtils.showErrorPageWithMessage(loadView, error, ret);
        else
        {
            stopLoadMore();
        }
    }

    boolean hasMore;
    @MvpNetResult
    protected void getNewsListSuccess(CommunityVideoListResponse communityVideoListRequest) {
        // hasMore decides whether the next onLoadMore sends another MORE request or only stops the
        // indicator.
        hasMore = MediaUtils.hasAtLeast20(communityVideoListRequest.forum_thread_list);
        isShowRightCamera(communityVideoListRequest.publish_setting != 0);
        // Swipe refresh stays disabled from initView until the first LOAD succeeds.
        if (loadType == LoadType.LOAD) {
            srl_layout.setEnabled(true);
            loadView.stopLoading();
        }
        // A MORE reply appends to the adapter's existing list, and an empty page adds nothing. Any
        // other reply replaces the whole list.
        if (loadType == LoadType.MORE)
        {
            isLoadMoreIng = false;
            if (!MediaUtils.isEmpty(communityVideoListRequest.forum_thread_list))
                adapter.getData().addAll(communityVideoListRequest.forum_thread_list);
        } else {
            adapter.setData(communityVideoListRequest.forum_thread_list);
        }
        adapter.notifyDataSetChanged();//需要
        stopLoadMore();
        // After a fresh or refreshed list, returns to page 0 and calls the idle scroll-state
        // callback by hand. This lets the adapter's page-change logic run for the new first page
        // without a swipe.
        if (loadType == LoadType.FLASH || loadType == LoadType.LOAD)
        {
            vvp_video.setCurrentItem(0);
            adapter.simpleOnPageChangeListener.onPageScrollStateChanged(0);
        }
    }

    public void isShowRightCamera(boolean isShow) {
        // Toggles the title's left layout, which onLeftOneClick handles to start the video picker.
        // The success handler shows it when publish_setting is non-zero.
        MediaUtils.setVisible(titleView.getLl_left(), isShow ? View.VISIBLE : View.GONE);
    }

            boolean isShowRightImage;

    public void setShowRightImage(boolean showRightImage) {
        isShowRightImage = showRightImage;
    }

    /**
     * Page-stay statistics event. onPageStart reports it and stamps start, and onHiddenChanged
     * later passes start to reportDuration.
     */
    StatisticsEvent builder = MediaUtils.createStatistic("页面停留时长", "A0010", "PageStay", "视频详情页").put(null, "se_objectType", "C21");
    long start;

    public void onPageStart() {
        start = System.currentTimeMillis();
        MediaUtils.reportStatisticsNow(builder);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the adapter and reports the time since the last onPageStart. Showing it
        // again resumes playback and restarts the timer.
        if (hidden) {
            adapter.onPause(getActivity());
            MediaUtils.reportDuration(builder, start);
        }
        if (!hidden) {
            adapter.onResume(getActivity(), false);
            onPageStart();
        }
    }


    public void stopLoadMore() {
        // The indicators are reset before the attachment check. The text update comes after it
        // because getString needs the fragment attached to a context.
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        if (isDetached() || !isAdded())
            return;
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    /**
     * Returns true only when there is data, the current page's view exists, it contains
     * ll_videoExtra, and that view's alpha is above zero.
     */
    public boolean isShowingExtraLayout() {
        if (MediaUtils.isEmpty(adapter.getData()))
            return false;
        View view = adapter.getCurrentView(vvp_video.getCurrentItem());
        if (view == null)
            return false;
        View findViewById = view.findViewById(R.id.ll_videoExtra);
        if (findViewById != null)
            return findViewById.getAlpha() > 0;
        return false;
    }

    public boolean isSingleActivity() {
        return getActivity() instanceof CommunityVideoActivity;
    }

    @Override
    protected void onRightOneClick(View view) {
        if (getActivity() instanceof CommunityVideoActivity) {
            getActivity().finish();
        }
    }

    LoadType loadType;
    boolean isOnActivityResult;

    @Override
    public void onResume() {
        super.onResume();
        // Passes isOnActivityResult and then clears it. Only the first resume after returning with
        // a picked video sees true.
        adapter.onResume(getActivity(), isOnActivityResult);
        isOnActivityResult = false;
    }

    public CommunityVideoViewPagerFragment_New setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    @Override
    public void notifyFragmentFlash() {
        // Ignores rapid repeat taps so one tap triggers a single FLASH refresh.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    public void initView(View view, CommunityVideoFragmentPresenter presenter) {
        vvp_video = (MultipleViewPager) view.findViewById(R.id.vvp_video);
        String rightTxt = getString(R.string.news_commnuityVideoFinishButtonText);
        // canGoBack is true when the finish-button text resource is empty. In that case rtv_finish
        // stays hidden and the right image button may show. A non-empty text shows rtv_finish only
        // inside CommunityVideoActivity.
        boolean canGoBack = TextUtils.isEmpty(rightTxt);
        if (!canGoBack && getActivity() instanceof CommunityVideoActivity) {
            MediaUtils.setVisible(rtv_finish, View.VISIBLE).setText(rightTxt);
        } else {
            MediaUtils.setVisible(rtv_finish, View.GONE);
        }
        if (titleView != null) {
            isShowRightCamera(false);
            MediaUtils.setVisible(titleView.getView_line(), View.GONE);
            MediaUtils.setVisible(titleView.getImb_right_one(), isShowRightImage && canGoBack ? View.VISIBLE : View.GONE);
            titleView.getLl_right().setPadding(0, 0, (int) getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding), 0);
        }
        request = new CommunityVideoListRequest(getForumId());

        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
        MultipleViewPager.OnLoadMoreListener loadMoreListener = new MultipleViewPager.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With hasMore false, no request is sent and only the indicators reset.
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    stopLoadMore();
                }
            }
        };
        adapter = new BaseVideoPagerAdapter(vvp_video, null, R.layout.news_item_viewpager_video, loadMoreListener);
        adapter.setSrl_layout(srl_layout);
        adapter.isSingleActivity(isSingleActivity());
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        vvp_video.setAdapter(adapter);
        srl_layout.setEnabled(false);
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        loadData(LoadType.LOAD);
        loadView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return true;
            }
        });
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });
        rtv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightOneClick(view);
            }
        });
    }



    /**
     * 是否正在加载更多
     */
    @SuppressLint("HandlerLeak")
    boolean isLoadMoreIng;

    /**
     * Sets the shared loadType, which the result handlers read when the reply arrives.
     */
    public void loadData(LoadType loadType) {
        this.loadType = loadType;
        // MORE pages by cursor: start becomes the sort_rank of the last loaded item. Every other
        // type sends a null start to fetch from the top.
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = true;
            request.start = adapter.getData().get(adapter.getData().size() - 1).sort_rank;
        } else {
            request.start = null;
        }
        presenter.getHttpData(NewsApiHolder.getService().getCommunityVideoList(request), 0);
    }

    @Override
    protected void onLeftOneClick(View view) {
        // Asks for storage and camera access under code 5001. The picker opens at once only if
        // this call returns true; otherwise onRequestPermissionsResult opens it.
        if (MediaUtils.requestFragmentPermissions(this, 5001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MediaUtils.showVideoPickerDefault(null, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.onPause(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5001) {
            // Only the first permission's result is checked before the picker opens.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MediaUtils.showVideoPickerDefault(null, this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // After a successful login, the picker opens only if the application now reports a
            // logged-in user.
            if (requestCode == MediaUtils.REQUEST_CODE_LOGIN) {//登录成功
                if (XSBCoreApplication.getInstance().isLogin())
                    MediaUtils.showVideoPickerDefault(null, this);
            } else if ((requestCode == MediaUtils.REQUEST_CODE_VIDEO_CAPTURE || requestCode ==
                    MediaUtils.REQUEST_CODE_PICK_MEDIA) && data != null) {//选择或拍摄视频
                String uri = MediaUtils.parseVideoResultWithConfig(data, requestCode, null, this);
                // A non-empty URI sets isOnActivityResult for the next onResume and passes the URI
                // to the submit screen.
                if (!TextUtils.isEmpty(uri)) {
                    isOnActivityResult = true;

                    Bundle bundle = new Bundle();
                    bundle.putString("COMMUNITY_VIDEO_URI_KEY", uri);
                    JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle);
                }
            }
        }

    }


}
