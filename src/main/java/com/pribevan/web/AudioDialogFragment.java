/*
 * Records one voice clip for a web page with MediaRecorder and reports back through
 * NewsJavaScriptObjectInterface. A non-null recorder means recording is running, and recorded
 * means a finished clip sits in voiceFile; showState and the submit button follow these two
 * fields. A main-thread Handler ticks once a second to advance the time and the progress bar, and
 * it stops the recording at MAX_SECONDS. Submitting passes the file path to getVoice; the arrow
 * button and cancelling the dialog go through cancel, which deletes the file and sends
 * cancel_voice.
 */
package com.pribevan.web;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevan.utils.ToastUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

import java.io.File;
import java.util.Locale;

/**
 * 网页调起的录音框：点按钮开始/结束录音（最长 MAX_SECONDS 秒），提交后把录音文件路径回传网页
 * （get_voice），关闭或取消时通知网页（cancel_voice）。
 */
public class AudioDialogFragment extends DialogFragment {
    /**
     * Also the progress bar's maximum, so one tick is one step on the bar.
     */
    static final int MAX_SECONDS = 60;
    private static final String KEY_ID = "id";

    ImageView mIvArrow;
    TextView mTvSubmit;
    RelativeLayout mVTopContainer;
    TextView mTvDesText;
    ImageView mIvPlayPause;
    TextView mTvTime1;
    TextView mTvTime2;
    SeekBar mPbBar;

    private NewsJavaScriptObjectInterface callBack;
    private Unbinder unbinder;
    private MediaRecorder recorder;
    private File voiceFile;
    private boolean recorded;
    private int seconds;
    /**
     * Bound to the main looper, so tick updates the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: after the 60th tick seconds is 60 and the bar is full, so stopRecord ends
            // the recording instead of posting another tick.
            seconds++;
            showTime();
            if (seconds >= MAX_SECONDS) stopRecord();
            else handler.postDelayed(this, 1000);
        }
    };

    /**
     * The id is stored in the arguments and is sent back both with the clip's path and with
     * cancel_voice.
     */
    public static AudioDialogFragment newInstance(String id) {
        AudioDialogFragment fragment = new AudioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback is a plain field, not an argument, and cancel sets it back to null.
     */
    public AudioDialogFragment setCallBack(NewsJavaScriptObjectInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    private String getVoiceId() {
        // Null when the fragment has no arguments.
        return getArguments() == null ? null : getArguments().getString(KEY_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_dialog_audio, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The bar only shows elapsed seconds and cannot be dragged.
        mPbBar.setMax(MAX_SECONDS);
        mPbBar.setEnabled(false);
        mTvTime2.setText(format(MAX_SECONDS));
        showState();
        return view;
    }

    /**
     * The play/pause button toggles recording. Submit first stops a running recording so the file
     * is complete, then sends the path only when the stop succeeded. The arrow abandons the clip.
     */
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_pause) {
            if (recorder != null) stopRecord();
            else startRecord();
        } else if (id == R.id.tv_submit) {
            if (recorder != null) stopRecord();
            // A recording that was too short leaves recorded false, so submit does nothing and the
            // dialog stays open.
            if (!recorded) return;
            if (callBack != null) callBack.getVoice(getVoiceId(), voiceFile.getAbsolutePath());
            // Cleared before dismissing. recorder is already null here, so onDestroyView does not
            // call cancel and the page gets no cancel_voice after the clip was sent.
            recorded = false;
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_arrow) {
            cancel();
            dismissAllowingStateLoss();
        }
    }

    private void startRecord() {
        // The external cache dir is null when external storage is unavailable; the internal cache
        // is used then.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // A new file for each recording, named by the current time in milliseconds.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            ToastUtils.showCornerText(getContext(), getString(R.string.web_audio_record_failed));
            return;
        }
        // A new recording discards the earlier clip's state, so submit needs another successful
        // stop.
        recorded = false;
        seconds = 0;
        showTime();
        handler.postDelayed(tick, 1000);
        showState();
    }

    private void stopRecord() {
        // Removed first, so no tick runs after the recorder is gone.
        handler.removeCallbacks(tick);
        // Called by both the tick and the buttons, so it may run when nothing is recording.
        if (recorder == null) return;
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // 录音过短时没有数据
            recorded = false;
        }
        recorder.release();
        recorder = null;
        showState();
    }

    private void showState() {
        // The views are null before onCreateView, and then the state is only kept in the fields.
        if (mIvPlayPause == null) return;
        mIvPlayPause.setImageResource(recorder != null ? R.drawable.web_audio_stop : R.drawable.web_audio_record);
        mTvDesText.setText(recorder != null ? R.string.web_audio_recording : recorded ? R.string.web_audio_recorded : R.string.web_audio_start);
        // Submit is also enabled while recording, because submit stops the recording first.
        mTvSubmit.setEnabled(recorder != null || recorded);
    }

    private void showTime() {
        if (mTvTime1 == null) return;
        mTvTime1.setText(format(seconds));
        mPbBar.setProgress(seconds);
    }

    private static String format(int seconds) {
        // Example: 75 seconds gives "01:15".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 放弃录音并通知网页
     */
    private void cancel() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        // The file is deleted whether or not the clip was completed.
        if (voiceFile != null) voiceFile.delete();
        recorded = false;
        if (callBack != null) callBack.loadJS("cancel_voice", JsParams.create().put("id", getVoiceId()).build());
        // Cleared so that a later call to cancel cannot notify the page again.
        callBack = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside the dialog lands here, so the page learns that the
        // recording was cancelled.
        cancel();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        // A recording still running when the view goes is abandoned and reported through cancel. A
        // finished clip that was not submitted is not reported here.
        if (recorder != null) cancel();
        super.onDestroyView();
        // unbinder is null when onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
    }
}
