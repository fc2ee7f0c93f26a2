/*
 * Adds the new video's id and address to the common response fields.
 */
package com.pribevan.xsb_uploader_video.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The registered video.
 */
public class SaveVideoResponse extends BaseResponse {
    public long video_id;
    public String video_url;
}
