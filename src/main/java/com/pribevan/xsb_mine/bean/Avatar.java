/*
 * Plain data for one avatar from the server, plus the selected flag the grid keeps locally.
 */
package com.pribevan.xsb_mine.bean;

/**
 * An avatar the account may choose.
 */
public class Avatar {
    public String id;
    public String image_url;
    public boolean default_flag;
    /**
     * Chosen in the grid; not from the server.
     */
    public boolean selected;
}
