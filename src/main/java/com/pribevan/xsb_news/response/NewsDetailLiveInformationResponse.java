/*
 * Feed items arrive nested two levels deep: the answer holds groups, and each InformationGroup
 * holds its own list of items.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;

import java.util.List;

/**
 * 直播信息流：按分组给出，每组一个列表
 */
public class NewsDetailLiveInformationResponse extends BaseResponse {
    public List<InformationGroup> result_list;

    public static class InformationGroup {
        public List<NewsDetailLiveInformationBean> list;
    }
}
