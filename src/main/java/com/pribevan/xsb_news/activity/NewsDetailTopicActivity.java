/*
 * Shows a topic page with a header image, a row of group chips and a paged news list for the
 * chosen group. Loading the topic (request code 1) fills the header through the presenter, then
 * changeGroup asks for group 0's articles (code 3), and the list pages through them with
 * loadGroupData. choosePosition is shared by the chip adapter in the list header and the floating
 * tab bar vtl_title, and both selection paths update both before reloading. A scroll listener
 * switches the title bar, shows the topic title and toggles vtl_title as the header scrolls away,
 * while heightChange scales the header image.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * description：专题详情
 */
public class NewsDetailTopicActivity extends NewsDetailActivity<NewsDetailPresenter> implements XRecyclerView.RefreshListener,
        XRecyclerView.HeightChangeListener {
    @BindView(R2.id.civ_figureImg)
    CircleImageView civ_figureImg;//专题图片
    @BindView(R2.id.vtl_title)
    ViewPagerTabLayout vtl_title;//专题组别
    boolean news_topic_ItemIsStroke;//是否描边
    NewsDetailTopicListRequest request;//专题列表请求
    /**
     * Passed as the length limit to RoundTextView.setText; it is the largest int value.
     */
    private static final int maxGroupTextLength = Integer.MAX_VALUE;
    /**
     * 专题图片的高度
     */
    int figureImgHeight;
    /**
     * Created once by getGroupAdapter and reused; later calls only swap its data.
     */
    BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> groupAdapter;
    /**
     * 当前组别列表所属的详情数据
     */
    NewsDetailResponse groupResponse;

    /**
     * 当前的组别序号
     */
    public int choosePosition;
    /**
     * Last title state applied by setTitleBackground: 0 before any call, 1 transparent, 2 opaque.
     * Comparing against it skips the presenter call when a scroll event asks for the state already
     * shown.
     */
    int flag;
    /**
     * 是否初始化状态栏是白色的（亮色的）
     */
    boolean news_topic_init_StatusBarWhite;
    /**
     * Built when the topic loads; onRightTwoClick hands it to the share dialog.
     */
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void loadMore() {
        // Appends the next page of the current group, reusing the group id already set on the
        // request.
        loadGroupData(request, LoadType.MORE);
    }

    /**
     * Kept so changeGroup can call it directly after jumping to the top.
     */
    RecyclerView.OnScrollListener onScrollListener;

    /**
     * 当前的请求是什么{@link LoadType}
     */
    LoadType loadType;

    public void loadGroupData(NewsDetailTopicListRequest request, LoadType loadType) {
        // Remembered so the code-3 callbacks finish the same kind of load that was started.
        this.loadType = loadType;
        /*获取分组中具体新闻数据*/
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
            request.start = null;
        } else {
            // Paging continues after the last shown article's sort_number, so the adapter must
            // already hold at least one article or index -1 is read.
            request.start = adapter.getNewsBean(adapter.getData().size() - 1).sort_number;
        }
        // The result arrives in groupListSuccess or groupListFail.
        presenter.getNewsTopicListGroup(request);
    }

    /**
     * 请求接口获取一个专题组别的数据后
     */
    @MvpNetResult(netRequestCode = 3)
    public void groupListSuccess(NewsListResponse response) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // Hands the new articles to the list for the stored load type, with whether at least
            // 20 came back as the third argument.
            xrv_newsDetail.notifyComplete(loadType, response.article_list, MediaUtils.hasAtLeast20(response.article_list));
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void groupListFail(String errorMsg, int code) {
        ToastUtils.showRectText(this, errorMsg);
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // Ends the refresh or load-more state with the load-more error text.
            xrv_newsDetail.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
    }

    /**
     * 调用接口获取指定分组数据
     */
    public void changeGroup(NewsDetailResponse data, int position) {
        /*滑动到第一个*/
        if (xrv_newsDetail != null) {
            // Without this the new group's list would open at the old scroll offset.
            xrv_newsDetail.getLayoutManager().scrollToPosition(0);
        }
        if (onScrollListener != null) {
            // Called by hand with zero deltas so the title bar and vtl_title are recomputed for
            // the top position at once.
            onScrollListener.onScrolled(xrv_newsDetail, 0, 0);
        }
        MediaUtils.setVisible(vtl_title, View.GONE);
        request.start=null;
        // position indexes subject_groups and must be in range; setGroupId's return value is used
        // as the request.
        loadGroupData(request.setGroupId(data.article.subject_groups.get(position).group_id), LoadType.LOAD);
    }

    /**
     * 请求接口得到新闻详情，并且刷新界面
     */
    @MvpNetResult(netRequestCode = 1)
    public void getNewsTopicGroupSuccess(NewsDetailResponse response) {
        // article and isKeep drive the collect and share buttons and the share data built below.
        this.article = response.article;
        MediaUtils.setVisible(titleView.getImb_right_one(), View.VISIBLE);
        MediaUtils.setVisible(titleView.getTv_right_two(), article.support_share ? View.VISIBLE : View.INVISIBLE);
        article.pageType = 1;
        isKeep = article.followed;

        GlideAppUtils.disPlay(this, response.article.article_pic, civ_figureImg);

        presenter.initNewsTopicHeader(response,xrv_newsDetail,vtl_title);

        // With no groups no group request is made, so the loading view is stopped here; otherwise
        // group 0 is loaded and groupListSuccess stops it.
        if (MediaUtils.isEmpty(response.article.subject_groups)){
            if (lv_loading != null) {
                lv_loading.stopLoading();
            }
        }else {
            changeGroup(response, 0);
        }

        if (xrv_newsDetail != null) {
            xrv_newsDetail.stopFlashOrLoad(LoadType.FLASH);
        }
        adapter.notifyDataSetChanged();
        // Shares share_url when it is non-empty, otherwise the article url.
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, article.article_pic, article.summary);
        setRightImg(isKeep);
        onPageStart();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsTopicGroupFail(String errorMsg, int code) {
        super.getNewsDetailFail(errorMsg,code);
    }

    /**
     * Listener for the floating tab bar; it updates the chip highlight before loading the new
     * group.
     */
    public ViewPagerTabLayout.TabChangeListener getTabChangeListener(final NewsDetailResponse data) {
        return new ViewPagerTabLayout.TabChangeListener() {
            @Override
            public void onTabChanged(int position, int newPosition) {
                choosePosition = newPosition;
                groupAdapter.notifyDataSetChanged();
                changeGroup(data, newPosition);
            }
        };
    }

    /**
     * groupResponse is refreshed on every call, so chip clicks load groups from the latest topic
     * data.
     */
    public BaseRecyclerAdapter getGroupAdapter(final NewsDetailResponse data) {
        groupResponse = data;
        if (groupAdapter == null) {
            (groupAdapter = new BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder>(data.article.subject_groups, R.layout.news_item_newsdetail_topic_group) {
                @Override
                protected void setViewData(BaseRecycleViewHolder holder, NewsTopicGroup item, int position) {
                    RoundTextView itemView = (RoundTextView) holder.itemView;
                    itemView.setText(item.group_name, maxGroupTextLength);
                    int bgColor;
                    // The selected chip uses the theme color and white text; only unselected chips
                    // get a stroke, and only when news_topic_ItemIsStroke is true.
                    bgColor = position == choosePosition ? getResources().getColor(R.color.color_normal_theme) : getResources().getColor(R.color.color_img_bg_line);
                    itemView.setRoundBg(bgColor, news_topic_ItemIsStroke && position != choosePosition);
                    itemView.setTextColor(position == choosePosition ? getResources().getColor(R.color.white) : getResources().getColor(R.color.news_topicGroupItemTextColor));
                }
            }).setOnItemClickListener(new ItemClickListener<NewsTopicGroup>() {
                @Override
                public void onItemClick(View view, NewsTopicGroup obj, int position) {
                    // Tapping the chip already chosen does nothing, so no reload is made.
                    if (choosePosition == position) return;
                    choosePosition = position;
                    groupAdapter.notifyDataSetChanged();
                    // Moves the floating tab bar to the same group so both selectors agree.
                    vtl_title.onPagerChange(choosePosition);
                    changeGroup(groupResponse, choosePosition);
                }
            });
        } else {
            groupAdapter.setData(data.article.subject_groups);
        }
        return groupAdapter;
    }

    @Override
    public void onFlash() {
        // Reset because getNewsTopicGroupSuccess loads group 0 when the topic has groups.
        choosePosition=0;
        // Reloads the topic itself; its success callback then reloads the group list.
        loadData(mRequest, false);
    }

    @Override
    protected void onRightOneClick(View view) {
        if (article != null) {
            // Does nothing until the topic has loaded.
            collectionOrZan(true);
        }
    }

    @Override
    protected void onRightTwoClick(View view) {
        // Also stops when the topic disallows sharing, matching the hidden share button.
        if (null == article || !article.support_share) {
            return;
        }
        NewsShareUtils.showShareDialog(this, shareBean, article);
    }

    public void setRightImg(boolean isKeep) {
        titleView.setRightOneImge(isKeep ? R.drawable.newsdetailspage_navigation_collection_red_selected :
                R.drawable.newsdetailspage_navigation_collection_dark_default);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMsg, int code) {
        super.newsCollectionFail(errorMsg, code);
    }


    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        // The icon is set from the inverse of isKeep as it stands before the parent handler runs.
        setRightImg(!isKeep);
        super.newsCollectionSuccess(response);
    }

    @Override
    protected void initRecyclerView() {
        if (xrv_newsDetail != null) {
            MediaUtils.setFixedSize(xrv_newsDetail);
            xrv_newsDetail.setXRecyclerViewListener(this)
                    .setOnHeaderHeightChangeListener(this)
                    .setAdapter(adapter = new NewsBeanListAdapter(this));

            adapter.setOnItemClickListener(this);

            // The list starts below the header image less an overlap dimension: a 600 px image
            // with a 150 px dimension gives 450 px of top padding.
            int offset = (int) (figureImgHeight - getResources().getDimension(R.dimen.news_NewsTopicXRecyclerViewPaddingTop));

            xrv_newsDetail.setPadding(0, offset, 0, 0);

            xrv_newsDetail.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
                // Reused on every scroll event instead of allocating new rects.
                Rect titleRect = new Rect();
                Rect groupRect = new Rect();

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    /*获取到第二itemview对象*/
                    View firstItem = lm.findViewByPosition(1);
                    // The view at position 1 holds the topic title and chips; while it is not laid
                    // out, nothing changes.
                    if (firstItem == null) return;
                    // The title bar stays transparent while that view's top sits below the title
                    // bar height.
                    setTitleBackground(((firstItem.getTop() > getResources().getDimension(R.dimen.xsb_view_title_view_height))));
                    TextView rtv_topic_title = (TextView) firstItem.findViewById(R.id.rtv_topic_title);
                    rtv_topic_title.getGlobalVisibleRect(titleRect);
                    // The title shows once the visible top of the title text is at most two thirds
                    // of its visible height: for a 90 px tall rect, top must be 60 or less.
                    boolean showTitle=titleRect.top <= (titleRect.bottom - titleRect.top) / 1.5f;
                    if (article!=null){
                        titleView.setTitle(showTitle?article.doc_title:"");
                    }
                    View group = firstItem.findViewById(R.id.vpt_group);
                    // The chip row or its adapter may be absent, and then vtl_title is left as it
                    // is.
                    if (group == null || groupAdapter==null ) {
                        return;
                    }
                    /*判断顶部组是否出现*/
                    group.getGlobalVisibleRect(groupRect);
                    boolean showGroup = groupRect.top <= (groupRect.bottom - groupRect.top) / 1.5f;
                    // Same rule for the chip row: vtl_title fades in once the chips in the list
                    // reach the top and fades out when they move back down.
                    MediaUtils.setVisibilityAnimated(vtl_title, showGroup ? View.VISIBLE : View.GONE,  R.anim.news_topic_alpha_in, R.anim.news_topic_alpha_out);
                }
            });
        }
    }

    /**
     * 设置标题背景是否透明
     */
    public void setTitleBackground(boolean isTrans){
        if (isTrans){
            if (flag!= 1){
                flag = 1;
                MediaUtils.setVisible((titleView!=null?titleView.getView_line():null), View.GONE);
                presenter.changeTitle(true, isKeep);
            }
        }else {
            if (flag != 2){
                flag = 2;
                MediaUtils.setVisible((titleView!=null?titleView.getView_line():null),View.VISIBLE);
                presenter.changeTitle(false, isKeep);
            }
        }
    }
    @Override
    public void initView(NewsDetailPresenter presenter) {
        request = new NewsDetailTopicListRequest();
        news_topic_ItemIsStroke = getResources().getBoolean(R.bool.news_topic_ItemIsStroke);
        // Header height is a resource fraction of the screen width: a 1080 px screen with 0.5
        // gives 540 px.
        figureImgHeight = (int) (ScreenUtils2.getScreenWidth(this) * getResources().getFraction(R.fraction.news_topic_figureImg, 1, 1));
        news_topic_init_StatusBarWhite = getResources().getBoolean(R.bool.news_topic_init_StatusBarWhite);
        if (news_topic_init_StatusBarWhite) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            // With a light status bar the image runs under it, so its height grows by the bar
            // height and its content is padded down.
            figureImgHeight += statusHeight;
            // Below Android M the status bar color resource is used instead of white.
            int topStatusColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?getResources().getColor(R.color.statusBarColor) : Color.WHITE;
            civ_figureImg.setPadding(0, statusHeight-2, 0, 0);
            titleView.getView_statusBar().setBackgroundColor(topStatusColor);
        }
        // figureImgHeight and the request are set before the parent initialisation runs.
        super.initView(presenter);
        // The title bar starts transparent and both actions stay hidden until the topic loads.
        setTitleBackground(true);
        MediaUtils.setVisible(titleView.getTv_right_two(), View.INVISIBLE);
        MediaUtils.setVisible(titleView.getImb_right_one(),View.INVISIBLE);

        ViewGroup.LayoutParams params = civ_figureImg.getLayoutParams();
        params.height = figureImgHeight;
        civ_figureImg.setLayoutParams(params);
    }

    @Override
    public String readPercent() {
        // Reading progress for this page is always reported as complete.
        return "100%";
    }

    @Override
    public boolean isUploadReadTime() {
        return false;
    }

    @Override
    public String getSWPagerTitle() {
        return "专题详情页停留时长";
    }

    /**
     * 得到当前界面名称
     */
    @Override
    public String getSWPagerMsg() {
        return "专题详情页";
    }

    @Override
    public void heightChange(float offset) {
        // Scale grows linearly with the header offset: for figureImgHeight 600 and offset 60, (120
        // + 600) / 600 gives 1.2, and offset 0 gives 1.
        float scrollValue = (offset * 2 + figureImgHeight) / figureImgHeight * 1f;
        civ_figureImg.setScaleX(scrollValue);
        civ_figureImg.setScaleY(scrollValue);
    }
}
