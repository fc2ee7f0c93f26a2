package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.NewsReadRequest;

/**
 * Reports that a news item was read; the video card calls it when the first frame shows.
 */
public interface NewsReadService {

    /**
     * 上报阅读
     */
    @POST("article/read")
    BaseTask<RT<BaseResponse>> readNews(NewsReadRequest request);
}
