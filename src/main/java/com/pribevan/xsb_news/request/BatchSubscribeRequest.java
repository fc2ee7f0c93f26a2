/*
 * Built in NewsFragmentPresenter.saveNewsTab from the focused tabs only, never from the unfocused
 * ones.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 保存用户选择的栏目：按顺序的栏目id，逗号分隔
 */
public class BatchSubscribeRequest extends BaseRequest {
    public String nav_ids;

    public BatchSubscribeRequest(String nav_ids) {
        this.nav_ids = nav_ids;
    }
}
