/*
 * Clears and measures the app's image and WebView caches. clearWebCache deletes Glide's disk
 * cache, WebView directories and database files under the app's data folder, and a WEB_APP_CACHE
 * folder under StorageUtils' root path. getFormattedWebCacheSize sums the sizes of the same places
 * through FileUtils and formats the total with FileUtils.formatFileSize. The FileUtils results are
 * not checked, so a failed delete goes unreported.
 */
package com.pribevan.xsb.settings.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.pribevan.utils.StorageUtils;

import java.io.File;
import java.math.BigDecimal;

public class WebCacheUtils {

    public static void clearWebCache(Context context) {
        // Glide's clearDiskCache does blocking disk work and must be called off the main thread,
        // so callers need a background thread.
        Glide.get(context).clearDiskCache();
        // getFilesDir().getParent() is the app's data directory, so these paths sit next to files/
        // and not inside it.
        FileUtils.deleteRecursively(new File(context.getFilesDir().getParent(), "app_webview"));
        FileUtils.deleteRecursively(new File(context.getCacheDir(), "org.chromium.android_webview"));
        // Each .db file is deleted on its own. A missing file already counts as deleted.
        FileUtils.deleteFile(new File(context.getFilesDir().getParent() + "/database/webview.db"));
        FileUtils.deleteFile(new File(context.getFilesDir().getParent() + "/database/webviewCache.db"));
        FileUtils.deleteRecursively(new File(StorageUtils.getRootPath(context) + "/WEB_APP_CACHE"));

    }

    /**
     * Sums Glide's disk cache (InternalCacheDiskCacheFactory: cache/image_manager_disk_cache) plus
     * the locations clearWebCache removes. Directories are
     * measured recursively and the .db files by length; anything missing counts as 0.
     */
    private static long getWebCacheSize(Context context) {
        return FileUtils.getFileSize(new File(context.getCacheDir(), "image_manager_disk_cache"))
                + FileUtils.getFileSize(new File(context.getFilesDir().getParent(), "app_webview"))
                + FileUtils.getFileSize(new File(context.getCacheDir(), "org.chromium.android_webview"))
                + FileUtils.getFileLength(new File(context.getFilesDir().getParent() + "/database/webview.db"))
                + FileUtils.getFileLength(new File(context.getFilesDir().getParent() + "/database/webviewCache.db"))
                + FileUtils.getFileSize(new File(StorageUtils.getRootPath(context) + "/WEB_APP_CACHE"));
    }

    public static String getFormattedWebCacheSize(Context context) {
        // This uses FileUtils.formatFileSize and not formatSize below, so an empty cache shows
        // "0KB". A 3 MB total shows "3.0MB".
        return FileUtils.formatFileSize(getWebCacheSize(context));

    }

    /**
     * Steps up through B, KB, MB, GB and TB by dividing by 1024, and rounds half-up to two
     * decimals. For example, 1536 gives kiloByte 1.5, which is shown as "1.50KB".
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1 KB the raw double is appended, so 512 shows as "512.0B".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
