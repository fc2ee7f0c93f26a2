/*
 * Declares the personal-centre network endpoints as annotated methods. Each @GET or @POST gives a
 * relative path, each method takes at most one request object, and every call returns a BaseTask
 * wrapping RT around its response type. Four endpoints also carry @MvpNetIsCache with mode AFTER.
 * Some paths appear twice with different response types, so the method a caller picks decides how
 * the same reply is parsed.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MineAddressEditInfoRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineAddressResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

public interface MineApi {

    /**
     * Deleting a dynamic returns only a BaseResponse with no payload, as do the comment and MCN
     * deletions further down.
     */
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest request);

    /**
     * 获取我的-发表的评论
     *
     * @param mineCommentRequest MinePageRequest
     */
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest mineCommentRequest);

    /**
     * Uses the same MinePageRequest paging and the same MineCommentResponse type as
     * getCommentList, so both lists parse into one item type despite their different paths.
     */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest mineCommentRequest);

    /**
     * Dynamic notices use the same paging request but parse into MessageResponse.
     */
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotice(MinePageRequest minePageRequest);

    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest deleteCommentRequest);

    /**
     * 获取我的-收藏文章列表
     *
     * @param mineFavouriteRequest MinePageRequest
     */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getCollectList(MinePageRequest mineFavouriteRequest);

    /**
     * 获取我的-收藏的活动列表
     *
     * @param mineFavouriteRequest MinePageRequest
     */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getCollectActivityList(MinePageRequest mineFavouriteRequest);

    /**
     * Takes MineFavouriteRequest, not the MinePageRequest used by the two collect-list reads
     * above, and returns only the base response.
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest collectRequest);

    /**
     * Liking a comment posts a ZanCommentRequest and returns only the base response.
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest zanCommentRequest);

    /**
     * 获取我的-阅读历史列表
     *
     * @param mineBrokeNewsRequest MineBrokeNewsRequest
     */
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getReadHistory(MineBrokeNewsRequest mineBrokeNewsRequest);

    /**
     * Push notifications are paged with MinePageRequest and parsed into HotResponse.
     */
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest minePageRequest);

    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> submitSuggestion(SubmitRequest submitRequest);

    /**
     * Shares its path with getAddressInfo below. This one is cached with mode AFTER and parses
     * MineFragmentResponse; getAddressInfo has no cache annotation and parses MineAddressResponse.
     */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineInfo();

    /**
     * Shares its path with getMineFeatureList. This variant parses FunctionSwitcherResponse, the
     * other parses MineFragmentResponse, and both are cached with mode AFTER.
     */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFeatureSwitchList();

    /**
     * Takes no request object, so no caller-supplied parameters go with it; like the account
     * detail call, it is cached with mode AFTER.
     */
    @GET("app_version_customize_config/mine")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getAppMineConfig();

    /**
     * Same feature-switch path as getFeatureSwitchList, read into MineFragmentResponse instead;
     * calling one or the other picks the response type.
     */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineFeatureList();
    /*******************************我的----账号****************************************************/

    /**
     * 获取我的-个人中心-地址选择信息详情列表
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineAddressResponse>> getAddressInfo();

    /**
     * 更新 我的-个人中心-地址选择信息详情列表
     */
    @POST("user_mumber/update_address")
    BaseTask<RT<BaseResponse>> updateAddress(MineAddressEditInfoRequest mineAddressEditInfoRequest);

    /**
     * 更新邀请码
     *
     */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest invitationCodeRequest);

    /**
     * 获取头像列表
     *
     */
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getAvatarList();

    /**
     * 获取邀请码开关
     *
     */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getInvitationSwitch();
    /**
     * 上传头像
     *
     */
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updateAvatar(AvatarRequest avatarRequest);

    /**
     * 更新昵称
     *
     */
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickname(NicknameRequest nicknameRequest);

    /*******************************爆料ing----爆料****************************************************/

    /**
     * 获取MCN-渠道、频道、话题
     */
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getMcnChannelsTags();

    /**
     * 提交爆料ing
     *
     */
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelation(ReportNewsRequest reportNewsRequest);

    /**
     * 获取我的-爆料ing,爆料列表
     *
     */
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest reportNewsRequest);

    /**
     * 删除我的-爆料ing,爆料列表
     *
     */
    @POST("account/mcn/delete")
    BaseTask<RT<BaseResponse>> deleteMcnNews(MineBrokeNewsRequest reportNewsRequest);

    /**
     * MCN机构 添加爆料
     *
     */
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> addMcnRevelation(ReportMcnNewsRequest addMcnRevelationRequest);


    /**
     * 获取关联动态列表
     */
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getAssociateList(MinePageRequest mineFavouriteRequest);

}
