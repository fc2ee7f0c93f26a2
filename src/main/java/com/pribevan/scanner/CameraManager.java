/*
 * Keeps one instance for the whole process: init must run before get, or get returns null.
 * openDriver opens the camera and sets the preview size and focus, and startPreview begins the
 * frames. requestPreviewFrame arms a one-shot callback that sends a single frame to a handler.
 * stopPreview and closeDriver undo these steps in reverse. Each request gives at most one frame,
 * so the decoder must ask again for the next one.
 */
package com.pribevan.scanner;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanner: opens it on the preview surface with the preview size nearest
 * the screen, shown upright in portrait, and hands single preview frames (NV21) to a handler.
 * cropWidth and cropHeight are the size, in pixels of the upright frame, of the scanning frame in
 * the middle of the screen; only that part of a frame is decoded.
 */
public final class CameraManager {
    /**
     * Static and read by DecodeThread on its own thread; 0, or a value larger than the frame,
     * means the whole frame is used.
     */
    public static int cropWidth;
    public static int cropHeight;

    /**
     * Created by init and null before that.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    /**
     * Makes repeated start and stop calls do nothing, and gates requestPreviewFrame.
     */
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Copied to a local and cleared before sending, so one request gives at most one
            // message even if another frame arrives.
            Handler handler = previewHandler;
            if (handler != null && cameraResolution != null) {
                previewHandler = null;
                // Width and height travel in arg1 and arg2, the byte array in obj; the array
                // itself is passed, not a copy.
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context keeps the instance from holding on to an Activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call with the camera already open changes nothing and ignores the new holder.
        if (camera != null) return;
        // Camera.open() with no argument opens the first back camera and returns null when there
        // is none.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // With no supported sizes, findPreviewSize returns null and the next line throws; the
            // catch then closes the camera.
            Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where supported; otherwise the camera's default mode
            // stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Turns only the shown preview 90° for portrait; the frame data stays landscape, and
            // DecodeThread rotates it itself.
            camera.setDisplayOrientation(90);
            // Set only after setup succeeds, so a failed open leaves the earlier value in place.
            cameraResolution = new Point(size.width, size.height);
        } catch (IOException | RuntimeException e) {
            // Releases the camera so a later openDriver can try again, then rethrows to the
            // caller.
            closeDriver();
            throw e;
        }
    }

    /** The supported preview size nearest the screen turned to landscape, as the sensor gives it. */
    private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses long and short sides, since sensor sizes are landscape whatever the screen's
        // orientation.
        int screenX = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenY = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sum of the side differences: for a 1920x1080 screen, 1920x1080 scores 0 and 1280x720
            // scores 640 + 360 = 1000.
            int diff = Math.abs(size.width - screenX) + Math.abs(size.height - screenY);
            // Strict less-than keeps the first of several equally near sizes.
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            // Stops the preview before release so the previewing flag and the pending handler are
            // reset too.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Preview size as the sensor gives it (landscape: x is the long side). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending one-shot request so that no frame arrives after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as a message: what = message, arg1/arg2 = frame width
     * and height, obj = the NV21 bytes.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // Works only while previewing; a request before startPreview or after stopPreview is
            // dropped, and the handler is never called.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
