/*
 * Declares the news module's server endpoints as annotated methods. NewsApiHolder passes this
 * interface to CreateTaskFactory.createService, which returns the object that serves these calls.
 * Each method names its path with @GET or @POST and takes at most one request object as its
 * parameter. It returns a BaseTask wrapping RT around the expected response class. Several paths
 * are declared more than once, so a caller can pick a different @MvpNetIsCache mode or a different
 * response type for the same endpoint. Methods without that annotation carry no cache setting.
 */
package com.pribevan.news.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;

/**
 * Every method returns BaseTask<RT<...>>, so results reach callers through the task type, not as
 * plain values. Endpoints with no input, such as the hot-word list, the nav tabs and the area
 * list, take no parameter at all. The others take exactly one request object. The interface has no
 * state: any two methods sharing a path and request type send the same call and differ only in
 * annotations or response type. Because of that, duplicates such as commentZan and newsCommentZan,
 * or collectNews and collect, can be swapped freely.
 */
public interface NewsApi {

    /**
     * 获取账户详情
     */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineAccountDetailResponse>> getCustomerInfoApi();

    /**
     * 查询搜索条件
     */
    @GET("article/search_param")
    BaseTask<RT<GetSearchConditionsResponse>> getSearchConditions();
    /**
     * 搜索新闻
     */
    @GET("article/search")
    BaseTask<RT<NewsListResponse>> getKeyWordSearchResult(NewsKeyWordSearchRequest request);

    /**
     * 搜索建议
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getKeyWordList(NewsKeyWordSearchRequest request);

    /**
     * 获取热搜词
     */
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getSearchHot();

    /**
     * 上报评论
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> submitNewsComment(GetNewsCommentRequest request);

    /**
     * 上报评论点赞
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> commentZan(GetNewsCommentZanRequest request);

    /**
     * The same path as commentZan, for the comment list screen.
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> newsCommentZan(GetNewsCommentZanRequest request);

    /**
     * 获取视频评论列表
     */
    @GET("forum/video/comment_list")
    BaseTask<RT<NewsCommentResponse>> getNewsCommentList(GetNewsCommentRequest request);

    /**
     * 获取评论列表
     */
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> queryNewsCommentList(GetNewsCommentRequest request);

    /**
     * 删除评论
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteNewsComment(DelNewsCommentRequest request);

    /**
     * 收藏
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest request);

    /**
     * The same path as collectNews, for the live screen.
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collect(NewsDetailZanOrCollectionRequest request);

    /**
     * 点赞
     */
    @POST("favorite/like")
    BaseTask<RT<BaseResponse>> zanNews(NewsDetailZanOrCollectionRequest request);

    /**
     * 直播管家
     */
    @GET("live/original/notice/list")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getLiveNotice(NewsDetailLiveRequest request);

    /**
     * 预约直播
     */
    @GET("live/original/notice/remind")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getLiveNoticeRemind(NewsDetailLiveRequest request);

    /**
     * 点赞
     */
    @POST("live/original/like")
    BaseTask<RT<BaseResponse>> zanLive(NewsDetailLiveRequest request);

    /**
     * 公告列表
     */
    @GET("live/original/information/list")
    BaseTask<RT<NewsDetailLiveInformationResponse>> getLiveInformation(NewsDetailLiveInformationRequest request);

    /**
     * 留言列表
     */
    @GET("live/original/comment/list")
    BaseTask<RT<NewsDetailLiveCommentResponse>> getLiveCommentList(NewsDetailLiveInformationRequest request);

    /**
     * 发表留言
     */
    @POST("live/original/comment")
    BaseTask<RT<BaseResponse>> submitLiveComment(NewsDetailLiveCommentRequest request);

    /**
     * 直播页头部接口
     */
    @GET("live/original/home")
    BaseTask<RT<NewsDetailLiveResponse>> getLiveDetail(NewsDetailLiveRequest request);

    /**
     * 专题组列表
     */
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getTopicListGroup(NewsDetailTopicListRequest request);

    /**
     * The same path as getTopicListGroup, for the topic screen's group list.
     */
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getTopicNewsList(NewsDetailTopicListRequest request);

    /**
     * Pushes a local number. Unlike pushLocalNumberList, this one takes a PushLocalNumberRequest.
     */
    @POST("place/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);

    /**
     * 横向列表
     */
    @GET("article/banner_list")
    BaseTask<RT<NewsHorizontalListResponse>> getBannerList(NewsHorizontalListRequest request);

    /**
     * 地方号批量推荐
     */
    @POST("place/batch_push")
    BaseTask<RT<BaseResponse>> pushLocalNumberList(AttentionLocalNumberRequest request);

    /**
     * 地方号订阅
     */
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /**
     * 关注号全部新闻
     */
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticles(NewsListRequest request);

    /**
     * Same path and request as getAttentionArticles but annotated with the AFTER cache mode.
     * Choosing between the two changes only the cache behaviour set by the network layer, not what
     * is sent. Both accept the same NewsListRequest, so a caller can switch methods without
     * building a different request.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleList(NewsListRequest request);

    /**
     * A third declaration of place/attention/article_list, this one marked ONLY_TO_CACHE. All
     * three variants share NewsListRequest and NewsListResponse, so only the annotation decides
     * how the cache is used.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleListCached(NewsListRequest request);

    /**
     * 搜索地方号分类
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumber();

    /**
     * The same path as getMoreLocalNumber, parsed as a different response type.
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<SubmitCommunityAddressResponse>> getLocalNumberAddresses();

    /**
     * Posts a ReportVideoRequest to forum/report. Like the other forum POSTs in this interface, it
     * expects only the common BaseResponse body and carries no cache annotation.
     */
    @POST("forum/report")
    BaseTask<RT<BaseResponse>> reportVideo(ReportVideoRequest request);

    /**
     * Posts a PullBlackRequest to forum/pull_black. Its reply is the plain BaseResponse, so the
     * caller receives no updated list and must refresh any displayed content itself.
     */
    @POST("forum/pull_black")
    BaseTask<RT<BaseResponse>> pullBlack(PullBlackRequest request);

    /**
     * 获取更多长视频
     */
    @GET("article/video_list_more")
    BaseTask<RT<NewsListResponse>> getVerticalVideoList(NewsDetailVerticalVideoViewPagerRequest request);

    /**
     * 提交视频帖子
     */
    @POST("forum/post_thread")
    BaseTask<RT<BaseResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    /**
     * 提交评论
     */
    @POST("forum/post_comment")
    BaseTask<RT<BaseResponse>> submitCommunityComment(CommunityCommentRequest request);

    /**
     * 点赞
     */
    @POST("forum/like")
    BaseTask<RT<BaseResponse>> communityZan(CommunityZanRequest request);

    /**
     * 获取视频列表
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getForumVideoList(CommunityVideoListRequest request);

    /**
     * Matches getForumVideoList in path, request, response and caching, so either name reaches the
     * same endpoint with the same CommunityVideoListRequest.
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoList(CommunityVideoListRequest request);

    /**
     * 上报视频播放次数
     */
    @POST("article/video/play")
    BaseTask<RT<GetWeatherDataResponse>> getNewsVideoPlay(GetNewsVideoPlayRequest request);

    /**
     * 阅读时长
     */
    @GET("article/read_time")
    BaseTask<RT<BaseResponse>> uploadReadTime(ReadTimeRequest request);

    /**
     * 获取新闻列表
     */
    @GET("article/channel_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<NewsListResponse>> getChannelListCached(NewsListRequest request);

    /**
     * The same path as getChannelListCached and getNewsList, differing only in cache mode. This
     * one uses FIRST.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelListFirstCache(NewsListRequest request);

    /**
     * The uncached declaration of article/channel_list. The two methods above target the same path
     * with the same request, one annotated ONLY_TO_CACHE and one FIRST, so these three differ only
     * in cache mode.
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);
    /**
     * Sends the same NewsListRequest to article/channel_list_by_code instead of
     * article/channel_list. This uncached form is the base of the two by-code variants below.
     */
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelListByCode(NewsListRequest request);

    /**
     * By-code variant with ONLY_TO_CACHE, mirroring getChannelListCached on the other channel
     * path.
     */
    @GET("article/channel_list_by_code")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<NewsListResponse>> getChannelListByCodeCached(NewsListRequest request);

    /**
     * By-code variant with FIRST, mirroring getChannelListFirstCache, so both channel paths offer
     * the same three cache choices.
     */
    @GET("article/channel_list_by_code")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getChannelListByCodeFirst(NewsListRequest request);

    /**
     * 获取新闻详情
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

    /**
     * 获取直播频道列表
     */
    @GET("article/live_channel_list")
    BaseTask<RT<NewsLiveTabFragmentResponse>> getLiveTabNewsList(NewsLiveTabRequest request);

    /**
     * 获取天气数据
     */
    @GET("weather/tenant_weather")
    BaseTask<RT<GetWeatherDataResponse>> getWeather(GetWeatherDataRequest request);

    /**
     * 获取搜索的热词
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getLocalNumberKeyWordList(NewsKeyWordSearchRequest request);

    /**
     * 登录兑吧积分商城
     */
    @GET("duiba/score_mall_login")
    BaseTask<RT<DuiBaResponse>> getDuiBaUrl(DuiBaRequest request);

    //获取所有区的接口
    @GET("area/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<OtherCityListResponse>> getOtherCityList();

    /**
     * Posts a SaveChooseSubordinateRequest to area/update. The reply is only the common
     * BaseResponse, so no area list comes back from this call.
     */
    @POST("area/update")
    BaseTask<RT<BaseResponse>> saveChooseSubordinate(SaveChooseSubordinateRequest request);

    /**
     * 获取栏目列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    @GET("app_nav/list")
    BaseTask<RT<NewsTabResponse>> getNavTabs();

    /**
     * Sends a LocalFragmentRequest to area/local. It parses into OtherCityListResponse, the same
     * type used by getOtherCityList, getAreaList and both area/nav methods.
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalAreas(LocalFragmentRequest request);

    /**
     * 定位页面-获取地区列表
     */
    @GET("area/area_list")
    BaseTask<RT<OtherCityListResponse>> getAreaList(LocalFragmentRequest request);

    //首页tab栏目(关注页)
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getNewsLocalTab(GetNewsLocalTabRequest request);

    //首页tab栏目(关注页)
    @GET("area/nav")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
    BaseTask<RT<OtherCityListResponse>> getLocalNavIfSuccess(GetNewsLocalTabRequest request);

    /**
     * 保存用户选择栏目
     */
    @POST("app_nav/update_by_user")
    BaseTask<RT<BaseResponse>> updateUserNav(BatchSubscribeRequest request);

}
