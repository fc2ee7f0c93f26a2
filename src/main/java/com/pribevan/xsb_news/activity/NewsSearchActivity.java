/*
 * Runs a news search screen that switches between three panels: hot words with search history,
 * live keyword suggestions, and a paged list of results. Typing sends suggestion lookups, and the
 * search key or a tapped word runs searchResult. searchResult fills one shared
 * NewsKeyWordSearchRequest and hands it to the presenter. Each presenter reply arrives at the
 * @MvpNetResult handler whose netRequestCode matches: 1 hot words, 2 suggestions, 3 results, 4
 * filter lists. The filter popups write doc_type, nav_parameter and day_code into the same
 * request. initView must run before any search, because it creates that request and the adapters.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.ItemDecoration.NewsSearchItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsSearchConditionAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchViewHolder;
import com.pribevan.xsb_news.adapter.hotSearch.NewsSearchKeyWordAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.bean.SearchConditionBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;
import java.util.Locale;

/**
 * One instance serves as the listener for result paging, history clearing and hot-word taps,
 * reload from the error page, animation progress, the keyboard search action, and item clicks from
 * both the suggestion and result adapters.
 */
public class NewsSearchActivity<P> extends BaseActivity<NewsSearchPresenter> implements XRecyclerView.RefreshListener, NewsHotSearchViewHolder.OnClearHistoryListener, LoadingView.OnReloadListener, AnimationProgressListener, TextView.OnEditorActionListener, ItemClickListener<Object> {
    /**
     * ORIGIN_WIDTH is the start width and TAB_DURATION the duration that initView passes to
     * createWidthAnimator for the cancel button; the end width comes from
     * news_search_cancel_width.
     */
    private static final int ORIGIN_WIDTH = 1;
    private static final int TAB_DURATION = 300;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.rev_search)
    RoundEditTextView rev_search;
    @BindView(R.id.fl_cancel)
    FrameLayout fl_cancel;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R.id.xrv_hotSearch)
    RecyclerView xrv_hotSearch;
    @BindView(R.id.xrv_keyWordSearch)
    XRecyclerView xrv_keyWordSearch;
    @BindView(R.id.xrv_result)
    XRecyclerView xrv_result;
    @BindView(R.id.trv_empty)
    TextView trv_empty;

    @BindView(R.id.ll_result)
    View ll_result;
    @BindView(R.id.ll_searchCondition)
    RelativeLayout ll_searchCondition;
    @BindView(R.id.rtv_allType)
    RoundTextView rtv_allType;
    @BindView(R.id.rtv_allChannel)
    RoundTextView rtv_allChannel;
    @BindView(R.id.rtv_allHistory)
    RoundTextView rtv_allHistory;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    /**
     * keyWordAdapter shows suggestions, adapter shows hot words and history, and listAdapter holds
     * results; the size of listAdapter's data is the paging offset for load-more.
     */
    NewsSearchKeyWordAdapter keyWordAdapter;
    NewsHotSearchAdapter adapter;
    NewsBeanListAdapter listAdapter;
    /**
     * Set from each non-empty result response, sent back with the next load-more, and cleared on
     * every fresh search.
     */
    public String time_stamp;//上次加载的最后一个最晚的发布时间
    ValueAnimator valueAnimator; //动画效果
    /**
     * Also caps the cursor position in setEditTextText.
     */
    int maxInputLength = 20; //搜索框最大输入字数
    /**
     * Only getSearchConditionsSuccess fills these three lists; while they are empty or null,
     * tapping a filter button shows a toast instead of a popup.
     */
    List<SearchConditionBean> allTypeTabs; //doc_types
    List<SearchConditionBean> allChannelTabs; //app_nav
    List<SearchConditionBean> allHistoryTabs; //search_times
    /**
     * The tab currently chosen in each filter; null means the matching request field is not set
     * from a tab.
     */
    SearchConditionBean allChannelTab;
    SearchConditionBean allTypeTab;
    SearchConditionBean allHistoryTab;
    /**
     * A single request object reused for every result search and changed in place by searchResult,
     * the popup click handler and resetSearchConditions.
     */
    NewsKeyWordSearchRequest request;
    /**
     * Remembered so the result success handler passes the same type to notifyComplete.
     */
    LoadType loadType;
    /**
     * Truncation works through re-entry: setText calls this watcher again with exactly
     * maxInputLength characters, and that second pass takes the else branch. For example, pasting
     * 25 characters leaves the first 20, puts the cursor at 20, shows the toast, then looks up
     * suggestions for those 20.
     */
    SimpleOnTextWatchListener simpleOnTextWatchListener = new SimpleOnTextWatchListener() {
        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // 控制输入框的最大输入
            if (length > maxInputLength) {
                rev_search.setText(editable.toString().substring(0, maxInputLength));
                rev_search.setSelection(maxInputLength);
                ToastUtils.showCornerText(NewsSearchActivity.this, String.format(Locale.CHINA, "最多输入%d个字", maxInputLength));
            } else {
                // 关键字联想查询
                String keyWord = editable.toString();
                showSearchKeyWord(keyWord);
            }
        }
    };

    /**
     * Loads the saved history into the hot adapter now, but xrv_hotSearch gets that adapter only
     * when hot words arrive. The result list has pull refresh off and routes load-more to this
     * activity. The suggestion list has both off.
     */
    private void initAdapter() {
        adapter = new NewsHotSearchAdapter().setListener(this); // 设置适配器
        adapter.setHistory(presenter.getSearchHistory());
        keyWordAdapter = new NewsSearchKeyWordAdapter(R.layout.news_item_search_keyword);
        keyWordAdapter.setOnItemClickListener(this);
        xrv_keyWordSearch.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(keyWordAdapter);
        listAdapter = new NewsBeanListAdapter(this).setFirstNeedRadios(false);
        listAdapter.setOnItemClickListener(this);
        // Horizontal-layout taps take the same open-and-record path as the NewsBean branch of
        // onItemClick.
        listAdapter.setOnHorizontalLayoutClickListener(new ItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean model, int pos) {
                NewsItemClickHandler.handleClick(model, NewsSearchActivity.this);
                NewsItemClickHandler.recordClick(view, model);//埋点
            }
        });
        xrv_result.setFlashEnable(false).setAdapter(listAdapter);
        xrv_result.setXRecyclerViewListener(this);
    }



    /**
     * 是否展开条件选择
     *
     * @param isOpen
     */
    private void openCondition(boolean isOpen, RoundTextView roundTextView) {
        // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's own bounds; without them the arrow has no size.
        Resources vResources = this.getResources();
        Drawable drawableRight = vResources.getDrawable(isOpen ? R.mipmap.common_list_icon_expand_up : R.mipmap.common_list_icon_expand_down);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        roundTextView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Shows the suggestion panel at once, before the reply arrives.
     */
    private void searchKeyWord(String str) {
        showWitchRecyclerView(2);
        presenter.getKeyWordSearch(str);
    }

    /**
     * For MORE, the offset is the number of results already shown: with 20 loaded, from is "20"
     * and time_stamp is the stored one. Any other type clears both and empties the list, and
     * resets filters first if asked. Only LOAD switches to the result panel. The keyword is stored
     * on the request so loadMore can reuse it.
     */
    private void searchResult(String str, LoadType loadType, boolean resetSearchCondition) {
        if (loadType == LoadType.MORE) {
            request.from = MediaUtils.sizeOf(listAdapter.getData()) + "";
            request.time_stamp = time_stamp;
        } else {
            if (resetSearchCondition) {
                resetSearchConditions();
            }
            request.from = null;
            request.time_stamp = null;
            // 清空素材和显示
            if (!MediaUtils.isEmpty(listAdapter.getData())) {
                listAdapter.getData().clear();
            }
            listAdapter.notifyDataSetChanged();
        }
        this.loadType = loadType;
        if (loadType == LoadType.LOAD) {
            showWitchRecyclerView(3);
        }
        request.keyword = str;
        presenter.getKeyWordSearchResult(request, loadType);
    }


    @Override
    public void onFlash() {
    }

    /**
     * Reuses the keyword and filters already on the request, so the next page continues the same
     * search.
     */
    @Override
    public void loadMore() {
        searchResult(request.keyword, LoadType.MORE, false);
    }

    @Override
    public void onAnimationIng(int startValue, int endValue, int nowValue) {
        // Earlier values are ignored; only the frame at the end value requests hot words.
        if (nowValue == endValue) {
            // 动画结束后加载热搜
            if (presenter != null) {
                presenter.getSearchHot();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When the video player manager consumes the back press, the activity stays open.
        if (!VideoPlayerViewManager.getInstance().onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Clearing history takes two taps. The first sets the clear label to news_search_del_sure. A
     * second tap while the label still equals that text empties the list and tells the presenter
     * to clear. A non-reset call runs a fresh search for the tapped word.
     */
    @Override
    public void onClearHistory(boolean resetHistory, NewsHotSearchBean newsHotSearchBean, View view, int viewType) {
        if (resetHistory) {
            //重置搜索历史
            String textState = adapter.getClearHistoryText();
            String textScure = getString(R.string.news_search_del_sure);
            if (textScure.equals(textState)) {
                adapter.setClearHistoryText("");
                adapter.setHistory(null);
                adapter.notifyDataSetChanged();
                presenter.clearHistory();
            } else {
                adapter.setClearHistoryText(textScure);
                adapter.notifyDataSetChanged();
            }
        } else {
            //搜索相应内容
            if (null != newsHotSearchBean) {
                setEditTextText(newsHotSearchBean.content);
                searchResult(newsHotSearchBean.content, LoadType.LOAD, true);
                //搜索统计
                analyticsSearchText(newsHotSearchBean.content);
                // A hot-search item (HOT_SEARCH_TYPE) is also saved to history when tapped; history
                // items only run the search.
                if (viewType == NewsHotSearchAdapter.HOT_SEARCH_TYPE)
                    presenter.saveToHistory(newsHotSearchBean.content);
            }
        }
    }

    @Override
    public void disMissProgress() {
        // Null-checked because this can be called when the view is not bound.
        if (lv_loading != null) lv_loading.stopLoading();
    }

    /**
     * Request code 1 is the hot-word load. The adapter is attached here, and showing panel 1 also
     * reloads history.
     */
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse newsHotSearchResponse) {
        disMissProgress();
        xrv_hotSearch.setAdapter(adapter.setHot(newsHotSearchResponse.hot_word_list));
        showWitchRecyclerView(1);
    }

    /**
     * Shows the error page, whose reload callback is reLoad.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String msg, int code) {
        //加载失败
        MediaUtils.showErrorPage(lv_loading, code);
    }

    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        // A search started after this lookup (the tapped suggestion sets the text, which looks up
        // suggestions too) shows its results; a late suggestion reply does not cover them.
        if (ll_result.getVisibility() == View.VISIBLE) {
            return;
        }
        // Uses the text in the box when the reply arrives, not the text that was sent.
        String key = rev_search.getText().toString();
        keyWordAdapter.keyWord = key.toCharArray();
        keyWordAdapter.setData(response.suggestions);
        showWitchRecyclerView(2);
        disMissProgress();
    }

    /**
     * Suggestion failures only stop the loading view and keep the current panel.
     */
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    protected void getKeyWordSearchFail(String msg, int code) {
        disMissProgress();
    }

    /**
     * The empty text appears only if nothing is listed, so a failed load-more keeps earlier
     * results visible with a toast.
     */
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    protected void getKeyWordSearchResultFail(String msg, int code) {
        ToastUtils.showRectText(this, msg);
        showWitchRecyclerView(3);
        disMissProgress();
        MediaUtils.setVisible(trv_empty, MediaUtils.isEmpty(listAdapter.getData()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The empty text appears only when both the reply and the list are empty. Otherwise the
     * reply's time_stamp is kept, and its articles go to notifyComplete with the remembered
     * loadType, with more pages allowed while end is false. An empty page during load-more
     * therefore still goes through notifyComplete.
     */
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse newsListResponse) {
        //搜索结果
        MediaUtils.hideKeyboard(this);
        if (MediaUtils.isEmpty(newsListResponse.article_list) && MediaUtils.isEmpty(listAdapter.getData())) {
            MediaUtils.setVisible(trv_empty, View.VISIBLE);
        } else {
            MediaUtils.setVisible(trv_empty, View.GONE);
            time_stamp = newsListResponse.time_stamp;
            //通知adapter
            xrv_result.notifyComplete(loadType, newsListResponse.article_list, !newsListResponse.end);
        }
        disMissProgress();
        showWitchRecyclerView(3);
    }

    /**
     * Only hides the filter bar and sends no request.
     */
    public void getSearchConditions() {
        MediaUtils.setVisible(ll_searchCondition, View.GONE);
    }

    @MvpNetResult(netRequestCode = 4)
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse getSearchConditionsResponse) {
        allTypeTabs = getSearchConditionsResponse.doc_types;
        allChannelTabs = getSearchConditionsResponse.app_nav;
        allHistoryTabs = getSearchConditionsResponse.search_times;
    }

    /**
     * Sends a click-search event with a fixed event code and page name, carrying the keyword.
     */
    public void analyticsSearchText(String keyword) {
        Analytics.create(getApplicationContext(), "A0013", "搜索页", false)
                .searchWord(keyword)
                .setActionName("点击搜索")
                .build()
                .send();
    }

    /**
     * A hot word or a suggestion string becomes a new search, saved to history first. A NewsBean
     * result opens the article and records the click instead.
     */
    @Override
    public void onItemClick(View view, Object bean, int position) {
        String keyWord = null;
        if (bean instanceof NewsHotSearchBean) {
            keyWord = ((NewsHotSearchBean) bean).content;
        } else if (bean instanceof String) {
            keyWord = (String) bean;
        } else if (bean instanceof NewsBean) {
            NewsItemClickHandler.handleClick((NewsBean) bean, NewsSearchActivity.this);
            NewsItemClickHandler.recordClick(view, (NewsBean) bean);
        }
        if (keyWord != null) {
            request.time_stamp = null;
            setEditTextText(keyWord);
            presenter.saveToHistory(keyWord);
            searchResult(keyWord, LoadType.LOAD, true);
        
            //搜索统计
            analyticsSearchText(keyWord);
        }
    }

    public void closeAppBar() {
        // Collapses at once, without animation; each filter button calls this before anchoring its
        // popup.
        if (appBar != null) appBar.setExpanded(false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 空页面 的回调用来重新加载
    @Override
    public boolean reLoad(View view) {
        // Asks for hot words again and returns true to report the reload as handled.
        presenter.getSearchHot();
        return true;
    }

    /**
     * Restores the three button labels and clears the chosen tabs and the three filter fields plus
     * time_stamp; keyword and from are left for searchResult.
     */
    public void resetSearchConditions() {
        rtv_allType.setText(R.string.news_search_conditions_allType);
        rtv_allChannel.setText(R.string.news_search_conditions_allChannel);
        rtv_allHistory.setText(R.string.news_search_conditions_allHistory);
        allTypeTab = null;
        allChannelTab = null;
        allHistoryTab = null;
        request.time_stamp = null;
        request.doc_type = null;
        request.nav_parameter = null;
        request.day_code = null;
    }

    /**
     * setText fires the text watcher, so a suggestion lookup and any truncation happen before the
     * cursor is placed. For a 25-character keyword the text is cut to 20, and min(25, 20) keeps
     * setSelection inside it.
     */
    public void setEditTextText(String keyword) {
        rev_search.setText(keyword);
        // 光标位置处理
        if (keyword != null) {
            int length = keyword.length();
            rev_search.setSelection(Math.min(length, maxInputLength));
        }
    }

    /**
     * The popup lists the given filter values under the tapped button. The keyword is captured
     * when the popup opens. conditionType selects the filter: 0 type, 1 channel, 2 time range.
     */
    public void showPopupWindow(final RoundTextView view, List<SearchConditionBean> searchConditionBeans, final int conditionType) {
        if (MediaUtils.isEmpty(searchConditionBeans)) {
            return;
        }
        // Blank or space-only text stops the popup with a toast.
        final String keyword = rev_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showCornerText(this, "请输入搜索关键字");
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.news_popupwindow_layout_news_search,
                null);
        // Full screen width, with height wrapping the list.
        final PopupWindow popupWindow = new PopupWindow(popupView, ScreenUtils2.getScreenWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView rcl_newsSearchCondition = popupView.findViewById(R.id.rcl_newsSearchCondition);
        BaseRecyclerAdapter<SearchConditionBean, BaseRecycleViewHolder> adapter = new NewsSearchConditionAdapter(searchConditionBeans, R.layout.news_item_news_search_condition);
        rcl_newsSearchCondition.setAdapter(adapter);
        rcl_newsSearchCondition.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new ItemClickListener<SearchConditionBean>() {
            @Override
            public void onItemClick(View view, SearchConditionBean bean, int pos) {
                switch (conditionType) {
                    case 0:
                        allTypeTab = bean;
                        rtv_allType.setText(bean.getNowDesc());
                        break;

                    case 1:
                        allChannelTab = bean;
                        rtv_allChannel.setText(bean.getNowDesc());
                        break;

                    case 2:
                        allHistoryTab = bean;
                        rtv_allHistory.setText(bean.getNowDesc());
                        break;
                }
                // Copies every chosen tab, not only the one just tapped, so earlier choices in
                // other filters stay in effect. A search with resetSearchCondition false keeps
                // them in the request.
                if (allHistoryTab != null) {
                    request.day_code = allHistoryTab.getNowCode();
                }
                if (allTypeTab != null) {
                    request.doc_type = allTypeTab.getNowCode();
                }
                if (allChannelTab != null) {
                    request.nav_parameter = allChannelTab.getNowNav_parameter();
                }
                searchResult(keyword, LoadType.LOAD, false);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());// ？要设置，可点击外部或回退消失
        popupWindow.setOutsideTouchable(true);//外部可点击,可消失
        popupWindow.setFocusable(true);//这两句控制弹窗点击屏幕其他地方消失
        popupWindow.update();
        popupWindow.showAsDropDown(view);
        // Whichever way the popup closes, the arrow on its own button turns back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openCondition(false, view);
            }
        });
        // 动画
        AnimationHelper.startAnimation(this, popupView, R.anim.news_search_pop_in);
    }

    @Override
    public void showProgressDialog(String message) {
        // Null-checked like disMissProgress.
        if (lv_loading != null) lv_loading.startLoading(message);
    }

    public void showSearchKeyWord(String keyWord) {
        // An empty box returns to hot words and history instead of sending a lookup.
        if (TextUtils.isEmpty(keyWord)) {
            showWitchRecyclerView(1);
        } else {
            searchKeyWord(keyWord);
        }
    }

    //切换到哪个recyclerView(1:hotSearch,2:keyWordSearch,3:result)
    public void showWitchRecyclerView(int type) {
        // Panel 1 reloads history from the presenter each time, so newly saved searches appear.
        // Any type other than 3 hides the empty text, and a value outside 1 to 3 hides all three
        // panels.
        if (type == 1) {
            adapter.setHistory(presenter.getSearchHistory());
            adapter.notifyDataSetChanged();
        }
        MediaUtils.setVisible(xrv_hotSearch, type == 1 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(xrv_keyWordSearch, type == 2 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(ll_result, type == 3 ? View.VISIBLE : View.GONE);
        if (type != 3) {
            MediaUtils.setVisible(trv_empty, View.GONE);
        }
    }

    @OnClick({R.id.fl_cancel, R.id.rtv_allType, R.id.rtv_allChannel, R.id.rtv_allHistory})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_cancel:
                // Stops a running width animation before the activity finishes.
                if (valueAnimator != null) valueAnimator.cancel();
                finish();//关闭搜索页
                break;
            // Each filter button turns its own arrow up and the other two down before showing its
            // popup; an empty list gives a toast and no arrow change.
            case R.id.rtv_allType:
                if (MediaUtils.isEmpty(allTypeTabs)) {
                    ToastUtils.showCornerText(this, "没有更多类型");
                } else {
                    closeAppBar();
                    openCondition(true, rtv_allType);
                    openCondition(false, rtv_allChannel);
                    openCondition(false, rtv_allHistory);
                    showPopupWindow(rtv_allType, allTypeTabs, 0);
                }
                break;

            case R.id.rtv_allChannel:
                if (MediaUtils.isEmpty(allChannelTabs)) {
                    ToastUtils.showCornerText(this, "没有更多频道");
                } else {
                    closeAppBar();
                    openCondition(false, rtv_allType);
                    openCondition(true, rtv_allChannel);
                    openCondition(false, rtv_allHistory);
                    showPopupWindow(rtv_allChannel, allChannelTabs, 1);
                }
                break;

            case R.id.rtv_allHistory:
                if (MediaUtils.isEmpty(allHistoryTabs)) {
                    ToastUtils.showCornerText(this, "没有更多历史所有");
                } else {
                    closeAppBar();
                    openCondition(false, rtv_allType);
                    openCondition(false, rtv_allChannel);
                    openCondition(true, rtv_allHistory);
                    showPopupWindow(rtv_allHistory, allHistoryTabs, 2);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets full screen mode on the shared video player manager once the activity is gone.
        VideoPlayerViewManager.getInstance().resetFullScreen();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Blank input is still consumed but not searched, and
        // other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = rev_search.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                presenter.saveToHistory(key);
                searchResult(key, LoadType.LOAD, true);
                analyticsSearchText(key);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initView(NewsSearchPresenter presenter) {
        //StatusBar
        StatusBarUtils.setStatusBar(this, view_status_bar);
        // Adapters are created before the text watcher is added, because the watcher's lookups
        // switch panels through these adapters.
        initAdapter();
        lv_loading.setListener(this);
        //搜索框的输入事件
        rev_search.setOnEditorActionListener(this);
        rev_search.addTextChangedListener(simpleOnTextWatchListener);
        // 动画
        AnimationHelper.startAnimation(this, fl_content, R.anim.news_search_alpha_in);
        // The cancel button widens from ORIGIN_WIDTH to news_search_cancel_width, and this
        // activity receives the progress in onAnimationIng.
        valueAnimator = AnimationHelper.createWidthAnimator(fl_cancel, ORIGIN_WIDTH, 0, (int) getResources().getDimension(R.dimen.news_search_cancel_width), TAB_DURATION, this);
        //流式布局管理
        xrv_hotSearch.setLayoutManager(new FlowLayoutManager());
        xrv_hotSearch.addItemDecoration(new NewsSearchItemDecoration((int) getResources().getDimension(R.dimen.news_topic_group_space)));
        // Created here, so no result search may start before initView has run.
        request = new NewsKeyWordSearchRequest();
        getSearchConditions();
        xrv_result.setIsHuiTan(false);
    }
}
