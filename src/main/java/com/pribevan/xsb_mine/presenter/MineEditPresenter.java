/*
 * Saves one edited profile value and picks the call from type.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.utils.MineRequests;

/**
 * Saves the nickname (type 1, request 0) or the invitation code (type 2, request 1).
 */
public class MineEditPresenter extends IBasePresenter<MineEditInfoActivity> {

    public void editMyInfo(int type, String content) {
        // The progress dialog is shown before either branch runs.
        v.showProgressDialog("正在保存...", false);
        // Any type other than 1 is saved as an invitation code. For example, type 2 and type 0
        // both send InvitationCodeRequest under request code 1.
        if (type == 1) {
            getHttpData(MineRequests.getApi().updateNickname(new NicknameRequest(content)), 0);
        } else {
            getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest(content)), 1);
        }
    }
}
