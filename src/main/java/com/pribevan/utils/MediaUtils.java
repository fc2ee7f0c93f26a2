/*
 * Provides static helpers that screens call directly; the class keeps no fields of its own.
 * Several methods share process-wide state: the login flag of XSBCoreApplication, the
 * SelectionConfig singleton that is changed before the capture preview, and the stored
 * "video_length_limit" value. Picking a video is a round trip. showVideoPicker, or a login jump,
 * starts an activity with one of the REQUEST_CODE_* values, and the caller passes each result into
 * parseVideoResult, which may start the preview and return null until the final
 * REQUEST_CODE_PICK_MEDIA result arrives. Image saving, QR decoding and uri-to-path resolution are
 * chained through saveImage, showQrSaveDialog, decodeQrCode and getPathFromUri. The remaining
 * methods are standalone helpers for formatting, colors, visibility, permissions, statistics,
 * caching and error pages.
 */
package com.pribevan.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.pribevan.listener.AnimationEndListener;
import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.listener.Copyable;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.SaveImageCallback;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;
import com.zjrb.xsb.imagepicker.MimeType;
import com.zjrb.xsb.imagepicker.entity.Album;
import com.zjrb.xsb.imagepicker.entity.Item;
import com.zjrb.xsb.imagepicker.entity.SelectionConfig;
import com.zjrb.xsb.imagepicker.ui.AlbumPreviewFromUriActivity;

import app.glide.GlideHelper;
import cn.torvavel.router.UrlRouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for media picking and saving, views, permissions, statistics and caching.
 */
public class  MediaUtils  {

    /**
     * Fallback limit in seconds, used wherever a configured video length limit is zero or
     * negative. It is also the default read from SPUtil when no "video_length_limit" value is
     * stored.
     */
    public static final int DEFAULT_VIDEO_LENGTH_SECONDS = 60;


    /**
     * Request code of the system camera capture started by showVideoPicker. parseVideoResult
     * treats a result with this code and a non-null uri as a fresh recording, which goes through
     * the preview screen first.
     */
    public static final int REQUEST_CODE_VIDEO_CAPTURE = 701;

    /**
     * Request code that saveImage passes to the write-storage permission request. saveImage
     * returns false without saving in that case, so the caller has to call it again once the grant
     * arrives under this code.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 700;

    /**
     * Request code of the login jump. When a result with this code arrives and the user is now
     * logged in, parseVideoResult reopens the video picker.
     */
    public static final int REQUEST_CODE_LOGIN = 6001;

    /**
     * Request code shared by the album picker and the capture preview screen. Both results
     * therefore reach parseVideoResult under the same code and are read from the
     * "extra_result_selection_path" list.
     */
    public static final int REQUEST_CODE_PICK_MEDIA = 5_001;

    /**
     * Tip that showErrorPageWithMessage shows for CODE_CHANNEL_CLOSED, with the reload button
     * hidden.
     */
    public static final String CHANNEL_CLOSED_TEXT = "\u8be5\u9891\u9053\u6682\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85";
    /**
     * The error codes below are the cases showErrorPageWithMessage handles. CODE_UNKNOWN shows the
     * same image, tip and button as any code that is not listed.
     */
    public static final int CODE_UNKNOWN = 800;

    public static final int CODE_NOT_FOUND = 404;

    /**
     * When there is a connection, this code shares the 404 image with CODE_NOT_FOUND but gets its
     * own tip and no reload button.
     */
    public static final int CODE_LIVE_OFFLINE = 904;

    /**
     * Its tip comes from the empty_Subordinate_Text string resource rather than from a literal.
     */
    public static final int CODE_EMPTY_SUBORDINATE = 507;

    public static final int CODE_SERVER_BUSY = 1002;

    public static final int CODE_INVALID_URL = 804;

    public static final int CODE_SERVER_ERROR = 1001;

    public static final int CODE_LOCATION_FAILED = 600;

    public static final int CODE_NO_DATA = 508;

    //频道未开通
    public static final int CODE_CHANNEL_CLOSED = 506;

    /**
     * Prefix that saveImage tests for. Only a png data url is decoded in place, and every other
     * url goes through Glide. bitmapToBase64 returns the body without this prefix.
     */
    public static final String PNG_BASE64_PREFIX = "data:image/png;base64,";

    /**
     * Copies every element of the list with its own clone(), skipping null copies.
     *
     * @param list source list
     * @param <T>  element type
     * @return the copied list, or null for a null list
     */
    public static <T extends Copyable> List<T> cloneList(List<T> list) {
        // A null list gives null, not an empty list. An empty list gives a new empty list.
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (T oldT : list) {
            // Each element must be non-null, since clone() is called on it directly.
            T t = (T) oldT.clone();
            // A clone that returns null is dropped, so the result can be shorter than the input.
            if (t != null) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Removes the query part of a path unless the path names an existing file.
     *
     * @param path file path or url
     * @return the path without its query
     */
    public static String stripQuery(String path) {
        // An existing local file keeps its path unchanged even if the path contains '?'. path must
        // not be null, as new File(null) throws.
        if (new File(path).exists()) {
            return path;
        } else if (path.contains("?")) {
            // Everything from the first '?' on is dropped, so "a/b.mp4?t=1" gives "a/b.mp4". A
            // path that starts with '?' gives an empty string, because the first split element is
            // empty.
            return path.split("\\?")[0];
        } else {
            return path;
        }
    }

    /**
     * Same as parseVideoResult, with the limit taken from the stored "video_length_limit" setting,
     * or 60 when nothing is stored.
     */
    public static String parseVideoResultWithConfig(Intent data, int requestCode, Activity host, Fragment fragment) {


        return parseVideoResult(SPUtil.get().getInt("video_length_limit", DEFAULT_VIDEO_LENGTH_SECONDS), data, requestCode, host, fragment);
    }


    /**
     * Handles the result of the video picker and returns the chosen video path.
     * A captured video is first opened in the preview screen, in which case null is returned.
     *
     * @param data        result intent
     * @param requestCode request code of the result
     * @param host        activity, used when fragment is null
     * @param fragment    fragment, may be null
     */
    public static String parseVideoResult( int videoLengthLimitSeconds, Intent data, int requestCode, Activity host, Fragment fragment) {
        // Login state is read before the request code is checked. A result from the login screen
        // reopens the picker only when login succeeded; a cancelled login returns null without a
        // toast.
        boolean login = XSBCoreApplication.getInstance().isLogin();
        if (requestCode == REQUEST_CODE_LOGIN) {
            // back from the login screen: open the picker once logged in
            if (login) {
                // The picker is reopened with the same limit and the same host or fragment the
                // caller passed.
                showVideoPicker(videoLengthLimitSeconds,host, fragment);
            }
            return null;
        }
        // For every other request code, data must be non-null, since getData() is called on it.
        Uri uri = data.getData();
        String videoPath = null;
        // host must be a FragmentActivity or null for this cast. When it is null, the fragment's
        // activity is used for the query, the path lookup and the preview intent.
        Activity activity = (FragmentActivity) host;
        if (activity == null) activity = fragment.getActivity();
        // Only a fresh recording goes to the preview. An album result, or a capture whose row or
        // path could not be read, falls through to the path lookup below.
        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE && uri != null) {
            Item item = null;
            // The capture uri is queried for its whole row so that Item.fromCursor can build the
            // media item the preview screen needs.
            Cursor videoCursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (videoCursor != null) {
                videoCursor.moveToFirst();
                item = Item.fromCursor(videoCursor);
                videoCursor.close();
            }
            videoPath = MediaUtils.getPathFromUri(activity, uri);
            // The album is built around the recording's folder so that the preview opens on it. A
            // path that cannot be resolved gives an empty folder name.
            String parent = videoPath == null ? "" : new File(videoPath).getParentFile().getPath();
            Album album = new Album("0", parent, "", 1L);
            if (item != null && videoPath != null) {
                // SelectionConfig is a shared singleton, so these settings stay in force for any
                // later reader that does not reset them. The duration bounds match the album
                // branch of showVideoPicker: from 1 second up to the limit, or up to 60 when the
                // limit is not positive.
                SelectionConfig configuration = SelectionConfig.getInstance();
                configuration.mimeTypes = (MimeType.ofVideo());
                configuration.showSingleMediaType = (false);
                configuration.mediaTypeExclusive = false;
                configuration.spanCount = 4;
                configuration.countable = (true);
                configuration.maxSelectable = (1);
                configuration.minVideoDuration = 1;
                configuration.maxVideoDuration = videoLengthLimitSeconds > 0 ? videoLengthLimitSeconds : DEFAULT_VIDEO_LENGTH_SECONDS;
                Intent intent = new Intent(activity, AlbumPreviewFromUriActivity.class);
                intent.putExtra("extra_album", album);
                intent.putExtra("extra_item", item);
                intent.putExtra("extra_result_original_enable", false);
                // The preview result comes back under REQUEST_CODE_PICK_MEDIA, so the caller
                // routes it into this method again. For now null is returned.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA);
                } else {
                    host.startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA);
                }
                return null;
            }
        }
        // A picker or preview result carries a list of chosen paths, and only the first one is
        // used. Without a list, the data uri is resolved instead.
        List<String> mediaPaths = data.getStringArrayListExtra("extra_result_selection_path");
        if (MediaUtils.isEmpty(mediaPaths)) {
            if (uri != null) {
                videoPath = MediaUtils.getPathFromUri(activity, uri);
            }
        } else {
            videoPath = mediaPaths.get(0);
        }
        // An empty result shows a toast and still returns the null or empty path, so callers must
        // check the value they get.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showCornerText(host == null ? fragment.getActivity() : host, "\u6ca1\u6709\u89e3\u6790\u5230\u89c6\u9891\u5730\u5740");
        }
        return videoPath;
    }


    /**
     * Asks the user to record a video or to pick one from the album; requires login.
     *
     * @param videoLengthLimitSeconds maximum video length, 60 seconds when not positive
     */
    public static void showVideoPicker( int videoLengthLimitSeconds, Activity host, Fragment fragment) {
        // When logged out, the user is sent to the login screen with REQUEST_CODE_LOGIN and no
        // dialog is shown. parseVideoResult reopens the picker when that result arrives logged in.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            if (fragment != null) {
                JumpUtils.activityJump(fragment, R.string.loginregister_login_path, REQUEST_CODE_LOGIN);
            } else {
                JumpUtils.activityJump(host, R.string.loginregister_login_path, REQUEST_CODE_LOGIN);
            }
            return;
        }
        // The dialog takes its context from host, or from the fragment's activity when host is
        // null. Item order matters: position 0 is the first label, which records, and position 1
        // is the album.
        XSBBottomDialog.show(host == null ? fragment.getActivity() : host, new XSBBottomDialog.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, final String str, int position, XSBBottomDialog xsbBottomDialog) {
                xsbBottomDialog.dismiss();
                switch (position) {
                    case 0:
                        // Starts camera recording with quality extra 1 and a duration cap in
                        // seconds. The result arrives under REQUEST_CODE_VIDEO_CAPTURE and goes
                        // through the preview in parseVideoResult.
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoLengthLimitSeconds > 0 ? videoLengthLimitSeconds : DEFAULT_VIDEO_LENGTH_SECONDS);
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
                        } else {
                            host.startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
                        }

                        break;
                    case 1:
                        // Selects one video from the album, between 1 second and the limit,
                        // through startMediaPicker. host is passed as its context, so a null host
                        // makes startMediaPicker use the fragment.
                        Zjrb_cp_select_media selectMedia = new Zjrb_cp_select_media();
                        selectMedia.count = "1";
                        selectMedia.type = "video";
                        selectMedia.isedit = "1";
                        selectMedia.minDuration = "1";
                        selectMedia.maxDuration = videoLengthLimitSeconds > 0 ? String.valueOf(videoLengthLimitSeconds) : String.valueOf(DEFAULT_VIDEO_LENGTH_SECONDS);
                        startMediaPicker(selectMedia, host, fragment, REQUEST_CODE_PICK_MEDIA);
                        break;

                }
            }
        }, new String[]{"\u62cd\u6444", "\u4ece\u76f8\u518c\u4e2d\u9009\u62e9"});
    }


    /**
     * Shows the picker with the stored limit, which is the same value parseVideoResultWithConfig
     * uses.
     */
    public static void showVideoPickerDefault(Activity host, Fragment fragment) {
        showVideoPicker(SPUtil.get().getInt("video_length_limit", DEFAULT_VIDEO_LENGTH_SECONDS), host, fragment);
    }

    /**
     * Saves an image, given as a base64 png data url or as a url, to the external app directory.
     *
     * @param activity Context
     * @param url      image url or data url
     * @return false when the storage permission still has to be granted
     */
    public static boolean saveImage(Context activity, String url, SaveImageCallback callback) {
        // The context must be an Activity for this cast. When the permission is missing, it is
        // requested with REQUEST_CODE_STORAGE_PERMISSION and nothing is saved.
        if (!checkPermissions((Activity) activity, REQUEST_CODE_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }


        // A png data url is decoded on the calling thread and written at once. The callback fires
        // only after a successful write.
        if (url.startsWith(PNG_BASE64_PREFIX)) {
            // The url must contain a comma, because only the text after the first comma is
            // decoded.
            byte[] decodedBytes = Base64.decode(url.split(",")[1], Base64.NO_WRAP);
            // The file is named by a random UUID without dashes, so saving the same image twice
            // creates two separate files.
            String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
            File file = new File(getExternalAppDir(activity), fileName);
            FileOutputStream fileOutputStream = null;
            try {
                boolean create = false;
                if (!file.exists()) {
                    create = file.createNewFile();
                }
                // The file is written only when createNewFile made a new file. If it returned
                // false, nothing is written, no toast is shown and the method still returns true.
                if (create) {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(decodedBytes);
                    fileOutputStream.flush();
                    ToastUtils.showCornerText(activity, "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230\u672c\u5730");
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    if (callback != null) {
                        callback.hasSaved(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showCornerText(activity, "\u4fdd\u5b58\u5931\u8d25");
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // true means the permission was present, not that the file was written.
            return true;
        }
        // Any other url is downloaded by Glide into a file, which is then copied. This method
        // returns true before the download finishes, and the toast and callback come later.
        Glide.with(activity).asFile().load(url).into(new SimpleTarget<File>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // pick the file extension from the url
                        String fileSuffix = ".png";
                        // The suffix is taken from the last dot. For example, "pic.png?w=100"
                        // gives ".png?w=100", which isImageName rejects, so the contains checks
                        // below choose ".png".
                        int index = url.lastIndexOf(".");
                        if (index >= 0) {
                            fileSuffix = url.substring(index, url.length());
                            if (!isImageName(fileSuffix)) {
                                // The checks run in the order jpg, gif, jpeg, png and match only
                                // all-lowercase or all-uppercase text. So "x.Png?" falls through
                                // to the ".jpg" default.
                                if (url.contains(".jpg".toLowerCase()) || url.contains(".jpg".toUpperCase())) {
                                    fileSuffix = ".jpg";
                                } else if (url.contains(".gif".toLowerCase()) || url.contains(".gif".toUpperCase())) {
                                    fileSuffix = ".gif";
                                } else if (url.contains(".jpeg".toLowerCase()) || url.contains(".jpeg".toUpperCase())) {
                                    fileSuffix = ".jpeg";
                                } else if (url.contains(".png".toLowerCase()) || url.contains(".png".toUpperCase())) {
                                    fileSuffix = ".png";
                                } else {
                                    fileSuffix = ".jpg";
                                }
                            }
                        } else {
                            fileSuffix = ".jpg";
                        }
                        String fileName = UUID.randomUUID().toString().replace("-", "") + fileSuffix;
                        File file = new File(getExternalAppDir(activity), fileName);
                        // copy the downloaded file
                        FileOutputStream fos = null;
                        FileInputStream inputStream = null;
                        try {
                            // The copy runs on an io thread into the external app directory, the
                            // same directory the data url branch writes to.
                            fos = new FileOutputStream(file);
                            inputStream = new FileInputStream(resource);
                            byte[] buffer = new byte[1024];
                            int temp;
                            while ((temp = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, temp);
                            }
                            fos.flush();
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            // The original url, not the file path, is emitted and handed to the
                            // callback on the main thread.
                            e.onNext(url);
                        } catch (IOException err) {
                            // An IOException is routed to the error consumer, which prints it and
                            // shows the failure toast.
                            e.onError(err);
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           if (callback != null) {
                                               callback.hasSaved(s);
                                           }
                                           ToastUtils.showCornerText(activity, "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230\u672c\u5730");
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(java.lang.Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                        ToastUtils.showCornerText(activity, "\u4fdd\u5b58\u5931\u8d25");
                                    }
                                }
                        );
            }

        });
        return true;
    }

    /**
     * Whether the name ends with a known image extension, ignoring case.
     */
    public static boolean isImageName(String name) {

        // Each check lowercases first, so "A.PNG" matches. The name must end with the extension,
        // so a url with a query after the extension does not match.
        if (name.toLowerCase().endsWith(".jpg")) {
            return true;
        }
        if (name.toLowerCase().endsWith(".gif")) {
            return true;
        }
        if (name.toLowerCase().endsWith(".jpeg")) {
            return true;
        }
        if (name.toLowerCase().endsWith(".bmp")) {
            return true;
        }
        if (name.toLowerCase().endsWith(".png")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isImageName, only the text after the last dot counts, case is ignored by uppercasing,
     * and WBMP and WEBP are accepted too. A name without a dot gives false. For example, "a.webp"
     * gives true here but false in isImageName.
     */
    public static boolean isImageExtension(String name) {
        int index = name.lastIndexOf(".");
        if (index < 0) return false;
        name = name.substring(index + 1).toUpperCase();
        return "JPG".equals(name) || "JPEG".equals(name) || "GIF".equals(name) || "PNG".equals(name) || "BMP".equals(name) || "WBMP".equals(name) || "WEBP".equals(name);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean hasAtLeast20(Collection collection) {
        return hasAtLeast(collection, 20);
    }

    /**
     * A null collection never satisfies the count, even when count is 0 or negative.
     */
    public static boolean hasAtLeast(Collection collection, int count) {
        return collection != null && collection.size() >= count;
    }

    public static boolean hasAtLeast5(Collection collection) {
        return hasAtLeast(collection, 5);
    }

    /**
     * Formats a byte count as KB, MB or GB, at least 1KB.
     */
    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long size) {
        String content;
        // Anything under 1024 bytes, including 0 and negative sizes, shows as "1KB".
        if (size < 1024) {
            content = "1KB";
        } else if (size < 1024 * 1024) {
            // Units are powers of 1024. divideFloat floors to three decimals, then %.2f rounds to
            // two. For example, 1536 bytes gives 1.500 and then "1.50KB".
            content = String.format("%.2fKB", MediaUtils.divideFloat(size, 1024F));
        } else if (size < 1024 * 1024 * 1024) {
            content = String.format("%.2fMB", MediaUtils.divideFloat(size, 1024 * 1024F));
        } else {
            content = String.format("%.2fGB", MediaUtils.divideFloat(size, 1024 * 1024 * 1024F));
        }
        // drop trailing zeros of the fraction
        if (content.contains(".00")) {
            content = content.replace(".00", "");
        }
        // A single trailing zero goes too: "1.50KB" becomes "1.5KB". Only the zero right before
        // the unit matches, because the unit follows it directly.
        if (content.contains(".")) {
            if (content.endsWith("0KB")) {
                content = content.replace("0KB", "KB");
            } else if (content.endsWith("0MB")) {
                content = content.replace("0MB", "MB");
            } else if (content.endsWith("0GB")) {
                content = content.replace("0GB", "GB");
            }
        }
        return content;
    }

    /**
     * Returns the color with its alpha multiplied by the given factor.
     *
     * @param alpha factor from 0 to 1
     */
    public static int withAlpha(int originalColor, float alpha) {
        // Channels are read with Color and rebuilt with the alpha scaled and truncated, so alpha
        // 255 with factor 0.5 gives 127. The factor must stay within 0 to 1 for the result to be a
        // valid channel.
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);
        int a = Color.alpha(originalColor);

        return Color.argb((int) (alpha * a), r, g, b);
    }

    /**
     * Slides a panel in or out by animating its bottom margin over 170 ms. Hidden means
     * bottomMargin equals minus the layout height, and shown means 0. The animation starts only
     * from the opposite end state, and true says it started; views without margin params, or
     * caught in between, return false.
     */
    public static boolean slideBottomPanel(View view, AnimationProgressListener updateListener, boolean directionShow) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        boolean hasMarginParams = lp instanceof ViewGroup.MarginLayoutParams;
        if (hasMarginParams) {
            int startMargin = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            // The hidden state is compared with lp.height, so the panel needs a fixed pixel
            // height.
            if (directionShow && startMargin == 0 - lp.height) {
                AnimationHelper.animateBottomMargin(view, View.INVISIBLE, startMargin, 0, 170L, updateListener);
                return true;
            }
            if (!directionShow && startMargin == 0) {
                AnimationHelper.animateBottomMargin(view, View.INVISIBLE, 0, 0 - lp.height, 170L, updateListener);
                return true;
            }
        }
        return false;
    }

    /**
     * When logged out, opens the login screen with the given request code. It returns the state at
     * call time, so a false result means the caller should wait for the login result.
     */
    public static boolean checkLogin(Context context, int requestCode) {
        boolean login = XSBCoreApplication.getInstance().isLogin();
        if (!login) {
            JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        }
        return login;
    }

    public static boolean checkBindPhone(Context context, int requestCode) {
        // getAccount() must be non-null here. An empty mobile number counts as unbound and opens
        // the phone binding screen.
        boolean bound = !TextUtils.isEmpty(XSBCoreApplication.getInstance().getAccount().mobile);
        if (!bound) {
            JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, requestCode);
        }
        return bound;
    }

    /**
     * Uses the same tracking call as reportStatistics. A null event is ignored.
     */
    public static void reportStatisticsNow(StatisticsEvent statistic) {
        if (statistic == null) return;
        AnalyticsManager.trackEvent(statistic);
    }

    /**
     * Reports a statistics event.
     *
     * @param statistic event, ignored when null
     */
    public static void reportStatistics(StatisticsEvent statistic) {
        if (statistic == null) return;
        AnalyticsManager.trackEvent(statistic);
    }

    /**
     * Reports a statistics event with the seconds passed since the given time.
     *
     * @param statistic event, ignored when null
     * @param begin     start time in milliseconds
     */
    public static void reportDuration(StatisticsEvent statistic, long begin) {
        if (statistic == null) return;
        long end = System.currentTimeMillis();
        // The duration is in whole seconds, truncated, so a begin 2999 ms ago gives "2". begin
        // must come from System.currentTimeMillis for the difference to make sense.
        statistic.putParam("event_duration", String.valueOf((end - begin) / 1000L));
        AnalyticsManager.trackEvent(statistic);
    }

    public static StatisticsEvent createStatistic(String category, String event, String label, String attribute) {
        return StatisticsEvent.create(category, event, label, attribute);
    }

    public static void setFixedSize(RecyclerView recyclerList) {
        recyclerList.setHasFixedSize(true);
    }

    /**
     * Visibility is set only when it differs. The view is returned so calls can be chained, as
     * updateTitleBar does with setImageResource. A null view gives null, so a chained call on it
     * then throws.
     */
    public static <T extends View> T setVisible(T view, int visibility) {
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static <T extends View> T setVisibilityAnimated(T view, int visibility, int showAnimRes, int hideAnimRes) {
        if (view == null) {
            return null;
        }

        // Showing sets the visibility before the show animation so the view can be seen. Hiding
        // runs the hide animation first and sets the new visibility only when it ends, so the view
        // stays visible until then. A resource id of 0 skips the animation.
        if (view.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                view.setVisibility(visibility);
                if (showAnimRes != 0) {
                    AnimationHelper.showWithAnimation(view.getContext(), view, showAnimRes);
                }
            } else {
                if (hideAnimRes != 0) {
                    AnimationHelper.hideWithAnimation(view.getContext(), view, hideAnimRes, new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(visibility);
                        }
                    });
                } else {
                    view.setVisibility(visibility);
                }
            }
        }
        return view;
    }

    /**
     * Counts non-null beans with a non-empty id. A null or empty list gives 0.
     */
    public static int countValidBeans(List<NewsBean> beans) {
        int count = 0;
        if (!MediaUtils.isEmpty(beans)) {
            for (NewsBean newsBean : beans) {
                if (newsBean != null && !TextUtils.isEmpty(newsBean.id)) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Two nulls are equal, and a null and a non-null string are not. Otherwise the content is
     * compared.
     */
    public static boolean equalsNullSafe(String srcString, String dstString) {
        if (srcString == null && dstString == null) {
            return true;
        }
        return TextUtils.equals(srcString, dstString);
    }

    /**
     * Parses the string as a JSON object, or returns the string itself when that fails.
     */
    public static Object parseJsonIfPossible(String json) {
        // On a parse failure the original string is returned, so callers get either a parsed JSON
        // object or the raw text and must check the type.
        Object object = json;
        try {
            object = JSON.parseObject(json);
            return object;
        } catch (Exception e) {

        }
        return object;
    }


    /**
     * Digits of gaze_control steer the title. For example, gaze_control=02 reads 0 at position 0
     * and 2 at position 1, so the title is GONE and ll_right is set INVISIBLE. Missing digits read
     * as 1, which shows everything.
     */
    public static void updateTitleBar(String gazeControl, NewsTitleView title, int titleRightId) {
        if (title != null) {
            // position 1 controls the title bar, 2 hides it
            if (MediaUtils.getGazeControl(gazeControl, 1) == 2) {
                setVisible(title, View.GONE);
            } else {
                setVisible(title, View.VISIBLE);
            }
            // position 0 controls the right part, 0 hides it
            int rightLookCon = getGazeControl(gazeControl, 0);
            int visibility = rightLookCon == 0 ? View.INVISIBLE : View.VISIBLE;
            setVisible(title.ll_right, visibility);
            // A positive drawable id shows the right icon with that image. 0 or less hides the
            // icon but keeps its space.
            if (titleRightId > 0) {
                setVisible(title.civ_titleRight, View.VISIBLE).setImageResource(titleRightId);
            } else {
                setVisible(title.civ_titleRight, View.INVISIBLE);
            }
        }
    }

    /**
     * Only digit 2 at position 1 hides the status bar, divider, content and title background
     * together. Any other value, including a missing parameter, shows all four.
     */
    public static void applyUrlTitleStyle(String gazeControl, TitleView titleView, ViewGroup root) {
        int titleBarControl = getGazeControl(gazeControl, 1);
        if (titleView != null) {
            if (titleBarControl == 2) {
                setVisible(titleView.getView_statusBar(), View.GONE);
                setVisible(titleView.getView_line(), View.GONE);
                setVisible(titleView.getRl_content(), View.GONE);
                setVisible(titleView.getView_titleBg(false), View.GONE);
            } else {
                setVisible(titleView.getView_statusBar(), View.VISIBLE);
                setVisible(titleView.getView_line(), View.VISIBLE);
                setVisible(titleView.getRl_content(), View.VISIBLE);
                setVisible(titleView.getView_titleBg(false), View.VISIBLE);
            }
        }
    }


    /**
     * Blends each channel linearly and truncates to int. Fraction 0 gives startColor and 1 gives
     * endColor; 0.5 between alpha 0 and 255 gives 127. Keep fraction within 0 to 1 so channels
     * stay in range.
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        final int startA = Color.alpha(startColor);
        final int startR = Color.red(startColor);
        final int startG = Color.green(startColor);
        final int startB = Color.blue(startColor);

        final int endA = Color.alpha(endColor);
        final int endR = Color.red(endColor);
        final int endG = Color.green(endColor);
        final int endB = Color.blue(endColor);

        return Color.argb((int) (startA + fraction * (endA - startA)),
                (int) (startR + fraction * (endR - startR)),
                (int) (startG + fraction * (endG - startG)),
                (int) (startB + fraction * (endB - startB)));
    }

    public static View adjustTitleBg(View contentView) {
        // Returns null when contentView is null or has no view_titleBg.
        if (contentView == null) return null;
        View view_titleBg = contentView.findViewById(R.id.view_titleBg);
        if (view_titleBg != null) {
            ViewGroup.LayoutParams layoutParams = view_titleBg.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height covers the status bar plus the title bar dimension, truncated to int,
            // plus 3 pixels. For example, a 72 px status bar and a 132.0 px title give 207.
            layoutParams.height = (int) (StatusBarUtils.getStatusBarHeight(contentView.getContext()) + contentView.getContext().getResources().getDimension(R.dimen.xsb_view_title_view_height)) + 3;
            view_titleBg.setLayoutParams(layoutParams);
        }
        return view_titleBg;
    }

    public static String formatCount(long countLong, boolean addUnit) {
        // Counts below 10000 are shown as plain digits. Larger ones use NewsCommonUtils'
        // formatting, with "+" appended when addUnit is true.
        if (countLong < 10000) {
            return String.valueOf(countLong);
        } else {
            return formatLongNum(countLong) + (addUnit ? "+" : "");
        }
    }

    public static String formatLongNum(long larNum) {
        String formatReadNum = NewsCommonUtils.parserLongNum(larNum);
        // Every ".0" in the formatted text is removed, not only a trailing one.
        if (!TextUtils.isEmpty(formatReadNum) && formatReadNum.contains(".0")) {
            formatReadNum = formatReadNum.replace(".0", "");
        }
        return formatReadNum;
    }

    public static String formatTime(long timeMS) {
        return NewsCommonUtils.displayTimeByMS_YMD(timeMS);
    }

    public static void deleteFile(boolean keep, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The file is deleted only when keep is false.
            if (!keep) {
                File file = new File(filePath);
                // A missing file is skipped. The result of delete() is ignored, so a failed delete
                // is silent.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /*
     * Stores the result in the task's cache in the background.
     */
    public static void putCache(BaseTask task, final RT rt) {
        // Only an XSBBaseTask has a cache key, so other tasks are not cached.
        if (!(task instanceof XSBBaseTask)) {
            return;
        }
        // The write runs on an io thread and putCache returns at once, so a read straight after it
        // may not see the new value yet.
        Observable.just((XSBBaseTask) task)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<XSBBaseTask>() {
                    @Override
                    public void accept(XSBBaseTask task) throws Exception {
                        Utils.putToCache(task.getCacheKey(), rt);
                    }
                });
    }

    /*
     * Reads the cached result of the task.
     */
    public static <T> RT<T> getCachedResult(BaseTask<RT<T>> task) {

        if (!(task instanceof XSBBaseTask)) {
            return null;
        }

        String key = ((XSBBaseTask) task).getCacheKey();
        Type type = task.getReturnType();
        // The cache is read from a SharedPreferences file named after the key, under that same
        // key.
        android.content.SharedPreferences sp = XSBCoreApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String strResult = sp.getString(key, null);
        RT<T> result = null;
        if (!TextUtils.isEmpty(strResult)) {
            try {
                // The stored JSON is parsed into the task's declared return type. An absent or
                // empty value gives null, and so does a parse error.
                result = JSON.parseObject(strResult, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * Activity form of requestPermissions. It returns true only when every permission is already
     * granted.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... permission) {
        return requestPermissions(activity, null, requestCode, permission);
    }

    public static boolean requestFragmentPermissions(Fragment fragment, int requestCode, String... permission) {
        return requestPermissions(null, fragment, requestCode, permission);
    }

    /**
     * Requests the permissions not granted yet.
     *
     * @return true when all permissions are granted already
     */
    public static boolean requestPermissions(Activity host, Fragment fragment, int requestCode, String... permission) {
        // A null or empty permission list returns false and requests nothing.
        if (permission == null || permission.length == 0) {
            return false;
        }
        int length = permission.length;
        List<String> permissionList = new ArrayList<String>(length);
        // Every permission starts as missing, and granted ones are removed. The check uses host,
        // or the fragment's activity when host is null.
        permissionList.addAll(Arrays.asList(permission));
        for (String p : permission) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(host == null ? fragment.getActivity() : host, p);
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                permissionList.remove(p);
            }
        }
        // Returns true only when nothing is left to request. Otherwise just the missing
        // permissions are requested below and false is returned, so the caller continues in its
        // permission result callback under the same requestCode.
        if (sizeOf(permissionList) == 0) {
            return true;
        }
        permission = new String[permissionList.size()];
        for (int i = 0; i < permission.length; i++) {
            permission[i] = permissionList.get(i);
        }
        // A null host means the fragment makes the request, so the result arrives in the
        // fragment's callback rather than the activity's.
        if (host == null) {
            fragment.requestPermissions(permission, requestCode);
        } else {
            ActivityCompat.requestPermissions(host, permission, requestCode);
        }

        return false;
    }

    /**
     * ratio scales both sides alike, so a 200x100 bitmap with 0.5 gives 100x50. A null bitmap
     * gives null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
        }
        return newBM;
    }

    /**
     * Size of the collection, 0 for null.
     */
    public static int sizeOf(Collection list) {
        return (list == null) ? 0 : list.size();
    }

    public static String padTwoDigits(int number) {
        // Numbers up to 9 get a leading zero: 7 gives "07" and 12 gives "12".
        if (number <= 9) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * A missing asset, a read error or an empty file gives null.
     */
    public static String readAssetText(Context context, String fileName) {
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Directory named after the package on external storage, created when missing.
     *
     * @return the directory, or null when storage is not mounted or it can't be created
     */
    public static File getExternalAppDir(Context context) {
        // Only one directory level is created, directly under the external storage root. It
        // returns null when storage is not mounted or mkdir fails; saveImage writes into this
        // directory.
        File filesDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File storage = Environment.getExternalStorageDirectory();
            String packageName = context.getPackageName();
            filesDir = new File(storage, packageName);
            if (filesDir.exists() || filesDir.mkdir()) {
                return filesDir;
            }
        }
        return null;
    }


    /**
     * Nothing happens when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = context.getCurrentFocus();
        if (imm != null && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Both floats go through their decimal strings so the division is exact before it is floored
     * to three decimals. For example, 1536 and 1024 give 1.500, and 1000 and 3 give 333.333.
     * Dividing by zero throws ArithmeticException.
     */
    public static float divideFloat(float decimalA, float decimalB) {
        BigDecimal bigDecimalA = new BigDecimal(Float.toString(decimalA));
        BigDecimal bigDecimalB = new BigDecimal(Float.toString(decimalB));
        return bigDecimalA.divide(bigDecimalB, 3, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /**
     * Shows the error page for a code without a custom message.
     */
    public static void showErrorPage(LoadingView loadingView, int code) {
        showErrorPageWithMessage(loadingView, null, code);
    }

    public static void showErrorPageWithMessage(LoadingView loadingView, String message, int code) {
        if (loadingView == null) {
            return;
        }
        // The background is reset first. The view is made visible only after the image, tip and
        // button text are chosen.
        loadingView.setBackgroundColor(loadingView.getResources().getColor(R.color.color_normal_bg));
        int drawableId;
        String tip;
        String buttonText;
        boolean showButton = true;
        // No connection takes precedence over every code: the network image and reload button are
        // shown whatever code was passed.
        if (!NetworkUtils.isConnected(loadingView.getContext())) {
            drawableId = R.mipmap.defaultpage_network;
            tip = "\u7f51\u7edc\u8fde\u4e0d\u4e0a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            buttonText = "\u91cd\u65b0\u52a0\u8f7d";
        } else {
            switch (code) {
                // Both codes share the 404 image. Live offline gets its own tip and no button, so
                // showButton stays true only for CODE_NOT_FOUND.
                case CODE_NOT_FOUND:
                case CODE_LIVE_OFFLINE:
                    tip = code == CODE_LIVE_OFFLINE ? "\u76f4\u64ad\u5df2\u4e0b\u67b6\uff0c\u770b\u770b\u522b\u7684\u5427" : "\u7cdf\u7cd5\uff01\u9875\u9762\u88ab\u5916\u661f\u4eba\u52ab\u8d70\u4e86";
                    drawableId = R.mipmap.defaultpage_404;
                    showButton = code == CODE_LIVE_OFFLINE ? false : true;
                    buttonText = "\u91cd\u65b0\u52a0\u8f7d";
                    break;
                case CODE_EMPTY_SUBORDINATE:
                    drawableId = R.mipmap.defaultpage_not_opening;
                    tip = loadingView.getContext().getResources().getString(R.string.empty_Subordinate_Text);
                    buttonText = "\u70b9\u6211\u9009\u62e9";
                    break;
                case CODE_NO_DATA:
                    drawableId = R.mipmap.defaultpage_not_opening;
                    tip = "\u6ca1\u6709\u53d1\u73b0\u6570\u636e~";
                    buttonText = "\u70b9\u51fb\u91cd\u8bd5";
                    break;
                case CODE_LOCATION_FAILED:
                    drawableId = R.mipmap.defaultpage_load;
                    tip = "\u5b9a\u4f4d\u5931\u8d25";
                    buttonText = "\u70b9\u6211\u9009\u62e9\u57ce\u5e02";
                    break;
                // These two codes show the message argument as the tip and differ only in image.
                // For every other code, message is ignored.
                case 50010:
                    drawableId = R.mipmap.defaultpage_load;
                    tip = message;
                    buttonText = "\u70b9\u6211\u9009\u62e9\u57ce\u5e02";
                    break;
                case 50011:
                    drawableId = R.mipmap.defaultpage_not_opening;
                    tip = message;
                    buttonText = "\u70b9\u6211\u9009\u62e9\u57ce\u5e02";
                    break;

                // An invalid url and a closed channel hide the button, although the button text is
                // still set.
                case CODE_INVALID_URL:
                    drawableId = R.mipmap.defaultpage_404;
                    tip = "\u5730\u5740\u65e0\u6548";
                    buttonText = "\u91cd\u65b0\u52a0\u8f7d";
                    showButton = false;
                    break;
                case CODE_CHANNEL_CLOSED:
                    drawableId = R.mipmap.defaultpage_not_opening;
                    tip = CHANNEL_CLOSED_TEXT;
                    buttonText = "\u91cd\u65b0\u52a0\u8f7d";
                    showButton = false;
                    break;
                case CODE_UNKNOWN:
                    drawableId = R.mipmap.defaultpage_load;
                    tip = "\u7f51\u7edc\u7a81\u7136\u4e0d\u901a\u7545\u4e86\uff0c\u518d\u8bd5\u4e00\u4e0b\u5427";

                    buttonText = "\u91cd\u65b0\u52a0\u8f7d";
                    break;
                // Codes that are not listed behave like CODE_UNKNOWN.
                default:
                    drawableId = R.mipmap.defaultpage_load;
                    tip = "\u7f51\u7edc\u7a81\u7136\u4e0d\u901a\u7545\u4e86\uff0c\u518d\u8bd5\u4e00\u4e0b\u5427";
                    buttonText = "\u91cd\u65b0\u52a0\u8f7d";
                    break;


            }
        }
        MediaUtils.setVisible(loadingView, View.VISIBLE);
        // The reload text is applied before stopLoadingError, which receives the image, the tip
        // and whether to show the button.
        loadingView.setReloadText(buttonText).stopLoadingError(drawableId, tip, showButton);
    }



    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    private static String readStream(InputStream is) {
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream gives null.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            String res = s.hasNext() ? s.next() : null;
            // The stream is closed here, so callers hand ownership of it to this method.
            is.close();
            return res;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a file through file channels.
     *
     * @param sourceFile source
     * @param targetFile target
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // The target is created or truncated, and the whole source is copied from position 0
            // in one transferFrom call. Closing both channels also closes their streams.
            inStream = new FileInputStream(sourceFile);
            inChannel = inStream.getChannel();
            outStream = new FileOutputStream(targetFile);
            outChannel = outStream.getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Opens the image picker configured by the given media selection.
     */
    public static void startMediaPicker(Zjrb_cp_select_media selectMedia, Context context, Fragment fragment, int requestCode) {


        // A null or empty selection opens nothing.
        if (selectMedia == null || selectMedia.isEmpty()) {
            return;
        }
        boolean isSingleMedia;
        boolean mediaTypeExclusive;
        int chooseType;//0: all, 1: images, 2: videos
        int minVideoTime;
        int maxVideoTime;

        Bundle bundle = new Bundle();
        // "image" or "video" limits the picker to that single type (ChooseType 1 or 2, not
        // exclusive). Any other type shows all media (ChooseType 0) with MediaTypeExclusive true.
        isSingleMedia = TextUtils.equals("image", selectMedia.type) || TextUtils.equals("video", selectMedia.type);
        bundle.putBoolean("ShowSingleMediaType", isSingleMedia);
        chooseType = 0;
        mediaTypeExclusive = true;
        if (TextUtils.equals("image", selectMedia.type)) {
            chooseType = 1;
            mediaTypeExclusive = false;
        }
        if (TextUtils.equals("video", selectMedia.type)) {
            chooseType = 2;
            mediaTypeExclusive = false;
        }
        // Durations are parsed as whole numbers. Missing ones become -1 and are left out of the
        // bundle, and a non-numeric value throws NumberFormatException.
        minVideoTime = !TextUtils.isEmpty(selectMedia.minDuration) ? Integer.parseInt(selectMedia.minDuration) : -1;
        maxVideoTime = !TextUtils.isEmpty(selectMedia.maxDuration) ? Integer.parseInt(selectMedia.maxDuration) : -1;
        bundle.putInt("ChooseType", chooseType);
        bundle.putBoolean("MediaTypeExclusive", mediaTypeExclusive);
        bundle.putBoolean("Countable", true);
        bundle.putBoolean("Capture", false);
        // count must be a numeric string, since it is parsed without a fallback.
        bundle.putInt("MaxSelectable", Integer.parseInt(selectMedia.count));
        bundle.putInt("SpanCount", 4);
        if (minVideoTime != -1) {
            bundle.putInt("MinVideoTime", minVideoTime);
        }
        if (maxVideoTime != -1) {
            bundle.putInt("MaxVideoTime", maxVideoTime);
        }
        if (!TextUtils.isEmpty(selectMedia.size)) {//in KB
            // The KB value becomes whole MB, rounded up: 1500 gives 1.46 and so 2, while 2048
            // gives exactly 2. The same cap is set for images and videos, and 0 or less sets no
            // cap.
            long size = Integer.parseInt(selectMedia.size);
            if (size > 0) {
                double sizeInMb = (size / 1024.0);
                int maxImageSize = size % 1024 == 0 ? (int) sizeInMb : (int) (sizeInMb + 1);//rounded up to MB
                bundle.putInt("MaxImageSize", maxImageSize);
                bundle.putInt("MaxVideoSize", maxImageSize);
            }
        }
        // A null context makes the fragment start the picker, so the result returns to the
        // fragment under requestCode.
        if (context == null) {
            JumpUtils.activityJump(fragment, R.string.imagepicker_path_main, bundle, requestCode);
        } else {
            JumpUtils.activityJump(context, R.string.imagepicker_path_main, bundle, requestCode);
        }
    }


    /**
     * Opens a chooser for the gallery with the camera as an extra option.
     *
     * @param context            Context, only an Activity starts the chooser
     * @param requestCode        request code of the chooser
     * @param chooserRequestCode request code of the permission request
     * @return the uri the camera writes to, or null while permissions are requested
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri openCameraChooser(Context context, int requestCode, int chooserRequestCode) {
        // Only an Activity context has its permissions checked and starts the chooser. Any other
        // context just gets the target uri back, with nothing launched.
        Activity host = null;
        if (context instanceof Activity) {
            host = (Activity) context;
            // A missing camera or read permission is requested with chooserRequestCode and null is
            // returned. The caller retries after the grant.
            if (!checkPermissions(host, chooserRequestCode, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return null;
            }
        }

        String SDPATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String adsPath = SDPATH;
        // The name follows IMG_yyyyMMdd_hhmmss.jpg on a China locale calendar, where hh is a
        // 12-hour hour field.
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // A file uri in the public Pictures folder is handed to the camera as EXTRA_OUTPUT. The
        // caller keeps the returned uri to find the photo, since a capture result need not carry
        // it.
        Uri uri = Uri.fromFile(new File(adsPath + fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*;video/*");

        // The gallery pick is the chooser's main intent, and camera capture is added as an extra
        // initial option, so one request code covers both.
        Intent chooserIntent = Intent.createChooser(gallery, "\u9009\u62e9\u56fe\u7247");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});
        if (host != null) {
            host.startActivityForResult(chooserIntent, requestCode);
        }
        return uri;
    }

    /**
     * Shows a two-item dialog over an image: position 0 decodes a code from the image and position
     * 1 saves it.
     */
    public static void showQrSaveDialog(final Context context, final String imageUrl, final NewsDetailPresenter newsPresenter, final NewsDetailBean detailBean, final SaveImageCallback callback) {
        XSBBottomDialog.show(context, new XSBBottomDialog.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String str, int position, XSBBottomDialog xsbBottomDialog) {
                xsbBottomDialog.dismiss();
                if (position == 0) {
                    // The image is loaded as a bitmap asynchronously and decoded in the Glide
                    // callback.
                    GlideHelper.withContext(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Result qrCodeBitmap = decodeQrCode(resource);
                            if (qrCodeBitmap != null && !TextUtils.isEmpty(qrCodeBitmap.getText())) {

                                String possibleUrl = qrCodeBitmap.getText();
                                // strip a leading byte order mark
                                if (possibleUrl.startsWith("\uFEFF")) {
                                    // replace removes every BOM character in the text, not only
                                    // the leading one.
                                    possibleUrl = possibleUrl.replace("\uFEFF", "");
                                }
                                // Text starting with '/' is routed as an in-app path, and anything
                                // else as a full url. When the router does not handle it, the raw
                                // text is shown on the scanner result screen.
                                if (possibleUrl.startsWith("/")) {
                                    if (!UrlRouter.with(context).toPath(possibleUrl)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ScannerResultActivityKey", possibleUrl);
                                        JumpUtils.activityJump(context, R.string.ScannerResultActivityPath, bundle);
                                    }
                                } else {
                                    if (!UrlRouter.with(context).to(possibleUrl)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ScannerResultActivityKey", possibleUrl);
                                        JumpUtils.activityJump(context, R.string.ScannerResultActivityPath, bundle);
                                    }
                                }

                            } else {
                                ToastUtils.showCornerText(context, "\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801");
                            }
                        }

                    });
                } else if (position == 1 && saveImage(context, imageUrl, callback) && newsPresenter != null) {
                        // saveImage runs on every tap of position 1. The event is sent only when
                        // saveImage returned true, meaning the permission was present, and a
                        // presenter exists.
                        newsPresenter.onEvent("\u4fdd\u5b58\u6309\u94ae", "A0025", "PictureRelatedOperation", "\u56fe\u96c6\u8be6\u60c5\u9875", detailBean,null,null,"\u56fe\u7247\u4fdd\u5b58",null,null);
                }
            }
        }, new String[]{"\u8bc6\u522b\u56fe\u4e2d\u4e8c\u7ef4\u7801", "\u4fdd\u5b58\u56fe\u7247"});
    }

    /**
     * Returns null when neither binarizer finds a code. MultiFormatReader tries every format it
     * supports, not just QR codes.
     */
    public static Result decodeQrCode(Bitmap bitmap) {
        // try the hybrid binarizer first, then the global histogram one
        RGBLuminanceSource source = null;
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // All pixels are copied, in ARGB form, into one int array of width times height for
            // the luminance source.
            int[] data = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(data, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            source = new RGBLuminanceSource(bitmapWidth, bitmapHeight, data);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

            // HybridBinarizer is tried first. Any exception, including NotFoundException, falls
            // through to a second attempt with GlobalHistogramBinarizer on the same source.
            return new MultiFormatReader().decode(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
            // When the failure happened before the source was built, such as with a null bitmap,
            // there is nothing to retry and null is returned.
            if (source != null) {
                try {
                    return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

    }

    /**
     * Returns the PNG bytes as base64 without line breaks and without the data url prefix; a null
     * bitmap gives null. The quality 100 has no effect for PNG, which is lossless.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                // toByteArray still works after close, since closing a ByteArrayOutputStream has
                // no effect.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Keeps the whole uri text when the uri has no scheme.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri, true);
    }


    /**
     * Resolves a file path from a uri.
     *
     * @param context Context
     * @param uri     Uri
     * @param keepUri for a uri without scheme: true returns the whole uri, false only its path
     * @return the path, or null when it can't be resolved
     */
    public static String getPathFromUri(Context context, Uri uri, boolean keepUri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // Without a scheme, the uri is taken as a plain path: keepUri true returns its full text,
        // and false returns only its path part.
        if (TextUtils.isEmpty(scheme)) {
            path = keepUri ? uri.toString() : uri.getPath();
            return path;
        }

        // Any exception during resolution is swallowed and gives null.
        try {
            // From KitKat on, document uris need DocumentsContract. Older versions only query the
            // _data column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = getDocumentPath(context, uri);
            } else {
                path = getPathFromContent(context, uri);
            }
        } catch (Exception e) {

        }

        return path;
    }

    // path of a content uri (SDK<19)
    private static String getPathFromContent(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    // path of a document, content or file uri (SDK>=19)
    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri uri) {
        String path = null;
        // Document uris from other providers, and schemes other than content and file, give null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A media document id has the form type:id. Only the part after the colon is used,
                // and it is looked up in the external Images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                path= queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // A downloads document id is parsed as a number, and a non-numeric id throws,
                // which getPathFromUri turns into null.
                uri= ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                path=queryDataColumn(context, uri, null, null);
            }
        } else  if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content uris are queried for _data directly.
            path=queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // A file uri already carries the path.
            path = uri.getPath();
        }
        return path;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri){
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the _data column of the first row of the uri.
     *
     * @param context
     * @param uri
     * @param selection     selection, may be null
     * @param selectionArgs selection arguments, may be null
     * @return the path, or null
     */
    private static String queryDataColumn(Context context, Uri uri,
                                        String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            // Only the _data column of the first row is read. An empty cursor, a missing column or
            // any query error gives null, and the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return path;
    }

    /**
     * Joins tab ids with commas in list order: ids a, b, c give "a,b,c", a single id gives itself,
     * and a null or empty list gives null.
     */
    public static String joinTabIds(List<NewsTab> tabList) {
        int selectNum = MediaUtils.sizeOf(tabList);
        StringBuilder builder;
        if (selectNum > 0) {
            // The first id must be non-null, as it seeds the builder. The last id is appended
            // after the loop, so the loop covers only the middle entries, from index 1 to size
            // minus 2.
            builder = new StringBuilder(tabList.get(0).id);
            if (selectNum > 1) {
                builder.append(",");
            }
            for (int i = 1; i < selectNum - 1; i++) {
                builder.append(tabList.get(i).id);
                builder.append(",");
            }
            if (selectNum > 1) {
                builder.append(tabList.get(selectNum - 1).id);
            }
            return builder.toString();
        }
        return null;
    }

    public static long getVideoSize(String lastChoosePath) {
        return NewsCommonUtils.getVideoSizeBytes(lastChoosePath);
    }

    /**
     * Reads the digit at the given position of the url's gaze_control parameter; 1 when missing.
     */
    public static int getGazeControl(String gazeControl, int position) {
        // Every failure path gives 1: null input, an opaque uri, a missing parameter, a position
        // past the end or a parse error.
        if (gazeControl == null) {
            return 1;
        }
        try {
            Uri uri = Uri.parse(gazeControl);
            if (uri.isOpaque()) {
                return 1;
            }
            String gaze = uri.getQueryParameter("gaze_control");
            if (TextUtils.isEmpty(gaze)) {
                return 1;
            }
            // Each character is one digit, so gaze_control=02 gives 0 at position 0 and 2 at
            // position 1. A non-digit gives its code minus that of '0', so 'a' gives 49. A
            // negative position throws inside the try and also gives 1.
            char[] gazeGroup = gaze.toCharArray();
            if (position >= gazeGroup.length) {
                return 1;
            }
            char result = gazeGroup[position];
            return result - '0';
        } catch (Exception e) {
            return 1;

        }
    }

    public static SpannableString highlightChars(int color, String str, char[] chars) {
        SpannableString spannableStr = new SpannableString(str);
        if (chars != null && chars.length > 0) {
            for (int i = 0; i < chars.length; i++) {
                char searchChar = chars[i];
                // Each character is quoted, so regex metacharacters such as '.' match literally.
                // Every occurrence gets its own span, so "a.b.c" with '.' marks indices 1 and 3.
                Pattern pattern = Pattern.compile(Pattern.quote(String.valueOf(searchChar)));
                Matcher matcher = pattern.matcher(spannableStr);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableStr.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStr;
    }

    public static <V> WeakReference<V> weakRef(V v) {
        return new WeakReference<>(v);
    }
}
