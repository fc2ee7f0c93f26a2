/*
 * Holds one page of forum videos from the server, plus two fields the client sets when it hands an
 * existing list to a pager.
 */
package com.pribevan.community.response;

import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.List;

/**
 * One page of forum videos; publish_setting != 0 lets the user publish. currentPosition and
 * isOnPagerSelect are set by the pager when it is handed a list instead of loading one.
 */
public class CommunityVideoListResponse {
    /**
     * The videos of this page in server order; the sort_rank of the last one is used as start of
     * the next request.
     */
    public List<CommunityVideoBean> forum_thread_list;
    public int publish_setting;
    /**
     * Position the pager should open at; meaningful only together with isOnPagerSelect.
     */
    public int currentPosition;
    public boolean isOnPagerSelect;
}
