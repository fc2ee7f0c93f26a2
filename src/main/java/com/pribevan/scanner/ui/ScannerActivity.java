/*
 * Runs a camera barcode scan and acts on the decoded text. initView asks for camera permission and
 * starts the scan-line animation. onResume opens the camera once the preview surface exists, then
 * builds a CaptureActivityHandler and DecodeThread that report back through onSuccess or onFail. A
 * picked image can be decoded instead, once storage permission is granted. Depending on
 * handlerResultTypeKey, the text is returned to the caller or routed through UrlRouter, falling
 * back to a result page. onPause and onDestroy stop the handler and close the camera driver.
 */
package com.pribevan.scanner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.scanner.CaptureActivityHandler;
import com.pribevan.scanner.R;
import com.pribevan.scanner.CameraManager;
import com.pribevan.scanner.DecodeThread;
import com.pribevan.scanner.timer.InactivityTimer;
import com.pribevan.scanner.callback.ScanCallback;
import com.pribevan.scanner.callback.ScanEventListener;
import com.pribevan.scanner.util.ScanLineHelper;
import com.pribevan.scanner.util.BitmapDecoder;
import com.pribevan.scanner.ui.dialog.ScanerErrorDialog;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;

import cn.torvavel.router.UrlRouter;

import java.io.IOException;
import java.util.List;

public class ScannerActivity extends BaseActivity
        implements ScanCallback, ScanerErrorDialog.OkClickListener, ScanEventListener, View.OnClickListener {

    /**
     * Intent extra read in initView. A value of 0 makes onSuccess return the text through
     * setResult; any other value routes the text instead.
     */
    public static final String handlerResultTypeKey = "handlerResultTypeKey";

    /**
     * 本次扫码的结果
     */
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";


    /**
     * Created in initCamera and quit and nulled in onPause and onDestroy, so each resume builds a
     * fresh one. While it is null, onReScaner does nothing.
     */
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private DecodeThread decodeThread;

    ImageView mQrLineView;

    private ScanerErrorDialog errDialog;
    /**
     * Stays true while the preview surface is alive, so onResume can open the camera at once
     * instead of waiting for surfaceCreated.
     */
    boolean hasSurface = false;
    private boolean isHasGranted = false;

    /**
     * Crop size in camera-preview pixels, computed by setupCropRect and mirrored into
     * CameraManager's static fields.
     */
    private int mCropWidth = 0;
    private int mCropHeight = 0;

    /**
     * Distinct request codes let onRequestPermissionsResult tell the camera request from the
     * storage request.
     */
    int requestPermissionsCode = 100;
    int requestSDCardPermissionsCode = 101;

    int handlerResultType = -1;

    SurfaceView surfaceView;
    RelativeLayout mCropLayout;

    RelativeLayout mContainerOver;
    ImageView mIcon;

    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    int select_mediaJumpCode;
    TextView iv_ChoosePic;


    @Override
    public void initView(IBasePresenter presenter) {
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        handlerResultType = JumpUtils.getInt(handlerResultTypeKey, getIntent());
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
        mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

        mContainerOver = (RelativeLayout) findViewById(R.id.ry_over);
        mIcon = (ImageView) findViewById(R.id.iv_loading);
        findViewById(R.id.iv_close).setOnClickListener(this);
        iv_ChoosePic = (TextView) findViewById(R.id.iv_ChoosePic);
        iv_ChoosePic.setOnClickListener(this);

        boolean showChoosePic = getResources().getBoolean(R.bool.xsb_scanner_TitleShowChoosePic);
        iv_ChoosePic.setVisibility(showChoosePic ? View.VISIBLE : View.GONE);
        ScanLineHelper.startScanLineAnimation(mQrLineView);
        // Must run before any CameraManager.get() call made later in initCamera, onPause or
        // onDestroy.
        CameraManager.init(getApplicationContext());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // The answer arrives asynchronously in onRequestPermissionsResult, which finishes the
        // activity on denial.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestPermissionsCode);

    }

    private void dismissDialog() {
        if (null != errDialog && errDialog.isShowing()) {
            errDialog.dismiss();
        }
    }

    /**
     * Asks the handler to restart the preview so decoding resumes after an error dialog is closed.
     */
    private void onReScaner() {
        if (null != handler) {
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    /**
     * Keeps the field and the CameraManager static copy equal; setCropWidth does the same for
     * width.
     */
    private void setCropHeight(int val) {
        this.mCropHeight = val;
        CameraManager.cropHeight = val;
    }

    private void setCropWidth(int val) {
        this.mCropWidth = val;
        CameraManager.cropWidth = val;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and any overlay stays as it was.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == select_mediaJumpCode) {
            //处理选图结果
            startLoadingAnim();
            // Only the first Uri is decoded; the picker is opened with MaxSelectable 1.
            final List<Uri> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
            if (mSelected != null && mSelected.size() != 0) {
                // The picture is read at a reduced size and decoded off the main thread, so the
                // loading animation runs meanwhile; the outcome is shown on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Result rawResult = null;
                        try {
                            // Any exception while reading or decoding leaves result null, which
                            // leads to onFail.
                            rawResult = BitmapDecoder.decode(BitmapDecoder.read(getContentResolver(), mSelected.get(0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final Result result = rawResult;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have finished while decoding ran, so no dialog
                                // or navigation is attempted then.
                                if (isFinishing()) {
                                    return;
                                }
                                if (result != null) {
                                    onSuccess(result);
                                } else {
                                    onFail();
                                }
                            }
                        });
                    }
                }).start();
            } else {
                // An empty selection hides the overlay shown just above without reporting failure.
                stopLoadingAnim();
            }
        }
    }

    @Override
    public void onCancel() {
        onReScaner();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_ChoosePic) {
            // The picker itself is opened only after this permission is granted, in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestSDCardPermissionsCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // inactivityTimer is created in initView, so it is non-null here.
        inactivityTimer.shutdown();
        dismissDialog();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onFail() {
        stopLoadingAnim();
        // A new dialog is built on each failure; its OK or cancel restarts the preview through
        // onReScaner.
        errDialog = new ScanerErrorDialog(this);
        errDialog.setOkClickListener(this);
        errDialog.show();
    }

    @Override
    public void onOkClick(View clickView) {
        // Hides the loading overlay in case a picked-image decode left it showing.
        if (mContainerOver.getVisibility() == View.VISIBLE) {
            mContainerOver.setVisibility(View.GONE);
        }
        onReScaner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the decode loop before releasing the camera; onResume reopens both.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == requestPermissionsCode) {
            // Only one permission is requested per code, so grantResults[0] is its answer.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)//允许
            {
                isHasGranted = true;
            } else {
                isHasGranted = false;
                String cameraPermissions = getString(R.string.xsb_scanner_cameraPermissions);
                if (!TextUtils.isEmpty(cameraPermissions))
                    ToastUtils.showCornerText(this, cameraPermissions);

                finish();
            }
        }

        if (requestCode == requestSDCardPermissionsCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)//允许
            {

                // Picker options: a single media type, no capture, at most one selection, four
                // columns.
                Bundle bundle = new Bundle();
                bundle.putBoolean("ShowSingleMediaType", true);
                bundle.putInt("ChooseType", 1);
                bundle.putBoolean("Capture", false);
                bundle.putInt("MaxSelectable", 1);
                bundle.putInt("SpanCount", 4);
                JumpUtils.activityJump(this, R.string.imagepicker_path_main, bundle, select_mediaJumpCode);
            } else {
                String sdCardPermissions = getString(R.string.xsb_scanner_sdCardPermissions);
                if (!TextUtils.isEmpty(sdCardPermissions))
                    ToastUtils.showCornerText(this, sdCardPermissions);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface kept across pause and resume is reused directly. Otherwise a callback opens
        // the camera when the surface is created. Each such resume adds another callback, and the
        // hasSurface check makes only the first one open the camera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format,
                                           int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Clearing the flag makes the next onResume wait for a new surface.
                    hasSurface = false;
                }

            });
            // Push-buffer surfaces are required for camera preview on older Android versions and
            // are ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        }

    }


    @Override
    public void onSuccess(Result rawResult) {
        stopLoadingAnim();
        Logger.log("-------------onSuccess------>" + rawResult);

        if (null == rawResult) {
            onFail();
        } else {

            String result = rawResult.getText();
            if (TextUtils.isEmpty(result)) {
                onFail();
                onReScaner();
            } else {
                if (handlerResultType == 0) {
                    Intent intent = new Intent();
                    intent.putExtra(SCANNER_RESULT_KEY, result);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    //去掉文档头
                    if (result.startsWith("\uFEFF")) {
                        result = result.replace("\uFEFF", "");
                    }
                    /**
                     * 首选看看宿主bridge能够处理就自行处理吧
                     */
                    boolean isJump = UrlRouter.with(this).to(result);
                    Logger.log("-------------isJump------>" + isJump + "--->" + result);
                    if (!isJump) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("ScannerResultActivityKey", result);
                        JumpUtils.activityJump(this, R.string.ScannerResultActivityPath, mBundle);
                    }

                    finish();

                }
            }
        }
    }


    /**
     * The camera resolution is reported in landscape, so x and y are swapped to fit the portrait
     * screen. The crop layout size is then scaled from screen pixels to preview pixels with
     * integer division. Example: a 1920x1080 preview gives 1080 wide and 1920 high; on a 1080x2160
     * screen a 720x720 layout yields 1080*720/1080 = 720 and 1920*720/2160 = 640. A layout not yet
     * measured reports 0 and gives a crop of 0.
     */
    private void setupCropRect() {
        Point cameraResolution = CameraManager.get().getCameraResolution();
        int curCameraPrevWidth = cameraResolution.y;
        int curCameraPrevHeight = cameraResolution.x;
        int deviceWidth = ScreenUtils2.getScreenWidth(this);
        int deviceHeight = ScreenUtils2.getScreenHeight(this);
        int scanWidth = mCropLayout.getWidth();
        int scanHeight = mCropLayout.getHeight();
        int cropWidth = curCameraPrevWidth * scanWidth / deviceWidth;
        int cropHeight = curCameraPrevHeight * scanHeight / deviceHeight;

        setCropWidth(cropWidth);
        setCropHeight(cropHeight);
    }




    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            setupCropRect();
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler, timer link and decode thread are wired only when none exists, so a second
        // surface callback cannot start a second decode thread.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
            handler.setScanCallback(this);
            handler.setInactivityTimer(inactivityTimer);
            decodeThread = new DecodeThread(handler);
            decodeThread.start();
            handler.setDecodeThread(decodeThread);

        }
    }


    private void startLoadingAnim() {
        // Shows the overlay that covers the preview while a picked image is being decoded.
        if (mContainerOver.getVisibility() == View.GONE) {
            mContainerOver.setVisibility(View.VISIBLE);
        }
        Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.module_scaner_loading_rotate);
        if (loadingAnim != null) {
            mIcon.startAnimation(loadingAnim);
        } else {
            mIcon.setAnimation(loadingAnim);
            mIcon.startAnimation(loadingAnim);
        }
    }

    private void stopLoadingAnim() {
        // Clearing first stops the rotation even when the overlay is already hidden.
        mIcon.clearAnimation();
        if (mContainerOver.getVisibility() == View.VISIBLE) {
            mContainerOver.setVisibility(View.GONE);
        }
    }





    /**
     * Resolves the intent against installed activities, preferring one in this app's own package
     * and otherwise taking the first match. It writes the explicit class name into the given
     * intent and returns it, or returns null when nothing matches.
     */
    protected Intent queryIntent(Context ctx, Intent intent) {
        List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        try {
            if (null == resolveInfos || resolveInfos.size() == 0) {
                throw new ActivityNotFoundException("Not match any Activity:" + intent.toString());
            }
            ActivityInfo targetActivityInfo = resolveInfos.get(0).activityInfo;
            for (int i = 0; i < resolveInfos.size(); i++) {
                if (resolveInfos.get(i).activityInfo.packageName.equals(ctx.getPackageName())) {
                    targetActivityInfo = resolveInfos.get(i).activityInfo;
                    break;
                }
            }
            intent.setClassName(targetActivityInfo.packageName, targetActivityInfo.name);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return intent;

    }

}
