/*
 * Loads the avatars to choose from under request code 0 and saves the chosen one under code 1,
 * showing a progress dialog before each call.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.utils.MineRequests;

/**
 * The avatars to choose from (request 0) and the choice (request 1).
 */
public class MineAvatarPresenter extends IBasePresenter<MineEditAvatarActivity> {

    public void getAvatarList() {
        v.showProgressDialog("加载中...");
        getHttpData(MineRequests.getApi().getAvatarList(), 0);
    }

    public void setAvatar(String avatarId) {
        // The saving dialog is shown with an extra false, unlike the loading dialog above.
        v.showProgressDialog("正在保存...", false);
        getHttpData(MineRequests.getApi().updateAvatar(new AvatarRequest(avatarId)), 1);
    }
}
