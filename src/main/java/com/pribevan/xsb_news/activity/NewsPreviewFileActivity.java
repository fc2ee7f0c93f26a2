/*
 * Shows one news attachment passed in the intent: the activity fills in its name, size and icon,
 * then either opens an existing local copy at once or waits for a tap on the download button. A
 * tap downloads the URL with OkHttp into a file under the app's external directory, updates the
 * progress view from the network thread and then calls open. open shows images through Glide and
 * other types in a TbsReaderView once the X5 core reports it is initialized, and offers an
 * external reader when preOpen rejects the type. localFile, isDownloading and the download
 * button's text are shared state that the click handler, the network callbacks and onDestroy read
 * to decide the next step. The X5 core-init callback also calls open, so a file can be opened from
 * initView and again from that callback.
 */
package com.pribevan.xsb_news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.core.network.okhttp.SSLSocketManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.Logger;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.HttpErrorUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.bean.Appendix;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import app.glide.GlideHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件的预览
 */
public class NewsPreviewFileActivity extends BaseActivity<NewsDetailPresenter> {
    @BindView(R2.id.preview_Content)
    FrameLayout preview_Content;
    @BindView(R2.id.rtv_down)
    RoundTextView rtv_down;
    @BindView(R2.id.rtv_fileName)
    TextView rtv_fileName;
    @BindView(R2.id.civ_img)
    ImageView civ_img;
    @BindView(R2.id.img_file)
    ImageView img_file;
    //预览
    TbsReaderView preview_TbsReaderView;
    /**
     * Attachment read from the "appendixKey" extra; when it is null initView returns early and
     * localFile stays null, which makes the click handler do nothing.
     */
    Appendix appendix;
    /**
     * Target path for both download and preview; null when the name resolves outside the app
     * directory, and deleted after a failed download so that a missing file again means the
     * download button should fetch it.
     */
    File localFile;
    /**
     * Result of the last preOpen check in open; it decides whether the reader view is attached and
     * the title-bar menu button is shown.
     */
    boolean preOpen;//判断是否可以预览
    @BindView(R2.id.rtv_error)
    TextView rtv_error;
    @BindView(R2.id.rtv_fileSize)
    TextView rtv_fileSize;
    @BindView(R2.id.downloadProgressView)
    DownloadProgressView downloadProgressView;
    /**
     * Button text while a file is opening; onClick compares the label against this constant to
     * ignore repeat taps, so the text doubles as state.
     */
    public static final String openingText = "正在打开";
    /**
     * Kept so onDestroy can cancel a running download.
     */
    Call downLoadCall;
    @BindView(R2.id.rl_file)
    View rl_file;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        appendix = getIntent().getParcelableExtra("appendixKey");
        if (appendix == null) {
            return;
        }
        NewsDetailAppendixAdapter.showFileImg(civ_img, appendix.file_type);
        rtv_fileName.setText(appendix.name);
        rtv_fileSize.setText(String.format("文件大小：%s", MediaUtils.formatFileSize(appendix.size)));
        NewsDetailAppendixAdapter.showFileImg(img_file, appendix.file_type);

        // The reader view is created once and reused; open removes and re-adds it to
        // preview_Content each time it runs.
        preview_TbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });
        // A name such as "../a.pdf" resolves outside the directory, so resolveInDir returns null
        // and only a toast is shown.
        localFile = resolveInDir(MediaUtils.getExternalAppDir(NewsPreviewFileActivity.this), appendix.name);
        if (localFile == null) {
            ToastUtils.showCornerText(this, "地址无效");
            return;
        }
        // A zero-length file would otherwise count as already downloaded; deleting it makes the
        // button offer a download again.
        if (localFile.exists() && localFile.length() == 0) {
            localFile.delete();
        }
        MediaUtils.setVisible(rl_file, View.VISIBLE);
        MediaUtils.setVisible(img_file, View.GONE);
        MediaUtils.setVisible(titleView.getLl_right(), View.GONE);
        // Only non-image types need the X5 core; images go straight to Glide through open.
        if (!NewsDetailAppendixAdapter.isImage(appendix.file_type)) {

            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Logger.log("-------------onCoreInitFinished---------->");
                    // Retries open here because an earlier call returns without doing anything
                    // while isTbsCoreInited is still false.
                    open(localFile.getPath());
                }

                @Override
                public void onViewInitFinished(boolean b) {
                }
            });
            // These listener callbacks only log the core's download and install progress.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Logger.log("-------------onDownloadFinish---------->" + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    Logger.log("-------------onInstallFinish---------->" + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    Logger.log("-------------onDownloadProgress---------->" + i);
                }
            });
        }
        // Missing file: wait for a tap on the download button. Existing file: label it as opening
        // and try to open it now.
        if (!localFile.exists())
            rtv_down.setText("下载");
        else {
            rtv_down.setText(openingText);
            open(localFile.getPath());
        }

    }

    /**
     * Both the download button and the error text route here; a visible error text forwards to the
     * download branch, so tapping the error retries.
     */
    @OnClick({R2.id.rtv_down, R2.id.rtv_error})
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_error) {
            if (rtv_error.getVisibility() == View.VISIBLE)
                //错误后，点击背景有下载功能
                onClick(rtv_down);
        } else if (view.getId() == R.id.rtv_down) {
            // Taken when the file is absent, that is, never downloaded or deleted after a failed
            // attempt.
            if (localFile != null && !localFile.exists()) {//没有文件
                if (TextUtils.isEmpty(appendix.file_url)) {
                    ToastUtils.showCornerText(this, "地址无效");
                    return;
                }

                // Request code 700 ties this check to onRequestPermissionsResult, which calls this
                // method again after the write permission is granted.
                boolean hasPermission = MediaUtils.checkPermissions(this, 700, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission) {
                    // Hides the error text and swaps the button for the progress view.
                    showWitch(View.VISIBLE, View.INVISIBLE, View.GONE, View.VISIBLE);
                }
                // isDownloading blocks a second request while one is still running.
                if (hasPermission && !isDownloading) {
                    boolean isCreate = false;
                    if (!localFile.exists()) {
                        try {
                            // The empty target file is created first; if creation fails the
                            // download is not started.
                            isCreate = localFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isCreate) return;
                    isDownloading = true;
                    Request request = new Request.Builder()
                            .url(appendix.file_url)
                            .get().build();
                    // A separate client is built for each download, using the socket factory,
                    // trust manager and hostname verifier from SSLSocketManager.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    SSLSocketManager sslSocketManager = new SSLSocketManager();
                    builder.sslSocketFactory(sslSocketManager.getSSLSocketFactory(), sslSocketManager.getX509TrustManager()).hostnameVerifier(sslSocketManager.getHostnameVerifier());
                    OkHttpClient client = builder.build();
                    downLoadCall = client.newCall(request);
                    // These callbacks run off the main thread; the button and error changes below
                    // are posted with runOnUiThread.
                    downLoadCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The exception is null when called from onResponse for a non-200
                            // status.
                            if (e != null)
                                e.printStackTrace();
                            isDownloading = false;
                            // Deleting the partial or empty file puts the activity back into the
                            // not-downloaded state.
                            if (localFile.exists()) localFile.delete();
                            // A zero result shows the full error text; any other value is a string
                            // resource, shown as a toast while the download button is restored.
                            int errorCode = HttpErrorUtils.getErrorMessageRes(e);
                            if (errorCode == 0)
                                showError();
                            else runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                                    rtv_down.setText("下载");
                                    if (!NewsPreviewFileActivity.this.isFinishing())
                                        ToastUtils.showRectText(NewsPreviewFileActivity.this, getString(errorCode));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only a 200 response with a body is written; any other status goes to
                            // onFailure with a null exception.
                            if (response.code() == 200 && response.body() != null) {
                                InputStream is = null;
                                byte[] buf = new byte[1024];
                                int len = 0;
                                FileOutputStream fos = null;

                                try {
                                    // contentLength is -1 when the server gives no size, and -1 is
                                    // then passed on as the progress.
                                    long total = response.body().contentLength();
                                    long sum = 0;
                                    is = response.body().byteStream();
                                    fos = new FileOutputStream(localFile);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        sum += len;
                                        // For example, 512 bytes read of 2048 gives 512 / 2048 *
                                        // 100 = 25.
                                        int progress = (int) (sum * 1.0f / total * 100);
                                        //下载中更新进度条
                                        showDownProgress(total != -1 ? progress : -1);
                                    }
                                    fos.flush();
                                    // Cleared before opening so that a later tap reaches the
                                    // has-file branch, which requires no download in progress; the
                                    // broadcast below asks the media scanner to index the new
                                    // file.
                                    isDownloading = false;
                                    //下载完成
                                    //图片库更新
                                    NewsPreviewFileActivity.this.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localFile)));

                                    // The label change is posted to the UI thread while open runs
                                    // directly; if that throws, the catch calls open once more.
                                    try {
                                        //正在打开
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                                                rtv_down.setText(openingText);
                                            }
                                        });
                                        open(localFile.getPath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        open(localFile.getPath());
                                    }

                                } catch (IOException e) {
                                    // A read or write error mid-stream is handled like a network
                                    // failure, so the partial file is deleted.
                                    onFailure(call, e);
                                } finally {
                                    // Streams are closed in finally, whether the copy succeeded or
                                    // failed.
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                }
                            } else {
                                onFailure(call, null);
                            }
                        }
                    });
                }

            } else if (localFile != null && !isDownloading) {
                // Ignores taps while the button shows openingText.
                if (TextUtils.equals(rtv_down.getText(), openingText)) {
                    return;
                }
                //有文件
                if (preview_TbsReaderView.preOpen(appendix.file_type, false)) {
                    // When the reader accepts the type the file is shown in place and the menu
                    // button appears; otherwise the file goes straight to an external reader.
                    open(localFile.getPath());
                    MediaUtils.setVisible(titleView.getLl_right(), View.VISIBLE);
                } else {
                    MediaUtils.setVisible(titleView.getLl_right(), View.GONE);
                    openByOtherApp();
                }
            }
        }
    }


    /**
     * Stops the reader, closes any file reader opened through QbSdk and cancels a running
     * download; OkHttp reports the cancelled call as an IOException, which reaches onFailure and
     * deletes the partial file.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preview_TbsReaderView != null)
            preview_TbsReaderView.onStop();
        QbSdk.closeFileReader(this);
        isDownloading = false;
        if (downLoadCall != null)
            downLoadCall.cancel();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 700 (write permission) repeats the download tap; code 800 (read permission) repeats
        // open.
        if (requestCode == 700 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(rtv_down);
        }
        if (requestCode == 800 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            open(localFile.getPath());
        }
    }

    /**
     * Title-bar menu; its only item, at position 0, opens the file in another app.
     */
    @Override
    protected void onRightOneClick(View v) {
        XSBBottomDialog.show(this, new XSBBottomDialog.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (position == 0) {
                    openByOtherApp();
                }
            }
        }, new String[]{"用其他应用打开"});
    }


    public void openByOtherApp() {
        // Waits 300 ms on a Handler for the calling thread's looper before handing the path to
        // QbSdk.openFileReader; the result callback is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QbSdk.openFileReader(NewsPreviewFileActivity.this, localFile.getPath(), null, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }, 300);

    }

    /**
     * Called from initView, the core-init callback, clicks, permission results and the download
     * thread. It returns without read permission (request code 800), sends images to openImg, and
     * for other types does nothing until the X5 core is ready and the file exists.
     */
    public void open(final String path) {
        if (!MediaUtils.checkPermissions(NewsPreviewFileActivity.this, 800, Manifest.permission.READ_EXTERNAL_STORAGE))
            return;
        if (NewsDetailAppendixAdapter.isImage(appendix.file_type)) {
            openImg(path);
            return;
        }
        if (!QbSdk.isTbsCoreInited() || localFile == null || !localFile.exists()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reader gets a "temp" directory under external storage, created if missing
                // and passed with the file path in the bundle.
                File file = new File(Environment.getExternalStorageDirectory(), "temp");
                // Removing first is needed because addView throws if the reused reader view still
                // has a parent.
                preview_Content.removeView(preview_TbsReaderView);
                if (!file.exists())
                    file.mkdir();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", path);
                bundle.putString("tempPath", file.getAbsolutePath());
                // In both outcomes the button stays visible and the progress view hidden; only the
                // label differs.
                preOpen = preview_TbsReaderView.preOpen(appendix.file_type, false);
                MediaUtils.setVisible(titleView.getLl_right(), preOpen ? View.VISIBLE : View.GONE);
                if (preOpen) {
                    preview_TbsReaderView.openFile(bundle);
                    preview_Content.addView(preview_TbsReaderView);
                }
                if (preOpen) {
                    //打开中的状态
                    rtv_down.setText(openingText);
                    showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                } else {
                    showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                    rtv_down.setText("用其他应用打开");
                }
            }
        });

    }

    /**
     * Swaps the file card for the full image view and loads the path with Glide; posted to the UI
     * thread because open can run on the download thread.
     */
    public void openImg(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediaUtils.setVisible(rl_file, View.GONE);
                MediaUtils.setVisible(img_file, View.VISIBLE);
                GlideHelper.withFragmentActivity(NewsPreviewFileActivity.this)
                        .load(path)
                        .override(Integer.MIN_VALUE)
                        .placeholder(R.color.color_img_bg_line)
                        .error(R.color.color_img_bg_line)
                        .centerCrop().into(img_file);
                MediaUtils.setVisible(titleView.getLl_right(), View.VISIBLE);
            }
        });

    }

    /**
     * Set while a download runs and cleared on success, failure and destroy; both click branches
     * check it.
     */
    boolean isDownloading;

    /**
     * Returns dir/name only when its canonical path still lies under dir, so ".." segments or
     * links leading elsewhere give null, as do a null argument or an IOException. The separator is
     * appended so that a sibling such as "files2" is not accepted for a dir of "files".
     */
    private static File resolveInDir(File dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        File file = new File(dir, name);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a percentage or -1 for an unknown size; called directly from the download thread.
     */
    public void showDownProgress(int progress) {
        downloadProgressView.setProgress(progress);
    }

    /**
     * Shows only the error text and picks its message by whether the network is connected.
     */
    public void showError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWitch(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                if (NetworkUtils.isConnected(NewsPreviewFileActivity.this))
                    rtv_error.setText("文件已过期或已被清理");
                else rtv_error.setText("网络连接失败，请检查网路链接");
            }
        });

    }

    /**
     * Sets the visibility of the size text, error text, download button and progress view, in that
     * order.
     */
    public void showWitch(int vFileSize, int vError, int vDown, int vPross) {

        MediaUtils.setVisible(rtv_fileSize, vFileSize);
        MediaUtils.setVisible(rtv_error, vError);
        MediaUtils.setVisible(rtv_down, vDown);
        MediaUtils.setVisible(downloadProgressView, vPross);
    }
}
