/*
 * Callbacks that end a video upload batch: canceled, failed with only a message, or succeeded with
 * every uploaded video.
 */
package com.pribevan.xsb_uploader_video.i;

import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/**
 * Result of one VideoUploader batch.
 */
public interface IUploadVideoListener {
    void onUploadVideoCanceled();

    void onUploadVideoFailed(String msg);

    void onUploadVideoSuccess(List<UploadedVideo> vids);
}
