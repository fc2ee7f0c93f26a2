/*
 * A state machine on the main looper: SUCCESS means idle and ready to restart, PREVIEW means
 * frames are being requested, and DONE means stopped for good. DECODE_FAILED asks for another
 * frame only in PREVIEW. quitSynchronously sets DONE, stops the camera, tells the decode thread to
 * quit and clears pending results.
 */
package com.pribevan.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.pribevan.scanner.callback.ScanCallback;
import com.pribevan.scanner.timer.InactivityTimer;

/**
 * Runs the scan on the screen's thread: asks the camera for a frame for the DecodeThread, asks
 * again while frames hold no code, and hands a decoded code to the ScanCallback. Scanning starts
 * when the decode thread is set; R.id.restart_preview starts it again after a result.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes sent back by DecodeThread; R.id.restart_preview is the third code handled
     * here.
     */
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private ScanCallback scanCallback;
    private InactivityTimer inactivityTimer;
    private DecodeThread decodeThread;
    /**
     * Starts in SUCCESS so that the first setDecodeThread can move to PREVIEW.
     */
    private State state = State.SUCCESS;

    public CaptureActivityHandler(Activity activity) {
        // Bound to the main looper, so messages from the decode thread run on the screen's thread.
        super(activity.getMainLooper());
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void setInactivityTimer(InactivityTimer inactivityTimer) {
        this.inactivityTimer = inactivityTimer;
    }

    public void setDecodeThread(DecodeThread decodeThread) {
        this.decodeThread = decodeThread;
        // Starts scanning at once; if the camera is not open yet, startPreview and the frame
        // request do nothing.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // Leaving PREVIEW ends the frame loop; a later restart_preview starts it again.
            state = State.SUCCESS;
            if (inactivityTimer != null) inactivityTimer.onActivity();
            if (scanCallback != null) scanCallback.onSuccess((Result) message.obj);
        } else if (message.what == DECODE_FAILED) {
            // In SUCCESS or DONE a late failure is dropped, so no more frames are requested.
            if (state == State.PREVIEW) {
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
            }
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), DecodeThread.QUIT).sendToTarget();
            // Waits at most 500 ms for the decode thread; an interrupt ends the wait early and is
            // ignored.
            try {
                decodeThread.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
        // Results already queued by the decode thread are dropped, so the callback does not fire
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Runs only from SUCCESS: a restart while already scanning, or after quitting, does
        // nothing.
        if (state == State.SUCCESS && decodeThread != null) {
            state = State.PREVIEW;
            CameraManager.get().startPreview();
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
        }
    }
}
