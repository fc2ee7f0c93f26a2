/*
 * Provides static file helpers for sizes and deletion. Formatting uses binary units. Deletion
 * comes in three forms: deleting a whole tree, clearing a directory's entries through a
 * FileFilter, and deleting a single file. Size helpers sum a directory tree recursively or fetch a
 * remote resource's Content-Length. Every String overload goes through toFile, which maps a null
 * or blank path to null. That null then follows the File overload's null rule: false for
 * deletions, 0 for sizes and "" for formatted sizes.
 */
package com.pribevan.xsb.settings.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * desc   : 文件相关工具类
 */
public class FileUtils {

    /**
     * 格式化文件大小
     *
     * @param length 文件大小，4096，1024000 等等
     * @return 格式化后文字
     */
    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long length) {
        // Thresholds are 1024, 1048576 and 1073741824, that is 1 KB, 1 MB and 1 GB. Negative input
        // gives "" and anything under 1 KB gives "0KB".
        String result = null;
        if (length < 0) {
            result = "";
        } else if (length < 1024) {
            result = "0KB";
        } else if (length < 1048576) {
            // Integer division truncates, so 4096 gives "4KB" and 1536 gives "1KB". A value of
            // 1024000 stays in this branch as "1000KB".
            result = String.format("%dKB", length / 1024);
        } else if (length < 1073741824) {
            // One decimal, so 5242880 gives "5.0MB". The format uses the default locale, so the
            // decimal separator can differ by device.
            result = String.format("%.1fMB", (double) length / 1048576);
        } else {
            result = String.format("%.1fGB", (double) length / 1073741824);
        }
        return result;
    }

    /**
     * 清除目录
     *
     * @param dir 目录路径
     * @return 清除目录成功则返回true，否则返回false
     */
    public static boolean clearDirectory(File dir) {
        // The filter accepts everything, so every child is removed but dir itself is kept.
        return clearFiltered(dir, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return true;
            }
        });
    }

    /**
     * 清除目录
     *
     * @param dirPath 目录路径字符串
     * @return 清除目录成功则返回true，否则返回false
     */
    public static boolean clearDirectory(String dirPath) {
        return clearDirectory(toFile(dirPath));
    }

    /**
     * 删除目录，包括目录下的所有文件和子目录
     *
     * @param root 目录
     * @return 删除成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteRecursively(File root) {
        // Null gives false and a missing path gives true, because there is nothing left to delete.
        // A plain file gives false and is not deleted here.
        if (root == null) {
            return false;
        }

        if (!root.exists()) {
            return true;
        }

        if (!root.isDirectory()) {
            return false;
        }

        File[] files = root.listFiles();

        if (files != null) {
            // The loop stops at the first failure and returns false, so part of the tree may
            // already be gone. Entries that are neither files nor directories are skipped, and the
            // final root.delete then fails if any remain.
            for (File f : files) {
                if (f.isFile()) {
                    if (!f.delete()) {
                        return false;
                    }
                } else if (f.isDirectory()) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }

        // The root is deleted last, because a directory can be deleted only once it is empty.
        if (!root.delete()) {
            return false;
        }

        return true;
    }

    /**
     * 删除目录，包括目录下的所有文件和子目录
     *
     * @param rootPath 目录路径字符串
     * @return 删除成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteRecursively(String rootPath) {
        return deleteRecursively(toFile(rootPath));
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 删除文件成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteFile(File file) {
        // Returns true if the file is already absent or was deleted, and false for null or for a
        // directory.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径字符串
     * @return 删除文件成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteFile(String filePath) {
        return deleteFile(toFile(filePath));
    }

    /**
     * 删除目录下所有文件，不会删除子目录
     *
     * @param dir 目录
     * @return 删除成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean clearFiles(File dir) {
        // Only plain files match, so subdirectories and their contents are left in place.
        return clearFiltered(dir, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
    }

    /**
     * 删除目录下所有文件，不会删除子目录
     *
     * @param dirPath 目录路径字符串
     * @return 删除成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean clearFiles(String dirPath) {
        return clearFiles(toFile(dirPath));
    }

    /**
     * 按规则清除目录下文件或目录
     *
     * @param dir    目录
     * @param filter 筛选规则
     * @return 清除目录下文件或目录成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean clearFiltered(File dir, FileFilter filter) {
        // The rules match deleteRecursively, except that dir itself always stays. A missing dir or
        // a null listing counts as success.
        if (dir == null) {
            return false;
        }

        if (!dir.exists()) {
            return true;
        }

        if (!dir.isDirectory()) {
            return false;
        }

        File[] files = dir.listFiles();

        if (files == null || files.length == 0) {
            return true;
        }

        for (File f : files) {
            // Rejected entries are left untouched. An accepted directory is removed with its whole
            // subtree.
            if (filter.accept(f)) {
                if (f.isFile()) {
                    if (!f.delete()) {
                        return false;
                    }
                } else if (f.isDirectory()) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 按规则清除目录下文件或目录
     *
     * @param dirPath 目录路径字符串
     * @param filter  筛选规则
     * @return 清除目录下文件或目录成功则返回true，否则返回false
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean clearFiltered(String dirPath, FileFilter filter) {
        return clearFiltered(toFile(dirPath), filter);
    }

    /**
     * 获取目录大小
     *
     * @param dir 目录
     * @return 目录大小，如果不是已存在的目录返回0
     */
    public static long getFileSize(File dir) {
        // Sizes are summed recursively. A null, missing or non-directory argument gives 0, so a
        // plain file passed here measures 0. Use getFileLength for a plain file.
        long len = 0;

        if (!isExistingDirectory(dir)) {
            return len;
        }

        File[] files = dir.listFiles();

        if (files == null || files.length == 0) {
            return len;
        }

        for (File f : files) {
            len += f.isDirectory() ? getFileSize(f) : f.length();
        }

        return len;
    }

    /**
     * 获取目录大小
     *
     * @param resPath 目录路径字符串
     * @return 目录大小，如果不是已存在的目录返回0
     */
    public static long getFileSize(String resPath) {
        return getFileSize(toFile(resPath));
    }

    /**
     * 获取格式化后的目录大小
     *
     * @param dir 目录
     * @return 字符串类型大小，如果大小为0返回空字符串
     */
    public static String getFormattedFileSize(File dir) {
        long len = getFileSize(dir);
        // Zero maps to "" here, whereas formatFileSize(0) would give "0KB".
        return len == 0 ? "" : formatFileSize(len);
    }

    /**
     * 获取格式化后的目录大小
     *
     * @param resPath 目录路径字符串
     * @return 字符串类型大小，如果大小为0返回空字符串
     */
    public static String getFormattedFileSize(String resPath) {
        return getFormattedFileSize(toFile(resPath));
    }

    /**
     * 将字符串转换为File
     *
     * @param filePath 文件路径
     * @return 如果文件路径为空白返回null，否则返回该文件路径对应的File
     */
    public static File toFile(String filePath) {
        // A blank path becomes null, which every File overload treats as its null case.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * Null, "" and strings made only of whitespace all count as blank.
     */
    private static boolean isBlank(String str) {
        //noinspection ConstantConditions
        int strLen = str == null ? 0 : str.length();

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取指定文件大小
     *
     * @return 文件不存在返回0
     */
    public static long getFileLength(File file) {
        // A missing file, a directory or null gives 0.
        long length = 0;

        if (!isExistingFile(file)) {
            return length;
        }
        length = file.length();
        return length;
    }

    /**
     * 获取指定文件/网络资源大小
     *
     * @return 不存在返回0
     */
    public static long getResourceSize(String path) {
        boolean isHttp = path.matches("[a-zA-z]+://[^\\s]*");
        if (isHttp) {
            try {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Asking for the identity encoding means the length returned is the uncompressed
                // byte count.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the server sends no length. That -1 then
                    // makes getFormattedResourceSize return "" through formatFileSize's negative
                    // branch.
                    return conn.getContentLength();
                }
                // Any non-200 status gives 0 without trying a local file.
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 网络请求失败时按本地路径处理
        return getFileLength(toFile(path));
    }

    /**
     * 获取文件大小
     *
     * @return 字符串类型大小，如果大小为0返回空字符串
     */
    public static String getFormattedResourceSize(String path) {
        long len = getResourceSize(path);
        // Sizes of 0 show as "". Negative values, which formatFileSize also turns into "", come
        // from an unknown remote length.
        return len == 0 ? "" : formatFileSize(len);
    }

    /**
     * 判断文件夹是否存在
     *
     * @param file 目标目录
     * @return 如果目录存在返回true，否则返回false
     */
    public static boolean isExistingDirectory(File file) {
        // Returns true only for a non-null path that exists and is a directory.
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isExistingDirectory(String filePath) {
        return isExistingDirectory(toFile(filePath));
    }

    /**
     * 判断文件是否存在
     *
     * @param file 目标文件
     * @return 如果文件存在返回true，否则返回false
     */
    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

}
