package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.MineRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * Editing the profile (MineEditInfoActivity's requests): a nickname is saved and shows in the
 * account, an empty one is refused; an invitation code must belong to another account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineProfileTest {

    /** MineEditInfoActivity's handlers: nickname 0, invitation code 1; the Mine tab's account 2. */
    public static class EditView extends UserTestViews.BaseView {
        InvitationCodeResponse code;
        MineFragmentResponse account;

        @MvpNetResult
        public void nickname(BaseResponse response) {
            log.add("nickname");
        }

        @MvpNetResult(isSuccess = false)
        public void nicknameFailed(String message, int code) {
            log.add("nicknameFailed");
        }

        @MvpNetResult(netRequestCode = 1)
        public void code(InvitationCodeResponse response) {
            code = response;
            log.add("code");
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void codeFailed(String message, int code) {
            log.add("codeFailed:" + message);
        }

        @MvpNetResult(netRequestCode = 2)
        public void account(MineFragmentResponse response) {
            account = response;
            log.add("account");
        }
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void aNicknameIsSavedAndAnEmptyOneRefused() throws Exception {
        UserTestViews.signIn("13900139000");
        IBasePresenter<EditView> presenter = new IBasePresenter<>();
        EditView view = new EditView();
        presenter.v = view;
        presenter.getHttpData(MineRequests.getApi().updateNickname(new NicknameRequest("小王读新闻")), 0);
        UserTestViews.await(() -> view.log.size() == 1);
        presenter.getHttpData(MineRequests.getApi().updateNickname(new NicknameRequest(" ")), 0);
        UserTestViews.await(() -> view.log.size() == 2);
        presenter.getHttpData(MineRequests.getApi().getMineInfo(), 2);
        UserTestViews.await(() -> view.log.contains("account"));
        assertEquals("nickname", view.log.get(0));
        assertEquals("nicknameFailed", view.log.get(1));
        assertEquals("小王读新闻", view.account.rst.nick_name);
    }

    @Test
    public void anInvitationCodeMustBeAnothersAndIsTakenOnce() throws Exception {
        UserTestViews.signIn("13700137000");
        IBasePresenter<EditView> presenter = new IBasePresenter<>();
        EditView view = new EditView();
        presenter.v = view;
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("NOSUCH")), 1);
        UserTestViews.await(() -> view.log.size() == 1);
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("READ01")), 1);
        UserTestViews.await(() -> view.log.size() == 2);
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("WANG88")), 1);
        UserTestViews.await(() -> view.log.size() == 3);
        assertEquals("codeFailed:邀请码不存在", view.log.get(0));
        assertEquals("code", view.log.get(1));
        assertEquals("新闻读者", view.code.getRef_user_nick_name());
        assertEquals("codeFailed:已经填写过邀请码", view.log.get(2));
    }
}
