/*
 * Shows video news items as pages of a vertical pager, one fragment per item, with pull-to-refresh
 * and cursor-based loading of more items. The starting item comes from the intent's parcelable
 * "news_bean" or from id and channel extras. initView builds the request, the adapter and the
 * listeners, then makes the first load as LoadType.MORE. A MORE load uses the last item's id as
 * its cursor, while FLASH (refresh) restarts from the opened id. FLASH releases the current video,
 * clears the list and reinserts the opened item. The hasMore and isLoadMoreIng flags gate every
 * further load, whether it is triggered by the pager's flash listener or by reaching the
 * second-to-last page.
 */
package com.pribevan.xsb_news.activity;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.listen.MediaPlayerManager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailVerticalVideoViewPagerAdapter;
import com.pribevan.xsb_news.presenter.NewsDetailVerticalVideoViewPagerPresenter;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailVerticalVideoViewPagerActivity extends BaseActivity<NewsDetailVerticalVideoViewPagerPresenter> {

    @BindView(R2.id.srl_layout) SwipeRefreshLayout srl_layout;
    @BindView(R2.id.vvp_video)MultipleViewPager vvp_video;
    @BindView(R2.id.lv_more) RoundTextView lv_more;

    /**
     * adapter.data is assigned the same list as data, so changes through either reference affect
     * both.
     */
    NewsDetailVerticalVideoViewPagerAdapter adapter;
    List<NewsBean> data;
    NewsDetailVerticalVideoViewPagerRequest request;
    public NewsBean newsBean;
    String openedId;
    String channel_id;
    /**
     * Recomputed after every result, success or failure. It decides whether the flash listener and
     * the page listener fetch more items.
     */
    boolean hasMore;
    /**
     * True from loadData(MORE) until a MORE result, success or failure, arrives. A FLASH load sets
     * it to false.
     */
    boolean isLoadMoreIng;
    public boolean isContinuePlayWidthNet;

    //是否是在滑动翻页中
    boolean isPagerChange;

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @MvpNetResult(isSuccess = false)
    public void getListFail(String msg, int requestCode, LoadType otherArgs) {
        // Attaches the adapter even on failure, so the pager still shows any item already in the
        // list.
        if (vvp_video.getAdapter() == null)
            vvp_video.setAdapter(adapter);
        if (otherArgs == LoadType.MORE)
            isLoadMoreIng = false;
        // With no response to inspect, this is judged from the whole current list.
        hasMore = MediaUtils.hasAtLeast20(adapter.data);
        stopLoadMore();
    }

    @MvpNetResult
    public void getListSuccess(NewsListResponse response, LoadType otherArgs) {
        if (otherArgs == LoadType.MORE) {
            isLoadMoreIng = false;
        } else if (otherArgs == LoadType.FLASH) {
            //释放之前的视频
            NewsDetailVerticalVideoFragment currentFragment = adapter.getCurrentFragment();
            if (currentFragment != null)
                currentFragment.onRelease(false);
            adapter.data.clear();
            // The opened item is kept as the first page. When the activity was opened by id
            // extras, newsBean is null and the refreshed list holds only response items.
            if (newsBean != null)//插入跳转的这条视频
                adapter.data.add(newsBean);
        }
        List<NewsBean> newsBeens = response.article_list;
        // A null article list appends nothing. hasMore below is still computed from that null
        // list.
        if (newsBeens != null)
            adapter.data.addAll(newsBeens);
        // The adapter is attached on the first result, success or failure. Afterwards the pager is
        // told the data changed.
        if (vvp_video.getAdapter() == null)
            vvp_video.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        hasMore = MediaUtils.hasAtLeast20(response.article_list);
        stopLoadMore();
    }

    public void loadData(LoadType type) {
        if (type == LoadType.MORE) {
            // For MORE, the cursor is the last loaded item's id, so with items [A, B, C] the
            // request carries C's id. An empty list leaves request.id at its previous value.
            int size = MediaUtils.sizeOf(adapter.data);
            if (size > 0) {
                request.id = adapter.data.get(size - 1).id;
            }
        } else {
            request.id = openedId;
        }
        presenter.loadData(type, request);
        // Set after the request is handed to the presenter. Any non-MORE type resets the flag to
        // false.
        isLoadMoreIng = type == LoadType.MORE;
    }

    @OnClick(R2.id.img_back)
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            NewsDetailVerticalVideoFragment currentFragment = adapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onRelease(false);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the currently shown fragment.
        NewsDetailVerticalVideoFragment f = adapter.getCurrentFragment();
        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses any MediaPlayerManager audio when the activity returns to the foreground, so it
        // does not play over the video.
        if (MediaPlayerManager.getInstance().isPlaying()){
            MediaPlayerManager.getInstance().pause();
        }
    }

    public void stopLoadMore() {
        // Results can arrive after the activity is finishing, and then the views are no longer
        // updated.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    @Override
    public void initView(NewsDetailVerticalVideoViewPagerPresenter logicPresenter) {
        StatusBarUtils.setAndroidNativeLightStatusBar(this,false);
        // Refresh starts enabled. The page listener later enables it only on page 0.
        srl_layout.setEnabled(true);//释放刷新手势

        data = new ArrayList<>();
        // The parcelable bean takes precedence over the extras. Among the extras, "from_channel"
        // is preferred and "channel_id" is used only when it is empty.
        newsBean = getIntent().getParcelableExtra("news_bean");
        if (newsBean != null) {
            openedId = newsBean.id;
            // The opened item becomes page 0 before any network result arrives.
            data.add(newsBean);
            channel_id = newsBean.channel_id;
        } else {
            openedId = JumpUtils.getString("id", getIntent());
            channel_id = JumpUtils.getString("from_channel", getIntent());
            if (TextUtils.isEmpty(channel_id)) {
                channel_id = JumpUtils.getString("channel_id", getIntent());
            }

        }

        request = new NewsDetailVerticalVideoViewPagerRequest();
        request.id = openedId;
        request.channel_id = channel_id;

        adapter = new NewsDetailVerticalVideoViewPagerAdapter(getSupportFragmentManager(), vvp_video);
        adapter.data = data;
        MultipleViewPager.OnViewPagerFlashListener flashListener = new MultipleViewPager.OnViewPagerFlashListener() {
            @Override
            public void onFlash() {
                // Skipped while a MORE load is running. With nothing more to load, it just ends
                // the pager's loading state.
                if (isLoadMoreIng)
                    return;
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else
                    vvp_video.onLoadComplete();
            }
        };

        vvp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh works only on the first page, so on any other page a downward
                // swipe pages back instead.
                srl_layout.setEnabled(position == 0);
                // Prefetches when the second-to-last page is selected. With 10 items, selecting
                // position 8 posts onFlash after 100 ms on the current thread's looper. onFlash
                // rechecks isLoadMoreIng, so a load started in the meantime is not repeated.
                if (position == MediaUtils.sizeOf(adapter.data) - 2)
                {
                    if (hasMore && !isLoadMoreIng) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flashListener.onFlash();
                            }
                        }, 100);
                    }
                }
            }
        });

        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });

        vvp_video.setOnViewPagerFlashListener(flashListener);

        // The first load is a MORE load. With the opened bean present, its id is the cursor, and
        // without it request.id is still openedId from above. In both cases the results are
        // appended after any item already in the list.
        loadData(LoadType.MORE);
    }
}
