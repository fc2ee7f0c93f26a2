/*
 * Holds the id and URL of one uploaded video as given to the listener; VideoUploader builds it
 * from the save response, storing the id with String.valueOf.
 */
package com.pribevan.xsb_uploader_video.bean;

/**
 * description：视频上传成功返回的参数
 */

public class UploadedVideo {
    public String video_id;
    public String video_url;

    @Override
    public String toString() {
        return "UploadedVideo{" +
                "video_id='" + video_id + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }

    public UploadedVideo(String video_id, String video_url) {
        this.video_id = video_id;
        this.video_url = video_url;
    }

    public UploadedVideo() {
    }
}
