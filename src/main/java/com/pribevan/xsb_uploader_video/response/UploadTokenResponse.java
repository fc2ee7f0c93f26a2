/*
 * The nested UploadToken carries every field that any upload mode might need. cloudType picks the
 * mode, and id is what a SaveVideoRequest later registers.
 */
package com.pribevan.xsb_uploader_video.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Where and how to send one video file.
 */
public class UploadTokenResponse extends BaseResponse {
    public UploadToken uploadToken;

    public static class UploadToken {
        public long id;
        public String key;
        public String token;
        /**
         * 1: token upload; 2: policy form upload; other: the key alone.
         */
        public int cloudType;
        public String policy;
        public String accessid;
        public String callback;
        public String uploadUrl;
    }
}
