/*
 * Presenter for the report-video screen; report sends the given request to the reportVideo
 * endpoint through getHttpData with code 0.
 */
package com.pribevan.community.presenter;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.activity.CommunityReportVideoActivity;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.mvp.presenter.IBasePresenter;

public class CommunityReportPresenter extends IBasePresenter<CommunityReportVideoActivity> {
    public void report(ReportVideoRequest request) {
        getHttpData(NewsApiHolder.getService().reportVideo(request), 0);
    }
}
