/*
 * Body of a video page request; forum_id comes from the constructor and start stays null until a
 * later page is asked for.
 */
package com.pribevan.community.request;

/**
 * forum/video/list: one page of a forum's videos; start is the sort_rank of the last video shown
 * (null for the first page).
 */
public class CommunityVideoListRequest {
    /**
     * Only forum_id is fixed at construction; start is reassigned before each following page.
     */
    public String forum_id;
    public String start;

    public CommunityVideoListRequest(String forum_id) {
        this.forum_id = forum_id;
    }
}
