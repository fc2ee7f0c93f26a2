/*
 * Declares the POST "file/upload" endpoint, whose task yields an RT wrapping UploadFileResponse.
 */
package com.pribevan.xsb_uploader_image.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

public interface UploadImageApi {
    @POST("file/upload")
    BaseTask<RT<UploadFileResponse>> uploadFile();
}
