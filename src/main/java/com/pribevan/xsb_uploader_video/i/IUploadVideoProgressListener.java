/*
 * Adds per-file progress: bytes sent, total bytes, a slice flag and the file path.
 */
package com.pribevan.xsb_uploader_video.i;

/**
 * A batch listener that also wants the byte progress of each file.
 */
public interface IUploadVideoProgressListener extends IUploadVideoListener {
    void onUploadVideoProgress(long uploadedSize, long totalSize, boolean isSlice, String path);
}
