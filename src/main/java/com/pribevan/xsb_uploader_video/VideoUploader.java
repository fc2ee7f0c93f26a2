/*
 * Runs a sequential upload of one or more local video files and reports the outcome to a caller's
 * listener. upload copies the paths into mPathList and asks the presenter for a token for the
 * first path. On token success that path is removed and sent, then the presenter asks the server
 * to record it. onSaveVideoSuccess feeds onUploadVideoSuccess, which fetches the next token or,
 * once the list is empty, hands the listener a copy of the collected results. mIsUploading blocks
 * a second batch while one runs, and the result handlers check isCancel so that results arriving
 * after cancelUpload are dropped.
 */
package com.pribevan.xsb_uploader_video;

import android.content.Context;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.i.IUploadVideoListener;
import com.pribevan.xsb_uploader_video.i.IUploadVideoProgressListener;
import com.pribevan.xsb_uploader_video.i.IUploadVideoView;
import com.pribevan.xsb_uploader_video.presenter.VideoApiPresenter;
import com.pribevan.xsb_uploader_video.response.SaveVideoResponse;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description：上传视频类（执行上传流程）
 */

public class VideoUploader implements IUploadVideoView {
    /**
     * Obtained through ClassUtils in the constructor; it performs the network calls and calls back
     * into this object as its view.
     */
    protected VideoApiPresenter mPresenter;
    protected IUploadVideoListener mIUploadVideoListener;
    /**
     * Set by a successful upload call and cleared by completion, the failure callbacks and cancel;
     * upload rejects new batches while it is true.
     */
    protected boolean mIsUploading;
    /**
     * Paths still waiting; onGetTokenSuccess removes the head, so the list shrinks by one per
     * file.
     */
    protected List<String> mPathList;
    /**
     * Results in upload order; the listener receives them as a new ArrayList, so clearing this
     * list later does not change what it got.
     */
    protected List<UploadedVideo> mUploadedVideoList;

    /**
     * 取消任务
     */
    public void cancelUpload() {
        mIsUploading = false;
        if (mPathList != null) {
            mPathList.clear();
        }
        if (mUploadedVideoList != null) {
            mUploadedVideoList.clear();
        }
        // The presenter's cancel sets its flag, stops whichever call is in flight and then calls
        // onUploadVideoCanceled here, which forwards the cancel to the listener.
        mPresenter.cancel();
    }



    @Override
    public Context getMyContext() {
        return XSBCoreApplication.getInstance().getApplicationContext();
    }

    /**
     * The dialog hooks are empty; progress reaches the listener through onUploadVideoProgress
     * instead.
     */
    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void showProgressDialog(String msg, boolean iscancelable) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String message, int code) {

    }

    public boolean isUploading() {
        return mIsUploading;
    }

    /**
     * MvpNetResult ties this to the failed token request (code 0); the listener is skipped after
     * cancel because cancel has already notified it.
     */
    @MvpNetResult(isSuccess = false)
    public void onGetTokenFailed(String msg, int code) {
        mIsUploading = false;
        if (mIUploadVideoListener != null && !mPresenter.isCancel()) mIUploadVideoListener.onUploadVideoFailed(msg);
    }

    /**
     * Takes the head path and starts its file upload with the token; the list is non-empty here
     * because getToken read that same head.
     */
    @MvpNetResult
    public void onGetTokenSuccess(UploadTokenResponse response) {
        if (!mPresenter.isCancel())
            mPresenter.uploadVideo(mPathList.remove(0), response);
    }

    /**
     * Request code 1 is the completion call sent by saveVideo.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSaveVideoFailed(String msg, int code) {
        mIsUploading = false;
        if (mIUploadVideoListener != null && !mPresenter.isCancel()) mIUploadVideoListener.onUploadVideoFailed(msg);
    }

    /**
     * Converts the response's numeric video_id with String.valueOf and continues the batch through
     * onUploadVideoSuccess.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onSaveVideoSuccess(SaveVideoResponse response) {
        if (!mPresenter.isCancel())
            onUploadVideoSuccess(new UploadedVideo(String.valueOf(response.video_id), response.video_url));
    }

    @Override
    public void onUploadVideoCanceled() {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onUploadVideoCanceled();
    }

    @Override
    public void onUploadVideoFailed(String msg) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) mIUploadVideoListener.onUploadVideoFailed(msg);
    }

    @Override
    public void onUploadVideoProgress(long currentLength, long totalLength, boolean isProgress, String path) {
        if (mIUploadVideoListener instanceof IUploadVideoProgressListener)
            ((IUploadVideoProgressListener) mIUploadVideoListener).onUploadVideoProgress(currentLength, totalLength, isProgress, path);
    }

    @Override
    public void onUploadVideoSuccess(UploadedVideo video) {
        mUploadedVideoList.add(video);
        if (mPathList.size() > 0) {
            mPresenter.getToken(mPathList);
        } else {
            mIsUploading = false;
            if (mIUploadVideoListener != null)mIUploadVideoListener.onUploadVideoSuccess(new ArrayList<UploadedVideo>(mUploadedVideoList));
        }
    }

    /**
     * 上传单个视频
     *
     * @param type     类型
     * @param path
     * @param listener
     */
    public void upload(String path, IUploadVideoListener listener, int type) {
        upload(new ArrayList<String>() {{
            add(path);
        }}, listener, type);
    }

    @Override
    public VideoApiPresenter initPresenter() {
        return new VideoApiPresenter();
    }

    /**
     * 上传多个视频
     *
     * @param type     类型
     * @param paths
     * @param listener
     */
    public void upload( List<String> paths, IUploadVideoListener listener,  int type) {
        // A running batch or null/empty input is rejected through the listener without touching
        // any state.
        if (mIsUploading) {
            if (listener != null) listener.onUploadVideoFailed("已经有文件正在上传");
            return;
        }
        if (paths == null || paths.size() == 0) {
            if (listener != null) listener.onUploadVideoFailed("没有文件要上传");
            return;
        }
        mIsUploading = true;
        mIUploadVideoListener = listener;
        // The paths are copied into the reused list, so removals in onGetTokenSuccess never alter
        // the caller's list.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        } else {
            mPathList.clear();
        }
        mPathList.addAll(paths);
        if (mUploadedVideoList == null) {
            mUploadedVideoList = new ArrayList<>();
        } else {
            mUploadedVideoList.clear();
        }

        // reset clears the presenter's cancel flag and stores type for saveVideo; it must precede
        // getToken, which does nothing while the flag is set.
        mPresenter.reset(type);
        mPresenter.getToken(mPathList);
    }

    // 调试输出入口，当前不输出任何内容
    public  static void println(String method) {
    }


    /**
     * The other methods call mPresenter without a null check, so they all depend on this cast
     * result.
     */
    public VideoUploader() {
        this.mPresenter = (VideoApiPresenter) ClassUtils.getPresenter(this);
    }
}
