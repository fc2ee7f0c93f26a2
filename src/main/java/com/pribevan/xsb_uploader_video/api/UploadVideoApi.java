/*
 * Declares the two server calls of each video upload: a GET that returns an upload token for a
 * file name, and a POST that reports a finished file. Each returns a BaseTask wrapping an RT
 * result.
 */
package com.pribevan.xsb_uploader_video.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_video.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_video.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_video.response.SaveVideoResponse;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;

/**
 * description：UploadVideoApi
 */

public interface UploadVideoApi {
    @GET("video/upload_token")
    BaseTask<RT<UploadTokenResponse>> getUploadToken(UploadTokenRequest request);

    @POST("video/complete")
    BaseTask<RT<SaveVideoResponse>> completeUpload(SaveVideoRequest request);
}
