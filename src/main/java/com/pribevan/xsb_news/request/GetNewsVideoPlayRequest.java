/*
 * Request body naming one video of an album and the article it belongs to. Both ids are set by the
 * constructor and sent as given.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 上报视频播放(视频专辑中的一个视频)
 */
public class GetNewsVideoPlayRequest extends BaseRequest {
    public String video_rel_id;//专辑中的视频id
    public String channel_article_id;//稿件id

    public GetNewsVideoPlayRequest(String video_rel_id, String channel_article_id) {
        this.video_rel_id = video_rel_id;
        this.channel_article_id = channel_article_id;
    }
}
