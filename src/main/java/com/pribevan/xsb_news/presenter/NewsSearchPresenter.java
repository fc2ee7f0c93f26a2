/*
 * Backs a search screen with hot searches, keyword suggestions, search results and a recent-search
 * history. Network calls go through getHttpData with request codes 1 (hot), 2 (suggestions) and 3
 * (results). The history is a JSON array of NewsHotSearchBean kept in SPUtil. Both the storage key
 * and the suggestion endpoint depend on whether the view is a NewsLocalNumberSearchActivity, so
 * the local-number and general screens keep separate histories.
 */
package com.pribevan.xsb_news.presenter;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.activity.NewsLocalNumberSearchActivity;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchPresenter extends IBasePresenter<NewsSearchActivity> {
    private static final String searchHistoryKey = "SearchHistoryKey";
    private static final String newsLocalNumbersearchHistoryKey = "newsLocalNumbersearchHistoryKey";

    /**
     * Clears only the history that belongs to the current view type.
     */
    public void clearHistory() {
        SPUtil.get().remove(getSearchHistoryKey());
    }

    public void getKeyWordSearch(String input) {
        getHttpData(getKeyWordListTask(input), 2);
    }

    public void getKeyWordSearchResult(NewsKeyWordSearchRequest request, LoadType loadType) {
        // A progress dialog appears only for LoadType.LOAD; other load types run without one.
        if (loadType == LoadType.LOAD) {
            v.showProgressDialog("正在搜索");
        }
        getHttpData(NewsApiHolder.getService().getKeyWordSearchResult(request), 3);
    }

    public List<NewsHotSearchBean> getSearchHistory() {
        String historys = SPUtil.get().getString(getSearchHistoryKey());
        // Returns null, not an empty list, when nothing has been stored yet; callers such as
        // saveToHistory must handle that.
        if (historys == null) return null;
        return JSON.parseArray(historys, NewsHotSearchBean.class);
    }

    public void getSearchHot() {
        // Skips the request once the activity is gone or finishing, so no dialog is shown on a
        // dead window.
        if (v == null || v.isDestroyed() || v.isFinishing()) {
            return;
        }
        v.showProgressDialog("正在加载");
        getHttpData(NewsApiHolder.getService().getSearchHot(), 1);
    }

    /**
     * Maximum number of history entries kept.
     */
    int size = 5;

    public void saveToHistory(String history) {
        List<NewsHotSearchBean> historyList = getSearchHistory();
        if (historyList == null) historyList = new ArrayList<>();
        NewsHotSearchBean newHistory = new NewsHotSearchBean(history);
        // The duplicate check relies on NewsHotSearchBean equality. A repeated term is moved to
        // the front rather than stored twice.
        if (historyList.contains(newHistory)) {
            historyList.remove(newHistory);
            historyList.add(0, newHistory);
        } else historyList.add(0, newHistory);
        int currentSize = MediaUtils.sizeOf(historyList);
        // Only the last entry is dropped, which is enough because each call adds at most one. For
        // example, 5 stored plus 1 new gives 6, and index 5 is removed to leave 5.
        if (currentSize > size) historyList.remove(currentSize - 1);
        String historys = JSON.toJSONString(historyList);

        SPUtil.get().put(getSearchHistoryKey(), historys);
    }

    private BaseTask<RT<NewsHotSearchResponse>> getKeyWordListTask(String input) {
        // Local-number screens get suggestions from their own endpoint; every other view uses the
        // general keyword list.
        if (v instanceof NewsLocalNumberSearchActivity) {
            return NewsApiHolder.getService().getLocalNumberKeyWordList(new NewsKeyWordSearchRequest(input));
        } else {
            return NewsApiHolder.getService().getKeyWordList(new NewsKeyWordSearchRequest(input));
        }
    }

    private String getSearchHistoryKey() {
        if (v instanceof NewsLocalNumberSearchActivity) {
            return newsLocalNumbersearchHistoryKey;
        } else {
            return searchHistoryKey;
        }
    }
}
