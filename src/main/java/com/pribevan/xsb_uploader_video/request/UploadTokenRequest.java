/*
 * Request whose only own field is the file name, set by the constructor; nothing here checks the
 * name.
 */
package com.pribevan.xsb_uploader_video.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Asks for an upload target for a file of this name.
 */
public class UploadTokenRequest extends BaseRequest {
    public String name;

    public UploadTokenRequest(String name) {
        this.name = name;
    }
}
