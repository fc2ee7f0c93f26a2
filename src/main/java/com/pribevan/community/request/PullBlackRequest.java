/*
 * Body of a block request, carrying only the thread whose author is hidden.
 */
package com.pribevan.community.request;

/**
 * forum/pull_black: hides the author of a video from the user's lists.
 */
public class PullBlackRequest {
    public String thread_id;
}
