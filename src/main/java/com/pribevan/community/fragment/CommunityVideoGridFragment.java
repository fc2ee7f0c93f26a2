/*
 * Shows a forum's community videos as a two-column grid that loads in pages, refreshes on pull or
 * on request, and lets the user publish a new video. initView sets up the adapter, grid and
 * listeners and may trigger the first load. loadData sets the request cursor and hands the request
 * to CreateTaskFactory, and getVideoListSuccess and getVideoListFail, both marked @MvpNetResult,
 * take the replies. Publishing goes through a permission check, the video picker and
 * onActivityResult, which also refreshes after a submit and drops items the detail screen returns.
 * forum_id, the two flags and publish_setting are shared state read across these steps.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.ItemDecoration.VideoItemDecoration;
import com.pribevan.community.adapter.CommunityVideoGridAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;

/**
 * 社区视频-列表格fragment
 */
public class CommunityVideoGridFragment extends NewsTabFragment {
    public static final String CommunityVideoBeanKey = "CommunityVideoBeanKey";
    /**
     * Request code for the video detail screen; its result may carry items to remove from the
     * grid.
     */
    public static final int CommunityVideoActivityCode = 8001;
    /**
     * Request code for the submit screen; an OK result from it triggers a refresh.
     */
    public static final int SubmitCommunityVideoActivityCode = 9001;
    public static final String TITLE_TYPE_KEY = "TITLE_TYPE_KEY";
    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R2.id.img_publish)
    ImageView img_publish;
    /**
     * 每个item之间的空隙值
     */
    int space;
    /**
     * Built in initView with forum_id; afterwards loadData changes only its start cursor.
     */
    CommunityVideoListRequest request;
    CommunityVideoGridAdapter adapter;
    /**
     * 当前论坛id
     */
    String forum_id;
    String name;
    /**
     * These defaults hold when neither getInstance nor the arguments set the flags, and loadData
     * decides whether initView fires the first load.
     */
    boolean showTitle = false;
    boolean loadData = true;
    /**
     * 当前论坛是否发布话题
     */
    int publish_setting;

    /**
     * The NewsTab, forum_id, name and the two flags go into the arguments Bundle, so they are
     * restored if the fragment is recreated.
     */
    public static CommunityVideoGridFragment getInstance(NewsTab newsTab, String forum_id, boolean showTitle, boolean loadData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsTab", newsTab);
        bundle.putString("forum_id", forum_id);
        bundle.putString("name", newsTab.name);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("loadData", loadData);
        CommunityVideoGridFragment fragment = new CommunityVideoGridFragment();
        // Sets the fields directly as well, so initView can use them without reading the Bundle.
        // newsTab must be non-null, since its name is read here and above.
        fragment.setForum_id(forum_id, newsTab.name, showTitle, loadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ends the spinner and the refresh or load-more state with an error text. It shows a full
     * error page only when no items are loaded yet, and otherwise just a toast, so the loaded list
     * stays visible.
     */
    @MvpNetResult(isSuccess = false)
    protected void getVideoListFail(String msg, int errorType, LoadType loadType) {
        disMissProgress();
        rcv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // Hides the header container when the list has no header views.
        MediaUtils.setVisible(getHeaderView(), MediaUtils.isEmpty(rcv_content.getheaderViews()) ? View.GONE : View.VISIBLE);
        if (MediaUtils.isEmpty(adapter.getData())) {
            MediaUtils.showErrorPage(lv_loading, errorType);
        } else {
            ToastUtils.showRectText(getContext(), msg);
        }
    }

    @MvpNetResult
    protected void getVideoListSuccess(CommunityVideoListResponse data, LoadType loadType) {
        // The page's forum_thread_list goes to the list for the given LoadType, and the third
        // argument is MediaUtils.hasAtLeast20 applied to that page.
        rcv_content.notifyComplete(loadType, data.forum_thread_list, MediaUtils.hasAtLeast20(data.forum_thread_list));
        // A publish_setting of 0 hides the publish button and any other value shows it. The value
        // is also kept, because item taps pass it to the detail screen.
        MediaUtils.setVisible(img_publish, data.publish_setting == 0 ? View.GONE : View.VISIBLE);
        this.publish_setting = data.publish_setting;
        disMissProgress();
    }

    @Override
    public void loadData(LoadType loadType) {
        // Only the first LOAD shows the blocking progress dialog; FLASH and MORE do not.
        if (loadType == LoadType.LOAD) {
            showProgressDialog("正在加载");
        }
        // Load-more pages by cursor: start becomes the sort_rank of the last loaded item, so with
        // three items loaded the third item's sort_rank is sent. This needs at least one loaded
        // item, since an empty list makes the index -1. Every other load type clears start so the
        // request fetches from the top.
        if (loadType == LoadType.MORE) {
            request.start = adapter.getData().get(adapter.getData().size() - 1).sort_rank;
        } else {
            request.start = null;
        }
        CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getCommunityVideoList(request), 0);
    }

    @Override
    public void notifyFragmentFlash() {
        Logger.log("--------notifyFragmentFlash------->");
        // Returns early when the view is not bound yet or initView has not set the layout manager.
        if (rcv_content == null || rcv_content.getLayoutManager() == null) return;
        rcv_content.getLayoutManager().scrollToPosition(0);
        // Scrolls to the top first and starts the pull refresh 200 ms later. The runnable removes
        // itself from the view's queue before it refreshes.
        rcv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcv_content.removeCallbacks(this);
                rcv_content.startFlashing(true);
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below needs RESULT_OK, so cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_CODE_LOGIN is the return from the login screen. It opens the video picker
            // only for a logged-in user and handles nothing else for that result.
            if (requestCode == MediaUtils.REQUEST_CODE_LOGIN) {
                //登录返回
                if (XSBCoreApplication.getInstance().isLogin()) {
                    MediaUtils.showVideoPickerDefault(null, this);
                }
                return;
            }
            if ((requestCode == MediaUtils.REQUEST_CODE_VIDEO_CAPTURE
                    || requestCode == MediaUtils.REQUEST_CODE_PICK_MEDIA) && data != null) {
                String videoPath = MediaUtils.parseVideoResultWithConfig(data, requestCode, null, this);
                // A result without extra_result_apply counts as applied, so only an explicit false
                // stops the jump.
                boolean apply = data.getBooleanExtra("extra_result_apply", true);
                if (!TextUtils.isEmpty(videoPath) && apply) {
                    Bundle bundle = new Bundle();
                    // The submit screen gets the forum id and the picked video path, and its
                    // result comes back under SubmitCommunityVideoActivityCode.
                    bundle.putString("forum_idKey", forum_id);
                    bundle.putString("COMMUNITY_VIDEO_URI_KEY", videoPath);
                    JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle, SubmitCommunityVideoActivityCode);
                }
            }
            // Returning from a successful submit reloads the list from the top.
            if (requestCode == SubmitCommunityVideoActivityCode) {
                rcv_content.startFlashing(true);
            }
            // The detail screen may return a list of items under addPullBlackKey. removeAll drops
            // each loaded item equal to one in that list, and then the whole grid is redrawn.
            if (requestCode == CommunityVideoActivityCode && data != null && data.hasExtra("addPullBlackKey")) {
                ArrayList<CommunityVideoBean> list = data.getParcelableArrayListExtra("addPullBlackKey");
                if (adapter.getData() != null && list != null) {
                    adapter.getData().removeAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    @OnClick(R2.id.img_publish)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_publish) {
            // Asks for storage and camera permissions with request code 5001. When
            // requestFragmentPermissions returns true the picker opens at once; otherwise
            // onRequestPermissionsResult opens it after the grant.
            if (MediaUtils.requestFragmentPermissions(this, 5001,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)) {
                MediaUtils.showVideoPickerDefault(null, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which for the request made in onClick is
        // write-external-storage.
        if (requestCode == 5001 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MediaUtils.showVideoPickerDefault(null, this);
        }
    }

    /**
     * Sets all four fields and returns this for chaining; getInstance and initView both use it.
     */
    public CommunityVideoGridFragment setForum_id(String forum_id, String name, boolean isShow, boolean loadData) {
        this.forum_id = forum_id;
        this.name = name;
        this.showTitle = isShow;
        this.loadData = loadData;
        return this;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        Bundle args = getArguments();
        // A null forum_id means the fields were never set on this instance, as after recreation
        // without getInstance, so they are restored from the arguments with the same defaults the
        // fields declare.
        if (forum_id == null && args != null && args.containsKey("forum_id")) {
            setForum_id(args.getString("forum_id"), args.getString("name"),
                    args.getBoolean("showTitle", false), args.getBoolean("loadData", true));
        }
        // The same pixel spacing goes to both the adapter and the item decoration.
        space = (int) getResources().getDimension(R.dimen.news_video_space);
        MediaUtils.setVisible(newsTitleViewContent, showTitle ? View.VISIBLE : View.GONE);
        request = new CommunityVideoListRequest(forum_id);
        adapter = new CommunityVideoGridAdapter(R.layout.news_item_community_video_list, space);
        rcv_content.addItemDecoration(new VideoItemDecoration(space));
        rcv_content.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcv_content.setLayoutManager(gridLayoutManager);
        // Clears earlier scroll listeners so that repeated initView calls do not stack them.
        rcv_content.clearOnScrollListeners();
        rcv_content.addOnScrollListener(getOnScrollListener());
        rcv_content.setOnHeaderHeightChangeListener(new XRecyclerView.HeightChangeListener() {
            @Override
            public void heightChange(float marginTop) {
                // A positive header margin moves the search bar in newsFragment by -15; a zero or
                // negative margin changes nothing.
                if (marginTop > 0 && newsFragment != null) {
                    newsFragment.changeSearchHeight(-15);
                }
            }
        });
        rcv_content.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener<CommunityVideoBean>() {
            @Override
            public void onItemClick(View view, CommunityVideoBean communityVideoBean, int position) {
                // Passes the whole loaded list, the tapped position and publish_setting so the
                // detail screen can page through the same items. Its result returns under
                // CommunityVideoActivityCode.
                Bundle bundle = new Bundle();
                bundle.putInt(TITLE_TYPE_KEY, 1);
                bundle.putString("forumId", forum_id);
                bundle.putParcelableArrayList("CommunityVideoGridFragmentList", (ArrayList<? extends Parcelable>) adapter.getData());
                bundle.putInt("CommunityVideoGridFragmentListPosition", position);
                bundle.putInt("CommunityVideoGridFragmentListPublish_setting", publish_setting);
                bundle.putBoolean("isFromCommunityVideoGridFragment", true);
                JumpUtils.activityJump(CommunityVideoGridFragment.this, R.string.news_CommunityVideoActivity, bundle, CommunityVideoActivityCode);
                Analytics.create(getContext(), "20002", "首页", false)
                        .setEventName("新闻列表点击")
                        .setObjectType("C01")
                        .build().send();
            }
        });
        // With loadData false the grid stays empty until a refresh starts it, for example through
        // notifyFragmentFlash or a pull.
        if (loadData) {
            loadData(LoadType.LOAD);
        }
    }
}
