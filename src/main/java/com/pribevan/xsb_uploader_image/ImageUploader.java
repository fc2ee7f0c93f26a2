/*
 * Uploads a list of image files one at a time through UploadImagePresenter, collects each returned
 * URL, and passes the full list to one listener at the end. upload fills a queue of paths and
 * sends the first one. Each success callback adds a URL and sends the next queued path until the
 * queue is empty. The volatile mIsUploading flag controls every step: it rejects a second batch,
 * stops the chain after cancel, and is cleared before the listener hears of success, failure or
 * cancellation.
 */
package com.pribevan.xsb_uploader_image;

import android.content.Context;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_image.i.IUploadImageListener;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.presenter.UploadImagePresenter;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader implements IUploadImageView {
    private IUploadImageListener mIUploadImageListener;
    /**
     * Set only by upload and cleared on completion, failure or cancel, so it also keeps a second
     * batch from starting.
     */
    private volatile boolean mIsUploading;
    private UploadImagePresenter mPresenter = (UploadImagePresenter) ClassUtils.getPresenter(this);
    /**
     * Paths still waiting to be sent; the head is removed as each one is handed to the presenter.
     */
    private List<String> mPathList;
    private List<String> mUrlList;

    /**
     * 取消上传
     */
    public void cancel() {
        // The flag is read before it is cleared, so the presenter is asked to cancel only when a
        // batch was really running; the presenter's cancel then calls back onUploadImageCanceled
        // to tell the listener.
        boolean wasUploading = mIsUploading;
        mIsUploading = false;
        if (mPathList != null)
            mPathList.clear();
        if (mUrlList != null)
            mUrlList.clear();
        if (wasUploading)
            mPresenter.cancel();
    }

    @Override
    public Context getMyContext() {
        return XSBCoreApplication.getInstance().getApplicationContext();
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    @Override
    public void onUploadImageCanceled() {
        mIsUploading = false;
        if (mIUploadImageListener != null)
            mIUploadImageListener.onUploadImageCanceled();
    }

    @MvpNetResult(isSuccess = false)
    public void onUploadImageFailed(String msg, int code) {
        // A failure ends the whole batch: the remaining queued paths are not sent, and nothing is
        // reported if the batch was already cancelled.
        if (mIsUploading) {
            if (mIUploadImageListener != null) {
                mIsUploading = false;
                mIUploadImageListener.onUploadImageFailed(msg, code);
            } else {
                mIsUploading = false;
            }
        }
    }

    @MvpNetResult
    public void onUploadImageSuccess(UploadFileResponse response) {
        // Example with paths a, b, c: upload sent a and left [b, c]; this success records a's URL
        // and sends b, then c, and the third success finds the queue empty and reports all three
        // URLs.
        mUrlList.add(response.getUrl());
        if (mPathList.size() > 0) {
            if (mIsUploading)
                mPresenter.upload(mPathList.remove(0));
        } else {
            if (mIsUploading) {
                if (mIUploadImageListener != null) {
                    mIsUploading = false;
                    // The listener gets a copy, so when the next batch clears mUrlList the list it
                    // holds stays the same.
                    mIUploadImageListener.onUploadImageSuccess(new ArrayList<String>(mUrlList));
                } else {
                    mIsUploading = false;
                }
            }
        }
    }


    /**
     * 上传单张图片
     */
    public void uoload(final String imagePath, IUploadImageListener listener) {
        upload(new ArrayList<String>() {
            {
                add(imagePath);
            }
        }, listener);
    }

    /**
     * 上传多张图片
     */
    public void upload(List<String> imagePaths, IUploadImageListener listener) {
        // Only one batch runs at a time; the new listener gets code -1000 and the running batch is
        // left alone.
        if (mIsUploading) {
            if (listener != null) {
                listener.onUploadImageFailed("已经有文件正在上传", -1000);
            }
            return;
        }

        if (imagePaths == null || imagePaths.size() == 0) {
            if (listener != null) {
                listener.onUploadImageFailed("没有文件要上传", -2000);
            }
            return;
        }

        mIsUploading = true;
        mIUploadImageListener = listener;
        // The lists are reused across batches and cleared here, so paths left over from a failed
        // or cancelled batch are dropped.
        if (mPathList == null)
            mPathList = new ArrayList<>();
        else
            mPathList.clear();
        mPathList.addAll(imagePaths);
        if (mUrlList == null)
            mUrlList = new ArrayList<>();
        else
            mUrlList.clear();
        // Starts the chain with the first path; the rest are sent from onUploadImageSuccess.
        mPresenter.upload(mPathList.remove(0));
    }

    @Override
    public UploadImagePresenter initPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void showProgressDialog(String message, boolean isCancelable) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String message, int prompt_state) {

    }


}
