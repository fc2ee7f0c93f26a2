/*
 * Shows one local number's article list under a header with follow and push controls. The number
 * comes either as a parcelable extra or, when opened from a link, is built from the intent's id
 * and name. Articles are paged through NewsListRequest, using the last item's sort_number as the
 * cursor, and the results arrive in the @MvpNetResult methods, where request code 3 carries follow
 * results and 4 carries push results. Follow and push changes update localNumberBean and are
 * handed back to the caller through setResult. The title bar fades in as the list scrolls. The
 * share menu can add a desktop shortcut that reopens this activity; such a launch opens the main
 * screen on finish when this is the last activity.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.widget.OffsetLinearLayoutManager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import app.glide.GlideHelper;

public class NewsLocalNumberDetailActivity extends BaseActivity<NewsLocalNumberDetailPresenter> implements XRecyclerView.RefreshListener, ItemClickListener<Object> {

    @BindView(R2.id.xrl_content)
    XRecyclerView xrl_content;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.npv_placeHolder)
    NewsListPlaceholderView npv_placeHolder;
    /**
     * Holds the paging state across calls: the channel, a page size of 10, the start cursor and
     * the count of items already shown.
     */
    protected NewsListRequest mRequest;
    NewsBeanListAdapter mAdapter;
    /**
     * Remembers which kind of load is in flight so the asynchronous result or failure is passed to
     * the list with the matching type.
     */
    LoadType mLoadType;
    /**
     * Shared with the header binder and PushSwitchListener; it may be replaced by server data in
     * getNewsListSuccess.
     */
    NewsLocalNumberBean localNumberBean;
    /**
     * Built on each resume and sent on pause, so one dwell-time event is sent for each visible
     * period.
     */
    Analytics analytics;
    /**
     * Created on the first share tap and reused for every later share from this screen.
     */
    UMengToolsInit.ShareBean shareBean;
    ImageView titleImgBg;
    /**
     * Full pixel height of the push row; the header binder and openPush switch between this and 0.
     */
    int ll_pushHeight;
    /**
     * Kept so a new open or close animation can cancel one that is still running.
     */
    ValueAnimator valueAnimator;
    /**
     * Marker placed under the extra of the same name in shortcut intents; isFinishJumpMain
     * compares against it.
     */
    public static final int ON_ShortCut_CLICK = 1001;

    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter) {
        // isFinishJumpMain is true only for a shortcut launch where no other activity is recorded
        // as the last one.
        if (isFinishJumpMain()) XSBCoreApplication.getInstance().doSomething(1000);//执行上下文相关任务
        // The intent's data URI decides whether the right title button shows: a non-zero result
        // from getGazeControl makes it visible.
        String intentJump = getIntent().getDataString();
        // getDimension returns float pixels, and the cast truncates them; for example, 52.7 px
        // becomes 52.
        ll_pushHeight = (int) getResources().getDimension(R.dimen.news_localnumber_header_push_height);
        if (titleView != null) {
            MediaUtils.setVisible(titleView.getView_line(), View.GONE);
            // The title background starts as fully transparent white; the scroll listener raises
            // its alpha.
            titleImgBg = titleView.getView_titleBg(true);
            titleImgBg.setBackgroundResource(R.color.white);
            titleImgBg.setAlpha(0);
            MediaUtils.setVisible(titleView.getTv_right_one(), MediaUtils.getGazeControl(intentJump, 0) != 0 ? View.VISIBLE : View.GONE);
        }
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        if (localNumberBean == null) {
            //如果没有传递过来localNumberBean，证明是从本地连接页面跳过来的，需要createBean
            localNumberBean = new NewsLocalNumberBean();
            localNumberBean.related_channel_id = JumpUtils.getString("id", getIntent());
            localNumberBean.name = JumpUtils.getString("name", getIntent());
        }
        // The request is tied to related_channel_id, so the bean (passed in or rebuilt) must
        // already be set here.
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        mRequest.size = 10;
        // One boolean resource drives the rounding of the first and last items and the side
        // margins of item views.
        mAdapter = new NewsBeanListAdapter(this)
                .setFirstNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last))
                .setLastNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last))
                .setSetLeftAndRightMargin_ItemView(getResources().getBoolean(R.bool.news_bg_news_list_last));
        // Inflated against the list for layout params but not attached (false); addHeaderView adds
        // it.
        View header = LayoutInflater.from(this).inflate(R.layout.news_header_newslocalnumber_detail, xrl_content, false);
        xrl_content.addHeaderView(header);
        MediaUtils.setFixedSize(xrl_content);
        xrl_content.setXRecyclerViewListener(this);
        // The header binder needs the presenter for the follow button and the push switch.
        xrl_content.setHeaderListener(new LocalNumberHeaderBindListener(this, presenter));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHorizontalLayoutClickListener(new ItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View itemView, NewsBean newsBean, int viewId) {
                NewsItemClickHandler.openNews(newsBean, NewsLocalNumberDetailActivity.this, itemView);
            }
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL; the scroll listener below casts this
        // manager to LinearLayoutManager.
        xrl_content.setLayoutManager(new OffsetLinearLayoutManager(this, 1));
        xrl_content.setAdapter(mAdapter);
        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View view) {
                loadData(LoadType.LOAD);
                return false;
            }
        });
        xrl_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (titleImgBg != null && titleView != null) {
                    //按滚动距离计算标题栏背景透明度
                    float y = xrl_content.computeVerticalScrollOffset();
                    float f = y * 1f / 150;
                    if (f > 1)
                        f = 1;
                    if (f < 0)
                        f = 0;
                    //列表在顶部时标题栏背景全透明
                    LinearLayoutManager layoutManager = (LinearLayoutManager) xrl_content.getLayoutManager();
                    int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // While item 0 is fully visible the title stays transparent, whatever the
                    // offset says.
                    if (firstPosition == 0) {
                        f = 0;
                    }
                    // Below half opacity the status bar and title icons are light, to sit over the
                    // image; from 0.5 up they turn dark, to sit on white. An offset of 75 (f =
                    // 0.5) already takes the dark branch.
                    if (f < 0.5f) {
                        StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, false);
                        titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
                        titleView.setRightOneImge(R.drawable.app_navigation_icon_share_white);
                    } else {
                        StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, true);
                        titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
                        titleView.setRightOneImge(R.drawable.app_navigation_icon_share);
                    }
                    titleImgBg.setAlpha(f);
                }
            }
        });
        // The first load starts only after the adapter, header binder and scroll listener are in
        // place.
        loadData(LoadType.LOAD);
        // Keeps the loading and placeholder views moving with the header as its height changes.
        xrl_content.setOnHeaderHeightChangeListener(new XRecyclerView.HeightChangeListener() {
            @Override
            public void heightChange(float y) {
                lv_loading.setTranslationY(y);
                npv_placeHolder.setTranslationY(y);
            }
        });
    }

    @Override
    public void finish() {
        // Runs before super.finish so the main screen is opened while this activity is still
        // finishing.
        if (isFinishJumpMain()) JumpUtils.activityJump(this, R.string.main_activity_path);
        super.finish();
    }

    public boolean isFinishJumpMain() {
        Intent intent = getIntent();
        // Returns true only for shortcut launches where AppManager reports no last activity or
        // reports this one; every other launch returns false.
        if (intent.getIntExtra("ON_ShortCut_CLICK", 0) == ON_ShortCut_CLICK) {
            Activity activity = AppManager.getAppManager().lastActivity();
            if (activity != null && activity != this)
                return false;
            else
                return true;
        }
        return false;
    }


    public void initAttentionText(RoundTextView btn_attention, boolean attention) {
        btn_attention.setText(attention ? "已关注" : "+关注");
        // A fixed grey shows the followed state; the theme colour shows the not-followed state.
        btn_attention.setRoundBg(attention ? Color.parseColor("#9CA1A7") : getResources().getColor(R.color.color_normal_theme));
    }


    @Override
    public void loadMore() {
        // The cursor is the sort_number of the last loaded item; with 10 items it comes from index
        // 9. An empty list leaves start unchanged.
        int size = MediaUtils.sizeOf(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(LoadType.MORE);
    }

    @Override
    public void onFlash() {
        // A null cursor makes the refresh fetch from the top again.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    public void loadData(LoadType type) {
        mLoadType = type;
        // Only the first load shows the spinner and placeholder; refresh and load-more rely on the
        // list's own indicators.
        if (type == LoadType.LOAD) {
            lv_loading.startLoading();
            showPlaceHolder(true);
        }
        // Load and refresh count from 0, while load-more sends the number of valid items already
        // in the adapter.
        if (type == LoadType.LOAD || type == LoadType.FLASH) {
            mRequest.list_count = 0;
        } else {
            mRequest.list_count = MediaUtils.countValidBeans(mAdapter.getData());
        }
        CreateTaskFactory.createTask(this, NewsApiHolder.getService().getNewsList(mRequest), 0);
    }

    @MvpNetResult
    protected void getNewsListSuccess(NewsListResponse newsListResponse) {
        // Skipped when the bound view is null.
        if (lv_loading != null) {
            lv_loading.stopLoading();
            showPlaceHolder(false);
        }
        // The first channel child replaces localNumberBean, so later header binds, shares and
        // analytics use the server's version.
        if (!MediaUtils.isEmpty(newsListResponse.channel_children)) {
            localNumberBean = newsListResponse.channel_children.get(0);
        }
        // The load type saved in loadData tells the list whether to replace items or append them.
        xrl_content.notifyComplete(mLoadType, newsListResponse.article_list, newsListResponse.has_more);
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String message, int code) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
            showPlaceHolder(false);
        }
        // With nothing shown, an error page replaces the list; otherwise the items already shown
        // stay and only a toast appears.
        if (MediaUtils.isEmpty(mAdapter.getData())) {
            MediaUtils.showErrorPage(lv_loading, code);
            showPlaceHolder(false);
        } else {
            ToastUtils.showRectText(this, message);
        }
        if (mLoadType != null) {
            xrl_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        }
    }

    /**
     * The new follow state is read from the tag on the clicked button; nothing changes if that tag
     * is absent. Following switches push on and unfollowing switches it off, then the push row is
     * animated from its current height to full or zero.
     */
    @MvpNetResult(netRequestCode = 3)
    public void attentionSuccess(BaseResponse bean, View view) {
        if (view.getTag(R.id.tag_item_position) != null) {
            localNumberBean.attention = (boolean) view.getTag(R.id.tag_item_position);
            initAttentionText((RoundTextView) view, localNumberBean.attention);
            localNumberBean.push = localNumberBean.attention;
            // The push row is found through the button's root view rather than the holder, because
            // only the view is passed back.
            View headerView = view.getRootView().findViewById(R.id.ll_push);
            Switch sv_pushSwitch = (Switch) headerView.findViewById(R.id.sv_pushSwitch);
            sv_pushSwitch.setChecked(localNumberBean.push);
            openPush(headerView, headerView.getHeight(), localNumberBean.attention ? ll_pushHeight : 0);
            setResult();
        }
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void attentionFail(String message, int errorCode, View view) {
        ToastUtils.showRectText(this, message);
    }

    /**
     * isChecked is the value passed to presenter.push, echoed back for request code 4.
     */
    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse bean, boolean isChecked) {
        localNumberBean.push = isChecked;
        setResult();
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void pushFail(String message, int errorCode, boolean isChecked) {
        // Only a toast is shown; localNumberBean.push is left as it was.
        ToastUtils.showRectText(this, message);
    }

    @Override
    public void onItemClick(View itemView, Object newsBean, int viewId) {
        if (newsBean instanceof NewsBean) {
            NewsBean bean = (NewsBean) newsBean;
            // Articles take this number's channel unless they are marked to keep their own
            // channel_id.
            if (!bean.isUseSelfChannelId && localNumberBean != null && !TextUtils.isEmpty(localNumberBean.related_channel_id)) {
                bean.channel_id = localNumberBean.related_channel_id;
            }
            NewsItemClickHandler.openNews(bean, this, itemView);
            if (localNumberBean != null) {
                // The list-click event is sent only when a bean exists to supply the object id and
                // name.
                Analytics.create(this, "20002", "地方号主页", false)
                        .setEventName("稿件列表点击")
                        .setObjectId(localNumberBean.id)
                        .setObjectName(localNumberBean.name)
                        .setUrl(bean.url)
                        .setPageType("C01")
                        .build()
                        .send();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the dwell event built in onResume; the next resume builds a new one.
        if (analytics != null) {
            analytics.send();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localNumberBean != null) {
            analytics = Analytics.create(this, "APS0003", "地方号主页", true)
                    .setEventName("地方号主页停留时长")
                    .setObjectId(localNumberBean.id)
                    .setObjectName(localNumberBean.name)
                    .build();
        }
    }


    @Override
    protected void onLeftOneClick(View v) {
        super.onLeftOneClick(v);
    }

    @Override
    protected void onRightOneClick(View v) {
        if (shareBean == null) {
            shareBean = new UMengToolsInit.ShareBean(localNumberBean.name, localNumberBean.share_url, localNumberBean.url, localNumberBean.synopsis);
        }
        NewsShareUtils.showShareGridDialog(this, shareBean, null, null, new NewsShareUtils.ShareCallback() {
            @Override
            public void onShareItemSelected(PlatformType platformType, int channelID) {
                // Statistics are reported only when a share platform was chosen.
                if (platformType != null) {
                    String shareType = NewsShareUtils.platformName(platformType);
                    MediaUtils.reportStatistics(MediaUtils.createStatistic("点击分享", "A0022", null, "地方号详情页").put(null, "se_action", shareType));
                }
            }
        }, new NewsShareUtils.ShareMenuListener() {
            @Override
            public void onShareMenuAction(int action) {
                // 2：保存到桌面
                if (action == 2) {
                    if (localNumberBean != null) {
                        GlideHelper.withFragmentActivity(NewsLocalNumberDetailActivity.this).asBitmap().load(localNumberBean.url).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                // A failed image load falls through with a null bitmap, so the
                                // default shortcut icon is used.
                                onResourceReady(null, null);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                //显示弹框
                                NewsShareUtils.showAddShortcutDialog(NewsLocalNumberDetailActivity.this);
                                //添加快捷方式
                                if (resource == null)
                                    resource = BitmapFactory.decodeResource(getResources(), R.mipmap.news_localnumber_img_default_shortcut);
                                // The shortcut reopens this activity with the same data URI plus
                                // the marker extra that isFinishJumpMain checks.
                                Intent shortcutIntent = new Intent();
                                shortcutIntent.setAction(Intent.ACTION_VIEW);
                                shortcutIntent.setData(getIntent().getData());
                                shortcutIntent.putExtra("ON_ShortCut_CLICK", ON_ShortCut_CLICK);
                                shortcutIntent.setClass(NewsLocalNumberDetailActivity.this, NewsLocalNumberDetailActivity.class);
                                NewsShareUtils.addDesktopShortcut(NewsLocalNumberDetailActivity.this, localNumberBean.name, resource, shortcutIntent);

                            }
                        });
                    }
                }
            }
        }, XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_add_desktop, "保存到桌面"));
    }

    /**
     * Encodes each flag as 1 for true and 2 for false; followed with push off gives attention 1
     * and push 2.
     */
    public void setResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("attention", localNumberBean.attention ? 1 : 2);
        resultIntent.putExtra("push", localNumberBean.push ? 1 : 2);
        setResult(RESULT_OK, resultIntent);
    }


    public void showPlaceHolder(boolean show) {
        MediaUtils.setVisible(npv_placeHolder, show ? View.VISIBLE : View.GONE);
        // Showing the placeholder stops the spinner so the two do not overlap.
        if (npv_placeHolder != null && lv_loading != null && show) {
            lv_loading.stopLoading();
        }
    }

    /**
     * Animates view v's height from top to bottom over 300 ms, cancelling any running animation
     * first.
     */
    public void openPush(final View v, int top, int bottom) {
        if (valueAnimator != null)
            valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(top, bottom);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当前动画的高度值
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = currentValue;
                v.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
        // When rounded list styling is on, the view at position 2 swaps its background to match: a
        // collapsed row gives a plain border and no first rounding, and an open row gives the
        // rounded first-item background.
        if (getResources().getBoolean(R.bool.news_bg_news_list_last)) {
            if (xrl_content.getLayoutManager() instanceof LinearLayoutManager) {
                View firstView = ((LinearLayoutManager) xrl_content.getLayoutManager()).findViewByPosition(2);
                if (firstView != null) {
                    if (bottom == 0) {
                        firstView.setBackgroundResource(R.drawable.bg_list_item_white_border);
                        mAdapter.setFirstNeedRadios(false);
                    } else {
                        firstView.setBackgroundResource(R.drawable.news_bg_news_list_first);
                        mAdapter.setFirstNeedRadios(true);
                    }
                }
            }
        }
    }

}
