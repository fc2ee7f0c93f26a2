/*
 * Body of a video post; every field is public and set by the caller, and thread_type carries the
 * post kind.
 */
package com.pribevan.community.request;

/**
 * forum/post_thread: publishes an uploaded video (video_id) in a forum with its text and place.
 */
public class CommunitySubmitVideoRequest {
    public String forum_id;
    public String content;
    public String video_id;
    public String location_name;
    public int thread_type;//3:视频
}
