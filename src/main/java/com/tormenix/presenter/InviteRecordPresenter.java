/*
 * Requests one page of the invited-users list, always 20 records from the caller's start value;
 * start is a Long, so null is passed into RecordParams as is.
 */
package com.tormenix.presenter;

import com.tormenix.reqeustparams.RecordParams;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import app.member.MemberApiProvider;

public class InviteRecordPresenter extends IBasePresenter<IBaseView> {
    public void getData(Long start) {
        RecordParams params = new RecordParams();
        params.size = 20;
        params.start = start;
        getHttpData(MemberApiProvider.getApi().getInvitedList(params), 1);
    }
}
