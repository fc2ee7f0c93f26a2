/*
 * Lazily creates one shared UploadVideoApi through CreateTaskFactory with double-checked locking.
 * volatile makes the instance written inside the lock visible to threads that read it outside the
 * lock.
 */
package com.pribevan.xsb_uploader_video.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_video.api.UploadVideoApi;

/**
 * description：VideoApiHolder
 */

public class VideoApiHolder {
    private static volatile UploadVideoApi service;
    public static UploadVideoApi getService(){
        if (service == null) {
            synchronized (VideoApiHolder.class) {
                if (service == null) {
                    service = CreateTaskFactory.createService(UploadVideoApi.class);
                }
            }
        }

        return service;
    }
}
