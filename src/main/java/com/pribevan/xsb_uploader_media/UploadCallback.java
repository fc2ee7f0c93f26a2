/*
 * Single result interface for MediaUploader; urlList is null when only videos were sent, and vids
 * is null when only images were sent.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/**
 * 文件上传回调接口，合并图片上传和视频上传的结果回调
 */
public interface UploadCallback {
    void onUploadSuccess(List<String> urlList, List<UploadedVideo> vids);

    void onUploadCanceled();

    void onUploadFailed(int errorCode, String message);
}
