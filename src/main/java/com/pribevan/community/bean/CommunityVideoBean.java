/*
 * Plain data holder for one video thread with its media links, counters and author account; it has
 * only public mutable fields and no behaviour, so other code sets and reads each field directly.
 */
package com.pribevan.community.bean;

public class CommunityVideoBean {
    public String id;
    public String tenant_id;
    public String forum_id;
    public long created_at;
    public long updated_at;
    public String sort_rank;
    public int like_option;
    public int comment_option;
    public int thread_type;
    public String video_url;
    public String thread_title;
    public String thread_content;
    public String thread_pic;
    public String attachments;
    public String pic;
    public String cover;
    /**
     * Unlike the other counters, which are long, this one is an int and so holds a smaller range.
     */
    public int read_count;
    public long like_count;
    public long fake_read_count;
    public long fake_like_count;
    public long comment_count;
    public boolean is_like;
    public String portrait;
    public String share_url;
    public String location_name;
    public String account_id;
    public String account_name;
}
