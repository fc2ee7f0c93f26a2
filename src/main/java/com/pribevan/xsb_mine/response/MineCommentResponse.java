/*
 * comment_list is private and reached through its getter and setter. getComment_list returns the
 * list itself, so changing that list changes the response.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * A page of comments (the account's own, or the replies to them).
 */
public class MineCommentResponse extends BaseResponse {
    private List<MineCommentBean> comment_list;

    public List<MineCommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<MineCommentBean> comment_list) {
        this.comment_list = comment_list;
    }
}
