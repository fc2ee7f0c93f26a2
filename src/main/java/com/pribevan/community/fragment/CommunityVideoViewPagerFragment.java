/*
 * Shows a vertically paged feed of community videos for one forum and drives playback as the user
 * swipes between pages. loadData sets the request cursor according to the load type and asks the
 * presenter for a page. The annotated success and failure callbacks then replace or append the
 * adapter data, update hasMore and reset the loading indicators. Selecting a page stops the
 * previous item; once scrolling settles, a short delayed runnable attaches and starts the player
 * on the current item through CommunityVideoManager. Lifecycle and visibility callbacks pause or
 * resume the current item, register or unregister the network receiver, and report how long the
 * page stayed open.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.torvavel.news.listen.MediaPlayerManager;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.communityvideo.CommunityVideoManager;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.ArrayList;

public class CommunityVideoViewPagerFragment extends BaseTitleFragment<CommunityVideoFragmentPresenter> {
    /**
     * Bundle key under which forum_id is handed to the submit page after a video is picked.
     */
    public static final String forum_idKey = "forum_idKey";

    /**
     * Looked up by hand in initView rather than bound, and nearly every other method dereferences
     * it, so initView must run before them.
     */
    public MultipleViewPager vvp_video;
    @BindView(R2.id.rtv_finish)
    TextView rtv_finish;
    @BindView(R2.id.loadView)
    LoadingView loadView;
    CommunityVideoListRequest request;
    /**
     * Set from each successful response. It gates load-more in onFlash and the near-end trigger,
     * and chooses the footer text in stopLoadMore.
     */
    boolean hasMore;
    /**
     * The page that was selected last. It is used to stop that page's player when another page is
     * selected, and to detach the player on refresh.
     */
    int beforePos;
    /**
     * Armed by a page selection and consumed when scrolling goes idle, so playback starts once per
     * settled page.
     */
    boolean onPageSelected;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;
    public VerticalViewPagerAdapter adapter;
    /**
     * Set just before jumping to the submit page so the next onResume skips auto-resuming
     * playback; onResume clears it again.
     */
    public boolean isOnActivityResult;

    int onPageScrollState;
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    LoadType loadType;
    boolean isShowRightImage;
    ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    String forum_id;
    CommunityVideoFragmentPresenter.VideoBroadcastReceiver receiver;
    public boolean isOnPause;
    public boolean isContinuePlayWidthNet;
    /**
     * Page-stay statistic: it is reported as started in onPageStart and reported with a duration
     * when the fragment is hidden.
     */
    StatisticsEvent builder = MediaUtils.createStatistic("页面停留时长", "A0010", "PageStay", "视频详情页").put(null, "se_objectType", "C21");
    /**
     * Timestamp taken in onPageStart; it is the base for the duration reported on hide.
     */
    long start;

    /**
     * Returns 0 when there are no arguments. Type 1 shows a back arrow on the left and makes the
     * left button close the screen.
     */
    int getTitleType() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getInt("TITLE_TYPE_KEY");
    }

    @Override
    public void initView(View view, CommunityVideoFragmentPresenter presenter) {
        vvp_video = view.findViewById(R.id.vvp_video);
        String buttonText = getString(R.string.news_commnuityVideoFinishButtonText);
        // The finish button is hidden when its text is empty, when the host is not
        // CommunityVideoActivity, or when the screen was opened from the grid fragment.
        if (TextUtils.isEmpty(buttonText) || !(getActivity() instanceof CommunityVideoActivity) || getActivity().getIntent().getBooleanExtra("isFromCommunityVideoGridFragment", false)) {
            MediaUtils.setVisible(rtv_finish, View.GONE);
        } else {
            MediaUtils.setVisible(rtv_finish, View.VISIBLE).setText(buttonText);
        }
        if (titleView != null) {
            titleView.setLeftOneImge(getTitleType() == 1 ? R.mipmap.app_navigation_icon_back_white : R.mipmap.videopage_navigation_btn_video_nomal_white);
            isShowRightCamera(false);
            MediaUtils.setVisible(titleView.getView_line(), View.GONE);
            // The right image shows only when requested through setShowRightImage and the finish
            // text is empty, so the two are never shown together.
            MediaUtils.setVisible(titleView.getImb_right_one(), isShowRightImage && TextUtils.isEmpty(buttonText) ? View.VISIBLE : View.GONE);
            titleView.getLl_right().setPadding(0, 0, (int) getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding), 0);
        }

        // The request must exist before any loadData call. getForumId falls back to a resource
        // string when setForum_id was never called.
        request = new CommunityVideoListRequest(getForumId());
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
        adapter = new VerticalViewPagerAdapter(this);
        adapter.setPresenter(presenter);
        adapter.isSingleActivity(isSingleActivity());
        vvp_video.setAdapter(adapter);
        // Pull-to-refresh starts disabled; page selection and a successful LOAD re-enable it only
        // at position 0.
        srl_layout.setEnabled(false);
        // Shared play step: it updates the progress line, then plays the current item without
        // forcing a start.
        final Runnable playRunnable = new Runnable() {
            @Override
            public void run() {
                CommunityVideoManager.getInstance().showCurrentLineProgress(adapter);
                onPageSelected(vvp_video.getCurrentItem(), false);
            }
        };
        final MultipleViewPager.OnViewPagerFlashListener flashListener = new MultipleViewPager.OnViewPagerFlashListener() {

            @Override
            public void onFlash() {
                // Only one load-more may be in flight; isLoadMoreIng is cleared in both the
                // success and the failure callback.
                if (isLoadMoreIng)
                    return;
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    stopLoadMore();
                }
            }
        };
        vvp_video.addOnPageChangeListener(simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                onPageScrollState = onPageScrollState;
                // Playback is posted 5 ms later only after a selection and once the pager is idle.
                // Any other state change cancels the pending play, so dragging across pages never
                // starts a video midway.
                if (onPageSelected && state == ViewPager.SCROLL_STATE_IDLE) {
                    onPageSelected = false;
                    handler.postDelayed(playRunnable, 5);
                } else {
                    handler.removeCallbacks(playRunnable);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh is allowed only on the first page.
                srl_layout.setEnabled(position == 0);
                // Stops the previously selected item before beforePos is overwritten with the new
                // position.
                CommunityVideoManager.getInstance().showThumbAndStop(adapter, beforePos, false);
                onPageSelected = true;
                beforePos = position;
                int size = adapter.getCount();
                // Preloads the item eight pages ahead. For example, with 20 items, selecting
                // position 5 preloads item 13; at position 12 nothing is preloaded because 20 is
                // not below 20.
                if (size > 2 && position + 8 < size) {
                    adapter.preLoadVideo(adapter.data.get(position + 8));
                }
                // Reaching the second-to-last page triggers load-more after 500 ms; with 20 items
                // that is position 18.
                if (position == MediaUtils.sizeOf(adapter.data) - 2 && hasMore && !isLoadMoreIng) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flashListener.onFlash();
                        }
                    }, 500);
                }
            }
        });
        // The same listener also serves the pager's own pull-up gesture, so both paths share the
        // isLoadMoreIng guard.
        vvp_video.setOnViewPagerFlashListener(flashListener);

        /******get data*******/
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        Bundle extras = getArguments();
        // When the grid fragment passed its list, the list is wrapped in a synthetic response and
        // run through the success path as LOAD, with no network call. isOnPagerSelect stops that
        // path from playing item 0, and the given position is played 200 ms later instead.
        if (extras != null && extras.containsKey("CommunityVideoGridFragmentList")
                && extras.getParcelableArrayList("CommunityVideoGridFragmentList") != null) {
            int position = extras.getInt("CommunityVideoGridFragmentListPosition", 0);
            loadType = LoadType.LOAD;
            int setting = extras.getInt("CommunityVideoGridFragmentListPublish_setting", 0);
            Logger.log("----------------->" + setting);
            ArrayList<CommunityVideoBean> videoList = extras.getParcelableArrayList("CommunityVideoGridFragmentList");
            CommunityVideoListResponse response = new CommunityVideoListResponse();
            response.isOnPagerSelect = true;
            response. forum_thread_list = videoList;
            response.publish_setting = setting;
            response.currentPosition = position;
            getNewsListSuccess(response);
            vvp_video.setCurrentItem(position);
            vvp_video.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(response.currentPosition, false);
                }
            }, 200);

        } else {
            // Without a passed list, the first page comes from the network.
            loadData(LoadType.LOAD);
        }

        /******get data*******/

        loadView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View view) {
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
        // Kept here because registerReceiver and unregisterReceiver both rely on this instance.
        receiver = presenter.getNetChangeReceiver();

        rtv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightOneClick(v);
            }
        });
    }

    boolean isLoadMoreIng;

    public String getForumId() {
        if (forum_id == null) {
            return getString(R.string.forum_id);
        }
        return forum_id;
    }

    /**
     * loadType is stored because both result callbacks branch on it. LOAD starts from the argument
     * bean's sort_rank, or from null when there is none. FLASH starts from null, the first page.
     * MORE continues from the sort_rank of the last loaded item, so paging is cursor-based rather
     * than by page number.
     */
    public void loadData(LoadType flash) {
        loadType = flash;
        if (loadType == LoadType.LOAD) {
            if (getCurrentBean() == null) {
                request.start = null;
            } else {
                request.start = getCurrentBean().sort_rank;
            }
        } else if (loadType == LoadType.FLASH) {
            request.start = null;
        } else if (loadType == LoadType.MORE) {
            isLoadMoreIng = true;
            request.start = adapter.getData().get(adapter.data.size() - 1).sort_rank;
        }
        presenter.getHttpData(NewsApiHolder.getService().getCommunityVideoList(request), 0);
    }


    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String errorMsg, int currentPosition) {
        isLoadMoreIng = false;
        if (loadType == LoadType.LOAD) {
            MediaUtils.showErrorPageWithMessage(loadView, errorMsg, currentPosition);
        } else {
            if (loadType != LoadType.MORE) {
                ToastUtils.showRectText(getContext(), errorMsg);
            }
            stopLoadMore();
        }
    }

    @MvpNetResult()
    protected void getNewsListSuccess(CommunityVideoListResponse response) {
        // 预加载
        int size = MediaUtils.sizeOf(response.forum_thread_list);
        // Preloading runs only for LOAD and FLASH responses holding more than two items.
        if (size > 2 && (loadType == LoadType.LOAD || loadType == LoadType.FLASH)) { // 加载视频
            for (int i = 2 + response.currentPosition; i < 8 + response.currentPosition; i++) {
                if (i + response.currentPosition < size) {
                    adapter.preLoadVideo(response.forum_thread_list.get(i + response.currentPosition));
                }
            }
        }
        hasMore = MediaUtils.hasAtLeast20(response.forum_thread_list);
        isShowRightCamera(response.publish_setting != 0);
        if (loadType == LoadType.LOAD) {
            // After a LOAD, refresh is enabled only when the starting position is the first page.
            srl_layout.setEnabled(response.currentPosition==0);
            loadView.stopLoading();
        }
        // MORE appends to the existing list; LOAD and FLASH replace the whole list.
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = false;
            if (!MediaUtils.isEmpty(response.forum_thread_list)) {
                adapter.getData().addAll(response.forum_thread_list);
            }
        } else {
            adapter.setData(response.forum_thread_list);
        }
        adapter.notifyDataSetChanged();
        if (loadType != LoadType.FLASH) {
            stopLoadMore();
        }
        if (loadType == LoadType.LOAD) {
            if (!response.isOnPagerSelect) {
                onPageSelected(0, false);
            }
        } else if (loadType == LoadType.FLASH) {
            stopLoadMore();
            // A refresh detaches the player from the old position and returns to page 0. When the
            // pager is already at 0, setCurrentItem would not fire a selection, so the listener is
            // called directly. The idle state (0) is then passed in to arm the delayed play.
            CommunityVideoManager.getInstance().removePlayerFromItem(adapter, beforePos, false);
            if (vvp_video.getCurrentItem() == 0) {
                simpleOnPageChangeListener.onPageSelected(0);
            } else {
                vvp_video.setCurrentItem(0, false);
            }
            simpleOnPageChangeListener.onPageScrollStateChanged(0);
        }
    }

    /**
     * Returns the video the screen was opened on, or null when the arguments lack it.
     */
    CommunityVideoBean getCurrentBean() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("CommunityVideoBeanKey")) {
            return arguments.getParcelable("CommunityVideoBeanKey");
        }
        return null;
    }

    public void stopLoadMore() {
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        // getString needs an attached fragment, so the footer text is only updated while added and
        // not detached.
        if (!isDetached() && isAdded()) {
            lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
        }
    }


    @Override
    protected void onRightOneClick(View rightView) {
        if (getActivity() instanceof CommunityVideoActivity) {
            getActivity().finish();
        }
    }


    @Override
    protected void onLeftOneClick(View leftView) {
        if (getTitleType() == 1) {
            onRightOneClick(null);
        } else if (MediaUtils.requestFragmentPermissions(CommunityVideoViewPagerFragment.this, 5001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            MediaUtils.showVideoPickerDefault(null, this);
        }
    }

    public boolean isSingleActivity() {
        return getActivity() instanceof CommunityVideoActivity;
    }

    @Override
    public void onDestroyView() {
        // Releases the player from the current item before the views go away.
        CommunityVideoManager.getInstance().removePlayerFromItem(adapter, vvp_video.getCurrentItem(), true);
        super.onDestroyView();
    }

    /**
     * Returns this for chaining. It must be called before initView, because the request reads the
     * forum id there.
     */
    public CommunityVideoViewPagerFragment setForum_id(String bundleValue) {
        forum_id = bundleValue;
        return this;
    }

    public void setShowRightImage(boolean showRightImage) {
        isShowRightImage = showRightImage;
    }

    /**
     * Finds the current page's view by its tag, which equals the position. The result is true only
     * when that view has ll_videoExtra with alpha above 0.
     */
    public boolean isShowingExtraLayout() {
        if (MediaUtils.isEmpty(adapter.data)) {
            return false;
        }
        View child = vvp_video.findViewWithTag(vvp_video.getCurrentItem());
        if (child == null) {
            return false;
        }
        View ll_videoExtra = child.findViewById(R.id.ll_videoExtra);
        return ll_videoExtra != null && ll_videoExtra.getAlpha() > 0;
    }

    public void play(int position, boolean isStart) {
        // The player is attached to the item before playback is started on it.
        CommunityVideoManager.getInstance().attachPlayerToItem(adapter, position, isSingleActivity());
        CommunityVideoManager.getInstance().startPlayback(adapter, position, isStart);
    }

    public void pull_black(CommunityVideoBean bean) {
        presenter.pull_black(bean);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 7)
    public void onPull_BlackFail(String errorMsg, int currentPosition, CommunityVideoBean pullBlackItem) {
        ToastUtils.showCornerText(getContext(), errorMsg);
    }

    @MvpNetResult(netRequestCode = 7)
    public void onPull_BlackSuccess(BaseResponse response, CommunityVideoBean pullBlackItem) {
        adapter.getData().remove(pullBlackItem);
        if (getActivity() instanceof CommunityVideoActivity) {
            ((CommunityVideoActivity) getActivity()).addPullBlack(pullBlackItem);
        }
        adapter.notifyDataSetChanged();
        onPageSelected(vvp_video.getCurrentItem(), true);
        ToastUtils.showCornerText(getContext(), "操作成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MediaUtils.REQUEST_CODE_LOGIN) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    MediaUtils.showVideoPickerDefault(null, this);
                }
            } else if (requestCode == MediaUtils.REQUEST_CODE_VIDEO_CAPTURE
                    || requestCode == MediaUtils.REQUEST_CODE_PICK_MEDIA) {
                if (data == null) {
                    return;
                }
                String video = MediaUtils.parseVideoResultWithConfig(data, requestCode, null, this);
                boolean extra_result_apply = data.getBooleanExtra("extra_result_apply", true);
                if (!TextUtils.isEmpty(video) && extra_result_apply) {
                    isOnActivityResult = true;
                    Bundle extras = new Bundle();
                    extras.putString(forum_idKey, forum_id);
                    extras.putString("COMMUNITY_VIDEO_URI_KEY", video);
                    JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, extras); // 有视频返回了 就在activity 回来 跳转到提交页面
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the picker opens if it was granted.
        if (requestCode == 5001
                && grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            MediaUtils.showVideoPickerDefault(null, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pauses the separate MediaPlayerManager audio so it does not play over the video.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }

        isOnPause = false;
        registerReceiver();

        // Resumes only when this fragment is the primary navigation fragment or runs in its own
        // activity, and not when returning from the submit flow.
        if ((getActivity().getSupportFragmentManager().getPrimaryNavigationFragment() == this
                || getActivity() instanceof CommunityVideoActivity) && !isOnActivityResult) {
            CommunityVideoManager.getInstance().togglePlayPause(adapter, false, vvp_video.getCurrentItem());
        }
        isOnActivityResult = false;
    }

    public void registerReceiver() {
        // Unregisters first so repeated calls never register the receiver twice.
        unregisterReceiver();
        getActivity().registerReceiver(receiver.setSkipInitial(true), CommunityVideoFragmentPresenter.getIntentFilter());
    }


    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        CommunityVideoManager.getInstance().togglePlayPause(adapter, true, vvp_video.getCurrentItem());
        unregisterReceiver();
    }

    public void unregisterReceiver() {
        try {
            // Called from onPause, onHiddenChanged and registerReceiver whether or not the
            // receiver is currently registered.
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    public void onPageStart() {
        // Restarts the stay timer and reports the page start immediately.
        start = System.currentTimeMillis();
        MediaUtils.reportStatisticsNow(builder);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isOnPause = hidden;
        if (hidden) {
            CommunityVideoManager.getInstance().togglePlayPause(adapter, true, vvp_video.getCurrentItem());
            unregisterReceiver();
            MediaUtils.reportDuration(builder, start);
        }
        if (!hidden) {
            onPageStart();
            CommunityVideoManager.getInstance().togglePlayPause(adapter, false, vvp_video.getCurrentItem());
            registerReceiver();
        }
    }

    public void onPageSelected(int position, boolean isStart) {
        // Plays only while the activity exists and is not finishing and the fragment is not
        // detached.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed()) {
                play(position, isStart);
            } else {
                play(position, isStart);
            }
        }
    }

    /**
     * Toggles titleView's left container: it is always visible for title type 1, and otherwise
     * follows the flag, which comes from publish_setting being non-zero.
     */
    public void isShowRightCamera(boolean showRightCamera) {
        if (getTitleType() == 1) {
            MediaUtils.setVisible(titleView.getLl_left(), View.VISIBLE);
        } else {
            MediaUtils.setVisible(titleView.getLl_left(), showRightCamera ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyFragmentFlash() {
        // Repeated taps inside the double-click window are ignored; otherwise the spinner shows
        // and a FLASH reload starts.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }


}
