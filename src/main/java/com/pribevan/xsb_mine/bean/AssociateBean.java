/*
 * Holds one associated message as parsed from the server: the sender, the post and comment texts
 * it refers to, a link and created_at, which is boxed and may be null.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A message about the account's posts and comments. message_type: 1 comment on a post, 2 reply
 * to a comment, 3 like of a post, 4 like of a comment; other types are shown in short form.
 */
public class AssociateBean {
    public int message_type;
    public String message_content;
    public String from_account_name;
    public String from_account_portrait;
    public String thread_content;
    public String comment_content;
    public String parent_comment_content;
    public String url;
    public Long created_at;
}
