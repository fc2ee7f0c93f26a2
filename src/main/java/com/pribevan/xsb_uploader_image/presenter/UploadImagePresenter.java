/*
 * Builds and sends one multipart upload request per call, and can cancel the request sent most
 * recently, reporting the cancellation through onUploadImageCanceled.
 */
package com.pribevan.xsb_uploader_image.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.provider.UploadImageApiProvider;

public class UploadImagePresenter extends IBasePresenter<IUploadImageView> {
    /**
     * Only the latest task is kept, so cancel reaches just the upload started most recently.
     */
    private BaseTask baseTask;

    /**
     * 取消上传
     */
    public void cancel() {
        // Errors while cancelling are printed and swallowed, so the cancellation is still reported
        // below.
        try {
            if (baseTask != null && baseTask.getApiCall() != null) {
                ApiCall apiCall = baseTask.getApiCall();
                if (apiCall.isExecuted() && !apiCall.isCanceled())
                    apiCall.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        v.onUploadImageCanceled();
    }

    /**
     * 上传单个文件
     *
     * @param path 文件路径
     */
    public void upload(String path) {
        baseTask = UploadImageApiProvider.getUploadImageApi().uploadFile();
        baseTask.setApiType(ApiType.POST_UPLOAD);
        // The file is attached under the form field name "file".
        baseTask.putFile("file", path);
        getHttpData(baseTask, 0);
    }
}
