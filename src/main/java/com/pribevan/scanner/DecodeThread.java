/*
 * A Looper thread with its own Handler: DECODE messages carrying a landscape NV21 frame are
 * decoded one at a time, and QUIT stops the loop. The handler is created inside run, so getHandler
 * waits on a latch until it exists. Each decode answers with DECODE_SUCCEEDED, which carries the
 * Result, or with DECODE_FAILED, which makes the CaptureActivityHandler ask for the next frame.
 */
package com.pribevan.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pribevan.scanner.util.BitmapDecoder;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, away from the screen's thread. Each frame is turned
 * upright, cut to the scanning frame (CameraManager.cropWidth x cropHeight, in the middle) and
 * read with ZXing; the answer goes back to the CaptureActivityHandler.
 */
public final class DecodeThread extends Thread {
    static final int DECODE = 1;
    static final int QUIT = 2;

    private final CaptureActivityHandler activityHandler;
    /**
     * Released once the handler exists; start() must be called before getHandler, or the caller
     * waits forever.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and null may then be returned.
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // One reader for this thread, used only here and set up with BitmapDecoder.HINTS.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(BitmapDecoder.HINTS);
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    // Ends Looper.loop(), so run returns and the thread ends; later messages are
                    // not handled.
                    Looper.myLooper().quit();
                }
            }
        };
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // The sensor gives landscape frames; the screen shows them turned 90° clockwise.
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame goes to row x, column height-1-y of the
                // upright one: in a 4x2 frame, (0,0) lands at index 1 and (3,1) at index 6.
                upright[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;
        // A crop of 0, a negative crop or one wider than the frame falls back to the full width; a
        // crop of 600 in a 720-wide upright frame starts at (720-600)/2 = 60.
        int cropW = CameraManager.cropWidth > 0 && CameraManager.cropWidth <= uprightWidth ? CameraManager.cropWidth : uprightWidth;
        int cropH = CameraManager.cropHeight > 0 && CameraManager.cropHeight <= uprightHeight ? CameraManager.cropHeight : uprightHeight;
        // reverseHorizontal is false, so the upright bytes are read as they are.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, uprightWidth, uprightHeight,
                (uprightWidth - cropW) / 2, (uprightHeight - cropH) / 2, cropW, cropH, false);
        Result result = null;
        try {
            // decodeWithState keeps the hints set earlier; the finally block resets the reader
            // even after a failure.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            // Sent to the screen-thread handler; the frame bytes are not passed back.
            Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
