/*
 * View side of a video upload. Unlike the batch listener, success arrives per file as one
 * UploadedVideo, and progress reports two lengths, a flag and the path.
 */
package com.pribevan.xsb_uploader_video.i;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

/**
 * The view VideoApiPresenter reports each file's upload to.
 */
public interface IUploadVideoView extends IBaseView {
    void onUploadVideoCanceled();

    void onUploadVideoFailed(String msg);

    void onUploadVideoProgress(long currentLength, long totalLength, boolean isProgress, String path);

    void onUploadVideoSuccess(UploadedVideo video);
}
