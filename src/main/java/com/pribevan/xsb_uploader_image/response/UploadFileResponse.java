/*
 * Adds the stored file's url to the common response fields, with a plain getter for it.
 */
package com.pribevan.xsb_uploader_image.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Answer of file/upload: the address of the stored file.
 */
public class UploadFileResponse extends BaseResponse {
    public String url;

    public String getUrl() {
        return url;
    }
}
