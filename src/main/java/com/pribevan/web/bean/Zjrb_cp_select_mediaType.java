/*
 * Plain holder of four public fields, filled and read without accessors.
 */
package com.pribevan.web.bean;

/**
 * 选中的一个媒体文件，回传网页：本地路径、时长（图片为-1）、扩展名和缩略图base64
 */
public class Zjrb_cp_select_mediaType {
    public String address;
    public long duration;
    public String mediaType;
    public String base64;
}
