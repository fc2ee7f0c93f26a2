/*
 * Adds list_pic to the comment fields inherited from NewsCommentBean.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * A comment of the account, with the picture of the article it was made on.
 */
public class MineCommentBean extends NewsCommentBean {
    public String list_pic;
}
