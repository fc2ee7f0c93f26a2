/*
 * Loads the vertical video list for the pager activity: loadData passes the attached view, the
 * load type and the request to CreateTaskFactory with number 0.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoViewPagerActivity;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;

public class NewsDetailVerticalVideoViewPagerPresenter extends IBasePresenter<NewsDetailVerticalVideoViewPagerActivity> {

    public void loadData(LoadType loadType, NewsDetailVerticalVideoViewPagerRequest request) {
        CreateTaskFactory.createTask(v, loadType, NewsApiHolder.getService().getVerticalVideoList(request), 0);
    }
}
