/*
 * One request type serves both listing and posting. The constructors set only the article and an
 * optional thread, and callers fill the other fields as each call needs.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 评论列表(按稿件或社区视频，start 为上一页最后一条的游标)，也用于发表评论(content，回复时带 parent_id)
 */
public class GetNewsCommentRequest extends BaseRequest {
    public String channel_article_id;//稿件id
    public String thread_id;//社区视频(帖子)id
    public String video_rel_id;//视频专辑中的视频id
    public String parent_id;//回复的评论id
    public String content;//评论内容
    public String start;

    public GetNewsCommentRequest(String channel_article_id) {
        this.channel_article_id = channel_article_id;
    }

    /**
     * Passing a null thread_id gives the same request as the one-argument constructor.
     */
    public GetNewsCommentRequest(String channel_article_id, String thread_id) {
        this.channel_article_id = channel_article_id;
        this.thread_id = thread_id;
    }
}
