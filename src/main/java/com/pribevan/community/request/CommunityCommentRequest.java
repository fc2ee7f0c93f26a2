/*
 * Body of a comment post: thread_id is always set through the constructor, and content and
 * reply_comment_id are filled in by the caller afterwards.
 */
package com.pribevan.community.request;

/**
 * forum/post_comment: a comment on a community video (thread_id), or a reply to one of its
 * comments (reply_comment_id).
 */
public class CommunityCommentRequest {
    public String thread_id;
    public String content;
    public String reply_comment_id;

    public CommunityCommentRequest(String thread_id) {
        this.thread_id = thread_id;
    }
}
