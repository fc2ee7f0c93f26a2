/*
 * Builds one page request from type, article id and cursor, and sends it so that the bound
 * NewsHorizontalListActivity receives the answer.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.xsb_news.activity.NewsHorizontalListActivity;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;

/**
 * Loads the pages of the horizontal (banner) list of an article.
 */
public class NewsHorizontalListPresenter extends IBasePresenter<NewsHorizontalListActivity> {

    /**
     * @param sortNumber sort number of the last row shown, null for the first page
     */
    public void getHorizontalMessageList(int type, Long articleId, Long sortNumber) {
        // Uses request code 0. A null sortNumber stays null in start, which marks the request as
        // the first page.
        getHttpData(NewsApiHolder.getService().getBannerList(new NewsHorizontalListRequest(type, articleId, sortNumber)), 0);
    }
}
