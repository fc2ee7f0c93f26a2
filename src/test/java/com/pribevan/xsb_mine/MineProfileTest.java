/*
 * Exercises the invitation-code request of the edit screen without the screen. It signs in and
 * gives an IBasePresenter a bare EditView. It sends three updateRefCode requests, waiting after
 * each until the view has logged one more result, so log index i is the outcome of request i.
 * Results are routed by netRequestCode 1 to the success or failure handler.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.utils.MineRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * Editing the profile (MineEditInfoActivity's requests): an invitation code must belong to another
 * account and is taken once. (The nickname: com.pribevan.xsb_mine.activity.MineEditTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineProfileTest {

    /** MineEditInfoActivity's handlers of the invitation code (request 1). */
    public static class EditView extends UserTestViews.BaseView {
        /**
         * The last successful response, read after the second request.
         */
        InvitationCodeResponse code;

        @MvpNetResult(netRequestCode = 1)
        public void code(InvitationCodeResponse response) {
            code = response;
            log.add("code");
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void codeFailed(String message, int code) {
            log.add("codeFailed:" + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Any server still running is stopped before a new one starts, so each test begins on a
        // freshly started server.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void anInvitationCodeMustBeAnothersAndIsTakenOnce() throws Exception {
        UserTestViews.signIn("13700137000");
        IBasePresenter<EditView> presenter = new IBasePresenter<>();
        EditView view = new EditView();
        // Results are dispatched to the view through this field, so it must be set before the
        // first getHttpData.
        presenter.v = view;
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("NOSUCH")), 1);
        // Waiting after each call keeps the requests from overlapping and the log in request
        // order.
        UserTestViews.await(() -> view.log.size() == 1);
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("READ01")), 1);
        UserTestViews.await(() -> view.log.size() == 2);
        // This must fail because the second request already took a code for this account, even
        // though this is a different code.
        presenter.getHttpData(MineRequests.getApi().updateRefCode(new InvitationCodeRequest("WANG88")), 1);
        UserTestViews.await(() -> view.log.size() == 3);
        assertEquals("codeFailed:邀请码不存在", view.log.get(0));
        assertEquals("code", view.log.get(1));
        assertEquals("新闻读者", view.code.getRef_user_nick_name());
        assertEquals("codeFailed:已经填写过邀请码", view.log.get(2));
    }
}
