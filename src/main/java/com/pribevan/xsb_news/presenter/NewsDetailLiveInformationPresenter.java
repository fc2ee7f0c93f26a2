/*
 * Loads data for NewsDetailLiveInformationFragment. The fragment builds the task from the request
 * through getTask, and CreateTaskFactory runs it with the caller's load type and requestType.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;

public class NewsDetailLiveInformationPresenter extends IBasePresenter<NewsDetailLiveInformationFragment> {


    /**
     * 加载数据
     */
    public void loadData(LoadType type, NewsDetailLiveInformationRequest request,int requestType) {
        // The progress dialog appears only for LOAD, not for other load types.
        if (type == LoadType.LOAD) {
            v.showProgressDialog("正在加载");
        }
        CreateTaskFactory.createTask(v, type, v.getTask(request), requestType);
    }


}
