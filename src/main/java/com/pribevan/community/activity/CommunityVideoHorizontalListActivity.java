/*
 * Full-screen horizontal pager of community short videos that can be dragged away to close.
 * initView takes the starting list and position from a NewsBean in the intent and sets up
 * BaseVideoPagerAdapter and DragCloseHelper. Touches outside the bottom video-control strip go to
 * the drag helper first. When the pager reaches its end, PagerLoadMoreListener calls loadData,
 * which asks for the page after the last item's sort_rank. Both getDataSuccess and getDataFail end
 * in stopLoadMore, and hasMore and isLoadingMore together decide whether another request may
 * start.
 */
package com.pribevan.community.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
* @description: 社区小视频水平滚动的列表页
*/
public class CommunityVideoHorizontalListActivity extends BaseActivity {
    CommunityVideoListRequest request;
    @BindView(R2.id.vp_video)
    MultipleViewPager vp_video;
    BaseVideoPagerAdapter adapter;
    PagerLoadMoreListener pagerFlashListener = new PagerLoadMoreListener();

    @BindView(R2.id.fl_content)
    View fl_content;
    /**
     * Screen size in pixels, read once in initView and used only by isTouchInView.
     */
    int screenWidth;//屏幕高宽
    int screenHeight;
    /**
     * Height of the strip at the bottom of the screen that is kept for the video controls.
     */
    int video_control_height;
    @BindView(R2.id.fl_drag)
    View fl_drag;

    DragCloseHelper dragCloseHelper;

    @BindView(R2.id.lv_more)
    TextView lv_more;

    /**
     * hasMore starts true, so the first time the pager reaches its end it triggers a load.
     * isLoadingMore blocks a second request while one is running.
     */
    boolean hasMore = true;
    boolean isLoadingMore;

    /**
     * Checks whether the touch falls inside a full-width strip of height video_control_height at
     * the bottom of the screen. Example: a 1080x1920 screen with a 150 strip gives
     * Rect(0,1770,1080,1920), so a tap at y=1800 counts as inside.
     */
    private boolean isTouchInView(MotionEvent ev) {
        Rect r = new Rect(0, screenHeight - video_control_height, screenWidth, screenHeight);
        if (r.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //在视频控制界面的区域事件不消费，交给视频控制
        if (isTouchInView(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        // When the drag helper consumes the event, the pager never receives it; otherwise normal
        // dispatch continues.
        boolean result = dragCloseHelper.handleEvent(ev);
        return result ? result : super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        StatusBarUtils.setScreenFull(this, true);
        // One request object serves every page, and only its start field changes between loads.
        request = new CommunityVideoListRequest(getForumId());
        video_control_height = (int) getResources().getDimension(R.dimen.video_control_height);
        screenWidth = ScreenUtils2.getScreenWidth(this);
        screenHeight = ScreenUtils2.getScreenHeight(this);
        // The NewsBean extra must be present, since it supplies both the first video list and the
        // starting index.
        NewsBean newsBean = getIntent().getParcelableExtra("toPreviewVideoActivityNewsBeanKey");
        int video_pos = newsBean.video_pos;
        adapter = new BaseVideoPagerAdapter(vp_video, newsBean.video_news_list, R.layout.news_item_viewpager_video, pagerFlashListener);
        adapter.isSingleActivity(true);
        vp_video.setAdapter(adapter);
        vp_video.setCurrentItem(video_pos);
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setDragEnabled(true);
        dragCloseHelper.setDragViews(fl_content, fl_drag);
        dragCloseHelper.setDragListener(new DragCloseHelper.DragListener() {
            @Override
            public void onDragging(float progress) {

            }

            @Override
            public void onDragClose(boolean closeActivity) {
                // Only a drag reported as closing leaves the screen, and it does so through the
                // normal back path.
                if (closeActivity)
                    onBackPressed();
            }

            @Override
            public void onDragStart() {

            }

            @Override
            public void onDragCancel() {

            }

            // Returning true while the adapter reports a non-zero scroll state keeps a page swipe
            // from being taken as a drag-to-close.
            @Override
            public boolean intercept() {
                //页面滑动中时拦截拖拽
                if (adapter.getScrollState() != 0)
                    return true;
                return false;
            }
        });
    }

    /**
     * The forum id comes from a string resource, not from the intent.
     */
    public String getForumId() {
        return getString(R.string.forum_id);
    }

    class PagerLoadMoreListener extends MultipleViewPager.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            Logger.log("---------onLoadMore--------->");
            // With no more data, the pager is only told that loading has finished and the footer
            // text is reset. A load that is already running is not started again.
            if (!hasMore) {
                stopLoadMore();
            } else if (!isLoadingMore) {
                loadData(LoadType.MORE);
            }
        }
    }

    public void loadData(LoadType loadType) {
        if (loadType == LoadType.MORE) {
            lv_more.setText("正在加载更多···");
            // The next page starts from the sort_rank of the adapter's last item. This needs at
            // least one item, and that item must be a CommunityVideoBean.
            request.start = ((CommunityVideoBean) adapter.getData().get(adapter.getCount() - 1)).sort_rank;
            isLoadingMore = true;
        } else {
            // Any load other than MORE sets start back to null, which asks for the first page.
            request.start = null;
        }
        CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getCommunityVideoList(request), 0);
    }

    public void stopLoadMore() {
        isLoadingMore = false;
        vp_video.onLoadComplete();
        // The footer text shows either the prompt to load more or the no-more-data text, depending
        // on hasMore.
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    @MvpNetResult
    public void getDataSuccess(CommunityVideoListResponse bean, LoadType loadType) {
        // A full page means more may follow. hasMore comes from MediaUtils.hasAtLeast20, so a page
        // of 19 items ends paging.
        hasMore = MediaUtils.hasAtLeast20(bean.forum_thread_list);
        // A MORE load appends to the adapter's current list; any other load replaces the list with
        // the response.
        if (loadType == LoadType.MORE) {
            if (!MediaUtils.isEmpty(bean.forum_thread_list))
                adapter.getData().addAll(bean.forum_thread_list);
        } else
            adapter.setData(bean.forum_thread_list);
        adapter.notifyDataSetChanged();
        stopLoadMore();
    }

    @MvpNetResult(isSuccess = false)
    public void getDataFail(String message, int code, LoadType loadType) {
        // A failed load leaves paging open, so reaching the end again retries.
        hasMore = true;//失败允许加载更多
        stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on to the adapter together with this activity.
        adapter.onResume(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }
}
