/*
 * Lazily creates one shared UploadImageApi service from CreateTaskFactory and hands the same
 * instance to every caller.
 */
package com.pribevan.xsb_uploader_image.provider;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_image.api.UploadImageApi;

public class UploadImageApiProvider {
    /**
     * volatile so that a thread skipping the lock sees a fully created service.
     */
    private static volatile UploadImageApi uploadImageApi;

    public static UploadImageApi getUploadImageApi() {
        if (uploadImageApi == null) {
            synchronized (UploadImageApiProvider.class) {
                if (uploadImageApi == null) {
                    uploadImageApi = CreateTaskFactory.createService(UploadImageApi.class);
                }
            }
        }
        return uploadImageApi;
    }
}
