/*
 * Uploads images, videos or both for one caller and merges the outcome into a single
 * UploadCallback. Images go through an ImageUploader and videos through a VideoUploader; each is
 * created on first need and then reused. When both kinds are given, images are sent first and the
 * videos start only from the image success callback, so the two never overlap. Instances with an
 * upload running are kept in a static list so cancelAll can reach them, and idle ones are pruned
 * from that list each time an instance is added.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.ImageUploader;
import com.pribevan.xsb_uploader_image.i.IUploadImageListener;
import com.pribevan.xsb_uploader_video.VideoUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.i.IUploadVideoProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片视频上传器
 */
public final class MediaUploader {

    private VideoUploader videoUploader;
    private ImageUploader imageUploader;
    /**
     * Instances are kept here while they may have an upload running, until cancelAll() clears the list.
     */
    private static List<MediaUploader> instances;

    /**
     * 在构造函数中加入一个记录该实例的静态集合
     */
    public MediaUploader() {
        keep(this);
    }

    /**
     * Adds the instance to the list; instances with no upload running are dropped, and uploadMedia
     * adds them back. Locks on the class because the list is shared by all instances.
     */
    private static synchronized void keep(MediaUploader uploader) {
        // The list is created on first use, under the class lock this method holds.
        if (instances == null) {
            instances = new ArrayList<>();
        }
        // Prunes idle instances. The one being added may itself be idle, as in the constructor,
        // and is added back below.
        Iterator<MediaUploader> iterator = instances.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isBusy()) {
                iterator.remove();
            }
        }
        // Guards against duplicates, since the constructor and each started uploadMedia call both
        // add the same instance.
        if (!instances.contains(uploader)) {
            instances.add(uploader);
        }
    }

    /**
     * 静态方法，用户调用来取消所有实例的方法
     */
    public static void cancelAll() {
        // Holds the same class lock as keep, so the list is not pruned while it is being walked.
        synchronized (MediaUploader.class) {
            if (instances != null) {
                for (MediaUploader instance : instances) {
                    // For a running image batch, this ends in the caller's onUploadCanceled,
                    // reached through ImageUploader's listener.
                    instance.cancel();
                }
                // Cleared after cancelling; a later uploadMedia call adds its instance back.
                instances.clear();
            }
        }
    }

    public void cancel() {
        if (imageUploader != null && imageUploader.isUploading()) {
            imageUploader.cancel();
        }
        if (videoUploader != null && videoUploader.isUploading()) {
            videoUploader.cancelUpload();
        }
    }

    /**
     * Used by keep to decide which instances to drop from the static list.
     */
    private boolean isBusy() {
        return (imageUploader != null && imageUploader.isUploading()) || (videoUploader != null && videoUploader.isUploading());
    }

    /**
     * 上传一张图片和一个视频
     *
     * @param imagePath 图片地址
     * @param videoPath 视频地址
     * @param callback  上传结果回调
     * @param flag      视频上传标记，传给VideoUploader
     */
    public void uploadImageAndVideo(final String imagePath, final String videoPath, UploadCallback callback, int flag) {
        // Each single path is wrapped in a one-element list, so a null path still counts as one
        // file to send.
        uploadMedia(new ArrayList<String>() {
            {
                add(imagePath);
            }
        }, new ArrayList<String>() {
            {
                add(videoPath);
            }
        }, callback, flag);
    }

    /**
     * 上传一张图片和一个或多个视频
     *
     * @param imagePath  图片地址
     * @param videoPaths 视频地址列表
     * @param callback   上传结果回调
     * @param flag       视频上传标记，传给VideoUploader
     */
    public void uploadImageAndVideos(final String imagePath, List<String> videoPaths, UploadCallback callback, int flag) {
        uploadMedia(new ArrayList<String>() {
            {
                add(imagePath);
            }
        }, videoPaths, callback, flag);
    }

    /**
     * 上传多张图片和一个视频
     *
     * @param imagePaths 图片地址列表
     * @param videoPath  视频地址
     * @param callback   上传结果回调
     * @param flag       视频上传标记，传给VideoUploader
     */
    public void uploadImagesAndVideo(List<String> imagePaths, final String videoPath, UploadCallback callback, int flag) {
        uploadMedia(imagePaths, new ArrayList<String>() {
            {
                add(videoPath);
            }
        }, callback, flag);
    }

    /**
     * 上传多张图片和多个视频
     *
     * @param imagePaths 图片地址列表
     * @param videoPaths 视频地址列表
     * @param callback   上传结果回调
     * @param flag       视频上传标记，传给VideoUploader
     */
    public void uploadMedia(List<String> imagePaths, List<String> videoPaths, UploadCallback callback, int flag) {
        // The busy check runs under this instance's lock; a second request gets the same -1000
        // code and message that ImageUploader uses.
        synchronized (MediaUploader.this) {
            if ((imageUploader != null && imageUploader.isUploading()) || (videoUploader != null && videoUploader.isUploading())) {
                if (callback != null)
                    callback.onUploadFailed(-1000, "已经有文件正在上传");
                return;
            }
        }

        // A null or empty list means that kind is skipped; with neither kind present the call
        // fails with -2000 and the instance is not registered.
        boolean hasImage = true;
        boolean hasVideo = true;
        if (imagePaths == null || imagePaths.size() == 0) {
            hasImage = false;
        }
        if (videoPaths == null || videoPaths.size() == 0) {
            hasVideo = false;
        }
        if (!hasImage && !hasVideo) {
            if (callback != null)
                callback.onUploadFailed(-2000, "没有文件要上传");
            return;
        }

        // Registers again because keep drops idle instances, and this one may have been pruned
        // after an earlier upload finished.
        keep(this);

        // Image-only case: the URLs are passed on, and the video list in the success callback is
        // null.
        if (hasImage && !hasVideo) {
            if (imageUploader == null) {
                imageUploader = new ImageUploader();
            }
            imageUploader.upload(imagePaths, new IUploadImageListener() {
                @Override
                public void onUploadImageCanceled() {
                    if (callback != null)
                        callback.onUploadCanceled();
                }

                @Override
                public void onUploadImageFailed(String message, int errorCode) {
                    // The image error code is passed through, with the arguments reordered to
                    // match onUploadFailed(code, message).
                    if (callback != null)
                        callback.onUploadFailed(errorCode, message);
                }

                @Override
                public void onUploadImageSuccess(List<String> urlList) {
                    if (callback != null)
                        callback.onUploadSuccess(urlList, null);
                }
            });
        } else if (!hasImage && hasVideo) {
            // Video-only case: the URL list in the success callback is null, and flag is handed on
            // to VideoUploader.
            if (videoUploader == null) {
                videoUploader = new VideoUploader();
            }
            videoUploader.upload(videoPaths, new IUploadVideoProgressListener() {
                @Override
                public void onUploadVideoProgress(long uploadedSize, long totalSize, boolean isSlice, String path) {
                    if (callback != null) {
                        // Progress is forwarded only when the caller implements
                        // VideoProgressCallback; a plain UploadCallback gets no progress.
                        if (callback instanceof VideoProgressCallback) {
                            ((VideoProgressCallback) callback).onUploadVideoProgress(uploadedSize, totalSize, isSlice, path);
                        }
                    }
                }

                @Override
                public void onUploadVideoCanceled() {
                    if (callback != null)
                        callback.onUploadCanceled();
                }

                @Override
                public void onUploadVideoFailed(String msg) {
                    // Video failures carry no code of their own, so -1 is always reported.
                    if (callback != null)
                        callback.onUploadFailed(-1, msg);
                }

                @Override
                public void onUploadVideoSuccess(List<UploadedVideo> vids) {
                    if (callback != null)
                        callback.onUploadSuccess(null, vids);
                }
            }, flag);
        } else {
            // Combined case: images go first, and a failure or cancellation here ends the request
            // without starting the videos.
            if (imageUploader == null) {
                imageUploader = new ImageUploader();
            }
            imageUploader.upload(imagePaths, new IUploadImageListener() {
                @Override
                public void onUploadImageCanceled() {
                    if (callback != null)
                        callback.onUploadCanceled();
                }

                @Override
                public void onUploadImageFailed(String message, int errorCode) {
                    if (callback != null)
                        callback.onUploadFailed(errorCode, message);
                }

                @Override
                public void onUploadImageSuccess(final List<String> urlList) {
                    // ImageUploader clears its busy flag before calling this listener, so from
                    // here isBusy is true only through the video upload.
                    if (videoUploader == null) {
                        videoUploader = new VideoUploader();
                    }
                    // urlList is captured so the image URLs can be reported together with the
                    // videos once those finish.
                    videoUploader.upload(videoPaths, new IUploadVideoProgressListener() {
                        @Override
                        public void onUploadVideoProgress(long uploadedSize, long totalSize, boolean isSlice, String path) {
                            if (callback != null) {
                                if (callback instanceof VideoProgressCallback) {
                                    ((VideoProgressCallback) callback).onUploadVideoProgress(uploadedSize, totalSize, isSlice, path);
                                }
                            }
                        }

                        @Override
                        public void onUploadVideoCanceled() {
                            if (callback != null)
                                callback.onUploadCanceled();
                        }

                        @Override
                        public void onUploadVideoFailed(String msg) {
                            // If the videos fail, the image URLs already uploaded are not passed
                            // on; the caller sees only -1 and the message.
                            if (callback != null)
                                callback.onUploadFailed(-1, msg);
                        }

                        @Override
                        public void onUploadVideoSuccess(List<UploadedVideo> vids) {
                            // Only the combined case reports both lists non-null.
                            if (callback != null)
                                callback.onUploadSuccess(urlList, vids);
                        }
                    }, flag);
                }
            });
        }
    }
}
