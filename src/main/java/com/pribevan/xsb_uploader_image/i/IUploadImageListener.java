/*
 * Callbacks that end an image upload batch: canceled, failed with a message and code, or succeeded
 * with the URLs.
 */
package com.pribevan.xsb_uploader_image.i;

import java.util.List;

/**
 * Result of one ImageUploader batch; the URLs come in the order of the paths given.
 */
public interface IUploadImageListener {
    void onUploadImageCanceled();

    void onUploadImageFailed(String message, int errorCode);

    void onUploadImageSuccess(List<String> urlList);
}
