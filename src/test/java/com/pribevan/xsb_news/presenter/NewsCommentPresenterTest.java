/*
 * Calls NewsCommentPresenter directly with a hand-built view to check that submitting a comment
 * without signing in ends in the failure callback. The view's methods are chosen by their
 * MvpNetResult request code and success flag, and both write to the view's log, so the first entry
 * shows which path ran and, on failure, the code passed through. The server is stopped and started
 * before each test and preferences are cleared after.
 */
package com.pribevan.xsb_news.presenter;

import static com.pribevan.xsb.loginregister.UserTestViews.await;
import static org.junit.Assert.assertEquals;


import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import server.ApiServer;
import server.ApiException;

/**
 * Writing a comment needs a signed-in account (the list, writing, replying, liking and deleting
 * from the app's start: com.pribevan.xsb_news.activity.NewsCommentJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsCommentPresenterTest {

    /** The reply screen (NewsReplyNewsDetailActivity): the comment sent, with request code 1. */
    public static class WriteView extends UserTestViews.BaseView {
        /**
         * Both callbacks are bound to request code 1; isSuccess = false on the second routes
         * failures there with the server's code.
         */
        @MvpNetResult(netRequestCode = 1)
        public void sent(BaseResponse response) {
            log.add("sent");
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void failed(String message, int code) {
            log.add("failed:" + code);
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
        AppFlow.forgetPreferences();
    }

    @Test
    public void writingWithoutAnAccountIsRefused() throws Exception {
        NewsCommentPresenter presenter = new NewsCommentPresenter();
        WriteView view = new WriteView();
        // The view is set on the field directly, so results reach it without any screen being
        // attached.
        presenter.v = view;
        GetNewsCommentRequest request = new GetNewsCommentRequest("a101");
        request.content = "写一条评论";
        // The call is built by the service NewsApiHolder hands out and given to the presenter,
        // which reports the result to the view.
        presenter.submitNewsComment(NewsApiHolder.getService().submitNewsComment(request));
        // The wait ends on either callback, so a success would also end it and then fail the
        // assertion as "sent".
        await(() -> !view.log.isEmpty());
        // The code passed to failed() must be ApiException.NOT_SIGNED_IN.
        assertEquals("failed:" + ApiException.NOT_SIGNED_IN, view.log.get(0));
    }
}
