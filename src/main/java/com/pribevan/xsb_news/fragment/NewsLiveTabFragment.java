/*
 * Shows a live channel's article list in an XRecyclerView, with a floating label (tv_Sticky) above
 * the list that mirrors the section title of the topmost item. getInstance stores the channel id,
 * name and two flags both in fields and in the arguments Bundle. initView restores those fields
 * from the arguments when they are empty, builds one reusable request and the adapter, and wires
 * pull-to-refresh and load-more to loadData. loadData fills the request's paging fields and
 * submits it through CreateTaskFactory; the @MvpNetResult methods receive the outcome. A scroll
 * listener and a header-height listener set the floating label's text, alpha and vertical
 * translation.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLiveTabFragmentAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * description：直播Channel列表
 */

public class NewsLiveTabFragment extends NewsTabFragment
{
    NewsLiveTabFragmentAdapter adapter;
    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R2.id.tv_Sticky)
    TextView tv_Sticky;
    NewsLiveTabRequest request;

    String channelId;
    String name;
    /**
     * Defaults used when neither setId nor the arguments supply values: no title bar, and load on
     * start.
     */
    boolean showTitle = false;
    boolean loadData = true;

    public static NewsLiveTabFragment getInstance(NewsTab tab, String channelId, boolean showTitle, boolean loadData)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsTab", tab);
        // The tab must not be null, since its name is read here; channelId and flags are also kept
        // in the Bundle so they are restored after the fragment is recreated.
        bundle.putString("channelId", channelId);
        bundle.putString("name", tab.name);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("loadData", loadData);
        // setId fills the fields at once, so they are already set when initView runs; the Bundle
        // copy is read only when channelId is still null.
        NewsLiveTabFragment fragment = new NewsLiveTabFragment().setId(channelId,tab.name,showTitle,loadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int resultCode, LoadType loadType)
    {
        disMissProgress();
        rcv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // With nothing on screen, the error page replaces the list in lv_loading; when items are
        // already shown, only a toast appears so the existing list stays visible.
        if(MediaUtils.isEmpty(adapter.getData()))
        {
            MediaUtils.showErrorPage(lv_loading, resultCode);
        }else
            {
                ToastUtils.showRectText(getContext(), msg);
            }

        // An empty list has no section to label, so the floating title is hidden.
        if(adapter.getItemCount() == 0 ){
            tv_Sticky.setAlpha(0);
        }

    }

    @MvpNetResult()
    protected void getNewsListSuccess(NewsLiveTabFragmentResponse o, LoadType loadType)
    {
        currentTab = o.channel;
        // Only a first load or a refresh with at least one article resets the label text, taken
        // from getLiveStatus(...).first for the first article's live_status; load-more keeps the
        // current text.
        if((loadType == LoadType.LOAD || loadType == LoadType.FLASH) && !MediaUtils.isEmpty(o.article_list)){
            tv_Sticky.setText(NewsSinglePicViewHolder.getLiveStatus(o.article_list.get(0).live_status,getContext()).first);
            tv_Sticky.setAlpha(0);//刷新直接隐藏，放进RecyclerView的时候再显示
        }

        rcv_content.notifyComplete(loadType, o.article_list, MediaUtils.hasAtLeast20(o.article_list));
        disMissProgress();

        if(adapter.getItemCount() == 0 ){
            tv_Sticky.setAlpha(0);
        }
    }

    @Override
    public void loadData(LoadType loadType)
    {
        // Only the initial LOAD shows a progress dialog; both result callbacks call
        // disMissProgress.
        if(loadType == LoadType.LOAD)
            showProgressDialog("正在加载");
        if(loadType == LoadType.MORE)
        {
            // Load-more continues from the last item: its sort_number becomes the cursor, so the
            // list must already hold items and the last one must be a NewsBean. list_count comes
            // from MediaUtils.countValidBeans over the current data.
            request.start = ((NewsBean) adapter.getData().get(adapter.getData().size() - 1)).sort_number;
            request.list_count = MediaUtils.countValidBeans(adapter.getData());
        }else
            {
                // LOAD and FLASH clear the cursor, so the same request object, created once in
                // initView, asks for the first page again.
                request.list_count = 0;
                request.start = null;
            }
        CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getLiveTabNewsList(request),0);
    }

    @Override
    public void notifyFragmentFlash()
    {
        // Jumps to the top first, then starts the refresh animation 200 ms later.
        // removeCallbacks(this) drops any still-queued copy of this runnable before startFlashing
        // runs.
        rcv_content.getLayoutManager().scrollToPosition(0);
        rcv_content.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                rcv_content.removeCallbacks(this);
                rcv_content.startFlashing(true);
            }
        }, 200);
    }

    /**
     * 这个方法在initView()之前设置channelId和是否显示标题
     */
    public NewsLiveTabFragment setId(String channelId, String name, boolean showTitle, boolean loadData)
    {
        this.channelId = channelId;
        this.name = name;
        this.showTitle = showTitle;
        this.loadData = loadData;
        return this;
    }

    /**
     * Only takes effect if called before initView, which reads showTitle once to set the title bar
     * visibility.
     */
    public void setShowTitle(boolean showTitle)
    {
        this.showTitle = showTitle;
    }

    @Override
    public void initView(View root, NewsFragmentPresenter presenter)
    {
        Bundle args = getArguments();
        // When the fragment is recreated without getInstance, channelId is null and the values
        // come back from the Bundle; loadData falls back to true, matching the field default.
        if(channelId == null && args != null && args.containsKey("channelId"))
        {
            setId(args.getString("channelId"), args.getString("name"), args.getBoolean("showTitle"), args.getBoolean("loadData", true));
        }
        super.initView(root, presenter);

        MediaUtils.setVisible(newsTitleViewContent,showTitle ? View.VISIBLE :View.GONE);
        request = new NewsLiveTabRequest();
        request.channel_id = channelId;
        adapter = new NewsLiveTabFragmentAdapter();
        rcv_content.setAdapter(adapter);
        rcv_content.setXRecyclerViewListener(new XRecyclerView.RefreshListener()
        {
            @Override
            public void loadMore()
            {
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash()
            {
                loadData(LoadType.FLASH);
            }
        });

        // With loadData false, no request is made here; the list stays empty until a refresh or
        // load-more calls loadData.
        if(loadData) loadData(LoadType.LOAD);

        //滚动时更新顶部悬浮标题
        rcv_content.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int completelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The label is hidden only when the first visible position is 1 and the first
                // completely visible position is 0; any other pair shows it.
                boolean isTopHide = firstVisibleItemPosition == 1 && completelyVisibleItemPosition == 0;
                tv_Sticky.setAlpha(isTopHide ? 0f : 1f);

                if (dy == 0)
                {
                    return;/*水平滚动直接return,否则可能与顶部粘性不一致 */
                }

                // The child at the list's top-left corner carries its section title in
                // contentDescription. The label is updated only when that text differs, which
                // avoids a setText on every scroll step.
                View recyclerviewItem = rcv_content.findChildViewUnder(0, 0);
                if(recyclerviewItem != null && recyclerviewItem.getContentDescription() != null ){
                    if(!TextUtils.equals(tv_Sticky.getText(),recyclerviewItem.getContentDescription()))
                        tv_Sticky.setText(recyclerviewItem.getContentDescription());
                }

                View changeView = recyclerView.findChildViewUnder(0, tv_Sticky.getHeight() + 1);//悬浮标题正下方的item
                // The item's FIRST_STICKY_VIEW tag holds an int type. For type 2 with top > 0, the
                // label is pushed up by top minus its height: with a 40 px label and top 25,
                // translationY is -15, so the next section's header slides the label out. Every
                // other case resets the translation to 0.
                if (changeView != null && changeView.getTag(R.id.FIRST_STICKY_VIEW) != null)
                {
                    int stickyType = (int) changeView.getTag(R.id.FIRST_STICKY_VIEW);
                    int top = changeView.getTop();

                    if (stickyType == 2)
                    {
                        if (top > 0)
                        {
                            float translateY = top - tv_Sticky.getMeasuredHeight();//向上滑动
                            tv_Sticky.setTranslationY(translateY);
                        }else
                            {
                                tv_Sticky.setTranslationY(0);//向下滑动
                            }
                    }else if (stickyType == 3){
                        tv_Sticky.setTranslationY(0);

                    }
                    else
                    {
                        tv_Sticky.setTranslationY(0);
                    }
                }else
                    {
                        tv_Sticky.setTranslationY(0);
                    }
            }
        });

        //Recyclerview的头部改变监听
        rcv_content.setOnHeaderHeightChangeListener(new XRecyclerView.HeightChangeListener()
        {

            @Override
            public void heightChange(float percent)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcv_content.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int completelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // While the pull-down header changes height, the label is hidden if the first
                // visible position is 0 or 1 and position 0 is the first fully visible. Otherwise
                // it is hidden while percent > 0 and shown once percent returns to 0.
                boolean isTopHide = (firstVisibleItemPosition == 1 || firstVisibleItemPosition == 0) && completelyVisibleItemPosition == 0;
                Logger.log("------setOnHeaderHeightChangeListener----->" + firstVisibleItemPosition + "---->" + completelyVisibleItemPosition );
                if(isTopHide){
                    tv_Sticky.setAlpha(0f);
                }else {
                    if (percent > 0)
                    {
                        tv_Sticky.setAlpha(0f);
                    } else
                    {
                        tv_Sticky.setAlpha(1f);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener()
        {
            @Override
            public void onItemClick(View view, Object item, int position)
            {
                // The qualified super call hands the click to NewsTabFragment.onItemClick, which
                // this anonymous listener could not reach with a plain super.
                NewsLiveTabFragment.super.onItemClick(view,item,position);
            }
        });
    }
}
