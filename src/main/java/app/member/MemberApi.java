package app.member;

import com.core.network.BaseTask;
import com.tormenix.bean.AppSwitch;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.bean.MemberBean;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.bean.RecordBean;
import com.tormenix.bean.SignedBean;
import com.tormenix.reqeustparams.PointDetailParams;
import com.tormenix.reqeustparams.RecordParams;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * 会员中心相关接口
 */

public interface MemberApi {
    /**
     * 签到状态 请求
     */
    @GET("user_mumber/sign")
    BaseTask<RT<SignedBean>> getSignStatus();

    /**
     * 获取邀请好友信息
     */
    @GET("account/invitedCount")
    BaseTask<RT<InviteCountBean>> getInviteCount();

    /**
     * 获取已邀请好友列表
     */
    @GET("account/invitedList")
    BaseTask<RT<RecordBean>> getInvitedList(RecordParams params);

    /**
     * 积分明细
     */
    @GET("user_mumber/pointdetail")
    BaseTask<RT<PointDetailBean>> getPointDetail(PointDetailParams params);

    /**
     * 会员中心
     */
    @GET("user_mumber/numberCenter")
    BaseTask<RT<MemberBean>> getMemberCenter();

    /**
     * 获取后台控制的功能开关
     */
    @GET("app_feature_switch/list")
    BaseTask<RT<AppSwitch>> getAppSwitches();
}
