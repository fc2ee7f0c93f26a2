/*
 * Collects the text of a tip or of feedback, the picked pictures and videos and the contact
 * fields, uploads any media, then sends one request built from the text, the uploaded picture URLs
 * and the video ids. The adapter's data list holds the picked MediaBeans plus null entries for the
 * add cell, so every count goes through pickedMedia, which skips the nulls. Clicking a null item
 * opens the picker and asks only for the slots left out of MAX_MEDIA. With no media,
 * onRightOneClick sends at once; otherwise send runs from the uploader's success callback.
 * buildRequest picks the request by mType and can be overridden, and the answer arrives in
 * onSubmitSuccess or onSubmitFail.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MediaPickerAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.utils.MineRequests;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes a news tip, or with "type" 2 feedback on the app: the text, up to nine pictures or videos
 * (uploaded first) and the sender's name and phone; the title's right action submits it.
 */
public class MineSubmitActivity extends BaseActivity<IBasePresenter> {
    public static final int TYPE_ADVISE = 2;
    public static final int MAX_WORDS = 500;
    public static final int MAX_MEDIA = 9;

    EditText mEtContent;
    TextView mTvWordsTotal;
    TextView mTvWordsLeft;
    View mContactView;
    EditText mEtContact;
    EditText mEtPhone;
    RecyclerView mRvPhotos;
    View mDeleteBtn;

    /**
     * Read from the "type" extra. TYPE_ADVISE (2) limits the picker to images and sends feedback;
     * any other value sends a tip.
     */
    protected int mType;
    protected MediaPickerAdapter mAdapter;
    /**
     * Cancelled in onDestroy so that an upload does not outlive the page.
     */
    private final MediaUploader mUploader = new MediaUploader();

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_submit;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        mType = JumpUtils.getInt("type", getIntent());
        titleView.setTitle(mType == TYPE_ADVISE ? R.string.xsb_mine_submit_advise : R.string.xsb_mine_submit_broke);
        titleView.setRightOneText(getString(R.string.xsb_mine_submit));
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        // LengthFilter stops input at 500 characters, including pasted text, which is cut to fit.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORDS)});
        mTvWordsTotal.setText(getString(R.string.xsb_mine_submit_words_total, MAX_WORDS));
        // Cell size for the four-column grid, for example a 1080 px screen where 30 dp is 90 px
        // gives (1080 - 90) / 4 = 247 px, with integer division dropping any remainder.
        int itemSize = (ScreenUtils2.getScreenWidth(this) - ScreenUtils2.dip2px(this, 30)) / 4;
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MediaPickerAdapter(this, R.layout.xsb_mine_item_media, itemSize, MAX_MEDIA, new ItemClickListener<MediaBean>() {
            @Override
            public void onItemClick(View view, MediaBean item, int position) {
                // Only the add cell, a null item, reacts to clicks; picked items do nothing here.
                if (item == null) pickMedia();
            }
        }, new MediaPickerAdapter.MediaRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Removing the add cell is ignored, so only real media can be deleted.
                if (mAdapter.getData().get(position) != null) {
                    mAdapter.removeItem(position);
                    updateDeleteTip();
                }
            }
        });
        mRvPhotos.setAdapter(mAdapter);
        mAdapter.setData(new ArrayList<MediaBean>());
        mAdapter.resetToAddCell();
    }

    public void afterTextChanged(Editable s) {
        // Shows the number of characters typed so far, not how many remain.
        mTvWordsLeft.setText(String.valueOf(s.length()));
    }

    /**
     * Returns a new list of the non-null items in adapter order, so callers may change it without
     * touching the adapter.
     */
    private List<MediaBean> pickedMedia() {
        List<MediaBean> list = new ArrayList<>();
        for (Object o : mAdapter.getData()) {
            if (o != null) list.add((MediaBean) o);
        }
        return list;
    }

    private void pickMedia() {
        Zjrb_cp_select_media select = new Zjrb_cp_select_media();
        // For example, with 3 items picked the picker is asked for "6".
        select.count = String.valueOf(MAX_MEDIA - pickedMedia().size());
        select.type = mType == TYPE_ADVISE ? "image" : "all";
        MediaUtils.startMediaPicker(select, this, null, MediaUtils.REQUEST_CODE_PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and a missing result Intent.
        if (requestCode != MediaUtils.REQUEST_CODE_PICK_MEDIA || resultCode != RESULT_OK || data == null) return;
        List<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
        if (paths == null) return;
        for (String path : paths) {
            // The limit is checked on each path, so surplus paths are dropped: with 7 picked and 4
            // returned, the first 2 are added and the rest skipped. Empty paths are skipped as
            // well.
            if (TextUtils.isEmpty(path) || pickedMedia().size() >= MAX_MEDIA) continue;
            boolean video = isVideo(path);
            // before the trailing add cell
            int index = mAdapter.getData().indexOf(null);
            mAdapter.addItem(index < 0 ? mAdapter.getItemCount() : index,
                    new MediaBean(path, video ? MediaBean.Type.Video : MediaBean.Type.Image, video ? duration(path) : 0));
        }
        updateDeleteTip();
    }

    /**
     * Decides by file extension only, case-insensitively with Locale.ROOT, so "CLIP.MP4" is a
     * video and a path with any other ending, or none, counts as an image.
     */
    static boolean isVideo(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".mkv") || lower.endsWith(".avi");
    }

    /**
     * Video length in milliseconds from the file's metadata. It returns 0 when the key is missing
     * or when setDataSource or Long.parseLong throws, since both throw runtime exceptions. The
     * retriever is always released, and errors from release are ignored.
     */
    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void updateDeleteTip() {
        // The delete tip shows only while at least one item is picked.
        mDeleteBtn.setVisibility(pickedMedia().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onRightOneClick(View v) {
        // Trimmed, so text of only spaces counts as empty and nothing is sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showRectText(this, getString(R.string.xsb_mine_submit_empty));
            return;
        }
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        // Video beans go into videos and everything else into images, as file paths.
        for (MediaBean bean : pickedMedia()) {
            (bean.getType() == MediaBean.Type.Video ? videos : images).add(bean.getFile());
        }
        if (images.isEmpty() && videos.isEmpty()) {
            // No upload step and no uploading dialog when nothing is picked.
            send(content, null, null);
            return;
        }
        final String text = content;
        showProgressDialog(getString(R.string.xsb_mine_submit_uploading), false);
        mUploader.uploadMedia(images, videos, new UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> urlList, List<UploadedVideo> vids) {
                List<String> ids = new ArrayList<>();
                if (vids != null) {
                    for (UploadedVideo video : vids) ids.add(video.video_id);
                }
                // Lists are sent comma-joined, for example two URLs become "u1,u2". Without videos
                // the ids are null rather than an empty string.
                send(text, urlList == null ? null : TextUtils.join(",", urlList), ids.isEmpty() ? null : TextUtils.join(",", ids));
            }

            @Override
            public void onUploadCanceled() {
                disMissProgress();
            }

            @Override
            public void onUploadFailed(int errorCode, String message) {
                disMissProgress();
                ToastUtils.showRectText(MineSubmitActivity.this, message);
            }
        }, mType);
    }

    private void send(String content, String picUrls, String videoIds) {
        showProgressDialog(getString(R.string.xsb_mine_submit_sending), false);
        // Uses request code 0, apart from codes 1 and 2, which MineSubmitNewActivity uses for its
        // own requests.
        presenter.getHttpData(buildRequest(content, picUrls, videoIds), 0);
    }

    /**
     * The submit request: feedback for TYPE_ADVISE, a news tip otherwise.
     */
    protected BaseTask buildRequest(String content, String picUrls, String videoIds) {
        // Contact and phone are read when the request is built, after any upload, so edits made
        // during the upload are included.
        String contact = mEtContact.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (mType == TYPE_ADVISE) {
            SubmitRequest request = new SubmitRequest();
            request.content = content;
            request.pic_urls = picUrls;
            request.contact = contact;
            request.phone = phone;
            // Feedback carries no video ids; its picker offers only images.
            return MineRequests.getApi().submitSuggestion(request);
        }
        ReportNewsRequest request = new ReportNewsRequest();
        request.content = content;
        request.pic_urls = picUrls;
        request.video_ids = videoIds;
        request.contact = contact;
        request.phone = phone;
        return MineRequests.getApi().addRevelation(request);
    }

    @MvpNetResult
    public void onSubmitSuccess(BaseResponse response) {
        disMissProgress();
        ToastUtils.showCornerText(this, getString(R.string.xsb_mine_submit_success));
        // Tells the caller the submit went through before the page closes.
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onSubmitFail(String message, int code) {
        disMissProgress();
        // The page stays open with its input, so the user can submit again.
        ToastUtils.showRectText(this, message);
    }

    @Override
    protected void onDestroy() {
        mUploader.cancel();
        super.onDestroy();
    }
}
