package com.tormenix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.bean.MemberBean;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.bean.SignedBean;
import com.tormenix.reqeustparams.PointDetailParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * The member center: the daily sign-in earns points once a day (a second one is refused with the
 * code the page shows), the sign task shows done, and the points history records it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MemberPresenterTest {

    /** MemberActivity's handlers: member data 1, sign-in 2. */
    public static class MemberView extends UserTestViews.BaseView {
        MemberBean member;
        SignedBean signed;

        @MvpNetResult(netRequestCode = 1)
        public void member(MemberBean data) {
            member = data;
            log.add("member");
        }

        @MvpNetResult(netRequestCode = 2)
        public void signed(SignedBean data) {
            signed = data;
            log.add("signed");
        }

        @MvpNetResult(netRequestCode = 2, isSuccess = false)
        public void signFailed(String message, int code) {
            log.add("signFailed:" + code);
        }
    }

    /** PointDetailActivity's handler: request 1. */
    public static class PointView extends UserTestViews.BaseView {
        PointDetailBean detail;

        @MvpNetResult(netRequestCode = 1)
        public void detail(PointDetailBean data) {
            detail = data;
            log.add("detail");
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
    public void signingInEarnsPointsOnceADay() throws Exception {
        UserTestViews.signIn("13800138000");
        MemberPresenter presenter = new MemberPresenter();
        MemberView view = new MemberView();
        presenter.v = view;

        presenter.getSignData();
        UserTestViews.await(() -> view.log.contains("signed"));
        assertEquals(5, view.signed.signIntegral);
        assertTrue(view.signed.serialdays >= 1);

        presenter.getSignData();
        UserTestViews.await(() -> view.log.size() == 2);
        assertEquals("signFailed:52008", view.log.get(1));

        presenter.getData();
        UserTestViews.await(() -> view.log.contains("member"));
        MemberBean.RstBean.UserTaskListBean sign = view.member.getItemTasks().get(0);
        assertEquals(1, sign.member_task_type);
        assertEquals(1, sign.completed);
        assertEquals(125, view.member.getPointType().point);

        PointDetailPresenter points = new PointDetailPresenter();
        PointView pointView = new PointView();
        points.v = pointView;
        PointDetailParams params = new PointDetailParams();
        params.pageNo = 1;
        points.getPointDetail(params);
        UserTestViews.await(() -> !pointView.log.isEmpty());
        assertEquals("每日签到", pointView.detail.rst.detail.get(0).task_name);
        assertEquals(5, pointView.detail.rst.detail.get(0).in_out_point);
        assertEquals(0, pointView.detail.rst.has_next);
    }
}
