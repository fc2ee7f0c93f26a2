/*
 * An answer holding three separate lists of SearchConditionBean options; any list missing from the
 * reply stays null.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

/**
 * 搜索条件：稿件类型、栏目、时间范围
 */
public class GetSearchConditionsResponse extends BaseResponse {
    public List<SearchConditionBean> doc_types;
    public List<SearchConditionBean> app_nav;
    public List<SearchConditionBean> search_times;
}
