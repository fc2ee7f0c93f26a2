/*
 * Builds the xsb_vr_video_controller tool bar into a given layout and turns its clicks, seek-bar
 * drags and touches into PlaybackControl calls. It keeps three flags of its own: playing, which
 * the play button toggles and onReady sets; landscape, set by onOrientationChanged; and seeking,
 * set while the bar is dragged. showState redraws labels and selections from these flags and the
 * control's answers after every change. The owner must call updateProgress to move the time labels
 * and bar.
 */
package com.pribevan.xsb_vr;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * The VR player's tool bar, built into the given layout: play/pause, position, seek bar,
 * duration, gyro and dual-screen switches (shown with showVrButtons; dual screen in landscape
 * only) and full screen. It works the player through PlaybackControl.
 */
public class VideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** The player the tool bar works. */
    public interface PlaybackControl {
        long getBufferedPosition();

        long getCurrentPosition();

        long getDuration();

        boolean isGyroEnabled();

        boolean isDualScreenEnabled();

        void play();

        void pause();

        void setGyroEnabled(boolean enabled);

        void seekTo(long progress);

        void setDualScreenEnabled(boolean enabled);

        void toFullScreen(View v);

        void toSmallScreen(View v);

        /** The user is touching the tool bar (true) or let go (false): it should not hide meanwhile. */
        void toolbarTouch(boolean touching);
    }

    private final PlaybackControl control;
    private final boolean showVrButtons;
    private final View toolbar;
    private final TextView playView, positionView, durationView, gyroView, dualScreenView, fullScreenView;
    private final SeekBar seekBar;
    private boolean playing;
    private boolean landscape;
    private boolean seeking;

    @SuppressLint("ClickableViewAccessibility")
    public VideoController(RelativeLayout toolbarLayout, PlaybackControl control, boolean showVrButtons) {
        this.control = control;
        this.showVrButtons = showVrButtons;
        // The layout is passed as parent only for layout params, and the view is attached by hand,
        // so the returned view is the tool bar itself rather than the layout.
        toolbar = LayoutInflater.from(toolbarLayout.getContext()).inflate(R.layout.xsb_vr_video_controller, toolbarLayout, false);
        toolbarLayout.addView(toolbar);
        playView = toolbar.findViewById(R.id.xsb_vr_play);
        positionView = toolbar.findViewById(R.id.xsb_vr_position);
        durationView = toolbar.findViewById(R.id.xsb_vr_duration);
        gyroView = toolbar.findViewById(R.id.xsb_vr_gyro);
        dualScreenView = toolbar.findViewById(R.id.xsb_vr_dual_screen);
        fullScreenView = toolbar.findViewById(R.id.xsb_vr_full_screen);
        seekBar = toolbar.findViewById(R.id.xsb_vr_seek);
        playView.setOnClickListener(this);
        gyroView.setOnClickListener(this);
        dualScreenView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Returning true consumes every touch on the tool bar's background, so the touch is not
        // passed on to the views under it. Down and up/cancel bracket the touching state that the
        // control uses to keep the bar shown.
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    VideoController.this.control.toolbarTouch(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    VideoController.this.control.toolbarTouch(false);
                }
                return true;
            }
        });
        gyroView.setVisibility(showVrButtons ? View.VISIBLE : View.GONE);
        showState();
    }

    @Override
    public void onClick(View v) {
        if (v == playView) {
            if (playing) {
                control.pause();
            } else {
                control.play();
            }
            // The flag flips after the call whatever the player does, so the label alternates with
            // each tap.
            playing = !playing;
        } else if (v == gyroView) {
            control.setGyroEnabled(!control.isGyroEnabled());
        } else if (v == dualScreenView) {
            setDualScreen(!control.isDualScreenEnabled());
        } else if (v == fullScreenView) {
            // In landscape the same button leaves full screen. The owner must report the turn
            // through onOrientationChanged for this branch and the label to switch.
            if (landscape) {
                control.toSmallScreen(v);
            } else {
                control.toFullScreen(v);
            }
        }
        showState();
    }

    /** The player is ready and playing. */
    public void onReady() {
        playing = true;
        showState();
        updateProgress();
    }

    public void onLoadCompleted() {
        updateProgress();
    }

    public void setDualScreen(boolean enabled) {
        control.setDualScreenEnabled(enabled);
        showState();
    }

    /** The screen turned; extraPadding (px) is kept free at the tool bar's end. */
    public void onOrientationChanged(boolean landscape, int extraPadding) {
        this.landscape = landscape;
        // Only the end (right) padding changes; the other three sides are kept.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), extraPadding, toolbar.getPaddingBottom());
        showState();
    }

    /** Shows the player's position, buffered part and duration. */
    public void updateProgress() {
        long duration = control.getDuration();
        long position = control.getCurrentPosition();
        durationView.setText(DurationFormatter.format(duration));
        // While the user drags, the position label and the bar are left to the drag so a tick does
        // not pull the thumb back; the duration still updates.
        if (!seeking) {
            positionView.setText(DurationFormatter.format(position));
            // The bar works in milliseconds cast to int, with negative values clamped to 0. For
            // example, a position of 90500 ms sets progress 90500 against the duration as max.
            seekBar.setMax((int) Math.max(duration, 0));
            seekBar.setProgress((int) Math.max(position, 0));
            seekBar.setSecondaryProgress((int) Math.max(control.getBufferedPosition(), 0));
        }
    }

    private void showState() {
        playView.setText(playing ? R.string.xsb_vr_pause : R.string.xsb_vr_play);
        gyroView.setSelected(control.isGyroEnabled());
        dualScreenView.setSelected(control.isDualScreenEnabled());
        dualScreenView.setVisibility(showVrButtons && landscape ? View.VISIBLE : View.GONE);
        fullScreenView.setText(landscape ? R.string.xsb_vr_small_screen : R.string.xsb_vr_full_screen);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags rewrite the label, live with the thumb; changes made in code are
        // labelled by updateProgress.
        if (fromUser) positionView.setText(DurationFormatter.format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        control.toolbarTouch(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, on release, with the bar's value in milliseconds. seeking is
        // cleared first so the next tick redraws the bar.
        seeking = false;
        control.seekTo(seekBar.getProgress());
        control.toolbarTouch(false);
    }
}
