/*
 * Performs the network side of a video upload for VideoUploader, its view v. getToken(list)
 * requests a token for a generated name based on the first path, and the token result reaches the
 * view. The view then calls uploadVideo, which posts the file as a multipart form to the token's
 * URL with OkHttp. An HTTP 200 leads to saveVideo, whose result reaches the view under request
 * code 1. mCancel, set by cancel and cleared by reset, keeps later steps from starting, and the
 * three stored call handles let cancel stop whichever request is running.
 */
package com.pribevan.xsb_uploader_video.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.utils.ParamsBuilder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_video.R;
import com.pribevan.xsb_uploader_video.VideoUploader;
import com.pribevan.xsb_uploader_video.i.IUploadVideoView;
import com.pribevan.xsb_uploader_video.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_video.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;
import com.pribevan.xsb_uploader_video.utils.VideoApiHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description：VideoApiPresenter
 */

public class VideoApiPresenter extends IBasePresenter<IUploadVideoView> {



    /**
     * Formats the day prefix of the generated upload name.
     */
    SimpleDateFormat mDateFormat;
    /**
     * This field and the two below hold the current file's three requests so that cancel can stop
     * them; each is replaced when the next file starts.
     */
    BaseTask getTokenTask;
    Call uploadFileTask;
    BaseTask completeTask;
    /**
     * Set by reset and sent with every completion request.
     */
    int mType;
    boolean mCancel;

    public VideoApiPresenter() {
        super();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCancel = false;
    }

    /**
     * 获取上传用的token
     *
     * @param videoName 视频名字
     */
    private void getToken(@NonNull String videoName) {
        // Replaces the name with day + "_" + random UUID + extension, e.g. clip.mp4 becomes
        // <day>_<uuid>.mp4; a name without a dot gets no extension, and a suffix containing a path
        // separator is dropped.
        try {
            int postfixIndex = videoName.lastIndexOf('.');
            String postfix = "";
            if (postfixIndex >= 0) postfix = videoName.substring(postfixIndex);
            videoName = mDateFormat.format(new Date()) + "_" + UUID.randomUUID() + (postfix.contains(File.separator) ? "" : postfix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request code 0 routes the result to the view's token handlers.
        if (!mCancel) getHttpData(getTokenTask = VideoApiHolder.getService().getUploadToken(new UploadTokenRequest(videoName)), 0);
    }


    /**
     * The flag is set first so that callbacks already running see it; only calls that have started
     * and are not yet cancelled are cancelled. Any exception is printed and swallowed, which also
     * skips the view notification.
     */
    public void cancel() {
        mCancel = true;
        try {
            if (getTokenTask != null && getTokenTask.getApiCall() != null) {
                ApiCall call = getTokenTask.getApiCall();
                if (call.isExecuted() && !call.isCanceled()) call.cancel();
            }
            if (uploadFileTask != null && uploadFileTask.isExecuted() && !uploadFileTask.isCanceled()) uploadFileTask.cancel();
            if (completeTask != null && completeTask.getApiCall() != null) {
                ApiCall call = completeTask.getApiCall();
                if (call.isExecuted() && !call.isCanceled()) call.cancel();
            }
            v.onUploadVideoCanceled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCancel() {
        return mCancel;
    }

    /**
     * Must run before each new batch; otherwise an earlier cancel keeps getToken and uploadVideo
     * from doing anything.
     */
    public void reset(int type) {
        mCancel = false;
        mType = type;
    }

    /**
     * 通知服务器，文件上传完成
     *
     * @param id 该视频的api标识
     */
    public void saveVideo( long id) {
        // Request code 1 routes the result to the view's save handlers; id comes from the token
        // response.
        getHttpData(completeTask = VideoApiHolder.getService().completeUpload(new SaveVideoRequest(mType, id)), 1);
    }

    public void uploadVideo(  String videoPath,  UploadTokenResponse response) {
        if (mCancel) return;
        try {
            if (response.uploadToken != null) {
                // A new client per file, with one-hour read and write timeouts so that large
                // videos are not cut off by OkHttp's default limits.
                OkHttpClient client = new OkHttpClient.Builder()
                        .writeTimeout(1, TimeUnit.HOURS)
                        .readTimeout(1, TimeUnit.HOURS)
                        .build();
                Map<String, String> files = new HashMap<>();
                files.put("file", videoPath);
                Map<String, Object> params = new HashMap<>();
                params.put("key", response.uploadToken.key);
                // cloudType selects the form fields: 1 adds only token, 2 adds name, policy,
                // access id, callback and the token as signature; any other value leaves only key.
                if (response.uploadToken.cloudType == 1) {
                    params.put("token", response.uploadToken.token);
                } else if (response.uploadToken.cloudType == 2) {
                    params.put("name", videoPath);
                    params.put("policy", response.uploadToken.policy);
                    params.put("OSSAccessKeyId", response.uploadToken.accessid);
                    params.put("callback", response.uploadToken.callback);
                    params.put("signature", response.uploadToken.token);
                }
                RequestBody temp = ParamsBuilder.buildUpload(params, files);
                // Progress is reported with this file's path on the thread OkHttp writes from,
                // while failures are posted to the main thread.
                Request request = new Request.Builder().url(response.uploadToken.uploadUrl).post(new ProgressRequestBody(temp, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long currentLength, long totalLength, boolean isProgress) {
                        VideoUploader.println("上传中" + currentLength + "-总长度->" + totalLength + "-->" + isProgress);
                        v.onUploadVideoProgress(currentLength, totalLength, isProgress, videoPath);
                    }
                })).build();
                uploadFileTask = client.newCall(request);
                VideoUploader.println("开始上传");
                uploadFileTask.enqueue(new Callback() {
                    @Override
                    public void onFailure( Call call, IOException e) {
                        VideoUploader.println("上传失败");
                        e.printStackTrace();
                        if (mCancel) return;
                        // The failure is moved to the Android main thread before the view is told.
                        Observable.just(e).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<IOException>() {
                                    @Override
                                    public void accept(IOException e) throws Exception {
                                        v.onUploadVideoFailed(e.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onResponse( Call call,  Response uploadResponse) throws IOException {
                        VideoUploader.println("上传成功");
                        if (mCancel) return;
                        // Only status 200 counts as success; any other status goes through
                        // onFailure with a generic service-error message.
                        if (uploadResponse.code() == 200) {
                            saveVideo(response.uploadToken.id);
                        } else {
                            onFailure(call, new IOException(XSBCoreApplication.getInstance().getString(R.string.xsb_core_api_service_error)));
                        }
                    }
                });
            } else {
                // A response without an upload token cannot start an upload, so it is reported as
                // a failure straight away.
                v.onUploadVideoFailed("上传文件失败");
            }
        } catch (JSONException e) {
            // A JSONException raised while building the request is reported unless the batch was
            // cancelled.
            if (!mCancel) v.onUploadVideoFailed(e.getMessage());
        }
    }


    public void getToken( List<String> pathList) {
        // Only the first path is used, and only its file name, to seed the generated name; the
        // list must not be empty.
        if (!mCancel) getToken(new File(pathList.get(0)).getName());
    }
}
