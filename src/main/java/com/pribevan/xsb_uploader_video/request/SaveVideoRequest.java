/*
 * Request with a type code and the id received with the upload token; the constructor sets both
 * fields.
 */
package com.pribevan.xsb_uploader_video.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Registers a stored file by the id that came with its upload token.
 */
public class SaveVideoRequest extends BaseRequest {
    public int type;
    public long id;

    public SaveVideoRequest(int type, long id) {
        this.type = type;
        this.id = id;
    }
}
