package com.tencent.smtt.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for Tencent X5's QbSdk (the X5 SDK is not served). There is no X5 core: the "core" is
 * the platform's own views, so initX5Environment reports it ready at once (on the main thread).
 * openFileReader hands the file to another app with ACTION_VIEW, as X5 does for types its reader
 * lacks, and answers "fileReaderClosed"/"openFileReader:no app" through the callback.
 */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean coreInited;
    private static TbsListener tbsListener;

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                coreInited = true;
                if (callback != null) {
                    callback.onViewInitFinished(false);
                    callback.onCoreInitFinished();
                }
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static int openFileReader(Context context, String filePath, HashMap<String, String> params, ValueCallback<String> callback) {
        File file = new File(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            if (callback != null) callback.onReceiveValue("openFileReader open in other app");
            return 1;
        } catch (ActivityNotFoundException | SecurityException e) {
            if (callback != null) callback.onReceiveValue("openFileReader:no app");
            return -1;
        }
    }

    /**
     * Empty: openFileReader here never opens a reader of its own, so there is nothing left open to
     * close.
     */
    public static void closeFileReader(Context context) {
    }
}
