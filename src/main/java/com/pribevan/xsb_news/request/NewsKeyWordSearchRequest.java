/*
 * A search request whose paging and filter fields are all strings set by callers. The no-argument
 * constructor leaves even keyword null.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 搜索：关键词、分页(from 已有条数，time_stamp 上一页的时间戳)、筛选条件
 */
public class NewsKeyWordSearchRequest extends BaseRequest {
    public String keyword;
    public String from;
    public String time_stamp;
    public String doc_type;//稿件类型
    public String nav_parameter;//栏目
    public String day_code;//时间范围

    public NewsKeyWordSearchRequest() {
    }

    public NewsKeyWordSearchRequest(String keyword) {
        this.keyword = keyword;
    }
}
