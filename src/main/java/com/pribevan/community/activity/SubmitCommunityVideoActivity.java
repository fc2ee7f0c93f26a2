/*
 * Lets the user pick or record a video, starts uploading it at once through MediaUploader, and
 * then posts a community thread that carries the uploaded video's id, a title and an optional
 * place name. The fields path, video_id, isVideoUploadIng and isSubmit are shared by the click
 * handlers, the activity results and the upload callbacks. Publishing posts at once when video_id
 * is already set. If an upload is running, it asks the user to wait. Otherwise it starts an upload
 * with isSubmit set, so the success callback posts the thread itself.
 */
package com.pribevan.community.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.commone.listener.SimpleTextWatcher;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.VideoProgressCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import app.glide.GlideHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SubmitCommunityVideoActivity extends BaseActivity {

    /**
     * Request code for the location list; an OK result carries the chosen place back to the
     * location row.
     */
    public static final int JUMP_TO_ADDRESS_LIST_CODE = 3001;
    /**
     * Bundle key under which turnToAddressList passes the label currently shown in the location
     * row.
     */
    public static final String hasChooseAddressKey = "hasChooseAddressKey";
    /**
     * Request code for the preview screen; an OK result from it is handled as deleting the chosen
     * video.
     */
    public static final int JUMP_TO_PREVIEW_VIDEO_CODE = 2001;

    @BindView(R2.id.civ_videoImg)
    ImageView civ_videoImg;
    @BindView(R2.id.il_chooseLocation)
    ItemLayout il_chooseLocation;
    @BindView(R2.id.civ_AddVideoIcon)
    ImageView civ_AddVideoIcon;
    @BindView(R2.id.ret_videoTitle)
    RoundEditTextView ret_videoTitle;
    @BindView(R2.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R2.id.rtv_textTotal)
    TextView rtv_textTotal;
    @BindView(R2.id.pb_buffering)
    ProgressBar pb_buffering;
    @BindView(R2.id.downloadProgressView)
    DownloadProgressView downloadProgressView;
    @BindView(R2.id.view_BG)
    View view_BG;
    @BindView(R2.id.tv_progress)
    TextView tv_progress;

    /**
     * Default limit only; initView replaces it with the integer resource before the title watcher
     * and the "/N" label use it.
     */
    public int maxInputLength = 50;
    /**
     * An empty forum_id makes the request fall back to a string resource. video_id is set only by
     * a successful upload and cleared when the preview deletes the video; while it is set,
     * publishing skips the upload.
     */
    String forum_id, video_id;
    /**
     * The query part is always stripped before use. null means no video was chosen, which makes a
     * tap on the thumbnail open the picker instead of the preview.
     */
    String path;//视频选取路径
    String title;
    MediaUploader uploader;//发布视频工具
    CustomProgressDialog customProgressDialog;
    /**
     * isVideoUploadIng stops uploadPath from starting a second upload. isSubmit marks that the
     * user pressed publish before an id existed. Each upload callback clears isVideoUploadIng and
     * isSubmit, except that a success callback with an empty result list still clears both flags
     * but leaves video_id unchanged.
     */
    boolean isVideoUploadIng, isSubmit;

    @Override
    public void initView(IBasePresenter presenter) {
        maxInputLength = getResources().getInteger(R.integer.CommunitySubmitVideoTitleMaxInputLength);
        Intent intent = getIntent();
        // The picked video arrives through the launching intent, so the upload at the end of this
        // method starts from it.
        path = MediaUtils.stripQuery(JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY", intent));
        forum_id = JumpUtils.getString("forum_idKey", intent);
        displayVideoFirstFrame(civ_videoImg, path);

        il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#8E96A9"));
        il_chooseLocation.getTextLeft().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rtv_textTotal.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
        ret_videoTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With a limit of 50, pasting 55 characters sets the text to the first 50. That
                // fires this watcher again with length 50, and the else branch then updates the
                // counter.
                if (s.length() > maxInputLength) {
                    ret_videoTitle.setText(s.toString().substring(0, maxInputLength));
                    //editText原本就有一个光标位置，虽然字数增加后控件的光标还停留在原来的位置上，
                    ret_videoTitle.setSelection(maxInputLength);
                } else {
                    int textCount = s.toString().length();
                    rtv_textCount.setText(String.format(Locale.CHINA, "%d", textCount));
                }
                // The counter turns the theme color once the length reaches the limit and stays
                // grey below it.
                rtv_textCount.setTextColor(s.length() >= maxInputLength ? getResources().getColor(R.color.color_normal_theme) : Color.parseColor("#8E96A9"));
            }
        });
        ret_videoTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action counts as handled only for an Enter key event when the title is
                // non-empty and already ends in a newline. In every other case the default
                // handling goes on.
                boolean isEnter = false;
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String dinCertification = ret_videoTitle.getText().toString();
                    isEnter = !TextUtils.isEmpty(dinCertification) && dinCertification.charAt(dinCertification.length() - 1) == '\n';
                }
                return isEnter;
            }
        });
        // The uploader must exist before uploadPath, which starts uploading the launch video at
        // once so its id is often ready before the user publishes.
        uploader = new MediaUploader();
        uploadPath(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new pick or recording clears both flags before uploading again, so the guard in
        // uploadPath does not block the new upload.
        if (resultCode == RESULT_OK && (requestCode == MediaUtils.REQUEST_CODE_VIDEO_CAPTURE || requestCode == MediaUtils.REQUEST_CODE_PICK_MEDIA) && data != null) {//相册小视频选取 、录制小视频
            path = MediaUtils.parseVideoResultWithConfig(data, requestCode, this, null);
            isSubmit = false;
            isVideoUploadIng = false;
            if (!TextUtils.isEmpty(path)) {
                downloadProgressView.setProgress(0);
                tv_progress.setText("0%");
                path = MediaUtils.stripQuery(path);
                uploadPath(path);
            }
            // The thumbnail and the add icon follow the new path; the icon shows only when no
            // video was returned.
            displayVideoFirstFrame(civ_videoImg, path);
            MediaUtils.setVisible(civ_AddVideoIcon, TextUtils.isEmpty(path) ? View.VISIBLE : View.GONE);
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_PREVIEW_VIDEO_CODE) {//预览视频上传界面点击删除置空并上传视频失败
            showUploadVideoProgress(false);
            downloadProgressView.setProgress(0);
            tv_progress.setText("0%");
            path = null;
            video_id = null;
            isSubmit = false;
            isVideoUploadIng = false;
            uploader.cancel();
            MediaUtils.setVisible(civ_AddVideoIcon, View.VISIBLE);
            civ_videoImg.setImageResource(R.color.color_img_bg_line);
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_ADDRESS_LIST_CODE && data != null) {//地址列表点击回调
            PoiItem orderBean = data.getParcelableExtra("SubmitCommunityAddressBeanKey");
            // A null item puts back the placeholder text, which submit(String, String) later turns
            // into a null location.
            if (orderBean != null) {
                il_chooseLocation.setTextLeft(orderBean.x());
                il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#2E353C"));
            } else {
                il_chooseLocation.setTextLeft(getString(R.string.community_submitVideo_addLocation));
                il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#8E96A9"));
            }
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            submit();
        }
    }

    @OnClick({R2.id.civ_videoImg, R2.id.il_chooseLocation, R2.id.civ_AddVideoIcon, R2.id.imb_right_one})
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        // Returns early when ClickTracker reports a double click.
        if (ClickTracker.isDoubleClick()) return;
        if (v.getId() == R.id.civ_videoImg || v.getId() == R.id.civ_AddVideoIcon) {//视频加号按钮
            // With no video chosen, the picker opens; otherwise the preview opens with
            // JUMP_TO_PREVIEW_VIDEO_CODE so a delete there comes back here.
            if (path == null) {
                MediaUtils.showVideoPickerDefault(this, null);
            } else {
                NewsCommonUtils.toPreviewVideoActivity(this, getString(R.string.SubmitCommunityVideoPreviewActivity), civ_videoImg, MediaUtils.stripQuery(path), JUMP_TO_PREVIEW_VIDEO_CODE);
            }
        } else if (v.getId() == R.id.il_chooseLocation) {//跳转至添加位置列表
            turnToAddressList();
        } else if (v.getId() == R.id.imb_right_one) {//提交
            submit();
        }
    }

    private void turnToAddressList() {
        Bundle bundle = new Bundle();
        // Sends the label as it now reads, the placeholder included.
        bundle.putString(hasChooseAddressKey, il_chooseLocation.getTextLeft().getText().toString());
        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoAddressListActivity, bundle, JUMP_TO_ADDRESS_LIST_CODE);
    }

    /**
     * The path parameter hides the field, so stripping it here does not change the stored path. An
     * empty path shows the background color instead of loading.
     */
    public void displayVideoFirstFrame(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.color.color_img_bg_line);
        } else {
            // The buffering spinner fades in here and fades out in both Glide callbacks. Returning
            // false lets Glide set the loaded frame or the error color itself.
            pb_buffering.animate().alpha(1f).start();
            path = MediaUtils.stripQuery(path);
            GlideHelper.withFragmentActivity(this)
                    .load(path)
                    .placeholder(R.color.color_img_bg_line)
                    .error(R.color.color_img_bg_line)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0f).start();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0f).start();
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploader != null) {
            // Cancels any upload still running once the screen goes away.
            uploader.cancel();
        }
    }

    @MvpNetResult(isSuccess = false)
    public void onSubmitFail(String msg, int apiCode) {
        // Closes the publishing dialog opened by submit() and shows the server's message.
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        ToastUtils.showRectText(this, msg);
    }

    @MvpNetResult
    public void onSubmitSuccess(BaseResponse baseResponse) {//网络数据请求成功
        // After the dialog closes and the toasts show, the activity returns RESULT_OK and
        // finishes.
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        ToastUtils.showCornerText(this, getResources().getString(R.string.news_submit_video_success_toast));
        CommunityVideoFragmentPresenter.communityTaskToast(baseResponse);
        setResult(RESULT_OK);
        finish();
    }

    public void showUploadVideoProgress(boolean isUploadingVideo) {
        if (isUploadingVideo) {
            MediaUtils.setVisible(downloadProgressView, View.VISIBLE);
            MediaUtils.setVisible(tv_progress, View.VISIBLE);
            MediaUtils.setVisible(view_BG, View.VISIBLE);
        } else {
            // Hiding also resets the text and the bar to 0, so the next upload starts from zero.
            MediaUtils.setVisible(downloadProgressView, View.GONE);
            MediaUtils.setVisible(tv_progress, View.GONE);
            MediaUtils.setVisible(view_BG, View.GONE);
            tv_progress.setText("0%");
            downloadProgressView.setProgress(0);
        }
    }

    /**
     * Trace: a video is chosen, the title is "hi" and the upload is still running, so the user is
     * told to wait and isSubmit goes back to false. After the upload finishes, a second press
     * finds video_id set and posts with a dialog.
     */
    public void submit() {
        if (path == null) {
            ToastUtils.showCornerText(this, "请选择发布的视频");
        } else {
            title = ret_videoTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showCornerText(this, "请输入视频描述内容");
            } else {
                isSubmit = true;
                if (!TextUtils.isEmpty(video_id)) {
                    customProgressDialog = ProgressDialogUtils.showProgressDialog(this, null, "正在发布...", false);
                    submit(title, video_id);
                } else if (isVideoUploadIng) {
                    ToastUtils.showCornerText(this, "视频正在上传中，请稍后再试");
                    isSubmit = false;
                } else {
                    // No id and no running upload, for example after a failed upload: uploading
                    // again with isSubmit true makes the success callback post the thread.
                    uploadPath(path);
                }
            }
        }
    }

    public void uploadPath(String path) {
        // A second call during an upload does nothing; the running upload's callbacks finish the
        // work.
        if (isVideoUploadIng) {
            return;
        }
        isVideoUploadIng = true;
        // Sends an empty image list and a one-item video list.
        uploader.uploadMedia(new ArrayList<String>(), Collections.singletonList(path), new VideoProgressCallback() {
            @Override
            public void onUploadSuccess(List<String> list, List<UploadedVideo> uploadedVideoList) {
                // An empty result list sets no id but still clears both flags below.
                if (!MediaUtils.isEmpty(uploadedVideoList)) {
                    downloadProgressView.setProgress(100);
                    tv_progress.setText("100%");
                    showUploadVideoProgress(false);
                    // The first uploaded video's id becomes video_id; if publish was already
                    // pressed, the thread is posted at once with the saved title.
                    video_id = uploadedVideoList.get(0).video_id;
                    Logger.d("----------uploadPath---------->" + video_id);
                    if (isSubmit) {
                        submit(title, video_id);
                    }
                }
                isVideoUploadIng = false;
                isSubmit = false;
            }

            @Override
            public void onUploadCanceled() {
                Logger.d("----------onMediaUploadCanceled---------->");
                // A cancel hides the progress. The dialog is closed only when the user had pressed
                // publish.
                showUploadVideoProgress(false);
                isVideoUploadIng = false;
                if (isSubmit) {
                    ToastUtils.showRectText(SubmitCommunityVideoActivity.this, "发布取消");
                    ProgressDialogUtils.disProgressDialog(customProgressDialog);
                }
                isSubmit = false;
            }

            @Override
            public void onUploadFailed(int i, String s) {
                // On failure video_id stays unset, so the next publish press uploads again.
                isVideoUploadIng = false;
                showUploadVideoProgress(false);
                if (isSubmit) {
                    ToastUtils.showRectText(SubmitCommunityVideoActivity.this, "发布失败，请重试");
                    ProgressDialogUtils.disProgressDialog(customProgressDialog);
                }
                isSubmit = false;
                Logger.d("----------onMediaUploadFailed---------->" + s);
            }

            @Override
            public void onUploadVideoProgress(long uploadedSize, long totalSize, boolean isVideo, String filePath) {
                runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        // Runs on the UI thread. The progress overlay stays visible only while
                        // isVideoUploadIng is true.
                        showUploadVideoProgress(isVideoUploadIng);
                        // With 3 of 4 MB uploaded, progress is 75. At 100 the text caps at 99% and
                        // the bar at 93, so only onUploadSuccess shows 100.
                        int progress = (int) (uploadedSize * 100 / totalSize);
                        tv_progress.setText(String.format("%d%%", Math.min(progress, 99)));
                        downloadProgressView.setProgress(Math.min(progress, 93));
                    }
                });
            }
        }, 1);
    }

    public void submit(String title, String video_id) {
        CommunitySubmitVideoRequest request = new CommunitySubmitVideoRequest();
        // Without a forum_id from the intent, the forum id comes from a string resource.
        if (TextUtils.isEmpty(forum_id))
            request.forum_id = getString(R.string.forum_id);
        else
            request.forum_id = this.forum_id;
        String addressName = il_chooseLocation.getTextLeft().getText().toString();
        // A label still equal to the placeholder text sends a null location; any other label is
        // sent as it reads.
        request.location_name = TextUtils.equals(getString(R.string.community_submitVideo_addLocation), addressName) ? null : addressName;
        request.content = title;
        request.video_id = video_id;
        // The thread type is fixed at 3 for every video post.
        request.thread_type = 3;
        CreateTaskFactory.createTask(this, NewsApiHolder.getService().submitCommunityVideo(request), 0);
    }
}
