/*
 * Drives ScannerActivity the way a device would, in four flows: camera frames, a page's scan
 * request, a plain-text code and a gallery picture. startCamera grants the camera permission and
 * brings up the preview surface, so the scanner opens CameraManager's camera. Frames built by
 * qrFrame then go through Robolectric's shadow of that camera. idleUntil and the polling loop keep
 * the main looper running while decoding happens on another thread, so results posted back can
 * arrive. Each test tears down its controller or, for the app-level flow, stops the server and
 * forgets preferences.
 */
package com.pribevan.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribevan.scanner.ui.ScannerActivity;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.scanner.ui.ScannerResultActivity;
import com.pribevan.scanner.ui.dialog.ScanerErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The scanner reads camera frames (handed in through Robolectric's camera) with ZXing: a frame
 * with no code is passed over and scanning goes on; a QR code's link is opened through UrlRouter,
 * other text is shown on the result screen, and, when the caller asked for the text (a page, through
 * the bridge), it is handed back to the page, which opens the link. A gallery picture without a code brings up the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerActivityTest {

    @Test
    public void blankFrameKeepsScanningAndQrFrameOpensItsLink() throws Exception {
        // setup runs create, start and resume; the permission request it starts is what
        // startCamera checks first.
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity activity = controller.get();
        Camera camera = startCamera(activity);
        // Frames are built at the resolution the camera manager chose, so they have the size the
        // scanner reads.
        Point size = CameraManager.get().getCameraResolution();

        // An NV21 frame is a width×height luminance plane plus half as many bytes of chroma: a
        // 640×480 frame is 307200 + 153600 = 460800 bytes. All zero, it shows no code.
        shadowOf(camera).invokePreviewCallback(new byte[size.x * size.y * 3 / 2]);
        // The activity should not finish here, so this waits the full 1.5 s before checking.
        idleUntil(activity, 1500);
        // Not finishing, no dialog and no started screen together mean the blank frame was passed
        // over.
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A QR frame through the same camera is decoded only if scanning went on after the blank
        // frame.
        shadowOf(camera).invokePreviewCallback(qrFrame("xsb://app/main", size.x, size.y));
        idleUntil(activity, 5000);
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The scanned link is routed to the app's main screen.
        assertEquals("com.pribevan.xsb_main.MainActivity", opened.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * From the app's start: a service page asks for the scanner through the page bridge; the
     * scanned link is handed back to the page, which opens it.
     */
    @Test
    @Config(application = com.pribevan.xsb_main.XSBApplication.class)
    public void aServicePageScansALinkAndOpensIt() throws Exception {
        // The server must run before the app starts, since the splash and main screen send
        // requests.
        server.ApiServer.start();
        try {
            com.pribevan.xsb_main.MainActivity main = AppFlow.toMain();
            android.view.View item = AppFlow.findText(AppFlow.openTab(main, "服务").getView(), "社保查询");
            while (!item.hasOnClickListeners()) item = (android.view.View) item.getParent();
            item.performClick();
            BaseWebActivity web = AppFlow.next(BaseWebActivity.class);
            // The page bridge is registered on the web view under the name the page script uses.
            NewsJavaScriptObjectInterface bridge = (NewsJavaScriptObjectInterface) shadowOf(web.bwv_news_tab).getJavascriptInterface("xsb");
            bridge.zjrb_cp_show_scan_qr("{\"scanType\":1,\"needResult\":0}");
            // peek leaves the intent queued for AppFlow.next and keeps it as the request to answer
            // below.
            Intent scan = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            ScannerActivity activity = AppFlow.next(ScannerActivity.class);
            Camera camera = startCamera(activity);
            Point size = CameraManager.get().getCameraResolution();

            String link = server.ApiServer.url() + "/news/detail?id=a101";
            shadowOf(camera).invokePreviewCallback(qrFrame(link, size.x, size.y));
            idleUntil(activity, 5000);
            assertTrue(activity.isFinishing());
            // The scanner starts nothing itself: the link goes back as its result, not opened
            // directly.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // Delivers the scanner's result code and intent to the web screen, as the system would
            // on return.
            shadowOf(web).receiveResult(scan, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            // The page opens the returned link, which arrives in the detail screen's data
            // unchanged.
            assertEquals(link, AppFlow.next(NewsDetailActivity.class).getIntent().getDataString());
        } finally {
            server.ApiServer.stop();
            AppFlow.forgetPreferences();
        }
    }

    @Test
    public void plainTextCodeIsShownOnTheResultScreen() throws Exception {
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity activity = controller.get();
        Camera camera = startCamera(activity);
        Point size = CameraManager.get().getCameraResolution();

        // Text that is not a link goes to the result screen; it is non-ASCII, so the UTF-8 encode
        // hint matters.
        shadowOf(camera).invokePreviewCallback(qrFrame("会员码 8848", size.x, size.y));
        idleUntil(activity, 5000);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScannerResultActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the result screen from the intent the scanner started, so it reads the text from
        // that intent.
        ScannerResultActivity result = Robolectric.buildActivity(ScannerResultActivity.class, opened).setup().get();
        assertEquals("会员码 8848", ((TextView) result.findViewById(R.id.tv_scanner_result)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureWithoutCodeShowsTheErrorDialog() throws Exception {
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity activity = controller.get();
        // An all-white 200×200 picture holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these PNG bytes for the picture's URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The picked pictures arrive as a list of URIs under this extra, as a picker's result
        // would.
        Intent data = new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<>(Collections.singletonList(picture)));

        // Called directly with RESULT_OK; the request code 0 is what the scanner is handed here.
        activity.onActivityResult(0, Activity.RESULT_OK, data);
        // the picture is decoded off the main thread, so the loading animation runs meanwhile
        assertNotNull(activity.findViewById(R.id.iv_loading).getAnimation());
        // Polls for up to 5 s, sleeping so the decode thread can progress and idling so its posted
        // dialog appears.
        for (long end = System.currentTimeMillis() + 5000; ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScanerErrorDialog);
        assertTrue(dialog.isShowing());
        // A failed picture leaves the scanner open so the user can scan again.
        assertFalse(activity.isFinishing());
        // The dialog's OK button closes it.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }

    /**
     * The user allows the camera the scanner asks for, then the preview surface comes up, so the
     * scanner opens the camera and asks for a frame.
     */
    private static Camera startCamera(ScannerActivity activity) throws Exception {
        // The scanner asks for the camera permission as soon as it is set up.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Grants the permission under request code 100; the scanner must stay open after the
        // answer.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        SurfaceView surfaceView = activity.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surfaceView)).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback stands for the preview surface
        // appearing, which makes the scanner open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // CameraManager keeps its camera in a private field; frames must go through that exact
        // Camera's shadow.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /** An NV21 frame of the sensor's size with the QR code of text in its middle. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code takes half the shorter side and is centred: for 640×480, side 240, left 200,
        // top 120.
        int side = Math.min(width, height) / 2;
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets non-ASCII text be encoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        byte[] frame = new byte[width * height * 3 / 2];
        // Only the luminance plane is set to white; the chroma bytes stay zero.
        java.util.Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module sets one luminance byte to black, indexed row by row from the
                // frame's top-left.
                if (matrix.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    /** Runs the main looper while the decode thread works, until the activity finishes or time is up. */
    private static void idleUntil(Activity activity, long millis) throws InterruptedException {
        // Returns when the activity finishes or time runs out; it never fails on timeout, so
        // callers assert after it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            // The sleep gives the decode thread time before each idle runs what it posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
