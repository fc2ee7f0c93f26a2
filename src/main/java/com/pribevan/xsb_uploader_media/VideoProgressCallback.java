/*
 * UploadCallback plus video progress, which MediaUploader forwards only to callbacks of this type.
 */
package com.pribevan.xsb_uploader_media;

/**
 * 视频上传进度回调接口，若需要视频上传进度，只需继承此接口即可
 */
public interface VideoProgressCallback extends UploadCallback {
    void onUploadVideoProgress(long uploadedSize, long totalSize, boolean isSlice, String path);
}
