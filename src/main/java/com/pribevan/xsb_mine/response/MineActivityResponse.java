/*
 * has_more comes from the server, so the last page does not have to be guessed from the list's
 * length.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * A page of the activities the account collected.
 */
public class MineActivityResponse extends BaseResponse {
    public List<NewsBean> collection_list;
    public boolean has_more;
}
