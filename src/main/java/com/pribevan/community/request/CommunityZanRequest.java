/*
 * Body of a like: the liked id and the kind of target are both fixed by the constructor.
 */
package com.pribevan.community.request;

/**
 * forum/like: a like of a video (type 1) or of a comment (type 2).
 */
public class CommunityZanRequest {
    public String target_id;
    /**
     * 1 marks a video and 2 a comment.
     */
    public int type;

    public CommunityZanRequest(String target_id, int type) {
        this.target_id = target_id;
        this.type = type;
    }
}
